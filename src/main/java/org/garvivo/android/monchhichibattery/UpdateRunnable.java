package org.garvivo.android.monchhichibattery;

/**
 * Runs the task's update() on each run; isReady() is never checked here.
 */
class UpdateRunnable implements Runnable {
    final ServiceHost host;
    private final UpdateTask task;

    UpdateRunnable(ServiceHost host, UpdateTask task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.update();
    }
}
