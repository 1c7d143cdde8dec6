/*
 * Touch handler for the character image. Pressing shows the pressed image for the current battery
 * stage and, if sound is on, plays that stage's sound. Lifting, cancelling or touching outside
 * restores the normal image.
 */
package org.garvivo.android.monchhichibattery;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activity.onButtonClicked();
                // CHARACTER_IMAGES is indexed by stage, with column 1 the pressed image and column
                // 0 the normal one. batteryStage must be a valid row or this lookup throws before
                // the sound switch runs.
                activity.kittyView.setImageResource(MainActivity.CHARACTER_IMAGES[activity.batteryStage][1]);
                if (PrefStore.getInstance().getSoundEnable()) {
                    // Stages 0 to 3 play the high, middle, low and empty sounds, and any other
                    // stage falls back to the high sound.
                    switch (activity.batteryStage) {
                        case 0:
                            SoundPlayer.getInstance().playHighBatterySound();
                            break;
                        case 1:
                            SoundPlayer.getInstance().playMiddleBatterySound();
                            break;
                        case 2:
                            SoundPlayer.getInstance().playLowBatterySound();
                            break;
                        case 3:
                            SoundPlayer.getInstance().playEmptyBatterySound();
                            break;
                        default:
                            SoundPlayer.getInstance().playHighBatterySound();
                            break;
                    }
                }
                // Consuming DOWN is what makes the view receive the later UP or CANCEL for this
                // gesture.
                return true;

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.kittyView.setImageResource(MainActivity.CHARACTER_IMAGES[activity.batteryStage][0]);
                return true;

            default:
                break;
        }

        // Other actions, such as MOVE, are not consumed.
        return false;
    }
}
