/*
 * Binds the views of a MyAchievementAdapter.ViewHolder to their ids in a row view: mIcHome, img
 * and four text views. unbind clears all six. bind looks up each id as required and casts it to
 * the field's declared type. The row layout must therefore contain all six ids with matching view
 * classes, or bind fails with an error naming the field.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class MyAchievementAdapter$ViewHolder$$ViewBinder<T extends MyAchievementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ic_home, "field 'mIcHome'");
        target.mIcHome = finder.castView(view, R.id.ic_home, "field 'mIcHome'");
        view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.id_number, "field 'mIdNumber'");
        target.mIdNumber = finder.castView(view, R.id.id_number, "field 'mIdNumber'");
        view = finder.findRequiredView(source, R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'");
        target.mAchievementGradeAndNumber = finder.castView(view, R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'");
        // The target type of each castView comes from the field's declaration in the holder. Here
        // img receives an ImageView, while mIcHome, above, receives a RoundForImageView.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    }

    @Override public void unbind(T target) {
        target.mIcHome = null;
        target.mPhoneNumber = null;
        target.mIdNumber = null;
        target.mAchievementGradeAndNumber = null;
        target.img = null;
        target.mNickName = null;
    }
}
