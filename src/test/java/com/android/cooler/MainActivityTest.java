/*
 * Robolectric tests of the main screen and of the activities its Home buttons start. Every test
 * begins from the figures set in givePhoneFigures: a 35.0 °C battery, 16 MB of internal storage
 * with 2 MB available, 1536 of 4096 MB of memory free, and three installed apps, one of them a
 * system app. start builds a fresh MainActivity into main, which text and open then read. tap
 * starts a new Home, clicks one of its buttons and builds the activity that click started, so that
 * activity's result can be checked.
 */
package com.android.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.a_2;
import com.android.cooler.activity.AppManagerActivity;
import com.android.cooler.activity.CleanBackgroundActivity;
import com.android.cooler.activity.CleankJunkActivity;
import com.android.cooler.activity.MainActivity;
import com.android.cooler.fragment.HomeFragment;
import com.android.cooler.fragment.SettingsFragment;
import com.android.cooler.fragment.SystemInfoFragment;
import com.android.cooler.model.AppItem;
import com.indiamobile.phonecooler.samsung.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by start and read by text, open and tap; every start replaces it, so these helpers act
     * on the newest MainActivity.
     */
    private MainActivity main;

    @Before
    public void givePhoneFigures() {
        // 350 tenths of a degree is 35.0 °C.
        battery(350);
        // With ShadowStatFs's 4096-byte blocks, 4096 blocks in total is 16 MB and 512 available
        // blocks is 2 MB, matching the "2.0 MB/16.0 MB" that Home is expected to show.
        ShadowStatFs.registerStats(context.getFilesDir(), 4096, 1024, 512);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 of 4096 MB free leaves 62.5% in use.
        memory.availMem = 1536L << 20;
        memory.totalMem = 4096L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Two user apps (game and tool) and one system app (dialer). tool has a null versionName,
        // and the app manager test expects it to be missing from the list.
        install("com.example.game", 0, "1.0");
        install("com.example.dialer", ApplicationInfo.FLAG_SYSTEM, "2.0");
        install("com.example.tool", 0, null);
    }

    private void battery(int tenthsOfDegree) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    private void install(String packageName, int flags, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Gives each package an icon so that getApplicationIcon finds one; the ColorDrawable's
        // colour is simply the flags value.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(flags));
    }

    private MainActivity start() {
        // setup() drives create, start, resume and visible, so Home's views exist when a test
        // reads them.
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment open(int page) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter gives only the current page's fragment a true user-visible hint, so
        // the first fragment found with it is the page just opened; null if none has it.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) return fragment;
        }
        return null;
    }

    /** Taps the given view on a new Home and opens the activity it started, which must be of the given type. */
    private <T extends Activity> T tap(int id, Class<T> type) {
        // Always builds a new MainActivity first, so each tap starts from a freshly loaded Home.
        // If the click starts nothing, getNextStartedActivity is null and the next line throws
        // NullPointerException.
        start().findViewById(id).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() runs the started activity's onCreate, which is where the cleaner activities do
        // their work and call finish.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void eachPageOpensUnderItsTitle() {
        // The two arrays are matched by index: the fragment class at each position and its
        // expected English tab title.
        Class<?>[] pages = {HomeFragment.class, SettingsFragment.class, SystemInfoFragment.class};
        String[] titles = {"Home", "Settings", "System info"};
        start();
        for (int page = 0; page < pages.length; page++) {
            assertEquals(pages[page], open(page).getClass());
            assertEquals(titles[page], ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(page));
        }
    }

    @Test
    public void settingsFlipsTheUnitBothWaysAndAFreshHomeShowsIt() {
        start();
        // Kept across the page switches below, so the later asserts read the same Settings view.
        TextView status = open(1).getView().findViewById(R.id.tempStatus);
        assertEquals("°C", status.getText().toString());

        // main.findViewById finds tempUnit because the Settings page is attached inside main's
        // pager.
        main.findViewById(R.id.tempUnit).performClick();
        assertEquals("°F", status.getText().toString());
        // Fahrenheit is expected to be stored under the key isTemp as true.
        assertTrue(a_2.with(main).readBoolean("isTemp", false));
        open(2);
        // Three seconds of idle runs everything the switch posted. The next assert checks that the
        // queue is empty (Duration.ZERO), so no timer is left running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // open(2) first moved Home past the pager's default one-page offscreen limit, so its view
        // was destroyed. Coming back rebuilds it, and it must read the new unit.
        open(0);
        assertEquals("92.0°F", text(R.id.tvTemp));
        assertEquals(2, ((GridView) main.findViewById(R.id.gr_data)).getCount());

        open(1);
        // A second click must switch back, so the control toggles rather than setting Fahrenheit
        // once.
        main.findViewById(R.id.tempUnit).performClick();
        assertEquals("°C", status.getText().toString());
        assertFalse(a_2.with(main).readBoolean("isTemp", false));
    }

    @Test
    public void homeShowsTheFiguresAndTheUserApps() throws Exception {
        start();
        assertEquals("32.0°C", text(R.id.tvTemp));
        assertEquals("2.0 MB/16.0 MB", text(R.id.tvStatus));
        assertEquals("63%", text(R.id.tvCpu));
        GridView grid = main.findViewById(R.id.gr_data);
        // 2, not 3: the system dialer is left off the grid.
        assertEquals(2, grid.getCount());
        // A null convertView makes AppListAdapter inflate a fresh cell, so the icon it sets is
        // checked directly.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // assertSame holds because the shadow package manager returns the very drawable that
        // install registered.
        assertSame(context.getPackageManager().getApplicationIcon(((AppItem) grid.getItemAtPosition(0)).packageName), cell.getDrawable());
    }

    @Test
    public void storageAddsInAMountedRemovableCard() {
        // The card's 2048 blocks of each kind make 8 MB. It is removable but not mounted yet, so
        // the first Home ignores it.
        File card = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(card, 2048, 2048, 2048);
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        start();
        assertEquals("2.0 MB/16.0 MB", text(R.id.tvStatus));

        // Once mounted, the card adds 8 MB to both figures, 2 + 8 = 10 MB of 16 + 8 = 24 MB, read
        // by a new Home from start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        assertEquals("10.0 MB/24.0 MB", text(R.id.tvStatus));
    }

    @Test
    public void phoneBoostSpinsForThreeSecondsThenSaysSo() {
        start().findViewById(R.id.btnPhoneBoost).performClick();
        View spinner = main.findViewById(R.id.layout_cleanPhone);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Advancing the paused main looper three seconds runs the delayed work that the click
        // posted. Without it the spinner would stay VISIBLE and no toast would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("Phone boosted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coolDownStopsTheUserAppsThenShowsTheNewTemperature() {
        Activity clean = tap(R.id.btnCooldown, CleanBackgroundActivity.class);
        // The shadow ActivityManager keeps only the last package passed to
        // killBackgroundProcesses. Installed-app order is not fixed, so either user app may be
        // that last one.
        String killed = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertTrue(killed.equals("com.example.game") || killed.equals("com.example.tool"));
        // 2 apps: game and tool, with the system dialer and this app skipped.
        assertEquals("Stopped 2 apps", ShadowToast.getTextOfLatestToast());
        assertTrue(clean.isFinishing());

        // 400 tenths is 40.0 °C. main is still the Home that tap started, so Home must pick up the
        // new reading within two seconds of idling, without a restart.
        battery(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("37.0°C", text(R.id.tvTemp));
        assertEquals(View.GONE, main.findViewById(R.id.layout_Apps).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvCleanOK).getVisibility());
    }

    @Test
    public void cleanJunkDeletesTheCachedFilesAndSaysHowMuchWasFreed() throws Exception {
        // 1024 bytes in a subfolder of the internal cache and 512 bytes in the external cache make
        // 1536 bytes, which the test expects to see as 1.5 KB.
        File folder = new File(context.getCacheDir(), "thumbs");
        folder.mkdirs();
        new FileOutputStream(new File(folder, "a")).write(new byte[1024]);
        new FileOutputStream(new File(context.getExternalCacheDir(), "b")).write(new byte[512]);
        assertTrue(tap(R.id.btnCleanJunk, CleankJunkActivity.class).isFinishing());
        assertEquals("Freed 1.5 KB", ShadowToast.getTextOfLatestToast());
        // The thumbs folder goes too, because clean deletes each directory after emptying it,
        // while the cache roots themselves stay.
        assertFalse(folder.exists());
        assertEquals(0, context.getExternalCacheDir().list().length);

        // A second run finds empty caches, so clean returns 0 and the toast shows the zero case.
        tap(R.id.btnCleanJunk, CleankJunkActivity.class);
        assertEquals("Freed 0 B", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appManagerListsTheAppsWithAVersionAndOpensTheirDetails() {
        AppManagerActivity manager = tap(R.id.btnAppManager, AppManagerActivity.class);
        ArrayAdapter<String> rows = (ArrayAdapter<String>) manager.getListAdapter();
        // getPosition gives -1 for a label that is not listed, which is how the missing tool is
        // detected.
        int game = rows.getPosition("com.example.game");
        assertTrue(game >= 0 && rows.getPosition("com.example.dialer") >= 0);
        assertEquals(-1, rows.getPosition("com.example.tool"));

        // performItemClick reaches onListItemClick with the same position, which indexes the
        // activity's packages list.
        manager.getListView().performItemClick(null, game, 0);
        Intent details = shadowOf(manager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
    }
}
