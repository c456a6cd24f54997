/*
 * Abstract base fragment that hosts a shared title view and an optional floating banner with a top
 * pager and a bottom pager. setMainTab stores the tab in the arguments and builds the title view
 * ahead of time. createTitleView then moves that title view into the layout's container, finds the
 * float view and starts getHomeFloatViewData. That method builds two looping adapters once and
 * fetches the banner data. updateHomeFloatView then picks one pair of response sections based on
 * isShowHomeFloatView. A click on a banner item may first go through login: jumpPath holds the
 * target until onActivityResult opens it.
 */
package com.pribevan.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.bean.HomeFloatViewBaseResponse;
import com.pribevan.mvp.bean.HomeFloatViewItem;
import com.pribevan.mvp.bean.HomeFloatViewResponse;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.HomeFloatView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.glide.GlideApp;

import java.util.List;

public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {

    /**
     * Arguments key under which setMainTab stores the tab bean; getMainTabBean reads it back from
     * the same key.
     */
    public static final String ON_GET_NEWS_TITLE_DATA_KEY = "ON_GET_NEWS_TITLE_DATA_KEY";
    /**
     * Built lazily in setMainTab from the application context, so it can exist before this
     * fragment has a view; createTitleView later attaches it.
     */
    public NewsTitleView newsTitleView;
    public FrameLayout newsTitleViewContent;
    public HomeFloatView hfl_floatView;
    /**
     * 用于保存登录成功之前点击的跳转路径
     */
    public String jumpPath;

    /**
     * Request code for the login jump; onActivityResult only replays jumpPath when the result
     * carries this code.
     */
    public static final int TO_LOGIN_REQUEST = 4;


    /**
     * 创建TitleView，并请求悬浮框数据
     *
     * @param contentView 内容布局
     */
    @Override
    public void createTitleView(View contentView) {
        // The layout may lack this container; the title view is then simply not attached.
        newsTitleViewContent = (FrameLayout) contentView.findViewById(R.id.newsTitleView);
        if (newsTitleViewContent != null && newsTitleView != null) {
            // A view can have only one parent. When the fragment's view is recreated, the title
            // view still sits in the old container, and addView would throw without this removal.
            if (newsTitleView.getParent() != null) {
                ((ViewGroup) newsTitleView.getParent()).removeView(newsTitleView);
            }

            newsTitleViewContent.addView(newsTitleView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // May be null when the layout has no float view; getHomeFloatViewData then returns early.
        hfl_floatView = (HomeFloatView) contentView.findViewById(R.id.hfl_floatView);
        getHomeFloatViewData();
    }

    /**
     * 请求悬浮框数据
     */
    public void getHomeFloatViewData() {
        // 是否需要显示悬浮框
        if (isShowHomeFloatView() == 0 || null == hfl_floatView)
            return;
        // Adapters are created and bound to the pagers only on the first call; later calls refetch
        // data into the same adapters.
        if (topAdapter == null) {
            topAdapter = new BasePagerAdapter<HomeFloatViewItem>(null, R.layout.home_float_item_img) {

                @Override
                protected void initViewData(View itemView, final HomeFloatViewItem model, int position) {
                    // 悬浮框item 布局
                    initHomeFloatViewItem(itemView, model);
                }
            }.setLooper(true);
            hfl_floatView.initTopVp(topAdapter, false);
        }
        if (bottomAdapter == null) {
            bottomAdapter = new BasePagerAdapter<HomeFloatViewItem>(null, R.layout.home_float_item_img) {

                @Override
                protected void initViewData(View itemView, final HomeFloatViewItem model, int position) {
                    // 悬浮框item 布局
                    initHomeFloatViewItem(itemView, model);
                }
            }.setLooper(true);
            hfl_floatView.initBottomVp(bottomAdapter, false);
        }
        // A request is sent on every call. A null response is routed to onError with -1, and a
        // non-zero code is routed with that code, so every failure path hides the float view.
        new BaseTask<HomeFloatViewBaseResponse>(new ApiCallback<HomeFloatViewBaseResponse>() {
            @Override
            public void onSuccess(HomeFloatViewBaseResponse response) {
                if (null != response && response.code == 0)
                    updateHomeFloatView(response.data);
                else
                    onError(null, response == null ? -1 : response.code);
            }

            @Override
            public void onError(String errorEvent, int errorCode) {
                onGetHomeFloatViewError(errorEvent, errorCode);
            }

            @Override
            public void onCancel() {
                // A cancelled request counts as a failure, with code -100.
                onGetHomeFloatViewError(null, -100);
            }
        }, ApiType.GET) {
            @Override
            public String getApi() {
                // The path comes from a string resource, and onSetupParams adds no parameters.
                return getString(R.string.getHomeFloatViewDataPath);
            }

            @Override
            public void onSetupParams(Object... params) {

            }

        }.exe();

    }

    /**
     * 控制悬浮框是否显示
     * 为0 不显示
     * 为1 显示   首页的悬浮框
     * 为2 显示   服务页面悬浮框
     * 为3显示   我的页面悬浮框
     */
    public int isShowHomeFloatView() {
        // The default of 0 disables the banner; subclasses override this. A nonzero value other
        // than 1 to 3 still fetches the data, but both lists stay null, so both pagers end up
        // hidden.
        return 0;
    }

    /**
     * Shared between the fetch step, which creates them, and updateHomeFloatView, which refills
     * them.
     */
    BasePagerAdapter<HomeFloatViewItem> topAdapter;
    BasePagerAdapter<HomeFloatViewItem> bottomAdapter;

    /**
     * 悬浮框数据，item布局
     *
     * @param itemView
     */
    public void initHomeFloatViewItem(View itemView, final HomeFloatViewItem model) {
        // Each item layout must contain img_item.
        ImageView img_item = (ImageView) itemView.findViewById(R.id.img_item);
        // 悬浮框图片
        GlideApp.with(img_item).asBitmap().load(model.img_url).placeholder(R.color.color_img_bg_line).error(R.color.color_img_bg_line)
                .override(Integer.MIN_VALUE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // Height divided by width. A 200x400 image gives 2.0, above 16/9 (about 1.78), so
                // it is cropped; a 400x300 image gives 0.75 and is fitted whole.
                float sizeScale = imageHeight * 1.0f / imageWidth;
                if (sizeScale > 16 * 1.0f / 9) {//高宽比大于16:9时使用CENTER_CROP样式
                    img_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    img_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                img_item.setImageBitmap(resource);

            }
        });
        // 悬浮框 点击事件
        img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // url stays null when turn_to is missing; a null or empty url makes the click do
                // nothing.
                String url = null;
                if (null != model.turn_to) {
                    url = model.turn_to.url;
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // Android treats a present value other than "false" or "0" as true; a missing
                    // parameter yields false.
                    boolean isNeedLogin = uri.getBooleanQueryParameter("isNeedLogin", false);
                    if (isNeedLogin && !XSBCoreApplication.getInstance().isLogin()) {
                        // Saved so that onActivityResult can open the target after a successful
                        // login.
                        jumpPath = url;
                        JumpUtils.activityJump(BaseTitleFragment.this, R.string.loginregister_login_path, TO_LOGIN_REQUEST);
                        return;
                    }
                    JumpUtils.activityJump(BaseTitleFragment.this, url, getAdviseBundle());
                }
            }
        });

    }

    /**
     * 提建议的参数
     */
    public static Bundle getAdviseBundle() {
        // A new Bundle is built on each call, so callers cannot share or change a common instance.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        return bundle;
    }

    /**
     * 网络请求失败
     */
    public void onGetHomeFloatViewError(String msg, int code) {
        // Hides the whole float view whatever the message or code.
        hfl_floatView.setVisibility(View.GONE);
    }

    public void updateHomeFloatView(HomeFloatViewResponse response) {
        if (null == response) {
            hfl_floatView.setVisibility(View.GONE);
            return;
        }
        // The container is shown first; each pager is then shown or hidden on its own below.
        hfl_floatView.setVisibility(View.VISIBLE);
        int closeType = 0;
        List<HomeFloatViewItem> iconList = null;
        int bottomCloseType = 0;
        List<HomeFloatViewItem> bottomIconList = null;
        int showHomeFloatView = isShowHomeFloatView();
        if (showHomeFloatView == 1) {
            if (null != response.new_up) {
                closeType = response.new_up.close_type;
                iconList = response.new_up.icon_list;
            }
            if (null != response.new_down) {
                bottomCloseType = response.new_down.close_type;
                bottomIconList = response.new_down.icon_list;
            }
        } else if (showHomeFloatView == 2) {
            if (null != response.service_up) {
                closeType = response.service_up.close_type;
                iconList = response.service_up.icon_list;
            }
            if (null != response.service_down) {
                bottomCloseType = response.service_down.close_type;
                bottomIconList = response.service_down.icon_list;
            }
        } else if (showHomeFloatView == 3) {
            if (null != response.mine_up) {
                closeType = response.mine_up.close_type;
                iconList = response.mine_up.icon_list;
            }
            if (null != response.mine_down) {
                bottomCloseType = response.mine_down.close_type;
                bottomIconList = response.mine_down.icon_list;
            }
        }
        // 是否显示叉号
        hfl_floatView.showTopDel(closeType == 0);
        hfl_floatView.showBottomDel(bottomCloseType == 0);
        // 如果列表没数据 则隐藏
        if (iconList == null || iconList.size() == 0) {
            hfl_floatView.showTopDel(false);
            hfl_floatView.vp_top.setVisibility(View.GONE);
        } else {
            hfl_floatView.vp_top.setVisibility(View.VISIBLE);
        }
        // 刷新数据 顶部 悬浮框数据
        hfl_floatView.notifyTopData(topAdapter, iconList);
        if (bottomIconList == null || bottomIconList.size() == 0) {
            hfl_floatView.showBottomDel(false);
            hfl_floatView.vp_bottom.setVisibility(View.GONE);
        } else {
            hfl_floatView.vp_bottom.setVisibility(View.VISIBLE);
        }
        // 刷新数据 底部 悬浮框数据
        hfl_floatView.notifyBottomData(bottomAdapter, bottomIconList);
    }

    /**
     * 设置MainTab对象
     *
     * @param tab MainTab对象
     */
    public <T extends BaseTitleFragment> T setMainTab(MainTabBean tab) {
        // A null tab changes nothing, but this is still returned for chaining.
        if (tab != null) {
            // Existing arguments are reused so that keys already stored in them are kept.
            Bundle bundle = getArguments();
            if(bundle==null){
                bundle=new Bundle();
            }
            bundle.putParcelable(ON_GET_NEWS_TITLE_DATA_KEY, tab);
            setArguments(bundle);
            if (newsTitleView == null) {
                // Inflated with no parent, so it gets no layout params until createTitleView adds
                // it with MATCH_PARENT by WRAP_CONTENT.
                NewsTitleView newsTitleView = (NewsTitleView) LayoutInflater.from(XSBCoreApplication.getInstance())
                        .inflate(R.layout.news_layout_title_inflate, null, false);
                this.newsTitleView = newsTitleView;
            }
            inflateTitleView(tab);
        }
        // Unchecked cast that lets callers chain in their own subclass type; choosing the wrong T
        // fails with ClassCastException at the call site.
        return (T) this;
    }


    /**
     * 初始化Title
     *
     * @param tab MainTab对象
     */
    public void inflateTitleView(MainTabBean tab) {
        if (newsTitleView != null) {
            // The back reference is set before inflateView runs, on every call.
            newsTitleView.baseFragment = this;
            newsTitleView.inflateView(tab);
        }
    }

    /**
     * 获取MainTabBean对象
     *
     * @return MainTabBean对象
     */
    public MainTabBean getMainTabBean() {
        Bundle bundle = getArguments();
        // Returns null when setMainTab was never called with a non-null tab.
        if (bundle != null && bundle.containsKey(ON_GET_NEWS_TITLE_DATA_KEY))
            return bundle.getParcelable(ON_GET_NEWS_TITLE_DATA_KEY);
        return null;
    }

    /**
     * 是否拦截TitleView右边按钮点击事件<br>
     * 可重写该方法，进行拦截（默认不拦截）
     *
     * @return true  - 拦截按钮事件
     * false - 不拦截
     */
    public boolean isInterceptRightClick(MainTabBean tab) {
        // Defaults to false, so the title view handles its right button itself.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with the login code and a pending path replays the jump. jumpPath is
        // then cleared so it is used once, and this result is not passed to the title view. Every
        // other result goes to the title view.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_LOGIN_REQUEST && !TextUtils.isEmpty(jumpPath)) {
                JumpUtils.activityJump(BaseTitleFragment.this, jumpPath, getAdviseBundle());
                jumpPath = null;
                return;
            }
        }
        if (newsTitleView != null)
            newsTitleView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates to the parent fragment; there is no extra handling here.
        super.onHiddenChanged(hidden);
    }
}
