/*
 * Calls static methods on a class chosen at runtime, looking each one up by name and exact
 * parameter types through reflection and invoking it with a null receiver. The only state is that
 * class, fixed in the constructor. Every public method repeats the same lookup, setAccessible and
 * invoke steps, then prints and swallows any exception, so callers never see a failure and get
 * nothing back. Results, if the target produces any, arrive through the listener passed in. Values
 * are passed on in the order they arrive, so each target signature must match its lookup exactly.
 */
package com.renvanex.passport;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public class PassportInstance {

    /**
     * The class whose declared static methods are called; it is set once and never replaced. If it
     * is null, every lookup throws NullPointerException, which the catch blocks only print.
     */
    private Class<?> apiCls;

    /**
     * Nothing checks that cls declares any of these methods; a mismatch only shows up as a printed
     * exception on the first call.
     */
    public PassportInstance(Class<?> cls) {
        this.apiCls = cls;
    }

    public void init(Context context) {
        try {
            // getDeclaredMethod finds methods declared in apiCls itself, including non-public
            // ones, but not inherited ones. The lookup is repeated on every call and is never
            // cached.
            Method method = apiCls.getDeclaredMethod("init", Context.class);
            // This lets private or package-private methods in apiCls be invoked; without it,
            // invoke would throw IllegalAccessException for them.
            method.setAccessible(true);
            // A null receiver works only for a static method. If the target is an instance method,
            // invoke throws NullPointerException, which lands in the catch below.
            method.invoke(null, context);
        } catch (Exception e) {
            // This catches NoSuchMethodException, IllegalAccessException and
            // InvocationTargetException, which wraps anything the target itself throws. All are
            // printed and the method returns normally. If the lookup fails, the listener is never
            // handed to the target at all.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void getImageCaptcha(Context context, OnGetImageCaptchaListener listener) {
        try {
            Method method = apiCls.getDeclaredMethod("getImageCaptcha", Context.class, OnGetImageCaptchaListener.class);
            method.setAccessible(true);
            method.invoke(null, context, listener);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void checkAccountExist(Context context, OnCheckAccountExistListener listener, String account) {
        try {
            Method method = apiCls.getDeclaredMethod("checkAccountExist", Context.class, OnCheckAccountExistListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void register(Context context, OnRegisterListener listener) {
        try {
            Method method = apiCls.getDeclaredMethod("register", Context.class, OnRegisterListener.class);
            method.setAccessible(true);
            method.invoke(null, context, listener);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void register(Context context, OnRegisterListener listener, String smsCaptcha, String imageCaptcha) {
        try {
            // The register overloads are told apart only by parameter count: this lookup asks for
            // two trailing Strings, the one above for none and the one below for four.
            Method method = apiCls.getDeclaredMethod("register", Context.class, OnRegisterListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, smsCaptcha, imageCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void register(Context context, OnRegisterListener listener, String smsCaptcha, String imageCaptcha,String email,String emailVerify) {
        try {
            Method method = apiCls.getDeclaredMethod("register", Context.class, OnRegisterListener.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, smsCaptcha, imageCaptcha, email, emailVerify);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void getSmsCaptcha(Context context, OnGetSmsCaptchaListener listener, String account, Boolean isSimple) {
        try {
            // The lookup uses Boolean.class, the boxed type, so a target declared with a primitive
            // boolean would not be found. A null isSimple is passed through unchanged.
            Method method = apiCls.getDeclaredMethod("getSmsCaptcha", Context.class, OnGetSmsCaptchaListener.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, isSimple);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Unlike Passport.bindMobile, this takes four strings and passes them all on in order. Only
     * their positions matter to the target, not these parameter names.
     */
    public void bindMobile(Context context, OnBindListener listener, String account, String smsCaptcha, String imageCaptcha, String mobile) {
        try {
            Method method = apiCls.getDeclaredMethod("bindMobile", Context.class, OnBindListener.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, smsCaptcha, imageCaptcha, mobile);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void bindEmail(Context context, OnBindListener listener, String account, String smsCaptcha, String imageCaptcha) {
        try {
            Method method = apiCls.getDeclaredMethod("bindEmail", Context.class, OnBindListener.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, smsCaptcha, imageCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void queryBindedMobile(Context context, OnQueryBindedListener listener, String account) {
        try {
            Method method = apiCls.getDeclaredMethod("queryBindedMobile", Context.class, OnQueryBindedListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void queryBindedEmail(Context context, OnQueryBindedListener listener, String account) {
        try {
            Method method = apiCls.getDeclaredMethod("queryBindedEmail", Context.class, OnQueryBindedListener.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void queryAccountsByMobile(Context context, OnQueryAccountListener listener, String smsCaptcha, String imageCaptcha) {
        try {
            // The two strings are forwarded in the order received. Passport's version of this call
            // orders its captcha and mobile differently, so callers of this class must match the
            // target's order themselves.
            Method method = apiCls.getDeclaredMethod("queryAccountsByMobile", Context.class, OnQueryAccountListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, smsCaptcha, imageCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void validateSmsCaptch(Context context, OnValidateSmsCaptchListener listener, String smsCaptcha, String imageCaptcha) {
        try {
            Method method = apiCls.getDeclaredMethod("validateSmsCaptch", Context.class, OnValidateSmsCaptchListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, smsCaptcha, imageCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void changePassword(Context context, final OnChangePasswordListener listener, String account, String oldPwd, String newPwd) {
        try {
            // The final modifier on listener only forbids reassigning it here; the listener goes
            // straight to invoke.
            Method method = apiCls.getDeclaredMethod("changePassword", Context.class, OnChangePasswordListener.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, account, oldPwd, newPwd);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void queryMobileToLogin(Context context, OnQueryStatusListener listener, String sndaId, String mobile) {
        try {
            Method method = apiCls.getDeclaredMethod("queryMobileToLogin", Context.class, OnQueryStatusListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, sndaId, mobile);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void queryEmailToLogin(Context context, OnQueryStatusListener listener, String sndaId, String email) {
        try {
            Method method = apiCls.getDeclaredMethod("queryEmailToLogin", Context.class, OnQueryStatusListener.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, sndaId, email);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setMobileToLogin(Context context, IResult listener, String sndaId, String mobile, String mobilePassword, String smsCaptcha) {
        try {
            // The lookup asks for exactly IResult as the second parameter type, so a target
            // declaring a subtype there would not be found.
            Method method = apiCls.getDeclaredMethod("setMobileToLogin", Context.class, IResult.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, sndaId, mobile, mobilePassword, smsCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setEmailToLogin(Context context, IResult listener, String sndaId, String email, String emailPassword, String imageCaptcha) {
        try {
            Method method = apiCls.getDeclaredMethod("setEmailToLogin", Context.class, IResult.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, listener, sndaId, email, emailPassword, imageCaptcha);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
