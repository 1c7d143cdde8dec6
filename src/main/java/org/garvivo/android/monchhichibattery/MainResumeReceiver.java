package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the battery display on any broadcast it receives; the intent is not inspected.
 */
class MainResumeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainResumeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshBattery();
    }
}
