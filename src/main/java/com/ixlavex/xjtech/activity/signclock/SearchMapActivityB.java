/*
 * Lets the user pick a sign-in place on a Baidu map. A location client reports the device's
 * position, which starts a keyword search in the fix's district, and the POI results are drawn on
 * the map and listed in a RecyclerView. Tapping a row ticks it, stores its name, address and
 * coordinates, and moves the map to it. The confirm button accepts the choice only within
 * searchRadius of the current fix, then writes it into SignFragDaKa.instance and finishes. The
 * location callback, search callback and click handlers share the current and selected
 * coordinates, checkedFlags and lastLocation.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置--百度版
 */
public class SearchMapActivityB extends BaseActivity implements OnGetPoiSearchResultListener {

    @BindView(R.id.toolbar)                Toolbar toolbar;
    @BindView(R.id.mapGD)                  MapView mMapView;
    @BindView(R.id.search_box)             EditText search_box;
    @BindView(R.id.empty_IV)               TextView mEmpty_IV;
    @BindView(R.id.recycleView)            EmptyRecyclerView mRecyclerView;
    @BindView(R.id.topTitle)               TextView topTitle;
    @BindView(R.id.topTitleRight)          TextView topTitleRight;

    /**
     * Created in initData and released in onDestroy; every search started here reports back to
     * this activity as its listener.
     */
    private PoiSearch poiSearch = null;
    /**
     * Coordinates of the latest location fix, refreshed on every new fix even after a row is
     * ticked; they are the reference point for the distance check on confirm.
     */
    private double currentLongitude;
    private double currentLatitude;
    /**
     * The point that confirm checks and accepts: the current fix until the user taps a row, then
     * that row's POI location.
     */
    private double selectedLongitude;
    private double selectedLatitude;
    private LatLng currentLatLng = null;
    /**
     * Stays 0 in this code, so each search fetches only the first page.
     */
    private int pageNum = 0;
    /**
     * Largest distance allowed between the chosen point and the current fix, compared with the
     * value UtilsNetwork.calculateDistance returns.
     */
    private int searchRadius = 3000;
    /**
     * Name and address handed back on confirm: the fix's street and full address by default, or
     * the tapped POI's name and address.
     */
    private String selectedName = "";
    private String selectedAddress = "";

    /**
     * District of the latest fix, passed to searchCity as the city to search in.
     */
    private String district;
    private BaiduMap baiduMap;
    private LocationClient locationClient = null;
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * Static, so it outlives a single instance; it holds the last handled fix so identical repeat
     * fixes are skipped, and onPause clears it so the first fix after resuming is handled again.
     */
    static BDLocation lastLocation;
    private MyLocationConfiguration.LocationMode locationMode;
    private BaiduSDKReceiver sdkReceiver;

