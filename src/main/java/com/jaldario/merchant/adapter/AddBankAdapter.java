/*
 * Shows a list of bank cards. Each row is sized from the screen width and shows the card's logo
 * image, holder name, bank name and card number, plus a delete icon that appears only in delete
 * mode. The adapter holds the caller's list and its mutators change that list in place. Only
 * addBanks refreshes the widget itself, so after removeBank, clearBanks or setDeleteMode the
 * caller must trigger a refresh for rows to be rebound. Tapping a delete icon hands that row's
 * position to the hosting BankCardActivity.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.BankCardActivity;
import com.jaldario.merchant.entity.BankEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:银行卡列表适配器
 */
public class AddBankAdapter extends BaseAdapter {

    //银行卡信息
    private List<BankEntity> mBanks;
    //上下文
    private Context mContext;
    //是否让删除按钮显示出来
    private boolean mDeleteMode = false;

    /**
     * The context must be a BankCardActivity, because the delete click listener casts it to one.
     */
    public AddBankAdapter(Context context, ArrayList<BankEntity> banks) {
        mBanks = banks;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mBanks.size();
    }

    /**
     * 追加数据并刷新
     *
     * @param banks
     */
    public void addBanks(ArrayList<BankEntity> banks) {
        // A null argument is ignored. Otherwise the cards are appended after the current ones and
        // the list redraws.
        if (banks == null)
            return;
        mBanks.addAll(banks);
        notifyDataSetChanged();
    }


    /**
     * 删除指定数据
     *
     * @param position
     */
    public void removeBank(int position) {
        // Removes by index, shifting later cards down by one. A position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        if (null == mBanks)
            return;
        mBanks.remove(position);
    }

    /**
     * 设置删除模式
     *
     * @param deleteMode
     */
    public void setDeleteMode(boolean deleteMode) {
        // The mode is read only in bindViewHolder, so visible rows show the new mode only after
        // they are bound again.
        mDeleteMode = deleteMode;
    }

    /**
     * 清空数据
     */
    public void clearBanks() {
        mBanks.clear();
    }

    @Override
    public Object getItem(int position) {
        return mBanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder静态类
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bank_card_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   viewHolder
     * @param position 每一项位置
     */
    private void bindViewHolder(ViewHolder holder, final int position) {
        final BankEntity bank = mBanks.get(position);
        //设置布局尺寸
        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipToPx(mContext, 30.0F);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.44827586F));
        holder.mBankCardItemImg.setLayoutParams(layoutParams);
        //根据删除模式的状态切换删除按钮的显示
        if (mDeleteMode) {
            holder.mBankCardItemDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mBankCardItemDelete.setVisibility(View.GONE);
        }
        //设置删除按钮监听事件
        holder.mBankCardItemDelete.setTag(position);
        holder.mBankCardItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示删除对话框
                ((BankCardActivity) mContext).requestDeleteCode(position);
            }
        });
        // A resize query with h_500 is appended to the logo URL before the image is loaded into
        // the view.
        BitmapUtils.displayUrl(bank.getBankLogo()+"?x-oss-process=image/resize,h_500",holder.mBankCardItemImg);
        //加载布局
        holder.mBankCardItemTextLayout.setVisibility(View.VISIBLE);
        holder.mBankCardItemUserName.setText(bank.getUserName());
        holder.mBankCardItemBankName.setText(bank.getBankName());
        holder.mBankCardItemCardid.setText(bank.getCardNo());
    }

    /**
     * 银行卡ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.bank_card_item_img)                  ImageView mBankCardItemImg;
        @Bind(R.id.bank_card_item_user_name)            TextView mBankCardItemUserName;
        @Bind(R.id.bank_card_item_bank_name)            TextView mBankCardItemBankName;
        @Bind(R.id.bank_card_item_cardid)               TextView mBankCardItemCardid;
        @Bind(R.id.bank_card_item_text_layout)          LinearLayout mBankCardItemTextLayout;
        @Bind(R.id.bank_card_item_delete)               ImageView mBankCardItemDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
