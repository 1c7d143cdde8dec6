/*
 * Posts one fixed upgrade notification each time the service handles an intent, without reading
 * anything from that intent. Tapping the notification opens MainActivity with the action
 * "action_upgrade_notify". The work runs on the IntentService worker thread.
 */
package org.garvivo.android.monchhichibattery;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class PackageReplaceNotificationService extends IntentService {

    public PackageReplaceNotificationService() {
        super(PackageReplaceNotificationService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setAction("action_upgrade_notify");
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 and builds this
        // one, so the notification always carries the current intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.version_up_notify_title));
        builder.setContentText(getString(R.string.version_up_notify_desc));
        builder.setTicker(getString(R.string.version_up_notify_desc));
        builder.setContentIntent(pIntent);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.icon);

        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is fixed at 200, so a repeated call replaces the shown notification rather than
        // adding a second one.
        nm.notify(200, notification);
    }
}
