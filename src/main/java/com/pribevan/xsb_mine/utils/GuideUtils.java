/*
 * Shows full-screen guide overlays for the user-info prompt. GuideDialog shows itself as soon as
 * it is built, inflates the given layout in onCreate, and dismisses itself on any tap on that
 * layout, calling an optional listener first. showGuide chains two such dialogs: tapping the first
 * opens the second when isShowNext is true.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pribevan.xsb_mine.R;

public class GuideUtils {

    /**
     * 展示完善个人信息
     */
    public static void showGuide( Context context,boolean isShowNext) {
        // Constructing the dialog is enough to display it, because the constructor calls show().
        new GuideDialog(context, R.layout.xsb_mine_guide_mine_info_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowNext) {
                    new GuideDialog(context, R.layout.xsb_mine_guide_mine_info_2, null);
                }
            }
        });
    }

    public static class GuideDialog extends Dialog {
        private View.OnClickListener mListener;
        private int mLayoutId;

        /**
         * show() runs at the end, after the layout id and listener are stored, because onCreate
         * reads them while the dialog is first shown.
         */
        public GuideDialog(Context context, @LayoutRes int layoutId, @Nullable View.OnClickListener clickListener) {
            super(context);
            mLayoutId = layoutId;
            mListener = clickListener;
            show();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestFeature must come before setContentView, or Android throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(getContext()).inflate(mLayoutId, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener runs before dismiss(). In showGuide this means the second
                        // dialog is already created and shown before the first one closes.
                        mListener.onClick(v);
                    }
                    dismiss();
                }
            });
            setContentView(view);
            getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.xsb_mine_guide_bg)));
            // The full-screen size is set after setContentView, so the background colour covers
            // the whole window.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
