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
    private final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** The crash reports the app sent. */
    public final List<JsonObject> crashReports = new ArrayList<JsonObject>();

    public Backend() {
        InputStream seed = Backend.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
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
        JsonObject body = readBody(exchange);
        Object answer = answer(path, exchange.getRequestHeaders().getFirst("Authorization"), body);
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

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8");
        JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The reply for one call, or null for an endpoint the app does not call. */
    Object answer(String path, String session, JsonObject body) {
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

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("status", 1);
        reply.put("message", "ok");
        reply.put("data", data);
        return reply;
    }
}
