// Stand-in for Umeng share's WBShareCallBackActivity, the Sina Weibo callback screen: no share comes
// back to it here, so it does nothing.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
