/*
 * Shows a short toast from a string resource using the application context, so HstApplication must
 * exist first.
 */
package com.drabefen.fastmeetingcloud.util;

import android.widget.Toast;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class ToastUtils {

    public static void shortToast(int resId) {
        Toast.makeText(HstApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
