/*
 * Shows a news photo album as a swipe pager, with title and caption panels over it. When the
 * detail request succeeds, the album's image list feeds a pager whose pages load each image
 * through Glide. Every page change updates the page counter and caption, raises the furthest page
 * reached and reports an event through the presenter. Tapping an image slides the title bar and
 * bottom panels out or back in; a flag blocks repeat taps until the animation-end callback clears
 * it. Long-pressing offers to save the image, and the furthest page against the image count gives
 * the reading percentage.
 */
package com.pribevan.xsb_news.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.commone.callback.AnimationEndListener;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.photoview.OnViewTapListener;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.SaveCallback;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsPhoto;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.selrovel.glide.GlideApp;

import java.text.DecimalFormat;

/**
 * Implements AnimationEndListener so the title and bottom slide animations can clear isAnimIng,
 * and SaveCallback so image saves report back through hasSaved.
 */
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity implements AnimationEndListener, SaveCallback {
    /**
     * Furthest page reached, counted from 1; it only grows, in the page listener, and readPercent
     * reads it.
     */
    public int currentPage = 1;
    /**
     * Number of album images; it stays 1 when the list is empty, so readPercent never divides by
     * zero.
     */
    public int totalCount = 1;
    /**
     * True while the title and bottom animations run; disMissTitle sets it and onAnimationEnd
     * clears it.
     */
    boolean isAnimIng = false;
    @Nullable
    @BindView(R2.id.mvp_photo)
    MyViewPager mvp_photo;
    @Nullable
    @BindView(R2.id.nsl_photoMsg)
    public NestedScrollView nsl_photoMsg;
    @Nullable
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.v_viewDrag)
    public FrameLayout v_viewDrag;
    @Nullable
    @BindView(R2.id.wsd_bottom)
    PicNestedScrollLayout wsd_bottom;
    @Nullable
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @Nullable
    @BindView(R2.id.rtv_curPage)
    TextView rtv_curPage;
    @Nullable
    @BindView(R2.id.rtv_allPage)
    TextView rtv_allPage;
    @Nullable
    @BindView(R2.id.rtv_content)
    RoundTextView rtv_content;
    @Nullable
    @BindView(R2.id.tv_timeAndReadCount)
    TextView tv_timeAndReadCount;
    @Nullable
    @BindView(R2.id.tv_newsSources)
    TextView tv_newsSources;
    @Nullable
    @BindView(R2.id.tv_Author)
    TextView tv_Author;
    /**
     * Opaque base color that initTitleAndBottom turns into a translucent background.
     */
    protected int colorTitleBg;
    BasePagerAdapter<NewsPhoto> adapter;//图片适配器
    /**
     * Read from a boolean resource in initView; it selects the dark icon set and white page-number
     * text.
     */
    protected boolean isNewsPhotoStatusDark;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // The superclass sets up titleView and the bottom tool items used below, so it must run
        // first.
        super.initView(presenter);
        ViewUtils.setVisible(titleView != null ? titleView.getView_line() : null, View.GONE);
        colorTitleBg = getResources().getColor(R.color.news_detailPhotoTitleBg);//设置标题栏的背景颜色
        // Alpha 1 gives the title bar, drag area and bottom bar a fully opaque background.
        initTitleAndBottom(1);//初始化titleView、ll_bottom背景颜色
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        if (isNewsPhotoStatusDark) {
            StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
            if (itl_collection != null) itl_collection.setLeftImg(R.mipmap.newsdetailspage_bottomtool_collection_default_newsphoto);
            if (itl_bottom_zan != null)itl_bottom_zan.setLeftImg(R.mipmap.newsdetailspage_bottomtool_like_default_newsphoto);
            if (itl_comment != null)  itl_comment.setLeftImg(R.mipmap.newsdetailspage_bottomtool_comment_newsphoto);
            if (titleView != null)   titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark_newsphoto);
        }
        if (rtv_bottom_comment != null)
            rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.news_detailPhotoCommentBg));
    }

    //设置底部和标题栏颜色
    protected void initTitleAndBottom(float alpha) {
        // Alpha is clamped to the range 0.2 to 1, so 1.5 becomes 1 and 0.1 becomes 0.2.
        if (alpha > 1) alpha = 1;
        else if (alpha < 0.2) alpha = 0.2f;
        int color = ColorUtils.adjustAlpha(colorTitleBg, alpha);
        if (v_viewDrag != null) v_viewDrag.setBackgroundColor(color);
        // Only views that are visible are recolored; hidden ones keep their old background.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setBackgroundColor(color);
        }
        if (ll_bottom != null && ll_bottom.getVisibility() == View.VISIBLE) {
            ll_bottom.setBackgroundColor(color);
            if (rtv_bottom_comment != null)
                rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.color_img_bg_line));
        }
    }

    @Override
    public void setShareTitleRight() {
        ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share_newsphoto);
    }

    public boolean isisNewsPhotoStatusDark() {
        return getResources().getBoolean(R.bool.isNewsPhotoStatusDark);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        super.getNewsDetailSuccess(response);
        // An empty or null list leaves totalCount at its previous value.
        if (!ViewUtils.isEmpty(article.album_image_list))
            totalCount = ViewUtils.size(article.album_image_list);
        if (mvp_photo != null) {
            // The adapter is kept in a field because initPhoto and getCurrentSavePath read photos
            // from it by position; each page inflates the item layout and loads that photo's
            // image_url.
            mvp_photo.setAdapter(adapter = new BasePagerAdapter<NewsPhoto>(article.album_image_list, R.layout.news_item_news_detail_photo) {
                @Override
                protected void initViewData(View view, NewsPhoto o, int position) {
                    initPhotoView(view, (NewsPhoto) o, position);
                }

                protected void initPhotoView(View view, final NewsPhoto photo, int position) {
                    NewsDetailPhotoActivity.this.initAdapterImageView(view, photo.image_url);
                }
            });

        }
        addOnPageChangeListener(response, adapter.getCount());  //添加滑动监听
        setOnDragListener();  //设置下拉时标题移动
        ViewUtils.setVisible(wsd_bottom, View.VISIBLE);
        // ViewPager does not call onPageSelected for the starting item, so the first photo's title
        // and caption are filled in here.
        initPhoto(0, article);
        disMissProgress();
    }

    /**
     * Starts the loading animation, then loads imageUrl through Glide. On success it shows the
     * drawable, starts it if it is a GIF, and hides both the placeholder and the animation. On
     * failure only the animation is hidden, so the placeholder image stays.
     */
    protected void initAdapterImageView(View view, final String imageUrl) {
        final ImageView replaceImage = (ImageView) view.findViewById(R.id.civ_replace);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.img_banner);
        final XRecycleViewFlashView flashView = (XRecycleViewFlashView) view.findViewById(R.id.fv_flashView);
        flashView.start();
        GlideApp.with(getApplicationContext()).load(imageUrl).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                showDrawable((Drawable) resource, transition);
            }

            void hideFlashView() {
                flashView.stop();
                ViewUtils.setVisible(flashView, View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                hideFlashView();
            }

            public void showDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                photoView.setImageDrawable(drawable);
                if (drawable instanceof GifDrawable)
                    ((GifDrawable) drawable).start();
                ViewUtils.setVisible(replaceImage, View.GONE);
                hideFlashView();
            }
        });
        photoView.setOnViewTapListener(new OnViewTapListener() {   //点击图片显示标题栏及底部
            @Override
            public void onViewTap(View view, float x, float y) {
                disMissTitle();
            }
        });

        // Returns false, so the long click is not consumed.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isClear = true;
                // isDestroyed exists only from API 17, so older devices check nothing and always
                // show the dialog.
                if (Build.VERSION.SDK_INT >= 17) {
                    isClear = !(isFinishing() || isDestroyed());
                }
                if (isClear)
                    ViewUtils.showSaveImageDialog(NewsDetailPhotoActivity.this, imageUrl, NewsDetailPhotoActivity.this);
                return false;
            }
        });
    }

    @Override
    public void disMissTitle() {
        // Taps are ignored while an animation is running.
        if (isAnimIng) return;
        isAnimIng = true;
        // isShow picks the slide-out animations when the bars are shown and the slide-in ones when
        // they are hidden, and it is flipped afterwards.
        int animTitle = isShow ? R.anim.xsb_view_down_top_out : R.anim.xsb_view_top_down_in;
        int animfootBar = isShow ? R.anim.xsb_view_top_down_out : R.anim.xsb_view_down_top_in;
        ZanAnimator.startAnimation(this, titleView, animTitle, 300, this);
        ZanAnimator.startAnimation(this, wsd_bottom, animfootBar, 300, this);
        ZanAnimator.startAnimation(this, ll_bottom, animfootBar, 300, this);
        isShow = !isShow;
    }

    /**
     * Empty hook that subclasses can override to react to dragging.
     */
    protected void setOnDragListener() {
    }

    /**
     * Shows page 1 of pageSize right away, then keeps the counter, the caption, currentPage and
     * the event report in step with swipes.
     */
    protected void addOnPageChangeListener(NewsDetailResponse response, int pageSize) {
        iniPageNum(0, pageSize);
        final int pageCount = pageSize;
        if (mvp_photo != null)
            mvp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NewsDetailPhotoActivity.this.onPageSelected(position);
                    // Keeps the maximum of position+1 and currentPage: swiping to index 4 gives 5,
                    // and going back to index 1 leaves it at 5.
                    currentPage = position + 1 > currentPage ? position + 1 : currentPage;
                    // The sliding pane intercepts touches only while the first page is showing.
                    slidingPaneLayout.setIntercept(position == 0);
                    iniPageNum(position, pageCount);
                    if (response != null) {
                        initPhoto(position, response.article);
                        ((NewsDetailPresenter) presenter).onEvent(
                                "图片浏览（左右滑动）",
                                "A0010",
                                "PictureRelatedOperation",
                                "图集详情页",
                                response.article,
                                null,
                                null,
                                "图片浏览（左右滑动）",
                                null,
                                null);
                    }
                }
            });
    }

    /**
     * Does nothing without an article or adapter, or for a position outside 0 to count-1. The
     * article is passed to setTimeAnReadCount only on the first page; later pages pass null.
     */
    public void initPhoto(int position, NewsDetailBean article) {
        if (article == null) return;
        if (adapter == null) return;
        if (position < 0 || position >= adapter.getCount()) return;
        NewsPhoto photo = adapter.getData().get(position);
        if (rtv_title != null)
            rtv_title.setText(article.list_title);
        if (rtv_content != null)
            rtv_content.setText(photo.description);
        ((NewsDetailPresenter) presenter).setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, position == 0 ? article : null);
    }

    public void setTitleViewGone() {
        ViewUtils.setVisible(titleView, View.GONE);
        ViewUtils.setVisible(ll_bottom, View.GONE);
        ViewUtils.setVisible(wsd_bottom, View.GONE);
    }

    /**
     * Empty hook, called on each page change before the counters and caption are updated.
     */
    public void onPageSelected(int position) {
    }


    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String tipMsg, int failType) {
        super.getNewsDetailFail(tipMsg, failType);
    }

    @Override
    public void hasSaved(String filePath) {
        //默认为空实现,子类可重写
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String tipMsg, int failType) {
        super.newsCollectionFail(tipMsg, failType);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimIng = false;
    }

    /**
     * 以百分比返回当前阅读进度（保留两位数）
     */
    @Override
    public String readPercent() {
        // At or past the last page the result is exactly "100%". Otherwise, for example, 3 of 8
        // pages gives 0.375, which formats as "37.50%".
        if (currentPage >= totalCount)
            return "100%";
        float percent = (currentPage * 1.0f / totalCount);
        return new DecimalFormat("0.00%").format(percent);
    }

    @Override
    public boolean isUploadReadTime() {
        return true;
    }

    /**
     * Shows the 0-based position as position+1, next to "/" and the total, so position 0 of 12
     * reads 1 and /12.
     */
    public void iniPageNum(int position, int pageCount) {
        if (rtv_curPage != null) {
            if(isNewsPhotoStatusDark)rtv_curPage.setTextColor(getResources().getColor(R.color.white));
            rtv_curPage.setText(ViewUtils.formatNumber(position + 1));
        }
        if (rtv_allPage != null){
            if (isNewsPhotoStatusDark)rtv_allPage.setTextColor(getResources().getColor(R.color.white));
            rtv_allPage.setText(java.lang.String.format("/%s", ViewUtils.formatNumber(pageCount)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when request code 700 comes back with its first permission granted. It then
        // saves the image on the current page; any exception is printed and ignored.
        if (requestCode == 700 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.logCallback("------------onRequestPermissionsResult------>");
            if (mvp_photo != null)
                try {
                    ViewUtils.saveImage(NewsDetailPhotoActivity.this, getCurrentSavePath(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Returns the image URL of the page the pager is showing, or null when there is no pager.
     */
    public String getCurrentSavePath() {
        if (mvp_photo == null) return null;
        NewsPhoto photo = adapter.getData().get(mvp_photo.getCurrentItem());
        return photo.image_url;
    }
}
