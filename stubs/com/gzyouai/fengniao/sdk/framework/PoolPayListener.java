// Stand-in for the channel SDK (sign-in and billing, not rebuilt): a listener the game implements.
package com.gzyouai.fengniao.sdk.framework;

public interface PoolPayListener {
	void onPaySuccess(String paramCustom);

	void onPayFailed(String paramCustom, String errorMsg);
}
