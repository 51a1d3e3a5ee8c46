/*
 * Hosts a Unity player as the activity's whole content view and connects it to a login and payment
 * SDK reached through PoolSdkHelper. Each lifecycle callback goes first to the Unity player and
 * then to PoolSdkHelper, and input events are injected into the player. The public methods
 * initSDK, login, submitRoleData and pay start SDK requests whose results arrive later through
 * listeners. Those results reach the Unity object "FireTreeManager" via UnitySendMessage as "0"
 * for success or "1" for failure. A successful init installs the pay listener and starts login,
 * and login stores the open id that role and pay requests reuse.
 */
package com.ixsadex.floodoflight.firetree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.gzyouai.fengniao.sdk.framework.PoolExitDialogListener;
import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolLoginListener;
import com.gzyouai.fengniao.sdk.framework.PoolLogoutListener;
import com.gzyouai.fengniao.sdk.framework.PoolPayInfo;
import com.gzyouai.fengniao.sdk.framework.PoolPayListener;
import com.gzyouai.fengniao.sdk.framework.PoolRoleInfo;
import com.gzyouai.fengniao.sdk.framework.PoolRoleListener;
import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.gzyouai.fengniao.sdk.framework.PoolSdkLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;

public class UnityPlayerActivity extends Activity {
	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this runs ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// An opaque 32-bit surface format with no alpha channel.
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The only place mUnityPlayer is assigned; every later callback dereferences it and so
		// depends on onCreate having run.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		Log.i("FloodofLight InJava", "OnCreate Over");
	}
	
	@Override protected void onNewIntent(Intent intent)
	{
		// Replace the stored intent so later getIntent() calls see the latest one.
		setIntent(intent);
		// Also hands the new intent to the SDK, which sees the same intent that getIntent now
		// returns.
		PoolSdkHelper.onNewIntent(intent);
	}
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Unity is shut down before the framework teardown, and the SDK is notified last.
		mUnityPlayer.quit();
		super.onDestroy();
		PoolSdkHelper.onDestroy();
	}
	
	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		Log.i("FloodofLight InJava", "onPause ");
		mUnityPlayer.pause();
		PoolSdkHelper.onPause();
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		Log.i("FloodofLight InJava", "OnResume ");
		mUnityPlayer.resume();
		PoolSdkHelper.onResume();
	}
	
	@Override protected void onStart()
	{
		super.onStart();
		Log.i("FloodofLight InJava", "onStart ");
		mUnityPlayer.start();
		PoolSdkHelper.onStart();
	}
	
	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
		PoolSdkHelper.onStop();
	}
	
	// Low Memory Unity
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	
	// Trim Memory Unity
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical level while running reaches Unity; all other trim levels are passed to
		// the superclass alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}
	
	// Notify Unity and the SDK of the configuration change.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		PoolSdkHelper.onConfigurationChanged(newConfig);
	}
	
	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		PoolSdkHelper.onWindowFocusChanged(hasFocus);
	}
	
	@Override protected void onRestart()
	{
		super.onRestart();
		PoolSdkHelper.onRestart();
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results go only to PoolSdkHelper; the Unity player never receives them.
		PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		PoolSdkHelper.onSaveInstanceState(outState);
	}
	
	@Override protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		PoolSdkHelper.onRestoreInstanceState(savedInstanceState);
	}
	
	// Back key opens the SDK exit dialog (or tells Unity); multiple-type key events are injected into Unity.
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean returnValue = false;
		// Only the down event of Back is handled here, and it returns false without calling super.
		// Unity therefore never sees a Back press, while the matching up event falls to the last
		// branch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (PoolSdkHelper.hasExitDialog()) {
				PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
					@Override
					public void onDialogResult(int code, String msg) {
						// Only result code 1 finishes the activity; any other code leaves the game
						// running.
						switch (code) {
						case 1:
							UnityPlayerActivity.this.finish();
							break;
						}
					}
				});
			} else {
				// With no SDK exit dialog, Unity gets an empty-payload message and decides for
				// itself how to exit.
				UnityPlayer.UnitySendMessage("FireTreeManager", "sdkEventCallBackWhenExitDialog", "");
			}
		} 
		else if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			returnValue = mUnityPlayer.injectEvent(event);
		else
			returnValue = super.dispatchKeyEvent(event);
		return returnValue;
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event){
		// Reached through super.dispatchKeyEvent when no view consumed the key, so Unity sees
		// every such key except Back down.
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onTouchEvent(MotionEvent event){
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event){
		return mUnityPlayer.injectEvent(event);
	}
	
	//Unity的返回值:Boolean
	public final int UnityResultKey_Success = 0;
	public final int UnityResultKey_Failed = 1;
	public final int UnityResultKey_Others = 2;
	
	public void initSDK(){
		// Posts initialisation to the main thread, or runs it at once if already on it, so callers
		// on another thread return immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayerActivity.this.initSDKInUIThread();
			}
		});

	}
	
	public void initSDKInUIThread(){

		PoolSdkLog.setIsShowLog(true);
		// Code 11 means init success and -11 failure; any other code is only logged.
		PoolSdkHelper.init(this, new PoolSDKCallBackListener() {

			@Override
			public void poolSdkCallBack(int code, String msg) {
				PoolSdkLog.logInfo("callback: code:" + code + "msg:"
						+ msg);

				switch (code) {
				case 11:
					PoolSdkLog.logInfo("游戏中POOLSDK_INIT_SUCCESS");

					// Unity hears the init result before the pay listener is set and login starts,
					// so the init message always comes ahead of any login result.
					UnityPlayerActivity.this.initSDKResult(true);
					
					//设置支付接口
					PoolSdkHelper.setPayListener(mPoolPayListener);
					// 调用登陆
					login();

					break;

				case -11:
					UnityPlayerActivity.this.initSDKResult(false);
					break;

				default:
					break;
				}
			}
		});
		//注销回调
		PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {
    		
            // After a logout, login starts again at once, so Unity later gets another
            // sdkEventCallBackWhenLogin message.
            @Override
            public void onLogoutSuccess() {
                //注销成功回调,游戏中需要切换到平台登陆界面
            	//重新调用登陆
            	login();
                PoolSdkLog.logInfo("游戏中logoutSuccess");
            }
        });		
	}
	void initSDKResult(boolean p_bIsSuccess){
		// Starts from the success value "0" and switches to "1" only on failure; loginResult and
		// payResult build their payloads the same way.
		String l_strResult = String.valueOf(UnityResultKey_Success);
		if(!p_bIsSuccess){
			l_strResult = String.valueOf(UnityResultKey_Failed);
		}
		UnityPlayer.UnitySendMessage("FireTreeManager", "sdkEventCallBackWhenInit", l_strResult);
	}
	//登录的回调
	protected String mOpenId = "1";
	//Unity的返回值:Integer
	public int login() {
		Log.i("FloodofLight","login: gamechanelId"+PoolSdkHelper.getGameChannelId());
		// Login completes asynchronously; the returned 0 only means the request was issued, and
		// the outcome reaches Unity through loginResult.
		PoolSdkHelper.login("ixsadex_floodoflight", new PoolLoginListener() {

			@Override
			public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
				String userType = poolLoginInfo.getUserType();
				String timestamp = poolLoginInfo.getTimestamp();
				String serverSign = poolLoginInfo.getServerSign();
				String openId = poolLoginInfo.getOpenID();
				// Overwritten on every successful login; until then it stays "1". submitRoleData
				// and pay read it for role id and name.
				mOpenId = openId;
				System.out.println("登录成功" + " " + " userType = " + userType + "; "
						+ "timestamp = " + timestamp + "; " + "serverSign = " + serverSign
						+ "; " + "openId = " + openId);
				
				UnityPlayerActivity.this.loginResult(true);
			}

			@Override
			public void onLoginFailed(String errorMsg) {
				System.out.println("登录失败"+"  = " + errorMsg);
				UnityPlayerActivity.this.loginResult(false);
			}
		});
		return 0;
	}
	void loginResult(boolean p_bIsSuccess){
		String l_strResult = String.valueOf(UnityResultKey_Success);
		if(!p_bIsSuccess){
			l_strResult = String.valueOf(UnityResultKey_Failed);
		}
		UnityPlayer.UnitySendMessage("FireTreeManager", "sdkEventCallBackWhenLogin", l_strResult);
	}
	//角色信息:callType:"0" 创建 "1" 更新
	public void submitRoleData(String p_strCallType){
		//TO DO 转义参数
		Log.i("FloodofLight", "submitRoleData begin "+p_strCallType+" "+mOpenId);
//        roleID:(java.lang.String) 角色Id 
//        roleLevel:(java.lang.String) 角色等级 
//        roleSex:(java.lang.String) 角色性别 
//        roleName:(java.lang.String) 角色名称 
//        serverID:(java.lang.String) 服务器标识 
//        serverName:(java.lang.String) 服务器名称 
//        roleCTime:(java.long) 角色创建时间 
//        partyName:(java.lang.String) 帮派名称 
//        roleType:(java.lang.String) 角色职业 
//        roleChangeTime:(java.long) 角色信息修改时间 
//        vipLevel:(java.lang.String) vip等级 
//        diamond:(java.lang.String) 钻石数目
//        moneyType:(java.lang.String)虚拟币类型 
//        callType:(java.lang.String)数据类型 "0" 创建 "1" 更新 
		
		 PoolRoleInfo poolRoleInfo = new PoolRoleInfo();
		 // Role id and role name both come from the current open id; the remaining fields are
		 // fixed values.
		 poolRoleInfo.setRoleID(mOpenId);
		 poolRoleInfo.setRoleLevel("1");
		 poolRoleInfo.setRoleSex("1");
		 poolRoleInfo.setRoleName(mOpenId);
		 poolRoleInfo.setServerID("1");
		 poolRoleInfo.setServerName("1");
		 poolRoleInfo.setCustom("");

		 // Seconds since the epoch; the change time below comes from a second clock read and can
		 // differ by one second at a boundary.
		 poolRoleInfo.setRoleCTime(System.currentTimeMillis() / 1000);
		 poolRoleInfo.setPartyName("1");
		 poolRoleInfo.setRoleType("1");
		 poolRoleInfo.setRoleChangeTime(System.currentTimeMillis() / 1000);
		 poolRoleInfo.setVipLevel("1");
		 poolRoleInfo.setDiamond("1");
		 poolRoleInfo.setMoneyType("1");
	
		 // Passed through unchanged; the caller supplies "0" for a created role or "1" for an
		 // update.
		 poolRoleInfo.setCallType(p_strCallType); //（0标识提交创建角色信息，1标识提交升级角色信息）
		 
		 // Only a success listener is registered, and nothing is sent to Unity for role data
		 // either way.
		 PoolSdkHelper.submitRoleData(poolRoleInfo, new PoolRoleListener() {

			 @Override
			 public void onRoleDataSuccess(String paramCustom) {
			  System.out.println("提交角色数据成功  = " + paramCustom);
			 }
			});
		 Log.i("FloodofLight", "submitRoleData over");
	}
	///......Invoke pay interface
	PoolPayListener mPoolPayListener = new PoolPayListener()
	{
		 @Override
		 public void onPaySuccess (String paramCustom)
		 {
			Log.i("FloodofLight","支付成功"+paramCustom); 
		     // 交易流水号
		     try{
		    	 // A null or empty payload is treated as a failed payment.
		    	 if (paramCustom != null && paramCustom.length() > 0){
				         PoolSdkLog.logInfo("paySuccess:" + paramCustom);
	
				         // Expects an array of objects that each carry "orderId"; for example
				         // [{"orderId":"a"},{"orderId":"b"}] gives "a,b". A missing key throws
				         // JSONException and is reported as a failure. "[]" still counts as
				         // success, with an empty id list.
				         JSONArray array = new JSONArray(paramCustom);
				         StringBuilder builder = new StringBuilder();
				         int length = array.length();
				
				         for (int i = 0; i < length; i++){
				             String orderId = array.getJSONObject(i).getString("orderId");
				             builder.append(orderId);
				             if (i != length - 1) {
				                 builder.append(",");
				             }
				         }
		
				         //unity里面更改该货物的状态是可消费
				         UnityPlayerActivity.this.payResult(true);
				         // 允许用户继续购买
				         PoolSdkHelper.paymentSuccess(UnityPlayerActivity.this, builder.toString());
		    	 }else{
			         PoolSdkLog.logError("paysuccess data error :" + paramCustom);
			         UnityPlayerActivity.this.payResult(false);
		    	 }
			 }catch(JSONException e){
			     // Malformed JSON or a missing order id ends as a failure message to Unity.
			     UnityPlayerActivity.this.payResult(false);
				e.printStackTrace();
			 }
		 }
		
		 @Override
		 public void onPayFailed (String paramCustom, String errorMsg)
		 {
			 System.out.println("支付失败"+"  = " + paramCustom +"; "+"errorMsg = " + errorMsg);
			 Log.i("FloodofLight","支付失败");
			 // Unity receives only the failure flag; the error text is just printed.
			 UnityPlayerActivity.this.payResult(false);
		 }
	 };

	 /**
	  * The price string becomes the amount unchanged, and 0 is returned before the payment
	  * completes. The outcome arrives through mPoolPayListener and payResult.
	  */
	 public int pay(String p_strPrice){
	        PoolPayInfo poolPayInfo = new PoolPayInfo();
	        poolPayInfo.setProductID("floodoflight.iap.fullversion");
	        poolPayInfo.setAmount(p_strPrice);
	        poolPayInfo.setProductName("完整版游戏");
	        poolPayInfo.setProductDesc("非常感谢您的支持,相信之后的内容一定不会让您失望!");
	        poolPayInfo.setExchange("1");
	        poolPayInfo.setServerID("1");
	        poolPayInfo.setServerName("1");
	        poolPayInfo.setRoleID(mOpenId);
	        poolPayInfo.setRoleName(mOpenId);
	        poolPayInfo.setRoleLevel("1");
	        poolPayInfo.setCustom("productid=floodoflight.iap.fullversion"); //自定义字段，选填 长度为128
	        // The same listener instance that init installs with setPayListener.
	        PoolSdkHelper.pay(poolPayInfo,mPoolPayListener);
	        return 0;
	}
	void payResult(boolean p_bIsSuccess){
		String l_strResult = String.valueOf(UnityResultKey_Success);
		if(!p_bIsSuccess){
			l_strResult = String.valueOf(UnityResultKey_Failed);
		}
		// Payload is "0" or "1", built the same way as initSDKResult.
		UnityPlayer.UnitySendMessage("FireTreeManager", "sdkEventCallBackWhenPay", l_strResult);
	}
	
	/**
	 * Assigned in onCreate and used by every lifecycle and input method above.
	 */
	protected UnityPlayer mUnityPlayer;
}
