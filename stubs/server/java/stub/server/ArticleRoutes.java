package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An article's page: its detail (body, pictures, video, topic groups, related articles, hot comments), the likes and
 * collections of each account, the read time reported, and the comments (data/news/comments.json, then those posted),
 * liked, replied to and deleted by their authors.
 */
final class ArticleRoutes {

    static final int COMMENT_PAGE = 20;
    /** the accounts that liked each article, by article id */
    private static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();
    /** the comments of each article, newest first, by article id */
    private static final Map<String, List<JSONObject>> COMMENTS = new ConcurrentHashMap<>();
    /** the read time reported per article, in milliseconds */
    static final Map<String, Long> READ_TIME = new ConcurrentHashMap<>();

    private ArticleRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("article/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                NewsRoutes.Articles articles = new NewsRoutes.Articles();
                JSONObject article = article(articles, request.required("id", "缺少稿件id"));
                JSONObject detail = articles.bean(article, request.account);
                String id = article.getString("id");
                detail.put("source", article.getString("source"));
                detail.put("author", article.getString("author"));
                detail.put("content", article.containsKey("content") ? article.getString("content")
                        : "<p>" + article.getString("summary") + "</p>");
                // a live article's page is its live room (data/h5/live.html), and the app reads its web_link too
                String live = article.containsKey("live") ? StubServer.fileUrl("h5/live.html?id=" + id) : null;
                detail.put("live_url", live);
                detail.put("web_link", live != null ? live : NewsRoutes.expand(article.getString("link")));
                detail.put("share_url", StubServer.fileUrl("h5/next.html?id=" + id));
                detail.put("liked", likers(id).contains(request.account.id));
                detail.put("followed", request.account.collectedArticles.contains(id));
                detail.put("like_enabled", true);
                JSONArray related = new JSONArray();
                for (JSONObject other : articles.where(a -> !a.getString("id").equals(id)
                        && a.getString("channel_code").equals(article.getString("channel_code")))) {
                    if (related.size() < 3) {
                        related.add(articles.bean(other, request.account));
                    }
                }
                detail.put("related_news", related);
                List<JSONObject> hot = new ArrayList<>(comments(id));
                hot.sort((a, b) -> Long.compare(b.getLongValue("like_count"), a.getLongValue("like_count")));
                detail.put("hot_comments", views(hot.subList(0, Math.min(3, hot.size())), request.account));
                JSONArray photos = new JSONArray();
                for (Object item : array(article, "photos")) {
                    JSONObject photo = new JSONObject();
                    photo.put("image_url", StubServer.fileUrl(((JSONObject) item).getString("file")));
                    photo.put("description", ((JSONObject) item).getString("description"));
                    photos.add(photo);
                }
                detail.put("album_image_list", photos);
                JSONArray groups = new JSONArray();
                for (Object item : array(article, "groups")) {
                    groups.add(group(articles, (JSONObject) item, request.account, 4));
                }
                detail.put("subject_groups", groups);
                JSONArray videos = new JSONArray();
                for (Object item : array(article, "videos")) {
                    JSONObject seed = (JSONObject) item;
                    byte[] file = StubServer.dataBytes(seed.getString("file"));
                    JSONObject video = new JSONObject();
                    video.put("id", seed.getString("id"));
                    video.put("video_title", seed.getString("title"));
                    video.put("duration", seed.getLongValue("duration"));
                    video.put("video_url", StubServer.fileUrl(seed.getString("file")));
                    video.put("video_size", file == null ? 0 : file.length);
                    video.put("channel_article_id", id);
                    video.put("comment_count", 0);
                    videos.add(video);
                }
                detail.put("article_video_rels", videos);
                // an article opened by a signed-in account is in its reading history
                if (!request.account.anonymous) {
                    request.account.readArticles.add(id);
                }
                JSONObject data = new JSONObject();
                data.put("article", detail);
                return data;
            }
        });
        StubServer.ROUTES.put("subject/article_list", GROUP_ARTICLES);
        StubServer.ROUTES.put("subject/group_article_list", GROUP_ARTICLES);
        StubServer.ROUTES.put("article/horizontal_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the articles beside an article: those of its channels, newest first, paged after the start
                NewsRoutes.Articles articles = new NewsRoutes.Articles();
                JSONObject article = article(articles, request.required("article_id", "缺少稿件id"));
                long before;
                int size;
                try {
                    before = NewsRoutes.isEmpty(request.param("start")) ? Long.MAX_VALUE : Long.parseLong(request.param("start"));
                    size = NewsRoutes.isEmpty(request.param("size")) ? NewsRoutes.PAGE_SIZE : Integer.parseInt(request.param("size"));
                } catch (NumberFormatException e) {
                    throw new StubServer.ApiError(1, "分页参数错误");
                }
                JSONArray list = new JSONArray();
                for (JSONObject other : articles.where(a -> a != article && !java.util.Collections.disjoint(
                        array(a, "channels"), array(article, "channels")))) {
                    JSONObject bean = articles.bean(other, request.account);
                    if (list.size() < size && bean.getLongValue("sort_number") < before) {
                        JSONObject item = new JSONObject();
                        item.put("title", bean.getString("list_title"));
                        item.put("url", bean.getString("url"));
                        item.put("sort_number", bean.getLongValue("sort_number"));
                        list.add(item);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("article_banner_list", list);
                data.put("share_title", article.getString("title"));
                data.put("share_url", StubServer.fileUrl("h5/next.html?id=" + article.getString("id")));
                JSONArray pictures = NewsRoutes.pictures(article);
                data.put("share_icon", pictures.isEmpty() ? null : pictures.getString(0));
                return data;
            }
        });
        StubServer.ROUTES.put("article/video_album", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // a video of an article's album played: counted as a read of the article
                JSONObject article = article(new NewsRoutes.Articles(), request.required("id", "缺少稿件id"));
                String video = request.required("video_rel_id", "缺少视频id");
                for (Object item : array(article, "videos")) {
                    if (video.equals(((JSONObject) item).getString("id"))) {
                        request.account.readArticles.add(article.getString("id"));
                        return new JSONObject();
                    }
                }
                throw new StubServer.ApiError(1, "视频不存在");
            }
        });
        StubServer.ROUTES.put("article/like", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String id = article(new NewsRoutes.Articles(), request.required("id", "缺少稿件id")).getString("id");
                if (!likers(id).add(request.account.id)) {
                    throw new StubServer.ApiError(1, "您已点过赞了");
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("favorite/collect", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                loggedIn(request);
                String id = article(new NewsRoutes.Articles(), request.required("id", "缺少稿件id")).getString("id");
                if (Boolean.parseBoolean(request.param("action"))) {
                    request.account.collectedArticles.add(id);
                } else {
                    request.account.collectedArticles.remove(id);
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("article/read_time", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String id = article(new NewsRoutes.Articles(), request.required("channel_article_id", "缺少稿件id")).getString("id");
                long time;
                try {
                    time = Long.parseLong(request.required("read_time", "缺少阅读时长"));
                } catch (NumberFormatException e) {
                    throw new StubServer.ApiError(1, "阅读时长错误");
                }
                READ_TIME.merge(id, time, Long::sum);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("comment/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject article = article(new NewsRoutes.Articles(), request.required("channel_article_id", "缺少稿件id"));
                List<JSONObject> all = comments(article.getString("id"));
                String start = request.param("start");
                int from = 0;
                for (int i = 0; !NewsRoutes.isEmpty(start) && i < all.size(); i++) {
                    from = start.equals(all.get(i).getString("sort_number")) ? i + 1 : from;
                }
                JSONObject data = new JSONObject();
                data.put("comment_list", views(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + COMMENT_PAGE)),
                        request.account));
                data.put("comment_count", comments(article));
                data.put("comment_count_general", NewsRoutes.general(comments(article)));
                return data;
            }
        });
        StubServer.ROUTES.put("comment/create", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                loggedIn(request);
                String id = article(new NewsRoutes.Articles(), request.required("channel_article_id", "缺少稿件id")).getString("id");
                post(request, comments(id), request.param("parent_id")).put("channel_article_id", id);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("comment/like", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject comment = comment(request.required("comment_id", "缺少评论id"));
                if (comment == null) {
                    throw new StubServer.ApiError(1, "评论不存在");
                }
                if (!request.account.likedComments.add(comment.getString("id"))) {
                    throw new StubServer.ApiError(1, "您已点过赞了");
                }
                synchronized (comment) {
                    comment.put("like_count", comment.getLongValue("like_count") + 1);
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("comment/delete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject comment = comment(request.required("comment_id", "缺少评论id"));
                if (comment == null) {
                    throw new StubServer.ApiError(1, "评论不存在");
                }
                if (!request.account.id.equals(comment.getString("account_id"))) {
                    throw new StubServer.ApiError(1, "只能删除自己的评论");
                }
                for (List<JSONObject> list : COMMENTS.values()) {
                    list.remove(comment);
                }
                return new JSONObject();
            }
        });
    }

    /** a topic group's articles, paged after the start (sort_number) as NewsListResponse */
    private static final StubServer.Route GROUP_ARTICLES = new StubServer.Route() {
        @Override
        public Object handle(StubServer.Request request) throws StubServer.ApiError {
            String groupId = request.required("group_id", "缺少分组id");
            NewsRoutes.Articles articles = new NewsRoutes.Articles();
            for (JSONObject topic : articles.where(a -> !array(a, "groups").isEmpty())) {
                for (Object item : array(topic, "groups")) {
                    JSONObject group = (JSONObject) item;
                    if (groupId.equals(group.getString("id"))) {
                        List<JSONObject> list = new ArrayList<>();
                        for (Object id : group.getJSONArray("articles")) {
                            list.add(articles.byId.get(String.valueOf(id)));
                        }
                        return articles.page(request, list, NewsRoutes.PAGE_SIZE);
                    }
                }
            }
            throw new StubServer.ApiError(1, "专题分组不存在");
        }
    };

    /** a comment (the request's content) by the request's account, replying to parentId if any, first in the list */
    static JSONObject post(StubServer.Request request, List<JSONObject> list, String parentId) throws StubServer.ApiError {
        String content = request.param("content");
        if (NewsRoutes.isEmpty(content) || content.trim().isEmpty()) {
            throw new StubServer.ApiError(1, "评论内容不能为空");
        }
        if (!NewsRoutes.isEmpty(parentId) && comment(parentId) == null) {
            throw new StubServer.ApiError(1, "回复的评论不存在");
        }
        JSONObject comment = new JSONObject();
        comment.put("id", String.valueOf(StubServer.STORE.nextId()));
        comment.put("content", content.trim());
        comment.put("nick_name", request.account.nickName);
        comment.put("account_id", request.account.id);
        comment.put("parent_id", parentId);
        comment.put("created_at", System.currentTimeMillis());
        comment.put("like_count", 0);
        list.add(0, comment);
        return comment;
    }

    /** the seed's likes and those since */
    static long likes(JSONObject article) {
        return article.getLongValue("likes") + likers(article.getString("id")).size();
    }

    /** the seed's count of comments not listed, and those listed */
    static long comments(JSONObject article) {
        return article.getLongValue("comments") + comments(article.getString("id")).size();
    }

    /** a topic group as NewsTopicGroup, with at most that many of its articles */
    static JSONObject group(NewsRoutes.Articles articles, JSONObject seed, Store.Account account, int most) {
        JSONArray list = new JSONArray();
        JSONArray ids = seed.getJSONArray("articles");
        for (int i = 0; i < ids.size() && list.size() < most; i++) {
            JSONObject article = articles.byId.get(ids.getString(i));
            if (article != null) {
                list.add(articles.bean(article, account));
            }
        }
        JSONObject group = new JSONObject();
        group.put("group_id", seed.getLongValue("id"));
        group.put("group_name", seed.getString("name"));
        group.put("group_has_more", ids.size() > list.size());
        group.put("group_articles", list);
        return group;
    }

    static JSONObject article(NewsRoutes.Articles articles, String id) throws StubServer.ApiError {
        JSONObject article = articles.byId.get(id);
        if (article == null) {
            throw new StubServer.ApiError(1, "稿件不存在");
        }
        return article;
    }

    static JSONArray array(JSONObject article, String key) {
        JSONArray array = article.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    static void loggedIn(StubServer.Request request) throws StubServer.ApiError {
        if (request.account.anonymous) {
            throw new StubServer.ApiError(1, "请先登录");
        }
    }

    private static Set<String> likers(String id) {
        return LIKES.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet());
    }

    static synchronized List<JSONObject> comments(String id) {
        if (COMMENTS.isEmpty()) {
            JSONObject seed = JSON.parseObject(StubServer.data("news/comments.json"));
            for (String article : seed.keySet()) {
                List<JSONObject> list = Collections.synchronizedList(new ArrayList<>());
                JSONArray items = seed.getJSONArray(article);
                for (int i = 0; i < items.size(); i++) {
                    JSONObject comment = items.getJSONObject(i);
                    comment.put("channel_article_id", article);
                    comment.put("created_at", System.currentTimeMillis() - comment.getLongValue("minutes_ago") * 60_000L);
                    list.add(comment);
                }
                COMMENTS.put(article, list);
            }
        }
        return COMMENTS.computeIfAbsent(id, key -> Collections.synchronizedList(new ArrayList<>()));
    }

    static JSONObject comment(String id) {
        for (List<JSONObject> list : COMMENTS.values()) {
            synchronized (list) {
                for (JSONObject comment : list) {
                    if (comment.getString("id").equals(id)) {
                        return comment;
                    }
                }
            }
        }
        return null;
    }

    /** NewsCommentBean: what the account sees of each comment (its own, liked), and the comment replied to */
    static JSONArray views(List<JSONObject> comments, Store.Account account) {
        JSONArray list = new JSONArray();
        synchronized (comments) {
            for (JSONObject comment : comments) {
                JSONObject view = view(comment, account);
                JSONObject parent = NewsRoutes.isEmpty(comment.getString("parent_id")) ? null : comment(comment.getString("parent_id"));
                if (parent != null) {
                    JSONObject replied = view(parent, account);
                    for (String key : new String[]{"id", "content", "nick_name", "account_id", "created_at", "like_count", "liked", "own"}) {
                        view.put("parent_" + key, replied.get(key));
                    }
                    view.put("parent_status", 1);
                } else if (!NewsRoutes.isEmpty(comment.getString("parent_id"))) {
                    // the comment replied to was deleted
                    view.put("parent_status", 3);
                }
                view.put("sort_number", comment.getString("id"));
                list.add(view);
            }
        }
        return list;
    }

    private static JSONObject view(JSONObject comment, Store.Account account) {
        JSONObject view = new JSONObject(new java.util.LinkedHashMap<>(comment));
        view.remove("minutes_ago");
        view.put("own", account.id.equals(comment.getString("account_id")));
        view.put("liked", account.likedComments.contains(comment.getString("id")));
        return view;
    }
}
