package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Promo notice: PeronNotifier checks the notice file off the main thread and, for a new id of an
 * app that is not installed, a dialog offers its store page.
 */
class PeronManager {
	final PrefStore prefs = PrefStore.getInstance();

	void start(Activity activity) {
		new Thread(new PeronNotifier(this, activity)).start();
	}

	static int parseIntOr(String s, int defaultValue) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * HTTP GET of a UTF-8 text. Any failure, an error status included, gives null.
	 */
	static String fetchText(PeronManager owner, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
				in.close();
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	void showDialog(Activity activity, String message, String link) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(R.string.peron_download, new PeronDownloadListener(this, link, activity))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
