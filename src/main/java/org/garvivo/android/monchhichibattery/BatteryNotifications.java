/*
 * Builds and removes this app's two notifications from battery state held in static fields of
 * MainService. The quick-launch notification (ID 1) is rebuilt in full on each showQuickLaunch
 * call. It carries a level-indexed small icon, a percentage label, a picture chosen by level band,
 * and six buttons that broadcast actions to QuickLaunchReceiver; passing a Service also makes it
 * the foreground notification. The low-battery alert (ID 2) is driven by
 * updateLowBatteryNotification, which compares the current level with the last one stored in
 * PrefStore and then saves the current level for the next call.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import org.garvivo.android.monchhichibattery.receiver.QuickLaunchReceiver;

public class BatteryNotifications {
    /**
     * Holds one drawable per whole percent, 101 entries, with index 0 for 0% through index 100 for
     * 100%. showQuickLaunch indexes it directly with MainService.batteryLevel, so that value must
     * lie in 0-100 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static int[] BATTERY_ICONS = {
			R.drawable.st_00, R.drawable.st_01, R.drawable.st_02, R.drawable.st_03, R.drawable.st_04, R.drawable.st_05, R.drawable.st_06, R.drawable.st_07, R.drawable.st_08, R.drawable.st_09,
			R.drawable.st_10, R.drawable.st_11, R.drawable.st_12, R.drawable.st_13, R.drawable.st_14, R.drawable.st_15, R.drawable.st_16, R.drawable.st_17, R.drawable.st_18, R.drawable.st_19,
			R.drawable.st_20, R.drawable.st_21, R.drawable.st_22, R.drawable.st_23, R.drawable.st_24, R.drawable.st_25, R.drawable.st_26, R.drawable.st_27, R.drawable.st_28, R.drawable.st_29,
			R.drawable.st_30, R.drawable.st_31, R.drawable.st_32, R.drawable.st_33, R.drawable.st_34, R.drawable.st_35, R.drawable.st_36, R.drawable.st_37, R.drawable.st_38, R.drawable.st_39,
			R.drawable.st_40, R.drawable.st_41, R.drawable.st_42, R.drawable.st_43, R.drawable.st_44, R.drawable.st_45, R.drawable.st_46, R.drawable.st_47, R.drawable.st_48, R.drawable.st_49,
			R.drawable.st_50, R.drawable.st_51, R.drawable.st_52, R.drawable.st_53, R.drawable.st_54, R.drawable.st_55, R.drawable.st_56, R.drawable.st_57, R.drawable.st_58, R.drawable.st_59,
			R.drawable.st_60, R.drawable.st_61, R.drawable.st_62, R.drawable.st_63, R.drawable.st_64, R.drawable.st_65, R.drawable.st_66, R.drawable.st_67, R.drawable.st_68, R.drawable.st_69,
			R.drawable.st_70, R.drawable.st_71, R.drawable.st_72, R.drawable.st_73, R.drawable.st_74, R.drawable.st_75, R.drawable.st_76, R.drawable.st_77, R.drawable.st_78, R.drawable.st_79,
			R.drawable.st_80, R.drawable.st_81, R.drawable.st_82, R.drawable.st_83, R.drawable.st_84, R.drawable.st_85, R.drawable.st_86, R.drawable.st_87, R.drawable.st_88, R.drawable.st_89,
			R.drawable.st_90, R.drawable.st_91, R.drawable.st_92, R.drawable.st_93, R.drawable.st_94, R.drawable.st_95, R.drawable.st_96, R.drawable.st_97, R.drawable.st_98, R.drawable.st_99,
			R.drawable.st_100
	};
    /**
     * The charge image wins whenever the battery is charging. Otherwise levels fall into bands of 25:
     * 0-24, 25-49 and 50-74. Everything else, 75 and up included, gets the fourth image.
     */
    private static int batteryIconFor(int level) {
        // Examples: charging at 10% gives the charge image. When not charging, 24 gives image 1,
        // 25 gives image 2 and 74 gives image 3; a negative level such as -1 matches no band and
        // gets image 4.
        if (MainService.chargeState == BatteryManager.BATTERY_STATUS_CHARGING) return R.drawable.img_quick_launch_battery_charge;
        if (level >= 0 && level <= 24) return R.drawable.img_quick_launch_battery_1;
        if (level >= 25 && level <= 49) return R.drawable.img_quick_launch_battery_2;
        if (level >= 50 && level <= 74) return R.drawable.img_quick_launch_battery_3;
        return R.drawable.img_quick_launch_battery_4;
    }

    /**
     * Reacts only to moves of exactly one step across 60, 40 or 20, and only when that threshold's
     * PrefStore switch is on. A drop from 41 to 40 posts the alert titled with 40. A jump from 62
     * to 59 crosses 60 but matches no pair, so no alert is shown.
     */
    public static void updateLowBatteryNotification(Context context) {
        int level = MainService.batteryLevel;
        PrefStore pref = PrefStore.getInstance();
        int lastLevel = pref.getLastBattery();

		if (lastLevel == 61 && level == 60) {
			if (PrefStore.getInstance().getAlert60()) {
                showLowBatteryNotification(context, 60, R.drawable.img_low_battery_notification_60);
			}
		} else if (lastLevel == 41 && level == 40) {
			if (PrefStore.getInstance().getAlert40()) {
                showLowBatteryNotification(context, 40, R.drawable.img_low_battery_notification_40);
			}
		} else if (lastLevel == 21 && level == 20) {
			if (PrefStore.getInstance().getAlert20()) {
                showLowBatteryNotification(context, 20, R.drawable.img_low_battery_notification_20);
			}
		}

		// Every one of these rises cancels ID 2, whichever alert is showing, because there is only
		// one alert slot. For example, a rise from 60 to 61 with the 60 switch on also removes an
		// alert that was posted at 20.
		if (lastLevel == 60 && level == 61) {
			if (PrefStore.getInstance().getAlert60()) {
                cancelLowBatteryNotification(context);
			}
		} else if (lastLevel == 40 && level == 41) {
			if (PrefStore.getInstance().getAlert40()) {
                cancelLowBatteryNotification(context);
			}
		} else if (lastLevel == 20 && level == 21) {
			if (PrefStore.getInstance().getAlert20()) {
                cancelLowBatteryNotification(context);
			}
		}

        // The level is saved on every call, including calls that showed or cancelled nothing, so
        // the next call compares against this reading; without it, transitions would be missed or
        // repeated.
        pref.setLastBattery(level);
	}

    /**
     * Posts under ID 2, the same ID that cancelLowBatteryNotification removes, so a new alert
     * replaces any earlier one instead of stacking.
     */
    private static void showLowBatteryNotification(Context context, int threshold, int icon) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("notification_low_battery");
        // Tapping the alert opens MainActivity with the action notification_low_battery.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		// String.format fills the title resource with the threshold as its argument, for example
		// 40.
		String title = String.format(context.getString(R.string.notification_low_battery_title), threshold);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(contentIntent);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(context.getString(R.string.notification_low_battery_text));
        // A zero timestamp is set instead of the post time; showQuickLaunch does the same, and
        // auto-cancel below removes the alert once it is tapped.
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(2, notification);
	}

    /**
     * Each call rebuilds the RemoteViews and every click binding from scratch and re-posts ID 1,
     * so it replaces the previous quick-launch notification rather than adding another.
     */
    public static void showQuickLaunch(Context context, Service service) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_quick_launch);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(BATTERY_ICONS[MainService.batteryLevel]);
        builder.setContent(rv);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(0L);
        // As an ongoing notification it cannot be swiped away by the user; hideQuickLaunch is what
        // removes it.
        builder.setOngoing(true);

        bindQuickAction(context, rv, R.id.LayoutBattery, "action_quick_battery");
        bindQuickAction(context, rv, R.id.LayoutTaskkill, "action_quick_taskkill");
        bindQuickAction(context, rv, R.id.LayoutAlarm, "action_quick_alarm");
        bindQuickAction(context, rv, R.id.LayoutCalc, "action_quick_calc");
        bindQuickAction(context, rv, R.id.LayoutMemo, "action_quick_memo");

        // 86400000 ms is 24 hours. Because of Math.abs, a stored time more than 24 hours in the
        // future counts the same as one more than 24 hours in the past. A tap 25 hours ago shows
        // the badge and binds the badge action; a tap 2 hours ago hides it.
        long now = System.currentTimeMillis();
        long last = PrefStore.getInstance().getLastGachaTapTime();
        if (Math.abs(now - last) > 86400000L) {
            rv.setViewVisibility(R.id.ImageBadge, View.VISIBLE);
            bindQuickAction(context, rv, R.id.LayoutGacha, "action_quick_gacha_badge");
        } else {
            rv.setViewVisibility(R.id.ImageBadge, View.GONE);
            bindQuickAction(context, rv, R.id.LayoutGacha, "action_quick_gacha");
        }

        // The label and the picture come from the same level, so 37 shows "37%" with image 2
        // unless the battery is charging.
        rv.setTextViewText(R.id.TextBattery, MainService.batteryLevel + "%");
        rv.setImageViewResource(R.id.ImageBattery, batteryIconFor(MainService.batteryLevel));

        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, notification);

        // When a Service is passed, the same ID 1 notification also becomes its foreground
        // notification; with null it is only posted.
        if (service != null) {
            service.startForeground(1, notification);
		}
	}

    private static void bindQuickAction(Context context, RemoteViews rv, int viewId, String action) {
        Intent intent = new Intent(context, QuickLaunchReceiver.class);
        intent.setAction(action);
        // Every button uses request code 0. Their PendingIntents stay distinct only because the
        // actions differ.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(viewId, pendingIntent);
	}

    /**
     * Removes only the low-battery alert (ID 2); the quick-launch notification, ID 1, is left in
     * place.
     */
    public static void cancelLowBatteryNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(2);
	}

    /**
     * stopForeground(true) removes the service's foreground notification, and the explicit cancel
     * of ID 1 also covers calls made with a null service.
     */
    public static void hideQuickLaunch(Context context, Service service) {
        if (service != null) {
            service.stopForeground(true);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1);
	}
}
