/*
 * On click, clears the highlights on the widget design screen before cancelling the dialog, the
 * same steps the cancel listener takes.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class WidgetDismissListener implements View.OnClickListener {
	final WidgetDesginActivity activity;
	private final AdDialog dialog;

	WidgetDismissListener(WidgetDesginActivity activity, AdDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.clearHighlights();

		// ダイアログを閉じる
		this.dialog.cancel();
	}
}
