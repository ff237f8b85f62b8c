/*
 * onCreate puts this service in the foreground with a bare Notification under NOTIFICATION_ID,
 * then starts FakeService, which uses the same id. Binding is not supported: onBind returns null.
 */
package com.drabefen.fastmeetingcloud.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FSLiveService extends Service {
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, new Notification());
        startService(new Intent(this, FakeService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
