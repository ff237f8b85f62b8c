// Stand-in for the maker's library (README).
package com.drabefen.manager.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class ScreenUtils {

    public static void setContentViewWithOrientation(Activity activity, int layout) {
        activity.setRequestedOrientation(activity.getResources().getConfiguration().isLayoutSizeAtLeast(
                Configuration.SCREENLAYOUT_SIZE_LARGE) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.setContentView(layout);
    }
}
