/*
 * Robolectric tests of the backup screen. One test seeds a Conto row, answers the file picker with
 * an in-memory stream, unzips what was written and checks that the row is in the copied database,
 * that the last-backup preference is set and that the screen closed. The other checks that the
 * picker is not requested again when the screen is rebuilt from saved state.
 */
package com.dalvavo.kakebo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupActivityTest {

    @Before
    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
    }

    @Test
    public void theBackupWritesTheDatabaseAsAZipIntoThePickedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SupportSQLiteDatabase db = KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase();
        // Lets pending work on the database finish before the row below is inserted.
        Screens.waitForDatabase();
        db.execSQL("INSERT INTO Conto (isDefault, tipo, nome, isArchiviato, variazioneSaldo1, variazioneSaldo2, "
                + "includiInSaldo, obiettivo) VALUES (0, 0, 'Salvadanaio', 0, 0, 0, 1, 0)");

        // setup() takes the activity through create, start and resume, so the picker request must
        // already be queued when it returns.
        Activity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals("application/zip", request.getType());
        // Registering an output stream for this content URI makes the shadow resolver give the
        // activity this byte buffer when it opens the URI for writing, so the zip can be read back
        // without a real file.
        Uri picked = Uri.parse("content://documents/kakebo_backup.zip");
        ByteArrayOutputStream pickedFile = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(picked, pickedFile);
        // Delivering RESULT_OK with the picked URI starts the backup. The buffer is read right
        // after this call, so the zip must be fully written by the time it returns.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));

        // Each entry is written into a temp folder under its own name; the database entry must be
        // named kakebo_db for the open below to find it.
        File folder = Files.createTempDirectory("backup").toFile();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(pickedFile.toByteArray()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, entry.getName()))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of an entry, which ends the copy of that entry.
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        // Opening the copy with plain SQLiteDatabase rather than Room checks that the file is a
        // usable database on its own.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(folder, "kakebo_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try (Cursor cursor = copy.rawQuery("SELECT COUNT(*) FROM Conto WHERE nome = 'Salvadanaio'", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        } finally {
            copy.close();
        }
        // Only the fixed prefix of the stored text is checked; the rest is not compared.
        assertTrue(KakeboUtils.getAppPreferences(app).getString("data_ultimo_backup", "").startsWith("Ultimo backup: "));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilePickerOpensOnceWhenTheScreenIsRecreated() {
        ActivityController<BackupActivity> first = Robolectric.buildActivity(BackupActivity.class).setup();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(first.get()).getNextStartedActivityForResult().intent.getAction());
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // The saved Bundle carries the first instance's state into the new one. Getting null here
        // shows the picker is launched only on a fresh start, not on restore.
        BackupActivity recreated = Robolectric.buildActivity(BackupActivity.class).setup(state).get();
        assertNull(shadowOf(recreated).getNextStartedActivityForResult());
    }
}
