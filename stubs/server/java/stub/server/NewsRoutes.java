package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The news home: channels (data/news/channels.json) and each account's subscription to them, the articles
 * (data/news/articles.json) of a channel, of a tag, of local numbers (data/local_numbers.json) and the live ones,
 * paged the way the app pages (start is the sort_number of the last item it holds), the reads counted, and the
 * weather of a city (data/news/weather.json). Pictures and videos are seed files served under /files/.
 */
final class NewsRoutes {

    /** the app asks for the next page while a page is full: ViewUtils.hasMore is size >= 20 */
    static final int PAGE_SIZE = 20;
    /** the articles' minutes_ago count back from here */
    private static final long STARTED = System.currentTimeMillis();
    /** the seed's list styles and the list_type NewsBeanListAdapter shows each with */
    private static final Map<String, Integer> LIST_TYPES = new HashMap<>();
    /** live_status as the live list groups them: 正在直播, 直播预告, 直播回顾, 直播结束 */
    private static final List<Integer> LIVE_ORDER = Arrays.asList(1, 2, 0, 3);
    /** reads counted by article/read, by article id (added to the seed's reads) */
    private static final Map<String, AtomicLong> READS = new ConcurrentHashMap<>();
    private static final String LINK_PATH = "/news/link?id=";
    private static final String DETAIL_PATH = "/news/detail?id=";
    /** the routes of the article screens by style (data/news/articles.json) */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("live", "/news/live?id=");
        PATHS.put("link", LINK_PATH);
        PATHS.put("video", "/news/video?id=");
        PATHS.put("photo", "/news/photo?id=");
        PATHS.put("topic", "/news/topic?id=");
        PATHS.put("album", "/news/video_album?id=");
        PATHS.put("topic_new", "/news/topic_new?id=");
        PATHS.put("horizontal", "/news/horizontal_list?type=1&articleId=");
        LIST_TYPES.put("no_pic", 1);
        LIST_TYPES.put("one_pic", 2);
        LIST_TYPES.put("three_pics", 3);
        LIST_TYPES.put("big_pic", 4);
        LIST_TYPES.put("live", 107);
        LIST_TYPES.put("video", 108);
        LIST_TYPES.put("photo", 3);
        LIST_TYPES.put("topic", 4);
        LIST_TYPES.put("link", 1);
        LIST_TYPES.put("album", 4);
        LIST_TYPES.put("topic_new", 4);
        LIST_TYPES.put("horizontal", 5);
        LIST_TYPES.put("videos", 220);
    }

    private NewsRoutes() {
    }

    static void register() {
        registerSearch();
        StubServer.ROUTES.put("channel/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                List<List<JSONObject>> split = split(request.account, channels());
                JSONObject data = new JSONObject();
                data.put("focus", tabs(split.get(0)));
                data.put("unFocus", tabs(split.get(1)));
                return data;
            }
        });
        StubServer.ROUTES.put("channel/batch_subscribe", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                List<String> focus = tabIds(request.param("focus"));
                List<String> others = tabIds(request.param("unFocus"));
                if (focus.isEmpty() && others.isEmpty()) {
                    throw new StubServer.ApiError(1, "频道不能为空");
                }
                Map<String, JSONObject> channels = byId(channels());
                for (String id : focus) {
                    if (!channels.containsKey(id)) {
                        throw new StubServer.ApiError(1, "频道不存在");
                    }
                }
                for (String id : others) {
                    JSONObject channel = channels.get(id);
                    if (channel == null) {
                        throw new StubServer.ApiError(1, "频道不存在");
                    }
                    if (focus.contains(id)) {
                        throw new StubServer.ApiError(1, "频道不能既订阅又不订阅");
                    }
                    if (channel.getBooleanValue("fixed")) {
                        throw new StubServer.ApiError(1, channel.getString("name") + "频道不能取消订阅");
                    }
                }
                synchronized (request.account) {
                    request.account.subscribedChannels = Collections.unmodifiableList(focus);
                    request.account.otherChannels = Collections.unmodifiableList(others);
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("article/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String channelId = request.param("channel_id");
                JSONObject channel = channel(channelId);
                if (channel == null) {
                    // a local number's page (NewsLocalNumberDetailActivity) lists it by its related channel
                    JSONObject number = localNumbers().get(channelId);
                    if (number != null) {
                        return localNumberList(request, number);
                    }
                    throw new StubServer.ApiError(1, "频道不存在");
                }
                String id = channel.getString("id");
                Articles articles = new Articles();
                JSONObject data = articles.page(request, articles.where(a -> in(a, "channels", id) && !in(a, "focus", id)),
                        PAGE_SIZE);
                data.put("channel", tab(channel));
                if (isEmpty(request.param("start"))) {
                    JSONArray banners = new JSONArray();
                    for (JSONObject article : articles.where(a -> in(a, "focus", id))) {
                        banners.add(articles.banner(article, request.account));
                    }
                    data.put("focus_list", banners);
                }
                return data;
            }
        });
        StubServer.ROUTES.put("article/tag_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String code = request.required("channel_code", "缺少标签");
                Articles articles = new Articles();
                String name = articles.tags.getString(code);
                if (name == null) {
                    throw new StubServer.ApiError(1, "标签不存在");
                }
                // a tab of a channel (NewsTabFactory's /news/channel?code=&id=) keeps to that channel's articles
                JSONObject channel = channel(request.param("channel_id"));
                String channelId = channel == null ? null : channel.getString("id");
                JSONObject data = articles.page(request, articles.where(a -> code.equals(a.getString("channel_code"))
                        && (channelId == null || in(a, "channels", channelId))), PAGE_SIZE);
                JSONObject tab = channel == null ? new JSONObject() : tab(channel);
                if (channel == null) {
                    tab.put("id", code);
                    tab.put("name", name);
                    tab.put("nav_type", "channel");
                    tab.put("enabled", true);
                }
                tab.put("code", code);
                data.put("channel", tab);
                return data;
            }
        });
        StubServer.ROUTES.put("local_number/article_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Map<String, JSONObject> numbers = localNumbers();
                JSONObject number = numbers.get(request.param("channel_id"));
                if (number != null) {
                    return localNumberList(request, number);
                }
                // the home's local number tab (channel_id is the tab's address): the numbers the account follows
                JSONObject tab = new JSONObject();
                tab.put("id", "local_number");
                tab.put("name", "地方号");
                tab.put("nav_type", "channel");
                tab.put("nav_parameter", request.param("channel_id"));
                tab.put("enabled", true);
                tab.put("place_number_parent_name", "地方号");
                Set<String> followed = request.account.localNumbers;
                JSONObject data;
                if (followed.isEmpty()) {
                    // nothing followed yet: the numbers to follow instead of articles
                    JSONArray recommend = new JSONArray();
                    for (JSONObject each : new LinkedHashSet<>(numbers.values())) {
                        recommend.add(localNumberBean(each, request.account));
                    }
                    data = new JSONObject();
                    data.put("recommend_list", recommend);
                    data.put("article_list", new JSONArray());
                    data.put("end", true);
                    data.put("time_stamp", String.valueOf(System.currentTimeMillis()));
                } else {
                    Articles articles = new Articles();
                    List<JSONObject> followedArticles = articles.where(a -> a.containsKey("local_number")
                            && followed.contains(a.getString("local_number")));
                    data = articles.page(request, followedArticles, PAGE_SIZE);
                    if (isEmpty(request.param("start"))) {
                        JSONArray children = new JSONArray();
                        for (JSONObject each : new LinkedHashSet<>(numbers.values())) {
                            if (followed.contains(each.getString("id"))) {
                                children.add(localNumberBean(each, request.account));
                            }
                        }
                        data.put("channel_children", children);
                    }
                }
                data.put("channel", tab);
                return data;
            }
        });
        StubServer.ROUTES.put("article/live_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the live tab names its channel in its address (?id=); another id lists every live
                JSONObject channel = channel(request.param("channel_id"));
                String channelId = channel == null ? null : channel.getString("id");
                Articles articles = new Articles();
                List<JSONObject> lives = articles.where(a -> "live".equals(a.getString("style"))
                        && (channelId == null || in(a, "channels", channelId)));
                // grouped by status (the list's sticky headers), newest first within a group (sort is stable)
                lives.sort(Comparator.comparingInt(a -> LIVE_ORDER.indexOf(a.getJSONObject("live").getIntValue("status"))));
                int size = number(request.param("size"), PAGE_SIZE, "size参数错误");
                JSONObject data = articles.page(request, lives, Math.max(1, Math.min(50, size)));
                data.put("channel", channel == null ? null : tab(channel));
                return data;
            }
        });
        StubServer.ROUTES.put("article/read", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String id = request.required("id", "缺少稿件id");
                Articles articles = new Articles();
                JSONObject article = articles.byId.get(id);
                if (article == null) {
                    throw new StubServer.ApiError(1, "稿件不存在");
                }
                READS.computeIfAbsent(id, key -> new AtomicLong()).incrementAndGet();
                request.account.readArticles.add(id);
                long reads = reads(article);
                JSONObject data = new JSONObject();
                data.put("id", id);
                data.put("read_count", reads);
                data.put("read_count_general", general(reads));
                return data;
            }
        });
        StubServer.ROUTES.put("home_float/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                return JSON.parseObject(expand(StubServer.data("news/float.json")));
            }
        });
    }

    /** a city's weather as the title bar shows it (WeatherDataBean, data/news/weather.json); null where there is none */
    static JSONObject weather(String cityId) {
        JSONObject seed = JSON.parseObject(StubServer.data("news/weather.json"));
        JSONArray cities = seed.getJSONArray("cities");
        JSONObject city = null;
        for (int i = 0; i < cities.size() && city == null; i++) {
            if (cities.getJSONObject(i).getString("city_id").equals(cityId)) {
                city = cities.getJSONObject(i);
            }
        }
        if (city == null) {
            return null;
        }
        JSONObject kind = seed.getJSONObject("logos").getJSONObject(city.getString("weather"));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String day = StubServer.fileUrl(kind.getString("day"));
        String night = StubServer.fileUrl(kind.getString("night"));
        JSONObject data = new JSONObject();
        data.put("high_tmp", city.getString("high_tmp"));
        data.put("low_tmp", city.getString("low_tmp"));
        data.put("weather_logo_day", day);
        data.put("weather_logo_night", night);
        data.put("weather_logo_url", hour >= 6 && hour < 18 ? day : night);
        data.put("h5_share_url", StubServer.fileUrl("news/weather.html") + "?city=" + encode(city.getString("name"))
                + "&weather=" + encode(kind.getString("text")) + "&high=" + city.getString("high_tmp")
                + "&low=" + city.getString("low_tmp"));
        return data;
    }

    /** how often each keyword was searched: the hot words */
    private static final Map<String, AtomicLong> SEARCHES = new ConcurrentHashMap<>();

    /**
     * Search: hot words (the most searched keywords, the seed's tags before any search), suggestions from the
     * titles or the local numbers' names, titles holding the keyword filtered by type, time and channel, and the
     * filters themselves.
     */
    private static void registerSearch() {
        StubServer.ROUTES.put("search/hot", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                Map<String, Long> counts = new HashMap<>();
                JSONObject tags = new Articles().tags;
                for (String tag : tags.keySet()) {
                    counts.put(tags.getString(tag), 0L);
                }
                for (Map.Entry<String, AtomicLong> searched : SEARCHES.entrySet()) {
                    counts.put(searched.getKey(), searched.getValue().get());
                }
                List<Map.Entry<String, Long>> ranked = new ArrayList<>(counts.entrySet());
                ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
                JSONArray words = new JSONArray();
                for (Map.Entry<String, Long> word : ranked.subList(0, Math.min(10, ranked.size()))) {
                    JSONObject bean = new JSONObject();
                    bean.put("id", words.size() + 1);
                    bean.put("content", word.getKey());
                    bean.put("sort_number", word.getValue());
                    words.add(bean);
                }
                JSONObject data = new JSONObject();
                data.put("hot_word_list", words);
                return data;
            }
        });
        StubServer.ROUTES.put("search/keyword_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String keyword = keyword(request);
                JSONArray suggestions = new JSONArray();
                for (JSONObject article : new Articles().where(a -> a.getString("title").contains(keyword))) {
                    if (suggestions.size() < 10) {
                        suggestions.add(article.getString("title"));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("suggestions", suggestions);
                return data;
            }
        });
        StubServer.ROUTES.put("local_number/keyword_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String keyword = keyword(request);
                JSONArray suggestions = new JSONArray();
                // each number once (the map holds it under its id and its channel's)
                for (JSONObject number : new LinkedHashSet<>(localNumbers().values())) {
                    if (number.getString("name").contains(keyword)) {
                        suggestions.add(number.getString("name"));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("suggestions", suggestions);
                return data;
            }
        });
        StubServer.ROUTES.put("search/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String keyword = keyword(request);
                if (isEmpty(request.param("from"))) {
                    SEARCHES.computeIfAbsent(keyword, k -> new AtomicLong()).incrementAndGet();
                }
                String type = request.param("doc_type");
                String channel = request.param("nav_parameter");
                String day = request.param("day_code");
                long since = "today".equals(day) ? 24 * 60 : "week".equals(day) ? 7 * 24 * 60 : Long.MAX_VALUE;
                Articles articles = new Articles();
                List<JSONObject> found = articles.where(a -> a.getString("title").contains(keyword)
                        && (isEmpty(type) || type.equals("video".equals(a.getString("style")) || "live".equals(a.getString("style"))
                        ? a.getString("style") : "article"))
                        && (isEmpty(channel) || in(a, "channels", channel))
                        && a.getLongValue("minutes_ago") <= since);
                int from = number(request.param("from"), 0, "from参数错误");
                int to = Math.min(found.size(), from + PAGE_SIZE);
                JSONArray list = new JSONArray();
                for (JSONObject article : found.subList(Math.min(from, to), to)) {
                    list.add(articles.bean(article, request.account));
                }
                JSONObject data = new JSONObject();
                data.put("article_list", list);
                data.put("end", to >= found.size());
                data.put("time_stamp", String.valueOf(System.currentTimeMillis()));
                return data;
            }
        });
        StubServer.ROUTES.put("search/conditions", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("doc_types", JSON.parseArray("[{\"type_code\":\"\",\"desc\":\"全部类型\"},"
                        + "{\"type_code\":\"article\",\"desc\":\"文章\"},{\"type_code\":\"video\",\"desc\":\"视频\"},"
                        + "{\"type_code\":\"live\",\"desc\":\"直播\"}]"));
                data.put("search_times", JSON.parseArray("[{\"day_code\":\"\",\"day_desc\":\"全部时间\"},"
                        + "{\"day_code\":\"today\",\"day_desc\":\"一天内\"},{\"day_code\":\"week\",\"day_desc\":\"一周内\"}]"));
                JSONArray navs = JSON.parseArray("[{\"name\":\"全部频道\",\"nav_type\":\"\",\"nav_parameter\":\"\"}]");
                for (Object item : channels()) {
                    JSONObject channel = (JSONObject) item;
                    JSONObject nav = new JSONObject();
                    nav.put("name", channel.getString("name"));
                    nav.put("nav_type", channel.getString("nav_type"));
                    nav.put("nav_parameter", channel.getString("id"));
                    navs.add(nav);
                }
                data.put("app_nav", navs);
                return data;
            }
        });
    }

    private static String keyword(StubServer.Request request) throws StubServer.ApiError {
        String keyword = request.param("keyword");
        if (isEmpty(keyword)) {
            throw new StubServer.ApiError(1, "请输入搜索内容");
        }
        return keyword.trim();
    }

    // ---- channels

    /** the seed's channels, each with its place (sort_number) */
    private static JSONArray channels() {
        JSONArray channels = JSON.parseObject(StubServer.data("news/channels.json")).getJSONArray("channels");
        for (int i = 0; i < channels.size(); i++) {
            channels.getJSONObject(i).put("sort_number", String.valueOf(i + 1));
        }
        return channels;
    }

    private static Map<String, JSONObject> byId(JSONArray channels) {
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        for (int i = 0; i < channels.size(); i++) {
            byId.put(channels.getJSONObject(i).getString("id"), channels.getJSONObject(i));
        }
        return byId;
    }

    /** the channel a request names: its id, or its nav_parameter (what the app's tabs send as channel_id) */
    private static JSONObject channel(String id) {
        if (isEmpty(id)) {
            return null;
        }
        JSONArray channels = channels();
        for (int i = 0; i < channels.size(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (id.equals(channel.getString("id")) || id.equals(navParameter(channel))) {
                return channel;
            }
        }
        // the tabs of the local cities and areas (AreaRoutes)
        return AreaRoutes.channel(id);
    }

    /**
     * the account's subscribed channels and the others, in its order; channels it never saved (and every channel
     * before it saves) go by the seed's default
     */
    private static List<List<JSONObject>> split(Store.Account account, JSONArray channels) {
        Map<String, JSONObject> rest = byId(channels);
        List<JSONObject> focus = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        synchronized (account) {
            if (account.subscribedChannels != null) {
                for (String id : account.subscribedChannels) {
                    if (rest.containsKey(id)) {
                        focus.add(rest.remove(id));
                    }
                }
                for (String id : account.otherChannels) {
                    if (rest.containsKey(id)) {
                        others.add(rest.remove(id));
                    }
                }
            }
        }
        for (JSONObject channel : rest.values()) {
            (channel.getBooleanValue("subscribed") || channel.getBooleanValue("fixed") ? focus : others).add(channel);
        }
        return Arrays.asList(focus, others);
    }

    private static JSONArray tabs(List<JSONObject> channels) {
        JSONArray tabs = new JSONArray();
        for (JSONObject channel : channels) {
            tabs.add(tab(channel));
        }
        return tabs;
    }

    /** NewsTab: a fixed channel is "collapsed" (the channel editor neither drags nor removes it) */
    static JSONObject tab(JSONObject channel) {
        JSONObject tab = new JSONObject();
        tab.put("id", channel.getString("id"));
        tab.put("name", channel.getString("name"));
        tab.put("nav_type", channel.getString("nav_type"));
        tab.put("nav_parameter", navParameter(channel));
        tab.put("collapsed", channel.getBooleanValue("fixed"));
        tab.put("enabled", true);
        tab.put("sort_number", channel.getString("sort_number"));
        return tab;
    }

    /** {host} is this server, {files} the address seed files are served at */
    private static String navParameter(JSONObject channel) {
        return expand(channel.getString("nav_parameter"));
    }

    static String expand(String value) {
        return value == null ? null : value.replace("{files}", StubServer.fileUrl(""))
                .replace("{host}", "http://localhost:" + StubServer.port());
    }

    /** the ids of a list of NewsTab the app sends as JSON (empty when the list was) */
    private static List<String> tabIds(String json) throws StubServer.ApiError {
        Set<String> ids = new LinkedHashSet<>();
        if (!isEmpty(json)) {
            try {
                JSONArray tabs = JSON.parseArray(json);
                for (int i = 0; i < tabs.size(); i++) {
                    Object tab = tabs.get(i);
                    String id = tab instanceof JSONObject ? ((JSONObject) tab).getString("id") : String.valueOf(tab);
                    if (isEmpty(id)) {
                        throw new StubServer.ApiError(1, "频道数据格式错误");
                    }
                    ids.add(id);
                }
            } catch (JSONException | ClassCastException e) {
                throw new StubServer.ApiError(1, "频道数据格式错误");
            }
        }
        return new ArrayList<>(ids);
    }

    // ---- local numbers

    /** the local numbers of data/local_numbers.json by id and by related channel id, with their classification */
    private static Map<String, JSONObject> localNumbers() {
        Map<String, JSONObject> numbers = new LinkedHashMap<>();
        JSONArray classifications = JSON.parseObject(StubServer.data("local_numbers.json"))
                .getJSONArray("local_number_classfications");
        for (int i = 0; i < classifications.size(); i++) {
            JSONObject classification = classifications.getJSONObject(i);
            JSONArray children = classification.getJSONArray("place_number_child_dto");
            for (int j = 0; j < children.size(); j++) {
                JSONObject number = children.getJSONObject(j);
                number.put("classification", classification.getString("name"));
                numbers.put(number.getString("id"), number);
                numbers.put(number.getString("related_channel_id"), number);
            }
        }
        return numbers;
    }

    /** NewsLocalNumberBean, with its picture and share page and the account's attention and push */
    static JSONObject localNumberBean(JSONObject number, Store.Account account) {
        JSONObject bean = new JSONObject();
        for (String key : new String[]{"id", "name", "synopsis", "related_channel_id", "channel_name", "local_url"}) {
            bean.put(key, number.getString(key));
        }
        bean.put("url", expand(number.getString("url")));
        bean.put("share_url", StubServer.fileUrl("h5/next.html?local_number=" + number.getString("id")));
        boolean attention = account.localNumbers.contains(number.getString("id"));
        bean.put("attention", attention);
        bean.put("push", account.pushedLocalNumbers.contains(number.getString("id")));
        return bean;
    }

    /** one local number's articles; its first page carries the number (channel_children) */
    private static JSONObject localNumberList(StubServer.Request request, JSONObject number) throws StubServer.ApiError {
        String id = number.getString("id");
        Articles articles = new Articles();
        JSONObject data = articles.page(request, articles.where(a -> id.equals(a.getString("local_number"))), PAGE_SIZE);
        JSONObject tab = new JSONObject();
        tab.put("id", number.getString("related_channel_id"));
        tab.put("name", number.getString("name"));
        tab.put("nav_type", "channel");
        tab.put("nav_parameter", number.getString("related_channel_id"));
        tab.put("enabled", true);
        tab.put("place_number_parent_name", number.getString("classification"));
        data.put("channel", tab);
        if (isEmpty(request.param("start"))) {
            JSONArray children = new JSONArray();
            children.add(localNumberBean(number, request.account));
            data.put("channel_children", children);
        }
        return data;
    }

    // ---- articles

    /** the seed's articles, newest first, and what their beans need */
    static final class Articles {
        final List<JSONObject> all = new ArrayList<>();
        final Map<String, JSONObject> byId = new HashMap<>();
        final JSONObject tags;
        final Map<String, JSONObject> channels = byId(channels());
        final Map<String, JSONObject> numbers = localNumbers();

        Articles() {
            JSONObject seed = JSON.parseObject(StubServer.data("news/articles.json"));
            tags = seed.getJSONObject("tags");
            JSONArray articles = seed.getJSONArray("articles");
            for (int i = 0; i < articles.size(); i++) {
                all.add(articles.getJSONObject(i));
                byId.put(articles.getJSONObject(i).getString("id"), articles.getJSONObject(i));
            }
            all.sort(Comparator.<JSONObject>comparingLong(NewsRoutes::publishedAt).reversed());
        }

        List<JSONObject> where(Predicate<JSONObject> filter) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : all) {
                if (filter.test(article)) {
                    found.add(article);
                }
            }
            return found;
        }

        /**
         * the page after the item whose sort_number is the request's start (the first page without start), as
         * NewsListResponse: article_list, and end when nothing follows
         */
        JSONObject page(StubServer.Request request, List<JSONObject> articles, int size) throws StubServer.ApiError {
            String start = request.param("start");
            int from = 0;
            if (!isEmpty(start)) {
                from = -1;
                for (int i = 0; i < articles.size() && from < 0; i++) {
                    if (start.equals(sortNumber(articles.get(i)))) {
                        from = i + 1;
                    }
                }
                if (from < 0) {
                    // an item no longer listed: what is older than it
                    long before;
                    try {
                        before = Long.parseLong(start.trim());
                    } catch (NumberFormatException e) {
                        throw new StubServer.ApiError(1, "start参数错误");
                    }
                    from = articles.size();
                    for (int i = articles.size() - 1; i >= 0 && publishedAt(articles.get(i)) < before; i--) {
                        from = i;
                    }
                }
            }
            int to = Math.min(articles.size(), from + size);
            JSONArray list = new JSONArray();
            for (JSONObject article : articles.subList(from, to)) {
                list.add(bean(article, request.account));
            }
            JSONObject data = new JSONObject();
            data.put("article_list", list);
            data.put("end", to >= articles.size());
            data.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            return data;
        }

        /** NewsBean */
        JSONObject bean(JSONObject article, Store.Account account) {
            String id = article.getString("id");
            String style = article.getString("style");
            String home = article.getJSONArray("channels").getString(0);
            JSONObject bean = new JSONObject();
            bean.put("id", id);
            bean.put("mlf_id", id);
            bean.put("list_title", article.getString("title"));
            bean.put("doc_title", article.getString("title"));
            bean.put("summary", article.getString("summary"));
            bean.put("list_type", LIST_TYPES.get(style));
            bean.put("doc_type", 0);
            bean.put("list_pics", pictures(article));
            bean.put("list_tag", article.getString("tag"));
            bean.put("url", url(article));
            bean.put("channel_id", home);
            bean.put("channel_name", channels.containsKey(home) ? channels.get(home).getString("name") : null);
            bean.put("channel_code", article.getString("channel_code"));
            long published = publishedAt(article);
            bean.put("published_at", published);
            bean.put("sort_number", sortNumber(article));
            long reads = reads(article);
            long likes = ArticleRoutes.likes(article);
            long comments = ArticleRoutes.comments(article);
            bean.put("read_count", reads);
            bean.put("read_count_general", general(reads));
            bean.put("like_count", likes);
            bean.put("like_count_general", likes == 0 ? null : general(likes));
            bean.put("comment_count", comments);
            bean.put("comment_count_general", comments == 0 ? null : general(comments));
            bean.put("comment_level", 1);
            bean.put("mark_read", account.readArticles.contains(id) ? 1 : 0);
            JSONObject video = article.getJSONObject("video");
            if (video != null) {
                byte[] file = StubServer.dataBytes(video.getString("file"));
                bean.put("video_url", StubServer.fileUrl(video.getString("file")));
                bean.put("video_duration", video.getLongValue("duration"));
                bean.put("video_size", file == null ? 0 : file.length);
            }
            if (article.containsKey("articles")) {
                JSONArray column = new JSONArray();
                for (Object each : article.getJSONArray("articles")) {
                    column.add(bean(byId.get(String.valueOf(each)), account));
                }
                bean.put("column_news_list", column);
            }
            if (article.containsKey("forum")) {
                bean.put("video_news_list", ForumRoutes.videos(article.getString("forum"), account));
            }
            JSONObject live = article.getJSONObject("live");
            if (live != null) {
                int status = live.getIntValue("status");
                bean.put("live_status", status);
                if (status == 2) {
                    Date starts = new Date(STARTED + live.getLongValue("starts_in_minutes") * 60_000L);
                    bean.put("live_notice", new SimpleDateFormat("MM月dd日 HH:mm 开播", Locale.CHINA).format(starts));
                }
            }
            JSONObject number = numbers.get(article.getString("local_number"));
            if (number != null) {
                // a local number's article shows the number's name where the time goes (NewsCommonUtils.isDiFangHao)
                bean.put("category_code", "difanghao");
                bean.put("place_number_name", number.getString("name"));
            }
            return bean;
        }

        /** NewsBeanBanner */
        JSONObject banner(JSONObject article, Store.Account account) {
            JSONObject bean = bean(article, account);
            JSONObject banner = new JSONObject();
            banner.put("id", Long.parseLong(article.getString("id")));
            banner.put("mlf_id", Integer.parseInt(article.getString("id")));
            banner.put("title", article.getString("title"));
            banner.put("description", article.getString("summary"));
            banner.put("channel_id", bean.getString("channel_id"));
            banner.put("channel_name", bean.getString("channel_name"));
            banner.put("read_count_general", bean.getString("read_count_general"));
            banner.put("like_count_general", bean.getString("like_count_general"));
            banner.put("comment_count_general", bean.getString("comment_count_general"));
            JSONArray pictures = bean.getJSONArray("list_pics");
            banner.put("image_url", pictures.isEmpty() ? null : pictures.getString(0));
            banner.put("url", bean.getString("url"));
            banner.put("doc_type", 0);
            banner.put("tag", article.getString("tag"));
            return banner;
        }
    }

    static JSONArray pictures(JSONObject article) {
        JSONArray pictures = new JSONArray();
        JSONArray files = article.getJSONArray("pics");
        for (int i = 0; files != null && i < files.size(); i++) {
            pictures.add(StubServer.fileUrl(files.getString(i)));
        }
        return pictures;
    }

    /** where the app opens an article: its screen's route by the article's style, else the article page */
    private static String url(JSONObject article) {
        String path = PATHS.get(article.getString("style"));
        return (path == null ? DETAIL_PATH : path) + article.getString("id");
    }

    private static long publishedAt(JSONObject article) {
        return STARTED - article.getLongValue("minutes_ago") * 60_000L;
    }

    private static String sortNumber(JSONObject article) {
        return String.valueOf(publishedAt(article));
    }

    /** the seed's reads and those counted since */
    private static long reads(JSONObject article) {
        AtomicLong counted = READS.get(article.getString("id"));
        return article.getLongValue("reads") + (counted == null ? 0 : counted.get());
    }

    /** a count as the app shows it: 9999, 1.2万 */
    static String general(long count) {
        if (count < 10_000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.CHINA, "%.1f", count / 10_000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "万";
    }

    private static boolean in(JSONObject article, String key, String id) {
        JSONArray ids = article.getJSONArray(key);
        return ids != null && ids.contains(id);
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int number(String value, int fallback, String message) throws StubServer.ApiError {
        if (isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, message);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
