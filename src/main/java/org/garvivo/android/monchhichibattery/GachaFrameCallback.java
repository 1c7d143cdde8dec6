/*
 * Advances a GachaAnimImageView's capsule animation by one frame per call, writing the view's
 * frameIndex, animating and listener fields directly. When the index reaches 10 it stops and
 * notifies the listener; below 10 it schedules the next frame.
 */
package org.garvivo.android.monchhichibattery;

class GachaFrameCallback implements FrameCallback {
    final GachaAnimImageView view;

    GachaFrameCallback(GachaAnimImageView view) {
        this.view = view;
    }

    @Override
    public void onAdvance() {
        this.view.frameIndex++;
        this.view.setImageResource(GachaAnimImageView.CAPSULE_IMAGES[this.view.frameIndex]);
        // frameIndex 10 is used to index CAPSULE_IMAGES before this check, so that array needs at
        // least 11 entries.
        if (this.view.frameIndex >= 10) {
            this.view.animating = false;
            if (this.view.listener != null) {
                this.view.listener.onFinished();
            }
        } else {
            this.view.setImageResource(GachaAnimImageView.CAPSULE_IMAGES[this.view.frameIndex]);
            this.view.scheduleNextFrame();
        }
    }
}
