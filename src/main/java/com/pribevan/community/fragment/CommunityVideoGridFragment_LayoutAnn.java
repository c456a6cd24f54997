/*
 * Sets up the fragment's layout and its optional title bar. The two-argument constructor installs
 * news_fragment_community_video_grid as the fragment's content view. The three-argument one
 * inflates that layout under a container without attaching it, and keeps the result in view for
 * getView. Both hand the view found by titleViewId to initTitleView, which configures it through
 * reflection only when its class name ends in TitleView.
 */
package com.pribevan.community.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class CommunityVideoGridFragment_LayoutAnn
{
    /**
     * Set only by the container constructor; it stays null after the other two.
     */
    public View view;

    public CommunityVideoGridFragment_LayoutAnn(CommunityVideoGridFragment fragment)
    {
        this(fragment, 0);
    }

    public CommunityVideoGridFragment_LayoutAnn(CommunityVideoGridFragment fragment , int titleViewId)
    {
        int layout = R.layout.news_fragment_community_video_grid;
        // fragment.layoutId() is used only when the layout resource id is 0.
        fragment.setContentView(layout == 0 ? fragment.layoutId() : layout);
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId), null, 0, 0, null, null);
    }

    public CommunityVideoGridFragment_LayoutAnn(CommunityVideoGridFragment fragment, int titleViewId, ViewGroup container)
    {
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_community_video_grid, container , false);
        initTitleView(fragment, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, 0, null, null);
    }

    private void initTitleView(CommunityVideoGridFragment fragment , View titleBar, String title, int titleId, int leftId, int[] rightImgIds, int[] rightTxtIds)
    {
        // A missing title bar, or a view whose class name does not end in TitleView, leaves the
        // fragment's title view unset.
        if (titleBar == null)
        {
            return;
        }
        if (!titleBar.getClass().getName().endsWith("TitleView"))
        {
            return;
        }
        // Registered before any reflective call, so it stays set even if a later lookup fails.
        fragment.setTitleView(titleBar);
        try
        {
            // With the arguments both constructors pass, this always takes the String branch with
            // a null title, and every later block is skipped.
            if (titleId != 0)
            {
                // getDeclaredMethod finds only methods declared on the title bar's own class, not
                // inherited ones.
                Method titleMethod = titleBar.getClass().getDeclaredMethod("setTitle", int.class);
                titleMethod.invoke(titleBar, titleId);
            } else
            {
                Method titleMethod = titleBar.getClass().getDeclaredMethod("setTitle", String.class);
                titleMethod.invoke(titleBar, title);
            }
            // A leftId of 0 leaves the left image alone, a positive id sets it, and a negative id
            // passes 0.
            if (leftId == 0)
            {
            } else if (leftId > 0)
            {
                Method leftImgMethod = titleBar.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                leftImgMethod.invoke(titleBar, leftId);
            } else if (leftId < 0)
            {
                Method leftImgMethod = titleBar.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                leftImgMethod.invoke(titleBar, 0);
            }
            // Arrays of length 1 or 2 set one or two right images; other lengths are ignored.
            if (rightImgIds == null)
            {
            } else if (rightImgIds.length == 1)
            {
                Method rightOneImgMethod = titleBar.getClass().getDeclaredMethod("setRightOneImge", int.class);
                rightOneImgMethod.invoke(titleBar, rightImgIds[0]);
            } else if (rightImgIds.length == 2)
            {
                Method rightOneImgMethod = titleBar.getClass().getDeclaredMethod("setRightOneImge", int.class);
                rightOneImgMethod.invoke(titleBar, rightImgIds[0]);
                Method rightTowImgMethod = titleBar.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                rightTowImgMethod.invoke(titleBar, rightImgIds[1]);
            }
            if (rightTxtIds == null)
            {
            } else if (rightTxtIds.length == 1)
            {
                Method rightOneImgMethod = titleBar.getClass().getDeclaredMethod("setRightOneText", String.class);
                // A text id of 0 becomes a null text; other ids are resolved through
                // fragment.getString.
                rightOneImgMethod.invoke(titleBar, rightTxtIds[0] == 0 ? null : fragment.getString(rightTxtIds[0]));
            } else if (rightTxtIds.length == 2)
            {
                Method rightOneImgMethod = titleBar.getClass().getDeclaredMethod("setRightOneText", String.class);
                rightOneImgMethod.invoke(titleBar, rightTxtIds[0] == 0 ? null : fragment.getString(rightTxtIds[0]));
                Method rightTowImgMethod = titleBar.getClass().getDeclaredMethod("setRightTwoText", String.class);
                rightTowImgMethod.invoke(titleBar, rightTxtIds[1] == 0 ? null : fragment.getString(rightTxtIds[1]));
            }
        } catch (Exception ex)
        {
            // Any reflection failure is printed and swallowed, leaving the title bar partly
            // configured.
            ThrowableExtension.printStackTrace(ex);
        }
    }

    public View getView()
    {
        return view;
    }


}
