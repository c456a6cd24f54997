package com.renvanex.woa.core;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.data.UserInfo2;

/**
 * WoaEntry请求guid的结果：可用的guid或失败原因
 */
public interface GuidCallback extends IFailure {

	void onSuccess(UserInfo2 info);
}
