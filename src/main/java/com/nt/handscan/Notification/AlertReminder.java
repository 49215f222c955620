/*
 * Runs for each alarm broadcast it receives. On Android 8 and later it first makes sure the
 * notification channel exists, then posts one notification whose tap opens splash and which
 * dismisses itself when tapped.
 */
package com.nt.handscan.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nt.handscan.R;
import com.nt.handscan.splash;

/**
 * Receives the daily alarms that reminder sets and posts a notification reminding to wash and scan
 * the hands; tapping it opens the app at its launcher screen.
 */
public class AlertReminder extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; calling this again with an existing id does not add a
        // second channel, so it can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification reuses one PendingIntent
        // and refreshes its extras.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, splash.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // A fixed notification id means each new alarm replaces the previous reminder rather than
        // adding another.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
