/*
 * Runs the local-news home page: it picks a city area from the device location or a cached choice,
 * requests that area's tabs, and reconciles the reply with the city the user chose. Every load
 * goes through changeCity, which replaces localRequest and asks the presenter for tabs; results
 * return under request code 1 to newsTabSuccess or newsTabFail. While a location-driven load runs,
 * isLoadedData is false, so getRightJumpPath will not open the city chooser. Page-stay time is
 * tracked for analytics between onPageStart and onHiddenChanged.
 */
package com.pribevan.xsb_local.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 本地首页
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter>
{
    /**
     * Cache key for the city picked in the chooser; returned by getCacheKey and read back in
     * onActivityResult.
     */
    public static final String cacheLocalCityKey = "cacheLocalCityKey";
    /**
     * Cache key for the area the user kept when asked to switch; written from the dialog in
     * newsTabSuccess, read in handlerLocalCity.
     */
    public static final String cacheNoChangeLocalCityKey = "cacheNoChangeLocalCityKey";
    /**
     * Failure-view text that reLoad treats as a request to open the city chooser instead of
     * reloading.
     */
    public static final String chooseCityText = "点我选择城市";
    /**
     * Request for the latest load, replaced by each changeCity and returned by getRequest.
     */
    LocalFragmentRequest localRequest;
    /**
     * 用于不切换当前城市的记录
     */
    public NewsTab noChangeTab;

    /**
     * 是否加载完数据了
     */
    private boolean isLoadedData = true;

    /**
     * The first onLocationCallBack call only clears this flag and loads nothing.
     */
    boolean isFirstRegisterLocation = true;

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        super.initView(root, presenter);
        ViewUtils.setVisibility(ll_tabs, View.GONE);
        // When isOperateCache() is true the city comes from location: a location already held by
        // LocationUtils goes straight to onLocationCallBack, otherwise locating starts under a
        // loading message; else the area id in param is loaded directly.
        if (isOperateCache()) {
            if (LocationUtils.newLocation == null) {
                lv_loading.startLoading("正在定位");
                startLocation();
            } else {
                onLocationCallBack(LocationUtils.newLocation,0);
            }
        } else {
            changeCity(null,null,param);
        }
        onPageStart();
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    protected void getNewsTab() {

    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int status) {
        // 首次回调不处理
        if (isFirstRegisterLocation) {
            isFirstRegisterLocation = false;
            return;
        }
        handlerLocalCity();

    }

    @Override
    public void registerLoginBroadcastCallback() {
    }

    /**
     * 跟据定位结果获取站点
     * @param aMapLocation
     */
    public void getDataByLocation(final AMapLocation aMapLocation) {
        // With no location, an already chosen area is reloaded; with none chosen, a request with
        // no coordinates and no area id is sent once locating has stopped, and while it continues
        // only the loading message shows.
        if (aMapLocation == null) {
            if (currentTab != null) {//说明切换站点了
                changeCity(null, null, currentTab.id);
            } else {
                ViewUtils.setVisibility(ll_tabs, View.GONE);
                if (!LocationUtils.isLocationIng()) {
                    isLoadedData = true;
                    changeCity(null, null, null);
                } else {
                    lv_loading.startLoading("正在定位");
                }
            }
        } else {
            isHasLoadFromLocal = true;
            changeCity(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), null);
        }
    }

    boolean isHasLoadFromLocal;

    public void handlerLocalCity() {
        // Marks a load in progress; newsTabSuccess, newsTabFail or the no-location path in
        // getDataByLocation set the flag back.
        isLoadedData = false;
        final AMapLocation aMapLocation = LocationUtils.newLocation;
        noChangeTab = NewsFragmentPresenter.getCacheChooseSubordinate(cacheNoChangeLocalCityKey);
        // 用户之前选择了不切换城市，继续使用当前城市
        if (currentTab != null && noChangeTab != null && currentTab.id.equals(noChangeTab.id)) {
            // Example: currentTab id A and cached noChangeTab id A reload A without consulting the
            // location.
            changeCity(null, null, currentTab.id);
            return;
        }
        getDataByLocation(aMapLocation);
    }

    /**
     * 重新加载数据
     */
    @Override
    public boolean reLoad(View view) {
        // The view is cast to TextView, so it must be one; text equal to chooseCityText opens the
        // chooser and returns false, any other text reruns the location-based load.
        if (chooseCityText.equals(((TextView) view).getText().toString())) {
            getRightJumpPath();
            return false;
        } else {
            handlerLocalCity();
        }
        return true;
    }

    public void changeCity(String latitude, String longitude, String area_id) {
        ViewUtils.setVisibility(ll_tabs, View.GONE);
        // An area id takes precedence; with all three arguments null the request is still built
        // from the null coordinates.
        if (area_id != null) {
            this.localRequest = new LocalFragmentRequest(area_id);
        } else {
            this.localRequest = new LocalFragmentRequest(latitude, longitude);
        }
        presenter.getLocalTab(localRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultType, Intent intent) {
        // requestCode is not checked, so any OK result reloads the city cached under
        // getCacheKey().
        if(resultType == Activity.RESULT_OK){
            setMainTabText(mainTabText);
            currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            if (null != currentTab) {
                changeCity(null, null, currentTab.id);
            }
        }
    }

    /**
     * 显示城市提示弹框
     */
    public void showPopupWindow(View view, String message) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
            R.layout.news_popupwindow_layout_news_local, null);
        //设置弹窗内容
        TextView mRTextView = (TextView) contentView.findViewById(R.id.rtv_message);
        mRTextView.setText(message);
        final PopupWindow popupWindow = new PopupWindow(contentView,
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 让触摸popView外围的时候可以关闭PopView
        // 没有setBackgroundDrawable时点击外围无效
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 使其聚集
        popupWindow.setFocusable(true);
        //刷新状态
        popupWindow.update();
        //显示PopupWindow
        popupWindow.showAsDropDown(view, 0, -30);
        // Posts a dismissal 3500 ms later so the tip closes even without an outside touch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 3500);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(final OtherCityListResponse response) {
        isLoadedData = true;
        disMissProgress();
        // A null reply shows the failure view with code 50010, the same code newsTabFail retries
        // on.
        if (response == null) {
            ViewUtils.showLoadFail(lv_loading, "\n没有相关城市信息", 50010);
        } else {
            // A server message is shown as a tip at the title bar's right area; whether one is
            // present also decides the mismatch case below.
            if (isOperateCache() && !TextUtils.isEmpty(response.message)) {
                showPopupWindow(newsTitleView.ll_right, response.message);
            }
            if (isOperateCache()) {
                if (currentTab == null) {//未编辑过
                    // Storing the reply's area makes getRequest report the area actually shown
                    // rather than coordinates.
                    if (null != localRequest) {
                        localRequest.area_id = response.own_area.id;
                    }
                    currentTab = response.own_area;
                } else if (TextUtils.equals(currentTab.id, response.own_area.id)) {//站点与编辑的一致
                    if (null != localRequest) {
                        localRequest.area_id = response.own_area.id;
                    }
                } else {//在已选城市下切换到了其他站点
                    // With no message, the chosen area is reloaded at once and a non-cancelable
                    // dialog asks whether to move to the detected area; with a message, the
                    // detected area is adopted silently.
                    if (TextUtils.isEmpty(response.message)) {
                        changeCity(null, null, currentTab.id);
                        XSBDialog dialog = XSBDialog.createDialog(getActivity(), String.format("检测到您现在在%s\n是否要切换城市？", response.own_area.name), null, "取消", "切换");
                        dialog.setCancelable(false);
                        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog dialog, boolean which) {
                                dialog.dismiss();
                                if (which) {//切换
                                    if (null != localRequest) {
                                        localRequest.area_id = response.own_area.id;
                                    }
                                    // Example: chosen area A, detected B, user taps switch:
                                    // currentTab is cleared and B requested, so the next success
                                    // takes the currentTab == null branch and adopts B.
                                    currentTab = null;
                                    changeCity(null, null, response.own_area.id);
                                } else {//不切
                                    noChangeTab = currentTab;
                                    if (null != localRequest) {
                                        localRequest.area_id = currentTab.id;
                                    }
                                    // Saving the kept area lets handlerLocalCity skip the location
                                    // lookup while currentTab still matches it.
                                    NewsFragmentPresenter.saveCacheChooseSubordinate(cacheNoChangeLocalCityKey, noChangeTab);
                                }
                            }
                        }).show();
                        // super.newsTabSuccess is skipped for this reply; the tabs come from the
                        // reload of currentTab issued above.
                        return;
                    } else {
                        currentTab = response.own_area;
                    }
                }
            }
            super.newsTabSuccess(response);
        }
    }

    @Override
    public String getCacheKey() {
        return cacheLocalCityKey;
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String errorMsg, int code) {
        isLoadedData = true;
        // Code 50010 with an area already chosen retries that area by id; other failures go to the
        // base handler.
        if (currentTab != null && code == 50010) {
            changeCity(null, null, currentTab.id);
        } else {
            super.newsTabFail(errorMsg, code);
        }
    }

    @Override
    public int getOnChangeCityPath() {
        return R.string.LocalChangeCityActivity;
    }

    @Override
    public GetNewsLocalTabRequest getRequest() {
        return localRequest;
    }

    @Override
    public void getRightJumpPath() {
        if (isLoadedData) {
            super.getRightJumpPath();
        }
    }

    /*埋点*/
    long start;
    EventBuilder builder = ViewUtils.createEventBuilder("本地页面停留时长", "A0010", "PageStay", "本地页面");
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding reports the stay measured from start; showing again restarts the clock.
        if (hidden){
            ViewUtils.onPageEnd(builder, start);
        }else {
            onPageStart();
        }
    }

    public void onPageStart(){
        start = System.currentTimeMillis();
        ViewUtils.onPageStart(builder);
    }
}
