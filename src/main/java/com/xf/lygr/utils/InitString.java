/*
 * App-wide constants: city names, map coordinates, app and update names, a database path, a share
 * suffix, service keys and a province code.
 */
package com.xf.lygr.utils;

public class InitString {
	public static final String PROVINCE_NAME = "洛阳市";
	public static final String ADDRESS = "洛阳";
	public static final String ADDRESS2 = "洛阳";

	/**
	 * Declared as boxed Double, so numeric use unboxes them.
	 */
	public static final Double LAT = 34.6226509602;
	public static final Double LNG = 112.4378467189;
	public static final String APP_NAME = "洛阳公共就业";
	public static final String UPDATE_TITLE = "洛阳公共就业APP个人版正在下载";
	public static final String UPDATE_PACKAGE_NAME = "lyjy_gr_app.apk";

	public static final String DATA_PATH = "/data/data/com.xf.lygr.activity/databases";
	public static final String SHARE_FROM = "--来自洛阳公共就业APP";

	public static final String strKey = "YOUR_MAP_KEY";
	public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";

	public static final int PROVINCE_CODE = 15;

}
