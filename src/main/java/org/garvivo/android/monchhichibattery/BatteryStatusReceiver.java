/*
 * Handles system battery broadcasts for the service. On a battery change it stores the level and
 * charge status in MainService's static fields, sends a private in-app broadcast, notifies each
 * widget provider that has a widget placed, and refreshes the notifications when they are enabled.
 * On power connection it may open a charging popup activity, at most once in about four hours,
 * with the last time kept in PrefStore.
 */
package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryStatusReceiver extends BroadcastReceiver {
    final MainService service;

    BatteryStatusReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // The level is clamped to 0–100, and a missing extra gives 0. For example, a raw 120
            // is stored as 100 and -1 as 0.
            MainService.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            if (MainService.batteryLevel < 0) {
                MainService.batteryLevel = 0;
            }
            if (MainService.batteryLevel > 100) {
                MainService.batteryLevel = 100;
            }
            // The static fields are written before any broadcast goes out, so receivers read the
            // current values.
            MainService.chargeState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

            // アプリ内に残量が変化したことを通知
            Intent battIntent = new Intent("org.garvivo.android.monchhichibattery.action.BATTERY_CHANGED");
            // setPackage limits delivery to receivers in this app's own package.
            battIntent.setPackage(service.getPackageName());
            service.sendBroadcast(battIntent);

            if (MainService.hasPesoWidget(context)) {
                // An explicit component intent reaches each widget provider directly, and each
                // provider is sent one only if such a widget exists.
                Intent widgetIntent = new Intent(context, PesoWidgetProvider.class);
                widgetIntent.setAction("org.garvivo.android.monchhichibattery.action.BATTERY_CHANGED");
                service.sendBroadcast(widgetIntent);
            }
            if (MainService.hasPesoWidget2(context)) {
                Intent widgetIntent = new Intent(context, PesoWidgetProvider2.class);
                widgetIntent.setAction("org.garvivo.android.monchhichibattery.action.BATTERY_CHANGED");
                service.sendBroadcast(widgetIntent);
            }

            if (PrefStore.getInstance().getNotification()) {
                BatteryNotifications.showQuickLaunch(service.getApplicationContext(), service);
                BatteryNotifications.updateLowBatteryNotification(service.getApplicationContext());
            }

        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            if (PrefStore.getInstance().getChargingPopupEnable()) {
                // 約４時間間隔で表示
                final long span = 60 * 60 * 4 * 1000;
                final long last = PrefStore.getInstance().getLastTimeChargingPopup();
                final long now = System.currentTimeMillis();
                // Because of abs, the popup also shows when the stored time is more than four
                // hours ahead of the current clock.
                if (Math.abs(now - last) > span) {
                    // The time is saved before the activity starts, so repeated connect events
                    // within the span do nothing.
                    PrefStore.getInstance().setLastTimeChargingPopup(now);
                    Intent popupIntent = new Intent(context, BatteryChargeActivity.class);
                    // NEW_TASK is needed to start an activity from a receiver's context, and
                    // NO_HISTORY keeps the popup out of the back stack once the user leaves it.
                    popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(popupIntent);
                }
            }
        }
    }
}
