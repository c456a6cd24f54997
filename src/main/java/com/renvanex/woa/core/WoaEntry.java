package com.renvanex.woa.core;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.OnBindListener;
import com.renvanex.woa.OnChangePasswordListener;
import com.renvanex.woa.OnCheckAccountExistListener;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.OnResetPasswordListener;
import com.renvanex.woa.OnSetRealInfoListener;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.action.ActionObserver2;
import com.renvanex.woa.action.BindAction;
import com.renvanex.woa.action.ChangePasswordAction;
import com.renvanex.woa.action.CheckAccountAction;
import com.renvanex.woa.action.GuidAction;
import com.renvanex.woa.action.LoginAction;
import com.renvanex.woa.action.RegisterAction;
import com.renvanex.woa.action.ResetPasswordAction;
import com.renvanex.woa.action.SetRealInfoAction;
import com.renvanex.woa.action.SmsCaptchaAction;
import com.renvanex.woa.action.SmsLoginAction;
import com.renvanex.woa.storage.GuidStore;
import com.renvanex.woa.storage.HistoryStore;
import com.renvanex.woa.data.UserInfo2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 所有的入口。
 */
public class WoaEntry {

  private GuidStore store;

  private void runRequest(final Context context, ActionObserver2 action) {
    LoginAction loginAction = new LoginAction(context);
    action.attachTo(loginAction);
    loginAction.fillRequest(0);
    loginAction.addObserver(action);
    loginAction.execute();
  }

  public void init(Context context) {
    AppInfo.loadFromManifest(context);

    store = new GuidStore(context.getApplicationContext());

    // 初始化
    requestGuid(context, true, null);
  }

  public void getGuidInfo(Context context, GuidCallback callback) {

    UserInfo2 info = store.getFirstGuid();

    if (info != null) {
      long timeGap = System.currentTimeMillis() - info.getGuidTime();
      if (timeGap > GuidAction.getGuidTimeout(context)) {

        if (store.deleteGuids(String.valueOf(info.id))) {
          getGuidInfo(context, callback);
          return;

        } else {
          store.clearGuids();
        }
      } else {
        // reuse the exist guid
        callback.onSuccess(info);
        store.deleteGuids(String.valueOf(info.id));
        return;
      }
    }

    // get guid info from server
    requestGuid(context, false, callback);
  }

  public void checkAccountExist(Context context, final String username,
      final OnCheckAccountExistListener listener) {
    final CheckAccountAction action = new CheckAccountAction(context);
    action.addObserver(new ActionObserver2(action, listener) {

      @Override
      public void onSuccess(Object data) {
        listener.onSuccess((Boolean) data, username);
      }
    });

    action.fillRequest(username);
    action.execute();
  }

  public void bindMobile(final Context context, final String smsCaptcha, final String mobile,
      final OnBindListener listener) {
    final BindAction action = new BindAction(context);
    action.fillRequest(smsCaptcha, mobile);
    action.addObserver(new ActionObserver2(action, listener));
    action.execute();
  }

  public void changePassword(final Context context, final String oldPassword,
      final String newPassword, final OnChangePasswordListener listener) {
    final ChangePasswordAction action = new ChangePasswordAction(context);
    action.fillRequest(oldPassword, newPassword);
    action.addObserver(new ActionObserver2(action, listener));
    action.execute();
  }

  public void requestSmsCaptcha(final Context context, final String phone, final String token,
      final OnGetSmsCaptchaListener listener) {
    SmsCaptchaAction action = new SmsCaptchaAction(context);
    action.addObserver(new ActionObserver2(action, listener) {

      @Override
      public void onSuccess(Object sessionCode) {
        listener.onSuccess((String) sessionCode);
      }
    });

    action.fillRequest(0, phone, token);
    action.execute();
  }

