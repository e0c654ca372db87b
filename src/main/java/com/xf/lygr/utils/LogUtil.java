/*
 * Wraps android.util.Log behind a level threshold. A method logs only when LOG_LEVEL exceeds its
 * own level; at 6 that is true for every level from 1 to 5, so every call logs.
 */
package com.xf.lygr.utils;

import android.util.Log;

public class LogUtil {

	/**
	 * Lowering this silences levels from the top: 5 stops v, and 1 stops all five methods.
	 */
	private static final int LOG_LEVEL = 6;

	private static final int ERROR = 1;

	private static final int WARN = 2;

	private static final int INFO = 3;

	private static final int DEBUG = 4;

	private static final int VERBOSE = 5;

	public static void v(String tag, String msg) {
		if (LOG_LEVEL > VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LOG_LEVEL > DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (LOG_LEVEL > INFO) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LOG_LEVEL > WARN) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_LEVEL > ERROR) {
			Log.e(tag, msg);
		}
	}

}
