/*
 * Posts and removes a single ongoing notification, always under the same id, so posting again
 * replaces it and Cancel_notification removes it whatever number it showed. From API level O on,
 * notifications need a channel, so the channel is created on every send; creating an existing
 * channel again leaves it unchanged.
 */
package com.renteRo.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renteRo.Activity.CallActivity;

/** The ongoing-call notification: a tap on it brings back the call screen. */
public class Notification_Bar_Call {
    private static final String CHANNEL_ID = "ongoing_call";
    private static final int NOTIFICATION_ID = 1;

    public static void sendNotification(Context context, String number) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Ongoing call", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, CallActivity.class);
        // SINGLE_TOP reuses a CallActivity that is already on top instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with the same intent means every send gets the same PendingIntent back,
        // and FLAG_IMMUTABLE stops whoever fires it from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle("Ongoing call")
                .setContentText(number)
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void Cancel_notification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
