/*
 * Click handler that cancels the dialog before it calls the main activity's button-click handler.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainDialogDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainDialogDismissListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.onButtonClicked();
    }
}
