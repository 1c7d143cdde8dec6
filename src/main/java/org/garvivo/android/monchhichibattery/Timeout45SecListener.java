/*
 * Handler for one timeout choice in the dialog. It checks RadioButton3, passes 45000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout45SecListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout45SecListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton3)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 45000 is 45 × 1000,
        // which is forty-five seconds.
        this.activity.setScreenOffTimeout(45000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
