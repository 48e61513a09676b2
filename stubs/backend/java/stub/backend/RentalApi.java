/*
 * Stand-in for the app's car-rental backend, which can't be had (issue 3).
 * This file: stations and places near a point, bookings, rental orders (time, distance, fees from
 * the car's tariffs), car commands, return, coupons and the order history.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Booking;
import stub.backend.Store.Car;
import stub.backend.Store.Coupon;
import stub.backend.Store.Fail;
import stub.backend.Store.J;
import stub.backend.Store.Member;
import stub.backend.Store.Order;
import stub.backend.Store.Station;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the rental endpoints from the in-memory Store. Station and travel-place searches keep
 * seeded records within the configured radius, measured by haversine distance, and sort them
 * nearest first. A booking marks a free car "booked" until it is picked up, cancelled or expired
 * by Store.tick. Picking up a booked car, or renting one directly, creates an Order in status "02"
 * and marks the car "inuse". While an order is in use, each read recomputes its sums from the
 * elapsed minutes, a distance simulated at the configured speed and the car's tariff entries
 * matched by name. Returning needs the car locked: it fixes the sums, moves the order to "03" and
 * frees the car, cutting its range and charge by the distance when it has a range. Coupons are
 * checked for use, dates and the order's fee before a percentage or fixed discount is applied.
 * Business failures are thrown as Store.Fail.
 */
final class RentalApi {
    private final Store st;

    RentalApi(Store st) { this.st = st; }

    // ---- stations and places ----

