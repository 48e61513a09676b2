/*
 * Shows each transaction that can be invoiced with its name, time and absolute amount, and sets
 * its checkbox from the item's selection flag.
 */
package com.ralvolor.cjxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.InvoiceListResonse;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceListResonse, BaseViewHolder> {
    public InvoiceAdapter() {
        super(R.layout.item_rcy_invoice);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListResonse item) {
        helper.setText(R.id.tv_item_invoce_name, item.operateName);
        helper.setText(R.id.tv_item_invoce_time, item.transactionSucceedTime);
        // Math.abs drops the sign, so an expense is shown without its minus sign.
        helper.setText(R.id.tv_item_invoce_num, ""+ Math.abs(item.inExpAmount));
        helper.setChecked(R.id.cb_item_invoice,item.isSelectedAll);
    }
}
