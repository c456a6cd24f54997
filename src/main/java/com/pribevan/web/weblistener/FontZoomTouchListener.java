/*
 * Turns a two-finger pinch on a web view into one of three font-size levels and applies the
 * matching text size. onTouch keeps gesture state across events: a second finger starts zoom mode
 * and records the finger spacing, moves compare the spacing with that baseline, and lifting or
 * cancelling resets it. The level is saved under FONT_SIZE_KEY and read back on construction. The
 * nested ScrollInterceptListener decides during scrolls whether the web view's parent and the
 * activity's sliding pane may intercept horizontal touches.
 */
package com.pribevan.web.weblistener;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.ref.WeakReference;

public class FontZoomTouchListener<V extends IBaseView> implements View.OnTouchListener
{
    public static final String FONT_SIZE_KEY = "font_size";

    /** 记录是否正在缩放 */
    private boolean isZooming;
    private WeakReference<V> viewRef;
    /**
     * Smallest change in finger spacing, in pixels, that counts as one step: a fifth of the screen
     * width, e.g. 216 px on a 1080 px screen.
     */
    private int zoomThreshold;
    /**
     * Spacing at the last applied step; it moves only when a step is applied, so a slow pinch
     * accumulates until it crosses the threshold.
     */
    private float lastSpacing;
    private int fontSizeLevel = 1;    //0 小号 1(默认) 中号（18号) 2 大号

    private FontZoomTouchListener( WeakReference<V> viewRef )
    {
        this.viewRef = viewRef;
        this.zoomThreshold = ScreenUtils2.getScreenWidth( XSBCoreApplication.getInstance() ) / 5;
        // Saved level, or 1 when none was stored.
        fontSizeLevel = SPUtil.get().getInt( FONT_SIZE_KEY, 1 );
    }

    public static <V extends IBaseView> FontZoomTouchListener create( V view )
    {
        return new FontZoomTouchListener( ViewUtils.toWeakRef( view ) );
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        int maskedAction = event.getAction() & event.getActionMasked();
        switch ( maskedAction )
        {
            case MotionEvent.ACTION_DOWN:
                isZooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                lastSpacing = distanceBetween( event );
                break;
            case MotionEvent.ACTION_MOVE:
                if ( !isZooming )
                {
                    // Not zooming: return false so the web view handles the move normally.
                    return false;
                }
                // Keeps ancestors from taking the pinch as a scroll while zooming.
                getWebView2().requestDisallowInterceptTouchEvent( true );
                if ( event.getPointerCount() > 1 )
                {
                    float spacing = distanceBetween( event );
                    if ( lastSpacing != spacing )
                    {
                        float zoom = spacing - lastSpacing;
                        // E.g. with threshold 216, spreading from 300 to 550 px (+250) raises the
                        // level by one, capped at 2; closing by more than 216 px lowers it,
                        // floored at 0.
                        if ( Math.abs( zoom ) > zoomThreshold )
                        {
                            if ( zoom > 0 )
                            {
                                fontSizeLevel++;
                                if ( fontSizeLevel > 2 )
                                {
                                    fontSizeLevel = 2;
                                }
                            }
                            else
                            {
                                fontSizeLevel--;
                                if ( fontSizeLevel < 0 )
                                {
                                    fontSizeLevel = 0;
                                }
                            }

                            SPUtil.get().put( FONT_SIZE_KEY, fontSizeLevel );

                            int textSize = textSizeFor( fontSizeLevel );
                            getWebView2().setTextSize( textSize );
                            lastSpacing = spacing;
                        }
                        return true;
                    }
                }
                // Moves in zoom mode are consumed even with one pointer left or unchanged spacing.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                lastSpacing = 0;
                getWebView2().requestDisallowInterceptTouchEvent( false );
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Precondition: the held view must still be alive, implement IWebView and return a
     * BaseWebView, or the cast or dereference throws.
     */
    public BaseWebView getWebView2()
    {
        return (BaseWebView) ((IWebView) viewRef.get()).getWebView();
    }

    private float distanceBetween( MotionEvent event )
    {
        // Distance between pointer 0 and pointer 1, so at least two pointers must be down.
        float xZoom = event.getX() - event.getX( 1 );
        float yZoom = event.getY() - event.getY( 1 );
        return (float) Math.sqrt( Math.pow( xZoom, 2 ) + Math.pow( yZoom, 2 ) );
    }

    /**
     * 获取字体对应的size
     */
    public static int textSizeFor( int level )
    {
        // Maps level 0 to 16, 1 to 18 and anything else to 20.
        if ( level == 0 )
        {
            return 16;
        }
        else if ( level == 1 )
        {
            return 18;
        }
        return 20;
    }

    /**
     * 水平滚动拦截的处理
     */

    public static class ScrollInterceptListener<V extends IBaseView> extends GestureDetector.SimpleOnGestureListener
    {
        WeakReference<V> viewRef;

        ScrollInterceptListener( WeakReference<V> viewRef )
        {
            this.viewRef = viewRef;
        }

        @Override
        public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
        {
            // distanceX 大于0表示向左滑动，distanceX 小于0表示向右滑动
            IBaseView iBaseView = (IBaseView) viewRef.get();
            if ( iBaseView instanceof IWebView )
            {
                WebView wv = ((IWebView) iBaseView).getWebView();
                if ( iBaseView.getMyContext() instanceof BaseActivity && wv != null )
                {
                    BaseActivity activity = (BaseActivity) iBaseView.getMyContext();
                    // canScrollHorizontally(-1) is true while the page is not at its left edge.
                    // The parent is barred from intercepting when the motion is mainly horizontal
                    // and either the page can still scroll left or distanceX is not negative; e.g.
                    // at the left edge with distanceX -30, the parent may intercept.
                    boolean webViewCanScroll = wv.canScrollHorizontally( -1 );
                    //以水平滑动为主，且网页可向左滚动或手指向左滑动时，禁止父控件拦截
                    wv.getParent().requestDisallowInterceptTouchEvent( Math.abs( distanceY ) < Math.abs( distanceX ) && (webViewCanScroll || !(distanceX < 0)) );

                    // The sliding pane intercepts only when the page cannot scroll further left.
                    if ( activity.slidingPaneLayout != null )
                    {
                        //网页不能向左滚动时才拦截
                        activity.slidingPaneLayout.setIntercept( !webViewCanScroll );
                    }

                }
            }
            // The default result is false, so the detector consumes nothing here.
            return super.onScroll( e1, e2, distanceX, distanceY );
        }
    }
}
