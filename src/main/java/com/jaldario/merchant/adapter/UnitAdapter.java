/*
 * Shows UnitEntity names in adapter_unit rows. A delete tap is only reported to the listener; the
 * adapter never changes units itself. The list is held by reference, so the owner removes the unit
 * from it and calls notifyDataSetChanged.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.UnitEntity;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.util.ArrayList;

/**
 * Unit list; each row's delete button reports its row through the listener.
 */
public class UnitAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UnitEntity> units;
    private OnUnitDeleteListener listener;

    public interface OnUnitDeleteListener {
        /**
         * In the calls this adapter makes, both arguments carry the row position.
         */
        void onUnitDelete(int position, int index);
    }

    public UnitAdapter(Context context, ArrayList<UnitEntity> units) {
        this.context = context;
        this.units = units;
    }

    public void setOnUnitDeleteListener(OnUnitDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_unit, parent, false);
        }
        TextView name = CachedViewFinder.getCachedView(convertView, R.id.unit_name);
        TextView delete = CachedViewFinder.getCachedView(convertView, R.id.unit_delete);
        name.setText(units.get(position).getUomName());
        // Set again on every bind so that a recycled row reports its current position. The
        // listener is read at click time, so one set after binding still gets the calls.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    listener.onUnitDelete(position, position);
                }
            }
        });
        return convertView;
    }
}
