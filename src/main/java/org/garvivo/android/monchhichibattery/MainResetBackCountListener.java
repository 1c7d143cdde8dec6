/*
 * Click handler that cancels the dialog, reports the click and sets the stored back count
 * preference to 0 under its fixed key.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainResetBackCountListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainResetBackCountListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.onButtonClicked();
        PrefStore.getInstance().putInt("pref_key_back_count", 0);
    }
}
