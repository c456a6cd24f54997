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
        assertEquals("推荐 头条 本地 视频 直播 活动 ", names.toString());
        await(() -> list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getItemCount() > 20);

        // the agent channel (头条) shows its page; the live channel lists the live articles; the web channel opens its page
        pager.setCurrentItem(1);
        await(() -> webPage(home, com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment.class) != null
                && webPage(home, com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment.class).contains("/files/h5/next.html"));
        pager.setCurrentItem(4);
        await(() -> live(home) != null && live(home).getView() != null
                && ((RecyclerView) live(home).getView().findViewById(R.id.rcv_content)).getAdapter() != null
                && ((RecyclerView) live(home).getView().findViewById(R.id.rcv_content)).getAdapter().getItemCount() > 3);
        pager.setCurrentItem(5);
        await(() -> webPage(home, NewsTabWebFragment.class) != null && webPage(home, NewsTabWebFragment.class).contains("/files/h5/bridge.html"));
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
        assertTrue(article.getDataString(), article.getData().getPath().matches("/news/(detail|link|live|video|photo|topic)") && article.getData().getQueryParameter("id") != null);
    }

    @Test
    public void addingAChannelInTheEditorIsSavedAndShown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        NewsFragment<?> home = new NewsFragment<>();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.mvp_news);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);

        click(host, R.id.imb_editTab);
        EditNewTabFragment editor = home.getEditFragment();
        await(() -> editor.getView() != null && ((RecyclerView) editor.getView().findViewById(R.id.rlv_tabs)).getChildCount() > 9);
        RecyclerView tabs = editor.getView().findViewById(R.id.rlv_tabs);
        android.view.View videos = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.view.View title = tabs.getChildAt(i).findViewById(R.id.id_channel_title);
            if (title instanceof android.widget.TextView && "随手拍".contentEquals(((android.widget.TextView) title).getText())) {
                videos = title;
            }
        }
        assertNotNull(videos);
        // the list settles first: a click reads its row's adapter position
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        videos.performClick();
        editor.dismiss();
        await(() -> pager.getAdapter().getCount() == 7);
        // a channel whose address is the video grid's shows the grid
        assertEquals("随手拍", pager.getAdapter().getPageTitle(6));
        pager.setCurrentItem(6);
        await(() -> tab(home, "随手拍") instanceof com.pribevan.community.fragment.CommunityVideoGridFragment);
        assertNotNull(stub.server.StubServer.lastRequest("channel/batch_subscribe"));
    }

    @Test
    public void theTitleBarShowsTheWeatherAndOpensItsRoutesAndTheFloatViewLoads() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        String files = stub.server.StubServer.fileUrl("");
        com.pribevan.mvp.news_title.MainTabBean bar = new com.pribevan.mvp.news_title.MainTabBean();
        bar.url = "/news/home";
        bar.title_name = "新闻";
        bar.searchType = 1;
        bar.weatherLocation = 1;
        bar.weather = new com.pribevan.mvp.news_title.WeatherDataBean();
        bar.weather.low_tmp = "15";
        bar.weather.high_tmp = "24";
        bar.weather.h5_share_url = files + "news/weather.html";
        bar.title_leftImgUrl = files + "news/img/p01.png";
        bar.title_leftUrl = "/news/channel?name=科技&id=keji";
        bar.title_rightText = "地方号";
        bar.title_rightUrl = "/news/local_number/list?isNeedLogin=true";
        NewsFragment<?> home = new NewsFragment<>();
        com.pribevan.mvp.news_title.NewsTitleUtils.getInstance().put(bar, home);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        assertEquals("15~24℃", text(home.getView(), R.id.rtv_tem));
        assertEquals(files + "news/weather.html", started(host, com.pribevan.mvp.R.id.ll_weatherView).getDataString());
        assertEquals("/news/search", started(host, com.pribevan.mvp.R.id.xShadow).getData().getPath());
        assertEquals("keji", started(host, com.pribevan.mvp.R.id.civ_titleLeft).getData().getQueryParameter("id"));
        // the right button needs a login first
        click(host, com.pribevan.mvp.R.id.ll_right);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals("/loginregister/login", login.intent.getData().getPath());
        assertEquals(11032, login.requestCode & 0xffff);

        // the home's float view shows its picture, which opens its page after a login
        com.pribevan.mvp.widget.HomeFloatView floating = home.getView().findViewById(com.pribevan.mvp.R.id.hfl_floatView);
        // its first request went out before this fresh install had a session (the splash makes it in the app): ask again
        ViewPager pager = home.getView().findViewById(R.id.mvp_news);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        home.getHomeFloatViewData();
        await(() -> floating.getVisibility() == android.view.View.VISIBLE && floating.vp_top.getAdapter() != null
                && floating.vp_top.findViewById(com.pribevan.mvp.R.id.img_item) != null);
        assertEquals(android.view.View.GONE, floating.vp_bottom.getVisibility());
        floating.vp_top.findViewById(com.pribevan.mvp.R.id.img_item).performClick();
        login = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals("/loginregister/login", login.intent.getData().getPath());
        assertTrue(home.jumpPath.endsWith("h5/next.html?isNeedLogin=true"));
    }

    /** the activity a click on the title bar's view starts */
    private static android.content.Intent started(Host host, int id) {
        click(host, id);
        org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        return org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aVideoInTheListPlaysInPlaceAndItsReadIsReported() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewsFragment<?> home = channel(host, 3, "视频");

        RecyclerView list = list(tab(home, "视频"));
        RecyclerView.ViewHolder video = null;
        for (int i = 0; i < list.getChildCount() && video == null; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            video = holder.itemView.findViewById(R.id.civ_pic_with_tag) != null ? holder : null;
        }
        assertNotNull(video);
        com.pribevan.xsb_news_common.bean.NewsBean bean = null;
        for (com.pribevan.xsb_news_common.bean.NewsBean item : tab(home, "视频").mAdapter.getData()) {
            bean = text(video.itemView, R.id.tv_title).equals(item.list_title) ? item : bean;
        }
        assertNotNull(bean);
        final String id = bean.id;
        // on Wi-Fi (on mobile data the player first asks to go on)
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        video.itemView.findViewById(R.id.civ_pic_with_tag).performClick();
        android.view.View root = video.itemView.getRootView();
        await(() -> root.findViewById(R.id.pv_playerView) != null);
        com.pribevan.video.VideoPlayerView player = root.findViewById(R.id.pv_playerView);
        assertEquals(bean.video_url, player.getPath());

        // the renderer's first frame (no decoder here) makes the read report
        java.lang.reflect.Field frames = com.pribevan.video.VideoPlayerView.class.getDeclaredField("videoListener");
        frames.setAccessible(true);
        ((com.google.android.exoplayer2.video.VideoListener) frames.get(player)).onRenderedFirstFrame();
        await(() -> stub.server.StubServer.lastRequest("article/read") != null
                && id.equals(stub.server.StubServer.lastRequest("article/read").param("id")));
    }

    @Test
    public void theLocalChannelsModulesOpenTheirListTheirVideosAndANewTopic() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewsFragment<?> home = channel(host, 2, "本地");
        RecyclerView list = list(tab(home, "本地"));

        // the articles' module: four pictures, an article opens its page, the module its list
        RecyclerView articles = module(list, "NewsHorizontalLayoutViewHolder").findViewById(R.id.xrv_item_news);
        assertEquals(4, articles.getAdapter().getItemCount());
        articles.getChildAt(0).performClick();
        assertEquals("1101", org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getData().getQueryParameter("id"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        module(list, "NewsHorizontalLayoutViewHolder").performClick();
        android.content.Intent more = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("/news/horizontal_list", more.getData().getPath());
        assertEquals("1110", more.getData().getQueryParameter("articleId"));

        // the new topic opens its page
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        module(list, null, "专题：城市书房").performClick();
        assertEquals("/news/topic_new", org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getData().getPath());

        // the videos' module opens the videos at the one picked
        RecyclerView videos = module(list, "NewsVideoHorizontalLayoutViewHolder").findViewById(R.id.xrv_item_news);
        await(() -> videos.getChildCount() > 1);
        videos.getChildAt(1).performClick();
        android.content.Intent row = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.pribevan.community.activity.CommunityVideoHorizontalListActivity.class.getName(),
                host.getPackageManager().resolveActivity(row, 0).activityInfo.name);
    }

    /** the home in the host, showing the channel at that position once its list is in */
    private static NewsFragment<?> channel(Host host, int position, String name) {
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        NewsFragment<?> home = new NewsFragment<>();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = home.getView().findViewById(R.id.mvp_news);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        pager.setCurrentItem(position);
        await(() -> tab(home, name) != null && list(tab(home, name)).getChildCount() > 1);
        return home;
    }

    /** the list's row (scrolled to) its view holder shows, or that shows the text */
    private static android.view.View module(RecyclerView list, String holder, String... text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View row = list.getChildAt(i);
                if (text.length == 0 ? list.getChildViewHolder(row).getClass().getSimpleName().equals(holder) : find(row, text[0]) != null) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row of " + holder);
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

    /** the URL the web page of a channel of that kind loaded */
    private static String webPage(NewsFragment<?> home, Class<? extends NewsTabFragment> kind) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(tab) && ((NewsTabFragment) tab).getWebView() != null) {
                return org.robolectric.Shadows.shadowOf(((NewsTabFragment) tab).getWebView()).getLastLoadedUrl();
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

    private static NewsTabFragment tab(NewsFragment<?> home, String name) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof NewsTabFragment && tab.getView() != null && name.equals(((NewsTabFragment) tab).getTab().name)) {
                return (NewsTabFragment) tab;
            }
        }
        return null;
    }

    private static RecyclerView list(NewsTabFragment tab) {
        return tab.getView().findViewById(R.id.xrv_data);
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
