package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.flyco.tablayout.SegmentTabLayout;
import com.jaldario.merchant.activity.KouDianActivity;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.ProductCategoryActivity;
import com.jaldario.merchant.activity.ProductDetailImageActivity;
import com.jaldario.merchant.activity.ProductDetailsActivity;
import com.jaldario.merchant.activity.ProductManagementActivity;
import com.jaldario.merchant.activity.ReleaseShopActivity;
import com.jaldario.merchant.activity.UnitManageActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.ApiServer;

public class ProductsTest extends ServerTestBase {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP438GAFTEMLQkAccJhwV9bZMsAAAAASUVORK5CYII=");

    private void login(String phone) {
        LoginActivity a = start(LoginActivity.class, new Intent());
        boolean[] done = {false};
        a.login(phone, PASSWORD, r -> done[0] = r.success);
        waitFor(() -> done[0]);
    }

    /** Calls the server through the app's client and answers the body; fails on an error answer. */
    private String call(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        ApiClient.Result[] out = {null};
        ApiClient.requestWithMethod(null, path, 1, p, r -> out[0] = r);
        waitFor(() -> out[0] != null);
        assertTrue(out[0].msg, out[0].success);
        return out[0].body;
    }

    private String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return waitForToast();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private PagerSlidingTabStrip strip(Fragment f) {
        return f.getView().findViewById(R.id.product_system_tabStrip);
    }

    private int tabs(Fragment f) {
        return ((ViewGroup) strip(f).getChildAt(0)).getChildCount();
    }

    private ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listView);
    }

    private int rows(Fragment page) {
        ListView lv = list(page);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private Fragment page(Fragment host, int i) {
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.product_system_pager + ":" + i);
    }

    @Test
    public void managementShowsTwoTabsHelpAndPublish() {
        login(PHONE);
        ProductManagementActivity a = start(ProductManagementActivity.class, new Intent());
        SegmentTabLayout seg = a.findViewById(R.id.segment_tab_layout);
        assertEquals(2, seg.getChildCount());
        assertEquals(a.getResources().getStringArray(R.array.product_title)[1], ((TextView) seg.getChildAt(1)).getText());
        click(a.findViewById(R.id.instructions));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("result").endsWith("/view/apphelp/goods.html"));
        click(a.findViewById(R.id.fabushangpin));
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(ReleaseShopActivity.class.getName(), publish.getComponent().getClassName());
        assertFalse(publish.hasExtra("productid"));
        click(a.findViewById(R.id.click_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownProductsByCategoryWithRefreshEmptyPageAndEdit() {
        login(PHONE);
        ProductManagementActivity a = start(ProductManagementActivity.class, new Intent());
        Fragment shop = a.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tabs(shop) == 3);
        Fragment fruit = page(shop, 0);
        waitFor(() -> rows(fruit) == 2);
        View row = list(fruit).getAdapter().getView(0, null, list(fruit));
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.adapter_product_name)).getText().toString());
        assertEquals("销量:35", ((TextView) row.findViewById(R.id.adapter_product_num)).getText().toString());
        assertEquals("¥6.80", ((TextView) row.findViewById(R.id.adapter_product_price)).getText().toString());
        // Pull to refresh reloads: a product taken off the shelf leaves the list.
        call("/gsBaseInfoService/1.0/", "goodsId", "3002", "typeId", "3");
        ((in.srain.cube.views.ptr.PtrHandler) fruit).onRefreshBegin(null);
        waitFor(() -> rows(fruit) == 1);
        // A row opens the edit screen with its product id.
        list(fruit).performItemClick(row, 0, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("3001", edit.getStringExtra("productid"));
        // The empty category shows its empty picture.
        ((ViewGroup) strip(shop).getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> page(shop, 2) != null && page(shop, 2).getView() != null
                && page(shop, 2).getView().findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
    }
}
