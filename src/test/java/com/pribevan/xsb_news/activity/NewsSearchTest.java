package com.pribevan.xsb_news.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void hotWordsSuggestionsAndResultsComeFromTheServerAndAnEmptyQueryIsNotSent() {
        NewsSearch_NewActivity search = app.open(NewsSearch_NewActivity.class, app.route("/news/search", null));
        await(() -> count(search, R.id.xrv_hotSearch) > 0);

        EditText query = search.findViewById(R.id.rev_search);
        StubServer.Request before = StubServer.lastRequest("search/list");
        query.setText("  ");
        search.onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, null);
        idle();
        assertSame(before, StubServer.lastRequest("search/list"));

        query.setText("重点");
        await(() -> count(search, R.id.xrv_keyWordSearch) > 0);
        search.onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> search.listAdapter.getData() != null && !search.listAdapter.getData().isEmpty());
        assertEquals("重点", StubServer.lastRequest("search/list").param("keyword"));
        for (Object item : search.listAdapter.getData()) {
            assertTrue(((com.pribevan.xsb_news_common.bean.NewsBean) item).list_title.contains("重点"));
        }

        // the type filter: 视频 leaves none of them, 文章 brings the article back
        assertEquals("视频", filter(search, R.id.rtv_allType, 2));
        await(() -> "video".equals(StubServer.lastRequest("search/list").param("doc_type")));
        await(() -> search.findViewById(R.id.trv_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals("文章", filter(search, R.id.rtv_allType, 1));
        await(() -> search.listAdapter.getData() != null && search.listAdapter.getData().size() == 1);
        assertEquals("article", StubServer.lastRequest("search/list").param("doc_type"));

        // the query is kept in the history; clearing asks once more, then empties it
        assertEquals("重点", ((com.pribevan.xsb_news.presenter.NewsSearchPresenter) search.presenter).getSearchHistory().get(0).content);
        search.onClearHistory(true, null, null, 0);
        assertNotNull(((com.pribevan.xsb_news.presenter.NewsSearchPresenter) search.presenter).getSearchHistory());
        search.onClearHistory(true, null, null, 0);
        assertNull(((com.pribevan.xsb_news.presenter.NewsSearchPresenter) search.presenter).getSearchHistory());
    }

    /** picks the item at that position in the filter's pop-up list; the filter's text after */
    private static String filter(NewsSearchActivity<?> search, int filter, int position) {
        click(search, filter);
        android.view.View list = org.robolectric.Shadows.shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        ((RecyclerView) list.findViewById(R.id.rcl_newsSearchCondition)).getChildAt(position).performClick();
        return text(search.findViewById(android.R.id.content), filter);
    }

    private static int count(NewsSearchActivity<?> search, int listId) {
        RecyclerView list = search.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
