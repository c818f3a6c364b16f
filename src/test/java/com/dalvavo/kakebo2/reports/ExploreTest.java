package com.dalvavo.kakebo2.reports;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import app.model.Entry;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            KakeboDB.executor.execute(() -> { });
            ((java.util.concurrent.ExecutorService) KakeboDB.executor).submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KakeboDB db = KakeboDB.getInstance(app);
        db.getOpenHelper().getWritableDatabase();
        settle();
        Entry e = new Entry(); e.month = 1; e.day = 1; e.amount = -40; e.repeatIndex = 0; e.title = "spesa"; e.date = new Date();
        Entry i = new Entry(); i.month = 1; i.day = 9; i.amount = 1000; i.repeatIndex = 1; i.title = "stip"; i.date = new Date();
        ((java.util.concurrent.ExecutorService) KakeboDB.executor).submit(() -> { db.movimentoDao().insert(e); db.movimentoDao().insert(i); }).get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        settle();
        BottomNavigationView bar = activity.findViewById(R.id.bottomBar);
        bar.setSelectedItemId(R.id.action_panoramica);
        settle();
        System.out.println("=== TAB 3");
        print(activity.getWindow().getDecorView(), "");
        bar.setSelectedItemId(R.id.nav_budget);
        settle();
        System.out.println("=== TAB 4");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safe(v) : "";
        if (v instanceof TextView) System.out.println(ind + id + " '" + ((TextView) v).getText() + "'");
        else if (!id.isEmpty()) System.out.println(ind + id + " " + v.getClass().getSimpleName());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception ex) { return "#" + v.getId(); } }
}
