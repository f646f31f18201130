/*
 * An ArrayAdapter over AppItem whose cell is the inflated layout itself, cast to ImageView. Each
 * cell shows the icon that PackageManager returns for the item's package name.
 */
package com.android.cooler.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.cooler.model.AppItem;

import java.util.List;

/**
 * Shows each app's icon in a cell inflated from the given layout.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> {
    /**
     * Kept because ArrayAdapter's own resource id is private. The layout's root must be an
     * ImageView, or the cast in getView throws.
     */
    private final int resource;

    public AppListAdapter(Context context, int resource, List<AppItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the list passes one. Otherwise it inflates with
        // attachToRoot false, so the parent's layout params apply but the list adds the view
        // itself.
        ImageView icon = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        try {
            icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(getItem(position).packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }
}