    private static double[] point(Req r, String latKey, String lonKey) {
        double lat = r.d(latKey, Double.NaN), lon = r.d(lonKey, Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new Fail("定位信息无效");
        return new double[]{lat, lon};
    }

    private static String soc(double soc) {
        return soc == Math.rint(soc) ? Long.toString((long) soc) : String.format("%.1f", soc);
    }

    /** A car as RentalListResponse.AutoEntityListBean reads it. */
    private J car(Car c) {
        return new J().p("autoNo", c.autoNo).p("licenseNo", c.licenseNo).p("maxMile", c.maxMile).p("soc", soc(c.soc))
                .p("imgPath", null).p("noDeductible", c.noDeductible).p("noDeductibleFlag", c.noDeductibleFlag)
                .p("rentStartFee", c.rentStartFee).p("blueTooth", c.blueTooth)
                .p("autoModelEntity", c.model.deepCopy()).p("tariffEntityList", c.tariffs.deepCopy());
    }

    private List<Car> freeCars(Station s) {
        List<Car> list = new ArrayList<>();
        for (Car c : st.cars.values()) if (c.rtId.equals(s.id) && "free".equals(c.state)) list.add(c);
        return list;
    }

    /** A station as RentalListResponse reads it; distance in km from the point (empty without one). */
    private J station(Station s, double[] from) {
        boolean open = st.isOpen(s);
        List<J> cars = new ArrayList<>();
        for (Car c : freeCars(s)) cars.add(car(c));
        String distance = from == null ? "" : Store.fmt(Store.haversine(from[0], from[1], s.lat, s.lon));
        return new J().p("rtId", s.id).p("rtNo", s.no).p("rtName", s.name).p("rtAddr", s.addr).p("rtLat", s.lat).p("rtLon", s.lon)
                .p("distance", distance).p("carNum", cars.size()).p("parkNum", s.parkNum).p("pileNum", s.pileNum)
                .p("rtRealStatus", open ? "02" : "03").p("rtRealStatusName", open ? "营业中" : "非营业时间")
                .p("rtOpenTime", s.open).p("rtCloseTime", s.close).p("corpTel", st.corpTel).p("autoEntityList", cars);
    }

    private List<Station> near(double[] p) {
        List<Station> list = new ArrayList<>();
        for (Station s : st.stations.values()) if (Store.haversine(p[0], p[1], s.lat, s.lon) <= st.radiusKm) list.add(s);
        list.sort(Comparator.comparingDouble(s -> Store.haversine(p[0], p[1], s.lat, s.lon)));
        return list;
    }

    /** api/rental/rentallist {rtLat, rtLon}: stations within the radius, nearest first, with their free cars. */
    Object rentalList(Req r) {
        double[] p = point(r, "rtLat", "rtLon");
        List<J> out = new ArrayList<>();
        for (Station s : near(p)) out.add(station(s, p));
        return out;
    }

    /** api/rental/findnearestbylocation {rtLat, rtLon}: the nearest open station with a free car (list of 0 or 1). */
    Object findNearest(Req r) {
        double[] p = point(r, "rtLat", "rtLon");
        List<J> out = new ArrayList<>();
        for (Station s : near(p))
            if (st.isOpen(s) && !freeCars(s).isEmpty()) { out.add(station(s, p)); break; }
        return out;
    }

    /** api/rental/list {rtName, pageNum, pageSize}: SiteData rows whose name or address contains rtName. */
    Object siteList(Req r) {
        String q = r.s("rtName");
        List<J> all = new ArrayList<>();
        for (Station s : st.stations.values())
            if (q == null || q.isEmpty() || s.name.contains(q) || s.addr.contains(q))
                all.add(new J().p("rtId", s.id).p("rtNo", s.no).p("rtName", s.name).p("rtAddr", s.addr).p("rtTime", s.open + "-" + s.close));
        return Store.page(all, r.i("pageNum", 0), r.i("pageSize", 10));
    }

    /** api/rental/findbyidforapp {rtId, rtLat, rtLon}: that one station. */
    Object findById(Req r) {
        Station s = st.stations.get(r.s("rtId"));
        if (s == null) throw new Fail("站点不存在");
        double[] p = Double.isNaN(r.d("rtLat", Double.NaN)) ? null : point(r, "rtLat", "rtLon");
        List<J> out = new ArrayList<>();
        out.add(station(s, p));
        return out;
    }

    /** api/travelplace/travellist {placeLat, placeLon}: travel places within the radius, nearest first. */
    Object travelList(Req r) {
        double[] p = point(r, "placeLat", "placeLon");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.places) {
            double km = Store.haversine(p[0], p[1], Store.num(o, "placeLat", 0), Store.num(o, "placeLon", 0));
            if (km > st.radiusKm) continue;
            JsonObject c = o.deepCopy();
            c.addProperty("distance", Store.fmt(km));
            c.addProperty("corpNo", st.corpNo);
            list.add(c);
        }
        list.sort(Comparator.comparingDouble(o -> Store.num(o, "distance", 0)));
        return list;
    }

    // ---- bookings ----

    private Car car(String autoNo) {
        Car c = autoNo == null ? null : st.cars.get(autoNo);
        if (c == null) throw new Fail("车辆不存在");
        return c;
    }

    private Booking activeBooking(String mobile) {
        for (Booking b : st.bookings.values()) if (b.mobile.equals(mobile) && "01".equals(b.status)) return b;
        return null;
    }

    /** Fails while the member has a rental in use or unpaid. */
    private void checkNoOpenOrder(Member m) {
        for (Order o : st.orders.values()) {
            if (!o.mobile.equals(m.mobile)) continue;
            if ("02".equals(o.status)) throw new Fail("您有正在进行中的订单");
            if ("03".equals(o.status)) throw new Fail("您有未支付的订单,请先完成支付");
        }
    }

