/*
 * Click handler that reports the click, sends an analytics event and opens the store details page
 * for the given package, with a referrer tag, in a new task.
 */
package org.garvivo.android.monchhichibattery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MainMemoDownloadListener implements View.OnClickListener {
    final MainActivity activity;
    private final String packageName;
    private final AdDialog dialog;

    MainMemoDownloadListener(MainActivity activity, String packageName, AdDialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();
        ArtsApplication.getInstance().sendClickEvent("Memo_Download", "メモ帳ダウンロード");
        try {
            // The dialog is cancelled only if the store activity starts. If no app handles the
            // market scheme, ActivityNotFoundException is swallowed and the dialog stays open.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=battery_memo"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            dialog.cancel();
        } catch (ActivityNotFoundException ignore) {
        }
    }
}
