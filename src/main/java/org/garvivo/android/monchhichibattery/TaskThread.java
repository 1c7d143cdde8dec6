package org.garvivo.android.monchhichibattery;

/**
 * The background thread of one task run by TaskRunner.
 */
class TaskThread extends Thread {
    private final UpdateTask task;

    TaskThread(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.runInBackground()) {
            DelayedTaskRunner.post(new UpdateRunnable(this, task));
        }
    }
}
