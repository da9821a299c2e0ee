/*
 * Shows one purchase order. The activity reads an order number and an order id from its launching
 * intent, then asks the purchase endpoint for the order header and for the order's material lines.
 * It fills the header views and a list from the replies. Both requests, plus a per-material detail
 * request, share one callback that tells replies apart by the what code passed to RequestManager:
 * 1 for the material list, 2 for the header, 4 for one material. Tapping a row opens a bottom
 * dialog whose views are bound before its detail request goes out, so the code-4 reply can fill
 * them. That reply also sets the picture path and the one-item picture list that a tap on the
 * dialog image previews.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购订单详细信息
 */

public class PurchaseOrderDetail extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.purCode)
    TextView purCode;
    @BindView(R.id.purPrice)
    TextView purPrice;
    @BindView(R.id.purSendState)
    TextView purSendState;
    @BindView(R.id.purSendMoney)
    TextView purSendMoney;
    @BindView(R.id.purMoveMoney)
    TextView purMoveMoney;
    @BindView(R.id.purBuyer)
    TextView purBuyer;
    @BindView(R.id.purOrderDate)
    TextView purOrderDate;
    @BindView(R.id.purSupply)
    TextView purSupply;
    @BindView(R.id.purOrderFee)
    TextView purOrderFee;
    @BindView(R.id.purPeople)
    TextView purPeople;
    @BindView(R.id.purPeopleSu)
    TextView purPeopleSu;
    @BindView(R.id.purProjectName)
    TextView purProjectName;
    @BindView(R.id.purPlaceAddress)
    TextView purPlaceAddress;
    @BindView(R.id.purPlacePeople)
    TextView purPlacePeople;
    @BindView(R.id.purPlaceCall)
    TextView purPlaceCall;

    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;

    /**
     * Only ever 1 in this class. It is sent as the page number, and the code-1 reply starts a
     * fresh list when it equals 1.
     */
    private int pageNum = 1;
    /**
     * orderNo comes from the "purCode" extra and is sent as "number" in the material-list request.
     * indentLid comes from the "indentLid" extra and is sent with the header request.
     */
    private String orderNo, indentLid;
    /**
     * Replaced on each page-1 reply. Row positions from list clicks index into it when a dialog
     * opens.
     */
    private List<InquiryBean> materialList;
    /**
     * Created on the first list reply that has data, then reused so later replies only swap its
     * items.
     */
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;

    /**
     * Raw picture path from the latest material-detail reply. An empty value marks a material with
     * no picture and blocks the preview tap.
     */
    private String pictureUrl;
    private AlertDialog materialDialog;
    /**
     * Reassigned every time a dialog opens. The code-4 reply writes into whichever set was bound
     * last.
     */
    private TextView dialogName, dialogRule, dialogUnit, dialogPrice, dialogPriceD, dialogPriceX, dialogType, dialogProjectName, dialogProjectPlace, dialogDownNum,
            dialogDownTime, dialogPlanTime;
    private EditText dialogSupplyName, dialogSupplyPeo, dialogSupplyCall;
    private ImageView dialogPicture;
    private NoScrollRecycleView dialogPicRecycler;
    /**
     * One list shared by the picker adapter, the gallery's preselection and the full-screen
     * preview. After a detail reply with a picture, it holds exactly that one entry.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    private int maxPicCount = 9;
    private SelectedMediaAdapter picAdapter;
    private int pictureMode = PictureMimeType.ofImage();
    /**
     * Stays 0 until initPicturePicker assigns the default picture style.
     */
    private int picStyle;
    
    /**
     * Opens the gallery in multi-select mode, capped at maxPicCount, with pictureList preselected.
     * Images are compressed, and the result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(PurchaseOrderDetail.this)
                    .openGallery(pictureMode)
                    .theme(picStyle)
                    .maxSelectNum(maxPicCount)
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
                    .selectionMedia(pictureList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchar_detail);
        // Binding must follow setContentView so every @BindView field finds its view in the
        // inflated layout. init() runs after it, so the fields are set by then.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 设置标题
     */
    private void setupToolbar() {
        topTitle.setText("采购订单详细信息");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The home button is disabled but the up arrow is shown. Tapping the arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home){
            // After finishing, the item still goes to super, and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // Nested scrolling is turned off so this list scrolls with its parent layout instead of on
        // its own.
        recyclerViewBack.setNestedScrollingEnabled(false);
        recyclerViewBack.addItemDecoration(new DividerDecoration(PurchaseOrderDetail.this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initEvents() {
        // Both extras are read before the requests below, because each request sends one of them.
        orderNo = getIntent().getStringExtra("purCode");
        indentLid = getIntent().getStringExtra("indentLid");

        requestOrderDetail();
        requestMaterialList();
    }

    /**
     * 采购订单详情
     */
    private void requestOrderDetail() {
        String url = ApiUrls.MAIN_URL;
        Request<String> request = NoHttp.createStringRequest(url + ApiUrls.PURCHASE_URL);
        request.add("actionType", "purchaseOrderDetail");
        request.add("indentLid", indentLid);
        System.out.println("----------------采购详情列表url--" + request.getCacheKey());
        // Header request, tagged 2 so dataCallback parses it in case 2.
        RequestManager.getInstance().add(PurchaseOrderDetail.this, 2, request, dataCallback, false, true);
    }
    /**
     * 采购订单详情—材料列表
     */
    private void requestMaterialList() {
        String url = ApiUrls.MAIN_URL;
        Request<String> request = NoHttp.createStringRequest(url + ApiUrls.PURCHASE_URL);
        // With pageSize 200 and pageNum 1, one page of up to 200 rows is fetched. The project id
        // is whatever SpUtils returns for "projectCode".
        request.add("number", orderNo);
        request.add("actionType", "listAllOrderMaterials");
        request.add("projectLid", SpUtils.getString2(this, "projectCode"));
        request.add("pageSize", "200");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        // Tagged 1 so the reply is parsed as material rows.
        RequestManager.getInstance().add(PurchaseOrderDetail.this, 1, request, dataCallback, false, true);
    }
    /**
     * 采购订单详情—材料详情
     */
    private void requestMaterialDetail(String orderItemLid) {
        String url = ApiUrls.MAIN_URL;
        Request<String> request = NoHttp.createStringRequest(url + ApiUrls.PURCHASE_URL);
        request.add("actionType", "detailOrderMaterials");
        // The caller passes a row's marOid here, not its marLid.
        request.add("materialsLid", orderItemLid);
        System.out.println("----------------材料详情url--" + request.getCacheKey());
        // Tagged 4. Its reply writes into the dialog views, so those must already be bound.
        RequestManager.getInstance().add(PurchaseOrderDetail.this, 4, request, dataCallback, false, true);
    }

    /**
     * 请求回调
     */
    HttpCallback<String> dataCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        if (pageNum == 1) {
                            // Resetting before parsing makes a page-1 reply replace the old rows
                            // rather than add to them.
                            materialList = new ArrayList<InquiryBean>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // getString gives "null" for a JSON null, so a null data field skips
                            // parsing. The list stays empty, but showMaterialList is not called,
                            // so rows already on screen remain.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    // Each array element is copied key by key into an InquiryBean.
                                    // A missing key throws JSONException, which ends the loop and
                                    // leaves the rows already added in materialList.
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marOid = jsonArray.getJSONObject(i).getString("oid");
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y06");
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y05");
                                    inquiryBean.marDownNum = jsonArray.getJSONObject(i).getString("y08");
                                    inquiryBean.marDownTime = jsonArray.getJSONObject(i).getString("y15");
                                    inquiryBean.marBuyState = jsonArray.getJSONObject(i).getString("y16");
                                    inquiryBean.marPurPrice = jsonArray.getJSONObject(i).getString("y17");
                                    materialList.add(inquiryBean);
                                }
                                // Runs once, after the whole array has been parsed.
                                showMaterialList();
                            }
                        } else {
                            // Any status other than "1" only shows a toast. The list stays as it
                            // was reset above.
                            ToastUtils.show(PurchaseOrderDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed. Views keep their earlier text.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first element of the data array is read.
                                purCode.setText(jsonArray.getJSONObject(0).getString("y01"));
                                purPrice.setText(jsonArray.getJSONObject(0).getString("y52"));
                                String statusCode = jsonArray.getJSONObject(0).getString("status");
                                // Status strings 0 to 4 and -1 each map to a label. Any other
                                // value leaves the previous text in place.
                                if ("0".equals(statusCode)) {
                                    purSendState.setText("计划");
                                } else if ("1".equals(statusCode)) {
                                    purSendState.setText("已提交");
                                } else if ("2".equals(statusCode)) {
                                    purSendState.setText("供应商确认");
                                } else if ("3".equals(statusCode)) {
                                    purSendState.setText("运输中");
                                } else if ("4".equals(statusCode)) {
                                    purSendState.setText("已交付");
                                } else if ("-1".equals(statusCode)) {
                                    purSendState.setText("已退货");
                                }
                                purSendMoney.setText(jsonArray.getJSONObject(0).getString("y29"));
                                purMoveMoney.setText(jsonArray.getJSONObject(0).getString("y32"));
                                purBuyer.setText(jsonArray.getJSONObject(0).getString("y14"));
                                purOrderDate.setText(jsonArray.getJSONObject(0).getString("y15"));
                                purSupply.setText(jsonArray.getJSONObject(0).getString("y11"));
                                // Set from the same key as purSupply just above.
                                purPeople.setText(jsonArray.getJSONObject(0).getString("y11"));
                                purProjectName.setText(jsonArray.getJSONObject(0).getString("y04"));
                                purPlaceAddress.setText(jsonArray.getJSONObject(0).getString("y05"));
                                purPlacePeople.setText(jsonArray.getJSONObject(0).getString("y06"));
                                purPlaceCall.setText(jsonArray.getJSONObject(0).getString("y07"));
                            }
                        } else {
                            ToastUtils.show(PurchaseOrderDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Fills the views bound by the most recent showMaterialDialog.
                                // dialogPrice and dialogPriceD both take "y16".
                                dialogName.setText(jsonArray.getJSONObject(0).getString("y04"));
                                dialogRule.setText(jsonArray.getJSONObject(0).getString("y05"));
                                dialogUnit.setText(jsonArray.getJSONObject(0).getString("y06"));
                                dialogPrice.setText(jsonArray.getJSONObject(0).getString("y16"));
                                dialogPriceD.setText(jsonArray.getJSONObject(0).getString("y16"));
                                dialogPriceX.setText(jsonArray.getJSONObject(0).getString("y17"));
                                dialogType.setText(jsonArray.getJSONObject(0).getString("y21"));
                                dialogProjectName.setText(jsonArray.getJSONObject(0).getString("projectname"));
                                dialogProjectPlace.setText(jsonArray.getJSONObject(0).getString("projectsite"));
                                dialogDownNum.setText(jsonArray.getJSONObject(0).getString("y08"));
                                dialogDownTime.setText(jsonArray.getJSONObject(0).getString("y15"));
                                dialogPlanTime.setText(jsonArray.getJSONObject(0).getString("deliverydate"));
                                dialogSupplyName.setText(jsonArray.getJSONObject(0).getString("y02"));
                                dialogSupplyPeo.setText(jsonArray.getJSONObject(0).getString("y11"));
                                dialogSupplyCall.setText(jsonArray.getJSONObject(0).getString("supplierphone"));

                                // Kept in a field so the image click can tell whether a picture
                                // exists.
                                pictureUrl = jsonArray.getJSONObject(0).getString("yw1ay03");

                                // URL-encode the Chinese part of the picture path and normalize separators
                                String url = ApiUrls.MAIN_PICTURE;
                                String rereg = "[^\u4e00-\u9fa5]";
                                String afterUrl = (url + pictureUrl).replaceAll(rereg,"");
                                String encodedUrl = (url + pictureUrl).
                                        replaceAll(afterUrl,
                                                URLEncoder.encode(afterUrl)).
                                        replaceAll("\\\\","/");

                                // encodedUrl is built in every case, but this test on the raw path
                                // decides whether it is used.
                                if (!TextUtils.isEmpty(pictureUrl)){
                                    Glide.with(PurchaseOrderDetail.this)
                                            .load(encodedUrl)
                                            .into(dialogPicture);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(encodedUrl);
                                    // Cleared first so the list holds only this material's
                                    // picture, which the preview opens at index 0.
                                    pictureList.clear();
                                    pictureList.add(media);
                                }else{
                                    // With no path, the launcher icon is shown and pictureList is
                                    // left as it was. The empty pictureUrl still stops the
                                    // preview.
                                    Glide.with(PurchaseOrderDetail.this)
                                            .load(R.mipmap.ic_launcher)
                                            .into(dialogPicture);
                                }
                            }
                        } else {
                            ToastUtils.show(PurchaseOrderDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever the request code, shows the same timeout toast. Nothing is
            // retried.
            ToastUtils.show(PurchaseOrderDetail.this, "连接超时");
        }
    };

    /**
     * 材料列表
     */
    private void showMaterialList() {
        // The first call builds and attaches the adapter. Later calls hand it the current list.
        if (materialAdapter == null && recyclerViewBack != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(PurchaseOrderDetail.this, materialList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean inquiryBean, int position, boolean isScrolling) {
                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);      //名称规格
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);      //数量
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);      //单价
                    TextView item_line_3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView item_new_5 = (TextView) holder.findView(R.id.item_new_5);
                    item_new_1.setText(inquiryBean.marName + "/" + inquiryBean.marRule);
                    item_new_2.setText(inquiryBean.marDownNum);
                    item_new_3.setText("￥" + inquiryBean.marPurPrice + "/" + inquiryBean.marUnit);
                    item_line_3.setVisibility(View.GONE);
                    item_new_5.setVisibility(View.GONE);
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(materialAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
            // The clicked position indexes materialList inside showMaterialDialog, so it must
            // match the list the adapter shows.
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

    /**
     * 材料详情弹窗
     */
    private void showMaterialDialog(final int position) {
        // A new dialog is built on every tap, and the field now points to the newest one.
        materialDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the AlertDialog has installed its own content. setContentView then
        // replaces that content with the custom layout.
        materialDialog.show();
        Window window = materialDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail_caigou);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the dialog's EditTexts.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        dialogName = (TextView) window.findViewById(R.id.queryName);
        dialogRule = (TextView) window.findViewById(R.id.queryRule);
        dialogUnit = (TextView) window.findViewById(R.id.queryUnit);
        dialogPrice = (TextView) window.findViewById(R.id.queryPrice);
        dialogPriceX = (TextView) window.findViewById(R.id.queryPriceX);
        dialogPriceD = (TextView) window.findViewById(R.id.queryPriceD);
        dialogType = (TextView) window.findViewById(R.id.queryType);
        dialogProjectName = (TextView) window.findViewById(R.id.queryProjectName);
        dialogProjectPlace = (TextView) window.findViewById(R.id.queryProjectPlace);
        dialogDownNum = (TextView) window.findViewById(R.id.queryDownNum);
        dialogDownTime = (TextView) window.findViewById(R.id.queryDownTime);
        dialogPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);
        dialogSupplyName = (EditText) window.findViewById(R.id.querySupplyName);
        dialogSupplyPeo = (EditText) window.findViewById(R.id.querySupplyPeo);
        dialogSupplyCall = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields are display-only here.
        dialogSupplyName.setEnabled(false);
        dialogSupplyPeo.setEnabled(false);
        dialogSupplyCall.setEnabled(false);
        dialogPicture = (ImageView) window.findViewById(R.id.queryPicture);
        dialogPicRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picture grid is hidden, so only the single image view shows the material's picture.
        dialogPicRecycler.setVisibility(View.GONE);
        // The picker is configured, and the views above are bound, before the detail request goes
        // out, so its reply has every view it writes to.
        initPicturePicker();
        requestMaterialDetail(materialList.get(position).marOid);

        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon and the closeRelative area both cancel the dialog.
                materialDialog.cancel();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.cancel();
            }
        });
        dialogPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen preview at index 0 of pictureList, which the latest detail
                // reply filled.
                if (!TextUtils.isEmpty(pictureUrl)){
                    PictureSelector.create(PurchaseOrderDetail.this)
                            .themeStyle(picStyle)
                            .openExternalPreview(0,pictureList);
                }
            }
        });
    }

    private void initPicturePicker() {
        // picStyle gets its value here, so the picker and the preview use this style from the
        // first dialog on.
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PurchaseOrderDetail.this, 3, GridLayoutManager.VERTICAL, false);
        dialogPicRecycler.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pictureListener);
        // The adapter is given the shared pictureList, the same list the gallery selection and the
        // preview use.
        picAdapter.setMedia(pictureList);
        picAdapter.setMaxCount(maxPicCount);
        dialogPicRecycler.setAdapter(picAdapter);

        // Storage permission is requested each time a dialog opens. Only onNext acts on the
        // result.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        // When the permission is granted, the picture selector's cache directory
                        // is deleted. When it is refused, a toast shows the picture_jurisdiction
                        // string.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(PurchaseOrderDetail.this);
                        } else {
                            ToastUtils.show(PurchaseOrderDetail.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
