/*
 * Shows one arrival bill for auditing. It reads the bill lid from the intent and sends server
 * requests that all report to one shared callback, which tells them apart by request code: 2 for
 * the bill header, material list and supplier, 3 for attached images, and 4 for one material's
 * details. Replies fill the bound text views and rebuild materialList, which feeds the material
 * adapter. Tapping a material row opens a bottom dialog and sends request 4, whose reply fills
 * that dialog's views. Images from request 3 go into a previewable grid, and the toolbar's
 * right-hand text opens IWantAuditActivity.
 */
package com.ixlavex.xjtech.activity.goodaudit;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.DividerDecoration;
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
 * 到货单详情
 *
 */

public class GoodAuditDetail extends BaseActivity {

    /**
     * Second material list bound from the layout; only initBackList configures it, giving it the
     * same materialList as mRecyclerViewCL.
     */
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;

    /**
     * Material list that initMaterialList fills once the request-2 reply has been parsed; initData
     * makes it and its divider views visible.
     */
    @BindView(R.id.recycleViewCL)
    NoScrollRecycleView mRecyclerViewCL;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    @BindView(R.id.line_long_CL1)
    View line_long_CL1;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    //到货单详情
    @BindView(R.id.goodProjectName)
    TextView goodProjectName;
    @BindView(R.id.goodCode)
    TextView goodCode;
    @BindView(R.id.goodArrivePrice)
    TextView goodArrivePrice;
    @BindView(R.id.goodCheckDate)
    TextView goodCheckDate;
    @BindView(R.id.goodCheckTips)
    TextView goodCheckTips;
    @BindView(R.id.goodSitePlace)
    TextView goodSitePlace;
    @BindView(R.id.goodSupplyPeople)
    TextView goodSupplyPeople;
    @BindView(R.id.goodSupply)
    TextView goodSupply;
    @BindView(R.id.goodSiteCall)
    TextView goodSiteCall;
    @BindView(R.id.goodSendMoney)
    TextView goodSendMoney;
    @BindView(R.id.goodMoveMoney)
    TextView goodMoveMoney;
    @BindView(R.id.goodCheckPeople)
    TextView goodCheckPeople;
    @BindView(R.id.writeInJia)
    TextView writeInJia;
    @BindView(R.id.writeInFaxFee)
    TextView writeInFaxFee;
    @BindView(R.id.goodCheckPeople2)
    TextView goodCheckPeople2;
    @BindView(R.id.goodArrivePriceTTT)
    TextView goodArrivePriceTTT;

    /**
     * Created lazily on the first initBackList call; later calls only swap in the current
     * materialList.
     */
    private BaseRecyclerAdapter<InquiryBean> backAdapter;
    /**
     * Created on the first successful material parse; each later parse passes the rebuilt list to
     * setItems instead of creating a new adapter.
     */
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    /**
     * Stays null until a request-2 reply reaches the material section; showMaterialDialog indexes
     * it by the tapped row position, so both adapters must display this same list.
     */
    private List<InquiryBean> materialList;
    /**
     * Replaced by a new dialog on every row tap; the close button cancels whichever dialog this
     * field holds at click time.
     */
    private AlertDialog materialDialog;
    /**
     * Reassigned from the newest dialog on each tap and read later by the request-4 branch, so a
     * reply always writes into the most recently opened dialog.
     */
    private TextView proNameText, proPlaceText, nameText, ruleText, typeText, unitText, priceText, buyNumberText,
            arriveNumberText, arriveMoneyText, feeText, taxText, taxPointText, planTimeText,downTimeText,
            supplyText;
    /**
     * Both values come from intent extras in initEvents; indentLid is the key sent with the detail
     * and image requests and passed on to the audit screen.
     */
    private String indentLid, orderCode;
    /**
     * Stays 1 in this class, so every request-2 reply rebuilds materialList from empty rather than
     * appending to it.
     */
    private int pageNum = 1;

