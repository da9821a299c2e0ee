/*
 * Lets the user either pick images and upload them to a server record, or view the images already
 * stored for that record. The record id and the mode come from the launching intent. In view mode,
 * queryPhotos sends request 2, and requestCallback turns each returned path into an encoded URL
 * and fills the grid adapter. In add mode, the picker result arrives in onActivityResult, which
 * fills selectedMedia, firstPicPath and base64Pics. The right title button then posts one request
 * per image. uploadsPending, uploadSucceeded and isLoading are shared with finishUpload, which
 * acts only after the last reply: it closes the dialog and, when the run should complete,
 * refreshes TotalBaoActivity and finishes.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.Manifest;
import android.app.Activity;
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
import cz.msebera.android.httpclient.Header;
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
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalBaoPhotoUpload extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.picRecyclerView)
    RecyclerView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Read from the "lidNeed" extra, and sent as "lid" by the query and as "yw18lid" by each
     * upload.
     */
    private String lid;
    /**
     * "EAdd" selects add mode; any other value, including a missing extra, selects view mode.
     */
    private String whichType;
    private SelectedMediaAdapter picAdapter;
    /**
     * One list is shared by the adapter, the picker's preselection and the preview;
     * onActivityResult replaces it with the picker's result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int picStyle;
    /**
     * Caps both the picker and the adapter's slots in add mode; the query callback overrides the
     * adapter cap with the row count.
     */
    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Holds one relative path per returned row, taken from each row's "y01" field before the base
     * URL is prefixed.
     */
    private String[] picUrls = null;
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens a multi-select gallery with the current selectedMedia preselected, so earlier
            // picks stay ticked; the result returns through onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(TotalBaoPhotoUpload.this)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    HttpCallback<String> requestCallback =
            new HttpCallback<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only replies tagged 2 are handled, which matches the tag queryPhotos uses.
                    if (what == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get());
                            if ("1".equals(jsonObject.getString("status"))) {
                                // A JSON null "data" reads back as the text "null", so it is
                                // checked before getJSONArray, which would throw on a non-array;
                                // that case shows the empty view instead.
                                if (!jsonObject.getString("data").equals("null")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    picUrls = new String[data.length()];

                                    // An empty array hides the grid, although the adapter is still
                                    // set below with zero items.
                                    if(data.length()<=0){
                                        picRecyclerView.setVisibility(View.GONE);
                                    }
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject row = data.getJSONObject(i);
                                        picUrls[i] = row.getString("y01");
                                        //过滤出中文字符
                                        String rules = (ApiUrls.IMAGE_BASE_URL + picUrls[i]).replaceAll("[^\u4E00-\u9FA5]", "");
                                        //对汉字编码
                                        String newUrl = (ApiUrls.IMAGE_BASE_URL + picUrls[i]).replaceAll(rules, URLEncoder.encode(rules));
                                        //将反斜杠转换为斜杠,及修复路径
                                        newUrl = newUrl.replaceAll("\\\\", "/");
                                        // A row with an empty path adds no media item, so the grid
                                        // can show fewer items than there are rows.
                                        if (!TextUtils.isEmpty(picUrls[i])) {
                                            // Each non-empty row loads into the same queryPicture,
                                            // so the last one loaded is the one it keeps;
                                            // initHeader leaves that view GONE.
                                            Glide.with(TotalBaoPhotoUpload.this).load(newUrl).into(queryPicture);
                                            //回显图片
                                            LocalMedia localMedia = new LocalMedia();
                                            localMedia.setPath(newUrl);
                                            selectedMedia.add(localMedia);
                                        } else {
                                            Glide.with(TotalBaoPhotoUpload.this).load(Integer.valueOf(R.mipmap.ic_launcher))
                                                    .into(queryPicture);
                                        }
                                    }
                                    // The adapter is capped at the row count instead of
                                    // maxSelectNum, and is reattached so the grid rebinds with the
                                    // echoed URLs.
                                    picAdapter.setMedia(selectedMedia);
                                    picAdapter.setMaxCount(data.length());
                                    picRecyclerView.setAdapter(picAdapter);
                                } else {
                                    empty_IV.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any status other than "1" ends here; a JSON parse error goes to
                                // the catch below and shows nothing.
                                ToastUtils.show(TotalBaoPhotoUpload.this, "请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // Any failed request, whatever its tag, shows this toast.
                    ToastUtils.show(TotalBaoPhotoUpload.this, "连接超时");
                }
            };
    /**
     * Stays empty until the picker returns; onViewClicked treats an empty value as nothing
     * selected.
     */
    private String firstPicPath = "";
    /**
     * Index i matches selectedMedia index i; a slot stays null when the picked file does not
     * exist.
     */
    private String[] base64Pics = null;
    /**
     * Set when the dialog opens and cleared by its cancel listener; finishUpload refreshes and
     * finishes only while it is true.
     */
    private boolean isLoading;
    private ProgressDialog progressDlg;
    /**
     * Counts uploads still waiting for a reply; it is set to base64Pics.length before any request
     * is sent.
     */
    private int uploadsPending;
    /**
     * The OR of all reply outcomes in the current run, so a single success is enough for the
     * success path.
     */
    private boolean uploadSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add_look);
        ButterKnife.bind(this);
        init();
    }

    private void initHeader() {
        // lid must be read before the view-mode branch below, because queryPhotos sends it.
        lid = getIntent().getStringExtra("lidNeed");
        whichType = getIntent().getStringExtra("whichType");
        if ("EAdd".equals(whichType)) {
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topTitleRight.setText("");
            topTitle.setText("查看图片");
            queryPicture.setVisibility(View.GONE);
            // In view mode the query starts during setup, and its callback replaces the adapter
            // configuration that initEvents set.
            queryPhotos();
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void initData() {
        initHeader();
    }

    @Override
    public void initEvents() {
        // Must be set before the adapter or the picker uses it; both the gallery and the external
        // preview read it.
        picStyle = R.style.picture_default_style;

        // Three columns, matching the picker's imageSpanCount of 3.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, addPicListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The adapter must tag each item view with its MediaViewHolder, or this cast
                // fails.
                SelectedMediaAdapter.MediaViewHolder holder = (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                if ("EAdd".equals(whichType)) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.GONE);
                }
                // Guards get(position) against an empty list.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TotalBaoPhotoUpload.this)
                                    .themeStyle(picStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TotalBaoPhotoUpload.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TotalBaoPhotoUpload.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //申请SD卡写入权限
        RxPermissions permissions = new RxPermissions(this);
        // Asks for storage write permission; a grant clears the picture library's cache directory,
        // and a denial shows a toast.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Object, so the grant flag is cast back to
                        // Boolean.
                        handlePermissionResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handlePermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(TotalBaoPhotoUpload.this);
                        } else {
                            ToastUtils.show(TotalBaoPhotoUpload.this,
                                    getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker keeps the previous selection and arrays.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Replaces the list reference; the adapter keeps showing the old list until
                    // setMedia below.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String[] newPhotoPaths = new String[selectedMedia.size()];
                    base64Pics = new String[selectedMedia.size()];
                    // Because the picker was opened with minSelectNum(1), a successful result
                    // holds at least one item.
                    firstPicPath = selectedMedia.get(0).getPath();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        File file = new File(selectedMedia.get(i).getPath());
                        if (file.exists()) {
                            newPhotoPaths[i] = selectedMedia.get(i).getPath();
                            String path = "";
                            try {
                                // If saveBitmap throws, path stays empty, and that empty path is
                                // still passed to decodeSampledFile.
                                path = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(newPhotoPaths[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = ImageUtils.decodeSampledFile(path, 480, 800);
                            // The re-saved copy is decoded with 480 and 800 as sampling bounds,
                            // then encoded; every "+" in the Base64 text becomes "%2B" before it
                            // is stored.
                            String base64Pic = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                            base64Pics[i] = base64Pic;
                        }
                    }
                    picAdapter.setMedia(selectedMedia);
                    // Needed because setMedia is given a new list; this redraws the grid with the
                    // picked items.
                    picAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 查看照片
    private void queryPhotos() {
        // Posts actionType queryPhoto with lid; tag 2 routes the reply into the matching branch of
        // requestCallback.
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PHOTO_QUERY_PATH);
        // kv 添加请求参数
        mRequest.add("actionType", "queryPhoto");
        mRequest.add("lid", lid);
        System.out.println("----------------图片详细url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 2, mRequest, requestCallback, false, true);
    }

    /**
     * Called once per save, for all its uploads. Cancelling it clears isLoading, which stops the
     * refresh and finish after the last upload.
     */
    private void showLoadingDialog() {
        // A touch outside cannot cancel the dialog, but the back key can, which runs the listener
        // below.
        isLoading = true;
        progressDlg = new ProgressDialog(this);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isLoading = false;
            }
        });
        progressDlg.setMessage(this.getString(R.string.Is_loading));
        progressDlg.show();
    }

    @OnClick({R.id.queryPicture, R.id.topTitleRight})
    public void onViewClicked(View view) {
        // queryPicture clicks are also routed here, but they match no case and do nothing.
        switch (view.getId()) {
            case R.id.topTitleRight:
                // firstPicPath is only set by onActivityResult, so this branch means nothing has
                // been picked yet.
                if (TextUtils.isEmpty(firstPicPath)) {
                    ToastUtils.show(this, "未选择图片!");
                } else {
                    // Uploads start only when UtilsNetwork.isDebounced() returns false.
                    if (!UtilsNetwork.isDebounced()) {
                        if (!TextUtils.isEmpty(firstPicPath)) {
                            // The counter and flag are reset before the loop, so each reply counts
                            // down from the full total.
                            uploadsPending = base64Pics.length;
                            uploadSucceeded = false;
                            showLoadingDialog();
                            for (int i = 0; i < base64Pics.length; i++) {
                                uploadPicture(base64Pics[i], i);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts one Base64 image as the "file" form field, with number "1", the record id and the
     * user's code and name from preferences. Every reply, success or failure, ends in exactly one
     * call to finishUpload, which the countdown depends on.
     */
    private void uploadPicture(String file, final int index) {
        String url = ApiUrls.BASE_URL + ApiUrls.PHOTO_UPLOAD_PATH;
        RequestParams requestParams = new RequestParams();
        requestParams.add("actionType", "uploadPictures");
        requestParams.add("yw18lid", lid);
        requestParams.add("d01", SpUtils.getString2(this, "personCode"));
        requestParams.add("name", SpUtils.getString2(this, "name"));
        requestParams.add("number", "1");
        requestParams.add("file", file);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                boolean succeeded = false;
                try {
                    // The body is decoded as UTF-8 JSON, and only a status of "1" counts as
                    // success; a parse error or a missing key falls to the catch and counts as
                    // failure.
                    String receiveJson = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(receiveJson);
                    if ("1".equals(jsonObject.getString("status"))) {
                        succeeded = true;
                    } else {
                        ToastUtils.show(TotalBaoPhotoUpload.this, "添加失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishUpload(succeeded);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.show(TotalBaoPhotoUpload.this, "请求失败");
                // A network or HTTP error still counts as one answered upload, so the countdown
                // can reach zero.
                finishUpload(false);
            }
        });
    }

    /**
     * Counts one answered upload. Replies may come back in any order, so only once every upload
     * has answered is the dialog closed and, if any succeeded, 添加成功 shown.
     */
    private void finishUpload(boolean succeeded) {
        // Example: with 3 uploads answered false, true, false, the count drops 3→2→1→0,
        // uploadSucceeded ends true, and only the third reply reaches the dismiss.
        uploadSucceeded |= succeeded;
        if (--uploadsPending > 0) return;
        progressDlg.dismiss();
        if (!uploadSucceeded) return;
        ToastUtils.show(TotalBaoPhotoUpload.this, "添加成功");
        // If the user cancelled the loading dialog, the screen stays open and no
        // refresh happens.
        if (!isLoading)
            return;
        // This refresh needs TotalBaoActivity.instance to be non-null; it resets that screen to
        // page 1 and reloads its list before this screen closes.
        TotalBaoActivity.instance.pageNum = 1;
        TotalBaoActivity.instance.loadContracts();
        finish();
    }
}
