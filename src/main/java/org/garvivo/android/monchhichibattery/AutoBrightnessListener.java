/*
 * Ties the auto-brightness toggle to the brightness slider. Checking it turns on the activity's
 * auto brightness and disables the slider. Unchecking turns auto brightness off, re-enables the
 * slider and applies the activity's stored brightness to this window.
 */
package org.garvivo.android.monchhichibattery;

import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

class AutoBrightnessListener implements CompoundButton.OnCheckedChangeListener {
    final BrightnessActivity activity;
    private final SeekBar seekBar;

    AutoBrightnessListener(BrightnessActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            this.activity.setAutoBrightness(true);
            this.seekBar.setEnabled(false);
            return;
        }
        this.activity.setAutoBrightness(false);
        this.seekBar.setEnabled(true);
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        // The stored value is on a 0-255 scale and the window takes 0.0-1.0, so 255 becomes 1.0
        // and 128 becomes about 0.50.
        lp.screenBrightness = this.activity.getScreenBrightness() / 255.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
