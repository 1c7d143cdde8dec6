/*
 * Click handler that reports the button click to the main activity first and then cancels the
 * dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainCloseListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        dialog.cancel();
    }
}