  public void login(final Context context, final String username, final String password,
      final OnLoginListener listener) {
    runRequest(context, new ActionObserver2() {

      @Override
      public void onSuccess(Object guid) {

        final LoginAction loginAction = new LoginAction(context);
        loginAction.fillRequest(1, (String) guid, username, password);
        loginAction.addObserver(new ActionObserver2(loginAction, listener) {

          @Override
          public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
          }

          @Override
          public void onSuccess(Object data) {

            String[] data2 = (String[]) data;
            if (data2[0] == null) {
              int errorCode = loginAction.getResultCode();
              String errorMessage = loginAction.getResultMessage();
              listener.onFailure(errorCode, errorMessage);
            } else {

              HistoryStore.saveCredentials(context, new HistoryStore.HistoryEntry(username, password));

              WoaSdk.setTokenInfo(new TokenInfo(data2[0], data2[1]));

              listener.onSuccess(data2[0], data2[1], data2[2]);
            }
          }
        });
        loginAction.execute();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
      }
    });
  }

  public boolean loginWithHistory(final Context context, final OnLoginListener listener) {
    boolean ret = false;

    try {
      HistoryStore.HistoryEntry load = HistoryStore.loadCredentials(context);

      if (null != load) {
        login(context, load.userName, load.password, listener);
        ret = true;
      } else {
        listener.onFailure(701, "no history data");
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      listener.onFailure(701, "no history data");
    }

    return ret;
  }

  public void registerBySms(final Context context, final String username, final String password,
      final OnRegisterBySmsListener listener) {

    getGuidInfo(context, new GuidCallback() {
      @Override
      public void onSuccess(UserInfo2 data) {

        final SmsLoginAction smsLoginAction = new SmsLoginAction(context);
        smsLoginAction.fillRequest(data, username, password);
        smsLoginAction.addObserver(new ActionObserver2(smsLoginAction, listener) {

          @Override
          public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
          }

          @Override
          public void onSuccess(Object data) {
            listener.onSuccess((String) data);
          }
        });
        smsLoginAction.execute();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
      }
    });
  }

  public void register(final Context context, final String username, final String password,
      final OnRegisterListener listener) {

    getGuidInfo(context, new GuidCallback() {
      @Override
      public void onSuccess(UserInfo2 data) {

        final RegisterAction registerAction = new RegisterAction(context);
        registerAction.fillRequest(data, username, password);
        registerAction.addObserver(new ActionObserver2(registerAction, listener) {

          @Override
          public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
          }

          @Override
          public void onSuccess(Object data) {

            listener.onSuccess((String) data, username, password);
          }
        });
        registerAction.execute();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
      }
    });
  }

  public void resetPassword(Context context, String username, String newPassword,
      String smsCaptcha, OnResetPasswordListener listener) {

    final ResetPasswordAction resetPasswordAction = new ResetPasswordAction(context);
    resetPasswordAction.fillRequest(username, smsCaptcha, newPassword);
    resetPasswordAction.addObserver(new ActionObserver2(resetPasswordAction, listener));
    resetPasswordAction.execute();
  }

  public void setRealInfo(final Context context, final String realName, final String idCard,
      final String checkCode, final OnSetRealInfoListener listener) {

    final SetRealInfoAction setRealInfoAction = new SetRealInfoAction(context);
    setRealInfoAction.fillRequest(realName, idCard, checkCode);
    setRealInfoAction.addObserver(new ActionObserver2(setRealInfoAction, listener));
    setRealInfoAction.execute();
  }

  public void requestGuid(final Context context, final boolean saveToStore,
      final GuidCallback callback) {
    GuidAction guid = new GuidAction(context);
    guid.addObserver(new ActionObserver2(guid, callback) {

      @Override
      public void onFailure(int errorCode, String errorMessage) {
        Log.w("WoaEntry", "request guid from net failure");
        if (callback != null) {
          callback.onFailure(errorCode, "获取guid失败，请检查网络");
        }
      }

      @Override
      public void onSuccess(Object data) {

        Log.i("WoaEntry", "request guid from net success");
        if (saveToStore) {
          store.insertGuid((UserInfo2) data);
        }
        if (callback != null) {
          callback.onSuccess((UserInfo2) data);
        }
      }
    });
    guid.fillRequest(new Object[] {});
    guid.execute();
  }
}
