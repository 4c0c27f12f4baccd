/*
 * Drives the merchant shop screens end to end against the ApiServer: region and map pickers, shop
 * profile and settings, deposit payment, certification, the open-shop steps and the mine tab. A
 * test usually edits server.accounts or the seeded shop JSON first, logs in, starts an activity,
 * and then acts through clicks, text, popup rows and activity results answered by hand. Outcomes
 * are read from toasts, started intents and the server's stored account and shop. serverShop gives
 * the test and the server one shared copy of the merchant's shop, and camera shots are answered by
 * writing a blank PNG where the app asked.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldario.merchant.activity.*;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.PersonInfoEntity;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import stubserver.ApiServer;

public class ShopTest extends ServerTestBase {
    /**
     * A second phone, so the new merchant's account sits beside the seeded one in server.accounts
     * instead of replacing it.
     */
    private static final String NEW_PHONE = "13900139000";

    /** A merchant who registered and has no shop yet. */
    private void loginNewMerchant() {
        ApiServer.Account a = new ApiServer.Account();
        // Empty name, picture and brief and a bpScale of 0 give the screens a merchant with no
        // shop details; pwd holds d.c(PASSWORD), as storeLogin stores it.
        a.uid = a.sellerId = "3001";
        a.mobile = NEW_PHONE;
        a.pwd = d.c(PASSWORD);
        a.trueName = a.upic = a.sellerBrief = "";
        a.bpScale = "0";
        server.accounts.put(a.mobile, a);
        login(a.mobile);
    }

    /** The seeded merchant's shop on the server, as a test may change it before the app reads it. */
    private JsonObject serverShop() {
        ApiServer.Account a = server.accounts.get(PHONE);
        // The first call deep-copies the seeded shop into the account's extra map, so edits never
        // touch server.seed; later calls return that same object, so a change made before login is
        // what the app loads and a save is read back here.
        a.extra.putIfAbsent("shop", server.seed.getAsJsonObject("shop").getAsJsonObject("shops").getAsJsonObject(PHONE).deepCopy());
        return (JsonObject) a.extra.get("shop");
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) v(a, id)).setText(text);
    }

    private static boolean checked(Activity a, int id) {
        return ((Checkable) v(a, id)).isChecked();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity a, Class<?> type) {
        // Consumes the next started intent, so repeated calls check successive starts in order.
        assertEquals(type.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent answer(Activity a, Class<?> expected, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Delivers RESULT_OK with data to the activity's onActivityResult, then idles so the work
        // it posts runs before the caller asserts.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    private static View popup(int id) {
        // The photo chooser and the time list are popup windows; only the latest one shown is
        // searched.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Picks the camera in the photo popup and answers it with a photo written where it asked. */
    private void takePhoto(Activity a) throws Exception {
        takePhotoUploading(a);
        idle();
    }

    /** As takePhoto, but lets nothing land after the answer: the upload it starts is still on its way. */
    private void takePhotoUploading(Activity a) throws Exception {
        // The chooser popup must already be open, from the click on a tile or grid cell.
        click(popup(R.id.camera));
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The file goes to the path the app passed in EXTRA_OUTPUT; mkdirs makes its folder if it
        // does not exist yet.
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        // A blank 80 by 60 RGB image written as PNG gives the app a real file to read.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        // No idle after the result, so the upload it triggers is still running when the caller
        // acts next.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent());
    }

    private void shoot(Activity a, int tileId) throws Exception {
        ImageView tile = v(a, tileId);
        Drawable before = tile.getDrawable();
        click(tile);
        takePhoto(a);
        // Compares Drawable identity: the wait ends once the tile shows any new Drawable object.
        waitFor(() -> tile.getDrawable() != before);
    }

    private static void pickRow(ListView list, int textId, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for each position, with no recycled view, only to read its
            // label.
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                // Position and id are both passed as the row index.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private void pickTime(Activity a, int labelId, String time) {
        click(v(a, labelId));
        ListView list = (ListView) popup(R.id.settime);
        // The popup list holds R.array.times, so the wanted time's index there is the position
        // clicked.
        int i = Arrays.asList(a.getResources().getStringArray(R.array.times)).indexOf(time);
        list.performItemClick(list, i, i);
        idle();
    }

    @Test
    public void regionPickerWalksDownToTheVillage() {
        login(PHONE);
        SelectCityActivity a = start(SelectCityActivity.class, new Intent());
        ListView list = v(a, R.id.select_city_list);
        // The top level shows two rows; each later pick replaces the list with the next level's
        // children.
        waitFor(() -> list.getAdapter().getCount() == 2);
        pickRow(list, R.id.ail_text, "浙江省");
        pickRow(list, R.id.ail_text, "杭州市");
        pickRow(list, R.id.ail_text, "上城区");
        waitFor(() -> "湖滨街道".equals(((HashMap<?, ?>) list.getAdapter().getItem(0)).get("area_name")));
        pickRow(list, R.id.ail_text, "湖滨街道");
        // The village level under the town holds three rows.
        assertEquals(3, list.getAdapter().getCount());
        pickRow(list, R.id.ail_text, "东坡路社区");
        // Picking a village ends the walk: the result's data map carries the district code, the
        // village code and the five names joined with no separator.
        HashMap<?, ?> data = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("330102000000", data.get("areaID"));
        assertEquals("330102001001", data.get("villageID"));
        assertEquals("浙江省杭州市上城区湖滨街道东坡路社区", data.get("address"));
    }

    @Test
    public void mapPickerSearchesAndReturnsThePlace() {
        // No login: the screen gets the district code, town and full name through the intent.
        LocationActivity a = start(LocationActivity.class, new Intent().putExtra("areaCode", "330102000000")
                .putExtra("townName", "湖滨街道").putExtra("names", "浙江省杭州市上城区湖滨街道"));
        ListView list = v(a, R.id.location_map_lv);
        // Five places are listed at first; a search for 医院 narrows the list to one.
        waitFor(() -> list.getAdapter().getCount() == 5);
        set(a, R.id.name, "医院");
        click(v(a, R.id.serch_name));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("第一人民医院", ((PoiItem) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PoiItem back = shadowOf(a).getResultIntent().getParcelableExtra("RESULT");
        assertEquals("上城区浣纱路261号", back.getSnippet());
        assertEquals(30.2560, back.getLatLonPoint().getLatitude(), 1e-6);
    }

    @Test
    public void shopProfileEditsPhoneIntroHeadAndImages() throws Exception {
        login(PHONE);
        MyShopActivity a = start(MyShopActivity.class, new Intent());
        // Shop details load after start, so the name is awaited before anything else is read.
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name)));
        assertEquals("0571-88886666", text(a, R.id.shop_phone));
        assertEquals("浙江省杭州市上城区湖滨街道", text(a, R.id.shop_region));
        assertEquals("积分返点：10%", text(a, R.id.shop_backpoint));
        AdapterView<?> grid = v(a, R.id.shop_list_photo);
        assertEquals(2, grid.getAdapter().getCount());
        shoot(a, R.id.shop_head_ic);
        // Position 1 is the last of the two entries; after the photo the grid holds three.
        grid.performItemClick(grid, 1, 1);
        takePhoto(a);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Advances the main looper clock 100 ms so delayed work runs before the first grid child
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Deletes entry 0, the seeded image, so only the uploaded one should reach the server.
        click(grid.getChildAt(0).findViewById(R.id.dele_shop_photo));
        set(a, R.id.shop_phone, "0571-12345678");
        set(a, R.id.shop_introduced_et, "本店只卖当季水果");
        click(v(a, R.id.myshop_btn));
        // A successful save toasts and sets RESULT_OK for the caller.
        assertEquals("更新成功", waitForToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ApiServer.Account me = server.accounts.get(PHONE);
        assertEquals("本店只卖当季水果", me.sellerBrief);
        // The head icon now points into the server's uploaded files.
        assertTrue(me.upic.startsWith(server.url() + "/files/seller/"));
        assertEquals("0571-12345678", str(serverShop(), "phone"));
        // One image left: the seeded one was deleted and the new upload kept.
        assertEquals(1, serverShop().getAsJsonArray("imgUrls").size());
        assertTrue(serverShop().getAsJsonArray("imgUrls").toString().contains("/files/seller/"));
    }

    @Test
    public void shopProfileRefusesEmptyPhoneLongIntroAndKeepsDeletedImagesOutAfterAFailedSave() {
        login(PHONE);
        MyShopActivity a = start(MyShopActivity.class, new Intent());
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name)));
        set(a, R.id.shop_phone, "");
        // Checks run on the button press and toast at once, so the toast is read without waiting:
        // an empty phone first, then an intro over 100 characters.
        click(v(a, R.id.myshop_btn));
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        set(a, R.id.shop_phone, "0571-88886666");
        // 101 characters, one over the limit the toast names.
        char[] longIntro = new char[101];
        Arrays.fill(longIntro, '果');
        set(a, R.id.shop_introduced_et, new String(longIntro));
        click(v(a, R.id.myshop_btn));
        assertEquals("店铺介绍不能超过100个字", ShadowToast.getTextOfLatestToast());
        set(a, R.id.shop_introduced_et, "新鲜水果");
        AdapterView<?> grid = v(a, R.id.shop_list_photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(grid.getChildAt(0).findViewById(R.id.dele_shop_photo));
        assertEquals(1, grid.getAdapter().getCount());
        // A new server knows no session, so the save fails.
        server.stop();
        // Each start may take a new port, so the property follows the new URL.
        server = ApiServer.start(0);
        System.setProperty("shopapp.server", server.url());
        // Cleared so the wait below sees only the toast from this save.
        ShadowToast.reset();
        click(v(a, R.id.myshop_btn));
        assertEquals("请先登录", waitForToast());
        // The failed save leaves the deleted image out of the grid.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void shopImageStillUploadingJoinsTheGridWhenTheHeadIconIsPicked() throws Exception {
        login(PHONE);
        MyShopActivity a = start(MyShopActivity.class, new Intent());
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name)));
        AdapterView<?> grid = v(a, R.id.shop_list_photo);
        grid.performItemClick(grid, 1, 1);
        // The grid image's upload is still running when the head icon is tapped.
        takePhotoUploading(a);
        click(v(a, R.id.shop_head_ic));
        takePhoto(a);
        // Waits until no loading dialog is showing, so both uploads have answered.
        waitFor(this::repliesIn);
        // Three entries: the grid image joined the grid instead of being taken by the head icon.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void shopSettingsLoadAndSaveAndOpenThePaidDeposit() {
        login(PHONE);
        ShopSettingActivity a = start(ShopSettingActivity.class, new Intent());
        // Both fields come from the server, so waiting on both covers the whole load.
        waitFor(() -> "20.00".equals(text(a, R.id.input_packing_money)) && "已提交".equals(text(a, R.id.shop_ispost)));
        assertTrue(checked(a, R.id.late_check) && checked(a, R.id.distribution) && checked(a, R.id.un_closed));
        assertEquals("08:00", text(a, R.id.order_start_times));
        assertEquals("21:00", text(a, R.id.order_end_times));
        EditText money = v(a, R.id.input_packing_money);
        money.setText("");
        // Typed one character at a time so the field's input handling sees each key: the third
        // decimal is refused, and 12.345 becomes 12.34.
        for (char c : "12.345".toCharArray()) money.append(String.valueOf(c));
        assertEquals("12.34", money.getText().toString());
        // Toggles delivery; the save below then stores allowshiptype 1.
        click(v(a, R.id.distribution));
        pickTime(a, R.id.order_end_times, "20:00");
        assertEquals("20:00", text(a, R.id.order_end_times));
        click(v(a, R.id.into_commit_bond));
        // The deposit screen starts at once; its intent is reused below to build
        // SubmittedMoneyActivity.
        Intent paid = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmittedMoneyActivity.class.getName(), paid.getComponent().getClassName());
        click(v(a, R.id.shopsetting_save_btn));
        assertEquals("更新成功", waitForToast());
        // A successful save also finishes the screen.
        assertTrue(a.isFinishing());
        assertEquals("12.34", str(serverShop(), "minConsume"));
        assertEquals("1", str(serverShop(), "allowshiptype"));
        assertEquals("20:00", str(serverShop(), "bEndTime"));
        SubmittedMoneyActivity submitted = start(SubmittedMoneyActivity.class, paid);
        assertEquals("¥1000.00", text(submitted, R.id.bond_text));
        click(v(submitted, R.id.bond_read_text));
        assertStarted(submitted, WebViewActivity.class);
    }

    @Test
    public void closedShopStaysClosedAndHoursOutOfOrderAreRefused() {
        // Set before login so the screen loads a closed shop; saving without touching it must keep
        // 2.
        serverShop().addProperty("isClosed", "2");
        login(PHONE);
        ShopSettingActivity a = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> checked(a, R.id.closed));
        click(v(a, R.id.shopsetting_save_btn));
        assertEquals("更新成功", waitForToast());
        assertEquals("2", str(serverShop(), "isClosed"));
        // A second screen, started after the save, loads the stored settings afresh.
        ShopSettingActivity b = start(ShopSettingActivity.class, new Intent());
        waitFor(() -> "20.00".equals(text(b, R.id.input_packing_money)));
        click(v(b, R.id.un_closed));
        pickTime(b, R.id.order_start_times, "22:00");
        // Start 22:00 is not before end 21:00, so it is refused and 08:00 stays.
        assertEquals("不能大于或者等于结束营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00", text(b, R.id.order_start_times));
        // End 07:00 is not after start 08:00, so it is refused and 21:00 stays.
        pickTime(b, R.id.order_end_times, "07:00");
        assertEquals("不能小于或者等于开始营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("21:00", text(b, R.id.order_end_times));
        // With start at 10:00, start 22:00 is refused again, and end 09:00 is refused against
        // 10:00, leaving end at 21:00.
        pickTime(b, R.id.order_start_times, "10:00");
        pickTime(b, R.id.order_start_times, "22:00");
        pickTime(b, R.id.order_end_times, "09:00");
        assertEquals("21:00", text(b, R.id.order_end_times));
        set(b, R.id.input_packing_money, "");
        // An empty minimum-spend amount is refused on save.
        click(v(b, R.id.shopsetting_save_btn));
        assertEquals("请输入最低消费金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabLoadsAnUncachedShopAndTheDepositStaysUnpaidWithEveryPayStandIn() {
        // Unpaid deposit on the server; lastTn is cleared so a value left by an earlier test
        // cannot end the UnionPay wait below.
        server.accounts.get(PHONE).isPayDeposit = false;
        UPPayAssistEx.lastTn = null;
        login(PHONE);
        // An empty PersonInfoEntity, so the tab has no cached shop and must load it from the
        // server.
        MyApplication.getInstance().setPersonInfo(new PersonInfoEntity());
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> "鲜果小铺".equals(text(main, R.id.shop_name)));
        click(v(main, R.id.bond_layout));
        Intent bond = waitForStarted(main);
        assertEquals(CommitBondActivity.class.getName(), bond.getComponent().getClassName());
        // The controller is kept so the activity can be paused and resumed after the UnionPay
        // launch.
        ActivityController<CommitBondActivity> c = Robolectric.buildActivity(CommitBondActivity.class, bond).setup();
        CommitBondActivity a = c.get();
        assertEquals("¥1000.00", text(a, R.id.bond_money));
        // Paying without the agreement checked is refused at once.
        click(v(a, R.id.bond_commit));
        assertEquals("请阅读并同意商家协议", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(v(a, R.id.bond_check));
        click(v(a, R.id.bond_commit));
        // With no method chosen, commit goes through PayTask, whose recorded order info must carry
        // the 1000.00 total.
        assertEquals("支付未完成", waitForToast());
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=1000.00"));
        ShadowToast.reset();
        click(v(a, R.id.wx_layout));
        click(v(a, R.id.bond_commit));
        // WeChat pay cannot start, so payState stays 0.
        assertEquals("无法启动微信支付", waitForToast());
        assertEquals(0, AppConfig.payState);
        click(v(a, R.id.yl_layout));
        assertTrue(checked(a, R.id.check_pay_type_ylpay));
        click(v(a, R.id.bond_commit));
        // UnionPay records its transaction number once launched, and payState becomes 2.
        waitFor(() -> UPPayAssistEx.lastTn != null);
        assertEquals(2, AppConfig.payState);
        // After the resume the dialog closes, payState is back to 0, nothing is started and the
        // server's deposit is still unpaid.
        c.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AppConfig.payState);
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertFalse(server.accounts.get(PHONE).isPayDeposit);
    }

    private CertificationInformationActivity startCertification() {
        login(PHONE);
        // Opens the certification form for category 101 with the shop name passed in.
        return start(CertificationInformationActivity.class, new Intent().putExtra("cataId", "101").putExtra("trueName", "鲜果小铺"));
    }

    @Test
    public void certificationSendsThreeCertificatesAndGoesUnderReview() throws Exception {
        CertificationInformationActivity a = startCertification();
        set(a, R.id.store_legal_person_name_et, "李雷");
        set(a, R.id.id_card_number_et, "330102199001011234");
        set(a, R.id.turnover_et, "91330102MA2B999999");
        // Each tile is filled by camera and waited on until its picture changes.
        shoot(a, R.id.three_id_card_positive);
        shoot(a, R.id.three_id_card_negative);
        shoot(a, R.id.three_id_turnover_positive);
        AdapterView<?> grid = v(a, R.id.additional_customgridview);
        // Position 0 of the extra-image grid starts a photo; afterwards the grid holds two
        // entries.
        grid.performItemClick(grid, 0, 0);
        takePhoto(a);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Tapping the agreement text opens the web view and ticks the box as well.
        click(v(a, R.id.protocol_tv));
        assertStarted(a, WebViewActivity.class);
        assertTrue(checked(a, R.id.protocol_cb));
        // Next asks for confirmation in an AlertDialog; its positive button sends the form.
        click(v(a, R.id.next_step));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("资料上传成功，请耐心等待审核", waitForToast());
        // Status 2 is cached in MyApplication and stored on the server, and the pending screen
        // opens.
        assertEquals("2", MyApplication.certificationStatus);
        assertStarted(a, PendingActivity.class);
        assertEquals("2", server.accounts.get(PHONE).status);
        JsonObject verified = serverShop().getAsJsonObject("verified");
        assertTrue(str(verified, "picFront").contains("/files/seller/"));
        // Only the one extra image is stored alongside the certificates.
        assertEquals(1, verified.getAsJsonArray("imgUrls").size());
    }

    @Test
    public void certificationRefusesEachMissingField() throws Exception {
        CertificationInformationActivity a = startCertification();
        // Each row gives the expected toast, then what to fill before pressing next: nothing, a
        // text field and its value, or a view id. Every row settles the previous complaint, so
        // each press names the next missing field; the emoji surrogate pair in the name is refused
        // before the ID check.
        Object[][] steps = {{"法人姓名不能为空"}, {"法人姓名不能包含表情", R.id.store_legal_person_name_et, "李\uD83D\uDE00"},
                {"身份证号不能为空", R.id.store_legal_person_name_et, "李雷"}, {"营业执照不能为空", R.id.id_card_number_et, "330102199001011234"},
                {"身份证正面不能为空", R.id.turnover_et, "91330102MA2B999999"}, {"身份证反面不能为空", R.id.three_id_card_positive},
                {"营业证不能为空", R.id.three_id_card_negative}, {"请先阅读并同意商家入驻协议", R.id.three_id_turnover_positive},
                {"身份证正面不能为空", R.id.five_certificate_layout}, {"身份证反面不能为空", R.id.five_id_card_positive},
                {"工商营业执照不能为空", R.id.five_id_card_negative}, {"组织机构代码不能为空", R.id.five_id_turnover_positive},
                {"税务登记证不能为空", R.id.five_organization_code}, {"请先阅读并同意商家入驻协议", R.id.five_tax_registration_certificate}};
        for (Object[] step : steps) {
            // Two-element rows shoot an ImageView tile and click anything else; clicking
            // five_certificate_layout switches to the five-certificate form, which asks for its
            // own front ID photo again.
            if (step.length == 3) set(a, (int) step[1], (String) step[2]);
            else if (step.length == 2 && v(a, (int) step[1]) instanceof ImageView) shoot(a, (int) step[1]);
            else if (step.length == 2) click(v(a, (int) step[1]));
            click(v(a, R.id.next_step));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rejectedMerchantGetsTheFiveCertificateFormBack() {
        JsonObject verified = serverShop().getAsJsonObject("verified");
        // vtype 2 with organization and tax pictures, plus status 3, make the form reload as the
        // rejected five-certificate kind.
        verified.addProperty("vtype", "2");
        verified.addProperty("gouuppic", "http://img.shopapp.example/cert/1001/org.jpg");
        verified.addProperty("taxpic", "http://img.shopapp.example/cert/1001/tax.jpg");
        server.accounts.get(PHONE).status = "3";
        CertificationInformationActivity a = startCertification();
        // The legal name 王芳 comes from the seeded shop, so it marks the end of the load.
        waitFor(() -> "王芳".equals(text(a, R.id.store_legal_person_name_et)));
        assertEquals(View.VISIBLE, v(a, R.id.layout_five_certificate).getVisibility());
        assertEquals(View.GONE, v(a, R.id.layout_three_certificate).getVisibility());
        assertTrue(v(a, R.id.five_certificate_radio).isSelected());
        assertEquals("91330102MA2B000001", text(a, R.id.turnover_et));
    }

    @Test
    public void rejectedMerchantSeesSixExtraImagesAndKeepsTheLoadedCertificatesAfterAFailedSubmit() {
        JsonArray six = new JsonArray();
        // Six extra images with ids 1 to 6 replace the seeded list.
        for (int i = 1; i <= 6; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("imgId", "" + i);
            image.addProperty("oldImgUrl", "http://img.shopapp.example/cert/1001/extra" + i + ".jpg");
            six.add(image);
        }
        serverShop().getAsJsonObject("verified").add("imgUrls", six);
        server.accounts.get(PHONE).status = "3";
        CertificationInformationActivity a = startCertification();
        waitFor(() -> "王芳".equals(text(a, R.id.store_legal_person_name_et)));
        assertEquals(6, ((AdapterView<?>) v(a, R.id.additional_customgridview)).getCount());
        // Ticks the agreement so next reaches the confirmation dialog.
        click(v(a, R.id.protocol_cb));
        // A new server knows no session, so the submit fails.
        server.stop();
        server = ApiServer.start(0);
        System.setProperty("shopapp.server", server.url());
        click(v(a, R.id.next_step));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请先登录", waitForToast());
        ShadowToast.reset();
        click(v(a, R.id.next_step));
        // A second press shows the confirmation dialog again with no missing-field toast, so the
        // loaded certificates were kept.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extraImageStillUploadingStaysAnExtraImageWhenACertificateIsPicked() throws Exception {
        CertificationInformationActivity a = startCertification();
        AdapterView<?> grid = v(a, R.id.additional_customgridview);
        // The extra-image photo's upload is left running while a certificate tile is tapped.
        grid.performItemClick(grid, 0, 0);
        takePhotoUploading(a);
        click(v(a, R.id.three_id_card_positive));
        takePhoto(a);
        waitFor(this::repliesIn);
        // Two entries: the photo stayed in the extra-image grid instead of going to the
        // certificate.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void certificationLetsGoOfItsCloseReceiverWhenDestroyed() {
        login(PHONE);
        // Destroyed straight after setup; the close receiver it registered must be gone.
        Robolectric.buildActivity(CertificationInformationActivity.class, new Intent().putExtra("cataId", "101")).setup().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("close")));
    }

    @Test
    public void openShopStepsLeadToTheCategoriesWhoseChildOpensBasicInfo() {
        OpenShopProcessActivity a = start(OpenShopProcessActivity.class, new Intent());
        assertEquals("入驻流程", text(a, R.id.title_tv));
        click(v(a, R.id.immediately_open_shop));
        assertStarted(a, SelectCategoryActivity.class);
        // A close broadcast finishes this screen.
        a.sendBroadcast(new Intent("close"));
        idle();
        assertTrue(a.isFinishing());
        login(PHONE);
        SelectCategoryActivity b = start(SelectCategoryActivity.class, new Intent());
        ListView left = v(b, R.id.left_listview), right = v(b, R.id.right_listview);
        waitFor(() -> left.getAdapter().getCount() == 2);
        // Image paths come back prefixed with the server's URL.
        assertEquals(server.url() + "/files/cata/1.png", ((HashMap<?, ?>) left.getAdapter().getItem(0)).get("item_img"));
        // Before any pick, the right list shows the first category's two children.
        assertEquals(2, right.getAdapter().getCount());
        pickRow(left, R.id.name_tv, "生活服务");
        assertEquals(View.VISIBLE, v(b, R.id.line).getVisibility());
        pickRow(right, R.id.right_name_tv, "家政维修");
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(UploadShopBasicInfoActivity.class.getName(), next.getComponent().getClassName());
        // The child's id, 202, goes on to the basic-info screen as cataId.
        assertEquals("202", next.getStringExtra("cataId"));
    }

    /** Picks the head photo (camera, then the crop screen) and a region in Hangzhou's 上城区. */
    private UploadShopBasicInfoActivity startBasicInfoWithPhotoAndRegion() throws Exception {
        UploadShopBasicInfoActivity a = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        ImageView photo = v(a, R.id.photo_img);
        Drawable before = photo.getDrawable();
        click(v(a, R.id.photo_layout));
        takePhoto(a);
        // After the camera the app starts the crop screen; an empty RESULT_OK is enough for the
        // photo to show.
        answer(a, ClipPictureActivity.class, new Intent());
        waitFor(() -> photo.getDrawable() != before);
        click(v(a, R.id.shop_arae_tv));
        HashMap<String, String> region = new HashMap<>();
        // Key and value pairs in turn; villageID is empty since only a town was picked.
        String[] picked = {"provinceID", "330000000000", "cityID", "330100000000", "areaID", "330102000000", "areaName", "上城区",
                "townID", "330102001000", "townName", "湖滨街道", "villageID", "", "address", "浙江省杭州市上城区湖滨街道"};
        for (int i = 0; i < picked.length; i += 2) region.put(picked[i], picked[i + 1]);
        answer(a, SelectCityActivity.class, new Intent().putExtra("data", region));
        assertEquals("浙江省杭州市上城区湖滨街道", text(a, R.id.shop_arae_tv));
        return a;
    }

    @Test
    public void basicInfoIsSentAndLeadsToCertification() throws Exception {
        loginNewMerchant();
        UploadShopBasicInfoActivity a = startBasicInfoWithPhotoAndRegion();
        View next = v(a, R.id.next_step);
        // Next stays off until both a name and an address are set.
        assertFalse(next.isEnabled());
        set(a, R.id.shop_name_et, "果园小站");
        click(v(a, R.id.shop_address_layout));
        // Tapping the address row locates the shop; the wait ends when the located address shows.
        waitFor(() -> "浙江省杭州市上城区湖滨路18号".equals(text(a, R.id.shop_address_tv)));
        assertTrue(next.isEnabled());
        click(v(a, R.id.local_img));
        PoiItem place = new PoiItem("P2", new LatLonPoint(30.2560, 120.1690), "第一人民医院", "上城区浣纱路261号");
        Intent map = answer(a, LocationActivity.class, new Intent().putExtra("RESULT", place));
        // The map picker gets the district code chosen earlier.
        assertEquals("330102000000", map.getStringExtra("areaCode"));
        // The picked place's snippet replaces the located address.
        assertEquals("上城区浣纱路261号", text(a, R.id.shop_address_tv));
        click(v(a, R.id.koudian_layout));
        answer(a, KouDianActivity.class, new Intent().putExtra("name", "8"));
        // The value 8 from KouDianActivity shows with a percent sign.
        assertEquals("8%", text(a, R.id.shop_koudian));
        click(next);
        Intent cert = waitForStarted(a);
        // Next saves and opens certification with the shop name.
        assertEquals("果园小站", cert.getStringExtra("trueName"));
        ApiServer.Account me = server.accounts.get(NEW_PHONE);
        assertEquals("果园小站", me.trueName);
        assertTrue(me.upic.contains("/files/seller/"));
        JsonObject info = ((JsonObject) me.extra.get("shop")).getAsJsonObject("info");
        // Joined into one string so a single assertion covers town, address, latitude and
        // deduction; 30.2560 is stored as 30.256.
        assertEquals("湖滨街道|上城区浣纱路261号|30.256|8", str(info, "townName") + "|" + str(info, "address") + "|" + str(info, "lat") + "|" + str(info, "bucklepoint"));
    }

    @Test
    public void basicInfoRefusesMissingRegionEmojiNameAndMissingDeduction() throws Exception {
        loginNewMerchant();
        UploadShopBasicInfoActivity first = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        click(v(first, R.id.shop_address_layout));
        // Without a region, both address locating and the map refuse to start.
        assertEquals("请先选择所在地区!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(v(first, R.id.local_img));
        assertEquals("请先选择所在地区!", ShadowToast.getTextOfLatestToast());
        UploadShopBasicInfoActivity a = startBasicInfoWithPhotoAndRegion();
        // Starts locating so next becomes enabled once the address arrives.
        click(v(a, R.id.shop_address_layout));
        set(a, R.id.shop_name_et, "果园\uD83D\uDE00");
        View next = v(a, R.id.next_step);
        waitFor(next::isEnabled);
        click(next);
        // The emoji name is refused first, then the missing deduction.
        assertEquals("店铺名称不能包含包含表情", ShadowToast.getTextOfLatestToast());
        set(a, R.id.shop_name_et, "果园小站");
        click(next);
        assertEquals("请选择商家扣点", ShadowToast.getTextOfLatestToast());
        set(a, R.id.shop_name_et, "");
        // Clearing the name turns next off again, and nothing has been started.
        assertFalse(next.isEnabled());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void rejectedMerchantGetsTheBasicInfoBackAndLocatesOnRequest() {
        // Set before login: a refusal reason, status 3 and a head picture make the screen reload
        // the rejected shop.
        serverShop().addProperty("refuseContent", "营业执照不清晰");
        server.accounts.get(PHONE).status = "3";
        server.accounts.get(PHONE).upic = "http://img.shopapp.example/shop/1001/head.jpg";
        login(PHONE);
        UploadShopBasicInfoActivity a = start(UploadShopBasicInfoActivity.class, new Intent().putExtra("cataId", "101"));
        waitFor(() -> "鲜果小铺".equals(text(a, R.id.shop_name_et)));
        // The region reloads with spaces between its parts, hence the trim.
        assertEquals("浙江省 杭州市 上城区 湖滨街道", text(a, R.id.shop_arae_tv).trim());
        assertEquals("5%", text(a, R.id.shop_koudian));
        assertEquals("失败原因：\n营业执照不清晰", a.getSharedPreferences("shop_info", 0).getString("faild_cause", ""));
        // No fix was asked for on start: the tap asks for one, which arrives through the EventBus.
        assertNull(a.lastLocation);
        // Next while the fix is on its way sends no locating text as the address.
        v(a, R.id.shop_address_layout).performClick();
        // performClick plus a single task, rather than click, runs the tap without letting the
        // location result arrive.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(a.getString(R.string.locating), text(a, R.id.shop_address_tv));
        click(v(a, R.id.next_step));
        // Waits until no loading dialog shows, then checks that nothing was started.
        waitFor(this::repliesIn);
        assertNull(shadowOf(a).peekNextStartedActivity());
        // Once the location arrives the address shows and next goes through, storing that address
        // on the server.
        waitFor(() -> "浙江省杭州市上城区湖滨路18号".equals(text(a, R.id.shop_address_tv)));
        click(v(a, R.id.next_step));
        waitForStarted(a);
        assertEquals("浙江省杭州市上城区湖滨路18号", str(serverShop().getAsJsonObject("info"), "address"));
    }

    @Test
    public void mineTabShowsTheShopAndBalancesAndOpensItsRows() {
        login(PHONE);
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("鲜果小铺", text(main, R.id.shop_name));
        // Tab 3 opens the mine page, whose balances then load.
        click(main.mTabLayout.getChildAt(3));
        waitFor(() -> "1234.56".equals(text(main, R.id.money_value)));
        assertEquals("87.50", text(main, R.id.jifen_value));
        // Rows and screens are paired by index; each click must start the matching screen.
        int[] rows = {R.id.hellp, R.id.setting, R.id.generalize_layout, R.id.feed_back_layout, R.id.zhangcheng_layout, R.id.business_setting_layout};
        Class<?>[] screens = {WebViewActivity.class, SettingActivity.class, GeneralizeTypeActivity.class, FeedbackActivity.class,
                ShopMallMessageActivity.class, ShopSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(v(main, rows[i]));
            assertStarted(main, screens[i]);
        }
        click(v(main, R.id.bond_layout));
        // The bond row passes the deposit amount as money.
        assertEquals("1000.00", waitForStarted(main).getStringExtra("money"));
        click(v(main, R.id.wallet_layout));
        Intent wallet = waitForStarted(main);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet's data extra carries the 1234.56 balance.
        assertTrue(wallet.getStringExtra("data").contains("1234.56"));
        click(v(main, R.id.my_profile_layout));
        // Changed on the server before the profile screen returns, so the refreshed brief shows
        // the tab reloads on that result.
        server.accounts.get(PHONE).sellerBrief = "本周水果八折";
        answer(main, MyShopActivity.class, new Intent());
        waitFor(() -> "本周水果八折".equals(text(main, R.id.shop_description)));
    }

    @Test
    public void mineTabShowsANewMerchantWithNoShopInfo() {
        loginNewMerchant();
        // Set after login but before the tab loads, so the name shown comes from the server.
        server.accounts.get(NEW_PHONE).trueName = "新开小店";
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.mTabLayout.getChildAt(3));
        waitFor(() -> "新开小店".equals(text(main, R.id.shop_name)));
    }
}
