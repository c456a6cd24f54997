/*
 * Wraps an object created from a class supplied at runtime and forwards each account operation to
 * that object's method of the same name by reflection. The constructor builds the target once, and
 * every later call looks up the declared method by name and exact parameter types, unlocks it and
 * invokes it with the caller's arguments. Any failure along the way, from a missing method to an
 * exception thrown inside the target, is printed and swallowed. Callers get no error signal beyond
 * what the target itself reports through its listener.
 */
package com.renvanex.woa;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public class WoaInstance {
	/**
	 * Target that receives every forwarded call; it stays null if construction failed, and then
	 * each non-static invoke throws and the exception is swallowed.
	 */
	private Object instance;
	/**
	 * Set before newInstance runs, so method lookups still work even when the target could not be
	 * created.
	 */
	private Class<?> instanceClass;

	public WoaInstance(Class<?> dxClass) {
		try {
			instanceClass = dxClass;
			// Needs an accessible no-argument constructor; if this throws, the error is printed
			// and the wrapper is left with a null target.
			instance = dxClass.newInstance();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}	
	
    public void bindMobile(Context context, String account, String mobile, OnBindListener listener)
    {
    	try {
        	// getDeclaredMethod finds only methods declared on the class itself, not inherited
        	// ones, and the parameter types must match exactly, so a signature change on the
        	// target makes this call fail with only a printed trace.
        	Method bindMobileMethod = instanceClass.getDeclaredMethod("bindMobile",new Class[] {Context.class, String.class, String.class, OnBindListener.class});
        	// Allows the target method to be called even when it is not public.
        	bindMobileMethod.setAccessible(true);
        	bindMobileMethod.invoke(instance, new Object[] {context, account, mobile, listener});
		} catch (Exception e) {
			// Covers lookup, access and invocation errors; an exception thrown by the target
			// arrives wrapped in InvocationTargetException, and the listener is not told.
			ThrowableExtension.printStackTrace(e);
		}
    }

    public void changePassword(Context context, String account, String newPassword, OnChangePasswordListener listener)
    {
    	try {
        	Method changePasswordMethod = instanceClass.getDeclaredMethod("changePassword",new Class[] {Context.class, String.class, String.class, OnChangePasswordListener.class});
        	changePasswordMethod.setAccessible(true);
        	changePasswordMethod.invoke(instance, new Object[] {context, account, newPassword, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void checkAccountExist(Context context, String account, OnCheckAccountExistListener listener)
    {
    	try {
        	Method checkAccountExistMethod = instanceClass.getDeclaredMethod("checkAccountExist",new Class[] {Context.class, String.class, OnCheckAccountExistListener.class});
        	checkAccountExistMethod.setAccessible(true);
        	checkAccountExistMethod.invoke(instance, new Object[] {context, account, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void getSmsCaptcha(Context context, String mobile, String extParams, OnGetSmsCaptchaListener listener)
    {
    	try {
        	Method getSmsCaptchaMethod = instanceClass.getDeclaredMethod("getSmsCaptcha",new Class[] {Context.class, String.class, String.class, OnGetSmsCaptchaListener.class});
        	getSmsCaptchaMethod.setAccessible(true);
        	getSmsCaptchaMethod.invoke(instance, new Object[] {context, mobile, extParams, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void init(Context context)
    {
    	try {
        	// init is the only forwarded call without a listener, so a failure here shows only in
        	// the printed stack trace.
        	Method initMethod = instanceClass.getDeclaredMethod("init",new Class[] {Context.class});
        	initMethod.setAccessible(true);
        	initMethod.invoke(instance, new Object[] {context});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void login(Context context, String account, String password, OnLoginListener listener)
    {
    	try {
        	Method loginMethod = instanceClass.getDeclaredMethod("login",new Class[] {Context.class, String.class, String.class, OnLoginListener.class});
        	loginMethod.setAccessible(true);
        	loginMethod.invoke(instance, new Object[] {context, account, password, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public boolean loginByHistory(Context context, OnLoginListener listener)
    {
    	try {
        	Method loginByHistoryMethod = instanceClass.getDeclaredMethod("loginByHistory",new Class[] {Context.class, OnLoginListener.class});
        	loginByHistoryMethod.setAccessible(true);
        	// The target returns a Boolean; a null return fails the unboxing, which is caught like
        	// any other error and yields false.
        	return (Boolean) loginByHistoryMethod.invoke(instance, new Object[] {context, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		// Reached only when lookup or invocation failed, so false means either the target answered
		// no or the call never happened.
		return false;
    }

    public void register(Context context, String account, String password, OnRegisterListener listener)
    {
    	try {
        	Method registerMethod = instanceClass.getDeclaredMethod("register",new Class[] {Context.class, String.class, String.class, OnRegisterListener.class});
        	registerMethod.setAccessible(true);
        	registerMethod.invoke(instance, new Object[] {context, account, password, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void registerBySmsCaptcha(Context context, String mobile, String captcha, OnRegisterBySmsListener listener)
    {
    	try {
        	Method registerBySmsCaptchaMethod = instanceClass.getDeclaredMethod("registerBySmsCaptcha",new Class[] {Context.class, String.class, String.class, OnRegisterBySmsListener.class});
        	registerBySmsCaptchaMethod.setAccessible(true);
        	registerBySmsCaptchaMethod.invoke(instance, new Object[] {context, mobile, captcha, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }

    public void resetPassword(Context context, String account, String captcha, String newPassword, OnResetPasswordListener listener)
    {
    	try {
        	// Both parameter lists carry three strings in the order account, captcha, new
        	// password.
        	Method resetPasswordMethod = instanceClass.getDeclaredMethod("resetPassword",new Class[] {Context.class, String.class, String.class, String.class, OnResetPasswordListener.class});
        	resetPasswordMethod.setAccessible(true);
        	resetPasswordMethod.invoke(instance, new Object[] {context, account, captcha, newPassword, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
    
    public void setRealInfo(Context context, String account, String realName, String credNum, OnSetRealInfoListener listener)
    {
    	try {
        	Method setRealInfoMethod = instanceClass.getDeclaredMethod("setRealInfo",new Class[] {Context.class, String.class, String.class, String.class, OnSetRealInfoListener.class});
        	setRealInfoMethod.setAccessible(true);
        	setRealInfoMethod.invoke(instance, new Object[] {context, account, realName, credNum, listener});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    }
}
