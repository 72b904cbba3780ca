/*
 * A stand-in for the app's backend server (and for its analytics and time servers), which can't
 * be had: an HTTP server on 127.0.0.1 on the JDK's com.sun.net.httpserver, keeping its state in
 * memory. It answers only the endpoints the app calls, each doing the real thing.
 *
 * Wire format, as cn.pelderix.meetoftuhao.api.ApiRequests sends it: POST form fields jsonData (a
 * JSON object), key, ver, plat, appid, fromchannel, appver, funver, where key is
 * HashUtil.hash(HashUtil.hash(jsonData + salt)); a request whose key doesn't match is refused.
 * Uploads come as multipart (file parts plus plain fields) and are unsigned. A logged-in request
 * carries user_id and token (inside jsonData, or as plain fields of an upload); they must match a
 * stored account. Answers are flat JSON: ret (0 = ok), msg and the payload keys at top level.
 * The analytics server's /buriedpoint_logs and the time server's /Interface.aspx take a raw JSON
 * body instead. (The JDK server refuses a request path starting with "//": point ServerConfig at
 * getBaseUrl(), which has no trailing slash.)
 *
 * Start on its own: java -cp target/classes backend.BackendServer [port]   (port 0 = any free one)
 */
package backend;

import app.prefs.HashUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    /** The suffix ApiRequests appends to jsonData before hashing it into key. */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    interface Endpoint {
        Map<String, Object> answer(Call call) throws Call.Refusal;
    }

    interface PlainEndpoint {
        Map<String, Object> answer(Map<String, Object> body);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, PlainEndpoint> plainEndpoints = new HashMap<String, PlainEndpoint>();

    // State, guarded by this.
    final Map<Long, UserRecord> users = new LinkedHashMap<Long, UserRecord>();
    /** The last code sent to each phone number, until it is used. */
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, byte[]> storedFiles = new HashMap<String, byte[]>();
    /** Plain HTML pages the server shows at a path (GET), e.g. the terms. */
    final Map<String, String> pages = new HashMap<String, String>();
    final Map<String, Integer> cityStrategies = new HashMap<String, Integer>();
    final Set<String> invitationCodes = new HashSet<String>();
    /** Notices by "module/type": name and content. */
    final Map<String, String[]> notices = new HashMap<String, String[]>();
    final List<String> feedback = new ArrayList<String>();
    final Map<String, Long> pointCounts = new HashMap<String, Long>();
    /** Published dates and dynamics, as rows the app's parsers read, each with its author's user_id. */
    final List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> dynamics = new ArrayList<Map<String, Object>>();
    /** A counter for the ids of stored things (photos, dates, dynamics, gifts, orders, ...). */
    long nextId = 1;
    /** Limits, prices and switches of the user config (ConfigEndpoints). */
    final ConfigEndpoints config = new ConfigEndpoints();
    boolean phoneRegisterOpen;
    boolean femaleRegisterOpen;
    int releaseVersionCode;
    String releaseUrl = "";
    String releaseDescription = "";
    boolean releaseIsMust;
    final Random random = new Random();
    private long nextUserId = 10001;
    private long lastRegistTime;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        AccountEndpoints.register(this);
        ServiceEndpoints.register(this);
        ConfigEndpoints.register(this);
        AccountSettingsEndpoints.register(this);
        ProfileEndpoints.register(this);
        ChatEndpoints.register(this);
        DateEndpoints.register(this);
        PayEndpoints.register(this);
        DynamicMallEndpoints.register(this);
        PluginEndpoints.register(this);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base address of this server, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last verification code sent to this phone and not yet used (no SMS here); else null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The registration switches /randomname reports (both off at start: one-key registration). */
    public synchronized void setRegisterSwitches(boolean phoneRegister, boolean femaleRegister) {
        phoneRegisterOpen = phoneRegister;
        femaleRegisterOpen = femaleRegister;
    }

    /** The login strategy /system/city/strategy reports for a city (0 where none is set). */
    public synchronized void setCityStrategy(String city, int status) {
        cityStrategies.put(city, status);
    }

    /** Issues an invitation code that /subinvitation accepts. */
    public synchronized void addInvitationCode(String code) {
        invitationCodes.add(code);
    }

    /** Publishes a release that /version reports (none at start: version code 0). */
    public synchronized void publishRelease(int versionCode, String url, String description, boolean isMust) {
        releaseVersionCode = versionCode;
        releaseUrl = url;
        releaseDescription = description;
        releaseIsMust = isMust;
    }

    /** Publishes the notice /system/appnotice answers for a module and type. */
    public synchronized void setNotice(int module, int type, String name, String content) {
        notices.put(module + "/" + type, new String[]{name, content});
    }

    /** Feedback texts received by /system/feedback, oldest first. */
    public synchronized List<String> getFeedback() {
        return new ArrayList<String>(feedback);
    }

    /** Total count of a tracking point received by /buriedpoint_logs. */
    public synchronized long getPointCount(String point) {
        Long n = pointCounts.get(point);
        return n == null ? 0 : n;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Paths under this prefix are answered by the handler alone (the video plugin's server). */
    void context(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    void onPlain(String path, PlainEndpoint endpoint) {
        plainEndpoints.put(path, endpoint);
    }

    void page(String path, String html) {
        pages.put(path, html);
    }

    UserRecord newUser() {
        long now = Math.max(System.currentTimeMillis(), lastRegistTime + 1);
        lastRegistTime = now;
        long id = nextUserId++;
        // The IM token names its user (id@…), as the IM takes the user id from it.
        UserRecord u = new UserRecord(id, randomHex(), id + "@" + randomHex(), now);
        users.put(u.id, u);
        return u;
    }

    UserRecord userByPhone(String phone) {
        for (UserRecord u : users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    /** The stored user a request names as person_id; refused when there is none. */
    UserRecord person(Call call) throws Call.Refusal {
        UserRecord p = users.get(call.lng("person_id"));
        if (p == null) throw new Call.Refusal("no such user");
        return p;
    }

    /** Page index (from 0) of rows, size rows a page. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, int index, int size) {
        int from = Math.min(rows.size(), index * size);
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** Checks the last code sent to a phone; a used code is dropped with use = true. */
    void checkCode(String phone, String code, boolean use) throws Call.Refusal {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) throw new Call.Refusal("wrong verification code");
        if (use) codes.remove(phone);
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------------------------------
    // HTTP
    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = storedFiles.get(path.substring("/files/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && pages.containsKey(path)) {
                String page;
                synchronized (this) {
                    page = pages.get(path);
                }
                send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            Endpoint endpoint = endpoints.get(path);
            PlainEndpoint plain = plainEndpoints.get(path);
            if (endpoint != null) {
                answer = answerCall(ex, path, body, endpoint);
            } else if (plain != null) {
                Object parsed;
                try {
                    parsed = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    parsed = null;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> json = parsed instanceof Map ? (Map<String, Object>) parsed : new HashMap<String, Object>();
                synchronized (this) {
                    answer = plain.answer(json);
                }
            } else {
                answer = failure("no such endpoint: " + path);
                sendJson(ex, 404, answer);
                return;
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, failure("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answerCall(HttpExchange ex, String path, byte[] body, Endpoint endpoint) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String host = ex.getRequestHeaders().getFirst("Host");
        String origin = host != null ? "http://" + host : getBaseUrl();
        try {
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                Multipart.parse(body, contentType, fields, files);
            } else {
                Map<String, String> form = new HashMap<String, String>();
                parseForm(ex.getRequestURI().getRawQuery(), form, StandardCharsets.UTF_8);
                parseForm(new String(body, StandardCharsets.ISO_8859_1), form, charsetOf(contentType));
                String jsonData = form.get("jsonData");
                String key = form.get("key");
                if (jsonData == null || key == null) return failure("missing jsonData or key");
                if (!key.equals(HashUtil.hash(HashUtil.hash(jsonData + SIGN_SALT)))) {
                    return failure("signature mismatch");
                }
                Object data;
                try {
                    data = Json.parse(jsonData);
                } catch (IllegalArgumentException e) {
                    return failure("jsonData is not JSON: " + e.getMessage());
                }
                if (!(data instanceof Map)) return failure("jsonData is not a JSON object");
                @SuppressWarnings("unchecked")
                Map<String, Object> members = (Map<String, Object>) data;
                fields.putAll(members);
            }
            Call call = new Call(path, fields, files, origin);
            synchronized (this) {
                if (call.has("user_id")) {
                    UserRecord u = users.get(call.lng("user_id"));
                    if (u == null || !u.token.equals(call.str("token"))) {
                        return failure("login expired, please log in again");
                    }
                    call.user = u;
                }
                Map<String, Object> payload = endpoint.answer(call);
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("ret", 0);
                answer.put("msg", payload.containsKey("msg") ? payload.remove("msg") : "ok");
                answer.putAll(payload);
                return answer;
            }
        } catch (Call.Refusal r) {
            return failure(r.getMessage());
        }
    }

    static Map<String, Object> failure(String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ret", 1);
        answer.put("msg", msg);
        return answer;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static void parseForm(String text, Map<String, String> into, Charset charset) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, charset.name()), URLDecoder.decode(value, charset.name()));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(port).start();
        System.out.println("Backend stand-in listening on " + server.getBaseUrl());
    }
}
