/*
 * Receives package size stats through a binder callback and releases a waiting thread by counting
 * down the latch. The stats field stays null when the call reports failure, so callers must check
 * it after await returns.
 */
package org.garvivo.android.monchhichibattery;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

class PackageStatsObserver extends IPackageStatsObserver.Stub {

    PackageStats stats;
    private CountDownLatch latch;

    public PackageStatsObserver(CountDownLatch latch) {
        super();
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        if (succeeded) {
            this.stats = pStats;
        }

        latch.countDown();
    }
}
