package com.dalvavo.kakebo2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.dalvavo.kakebo2.PinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        WorkManager.initialize(context, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build());
    }

    @After
    public void tearDown() {
        BillingClient.resetForTest();
    }

    /** Runs the reminder as MainActivity's daily request does, and returns how many notifications are posted. */
    private int runReminder() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotificationWorker.class);
        WorkManager.getInstance(context).enqueue(request);
        for (int i = 0; i < 100 && !WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void theBackupReminderIsPostedForAPremiumUserOnly() throws Exception {
        assertEquals(0, runReminder());

        // Premium as the app grants it: a purchase found by PinActivity's billing check at start.
        BillingClient.recordPurchaseForTest("premium", false);
        Robolectric.buildActivity(PinActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KakeboUtils.isRetryUntilSet(context));

        assertEquals(1, runReminder());
    }
}
