/*
 * Lists the local-number entries of the NewsMoreLocalNumberBean passed in the arguments, as a grid
 * or a linear list depending on a boolean resource. Both adapters get the same data, but only one
 * is attached. Tapping an item opens its page with request code 1010 and remembers the item and
 * its view, so onActivityResult can update follow state and push flags. Follow taps go through the
 * presenter, and results return to annotated handlers with request codes 3 (follow) and 4 (push).
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.List;

/**
 * Description：地方号列表
 */

public class NewsLocalNumberListFragment extends BaseFragment<NewsLocalNumberDetailPresenter> implements OnItemClickListener<NewsLocalNumberBean>, NewsLocalNumberListAdapter.OnAttentionClickListener {
    public static final String tabKey = "tabKey";
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    @BindView(R2.id.xrv_data)
    RecyclerView xrv_data;
    @BindView(R2.id.rtv_noContent)
    View rtv_noContent;
    @BindView(R2.id.fl_titleImg)
    View fl_titleImg;
    @BindView(R2.id.img_bg)
    ImageView img_bg;
    NewsLocalNumberListAdapter mListAdapter;
    NewsLocalNumberListAdapter mGridAdapter;
    boolean isList = true;
    /**
     * hasTitleImg and dataSize are set by getInstance directly on fields, not through the
     * arguments, and are read in initView to size the header.
     */
    public boolean hasTitleImg;
    int dataSize;

    public static NewsLocalNumberListFragment getInstance(NewsMoreLocalNumberBean child, boolean hasTitleImg, int dataSize) {
        NewsLocalNumberListFragment frag = new NewsLocalNumberListFragment();
        Bundle args = new Bundle();
        args.putParcelable(tabKey, child);
        frag.setArguments(args);
        frag.hasTitleImg = hasTitleImg;
        frag.dataSize = dataSize;
        return frag;
    }

    /**
     * Returns null when there are no arguments or no parcel under tabKey.
     */
    private NewsMoreLocalNumberBean getTab() {
        Bundle bundle = getArguments();
        if (bundle == null) return null;
        NewsMoreLocalNumberBean object = bundle.getParcelable(tabKey);
        if (object != null) {
            return object;
        }
        return null;
    }

