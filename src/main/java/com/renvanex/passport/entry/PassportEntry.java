/*
 * Static facade over numbered actions. Each public method obtains an action from ActionService by
 * code, loads its arguments with putReqData, and attaches an ActionObserver whose onSuccess casts
 * the untyped result to the shape its listener expects. It then calls actionStart, and results
 * reach the caller only through the listeners. bindMobile, queryAccountsByMobile and the
 * four-argument register first run another request (SMS captcha validation or an image captcha
 * fetch). They start the main action only from that request's success callback and forward its
 * failures unchanged. queryRealNameStaus reads the app id from EntryInfo, so init must run first.
 */
package com.renvanex.passport.entry;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.passport.IResult;
import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnChangePasswordListener;
import com.renvanex.passport.OnCheckAccountExistListener;
import com.renvanex.passport.OnGetImageCaptchaListener;
import com.renvanex.passport.OnGetSmsCaptchaListener;
import com.renvanex.passport.OnQueryAccountListener;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.OnQueryRealNameListener;
import com.renvanex.passport.OnQueryStatusListener;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.OnUnbindListener;
import com.renvanex.passport.OnValidateLoginResultListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.UserInfo;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.ActionService;
import com.renvanex.passport.action.ActionSupport;

/**
 * 入口类
 */
public class PassportEntry {
	/**
	 * Fills EntryInfo from manifest meta-data; calls that read EntryInfo, such as
	 * queryRealNameStaus, see null until this has run.
	 */
	public static void init(Context context) {
		EntryInfo.init(context);
	}

