package org.garvivo.android.monchhichibattery;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Apps cannot switch GPS, so this opens the location settings; onResume redraws the switch.
 */
class NetworkGpsToggleListener implements View.OnClickListener {
    final NetworkActivity activity;

    NetworkGpsToggleListener(NetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
