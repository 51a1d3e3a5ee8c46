// Stand-in for the channel SDK (sign-in and billing, not rebuilt): its log, written only when shown.
package com.gzyouai.fengniao.sdk.framework;

import android.util.Log;

public class PoolSdkLog {
	static final String TAG = "PoolSdk";
	private static boolean isShowLog;

	public static void setIsShowLog(boolean show) { isShowLog = show; }

	public static void logInfo(String msg) {
		if (isShowLog) Log.i(TAG, msg);
	}

	public static void logError(String msg) {
		if (isShowLog) Log.e(TAG, msg);
	}
}
