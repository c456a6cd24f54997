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
	
	public void notifyFailure(int code, String message) {
		if (listener != null) {	
			listener.onFailure(code, message);
		}
	}

	public void setAction(BaseAction action) {
		this.action = action;
	}

	public void notifySuccess(Object result) {
		if (listener != null && listener instanceof IResult) {	
			((IResult)listener).onSuccess();
		}
	}

	public void reportFailure(int code, String message) {
		notifyFailure(code, message);
	}

	@Override
	public void update(Observable observable, Object status) {
		switch ((Integer) status) {
		case 0:
			notifySuccess(action.result);
			break;
		case 1:
			notifyFailure(action.resultCode, action.resultMessage);
			break;
		case 2:
			reportFailure(action.resultCode, action.resultMessage);
			break;
		}
	}
}
