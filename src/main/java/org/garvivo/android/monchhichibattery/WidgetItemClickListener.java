/*
 * On click, clears highlights and selects the item whose index is stored as an Integer tag on the
 * clicked view.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

class WidgetItemClickListener implements View.OnClickListener {

	final WidgetDesginActivity activity;

	WidgetItemClickListener(WidgetDesginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.clearHighlights();

		int idx = ((Integer) v.getTag());
		this.activity.selectItem(idx);
	}
}
