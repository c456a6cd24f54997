package com.renvanex.passport.action;

import android.content.Context;

/**
 * 按ActionSupport.ACTION_ID_*生成通行证action
 */
public class ActionService {

	public static ActionSupport getAction(Context context, int actionType) {
		switch (actionType) {
		case ActionSupport.ACTION_ID_VALIDATE_LOGIN_RESULT:
			return new ValidateLoginResultAction(context);
		case ActionSupport.ACTION_ID_BIND:
			return new BindAction(context);
		case ActionSupport.ACTION_ID_UNBIND:
			return new UnbindAction(context);
		case ActionSupport.ACTION_ID_QUERY_BINDED:
			return new QueryBindedAction(context);
		case ActionSupport.ACTION_ID_REQ_SMS_CAPTCHA:
			return new ReqSmsCaptchaAction(context);
		case ActionSupport.ACTION_ID_VALIDATE_SMS_CAPTCH:
			return new ValidateSmsCaptchAction(context);
		case ActionSupport.ACTION_ID_REGISTER:
			return new RegisterAction(context);
		case ActionSupport.ACTION_ID_REQ_IMAGE_CAPTCHA:
			return new ReqImageCaptchaAction(context);
		case ActionSupport.ACTION_ID_EXISTENCE:
			return new ExistenceAction(context);
		case ActionSupport.ACTION_ID_QUERY_ACCOUNT:
			return new QueryAccountAction(context);
		case ActionSupport.ACTION_ID_MODIFY_PASSWORD:
			return new ModifyPasswordAction(context);
		case ActionSupport.ACTION_ID_QUERY_MOBILE_TO_LOGIN:
			return new QueryMobileToLoginAction(context);
		case ActionSupport.ACTION_ID_SET_MOBILE_TO_LOGIN:
			return new SetMobileToLoginAction(context);
		case ActionSupport.ACTION_ID_QUERY_EMAIL_TO_LOGIN:
			return new QueryEmailToLoginAction(context);
		case ActionSupport.ACTION_ID_SET_EMAIL_TO_LOGIN:
			return new SetEmailToLoginAction(context);
		case ActionSupport.ACTION_ID_QUERY_REAL_NAME:
			return new QueryRealNameStausAction(context);
		case ActionSupport.ACTION_ID_SET_REAL_NAME:
			return new SetRealNameAction(context);
		default:
			throw new IllegalArgumentException("no passport action " + actionType);
		}
	}
}
