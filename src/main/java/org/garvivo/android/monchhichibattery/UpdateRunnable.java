package org.garvivo.android.monchhichibattery;

/**
 * Runs the task's update() on each run; runInBackground() is never checked here.
 */
class UpdateRunnable implements Runnable {
    final TaskThread host;
    private final UpdateTask task;

    UpdateRunnable(TaskThread host, UpdateTask task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.update();
    }
}
