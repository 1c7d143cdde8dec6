/*
 * Click handler for a dialog on the preference screen that first reports the button click to the
 * activity and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class PrefDismissListener implements View.OnClickListener {
    final PrefActivity activity;
    private final AdDialog dialog;

    PrefDismissListener(PrefActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();
        dialog.cancel();
    }
}