	/**
	 * Sends no arguments; on success the result is an Object[] of captcha id, a flag saying
	 * whether a validation code must be entered, and captcha image, passed through formatS and
	 * formatB in that order.
	 */
	public static void getImageCaptcha(final Context context,
			final OnGetImageCaptchaListener listener) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				12);
		action.putReqData();
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				// With a null listener the success result is dropped instead of cast.
				if (listener == null) {
					return;
				}
				Object obj[] = (Object[]) result;
				listener.onSuccess(formatS(obj[0]), formatB(obj[1]),
						formatS(obj[2]));
			}
		});
		action.actionStart();
	}

	/**
	 * The result is an Object[] holding a boolean at index 0 and a string at index 1, forwarded in
	 * that order.
	 */
	public static void checkAccountExist(Context context,
			final OnCheckAccountExistListener listener, String account) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				13);
		action.putReqData(account);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				if (listener == null) {
					return;
				}
				Object obj[] = (Object[]) result;
				listener.onSuccess(formatB(obj[0]), formatS(obj[1]));
			}
		});
		action.actionStart();
	}

	/**
	 * putReqData(0) sends only the mode value; the six-argument overload sends 1 followed by
	 * credentials and captcha data. Here all three strings of the String[] result are forwarded as
	 * received.
	 */
	public static void register(final Context context,
			final OnRegisterListener listener) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				11);
		action.putReqData(0);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				String[] out = (String[]) result;
				listener.onSuccess(out[0], out[1], out[2]);
			}
			// Overrides onFailure only to delegate to the base observer.
			public void onFailure(int paramInt, String paramString) {
				super.onFailure(paramInt, paramString);
			}
		});
		action.actionStart();
	}

	/**
	 * Fetches an image captcha first. If the server requires a validation code, this overload
	 * fails with status 800 because it has no code to send. Otherwise it registers with the
	 * captcha id and a null validation code.
	 */
	public static void register(final Context context,
			final OnRegisterListener listener, final String userName,
			final String pwd) {
		getImageCaptcha(context, new OnGetImageCaptchaListener() {
			@Override
			public void onSuccess(String captchaId, boolean isShowValidateCode,
					String captchaImage) {
				if (isShowValidateCode)
					listener.onFailure(800,
							"regist need validateCode, please use the other method");
				else
					register(context, listener, userName, pwd, captchaId, null);
			}

			@Override
			public void onFailure(int status, String description) {
				listener.onFailure(status, description);
			}
		});
	}

	/**
	 * Shared by both credential-based register paths; captchaId and validateCode are sent as
	 * given, including null.
	 */
	public static void register(final Context context,
			final OnRegisterListener listener, final String userName,
			final String pwd, String captchaId, String validateCode) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				11);
		action.putReqData(1, userName, pwd, captchaId, validateCode);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				if (listener == null) {
					return;
				}
				String[] out = (String[]) result;
				// Only out[0] comes from the server; the user name and password reported back are
				// the caller's own arguments.
				listener.onSuccess(out[0], userName, pwd);
			}
			public void onFailure(int paramInt, String paramString) {
				super.onFailure(paramInt, paramString);
			}
		});
		action.actionStart();
	}

	/**
	 * Sends token and type; the success result is cast to UserInfo.
	 */
	public static void validateLoginResult(Context context,
			final OnValidateLoginResultListener listener, String token, int type) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				1);
		action.putReqData(token, type);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				if (listener == null) {
					return;
				}
				listener.onSuccess((UserInfo) result);
			}
		});
		action.actionStart();
	}

	/**
	 * Sends mobile and the isRegister flag; the success result is cast to String.
	 */
	public static void getSmsCaptcha(Context context,
			final OnGetSmsCaptchaListener listener, String mobile,
			Boolean isRegister) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				5);
		action.putReqData(mobile, isRegister);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				listener.onSuccess((String) result);
			}
		});
		action.actionStart();
	}

	/**
	 * This observer is built without a listener, so both outcomes are routed to it explicitly
	 * here.
	 */
	public static void validateSmsCaptch(Context context,
			final OnValidateSmsCaptchListener listener, final String mobile,
			String smsCode) {
		final ActionSupport action = (ActionSupport) ActionService.getAction(context,
				6);
		action.putReqData(mobile, smsCode);
		action.addObserver(new ActionObserver(action) {
			@Override
			public void onSuccess(Object result) {
				// Success also requires the server to echo the same mobile; sending one number and
				// getting back another reports failure with this action's code and a message
				// saying the numbers differ.
				if (result.equals(mobile)) {
					listener.onSuccess();
				} else {
					listener.onFailure(action.getActionCode(), "手机号码不一致");
				}
			}
			public void onFailure(int paramInt, String paramString) {
				// A null or empty failure message is replaced with a default text saying the
				// captcha has expired.
				String tips = TextUtils.isEmpty(paramString)?"验证码已失效":paramString;
				listener.onFailure(paramInt, tips);
			}
		});
		action.actionStart();
	}

	/**
	 * Binding starts only after the SMS code validates, then uses type 0; bindEmail passes type 1
	 * and skips any SMS check.
	 */
	public static void bindMobile(final Context context,
			final OnBindListener listener, final String sndaId,
			final String mobile, String smsCode, final String comment) {
		validateSmsCaptch(context, new OnValidateSmsCaptchListener() {
			@Override
			public void onSuccess() {
				bind(context, listener, sndaId, mobile, comment,
						0);
			}

			@Override
			public void onFailure(int status, String description) {
				listener.onFailure(status, description);
			}
		}, mobile, smsCode);

	}

	public static void bindEmail(Context context, OnBindListener listener,
			String sndaId, String email, String comment) {
		bind(context, listener, sndaId, email, comment, 1);
	}

	/**
	 * Shared by both bind methods. The observer adds no onSuccess override here, so success
	 * handling is whatever ActionObserver does with the listener.
	 */
	private static void bind(Context context, OnBindListener listener,
			String sndaId, String account, String comment, int type) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				2);
		action.addObserver(new ActionObserver(action, listener));
		action.putReqData(type, sndaId, account, comment);
		action.actionStart();

	}

	public static void unbindMobile(Context context,
			OnUnbindListener listener, String sndaId, String mobile) {
		unbind(context, listener, sndaId, mobile, 0);
	}

	public static void unbindEmail(Context context, final OnUnbindListener listener,
			String sndaId, String email) {
		unbind(context, listener, sndaId, email, 1);
	}

	/**
	 * Same pattern with action 3; unbindMobile passes type 0 and unbindEmail passes type 1.
	 */
	private static void unbind(Context context, final OnUnbindListener listener,
			String sndaId, String account, int type) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				3);
		action.addObserver(new ActionObserver(action, listener));
		action.putReqData(type, sndaId, account);
		action.actionStart();
	}

	public static void queryBindedMobile(Context context,
			final OnQueryBindedListener listener, String account) {
		queryBinded(context, listener, account, 0);
	}

	public static void queryBindedEmail(Context context,
			final OnQueryBindedListener listener, String account) {
		queryBinded(context, listener, account, 1);
	}

	/**
	 * queryBindedMobile passes type 0 and queryBindedEmail passes type 1; the success result is
	 * cast to SecurityInfo.
	 */
	private static void queryBinded(Context context,
			final OnQueryBindedListener listener, String account, int type) {
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				4);
		action.putReqData(type, account);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				if (listener == null) {
					return;
				}
				listener.onSuccess((SecurityInfo) result);
			}
		});
		action.actionStart();
	}
	
	/**
	 * Runs SMS captcha validation for the mobile first; only after it succeeds is the account
	 * lookup built and started.
	 */
	public static void queryAccountsByMobile(final Context context,final OnQueryAccountListener listener,final String mobile,String smsCode){
		validateSmsCaptch(context, new OnValidateSmsCaptchListener(){
            @Override
            public void onSuccess() {
                // Creating the action inside the callback means a rejected SMS code never sends
                // the lookup; only the mobile is sent, and the result arrives as a String[].
                ActionSupport action = (ActionSupport)ActionService.getAction(context, 14);
                action.putReqData(mobile);
                action.addObserver(new ActionObserver(action, listener){
                    public void onSuccess(Object result){
                        if (listener == null) {
                            return;
                        }
                        listener.onSuccess((String[])result);
                    }
                });
                action.actionStart();
            }
            @Override
            public void onFailure(int status, String description) {
                listener.onFailure(status, description);
            }
        },mobile,smsCode);
	}

	/**
	 * Sends user name, old and new password; the success result is ignored and the listener is
	 * told only that it succeeded.
	 */
	public static void changePassword(Context context,final OnChangePasswordListener listener,
			String userName, String oldPwd, String newPwd){
		ActionSupport action = (ActionSupport) ActionService.getAction(context,
				15);
		action.putReqData(userName, oldPwd, newPwd);
		action.addObserver(new ActionObserver(action, listener) {
			@Override
			public void onSuccess(Object result) {
				listener.onSuccess();
			}
		});
		action.actionStart();
	}
	
	/**
	 * The result goes through String.valueOf, so a non-string value arrives as its text and null
	 * arrives as "null".
	 */
	public static void queryMobileToLogin(Context context,final OnQueryStatusListener listener,String mobile,String token){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 16);
	    action.putReqData(mobile,token);
	    action.addObserver(new ActionObserver(action, listener){
	        public void onSuccess(Object result){
	            listener.onSuccess(String.valueOf(result));
	        }
	    });
	    action.actionStart();
	}
	
	/**
	 * Same shape as queryMobileToLogin, using action 18 and an email address.
	 */
	public static void queryEmailToLogin(Context context,final OnQueryStatusListener listener,String email,String token){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 18);
	    action.putReqData(email,token);
	    action.addObserver(new ActionObserver(action, listener){
	        public void onSuccess(Object result){
	            listener.onSuccess(String.valueOf(result));
	        }
	    });
	    action.actionStart();
	}
	
	/**
	 * Sends user name, mobile, SMS code and token in one request with no prior validateSmsCaptch
	 * call; the success result is ignored.
	 */
	public static void setMobileToLogin(Context context,final IResult listener,String userName,String mobile,String smsCode,String token){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 17);
	    action.putReqData(userName,mobile,smsCode,token);
	    action.addObserver(new ActionObserver(action, listener){
	        public void onSuccess(Object result){
	            listener.onSuccess();
	        }
	    });
	    action.actionStart();
	}

	/**
	 * Same shape as setMobileToLogin, using action 19 with an email and password in place of
	 * mobile and SMS code.
	 */
	public static void setEmailToLogin(Context context,final IResult listener,String userName,String email,String pwd,String token){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 19);
	    action.putReqData(userName,email,pwd,token);
	    action.addObserver(new ActionObserver(action, listener){
	        public void onSuccess(Object result){
	            listener.onSuccess();
	        }
	    });
	    action.actionStart();
	}

	/**
	 * The app id is taken from EntryInfo, so it is null if init never ran or neither app id key
	 * was present; the result is a String[] whose first two entries are forwarded.
	 */
	public static void queryRealNameStaus(Context context,final OnQueryRealNameListener listener,String soId){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 20);
	    action.putReqData(EntryInfo.getAppId(),soId);
	    action.addObserver(new ActionObserver(action, listener){
	        public void onSuccess(Object result){
	            String out[] = (String[])result;
	            listener.onSuccess(out[0],out[1]);
	        }
	    });
	    action.actionStart();
	}

	/**
	 * Outcome handling is delegated to SetRealNameObserver, which receives the listener twice
	 * along with the context and soId.
	 */
	public static void setRealName(Context context,final IResult listener,String soId,String realName,String idcardno,String idcardType){
	    ActionSupport action = (ActionSupport)ActionService.getAction(context, 21);
	    action.putReqData(soId,realName,idcardno,idcardType);
	    action.addObserver(new SetRealNameObserver(action,listener,context,soId,listener));
	    action.actionStart();
	}
}
