/*
 * Sets up the avatar editing screen for MineEditAvatarActivity. It inflates the edit-avatar
 * layout, inside the activity's swipe-back view when one is returned, and otherwise sets the
 * layout id directly. When a root view id is given, that view is treated as the title bar only if
 * its class name ends in "TitleView". Reflection then sets the title and a single right-hand text,
 * the save label. A separate constructor builds the view without installing it and exposes it
 * through getView.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineEditAvatarActivity_LayoutAnn
{

    public View view;

    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity target_)
    {
        // Uses root id 0, so no title view is looked up and the title and save text are not
        // applied here.
        this(target_, 0);
    }

    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity target_, final int rootViewId_)
    {
        int layoutId_ = R.layout.xsb_mine_activity_edit_avatar;
        // The fallback to target_.layoutId() is reached only if the layout resource id is 0.
        if (layoutId_ == 0) {
            layoutId_ = target_.layoutId();
        }
        // A null swipe-back view means no wrapper, so the layout id is set directly.
        View view = target_.createSwipeBackView(layoutId_);
        if (view != null) {
            target_.setContentView(view);
        }
        else {
            target_.setContentView(layoutId_);
        }
        View customTitleView = rootViewId_ == 0 ? null : target_.findViewById(rootViewId_);
        // A one-element text array reaches the single-text branch, which resolves the save string
        // and passes it to setRightOneText.
        initTitleView(target_, customTitleView, null, R.string.xsb_mine_info_set_avatar, 0, null, new int[]{R.string.xsb_mine_save} );
    }

    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity target_, final int rootViewId_, final ViewGroup container_)
    {
        // Keeps the view in the field for getView and does not call setContentView.
        view = target_.createSwipeBackView(R.layout.xsb_mine_activity_edit_avatar);
        View customTitleView = rootViewId_ == 0 ? null : view.findViewById(rootViewId_);
        initTitleView(target_, customTitleView, null, R.string.xsb_mine_info_set_avatar, 0, null, new int[]{R.string.xsb_mine_save} );
    }

    private void initTitleView(final MineEditAvatarActivity context_, View customTitleView_, String title_, int titleResId_, int leftOneImgReId_, int[] rightPicIds_, int[] rightTextResIds_)
    {
        if (customTitleView_ != null) // 有自定义 CUSTOM_VIEW 才需要
        {
            Class titleViewType = customTitleView_.getClass();
            // The name check guards the reflective calls below. A view of another class is neither
            // registered with setTitleView nor configured.
            if (titleViewType.getName().endsWith("TitleView") == false)
            {
                return;
            }
            context_.setTitleView(customTitleView_);

            try {

                if (titleResId_ != 0) {
                    titleViewType.getDeclaredMethod("setTitle", int.class).invoke(customTitleView_, titleResId_);
                }
                else {
                    titleViewType.getDeclaredMethod("setTitle", String.class).invoke(customTitleView_, title_);
                }

                if (leftOneImgReId_ != 0) {
                    if (leftOneImgReId_ > 0) {
                        titleViewType.getDeclaredMethod("setLeftOneImge", int.class).invoke(customTitleView_, leftOneImgReId_);
                    }
                    else if (leftOneImgReId_ < 0) {
                        // A negative id means clear the left image, which is done by passing 0 to
                        // the setter.
                        titleViewType.getDeclaredMethod("setLeftOneImge", int.class).invoke(customTitleView_, 0);
                    }
                }

                if (rightPicIds_ != null) {
                    // Arrays of other lengths, including empty ones, are ignored.
                    if (rightPicIds_.length == 1)
                    {
                        titleViewType.getDeclaredMethod("setRightOneImge", int.class).invoke(customTitleView_,
                                rightPicIds_[0]);
                    }
                    else if (rightPicIds_.length == 2)
                    {
                        titleViewType.getDeclaredMethod("setRightOneImge", int.class).invoke(customTitleView_,
                                rightPicIds_[0]);
                        titleViewType.getDeclaredMethod("setRightTwoImge", int.class).invoke(customTitleView_,
                                rightPicIds_[1]);
                    }
                }

                if (rightTextResIds_ != null) {
                    if(rightTextResIds_.length == 1){
                        // An entry of 0 gives null text; any other entry is resolved with
                        // getString before the call.
                        titleViewType.getDeclaredMethod("setRightOneText", String.class).invoke(customTitleView_,
                                rightTextResIds_[0] == 0 ? null : context_.getString(rightTextResIds_[0]));
                    }else if(rightTextResIds_.length == 2){
                        titleViewType.getDeclaredMethod("setRightOneText", String.class).invoke(customTitleView_,
                                rightTextResIds_[0] == 0 ? null : context_.getString(rightTextResIds_[0]));
                        titleViewType.getDeclaredMethod("setRightTwoText", String.class).invoke(customTitleView_,
                                rightTextResIds_[1] == 0 ? null : context_.getString(rightTextResIds_[1]));
                    }
                }
            }
            catch (Exception e_) {
                // Any lookup or invocation failure is only logged, and steps after the failing
                // call are skipped.
                ThrowableExtension.printStackTrace(e_);
            }

        }
    }

    public View getView()
    {
        // Null after the one- and two-argument constructors, because only the three-argument
        // constructor assigns the field.
        return view;
    }
}
