/*
 * Runs one session end to end under Robolectric. launch resolves the activity class from the
 * manifest's launcher intent and brings the activity to resumed. run then calls it in a fixed
 * order, and back and answerExitDialog feed in a Back press and a dialog answer.
 * UnityPlayerActivityTest reuses these three helpers.
 */
package com.ixsadex.floodoflight.firetree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The start (README): Robolectric hosts the activity as Android would, from the manifest's launcher intent,
// and this plays the host's part: the game scripts' calls, the platform user's logout, and Back confirmed.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test public void run() {
		// Prints each Log call, including the stubs' one-line records, to the console.
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerActivity> controller = launch();
		UnityPlayerActivity activity = controller.get();
		activity.initSDK();
		activity.submitRoleData("0");
		activity.pay("6");
		PoolSdkHelper.logout();
		back(activity);
		answerExitDialog(AlertDialog.BUTTON_POSITIVE);
		if (activity.isFinishing()) {
			controller.pause().stop().destroy();
		}
	}

	@SuppressWarnings("unchecked")
	static ActivityController<UnityPlayerActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		try {
			// getLaunchIntentForPackage gives null when there is no launcher activity, and the run
			// fails here. asSubclass throws ClassCastException if the target does not extend
			// UnityPlayerActivity.
			Class<?> activity = Class.forName(intent.getComponent().getClassName());
			return (ActivityController<UnityPlayerActivity>) Robolectric.buildActivity(activity.asSubclass(UnityPlayerActivity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void back(UnityPlayerActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void answerExitDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The button's listener runs from a main-looper message, so idling runs it, and whatever
		// it does (such as finishing the activity) before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
