package com.pribevan.mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationService;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.umeng_tools.share.builder.UMengShareBuilder;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的Activity基类：由生成的 XXX_LayoutAnn 设置布局与标题栏，ButterKnife 绑定控件，创建presenter后调用 {@link #initView}
 * 支持左侧边缘滑动返回、进度框与定位回调
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity
        implements IBaseView, MySlidingPaneLayout.OnSwipeBackListener {
    public P presenter;
    public TitleView titleView;
    public MySlidingPaneLayout slidingPaneLayout;
    private CustomProgressDialog progressDialog;
    private Unbinder unbinder;
    private BroadcastReceiver locationReceiver;
    private UMengShareBuilder shareBuilder;
    private UMengShareSimpleListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        presenter = ClassUtils.getPresenter(this);
        LayoutAnnInit.bind(this, R.id.xsb_view_title);
        unbinder = ButterKnife.bind(this);
        setStatusBarTextColor();
        if (isOnCallBackLocation()) {
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onLocationCallBack(LocationUtils.newLocation, LocationUtils.LocationResult_OK);
                }
            };
            registerReceiver(locationReceiver, new IntentFilter(LocationService.LocationService_ACTION));
        }
        initView(presenter);
    }

    public abstract void initView(P presenter);

    /** 生成的 _LayoutAnn 没有布局时使用 */
    public int layoutId() {
        return 0;
    }

    /** 包一层可滑动返回的布局 */
    public View createSwipeBackView(int layoutId) {
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(this).setListener(this).addView(layoutId, false);
        return slidingPaneLayout;
    }

    public void setTitleView(View view) {
        titleView = (TitleView) view;
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int which) {
                if (which == TitleView.IMB_LEFT_ONE) {
                    onLeftOneClick(view);
                } else {
                    onLeftTwoClick(view);
                }
            }
        });
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view, int which) {
                if (which == TitleView.IMB_RIGHT_ONE || which == TitleView.TEXT_RIGHT_ONE) {
                    onRightOneClick(view);
                } else {
                    onRightTwoClick(view);
                }
            }
        });
    }

    protected void onLeftOneClick(View view) {
        finish();
    }

    protected void onLeftTwoClick(View view) {
    }

    protected void onRightOneClick(View view) {
    }

    protected void onRightTwoClick(View view) {
    }

    @Override
    public void finish() {
        super.finish();
        finishAnim();
    }

    /** 关闭页面的动画 */
    public void finishAnim() {
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /** 状态栏文字颜色，默认按标题栏设置 */
    public void setStatusBarTextColor() {
        StatusBarUtils.setStatusBarTextColor(this, titleView);
    }

    public void setWindowStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    @Override
    public void tryCaptureViewListener(View capturedChild) {
    }

    /** 滑动返回到底时关闭页面 */
    @Override
    public void onPanelOpened(View panel) {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /** 返回true时接收定位结果 {@link #onLocationCallBack} */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void onLocationCallBack(AMapLocation location, int code) {
    }

    public void startLocation() {
        LocationUtils.checkPermissions(this);
    }

    /**
     * 当前的分享：申请存储权限后继续分享，分享结果转交给友盟
     */
    public void setShareBuilder(UMengShareBuilder shareBuilder) {
        this.shareBuilder = shareBuilder;
    }

    /**
     * 当前分享的回调
     */
    public void setShareListener(UMengShareSimpleListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LocationUtils.PERMISSON_REQUESTCODE && isOnCallBackLocation()
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            onLocationCallBack(null, LocationUtils.PermissionsResult_result);
        }
        if (requestCode == UMengToolsInit.requestPermissionsCode && shareBuilder instanceof UMengShare.ImageBuilder) {
            UMengToolsInit.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                    (UMengShare.ImageBuilder) shareBuilder, shareListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareBuilder != null) {
            UMengTools.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public Context getMyContext() {
        return this;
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
        progressDialog = ProgressDialogUtils.showProgressDialog(this, progressDialog, message, cancelable);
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
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        ProgressDialogUtils.destroyDialog(progressDialog);
        ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 窗口移除后才解绑控件：页面在 onDestroy 之后、控件脱离窗口时仍会用到它们 */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }
}
