/*
 * Sums and deletes everything under the internal and external cache folders with a recursive
 * clean, keeping the two roots. It then reports the freed total, formatted by l.convertStorage, in
 * a toast and finishes at once.
 */
package com.android.cooler.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.indiamobile.phonecooler.samsung.R;

import io.montech.sdk.d.l;

import java.io.File;

/**
 * Deletes the files in this app's own cache folders, says how much was freed, and closes.
 */
public class CleankJunkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExternalCacheDir returns null when shared storage is unavailable; clean counts a null
        // dir as 0 bytes.
        long freed = clean(getCacheDir()) + clean(getExternalCacheDir());
        Toast.makeText(this, getString(R.string.junk_cleaned, l.convertStorage(freed)), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * @return the bytes of the files deleted below dir, which itself stays; 0 for a null dir
     */
    private long clean(File dir) {
        long freed = 0;
        // listFiles returns null for a non-directory or on an I/O error, which the loop condition
        // treats as an empty folder.
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            boolean directory = files[i].isDirectory();
            // A directory's own length is not counted; its size is whatever the recursion freed
            // inside it, e.g. thumbs holding one 1024-byte file gives 1024.
            long size = directory ? clean(files[i]) : files[i].length();
            // A directory's bytes count even if it can't be removed, because its contents were
            // already deleted by the recursion; a file counts only when its delete succeeds.
            if (files[i].delete() || directory) {
                freed += size;
            }
        }
        return freed;
    }
}
