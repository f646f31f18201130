// Stand-in for the ad SDK: ad services are not rebuilt. Once started, it stores the active banner
// network, as the SDK does when its config has arrived.
package io.montech.sdk;

import android.content.Context;

import b.a.a.a_2;

public class Ads {
    public static void start(Context context) {
        a_2.with(context).write("active_banner", "admob");
    }
}
