/*
 * Shows the temperature unit flag "isTemp", read and written through a_2, and lets the user toggle
 * it. HomeFragment reads the same flag to choose °F (true) or °C (false, which is also the value
 * when unset). onCreateView binds the views, wires the click listener, then sets the label from
 * the stored flag. Each tap flips the stored flag and the label together.
 */
package com.android.cooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.a.a.a_2;
import com.indiamobile.phonecooler.samsung.R;

public class SettingsFragment extends Fragment {
    private TextView tempStatusText;
    private LinearLayout tempUnitLayout;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        bindViews(v);
        // controlView uses tempUnitLayout, so bindViews has to run before it.
        controlView();

        if (a_2.with(getContext()).readBoolean("isTemp", false) == true) {
            tempStatusText.setText(R.string.str_F);
        } else {
            tempStatusText.setText(R.string.str_C);
        }
        return v;
    }


    private void bindViews(View v) {
        tempStatusText = v.findViewById(R.id.tempStatus);
        tempUnitLayout = v.findViewById(R.id.tempUnit);
    }

    public void controlView() {
        tempUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default false, a device that never stored the flag starts in Celsius,
                // and the first tap stores true and switches to Fahrenheit.
                if (a_2.with(getContext()).readBoolean("isTemp", false)) {
                    a_2.with(getContext()).writeBoolean("isTemp", false);
                    tempStatusText.setText(R.string.str_C);
                } else {
                    a_2.with(getContext()).writeBoolean("isTemp", true);
                    tempStatusText.setText(R.string.str_F);
                }
            }
        });
    }
}
