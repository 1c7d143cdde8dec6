/*
 * Handler for one timeout choice in the dialog. It checks RadioButton2, passes 30000 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout30SecListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    Timeout30SecListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton2)).setChecked(true);
        // Read in milliseconds, like the system SCREEN_OFF_TIMEOUT value, 30000 is 30 × 1000,
        // which is thirty seconds.
        this.activity.setScreenOffTimeout(30000);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
