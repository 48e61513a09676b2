/*
 * Lists a rental order's tariff entries as plain text rows, with the tariff name in one view and
 * the unit amount plus 元 in the other. It uses the same row layout as the rental-list fee text
 * adapter.
 */
package com.ralvolor.cjxt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.RentalOrderResponse;

import java.util.List;

public class TextFee1RuleAdapter extends BaseQuickAdapter<RentalOrderResponse.TariffEntityListBean, BaseViewHolder> {

    public TextFee1RuleAdapter(@Nullable List<RentalOrderResponse.TariffEntityListBean> data) {
        super(R.layout.item_fee_rule_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalOrderResponse.TariffEntityListBean item) {
        helper.setText(R.id.tv_fee_name,item.tariffName);
        helper.setText(R.id.tv_fee_value,item.unitAmt+"元");
    }
}
