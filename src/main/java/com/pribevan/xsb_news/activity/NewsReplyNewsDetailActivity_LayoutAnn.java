/*
 * Sets up the reply-comment layout for the comment-writing activity, wrapped in a swipe-back view
 * when one is returned, and configures a header title bar by reflection. The two-argument
 * constructor installs the content and searches the activity for the header. The three-argument
 * constructor only builds the wrapper, stores it for getView, and searches within it. The title
 * bar gets the write-comment caption with the close icon on the left; no right-side icons or texts
 * are set.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsReplyNewsDetailActivity_LayoutAnn {
    /**
     * Null unless the three-argument constructor built it.
     */
    public View view;
    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity act)
    {
        // Delegates with header id 0, which skips header lookup and all title setup.
        this(act, 0);
    }

    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity act, int _mainContentId)
    {
        int ret;
        ret = R.layout.news_activity_replay_comment;
        // The layout resource id is normally nonzero, so layoutId() is consulted only as a
        // fallback when it is 0.
        if (ret == 0)
        {
            ret = act.layoutId();
        }
        View _v = act.createSwipeBackView(ret);
        // If createSwipeBackView returns null, setContentView inflates the layout id itself.
        if (_v != null)
        {
            act.setContentView(_v);
        }
        else
        {
            act.setContentView(ret);
        }

        // Runs after the content is installed so the header can be found inside it.
        View headView = _mainContentId == 0 ? null : act.findViewById(_mainContentId);
        initTitleView(act, headView, "写评论", 0, R.mipmap.app_navigation_icon_close_dark, null, null);

    }

    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity act, int headId, ViewGroup parent)
    {
        int ret;
        ret = R.layout.news_activity_replay_comment;
        // Leaves the activity's content untouched; the caller takes the built view from getView.
        view = act.createSwipeBackView(ret);
        View headView = headId == 0 ? null : view.findViewById(headId);
        initTitleView(act, headView, "写评论", 0, R.mipmap.app_navigation_icon_close_dark, null, null);

    }

    /**
     * Each setter is resolved via getDeclaredMethod on the header's concrete class, so inherited
     * setters do not match. Any exception stops the remaining steps and is only printed. The title
     * uses the int overload when titleId is nonzero, otherwise the String overload with $title.
     * For leftId, a positive id is set as given, a negative one sends 0, and 0 skips the icon.
     * Right icons and texts apply only to arrays of length 1 or 2, and a text id of 0 becomes
     * null.
     */
    private void initTitleView(NewsReplyNewsDetailActivity act, View head, String $title, int titleId, int leftId, int[] rightIds, int[] rightStrId) {
        if (head != null)
            if (head.getClass().getName().endsWith("TitleView")) {
                act.setTitleView(head);
                try {
                    if (titleId != 0) {
                        Method title = head.getClass().getDeclaredMethod("setTitle", int.class);
                        title.invoke(head, titleId);
                    } else {
                        Method title = head.getClass().getDeclaredMethod("setTitle", String.class);
                        title.invoke(head, $title);
                    }
                    if (leftId != 0) {
                        if (leftId>0) {
                            Method leftOne = head.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                            leftOne.invoke(head, leftId);
                        }else if (leftId<0)
                        {
                            Method leftOne = head.getClass().getDeclaredMethod("setLeftOneImge",int.class);
                            leftOne.invoke(head,0);
                        }
                    }
                    if (rightIds != null) {
                        if (rightIds.length == 1) {
                            Method rightOne = head.getClass().getDeclaredMethod("setRightOneImge", int.class);
                            rightOne.invoke(head, rightIds[0]);
                        } else if (rightIds.length == 2) {
                            Method rightOne = head.getClass().getDeclaredMethod("setRightOneImge", int.class);
                            rightOne.invoke(head, rightIds[0]);

                            Method rightTwo = head.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                            rightTwo.invoke(head, rightIds[1]);
                        }
                    }
                    if (rightStrId != null) {
                        if (rightStrId.length == 1) {
                            Method rightOne = head.getClass().getDeclaredMethod("setRightOneText", String.class);
                            rightOne.invoke(head, rightStrId[0] == 0 ? null : act.getString(rightStrId[0]));

                        } else if (rightStrId.length == 2) {
                            Method rightOne = head.getClass().getDeclaredMethod("setRightOneText", String.class);
                            rightOne.invoke(head, rightStrId[0] == 0 ? null : act.getString(rightStrId[0]));

                            Method rightTwo = head.getClass().getDeclaredMethod("setRightTwoText", String.class);
                            rightTwo.invoke(head, rightStrId[1] == 0 ? null : act.getString(rightStrId[1]));
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
    }

    public View getView(){
        return view;
    }
}
