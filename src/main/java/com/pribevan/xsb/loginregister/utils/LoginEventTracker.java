/*
 * Reports analytics events for the login, registration, password-reset, phone-binding,
 * account-select and account-info pages. Each public track method clears the one shared static
 * params map and fills it with an event name, an sm_event_code string, a page type and, for click
 * events, a clickTabName entry. It then passes the map to reportEvent, which turns the reserved
 * keys into the EventBuilder.create arguments, adds every other entry as an extra parameter and
 * calls Analytics.reportEvent. Methods that take a step pick the code and page type from the STEP_
 * constants and report nothing when the step has no case. trackCountDownClick compares a countdown
 * button's text and sends the tap to the get-code tracker or the resend tracker.
 */
package com.pribevan.xsb.loginregister.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.HashMap;
import java.util.Map;

public class LoginEventTracker {


    /**
     * Step values passed to the step-taking trackers. The switches treat the members of each pair
     * (1 and 2, 6 and 7, 8 and 9, 10 and 11) alike in some methods but not in others:
     * trackSubmitCode accepts only the second member of each pair, and the third-party,
     * other-account and register trackers accept only 1 and 4. No constant has the value 5.
     */
    public final static int STEP_CODE_LOGIN = 1;//验证码登录页
    public final static int STEP_CODE_LOGIN_ALT = 2;//验证码登录页
    public final static int STEP_REGISTER = 3;//手机注册页
    public final static int STEP_PASSWORD_LOGIN = 4;//密码登录页
    public final static int STEP_RESET_PASSWORD = 6;//重置密码页
    public final static int STEP_RESET_PASSWORD_ALT = 7;//重置密码页
    public final static int STEP_BIND_PHONE = 8;//绑定手机号页
    public final static int STEP_BIND_PHONE_ALT = 9;//绑定手机号页
    public final static int STEP_CHANGE_PHONE = 10;//更换手机号页
    public final static int STEP_CHANGE_PHONE_ALT = 11;//更换手机号页

    private final static String KEY_SE_NAME = "se_name";
    private final static String KEY_SM_EVENT_CODE = "sm_event_code";
    private final static String KEY_CE_EVENT_CODE = "ce_event_code";
    private final static String KEY_PAGE_TYPE = "page_type";
    /**
     * Shared by every tracker. Each tracker clears it before filling it, so normally it holds only
     * the event being built. A call that returns early for an unhandled step returns before the
     * clear, so the previous event's entries stay in the map.
     */
    private static Map<String, String> params = new HashMap<>();

