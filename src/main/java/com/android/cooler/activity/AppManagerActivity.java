/*
 * Reads the installed apps once from PackageLister into a field and shows their labels in a plain
 * one-line list. A tap maps the row position back to the same entry and opens the system app
 * details page for that package.
 */
package com.android.cooler.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.cooler.packages.PackageLister;

import java.util.ArrayList;

/**
 * Lists the installed apps by label; a tap opens that app's system details screen.
 */
public class AppManagerActivity extends ListActivity {
    /**
     * Must stay in the same order as the adapter's labels, because onListItemClick indexes it by
     * row position; sorting or filtering only one of the two would open the wrong app.
     */
    private ArrayList<PackageLister.PackageEntry> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packages = new PackageLister(this).getPackages();
        ArrayList<String> labels = new ArrayList<>();
        for (PackageLister.PackageEntry entry : packages) {
            labels.add(entry.label);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Uri.fromParts builds "package:<name>", the form ACTION_APPLICATION_DETAILS_SETTINGS
        // expects, e.g. package:com.example.game.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packages.get(position).packageName, null)));
    }
}