    @Override
    public void initView(View contentView, NewsLocalNumberDetailPresenter presenter) {
        ViewGroup.LayoutParams layoutParams = fl_titleImg.getLayoutParams();
        // The header takes the title-background height when hasTitleImg is set. Otherwise it
        // collapses to 0 when dataSize is 1, or uses the tab height.
        layoutParams.height = (int) (hasTitleImg ? getResources().getDimension(R.dimen.news_localNumberTitleBgHeight) : dataSize == 1 ? 0 : getResources().getDimension(R.dimen.news_localNumberTabHeight));
        fl_titleImg.setLayoutParams(layoutParams);
        // These two sizes must be read before setSpanCount, which receives them.
        news_localNumberGridSpanCount_3Size=((int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3Size));
        news_localNumberGridSpanCount_3TextSize=((int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3TextSize));
        NewsMoreLocalNumberBean tab = getTab();
        boolean typeOfCashier = getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);//区分列表或者栅格
        List<NewsLocalNumberBean> data = tab == null ? null : tab.place_number_child_dto;
        int newsLocalNumberGridSpanCount = getResources().getInteger(R.integer.news_localNumberGridSpanCount);
        mGridAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_news_localnumber_more_item_grid);
        mGridAdapter.setOnAttentionClickListener(this);
        gridLayoutManager = new GridLayoutManager(getContext(), newsLocalNumberGridSpanCount);
        mGridAdapter.setSpanCount(newsLocalNumberGridSpanCount,news_localNumberGridSpanCount_3Size,news_localNumberGridSpanCount_3TextSize);
        mGridAdapter.setData(data);
        // The 20 px horizontal padding applies only to the grid layout with 3 columns.
        if (newsLocalNumberGridSpanCount==3&&typeOfCashier){
            xrv_data.setPadding(20,0,20,0);
        }
        mListAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_localnumber_list);
        mListAdapter.setOnAttentionClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mListAdapter.setData(data);
        if (typeOfCashier) {
            xrv_data.setAdapter(mGridAdapter);
            xrv_data.setLayoutManager(gridLayoutManager);
        } else {
            xrv_data.setAdapter(mListAdapter);
            xrv_data.setLayoutManager(linearLayoutManager);
        }
        mListAdapter.setOnItemClickListener(this);
        mGridAdapter.setOnItemClickListener(this);
        // The placeholder shows when ViewUtils.isEmpty reports the entry list empty, including
        // when there is no tab.
        ViewUtils.setVisibility(rtv_noContent, ViewUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
        GlideAppUtils.disPlay(getActivity(), tab != null ?
                tab.background_url : null, img_bg, R.mipmap.place_tab_bar_bg);
    }

    /**
     * Remembered by onItemClick so the detail page's result can update the tapped entry and its
     * icon in place.
     */
    NewsLocalNumberBean onClickItem;
    View onClickItemView;
    int news_localNumberGridSpanCount_3Size;
    int news_localNumberGridSpanCount_3TextSize;
    @Override
    public void onItemClick(View view, NewsLocalNumberBean data, int position) {
        onClickItemView=view;
        onClickItem=data;
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", data);
        JumpUtils.activityJump(this, data.local_url, bundle, 1010);
        Analytics.reportEvent(EventBuilder.create("点击地方号","130005",null,"地方号列表页")
                .putEntry(null,"se_objectID",data.related_channel_id)
                .putEntry(null,"se_objectShortName",data.name)
                .addParam("clickTabName","点击地方号"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Each extra uses 0 for "no change", 1 for true, and any other
        // value for false, e.g. attention 2 clears the follow.
        if (resultCode==-1){
            if (requestCode==1010){
                if (onClickItemView!=null&&onClickItem!=null){
                    int attention = data.getIntExtra("attention", 0);
                    int push = data.getIntExtra("push", 0);
                    if (attention!=0){
                        ImageView imageView=(ImageView)onClickItemView.findViewById(R.id.img_attention);
                        onClickItem.attention=attention==1;//关注
                        NewsLocalNumberListAdapter.setAttentionImg(imageView,onClickItem.attention);
                    }
                    if (push!=0){
                        onClickItem.push=push==1;
                    }
                }
            }
        }
    }

    @Override
    public void onAttentionClick(View view, NewsLocalNumberBean data) {
        // Logged-out users go to the login page with request code 1201, and no follow request is
        // sent.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 1201);
            return;
        }
        // The bean rides on the view's tag so the success handler can find it. The request asks
        // for the opposite of the current follow state.
        view.setTag(R.id.tag_item_position,data);//tag记录当前数据
        presenter.attention(view,data.id,!data.attention);
    }
    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, View clickView) {
        if (clickView.getTag(R.id.tag_item_position)!=null){
            NewsLocalNumberBean newsLocalNumberBean = (NewsLocalNumberBean) clickView.getTag(R.id.tag_item_position);
            // Success flips the follow flag, sets push to match, and redraws the icon, which
            // assumes the clicked view is the ImageView itself.
            newsLocalNumberBean.attention=!newsLocalNumberBean.attention;
            newsLocalNumberBean.push=newsLocalNumberBean.attention;
            NewsLocalNumberListAdapter.setAttentionImg((ImageView)clickView,newsLocalNumberBean.attention);
        }
    }

    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse response, NewsLocalNumberBean data) {
        // A successful push update makes push match the current follow state.
        data.push=data.attention;
    }

    @MvpNetResult(isSuccess = false,netRequestCode = 3)
    public void onAttentionFail(String message,int errcode,View clickView) {
        ToastUtils.showTopToast(getActivity(),message);
    }
    @MvpNetResult(isSuccess = false,netRequestCode = 4)
    public void pushFail(String message,int errcode,NewsLocalNumberBean data) {
    }
}
