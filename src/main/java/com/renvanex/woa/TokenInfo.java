package com.renvanex.woa;

/**
 * 登录会话：token与对应的账号
 */
public class TokenInfo {
	public final String token;
	public final String userId;

	public TokenInfo(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}
}
