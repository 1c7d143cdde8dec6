package org.garvivo.android.monchhichibattery;

/**
 * UpdateRunnable calls only update(); runInBackground() is left for other callers.
 */
public interface UpdateTask {
    boolean runInBackground();

    void update();
}
