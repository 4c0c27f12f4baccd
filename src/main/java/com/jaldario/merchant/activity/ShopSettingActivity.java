/*
 * Lets a merchant view and edit shop settings: the minimum order amount, whether pickup, delivery
 * or both are allowed, open or closed status with opening hours, and a deposit status row. On
 * create it binds the views and requests the current settings from /msGetInfo/1.0/, whose reply
 * fills the checkboxes, radio buttons and time labels and seeds startTime and endTime along with
 * their loaded copies. Each onResume requests deposit status from /msAmount/1.0/. Every click
 * arrives at onClick, which toggles the status, opens a bottom time-list popup or calls
 * saveSettings. saveSettings validates the form, encodes the shipping choice and posts to
 * /msInfoEdit/1.0/, closing the screen on success.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.TimeAdapter;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BottomPopupWindow;
import com.jaldario.merchant.utils.Logger;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.late_check)
    CheckBox lateCheck;
    @Bind(R.id.distribution)
    CheckBox distribution;
    @Bind(R.id.get_money)
    TextView getMoney;
    @Bind(R.id.right_arrows)
    ImageView rightArrows;
    @Bind(R.id.into_commit_bond)
    LinearLayout intoCommitBond;
    @Bind(R.id.input_packing_money)
    EditText inputPackingMoney;
    @Bind(R.id.input_feel_pack_money)
    EditText inputFeelPackMoney;
    @Bind(R.id.un_closed)
    RadioButton unClosed;
    @Bind(R.id.closed)
    RadioButton closed;
    @Bind(R.id.order_start_times)
    TextView orderStartTimes;
    @Bind(R.id.order_end_times)
    TextView orderEndTimes;
    @Bind(R.id.shopsetting_save_btn)
    Button shopSaveBtn;
    BottomPopupWindow timePopup;
    @Bind(R.id.order_time_linea)
    LinearLayout orderTimeLinea;
    ListView timeListView;
    ArrayList<String> timeList = new ArrayList<>();
    TimeAdapter timeAdapter;
    /**
     * Numbers parsed with StringUtils.extractDigits from time labels, with 0 meaning nothing
     * picked or loaded. The picker refuses a start at or after endTime and an end at or before
     * startTime.
     */
    private int startTime = 0;
    private int endTime = 0;
    private boolean isStartTimePicking;
    /**
     * Sent as allowshiptype: "1", "2" or "1,2", rebuilt from the two checkboxes in saveSettings.
     */
    private String allowShipType = "1";
    /**
     * 1 means open and 2 means closed, as loaded and as the radio buttons set it. It is sent as
     * isClosed.
     */
    private int businessStatus = 1;
    /**
     * List positions picked during this session, -1 until the user picks. Once set, they take
     * precedence over the position found for the loaded time.
     */
    private int startTimeIndex = -1;
    private int endTimeIndex = -1;
    /**
     * Times parsed from the settings reply, used only to place the initial selection when the
     * picker opens.
     */
    private int loadedStartTime = 0;
    private int loadedEndTime = 0;
    @Bind(R.id.shop_ispost)
    TextView shopIspost;
    /**
     * Both are filled from the deposit reply. Until it arrives isPayDeposit is null, so
     * into_commit_bond opens CommitBondActivity with an empty amount.
     */
    private String isPayDeposit;
    private String depositAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        // Views must be bound before initView touches titleTv and inputPackingMoney.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText(R.string.shop_setting);
        // Only sends the settings request; the reply fills the form later, in its callback.
        loadShopInfo();
        inputPackingMoney.setFilters(new InputFilter[]{moneyFilter});
    }

    /**
     * Number of digits allowed after the decimal point by moneyFilter.
     */
    private static final int DECIMAL_DIGITS = 2;

    /**
     * 金额输入控制
     */
    private InputFilter moneyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null accepts source as typed, a non-null value replaces it, and an empty
            // value rejects the input. Empty source, as on deletion, is always accepted.
            CharSequence ret = null;
            Logger.info("", "source=" + source + ",start=" + start + ",end="+end + ",dest="+dest.toString()+ ",dstart=" + dstart
                    + ",dend="+dend);
            //source为当前输入的文本,dest为已经输入的文本，dstart为当前输入位置
            if (!"".equals(source.toString())) {
                //第一个是.时 前补零
                if (dest.length() == 0 && source.equals(".")) {
                    ret = "0.";
                } else {
                    // split drops trailing empty strings, so "12." yields one part and no limit
                    // applies until a digit follows the dot. An insert at or left of the integer
                    // part's end is never limited.
                    String[] text = dest.toString().split("\\.");
                    if (text.length > 1 && dstart > text[0].length()) {
                        //超出2位小数不继续输入
                        int distance = (text[1].length() + 1 - DECIMAL_DIGITS);
                        // For dest "12.34" with the cursor after the dot, distance is 2 + 1 - 2 =
                        // 1, so one character is cut from source and a single typed digit becomes
                        // empty. For "12.3", distance is 0 and the digit is kept.
                        if (distance > 0) {
                            ret = source.subSequence(start, end - distance);
                        }
                    }
                }
            }
            return ret;
        }
    };
    /**
     * Checks run in this order: empty minimum amount, no service type, then, only while open, a
     * placeholder start or end label. The first check that fails shows a toast and returns without
     * sending a request.
     */
    private void saveSettings() {
        String packMoney = inputPackingMoney.getText().toString().trim();
        String orderStart = orderStartTimes.getText().toString();
        String orderEnd = orderEndTimes.getText().toString().trim();
        if (packMoney.isEmpty()) {
            ToastUtils.show(this, R.string.input_packing_money);
        } else if(!lateCheck.isChecked() && !distribution.isChecked()){
            ToastUtils.show(this,"到店或配送必须至少选一种");
        }else {
            // The three ifs run in sequence, so the last true one wins: pickup alone gives "1",
            // delivery alone "2", and both give "1,2". The earlier else-if guarantees that at
            // least one box is checked.
            if (lateCheck.isChecked()){
                allowShipType = "1";
            }
            if (distribution.isChecked()){
                allowShipType = "2";
            }
            if (lateCheck.isChecked() && distribution.isChecked()){
                allowShipType = "1,2";
            }
            if (unClosed.isChecked()){
                // An unset time shows the order_start_time placeholder on both labels (see
                // loadShopInfo), so both labels are compared against it.
                if (orderStart.equals(getResources().getString(R.string.order_start_time))){
                    ToastUtils.show(this,"请输入开始营业时间");
                    return;
                }
                if (orderEnd.equals(getResources().getString(R.string.order_start_time))){
                    ToastUtils.show(this,"请输入结束营业时间");
                    return;
                }
            }

            // type "2" is the same value loadShopInfo sends. The hours are added only while open,
            // so a closed shop's request leaves them out.
            HashMap<String, String> params = new HashMap<>();
            params.put("minConsume",packMoney);
            params.put("allowshiptype",allowShipType);
            params.put("isClosed",businessStatus + "");
            params.put("type","2");
            if (unClosed.isChecked()) {
                params.put("bStartTime",orderStart);
                params.put("bEndTime",orderEnd);
            }
            ApiClient.request(this, "/msInfoEdit/1.0/", 1, params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    // On success finish() closes this screen. On failure the screen stays open
                    // with the form intact, so the user can try again.
                    if (result.success) {
                        ToastUtils.show(ShopSettingActivity.this,"更新成功");
                        finish();
                    }else {
                        ToastUtils.show(ShopSettingActivity.this,result.msg);
                    }
                }
            });
        }
    }

    /**
     * One switch on view id handles all eight clickable views. late_check and distribution fall to
     * default, so their checked state is read only at save time.
     */
    @OnClick({R.id.into_commit_bond,R.id.un_closed, R.id.closed, R.id.order_start_times,
            R.id.order_end_times, R.id.shopsetting_save_btn,
            R.id.late_check, R.id.distribution})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.into_commit_bond:
                Intent commitBondIntent = new Intent();
                // Both branches pass depositAmount as money; only the target screen differs,
                // chosen by whether isPayDeposit is "1".
                if ("1".equals(isPayDeposit)){//已缴纳保证金
                    commitBondIntent.putExtra("money",depositAmount);
                    commitBondIntent.setClass(this,SubmittedMoneyActivity.class);
                }else {
                    commitBondIntent.putExtra("money",depositAmount);
                    commitBondIntent.setClass(this,CommitBondActivity.class);
                }
                startActivity(commitBondIntent);
                break;
            case R.id.un_closed:
                // The radio buttons only record their checked state, so status, clickability and
                // row colour are set here. loadShopInfo repeats the same two branches for the
                // loaded status.
                businessStatus = 1;
                orderStartTimes.setClickable(true);
                orderEndTimes.setClickable(true);
                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.closed:
                // Closing greys the time row and makes both labels unclickable, so the picker
                // cannot open. The saved times are then left out of the request.
                businessStatus = 2;
                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.text_color_hint));
                orderStartTimes.setClickable(false);
                orderEndTimes.setClickable(false);
                break;
            case R.id.order_start_times:
                isStartTimePicking = true;
                showTimePicker(isStartTimePicking);
                break;
            case R.id.order_end_times:
                isStartTimePicking = false;
                showTimePicker(isStartTimePicking);
                break;
            case R.id.shopsetting_save_btn:
                saveSettings();
                break;
            default:
                break;


        }
    }
    /**
     * 时间日期选择
     */
    public void showTimePicker(final boolean isStart) {
        // Rebuilds timeList from R.array.times on every call, inflates a fresh list into a new
        // bottom popup, and preselects a row. The row is the position picked earlier this session
        // if there is one, else the position of the loaded time. timePopup is replaced on each
        // call, and a valid pick dismisses it.
        timeList.clear();
        String[] orders = getResources().getStringArray(R.array.times);
        for (int i = 0; i < orders.length; i++) {
            timeList.add(orders[i]);
        }
        View orderDate = getLayoutInflater().inflate(R.layout.set_make_date, null);
        timePopup = BottomPopupWindow.showBottomPopup(ShopSettingActivity.this, orderDate);
        timeListView = ViewUtils.findView(orderDate, R.id.settime);

        timeAdapter = new TimeAdapter(this);
        timeListView.setAdapter(timeAdapter);
        timeAdapter.addItems(timeList);
        // For example, with no pick yet and a loaded start time that is absent from the list,
        // findTimeIndex returns 0 and the first row is highlighted.
        if (isStart){
            int index = findTimeIndex(loadedStartTime);
            timeAdapter.selectedIndex=startTimeIndex != -1 ? startTimeIndex : index;
        }else {
            int index = findTimeIndex(loadedEndTime);
            timeAdapter.selectedIndex=endTimeIndex != -1 ? endTimeIndex : index;
        }
        timeAdapter.notifyDataSetChanged();
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isStart){
                    int picked = Integer.parseInt(StringUtils.extractDigits(timeList.get(position)));
                    // A start pick is checked only once an end exists: with endTime 18, any row
                    // numbered 18 or more is refused.
                    if (endTime != 0 && picked >= endTime){
                        ToastUtils.show(ShopSettingActivity.this,"不能大于或者等于结束营业时间");
                        // A rejected pick keeps the popup open and leaves the time, label and
                        // selection unchanged.
                        return;
                    }
                    startTime = picked;
                    orderStartTimes.setText(timeList.get(position));
                    timeAdapter.selectedIndex = position;
                    startTimeIndex = position;
                } else {
                    int picked = Integer.parseInt(StringUtils.extractDigits(timeList.get(position)));
                    // An end must be later than startTime; while startTime is still 0, any row
                    // whose number is above 0 passes.
                    if (picked <= startTime){
                        ToastUtils.show(ShopSettingActivity.this,"不能小于或者等于开始营业时间");
                        return;
                    }
                    endTime = picked;
                    timeAdapter.selectedIndex = position;
                    endTimeIndex = position;
                    orderEndTimes.setText(timeList.get(position));
                }
                // Only an accepted pick reaches this point, so the list redraws with the new
                // selection and the popup closes.
                timeAdapter.notifyDataSetChanged();
                timePopup.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Deposit status is fetched again on every resume, so returning from the deposit screens
        // refreshes the row and isPayDeposit. Passing true makes the request call
        // ApiClient.disableLoading first.
        loadDeposit(true);
    }
    /**
     * 获得缴纳保证金
     */
    private void loadDeposit(boolean silent) {
        if (silent) {
            ApiClient.disableLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        ApiClient.request(this, "/msAmount/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // A failed reply or one that cannot be parsed leaves isPayDeposit, depositAmount
                // and the label as they were, with no toast.
                if (result.success) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result.body);
                        isPayDeposit = object.optString("isPayDeposit");
                        depositAmount = object.optString("deposit");
                        if ("1".equals(isPayDeposit)) {
                            shopIspost.setText("已提交");
                        } else {
                            shopIspost.setText("未提交");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Fills the form from the settings reply; a failure shows result.msg and leaves the defaults.
     * optString yields an empty string for a missing key, so a missing allowshiptype falls to the
     * else branch and checks both boxes.
     */
    private void loadShopInfo() {
        HashMap<String, String> body = new HashMap<>();
        body.put("type", "2");
        ApiClient.request(this, "/msGetInfo/1.0/", 1, body, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result.body);
                        inputPackingMoney.setText(object.optString("minConsume"));
                        String allowInfo = object.optString("allowshiptype");
                        if (allowInfo.equals("1")){
                            lateCheck.setChecked(true);
                            distribution.setChecked(false);
                        }else if (allowInfo.equals("2")){
                            distribution.setChecked(true);
                            lateCheck.setChecked(false);
                        }else {//两个都支持
                            lateCheck.setChecked(true);
                            distribution.setChecked(true);
                        }
                        // optInt gives 0 when the key is missing, so only an explicit 1 shows
                        // open. setChecked does not go through onClick, so businessStatus is set
                        // here too.
                        businessStatus = object.optInt("isClosed") == 1 ? 1 : 2;
                        if (object.optInt("isClosed") == 1) {//营业
                            unClosed.setChecked(true);
                            orderStartTimes.setClickable(true);
                            orderEndTimes.setClickable(true);
                            orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.white));
                        }else {
                            closed.setChecked(true);
                            orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.text_color_hint));
                            orderStartTimes.setClickable(false);
                            orderEndTimes.setClickable(false);
                        }
                        // The locals endTime and startTime shadow the fields, which is why the
                        // fields are reached through ShopSettingActivity.this. An empty value
                        // shows the order_start_time placeholder and leaves the time fields at 0,
                        // and saveSettings refuses the placeholder while the shop is open.
                        String endTime = object.optString("bEndTime");
                        String startTime = object.optString("bStartTime");
                        if (!startTime.equals("")){
                            // Setting both startTime and loadedStartTime makes the picker's
                            // ordering check apply to loaded times, not only to times picked in
                            // this session.
                            loadedStartTime = Integer.parseInt(StringUtils.extractDigits(startTime));
                            ShopSettingActivity.this.startTime = loadedStartTime;
                            orderStartTimes.setText(startTime);
                        }else {
                            orderStartTimes.setText(getResources().getString(R.string.order_start_time));
                        }
                        if (!endTime.equals("")){
                            loadedEndTime = Integer.parseInt(StringUtils.extractDigits(endTime));
                            ShopSettingActivity.this.endTime = loadedEndTime;
                            orderEndTimes.setText(endTime);
                        }else {
                            orderEndTimes.setText(getResources().getString(R.string.order_start_time));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.show(ShopSettingActivity.this,result.msg);

                }
                // Runs whether or not the request succeeded, and moves the cursor to the end of
                // the amount text.
                inputPackingMoney.setSelection(inputPackingMoney.getText().length());

            }
        });
    }
    /**
     * 查找时间在列表中的位置，找不到时返回0
     */
    private int findTimeIndex(int time){
        // Compares each label's parsed number with time. It relies on showTimePicker having
        // refilled timeList first. A match in the first row and no match at all both return 0.
        for (int i = 0; i < timeList.size(); i++) {
            if (time == Integer.parseInt(StringUtils.extractDigits(timeList.get(i)))){
                return i;
            }
        }
        return 0;
    }
}
