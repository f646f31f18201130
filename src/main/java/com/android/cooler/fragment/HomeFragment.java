/*
 * Builds the home screen. It lists non-system apps other than this one in a grid, shows storage,
 * battery temperature and memory in use, and wires three tool tiles and a cooldown button to other
 * screens. The phone-boost tile only spins an image for 3 s and then shows a success toast. The
 * cooldown button opens CleanBackgroundActivity and, 2 s later, rewrites the temperature and swaps
 * the app grid for the done layout. Temperatures are the battery reading minus 3 degrees, in °C or
 * °F depending on the "isTemp" flag that SettingsFragment toggles.
 */
package com.android.cooler.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a_2;
import com.android.cooler.activity.AppManagerActivity;
import com.android.cooler.activity.CleanBackgroundActivity;
import com.android.cooler.activity.CleankJunkActivity;
import com.android.cooler.adapter.AppListAdapter;
import com.android.cooler.model.AppItem;
import com.android.cooler.views.ToolsView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.indiamobile.phonecooler.samsung.R;

import io.montech.sdk.d.h;
import io.montech.sdk.d.l;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    private TextView tempText;
    private TextView storageText;
    private ImageView cooldownButton;
    private GridView appGrid;
    private LinearLayout appsLayout;
    private LinearLayout cleanOkLayout;
    private ToolsView cleanJunkView;
    private ToolsView phoneBoostView;
    private ToolsView appManagerView;
    private TextView memoryText;
    private LinearLayout cleanPhoneLayout;
    private ImageView cleanPhoneImage;

    private ArrayList<AppItem> appList = new ArrayList<>();

    /**
     * Posts cleanDoneRunnable and temperatureRunnable for the click handlers; the bounce loop in
     * onCreateView uses its own local Handler instead.
     */
    private Handler handler = new Handler();
    boolean busy = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Every listener and show method below reads the view fields, so binding must come first.
        bindViews(rootView);

        phoneBoostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanPhoneLayout.setVisibility(View.VISIBLE);
                // A 1 s linear turn about the image centre, repeated without end; it is cancelled
                // nowhere here, and only hiding cleanPhoneLayout in cleanDoneRunnable takes it off
                // screen.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                cleanPhoneImage.startAnimation(rotateAnimation);

                // Each click posts another copy, so two taps 1 s apart give two toasts, at 3 s and
                // 4 s.
                handler.postDelayed(cleanDoneRunnable, 3000);
            }
        });

        cleanJunkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), CleankJunkActivity.class);
                startActivity(i);
            }
        });

        appManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AppManagerActivity.class);
                startActivity(i);
            }
        });

        // getBackgroundApp also attaches the cooldown button's listener, so that button does
        // nothing until this has run.
        getBackgroundApp();
        storageText.setText(getPercentStore());
        showTemperature();
        showMemoryUsage();

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                YoYo.with(Techniques.RubberBand).playOn(rootView.findViewById(R.id.btnCooldown));
                // getView() no longer matches rootView once the view is destroyed or rebuilt,
                // which ends this loop instead of letting every recreation add another one.
                if (getView() == rootView) handler.postDelayed(this, 3000);
            }
        };

        handler.postDelayed(r, 1000);
        return rootView;
    }

    public Runnable cleanDoneRunnable = new Runnable() {
        @Override
        public void run() {
            cleanPhoneLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), R.string.cleanphonesuccess, Toast.LENGTH_SHORT).show();
        }
    };

    public Runnable temperatureRunnable = new Runnable() {
        @Override
        public void run() {
            // With a null receiver, registerReceiver registers nothing and returns the sticky
            // ACTION_BATTERY_CHANGED intent straight away.
            Intent i = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int temp = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            float ftemp = ((float) temp / 10);
            if (a_2.with(getContext()).readBoolean("isTemp", false) == true) {
                // E.g. a reading of 350 gives 35.0 °C, shown as 32.0°C, or ceil(35.0 × 1.8 + 32 −
                // 3) = 92.0°F, so the 3 is taken off in Fahrenheit after converting.
                tempText.setText(String.valueOf(Math.ceil((ftemp * 1.8 + 32 - 3))) + "°F");
            } else {
                tempText.setText(String.valueOf(ftemp - 3) + "°C");
            }
            appsLayout.setVisibility(View.GONE);
            cleanOkLayout.setVisibility(View.VISIBLE);
            // The done layout is made visible first, and YoYo starts its fade-in 4 s later.
            YoYo.with(Techniques.FadeInUp).delay(4000).playOn(cleanOkLayout);
        }
    };



    /**
     * Runs on every onCreateView, so the fields point at the current view and not at one from an
     * earlier inflation.
     */
    private void bindViews(View v) {
        tempText = v.findViewById(R.id.tvTemp);
        storageText = v.findViewById(R.id.tvStatus);
        cooldownButton = v.findViewById(R.id.btnCooldown);
        appGrid = v.findViewById(R.id.gr_data);
        appsLayout = v.findViewById(R.id.layout_Apps);
        cleanOkLayout = v.findViewById(R.id.tvCleanOK);
        cleanJunkView = v.findViewById(R.id.btnCleanJunk);
        phoneBoostView = v.findViewById(R.id.btnPhoneBoost);
        appManagerView = v.findViewById(R.id.btnAppManager);
        memoryText = v.findViewById(R.id.tvCpu);
        cleanPhoneLayout = v.findViewById(R.id.layout_cleanPhone);
        cleanPhoneImage = v.findViewById(R.id.imgCleanPhone);
    }

    private void showMemoryUsage() {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            // Both sizes are cut to whole MiB before dividing, and the free share rounds down, so
            // usage rounds up: 1500 MiB free of 3800 gives 150000 / 3800 = 39, shown as 61%. A
            // total under 1 MiB would divide by zero, which the catch below absorbs.
            int percentAvail = safeLongToInt(mi.availMem / 1048576L * 100 / (mi.totalMem / 1048576L));
            memoryText.setText(String.valueOf(100 - percentAvail) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to int range, e.g. 5,000,000,000 becomes 2147483647 and −5,000,000,000 becomes
     * −2147483648.
     */
    public static int safeLongToInt(long l) {
        return (int) Math.max(Math.min(Integer.MAX_VALUE, l), Integer.MIN_VALUE);
    }

    public void getBackgroundApp() {
        // appList is a field that outlives the view, so it is emptied before the apps are listed again.
        appList.clear();
        final List<ApplicationInfo> apps = getContext().getPackageManager().getInstalledApplications(0);

        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Skip system apps and this app itself
        for (ApplicationInfo packageInfo : apps) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                continue;
            if (packageInfo.packageName.equals(getContext().getPackageName()))
                continue;
            AppItem item = new AppItem(packageInfo.packageName, "", "");
            appList.add(item);
            System.out.println(packageInfo.packageName);
        }

        AppListAdapter customAdapter = new AppListAdapter(getContext(), R.layout.layout_items_listapp, appList);
        appGrid.setAdapter(customAdapter);
        // With 50 columns, every item sits in a single row until there are more than 50 apps.
        appGrid.setNumColumns(50);

        cooldownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), CleanBackgroundActivity.class);
                startActivity(i);
                // This is posted when the button is clicked and runs 2 s later, independent of
                // anything CleanBackgroundActivity does.
                handler.postDelayed(temperatureRunnable, 2000);
            }
        });
    }

    /**
     * Uses the same conversion as temperatureRunnable, but inside a try and without touching the
     * layouts.
     */
    public void showTemperature() {
        try {
            Intent i = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Battery temperature is reported in tenths of a degree Celsius
            int temp = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            float ftemp = ((float) temp / 10);
            if (a_2.with(getContext()).readBoolean("isTemp", false) == true) {
                tempText.setText(String.valueOf(Math.ceil((ftemp * 1.8 + 32 - 3))) + "°F");
            } else {
                tempText.setText(String.valueOf(ftemp - 3) + "°C");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPercentStore() {
        h sd = l.getSDCardInfo();
        h sys = l.getSystemSpaceInfo(getActivity());

        long freeMemory = 0, totalMemory = 0;
        // When sd is null, only sys's a and b are used; otherwise the two are added field by
        // field. The result is freeMemory, then "/", then totalMemory, each passed through
        // l.convertStorage.
        if (sd != null) {
            freeMemory = sd.a + sys.a;
            totalMemory = sd.b + sys.b;
        } else {
            freeMemory = sys.a;
            totalMemory = sys.b;
        }
        return l.convertStorage(freeMemory) + "/" + l.convertStorage(totalMemory);
    }
}
