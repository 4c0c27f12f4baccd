/*
 * Shows a list of three agreement pages. A click on any of them opens the web view screen with
 * that page's title and address, and the home menu item finishes the screen.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;

public class ShopMallMessageActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.shangcheng_zhangcheng)
    LinearLayout shangchengZhangcheng;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_message);
        // Binding has to precede the next two lines, which write to the bound views.
        ButterKnife.bind(this);
        titleTv.setText("协议与通知");
        // Only the icon is set here; no navigation click listener is attached in this class.
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }


    /**
     * Every item, home or not, is still passed to the superclass, and its return value is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.shangcheng_zhangcheng, R.id.shangcheng_xieyi, R.id.shangcheng_yingsi})
    public void onClick(View view) {
        // Each case builds the same kind of intent: the "title" extra names the page and the
        // "result" extra carries its address for the web view screen.
        Intent intent;
        switch (view.getId()) {
            case R.id.shangcheng_zhangcheng:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "优选商城章程");
                intent.putExtra("result", "https://center.shop.example/view/agreement/rule.html");
                startActivity(intent);
                break;
            case R.id.shangcheng_xieyi:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "优选商家入驻协议");
                intent.putExtra("result", "https://center.shop.example/view/agreement/bAgreement0613.html");
                startActivity(intent);
                break;
            case R.id.shangcheng_yingsi:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("result", "https://center.shop.example/view/agreement/privacy.html");
                startActivity(intent);
                break;


        }
    }
}
