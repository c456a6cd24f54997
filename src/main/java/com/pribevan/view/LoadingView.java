/*
 * Wraps an inflated layout that switches between a loading panel with a flash animation and an
 * error panel with an image, message and optional reload button. Every public method returns this,
 * so calls can be chained. The start, stop and error calls all go through showLoadLayout, which
 * sets the visibility of the whole view and both panels. A reload click asks the listener first
 * and, if it agrees, restarts loading with the last message used.
 */
package com.pribevan.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;

public class LoadingView extends LinearLayout implements View.OnClickListener {

    XRecycleViewFlashView flashView;
    TextView tv_loadText;
    LinearLayout ll_loading;

    LinearLayout ll_error;
    ImageView civ_error;
    TextView tv_emptyText;

    RoundTextView rtv_reload;

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated children directly to this layout is what lets the findViewById
        // lookups below resolve them.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_loading_view, this, true);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        flashView = (XRecycleViewFlashView) findViewById(R.id.flv_empty_img);
        tv_loadText = (TextView) findViewById(R.id.tv_loadText);

        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        civ_error = (ImageView) findViewById(R.id.civ_error);
        tv_emptyText = (TextView) findViewById(R.id.tv_emptyText);

        rtv_reload = (RoundTextView) findViewById(R.id.rtv_reload);
        rtv_reload.setOnClickListener(this);

        // The default text that a reload shows until startLoading(String) replaces it.
        loading_msg = context.getString(R.string.xsb_view_loading_string);
        // The container draws nothing of its own; its children still draw.
        setWillNotDraw(true);
    }

    LoadingListener listener;

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener's true result means a reload was accepted: the button is hidden and the
        // loading panel comes back with the stored message. A false result or no listener leaves
        // the error panel as it is.
        if (listener != null && listener.reLoad(v)) {
            rtv_reload.setVisibility(GONE);
            startLoading(loading_msg);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public LoadingView startLoading() {
        return showLoadLayout(true, false);
    }

    String loading_msg;

    /**
     * The message is stored as well as shown, so a later reload click repeats it.
     */
    public LoadingView startLoading(String msg) {
        startLoading();
        this.loading_msg = msg;
        tv_loadText.setText(msg);
        return this;
    }

    public LoadingView stopLoading() {
        return showLoadLayout(false, false);
    }

    public LoadingView stopLoadingError(int errorImg, String errorMsg, boolean isCanReload) {
        // The button visibility is set before the panel switch, and it stays set after a later
        // startLoading.
        rtv_reload.setVisibility(isCanReload ? VISIBLE : GONE);
        // With no network, the caller's image and message are replaced by the no-network ones,
        // whatever was passed.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            errorImg = R.mipmap.defaultpage_network;
            errorMsg = getContext().getString(R.string.xsb_view_empty_no_net_string);
        }
        showLoadLayout(false, true);
        civ_error.setImageResource(errorImg);
        tv_emptyText.setText(errorMsg);
        return this;
    }

    /**
     * 加载提示
     *
     * @param isStart 是否开始
     * @param isError 是否错误显示
     */
    private LoadingView showLoadLayout(boolean isStart, boolean isError) {
        // When isStart is true, isError is ignored: the view and the loading panel are shown, the
        // error panel is hidden, and the animation starts.
        if (isStart) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            if (ll_loading.getVisibility() == GONE) {
                ll_loading.setVisibility(VISIBLE);
            }
            if (ll_error.getVisibility() == VISIBLE) {
                ll_error.setVisibility(GONE);
            }
            flashView.start();
        } else {
            // When stopping, the animation always ends and the loading panel hides. The whole view
            // is hidden only for a plain stop; for an error it stays visible so the error panel
            // can show.
            flashView.stop();
            if (ll_loading.getVisibility() == VISIBLE) {
                ll_loading.setVisibility(GONE);
            }
            if (getVisibility() == VISIBLE && !isError) {
                setVisibility(GONE);
            }
            if (isError) {
                if (ll_error.getVisibility() == GONE) {
                    ll_error.setVisibility(VISIBLE);
                }
            }
        }
        return this;
    }

    public LoadingView setReloadText(String text) {
        rtv_reload.setText(text);
        return this;
    }

    public LoadingView setFlashText(String text) {
        tv_loadText.setText(text);
        return this;
    }


    /**
     * Restarts the animation without touching any visibility; a null message keeps the current
     * text.
     */
    public LoadingView startOnly(String msg) {
        flashView.start();
        if (msg != null) {
            tv_loadText.setText(msg);
        }
        return this;
    }


    /**
     * Stops the animation but leaves the panels as they are; a null message keeps the current
     * text.
     */
    public LoadingView stopOnly(String msg) {
        flashView.stop();
        if (msg != null) {
            tv_loadText.setText(msg);
        }
        return this;
    }


    /**
     * Implemented by the owner of the view; return true from reLoad to switch the view back to
     * loading.
     */
    public interface LoadingListener {
        /**
         * 重新加载
         */
        boolean reLoad(View view);
    }

}
