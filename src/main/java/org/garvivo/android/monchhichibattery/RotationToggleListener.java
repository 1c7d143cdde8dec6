/*
 * Saves the settings, then flips the activity's accelerometer rotation value. A stored 0 becomes 1
 * and the switch view's switchOff is called; any other value becomes 0 and switchOn is called.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class RotationToggleListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final ArtsSwitchImageView switchView;

    RotationToggleListener(BrightnessActivity activity, ArtsSwitchImageView switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSettings();
        if (this.activity.getAccelerometerRotation() == 0) {
            this.activity.setAccelerometerRotation(1);
            this.switchView.switchOff();
            return;
        }
        this.activity.setAccelerometerRotation(0);
        this.switchView.switchOn();
    }
}
