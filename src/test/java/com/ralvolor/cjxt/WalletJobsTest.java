/*
 * Tests the wallet screens reached from the main screen's drawer: balance, deposit, recharge,
 * refund, transaction list and coupons. Money is put in at the backend by topUp, which prepares an
 * Alipay trade and then confirms it, so the screens can be checked against known balances.
 * Payments made inside the app are steered by PayTask.setTestPaid and
 * WXAPIFactory.setTestPayResult, and resetPayments clears both after each test. openWallet opens
 * every wallet screen of a test from one MainActivity kept in main, while openDeposit, confirm and
 * rows wait for or drive the UI steps the tests share.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.view.activities.BankActivity;
import com.ralvolor.cjxt.view.activities.CouponActivity;
import com.ralvolor.cjxt.view.activities.DepositActivity;
import com.ralvolor.cjxt.view.activities.DepositPayActivity;
import com.ralvolor.cjxt.view.activities.RechargeActivity;
import com.ralvolor.cjxt.view.activities.RefundActivity;
import com.ralvolor.cjxt.view.activities.TransactionDetailActivity;
import com.ralvolor.cjxt.view.activities.WalletActivity;
import com.ralvolor.cjxt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J20-J26: the wallet jobs, each from the drawer's wallet, then the rules they rest on.
 */
public class WalletJobsTest extends AppTestCase {
    /**
     * Null at the start of every test, since JUnit makes a new instance per test method;
     * openWallet logs in and creates it on first use.
     */
    private MainActivity main;

    @After
    public void resetPayments() {
        // Puts both payment switches back after each test, so a test that marks payments paid does
        // not carry that into the next one; j21 relies on an unpaid start.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPayResult(null);
    }

    @Test
    public void j20WalletShowsTheBalanceAndTheDepositDuePaidAndRefundState() throws Exception {
        // operateType "02" is a balance recharge, so the balance reads 120.00 while the deposit
        // stays at 0.00.
        topUp("02", 120);
        WalletActivity wallet = openWallet();
        assertEquals("120.00元", text(wallet, R.id.tv_balance));
        assertEquals("0.00元", right(wallet, R.id.stv_deposit));
        DepositActivity deposit = openDeposit(wallet);
        assertEquals("500.00元", right(deposit, R.id.stv_deposit_need));
        // This row reads 0.00 while no deposit is paid and 500.00 once one is, as j22 shows.
        assertEquals("0.00元", right(deposit, R.id.stv_deposit_not_pay));
        assertEquals("押金退款", text(deposit, R.id.tv_refund));
        // Asking for a refund before any deposit is turned down with a toast.
        clickForToast(deposit, R.id.tv_refund, "您还未交过押金");
    }