    private J booking(Booking b) {
        Car c = st.cars.get(b.autoNo);
        Station s = st.stations.get(b.rtId);
        String name = "01".equals(b.status) ? "已预约" : "02".equals(b.status) ? "已取车" : "03".equals(b.status) ? "已超时" : "已取消";
        return new J().p("bookId", b.id).p("bookDate", st.fmt(b.deadlineMs, "yyyy-MM-dd HH:mm")).p("bookStatus", b.status)
                .p("bookStatusName", name).p("custMobile", b.mobile).p("mobile", b.mobile).p("autoNo", c.autoNo)
                .p("licenseNo", c.licenseNo).p("modelName", Store.str(c.model, "modelName", "")).p("loadNum", (int) Store.num(c.model, "loadNum", 0))
                .p("imgPath", Store.str(c.model, "imgPath", null)).p("modelImgPath", Store.str(c.model, "imgPath", null))
                .p("tmnlSoc", soc(c.soc)).p("blueTooth", c.blueTooth).p("noDeductible", c.noDeductible)
                .p("noDeductibleFlag", c.noDeductibleFlag).p("rentStartFee", c.rentStartFee).p("tariffEntityList", c.tariffs.deepCopy())
                .p("rentalNo", s.id).p("rentalNoName", s.name).p("createdWhen", st.time(b.createdMs));
    }

    /** api/book/create {custMobile, autoNo, rentalOrg}: holds a free car for bookHoldMinutes. */
    Object bookCreate(Req r) {
        Member m = st.member(r.s("custMobile"));
        Car c = car(r.s("autoNo"));
        checkNoOpenOrder(m);
        if (activeBooking(m.mobile) != null) throw new Fail("您已有预约车辆,请先取车或取消预约");
        if (!"free".equals(c.state)) throw new Fail("该车辆已被预约或正在使用");
        if (!st.isOpen(st.stations.get(c.rtId))) throw new Fail("营业时间外不对外租车");
        Booking b = new Booking();
        b.id = st.nextId(); b.mobile = m.mobile; b.autoNo = c.autoNo; b.rtId = c.rtId;
        b.createdMs = st.now(); b.deadlineMs = b.createdMs + st.holdMs;
        st.bookings.put(b.id, b);
        c.state = "booked"; c.holder = m.mobile;
        r.message = "预约成功";
        return booking(b);
    }

    /** api/book/finish {bookId, bookStatus 04 cancel / 02 pick up, noDeductibleStatus}: 02 answers the new order. */
    Object bookFinish(Req r) {
        Booking b = st.bookings.get(r.s("bookId"));
        if (b == null) throw new Fail("预约不存在");
        if ("03".equals(b.status)) throw new Fail("预约已超时,请重新预约");
        if (!"01".equals(b.status)) throw new Fail("预约已结束");
        Car c = st.cars.get(b.autoNo);
        String to = r.s("bookStatus");
        if ("04".equals(to)) {
            b.status = "04";
            c.state = "free"; c.holder = null;
            r.message = "取消成功";
            return booking(b);
        }
        if (!"02".equals(to)) throw new Fail("预约状态错误");
        Member m = st.member(b.mobile);
        checkNoOpenOrder(m);
        b.status = "02";
        r.message = "租车成功";
        return order(startOrder(m, c, b.id, r.s("noDeductibleStatus")));
    }

    /** GET api/book/findbyphone/{mobile}/{sysId}: the member's booking that is still held. */
    Object bookFindByPhone(Req r) {
        Member m = st.member(r.v(0));
        List<J> out = new ArrayList<>();
        Booking b = activeBooking(m.mobile);
        if (b != null) out.add(booking(b));
        return out;
    }

    // ---- rental orders ----

    private Order startOrder(Member m, Car c, String bookId, String noDeductibleStatus) {
        Order o = new Order();
        o.id = st.nextId(); o.mobile = m.mobile; o.autoNo = c.autoNo; o.rtId = c.rtId; o.bookId = bookId;
        o.startMs = st.now();
        o.orderNo = "RO" + st.fmt(o.startMs, "yyyyMMddHHmmss") + o.id;
        o.noDeductibleStatus = "01".equals(noDeductibleStatus) && "01".equals(c.noDeductibleFlag) ? "01" : "02";
        st.orders.put(o.id, o);
        c.state = "inuse"; c.holder = m.mobile;
        return o;
    }

