// Stand-in for the channel SDK (sign-in and billing, not rebuilt): logs each call in one line;
// signs in with a new open id once init has run, confirms role data, answers every payment unpaid,
// and shows its exit dialog on the activity that init kept.
package com.gzyouai.fengniao.sdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class PoolSdkHelper {
	static final String TAG = PoolSdkLog.TAG;
	private static Activity activity;
	private static PoolLogoutListener logoutListener;

	public static void init(Activity gameActivity, PoolSDKCallBackListener callback) {
		Log.i(TAG, "init " + gameActivity);
		activity = gameActivity;
		callback.poolSdkCallBack(11, "init success");
	}

	public static String getGameChannelId() { return "0"; }

	public static void login(String key, PoolLoginListener listener) {
		if (activity == null) {
			Log.i(TAG, "login " + key + " failed: init has not run");
			listener.onLoginFailed("init has not run");
			return;
		}
		String openId = UUID.randomUUID().toString();
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		Log.i(TAG, "login " + key + " openId " + openId);
		listener.onLoginSuccess(new PoolLoginInfo(openId, "0", timestamp, Integer.toHexString((key + openId + timestamp).hashCode())));
	}

	public static void setLogoutCallback(PoolLogoutListener listener) {
		Log.i(TAG, "setLogoutCallback");
		logoutListener = listener;
	}

	/** What the platform's user does: signs out, and the game hears of it. */
	public static void logout() {
		Log.i(TAG, "logout");
		if (logoutListener != null) logoutListener.onLogoutSuccess();
	}

	public static void setPayListener(PoolPayListener listener) { Log.i(TAG, "setPayListener"); }

	public static boolean hasExitDialog() { return activity != null; }

	public static void showExitDialog(final PoolExitDialogListener listener) {
		Log.i(TAG, "showExitDialog");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onDialogResult(1, "exit"))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onDialogResult(0, "cancel"))
				.show();
	}

	public static void submitRoleData(PoolRoleInfo role, PoolRoleListener listener) {
		Log.i(TAG, "submitRoleData roleID " + role.roleID + " roleName " + role.roleName + " callType " + role.callType);
		listener.onRoleDataSuccess(role.custom);
	}

	public static void pay(PoolPayInfo order, PoolPayListener listener) {
		Log.i(TAG, "pay " + order.productID + " amount " + order.amount + " roleID " + order.roleID);
		listener.onPayFailed(order.custom, "unpaid");
	}

	public static void paymentSuccess(Activity gameActivity, String orderIds) { Log.i(TAG, "paymentSuccess " + orderIds); }

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
		activity = null;
	}

	public static void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
	public static void onPause() { Log.i(TAG, "onPause"); }
	public static void onResume() { Log.i(TAG, "onResume"); }
	public static void onStart() { Log.i(TAG, "onStart"); }
	public static void onStop() { Log.i(TAG, "onStop"); }
	public static void onRestart() { Log.i(TAG, "onRestart"); }
	public static void onConfigurationChanged(Configuration config) { Log.i(TAG, "onConfigurationChanged " + config); }
	public static void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
	public static void onSaveInstanceState(Bundle outState) { Log.i(TAG, "onSaveInstanceState"); }
	public static void onRestoreInstanceState(Bundle savedInstanceState) { Log.i(TAG, "onRestoreInstanceState"); }
}