    /**
     * poiList holds the latest results and checkedFlags is a parallel list of the same length with
     * at most one true entry, the ticked row.
     */
    private List<PoiInfo> poiList;
    private List<Boolean> checkedFlags;
    private BaseRecyclerAdapter<PoiInfo> poiAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu SDK is initialized before setContentView because the layout inflates a
        // MapView, and ButterKnife binds the annotated views before init() runs.
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_sign_gaode_map_b);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        // Keeps an existing map instance, adds row dividers and creates the POI search with this
        // activity as listener, so searchCity results arrive in onGetPoiResult.
        initToolbar();
        if (baiduMap == null) {
            baiduMap = mMapView.getMap();
        }
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        poiSearch = PoiSearch.newInstance(); //初始化POI对象
        poiSearch.setOnGetPoiSearchResultListener(this); //设置搜索结果监听器
    }

    @Override
    public void initEvents() {
        // The loading indicator shown here is hidden by the first location fix or by a successful
        // search result.
        showLoading();
        initMapStatus();
    }

    @OnClick({R.id.search_tv, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Searches the typed text in the district of the last fix; district and
                // currentLatLng hold null until a fix has arrived.
                searchCity(search_box.getText().toString(), currentLatLng, district);
                if (poiAdapter != null) {
                    poiAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.topTitleRight:
                System.out.println("-----------两个地点的距离(米)：" + UtilsNetwork.calculateDistance(currentLongitude, currentLatitude, selectedLongitude,  selectedLatitude));
                // With a returned distance of 3200 against the 3000 limit the toast is shown and
                // the screen stays open; at 2999 the choice is accepted. With no row tapped the
                // selected point equals the current fix, so the distance is 0.
                if (UtilsNetwork.calculateDistance(currentLongitude, currentLatitude, selectedLongitude, selectedLatitude) > searchRadius ) {
                    ToastUtils.show(this, "所选地址已超过定位地址");
                    return;
                }
                // Writes the choice straight into the views of the fragment held in
                // SignFragDaKa.instance before closing.
                SignFragDaKa.instance.locationPlace.setText(selectedName);
                SignFragDaKa.instance.locationDes.setText(selectedAddress);
                finish();
                break;
            default:
                break;
        }
    }

    private void searchCity(String keyword, LatLng latLng, String district) {
        // Searches keyword inside the city named by district, asking for page pageNum with up to
        // 100 POIs per page.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(district)//搜索城市
                .keyword(keyword)//搜关键字
                .pageNum(pageNum)//分页编号
                .pageCapacity(100)//设置每页容量
                .scope(1));
    }

    private void searchNearby(String keyword, LatLng currentLngLat, int searchRadius) {
        // Searches around currentLngLat within the given radius, nearest results first, up to 1000
        // POIs per page.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(keyword) // 检索关键字
                .sortType(PoiSortType.distance_from_near_to_far) //排序规则
                .location(currentLngLat) // 检索中心点
                .radius(searchRadius) // 检索半径
                .pageNum(pageNum) //分页页码
                .pageCapacity(1000);  // 每页大小
        poiSearch.searchNearby(option);
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A result whose error is neither RESULT_NOT_FOUND nor NO_ERROR is dropped with no
        // message.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.show(this, "未找到结果");
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A successful result replaces every overlay: the map is cleared, result markers are
            // drawn and framed, then the current-position marker and circle are added back.
            baiduMap.clear();
            // Used both as overlay manager and as marker click listener, so tapping a result
            // marker starts a detail search.
            PoiOverlayManager poiOverlayManager = new PoiMarkerClickListener(baiduMap);
            baiduMap.setOnMarkerClickListener(poiOverlayManager);
            poiOverlayManager.setPoiResult(poiResult);
            poiOverlayManager.showOverlays();
            poiOverlayManager.zoomToOverlays();
            addMarker(currentLatLng, 0);//添加标记

            hideLoading();
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.show(this, "抱歉，未找到结果");
                return;
            }
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            // An empty result keeps the previous list and flags and shows the empty view.
            if (allPoi == null || allPoi.isEmpty()){
                mEmpty_IV.setVisibility(View.VISIBLE);
                ToastUtils.show(this, "抱歉，检索结果为空");
                return;
            }

            poiList = allPoi;
            System.out.println("-----------百度地图的地点长度：" + poiList.size());
            // Flags are rebuilt all false for each new result so their indices match the new
            // poiList; an earlier tick is dropped.
            checkedFlags = new ArrayList<>();
            for (int i = 0; i < poiList.size(); i++) {
                checkedFlags.add(false);
            }

            // The adapter is built once, at the first non-null POI of the first successful result;
            // every later pass of this loop, in this result or a later one, calls setItems with
            // the new list instead.
            for (int i = 0; i < allPoi.size(); i++) {
                PoiInfo poiInfo = allPoi.get(i);
                if (poiInfo == null) continue;
                if (poiAdapter == null && mRecyclerView != null) {
                    poiAdapter = new BaseRecyclerAdapter<PoiInfo>(this, poiList, R.layout.item_recycle_two_manage_choice) {
                        @Override
                        public void convert(GenericViewHolder holder, PoiInfo poiInfo, int index, boolean b) {
                            ((TextView) holder.findView(R.id.conName)).setText(poiInfo.getName());
                            ((TextView) holder.findView(R.id.conStart)).setText(poiInfo.getAddress());
                            // The tick view shows only on the row whose flag is true.
                            TextView hadChoice = (TextView) holder.findView(R.id.hadChoice);
                            if (checkedFlags.get(index)) {
                                hadChoice.setVisibility(View.VISIBLE);
                            } else {
                                hadChoice.setVisibility(View.GONE);
                            }
                        }
                    };
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setAdapter(poiAdapter);
                    mRecyclerView.setEmptyView(mEmpty_IV);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    poiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView parent, View itemView, int position) {
                            // Records the tapped POI's name and address as the choice, ticks only
                            // this row, redraws the map around it, stores its coordinates and
                            // refreshes the list.
                            selectedName = poiList.get(position).getName();
                            selectedAddress = poiList.get(position).getAddress();

                            // Clearing every flag first keeps exactly one row ticked.
                            for (int i = 0; i < checkedFlags.size(); i++) {
                                checkedFlags.set(i, false);
                            }
                            checkedFlags.set(position, true);
                            // showLocation clears the map, so result markers and the
                            // current-position circle disappear, leaving only this POI's marker.
                            showLocation(poiList.get(position).getLocation().latitude, poiList.get(position).getLocation().longitude);

                            selectedLongitude = poiList.get(position).getLocation().longitude;
                            selectedLatitude = poiList.get(position).getLocation().latitude;

                            poiAdapter.notifyDataSetChanged();

                        }
                    });

                } else {
                    poiAdapter.setItems(poiList);
                }

            }
        }
    }

    /**
     * Detail and indoor results are not used; detail searches started by marker taps end in these
     * empty callbacks.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Marker taps look up the tapped POI by index in the current result and start a detail search
     * by its uid; returning true marks the tap as handled.
     */
    private class PoiMarkerClickListener extends PoiOverlayManager {
        PoiMarkerClickListener(BaiduMap map) {
            super(map);
        }
        @Override
        public boolean onPoiMarkerClick(int i) {
            super.onPoiMarkerClick(i);
            PoiInfo poiInfo =  getPoiResult().getAllPoi().get(i);
            poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poiInfo.uid));//poiUid 为检索POI的ID, 必选
            return true;
        }
    }

    //标定当前位置
    private void addMarker(LatLng latLng, int type) {
        // Marks latLng with an icon and surrounds it with a filled, outlined circle of radius 600.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap);
        baiduMap.addOverlay(markerOptions);

        //设置圆心位置及其颜色等信息
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x33ADD8E6)       //用来填充圆的颜色
                .center(latLng)               //圆心的位置，纬度以及经度
                .stroke(new Stroke(2, 0x77ADD8E6))   //定义线的粗细 及其颜色
                .radius(600);           //定义圆的半径
        baiduMap.addOverlay(circleOptions);
    }

    /**
     * 显示对应的Toolbar（ActionBar之后）
     */
    private void initToolbar() {
        // The toolbar's own title is blanked so only topTitle shows, and the up arrow is shown as
        // the back control.
        topTitle.setText("位置");
        toolbar.setTitle("");
        topTitleRight.setText("确定");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过把条目的id和 android.R.id.home(自定义项的返回键)进行比较
        int itemId = item.getItemId();
        // Up closes the screen without writing a choice back.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the search object, location client and map view, then unregisters the receiver
        // that initMapStatus registered.
        poiSearch.destroy(); //释放poi检索对象
        if (locationClient != null) {
            locationClient.stop();
        }
        mMapView.onDestroy();
        unregisterReceiver(sdkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Location updates stop while paused, and clearing lastLocation makes the first fix after
        // onResume count even if the position is unchanged.
        mMapView.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onPause();
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        // Restarts location updates when a client exists, which is also how the client set up
        // during initialization first starts.
        mMapView.onResume();
        if (locationClient != null) {
            locationClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initMapStatus() {
        // 判断是否是某人的定位还是自己的定位
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap = mMapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.setMapStatus(mapStatusUpdate);
        mMapView.setLongClickable(true);

        if (latitude == 0) {
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
            initLocation();
        }

        // The receiver is registered in every case, matching the unconditional unregister in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("permission check error");
        intentFilter.addAction("network error");
        sdkReceiver = new BaiduSDKReceiver();
        registerReceiver(sdkReceiver,intentFilter);
    }

    //查看
    private void showLocation(double latitude, double longitude) {
        // Replaces every overlay with one marker at the given point and centres the map there,
        // keeping the current zoom.
        baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bumen);
        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmap);
        baiduMap.addOverlay(marker);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    private void showConvertedMarker(double latitude, double longitude, String address) {
        // Hides the confirm button, converts the point from common coordinates to Baidu
        // coordinates, and animates to a draggable marker there at zoom 17.
        topTitleRight.setVisibility(View.GONE);

        LatLng latLng = new LatLng(latitude, longitude);
        // 将常用坐标转换成百度坐标
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(latLng);
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng desLatLng = converter.convert();

        MarkerOptions markerOptions = new MarkerOptions().position(desLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_bumen)).zIndex(4).draggable(true);
        baiduMap.addOverlay(markerOptions);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0f);
        baiduMap.animateMapStatus(mapStatusUpdate);

    }

    private void initLocation() {
        getResources().getString(R.string.Making_sure_your_location);
        showLoading();
        // Configures but does not start the client: GPS on, gcj02 coordinates, a 30 * 1000 = 30000
        // ms scan interval and address data in each fix; onResume starts it.
        locationClient = new LocationClient(this);
        //注册监听器
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("gcj02"); //设置坐标类型，和高德地图一样
        option.setScanSpan(30 * 1000); // 时间间隔（ms）
        option.setIsNeedAddress(true);//设置定位数据里需要地址
        locationClient.setLocOption(option);
    }

    /**
     * 构建定位监听器
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * 定位数据更新时，记录当前位置并按所在街道检索附近地点
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any non-null fix hides the loading indicator, even a repeated one.
            if (location == null) {
                return;
            }
            hideLoading();
            // 位置未变化时不重复处理
            if (lastLocation != null) {
                // A fix counts as unchanged only when latitude and longitude are exactly equal to
                // the last one.
                if (lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
                    return;
                }
            }
            lastLocation = location;

            String address = location.getAddrStr();
            String country = location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            district = location.getDistrict();
            String street = location.getStreet();
            location.getLocationDescribe();

            // The current position is refreshed before the selection check, so confirm always
            // measures against the newest fix.
            currentLongitude = location.getLongitude();
            currentLatitude = location.getLatitude();
            currentLatLng = new LatLng(currentLatitude, currentLongitude);
            // Once a row is ticked, later fixes no longer clear the map, change the choice or
            // start a search.
            if (checkedFlags != null && checkedFlags.contains(true)) {
                return;
            }
            baiduMap.clear();
            // With no row ticked the choice defaults to the fix's street as name and its full
            // address.
            selectedName = street;
            selectedAddress = address;
            selectedLongitude = currentLongitude;
            selectedLatitude = currentLatitude;

            System.out.println("---------address-" + address);
            System.out.println("---------country-" + country);
            System.out.println("---------province-" + province);
            System.out.println("---------city-" + city);
            System.out.println("---------district-" + district);
            System.out.println("---------street-" + street);
            // Without a street no search runs, and the map stays cleared.
            if (street == null || street.isEmpty()) {
                return;
            }
            // Only the street's first character is the keyword: for a street "Xyz Road" the search
            // is for "X" in the fix's district.
            String keyword = street.substring(0, 1);
            System.out.println("---------keyWo-" + keyword);

            searchCity(keyword, currentLatLng, district);
        }
    }

    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a toast for the two actions registered in initMapStatus; any other action does
            // nothing.
            String action = intent.getAction();
            String networkError = getResources().getString(R.string.Network_error);
            if (action.equals("permission check error")) {
                String pleaseCheck = getResources().getString(R.string.please_check);
                Toast.makeText(SearchMapActivityB.this, pleaseCheck, Toast.LENGTH_SHORT).show();
            } else if (action.equals("network error")) {
                Toast.makeText(SearchMapActivityB.this, networkError, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
