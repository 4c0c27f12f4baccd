/*
 * Drives the wallet, withdrawal, record, bank-card and region-picker screens under Robolectric
 * against the stub server from ServerTestBase. Each test logs in as PHONE, arranges server-side
 * state by mutating the WalletRoutes.Wallet from wallet(), and works the widgets directly through
 * setText and click. Replies arrive asynchronously, so checks on lists and toasts go through
 * waitFor or toastAfter instead of reading views at once. Screens a tap would open are read from
 * the shadow's started-activity queue, and their answers are fed back with receiveResult, so only
 * the screen under test actually runs.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.merchant.activity.AccountCheckingDetailActivity;
import com.jaldario.merchant.activity.AddBankCardActivity;
import com.jaldario.merchant.activity.BankCardActivity;
import com.jaldario.merchant.activity.BankNameActivity;
import com.jaldario.merchant.activity.BaseActivity;
import com.jaldario.merchant.activity.GeneralizeDetailActivity;
import com.jaldario.merchant.activity.PasswordManagerActivity;
import com.jaldario.merchant.activity.SelectCityActivity;
import com.jaldario.merchant.activity.TurnoverDetailActivity;
import com.jaldario.merchant.activity.WalletActivity;
import com.jaldario.merchant.activity.WalletRecordActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.activity.WithdrawApplyActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

import stubserver.WalletRoutes;

public class WalletTest extends ServerTestBase {

    /**
     * Fetches a raw reply body to pass as the "data" extra, the way the calling screen would. The
     * one-element array is a slot the callback lambda can write to; waitFor blocks until it is
     * filled, so a reply whose body is null never counts as arrived.
     */
    private String body(String path) {
        String[] out = {null};
        ApiClient.request(null, path, r -> out[0] = r.body);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * Returns the live stub state for PHONE's account: writing to it changes what later requests
     * see, and reading it shows what the app's requests changed.
     */
    private WalletRoutes.Wallet wallet() {
        return WalletRoutes.of(server.accounts.get(PHONE));
    }

    /**
     * setText fires the field's TextWatchers as typing does, so the screen's filters and clamps
     * act on the value, as in the 5000-to-1200 case.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Types the trade password into the six-digit popup and confirms it. */
    private void tradePassword(String pwd) {
        // Precondition: the popup must already be open. The first child of gpv_passwordType is the
        // EditText that takes the digits, and the same confirm id serves both withdrawal and card
        // deletion.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) ((ViewGroup) root.findViewById(R.id.gpv_passwordType)).getChildAt(0)).setText(pwd);
        click(root.findViewById(R.id.delete_bank_card_ok));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check successive
     * starts in order; if nothing was started it returns null and this throws.
     */
    private String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The last adapter position is the footer row; building its view and clicking it is what asks
     * for the next page.
     */
    private void loadMore(ListView list) {
        click(list.getAdapter().getView(list.getCount() - 1, null, list));
    }

    /**
     * The adapter count includes footer rows, so they are subtracted to count data rows only; an
     * empty page gives 0.
     */
    private int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void walletListsAccountsAndOpensItsScreens() {
        login(PHONE);
        // Marks the stub's transactions as unread before the screen loads.
        wallet().transNoRead = true;
        ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("data", body("/atsWalletDetailOrRental/1.0/"))).setup();
        WalletActivity w = c.get();
        ExpandableListView list = w.findViewById(R.id.wallet_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(6, adapter.getGroupCount());
        // Child (0,1) is the points account; its 87.50 is the stub's jfAmount, the same figure the
        // withdrawal tests start from.
        View account = adapter.getChildView(0, 1, false, null, list);
        assertEquals("可用积分(积分)", ((TextView) account.findViewById(R.id.child_text_name)).getText().toString());
        assertEquals("87.50", ((TextView) account.findViewById(R.id.child_text_value)).getText().toString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.chile_indicator).getVisibility());
        assertEquals(View.GONE, adapter.getGroupView(4, false, null, list).findViewById(R.id.group_indicator).getVisibility());
        assertEquals("6.00", ((TextView) adapter.getChildView(1, 0, false, null, list).findViewById(R.id.child_text_value)).getText().toString());

        // performItemClick takes flat positions, which count the children of expanded groups: with
        // group 0 open, positions 1 and 2 are its two children.
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        list.performItemClick(null, 1, 0);
        assertEquals(TurnoverDetailActivity.class.getName(), started(w));
        list.performItemClick(null, 2, 0);
        assertEquals(WalletRecordActivity.class.getName(), started(w));
        // Clicking position 3 opens group 1, whose child (1,0), the 6.00 row, then sits at flat
        // position 4.
        list.performItemClick(null, 3, 0);
        list.performItemClick(null, 4, 0);
        assertEquals(GeneralizeDetailActivity.class.getName(), started(w));
        list.performItemClick(null, 5, 0);
        assertEquals(AccountCheckingDetailActivity.class.getName(), started(w));
        list.performItemClick(null, 6, 0);
        // This entry is awaited with waitForStarted instead of read at once, because the start
        // follows a reply.
        Intent withdraw = waitForStarted(w);
        assertEquals(WithdrawApplyActivity.class.getName(), withdraw.getComponent().getClassName());
        // The forwarded data carries assetType 9.
        assertTrue(withdraw.getStringExtra("data").contains("\"assetType\":\"9\""));
        list.performItemClick(null, 7, 0);
        // Position 7 opens the record screen with type 1, the same extra used for withdrawal
        // records below.
        assertEquals(1, shadowOf(w).getNextStartedActivity().getIntExtra("type", 0));
        list.performItemClick(null, 8, 0);
        assertEquals(BankCardActivity.class.getName(), started(w));
        click(w.findViewById(R.id.wallet_help));
        assertTrue(shadowOf(w).getNextStartedActivity().getStringExtra("result").endsWith("/view/apphelp/wallet_S.html"));

        // Raising the stub balance and cycling through restart checks that the screen reloads on
        // return; waitFor covers the asynchronous reply.
        wallet().amount = new BigDecimal("34.56");
        c.pause().stop().restart().start().resume();
        waitFor(() -> "34.56".equals(((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.child_text_value)).getText().toString()));
    }

    /**
     * Opens the withdrawal form while logged in, with the account reply passed as data, as the
     * wallet screen does.
     */
    private WithdrawApplyActivity withdraw() {
        login(PHONE);
        return start(WithdrawApplyActivity.class, new Intent().putExtra("data", body("/atsGetAccountBySeller/1.0/")));
    }

    @Test
    public void withdrawalAsksTradePasswordAndLowersBalance() {
        WithdrawApplyActivity a = withdraw();
        assertEquals("中国工商银行", text(a, R.id.bank_name));
        // The points option is preselected; clicking the turnover layout moves the selection to
        // it.
        assertTrue(a.findViewById(R.id.jifen_over_radio).isSelected());
        click(a.findViewById(R.id.turnover_layout));
        assertTrue(a.findViewById(R.id.turnover_radio).isSelected());
        // 200 is a multiple of 100 and within the balance, so next is enabled.
        type(a, R.id.transfer_amount_value, "200");
        assertTrue(a.findViewById(R.id.next).isEnabled());
        click(a.findViewById(R.id.next));
        assertEquals("提现申请成功", toastAfter(() -> tradePassword("123456")));
        // The form finishes with RESULT_OK only after the password popup confirms.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The turnover balance drops by the 200: 1234.56 - 200 = 1034.56.
        assertEquals("1034.56", wallet().amount.toPlainString());
        JsonObject record = wallet().withdrawals.get(0);
        assertEquals("200", record.get("amount").getAsString());
        // The stub records the withdrawal with statusVal 1 and puts a -200.00 transaction at the
        // head of the list.
        assertEquals("1", record.get("statusVal").getAsString());
        assertEquals("-200.00", wallet().transactions.get(0).get("transAmount").getAsString());
    }

    @Test
    public void withdrawalAmountStepsBoundsAndRefresh() {
        WithdrawApplyActivity a = withdraw();
        click(a.findViewById(R.id.turnover_tv));
        // Amounts above the limit are clamped: 5000 becomes 1200, the largest multiple of 100 not
        // above the 1234.56 balance.
        type(a, R.id.transfer_amount_value, "5000");
        assertEquals("1200", text(a, R.id.transfer_amount_value));
        type(a, R.id.transfer_amount_value, "150");
        // 150 is within the limit but not a multiple of 100, so next refuses with a toast instead
        // of opening the popup.
        assertEquals("转出金额必须为100的正整数倍!", toastAfter(() -> click(a.findViewById(R.id.next))));
        type(a, R.id.transfer_amount_value, "50");
        // Below the 100 step the button itself is disabled.
        assertFalse(a.findViewById(R.id.next).isEnabled());

        click(a.findViewById(R.id.jifen_over_tv));
        // On the points option the step is 10: 87.50 gives a hint of 80, and 9999 is clamped to
        // it.
        assertEquals("当前可转80积分", a.<EditText>findViewById(R.id.transfer_amount_value).getHint().toString());
        type(a, R.id.transfer_amount_value, "9999");
        assertEquals("80", text(a, R.id.transfer_amount_value));
        type(a, R.id.transfer_amount_value, "15");
        assertEquals("转出积分必须为10的正整数倍!", toastAfter(() -> click(a.findViewById(R.id.next))));
        type(a, R.id.transfer_amount_value, "5");
        assertFalse(a.findViewById(R.id.next).isEnabled());

        wallet().jfAmount = new BigDecimal("120.00");
        // Posting 1000 on the default EventBus makes the form read the balances again; the new
        // 120.00 must show in the points label.
        EventBus.getDefault().post(1000);
        waitFor(() -> text(a, R.id.jifen_over_tv).contains("120.00"));
    }

    @Test
    public void withdrawalRadiosAndTypeFollowTheChoice() {
        WithdrawApplyActivity a = withdraw();
        click(a.findViewById(R.id.turnover_tv));
        wallet().jfAmount = new BigDecimal("120.00");
        EventBus.getDefault().post(1000);
        waitFor(() -> text(a, R.id.jifen_over_tv).contains("120.00"));
        // A refresh resets the choice: turnover was picked before it, yet afterwards its radio is
        // not selected.
        assertFalse(a.findViewById(R.id.turnover_radio).isSelected());

        click(a.findViewById(R.id.turnover_tv));
        // The last choice counts: on the promotion-earnings option 20 is accepted, whereas
        // turnover would need a multiple of 100.
        click(a.findViewById(R.id.generalize_earnings_tv));
        type(a, R.id.transfer_amount_value, "20");
        assertTrue(a.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void wrongTradePasswordKeepsBalance() {
        WithdrawApplyActivity a = withdraw();
        // The default points option takes 20, a multiple of 10.
        type(a, R.id.transfer_amount_value, "20");
        click(a.findViewById(R.id.next));
        assertEquals("交易密码错误", toastAfter(() -> tradePassword("654321")));
        // A wrong password leaves the form open and the points balance at 87.50.
        assertFalse(a.isFinishing());
        assertEquals("87.50", wallet().jfAmount.toPlainString());
    }

    @Test
    public void noTradePasswordLeadsToPasswordManagerAndBack() {
        // With no trade password on the stub, next shows a dialog instead of the popup.
        server.accounts.get(PHONE).payPwd = null;
        WithdrawApplyActivity a = withdraw();
        type(a, R.id.transfer_amount_value, "20");
        click(a.findViewById(R.id.next));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(PasswordManagerActivity.class.getName(), set.getComponent().getClassName());
        assertTrue(set.getBooleanExtra("tradePassword", false));
        // Before the result comes back, the stub gets the new password and the app's PersonInfo is
        // marked as having one, as the password screen would have left them.
        server.accounts.get(PHONE).payPwd = d.c("123456");
        MyApplication.getInstance().getPersonInfo().setIstransaction(true);
        // RESULT_OK from the password screen reopens the popup, so the withdrawal goes on without
        // pressing next again.
        shadowOf(a).receiveResult(set, Activity.RESULT_OK, null);
        assertEquals("提现申请成功", toastAfter(() -> tradePassword("123456")));
        // 87.50 - 20 = 67.50.
        assertEquals("67.50", wallet().jfAmount.toPlainString());
    }

    @Test
    public void moneyDetailAndWithdrawRecordsArePagedAndColoured() {
        login(PHONE);
        // Nine extra entries push the list past one page: the first load shows 10 rows and the
        // footer brings the last 2, 12 in all.
        for (int i = 0; i < 9; i++) {
            wallet().transactions.add(JsonParser.parseString("{\"transAmount\":\"-1\",\"reason\":\"r\",\"showTime\":\"t\"}").getAsJsonObject());
        }
        wallet().transNoRead = true;
        WalletRecordActivity money = start(WalletRecordActivity.class, new Intent());
        ListView list = money.findViewById(R.id.record_list);
        waitFor(() -> rows(list) == 10);
        // Opening the list clears the unread flag on the stub.
        assertFalse(wallet().transNoRead);
        TextView amount = list.getAdapter().getView(0, null, list).findViewById(R.id.amount);
        // Positive amounts get a plus sign and the theme colour, negative ones the reseda colour.
        assertEquals("+32.40", amount.getText().toString());
        assertEquals(ContextCompat.getColor(money, R.color.themeColor), amount.getCurrentTextColor());
        amount = list.getAdapter().getView(1, null, list).findViewById(R.id.amount);
        assertEquals("-500.00", amount.getText().toString());
        assertEquals(ContextCompat.getColor(money, R.color.reseda), amount.getCurrentTextColor());
        loadMore(list);
        waitFor(() -> rows(list) == 12);

        // type 1 switches the same screen to withdrawal records; the rejected status in the first
        // row is drawn in reseda.
        WalletRecordActivity records = start(WalletRecordActivity.class, new Intent().putExtra("type", 1));
        ListView withdrawals = records.findViewById(R.id.record_list);
        waitFor(() -> rows(withdrawals) == 2);
        TextView status = withdrawals.getAdapter().getView(0, null, withdrawals).findViewById(R.id.status);
        assertEquals("已驳回", status.getText().toString());
        assertEquals(ContextCompat.getColor(records, R.color.reseda), status.getCurrentTextColor());
    }

    /**
     * Formats now shifted by the given days with InputUtils.dateFormat, the form the day screens
     * show in cur_time_tv; -1 gives yesterday.
     */
    private static String today(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return InputUtils.dateFormat.format(c.getTime());
    }

    @Test
    public void turnoverByDayPagesAndMovesBetweenDays() {
        login(PHONE);
        TurnoverDetailActivity a = start(TurnoverDetailActivity.class, new Intent());
        ListView list = a.findViewById(R.id.detail_listView);
        // The adapter is set only once data arrives, hence the null check before counting rows.
        waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        assertEquals(today(0), text(a, R.id.cur_time_tv));
        // The screen opens on today, and next is disabled because no later day may be chosen.
        assertFalse(a.findViewById(R.id.next_img).isEnabled());
        loadMore(list);
        waitFor(() -> rows(list) == 12);
        // Each day is a fresh query: yesterday has 1 row, two days back has none and shows the
        // empty image, and stepping forward returns to today's first page of 10.
        click(a.findViewById(R.id.previous_img));
        waitFor(() -> rows(list) == 1);
        assertEquals(today(-1), text(a, R.id.cur_time_tv));
        assertTrue(a.findViewById(R.id.next_img).isEnabled());
        click(a.findViewById(R.id.previous_img));
        waitFor(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_image).getVisibility());
        click(a.findViewById(R.id.next_img));
        waitFor(() -> rows(list) == 1);
        click(a.findViewById(R.id.next_img));
        waitFor(() -> rows(list) == 10);
        assertFalse(a.findViewById(R.id.next_img).isEnabled());
    }

    @Test
    public void reconciliationByDay() {
        login(PHONE);
        AccountCheckingDetailActivity a = start(AccountCheckingDetailActivity.class, new Intent());
        ListView list = a.findViewById(R.id.detail_listView);
        // Today's reconciliation has 2 orders, the first numbered D101; the previous day has 1.
        waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        assertEquals("订单编号：D101", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_number)).getText().toString());
        click(a.findViewById(R.id.previous_img));
        waitFor(() -> rows(list) == 1);
    }

    @Test
    public void promotionEarningsByDayRefuseFutureDate() {
        login(PHONE);
        GeneralizeDetailActivity a = start(GeneralizeDetailActivity.class, new Intent());
        ListView list = a.findViewById(R.id.generalize_detail_list);
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        assertEquals("状态：未到账", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.to_account_status)).getText().toString());
        click(a.findViewById(R.id.cur_time_tv));
        // The picker is the fragment tagged "1"; onDateSet is called directly with tomorrow's
        // date.
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("1");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals("所选日期不能大于当前时间", toastAfter(() -> a.onDateSet(picker, tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))));
        // A future date is refused with a toast and the shown date stays today.
        assertEquals(today(0), text(a, R.id.cur_time_tv));
        // Stepping back goes day by day: yesterday is empty, and two days back has one entry whose
        // status differs from today's.
        click(a.findViewById(R.id.previous_img));
        waitFor(() -> rows(list) == 0);
        click(a.findViewById(R.id.previous_img));
        assertEquals(today(-2), text(a, R.id.cur_time_tv));
        waitFor(() -> rows(list) == 1 && ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.to_account_status)).getText().toString().equals("状态：已到账"));
    }

    @Test
    public void bankCardsDeleteAfterTradePasswordAndReloadAfterBinding() {
        login(PHONE);
        BankCardActivity a = start(BankCardActivity.class, new Intent());
        ListView list = a.findViewById(R.id.bank_card_list);
        // The list waits for both the card row and bankCardStatus "2", which MyApplication holds
        // once the binding reply is in.
        waitFor(() -> rows(list) == 1 && "2".equals(MyApplication.bankCardStatus));
        View card = list.getAdapter().getView(0, null, list);
        // Card numbers show only their last four digits.
        assertEquals("**** **** **** 8888", ((TextView) card.findViewById(R.id.bank_card_item_cardid)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.bank_card_item_delete).getVisibility());
        // Delete buttons stay hidden until edit mode is on, so the row view is rebuilt after
        // turning it on.
        click(a.findViewById(R.id.bank_card_edit));
        card = list.getAdapter().getView(0, null, list);
        click(card.findViewById(R.id.bank_card_item_delete));
        // A wrong password keeps the card on the stub; the same row's delete is then pressed again
        // with the right one.
        assertEquals("交易密码错误", toastAfter(() -> tradePassword("111111")));
        assertEquals(1, wallet().cards.size());
        click(card.findViewById(R.id.bank_card_item_delete));
        assertEquals("删除成功", toastAfter(() -> tradePassword("123456")));
        assertEquals(0, rows(list));
        assertTrue(wallet().cards.isEmpty());

        click(a.findViewById(R.id.add_bank_card));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // The binding is arranged on the stub before result code 100 arrives, so the reload that
        // result triggers finds one card.
        wallet().binding = JsonParser.parseString("{\"status\":\"1\",\"bankType\":3,\"cardNo\":\"6225881234561234\",\"name\":\"李明\"}").getAsJsonObject();
        wallet().review(true);
        shadowOf(a).receiveResult(add, 100, new Intent());
        waitFor(() -> rows(list) == 1);
    }

    /**
     * Opens the bind form with bankCardStatus set to "0"; the field is static on MyApplication, so
     * it is set here and not left from whatever ran before.
     */
    private AddBankCardActivity bindForm() {
        login(PHONE);
        MyApplication.bankCardStatus = "0";
        return start(AddBankCardActivity.class, new Intent());
    }

    /**
     * Builds the map a picker returns as its result; a null k2 gives a map with one entry.
     */
    private static HashMap<String, String> map(String k1, String v1, String k2, String v2) {
        HashMap<String, String> m = new HashMap<>();
        m.put(k1, v1);
        if (k2 != null) m.put(k2, v2);
        return m;
    }

    @Test
    public void bindCardPicksBankAndRegionThenWaitsForReview() {
        AddBankCardActivity a = bindForm();
        click(a.findViewById(R.id.bank_add_bank_click));
        Intent pickBank = shadowOf(a).getNextStartedActivity();
        assertEquals(BankNameActivity.class.getName(), pickBank.getComponent().getClassName());
        // BankNameActivity is started on its own to produce the result, which is then handed back
        // to the form with receiveResult.
        BankNameActivity banks = start(BankNameActivity.class, new Intent());
        ListView bankList = banks.findViewById(R.id.bank_name_list);
        waitFor(() -> bankList.getAdapter() != null);
        assertEquals(4, bankList.getCount());
        // Position 2 is the third bank, and its result carries bankId 3.
        bankList.performItemClick(null, 2, 2);
        Intent bank = shadowOf(banks).getResultIntent();
        assertEquals(3, bank.getIntExtra("bankId", 0));
        shadowOf(a).receiveResult(pickBank, Activity.RESULT_OK, bank);
        assertEquals("招商银行", text(a, R.id.bank_add_bank_name));

        click(a.findViewById(R.id.province_layout));
        Intent province = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), province.getComponent().getClassName());
        // The province picker is opened with select 1; the chosen province's ID, 44, is then
        // passed to the city picker as shengfenId.
        assertEquals(1, province.getIntExtra("select", 0));
        shadowOf(a).receiveResult(province, Activity.RESULT_OK, new Intent().putExtra("data", map("provinceName", "广东省", "provinceID", "44")));
        click(a.findViewById(R.id.city_layout));
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals("44", city.getStringExtra("shengfenId"));
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("data", map("cityName", "深圳市", null, null)));

        type(a, R.id.bank_add_code, "6225881234561234");
        type(a, R.id.bank_add_name, "李明");
        type(a, R.id.bank_id_card, "440301199001011234");
        type(a, R.id.bank_account_branch_et, "深圳科技园支行");
        // With every field filled, next stays disabled until the agreement box is checked; opening
        // the agreement link does not check it.
        assertFalse(a.findViewById(R.id.next_step).isEnabled());
        click(a.findViewById(R.id.bank_add_agreement));
        assertEquals(WebViewActivity.class.getName(), started(a));
        click(a.findViewById(R.id.bank_add_check));
        assertTrue(a.findViewById(R.id.next_step).isEnabled());
        assertEquals("绑定成功，请等待客服审核", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        // Success returns result code 100, the code BankCardActivity reloads on, and the stub
        // stores the binding with status 1 and the province name in provinceCode.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("1", wallet().binding.get("status").getAsString());
        assertEquals("广东省", wallet().binding.get("provinceCode").getAsString());
        assertEquals("1", MyApplication.bankCardStatus);
    }

    @Test
    public void bindCardChecksCharactersEmojiIdLengthAndCardNumber() {
        AddBankCardActivity a = bindForm();
        // The name field drops the emoji surrogate pair and the # as they are set, leaving only
        // the two Chinese characters.
        type(a, R.id.bank_add_name, "李\uD83D\uDE00明#");
        assertEquals("李明", text(a, R.id.bank_add_name));
        type(a, R.id.bank_add_code, "6225881234561234");
        type(a, R.id.bank_add_bank_name, "招商银行");
        type(a, R.id.bank_account_province_et, "广东省");
        type(a, R.id.bank_account_city_et, "深圳市");
        // A 14-digit ID is short of the 18 digits the valid case uses.
        type(a, R.id.bank_id_card, "44030119900101");
        click(a.findViewById(R.id.bank_add_check));
        // Checks run in a fixed order on next: branch emoji, branch characters, ID, then card
        // number; each step fixes the earlier field so the following message can show.
        type(a, R.id.bank_account_branch_et, "南山\uD83D\uDE00");
        assertEquals("银行卡开户支行不可输入表情符号", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        type(a, R.id.bank_account_branch_et, "南山(支行)");
        assertEquals("请输入有效的银行卡开户支行", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        type(a, R.id.bank_account_branch_et, "南山支行");
        assertEquals("请输入有效的身份证号!", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        type(a, R.id.bank_id_card, "440301199001011234");
        // Both an empty and a 4-digit card number are refused with the same message.
        type(a, R.id.bank_add_code, "");
        assertEquals("请输入有效的银行卡号!", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        type(a, R.id.bank_add_code, "6225");
        assertEquals("请输入有效的银行卡号!", toastAfter(() -> click(a.findViewById(R.id.next_step))));
        // No attempt got through, so the stub binding status stays 2.
        assertEquals("2", wallet().binding.get("status").getAsString());
    }

    /**
     * Passes the row's own view to the click, so the handler receives a real view and not null.
     */
    private static void pick(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Items are maps, with the label under area_name.
     */
    private static Object name(ListView list, int i) {
        return ((HashMap<?, ?>) list.getAdapter().getItem(i)).get("area_name");
    }

    @Test
    public void regionPickerKeepsTheGivenProvinceAndOneCountyClick() {
        login(PHONE);
        // With shengfenId given, the list starts at that province's single entry; one tap moves to
        // its districts, and a second returns the result with areaID.
        SelectCityActivity a = start(SelectCityActivity.class, new Intent().putExtra("selectIndex", 1)
                .putExtra("select", 3).putExtra("shengfenId", "320000000000"));
        ListView list = a.findViewById(R.id.select_city_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        pick(list, 0);
        assertEquals("玄武区", name(list, 0));
        pick(list, 0);
        HashMap<?, ?> data = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("320102000000", data.get("areaID"));

        // Without extras the picker starts at the top level with two entries.
        SelectCityActivity b = start(SelectCityActivity.class, new Intent());
        ListView towns = b.findViewById(R.id.select_city_list);
        waitFor(() -> towns.getAdapter().getCount() == 2);
        // Four taps go out before replies are awaited; once they arrive the list must show the two
        // street entries, so the taps did not step past that level.
        pick(towns, 0);
        pick(towns, 0);
        pick(towns, 0);
        pick(towns, 0);
        waitFor(this::repliesIn);
        assertEquals(2, towns.getAdapter().getCount());
        assertEquals("湖滨街道", name(towns, 0));
        pick(towns, 0);
        // The returned address joins every chosen level's name, from province down to the
        // community picked last.
        pick(towns, 1);
        data = (HashMap<?, ?>) shadowOf(b).getResultIntent().getSerializableExtra("data");
        assertEquals("浙江省杭州市上城区湖滨街道东坡路社区", data.get("address"));
    }

    @Test
    public void rejectedBindingRefillsTheForm() {
        login(PHONE);
        // Status 3 marks the binding as rejected; its fields are what the form must refill.
        wallet().binding = JsonParser.parseString("{\"status\":\"3\",\"bankType\":2,\"bankName\":\"中国建设银行\",\"cardNo\":\"6217001234567890\","
                + "\"name\":\"李明\",\"idNo\":\"440301199001011234\",\"provinceCode\":\"广东省\",\"cityCode\":\"深圳市\",\"bankAddress\":\"福田支行\"}").getAsJsonObject();
        BankCardActivity cards = start(BankCardActivity.class, new Intent());
        waitFor(() -> "3".equals(MyApplication.bankCardStatus));
        click(cards.findViewById(R.id.add_bank_card));
        // The form is started with the intent BankCardActivity sent, so it sees the same extras.
        AddBankCardActivity a = start(AddBankCardActivity.class, shadowOf(cards).getNextStartedActivity());
        // The fields fill asynchronously, so the card number is awaited before the rest is read.
        waitFor(() -> "6217001234567890".equals(text(a, R.id.bank_add_code)));
        assertEquals("中国建设银行", text(a, R.id.bank_add_bank_name));
        assertEquals("福田支行", text(a, R.id.bank_account_branch_et));
        assertEquals("深圳市", text(a, R.id.bank_account_city_et));
    }
}
