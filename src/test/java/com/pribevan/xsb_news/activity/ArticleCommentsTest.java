package com.pribevan.xsb_news.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void commentsAreListedLikedWrittenRepliedToAndDeletedByTheirAuthor() {
        registerOnThePassport("13800000033");
        app.signIn("13800000033");
        NewsDetailCommentActivity list = app.open(NewsDetailCommentActivity.class, app.route("/news/comment?id=1001", null));
        await(() -> list.adapter.getData() != null && list.adapter.getData().size() == 3);
        NewsCommentBean reply = list.adapter.getData().get(0);
        assertEquals("老张", reply.parent_nick_name);
        assertEquals("全部评论(44)", text(content(list), R.id.rtv_commentCount));

        // a like counts once
        View first = row(list, 0);
        StubServer.Request likeBefore = StubServer.lastRequest("comment/like");
        first.findViewById(R.id.itl_zan).performClick();
        await(() -> StubServer.lastRequest("comment/like") != likeBefore);
        assertEquals(reply.id, StubServer.lastRequest("comment/like").param("comment_id"));

        // writing: nothing to send while empty, the server refuses blanks, a comment is listed after a refresh
        click(list, R.id.rtv_comment);
        NewsReplyNewsDetailActivity write = app.next(list, NewsReplyNewsDetailActivity.class);
        assertFalse(write.findViewById(R.id.rtv_submit).isEnabled());
        type(write, R.id.et_content, "      ");
        click(write, R.id.rtv_submit);
        await(() -> "评论内容不能为空".equals(toast()));
        type(write, R.id.et_content, "支持重点项目建设");
        click(write, R.id.rtv_submit);
        await(write::isFinishing);
        assertEquals("评论成功", toast());
        list.onFlash();
        await(() -> list.adapter.getData().size() == 4);
        NewsCommentBean mine = list.adapter.getData().get(0);
        assertEquals("支持重点项目建设", mine.content);
        assertTrue(mine.own);

        // a reply to a comment names it
        row(list, 1).performClick();
        NewsReplyCommentActivity answer = app.next(list, NewsReplyCommentActivity.class);
        assertEquals("回复阿明:", ((EditText) answer.findViewById(R.id.et_content)).getHint().toString());
        type(answer, R.id.et_content, "说得对");
        click(answer, R.id.rtv_submit);
        await(answer::isFinishing);
        assertEquals("回复成功", toast());
        list.onFlash();
        await(() -> list.adapter.getData().size() == 5);
        assertEquals("同感，地铁站附近最堵。", list.adapter.getData().get(0).parent_content);

        // only one's own comment can be deleted, after a confirmation
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        row(list, 2).performLongClick();
        assertSame(before, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        row(list, 1).performLongClick();
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> list.adapter.getData().size() == 4);
        assertEquals("删除成功", toast());
        assertEquals(mine.id, StubServer.lastRequest("comment/delete").param("comment_id"));
    }

    /** the list's row of the comment at that position (the list has a header first) */
    private static View row(NewsDetailCommentActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.xrv_data);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getTag(R.id.xsb_view_tag_item) == list.adapter.getData().get(position)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + position);
    }
}
