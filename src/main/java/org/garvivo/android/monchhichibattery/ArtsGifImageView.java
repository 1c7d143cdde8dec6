/*
 * Plays a frame animation from drawable ids, showing each frame for its matching delay by posting
 * frameRunnable on a Handler. setFrames shows the first frame, start moves on and begins posting,
 * and stop cancels any pending post. Removing callbacks before each post keeps at most one tick
 * pending.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ArtsGifImageView extends ImageView {
    private final Handler handler = new Handler();
    private final Runnable frameRunnable = new GifFrameTicker(this);

    int frameIndex = 0;
    private boolean looping = true;
    private boolean running = false;

    private int[] frames;
    private int[] delays;

    public ArtsGifImageView(Context context) {
        super(context);
    }

    public ArtsGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When frameIndex has passed the end it wraps to 0; if looping is off it shows the first frame
     * and stops posting. Otherwise it schedules the next tick after delays[frameIndex], so delays
     * must be at least as long as frames.
     */
    final void showNextFrame() {
        if (frames == null) {
            return;
        }
        if(frameIndex >= frames.length) {
            frameIndex = 0;
            if(!looping) {
                this.setImageResource(frames[frameIndex]);
                this.handler.removeCallbacks(this.frameRunnable);
                running = false;
                return;
            }
        }
        this.setImageResource( frames[ frameIndex ] );
        this.handler.removeCallbacks(this.frameRunnable);
        this.handler.postDelayed(this.frameRunnable, delays[frameIndex]);
    }

    /**
     * Shows frame 0 at once, so frames must be non-empty.
     */
    public void setFrames(int[] frames, int[] delays) {
        this.frames = frames;
        this.delays = delays;
        this.frameIndex = 0;
        this.setImageResource( this.frames[ this.frameIndex ] );
    }

    public boolean start() {
        if (frames == null || delays == null) {
            return false;
        }
        // Advances first because setFrames already shows frame 0: with three frames, start shows
        // frame 1 for delays[1].
        this.frameIndex++;
        this.looping = true;
        this.running = true;
        this.showNextFrame();
        return true;
    }

    /**
     * Resets frameIndex to 0 without changing the image, so the current frame stays on screen.
     */
    public boolean stop() {
        this.handler.removeCallbacks(this.frameRunnable);
        this.frameIndex = 0;
        this.running = false;
        return true;
    }
}