    //图片预览
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Shared by the image grid, the picker and the request-3 branch. Server images are appended to
     * it, while picker results replace it as a whole.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * Upper limit on how many items the picker may select; the adapter limit set in initPicList is
     * later overwritten by the request-3 branch.
     */
    private int maxSelectCount = 9;
    /**
     * Assigned in initPicList and read when previewing or opening the gallery, so initPicList must
     * run before either of those.
     */
    private int pictureStyle;
    private int pictureMode = PictureMimeType.ofImage();
    /**
     * Sized to the server's image array in the request-3 branch; a slot whose path is empty keeps
     * its index but adds no grid item.
     */
    private String[] imagePaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init() so that the @BindView fields are already set when any code
        // it runs reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_audit_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Shows a custom centred title instead of the toolbar's own title, labels the right-hand text
     * as the audit action, and enables the up arrow.
     */
    private void initToolbar() {
        topTitle.setText("到货单详情");
        toolbar.setTitle("");
        topTitleRight.setText("审核");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem it) {
        // The up arrow has the id android.R.id.home, and it closes this screen instead of
        // navigating up to a parent.
        if (it.getItemId() == android.R.id.home){//监听到返回图标的点击，结束当前界面
            finish();
        }
        return super.onOptionsItemSelected(it);
    }

    @Override
    public void initData() {
        initToolbar();
        // Nested scrolling is turned off so the list scrolls together with its enclosing scroll
        // container instead of on its own.
        recyclerViewBack.setNestedScrollingEnabled(false);
        // The material section's container, its two separator lines and its list are forced
        // visible.
        line_long_CL1.setVisibility(View.VISIBLE);
        line_long_CL2.setVisibility(View.VISIBLE);
        line_linear_CL.setVisibility(View.VISIBLE);
        mRecyclerViewCL.setVisibility(View.VISIBLE);
        mRecyclerViewCL.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewCL.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // The second value is read under the key "yw15ay02".
        indentLid = getIntent().getStringExtra("indentLid");
        orderCode = getIntent().getStringExtra("yw15ay02");
        // initPicList runs synchronously before requestImages, so picAdapter already exists when
        // the asynchronous request-3 reply uses it.
        requestOrderDetail();
        initPicList();
        requestImages();
    }

