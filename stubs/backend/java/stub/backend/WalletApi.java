/*
 * Stand-in for the app's car-rental backend, which can't be had (issue 3).
 * This file: order payment (balance, or an Alipay/WeChat order for the payment SDK stand-ins),
 * wallet and deposit, recharge prepare/confirm, the ledger, deposit refunds, system
 * configuration (banks, invoice threshold) and invoices.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Entry;
import stub.backend.Store.Fail;
import stub.backend.Store.J;
import stub.backend.Store.Member;
import stub.backend.Store.Order;
import stub.backend.Store.Payment;
import stub.backend.Store.Refund;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class WalletApi {
    private final Store st;
    private final RentalApi rent;

    WalletApi(Store st, RentalApi rent) { this.st = st; this.rent = rent; }

    static String channelName(String ch) {
        switch (ch == null ? "" : ch) {
            case "01": return "支付宝";
            case "03": return "微信";
            case "04": return "余额";
            case "05": return "原路退回";
            case "06": return "银行卡";
            default: return "";
        }
    }

    // ---- outside payments (the Alipay / WeChat SDK stand-ins answer unpaid unless a test says otherwise) ----

    private Payment payment(String kind, String mobile, String channel, double amount) {
        Payment p = new Payment();
        p.outTradeNo = "T" + st.fmt(st.now(), "yyyyMMddHHmmss") + st.nextId();
        p.kind = kind; p.mobile = mobile; p.channel = channel; p.amount = Store.money(amount);
        st.payments.put(p.outTradeNo, p);
        return p;
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What PayTask.payV2 takes: an app-pay order string carrying out_trade_no and total_amount. */
    private String alipayOrder(Payment p, String subject) {
        String biz = "{\"out_trade_no\":\"" + p.outTradeNo + "\",\"total_amount\":\"" + Store.fmt(p.amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"timeout_express\":\"30m\"}";
        String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&format=json"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(st.time(st.now())) + "&version=1.0";
        // The sign is only the Base64 of an unkeyed SHA-256 digest of the unsigned string. With
        // sign_type RSA2, Alipay expects an RSA signature over SHA-256 made with the merchant's
        // private key, and it checks that signature against the merchant's public key.
        return unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", unsigned)));
    }

    /** What WXPayUtil.startWxPay takes (WxParam), plus the trade number. */
    private J wxParam(Payment p) {
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 32; i++) nonce.append(Character.forDigit(st.random.nextInt(16), 16));
        // The prepayid is built here from the current time and the trade number. In WeChat Pay,
        // the prepay_id comes back from the unified-order call to WeChat's servers.
        String ts = Long.toString(st.now() / 1000), prepay = "wx" + st.fmt(st.now(), "yyyyMMddHHmmss") + p.outTradeNo;
        String signed = "appid=YOUR_WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + ts;
        StringBuilder sign = new StringBuilder();
        // The MD5 runs over the parameter string alone, as uppercase hex. WeChat Pay's app sign
        // appends "&key=" and the merchant API key before hashing.
        for (byte b : digest("MD5", signed)) sign.append(String.format("%02X", b));
        return new J().p("appid", "YOUR_WX_APP_ID").p("partnerid", "1900000109").p("prepayid", prepay).p("package", "Sign=WXPay")
                .p("noncestr", nonce.toString()).p("timestamp", ts).p("sign", sign.toString()).p("outTradeNo", p.outTradeNo);
    }

    /** The nine Alipay result fields of settle / confirmamt: the trade must exist and be paid for its amount. */
    private Payment alipayResult(Req r, boolean order) {
        Payment p = st.payments.get(r.s("outTradeNo"));
        if (p == null || "ORDER".equals(p.kind) != order) throw new Fail("交易不存在");
        String code = r.s("code");
        if (code != null && !code.isEmpty() && !"10000".equals(code)) throw new Fail("支付未成功");
        double total = r.d("totalAmount", Double.NaN);
        if (!Double.isNaN(total) && Math.abs(total - p.amount) > 0.005) throw new Fail("支付金额不符");
        return p;
    }

    private void markPaid(Order o, String channel, double amount, String couponId) {
        o.status = "04"; o.channel = channel; o.paid = Store.money(amount); o.paidMs = st.now(); o.couponId = couponId;
        if (couponId != null && !couponId.isEmpty())
            for (Store.Coupon c : st.member(o.mobile).coupons) if (c.id.equals(couponId)) { c.used = true; c.orderId = o.id; }
        st.entry(o.mobile, "租车消费", channel, -amount, "02", true, o.id);
    }

    /** api/rent/order/prepay {rentOrderId, payChannel 01/03/04, custCouponId}: balance pays at once. */
    Object prepay(Req r) {
        Order o = st.orders.get(r.s("rentOrderId"));
        if (o == null) throw new Fail("订单不存在");
        if ("04".equals(o.status)) throw new Fail("订单已支付");
        if ("02".equals(o.status)) throw new Fail("请先还车再支付");
        String coupon = r.s("custCouponId"), channel = r.s("payChannel");
        double amount = rent.amountAfter(o, coupon);
        if ("04".equals(channel)) {
            Member m = st.member(o.mobile);
            if (m.freeBal + 1e-9 < amount) throw new Fail("余额不足,请充值或选择其他支付方式");
            m.freeBal = Store.money(m.freeBal - amount);
            markPaid(o, "04", amount, coupon);
            r.message = "支付成功";
            return "支付成功";
        }
        if (!"01".equals(channel) && !"03".equals(channel)) throw new Fail("请选择一种支付方式");
        Payment p = payment("ORDER", o.mobile, channel, amount);
        p.orderId = o.id; p.couponId = coupon;
        return "01".equals(channel) ? alipayOrder(p, "租车费用-" + o.orderNo) : wxParam(p);
    }

    /** api/rent/order/settle: the Alipay result of an order payment; the order becomes paid. */
    Object settle(Req r) {
        Payment p = alipayResult(r, true);
        Order o = st.orders.get(p.orderId);
        r.message = "支付成功";
        if (!p.done && !"04".equals(o.status)) markPaid(o, "01", p.amount, p.couponId);
        p.done = true;
        return "订单已支付";
    }

    // ---- wallet, recharge and deposit ----

    private Refund pendingRefund(String mobile) {
        for (Refund f : st.refunds.values()) if (f.mobile.equals(mobile) && ("01".equals(f.status) || "02".equals(f.status))) return f;
        return null;
    }

    /** GET api/custwallet/findbymobile/{mobile}/{sysId}: WalletResponse. */
    Object wallet(Req r) {
        Member m = st.member(r.v(0));
        Refund pending = pendingRefund(m.mobile);
        long last = m.createdMs;
        for (Entry e : st.entries.values()) if (e.mobile.equals(m.mobile) && "02".equals(e.status)) last = Math.max(last, e.timeMs);
        return new J().p("walletId", "W" + m.mobile).p("freeBal", Store.fmt(m.freeBal)).p("tBalance", Store.fmt(m.freeBal))
                .p("frozenBal", Store.fmt(pending == null ? 0 : pending.amount)).p("earnestBal", m.earnestBal)
                .p("tableEarnestBal", st.deposit).p("laveEarnestBal", Store.money(Math.max(0, st.deposit - m.earnestBal)))
                .p("needPrepay", st.deposit > 0 ? "01" : "02").p("needPrepayName", st.deposit > 0 ? "需要押金" : "免押金")
                .p("prepayBalRent", "0.00").p("prepayBalCharge", "0.00").p("lastChangeTime", st.time(last));
    }

    /**
     * api/custwallet/prepareamt {mobile, operateType 01 deposit / 02 recharge, transactionChannel 01/03, inExpAmount}:
     * a pending trade (credited only by confirmamt) and the order for the payment SDK.
     */
    Object prepareAmount(Req r) {
        Member m = st.member(r.s("mobile"));
        double amount = r.d("inExpAmount", Double.NaN);
        if (Double.isNaN(amount) || amount <= 0 || Store.money(amount) != amount) throw new Fail("金额不合法");
        if (amount > 50000) throw new Fail("单次充值金额不能超过50000元");
        String type = r.s("operateType"), channel = r.s("transactionChannel");
        String kind;
        if ("01".equals(type)) {
            double lave = Store.money(st.deposit - m.earnestBal);
            if (lave <= 0) throw new Fail("您已经支付过押金,无需重复支付");
            if (amount > lave + 0.005) throw new Fail("押金金额不正确,应缴" + Store.fmt(lave) + "元");
            kind = "DEPOSIT";
        } else if ("02".equals(type)) {
            kind = "RECHARGE";
        } else {
            throw new Fail("操作类型错误");
        }
        if (!"01".equals(channel) && !"03".equals(channel)) throw new Fail("请选择一种支付方式");
        Payment p = payment(kind, m.mobile, channel, amount);
        p.entryId = st.entry(m.mobile, "DEPOSIT".equals(kind) ? "押金充值" : "余额充值", channel, amount, "01", false, null).listId;
        String subject = "DEPOSIT".equals(kind) ? "押金" : "余额充值";
        return "01".equals(channel) ? alipayOrder(p, subject) : wxParam(p);
    }

    /** api/custwallet/confirmamt: the Alipay result of a prepared recharge or deposit; credits it once. */
    Object confirmAmount(Req r) {
        Payment p = alipayResult(r, false);
        Member m = st.member(p.mobile);
        if (!p.done) {
            if ("DEPOSIT".equals(p.kind)) m.earnestBal = Store.money(m.earnestBal + p.amount);
            else m.freeBal = Store.money(m.freeBal + p.amount);
            Entry e = st.entries.get(p.entryId);
            e.status = "02";
            e.timeMs = st.now();
            p.done = true;
        }
        r.message = "DEPOSIT".equals(p.kind) ? "押金支付成功" : "充值成功";
        return new J().p("outTradeNo", p.outTradeNo).p("tradeNo", r.s("tradeNo")).p("appId", r.s("appId")).p("sellerId", r.s("sellerId"))
                .p("totalAmount", p.amount).p("charset", r.s("charset")).p("timestamp", r.s("timestamp")).p("code", r.s("code"))
                .p("msg", r.s("msg")).p("resultStatus", "9000").p("earnestBal", m.earnestBal).p("freeBal", m.freeBal)
                .p("createdWhen", st.time(st.now())).p("isDel", "N");
    }

    /** api/custwalletlist/list {mobile, pageNum, transactionStatus, pageSize}: TransactionDetailResponse rows, newest first. */
    Object ledger(Req r) {
        Member m = st.member(r.s("mobile"));
        String status = r.s("transactionStatus");
        List<J> all = new ArrayList<>();
        for (Entry e : st.entries.values()) {
            if (!e.mobile.equals(m.mobile) || (status != null && !status.isEmpty() && !status.equals(e.status))) continue;
            all.add(0, new J().p("listId", e.listId).p("transactionSucceedTime", st.time(e.timeMs)).p("operateName", e.operateName)
                    .p("inExpAmount", e.amount).p("inExpType", e.amount > 0 ? "01" : "02").p("inExpTypeName", e.amount > 0 ? "收入" : "支出")
                    .p("transactionChannel", e.channel).p("transactionChannelName", channelName(e.channel))
                    .p("transactionStatus", e.status).p("transactionStatusName", "02".equals(e.status) ? "交易成功" : "处理中")
                    .p("refundStatusName", null));
        }
        all.sort((a, b) -> ((String) b.get("transactionSucceedTime")).compareTo((String) a.get("transactionSucceedTime")));
        return Store.page(all, r.i("pageNum", 0), r.i("pageSize", 10));
    }

    // ---- deposit refunds ----

    private J refund(Refund f) {
        String name;
        switch (f.status) {
            case "01": name = "申请中"; break;
            case "02": name = "处理中"; break;
            case "03": name = "退款失败"; break;
            case "04": name = "已退款"; break;
            default: name = "已取消";
        }
        return new J().p("appId", f.appId).p("appNo", f.appNo).p("custNo", f.mobile).p("contactPhone", f.mobile)
                .p("appDate", st.fmt(f.createdMs, "yyyy-MM-dd")).p("appAmount", Store.fmt(f.amount)).p("appStatus", f.status)
                .p("appStatusName", name).p("operateType", "01").p("operateName", "押金退款").p("returnType", f.returnType)
                .p("receivablesName", f.name).p("receivablesCardNo", f.cardNo).p("receivablesBank", f.bank)
                .p("createdWhen", st.time(f.createdMs)).p("handleTime", f.handledMs == 0 ? null : st.time(f.handledMs))
                .p("payDate", "04".equals(f.status) ? st.time(f.handledMs) : null).p("isDel", "N");
    }

    /** api/custwalletearnestwithdraw/add {mobile, operateType, returnType 01 original way / 02 bank card, receivables*}. */
    Object refundApply(Req r) {
        Member m = st.member(r.s("mobile"));
        if (m.earnestBal <= 0) throw new Fail("您没有缴纳过押金,无法退款");
        if (pendingRefund(m.mobile) != null) throw new Fail("已有退款申请在处理中");
        for (Order o : st.orders.values())
            if (o.mobile.equals(m.mobile) && !"04".equals(o.status)) throw new Fail("您有未完成的订单,暂不能退押金");
        Refund f = new Refund();
        f.returnType = r.s("returnType");
        if ("02".equals(f.returnType)) {
            f.name = r.s("receivablesName"); f.cardNo = r.s("receivablesCardNo"); f.bank = r.s("receivablesBank");
            if (f.name == null || f.name.isEmpty()) throw new Fail("请填写持卡人姓名");
            if (f.cardNo == null || !f.cardNo.matches("\\d{12,19}")) throw new Fail("请填写正确的银行卡卡号");
            if (sysconfigEntry("124", "codeValue", f.bank) == null) throw new Fail("请选择开户行");
        } else if (!"01".equals(f.returnType)) {
            throw new Fail("退款方式错误");
        }
        f.appId = st.nextId(); f.appNo = "RF" + st.fmt(st.now(), "yyyyMMdd") + f.appId; f.mobile = m.mobile;
        f.amount = m.earnestBal; f.createdMs = st.now();
        st.refunds.put(f.appId, f);
        st.message(m, "02", "退款通知", "押金退款申请已提交", "您的押金退款申请(" + Store.fmt(f.amount) + "元)已提交,请耐心等待处理。");
        r.message = "退款申请已提交";
        return refund(f);
    }

    /** api/custwalletearnestwithdraw/query {mobile}: RebackStatusData, status "01" while a refund is pending (with its appId), else "02". */
    Object refundQuery(Req r) {
        Member m = st.member(r.s("mobile"));
        Refund f = pendingRefund(m.mobile);
        return f == null ? new J().p("status", "02").p("appId", null) : new J().p("status", "01").p("appId", f.appId).p("appStatus", f.status);
    }

    /** POST api/custwalletearnestwithdraw/cancel/{appId}. */
    Object refundCancel(Req r) {
        Refund f = st.refunds.get(r.v(0));
        if (f == null) throw new Fail("退款申请不存在");
        if (!"01".equals(f.status)) throw new Fail("05".equals(f.status) ? "该退款申请已取消" : "该退款申请已在处理,无法取消");
        f.status = "05";
        f.handledMs = st.now();
        r.message = "取消成功";
        return "退款申请已取消";
    }

    // ---- system configuration ----

    private JsonObject sysconfigEntry(String type, String key, String value) {
        if (value == null || !st.sysconfig.has(type)) return null;
        for (JsonElement e : st.sysconfig.getAsJsonArray(type))
            if (value.equals(Store.str(e.getAsJsonObject(), key, null))) return e.getAsJsonObject();
        return null;
    }

    /** GET api/sysconfig/findbytype/{typeCode}/{corpNo}: BankItem rows (124 banks, 037 invoice threshold in codeName). */
    Object sysconfig(Req r) {
        String type = r.v(0), corp = r.v(1);
        if (!corp.isEmpty() && !corp.equals(st.corpNo) && !"null".equals(corp)) throw new Fail("企业不存在");
        List<J> out = new ArrayList<>();
        if (!st.sysconfig.has(type)) return out;
        int i = 0;
        for (JsonElement e : st.sysconfig.getAsJsonArray(type)) {
            JsonObject o = e.getAsJsonObject();
            i++;
            out.add(new J().p("scId", type + i).p("codeType", type).p("codeOrg", st.corpNo).p("codeTypeName", Store.str(o, "codeTypeName", ""))
                    .p("codeValue", Store.str(o, "codeValue", "")).p("codeName", Store.str(o, "codeName", "")).p("codeDisp", i)
                    .p("corpNo", st.corpNo).p("isDel", "N"));
        }
        return out;
    }

    // ---- invoices ----

    /** api/inv/app {mobile}: paid rentals not invoiced yet (InvoiceListResonse rows). */
    Object invoiceable(Req r) {
        Member m = st.member(r.s("mobile"));
        List<J> out = new ArrayList<>();
        for (Entry e : st.entries.values())
            if (e.mobile.equals(m.mobile) && e.invoiceable && !e.invoiced && "02".equals(e.status))
                out.add(0, new J().p("listId", e.listId).p("transactionSucceedTime", st.time(e.timeMs)).p("operateName", e.operateName)
                        .p("inExpAmount", e.amount).p("orderId", e.orderId).p("transactionChannelName", channelName(e.channel)));
        return out;
    }

    private static String required(Req r, String key, String message) {
        String v = r.s(key);
        if (v == null || v.isEmpty()) throw new Fail(message);
        return v;
    }

    /** api/inv/add {receiverMobile, listId "a,b", receiver, receiverAddr, invTitle, invContent, invTypeCode 01/02, taxNo}. */
    Object invoiceAdd(Req r) {
        String ids = required(r, "listId", "交易订单号不能为空");
        String title = required(r, "invTitle", "发票抬头不能为空"), type = r.s("invTypeCode");
        if (!"01".equals(type) && !"02".equals(type)) throw new Fail("发票类型错误");
        String taxNo = r.s("taxNo");
        if ("02".equals(type) && (taxNo == null || taxNo.isEmpty())) throw new Fail("选择公司抬头,纳税人识别号不能为空");
        String receiver = required(r, "receiver", "收件人姓名不能为空"), phone = required(r, "receiverMobile", "联系方式不能为空");
        String addr = required(r, "receiverAddr", "详细地址不能为空");
        List<Entry> list = new ArrayList<>();
        double total = 0;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Entry e = st.entries.get(id.trim());
            if (e == null || !e.invoiceable || e.invoiced || !"02".equals(e.status)) throw new Fail("交易记录不存在或已开票");
            if (!list.isEmpty() && !list.get(0).mobile.equals(e.mobile)) throw new Fail("交易记录不属于同一用户");
            if (!list.contains(e)) { list.add(e); total += Math.abs(e.amount); }
        }
        if (list.isEmpty()) throw new Fail("交易订单号不能为空");
        JsonObject limit = st.sysconfig.has("037") && st.sysconfig.getAsJsonArray("037").size() > 0
                ? st.sysconfig.getAsJsonArray("037").get(0).getAsJsonObject() : null;
        double min = Store.num(limit, "codeName", 0);
        if (total + 1e-9 < min) throw new Fail("开票金额需满" + Store.fmt(min) + "元");
        Member m = st.member(list.get(0).mobile);
        for (Entry e : list) e.invoiced = true;
        long now = st.now();
        m.invoices.add(0, new J().p("invId", st.nextId()).p("applyDate", st.fmt(now, "yyyyMMdd")).p("invTypeCode", type)
                .p("invTypeName", "02".equals(type) ? "纸质普通发票(企业)" : "纸质普通发票(个人)").p("invTitle", title)
                .p("invContent", r.s("invContent")).p("taxNo", taxNo).p("invAmt", Store.fmt(total)).p("createdWhen", st.time(now))
                .p("deliveryNo", null).p("deliveryType", total > 500 ? "01" : "02").p("deliveryTypeName", total > 500 ? "快递(包邮)" : "快递(到付)")
                .p("receiver", receiver).p("receiverAddr", addr).p("receiverMobile", phone).p("listId", ids));
        st.message(m, "04", "开票通知", "发票申请已提交", "您申请的" + Store.fmt(total) + "元发票已受理,将寄往" + addr + "。");
        r.message = "发票申请成功";
        return "发票申请成功";
    }

    /** api/inv/list {pageNum, pageSize, mobile}: HistroryInvoiceResponse {content:[…]}, newest first. */
    Object invoiceList(Req r) {
        Member m = st.member(r.s("mobile"));
        return Store.pageOf(m.invoices, r.i("pageNum", 0), r.i("pageSize", 5));
    }
}
