/*
 * Replacement for the merchant API server (stand-in): the maker's HTTP services can't be reached,
 * so this small in-memory server answers the paths the app calls. JDK HttpServer + Gson. Envelope
 * {"success":bool,"msg":string,"body":...}; params from the query, an urlencoded form or multipart;
 * the session is the JSESSIONID cookie. Seed data (dictionaries, the seeded merchant, what other
 * parties own) comes from the class path resource /stubserver/seed.json.
 */
package stubserver;

import com.alipay.e.a.a.b.b.d;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public interface Route { Object handle(Req q) throws Exception; }

    /** Thrown by a route: answers {"success":false,"msg":message}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) { super(msg); }
    }

    /** A route result sent as is, without the envelope. */
    public static class Raw {
        final String type; final byte[] bytes;
        public Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    public static class Upload {
        public final String filename; public final byte[] bytes;
        Upload(String filename, byte[] bytes) { this.filename = filename; this.bytes = bytes; }
    }

    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public final ApiServer server;
        public Account account;
        final HttpExchange x;
        String session;
        Req(ApiServer server, HttpExchange x) { this.server = server; this.x = x; }
        public String p(String name) { return params.get(name); }
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + name);
            return v;
        }
        public Account me() {
            if (account == null) throw new Fail("请先登录");
            return account;
        }
    }

    /** One merchant. Passwords are kept as the digests the app sends. */
    public static class Account {
        public String uid, sellerId, mobile, pwd, payPwd, trueName, upic, sellerBrief, bpScale, spreadCode;
        /** "0" none, "1" certified, "2" under review, "3" failed. */
        public String status = "0";
        public String soundStatus = "1";
        public boolean isbinding, isPayDeposit;
        public final Map<String, Object> extra = new HashMap<>();

        /** The login body: the fields of entity.PersonInfoEntity. */
        public JsonObject personInfo() {
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("sellerId", sellerId);
            o.addProperty("upic", upic);
            o.addProperty("trueName", trueName);
            o.addProperty("sellerBrief", sellerBrief);
            o.addProperty("mobile", mobile);
            o.addProperty("status", status);
            o.addProperty("bpScale", bpScale);
            o.addProperty("spreadCode", spreadCode);
            o.addProperty("istransaction", payPwd != null);
            o.addProperty("isbinding", isbinding);
            o.addProperty("isPayDeposit", isPayDeposit);
            return o;
        }
    }

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final JsonObject seed;
    public final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();      // phone/type -> code
    final Map<String, String> lastCode = new HashMap<>();   // phone -> code
    final Set<String> verified = new HashSet<>();           // phones whose register code was checked
    final Map<String, Upload> stored = new HashMap<>();     // /files/... -> file
    final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private int nextId = 2000;

    private ApiServer() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            Account a = gson.fromJson(m, Account.class);
            a.pwd = d.c(m.get("password").getAsString());
            a.payPwd = m.has("payPassword") ? d.c(m.get("payPassword").getAsString()) : null;
            accounts.put(a.mobile, a);
        }
        route("/uploadFile", q -> {
            Upload f = q.files.get("files");
            if (f == null) throw new Fail("缺少参数 files");
            int dot = f.filename.lastIndexOf('.');
            String ext = dot >= 0 ? f.filename.substring(dot + 1).toLowerCase() : "jpg";
            String dir = q.p("dir") == null || q.p("dir").isEmpty() ? "upload" : q.p("dir");
            return storeFile(dir, ext, f.bytes);
        });
        route("/apk/getApk", q -> new Raw("application/vnd.android.package-archive",
                "PK\u0003\u0004 merchant app package (stand-in payload)".getBytes(StandardCharsets.ISO_8859_1)));
        // One line per area:
        AccountRoutes.register(this);
        OrderRoutes.register(this);
        PromoRoutes.register(this);
        MessageRoutes.register(this);
        ProductRoutes.register(this);
        WalletRoutes.register(this);
        ShopRoutes.register(this);
    }

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public void route(String path, Route r) { routes.put(path, r); }

    /** The last SMS code sent to this phone, any type. */
    public String smsCode(String phone) { return lastCode.get(phone); }

    void sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        lastCode.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks a code; a consumed code can't be used again. */
    void checkSms(String phone, String type, String code, boolean consume) {
        if (code == null || !code.equals(codes.get(phone + "/" + type))) throw new Fail("验证码错误");
        if (consume) codes.remove(phone + "/" + type);
    }

    /** Keeps a file and answers its absolute URL on this server. */
    String storeFile(String dir, String ext, byte[] bytes) {
        String path = "/files/" + dir + "/" + UUID.randomUUID() + "." + ext;
        stored.put(path, new Upload(path, bytes));
        return url() + path;
    }

    void login(Req q, Account a) {
        q.session = UUID.randomUUID().toString();
        sessions.put(q.session, a);
        q.account = a;
        q.x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + q.session + "; Path=/");
    }

    void logout(Req q) {
        if (q.session != null) sessions.remove(q.session);
        q.account = null;
        q.x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=; Path=/; Max-Age=0");
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Upload f = stored.get(path);
                if (f == null) send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(x, 200, type(path), f.bytes);
                return;
            }
            Req q = new Req(this, x);
            parseQuery(x.getRequestURI().getRawQuery(), q.params);
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            byte[] body = x.getRequestBody().readAllBytes();
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), q.params);
            } else if (ct != null && ct.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
                if (m.find()) multipart(body, m.group(1), q);
            }
            String cookies = x.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";\\s*")) {
                    if (c.startsWith("JSESSIONID=") && sessions.containsKey(c.substring(11))) {
                        q.session = c.substring(11);
                        q.account = sessions.get(q.session);
                    }
                }
            }
            String key = path.equals("/api.php")
                    ? "/api.php?controller=" + q.p("controller") + "&action=" + q.p("action") : path;
            Route r = routes.get(key);
            if (r == null) {
                send(x, 404, "text/plain", ("no route " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            int status = 200;
            try {
                Object out = r.handle(q);
                if (out instanceof Raw) {
                    send(x, 200, ((Raw) out).type, ((Raw) out).bytes);
                    return;
                }
                env.addProperty("success", true);
                env.addProperty("msg", "");
                if (out != null) env.add("body", out instanceof String ? new JsonPrimitive((String) out)
                        : out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
            } catch (Fail f) {
                env.addProperty("success", false);
                env.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                env.addProperty("success", false);
                env.addProperty("msg", "服务器错误");
            }
            send(x, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** The value as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Page n (from 1) of the rows, size rows a page. */
    static JsonArray page(List<JsonObject> rows, int n, int size) {
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(rows.size(), n * size); i++) out.add(rows.get(i));
        return out;
    }

    private static String type(String path) {
        String t = URLConnection.guessContentTypeFromName(path);
        return t != null ? t : "application/octet-stream";
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    private static void parseQuery(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, file parts go to q.files. */
    private static void multipart(byte[] b, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            if (s + 1 >= b.length || (b[s] == '-' && b[s + 1] == '-')) break;
            int h = indexOf(b, blank, s + 2);
            int next = h < 0 ? -1 : indexOf(b, delim, h + 4);
            if (next < 0) break;
            String head = new String(b, s + 2, h - s - 2, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, h + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null && filename != null) q.files.put(name, new Upload(filename, value));
            else if (name != null) q.params.put(name, new String(value, StandardCharsets.UTF_8));
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Account ids for new merchants. */
    String nextId() { return String.valueOf(nextId++); }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Merchant API stand-in at " + s.url());
        System.out.println("Seeded merchant: " + s.seed.getAsJsonArray("merchants").get(0).getAsJsonObject().get("mobile").getAsString());
    }
}
