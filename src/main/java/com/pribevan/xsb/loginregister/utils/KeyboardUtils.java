/*
 * Static helpers around the soft keyboard, plus one clipboard helper. Hiding works through the
 * window token of any view in the target window: for an activity that is the focused view or the
 * decor view, for a dialog the decor view. The outside-touch helper compares an ACTION_DOWN
 * position against an EditText's rectangle in window coordinates and calls the matching hide
 * method for an Activity or Dialog reference. Showing is delayed by 300 ms and acts only when an
 * EditText holds focus.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    private KeyboardUtils() {}

    /**
     * Hide keyboard.
     *
     * @param activity The activity.
     */
    public static void hideKeyboard(final Activity activity) {
        View view = activity.getCurrentFocus();
        // Any view attached to the window gives the right token; peekDecorView returns null when
        // no decor exists yet, and then nothing happens.
        if (view == null) view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hide keyboard.
     *
     * @param dialog The dialog.
     */
    public static void hideKeyboard(final Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window has nothing to hide the keyboard from.
        if (window == null) return;
        View view = window.peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 延迟显示键盘
     */
    public static void showKeyboardDelayed(final Activity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time the 300 ms delay has passed, the activity may be closing; in that
                // case showing the keyboard is skipped.
                if (activity.isFinishing()) {
                    Log.e("mandy", "over!!");
                    return;
                }
                View focusView = activity.getCurrentFocus();
                if ((focusView instanceof EditText)) {
                    EditText etxt = (EditText)focusView;
                    if (!etxt.isFocused()) {
                        etxt.requestFocus();
                    }
                    // Puts the cursor after the last character; for example, text "abc" gives
                    // selection 3.
                    etxt.setSelection(etxt.getText().toString().length());
                    InputMethodManager inputManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null)
                        inputManager.showSoftInput(etxt, 0);
                }
            }
        }, 300);
    }

    public static void copyToClipboard(Context context, String copyStr) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData myClip;
            String text = copyStr;
            // "content" is only the clip's label; copyStr is the text itself.
            myClip = ClipData.newPlainText("content", text);
            cm.setPrimaryClip(myClip);
        }
    }

    /**
     * Toggle the soft input display or not.
     */
    public static void toggleKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles only while the input method is active for some view. HIDE_NOT_ALWAYS is
            // passed as the hide flag.
            if(imm.isActive()) {
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public static void hideKeyboardOnOutsideTouch(final View v, final MotionEvent event,final Object refer) {
        hideKeyboardOnOutsideTouch(true,v,event,refer);
    }
    /**
     * 在点击输入框外部的时候，收起输入键盘
     */
    public static void hideKeyboardOnOutsideTouch(final boolean isActive,final View v, final MotionEvent event,final Object refer) {
        // Only the initial touch-down is checked, so moves and lifts never close the keyboard.
        if (isActive && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v instanceof EditText && refer != null) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                // Example: an EditText at window position (100, 200) with size 300x80 spans x
                // 100–400 and y 200–280. A touch at (50, 250) falls outside and hides the
                // keyboard. The comparisons are strict, so a touch exactly on an edge also counts
                // as outside.
                int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
                //点击的是输入框区域，保留点击EditText的事件
                if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                    // The refer type selects which window to hide from; a refer that is neither
                    // Dialog nor Activity does nothing.
                    if (refer instanceof Dialog) {
                        Dialog dialog = (Dialog) refer;
                        KeyboardUtils.hideKeyboard(dialog);
                    } else if (refer instanceof Activity) {
                        KeyboardUtils.hideKeyboard((Activity) refer);
                    }
                }
            }
        }
    }
}
