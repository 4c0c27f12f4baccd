/*
 * Lists money movements from MoneyDetailEntity items, showing each amount rounded to two decimals
 * with a sign and a colour. The constructor turns a null list into an empty one. bindView first
 * colours the amount by charge status, then reformats it and recolours it by the sign of the
 * result. So whenever the amount parses, its sign sets the final colour. Reason and show time are
 * copied through unchanged.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.MoneyDetailEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MoneyDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MoneyDetailEntity> entities;

    public MoneyDetailAdapter(Context context, ArrayList<MoneyDetailEntity> entities) {
        this.context = context;
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<>();
        }
    }

    @Override public int getCount() {
        return entities.size();
    }

    @Override public Object getItem(int position) {
        return entities.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_money_detail, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        MoneyDetailEntity entity = entities.get(position);
        // The colour picked from the charge status is kept only when the amount fails to parse. On
        // success, the sign check below overrides it.
        if ("1".equals(entity.getChargeStatus())) {
            holder.mAmount.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else if ("2".equals(entity.getChargeStatus())) {
            holder.mAmount.setTextColor(context.getResources().getColor(R.color.reseda));
        }
        try {
            String amountStr = entity.getTransAmount();
            // A null or empty amount is treated as zero. It then formats to "0.00" and gains a
            // plus sign below.
            if (TextUtils.isEmpty(amountStr)) {
                amountStr = "+0.00";
            }
            // Rounds half up to two places, e.g. "12.345" becomes "12.35" and "-3.1" becomes
            // "-3.10". BigDecimal's toString writes no plus sign, so "+5" becomes "5.00" and is
            // shown as "+5.00" by the sign check below.
            amountStr = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            if (TextUtils.isEmpty(amountStr)) {
                amountStr = "+0.00";
            }
            holder.mAmount.setText(amountStr);
            // The first character picks the colour: "-" gives reseda. Anything else is treated as
            // positive, gets a "+" prefix when it has none, and is coloured with the theme colour.
            String signStr = amountStr.substring(0, 1);
            if ("-".equals(signStr)) {
                holder.mAmount.setTextColor(context.getResources().getColor(R.color.reseda));
            } else if ("+".equals(signStr)) {
                holder.mAmount.setTextColor(context.getResources().getColor(R.color.themeColor));
            } else {
                holder.mAmount.setText("+" + amountStr);
                holder.mAmount.setTextColor(context.getResources().getColor(R.color.themeColor));
            }
        } catch (Exception e) {
            holder.mAmount.setText(entity.getTransAmount());
        }
        // Reason and time are still set when the amount fails to parse; in that case the amount
        // is shown as the server sent it.
        holder.mReason.setText(entity.getReason());
        holder.mTime.setText(entity.getShowTime());
    }

    static class ViewHolder {
        @Bind(R.id.amount) TextView mAmount;
        @Bind(R.id.reason) TextView mReason;
        @Bind(R.id.time) TextView mTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
