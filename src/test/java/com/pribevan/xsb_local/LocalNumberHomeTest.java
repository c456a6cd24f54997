package com.pribevan.xsb_local;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;
import com.pribevan.xsb_news.activity.NewsLocalNumberSearchActivity;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalNumberHomeTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void aLocalNumbersHomeListsItsNewsAndIsFollowedWithItsPushSwitch() {
        NewsLocalNumberDetailActivity home = fromTheDirectory();
        await(() -> text(content(home), R.id.rtv_name).equals("西城发布") && home.findViewById(R.id.xrl_content) != null
                && ((RecyclerView) home.findViewById(R.id.xrl_content)).getChildCount() > 2);
        assertEquals("c201", StubServer.lastRequest("article/list").param("channel_id"));

        // following needs a login
        home.findViewById(R.id.rtv_attention).performClick();
        assertEquals("/loginregister/login", shadowOf(home).getNextStartedActivityForResult().intent.getData().getPath());
        registerOnThePassport("13800000041");
        app.signIn("13800000041");
        home.findViewById(R.id.rtv_attention).performClick();
        await(() -> "已关注".equals(text(content(home), R.id.rtv_attention)));
        assertEquals("201", StubServer.lastRequest("local_number/attention").param("ids"));
        Switch push = home.findViewById(R.id.sv_pushSwitch);
        assertTrue(push.isChecked());

        // the push switch is kept on the server
        push.setChecked(false);
        await(() -> "false".equals(StubServer.lastRequest("local_number/push").param("push")));
        NewsLocalNumberDetailActivity again = fromTheDirectory();
        await(() -> "已关注".equals(text(content(again), R.id.rtv_attention)));
        assertFalse(((Switch) again.findViewById(R.id.sv_pushSwitch)).isChecked());

        // shared, it is saved to the desktop (a pinned shortcut to this page); 了解详情 opens the help page
        click(again, com.pribevan.mvp.R.id.tv_right_one);
        RecyclerView actions = ((com.pribevan.dialog.ShareDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getBottomRecyclerView();
        com.pribevan.umeng_tools.ShareAndOAuthTest.frame(actions);
        row(actions, "保存到桌面").performClick();
        android.content.pm.ShortcutManager shortcuts = again.getSystemService(android.content.pm.ShortcutManager.class);
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("西城发布", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        dialogClick(com.pribevan.view.R.id.tv_right);
        assertEquals(StubServer.fileUrl("h5/add_shortcut.html"), shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void localNumbersAreSearchedByName() {
        NewsLocalNumberSearchActivity search = app.open(NewsLocalNumberSearchActivity.class, app.route(R.string.news_NewsLocalNumberSearchActivity, null, -1));
        EditText query = search.findViewById(R.id.rev_search);
        query.setText("发布");
        await(() -> StubServer.lastRequest("local_number/keyword_list") != null
                && ((RecyclerView) search.findViewById(R.id.xrv_keyWordSearch)).getAdapter().getItemCount() > 0);
        assertEquals("发布", StubServer.lastRequest("local_number/keyword_list").param("keyword"));
        // the one number whose name holds it, once
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.xrv_keyWordSearch)).getAdapter().getItemCount());
        search.onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> StubServer.lastRequest("search/list") != null && "发布".equals(StubServer.lastRequest("search/list").param("keyword")));
    }

    /** the directory's first local number, opened as the directory opens it */
    private NewsLocalNumberDetailActivity fromTheDirectory() {
        NewsLocalNumberListActivity directory = app.open(NewsLocalNumberListActivity.class, app.route(R.string.NewsLocalNumberListActivity, null, -1));
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = numbers(directory)) != null && list[0].getChildCount() > 1);
        View first = null;
        for (int i = 0; i < list[0].getChildCount() && first == null; i++) {
            first = "西城发布".equals(nameIn(list[0].getChildAt(i))) ? list[0].getChildAt(i) : null;
        }
        first.performClick();
        Intent open = shadowOf(directory).getNextStartedActivityForResult().intent;
        return app.open(NewsLocalNumberDetailActivity.class, open);
    }

    private static String nameIn(View row) {
        View name = row.findViewById(R.id.rtv_Name);
        return name instanceof android.widget.TextView ? ((android.widget.TextView) name).getText().toString() : null;
    }

    private static RecyclerView numbers(NewsLocalNumberListActivity directory) {
        for (Fragment page : directory.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewsLocalNumberListFragment && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.xrv_data);
            }
        }
        return null;
    }
}
