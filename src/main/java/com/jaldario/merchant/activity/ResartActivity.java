/*
 * Starts SplashActivity and finishes itself at once, so launching this screen hands control to the
 * splash screen and leaves nothing of its own behind.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;

public class ResartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,SplashActivity.class);
        startActivity(intent);
        finish();
    }
}
