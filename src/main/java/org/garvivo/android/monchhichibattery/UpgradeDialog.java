/*
 * Shows the upgrade dialog from its layout and wires the close button to a listener that cancels
 * it.
 */
package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public class UpgradeDialog
{
	@SuppressLint("InflateParams")
	public static void showUpgradeDialog(Activity activity)
	{
		LayoutInflater factory = LayoutInflater.from(activity);
		final View content = factory.inflate(R.layout.dialog_upgrade, null);

		AdDialog dialog = new AdDialog(activity);
		dialog.setContent(content);
		// With cancelling turned off, the close button's listener is the path that dismisses the
		// dialog.
		dialog.setCancelable(false);

		content.findViewById(R.id.ButtonClose).setOnClickListener(
				new UpgradeCloseListener(dialog)
		);

		dialog.show();
	}
}
