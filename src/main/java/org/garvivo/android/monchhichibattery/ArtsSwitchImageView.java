/*
 * Shows a switch image and animates it through three-frame sequences: switchOn and switchOff reset
 * frameIndex, mark the view as animating and post AnimateOnRunnable or AnimateOffRunnable through
 * DelayedTaskRunner after 250 ms. While animating is true, further switch calls return at once.
 * onSequence goes from the on image through an intermediate to the off image, and offSequence the
 * reverse.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ArtsSwitchImageView extends ImageView {
    static final int onSequence[] = new int[] {
            R.drawable.btn_switch_on,
            R.drawable.btn_switch_01,
            R.drawable.btn_switch_off
    };
    static final int offSequence[] = new int[] {
            R.drawable.btn_switch_off,
            R.drawable.btn_switch_01,
            R.drawable.btn_switch_on
    };

    /**
     * Package-visible along with animating, so the posted runnables can read and reset them.
     */
    int frameIndex = 0;
    boolean animating = false;

    public ArtsSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void animateOn() {
        DelayedTaskRunner.postDelayed(new AnimateOnRunnable(this), 250);
    }

    final void animateOff() {
        DelayedTaskRunner.postDelayed(new AnimateOffRunnable(this), 250);
    }

    public void showOffImage() {
        setImageResource(R.drawable.btn_switch_off);
    }

    public void showOnImage() {
        setImageResource(R.drawable.btn_switch_on);
    }

    public void switchOn() {
        if(animating){
            return;
        }
        frameIndex = 0;
        animating = true;
        animateOn();
    }

    public void switchOff() {
        if(animating){
            return;
        }
        frameIndex = 0;
        animating = true;
        animateOff();
    }
}
