package stub.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Image uploads: the file is kept and served back at the URL the answer gives. The web bridge's uploads
 * ("wenzheng", the page names the file's part) go to the same place.
 */
final class FileRoutes {

    private FileRoutes() {
    }

    static void register() {
        StubServer.Route upload = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                byte[] file = request.files.get("file");
                if (file == null && request.files.size() == 1) {
                    file = request.files.values().iterator().next();
                }
                if (file == null || file.length == 0) {
                    throw new StubServer.ApiError(1, "没有上传的文件");
                }
                JSONObject data = new JSONObject();
                data.put("url", StubServer.STORE.putFile("images/" + StubServer.STORE.nextId(), file));
                return data;
            }
        };
        StubServer.ROUTES.put("file/upload", upload);
        // the "wenzheng" service is another server: the page's user and session come as parameters, not headers
        StubServer.ROUTES.put("advice/politics-api/api/file/upload", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                return upload.handle(request);
            }

            @Override
            public boolean open() {
                return true;
            }
        });
    }
}
