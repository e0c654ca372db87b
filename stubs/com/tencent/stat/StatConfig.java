// Stand-in for Tencent MTA's StatConfig: statistics are left out.
package com.tencent.stat;

public class StatConfig {
	public static void setDebugEnable(boolean debug) {
	}
}
