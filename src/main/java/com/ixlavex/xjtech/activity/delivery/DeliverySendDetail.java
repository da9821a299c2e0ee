/*
 * Shows the read-only detail of one shipped order. Two intent extras key the requests that fetch
 * the order header and its material list, and the results fill text fields, a picture grid and a
 * material list. All network responses go through one shared callback, httpListener, which
 * branches on the request code: 1 for the material list, 2 for the order header and its pictures,
 * 4 for one material's detail. Tapping a material row opens a bottom dialog; its views are stored
 * in fields before request 4 is queued, so the code-4 handler can write into them. Gallery picks
 * come back through onActivityResult, keyed CHOOSE_REQUEST for the page grid and 909 for the
 * dialog grid.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DateUtils;
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.MaterialCalendarDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and overrides its initData and initEvents hooks; onCreate hands control to
 * the inherited init() once views are bound.
 */
public class DeliverySendDetail extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.tipsDetail)
    TextView tipsDetail;
    @BindView(R.id.deliveryCode)
    TextView deliveryCode;
    @BindView(R.id.deliveryPName)
    TextView deliveryPName;
    @BindView(R.id.deliverySitePlace)
    TextView deliverySitePlace;
    @BindView(R.id.deliverySitePeople)
    TextView deliverySitePeople;
    @BindView(R.id.deliverySiteCall)
    TextView deliverySiteCall;
    @BindView(R.id.deliveryPeople)
    TextView deliveryPeople;
    @BindView(R.id.deliveryDate)
    TextView deliveryDate;
    @BindView(R.id.deliverySendTime)
    TextView deliverySendTime;
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;
    /**
     * These EditTexts and the three money fields below are disabled in initEvents, so they only
     * display values written by the code-2 response.
     */
    @BindView(R.id.deliveryBusCall)
    EditText deliveryBusCall;
    @BindView(R.id.deliveryBusName)
    EditText deliveryBusName;
    @BindView(R.id.deliverySendMoney)
    EditText deliverySendMoney;
    @BindView(R.id.deliveryMoveMoney)
    EditText deliveryMoveMoney;
    @BindView(R.id.deliveryJiaGMoney)
    EditText deliveryJiaGMoney;
    /**
     * Lists the order's materials; nested scrolling is switched off in initData.
     */
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView mRecyclerView;
    /**
     * Grid of order pictures, three columns, filled from the code-2 response and from gallery
     * picks.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Shows the shipping state mapped from the y20 value of the order-detail response.
     */
    @BindView(R.id.deliveryIfOut)
    TextView deliveryIfOut;
    @BindView(R.id.hideBotMZ)
    TextView hideBotMZ;

    /**
     * Created on the first successful material-list response and reused afterwards; see
     * refreshMaterialList.
     */
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    /**
     * Replaced by a new list when a code-1 response arrives while pageNum is 1; showMaterialDialog
     * indexes it by adapter position, so it must stay in step with the adapter's rows.
     */
    private List<InquiryBean> materialList;
    /**
     * Sent as the page number of the material-list request; a value of 1 makes the code-1 handler
     * start a fresh list instead of appending.
     */
    private int pageNum=1;

    /**
     * Theme resource for the picture picker and previewer; both grid set-up methods assign it
     * before any picker can open.
     */
    private int pictureStyle;

    private SelectedMediaAdapter pictureAdapter;
    /**
     * Shared by the page grid adapter and the picker: the code-2 handler appends server pictures
     * to it, and a CHOOSE_REQUEST result replaces it with the picker's selection.
     */
    private List<LocalMedia> selectedPictures=new ArrayList<>();
    /**
     * Upper bound for gallery selection and the initial adapter cap; the code-2 handler then sets
     * the page adapter's cap to the number of returned rows.
     */
    private int maxPictureCount=9;
    /**
     * Restricts both gallery pickers to images.
     */
    private int mimeType= PictureMimeType.ofImage();
    /**
     * Read from intent extras in initEvents; supplyLid is sent as indentLid for the order detail
     * and purCode as OrderNumberReference for the material list.
     */
    private String supplyLid,purCode;

    /**
     * One entry per row of the code-2 data, holding that row's picture key, empty keys included.
     */
    private String[] pictureKeys=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Writes the title into the custom topTitle view and blanks the toolbar's own title so it is
     * not drawn twice; the back arrow is enabled on the action bar.
     */
    private void initToolbar(){
        topTitle.setText("订单详细信息");
        //去掉默认title
        toolbar.setTitle("");
        //让左上角显示箭头
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay after it.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * The home arrow finishes the activity; every item, including home, is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //当返回箭头的id为android.R.id.home
        if (item.getItemId()==android.R.id.home){
            DeliverySendDetail.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the visibilities this screen needs from the shared layout: the tips text, picture
     * button and single image are hidden, while the picture grid, material list and bottom label
     * are shown.
     */
    @Override
    public void initData() {
        initToolbar();
        tipsDetail.setVisibility(View.GONE);
        deliveryBusPic.setVisibility(View.GONE);
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        hideBotMZ.setVisibility(View.VISIBLE);

        // Stops the material list from joining nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void initEvents() {
        // The extras must be read before the two requests below, which send them as parameters.
        supplyLid=getIntent().getStringExtra("supplyLid");
        purCode=getIntent().getStringExtra("purCode");

        // The picture adapter has to exist before the code-2 response arrives, since that handler
        // calls pictureAdapter.setMedia.
        initPictureRecycler();
        // Each money field gets its own DecimalInputWatcher bound to that field.
        deliverySendMoney.addTextChangedListener(new DecimalInputWatcher(deliverySendMoney));
        deliveryMoveMoney.addTextChangedListener(new DecimalInputWatcher(deliveryMoveMoney));
        deliveryJiaGMoney.addTextChangedListener(new DecimalInputWatcher(deliveryJiaGMoney));

        // Disabling the fields makes them display-only; their text comes from the server.
        deliverySendMoney.setEnabled(false);
        deliveryMoveMoney.setEnabled(false);
        deliveryJiaGMoney.setEnabled(false);
        deliveryBusName.setEnabled(false);
        deliveryBusCall.setEnabled(false);

        //请求
        requestOrderDetail();
        // Both requests use httpListener, and each response is routed by its code (2 or 1), so the
        // order they complete in does not change how they are handled.
        requestMaterialList();
    }

    /**
     * Queues the order-detail request under code 2; the response fills the header fields, the
     * status text and the picture grid.
     */
    private void requestOrderDetail(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.ORDER_SERVLET);
        request.add("actionType", "listAlreadyShippedOrderDetails");
        request.add("indentLid", supplyLid);
        // Prints the request's cache key to standard output as a debug trace.
        System.out.println("----------------订单详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this,2, request, httpListener, false, true);
    }

    @OnClick({R.id.deliverySendTime, R.id.deliveryBusPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deliverySendTime:
                break;
            case R.id.deliveryBusPic:
                break;
        }
    }

    /**
     * Wheel date picker limited to 2000-01-01 through 2111-12-30 and preset to today; confirming
     * shows a toast and writes year-month-day into deliveryDate using the picker's own strings.
     */
    private void showDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);

        Calendar c= Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added; for example March gives 2, and the
        // picker receives 3.
        picker.setSelectedItem(c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,c.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xff000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                ToastUtils.show(DeliverySendDetail.this, year+"-"+month+"-"+day);
                deliveryDate.setText(year + "-" + month + "-" + day);
            }
        });
        // Each wheel callback rebuilds the title from the wheel that moved plus the picker's
        // current values for the other two, so the title follows the selection as it scrolls.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year+"-"+picker.getSelectedMonth()+"-"+picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear()+"-"+month+"-"+picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear()+"-"+picker.getSelectedMonth()+"-"+day);
            }
        });
        picker.show();
    }
    //日历形式弹出
    private void showCalendarDialog() {
        // Starts from today; if deliverySendTime holds text it is parsed instead, and a
        // ParseException leaves today's date in place.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        if (!TextUtils.isEmpty(deliverySendTime.getText().toString())){
            try {
                date = DateUtils.parseDate(deliverySendTime.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // On OK the chosen date is written back into deliverySendTime as yyyy-MM-dd.
        final MaterialCalendarDialog dialog = MaterialCalendarDialog.getInstance(this, date);
        dialog.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
            @Override
            public void onOkClick(Date date) {
                deliverySendTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            }
        });
        dialog.show(getSupportFragmentManager(), className);
    }

    /**
     * Sets up the page picture grid: a three-column grid, an adapter whose add tile opens the
     * gallery, a tap handler that previews by media type, and a storage-permission request.
     */
    private void initPictureRecycler(){
        pictureStyle=R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);

        pictureAdapter = new SelectedMediaAdapter(this, pictureClickListener);
        pictureAdapter.setMedia(selectedPictures);
        pictureAdapter.setMaxCount(maxPictureCount);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check protects get(position) when the list is empty; position indexes
                // selectedPictures directly.
                if (selectedPictures.size() > 0) {
                    LocalMedia media = selectedPictures.get(position);
                    // Case 1 opens the image previewer over the whole list at the tapped position,
                    // case 2 plays the item as video, case 3 as audio; any other value does
                    // nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // 按媒体类型预览
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(DeliverySendDetail.this).themeStyle(pictureStyle).openExternalPreview(position, selectedPictures);
                            break;
                        case 2:
                            PictureSelector.create(DeliverySendDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DeliverySendDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //请求权限
        RxPermissions permissions=new RxPermissions(this);
        // Asks for external-storage write permission; if it is granted the picture library's cache
        // directory is emptied, and if it is refused a toast is shown. onNext casts the emitted
        // value to Boolean.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {//成功
                            PictureFileUtils.deleteCacheDirFile(DeliverySendDetail.this);
                        } else {
                            ToastUtils.show(DeliverySendDetail.this,getString(R.string.picture_jurisdiction));
                        }
                    }
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handlePermission((Boolean) value);
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves both picture lists unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST://页面图片选择结果
                    // obtainMultipleResult yields a new list, so the adapter has to be handed it
                    // through setMedia before notifyDataSetChanged.
                    selectedPictures = PictureSelector.obtainMultipleResult(data);
                    pictureAdapter.setMedia(selectedPictures);
                    pictureAdapter.notifyDataSetChanged();
                    break;
                // Result of the dialog picker started with request code 909; it replaces the
                // dialog's picture list.
                case 909://弹窗图片选择结果
                    dialogSelectedPictures = PictureSelector.obtainMultipleResult(data);
                    dialogPictureAdapter.setMedia(dialogSelectedPictures);
                    dialogPictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    /**
     * Tapping the add tile opens the gallery with the current selection pre-checked, so a returned
     * result holds the full new selection rather than only the new picks.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureClickListener=new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择，传入已选图片，结果以 CHOOSE_REQUEST 回调 onActivityResult
            PictureSelector.create(DeliverySendDetail.this)
                    .openGallery(mimeType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPictureCount)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160,160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedPictures)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Each handled case parses response.get() as JSON, requires status "1", and skips the body
     * when data is JSON null or the text "null"; any other status shows a failure toast. A
     * JSONException, such as a missing key on getString, abandons the rest of that case and is
     * only printed.
     */
    HttpCallback<String> httpListener=new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 1:
                        // On page 1 the list starts empty; on any other page rows would be
                        // appended to the existing list.
                        if (pageNum==1){
                            materialList=new ArrayList<>();
                        }
                        JSONObject object4 = new JSONObject(response.get());
                        if ("1".equals(object4.getString("status"))) {
                            if (!object4.getString("data").equals("null")) {
                                JSONArray jsonArray = object4.getJSONArray("data");
                                // Each row becomes an InquiryBean; oid is later sent as
                                // materialsLid for the detail request, and the unit price is
                                // stored in marDownTime, as the inline comment shows.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean bean=new InquiryBean();
                                    bean.marLid=jsonArray.getJSONObject(i).getString("lid");
                                    bean.marOid=jsonArray.getJSONObject(i).getString("oid");
                                    bean.marPicture=jsonArray.getJSONObject(i).getString("yw1ay03");
                                    bean.marName=jsonArray.getJSONObject(i).getString("y04");//名称
                                    bean.marUnit=jsonArray.getJSONObject(i).getString("y06");//单位
                                    bean.marRule=jsonArray.getJSONObject(i).getString("y05");//规格
                                    bean.marDownNum=jsonArray.getJSONObject(i).getString("y08");//采购数量
                                    bean.marDownTime=jsonArray.getJSONObject(i).getString("y16");//采购单价
                                    materialList.add(bean);
                                }
                                // The adapter is refreshed only after the whole array is parsed; a
                                // row that is missing a key throws first, so no refresh happens.
                                refreshMaterialList();
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetail.this, "请求失败");
                        }
                        break;
                    case 2:
                        JSONObject object5 = new JSONObject(response.get());
                        if ("1".equals(object5.getString("status"))) {
                            if (!object5.getString("data").equals("null")) {
                                JSONArray jsonArray = object5.getJSONArray("data");
                                // Header fields come from the first data row only.
                                deliveryPName.setText(jsonArray.getJSONObject(0).getString("y04"));
                                deliveryCode.setText(jsonArray.getJSONObject(0).getString("y01"));
                                deliverySitePlace.setText(jsonArray.getJSONObject(0).getString("y05"));
                                deliverySitePeople.setText(jsonArray.getJSONObject(0).getString("y06"));
                                deliverySiteCall.setText(jsonArray.getJSONObject(0).getString("y07"));
                                deliveryPeople.setText(jsonArray.getJSONObject(0).getString("y14"));
                                deliveryDate.setText(jsonArray.getJSONObject(0).getString("y15"));
                                deliverySendTime.setText(jsonArray.getJSONObject(0).getString("y21"));
                                deliveryBusName.setText(jsonArray.getJSONObject(0).getString("y27"));
                                deliveryBusCall.setText(jsonArray.getJSONObject(0).getString("y28"));
                                deliverySendMoney.setText(jsonArray.getJSONObject(0).getString("y29"));
                                deliveryMoveMoney.setText(jsonArray.getJSONObject(0).getString("y32"));
                                deliveryJiaGMoney.setText(jsonArray.getJSONObject(0).getString("y35"));
                                String status=jsonArray.getJSONObject(0).getString("y20");
                                // Maps y20: "0" gives not shipped, "1" shipped, "2" arrived; any
                                // other value leaves the previous text.
                                if ("0".equals(status)){
                                    deliveryIfOut.setText("未发货");
                                }else if ("1".equals(status)){
                                    deliveryIfOut.setText("已发货");
                                }else if ("2".equals(status)){
                                    deliveryIfOut.setText("已到货");
                                }
                                // Each row contributes at most one picture; rows with an empty key
                                // are skipped. For example, three rows with one empty key add two
                                // pictures, while the adapter cap below becomes 3.
                                pictureKeys=new String[jsonArray.length()];
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    pictureKeys[j]=jsonArray.getJSONObject(j).getString("yw_50by01");
                                    String useString=ApiUrls.IMAGE_URL+pictureKeys[j];
                                    // The URL is built from IMAGE_URL plus the key: CJK characters
                                    // are collected, that run is replaced by its URLEncoder form,
                                    // and backslashes become slashes, so a key such as dir\pic.jpg
                                    // ends as dir/pic.jpg.
                                    String chinese = useString.replaceAll("[^\u4E00-\u9FA5]","");
                                    String encoded = useString.replaceAll(chinese, URLEncoder.encode(chinese));
                                    String url = encoded.replaceAll("\\\\","/");
                                    if (!TextUtils.isEmpty(pictureKeys[j])){
                                        LocalMedia localMedia=new LocalMedia();
                                        localMedia.setPath(url);
                                        // Server pictures are appended to the list the grid
                                        // already holds; it is not cleared first.
                                        selectedPictures.add(localMedia);
                                    }
                                }
                                pictureAdapter.setMedia(selectedPictures);
                                // The cap becomes the number of returned rows, and re-setting the
                                // adapter makes the grid rebind with the new data.
                                pictureAdapter.setMaxCount(jsonArray.length());
                                picRecyclerView.setAdapter(pictureAdapter);
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetail.this, "请求失败");
                        }
                        break;
                    case 4:
                        // Fills the detail dialog; the view fields used here are assigned in
                        // showMaterialDialog before the code-4 request is queued.
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArray1 = object.getJSONArray("data");
                                queryNameText.setText(jsonArray1.getJSONObject(0).getString("y04"));
                                queryRuleText.setText(jsonArray1.getJSONObject(0).getString("y05"));
                                queryUnitText.setText(jsonArray1.getJSONObject(0).getString("y06"));
                                queryPriceText.setText(jsonArray1.getJSONObject(0).getString("y16"));
                                queryTypeText.setText(jsonArray1.getJSONObject(0).getString("y21"));
                                queryProjectNameText.setText(jsonArray1.getJSONObject(0).getString("projectname"));
                                queryProjectPlaceText.setText(jsonArray1.getJSONObject(0).getString("projectaddress"));
                                downNumText.setText(jsonArray1.getJSONObject(0).getString("y08"));
                                downTimeText.setText(jsonArray1.getJSONObject(0).getString("y15"));
                                planTimeText.setText(jsonArray1.getJSONObject(0).getString("y10"));
                                // Kept in a field so the dialog image's click handler can check
                                // whether a picture exists.
                                pictureUrl=jsonArray1.getJSONObject(0).getString("yw1ay03");
                                String useString=ApiUrls.IMAGE_URL+pictureUrl;
                                String chinese = useString.replaceAll("[^\u4E00-\u9FA5]","");
                                String encoded = useString.replaceAll(chinese, URLEncoder.encode(chinese));
                                String url = encoded.replaceAll("\\\\","/");
                                // 只保留当前材料的图片，预览从第一张开始
                                dialogSelectedPictures.clear();

                                // With no picture path the launcher icon is shown and the dialog
                                // list stays empty; otherwise the image loads and becomes the
                                // list's only entry.
                                if (TextUtils.isEmpty(pictureUrl)){
                                    Glide.with(DeliverySendDetail.this).load(R.mipmap.ic_launcher).into(dialogPictureView);
                                }else {
                                    Glide.with(DeliverySendDetail.this).load(url).into(dialogPictureView);
                                    LocalMedia localMedia=new LocalMedia();
                                    localMedia.setPath(url);
                                    dialogSelectedPictures.add(localMedia);
                                }

                            }
                        } else {
                            ToastUtils.show(DeliverySendDetail.this, "请求失败");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every request code gets the same timeout toast; fields and lists keep their previous
        // contents, and nothing is retried.
        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(DeliverySendDetail.this,"连接超时");
        }
    };
    /**
     * Queues the material-list request under code 1, asking for up to 200 rows of the page in
     * pageNum.
     */
    private void requestMaterialList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.ORDER_SERVLET);
        request.add("OrderNumberReference", purCode);
        request.add("actionType", "orderMaterialsList");
        request.add("pageSize", "200");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this,1, request, httpListener, false, true);
    }

    /**
     * On the first call this builds the adapter, list layout and row-click handler; later calls
     * only pass the new list to setItems. The null check on mRecyclerView means nothing is created
     * if the view is not bound.
     */
    private void refreshMaterialList() {
       if (materialAdapter == null && mRecyclerView != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_order_material_list) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean baseBean, int position, boolean isScrolling) {
                    TextView unitText = (TextView) holder.findView(R.id.adapterUnit);
                    unitText.setText("单位：" + baseBean.marUnit);

                    TextView nameText = (TextView) holder.findView(R.id.adapterName);
                    nameText.setText("名称：" + baseBean.marName);

                    TextView ruleText = (TextView) holder.findView(R.id.adapterRule);
                    ruleText.setText("规格：" + baseBean.marRule);

                    TextView numText = (TextView) holder.findView(R.id.adapterDownNum);
                    numText.setText("采购数量：" + baseBean.marDownNum);

                    TextView priceText = (TextView) holder.findView(R.id.adapterDownTime);
                    priceText.setText("采购单价：" + baseBean.marDownTime);

                    ImageView mImageView = (ImageView) holder.findView(R.id.adapterPic);
                    // Same URL conversion as the order pictures; an empty picture path shows the
                    // launcher icon instead.
                    String useString = ApiUrls.IMAGE_URL + baseBean.marPicture;
                    String chinese = useString.replaceAll("[^\u4E00-\u9FA5]", "");

                    String encoded = useString.replaceAll(chinese, URLEncoder.encode(chinese));

                    String url = encoded.replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(baseBean.marPicture)) {
                        Glide.with(DeliverySendDetail.this).load(R.mipmap.ic_launcher).into(mImageView);
                    } else {
                        Glide.with(DeliverySendDetail.this).load(url).into(mImageView);
                    }

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A row click opens the detail dialog for that position, which indexes materialList.
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View v, int position) {
                    showMaterialDialog(position);
                }
            });
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    /**
     * A new dialog is built on every row click.
     */
    private AlertDialog detailDialog;
    /**
     * Reassigned on every showMaterialDialog call, so the code-4 handler writes into the views of
     * the most recently opened dialog.
     */
    private TextView queryNameText,queryRuleText,queryUnitText,queryTypeText,queryProjectNameText,queryProjectPlaceText,queryPriceText;
    private TextView downNumText,downTimeText,planTimeText;
    private EditText supplyNameEdit,supplyPeopleEdit,supplyCallEdit;
    private ImageView dialogPictureView;
    private NoScrollRecycleView dialogPictureRecycler;
    private SelectedMediaAdapter dialogPictureAdapter;
    /**
     * Cleared by the code-4 handler before the material's picture is added, and replaced by a 909
     * picker result.
     */
    private List<LocalMedia> dialogSelectedPictures = new ArrayList<>();
    private String pictureUrl;

    /**
     * Builds the bottom detail dialog for one material, hides its supplier inputs, picture grid
     * and three extra rows, then requests that material's detail under code 4.
     */
    private void showMaterialDialog(int position) {
        detailDialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView so the dialog has already installed its own content,
        // which the custom layout then replaces.
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        //设置弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditTexts bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置对话框的大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout RlayoutOne = (RelativeLayout) window.findViewById(R.id.closeRelative);
        LinearLayout supplyLose = (LinearLayout) window.findViewById(R.id.supplyLose);
        LinearLayout showL4Layout=(LinearLayout) window.findViewById(R.id.showL4);
        LinearLayout showL5Layout=(LinearLayout) window.findViewById(R.id.showL5);
        LinearLayout showL6Layout=(LinearLayout) window.findViewById(R.id.showL6);
        ImageView queryCloseText = (ImageView) window.findViewById(R.id.deleteContact);
        queryNameText = (TextView) window.findViewById(R.id.queryName);
        queryRuleText = (TextView) window.findViewById(R.id.queryRule);
        queryUnitText = (TextView) window.findViewById(R.id.queryUnit);
        queryPriceText=(TextView) window.findViewById(R.id.queryPrice);
        queryTypeText = (TextView) window.findViewById(R.id.queryType);
        queryProjectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        queryProjectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);

        downNumText=(TextView) window.findViewById(R.id.queryDownNum);
        downTimeText=(TextView) window.findViewById(R.id.queryDownTime);
        planTimeText=(TextView) window.findViewById(R.id.queryPlanTime);

        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit=(EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        dialogPictureView = (ImageView) window.findViewById(R.id.queryPicture);
        dialogPictureRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The grid is hidden, but initDialogPictureRecycler still creates its adapter so a 909
        // result has one to update.
        dialogPictureRecycler.setVisibility(View.GONE);

        initDialogPictureRecycler();

        supplyNameEdit.setVisibility(View.GONE);
        supplyPeopleEdit.setVisibility(View.GONE);
        supplyCallEdit.setVisibility(View.GONE);
        supplyLose.setVisibility(View.GONE);
        showL4Layout.setVisibility(View.GONE);
        showL5Layout.setVisibility(View.GONE);
        showL6Layout.setVisibility(View.GONE);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.ORDER_SERVLET);
        request.add("actionType", "orderMaterialsListDetails");
        // Sends the tapped row's oid as materialsLid; the reply arrives under code 4.
        request.add("materialsLid", materialList.get(position).marOid);
        System.out.println("----------------D材料详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this,4, request, httpListener, false, true);

        // The close icon and the closeRelative area both cancel the dialog.
        queryCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });

        RlayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        //查看原图
        dialogPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview opens only when the detail returned a picture path, and always starts at
                // index 0, the single picture in dialogSelectedPictures.
                if (!TextUtils.isEmpty(pictureUrl)){
                    PictureSelector.create(DeliverySendDetail.this).themeStyle(pictureStyle).openExternalPreview(0, dialogSelectedPictures);
                }
            }
        });
    }
    /**
     * Same picker options as the page grid, but pre-checking the dialog's own list and returning
     * under request code 909.
     */
    private SelectedMediaAdapter.OnAddClickListener dialogPictureClickListener=new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择，传入弹窗已选图片，结果以 909 回调 onActivityResult
            PictureSelector.create(DeliverySendDetail.this)
                    .openGallery(mimeType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPictureCount)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160,160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(dialogSelectedPictures)
                    .minimumCompressSize(100)
                    .forResult(909);
        }
    };
    /**
     * Sets up the dialog picture grid in the same way as the page grid; it runs on every dialog
     * open, creating a new adapter and repeating the permission request, so a granted permission
     * empties the picture cache each time.
     */
    private void initDialogPictureRecycler(){
        pictureStyle=R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        dialogPictureRecycler.setLayoutManager(manager);

        // The adapter holds dialogSelectedPictures, the same list the code-4 handler clears and
        // fills.
        dialogPictureAdapter = new SelectedMediaAdapter(this, dialogPictureClickListener);
        dialogPictureAdapter.setMedia(dialogSelectedPictures);
        dialogPictureAdapter.setMaxCount(maxPictureCount);
        dialogPictureRecycler.setAdapter(dialogPictureAdapter);
        dialogPictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (dialogSelectedPictures.size() > 0) {
                    LocalMedia media = dialogSelectedPictures.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // 按媒体类型预览
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(DeliverySendDetail.this).themeStyle(pictureStyle).openExternalPreview(position, dialogSelectedPictures);
                            break;
                        case 2:
                            PictureSelector.create(DeliverySendDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DeliverySendDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //请求权限
        RxPermissions permissions=new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {//成功
                            PictureFileUtils.deleteCacheDirFile(DeliverySendDetail.this);
                        } else {
                            ToastUtils.show(DeliverySendDetail.this,getString(R.string.picture_jurisdiction));
                        }
                    }
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handlePermission((Boolean) value);
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
