/*
 * Binds each transaction to a row showing its name, completion time and signed amount, coloring
 * the amount by its direction.
 */
package com.ralvolor.cjxt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.TransactionDetailResponse;
import com.ralvolor.cjxt.utils.CommonUtil;

public class TransactionDetailAdapter extends BaseQuickAdapter<TransactionDetailResponse, BaseViewHolder> {
    public TransactionDetailAdapter() {
        super(R.layout.item_transaction_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetailResponse item) {
        helper.setText(R.id.tv_name, item.operateName);
        helper.setText(R.id.tv_time, item.transactionSucceedTime);
        TextView tv_num = helper.getView(R.id.tv_num);
        String num;
        // Only amounts above zero get an explicit plus sign and green. Zero and negative amounts
        // are shown as they are in red, so 0 appears red with no sign and -5 keeps its own minus.
        if ((item.inExpAmount) > 0) {
            num = "+" + item.inExpAmount;
            tv_num.setTextColor(CommonUtil.getColor(R.color.greeen_text));
        } else {
            tv_num.setTextColor(CommonUtil.getColor(R.color.red_verify));
            num = "" + item.inExpAmount;
        }

        tv_num.setText(num);
    }

}
