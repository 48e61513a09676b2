/*
 * Stand-in for the app's car-rental backend, which can't be had (issue 3).
 * This file: SMS codes, sign-in, login, passwords, real-name verification, messages, violations
 * and feedback.
 */
package stub.backend;

import stub.backend.BackendServer.Req;
import stub.backend.Store.Fail;
import stub.backend.Store.J;
import stub.backend.Store.Member;
import stub.backend.Store.Violation;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class AccountApi {
    /** The key/IV pair of LoginActivity, and the pair of RegisterActivity and ResetActivity. */
    static final String LOGIN_KEY = "YOUR_AES_KEY_16B", LOGIN_IV = "YOUR_AES_IV_16B_";
    static final String ACCOUNT_KEY = "KEY_PLACEHOLDER_", ACCOUNT_IV = "IV_PLACEHOLDER__";
    /** The app's own password rule (LoginActivity, RegisterActivity, ResetActivity). */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private final Store st;

    AccountApi(Store st) { this.st = st; }

    // ---- SMS, sign-in, login, passwords ----

    /** api/sms {mobile, opttype 01 register / 02 reset}: a 4-digit code, "sent" on the console. */
    Object sms(Req r) {
        String mobile = r.s("mobile"), type = r.s("opttype");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new Fail("请输入正确的手机号");
        if ("01".equals(type)) {
            if (st.members.containsKey(mobile)) throw new Fail("该手机号已注册");
        } else if ("02".equals(type)) {
            if (!st.members.containsKey(mobile)) throw new Fail("该手机号未注册");
        } else {
            throw new Fail("短信类型错误");
        }
        String code = String.format("%04d", st.random.nextInt(10000));
        st.smsCodes.put(mobile + "/" + type, new String[]{code, Long.toString(st.now())});
        st.lastSms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        r.message = "验证码已发送";
        return "验证码已发送,请注意查收";
    }

    private void checkCode(String mobile, String type, String code) {
        if (code == null || code.isEmpty()) throw new Fail("请输入验证码");
        String[] sent = st.smsCodes.get(mobile + "/" + type);
        if (sent == null || st.now() - Long.parseLong(sent[1]) > st.smsValidMs) throw new Fail("验证码已失效,请重新获取");
        if (!sent[0].equals(code)) throw new Fail("验证码错误");
        st.smsCodes.remove(mobile + "/" + type);
    }

    private static String password(Req r, String field, String key, String iv) {
        String plain = Store.decrypt(r.s(field), key, iv);
        if (plain == null) throw new Fail("密码解析失败");
        if (!PASSWORD.matcher(plain).matches()) throw new Fail("密码须为6-16位,包含大小写字母和数字");
        return plain;
    }

    /** api/signin {mobile, password (AES), deviceNo, timeTicket, sysId, validCode}. */
    Object signin(Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new Fail("请输入正确的手机号");
        if (st.members.containsKey(mobile)) throw new Fail("该手机号已注册");
        String pwd = password(r, "password", ACCOUNT_KEY, ACCOUNT_IV);
        checkCode(mobile, "01", r.s("validCode"));
        st.newMember(mobile, pwd, r.s("deviceNo"));
        r.message = "注册成功";
        return "注册成功";
    }

    /** api/resetpwd: the forgotten-password reset, same body as signin, code of type 02. */
    Object forgotPassword(Req r) {
        Member m = st.member(r.s("mobile"));
        String pwd = password(r, "password", ACCOUNT_KEY, ACCOUNT_IV);
        checkCode(m.mobile, "02", r.s("validCode"));
        m.password = pwd;
        st.tokens.values().removeIf(m.mobile::equals);
        r.message = "密码重置成功";
        return "密码重置成功,请重新登录";
    }

    /** login {mobile, password (AES, login pair), device fields}: issues the header "token". */
    Object login(Req r) {
        String mobile = r.s("mobile");
        Member m = mobile == null ? null : st.members.get(mobile);
        if (m == null) throw new Fail("用户不存在,请先注册");
        String pwd = Store.decrypt(r.s("password"), LOGIN_KEY, LOGIN_IV);
        if (pwd == null || !pwd.equals(m.password)) throw new Fail("手机号或密码错误");
        byte[] raw = new byte[24];
        st.random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        st.tokens.put(token, m.mobile);
        if (r.s("deviceNo") != null) m.deviceNo = r.s("deviceNo");
        r.outHeaders.put("token", token);
        r.message = "登录成功";
        return "登录成功";
    }

    /** api/cust/resetpwd {opwd, npwd (AES, account pair), mobile}: "1" when changed. */
    Object changePassword(Req r) {
        Member m = st.member(r.s("mobile"));
        String old = Store.decrypt(r.s("opwd"), ACCOUNT_KEY, ACCOUNT_IV);
        if (old == null || !old.equals(m.password)) throw new Fail("原密码错误");
        String pwd = password(r, "npwd", ACCOUNT_KEY, ACCOUNT_IV);
        if (pwd.equals(old)) throw new Fail("新密码不能与原密码相同");
        m.password = pwd;
        st.tokens.values().removeIf(m.mobile::equals);
        r.message = "修改成功";
        return "1";
    }

    // ---- real-name verification ----

    private static String statusName(String code) {
        switch (code) {
            case "01": return "已认证";
            case "03": return "待审核";
            case "04": return "未通过";
            default: return "未完善";
        }
    }

    /** api/cust/findbyphone {mobile}: UserInfoResponse. */
    Object findByPhone(Req r) {
        Member m = st.member(r.s("mobile"));
        return new J().p("mobile", m.mobile).p("statusCode", m.status).p("statusCodeName", statusName(m.status))
                .p("corpNo", st.corpNo).p("createdWhen", st.time(m.createdMs));
    }

    /** api/cust/perfectfile, multipart: mobile, sysId + the document photo (0101/0501/0601) and 02, 03, 04. */
    Object perfectFile(Req r) {
        Member m = st.member(r.s("mobile"));
        if ("01".equals(m.status)) throw new Fail("您已通过实名认证,无需重复提交");
        boolean doc = r.files.containsKey("0101") || r.files.containsKey("0501") || r.files.containsKey("0601");
        if (!doc || !r.files.containsKey("02") || !r.files.containsKey("03") || !r.files.containsKey("04"))
            throw new Fail("照片数量不够,请上传证件照、身份证反面、个人照和行驶证反面");
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getValue().length == 0) throw new Fail("照片" + f.getKey() + "为空");
            m.idFiles.put(f.getKey(), f.getValue().length);
        }
        m.status = "03";
        m.statusMs = st.now();
        st.message(m, "03", "审核通知", "实名认证资料已提交", "您的实名认证资料已提交,请耐心等待审核。");
        r.message = "上传成功";
        return "上传成功";
    }

    // ---- messages ----

    /** api/cust/msg/findbymobile {mobile}: the member's messages, newest first. */
    Object messages(Req r) {
        return new ArrayList<>(st.member(r.s("mobile")).messages);
    }

    // ---- violations ----

    private J violation(Violation v) {
        J j = new J();
        for (String k : v.tpl.keySet()) if (!k.equals("daysAgo")) j.p(k, Store.str(v.tpl, k, null));
        String name = "03".equals(v.status) ? "已处理" : "04".equals(v.status) ? "处理中" : "未处理";
        return j.p("lvvrId", v.id).p("custMobile", v.mobile).p("custId", v.mobile).p("lvvrStatus", v.status).p("lvvrStatusName", name)
                .p("irsTime", st.time(v.timeMs)).p("irTime", st.time(v.timeMs)).p("createdWhen", st.time(v.timeMs))
                .p("dealTime", v.dealMs == 0 ? null : st.time(v.dealMs)).p("imRfc2397", v.files > 0 ? v.files + "张" : null)
                .p("isDel", "N");
    }

    /** GET api/lvvr/findByCustMobile/{custMobile}: the member's violations, newest first. */
    Object violations(Req r) {
        Member m = st.member(r.v(0));
        List<Violation> list = new ArrayList<>();
        for (Violation v : st.violations.values()) if (v.mobile.equals(m.mobile)) list.add(v);
        list.sort((a, b) -> Long.compare(b.timeMs, a.timeMs));
        List<J> out = new ArrayList<>();
        for (Violation v : list) out.add(violation(v));
        return out;
    }

    /** api/lvvr/upload, multipart: lvvrId + proof pictures "0".."3", stored; the violation goes to "04" (in hand). */
    Object violationUpload(Req r) {
        Violation v = st.violations.get(r.s("lvvrId"));
        if (v == null) throw new Fail("违章记录不存在");
        if ("03".equals(v.status)) throw new Fail("该违章已处理");
        if (r.files.isEmpty()) throw new Fail("请选择违章图片");
        if (r.files.size() > 4) throw new Fail("最多只能上传4张图片");
        v.files = r.files.size();
        st.pictures.put("lvvr/" + v.id, new ArrayList<>(r.files.values()));
        v.status = "04";
        v.uploadMs = st.now();
        r.message = "上传成功";
        return "上传成功";
    }

    // ---- feedback ----

    /** api/custfeedback/add, multipart: custPhone, licenseNo, sysId, feedbackCodes, feedbackDesc, upload1..6 (stored). */
    Object feedbackAdd(Req r) {
        Member m = st.member(r.s("custPhone"));
        String license = r.s("licenseNo"), codes = r.s("feedbackCodes"), desc = r.s("feedbackDesc");
        if (license == null || license.isEmpty()) throw new Fail("请输入车牌号");
        if (codes == null || codes.isEmpty()) throw new Fail("必须勾选一个问题");
        if (desc == null || desc.isEmpty()) throw new Fail("请描述您的问题");
        if (r.files.size() > 6) throw new Fail("最多只能上传6张图片");
        long now = st.now();
        String id = st.nextId();
        st.pictures.put("feedback/" + id, new ArrayList<>(r.files.values()));
        m.feedback.add(0, new J().p("feedbackId", id).p("custPhone", m.mobile).p("licenseNo", license)
                .p("feedbackCodes", codes).p("feedbackDesc", desc).p("pictureNum", r.files.size())
                .p("replyContent", "您反馈的车辆" + license + "的问题已收到,客服将在24小时内处理,请保持电话畅通。")
                .p("createdWhen", st.time(now)));
        r.message = "提交成功";
        return "提交成功";
    }

    /** api/custfeedback/list {custPhone, pageNum, pageSize}: AnswerData {content:[…]}. */
    Object feedbackList(Req r) {
        Member m = st.member(r.s("custPhone"));
        return Store.pageOf(m.feedback, r.i("pageNum", 0), r.i("pageSize", 10));
    }
}
