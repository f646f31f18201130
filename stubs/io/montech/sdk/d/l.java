// Stand-in for an obfuscated library's storage helpers, read from StatFs.
package io.montech.sdk.d;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

public class l {
    /** @return the removable card's figures, or null when none is mounted */
    public static h getSDCardInfo() {
        if (!Environment.isExternalStorageRemovable()
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return spaceOf(Environment.getExternalStorageDirectory().getPath());
    }

    public static h getSystemSpaceInfo(Context context) {
        return spaceOf(context.getFilesDir().getPath());
    }

    private static h spaceOf(String path) {
        StatFs stat = new StatFs(path);
        h space = new h();
        space.a = stat.getAvailableBytes();
        space.b = stat.getTotalBytes();
        return space;
    }

    /** @return the size in the largest unit that keeps it at 1 or more, such as "1.5 GB" */
    public static String convertStorage(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
