/*
 * Robolectric tests that drive the merchant app's product screens against a stub server and then
 * check both what the screens show and what the server stored. The screens covered are the
 * management tabs, the publish and edit form, categories, units, the deduction rate picker, detail
 * images and product details. The `call` helper goes straight to the API through `ApiClient`, to
 * seed server state or read it back after the UI acts. `pick` answers camera and gallery requests
 * with a small image, and the popup, tab, page and row helpers reach into the latest popup window
 * and the pager's child fragments. Most tests log in first. `endSession` clears the cookies, so
 * later requests fail until the next login.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.google.gson.JsonArray;
import com.flyco.tablayout.SegmentTabLayout;
import com.jaldario.merchant.activity.KouDianActivity;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.ProductCategoryActivity;
import com.jaldario.merchant.activity.ProductDetailImageActivity;
import com.jaldario.merchant.activity.ProductDetailsActivity;
import com.jaldario.merchant.activity.ProductManagementActivity;
import com.jaldario.merchant.activity.ReleaseShopActivity;
import com.jaldario.merchant.activity.SelectCategoryActivity;
import com.jaldario.merchant.activity.UnitManageActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.view.PagerSlidingTabStrip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.ApiServer;

public class ProductsTest extends ServerTestBase {
    /**
     * Fixed image bytes that `pick` writes for both the camera and the gallery paths, so the
     * screens receive a readable picture file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP438GAFTEMLQkAccJhwV9bZMsAAAAASUVORK5CYII=");

    /** Calls the server through the app's client and answers the body; fails on an error answer. */
    private String call(String path, String... kv) {
        // Pairs the varargs as key, value, key, value. An odd count throws on `kv[i + 1]`, and a
        // repeated key keeps its last value.
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // A one-slot array lets the callback lambda hand its result back, since a lambda cannot
        // assign a local variable.
        ApiClient.Result[] out = {null};
        ApiClient.request(null, path, 1, p, r -> out[0] = r);
        waitFor(() -> out[0] != null);
        // A failed answer fails the test, with the server's message as the assertion text.
        assertTrue(out[0].msg, out[0].success);
        return out[0].body;
    }

    /** Answers the camera or gallery request that a popup button started, with a real picture. */
    private void pick(Activity a, int button) throws Exception {
        // Only the latest popup is searched, so the camera/gallery popup must be the one most
        // recently shown.
        click(popup().getContentView().findViewById(button));
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        Intent data = null;
        // The camera path writes the picture to the file named by the request's EXTRA_OUTPUT Uri
        // and returns no data intent. The gallery path returns a data intent pointing at a fresh
        // temp file.
        if (button == R.id.camera) {
            Files.write(new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PNG);
        } else {
            File f = File.createTempFile("pick", ".png");
            Files.write(f.toPath(), PNG);
            data = new Intent().setData(Uri.fromFile(f));
        }
        // Delivering the result for the captured request intent reaches the activity's result
        // handling with the request code it used.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    /** Publishes a product through the server API, as the publish screen sends it. */
    private void publish(String name) {
        // Products added this way show up in the review-status list: in
        // `reviewStatusTabsPageTenAtATime`, ten calls take that list from 1 row to 11.
        call("/gsBaseInfoService/1.0/", "typeId", "1", "goodsName", name, "goodsDesc", "好", "appPrice", "3", "marketPrice", "4",
                "storeNums", "9", "cataId", "403", "uomName", "斤", "discount", "10",
                "headImgUrl", "{\"newsImgUrl\":\"http://x/h.png\"}", "lbImgUrl", "[{\"newsImgUrl\":\"http://x/l.png\"}]", "xqImgUrl", "[]");
    }

    /** Types the release form's name, prices and stock, and takes a cover photo. */
    private void fillProduct(ReleaseShopActivity a, String name, String marketPrice, String price, String stock) throws Exception {
        ((EditText) a.findViewById(R.id.release_shop_name)).setText(name);
        ((EditText) a.findViewById(R.id.release_market_price)).setText(marketPrice);
        ((EditText) a.findViewById(R.id.release_shop_price)).setText(price);
        ((EditText) a.findViewById(R.id.release_shop_num)).setText(stock);
        // The drawable is captured before the photo so the wait below can tell, by identity, when
        // the cover has been replaced.
        ImageView cover = a.findViewById(R.id.release_shop_head_iamge);
        Drawable placeholder = cover.getDrawable();
        click(cover);
        pick(a, R.id.camera);
        waitFor(() -> cover.getDrawable() != placeholder);
    }

    /** Opens the release form's category popup once its three categories are in, and picks the first. */
    private void pickFirstCategory(ReleaseShopActivity a) {
        click(a.findViewById(R.id.release_shop_fication));
        // The popup and its list fill in asynchronously. The wait requires the popup to exist, be
        // showing and hold three categories before any row is clicked.
        waitFor(() -> popup() != null && popup().isShowing() && ((ListView) popup().getContentView().findViewById(R.id.listview_rele)).getCount() == 3);
        ListView cats = popup().getContentView().findViewById(R.id.listview_rele);
        cats.performItemClick(cats, 0, 0);
    }

    /**
     * This is null before any popup has been shown, which is why callers that wait check for null
     * first.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void confirm() {
        // Presses the positive button of the most recently shown alert dialog, the confirmation
        // step for deletes.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private ViewGroup tabRow(Fragment f) {
        // The tab strip's first child is the row holding one view per tab, so its child count is
        // the number of tabs.
        return (ViewGroup) ((PagerSlidingTabStrip) f.getView().findViewById(R.id.product_system_tabStrip)).getChildAt(0);
    }

    private int tabs(Fragment f) {
        return tabRow(f).getChildCount();
    }

    private String tab(Fragment f, int i) {
        return ((TextView) tabRow(f).getChildAt(i)).getText().toString();
    }

    private ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listView);
    }

    private int rows(Fragment page) {
        ListView lv = list(page);
        // Answers -1 while no adapter is set, so a wait for any real count cannot pass early.
        // Footer views are subtracted because the wrapped adapter counts them: 10 products plus
        // the load-more footer give 11, and rows answers 10.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private Fragment page(Fragment host, int i) {
        // The pager adapter tags each page fragment with the pager id and position. The lookup is
        // null until the pager has created that page.
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.product_system_pager + ":" + i);
    }

    /** Ends the session, as a logout does: the server answers "请先登录" until the next login. */
    private void endSession() {
        ((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();
    }

    /** Pulls a page's list down, as the user does to refresh it: only an installed refresh handler reloads. */
    private void pull(Fragment page) throws Exception {
        // `PtrFrameLayout` keeps its handler in a private field, read here by reflection. If a
        // page never installed a handler, nothing reloads and the caller's wait fails.
        PtrFrameLayout ptr = page.getView().findViewById(R.id.ptrFrameLayout);
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        // Calls `onRefreshBegin` directly, skipping the pull gesture and its animation.
        if (handler.get(ptr) != null) ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
    }

    /** Adds a merchant with no products and logs in as it. */
    private void loginFresh() {
        // A new merchant account keyed by its mobile number, so `login` finds it. Nothing is
        // seeded for it, so it starts with no products or categories.
        ApiServer.Account fresh = new ApiServer.Account();
        fresh.mobile = "13900139000";
        fresh.pwd = d.c(PASSWORD);
        fresh.status = "1";
        fresh.bpScale = "5";
        server.accounts.put(fresh.mobile, fresh);
        login(fresh.mobile);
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
        // The help page opens in `WebViewActivity`, with its address in the "result" extra.
        assertTrue(help.getStringExtra("result").endsWith("/view/apphelp/goods.html"));
        click(a.findViewById(R.id.fabushangpin));
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(ReleaseShopActivity.class.getName(), publish.getComponent().getClassName());
        // No "productid" extra means the form opens to publish a new product rather than edit one.
        assertFalse(publish.hasExtra("productid"));
        click(a.findViewById(R.id.click_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownProductsByCategoryWithRefreshEmptyPageAndEdit() {
        login(PHONE);
        ProductManagementActivity a = start(ProductManagementActivity.class, new Intent());
        // Fragment 0 is the category-tab host. Its tabs appear only after the categories load, so
        // the test waits for three.
        Fragment shop = a.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tabs(shop) == 3);
        Fragment fruit = page(shop, 0);
        waitFor(() -> rows(fruit) == 2);
        View row = list(fruit).getAdapter().getView(0, null, list(fruit));
        assertEquals("红富士苹果", text(row, R.id.adapter_product_name));
        // Rows show sales with a "销量:" prefix and the price with a yen sign and two decimals.
        assertEquals("销量:35", text(row, R.id.adapter_product_num));
        assertEquals("¥6.80", text(row, R.id.adapter_product_price));
        // Pull to refresh reloads: a product taken off the shelf leaves the list.
        call("/gsBaseInfoService/1.0/", "goodsId", "3002", "typeId", "3");
        ((PtrHandler) fruit).onRefreshBegin(null);
        // Taking product 3002 off the shelf leaves 3001 as the only row, so the page drops from 2
        // rows to 1.
        waitFor(() -> rows(fruit) == 1);
        // A row opens the edit screen with its product id.
        list(fruit).performItemClick(row, 0, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The row view comes from position 0, which after the refresh is still product 3001.
        assertEquals("3001", edit.getStringExtra("productid"));
        // The empty category shows its empty picture.
        tabRow(shop).getChildAt(2).performClick();
        // Tab 2 holds the category with no products. Its page is created only when the tab is
        // clicked, so the wait checks the page and its view before the empty picture.
        waitFor(() -> page(shop, 2) != null && page(shop, 2).getView() != null
                && page(shop, 2).getView().findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void reviewStatusTabsPageTenAtATime() {
        login(PHONE);
        ProductManagementActivity a = start(ProductManagementActivity.class, new Intent());
        click(((SegmentTabLayout) a.findViewById(R.id.segment_tab_layout)).getChildAt(1));
        // Fragment 1 is the review-status host, made visible by the second segment.
        Fragment status = a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(status.isVisible());
        assertEquals(3, tabs(status));
        assertEquals("下架商品", tab(status, 1));
        Fragment review = page(status, 0);
        waitFor(() -> rows(review) == 1);
        View row = list(review).getAdapter().getView(0, null, list(review));
        assertEquals("阳光玫瑰葡萄", text(row, R.id.adapter_product_item_name));
        assertEquals("水果", text(row, R.id.adapter_product_item_num));
        // The review list starts with 1 product. Ten more make 11, so the first page shows 10 rows
        // with the footer offering more.
        for (int i = 1; i <= 10; i++) publish("新品" + i);
        ((PtrHandler) review).onRefreshBegin(null);
        waitFor(() -> rows(review) == 10);
        TextView footer = review.getView().findViewById(R.id.load_more_footer);
        assertEquals("点击加载更多", footer.getText().toString());
        click(footer);
        // The second page brings the last product, giving 11 rows, and the footer then reports
        // that no data remains.
        waitFor(() -> rows(review) == 11);
        assertEquals("没有更多数据了", footer.getText().toString());
        // A failed refresh keeps the pages shown; loading more after it asks for the next page, not page one.
        endSession();
        assertEquals("请先登录", toastAfter(() -> ((PtrHandler) review).onRefreshBegin(null)));
        login(PHONE);
        click(footer);
        // Waits until the footer leaves its loading text, meaning the load-more answer has
        // arrived.
        waitFor(() -> !footer.getText().toString().equals(a.getString(R.string.load_more_loading)));
        // Still 11 rows: the failed refresh neither cleared the list nor caused page one to be
        // appended again.
        assertEquals(11, rows(review));
        tabRow(status).getChildAt(2).performClick();
        // Tab 2's page loads when first clicked and holds one product.
        waitFor(() -> page(status, 2) != null && page(status, 2).getView() != null && rows(page(status, 2)) == 1);
    }

    @Test
    public void publishWithImagesCategoryUnitRateAndDetail() throws Exception {
        login(PHONE);
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent());
        assertEquals("发布商品", text(a, R.id.title_tv));
        // New products start with a 10% deduction rate shown.
        assertEquals("10%", text(a, R.id.shop_koudian));
        fillProduct(a, "青皮桔子", "12", "9.9", "30");
        AdapterView<?> grid = a.findViewById(R.id.product_list_photo_gridview);
        // The grid starts with only the add cell. Each picked slide adds one, so before each pick
        // the count is 1, 2, then 3.
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, grid.getAdapter().getCount());
            int cell = i;
            grid.performItemClick(grid, cell, cell);
            pick(a, R.id.gallery);
            waitFor(() -> grid.getAdapter().getItem(cell) != null);
        }
        // Three slideshow pictures: no add cell; removing one brings it back.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.dele_shop_photo).performClick();
        // Three slides and no add cell make 3 cells. Removing the third leaves 2 slides plus the
        // add cell, still 3.
        assertEquals(3, grid.getAdapter().getCount());
        pickFirstCategory(a);
        assertEquals("水果", text(a, R.id.release_shop_fication));
        click(a.findViewById(R.id.release_shop_unit));
        Intent unit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UnitManageActivity.class.getName(), unit.getComponent().getClassName());
        // The unit screen answers with result code 4 and the unit in "unitname", as
        // `unitsAddDeleteAndPick` shows.
        shadowOf(a).receiveResult(unit, 4, new Intent().putExtra("unitname", "斤"));
        click(a.findViewById(R.id.layout_back_money));
        Intent rate = shadowOf(a).getNextStartedActivityForResult().intent;
        // The rate picker is opened with "isGoods" set, the flag under which `KouDianActivity`
        // compares against the merchant's rate.
        assertTrue(rate.getBooleanExtra("isGoods", false));
        shadowOf(a).receiveResult(rate, Activity.RESULT_OK, new Intent().putExtra("name", "12"));
        assertEquals("12%", text(a, R.id.shop_koudian));
        click(a.findViewById(R.id.layout_click_intodetail));
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ProductDetailImageActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen answers with result code 6, the description text and a JSON array of
        // image URLs.
        shadowOf(a).receiveResult(detail, 6, new Intent().putExtra("detailtext", "酸甜多汁")
                .putExtra("json", "[{\"newsImgUrl\":\"" + server.url() + "/files/goods/d.png\"}]"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_product_detail).getVisibility());
        assertEquals("发布成功", toastAfter(() -> click(a.findViewById(R.id.shop_release_top_btn))));
        assertTrue(a.isFinishing());
        // Reads back the first page of the status "1" list to find the new product's id.
        String listed = call("/gsQueryBaseInfoByPage/1.0/", "pageNum", "1", "pageSize", "10", "status", "1");
        assertTrue(listed.contains("青皮桔子"));
        // The regex takes the digits of the goodsId that directly precedes this goodsName. It
        // relies on the server writing goodsId just before goodsName.
        String id = listed.replaceAll(".*\"goodsId\":\"(\\d+)\",\"goodsName\":\"青皮桔子\".*", "$1");
        String body = call("/gsQueryBaseInfoByGoodsId/1.0/", "goodsId", id);
        assertTrue(body, body.contains("\"discount\":\"12\"") && body.contains("\"uomName\":\"斤\"") && body.contains("\"goodsDesc\":\"酸甜多汁\""));
        JSONObject json = new JSONObject(body);
        // Two slides remain after the removal above, and one detail image came from the detail
        // screen's JSON.
        assertEquals(2, json.getJSONArray("lbImg").length());
        assertEquals(1, json.getJSONArray("xqImg").length());
        // The cover was uploaded, so its stored address is under the server's goods file path.
        assertTrue(json.getString("headImgUrl").startsWith(server.url() + "/files/goods/"));
    }

    @Test
    public void publishRefusesEachInvalidField() {
        login(PHONE);
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent());
        // Each step fills one field and expects the next refusal. Earlier values stay in place, so
        // every step passes the checks before it. For example, market price 20 makes price 21 fail
        // as above market, while 18 passes and the stock check comes next.
        String[][] steps = {
                {"name", "", "请输入商品名称"}, {"name", "苹果😀", "不可输入表情符号"}, {"name", "苹果#1", "商品名称不可输入特殊字符"},
                {"name", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "商品名称不能超过30个字"}, {"name", "苹果", "请输入市场价格"},
                {"market", "0", "市场价格不可为0"}, {"market", "10000", "市场价格不可大于10000"}, {"market", "20", "请输入平台特价"},
                {"price", "0", "平台特价不可为0"}, {"price", "21", "平台特价不可大于市场价格"}, {"price", "18", "请输入商品数量"},
                {"num", "10000", "商品库存已超过上限9999"}, {"num", "0", "商品库存不能小于0"}, {"num", "5", "请选择商品分类"},
                {"cat", "水果", "请上传商品封面图片"}};
        for (String[] step : steps) {
            // Maps the step's field key to its view. "cat" falls to the last branch, and setting
            // the category text directly gets past the category check to the cover check.
            int id = step[0].equals("name") ? R.id.release_shop_name : step[0].equals("market") ? R.id.release_market_price
                    : step[0].equals("price") ? R.id.release_shop_price : step[0].equals("num") ? R.id.release_shop_num : R.id.release_shop_fication;
            ((TextView) a.findViewById(id)).setText(step[1]);
            assertEquals(step[2], toastAfter(() -> click(a.findViewById(R.id.shop_release_top_btn))));
        }
    }

    @Test
    public void editProductSubmitsChangesAndKeepsRemovedSlideOut() throws Exception {
        login(PHONE);
        // With "productid" set, the form loads that product and fills in asynchronously, so the
        // test waits for the name.
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent().putExtra("productid", "3001"));
        EditText name = a.findViewById(R.id.release_shop_name);
        waitFor(() -> name.getText().toString().equals("红富士苹果"));
        assertEquals("编辑商品", text(a, R.id.title_tv));
        assertEquals("商品状态:在售中", text(a, R.id.shop_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shop_bottom_btn).getVisibility());
        assertEquals("斤", text(a, R.id.release_shop_unit));
        AdapterView<?> grid = a.findViewById(R.id.product_list_photo_gridview);
        // The grid holds the product's existing slide plus the add cell. After deleting that slide
        // and picking a new one, the count returns to 2.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.dele_shop_photo).performClick();
        grid.performItemClick(grid, 0, 0);
        pick(a, R.id.gallery);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.release_shop_price)).setText("5.5");
        // The server refuses once (the merchant's rate went up); the removed picture stays out.
        server.accounts.get(PHONE).bpScale = "15";
        assertEquals("商品扣点不能低于商家扣点", toastAfter(() -> click(a.findViewById(R.id.shop_release_top_btn))));
        // After the refusal the grid still has 2 cells, so the deleted slide was not restored.
        assertEquals(2, grid.getAdapter().getCount());
        server.accounts.get(PHONE).bpScale = "10";
        assertEquals("发布成功", toastAfter(() -> click(a.findViewById(R.id.shop_release_top_btn))));
        // A successful edit sets RESULT_OK on the form, so the caller can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String body = call("/gsQueryBaseInfoByGoodsId/1.0/", "goodsId", "3001");
        assertTrue(body, body.contains("\"appPrice\":\"5.5\"") && body.contains("\"goodStatus\":1"));
        // The deleted slide's marker must be gone from the stored product, and the newly picked
        // picture must be stored under the goods file path.
        assertFalse(body.contains("30012"));
        assertTrue(body.contains("/files/goods/"));
    }

    @Test
    public void takeOffShelfChangesStatus() {
        login(PHONE);
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent().putExtra("productid", "3002"));
        // The take-off button shows only once the loaded product turns out to be on sale.
        waitFor(() -> a.findViewById(R.id.shop_bottom_btn).getVisibility() == View.VISIBLE);
        assertEquals("下架成功", toastAfter(() -> click(a.findViewById(R.id.shop_bottom_btn))));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Status 3 is what a taken-off product reads back as, while edited products on sale read
        // 1.
        assertTrue(call("/gsQueryBaseInfoByGoodsId/1.0/", "goodsId", "3002").contains("\"goodStatus\":3"));
        // Only products on sale can be taken off.
        ReleaseShopActivity again = start(ReleaseShopActivity.class, new Intent().putExtra("productid", "3002"));
        waitFor(() -> "商品状态:已下架".equals(text(again, R.id.shop_status)));
        assertEquals(View.GONE, again.findViewById(R.id.shop_bottom_btn).getVisibility());
    }

    @Test
    public void emptyCategoryListOpensCategoryManagement() {
        loginFresh();
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent());
        click(a.findViewById(R.id.release_shop_fication));
        // Peeking does not consume the request, so the next line can still take it. A merchant
        // with no categories is sent to category management instead of getting the popup.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(ProductCategoryActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void categoriesAddRenameDeleteAndReloadTabs() {
        login(PHONE);
        // The management screen stays open so the test can check that its tabs reload after
        // categories change.
        ProductManagementActivity m = start(ProductManagementActivity.class, new Intent());
        Fragment shop = m.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tabs(shop) == 3);
        // Built through a controller so the test can destroy it explicitly at the end, which lets
        // the management tabs pick up the changes.
        ActivityController<ProductCategoryActivity> c = Robolectric.buildActivity(ProductCategoryActivity.class).setup();
        ProductCategoryActivity a = c.get();
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> lv.getCount() == 3);
        shadowOf(a).clickMenuItem(R.id.action_add);
        EditText input = popup().getContentView().findViewById(R.id.input_class_name);
        assertEquals("新增分类", text(popup().getContentView(), R.id.motify_and_add));
        View ok = popup().getContentView().findViewById(R.id.determine_btn);
        input.setText("一二三四五六");
        // Six characters exceed the five-character limit for category names.
        assertEquals("分类名称不能超过5个字", toastAfter(() -> click(ok)));
        input.setText("粮油😀");
        assertEquals("不可输入表情符号", toastAfter(() -> click(ok)));
        input.setText("粮油");
        assertEquals("添加成功", toastAfter(() -> click(ok)));
        waitFor(() -> lv.getCount() == 4);
        // `getChildAt` indexes laid-out rows. Row 1 is the second seeded category, and its rename
        // popup is pre-filled with the current name.
        lv.getChildAt(1).findViewById(R.id.item_product_category_modify).performClick();
        EditText rename = popup().getContentView().findViewById(R.id.input_class_name);
        assertEquals("蔬菜", rename.getText().toString());
        rename.setText("时蔬");
        assertEquals("修改成功", toastAfter(() -> click(popup().getContentView().findViewById(R.id.determine_btn))));
        waitFor(() -> "时蔬".equals(((ProductEntity) lv.getAdapter().getItem(1)).getCataName()));
        lv.getChildAt(0).findViewById(R.id.item_product_category_delete).performClick();
        // Row 0 still has products, so deleting it is refused after the confirmation.
        assertEquals("该分类下还有商品，不能删除", toastAfter(() -> confirm()));
        // Row 2 is the seeded category with no products (the empty tab in
        // `ownProductsByCategoryWithRefreshEmptyPageAndEdit`). Deleting it brings the list from 4
        // back to 3.
        lv.getChildAt(2).findViewById(R.id.item_product_category_delete).performClick();
        assertEquals("删除成功", toastAfter(() -> confirm()));
        assertEquals(3, lv.getCount());
        shadowOf(a).clickMenuItem(android.R.id.home);
        // Going back answers result code 7 with "isDeleteAndModify" set, marking that the
        // categories changed.
        assertEquals(7, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isDeleteAndModify", false));
        c.destroy();
        // After the delete and the add, the tabs read first category, "时蔬", "粮油".
        waitFor(() -> tabs(shop) == 3 && "粮油".equals(tab(shop, 2)));
        assertEquals("时蔬", tab(shop, 1));
    }

    @Test
    public void categoryReloadWithNoneLeftEmptiesTheList() {
        loginFresh();
        // The fresh merchant gets one category straight through the API: typeId 1 adds and typeId
        // 3 deletes.
        call("/gsCatagoryInfoService/1.0/", "typeId", "1", "cataName", "粮油");
        ProductCategoryActivity a = start(ProductCategoryActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> lv.getCount() == 1);
        // Another device deletes the last category; the next reload finds none.
        call("/gsCatagoryInfoService/1.0/", "typeId", "3", "cataId", ((ProductEntity) lv.getAdapter().getItem(0)).getCataId());
        // Reloads in place. The wait needs the server replies and the empty layout, and the list
        // must then hold nothing from before.
        a.loadCategories();
        waitFor(() -> repliesIn() && a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, lv.getCount());
    }

    @Test
    public void unitsAddDeleteAndPick() {
        login(PHONE);
        UnitManageActivity a = start(UnitManageActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.unit_listview);
        // Three units are seeded. Adding "袋" makes 4, and deleting row 0 shifts "袋" from position
        // 3 to position 2.
        waitFor(() -> lv.getCount() == 3);
        shadowOf(a).clickMenuItem(R.id.action_add);
        EditText input = popup().getContentView().findViewById(R.id.input_class_name);
        View ok = popup().getContentView().findViewById(R.id.determine_btn);
        input.setText("一二三四");
        // Unit names are limited to three characters.
        assertEquals("单位名称不能超过3个字", toastAfter(() -> click(ok)));
        input.setText("袋");
        assertEquals("新增成功", toastAfter(() -> click(ok)));
        waitFor(() -> lv.getCount() == 4);
        shadowOf(a).clickMenuItem(R.id.action_add);
        ((EditText) popup().getContentView().findViewById(R.id.input_class_name)).setText("袋");
        // A second "袋" is refused as a duplicate. The popup is then dismissed by hand, because a
        // refusal leaves it open.
        assertEquals("单位已存在", toastAfter(() -> click(popup().getContentView().findViewById(R.id.determine_btn))));
        popup().dismiss();
        lv.getChildAt(0).findViewById(R.id.unit_delete).performClick();
        assertEquals("删除成功", toastAfter(() -> confirm()));
        assertEquals(3, lv.getCount());
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        // Picking a unit answers result code 4 with "unitname", the result the publish form reads.
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("袋", shadowOf(a).getResultIntent().getStringExtra("unitname"));
    }

    @Test
    public void deductionRateBelowMerchantRateIsRefused() {
        login(PHONE);
        KouDianActivity a = start(KouDianActivity.class, new Intent().putExtra("isGoods", true));
        ListView lv = a.findViewById(R.id.activity_bank_card_lv);
        // Six rates are offered, with the first shown as "5%".
        waitFor(() -> lv.getCount() == 6);
        assertEquals("5%", text(lv.getAdapter().getView(0, null, lv), R.id.name));
        assertEquals("商品扣点不能低于商家扣点,请重新选择!", toastAfter(() -> lv.performItemClick(lv, 1, 1)));
        // A rate below the merchant's rate is refused, and the picker stays open.
        assertFalse(a.isFinishing());
        lv.performItemClick(lv, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // An accepted rate is returned as the bare number in "name"; the publish form adds the
        // "%".
        assertEquals("12", shadowOf(a).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void detailTextAndUpToTenImages() throws Exception {
        login(PHONE);
        ProductDetailImageActivity a = start(ProductDetailImageActivity.class, new Intent().putExtra("goodsdesc", ""));
        assertEquals("请输入商品详情介绍", toastAfter(() -> click(a.findViewById(R.id.queding_text))));
        AdapterView<?> grid = a.findViewById(R.id.shop_detail_list_gridview);
        grid.performItemClick(grid, 0, 0);
        pick(a, R.id.gallery);
        // The picked picture is uploaded, and its address is stored under the server's upload
        // path.
        waitFor(() -> a.imageList.size() == 1);
        String url = a.imageList.get(0).getImgUrl();
        assertTrue(url.startsWith(server.url() + "/files/upload/"));
        // With ten pictures the last cell replaces the tenth instead of adding an eleventh.
        for (int i = 0; i < 9; i++) a.imageList.add(new ShopImageList());
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // At ten pictures the grid has no add cell, so there are exactly 10 cells.
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(grid, 9, 9);
        pick(a, R.id.camera);
        waitFor(() -> a.imageList.get(9).getImgUrl() != null);
        // Picking on cell 9 replaced the tenth picture, so the list stays at 10.
        assertEquals(10, a.imageList.size());
        ((EditText) a.findViewById(R.id.input_product_detail)).setText("新鲜直供");
        click(a.findViewById(R.id.queding_text));
        // Confirming answers result code 6 with the text and a JSON list that includes the
        // uploaded picture's address.
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("新鲜直供", shadowOf(a).getResultIntent().getStringExtra("detailtext"));
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("json").contains(url));
    }

    @Test
    public void productDetailShowsTakesDownAndEdits() {
        login(PHONE);
        ProductDetailsActivity a = start(ProductDetailsActivity.class, new Intent().putExtra("productid", "3003"));
        TextView name = a.findViewById(R.id.product_name_text);
        // Product 3003 loads asynchronously, so the test waits for its name before checking the
        // other fields.
        waitFor(() -> "有机西兰花".equals(name.getText().toString()));
        assertEquals("¥7.90", text(a, R.id.product_price_text));
        assertEquals("分类:蔬菜", text(a, R.id.product_fication_text));
        shadowOf(a).clickMenuItem(R.id.action_edit);
        // The edit menu opens the edit form for the same product id.
        assertEquals("3003", shadowOf(a).getNextStartedActivity().getStringExtra("productid"));
        // The detail screen's save button takes the product off the shelf and then finishes.
        assertEquals("下架成功", toastAfter(() -> click(a.findViewById(R.id.shop_save_btn))));
        assertTrue(a.isFinishing());
        assertTrue(call("/gsQueryBaseInfoByGoodsId/1.0/", "goodsId", "3003").contains("\"goodStatus\":3"));
    }

    @Test
    public void emptyProductIdStillPublishesANewProduct() throws Exception {
        login(PHONE);
        // An empty "productid" is treated like a missing one: the title reads as publishing a new
        // product.
        ReleaseShopActivity a = start(ReleaseShopActivity.class, new Intent().putExtra("productid", ""));
        assertEquals("发布商品", text(a, R.id.title_tv));
        fillProduct(a, "沙糖桔", "8", "6", "20");
        AdapterView<?> grid = a.findViewById(R.id.product_list_photo_gridview);
        grid.performItemClick(grid, 0, 0);
        pick(a, R.id.gallery);
        waitFor(() -> grid.getAdapter().getItem(0) != null);
        pickFirstCategory(a);
        click(a.findViewById(R.id.release_shop_unit));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 4, new Intent().putExtra("unitname", "斤"));
        click(a.findViewById(R.id.layout_click_intodetail));
        // The detail answer has an empty image list, so the product is published with no detail
        // images.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 6, new Intent().putExtra("detailtext", "甜").putExtra("json", "[]"));
        assertEquals("发布成功", toastAfter(() -> click(a.findViewById(R.id.shop_release_top_btn))));
        assertTrue(call("/gsQueryBaseInfoByPage/1.0/", "pageNum", "1", "pageSize", "10", "status", "1").contains("沙糖桔"));
    }

    @Test
    public void failedFirstLoadOfAPageCanBePulledAgain() throws Exception {
        login(PHONE);
        ProductManagementActivity a = start(ProductManagementActivity.class, new Intent());
        Fragment shop = a.getSupportFragmentManager().getFragments().get(0);
        // The session ends only after tab 0's page has loaded, so only pages shown later have
        // their first loads fail.
        waitFor(() -> tabs(shop) == 3 && rows(page(shop, 0)) == 2);
        // The session ends before the next pages are first shown: their first loads fail.
        endSession();
        // Clicking tab 1 creates its page, whose first load fails with the login toast.
        assertEquals("请先登录", toastAfter(() -> tabRow(shop).getChildAt(1).performClick()));
        Fragment status = a.getSupportFragmentManager().getFragments().get(1);
        // Switching to the second segment starts the review page's first load, which fails the
        // same way.
        assertEquals("请先登录", toastAfter(() -> click(((SegmentTabLayout) a.findViewById(R.id.segment_tab_layout)).getChildAt(1))));
        login(PHONE);
        // After logging in again, pulling must reload each failed page. `pull` only reloads if the
        // page installed its refresh handler even though its first load failed.
        pull(page(status, 0));
        waitFor(() -> rows(page(status, 0)) == 1);
        click(((SegmentTabLayout) a.findViewById(R.id.segment_tab_layout)).getChildAt(0));
        pull(page(shop, 1));
        waitFor(() -> rows(page(shop, 1)) == 1);
    }

    @Test
    public void categoryPickerSurvivesAnEmptyCatalogueAndReleasesItsReceiver() {
        // The seed is emptied before the screen is built, so the server answers with no
        // categories.
        server.seed.getAsJsonObject("shop").add("categories", new JsonArray());
        // Counts the receivers registered for the "close" action before the screen exists, as a
        // baseline.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("close")).size();
        ActivityController<SelectCategoryActivity> c = Robolectric.buildActivity(SelectCategoryActivity.class).setup();
        ListView left = c.get().findViewById(R.id.left_listview), right = c.get().findViewById(R.id.right_listview);
        waitFor(this::repliesIn);
        assertEquals(0, left.getCount());
        assertEquals(0, right.getCount());
        // Runs the full teardown. The receiver count must return to the baseline, so the screen
        // unregisters the receiver it added.
        c.pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("close")).size());
    }
}
