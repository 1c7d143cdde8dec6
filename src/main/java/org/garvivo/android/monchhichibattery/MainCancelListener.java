/*
 * Click handler that cancels the dialog first and then reports the button click to the main
 * activity.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainCancelListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainCancelListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.onButtonClicked();
    }
}
