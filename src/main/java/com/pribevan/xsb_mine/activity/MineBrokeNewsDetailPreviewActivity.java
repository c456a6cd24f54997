/*
 * Shows a broke-news item's attachments in a ViewPager, one page per entry of the bean passed in
 * the intent, starting at the position passed with it. A page-change listener releases the
 * previously played video, plays the new page's URL when it is a video, swaps the visibility of
 * the player and image cover, and updates the index and total labels. Page views are found by tag
 * through getImgCover and getVideoView. beforePos links consecutive selections so the last video
 * can be released. Because ViewPager does not report its initial page as selected, the same
 * listener is invoked by hand shortly after the pager attaches. Every tracked video is released
 * when it detaches.
 */
package com.pribevan.xsb_mine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.xsb_mine.adapter.BrokeAppendixPreviewAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.utils.CommonUtils;

public class MineBrokeNewsDetailPreviewActivity extends BaseActivity{
    /**
     * Intent extra keys: the first carries the Parcelable news bean, the second the int index of
     * the page to open.
     */
    public static final String MineBrokeNewsBeanKey = "MineBrokeNewsBeanKey";
    public static final String MineBrokeNewsBeanPosKey = "MineBrokeNewsBeanPosKey";
    @BindView (R.id.mvp_viewPager)
    ViewPager mvp_viewPager;
    MineBrokeNewsBean brokeNewsBean;
    @BindView (R.id.fl_content)
    ViewGroup fl_content;
    /**
     * Last page whose video was started; -1 until a video page is selected, and left unchanged
     * when an image page is selected.
     */
    int beforePos = -1;
    /**
     * Starting page from the intent, reused by the delayed first selection, which treats -1 as
     * page 0.
     */
    int currentPos;
    /**
     * Latest ViewPager scroll state reported by the listener.
     */
    int scrollState;
    @BindView (R.id.view_BottomVideoControl)
    View view_BottomVideoControl;
    @BindView (R.id.rtv_pagerIndex)
    TextView rtv_pagerIndex;
    @BindView (R.id.rtv_pagerTotal)
    TextView rtv_pagerTotal;
    @Override
    public void initView ( IBasePresenter presenter ){
        brokeNewsBean = getIntent ().getParcelableExtra (MineBrokeNewsBeanKey);
        currentPos = JumpUtils.getInt (MineBrokeNewsBeanPosKey,getIntent ());
        BrokeAppendixPreviewAdapter adapter = new BrokeAppendixPreviewAdapter (brokeNewsBean.appendixMsg,this);
        mvp_viewPager.setAdapter (adapter);
        // Page 0 is already the pager's default, and -1 is skipped here.
        if (currentPos != -1 && currentPos != 0)
            mvp_viewPager.setCurrentItem (currentPos);
        // With currentPos -1 this shows 00 until the delayed selection runs onPageSelected(0) and
        // shows 01.
        setPagerText (currentPos);
        final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener (){
            @Override
            public void onPageScrollStateChanged ( int state ){
                scrollState = state;
            }

            @Override
            public void onPageSelected ( int position ){
                MineBrokeAppendixMsgBean bean = brokeNewsBean.appendixMsg.get (position);
                final PhotoView imgCover = getImgCover (position);
                VideoPlayerView videoView = getVideoView (position);

                // The previous video is released before anything else, so moving from one video
                // page to another stops the earlier player first.
                if (beforePos != -1){
                    VideoPlayerView lastVideoPlay = getVideoView (beforePos);
                    if (lastVideoPlay != null){
                        lastVideoPlay.release ();
                    }
                }
                // fileType 0 is an image, anything else is a video
                if (bean.fileType != 0){
                    beforePos = position;
                    // videoView is null when that page is not currently instantiated; nothing
                    // plays then, but beforePos is still recorded.
                    if (videoView != null) videoView.play (bean.url);
                }

                // Exactly one of the player and the cover is made visible; either view may be null
                // here.
                CommonUtils.setViewVisibility (videoView, bean.fileType == 0 ? View.GONE : View.VISIBLE);
                CommonUtils.setViewVisibility (imgCover, bean.fileType == 0 ? View.VISIBLE : View.GONE);
                setPagerText (position);
            }
        };
        mvp_viewPager.addOnPageChangeListener (pageChangeListener);
        mvp_viewPager.addOnAttachStateChangeListener (new View.OnAttachStateChangeListener (){
            @Override
            public void onViewAttachedToWindow ( View v ){
                // The Handler posts to the attaching (main) thread's looper and waits 500 ms, so
                // the first page gets the same play and visibility handling that later selections
                // get.
                new Handler ().postDelayed (new Runnable ()
                {
                    @Override
                    public void run (){
                        if (currentPos == -1) currentPos = 0;
                        pageChangeListener.onPageSelected (currentPos);
                    }
                }, 500);
            }

            @Override
            public void onViewDetachedFromWindow ( View v ){
                // Releases both the page on screen and the last video page, since the user may be
                // on an image page while beforePos still points at a video.
                VideoPlayerView videoView = getVideoView (mvp_viewPager.getCurrentItem ());
                if (videoView != null) videoView.release ();
                videoView = getVideoView (beforePos);
                if (videoView != null) videoView.release ();
            }
        });
    }

    @SuppressLint ("DefaultLocale")
    public void setPagerText ( int i ){
        // The 0 is a literal prefix, not padding: page index 2 shows 03 and index 11 shows 012;
        // the total is formatted the same way, so 12 entries give /012.
        rtv_pagerIndex.setText (String.format ("0%d", i + 1));
        rtv_pagerTotal.setText (String.format ("/0%d", brokeNewsBean.appendixMsg == null ? 0 : brokeNewsBean.appendixMsg.size ()));
    }

    /**
     * Finds the page whose tag equals the boxed position, then its pv_img child; returns null when
     * either is missing, such as for pages the pager has not created.
     */
    public PhotoView getImgCover ( int position ){
        View view = mvp_viewPager.findViewWithTag (position);
        if (view != null){
            PhotoView mvp_view = (PhotoView) view.findViewById (com.pribevan.xsb_mine.R.id.pv_img);
            if (mvp_view != null) return mvp_view;
        }
        return null;
    }

    /**
     * Same tag lookup as getImgCover but for the video_Player child; callers null-check the
     * result.
     */
    public VideoPlayerView getVideoView ( int position ){
        View view = mvp_viewPager.findViewWithTag (position);
        if (view != null){
            VideoPlayerView mvp_view = (VideoPlayerView) view.findViewById (com.pribevan.xsb_mine.R.id.video_Player);
            if (mvp_view != null) return mvp_view;
        }
        return null;
    }


}
