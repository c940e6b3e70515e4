// Stand-in for the tenant API server (and its web pages): serves the app's API protocol from in-memory state seeded from stubs/api-server/accounts.json.
package apiserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubApiServer {

    /** The data file, read from the working directory (the project root) unless -Dapiserver.data names another. */
    public static final String DATA_FILE = System.getProperty("apiserver.data", "stubs/api-server/accounts.json");

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    /** A recorded POST ec_coupons/{coupon_id}/use. */
    public record CouponUse(long couponId, String code) {}

    private static final class Account {
        String id, loginId, password, status, userCode, customerCode, memberNumber, memberName;
        String restoreCode, restorePin, nextRankMessage, expirationMessage, extraMessage;
        boolean withdrawn, newUser;
        long pointAmount;
        int cartCount, couponCount;
        Object originalResponse;
    }

    /** An answer other than 200: the protocol's error body. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String id;

        ApiError(int status, String id, String message) {
            super(message);
            this.status = status;
            this.id = id;
        }
    }

    private final Map<String, Object> data;
    private final Path images;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<CouponUse> couponUses = new ArrayList<>();
    private final List<String> deviceTokens = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String secret = sha(String.valueOf(random.nextLong()));
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private long nextId;

    private StubApiServer(int port, Path dataFile) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> json = (Map<String, Object>) wholeNumbers(JSON.fromJson(Files.readString(dataFile)));
        data = json;
        images = dataFile.resolveSibling("images");
        for (Object o : list(data.get("accounts"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            Account a = new Account();
            a.id = str(m.get("id"));
            a.loginId = str(m.get("login_id"));
            a.password = str(m.get("password"));
            a.status = str(m.get("status"));
            a.withdrawn = Boolean.TRUE.equals(m.get("withdrawn"));
            a.userCode = str(m.get("user_code"));
            a.customerCode = str(m.get("customer_code"));
            a.memberNumber = str(m.get("member_number"));
            a.memberName = str(m.get("member_name"));
            a.restoreCode = str(m.get("restore_code"));
            a.restorePin = str(m.get("restore_pin"));
            a.pointAmount = num(m.get("point_amount"));
            a.nextRankMessage = str(m.get("next_rank_message"));
            a.expirationMessage = str(m.get("expiration_message"));
            a.extraMessage = str(m.get("extra_message"));
            a.cartCount = (int) num(m.get("cart_count"));
            a.couponCount = (int) num(m.get("coupon_count"));
            a.originalResponse = m.get("original_response");
            accounts.add(a);
            for (Object t : list(m.get("tokens"))) tokens.put((String) t, a);
            nextId = Math.max(nextId, Long.parseLong(a.id) + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), seeded fresh from the data file. */
    public static StubApiServer start(int port) {
        return start(port, Paths.get(DATA_FILE));
    }

    /** Starts a server seeded from another data file of the same shape. */
    public static StubApiServer start(int port, Path dataFile) {
        try {
            StubApiServer s = new StubApiServer(port, dataFile);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub API server could not start: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized List<CouponUse> couponUses() {
        return List.copyOf(couponUses);
    }

    public synchronized List<String> deviceTokens() {
        return List.copyOf(deviceTokens);
    }

    public static void main(String[] args) {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub API server: http://127.0.0.1:" + s.port() + "/api/  (web pages: /web/)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    Object content = api(ex, ex.getRequestMethod() + " " + path.substring("/api/".length()), host);
                    send(ex, 200, "application/json; charset=UTF-8", JSON.toJson(obj("content", content)));
                } else if (path.equals("/web") || path.startsWith("/web/")) {
                    web(ex, path.replaceFirst("^/web/?", "").replaceFirst("/$", ""), host);
                } else {
                    throw new ApiError(404, "not_found", "ページが見つかりません。");
                }
            }
        } catch (ApiError e) {
            send(ex, e.status, "application/json; charset=UTF-8", JSON.toJson(obj("error", obj("id", e.id, "message", e.getMessage()))));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=UTF-8", JSON.toJson(obj("error", obj("id", "internal_error", "message", String.valueOf(e)))));
        } finally {
            ex.close();
        }
    }

    private Object api(HttpExchange ex, String route, String host) throws IOException {
        switch (route) {
            case "POST provision": {
                Account a = create("provisional", null, null);
                return loginContent(a, issue(a), host, true, List.of(sso(a, "", host)));
            }
            case "POST migrate": {
                String old = ex.getRequestHeaders().getFirst("X-Old-Authorization");
                Account a = old == null ? null : tokens.remove(old.replaceFirst("^Bearer ", ""));
                if (a == null) throw unauthorized();
                if (a.withdrawn) throw unsubscribed();
                return loginContent(a, issue(a), host, false, List.of(sso(a, "", host)));
            }
            case "POST join": {
                Account a = create("guest", null, null);
                return obj("authorization", obj("token", issue(a)), "account", account(a, host), "app_configurations", appConfigurations());
            }
            case "POST authenticate": {
                // auto-code: without a bearer (first start) a new member is issued with its code
                Account a;
                if (ex.getRequestHeaders().getFirst("Authorization") == null) {
                    a = create("regular", null, null);
                    a.newUser = true;
                } else {
                    a = bearer(ex);
                }
                boolean newUser = a.newUser;
                a.newUser = false;
                return loginContent(a, issue(a), host, newUser, List.of(sso(a, "", host)));
            }
            case "POST login": {
                Map<?, ?> body = jsonBody(ex);
                Account a = byLogin(str(body.get("id")), str(body.get("password")));
                if (a == null) throw loginFailed();
                if (a.withdrawn) throw unsubscribed();
                boolean newUser = a.newUser;
                a.newUser = false;
                return loginContent(a, issue(a), host, newUser, List.of(sso(a, "", host)));
            }
            case "GET ec_tokens": {
                Account a = bearer(ex);
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                if (byLogin(q.get("login_id"), q.get("login_password")) != a) throw loginFailed();
                return obj("sso", List.of(ecSso(a)));
            }
            case "GET ec_coupons/uses": {
                List<Object> uses = new ArrayList<>();
                for (CouponUse u : couponUses) uses.add(obj("coupon_id", u.couponId(), "code", u.code()));
                return uses;
            }
            case "POST synchronize":
                bearer(ex);
                return null;
            case "GET account":
                return account(bearer(ex), host);
            case "GET membership": {
                Account a = bearer(ex);
                Map<?, ?> m = (Map<?, ?>) data.get("membership");
                return obj("coupon_count", a.couponCount, "banners", urls(m.get("banners"), host), "informations", urls(m.get("informations"), host));
            }
            case "GET app_configurations":
                return appConfigurations();
            case "POST devices": {
                String token = str(jsonBody(ex).get("device_token"));
                if (token == null || token.isEmpty()) throw new ApiError(400, "invalid_parameter", "device_token がありません。");
                deviceTokens.add(token);
                return null;
            }
            case "GET force_update": {
                String v = form(ex.getRequestURI().getRawQuery()).get("version_code");
                if (v == null || !v.matches("\\d+")) throw new ApiError(400, "invalid_parameter", "version_code が正しくありません。");
                return obj("required", Long.parseLong(v) < num(data.get("min_version_code")),
                        "message", data.get("force_update_message"), "store_url", data.get("store_url"));
            }
            case "GET popup": {
                Map<?, ?> p = (Map<?, ?>) data.get("popup");
                return obj("news", urls(p.get("news"), host), "information", urls(p.get("information"), host));
            }
            case "GET cart":
                return obj("count", bearer(ex).cartCount);
            case "POST restore": {
                Map<?, ?> body = jsonBody(ex);
                String code = str(body.get("code")), pin = str(body.get("pin"));
                for (Account a : accounts) {
                    if (a.restoreCode != null && a.restoreCode.equals(code) && a.restorePin.equals(pin) && !a.withdrawn) {
                        return loginContent(a, issue(a), host, false, List.of(sso(a, "", host)));
                    }
                }
                throw new ApiError(400, "restore_failed", "引き継ぎコードまたは暗証番号が正しくありません。");
            }
            default:
                break;
        }
        if (route.startsWith("GET sso_tokens/")) {
            Account a = bearer(ex);
            return obj("sso", List.of(sso(a, decode(route.substring("GET sso_tokens/".length())), host)));
        }
        if (route.matches("POST ec_coupons/\\d+/use")) {
            String code = str(jsonBody(ex).get("code"));
            if (accounts.stream().noneMatch(a -> a.userCode.equals(code))) {
                throw new ApiError(400, "invalid_code", "会員コードが正しくありません。");
            }
            couponUses.add(new CouponUse(Long.parseLong(route.split("/")[1]), code));
            return null;
        }
        throw new ApiError(404, "not_found", "ページが見つかりません。");
    }

    private void web(HttpExchange ex, String page, String host) throws IOException {
        boolean post = ex.getRequestMethod().equals("POST");
        if (page.equals("register")) {
            if (!post) {
                send(ex, 200, "text/html; charset=UTF-8", registerForm(""));
                return;
            }
            Map<String, String> f = form(body(ex));
            String id = f.getOrDefault("id", "").trim(), password = f.getOrDefault("password", "");
            String error = id.isEmpty() || password.isEmpty() ? "IDとパスワードを入力してください。"
                    : accounts.stream().anyMatch(a -> id.equals(a.loginId)) ? "このIDはすでに登録されています。" : null;
            if (error != null) {
                send(ex, 200, "text/html; charset=UTF-8", registerForm(error));
                return;
            }
            create("regular", id, password).newUser = true;
            redirect(ex, data.get("app_url_scheme") + "://register_complete?id=" + encode(id) + "&pw=" + encode(password));
            return;
        }
        if (page.startsWith("images/")) {
            // the placeholder images of stubs/api-server/images
            Path file = page.matches("images/[\\w-]+\\.png") ? images.resolve(page.substring("images/".length())) : null;
            if (file == null || !Files.isRegularFile(file)) throw new ApiError(404, "not_found", "ページが見つかりません。");
            send(ex, 200, "image/png", Files.readAllBytes(file));
            return;
        }
        if (page.equals("ec_login")) {
            Map<String, String> f = post ? form(body(ex)) : Map.of();
            Account a = post ? byLogin(f.get("LOGINID"), f.get("PASSWORD")) : null;
            if (a != null && !a.withdrawn) {
                long expires = expires();
                ex.getResponseHeaders().add("Set-Cookie", "ec_session=" + cookieValue(a, expires) + "; Path=/; HttpOnly; Expires=" + httpDate(expires));
                redirect(ex, "http://" + host + "/web/ec/success");
                return;
            }
            send(ex, 200, "text/html; charset=UTF-8", html(title(page), (post ? "<p>IDまたはパスワードが正しくありません。</p>" : "")
                    + "<form method=\"post\" action=\"/web/ec_login\"><p>ID <input id=\"LOGINID\" name=\"LOGINID\"></p>"
                    + "<p>パスワード <input id=\"PASSWORD\" name=\"PASSWORD\" type=\"password\"></p><p><button type=\"submit\">ログイン</button></p></form>"));
            return;
        }
        if (post) throw new ApiError(405, "method_not_allowed", "このページはPOSTできません。");
        Account member = cookieAccount(ex.getRequestHeaders().getFirst("Cookie"));
        send(ex, 200, "text/html; charset=UTF-8", html(title(page),
                member == null ? "" : "<p id=\"member\">" + esc(member.memberName) + " 様（会員コード " + esc(member.userCode) + "）</p>"));
    }

    // ---- answers ----

    private Map<String, Object> loginContent(Account a, String token, String host, boolean newUser, List<Object> sso) {
        return obj("authorization", obj("token", token), "account", account(a, host), "app_configurations", appConfigurations(),
                "original_response", obj("customer", obj("customer_code", a.customerCode, "token", sha("customer|" + a.id + "|" + token))),
                "face_response", obj("token", sha("face|" + a.id + "|" + token)),
                "sso", sso, "new_user", newUser);
    }

    private Map<String, Object> account(Account a, String host) {
        return obj("id", a.id, "user_code", a.userCode, "status", a.status,
                "members_card", obj("member", obj("number", a.memberNumber, "name", a.memberName)),
                "point", obj("balance", obj("amount", a.pointAmount, "unit", data.get("point_unit")),
                        "history", obj("label", data.get("point_history_label"), "url", "http://" + host + "/web/points/history"),
                        "next_rank_message", a.nextRankMessage, "expiration_message", a.expirationMessage, "extra_message", a.extraMessage),
                "original_response", urls(a.originalResponse, host));
    }

    private Map<String, Object> appConfigurations() {
        return obj("brand_enable", data.get("brand_enable"));
    }

    /** SSO for the tenant site: the account's code as query parameter, a signed token as header and cookie. */
    private Map<String, Object> sso(Account a, String urlPath, String host) {
        String value = cookieValue(a, expires());
        return obj("domain", host,
                "query_parameters", List.of(obj("key", "member_code", "value", a.userCode)),
                "headers", List.of(obj("key", "X-Sso-Token", "value", value)),
                "cookies", List.of(obj("key", "sso_token", "value", value), obj("key", "member_code", "value", a.userCode)),
                "redirect_uri", "http://" + host + "/web/" + urlPath);
    }

    /** EC sign-in cookies for the EC site (ec_domain of the data file), valid for cookie_validity_seconds. */
    private Map<String, Object> ecSso(Account a) {
        long expires = expires();
        String host = str(data.get("ec_domain")), domain = host.replaceFirst(":\\d+$", "");
        return obj("domain", host, "cookies", List.of(
                obj("name", "ec_session", "value", cookieValue(a, expires), "domain", domain, "path", "/", "secure", false,
                        "http_only", true, "same_site", "Lax", "expires", httpDate(expires)),
                obj("name", "ec_member", "value", a.userCode, "domain", domain, "path", "/", "secure", false,
                        "http_only", false, "same_site", "Lax", "expires", httpDate(expires))));
    }

    // ---- state ----

    private Account create(String status, String loginId, String password) {
        Account a = new Account();
        long n = nextId++;
        a.id = String.valueOf(n);
        a.status = status;
        a.loginId = loginId;
        a.password = password;
        a.userCode = String.format("U%08d", n);
        a.customerCode = String.format("C%06d", n);
        a.memberNumber = String.format("29%011d", n);
        a.memberName = loginId == null ? "" : loginId;
        accounts.add(a);
        return a;
    }

    private String issue(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, a);
        return token;
    }

    private Account bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        Account a = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring("Bearer ".length()).trim()) : null;
        if (a == null) throw unauthorized();
        if (a.withdrawn) throw unsubscribed();
        return a;
    }

    private Account byLogin(String id, String password) {
        for (Account a : accounts) {
            if (id != null && id.equals(a.loginId) && a.password != null && a.password.equals(password)) return a;
        }
        return null;
    }

    private long expires() {
        return System.currentTimeMillis() / 1000 + num(data.get("cookie_validity_seconds"));
    }

    /** "<user code>.<expiry epoch seconds>.<signature>": tells the web pages who is signed in, until it expires. */
    private String cookieValue(Account a, long expires) {
        return a.userCode + "." + expires + "." + sha(secret + "|" + a.id + "|" + expires).substring(0, 16);
    }

    private Account cookieAccount(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String c : cookieHeader.split(";\\s*")) {
            String[] kv = c.split("=", 2);
            if (kv.length < 2 || !(kv[0].equals("sso_token") || kv[0].equals("ec_session"))) continue;
            String[] p = kv[1].split("\\.");
            if (p.length != 3 || !p[1].matches("\\d+") || Long.parseLong(p[1]) < System.currentTimeMillis() / 1000) continue;
            for (Account a : accounts) {
                if (a.userCode.equals(p[0]) && !a.withdrawn && cookieValue(a, Long.parseLong(p[1])).equals(kv[1])) return a;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static ApiError unauthorized() {
        return new ApiError(401, "unauthorized", "認証情報が無効です。もう一度ログインしてください。");
    }

    private static ApiError unsubscribed() {
        return new ApiError(401, "unsubscribed_user", "このアカウントは退会済みです。");
    }

    private static ApiError loginFailed() {
        return new ApiError(401, "login_failed", "IDまたはパスワードが正しくありません。");
    }

    /** The page's title from the data file; "area/id" pages take their area's title and the id. */
    private String title(String page) {
        Map<?, ?> pages = (Map<?, ?>) data.get("pages");
        if (pages.get(page) != null) return (String) pages.get(page);
        int slash = page.lastIndexOf('/');
        return slash > 0 && pages.get(page.substring(0, slash)) != null ? pages.get(page.substring(0, slash)) + " " + page.substring(slash + 1) : page;
    }

    private String registerForm(String error) {
        return html(title("register"), (error.isEmpty() ? "" : "<p class=\"error\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"/web/register\"><p>ID <input id=\"id\" name=\"id\"></p>"
                + "<p>パスワード <input id=\"password\" name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">登録する</button></p></form>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** Resolves the data file's "/web/..." paths against this server's address. */
    private static Object urls(Object value, String host) {
        if (value instanceof String s) return s.startsWith("/web/") ? "http://" + host + s : s;
        if (value instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object o : l) out.add(urls(o, host));
            return out;
        }
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) k, urls(v, host)));
            return out;
        }
        return value;
    }

    /** Moshi reads every JSON number as a Double: whole ones become Longs so that they are written back as integers. */
    private static Object wholeNumbers(Object value) {
        if (value instanceof Double d && d == Math.rint(d)) return d.longValue();
        if (value instanceof List<?> l) return new ArrayList<>(l.stream().map(StubApiServer::wholeNumbers).toList());
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) k, wholeNumbers(v)));
            return out;
        }
        return value;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static List<?> list(Object o) {
        return o == null ? List.of() : (List<?>) o;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static long num(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    private static Map<?, ?> jsonBody(HttpExchange ex) throws IOException {
        String body = body(ex);
        if (body.isBlank()) return Map.of();
        try {
            Object json = JSON.fromJson(body);
            if (json instanceof Map<?, ?> m) return m;
        } catch (IOException | RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(400, "invalid_parameter", "リクエストの形式が正しくありません。");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> m = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return m;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String httpDate(long epochSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(epochSeconds * 1000));
    }

    private static String sha(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        return HexFormat.of().formatHex(b);
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
