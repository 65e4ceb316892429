/*
 * Stand-in for the app's backend servers (SSO, ADMIN, CRM, OMS, ACCT, CSP, upload), which can't be
 * had here: one small HTTP server on this machine, each base under its own path (/sso/, /admin/, ...),
 * answering the endpoints the app calls from in-memory data seeded from seed.json. The app's
 * environment switch (R.array.env_desc, "本机") points at it. The hosts the code fixes (routes.example,
 * api.update.example, crash-report.example) reach it through the run's hosts file, on port 80 and on 443
 * with the certificate in the keystore named by the system property standin.keystore.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend implements HttpHandler {
    public static final int PORT = 18089;
    /** The private half of the key RSAUtils encrypts passwords and phone numbers with. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALKl3Oy2Hb0oJM99m8rEYaRibwENfg4pd2fJwQ8Ihbxvy3we1LRm2ICB9Sn4Oxok9B0YVPFtDkDrHcuTG+a8BkoFj3iso64Ce6xK83a895LzwMJcHHHqPXLiZlMX6dvuuhLXoyL+m7bwMGwGR6cZn7RrRCJbzn87IayEfJpDdqS9AgMBAAECgYEAmK8Bnp4X1K8Wpu+n0yj8es5WKQQrFFeEYgQhKIQUKPUzaKXBDV5I86weqPwrJzEmIifFkYGviPRpxq+4TP+uLu+dvMGkYBGzKDsHaE8+tJawcC3Ov3Q8HoF/7BxSgrTicSXnLu3veqnjIOXHg9ahrpfCUZkMES86ZbrJmeJDSlECQQDfrf6IVfFqt1mXTlRU99NS4I+xPssAqotf1CDnspYldUzjFvDNQtKnu4t47e7z2YD/YFM6gJoJRHtWdLC5vVA7AkEAzHYf7In8VPytUIqE5X1hvrmqQba+GS58+YBYfNKsHLhEs43pJuEIlZ2mr6Ut310z8e2HYH8w69QQq1sOB3FHZwJBALXVIAF8vBBglHgnuO6JuES7QJR501TrTvnL3CP+TYiN3r8MuxxhohWwpCTeZ03cFr2DdKUuPgoinZEeszuK5lkCQFy/hPHHElj3GiO8AlccDlf3Xx1aKVfA994yc3GEG6EXkcqlqEsDr+I21qM82ddGL0ciidOjPuzrkPg6YN3NbCcCQGOc3/KK/0P9zwbwOAqM6kVijoCnvGFrkI7nkeSNCPd3nD21bbbupkBJdfvOozQJ1f2JZqFNvjBgfD5LMcTIszc=";
    private final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** The last SMS code sent to each phone: where a test or a person reads it. */
    public final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<String, String>();
    /** Session id to account, and to the store chosen in it. */
    private final Map<String, JsonObject> sessions = new java.util.concurrent.ConcurrentHashMap<String, JsonObject>();
    private final Map<String, String> sessionStores = new java.util.concurrent.ConcurrentHashMap<String, String>();
    /** The crash reports the app sent. */
    public final List<JsonObject> crashReports = new ArrayList<JsonObject>();

    public Backend() {
        InputStream seed = Backend.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> session : data.getAsJsonObject("sessions").entrySet()) {
            sessions.put(session.getKey(), account(session.getValue().getAsString()));
        }
    }

    public Backend start() throws Exception {
        listen(HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0));
        listen(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        String keystore = System.getProperty("standin.keystore");
        if (keystore != null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new java.io.FileInputStream(keystore), "changeit".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            listen(https);
        }
        return this;
    }

    private void listen(HttpServer server) {
        server.createContext("/", this);
        server.start();
        servers.add(server);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = readBody(exchange);
        String sign = exchange.getRequestHeaders().getFirst("Sign");
        Object answer;
        if (!text.isEmpty() && sign != null && !sign.equals(md5("secret" + text))) {
            answer = fail(-1, "签名错误");
        } else {
            JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.addProperty(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            answer = answer(path, exchange.getRequestHeaders().getFirst("Authorization"), body);
        }
        byte[] bytes = (answer == null ? "" : new Gson().toJson(answer)).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        if (answer != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RSAUtils' Base64 of RSA/ECB/PKCS1Padding, or null when it isn't one. */
    static String decrypt(String encrypted) {
        try {
            java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                    new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(PRIVATE_KEY)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private JsonObject account(String mobile) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (str(account.getAsJsonObject(), "mobile").equals(mobile)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the account: the reply of a login. */
    private Map<String, Object> login(JsonObject account) {
        String sessionId = java.util.UUID.randomUUID().toString();
        sessions.put(sessionId, account);
        JsonObject user = new JsonObject();
        user.addProperty("ticketId", str(account, "ticketId"));
        user.addProperty("adminName", str(account, "mobile"));
        Map<String, Object> reply = ok(user);
        reply.put("sessionId", sessionId);
        reply.put("token", md5(sessionId));
        return reply;
    }

    /** The reply for one call, or null for an endpoint the app does not call. */
    Object answer(String path, String session, JsonObject body) {
        JsonObject me = session == null ? null : sessions.get(session);
        if (path.equals("/sso/appLogin/sendCode")) {
            JsonObject account = account(str(body, "nickname"));
            if (account == null) {
                return fail(-1, "账号不存在");
            }
            smsCodes.put(str(account, "mobile"), String.format("%06d", new java.util.Random().nextInt(1000000)));
            return ok(null);
        }
        if (path.equals("/sso/appLogin/login.php")) {
            JsonObject account = account(str(body, "nickname"));
            String password = decrypt(str(body, "password"));
            String code = str(body, "smsCode");
            if (account != null && (password != null && password.equals(str(account, "password"))
                    || !code.isEmpty() && code.equals(smsCodes.get(str(account, "mobile"))))) {
                smsCodes.remove(str(account, "mobile"));
                return login(account);
            }
            return fail(-1, "账号或密码错误");
        }
        if (path.startsWith("/admin/") || path.startsWith("/crm/")) {
            if (me == null) {
                return fail(-2, "会话已失效");
            }
        }
        if (path.equals("/admin/api/store/list/all")) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonElement store : data.getAsJsonArray("stores")) {
                if (me.getAsJsonArray("stores").contains(store.getAsJsonObject().get("adminId"))) {
                    list.add(store);
                }
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return ok(content);
        }
        if (path.equals("/admin/api/store/updateSession")) {
            boolean mine = me.getAsJsonArray("stores").contains(body.get("shopId"));
            if (mine) {
                sessionStores.put(session, str(body, "shopId"));
            }
            return ok(mine);
        }
        if (path.equals("/admin/api/permission/user")) {
            JsonObject info = new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("adminId", sessionStores.get(session));
            user.addProperty("adminName", str(me, "mobile"));
            user.addProperty("optId", str(me, "ticketId"));
            user.addProperty("optName", str(me, "name"));
            info.add("user", user);
            info.add("roleList", me.get("roles"));
            return ok(info);
        }
        if (path.equals("/crm/crm/supplier/list")) {
            JsonObject page = new JsonObject();
            page.add("data", data.getAsJsonObject("suppliers").has(str(body, "parentId"))
                    ? data.getAsJsonObject("suppliers").get(str(body, "parentId")) : new com.google.gson.JsonArray());
            return ok(page);
        }
        if (path.equals("/api/map")) {
            JsonObject routes = new JsonObject();
            routes.add("routes", data.get("routes"));
            return ok(routes);
        }
        if (path.equals("/api/app/version/check")) {
            return ok(data.get("version"));
        }
        if (path.equals("/ding/send")) {
            crashReports.add(body);
            return ok(null);
        }
        if (path.equals("/admin/api/permission/menu")) {
            JsonObject permissions = data.getAsJsonObject("permissions");
            String roleId = body.has("roleId") && !body.get("roleId").isJsonNull() ? body.get("roleId").getAsString() : "";
            JsonObject info = new JsonObject();
            info.add("permissions", permissions.has(roleId) ? permissions.get(roleId) : permissions.get("default"));
            return ok(info);
        }
        return null;
    }

    static Map<String, Object> fail(int status, String message) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("status", 1);
        reply.put("message", "ok");
        reply.put("data", data);
        return reply;
    }
}
