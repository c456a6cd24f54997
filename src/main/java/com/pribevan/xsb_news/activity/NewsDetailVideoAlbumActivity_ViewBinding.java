/*
 * Binds the video album views of NewsDetailVideoAlbumActivity on top of the views its parent
 * binding already sets up, and clears them again on unbind. The constructor first lets the
 * superclass bind, then looks up four required views by id and stores them in the activity's
 * fields. unbind nulls those fields before delegating to the superclass, so it can succeed only
 * once per binding.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoAlbumActivity_ViewBinding extends NewsDetailVideoActivity_ViewBinding {

    private NewsDetailVideoAlbumActivity activity;

    @UiThread
    public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity activity) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // Throws with the quoted field name in the message if the id is missing from the layout or
        // the view is of another type.
        activity.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        activity.ll_videoAlbum = Utils.findRequiredViewAsType(source, R.id.ll_videoAlbum, "field 'll_videoAlbum'", LinearLayout.class);
        activity.xrv_VideoAlbumGrid = Utils.findRequiredViewAsType(source, R.id.xrv_VideoAlbumGrid, "field 'xrv_VideoAlbumGrid'", RecyclerView.class);
        activity.img_VideoAlbumClose = Utils.findRequiredViewAsType(source, R.id.img_VideoAlbumClose, "field 'img_VideoAlbumClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDetailVideoAlbumActivity activity = this.activity;
        // A second unbind finds the reference already cleared by the next line and throws instead
        // of nulling fields twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ll_content = null;
        activity.ll_videoAlbum = null;
        activity.xrv_VideoAlbumGrid = null;
        activity.img_VideoAlbumClose = null;
        super.unbind();
    }
}
