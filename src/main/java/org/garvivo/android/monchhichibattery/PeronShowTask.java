/*
 * Runnable that passes the notifier's message and link, as read when it runs, to owner.showDialog
 * for the stored activity.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;

class PeronShowTask implements Runnable {
	final PeronNotifier task;
	private final Activity activity;

	PeronShowTask(PeronNotifier task, Activity activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void run() {
		task.owner.showDialog(activity, task.message, task.link);
	}
}
