package com.renvanex.woa.core;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.data.UserInfo2;

/** Answer of WoaEntry's guid request: the guid to use, or why there is none. */
public interface GuidCallback extends IFailure {

	void onSuccess(UserInfo2 info);
}
