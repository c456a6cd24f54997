package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the passport the account SDKs call (com.renvanex.passport and com.renvanex.woa, pointed here by
 * PassportConfig.setServer / SettingsUtil.setServer), a plain sign-in service: accounts with password, mobile,
 * email and real name, made on register or on the first SMS sign-in; SMS codes printed to stdout instead of sent.
 * The passport SDK reads {status, message} (/user/...) or {return_code, return_message}, the woa SDK
 * {resultCode, resultMsg}; woa's secrets come AES'd under the MD5 of a shared key, or RSA'd under this server's
 * key, as hex.
 */
public final class SdkPassportRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.\\w+";
    private static final String ID_CARD = "\\d{15}|\\d{17}[\\dXx]";
    /** accounts by id; SMS sends by their session key; the last code of each phone */
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Sms> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** image captcha session keys; woa guids and their keys ("" for a login guid); sign-in sessions */
    private static final Set<String> CAPTCHA_KEYS = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> GUIDS = new ConcurrentHashMap<>();
    private static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    private static final KeyPair RSA;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            RSA = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private SdkPassportRoutes() {
    }

    /** the last SMS code sent to a phone */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    static void register() {
        // the passport SDK
        route("/user/validate-code.json", "status", "message", (r, body) -> {
            String key = newId();
            CAPTCHA_KEYS.add(key);
            return json("sessionKey", key, "isNeedValidateCode", false);
        });
        for (String kind : new String[]{"email", "mobile", "username"}) {
            route("/user/existence/" + kind, "status", "message", (r, body) -> {
                String name = r.param("username");
                if (kind.equals("username") && !name.matches("\\w{3,32}")) {
                    throw new StubServer.ApiError(1, "用户名格式不正确");
                }
                return json("existing", find(name, false) != null);
            });
        }
        route("/user/register/quick.json", "status", "message", (r, body) -> {
            User user = newUser("u" + StubServer.STORE.nextId(), String.format("%08d", RANDOM.nextInt(100000000)));
            return json("sndaId", user.id, "bfAccount", user.name, "password", user.password, "ptId", user.name);
        });
        route("/user/register/username.json", "status", "message", (r, body) -> {
            if (!CAPTCHA_KEYS.remove(String.valueOf(r.param("sessionKey")))) {
                throw new StubServer.ApiError(3, "验证码会话已失效");
            }
            User user = newUser(r.param("userName"), r.param("password"));
            return json("sndaId", user.id, "username", user.name);
        });
        passport("/cas/validate.signature", (r, body) -> {
            User user = user(r.param("ticket"));
            return json("sndaId", user.id, "displayAccount", user.name, "inputUserId", user.name, "userIdType", 0,
                    "ekeyBindFlag", 0, "ecardBindFlag", 0, "loginType", 0,
                    "emailBindFlag", user.email == null ? 0 : 1, "mobileBindFlag", user.mobile == null ? 0 : 1);
        });
        passport("/msc/info/sendCode", (r, body) -> {
            String phone = r.param("mobile");
            if (phone == null) {
                User user = find(r.param("loginAccount"), false);
                if (user == null || user.mobile == null) {
                    throw new StubServer.ApiError(11, "账号不存在或未绑定手机");
                }
                phone = user.mobile;
            }
            String key = newId();
            SMS.put(key, new Sms(phone, sendCode(phone)));
            return json("data", json("smsSessionKey", key));
        });
        passport("/msc/info/validCode", (r, body) -> {
            Sms sms = sms(r.param("smsSessionKey"));
            if (!sms.code.equals(r.param("vcode"))) {
                throw new StubServer.ApiError(14, "验证码错误");
            }
            sms.checked = true;
            return json();
        });
        passport("/msc/info/bindPhoneNew", (r, body) -> {
            User user = user(r.param("sndaId"));
            user.mobile = checked(r.param("smsSessionKey"), r.param("mobile"));
            return json();
        });
        passport("/msc/info/bindEmailNew", (r, body) -> {
            User user = user(r.param("sndaId"));
            if (!r.param("email").matches(EMAIL)) {
                throw new StubServer.ApiError(16, "邮箱格式错误");
            }
            user.email = r.param("email");
            return json();
        });
        passport("/msc/info/unbindPhone", (r, body) -> {
            User user = user(r.param("sndaId"));
            if (user.mobile == null) {
                throw new StubServer.ApiError(17, "未绑定手机");
            }
            user.mobile = null;
            return json();
        });
        passport("/msc/info/unbindEmail", (r, body) -> {
            User user = user(r.param("sndaId"));
            if (user.email == null) {
                throw new StubServer.ApiError(17, "未绑定邮箱");
            }
            user.email = null;
            return json();
        });
        for (String kind : new String[]{"phone", "email"}) {
            passport("/authen/realInfo" + (kind.equals("phone") ? "Phone" : "Email") + "/query", (r, body) -> {
                User user = user(r.param("sndaId"));
                String bound = kind.equals("phone") ? user.mobile : user.email;
                JSONObject data = new JSONObject();
                if (bound != null) {
                    // the bound one, and the one being bound (the same: binding takes effect at once)
                    for (String p : new String[]{"p", "v"}) {
                        data.put(p + kind, bound);
                        data.put(p + "fromId", user.id);
                        data.put(p + "verifyType", kind.equals("phone") ? "sms" : "email");
                        data.put(p.equals("p") ? "pvaliDateTime" : "vvalidateTime", user.created);
                        data.put(p + "effectTime", user.created);
                        data.put(p + "lastUpdateIp", "127.0.0.1");
                    }
                }
                return json("data", data);
            });
        }
        passport("/msc/info/querySndaIdByPhone", (r, body) -> {
            String phone = checked(r.param("smsSessionKey"), r.param("mobile"));
            JSONArray names = new JSONArray();
            USERS.values().stream().filter(u -> phone.equals(u.mobile)).forEach(u -> names.add(u.name));
            return json("data", json("bfAccount", names));
        });
        passport("/msc/user/newModifyPwd", (r, body) -> {
            signIn(r.param("username"), r.param("oldPwd")).password = r.param("newPwd");
            return json();
        });
        for (String kind : new String[]{"Phone", "Email"}) {
            String param = kind.equals("Phone") ? "mobile" : "email";
            passport("/msc/user/querybindLogin" + kind + "Status", (r, body) -> {
                User user = user(r.param("sndaId"));
                if (!r.param(param).equals(kind.equals("Phone") ? user.mobile : user.email)) {
                    throw new StubServer.ApiError(22, "账号未绑定该" + (kind.equals("Phone") ? "手机" : "邮箱"));
                }
                String key = newId();
                SESSIONS.put(key, user);
                return json("querySessionKey", key);
            });
        }
        passport("/msc/user/bindLoginPhone", (r, body) -> {
            User user = queried(r);
            checked(r.param("smsSessionKey"), user.mobile);
            user.mobileLogin = true;
            return json();
        });
        passport("/msc/user/bindLoginEmail", (r, body) -> {
            queried(r).emailLogin = true;
            return json();
        });
        // the real name: the SDK sends the account as UserName, the name as UserSdid and the ID number as RoleID
        passport("/index.php/v1/ext/Woa/setRealNameInfo", (r, body) -> {
            JSONObject data = JSON.parseObject(body).getJSONObject("data");
            User user = user(decode(data.getString("UserName")));
            String idCard = decode(data.getString("RoleID"));
            if (!idCard.matches(ID_CARD)) {
                throw new StubServer.ApiError(30, "身份证号格式错误");
            }
            user.realName = decode(data.getString("UserSdid"));
            user.idCard = idCard;
            return json();
        });
        passport("/index.php/v1/ext/Woa/queryRealNameInfo", (r, body) -> {
            User user = user(decode(JSON.parseObject(body).getJSONObject("data").getString("UserName")));
            if (user.realName == null) {
                throw new StubServer.ApiError(31, "未实名");
            }
            return json("data", json("Content", user.realName + "|" + user.idCard));
        });

        // the woa SDK
        woa("/woa/guid", (r, body) -> {
            String guid = newId();
            String key = newId().substring(0, 16);
            GUIDS.put(guid, key);
            return json("guid", guid, "guidtime", System.currentTimeMillis(), "key", key, "country", "CN",
                    "isDualCard", 0, "isRegistered", 0, "strongLogin", 0, "timeoutToExp", 600000,
                    "pubKey", Base64.getEncoder().encodeToString(RSA.getPublic().getEncoded()), "pubKeyVersion", "stub");
        });
        woa("/woa/login", (r, body) -> {
            if ("204".equals(r.param("RequestCode"))) {
                String guid = newId();
                GUIDS.put(guid, "");
                return json("resultMsg", "GUID=" + guid);
            }
            // the signature is 8 random letters and the login guid; they are the key of account and password
            String signed = rsaDecrypt(r.param("signature"));
            if (!GUIDS.containsKey(signed.substring(8))) {
                throw new StubServer.ApiError(40, "guid无效");
            }
            String random = signed.substring(0, 8);
            try {
                User user = signIn(aesDecrypt(r.param("Account"), random), aesDecrypt(r.param("Pwd"), random));
                String session = newId();
                SESSIONS.put(session, user);
                return json("resultMsg", "SESSIONKEY=" + newId() + "^$^AuthenState=0^$^SessionID=" + session
                        + "^$^SndaID=" + user.id + "^$^IsNeedFullInfo=0^$^RetValue=0");
            } catch (StubServer.ApiError e) {
                return json("resultMsg", "RetValue=" + e.code + "^$^DescMsg=" + e.getMessage());
            }
        });
        woa("/woa/register", (r, body) -> {
            String key = guidKey(r.param("guid"));
            User user = newUser(aesDecrypt(r.param("username"), key), aesDecrypt(r.param("password"), key));
            return json("sndaId", user.id);
        });
        woa("/woa/sms/captcha", (r, body) -> {
            // the message ends -<appid>-<areaid>; the app's id is the phone's key
            String[] msg = r.param("msg").split("-");
            sendCode(aesDecrypt(r.param("phone"), msg[msg.length - 2]));
            return json();
        });
        woa("/woa/sms/login", (r, body) -> {
            String phone = r.param("uuid");
            useCode(phone, aesDecrypt(r.param("smsCode"), guidKey(r.param("guid"))));
            User user = find(phone, true);
            if (user == null) {
                user = newUser(phone, null);
                user.mobile = phone;
                user.mobileLogin = true;
            }
            String session = newId();
            SESSIONS.put(session, user);
            return json("token", session);
        });
        woa("/woa/password/change", (r, body) -> {
            session(r).password = rsaDecrypt(r.param("password"));
            return json();
        });
        woa("/woa/password/reset", (r, body) -> {
            User user = find(r.param("account"), true);
            if (user == null || user.mobile == null) {
                throw new StubServer.ApiError(20, "账号不存在或未绑定手机");
            }
            useCode(user.mobile, r.param("smsCode"));
            user.password = rsaDecrypt(r.param("password"));
            return json();
        });
        woa("/woa/account/check", (r, body) -> json("exist", find(r.param("account"), false) != null));
        woa("/woa/mobile/bind", (r, body) -> {
            User user = session(r);
            if (!r.param("mobile").matches("1\\d{10}")) {
                throw new StubServer.ApiError(12, "手机号格式错误");
            }
            useCode(r.param("mobile"), r.param("smsCode"));
            user.mobile = r.param("mobile");
            return json();
        });
        woa("/woa/realinfo", (r, body) -> {
            User user = session(r);
            if (!r.param("idCard").matches(ID_CARD)) {
                throw new StubServer.ApiError(30, "身份证号格式错误");
            }
            user.realName = r.param("realName");
            user.idCard = r.param("idCard");
            return json();
        });
    }

    private interface Handler {
        JSONObject handle(StubServer.Request request, String body) throws StubServer.ApiError;
    }

    private static void passport(String path, Handler handler) {
        route(path, "return_code", "return_message", handler);
    }

    private static void woa(String path, Handler handler) {
        route(path, "resultCode", "resultMsg", handler);
    }

    /** a path answered with its fields and code 0, or a refusal's code and message, under the SDK's keys */
    private static void route(String path, String code, String message, Handler handler) {
        StubServer.RAW.put(path, exchange -> {
            StubServer.Request request = new StubServer.Request(exchange, path);
            String body = new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject answer;
            try {
                answer = handler.handle(request, body);
                answer.put(code, 0);
            } catch (StubServer.ApiError e) {
                answer = json(code, e.code, message, e.getMessage());
            } catch (RuntimeException e) {
                answer = json(code, 2, message, "参数错误");
            }
            StubServer.send(exchange, 200, answer);
        });
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static User newUser(String name, String password) throws StubServer.ApiError {
        if (find(name, false) != null) {
            throw new StubServer.ApiError(2, "用户名已存在");
        }
        User user = new User(String.valueOf(StubServer.STORE.nextId()), name, password);
        USERS.put(user.id, user);
        return user;
    }

    private static User user(String id) throws StubServer.ApiError {
        User user = id == null ? null : USERS.get(id);
        if (user == null) {
            throw new StubServer.ApiError(10, "账号不存在");
        }
        return user;
    }

    /** the account of a name, or of a mobile or email (for a sign-in only where that one is set to sign in) */
    private static User find(String account, boolean signIn) {
        return USERS.values().stream().filter(u -> account.equals(u.name)
                || account.equals(u.mobile) && (!signIn || u.mobileLogin)
                || account.equals(u.email) && (!signIn || u.emailLogin)).findFirst().orElse(null);
    }

    private static User signIn(String account, String password) throws StubServer.ApiError {
        User user = find(account, true);
        if (user == null) {
            throw new StubServer.ApiError(20, "账号不存在");
        }
        if (!password.equals(user.password)) {
            throw new StubServer.ApiError(21, "密码错误");
        }
        return user;
    }

    private static User session(StubServer.Request r) throws StubServer.ApiError {
        User user = SESSIONS.get(String.valueOf(r.param("sessionId")));
        if (user == null) {
            throw new StubServer.ApiError(23, "未登录或会话已失效");
        }
        return user;
    }

    /** the account a querySessionKey was given for, which must be the sndaId's */
    private static User queried(StubServer.Request r) throws StubServer.ApiError {
        User user = SESSIONS.remove(String.valueOf(r.param("querySessionKey")));
        if (user == null || !user.id.equals(r.param("sndaId"))) {
            throw new StubServer.ApiError(24, "查询会话已失效");
        }
        return user;
    }

    private static String sendCode(String phone) throws StubServer.ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(12, "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("[stub] SMS code for " + phone + ": " + code);
        return code;
    }

    private static void useCode(String phone, String code) throws StubServer.ApiError {
        if (code == null || !code.equals(CODES.get(phone))) {
            throw new StubServer.ApiError(14, "验证码错误");
        }
        CODES.remove(phone);
    }

    private static Sms sms(String key) throws StubServer.ApiError {
        Sms sms = key == null ? null : SMS.get(key);
        if (sms == null) {
            throw new StubServer.ApiError(13, "验证码已失效");
        }
        return sms;
    }

    /** the phone of an SMS session whose code was checked */
    private static String checked(String key, String phone) throws StubServer.ApiError {
        Sms sms = sms(key);
        if (!sms.checked || !sms.phone.equals(phone)) {
            throw new StubServer.ApiError(15, "手机号未验证");
        }
        return phone;
    }

    private static String guidKey(String guid) throws StubServer.ApiError {
        String key = guid == null ? null : GUIDS.get(guid);
        if (key == null || key.isEmpty()) {
            throw new StubServer.ApiError(40, "guid无效");
        }
        return key;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String aesDecrypt(String hex, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5, "AES"));
            return new String(cipher.doFinal(unhex(hex)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String rsaDecrypt(String hex) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, RSA.getPrivate());
            return new String(cipher.doFinal(unhex(hex)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** an SMS code sent, and whether the client has checked it */
    private static final class Sms {
        final String phone;
        final String code;
        volatile boolean checked;

        Sms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private static final class User {
        final String id;
        final String name;
        final long created = System.currentTimeMillis();
        volatile String password;
        volatile String mobile;
        volatile String email;
        volatile String realName;
        volatile String idCard;
        /** whether the bound mobile / email signs in */
        volatile boolean mobileLogin;
        volatile boolean emailLogin;

        User(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }
}
