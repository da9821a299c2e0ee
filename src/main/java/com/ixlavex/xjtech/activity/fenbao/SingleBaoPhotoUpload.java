/*
 * An activity that either collects images for upload or shows those already stored, chosen by the
 * "whichType" intent extra. In "EAdd" mode the user picks images with PictureSelector into the
 * shared selectedMedia list. onActivityResult turns each pick into a downscaled base64 string in
 * base64Images. The 完成 button then posts every string at once. uploadsPending and finishUpload()
 * count the answers so that the progress dialog closes, and the page finishes, only after the last
 * one. In any other mode, queryPictures() fetches the stored paths for lid, and requestCallback
 * turns them into entries in the same list shown by the grid adapter.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoPhotoUpload extends BaseActivity {
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.picRecyclerView)
    RecyclerView picRecyclerView;
    @BindView(R.id.topTitle)
    TextView topTitle;//标题
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.empty_IV)
    TextView empty_IV;//空白数据描述
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SelectedMediaAdapter adapter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Caps the picker and, in add mode, the adapter. In view mode the query callback sets the
     * adapter's cap to the number of returned images instead.
     */
    private int maxSelectNum = 9;
    private int pictureMode = PictureMimeType.ofImage();
    private int themeStyle;
    private String pageType;
    /**
     * Read from the "lidNeed" extra. It is sent as "lid" when querying and as "yw16lid" when
     * uploading.
     */
    private String lid;             //此条申请单在数据库里的ID
    /**
     * Holds the raw "y01" paths from the last query, before any encoding.
     */
    private String[] picUrls = null;
    /**
     * Reads pictureMode, themeStyle and selectedMedia when the add tile is clicked, not when the
     * listener is created. Keep the CHOOSE_REQUEST passed last equal to the case handled in
     * onActivityResult.
     */
    private SelectedMediaAdapter.OnAddClickListener pickerListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The picker is seeded with selectedMedia so earlier picks show as selected. Its
            // result replaces the whole list in onActivityResult rather than adding to it.
            PictureSelector.create(SingleBaoPhotoUpload.this)
                    .openGallery(pictureMode)
                    .theme(themeStyle)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add_look);
        // Views must be bound before init(), because the code below reads the bound fields such as
        // topTitle and picRecyclerView.
        ButterKnife.bind(this);
        init();
    }

    private void initTitle() {
        lid = getIntent().getStringExtra("lidNeed");
        // The constant-first equals means a missing extra (null) falls into view mode without
        // throwing.
        pageType = getIntent().getStringExtra("whichType"); //判断进入图片详情页的方式，是添加还是查看，EAdd：添加
        if ("EAdd".equals(pageType)) {
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topTitleRight.setText("");
            topTitle.setText("查看图片");
            queryPicture.setVisibility(View.GONE);
            // View mode never shows the add controls. picRecyclerView keeps its layout visibility
            // until the query answers.
            queryPictures();
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow this enables arrives as android.R.id.home and is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Even after finish() the item is still passed to the superclass, and its return value is
        // used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitle();
    }

    @Override
    public void initEvents() {
        themeStyle = R.style.picture_default_style;
        // A three-column vertical grid, matching imageSpanCount(3) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        adapter = new SelectedMediaAdapter(this, pickerListener);
        // The adapter is pointed at selectedMedia here. It is pointed at it again wherever that
        // field is replaced or refilled: onActivityResult and the query callback.
        adapter.setMedia(selectedMedia);
        adapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The holder comes from the clicked view's tag. Its delete control is shown only
                // in add mode.
                SelectedMediaAdapter.MediaViewHolder holder = (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                if ("EAdd".equals(pageType)) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.GONE);
                }
                // position indexes selectedMedia directly, so the list and the adapter must show
                // the same items.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Type 1 previews the whole list starting at the tapped item. Types 2 and 3
                    // open only that file's path. Any other value does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            PictureSelector.create(SingleBaoPhotoUpload.this).themeStyle(themeStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(SingleBaoPhotoUpload.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(SingleBaoPhotoUpload.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        RxPermissions permissions = new RxPermissions(this);
        // When storage write permission is granted, the picker's cache directory is cleared. When
        // it is refused, a toast is shown. Errors and completion are ignored.
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handlePermissionResult(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(SingleBaoPhotoUpload.this);
                        } else {
                            ToastUtils.show(SingleBaoPhotoUpload.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    /**
     * Set true when the progress dialog opens and false if the user cancels it. While false,
     * finishUpload() shows its toast but neither refreshes nor closes the page.
     */
    private boolean uploadDialogActive;
    private ProgressDialog progressDialog;
    /**
     * Set to the number of images before the first post, and decremented once per answer by
     * finishUpload().
     */
    private int uploadsPending;
    /**
     * Becomes true if at least one upload in the current batch succeeded. It is reset on each save
     * click.
     */
    private boolean uploadSucceeded;

    /**
     * Records one finished upload. Once every upload has answered, dismisses the dialog and, if
     * any of them succeeded, shows 添加成功, then, unless the dialog was cancelled, refreshes the
     * list and closes the page.
     */
    private void finishUpload(boolean succeeded) {
        if (succeeded) {
            uploadSucceeded = true;
        }
        // Pre-decrement check. With three uploads, the first two answers leave 2 and 1 and return
        // here. The third reaches 0 and goes on.
        if (--uploadsPending > 0) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!uploadSucceeded) {
            return;
        }
        ToastUtils.show(SingleBaoPhotoUpload.this, "添加成功");
        if (!uploadDialogActive) {
            return;
        }
        // Reaches the list screen through a static instance. It restarts that list at page 1
        // before reloading, then closes this page.
        SingleBaoActivity.instance.pageNum = 1;
        SingleBaoActivity.instance.loadSubcontracts();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, which leaves the current
        // selection and base64 data untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Entries for files that no longer exist stay null in both arrays, and the
                    // null base64 entries are still posted on save.
                    String[] filePaths = new String[selectedMedia.size()];
                    base64Images = new String[selectedMedia.size()];
                    // firstPicPath serves only as the "something was picked" flag checked by the
                    // save click.
                    firstPicPath = selectedMedia.get(0).getPath();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        File file = new File(selectedMedia.get(i).getPath());
                        if (file.exists()) {
                            filePaths[i] = selectedMedia.get(i).getPath();
                            String Path = "";
                            Bitmap bitmap = null;
                            try {
                                // Each image is decoded scaled, written to a new file, and read
                                // back sampled to fit 480 by 800. If the write throws, the error
                                // is logged and Path stays empty.
                                Path = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(filePaths[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bitmap = ImageUtils.decodeSampledFile(Path, 480, 800);
                            String bitmapData = ImageUtils.toBase64(bitmap);
                            // Every '+' in the base64 text becomes the literal three characters
                            // %2B before the text is posted.
                            base64Images[i] = bitmapData.replaceAll("[+]", "%2B");
                        }
                    }
                    // The adapter must be given the new list, because selectedMedia now refers to
                    // the object the picker returned.
                    adapter.setMedia(selectedMedia);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void queryPictures() {
        String url = ApiUrls.BASE_URL + ApiUrls.PHOTO_QUERY_PATH;
        // The tag 2 passed to RequestManager below is the what value that requestCallback checks
        // before handling the answer.
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "queryPhoto");
        request.add("lid", lid);
        // Prints the request's cache key to standard output.
        System.out.println("----------------图片详细url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    //从添加页面获取
    private String[] base64Images = null;
    private String firstPicPath = "";
    //从详情页面获取
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Success requires status "1". A data value that reads as the text "null"
                    // shows the empty-state message instead of parsing an array.
                    if (("1").equals(jsonObject.getString("status"))) {
                        if (!(jsonObject.getString("data").equals("null"))) {
                            JSONArray images = jsonObject.getJSONArray("data");
                            picUrls = new String[images.length()];
                            if (images.length() <= 0) {
                                picRecyclerView.setVisibility(View.GONE);
                            }
                            for (int j = 0; j < images.length(); j++) {
                                picUrls[j] = images.getJSONObject(j).getString("y01");
                                String Url = ApiUrls.IMAGE_BASE_URL + picUrls[j];
                                // The pattern matches every character outside the CJK range
                                // U+4E00–U+9FA5, so Url keeps only the Chinese characters, joined
                                // together.
                                String regEx2 = "[^\u4E00-\u9FA5]";
                                Url = Url.replaceAll(regEx2, "");      //只保留中文字符
                                String ChUrl = ApiUrls.IMAGE_BASE_URL + picUrls[j];
                                // That Chinese text, used as a pattern, is replaced by its
                                // percent-encoded form, turning for example "up\照片.jpg" into
                                // "up\%E7%85%A7%E7%89%87.jpg". The next line then turns each
                                // backslash into '/'.
                                ChUrl = ChUrl.replaceAll(Url, URLEncoder.encode(Url));
                                ChUrl = ChUrl.replaceAll("\\\\", "/");
                                // A blank path loads the launcher icon into queryPicture and adds
                                // nothing to the grid.
                                if (TextUtils.isEmpty(picUrls[j])) {
                                    Glide.with(SingleBaoPhotoUpload.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    Glide.with(SingleBaoPhotoUpload.this).load(ChUrl).into(queryPicture);
                                    final LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(ChUrl);
                                    // Entries are added to the list already held, so any items
                                    // present before the query answers stay in front of them.
                                    selectedMedia.add(localMedia);
                                }
                            }
                            adapter.setMedia(selectedMedia);
                            // Sets the adapter's cap to the number of returned records, which also
                            // counts any blank paths that added no item.
                            adapter.setMaxCount(images.length());
                            picRecyclerView.setAdapter(adapter);
                        } else {
                            empty_IV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(SingleBaoPhotoUpload.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A malformed answer is only logged. The user sees no message.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed query shows the same 连接超时 toast, whatever the cause.
            ToastUtils.show(SingleBaoPhotoUpload.this, "连接超时");
        }
    };

    private void showProgressDialog() {
        uploadDialogActive = true;
        ProgressDialog dialog = new ProgressDialog(SingleBaoPhotoUpload.this);
        progressDialog = dialog;
        // Touching outside does not close the dialog. Back still cancels it, which only clears
        // uploadDialogActive. Uploads already sent keep running.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uploadDialogActive = false;
            }
        });
        dialog.setMessage(getString(R.string.Is_loading));
        dialog.show();
    }

    //添加
    private void uploadPicture(String fileName, final int k) {
        // fileName receives one image's base64 text and is posted as the "file" field. k is not
        // used. Each call makes its own client, so the posts run concurrently and may answer in
        // any order.
        String url = ApiUrls.BASE_URL + ApiUrls.PHOTO_UPLOAD_PATH;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("yw16lid", lid);
        params.add("number", "2");
        params.add("file", fileName);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = null;
                // counted keeps an exception raised after finishUpload() has already run from
                // counting the same answer a second time.
                boolean counted = false;
                try {
                    // The response body is read as UTF-8 JSON. A null body or bad JSON lands in
                    // the catch below, is logged and counts as a failed upload.
                    string = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(string);
                    String data = jsonObject.getString("status");
                    if ("1".equals(data)) {
                        counted = true;
                        finishUpload(true);
                    } else {
                        ToastUtils.show(SingleBaoPhotoUpload.this, "添加失败");
                        counted = true;
                        finishUpload(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!counted) {
                        finishUpload(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error still counts as one answer, so the batch can finish.
                ToastUtils.show(SingleBaoPhotoUpload.this, "请求失败");
                finishUpload(false);
            }


        });
    }

    @OnClick({R.id.topTitleRight, R.id.queryPicture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:       //保存
                // firstPicPath starts as "" and is set only by a pick, so an empty value means
                // nothing was chosen.
                if (TextUtils.isEmpty(firstPicPath)) {
                    ToastUtils.show(this, "未选择图片!");
                    return;
                }
                if (!UtilsNetwork.isDebounced()) { //设置防止重复点击
                    if (!TextUtils.isEmpty(firstPicPath)) {
                        // The counter and the success flag are set before the first post starts,
                        // so the batch count is in place before any answer arrives.
                        uploadsPending = base64Images.length;
                        uploadSucceeded = false;
                        showProgressDialog();
                        for (int i = 0; i < base64Images.length; i++) {
                            uploadPicture(base64Images[i], i);
                        }
                    }
                }
                break;
        }
    }
}
