/*
 * Moves database files into and out of zip archives. pack reads a list of files into an in-memory
 * zip. restore unpacks a zip read from a content Uri into the folder that holds kakebo_db, then
 * removes any kakebo_db files the zip did not supply. Both use copy to stream the bytes.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The backup archive: pack puts the database files into the bytes of a zip, restore puts the
 * files of such a zip back in place of the database's. The database must be closed around both.
 */
public final class BackupArchive {
    public final Context context;

    public BackupArchive(Context context) {
        this.context = context;
    }

    public static byte[] pack(List<File> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                // Each entry takes only the file name, so two files with the same name make
                // putNextEntry throw a ZipException.
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zip);
                }
                // Each entry is closed before the next one starts, so every file has its own
                // entry.
                zip.closeEntry();
            }
        }
        // By this point the try block has closed the zip, which writes the archive's directory;
        // reading the bytes before that would give an incomplete archive.
        return bytes.toByteArray();
    }

    /**
     * Each entry is written under its own name in the database folder; a database file the zip
     * doesn't hold (a journal of the replaced data) is removed.
     */
    public void restore(Uri uri) throws IOException {
        // The folder comes from the database path itself, without opening the database.
        File folder = context.getDatabasePath("kakebo_db").getParentFile();
        List<String> restored = new ArrayList<>();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; that case is reported as FileNotFoundException
            // before anything is written.
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only the last part of the entry's path is kept, so an entry such as
                // a/b/kakebo_db is written directly into the database folder.
                String name = new File(entry.getName()).getName();
                try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                    copy(zip, out);
                }
                // These names are collected for the clean-up below.
                restored.add(name);
            }
        }
        // A stream with no entries writes nothing, and throwing here comes before any deletion, so
        // the existing files stay in place.
        if (restored.isEmpty()) {
            throw new IOException("No files in " + uri);
        }
        File[] files = folder.listFiles();
        for (File file : files != null ? files : new File[0]) {
            // Matches any name that contains kakebo_db, such as its -wal, -shm or -journal
            // companions; only files not written just now are deleted.
            if (file.getName().contains("kakebo_db") && !restored.contains(file.getName())) {
                file.delete();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // ZipInputStream reports the end of each entry, so this loop copies a single entry and
        // then stops.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
