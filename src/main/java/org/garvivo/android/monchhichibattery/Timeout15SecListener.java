/*
 * Handler for one timeout choice in the dialog. It checks RadioButton1, passes 15000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout15SecListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout15SecListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton1)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 15000 is 15 × 1000,
        // which is fifteen seconds.
        this.activity.setScreenOffTimeout(15000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
