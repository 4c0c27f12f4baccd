/*
 * Shows feedback records, each row with its content and update time. getView inflates a row only
 * when no recycled one is passed in, keeping the ViewHolder in the row's tag, and then
 * bindViewHolder copies two strings from the record at that position. The caller's list is used
 * directly, so changes to it appear once the list is refreshed.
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
import com.jaldario.merchant.entity.FeedbackRecordEntity;

import java.util.ArrayList;

/**
 * Description:反馈记录适配器
 */
public class FeedbackRecordAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    //反馈记录
    private ArrayList<FeedbackRecordEntity> mRecords;

    public FeedbackRecordAdapter(Context context, ArrayList<FeedbackRecordEntity> records) {
        mContext = context;
        mRecords = records;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder静态类
        ViewHolder holder;
        // Inflating with parent and false applies the parent's layout parameters without attaching
        // the row, which the list widget does itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_record_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    /**
     * 反馈记录ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.feedback_list_content)            TextView feedbackListContent;
        @Bind(R.id.feedback_list_time)               TextView feedbackListTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder viewHolder
     * @param position 每一项位置
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        // Public, unlike the other adapters' versions. A caller must pass a holder from this
        // adapter and a position within mRecords, or get throws IndexOutOfBoundsException.
        FeedbackRecordEntity feedbackRecord = mRecords.get(position);
        //反馈内容
        holder.feedbackListContent.setText(feedbackRecord.getFContent());
        //反馈时间
        holder.feedbackListTime.setText(feedbackRecord.getUpdateTime());
    }

}
