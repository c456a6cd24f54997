/*
 * Builds the Mine page's item beans from a local string array instead of a server layout. It
 * requests feature switches and, when logged in, getMineConfig, whose code-1 result supplies rst.
 * initView parses each array entry into a bean and keeps the mall (type 0) and invite (type 1)
 * beans, each with its position, as pairs. The switches result sets hasMall and hasYaoQingHaoyou
 * and rebuilds the layout when changeLayout is set, and addOrRemove inserts or removes a pair's
 * bean at its recorded position. Mall taps open a web page built from the base URL and the session
 * id.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.LoginChecker;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;

import java.util.List;

/**
 * @描述: 没有接口配置布局时使用的我的页面
 */
public class MineFragmentWithNoHttpConfig extends MineFragment {


    @Override
    public void initView(View view, IBasePresenter presenter) {
        super.initView(view, presenter);

        // Created here because onGetDetailsSuccess and onFunctionSwitcherSuccess write into it
        // without null checks.
        response=new MineFragmentResponse();
        String[] mineItems = getResources().getStringArray(R.array.MineItems);
        String[] itemDetails;
        int size = mineItems.length;
        Integer tempIconId;
        String tempTitle;
        int tempTitleId;
        int returnType;
        /// 配置item
        MineFragmentLayoutBean mineItemBean;
        for (int i = 0; i < size; i++) {
            // Each entry splits on ";@;" into url, mipmap name, string name, needLogin and type;
            // an entry with fewer than five fields or a non-numeric type throws.
            itemDetails = mineItems[i].split(";@;");
            returnType = Integer.parseInt(itemDetails[4]);
            // Names are resolved on the R classes, and a result of -1 is treated as not found,
            // giving a null icon or title.
            tempIconId = CommonUtils.getStaticIntField(R.mipmap.class, itemDetails[1]);
            tempTitleId = CommonUtils.getStaticIntField(R.string.class, itemDetails[2]);
            tempTitle = tempTitleId == -1 ? null : getString(tempTitleId);
            mineItemBean = new MineFragmentLayoutBean(itemDetails[0], tempIconId == -1 ? null : tempIconId, tempTitle, Boolean.parseBoolean(itemDetails[3]), Integer.parseInt(itemDetails[4]));
            //// 存起来
            if (returnType == 0) {
                mallPair = new Pair<>(i, mineItemBean);
            } else if (returnType == 1) {
                friendPair = new Pair<>(i, mineItemBean);
            } else {
                if (!TextUtils.isEmpty(mineItemBean.url)) {

                }
            }
        }

        // Forces a layout pass regardless of changeLayout.
        initLayout(response, true);
    }

    /**
     * 获取功能开关,登录后获取个人信息
     */
    @Override
    public void getData() {
        // Switches are requested on every call; the code-1 request is sent only when checkLogin,
        // called with false, reports a login.
        CreateTaskFactory.createTask(this, MineApiProvider.getService().getMineFeatureSwitches(), 0);
        if (LoginChecker.checkLogin(this, false)) {
            CreateTaskFactory.createTask(this, MineApiProvider.getService().getMineConfig(), 1);
        }
    }

    @Override
    public void jumpItemLayout(View v, MineFragmentLayoutBean itemsModule, Bundle bd) {
        //// 判断是否是内部商城了
        if (itemsModule.type == 0) {
            Session sessionId = XSBCoreApplication.getInstance().getSessionId();
            // Without a session id the mall path string is appended unformatted; with one, it is
            // formatted with the id and 1.
            if (null == sessionId || TextUtils.isEmpty(sessionId.id)) {
                NavigationUtils.openWebPage(getActivity(), XSBCoreApplication.getInstance().getBaseUrl() + getString(R.string.xsb_mine_activity_MineMallActivity),
                        getString(R.string.xsb_mine_mall), false);
                return;
            }
            NavigationUtils.openWebPage(getActivity(), XSBCoreApplication.getInstance().getBaseUrl() + String.format(getString(R.string.xsb_mine_activity_MineMallActivity), sessionId.id, 1),
                    getString(R.string.xsb_mine_mall), false);

            return;
        }
        super.jumpItemLayout(v, itemsModule, bd);
    }

    Pair<Integer, MineFragmentLayoutBean> mallPair;
    Pair<Integer, MineFragmentLayoutBean> friendPair;

    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineFragmentResponse response) {
        // Only rst is taken from this result, then the header is redrawn.
        this.response.rst = response.rst;
        initUserData();
    }

    @MvpNetResult
    public void onFunctionSwitcherSuccess(MineFragmentResponse response) {
        this.response.app_feature = response.app_feature;
        // Mall and invite flags come from the switches here; initLayout below may still recompute
        // hasMall from layout groups if it rebuilds.
        hasYaoQingHaoyou = response.app_feature.yqhyxz;
        hasMall = response.app_feature.jfsc;
        MineUiUtils.updateLayoutWithDiff(this,response);
        initLayout(this.response, changeLayout);
        /// 刷新积分文案
        initGradeText(this.response);
        // Cleared so later results rebuild only when the flag is set again.
        changeLayout = false;
    }

    @MvpNetResult(isSuccess = false)
    public void onFunctionSwitcherFailed(String msg, int code) {
        //不做处理
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetDetailsFailed(String msg, int code) {
        //不做处理
    }

    /**
     * 添加或者移除视图数据的Pair
     */
    public void addOrRemove(boolean isShow, List<MineFragmentLayoutBean> configJson, Pair<Integer, MineFragmentLayoutBean> mallPair) {
        // Hiding removes the bean by equals; showing inserts it at its recorded index unless
        // already present, e.g. pair (2, bean) in a four-item list makes it the third item.
        // List.add throws IndexOutOfBoundsException when the index exceeds the list size.
        if (!isShow) {
            configJson.remove(mallPair.second);
        } else {
            if (!configJson.contains(mallPair.second)) {
                configJson.add(mallPair.first, mallPair.second);
            }
        }
    }

}
