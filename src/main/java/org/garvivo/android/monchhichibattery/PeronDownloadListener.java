/*
 * Dialog button handler that logs a Peron_Download click event, then opens the store page for
 * packageId with a peron_ referrer.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PeronDownloadListener implements DialogInterface.OnClickListener {
	final PeronManager owner;
	private final String packageId;
	private final Activity activity;

	PeronDownloadListener(PeronManager owner, String packageId, Activity activity) {
		this.owner = owner;
		this.packageId = packageId;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArtsApplication.getInstance().sendClickEvent("Peron_Download", "ペロンダウンロード");
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageId + "&referrer=" + "peron_" + AppUtils.getReferrer(activity.getApplicationContext())));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException exception) {
		}
	}
}
