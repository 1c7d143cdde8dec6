package org.garvivo.android.monchhichibattery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.garvivo.android.monchhichibattery.MainActivity;

/**
 * A button of the quick-launch notification: opens the main screen with the button's action,
 * which MainActivity routes.
 */
public class QuickLaunchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        main.setAction(intent.getAction());
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
