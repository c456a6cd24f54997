/*
 * Shows a confirm dialog with a title, a subtitle and left and right buttons, each given as text
 * before showing. onCreate picks the content view, finds the four text views by id and applies the
 * stored texts, hiding any view whose text is null. Button clicks go to an OnDialogClickListener
 * with isRight telling which side was pressed, and the dialog does not close by itself. Static
 * helpers build or show a dialog from up to four strings.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.R;

public class XSBDialog extends AppCompatDialog implements View.OnClickListener {
    public interface OnDialogClickListener {
        void onDialogClick(XSBDialog dialog, boolean isRight);
    }

    public XSBDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public XSBDialog(Context context) {
        this(context, R.style.xsb_view_dialog);
    }

    private View layoutView;

    public XSBDialog setContentLayoutView(View layoutView) {
        this.layoutView = layoutView;
        return this;
    }

    private int contentLayout;

    public XSBDialog setContentLayout(int contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content precedence is a given View, then a non-zero layout id, then the default layout.
        // A custom layout may lack any of these ids, so each use of the found views checks for
        // null.
        if (layoutView != null)
            setContentView(layoutView);
        else
            setContentView(contentLayout != 0 ? contentLayout : R.layout.xsb_view_dialog_layout);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_subTitle = (TextView) this.findViewById(R.id.tv_subTitle);
        tv_left = (TextView) this.findViewById(R.id.tv_left);
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        View v_middleLine = (View) this.findViewById(R.id.v_middleLine);
        setText(tv_title, title);
        setText(tv_subTitle, subTitle);
        setText(tv_left, left);
        setText(tv_right, right);


        if (v_middleLine != null) {
            // The divider between the buttons shows only when both button texts are set.
            v_middleLine.setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        }

        if (tv_left != null) {
            tv_left.setOnClickListener(this);
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(this);
        }


    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    OnDialogClickListener onDialogClickListener;

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and the dialog stays open.
        if (onDialogClickListener == null)
            return;
        int id = v.getId();
        if (id == R.id.tv_left) {
            onDialogClickListener.onDialogClick(this, false);
        }

        if (id == R.id.tv_right) {
            onDialogClickListener.onDialogClick(this, true);
        }

    }

    public static XSBDialog createDialog(Context context, String... textContents) {
        XSBDialog dialog = new XSBDialog(context);
        if (textContents == null)
            return dialog;
        if (textContents.length == 0)
            return dialog;
        // The cases fall through, so n strings fill title, subtitle, left and right in that order:
        // two strings set only title and subtitle, and more than four hit the default case and set
        // nothing.
        switch (textContents.length) {
            default:
                return dialog;
            case 4:
                dialog.setDialogRight(textContents[3]);
            case 3:
                dialog.setDialogLeft(textContents[2]);
            case 2:
                dialog.setDialogSubTitle(textContents[1]);
            case 1:
                dialog.setDialogTitle(textContents[0]);
        }
        return dialog;
    }

    public static XSBDialog show(Context context, String... textContents) {
        XSBDialog dialog = createDialog(context, textContents);
        dialog.show();
        return dialog;
    }


    public XSBDialog setDialogTitle(CharSequence title) {
        // Only stored; onCreate applies it, so a call made after the dialog was created does not
        // change the text on screen.
        this.title = title;
        return this;
    }

    public XSBDialog setDialogSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public XSBDialog setDialogLeft(CharSequence left) {
        this.left = left;
        return this;
    }

    public XSBDialog setDialogRight(CharSequence right) {
        this.right = right;
        return this;
    }

    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence left;
    private CharSequence right;
    private TextView tv_title;
    private TextView tv_subTitle;
    private TextView tv_left;
    private TextView tv_right;

    private void setText(TextView textView, CharSequence content) {
        if (textView == null)
            return;
        // Null text hides the view, so parts left unset take no space.
        if (content == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_subTitle() {
        return tv_subTitle;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }


    public XSBDialog show(boolean fullScreen) {
        show();
        // The full-screen size is applied to the window after show() has run.
        if (fullScreen) {
            setFullScreen();
        }
        return this;
    }

    public void setFullScreen() {
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
