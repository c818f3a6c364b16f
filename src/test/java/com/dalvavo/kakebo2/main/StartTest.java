/*
 * Checks the start of the app. With no saved PIN, PinActivity opened by ACTION_MAIN starts
 * MainActivity at once and finishes, and that intent opens MainActivity on the Categorie tab over
 * a freshly seeded database. A second test runs the application's onCreate around a preference
 * write to see the night mode follow is_tema_scuro.
 */
package com.dalvavo.kakebo2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegate;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher goes on to the main screen, the saved theme applies, the database is seeded. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
        // Deleting kakebo_db after closing it makes the next test create and seed it again, so the
        // counts below hold.
        app.deleteDatabase("kakebo_db");
    }

    @Test
    public void withoutAPinTheLauncherOpensTheMainScreenOnCategorieWithTheDefaultData() {
        // No PIN has been saved, so PinActivity moves on during setup without any key tapped.
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pin.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.settle();
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        assertEquals(R.id.action_categorie, bar.getSelectedItemId());
        assertTrue(main.currentFragment == main.categorieFragment && main.categorieFragment.isVisible());
        assertTrue(Screens.texts(main).contains(app.getString(R.string.tab_categorie)));

        try (Cursor cursor = KakeboDB.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT (SELECT COUNT(*) FROM Categoria), (SELECT COUNT(*) FROM Conto)")) {
            cursor.moveToFirst();
            // Seed of a fresh database: 9 categories and 2 accounts.
            assertEquals(9, cursor.getInt(0));
            assertEquals(2, cursor.getInt(1));
        }
    }

    @Test
    public void theSavedThemeAppliesAtStart() {
        // With no application set in @Config, app is the manifest's application class; with the
        // preference unset its onCreate gives day mode.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // commit writes synchronously, so the second onCreate reads the new value.
        KakeboUtils.getAppPreferences(app).edit().putBoolean("is_tema_scuro", true).commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
