package com.pribevan.mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationService;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.TitleView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的Fragment基类：布局由生成的 XXX_LayoutAnn 创建，ButterKnife 绑定控件，创建presenter后调用 {@link #initView}
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {
    public P presenter;
    public TitleView titleView;
    private View contentView;
    private ViewGroup container;
    private CustomProgressDialog progressDialog;
    private Unbinder unbinder;
    private BroadcastReceiver locationReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        contentView = LayoutAnnInit.bind(this, R.id.xsb_view_title, container);
        if (contentView == null) {
            setContentView(layoutId());
        }
        unbinder = ButterKnife.bind(this, contentView);
        createTitleView(contentView);
        presenter = ClassUtils.getPresenter(this);
        if (isOnCallBackLocation()) {
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onLocationCallBack(LocationUtils.newLocation, LocationUtils.LocationResult_OK);
                }
            };
            getActivity().registerReceiver(locationReceiver, new IntentFilter(LocationService.LocationService_ACTION));
        }
        initView(contentView, presenter);
        return contentView;
    }

    public abstract void initView(View view, P presenter);

    /** 添加标题栏等，子类实现 */
    public void createTitleView(View contentView) {
    }

    /** 生成的 _LayoutAnn 没有布局时使用 */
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
                onLeftOneClick(view);
            }
        });
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view, int which) {
                onRightOneClick(view);
            }
        });
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /** 标题栏左边按钮，默认返回 */
    protected void onLeftOneClick(View view) {
        getActivity().onBackPressed();
    }

    protected void onRightOneClick(View view) {
    }

    public void setPaddingBottom(int paddingBottom) {
        if (contentView != null) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), paddingBottom);
        }
    }

    public void startLocation() {
        LocationUtils.checkPermissions(this);
    }

    /** 返回true时接收定位结果 {@link #onLocationCallBack} */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void onLocationCallBack(AMapLocation location, int code) {
    }

    /** 刷新页面内容，子类实现 */
    public void notifyFragmentFlash() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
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
