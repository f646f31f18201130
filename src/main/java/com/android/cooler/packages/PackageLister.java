/*
 * Reads the installed packages through the activity's PackageManager and turns each kept one into
 * a PackageEntry holding its label, name, data directory, version and icon. getPackages keeps only
 * packages with a non-null versionName. Each call clears and refills the shared packages field,
 * returns that same list and replaces appNames.
 */
package com.android.cooler.packages;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PackageLister {
    public String[] appNames;
    public ArrayList<PackageEntry> packages = new ArrayList<>();
    /**
     * Supplies the PackageManager for listing, labels and icons, and the context for the error
     * toast.
     */
    Activity activity;

    public PackageLister(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @return installed packages that have a version name
     */
    public ArrayList<PackageEntry> getPackages() {
        boolean includeAll = false;
        return loadPackages(includeAll);
    }

    private ArrayList<PackageEntry> loadPackages(boolean includeAll) {
        List<PackageInfo> packs = activity.getPackageManager().getInstalledPackages(0);

        try {
            // appNames is sized by all packages, but an entry is filled at index i only when that
            // package is kept. With 5 packages where index 2 has no versionName, appNames[2] stays
            // null while packages holds 4 entries.
            appNames = new String[packs.size()];
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        packages.clear();
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (includeAll || (p.versionName != null)) {
                PackageEntry newInfo = new PackageEntry();
                newInfo.label = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                newInfo.packageName = p.packageName;
                newInfo.dataDir = p.applicationInfo.dataDir;
                newInfo.versionName = p.versionName;
                newInfo.versionCode = p.versionCode;
                newInfo.icon = p.applicationInfo.loadIcon(activity.getPackageManager());

                // packages is a field that is also returned; it is emptied above.
                packages.add(newInfo);
                appNames[i] = newInfo.label;
            }
        }
        return packages;
    }

    /**
     * An inner, non-static class, so each entry belongs to an enclosing PackageLister; its fields
     * start as empty strings and 0 rather than null.
     */
    public class PackageEntry {
        public String packageName = "";
        Drawable icon;
        public String label = "";
        String versionName = "";
        int versionCode = 0;
        String dataDir = "";
    }
}
