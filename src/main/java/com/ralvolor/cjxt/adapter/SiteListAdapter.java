/*
 * Shows each site as a row with its name, address and business hours, the last two prefixed with
 * their labels.
 */
package com.ralvolor.cjxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.SiteData;

public class SiteListAdapter extends BaseQuickAdapter<SiteData, BaseViewHolder> {
    public SiteListAdapter() {
        super(R.layout.item_site_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteData item) {
        helper.setText(R.id.tv_site_name,item.rtName);
        helper.setText(R.id.tv_site_addr,"站点地址: "+item.rtAddr);
        helper.setText(R.id.tv_runtime,"营业时间: "+item.rtTime);
    }
}
