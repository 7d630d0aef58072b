/*
 * Base type for the app's screens, adding RoboGuice injection to ActionBarSherlock activities.
 */
package com.talvetor.common.baseclass;

import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockActivity;

public class BaseActivity extends RoboSherlockActivity {
}
