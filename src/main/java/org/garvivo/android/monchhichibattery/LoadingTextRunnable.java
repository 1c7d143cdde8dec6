/*
 * Sets the activity's loading label to "Loading N%" from a fixed progress value, so 42 gives
 * "Loading 42%".
 */
package org.garvivo.android.monchhichibattery;

class LoadingTextRunnable implements Runnable {
    final AppActivity activity;
    private final int progress;

    LoadingTextRunnable(AppActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.activity.loadingText.setText("Loading " + this.progress + "%");
    }
}
