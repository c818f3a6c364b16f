/*
 * Opens the system save-file picker for a zip backup when the screen starts, and hands the chosen
 * location to the callback registered in the constructor.
 */
package com.dalvavo.kakebo2;

import app.delegate.CreateDocumentCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;

import app.result.ActivityLauncher;

import app.base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.files.FileUtils;

public class BackupActivity extends HostActivity {

    public final ActivityLauncher documentLauncher;

    public BackupActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registered during construction so the launcher already exists when onCreate fires it.
        documentLauncher = (ActivityLauncher) registerForResult(new CreateDocumentCallback(3, this), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The suggested name joins a fixed prefix, the current time in the device locale (so the
        // month abbreviation follows the user's language) and the .zip extension.
        String suggestedFileName = FileUtils.concat("kakebo_backup", new SimpleDateFormat("_MMM_dd_yyyy_HH_mm", Locale.getDefault()).format(new Date()), ".zip");
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_TITLE, suggestedFileName);
        // A re-created screen already has its picker open.
        if (savedInstanceState == null) documentLauncher.launch(intent);
    }

}
