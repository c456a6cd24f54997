package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The community's short videos (data/forum.json, then those published through the video upload): the video list of a
 * forum without the authors each account blocked, likes of videos and comments, the comments (kept with the articles'
 * comments under "forum-" and the video's id), the addresses to publish at, and reports.
 */
final class ForumRoutes {

    static final int PAGE_SIZE = 20;
    /** the videos published since the seed, newest first */
    private static final List<JSONObject> PUBLISHED = new CopyOnWriteArrayList<>();
    /** the accounts that liked each video, by video id */
    private static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();
    /** the reports made, as their parameters */
    static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();
    private static final Set<String> SEEDED = ConcurrentHashMap.newKeySet();
    private static final long STARTED = System.currentTimeMillis();

    private ForumRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("forum/thread/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String forum = request.required("forum_id", "缺少版块id");
                if (!seed().getJSONObject("forums").containsKey(forum)) {
                    throw new StubServer.ApiError(1, "版块不存在");
                }
                String start = request.param("start");
                boolean after = NewsRoutes.isEmpty(start);
                JSONArray list = new JSONArray();
                for (JSONObject thread : threads()) {
                    if (after && list.size() < PAGE_SIZE && forum.equals(thread.getString("forum_id"))
                            && !request.account.blockedAuthors.contains(thread.getString("account_id"))) {
                        list.add(bean(thread, request.account));
                    }
                    after = after || sortRank(thread).equals(start);
                }
                JSONObject data = new JSONObject();
                data.put("forum_thread_list", list);
                data.put("publish_setting", 1);
                return data;
            }
        });
        StubServer.ROUTES.put("forum/like", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // type 1: a video, 2: a comment of one
                String id = request.required("id", "缺少id");
                boolean added;
                if ("2".equals(request.param("type"))) {
                    JSONObject comment = ArticleRoutes.comment(id);
                    if (comment == null) {
                        throw new StubServer.ApiError(1, "评论不存在");
                    }
                    added = request.account.likedComments.add(id);
                    synchronized (comment) {
                        comment.put("like_count", comment.getLongValue("like_count") + (added ? 1 : 0));
                    }
                } else {
                    added = LIKES.computeIfAbsent(thread(id).getString("id"), key -> ConcurrentHashMap.newKeySet())
                            .add(request.account.id);
                }
                if (!added) {
                    throw new StubServer.ApiError(1, "您已点过赞了");
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("forum/comment/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String id = thread(request.required("thread_id", "缺少视频id")).getString("id");
                List<JSONObject> all = comments(id);
                String start = request.param("start");
                int from = 0;
                for (int i = 0; !NewsRoutes.isEmpty(start) && i < all.size(); i++) {
                    from = start.equals(all.get(i).getString("id")) ? i + 1 : from;
                }
                JSONObject data = new JSONObject();
                data.put("comment_list", ArticleRoutes.views(all.subList(Math.min(from, all.size()),
                        Math.min(all.size(), from + ArticleRoutes.COMMENT_PAGE)), request.account));
                data.put("comment_count", all.size());
                data.put("comment_count_general", NewsRoutes.general(all.size()));
                return data;
            }
        });
        StubServer.ROUTES.put("forum/comment/create", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                String id = thread(request.required("thread_id", "缺少视频id")).getString("id");
                ArticleRoutes.post(request, comments(id), request.param("reply_comment_id"));
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("forum/pull_black", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the video's author: none of theirs is listed to this account any more
                ArticleRoutes.loggedIn(request);
                String author = thread(request.required("thread_id", "缺少视频id")).getString("account_id");
                if (request.account.id.equals(author)) {
                    throw new StubServer.ApiError(1, "不能拉黑自己");
                }
                request.account.blockedAuthors.add(author);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("forum/report", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String id = thread(request.required("thread_id", "缺少视频id")).getString("id");
                Map<String, String> report = new java.util.HashMap<>();
                report.put("thread_id", id);
                report.put("reason", request.required("reason", "请选择举报原因"));
                report.put("account_id", request.account.id);
                REPORTS.add(report);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("forum/location_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("address", seed().getJSONArray("addresses"));
                return data;
            }
        });
        StubServer.ROUTES.put("forum/thread/create", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                String forum = request.required("forum_id", "缺少版块id");
                if (!seed().getJSONObject("forums").containsKey(forum)) {
                    throw new StubServer.ApiError(1, "版块不存在");
                }
                // the app sends what the user typed as the content (its title stays empty)
                String content = request.param("content");
                if (NewsRoutes.isEmpty(content) || content.trim().isEmpty()) {
                    throw new StubServer.ApiError(1, "请输入视频描述内容");
                }
                String key;
                try {
                    key = VideoRoutes.KEYS.get(Long.parseLong(request.required("video_id", "请先上传视频")));
                } catch (NumberFormatException e) {
                    key = null;
                }
                if (key == null || StubServer.STORE.file(key) == null) {
                    throw new StubServer.ApiError(1, "视频未上传");
                }
                JSONObject thread = new JSONObject();
                thread.put("id", String.valueOf(StubServer.STORE.nextId()));
                thread.put("forum_id", forum);
                thread.put("thread_title", request.param("title"));
                thread.put("thread_content", content.trim());
                thread.put("location_name", request.param("location_name"));
                thread.put("account_id", request.account.id);
                thread.put("account_name", request.account.nickName);
                thread.put("video_url", StubServer.fileUrl(key));
                thread.put("created_at", System.currentTimeMillis());
                PUBLISHED.add(0, thread);
                return new JSONObject();
            }
        });
    }

    /** a forum's videos, newest first, as CommunityVideoBean (a list's video module) */
    static JSONArray videos(String forum, Store.Account account) {
        JSONArray list = new JSONArray();
        for (JSONObject thread : threads()) {
            if (forum.equals(thread.getString("forum_id"))) {
                list.add(bean(thread, account));
            }
        }
        return list;
    }

    /** a video of the seed or published, by id */
    static JSONObject thread(String id) throws StubServer.ApiError {
        for (JSONObject thread : threads()) {
            if (thread.getString("id").equals(id)) {
                return thread;
            }
        }
        throw new StubServer.ApiError(1, "视频不存在");
    }

    private static JSONObject seed() {
        return JSON.parseObject(StubServer.data("forum.json"));
    }

    /** the published videos, then the seed's, newest first */
    private static List<JSONObject> threads() {
        List<JSONObject> threads = new ArrayList<>(PUBLISHED);
        JSONArray seeds = seed().getJSONArray("threads");
        for (int i = 0; i < seeds.size(); i++) {
            JSONObject thread = seeds.getJSONObject(i);
            thread.put("created_at", STARTED - thread.getLongValue("minutes_ago") * 60_000L);
            thread.put("video_url", StubServer.fileUrl(thread.getString("video")));
            threads.add(thread);
        }
        return threads;
    }

    private static List<JSONObject> comments(String threadId) {
        List<JSONObject> list = ArticleRoutes.comments("forum-" + threadId);
        if (SEEDED.add(threadId)) {
            JSONArray seeds = seed().getJSONObject("comments").getJSONArray(threadId);
            for (int i = 0; seeds != null && i < seeds.size(); i++) {
                JSONObject comment = seeds.getJSONObject(i);
                comment.put("created_at", STARTED - comment.getLongValue("minutes_ago") * 60_000L);
                comment.remove("minutes_ago");
                list.add(comment);
            }
        }
        return list;
    }

    private static String sortRank(JSONObject thread) {
        return String.valueOf(thread.getLongValue("created_at"));
    }

    /** CommunityVideoBean */
    private static JSONObject bean(JSONObject thread, Store.Account account) {
        String id = thread.getString("id");
        Set<String> likers = LIKES.getOrDefault(id, java.util.Collections.<String>emptySet());
        JSONObject bean = new JSONObject();
        for (String key : new String[]{"id", "forum_id", "thread_title", "thread_content", "account_id", "account_name",
                "location_name", "video_url", "created_at", "duration"}) {
            bean.put(key, thread.get(key));
        }
        String picture = thread.getString("pic");
        bean.put("pic", picture == null ? null : StubServer.fileUrl(picture));
        bean.put("cover", bean.getString("pic"));
        bean.put("thread_type", 1);
        bean.put("like_option", 1);
        bean.put("comment_option", 1);
        bean.put("like_count", thread.getLongValue("like_count") + likers.size());
        bean.put("is_like", likers.contains(account.id));
        bean.put("comment_count", comments(id).size());
        bean.put("share_url", StubServer.fileUrl("h5/next.html?thread=" + id));
        bean.put("sort_rank", sortRank(thread));
        return bean;
    }
}
