/*
 * Checks that SplashScreen moves on only while an active_banner value is stored. Right after
 * create the key is already set. The test clears it and idles 3 seconds to see nothing start, then
 * stores it again and idles 4 more seconds to see MainActivity start, the splash finish and no
 * task left queued.
 */
package com.android.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import b.a.a.a_2;
import com.android.cooler.activity.MainActivity;
import com.android.cooler.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void opensMainActivityOnlyOnceTheBannerIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // create() only, not setup(): onCreate runs, and any delayed work waits until the test
        // idles the looper.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertNotNull(a_2.with(context).read("active_banner", null));

        // With the key cleared, three seconds of idle must not start any activity.
        a_2.with(context).write("active_banner", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once a value is back, the splash must start MainActivity within the four seconds idled.
        a_2.with(context).write("active_banner", "admob");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // An empty queue reports Duration.ZERO, so this proves the splash stops rescheduling once
        // it has started MainActivity.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
