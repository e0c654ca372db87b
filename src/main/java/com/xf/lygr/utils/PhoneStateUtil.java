/*
 * Reports a SIM as present unless its state is ABSENT or UNKNOWN, so locked, PIN-required and
 * ready states all return true.
 */
package com.xf.lygr.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneStateUtil {

	public static boolean ishasSimCard(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		int simState = telephonyManager.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			return false;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			return false;
		}
		return true;
	}
}
