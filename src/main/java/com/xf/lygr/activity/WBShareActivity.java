/*
 * Inherits all behaviour from WBShareCallBackActivity and adds nothing of its own.
 */
package com.xf.lygr.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
