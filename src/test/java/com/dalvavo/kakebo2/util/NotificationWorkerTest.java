/*
 * Runs NotificationWorker through a real WorkManager and checks the notification it posts. setUp
 * gives WorkManager single-thread executors, so the work runs on a background thread while the
 * test polls its state and idles the main looper. The result is read from Robolectric's shadow
 * NotificationManager.
 */
package com.dalvavo.kakebo2.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dalvavo.kakebo2.BackupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Must run before any getInstance call. Both executors are real single threads, so the
        // work runs apart from the test thread.
        WorkManager.initialize(context, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** Runs the reminder as MainActivity's daily request does, and returns how many notifications are posted. */
    private int runReminder() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotificationWorker.class);
        WorkManager.getInstance(context).enqueue(request);
        // Polls up to 100 times, 10 ms apart, about a second in all, idling the main looper each
        // round so anything the worker posted there runs. get() blocks on the future for the
        // current state.
        for (int i = 0; i < 100 && !WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails if the work did not succeed, or was still running when the polling stopped.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
        // Counts every notification the shadow manager holds during this test.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void theBackupReminderPostsANotificationThatOpensTheBackup() throws Exception {
        assertEquals(1, runReminder());
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // getSavedIntent gives the Intent the PendingIntent was built from, so its component shows
        // which screen a tap opens.
        assertEquals(BackupActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
