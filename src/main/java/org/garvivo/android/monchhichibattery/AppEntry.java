/*
 * Holds one installed app's label, icon, package name and sizes for the app list, plus a selected
 * flag that starts false and is set from a check box.
 */
package org.garvivo.android.monchhichibattery;

import android.graphics.drawable.Drawable;

class AppEntry
{
	public String label;
	public Drawable icon;
    public String packageName;
	public long cacheSize;
    public long appSize;
    public boolean selected;

	public AppEntry(String label, Drawable icon, String packageName, long cacheSize, long appSize)
	{
		this.label = label;
		this.icon = icon;
        this.packageName = packageName;
		this.cacheSize = cacheSize;
        this.appSize = appSize;

        // 選択状態
        this.selected = false;
	}
}
