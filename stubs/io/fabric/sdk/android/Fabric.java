// Stand-in for the crash reporting SDK's entry point: crash reporting is not rebuilt, so this starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * The real Fabric.with initializes each kit it is given; this empty body ignores both
     * arguments.
     */
    public static void with(Context context, Object... kits) {
    }
}
