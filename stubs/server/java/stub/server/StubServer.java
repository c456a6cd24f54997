package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: a small HTTP server on this machine (port from -Dstub.port, default 18080,
 * which the app's setting net_url_host names). Every API route answers the app's envelope
 * {code, message, data, request_id}, computed from its in-memory store and the request; each module adds its
 * routes to {@link #ROUTES}. The passport (the sign-in service) answers under /web/ from {@link #WEB}.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;
    static final String API = "/api/";
    /** the passport's prefix: no signature, answers {code, message, data} */
    static final String WEB_PREFIX = "/web/";
    /** uploaded files are served back under this path */
    static final String FILES = "/files/";
    /** HeaderInterceptor's salt and the tenant the manifest names */
    static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";

    static final Map<String, Route> ROUTES = new HashMap<>();
    /** passport routes, keyed by the part after /web/ */
    static final Map<String, Route> WEB = new HashMap<>();
    /** handlers answering their own way, keyed by their path prefix (the SDKs' servers: TA, account passports) */
    static final Map<String, HttpHandler> RAW = new HashMap<>();
    static final Store STORE = new Store();
    private static final Map<String, Request> LAST = new ConcurrentHashMap<>();
    private static HttpServer server;

    static {
        SessionRoutes.register();
        VideoRoutes.register();
        FileRoutes.register();
        SplashRoutes.register();
        LocalNumberRoutes.register();
        PassportRoutes.register();
        LoginRoutes.register();
        NewsRoutes.register();
        ArticleRoutes.register();
        ForumRoutes.register();
        AreaRoutes.register();
        ServiceRoutes.register();
        MineRoutes.register();
        MainRoutes.register();
        MineListRoutes.register();
        SettingsRoutes.register();
        MemberRoutes.register();
        MineSubmitRoutes.register();
        PushRoutes.register();
        ManaRoutes.register();
        SdkPassportRoutes.register();
        TaRoutes.register();
        AnalyticsRoutes.register();
    }

    private StubServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on http://localhost:" + port() + API);
    }

    /** the URL an uploaded file is served at */
    public static String fileUrl(String key) {
        return "http://localhost:" + port() + FILES + key;
    }

    public static int port() {
        return Integer.getInteger("stub.port", DEFAULT_PORT);
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::serve);
        RAW.forEach(server::createContext);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** a seed data file of stubs/server/data (the folder is -Dstub.data, default stubs/server/data) */
    static String data(String name) {
        return new String(dataBytes(name), StandardCharsets.UTF_8);
    }

    /** a seed file's bytes, null where there is none */
    static byte[] dataBytes(String name) {
        try {
            java.nio.file.Path path = java.nio.file.Paths.get(System.getProperty("stub.data", "stubs/server/data"), name);
            return java.nio.file.Files.exists(path) ? java.nio.file.Files.readAllBytes(path) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the last request a route received, for checking what the app sent (passport routes as "web/...") */
    public static Request lastRequest(String route) {
        return LAST.get(route);
    }

    /** the last SMS code the passport sent to a phone */
    public static String smsCode(String phone) {
        return PassportRoutes.smsCode(phone);
    }

    /** the last captcha the passport drew for a session (its X-SESSION-ID, "" where none was sent) */
    public static String captcha(String session) {
        return PassportRoutes.captcha(session);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            String key = path.substring(FILES.length());
            byte[] file = STORE.file(key) != null ? STORE.file(key) : dataBytes(key);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        if (path.startsWith(WEB_PREFIX)) {
            serveWeb(exchange, path.substring(WEB_PREFIX.length()));
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("request_id", UUID.randomUUID().toString());
        if (!path.startsWith(API) || !ROUTES.containsKey(path.substring(API.length()))) {
            answer.put("code", 404);
            answer.put("message", "接口不存在");
            send(exchange, 404, answer);
            return;
        }
        String route = path.substring(API.length());
        Request request = new Request(exchange, route);
        LAST.put(route, request);
        try {
            Route handler = ROUTES.get(route);
            if (!handler.open()) {
                request.account = checkSession(request);
            }
            answer.put("data", handler.handle(request));
            answer.put("code", 0);
            answer.put("message", "success");
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        }
        send(exchange, 200, answer);
    }

    /** a passport route: no signature check; errors are answered with HTTP 200 and their code */
    private static void serveWeb(HttpExchange exchange, String route) throws IOException {
        JSONObject answer = new JSONObject();
        Route handler = WEB.get(route);
        if (handler == null) {
            answer.put("code", 404);
            answer.put("message", "接口不存在");
            send(exchange, 404, answer);
            return;
        }
        Request request = new Request(exchange, route);
        LAST.put(WEB_PREFIX.substring(1) + route, request);
        try {
            Object data = handler.handle(request);
            answer.put("code", 0);
            answer.put("message", "ok");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        }
        // the passport writes its null fields (phone_number of an account without phone)
        send(exchange, 200, answer, SerializerFeature.WriteMapNullValue);
    }

    /** X-SESSION-ID must be a session this server issued, and X-SIGNATURE must sign the request */
    private static Store.Account checkSession(Request request) throws ApiError {
        String sessionId = request.header("X-SESSION-ID");
        String expected = sha256(request.path + "&&" + sessionId + "&&" + request.header("X-REQUEST-ID") + "&&"
                + request.header("X-TIMESTAMP") + "&&" + SIGNATURE_SALT + "&&" + request.header("X-TENANT-ID"));
        if (!expected.equals(request.header("X-SIGNATURE"))) {
            throw new ApiError(10002, "签名错误");
        }
        Store.Account account = STORE.accountOfSession(sessionId);
        if (account == null && STORE.signedInElsewhere(sessionId)) {
            throw new ApiError(50201, "账号已在其他设备登录");
        } else if (account == null) {
            throw new ApiError(10001, "session无效");
        }
        return account;
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int status, JSONObject answer, SerializerFeature... features)
            throws IOException {
        byte[] body = JSON.toJSONString(answer, features).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** one API route */
    interface Route {
        Object handle(Request request) throws ApiError;

        /** true where no session is needed */
        default boolean open() {
            return false;
        }
    }

    /** an answer with a failing code and the server's message */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** what the app sent: query and form parameters, headers, and the account of its session */
    public static final class Request {
        public final String method;
        final String path;
        final String route;
        final Map<String, String> params = new HashMap<>();
        /** multipart file parts: name -> content */
        final Map<String, byte[]> files = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        Store.Account account;

        Request(HttpExchange exchange, String route) throws IOException {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.route = route;
            for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String param(String name) {
            return params.get(name);
        }

        String required(String name, String message) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(1, message);
            }
            return value;
        }

        /** each part: headers, a blank line, its content; a part with a filename is a file */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
