/*
 * Inflates the swipe-back layout for the image-preview activity and, when a title view id is
 * supplied, hands that view to the activity and configures it by reflection. The two-argument
 * constructor also installs the layout as the activity's content, and falls back to the raw layout
 * id if createSwipeBackView yields null. The three-argument constructor only keeps the created
 * view in the public field for getView. Both then call initTitleView, which does nothing unless
 * the found view's class name ends in TitleView.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineBrokeNewsDetailPreImgActivity_LayoutAnn
{
    public View view;

    /**
     * Passes title id 0, so no title view is looked up and initTitleView returns at once.
     */
    public MineBrokeNewsDetailPreImgActivity_LayoutAnn ( MineBrokeNewsDetailPreImgActivity contextView )
    {
        this ( contextView ,  0 );
    }


    /**
     * Searches for the title inside the newly created view rather than the activity, and calls no
     * setContentView, so attaching getView's result is left to the caller.
     */
    public MineBrokeNewsDetailPreImgActivity_LayoutAnn (  MineBrokeNewsDetailPreImgActivity contextView , int titleId ,ViewGroup parent)
    {
        this.view = contextView.createSwipeBackView (  R.layout.xsb_mine_activity_broke_new_preview_img  ) ;
        initTitleView (  contextView , titleId ==0?null:view.findViewById (  titleId )  , null , 0 , 0 , null , null );
    }


    /**
     * Holds a value only after the three-argument constructor; the two-argument one writes to a
     * local of the same name, leaving this field null.
     */
    public View getView ()
    {
        return this.view;
    }


    public MineBrokeNewsDetailPreImgActivity_LayoutAnn (  MineBrokeNewsDetailPreImgActivity contextView , int titleId )
    {
        int layoutId =  R.layout.xsb_mine_activity_broke_new_preview_img  ;
        // Generated resource ids are non-zero, so this fallback to the activity's own layoutId()
        // does not run with the layout named above.
        if ( layoutId== 0  ){ layoutId = contextView.layoutId ( ); }//可以提供一个统一的抽象方法来提供layoutId
        View view = contextView.createSwipeBackView (  layoutId  ) ;
        if ( view!= null )
        {
            contextView.setContentView ( view );
        }
        else
        {
            contextView.setContentView ( layoutId );
        }
            // Looks the title up in the activity, which works because the content view was set
            // just above.
            initTitleView (  contextView , titleId ==0?null:contextView.findViewById (  titleId )  , null , 0 , 0 , null , null );
    }



    /**
     * Every caller in this class passes null text and zero or null for the rest, so in practice
     * only setTitleView and setTitle(String) with null run. Methods are found with
     * getDeclaredMethod, which sees only methods declared on the view's exact class, not inherited
     * ones; any reflection failure is caught and printed, leaving earlier setters applied.
     */
    private void initTitleView ( final MineBrokeNewsDetailPreImgActivity contextView, View view ,String title , int titleRes , int leftImageRes , int [ ] rightImages , int [ ] rightTexts )
    {
        if(view==null)
        {
            return;
        }
        // The check is by class-name suffix, so any class whose name ends in TitleView qualifies,
        // whatever its package or superclass.
        if (  view.getClass( ).getName( ).endsWith (  "TitleView"  ) )
        {
            contextView.setTitleView ( view );
        }
        else
        {
            return;
        }
        try {
            if ( titleRes != 0 )
            {
                view.getClass( ).getDeclaredMethod ( "setTitle" , int.class ).invoke ( view , titleRes );
            }
            else
            {
                view.getClass( ).getDeclaredMethod ( "setTitle" , String.class ).invoke ( view , title );
            }

            // A positive image id is applied as given, a negative one passes 0 to the setter, and
            // 0 skips the call.
            if ( leftImageRes != 0 )
            {
                if ( leftImageRes > 0 )
                {
                    view.getClass( ).getDeclaredMethod ( "setLeftOneImge" , int.class ).invoke ( view , leftImageRes );
                }
                else if ( leftImageRes < 0 )
                {
                    view.getClass( ).getDeclaredMethod ( "setLeftOneImge" , int.class ).invoke ( view , 0 );
                }
            }
            if ( rightImages != null )
            {
                // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                if ( rightImages.length == 1 )
                {
                    view.getClass( ).getDeclaredMethod ( "setRightOneImge" , int.class ).invoke ( view , rightImages [ 0 ] );
                }
                else if ( rightImages.length == 2 )
                {
                    view.getClass( ).getDeclaredMethod ( "setRightOneImge" , int.class ).invoke ( view , rightImages [ 0 ] );
                    view.getClass( ).getDeclaredMethod ( "setRightTwoImge" , int.class ).invoke ( view , rightImages [ 1 ] );
                }

            }
            if ( rightTexts != null )
            {
                if ( rightTexts.length == 1 )
                {
                    // Each text entry is a string resource id resolved through getString; an entry
                    // of 0 passes null instead.
                    view.getClass( ).getDeclaredMethod ( "setRightOneText" ,String.class ).invoke ( view , rightTexts [ 0 ] == 0?null: contextView.getString (  rightTexts [ 0 ]  ) );
                }
                else if ( rightTexts.length == 2 )
                {
                    view.getClass( ).getDeclaredMethod ( "setRightOneText" ,String.class ).invoke ( view , rightTexts [ 0 ] == 0?null: contextView.getString (  rightTexts [ 0 ]  ) );
                    view.getClass( ).getDeclaredMethod ( "setRightTwoText" ,String.class ).invoke ( view , rightTexts [ 1 ] == 0?null: contextView.getString (  rightTexts [ 1 ]  ) );
                }
                else
                {
                    return;
                }

            }
        }catch (Exception e){ThrowableExtension.printStackTrace(e);}
    }



}
