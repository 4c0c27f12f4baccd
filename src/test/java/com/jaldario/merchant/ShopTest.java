package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.alipay.e.a.a.b.b.d;
import com.amap.api.services.core.LatLonPoint;
import com.jaldario.merchant.activity.CertificationInformationActivity;
import com.jaldario.merchant.activity.ClipPictureActivity;
import com.jaldario.merchant.activity.CommitBondActivity;
import com.jaldario.merchant.activity.KouDianActivity;
import com.jaldario.merchant.activity.LocationActivity;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.MyShopActivity;
import com.jaldario.merchant.activity.OpenShopProcessActivity;
import com.jaldario.merchant.activity.PendingActivity;
import com.jaldario.merchant.activity.SelectCategoryActivity;
import com.jaldario.merchant.activity.SelectCityActivity;
import com.jaldario.merchant.activity.ShopSettingActivity;
import com.jaldario.merchant.activity.SubmittedMoneyActivity;
import com.jaldario.merchant.activity.UploadShopBasicInfoActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.config.AppConfig;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import stubserver.ApiServer;

public class ShopTest extends ServerTestBase {

    private void login() {
        login(PHONE);
    }

    private void login(String phone) {
        LoginActivity host = start(LoginActivity.class, new Intent());
        boolean[] done = {false};
        host.login(phone, PASSWORD, r -> done[0] = r.success);
        waitFor(() -> done[0]);
    }

    /** A merchant who registered and has no shop yet. */
    private void loginNewMerchant() {
        ApiServer.Account a = new ApiServer.Account();
        a.uid = a.sellerId = "3001";
        a.mobile = "13900139000";
        a.pwd = d.c(PASSWORD);
        a.trueName = a.upic = a.sellerBrief = "";
        a.bpScale = "0";
        a.spreadCode = "300100";
        server.accounts.put(a.mobile, a);
        login(a.mobile);
    }

