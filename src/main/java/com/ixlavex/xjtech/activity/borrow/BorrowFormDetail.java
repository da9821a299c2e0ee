/*
 * Shows one loan bill's details from the server, with its attached images in a three-column grid.
 * After the layout is bound, initData sets up the toolbar and shows the grid. initEvents reads the
 * bill id from the "lidNeed" extra, builds the grid adapter and only then sends the detail
 * request, so the adapter exists when detailCallback fills it. The callback fills the text views
 * from the first data entry and maps the status code to a coloured label. It also turns each image
 * path into an encoded URL and appends it to selectedMedia, the list the adapter shares. Tapping
 * an image opens a preview, and a picker result in onActivityResult replaces that list.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 借款单详情界面
 */
public class BorrowFormDetail extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.borrowPName)
    TextView borrowPName;
    @BindView(R.id.borrowFormCode)
    TextView borrowFormCode;
    @BindView(R.id.borrowFormType)
    TextView borrowFormType;
    @BindView(R.id.borrowFormState)
    TextView borrowFormState;
    @BindView(R.id.borrowMoneyGive)
    TextView borrowMoneyGive;
    @BindView(R.id.borrowMoneyReturn)
    TextView borrowMoneyReturn;
    @BindView(R.id.borrowMoneyRemain)
    TextView borrowMoneyRemain;
    @BindView(R.id.borrowAddP)
    TextView borrowAddP;
    @BindView(R.id.borrowAddTime)
    TextView borrowAddTime;
    @BindView(R.id.borrowDetail)
    TextView borrowDetail;
    /**
     * Bill id taken from the "lidNeed" extra and sent as the "lid" request parameter. It is null
     * if the extra is absent.
     */
    private String lid;
    /**
     * Set in initPictureSelector and reused by both the image preview and the picker.
     */
    private int themeStyle;
    /**
     * The same list object the adapter holds after initPictureSelector. detailCallback appends to
     * it. onActivityResult replaces it with a new list, so that list must then be passed to the
     * adapter again.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Path of the first picked file, set only when that file exists on disk.
     */
    private String picturePath;
    private String cachePath, cacheName;
    private SelectedMediaAdapter adapter;
    /**
     * Result of compressing picturePath. It keeps its previous value if compression throws.
     */
    private String compressedPath;
    /**
     * Limits how many items the picker can select and is the adapter's first max count. After a
     * successful detail response, the adapter's max becomes the number of image entries instead.
     */
    private int maxSelectNum = 9;
    /**
     * Image-only mode, so the picker offers no video or audio.
     */
    private int chooseMode = PictureMimeType.ofImage();

    /**
     * Raw y01 values from the response's img entries, one slot per entry, empty values included.
     */
    private String [] imageUrls = null;

    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_form_detail);
        // Binding must come before init so the @BindView fields are set before the view setup uses
        // them.
        ButterKnife.bind(this);
        init();
    }

    private void initTitleBar() {
        topTitle.setText("借款单详情");
        // Blank toolbar title, so that only topTitle shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow. Pressing it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen, but the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
        // Hides the single placeholder image and shows the grid instead, since every image from
        // the response goes into the grid.
        queryPicture.setVisibility(View.GONE);
        picRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        lid = getIntent().getStringExtra("lidNeed");
        // Must run before requestDetail, because detailCallback calls adapter.setMedia and the
        // adapter is created here.
        initPictureSelector();
        requestDetail();
    }

    HttpCallback<String> detailCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only responses with what code 2, the code requestDetail uses, are handled. Others
            // are ignored.
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject jsonObject_detailLoanBill = jsonObject.getJSONObject("detailLoanBill");
                    // Any status other than "1" only shows a toast. The image parsing below still
                    // runs.
                    if ("1".equals(jsonObject_detailLoanBill.getString("status"))) {
                        // If data is the literal string "null", every text view is left unset. An
                        // empty array would make getJSONObject(0) throw, which skips the images as
                        // well.
                        if (!jsonObject_detailLoanBill.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject_detailLoanBill.getJSONArray("data");
                            borrowPName.setText(jsonArray.getJSONObject(0).getString("y03"));
                            borrowFormCode.setText(jsonArray.getJSONObject(0).getString("y05"));
                            borrowFormType.setText(jsonArray.getJSONObject(0).getString("y06"));
                            String s =  jsonArray.getJSONObject(0).getString("y08");
                            // Codes 1 to 4 map to coloured labels: pending review, not passed,
                            // passed and paid. Any other value shows 无.
                            if ("1".equals(s)){
                                borrowFormState.setText(Html.fromHtml("<font color = '#ffce00'>待审核</font>"));
                            }else if ("2".equals(s)){
                                borrowFormState.setText(Html.fromHtml("<font color = 'red'>未通过</font>"));
                            }else if ("3".equals(s)){
                                borrowFormState.setText(Html.fromHtml("<font color = '#68C270'>已通过</font>"));
                            }else if ("4".equals(s)){
                                borrowFormState.setText(Html.fromHtml("<font color = '#68C270'>已支付</font>"));
                            }else {
                                borrowFormState.setText("无");
                            }

                            borrowAddP.setText(jsonArray.getJSONObject(0).getString("g03"));
                            borrowAddTime.setText(jsonArray.getJSONObject(0).getString("g04"));
                            borrowMoneyGive.setText(jsonArray.getJSONObject(0).getString("y37"));
                            borrowMoneyReturn.setText(jsonArray.getJSONObject(0).getString("y13"));
                            borrowMoneyRemain.setText(jsonArray.getJSONObject(0).getString("y14"));
                            borrowDetail.setText(jsonArray.getJSONObject(0).getString("y45"));
                        }
                    } else {
                        ToastUtils.show(BorrowFormDetail.this, "请求失败");
                    }
                    // Read whether or not the status is "1". A missing img key throws and skips
                    // the adapter update.
                    JSONArray jsonArray  = jsonObject.getJSONArray("img");
                    // Sized from all entries, so an entry with an empty y01 still gets a slot.
                    imageUrls = new String[jsonArray.length()];
                    for (int i=0; i<jsonArray.length(); i++){
                        imageUrls[i] = jsonArray.getJSONObject(i).getString("y01");
                        // Keeps only the CJK ideographs (U+4E00 to U+9FA5) of the full URL. For
                        // ".../img/图片.jpg" chinese is "图片". If the URL has none, chinese is empty and
                        // the next replace leaves the URL unchanged.
                        String chinese = (com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls.imageBaseUrl + imageUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                        // replaceAll swaps every occurrence of that CJK run for its URLEncoder
                        // form, then turns each backslash into a forward slash. The run is matched
                        // as one string, so it is encoded only where those characters sit next to
                        // each other. For "a/图/b/片.jpg", chinese is "图片", which never occurs in
                        // the URL, so the URL stays unchanged.
                        String encodeURL = (com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls.imageBaseUrl + imageUrls[i])
                                .replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                        // An entry with an empty path adds no grid item.
                        if (!TextUtils.isEmpty(imageUrls[i])) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(encodeURL);
                            selectedMedia.add(localMedia);
                        }
                    }
                    adapter.setMedia(selectedMedia);
                    // jsonArray here is the img array. For 3 entries, one of them empty, the grid
                    // holds 2 items and the max count is 3.
                    adapter.setMaxCount(jsonArray.length());
                    // Setting the adapter again makes the RecyclerView rebind every item from the
                    // updated list.
                    picRecyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    // A JSON error stops the rest of the parse with only a stack trace. Text views
                    // set before the error keep their values.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever its cause.
            ToastUtils.show(BorrowFormDetail.this, "连接超时");
        }
    };

    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.borrowDetailPath);
        request.add("actionType", "detailLoanBill");
        request.add("lid", lid);
        // Prints the request's cache key to standard output.
        System.out.println("----------------借款单详细url--" + request.getCacheKey());
        // What code 2 ties the response to the check in detailCallback.
        RequestManager.getInstance().add(this, 2, request, detailCallback, false, true);
    }

    /**
     * 初始化图片选择器
     */
    private void initPictureSelector() {
        themeStyle = R.style.picture_default_style;
        // Three columns laid out vertically, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // addPicListener handles the grid's add slot by opening the picker.
        adapter = new SelectedMediaAdapter(this, addPicListener);
        adapter.setMedia(this.selectedMedia);
        adapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list. The position is used directly as the list index.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // pictureToVideo maps the media type to 1, 2 or 3 for image, video or audio.
                    // Any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(BorrowFormDetail.this).themeStyle(themeStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(BorrowFormDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(BorrowFormDetail.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Asks for storage permission every time the grid is set up. If granted, the picker's
        // cache directory is cleared; if denied, a toast explains why.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The request emits Boolean grant results, so this cast holds.
                        handlePermission((Boolean) o);
                    }

                    private void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            // Deletes files the picker left in its cache directory from earlier
                            // use.
                            PictureFileUtils.deleteCacheDirFile(BorrowFormDetail.this);
                        } else {
                            ToastUtils.show(BorrowFormDetail.this, getString(R.string.picture_jurisdiction));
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
     * 添加Pic的监听器
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        // The CHOOSE_REQUEST passed at the end of this chain must equal the case handled in
        // onActivityResult.
        @Override
        public void onAddClick() {
            // 多图选择
            PictureSelector
                    .create(BorrowFormDetail.this)
                    .openGallery(chooseMode)                       //chooseMode 全部，图片，视频，音频
                    .theme(themeStyle)                       //主题样式
                    .maxSelectNum(maxSelectNum)               //最大图片选择数量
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);                // 结果回调onActivityResult code

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片、视频、音频选择结果回调
                    // Replaces the list object itself, so the adapter must be given the new list
                    // below.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia m : selectedMedia) {
                        Log.i("图片-----》", m.getPath());
                    }
                    // Only the first selection is checked and compressed. The others are shown but
                    // not compressed here.
                    File file = new File(selectedMedia.get(0).getPath());
                    // If the file is missing, picturePath and compressedPath keep their old
                    // values.
                    if (file.exists()) {
                        picturePath = selectedMedia.get(0).getPath();
                        try {
                            compressedPath = FileUtils.compressImage(picturePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    adapter.setMedia(selectedMedia);
                    // The notify call redraws the grid from the list just passed in.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
