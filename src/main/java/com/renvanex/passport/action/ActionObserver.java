/*
 * Passes the result of an ActionSupport request on to an optional IFailure callback. update
 * receives the int status that ActionSupport.run hands to notifyObservers and routes it to
 * onSuccess, onFailure or onError, which subclasses can override.
 */
package com.renvanex.passport.action;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.IResult;

import java.util.Observable;
import java.util.Observer;

public class ActionObserver implements Observer {

	private ActionSupport action;
	private IFailure result;

	public ActionObserver(ActionSupport action) {
		this(action, null);
	}

	public ActionObserver(ActionSupport action, IFailure result) {
		super();
		this.action = action;
		this.result = result;
	}

	/**
	 * These helpers unpack message for subclasses; formatB and formatI unbox by cast, so a null or
	 * differently typed message throws.
	 */
	protected String formatS(Object message) {
		return String.valueOf(message);
	}

	protected boolean formatB(Object message) {
		return (boolean) message;
	}

	protected int formatI(Object message) {
		return (int) message;
	}

	@Override
	public void update(Observable observable, Object data) {
		// A status other than SUCCESS, FAILURE or ERROR is ignored, and data that is not an
		// Integer throws ClassCastException.
		switch ((int) data) {
		case ActionSupport.SUCCESS:
			onSuccess(action.meesage);
			break;
		case ActionSupport.FAILURE:
			onFailure(action.errorCode, action.errorMsg);
			break;
		case ActionSupport.ERROR:
			onError(action.errorCode, action.errorMsg);
			break;
		}
	}

	public void onSuccess(Object message) {
		// Success reaches the callback only when it also implements IResult; a plain IFailure
		// hears only failures.
		if (result != null && result instanceof IResult)
			((IResult) result).onSuccess();
	}

	public void onFailure(int errorCode, String errorMsg) {
		if (result != null)
			result.onFailure(errorCode, errorMsg);
	}

	public void onError(int errorCode, String errorMsg) {
		// Errors reach the callback the same way as failures, with the same code and message.
		onFailure(errorCode, errorMsg);
	}

}
