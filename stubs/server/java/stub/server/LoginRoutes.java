package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Signing in on the app's side: zbtxz/login takes the one-time auth code the passport ({@link PassportRoutes})
 * issued and gives a session of the app account linked to that passport account (one per passport account);
 * log out, access tokens for the passport's account pages, merging two accounts, and the agreement pages
 * (data/agreement/).
 */
final class LoginRoutes {

    /** the app account of each passport account, by passport id */
    private static final Map<String, Store.Account> ACCOUNTS = new ConcurrentHashMap<>();

    private LoginRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("zbtxz/login", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                boolean staff = "4".equals(request.param("type"));
                PassportRoutes.Passport passport = staff
                        ? PassportRoutes.ofPassword(request.param("union_id"), request.param("token"))
                        : PassportRoutes.takeAuthCode(request.param("code"));
                if (passport == null) {
                    throw staff ? new StubServer.ApiError(10011, "账号或密码错误") : new StubServer.ApiError(10010, "授权失败");
                }
                Store.Account account = accountOf(passport);
                String session = StubServer.STORE.newSession(account);
                StubServer.STORE.endOtherSessions(account, session);
                return signedIn(session, account);
            }
        });
        StubServer.ROUTES.put("zbtxz/log_out", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                StubServer.STORE.removeSession(request.header("X-SESSION-ID"));
                // the app goes on with a new anonymous session (SettingActivity reads session and account)
                return SessionRoutes.newAnonymous();
            }
        });
        StubServer.ROUTES.put("zbtxz/get_access_token", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject data = new JSONObject();
                data.put("access_token", PassportRoutes.newAccessToken(passportOf(request.account)));
                return data;
            }
        });
        StubServer.ROUTES.put("zbtxz/multi_account_detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                PassportRoutes.Passport current = passportOf(request.account);
                int type;
                try {
                    type = Integer.parseInt(request.required("auth_type", "缺少auth_type"));
                } catch (NumberFormatException e) {
                    throw new StubServer.ApiError(1, "auth_type错误");
                }
                // auth_type 0: auth_uid is the phone number (BindInputSmsPresenter)
                PassportRoutes.Passport candidate = PassportRoutes.ofBinding(type, request.param("auth_uid"));
                JSONObject data = new JSONObject();
                data.put("current_account", accountInfo(current));
                if (candidate != null && candidate != current) {
                    data.put("candidate_account", accountInfo(candidate));
                }
                return data;
            }
        });
        StubServer.ROUTES.put("zbtxz/account_merge", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                PassportRoutes.Passport current = passportOf(request.account);
                PassportRoutes.Passport selected = PassportRoutes.byId(request.param("selected_account_id"));
                PassportRoutes.Passport unselected = PassportRoutes.byId(request.param("unselected_account_id"));
                if (selected == null || unselected == null || selected == unselected) {
                    throw new StubServer.ApiError(1, "账号不存在");
                }
                if (current != selected && current != unselected) {
                    throw new StubServer.ApiError(1, "只能合并当前登录的账号");
                }
                PassportRoutes.merge(selected, unselected);
                Store.Account other = ACCOUNTS.get(unselected.id);
                if (other != null) {
                    other.phone = unselected.phone;
                }
                Store.Account kept = accountOf(selected);
                String sessionId = request.header("X-SESSION-ID");
                StubServer.STORE.moveSession(sessionId, kept);
                return signedIn(sessionId, kept);
            }
        });
        StubServer.ROUTES.put("account/agreement", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                // the pages' html, as SettingWebActivity shows them
                data.put("user_agreement", StubServer.data("agreement/user.html"));
                data.put("privacy_policy", StubServer.data("agreement/privacy.html"));
                return data;
            }

            @Override
            public boolean open() {
                return true;
            }
        });
    }

    /** the app account of a passport account, created on its first sign-in; its phone follows the passport's */
    private static Store.Account accountOf(PassportRoutes.Passport passport) {
        Store.Account account = ACCOUNTS.computeIfAbsent(passport.id, id -> {
            Store.Account created = new Store.Account(String.valueOf(StubServer.STORE.nextId()));
            created.nickName = "用户" + created.id;
            created.passportId = id;
            return created;
        });
        account.anonymous = false;
        account.phone = passport.phone;
        return account;
    }

    private static PassportRoutes.Passport passportOf(Store.Account account) throws StubServer.ApiError {
        PassportRoutes.Passport passport = account.anonymous ? null : PassportRoutes.byId(account.passportId);
        if (passport == null) {
            throw new StubServer.ApiError(10001, "请先登录");
        }
        return passport;
    }

    /** {session, account, download_link} as zbtxz/login and zbtxz/account_merge answer */
    private static JSONObject signedIn(String sessionId, Store.Account account) {
        JSONObject json = SessionRoutes.accountJson(account);
        json.put("mobile", account.phone);
        json.put("phone_number", account.phone);
        json.put("image_url", "");
        JSONObject data = new JSONObject();
        data.put("session", SessionRoutes.sessionJson(sessionId, account));
        data.put("account", json);
        data.put("download_link", "http://localhost:" + StubServer.port() + "/download");
        return data;
    }

    /** MultiAccountResponse.AccountInfoBean */
    private static JSONObject accountInfo(PassportRoutes.Passport passport) {
        Store.Account account = accountOf(passport);
        JSONObject logos = new JSONObject();
        logos.put("wei_xin", passport.bindings.containsKey(1));
        logos.put("qq", passport.bindings.containsKey(2));
        logos.put("wei_bo", passport.bindings.containsKey(3));
        logos.put("ding_ding", passport.bindings.containsKey(5));
        logos.put("hai_gang", false);
        logos.put("phone_number", passport.phone != null);
        JSONObject json = new JSONObject();
        json.put("passport_id", passport.id);
        json.put("nick_name", account.nickName);
        json.put("image_url", account.portrait == null ? "" : account.portrait);
        json.put("total_score", MineRoutes.points(account, MineRoutes.seed()));
        json.put("comment_size", MineListRoutes.commentCount(account));
        json.put("favorite_size", account.collectedArticles.size());
        json.put("binding_logo_map", logos);
        return json;
    }
}
