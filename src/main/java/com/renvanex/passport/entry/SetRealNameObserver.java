package com.renvanex.passport.entry;

import android.content.Context;

import com.renvanex.passport.IResult;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.ActionService;
import com.renvanex.passport.action.ActionSupport;

/**
 * 设置实名的观察者：设置成功后读回实名信息，结果交给监听
 */
public class SetRealNameObserver extends ActionObserver {

	private Context context;
	private String soId;
	private IResult listener;

	public SetRealNameObserver(ActionSupport action, IResult result, Context context, String soId,
			IResult listener) {
		super(action, result);
		this.context = context;
		this.soId = soId;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object message) {
		ActionSupport query = ActionService.getAction(context, ActionSupport.ACTION_ID_QUERY_REAL_NAME);
		query.putReqData(EntryInfo.getAppId(), soId);
		query.addObserver(new ActionObserver(query, listener));
		query.actionStart();
	}
}
