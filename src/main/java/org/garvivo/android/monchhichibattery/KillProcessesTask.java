/*
 * runInBackground runs on TaskRunner's background thread and adds to count for each kill request.
 * update runs on the main thread only after runInBackground has returned true, so count is final
 * when it is read.
 */
package org.garvivo.android.monchhichibattery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Kills the background processes of every installed non-system app but this one, then shows how
 * many were asked.
 */
class KillProcessesTask implements UpdateTask {
    final TaskKillActivity activity;
    private int count = 0;

    KillProcessesTask(TaskKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean runInBackground() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = activity.getPackageManager();
        String myPackageName = activity.getPackageName();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Both system apps and this app's own package are skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || TextUtils.equals(info.packageName, myPackageName)) {
                continue;
            }
            // This only asks the system; count also includes apps that had no process running.
            am.killBackgroundProcesses(info.packageName);
            count++;
        }
        return true;
    }

    @Override
    public void update() {
        activity.stopStarAnimation();
        activity.showEndMessage(count);
    }
}
