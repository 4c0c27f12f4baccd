/*
 * Robolectric tests that drive the merchant app's promotion hub, invite QR codes and share
 * targets, fans list, earnings list and feedback screens against the test server held in the
 * inherited server field. Each test logs in, starts a real activity, and then checks views,
 * started intents, toasts, popups and the static ShareAction.lastShare. Some tests also call the
 * server directly through call and upload, to seed records or to read back what a screen
 * submitted. Tests that edit server.seed or account data must do so before the screen loads,
 * because activities read that state on their first request. List paging is driven by faking a
 * finished scroll, and pull-to-refresh by autoRefresh with its animations set to zero.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldario.merchant.activity.BaseActivity;
import com.jaldario.merchant.activity.FeedbackActivity;
import com.jaldario.merchant.activity.FeedbackDetailActivity;
import com.jaldario.merchant.activity.FeedbackRecordActivity;
import com.jaldario.merchant.activity.GeneralizeDetailActivity;
import com.jaldario.merchant.activity.GeneralizeTypeActivity;
import com.jaldario.merchant.activity.MyAchievementActivity;
import com.jaldario.merchant.activity.UserFeedbackActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.entity.ChatEntity;
import com.jaldario.merchant.entity.GeneralizeDetailEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.view.HeaderGridView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.WalletRoutes;


public class PromoTest extends ServerTestBase {

    /**
     * Sends one request through ApiClient and blocks until its callback fires. The one-element
     * array is a mutable holder the lambda can write, and waitFor polls until it is filled. The
     * result is returned whether or not it succeeded.
     */
    private ApiClient.Result call(String path, Map<String, ?> params) {
        ApiClient.Result[] r = new ApiClient.Result[1];
        // The callback may run on another thread or a later looper turn, so r[0] is null right
        // after this line.
        ApiClient.request(null, path, 1, params, res -> r[0] = res);
        waitFor(() -> r[0] != null);
        return r[0];
    }

    /** Posts count feedback messages through the form route, numbered from 0. */
    private void postFeedback(int count) {
        // Message i reads as the i-th message, so after posting 10 the newest one is number 9,
        // which is what the history tests expect at the top.
        for (int i = 0; i < count; i++) {
            Map<String, String> p = new HashMap<>();
            p.put("type", "2");
            p.put("fContent", "第" + i + "条反馈内容，请尽快处理");
            // A failed insert stops the test here rather than leaving a miscounted page for a
            // later assertion.
            assertTrue(call("/usGetInsertUsFeedback/1.0/", p).success);
        }
    }

    /** Uploads a file as the feedback form does and returns its URL on the server. */
    private String upload(File file) {
        // The field names and dir value match what the feedback form posts, so the server stores
        // the file where feedback images live.
        Map<String, Object> up = new HashMap<>();
        up.put("files", file);
        up.put("dir", "user");
        ApiClient.Result[] r = new ApiClient.Result[1];
        ApiClient.postForm(null, "/uploadFile", up, res -> r[0] = res);
        waitFor(() -> r[0] != null);
        // The response body itself is used as the file's URL; no JSON parsing is done.
        return r[0].body;
    }

    /** Opens the feedback history and taps its newest record. */
    private FeedbackDetailActivity openNewestFeedback() {
        FeedbackRecordActivity records = start(FeedbackRecordActivity.class, new Intent());
        ListView list = records.findViewById(R.id.feedback_record_list);
        // The adapter is set only once the first page has arrived; clicking earlier would hit an
        // empty list.
        waitFor(() -> list.getAdapter() != null);
        // Position 0 is the newest record because the history lists newest first.
        list.performItemClick(null, 0, 0);
        // Runs the detail screen with the exact intent the list produced, so the extras the list
        // passes are what the detail screen reads.
        return start(FeedbackDetailActivity.class, shadowOf(records).getNextStartedActivity());
    }

    private JsonObject promoSeed(String key) {
        // Returns a live object inside the server's seed, not a copy, so removing keys from it
        // changes what later requests see.
        return server.seed.getAsJsonObject("promo").getAsJsonObject(key);
    }

    private File png(String name, int color) throws IOException {
        // The file goes in the app cache directory, and an existing file with the same name is
        // overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small solid bitmap is enough: tests tell images apart by reading a single pixel's
        // colour.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument is ignored and the decoded colour matches
            // the colour written.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static int httpStatus(String url) throws IOException {
        // Only the status code is read; 200 shows the uploaded file is actually served at that
        // URL.
        return ((java.net.HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The share grid of the given tab, laid out. */
    private HeaderGridView shareGrid(GeneralizeTypeActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.generalize_pager);
        // Passing false skips the smooth scroll, so the page is current at once, with no animation
        // frames to run.
        pager.setCurrentItem(tab, false);
        // Drains pending main-looper work so the selected page is created and laid out before its
        // child is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the pager's child order matching the tab index for the two pages it holds.
        HeaderGridView grid = (HeaderGridView) ((ViewGroup) pager.getChildAt(tab)).findViewById(R.id.social_share_list);
        // The grid reports 4 columns only after layout, so this marks the moment its header and
        // cells are ready to be clicked.
        waitFor(() -> grid.getNumColumns() == 4);
        return grid;
    }

    private static String decodeQr(ImageView view) throws Exception {
        // The QR image must be a BitmapDrawable; any other drawable makes this cast fail.
        Bitmap bm = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        // Copies the ARGB pixels row by row (stride equals width) into one array, the form
        // RGBLuminanceSource takes.
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // HybridBinarizer turns luminance into black and white, and QRCodeReader throws if no code
        // is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
    }

    @Test
    public void promotionHubShowsTwoTabsAndOpensFansAndHelp() {
        login(PHONE);
        GeneralizeTypeActivity a = start(GeneralizeTypeActivity.class, new Intent());
        // Reads the title from the decor view because the title bar sits outside the activity's
        // content view.
        assertEquals("我要推广", text(a.getWindow().getDecorView(), R.id.title_tv));
        // The tab strip's first child is the container that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.generalize_tabStrip)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("会员代言", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("商家开户", ((TextView) tabs.getChildAt(1)).getText().toString());
        shadowOf(a).clickMenuItem(R.id.action_fans);
        // The fans menu item opens the achievements screen; only the target class is checked.
        assertEquals(MyAchievementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_add);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page given to the web view depends on the current tab; this is the one for tab
        // 0.
        assertEquals("https://help.example/view/apphelp/generalize.html", help.getStringExtra("result"));
        // Tapping the second tab moves the pager to page 1 at once, as the next assertion shows.
        click(tabs.getChildAt(1));
        ViewPager pager = a.findViewById(R.id.generalize_pager);
        assertEquals(1, pager.getCurrentItem());
        // The next frames of the page scroll: the help link follows the page scrolled to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finishes the pager's scroll so it settles on page 1, after which the help item must open
        // the tab 1 page.
        pager.computeScroll();
        shadowOf(a).clickMenuItem(R.id.action_add);
        assertEquals("https://help.example/view/apphelp/generalize_F.html", shadowOf(a).getNextStartedActivity().getStringExtra("result"));
    }

    @Test
    public void memberInviteShowsQrCodeAndSharesToFourTargets() throws Exception {
        login(PHONE);
        GeneralizeTypeActivity a = start(GeneralizeTypeActivity.class, new Intent());
        HeaderGridView grid = shareGrid(a, 0);
        // The same URL must come out of both the QR code and the share link; the test keeps it in
        // one variable.
        String url = "https://center.shopping-app.example/user/user.html?uid=886001&mobile=138****8000";
        assertEquals(url, decodeQr(grid.findViewById(R.id.qrcode_img)));
        // The invite code shown equals the uid in the URL.
        assertEquals("886001", text(grid, R.id.invite_code));
        Spanned hint = (Spanned) ((TextView) grid.findViewById(R.id.text_register)).getText();
        // The text comes from the string resource unchanged; only a span is added.
        assertEquals(a.getString(R.string.scan_install_mer), hint.toString());
        ForegroundColorSpan[] red = hint.getSpans(0, hint.length(), ForegroundColorSpan.class);
        // The red span starts three characters before the end, so exactly the last three
        // characters are coloured.
        assertEquals(hint.length() - 3, hint.getSpanStart(red[0]));
        // 8 cells: 4 header positions taken by the QR area, then 4 share targets.
        assertEquals(8, grid.getCount());
        // lastShare is a static field, so it is cleared here; otherwise a share from an earlier
        // test could make the null check pass or fail falsely.
        ShareAction.lastShare = null;
        // Header positions are clicked with id -1 and a null view; they must not share or crash.
        for (int header = 0; header < 4; header++) grid.performItemClick(null, header, -1);
        assertNull(ShareAction.lastShare);
        SHARE_MEDIA[] targets = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < 4; i++) {
            // Positions 4 to 7 are the share cells; their own views are passed so the click
            // handler sees a real cell. Cell i maps to targets[i] in the order QQ, QZONE, WEIXIN,
            // WEIXIN_CIRCLE.
            grid.performItemClick(grid.getAdapter().getView(4 + i, null, grid), 4 + i, i);
            assertEquals(targets[i], ShareAction.lastShare.platform);
        }
        // Title, text, image and link are the same for every target, so checking the last share
        // covers all four.
        assertEquals("衣食住行，帮你买单", ShareAction.lastShare.title);
        assertEquals("消费赠积分，购物不花钱！", ShareAction.lastShare.text);
        assertEquals("http://img.shopping-app.example/share/user.png", ShareAction.lastShare.media.url);
        assertEquals(url, ShareAction.lastShare.targetUrl);
    }

    @Test
    public void merchantInviteSharesBusinessPageAndHeaderCellTapDoesNotCrash() throws Exception {
        login(PHONE);
        GeneralizeTypeActivity a = start(GeneralizeTypeActivity.class, new Intent());
        HeaderGridView grid = shareGrid(a, 1);
        String url = "https://center.shopping-app.example/business/business.html?uid=886001&mobile=138****8000";
        assertEquals(url, decodeQr(grid.findViewById(R.id.qrcode_img)));
        ShareAction.lastShare = null;
        // Position 2 is still a header cell on this tab; clicking it must not share.
        grid.performItemClick(null, 2, -1);
        assertNull(ShareAction.lastShare);
        // Position 5 is the second share cell (5 minus 4 header cells gives index 1), which is
        // QZONE.
        grid.performItemClick(null, 5, 1);
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.lastShare.platform);
        // The merchant tab uses its own title and the business link, unlike the member tab.
        assertEquals("价值几十万的销售倍增宝典", ShareAction.lastShare.title);
        assertEquals(url, ShareAction.lastShare.targetUrl);
    }

    @Test
    public void fansShowCountsAndPagedDirectFans() {
        login(PHONE);
        MyAchievementActivity a = start(MyAchievementActivity.class, new Intent());
        ListView list = a.findViewById(R.id.achievement_listview);
        // 11 adapter positions show that the first page has loaded; the list was empty until then.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        assertEquals("我的粉丝", text(a.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("12", text(a.getWindow().getDecorView(), R.id.direct_achievement_number));
        assertEquals("12", text(a.getWindow().getDecorView(), R.id.indirect_achievement_number));
        // The total is the sum of the direct and indirect counts, 12 + 12 = 24.
        assertEquals("24", text(a.getWindow().getDecorView(), R.id.achievement_total_num));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13912340001", text(row, R.id.phone_number));
        // The id row is prefixed with "ID:", and a verified name with its own label.
        assertEquals("ID:710001", text(row, R.id.id_number));
        assertEquals("认证姓名:张伟", text(row, R.id.nick_name));
        // A fan with no verified name shows the unverified text instead of an empty label.
        assertEquals("未认证", text(list.getAdapter().getView(2, null, list), R.id.nick_name));
        // Tapping the footer loads the next page; 11 grows to 13, and the footer then reads that
        // there is no more data.
        click(a.findViewById(R.id.load_more_footer));
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("没有更多数据了", text(a.getWindow().getDecorView(), R.id.load_more_footer));
        click(a.findViewById(R.id.back));
        // The back button finishes the activity rather than starting another.
        assertTrue(a.isFinishing());
    }

    @Test
    public void referrerButtonOpensPopupWithReferrer() {
        login(PHONE);
        MyAchievementActivity a = start(MyAchievementActivity.class, new Intent());
        TextView recommend = a.findViewById(R.id.recommend);
        // The referrer button is shown only after the referrer request returns; clicking it
        // earlier would test the wrong state.
        waitFor(() -> recommend.getVisibility() == View.VISIBLE);
        click(recommend);
        // The popup is found through the application shadow, because the activity keeps no
        // reference to it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("林晓东", text(content, R.id.re_name));
        assertEquals("ID:520001", text(content, R.id.re_card));
        assertEquals("TELL:13700137000", text(content, R.id.re_phone));
    }

    @Test
    public void merchantWithoutReferrerGetsToast() {
        // Removing the referrer entry before login makes the referrer request come back with none
        // for this account.
        promoSeed("referrers").remove("1001");
        login(PHONE);
        MyAchievementActivity a = start(MyAchievementActivity.class, new Intent());
        ListView list = a.findViewById(R.id.achievement_listview);
        waitFor(() -> list.getAdapter() != null);
        TextView recommend = a.findViewById(R.id.recommend);
        // The button stays hidden, yet a click still reaches its handler, which shows a toast
        // instead of the popup.
        assertEquals(View.GONE, recommend.getVisibility());
        click(recommend);
        assertEquals("您没有推荐人!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackTextRulesAndCounter() {
        login(PHONE);
        FeedbackActivity a = start(FeedbackActivity.class, new Intent());
        EditText content = a.findViewById(R.id.user_feedback_content);
        View submit = a.findViewById(R.id.user_feedback_submit);
        // Each rule is checked in turn: empty, too short, then emoji. Each input passes the
        // earlier checks so the toast comes from the next rule.
        click(submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        content.setText("太慢了");
        click(submit);
        // Three characters are below the 10-character minimum.
        assertEquals("反馈内容需大于等于10个字符", ShadowToast.getTextOfLatestToast());
        // Nine characters plus two surrogate pairs give a length of 13, which passes the length
        // rule, so only the emoji rule can reject it.
        content.setText("配送很快，非常满意\uD83D\uDE00\uD83D\uDE00");
        click(submit);
        assertEquals("反馈内容不能包含表情", ShadowToast.getTextOfLatestToast());
        // Builds 250 characters by turning the nul chars of a fresh array into one repeated
        // character.
        content.setText(new String(new char[250]).replace('\0', '好'));
        // The field caps input at 200, so the extra 50 are dropped, and the counter shows the
        // capped length against the limit.
        assertEquals(200, content.length());
        assertEquals("200/200", text(a.getWindow().getDecorView(), R.id.user_feedback_length));
    }

    @Test
    public void feedbackWithPhotoIsUploadedAndSubmitted() throws Exception {
        login(PHONE);
        FeedbackActivity a = start(FeedbackActivity.class, new Intent());
        // The toolbar's submit item opens the feedback history, not the form's submit.
        shadowOf(a).clickMenuItem(R.id.action_submit);
        assertEquals(FeedbackRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.user_feedback_photo1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the gallery closes the chooser popup and fires an ACTION_PICK intent.
        click(popup.getContentView().findViewById(R.id.gallery));
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a file URI to a real PNG so the screen can decode it into the first slot.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png", 0xFF3366CC))));
        View photo2 = a.findViewById(R.id.user_feedback_photo2);
        // The second slot appears once the first one holds a photo; waiting on it marks the end of
        // the async decode.
        waitFor(() -> photo2.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) a.findViewById(R.id.user_feedback_photo1)).getDrawable());
        ((EditText) a.findViewById(R.id.user_feedback_content)).setText("希望增加夜间配送时段");
        click(a.findViewById(R.id.user_feedback_submit));
        // A success toast, a jump to the history and a finished activity together mean the upload
        // and the insert both completed.
        assertEquals("提交成功！", waitForToast());
        assertEquals(FeedbackRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        Map<String, String> p = new HashMap<>();
        p.put("type", "1");
        p.put("pageNum", "1");
        p.put("pageSize", "20");
        // Type 1 with page parameters reads the list back, newest first, so element 0 is the
        // feedback just sent.
        JsonObject newest = com.google.gson.JsonParser.parseString(call("/usGetInsertUsFeedback/1.0/", p).body).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("希望增加夜间配送时段", newest.get("fContent").getAsString());
        // The stored image URL must resolve on the server; no img2 key exists because only one
        // photo was picked.
        assertEquals(200, httpStatus(newest.get("img1").getAsString()));
        assertFalse(newest.has("img2"));
    }

    @Test
    public void feedbackHistoryPagesRefreshesAndOpensDetail() {
        login(PHONE);
        postFeedback(10);
        FeedbackRecordActivity a = start(FeedbackRecordActivity.class, new Intent());
        ListView list = a.findViewById(R.id.feedback_record_list);
        // 20 rows is one full first page, which holds more than the 10 just posted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("第9条反馈内容，请尽快处理", text(list.getAdapter().getView(0, null, list), R.id.feedback_list_content));
        // Selecting the last row and then faking a touch scroll that ends idle is what makes the
        // list ask for the next page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 1));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 0));
        // One more row means the server held 21 messages in all, so page 2 carries a single older
        // seeded message.
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("配送范围能否扩大到周边小区，谢谢。", text(list.getAdapter().getView(20, null, list), R.id.feedback_list_content));
        Map<String, String> p = new HashMap<>();
        p.put("type", "2");
        p.put("fContent", "刷新之后应当看到这一条");
        // Inserted after the list has loaded, so only a refresh can show it.
        call("/usGetInsertUsFeedback/1.0/", p);
        // The pull, with no scroll animation: the paused looper would replay it without end.
        PtrFrameLayout ptr = a.findViewById(R.id.ptrFrameLayout);
        // With zero close durations the header snaps shut, so no animation frames stay queued on
        // the paused looper.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        // A refresh drops back to one page of 20 with the new message on top, instead of appending
        // to the 21 rows.
        waitFor(() -> list.getAdapter().getCount() == 20
                && "刷新之后应当看到这一条".equals(text(list.getAdapter().getView(0, null, list), R.id.feedback_list_content)));
        // Tapping a record starts the detail screen; only its class is checked.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void feedbackHistoryShowsEmptyImage() {
        // With this account's feedback removed from the seed, the history loads an empty list and
        // shows the empty image.
        promoSeed("feedback").remove("1001");
        login(PHONE);
        FeedbackRecordActivity a = start(FeedbackRecordActivity.class, new Intent());
        ListView list = a.findViewById(R.id.feedback_record_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_image).getVisibility());
    }

    @Test
    public void feedbackDetailShowsThumbnailsAndFullScreenPager() throws Exception {
        login(PHONE);
        // One upload serves both image fields, since only the count and order of photos matter
        // here.
        String url = upload(png("a.png", 0xFF00AA00));
        Map<String, String> p = new HashMap<>();
        p.put("type", "2");
        p.put("fContent", "附上两张截图，请查看");
        p.put("img1", url);
        p.put("img2", url);
        call("/usGetInsertUsFeedback/1.0/", p);
        FeedbackDetailActivity a = openNewestFeedback();
        View root = a.getWindow().getDecorView();
        assertEquals("附上两张截图，请查看", text(root, R.id.feedback_detail_content));
        // The time label is filled, but its exact text depends on the clock, so only non-empty is
        // checked.
        assertFalse(text(root, R.id.feedback_detail_time).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.feedback_detail_photo2).getVisibility());
        // Two images give two visible thumbnails; the third slot stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.feedback_detail_photo3).getVisibility());
        ViewPager pager = a.findViewById(R.id.view_pager);
        click(a.findViewById(R.id.feedback_detail_photo2));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second thumbnail opens the full-screen pager on page index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
        // The last child is tapped as a page; a tap on a page closes the pager.
        click(pager.getChildAt(pager.getChildCount() - 1));
        assertEquals(View.GONE, pager.getVisibility());
        click(a.findViewById(R.id.feedback_detail_photo1));
        // With the pager open, back closes the pager and keeps the activity open.
        a.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void feedbackDetailWithoutFirstPhotoOpensTheTappedOne() throws Exception {
        login(PHONE);
        String[] urls = new String[2];
        int[] colors = {0xFF00AA00, 0xFFCC3300};
        for (int i = 0; i < 2; i++) {
            urls[i] = upload(png("p" + i + ".png", colors[i]));
        }
        Map<String, String> p = new HashMap<>();
        p.put("type", "2");
        p.put("fContent", "第一张没有，后两张请查看");
        // An empty img1 leaves the first slot hidden, so the two images shown must be taken from
        // slots 2 and 3.
        p.put("img1", "");
        p.put("img2", urls[0]);
        p.put("img3", urls[1]);
        call("/usGetInsertUsFeedback/1.0/", p);
        FeedbackDetailActivity a = openNewestFeedback();
        assertEquals(View.GONE, a.findViewById(R.id.feedback_detail_photo1).getVisibility());
        ViewPager pager = a.findViewById(R.id.view_pager);
        for (int slot = 0; slot < 2; slot++) {
            // Thumbnails 2 and 3 must open pages 0 and 1, so the page index follows the images
            // shown, not the slot number.
            click(a.findViewById(slot == 0 ? R.id.feedback_detail_photo2 : R.id.feedback_detail_photo3));
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(slot, pager.getCurrentItem());
            // Copied into a local so the lambda below can capture it.
            int color = colors[slot];
            waitFor(() -> {
                for (int c = 0; c < pager.getChildCount(); c++) {
                    View page = pager.getChildAt(c);
                    // Pager children are not ordered by page, so each child's LayoutParams
                    // position field is read by reflection to find the one showing the current
                    // page.
                    if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                        Drawable d = ((ImageView) page).getDrawable();
                        // Pixel (1,1) carries the uploaded solid colour, which shows the page
                        // holds the tapped image and not the other one.
                        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(1, 1) == color;
                    }
                }
                return false;
            });
            // Closes the pager so the next loop pass starts from the thumbnails.
            a.onBackPressed();
        }
    }

    @Test
    public void feedbackHistoryFailedRefreshKeepsPagesAndEmptyRefreshClears() {
        login(PHONE);
        // 30 posted plus the seeded messages give 41 in all: pages of 20 load 20, then 40, then
        // 41.
        postFeedback(30);
        FeedbackRecordActivity a = start(FeedbackRecordActivity.class, new Intent());
        ListView list = a.findViewById(R.id.feedback_record_list);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 20);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 40);
        PtrFrameLayout ptr = a.findViewById(R.id.ptrFrameLayout);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // A zero minimum loading time lets the refresh end as soon as its request returns.
        ptr.setLoadingMinTime(0);
        // Logging out on the server makes the next refresh fail with the login toast.
        call("/usOutLogin/1.0/", new HashMap<String, String>());
        // Clears older toasts so waitForToast reports the one from this refresh.
        ShadowToast.reset();
        ptr.autoRefresh(true, 0);
        assertEquals("请先登录", waitForToast());
        login(PHONE);
        scrollToEnd(list);
        // After logging in again, the next scroll loads page 3, giving 41. This shows the failed
        // refresh kept the 40 rows and the page counter rather than starting over.
        waitFor(() -> list.getCount() > 40);
        assertEquals(41, list.getCount());
        assertEquals("配送范围能否扩大到周边小区，谢谢。", text(list.getAdapter().getView(40, null, list), R.id.feedback_list_content));

        ((List<?>) server.accounts.get(PHONE).extra.get("feedback")).clear();
        ptr.autoRefresh(true, 0);
        // A successful empty refresh clears the list and shows the empty image.
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_image).getVisibility());
    }

    private void scrollToEnd(ListView list) {
        // Selecting the last row puts the list at its end, where a finished scroll asks for the
        // next page.
        list.setSelection(list.getCount() - 1);
        // Lays out the new selection before the scroll state is reported.
        shadowOf(Looper.getMainLooper()).idle();
        // States 1 and 0 are touch scroll and idle. Reporting them through the AbsListView method
        // calls the scroll listener as a real drag would.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 1));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 0));
    }

    @Test
    public void promotionEarningsPullToRefreshAndLoadMoreAfterFailedRefresh() {
        login(PHONE);
        GeneralizeDetailActivity a = start(GeneralizeDetailActivity.class, new Intent());
        ListView list = a.findViewById(R.id.generalize_detail_list);
        // One row is the seeded earning for this account, counted without the footer.
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        String today = InputUtils.dateFormat.format(new Date());
        // Adds 15 records for today straight to the account's spread list, so the server holds 16.
        for (int i = 0; i < 15; i++) {
            WalletRoutes.of(server.accounts.get(PHONE)).spread.add(JsonParser.parseString("{\"order_no\":\"T" + i
                    + "\",\"uname\":\"王芳\",\"order_time\":\"" + today + " 09:00:00\",\"status\":\"1\",\"end_time\":\"" + today
                    + " 09:00:00\",\"amount\":\"1.00\"}").getAsJsonObject());
        }
        PtrFrameLayout ptr = a.findViewById(R.id.ptrFrameLayout);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        ptr.autoRefresh(true, 0);
        // The refresh shows one page of 10 of the 16 records.
        waitFor(() -> rows(list) == 10);
        // The session ends: the next pull fails and keeps the rows; after a new login, load-more goes on.
        call("/usOutLogin/1.0/", new HashMap<String, String>());
        ShadowToast.reset();
        ptr.autoRefresh(true, 0);
        assertEquals("请先登录", waitForToast());
        // The failed pull leaves the 10 rows in place.
        assertEquals(10, rows(list));
        login(PHONE);
        click(a.findViewById(R.id.load_more_footer));
        // The footer tap loads the remaining records after the new login.
        waitFor(() -> rows(list) > 10);
        Set<String> orders = new HashSet<>();
        // Collects order numbers to show load-more fetched the next page rather than repeating the
        // first.
        for (int i = 0; i < rows(list); i++) orders.add(((GeneralizeDetailEntity) list.getAdapter().getItem(i)).getOrder_no());
        assertEquals(16, rows(list));
        // 16 rows with 16 distinct order numbers means every record appears once: 10 from page 1
        // and 6 from page 2.
        assertEquals(16, orders.size());
    }

    private static int rows(ListView list) {
        // Footer views are counted by the adapter, so they are taken off to get data rows only.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void feedbackThreadLoadsPrependsOlderAndPostsTextAndImages() throws Exception {
        login(PHONE);
        UserFeedbackActivity a = start(UserFeedbackActivity.class, new Intent());
        ListView list = a.findViewById(R.id.listView);
        // Newest 10 feedbacks: 10 merchant rows and the replies of 4 of them (3 with replies are older).
        waitFor(() -> list.getAdapter().getCount() == 1 + 10 + 3);
        // The last item is the newest message; direction 2 marks a merchant message and direction
        // 1 a reply.
        ChatEntity newest = (ChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("积分规则说明不够清楚，谢谢。", newest.getContent());
        assertEquals(2, newest.getDirection());
        ChatEntity reply = (ChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 2);
        assertEquals(1, reply.getDirection());
        // Scrolling to the top and ending idle makes the thread load older messages above the
        // current ones.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 1));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, 0));
        // The header goes away once the older messages are in, leaving 10 + 3 + 2 = 15 items with
        // the oldest at index 0.
        waitFor(() -> list.getHeaderViewsCount() == 0);
        assertEquals(10 + 3 + 2, list.getAdapter().getCount());
        assertEquals("配送范围能否扩大到周边小区，谢谢。", ((ChatEntity) list.getAdapter().getItem(0)).getContent());

        ((EditText) a.findViewById(R.id.user_feedback_content)).setText("请增加夜间配送");
        click(a.findViewById(R.id.user_feedback_send));
        assertEquals("反馈提交成功", waitForToast());
        // A sent text is appended at the bottom of the thread after the success toast.
        assertEquals("请增加夜间配送", ((ChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent());

        click(a.findViewById(R.id.feed_image_click));
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The image button opens the image picker grid rather than the system gallery.
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = png("shot.png", 0xFFCC3300).getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        ShadowToast.reset();
        // Returns the picked ImageItem list under the key the screen reads; the screen then
        // uploads the file and posts it as a message.
        shadowOf(a).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals("反馈提交成功", waitForToast());
        ChatEntity image = (ChatEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // The new message's image URL must be served by the server.
        assertEquals(200, httpStatus(image.getImgs()));
    }

    @Test
    public void feedbackPhotoFromTheGalleryWithNoFilePathOrAGoneRowDoesNotCrash() {
        login(PHONE);
        FeedbackActivity a = start(FeedbackActivity.class, new Intent());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "cloud.jpg");
        // Inserts a gallery row with a display name only, then sets its DATA column to null, so
        // the row has no file path.
        Uri photo = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.putNull(MediaStore.Images.Media.DATA);
        a.getContentResolver().update(photo, values, null, null);
        for (int i = 0; i < 2; i++) {
            // The first pass uses the row with a null path; the second deletes the row, so the URI
            // no longer resolves.
            if (i == 1) a.getContentResolver().delete(photo, null, null);
            click(a.findViewById(R.id.user_feedback_photo1));
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gallery));
            // A device refuses the empty path with a toast; Robolectric's BitmapFactory decodes any path.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
            waitFor(this::repliesIn);
        }
        // Neither pick may finish or crash the form.
        assertFalse(a.isFinishing());
    }
}
