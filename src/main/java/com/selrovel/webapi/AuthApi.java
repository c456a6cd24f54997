/*
 * Turns each account and login operation into one HTTP request and routes the reply back to the
 * caller's callback. Each public method fills a RequestBuilder.Builder with a path, the client_id
 * from ApiFacade's static config, and the call's own fields. Account operations also attach a
 * session through setSession. The builder goes to sendGet or sendPost, which run it on the shared
 * HttpClient2 and hang a listener on the returned handle. Network errors reach the user callback
 * unchanged through RequestCallback.onError. A successful response goes to ResponseParser, with a
 * typed parser where the callback expects data. ApiFacade.init must run first, because every
 * method reads ApiFacade.getConfig().
 */
package com.selrovel.webapi;

import android.text.TextUtils;

import com.selrovel.webapi.parser.AccountDetailParser;
import com.selrovel.webapi.parser.DingdingUidParser;
import com.selrovel.webapi.parser.InitParser;
import com.selrovel.webapi.parser.PhoneCheckParser;
import com.selrovel.webapi.parser.RegisterCheckParser;
import com.selrovel.webapi.parser.ResponseParser;
import com.selrovel.webapi.parser.TokenParser;
import com.selrovel.webapi.util.PasswordEncoder;
import com.selrovel.webapi.util.RequestBuilder;
import com.selrovel.webapi.callback.AccountDetailCallback;
import com.selrovel.webapi.callback.BaseCallback;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.CaptchaCallback;
import com.selrovel.webapi.callback.DingdingUidCallback;
import com.selrovel.webapi.callback.InitCallback;
import com.selrovel.webapi.callback.PhoneNumberCallback;
import com.selrovel.webapi.callback.RegisterCheckCallback;
import com.selrovel.webapi.callback.ResultCallback;
import com.selrovel.webapi.http.HttpClient2;
import com.selrovel.webapi.http.response.HttpResponse;
import com.selrovel.webapi.http.request.RequestHandle;
import com.selrovel.webapi.http.request.RequestListener;

/**
 * APIs for account module
 */
public class AuthApi {

    /**
     * The one client, built in the constructor, that sends every request from this instance;
     * ApiFacade holds a single AuthApi, so all facade calls share it.
     */
    private final HttpClient2 httpClient;

    public AuthApi() {
        httpClient = new HttpClient2.Builder().build();
    }

