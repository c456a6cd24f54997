/*
 * Hides the soft keyboard when a touch lands outside a given EditText: handleTouch tests the
 * touch-down point against the field's bounds in the window and, on a miss, calls the hideKeyboard
 * overload for the Dialog or Activity passed in.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隐藏键盘
 */

public class KeyboardHideUtils {
    /**
     * 点击空白处隐藏键盘
     */
    public static void hideKeyboardOnTouch(View view,MotionEvent event, Object context) {
        handleTouch(true,view, event, context);
    }
    /**
     * Acts only on ACTION_DOWN with a non-null EditText and context; a context that is neither a
     * Dialog nor an Activity is ignored.
     */
    public static void handleTouch(boolean enable,View view, MotionEvent event, Object context){
        if(!enable) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view != null && view instanceof EditText && context!=null) {
                // Example: a field at window position (100, 200) sized 300 by 80 spans x 100 to
                // 400 and y 200 to 280, so a touch at (50, 250) hides the keyboard. The
                // comparisons are strict, so a touch exactly on an edge counts as outside.
                int[] l = {0, 0};
                view.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + view.getHeight(),
                        right = left + view.getWidth();
                if (!(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)) {
                    if(context instanceof Dialog){
                        hideKeyboard((Dialog) context);
                    }else if (context instanceof Activity) {
                        hideKeyboard((Activity) context);
                    }
                }
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor view; then there is no window
        // token to hide from and nothing happens.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Dialog dialog){
        View view = dialog.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
