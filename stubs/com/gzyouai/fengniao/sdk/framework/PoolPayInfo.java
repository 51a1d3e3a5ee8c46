// Stand-in for the channel SDK (sign-in and billing, not rebuilt): the pay order the game places.
package com.gzyouai.fengniao.sdk.framework;

public class PoolPayInfo {
	String productID, amount, productName, productDesc, exchange;
	String serverID, serverName, roleID, roleName, roleLevel, custom;

	public void setProductID(String productID) { this.productID = productID; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setExchange(String exchange) { this.exchange = exchange; }
	public void setServerID(String serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setCustom(String custom) { this.custom = custom; }
}
