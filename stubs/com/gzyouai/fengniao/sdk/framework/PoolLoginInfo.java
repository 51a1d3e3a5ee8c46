// Stand-in for the channel SDK (sign-in and billing, not rebuilt): what a login answers.
package com.gzyouai.fengniao.sdk.framework;

public class PoolLoginInfo {
	private final String openID, userType, timestamp, serverSign;

	PoolLoginInfo(String openID, String userType, String timestamp, String serverSign) {
		this.openID = openID;
		this.userType = userType;
		this.timestamp = timestamp;
		this.serverSign = serverSign;
	}

	public String getOpenID() { return openID; }
	public String getUserType() { return userType; }
	public String getTimestamp() { return timestamp; }
	public String getServerSign() { return serverSign; }
}
