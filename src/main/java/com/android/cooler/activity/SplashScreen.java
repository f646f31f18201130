/*
 * Shows the splash layout, sets up Crashlytics, writes two values through a_2 and calls Ads.start,
 * then runs two separate loops on Handlers bound to the main thread. One loop bounces the splash
 * icon every 3 s. The other checks once a second for a non-null "active_banner" value read through
 * a_2. When it sees one, it opens MainActivity, stops the bounce loop and finishes. If that value
 * never appears, the splash stays up and both loops keep running.
 */
package com.android.cooler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import b.a.a.a_2;
import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.indiamobile.phonecooler.samsung.R;

import io.fabric.sdk.android.Fabric;
import io.montech.sdk.Ads;

public class SplashScreen extends Activity {
    /**
     * Shared with the poll loop, which needs it to remove the bounce runnable r before finishing.
     */
    final Handler handler = new Handler();
    private int pollCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        a_2.with(this).write("FACEBOOK_TEST", "YOUR_FACEBOOK_TEST_DEVICE_HASH");
        a_2.with(this).write("TEST_DEVICE", "YOUR_TEST_DEVICE_ID");
        Ads.start(this);

        final Runnable r = new Runnable() {
            public void run() {
                YoYo.with(Techniques.RubberBand).playOn(findViewById(R.id.splash_icon));
                // Reposts itself, so the icon first bounces 1 s after onCreate and then every 3 s
                // until the main screen opens.
                handler.postDelayed(this, 3000);
            }
        };

        handler.postDelayed(r, 1000);
        // Poll every second until an active banner has been stored, then open the main screen
        final Handler pollHandler = new Handler();
        // A delay of 0 still queues the first check behind onCreate instead of running it inline.
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object banner = a_2.with(getApplicationContext()).read("active_banner", null);
                if (banner == null) {
                    System.out.println("Next waiting....");
                    pollHandler.postDelayed(this, 1000);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // r reposts itself on handler, so without this removal it would keep bouncing
                    // a view of a finished activity.
                    handler.removeCallbacks(r);
                    finish();
                }
            }
        }, 0);
    }
}
