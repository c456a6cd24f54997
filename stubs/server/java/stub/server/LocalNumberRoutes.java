package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Local numbers (data/local_numbers.json): their classifications, and which of them each account follows and has
 * the push of on.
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
                        number.putAll(NewsRoutes.localNumberBean(number, request.account));
                    }
                }
                return data;
            }
        });
        StubServer.ROUTES.put("local_number/attention", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                boolean attention = Boolean.parseBoolean(request.required("attention", "缺少关注状态"));
                for (String id : request.required("ids", "请选择地方号").split(",")) {
                    // the app turns a number's push on with following it, off with unfollowing
                    if (attention) {
                        request.account.localNumbers.add(id);
                        request.account.pushedLocalNumbers.add(id);
                    } else {
                        request.account.localNumbers.remove(id);
                        request.account.pushedLocalNumbers.remove(id);
                    }
                }
                return new JSONObject();
            }
        });
        // one number's push switch (push=), and several numbers' at once (push_list names the switch attention=)
        StubServer.ROUTES.put("local_number/push", push("push"));
        StubServer.ROUTES.put("local_number/push_list", push("attention"));
    }

    /** turns the push of the numbers in ids on or off (the flag is the parameter named); only followed ones */
    private static StubServer.Route push(final String flag) {
        return new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String value = request.required(flag, "缺少推送状态").trim();
                if (!"true".equals(value) && !"false".equals(value)) {
                    throw new StubServer.ApiError(1, "推送状态错误");
                }
                boolean push = Boolean.parseBoolean(value);
                Set<String> known = numbers();
                Set<String> ids = new HashSet<>();
                for (String id : request.required("ids", "请选择地方号").split(",")) {
                    if (!known.contains(id.trim())) {
                        throw new StubServer.ApiError(1, "地方号不存在");
                    }
                    if (push && !request.account.localNumbers.contains(id.trim())) {
                        throw new StubServer.ApiError(1, "请先关注该地方号");
                    }
                    ids.add(id.trim());
                }
                if (push) {
                    request.account.pushedLocalNumbers.addAll(ids);
                } else {
                    request.account.pushedLocalNumbers.removeAll(ids);
                }
                return new JSONObject();
            }
        };
    }

    /** the ids of the seed's local numbers */
    private static Set<String> numbers() {
        Set<String> ids = new HashSet<>();
        for (Object classification : JSON.parseObject(StubServer.data("local_numbers.json"))
                .getJSONArray("local_number_classfications")) {
            for (Object number : ((JSONObject) classification).getJSONArray("place_number_child_dto")) {
                ids.add(((JSONObject) number).getString("id"));
            }
        }
        return ids;
    }
}
