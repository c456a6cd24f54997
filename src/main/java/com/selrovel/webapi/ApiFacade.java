package com.selrovel.webapi;

import android.content.Context;

import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.AccountDetailCallback;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.CaptchaCallback;
import com.selrovel.webapi.callback.DingdingUidCallback;
import com.selrovel.webapi.callback.InitCallback;
import com.selrovel.webapi.callback.PhoneNumberCallback;
import com.selrovel.webapi.callback.RegisterCheckCallback;
import com.selrovel.webapi.callback.ResultCallback;
import com.selrovel.webapi.http.request.RequestHandle;

/**
 * The entrance for calling API
 */
public class ApiFacade {

    /**
     * Until init runs both fields are null: getConfig returns null and every request method throws
     * a NullPointerException on api.
     */
    private static ClientConfig config;
    private static AuthApi api;

    private ApiFacade() {
    }

    /**
     * ApiFacade init
     */
    public static void init(Context context) {
        // config must be assigned before initSession, because AuthApi reads the client id through
        // getConfig() while building the request. Here the session request goes out with manifest
        // values only.
        config = new ClientConfig(context);
        api = new AuthApi();
        initSession(new InitCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                // A null result is skipped, so the cached phone keeps its old value. A non-null
                // result stores whatever phone it carries.
                if (result != null) {
                    config.savePhone(result.getPhone());
                }
            }

            // Failures are ignored: nothing is logged and no state changes, so the cached phone
            // keeps its previous value.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * For non default init
     */
    public static void init(Context context, ClientConfig.Builder config) {
        // The parameter named config shadows the static field, so the field has to be written as
        // ApiFacade.config throughout this method.
        ApiFacade.config = new ClientConfig(context);
        api = new AuthApi();
        // The builder is applied before initSession so the session request already carries a
        // builder-supplied client id rather than the manifest one.
        applyBuilder(config);
        initSession(new InitCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result != null) {
                    ApiFacade.config.savePhone(result.getPhone());
                }
            }

            // Failures are ignored here as well. The builder values applied above stay in effect.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 应用配置
     *
     * @param config SDK 配置
     */
    public static void applyBuilder(ClientConfig.Builder config) {
        // Can be called again after init. Each call overwrites the app name and channel, with null
        // when the builder left them unset. It then rebuilds the user agent and saves the
        // builder's user id. init must have run first, because the static config is passed in.
        config.apply(ApiFacade.config);
    }

    public static void saveUserId(String userId) {
        // Needs a config built from a non-null Context. A null Context leaves the settings store
        // unset, and this call then throws.
        config.saveUserId(userId);
    }

    /**
     * 获取 SDK 全局配置对象
     *
     * @return {@link ClientConfig}
     */
    public static ClientConfig getConfig() {
        return config;
    }

    /**
     * Fetch essential data to user identity and session credential.
     *
     * @param callback Request completion callback. {@link InitCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle initSession(InitCallback callback) {
        // Both init methods also call this with an internal callback. Calling it again sends
        // another request with the current client id.
        return api.initSession(callback);
    }

    /**
     * Fetch captcha.
     *
     * @param callback Request completion callback. {@link CaptchaCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle getCaptchaImage(CaptchaCallback callback) {
        return api.getCaptchaImage(callback);
    }

    /**
     * Request for sending security code to phone.
     *
     * @param phoneNumber Phone number.
     * @param captcha     Captcha code.
     * @param callback    Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle sendSecurityCode(String phoneNumber,
                                                 String captcha,
                                                 BasicCallback callback) {
        return api.sendSecurityCode(phoneNumber, captcha, callback);
    }

    /**
     * Check the given security code whether is valid or not.
     *
     * @param phoneNumber  Phone number.
     * @param securityCode Security code.
     * @param callback     Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle checkSecurityCode(String phoneNumber,
                                                  String securityCode,
                                                  BasicCallback callback) {
        return api.checkSecurityCode(phoneNumber, securityCode, callback);
    }

    /**
     * Verify given old password whether correct or not.
     *
     * @param oldPassword Old password
     * @param callback    Callback
     * @return Request handle
     */
    public static RequestHandle checkPassword(String oldPassword,
                                              String session,
                                              BasicCallback callback) {
        // The session comes from the caller. Neither this class nor AuthApi reads
        // ClientConfig.getSession() to fill it in.
        return api.checkPassword(oldPassword, session, callback);
    }

    /**
     * Authentication by credential
     *
     * @param phoneNumber Phone number.
     * @param password    Password.
     * @param captcha     Captcha.
     * @param callback    {@link ResultCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle authByCredential(String phoneNumber,
                                                 String password,
                                                 String captcha,
                                                 ResultCallback callback) {
        // AuthApi encodes the password, so pass it as typed. A null or empty captcha is left out
        // of the request.
        return api.authByCredential(phoneNumber, password, captcha, callback);
    }


    /**
     * Register
     *
     * @param phoneNumber  Phone number.
     * @param securityCode Security code.
     * @param authUid      Auth uid.
     * @param authType     Auth type.
     * @param authToken    Auth token.
     * @param callback     {@link ResultCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle register(String phoneNumber,
                                         String securityCode,
                                         String authUid,
                                         int authType,
                                         String authToken,
                                         ResultCallback callback) {
        // authType is sent as its decimal text, so 2 becomes "2".
        return api.register(phoneNumber, securityCode, authUid, authType, authToken, callback);
    }


    /**
     * Authentication by security code
     *
     * @param phoneNumber  Phone number.
     * @param securityCode Security code.
     * @param callback     {@link ResultCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle authBySecurityCode(String phoneNumber,
                                                   String securityCode,
                                                   ResultCallback callback) {
        return api.authBySecurityCode(phoneNumber, securityCode, callback);
    }

    /**
     * Authentication by third party
     *
     * @param authUid   Auth uid.
     * @param authType  Auth type.
     * @param authToken Auth token.
     * @param callback  {@link ResultCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle authByThirdParty(String authUid,
                                                 int authType,
                                                 String authToken,
                                                 ResultCallback callback) {
        return api.authByThirdParty(authUid, authType, authToken, callback);
    }

    /**
     * One Click login request
     *
     * @param callback          {@link ResultCallback}
     */
    public static RequestHandle authByOneClick(String ydToken, String mobileAccessToken, ResultCallback callback) {
        // Sent as a GET, while every other login or register call here is a POST.
        return api.authByOneClick(ydToken, mobileAccessToken, callback);
    }

    /**
     * Login by dingding
     *
     * @param code     Dingding ding talk auth code.
     * @param callback {@link ResultCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle loginByDingding(String code, ResultCallback callback) {
        return api.loginByDingding(code, callback);
    }

    /**
     * Get dingding uid
     *
     * @param code     Dingding ding talk auth code.
     * @param callback {@link DingdingUidCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle getDingdingUid(String code, DingdingUidCallback callback) {
        return api.getDingdingUid(code, callback);
    }

    @Deprecated
    public static RequestHandle bindPhoneNumberAuth(String authUid,
                                                    int authType,
                                                    String authToken,
                                                    String phoneNumber,
                                                    String securityCode,
                                                    ResultCallback callback) {
        // Success still goes through the token parser, so the callback receives a login result
        // like the other auth methods.
        return api.bindPhoneNumberAuth(authUid, authType, authToken, phoneNumber, securityCode, callback);
    }

    /**
     * Reset password by verifying phone number.
     *
     * @param phoneNumber  Phone number.
     * @param securityCode Security code.
     * @param newPassword  New password.
     * @param callback     {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle resetPassword(String phoneNumber,
                                              String securityCode,
                                              String newPassword,
                                              BasicCallback callback) {
        // newPassword is encoded by AuthApi before sending, so pass it unencoded.
        return api.resetPassword(phoneNumber, securityCode, newPassword, callback);
    }

    /**
     * Get the logged-in account detail.
     *
     * @param callback {@link AccountDetailCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle getAccountDetail(String session, AccountDetailCallback callback) {
        return api.getAccountDetail(session, callback);
    }

    /**
     * Alert password by given old password.
     *
     * @param newPassword New password.
     * @param oldPassword old password.
     * @param callback    Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle alterPassword(String newPassword,
                                              String oldPassword,
                                              String session,
                                              BasicCallback callback) {
        // The new password comes first, then the old one. Both are encoded before sending.
        return api.alterPassword(newPassword, oldPassword, session, callback);
    }

    /**
     * Alert phone number.
     *
     * @param newPhoneNumber New phone number.
     * @param securityCode   Security code.
     * @param callback       Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle alterPhoneNumber(String newPhoneNumber,
                                                 String securityCode,
                                                 String session,
                                                 BasicCallback callback) {
        return api.alterPhoneNumber(newPhoneNumber, securityCode, session, callback);
    }

    /**
     * Bind third party auth type for the current user.
     *
     * @param authUid   Third party auth uid.
     * @param authType  Third party auth type.
     * @param authToken Third party auth token.
     * @param callback  Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle bindThirdParty(String authUid,
                                               int authType,
                                               String authToken,
                                               String session,
                                               BasicCallback callback) {
        return api.bindThirdParty(authUid, authType, authToken, session, callback);
    }

    /**
     * Unbind third party auth type for the current user.
     *
     * @param authType Third party auth type.
     * @param callback Request completion callback. {@link BasicCallback}
     * @return {@link RequestHandle}
     */
    public static RequestHandle unbindThirdParty(int authType,
                                                 String session,
                                                 BasicCallback callback) {
        // authType is sent as decimal text. No uid or token is needed to unbind.
        return api.unbindThirdParty(authType, session, callback);
    }

    /**
     * Verify if the phone number hasn't been registered.
     *
     * @return {@link RequestHandle}
     */
    public static RequestHandle checkPhoneNumber(String phoneNumber, PhoneNumberCallback callback) {
        return api.checkPhoneNumber(phoneNumber, callback);
    }

    /**
     * Verify if third party auth type is registered
     *
     * @return {@link RequestHandle}
     */
    public static RequestHandle checkRegister(String authType, String authUid, String authToken, RegisterCheckCallback callback) {
        // Unlike the other third-party methods, authType is a String here and is sent as given,
        // without conversion.
        return api.checkRegister(authType, authUid, authToken, callback);
    }
}
