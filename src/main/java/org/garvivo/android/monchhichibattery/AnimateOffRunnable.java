package org.garvivo.android.monchhichibattery;

/**
 * Same steps as AnimateOnRunnable, through offSequence.
 */
class AnimateOffRunnable extends AnimateOnRunnable {
    AnimateOffRunnable(ArtsSwitchImageView view) {
        super(view, ArtsSwitchImageView.offSequence);
    }
}
