/*
 * Shows the details of one material, chosen by the orderListLid extra, and lets the user enter a
 * market price and save a supplier for it. initEvents reads the lid, sends the detail request
 * (what 2) and sets up the picture picker; the detail reply fills the labels and the picture. The
 * save button checks the price and supplierLid, then sends addSupplier (what 4). A successful save
 * sets two list screens back to page 1, reloads them through their static instance fields, selects
 * tab 0 of the market pager and closes this screen. Nothing in this class sets supplierLid, so
 * saving is refused until it holds a value.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.queryType)
    TextView queryType;
    @BindView(R.id.queryProjectPlace)
    TextView queryProjectPlace;
    @BindView(R.id.queryProjectName)
    TextView queryProjectName;
    /**
     * Its text is sent as keyWord when the search button opens InquirySupplyActivity.
     */
    @BindView(R.id.querySupplyName)
    public EditText querySupplyName;
    @BindView(R.id.queryPrice)
    TextView queryPrice;
    @BindView(R.id.queryUnit)
    TextView queryUnit;
    @BindView(R.id.queryRule)
    TextView queryRule;
    @BindView(R.id.queryName)
    TextView queryName;
    /**
     * DecimalInputWatcher is attached in initEvents. The text must be non-empty to save and is
     * sent as y14.
     */
    @BindView(R.id.queryMarketPrice)
    EditText queryMarketPrice;
    /**
     * Shows the server picture; tapping it opens a preview of selectedMedia only when picUrl is
     * non-empty.
     */
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Hidden in initData, so the picker grid that initPicker sets up stays invisible.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Sent as y16 when saving.
     */
    @BindView(R.id.querySupplyPeo)
    public EditText querySupplyPeo;//联系人
    @BindView(R.id.querySupplyCall)
    public EditText querySupplyCall;//联系电话
    /**
     * Sent as y20 when saving.
     */
    @BindView(R.id.querySupplyPlace)
    public EditText querySupplyPlace;//交货地点

    /**
     * Set to the most recently created instance in onCreate and never cleared in this class.
     */
    public static InquiryDetailActivity instance;
    /**
     * Lid from the orderListLid extra, used as lid in both requests and passed on to the supplier
     * search.
     */
    private String orderLid;
    /**
     * Path of the first file picked in the gallery, set in onActivityResult.
     */
    private String picPath;
    /**
     * Path of the compressed copy of picPath; it keeps its old value if compression throws.
     */
    private String processedPath;
    /**
     * Raw picture path from the detail reply; while it is empty, tapping the picture does nothing.
     */
    private String picUrl;

    /**
     * One cap shared by the gallery and the grid adapter.
     */
    private int maxSelectNum = 9;//可选择最大照片数
    private SelectedMediaAdapter picAdapter;
    /**
     * One list feeds the preview, the gallery's preselection and the grid adapter. The server
     * picture is added to it, and a gallery result replaces it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set in initPicker and zero before that.
     */
    private int themeResId;
    /**
     * Limits the gallery to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Must be non-empty to save and is sent as y15.
     */
    public String supplierLid;//供应商LID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_inquiry_detail);
        // Assigned before the views are bound, so the static reference is set as soon as onCreate
        // runs.
        instance = this;
        ButterKnife.bind(this);
        init();
    }

    private void setupTitleBar() {
        topTitle.setText("材料详细信息");
        topTitleRight.setText("保存");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupTitleBar();
        picRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        orderLid = getIntent().getStringExtra("orderListLid");
        queryMarketPrice.addTextChangedListener(new DecimalInputWatcher(queryMarketPrice));
        // The detail request is queued first, and initPicker runs right after it.
        requestDetail();
        initPicker();
    }

    /**
     * One handler serves both requests: what 2 is the detail reply and what 4 is the save reply.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Only the first element of data is read; if data is the literal
                            // string "null", the fields stay as they are.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                queryName.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                queryRule.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                queryUnit.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                queryPrice.setText("￥" + jsonArray.getJSONObject(0).getString("yw9y07"));
                                queryType.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                picUrl = jsonArray.getJSONObject(0).getString("yw1ay03");
                                //加载图片
                                String url = ApiUrls.IMAGE_BASE_URL + picUrl;
                                // Same path handling as the list fragment: the Chinese characters
                                // of the path are URL-encoded and backslashes become slashes.
                                String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
                                String pathImage = ApiUrls.IMAGE_BASE_URL + picUrl;
                                String encodeImage = pathImage.replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                if (TextUtils.isEmpty(picUrl)) {
                                    Glide.with(InquiryDetailActivity.this).load(Integer.valueOf(R.mipmap.ic_launcher))
                                            .into(queryPicture);
                                } else {
                                    Glide.with(InquiryDetailActivity.this).load(encodeImage)
                                            .into(queryPicture);
                                    // The server picture becomes the first entry of selectedMedia,
                                    // so the preview opened from queryPicture at index 0 shows it.
                                    LocalMedia pic = new LocalMedia();
                                    pic.setPath(encodeImage);
                                    selectedMedia.add(pic);
                                }
                            }
                        } else {
                            ToastUtils.show(InquiryDetailActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(InquiryDetailActivity.this, "保存成功");
                            // These three static instances must be non-null when a save succeeds.
                            // Both lists restart from page 1 before reloading.
                            BigListRightMi.instance.pageNum = 1;
                            BigListRightMi.instance.requestMaterials();
                            FragMIAlreadyTest.instance.pageNum = 1;
                            FragMIAlreadyTest.instance.requestList();
                            MarketInquiryActivity.instance.mViewPager.setCurrentItem(0);
                            finish();
                        } else {
                            ToastUtils.show(InquiryDetailActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both requests share this toast; neither is retried.
            ToastUtils.show(InquiryDetailActivity.this, "连接超时");
        }
    };

    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        request.add("actionType", "detailLittleKindMaterialsNo");
        request.add("lid", orderLid);
        System.out.println("----------------小类材料列表对应详细信息url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    private void saveSupplier() {
        // Sends the typed price, the chosen supplier lid, the contact and the delivery place,
        // keyed by the material lid.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        request.add("actionType", "addSupplier");
        request.add("lid", orderLid);
        request.add("y14", queryMarketPrice.getText().toString());
        request.add("y15", supplierLid);
        request.add("y16", querySupplyPeo.getText().toString());
        request.add("y20", querySupplyPlace.getText().toString());
        System.out.println("----------------保存供应商url--" + request.getCacheKey());
        // what = 4 sends the reply to the save branch of requestCallback.
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
    }

    @OnClick({R.id.inquirySearch, R.id.topTitleRight, R.id.queryPicture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inquirySearch:
                // Supplier search gets the typed name as its keyword and the material lid.
                Intent intent = new Intent(InquiryDetailActivity.this, InquirySupplyActivity.class);
                intent.putExtra("keyWord", querySupplyName.getText().toString());//关键字
                intent.putExtra("orderListLid", orderLid);//材料LID
                startActivity(intent);
                break;
            case R.id.topTitleRight:
                // The checks run in order, price first and then supplier; the first one that fails
                // shows its toast and returns.
                if (TextUtils.isEmpty(queryMarketPrice.getText().toString())) {
                    ToastUtils.show(InquiryDetailActivity.this, "请输入市场询价！");
                    return;
                }
                if (TextUtils.isEmpty(supplierLid)) {
                    ToastUtils.show(InquiryDetailActivity.this, "请去选择供应商！");
                    return;
                }
                // saveSupplier runs only when UtilsNetwork.isDebounced() returns false.
                if (!UtilsNetwork.isDebounced()) {
                    saveSupplier();
                }
                break;
            case R.id.queryPicture:
                if (!TextUtils.isEmpty(picUrl)) {
                    // Index 0 is the server picture added by the detail reply.
                    PictureSelector.create(InquiryDetailActivity.this).themeStyle(themeResId).openExternalPreview(0, selectedMedia);
                }
                break;
        }
    }

    /**
     * 添加照片
     */
    private SelectedMediaAdapter.OnAddClickListener picAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the image gallery with the current selection preselected, up to maxSelectNum
            // items, with camera and compression on and cropping off. The result comes back to
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(InquiryDetailActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeResId)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
        }
    };

    /**
     * 初始化照片选择器
     */
    private void initPicker() {
        themeResId = R.style.picture_default_style;
        // A three-column vertical grid.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(InquiryDetailActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, picAddListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check covers an empty list; position comes from the adapter.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo gives 1, 2 or 3, which choose image preview, video playback
                    // or audio playback; any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(InquiryDetailActivity.this).themeStyle(themeResId).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(InquiryDetailActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(InquiryDetailActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        RxPermissions rxPermission = new RxPermissions(InquiryDetailActivity.this);
        // Asks for storage write permission. If it is granted, the picker's cache directory is
        // cleared; if not, the picture_jurisdiction string is shown as a toast.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer receives Object, so the permission result is cast to
                        // Boolean here.
                        onPermissionResult((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            PictureFileUtils.deleteCacheDirFile(InquiryDetailActivity.this);
                        } else {
                            ToastUtils.show(InquiryDetailActivity.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 图片回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, or a request code other than CHOOSE_REQUEST, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectedMedia) {
                        Log.i("图片-----》", localMedia.getPath());
                        Log.i("集合-----》", selectedMedia.toString());
                    }
                    // get(0) needs a non-empty result. Only the first file is kept and compressed,
                    // and only if it exists on disk.
                    if (new File(selectedMedia.get(0).getPath()).exists()) {
                        picPath = selectedMedia.get(0).getPath();
                        try {
                            processedPath = FileUtils.compressImage(picPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
