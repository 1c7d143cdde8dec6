/*
 * Click handler that cancels its dialog and then notifies the main activity that a button was
 * clicked.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainDialogCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainDialogCloseListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.onButtonClicked();
    }
}
