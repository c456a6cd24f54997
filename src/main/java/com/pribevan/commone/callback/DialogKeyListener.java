/*
 * Key callback for dialogs, which WeakKeyListener forwards to while the target stays reachable.
 */
package com.pribevan.commone.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 *
 * wrap OnKeyListener for dialog
 */

public interface DialogKeyListener {
    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
