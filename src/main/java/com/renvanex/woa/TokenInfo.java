package com.renvanex.woa;

/** The signed-in session: its token and the account (or extra) it goes with. */
public class TokenInfo {
	public final String token;
	public final String userId;

	public TokenInfo(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}
}
