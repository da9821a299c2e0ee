/*
 * Lets the user pick a place near their current position from POI search results, then writes its
 * name and description into the views of SignFragDaKa.instance. A location client reports a fix
 * every 2 s, and each successful fix stores the position and city. While no list row has been
 * tapped, each fix also seeds the place texts and starts a city-limited POI search on the fix's
 * area-of-interest name. onPoiSearched fills a list whose rows show a mark for the selected item.
 * Tapping a row selects it and redraws the map markers. The search button runs a user query whose
 * results also reset markers and camera, and confirming is refused when the selection lies more
 * than 3000 from the last fix.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The type Search map activity which help you choose an address.
 */

public class SearchMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Its text is the keyword for the search started by the search button.
     */
    @BindView(R.id.search_box)
    EditText search_box;
    @BindView(R.id.mapGD)
    MapView mMapView;
    private AMap mAMap;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;


    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Created in initLocation and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    private LocationCallback mLocationListener = new LocationCallback();
    /**
     * Stays 0 in this class, so only the first page of up to 100 results is requested.
     */
    private int mPageNum = 0;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private PoiResult mPoiResult;
    /**
     * Centre used by moveCameraToDefault at start-up; each successful fix replaces it.
     */
    private LatLonPoint mLocationPoint = new LatLonPoint(30.315745, 120.181257);
    private BaseRecyclerAdapter<PoiItem> mAdapter;
    /**
     * Parallel to mPoiItems, one flag per item; after a tap exactly one is true.
     */
    private List<Boolean> mChoiceFlags;
    private List<PoiItem> mPoiItems;

    /**
     * Written to SignFragDaKa on confirm; fixes overwrite it until a row is tapped.
     */
    private String mPlaceName="";
    private String mPlaceDesc="";

    /**
     * Both 0 means no row has been tapped yet, which keeps each fix re-running the automatic
     * search.
     */
    private double mSelectedLongitude;
    private double mSelectedLatitude;

    /**
     * Position of the last successful fix, used for the distance check on confirm.
     */
    private double mLongitude;
    private double mLatitude;
    private String mCity;
    private boolean mLoading;
    private MarkerHelper mMarkerHelper;
    /**
     * The query started by the search button; onPoiSearched compares mQuery to it by reference to
     * tell user results from automatic ones.
     */
    private PoiSearch.Query mUserQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_gaode_map);
        ButterKnife.bind(this);
        // The MapView needs each lifecycle call forwarded, which the overrides below do.
        mMapView.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void initData() {
        setupToolbar();
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initEvents() {
        initLocation();
        setupMyLocation();
        moveCameraToDefault();
    }

    private void showLoadingDialog() {
        // Set when the dialog opens and cleared only if the user cancels it with back.
        mLoading = true;
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mLoading = false;
            }
        });
        loadingDialog.setMessage(getString(R.string.Is_loading));
        loadingDialog.show();
    }

    private void setupMyLocation() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue location dot refreshes every 2000 ms and the camera follows it.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });

    }

    private void moveCameraToDefault() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Zoom level 14 around mLocationPoint, before any fix or search has moved the camera.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mLocationPoint.getLatitude(), mLocationPoint.getLongitude()), 14));

    }

    /**
     * Each call builds a new query and replaces mQuery, so results of any earlier search are later
     * dropped by the equals check in onPoiSearched. The empty type string leaves the category
     * open, and the city limit keeps results inside placeCity. The result arrives asynchronously
     * in onPoiSearched.
     */
    protected void searchPoi(String placeName, String placeCity) {
        Log.d("我要搜索",placeName+"                     "+placeCity);
        mQuery = new PoiSearch.Query(placeName, "", placeCity);
        mQuery.setPageSize(100);
        mQuery.setPageNum(mPageNum);
        mQuery.setCityLimit(true);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        System.out.println("-----------高德地图蓝点的code："+rCode);
        System.out.println("-----------高德地图蓝点的result："+poiResult);
        // Only code 1000 is handled as success; any other code just shows the no-data toast.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results of a superseded query are ignored silently; with a new automatic search
                // every 2 s this drops stale responses.
                if (poiResult.getQuery().equals(mQuery)) {
                    mPoiResult = poiResult;
                    mPoiItems = mPoiResult.getPois();
                    System.out.println("-----------高德地图蓝点的地点长度："+(mPoiItems == null ? 0 : mPoiItems.size()));
                    if (mPoiItems != null && mPoiItems.size() > 0) {
                        // Fresh all-false flags, so a new result set shows no selection mark even
                        // if a row was tapped before.
                        mChoiceFlags = new ArrayList<>();
                        for (int i = 0; i < mPoiItems.size(); i++) {
                            mChoiceFlags.add(false);
                        }
                        // The adapter is built once; later results go through setItems. The click
                        // listener reads the mPoiItems field at tap time, so it always indexes the
                        // latest list.
                        if (mAdapter == null && mRecyclerView != null) {
                            mAdapter = new BaseRecyclerAdapter<PoiItem>(this, mPoiItems, R.layout.item_recycle_two_manage_choice) {
                                @Override
                                public void convert(GenericViewHolder holder, PoiItem o, final int position, boolean isScrolling) {
                                    TextView conName = (TextView) holder.findView(R.id.conName);
                                    conName.setText(o.getTitle());
                                    TextView conStart = (TextView) holder.findView(R.id.conStart);
                                    conStart.setText(o.getSnippet());

                                    TextView hadChoice = (TextView) holder.findView(R.id.hadChoice);
                                    // Relies on mChoiceFlags having the same size as the adapter's
                                    // items.
                                    if (mChoiceFlags.get(position)) {
                                        hadChoice.setVisibility(View.VISIBLE);
                                    } else {
                                        hadChoice.setVisibility(View.GONE);
                                    }
                                }
                            };
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            mRecyclerView.setAdapter(mAdapter);
                            mRecyclerView.setEmptyView(mEmpty_IV);
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView parent, View view, int position) {
                                    System.out.println("----------点击了地图的某个点1"+mPlaceName);
                                    // The tapped item's texts become what confirm will write out.
                                    mPlaceName = mPoiItems.get(position).getTitle();
                                    mPlaceDesc = mPoiItems.get(position).getSnippet();
                                    System.out.println("----------点击了地图的某个点2"+mPlaceName);

                                    if (mMarkerHelper != null) {
                                        mMarkerHelper.clearMarkers();
                                    }
                                    // clear removes every overlay, the blue dot's marker included,
                                    // before the helper zooms to fit all results.
                                    mAMap.clear();

                                    mMarkerHelper = new MarkerHelper(mAMap,mPoiItems);
                                    mMarkerHelper.zoomToMarkers();
                                    // A single marker at the tapped item, with its icon anchored
                                    // near the top-left corner.
                                    mAMap.addMarker(new MarkerOptions().anchor(0.1f, 0.1f)
                                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bumen)))
                                            .position(new LatLng(mPoiItems.get(position).getLatLonPoint().getLatitude(), mPoiItems.get(position).getLatLonPoint().getLongitude())));


                                    // Resetting all flags first leaves exactly one marked row.
                                    // Setting the selected coordinates below makes them non-zero,
                                    // which stops later fixes from searching again.
                                    for (int i = 0; i < mChoiceFlags.size(); i++) {
                                        mChoiceFlags.set(i, false);
                                    }
                                    mChoiceFlags.set(position, true);
                                    mSelectedLongitude = mPoiItems.get(position).getLatLonPoint().getLongitude();
                                    mSelectedLatitude = mPoiItems.get(position).getLatLonPoint().getLatitude();

                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            mAdapter.setItems(mPoiItems);
                        }
                        // Reference equality: only results of the search-button query redraw the
                        // map, with the marker on the first item. Automatic results only update
                        // the list.
                        if (mQuery == mUserQuery) {
                            mAdapter.notifyDataSetChanged();
                            if (mMarkerHelper != null) {
                                mMarkerHelper.clearMarkers();
                            }
                            mAMap.clear();
                            mMarkerHelper = new MarkerHelper(mAMap,mPoiItems);
                            mMarkerHelper.zoomToMarkers();
                            mAMap.addMarker(new MarkerOptions().anchor(0.1f, 0.1f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bumen)))
                                    .position(new LatLng(mPoiItems.get(0).getLatLonPoint().getLatitude(), mPoiItems.get(0).getLatLonPoint().getLongitude())));
                        }
                    } else {
                        // A successful search with no items shows the empty view.
                        mEmpty_IV.setVisibility(View.VISIBLE);
                        ToastUtils.show(this, "暂无数据");
                    }
                }
            } else {
                ToastUtils.show(this, "暂无数据");
            }
        } else {
            ToastUtils.show(this, "暂无数据");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void setupToolbar() {
        topTitle.setText("位置");
        toolbar.setTitle("");
        topTitleRight.setText("确定");
        setSupportActionBar(toolbar);
        // Only the up arrow is shown; tapping it ends up in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Location updates are released before the activity and the map view are torn down.
        mLocationClient.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    @OnClick({R.id.search_tv, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                System.out.println("-----------高德地图查询的参数输入："+search_box.getText().toString()+"---"+mCity);
                // An empty box or a city not yet known from a fix is passed to the search
                // unchanged.
                searchPoi(search_box.getText().toString(), mCity);
                // searchPoi has already replaced mQuery before returning, so this captures the
                // query just started.
                mUserQuery = mQuery;
                break;
            case R.id.topTitleRight:
                // For example, a distance of 3500 from the last fix shows the toast and keeps the
                // screen open, leaving the selection unchanged.
                if (UtilsNetwork.calculateDistance(mLongitude, mLatitude, mSelectedLongitude, mSelectedLatitude) > 3000) {
                    ToastUtils.show(this, "所选地址已超过定位地址");
                    return;
                }
                // Writes the chosen texts straight into the views of SignFragDaKa.instance, then
                // closes.
                SignFragDaKa.instance.locationPlace.setText(mPlaceName);
                SignFragDaKa.instance.locationDes.setText(mPlaceDesc);
               finish();
                break;
            default:
                break;
        }
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix every 2000 ms, each one also starting a new POI search until a row is tapped. The cache is off, so each
        // fix is fresh, and a fix times out after 20000 ms.
        option.setInterval(2000L);
        // Requests reverse geocoding, so each fix carries the city, street and area-of-interest
        // name read in the callback.
        option.setNeedAddress(true);
        option.setHttpTimeOut(20000L);
        option.setLocationCacheEnable(false);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(option);
            // restart so the new option takes effect
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * The type Location callback.
     * 用户的具体定位时间后的回调
     */
    public class LocationCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                // Error code 0 is a successful fix; anything else is only logged, and the stored
                // position stays as it was.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度

                    // Kept for the 3000 distance check when confirming.
                    mLongitude = amapLocation.getLongitude();
                    mLatitude = amapLocation.getLatitude();
                    amapLocation.getAccuracy();//获取精度信息

                    /**逆地理信息*/
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    // Limits every later search, automatic or user-started, to this city.
                    mCity = amapLocation.getCity();//城市信息

                    amapLocation.getDistrict();//城区信息
                    String placeName = amapLocation.getStreet();//街道信息
                    String streetNumber = amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    /**定位信息*/
                    String aoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                    amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    amapLocation.getFloor();//获取当前室内定位的楼层
                    amapLocation.getGpsAccuracyStatus();
                    //获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                    // Replaces the default centre with this fix.
                    mLocationPoint = new LatLonPoint(longitude, latitude);

                    // Until a list row is tapped, each fix sets the place name and description.
                    if (mSelectedLongitude == 0 && mSelectedLatitude == 0) {
                    mPlaceName = placeName;
                    mPlaceDesc = streetNumber;
                    System.out.println("-----------高德地图查询的参数初始："+aoiName+"---"+mCity);
                    // The search keyword is the area-of-interest name of the fix, within its city.
                    searchPoi(aoiName, mCity);
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    }

    /**
     * Draws markers for a result list and moves the camera to fit them all; each instance keeps
     * the map and list it was built with.
     */
    private class MarkerHelper {
        private AMap map;
        private ArrayList<Marker> markers = new ArrayList<>();
        private List<PoiItem> poiItems;
        public MarkerHelper(AMap map,List<PoiItem> poiItems) {
            this.map = map;
            this.poiItems = poiItems;
        }

        public void addFirstMarker() {
            MarkerOptions markerOptions = createMarkerOptions(0);
            Marker marker = map.addMarker(markerOptions);
            marker.setObject(poiItems.get(0));
            markers.add(marker);
        }

        public void clearMarkers() {
            // Removes only the markers this helper added itself; the list is not emptied
            // afterwards.
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        public void zoomToMarkers() {
            // An empty or null list returns early, so no bounds are built from zero points.
            if (poiItems == null || poiItems.size() <= 0) {
                return;
            }
            if (map == null) {
                return;
            }
            LatLngBounds bounds = computeBounds();
            // Fits every result on screen with 100 of padding on each side.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        }
        private LatLngBounds computeBounds() {
            // For example, items at (30.30, 120.17) and (30.32, 120.19) give a box with those two
            // points as its corners.
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < poiItems.size(); i++) {
                b.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),poiItems.get(i).getLatLonPoint().getLongitude()));
            }
            return b.build();
        }
        private MarkerOptions createMarkerOptions(int i) {
            // Each marker carries the item's title and snippet for its info window.
            return new MarkerOptions().position(
                    new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()))
                    .title(poiItems.get(i).getTitle()).snippet(poiItems.get(i).getSnippet())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bumen)));
        }
    }


}
