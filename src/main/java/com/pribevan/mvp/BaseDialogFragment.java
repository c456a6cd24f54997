package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.TitleView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的DialogFragment基类，与 {@link BaseFragment} 相同的布局与presenter创建方式
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView {
    public P presenter;
    public TitleView titleView;
    private View contentView;
    private ViewGroup container;
    private CustomProgressDialog progressDialog;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        contentView = LayoutAnnInit.bind(this, R.id.xsb_view_title, container);
        if (contentView == null) {
            setContentView(layoutId());
        }
        unbinder = ButterKnife.bind(this, contentView);
        presenter = ClassUtils.getPresenter(this);
        initView(contentView, presenter);
        return contentView;
    }

    public abstract void initView(View view, P presenter);

    public int layoutId() {
        return 0;
    }

    public View createSwipeBackView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, container, false);
    }

    public void setContentView(int layoutId) {
        contentView = getLayoutInflater().inflate(layoutId, container, false);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public void setTitleView(View view) {
        titleView = (TitleView) view;
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int which) {
                dismissAllowingStateLoss();
            }
        });
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view, int which) {
                onRightOneClick(view);
            }
        });
    }

    protected void onRightOneClick(View view) {
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public <T extends IBasePresenter> T initPresenter() {
        return null;
    }

    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        progressDialog = ProgressDialogUtils.showProgressDialog(getActivity(), progressDialog, message, cancelable);
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(progressDialog);
    }

    @Override
    public void disMissProgressError(String message, int code) {
        disMissProgress();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        ProgressDialogUtils.destroyDialog(progressDialog);
        progressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
