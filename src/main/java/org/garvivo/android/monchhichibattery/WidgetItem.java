/*
 * One widget item's title id, icon id and enabled flag, which start as zero and false.
 */
package org.garvivo.android.monchhichibattery;

class WidgetItem {

	public int titleId;
	public int iconId;
	public boolean enabled;

	public WidgetItem(){
		this.titleId = 0;
		this.iconId = 0;
		this.enabled = false;
	}

}
