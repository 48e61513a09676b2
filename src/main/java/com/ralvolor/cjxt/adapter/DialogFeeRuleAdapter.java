/*
 * Lists tariff entries for a fee-rule dialog from the list passed in at construction. Each row
 * loads the tariff icon with Glide from a fixed image host joined with the item's icon path, using
 * the application context. It then shows the tariff name followed by the unit amount and 元.
 */
package com.ralvolor.cjxt.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.utils.GlideUtils;

import java.util.List;

public class DialogFeeRuleAdapter extends BaseQuickAdapter<RentalListResponse.AutoEntityListBean.TariffEntityListBean, BaseViewHolder> {
    public DialogFeeRuleAdapter(@Nullable List<RentalListResponse.AutoEntityListBean.TariffEntityListBean> data) {
        super(R.layout.item_fee_rule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalListResponse.AutoEntityListBean.TariffEntityListBean item) {
        ImageView iv_fee = helper.getView(R.id.iv_fee);
        // tariffIcon is appended as a relative path; a null value becomes the text "null" inside
        // the URL.
        String imgUrl = "http://images.example:7777/" + item.tariffIcon;
        GlideUtils.loadImageView(MyApplication.getAppComponent().getContext(), imgUrl, iv_fee);
        // Name and amount are joined with no separator, so name X with amount 2 shows as "X2元".
        helper.setText(R.id.tv_fee, item.tariffName + item.unitAmt + "元");
    }
}
