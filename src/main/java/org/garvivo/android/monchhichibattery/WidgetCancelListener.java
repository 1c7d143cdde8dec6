/*
 * When the cancel button is clicked, clears the widget screen's highlights and then cancels the
 * dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class WidgetCancelListener implements View.OnClickListener {

	final WidgetDesginActivity activity;
	private final AdDialog dialog;

	WidgetCancelListener(WidgetDesginActivity activity, AdDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		activity.clearHighlights();

		// ダイアログを閉じる
		this.dialog.cancel();
	}
}