    /** Answers the screen the activity has just started for a result. */
    private Intent answer(Activity a, Class<?> expected, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** The seeded merchant's shop on the server, as a test may change it before the app reads it. */
    private JsonObject serverShop() {
        ApiServer.Account a = server.accounts.get(PHONE);
        if (!a.extra.containsKey("shop")) {
            a.extra.put("shop", server.seed.getAsJsonObject("shop").getAsJsonObject("shops").getAsJsonObject(PHONE).deepCopy());
        }
        return (JsonObject) a.extra.get("shop");
    }

    /** Waits until no request's loading dialog shows. */
    private void settle() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Answers the camera the screen has just started with a photo written where it asked. */
    private void answerCamera(Activity a) throws Exception {
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo for an image tile through the camera popup and waits for its upload. */
    private void shoot(Activity a, int tileId) throws Exception {
        ImageView tile = a.findViewById(tileId);
        Drawable before = tile.getDrawable();
        click(tile);
        click(popup(R.id.camera));
        answerCamera(a);
        waitFor(() -> tile.getDrawable() != before);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list whose adapter row view shows this text. */
    private void pickRow(ListView list, int textId, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (label.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void regionPickerWalksDownToTheVillage() {
        login();
        SelectCityActivity a = start(SelectCityActivity.class, new Intent());
        ListView list = a.findViewById(R.id.select_city_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        pickRow(list, R.id.ail_text, "浙江省");
        pickRow(list, R.id.ail_text, "杭州市");
        pickRow(list, R.id.ail_text, "上城区");
        waitFor(() -> list.getAdapter().getCount() == 2 && "湖滨街道".equals(((java.util.HashMap<?, ?>) list.getAdapter().getItem(0)).get("area_name")));
        pickRow(list, R.id.ail_text, "湖滨街道");
        assertEquals(3, list.getAdapter().getCount());
        pickRow(list, R.id.ail_text, "东坡路社区");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        HashMap<?, ?> data = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("330102000000", data.get("areaID"));
        assertEquals("330102001001", data.get("villageID"));
        assertEquals("浙江省杭州市上城区湖滨街道东坡路社区", data.get("address"));
    }

    @Test
    public void regionPickerStopsAtTheCityForBankCards() {
        login();
        Intent intent = new Intent().putExtra("selectIndex", 1).putExtra("select", 2).putExtra("shengfenId", "330000000000");
        SelectCityActivity a = start(SelectCityActivity.class, intent);
        ListView list = a.findViewById(R.id.select_city_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        pickRow(list, R.id.ail_text, "宁波市");
        HashMap<?, ?> data = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("330000000000", data.get("provinceID"));
        assertEquals("330200000000", data.get("cityID"));
        assertEquals("宁波市", data.get("cityName"));
    }

    @Test
    public void mapPickerSearchesAndReturnsThePlace() {
        Intent intent = new Intent().putExtra("areaCode", "330102000000").putExtra("cityCode", "330100000000")
                .putExtra("townName", "湖滨街道").putExtra("names", "浙江省杭州市上城区湖滨街道");
        LocationActivity a = start(LocationActivity.class, intent);
        assertEquals("选择地址", text(a, R.id.title_tv));
        ListView list = a.findViewById(R.id.location_map_lv);
        waitFor(() -> list.getAdapter().getCount() == 5);
        ((TextView) a.findViewById(R.id.name)).setText("医院");
        click(a.findViewById(R.id.serch_name));
        waitFor(() -> list.getAdapter().getCount() == 1);
        PoiItem hit = (PoiItem) list.getAdapter().getItem(0);
        assertEquals("第一人民医院", hit.getTitle());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PoiItem back = shadowOf(a).getResultIntent().getParcelableExtra("RESULT");
        assertEquals("上城区浣纱路261号", back.getSnippet());
        assertEquals(30.2560, back.getLatLonPoint().getLatitude(), 1e-6);
    }

    @Test
    public void shopProfileEditsPhoneIntroHeadAndImages() throws Exception {
        login();
        MyShopActivity a = start(MyShopActivity.class, new Intent());
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name)));
        assertEquals("0571-88886666", text(a, R.id.shop_phone));
        assertEquals("浙江省杭州市上城区湖滨街道", text(a, R.id.shop_region));
        assertEquals("水果生鲜", text(a, R.id.shop_type));
        assertEquals("积分返点：10%", text(a, R.id.shop_backpoint));
        AdapterView<?> grid = a.findViewById(R.id.shop_list_photo);
        assertEquals(2, grid.getAdapter().getCount());
        shoot(a, R.id.shop_head_ic);
        grid.performItemClick(grid, 1, 1);
        click(popup(R.id.camera));
        answerCamera(a);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(grid.getChildAt(0).findViewById(R.id.dele_shop_photo));
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.shop_phone)).setText("0571-12345678");
        ((EditText) a.findViewById(R.id.shop_introduced_et)).setText("本店只卖当季水果");
        click(a.findViewById(R.id.myshop_btn));
        assertEquals("更新成功", waitForToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        ApiServer.Account me = server.accounts.get(PHONE);
        assertEquals("本店只卖当季水果", me.sellerBrief);
        assertTrue(me.upic.startsWith(server.url() + "/files/seller/"));
        JsonObject shop = serverShop();
        assertEquals("0571-12345678", shop.get("phone").getAsString());
        assertEquals(1, shop.getAsJsonArray("imgUrls").size());
        assertTrue(shop.getAsJsonArray("imgUrls").get(0).getAsJsonObject().get("oldImgUrl").getAsString().contains("/files/seller/"));
    }

    @Test
    public void shopProfileRefusesEmptyPhoneLongIntroAndKeepsDeletedImagesOutAfterAFailedSave() {
        login();
        MyShopActivity a = start(MyShopActivity.class, new Intent());
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name)));
        EditText phone = a.findViewById(R.id.shop_phone), intro = a.findViewById(R.id.shop_introduced_et);
        phone.setText("");
        click(a.findViewById(R.id.myshop_btn));
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("0571-88886666");
        char[] longIntro = new char[101];
        Arrays.fill(longIntro, '果');
        intro.setText(new String(longIntro));
        click(a.findViewById(R.id.myshop_btn));
        assertEquals("店铺介绍不能超过100个字", ShadowToast.getTextOfLatestToast());
        intro.setText("新鲜水果");
        AdapterView<?> grid = a.findViewById(R.id.shop_list_photo);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(grid.getChildAt(0).findViewById(R.id.dele_shop_photo));
        assertEquals(1, grid.getAdapter().getCount());
        // A new server knows no session, so the save fails.
        server.stop();
        server = ApiServer.start(0);
        System.setProperty("shopapp.server", server.url());
        click(a.findViewById(R.id.myshop_btn));
        assertEquals("请先登录", waitForToast());
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void shopSettingsLoadAndSave() {
        login();
        ShopSettingActivity a = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> "20.00".equals(text(a, R.id.input_packing_money)) && "已提交".equals(text(a, R.id.shop_ispost)));
        assertTrue(((CheckBox) a.findViewById(R.id.late_check)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.distribution)).isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.un_closed)).isChecked());
        assertEquals("08:00", text(a, R.id.order_start_times));
        assertEquals("21:00", text(a, R.id.order_end_times));
        EditText money = a.findViewById(R.id.input_packing_money);
        money.setText("");
        for (char c : "12.345".toCharArray()) money.append(String.valueOf(c));
        assertEquals("12.34", money.getText().toString());
        click(a.findViewById(R.id.distribution));
        pickTime(a, R.id.order_end_times, "20:00");
        assertEquals("20:00", text(a, R.id.order_end_times));
        click(a.findViewById(R.id.shopsetting_save_btn));
        assertEquals("更新成功", waitForToast());
        assertTrue(a.isFinishing());
        JsonObject shop = serverShop();
        assertEquals("12.34", shop.get("minConsume").getAsString());
        assertEquals("1", shop.get("allowshiptype").getAsString());
        assertEquals("20:00", shop.get("bEndTime").getAsString());
        ShopSettingActivity again = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> "已提交".equals(text(again, R.id.shop_ispost)));
        click(again.findViewById(R.id.into_commit_bond));
        Intent paid = shadowOf(again).getNextStartedActivity();
        assertEquals(SubmittedMoneyActivity.class.getName(), paid.getComponent().getClassName());
        SubmittedMoneyActivity submitted = start(SubmittedMoneyActivity.class, paid);
        assertEquals("¥1000.00", text(submitted, R.id.bond_text));
        click(submitted.findViewById(R.id.bond_read_text));
        assertEquals(WebViewActivity.class.getName(), shadowOf(submitted).getNextStartedActivity().getComponent().getClassName());
    }

    private void pickTime(Activity a, int labelId, String time) {
        click(a.findViewById(labelId));
        ListView list = (ListView) popup(R.id.settime);
        int i = Arrays.asList(a.getResources().getStringArray(R.array.times)).indexOf(time);
        list.performItemClick(list, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closedShopStaysClosedAndHoursOutOfOrderAreRefused() {
        serverShop().addProperty("isClosed", "2");
        login();
        ShopSettingActivity a = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> ((RadioButton) a.findViewById(R.id.closed)).isChecked());
        click(a.findViewById(R.id.shopsetting_save_btn));
        assertEquals("更新成功", waitForToast());
        assertEquals("2", serverShop().get("isClosed").getAsString());
        ShopSettingActivity b = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> "20.00".equals(text(b, R.id.input_packing_money)));
        click(b.findViewById(R.id.un_closed));
        pickTime(b, R.id.order_start_times, "22:00");
        assertEquals("不能大于或者等于结束营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00", text(b, R.id.order_start_times));
        pickTime(b, R.id.order_end_times, "07:00");
        assertEquals("不能小于或者等于开始营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("21:00", text(b, R.id.order_end_times));
        ((EditText) b.findViewById(R.id.input_packing_money)).setText("");
        click(b.findViewById(R.id.shopsetting_save_btn));
        assertEquals("请输入最低消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.input_packing_money)).setText("5");
        click(b.findViewById(R.id.late_check));
        click(b.findViewById(R.id.distribution));
        click(b.findViewById(R.id.shopsetting_save_btn));
        assertEquals("到店或配送必须至少选一种", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
    }

    @Test
    public void depositStaysUnpaidWithEveryPayStandIn() {
        server.accounts.get(PHONE).isPayDeposit = false;
        UPPayAssistEx.lastTn = null;
        login();
        ActivityController<CommitBondActivity> c = Robolectric.buildActivity(CommitBondActivity.class,
                new Intent().putExtra("money", "1000.00")).setup();
        CommitBondActivity a = c.get();
        assertEquals("¥1000.00", text(a, R.id.bond_money));
        click(a.findViewById(R.id.bond_commit));
        assertEquals("请阅读并同意商家协议", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(a.findViewById(R.id.bond_check));
        click(a.findViewById(R.id.bond_commit));
        assertEquals("支付未完成", waitForToast());
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=1000.00"));
        ShadowToast.reset();
        click(a.findViewById(R.id.wx_layout));
        click(a.findViewById(R.id.bond_commit));
        assertEquals("无法启动微信支付", waitForToast());
        assertEquals(0, AppConfig.payState);
        click(a.findViewById(R.id.yl_layout));
        assertTrue(((RadioButton) a.findViewById(R.id.check_pay_type_ylpay)).isChecked());
        click(a.findViewById(R.id.bond_commit));
        waitFor(() -> UPPayAssistEx.lastTn != null);
        assertEquals(2, AppConfig.payState);
        c.pause().resume();
        settle();
        assertEquals(0, AppConfig.payState);
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertFalse(server.accounts.get(PHONE).isPayDeposit);
    }

    private CertificationInformationActivity startCertification() {
        login();
        return start(CertificationInformationActivity.class, new Intent().putExtra("cataId", "101").putExtra("trueName", "鲜果小铺"));
    }

    @Test
    public void certificationSendsThreeCertificatesAndGoesUnderReview() throws Exception {
        CertificationInformationActivity a = startCertification();
        ((EditText) a.findViewById(R.id.store_legal_person_name_et)).setText("李雷");
        ((EditText) a.findViewById(R.id.id_card_number_et)).setText("330102199001011234");
        ((EditText) a.findViewById(R.id.turnover_et)).setText("91330102MA2B999999");
        shoot(a, R.id.three_id_card_positive);
        shoot(a, R.id.three_id_card_negative);
        shoot(a, R.id.three_id_turnover_positive);
        AdapterView<?> grid = a.findViewById(R.id.additional_customgridview);
        grid.performItemClick(grid, 0, 0);
        click(popup(R.id.camera));
        answerCamera(a);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(a.findViewById(R.id.protocol_tv));
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((CheckBox) a.findViewById(R.id.protocol_cb)).isChecked());
        click(a.findViewById(R.id.next_step));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("资料上传成功，请耐心等待审核", waitForToast());
        assertEquals("2", MyApplication.versionName);
        assertEquals(PendingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", server.accounts.get(PHONE).status);
        JsonObject v = serverShop().getAsJsonObject("verified");
        assertEquals("李雷", v.get("legalName").getAsString());
        assertTrue(v.get("picFront").getAsString().contains("/files/seller/"));
        assertEquals(1, v.getAsJsonArray("imgUrls").size());
    }

    @Test
    public void certificationRefusesEachMissingField() throws Exception {
        CertificationInformationActivity a = startCertification();
        String[][] steps = {
                {"法人姓名不能为空", null}, {"法人姓名不能包含表情", "name:李\uD83D\uDE00"}, {"身份证号不能为空", "name:李雷"},
                {"营业执照不能为空", "id:330102199001011234"}, {"身份证正面不能为空", "licence:91330102MA2B999999"},
                {"身份证反面不能为空", "shot:" + R.id.three_id_card_positive}, {"营业证不能为空", "shot:" + R.id.three_id_card_negative},
                {"请先阅读并同意商家入驻协议", "shot:" + R.id.three_id_turnover_positive},
                {"身份证正面不能为空", "five"}, {"身份证反面不能为空", "shot:" + R.id.five_id_card_positive},
                {"工商营业执照不能为空", "shot:" + R.id.five_id_card_negative}, {"组织机构代码不能为空", "shot:" + R.id.five_id_turnover_positive},
                {"税务登记证不能为空", "shot:" + R.id.five_organization_code}, {"请先阅读并同意商家入驻协议", "shot:" + R.id.five_tax_registration_certificate}};
        for (String[] step : steps) {
            String act = step[1] == null ? "" : step[1], value = act.substring(act.indexOf(':') + 1);
            if (act.startsWith("name:")) ((EditText) a.findViewById(R.id.store_legal_person_name_et)).setText(value);
            if (act.startsWith("id:")) ((EditText) a.findViewById(R.id.id_card_number_et)).setText(value);
            if (act.startsWith("licence:")) ((EditText) a.findViewById(R.id.turnover_et)).setText(value);
            if (act.startsWith("shot:")) shoot(a, Integer.parseInt(value));
            if (act.equals("five")) click(a.findViewById(R.id.five_certificate_layout));
            click(a.findViewById(R.id.next_step));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rejectedMerchantGetsTheFiveCertificateFormBack() {
        JsonObject v = serverShop().getAsJsonObject("verified");
        v.addProperty("vtype", "2");
        v.addProperty("gouuppic", "http://img.shopapp.example/cert/1001/org.jpg");
        v.addProperty("taxpic", "http://img.shopapp.example/cert/1001/tax.jpg");
        serverShop().addProperty("refuseContent", "营业执照不清晰");
        server.accounts.get(PHONE).status = "3";
        CertificationInformationActivity a = startCertification();
        assertEquals("3", MyApplication.versionName);
        waitFor(() -> "王芳".equals(text(a, R.id.store_legal_person_name_et)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_five_certificate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_three_certificate).getVisibility());
        assertTrue(a.findViewById(R.id.five_certificate_radio).isSelected());
        assertEquals("91330102MA2B000001", text(a, R.id.turnover_et));
    }

    @Test
    public void openShopStepsLeadToTheCategories() {
        OpenShopProcessActivity a = start(OpenShopProcessActivity.class, new Intent());
        assertEquals("入驻流程", text(a, R.id.title_tv));
        click(a.findViewById(R.id.immediately_open_shop));
        assertEquals(SelectCategoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.sendBroadcast(new Intent("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void categoryPickerOpensBasicInfoWithTheChild() {
        login();
        SelectCategoryActivity a = start(SelectCategoryActivity.class, new Intent());
        ListView left = a.findViewById(R.id.left_listview), right = a.findViewById(R.id.right_listview);
        waitFor(() -> left.getAdapter().getCount() == 2);
        assertEquals(server.url() + "/files/cata/1.png", ((HashMap<?, ?>) left.getAdapter().getItem(0)).get("item_img"));
        assertEquals(2, right.getAdapter().getCount());
        pickRow(left, R.id.name_tv, "生活服务");
        assertEquals(View.VISIBLE, a.findViewById(R.id.line).getVisibility());
        pickRow(right, R.id.right_name_tv, "家政维修");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadShopBasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("cataId"));
    }

    @Test
    public void basicInfoIsSentAndLeadsToCertification() throws Exception {
        loginNewMerchant();
        assertEquals("0", MyApplication.versionName);
        UploadShopBasicInfoActivity a = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        View next = a.findViewById(R.id.next_step);
        assertFalse(next.isEnabled());
        ImageView photo = a.findViewById(R.id.photo_img);
        Drawable before = photo.getDrawable();
        click(a.findViewById(R.id.photo_layout));
        click(popup(R.id.camera));
        answerCamera(a);
        answer(a, ClipPictureActivity.class, new Intent());
        waitFor(() -> photo.getDrawable() != before);
        ((EditText) a.findViewById(R.id.shop_name_et)).setText("果园小站");
        click(a.findViewById(R.id.shop_arae_tv));
        HashMap<String, String> region = new HashMap<>();
        String[][] picked = {{"provinceID", "330000000000"}, {"cityID", "330100000000"}, {"areaID", "330102000000"}, {"areaName", "上城区"},
                {"townID", "330102001000"}, {"townName", "湖滨街道"}, {"villageID", ""}, {"address", "浙江省杭州市上城区湖滨街道"}};
        for (String[] kv : picked) region.put(kv[0], kv[1]);
        answer(a, SelectCityActivity.class, new Intent().putExtra("data", region));
        assertEquals("浙江省杭州市上城区湖滨街道", text(a, R.id.shop_arae_tv));
        click(a.findViewById(R.id.shop_address_layout));
        waitFor(() -> "浙江省杭州市上城区湖滨路18号".equals(text(a, R.id.shop_address_tv)));
        assertTrue(next.isEnabled());
        click(a.findViewById(R.id.local_img));
        PoiItem place = new PoiItem("P2", new LatLonPoint(30.2560, 120.1690), "第一人民医院", "上城区浣纱路261号");
        Intent map = answer(a, LocationActivity.class, new Intent().putExtra("RESULT", place));
        assertEquals("330102000000", map.getStringExtra("areaCode"));
        assertEquals("浙江省杭州市上城区湖滨街道", map.getStringExtra("names"));
        assertEquals("上城区浣纱路261号", text(a, R.id.shop_address_tv));
        click(a.findViewById(R.id.koudian_layout));
        answer(a, KouDianActivity.class, new Intent().putExtra("name", "8"));
        assertEquals("8%", text(a, R.id.shop_koudian));
        click(next);
        Intent cert = waitForStarted(a);
        assertEquals(CertificationInformationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("果园小站", cert.getStringExtra("trueName"));
        assertEquals("101", cert.getStringExtra("cataId"));
        ApiServer.Account me = server.accounts.get("13900139000");
        assertEquals("果园小站", me.trueName);
        assertTrue(me.upic.contains("/files/seller/"));
        JsonObject info = ((JsonObject) me.extra.get("shop")).getAsJsonObject("info");
        assertEquals("湖滨街道", info.get("townName").getAsString());
        assertEquals("上城区浣纱路261号", info.get("address").getAsString());
        assertEquals("30.256", info.get("lat").getAsString());
        assertEquals("8", info.get("bucklepoint").getAsString());
    }

    @Test
    public void basicInfoRefusesMissingRegionEmojiNameAndMissingDeduction() throws Exception {
        loginNewMerchant();
        UploadShopBasicInfoActivity a = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        click(a.findViewById(R.id.shop_address_layout));
        assertEquals("请先选择所在地区!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(a.findViewById(R.id.local_img));
        assertEquals("请先选择所在地区!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.photo_layout));
        click(popup(R.id.camera));
        answerCamera(a);
        answer(a, ClipPictureActivity.class, new Intent());
        click(a.findViewById(R.id.shop_arae_tv));
        HashMap<String, String> region = new HashMap<>();
        for (String k : new String[]{"provinceID", "cityID", "areaID", "townID", "villageID", "areaName", "townName"}) region.put(k, "330102001000");
        region.put("address", "浙江省杭州市上城区湖滨街道");
        answer(a, SelectCityActivity.class, new Intent().putExtra("data", region));
        click(a.findViewById(R.id.shop_address_layout));
        ((EditText) a.findViewById(R.id.shop_name_et)).setText("果园\uD83D\uDE00");
        View next = a.findViewById(R.id.next_step);
        waitFor(next::isEnabled);
        click(next);
        assertEquals("店铺名称不能包含包含表情", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.shop_name_et)).setText("果园小站");
        click(next);
        assertEquals("请选择商家扣点", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.shop_name_et)).setText("");
        assertFalse(next.isEnabled());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void rejectedMerchantGetsTheBasicInfoBackAndLocatesOnRequest() {
        serverShop().addProperty("refuseContent", "营业执照不清晰");
        server.accounts.get(PHONE).status = "3";
        server.accounts.get(PHONE).upic = "http://img.shopapp.example/shop/1001/head.jpg";
        login();
        UploadShopBasicInfoActivity a = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name_et)));
        assertEquals("浙江省 杭州市 上城区 湖滨街道", text(a, R.id.shop_arae_tv).trim());
        assertEquals("湖滨路18号", text(a, R.id.shop_address_tv));
        assertEquals("5%", text(a, R.id.shop_koudian));
        assertTrue(a.findViewById(R.id.next_step).isEnabled());
        assertEquals("失败原因：\n营业执照不清晰", a.getSharedPreferences("shop_info", 0).getString("faild_cause", ""));
        // No fix was asked for on start: the tap asks for one, which arrives through the EventBus.
        assertNull(a.lastLocation);
        click(a.findViewById(R.id.shop_address_layout));
        waitFor(() -> "浙江省杭州市上城区湖滨路18号".equals(text(a, R.id.shop_address_tv)));
        click(a.findViewById(R.id.next_step));
        assertEquals(CertificationInformationActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("浙江省杭州市上城区湖滨路18号", serverShop().getAsJsonObject("info").get("address").getAsString());
    }
}
