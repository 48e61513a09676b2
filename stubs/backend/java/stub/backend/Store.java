/*
 * Stand-in for the app's car-rental backend, which can't be had (see issue 3 and stubs/backend).
 * This file: the in-memory state, the seed loader, the records and the shared helpers.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds all state in memory. The constructor reads a JSON seed file: settings with defaults,
 * stations with their cars (a car naming an unknown model or tariff plan stops loading), travel
 * places and members. newMember gives each new member copies of the seed's coupon, violation and
 * message templates, with coupon dates counted from the moment of creation. tick moves time-driven
 * states forward: overdue bookings expire and free their car, and identity reviews, deposit
 * refunds and violation proofs complete once reviewSeconds have passed. All record IDs come from
 * one synchronized counter that starts above 100000. Static helpers read JSON values leniently, so
 * num falls back to its default on a missing or unparsable value; they also round money to two
 * decimals half-up, compute great-circle distances and cut lists into pages.
 */
final class Store {

    /** A business failure: becomes the failing envelope with this (Chinese) message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message); }
    }

    /** An ordered JSON object under construction. */
    static final class J extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;
        J p(String k, Object v) { put(k, v); return this; }
    }

    // ---- records ----
    static final class Station {
        String id, no, name, addr, open, close;
        double lat, lon;
        int parkNum, pileNum;
    }

    static final class Car {
        String autoNo, licenseNo, rtId, blueTooth, noDeductibleFlag, state = "free", holder;
        JsonObject model;
        JsonArray tariffs;
        double soc, noDeductible, rentStartFee;
        int maxMile;
    }

    static final class Member {
        String mobile, password, deviceNo, status = "06";
        long createdMs, statusMs;
        double freeBal, earnestBal;
        final Map<String, Integer> idFiles = new LinkedHashMap<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<J> messages = new ArrayList<>();
        final List<J> feedback = new ArrayList<>();
        final List<J> invoices = new ArrayList<>();
    }

    static final class Coupon {
        String id, mobile, orderId;
        JsonObject tpl;
        long startMs, endMs;
        boolean used;
    }

    static final class Booking {
        String id, mobile, autoNo, rtId, status = "01"; // 01 booked, 02 picked up, 03 expired, 04 cancelled
        long createdMs, deadlineMs;
    }

    static final class Order {
        String id, orderNo, mobile, autoNo, rtId, bookId, noDeductibleStatus, couponId;
        String status = "02", channel = "";    // 02 in use, 03 returned and unpaid, 04 paid
        boolean locked = true;
        long startMs, endMs, paidMs;
        int runtime;
        double mile, fee, paid;
    }

    static final class Payment {
        String outTradeNo, kind, mobile, orderId, couponId, channel, entryId;
        double amount;
        boolean done;
    }

    static final class Entry {
        String listId, mobile, operateName, channel, status, orderId;
        long timeMs;
        double amount;
        boolean invoiceable, invoiced;
    }

    static final class Refund {
        String appId, appNo, mobile, returnType, name, cardNo, bank, status = "01";
        long createdMs, handledMs;
        double amount;
    }

    static final class Violation {
        String id, mobile, status;
        JsonObject tpl;
        long timeMs, uploadMs, dealMs;
        int files;
    }

    // ---- configuration from the seed ----
    final JsonObject seed;
    final ZoneId zone;
    final String corpNo, corpTel;
    final double radiusKm, speedKmh, deposit;
    final long holdMs, reviewMs, smsValidMs;
    final JsonObject sysconfig;

    // ---- state ----
    final Random random = new SecureRandom();
    private long seq = 100000;
    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, Car> cars = new LinkedHashMap<>();
    final List<JsonObject> places = new ArrayList<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();      // mobile + "/" + opttype -> {code, sentMs}
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> mobile
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    final Map<String, Entry> entries = new LinkedHashMap<>();
    final Map<String, Refund> refunds = new LinkedHashMap<>();
    final Map<String, Violation> violations = new LinkedHashMap<>();
    final Map<String, List<byte[]>> pictures = new HashMap<>();  // "lvvr/{id}" or "feedback/{id}" -> uploaded files

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        zone = ZoneId.of(str(seed, "timeZone", "Asia/Shanghai"));
        corpNo = str(seed, "corpNo", "20000001");
        corpTel = str(seed, "corpTel", "");
        radiusKm = num(seed, "searchRadiusKm", 30);
        speedKmh = num(seed, "simSpeedKmh", 30);
        deposit = num(seed, "deposit", 500);
        holdMs = (long) (num(seed, "bookHoldMinutes", 15) * 60_000);
        reviewMs = (long) (num(seed, "reviewSeconds", 86400) * 1000);
        smsValidMs = (long) (num(seed, "smsValidSeconds", 300) * 1000);
        sysconfig = seed.has("sysconfig") ? seed.getAsJsonObject("sysconfig") : new JsonObject();
        JsonObject models = seed.getAsJsonObject("models"), plans = seed.getAsJsonObject("tariffPlans");
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.id = str(o, "rtId", null); s.no = str(o, "rtNo", s.id); s.name = str(o, "rtName", ""); s.addr = str(o, "rtAddr", "");
            s.lat = num(o, "rtLat", 0); s.lon = num(o, "rtLon", 0);
            s.open = str(o, "rtOpenTime", "00:00"); s.close = str(o, "rtCloseTime", "24:00");
            s.parkNum = (int) num(o, "parkNum", 0); s.pileNum = (int) num(o, "pileNum", 0);
            stations.put(s.id, s);
            if (!o.has("cars")) continue;
            for (JsonElement ce : o.getAsJsonArray("cars")) {
                JsonObject co = ce.getAsJsonObject();
                Car c = new Car();
                c.autoNo = str(co, "autoNo", null); c.licenseNo = str(co, "licenseNo", ""); c.rtId = s.id;
                c.model = models.getAsJsonObject(str(co, "model", ""));
                c.tariffs = plans.getAsJsonArray(str(co, "tariff", ""));
                if (c.model == null || c.tariffs == null) throw new IllegalStateException("seed: car " + c.autoNo + " names an unknown model or tariff plan");
                c.soc = num(co, "soc", 100); c.maxMile = (int) num(co, "maxMile", 0);
                c.noDeductible = num(co, "noDeductible", 0); c.noDeductibleFlag = str(co, "noDeductibleFlag", "02");
                c.rentStartFee = num(co, "rentStartFee", 0); c.blueTooth = str(co, "blueTooth", "");
                cars.put(c.autoNo, c);
            }
        }
        if (seed.has("places")) for (JsonElement e : seed.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        if (seed.has("members")) for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            newMember(str(o, "mobile", null), str(o, "password", null), "seed");
        }
    }

    // ---- members ----
    /** Creates a member and copies the seed's coupon, violation and message templates to it. */
    Member newMember(String mobile, String password, String deviceNo) {
        long now = now();
        Member m = new Member();
        m.mobile = mobile; m.password = password; m.deviceNo = deviceNo; m.createdMs = now; m.statusMs = now;
        members.put(mobile, m);
        for (JsonObject t : templates("couponTemplates")) {
            Coupon c = new Coupon();
            c.id = nextId(); c.mobile = mobile; c.tpl = t;
            c.startMs = now + (long) (num(t, "startOffsetDays", 0) * 86_400_000L);
            c.endMs = c.startMs + (long) (num(t, "effectDays", 30) * 86_400_000L);
            c.used = t.has("used") && t.get("used").getAsBoolean();
            m.coupons.add(c);
        }
        for (JsonObject t : templates("violationTemplates")) {
            Violation v = new Violation();
            v.id = nextId(); v.mobile = mobile; v.tpl = t; v.status = str(t, "lvvrStatus", "01");
            v.timeMs = now - (long) (num(t, "daysAgo", 1) * 86_400_000L);
            if ("03".equals(v.status)) v.dealMs = v.timeMs + 86_400_000L;
            violations.put(v.id, v);
        }
        List<JsonObject> msgs = templates("messageTemplates");
        java.util.Collections.reverse(msgs);
        for (JsonObject t : msgs)
            message(m, str(t, "msgType", "05"), str(t, "msgTypeName", ""), str(t, "msgTitle", ""), str(t, "msgBody", ""));
        return m;
    }

    private List<JsonObject> templates(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    Member member(String mobile) {
        Member m = mobile == null ? null : members.get(mobile);
        if (m == null) throw new Fail(mobile == null || mobile.isEmpty() ? "手机号不能为空" : "用户不存在");
        return m;
    }

    void message(Member m, String type, String typeName, String title, String body) {
        m.messages.add(0, new J().p("msgId", nextId()).p("msgType", type).p("msgTypeName", typeName)
                .p("msgTitle", title).p("msgBody", body).p("createdWhen", time(now())));
    }

    Entry entry(String mobile, String operateName, String channel, double amount, String status, boolean invoiceable, String orderId) {
        Entry e = new Entry();
        e.listId = nextId(); e.mobile = mobile; e.operateName = operateName; e.channel = channel; e.amount = money(amount);
        e.status = status; e.invoiceable = invoiceable; e.orderId = orderId; e.timeMs = now();
        entries.put(e.listId, e);
        return e;
    }

    /**
     * Time-driven upkeep, run before every request: bookings not picked up in time expire, and the
     * back office's reviews (identity, deposit refunds, violation proofs) complete after reviewSeconds.
     */
    void tick() {
        long now = now();
        for (Booking b : bookings.values())
            if ("01".equals(b.status) && now > b.deadlineMs) {
                b.status = "03";
                Car c = cars.get(b.autoNo);
                if (c != null && "booked".equals(c.state)) { c.state = "free"; c.holder = null; }
            }
        for (Member m : members.values())
            if ("03".equals(m.status) && now - m.statusMs >= reviewMs) {
                m.status = "01"; m.statusMs = now;
                message(m, "03", "审核通知", "实名认证通过", "您的实名认证资料已审核通过。");
            }
        for (Refund r : refunds.values())
            if ("01".equals(r.status) && now - r.createdMs >= reviewMs) {
                Member m = members.get(r.mobile);
                r.handledMs = now;
                if (m.earnestBal + 1e-9 < r.amount) { r.status = "03"; continue; }
                r.status = "04";
                m.earnestBal = money(m.earnestBal - r.amount);
                entry(m.mobile, "押金退款", "01".equals(r.returnType) ? "05" : "06", -r.amount, "02", false, null);
                message(m, "02", "退款通知", "押金已退还", "您申请退还的押金" + fmt(r.amount) + "元已退还。");
            }
        for (Violation v : violations.values())
            if ("04".equals(v.status) && now - v.uploadMs >= reviewMs) { v.status = "03"; v.dealMs = now; }
    }

    // ---- helpers ----
    long now() { return System.currentTimeMillis(); }

    synchronized String nextId() { return Long.toString(++seq); }

    String time(long ms) { return fmt(ms, "yyyy-MM-dd HH:mm:ss"); }

    String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(zone).format(Instant.ofEpochMilli(ms));
    }

    /** "02" while the station is open at this moment (local time), "03" outside its hours. */
    boolean isOpen(Station s) {
        int t = LocalTime.now(zone).toSecondOfDay() / 60, open = minutes(s.open), close = minutes(s.close);
        return open <= close ? t >= open && t < close : t >= open || t < close;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    static double money(double v) { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static String fmt(double v) { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** Great-circle distance in km. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** AES/CBC/PKCS5Padding with the 16-character key and IV; null when the text does not decrypt. */
    static String decrypt(String base64, String key, String iv) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String str(JsonObject o, String k, String def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k, double def) {
        String s = str(o, k, null);
        if (s == null || s.trim().isEmpty()) return def;
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        int from = (int) Math.min((long) Math.max(pageNum, 0) * pageSize, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
    }

    /** The {content:[…]} page shape that OrderResponses, AnswerData and HistroryInvoiceResponse read. */
    static J pageOf(List<?> all, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        int pages = (all.size() + pageSize - 1) / pageSize;
        return new J().p("content", page(all, pageNum, pageSize)).p("totalElements", all.size()).p("totalPages", pages)
                .p("number", pageNum).p("size", pageSize).p("first", pageNum <= 0).p("last", pageNum >= pages - 1);
    }
}
