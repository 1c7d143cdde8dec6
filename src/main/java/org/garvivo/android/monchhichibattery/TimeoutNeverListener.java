/*
 * Handler for the last timeout choice in the dialog. It checks RadioButton9, passes -1 to
 * setScreenOffTimeout, refreshes the timeout text and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.RadioButton;

class TimeoutNeverListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final AdDialog dialog;

    TimeoutNeverListener(BrightnessActivity activity, View view, AdDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) this.view.findViewById(R.id.RadioButton9)).setChecked(true);
        // -1 is also the fallback that ScreenTimeoutListener passes when the system setting cannot
        // be read, so both paths give the activity the same value.
        this.activity.setScreenOffTimeout(-1);
        this.activity.updateSleepTimeoutText();
        this.dialog.cancel();
    }
}
