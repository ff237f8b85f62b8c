// Stand-in for the analytics SDK, which can't be had: it logs each event.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {

    public static void onEvent(Context context, String event) {
        Log.i("UmsAgent", event);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
