/*
 * Wraps a FrameCallback as a Runnable, so each run() makes one onAdvance call.
 */
package org.garvivo.android.monchhichibattery;

class CallbackRunnable implements Runnable {
    private final FrameCallback callback;

    CallbackRunnable(FrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onAdvance();
    }
}
