/*
 * Binds each feedback entry to a row of the answer list, putting the feedback description in the
 * question text and the reply content in the answer text of the row layout set in the constructor.
 */
package com.ralvolor.cjxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.AnswerData;

public class AnswerAdapter extends BaseQuickAdapter<AnswerData.ContentBean, BaseViewHolder> {
    public AnswerAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerData.ContentBean item) {
        helper.setText(R.id.tv_question,item.feedbackDesc);
        helper.setText(R.id.tv_answer,item.replyContent);
    }
}
