/*
 * Click handler that flips airplane mode through the network activity and updates the switch
 * image. After 2.5 seconds, NetworkToggleCallback asks the activity to refresh its Wi-Fi and
 * Bluetooth switches.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class NetworkAirplaneToggleListener implements View.OnClickListener {
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;

    NetworkAirplaneToggleListener(NetworkActivity activity, ArtsSwitchImageView switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        // A value of 1 from getAirplaneMode is treated as on and is set to 0. Any other value sets
        // the mode to 1.
        if (activity.getAirplaneMode() == 1) {
            switchView.switchOn();
            activity.setAirplaneMode(0);
        } else {
            switchView.switchOff();
            activity.setAirplaneMode(1);
        }

        DelayedTaskRunner.postDelayed(new NetworkToggleCallback(this), 2500);
    }
}
