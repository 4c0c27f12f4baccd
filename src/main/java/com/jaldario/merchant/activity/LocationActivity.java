/*
 * Lets the user pick a place from a map and a list of points of interest, and returns the chosen
 * PoiItem to the caller. onCreate reads the area extras, prepares the map and starts a keyword
 * search. The search button, map touches and location changes start further searches, and each
 * result arrives in onPoiSearched, which rebuilds the list and, while shouldMoveCamera is set,
 * centres on the first hit. Without an areaCode the device location layer runs through activate
 * and deactivate, and the last fix heads the list. Tapping a row returns it with RESULT_OK and
 * closes the screen.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.PoiAdapter;
import com.jaldario.merchant.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements AdapterView.OnItemClickListener, LocationSource, DistrictSearch.OnDistrictSearchListener, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.location_map_lv)
    ListView locationMapLv;
    @Bind(R.id.location_map_mv)
    MapView locationMapMv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.name)
    EditText name;
    DistrictSearch districtSearch;
    /**
     * Set at creation and by the search button. onPoiSearched moves the camera only while this is
     * true and clears it after the first non-empty result, so touch-driven searches refresh the
     * list without recentring.
     */
    boolean shouldMoveCamera = true;
    /*
      地图
     */
    private AMap aMap;
    /**
     * Same view as locationMapMv, looked up again in onCreate; every lifecycle call is forwarded
     * through this reference.
     */
    private MapView mapView;
    /*
     * 定位
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created in activate and stopped, destroyed and nulled in deactivate, so it is non-null only
     * between those two calls.
     */
    private AMapLocationClient mapLocationClient;
    /**
     * Last successful fix. onPoiSearched turns it into the first list row, using its address as
     * the item's id, title and snippet.
     */
    private AMapLocation deviceLocation;
    private PoiAdapter poiAdapter;
    /**
     * Created in setupMap; its position supplies the coordinates that onClick, map touches and
     * location changes pass to searchPois.
     */
    private Marker centerMarker;
    /**
     * Replaced in onCreate by the intent extra, which is null when missing. An empty or null value
     * switches setupMap into device-location mode.
     */
    private String areaCode = "";
    private String areaName = "";
    private String townCode = "";
    private String townName = "";
    private String cityCode = "";
    private String searchName = "";
    /**
     * Shared zoom for every camera move; it is stored as a long and cast to float, so 12 becomes
     * 12.0f.
     */
    public static final long zoomLevel = 12;
    /**
     * 300000 ms is five minutes, the interval passed to setInterval in activate.
     */
    public static final long updateInterval = 300000;//最短更新间隔

    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_map);
        // Binding has to follow setContentView, because the binder looks up views in the inflated
        // layout and fails on a missing one.
        ButterKnife.bind(this);
        // The extras are read before setupViews, because map setup checks areaCode to
        // choose whether the location layer is used.
        cityCode = getIntent().getStringExtra("cityCode");
        areaCode = getIntent().getStringExtra("areaCode");
        areaName = getIntent().getStringExtra("areaName");
        townCode = getIntent().getStringExtra("townCode");
        townName = getIntent().getStringExtra("townName");
        searchName = getIntent().getStringExtra("names");

        mapView = (MapView) findViewById(R.id.location_map_mv);
        // The MapView must receive onCreate before setupViews calls getMap, and the saved bundle
        // lets it restore its own state.
        mapView.onCreate(savedInstanceState);
        locationMapLv.setOnItemClickListener(this);
        name.setText(searchName);
        setupViews();
        // Searches with the text just put into the name field and an empty city code. The camera
        // centres on the first hit because shouldMoveCamera starts true.
        searchPois(name.getText().toString(), "", 0, 0);
    }

    /**
     * Finds the district whose adcode equals the first six characters of areaCode, then a
     * sub-district whose name matches townName cut to that sub-name's length. The first match
     * recentres the map and searches there, and no match leaves the map and list unchanged.
     * Example: with a five-character townName and a three-character sub-district name, only the
     * first three characters of townName are compared.
     */
    @Override
    public void onDistrictSearched(DistrictResult result) {
        if (result != null) {
            String tmpName = townName;
            List<DistrictItem> districtItemList = result.getDistrict();
            if (districtItemList != null && districtItemList.size() > 0) {
                for (DistrictItem districtItem : districtItemList) {
                    // areaCode must hold at least six characters here, because substring(0, 6) is
                    // taken for each district item.
                    if (districtItem.getAdcode().equals(areaCode.substring(0, 6))
                            && districtItem.getSubDistrict() != null && districtItem.getSubDistrict().size() > 0) {
                        for (DistrictItem item : districtItem.getSubDistrict()
                                ) {
                            int subNameLength;
                            subNameLength = item.getName().length();
                            tmpName = townName;
                            // A townName shorter than the sub-name is compared whole, and since
                            // the lengths differ it cannot match.
                            if (townName.length() > subNameLength) {
                                tmpName = townName.substring(0, subNameLength);
                            }
                            if (item.getName().equals(tmpName)) {
                                //视野聚焦到新的位置中
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(item.getCenter().getLatitude(), item.getCenter().getLongitude()), (float) zoomLevel);
                                aMap.moveCamera(cameraUpdate);
                                searchPois(name.getText().toString(), areaCode, item.getCenter().getLatitude(), item.getCenter().getLongitude());
                                // Returning here stops at the first matching sub-district, so
                                // later districts and sub-districts are not checked.
                                return;
                            }

                        }

                    }
                }
            }
        }


    }

    /**
     * 设置标题、列表适配器并初始化地图
     */
    private void setupViews() {

        // A title extra overrides the default heading. The adapter and map are created only when
        // not yet present, so a repeat call does not replace them.
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            titleTv.setText(intent.getStringExtra("title"));
        } else {
            titleTv.setText("选择地址");
        }
        if (poiAdapter == null) {
            poiAdapter = new PoiAdapter(new ArrayList<PoiItem>(), this);
            locationMapLv.setAdapter(poiAdapter);
        }
        if (aMap == null) {
            // 初始化地图控制器对象
            aMap = mapView.getMap();
            // setupMap needs aMap, so it runs only right after getMap has supplied it.
            setupMap();
        }


    }


    @OnClick(R.id.serch_name)
    public void onClick() {
        // Re-arms the camera move so a button search recentres on its first hit. centerMarker must
        // already exist, which setupMap guarantees.
        shouldMoveCamera=true;
        searchPois(name.getText().toString(), areaCode, centerMarker.getPosition().latitude, centerMarker.getPosition().longitude);
    }

    // 设置定位层、地图监听和中心标记
    private void setupMap() {

        // With no area given, this activity becomes the map's location source so the map drives
        // activate and tracks the device. Otherwise no source is set, and the location layer and
        // its button are turned off.
        if (TextUtils.isEmpty(areaCode)) {
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        } else {

            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);

        }

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the finger-lift is handled, so one drag or tap starts a single search
                // rather than one per move event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    searchPois(name.getText().toString(), areaCode, centerMarker.getPosition().latitude, centerMarker.getPosition().longitude);
                }
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // The cast relies on the location layer reporting AMapLocation objects. This
                // search uses the fix's own city code instead of areaCode.
                AMapLocation aMapLocation = (AMapLocation) location;
                String cityCode = aMapLocation.getCityCode();
                searchPois(name.getText().toString(), cityCode, centerMarker.getPosition().latitude, centerMarker.getPosition().longitude);
            }
        });

        centerMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).draggable(true));
        centerMarker.setRotateAngle(0);
        // Places the marker at half the screen width and a quarter of the screen height, for
        // example (540, 480) on a 1080x1920 screen.
        centerMarker.setPositionByPixels(ScreenUtils.getScreenWidth(this) / 2, ScreenUtils.getScreenHeight(this) / 4);
        centerMarker.showInfoWindow();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the MapView so the map follows the activity's state.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate nulls the location client here, so the next activate builds a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check covers the case where deactivate has already released the client.
        if (null != mapLocationClient) {
            mapLocationClient.onDestroy();
        }
    }

    /**
     * 激活定位，创建定位客户端并开始定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // A client is built only when none exists, so repeated activate calls keep the first
        // listener and client until deactivate clears them.
        if (mapLocationClient == null) {
            locationChangedListener = onLocationChangedListener;
            mapLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation mapLocation) {
                    // A fix that arrives after deactivate finds the listener null and is dropped.
                    if (locationChangedListener != null && mapLocation != null) {
                        // Only error code 0 is taken as a fix. Other codes are just logged, and
                        // deviceLocation keeps the earlier fix.
                        if (mapLocation.getErrorCode() == 0) {
                            // 显示系统小蓝点
                            locationChangedListener.onLocationChanged(mapLocation);
                            // 设置定位蓝点的Style,
                            MyLocationStyle myLocationStyle = new MyLocationStyle();
                            myLocationStyle.strokeColor(Color.argb(100, 0, 0, 180));
                            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
                            //自定义定位蓝点图标
                            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.location_point));
                            // The style and zoom are applied again on each successful fix, not
                            // only on the first one.
                            aMap.setMyLocationStyle(myLocationStyle);
                            // zoomTo keeps the current centre and changes only the scale, to 12.
                            aMap.moveCamera(CameraUpdateFactory.zoomTo((float) zoomLevel));


                            deviceLocation = mapLocation;
                        } else {
                            Log.e("AmapErr", "定位失败," + mapLocation.getErrorCode() + ": " + mapLocation.getErrorInfo());
                        }
                    }
                }
            });
            //设置为高精度定位模式
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setInterval(updateInterval);//设置定位间隔，单位毫秒
            mapLocationClient.setLocationOption(mOption);
            // startLocation begins the periodic requests whose results reach the listener above.
            mapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared before the client is stopped, so a callback still in flight is
        // ignored.
        locationChangedListener = null;
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }


    /**
     * Starts one asynchronous search for the keyword within the listed categories, limited to
     * cityCode, asking for page 0 with up to 50 items; the result comes back to onPoiSearched. A
     * null or empty keyword becomes "", so the search relies on the category list.
     */
    private void searchPois(String name, String cityCode, double lat, double lon) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        PoiSearch.Query query = new PoiSearch.Query(name, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|普通地名|公共设施", cityCode);
        query.setPageSize(50);//设置每页最多返回多少条POIItem
        query.setPageNum(0);//设置查询页码
        // A new PoiSearch is made for each call, so overlapping searches each report to
        // onPoiSearched, and the last one to arrive decides the list.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The list is cleared on every callback, including one with a null result, so rows from an
        // earlier search never mix with the new ones.
        poiAdapter.clearItems();

        // The device fix, when known, is added before the results, so it sits at position 0 as the
        // first row the user can pick.
        if (deviceLocation != null) {
            LatLonPoint point = new LatLonPoint(deviceLocation.getLatitude(), deviceLocation.getLongitude());
            PoiItem poiItem = new PoiItem(deviceLocation.getAddress(), point, deviceLocation.getAddress(), deviceLocation.getAddress());
            poiAdapter.addItem(poiItem);
        }
        if (poiResult != null) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            poiAdapter.addItems(pois);
            poiAdapter.notifyDataSetChanged();
            //视野聚焦到新的位置中

            if (shouldMoveCamera && pois != null && !pois.isEmpty()) {
                // Example: after onClick sets the flag, the first non-empty result recentres on
                // its first item and clears the flag. A following touch search then only refreshes
                // the list.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(pois.get(0).getLatLonPoint().getLatitude(), pois.get(0).getLatLonPoint().getLongitude()), (float) zoomLevel);
                aMap.moveCamera(cameraUpdate);
                shouldMoveCamera = false;
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        poiAdapter.setSelectedPosition(i);
        poiAdapter.notifyDataSetInvalidated();
        // The item comes from the list's adapter at the tapped position, so position 0 is the
        // device location whenever one was known.
        PoiItem poiItem = (PoiItem) adapterView.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.putExtra("RESULT", poiItem);

        // The caller reads the chosen PoiItem from the RESULT extra when the result code is
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();

    }
}
