/*
 * Handles the Yes button of the shortcut dialog. It notifies the hosting BaseActivity and logs a
 * click event, then creates the shortcut, shows a confirmation toast and cancels the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class TaskkillYesListener implements View.OnClickListener
{
	private final Activity activity;
	private final AdDialog dialog;

	TaskkillYesListener(Activity activity, AdDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		((BaseActivity)this.activity).onButtonClicked();

		ArtsApplication.getInstance().sendClickEvent("Create_Taskkill_Shortcut", "サクサクショートカット設置");

		// ショートカット作成
		ShortcutHelper.createShortcut(this.activity);
		Toast.makeText(this.activity, R.string.shortcut_created, Toast.LENGTH_LONG).show();

		// ダイアログを閉じる
		this.dialog.cancel();
	}
}
