/*
 * Exercises applying for an invoice and browsing invoice history through the real screens. Each
 * test first logs the demo member in, then seeds paid rentals or whole invoices straight through
 * the backend's JSON API. It then drives `WalletActivity`, `InvoiceListActivity`,
 * `InvoiceDetailActivity` and `InvoiceHistoryActivity`, and checks the results in two places: the
 * screens' texts and toasts, and the backend's own lists. The selection rules are traced with real
 * amounts: ticked rows sum into the total, and the next button opens only once the total reaches
 * the threshold. The detail form is shown to check its fields one at a time in a fixed order.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.view.activities.InvoiceDetailActivity;
import com.ralvolor.cjxt.view.activities.InvoiceHistoryActivity;
import com.ralvolor.cjxt.view.activities.InvoiceListActivity;
import com.ralvolor.cjxt.view.activities.WalletActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** J27 apply for an invoice, J28 invoice history, and the rules they rest on. */
public class InvoiceJobsTest extends AppTestCase {

    @Test
    public void j27_selectPaidRentalsFromTheThresholdUpAndApplyForAnInvoice() {
        logIn();
        // Four rentals of 30.00 each give 120.0, enough to clear the threshold, while any single
        // row (30.0) is not.
        for (int i = 0; i < 4; i++) {
            paidRental(backend, "OC100103");
        }
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.stv_invoice);
        InvoiceListActivity list = follow(wallet, InvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcy_invoice_list);
        waitForRows(rows, 4);
        TextView next = list.findViewById(R.id.tv_invoice_next);
        final InvoiceListActivity shown = list;
        // Waits until `tv_num` shows text containing 100; it arrives asynchronously, and the total
        // checks below run only after it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(shown, R.id.tv_num).contains("100");
            }
        });

        row(rows, 0);
        assertEquals("￥30.0", text(list, R.id.tv_total_fee));
        // One ticked row of 30.0 is below the threshold, so next stays disabled.
        assertFalse(next.isEnabled());
        ((CheckBox) list.findViewById(R.id.cb_all)).setChecked(true);
        assertEquals("￥120.0", text(list, R.id.tv_total_fee));
        assertTrue(next.isEnabled());

        click(list, R.id.tv_invoice_next);
        InvoiceDetailActivity detail = follow(list, InvoiceDetailActivity.class);
        assertEquals("120.0元", text(detail, R.id.tv_total_fee));
        // A 120.0 total shows this postage text; the form test shows that 600.0 gives a different
        // one.
        assertEquals("货到付款", text(detail, R.id.tv_postage));
        type(detail, R.id.et_name, "上海某某科技有限公司");
        type(detail, R.id.et_tax_num, "91310000MA1K000000");
        type(detail, R.id.et_addressee, "张三");
        type(detail, R.id.et_phone, "13912345678");
        // One item index per successive list dialog; 1, 0, 3 yield the area text asserted next.
        pickArea(detail, 1, 0, 3);
        assertEquals("上海市上海市浦东新区", text(detail, R.id.tv_aera));
        type(detail, R.id.et_address_detail, "世纪大道100号");
        click(detail, R.id.btn_commit);
        waitForToast("发票申请成功");
        assertTrue(detail.isFinishing());
        assertTrue(list.isFinishing());
        // After the application no rental is left to invoice for this member.
        assertEquals(0, call(backend, "api/inv/app", "{\"mobile\":\"" + PHONE + "\"}").getAsJsonArray("data").size());
        JsonObject invoice = call(backend, "api/inv/list", "{\"mobile\":\"" + PHONE + "\",\"pageNum\":0,\"pageSize\":5}")
                .getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject();
        // The invoice records the summed amount (4 × 30.00). Its address is the picked area
        // followed by the detail line.
        assertEquals("120.00", invoice.get("invAmt").getAsString());
        assertEquals("02", invoice.get("invTypeCode").getAsString());
        assertEquals("上海市上海市浦东新区世纪大道100号", invoice.get("receiverAddr").getAsString());
    }

    @Test
    public void j28_invoiceHistoryPagesFiveAtATimeNewestFirst() {
        logIn();
        for (int i = 1; i <= 6; i++) {
            // Each call makes four fresh rentals and invoices them, so all six invoices are 120.00
            // and `抬头6` is the newest.
            invoice(backend, "抬头" + i);
        }
        InvoiceListActivity list = start(InvoiceListActivity.class);
        click(list, R.id.tv_bar_right);
        InvoiceHistoryActivity history = follow(list, InvoiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rcy);
        // The first page holds five invoices, newest first.
        waitForRows(rows, 5);
        View first = item(rows, 0);
        assertEquals("抬头6", text(first, R.id.tv_invoice_title));
        assertEquals("120.00", text(first, R.id.tv_num));
        assertEquals("李四", text(first, R.id.tv_addressee));
        assertEquals("13912345678", text(first, R.id.invoice_phone));
        // Scrolling far past the end loads the next page, which brings the total to six with the
        // oldest last.
        rows.scrollBy(0, 100000);
        waitForRows(rows, 6);
        assertEquals("抬头1", text(item(rows, 5), R.id.tv_invoice_title));
    }

    @Test
    public void selectionTotalFollowsTicksAndNextOpensOnlyFromTheThresholdUp() {
        logIn();
        for (int i = 0; i < 3; i++) {
            paidRental(backend, "OC100103");   // 30.00 each
        }
        // Rows of 5.00 are listed first, so ticking in order gives totals of 5, 10, 40, 70 and
        // 100.
        paidRental(backend, "OC100101");       // 5.00 each, listed first
        paidRental(backend, "OC100101");
        InvoiceListActivity list = start(InvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcy_invoice_list);
        waitForRows(rows, 5);
        TextView next = list.findViewById(R.id.tv_invoice_next);
        for (int i = 0; i < 5; i++) {
            row(rows, i);
            // Only the fifth tick reaches 100.0, so the button opens exactly at 100 and stays shut
            // at 70.
            assertEquals(i == 4, next.isEnabled());
        }
        assertEquals("￥100.0", text(list, R.id.tv_total_fee));
        row(rows, 0);
        // Unticking a 5.00 row drops the total to 95.0, which is below the threshold again.
        assertEquals("￥95.0", text(list, R.id.tv_total_fee));
        assertFalse(next.isEnabled());
        CheckBox all = list.findViewById(R.id.cb_all);
        all.setChecked(true);
        assertEquals("￥100.0", text(list, R.id.tv_total_fee));
        assertTrue(next.isEnabled());
        all.setChecked(false);
        // Clearing select-all unticks every row, resets the label and zeroes the total.
        assertEquals("￥0.0", text(list, R.id.tv_total_fee));
        assertEquals("全选", all.getText().toString());
        assertFalse(next.isEnabled());
        assertFalse(((CheckBox) item(rows, 0).findViewById(R.id.cb_item_invoice)).isChecked());
        // a threshold item without a code name keeps the threshold
        list.invoiceNum(Collections.singletonList(new BankItem()));
        all.setChecked(true);
        assertTrue(next.isEnabled());
    }

    @Test
    public void theFormChecksEachFieldInOrderAndKeepsTheScreenWhenTheServerRefuses() {
        logIn();
        // A made-up order id with a 600.0 total; all the field checks can pass, yet the server
        // still refuses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("orders", "999").putExtra("totalNum", 600.0);
        InvoiceDetailActivity detail = start(InvoiceDetailActivity.class, intent);
        assertEquals("包邮", text(detail, R.id.tv_postage));
        // Each commit toasts only the first failing field, so fields are filled one at a time in
        // the form's order.
        commitExpecting(detail, "发票抬头不能为空");
        type(detail, R.id.et_name, "上海某某科技有限公司");
        commitExpecting(detail, "选择公司抬头,纳税人识别号不能为空");
        type(detail, R.id.et_tax_num, "91310000MA1K000000");
        ((RadioButton) detail.findViewById(R.id.rb_person)).setChecked(true);
        assertFalse(detail.findViewById(R.id.et_tax_num).isEnabled());
        assertEquals("", text(detail, R.id.et_tax_num));
        commitExpecting(detail, "收件人姓名不能为空");
        type(detail, R.id.et_addressee, "张三");
        commitExpecting(detail, "联系方式不能为空");
        type(detail, R.id.et_phone, "1391234567");
        commitExpecting(detail, "手机格式不正确");
        type(detail, R.id.et_phone, "13912345678");
        commitExpecting(detail, "省市区不能为空");
        click(detail, R.id.tv_aera);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        commitExpecting(detail, "省市区不能为空");
        pickArea(detail, 0, 0, 0);
        commitExpecting(detail, "详细地址不能为空");
        type(detail, R.id.et_address_detail, "长安街1号");
        click(detail, R.id.btn_commit);
        waitForToast("交易记录不存在或已开票");
        // A refusal from the server keeps the form open, unlike the success path in j27.
        assertFalse(detail.isFinishing());
    }

    // ---- helpers ----

    private static void commitExpecting(InvoiceDetailActivity detail, String toast) {
        // Reads the toast right after the click with no waiting, so each of these checks must run
        // synchronously.
        click(detail, R.id.btn_commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void invoice(BackendServer backend, String title) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            paidRental(backend, "OC100103");
        }
        // Joins every `listId` still open for invoicing with commas. Earlier rentals have already
        // been invoiced, so only the four just made remain.
        for (JsonElement e : call(backend, "api/inv/app", "{\"mobile\":\"" + PHONE + "\"}").getAsJsonArray("data")) {
            ids.append(ids.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("listId").getAsString());
        }
        call(backend, "api/inv/add", "{\"listId\":\"" + ids + "\",\"invTitle\":\"" + title + "\",\"invTypeCode\":\"01\",\"receiver\":\"李四\","
                + "\"receiverMobile\":\"13912345678\",\"receiverAddr\":\"上海市上海市黄浦区人民大道1号\"}");
    }

    /** A rental of this car at 人民广场站, returned at once and paid by Alipay (OC100103: 30.00, OC100101: 5.00). */
    static void paidRental(BackendServer backend, String car) {
        // The order must be added, returned, prepaid and settled in this order before it counts as
        // paid.
        String order = call(backend, "api/rent/order/add", "{\"mobile\":\"" + PHONE + "\",\"autoNo\":\"" + car + "\"}")
                .getAsJsonObject("data").get("rentOrderId").getAsString();
        call(backend, "api/rent/order/returncarverify/" + order + "/" + PHONE, "{}");
        String pay = call(backend, "api/rent/order/prepay", "{\"rentOrderId\":\"" + order + "\",\"payChannel\":\"01\"}")
                .get("data").getAsString();
        // The prepay answer embeds URL-encoded JSON (`%22` is a quote, `%3A` a colon). The regex
        // keeps the `out_trade_no` value that settlement needs.
        String trade = pay.replaceAll(".*out_trade_no%22%3A%22(\\w+)%22.*", "$1");
        call(backend, "api/rent/order/settle", "{\"outTradeNo\":\"" + trade + "\",\"code\":\"10000\"}");
    }

    private static void pickArea(InvoiceDetailActivity detail, int... choices) {
        click(detail, R.id.tv_aera);
        for (int choice : choices) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            shadowOf(dialog).clickOnItem(choice);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForRows(final RecyclerView rows, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requires both the expected item count and at least one laid-out child, so `item`
                // can find view holders afterwards.
                return rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0;
            }
        });
    }

    /** The row at this position, scrolled into view. */
    static View item(RecyclerView rows, int position) {
        // The holder exists only once its position is laid out. Scrolling and idling come first;
        // otherwise the lookup returns null.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static void row(RecyclerView rows, int position) {
        // A row click toggles that row's tick. Idling lets the total and the next button update
        // before the caller asserts.
        item(rows, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
