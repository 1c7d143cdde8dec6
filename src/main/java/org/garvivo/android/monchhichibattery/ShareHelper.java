/*
 * Shares a drawable resource along with text. saveShareImage decodes the resource, writes it as a
 * PNG to a fixed tmp/share.png file under the app's folder on external storage, and returns that
 * path. shareImage then puts the file, a subject and the text into an ACTION_SEND chooser.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {
	/**
	 * Builds the external storage root plus /android/data/ and the package name as a plain string
	 * path.
	 */
	private static String getShareDirectory(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		sb.append("/android/data/").append(context.getPackageName());
		return sb.toString();
	}
	
	/**
	 * Every call overwrites the same share.png. The method returns null if any write throws an
	 * IOException.
	 */
	private static String saveShareImage(Context context, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		StringBuilder path = new StringBuilder(getShareDirectory(context));
		path.append(File.separator);
		path.append("tmp");
		File dir = new File(path.toString());
		if(!dir.exists()) {
			dir.mkdirs();
		}

		path.append(File.separator);
		path.append("share.png");
		FileOutputStream stream = null;
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			// The image is compressed into memory first, so the file is opened only once the
			// complete PNG bytes exist. The quality value of 100 is ignored because PNG is
			// lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
			byteOut.flush();
			byte[] bytes = byteOut.toByteArray();
			byteOut.close();

			stream = new FileOutputStream(path.toString());
			stream.write(bytes, 0, bytes.length);
			stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path.toString();
	}

	public static void shareImage(Activity activity, int image, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String filePath = saveShareImage(activity.getApplicationContext(), image);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// If saving failed, the share still goes out, carrying only the subject and text.
		if (filePath != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		}
		try {
			activity.startActivity(Intent.createChooser(intent, null));
		} catch (ActivityNotFoundException e) {
			// No app can take the share; nothing to do.
		}
	}
}
