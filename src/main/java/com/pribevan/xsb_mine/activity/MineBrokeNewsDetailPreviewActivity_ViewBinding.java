/*
 * Looks up the preview activity's pager, content container, bottom video control and index and
 * total labels in a view tree and assigns them to its fields, clearing them on unbind in the
 * Butter Knife style.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineBrokeNewsDetailPreviewActivity_ViewBinding implements Unbinder
{
    private MineBrokeNewsDetailPreviewActivity target;

    /**
     * Binds against the decor view, so it has to run after the content view is installed.
     */
    @UiThread
    public MineBrokeNewsDetailPreviewActivity_ViewBinding (
            MineBrokeNewsDetailPreviewActivity target )
    {
        this ( target , target.getWindow ( )
                .getDecorView ( ) );
    }

    @UiThread
    public MineBrokeNewsDetailPreviewActivity_ViewBinding ( MineBrokeNewsDetailPreviewActivity target ,
                                                              View source )
    {
        this.target = target;

        // Each lookup throws if its id is missing from the tree, naming the field in the message,
        // so a layout lacking any of these five views fails at binding time rather than later.
        target.mvp_viewPager = Utils.findRequiredViewAsType ( source , R.id.mvp_viewPager ,
                "field 'mvp_viewPager'" , ViewPager.class );
        target.fl_content = Utils.findRequiredViewAsType ( source , R.id.fl_content ,
                "field 'fl_content'" , ViewGroup.class );
        // Uses findRequiredView without a type check because the field is a plain View.
        target.view_BottomVideoControl = Utils.findRequiredView ( source ,
                R.id.view_BottomVideoControl , "field 'view_BottomVideoControl'" );
        target.rtv_pagerIndex = Utils.findRequiredViewAsType ( source , R.id.rtv_pagerIndex ,
                "field 'rtv_pagerIndex'" , TextView.class );
        target.rtv_pagerTotal = Utils.findRequiredViewAsType ( source , R.id.rtv_pagerTotal ,
                "field 'rtv_pagerTotal'" , TextView.class );
    }

    @Override
    @CallSuper
    public void unbind ( )
    {
        // Reads and nulls the target first; a repeated unbind then finds null and throws.
        MineBrokeNewsDetailPreviewActivity target = this.target;
        if (target == null)
        {
throw new IllegalStateException ( "Bindings already cleared." );
      }
        this.target = null;

        // Clearing the fields drops the activity's references to its views once unbinding is done.
        target.mvp_viewPager = null;
        target.fl_content = null;
        target.view_BottomVideoControl = null;
        target.rtv_pagerIndex = null;
        target.rtv_pagerTotal = null;
    }
}
