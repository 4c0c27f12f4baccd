/*
 * Lists withdrawal records, one row per WithDrawEntity with amount, asset name, start time and
 * status text. Rows are reused with a ViewHolder kept in the view tag, and the status text is
 * coloured by the entity's status value. As a click listener, it posts the WithDrawEntity found in
 * the clicked view's tag on the default EventBus.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.WithDrawEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * @描述 提现记录 Adapter
 */
public class WithDrawRecordAdapter extends BaseAdapter implements View.OnClickListener
{
    private Context context;
    private ArrayList<WithDrawEntity> entities;

    public WithDrawRecordAdapter(Context context, ArrayList<WithDrawEntity> entities)
    {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount()
    {
        return entities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindData((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindData(ViewHolder viewHolder, int position)
    {
        WithDrawEntity entity = entities.get(position);
        viewHolder.mAssetName.setText(entity.getAssetName());
        viewHolder.mMoneyValue.setText(entity.getAmount());
        viewHolder.mTime.setText(entity.getStartTime());
        viewHolder.mStatus.setText(entity.getStatus());

        // Status values "1", "2" and "3" pick the croci, themeColor and reseda colours. Any other
        // value keeps the current text colour, which on a reused row is the colour set for an
        // earlier item.
        switch (entity.getStatusVal())
        {
            case "1":
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.croci));
                break;
            case "2":
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.themeColor));
                break;
            case "3":
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.reseda));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view's tag must hold a WithDrawEntity, or the cast throws
        // ClassCastException. The entity then goes to every EventBus subscriber registered for
        // that type.
        WithDrawEntity entity = (WithDrawEntity) v.getTag();
        EventBus.getDefault().post(entity);
    }

    /**
     * Fields are package-private so the ButterKnife binder can assign them.
     */
    class ViewHolder
    {
        @Bind(R.id.money_value)
        TextView mMoneyValue;
        @Bind(R.id.asset_name)
        TextView mAssetName;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.status)
        TextView mStatus;


        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
