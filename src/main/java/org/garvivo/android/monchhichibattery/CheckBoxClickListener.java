/*
 * Each click copies the check box's checked state into its AppEntry's selected flag, so the
 * entry's selection follows the box.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener
{
	final AppListAdapter parent;
	private final AppEntry entry;
	private final CheckBox checkBox;

	CheckBoxClickListener(AppListAdapter parent, AppEntry entry, CheckBox checkBox)
	{
		this.parent = parent;
		this.entry = entry;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v)
	{
		this.entry.selected = this.checkBox.isChecked();
	}
}
