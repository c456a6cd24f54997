/*
 * Binds the image-preview activity's PhotoView and content container to its fields from a view
 * tree and clears them again on unbind, in the Butter Knife style.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.photoview.PhotoView;
import com.pribevan.xsb_mine.R;

public class MineBrokeNewsDetailPreImgActivity_ViewBinding implements Unbinder
{
    private MineBrokeNewsDetailPreImgActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set.
     */
    @UiThread
    public MineBrokeNewsDetailPreImgActivity_ViewBinding (
            MineBrokeNewsDetailPreImgActivity target )
    {
        this ( target , target.getWindow ( )
                .getDecorView ( ) );
    }

    @UiThread
    public MineBrokeNewsDetailPreImgActivity_ViewBinding ( MineBrokeNewsDetailPreImgActivity target ,
                                                              View source )
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given type;
        // the quoted field name appears in that error.
        target.pv_view = Utils.findRequiredViewAsType ( source , R.id.pv_view ,
                "field 'pv_view'" , PhotoView.class );
        target.fl_content = Utils.findRequiredViewAsType ( source , R.id.fl_content ,
                "field 'fl_content'" , ViewGroup.class );
    }

    @Override
    @CallSuper
    public void unbind ( )
    {
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently doing nothing.
        MineBrokeNewsDetailPreImgActivity target = this.target;
        if (target == null)
        {
throw new IllegalStateException ( "Bindings already cleared." );
      }
        this.target = null;

        target.pv_view = null;
        target.fl_content = null;
    }
}
