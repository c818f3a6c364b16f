/*
 * Handles two main-screen events. A bottom-bar selection is passed to MultiTypeDelegate. A
 * file-picker result, when it is RESULT_OK with data, opens the chosen URI and writes CSV text
 * built from the movements fragment's items between the activity's start and end dates. A toast
 * then reports success or failure.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapter.month.MovementsFragment;
import app.delegate.MultiTypeDelegate;

import com.google.android.material.navigation.NavigationBarView;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the exported movements to the file chosen by the user.
 */
public final class ExportFileResultListener implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public ExportFileResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The bottom bar's tab change, carried out by MultiTypeDelegate.onNavigationItemSelected; the
     * tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        new MultiTypeDelegate(0, this).onNavigationItemSelected(null, item);
        return true;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;

        // Intent di risultato
        Intent intent = result.getData();

        // -1 is Activity.RESULT_OK; a cancelled picker or a result without data writes nothing.
        if (result.getResultCode() == -1 && intent != null) {
            Uri uri = intent.getData();
            // Salva i dati nel file creato dall'utente; the stream is closed on every path.
            try (OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(uri)) {
                // openOutputStream can return null, which is reported as a save error just like a
                // missing fragment.
                if (outputStream != null) {
                    MovementsFragment movimentiFragment = mainActivity.movimentiFragment;
                    if (movimentiFragment == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
                    } else {
                        // Salva il file
                        String movimenti = KakeboUtils.buildCsv(movimentiFragment.items, mainActivity, mainActivity.startDate, mainActivity.endDate);
                        // getBytes() uses the platform default charset, which is UTF-8 on Android.
                        outputStream.write(movimenti.getBytes());
                        outputStream.close();
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // An IOException from opening, writing or closing the stream ends here with the
                // same error toast.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