    /**
     * Time, distance and fee of an order up to endMs: minutes rounded up (at least 1); the distance
     * from the car's simulated telematics (simSpeedKmh of driving); tariffs by name (分钟 per
     * minute, 小时 per started hour, 公里 per km); at least the car's start fee; plus the
     * no-deductible cover when bought.
     */
    private void compute(Order o, long endMs) {
        Car c = st.cars.get(o.autoNo);
        long ms = Math.max(0, endMs - o.startMs);
        o.runtime = (int) Math.max(1, Math.ceil(ms / 60000.0));
        o.mile = Math.round(st.speedKmh * ms / 3_600_000.0 * 10) / 10.0;
        double timeFee = 0, mileFee = 0;
        for (JsonElement e : c.tariffs) {
            JsonObject t = e.getAsJsonObject();
            String name = Store.str(t, "tariffName", "");
            double unit = Store.num(t, "unitAmt", 0);
            if (name.contains("分钟")) timeFee += unit * o.runtime;
            else if (name.contains("小时")) timeFee += unit * Math.ceil(o.runtime / 60.0);
            if (name.contains("公里")) mileFee += unit * o.mile;
        }
        o.fee = Store.money(Math.max(c.rentStartFee, timeFee + mileFee) + insurance(o));
    }

    private double insurance(Order o) {
        return "01".equals(o.noDeductibleStatus) ? st.cars.get(o.autoNo).noDeductible : 0;
    }

    private static String statusName(String s) {
        return "02".equals(s) ? "行程中" : "03".equals(s) ? "待支付" : "已完成";
    }

    /** An order as RentalOrderResponse reads it (times in milliseconds); in use, the sums so far. */
    J order(Order o) {
        if ("02".equals(o.status)) compute(o, st.now());
        Car c = st.cars.get(o.autoNo);
        String img = Store.str(c.model, "imgPath", null);
        return new J().p("rentOrderId", o.id).p("orderNo", o.orderNo).p("orderStatus", o.status).p("orderStatusName", statusName(o.status))
                .p("mobile", o.mobile).p("autoNo", c.autoNo).p("licenseNo", c.licenseNo).p("tmnlSoc", soc(c.soc)).p("blueTooth", c.blueTooth)
                .p("modelName", Store.str(c.model, "modelName", "")).p("loadNum", (int) Store.num(c.model, "loadNum", 0))
                .p("imgPath", img).p("modelImgPath", img).p("bookId", o.bookId)
                .p("createdWhen", st.time(o.startMs)).p("orderCreatedWhen", st.time(o.startMs))
                .p("orderStartTime", o.startMs).p("startTime", o.startMs).p("endTime", o.endMs == 0 ? null : o.endMs)
                .p("runTime", o.runtime).p("runMile", o.mile).p("actualRuntime", o.runtime).p("actualMile", o.mile)
                .p("rentStartFee", c.rentStartFee).p("noDeductible", insurance(o)).p("noDeductibleFlag", c.noDeductibleFlag)
                .p("noDeductibleStatus", o.noDeductibleStatus).p("settleBal", o.fee).p("tariffEntityList", c.tariffs.deepCopy())
                .p("locked", o.locked).p("settleStatus", "04".equals(o.status) ? "03" : "01");
    }

    private Order memberOrder(String id, String mobile) {
        Order o = id == null ? null : st.orders.get(id);
        if (o == null || (mobile != null && !o.mobile.equals(mobile))) throw new Fail("订单不存在");
        return o;
    }

    /** api/rent/order/add {mobile, autoNo, noDeductibleStatus, …}: rent a free car now (or the member's booked one). */
    Object orderAdd(Req r) {
        Member m = st.member(r.s("mobile"));
        Car c = car(r.s("autoNo"));
        checkNoOpenOrder(m);
        Booking b = activeBooking(m.mobile);
        if (b != null && !b.autoNo.equals(c.autoNo)) throw new Fail("您已预约其他车辆,请先取车或取消预约");
        if (b == null && !"free".equals(c.state)) throw new Fail("该车辆已被预约或正在使用");
        if (!st.isOpen(st.stations.get(c.rtId))) throw new Fail("营业时间外不对外租车");
        if (b != null) b.status = "02";
        r.message = "租车成功";
        return order(startOrder(m, c, b == null ? null : b.id, r.s("noDeductibleStatus")));
    }

