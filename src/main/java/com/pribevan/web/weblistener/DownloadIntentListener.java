/*
 * Handles WebView download requests by handing the URL to a browser activity instead of
 * downloading in the app. It first targets the stock browser activity explicitly, then falls back
 * to any activity that can view the URL, and shows a toast if both launches throw. The view is
 * held weakly so the listener does not keep its screen alive.
 */
package com.pribevan.web.weblistener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * 文件下载的回调，跳转到浏览器进行
 */

public class DownloadIntentListener<V extends IBaseView> implements DownloadListener
{
    WeakReference<V> viewRef;


    public DownloadIntentListener( WeakReference<V> viewRef )
    {
        this.viewRef = viewRef;
    }

    public static <V extends IBaseView> DownloadIntentListener create( V view )
    {
        return new DownloadIntentListener( ViewUtils.toWeakRef( view ) );
    }

    @Override
    public void onDownloadStart( String url, String userAgent, String contentDisposition, String mimetype, long contentLength )
    {
        LogUtils.logCallback( "-------------跳转到浏览器去下载--------->" + url );
        // Nothing is launched once the view has been collected, since its context is needed to
        // start the activity.
        if ( viewRef == null || viewRef.get() == null )
        {
            return;
        }
        try
        {
            Intent intent = new Intent( Intent.ACTION_VIEW );
            intent.addCategory( Intent.CATEGORY_BROWSABLE );
            intent.setData( Uri.parse( url ) );
            // Explicit component: if that activity is absent, startActivity throws and the catch
            // retries without a component.
            intent.setClassName( "com.android.browser", "com.android.browser.BrowserActivity" );
            viewRef.get().getMyContext().startActivity( intent );
        }
        catch ( Exception e )
        {
            try
            {
                Intent intent = new Intent( Intent.ACTION_VIEW );
                intent.addCategory( Intent.CATEGORY_BROWSABLE );
                intent.setData( Uri.parse( url ) );
                viewRef.get().getMyContext().startActivity( intent );
            }
            catch ( Exception ex )
            {
                LogUtils.logCallback( "-------------无法打开浏览器下载--------->" + ex );
                Toast.makeText( viewRef.get().getMyContext(), "无法打开浏览器下载", Toast.LENGTH_SHORT ).show();
            }
        }
    }
}
