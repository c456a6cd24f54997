package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The Mine tab's lists, per signed-in account: its comments across all articles and the replies to them, the
 * articles it collected and read, the seed's notices (data/mine.json) less those it deleted, and the pushes sent
 * (data/push.json). Saved activities and thread messages answer empty. Paged by start (the last item's sort_number)
 * and size.
 */
final class MineListRoutes {

    private static final int MAX_SIZE = 50;

    private MineListRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("account_comment/comment_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                String me = request.account.id;
                return comments(request, c -> me.equals(c.getString("account_id")));
            }
        });
        StubServer.ROUTES.put("account_dynamic/dynamic_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                request.account.repliesSeenAt = System.currentTimeMillis();
                return comments(request, repliesTo(request.account));
            }
        });
        StubServer.ROUTES.put("favorite/collect_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                return articles(request, request.account.collectedArticles, "collection_list");
            }
        });
        StubServer.ROUTES.put("article/history", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                return articles(request, request.account.readArticles, "article_list");
            }
        });
        StubServer.ROUTES.put("favorite/collect_activity_list", empty("collection_list"));
        StubServer.ROUTES.put("account_dynamic/dynamic_notice", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the seed's notices the account has not deleted, newest first, paged by push_time
                ArticleRoutes.loggedIn(request);
                int size = size(request);
                Long start = start(request.param("start"), "start参数错误");
                JSONArray list = new JSONArray();
                for (JSONObject notice : notices()) {
                    if (list.size() < size && !request.account.deletedNotices.contains(notice.getLong("id"))
                            && (start == null || notice.getLongValue("push_time") < start)) {
                        JSONObject wrapper = new JSONObject();
                        wrapper.put("account_notice_dto", notice);
                        list.add(wrapper);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("notice_list", list);
                return data;
            }
        });
        StubServer.ROUTES.put("push_notifies", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the pushes sent (data/push.json), newest first
                ArticleRoutes.loggedIn(request);
                size(request);
                Long start = start(request.param("start"), "start参数错误");
                JSONArray pushes = PushRoutes.pushes();
                JSONArray list = new JSONArray();
                for (int i = 0; i < pushes.size(); i++) {
                    JSONObject push = pushes.getJSONObject(i);
                    long time = push.getLongValue("time");
                    if (start == null || time < start) {
                        JSONObject item = new JSONObject();
                        item.put("title", push.getString("title"));
                        item.put("content", push.getString("content"));
                        item.put("url", push.getString("url"));
                        item.put("sort_number", time);
                        list.add(item);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("push_notifies", list);
                return data;
            }
        });
        StubServer.ROUTES.put("account_dynamic/thread_dynamic_list", empty("message_list"));
        StubServer.ROUTES.put("account_dynamic/delete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                Long id = start(request.required("id", "缺少消息id"), "消息id错误");
                for (JSONObject notice : notices()) {
                    if (id.equals(notice.getLong("id")) && request.account.deletedNotices.add(id)) {
                        return new JSONObject();
                    }
                }
                throw new StubServer.ApiError(1, "消息不存在");
            }
        });
    }

    /** the replies others made to the account's comments */
    private static Predicate<JSONObject> repliesTo(Store.Account account) {
        Set<String> mine = new HashSet<>();
        for (JSONObject comment : where(new NewsRoutes.Articles(), c -> account.id.equals(c.getString("account_id")))) {
            mine.add(comment.getString("id"));
        }
        return c -> mine.contains(c.getString("parent_id")) && !account.id.equals(c.getString("account_id"));
    }

    /** whether others replied to the account's comments since it last opened the replies */
    static boolean unreadReplies(Store.Account account) {
        return !where(new NewsRoutes.Articles(), repliesTo(account)
                .and(c -> c.getLongValue("created_at") > account.repliesSeenAt)).isEmpty();
    }

    /** how many comments the account wrote */
    static int commentCount(Store.Account account) {
        return where(new NewsRoutes.Articles(), c -> account.id.equals(c.getString("account_id"))).size();
    }

    /** the comments (all articles, newest first) the filter takes, paged, as MineCommentBean under comment_list */
    private static JSONObject comments(StubServer.Request request, Predicate<JSONObject> filter) throws StubServer.ApiError {
        int size = size(request);
        Long start = start(request.param("start"), "start参数错误");
        NewsRoutes.Articles articles = new NewsRoutes.Articles();
        List<JSONObject> found = where(articles, filter);
        found.sort(Comparator.<JSONObject>comparingLong(c -> c.getLongValue("created_at"))
                .thenComparingLong(c -> id(c)).reversed());
        int from = 0;
        if (start != null) {
            from = found.size();
            for (int i = 0; i < found.size(); i++) {
                if (id(found.get(i)) == start) {
                    from = i + 1;
                    break;
                }
            }
            if (from == found.size()) {
                // the last item is gone (deleted): what came before it (ids grow with time)
                for (int i = found.size() - 1; i >= 0 && id(found.get(i)) < start; i--) {
                    from = i;
                }
            }
        }
        List<JSONObject> page = found.subList(from, Math.min(found.size(), from + size));
        JSONArray views = ArticleRoutes.views(page, request.account);
        for (int i = 0; i < views.size(); i++) {
            JSONObject view = views.getJSONObject(i);
            JSONObject bean = articles.bean(articles.byId.get(page.get(i).getString("channel_article_id")), request.account);
            JSONArray pictures = bean.getJSONArray("list_pics");
            view.put("title", bean.getString("list_title"));
            view.put("url", bean.getString("url"));
            view.put("list_pic", pictures == null || pictures.isEmpty() ? null : pictures.getString(0));
            view.put("sort_number", id(page.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("comment_list", views);
        return data;
    }

    /** the comments of all articles the filter takes */
    private static List<JSONObject> where(NewsRoutes.Articles articles, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : articles.all) {
            List<JSONObject> list = ArticleRoutes.comments(article.getString("id"));
            synchronized (list) {
                for (JSONObject comment : list) {
                    if (filter.test(comment)) {
                        found.add(comment);
                    }
                }
            }
        }
        return found;
    }

    /** the account's articles among ids (newest published first), paged, as NewsBean under key */
    private static JSONObject articles(StubServer.Request request, Set<String> ids, String key) throws StubServer.ApiError {
        ArticleRoutes.loggedIn(request);
        int size = size(request);
        start(request.param("start"), "start参数错误");
        NewsRoutes.Articles articles = new NewsRoutes.Articles();
        JSONObject data = articles.page(request, articles.where(a -> ids.contains(a.getString("id"))), size);
        data.put(key, data.remove("article_list"));
        return data;
    }

    /** data/mine.json's notices, newest first, each sent the given minutes ago */
    private static List<JSONObject> notices() {
        JSONArray seed = JSON.parseObject(StubServer.data("mine.json")).getJSONArray("notices");
        List<JSONObject> notices = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < seed.size(); i++) {
            JSONObject notice = seed.getJSONObject(i);
            notice.put("push_time", now - notice.getLongValue("minutes_ago") * 60_000L);
            notice.remove("minutes_ago");
            notices.add(notice);
        }
        notices.sort(Comparator.<JSONObject>comparingLong(n -> n.getLongValue("push_time")).reversed());
        return notices;
    }

    /** a list the seed holds nothing for */
    private static StubServer.Route empty(String key) {
        return new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                size(request);
                start(request.param("start"), "start参数错误");
                JSONObject data = new JSONObject();
                data.put(key, new JSONArray());
                return data;
            }
        };
    }

    private static int size(StubServer.Request request) throws StubServer.ApiError {
        String value = request.param("size");
        if (NewsRoutes.isEmpty(value)) {
            return NewsRoutes.PAGE_SIZE;
        }
        try {
            int size = Integer.parseInt(value.trim());
            if (size > 0) {
                return Math.min(size, MAX_SIZE);
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new StubServer.ApiError(1, "size参数错误");
    }

    /** a number parameter (null where none) */
    private static Long start(String value, String message) throws StubServer.ApiError {
        if (NewsRoutes.isEmpty(value)) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, message);
        }
    }

    private static long id(JSONObject comment) {
        try {
            return Long.parseLong(comment.getString("id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
