/*
 * Stand-in for the app's JSON API server: a small server on loopback, with the JDK's HTTP server
 * and gson. Its state is kept in memory, seeded from data.json beside this file. Each command
 * (cmd=APPxxxx) is a handler below. Run alone: java -cp <classes> apistub.ApiServer [port].
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class ApiServer {
    private final HttpServer server;
    public final JsonObject data;
    /** token -> user_id */
    public final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> commands = new HashMap<>();

    public ApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("pwd", md5(u.remove("password").getAsString()));
        }
        commands.put("APP0001", this::login);
        commands.put("APP0003", this::userInfo);
        commands.put("APP0008", this::messages);
        commands.put("APP0009", this::markRead);
        commands.put("APP0301", this::projects);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/update/", this::update);
        server.start();
    }

    /** The scheme and host that the app's setting health_code.server takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + api.url() + " (run the app with -Dhealth_code.server=" + api.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String cmd = query != null && query.startsWith("cmd=") ? query.substring(4) : "";
        JsonObject answer;
        Function<JsonObject, JsonObject> command = commands.get(cmd);
        if (command == null) {
            answer = error(404, "unknown command " + cmd);
        } else {
            JsonObject request;
            try {
                request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            synchronized (this) {
                answer = command.apply(request);
            }
        }
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The update file names the version in data.json; the file it points to is served too. */
    private void update(HttpExchange exchange) throws IOException {
        JsonObject update = data.getAsJsonObject("update");
        if (exchange.getRequestURI().getPath().endsWith(".xml")) {
            String xml = "<update><versionCode>" + str(update, "versionCode") + "</versionCode><force>" + str(update, "force")
                    + "</force><updateUrl>" + url() + "/update/health_code.apk</updateUrl></update>";
            send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8), "text/xml");
        } else {
            send(exchange, 200, ("version " + str(update, "versionCode")).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject ok(JsonElement result) {
        JsonObject answer = error(0, "");
        answer.add("result", result);
        return answer;
    }

    static JsonObject error(int errno, String errstr) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", errno);
        answer.addProperty("errstr", errstr);
        return answer;
    }

    JsonObject userByPhone(String phone) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (str(user.getAsJsonObject(), "phone").equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userById(int id) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("user_id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of the request's uid and token, or null when they do not match. */
    JsonObject session(JsonObject request) {
        Integer id = tokens.get(str(request, "token"));
        return id != null && String.valueOf(id).equals(str(request, "uid")) ? userById(id) : null;
    }

    static final JsonObject BAD_TOKEN = error(2, "Your login has expired, please log in again");

    JsonObject employer(String orgId) {
        for (JsonElement employer : data.getAsJsonArray("employers")) {
            if (str(employer.getAsJsonObject(), "org_id").equals(orgId)) {
                return employer.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject login(JsonObject request) {
        JsonObject user = userByPhone(str(request, "phone"));
        if (user == null || !str(user, "pwd").equalsIgnoreCase(str(request, "pwd"))) {
            return error(1, "Wrong mobile number or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("user_id").getAsInt());
        JsonObject result = new JsonObject();
        result.addProperty("user_id", user.get("user_id").getAsString());
        result.addProperty("token", token);
        return ok(result);
    }

    JsonObject userInfo(JsonObject request) {
        JsonObject user = session(request);
        if (user == null) {
            return BAD_TOKEN;
        }
        JsonObject result = user.deepCopy();
        result.remove("pwd");
        JsonObject employer = employer(str(user, "org_id"));
        result.addProperty("org_sn", employer == null ? "" : str(employer, "org_sn"));
        result.addProperty("org_name", employer == null ? "" : str(employer, "org_name"));
        return ok(result);
    }

    /** The projects that the user manages. */
    JsonObject projects(JsonObject request) {
        JsonObject user = session(request);
        if (user == null) {
            return BAD_TOKEN;
        }
        JsonArray result = new JsonArray();
        for (JsonElement project : data.getAsJsonArray("projects")) {
            if (project.getAsJsonObject().get("manager_id").getAsInt() == user.get("user_id").getAsInt()) {
                result.add(project);
            }
        }
        return ok(result);
    }

    /** The user's messages, newest first, by page. */
    JsonObject messages(JsonObject request) {
        JsonObject user = session(request);
        if (user == null) {
            return BAD_TOKEN;
        }
        JsonArray mine = new JsonArray();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                mine.add(message);
            }
        }
        return ok(page(mine, request));
    }

    static JsonArray page(JsonArray rows, JsonObject request) {
        int page = Math.max(1, Integer.parseInt(str(request, "page").isEmpty() ? "1" : str(request, "page")));
        int size = Integer.parseInt(str(request, "pagesize").isEmpty() ? "10" : str(request, "pagesize"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    JsonObject markRead(JsonObject request) {
        JsonObject user = session(request);
        if (user == null) {
            return BAD_TOKEN;
        }
        for (JsonElement message : data.getAsJsonArray("messages")) {
            JsonObject m = message.getAsJsonObject();
            if (str(m, "msg_id").equals(str(request, "msg_id")) && m.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                m.addProperty("read_flag", "1");
                return ok(new JsonArray());
            }
        }
        return error(1, "No such message");
    }
}
