/*
 * Receiver that asks the main activity to refresh its battery display on any broadcast it is
 * registered for, without looking at the action.
 */
package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBatteryReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBatteryReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshBattery();
    }
}
