/*
 * Uses reflection to set a cached view field on the system InputMethodManager to null. The Field
 * is looked up once and kept in a static for later calls. A static enabled flag makes the method
 * return immediately when false.
 */
package com.tormenix.inputmethod;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 清空InputMethodManager中缓存的view
 */
public class InputMethodFix {
    private static boolean enabled = true;
    private static Field lastServedViewField;

    /**
     * 通过反射把InputMethodManager的mLastSrvView置空
     *
     * @param context
     */
    public static void clearLastServedView(Context context) {
        if (!enabled) {
            return;
        }

        // getSystemService may return null, in which case nothing is done.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // The array holds a single name, so the loop body runs once per call.
        String[] viewFieldNames = new String[]{"mLastSrvView",};
        for (String viewFieldName : viewFieldNames) {
            try {
                // After the first successful lookup the Field is cached, so later calls skip
                // getDeclaredField.
                if (lastServedViewField == null) {
                    lastServedViewField = inputMethodManager.getClass().getDeclaredField(viewFieldName);
                }

                if (lastServedViewField == null) {
                    //字段不存在，以后不再尝试
                    enabled = false;
                }

                if (lastServedViewField != null) {
                    // setAccessible allows writing a non-public field. Setting the field to null
                    // drops the manager's reference to that view.
                    lastServedViewField.setAccessible(true);
                    lastServedViewField.set(inputMethodManager, null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
