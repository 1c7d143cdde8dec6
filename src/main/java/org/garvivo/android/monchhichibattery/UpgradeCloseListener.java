/*
 * Cancels its dialog when the close button is clicked and holds no other state.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class UpgradeCloseListener implements View.OnClickListener {
	private final AdDialog dialog;

	UpgradeCloseListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.cancel();
	}
}
