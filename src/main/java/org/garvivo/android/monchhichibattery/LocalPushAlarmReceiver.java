/*
 * Alarm receiver that reports how many widget items are enabled as an event, then cancels and
 * schedules again the daily alarm through AlarmScheduler.
 */
package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalPushAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		int count = WidgetItemRepository.getInstance().countEnabled();
		ArtsApplication.getInstance().sendClickEvent("Local_Push_WidgetItemCount", "ウィジェットアイテム数：" + count);

		// The cancel comes before the schedule, so this call leaves the daily alarm freshly
		// scheduled.
		AlarmScheduler.cancelDailyAlarm(context);
		AlarmScheduler.scheduleDailyAlarm(context);
	}
}
