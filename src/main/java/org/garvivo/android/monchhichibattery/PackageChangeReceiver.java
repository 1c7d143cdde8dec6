/*
 * Every action other than package removal is ignored. The list change runs through TaskRunner, and
 * AppRemoveTask then refreshes the adapter on the main thread.
 */
package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops a removed package from the app list.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final AppActivity activity;

    PackageChangeReceiver(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // The data is "package:<name>".
            String packageName = intent.getData().getSchemeSpecificPart();
            // onReceive only extracts the name and hands the adapter work to a task.
            TaskRunner.execute(new AppRemoveTask(this, packageName));
        }
    }
}
