/*
 * Shows the photos attached to one expense or borrow record, or lets the user pick new photos and
 * upload them. The intent's whichType picks the mode: "EAdd" and "EAddBorrow" open an editable
 * three-column grid with a Done button, and any other value loads the record's existing photo
 * paths from the server into the same grid for preview. In add mode, onActivityResult turns the
 * picker result into Base64 strings, and a Done tap sends one request per string. pendingUploads
 * and succeededUploads track that batch until the last reply closes the dialog and, if any upload
 * worked, reloads the parent list and finishes.
 */
package com.ixlavex.xjtech.activity.expense;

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
import com.ixlavex.xjtech.activity.borrow.BorrowFormActivity;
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
 * 由费用单来拉起相册、以及查看相册
 */
public class ExpensePhotoAddOrLook extends BaseActivity {
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.picRecyclerView)
    RecyclerView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Holds the grid's items: picker results in add mode, or server paths wrapped as LocalMedia in
     * view mode. onActivityResult puts a new list object here each time.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private SelectedMediaAdapter photoAdapter;
    /**
     * Upper bound given to both the picker and the grid adapter in add mode.
     */
    private int maxSelectNum = 9;
    private String lid;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Stays true unless the current progress dialog is cancelled; a finished batch reloads the
     * parent and closes this screen only while it is true.
     */
    private boolean loadingCancelled;
    private ProgressDialog progressDialog;
    /**
     * Replies still awaited in the current upload batch. A Done tap sets it to the number of
     * Base64 strings, and onUploadDone counts it down.
     */
    private int pendingUploads;
    private int succeededUploads;
    private int themeId;
    /**
     * Mode string from the intent: "EAdd", "EAddBorrow", or any other value for view only.
     */
    private String whichType;
    private List<String> picList = new ArrayList<>();
    /**
     * Raw relative paths from the last photo query, before the image base URL is put in front of
     * them.
     */
    private String[] picUrls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add_look);
        // Views are bound before init so the @BindView fields are filled before any later setup
        // uses them.
        ButterKnife.bind(this);
        init();
    }

    private void initView() {
        // lidNeed carries the record key that is sent with the photo query and with each upload.
        lid = getIntent().getStringExtra("lidNeed");
        whichType = getIntent().getStringExtra("whichType");
        if ("EAdd".equals(whichType)) {
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");//添加图片
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else if ("EAddBorrow".equals(whichType)) {//借支新增
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");//添加图片
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topTitleRight.setText("");
            topTitle.setText("查看图片");//查看图片
            queryPicture.setVisibility(View.GONE);
            // View mode fetches photos at once, and the reply handler fills the grid through
            // photoAdapter, which initEvents creates.
            queryPhotos();
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation just finishes, and nothing picked on this screen is kept.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    public void initEvents() {
        themeId = R.style.picture_default_style;
        // Three columns, vertical. The adapter receives pictureCallback so that its add tile opens
        // the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        photoAdapter = new SelectedMediaAdapter(this, pictureCallback);
        photoAdapter.setMedia(mediaList);
        photoAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The adapter stores each item's MediaViewHolder as the clicked view's tag. Delete
                // controls are shown in the two add modes and hidden in view mode.
                SelectedMediaAdapter.MediaViewHolder holder = (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                if ("EAdd".equals(whichType)) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else if ("EAddBorrow".equals(whichType)) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.GONE);
                }
                if (mediaList.size() > 0) {
                    LocalMedia localMedia = mediaList.get(position);
                    // Type 1 opens a swipeable preview of the whole list at the tapped position.
                    // Types 2 and 3 pass the single path to the video and audio players, and any
                    // other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(localMedia.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(ExpensePhotoAddOrLook.this).themeStyle(themeId).openExternalPreview(position, mediaList);
                            break;
                        case 2:
                            PictureSelector.create(ExpensePhotoAddOrLook.this).externalPictureVideo(localMedia.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ExpensePhotoAddOrLook.this).externalPictureAudio(localMedia.getPath());
                            break;
                    }
                }
            }
        });
        // Storage write access is requested once during setup. If it is granted, the picker's
        // cache folder is cleared; if it is denied, only a toast appears.
        new RxPermissions(ExpensePhotoAddOrLook.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }
                    public void handlePermission(Boolean value) {
                        if (value) {
                            PictureFileUtils.deleteCacheDirFile(ExpensePhotoAddOrLook.this);
                        } else {
                            ToastUtils.show(ExpensePhotoAddOrLook.this, getString(R.string.picture_jurisdiction));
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
     * Opens the picker with the current mediaList passed back in, capped at maxSelectNum.
     * CHOOSE_REQUEST must match the case in onActivityResult.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureCallback = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Compression is on with a size floor of 100, and only images are offered. The current
            // mediaList is preselected, and the returned list replaces mediaList outright in
            // onActivityResult.
            PictureSelector.create(ExpensePhotoAddOrLook.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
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
                    .selectionMedia(mediaList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    /**
     * Path of the first picked item. Done refuses to upload while it is empty, so it also acts as
     * the marker that something was picked.
     */
    private String firstPath = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择图片返回
                    // The result is the full selection. It replaces the old list, and the Base64
                    // array is rebuilt with it, so indexes in mediaList and base64Images line up.
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    String[] paths = new String[mediaList.size()];
                    base64Images = new String[mediaList.size()];
                    firstPath = mediaList.get(0).getPath();
                    for (int i = 0; i < mediaList.size(); i++) {
                        File file = new File(mediaList.get(i).getPath());
                        // An item whose file is missing leaves its slot in paths and base64Images
                        // null.
                        if (file.exists()) {
                            paths[i] = mediaList.get(i).getPath();
                            //图片压缩
                            String filePath = "";
                            try {
                                // ImageUtils scales the picked file and saves a copy, and that
                                // copy's path feeds the sampled decode with bounds 480 and 800.
                                filePath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(paths[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = ImageUtils.decodeSampledFile(filePath, 480, 800);
                            // Plus signs in the Base64 text are percent-encoded before sending.
                            // For example, a chunk "ab+c" is stored as "ab%2Bc".
                            base64Images[i] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                        }
                    }
                    photoAdapter.setMedia(mediaList);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * One Base64 string per picked item, index-aligned with mediaList; Done sends one upload per
     * slot.
     */
    private String[] base64Images = null;

    /**
     * 查询当前单据主键的所有图片
     */
    private void queryPhotos() {
        // Tag 2 passed to RequestManager lets httpCallback recognise this reply.
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.photoPath);
        stringRequest.add("actionType", "queryPhoto");
        stringRequest.add("lid", lid);
        System.out.println("----------------图片详细url--" + stringRequest.getCacheKey());
        RequestManager.getInstance().add(this, 2, stringRequest, httpCallback, false, true);
    }

    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Replies with any other tag are ignored.
            if (what == 2) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    // Status "1" means the query worked. A JSON null data field reads back as the
                    // text null and shows the empty message instead of the grid.
                    if ("1".equals(object.getString("status"))) {
                        if (!object.getString("data").equals("null")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            picUrls = new String[jsonArray.length()];
                            // An empty array hides the grid but does not show the empty message.
                            if (jsonArray.length() <= 0) {
                                picRecyclerView.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                picUrls[i] = jsonArray.getJSONObject(i).getString("y01");
                                //对路径中的中文部分进行URL编码
                                String chinese = (ApiUrls.imageUrl + picUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                String URLPath = (ApiUrls.imageUrl + picUrls[i]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                // An empty path shows the launcher icon in queryPicture and is
                                // left out of the grid. Each non-empty path is also loaded into
                                // queryPicture, so queryPicture ends up showing the last one.
                                if (TextUtils.isEmpty(picUrls[i])) {
                                    Glide.with(ExpensePhotoAddOrLook.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    Glide.with(ExpensePhotoAddOrLook.this).load(URLPath).into(queryPicture);
                                    //手动添加图片到list中，使得可以预览图片
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(URLPath);
                                    mediaList.add(localMedia);
                                }
                            }
                            photoAdapter.setMedia(mediaList);
                            // The grid cap is set to the number of returned entries, not
                            // maxSelectNum, and the adapter is set again so the grid rebinds to
                            // the filled list.
                            photoAdapter.setMaxCount(jsonArray.length());
                            picRecyclerView.setAdapter(photoAdapter);
                        } else {
                            empty_IV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(ExpensePhotoAddOrLook.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its tag, shows the timeout toast.
            ToastUtils.show(ExpensePhotoAddOrLook.this, "连接超时");
        }
    };

    /**
     * Each call builds a new dialog kept in progressDialog. Each call also resets
     * loadingCancelled to true; a back-press cancel sets it false.
     */
    private void showProgressDialog() {
        loadingCancelled = true;
        progressDialog = new ProgressDialog(ExpensePhotoAddOrLook.this);
        // Touches outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                loadingCancelled = false;
            }
        });
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
    }

    /**
     * 上传图片
     */
    private void uploadPicture(final String base64Data, final int index) {
        // One request per image. Replies can come back in any order. Once every reply is in, the
        // dialog closes and, if any upload succeeded, 添加成功 shows. If the dialog was not
        // cancelled, the parent screen's pageNum is then set to 1, its list reloaded through its
        // static instance, and this screen finishes. A failure for any slot also shows a toast.
        String url = ApiUrls.serverUrl + ApiUrls.photoPath;
        // The record key, an action name and one Base64 image go as form parameters to the same
        // endpoint that the photo query uses.
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("lid", lid);
        params.add("file", base64Data);
        // A new client is made for each call, so every image goes out as its own request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error counts as one failed slot.
                ToastUtils.show(ExpensePhotoAddOrLook.this, "请求失败");
                onUploadDone(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String message = null;
                try {
                    // The body is decoded as UTF-8. If parsing below fails for any reason, the
                    // slot counts as failed.
                    message = new String(responseBody, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean ok = false;
                try {
                    JSONObject object = new JSONObject(message);
                    // Only status "1" counts as success; any other status shows 添加失败 for that
                    // slot.
                    if ("1".equals(object.getString("status"))) {
                        ok = true;
                    } else {
                        ToastUtils.show(ExpensePhotoAddOrLook.this, "添加失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both handlers end in exactly one onUploadDone call, which keeps the batch count
                // correct.
                onUploadDone(ok);
            }
        });
    }

    /**
     * Called once per reply. Example: three images where the second fails make pendingUploads go
     * 3, 2, 1, 0, and succeededUploads ends at 2. The last reply therefore dismisses the dialog,
     * shows 添加成功 and, unless the dialog was cancelled, reloads the parent and finishes.
     */
    private void onUploadDone(boolean succeeded) {
        if (succeeded) {
            succeededUploads++;
        }
        pendingUploads--;
        // Earlier replies are only counted, and the rest of the work waits for the last reply.
        if (pendingUploads > 0) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // If every upload failed, the dialog is gone but the screen stays open with base64Images
        // unchanged, so Done can be tapped again.
        if (succeededUploads == 0) {
            return;
        }
        ToastUtils.show(ExpensePhotoAddOrLook.this, "添加成功");
        try {
            // The parents are reached through their static instance fields. Any exception while
            // reaching them is caught below, and in that case finish() is skipped.
            if (loadingCancelled == true) {
                if ("EAdd".equals(whichType)){
                    ExpenseInputActivity.instance.pageNum = 1;
                    ExpenseInputActivity.instance.loadExpenseList();
                }else if ("EAddBorrow".equals(whichType)){
                    BorrowFormActivity.instance.pageNum = 1;
                    BorrowFormActivity.instance.loadBorrowList();
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.topTitleRight, R.id.queryPicture})
    public void onViewClicked(View view) {
        // queryPicture is also bound to this method but matches no case, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.topTitleRight:
                // If nothing has been picked, the user is warned and nothing is sent.
                if (TextUtils.isEmpty(firstPath)) {
                    ToastUtils.show(ExpensePhotoAddOrLook.this, "未选择图片!");
                    return;
                }
                // A tap within 3 s of the last one sends nothing and shows no message.
                if (!UtilsNetwork.isDebounced()) {
                    if (!TextUtils.isEmpty(firstPath)) {
                        // Counters are reset before the first request goes out, so every reply in
                        // this batch is counted against the full total.
                        pendingUploads = base64Images.length;
                        succeededUploads = 0;
                        showProgressDialog();
                        for (int i = 0; i < base64Images.length; i++) {
                            uploadPicture(base64Images[i], i);
                            System.out.println("-------------获取的base64" + base64Images.length);
                        }
                    }
                }
                break;
        }
    }
}
