/*
 * Keeps the running application in a static field and, on create, initialises PrefStore with the
 * application context, starts MainService, loads the widget items, starts the sound player and
 * schedules the daily alarm, in that order. getInstance returns null until onCreate has run.
 * onTerminate stops the sound player.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ArtsApplication extends Application {
    private static ArtsApplication instance = null;

    public static ArtsApplication getInstance() {
        return instance;
    }

    private void initDependencies() {
        AlarmScheduler.scheduleDailyAlarm(this);
    }

    Tracker tracker;

    /**
     * Creates the analytics tracker on first use; synchronized so concurrent callers get the same
     * single tracker instead of racing to build two.
     */
    public synchronized Tracker getTracker() {
        if(tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-00000000-0");
        }
        return tracker;
    }

    /**
     * Sends an event under the fixed category "Click" with the given action and label.
     */
    public void sendClickEvent(String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory("Click").setAction(action).setLabel(label).build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefStore.getInstance().init(getApplicationContext());

        startService(new Intent(getApplicationContext(), MainService.class));
        WidgetItemRepository.getInstance().load();
        SoundPlayer.getInstance().start(getApplicationContext());
        initDependencies();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SoundPlayer.getInstance().stop();
    }
}