    /** api/rent/order/unsettle {mobile}: the member's order in use ("02") or returned and unpaid ("03"). */
    Object orderUnsettled(Req r) {
        Member m = st.member(r.s("mobile"));
        List<J> out = new ArrayList<>();
        for (Order o : st.orders.values())
            if (o.mobile.equals(m.mobile) && ("02".equals(o.status) || "03".equals(o.status))) out.add(0, order(o));
        return out;
    }

    /** POST api/rent/order/lock/{id}/{cmd}: 01 unlock, 02 lock the car of an order in use; true when done. */
    Object lock(Req r) {
        Order o = memberOrder(r.v(0), null);
        if (!"02".equals(o.status)) throw new Fail("订单不在用车中");
        String cmd = r.v(1);
        if ("01".equals(cmd)) { o.locked = false; r.message = "开锁成功"; }
        else if ("02".equals(cmd)) { o.locked = true; r.message = "锁车成功"; }
        else throw new Fail("指令错误");
        return true;
    }

    /** api/rent/order/findcar {autoNo, type 02 booking / 03 rental, orderId}: the car honks when it is the member's. */
    Object findCar(Req r) {
        String type = r.s("type"), id = r.s("orderId"), autoNo = r.s("autoNo");
        String car;
        if ("02".equals(type)) {
            Booking b = id == null ? null : st.bookings.get(id);
            car = b != null && "01".equals(b.status) ? b.autoNo : null;
        } else if ("03".equals(type)) {
            Order o = id == null ? null : st.orders.get(id);
            car = o != null && "02".equals(o.status) ? o.autoNo : null;
        } else {
            throw new Fail("寻车类型错误");
        }
        boolean ok = car != null && (autoNo == null || autoNo.isEmpty() || autoNo.equals(car));
        r.message = ok ? "车辆已鸣笛闪灯" : "未找到您的车辆";
        return ok;
    }

    /**
     * POST api/rent/order/returncarverify/{id}/{mobile}: ends the rental when the car is locked
     * (status "1", the order becomes "03" with its final sums); otherwise status "0" and errmsg.
     */
    Object returnCarVerify(Req r) {
        Order o = memberOrder(r.v(0), r.v(1));
        if ("04".equals(o.status)) throw new Fail("订单已结算");
        if ("02".equals(o.status)) {
            if (!o.locked) {
                r.message = "还车校验未通过";
                return order(o).p("status", "0").p("errmsg", "请先锁好车门再还车");
            }
            long now = st.now();
            compute(o, now);
            o.endMs = now;
            o.status = "03";
            Car c = st.cars.get(o.autoNo);
            c.state = "free"; c.holder = null;
            if (c.maxMile > 0) {
                int left = (int) Math.max(0, c.maxMile - Math.round(o.mile));
                c.soc = Math.round(c.soc * left / c.maxMile * 10) / 10.0;
                c.maxMile = left;
            }
        }
        r.message = "还车成功";
        return order(o).p("status", "1").p("errmsg", null);
    }

    // ---- coupons ----

    /** "01" usable, "02" used, "03" not usable (outside its dates, or the order is below its threshold). */
    String couponStatus(Coupon c, Order o) {
        long now = st.now();
        if (c.used) return "02";
        if (now < c.startMs || now > c.endMs) return "03";
        if (o != null && o.fee + 1e-9 < Store.num(c.tpl, "useAmount", 0)) return "03";
        return "01";
    }

    /** The amount to pay for a returned order with this coupon (none when couponId is empty). */
    double amountAfter(Order o, String couponId) {
        if (couponId == null || couponId.isEmpty()) return o.fee;
        Coupon c = null;
        for (Coupon x : st.member(o.mobile).coupons) if (x.id.equals(couponId)) c = x;
        if (c == null) throw new Fail("优惠券不存在");
        if (!"01".equals(couponStatus(c, o))) throw new Fail("该优惠券不可用");
        if ("02".equals(Store.str(c.tpl, "couponType", "01")))
            return Store.money(o.fee * Store.num(c.tpl, "discountPercent", 100) / 100.0);
        return Store.money(Math.max(0, o.fee - Store.num(c.tpl, "discountAmount", 0)));
    }

