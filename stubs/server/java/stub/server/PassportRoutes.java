package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the passport, the sign-in service under /web/ (see {@link StubServer#WEB}): sessions, SMS codes
 * (printed to stdout instead of sent), captchas, sign-in by code, password or third party, and the passport
 * accounts with their phone, password hash and third-party bindings. A sign-in answers a one-time auth code
 * that the app's zbtxz/login takes ({@link #takeAuthCode}).
 */
final class PassportRoutes {

    /** sends to one phone before a captcha is asked, and failed password sign-ins before one is asked */
    private static final int FREE_SENDS = 2;
    private static final int FREE_FAILURES = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** the third-party platforms an account can bind, by auth_type */
    private static final Map<Integer, String> PLATFORMS = new java.util.TreeMap<>();
    /** passport accounts by id */
    private static final Map<String, Passport> ACCOUNTS = new ConcurrentHashMap<>();

    static {
        PLATFORMS.put(1, "微信");
        PLATFORMS.put(2, "QQ");
        PLATFORMS.put(3, "微博");
        PLATFORMS.put(5, "钉钉");
    }
    /** the last SMS code of each phone, and how many were sent */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SENDS = new ConcurrentHashMap<>();
    /** failed password sign-ins by phone */
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    /** one-time auth codes and access tokens -> passport account */
    private static final Map<String, Passport> AUTH_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Passport> TOKENS = new ConcurrentHashMap<>();
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();
    /** the last captcha of each session ("" where the client sent none) */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private PassportRoutes() {
    }

    static void register() {
        StubServer.WEB.put("init", request -> {
            String sessionId = newId();
            SESSIONS.add(sessionId);
            JSONObject data = new JSONObject();
            data.put("session_id", sessionId);
            data.put("phone_number", null);
            return data;
        });
        StubServer.WEB.put("security/send_security_code", request -> {
            String phone = request.param("phone_number");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.ApiError(200001, "手机号格式错误");
            }
            if (SENDS.getOrDefault(phone, 0) >= FREE_SENDS) {
                checkCaptcha(request);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(phone, code);
            SENDS.merge(phone, 1, Integer::sum);
            System.out.println("[stub] SMS code for " + phone + ": " + code);
            return new JSONObject();
        });
        StubServer.WEB.put("security/captcha_image", request -> {
            String session = session(request);
            String captcha = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(session, captcha);
            System.out.println("[stub] captcha for session " + session + ": " + captcha);
            JSONObject data = new JSONObject();
            data.put("image", Base64.getEncoder().encodeToString(png(captcha)));
            return data;
        });
        StubServer.WEB.put("security/check_security_code", request -> {
            checkCode(request.param("phone_number"), request.param("security_code"));
            return new JSONObject();
        });
        StubServer.WEB.put("oauth/security_code_auth", request -> {
            String phone = request.param("phone_number");
            useCode(phone, request.param("security_code"));
            return authorized(ofPhone(phone, true));
        });
        StubServer.WEB.put("oauth/credential_auth", request -> {
            String phone = request.param("phone_number");
            if (phone != null && FAILURES.getOrDefault(phone, 0) >= FREE_FAILURES) {
                checkCaptcha(request);
            }
            Passport passport = ofPhone(phone, false);
            String password = request.param("password");
            if (passport == null || passport.passwordHash == null || !passport.passwordHash.equals(password)) {
                if (phone != null) {
                    FAILURES.merge(phone, 1, Integer::sum);
                }
                throw new StubServer.ApiError(100004, "账号或密码错误");
            }
            FAILURES.remove(phone);
            return authorized(passport);
        });
        StubServer.WEB.put("oauth/register", request -> {
            String phone = request.param("phone_number");
            useCode(phone, request.param("security_code"));
            Passport passport = ofPhone(phone, true);
            bind(passport, request);
            return authorized(passport);
        });
        StubServer.WEB.put("oauth/register_check", request -> {
            JSONObject data = new JSONObject();
            data.put("registered", ofBinding(type(request), request.param("auth_uid")) != null);
            return data;
        });
        StubServer.WEB.put("oauth/third_party_auth", request -> {
            int type = type(request);
            String uid = request.required("auth_uid", "缺少第三方账号");
            Passport passport;
            synchronized (ACCOUNTS) {
                passport = ofBinding(type, uid);
                if (passport == null) {
                    passport = newPassport(null);
                    passport.bindings.put(type, uid);
                }
            }
            return authorized(passport);
        });
        StubServer.WEB.put("oauth/get_dingding_uid", request -> {
            JSONObject data = new JSONObject();
            data.put("uid", "ding_" + request.param("code"));
            return data;
        });
        StubServer.WEB.put("oauth/reset_password", request -> {
            String phone = request.param("phone_number");
            Passport passport = ofPhone(phone, false);
            if (passport == null) {
                throw new StubServer.ApiError(100004, "账号或密码错误");
            }
            useCode(phone, request.param("security_code"));
            passport.passwordHash = request.param("new_password");
            return new JSONObject();
        });
        StubServer.WEB.put("account/check_phone_number", request -> {
            JSONObject data = new JSONObject();
            data.put("registered", ofPhone(request.param("phone_number"), false) != null);
            return data;
        });
        StubServer.WEB.put("account/bind_phone_number_auth", request -> {
            String phone = request.param("phone_number");
            useCode(phone, request.param("security_code"));
            Passport passport = ofPhone(phone, true);
            bind(passport, request);
            return authorized(passport);
        });
        StubServer.WEB.put("account/alter_phone_number", request -> {
            Passport passport = ofToken(request);
            String phone = request.param("new_phone_number");
            checkCode(phone, request.param("security_code"));
            synchronized (ACCOUNTS) {
                Passport owner = ofPhone(phone, false);
                if (owner != null && owner != passport) {
                    // an account without a phone may merge with the phone's account; a phone change may not
                    throw passport.phone == null ? new StubServer.ApiError(100012, "该手机号已有账号")
                            : new StubServer.ApiError(100006, "该手机号已绑定其他账号");
                }
                SMS_CODES.remove(phone);
                passport.phone = phone;
            }
            return new JSONObject();
        });
        StubServer.WEB.put("account/detail", request -> {
            Passport passport = ofToken(request);
            JSONArray thirdAccounts = new JSONArray();
            for (Map.Entry<Integer, String> platform : PLATFORMS.entrySet()) {
                if (passport.bindings.containsKey(platform.getKey())) {
                    JSONObject json = new JSONObject();
                    json.put("type", platform.getKey());
                    json.put("name", platform.getValue());
                    thirdAccounts.add(json);
                }
            }
            JSONObject data = new JSONObject();
            data.put("phone_number", passport.phone);
            data.put("third_accounts", thirdAccounts);
            data.put("password_set", passport.passwordHash != null);
            return data;
        });
        StubServer.WEB.put("account/unbind_third_party", request -> {
            ofToken(request).bindings.remove(type(request));
            return new JSONObject();
        });
    }

    /** the last SMS code sent to a phone */
    static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** the last captcha issued for a session ("" for none) */
    static String captcha(String session) {
        return CAPTCHAS.get(session == null ? "" : session);
    }

    /** the passport account of a one-time auth code, which is used up; null for an unknown code */
    static Passport takeAuthCode(String code) {
        return code == null ? null : AUTH_CODES.remove(code);
    }

    /** a new access token for the passport's /web/account/* calls */
    static String newAccessToken(Passport passport) {
        String token = newId();
        TOKENS.put(token, passport);
        return token;
    }

    static Passport byId(String id) {
        return id == null ? null : ACCOUNTS.get(id);
    }

    /** the account bound to a third party; type 0 names a phone number */
    static Passport ofBinding(int type, String uid) {
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        if (type == 0) {
            return ofPhone(uid, false);
        }
        for (Passport passport : ACCOUNTS.values()) {
            if (uid.equals(passport.bindings.get(type))) {
                return passport;
            }
        }
        return null;
    }

    /** merges {@code other} into {@code kept}: its bindings, and its phone and password where kept has none */
    static void merge(Passport kept, Passport other) {
        synchronized (ACCOUNTS) {
            kept.bindings.putAll(other.bindings);
            other.bindings.clear();
            if (kept.phone == null && other.phone != null) {
                kept.phone = other.phone;
                kept.passwordHash = other.passwordHash;
                other.phone = null;
                other.passwordHash = null;
            }
        }
    }

    private static JSONObject authorized(Passport passport) {
        String code = newId();
        AUTH_CODES.put(code, passport);
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("token", code);
        data.put("phone_number", passport.phone);
        return data;
    }

    /** binds auth_type/auth_uid to the account where the request names one */
    private static void bind(Passport passport, StubServer.Request request) throws StubServer.ApiError {
        String uid = request.param("auth_uid");
        int type = type(request);
        if (uid != null && !uid.isEmpty() && type > 0) {
            synchronized (ACCOUNTS) {
                Passport bound = ofBinding(type, uid);
                if (bound != null) {
                    bound.bindings.remove(type);
                }
                passport.bindings.put(type, uid);
            }
        }
    }

    private static int type(StubServer.Request request) throws StubServer.ApiError {
        try {
            String type = request.param("auth_type");
            return type == null || type.isEmpty() ? 0 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "auth_type错误");
        }
    }

    /** staff login (type 4 of zbtxz/login): the account of that phone if the plain password is its password */
    static Passport ofPassword(String phone, String password) {
        Passport passport = ofPhone(phone, false);
        return passport != null && password != null && StubServer.sha256(password).equals(passport.passwordHash)
                ? passport : null;
    }

    private static Passport ofPhone(String phone, boolean create) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        synchronized (ACCOUNTS) {
            for (Passport passport : ACCOUNTS.values()) {
                if (phone.equals(passport.phone)) {
                    return passport;
                }
            }
            return create ? newPassport(phone) : null;
        }
    }

    private static Passport newPassport(String phone) {
        Passport passport = new Passport(String.valueOf(StubServer.STORE.nextId()));
        passport.phone = phone;
        ACCOUNTS.put(passport.id, passport);
        return passport;
    }

    private static Passport ofToken(StubServer.Request request) throws StubServer.ApiError {
        String token = request.header("X-SESSION-ID");
        Passport passport = token == null ? null : TOKENS.get(token);
        if (passport == null) {
            throw new StubServer.ApiError(100001, "登录已失效");
        }
        return passport;
    }

    private static void checkCode(String phone, String code) throws StubServer.ApiError {
        if (phone == null || code == null || !code.equals(SMS_CODES.get(phone))) {
            throw new StubServer.ApiError(200002, "验证码错误");
        }
    }

    /** checks the code and uses it up */
    private static void useCode(String phone, String code) throws StubServer.ApiError {
        checkCode(phone, code);
        SMS_CODES.remove(phone, code);
    }

    private static void checkCaptcha(StubServer.Request request) throws StubServer.ApiError {
        String captcha = request.param("captcha");
        if (captcha == null || !captcha.equals(CAPTCHAS.get(session(request)))) {
            throw new StubServer.ApiError(200004, "请输入图形验证码");
        }
    }

    private static String session(StubServer.Request request) {
        String session = request.header("X-SESSION-ID");
        return session == null ? "" : session;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static byte[] png(String text) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
        graphics.drawString(text, 18, 36);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** a passport account: phone, password hash (SHA-256 hex as the client sends it), third-party bindings */
    static final class Passport {
        final String id;
        volatile String phone;
        volatile String passwordHash;
        /** third-party type (1 微信, 2 QQ, 3 微博, 5 钉钉) -> uid */
        final Map<Integer, String> bindings = new ConcurrentHashMap<>();

        Passport(String id) {
            this.id = id;
        }
    }
}