    private void requestImages(){
        // Request code 3 routes the reply to the image branch of responseListener.
        Request<String> imgRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.SERVICE_PATH);
        imgRequest.add("actionType", "queryImg");
        imgRequest.add("lid", indentLid);
        System.out.println("----------------图片详细url--" + imgRequest.getCacheKey());
        RequestManager.getInstance().add(this, 3, imgRequest, responseListener, false, true);
    }

    /**
     * Request code 2 returns one JSON object holding three sections: the bill header, its
     * materials and its supplier.
     */
    private void requestOrderDetail() {
        Request<String> req = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.SERVICE_PATH);
        req.add("actionType", "listUnrevisedMaterialBillDetails");
        req.add("indentLid", indentLid);
        System.out.println("----------------订单详情url--" + req.getCacheKey());
        RequestManager.getInstance().add(this, 2, req, responseListener, false, true);
    }

    /**
     * If no adapter exists yet, it builds one over materialList and makes a row tap open the
     * material dialog. Otherwise it only replaces the adapter's items.
     */
    private void initBackList() {
        if (backAdapter == null && recyclerViewBack != null) {
            backAdapter = new BaseRecyclerAdapter<InquiryBean>(GoodAuditDetail.this,
                    materialList, R.layout.item_classification_right) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView unit = (TextView) holder.findView(R.id.adapterUnit);
                    unit.setVisibility(View.GONE);
                    TextView name = (TextView) holder.findView(R.id.adapterName);
                    name.setText("名称：" + item.marName);
                    TextView rule = (TextView) holder.findView(R.id.adapterRule);
                    rule.setText("定价：" + item.marPurPrice);
                    TextView amount = (TextView) holder.findView(R.id.adapterAmount);
                    amount.setText("采购数量：" + item.marDownNum);
                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);
                    // The pattern matches every character outside the CJK range, so removing those
                    // matches leaves only the Chinese characters.
                    String regEx = "[^\u4E00-\u9FA5]"; //提取汉字
                    String url = ApiUrls.IMAGE_URL + item.marPicture;
                    String chinese = url.replaceAll(regEx, ""); //只保留汉字
                    // The extracted Chinese text is used as a regex and replaced by its
                    // URL-encoded form. For example, with a path like pics\材料.jpg the characters
                    // are percent-encoded and the backslash later becomes "/".
                    String picUrlString = url.replaceAll(chinese, URLEncoder.encode(chinese));
                    String pictureUrl = picUrlString.replaceAll("\\\\", "/");
                    // The URL is built either way, but an empty marPicture loads the launcher icon
                    // instead of a server image.
                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(GoodAuditDetail.this)
                                .load(R.mipmap.ic_launcher)
                                .into(adapterPic);
                    } else {
                        Glide.with(GoodAuditDetail.this)
                                .load(pictureUrl)
                                .into(adapterPic);
                    }
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(backAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
            backAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showMaterialDialog(position);
                }
            });
        } else {
            backAdapter.setItems(materialList);
        }
    }

    /**
     * Works like initBackList but for mRecyclerViewCL. Each row shows name/spec, downloaded
     * quantity twice, and the price per unit, with a "￥" prefix on the price.
     */
    private void initMaterialList() {
        if (materialAdapter == null && mRecyclerViewCL != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(GoodAuditDetail.this,
                    materialList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView name = (TextView) holder.findView(R.id.item_new_1);
                    TextView weight = (TextView) holder.findView(R.id.item_new_2);
                    TextView price = (TextView) holder.findView(R.id.item_new_3);
                    TextView line_3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView yiDao = (TextView) holder.findView(R.id.item_new_5);
                    // Each row joins the name and spec with "/", and shows the price with a "￥"
                    // prefix followed by "/" and the unit.
                    name.setText(item.marName + "/" + item.marRule);
                    weight.setText(item.marDownNum);
                    price.setText("￥" + item.marPurPrice + "/" + item.marUnit);
                    line_3.setVisibility(View.VISIBLE);
                    yiDao.setText(item.marDownNum);
                }
            };
            mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerViewCL.setAdapter(materialAdapter);
            mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());
            // A tap passes the row position to showMaterialDialog, which looks it up in the same
            // materialList.
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showMaterialDialog(position);
                }
            });
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    /**
     * Opens a bottom dialog, keeps references to its text views in fields, and requests the tapped
     * material's details. The views stay empty until the request-4 reply fills them.
     */
    private void showMaterialDialog(int position) {
        materialDialog = new AlertDialog.Builder(this).create();   //先得到构造器
        // show() must come first: the window content is replaced only after the dialog has
        // installed its default layout, otherwise the custom layout would be overwritten.
        materialDialog.show();
        Window window = materialDialog.getWindow();
        window.setContentView(R.layout.dialog_open_good_audit_list);
        window.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //允许弹出输入法
        // Full screen width, and only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //此处可以设置dialog显示的大小

        RelativeLayout deleteContact = (RelativeLayout) window.findViewById(R.id.deleteContact);
        // These lookups go through the dialog window because the views belong to the dialog
        // layout, not to the activity.
        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        typeText = (TextView) window.findViewById(R.id.queryType);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        buyNumberText = (TextView) window.findViewById(R.id.queryBuyNumber);
        arriveNumberText = (TextView) window.findViewById(R.id.queryArriveNumber);
        arriveMoneyText = (TextView) window.findViewById(R.id.queryArriveMoney);
        feeText = (TextView) window.findViewById(R.id.queryFee);
        taxText = (TextView) window.findViewById(R.id.queryTax);
        taxPointText = (TextView) window.findViewById(R.id.queryTaxPoint);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        proNameText = (TextView) window.findViewById(R.id.queryProName);
        proPlaceText = (TextView) window.findViewById(R.id.queryProPlace);
        supplyText = (TextView) window.findViewById(R.id.querySupply);
        Request<String> req = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.SERVICE_PATH);
        req.add("actionType", "listUnrevisedMaterialDetails");
        // The position comes from the adapter and indexes materialList; marLid identifies the
        // material on the server.
        req.add("materialsLid", materialList.get(position).marLid);
        System.out.println("----------------材料详情列表url--" + req.getCacheKey());
        // Request code 4 makes responseListener write the reply into the dialog views stored just
        // above.
        RequestManager.getInstance().add(this, 4, req, responseListener, false, true);
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.cancel();
            }
        });
    }

    /**
     * The audit screen receives the bill lid under the key "indent15Lid".
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        Intent intent = new Intent(this, IWantAuditActivity.class);
        intent.putExtra("indent15Lid", indentLid);
        startActivity(intent);
    }

    //图片预览初始化
    private void initPicList() {
        // The grid has three columns. The add listener passed to the adapter is an instance field,
        // so it was already initialized before onCreate ran.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(GoodAuditDetail.this, 3,
                GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(GoodAuditDetail.this, pictureAddListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectCount);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap on an empty list does nothing; otherwise pictureToVideo maps the item's
                // MIME type to 1 for image, 2 for video or 3 for audio, as the case comments show.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GoodAuditDetail.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GoodAuditDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GoodAuditDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 动态授权
        new RxPermissions(GoodAuditDetail.this).request(Manifest.permission
                .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // onNext receives the grant result as a Boolean; the other three callbacks
                        // are left empty.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(GoodAuditDetail.this);
                        } else {
                            ToastUtils.show(GoodAuditDetail.this,
                                    getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // CHOOSE_REQUEST must match the request code passed at the end of the selector chain in
            // pictureAddListener.
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The picker was seeded with the current list through selectionMedia, and its
                    // result replaces the list instead of being appended to it.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    picAdapter.setMedia(selectedMedia);
                    // The new list is given to the adapter first, and then the grid is redrawn.
                    picAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 打开图片选择界面，结果在onActivityResult中以188返回
    private SelectedMediaAdapter.OnAddClickListener pictureAddListener =
            new SelectedMediaAdapter.OnAddClickListener() {
                @Override
                public void onAddClick() {
                    // The gallery allows multiple image selection, between one and maxSelectCount
                    // items, with camera capture, compression and 160×160 thumbnails, and it
                    // pre-selects the current selectedMedia.
                    PictureSelector.create(GoodAuditDetail.this)
                            .openGallery(pictureMode)
                            .theme(pictureStyle)
                            .maxSelectNum(maxSelectCount)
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
                            .selectionMedia(selectedMedia)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);  // 回调requestCode
                }
            };

    /**
     * A single listener serves every request from this screen. onSucceed switches on the request
     * code, and any code not listed is ignored.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Every branch parses the raw body again into json.
            JSONObject json = null;
            switch (what) {
                case 2:
                    try {
                        json = new JSONObject(response.get());
                        // Each section carries status "1" on success, and its data is either an
                        // array or JSON null. getString returns the text "null" for JSON null,
                        // which is why data is compared with that string.
                        JSONObject billDetails = json.getJSONObject("listUnrevisedMaterialBillDetails");
                        if ("1".equals(billDetails.getString("status"))) {
                            if (!billDetails.getString("data").equals("null")) {
                                JSONArray array = billDetails.getJSONArray("data");
                                // Only the first element of the header array is used; each field
                                // key maps to one bound text view.
                                goodProjectName.setText(array.getJSONObject(0).getString("y04"));
                                goodCode.setText(array.getJSONObject(0).getString("y01"));
                                goodArrivePrice.setText(array.getJSONObject(0).getString("y51"));
                                goodCheckDate.setText(array.getJSONObject(0).getString("y49"));
                                goodCheckTips.setText(array.getJSONObject(0).getString("y54"));
                                goodSitePlace.setText(array.getJSONObject(0).getString("y05"));
                                goodSendMoney.setText(array.getJSONObject(0).getString("y29"));
                                goodMoveMoney.setText(array.getJSONObject(0).getString("y32"));
                                writeInJia.setText(array.getJSONObject(0).getString("y35"));
                                writeInFaxFee.setText(array.getJSONObject(0).getString("y38"));
                                goodCheckPeople.setText(array.getJSONObject(0).getString("y31"));
                                goodCheckPeople2.setText(array.getJSONObject(0).getString("y34"));
                                goodArrivePriceTTT.setText(array.getJSONObject(0).getString("y52"));
                            }
                        } else {
                            ToastUtils.show(GoodAuditDetail.this, "请求失败");
                        }

                        // The list is recreated before parsing so that a repeated reply does not
                        // duplicate rows.
                        if (pageNum == 1) {
                            materialList = new ArrayList<>();
                        }
                        // If this section or any later key is missing, getJSONObject throws, and
                        // the catch block skips every remaining section, including the supplier
                        // fields.
                        JSONObject materialDetails = json.getJSONObject("materialDetails");
                        if ("1".equals(materialDetails.getString("status"))) {
                            if (!materialDetails.getString("data").equals("null")) {
                                JSONArray array = materialDetails.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    // marLid is kept so that showMaterialDialog can request this
                                    // material's details later.
                                    bean.marLid = array.getJSONObject(i).getString("lid");
                                    bean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                    bean.marName = array.getJSONObject(i).getString("y04");
                                    bean.marDownNum = array.getJSONObject(i).getString("y08");
                                    bean.marRule = array.getJSONObject(i).getString("y05");
                                    bean.marUnit = array.getJSONObject(i).getString("y06");
                                    bean.marPurPrice = array.getJSONObject(i).getString("y16");
                                    materialList.add(bean);
                                }
                                // The adapter is built or refreshed only when data is an array. If
                                // data is "null", the new empty list never reaches the adapter.
                                initMaterialList();
                            }
                        } else {
                            ToastUtils.show(GoodAuditDetail.this, "请求失败");
                        }

                        // The supplier section fills the supplier, contact and phone views from
                        // its first element.
                        JSONObject supplierDetails = json.getJSONObject("listyw60");
                        if ("1".equals(supplierDetails.getString("status"))) {
                            if (!supplierDetails.getString("data").equals("null")) {
                                JSONArray array = supplierDetails.getJSONArray("data");
                                goodSupplyPeople.setText(array.getJSONObject(0).getString("y01"));
                                goodSupply.setText(array.getJSONObject(0).getString("y02"));
                                goodSiteCall.setText(array.getJSONObject(0).getString("y10"));
                            }
                        } else {
                            ToastUtils.show(GoodAuditDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The reply is written into whichever dialog views showMaterialDialog stored last;
                // the first array element supplies all sixteen fields.
                case 4:
                    try {
                        json = new JSONObject(response.get());
                        if ("1".equals(json.getString("status"))) {
                            if (!json.getString("data").equals("null")) {
                                JSONArray array = json.getJSONArray("data");
                                proNameText.setText(array.getJSONObject(0).getString("projectname"));
                                proPlaceText.setText(array.getJSONObject(0).getString("projectaddress"));
                                nameText.setText(array.getJSONObject(0).getString("y04"));
                                ruleText.setText(array.getJSONObject(0).getString("y05"));
                                unitText.setText(array.getJSONObject(0).getString("y06"));
                                buyNumberText.setText(array.getJSONObject(0).getString("y08"));
                                planTimeText.setText(array.getJSONObject(0).getString("y10"));
                                supplyText.setText(array.getJSONObject(0).getString("y11"));
                                arriveNumberText.setText(array.getJSONObject(0).getString("y13"));
                                downTimeText.setText(array.getJSONObject(0).getString("y15"));
                                priceText.setText(array.getJSONObject(0).getString("y16"));
                                typeText.setText(array.getJSONObject(0).getString("y21"));
                                feeText.setText(array.getJSONObject(0).getString("y22"));
                                taxPointText.setText(array.getJSONObject(0).getString("y23"));
                                taxText.setText(array.getJSONObject(0).getString("y24"));
                                arriveMoneyText.setText(array.getJSONObject(0).getString("y26"));
                            }
                        } else {
                            ToastUtils.show(GoodAuditDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Each server path is turned into an encoded URL in the same way as the row
                // pictures and added to selectedMedia as a LocalMedia item.
                case 3:
                    try {
                        json = new JSONObject(response.get());
                        if ("1".equals(json.getString("status"))) {
                            if (!json.getString("data").equals("null")) {
                                JSONArray array = json.getJSONArray("data");
                                // An empty array still leaves a zero-length imagePaths, and it
                                // also hides the image grid.
                                imagePaths = new String[array.length()];
                                if (array.length() <= 0) {
                                    picRecyclerView.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    imagePaths[i] = array.getJSONObject(i).getString("y01");
                                    String regEx = "[^\u4E00-\u9FA5]"; //提取汉字
                                    String url = ApiUrls.IMAGE_URL + imagePaths[i];
                                    String chinese = url.replaceAll(regEx, ""); //只保留汉字
                                    String picUrlString = url.replaceAll(chinese, URLEncoder.encode(chinese));
                                    String pictureUrl = picUrlString.replaceAll("\\\\", "/");
                                    // Empty paths are skipped, so the grid can hold fewer items
                                    // than the array. For example, three entries with one empty
                                    // path give two items.
                                    if (!TextUtils.isEmpty(imagePaths[i])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(pictureUrl);
                                        // Items are appended, so whatever selectedMedia already
                                        // held stays in front of the server images.
                                        selectedMedia.add(media);
                                    }
                                }
                                picAdapter.setMedia(selectedMedia);
                                // The adapter limit becomes the server's array length, which
                                // replaces the value of 9 set in initPicList.
                                picAdapter.setMaxCount(array.length());
                                // The adapter is set again so the grid rebinds with the updated
                                // list and limit.
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(GoodAuditDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The same toast is shown for every failed request, whatever its code.
            ToastUtils.show(GoodAuditDetail.this, "连接超时");
        }
    };
}
