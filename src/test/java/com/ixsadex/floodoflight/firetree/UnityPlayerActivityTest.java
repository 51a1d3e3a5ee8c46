/*
 * Checks UnityPlayerActivity by reading back the Log lines the stubs write. Each test launches its
 * own activity through Start.launch, drives it, and compares the entries under the Unity and
 * PoolSdk tags with the calls expected, in order. Tests that count from zero clear ShadowLog first
 * to drop the launch entries. The After hook destroys any activity still alive, which also runs
 * the SDK stub's onDestroy and clears the activity its init kept.
 */
package com.ixsadex.floodoflight.firetree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets a freshly launched
	 * activity.
	 */
	private final ActivityController<UnityPlayerActivity> controller = Start.launch();
	private final UnityPlayerActivity activity = controller.get();

	@After public void closeActivity() {
		// Skips an activity that is already destroyed, as in lifecycleReachesUnityAndSdk; one that
		// is only finishing is still torn down.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** The messages of a tag's log, each cut to its first word unless whole. */
	private static List<String> log(String tag, boolean whole) {
		// A message "windowFocusChanged false" becomes "windowFocusChanged" unless whole is true.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> whole ? item.msg : item.msg.split(" ")[0]).collect(Collectors.toList());
	}

	/** What Unity's scripts received from the activity for one callback. */
	private static List<String> sent(String method) {
		// The trailing space keeps an empty argument. The entry "UnitySendMessage FireTreeManager
		// sdkEventCallBackWhenLogin 0" gives "0", and an entry ending in that space gives "".
		String prefix = "UnitySendMessage FireTreeManager " + method + " ";
		return log("Unity", true).stream().filter(msg -> msg.startsWith(prefix)).map(msg -> msg.substring(prefix.length())).collect(Collectors.toList());
	}

	@Test public void launchShowsFocusedUnityPlayerStartedAndResumed() {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof UnityPlayer);
		assertTrue(content.hasFocus());
		TypedArray theme = activity.obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
		assertTrue(theme.getBoolean(0, false));
		// setup already ran start and resume, so launch leaves exactly these entries.
		assertEquals(asList("start", "resume"), log("Unity", false));
		assertEquals(asList("onStart", "onResume"), log("PoolSdk", false));
	}

	@Test public void lifecycleReachesUnityAndSdk() {
		ShadowLog.clear();
		Intent intent = new Intent("again");
		controller.newIntent(intent);
		assertSame(intent, activity.getIntent());
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// Robolectric keeps the same instance only when the manifest declares that the activity
		// handles this change; otherwise it recreates the activity.
		assertSame(activity, controller.get());
		controller.windowFocusChanged(false);
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		// These three memory calls yield two lowMemory entries below and none in the PoolSdk list.
		activity.onLowMemory();
		// The activity ends destroyed, so the After hook skips it. onRestart and
		// onSaveInstanceState reach only the SDK, and destroy reaches Unity as quit.
		controller.pause().saveInstanceState(new Bundle()).stop().restart().resume().pause().stop().destroy();
		assertEquals(asList("configurationChanged", "windowFocusChanged", "lowMemory", "lowMemory", "pause", "stop", "start", "resume", "pause", "stop", "quit"), log("Unity", false));
		assertEquals(asList("onNewIntent", "onConfigurationChanged", "onWindowFocusChanged", "onPause", "onSaveInstanceState", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), log("PoolSdk", false));
	}

	@Test public void inputReachesUnity() {
		ShadowLog.clear();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
		// A scroll is a generic motion event; the mouse source makes it a pointer event, as a
		// wheel gives.
		scroll.setSource(InputDevice.SOURCE_MOUSE);
		activity.dispatchGenericMotionEvent(scroll);
		List<String> injected = log("Unity", true);
		String[] events = {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP", "KeyEvent { action=ACTION_MULTIPLE", "MotionEvent { action=ACTION_DOWN", "MotionEvent { action=ACTION_SCROLL"};
		assertEquals(events.length, injected.size());
		for (int i = 0; i < events.length; i++) {
			// Only the start of each event's toString is compared, since its later fields vary; a
			// failure prints the entry.
			assertTrue(injected.get(i), injected.get(i).startsWith("injectEvent " + events[i]));
		}
	}

	@Test public void backTellsUnityBeforeInitThenExitDialogCancelsOrFinishes() {
		Start.back(activity);
		// Before init, Back opens no dialog, and Unity gets the exit callback with an empty
		// argument.
		assertEquals(asList(""), sent("sdkEventCallBackWhenExitDialog"));
		activity.initSDK();
		Start.back(activity);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Start.answerExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		Start.back(activity);
		Start.answerExitDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// Still one entry: neither Cancel nor Exit sends that callback.
		assertEquals(1, sent("sdkEventCallBackWhenExitDialog").size());
	}

	@Test public void initSdkSendsInitThenLogsIn() {
		activity.initSDK();
		// initSDK reports init and then logs in at once, each with "0".
		assertEquals(asList("0"), sent("sdkEventCallBackWhenInit"));
		assertEquals(asList("0"), sent("sdkEventCallBackWhenLogin"));
	}

	@Test public void loginBeforeInitFails() {
		activity.login();
		// The stub's login fails while no init has kept an activity, and this reaches Unity as
		// "1".
		assertEquals(asList("1"), sent("sdkEventCallBackWhenLogin"));
	}

	@Test public void logoutLogsInAgain() {
		activity.initSDK();
		// Each stub login makes a random UUID open id, so the second login must change this field.
		String firstOpenId = activity.mOpenId;
		PoolSdkHelper.logout();
		assertEquals(asList("0", "0"), sent("sdkEventCallBackWhenLogin"));
		assertNotEquals(firstOpenId, activity.mOpenId);
	}

	@Test public void roleDataReachesSdkWithOpenId() {
		activity.initSDK();
		activity.submitRoleData("1");
		String openId = activity.mOpenId;
		// The open id goes in as both role id and role name, and the argument goes in as callType.
		assertTrue(log("PoolSdk", true).contains("submitRoleData roleID " + openId + " roleName " + openId + " callType 1"));
	}

	@Test public void payReachesSdkAndPaidAnswerNeedsOrderIds() {
		activity.initSDK();
		activity.pay("6");
		assertTrue(log("PoolSdk", true).contains("pay floodoflight.iap.fullversion amount 6 roleID " + activity.mOpenId));
		// The stub's failed pay gave the first "1". These three calls give "0" for a list of
		// orderIds and "1" each for an empty or a truncated JSON string.
		activity.mPoolPayListener.onPaySuccess("[{\"orderId\":\"A1\"},{\"orderId\":\"B2\"}]");
		activity.mPoolPayListener.onPaySuccess("");
		activity.mPoolPayListener.onPaySuccess("[{\"order\":");
		assertEquals(asList("1", "0", "1", "1"), sent("sdkEventCallBackWhenPay"));
		// Only the good answer calls paymentSuccess, with the order ids joined by commas: "A1,B2".
		assertEquals(asList("paymentSuccess A1,B2"), log("PoolSdk", true).stream().filter(msg -> msg.startsWith("paymentSuccess")).collect(Collectors.toList()));
	}
}