    /**
     * Passes the reserved keys to EventBuilder.create in the order se_name, sm_event_code,
     * ce_event_code, page_type. No tracker in this class puts ce_event_code, so Map.get supplies
     * null for that argument.
     */
    private static void reportEvent(@NonNull Map<String, String> paramsMap) {
        EventBuilder eventBuilder = EventBuilder.create(paramsMap.get(KEY_SE_NAME),
                paramsMap.get(KEY_SM_EVENT_CODE),
                paramsMap.get(KEY_CE_EVENT_CODE),
                paramsMap.get(KEY_PAGE_TYPE));
        // The filter keeps reserved values from also being added as extra parameters. For example,
        // a map with se_name, sm_event_code, page_type and clickTabName leads to one addParam
        // call, for clickTabName. Page-entry trackers put no clickTabName, so they add nothing
        // here.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (!isReservedKey(entry.getKey())) {
                eventBuilder.addParam(entry.getKey(), entry.getValue());
            }
        }
        Analytics.reportEvent(eventBuilder);
    }

    /**
     * 参数key， 是否为预留的key
     *
     * @param s -
     * @return - true if key is reserved, false otherwise
     */
    private static boolean isReservedKey(String s) {
        // The constant is on the left of each equals call, so a null key returns false instead of
        // throwing.
        return KEY_SE_NAME.equals(s) || KEY_SM_EVENT_CODE.equals(s) ||
                KEY_CE_EVENT_CODE.equals(s) || KEY_PAGE_TYPE.equals(s);
    }

    //验证码登录页点击密码登录
    public static void trackPasswordLoginPage() {
        // Fixed event with no step: code 120001 on the code-login page type.
        params.clear();
        params.put(KEY_SE_NAME, "点击密码登录");
        params.put(KEY_SM_EVENT_CODE, "120001");
        params.put(KEY_PAGE_TYPE, "验证码登录页");
        params.put("clickTabName", "点击密码登录");
        reportEvent(params);
    }

    //点击获取验证码
    private static void trackGetCodeClick(int step) {
        // Private, and called only from trackCountDownClick when the button shows its get-SMS
        // text. Both strings start empty and stay empty for steps with no case, such as
        // STEP_REGISTER or STEP_PASSWORD_LOGIN. Example: step 7 falls through with step 6 and sets
        // 120026 on the reset-password page type.
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
            case STEP_CODE_LOGIN_ALT:
                code = "120002";
                pageType = "验证码登录页";
                break;
            case STEP_RESET_PASSWORD:
            case STEP_RESET_PASSWORD_ALT:
                code = "120026";
                pageType = "重置密码页";
                break;
            case STEP_BIND_PHONE:
            case STEP_BIND_PHONE_ALT:
                code = "120034";
                pageType = "绑定手机号页";
                break;
            case STEP_CHANGE_PHONE:
            case STEP_CHANGE_PHONE_ALT:
                code = "120042";
                pageType = "更换手机号页";
                break;
        }
        // An unmatched step leaves both strings empty, so the method returns here without touching
        // the map or reporting.
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, "点击获取验证码");
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "点击获取验证码");
        reportEvent(params);
    }

    //点击重新获取验证码
    private static void trackResendClick(int step) {
        // Unlike trackGetCodeClick, this switch has a STEP_REGISTER case (120014). So a
        // register-page countdown is reported only when it shows the finish text, and never when
        // it shows the get-SMS text.
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
            case STEP_CODE_LOGIN_ALT:
                code = "120011";
                pageType = "验证码登录页";
                break;
            case STEP_REGISTER:
                code = "120014";
                pageType = "手机注册页";
                break;
            case STEP_RESET_PASSWORD:
            case STEP_RESET_PASSWORD_ALT:
                code = "120030";
                pageType = "重置密码页";
                break;
            case STEP_BIND_PHONE:
            case STEP_BIND_PHONE_ALT:
                code = "120038";
                pageType = "绑定手机号页";
                break;
            case STEP_CHANGE_PHONE:
            case STEP_CHANGE_PHONE_ALT:
                code = "120046";
                pageType = "更换手机号页";
                break;
        }
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, "点击重新获取");
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "重新获取");
        reportEvent(params);
    }

    //点击第三方登录打开
    public static void trackThirdPartyOpen(int step) {
        // Only steps 1 and 4 have cases, and step 2 reports nothing. Example: step 4 reports
        // 120019 with the password-page type string written in this switch.
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
                code = "120004";
                pageType = "验证码登录页";
                break;
            case STEP_PASSWORD_LOGIN:
                code = "120019";
                pageType = "密码登录页面";
                break;
        }
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, "第三方登录--打开");
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "第三方登录--打开");
        reportEvent(params);
    }

    //点击第三方登录取消
    public static void trackThirdPartyCancel(int step) {
        // Same step handling as trackThirdPartyOpen: step 1 gives 120005, step 4 gives 120020, and
        // any other step returns before the map is cleared.
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
                code = "120005";
                pageType = "验证码登录页";
                break;
            case STEP_PASSWORD_LOGIN:
                code = "120020";
                pageType = "密码登录页面";
                break;
        }
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, "第三方登录--取消");
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "第三方登录--取消");
        reportEvent(params);
    }

    //点击其他账号登录
    public static void trackOtherAccountLogin(int step) {
        // The event name also depends on the step, so all three strings are checked before
        // reporting. Step 1 reports 120006 and step 4 reports 120023, each with its own se_name.
        String seName = "";
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
                seName = "获取验证码--点击其他账号登录";
                code = "120006";
                pageType = "验证码登录页";
                break;
            case STEP_PASSWORD_LOGIN:
                seName = "登录--点击其他账号登录";
                code = "120023";
                pageType = "密码登录页面";
                break;
        }
        if (TextUtils.isEmpty(seName) ||
                TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, seName);
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "点击其他账号登录");
        reportEvent(params);
    }

    //点击现在注册
    public static void trackRegisterClick(int step) {
        // Same shape as trackOtherAccountLogin, with codes 120007 for step 1 and 120025 for step
        // 4.
        String seName = "";
        String code = "";
        String pageType = "";
        switch (step) {
            case STEP_CODE_LOGIN:
                seName = "获取验证码--点击现在注册";
                code = "120007";
                pageType = "验证码登录页";
                break;
            case STEP_PASSWORD_LOGIN:
                seName = "登录--点击现在注册";
                code = "120025";
                pageType = "密码登录页面";
                break;
        }
        if (TextUtils.isEmpty(seName) ||
                TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, seName);
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "点击现在注册");
        reportEvent(params);
    }

    //点击验证码登录页的关闭
    public static void trackCloseClick() {
        // Fixed event with code 120008. trackPasswordClose, trackResetClose and
        // trackBindPhoneClose report the same se_name with other codes and page types, so the code
        // is what tells these events apart.
        params.clear();
        params.put(KEY_SE_NAME, "点击关闭");
        params.put(KEY_SM_EVENT_CODE, "120008");
        params.put(KEY_PAGE_TYPE, "验证码登录页");
        params.put("clickTabName", "关闭");
        reportEvent(params);
    }

    //点击验证码登录页的返回
    public static void trackBackClick() {
        params.clear();
        params.put(KEY_SE_NAME, "点击返回");
        params.put(KEY_SM_EVENT_CODE, "120009");
        params.put(KEY_PAGE_TYPE, "验证码登录页");
        params.put("clickTabName", "返回");
        reportEvent(params);
    }

    //点击提交验证码
    public static void trackSubmitCode(int step) {
        // Only STEP_REGISTER and the second member of each step pair have a case, so step 1, 6, 8
        // or 10 returns without reporting. Example: step 9 reports 120037 on the bind-phone page
        // type.
        String pageType = "";
        String code = "";
        switch (step) {
            case STEP_CODE_LOGIN_ALT:
                pageType = "验证码登录页";
                code = "120010";
                break;
            case STEP_BIND_PHONE_ALT:
                pageType = "绑定手机号页";
                code = "120037";
                break;
            case STEP_REGISTER:
                pageType = "手机注册页";
                code = "120013";
                break;
            case STEP_RESET_PASSWORD_ALT:
                code = "120029";
                pageType = "重置密码页";
                break;
            case STEP_CHANGE_PHONE_ALT:
                pageType = "更换手机号页";
                code = "120045";
                break;
        }
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(pageType)) {
            return;
        }
        params.clear();
        params.put(KEY_SE_NAME, "提交验证码");
        params.put(KEY_SM_EVENT_CODE, code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "提交验证码");
        reportEvent(params);
    }

    //进入手机注册页
    public static void trackPhoneRegisterPage() {
        // Page-entry events all use code A0010 and differ only in name and page type. They put no
        // clickTabName, so reportEvent adds no extra parameter.
        params.clear();
        params.put(KEY_SE_NAME, "手机注册页");
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, "手机注册页");
        reportEvent(params);
    }

    //点击手机注册页的返回
    public static void trackRegisterBack() {
        params.clear();
        params.put(KEY_SE_NAME, "点击返回");
        params.put(KEY_SM_EVENT_CODE, "120012");
        params.put(KEY_PAGE_TYPE, "手机注册页");
        params.put("clickTabName", "返回");
        reportEvent(params);
    }

    //点击倒计时按钮
    public static void trackCountDownClick(int step, CountDownButton countDownButton) {
        // The result depends on the label at the moment of the call, compared case-insensitively
        // with two string resources. The finish text leads to trackResendClick, and the get-SMS
        // text leads to trackGetCodeClick. Any other text reports nothing. Both trackers then
        // still filter by step.
        String text = countDownButton.getText().toString();
        String finishText = countDownButton.getContext().getString(R.string.loginregister_countdown_finish_text);
        String startText = countDownButton.getContext().getString(R.string.loginregister_get_sms);
        if (finishText.equalsIgnoreCase(text)) {
            trackResendClick(step);
        } else if (startText.equalsIgnoreCase(text)) {
            trackGetCodeClick(step);
        }
    }

    //进入密码登录页
    public static void trackPasswordPage() {
        params.clear();
        params.put(KEY_SE_NAME, "密码登录页");
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        reportEvent(params);

    }

    //点击密码登录页登录按钮
    public static void trackLoginSuccess() {
        // Reports 120015 unconditionally; nothing here checks an outcome, so the caller chooses
        // when to call it.
        params.clear();
        params.put(KEY_SE_NAME, "点击登录--成功");
        params.put(KEY_SM_EVENT_CODE, "120015");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "点击登录");
        reportEvent(params);

    }

    //点击验证码登录
    public static void trackCodeLoginClick() {
        params.clear();
        params.put(KEY_SE_NAME, "点击验证码登录");
        params.put(KEY_SM_EVENT_CODE, "120016");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "点击验证码登录");
        reportEvent(params);
    }

    //点击忘记密码
    public static void trackForgotPassword() {
        params.clear();
        params.put(KEY_SE_NAME, "点击忘记密码");
        params.put(KEY_SM_EVENT_CODE, "120017");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "点击忘记密码");
        reportEvent(params);
    }

    //点击防护升级取消按钮
    public static void trackProtectCancel() {
        // The two protection-upgrade choices, cancel here and go-to-reset below, use 120021 and
        // 120022 on the password page type.
        params.clear();
        params.put(KEY_SE_NAME, "防护升级--点击取消");
        params.put(KEY_SM_EVENT_CODE, "120021");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "防护升级取消");
        reportEvent(params);
    }

    //防护升级-点击去重置密码
    public static void trackProtectReset() {
        params.clear();
        params.put(KEY_SE_NAME, "防护升级--点击去重置密码");
        params.put(KEY_SM_EVENT_CODE, "120022");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "防护升级重置密码");
        reportEvent(params);
    }

    //点击密码登录关闭按钮
    public static void trackPasswordClose() {
        params.clear();
        params.put(KEY_SE_NAME, "点击关闭");
        params.put(KEY_SM_EVENT_CODE, "120024");
        params.put(KEY_PAGE_TYPE, "密码登录页");
        params.put("clickTabName", "关闭");
        reportEvent(params);
    }

    //进入重置密码页
    public static void trackResetPage() {
        params.clear();
        params.put(KEY_SE_NAME, "重置密码页");
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, "重置密码页");
        reportEvent(params);
    }

    //点击重置密码关闭按钮
    public static void trackResetClose() {
        params.clear();
        params.put(KEY_SE_NAME, "点击关闭");
        params.put(KEY_SM_EVENT_CODE, "120031");
        params.put(KEY_PAGE_TYPE, "重置密码页");
        params.put("clickTabName", "关闭");
        reportEvent(params);
    }

    //点击重置密码返回按钮
    public static void trackResetBack() {
        params.clear();
        params.put(KEY_SE_NAME, "点击返回");
        params.put(KEY_SM_EVENT_CODE, "120032");
        params.put(KEY_PAGE_TYPE, "重置密码页");
        params.put("clickTabName", "返回");
        reportEvent(params);
    }

    //点击重置密码完成按钮
    public static void trackResetDone() {
        params.clear();
        params.put(KEY_SE_NAME, "点击完成");
        params.put(KEY_SM_EVENT_CODE, "120033");
        params.put(KEY_PAGE_TYPE, "重置密码页");
        params.put("clickTabName", "完成");
        reportEvent(params);
    }

    //进入更换手机号页，/绑定手机号页
    public static void trackBindPhonePage(boolean isChangePhone) {
        params.clear();
        // The same flag picks both the name and the page type, and they hold identical text in
        // each branch.
        String pageType = isChangePhone ? "更换手机号页" : "绑定手机号页";
        String seName = isChangePhone ? "更换手机号页" : "绑定手机号页";
        params.put(KEY_SE_NAME, seName);
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, pageType);
        reportEvent(params);
    }

    //点击关闭
    public static void trackBindPhoneClose(boolean isChangePhone) {
        params.clear();
        // Example: true reports 120044 on the change-phone page type, and false reports 120035 on
        // the bind-phone page type.
        String sm_event_code = isChangePhone ? "120044" : "120035";
        String pageType = isChangePhone ? "更换手机号页" : "绑定手机号页";
        params.put(KEY_SE_NAME, "点击关闭");
        params.put(KEY_SM_EVENT_CODE, sm_event_code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "关闭");
        reportEvent(params);
    }

    //点击返回
    public static void trackBindPhoneBack(boolean isChangePhone) {
        params.clear();
        // Same selection as trackBindPhoneClose, but true gives 120043 and false gives 120036.
        String sm_event_code = isChangePhone ? "120043" : "120036";
        String pageType = isChangePhone ? "更换手机号页" : "绑定手机号页";
        params.put(KEY_SE_NAME, "点击返回");
        params.put(KEY_SM_EVENT_CODE, sm_event_code);
        params.put(KEY_PAGE_TYPE, pageType);
        params.put("clickTabName", "返回");
        reportEvent(params);
    }

    //进入选择账号页
    public static void trackAccountSelectPage() {
        params.clear();
        params.put(KEY_SE_NAME, "选择账号页");
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, "选择账号页");
        reportEvent(params);
    }

    //点击选择账号页放弃绑定
    public static void trackUnbindClick() {
        // The account-select actions use 120039 to 120041: give up binding here, then back and
        // confirm-bind below.
        params.clear();
        params.put(KEY_SE_NAME, "点击放弃绑定");
        params.put(KEY_SM_EVENT_CODE, "120039");
        params.put(KEY_PAGE_TYPE, "选择账号页");
        params.put("clickTabName", "点击放弃绑定");
        reportEvent(params);
    }

    //点击选择账号页返回
    public static void trackAccountSelectBack() {
        params.clear();
        params.put(KEY_SE_NAME, "点击返回");
        params.put(KEY_SM_EVENT_CODE, "120040");
        params.put(KEY_PAGE_TYPE, "选择账号页");
        params.put("clickTabName", "返回");
        reportEvent(params);
    }

    //点击选择账号页确认绑定
    public static void trackConfirmBind() {
        params.clear();
        params.put(KEY_SE_NAME, "点击确认绑定");
        params.put(KEY_SM_EVENT_CODE, "120041");
        params.put(KEY_PAGE_TYPE, "选择账号页");
        params.put("clickTabName", "确认绑定");
        reportEvent(params);
    }

    //进入账号信息页
    public static void trackAccountInfoPage() {
        params.clear();
        params.put(KEY_SE_NAME, "账号信息页");
        params.put(KEY_SM_EVENT_CODE, "A0010");
        params.put(KEY_PAGE_TYPE, "账号信息页");
        reportEvent(params);

    }
    //点击绑定手机号
    public static void trackBindPhoneClick() {
        // The account-info page actions use 120048, 120051, 120052 and 120053, and its entry event
        // above uses A0010 like the other pages.
        params.clear();
        params.put(KEY_SE_NAME, "点击绑定手机号");
        params.put(KEY_SM_EVENT_CODE, "120048");
        params.put(KEY_PAGE_TYPE, "账号信息页");
        params.put("clickTabName", "点击绑定手机号");
        reportEvent(params);

    }

    //点击重置密码
    public static void trackResetPasswordClick() {
        params.clear();
        params.put(KEY_SE_NAME, "点击重置密码");
        params.put(KEY_SM_EVENT_CODE, "120051");
        params.put(KEY_PAGE_TYPE, "账号信息页");
        params.put("clickTabName", "点击重置密码");
        reportEvent(params);
    }

    //点击三方登录解绑
    public static void trackThirdPartyUnbindClick() {
        params.clear();
        params.put(KEY_SE_NAME, "点击三方登录--解绑");
        params.put(KEY_SM_EVENT_CODE, "120052");
        params.put(KEY_PAGE_TYPE, "账号信息页");
        params.put("clickTabName", "点击三方登录--解绑");
        reportEvent(params);

    }

    //点击三方登录取消
    public static void trackThirdPartyCancelClick() {
        // Separate from trackThirdPartyCancel: this method takes no step and always reports 120053
        // on the account-info page type.
        params.clear();
        params.put(KEY_SE_NAME, "点击三方登录--取消");
        params.put(KEY_SM_EVENT_CODE, "120053");
        params.put(KEY_PAGE_TYPE, "账号信息页");
        params.put("clickTabName", "点击三方登录--取消");
        reportEvent(params);
    }
}
