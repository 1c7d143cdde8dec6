package org.garvivo.android.monchhichibattery;

/**
 * The background thread of one task run by TaskRunner.
 */
class ServiceHost extends Thread {
    private final UpdateTask task;

    ServiceHost(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.isReady()) {
            DelayedTaskRunner.post(new UpdateRunnable(this, task));
        }
    }
}
