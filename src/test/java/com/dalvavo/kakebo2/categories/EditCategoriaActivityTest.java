/*
 * Tests that drive EditCategoriaActivity against the real seeded database. Each opens the activity
 * with an ID (0 for a new category) and a TIPO_MOVIMENTO, acts through views, menu items and
 * dialogs, and reads the Categoria and Movimento tables with rows. GraficaActivity is never run;
 * answerGrafica feeds its result straight back. Helpers that trigger writes call settle so the
 * executor's work and the main looper have run before the asserts. The database singleton is
 * closed after each test.
 */
package com.dalvavo.kakebo2.categories;

import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.addCategories;
import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.addMovement;
import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.rows;
import static com.dalvavo.kakebo2.Screens.chip;
import static com.dalvavo.kakebo2.Screens.openDatabase;
import static com.dalvavo.kakebo2.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.GraficaActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.model.Tag;

/** Job 10: adding and editing a category in EditCategoriaActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditCategoriaActivityTest {

    /**
     * The plain Application configured on the class, used to build intents and read strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
    }

    private EditCategoriaActivity open(int id, int type) throws InterruptedException {
        // ID 0 opens a blank new category; any other id loads that row.
        Intent intent = new Intent(app, EditCategoriaActivity.class).putExtra("ID", id).putExtra("TIPO_MOVIMENTO", type);
        EditCategoriaActivity activity = Robolectric.buildActivity(EditCategoriaActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The icon and colour screen answers with the chosen icon, colour and name. */
    private static void answerGrafica(Activity activity, int color, String icon, String name) {
        // Throws a NullPointerException if the last click started nothing for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GraficaActivity.class.getName(), started.intent.getComponent().getClassName());
        Tag tag = new Tag();
        tag.color = color;
        tag.icona = icon;
        // The name extra is what fills the category name field, as the first test checks.
        Intent data = new Intent().putExtra("EXTRA_GRAFICA", tag).putExtra("EXTRA_GRAFICA_NOME", name);
        // The started activity never runs, so its result is delivered by hand.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private static AlertDialog latestDialog() {
        // Fails unless the newest dialog exists and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void press(AlertDialog dialog, int which) throws InterruptedException {
        dialog.getButton(which).performClick();
        // Settled so any database work the button queued has finished before the asserts.
        settle();
    }

    private static void menu(Activity activity, int id) throws InterruptedException {
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    /** Taps the chip of the named category in the category picker dialog. */
    private static void pickCategory(String name) throws InterruptedException {
        // The chip is searched for in the newest dialog's window, which must be the category
        // picker.
        View chip = chip(latestDialog().getWindow().getDecorView(), name);
        assertNotNull("no chip " + name, chip);
        chip.performClick();
        settle();
    }

    @Test
    public void aNewCategoryIsSavedWithItsNameIconColourAndSubcategory() throws Exception {
        KakeboDB db = openDatabase();
        EditCategoriaActivity activity = open(0, 0);

        activity.findViewById(R.id.category_icon_button).performClick();
        answerGrafica(activity, 0xFF336699, "ic_baseline_flight_24", "Viaggi");
        assertEquals("Viaggi", ((EditText) activity.findViewById(R.id.category_name_input)).getText().toString());
        activity.findViewById(R.id.add_subcategory_card).performClick();
        answerGrafica(activity, 0xFF336699, "ic_baseline_train_24", "Treno");
        // Settled so the subcategory added through the second answer is in place before saving.
        settle();
        menu(activity, R.id.action_salva_categoria);

        assertTrue(activity.isFinishing());
        List<String> saved = rows(db, "SELECT id, padreId, tipoMovimento, icona, backgroundTint FROM Categoria WHERE nome = ?", "Viaggi");
        assertEquals(1, saved.size());
        // split takes a regex, so the bar is escaped; the first field is the new row's id.
        String id = saved.get(0).split("\\|")[0];
        // Parent 0 and movement type 0. The colour is concatenated as a signed int, so 0xFF336699
        // gives -13408615.
        assertEquals(id + "|0|0|ic_baseline_flight_24|" + 0xFF336699, saved.get(0));
        // The subcategory is stored under the new category's id.
        assertEquals(Arrays.asList("Treno|ic_baseline_train_24"), rows(db, "SELECT nome, icona FROM Categoria WHERE padreId = ?", id));
    }

    @Test
    public void leavingAsksFirstOnlyWhenSomethingChanged() throws Exception {
        KakeboDB db = openDatabase();
        // Category 1 is left unchanged, so back finishes without a dialog.
        EditCategoriaActivity untouched = open(1, 0);
        untouched.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(untouched.isFinishing());

        EditCategoriaActivity activity = open(1, 0);
        ((EditText) activity.findViewById(R.id.category_name_input)).setText("Alimentari");
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = latestDialog();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.exit_dialog_title), shadowOf(dialog).getTitle().toString());
        // Positive on the exit dialog saves the new name and leaves.
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("Alimentari"), rows(db, "SELECT nome FROM Categoria WHERE id = 1"));
    }

    @Test
    public void deletingRemovesTheCategoryWithItsMovementsButNotTheLastOfItsType() throws Exception {
        KakeboDB db = openDatabase();
        addMovement(db, 2, 0, -12.0, 0);
        EditCategoriaActivity activity = open(2, 0);
        menu(activity, R.id.action_elimina_categoria);
        // Confirming the delete removes category 2 and the -12 movement stored under it.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("0"), rows(db, "SELECT COUNT(*) FROM Categoria WHERE id = 2"));
        assertEquals(Arrays.asList("0"), rows(db, "SELECT COUNT(*) FROM Movimento WHERE categoriaId = 2"));

        // Stipendio is the only income category: it can't be deleted.
        EditCategoriaActivity income = open(9, 1);
        menu(income, R.id.action_elimina_categoria);
        AlertDialog refused = latestDialog();
        assertEquals(app.getString(R.string.elimina_categoria_impossibile_title), shadowOf(refused).getTitle().toString());
        // Positive only dismisses the refusal, so Stipendio stays.
        press(refused, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Stipendio"), rows(db, "SELECT nome FROM Categoria WHERE id = 9"));
    }

    /** A category with a movement, joined to the first category (Spesa) by the menu item and confirmed. */
    private EditCategoriaActivity joinToSpesa(KakeboDB db, int id, double amount, int menuItem) throws Exception {
        addMovement(db, id, 0, amount, 0);
        // The chip is matched by the name the seed gave category 1, read from the table rather
        // than written out.
        String spesa = rows(db, "SELECT nome FROM Categoria WHERE id = 1").get(0);
        EditCategoriaActivity activity = open(id, 0);
        menu(activity, menuItem);
        pickCategory(spesa);
        // The picker is followed by a confirmation dialog, which is accepted here.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void mergingMovesTheMovementsAndDropsTheCategory() throws Exception {
        KakeboDB db = openDatabase();
        EditCategoriaActivity activity = joinToSpesa(db, 3, -7.5, R.id.action_unisci_categoria);

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("0"), rows(db, "SELECT COUNT(*) FROM Categoria WHERE id = 3"));
        // The movement now belongs to category 1 with no subcategory.
        assertEquals(Arrays.asList("1|0"), rows(db, "SELECT categoriaId, sottocategoriaId FROM Movimento"));
    }

    @Test
    public void movingMakesTheCategoryASubcategoryOfTheChosenOne() throws Exception {
        KakeboDB db = openDatabase();
        EditCategoriaActivity activity = joinToSpesa(db, 4, -3.0, R.id.action_rendi_sottocategoria);

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("1"), rows(db, "SELECT padreId FROM Categoria WHERE id = 4"));
        // Category 4 now sits under 1, and its movement is recorded as category 1, subcategory 4.
        assertEquals(Arrays.asList("1|4"), rows(db, "SELECT categoriaId, sottocategoriaId FROM Movimento"));
    }

    @Test
    public void aLockedCategoryInThePickerOpensBilling() throws Exception {
        KakeboDB db = openDatabase();
        // Nine expense categories are free: a tenth is locked.
        addCategories(db, 0, "Extra uno", "Extra due");
        EditCategoriaActivity activity = open(1, 0);
        menu(activity, R.id.action_unisci_categoria);
        // A tap on a locked chip starts BillingActivity instead of merging.
        pickCategory("Extra due");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        // Nothing was merged, so Extra due is still stored.
        assertEquals(Arrays.asList("1"), rows(db, "SELECT COUNT(*) FROM Categoria WHERE nome = 'Extra due'"));
    }

    @Test
    public void aSubcategoryCanBePromotedOrDeletedWithItsMovements() throws Exception {
        KakeboDB db = openDatabase();
        addCategories(db, 1, "Pane", "Latte");
        int pane = Integer.parseInt(rows(db, "SELECT id FROM Categoria WHERE nome = 'Pane'").get(0));
        int latte = Integer.parseInt(rows(db, "SELECT id FROM Categoria WHERE nome = 'Latte'").get(0));
        addMovement(db, 1, pane, -2.0, 0);
        addMovement(db, 1, latte, -1.0, 0);

        EditCategoriaActivity activity = open(1, 0);
        ViewGroup chips = activity.findViewById(R.id.subcategory_chip_group);
        // Exactly the two subcategories just added are shown as chips.
        assertEquals(2, chips.getChildCount());
        // Promote Pane: it becomes a category and keeps its movement.
        tapSubcategory(activity, chips, "Pane");
        // The menu handler is called directly with a fake item rather than through a shown menu.
        activity.onMenuItemClick(new RoboMenuItem(R.id.action_promuovi_sottocategoria));
        settle();
        // The promotion is stored without saving the screen, so Pane's parent is now 0.
        assertEquals(Arrays.asList("0"), rows(db, "SELECT padreId FROM Categoria WHERE id = ?", pane));
        // Its movement now has Pane as its category and no subcategory.
        assertEquals(Arrays.asList(pane + "|0"), rows(db, "SELECT categoriaId, sottocategoriaId FROM Movimento WHERE importo1 = -2.0"));

        // Delete Latte: asked first (it has a movement), gone with its movement once saved.
        activity = open(1, 0);
        // The editor is reopened, so the chips are loaded again from the table.
        chips = activity.findViewById(R.id.subcategory_chip_group);
        tapSubcategory(activity, chips, "Latte");
        activity.onMenuItemClick(new RoboMenuItem(R.id.action_elimina_sottocategoria));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The subcategory delete takes effect only once the category is saved.
        menu(activity, R.id.action_salva_categoria);
        assertEquals(Arrays.asList("0"), rows(db, "SELECT COUNT(*) FROM Categoria WHERE id = ?", latte));
        assertEquals(Arrays.asList("0"), rows(db, "SELECT COUNT(*) FROM Movimento WHERE sottocategoriaId = ?", latte));
    }

    private static void tapSubcategory(EditCategoriaActivity activity, ViewGroup chips, String name) {
        // The chip is matched by its text within the group, and the click isn't followed by
        // settle.
        View chip = chip(chips, name);
        assertNotNull("no subcategory chip " + name, chip);
        chip.performClick();
    }
}
