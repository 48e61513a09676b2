/*
 * Shows each bank entry as one row of the bank list, putting only the item's code name into the
 * bank name view of the row layout.
 */
package com.ralvolor.cjxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.BankItem;

public class BankAdapter extends BaseQuickAdapter<BankItem, BaseViewHolder> {

    public BankAdapter() {
        super(R.layout.back_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankItem s) {
        baseViewHolder.setText(R.id.bank_name, s.getCodeName());

    }
}
