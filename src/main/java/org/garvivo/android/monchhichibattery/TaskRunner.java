package org.garvivo.android.monchhichibattery;

/**
 * Runs a task's runInBackground() on a background thread and, when it returns true, its update()
 * on the main thread.
 */
public class TaskRunner {
    public static void execute(UpdateTask task) {
        new TaskThread(task).start();
    }
}
