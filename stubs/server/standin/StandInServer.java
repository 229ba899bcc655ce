/*
 * Stand-in for the two servers the app talks to, which can't be had here: the REST service
 * (paths under /1.0/) and the orders service (/api/shop/order/). A plain HTTP server (JDK
 * com.sun.net.httpserver + Gson) written from the app's callers: it loads stubs/seed.json, keeps
 * what the app sends in memory and computes every answer from its data and the request. It also
 * serves the files of stubs/files under /files/. Not part of the app.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final int PAGE_SIZE = 20;

    private final File dir;
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Captcha secret -> challenge. */
    private final Map<String, String> captchas = new HashMap<>();
    /** Phones whose last login failed: their next login needs a right captcha. */
    private final Set<String> failedPhones = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** dir holds seed.json and files/. */
    public StandInServer(File dir) throws IOException {
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on 127.0.0.1 at port (0: a free one); returns the base URL, e.g. http://127.0.0.1:PORT. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The challenge of a captcha secret handed out, or null. */
    public synchronized String challengeOf(String secret) {
        return captchas.get(secret);
    }

    /** The stored order with this id (live: changes show in later answers). */
    public synchronized JsonObject order(int id) {
        return find(data.getAsJsonArray("orders"), "id", String.valueOf(id));
    }

    /** The stored progress of an order on the orders service, or null (live). */
    public synchronized JsonObject progress(int orderId) {
        return data.getAsJsonObject("progress").getAsJsonObject(String.valueOf(orderId));
    }

    /** Adds a record to a collection of the seed ("orders", "cashier", "comments"). */
    public synchronized void add(String collection, JsonObject record) {
        data.getAsJsonArray(collection).add(record);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                File file = new File(new File(dir, "files"), path.substring("/files/".length()));
                if (!file.isFile() || file.getName().startsWith(".")) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/api/shop/order/")) {
                orders(ex, path, params(body));
            } else if (path.equals("/1.0/users/login")) {
                login(ex, JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/1.0/captcha/secret")) {
                String secret = UUID.randomUUID().toString().replace("-", "");
                captchas.put(secret, String.format("%04d", random.nextInt(10000)));
                send(ex, 200, "text/plain", secret.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/1.0/captcha")) {
                String challenge = captchas.get(query.get("secret"));
                if (challenge == null) {
                    error(ex, 404, 404, "验证码不存在");
                } else {
                    send(ex, 200, "image/png", captchaImage(challenge));
                }
            } else {
                JsonObject user = sessions.get(ex.getRequestHeaders().getFirst("X-Session-Token"));
                if (user == null) {
                    error(ex, 401, 401, "登录已失效");
                } else {
                    rest(ex, path, query, body, user);
                }
            }
        } catch (RuntimeException e) {
            error(ex, 400, 400, "bad request: " + e);
        }
    }

    private void login(HttpExchange ex, JsonObject request) throws IOException {
        String phone = text(request, "phone");
        JsonObject user = find(data.getAsJsonArray("users"), "phone", phone);
        if (failedPhones.contains(phone)) {
            JsonObject captcha = request.getAsJsonObject("captcha");
            String challenge = captcha == null ? null : captchas.remove(text(captcha, "secret"));
            if (challenge == null || !challenge.equals(text(captcha, "challenge"))) {
                error(ex, 400, 1029, "请输入正确的验证码");
                return;
            }
        }
        if (user == null || !text(user, "password").equals(text(request, "password"))) {
            failedPhones.add(phone);
            error(ex, 400, 1024, "账号或密码错误");
            return;
        }
        failedPhones.remove(phone);
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.addProperty("sessionToken", token);
        sendJson(ex, 200, reply);
    }

    private void rest(HttpExchange ex, String path, Map<String, String> query, String body, JsonObject user)
            throws IOException {
        String mallId = text(user, "mallId");
        if (path.equals("/1.0/mall/reserves/comment/client/type/100")) {
            JsonObject counts = new JsonObject();
            counts.addProperty("0", 0);
            counts.addProperty("2", 0);
            for (JsonElement comment : data.getAsJsonArray("comments")) {
                String type = text(comment.getAsJsonObject(), "type");
                if (counts.has(type) && mallId.equals(text(comment.getAsJsonObject(), "mallId"))) {
                    counts.addProperty(type, counts.get(type).getAsInt() + 1);
                }
            }
            sendJson(ex, 200, counts);
        } else if (path.startsWith("/1.0/mall/client/")) {
            JsonObject mall = find(data.getAsJsonArray("malls"), "id", path.substring("/1.0/mall/client/".length()));
            if (mall == null) {
                error(ex, 404, 404, "商户不存在");
                return;
            }
            JsonObject reply = mall.deepCopy();
            reply.addProperty("logo", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + text(mall, "logo"));
            sendJson(ex, 200, reply);
        } else if (path.equals("/1.0/mall/reserves/order/mallUser")) {
            sendJson(ex, 200, page("orders", mallId, query, query.getOrDefault("order", "-createdAt")));
        } else if (path.startsWith("/1.0/mall/reserves/order/") && ex.getRequestMethod().equals("POST")) {
            JsonObject order = find(data.getAsJsonArray("orders"), "id", path.substring("/1.0/mall/reserves/order/".length()));
            if (order == null || !mallId.equals(text(order, "mallId"))) {
                error(ex, 404, 404, "订单不存在");
                return;
            }
            long now = System.currentTimeMillis();
            order.add("status", JsonParser.parseString(body).getAsJsonObject().get("status"));
            order.addProperty("updatedAt", now);
            JsonObject reply = new JsonObject();
            reply.addProperty("updatedAt", now);
            sendJson(ex, 200, reply);
        } else if (path.equals("/1.0/mall/cashier/find")) {
            sendJson(ex, 200, page("cashier", mallId, query, "-createdAt"));
        } else {
            error(ex, 404, 404, "not found: " + path);
        }
    }

    /** One page of a collection: the shop's records that match the where filter, sorted, from skip. */
    private JsonObject page(String collection, String mallId, Map<String, String> query, String order) {
        JsonObject where = query.containsKey("where") ? JsonParser.parseString(query.get("where")).getAsJsonObject()
                : new JsonObject();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(collection)) {
            JsonObject record = element.getAsJsonObject();
            boolean match = mallId.equals(text(record, "mallId"));
            for (String key : where.keySet()) {
                match &= where.get(key).getAsString().equals(text(record, key));
            }
            if (match) {
                matches.add(record);
            }
        }
        final String field = order.startsWith("-") ? order.substring(1) : order;
        Comparator<JsonObject> byField = Comparator.comparingLong(r -> r.has(field) ? r.get(field).getAsLong() : 0L);
        matches.sort(order.startsWith("-") ? byField.reversed() : byField);
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        JsonArray results = new JsonArray();
        for (int i = skip; i < Math.min(skip + PAGE_SIZE, matches.size()); i++) {
            results.add(matches.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    private void orders(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject user = sessions.get(form.get("sessionId"));
        reply.addProperty("success", user != null);
        if (user == null) {
            sendJson(ex, 200, reply);
            return;
        }
        JsonObject progress = data.getAsJsonObject("progress");
        String now = String.valueOf(System.currentTimeMillis());
        if (path.equals("/api/shop/order/add")) {
            String orderId = form.get("orderId");
            JsonObject record = progress.has(orderId) ? progress.getAsJsonObject(orderId) : new JsonObject();
            String status = form.get("status");
            record.addProperty("status", Integer.parseInt(status));
            if (status.equals("3")) {
                record.addProperty("yl1", now);
                record.remove("yl2");
            } else if (status.equals("4")) {
                record.addProperty("yl2", now);
            }
            progress.add(orderId, record);
        } else if (path.equals("/api/shop/order/list")) {
            JsonArray list = new JsonArray();
            for (String orderId : form.getOrDefault("orderIds", "").split(",")) {
                JsonObject record = progress.getAsJsonObject(orderId);
                if (record == null) {
                    continue;
                }
                JsonObject item = record.deepCopy();
                item.addProperty("orderid", Integer.parseInt(orderId));
                if (text(record, "status").equals("3")) {
                    item.addProperty("yl2", now);
                }
                list.add(item);
            }
            reply.add("jData", list);
        } else {
            reply.addProperty("success", false);
        }
        sendJson(ex, 200, reply);
    }

    /** A PNG that shows the challenge's digits as seven-segment figures. */
    private static byte[] captchaImage(String challenge) throws IOException {
        // segments a..g of each digit, as bits 0..6
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 13}, {13, 17, 3, 13}, {2, 29, 12, 3}, {0, 17, 3, 13}, {0, 2, 3, 13},
                {2, 15, 12, 3}};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x21, 0x21, 0x21));
        for (int d = 0; d < challenge.length(); d++) {
            int bits = segments[challenge.charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(8 + d * 23 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement element : records) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int httpCode, int errorCode, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("errorMessage", message);
        sendJson(ex, httpCode, reply);
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
