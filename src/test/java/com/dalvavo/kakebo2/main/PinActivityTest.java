/*
 * Drives PinActivity through its keypad views, one test per PIN_AZIONE value plus keypad edge
 * cases. A test may save a PIN first. open builds the activity, enter taps digits and the confirm
 * key, and shaken reads and resets the rejection animation. Results come from the shadow: the
 * started activity in the launcher case, or the result code and EXTRA_PIN in the settings cases.
 * All helpers share the activity field, so open must run before any of them.
 */
package com.dalvavo.kakebo2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2: the PIN asked at start, and set, changed or removed from the settings (actions 1 to 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PinActivity activity;

    @After
    public void tearDown() {
        // Closes the KakeboDB instance the activity may have opened, so each test gets its own
        // connection.
        KakeboDB.closeDatabase();
    }

    private void open(int action) {
        Intent intent = new Intent(app, PinActivity.class).putExtra("PIN_AZIONE", action);
        // setup() takes the activity through create, start and resume, and any activity started
        // meanwhile is already recorded by the shadow.
        activity = Robolectric.buildActivity(PinActivity.class, intent).setup().get();
    }

    /**
     * Indexed by digit value: entry i is the key for digit i.
     */
    private static final int[] DIGITS = {R.id.digit0_card, R.id.digit1_card, R.id.digit2_card, R.id.digit3_card,
            R.id.digit4_card, R.id.digit5_card, R.id.digit6_card, R.id.digit7_card, R.id.digit8_card, R.id.digit9_card};

    /** Taps the digits of pin and then the confirm key. */
    private void enter(String pin) {
        // Each char maps to its key by c - '0', so '7' taps DIGITS[7]; pin must hold only 0 to 9
        // or the index falls outside the array.
        for (char c : pin.toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
        activity.findViewById(R.id.digitFingerPrint_card).performClick();
    }

    private boolean shaken() {
        // A rejected PIN leaves an animation on dotsContainer; clearing it next makes a later call
        // report only a new rejection.
        boolean shaken = activity.dotsContainer.getAnimation() != null;
        activity.dotsContainer.clearAnimation();
        // The long press on backspace is relied on to empty the entered digits, so the next enter
        // starts a fresh attempt.
        activity.findViewById(R.id.digitBackSpace_card).performLongClick();
        return shaken;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.pin_title_text_view)).getText().toString();
    }

    @Test
    public void withAPinSetTheLauncherShakesOnAWrongPinAndOpensTheMainScreenOnTheRightOne() {
        KakeboUtils.savePin(app, "1234");
        open(0);
        // With a saved PIN the launcher stays on its own screen until the right PIN is confirmed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter("1235");
        assertTrue(shaken());
        assertFalse(activity.isFinishing());

        enter("1234");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingAPinAsksItTwiceAndReturnsItOnlyWhenBothMatch() {
        open(1);
        // Action 1 asks for the new PIN and then for it again; a mismatch at the second step
        // shakes and keeps the confirm step, since entering 2468 once more finishes.
        assertEquals(app.getString(R.string.pin_inserisci_pin), title());
        enter("2468");
        assertEquals(app.getString(R.string.ask_pin_confirm), title());
        enter("2469");
        assertTrue(shaken());
        enter("2468");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2468", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PIN"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingThePinNeedsTheCurrentOneThenTheNewOneTwice() {
        KakeboUtils.savePin(app, "1234");
        open(2);
        // Action 2 first checks the current PIN: 4321 is rejected, 1234 moves on, and the new PIN
        // is then asked twice as with action 1.
        assertEquals(app.getString(R.string.pin_nuovo_pin), title());
        enter("4321");
        assertTrue(shaken());
        enter("1234");
        assertEquals(app.getString(R.string.set_pin_title), title());
        enter("5678");
        assertEquals(app.getString(R.string.ask_pin_confirm), title());
        enter("5679");
        assertTrue(shaken());
        assertFalse(activity.isFinishing());
        enter("5678");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5678", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PIN"));
    }

    @Test
    public void removingThePinNeedsTheCurrentOneAndReturnsNoPin() {
        KakeboUtils.savePin(app, "1234");
        open(3);
        enter("0000");
        assertTrue(shaken());
        assertFalse(activity.isFinishing());
        enter("1234");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Removal ends with RESULT_OK but no result intent, so there is no EXTRA_PIN.
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanFourDigitsShakeAndAFifthDigitIsIgnored() {
        KakeboUtils.savePin(app, "1234");
        open(0);
        // Three digits are too few for the confirm key, so confirming them shakes.
        enter("123");
        assertTrue(shaken());
        // 1,2,3,4 then a 5 that is not kept: the PIN entered is still 1234.
        for (char c : "12345".toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
        assertEquals(4, activity.enteredDigits.size());
        activity.findViewById(R.id.digitFingerPrint_card).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backspaceRemovesTheLastDigit() {
        KakeboUtils.savePin(app, "1234");
        open(0);
        for (char c : "1239".toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
        // The short click removes only the 9, leaving 1, 2, 3; enter adds the 4 and confirms 1234.
        activity.findViewById(R.id.digitBackSpace_card).performClick();
        enter("4");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
