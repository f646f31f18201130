/*
 * Inflates activity_main and fills its ViewPager from a FragmentPagerAdapter. TITLES gives both
 * the page count and each tab's title, and getItem maps the same positions to a new Home, Settings
 * or System info fragment.
 */
package com.android.cooler.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.cooler.fragment.HomeFragment;
import com.android.cooler.fragment.SettingsFragment;
import com.android.cooler.fragment.SystemInfoFragment;
import com.indiamobile.phonecooler.samsung.R;

/**
 * Main screen: the Home, Settings and System info pages, one swipe or tab apart.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Must match getItem's positions: getCount and getPageTitle read this array, but getItem
     * hard-codes 0 and 1, so any extra title would get a SystemInfoFragment.
     */
    private static final int[] TITLES = {R.string.tab_home, R.string.tab_settings, R.string.tab_system_info};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position yet, so each call returns a new instance.
                if (position == 0) {
                    return new HomeFragment();
                }
                return position == 1 ? new SettingsFragment() : new SystemInfoFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }
}
