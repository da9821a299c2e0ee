/*
 * Displays one stored delivery slip as a read-only detail screen. It requests the slip using the
 * intentLid and yw15y01 extras plus the saved projectCode, then fills the header fields, lists the
 * materials and shows the pictures. Every network reply goes through responseCallback, which
 * branches on the request code: 2 for the slip, 4 for one material's detail and 5 for that
 * material's tax rate. Tapping a material row opens a bottom dialog whose views are kept in
 * fields, so the 4 and 5 replies write into the most recently opened dialog. The extras must be
 * read and picAdapter built before request 2 is sent, because its reply uses both.
 */
package com.ixlavex.xjtech.activity.writein;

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
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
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

public class WriteInDetail extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.writeInCode)
    TextView writeInCode;
    /**
     * The four money and expense inputs are filled from the slip reply and disabled in initData,
     * so they only display values.
     */
    @BindView(R.id.writeInMoneySend)
    EditText writeInMoneySend;
    @BindView(R.id.writeInExpenseSend)
    EditText writeInExpenseSend;
    @BindView(R.id.writeInMoneyMove)
    EditText writeInMoneyMove;
    @BindView(R.id.writeInExpenseMove)
    EditText writeInExpenseMove;
    @BindView(R.id.writeInFaxFee)
    TextView writeInFaxFee;
    /**
     * Set only when both the fax fee and price views hold non-empty text after the reply has
     * filled them.
     */
    @BindView(R.id.writeInPriceTTT)
    TextView writeInPriceTTT;
    @BindView(R.id.writeInPrice)
    TextView writeInPrice;
    @BindView(R.id.writeInJia)
    EditText writeInJia;
    @BindView(R.id.writeInProjectName)
    TextView writeInProjectName;
    @BindView(R.id.writeInWorkPlace)
    TextView writeInWorkPlace;
    @BindView(R.id.writeInSupplyName)
    TextView writeInSupplyName;
    @BindView(R.id.writeInSupply)
    TextView writeInSupply;
    @BindView(R.id.writeInSupplyCall)
    TextView writeInSupplyCall;
    /**
     * Shows the slip's pictures through picAdapter in a three-column grid.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerViewW;

    @BindView(R.id.line_long_CL1)
    View line_long_CL1;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    /**
     * Material list, created lazily by initMaterialList from materials.
     */
    @BindView(R.id.recycleViewCL)
    NoScrollRecycleView mRecyclerViewCL;
    @BindView(R.id.hideBotMZ)
    TextView hideBotMZ;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;

    /**
     * Used by initPicPicker, by the case-2 reply and by onActivityResult; it must exist before
     * either of the last two runs.
     */
    private SelectedMediaAdapter picAdapter;
    /**
     * Theme for the picker and preview screens; initPicPicker and initDialogPicPicker both assign
     * the same style.
     */
    private int pictureStyle;
    /**
     * Row id from the intentLid extra, sent as lid in request 2.
     */
    private String lid;
    /**
     * Slip code from the yw15y01 extra, sent under the same key in request 2.
     */
    private String slipCode;
    /**
     * Raw image paths from the last queryImg section, with one slot per returned entry, empty ones
     * included; null until a reply with pictures arrives.
     */
    private String[] picUrls = null;

    /**
     * Single callback for requests 2, 4 and 5; the what value given to RequestManager selects the
     * branch, and any other code is ignored.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                // The reply bundles three sections that are parsed in order inside one try, so a
                // JSONException in an earlier section, such as a missing key, skips the later
                // ones.
                case 2:   //已录入列表详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        JSONObject building = jsonObject.getJSONObject("detailAlreadyDeliverySlip");
                        // Status "1" marks success; any other status shows a toast, and parsing
                        // still continues with the material section.
                        if ("1".equals(building.getString("status"))) {
                            // getString returns the text "null" for a JSON null, so data is
                            // compared with that text before it is read as an array.
                            if (!building.getString("data").equals("null")) {
                                JSONArray jsonArray = building.getJSONArray("data");
                                // Only the first element of data is used; an empty array makes
                                // getJSONObject(0) throw, which ends parsing of the whole reply.
                                writeInCode.setText(jsonArray.getJSONObject(0).getString("yw15y01"));//到货单号
                                writeInPrice.setText(jsonArray.getJSONObject(0).getString("yw15y51"));
                                writeInMoneySend.setText(jsonArray.getJSONObject(0).getString("yw15y29"));
                                writeInExpenseSend.setText(jsonArray.getJSONObject(0).getString("yw15y31"));
                                writeInMoneyMove.setText(jsonArray.getJSONObject(0).getString("yw15y32"));
                                writeInExpenseMove.setText(jsonArray.getJSONObject(0).getString("yw15y34"));
                                writeInFaxFee.setText(jsonArray.getJSONObject(0).getString("yw15y38"));
                                //费率和金额都不为空时才显示合计
                                if (!TextUtils.isEmpty(writeInFaxFee.getText().toString()) && !TextUtils.isEmpty(writeInPrice.getText().toString())) {
                                    // The check reads the views that were just set, so a JSON
                                    // null, which becomes the text "null", still counts as
                                    // non-empty and passes it.
                                    writeInPriceTTT.setText(jsonArray.getJSONObject(0).getString("yw15y52"));
                                }
                                writeInJia.setText(jsonArray.getJSONObject(0).getString("yw15y35"));
                                writeInProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));//工程项目
                                writeInWorkPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));//工程地址
                                writeInSupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                writeInSupply.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                writeInSupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                //费用输入框文字设为黑色
                                writeInJia.setTextColor(Color.BLACK);
                                writeInMoneySend.setTextColor(Color.BLACK);
                                writeInExpenseSend.setTextColor(Color.BLACK);
                                writeInMoneyMove.setTextColor(Color.BLACK);
                                writeInExpenseMove.setTextColor(Color.BLACK);
                            }
                        } else {
                            ToastUtils.show(WriteInDetail.this, "请求失败");
                        }
                        //判断是否是第一页，
                        if (pageNo == 1) {
                            // pageNo is never reassigned in this class, so each case-2 reply
                            // starts a new materials list instead of appending to the old one.
                            materials = new ArrayList<>();
                        }
                        JSONObject material = jsonObject.getJSONObject("detailDeliverySlipMaterials");
                        // If this section fails or its data is null, materials stays the new empty
                        // list and initMaterialList is not called, so the list view is not updated
                        // from this reply.
                        if ("1".equals(material.getString("status"))) {
                            if (!material.getString("data").equals("null")) {
                                JSONArray jsonArray = material.getJSONArray("data");
                                // Each element becomes one InquiryBean; showMaterialDialog later
                                // sends the marLid of the clicked position.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean materialList = new InquiryBean();
                                    materialList.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    materialList.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");//材料图片
                                    materialList.marName = jsonArray.getJSONObject(i).getString("y04");//y04--材料名称
                                    materialList.marDownNum = jsonArray.getJSONObject(i).getString("y08");//y08---下达量
                                    materialList.marRule = jsonArray.getJSONObject(i).getString("y05");//y05--材料规格
                                    materialList.marUnit = jsonArray.getJSONObject(i).getString("y06");//y06---单位
                                    materialList.marPurPrice = jsonArray.getJSONObject(i).getString("y17");//y17---采购价格
                                    materials.add(materialList);
                                }
                                // Called after the loop so the adapter is created or refreshed
                                // once with the full list.
                                initMaterialList();
                            }
                        } else {
                            ToastUtils.show(WriteInDetail.this, "请求失败");
                        }
                        //获取图片
                        JSONObject picturesObj = jsonObject.getJSONObject("queryImg");
                        if ("1".equals(picturesObj.getString("status"))) {
                            if (!picturesObj.getString("data").equals("") && !picturesObj.getString("data").equals("null") &&
                                    picturesObj.getString("data") != null) {
                                JSONArray photoArray = picturesObj.getJSONArray("data");
                                // picUrls gets a slot for every entry, while mediaList gains only
                                // entries whose path is non-empty, so their indexes can differ.
                                picUrls = new String[photoArray.length()];
                                for (int k = 0; k < photoArray.length(); k++) {
                                    picUrls[k] = photoArray.getJSONObject(k).getString("y01");
                                    // The regex deletes every character outside U+4E00 to U+9FA5
                                    // and leaves the CJK characters joined together; for the host
                                    // plus "img\图片.jpg" it gives "图片".
                                    String replace = (ApiUrls.IMAGE_HOST + picUrls[k]).replaceAll("[^\u4E00-\u9FA5]", "");//找出地址当中的中文字符
                                    // The one-argument URLEncoder.encode uses the platform default
                                    // charset, UTF-8 on Android, so "图片" becomes
                                    // "%E5%9B%BE%E7%89%87".
                                    String encode = URLEncoder.encode(replace);//针对中文进行编码
                                    // The encoded text replaces that run in the full URL, and each
                                    // backslash becomes a slash, which gives the host plus
                                    // "img/%E5%9B%BE%E7%89%87.jpg".
                                    final String finalPicture = (ApiUrls.IMAGE_HOST + picUrls[k]).replaceAll(replace, encode).replaceAll("\\\\", "/");

                                    // An empty path still used a picUrls slot but adds no media
                                    // entry.
                                    if (!TextUtils.isEmpty(picUrls[k])) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(finalPicture);
                                        mediaList.add(localMedia);
                                    }

                                }
                                picAdapter.setMedia(mediaList);
                                // The grid limit becomes the number of returned entries, replacing
                                // the maxPicCount of 9 set in initPicPicker.
                                picAdapter.setMaxCount(photoArray.length());
                                // Setting the adapter again makes the grid rebind with the media
                                // list just filled.
                                picRecyclerViewW.setAdapter(picAdapter);

                            }
                        } else {
                            ToastUtils.show(WriteInDetail.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        // Parse errors are only printed; views filled before the failure keep
                        // their new values.
                        e.printStackTrace();
                    }

                    break;

                // Fills the dialog views assigned by the latest showMaterialDialog call; they are
                // set by the time this runs, because that method assigns them before it sends
                // request 4.
                case 4:  //材料详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Unlike case 2, status and data sit at the top level of this reply.
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                detailLid = jsonArray.getJSONObject(0).getString("lid");//LID
                                dialogName.setText(jsonArray.getJSONObject(0).getString("y04"));//材料名称
                                dialogRule.setText(jsonArray.getJSONObject(0).getString("y05"));//规格
                                dialogUnit.setText(jsonArray.getJSONObject(0).getString("y06"));//单位
                                dialogNumDown.setText(jsonArray.getJSONObject(0).getString("y08"));//下达量
                                dialogPrice.setText(jsonArray.getJSONObject(0).getString("y17"));//单价
                                dialogNumArrive.setText(jsonArray.getJSONObject(0).getString("y25"));//己到量
                                dialogTips.setText(jsonArray.getJSONObject(0).getString("y27"));//备注
                                dialogNumBack.setText(jsonArray.getJSONObject(0).getString("y31"));//退供数量
                                picPath = jsonArray.getJSONObject(0).getString("yw1ay03");//图片，是后台返回的地址不完整，需要和接口加在一起
                                // Same encoding as the picture URLs in case 2: the CJK run is
                                // percent-encoded and backslashes become slashes.
                                String replace = (ApiUrls.IMAGE_HOST + picPath).replaceAll("[^\u4E00-\u9FA5]", "");
                                String encode = URLEncoder.encode(replace);//针对中文进行编码
                                String picture = (ApiUrls.IMAGE_HOST + picPath).replaceAll(replace, encode).replaceAll("\\\\", "/");
                                // The check uses the raw path rather than the built URL, because
                                // the URL always carries the host prefix.
                                if (TextUtils.isEmpty(picPath)) {
                                    // With no path the launcher icon is shown and dialogMedia is
                                    // left as it was; the picture tap handler checks picPath
                                    // before previewing.
                                    Glide.with(WriteInDetail.this).load(R.mipmap.ic_launcher).into(dialogPicture);
                                } else {
                                    Glide.with(WriteInDetail.this).load(picture).into(dialogPicture);
                                    //只保留当前材料的图片，供预览使用
                                    dialogMedia.clear();
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(picture);
                                    dialogMedia.add(localMedia);
                                }
                            }
                        } else {
                            ToastUtils.show(WriteInDetail.this, "请求失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The rate is read from a top-level y40 key, not from a data array, and written
                // into the current dialog's tax view.
                case 5:  //查询税点
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            String shui = jsonObject.getString("y40");//税率点数
                            dialogTax.setText(shui);
                        } else {
                            ToastUtils.show(WriteInDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failure of any request code shows the same toast and leaves all views as they are.
            ToastUtils.show(WriteInDetail.this, "连接超时");

        }
    };
    /**
     * The slip's picture list. onActivityResult replaces it with a new list object, so the adapter
     * is handed the current object through setMedia, and pickerListener reads the field at each
     * click.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Opens the picker with mediaList passed in. Request code 909 must match the branch in
     * onActivityResult that stores the result in mediaList, and the dialog picker uses
     * CHOOSE_REQUEST for its own list.
     */
    private SelectedMediaAdapter.OnAddClickListener pickerListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Allows multiple selection of one to maxPicCount (9) compressed images without cropping;
        // selectionMedia pre-checks whatever mediaList holds at click time.
        @Override
        public void onAddClick() {
            // 打开图片选择，结果在onActivityResult中处理
            PictureSelector.create(WriteInDetail.this)
                    .openGallery(pictureMode)
                    .theme(pictureStyle)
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
                    .selectionMedia(mediaList)
                    .minimumCompressSize(100)
                    .forResult(909);
        }
    };
    private String detailName;
    private String detailCode;
    private int pageNo = 1;
    /**
     * Null until the first case-2 reply; row clicks and the dialog requests index into it, so
     * positions must match the list the material adapter shows.
     */
    private List<InquiryBean> materials;
    /**
     * Compared with "11" in showMaterialDialog; it is not reassigned in this class, so the dialog
     * opens with submit hidden and every input disabled.
     */
    private String dialogMode = "22";
    private String detailLid;
    /**
     * Holds the single picture of the material last loaded by request 4, or the result of a
     * CHOOSE_REQUEST pick.
     */
    private List<LocalMedia> dialogMedia = new ArrayList<>();
    /**
     * Raw picture path of the material last loaded by request 4; the dialog's picture tap previews
     * only when it is non-empty.
     */
    private String picPath;
    /**
     * Selection limit for both pickers; the slip grid's adapter limit is later replaced by the
     * reply's picture count.
     */
    private int maxPicCount = 9;
    private int pictureMode = PictureMimeType.ofImage();
    /**
     * A new adapter is created for every dialog, and onActivityResult updates the latest one.
     */
    private SelectedMediaAdapter dialogPicAdapter;
    private NoScrollRecycleView dialogPicRecycler;
    /**
     * Same picker settings as pickerListener, but seeded with dialogMedia and answered with
     * CHOOSE_REQUEST, which onActivityResult routes to dialogPicAdapter.
     */
    private SelectedMediaAdapter.OnAddClickListener dialogPickerListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择，结果在onActivityResult中处理
            PictureSelector.create(WriteInDetail.this)
                    .openGallery(pictureMode)
                    .theme(pictureStyle)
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
                    .selectionMedia(dialogMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    /**
     * Created once by initMaterialList; later replies only swap its items.
     */
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    private BaseRecyclerAdapter<InquiryBean> backAdapter;
    /**
     * Replaced on every showMaterialDialog call; the close handlers read this field at the moment
     * they are clicked.
     */
    private AlertDialog dialog;
    /**
     * The dialog view fields are reassigned each time a dialog opens and are filled by the replies
     * to requests 4 and 5.
     */
    private TextView dialogName;
    private TextView dialogRule;
    private TextView dialogUnit;
    private TextView dialogPrice;
    private TextView dialogTax;
    private EditText dialogNumDown;
    private EditText dialogNumArrive;
    private EditText dialogNumBack;
    private EditText dialogTips;
    private ImageView dialogPicture;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds the @BindView fields before init() runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_in_detail_new);
        ButterKnife.bind(this);

        init();
    }

    private void initToolbar() {
        // The toolbar's own title is blanked so that only topTitle shows the heading; the up arrow
        // is handled in onOptionsItemSelected.
        topTitle.setText("到货单详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);//设置首页图标是否可以点击
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//让导航图标显示出来

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; every item, including this one, still goes on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // lid and slipCode must be read here before loadDeliveryDetail sends request 2.
        lid = getIntent().getStringExtra("intentLid");
        slipCode = getIntent().getStringExtra("yw15y01");

        // Text set from the slip reply also passes through these DecimalInputWatcher instances,
        // because TextWatchers fire on setText as well as on typing.
        writeInMoneySend.addTextChangedListener(new DecimalInputWatcher(writeInMoneySend));
        writeInMoneyMove.addTextChangedListener(new DecimalInputWatcher(writeInMoneyMove));
        writeInJia.addTextChangedListener(new DecimalInputWatcher(writeInJia));

        //注：收发货运费用不可编辑
        writeInJia.setEnabled(false);
        writeInMoneySend.setEnabled(false);
        writeInMoneyMove.setEnabled(false);
        writeInExpenseSend.setEnabled(false);
        writeInExpenseMove.setEnabled(false);
        // The back list and its label stay hidden; only the material list and the picture grid are
        // shown.
        recyclerViewBack.setVisibility(View.GONE);
        hideBotMZ.setVisibility(View.GONE);
        recyclerViewBack.setNestedScrollingEnabled(false);
        picRecyclerViewW.setVisibility(View.VISIBLE);
        line_long_CL1.setVisibility(View.VISIBLE);
        line_long_CL2.setVisibility(View.VISIBLE);
        line_linear_CL.setVisibility(View.VISIBLE);
        mRecyclerViewCL.setVisibility(View.VISIBLE);
        //设置分隔注释条样式
        mRecyclerViewCL.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewCL.setNestedScrollingEnabled(false);

    }

    @Override
    public void initEvents() {
        // initPicPicker runs first because the case-2 reply writes into picAdapter.
        initPicPicker();
        loadDeliveryDetail();
    }

    private void loadDeliveryDetail() {
        // Sends request 2; the what value 2 must match the case in responseCallback that parses
        // the slip, its materials and its pictures.
        final Request<String> urlDetail = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        urlDetail.add("actionType", "detailAlreadyDeliverySlip");
        urlDetail.add("lid", lid);
        urlDetail.add("yw15y01", slipCode);
        // yw10lid takes the projectCode saved in preferences, the same value later sent as y01 in
        // the tax query.
        urlDetail.add("yw10lid", SpUtils.getString2(WriteInDetail.this, "projectCode"));

        System.out.println("----------------到货单已录入详情url--" + urlDetail.getCacheKey());
        RequestManager.getInstance().add(WriteInDetail.this, 2, urlDetail, responseCallback, false, true);
    }

    private void initPicPicker() {
        // Builds the slip's three-column picture grid, then requests storage write permission; on
        // grant the picker's cache directory is cleared, and on refusal a toast is shown.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(WriteInDetail.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerViewW.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(WriteInDetail.this, pickerListener);
        picAdapter.setMedia(mediaList);
        picAdapter.setMaxCount(maxPicCount);
        picRecyclerViewW.setAdapter(picAdapter);
        // Taps branch on the media type: 1 opens the image preview at that position, 2 calls
        // externalPictureVideo, 3 calls externalPictureAudio, and any other value does nothing.
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check keeps get(position) from running on an empty list.
                if (mediaList.size() > 0) {
                    LocalMedia media = mediaList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(WriteInDetail.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, mediaList);
                            break;
                        case 2:
                            PictureSelector.create(WriteInDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(WriteInDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        new RxPermissions(WriteInDetail.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);

                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(WriteInDetail.this);
                        } else {
                            ToastUtils.show(WriteInDetail.this, getString(R.string.picture_jurisdiction));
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
        // Only successful results are handled; a cancelled pick leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 909:
                    // The result replaces the field, so the adapter receives the new object before
                    // it refreshes; pickerListener preselects these items at its next click.
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    picAdapter.setMedia(mediaList);
                    picAdapter.notifyDataSetChanged();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    dialogMedia = PictureSelector.obtainMultipleResult(data);
                    // dialogPicAdapter is created in initDialogPicPicker, and in this class
                    // CHOOSE_REQUEST is only sent from the dialog's picker, so the adapter exists
                    // when this branch runs.
                    dialogPicAdapter.setMedia(dialogMedia);
                    dialogPicAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    private void initBackList() {
        if (backAdapter == null && recyclerViewBack != null) {
            backAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materials, R.layout.item_classification_right) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean entity, final int position, boolean isScrolling) {
                    TextView adapterUnit = (TextView) holder.findView(R.id.adapterUnit);
                    TextView adapterName = (TextView) holder.findView(R.id.adapterName);
                    TextView adapterRule = (TextView) holder.findView(R.id.adapterRule);
                    TextView adapterAmount = (TextView) holder.findView(R.id.adapterAmount);
                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);
                    adapterUnit.setVisibility(View.GONE);
                    adapterName.setText("名称：" + entity.marName);
                    adapterRule.setVisibility(View.GONE);
                    adapterAmount.setText("采购数量：" + entity.marDownNum);

                    String url = entity.marPicture;
                    //图片地址需要和接口连接并对中文转码
                    String queryPic = ApiUrls.IMAGE_HOST + url;
                    String replace = queryPic.replaceAll("[^\u4E00-\u9FA5]", "");//找出地址当中的中文字符
                    String encode = URLEncoder.encode(replace);//针对中文进行编码
                    final String finalPicture = queryPic.replaceAll(replace, encode).replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(entity.marPicture)) {
                        //没有图片时显示默认图标
                        Glide.with(WriteInDetail.this).load(R.mipmap.ic_launcher).into(adapterPic);
                    } else {
                        Glide.with(WriteInDetail.this).load(finalPicture).into(adapterPic);
                    }
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(backAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
            backAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showMaterialDialog(position);//材料条目点击
                }
            });
        } else {
            backAdapter.setItems(materials);
        }
    }

    /**
     * 采购材料列表
     */
    private void initMaterialList() {
        // Creates the adapter on the first call and afterwards only hands it the new materials.
        // Row clicks pass the adapter position to showMaterialDialog, which indexes materials with
        // it.
        if (materialAdapter == null && mRecyclerViewCL != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materials, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean entity, final int position, boolean isScrolling) {
                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView item_line_3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView item_new_5 = (TextView) holder.findView(R.id.item_new_5);
                    // The row shows marName and marRule joined by a slash, marDownNum in two
                    // columns, and price per unit; a price of "12.5" with unit "m" shows as
                    // "￥12.5/m".
                    item_new_1.setText(entity.marName + "/" + entity.marRule);
                    item_new_2.setText(entity.marDownNum);
                    item_new_3.setText("￥" + entity.marPurPrice + "/" + entity.marUnit);
                    item_line_3.setVisibility(View.VISIBLE);
                    item_new_5.setText(entity.marDownNum);
                }
            };
            mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerViewCL.setAdapter(materialAdapter);
            mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showMaterialDialog(position);//材料条目点击
                }
            });
        } else {
            materialAdapter.setItems(materials);
        }
    }


    //材料详情的条目点击后弹出的具体信息
    private void showMaterialDialog(int position) {
        // Opens a new bottom dialog for the material at position, binds its views into the dialog
        // fields, then sends request 4 for the material's detail and request 5 for its tax rate,
        // both keyed by its marLid.
        dialog = new AlertDialog.Builder(WriteInDetail.this).create();
        // show() runs before setContentView so the AlertDialog has already built its own content,
        // which the custom layout then replaces.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_write_in);
        window.setGravity(Gravity.BOTTOM);//在底部
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // AlertDialog blocks the soft keyboard when it has no input views of its own; clearing
        // this flag lets the EditTexts in this layout bring it up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout closeContact = (RelativeLayout) window.findViewById(R.id.closeContact);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        // Kept in fields rather than locals so the asynchronous replies to requests 4 and 5 can
        // fill them.
        dialogName = (TextView) window.findViewById(R.id.queryName);
        dialogRule = (TextView) window.findViewById(R.id.queryRule);
        dialogUnit = (TextView) window.findViewById(R.id.queryUnit);
        dialogPrice = (TextView) window.findViewById(R.id.queryPrice);
        TextView goSubmit = (TextView) window.findViewById(R.id.goSubmit);
        dialogTax = (TextView) window.findViewById(R.id.queryShui);
        dialogNumDown = (EditText) window.findViewById(R.id.queryNumDown);
        dialogNumArrive = (EditText) window.findViewById(R.id.queryNumArrive);
        dialogNumBack = (EditText) window.findViewById(R.id.queryNumBack);
        dialogTips = (EditText) window.findViewById(R.id.queryTips);
        //mode为11时可编辑并提交，否则仅查看
        if ("11".equals(dialogMode)) {
            goSubmit.setVisibility(View.VISIBLE);//显示提交按钮
            dialogNumDown.setEnabled(false);//下达量不可编辑
            dialogNumArrive.setEnabled(true);
            dialogNumBack.setEnabled(true);
            dialogTips.setEnabled(true);
        } else {
            goSubmit.setVisibility(View.GONE);//隐藏提交按钮
            dialogNumDown.setEnabled(false);
            dialogNumArrive.setEnabled(false);
            dialogNumBack.setEnabled(false);
            dialogTips.setEnabled(false);
        }

        dialogPicture = (ImageView) window.findViewById(R.id.queryPicture);//详情图
        dialogPicRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The dialog's picture grid stays hidden, but its adapter is still set up so a
        // CHOOSE_REQUEST result has somewhere to go.
        dialogPicRecycler.setVisibility(View.GONE);
        // Must follow the findViewById above, because it uses dialogPicRecycler.
        initDialogPicPicker();

        String queryUrl = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;


        //查询材料详情
        final Request<String> urlMaterial = NoHttp.createStringRequest(queryUrl);
        urlMaterial.add("actionType", "detailDeliverySlipMaterials");
        // The material's marLid is sent as lid here and as yw15alid in the tax query.
        urlMaterial.add("lid", materials.get(position).marLid);

        System.out.println("----------------材料详情列表url--" + urlMaterial.getCacheKey());
        // Request code 4 routes the reply to the material-detail branch of responseCallback.
        RequestManager.getInstance().add(WriteInDetail.this, 4, urlMaterial, responseCallback, false, true);

        //获取税点接口
        final Request<String> urlShui = NoHttp.createStringRequest(queryUrl);
        urlShui.add("actionType", "yw17");
        urlShui.add("yw15alid", materials.get(position).marLid);
        urlShui.add("y01", SpUtils.getString2(WriteInDetail.this, "projectCode"));

        System.out.println("----------------查询税点url--" + urlShui.getCacheKey());
        // Request code 5 routes the reply to the tax branch, which writes into dialogTax.
        RequestManager.getInstance().add(WriteInDetail.this, 5, urlShui, responseCallback, false, true);

        //关闭dialog
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Both close controls cancel the stored dialog.
        closeContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialogPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview starts at index 0 because, once request 4 has loaded a non-empty path,
                // dialogMedia holds exactly that one picture.
                if (!TextUtils.isEmpty(picPath)) {
                    PictureSelector.create(WriteInDetail.this)
                            .themeStyle(pictureStyle)
                            .openExternalPreview(0, dialogMedia);

                }
            }
        });

    }

    //弹出dialog中的图片选择
    private void initDialogPicPicker() {
        // Mirrors initPicPicker for the dialog's grid, using dialogMedia and dialogPickerListener;
        // each call replaces dialogPicAdapter and requests the storage permission again.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(WriteInDetail.this,
                3, GridLayoutManager.VERTICAL, false);
        dialogPicRecycler.setLayoutManager(manager);
        dialogPicAdapter = new SelectedMediaAdapter(WriteInDetail.this, dialogPickerListener);
        dialogPicAdapter.setMedia(dialogMedia);
        dialogPicAdapter.setMaxCount(maxPicCount);
        dialogPicRecycler.setAdapter(dialogPicAdapter);
        dialogPicAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check keeps get(position) from running on an empty dialogMedia.
                if (dialogMedia.size() > 0) {
                    LocalMedia media = dialogMedia.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(WriteInDetail.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, dialogMedia);
                            break;
                        case 2:
                            PictureSelector.create(WriteInDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(WriteInDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        new RxPermissions(WriteInDetail.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            // On grant the picker's cache directory is cleared, which happens each
                            // time a dialog opens.
                            PictureFileUtils.deleteCacheDirFile(WriteInDetail.this);
                        } else {
                            ToastUtils.show(WriteInDetail.this, getString(R.string.picture_jurisdiction));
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

}
