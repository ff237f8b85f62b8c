/*
 * Forwards a click to onNoRepeatClick at most once per second for each listener instance. Ignored
 * clicks do not restart the wait: with clicks at 5000, 5400 and 6000 ms, the first and third pass.
 */
package com.drabefen.fastmeetingcloud.callback;

import android.os.SystemClock;
import android.view.View;

public abstract class NoRepeatClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = -MIN_CLICK_INTERVAL; // the first click always passes

    protected abstract void onNoRepeatClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onNoRepeatClick(view);
        }
    }
}
