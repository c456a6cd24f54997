package com.renvanex.woa.data;

/** A guid the woa server issued, with its key and the server's settings for it, as GuidStore keeps it. */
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
