/*
 * Click handler that turns Wi-Fi on or off through WifiManager, depending on whether it is enabled
 * at the moment of the click, and updates the switch image first.
 */
package org.garvivo.android.monchhichibattery;

import android.net.wifi.WifiManager;
import android.view.View;

class NetworkWifiToggleListener implements View.OnClickListener {
    final NetworkActivity activity;
    private final WifiManager wifiManager;
    private final ArtsSwitchImageView switchView;

    NetworkWifiToggleListener(NetworkActivity activity, WifiManager wifiManager, ArtsSwitchImageView switchView) {
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        // The state is read again on each click, and the image changes straight away without
        // waiting for the radio to change.
        if (wifiManager.isWifiEnabled()) {
            switchView.switchOn();
            wifiManager.setWifiEnabled(false);
        } else {
            switchView.switchOff();
            wifiManager.setWifiEnabled(true);
        }
    }
}
