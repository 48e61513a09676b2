/*
 * Lists cars from the list passed in at construction. Each row shows the plate, charge level and
 * current over model mileage in 公里, plus a car picture loaded with Glide from a fixed image host
 * joined with the model's image path.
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

public class RentalListAdapter extends BaseQuickAdapter<RentalListResponse.AutoEntityListBean, BaseViewHolder> {
    public RentalListAdapter(@Nullable List<RentalListResponse.AutoEntityListBean> data) {
        super(R.layout.item_car_list_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalListResponse.AutoEntityListBean item) {
        helper.setText(R.id.tv_car_license, item.licenseNo);
        helper.setText(R.id.tv_charge, item.soc);
        // Both the mileage and the image read autoModelEntity, so every item needs that nested
        // model. For example, maxMile 120 with mileage 200 shows "120/200公里".
        helper.setText(R.id.tv_mileage, item.maxMile + "/" + item.autoModelEntity.mileage+"公里");

        ImageView iv_car_pic = helper.getView(R.id.iv_car_pic);
        String imgUrl = "http://images.example:7777/" + item.autoModelEntity.imgPath;
        GlideUtils.loadImageView(MyApplication.getAppComponent().getContext(), imgUrl, iv_car_pic);

    }
}
