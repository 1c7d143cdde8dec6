/*
 * Click handler that cancels the given dialog first and then asks the owning ad manager to load
 * its SDK.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final RectangleAdManager owner;
	private final AdDialog dialog;
	CancelDialogListener(final RectangleAdManager owner, final AdDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		owner.loadSdk();
	}
}
