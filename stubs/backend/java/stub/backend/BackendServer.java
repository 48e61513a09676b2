/*
 * Stand-in for the app's car-rental backend, which can't be had (issue 3). A small working
 * replacement on the JDK's HttpServer: state in memory, seeded from stubs/backend/seed.json,
 * answering the 41 endpoints of global/RetrofitService that the app calls, in the envelope
 * {"code":200,"message":"…","data":…} (failure: a non-200 code, a Chinese message, data null),
 * and the info pages static/*.html from the folder static beside the seed file.
 * This file: start/stop, routing, request parsing (JSON and multipart) and the envelope.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One parsed request: path variables, JSON body fields or multipart text parts, and files. */
    static final class Req {
        final String method;
        final List<String> vars = new ArrayList<>();
        JsonObject body = new JsonObject();
        final Map<String, String> parts = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> outHeaders = new LinkedHashMap<>();
        String message = "操作成功";

        Req(String method) { this.method = method; }

        String s(String k) {
            String v = parts.containsKey(k) ? parts.get(k) : Store.str(body, k, null);
            return v == null ? null : v.trim();
        }

        double d(String k, double def) { return parts.containsKey(k) ? parse(parts.get(k), def) : Store.num(body, k, def); }

        int i(String k, int def) { return (int) d(k, def); }

        String v(int index) { return vars.get(index); }

        private static double parse(String s, double def) {
            try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return def; }
        }
    }

    interface Handler { Object handle(Req r); }

    private static final class Route {
        final String method; final String[] segs; final Handler h;
        Route(String method, String pattern, Handler h) { this.method = method; this.segs = pattern.split("/"); this.h = h; }
    }

    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Path pages;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(Store store, Path pages, int port) throws IOException {
        this.store = store;
        this.pages = pages;
        AccountApi acc = new AccountApi(store);
        RentalApi rent = new RentalApi(store);
        WalletApi wal = new WalletApi(store, rent);
        // accounts, identity, messages, violations, feedback
        post("login", acc::login);
        post("api/signin", acc::signin);
        post("api/sms", acc::sms);
        post("api/resetpwd", acc::forgotPassword);
        post("api/cust/resetpwd", acc::changePassword);
        post("api/cust/findbyphone", acc::findByPhone);
        post("api/cust/perfectfile", acc::perfectFile);
        post("api/cust/msg/findbymobile", acc::messages);
        get("api/lvvr/findByCustMobile/{m}", acc::violations);
        post("api/lvvr/upload", acc::violationUpload);
        post("api/custfeedback/add", acc::feedbackAdd);
        post("api/custfeedback/list", acc::feedbackList);
        // stations, places, bookings, orders, coupons, order payment
        post("api/rental/rentallist", rent::rentalList);
        post("api/rental/findnearestbylocation", rent::findNearest);
        post("api/rental/list", rent::siteList);
        post("api/rental/findbyidforapp", rent::findById);
        post("api/travelplace/travellist", rent::travelList);
        post("api/book/create", rent::bookCreate);
        post("api/book/finish", rent::bookFinish);
        get("api/book/findbyphone/{m}/{sysId}", rent::bookFindByPhone);
        post("api/rent/order/add", rent::orderAdd);
        post("api/rent/order/unsettle", rent::orderUnsettled);
        post("api/rent/order/lock/{id}/{cmd}", rent::lock);
        post("api/rent/order/findcar", rent::findCar);
        post("api/rent/order/returncarverify/{id}/{m}", rent::returnCarVerify);
        get("api/rent/order/discountamt/{id}/{coupon}", rent::discountAmount);
        post("api/rent/order/list", rent::orderList);
        post("api/custcoupon/findbymobile", rent::coupons);
        post("api/rent/order/prepay", wal::prepay);
        post("api/rent/order/settle", wal::settle);
        // wallet, deposit, refunds, ledger, invoices, system configuration
        get("api/custwallet/findbymobile/{m}/{sysId}", wal::wallet);
        post("api/custwallet/prepareamt", wal::prepareAmount);
        post("api/custwallet/confirmamt", wal::confirmAmount);
        post("api/custwalletlist/list", wal::ledger);
        post("api/custwalletearnestwithdraw/add", wal::refundApply);
        post("api/custwalletearnestwithdraw/query", wal::refundQuery);
        post("api/custwalletearnestwithdraw/cancel/{appId}", wal::refundCancel);
        get("api/sysconfig/findbytype/{type}/{corpNo}", wal::sysconfig);
        post("api/inv/app", wal::invoiceable);
        post("api/inv/add", wal::invoiceAdd);
        post("api/inv/list", wal::invoiceList);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            try { serve(ex); } catch (Throwable t) { t.printStackTrace(); } finally { ex.close(); }
        });
        server.setExecutor(pool);
        server.start();
    }

    // ---- public API ----

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port), seeded from -Dbackend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        try {
            Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            return new BackendServer(new Store(seed), seed.resolveSibling("static"), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot start (seed file or port): " + e, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The latest SMS code sent to this phone, null if none. */
    public String lastSmsCode(String mobile) {
        synchronized (store) { return store.lastSms.get(mobile); }
    }

    /** The member's verification status ("06" incomplete, "03" pending, "01" passed), null if unknown. */
    public String memberStatus(String mobile) {
        synchronized (store) {
            store.tick();
            Store.Member m = store.members.get(mobile);
            return m == null ? null : m.status;
        }
    }

    /** The part names of the member's verification photos received so far, null if unknown. */
    public Set<String> idFiles(String mobile) {
        synchronized (store) {
            Store.Member m = store.members.get(mobile);
            return m == null ? null : new TreeSet<>(m.idFiles.keySet());
        }
    }

    /** The member's wallet balance (freeBal), 0 if unknown. */
    public double balance(String mobile) {
        synchronized (store) {
            Store.Member m = store.members.get(mobile);
            return m == null ? 0 : m.freeBal;
        }
    }

    /** The files stored with a violation ("lvvr/" + lvvrId) or a feedback ("feedback/" + feedbackId), in upload order. */
    public List<byte[]> pictures(String key) {
        synchronized (store) { return new ArrayList<>(store.pictures.getOrDefault(key, new ArrayList<byte[]>())); }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- routing and parsing ----

    private void post(String pattern, Handler h) { routes.add(new Route("POST", pattern, h)); }

    private void get(String pattern, Handler h) { routes.add(new Route("GET", pattern, h)); }

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String[] segs = raw.replaceFirst("^/+", "").split("/", -1);
        for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i], StandardCharsets.UTF_8);
        Route route = null;
        Req req = new Req(ex.getRequestMethod());
        boolean pathKnown = false;
        if (segs.length == 2 && segs[0].equals("static") && segs[1].matches("\\w+\\.html")
                && "GET".equalsIgnoreCase(req.method) && Files.isRegularFile(pages.resolve(segs[1]))) {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(pages.resolve(segs[1])));
            return;
        }
        for (Route r : routes) {
            List<String> vars = match(r.segs, segs);
            if (vars == null) continue;
            pathKnown = true;
            if (r.method.equalsIgnoreCase(req.method)) { route = r; req.vars.addAll(vars); break; }
        }
        if (route == null) {
            send(ex, pathKnown ? 405 : 404, envelope(pathKnown ? 405 : 404, pathKnown ? "请求方法不支持" : "接口不存在", null));
            return;
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String json;
        try {
            parseBody(req, type, body);
            synchronized (store) {
                store.tick();
                Object data = route.h.handle(req);
                json = envelope(200, req.message, data);
            }
            req.outHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        } catch (Store.Fail f) {
            json = envelope(500, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            json = envelope(500, "服务器内部错误", null);
        }
        send(ex, 200, json);
    }

    /** Path variables of a match ({x} segments; a trailing empty segment may fill the last one), or null. */
    private static List<String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) vars.add(segs[i]);
            else if (!pattern[i].equals(segs[i])) return null;
        }
        return vars;
    }

    private static void parseBody(Req req, String type, byte[] body) {
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(req, body, m.group(1));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                req.body = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Store.Fail("请求数据格式错误");
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts (plain, or JSON-quoted by a Gson converter) and file parts. */
    private static void parseMultipart(Req req, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher n = NAME.matcher(head);
                String name = n.find() ? n.group(1) : "";
                String ctype = "";
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim().toLowerCase();
                boolean file = FILENAME.matcher(head).find() || !(ctype.isEmpty() || ctype.startsWith("text/") || ctype.contains("json"));
                if (file) {
                    req.files.put(name, content);
                } else {
                    String v = new String(content, StandardCharsets.UTF_8);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                        try { v = JsonParser.parseString(v).getAsString(); } catch (RuntimeException ignored) { }
                    }
                    req.parts.put(name, v);
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        JsonElement d = ENVELOPE.toJsonTree(data);
        o.add("data", d);
        return ENVELOPE.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
