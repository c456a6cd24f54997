package com.pribevan.xsb_news.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {

    /** resets the click debounce and throttles that outlive a test */
    private final com.pribevan.xsb.loginregister.LoginTestSupport app = new com.pribevan.xsb.loginregister.LoginTestSupport();

    /** the home's host, a BaseActivity as MainActivity is */
    public static class Host extends com.pribevan.mvp.BaseActivity<com.pribevan.mvp.presenter.IBasePresenter> {
        @Override
        public void initView(com.pribevan.mvp.presenter.IBasePresenter presenter) {
        }
    }

    @Test
    public void theHomeLoadsItsChannelsAndTheFirstChannelsList() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        NewsFragment<?> home = new NewsFragment<>();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.mvp_news);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            names.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        assertEquals("推荐 本地 视频 直播 活动 ", names.toString());
        await(() -> list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getItemCount() > 20);

        // the live channel lists the live articles; the web channel opens its page
        pager.setCurrentItem(3);
        await(() -> live(home) != null && live(home).getView() != null
                && ((RecyclerView) live(home).getView().findViewById(R.id.rcv_content)).getAdapter() != null
                && ((RecyclerView) live(home).getView().findViewById(R.id.rcv_content)).getAdapter().getItemCount() > 3);
        pager.setCurrentItem(4);
        await(() -> webPage(home) != null && webPage(home).contains("/files/h5/bridge.html"));
        pager.setCurrentItem(0);
        idle();

        // the next page: the channel's last two articles, then no more
        int firstPage = list(home).getAdapter().getItemCount();
        tab(home).loadMore();
        await(() -> list(home).getAdapter().getItemCount() == firstPage + 2);

        // an item opens its article's route
        RecyclerView list = list(home);
        android.view.View item = null;
        for (int i = 0; i < list.getChildCount() && item == null; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() >= 0 && holder.itemView.findViewById(R.id.tv_title) != null) {
                item = holder.itemView;
            }
        }
        assertNotNull(item);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        item.performClick();
        android.content.Intent article = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(article);
        assertTrue(article.getDataString(), article.getData().getPath().matches("/news/(link|live)") && article.getData().getQueryParameter("id") != null);
    }

    @Test
    public void addingAChannelInTheEditorIsSavedAndShown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        NewsFragment<?> home = new NewsFragment<>();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.mvp_news);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);

        click(host, R.id.imb_editTab);
        EditNewTabFragment editor = home.getEditFragment();
        await(() -> editor.getView() != null && ((RecyclerView) editor.getView().findViewById(R.id.rlv_tabs)).getChildCount() > 7);
        RecyclerView tabs = editor.getView().findViewById(R.id.rlv_tabs);
        android.view.View science = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.view.View title = tabs.getChildAt(i).findViewById(R.id.id_channel_title);
            if (title instanceof android.widget.TextView && "科技".contentEquals(((android.widget.TextView) title).getText())) {
                science = title;
            }
        }
        assertNotNull(science);
        science.performClick();
        editor.dismiss();
        await(() -> pager.getAdapter().getCount() == 6);
        assertEquals("科技", pager.getAdapter().getPageTitle(5));
        assertNotNull(stub.server.StubServer.lastRequest("channel/batch_subscribe"));
    }

    @Test
    public void channelPagesOpenFromTheirRoutes() {
        com.pribevan.xsb_news.activity.NewsChannelActivity channel = app.open(com.pribevan.xsb_news.activity.NewsChannelActivity.class,
                app.route("/news/channel?name=科技&id=keji", null));
        assertEquals("科技", text(channel.titleView, com.pribevan.mvp.R.id.tv_title));
        await(() -> channelList(channel.getSupportFragmentManager(), R.id.xrv_data) > 2);

        // a tag's feed, and the local numbers' feed (recommendations while the account follows none)
        com.pribevan.xsb_news.activity.NewsChannelActivity tag = app.open(com.pribevan.xsb_news.activity.NewsChannelActivity.class,
                app.route("/news/channel?name=时政&code=shizheng&id=tuijian", null));
        await(() -> channelList(tag.getSupportFragmentManager(), R.id.xrv_data) > 2);
        assertEquals("shizheng", stub.server.StubServer.lastRequest("article/tag_list").param("channel_code"));
        com.pribevan.xsb_news.activity.NewsChannelActivity numbers = app.open(com.pribevan.xsb_news.activity.NewsChannelActivity.class,
                app.route("/news/local_number?name=地方号&id=difanghao", null));
        await(() -> stub.server.StubServer.lastRequest("local_number/article_list") != null
                && channelList(numbers.getSupportFragmentManager(), R.id.xrv_data) > 0);

        com.pribevan.xsb_news.activity.NewsChannelLiveActivity live = app.open(com.pribevan.xsb_news.activity.NewsChannelLiveActivity.class,
                app.route("/news/channel_live?name=直播&id=zhibo", null));
        await(() -> channelList(live.getSupportFragmentManager(), R.id.rcv_content) > 3);
    }

    private static int channelList(android.support.v4.app.FragmentManager fragments, int listId) {
        for (Fragment tab : fragments.getFragments()) {
            RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(listId);
            if (list != null && list.getAdapter() != null) {
                return list.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    private static NewsLiveTabFragment live(NewsFragment<?> home) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof NewsLiveTabFragment) {
                return (NewsLiveTabFragment) tab;
            }
        }
        return null;
    }

    /** the URL the web channel's page loaded */
    private static String webPage(NewsFragment<?> home) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof NewsTabWebFragment && ((NewsTabWebFragment) tab).getWebView() != null) {
                return org.robolectric.Shadows.shadowOf(((NewsTabWebFragment) tab).getWebView()).getLastLoadedUrl();
            }
        }
        return null;
    }

    private static NewsTabFragment tab(NewsFragment<?> home) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof NewsTabFragment && !(tab instanceof NewsLiveTabFragment) && tab.getView() != null
                    && tab.getUserVisibleHint()) {
                return (NewsTabFragment) tab;
            }
        }
        return null;
    }

    private static RecyclerView list(NewsFragment<?> home) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof NewsTabFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.xrv_data);
            }
        }
        return null;
    }
}
