package stub.server;

import com.alibaba.fastjson.JSON;

/**
 * The service tab (data/service.json): its banners (top_list) and its categories (category_list), each with its
 * links (web_link_list); a link's service_url is an in-app route or a web page served under /files/.
 */
final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("web_link/info", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                // {files}: the address the seed's pictures and pages are served at
                return JSON.parseObject(NewsRoutes.expand(StubServer.data("service.json")));
            }
        });
    }
}
