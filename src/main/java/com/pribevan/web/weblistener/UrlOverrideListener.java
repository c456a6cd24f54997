/*
 * Decides how a web view handles navigation and supplies the host activity. In internal mode every
 * URL except the two listed page names goes to JumpUtils, and the web view is told not to load it.
 * In external mode the URL is resolved against installed activities: if it resolves to one of this
 * app's web screens the web view loads it itself, otherwise JumpUtils opens it. getActivity also
 * sets the visibility of the web view's parent.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class UrlOverrideListener<V extends IBaseView> extends BaseWebView.OnWebOperationListener
{
    private final WeakReference<V> viewRef;
    private final boolean externalJump;     //是否外部跳转

    private UrlOverrideListener( WeakReference<V> viewRef, boolean externalJump )
    {
        this.viewRef = viewRef;
        this.externalJump = externalJump;
    }

    public static <V extends IBaseView> UrlOverrideListener create( V view, boolean externalUrl)
    {
        return new UrlOverrideListener<>( ViewUtils.toWeakRef( view ) ,externalUrl);
    }

    @Override
    public boolean interceptUrlLoading( WebView view, WebResourceRequest request, String url )
    {
        LogUtils.logCallback( "-------------shouldOverrideUrlLoading---------->" + url );
        // URLs ending in either of these page names skip all handling and load in the web view,
        // returning false.
        if ( url == null || !(url.endsWith( "czwb_hd.html" ) || url.endsWith( "lsrb_hd.html" )) )
        {
            if ( externalJump )
            {
                if ( TextUtils.isEmpty( url ) )
                {
                    return false;//外部跳转url为空时不跳转
                }
                Uri uri = Uri.parse( url );
                Intent intent = new Intent();
                intent.setAction( Intent.ACTION_VIEW );
                // normalizeScheme lowercases the scheme, so the intent-filter match does not
                // depend on its case.
                intent.setData( uri.normalizeScheme() );

                List<ResolveInfo> resolveInfos = view.getContext().getPackageManager().queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY );
                if ( ViewUtils.isEmpty( resolveInfos ) )
                {
                    return false;//没有匹配的应用，不跳转
                }
                //获取正确的跳转启动页
                ActivityInfo info = resolveInfos.get( 0 ).activityInfo;
                // Prefers this app's own handler when one is present, otherwise keeps the first
                // match.
                for ( int i = 0 ; i < resolveInfos.size() ; i++ )
                {
                    if ( resolveInfos.get( i ).activityInfo.packageName.equals( view.getContext().getPackageName() ) )
                    {
                        info = resolveInfos.get( i ).activityInfo;
                        break;
                    }
                }

                // When the handler is one of the app's web activities, the URL keeps loading in
                // place rather than opening a new screen.
                if ( info.name.equals( BaseWebActivity.class.getName() ) || info.name.equals( NewsDetailWebActivity.class.getName() ) )
                {
                    return false;
                }
                else
                {
                    JumpUtils.activityJump( view.getContext(), url );
                    return true;
                }
            }
            else
            {
                JumpUtils.activityJump( view.getContext(), url );
            }
            // Reached only in internal mode, since every external branch has already returned;
            // true tells the web view not to load the URL.
            if ( !externalJump )
            {
                return true;//内部跳转
            }
        }
        return false;
    }

    @Override
    public Activity getActivity( BaseWebView view, int visibility )
    {
        // Returns null when the view is gone or its context is not an Activity; the visibility is
        // still applied whenever the view implements IWebView.
        IBaseView iBaseView = viewRef.get();
        Activity activity = null;
        if ( iBaseView != null && iBaseView.getMyContext() instanceof Activity )
        {
            activity = (Activity) iBaseView.getMyContext();
        }

        if ( iBaseView instanceof IWebView )
        {
            View parent = ((IWebView) iBaseView).getWebViewParentView();
            ViewUtils.setVisibility( parent, visibility );
        }
        return activity;
    }
}
