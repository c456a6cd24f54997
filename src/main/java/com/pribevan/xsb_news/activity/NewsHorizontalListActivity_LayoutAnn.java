/*
 * Builds the content view of NewsHorizontalListActivity from the horizontal-list layout, wrapped
 * in the activity's swipe-back view when one is produced, and then configures a title bar inside
 * it. Each constructor finds the title view by id and passes it to initTitleView. initTitleView
 * registers the title view with the activity and calls its setters by reflection, so this code
 * needs no compile-time link to the title class. The two-argument constructor installs the result
 * as the activity's content view. The three-argument constructor only keeps the root in view for
 * getView.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsHorizontalListActivity_LayoutAnn {

    /**
     * Set only by the three-argument constructor; it stays null when the layout is installed as
     * the activity's content view.
     */
    public View view;

    public NewsHorizontalListActivity_LayoutAnn(NewsHorizontalListActivity context) {

        this(context, 0);
    }

    public NewsHorizontalListActivity_LayoutAnn(NewsHorizontalListActivity context, int idTitleView) {

        int localLayoutNeeded__Ann = com.pribevan.xsb_news.R.layout.news_activity_horizontal_list;
        // A zero layout constant falls back to the activity's own layoutId(), so the fixed layout
        // takes precedence whenever it is non-zero.
        if (localLayoutNeeded__Ann == 0) {
            localLayoutNeeded__Ann = context.layoutId();
        }

        View localContentViewRoot__Ann = context.createSwipeBackView(localLayoutNeeded__Ann);
        // When no swipe-back wrapper is returned, setContentView inflates the raw layout id
        // directly.
        if (localContentViewRoot__Ann != null) {
            context.setContentView(localContentViewRoot__Ann);
        } else {
            context.setContentView(localLayoutNeeded__Ann);

        }
        //内容架构view
        View localContentStructureView__Ann = idTitleView == 0 ? null : context.findViewById(idTitleView);

        String localTitleName__Ann = null;

        // The title resource id is 0, so setTitle receives the null String. The only right-side
        // item is one text, the share string.
        initTitleView(context, localContentStructureView__Ann, localTitleName__Ann, 0, 0, null, new int[]{com.pribevan.xsb_news.R.string.news_title_share});

    }

    public NewsHorizontalListActivity_LayoutAnn(final NewsHorizontalListActivity context, int idTitleView, ViewGroup containerView) {


        final View localContentViewRoot__Ann = context.createSwipeBackView(com.pribevan.xsb_news.R.layout.news_activity_horizontal_list);
        this.view = localContentViewRoot__Ann;

        // The title is searched within the new root rather than the activity, because this root is
        // not set as the content view.
        View localContentStructureView__Ann = idTitleView == 0 ? null : localContentViewRoot__Ann.findViewById(idTitleView);
        String localTitleName__Ann = null;
        initTitleView(context, localContentStructureView__Ann, localTitleName__Ann, 0, 0, null, new int[]{R.string.news_title_share});


    }

    private void initTitleView(NewsHorizontalListActivity context, final View titleView, String titleName, int resID_titleName, int resID_leftImage, int resID_rightImages[], final int resID_rightTexts[]) {


        // Both guards skip setup silently, for example when idTitleView was 0 or the found view's
        // class name does not end in TitleView.
        if (titleView == null) return;
        //不是TitleView就放弃初始化
        if (!titleView.getClass().getName().endsWith("TitleView")) return;
        context.setTitleView(titleView);
        // getDeclaredMethod sees only methods declared on the runtime class itself. The first
        // lookup or call that throws skips every later setter in this block.
        try {
            //名称(优先引用通用R类标题)
            if (resID_titleName != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, resID_titleName);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, titleName);
            }
            //左边图片
            if (resID_leftImage != 0) {
                // A negative id clears the image: for -1 the setter receives 0. An id of 0 leaves
                // the left image untouched.
                if (resID_leftImage > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, resID_leftImage);
                } else if (resID_leftImage < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }

            //右边一或二的图片
            if (resID_rightImages != null)
                if (resID_rightImages.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, resID_rightImages[0]);
                } else if (resID_rightImages.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, resID_rightImages[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, resID_rightImages[1]);
                }
            //右边一或二的文字
            if (resID_rightTexts != null)
                if (resID_rightTexts.length == 1) {
                    // A zero entry passes a null string instead of resolving a resource. Text
                    // arrays of any length other than 1 or 2 are ignored, as with the image
                    // arrays.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView,
                            resID_rightTexts[0] != 0 ? context.getString(resID_rightTexts[0]) : (String) null);
                } else if (resID_rightTexts.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView,
                            resID_rightTexts[0] != 0 ? context.getString(resID_rightTexts[0]) : (String) null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView,
                            resID_rightTexts[1] != 0 ? context.getString(resID_rightTexts[1]) : (String) null);
                } else return;
        } catch (Exception e) {
            // Failures are logged, not rethrown, so construction still finishes with a partly
            // configured title.
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Returns null unless the three-argument constructor was used.
     */
    public View getView() {
        return this.view;
    }

}
