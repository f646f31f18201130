/*
 * Inflates fragment_system_info and returns it without binding views or adding listeners, so the
 * screen shows only what the layout itself holds.
 */
package com.android.cooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.indiamobile.phonecooler.samsung.R;

public class SystemInfoFragment extends Fragment {

    public SystemInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_system_info, container, false);

        return view;
    }
}