    /** GET api/rent/order/discountamt/{orderId}/{couponId}: the amount after the coupon, a number. */
    Object discountAmount(Req r) {
        Order o = memberOrder(r.v(0), null);
        if (!"03".equals(o.status)) throw new Fail("04".equals(o.status) ? "订单已支付" : "请先还车再使用优惠券");
        return amountAfter(o, r.v(1));
    }

    /** api/custcoupon/findbymobile {type 01 browse / 02 choose, mobile, orderId}: CouponResponse rows. */
    Object coupons(Req r) {
        Member m = st.member(r.s("mobile"));
        String orderId = r.s("orderId");
        Order o = orderId == null || orderId.isEmpty() ? null : memberOrder(orderId, m.mobile);
        List<J> out = new ArrayList<>();
        for (Coupon c : m.coupons) {
            String status = couponStatus(c, o);
            out.add(new J().p("custCouponId", c.id).p("couponType", Store.str(c.tpl, "couponType", "01"))
                    .p("couponTypeName", Store.str(c.tpl, "couponTypeName", "")).p("couponName", Store.str(c.tpl, "couponName", ""))
                    .p("useAmount", Store.num(c.tpl, "useAmount", 0)).p("discountAmount", Store.str(c.tpl, "discountAmount", "0"))
                    .p("discountPercent", Store.str(c.tpl, "discountPercent", "100")).p("effectDays", Store.str(c.tpl, "effectDays", ""))
                    .p("effectStartTime", st.time(c.startMs)).p("effectEndTime", st.time(c.endMs)).p("custCouponStatus", status)
                    .p("custCouponStatusName", "01".equals(status) ? "可用" : "02".equals(status) ? "已使用" : "不可用"));
        }
        out.sort(Comparator.comparing((J j) -> (String) j.get("custCouponStatus")));
        return out;
    }

    // ---- order history ----

    private static String channelName(String ch) {
        switch (ch == null ? "" : ch) {
            case "01": return "支付宝";
            case "03": return "微信";
            case "04": return "余额";
            default: return "";
        }
    }

    /** api/rent/order/list {mobile, pageNum, pageSize}: OrderResponses {content:[…]}, newest first. */
    Object orderList(Req r) {
        Member m = st.member(r.s("mobile"));
        List<J> all = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (!o.mobile.equals(m.mobile)) continue;
            if ("02".equals(o.status)) compute(o, st.now());
            Station from = st.stations.get(o.rtId);
            J site = new J().p("rtName", from.name).p("rtAddr", from.addr).p("rtOrg", from.id);
            boolean paid = "04".equals(o.status);
            all.add(0, new J().p("rentOrderId", o.id).p("orderNo", o.orderNo).p("orderStatus", o.status).p("orderStatusName", statusName(o.status))
                    .p("licenseNo", st.cars.get(o.autoNo).licenseNo).p("autoNo", o.autoNo).p("actualMile", Double.toString(o.mile))
                    .p("qcactTime", st.fmt(o.startMs, "yyyy-MM-dd HH:mm")).p("hcactTime", o.endMs == 0 ? "" : st.fmt(o.endMs, "yyyy-MM-dd HH:mm"))
                    .p("createdWhen", st.time(o.startMs)).p("settleBal", Store.fmt(paid ? o.paid : o.fee))
                    .p("settleStatus", paid ? "03" : "01").p("settleStatusName", paid ? "已结算" : "待结算")
                    .p("transactionChannel", o.channel).p("transactionChannelName", channelName(o.channel))
                    .p("pickUp", site).p("reback", o.endMs == 0 ? null : site));
        }
        return Store.pageOf(all, r.i("pageNum", 0), r.i("pageSize", 5));
    }
}
