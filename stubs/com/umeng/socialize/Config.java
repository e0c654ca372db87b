// Stand-in for Umeng share's Config: the Sina Weibo redirect address.
package com.umeng.socialize;

public class Config {
	public static String REDIRECT_URL;
}
