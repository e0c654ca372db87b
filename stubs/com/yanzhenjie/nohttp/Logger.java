// Stand-in for NoHttp's Logger: the stand-in logs nothing.
package com.yanzhenjie.nohttp;

public class Logger {
	public static void setDebug(boolean debug) {
	}

	public static void setTag(String tag) {
	}
}
