package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives MY_PACKAGE_REPLACED after an upgrade and starts the service that posts the notice.
 */
public class PackageReplaceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, PackageReplaceNotificationService.class));
    }
}
