/*
 * A Robolectric run that fakes battery temperature, storage and memory, then launches the
 * package's launcher activity. It follows each activity that gets started, idling one second at a
 * time for up to 60 seconds, until MainActivity is reached. It then steps the pager through the
 * remaining pages and prints the visible texts of every screen, so it records what each screen
 * shows rather than asserting anything.
 */
package com.android.cooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cooler.activity.MainActivity;
import com.indiamobile.phonecooler.samsung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * Starts the app from its launcher activity and prints each screen's activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host has no battery, storage or memory of its own: give it a phone's figures.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 380));
        // The arguments are block count, free blocks and available blocks, each of ShadowStatFs's
        // 4096-byte blocks: 2^22 blocks in total is 16 GB and 2^20 available blocks is 4 GB.
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 22, 1 << 21, 1 << 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GB total and 3L << 29 is 1.5 GB available. The L keeps the shift in long
        // range, since 4 << 30 as an int overflows to 0.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // getLaunchIntentForPackage gives the manifest's launcher activity, which may be a splash
        // screen rather than MainActivity.
        Activity activity = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Each pass advances the main looper a second so that delayed posts run, then opens
        // whatever activity was started. If MainActivity never comes within 60 seconds, the pager
        // lookup below gets null and throws.
        for (int second = 0; !(activity instanceof MainActivity) && second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so each started activity is opened once.
            activity = next == null ? activity : open(next);
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        // Starts at 1 because page 0, Home, was already printed when open built MainActivity.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            // Runs the tasks the page change posted to the main looper, so the new page is laid
            // out before it is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== page " + pager.getAdapter().getPageTitle(page));
            print(activity.getWindow().getDecorView());
        }
    }

    /**
     * Resolves the intent's explicit component to an activity class and drives it through create,
     * start, resume and visible with setup(), so its views are laid out before printing. An intent
     * without a component throws NullPointerException here.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /** Prints the texts of the views that are on screen. */
    private static void print(View view) {
        // getGlobalVisibleRect is false for views that are not on screen, such as GONE views or
        // pager pages out of view. The length check skips empty TextViews, buttons included.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Recurses depth-first, so texts print in view-tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
