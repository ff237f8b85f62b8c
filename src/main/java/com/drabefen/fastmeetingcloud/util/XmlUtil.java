/*
 * Returns true only on the first call for the app's default preferences, and marks the flag false
 * on every call. For example, the first call gives true and each later call gives false.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class XmlUtil {

    public static boolean isFirstShowTryoutDialog(Context context) {
        SharedPreferences local = PreferenceManager.getDefaultSharedPreferences(context);
        boolean first = local.getBoolean("first_show_tryout_dialog", true);
        local.edit().putBoolean("first_show_tryout_dialog", false).apply();
        return first;
    }
}
