/*
 * Binds the edit-tab button of a SubordinateFragment after the parent binding. Its clicks go
 * through a debounced listener to the fragment's onClick, and unbind removes that listener.
 */
package com.pribevan.subordinate.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsFragment_ViewBinding;

public class SubordinateFragment_ViewBinding extends NewsFragment_ViewBinding {
    private SubordinateFragment fragment;
    private View editTabView;

    @UiThread
    public SubordinateFragment_ViewBinding(final SubordinateFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;

        View view;
        // findRequiredView throws if imb_editTab is missing from source; the string names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.imb_editTab, "method 'onClick'");
        editTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears fragment.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        editTabView.setOnClickListener(null);
        editTabView = null;

        // This binding's own listener is removed before the parent unbinds its views.
        super.unbind();
    }
}
