package org.garvivo.android.monchhichibattery;

/**
 * Task that drops one package from the app list and then refreshes the list view.
 */
class AppRemoveTask implements UpdateTask
{
	final PackageChangeReceiver owner;
	private final String packageName;

	AppRemoveTask(PackageChangeReceiver owner, String packageName){
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public boolean runInBackground()
	{
		// The removal happens here, before update() runs. Each call to runInBackground removes the
		// package again.
		this.owner.activity.adapter.removeApp(this.packageName);
		return true;
	}

	@Override
	public void update()
	{
		this.owner.activity.adapter.notifyDataSetInvalidated();
	}
}
