/*
 * Feeds a list of bank entries into a list-style view, drawing each as a row with the bank's name
 * and small logo. The row at selectedIndex, which is fixed when the adapter is built, gets a check
 * icon and a light gray background; every other row gets a white background and no check.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.BankNameEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.List;

public class BankNameAdapter extends BaseAdapter {


    private List<BankNameEntity> bankNames;
    private Context context;
    /**
     * Index of the highlighted row; a value outside 0 to size-1, such as -1, highlights no row.
     */
    private int selectedIndex;


    public BankNameAdapter(Context context, List<BankNameEntity> bankNames, int selectedIndex) {
        this.bankNames = bankNames;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return bankNames.size();
    }

    @Override
    public Object getItem(int i) {
        return bankNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as they are, so both branches below set the check icon and the
        // background; otherwise a row once drawn as selected would keep that look at another
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_light_item, parent, false);
        }
        final ImageView checkImage = ViewUtils.findView(convertView, R.id.pop_img);
        final ImageView bankImage = ViewUtils.findView(convertView, R.id.bank_min);
        //选中样式
        final BankNameEntity bankNameEntity=bankNames.get(position);
        if (selectedIndex == position) {
            checkImage.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }else {
            checkImage.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        TextView textView = ViewUtils.findView(convertView, R.id.pop_tv);
        textView.setText(bankNameEntity.getBankName());
        // Appends a fixed resize query to the stored logo URL and loads the result into the logo
        // view.
        BitmapUtils.displayUrl(bankNameEntity.getBankMinPic() + "?x-oss-process=image/resize,h_160", bankImage);
        return convertView;
    }
}
