package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mine's news tip-offs (报料) and feedback: the MCN tip-off categories (data/mine_submit.json), tip-offs (plain or
 * with a category) by signed-in accounts, feedback by any session. Each is kept per account with its media: picture
 * URLs this server serves and ids of videos uploaded here, comma separated.
 */
final class MineSubmitRoutes {

    /** the forms' LengthFilter and the media grid's limit (xsb_mine_media_max_number) */
    private static final int CONTENT_MAX = 2000;
    private static final int MEDIA_MAX = 9;
    /** what was submitted, by account id */
    static final Map<String, List<JSONObject>> REVELATIONS = new ConcurrentHashMap<>();
    static final Map<String, List<JSONObject>> SUGGESTIONS = new ConcurrentHashMap<>();

    private MineSubmitRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("account/mcn/channels_tags", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                return seed();
            }
        });
        StubServer.ROUTES.put("account/add_revelation", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                JSONObject revelation = revelation(request);
                keep(REVELATIONS, request, revelation);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("account/mcn/add_revelation", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                JSONObject revelation = revelation(request);
                revelation.put("detail", request.required("detail", "请填写事件地点").trim());
                // the second-level tag must be one of the seed's, under the first-level tag and channel given
                String id = request.required("second_tag_id", "请选择报料类别").trim();
                JSONObject tag = null;
                for (Object parent : seed().getJSONArray("tags")) {
                    for (Object child : ((JSONObject) parent).getJSONArray("children")) {
                        tag = id.equals(((JSONObject) child).getString("id")) ? (JSONObject) child : tag;
                    }
                }
                if (tag == null || !tag.getString("parentId").equals(request.param("first_tag_id"))
                        || !tag.getString("channelId").equals(request.param("channel_id"))) {
                    throw new StubServer.ApiError(1, "报料类别错误");
                }
                revelation.put("tag", tag);
                keep(REVELATIONS, request, revelation);
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("account/add_suggest", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject suggestion = new JSONObject();
                suggestion.put("content", content(request, "content", "反馈内容不能为空"));
                media(request, suggestion);
                keep(SUGGESTIONS, request, suggestion);
                return new JSONObject();
            }
        });
    }

    /** a tip-off's content, the person concerned and a phone number, and its media */
    private static JSONObject revelation(StubServer.Request request) throws StubServer.ApiError {
        JSONObject revelation = new JSONObject();
        revelation.put("article_content", content(request, "article_content", "报料内容不能为空"));
        revelation.put("related_name", request.required("related_name", "请填写联系人").trim());
        String phone = request.required("phone_number", "请填写联系电话").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "请填写正确的联系电话");
        }
        revelation.put("phone_number", phone);
        media(request, revelation);
        return revelation;
    }

    private static String content(StubServer.Request request, String name, String empty) throws StubServer.ApiError {
        String content = request.required(name, empty).trim();
        if (content.codePointCount(0, content.length()) > CONTENT_MAX) {
            throw new StubServer.ApiError(1, "内容不能超过" + CONTENT_MAX + "字");
        }
        return content;
    }

    /** picture_ids: URLs of files uploaded here; video_id: ids of videos uploaded here */
    private static void media(StubServer.Request request, JSONObject into) throws StubServer.ApiError {
        List<String> pictures = split(request.param("picture_ids"));
        List<String> videos = split(request.param("video_id"));
        if (pictures.size() + videos.size() > MEDIA_MAX) {
            throw new StubServer.ApiError(1, "最多上传" + MEDIA_MAX + "个图片或视频");
        }
        String prefix = StubServer.fileUrl("");
        for (String url : pictures) {
            if (!url.startsWith(prefix) || StubServer.STORE.file(url.substring(prefix.length())) == null) {
                throw new StubServer.ApiError(1, "图片不存在");
            }
        }
        JSONArray videoUrls = new JSONArray();
        for (String id : videos) {
            String key = id.matches("\\d+") ? VideoRoutes.KEYS.get(Long.parseLong(id)) : null;
            if (key == null || StubServer.STORE.file(key) == null) {
                throw new StubServer.ApiError(1, "视频不存在");
            }
            videoUrls.add(StubServer.fileUrl(key));
        }
        into.put("pictures", pictures);
        into.put("videos", videoUrls);
    }

    private static List<String> split(String value) {
        List<String> list = new ArrayList<>();
        if (!NewsRoutes.isEmpty(value)) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    private static void keep(Map<String, List<JSONObject>> store, StubServer.Request request, JSONObject item) {
        item.put("id", StubServer.STORE.nextId());
        item.put("created_at", System.currentTimeMillis());
        store.computeIfAbsent(request.account.id, key -> Collections.synchronizedList(new ArrayList<>())).add(item);
    }

    /** data/mine_submit.json: the channels and the tags, each first-level tag with its children */
    private static JSONObject seed() {
        return JSON.parseObject(StubServer.data("mine_submit.json"));
    }
}