    /**
     * Sends a GET to /web/init carrying only client_id, and feeds a successful body through
     * InitParser. ApiFacade.init calls this right after creating the config and saves the phone
     * from any non-null result.
     */
    public RequestHandle initSession(final InitCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/init")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"");

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                // The callback is passed twice: wrapped in its parser for the typed result, and
                // again on its own as the plain callback argument.
                ResponseParser.parse(response, new InitParser(callback), callback);
            }
        });
    }

    /**
     * The only request built without client_id or any other parameter.
     */
    public RequestHandle getCaptchaImage(final CaptchaCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/security/captcha_image");

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                // No typed parser here, so the response and callback go to the two-argument parse.
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * POST that asks for a security code for the phone number, optionally gated by a captcha.
     */
    public RequestHandle sendSecurityCode(String phoneNumber,
                                          String captcha,
                                          final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/security/send_security_code")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber);

        // TextUtils.isEmpty is true for both null and "", so either one leaves the captcha field
        // out entirely; a value such as "x7k2" is added.
        if (!TextUtils.isEmpty(captcha)) {
            builder.addParam("captcha", captcha);
        }

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * GET that checks a phone number and code pair; the outcome reaches the BasicCallback with no
     * typed result.
     */
    public RequestHandle checkSecurityCode(String phoneNumber,
                                           String securityCode,
                                           final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/security/check_security_code")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber)
                .addParam("security_code", securityCode);

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * Needs the caller's session, which goes through setSession rather than as a named parameter.
     */
    public RequestHandle checkPassword(String oldPassword, String session, BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/check_password")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("old_password", PasswordEncoder.encode(oldPassword));

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * Logs in with phone number and password by POST, with the same optional captcha rule as
     * sendSecurityCode.
     */
    public RequestHandle authByCredential(String phoneNumber,
                                          String password,
                                          String captcha,
                                          final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/credential_auth")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber)
                .addParam("password", PasswordEncoder.encode(password));

        if (!TextUtils.isEmpty(captcha)) {
            builder.addParam("captcha", captcha);
        }

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                // TokenParser turns the success body into the ResultCallback's result; every login
                // and registration endpoint below uses this same pairing.
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Login by phone number and a security code obtained through sendSecurityCode.
     */
    public RequestHandle authBySecurityCode(String phoneNumber,
                                            String securityCode,
                                            final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/security_code_auth")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber)
                .addParam("security_code", securityCode);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Unlike the other login endpoints this one is a GET, and both tokens are passed through as
     * given.
     */
    public RequestHandle authByOneClick(String ydToken, String mobileAccessToken, final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/one_click")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("yd_token", ydToken)
                .addParam("mobile_access_token", mobileAccessToken);

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Logs in with a third-party identity. The int authType is sent as text, e.g. 2 becomes "2".
     */
    public RequestHandle authByThirdParty(String authUid,
                                          int authType,
                                          String authToken,
                                          final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/third_party_auth")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("auth_uid", authUid)
                .addParam("auth_type", authType+"")
                .addParam("auth_token", authToken);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Exchanges a DingTalk auth code for a login result by POST.
     */
    public RequestHandle loginByDingding(String code, final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/dingding_login")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("code", code);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * A GET with the same code as loginByDingding, but DingdingUidParser yields the uid for the
     * DingdingUidCallback.
     */
    public RequestHandle getDingdingUid(String code, final DingdingUidCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/get_dingding_uid")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("code", code);

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new DingdingUidParser(callback), callback);
            }
        });
    }

    /**
     * Sends the third-party triple together with a phone number and security code in one POST, and
     * answers with a TokenParser login result.
     */
    @Deprecated
    public RequestHandle bindPhoneNumberAuth(String authUid,
                                             int authType,
                                             String authToken,
                                             String phoneNumber,
                                             String securityCode,
                                             final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/bind_phone_number_auth")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("auth_uid", authUid)
                .addParam("auth_type", authType+"")
                .addParam("auth_token", authToken)
                .addParam("phone_number", phoneNumber)
                .addParam("security_code", securityCode);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Creates an account from a phone number and security code, linked to the given third-party
     * identity; success is parsed as a login result.
     */
    public RequestHandle register(String phoneNumber,
                                  String securityCode,
                                  String authUid,
                                  int authType,
                                  String authToken,
                                  final ResultCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/register")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber)
                .addParam("security_code", securityCode)
                .addParam("auth_type", authType+"")
                .addParam("auth_uid", authUid)
                .addParam("auth_token", authToken);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new TokenParser(callback), callback);
            }
        });
    }

    /**
     * Needs no session; the phone number and security code identify the account.
     */
    public RequestHandle resetPassword(String phoneNumber,
                                       String securityCode,
                                       String newPassword,
                                       final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/reset_password")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber)
                .addParam("security_code", securityCode)
                .addParam("new_password", PasswordEncoder.encode(newPassword));

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * GET that requires the session; AccountDetailParser builds the detail object for the
     * callback.
     */
    public RequestHandle getAccountDetail(String session, final AccountDetailCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/detail")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"");

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new AccountDetailParser(callback), callback);
            }
        });
    }

    /**
     * The arguments run new then old, and both passwords are encoded before they are added.
     */
    public RequestHandle alterPassword(String newPassword,
                                       String oldPassword,
                                       String session,
                                       final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/alter_password")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("new_password", PasswordEncoder.encode(newPassword))
                .addParam("old_password", PasswordEncoder.encode(oldPassword));

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * Sends the new number and a security code, with the session naming the account to change.
     */
    public RequestHandle alterPhoneNumber(String newPhoneNumber,
                                          String securityCode,
                                          String session,
                                          final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/alter_phone_number")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("new_phone_number", newPhoneNumber)
                .addParam("security_code", securityCode);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * Links a third-party identity to the account named by the session; the reply carries no typed
     * data.
     */
    public RequestHandle bindThirdParty(String authUid,
                                        int authType,
                                        String authToken,
                                        String session,
                                        final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/bind_third_party")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("auth_uid", authUid)
                .addParam("auth_type", authType+"")
                .addParam("auth_token", authToken);

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }


    /**
     * Removes a third-party link; only the authType is needed to pick which one.
     */
    public RequestHandle unbindThirdParty(int authType, String session, final BasicCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/unbind_third_party")
                .setSession(session)
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("auth_type", authType+"");

        return sendPost(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, callback);
            }
        });
    }

    /**
     * GET that asks whether the phone number is registered; PhoneCheckParser gives the typed
     * answer.
     */
    public RequestHandle checkPhoneNumber(String phoneNumber, final PhoneNumberCallback callback) {

        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/account/check_phone_number")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("phone_number", phoneNumber);

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new PhoneCheckParser(callback), callback);
            }
        });
    }

    /**
     * Here authType is a String and is added as given, unlike the int authType elsewhere that is
     * turned into text first.
     */
    public RequestHandle checkRegister(String authType, String authUid, String authToken, final RegisterCheckCallback callback) {
        RequestBuilder.Builder builder = new RequestBuilder.Builder()
                .setPath("/web/oauth/register_check")
                .addParam("client_id", ApiFacade.getConfig().getClientId()+"")
                .addParam("auth_type", authType)
                .addParam("auth_uid", authUid)
                .addParam("auth_token", authToken);

        return sendGet(builder, new RequestCallback(callback) {
            @Override
            public void onSuccess(HttpResponse response) {
                ResponseParser.parse(response, new RegisterCheckParser(callback), callback);
            }
        });
    }

    /**
     * Builds a GET from the builder, starts it on the shared client, then attaches a listener that
     * passes the response to the endpoint's own onSuccess and errors to RequestCallback.onError.
     * The handle is returned to the caller.
     */
    private RequestHandle sendGet(RequestBuilder.Builder builder,
                                  final RequestCallback callback) {
        RequestHandle handle = httpClient.execute(RequestBuilder.buildGet(builder));
        handle.setListener(new RequestListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });

        return handle;
    }

    /**
     * The same as sendGet except that the request comes from RequestBuilder.buildPost.
     */
    private RequestHandle sendPost(RequestBuilder.Builder builder,
                                   final RequestCallback callback) {
        RequestHandle handle = httpClient.execute(RequestBuilder.buildPost(builder));
        handle.setListener(new RequestListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });

        return handle;
    }

    /**
     * Lets each endpoint supply only its success handling, while error forwarding is shared
     * through the stored callback.
     */
    abstract static class RequestCallback {

        /**
         * The user's callback. The anonymous subclasses read their own captured callback in
         * onSuccess, so this field serves only onError.
         */
        final BaseCallback params;

        RequestCallback(BaseCallback params) {
            this.params = params;
        }

        public abstract void onSuccess(HttpResponse response);

        /**
         * Passes the code and message through unchanged; none of the anonymous subclasses here
         * override it.
         */
        public void onError(int code, String message) {
            params.onError(code, message);
        }
    }
}
