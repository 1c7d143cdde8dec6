/*
 * Click handler that saves the activity's settings and then finishes the activity, so the save
 * happens before the screen closes.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class BrightnessCloseListener implements View.OnClickListener {
    final BrightnessActivity activity;

    BrightnessCloseListener(BrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
        this.activity.finish();
    }
}
