/*
 * Runs as a WorkManager Worker. Each doWork builds one notification on the CHANNEL_ID channel,
 * posts it and reports success. Tapping the notification opens BackupActivity.
 */
package com.dalvavo.kakebo2.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalvavo.kakebo2.BackupActivity;
import com.dalvavo.kakebo2.R;

/**
 * The daily reminder MainActivity schedules at 20:15 (premium only): a notification on the
 * reminder channel that opens BackupActivity to save a backup.
 */
public class NotificationWorker extends Worker {

    /**
     * The builder posts to this channel id, so it must match the id the channel was registered
     * with.
     */
    public static final String CHANNEL_ID = "promemoria_backup";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, BackupActivity.class);
        // FLAG_IMMUTABLE is required when targeting Android 12 and later. Request code 0 with an
        // equal intent makes every run reuse the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_backup_title))
                .setContentText(context.getString(R.string.notification_backup_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 replaces the previous reminder instead of stacking one per run.
        NotificationManagerCompat.from(context).notify(1, builder.build());
        // Reports success even if the system did not show the notification, so WorkManager never
        // retries this run.
        return Result.success();
    }
}
