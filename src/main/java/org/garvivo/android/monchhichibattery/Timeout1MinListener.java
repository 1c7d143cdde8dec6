/*
 * Handler for one timeout choice in the dialog. It checks RadioButton4, passes 60000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout1MinListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout1MinListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton4)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 60000 is 60 × 1000,
        // which is one minute.
        this.activity.setScreenOffTimeout(60000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
