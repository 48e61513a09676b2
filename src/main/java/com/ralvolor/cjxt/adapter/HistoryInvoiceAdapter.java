/*
 * Shows each past invoice request as one row. It fills in the amount, type and title, reformats
 * the apply and creation dates to a year-month-day form, and copies the delivery and recipient
 * details as given.
 */
package com.ralvolor.cjxt.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.HistroryInvoiceResponse;
import com.ralvolor.cjxt.utils.DateUtils;

public class HistoryInvoiceAdapter extends BaseQuickAdapter<HistroryInvoiceResponse.ContentBean, BaseViewHolder> {

    /**
     * Set from the constructor. It hides the base adapter's own context field, so code in this
     * class uses the context passed in.
     */
    private Context mContext;
    public HistoryInvoiceAdapter(Context context) {
        super(R.layout.item_invoice_history);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistroryInvoiceResponse.ContentBean bean) {
        helper.setText(R.id.tv_num, bean.invAmt);
        helper.setText(R.id.invoice_type, bean.invTypeName);
        helper.setText(R.id.tv_invoice_title, bean.invTitle);
        // Both dates are parsed with the pattern yyyy-MM-dd HH:mm:ss and rewritten as
        // year年month月day日, which drops the time part.
        helper.setText(R.id.tv_time_apply, DateUtils.string2string(bean.applyDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        helper.setText(R.id.invoice_time_process, DateUtils.string2string(bean.createdWhen, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));//process
        helper.setText(R.id.tv_post_name,bean.deliveryTypeName);
        helper.setText(R.id.invoices_post_num,bean.deliveryNo);
        helper.setText(R.id.tv_addressee,bean.receiver);
        helper.setText(R.id.invoice_phone,bean.receiverMobile);
        helper.setText(R.id.invoice_addr,bean.receiverAddr);
    }
}
