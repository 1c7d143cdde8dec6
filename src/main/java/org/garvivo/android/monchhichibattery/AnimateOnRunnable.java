package org.garvivo.android.monchhichibattery;

/**
 * Steps the switch through its sequence, one frame each 250 ms, and clears animating after the
 * last frame so the next switch call runs.
 */
class AnimateOnRunnable implements Runnable {
    final ArtsSwitchImageView view;
    private final int[] sequence;

    AnimateOnRunnable(ArtsSwitchImageView view) {
        this(view, ArtsSwitchImageView.onSequence);
    }

    AnimateOnRunnable(ArtsSwitchImageView view, int[] sequence) {
        this.view = view;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        view.setImageResource(sequence[view.frameIndex]);
        view.frameIndex++;
        if (view.frameIndex < sequence.length) {
            DelayedTaskRunner.postDelayed(this, 250);
        } else {
            view.animating = false;
        }
    }
}
