/*
 * Orders app entries alphabetically by label, ignoring case, for use as a raw Comparator over
 * AppEntry objects.
 */
package org.garvivo.android.monchhichibattery;

import android.text.TextUtils;

import java.util.Comparator;

class AppLabelComparator implements Comparator
{
	final AppActivity activity;

	AppLabelComparator(AppActivity activity)
	{
		this.activity = activity;
	}

	public int compareByLabel(AppEntry a, AppEntry b)
	{
		// Equal labels, including two null labels, return 0 here before toLowerCase is reached.
		if(TextUtils.equals(a.label, b.label)) return 0;
		return a.label.toLowerCase().compareTo(b.label.toLowerCase());
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return this.compareByLabel((AppEntry) o1, (AppEntry) o2);
	}
}
