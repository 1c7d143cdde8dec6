/*
 * Loads the app list in two steps: runInBackground rebuilds the adapter's contents from the
 * activity and sorts them, and update then replaces the loading text with the sort controls,
 * bottom bar and list and tells the adapter its data changed.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

import java.util.List;

class AppListLoader implements UpdateTask {
	final AppActivity activity;
	AppListLoader(final AppActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean runInBackground() {
		activity.stopped = false;
		List list = activity.buildAppList();
		// A null list reports false and leaves the adapter's earlier contents untouched. Clearing
		// before adding keeps items from an earlier load from piling up. Sorting runs last so the
		// newly added apps are ordered too.
		if(list != null) {
			activity.adapter.clearApps();
			activity.adapter.addApps(list);
			activity.applySort();
			return true;
		}
		return false;
	}
	@Override
	public void update() {
		activity.findViewById(R.id.TextLoading).setVisibility(View.GONE);
		activity.findViewById(R.id.LayoutSort).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.LayoutBottom).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.LayoutRoot).setBackgroundResource(R.drawable.bg_app);
		activity.appList.setVisibility(View.VISIBLE);
		// The adapter was filled in runInBackground without any notification, so it is invalidated
		// here to redraw.
		activity.adapter.notifyDataSetInvalidated();
		activity.updateSortLabel();
	}
}
