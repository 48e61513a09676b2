/*
 * Lists a rental-list car's tariff entries as text rows, with the tariff name in one view and the
 * unit amount followed by 元 in the other. Its binding and layout match the order-side fee text
 * adapter; only the bean type differs.
 */
package com.ralvolor.cjxt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.RentalListResponse;

import java.util.List;

public class TextFeeRuleAdapter extends BaseQuickAdapter<RentalListResponse.AutoEntityListBean.TariffEntityListBean, BaseViewHolder> {

    public TextFeeRuleAdapter(@Nullable List<RentalListResponse.AutoEntityListBean.TariffEntityListBean> data) {
        super(R.layout.item_fee_rule_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalListResponse.AutoEntityListBean.TariffEntityListBean item) {
        helper.setText(R.id.tv_fee_name,item.tariffName);
        helper.setText(R.id.tv_fee_value,item.unitAmt+"元");
    }
}
