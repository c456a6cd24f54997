/*
 * Dialog OnKeyListener that forwards key events to a DialogKeyListener held only weakly, and is
 * created through wrap. If the target has been garbage-collected, onKey returns false, so the
 * event counts as unhandled and the dialog processes it normally.
 */
package com.pribevan.commone.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribevan.commone.callback.DialogKeyListener;
import com.pribevan.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * Dialog key listener that holds its target through a weak reference.
 */
public class WeakKeyListener implements DialogInterface.OnKeyListener {
    private final WeakReference<DialogKeyListener> ref;

    private WeakKeyListener(final WeakReference<DialogKeyListener> r) {
        this.ref = r;
    }

    public static WeakKeyListener wrap(final DialogKeyListener l) {
        return new WeakKeyListener(ViewUtils.weakRef(l));
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return ref.get() != null && ref.get().onKey(dialog, keyCode, event);
    }

}
