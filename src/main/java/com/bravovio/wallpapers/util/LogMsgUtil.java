package com.bravovio.wallpapers.util;

import android.util.Log;

public class LogMsgUtil {
	/**
	 * While false, log() logs nothing; set it to true to log at error level.
	 */
	static boolean onOrOff = false;

	public static void log(String msg) {
		if(onOrOff){
			Log.e("wallpaper", msg);
		}
	}

}
