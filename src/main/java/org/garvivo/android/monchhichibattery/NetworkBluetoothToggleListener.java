/*
 * Click handler that turns the Bluetooth adapter on or off depending on its current state and
 * updates the switch image before the change.
 */
package org.garvivo.android.monchhichibattery;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

class NetworkBluetoothToggleListener implements View.OnClickListener {
    final NetworkActivity activity;
    private final BluetoothAdapter bluetoothAdapter;
    private final ArtsSwitchImageView switchView;

    NetworkBluetoothToggleListener(NetworkActivity activity, BluetoothAdapter bluetoothAdapter, ArtsSwitchImageView switchView) {
        this.activity = activity;
        this.bluetoothAdapter = bluetoothAdapter;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        // enable and disable are asynchronous, so a quick second click may still read the old
        // state from isEnabled.
        if (bluetoothAdapter.isEnabled()) {
            switchView.switchOn();
            bluetoothAdapter.disable();
        } else {
            switchView.switchOff();
            bluetoothAdapter.enable();
        }
    }
}
