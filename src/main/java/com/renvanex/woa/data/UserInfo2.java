package com.renvanex.woa.data;

/**
 * 服务端下发的guid及其key与配置，由GuidStore保存
 */
public class UserInfo2 {
	public int id;
	public String guid;
	public long guidTime;
	public String key;
	public String country;
	public int isDualCard;
	public int isRegistered;
	public int strongLogin;
	public long timeoutToExp;
	public String fastCallBack;
	public String createTime = String.valueOf(System.currentTimeMillis());

	public long getGuidTime() {
		return guidTime;
	}
}
