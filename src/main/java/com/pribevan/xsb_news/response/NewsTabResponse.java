/*
 * Holds a user's channel tabs split into focus and unFocus lists, and implements Copyable through
 * clone. The clone starts from super.clone and then sets both list fields to the results of
 * ViewUtils.copyList, so the copy does not share the original list fields directly. If cloning
 * fails, the stack trace is printed through ThrowableExtension and null is returned, so callers
 * must handle a null result.
 */
package com.pribevan.xsb_news.response;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.commone.callback.Copyable;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

public class NewsTabResponse extends BaseResponse implements Copyable {
    public List<NewsTab> unFocus;
    public List<NewsTab> focus;

    @Override
    public String toString() {
        // Prints both lists, which relies on NewsTab's own toString for the entries.
        return "NewsTabResponse{" +
            "unFocus=" + unFocus +
            ", focus=" + focus +
            '}';
    }

    @Override
    public NewsTabResponse clone() {
        NewsTabResponse newsTabResponse = null;
        try {
            // Both lists are replaced after the base clone. Without this step the copy would hold
            // the same list references as the original.
            newsTabResponse = (NewsTabResponse) super.clone();
            newsTabResponse.focus = ViewUtils.copyList(focus);
            newsTabResponse.unFocus = ViewUtils.copyList(unFocus);
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return newsTabResponse;
    }
}
