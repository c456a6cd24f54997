/*
 * Feeds a vertical pager of full-screen community videos. instantiateItem inflates one page per
 * position, fills the cover, avatar, texts and the like, comment and share buttons, and tags the
 * page with its position so the fragment's pager can find it again with findViewWithTag. A single
 * click listener and a single long-click listener, built in initListener, serve every page and
 * branch on the clicked view's id, handing work to the presenter, VideoPlayHelper, the share
 * dialog or other activities. The shared flag isShowOtherView records whether the text and button
 * panels are shown; a long press flips it, and new pages start at the matching alpha.
 * isSingleActivity must be set before pages are built and setPresenter before a like is tapped,
 * because those fields are read at that moment.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.community.VideoPlayHelper;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.VideoCacheManager;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;
import com.selrovel.glide.GlideApp;

import java.util.List;

/**
 * 垂直视频的适配器
 */
public class VerticalViewPagerAdapter extends PagerAdapter {
    /**
     * Indexed directly by position in every bind step, so it must cover every position the pager
     * asks for.
     */
    public List<CommunityVideoBean> data;//video数据
    public static final int preLoadVideo=8;
    public CommunityVideoViewPagerFragment fragment;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private CommunityVideoFragmentPresenter presenter;
    /**
     * Read in instantiateItem to give new pages the same panel alpha as pages already on screen;
     * it is flipped after each allowed long press.
     */
    private boolean isShowOtherView = true;//是否可以显示其他布局（除ImageView外）true可以显示 false不显示
    /**
     * Loaded from a boolean resource; when false, the long-click listener consumes the press
     * without toggling anything.
     */
    private boolean isControlShowOtherView;//是否允许用户长按隐藏ui

    /**
     * Only consulted in instantiateItem, so changing it affects pages inflated afterwards.
     */
    private boolean isSingleActivity;

    public VerticalViewPagerAdapter(CommunityVideoViewPagerFragment fragment) {
        // The listeners are created before fragment is assigned, but they read the fragment field
        // only when a click arrives, by which time the constructor has set it.
        initListener();
        this.fragment = fragment;
        this.isControlShowOtherView = fragment.getResources().getBoolean(R.bool.isContrlShowOtherView);
    }

    public void setData(List<CommunityVideoBean> data) {
        this.data = data;
    }

    public List<CommunityVideoBean> getData() {
        return data;
    }
    @Override
    public int getCount() {
        return ViewUtils.size(data);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are destroyed and re-instantiated from the current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    public void setPresenter(CommunityVideoFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示封面和头像
     *
     * @param item_view 条目视图
     * @param position  下标
     */
    private void displayThumb(View item_view, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        ImageView iv_cover = item_view.findViewById(R.id.img_thumb);
        String cover = communityVideoBean.cover;
        // Copies the cover into pic because the share dialog sends pic as the share image.
        communityVideoBean.pic = communityVideoBean.cover;
        // Uses the same DATA disk-cache strategy as preLoadVideo, so a cover that was preloaded
        // can be served from the disk cache.
        GlideApp.with(fragment).load(cover)
                .placeholder(R.color.black).error(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv_cover);

        GlideAppUtils.disCirclePlay(communityVideoBean.portrait, (ImageView) item_view.findViewById(R.id.civ_header));
    }

    private void setText(View item_view, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        TextView tv_name = item_view.findViewById(R.id.rtv_name);
        TextView tv_time = item_view.findViewById(R.id.rtv_timeAndLocal);
        tv_name.setText(communityVideoBean.account_name);
        // Time and location are joined with two spaces; for example, a created time shown as
        // "3小时前" and a location of "杭州" would display "3小时前  杭州".
        tv_time.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(communityVideoBean.created_at), communityVideoBean.location_name));

        TextView tv_title = item_view.findViewById(R.id.rtv_title);
        TextView tv_content = item_view.findViewById(R.id.rtv_content);
        tv_content.setText(communityVideoBean.thread_content);
        // With no title, the content takes the title-size dimension so it reads as the heading;
        // with a title, the content uses the smaller content size.
        if (TextUtils.isEmpty(communityVideoBean.thread_title)) {
            ViewUtils.setVisibility(tv_title,View.GONE);
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        } else {
            ViewUtils.setVisibility(tv_title,View.VISIBLE).setText(communityVideoBean.thread_title);
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        }

    }

