/*
 * Downloads a photo's image URL into a wallpapers folder on external storage, creating the folder
 * first, and reports whether the full copy finished.
 */
package com.bravovio.wallpapers.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PhotoSaver {
	/**
	 * Resolved once, when the class loads.
	 */
	public static final String STOREAGE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/wallpapers/";

	public static boolean saveRemotePhoto(GPhoto photo) {

		createDir(STOREAGE_PATH);

		boolean saved = false;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			String wallpaper_url = photo.iconPhotoURL;
			URL url = new URL(wallpaper_url);
			URLConnection conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();
			// The file name is the URL text after the last slash, so ".../s1600/a.jpg" is saved as
			// a.jpg and an existing file of that name is overwritten.
			String photoName = wallpaper_url.substring(wallpaper_url
					.lastIndexOf("/") + 1);
			File photoFile = new File(STOREAGE_PATH + photoName);
			fos = new FileOutputStream(photoFile);

			byte[] buf = new byte[2048];

			int numread;
			while ((numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
			}
			is.close();
			fos.close();
			// Reached only after the read loop ends, so any exception leaves the result false.
			saved = true;
		} catch (Exception es) {
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}

		return saved;
	}

	private static void createDir(String path) {
		try {
			File file = new File(path);
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}

		} catch (Exception e) {
		}
	}
}
