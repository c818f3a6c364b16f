/*
 * Robolectric tests of the premium gate, billing, ads, consent and the rate prompt. The
 * BillingClient used here has test hooks: recordPurchaseForTest adds a purchase, with its second
 * argument marking it pending, and resetForTest drops everything. A locked feature launches
 * BillingActivity, and a completed purchase sets premium, finishes that activity and acknowledges
 * the purchase. A later start through PinActivity brings premium back in line with what billing
 * reports. Tests write LAST_BOTTOM_BAR_BUTTON, PREFERENZA_CONTATTORE_INTERTITIAL and
 * data_ultimo_controllo_ms into shared preferences before building MainActivity, to choose the
 * tab, follow the interstitial countdown or move the prompt date.
 */
package com.dalvavo.kakebo2.premium;

import static com.dalvavo.kakebo2.Screens.chip;
import static com.dalvavo.kakebo2.Screens.openDatabase;
import static com.dalvavo.kakebo2.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.ExchangeRateService;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.Account;
import app.model.Conto;

/** Jobs 28-30: buying and restoring premium, ads and consent without it, the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * One day in milliseconds; 7 * DAY is the prompt interval, and DAY / 24, one hour, is the
     * tolerance on timing.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write here before an activity is built, and use commit so the value is on disk before
     * the activity reads it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0);

    /**
     * Static state outlives a test, so the billing fake, the rate service instance and the open
     * database are all reset after each one.
     */
    @After
    public void tearDown() {
        BillingClient.resetForTest();
        ExchangeRateService.instance = null;
        KakeboDB.closeDatabase();
    }

    /** The start of the app (PinActivity, action 0, no PIN), which checks the purchases. */
    private void startApp() throws InterruptedException {
        // setup runs the whole create-start-resume cycle, and settle lets the purchase check
        // finish. The activities PinActivity started are then cleared, so later
        // getNextStartedActivity calls see only what the test itself triggers.
        Robolectric.buildActivity(PinActivity.class).setup();
        settle();
        shadowOf(app).clearNextStartedActivities();
    }

    /** A purchase made elsewhere, as Play reports it to the app. */
    private List<Purchase> purchases() {
        List<Purchase> out = new ArrayList<>();
        // The callback runs on the main looper, so the looper is idled before returning; without
        // that the list would still be empty.
        BillingClient.newBuilder(app).build().queryPurchasesAsync("inapp", (result, list) -> out.addAll(list));
        ShadowLooper.idleMainLooper();
        return out;
    }

    /** A second income category: over the free limit of one. */
    private void addIncomeCategory() throws Exception {
        KakeboDB db = openDatabase();
        Account gifts = new Account();
        gifts.id = 10;
        gifts.name = "Regali";
        gifts.tipoMovimento = 1;
        gifts.tag.icona = "ic_baseline_shopping_cart_24";
        // The insert runs on the database executor, and get() waits for it, so the category exists
        // before any screen reads it and insert errors surface in the test.
        KakeboDB.executor.submit(() -> db.categoryDao().insert(gifts)).get();
    }

    /** Opens the filter screen and taps the Regali chip. */
    private FiltroActivity tapGiftsInFilter() throws InterruptedException {
        FiltroActivity filter = Robolectric.buildActivity(FiltroActivity.class).setup().get();
        settle();
        giftsChip(filter).performClick();
        return filter;
    }

    private Chip giftsChip(FiltroActivity filter) {
        // Failing here with a clear assertion beats a null pointer error on the click that
        // follows.
        Chip chip = chip(filter.categoryChips, "Regali");
        assertNotNull(chip);
        return chip;
    }

    @Test
    public void aLockedCategoryOpensThePurchaseThatSellsNothingUntilAPurchaseIsMade() throws Exception {
        addIncomeCategory();
        FiltroActivity filter = tapGiftsInFilter();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(giftsChip(filter).isChecked());

        // The intent the filter produced is passed in, so BillingActivity opens exactly as the tap
        // would have opened it.
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, next).setup().get();
        settle();
        // With no Google account in the test environment, the price text shows the error string in
        // upper case and the buy button stays disabled.
        assertEquals(app.getString(R.string.no_google_account_error).toUpperCase(Locale.getDefault()),
                billing.priceText.getText().toString());
        assertFalse(billing.buyButton.isEnabled());
        // Even a forced click must neither grant premium nor close the screen.
        billing.buyButton.performClick();
        settle();
        assertFalse(KakeboUtils.isPremium(app));
        assertFalse(billing.isFinishing());

        // A completed purchase arriving later, with false meaning not pending, must turn premium
        // on, finish the billing screen and be acknowledged.
        BillingClient.recordPurchaseForTest("kakebo_premium", false);
        settle();
        assertTrue(KakeboUtils.isPremium(app));
        assertTrue(billing.isFinishing());
        assertTrue(purchases().get(0).isAcknowledged());

        // Once premium is set, the same tap checks the chip and starts no activity.
        filter = tapGiftsInFilter();
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertTrue(giftsChip(filter).isChecked());
    }

    /** The account stars shown on the main screen. */
    private static List<View> stars(MainActivity main) {
        List<View> stars = new ArrayList<>();
        collect(main.getWindow().getDecorView(), R.id.conto_star, stars);
        return stars;
    }

    /**
     * A depth-first walk that collects, in tree order, every shown view with the id; leaves end
     * the recursion through the instanceof check in the loop condition, so index 1 and index 2 are
     * the second and third account rows.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    @Test
    public void aThirdAccountIsLockedInTheAccountList() throws Exception {
        KakeboDB db = openDatabase();
        Conto savings = new Conto();
        savings.id = 3;
        savings.title = "Salvadanaio";
        savings.tag.icona = "ic_baseline_account_balance_wallet_24";
        KakeboDB.executor.submit(() -> db.accountDao().insert(savings)).get();
        // Tab 0 is stored so MainActivity opens on the account list where the stars are shown.
        prefs.edit().putInt("LAST_BOTTOM_BAR_BUTTON", 0).commit();
        MainActivity main = main();
        List<View> stars = stars(main);
        assertEquals(3, stars.size());
        // The second account is within the free allowance, so its star starts nothing.
        stars.get(1).performClick();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        stars(main).get(2).performClick();
        // The third account's star must launch BillingActivity.
        assertEquals(BillingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartRestoresAPurchaseAndClearsPremiumWhenPlayNoLongerHasIt() throws Exception {
        BillingClient.recordPurchaseForTest("kakebo_premium", false);
        startApp();
        assertTrue(KakeboUtils.isPremium(app));
        assertTrue(purchases().get(0).isAcknowledged());

        // With the recorded purchase dropped, the next start must clear the premium flag that the
        // first start set.
        BillingClient.resetForTest();
        startApp();
        assertFalse(KakeboUtils.isPremium(app));
    }

    @Test
    public void aPendingPurchaseGivesNoPremiumUntilItCompletes() throws Exception {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        settle();
        // A pending purchase still finishes the billing screen but gives no premium, and a later
        // start neither grants it nor acknowledges the purchase.
        BillingClient.recordPurchaseForTest("kakebo_premium", true);
        settle();
        assertTrue(billing.isFinishing());
        assertFalse(KakeboUtils.isPremium(app));
        startApp();
        assertFalse(KakeboUtils.isPremium(app));
        assertFalse(purchases().get(0).isAcknowledged());
    }

    private MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void withoutPremiumTheMainScreenAsksConsentAndItsAdsFailQuietly() throws Exception {
        MainActivity main = main();
        assertNotNull(main.consentManager);
        // Without premium, the consent request is made and a banner AdView is placed in a visible
        // container. The interstitial stays null, and the activity is still running.
        assertTrue(main.consentRequested.get());
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertEquals(1, main.adContainer.getChildCount());
        assertTrue(main.adContainer.getChildAt(0) instanceof AdView);
        assertNull(main.interstitialAd);
        assertFalse(main.isFinishing());
    }

    @Test
    public void withPremiumNoConsentNorAdIsAskedFor() throws Exception {
        BillingClient.recordPurchaseForTest("kakebo_premium", false);
        // startApp runs first so premium is already stored when MainActivity is built.
        startApp();
        prefs.edit().putInt("LAST_BOTTOM_BAR_BUTTON", 2).commit();
        MainActivity main = main();
        assertNull(main.consentManager);
        assertNull(main.adView);
        assertEquals(View.GONE, main.adContainer.getVisibility());
        saveExpense(main);
        // With premium the save never touches the interstitial countdown, so the key is never
        // created.
        assertFalse(prefs.contains("PREFERENZA_CONTATTORE_INTERTITIAL"));
    }

    /** Saves a 1.00 expense as the user does: the Movimenti button, a category, a key, the expense card. */
    private void saveExpense(MainActivity main) throws InterruptedException {
        // The steps follow the user's path: the type dialog, a category chip, the entry sheet, key
        // 1, then the expenses card to save 1.00.
        main.findViewById(R.id.createMovimentoBtn).performClick();
        settle();
        View choice = dialogView(main, "MovimentoSceltaTipoDialog");
        chip(choice.findViewById(R.id.chip_group), null).performClick();
        settle();
        View sheet = dialogView(main, "EditMovimentoBottomSheet");
        sheet.findViewById(R.id.button_1).performClick();
        sheet.findViewById(R.id.card_expenses).performClick();
        settle();
    }

    private static View dialogView(MainActivity main, String tag) {
        // Returns the decor view of the dialog window, so the dialog's views can be found by id.
        return ((DialogFragment) main.r().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void everyFourthSaveIsDueForAnInterstitialWhichWaitsForALoadedAd() throws Exception {
        prefs.edit().putInt("LAST_BOTTOM_BAR_BUTTON", 2).commit();
        MainActivity main = main();
        // The countdown has no stored value and defaults to 4, and each save lowers it: 3, 2, then
        // 1.
        for (int expected = 3; expected >= 1; expected--) {
            saveExpense(main);
            assertEquals(expected, prefs.getInt("PREFERENZA_CONTATTORE_INTERTITIAL", 4));
        }
        // the fourth save is due, but no ad was served: the next save tries again
        saveExpense(main);
        // The fourth save finds it due, but with no loaded ad the count stays at 1 instead of
        // resetting.
        assertEquals(1, prefs.getInt("PREFERENZA_CONTATTORE_INTERTITIAL", 4));
        // All four saves reached the database, so a missing ad never blocks saving.
        try (android.database.Cursor c = KakeboDB.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM Movimento")) {
            c.moveToFirst();
            assertEquals(4, c.getInt(0));
        }
    }

    private DialogFragment openRatePrompt(MainActivity main) {
        assertEquals(View.VISIBLE, main.promoView.getVisibility());
        main.promoView.performClick();
        // Only the main looper is idled, enough to attach the VotaDialog fragment that the lookup
        // below needs.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.r().findFragmentByTag("VotaDialog");
        assertNotNull(dialog);
        assertTrue(Screens.texts(dialog.getDialog().getWindow().getDecorView()).contains(app.getString(R.string.richiesta_voto)));
        return dialog;
    }

    @Test
    public void theRatePromptShowsAWeekAfterTheFirstStartAndRatingAsksPlayForAReview() throws Exception {
        long before = System.currentTimeMillis();
        MainActivity main = main();
        assertEquals(View.GONE, main.promoView.getVisibility());
        long next = prefs.getLong("data_ultimo_controllo_ms", 0);
        // The first start stores the next check a week ahead: before + 7 days - 1 hour <= next <=
        // now + 7 days + 1 hour.
        assertTrue(next >= before + 7 * DAY - DAY / 24 && next <= System.currentTimeMillis() + 7 * DAY + DAY / 24);

        // a week later
        prefs.edit().putLong("data_ultimo_controllo_ms", before - DAY).commit();
        // The stored date was moved into the past, so this new start shows the promo.
        main = main();
        DialogFragment dialog = openRatePrompt(main);
        dialog.getDialog().findViewById(R.id.btn_rate_now).performClick();
        settle();
        assertEquals(View.GONE, main.promoView.getVisibility());
        assertNull(main.r().findFragmentByTag("VotaDialog"));
        // Rating pushes the next check more than 99 years away, so in practice the prompt never
        // returns; the product is long and cannot overflow.
        assertTrue(prefs.getLong("data_ultimo_controllo_ms", 0) > before + 99 * 365 * DAY);
        // Play was asked for a review flow; with no Play Store here it answers with an error, quietly
        assertFalse(ShadowLog.getLogsForTag("PlayCore").isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void notNowAsksAgainAWeekLater() throws Exception {
        long before = System.currentTimeMillis();
        prefs.edit().putLong("data_ultimo_controllo_ms", before - DAY).commit();
        MainActivity main = main();
        DialogFragment dialog = openRatePrompt(main);
        dialog.getDialog().findViewById(R.id.btn_not_now).performClick();
        settle();
        assertEquals(View.GONE, main.promoView.getVisibility());
        assertNull(main.r().findFragmentByTag("VotaDialog"));
        // Declining sends no review request, so no PlayCore log appears.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").isEmpty());
        long next = prefs.getLong("data_ultimo_controllo_ms", 0);
        // The next check is set about a week from the tap; the lower bound allows six days counted
        // from before.
        assertTrue(next >= before + 6 * DAY && next <= System.currentTimeMillis() + 7 * DAY + DAY / 24);
    }
}