    @Test
    public void j21RechargeIsCreditedOnlyWhenThePaymentIsPaid() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.btn_recharge);
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        assertEquals("0.00元", text(recharge, R.id.tv_freeBal));
        // rb_1 is the preset amount that the confirm dialog must show as 300.
        click(recharge, R.id.rb_1);
        confirm(recharge, "300");
        waitForToast("支付失败");
        // With payment unpaid nothing reaches the backend balance and the recharge screen stays
        // open.
        assertEquals(0, backend.balance(PHONE), 0);
        assertFalse(recharge.isFinishing());

        PayTask.setTestPaid(true);
        confirm(recharge, "300");
        // Crediting does not happen within the click, so the test polls the backend balance until
        // it reaches 300.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.balance(PHONE) == 300;
            }
        });
        // The recharge screen closes only after a paid payment.
        assertTrue(recharge.isFinishing());
        assertEquals("300.00元", text(openWallet(), R.id.tv_balance));
    }

    @Test
    public void j22DepositPaymentClosesBothScreensAndAPaidDepositIsNotPaidAgain() throws Exception {
        DepositActivity deposit = openDeposit(openWallet());
        click(deposit, R.id.btn_recharge);
        final DepositPayActivity pay = follow(deposit, DepositPayActivity.class);
        assertEquals("还需缴纳 500.00元", text(pay, R.id.tv_deposit_need_pay));
        assertEquals("0.00元", right(pay, R.id.stv_deposit_payed));
        // The first attempt, with the default channel and no payment switch set, fails.
        click(pay, R.id.btn_pay);
        waitForToast("支付失败");

        // A WeChat result of 0 is set, then the WeChat row is chosen so the next pay goes that
        // way.
        WXAPIFactory.setTestPayResult(0);
        click(pay, R.id.stv_wxPay);
        click(pay, R.id.btn_pay);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        // The recorded intent is started as WXPayEntryActivity, which is what closes both the pay
        // and the deposit screens.
        start(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        assertTrue(pay.isFinishing());
        assertTrue(deposit.isFinishing());
        // only the payment provider's notification to the backend confirms a deposit
        assertEquals(0, wallet().get("earnestBal").getAsDouble(), 0);

        // operateType "01" is a deposit; with 500 paid, a second deposit payment is refused.
        topUp("01", 500);
        deposit = openDeposit(openWallet());
        assertEquals("500.00元", right(deposit, R.id.stv_deposit_not_pay));
        clickForToast(deposit, R.id.btn_recharge, "您已经支付过押金,无需重复支付");
    }

    @Test
    public void j23RefundToABankCardIsCheckedAppliedForAndShownAsPending() throws Exception {
        topUp("01", 500);
        DepositActivity deposit = openDeposit(openWallet());
        click(deposit, R.id.tv_refund);
        RefundActivity refund = follow(deposit, RefundActivity.class);
        // With check_refund ticked, each missing field gives its own toast in turn: holder name,
        // card number, then bank.
        click(refund, R.id.check_refund);
        clickForToast(refund, R.id.btn_refund, "请填写持卡人姓名");
        type(refund, R.id.refund_name, "张三");
        clickForToast(refund, R.id.btn_refund, "请填写银行卡卡号");
        // This number ends in 7 and fails the card check, which is reported only once a bank is
        // chosen.
        type(refund, R.id.bank_number, "6222021234567890127");
        clickForToast(refund, R.id.btn_refund, "请选择开户行");

        click(refund, R.id.bank);
        // The request is peeked before follow consumes it, so the bank screen's result can be
        // delivered against the same intent.
        Intent request = shadowOf(refund).peekNextStartedActivity();
        BankActivity bank = follow(refund, BankActivity.class);
        // Waits for the five banks to be listed and reads their names in order.
        List<String> banks = rows((RecyclerView) bank.findViewById(R.id.recyclerview), 5, R.id.bank_name);
        assertEquals(Arrays.asList("中国工商银行", "中国建设银行"), banks.subList(0, 2));
        ((RecyclerView) bank.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        assertTrue(bank.isFinishing());
        shadowOf(refund).receiveResult(request, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals("中国建设银行", right(refund, R.id.bank));
        clickForToast(refund, R.id.btn_refund, "请填写正确的银行卡卡号");

        // A last digit of 8 passes the card check, the same number that is listed as valid below.
        type(refund, R.id.bank_number, "6222021234567890128");
        clickForToast(refund, R.id.btn_refund, "退款申请处理中,请耐心等待");
        assertTrue(refund.isFinishing());
        assertTrue(deposit.isFinishing());
        // A pending refund turns the deposit screen's button into the cancel text.
        assertEquals("取消退款", text(openDeposit(openWallet()), R.id.tv_refund));
    }

    @Test
    public void j24CancellingAPendingRefundShowsTheAnswerAndTheRefundIsGone() throws Exception {
        topUp("01", 500);
        // The pending refund is made directly at the backend, so only its cancellation goes
        // through the app.
        call(backend, "api/custwalletearnestwithdraw/add", "{\"mobile\":\"" + PHONE + "\",\"operateType\":\"01\",\"returnType\":\"01\"}");
        DepositActivity deposit = openDeposit(openWallet());
        assertEquals("取消退款", text(deposit, R.id.tv_refund));
        clickForToast(deposit, R.id.tv_refund, "退款申请已取消");
        assertTrue(deposit.isFinishing());
        assertEquals("押金退款", text(openDeposit(openWallet()), R.id.tv_refund));
    }

    @Test
    public void j25TransactionsArePagedFromTheLedger() throws Exception {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.stv_money_detail);
        TransactionDetailActivity none = follow(wallet, TransactionDetailActivity.class);
        // With an empty ledger the list holds one row carrying the empty message; id 0 reads the
        // whole row's text.
        assertEquals(Arrays.asList("没有收支记录"), rows((RecyclerView) none.findViewById(R.id.rcy_transaction_detail), 1, 0));

        // Eleven recharges of 1 to 11 give one more entry than the first page holds.
        for (int i = 1; i <= 11; i++) {
            topUp("02", i);
        }
        click(wallet, R.id.stv_money_detail);
        TransactionDetailActivity list = follow(wallet, TransactionDetailActivity.class);
        RecyclerView rcy = list.findViewById(R.id.rcy_transaction_detail);
        // The newest entry comes first, so row 0 is the recharge of 11.
        assertEquals("余额充值", rows(rcy, 10, R.id.tv_name).get(0));
        assertEquals("+11.0", rows(rcy, 10, R.id.tv_num).get(0));
        // The first scroll to the end loads the next page, and rows waits until there are 11
        // items; the second scroll brings the new last row on screen, which is the recharge of 1.
        rcy.scrollBy(0, 100000);
        rows(rcy, 11, 0);
        rcy.scrollBy(0, 100000);
        List<String> shown = rows(rcy, 11, R.id.tv_num);
        assertEquals("+1.0", shown.get(shown.size() - 1));
    }

    @Test
    public void j26CouponsAreSplitByStatusIntoTheThreeTabs() {
        WalletActivity wallet = openWallet();
        click(wallet, R.id.stv_coupon);
        CouponActivity coupons = follow(wallet, CouponActivity.class);
        RecyclerView rcy = coupons.findViewById(R.id.rcy_coupon);
        TabLayout tabs = coupons.findViewById(R.id.tab_coupon);
        // The first tab lists three coupons and each of the other two tabs lists one, each tab
        // showing only coupons of its status.
        assertEquals(Arrays.asList("新人券", "周末券", "满减券"), rows(rcy, 3, R.id.tv_coupon_name));
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("过期券"), rows(rcy, 1, R.id.tv_coupon_name));
        tabs.getTabAt(2).select();
        assertEquals(Arrays.asList("体验券"), rows(rcy, 1, R.id.tv_coupon_name));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void rechargeAmountIsCheckedHereThenByTheBackend() {
        logIn();
        // Opened directly with a free balance of "0.00", so no wallet has to be loaded first.
        RechargeActivity recharge = start(RechargeActivity.class,
                new Intent().putExtra(RechargeActivity.KEY_INTENT_FREEBAL, "0.00"));
        clickForToast(recharge, R.id.btn_pay, "充值金额不能为空");
        // Letters, a leading zero, three decimals and a zero amount are each refused here, before
        // any dialog appears.
        for (String bad : new String[]{"abc", "01", "1.234", "0", "0.00"}) {
            type(recharge, R.id.et_money, bad);
            clickForToast(recharge, R.id.btn_pay, "您输入的金额不合法,请重新输入!");
        }
        // 60000 passes the local check and the dialog; only the backend refuses it as above the
        // 50000 limit.
        type(recharge, R.id.et_money, "60000");
        confirm(recharge, "60000");
        waitForToast("单次充值金额不能超过50000元");
    }

    @Test
    public void bankCardNumbersNeedFifteenToNineteenDigitsAndTheLuhnCheck() {
        // Numbers of 16, 19 and 15 digits that pass the Luhn check.
        for (String good : new String[]{"4111111111111111", "6222021234567890128", "621483012345671"}) {
            assertTrue(good, CommonUtil.checkBankCard(good));
        }
        // In order: a Luhn failure, 14 digits, 20 digits, a letter, an empty string and null; each
        // must be rejected.
        for (String bad : new String[]{"4111111111111112", "41111111111111", "62220212345678901280", "4111a11111111111", "", null}) {
            assertFalse(bad, CommonUtil.checkBankCard(bad));
        }
    }

    @Test
    public void refundAndWalletStatesMapToTheirTextsAndScreens() {
        logIn();
        // A deposit screen is started first so the test can check which refund result also closes
        // it.
        DepositActivity deposit = start(DepositActivity.class, new Intent().putExtra("status", "02"));
        // Without an earnestBal extra the refund screen treats the member as having no deposit.
        clickForToast(start(RefundActivity.class), R.id.btn_refund, "您没有缴纳过押金,无法退款");
        RefundActivity failed = start(RefundActivity.class, new Intent().putExtra("earnestBal", 500d));
        // successed is called directly with appStatus "03": a failure toast, the refund screen
        // closes and the deposit screen stays.
        failed.successed(status("03"));
        assertEquals("退款申请失败,请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertFalse(deposit.isFinishing());
        RefundActivity refunded = start(RefundActivity.class, new Intent().putExtra("earnestBal", 500d));
        // appStatus "04" reports the deposit as returned and closes the deposit screen as well.
        refunded.successed(status("04"));
        assertEquals("押金已成功退还", ShadowToast.getTextOfLatestToast());
        assertTrue(deposit.isFinishing());

        WalletActivity wallet = start(WalletActivity.class);
        LinkedTreeMap<String, Object> free = new LinkedTreeMap<>();
        free.put("needPrepay", "02");
        free.put("freeBal", "8.5");
        // needPrepay "02" shows the member as deposit-free, disables the deposit and refund rows,
        // and "8.5" is shown with two decimals.
        wallet.showWalletDetail(free);
        assertEquals("免押金", right(wallet, R.id.stv_deposit));
        assertFalse(wallet.findViewById(R.id.stv_deposit).isEnabled());
        assertFalse(wallet.findViewById(R.id.btn_recharge_refund).isEnabled());
        assertEquals("8.50元", text(wallet, R.id.tv_balance));

        // Under a different stored phone the wallet finishes on its own, which the test waits for.
        SPUtils.getInstance().put("phone", "13800000009");
        final WalletActivity stranger = start(WalletActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stranger.isFinishing();
            }
        });
    }

    // ---- helpers ----

    private WalletActivity openWallet() {
        if (main == null) {
            logIn();
            main = start(MainActivity.class);
        }
        // Each call opens a new wallet from the drawer of the same main screen.
        click(main, R.id.stv_wallet);
        final WalletActivity wallet = follow(main, WalletActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the balance text holds a decimal point, i.e. the wallet data is in
                // and formatted.
                return text(wallet, R.id.tv_balance).contains(".");
            }
        });
        return wallet;
    }

    /** Taps the deposit row until both wallet answers are in and it opens the deposit screen. */
    private static DepositActivity openDeposit(final WalletActivity wallet) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The click sits inside the poll so it is retried: a tap made before the wallet
                // data has arrived starts nothing.
                click(wallet, R.id.stv_deposit);
                return shadowOf(wallet).peekNextStartedActivity() != null;
            }
        });
        return follow(wallet, DepositActivity.class);
    }

    private static void clickForToast(Activity activity, int id, String toast) {
        // Recorded toasts are cleared first, so an earlier toast with the same text is not left
        // over to be matched.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    /** Taps pay and confirms the amount in the dialog. */
    private static void confirm(Activity activity, String amount) {
        click(activity, R.id.btn_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must name the exact amount, e.g. 确定充值300元吗? for 300.
        assertEquals("确定充值" + amount + "元吗?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Toasts are cleared before confirming, because the caller then waits for the toast this
        // confirmation raises.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static String right(Activity activity, int id) {
        // Reads the right-hand text of a SuperTextView row.
        return ((SuperTextView) activity.findViewById(id)).getRightString();
    }

    /** The texts (of view {@code id}, or all) of the rows shown once the list is laid out with {@code count} items. */
    private static List<String> rows(final RecyclerView list, final int count, int id) {
        final List<String> rows = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 20 ms so adapter updates and layout can go
                // on, until the adapter holds count items and no layout is pending.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getAdapter().getItemCount() == count && !list.isLayoutRequested();
            }
        });
        // Only children that are laid out are read, so fewer than count rows can come back when
        // the list is longer than the screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder sb) {
        // Appends the text of each TextView found depth-first, in child order; views that are
        // neither add nothing.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static LinkedTreeMap<String, Object> status(String appStatus) {
        // Builds an answer shaped like the backend's that holds only appStatus, for feeding to
        // successed.
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("appStatus", appStatus);
        return map;
    }

    // ---- the backend, as the payment provider's notification reaches it ----

    /** Prepares and confirms a paid Alipay trade: operateType "01" deposit, "02" recharge. */
    private void topUp(String operateType, double amount) throws Exception {
        // prepareamt returns the trade as a URL-encoded string in "data", e.g. one that holds
        // "out_trade_no":"..." once decoded.
        String order = call(backend, "api/custwallet/prepareamt", "{\"mobile\":\"" + PHONE + "\",\"operateType\":\""
                + operateType + "\",\"transactionChannel\":\"01\",\"inExpAmount\":" + amount + "}").get("data").getAsString();
        Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(URLDecoder.decode(order, "UTF-8"));
        // Fails the test if no trade number could be found in the decoded order.
        assertTrue(m.find());
        // Confirming that trade number with code "10000" credits it, as the balances checked in
        // these tests show.
        call(backend, "api/custwallet/confirmamt", "{\"outTradeNo\":\"" + m.group(1) + "\",\"code\":\"10000\"}");
    }

    private JsonObject wallet() throws Exception {
        // Returns the backend's wallet object so that fields such as earnestBal can be read
        // straight from it.
        return call(backend, "api/custwallet/findbymobile/" + PHONE + "/x", null).getAsJsonObject("data");
    }

}
