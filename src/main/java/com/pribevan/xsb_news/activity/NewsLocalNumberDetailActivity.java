/*
 * Shows one local-number channel page: a header with avatar, name, synopsis, follow button and
 * push switch, above a paged news list loaded through CreateTaskFactory. initView reads the
 * channel from the intent, either as a parcelable or from id and name extras. It then wires the
 * header binder, adapter, loading view and scroll listener and starts the first load; results
 * arrive in the methods annotated with MvpNetResult. Follow and push changes go through the
 * presenter, update localNumberBean on success and are reported back through setResult.
 * localNumberBean is the shared state that the header, sharing, analytics and shortcut all read,
 * and a successful list load may replace it.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.daily.news.analytics.PageEvent;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecycleViewExtraHolder;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.OffsetLinearLayoutManager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.selrovel.glide.GlideApp;

public class NewsLocalNumberDetailActivity extends BaseActivity<NewsLocalNumberDetailPresenter> implements OnItemClickListener<Object>,
        XRecyclerView.RefreshListener{
    /**
     * Paging request for the channel; onFlash clears its start field and loadMore sets it to the
     * last item's sort_number.
     */
    protected NewsListRequest mRequest;
    NewsBeanListAdapter mAdapter;
    /**
     * Kind of load in flight, stored by loadData so the result callbacks can tell the list which
     * load finished.
     */
    LoadType mLoadType;
    @BindView(R2.id.xrl_content)
    XRecyclerView xrl_content;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    /**
     * Channel on show; header binds, sharing, analytics and the shortcut read it, and
     * getNewsListSuccess may replace it.
     */
    NewsLocalNumberBean localNumberBean;
    /**
     * Built lazily on the first share and reset to null when the channel is replaced, so the next
     * share uses fresh fields.
     */
    UMengToolsInit.ShareBean shareBean;
    ImageView titleImgBg;
    PageEvent analytics;
    /**
     * Height animation of the push row, kept so a new animation can cancel the previous one.
     */
    ValueAnimator valueAnimator;

    /**
     * Marker put into shortcut intents; isFinishJumpMain compares the launching intent's extra
     * against it.
     */
    public static final int ON_ShortCut_CLICK = 1001;
    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter) {
        // Same check finish uses: launched from a desktop shortcut while AppManager's last
        // activity is null or this page.
        if(isFinishJumpMain())
            XSBCoreApplication.getInstance().doSomething(1000);
        String from = getIntent().getDataString();
        // Full height of the push row, used when binding the header and as the target when the row
        // animates open.
        ll_pushHeight = (int) getResources().getDimension(R.dimen.news_localnumber_header_push_height);
        if (titleView != null) {
            ViewUtils.setVisibility(titleView.getView_line(),View.GONE);
            titleImgBg = titleView.getView_titleBg(true);
            // The title background starts white at alpha 0 so the header image shows through; the
            // scroll listener fades it in.
            titleImgBg.setBackgroundResource(R.color.white);
            titleImgBg.setAlpha(0f);
            // The share button shows only when ViewUtils.parseIntOr turns the intent data string
            // into a non-zero value.
            ViewUtils.setVisibility(titleView.getTv_right_one(),ViewUtils.parseIntOr(from, 0) != 0 ? View.VISIBLE : View.GONE);
        }
        // Without a parcelable, a channel is built from only the id and name extras; that is
        // enough to request the list and show a name.
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        if (localNumberBean == null) {
            localNumberBean = new NewsLocalNumberBean();
            localNumberBean.related_channel_id = JumpUtils.getString("id", getIntent());
            localNumberBean.name = JumpUtils.getString("name", getIntent());
        }
        // The list is keyed by related_channel_id, while follow, push and analytics use id.
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        mAdapter = new NewsBeanListAdapter(this);
        View header = LayoutInflater.from(this).inflate(R.layout.news_header_newslocalnumber_detail, xrl_content, false);
        xrl_content.addHeaderView(header);
        ViewUtils.initXRecyclerView(xrl_content);
        xrl_content.setXRecyclerViewListener(this);
        xrl_content.setHeaderListener(new XRecyclerView.HeaderListener<XRecycleViewExtraHolder>() {
            @Override
            public void onBindHeader(XRecycleViewExtraHolder holder, View childView, int headerPosition) {
                View pushView = holder.getView(R.id.ll_push);
                ViewGroup.LayoutParams layoutParams = pushView.getLayoutParams();
                // The push row is collapsed to height 0 unless the channel is followed.
                layoutParams.height = localNumberBean.attention ? ll_pushHeight : 0;
                pushView.setLayoutParams(layoutParams);
                ImageView headerImg = holder.getView(R.id.civ_header);
                GlideAppUtils.disPlay(NewsLocalNumberDetailActivity.this, localNumberBean.url, headerImg, R.mipmap.news_item_news_localnumber_img_default);
                TextView nameView = holder.getView(R.id.rtv_name);
                nameView.setText(localNumberBean.name);
                RoundTextView synopsisView = holder.getView(R.id.rtv_synopsis);
                synopsisView.setText(localNumberBean.synopsis, 20);
                ImageView headerBgCover = holder.getView(R.id.img_headerBg);
                GlideAppUtils.disPlay(NewsLocalNumberDetailActivity.this, localNumberBean.background_url, headerBgCover, R.mipmap.place_details_top_bg);
                RoundTextView attentionView = holder.getView(R.id.rtv_attention);
                initAttentionText(attentionView, localNumberBean.attention);
                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The requested follow state is stored on the view; attentionSuccess reads
                        // this tag back, so the field changes only after the request succeeds.
                        view.setTag(R.id.tag_item_position, !localNumberBean.attention);
                        // When not logged in, the login page opens with request code 1201 and no
                        // request is sent.
                        if (!XSBCoreApplication.getInstance().isLogin()) {
                            JumpUtils.activityJump(NewsLocalNumberDetailActivity.this, R.string.loginregister_login_path, 1201);
                            return;
                        }
                        presenter.attention(view, localNumberBean.id, !localNumberBean.attention);
                    }
                });
                Switch switchView = holder.getView(R.id.sv_pushSwitch);
                switchView.setChecked(localNumberBean.push);
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Fires on user toggles and also on setChecked in attentionSuccess when
                        // the state changes, so a follow change can send a push request too.
                        presenter.push(checked, localNumberBean.id, checked);
                    }
                });
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHorizontalLayoutClickListener(new OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean newsBean, int i) {
                // Items inside horizontal layouts open directly, without the read mark or click
                // event that onItemClick adds.
                NewsJumpUtils.jumpToNews(newsBean, NewsLocalNumberDetailActivity.this, view);
            }
        });
        xrl_content.setLayoutManager(new OffsetLinearLayoutManager(this, RecyclerView.VERTICAL));
        xrl_content.setAdapter(mAdapter);
        lv_loading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View loadingContentView) {
                // Retry from the loading view reruns the full initial load.
                loadData(LoadType.LOAD);
                return false;
            }
        });
        xrl_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (titleImgBg == null || titleView == null) {
                    return;
                }
                //动态设置标题栏alpha值，达到显现效果
                float alpha = xrl_content.computeVerticalScrollOffset() * 1f / 150;
                // Alpha rises linearly over the first 150 units of scroll offset and is clamped to
                // 0 to 1; an offset of 75 gives 0.5, 300 gives 1.
                if (alpha > 1f) {
                    alpha = 1f;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                LinearLayoutManager manager = (LinearLayoutManager) xrl_content.getLayoutManager();
                // While the header at position 0 is fully visible, the bar stays transparent
                // whatever the offset.
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    alpha = 0;
                }
                // Below 0.5 the bar is mostly see-through over the header image, so white icons
                // are used; from 0.5 on, dark icons and a light status bar suit the white bar.
                if (alpha < 0.5f) {
                    StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, false);
                    titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
                    titleView.setRightOneImge(R.mipmap.app_navigation_icon_share_white);
                } else {
                    StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, true);
                    titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
                    titleView.setRightOneImge(R.mipmap.app_navigation_icon_share);
                }
                titleImgBg.setAlpha(alpha);
            }
        });
        // The first load starts only after the adapter, header and listeners are in place.
        loadData(LoadType.LOAD);
        xrl_content.setOnHeaderHeightChangeListener(new XRecyclerView.HeaderHeightListener() {
            @Override
            public void heightChange(float itemHeight) {
                // Keeps the loading view below the header as the header's height changes.
                lv_loading.setTranslationY(itemHeight);
            }
        });
    }

    /**
     * Followed shows a grey background, not followed shows the theme color.
     */
    public void initAttentionText(RoundTextView view, boolean isAttention) {
        view.setText(isAttention ? "已关注" : "+关注");
        view.setRoundBg(isAttention ? Color.parseColor("#9CA1A7") : getResources().getColor(R.color.color_normal_theme));
    }

    @MvpNetResult(netRequestCode = 3)
    public void attentionSuccess(BaseResponse baseResponse, View view) {
        // A null tag means no state was requested, so nothing changes; otherwise following also
        // turns push on, unfollowing turns it off, and the push row animates to match.
        if (view.getTag(R.id.tag_item_position) != null) {
            localNumberBean.attention = (boolean) view.getTag(R.id.tag_item_position);
            initAttentionText((RoundTextView) view, localNumberBean.attention);
            localNumberBean.push = localNumberBean.attention;
            // The push row is found from the window root, since this handler receives only the
            // attention view.
            View pushView = view.getRootView().findViewById(R.id.ll_push);
            Switch switchView = pushView.findViewById(R.id.sv_pushSwitch);
            switchView.setChecked(localNumberBean.push);
            // Starting from the row's current height lets an interrupted animation continue from
            // where it stopped.
            openPush(pushView, pushView.getHeight(),localNumberBean.attention ? ll_pushHeight : 0);
            setResult();
        }

    }

    int ll_pushHeight;

    /**
     * A running animation is cancelled first so two animators never set the height in turn; the
     * new one resizes the row every frame for 300 ms.
     */
    public void openPush(final View pushView, int start, int end) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = pushView.getLayoutParams();
                layoutParams.height = value;
                pushView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();

    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void attentionFail(String msg, int flag, View view) {
        ToastUtils.showTopToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse baseResponse, boolean push) {
        localNumberBean.push = push;
        setResult();
    }

    public void setResult() {
        // Each flag becomes 1 for true and 2 for false; followed with push off gives attention 1
        // and push 2.
        Intent intent = new Intent();
        intent.putExtra("attention", localNumberBean.attention ? 1 : 2);
        intent.putExtra("push", localNumberBean.push ? 1 : 2);
        setResult(RESULT_OK, intent);
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void pushFail(String msg, int flag, boolean result) {
        ToastUtils.showTopToast(this, msg);
    }

    @Override
    protected void onRightOneClick(View v) {
        if (shareBean == null) {
            shareBean = new UMengToolsInit.ShareBean(localNumberBean.name, localNumberBean.share_url, localNumberBean.url, localNumberBean.synopsis);
        }
        // The platform callback logs which platform was picked; the extra grid item adds a further
        // action.
        ShareUtils.showShareDialog(this, shareBean, null, null, new ShareUtils.ShareCallback() {
            @Override
            public void onPlatformClick(PlatformType share_media, int analytic) {
                if (share_media != null) {
                    String label = ShareUtils.getPlatformLabel(share_media);
                    ViewUtils.sendEvent(ViewUtils.createClickEvent("点击分享", "A0022", null, "地方号详情页")
                            .putEntry(null, "se_action", label));
                }
            }
        }, new ShareUtils.ActionCallback() {
            @Override
            public void onAction(int action) {
                // Action 2 builds a desktop shortcut from the channel's header image loaded as a
                // bitmap.
                if (action == 2 && localNumberBean != null) {
                    GlideApp.with(NewsLocalNumberDetailActivity.this)
                            .asBitmap()
                            .load(localNumberBean.url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    createShortcut((Bitmap) resource, (Transition<? super Bitmap>) transition);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed image load still creates the shortcut, with the
                                    // bundled default icon in createShortcut.
                                    createShortcut(null, null);
                                }

                                public void createShortcut(Bitmap resource, Transition<? super Bitmap> transition) {
                                    ShareUtils.showAddShortcutDialog(NewsLocalNumberDetailActivity.this);
                                    if (resource == null) {
                                        resource = BitmapFactory.decodeResource(NewsLocalNumberDetailActivity.this.getResources(), R.mipmap.news_localnumber_img_default_shortcut);
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The shortcut reopens this class with the current intent data
                                    // plus the ON_ShortCut_CLICK extra, which isFinishJumpMain
                                    // later detects.
                                    intent.setData(NewsLocalNumberDetailActivity.this.getIntent().getData());
                                    intent.putExtra("ON_ShortCut_CLICK", ON_ShortCut_CLICK);
                                    intent.setClass(NewsLocalNumberDetailActivity.this, NewsLocalNumberDetailActivity.class);
                                    ShareUtils.addDesktopShortcut(NewsLocalNumberDetailActivity.this, localNumberBean.name, resource, intent);
                                }
                            });

                }
            }
        }, XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_add_desktop, "保存到桌面"));

    }

    @Override
    public void finish() {
        // A shortcut-launched page with nothing beneath would leave the app on close, so the main
        // screen is opened first.
        if(isFinishJumpMain()){
            JumpUtils.activityJump(this, R.string.main_activity_path);
        }
        super.finish();
    }

    public boolean isFinishJumpMain(){
        Intent intent = getIntent();
        // True only for a shortcut launch when AppManager has no last activity or the last one is
        // this page.
        if (intent.getIntExtra("ON_ShortCut_CLICK", 0) == ON_ShortCut_CLICK) {
            Activity activity = AppManager.getAppManager().lastActivity();
            if (activity == null || activity == this) {
                return true;
            }
        }
        return false;
    }

    @MvpNetResult
    protected void getNewsListSuccess(NewsListResponse newsListResponse) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (!ViewUtils.isEmpty(newsListResponse.channel_children)) {
            // The first child replaces the whole channel, including attention and push; shareBean
            // is dropped so sharing rebuilds from it.
            localNumberBean = newsListResponse.channel_children.get(0);
            shareBean = null;
        }
        xrl_content.notifyComplete(mLoadType, newsListResponse.article_list, ViewUtils.hasData(newsListResponse.article_list));
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int flag) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        // With no items shown the failure fills the page through the loading view; with items
        // already listed only a toast appears.
        if (ViewUtils.isEmpty(mAdapter.getData())) {
            ViewUtils.showLoadFail(lv_loading, msg, flag);
        } else {
            ToastUtils.showTopToast(this, msg);
        }
        // Every loadData sets mLoadType, so null means no load has started yet.
        if (mLoadType != null) {
            xrl_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        }
    }

    /**
     * Only LOAD shows the full-page loading view; FLASH and MORE rely on the list's own
     * indicators, and the shared mRequest's start decides which page comes back.
     */
    public void loadData(LoadType mLoadType) {
        this.mLoadType = mLoadType;
        if (mLoadType == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        CreateTaskFactory.createTask(this, ApiRequestFactory.getApi().getNewsList(mRequest), 0);
    }

    @Override
    public void onFlash() {
        // A null start asks for the first page again.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        // The next page starts after the last item's sort_number; with an empty list start keeps
        // its previous value.
        int size = ViewUtils.size(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(LoadType.MORE);
    }


    @Override
    protected void onLeftOneClick(View v) {
        super.onLeftOneClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dwell-time page event starts on every resume and onPause ends it, one page end per
        // resume.
        if(localNumberBean!=null)analytics = PageEvent.createPageEvent(this, "A0010", "地方号主页", true)
                .setEventName("地方号主页停留时长").setObjectId(localNumberBean.id).setObjectName(localNumberBean.name).build();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analytics != null) {
            analytics.sendPageEnd();
        }
    }

    @Override
    public void onItemClick(View view, Object object, int position) {
        // Only NewsBean items respond: the article opens, its title is marked read, and a
        // list-click event is sent when the channel is known.
        if (object instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) object;
            NewsJumpUtils.jumpToNewsFromContext(newsBean, this);
            NewsJumpUtils.markTitleRead(view, newsBean);
            if(localNumberBean!=null) {
                PageEvent.createPageEvent(NewsLocalNumberDetailActivity.this, "20002", "地方号主页", false)
                        .setEventName("稿件列表点击").setObjectId(localNumberBean.id).setObjectName(localNumberBean.name).setNewsTitle(newsBean.list_title).setNewsUrl(newsBean.url).setObjectType("C01")
                        .build().send();
            }
        }
    }
}
