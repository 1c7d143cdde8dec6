/*
 * Click handler that saves the activity's settings and then cancels the given dialog. Unlike
 * BrightnessCloseListener, it leaves the activity open.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class BrightnessDismissListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final AdDialog dialog;

    BrightnessDismissListener(BrightnessActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
        this.dialog.cancel();
    }
}
