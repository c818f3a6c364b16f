/*
 * Carries out the settings data actions for SettingsFragment: backing the database files up to a
 * document the user picks, restoring from one, clearing the stored PIN, saving two switches,
 * sharing an invite and opening the currency dialog. SettingsFragment builds each instance with
 * itself and a fixed mode, and registers the instances as launcher callbacks and preference
 * listeners. Because mode is final, each instance always runs the same branch of each switch.
 * State is shared through the fragment's public fields and the com.dalvavo.kakebo2_preferences
 * store, which SettingsFragment reads back on its next creation. Backup and restore both close the
 * database first and restart to the main screen afterwards.
 */
package app.settings;

import app.account.dialogs.CurrencyDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalvavo.kakebo2.util.BackupArchive;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Objects;

/**
 * One handler for several preference callbacks, where mode picks the behavior. onActivityResult:
 * 0 exports a backup, 4 handles the PIN-delete result, and any other mode (6 in use) restores.
 * onPreferenceChange: 3 is dynamic colors, any other is budget. onPreferenceClick: 1 shares an
 * invite, any other opens the currency dialog.
 */
public final class SettingsDataHandler implements ActivityResultCallback<ActivityResult>, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public SettingsDataHandler(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        switch (mode) {
            case 0:
                ActivityResult result = o;
                Intent data = result.getData();
                // If the picker is cancelled or returns no data, the database stays open and the
                // restart below is skipped.
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // dest is the parent directory of the kakebo_db database file, so the listing
                    // below covers every file in that folder.
                    String dest = fragment.T().getDatabasePath("kakebo_db").getParent();
                    // Closing before reading keeps the files from changing while they are packed;
                    // the app is restarted below rather than reopening the database here.
                    KakeboDB.closeDatabase();

                    // The stream is closed on every path, a failed write too.
                    try (OutputStream outputStream = fragment.T().getContentResolver().openOutputStream(uri != null ? uri : null)) {

                        // A null stream skips both the write and the timestamp, but the restart
                        // below still runs.
                        if (outputStream != null) {
                            File source = new File(dest);
                            File[] matchingFiles = source.listFiles();
                            ArrayList<File> files = new ArrayList<>();

                            // Filtra solo i file che contengono "kakebo_db"
                            Objects.requireNonNull(matchingFiles);
                            // Matching is by substring, so kakebo_db and kakebo_db-journal, for
                            // example, are both packed, while other files in the folder are not.
                            for (int i = 0; i < matchingFiles.length; i++) {
                                if (matchingFiles[i].getName().contains("kakebo_db")) {
                                    files.add(matchingFiles[i]);
                                }
                            }

                            outputStream.write(BackupArchive.pack(files));
                            outputStream.close();

                            // Salva la data e ora corrente nelle SharedPreferences
                            DateFormat df = DateFormat.getDateTimeInstance();
                            String formattedDate = df.format(new Date());
                            // The same text is stored and shown: the label, a colon, then the
                            // current date and time in the default locale's format.
                            String backupMessage = fragment.getResources().getString(R.string.label_label_data_backup) + ": " + formattedDate;

                            SharedPreferences prefs = fragment.T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // SettingsFragment reads this key on creation to fill
                            // backupPreference's summary.
                            editor.putString("data_ultimo_backup", backupMessage);
                            editor.apply();

                            // Aggiorna il Preference per mostrare la data
                            fragment.backupPreference.setSummary(backupMessage);

                            Toast.makeText(fragment.T(), fragment.getResources().getString(R.string.label_label_database_copiato_correttamente), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException ex) {
                        // On failure the previous timestamp and summary stay as they were.
                        Toast.makeText(fragment.T(), fragment.getResources().getString(R.string.label_errore_accesso_file), Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }
                    // Runs after success and after a caught IOException alike, because the
                    // database was closed above.
                    KakeboUtils.restartToMain(fragment.T());
                }
                break;

            case 4:
                // PinActionResult
                ActivityResult resultPin = o;
                // Only an OK result clears the PIN; otherwise the stored PIN, the summary and
                // pinSet stay unchanged.
                if (resultPin.getResultCode() == Activity.RESULT_OK) {
                    SharedPreferences prefs = fragment.T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("PIN");
                    editor.apply();
                    fragment.pinPreference.setSummary(R.string.label_imposta_pin);
                    // pinSet is kept in step with whether the store contains PIN, the same test
                    // SettingsFragment makes on creation.
                    fragment.pinSet = false;
                    Toast.makeText(fragment.T(), R.string.label_pin_eliminato, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                ActivityResult backupResult = o;
                Intent backupData = backupResult.getData();

                // Restore mirrors the backup flow: nothing happens, and there is no restart,
                // unless the picker returned OK with data.
                if (backupResult.getResultCode() == Activity.RESULT_OK && backupData != null) {
                    Uri uri = backupData.getData();
                    BackupArchive helper = new BackupArchive(fragment.T());
                    // The database is closed before restore reads the chosen document and stays
                    // closed until the restart below.
                    KakeboDB.closeDatabase();

                    try {
                        helper.restore(uri);
                        // Salva la data e ora corrente nelle SharedPreferences
                        DateFormat df = DateFormat.getDateTimeInstance();
                        String formattedDate = df.format(new Date());
                        String backupMessage = fragment.getResources().getString(R.string.label_data_ultima_rirpistino) + ": " + formattedDate;

                        SharedPreferences prefs = fragment.T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // SettingsFragment reads this key on creation for restorePreference's
                        // summary.
                        editor.putString("data_ultimo_rirpistino", backupMessage);
                        editor.apply();

                        // Aggiorna il Preference per mostrare la data
                        fragment.restorePreference.setSummary(backupMessage);
                        Toast.makeText(fragment.T(), fragment.getResources().getString(R.string.label_label_database_copiato_correttamente), Toast.LENGTH_LONG).show();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(fragment.T(), fragment.getResources().getString(R.string.label_errore_accesso_file), Toast.LENGTH_LONG).show();
                    }
                    // As with backup, the restart follows both success and a caught IOException.
                    KakeboUtils.restartToMain(fragment.T());
                }
                break;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        switch (mode) {
            case 3:
                // The new value must be a Boolean, or the cast throws ClassCastException.
                // SettingsFragment reads the stored flag back on creation only where dynamic
                // colours are available.
                fragment.dynamicColorsEnabled = (boolean) value;
                SharedPreferences prefs = fragment.T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("USA_COLORI_DINAMICI", fragment.dynamicColorsEnabled);
                editor.apply();
                break;

            default:
                // Mode 5 is the one SettingsFragment registers for this branch; when the key is
                // absent, SettingsFragment reads the flag as true.
                fragment.budgetEnabled = (boolean) value;
                SharedPreferences prefsBudget = fragment.T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorBudget = prefsBudget.edit();
                editorBudget.putBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", fragment.budgetEnabled);
                editorBudget.apply();
                break;
        }
        // Returning true lets the preference keep the new value in both branches.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 1:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The invite is a plain-text send with the message as body and a separate subject,
                // offered through the system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getResources().getString(R.string.label_messaggio_amico));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.label_oggetto_amico));
                shareIntent.setType("text/plain");
                fragment.startActivity(Intent.createChooser(shareIntent, null));
                break;

            default:
                // The stored code goes through Currency.getInstance before reaching the dialog,
                // and that call throws IllegalArgumentException for a code outside ISO 4217.
                CurrencyDialog dialog = CurrencyDialog.newInstance(Currency.getInstance(KakeboUtils.getCurrencyCode(fragment.T())).getCurrencyCode());
                // Setting the fragment as listener routes the user's pick to
                // SettingsFragment.onCurrencySelected, which stores it and shows it.
                dialog.listener = fragment;
                dialog.show(fragment.getParentFragmentManager(), "ValutaDialog");
                break;
        }

        // Both branches report the click as not handled.
        return false;
    }
}
