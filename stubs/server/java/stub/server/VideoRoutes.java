package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Video uploads: an upload token for a file name, the upload itself to the upload host ("qiniuupload", which the
 * app's settings map to this server), then the saved video.
 */
final class VideoRoutes {

    /** the storage key and the token issued for each video id */
    static final Map<Long, String> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private VideoRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("video/upload_token", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String fileName = request.required("file_name", "文件名不能为空");
                long videoId = StubServer.STORE.nextId();
                String key = "video/" + videoId + "/" + fileName;
                String token = StubServer.sha256(request.account.id + key);
                KEYS.put(videoId, key);
                TOKENS.put(key, token);
                JSONObject uploadToken = new JSONObject();
                uploadToken.put("id", videoId);
                uploadToken.put("videoId", videoId);
                uploadToken.put("key", key);
                uploadToken.put("token", token);
                uploadToken.put("uploadUrl", "qiniuupload");
                uploadToken.put("cloudType", 1);
                JSONObject data = new JSONObject();
                data.put("uploadToken", uploadToken);
                return data;
            }
        });
        StubServer.ROUTES.put("qiniuupload", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String key = request.required("key", "缺少key");
                if (!TOKENS.containsKey(key) || !TOKENS.get(key).equals(request.param("token"))) {
                    throw new StubServer.ApiError(401, "token无效");
                }
                byte[] file = request.files.get("file");
                if (file == null || file.length == 0) {
                    throw new StubServer.ApiError(1, "没有上传的文件");
                }
                StubServer.STORE.putFile(key, file);
                JSONObject data = new JSONObject();
                data.put("key", key);
                return data;
            }

            @Override
            public boolean open() {
                return true;
            }
        });
        StubServer.ROUTES.put("video/complete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String key = KEYS.get(Long.parseLong(request.required("third_id", "缺少视频id")));
                if (key == null || StubServer.STORE.file(key) == null) {
                    throw new StubServer.ApiError(1, "视频未上传");
                }
                JSONObject data = new JSONObject();
                data.put("video_id", request.param("third_id"));
                data.put("video_url", StubServer.fileUrl(key));
                return data;
            }
        });
    }
}
