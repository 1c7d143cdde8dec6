/*
 * Click handler that calls the main activity's button-click handler before it cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class MainDismissButtonListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainDismissButtonListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();
        dialog.cancel();
    }
}
