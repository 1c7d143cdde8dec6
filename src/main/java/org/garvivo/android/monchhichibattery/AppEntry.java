package org.garvivo.android.monchhichibattery;

import android.graphics.drawable.Drawable;

/**
 * One row of the app list. selected is changed by CheckBoxClickListener when the row's box is
 * clicked.
 */
class AppEntry
{
	public String label;
	public Drawable icon;
    public String packageName;
	public long size;
    public long cacheSize;
    public boolean selected;

	/**
	 * Every new entry starts unselected, whatever its sizes are.
	 */
	public AppEntry(String label, Drawable icon, String packageName, long size, long cacheSize)
	{
		this.label = label;
		this.icon = icon;
        this.packageName = packageName;
		this.size = size;
        this.cacheSize = cacheSize;

        // 選択状態
        this.selected = false;
	}
}
