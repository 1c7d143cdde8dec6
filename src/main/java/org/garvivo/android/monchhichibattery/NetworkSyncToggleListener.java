/*
 * Click handler that toggles the device-wide master auto-sync setting through ContentResolver and
 * updates the switch image before writing the new value.
 */
package org.garvivo.android.monchhichibattery;

import android.content.ContentResolver;
import android.view.View;

class NetworkSyncToggleListener implements View.OnClickListener {
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;

    NetworkSyncToggleListener(NetworkActivity activity, ArtsSwitchImageView switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        // The global setting is read again on each click rather than cached, so a change made
        // outside the app is taken into account.
        if (ContentResolver.getMasterSyncAutomatically()) {
            switchView.switchOn();
            ContentResolver.setMasterSyncAutomatically(false);
        } else {
            switchView.switchOff();
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }
}
