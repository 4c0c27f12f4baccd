/*
 * Lets the user pick a region one level at a time, from province down to village, and hands the
 * choice back to the caller. loadRegions fetches the whole province, city and county tree once
 * into cityList and shows the first list. Each onItemClick fills the first id that is still empty,
 * in the order provinceId, cityId, areaId, townId, villageId, and then either shows the child list
 * taken from cityList or townList or calls returnSelection. Towns and villages come from a second
 * request, loadTowns, made for the chosen county. The extras selectIndex and select set where
 * picking starts and at which level it stops.
 */
package com.jaldario.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.SelectCityAdapter;
import com.jaldario.merchant.entity.CityEntity;
import com.jaldario.merchant.entity.TownEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.select_city_list)
    ListView mSelectCityList;

    private SelectCityAdapter adapter;

    /**
     * Region tree from loadRegions; click positions on the province, city and county screens index
     * straight into it, because each row list is built from it in the same order.
     */
    private ArrayList<CityEntity> cityList;
    /**
     * Towns of the chosen county from loadTowns; a click position on the town screen indexes into
     * it.
     */
    private ArrayList<TownEntity> townList;

    /**
     * Row maps per level; each show method appends one map per entry, keyed by ITEM_KEYS, and then
     * displays the list.
     */
    private ArrayList<HashMap<String, String>> provinceItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cityItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> countyItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> townItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> villageItems = new ArrayList<>();

    // 省份
    public String provinceId = "";
    public String provinceName = "";

    // 城市
    public String cityId = "";
    public String cityName = "";

    // 地区
    public String areaId = "";
    public String areaName = "";

    // 村镇
    public String townId = "";
    public String townName = "";

    // 村
    public String villageId = "";

    /**
     * Names of every clicked level joined with no separator, leaving out the 不限 row; for example,
     * clicking A, then B, then C gives "ABC".
     */
    public String address = "";

    public static final String TAG = "SelectCityActivity";

    /**
     * Index 0 is the key for the id and index 1 the key for the display name; onItemClick reads
     * the same two keys from the clicked row's tag.
     */
    private String[] ITEM_KEYS = {"area_id", "area_name"};

    /**
     * Only slot 0 is used: the position of the chosen province in cityList, needed later to reach
     * the county list of a chosen city.
     */
    private int[] selectedIndices = new int[1];
    private int selectIndex = 0;
    /**
     * Depth at which a click ends the screen: 1 province, 2 city, 3 county, 4 town; any other
     * value, including the default 5, goes on to villages.
     */
    private int selectLevel = 5;

    /**
     * Copies of the intent's province and city extras; loadRegions reads the province id and name
     * when selectIndex is 1.
     */
    private String intentProvinceId = "";
    private String intentProvinceName = "";
    private String intentCityId = "";
    private String intentCityName = "";
    /**
     * True from the start of a loadTowns request until its callback runs, whether it succeeds or
     * not.
     */
    private boolean townsLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.region);

        // Must run after ButterKnife.bind, since it sets the listener and adapter on
        // mSelectCityList.
        initFromIntent();
    }

    private void initFromIntent() {
        // 0：从省份开始选择；1：从指定省份的城市开始选择
        selectIndex = getIntent().getIntExtra("selectIndex", 0);

        selectLevel = getIntent().getIntExtra("select", 5);
        // Presetting provinceId makes the first click count as a city click in onItemClick, which
        // matches the city list that loadRegions shows when selectIndex is 1.
        if (getIntent().hasExtra("shengfenId")) {
            provinceId = getIntent().getStringExtra("shengfenId");
        }

        intentProvinceId = getIntent().getStringExtra("shengfenId");
        intentProvinceName = getIntent().getStringExtra("shengfenName");
        intentCityId = getIntent().getStringExtra("cityId");
        intentCityName = getIntent().getStringExtra("cityName");

        mSelectCityList.setOnItemClickListener(this);
        adapter = new SelectCityAdapter(this);
        mSelectCityList.setAdapter(adapter);

        // The list stays empty until the region request answers.
        loadRegions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A county click waits for its towns; further clicks until then are ignored.
        if (townsLoading) {
            return;
        }
        // The row map is read from the clicked view's tag, so each row view the adapter returns
        // must carry its map there.
        HashMap<String, String> itemMap = (HashMap<String, String>) view.getTag();

        String areaId = itemMap.get("area_id");
        String areaName = itemMap.get("area_name");

        if (!"不限".equals(areaName)) {
            this.address += itemMap.get("area_name");
        }

        // Each branch stores the clicked id and then either returns or shows the next level; for
        // example, with selectLevel 2 the first click fills provinceId and shows cities, and the
        // second fills cityId and returns.
        if ("".equals(this.provinceId)) {
            this.provinceId = areaId;
            this.provinceName = areaName;
            this.selectedIndices[0] = position;

            if (this.selectLevel == 1) {
                returnSelection();
            } else {
                // position indexes cityList directly because provinceItems was built from cityList
                // in the same order.
                showCities(this.cityList.get(position).getCityList());
            }
        } else if ("".equals(this.cityId)) {
            this.cityId = areaId;
            this.cityName = areaName;

            if (this.selectLevel == 2) {
                returnSelection();
            } else {
                // The province position saved in selectedIndices[0] and the city position just
                // clicked together locate the county list.
                showCounties(this.cityList.get(this.selectedIndices[0]).getCityList().get(position).getCountyList());
            }
        } else if ("".equals(this.areaId)) {
            // areaId is set by loadTowns once the towns arrive, not here, so after a failed or empty
            // load a further click still counts as a county click.
            this.areaName = areaName;

            if (this.selectLevel == 3) {
                this.areaId = areaId;
                returnSelection();
            } else {
                loadTowns(areaId);
            }
        } else if ("".equals(this.townId)) {
            this.townId = areaId;
            this.townName = areaName;

            if (this.selectLevel == 4) {
                returnSelection();
            } else {
                // position indexes townList because showTowns built the town rows in the same
                // order.
                showVillages((ArrayList<TownEntity.VillageBean>) this.townList.get(position).getVillageList());
            }
        } else if ("".equals(this.villageId)) {
            this.villageId = areaId;
            returnSelection();
        }
    }

    /**
     * 返回所选地区并关闭页面
     */
    public void returnSelection() {

        // Ids and names of levels not reached stay empty strings; for example, with selectLevel 2
        // the areaID, townID and villageID entries are "". The map goes to the caller as the data
        // extra together with RESULT_OK.
        Intent intent = new Intent();
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("provinceID", provinceId);
        valueMap.put("provinceName", provinceName);
        valueMap.put("cityID", cityId);
        valueMap.put("cityName", cityName);
        valueMap.put("areaName", areaName);
        valueMap.put("areaID", areaId);
        valueMap.put("townID", townId);
        valueMap.put("townName", townName);
        valueMap.put("villageID", villageId);
        valueMap.put("address", address);

        intent.putExtra("data", valueMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载省市县数据
     */
    public void loadRegions() {

        // On failure result.msg is shown as a toast; a successful but empty body leaves the list
        // blank with no message.
        ApiClient.request(this, "/msProvinceCityCounty/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (!TextUtils.isEmpty(result.body)) {

                        Gson gson = new Gson();
                        cityList = gson.fromJson(result.body, new TypeToken<ArrayList<CityEntity>>() {
                        }.getType());
                        Log.e("SELECT_CITY", cityList.get(0).getCityList().get(0).getCityName() + "                11111111111");

                        // selectIndex 0 shows all provinces, 1 jumps straight to the cities of the
                        // province named in the intent, and any other value shows nothing.
                        if (SelectCityActivity.this.selectIndex == 0) {
                            SelectCityActivity.this.showProvinces(cityList);
                        } else if (SelectCityActivity.this.selectIndex == 1) {

                            ArrayList<CityEntity.CityBean> cityBeanList = null;

                            // The province is matched by id when an id was passed, otherwise by
                            // name; if several entries match, the last one sets cityBeanList and
                            // selectedIndices[0], and if none matches the list stays empty.
                            if (!TextUtils.isEmpty(intentProvinceId)) {
                                for (int x = 0; x < cityList.size(); x++) {
                                    if (cityList.get(x).getProvinceId().equals(intentProvinceId)) {
                                        cityBeanList = cityList.get(x).getCityList();
                                        selectedIndices[0] = x;
                                    }
                                }
                            } else {
                                for (int x = 0; x < cityList.size(); x++) {
                                    if (cityList.get(x).getProvinceName().equals(intentProvinceName)) {
                                        cityBeanList = cityList.get(x).getCityList();
                                        selectedIndices[0] = x;
                                    }
                                }
                            }

                            if (cityBeanList != null) {
                                SelectCityActivity.this.showCities(cityBeanList);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(SelectCityActivity.this, result.msg);
                }
            }
        });
    }

    public void loadTowns(String countyId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("countyId", countyId);

        // Set before the request so that onItemClick ignores clicks until the answer arrives; it
        // is cleared first thing in the callback, so a failure or an empty body does not lock the
        // list.
        townsLoading = true;
        ApiClient.request(this, "/msTownVillage/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                townsLoading = false;
                if (result.success) {
                    if (!TextUtils.isEmpty(result.body)) {

                        Gson gson = new Gson();
                        townList = gson.fromJson(result.body, new TypeToken<ArrayList<TownEntity>>() {
                        }.getType());

                        areaId = countyId;
                        SelectCityActivity.this.showTowns(townList);
                    }
                } else {
                    ToastUtils.show(SelectCityActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * Every level is displayed through here: the adapter's rows are replaced with items and the
     * list scrolls back to the top.
     */
    public void showItems(ArrayList<HashMap<String, String>> items) {
        adapter.clearData();
        adapter.setData(items);
        mSelectCityList.setSelection(0);
    }

    public void showProvinces(ArrayList<CityEntity> entity) {

        for (CityEntity cityEntity : entity) {
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put(this.ITEM_KEYS[0], cityEntity.getProvinceId());
            itemMap.put(this.ITEM_KEYS[1], cityEntity.getProvinceName());
            this.provinceItems.add(itemMap);
        }

        Log.e("items[0]", entity.get(0).getProvinceId() + "  " + entity.get(0).getProvinceName());

        this.showItems(this.provinceItems);
    }

    public void showCities(ArrayList<CityEntity.CityBean> cities) {

        for (CityEntity.CityBean city : cities) {
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put(this.ITEM_KEYS[0], city.getCityId());
            itemMap.put(this.ITEM_KEYS[1], city.getCityName());
            this.cityItems.add(itemMap);
        }

        this.showItems(this.cityItems);
    }

    public void showCounties(ArrayList<CityEntity.CityBean.CountyBean> counties) {

        for (CityEntity.CityBean.CountyBean county : counties) {
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put(this.ITEM_KEYS[0], county.getCountyId());
            itemMap.put(this.ITEM_KEYS[1], county.getCountyName());
            this.countyItems.add(itemMap);
        }

        this.showItems(this.countyItems);
    }

    public void showTowns(ArrayList<TownEntity> towns) {

        for (TownEntity town : towns) {
            HashMap<String, String> itemMap = new HashMap<>();
            itemMap.put(this.ITEM_KEYS[0], town.getTownId());
            itemMap.put(this.ITEM_KEYS[1], town.getTownName());
            this.townItems.add(itemMap);
        }

        this.showItems(this.townItems);
    }

    /**
     * A leading 不限 row with an empty id goes before the villages, so each village sits one
     * position further down the list than in the village list.
     */
    public void showVillages(ArrayList<TownEntity.VillageBean> villages) {

        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put(this.ITEM_KEYS[0], "");
        itemMap.put(this.ITEM_KEYS[1], "不限");
        this.villageItems.add(itemMap);

        for (TownEntity.VillageBean village : villages) {
            HashMap<String, String> villageMap = new HashMap<>();
            villageMap.put(this.ITEM_KEYS[0], village.getVillageId());
            villageMap.put(this.ITEM_KEYS[1], village.getVillageName());
            this.villageItems.add(villageMap);
        }

        this.showItems(this.villageItems);
    }

    public void resetItems(String areaId, ArrayList<HashMap<String, HashMap<String, String>>> arrayList) {
        adapter.clearData();
        mSelectCityList.setSelection(0);
    }

    /**
     * 拷贝assets文件夹下的city.db数据库文件到/data/data/com.jaldario.merchant/databases
     */

    public void copyCityDatabase() {
        /** 如果hasDataBase不存在或已被删除，从asset中复制数据库 */
        File databaseFile = new File("/data/data/com.jaldario.merchant/databases", "city.db");
        // city.db is copied from assets only when the target file is absent, so an existing copy
        // is left as it is.
        if (!databaseFile.exists()) {
            copyAssetFile(this, "city.db",
                    databaseFile.getAbsolutePath());
            Log.e("CopyRegion", "文件不存在");
        } else {
            Log.e("CopyRegion", "文件已存在");
        }
    }

    /**
     * 拷贝数据库文件
     *
     * @param ctx        上下文
     * @param assetPath  文件所在Asset的路径
     * @param targetPath 拷贝至目标路径
     */
    public void copyAssetFile(Context ctx, String assetPath, String targetPath) {
        try {
            Log.e(TAG, "拷贝asset文件：" + assetPath + "至" + targetPath);
            final String databaseDir = "/data/data/com.jaldario.merchant/databases";
            makeDir(databaseDir);
            // The asset is streamed in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            InputStream inputStream = ctx.getAssets().open(assetPath);
            FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
            byte[] byteBuffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(byteBuffer)) != -1) {
                fileOutputStream.write(byteBuffer, 0, length);
            }
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e("SelectCityActivity", "拷贝asset文件出错：" + assetPath);
            e.printStackTrace();
        }
        Log.e(TAG, "完成拷贝asset文件：" + assetPath);
    }

    /** 创建目录 */
    public static void makeDir(String dir) {
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // mkdir creates only the last path segment, so the parent directory must already
                // exist; any exception here is ignored.
                dirFile.mkdir();
            }
        } catch (Exception e) {
        }
    }
}
