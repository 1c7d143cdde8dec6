/*
 * Records the slider's progress while it moves and applies brightness only when the touch ends,
 * both storing it on the activity and setting it on this window.
 */
package org.garvivo.android.monchhichibattery;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessActivity activity;
    private int progress;

    BrightnessSeekListener(BrightnessActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.progress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is offset by 30, so progress 0 gives 30 of 255 (about 0.118 on the window) and
        // progress 225 gives 255, which is 1.0.
        this.activity.setScreenBrightness(this.progress + 30);
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.screenBrightness = (this.progress + 30) / 255.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
