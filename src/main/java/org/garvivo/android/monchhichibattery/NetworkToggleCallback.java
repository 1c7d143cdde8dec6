/*
 * Delayed callback that, when it runs, reaches the network activity through the listener and asks
 * it to refresh its Wi-Fi and Bluetooth switches.
 */
package org.garvivo.android.monchhichibattery;

class NetworkToggleCallback implements FrameCallback {
    final NetworkAirplaneToggleListener listener;

    NetworkToggleCallback(NetworkAirplaneToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdvance() {
        listener.activity.refreshWifiBluetoothSwitches();
    }
}
