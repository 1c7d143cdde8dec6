/*
 * Image view that plays a capsule animation one frame at a time. startAnimation shows the first
 * entry of CAPSULE_IMAGES and posts a GachaFrameCallback through DelayedTaskRunner every 200 ms.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GachaAnimImageView extends ImageView {
    /**
     * Repeated entries hold an image on screen for several 200 ms steps. The first image holds for
     * six steps and the last for three, across eleven frames.
     */
    static final int[] CAPSULE_IMAGES = {
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_01,
            R.drawable.img_capsule_02,
            R.drawable.img_capsule_03,
            R.drawable.img_capsule_04,
            R.drawable.img_capsule_04,
            R.drawable.img_capsule_04,
    };
    int frameIndex = 0;
    boolean animating = false;
    AnimationEndCallback listener = null;

    public GachaAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void scheduleNextFrame() {
        DelayedTaskRunner.postDelayed(new GachaFrameCallback(this), 200L);
    }

    public void startAnimation() {
        // A second start while one is running is ignored, so the frame index is not reset part way
        // through.
        if(animating) {
            return;
        }
        frameIndex = 0;
        animating = true;

        this.setImageResource(CAPSULE_IMAGES[frameIndex]);
        this.scheduleNextFrame();
    }

    public void setOnListener(AnimationEndCallback listener) {
        this.listener = listener;
    }
}
