/*
 * Stand-in for the app's backend servers (SSO, ADMIN, CRM, OMS, ACCT, CSP, upload), which can't be
 * had here: one small HTTP server on this machine, each base under its own path (/sso/, /admin/, ...),
 * answering the endpoints the app calls from in-memory data seeded from seed.json. The app's
 * environment switch (R.array.env_desc, "本机") points at it. The hosts the code fixes (routes.example,
 * api.update.example, crash-report.example, static-bundles.example, img.store-portal.example) reach it
 * through the run's hosts file, on port 80 and on 443 with the certificate in the keystore named by the
 * system property standin.keystore.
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
    /** The port of the server-status websocket. */
    public static final int SOCKET_PORT = 18090;
    private java.net.ServerSocket statusSocket;
    private final List<java.net.Socket> sockets = new java.util.concurrent.CopyOnWriteArrayList<java.net.Socket>();
    /** The private half of the key RSAUtils encrypts passwords and phone numbers with. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgARRdZQXOEm1Nn5Mo2jMT07o7kATaWqsfOOsn3iw0jYzV4Shgbua5vf5MGa6NFO8Bw2Zarl8C0XMPIqYhMcMsyWT+r8JvjIt6tre27Rq6kS00x212MebJXdLHRpDKMfGnJZ7mmrhnLWmrY+r0gvZIiSU4eDo4CuAFVaay29IspDfCtDkoG7NqCAXRKWnFGMtK0Aux9T4D9Enc+i1wc2tk0BWVLfHYdSCeGaCAHUHFQdmKCQAY8V34ppoRvcVkHeLibAcNPapCGtpi+7ZT+bVh+tiTRzNTPxHRyJtM7+rPkwoI2Yn4V9FtW/3BlHciWfgWTjAv8lywhgTHUVe8ozpopCJOnCJT68OmcMwjUGNkBJEDFtsg8ZMnYmo8uBEoKK94AE2Y+fZnsEryro3PFclcYtxVncBaVCQjCew1o84d8p0JQ/NND7sGvWBCvZmTS2xDO2FvTWkICu9Kn3XKhxJSuG1Q1qhysaVzg+ZK62+BEUsJTgXRcNp31vOaCHhS8qf1Mc993i2a3JAQ4f19UUp7kKA7FEQjPLMMPSXXJ2vVNwzAnvlI4NcYU4SFG980TsZzqB3ZB+ZRbN3s5VxtpawbBkgNLmW52eSo8AbUUsKsvqsWQkxqsH6rpVSMl/tDBGNay2WuU3KrjbFfj6Sq5sEIlY634tj1WVH4LHowjgcRyBf+M06cN46flBL0zwfyAcSlrelKu2GS3ZeKqFKFWo0/DL/5E7sswyPAhN6yEwaaQuwWDuhL4bkkUJEEh1oA01yqjbfrJFgpsSujNS1n0DQxYRzpYjhF1SFlGUdxf=";
    /** What the servers hold; a test may give it its own data. */
    public final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** The last SMS code sent to each phone: where a test or a person reads it. */
    public final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<String, String>();
    /** Session id to account, and to the store chosen in it. */
    private final Map<String, JsonObject> sessions = new java.util.concurrent.ConcurrentHashMap<String, JsonObject>();
    private final Map<String, String> sessionStores = new java.util.concurrent.ConcurrentHashMap<String, String>();
    /** The uuid of each confirmed scan login and the mobile of who confirmed it. */
    public final Map<String, String> scanLogins = new java.util.concurrent.ConcurrentHashMap<String, String>();
    private final java.util.Set<String> resets = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    private final Map<String, JsonObject> binds = new java.util.concurrent.ConcurrentHashMap<String, JsonObject>();
    private final Map<String, JsonObject> wechatTokens = new java.util.concurrent.ConcurrentHashMap<String, JsonObject>();
    private final Map<String, JsonObject> devices = new java.util.concurrent.ConcurrentHashMap<String, JsonObject>();
    /** Uploaded images by name. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /** The crash reports the app sent. */
    public final List<JsonObject> crashReports = new ArrayList<JsonObject>();

    public Backend() {
        InputStream seed = Backend.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> session : data.getAsJsonObject("sessions").entrySet()) {
            sessions.put(session.getKey(), account(session.getValue().getAsString()));
            // a stored session has had its store chosen: the account's first
            sessionStores.put(session.getKey(), sessions.get(session.getKey()).getAsJsonArray("stores").get(0).getAsString());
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
        statusSocket = new java.net.ServerSocket(SOCKET_PORT, 50, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final java.net.Socket client = statusSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serveSocket(client);
                            }
                        }).start();
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        }).start();
        return this;
    }

    /** The server-status websocket: a handshake, then pings answered until either side closes. */
    private void serveSocket(java.net.Socket client) {
        try {
            InputStream in = client.getInputStream();
            String key = null;
            StringBuilder line = new StringBuilder();
            // This handshake reads header lines up to the blank line and keeps only
            // Sec-WebSocket-Key. Unlike an RFC 6455 server, it checks neither the request line nor
            // the Upgrade, Connection or Sec-WebSocket-Version headers, so any request on this
            // port gets a 101 reply.
            for (int c; (c = in.read()) != -1; ) {
                if (c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String header = line.toString().trim();
                line.setLength(0);
                if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = header.substring(18).trim();
                }
                if (header.isEmpty()) {
                    break;
                }
            }
            String accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes("UTF-8")));
            client.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes("UTF-8"));
            sockets.add(client);
            java.io.DataInputStream frames = new java.io.DataInputStream(in);
            // This frame loop does less than a full WebSocket endpoint. It ignores the FIN and RSV
            // bits, so fragmented messages are not joined. It always reads four mask bytes, as the
            // standard requires of every client frame. Text and binary frames are read and dropped
            // without a reply. Only close (opcode 8) and ping (opcode 9) are answered, and the
            // server never sends data frames of its own.
            while (true) {
                int opcode = frames.readUnsignedByte() & 0x0f;
                int length = frames.readUnsignedByte() & 0x7f;
                long size = length == 126 ? frames.readUnsignedShort() : length == 127 ? frames.readLong() : length;
                byte[] mask = new byte[4];
                frames.readFully(mask);
                byte[] payload = new byte[(int) size];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    send(client, 0x88, payload);
                    break;
                }
                if (opcode == 9) {
                    send(client, 0x8a, payload);
                }
            }
        } catch (Exception gone) {
            // the client left
        }
        sockets.remove(client);
        try {
            client.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /**
     * Frames go out unmasked, as the standard requires of a server. The length uses either the
     * 7-bit form or 126 followed by 16 bits. The standard also has 127 followed by 64 bits, which
     * is missing here, so payloads over 65535 bytes can't be framed.
     */
    private static synchronized void send(java.net.Socket client, int head, byte[] payload) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(head);
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        }
        out.write(payload);
        out.flush();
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
        try {
            statusSocket.close();
            for (java.net.Socket client : sockets) {
                client.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replace("//", "/");
        byte[] raw = readBody(exchange);
        String text = new String(raw, "UTF-8");
        String sign = exchange.getRequestHeaders().getFirst("Sign");
        Object answer;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/upload/api/upload/")) {
            answer = upload(path, exchange.getRequestHeaders().getFirst("Authorization"), raw);
        } else if (path.contains("/images/") && uploads.containsKey(name)) {
            // an uploaded image, at the image host's address the page joins to the answer
            answer = uploads.get(name);
        } else if (!text.isEmpty() && sign != null && !sign.equals(md5("secret" + text))) {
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
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer == null ? "" : answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes("UTF-8");
        // WeChat's servers name no charset: the app reads their answers as ISO-8859-1 and re-decodes the nickname
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : answer instanceof String ? "text/plain; charset=UTF-8" : path.startsWith("/sns/") ? "application/json" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        if (answer != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    /** Keeps the image of a multipart form and answers its address and size. */
    private Object upload(String path, String session, byte[] form) throws IOException {
        if (path.equals("/upload/api/upload/image") && (session == null || !sessions.containsKey(session))) {
            return fail(-2, "会话已失效");
        }
        String head = new String(form, "ISO-8859-1");
        int start = head.indexOf("\r\n\r\n") + 4;
        int end = head.indexOf("\r\n" + head.substring(0, head.indexOf("\r\n")), start);
        if (start < 4 || end < 0) {
            return fail(-1, "没有文件");
        }
        byte[] image = java.util.Arrays.copyOfRange(form, start, end);
        java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        if (picture == null) {
            return fail(-1, "不是图片");
        }
        String name = md5(new String(image, "ISO-8859-1")) + ".png";
        uploads.put(name, image);
        Map<String, Object> file = new HashMap<String, Object>();
        file.put("url", "images/" + name);
        file.put("size", image.length);
        file.put("width", picture.getWidth());
        file.put("height", picture.getHeight());
        return ok(java.util.Collections.singletonList(file));
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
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

    /** The account whose mobile or login name this is. */
    private JsonObject account(String name) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (!name.isEmpty() && (str(account.getAsJsonObject(), "mobile").equals(name)
                    || str(account.getAsJsonObject(), "nickname").equals(name))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** A phone number as the app sends it: RSA, maybe with six random characters after it, or plain. */
    static String phone(String sent) {
        if (sent.isEmpty()) {
            return sent;
        }
        String phone = decrypt(sent.length() > 172 ? sent.substring(0, 172) : sent);
        return phone == null ? sent : phone;
    }

    private Object sendCode(String mobile) {
        smsCodes.put(mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return ok(null);
    }

    /** Whether the code is the one last sent to this number; a right code is used up. */
    private boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile)) && smsCodes.remove(mobile) != null;
    }

    private JsonObject store(String adminId) {
        for (JsonElement store : data.getAsJsonArray("stores")) {
            if (str(store.getAsJsonObject(), "adminId").equals(adminId)) {
                return store.getAsJsonObject();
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
    Object answer(String path, String session, JsonObject body) throws IOException {
        JsonObject me = session == null ? null : sessions.get(session);
        if (path.equals("/sso/appLogin/sendCode")) {
            JsonObject account = account(str(body, "nickname"));
            if (account == null) {
                return fail(-1, "账号不存在");
            }
            return sendCode(str(account, "mobile"));
        }
        if (path.equals("/sso/appLogin/login.php")) {
            JsonObject account = account(str(body, "nickname"));
            String password = decrypt(str(body, "password"));
            String code = str(body, "smsCode");
            if (account != null && (password != null && password.equals(str(account, "password"))
                    || checkCode(str(account, "mobile"), code))) {
                return login(account);
            }
            return fail(-1, "账号或密码错误");
        }
        String mobile = phone(str(body, path.startsWith("/sso/findpwd/") ? "om" : "mobile"));
        if (path.matches("/sso/findpwd(/emp)?/m/send")) {
            return account(mobile) == null ? fail(-1, "该手机号未注册") : sendCode(mobile);
        }
        if (path.matches("/sso/findpwd(/emp)?/m/check")) {
            if (!checkCode(mobile, str(body, "mobileCode"))) {
                return fail(-1, "验证码错误");
            }
            resets.add(mobile);
            return ok(null);
        }
        if (path.matches("/sso/findpwd(/emp)?/m/resetpwd")) {
            String password = decrypt(str(body, "newpwd"));
            if (!resets.contains(mobile) || password == null || !password.equals(decrypt(str(body, "chknewpwd")))) {
                return fail(-1, "密码重置失败");
            }
            resets.remove(mobile);
            account(mobile).addProperty("password", password);
            return ok(null);
        }
        if (path.equals("/sso/device/token")) {
            JsonObject device = devices.get(str(body, "deviceId"));
            if (str(body, "sign").isEmpty()) {
                if (me == null || !me.getAsJsonArray("stores").contains(body.get("adminId"))) {
                    return fail(-10, "无权绑定该门店");
                }
                device = new JsonObject();
                device.addProperty("adminId", str(body, "adminId"));
                device.addProperty("sign", md5(str(body, "deviceId") + java.util.UUID.randomUUID()));
                device.add("account", me);
                devices.put(str(body, "deviceId"), device);
                Map<String, Object> reply = ok(str(device, "sign"));
                reply.put("sign", str(device, "sign"));
                return reply;
            }
            if (device == null || !str(device, "sign").equals(str(body, "sign"))) {
                return fail(-11, "设备需要重新绑定");
            }
            Map<String, Object> reply = login(device.getAsJsonObject("account"));
            sessionStores.put((String) reply.get("sessionId"), str(device, "adminId"));
            return reply;
        }
        if (path.equals("/sso/device/unbind")) {
            JsonObject device = devices.get(str(body, "deviceId"));
            String sign = new String(java.util.Base64.getDecoder().decode(str(body, "sign")),
                    java.nio.charset.StandardCharsets.UTF_8);
            if (device == null || !str(device, "sign").equals(sign)) {
                return fail(-1, "设备未绑定");
            }
            devices.remove(str(body, "deviceId"));
            return ok(null);
        }
        if (path.equals("/sso/reg/check/mobile")) {
            return account(mobile) == null ? ok(null) : fail(-1, "该手机号已注册");
        }
        if (path.equals("/sso/reg/m/send")) {
            return sendCode(mobile);
        }
        if (path.equals("/sso/reg/m/v2/send")) {
            String timestamp = str(body, "timestamp");
            return timestamp.length() > 4 && md5(str(body, "deviceId") + timestamp.substring(4)).equals(str(body, "deviceSign"))
                    ? sendCode(mobile) : fail(-1, "设备签名错误");
        }
        if (path.equals("/sso/reg/m/adduser")) {
            if (account(mobile) != null || !checkCode(mobile, str(body, "smsCode"))) {
                return fail(-1, account(mobile) != null ? "该手机号已注册" : "验证码错误");
            }
            JsonObject account = new JsonObject();
            account.addProperty("mobile", mobile);
            account.addProperty("password", decrypt(str(body, "password")));
            account.addProperty("ticketId", "T" + mobile);
            account.addProperty("unionid", str(body, "openId"));
            account.add("stores", new com.google.gson.JsonArray());
            account.add("roles", new com.google.gson.JsonArray());
            data.getAsJsonArray("accounts").add(account);
            return login(account);
        }
        if (path.equals("/sso/appLogin/quciklogin")) {
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                if (!str(body, "openId").isEmpty() && str(account.getAsJsonObject(), "unionid").equals(str(body, "openId"))) {
                    return login(account.getAsJsonObject());
                }
            }
            return fail(-1, "noRel");
        }
        if (path.equals("/sso/appLogin/bindaccount")) {
            JsonObject account = account(str(body, "nickname"));
            if (account == null || !str(account, "password").equals(decrypt(str(body, "password")))) {
                return fail(-1, "账号或密码错误");
            }
            account.addProperty("unionid", str(body, "openId"));
            return login(account);
        }
        if (path.equals("/sso/bind/send")) {
            String employee = str(body, "subNickname");
            JsonObject account = account(employee.isEmpty() ? str(body, "nickname") : employee);
            if (account == null || !employee.isEmpty() && !str(account, "parent").equals(str(body, "nickname"))
                    || !str(account, "password").equals(decrypt(str(body, "password")))) {
                return fail(-1, "账号或密码错误");
            }
            binds.put(mobile, account);
            return sendCode(mobile);
        }
        if (path.equals("/sso/bind/check")) {
            if (!binds.containsKey(mobile) || !checkCode(mobile, str(body, "captcha"))) {
                return fail(-1, "验证码错误");
            }
            binds.remove(mobile).addProperty("mobile", mobile);
            return ok(null);
        }
        // Unlike WeChat's endpoint, this one checks no appid, secret or grant_type. It looks up
        // the code in the seed's "wechat" object, so a code can be used any number of times, where
        // WeChat's codes work only once. The reply carries only access_token and openid, without
        // expires_in, refresh_token or scope.
        if (path.equals("/sns/oauth2/access_token")) {
            JsonObject user = data.getAsJsonObject("wechat").getAsJsonObject(str(body, "code"));
            JsonObject reply = new JsonObject();
            if (user == null) {
                reply.addProperty("errcode", 40029);
                reply.addProperty("errmsg", "invalid code");
                return reply;
            }
            String token = java.util.UUID.randomUUID().toString();
            wechatTokens.put(token, user);
            reply.addProperty("access_token", token);
            reply.addProperty("openid", str(user, "openid"));
            return reply;
        }
        // WeChat's userinfo call also takes openid, but this one ignores it. It returns the seeded
        // user object as stored. Its tokens never expire, where WeChat's last for the expires_in
        // it sends, usually 7200 seconds.
        if (path.equals("/sns/userinfo")) {
            JsonObject user = wechatTokens.get(str(body, "access_token"));
            if (user == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("errcode", 40014);
                reply.addProperty("errmsg", "invalid access_token");
                return reply;
            }
            return user;
        }
        if (path.equals("/admin/api/app/ttf")) {
            return ok(data.get("ttf"));
        }
        if (path.equals("/admin/api/guide/queryBusinessInfo")) {
            return ok(data.get("products"));
        }
        if (path.matches("/(admin|crm|oms|acct|csp)/.*") || path.startsWith("/sso/scan/")) {
            if (me == null) {
                return fail(-2, "会话已失效");
            }
        }
        if (path.equals("/sso/scan/confirm")) {
            scanLogins.put(str(body, "uuid"), str(me, "mobile"));
            return ok(null);
        }
        if (path.equals("/admin/api/guide/queryScenes") || path.equals("/admin/api/store/queryScenes")) {
            return ok(data.get("scenes"));
        }
        if (path.equals("/admin/api/guide/saveJobTypeAndScene")) {
            me.addProperty("jobType", str(body, "jobType"));
            me.addProperty("sid", str(body, "sid"));
            me.addProperty("companyName", str(body, "companyName"));
            Map<String, Object> reply = ok(null);
            reply.put("token", login(me).get("sessionId"));
            return reply;
        }
        JsonObject store = session == null ? null : store(sessionStores.get(session));
        if (path.equals("/csp/api/csp/sessions/search")) {
            JsonObject page = new JsonObject();
            page.add("content", data.getAsJsonObject("cspSessions").get(str(me, "mobile")));
            return page;
        }
        if (path.equals("/admin/api/store/createStore")) {
            JsonObject created = new JsonObject();
            created.addProperty("adminId", "S" + (data.getAsJsonArray("stores").size() + 1));
            created.addProperty("storeName", str(body, "shopName"));
            created.addProperty("sceneBname", "cloudOrder");
            created.addProperty("ticketId", str(me, "ticketId"));
            data.getAsJsonArray("stores").add(created);
            me.getAsJsonArray("stores").add(created.get("adminId"));
            return ok(created.get("adminId"));
        }
        if (path.equals("/admin/api/store/queryUserOwnStoresRoles")) {
            JsonObject roles = new JsonObject();
            StringBuilder names = new StringBuilder();
            for (JsonElement role : me.getAsJsonArray("roles")) {
                names.append(names.length() == 0 ? "" : ",").append(str(role.getAsJsonObject(), "name"));
            }
            for (JsonElement id : me.getAsJsonArray("stores")) {
                roles.addProperty(id.getAsString(), names.toString());
            }
            return ok(roles);
        }
        if (path.equals("/admin/api/store/account/baseInfo")) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("userLogo", str(me, "logo"));
            ticket.addProperty("nickName", str(me, "name"));
            ticket.addProperty("personalAuthStatus", str(me, "personalAuthStatus"));
            ticket.addProperty("cellphone", str(me, "mobile"));
            JsonObject info = new JsonObject();
            info.add("ticketVo", ticket);
            return ok(info);
        }
        if (path.equals("/acct/charge/banlanceInfo") || path.equals("/acct/acct/accountInfo")) {
            JsonObject acct = new JsonObject();
            acct.add("balance", me.get("balance"));
            acct.add("creditPoint", me.get("creditPoint"));
            JsonObject reply = new JsonObject();
            reply.add("data", acct);
            return ok(reply);
        }
        if (store == null && path.matches("/(admin/api/(permission/lifecycle|store/get(StoreInfo|Info)|boss/.*|bi/.*|shop/.*)|oms/.*)")) {
            return fail(-1, "请先选择门店");
        }
        if (path.equals("/admin/api/store/getStoreInfo") || path.equals("/admin/api/store/getInfo")) {
            return ok(store);
        }
        if (path.equals("/admin/api/permission/lifecycle")) {
            return ok(store.get("lifecycle"));
        }
        if (path.equals("/admin/api/boss/index/getServiceInfo")) {
            return ok(store.has("services") ? store.get("services") : new com.google.gson.JsonArray());
        }
        if (path.equals("/admin/api/boss/order/getWallet")) {
            return ok(store.get("wallet"));
        }
        if (path.equals("/admin/api/bi/summary")) {
            return ok(store.get("bi"));
        }
        if (path.equals("/admin/api/shop/status")) {
            return ok(store.get("status"));
        }
        if (path.equals("/oms/stock/warehouse/list")) {
            return ok(store.has("warehouses") ? store.get("warehouses") : new com.google.gson.JsonArray());
        }
        if (path.equals("/oms/map/monitor/swicth")) {
            store.add("location", body);
            return ok(null);
        }
        if (path.equals("/admin/api/store/list/all")) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonElement each : data.getAsJsonArray("stores")) {
                if (me.getAsJsonArray("stores").contains(each.getAsJsonObject().get("adminId"))) {
                    list.add(each);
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
            if (!sessionStores.containsKey(session)) {
                return fail(-1, "请先选择门店");
            }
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
        if (data.getAsJsonObject("files").has(path)) {
            String file = data.getAsJsonObject("files").get(path).getAsString();
            // "asset:NAME" serves the app's own asset file of that name
            return file.startsWith("asset:") ? java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets", file.substring(6))) : file;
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
