/*
 * Started service that, on each start request, stops synthesis and clears all notifications posted
 * by the app. Binding is not supported, the create and destroy callbacks only call super, and the
 * three PlayerHost status callbacks are empty.
 */
package com.ralrelix.createmusic.frequencygenerator.portretversion;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.util.AdHelper;

import notification.NotificationHelper;

import playback.PlayerHost;

public class PlayBackService extends Service implements PlayerHost {
    public PlayBackService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can only be used through start requests.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdHelper.stopSynth();

        NotificationHelper nm = new NotificationHelper(this);

        nm.notificationManager.cancelAll();
        // On API 19 and below, a cancel-all task for this package is also posted to the
        // side-channel manager's handler.
        if (Build.VERSION.SDK_INT <= 19) {
            NotificationHelper.CancelAllTask cancelTask = new NotificationHelper.CancelAllTask(getPackageName());
            // on old API levels the cancel request also goes through the side channel
            synchronized (NotificationHelper.LOCK) {
                // The shared side-channel manager is created lazily on first use. This happens
                // inside LOCK, so two callers that synchronize on it cannot both create one.
                if (NotificationHelper.sideChannelManager == null) {
                    NotificationHelper.sideChannelManager = new NotificationHelper.SideChannelManager(getApplicationContext());
                }
                NotificationHelper.sideChannelManager.handler.obtainMessage(0, cancelTask).sendToTarget();
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed until a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void setRedStatus() {

    }

    @Override
    public void setBlueStatus() {

    }

    @Override
    public void setGreenStatus() {

    }
}
