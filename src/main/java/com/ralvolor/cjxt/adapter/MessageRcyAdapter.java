/*
 * Binds each message to a row showing title, body, creation time, type name and an icon chosen
 * from the message type code.
 */
package com.ralvolor.cjxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.MessageResponse;

public class MessageRcyAdapter extends BaseQuickAdapter<MessageResponse, BaseViewHolder> {
    public MessageRcyAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResponse item) {

        helper.setText(R.id.tv_message_title, item.msgTitle);
        helper.setText(R.id.tv_message_content, item.msgBody);
        helper.setText(R.id.tv_message_time, item.createdWhen);
        //设置信息类型icon
        String type = item.msgTypeName;
        // Codes 01 to 04 each get their own icon; 05 and any unknown code fall back to the audit
        // notice icon. Setting an icon in every branch keeps a recycled row from showing the
        // previous message's icon.
        switch (item.msgType){
            case "01"://违章通知
                helper.setImageResource(R.id.iv_message_tip,R.drawable.illegal_mail);
                break;
            case "02"://退款通知
                helper.setImageResource(R.id.iv_message_tip,R.drawable.refund_mail);
                break;
            case "03"://审核通知
                helper.setImageResource(R.id.iv_message_tip,R.drawable.audit_notice);
                break;
            case "04"://开票通知
                helper.setImageResource(R.id.iv_message_tip,R.drawable.invoice_mail );
                break;
            case "05":
                helper.setImageResource(R.id.iv_message_tip,R.drawable.audit_notice);
                break;
            default:
                helper.setImageResource(R.id.iv_message_tip,R.drawable.audit_notice);
                break;
        }
        helper.setText(R.id.message_type, type);

    }
}
