/*
 * Stand-in for the four servers the app talks to, none of which can be had here: the registry
 * (mobile.syn.desig and mobile.syn.district for RegistrationUI's sync, mobile.Reg for
 * registration), the portal's child list (mobile.ChildListPop for ChildListUI), and the screening
 * and offline upload services (mobile.vbdData under the Retrofit bases of VbdScreeningUI.postData
 * and UploadingStatusUI). Requests are told apart by the last path segment only, so any prefix
 * works. Designation and health-institution rows are read from registry-data.json, the same rows
 * as the app's asset database; users, records and children are kept in memory while it runs.
 * It listens on 127.0.0.1 only: java stubserver.StubServer [port], 8089 by default.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /**
     * Uploads whose app_ver is older than this are answered "old_apk".
     */
    public volatile String currentVersion = "8.0";

    private static final String[] REG_FIELDS = {"desg", "st_code", "dt_code", "dt_name", "inst_type",
            "hl_code", "hl_name", "user_nm", "ph_no", "pwd", "imei"};
    private static final String[] RECORD_FIELDS = {"file_id", "app_ver", "obj_dt", "obj_time", "obj_imei", "m_nm"};

    private final HttpServer server;
    private final Path dataFile = Paths.get(System.getProperty("stub.data", "stubs/server/registry-data.json"));
    // Registered users by phone number, the records kept by file_id, and every child kept, each
    // as {child id, sex, mother's name, screening date and time, obj_imei}.
    private final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
    private final Map<String, JsonObject> records = new HashMap<String, JsonObject>();
    private final List<String[]> children = new ArrayList<String[]>();
    private int lastChildId = 0;

    /**
     * Binds 127.0.0.1 on the given port; 0 takes any free port.
     */
    public StubServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The record kept under the file id, as it was uploaded, or null.
     */
    public synchronized JsonObject record(String fileId) {
        return records.get(fileId);
    }

    public static void main(String[] args) {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        stub.start();
        System.out.println("StubServer listening on 127.0.0.1:" + stub.getPort());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Charset charset = charsetOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), charset);
        if (name.equals("mobile.vbdData")) {
            send(ex, 200, upload(body));
        } else if (name.equals("mobile.syn.desig")) {
            send(ex, 200, syncRows(parseForm(body, charset), "designation"));
        } else if (name.equals("mobile.syn.district")) {
            send(ex, 200, syncRows(parseForm(body, charset), "institution"));
        } else if (name.equals("mobile.Reg")) {
            send(ex, 200, register(parseForm(body, charset)));
        } else if (name.equals("mobile.ChildListPop")) {
            send(ex, 200, childList(parseForm(body, charset)));
        } else {
            send(ex, 404, "not found");
        }
    }

    /**
     * Answers the rows of one list of the data file as a JSON array of arrays, or "empty".
     */
    private String syncRows(Map<String, String> form, String list) throws IOException {
        if (!"getdata".equals(form.get("data"))) {
            return "syn_dist_error";
        }
        JsonArray rows = readData().getAsJsonArray(list);
        return rows == null || rows.size() == 0 ? "empty" : rows.toString();
    }

    private String register(Map<String, String> form) {
        for (String field : REG_FIELDS) {
            if (blank(form.get(field))) {
                return "error";
            }
        }
        Map<String, String> known = users.get(form.get("ph_no"));
        if (known != null && !known.get("pwd").equals(form.get("pwd"))) {
            return "wrong_password";
        }
        users.put(form.get("ph_no"), form);
        return "done";
    }

    private String childList(Map<String, String> form) {
        String usrNum = form.containsKey("usr_num") ? form.get("usr_num") : "";
        JsonArray rows = new JsonArray();
        for (String[] child : children) {
            if (child[4].equals(form.get("imei")) || child[4].equals("11111" + usrNum)) {
                JsonArray row = new JsonArray();
                for (int i = 0; i < 4; i++) {
                    row.add(child[i]);
                }
                rows.add(row);
            }
        }
        return rows.size() == 0 ? "N/A" : rows.toString();
    }

    /**
     * Keeps one screening record, the org.json.JSONObject that Retrofit's Gson converter writes.
     */
    private String upload(String body) {
        JsonElement parsed;
        try {
            parsed = unwrap(new JsonParser().parse(body));
        } catch (RuntimeException e) {
            parsed = null;
        }
        JsonObject rec = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String appVer = text(rec, "app_ver");
        if (appVer != null && compareVersions(appVer, currentVersion) < 0) {
            return status("old_apk").toString();
        }
        boolean complete = rec.has("child_details") && rec.get("child_details").isJsonArray();
        for (String field : RECORD_FIELDS) {
            complete = complete && !blank(text(rec, field));
        }
        for (int i = 0; complete && i < rec.getAsJsonArray("child_details").size(); i++) {
            JsonElement child = rec.getAsJsonArray("child_details").get(i);
            complete = child.isJsonObject() && !blank(text(child.getAsJsonObject(), "child_id"))
                    && !blank(text(child.getAsJsonObject(), "child_sex"));
        }
        if (!complete) {
            return status("error").toString();
        }
        String fileId = text(rec, "file_id");
        if (records.containsKey(fileId)) {
            return status("exist").toString();
        }
        records.put(fileId, rec);
        String screened = text(rec, "obj_dt") + " " + text(rec, "obj_time").replace('-', ':');
        StringBuilder kept = new StringBuilder();
        for (JsonElement element : rec.getAsJsonArray("child_details")) {
            JsonObject child = element.getAsJsonObject();
            String childId = String.format("WB%06d", ++lastChildId);
            String sex = text(child, "child_sex");
            children.add(new String[]{childId, sex, text(rec, "m_nm"), screened, text(rec, "obj_imei")});
            kept.append(kept.length() == 0 ? "" : "\n").append("Child ").append(text(child, "child_id"))
                    .append(" (").append(sex).append("): Child Id ").append(childId);
        }
        JsonObject answer = status("done");
        answer.addProperty("mother", "Mother " + text(rec, "m_nm") + " saved with File Id " + fileId);
        answer.addProperty("child", kept.toString());
        return answer.toString();
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /**
     * Drops the wrappers Gson writes for org.json: an object's fields sit in "nameValuePairs" and
     * an array's items in "values".
     */
    private static JsonElement unwrap(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 1 && o.has("nameValuePairs")) {
                return unwrap(o.get("nameValuePairs"));
            }
            if (o.size() == 1 && o.has("values") && o.get("values").isJsonArray()) {
                return unwrap(o.get("values"));
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                out.add(field.getKey(), unwrap(field.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(unwrap(item));
            }
            return out;
        }
        return e;
    }

    /**
     * Compares dotted versions part by part as numbers, so "7.9" < "8.0" < "8.10".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\."), pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? number(pa[i]) : 0, nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject readData() throws IOException {
        if (!Files.exists(dataFile)) {
            return new JsonObject();
        }
        return new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> parseForm(String body, Charset charset) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                form.put(URLDecoder.decode(key, charset.name()),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset.name()));
            }
        }
        return form;
    }

    /**
     * The charset named in a Content-Type header such as "...; charset=UTF-8", else UTF-8.
     */
    private static Charset charsetOf(String contentType) {
        Matcher m = Pattern.compile("(?i)charset=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        try {
            return m.find() ? Charset.forName(m.group(1).trim()) : StandardCharsets.UTF_8;
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
