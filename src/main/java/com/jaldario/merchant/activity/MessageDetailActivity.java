/*
 * Shows the title, publish time and content of the MessageDetail passed as the "message" extra.
 * Without that extra, the text views keep their layout defaults.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.MessageDetail;

/**
 * One message. Extra "message": the tapped MessageDetail.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.message_detail_title);
        MessageDetail message = (MessageDetail) getIntent().getSerializableExtra("message");
        if (message != null) {
            ((TextView) findViewById(R.id.message_title)).setText(message.getMessageTitle());
            ((TextView) findViewById(R.id.message_time)).setText(message.getPublishTime());
            ((TextView) findViewById(R.id.message_content)).setText(message.getContent());
        }
    }
}
