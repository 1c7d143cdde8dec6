package org.garvivo.android.monchhichibattery;

import java.util.Comparator;

/**
 * Sorts entries with the largest appSize first. cacheSize plays no part.
 */
class AppSizeComparator implements Comparator
{
	final AppActivity activity;

	AppSizeComparator(AppActivity activity)
	{
		this.activity = activity;
	}

	public int compareBySize(AppEntry a, AppEntry b)
	{
		if(a.appSize == b.appSize) return 0;
		// The values are compared instead of subtracted, because a long difference cast to int
		// could overflow and flip the sign.
		return b.appSize > a.appSize ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return this.compareBySize((AppEntry) o1, (AppEntry) o2);
	}
}
