/*
 * Tests order handling for the merchant. It covers the order and to-store tab bars on
 * MainActivity, accepting, refusing, shipping and refund steps from lists and detail screens, the
 * detail countdown, and completing a sale code that is typed or scanned. It also covers the
 * cashier QR screen, the home tab and the certification dialog. Every activity is built through
 * open, which records its controller so that closeScreens can destroy it after the test and no
 * timer or handler carries into the next one. The server's order list for PHONE is shared state:
 * tests read it to check what a tap sent, change it before a refresh, and wait on it through
 * waitStatus.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.MainActivity;
import com.jaldario.merchant.activity.OrderCompleteActivity;
import com.jaldario.merchant.activity.OrderDetailActivity;
import com.jaldario.merchant.activity.ReceiptCodeActivity;
import com.jaldario.merchant.activity.ShouYinTaiActivity;
import com.jaldario.merchant.activity.ShouYinTaiSettingActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.activity.MessgeActivity;
import com.jaldario.merchant.activity.OpenShopProcessActivity;
import com.jaldario.merchant.activity.ProductManagementActivity;
import com.jaldario.merchant.fragment.HomeFragment;
import com.jaldario.merchant.fragment.OrderFragment;
import com.jaldario.merchant.fragment.ToStoreFragment;
import com.jaldario.merchant.utils.PrefsUtils;
import com.obsessive.zbar.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrdersTest extends ServerTestBase {
    /**
     * Holds the controllers of every activity opened through open, in opening order. A test may
     * remove the last one to destroy that screen early.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pause, stop and destroy mirror leaving a screen, so countdowns and handlers tied to the
        // lifecycle end between tests.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible, before
        // the test touches its views.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Logs in as the seeded merchant, with the dictionaries the splash screen fetches. */
    private void login() {
        // No splash runs here, so the dictionaries are set straight from the server seed. The
        // order tab titles are read from them.
        MyApplication.getInstance().setDicts(server.seed.get("dicts").toString());
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_et)).setText(PASSWORD);
        click(login.findViewById(R.id.login_btn));
        // The login must reach MainActivity, or the test fails here before any order screen is
        // opened.
        assertEquals(MainActivity.class.getName(), name(waitForStarted(login)));
    }

    private MainActivity main(int tab) {
        login();
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab indexes used by the tests: 0 opens home, 1 opens OrderFragment and 2 opens
        // ToStoreFragment.
        click(main.mTabLayout.getChildAt(tab));
        return main;
    }

    private <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Scans the support fragment manager's fragments for the first one of the given class. If
        // none is found, the test fails with the class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getName());
    }

    private ViewGroup tabs(Fragment parent) {
        return parent.getView().findViewById(R.id.tabLayout);
    }

    private String title(ViewGroup tabs, int tab) {
        // In a tab cell, the title is the second child of the cell's first child group.
        return ((TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** Selects a tab of an order tab bar and returns its page. */
    private View page(Fragment parent, int tab) {
        click(tabs(parent).getChildAt(tab));
        // Child pages are tagged by bar and then tab: 0 for OrderFragment and 1 for any other bar,
        // followed by the tab index. For example, tab 2 of the to-store bar has the tag 12.
        String tag = (parent instanceof OrderFragment ? "0" : "1") + tab;
        return parent.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private ListView list(Fragment parent, int tab) {
        return page(parent, tab).findViewById(R.id.listView);
    }

    /** Selects a tab of an order tab bar and waits for its list to hold count rows. */
    private ListView list(MainActivity main, Class<? extends Fragment> bar, int tab, int count) {
        ListView list = list(fragment(main, bar), tab);
        waitRows(list, count);
        return list;
    }

    private Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // A list with a footer wraps its adapter in HeaderViewListAdapter. Unwrapping it gives the
        // count of data rows without the footer.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private Adapter waitRows(ListView list, int count) {
        // The adapter may be set only after the first reply, so null is checked before rows are
        // counted.
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() == count);
        return rows(list);
    }

    private String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private String next(Activity from) {
        return name(shadowOf(from).getNextStartedActivity());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String badge(ViewGroup tabs, int tab) {
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1);
        // The badge is the second child of the tab cell, and a hidden badge reads as an empty
        // string.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> orders() {
        // The orders are kept in the server account's extra map under the key orders. The tests
        // edit this list in place, and later requests return the edited orders.
        return (List<JsonObject>) server.accounts.get(PHONE).extra.get("orders");
    }

    private JsonObject order(String orderNo) {
        for (JsonObject o : orders()) {
            if (o.get("orderNo").getAsString().equals(orderNo)) return o;
        }
        // An unknown order number fails the test with that number.
        throw new AssertionError(orderNo);
    }

    private void waitStatus(String orderNo, int status) {
        // Both the stored status and repliesIn must hold, so the app has handled the reply before
        // the caller checks its screens.
        waitFor(() -> order(orderNo).get("orderStatus").getAsInt() == status && repliesIn());
    }

    private void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types a reason into the refuse dialog: an empty one is refused first. */
    private void refuseWith(String reason) {
        // The latest dialog is the refuse dialog that the caller's tap just opened. A first
        // positive click with the field empty must give the empty-reason toast, and only then is
        // the reason typed and sent.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(reason);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the detail of a list row as the row tap does. */
    private OrderDetailActivity openDetail(MainActivity main, ListView list, int row) {
        // No view is passed, and the row index serves as both position and id.
        list.performItemClick(null, row, row);
        // The detail may start only after a request, so the start is awaited before the screen is
        // built from its intent.
        Intent intent = waitForStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), name(intent));
        return open(OrderDetailActivity.class, intent);
    }

    @Test
    public void orderTabsFromDictionaryWithCountsAndHelp() {
        MainActivity main = main(1);
        OrderFragment orders = fragment(main, OrderFragment.class);
        ViewGroup tabs = tabs(orders);
        assertEquals("待发货", title(tabs, 0));
        // The badge counts of the four order tabs follow the seeded orders: 3, 1, 2 and 1.
        waitFor(() -> "3".equals(badge(tabs, 0)));
        assertEquals("1", badge(tabs, 1));
        assertEquals("2", badge(tabs, 2));
        assertEquals("1", badge(tabs, 3));
        ListView list = list(orders, 0);
        Adapter rows = waitRows(list, 3);
        // getView with a null convertView builds a fresh row from the adapter, so the row's text
        // can be read without the list laying it out.
        View row = rows.getView(0, null, list);
        assertEquals("订单编号：SO201806010002", text(row, R.id.order_number));
        assertEquals("待接单", text(row, R.id.order_status));
        waitRows(list(orders, 1), 1);
        // The help link opens WebViewActivity, with the page address under result.
        click(orders.getView().findViewById(R.id.instructions));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), name(help));
        assertEquals("https://help.example/view/apphelp/Trading.html", help.getStringExtra("result"));
    }

    @Test
    public void toStoreTabsListPaidOrdersAndShowEmpty() {
        MainActivity main = main(2);
        ToStoreFragment store = fragment(main, ToStoreFragment.class);
        // The to-store bar has four tabs. Tab 0 lists two paid orders with a visible confirm
        // button, and tab 3 comes back empty and shows its empty image.
        assertEquals(4, tabs(store).getChildCount());
        assertEquals("已消费", title(tabs(store), 1));
        ListView paid = list(store, 0);
        Adapter rows = waitRows(paid, 2);
        View row = rows.getView(0, null, paid);
        assertEquals("待消费", text(row, R.id.order_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.confirm_consumption).getVisibility());
        assertEquals("2", badge(tabs(store), 0));
        View unpaid = page(store, 3);
        waitRows(unpaid.findViewById(R.id.listView), 0);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.empty_image).getVisibility());
    }

    @Test
    public void listAcceptsRefusesWithReasonAndShips() {
        MainActivity main = main(1);
        // Order tab 0 starts with three rows, and rows are read through the unwrapped adapter.
        ListView list = list(main, OrderFragment.class, 0, 3);
        Adapter rows = rows(list);
        // order_status2 on row 0 accepts that order, and the stored status becomes 6.
        // order_status1 on row 1 refuses with a reason, which gives status 22 and stores the
        // reason as refuseOrder.
        click(rows.getView(0, null, list).findViewById(R.id.order_status2));
        waitStatus("SO201806010002", 6);
        click(rows.getView(1, null, list).findViewById(R.id.order_status1));
        refuseWith("商品已售罄");
        waitStatus("SO201806010001", 22);
        assertEquals("商品已售罄", order("SO201806010001").get("refuseOrder").getAsString());
        // Only the refused order leaves tab 0, so two rows remain. Row 1 is then shipped.
        rows = waitRows(list, 2);
        click(rows.getView(1, null, list).findViewById(R.id.order_status2));
        Dialog courier = ShadowDialog.getLatestDialog();
        // The send button stays disabled until both the courier name and the tracking number are
        // filled in, and the name alone is not enough.
        TextView send = courier.findViewById(R.id.register_btn);
        ((EditText) courier.findViewById(R.id.name)).setText("顺丰速运");
        assertTrue(!send.isEnabled());
        ((EditText) courier.findViewById(R.id.kuaidi_id)).setText("SF0001");
        assertTrue(send.isEnabled());
        click(send);
        // Shipping stores status 7 and keeps the tracking number as expressNumber. The shipped
        // order then leaves the list, so one row remains.
        waitStatus("SO201806010003", 7);
        assertEquals("SF0001", order("SO201806010003").get("expressNumber").getAsString());
        waitRows(list, 1);
    }

    @Test
    public void listRefusesReturnAndAgreesToStoreRefund() {
        MainActivity main = main(1);
        // Order tab 2 holds two return rows. On row 1, order_status1 refuses the return, which
        // gives status 12.
        ListView returns = list(main, OrderFragment.class, 2, 2);
        Adapter rows = rows(returns);
        View row = rows.getView(1, null, returns);
        assertEquals("拒绝退货", text(row, R.id.order_status1));
        click(row.findViewById(R.id.order_status1));
        refuseWith("商品已拆封");
        waitStatus("SO201806010005", 12);
        // Switching the main tab to 2 shows the to-store bar. Its tab 2 holds one row, whose
        // order_status2 agrees to the refund and gives status 11.
        click(main.mTabLayout.getChildAt(2));
        ListView storeReturns = list(fragment(main, ToStoreFragment.class), 2);
        rows = waitRows(storeReturns, 1);
        row = rows.getView(0, null, storeReturns);
        assertEquals("同意退款", text(row, R.id.order_status2));
        click(row.findViewById(R.id.order_status2));
        waitStatus("SO201806020004", 11);
    }

    @Test
    public void loadMoreReachesTheLastPage() {
        // Twenty-five copies of one order are added before login, so tab 3 holds 26 orders. The
        // first page shows 20, one footer tap brings the remaining 6, and the footer then reports
        // no more data.
        for (int i = 0; i < 25; i++) {
            JsonObject o = order("SO201806010007").deepCopy();
            // The suffixes run from 10 to 34, so every added order number is distinct.
            o.addProperty("orderNo", "SO2018070100" + (10 + i));
            orders().add(o);
        }
        MainActivity main = main(1);
        ListView list = list(main, OrderFragment.class, 3, 20);
        TextView footer = list.findViewById(R.id.load_more_footer);
        assertEquals("点击加载更多", footer.getText().toString());
        click(footer);
        waitRows(list, 26);
        assertEquals("没有更多数据了", footer.getText().toString());
    }

    @Test
    public void detailShowsOrderAgreesReturnAndReportsChange() {
        MainActivity main = main(1);
        ListView list = list(main, OrderFragment.class, 2, 2);
        OrderDetailActivity detail = openDetail(main, list, 1);
        // The detail fields are read through the root of one known field, and that root is kept so
        // the same fields can be read again after updates.
        View top = detail.findViewById(R.id.order_tp_type).getRootView();
        assertEquals("订单类型：配送订单", text(top, R.id.order_tp_type));
        assertEquals("订单状态：申请退货", text(top, R.id.order_status));
        assertEquals("收货人：陈静 13900005555", text(top, R.id.delivery_name));
        assertEquals("订单金额：¥38.40", text(top, R.id.total_amount));
        assertEquals("实收金额：¥33.56", text(top, R.id.receivable));
        assertEquals("支付方式：支付宝", text(top, R.id.pay_way));
        assertEquals("退款原因：商品质量问题", text(top, R.id.refund_cause));
        assertEquals("具体原因：收到的苹果有磕碰", text(top, R.id.concrete_cause));
        // A return request shows the countdown layout along with its remaining-time caption.
        assertEquals(View.VISIBLE, top.findViewById(R.id.count_down_layout).getVisibility());
        assertEquals("退货处理剩余时间", text(top, R.id.order_info));
        ListView items = detail.findViewById(R.id.delivery_order_detail_list);
        assertEquals("红富士苹果", text(rows(items).getView(0, null, items), R.id.product_name));
        // order_status2 agrees to the return: status 10 is stored, the status line changes and the
        // button hides. Back then leaves RESULT_OK as the detail's result.
        click(top.findViewById(R.id.order_status2));
        waitStatus("SO201806010005", 10);
        waitFor(() -> "订单状态：退货中".equals(text(top, R.id.order_status)));
        assertEquals(View.GONE, top.findViewById(R.id.order_status2).getVisibility());
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Lets the countdown run for seconds and returns its seconds field. */
    private String secondsAfter(View top, int seconds) {
        // Advancing the main looper's clock runs the countdown's timed steps. Zero seconds only
        // runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return text(top, R.id.second_value);
    }

    @Test
    public void detailCountdownStopsWithItsOrderAndItsScreen() {
        MainActivity main = main(1);
        ListView list = list(main, OrderFragment.class, 2, 2);
        OrderDetailActivity detail = openDetail(main, list, 1);
        View top = detail.findViewById(R.id.order_tp_type).getRootView();
        click(top.findViewById(R.id.order_status2));
        waitFor(() -> "订单状态：退货中".equals(text(top, R.id.order_status)));
        // Once the return is agreed, the countdown layout is GONE, and its seconds field must stay
        // the same over two seconds.
        assertEquals(View.GONE, top.findViewById(R.id.count_down_layout).getVisibility());
        String left = secondsAfter(top, 0);
        assertEquals(left, secondsAfter(top, 2));
        // A second detail is opened for row 0. Its countdown is running, so the seconds field
        // differs after two seconds.
        OrderDetailActivity refund = openDetail(main, list, 0);
        View refundTop = refund.findViewById(R.id.order_tp_type).getRootView();
        String running = secondsAfter(refundTop, 0);
        assertTrue(!running.equals(secondsAfter(refundTop, 2)));
        // This screen is the last controller in screens, and destroying it must stop its
        // countdown, so the field then stays fixed.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        left = secondsAfter(refundTop, 0);
        assertEquals(left, secondsAfter(refundTop, 2));
    }

    @Test
    public void detailRefusesRefundWithReason() {
        MainActivity main = main(1);
        ListView list = list(main, OrderFragment.class, 2, 2);
        OrderDetailActivity detail = openDetail(main, list, 0);
        View top = detail.findViewById(R.id.order_tp_type).getRootView();
        // Row 0 is a refund request. order_status1 refuses it with a reason, which is stored as
        // refuseReason along with status 21.
        assertEquals("拒绝退款", text(top, R.id.order_status1));
        click(top.findViewById(R.id.order_status1));
        refuseWith("已超出退款期限");
        waitStatus("SO201806010006", 21);
        assertEquals("已超出退款期限", order("SO201806010006").get("refuseReason").getAsString());
        waitFor(() -> "订单状态：已拒绝退款".equals(text(top, R.id.order_status)));
    }

    @Test
    public void toStoreDetailCallsCustomerHelpsAndRefreshes() {
        MainActivity main = main(2);
        ListView list = list(main, ToStoreFragment.class, 0, 2);
        OrderDetailActivity detail = openDetail(main, list, 0);
        View top = detail.findViewById(R.id.order_tp_type).getRootView();
        // On a to-store detail the confirm button shows. call_user dials the customer as a tel
        // URI, and the two help icons show their explanations as toasts.
        assertEquals("订单类型：到店订单", text(top, R.id.order_tp_type));
        assertEquals(View.VISIBLE, top.findViewById(R.id.confirm_consumption).getVisibility());
        click(top.findViewById(R.id.call_user));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900009999", dial.getDataString());
        click(top.findViewById(R.id.app_take_ask));
        assertEquals("平台扣款：即在示例优选平台开店的每笔订单扣款", ShadowToast.getTextOfLatestToast());
        click(top.findViewById(R.id.seller_return_ask));
        assertEquals("商家补贴：即您在发布商品时填写的商家返现比例和金额", ShadowToast.getTextOfLatestToast());
        // The stored order is moved to status 14 directly. A pull refresh must then show the
        // consumed status and make the confirm button INVISIBLE, not GONE.
        order("SO201806020001").addProperty("orderStatus", 14);
        detail.onRefreshBegin(null);
        waitFor(() -> "订单状态：已消费".equals(text(top, R.id.order_status)));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.confirm_consumption).getVisibility());
    }

    @Test
    public void typedSaleCodeCompletesOrderOnce() {
        MainActivity main = main(2);
        ListView list = list(main, ToStoreFragment.class, 0, 2);
        OrderDetailActivity detail = openDetail(main, list, 0);
        View top = detail.findViewById(R.id.order_tp_type).getRootView();
        // The confirm button opens a dialog offering to type or to scan, and payment_code_layout
        // starts the code entry screen.
        click(top.findViewById(R.id.confirm_consumption));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.payment_code_layout));
        ReceiptCodeActivity entry = open(ReceiptCodeActivity.class, shadowOf(detail).getNextStartedActivity());
        EditText code = entry.findViewById(R.id.receipt_code_et);
        // An 11-digit code is refused with a toast and starts nothing. The 12-digit code is
        // accepted and starts OrderCompleteActivity.
        code.setText("10000000000");
        shadowOf(entry).clickMenuItem(R.id.action_complete);
        assertEquals("请验证劵码后重试", ShadowToast.getTextOfLatestToast());
        code.setText("100000000001");
        shadowOf(entry).clickMenuItem(R.id.action_complete);
        Intent next = shadowOf(entry).getNextStartedActivity();
        // The complete screen looks the code up, and it shows the order block only once the reply
        // has arrived.
        OrderCompleteActivity complete = open(OrderCompleteActivity.class, next);
        waitFor(() -> complete.findViewById(R.id.order_info_layout).getVisibility() == View.VISIBLE);
        assertEquals("订单编号：SO201806020001", text(complete, R.id.order_number));
        assertEquals("商品名称：阳光玫瑰葡萄", text(complete, R.id.delivery_product));
        // Completing shows a toast, finishes the screen and stores status 14. It also updates the
        // open detail and removes the row from to-store tab 0, so one row remains.
        click(complete.findViewById(R.id.complete_btn));
        waitToast("订单完成");
        assertTrue(complete.isFinishing());
        waitStatus("SO201806020001", 14);
        waitFor(() -> "订单状态：已消费".equals(text(top, R.id.order_status)));
        waitRows(list, 1);
        // Opening the same intent again shows the used-code message and keeps the order block
        // GONE, so a code completes an order only once.
        OrderCompleteActivity again = open(OrderCompleteActivity.class, next);
        waitFor(() -> "该券码已使用".equals(text(again, R.id.scan_result)));
        assertEquals(View.GONE, again.findViewById(R.id.order_info_layout).getVisibility());
    }

    /** Scans code with the scanner stand-in from a to-store row and returns what opens next. */
    private Intent scan(MainActivity main, ListView list, String code) {
        // Row 0's confirm button opens the same dialog, and scan_layout starts CaptureActivity for
        // a result.
        click(rows(list).getView(0, null, list).findViewById(R.id.confirm_consumption));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.scan_layout));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), name(scan));
        // CaptureActivity.nextCode sets the code the capture screen returns. Its result intent is
        // then handed back to the main screen with RESULT_OK.
        CaptureActivity.nextCode = code;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // Returns whatever the main screen starts in reaction to that result.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scannedSaleCodeRoutesAndUnknownCodeIsRefused() {
        MainActivity main = main(2);
        ListView list = list(main, ToStoreFragment.class, 0, 2);
        // A web address opens WebViewActivity, and a numeric code opens OrderCompleteActivity,
        // which shows its not-found message for an unknown code.
        assertEquals(WebViewActivity.class.getName(), name(scan(main, list, "https://shop.example/x")));
        Intent next = scan(main, list, "999999999999");
        assertEquals(OrderCompleteActivity.class.getName(), name(next));
        OrderCompleteActivity complete = open(OrderCompleteActivity.class, next);
        waitFor(() -> "券码不存在".equals(text(complete, R.id.scan_result)));
    }

    @Test
    public void cashierShowsSellerQrSavesItAndTogglesVoice() throws Exception {
        login();
        ShouYinTaiActivity cashier = open(ShouYinTaiActivity.class, new Intent());
        // The QR bitmap is read back from the ImageView, turned into luminance data and decoded
        // with ZXing. Its text must equal the seller payload.
        Bitmap qr = ((BitmapDrawable) ((ImageView) cashier.findViewById(R.id.erweima)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals("mhssh:1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // A fake gallery cursor with one DATA row, plus an output stream registered for the first
        // external image URI, let the save run. The written bytes and the toast show that it
        // finished.
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        gallery.setResults(new Object[][]{{"/sdcard/Pictures/qr.jpg"}});
        shadowOf(cashier.getContentResolver()).setCursor(gallery);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(cashier.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        click(cashier.findViewById(R.id.down));
        assertTrue(saved.size() > 0);
        assertEquals("图片已保存到系统相册！", ShadowToast.getTextOfLatestToast());
        // The settings menu item opens the voice screen. Toggling its switch shows a toast and
        // writes false under SHOUYINSHENGYIN, which is read here with true as the default.
        shadowOf(cashier).clickMenuItem(R.id.action_setting);
        Intent setting = shadowOf(cashier).getNextStartedActivity();
        ShouYinTaiSettingActivity voice = open(ShouYinTaiSettingActivity.class, setting);
        click(voice.findViewById(R.id.voice_switch));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(false, PrefsUtils.getValue(voice, "SHOUYINSHENGYIN", true));
    }

    private MainActivity home() {
        MainActivity main = main(0);
        // The home tab counts as loaded once the browser count shows 1268.
        waitFor(() -> "1268".equals(text(main, R.id.browser_num)));
        return main;
    }

    private String homeBadge(MainActivity main) {
        GridView grid = main.findViewById(R.id.grid_view);
        // The badge is reached through the parent of the third grid cell's image, and it is that
        // parent's second child.
        ViewGroup cell = (ViewGroup) grid.getChildAt(2).findViewById(R.id.home_center_menu_img).getParent();
        TextView badge = (TextView) cell.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void homeShowsCountsBadgeAndOrdersAndRefreshes() {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        // Home shows an order count of 4, a badge of 6 on the third shortcut, and six order rows.
        // The first row's order time is today's date plus a fixed time of day.
        assertEquals("4", text(root, R.id.order_num));
        assertEquals("6", homeBadge(main));
        ListView list = main.findViewById(R.id.order_list);
        assertEquals(6, rows(list).getCount());
        assertEquals("下单时间：" + LocalDate.now() + " 10:05:00", text(rows(list).getView(0, null, list), R.id.start_order_time));
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_info_layout).getVisibility());
        // Every stored order is set to status 13. After a refresh, home must show no rows and no
        // badge, with the no-order layout in place of the order block.
        for (JsonObject o : orders()) o.addProperty("orderStatus", 13);
        fragment(main, HomeFragment.class).onRefreshBegin(null);
        waitFor(() -> rows(list).getCount() == 0);
        assertEquals("", homeBadge(main));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_order_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.order_info_layout).getVisibility());
    }

    @Test
    public void homeBannersTurnAndOpenTheirPage() {
        MainActivity main = home();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner pager is the first child of convenientBanner, and both of its pages must be
        // loaded before it is timed. After three seconds it has turned to page 1.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        // Page 0 opens its help page in WebViewActivity, while page 1 starts nothing.
        click(pager.getChildAt(0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), name(page));
        assertEquals("https://help.example/view/apphelp/OpenShop.html", page.getStringExtra("result"));
        click(pager.getChildAt(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeShortcutsOpenCashierMessagesOrdersAndProducts() {
        MainActivity main = home();
        GridView grid = main.findViewById(R.id.grid_view);
        // Shortcut targets are listed by grid position. The null at index 2 marks the cell that
        // switches MainActivity to the orders tab instead of starting a screen, which is checked
        // after the loop.
        Class<?>[] targets = {ShouYinTaiActivity.class, MessgeActivity.class, null, ProductManagementActivity.class};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            if (targets[i] != null) assertEquals(targets[i].getName(), next(main));
        }
        assertEquals(1, main.mTabLayout.getCurrentTab());
        // Idling runs the pending fragment work, so the orders fragment is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, OrderFragment.class).isVisible());
    }

    @Test
    public void homeOrderRowOpensDetailOrToastsFailure() {
        MainActivity main = home();
        ListView list = main.findViewById(R.id.order_list);
        // Row 1 opens the detail with the order's data in orderDetailInfo. The order behind row 2
        // is then removed from the server, so tapping that row gives a not-found toast.
        list.performItemClick(null, 1, 1);
        Intent detail = waitForStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), name(detail));
        assertTrue(detail.getStringExtra("orderDetailInfo").contains("SO201806010002"));
        orders().remove(order("SO201806010001"));
        list.performItemClick(null, 2, 2);
        waitToast("订单不存在");
    }

    /** The status dialog HomeFragment shows on resume with this shop status. */
    private Dialog gate(ActivityController<?> c, String status) {
        // Sets the shop status directly and cycles pause and resume, which makes HomeFragment show
        // its status dialog. The helper then waits until a support AlertDialog is showing.
        MyApplication.certificationStatus = status;
        c.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void certificationGateByShopStatus() {
        MainActivity main = home();
        // The last controller is the MainActivity that home() opened.
        ActivityController<?> c = screens.get(screens.size() - 1);
        // No status dialog may be showing before the status is changed.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        // Status 0 offers to open a shop, and its positive button starts OpenShopProcessActivity.
        Dialog open = gate(c, "0");
        assertEquals("立即开店", text(open.getWindow().getDecorView(), android.R.id.message));
        click(open.findViewById(android.R.id.button1));
        assertEquals(OpenShopProcessActivity.class.getName(), next(main));
        // Status 2 means under review: the dialog has no positive button and cannot be cancelled,
        // so the test dismisses it itself.
        Dialog review = gate(c, "2");
        assertEquals("审核中", text(review.getWindow().getDecorView(), android.R.id.message));
        assertEquals(View.GONE, review.findViewById(android.R.id.button1).getVisibility());
        assertTrue(!shadowOf(review).isCancelable());
        review.dismiss();
        // For status 3, the server's shop record is copied from the seed with refuseContent added,
        // and the dialog shows that reason after a prefix and a newline. Its negative button goes
        // back to LoginActivity and finishes MainActivity.
        JsonObject shop = server.seed.getAsJsonObject("shop").getAsJsonObject("shops").getAsJsonObject(PHONE).deepCopy();
        shop.addProperty("refuseContent", "营业执照不清晰");
        server.accounts.get(PHONE).extra.put("shop", shop);
        Dialog failed = gate(c, "3");
        assertEquals("失败原因：\n营业执照不清晰", text(failed.getWindow().getDecorView(), android.R.id.message));
        click(failed.findViewById(android.R.id.button2));
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }
}
