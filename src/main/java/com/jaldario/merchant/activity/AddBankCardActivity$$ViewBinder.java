/*
 * Binds the add-bank-card screen's views into the activity's fields, sends taps on five of them to
 * its onClick, and clears those references again. bind finds each view by resource id under source
 * through the Finder and casts it to the field's declared type. For the five clickable views it
 * also attaches a listener that forwards to target.onClick. unbind is meant to follow bind and
 * nulls each of the eighteen fields that bind assigned, so the activity no longer holds the view
 * tree.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class AddBankCardActivity$$ViewBinder<T extends com.jaldario.merchant.activity.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView never hands back null: a missing id makes binding fail, and the quoted text
   * names the field in that error, so layout and field list must stay in step.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field takes the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider stays a plain View, so it is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.bank_add_code, "field 'bankAddCode'");
    target.bankAddCode = finder.castView(view, R.id.bank_add_code, "field 'bankAddCode'");
    view = finder.findRequiredView(source, R.id.bank_add_bank_name, "field 'bankAddBankName'");
    target.bankAddBankName = finder.castView(view, R.id.bank_add_bank_name, "field 'bankAddBankName'");
    view = finder.findRequiredView(source, R.id.bank_min, "field 'bankMin'");
    target.bankMin = finder.castView(view, R.id.bank_min, "field 'bankMin'");
    // The description names both the field and the click method, so a missing id reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.bank_add_bank_click, "field 'bankAddBankClick' and method 'onClick'");
    target.bankAddBankClick = finder.castView(view, R.id.bank_add_bank_click, "field 'bankAddBankClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap cannot open the bank picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_add_name, "field 'bankAddName'");
    target.bankAddName = finder.castView(view, R.id.bank_add_name, "field 'bankAddName'");
    view = finder.findRequiredView(source, R.id.bank_id_card, "field 'bankIdCard'");
    target.bankIdCard = finder.castView(view, R.id.bank_id_card, "field 'bankIdCard'");
    view = finder.findRequiredView(source, R.id.bank_account_province_et, "field 'bankAccountProvinceEt'");
    target.bankAccountProvinceEt = finder.castView(view, R.id.bank_account_province_et, "field 'bankAccountProvinceEt'");
    // The province row is clickable; the TextView bound just above only shows the chosen province.
    view = finder.findRequiredView(source, R.id.province_layout, "field 'provinceLayout' and method 'onClick'");
    target.provinceLayout = finder.castView(view, R.id.province_layout, "field 'provinceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_account_city_et, "field 'bankAccountCityEt'");
    target.bankAccountCityEt = finder.castView(view, R.id.bank_account_city_et, "field 'bankAccountCityEt'");
    // The city row also routes to onClick, where it is refused until a province has been picked.
    view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout' and method 'onClick'");
    target.cityLayout = finder.castView(view, R.id.city_layout, "field 'cityLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_account_branch_et, "field 'bankAccountBranchEt'");
    target.bankAccountBranchEt = finder.castView(view, R.id.bank_account_branch_et, "field 'bankAccountBranchEt'");
    view = finder.findRequiredView(source, R.id.bank_add_check, "field 'bankAddCheck'");
    target.bankAddCheck = finder.castView(view, R.id.bank_add_check, "field 'bankAddCheck'");
    // Tapping the agreement text opens the agreement page; the check box bound just above is what
    // unlocks the next step.
    view = finder.findRequiredView(source, R.id.bank_add_agreement, "field 'bankAddAgreement' and method 'onClick'");
    target.bankAddAgreement = finder.castView(view, R.id.bank_add_agreement, "field 'bankAddAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step button runs validation and then submission through the same shared onClick.
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulling the fields releases the views. The click listeners stay on the views themselves, but
   * they only reach the activity through target.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.line = null;
    target.bankAddCode = null;
    target.bankAddBankName = null;
    target.bankMin = null;
    target.bankAddBankClick = null;
    target.bankAddName = null;
    target.bankIdCard = null;
    target.bankAccountProvinceEt = null;
    target.provinceLayout = null;
    target.bankAccountCityEt = null;
    target.cityLayout = null;
    target.bankAccountBranchEt = null;
    target.bankAddCheck = null;
    target.bankAddAgreement = null;
    target.nextStep = null;
    target.scrollView = null;
  }
}
