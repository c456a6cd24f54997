/*
 * Forwards WebView load callbacks to the weakly held view: titles go to IWebView, progress drives
 * the ProgressBar of an IProgressWebView, and completion or failure dismisses the view's progress
 * indicator. loadError is set by onLoadError and cleared when a new page starts, so a finish that
 * follows an error does not dismiss the indicator the normal way.
 */
package com.pribevan.web.weblistener;

import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.IWebView;

import java.lang.ref.WeakReference;

public  class WebLoadListener<V extends IBaseView> extends BaseWebView.OnWebViewLoadListener
{
    public final WeakReference<V> viewRef;
    private boolean showProgress ;
    public  boolean loadError ;

    private WebLoadListener( WeakReference<V> viewRef,boolean showProgress  )
    {
        this.viewRef = viewRef;
        this.showProgress = showProgress ;
    }
    public static <V extends IBaseView> WebLoadListener create(V view,boolean showProgress  )
    {
        return new WebLoadListener<>( ViewUtils.toWeakRef( view ),showProgress );
    }

    /**
     * 获取进度条
     */
    private ProgressBar getProgressBar2()
    {
        IBaseView iBaseView = viewRef.get();
        if ( iBaseView instanceof IProgressWebView )
        {
            return ((IProgressWebView) iBaseView).getProgressBar();
        }
        return null;
    }

    @Override
    public void onTitleReceived( BaseWebView view, String title )
    {
        IBaseView iBaseView = viewRef.get();
        if ( iBaseView instanceof IWebView )
        {
            ((IWebView) iBaseView).onLoadUrlTitle( view, title );
        }
    }

    @Override
    public void onPageStarted2( BaseWebView view, String url )
    {
        loadError = false;

        ProgressBar pb = getProgressBar2();
        if ( pb != null )
        {
            ViewUtils.setVisibility( pb, View.VISIBLE );
        }
    }

    @Override
    public void onProgressChanged2( BaseWebView view, int newProgress )
    {
        ProgressBar pb = getProgressBar2();
        if ( pb != null )
        {
            // Above 10 the page counts as finished, so the indicator is dismissed early, and again
            // on every later update; this path runs only when a ProgressBar exists.
            if ( newProgress > 10 )
            {
                onPageFinished2( view, view.getUrl() );
            }

            if ( pb.getVisibility() == View.VISIBLE )
            {
                pb.setProgress( newProgress );
            }

            // Past 90 the bar hides, and later updates then skip setProgress because the bar is no
            // longer visible.
            if ( newProgress > 90 )
            {
                ViewUtils.setVisibility( pb, View.GONE );
            }
        }

    }

    @Override
    public void onPageFinished2( BaseWebView view, String url )
    {
        IBaseView iBaseView = viewRef.get();
        if ( !loadError && iBaseView != null )
        {
            iBaseView.disMissProgress();
        }

        // Below API 23 the title is also reported on finish, taken from the WebView's current
        // title.
        if ( Build.VERSION.SDK_INT < 23 && iBaseView instanceof IWebView )
        {
            ((IWebView) iBaseView).onLoadUrlTitle( view, view.getTitle() );
        }
    }

    @Override
    public void onLoadError(BaseWebView view,int code)
    {
        // Set first so that a later onPageFinished2 skips disMissProgress.
        loadError = true;
        if ( viewRef.get() != null )
        {
            viewRef.get().disMissProgressError( "网页加载失败", code );
        }
    }

}
