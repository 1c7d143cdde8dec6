package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Shows a notice dialog whose only exit is its close button.
 */
public class UpgradeDialog
{
	@SuppressLint("InflateParams")
	public static void showUpgradeDialog(Activity activity)
	{
		LayoutInflater factory = LayoutInflater.from(activity);
		// The parent is null because the view goes into AdDialog through setContent.
		final View dialog = factory.inflate(R.layout.dialog_upgrade, null);

		AdDialog ad_dialog = new AdDialog(activity);
		ad_dialog.setContent(dialog);
		// The back key cannot close this dialog, so ButtonClose must stay in the layout.
		ad_dialog.setCancelable(false);

		dialog.findViewById(R.id.ButtonClose).setOnClickListener(
				new UpgradeCloseListener(ad_dialog)
		);

		ad_dialog.show();
	}
}
