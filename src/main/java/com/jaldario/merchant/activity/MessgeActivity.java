/*
 * Hosts MessageFragment in message_container.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.fragment.MessageFragment;

/**
 * 消息: the message categories; a category opens its list in the same container.
 */
public class MessgeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messge);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.message_title);
        // Added only on first creation. After a recreate the fragment manager restores the
        // fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.message_container, new MessageFragment()).commit();
        }
    }
}
