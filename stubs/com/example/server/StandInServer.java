package com.example.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the three servers the app calls and that cannot be reached here: the evlato account
 * API (backend.example), the tracker (api.tracker.example) and the pay API (api.pay-sdk.example).
 * It listens on the loopback address at a free port and, while it runs, every http(s) URL whose
 * host ends in ".example" is sent to it, so the hosts in the code stay as they are. It keeps
 * accounts, tokens, orders and every request it receives in memory, and answers from what the
 * caller sends. Every reply is {"code":..,"message":..} plus the fields the clients read.
 */
public final class StandInServer {

    /** Port of the server running now; read by the URL router on every connection. */
    public static final String PORT_PROPERTY = "standin.port";
    /** Header the router adds so that the server knows which host the caller named. */
    static final String HOST_HEADER = "X-Standin-Host";
    /** Token lifetime in seconds (the "expire" field). */
    static final long TOKEN_LIFE = 7 * 24 * 3600;

    private static final Map<String, List<String>> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("backend.example", Arrays.asList("app-init", "device_activate", "register_account",
                "login_account", "register_anonymous", "login_anonymous", "other_login", "refresh_token", "logout"));
        ENDPOINTS.put("api.tracker.example", Arrays.asList("events/ad", "events"));
        ENDPOINTS.put("api.pay-sdk.example", Arrays.asList("order/create_order", "order/google_pay_verify"));
    }

    /** One request as it arrived. */
    public static final class Received {
        /** Host the caller named, e.g. "api.tracker.example" (null when called directly). */
        public final String host;
        /** Path without the common-params suffix, e.g. "/v2/events/ad"; the full path when unknown. */
        public final String endpoint;
        /** Full path as sent, e.g. "/v2/events/1001/2". */
        public final String path;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final String raw;
        /** The body as a JSON object, or null when it is not one. */
        public final JsonObject body;

        Received(String host, String endpoint, String path, Map<String, String> headers, String raw) {
            this.host = host;
            this.endpoint = endpoint;
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.raw = raw;
            this.body = parseObject(raw);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** A body field as text, or null when absent. */
        public String str(String key) {
            return text(body, key);
        }

        /** The body's event_id, or null. */
        public Integer eventId() {
            String id = str("event_id");
            try {
                return id == null ? null : Integer.valueOf(id);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return endpoint + " " + raw;
        }
    }

    /** An order made by create_order. */
    public static final class Order {
        public final String orderId;
        /** The create_order body. */
        public final JsonObject request;
        /** The verified purchase (inapp_purchase_data), null until google_pay_verify accepts one. */
        public volatile JsonObject purchase;

        Order(String orderId, JsonObject request) {
            this.orderId = orderId;
            this.request = request;
        }

        public boolean verified() {
            return purchase != null;
        }
    }

    private static final class Account {
        final String kind;
        final String name;
        final String password;
        final String openId;
        final String otherOpenId;

        Account(String kind, String name, String password, String openId, String otherOpenId) {
            this.kind = kind;
            this.name = name;
            this.password = password;
            this.openId = openId;
            this.otherOpenId = otherOpenId;
        }
    }

    private static final class Token {
        final Account account;
        final long expiresAt;

        Token(Account account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final List<Received> received = new ArrayList<>();
    /** Keys: "mail:<name>", "guest:<name>", "social:<type>:<other_open_id>". */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server and routes *.example to it. */
    public static StandInServer start() {
        try {
            Router.install();
            StandInServer s = new StandInServer();
            s.server.start();
            System.setProperty(PORT_PROPERTY, String.valueOf(s.port()));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server; *.example connections then fail as to a server that is down. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty(PORT_PROPERTY))) {
            System.clearProperty(PORT_PROPERTY);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every request so far, in order of arrival. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests to one endpoint, e.g. "/v2/events" (not the ad events) or "/v2/events/ad". */
    public synchronized List<Received> received(String endpoint) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.endpoint.equals(endpoint)) list.add(r);
        }
        return list;
    }

    /** Waits until at least count requests to the endpoint arrived (or the time is up) and returns them. */
    public synchronized List<Received> awaitReceived(String endpoint, int count, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<Received> list = received(endpoint);
        while (list.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
            list = received(endpoint);
        }
        return list;
    }

    /** Tracker requests (events and ad events) whose body has this event_id. */
    public synchronized List<Received> events(int eventId) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.endpoint.startsWith("/v2/events") && Integer.valueOf(eventId).equals(r.eventId())) list.add(r);
        }
        return list;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** Adds an e-mail account, as register_account would with this plain password. */
    public synchronized void addAccount(String email, String password) {
        accounts.put("mail:" + email, new Account("jinke", email, md5(password), newId(8), null));
    }

    private void handle(HttpExchange ex) throws IOException {
        String raw;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            raw = out.toString(StandardCharsets.UTF_8);
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), String.join(",", h.getValue()));
        }
        String host = headers.get(HOST_HEADER.toLowerCase(Locale.ROOT));
        String path = ex.getRequestURI().getPath();
        String endpoint = endpoint(host, path);
        Received r = new Received(host, endpoint == null ? path : endpoint, path, headers, raw);

        JsonObject reply;
        synchronized (this) {
            try {
                reply = endpoint == null ? reply(404, "not found") : answer(endpoint, r);
            } catch (RuntimeException e) {
                reply = reply(500, String.valueOf(e));
            }
            received.add(r);
            notifyAll();
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(endpoint == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "/v2/<name>" when the path is that name, optionally followed by "/<app_id>/<platform_id>". */
    private static String endpoint(String host, String path) {
        for (Map.Entry<String, List<String>> e : ENDPOINTS.entrySet()) {
            if (host != null && !host.equalsIgnoreCase(e.getKey())) continue;
            for (String name : e.getValue()) {
                String p = "/v2/" + name;
                if (path.equals(p) || path.startsWith(p + "/")) return p;
            }
        }
        return null;
    }

    private JsonObject answer(String endpoint, Received r) {
        JsonObject b = r.body;
        if (b == null) return reply(1002, "body is not a JSON object");
        switch (endpoint) {
            case "/v2/app-init":
            case "/v2/device_activate":
            case "/v2/events":
            case "/v2/events/ad":
                return reply(0, "ok");
            case "/v2/register_account": {
                String name = text(b, "account_name");
                String password = text(b, "account_password");
                if (empty(name) || empty(password)) return reply(1000, "account_name and account_password are required");
                if (accounts.containsKey("mail:" + name)) return reply(1105, "email already exist");
                Account a = new Account("jinke", name, password, newId(8), null);
                accounts.put("mail:" + name, a);
                return login(a);
            }
            case "/v2/login_account":
                return checkPassword(accounts.get("mail:" + text(b, "account_name")), text(b, "account_password"));
            case "/v2/register_anonymous": {
                Account a = new Account("guest", "guest_" + newId(5), newId(8), newId(8), null);
                accounts.put("guest:" + a.name, a);
                JsonObject reply = login(a);
                reply.addProperty("anonymous_name", a.name);
                reply.addProperty("anonymous_password", a.password);
                return reply;
            }
            case "/v2/login_anonymous": {
                String name = text(b, "account_name") != null ? text(b, "account_name") : text(b, "anonymous_name");
                String password = text(b, "account_password") != null ? text(b, "account_password") : text(b, "anonymous_password");
                return checkPassword(accounts.get("guest:" + name), password);
            }
            case "/v2/other_login": {
                String otherOpenId = text(b, "other_open_id");
                if (empty(otherOpenId) || empty(text(b, "other_token"))) {
                    return reply(1000, "other_open_id and other_token are required");
                }
                String key = "social:" + text(b, "account_type") + ":" + otherOpenId;
                Account a = accounts.get(key);
                if (a == null) {
                    a = new Account("third", null, null, newId(8), otherOpenId);
                    accounts.put(key, a);
                }
                return login(a);
            }
            case "/v2/refresh_token": {
                String token = token(r);
                Token t = tokens.get(token);
                if (t == null || t.expiresAt <= now()) return reply(1103, "invalid or expired token");
                JsonObject reply = reply(0, "ok");
                fill(reply, t.account, token, t.expiresAt - now());
                return reply;
            }
            case "/v2/logout": {
                Token t = tokens.remove(token(r));
                if (t == null || t.expiresAt <= now()) return reply(1103, "invalid or expired token");
                return reply(0, "ok");
            }
            case "/v2/order/create_order": {
                Order o = new Order(System.currentTimeMillis() + newId(4), b);
                orders.put(o.orderId, o);
                JsonObject data = new JsonObject();
                data.addProperty("order_id", o.orderId);
                JsonObject reply = reply(0, "ok");
                reply.add("data", data);
                return reply;
            }
            case "/v2/order/google_pay_verify": {
                Order o = orders.get(text(b, "order_id"));
                if (o == null) return reply(2001, "order not found");
                JsonObject purchase = parseObject(text(b, "inapp_purchase_data"));
                if (purchase == null) return reply(2002, "inapp_purchase_data is not a JSON object");
                if (!o.orderId.equals(text(purchase, "developerPayload"))) {
                    return reply(2003, "developer payload does not match the order");
                }
                o.purchase = purchase;
                JsonObject reply = reply(0, "ok");
                reply.addProperty("order_id", o.orderId);
                return reply;
            }
            default:
                return reply(404, "not found");
        }
    }

    private JsonObject checkPassword(Account a, String password) {
        if (a == null) return reply(1101, "account not exists");
        if (password == null || !password.equalsIgnoreCase(a.password)) {
            return reply(1102, "wrong account name or password");
        }
        return login(a);
    }

    /** Issues a fresh token for the account. */
    private JsonObject login(Account a) {
        String token = newId(16);
        tokens.put(token, new Token(a, now() + TOKEN_LIFE));
        JsonObject reply = reply(0, "ok");
        fill(reply, a, token, TOKEN_LIFE);
        return reply;
    }

    private static void fill(JsonObject reply, Account a, String token, long expire) {
        reply.addProperty("access_token", token);
        reply.addProperty("open_id", a.openId);
        reply.addProperty("expire", expire);
        if (a.name != null && a.kind.equals("jinke")) reply.addProperty("nick_name", a.name);
        if (a.otherOpenId != null) reply.addProperty("other_open_id", a.otherOpenId);
    }

    /** The token from "Authorization: Bearer <token>" (any spacing), else the body's access_token. */
    private static String token(Received r) {
        String auth = r.header("Authorization");
        if (auth != null) {
            String t = auth.trim();
            if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
            if (!t.isEmpty()) return t;
        }
        return text(r.body, "access_token");
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject parseObject(String s) {
        if (s == null) return null;
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends http(s) URLs whose host ends in ".example" to the server named by the PORT_PROPERTY,
     * keeping path and query; other hosts keep the JDK's own handlers. The JDK takes one factory
     * per process, and under Robolectric each sandbox loads its own copy of this class, so the
     * first factory set stays and the port is read on every connection.
     */
    static final class Router implements URLStreamHandlerFactory {
        private static boolean installed;
        /** Made before the factory is set, so URLs built on them get the JDK's handlers. */
        private final URL httpBase = new URL("http://localhost/");
        private final URL httpsBase = new URL("https://localhost/");

        private Router() throws MalformedURLException {
        }

        static synchronized void install() throws IOException {
            if (installed) return;
            try {
                URL.setURLStreamHandlerFactory(new Router());
            } catch (Error alreadySet) {
                // Set earlier, by this class loaded in another class loader (or by someone else).
            }
            installed = true;
            URL probe = new URL("https://backend.example/");
            if (!probe.openConnection(Proxy.NO_PROXY).getURL().getHost().equals(loopback())) {
                throw new IllegalStateException("another URLStreamHandlerFactory is set; *.example cannot be routed");
            }
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (!protocol.equals("http") && !protocol.equals("https")) return null;
            final URL base = protocol.equals("http") ? httpBase : httpsBase;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return open(u, base, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    return open(u, base, proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return base.getDefaultPort();
                }
            };
        }

        private URLConnection open(URL u, URL base, Proxy proxy) throws IOException {
            String host = String.valueOf(u.getHost()).toLowerCase(Locale.ROOT);
            if (!host.endsWith(".example")) {
                URL same = new URL(base, u.toExternalForm());
                return proxy == null ? same.openConnection() : same.openConnection(proxy);
            }
            String port = System.getProperty(PORT_PROPERTY);
            URL local = new URL(httpBase, "http://" + loopback() + ":" + (port != null ? port : closedPort()) + u.getFile());
            URLConnection c = local.openConnection(Proxy.NO_PROXY);
            c.setRequestProperty(HOST_HEADER, host);
            return c;
        }

        /** The loopback address as written in a URL. */
        private static String loopback() {
            InetAddress a = InetAddress.getLoopbackAddress();
            return a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        }

        /** A loopback port nobody listens on, so connecting fails as with a server that is down. */
        private static int closedPort() throws IOException {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                return s.getLocalPort();
            }
        }
    }
}
