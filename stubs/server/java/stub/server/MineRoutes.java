package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Mine tab and the personal profile (data/mine.json): the account's details (nickname, phone, portrait, points
 * and grade, the account that invited it), the tab's menu and feature switches, and the signed-in account's edits:
 * nickname, portrait (a system avatar or an uploaded picture) and the invite code of the account that invited it.
 * An account's own invite code is "YQ" + its id; it can be filled in once the Mine routes have seen that account.
 */
final class MineRoutes {

    private static final String CODE_PREFIX = "YQ";
    /** the nickname field takes at most this many characters (MineEditInfoActivity's LengthFilter) */
    private static final int NICKNAME_MAX = 10;
    /** the signed-in accounts the Mine routes have seen, by id: those whose invite codes can be filled in */
    private static final Map<String, Store.Account> KNOWN = new ConcurrentHashMap<>();

    private MineRoutes() {
    }

    static void register() {
        // the points mall's page: the member centre opens the API's address + mine/mall?sid=…&type=…
        StubServer.RAW.put(StubServer.API + "mine/mall", exchange -> {
            byte[] page = StubServer.dataBytes("h5/mall.html");
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        StubServer.ROUTES.put("user_mumber/account_detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject seed = seed();
                JSONObject data = new JSONObject();
                data.put("rst", details(signedIn(request), seed));
                data.put("feedback_phoneNum", seed.getString("feedback_phone"));
                return data;
            }
        });
        StubServer.ROUTES.put("app_version_customize_config/mine", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // [0] the points mall (only with jfsc on), [1] the menu ("invite friends", type 1, only with yqhyxz on)
                JSONObject seed = seed();
                JSONObject on = seed.getJSONObject("app_feature");
                JSONArray groups = seed.getJSONArray("config");
                if (!on.getBooleanValue("jfsc")) {
                    groups.getJSONArray(0).clear();
                }
                if (!on.getBooleanValue("yqhyxz")) {
                    groups.getJSONArray(1).removeIf(item -> ((JSONObject) item).getIntValue("type") == 1);
                }
                JSONObject data = new JSONObject();
                data.put("config_json", groups);
                if (!request.account.anonymous) {
                    // MineFragmentWithNoHttpConfig reads the account's details from this answer
                    data.put("rst", details(signedIn(request), seed));
                }
                return data;
            }
        });
        StubServer.ROUTES.put("app_feature_switch/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("app_feature", seed().getJSONObject("app_feature"));
                return data;
            }
        });
        StubServer.ROUTES.put("zbtxz/first_login", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // true: the profile offers to fill in an invite code
                Store.Account account = signedIn(request);
                JSONObject data = new JSONObject();
                data.put("first_login", invitesOn() && account.inviter == null);
                return data;
            }
        });
        StubServer.ROUTES.put("account/update_nick_name", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Store.Account account = signedIn(request);
                String name = request.required("nick_name", "昵称不能为空").trim();
                if (name.codePointCount(0, name.length()) > NICKNAME_MAX) {
                    throw new StubServer.ApiError(1, "昵称不能超过" + NICKNAME_MAX + "个字");
                }
                if (!name.matches("\\S+")) {
                    throw new StubServer.ApiError(1, "昵称不能包含空格");
                }
                account.nickName = name;
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("account/update_ref_code", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Store.Account account = signedIn(request);
                String code = request.required("ref_code", "邀请码不能为空").trim().toUpperCase(Locale.ROOT);
                if (!invitesOn()) {
                    throw new StubServer.ApiError(1, "邀请功能未开放");
                }
                Store.Account inviter = code.startsWith(CODE_PREFIX) ? KNOWN.get(code.substring(CODE_PREFIX.length())) : null;
                if (inviter == null) {
                    throw new StubServer.ApiError(1, "邀请码不存在");
                }
                if (inviter == account) {
                    throw new StubServer.ApiError(1, "不能填写自己的邀请码");
                }
                synchronized (account) {
                    if (account.inviter != null) {
                        throw new StubServer.ApiError(1, "已填写过邀请码");
                    }
                    account.inviter = inviter;
                    account.invitedAt = System.currentTimeMillis();
                }
                // both accounts earn the seed's points
                JSONObject seed = seed();
                int bonus = seed.getJSONObject("points").getIntValue("invite");
                addPoints(account, 0, "填写邀请码", bonus, seed);
                addPoints(inviter, 0, "邀请好友", bonus, seed);
                JSONObject notify = new JSONObject();
                notify.put("name", "填写邀请码");
                notify.put("integral", bonus);
                JSONObject data = new JSONObject();
                data.put("ref_user_nick_name", inviter.nickName);
                data.put("ref_user_code", code(inviter));
                data.put("score_notify", notify);
                return data;
            }
        });
        StubServer.ROUTES.put("account/portrait_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Store.Account account = signedIn(request);
                JSONArray list = new JSONArray();
                for (Object item : seed().getJSONArray("portraits")) {
                    JSONObject avatar = (JSONObject) item;
                    avatar.put("default_flag", avatar.getLong("id").equals(account.portraitId));
                    list.add(avatar);
                }
                JSONObject data = new JSONObject();
                data.put("portrait_list", list);
                return data;
            }
        });
        StubServer.ROUTES.put("account/update_portrait", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // a system avatar by id (MineEditAvatarActivity), else an uploaded picture's URL (MineInfoActivity)
                Store.Account account = signedIn(request);
                String id = request.param("id");
                String url = request.param("icon_url");
                if (!NewsRoutes.isEmpty(id)) {
                    for (Object item : seed().getJSONArray("portraits")) {
                        JSONObject avatar = (JSONObject) item;
                        if (avatar.getString("id").equals(id.trim())) {
                            account.portraitId = avatar.getLong("id");
                            account.portrait = avatar.getString("image_url");
                            return new JSONObject();
                        }
                    }
                    throw new StubServer.ApiError(1, "头像不存在");
                }
                if (NewsRoutes.isEmpty(url)) {
                    throw new StubServer.ApiError(1, "请选择头像");
                }
                if (!url.trim().matches("https?://\\S+")) {
                    throw new StubServer.ApiError(1, "头像地址错误");
                }
                account.portraitId = null;
                account.portrait = url.trim();
                return new JSONObject();
            }
        });
    }

    /** the request's account, which must be signed in; the Mine routes now know its invite code */
    static Store.Account signedIn(StubServer.Request request) throws StubServer.ApiError {
        if (request.account.anonymous) {
            throw new StubServer.ApiError(1, "请先登录");
        }
        KNOWN.put(request.account.id, request.account);
        return request.account;
    }

    /** MineAccountDetails: the phone unmasked (the profile masks it, the report forms prefill it) */
    private static JSONObject details(Store.Account account, JSONObject seed) {
        int points = points(account, seed);
        String grade = null;
        for (Object item : seed.getJSONArray("grades")) {
            if (points >= ((JSONObject) item).getIntValue("from")) {
                grade = ((JSONObject) item).getString("name");
            }
        }
        int invited = invitees(account).size();
        Store.Account inviter = account.inviter;
        JSONObject rst = new JSONObject();
        rst.put("id", account.id);
        rst.put("nick_name", account.nickName);
        rst.put("image_url", account.portrait == null ? "" : account.portrait);
        rst.put("image_url_status", 0);
        rst.put("mobile", account.phone);
        rst.put("phone_number", account.phone);
        rst.put("total_integral", points);
        rst.put("total_score", points);
        rst.put("grade_name", grade);
        rst.put("dynamic_new_message_flag", MineListRoutes.unreadReplies(account) ? 1 : 0);
        rst.put("ref_code", code(account));
        rst.put("invitation_number", invited);
        if (inviter != null) {
            rst.put("ref_user_nick_name", inviter.nickName);
            rst.put("ref_user_code", code(inviter));
            rst.put("ref_user_uid", inviter.id);
        }
        return rst;
    }

    private static String code(Store.Account account) {
        return CODE_PREFIX + account.id;
    }

    /** the accounts that filled in this one's invite code */
    static List<Store.Account> invitees(Store.Account account) {
        List<Store.Account> invitees = new ArrayList<>();
        for (Store.Account other : KNOWN.values()) {
            if (other.inviter == account) {
                invitees.add(other);
            }
        }
        return invitees;
    }

    static int points(Store.Account account, JSONObject seed) {
        Integer points = account.points;
        return points != null ? points : seed.getJSONObject("points").getIntValue("start");
    }

    /** adds the points and keeps the change: for the member task (0: none), named as the points detail shows it */
    static void addPoints(Store.Account account, int task, String name, int bonus, JSONObject seed) {
        synchronized (account) {
            account.points = points(account, seed) + bonus;
            account.pointChanges.add(new Store.PointChange(StubServer.STORE.nextId(), task, name, bonus));
        }
    }

    private static boolean invitesOn() {
        return seed().getJSONObject("app_feature").getBooleanValue("yqhyxz");
    }

    /** data/mine.json, {files} the address its pictures are served at */
    static JSONObject seed() {
        return JSON.parseObject(NewsRoutes.expand(StubServer.data("mine.json")));
    }
}
