/*
 * Wires the activity's layout to its fields and to its click handler. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. For twelve of the twenty views it also installs a click listener that forwards to the
 * target's single onClick(View). unbind clears the same twenty fields. bind must run before the
 * activity reads any of these fields, because they stay null until then.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.CustomGridView;

/**
 * Generic over T, so a subclass of the activity can be bound with the same lookups. Every field is
 * written directly, so each must be visible from this package.
 */
public class CertificationInformationActivity$$ViewBinder<T extends CertificationInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each looked-up view just long enough to cast it and, where
        // needed, attach a listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails on a missing view instead of returning null, so a layout without
        // this id stops binding here rather than leaving a null field. The quoted text only names
        // the field for that failure's message.
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.store_legal_person_name_et, "field 'mStoreLegalPersonNameEt'");
        target.mStoreLegalPersonNameEt = finder.castView(view, R.id.store_legal_person_name_et, "field 'mStoreLegalPersonNameEt'");
        view = (View) finder.findRequiredView(source, R.id.id_card_number_et, "field 'mIdCardNumberEt'");
        target.mIdCardNumberEt = finder.castView(view, R.id.id_card_number_et, "field 'mIdCardNumberEt'");
        view = (View) finder.findRequiredView(source, R.id.turnover_et, "field 'mTurnoverEt'");
        target.mTurnoverEt = finder.castView(view, R.id.turnover_et, "field 'mTurnoverEt'");
        // Views described with "method 'onClick'" are the ones the activity's switch handles. All
        // of them share one handler, which tells them apart by getId().
        view = (View) finder.findRequiredView(source, R.id.three_id_card_positive, "field 'mThreeIdCardPositive' and method 'onClick'");
        target.mThreeIdCardPositive = finder.castView(view, R.id.three_id_card_positive, "field 'mThreeIdCardPositive'");
        // DebouncingOnClickListener filters repeat clicks arriving in quick succession before
        // calling doClick. Each listener passes the clicked view itself to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_id_card_negative, "field 'mThreeIdCardNegative' and method 'onClick'");
        target.mThreeIdCardNegative = finder.castView(view, R.id.three_id_card_negative, "field 'mThreeIdCardNegative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_id_turnover_positive, "field 'mThreeIdTurnoverPositive' and method 'onClick'");
        target.mThreeIdTurnoverPositive = finder.castView(view, R.id.three_id_turnover_positive, "field 'mThreeIdTurnoverPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_id_card_positive, "field 'mFiveIdCardPositive' and method 'onClick'");
        target.mFiveIdCardPositive = finder.castView(view, R.id.five_id_card_positive, "field 'mFiveIdCardPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_id_card_negative, "field 'mFiveIdCardNegative' and method 'onClick'");
        target.mFiveIdCardNegative = finder.castView(view, R.id.five_id_card_negative, "field 'mFiveIdCardNegative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_id_turnover_positive, "field 'mFiveIdTurnoverPositive' and method 'onClick'");
        target.mFiveIdTurnoverPositive = finder.castView(view, R.id.five_id_turnover_positive, "field 'mFiveIdTurnoverPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_organization_code, "field 'mFiveOrganizationCode' and method 'onClick'");
        target.mFiveOrganizationCode = finder.castView(view, R.id.five_organization_code, "field 'mFiveOrganizationCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_tax_registration_certificate, "field 'mFiveTaxRegistrationCertificate' and method 'onClick'");
        target.mFiveTaxRegistrationCertificate = finder.castView(view, R.id.five_tax_registration_certificate, "field 'mFiveTaxRegistrationCertificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The next-step button goes through the same debounced path, so repeated taps in quick
        // succession are filtered before validation and the confirm dialog run.
        view = (View) finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
        target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_certificate_layout, "field 'mThreeCertificateLayout' and method 'onClick'");
        target.mThreeCertificateLayout = finder.castView(view, R.id.three_certificate_layout, "field 'mThreeCertificateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.five_certificate_layout, "field 'mFiveCertificateLayout' and method 'onClick'");
        target.mFiveCertificateLayout = finder.castView(view, R.id.five_certificate_layout, "field 'mFiveCertificateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The two radio indicators are bound without listeners. The activity toggles their
        // selected state itself when one of the certificate layouts is clicked.
        view = (View) finder.findRequiredView(source, R.id.three_certificate_radio, "field 'mThreeCertificateRadio'");
        target.mThreeCertificateRadio = finder.castView(view, R.id.three_certificate_radio, "field 'mThreeCertificateRadio'");
        view = (View) finder.findRequiredView(source, R.id.five_certificate_radio, "field 'mFiveCertificateRadio'");
        target.mFiveCertificateRadio = finder.castView(view, R.id.five_certificate_radio, "field 'mFiveCertificateRadio'");
        // Item clicks on the grid are not wired here; initData sets its OnItemClickListener after
        // binding has filled this field.
        view = (View) finder.findRequiredView(source, R.id.additional_customgridview, "field 'mCustomGridView'");
        target.mCustomGridView = finder.castView(view, R.id.additional_customgridview, "field 'mCustomGridView'");
        view = (View) finder.findRequiredView(source, R.id.protocol_cb, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.protocol_cb, "field 'mCheckBox'");
        // protocol_tv is the last click-bound view. Its handler opens the agreement page and ticks
        // the checkbox bound just above.
        view = (View) finder.findRequiredView(source, R.id.protocol_tv, "field 'mProtocolTv' and method 'onClick'");
        target.mProtocolTv = finder.castView(view, R.id.protocol_tv, "field 'mProtocolTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nulls exactly the fields bind set, dropping the target's references to the views. The
     * listeners attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mStoreLegalPersonNameEt = null;
        target.mIdCardNumberEt = null;
        target.mTurnoverEt = null;
        target.mThreeIdCardPositive = null;
        target.mThreeIdCardNegative = null;
        target.mThreeIdTurnoverPositive = null;
        target.mFiveIdCardPositive = null;
        target.mFiveIdCardNegative = null;
        target.mFiveIdTurnoverPositive = null;
        target.mFiveOrganizationCode = null;
        target.mFiveTaxRegistrationCertificate = null;
        target.mNextStep = null;
        target.mThreeCertificateLayout = null;
        target.mFiveCertificateLayout = null;
        target.mThreeCertificateRadio = null;
        target.mFiveCertificateRadio = null;
        target.mCustomGridView = null;
        target.mCheckBox = null;
        target.mProtocolTv = null;
    }
}
