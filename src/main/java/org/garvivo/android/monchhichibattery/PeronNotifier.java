/*
 * Decides whether to show a Peron notice, keeping counters and the cached text in owner.prefs.
 * After three launches, run refetches the text when the last fetch is over 24 hours away, else
 * reuses the cache. A true result from handleData posts a PeronShowTask that reads message and
 * link.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.text.TextUtils;

class PeronNotifier implements Runnable {
	final PeronManager owner;
	private final Activity activity;
	String message;
	String link;

	PeronNotifier(PeronManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
		this.message = "";
		this.link = "";
	}

	private boolean handleData(String data, Activity activity) {
		if (data == null) {
			return false;
		}

		// Needs exactly six ###-separated parts: 0 id, 1 package, 4 Japanese text, 5 other text;
		// parts 2 and 3 are not read.
		String[] parts = TextUtils.split(data, "###");
		if (parts != null && parts.length == 6) {
			int id = PeronManager.parseIntOr(parts[0], -1);
			int lastId = owner.prefs.getInt("pref_peroned_id", 0);
			// Stored ids only rise from 0, so a repeat or an unparsable id (-1) is rejected.
			if (id <= lastId) {
				return false;
			}

			// Stored before the install check, so a notice for an installed app is spent too.
			owner.prefs.putInt("pref_peroned_id", id);
			if (!AppUtils.isInstalled(activity, parts[1])) {
				if (AppUtils.isJapanese()) {
					message = parts[4];
				} else {
					message = parts[5];
				}
				link = parts[1];
				return true;
			}
		}

		return false;
	}

	@Override
	public void run() {
		boolean shouldShow = false;
		int launchCount = owner.prefs.getInt("pref_peron_launch_count", 0);
		if (launchCount < 3) {
			owner.prefs.putInt("pref_peron_launch_count", launchCount + 1);
		} else {
			long lastGetTime = owner.prefs.getLong("pref_peron_get_time", 0);
			long currentTime = System.currentTimeMillis();
			if (Math.abs(lastGetTime - currentTime) > 24 * 60 * 60 * 1000L) {
				owner.prefs.putLong("pref_peron_get_time", currentTime);
				String shortName = AppUtils.getReferrer(activity);
				String response = PeronManager.fetchText(
						owner,
						"https://config.example/lite/notification_ad/" + shortName + ".txt");
				owner.prefs.putString("pref_peron", response);
				shouldShow = handleData(response, activity);
			} else {
				shouldShow = handleData(owner.prefs.getString("pref_peron", ""), activity);
			}
		}

		if (shouldShow) {
			DelayedTaskRunner.post(new PeronShowTask(this, activity));
		}
	}
}
