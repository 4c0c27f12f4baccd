/*
 * Shows one product's details and lets the merchant take it off sale. onCreate reads the product
 * id from the "productid" extra, binds views, sets up the toolbar and requests the details. The
 * response body is parsed with Gson and written into the image and text views. The save button
 * sends a take-off-shelf request and closes the screen on success. The edit menu item opens
 * ReleaseShopActivity with the same id. productId is the only state shared between these requests
 * and screens.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ProductDetailEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class ProductDetailsActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.product_iamge)
    ImageView productIamge;
    @Bind(R.id.product_name_text)
    TextView productNameText;
    @Bind(R.id.product_price_text)
    TextView productPriceText;
    @Bind(R.id.product_num_text)
    TextView productNumText;
    @Bind(R.id.product_fication_text)
    TextView productFicationText;
    @Bind(R.id.product_type_text)
    TextView productTypeText;
    @Bind(R.id.shop_save_btn)
    Button shopSaveBtn;

    /**
     * Taken from the intent extra and null if the caller leaves it out. loadProductDetail puts it
     * into the parameters either way, while takeOffShelf skips the request when it is null.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Intent intent = getIntent();
        // This has to be read before loadProductDetail runs at the end of onCreate, since that
        // call sends it as the id parameter.
        productId = intent.getStringExtra("productid");
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. initToolbar and showProductDetail both use the fields it fills.
        ButterKnife.bind(this);
        initToolbar();
        loadProductDetail();
    }

    private void initToolbar() {
        titleTv.setText(R.string.product_detail);
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    /**
     * Each value gets a currency sign or a fixed label in front. For example, an app price of 12.5
     * shows as ¥12.5. A null getter result in a concatenated line appears as the text "null".
     */
    private void showProductDetail(final ProductDetailEntity detail) {
        BitmapUtils.displayUrl(detail.getHeadImgUrl(), productIamge);
        productNameText.setText(detail.getGoodsName());
        productPriceText.setText("¥" + detail.getAppPrice());
        productNumText.setText("库存:" + detail.getStoreNums());
        productFicationText.setText("分类:" + detail.getCataName());
        productTypeText.setText("单位:" + detail.getUomName());
    }

    private void loadProductDetail() {
        HashMap<String, String> param=new HashMap<>();
        param.put("id",productId);
        // The handler runs when the request completes. On failure the server's msg is shown as a
        // toast and the views keep their layout contents.
        ApiClient.request(this, "/gsQueryBaseInfoByGoodsId/1.0/",  param, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if(result.success) {
                    // The target type is given through a TypeToken. For a non-generic class this
                    // parses the same way as passing ProductDetailEntity.class.
                    ProductDetailEntity detail = new Gson().fromJson(result.body, new TypeToken<ProductDetailEntity>() {
                    }.getType());
                    showProductDetail(detail);
                } else {
                    ToastUtils.show(ProductDetailsActivity.this, result.msg);
                }
            }
        });
    }

    @OnClick(R.id.shop_save_btn)
    public void onClick(View view) {
        // Only the save button is bound to this method, so the switch has one case and any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.shop_save_btn:
                takeOffShelf();
                break;
        }
    }

    private void takeOffShelf() {
        // With no id, no request is sent and the tap has no visible effect.
        if(productId != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("id", productId);
            ApiClient.request(this, "/api.php?controller=apisellermoney&action=sellergoodsout",  param, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(ProductDetailsActivity.this, "下架成功");
                        // On success the toast is shown, then finish() returns to the screen that
                        // launched this one.
                        finish();
                    } else {
                        ToastUtils.show(ProductDetailsActivity.this, result.msg);
                    }
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the toolbar's back arrow and closes the screen. The edit item passes the id on
        // under the same "productid" key this activity reads.
        if(item.getItemId() == android.R.id.home) {
            finish();
        } else if(item.getItemId() == R.id.action_edit) {
            Intent intent = new Intent(this, ReleaseShopActivity.class);
            intent.putExtra("productid", productId);
            startActivity(intent);
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating menu_edit supplies the action_edit item that onOptionsItemSelected checks for.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
