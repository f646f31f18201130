/*
 * Walks every installed application and asks ActivityManager to kill the background processes of
 * each non-system app other than this one. It then shows how many apps it asked in a toast and
 * finishes at once, so the activity never stays on screen.
 */
package com.android.cooler.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.indiamobile.phonecooler.samsung.R;

/**
 * Kills the background processes of the user apps that Home shows, says how many, and closes.
 */
public class CleanBackgroundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Counts apps asked, not processes killed: killBackgroundProcesses returns nothing, so an
        // app with no running process still adds one.
        int count = 0;
        // Skip system apps and this app itself, as HomeFragment does
        for (ApplicationInfo packageInfo : getPackageManager().getInstalledApplications(0)) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                    || packageInfo.packageName.equals(getPackageName()))
                continue;
            am.killBackgroundProcesses(packageInfo.packageName);
            // With the test's game, dialer (FLAG_SYSTEM) and tool installed, the count ends at 2.
            count++;
        }
        Toast.makeText(this, getString(R.string.killed_apps, count), Toast.LENGTH_SHORT).show();
        finish();
    }
}
