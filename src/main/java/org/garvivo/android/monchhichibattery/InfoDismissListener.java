/*
 * Click handler for a dialog on the info screen that first reports the button click to the
 * activity and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class InfoDismissListener implements View.OnClickListener {
    final InfoActivity activity;
    private final AdDialog dialog;

    InfoDismissListener(InfoActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();
        dialog.cancel();
    }
}
