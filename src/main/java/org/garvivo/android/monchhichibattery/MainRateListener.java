/*
 * Click handler that cancels the dialog, reports the click and opens the store details page for
 * this app's own package through AppUtils.openUri.
 */
package org.garvivo.android.monchhichibattery;

import android.net.Uri;
import android.view.View;

class MainRateListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainRateListener(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.onButtonClicked();
        AppUtils.openUri(activity, Uri.parse("market://details?id=" + activity.getPackageName()));
    }
}
