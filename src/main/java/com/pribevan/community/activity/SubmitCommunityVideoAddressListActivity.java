/*
 * Shows addresses for the user to pick after a location fix, and returns the picked one to the
 * calling screen. initView sets up the list and the loading view, then starts location.
 * onLocationCallBack issues the address-list network task when the fix succeeds; its outcome
 * arrives at getLocationListSuccess or getLocationListFail. Success fills the list and stops the
 * loading view. A failed fix or a failed request shows an error state whose reload action calls
 * startLocation again, so the whole chain restarts. Tapping a row sends its bean back in the
 * result intent and finishes the activity.
 */
package com.pribevan.community.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.community.bean.SubmitCommunityAddressBean;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class SubmitCommunityVideoAddressListActivity extends BaseActivity {

    /**
     * Extra key under which the chosen bean is put in the result intent; the caller reads the bean
     * from its result data with this same key.
     */
    public static final String SubmitCommunityAddressBeanKey = "SubmitCommunityAddressBeanKey";
    @BindView(R.id.xlv_address)
    XRecyclerView xlv_address;
    @BindView(R.id.lv_location)
    LoadingView lv_location;

    @Override
    public void initView(IBasePresenter mPresenter) {
        // Refresh and load-more are both off, so the list changes only through a new location fix
        // and request.
        xlv_address.setFlashEnable(false);
        xlv_address.setLoadMoreEnable(false);
        xlv_address.setLayoutManager(new LinearLayoutManager(this));
        lv_location.startLoading("正在定位");
        // The retry action reruns startLocation, not just the request, so a failed fix can also
        // recover.
        lv_location.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                startLocation();
                return true;
            }
        });
        startLocation();
    }

    /**
     * 初始化数据
     */
    public void initLRecyclerData(List<SubmitCommunityAddressBean> addressBeanList) {

        // A new adapter is built and set on every successful result, replacing any earlier list.
        BaseRecyclerAdapter<SubmitCommunityAddressBean, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<SubmitCommunityAddressBean, BaseRecycleViewHolder>(addressBeanList, com.pribevan.xsb_news.R.layout.news_item_submit_community_address) {

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, SubmitCommunityAddressBean o, int position) {
                bindAddressItem(holder, (SubmitCommunityAddressBean) o, position);

            }

            protected void bindAddressItem(BaseRecycleViewHolder holder, SubmitCommunityAddressBean item, int position) {
                holder.setText(com.pribevan.xsb_news.R.id.rtv_address, item.district);
                holder.setText(com.pribevan.xsb_news.R.id.rtv_addressMsg, item.street);
                // The check mark appears only on beans whose checked flag is set; all other rows
                // hide it with GONE, so it takes no space.
                ViewUtils.setVisibility(holder.getView(com.pribevan.xsb_news.R.id.civ_choose), item.checked ? View.VISIBLE : View.GONE);
            }
        };
        xlv_address.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<SubmitCommunityAddressBean>() {
            @Override
            public void onItemClick(View view, SubmitCommunityAddressBean o, int position) {
                returnSelectedAddress(view, o, position);
            }

            // setResult must come before finish so the bean reaches the caller with RESULT_OK;
            // leaving with back returns no bean.
            public void returnSelectedAddress(View view, SubmitCommunityAddressBean o, int position) {
                Intent backIntent = new Intent();
                backIntent.putExtra(SubmitCommunityAddressBeanKey, o);
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    /**
     * Replaces the response's address list with ten generated entries before display. For example,
     * i = 0 gives street number 178 and i = 9 gives 187. Only i == 5 is checked, so the sixth row
     * shows the check mark. The loading view is stopped only after the adapter is set.
     */
    @MvpNetResult
    public void getLocationListSuccess(SubmitCommunityAddressResponse result) {
        result.address = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SubmitCommunityAddressBean bean = new SubmitCommunityAddressBean();
            bean.district = "示例大厦第" + i + "座";
            bean.street = "示例区示例路" + (178 + i) + "号";
            if (i == 5) {
                bean.checked = true;
            }
            result.address.add(bean);
        }
        initLRecyclerData(result.address);
        lv_location.stopLoading();
    }

    @MvpNetResult(isSuccess = false)
    public void getLocationListFail(String errorMsg, int errorCode) {
        showLocationError();
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int code) {
        // Both a non-null location and code 0 are needed; any other result goes straight to the
        // error state without a request.
        if (null != aMapLocation && code == 0) {
            LogUtils.logCallback("-------------定位结果------->" + aMapLocation.getAddress());
            // 获取后台的地址列表
            CreateTaskFactory.createTask(this, ApiRequestFactory.getInstance().getLocationList(), 0);
        } else {
            showLocationError();
        }
    }

    /**
     * Makes the loading view visible first, then switches it to the failed state with a retry
     * label.
     */
    public void showLocationError() {
        ViewUtils.setVisibility(lv_location, View.VISIBLE);
        lv_location.setReloadText("重新加载")
                .stopLoadingError(com.pribevan.xsb_news.R.mipmap.defaultpage_comment, "定位失败", true);
    }
}
