/*
 * Turns the status number a BaseAction broadcasts into listener calls: 0 becomes a success, 1 and
 * 2 become failures carrying the action's code and message, and other values are ignored. The
 * action must be set, by the constructor or attachTo, before the first update.
 */
package com.renvanex.woa.action;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.IResult;

import java.util.Observable;
import java.util.Observer;

public class ActionObserver2 implements Observer {
	private BaseAction action;
	private IFailure listener;

	public ActionObserver2() {
	}
	
	public ActionObserver2(BaseAction action, IFailure listener) {
		this.action = action;
		this.listener = listener;
	}
	
	public void onFailure(int code, String message) {
		if (listener != null) {	
			listener.onFailure(code, message);
		}
	}

	public void attachTo(BaseAction action) {
		this.action = action;
	}

	public void onSuccess(Object result) {
		// The action's result is not passed on; an IResult listener only learns that the call
		// succeeded.
		if (listener != null && listener instanceof IResult) {	
			((IResult)listener).onSuccess();
		}
	}

	public void reportFailure(int code, String message) {
		onFailure(code, message);
	}

	@Override
	public void update(Observable observable, Object status) {
		switch ((Integer) status) {
		case 0:
			onSuccess(action.result);
			break;
		case 1:
			onFailure(action.resultCode, action.resultMessage);
			break;
		case 2:
			reportFailure(action.resultCode, action.resultMessage);
			break;
		}
	}
}
