/*
 * An immutable record of an app's package name, display name and info text; AppListAdapter looks
 * up the icon by packageName.
 */
package com.android.cooler.model;

/**
 * An installed app shown on the home screen.
 */
public class AppItem {
    public final String packageName;
    public final String name;
    public final String info;

    public AppItem(String packageName, String name, String info) {
        this.packageName = packageName;
        this.name = name;
        this.info = info;
    }
}