    /**
     * 设置绑定数据以及如点赞
     *
     * @param item_view 条目视图
     * @param position  下标
     */
    private void setTag(View item_view, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        //点赞
        ImgTextLayout itl_zan = item_view.findViewById(R.id.itl_zan);
        itl_zan.setTag(R.id.CommunityVideoBean, communityVideoBean);
        itl_zan.setOnClickListener(onClickListener);
        // The bean is attached under the CommunityVideoBean key so the shared click listener can
        // tell which video each button belongs to.
        itl_zan.setChoose(communityVideoBean.is_like);
        // A count of zero shows the label text instead of the number.
        itl_zan.setText(communityVideoBean.like_count == 0 ? "点赞" : ViewUtils.formatCount(communityVideoBean.like_count));

        // An option value of 0 hides the button entirely; any other value shows it.
        ViewUtils.setVisibility(itl_zan,communityVideoBean.like_option==0?View.GONE:View.VISIBLE);

        //评论
        ImgTextLayout itl_pingLun = item_view.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(R.id.CommunityVideoBean, communityVideoBean);
        itl_pingLun.setText(communityVideoBean.comment_count == 0 ? "评论" : ViewUtils.formatCount(communityVideoBean.comment_count));
        itl_pingLun.setOnClickListener(onClickListener);
        ViewUtils.setVisibility(itl_pingLun,communityVideoBean.comment_option==0?View.GONE:View.VISIBLE);
        //分享
        ImgTextLayout itl_share = item_view.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(onClickListener);
        itl_share.setTag(R.id.CommunityVideoBean, communityVideoBean);
        //绑定播放view下标
        item_view.findViewById(R.id.rtv_VideoContinue).setTag(position);
        // The tap area stores its position under a separate key, because both the click and
        // long-click handlers need the page index.
        item_view.findViewById(R.id.view_click).setTag(R.id.VideoViewPos, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View item_view = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_community_video, container, false);
        // The same listener instances are attached to every page, so the handlers rely only on
        // tags to know which page was touched.
        item_view.findViewById(R.id.view_click).setOnClickListener(onClickListener);
        item_view.findViewById(R.id.view_click).setOnLongClickListener(onLongClickListener);
        item_view.findViewById(R.id.rtv_VideoContinue).setOnClickListener(onClickListener);
        LinearLayout ll_videoTextContent = item_view.findViewById(R.id.ll_videoTextContent);//获取底部区域
        LinearLayout ll_zanPingLunShare = item_view.findViewById(R.id.ll_zanPingLunShare);//右侧区域
        // The single-activity layout pads the text block and caps the content at five lines.
        // Otherwise the progress line is lifted by main_content_paddingBottom plus 11 px; for
        // example, a 48 px dimension gives a 59 px bottom margin.
        if (isSingleActivity) {
            int dimension = (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(dimension,0,dimension, (int) fragment.getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView tv_content = item_view.findViewById(R.id.rtv_content);
            tv_content.setMaxLines(5);
        }else{
            View viewBottom=item_view.findViewById(R.id.lineProgress);
            ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) viewBottom.getLayoutParams();
            marginLayoutParams.bottomMargin= (int) fragment.getResources().getDimension(R.dimen.main_content_paddingBottom)+11;
            viewBottom.setLayoutParams(marginLayoutParams);
        }
        displayThumb(item_view, position);
        setText(item_view, position);
        setTag(item_view, position);
        // The plain position tag is what fragment.vvp_video.findViewWithTag(position) matches in
        // the click, long-click and error handlers.
        item_view.setTag(position);//绑定下标,获取Veiw
        container.addView(item_view);
        // Applied after the view is added, so a page created while the panels are hidden appears
        // with them invisible as well.
        ll_videoTextContent.setAlpha(isShowOtherView ? 1f : 0f);
        ll_zanPingLunShare.setAlpha(isShowOtherView ? 1f : 0f);
        return item_view;
    }

    /**
     * 预加载一个视频即 video.cover,video.video_url
     * @param videoBean 视频的bean对象
     */

    public void preLoadVideo(CommunityVideoBean videoBean) {
        // A null bean is ignored. The cover and the video are handled independently, so a bean
        // with only a cover still gets its image preloaded.
        if(null!=videoBean){
            if(!TextUtils.isEmpty(videoBean.cover)){
                // preload() fetches into Glide's cache without a target view, so the page later
                // shows the cover from cache.
                GlideApp.with(fragment).load(videoBean.cover)
                        .placeholder(R.color.black).error(R.color.black)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }
            if(TextUtils.isEmpty(videoBean.video_url))return;
            // Asks how much of the video is already cached, passing 512 * 1024 as the size
            // argument, and pre-caches with the same value only when nothing is cached yet.
            double cachedPercentage = VideoCacheManager.getInstance().getCachedPercentage(fragment.getActivity(), videoBean.video_url, 512 * 1024);
            if (cachedPercentage <= 0) {//如果百分比小于等于0的话,直接预加载一个视频
                VideoCacheManager.getInstance().preCacheUrl(fragment.getActivity(), videoBean.video_url, 512 * 1024);
            }
        }
    }

    private void initListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the like, comment and share buttons carry this tag; for the tap area and
                // the continue button it is null and is not used.
                CommunityVideoBean communityVideoBean = (CommunityVideoBean) view.getTag(R.id.CommunityVideoBean);
                int id = view.getId();
                if (id == R.id.itl_pingLun) {//评论
                        //跳转评论
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("communityVideoBean", communityVideoBean);
                        bundle.putString("id", communityVideoBean.id);
                        bundle.putLong("INT_KEY", communityVideoBean.comment_count);
                        bundle.putInt("TYPE_KEY", 1);
                        JumpUtils.activityJump(view.getContext(), R.string.NewsDetailCommentActivity, bundle);
                } else if (id == R.id.itl_share) {//分享
                        XSBBottomGridDialog.GridItem[] rbID = null;
                        // Report and not-interested entries are offered only to a logged-in user
                        // viewing someone else's post; otherwise rbID stays null and no extra
                        // items are passed.
                        if (XSBCoreApplication.getInstance().isLogin() && !TextUtils.equals(communityVideoBean.account_id, ((Account) XSBCoreApplication.getInstance().getAccount()).id)) {
                            //别人发的帖子才赠送 举报和屏蔽
                            rbID = new XSBBottomGridDialog.GridItem[]{
                                    XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_inform, "举报"),
                                    XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_blacklist, "不感兴趣")
                            };
                        }
                        // The share image is pic, which displayThumb filled from the cover when
                        // the page was bound.
                        ShareUtils.showShareDialog((Activity) view.getContext(), new UMengToolsInit.ShareBean(communityVideoBean.thread_title, communityVideoBean.share_url, communityVideoBean.pic, null),
                                null, null, new ShareUtils.ShareCallback() {
                                    @Override
                                    public void onPlatformClick(PlatformType type, int position) {
                                        // A null platform type sends no analytics event; any other
                                        // type reports the share with the post title, URL and id.
                                        if (null != type) {
                                            Analytics.reportEvent(EventBuilder
                                                    .create("分享到微信成功", "A0022", "", "视频详情页")
                                                    .putEntry(null, "se_action", ShareUtils.getPlatformLabel(type))
                                                    .putEntry(null, "se_objectShortName", communityVideoBean.thread_title)
                                                    .putEntry(null, "se_objectType", "C21")
                                                    .putEntry(null, "se_ilurl", communityVideoBean.share_url)
                                                    .putEntry(null, "se_selfObjectID", communityVideoBean.id));
                                        }
                                    }
                                }, new ShareUtils.ActionCallback() {
                                    @Override
                                    public void onAction(int indexAction) {
                                        //举报帖子(帖子id)、屏蔽当前用户
                                        if (indexAction == 0) {
                                            // Index 0 is the report item and opens the report
                                            // activity with the post id; any other index hands the
                                            // bean to fragment.pull_black.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", communityVideoBean.id);
                                            JumpUtils.activityJump(view.getContext(), R.string.news_CommunityReportVideoActivity, bundle);
                                        } else {
                                            fragment.pull_black(communityVideoBean);
                                        }
                                    }
                                }, rbID);
                } else if (id == R.id.itl_zan) {//点赞
                        // An already-liked post only shows a toast, so the same user cannot send a
                        // second like request.
                        if (!communityVideoBean.is_like) {
                            // Overwrites the plain tag with the bean so the presenter can update
                            // the count when the like succeeds; the bean stays under its keyed tag
                            // as well.
                            view.setTag(communityVideoBean);//绑定bean,点赞成功时修改显示
                            presenter.getCommunityAndCommentZan((ImgTextLayout) view, new CommunityZanRequest(communityVideoBean.id, 1));
                        } else {
                            ToastUtils.showToast(view.getContext(), "你已经点过赞了");
                        }
                } else if (id == R.id.view_click) {//用来点击播放用的
                        // Looks up the page by its position tag rather than the current item, so
                        // the tap acts on the page that was touched.
                        int pos = (int) view.getTag(R.id.VideoViewPos);
                        View vp_item_view = fragment.vvp_video.findViewWithTag(pos);
                        // While the extra overlay is even partly visible (an error or network
                        // prompt), taps on the video area are ignored.
                        if (vp_item_view.findViewById(R.id.ll_videoExtra).getAlpha() > 0) {
                            return;
                        }
                        View img_play = vp_item_view.findViewById(R.id.img_play);
                        // Passes whether the play icon is fully hidden (alpha 0), together with
                        // the pager's current item.
                        VideoPlayHelper.getInstance().toggleVideo(VerticalViewPagerAdapter.this, img_play.getAlpha() == 0, fragment.vvp_video.getCurrentItem());
                } else if (id == R.id.rtv_VideoContinue) {//视频继续播放
                        fragment.isContinuePlayWidthNet = true;//使用网络继续播放
                        // The continue button's plain tag is its page position, set in setTag.
                        int position_key = (int) view.getTag();
                        // Playback resumes only once the overlay is fully opaque; a tap during its
                        // fade-in does nothing.
                        if (fragment.vvp_video.findViewWithTag(position_key).findViewById(R.id.ll_videoExtra).getAlpha() == 1) {
                            VideoPlayHelper.getInstance().playVideo(VerticalViewPagerAdapter.this, position_key, true);//继续播放
                        }
                }
            }
        };


        onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press even when toggling is disabled, so it
                // never falls through as a click.
                if (!isControlShowOtherView) {//如果不允许用户长按隐藏，直接不响应长按事件
                    return true;
                }
                int pos = (int) view.getTag(R.id.VideoViewPos);
                // Neighbouring pages are toggled too, so the pages on either side already match
                // when the user swipes; positions with no live page, such as -1, are skipped
                // inside isOtherViewShow.
                isOtherViewShow(pos - 1);
                isOtherViewShow(pos);
                isOtherViewShow(pos + 1);
                // Flipped after the views are changed so that pages instantiated later follow the
                // new state.
                isShowOtherView = !isShowOtherView;
                return true;
            }
        };
    }

    private void isOtherViewShow(int position) {
        View itemViewView = fragment.vvp_video.findViewWithTag(position);
        // Returns early when no page carries this position, which happens at both ends of the list
        // or once a page has been destroyed.
        if (itemViewView == null) {
            return;
        }
        View ll_videoTextContent = itemViewView.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = itemViewView.findViewById(R.id.ll_zanPingLunShare);
        // Each panel is toggled from its own current alpha: only an exact 0 fades in, so a panel
        // caught mid-fade counts as shown and fades out.
        if (ll_videoTextContent.getAlpha() == 0) {
            ll_videoTextContent.animate().alpha(1f).start();
        } else {
            ll_videoTextContent.animate().alpha(0f).start();
        }

        if (ll_zanPingLunShare.getAlpha() == 0) {
            ll_zanPingLunShare.animate().alpha(1f).start();
        } else {
            ll_zanPingLunShare.animate().alpha(0f).start();
        }

    }


    /**
     * 播放出错时,在当前播放的View中显示出错提示布局
     *
     * @param videoPlayer 视频播放器
     */
    public void onPlayerErrorLayout(VideoPlayerView videoPlayer) {
        //获取视图
        int position = fragment.vvp_video.getCurrentItem();
        // Acts on the pager's current item, whose page is found through its position tag.
        View vp_view = fragment.vvp_video.findViewWithTag(position);
        //修改TextView文字
        TextView rtv_messageTitle = vp_view.findViewById(R.id.rtv_messageTitle);
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);

        //隐藏Message
        View rtv_message = vp_view.findViewById(R.id.rtv_message);
        ViewUtils.setVisibility(rtv_message, View.GONE);

        //ll_videoExtra 显示
        TextView rtv_play = vp_view.findViewById(R.id.rtv_VideoContinue);
        rtv_play.setText(R.string.news_video_play_tryAgain);
        View ll_play = vp_view.findViewById(R.id.ll_videoExtra);
        // Once the overlay is fully shown, taps on the video area are ignored and the continue
        // button passes its alpha == 1 check, turning it into the retry control.
        ll_play.animate().alpha(1f).start();

        ViewUtils.setVisibility(videoPlayer.getCiv_play(), View.GONE);
        //修改播放Icon
        View img_play = vp_view.findViewById(R.id.img_play);
        // The play icon is faded out while the error overlay is up.
        img_play.animate().alpha(0f).start();
    }

    /**
     * Must be called before the pager builds its pages, because instantiateItem reads the flag
     * only when each page is inflated.
     */
    public void isSingleActivity(boolean singleActivity) {
        isSingleActivity=singleActivity;
    }
}
