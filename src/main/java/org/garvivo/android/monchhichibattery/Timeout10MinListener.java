/*
 * Handler for one timeout choice in the dialog. It checks RadioButton8, passes 600000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout10MinListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout10MinListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton8)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 600000 is 10 × 60 ×
        // 1000, which is ten minutes.
        this.activity.setScreenOffTimeout(600000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
