/*
 * Lets the user either pick images for a record and upload one as Base64, or view the images
 * already stored for it. setupToolbar reads the record id, mode and caller from the intent. Add
 * mode ("EAdd") shows the picker grid; any other mode calls loadPictures, whose reply fills
 * selectList with remote URLs. In add mode, onActivityResult replaces selectList with the picker
 * result and encodes only its first image into base64Image, which the title-bar button sends
 * through uploadPicture. On success, the caller's list fragment, chosen by source, reloads from
 * its first page and the activity finishes.
 */
package com.ixlavex.xjtech.activity.writein;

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
import android.util.Log;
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
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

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

public class WriteInUploadAddEdit extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.picRecyclerView)
    RecyclerView picRecyclerView;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    private String picUrl;
    private List<LocalMedia> selectList = new ArrayList<>();// 图片、视频、音频选择结果集
    private int maxSelectNum = 9;// 最大图片选择数量
    private int selectionMode = PictureMimeType.ofImage();
    private int pictureStyle;
    private SelectedMediaAdapter mediaAdapter;
    private List<String> pathList = new ArrayList<>();// 存放图片或视频或音频的路径
    /**
     * Record id taken from the "lidNeed" extra, sent with both the image query and the upload.
     */
    private String lid;
    /**
     * "EAdd" selects add mode; any other value, including null, selects view mode.
     */
    private String whichType;
    /**
     * Either "Had" or "No", choosing which list fragment reloads after a successful upload.
     */
    private String source;
    /**
     * Path of the first picked image; while it is empty, the done button refuses to upload.
     */
    private String imagePath;
    private String imageName;
    /**
     * Base64 text of the first picked image after scaling, with each + turned into the text %2B.
     */
    private String base64Image;
    /**
     * True while the progress dialog is showing; cancelling the dialog clears it, so a late
     * success skips the refresh and finish.
     */
    private boolean uploading;
    private ProgressDialog progressDialog;
    private String[] picUrls = null;

    /**
     * Tapping the grid's add tile reopens the picker with the current selectList preselected, up
     * to maxSelectNum images, compressed and with the camera offered.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择器，选择结果在 onActivityResult 中以请求码 CHOOSE_REQUEST 返回
            PictureSelector.create(WriteInUploadAddEdit.this)
                    .openGallery(selectionMode)
                    .theme(pictureStyle)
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
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_add_look);
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        lid = getIntent().getStringExtra("lidNeed");
        whichType = getIntent().getStringExtra("whichType");
        source = getIntent().getStringExtra("whichWhich");

        // Add mode shows the editable grid; view mode keeps queryPicture hidden and fetches the
        // stored images.
        if ("EAdd".equals(whichType)) {
            topTitleRight.setText("完成");
            topTitle.setText("添加图片");
            queryPicture.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topTitleRight.setText("");
            topTitle.setText("查看图片");
            queryPicture.setVisibility(View.GONE);
            // The reply handler for this request uses mediaAdapter, which initEvents creates.
            loadPictures();
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
    }

    @Override
    public void initEvents() {
        // Set here before the adapter exists; the picker and the previews both use this style.
        pictureStyle = R.style.picture_default_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);

        // The adapter is given selectList, and onActivityResult later swaps in a new list, so
        // setMedia must be called again there.
        mediaAdapter = new SelectedMediaAdapter(this, addPicListener);
        mediaAdapter.setMedia(selectList);
        mediaAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(mediaAdapter);

        mediaAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped view carries its MediaViewHolder as its tag, and the delete control
                // is shown only in add mode.
                SelectedMediaAdapter.MediaViewHolder holder = (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                if ("EAdd".equals(whichType)) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.GONE);
                }
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The result picks one of the three previews below; any other value does
                    // nothing.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(WriteInUploadAddEdit.this).themeStyle(pictureStyle).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(WriteInUploadAddEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(WriteInUploadAddEdit.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        RxPermissions rxPermission = new RxPermissions(this);
        // Asks for storage permission: when it is granted, the picker's cache folder is emptied;
        // when it is refused, a toast reports the missing permission. Errors from the request are
        // ignored.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted value is treated as the grant result, a Boolean.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(WriteInUploadAddEdit.this);
                        } else {
                            ToastUtils.show(WriteInUploadAddEdit.this, getString(R.string.picture_jurisdiction));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker returns are ignored; only RESULT_OK with request code CHOOSE_REQUEST is
        // handled.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // pathList only grows, since each picker return appends every chosen path,
                    // including ones added on earlier returns.
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        pathList.add(media.getPath());
                    }

                    // Only the first chosen image is encoded, so one tap of the done button
                    // uploads one image even when nine are picked.
                    File file = new File(selectList.get(0).getPath());
                    if (file.exists()) {
                        imagePath = selectList.get(0).getPath();

                        String saveBase64Path = "";
                        try {
                            // The file is decoded with decodeScaledFile and written to a new file
                            // by saveBitmap; that file is then decoded at a target size of 480 by
                            // 800 and converted to Base64.
                            Bitmap bitmap = ImageUtils.decodeScaledFile(imagePath);
                            saveBase64Path = ImageUtils.saveBitmap(bitmap);
                            imageName = FileUtils.getFileName(imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = ImageUtils.decodeSampledFile(saveBase64Path, 480, 800);
                        base64Image = ImageUtils.toBase64(bitmap);
                        // Each + in the Base64 text becomes the three characters %2B; for example,
                        // "ab+c" becomes "ab%2Bc".
                        base64Image = base64Image.replaceAll("[+]", "%2B");
                        System.out.println("----------什么base64-------" + base64Image);
                    }

                    // selectList now refers to the picker result, so the adapter is given the new
                    // list before it redraws.
                    mediaAdapter.setMedia(selectList);
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Handles only the what code 2 that loadPictures uses.
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // One slot is made per returned entry; an empty array hides the grid
                            // and leaves selectList unchanged.
                            picUrls = new String[jsonArray.length()];

                            if (jsonArray.length() <= 0) {
                                picRecyclerView.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                picUrls[i] = jsonArray.getJSONObject(i).getString("y01");
                                // 对地址中的中文部分做 URL 编码
                                String exStr = (ApiUrls.IMAGE_URL + picUrls[i]).replaceAll("[^\u4E00-\u9FA5]", "");
                                // exStr, built above, keeps only characters in the CJK range
                                // U+4E00 to U+9FA5 and drops all others; enStr replaces that run
                                // with its URL-encoded form. For IMAGE_URL plus "a/图片.jpg", exStr
                                // is "图片" and only those two characters are encoded. If the
                                // characters are split, as in "图/片", exStr "图片" never matches and
                                // nothing is encoded. With no such characters, exStr is empty and
                                // the string stays the same.
                                String enStr = (ApiUrls.IMAGE_URL + picUrls[i]).replaceAll(exStr, URLEncoder.encode(exStr));
                                // Backslashes in the stored path become forward slashes in the
                                // URL.
                                enStr = enStr.replaceAll("\\\\", "/");
                                // Each non-empty entry is loaded into queryPicture, so the last
                                // one stays there, and is also added to selectList for the grid.
                                if (TextUtils.isEmpty(picUrls[i])) {
                                    Glide.with(WriteInUploadAddEdit.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    Glide.with(WriteInUploadAddEdit.this).load(enStr).into(queryPicture);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(enStr);
                                    selectList.add(media);
                                }
                            }
                            mediaAdapter.setMedia(selectList);
                            // The max count becomes the number of returned entries instead of
                            // maxSelectNum.
                            mediaAdapter.setMaxCount(jsonArray.length());
                            picRecyclerView.setAdapter(mediaAdapter);
                        } else {
                            // A literal "null" data value shows the empty-state text instead.
                            empty_IV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(WriteInUploadAddEdit.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, Response<String> response) {
            ToastUtils.show(WriteInUploadAddEdit.this, "连接超时");
        }
    };

    /**
     * 加载图片
     */
    private void loadPictures() {
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.SERVLET_PATH);
        stringRequest.add("actionType", "queryImg");
        stringRequest.add("lid", lid);
        System.out.println("----------------图片详细url--" + stringRequest.getCacheKey());
        RequestManager.getInstance().add(this, 2, stringRequest, responseListener, false, true);
    }

    /**
     * 显示加载框
     */
    private void showProgress() {
        // Set before the request starts, so onSuccess can tell whether the dialog was cancelled in
        // the meantime.
        uploading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uploading = false;
            }
        });
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
    }

    /**
     * 上传图片
     */
    private void uploadPicture() {

        String urlPre = ApiUrls.SERVER_URL + ApiUrls.SERVLET_PATH;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("lid", lid);
        // base64Image is sent as a plain form field named file, not as a multipart file part.
        params.add("file", base64Image);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlPre, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The dialog is dismissed first in both callbacks, so it closes even when the
                // reply cannot be parsed.
                progressDialog.dismiss();
                try {
                    // The reply is read as UTF-8 JSON, where status "1" means success; parse
                    // errors are only logged.
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("status"))) {
                        ToastUtils.show(WriteInUploadAddEdit.this, "添加成功");

                        // 加载框已被取消时不再刷新列表
                        if (!uploading) {
                            return;
                        }
                        // Sets the matching fragment's page back to 1 before reloading, so the
                        // reload starts from the first page; any other source value skips the
                        // reload.
                        if ("Had".equals(source)) {
                            FragWriteInHad.instance.pageNum = 1;
                            FragWriteInHad.instance.requestList();
                        } else if ("No".equals(source)) {
                            FragWriteInNo.instance.page = 1;
                            FragWriteInNo.instance.loadDeliveryList();
                        }
                        finish();
                    } else {
                        ToastUtils.show(WriteInUploadAddEdit.this, "添加失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                    Throwable throwable) {
                progressDialog.dismiss();
                // Any transport or HTTP error shows the generic failure toast and leaves the
                // screen open.
                ToastUtils.show(WriteInUploadAddEdit.this, "请求失败");
            }
        });
    }

    @OnClick({R.id.topTitleRight, R.id.queryPicture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                // imagePath is set only when a picked file exists, so uploading is refused until
                // an image has been chosen.
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.show(WriteInUploadAddEdit.this, "未选择图片!");
                    return;
                }
                // isDebounced filters out repeated taps; the dialog and the upload start only when
                // it returns false.
                if (!UtilsNetwork.isDebounced()) {
                    showProgress();
                    uploadPicture();
                }
                break;
            case R.id.queryPicture:
                // The preview opens only when picUrl holds text, starting at the first entry of
                // selectList.
                if (!TextUtils.isEmpty(picUrl)) {
                    PictureSelector.create(WriteInUploadAddEdit.this).themeStyle(pictureStyle).openExternalPreview(0, selectList);
                }
                break;
        }
    }

}
