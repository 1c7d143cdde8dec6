package org.garvivo.android.monchhichibattery;

/**
 * UpdateRunnable calls only update(); isReady() is left for other callers.
 */
public interface UpdateTask {
    boolean isReady();

    void update();
}
