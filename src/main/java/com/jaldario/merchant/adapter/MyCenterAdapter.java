/*
 * Shows settings entries as square grid cells, each with a name and an optional icon taken from
 * one map per item. Three optional extras each mark one position: a cache-size readout, a message
 * badge and an on/off label. Each stays off while its position is -1 and is set through its
 * setter. The setters only store values, so rows already on screen change only when they are bound
 * again. Clicks go to one listener, which receives the holder's current adapter position.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.CacheUtils;
import com.jaldario.merchant.utils.CachedViewFinder;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.BadgeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置项网格适配器
 */
public class MyCenterAdapter extends RecyclerView.Adapter<MyCenterAdapter.SettingViewHolder> {
    private static final String LOG_TAG = "MyCenterAdapter";
    private Context context;
    /**
     * Each map needs a "name" entry, read with toString, and an "img" entry holding an Integer
     * drawable id, where -1 means no icon is set.
     */
    private ArrayList<HashMap<String, Object>> items;
    private int column = 4;
    private OnItemClickListener itemClickListener;
    private int cachePosition = -1;

    private int badgePosition = -1;

    private String badgeText = "";

    private int switchPosition = -1;
    private boolean switchOn = false;

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 设置显示缓存大小的位置
    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }

    // 设置消息气泡的位置
    public void setBadge(int badgePosition, String num) {
        this.badgePosition = badgePosition;
        // num must be a whole number in text, or parseInt throws. Values over 99 show the capped
        // label, so "150" becomes "99+" while "7" stays "7".
        if(Integer.parseInt(num)>99) {
            this.badgeText = "99+";
        }else {
            this.badgeText = num;
        }
    }

    // 设置开关的位置
    public void setSwitch(int position, boolean open) {
        this.switchPosition = position;
        this.switchOn = open;
    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public MyCenterAdapter(Context context, ArrayList<HashMap<String, Object>> items, int column) {
        this.context = context;
        this.items = items;
        this.column = column;
    }

    /**
     * SettingViewHolder 继承 RecyclerView.ViewHolder
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView cacheText;
        BadgeView badge;

        LinearLayout container;

        public SettingViewHolder(View itemView) {
            super(itemView);
            // 每项宽高为屏幕宽度的四分之一
            int itemW = ScreenUtils.getScreenWidth(context) / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemW, itemW);
            layoutParams.gravity = Gravity.CENTER;
            itemView.setLayoutParams(layoutParams);
            icon = ViewUtils.findView(itemView, R.id.item_img);
            nameText = CachedViewFinder.getCachedView(itemView, R.id.item_name);
            cacheText = CachedViewFinder.getCachedView(itemView, R.id.huancun);
            container = CachedViewFinder.getCachedView(itemView, R.id.item);
        }
    }

    @Override
    public void onBindViewHolder(SettingViewHolder viewHolder, int i) {
        // 将数据绑定到具体View的响应事件
        bindSettingViewHolder(viewHolder, i);
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSettingViewHolder(viewGroup, i);
    }

    public SettingViewHolder createSettingViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_setting, parent, false));
    }

    public void bindSettingViewHolder(final SettingViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).get("name").toString());
        // A missing "img" entry makes this unboxing throw a NullPointerException. An id of -1
        // skips setImageResource, so the recycled holder keeps whatever icon it showed before.
        int resId = (int) items.get(position).get("img");
        if (resId != -1) {
            holder.icon.setImageResource(resId);
        }

        // 点击事件
        if (itemClickListener != null) {
            // Reads getAdapterPosition at click time instead of the bound position, so the
            // listener gets the row's current place even after items move.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        // 缓存大小
        if (cachePosition != -1) {
            // Once a cache position is set, this text is visible in every cell; cells other than
            // that position get empty text.
            holder.cacheText.setVisibility(View.VISIBLE);
            long cacheSize = 0;
            if (position == cachePosition) {
                try {

                    File file = new File(Environment.getExternalStorageDirectory() + "/Shop");
                    // Sums three folders: the "Shop" folder on external storage, the app's
                    // external cache folder and its internal cache folder. If any step throws, the
                    // trace is printed and the size stays 0, so the cell shows the formatted zero.
                    long externalSize = CacheUtils.getFolderSize(file) + CacheUtils.getFolderSize(context.getExternalCacheDir());
                    cacheSize = CacheUtils.getFolderSize(context.getCacheDir()) + externalSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.cacheText.setText(CacheUtils.formatSize(cacheSize));
            } else {
                holder.cacheText.setText("");
            }
        }
        // 设置消息气泡
        if (badgePosition != -1) {
            // The exact text "0" keeps the badge hidden. A badge created earlier for this holder
            // is hidden, not removed, when the holder is bound to another position.
            if (position == badgePosition && !badgeText.equals("0")) {
                // The badge is created once per holder. Every bind sets its text and shows it.
                if (holder.badge == null) {
                    holder.badge = new BadgeView(context, holder.container);
                    holder.badge.setBadgeMargin(10, 5);
                    holder.badge.setBadgePosition(2);
                    holder.badge.setTextSize(10);
                }
                holder.badge.setText(badgeText);
                holder.badge.show();
            } else {
                if (holder.badge != null) {
                    holder.badge.hide();
                }
            }
        } else {
            if (holder.badge != null) {
                holder.badge.hide();
            }
        }
        // 设置开关
        if (switchPosition != -1) {
            // This block runs after the cache block, so at a position that is both the cache and
            // the switch position, the on/off label replaces the size. Cells other than
            // switchPosition keep whatever text they already had.
            holder.cacheText.setVisibility(View.VISIBLE);
            if (position == switchPosition) {
                if (switchOn) {
                    holder.cacheText.setText("已开启");
                } else {
                    holder.cacheText.setText("已关闭");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
