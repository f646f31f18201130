/*
 * Only the two-argument constructor exists, the one layout inflation calls, so this view can be
 * built from XML but not with new ToolsView(context).
 */
package com.android.cooler.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A tool tile on the home screen; its children come from the layout.
 */
public class ToolsView extends LinearLayout {
    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
