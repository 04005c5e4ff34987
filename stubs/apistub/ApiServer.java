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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ApiServer {
    private final HttpServer server;
    public JsonObject data;
    /** The stored pictures: path -> bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The text messages that the server has sent, as {phone, text}; they are printed too. */
    public final List<String[]> outbox = new ArrayList<>();
    private final Random random = new Random();
    /** token -> user_id */
    public final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> commands = new HashMap<>();

    public ApiServer(int port) throws IOException {
        reset();
        commands.put("APP0001", this::login);
        commands.put("APP0003", signedIn(this::userInfo));
        commands.put("APP0002", this::signUp);
        commands.put("APP0004", signedIn(this::modifyPassword));
        commands.put("APP0006", this::resetPassword);
        commands.put("APP0007", this::identifyIdCard);
        commands.put("APP0201", r -> ok(data.getAsJsonArray("employers")));
        commands.put("APP0005", signedIn(this::editUser));
        commands.put("APP0008", signedIn(this::messages));
        commands.put("APP0101V2", signedIn(this::questions));
        commands.put("APP0102", signedIn(this::declare));
        commands.put("APP0009", signedIn(this::markRead));
        commands.put("APP0103", signedIn(this::submitTemperature));
        commands.put("APP0104", signedIn(this::temperatures));
        commands.put("APP0105", signedIn(this::track));
        commands.put("APP0106", signedIn(this::clockIn));
        commands.put("APP0107", signedIn(this::gatePass));
        commands.put("APP0108", signedIn(this::healthCode));
        commands.put("APP0110", signedIn(this::submitSwabTest));
        commands.put("APP0111", signedIn((user, r) -> ok(page(rowsOf("swabs", user), r))));
        commands.put("APP0301", signedIn(this::projects));
        commands.put("APP0302", signedIn((user, r) -> dashboard(user, r, this::devices)));
        commands.put("APP0310", signedIn((user, r) -> dashboard(user, r, this::onSiteCount)));
        commands.put("APP0311", signedIn((user, r) -> dashboard(user, r, p -> companies(p, entriesToday(p, str(r, "direction"))))));
        commands.put("APP0312", signedIn((user, r) -> dashboard(user, r, p -> companies(p, onSite(p)))));
        commands.put("APP0313", signedIn((user, r) -> dashboard(user, r, this::safeEntry)));
        commands.put("APP0314", signedIn((user, r) -> dashboard(user, r, p -> unmatched(p, r))));
        commands.put("APP0315", signedIn((user, r) -> dashboard(user, r, p -> ok(page(persons(entriesToday(p, str(r, "direction")), str(r, "org_id")), r)))));
        commands.put("APP0316", signedIn((user, r) -> dashboard(user, r, p -> ok(page(persons(onSite(p), str(r, "org_id")), r)))));
        commands.put("APP0317", signedIn((user, r) -> dashboard(user, r, p -> gateCounts(p, str(r, "date")))));
        commands.put("APP0318", signedIn((user, r) -> dashboard(user, r, p -> gateDetails(p, str(r, "gate_id"), str(r, "date")))));
        commands.put("APP0319", signedIn((user, r) -> dashboard(user, r, p -> gatePersons(p, r))));
        commands.put("APP0320", signedIn((user, r) -> dashboard(user, r, this::beds)));
        commands.put("APP0321", signedIn((user, r) -> dashboard(user, r, this::companyBeds)));
        commands.put("APP0322", signedIn((user, r) -> dashboard(user, r, p -> roomBeds(p, str(r, "org_id")))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/update/", this::update);
        server.createContext("/appupload", this::upload);
        server.createContext("/filehealth/", this::file);
        server.start();
    }

    /** Back to the state of the data file: its records, no sessions, no stored files or messages. */
    public synchronized void reset() {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("pwd", md5(u.remove("password").getAsString()));
        }
        for (JsonElement entry : data.getAsJsonArray("entries")) {
            JsonObject e = entry.getAsJsonObject();
            e.addProperty("record_time", str(e, "record_time").replace("TODAY", now("yyyy-MM-dd")));
        }
        tokens.clear();
        files.clear();
        outbox.clear();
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
        if (exchange.getRequestMethod().equals("GET")) {
            page(exchange);
            return;
        }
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

    /**
     * Stores each "file" part of a multipart upload as /filehealth/n_name and answers the paths.
     */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonArray paths = new JsonArray();
        if (type != null && type.contains("boundary=")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                if (headersEnd < 0 || !name.find()) {
                    continue;
                }
                synchronized (this) {
                    String path = "/filehealth/" + (files.size() + 1) + "_" + name.group(1);
                    files.put(path, part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    paths.add(path);
                }
            }
        }
        JsonObject answer = paths.size() == 0 ? error(1, "No file") : ok(paths);
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /**
     * The web pages that the app shows: the privacy policy, the shop (its login() shows who is
     * logged in) and a room's page.
     */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.endsWith("privacy_policy.html")) {
            body = "<h1>Privacy Policy</h1><p>Your health declarations are kept for your employer's sites only.</p>";
        } else if (path.startsWith("/hcscart")) {
            body = "<h1>Shop</h1><p id=\"user\"></p><script>function login(s){document.getElementById('user').textContent=s;}</script>";
        } else if (String.valueOf(exchange.getRequestURI().getQuery()).contains("dorm-room")) {
            body = "<h1>Room</h1><p>" + exchange.getRequestURI().getQuery().replace("<", "&lt;") + "</p>";
        } else {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A stored picture; its "_thumb" name serves the same picture. */
    private void file(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().replace("_thumb.", "."));
        if (bytes == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, bytes, "image/jpeg");
        }
    }

    /** The message stand-in: keeps the text and prints it as it would be sent. */
    void sendMessage(String phone, String text) {
        outbox.add(new String[]{phone, text});
        System.out.println("SMS to " + phone + ": " + text);
    }

    String newPassword(JsonObject user) {
        String password = String.format("%06d", random.nextInt(1000000));
        user.addProperty("pwd", md5(password));
        return password;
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
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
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

    /** The first record of a list of the data file whose key has the value, or null. */
    JsonObject find(String list, String key, String value) {
        for (JsonElement record : data.getAsJsonArray(list)) {
            if (str(record.getAsJsonObject(), key).equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** The user of the request's uid and token, or null when they do not match. */
    JsonObject session(JsonObject request) {
        Integer id = tokens.get(str(request, "token"));
        return id != null && String.valueOf(id).equals(str(request, "uid")) ? find("users", "user_id", String.valueOf(id)) : null;
    }

    static final JsonObject BAD_TOKEN = error(2, "Your login has expired, please log in again");

    /** A command of a signed-in user: it gets the user; a wrong uid or token answers errno 2. */
    Function<JsonObject, JsonObject> signedIn(BiFunction<JsonObject, JsonObject, JsonObject> command) {
        return request -> {
            JsonObject user = session(request);
            return user == null ? BAD_TOKEN : command.apply(user, request);
        };
    }

    JsonObject employer(String orgId) {
        return find("employers", "org_id", orgId);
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

    JsonObject userInfo(JsonObject user, JsonObject request) {
        JsonObject result = user.deepCopy();
        result.remove("pwd");
        JsonObject employer = employer(str(user, "org_id"));
        result.addProperty("org_sn", str(employer, "org_sn"));
        result.addProperty("org_name", str(employer, "org_name"));
        return ok(result);
    }

    /** The projects that the user manages. */
    JsonObject projects(JsonObject user, JsonObject request) {
        JsonArray result = new JsonArray();
        for (JsonElement project : data.getAsJsonArray("projects")) {
            if (project.getAsJsonObject().get("manager_id").getAsInt() == user.get("user_id").getAsInt()) {
                result.add(project);
            }
        }
        return ok(result);
    }

    /** The user's messages, newest first, by page. */
    JsonObject messages(JsonObject user, JsonObject request) {
        JsonArray mine = new JsonArray();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                mine.add(message);
            }
        }
        return ok(page(mine, request));
    }

    static String now(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(new java.util.Date());
    }

    /** The user's rows of a list in data.json, newest first (the list is kept oldest first). */
    JsonArray rowsOf(String list, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray all = data.getAsJsonArray(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                rows.add(all.get(i));
            }
        }
        return rows;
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

    JsonObject markRead(JsonObject user, JsonObject request) {
        for (JsonElement message : data.getAsJsonArray("messages")) {
            JsonObject m = message.getAsJsonObject();
            if (str(m, "msg_id").equals(str(request, "msg_id")) && m.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                m.addProperty("read_flag", "1");
                return ok(new JsonArray());
            }
        }
        return error(1, "No such message");
    }

    JsonObject signUp(JsonObject request) {
        if (str(request, "phone").length() != 8 || str(request, "user_name").isEmpty()) {
            return error(1, "Mobile number and name are required");
        }
        if (userByPhone(str(request, "phone")) != null) {
            return error(1, "This mobile number is already registered");
        }
        JsonObject user = new JsonObject();
        int id = 100;
        for (JsonElement u : data.getAsJsonArray("users")) {
            id = Math.max(id, u.getAsJsonObject().get("user_id").getAsInt());
        }
        user.addProperty("user_id", id + 1);
        for (String key : new String[]{"phone", "user_name", "id_type", "id_number", "face_pic", "org_id", "staff_id", "device_id", "device_info"}) {
            user.addProperty(key, str(request, key));
        }
        user.addProperty("user_email", "");
        user.addProperty("declare", 0);
        data.getAsJsonArray("users").add(user);
        sendMessage(str(user, "phone"), "Your password is " + newPassword(user));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id + 1);
        JsonObject result = new JsonObject();
        result.addProperty("uid", String.valueOf(id + 1));
        result.addProperty("token", token);
        return ok(result);
    }

    JsonObject resetPassword(JsonObject request) {
        JsonObject user = userByPhone(str(request, "phone"));
        if (user == null || !str(user, "id_type").equals(str(request, "id_type"))
                || !str(user, "id_number").equalsIgnoreCase(str(request, "id_number"))) {
            return error(1, "The mobile number and ID do not match");
        }
        sendMessage(str(user, "phone"), "Your new password is " + newPassword(user));
        return ok(new JsonArray());
    }

    JsonObject modifyPassword(JsonObject user, JsonObject request) {
        if (!str(user, "pwd").equalsIgnoreCase(str(request, "oldpwd"))) {
            return error(1, "The old password is wrong");
        }
        user.addProperty("pwd", str(request, "newpwd").toLowerCase());
        return ok(new JsonArray());
    }

    /** The ID card whose picture name the uploaded picture carries, with its holder's employer. */
    JsonObject identifyIdCard(JsonObject request) {
        String pic = str(request, "pic");
        if (files.containsKey(pic)) {
            for (JsonElement card : data.getAsJsonArray("id_cards")) {
                if (pic.endsWith(str(card.getAsJsonObject(), "picture"))) {
                    JsonObject result = card.getAsJsonObject().deepCopy();
                    result.remove("picture");
                    JsonObject employer = employer(str(result, "org_id"));
                    result.addProperty("org_sn", str(employer, "org_sn"));
                    result.addProperty("org_name", str(employer, "org_name"));
                    if (employer == null) {
                        result.addProperty("org_id", "0");
                    }
                    return ok(result);
                }
            }
        }
        return error(1, "The ID card could not be recognised");
    }

    JsonObject editUser(JsonObject user, JsonObject request) {
        if (str(request, "phone").length() != 8) {
            return error(1, "Please enter a valid mobile number");
        }
        JsonObject other = userByPhone(str(request, "phone"));
        if (other != null && other != user) {
            return error(1, "This mobile number is already registered");
        }
        for (String key : new String[]{"phone", "user_name", "user_email", "id_type", "id_number", "org_id", "staff_id"}) {
            user.addProperty(key, str(request, key));
        }
        if (!str(request, "face_pic").equals("0")) {
            user.addProperty("face_pic", str(request, "face_pic"));
        }
        return ok(new JsonArray());
    }

    /** The statement's questions, with the user's last answers. */
    JsonObject questions(JsonObject user, JsonObject request) {
        JsonObject answers = user.has("answers") ? user.getAsJsonObject("answers") : new JsonObject();
        JsonArray result = new JsonArray();
        for (JsonElement question : data.getAsJsonArray("questions")) {
            JsonObject q = question.getAsJsonObject().deepCopy();
            q.addProperty("answer", str(answers, str(q, "question_id")));
            result.add(q);
        }
        return ok(result);
    }

    /** Stores the answers; a yes/no question left unanswered is refused. The user has declared. */
    JsonObject declare(JsonObject user, JsonObject request) {
        JsonObject answers = new JsonObject();
        for (JsonElement answer : request.getAsJsonArray("declare_list")) {
            answers.addProperty(str(answer.getAsJsonObject(), "question_id"), str(answer.getAsJsonObject(), "answer"));
        }
        for (JsonElement question : data.getAsJsonArray("questions")) {
            JsonObject q = question.getAsJsonObject();
            if (str(q, "question_type").equals("YN") && !str(answers, str(q, "question_id")).matches("YES|NO")) {
                return error(1, "Please answer every question");
            }
        }
        user.add("answers", answers);
        user.addProperty("declare", 1);
        return ok(new JsonArray());
    }

    /** Today's temperature for a slot (times 1, 2, 3); a new one replaces the slot's last. */
    JsonObject submitTemperature(JsonObject user, JsonObject request) {
        double temp;
        try {
            temp = Double.parseDouble(str(request, "temp"));
        } catch (NumberFormatException e) {
            return error(1, "Please enter the temperature");
        }
        if (temp < 33.1 || temp > 44.9 || !str(request, "times").matches("[123]")) {
            return error(1, "The body temperature must be between 33.1 and 44.9");
        }
        JsonArray all = data.getAsJsonArray("temperatures");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && str(row, "record_time").startsWith(now("yyyy-MM-dd")) && str(row, "times").equals(str(request, "times"))) {
                all.remove(i);
            }
        }
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("user_id"));
        for (String key : new String[]{"times", "temp", "spo2", "heart_rate", "pic"}) {
            row.addProperty(key, str(request, key));
        }
        row.addProperty("record_time", now("yyyy-MM-dd HH:mm:ss"));
        all.add(row);
        return ok(new JsonArray());
    }

    /** today "1": today's slots; otherwise every temperature by page. */
    JsonObject temperatures(JsonObject user, JsonObject request) {
        JsonArray rows = rowsOf("temperatures", user);
        JsonObject answer;
        if (str(request, "today").equals("1")) {
            JsonArray today = new JsonArray();
            for (JsonElement row : rows) {
                if (str(row.getAsJsonObject(), "record_time").startsWith(now("yyyy-MM-dd"))) {
                    today.add(row);
                }
            }
            answer = ok(today);
        } else {
            answer = ok(page(rows, request));
        }
        answer.addProperty("date", now("yyyy-MM-dd"));
        return answer;
    }

    /** A clock-in at a place, with the temperature taken there; it is a point of the track. */
    JsonObject clockIn(JsonObject user, JsonObject request) {
        if (str(request, "location").isEmpty()) {
            return error(1, "No location");
        }
        addTrackPoint(user, str(request, "location"), str(request, "temp"), str(request, "pic"), "2");
        return ok(new JsonArray());
    }

    void addTrackPoint(JsonObject user, String location, String temp, String pic, String mode) {
        JsonObject point = new JsonObject();
        point.add("user_id", user.get("user_id"));
        point.addProperty("location", location);
        point.addProperty("temp", temp);
        point.addProperty("pic", pic);
        point.addProperty("mode", mode);
        point.addProperty("record_time", now("yyyy-MM-dd HH:mm:ss"));
        data.getAsJsonArray("track").add(point);
    }

    /** The user's track in a month (yyyy-MM), newest first, by page. */
    JsonObject track(JsonObject user, JsonObject request) {
        JsonArray month = new JsonArray();
        for (JsonElement point : rowsOf("track", user)) {
            if (str(point.getAsJsonObject(), "record_time").startsWith(str(request, "month"))) {
                month.add(point);
            }
        }
        return ok(page(month, request));
    }

    /**
     * The stand-in's own rule: high (3) when the user's latest swab test is positive, medium (2)
     * when the latest temperature taken is 37.5 or more, else low (1).
     */
    String healthStatus(JsonObject user) {
        JsonArray swabs = rowsOf("swabs", user);
        if (swabs.size() > 0 && str(swabs.get(0).getAsJsonObject(), "result").equals("1")) {
            return "3";
        }
        String latest = "";
        String temp = "";
        for (String list : new String[]{"temperatures", "track"}) {
            JsonArray rows = rowsOf(list, user);
            if (rows.size() > 0 && str(rows.get(0).getAsJsonObject(), "record_time").compareTo(latest) > 0) {
                latest = str(rows.get(0).getAsJsonObject(), "record_time");
                temp = str(rows.get(0).getAsJsonObject(), "temp");
            }
        }
        try {
            return Double.parseDouble(temp) >= 37.5 ? "2" : "1";
        } catch (NumberFormatException e) {
            return "1";
        }
    }

    JsonObject gate(String projectId, String gateId) {
        JsonObject gate = find("gates", "gate_id", gateId);
        return gate != null && str(gate, "project_id").equals(projectId) ? gate : null;
    }

    /** A pass through a site's gate (org_id is the site's project) with the temperature taken there. */
    JsonObject gatePass(JsonObject user, JsonObject request) {
        JsonObject gate = gate(str(request, "org_id"), str(request, "gate_id"));
        if (gate == null) {
            return error(1, "No such gate");
        }
        addTrackPoint(user, str(gate, "gate_name"), str(request, "temp"), str(request, "pic"), "1");
        JsonObject entry = new JsonObject();
        entry.add("user_id", user.get("user_id"));
        entry.addProperty("project_id", str(gate, "project_id"));
        entry.addProperty("gate_id", str(gate, "gate_id"));
        entry.addProperty("org_id", str(user, "org_id"));
        entry.addProperty("direction", str(gate, "direction"));
        entry.addProperty("temp", str(request, "temp"));
        entry.addProperty("record_time", now("yyyy-MM-dd HH:mm:ss"));
        entry.addProperty("user_name", str(user, "user_name"));
        entry.addProperty("id_number", str(user, "id_number"));
        entry.addProperty("kind", "MC");
        String status = healthStatus(user);
        entry.addProperty("risk", status.equals("1") ? "1" : "2");
        entry.addProperty("matched", true);
        entry.addProperty("sp_health_status", "9");
        data.getAsJsonArray("entries").add(entry);
        JsonObject result = new JsonObject();
        result.addProperty("user_name", str(user, "user_name"));
        result.addProperty("phone", str(user, "phone"));
        result.addProperty("id_number", str(user, "id_number"));
        result.addProperty("location", str(gate, "gate_name"));
        result.addProperty("record_time", str(entry, "record_time"));
        result.addProperty("health_status", status);
        return ok(result);
    }

    JsonObject healthCode(JsonObject user, JsonObject request) {
        JsonObject result = new JsonObject();
        result.addProperty("user_name", str(user, "user_name"));
        result.addProperty("phone", str(user, "phone"));
        result.addProperty("id_number", str(user, "id_number"));
        result.addProperty("sp_health_status", "9");
        result.addProperty("health_status", healthStatus(user));
        result.addProperty("date", now("yyyy-MM-dd"));
        return ok(result);
    }

    JsonObject submitSwabTest(JsonObject user, JsonObject request) {
        if (!str(request, "date").matches("\\d{4}-\\d{2}-\\d{2}") || !str(request, "result").matches("[01]")) {
            return error(1, "Please give the date and the result");
        }
        JsonObject swab = new JsonObject();
        swab.add("user_id", user.get("user_id"));
        for (String key : new String[]{"date", "type", "result", "pic"}) {
            swab.addProperty(key, str(request, key));
        }
        swab.addProperty("record_time", now("yyyy-MM-dd HH:mm:ss"));
        data.getAsJsonArray("swabs").add(swab);
        return ok(new JsonArray());
    }

    /** The dashboard's commands answer for a project that the user manages. */
    JsonObject dashboard(JsonObject user, JsonObject request, Function<String, JsonObject> command) {
        for (JsonElement project : data.getAsJsonArray("projects")) {
            JsonObject p = project.getAsJsonObject();
            if (str(p, "project_id").equals(str(request, "project_id")) && p.get("manager_id").getAsInt() == user.get("user_id").getAsInt()) {
                return command.apply(str(p, "project_id"));
            }
        }
        return error(1, "No such project");
    }

    List<JsonObject> entries(String projectId, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement entry : data.getAsJsonArray("entries")) {
            JsonObject e = entry.getAsJsonObject();
            if (str(e, "project_id").equals(projectId) && str(e, "record_time").startsWith(date)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** Today's entries through gates of the direction (IN or OUT). */
    List<JsonObject> entriesToday(String projectId, String direction) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : entries(projectId, now("yyyy-MM-dd"))) {
            if (str(e, "direction").equals(direction)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** The last entry today of each person who is on site: that entry went in. */
    List<JsonObject> onSite(String projectId) {
        Map<String, JsonObject> last = new java.util.LinkedHashMap<>();
        for (JsonObject e : entries(projectId, now("yyyy-MM-dd"))) {
            last.put(str(e, "id_number"), e);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : last.values()) {
            if (str(e, "direction").equals("IN")) {
                rows.add(e);
            }
        }
        return rows;
    }

    JsonObject onSiteCount(String projectId) {
        JsonObject result = new JsonObject();
        result.addProperty("onsite_cnt", onSite(projectId).size());
        return ok(result);
    }

    /** The persons of the entries, by company: org_id, org_name, user_cnt; total counts them all. */
    JsonObject companies(String projectId, List<JsonObject> rows) {
        Map<String, java.util.Set<String>> byCompany = new java.util.TreeMap<>();
        for (JsonObject e : rows) {
            if (!str(e, "org_id").isEmpty()) {
                byCompany.computeIfAbsent(str(e, "org_id"), k -> new java.util.HashSet<>()).add(str(e, "id_number"));
            }
        }
        JsonArray result = new JsonArray();
        int total = 0;
        for (Map.Entry<String, java.util.Set<String>> company : byCompany.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("org_id", company.getKey());
            row.addProperty("org_name", str(employer(company.getKey()), "org_name"));
            row.addProperty("user_cnt", String.valueOf(company.getValue().size()));
            result.add(row);
            total += company.getValue().size();
        }
        JsonObject answer = ok(result);
        answer.addProperty("total", String.valueOf(total));
        return answer;
    }

    JsonArray persons(List<JsonObject> rows, String orgId) {
        Map<String, JsonObject> persons = new java.util.LinkedHashMap<>();
        for (JsonObject e : rows) {
            if (orgId.isEmpty() || str(e, "org_id").equals(orgId)) {
                JsonObject person = new JsonObject();
                person.addProperty("user_name", str(e, "user_name"));
                person.addProperty("id_number", str(e, "id_number"));
                person.addProperty("record_time", str(e, "record_time"));
                persons.put(str(e, "id_number"), person);
            }
        }
        JsonArray result = new JsonArray();
        persons.values().forEach(result::add);
        return result;
    }

    JsonObject safeEntry(String projectId) {
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(persons(entries(projectId, now("yyyy-MM-dd")), "").size()));
        result.addProperty("right_now", String.valueOf(onSite(projectId).size()));
        return ok(result);
    }

    String gateName(String gateId) {
        return str(find("gates", "gate_id", gateId), "gate_name");
    }

    /**
     * The entries of the date (today when none is given) not matched with a contact-tracing
     * record, by page, with the counts.
     */
    JsonObject unmatched(String projectId, JsonObject request) {
        List<JsonObject> rows = entries(projectId, str(request, "date").isEmpty() ? now("yyyy-MM-dd") : str(request, "date"));
        JsonArray unmatched = new JsonArray();
        for (JsonObject e : rows) {
            if (!e.get("matched").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.addProperty("id_number", str(e, "id_number"));
                row.addProperty("sp_health_status", str(e, "sp_health_status"));
                row.addProperty("record_time", str(e, "record_time"));
                row.addProperty("location", gateName(str(e, "gate_id")));
                unmatched.add(row);
            }
        }
        JsonObject answer = ok(page(unmatched, request));
        answer.addProperty("match_total", String.valueOf(rows.size() - unmatched.size()));
        answer.addProperty("unmatch_total", String.valueOf(unmatched.size()));
        answer.addProperty("total", String.valueOf(rows.size()));
        return answer;
    }

    JsonObject gateCounts(String projectId, String date) {
        JsonArray result = new JsonArray();
        for (JsonElement gate : data.getAsJsonArray("gates")) {
            JsonObject g = gate.getAsJsonObject();
            if (str(g, "project_id").equals(projectId)) {
                int count = 0;
                for (JsonObject e : entries(projectId, date)) {
                    count += str(e, "gate_id").equals(str(g, "gate_id")) ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.addProperty("gate_id", str(g, "gate_id"));
                row.addProperty("gate_name", str(g, "gate_name"));
                row.addProperty("total", String.valueOf(count));
                result.add(row);
            }
        }
        return ok(result);
    }

    List<JsonObject> gateEntries(String projectId, String gateId, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : entries(projectId, date)) {
            if (str(e, "gate_id").equals(gateId)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** A gate's entries of the date: by risk, by kind of person, and the subcontractors by company. */
    JsonObject gateDetails(String projectId, String gateId, String date) {
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Integer> subcons = new java.util.TreeMap<>();
        for (JsonObject e : gateEntries(projectId, gateId, date)) {
            counts.merge("risk" + str(e, "risk"), 1, Integer::sum);
            counts.merge(str(e, "kind"), 1, Integer::sum);
            if (str(e, "kind").equals("SC")) {
                subcons.merge(str(e, "org_id"), 1, Integer::sum);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("low", String.valueOf(counts.getOrDefault("risk1", 0)));
        result.addProperty("medium", String.valueOf(counts.getOrDefault("risk2", 0)));
        result.addProperty("staff", String.valueOf(counts.getOrDefault("MC", 0)));
        result.addProperty("subcon", String.valueOf(counts.getOrDefault("SC", 0)));
        result.addProperty("guest", String.valueOf(counts.getOrDefault("GUEST", 0)));
        JsonArray orgs = new JsonArray();
        for (Map.Entry<String, Integer> org : subcons.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("org_id", org.getKey());
            row.addProperty("org_name", str(employer(org.getKey()), "org_name"));
            row.addProperty("total", String.valueOf(org.getValue()));
            orgs.add(row);
        }
        result.add("subcon_org", orgs);
        return ok(result);
    }

    /** The persons of a kind (MC, SC of one company, GUEST) who passed the gate on the date. */
    JsonObject gatePersons(String projectId, JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : gateEntries(projectId, str(request, "gate_id"), str(request, "date"))) {
            if (str(e, "kind").equals(str(request, "type"))) {
                rows.add(e);
            }
        }
        return ok(page(persons(rows, str(request, "org_id")), request));
    }

    JsonObject devices(String projectId) {
        JsonArray result = new JsonArray();
        for (JsonElement device : data.getAsJsonArray("devices")) {
            JsonObject d = device.getAsJsonObject();
            if (str(d, "project_id").equals(projectId)) {
                JsonObject row = new JsonObject();
                JsonObject gate = find("gates", "gate_id", str(d, "gate_id"));
                row.addProperty("gate_name", str(gate, "gate_name"));
                row.addProperty("direction", str(gate, "direction"));
                row.addProperty("status", str(d, "status"));
                result.add(row);
            }
        }
        JsonObject answer = ok(result);
        answer.addProperty("total", String.valueOf(result.size()));
        return answer;
    }

    List<JsonObject> beds(String projectId, String orgId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement bed : data.getAsJsonArray("beds")) {
            JsonObject b = bed.getAsJsonObject();
            if (str(b, "project_id").equals(projectId) && (orgId == null || str(b, "org_id").equals(orgId))) {
                rows.add(b);
            }
        }
        return rows;
    }

    JsonObject beds(String projectId) {
        List<JsonObject> all = beds(projectId, null);
        if (all.isEmpty()) {
            // A project without a dormitory: an empty result object.
            return ok(new JsonObject());
        }
        int vacant = beds(projectId, "").size();
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.addProperty("vacant_cnt", String.valueOf(vacant));
        result.addProperty("occupied_cnt", String.valueOf(all.size() - vacant));
        return ok(result);
    }

    /** The occupied beds by company; total is the number of occupied beds. */
    JsonObject companyBeds(String projectId) {
        Map<String, Integer> byCompany = new java.util.TreeMap<>();
        for (JsonObject b : beds(projectId, null)) {
            if (!str(b, "org_id").isEmpty()) {
                byCompany.merge(str(b, "org_id"), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        int total = 0;
        for (Map.Entry<String, Integer> company : byCompany.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("org_id", Integer.parseInt(company.getKey()));
            row.addProperty("org_name", str(employer(company.getKey()), "org_name"));
            row.addProperty("user_cnt", String.valueOf(company.getValue()));
            list.add(row);
            total += company.getValue();
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", total);
        result.add("list", list);
        return ok(result);
    }

    /** The residents of a company's beds, with the days since they checked in. */
    JsonObject roomBeds(String projectId, String orgId) {
        JsonArray result = new JsonArray();
        for (JsonObject b : beds(projectId, orgId)) {
            JsonObject row = new JsonObject();
            row.add("user_id", b.get("user_id"));
            row.addProperty("user_name", str(b, "user_name"));
            row.addProperty("checkin_date", str(b, "checkin_date"));
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(str(b, "checkin_date")), java.time.LocalDate.now());
            row.addProperty("stay_days", String.valueOf(days));
            result.add(row);
        }
        return ok(result);
    }
}
