// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app configures, and WeChat favourites.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_FAVORITE, SINA, QZONE
}
