/*
 * Runs the settle, pay and order-history screens against the backend over plain HTTP. Each test
 * first creates a returned, unpaid order through the backend API. It then opens SettleActivity
 * with it and follows into the coupon and payment screens, handing results back with
 * receiveResult. Payment results come from static test hooks on PayTask and WXAPIFactory, which
 * resetPayments clears after every test so one test's answer cannot leak into the next. The
 * backend helpers rent and return cars, top up the wallet and count unsettled orders. Tests assert
 * those counts and the wallet balance alongside the screen state.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.view.activities.CouponActivity;
import com.ralvolor.cjxt.view.activities.OrderActivity;
import com.ralvolor.cjxt.view.activities.OrderPayActivity;
import com.ralvolor.cjxt.view.activities.SettleActivity;
import com.ralvolor.cjxt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J17 settle an order, J18 pay it, J19 the order history, and the rules they rest on: the coupon's
 * name and price, the payment channels and the handling of the Alipay result.
 */
public class PayJobsTest extends AppTestCase {

    @After
    public void resetPayments() {
        // Both hooks are static and outlive the test instance, so they are reset after each test
        // whatever it set.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPayResult(null);
    }

    @Test
    public void j17SettleShowsTheOrderPricesEachKindOfCouponAndHandsThePriceToPayment() {
        logIn();
        // This order settles at 30.0 yuan before any coupon, as the next assertion shows.
        RentalOrderResponse order = returnedOrder("OC100103");
        SettleActivity settle = settle(order);
        assertEquals(order.orderNo, ((SuperTextView) settle.findViewById(R.id.stv_order)).getRightString());
        assertEquals("30.0元", fee(settle));

        // Row 1 is the 8.5 discount coupon: 30.0 × 0.85 = 25.5. The fee updates asynchronously,
        // hence waitForText.
        assertEquals("周末券8.5折", chooseCoupon(settle, 1));
        waitForText(settle, R.id.tv_fee_need, "25.5元");

        click(settle, R.id.stv_setlect_coupon);
        // The request is peeked, not taken, so follow still finds the started coupon screen and
        // the request stays at hand for receiveResult.
        Intent request = shadowOf(settle).peekNextStartedActivity();
        CouponActivity coupons = follow(settle, CouponActivity.class);
        // Choosing not to use a coupon restores the full 30.0 and the coupon row's prompt.
        click(coupons, R.id.not_use);
        shadowOf(settle).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("30.0元", fee(settle));
        assertEquals("请选择优惠券", ((SuperTextView) settle.findViewById(R.id.stv_setlect_coupon)).getRightString());

        // Row 0 takes 10 off: 30.0 − 10 = 20.0.
        assertEquals("新人券减10", chooseCoupon(settle, 0));
        waitForText(settle, R.id.tv_fee_need, "20.0元");
        click(settle, R.id.tv_pay);
        Intent pay = shadowOf(settle).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the discounted price, the same order id the coupon screen got as
        // rentalId, and a non-empty coupon id.
        assertEquals(20.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals(order.rentOrderId, pay.getStringExtra("rentOrderId"));
        assertEquals(coupons.getIntent().getStringExtra("rentalId"), pay.getStringExtra("rentOrderId"));
        assertTrue(pay.getStringExtra("custCouponId").length() > 0);
    }

    @Test
    public void j18PayByBalanceDebitsTheWalletSettlesTheOrderAndClosesTheScreens() {
        logIn();
        // A 3-yuan balance is below this order's 5.0 price, so the first balance payment must
        // fail.
        recharge(3);
        SettleActivity settle = settle(returnedOrder("OC100101"));
        click(settle, R.id.tv_pay);
        final OrderPayActivity pay = follow(settle, OrderPayActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The balance row's left text appears once the wallet has loaded.
                return "余额 (3.00)".equals(left(pay, R.id.stv_balance));
            }
        });
        assertEquals("¥5.0", ((TextView) pay.findViewById(R.id.order_price)).getText().toString());

