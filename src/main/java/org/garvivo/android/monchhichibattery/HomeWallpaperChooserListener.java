/*
 * Click handler for the home setting screen that reports the click, tries to open the system live
 * wallpaper chooser in a new task, and then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

class HomeWallpaperChooserListener implements View.OnClickListener {
    final HomeSettingActivity activity;
    private final AdDialog dialog;

    HomeWallpaperChooserListener(HomeSettingActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        // Any exception from starting the chooser, such as no activity handling it, is swallowed,
        // so the dialog is still cancelled below.
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }

        dialog.cancel();
    }
}
