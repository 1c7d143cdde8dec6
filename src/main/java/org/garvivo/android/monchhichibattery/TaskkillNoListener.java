/*
 * Handles the No button of the shortcut dialog. It notifies the hosting activity, which must be a
 * BaseActivity or the cast fails, then cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.view.View;

class TaskkillNoListener implements View.OnClickListener
{
	private final Activity activity;
	private final AdDialog dialog;

	TaskkillNoListener(Activity activity, AdDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		((BaseActivity)this.activity).onButtonClicked();

		// ダイアログを閉じる
		this.dialog.cancel();
	}
}
