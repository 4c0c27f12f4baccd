/*
 * Collects a merchant's bank card details, validates them and submits them as a card binding. The
 * bank, province and city come back from picker screens under request codes 4, 5 and 6 and are
 * written into the form in onActivityResult. On the next-step tap, checkInput copies the trimmed
 * form text into fields, and submitBinding sends those fields only if every check passed. When the
 * stored card status is "3", fetchBindingInfo fills the form from the server as soon as the screen
 * opens. The next-step button follows the agreement check box, so it is only enabled while that
 * box is ticked.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.BankFailureEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.InputFilters;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.bank_add_code)
    EditText bankAddCode;
    @Bind(R.id.bank_add_bank_name)
    TextView bankAddBankName;
    @Bind(R.id.bank_min)
    ImageView bankMin;
    @Bind(R.id.bank_add_bank_click)
    LinearLayout bankAddBankClick;
    @Bind(R.id.bank_add_name)
    EditText bankAddName;
    @Bind(R.id.bank_id_card)
    EditText bankIdCard;
    @Bind(R.id.bank_account_province_et)
    TextView bankAccountProvinceEt;
    @Bind(R.id.province_layout)
    LinearLayout provinceLayout;
    @Bind(R.id.bank_account_city_et)
    TextView bankAccountCityEt;
    @Bind(R.id.city_layout)
    LinearLayout cityLayout;
    @Bind(R.id.bank_account_branch_et)
    EditText bankAccountBranchEt;
    @Bind(R.id.bank_add_check)
    CheckBox bankAddCheck;
    @Bind(R.id.bank_add_agreement)
    TextView bankAddAgreement;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * checkInput overwrites these from the form on each submit attempt, and submitBinding reads
     * them afterwards.
     */
    private String accountName;
    private String cardNo;
    //开户行
    private String bankName;
    /**
     * Holds the province text as displayed, not an id; it is also refreshed from the province
     * picker's result.
     */
    private String provinceCode;
    private String cityName;
    private String bankAddress;
    // 身份证号
    private String idNo;
    /**
     * Only the province picker sets this; prefilled data fills the province text but leaves this
     * null, so the city picker still requires choosing a province.
     */
    private String provinceId;

    /**
     * Sent as bankType; it stays 0 until the bank picker or prefilled data provides one.
     */
    private int bankId;

    private BankFailureEntity bankFailureEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Views must be bound before the title, listeners and any prefill touch them.
        ButterKnife.bind(this);
        titleTv.setText(R.string.add_bank_card_title);
        initViews();
        // Runs last so the fetched values land in views that are already set up.
        checkBindingStatus();
    }

    // Status "3": refill the form with the previously submitted binding
    private void checkBindingStatus() {
        if ("3".equals(MyApplication.bankCardStatus)) {
            fetchBindingInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when a picker is closed without a choice, leaves the form unchanged.
        if (data != null) {
            if (requestCode == 4) {
                if (data != null) {
                    // The bank result is applied only when it carries both name and id; otherwise
                    // the old choice stays.
                    if (data.hasExtra("bankName") && data.hasExtra("bankId")) {
                        String bankName = data.getStringExtra("bankName");
                        bankAddBankName.setText(bankName);
                        bankId = data.getIntExtra("bankId", 0);
                        String img = data.getStringExtra("img");
                        // The query suffix asks the image host for a copy scaled to a height of
                        // 160 pixels before it is shown.
                        BitmapUtils.displayUrl(img + "?x-oss-process=image/resize,h_160", bankMin);
                    }
                }
            }else if(requestCode == 5){
                // The picker returns a String map; the province name goes to the form and the id
                // is kept for the city request.
                HashMap<String,String> hashMap = (HashMap<String, String>) data.getSerializableExtra("data");
                provinceCode = hashMap.get("provinceName");
                bankAccountProvinceEt.setText(provinceCode);
                provinceId = hashMap.get("provinceID");
            }else if(requestCode == 6){
                HashMap<String,String> hashMap = (HashMap<String, String>) data.getSerializableExtra("data");
                // Only the city name is kept; no city id is read here.
                cityName = hashMap.get("cityName");
                bankAccountCityEt.setText(cityName);
            }
        }
    }

    private void initViews() {
        // The button's starting state comes from the layout; after that it mirrors the box on each
        // change.
        bankAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextStep.setEnabled(true);
                } else {
                    nextStep.setEnabled(false);
                }
            }
        });

        // setFilters replaces the view's whole filter array, so this filter is the only one on
        // each of these two fields.
        bankAccountCityEt.setFilters(new InputFilter[]{InputFilters.invalidCharFilter()});
        bankAddName.setFilters(new InputFilter[]{InputFilters.invalidCharFilter()});
    }

    /**
     * Returns true only when every check passes. Checks run in order, and the first failure shows
     * its toast and stops. The fields are copied from the form before any check, so they always
     * hold the latest text even when false is returned.
     */
    private boolean checkInput() {
        boolean isGo = false;
        accountName = bankAddName.getText().toString().trim();
        cardNo = bankAddCode.getText().toString().trim();
        bankName = bankAddBankName.getText().toString().trim();
        provinceCode = bankAccountProvinceEt.getText().toString().trim();
        cityName = bankAccountCityEt.getText().toString().trim();
        bankAddress = bankAccountBranchEt.getText().toString().trim();
        idNo = bankIdCard.getText().toString().trim();

        // A character class of ASCII and full-width punctuation; find() is true if any one of
        // those characters appears anywhere in the text.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#\u00a5%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pat = Pattern.compile(regEx);
        Matcher idNoMatcher = pat.matcher(idNo);
        Matcher nameMatcher = pat.matcher(accountName);
        Matcher provinceMatcher = pat.matcher(provinceCode);
        Matcher branchMatcher = pat.matcher(bankAddress);
        Matcher cityMatcher = pat.matcher(cityName);

        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.show(this, "请输入姓名!");
        } else if (nameMatcher.find() || StringUtils.containsEmoji(accountName)) {
            ToastUtils.show(this, "请输入正确持卡人姓名");
        } else if (!cardNo.matches("\\d{12,19}")) {
            ToastUtils.show(this, "请输入有效的银行卡号!");
        } else if (!bankAddCheck.isChecked()) {
            ToastUtils.show(this, "请阅读并同意用户绑定卡须知");
        } else if (TextUtils.isEmpty(bankName)) {
            ToastUtils.show(this, "暂未于该银行签约，无法提供服务,请更换银行卡!");
        } else if (TextUtils.isEmpty(provinceCode)) {
            ToastUtils.show(this, "银行卡开户省份不能为空");
        }else if(StringUtils.containsEmoji(provinceCode)){
            ToastUtils.show(this,"银行卡开户省不可输入表情符号");
        } else if (provinceMatcher.find()) {
            ToastUtils.show(this, "请输入有效的开户省份");
        } else if (TextUtils.isEmpty(cityName)) {
            ToastUtils.show(this, "银行卡开户地市不能为空");
        } else if (StringUtils.containsEmoji(cityName)){
            ToastUtils.show(this, "银行卡开户地不可输入表情符号");
        } else if (cityMatcher.find()) {
            ToastUtils.show(this, "请输入有效的银行卡开户地市");
        } else if (TextUtils.isEmpty(bankAddress)) {
            ToastUtils.show(this, "银行卡开户支行不能为空");
        } else if(StringUtils.containsEmoji(bankAddress)){
            ToastUtils.show(this,"银行卡开户支行不可输入表情符号");
        }else if (branchMatcher.find()) {
            ToastUtils.show(this, "请输入有效的银行卡开户支行");
        } else if (TextUtils.isEmpty(idNo) || idNo.length() < 15 || idNo.length() > 19 || idNoMatcher.find()) {
            ToastUtils.show(this, "请输入有效的身份证号!");
        } else {
            isGo = true;
        }
        return isGo;
    }

    @OnClick({R.id.bank_add_bank_click, R.id.province_layout, R.id.city_layout, R.id.bank_add_agreement, R.id.next_step})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before every branch, including the ones that open another screen.
        hideKeyboard();
        switch (v.getId()){
            case R.id.bank_add_bank_click:
                // Code 4 must match the bank branch in onActivityResult.
                startActivityForResult(new Intent(this, BankNameActivity.class), 4);
                break;
            case R.id.province_layout:
                Intent intentProvince = new Intent(this, SelectCityActivity.class);
                intentProvince.putExtra("select", 1);
                startActivityForResult(intentProvince, 5);
                break;
            case R.id.city_layout:
                // provinceId is set only by the province picker's result, so the return skips
                // opening the city picker until one is chosen.
                if(TextUtils.isEmpty(provinceId)){
                    ToastUtils.show(this,"请先选择开户行省份!");
                    return;
                }
                Intent intentCity = new Intent(this, SelectCityActivity.class);
                intentCity.putExtra("selectIndex",1);
                intentCity.putExtra("select", 2);
                // The province id is sent under the extra key shengfenId, as the picker reads it.
                intentCity.putExtra("shengfenId",provinceId);
                startActivityForResult(intentCity, 6);
                break;
            case R.id.bank_add_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("result", "https://center.merchant.example/view/agreement/bBankA0613.html");
                startActivity(intent);
                break;
            case R.id.next_step:
                // checkInput also fills the fields that submitBinding reads, so it must run first.
                if(checkInput()){
                    submitBinding();
                }
                break;
        }
    }

    /**
     * Sends the fields checkInput filled. bankId is sent as text, so "0" goes out if no bank id
     * was ever set, and the cityCode key carries the city name.
     */
    private void submitBinding() {
        HashMap<String,String> reqData = new HashMap<>();
        reqData.put("bankType",bankId+"");
        reqData.put("bankName",bankName);
        reqData.put("cardNo",cardNo);
        reqData.put("name",accountName);
        reqData.put("idNo",idNo);
        reqData.put("provinceCode",provinceCode);
        reqData.put("cityCode",cityName);
        reqData.put("bankAddress",bankAddress);
        reqData.put("mobile",MyApplication.getInstance().getPersonInfo().getMobile());
        ApiClient.request(this, "/atsBindingBankCard/1.0/", reqData, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // On success the cached status becomes "1" and result code 100 goes back to the
                // caller before the screen closes; on failure the server's message is shown and
                // the form stays open.
                if (result.success) {
                    MyApplication.bankCardStatus = "1";
                    ToastUtils.show(AddBankCardActivity.this, "绑定成功，请等待客服审核");
                    AddBankCardActivity.this.setResult(100,new Intent());
                    finish();
                } else {
                    ToastUtils.show(AddBankCardActivity.this, result.msg);
                }
            }
        });
    }

    private void fetchBindingInfo() {
        ApiClient.request(this, "/atsBindingInfo/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // On failure nothing happens and the form stays empty for manual entry.
                if (result.success) {
                    BankFailureEntity entity = new Gson().fromJson(result.body, new TypeToken<BankFailureEntity>() {
                    }.getType());
                    // bankId is restored so a resubmit sends the same bankType without reopening
                    // the bank picker.
                    bankId = entity.getBankType();
                    bankAddName.setText(entity.getName());
                    bankAddCode.setText(entity.getCardNo());
                    bankAddBankName.setText(entity.getBankName());
                    bankAccountProvinceEt.setText(entity.getProvinceCode());
                    bankAccountCityEt.setText(entity.getCityCode());
                    bankAccountBranchEt.setText(entity.getBankAddress());
                    bankIdCard.setText(entity.getIdNo());
                }
            }
        });
    }
}
