/*
 * Lists AchievementEntity rows, each with an avatar loaded from a URL, a level or merchant badge,
 * and text for user name, spread code, the indirect_fan value and real-name status. getCount,
 * getItem and getItemId all accept a null list. clearItems empties the caller's list in place.
 * getView reuses rows through a ViewHolder stored in the tag. bindView sets a default avatar
 * before asking BitmapUtils for the remote image, so a recycled row starts from the default
 * picture, not the previous row's.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.AchievementEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.view.RoundForImageView;

import java.util.ArrayList;

public class MyAchievementAdapter extends BaseAdapter {
  private Context context;
  private ArrayList<AchievementEntity> achievements;
  /**
   * Indexed by the parsed user level, so only levels 0 to 4 have an icon. Any other number, such
   * as 7 or -1, falls into the catch in bindView and shows the level-0 icon.
   */
  private int[] levelIcons =
                    {R.drawable.v0, R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4};
  private Drawable maleIcon, femaleIcon;

  public MyAchievementAdapter(Context context, ArrayList<AchievementEntity> achievements) {
    this.context = context;
    this.achievements = achievements;
  }

  /**
   * Must be called before maleIcon or femaleIcon is used. Each drawable's bounds are set to its
   * minimum size, because a drawable with empty bounds draws nothing.
   */
  public void initIcons() {
    maleIcon = context.getResources().getDrawable(R.drawable.male);
    femaleIcon = context.getResources().getDrawable(R.drawable.female);
    maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
    femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
  }

  /**
   * Empties the list shared with the caller instead of replacing it. The caller still has to call
   * notifyDataSetChanged for the rows to disappear.
   */
  public void clearItems() {
    if(null != achievements) {
      achievements.clear();
    }
  }

  @Override public int getCount() {
    return null == achievements ? 0 : achievements.size();
  }

  @Override public Object getItem(int position) {
    // With a null list this returns null instead of throwing. With a non-null list, an
    // out-of-range position still throws.
    return null == achievements ? null : achievements.get(position);
  }

  @Override public long getItemId(int position) {
    return null == achievements ? 0 : position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.my_achievement_item, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    bindView(position, (ViewHolder) convertView.getTag());
    return convertView;
  }

  private void bindView(int position, ViewHolder holder) {
    // No null check is needed here: the ListView only asks for positions below getCount, which is
    // 0 for a null list.
    AchievementEntity entity = achievements.get(position);
    holder.mIcHome.setImageDrawable(context.getResources().getDrawable(R.drawable.my_default_ico));
    // An image-resize query asking for a height of 160 is appended to the head icon URL before the
    // load is requested.
    BitmapUtils.displayUrl(entity.getHeadIco()+"?x-oss-process=image/resize,h_160", holder.mIcHome);
    // Only user_type "1" gets a numbered level badge. A null, empty or any other type shows the
    // v_merchant badge.
    if (!TextUtils.isEmpty(entity.getUser_type())&&entity.getUser_type().equals("1")) {
      try{
        // A non-numeric level such as "" or "abc" throws NumberFormatException, and a level
        // outside 0 to 4 throws on the array index. Both fall back to the level-0 icon.
        int level = Integer.parseInt(entity.getUserLevel());
        holder.img.setImageDrawable(context.getResources().getDrawable(levelIcons[level]));
      }catch (Exception e){
        holder.img.setImageDrawable(context.getResources().getDrawable(levelIcons[0]));
      }
    }else {
      holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.v_merchant));
    }
    holder.mPhoneNumber.setText(entity.getUserName());
    holder.mIdNumber.setText(String.format(context.getString(R.string.generalize_id), entity.getSpreadCode()));
    holder.mAchievementGradeAndNumber.setText(String.format(context.getString(R.string.achievement_grade_and_number), entity.getIndirect_fan()));
    // Both branches set the text, so a recycled row never keeps the previous user's verified name.
    if(!StringUtils.isEmpty(entity.getRealName())){
      holder.mNickName.setText("认证姓名:"+entity.getRealName());
    }else {
      holder.mNickName.setText("未认证");
    }

  }

  static class ViewHolder {
    @Bind(R.id.ic_home) RoundForImageView mIcHome;
    @Bind(R.id.phone_number) TextView mPhoneNumber;
    @Bind(R.id.id_number) TextView mIdNumber;
    @Bind(R.id.achievement_grade_and_number) TextView mAchievementGradeAndNumber;
    @Bind(R.id.img) ImageView img;
      @Bind(R.id.nick_name) TextView mNickName;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
