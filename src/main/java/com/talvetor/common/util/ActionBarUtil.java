/*
 * Replaces an ActionBarSherlock bar's standard home and title with one inflated custom view. The
 * view holds a logo button, a title and a next-step text, and both clickable parts report to a
 * single OnClickListener.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.palm.xianshizhongxinhospital.R;

public class ActionBarUtil {

    /**
     * Shows a custom bar: the logo as home button, the title and the next-step text. Both
     * buttons go to listener, or to the activity when it is null.
     */
    public static <T extends Activity & OnClickListener> void setupActionBar(T activity,
            ActionBar actionBar, Drawable logo, String title, String nextText,
            OnClickListener listener) {
        // Inflating from the bar's themed context gives the custom view the bar's theme rather
        // than the activity's.
        View view = LayoutInflater.from(actionBar.getThemedContext())
                .inflate(R.layout.actionbar, null);
        ImageView home = view.findViewById(R.id.actionbar_home_btn);
        home.setImageDrawable(logo);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(title);
        TextView next = view.findViewById(R.id.actionbar_next_step);
        next.setText(nextText);
        // The type bound makes the activity itself a listener, so it can be the fallback. Screens
        // that pass null then tell the two buttons apart by view id in their own onClick.
        OnClickListener target = listener != null ? listener : activity;
        home.setOnClickListener(target);
        next.setOnClickListener(target);
        // Turning off the built-in home and title leaves the custom view as the bar's only
        // content.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
    }
}
