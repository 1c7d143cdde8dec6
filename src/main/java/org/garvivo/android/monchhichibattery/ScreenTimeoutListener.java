/*
 * Saves the settings, reads the system screen-off timeout in milliseconds and opens the activity's
 * timeout dialog with it. If the setting is missing or not an int, -1 is passed instead.
 */
package org.garvivo.android.monchhichibattery;

import android.provider.Settings;
import android.view.View;

class ScreenTimeoutListener implements View.OnClickListener {
    final BrightnessActivity activity;

    ScreenTimeoutListener(BrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
        int timeout = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        this.activity.showSleepTimeoutDialog(timeout);
    }
}
