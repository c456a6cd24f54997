/*
 * Static entry point for the passport features: each method forwards, directly or through another
 * overload, to the matching PassportEntry method and returns nothing. Results reach the caller
 * only through the listener or IResult it passes in. The class keeps no state, but some methods
 * reorder their arguments or add fixed nulls, so the order here is not always the order
 * PassportEntry sees.
 */
package com.renvanex.passport;

import android.content.Context;

import com.renvanex.passport.entry.PassportEntry;

public class Passport {

    public static void init(Context context) {

        PassportEntry.init(context);
    }

    public static void getImageCaptcha(Context context, OnGetImageCaptchaListener listener) {

        PassportEntry.getImageCaptcha(context, listener);
    }

    public static void checkAccountExist(Context context, OnCheckAccountExistListener listener, String account) {

        PassportEntry.checkAccountExist(context, listener, account);
    }

    public static void register(Context context, OnRegisterListener listener) {

        PassportEntry.register(context, listener);
    }

    public static void register(Context context, OnRegisterListener listener, String iamgeCaptcha, String smsCaptcha) {
        PassportEntry.register(context, listener, iamgeCaptcha, smsCaptcha);
    }

    public static void register(Context context, OnRegisterListener listener, String iamgeCaptcha, String smsCaptcha,String email,String emailCaptcha) {
        PassportEntry.register(context, listener, iamgeCaptcha, smsCaptcha, email, emailCaptcha);
    }

    /**
     * Passes a null Boolean as isSimple, so PassportEntry receives null rather than false.
     */
    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String mobile) {
        getSmsCaptcha(context, listener, mobile, null);
    }

    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String mobile, Boolean isSimple) {
        PassportEntry.getSmsCaptcha(context, listener, mobile, isSimple);
    }

    /**
     * The last argument handed to PassportEntry is fixed to null, so callers of this facade cannot
     * set it.
     */
    public static void bindMobile(Context context, OnBindListener listener, String sndaId, String mobile, String smsCaptcha) {
        PassportEntry.bindMobile(context, listener, sndaId, mobile, smsCaptcha, null);
    }

    /**
     * As with bindMobile, the trailing argument is always null here.
     */
    public static void bindEmail(Context context, OnBindListener listener, String sndaId, String email) {
        PassportEntry.bindEmail(context, listener, sndaId, email, null);
    }

    public static void queryBindedMobile(Context context, OnQueryBindedListener listener, String sndaId) {
        PassportEntry.queryBindedMobile(context, listener, sndaId);
    }


    public static void queryBindedEmail(Context context, OnQueryBindedListener listener, String sndaId) {
        PassportEntry.queryBindedEmail(context, listener, sndaId);
    }

    public static void queryAccountsByMobile(Context context, OnQueryAccountListener listener, String iamgeCaptcha, String mobile) {
        // The order is swapped on the way through: this method takes the image captcha before the
        // mobile number, but PassportEntry receives the mobile first.
        PassportEntry.queryAccountsByMobile(context, listener, mobile, iamgeCaptcha);
    }

    public static void validateSmsCaptch(Context context, OnValidateSmsCaptchListener listener, String mobile, String smsCaptcha) {

        PassportEntry.validateSmsCaptch(context, listener, mobile, smsCaptcha);
    }

    public static void changePassword(Context context, final OnChangePasswordListener listener, String iamgeCaptcha, String oldPwd, String newPwd) {
        PassportEntry.changePassword(context, listener, iamgeCaptcha, oldPwd, newPwd);
    }

    /**
     * Unlike the static methods around it, this and the three methods below are instance methods,
     * so callers need a Passport object. The mobile goes to PassportEntry before sndaId, the
     * reverse of this method's own order.
     */
    public void queryMobileToLogin(Context context, OnQueryStatusListener listener, String sndaId, String mobile) {
        PassportEntry.queryMobileToLogin(context, listener, mobile, sndaId);
    }

    public void queryEmailToLogin(Context context, OnQueryStatusListener listener, String sndaId, String email) {
        PassportEntry.queryEmailToLogin(context, listener, email, sndaId);
    }

    public void setMobileToLogin(Context context, IResult listener, String sndaId, String mobile, String mobilePassword, String smsCaptcha) {
        // The first two strings are swapped: mobile is passed before sndaId, and the password and
        // SMS captcha follow in their own order.
        PassportEntry.setMobileToLogin(context, listener, mobile, sndaId, mobilePassword, smsCaptcha);
    }

    public void setEmailToLogin(Context context, IResult listener, String sndaId, String email, String emailPassword, String imageCaptcha) {
        PassportEntry.setEmailToLogin(context, listener, email, sndaId, emailPassword, imageCaptcha);
    }

    public static void queryRealNameStaus(Context context,OnQueryRealNameListener listener,String sndaId){
        PassportEntry.queryRealNameStaus(context, listener, sndaId);
    }

    public static void setRealName(Context context,IResult listener,String sndaId,String realName,String idNum,String idType){
        PassportEntry.setRealName(context, listener, sndaId, realName, idNum, idType);
    }
}
