/*
 * Backs an expandable list of wallet groups, each with child rows that show a title and a money or
 * points value. groups is indexed by group position, and children is a map whose Integer keys are
 * those same positions. Group rows show a marker image, a title, an unread dot and an arrow that
 * follows the expanded state. Child rows show a title with a unit suffix, an amount rounded to two
 * decimals and their own unread dot. Views are reused through a holder stored as each view's tag.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.MyGroupData;
import com.jaldario.merchant.entity.MyWallerChildData;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * These starting collections are replaced by the constructor's arguments, which are kept by
     * reference, so clear() empties the caller's own collections.
     */
    private List<MyGroupData> groups = new ArrayList<>();
    private Map<Integer, ArrayList<MyWallerChildData>> children = new HashMap<>();
    private Context context;

    public MyWalletExpandableAdapter(Context context, List<MyGroupData> groups, Map<Integer, ArrayList<MyWallerChildData>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Only swaps the references; notifyDataSetChanged must be called afterwards for the list to
     * redraw.
     */
    public void setData(List<MyGroupData> groups, Map<Integer, ArrayList<MyWallerChildData>> children) {
        this.groups = groups;
        this.children = children;
    }

    /**
     * Empties both collections in place and does not notify the view, so the list keeps showing
     * old rows until it is told to redraw.
     */
    public void clear() {
        groups.clear();
        children.clear();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index at or past the map's entry count reports no children; with entries for
        // groups 0 and 1, group 2 gets 0.
        return children == null || children.size() <= groupPosition ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so children in different groups share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mywallter_groud, parent, false);
            holder = new GroupViewHolder();
            holder.arrowImage =  CachedViewFinder.getCachedView(convertView, R.id.change_image);
            holder.nameText =  CachedViewFinder.getCachedView(convertView, R.id.text_name);
            holder.titleImage =  CachedViewFinder.getCachedView(convertView, R.id.title_img);
            holder.indicatorImage = CachedViewFinder.getCachedView(convertView,R.id.group_indicator);
            // Stores the holder as the tag so later calls with this recycled view skip the four
            // view lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (groups != null && groups.size() > 0) {
            holder.titleImage.setBackgroundResource(groups.get(groupPosition).getMarkerImgId());
            holder.nameText.setText(groups.get(groupPosition).getTitle());
            // The unread dot shows only when the count is exactly 1; both 0 and 2 hide it.
            if (groups.get(groupPosition).getNoReadNum()==1) {
                holder.indicatorImage.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorImage.setVisibility(View.GONE);
            }
        }

        if (isExpanded) {
            holder.arrowImage.setBackgroundResource(R.drawable.jiantou_down);
        } else {
            holder.arrowImage.setBackgroundResource(R.drawable.jiantou_up);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mywallter_child, parent, false);
            holder = new ChildViewHolder();
            holder.titleImage =  CachedViewFinder.getCachedView(convertView, R.id.child_title_img);
            holder.valueText =  CachedViewFinder.getCachedView(convertView, R.id.child_text_value);
            holder.nameText =  CachedViewFinder.getCachedView(convertView, R.id.child_text_name);
            holder.indicatorImage= CachedViewFinder.getCachedView(convertView,R.id.chile_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The first child of groups 0 and 1 gets the first unit suffix; every other child,
        // including later children of those groups, gets the second.
        if (childPosition == 0 && (groupPosition==0||groupPosition==1)) {
            holder.nameText.setText(children.get(groupPosition).get(childPosition).getTitle() + "(元)");
        } else {
            holder.nameText.setText(children.get(groupPosition).get(childPosition).getTitle() + "(积分)");
        }
        try {
            String text = children.get(groupPosition).get(childPosition).getAccount();
            // An empty or null account shows as "0.00". Other text is parsed as a decimal and
            // rounded half up to two places, so "12.345" shows "12.35" and "3" shows "3.00". Text
            // that does not parse, such as "abc", lands in the catch and also shows "0.00".
            text = TextUtils.isEmpty(text) ? "0.00" : text;
            BigDecimal data = new BigDecimal(text);
            text = data.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            holder.valueText.setText(text);
        } catch (Exception e) {
            holder.valueText.setText("0.00");
        }

        if (children.get(groupPosition).get(childPosition).getNoReadNum()==1) {
            holder.indicatorImage.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public class GroupViewHolder {
        public ImageView titleImage;
        public ImageView indicatorImage;
        public TextView nameText;
        public ImageView arrowImage;
    }

    public class ChildViewHolder {
        public ImageView titleImage;
        public ImageView indicatorImage;
        public TextView nameText;
        public TextView valueText;
    }
}
