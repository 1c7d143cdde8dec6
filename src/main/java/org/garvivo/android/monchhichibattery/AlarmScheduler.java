/*
 * Schedules or cancels one wake-up alarm a day ahead that sends a broadcast with a fixed action.
 * Both public methods build their PendingIntent through the same helper, so the cancel call
 * matches exactly what the schedule call set.
 */
package org.garvivo.android.monchhichibattery;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {

    public static void scheduleDailyAlarm(final Context context) {
        // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, which still fits in an int before it is
        // widened to long.
        final long onedayMS = 24 * 60 * 60 * 1000;
        final long now = System.currentTimeMillis();
        final long triggerTime = now + onedayMS;    // 一日後に通知

        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set registers a one-shot alarm, and calling it again with a matching PendingIntent
        // replaces the earlier alarm rather than adding a second one.
        alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmIntent(context));
    }

    public static void cancelDailyAlarm(final Context context) {
        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(createAlarmIntent(context));
    }

    private static PendingIntent createAlarmIntent(final Context context) {
        final Intent intent = new Intent();
        intent.setAction("org.garvivo.android.monchhichibattery.alarm.ALARM_LOCALPUSH");
        // Request code 0 and the fixed action make every call produce a matching PendingIntent,
        // which is what lets cancelDailyAlarm find the scheduled one; FLAG_UPDATE_CURRENT reuses
        // an existing one.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pending;
    }
}
