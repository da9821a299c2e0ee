/*
 * Shows the details of one material, read-only, for the lid passed in the "orderListLid" intent
 * extra. initData locks the market-price and supplier inputs and hides the search action and the
 * picture grid. initEvents sends the detail request; its callback fills the text views from the
 * first object of the response's data array and loads the picture into queryPicture with Glide.
 * selectedMedia is shared state: the callback adds the loaded picture so a tap on queryPicture can
 * open it in PictureSelector's full-screen preview, and a gallery result in onActivityResult
 * replaces the list. The picture grid and gallery picker are wired through SelectedMediaAdapter.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * 查看材料详细信息（只读）
 */
public class InquiryDetailHadActivity extends BaseActivity {


    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inquirySearch)
    TextView inquirySearch;

    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.queryName)
    TextView queryName;
    @BindView(R.id.queryRule)
    TextView queryRule;
    @BindView(R.id.queryUnit)
    TextView queryUnit;
    @BindView(R.id.queryPrice)
    TextView queryPrice;
    @BindView(R.id.queryType)
    TextView queryType;
    @BindView(R.id.queryProjectName)
    TextView queryProjectName;
    @BindView(R.id.queryProjectPlace)
    TextView queryProjectPlace;
    @BindView(R.id.queryMarketPrice)
    EditText queryMarketPrice;//市场价格
    @BindView(R.id.querySupplyName)
    EditText querySupplyName;
    @BindView(R.id.querySupplyPeo)
    EditText querySupplyPeo;
    @BindView(R.id.querySupplyCall)
    EditText querySupplyCall;
    @BindView(R.id.querySupplyPlace)
    EditText querySupplyPlace;

    //图片选择相关
    private List<LocalMedia> selectedMedia = new ArrayList<>();// 选择的图片集合
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Adapter behind picRecyclerView; it shows selectedMedia and calls addPicListener when its add
     * cell is tapped.
     */
    private SelectedMediaAdapter picAdapter;
    private int maxSelectNum = 9;// 设置最多的图片张数
    private int chooseMode = PictureMimeType.ofImage();// 选择模式
    private int pictureStyle;// 图片选择器主题样式

    private String localPicturePath;// 图片地址
    /**
     * Encoded content of localPicturePath from FileUtils.encodeFile; it keeps its previous value
     * if the file is missing or encoding throws.
     */
    private String pictureEncoded;

    /**
     * Read from the intent in initEvents and sent as the lid parameter; null if the extra is
     * absent.
     */
    private String orderListLid;//小类Lid

    /**
     * Relative picture path from the detail response; null before the response arrives and empty
     * when there is no picture, and in both cases onViewClicked opens nothing.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up views in this content.
        setContentView(R.layout.activity_market_inquiry_detail_had);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The title goes in the topTitle view, so the toolbar's own title is blanked; taps on the up
     * arrow are handled in onOptionsItemSelected.
     */
    private void initToolbar() {

        topTitle.setText("材料详细信息");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);//设置为actionBar
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        //返回按钮
        if (itemId == android.R.id.home) {
            // Closes the screen; the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();

        // Hides the search action and disables every input so the screen only shows values.
        inquirySearch.setVisibility(View.GONE);
        queryMarketPrice.setEnabled(false);//可编辑标志
        querySupplyName.setEnabled(false);
        querySupplyPeo.setEnabled(false);
        querySupplyCall.setEnabled(false);
        querySupplyPlace.setEnabled(false);


        // Set explicitly so the disabled inputs draw black text instead of the theme's disabled
        // color.
        queryMarketPrice.setTextColor(Color.BLACK);
        querySupplyName.setTextColor(Color.BLACK);
        querySupplyPeo.setTextColor(Color.BLACK);
        querySupplyCall.setTextColor(Color.BLACK);
        querySupplyPlace.setTextColor(Color.BLACK);

        picRecyclerView.setVisibility(View.GONE);


    }


    @Override
    public void initEvents() {
        // Must be read before requestDetail, which sends it as the lid parameter.
        orderListLid = getIntent().getStringExtra("orderListLid");
        //输入框格式控制
        queryMarketPrice.addTextChangedListener(new DecimalInputWatcher(queryMarketPrice));
        // The request runs before the picker is set up, but its callback only adds to
        // selectedMedia, which the adapter shares.
        requestDetail();
        setupPicturePicker();//图片选择
    }

    private void requestDetail() {
        // actionType selects the operation on the material endpoint and lid picks the record.
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_URL);
        stringRequest.add("actionType", "detailLittleKindMaterials");
        stringRequest.add("lid", orderListLid);
        System.out.println("----------------详细信息url--" + stringRequest.getCacheKey());
        // The what value 2 tags this request, and onSucceed ignores any other tag.
        RequestManager.getInstance().add(this, 2, stringRequest, requestCallback, false, true);
    }


    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {// 1为成功
                        // A data value whose text is "null" means no record; the screen then stays
                        // blank without a message.
                        if (!jsonObject.getString("data").equals("null")) {
                            // Only the first element is read; an empty array throws JSONException,
                            // which is caught below and leaves the fields blank.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            queryName.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                            queryRule.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                            queryUnit.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                            queryPrice.setText("￥" + jsonArray.getJSONObject(0).getString("yw9y07"));//单价显示人民币符号
                            queryType.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                            queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                            queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));

                            queryMarketPrice.setText(jsonArray.getJSONObject(0).getString("yw9y14"));
                            queryMarketPrice.setBackground(null);//去掉编辑框形状
                            querySupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                            querySupplyPeo.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                            querySupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                            querySupplyPlace.setText(jsonArray.getJSONObject(0).getString("yw60y12"));

                            imagePath = jsonArray.getJSONObject(0).getString("yw1ay03");//图片path

                            //图片地址中的中文需要转码成 encode 再加载
                            String imgChinese = ApiUrls.IMAGE_URL + imagePath;
                            // Removes every character outside U+4E00–U+9FA5, keeping only the
                            // Chinese characters; a URL ending in upload/材料.jpg gives 材料.
                            String imgLastUrl = imgChinese.replaceAll("[^\u4e00-\u9fa5]", "");
                            // Uses those characters as a regex and swaps them for their
                            // URL-encoded form, so only the Chinese name becomes percent escapes
                            // where it appears as one run.
                            String imgEncode = imgChinese.replaceAll(imgLastUrl, URLEncoder.encode(imgLastUrl));
                            // The pattern is a regex for one backslash, so a path like
                            // upload\a.jpg becomes upload/a.jpg.
                            String picUrl = imgEncode.replaceAll("\\\\", "/");

                            // Shows the launcher icon when the response gives no path.
                            if (TextUtils.isEmpty(imagePath)) {
                                Glide.with(InquiryDetailHadActivity.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(queryPicture);
                            } else {
                                //显示图片
                                Glide.with(InquiryDetailHadActivity.this).load(picUrl).into(queryPicture);

                                //为了查看大图
                                LocalMedia localMedia = new LocalMedia();
                                // The remote URL is stored as a LocalMedia path so the same
                                // preview used for local picks can open it; it becomes entry 0,
                                // which onViewClicked opens.
                                localMedia.setPath(picUrl);
                                selectedMedia.add(localMedia);
                            }


                        }
                    } else {// 请求失败
                        ToastUtils.show(InquiryDetailHadActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key stops filling at that point; fields
                    // already set keep their values.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request is reported to the user as a timeout.
            ToastUtils.show(InquiryDetailHadActivity.this, "连接超时");
        }
    };

    /**
     * Builds the three-column grid around selectedMedia with a limit of maxSelectNum, opens a
     * preview when a cell is tapped, and requests storage permission.
     */
    private void setupPicturePicker() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(InquiryDetailHadActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(InquiryDetailHadActivity.this, addPicListener);
        // The adapter gets the current list reference; because onActivityResult replaces
        // selectedMedia, it has to pass the new list again.
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Ignores taps while nothing is selected; position indexes selectedMedia directly.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    // Maps the stored picture type to a code; codes other than 1 to 3 reach
                    // default and do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InquiryDetailHadActivity.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InquiryDetailHadActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InquiryDetailHadActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // 动态权限请求
        RxPermissions rxPermission = new RxPermissions(InquiryDetailHadActivity.this);
        // If granted, PictureSelector's cache folder is emptied; if denied, only a message is
        // shown; errors are ignored.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(InquiryDetailHadActivity.this);
                        } else {
                            ToastUtils.show(InquiryDetailHadActivity.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Opens the gallery for one to maxSelectNum images with camera and compression on and the
     * current selection pre-checked; the result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 进入相册
            PictureSelector.create(InquiryDetailHadActivity.this)
                    .openGallery(chooseMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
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
                    .selectionMedia(selectedMedia)// 传入已选图片
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave selectedMedia unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Only the first picked item is checked and encoded, and it must exist on disk
                    // for localPicturePath and pictureEncoded to change.
                    File f = new File(selectedMedia.get(0).getPath());

                    if (f.exists()) {
                        localPicturePath = selectedMedia.get(0).getPath();
                        try {
                            pictureEncoded = FileUtils.encodeFile(localPicturePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // selectedMedia now points to a new list, so it is handed to the adapter
                    // before the refresh.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Opens the full-screen preview at index 0, the picture added by the detail callback; the path
     * check keeps this from indexing an empty list.
     */
    @OnClick(R.id.queryPicture)
    public void onViewClicked() {

        if (!TextUtils.isEmpty(imagePath)) {
            // 预览图片
            PictureSelector.create(InquiryDetailHadActivity.this)
                    .themeStyle(pictureStyle)
                    .openExternalPreview(0, selectedMedia);

        }

    }
}
