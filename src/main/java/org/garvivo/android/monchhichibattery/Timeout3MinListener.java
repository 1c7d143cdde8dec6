/*
 * Handler for one timeout choice in the dialog. It checks RadioButton6, passes 180000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout3MinListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout3MinListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton6)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 180000 is 3 × 60 × 1000,
        // which is three minutes.
        this.activity.setScreenOffTimeout(180000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
