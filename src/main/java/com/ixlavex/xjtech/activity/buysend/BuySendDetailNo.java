/*
 * Loads one order by the lid passed in the intent extra supplyLid and shows its header fields,
 * material rows and supplier pictures. The user can also record a send date, carrier data, amounts
 * and up to nine photos. Every NoHttp reply goes through requestCallback, which branches on the
 * request code: 2 for the order detail, 3 for saving the shipping record, and 4 for one material's
 * detail shown in a bottom dialog. Saving runs in two steps: the shipping form is posted first,
 * and only after it returns status "1" are the photos, turned into Base64 text when they were
 * picked, posted one by one with a separate AsyncHttpClient. When every photo is accepted and the
 * progress dialog was not cancelled, BuySendActivity reloads its order list from page 1 and this
 * page closes.
 */
package com.ixlavex.xjtech.activity.buysend;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.ixlavex.xjtech.view.calender.MaterialCalendarDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cn.addapp.pickers.picker.DatePicker;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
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
 * 待发货的采购订单的详情页面
 */
public class BuySendDetailNo extends BaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Holds the order's material rows; initData makes it visible and turns off its nested
     * scrolling.
     */
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.hideBotMZ)
    TextView hideBotMZ;

    @BindView(R.id.deliveryPName)
    TextView deliveryPName;       //订单名称
    @BindView(R.id.deliveryCode)
    TextView deliveryCode;        //订单编号
    @BindView(R.id.deliverySitePlace)
    TextView deliverySitePlace;   //订单地点
    @BindView(R.id.deliverySitePeople)
    TextView deliverySitePeople;  //联系人
    @BindView(R.id.deliverySiteCall)
    TextView deliverySiteCall;    //联系电话
    @BindView(R.id.deliveryDaoDate)
    TextView deliveryDaoDate;     //要求到货时间
    @BindView(R.id.deliverySupName)
    TextView deliverySupName;     //供应商名称
    /**
     * Filled from field y26 of the first detailOrder row.
     */
    @BindView(R.id.deliveryCaiState)
    TextView deliveryCaiState;
    @BindView(R.id.deliveryPeople)
    TextView deliveryPeople;      //发货人
    @BindView(R.id.deliveryDate)
    TextView deliveryDate;        //下单时间
    /**
     * This view is not typed into: tapping it opens the date picker with tag "A", and saving
     * refuses to run while its text is empty.
     */
    @BindView(R.id.deliverySendTime)
    TextView deliverySendTime;    //发货时间
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;      //物流图片
    /**
     * Prefilled from y27 of the detail reply and sent back under the same key, y27, when saving.
     */
    @BindView(R.id.deliveryBusName)
    EditText deliveryBusName;     //物流公司名称
    /**
     * Prefilled from y28 and sent back as y28 when saving.
     */
    @BindView(R.id.deliveryBusCall)
    EditText deliveryBusCall;     //物流公司电话
    /**
     * Prefilled from y29, guarded by a DecimalInputWatcher set in initEvents, and sent back as
     * y29.
     */
    @BindView(R.id.deliverySendMoney)
    EditText deliverySendMoney;   //发货金额
    /**
     * Prefilled from y32, guarded by a DecimalInputWatcher, and sent back as y32.
     */
    @BindView(R.id.deliveryMoveMoney)
    EditText deliveryMoveMoney;  //运费
    @BindView(R.id.deliveryJiaFee)
    TextView deliveryJiaFee;      //加工费
    @BindView(R.id.deliveryTaxFee)
    TextView deliveryTaxFee;      //税费
    /**
     * Its text is set only when y20 is "0" or "1"; any other value leaves whatever text the layout
     * already holds.
     */
    @BindView(R.id.deliveryIfOut)
    TextView deliveryIfOut;       //是否发货

    /**
     * Grid of the photos the user picks for upload, backed by picList.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Grid of the supplier pictures from the queryImg part of the detail reply, backed by
     * suppPicList; it is hidden when a returned path is empty.
     */
    @BindView(R.id.picRecyclerViewSupp)    //附件（供应商）
    NoScrollRecycleView picRecyclerViewSupp;

    /**
     * Rebuilt on each detail reply because pageIndex stays 1. Rows are read by position in
     * showMaterialDialog, so their order must match the adapter's rows.
     */
    private List<InquiryBean> materialList;               //清单
    /**
     * Created on the first detail reply that has rows; later replies hand it the new list through
     * setItems.
     */
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;

    /**
     * These point at the views of the dialog most recently opened by showMaterialDialog, and the
     * code 4 reply writes into whichever dialog they refer to when it arrives.
     */
    private TextView queryName, queryRule, queryUnit, queryPrice, queryType, queryProjectName, queryProjectPlace, queryDownNum, queryDownTime, queryPlanTime;
    private AlertDialog queryDialog;
    private EditText querySupplyName, querySupplyPeo, querySupplyCall;  //为了在dialog中隐藏它们
    private ImageView queryPicture;
    /**
     * picPath holds the picture path from the latest material reply and gates the preview tap.
     * supplyLid is the order lid from the intent and is sent with every request.
     */
    private String picPath, supplyLid;

    /**
     * Raw picture paths from queryImg, one per returned row and in row order, before the image
     * host is prefixed.
     */
    private String[] picUrls = null;                //供应商图片地址
    /**
     * Supplier pictures kept as LocalMedia so SelectedMediaAdapter can show them; filled by the
     * detail reply or replaced by a result with request code 919.
     */
    private List<LocalMedia> suppPicList = new ArrayList<>();
    private SelectedMediaAdapter suppPicAdapter;

    /**
     * Theme resource for the picture selector and its previews; each of the three grid setups
     * writes the same value.
     */
    private int picStyle;
    /**
     * Photos chosen for upload. Each CHOOSE_REQUEST result replaces this list rather than adding
     * to it, and its order matches uploadBase64Pics.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    /**
     * Cap on photos per pick and per grid, shared by all three selectors.
     */
    private int maxSelectNum = 9;
    /**
     * Restricts the selector to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private SelectedMediaAdapter picAdapter;

    /**
     * Handles every NoHttp request on this page, with the what code passed to RequestManager
     * choosing the branch. A JSONException in any branch stops that branch's parsing where it
     * happened, and anything already written to the views stays on screen.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                // Reply to requestDetail. It has three parts, detailOrder, detailMaterials and
                // queryImg, each with its own data field. Only detailOrder's status is checked;
                // the other two parts are read whatever that status says.
                case 2:
                    JSONObject object2;
                    JSONArray array2;
                    try {
                        object2 = new JSONObject(response.get());
                        // A missing detailOrder key throws here, so the materials and pictures
                        // below are skipped as well.
                        JSONObject object = object2.getJSONObject("detailOrder");
                        if ("1".equals(object.getString("status"))) {
                            // org.json returns a JSON null as the text "null", so this test
                            // catches an empty result. Only the first row is read.
                            if (!object.getString("data").equals("null")) {
                                array2 = object.getJSONArray("data");
                                deliveryPName.setText(array2.getJSONObject(0).getString("y04"));
                                deliveryCode.setText(array2.getJSONObject(0).getString("y01"));
                                deliverySitePlace.setText(array2.getJSONObject(0).getString("y05"));
                                deliverySitePeople.setText(array2.getJSONObject(0).getString("y06"));
                                deliverySiteCall.setText(array2.getJSONObject(0).getString("y07"));
                                deliveryDaoDate.setText(array2.getJSONObject(0).getString("y08"));
                                deliverySupName.setText(array2.getJSONObject(0).getString("y11"));
                                deliveryCaiState.setText(array2.getJSONObject(0).getString("y26"));
                                deliveryPeople.setText(array2.getJSONObject(0).getString("y14"));
                                deliveryDate.setText(array2.getJSONObject(0).getString("y15"));
                                deliverySendTime.setText(array2.getJSONObject(0).getString("y21"));
                                deliveryBusName.setText(array2.getJSONObject(0).getString("y27"));
                                deliveryBusCall.setText(array2.getJSONObject(0).getString("y28"));
                                deliverySendMoney.setText(array2.getJSONObject(0).getString("y29"));
                                deliveryMoveMoney.setText(array2.getJSONObject(0).getString("y32"));
                                deliveryTaxFee.setText(array2.getJSONObject(0).getString("y38"));
                                deliveryJiaFee.setText(array2.getJSONObject(0).getString("y35"));

                                // y20 is compared as text: "0" shows the not-shipped label and "1"
                                // shows the shipped label.
                                String outString = array2.getJSONObject(0).getString("y20");
                                if ("0".equals(outString)) {
                                    deliveryIfOut.setText("未发货");
                                } else if ("1".equals(outString)) {
                                    deliveryIfOut.setText("已发货");
                                }

                            }
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, "请求失败");
                        }

                        // pageIndex is never changed in this class, so each reply starts a new
                        // list instead of appending to the old one.
                        if (pageIndex == 1) materialList = new ArrayList<>();

                        JSONObject json = object2.getJSONObject("detailMaterials");
                        if (!json.getString("data").equals("null")) {
                            array2 = json.getJSONArray("data");
                            // Each material row becomes one InquiryBean. The row's lid is kept in
                            // picPath, and its oid goes into marOid, which showMaterialDialog
                            // later sends as materialsLid.
                            for (int i = 0; i < array2.length(); i++) {
                                InquiryBean bean = new InquiryBean();
                                bean.picPath = array2.getJSONObject(i).getString("lid");
                                bean.marOid = array2.getJSONObject(i).getString("oid");

                                bean.marPicture = array2.getJSONObject(i).getString("yw1ay03");
                                bean.marName = array2.getJSONObject(i).getString("y04");
                                bean.marUnit = array2.getJSONObject(i).getString("y06");
                                bean.marRule = array2.getJSONObject(i).getString("y05");
                                bean.marDownNum = array2.getJSONObject(i).getString("y08");
                                bean.marDownTime = array2.getJSONObject(i).getString("y16");
                                bean.marSupplyPlace = array2.getJSONObject(i).getString("y22");
                                materialList.add(bean);
                            }
                            // Runs only when rows came back, so a "null" data part leaves any
                            // earlier list and adapter as they were.
                            initMaterialList();
                        }

                        JSONObject json2 = object2.getJSONObject("queryImg");
                        if (!json2.getString("data").equals("null")) {
                            array2 = json2.getJSONArray("data");
                            // Sized to the number of returned rows.
                            picUrls = new String[array2.length()];

                            for (int j = 0; j < array2.length(); j++) {
                                picUrls[j] = array2.getJSONObject(j).getString("y01");

                                // Deletes every character outside the CJK ideograph range U+4E00
                                // to U+9FA5, leaving only the Chinese characters of the full URL;
                                // for example, host + "img\\图片.jpg" leaves "图片".
                                String regEx = "[^\u4e00-\u9fa5]";
                                String chinese = (ApiUrls.imageUrl + picUrls[j]).replaceAll(regEx, "");

                                // That run of Chinese characters is replaced by its URLEncoder
                                // form, and then each backslash becomes a slash, so "img\\图片.jpg"
                                // ends as "img/" followed by the encoded name. With no Chinese
                                // text the pattern is empty: it matches at every position but
                                // inserts an empty string, so the URL stays as it was.
                                String encoded = (ApiUrls.imageUrl + picUrls[j]).replaceAll(chinese, URLEncoder.encode(chinese));
                                String url = encoded.replaceAll("\\\\", "/");
                                // The test is on the raw path, not on the built URL, because the
                                // URL always starts with the image host.
                                if (TextUtils.isEmpty(picUrls[j])) {
                                    picRecyclerViewSupp.setVisibility(View.GONE);
                                } else {
                                    LocalMedia media = new LocalMedia();          //将网址改为LocalMedia类型
                                    media.setPath(url);
                                    suppPicList.add(media);
                                }
                            }
                            // The adapter is given the filled list, and its selection cap drops
                            // from maxSelectNum to the row count, so 4 rows give a cap of 4.
                            suppPicAdapter.setList(suppPicList);
                            suppPicAdapter.setSelectMax(array2.length());
                            picRecyclerViewSupp.setAdapter(suppPicAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Reply to requestSaveShipping.
                case 3:
                    JSONObject object5;
                    try {
                        object5 = new JSONObject(response.get());
                        if ("1".equals(object5.getString("status"))) {
                            // Pictures go out only after the shipping record is saved, one request
                            // per picture, all under a single progress dialog.
                            // localPicPath is non-empty only after at least one picture has been
                            // picked with request code CHOOSE_REQUEST.
                            if (!TextUtils.isEmpty(localPicPath)) {
                                // The counter restarts at zero, so a later save counts only its
                                // own uploads.
                                uploadOk = 0;
                                showLoadingDialog();
                                // All requests start at once and their replies can return in any
                                // order, so completion is tracked by count rather than by index.
                                for (int j = 0; j < uploadBase64Pics.length; j++) {
                                    uploadPicture(uploadBase64Pics[j], j);   //返回图片信息
                                }
                            }
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, "添加失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Reply to the material request sent by showMaterialDialog; it fills that dialog's
                // fields and its picture.
                case 4:
                    JSONObject object3;
                    JSONArray array3;
                    try {
                        object3 = new JSONObject(response.get());
                        if ("1".equals(object3.getString("status"))) {
                            if (!object3.getString("data").equals("null")) {
                                array3 = object3.getJSONArray("data");
                                queryName.setText(array3.getJSONObject(0).getString("y04"));
                                queryRule.setText(array3.getJSONObject(0).getString("y05"));
                                queryUnit.setText(array3.getJSONObject(0).getString("y06"));
                                queryPrice.setText(array3.getJSONObject(0).getString("y16"));
                                queryType.setText(array3.getJSONObject(0).getString("y21"));
                                queryProjectName.setText(array3.getJSONObject(0).getString("projectname"));
                                queryProjectPlace.setText(array3.getJSONObject(0).getString("projectaddress"));

                                queryDownNum.setText(array3.getJSONObject(0).getString("y08"));
                                queryDownTime.setText(array3.getJSONObject(0).getString("y15"));
                                queryPlanTime.setText(array3.getJSONObject(0).getString("y10"));

                                // Kept for the queryPicture tap, which opens a preview only when
                                // this value is non-empty.
                                picPath = array3.getJSONObject(0).getString("yw1ay03");

                                // Builds the URL the same way as for supplier pictures.
                                String regEx = "[^\u4e00-\u9fa5]";   //有中文就要编码
                                String chinese = (ApiUrls.imageUrl + picPath).replaceAll(regEx, "");

                                String encoded = (ApiUrls.imageUrl + picPath).replaceAll(chinese, URLEncoder.encode(chinese));
                                String url = encoded.replaceAll("\\\\", "/");

                                // An empty path shows the launcher icon and leaves queryPicList as
                                // it was. Otherwise the list is cleared, so it holds just this one
                                // picture for preview index 0.
                                if (TextUtils.isEmpty(picPath)) {
                                    Glide.with(BuySendDetailNo.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    Glide.with(BuySendDetailNo.this).load(url).into(queryPicture);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(url);
                                    queryPicList.clear();
                                    queryPicList.add(media);
                                }
                            }
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // A failed request of any code shows the same timeout toast, and no dialog is closed here.
        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(BuySendDetailNo.this, "连接超时");
        }
    };

    /**
     * Path of the first picked photo. While it is empty, saving is refused and the upload step
     * after a successful save is skipped.
     */
    private String localPicPath = "";
    /**
     * Base64 text per picked picture, indexed like picList. Uploading is finished when every entry
     * has been accepted.
     */
    private String[] uploadBase64Pics = null;
    /**
     * Set when the progress dialog opens and cleared if the user cancels it; the last successful
     * upload checks it before reloading the list and closing the page.
     */
    private boolean uploading;
    private ProgressDialog progressDialog;
    /**
     * Number of uploads in the current round that returned status "1".
     */
    private int uploadOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must finish before init
        // touches any bound view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_send_detail);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        // The right-hand title text acts as the save button through onViewClicked.
        topTitle.setText("订单详细信息");
        toolbar.setTitle("");
        topTitleRight.setText("保存");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow enabled in initToolbar closes the page.
        if (item.getItemId() == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        mRecyclerView.setVisibility(View.VISIBLE);
        hideBotMZ.setVisibility(View.VISIBLE);
        // Nested scrolling is turned off on the material list; the existing note calls this
        // stopping the list from sliding.
        mRecyclerView.setNestedScrollingEnabled(false);   //禁止rv滑动
    }

    @Override
    public void initEvents() {
        // supplyLid is read before requestDetail, which sends it. Both picture grids are built
        // before the request goes out, so suppPicAdapter exists when the code 2 reply fills it.
        supplyLid = getIntent().getStringExtra("supplyLid");

        initPicRecycler();              //上传照片的框
        initSuppPicRecycler();          //供应商图片的框

        deliverySendMoney.addTextChangedListener(new DecimalInputWatcher(deliverySendMoney));
        deliveryMoveMoney.addTextChangedListener(new DecimalInputWatcher(deliveryMoveMoney));

        requestDetail();
    }

    private void requestDetail() {
        // The reply returns to requestCallback with what code 2.
        Request<String> req = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.orderDetailPath);
        req.add("actionType", "detailOrder");
        req.add("lid", supplyLid);
        System.out.println("----------------订单详情url--" + req.getCacheKey());
        RequestManager.getInstance().add(this, 2, req, requestCallback, false, true);
    }

    @OnClick({R.id.deliverySendTime, R.id.topTitleRight, R.id.deliveryBusPic})
    public void onViewClicked(View view) {
        // deliveryBusPic is bound to this handler but has no case, so a tap on it does nothing.
        switch (view.getId()) {
            case R.id.deliverySendTime:
                showDatePicker("A");
                break;
            case R.id.topTitleRight:        //采购上传物流信息
                // The checks run in order: first a send date must be set, then at least one photo
                // must be picked. Only then, and only if UtilsNetwork.isDebounced() returns false,
                // is the form posted.
                if (TextUtils.isEmpty(deliverySendTime.getText().toString())) {
                    ToastUtils.show(this, "请选择发货时间！");
                } else if (TextUtils.isEmpty(localPicPath)) {
                    ToastUtils.show(this, "未选择图片!");
                } else {
                    if (!UtilsNetwork.isDebounced()) requestSaveShipping();
                }
                break;
        }
    }

    //显示上传进度框，取消后上传完成时不再关闭页面
    private void showLoadingDialog() {
        // Set before the dialog exists, so a cancel that happens while any upload is pending is
        // seen by the reply handler.
        uploading = true;
        progressDialog = new ProgressDialog(this);
        // Outside taps do not close the dialog; the back key can still cancel it, which runs
        // onCancel.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                uploading = false;
            }
        });
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog was made or it is already closed, so several upload
        // callbacks can each call it.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void requestSaveShipping() {
        // Posts the shipping form with an empty file field; the photos follow only after this
        // reply, code 3, reports status "1".
        Request<String> req = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.orderPath);
        req.add("actionType", "addNotShippedOrderInfo");
        req.add("file", "");
        req.add("indentLid", supplyLid);
        req.add("y21", deliverySendTime.getText().toString());
        req.add("y27", deliveryBusName.getText().toString());
        req.add("y28", deliveryBusCall.getText().toString());
        req.add("y29", deliverySendMoney.getText().toString());
        req.add("y32", deliveryMoveMoney.getText().toString());
        System.out.println("----------------保存供应商发货的返回url--" + req.getCacheKey());
        RequestManager.getInstance().add(this, 3, req, requestCallback, false, true);
    }

    //一张一张上传图片
    private void uploadPicture(String base64Pic, final int position) {
        // Each call builds its own AsyncHttpClient and sends one Base64 picture tied to the order
        // lid. The position argument is not sent.
        final String uploadPicUrl = ApiUrls.baseUrl + ApiUrls.uploadPath;
        RequestParams par = new RequestParams();

        par.add("actionType", "uploadPictures");
        par.add("lid", supplyLid);
        par.add("file", base64Pic);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(uploadPicUrl, par, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] response) {
                try {
                    // The reply bytes are decoded as UTF-8 JSON. A parse error or any other
                    // exception closes the dialog without showing a toast.
                    String res = new String(response, "utf-8");
                    JSONObject object = new JSONObject(res);
                    if ("1".equals(object.getString("status"))) {
                        // Completion is judged by count: only once every picture has been
                        // accepted does the page show success, refresh the list and close.
                        // Other replies only report a failure.
                        if (++uploadOk == uploadBase64Pics.length) {
                            dismissLoadingDialog();
                            ToastUtils.show(BuySendDetailNo.this, "添加成功");
                            // If the dialog was cancelled, the success toast still shows, but the
                            // list is not reloaded and the page stays open.
                            if (!uploading) return;

                            // Resets BuySendActivity's order list to page 1 and reloads it before
                            // this page closes.
                            BuySendActivity.instance.pageNum = 1;
                            BuySendActivity.instance.loadOrders();

                            finish();
                        }
                    } else {
                        // A rejected picture closes the dialog. The other uploads keep running,
                        // but uploadOk can no longer reach the total, so the page does not close.
                        dismissLoadingDialog();
                        ToastUtils.show(BuySendDetailNo.this, "添加失败");
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A network or HTTP failure on one picture closes the dialog; as with a rejected
                // picture, the page stays open.
                dismissLoadingDialog();
                ToastUtils.show(BuySendDetailNo.this, "请求失败");
            }
        });
    }

    /**
     * biaoshi picks the target view: "A" writes deliverySendTime, "B" writes deliveryDaoDate, and
     * any other value writes nothing. Only "A" is passed in this class.
     */
    private void showDatePicker(final String biaoshi) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Choices run from 2000-01-01 through 2111-12-30.
        picker.setRangeStart(2000, 1, 1);  //设置可选最早的时间
        picker.setRangeEnd(2111, 12, 30);
        java.util.Calendar c = java.util.Calendar.getInstance();    //设置初始的选择框的位置
        int bYear = c.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added for the picker; for example, March gives
        // 2, which becomes 3.
        int bMonth = c.get(java.util.Calendar.MONTH) + 1;
        int bDay = c.get(java.util.Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(bYear, bMonth, bDay);
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);

        // The year, month and day are joined with dashes exactly as the picker hands them over.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if ("A".equals(biaoshi)) {
                    deliverySendTime.setText(year + "-" + month + "-" + day);
                } else if ("B".equals(biaoshi)) {
                    deliveryDaoDate.setText(year + "-" + month + "-" + day);
                }
            }
        });

        // Each wheel turn rebuilds the title from the turned wheel's new item and the current
        // picks of the other two wheels.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {  //滚动年时更新标题
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());

            }

            @Override
            public void onMonthWheeled(int index, String item) {  //滚动月时更新标题
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }

    private void showCalendarDialog() {
        // Opens a calendar on the date already in deliverySendTime, or on today when that text is
        // empty or fails to parse, and writes the pick back as yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        //设置初始化时间，如果已经有时间就显示成那天  为当前
        Date date = calendar.getTime();
        if (!TextUtils.isEmpty(deliverySendTime.getText().toString())) {
            try {
                // On a ParseException, date keeps the current time set above.
                date = DateUtils.parseDate(deliverySendTime.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        MaterialCalendarDialog calendarDialog = MaterialCalendarDialog.getInstance(BuySendDetailNo.this, date);
        calendarDialog.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
            @Override
            public void onOkClick(Date picked) {
                deliverySendTime.setText(DateUtils.formatDate(picked, "yyyy-MM-dd"));
            }
        });
        calendarDialog.show(getSupportFragmentManager(), className);
    }

    //上传图片
    private void initPicRecycler() {
        // Three-column grid over picList, capped at maxSelectNum, with its add tile wired to
        // picAddListener.
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, picAddListener);
        picAdapter.setList(picList);
        picAdapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap opens a viewer by media kind: code 1 previews the listed pictures starting
                // at the tapped one, 2 plays the item's path as video, and 3 plays it as audio.
                if (picList.size() > 0) {
                    LocalMedia media = picList.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            PictureSelector.create(BuySendDetailNo.this)
                                    .themeStyle(picStyle)
                                    .openExternalPreview(position, picList);
                            break;
                        case 2:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // If the permission is granted, the picture selector's cache directory is emptied; if it
        // is refused, only a toast is shown and the grid stays usable.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    protected void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(BuySendDetailNo.this);
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //供应商图片
    private void initSuppPicRecycler() {
        // Uses the same grid and tap rules as initPicRecycler, but over suppPicList and with
        // suppPicAddListener for the add tile.
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerViewSupp.setLayoutManager(manager);
        suppPicAdapter = new SelectedMediaAdapter(this, suppPicAddListener);
        suppPicAdapter.setList(suppPicList);
        suppPicAdapter.setSelectMax(maxSelectNum);
        picRecyclerViewSupp.setAdapter(suppPicAdapter);

        suppPicAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (suppPicList.size() > 0) {
                    LocalMedia media = suppPicList.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            PictureSelector.create(BuySendDetailNo.this)
                                    .themeStyle(picStyle)
                                    .openExternalPreview(position, suppPicList);
                            break;
                        case 2:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Requests the same permission again and handles the answer as the upload grid does.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    protected void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(BuySendDetailNo.this);
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, getString(R.string.picture_jurisdiction));
                        }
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
     * Opens the gallery with the current supplier pictures preselected; the result returns with
     * code 919 and replaces suppPicList.
     */
    private SelectedMediaAdapter.OnAddClickListener suppPicAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(BuySendDetailNo.this)
                    .openGallery(chooseMode)
                    .theme(picStyle)
                    .maxSelectNum(maxSelectNum)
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
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(suppPicList)
                    .minimumCompressSize(100)
                    .forResult(919);
        }
    };

    /**
     * Opens the gallery for upload photos: up to nine, camera allowed, compressed, and without
     * cropping.
     */
    private SelectedMediaAdapter.OnAddClickListener picAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Picks are pre-selected from picList and return with request code CHOOSE_REQUEST,
            // which also prepares the Base64 upload data.
            PictureSelector.create(BuySendDetailNo.this)
                    .openGallery(chooseMode)
                    .theme(picStyle)
                    .maxSelectNum(maxSelectNum)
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
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(picList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:   //供采双方
                    // The result replaces picList, so the adapter is given the new list below;
                    // otherwise it would keep showing the old one.
                    picList = PictureSelector.obtainMultipleResult(data);
                    String[] paths = new String[picList.size()];
                    // Both arrays are sized to this pick, and a later pick builds new ones, so
                    // Base64 text never mixes entries from two picks.
                    uploadBase64Pics = new String[picList.size()];

                    // The first photo's path records that a pick was made.
                    localPicPath = picList.get(0).getPath();

                    //对照片进行转为base64.
                    for (int p = 0; p < picList.size(); p++) {
                        File file = new File(picList.get(p).getPath());
                        // For any photo whose file does not exist, the entry stays null in both
                        // arrays.
                        if (file.exists()) {
                            paths[p] = picList.get(p).getPath();
                            String scaledPath = "";
                            try {
                                // The photo is scaled and saved to a file first; if saving throws,
                                // scaledPath stays empty.
                                scaledPath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(paths[p]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //图片转为bitmap
                            Bitmap bitmap = ImageUtils.decodeSampledFile(scaledPath, 480, 800);
                            //图片转为base64
                            uploadBase64Pics[p] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                        }
                    }
                    picAdapter.setList(picList);
                    picAdapter.notifyDataSetChanged();
                    break;

                // Request codes CHOOSE_REQUEST, 909 and 919 must match the ones passed by
                // picAddListener, queryPicAddListener and suppPicAddListener.
                case 909: //材料详情的照片
                    // The material dialog's selector result replaces queryPicList, and the adapter
                    // is rebound to the new list.
                    queryPicList = PictureSelector.obtainMultipleResult(data);
                    queryPicAdapter.setList(queryPicList);
                    queryPicAdapter.notifyDataSetChanged();
                    break;

                case 919:     //供应商添加的多张图片
                    // The whole supplier list is replaced by the returned selection.
                    suppPicList = PictureSelector.obtainMultipleResult(data);
                    suppPicAdapter.setList(suppPicList);
                    suppPicAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void initMaterialList() {
        // The null checks guard the first build; once the adapter exists, new data only swaps its
        // items.
        if (materialAdapter == null && mRecyclerView != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_order_material_list) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    // Each row shows the unit, name, spec and quantity, plus marDownTime under the
                    // price label and marSupplyPlace under the processing-fee label, which is set
                    // visible here.
                    TextView adapterUnit = (TextView) holder.findView(R.id.adapterUnit);
                    adapterUnit.setText("单位：" + item.marUnit);
                    TextView adapterName = (TextView) holder.findView(R.id.adapterName);
                    adapterName.setText("名称：" + item.marName);
                    TextView adapterRule = (TextView) holder.findView(R.id.adapterRule);
                    adapterRule.setText("规格：" + item.marRule);
                    TextView adapterDownNum = (TextView) holder.findView(R.id.adapterDownNum);
                    adapterDownNum.setText("采购数量：" + item.marDownNum);
                    TextView adapterDownTime = (TextView) holder.findView(R.id.adapterDownTime);
                    adapterDownTime.setText("采购定价：" + item.marDownTime);
                    TextView adapterDownFee = (TextView) holder.findView(R.id.adapterDownFee);
                    adapterDownFee.setVisibility(View.VISIBLE);
                    adapterDownFee.setText("加工费：" + item.marSupplyPlace);
                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);

                    // Builds the URL the same way as the supplier pictures; an empty marPicture
                    // falls back to the launcher icon.
                    String regEx = "[^\u4e00-\u9fa5]";   //有中文就要编码
                    String chinese = (ApiUrls.imageUrl + item.marPicture).replaceAll(regEx, "");
                    String encoded = (ApiUrls.imageUrl + item.marPicture).replaceAll(chinese, URLEncoder.encode(chinese));
                    String url = encoded.replaceAll("\\\\", "/");

                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(BuySendDetailNo.this).load(R.mipmap.ic_launcher).into(adapterPic);
                    } else {
                        Glide.with(BuySendDetailNo.this).load(url).into(adapterPic);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // The tapped row's position indexes materialList to find the oid for the detail
            // request.
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View convertView, int position) {
                    showMaterialDialog(position);
                }
            });
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    private void showMaterialDialog(int position) {
        // A new dialog is built on every tap. show() runs before setContentView so that the custom
        // layout replaces the content AlertDialog installs when it is first shown.
        queryDialog = new AlertDialog.Builder(this).create();
        queryDialog.show();
        final Window window = queryDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);

        LinearLayout supplyLose = (LinearLayout) window.findViewById(R.id.supplyLose);
        supplyLose.setVisibility(View.GONE);

        final ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        queryName = (TextView) window.findViewById(R.id.queryName);
        queryRule = (TextView) window.findViewById(R.id.queryRule);
        queryUnit = (TextView) window.findViewById(R.id.queryUnit);
        queryPrice = (TextView) window.findViewById(R.id.queryPrice);
        queryType = (TextView) window.findViewById(R.id.queryType);
        queryProjectName = (TextView) window.findViewById(R.id.queryProjectName);
        queryProjectPlace = (TextView) window.findViewById(R.id.queryProjectPlace);

        queryDownNum = (TextView) window.findViewById(R.id.queryDownNum);
        queryDownTime = (TextView) window.findViewById(R.id.queryDownTime);
        queryPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);
        querySupplyName = (EditText) window.findViewById(R.id.querySupplyName);
        querySupplyPeo = (EditText) window.findViewById(R.id.querySupplyPeo);
        querySupplyCall = (EditText) window.findViewById(R.id.querySupplyCall);
        queryPicture = (ImageView) window.findViewById(R.id.queryPicture);
        // The dialog's picture grid is hidden, but initQueryPicRecycler still gives it a fresh
        // adapter.
        queryPicRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        queryPicRecycler.setVisibility(View.GONE);
        initQueryPicRecycler();          //材料照片的框

        querySupplyName.setVisibility(View.GONE);
        querySupplyPeo.setVisibility(View.GONE);
        querySupplyCall.setVisibility(View.GONE);
        LinearLayout showL4 = (LinearLayout) window.findViewById(R.id.showL4);
        LinearLayout showL5 = (LinearLayout) window.findViewById(R.id.showL5);
        LinearLayout showL6 = (LinearLayout) window.findViewById(R.id.showL6);
        showL4.setVisibility(View.GONE);
        showL5.setVisibility(View.GONE);
        showL6.setVisibility(View.GONE);

        // The request goes out after the views are looked up, so the code 4 reply fills this
        // dialog's fields.
        Request<String> req = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.orderPath);
        req.add("actionType", "orderMaterialsListDetails");
        // Rows are indexed in the same order the adapter shows them, so a tap's position maps to
        // the right material.
        req.add("materialsLid", materialList.get(position).marOid);  //用的oid
        System.out.println("----------------D材料详情url--" + req.getCacheKey());
        RequestManager.getInstance().add(this, 4, req, requestCallback, false, true);

        // Both the delete icon and the close area cancel the dialog.
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDialog.cancel();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDialog.cancel();
            }
        });

        // Opens a preview from index 0, and only when the latest reply gave a non-empty picture
        // path.
        queryPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picPath)) {
                    PictureSelector.create(BuySendDetailNo.this)
                            .themeStyle(picStyle)
                            .openExternalPreview(0, queryPicList);
                }
            }
        });
    }

    /**
     * Never changed here, so it is always 1.
     */
    private int pageIndex = 1;
    private SelectedMediaAdapter queryPicAdapter;
    /**
     * Pictures for the material dialog: cleared and refilled by the code 4 reply, or replaced by a
     * code 909 result.
     */
    private List<LocalMedia> queryPicList = new ArrayList<>();
    private NoScrollRecycleView queryPicRecycler;

    /**
     * Runs each time a material dialog opens and makes a new adapter over queryPicList for that
     * dialog's grid.
     */
    private void initQueryPicRecycler() {
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        queryPicRecycler.setLayoutManager(manager);

        queryPicAdapter = new SelectedMediaAdapter(this, queryPicAddListener);
        queryPicAdapter.setList(queryPicList);
        queryPicAdapter.setSelectMax(maxSelectNum);

        queryPicRecycler.setAdapter(queryPicAdapter);

        // Taps follow the same media-kind rule as the other two grids.
        queryPicAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (queryPicList.size() > 0) {
                    LocalMedia media = queryPicList.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            PictureSelector.create(BuySendDetailNo.this)
                                    .themeStyle(picStyle)
                                    .openExternalPreview(position, queryPicList);
                            break;
                        case 2:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(BuySendDetailNo.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Requests the same permission and handles the answer as the other grids do.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    protected void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(BuySendDetailNo.this);
                        } else {
                            ToastUtils.show(BuySendDetailNo.this, getString(R.string.picture_jurisdiction));
                        }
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
     * Preselects queryPicList in the gallery; the result returns with code 909.
     */
    private SelectedMediaAdapter.OnAddClickListener queryPicAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(BuySendDetailNo.this)
                    .openGallery(chooseMode)
                    .theme(picStyle)
                    .maxSelectNum(maxSelectNum)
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
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(queryPicList)
                    .minimumCompressSize(100)
                    .forResult(909);
        }
    };
}
