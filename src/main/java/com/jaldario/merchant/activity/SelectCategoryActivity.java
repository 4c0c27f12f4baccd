/*
 * Two-level category picker. The left list shows top-level categories loaded from the server, the
 * right list shows the children of the selected one, and tapping a child opens
 * UploadShopBasicInfoActivity with that child's cataId. leftItems and childrenLists are filled in
 * step, so index i of each describes the same parent. rightItems holds a copy of one childrenLists
 * entry for the SimpleAdapter to show, and selectedPosition records which parent that is, so
 * right-list clicks resolve against it. A "close" broadcast finishes the screen.
 */
package com.jaldario.merchant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.SelectCategoryLeftAdapter;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.left_listview)
    ListView mLeftListview;
    @Bind(R.id.right_listview)
    ListView mRightListview;
    @Bind(R.id.line)
    View mLine;

    private SelectCategoryLeftAdapter leftAdapter;
    private SimpleAdapter rightAdapter;

    /**
     * Each parent map holds item_img, item_id and item_name.
     */
    private ArrayList<HashMap<String, String>> leftItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> rightItems = new ArrayList<>();

    /**
     * One child list per parent, in the same order as leftItems; a parent without children gets an
     * empty list, so indexes stay aligned.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> childrenLists = new ArrayList<>();

    /**
     * Starts at 0 to match the first parent shown after loading.
     */
    private int selectedPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.select_category);
        initLeftList();
        initRightList();

        // A broadcast with action "close" finishes this screen; unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("close");
                registerReceiver(closeReceiver,filter);
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate; receiver removal happens before the
        // superclass teardown.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    public void initLeftList() {

        leftAdapter = new SelectCategoryLeftAdapter(this, leftItems);
        mLeftListview.setAdapter(leftAdapter);
        // Both lists share this listener, and onItemClick tells them apart by the parent view's
        // id.
        mLeftListview.setOnItemClickListener(this);

        loadCategories();

    }

    public void initRightList() {
        // Only item_name is mapped to the row text; item_id stays in the map for the click lookup.
        rightAdapter = new SimpleAdapter(this, rightItems,
                R.layout.item_select_category_right_listview,
                new String[] {"item_name"},
                new int[] {R.id.right_name_tv });
        mRightListview.setAdapter(rightAdapter);
        mRightListview.setOnItemClickListener(this);
    }


    public void loadCategories() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "3");

        ApiClient.request(this, "/msGetCatas/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // A failed call and a successful call with an empty body both end in the
                // server-message toast.
                if (result.success && !TextUtils.isEmpty(result.body)) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.body);
                        JSONObject jsonObject;
                        HashMap<String, String> item;
                        JSONArray childrenJsonArray;
                        ArrayList<HashMap<String, String>> childrenItems;
                        rightItems.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            item = new HashMap<String, String>();
                            // optString gives an empty string for a missing key instead of
                            // throwing, so partial entries still appear.
                            item.put("item_img", jsonObject.optString("cataIcon"));
                            item.put("item_id", jsonObject.optString("cataId"));
                            item.put("item_name", jsonObject.optString("name"));
                            // optJSONArray returns null when childrenList is missing or not an
                            // array; the empty list built next keeps this parent's index aligned.
                            childrenJsonArray = jsonObject.optJSONArray("childrenList");
                            childrenItems = new ArrayList<HashMap<String, String>>();
                            if (childrenJsonArray != null) {
                                for (int j = 0; j < childrenJsonArray.length(); j++) {
                                    // Reusing jsonObject is harmless because the parent's fields
                                    // were already copied into item.
                                    jsonObject = childrenJsonArray.getJSONObject(j);
                                    HashMap<String, String> childrenItem = new HashMap<String, String>();
                                    childrenItem.put("item_id", jsonObject.optString("cataId"));
                                    childrenItem.put("item_name", jsonObject.optString("name"));
                                    childrenItems.add(childrenItem);
                                }
                            }

                            // Parent and children are added together, after the children parse, so
                            // the two lists grow in step.
                            leftItems.add(item);
                            childrenLists.add(childrenItems);
                        }
                        leftAdapter.notifyDataSetChanged();
                        // Skips the right list when the server returned an empty array, where
                        // get(0) would throw.
                        if (!childrenLists.isEmpty()) {
                            updateRightList(0);
                        }
                    } catch (JSONException e) {
                        // getJSONObject throws when an entry is not an object; the exception is
                        // only printed, and parents added before it stay in the lists.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(SelectCategoryActivity.this, result.msg);
                }
            }
        });

    }



    /**
     * Copies the child list into rightItems instead of replacing the reference, because the
     * SimpleAdapter keeps the rightItems instance it was built with.
     */
    public void updateRightList(int position) {
        selectedPosition = position;
        rightItems.clear();
        rightItems.addAll(childrenLists.get(selectedPosition));
        rightAdapter.notifyDataSetChanged();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == mLeftListview.getId()) {
            // The divider shows only when the last parent is tapped. Example: with 5 parents,
            // position 4 shows it and positions 0 to 3 hide it.
            if (position == leftItems.size() - 1) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }

            leftAdapter.setSelectedPosition(position);
            updateRightList(position);

        } else if (parent.getId() == mRightListview.getId()) {
            // Row positions match because rightItems is a copy of the selected parent's list.
            // Example: selectedPosition 2 with row 1 tapped reads childrenLists[2][1]'s item_id.
            String cataId = childrenLists.get(selectedPosition).get(position).get("item_id");


            Intent intent = new Intent(this,UploadShopBasicInfoActivity.class);
            intent.putExtra("cataId",cataId);
            startActivity(intent);

        }
    }

    public void saveCategoryId(String cate_id) {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cate_id", cate_id);
        // apply writes the preference in the background and does not report failure.
        editor.apply();
    }


    /**
     * Initialised with the instance, so it already exists when onCreate registers it.
     */
    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SelectCategoryActivity.this.finish();
        }
    };

}
