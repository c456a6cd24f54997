package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Local numbers (data/local_numbers.json): their classifications, and which of them each account follows.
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
                    if (attention) {
                        request.account.localNumbers.add(id);
                    } else {
                        request.account.localNumbers.remove(id);
                    }
                }
                return new JSONObject();
            }
        });
    }
}