        // The first tap on the balance row leaves no channel chosen, as the following pay tap's
        // toast shows. The second tap chooses it.
        click(pay, R.id.stv_balance);
        click(pay, R.id.tv_pay);
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.stv_balance);
        click(pay, R.id.tv_pay);
        // 3.00 < 5.0, so the backend refuses. The pay button, disabled while the request runs, is
        // enabled again.
        waitForToast("余额不足,请充值或选择其他支付方式");
        assertTrue(pay.findViewById(R.id.tv_pay).isEnabled());
        // a create-payment answer without a result gives the button back as well
        pay.findViewById(R.id.tv_pay).setEnabled(false);
        pay.successPay(null);
        assertTrue(pay.findViewById(R.id.tv_pay).isEnabled());

        // 3 + 100 − 5 = 98 yuan left after this payment, and no unsettled order remains.
        recharge(100);
        click(pay, R.id.tv_pay);
        waitForToast("支付成功");
        // Success finishes both the pay screen and the settle screen that opened it.
        assertTrue(pay.isFinishing());
        assertTrue(settle.isFinishing());
        assertEquals(98.0, backend.balance(PHONE), 0.001);
        assertEquals(0, unsettled());
    }

    @Test
    public void j18AlipayAndWeChatLeaveTheOrderUnpaidUntilAlipayAnswersPaid() {
        logIn();
        SettleActivity settle = settle(returnedOrder("OC100101"));
        click(settle, R.id.tv_pay);
        final OrderPayActivity pay = follow(settle, OrderPayActivity.class);

        // Alipay answers 6001 (cancelled)
        click(pay, R.id.stv_aliPay);
        click(pay, R.id.tv_pay);
        waitForToast("支付失败");
        assertTrue(pay.findViewById(R.id.tv_pay).isEnabled());
        assertEquals(1, unsettled());

        // WeChat answers cancelled through its callback screen
        WXAPIFactory.setTestPayResult(-2);
        click(pay, R.id.stv_wxPay);
        click(pay, R.id.tv_pay);
        // The WeChat path starts its request asynchronously; the pay button stays disabled until
        // the answer arrives.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        assertFalse(pay.findViewById(R.id.tv_pay).isEnabled());
        // The started intent is delivered to WXPayEntryActivity, which reports the cancelled code
        // back. Idling the main looper runs the posted callback that re-enables the button.
        start(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.findViewById(R.id.tv_pay).isEnabled());
        assertFalse(pay.isFinishing());
        assertEquals(1, unsettled());

        // Alipay answers 9000: the result is settled with the backend
        PayTask.setTestPaid(true);
        click(pay, R.id.stv_aliPay);
        click(pay, R.id.tv_pay);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertTrue(settle.isFinishing());
        // The success toast comes before the backend has settled the order, so the count is polled
        // until it drops to zero.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return unsettled() == 0;
            }
        });
        // The wallet was never topped up, so an Alipay payment leaves it at zero.
        assertEquals(0, backend.balance(PHONE), 0);
    }

    @Test
    public void j19OrderHistoryPagesTheOrdersAndOpensTheUnsettledOne() {
        logIn();
        recharge(100);
        // Five orders are rented, returned and prepaid on channel "04". The history later shows
        // these as balance payments, so the 100-yuan top-up is needed.
        for (int i = 0; i < 5; i++) {
            call("api/rent/order/prepay", "{\"rentOrderId\":\"" + returnedOrder("OC100101").rentOrderId + "\",\"payChannel\":\"04\"}");
        }
        // The sixth order stays unpaid and, being newest, is row 0 of the history.
        RentalOrderResponse open = returnedOrder("OC100102");

        MainActivity main = start(MainActivity.class);
        click(main, R.id.stv_order);
        final OrderActivity orders = follow(main, OrderActivity.class);
        final RecyclerView list = orders.findViewById(R.id.rcy_order);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first page holds five of the six orders; the sixth comes only after
                // scrolling.
                return list.getAdapter().getItemCount() == 5;
            }
        });
        View row = row(list, 0);
        assertEquals("沪AD10102", text(row, R.id.tv_car_num));
        assertEquals("待结算", text(row, R.id.tv_type_trip));
        assertEquals("待支付", text(row, R.id.tv_order_status));
        assertEquals("人民广场站", text(row, R.id.tv_end_site));
        assertEquals("已完成", text(row(list, 1), R.id.tv_order_status));
        assertEquals("余额", text(row(list, 1), R.id.tv_type_trip));
        assertEquals("5.00元", text(row(list, 1), R.id.tv_total_fee));

        // Scrolling far past the end triggers the list's load-more.
        list.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });

        list.scrollToPosition(0);
        // Tapping the trip-type text of the unpaid row opens the settle screen for that order.
        row(list, 0).findViewById(R.id.tv_type_trip).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(orders).peekNextStartedActivity() != null;
            }
        });
        SettleActivity settle = follow(orders, SettleActivity.class);
        assertEquals(open.orderNo, ((SuperTextView) settle.findViewById(R.id.stv_order)).getRightString());

        // paid elsewhere meanwhile: the row still offers to settle, but nothing is left to settle
        call("api/rent/order/prepay", "{\"rentOrderId\":\"" + open.rentOrderId + "\",\"payChannel\":\"04\"}");
        row(list, 0).findViewById(R.id.tv_type_trip).performClick();
        waitForToast("未查询到订单信息");
    }

    // ---- the app's screens ----

    /** Opens the settle screen as the map does after the car is returned. */
    private static SettleActivity settle(RentalOrderResponse order) {
        // The order goes in the orderInfo extra, the one the settle screen reads its order from.
        return start(SettleActivity.class, new Intent().putExtra("orderInfo", order));
    }

    /** Picks the coupon at this row of the "可用" tab and hands the result back; returns its name. */
    private static String chooseCoupon(SettleActivity settle, int position) {
        click(settle, R.id.stv_setlect_coupon);
        // Peeked rather than taken, for the same reason as in j17: follow must still find the
        // coupon screen.
        Intent request = shadowOf(settle).peekNextStartedActivity();
        final CouponActivity coupons = follow(settle, CouponActivity.class);
        final RecyclerView list = coupons.findViewById(R.id.rcy_coupon);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // At least two rows must be bound before position 0 or 1 can be tapped.
                return list.getAdapter().getItemCount() > 1;
            }
        });
        row(list, position).performClick();
        assertTrue(coupons.isFinishing());
        Intent result = shadowOf(coupons).getResultIntent();
        shadowOf(settle).receiveResult(request, shadowOf(coupons).getResultCode(), result);
        // The chosen coupon's name comes back in the result intent; the settle screen shows it.
        return result.getStringExtra("custCouponName");
    }

    private static View row(RecyclerView list, int position) {
        // Idling 50 ms lets the list lay out and bind rows. findViewHolderForAdapterPosition
        // returns null for a row not laid out, and the itemView access would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String fee(Activity settle) {
        // Read through the decor view so the text view is found wherever it sits in the window.
        return text(settle.getWindow().getDecorView(), R.id.tv_fee_need);
    }

    private static String left(Activity activity, int id) {
        // The SuperTextView's first child holds its left-hand text.
        return ((TextView) ((SuperTextView) activity.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity.getWindow().getDecorView(), id));
            }
        });
    }

    // ---- the backend, over plain HTTP (what the map's rent-and-return jobs leave behind) ----

    private JsonElement call(String path, String json) {
        // Every backend answer wraps its payload in a data member; only that is returned.
        return call(backend, path, json).get("data");
    }

    /** Rents the car now and returns it: the order, as the return answers it, unpaid. */
    private RentalOrderResponse returnedOrder(String autoNo) {
        // Renting with noDeductibleStatus "02" and then calling return-verify yields the order as
        // the return answers it, still unpaid.
        JsonObject order = call("api/rent/order/add", "{\"mobile\":\"" + PHONE + "\",\"autoNo\":\"" + autoNo
                + "\",\"noDeductibleStatus\":\"02\"}").getAsJsonObject();
        JsonElement returned = call("api/rent/order/returncarverify/" + order.get("rentOrderId").getAsString() + "/" + PHONE, "{}");
        return new Gson().fromJson(returned, RentalOrderResponse.class);
    }

    /** Tops the wallet up through Alipay, as the recharge screen does. */
    private void recharge(int yuan) {
        String order = call("api/custwallet/prepareamt", "{\"mobile\":\"" + PHONE
                + "\",\"operateType\":\"02\",\"transactionChannel\":\"01\",\"inExpAmount\":" + yuan + "}").getAsString();
        try {
            // The prepare call answers with a URL-encoded order string. After decoding, its
            // out_trade_no is what confirmamt needs to credit the wallet.
            Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(URLDecoder.decode(order, "UTF-8"));
            assertTrue(m.find());
            call("api/custwallet/confirmamt", "{\"outTradeNo\":\"" + m.group(1) + "\"}");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private int unsettled() {
        // Counts the member's unsettled orders from the array the backend returns.
        return call("api/rent/order/unsettle", "{\"mobile\":\"" + PHONE + "\"}").getAsJsonArray().size();
    }
}
