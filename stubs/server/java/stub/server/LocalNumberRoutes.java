package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * Local numbers (data/local_numbers.json): their classifications, and which of them each account follows and gets
 * pushes from.
 */
final class LocalNumberRoutes {

    private LocalNumberRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("local_number/classification_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = JSON.parseObject(StubServer.data("local_numbers.json"));
                for (Object classification : data.getJSONArray("local_number_classfications")) {
                    for (Object item : ((JSONObject) classification).getJSONArray("place_number_child_dto")) {
                        JSONObject number = (JSONObject) item;
                        number.put("attention", request.account.localNumbers.contains(number.getString("id")));
                        number.put("push", request.account.localNumberPushes.contains(number.getString("id")));
                    }
                }
                return data;
            }
        });
        StubServer.ROUTES.put("local_number/attention", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                boolean attention = Boolean.parseBoolean(request.required("attention", "缺少关注状态"));
                for (String id : ids(request)) {
                    set(request.account.localNumbers, id, attention);
                    set(request.account.localNumberPushes, id, attention);
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("local_number/push", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                boolean push = Boolean.parseBoolean(request.required("push", "缺少推送状态"));
                for (String id : ids(request)) {
                    set(request.account.localNumberPushes, id, push);
                }
                return new JSONObject();
            }
        });
        StubServer.ROUTES.put("local_number/push_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                boolean push = Boolean.parseBoolean(request.required("attention", "缺少推送状态"));
                for (String id : ids(request)) {
                    set(request.account.localNumberPushes, id, push);
                }
                return new JSONObject();
            }
        });
    }

    private static String[] ids(StubServer.Request request) throws StubServer.ApiError {
        return request.required("ids", "请选择地方号").split(",");
    }

    private static void set(Set<String> set, String id, boolean in) {
        if (in) {
            set.add(id);
        } else {
            set.remove(id);
        }
    }
}
