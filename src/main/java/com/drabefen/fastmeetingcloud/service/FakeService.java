/*
 * Each start claims the foreground with FSLiveService.NOTIFICATION_ID. stopForeground(true) then
 * removes that notification, and the service stops itself.
 */
package com.drabefen.fastmeetingcloud.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Takes FSLiveService's notification away. */
public class FakeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(FSLiveService.NOTIFICATION_ID, new Notification());
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY: the system does not recreate the service if it is killed after this
        // start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
