// Stand-in for the lzy ImagePicker library's ImageGridActivity: lists the images under the device's
// DCIM and Pictures folders, lets the user tick up to the picker's select limit, and on "完成"
// returns result code 1004 with "extra_result_items" = ArrayList of picked items.
// The content view holds the done button (child 0) and the list (child 1).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private final ArrayList<File> images = new ArrayList<>();
    private ListView list;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images are found by walking these two folders two levels deep. The library's picker
        // queries the MediaStore instead and offers a camera entry and cropping, which this stub
        // never does.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 2);
        ArrayList<String> names = new ArrayList<>();
        for (File f : images) names.add(f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        root.addView(done);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tick past the limit is taken back.
                if (list.getCheckedItemCount() > ImagePicker.getInstance().getSelectLimit()) {
                    // Here the extra tick is just undone silently; the library's grid shows a
                    // toast naming the limit instead.
                    list.setItemChecked(position, false);
                }
                updateDone();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageItem> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < images.size(); i++) {
                    if (checked.get(i)) {
                        ImageItem item = new ImageItem();
                        item.path = images.get(i).getAbsolutePath();
                        picked.add(item);
                    }
                }
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked));
                finish();
            }
        });
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + list.getCheckedItemCount() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    /** Adds the image files in dir and its folders, depth levels down. */
    private void collect(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                if (depth > 0) collect(f, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(f);
            }
        }
    }
}
