package stub.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Session init: every device starts with an anonymous account and its session.
 */
final class SessionRoutes {

    private SessionRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("session/init", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                return newAnonymous();
            }

            @Override
            public boolean open() {
                return true;
            }
        });
    }

    /** a new anonymous account with its session: {session, account} */
    static JSONObject newAnonymous() {
        Store.Account account = new Store.Account(String.valueOf(StubServer.STORE.nextId()));
        account.nickName = "用户" + account.id;
        String sessionId = StubServer.STORE.newSession(account);
        JSONObject data = new JSONObject();
        data.put("session", sessionJson(sessionId, account));
        data.put("account", accountJson(account));
        return data;
    }

    static JSONObject sessionJson(String sessionId, Store.Account account) {
        JSONObject session = new JSONObject();
        session.put("id", sessionId);
        session.put("account_id", account.id);
        session.put("anonymous", account.anonymous);
        session.put("expired", false);
        return session;
    }

    static JSONObject accountJson(Store.Account account) {
        JSONObject json = new JSONObject();
        json.put("id", account.id);
        json.put("nick_name", account.nickName);
        return json;
    }
}
