/*
 * Lets the user either attach receipt photos to one payment record or view the photos already
 * stored for it, chosen by the "whichType" extra ("EAdd" means add). In view mode, requestPhotos
 * fetches the photo list for the "lidNeed" id and picCallback turns each path into an encoded URL
 * that it adds to the grid. In add mode, the picker returns through onActivityResult, where each
 * image is scaled, saved, re-sampled and Base64-encoded into compressedPaths. The 完成 button then
 * posts one upload per string. finishUploadIfDone counts the replies through the shared fields
 * uploadsDone, uploadFailed and uploadActive, and once every upload succeeds it reloads
 * GiveMoneyActivity's list and closes.
 */
package com.ixlavex.xjtech.activity.givem;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：给钱的时候添加单据图片和查看
 */

public class GiveMPhotoAddOrLook extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;  //标题
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.picRecyclerView)
    RecyclerView picRecyclerView;   //显示所选图片的recyclerView
    @BindView(R.id.queryPicture)
    ImageView queryPicture;

    /**
     * "EAdd" selects add mode; any other value, null included, gives view mode.
     */
    private String openType = null;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * Passed to both the picker and the adapter; in view mode the adapter's limit is later
     * replaced by the number of photos returned.
     */
    private int maxSelectNum = 9;                   //最多添加9张图片
    private int pictureStyle;
    private int chooseMode = PictureMimeType.ofImage();
    private List<String> picPaths = new ArrayList<>();
    /**
     * Relative paths taken from each entry's "y01" field, refilled on every query reply.
     */
    private String[] picUrls = null;
    /**
     * Stays empty until the picker returns; the 完成 button uses it as the test that at least one
     * image was chosen.
     */
    private String firstPicPath = "";
    /**
     * One Base64 string per chosen image, at the same index as in selectedMedia; its length is the
     * number of replies finishUploadIfDone waits for.
     */
    private String[] compressedPaths = null;
    /**
     * Taken from the "lidNeed" extra and sent with both the photo query and each upload.
     */
    private String lid;
    /**
     * Set true when the dialog opens and false if the user cancels it; after a cancel the batch
     * still finishes and toasts, but the list is not reloaded and the screen stays open.
     */
    private boolean uploadActive;
    private ProgressDialog loadingDialog;
    /**
     * Counts answered uploads, successes and failures alike, for the current batch.
     */
    private int uploadsDone;
    /**
     * Once set for a batch it stays true, so a single failed upload blocks the success path.
     */
    private boolean uploadFailed;

    /**
     * Passing selectedMedia makes earlier choices arrive pre-selected, so the picker's result is
     * the complete new selection rather than an addition to it.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter
            .OnAddClickListener() {
        // The chooser's result comes back through onActivityResult under request code
        // CHOOSE_REQUEST.
        @Override
        public void onAddClick() {
            // 进入相册选择图片
            PictureSelector.create(GiveMPhotoAddOrLook.this)
                    .openGallery(chooseMode)
                    .theme(pictureStyle)// 主题样式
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 请求码，结果在onActivityResult中处理

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add_look);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Both modes hide queryPicture; only view mode fires the photo query at once, which is why lid
     * must be read first.
     */
    private void initTitleBar() {
        lid = getIntent().getStringExtra("lidNeed");
        openType = getIntent().getStringExtra("whichType");
        if ("EAdd".equals(openType)) { // 添加图片界面
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else { // 查看图片界面
            topTitleRight.setText("");
            topTitle.setText("查看图片");
            queryPicture.setVisibility(View.GONE);
            requestPhotos();
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 给左上角图标的左边加上一个返回的图标

    }

    /**
     * The home arrow closes the screen; the event is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 将返回键实现
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        // 数据初始化
        initTitleBar();
    }

    /**
     * Creates picAdapter, which picCallback also writes into, so the adapter has to exist before
     * the view-mode reply arrives.
     */
    @Override
    public void initEvents() {
        // 添加点击选取相册监听
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
                .VERTICAL, false);

        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, addPicListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);

        // The holder comes from the clicked view's tag, and its delete layout is shown only in add
        // mode.
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片等操作
                SelectedMediaAdapter.MediaViewHolder holder =
                        (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                if ("EAdd".equals(openType)) { // 添加图片界面
                    holder.deleteLayout.setVisibility(View.VISIBLE);   // 显示删除图片的布局
                } else {
                    holder.deleteLayout.setVisibility(View.GONE);   // 隐藏删除图片的布局
                }

                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The mapped type picks a preview of 1 image, 2 video or 3 audio; any other
                    // value opens no preview.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GiveMPhotoAddOrLook.this).themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GiveMPhotoAddOrLook.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GiveMPhotoAddOrLook.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        /*
        * 动态申请读写SD卡权限
        * */
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handlePermission(Boolean permission) {
                        if (permission) {
                            PictureFileUtils.deleteCacheDirFile(GiveMPhotoAddOrLook.this);
                        } else {
                            ToastUtils.show(GiveMPhotoAddOrLook.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    /**
     * Only a RESULT_OK reply to CHOOSE_REQUEST is handled; a cancelled pick keeps the previous
     * selection and encoded strings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:// 图片、视频、音频选择结果回调
                        // Replaces selectedMedia wholesale, so the adapter must be handed the new
                        // list below rather than simply notified.
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        String[] imgPaths = new String[selectedMedia.size()];
                        compressedPaths = new String[selectedMedia.size()];
                        firstPicPath = selectedMedia.get(0).getPath();
                        for (int i = 0; i < selectedMedia.size(); i++) { //遍历所选图片
                            File imgFile = new File(selectedMedia.get(i).getPath());
                            if (imgFile.exists()) {         //判断文件路径是否存在
                                imgPaths[i] = selectedMedia.get(i).getPath(); //得到相册图片路径
                                String fullImgPath = "";
                                try {
                                    // Each image is decoded scaled and saved to a new file, then
                                    // read back sampled to fit 480 by 800 before Base64 encoding.
                                    Bitmap scaledBitmap = ImageUtils.decodeScaledFile(imgPaths[i]);
                                    fullImgPath = ImageUtils.saveBitmap(scaledBitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Bitmap sample = ImageUtils.decodeSampledFile(fullImgPath, 480, 800);
                                // 转为base64字符串
                                String encodedImage = ImageUtils.toBase64(sample);
                                // Every '+' in the Base64 text becomes the literal text "%2B"
                                // before it is stored for upload.
                                compressedPaths[i] = encodedImage.replaceAll("[+]", "%2B");
                            }
                        }
                        picAdapter.setMedia(selectedMedia);
                        picAdapter.notifyDataSetChanged();

                        break;
                }
                break;
        }
    }

    /**
     * Request code 2 is the only case picCallback handles.
     */
    private void requestPhotos() {
        // 查看图片
        Request<String> QueryPhotoRequest = NoHttp
                .createStringRequest(ApiUrls.baseUrl + ApiUrls.photoPath);
        QueryPhotoRequest.add("actionType", "queryPhoto");
        QueryPhotoRequest.add("lid", lid); // 将让钱的lid传入
        System.out.println("----------------图片详细url--" + QueryPhotoRequest.getCacheKey());
        RequestManager.getInstance().add(this, 2, QueryPhotoRequest, picCallback, false, true);

    }

    HttpCallback<String> picCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2:
                    /*
                     * 图片详细：{"status":"1","data":[{"y01":"图片路径"}, ...]}
                     * data为null时显示空布局
                     */
                    try {
                        JSONObject reJson = new JSONObject(response.get());
                        if ("1".equals(reJson.getString("status"))) {
                            // getString turns a JSON null into the text "null", so a null data
                            // field shows the empty label instead of the grid.
                            if (!reJson.getString("data").equals("null")) {
                                JSONArray photoData = reJson.getJSONArray("data");
                                picUrls = new String[photoData.length()];
                                // An empty array hides the grid, but the adapter is still reset
                                // below.
                                if (photoData.length() <= 0) {
                                    picRecyclerView.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < photoData.length(); i++) {
                                    picUrls[i] = photoData.getJSONObject(i).getString("y01");
                                    String candidate = ApiUrls.imageBaseUrl + picUrls[i];
                                    // Keeps only the characters in the CJK ideograph range. For
                                    // example, with base + "img\\报销单.jpg", needEncode is "报销单",
                                    // which is replaced by its URL-encoded form, and the backslash
                                    // then becomes '/'.
                                    String needEncode = candidate.replaceAll("[^\u4e00-\u9fa5]", "");
                                    String picUrlXX = (ApiUrls.imageBaseUrl + picUrls[i]).replaceAll
                                            (needEncode, URLEncoder.encode(needEncode)).replaceAll
                                            ("\\\\","/");
                                    // queryPicture was hidden by initTitleBar, so these loads stay
                                    // invisible; entries with an empty path are not added to the
                                    // grid.
                                    if(TextUtils.isEmpty(picUrls[i])){   //图片路径为空的时候显示默认图标
                                        Glide.with(GiveMPhotoAddOrLook.this)
                                                .load(R.mipmap.ic_launcher).into(queryPicture);
                                    }else{
                                        Glide.with(GiveMPhotoAddOrLook.this)
                                                .load(picUrlXX).into(queryPicture);  //用glide加载图片
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(picUrlXX);  //循环遍历结果添加到selectedMedia集合中
                                        selectedMedia.add(media);
                                    }

                                }
                                picAdapter.setMedia(selectedMedia);
                                // The limit becomes the number of entries returned, not the number
                                // added, since empty paths are skipped.
                                picAdapter.setMaxCount(photoData.length());
                                picRecyclerView.setAdapter(picAdapter);
                            } else {
                                empty_IV.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A reply whose status is not "1" shows a toast and changes nothing on
                            // screen.
                            ToastUtils.show(GiveMPhotoAddOrLook.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(GiveMPhotoAddOrLook.this, "连接超时");
        }
    };

    /**
     * Each call creates a new dialog. A touch outside does not dismiss it, but Back cancels it,
     * which clears uploadActive.
     */
    private void showLoadingDialog() {
        uploadActive = true;
        loadingDialog = new ProgressDialog(GiveMPhotoAddOrLook.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uploadActive = false;
            }
        });
        loadingDialog.setMessage(getString(R.string.Is_loading));
        loadingDialog.show();
    }

    /**
     * Each call posts the encoded image as the "file" form field through a new AsyncHttpClient.
     * Both reply paths end in finishUploadIfDone, so every request is counted exactly once.
     */
    private void uploadPhoto(String imgPath,int index) {
        String url = ApiUrls.baseUrl + ApiUrls.photoPath;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("lid", lid);
        params.add("file", imgPath);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A body that is not valid UTF-8 JSON, or lacks status, falls to the catch and
                    // counts as a failure.
                    String uploadRe = new String(responseBody, "utf-8");
                    JSONObject uploadJson = new JSONObject(uploadRe);
                    if ("1".equals(uploadJson.getString("status"))) {

                        // The screen finishes only once every index has answered and none
                        // failed; each index reports its own failure.

                    } else {
                        uploadFailed = true;
                        ToastUtils.show(GiveMPhotoAddOrLook.this, "添加失败");
                    }

                } catch (Exception e) {
                    uploadFailed = true;
                    e.printStackTrace();
                }
                finishUploadIfDone();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                uploadFailed = true;
                ToastUtils.show(GiveMPhotoAddOrLook.this, "请求失败");
                finishUploadIfDone();
            }
        });
    }

    /**
     * With three images, the first two replies return early (1 < 3, 2 < 3) and the third reaches
     * the checks. The dialog closes even after failures, and each failure has already shown its
     * own toast.
     */
    private void finishUploadIfDone() {
        if (++uploadsDone < compressedPaths.length) return;
        if (loadingDialog != null) loadingDialog.dismiss();
        if (uploadFailed) return;
        ToastUtils.show(GiveMPhotoAddOrLook.this, "添加成功");
        if (!uploadActive) return;
        // Resets GiveMoneyActivity's static instance to page 1 and reloads its list before this
        // screen closes.
        GiveMoneyActivity.instance.pageNum = 1;
        GiveMoneyActivity.instance.loadPaymentList();
        finish();
    }


    /**
     * queryPicture clicks also arrive here but match no case, so they do nothing.
     */
    @OnClick({R.id.topTitleRight, R.id.queryPicture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                if (TextUtils.isEmpty(firstPicPath)) {
                    ToastUtils.show(this, "未选择图片!");
                    return;
                }
                // The check on firstPicPath repeats the guard above; upload only starts when no tap
                // came in the last 3 s (isDebounced).
                if (!UtilsNetwork.isDebounced() && !TextUtils.isEmpty(firstPicPath)) {
                    showLoadingDialog();
                    // The counters are reset before any request is sent, so each batch counts from
                    // zero.
                    uploadsDone = 0;
                    uploadFailed = false;
                    for(int i = 0; i < compressedPaths.length; i++) {
                        uploadPhoto(compressedPaths[i],i);
                    }


                }

                break;
        }
    }

}
