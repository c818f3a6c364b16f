/*
 * Handles the result of the create-document request from BackupActivity. The database is closed,
 * every database file in its folder is packed into the chosen file, and the last-backup text is
 * saved. The main screen is then restarted, and the activity always finishes.
 */
package app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalvavo.kakebo2.BackupActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.BackupArchive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The file BackupActivity asked for (kind 3): the database files go into it as a zip, as from
 * the settings; the date is kept as the last backup and the main screen starts again, since the
 * database was closed. Without a file the screen just closes.
 */
public final class CreateDocumentCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public CreateDocumentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        BackupActivity activity = (BackupActivity) target;
        Intent data = result.getData();
        // Only an OK result that carries a Uri writes anything. A cancel or an empty result goes
        // straight to finish.
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The folder is taken from the database path, and every file whose name contains
            // kakebo_db is packed, so files that sit beside the main file are included too.
            File folder = activity.getDatabasePath("kakebo_db").getParentFile();
            // The database is closed before its files are read. This is why the main screen is
            // restarted afterwards, whether packing succeeds or fails.
            KakeboDB.closeDatabase();
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(data.getData())) {
                // openOutputStream may return null. That case is turned into an IOException, so it
                // ends in the same error toast as any other failure.
                if (outputStream == null) {
                    throw new FileNotFoundException(String.valueOf(data.getData()));
                }
                List<File> files = new ArrayList<>();
                File[] all = folder.listFiles();
                // listFiles returns null when the folder cannot be listed, and an empty array is
                // used instead, so an empty list is packed.
                for (File file : all != null ? all : new File[0]) {
                    if (file.getName().contains("kakebo_db")) {
                        files.add(file);
                    }
                }
                outputStream.write(BackupArchive.pack(files));
                String backupMessage = activity.getString(R.string.label_label_data_backup) + ": " + DateFormat.getDateTimeInstance().format(new Date());
                // The saved text is the backup label, a colon and the current date and time in the
                // default locale format. apply writes it without blocking.
                KakeboUtils.getAppPreferences(activity).edit().putString("data_ultimo_backup", backupMessage).apply();
                Toast.makeText(activity, R.string.label_label_database_copiato_correttamente, Toast.LENGTH_LONG).show();
            } catch (IOException ex) {
                Toast.makeText(activity, R.string.label_errore_accesso_file, Toast.LENGTH_LONG).show();
            }
            // This runs after success and after an IOException alike, because the database was
            // closed in both cases.
            KakeboUtils.restartToMain(activity);
        }
        activity.finish();
    }
}
