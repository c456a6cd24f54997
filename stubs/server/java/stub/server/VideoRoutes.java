package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Video uploads: an upload token for a file name, then the saved video.
 */
final class VideoRoutes {

    /** upload tokens by video id: the storage key the file goes under */
    static final Map<Long, String> KEYS = new ConcurrentHashMap<>();

    private VideoRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("video/upload_token", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String fileName = request.required("file_name", "文件名不能为空");
                long videoId = StubServer.STORE.nextId();
                String key = "video/" + videoId + "/" + fileName;
                KEYS.put(videoId, key);
                JSONObject token = new JSONObject();
                token.put("id", videoId);
                token.put("videoId", videoId);
                token.put("key", key);
                token.put("token", StubServer.sha256(request.account.id + key));
                token.put("cloudType", 1);
                JSONObject data = new JSONObject();
                data.put("uploadToken", token);
                return data;
            }
        });
    }
}
