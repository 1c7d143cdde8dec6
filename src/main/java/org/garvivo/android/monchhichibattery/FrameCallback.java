/*
 * Single-method callback that GachaFrameCallback implements to advance an animation frame.
 */
package org.garvivo.android.monchhichibattery;

public interface FrameCallback {
    void onAdvance();
}
