/*
 * Stand-in for the account server and for WeChat's OAuth API, which can't be had here. One small
 * HTTPS server on this machine (port 443 of 127.0.0.1; stubs/hosts points the app's fixed server
 * names at it). It keeps users in memory, checks the request signatures the app sends (lowercase MD5
 * of the fields the app joins), issues random verification codes and tokens, and answers with the
 * codes that AppUtils.getErrorMessage names. The codes it sends are kept in `mailbox`, where a run
 * reads them as a user reads mail or SMS; `authorize` does WeChat's part of a login.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServer {

    public static class User {
        public String account;
        public String username;
        public String password;
        public String token;
    }

    private static AccountServer instance;

    /** Users by account: an email, a phone with +86, or a WeChat unionid. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last code sent to each email or phone. */
    public final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** While false, every request fails as an unreachable server's does (HTTP 503). */
    public volatile boolean up = true;
    /** WeChat: user info by authorisation code, then by access token. */
    private final Map<String, Map<String, String>> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> wechatTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized AccountServer start() throws Exception {
        if (instance == null) {
            instance = new AccountServer();
            instance.listen();
        }
        return instance;
    }

    /** Clears what the server keeps between runs. */
    public void clear() {
        up = true;
        users.clear();
        mailbox.clear();
        wechatCodes.clear();
        wechatTokens.clear();
    }

    public User addUser(String account, String username, String password) {
        User user = new User();
        user.account = account;
        user.username = username;
        user.password = password;
        users.put(account, user);
        return user;
    }

    /** WeChat's part of a login: the user agrees, and WeChat hands the app this code. */
    public String authorize(String nickname) {
        Map<String, String> info = new HashMap<>();
        info.put("openid", "o" + randomHex(8));
        info.put("unionid", "u" + randomHex(8));
        info.put("nickname", nickname);
        String code = randomHex(8);
        wechatCodes.put(code, info);
        return code;
    }

    private void listen() throws Exception {
        File store = File.createTempFile("account-server", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                "-dname", "CN=www.audio-service.example", "-validity", "3650",
                "-ext", "SAN=dns:www.audio-service.example,dns:www.audio-app.example,dns:api.weixin.qq.com").redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        process.waitFor();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), p);
        } catch (RuntimeException e) {
            body = json("code", 53011);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(up ? 200 : 503, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/user/smscode": {
                if (!p.containsKey("phone")) {
                    return json("code", 400);
                }
                if (!signed(p, "appname", "phone", "time")) {
                    return json("code", 51001);
                }
                mailbox.put(p.get("phone"), randomCode());
                return ok("expired", 600);
            }
            case "/api/user/login": {
                String phone = p.get("phone");
                if (phone == null || !p.getOrDefault("smscode", "").equals(mailbox.get(phone))) {
                    return json("code", 51003);
                }
                mailbox.remove(phone);
                User user = users.containsKey(phone) ? users.get(phone) : addUser(phone, phone, null);
                return loggedIn(user);
            }
            case "/api/user/3rd/login": {
                String identifier = p.get("identifier");
                if (identifier == null || identifier.isEmpty() || p.get("credential") == null) {
                    return json("code", 400);
                }
                User user = users.containsKey(identifier) ? users.get(identifier)
                        : addUser(identifier, p.getOrDefault("username", identifier), null);
                return loggedIn(user);
            }
            case "/api/user/email/getcode": {
                String email = p.get("email");
                String event = p.get("event");
                if (email == null || event == null) {
                    return json("code", 400);
                }
                if (!signed(p, "appname", "email", "event", "time")) {
                    return json("code", 51001);
                }
                if ("register".equals(event) && users.containsKey(email)) {
                    return json("code", 51005);
                }
                if ("resetpassword".equals(event) && !users.containsKey(email)) {
                    return json("code", 51004);
                }
                mailbox.put(email, randomCode());
                return ok("expired", 600);
            }
            case "/api/user/email/register": {
                String email = p.get("email");
                if (email == null || p.get("password") == null) {
                    return json("code", 400);
                }
                if (users.containsKey(email)) {
                    return json("code", 51005);
                }
                if (!p.getOrDefault("code", "").equals(mailbox.get(email))) {
                    return json("code", 51003);
                }
                mailbox.remove(email);
                return loggedIn(addUser(email, email, p.get("password")));
            }
            case "/api/user/email/login": {
                User user = users.get(p.getOrDefault("email", ""));
                if (user == null) {
                    return json("code", 51004);
                }
                if (user.password == null || !user.password.equals(p.get("password"))) {
                    return json("code", 52010);
                }
                return loggedIn(user);
            }
            case "/api/user/email/resetpassword": {
                String email = p.getOrDefault("email", "");
                User user = users.get(email);
                if (user == null) {
                    return json("code", 51004);
                }
                if (!p.getOrDefault("code", "").equals(mailbox.get(email)) || p.get("password") == null) {
                    return json("code", 51003);
                }
                mailbox.remove(email);
                user.password = p.get("password");
                return loggedIn(user);
            }
            case "/api/user/close": {
                User user = users.get(p.getOrDefault("account", ""));
                if (user == null) {
                    return json("code", 51004);
                }
                if (user.token == null || !user.token.equals(p.get("token"))) {
                    return json("code", 400);
                }
                users.remove(user.account);
                return json("code", 200);
            }
            // Only the code is checked here; appid, secret and grant_type are ignored, whereas the
            // public OAuth endpoint requires them and rejects requests without them.
            case "/sns/oauth2/access_token": {
                Map<String, String> info = wechatCodes.remove(p.getOrDefault("code", ""));
                if (info == null) {
                    return json("errcode", 40029, "errmsg", "invalid code");
                }
                String token = randomHex(16);
                // Tokens stay valid until clear() and never expire here, although the answer
                // reports expires_in 7200 as the public API does and the real token lapses after
                // that time.
                wechatTokens.put(token, info);
                return json("access_token", token, "expires_in", 7200, "openid", info.get("openid"),
                        "scope", "snsapi_userinfo", "unionid", info.get("unionid"));
            }
            case "/sns/userinfo": {
                Map<String, String> info = wechatTokens.get(p.getOrDefault("access_token", ""));
                if (info == null || !info.get("openid").equals(p.get("openid"))) {
                    return json("errcode", 40001, "errmsg", "invalid credential");
                }
                return json("openid", info.get("openid"), "nickname", info.get("nickname"), "unionid", info.get("unionid"));
            }
            default:
                return json("code", 400);
        }
    }

    private String loggedIn(User user) {
        user.token = randomHex(16);
        return "{\"code\":200,\"data\":" + json("token", user.token, "username", user.username) + "}";
    }

    private String ok(String key, Object value) {
        return "{\"code\":200,\"data\":" + json(key, value) + "}";
    }

    /** The signature is the lowercase MD5 of the named fields joined with '_'. */
    private static boolean signed(Map<String, String> p, String... fields) {
        StringBuilder joined = new StringBuilder();
        for (String field : fields) {
            if (p.get(field) == null) {
                return false;
            }
            joined.append(joined.length() == 0 ? "" : "_").append(p.get(field));
        }
        return md5(joined.toString()).equals(p.get("sign"));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, data));
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":");
            Object value = pairs[i + 1];
            out.append(value instanceof Number ? value.toString()
                    : "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return out.append('}').toString();
    }
}
