/*
 * Activity that either adds photos to a record or shows the photos already stored for it, chosen
 * by the whichType extra. In add mode the user picks images through PictureSelector, and
 * onActivityResult rescales each one, Base64-encodes it into encodedImages and shows the picks in
 * a three-column grid. Tapping the right title text posts one request per image at the same time;
 * onUploadFinished counts the responses down, closes all progress dialogs after the last one, and
 * on full success resets ChaseBaoActivity's page and finishes. In view mode queryPhotos fetches
 * the stored paths and fills the same grid through mediaList.
 */
package com.ixlavex.xjtech.activity.chasebao;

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
 * 图片添加、查看界面
 */
public class ChaseBaoPhotoUpload extends BaseActivity {
  @BindView(R.id.empty_IV) TextView empty_IV;
  @BindView(R.id.queryPicture) ImageView queryPicture;
  @BindView(R.id.topTitleRight) TextView topTitleRight;
  @BindView(R.id.topTitle) TextView topTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.picRecyclerView) RecyclerView picRecyclerView;
  /**
   * Current picks in add mode, replaced as a whole by each picker result; in view mode it is
   * filled with remote URLs by requestCallback. The adapter and the previews read it by position.
   */
  private List<LocalMedia> mediaList = new ArrayList<>();
  /**
   * Caps the picker selection and the adapter's initial count; in view mode the adapter cap is
   * replaced by the number of stored photos.
   */
  private int maxSelectNum = 9;
  private int mediaType = PictureMimeType.ofImage();
  private int pictureStyle;
  private SelectedMediaAdapter adapter;
  /**
   * Record id from the lidNeed extra, sent as lid when querying and as yw17lid when uploading.
   */
  private String lid;
  /**
   * "EAdd" selects add mode; any other value, including null, selects view mode.
   */
  private String whichType;
  /**
   * Raw paths from the last query response, one per entry of its data array.
   */
  private String[] picUrls = null;
  /**
   * Set true whenever a progress dialog opens and false only when one is cancelled. When every
   * upload has succeeded, the page reloads and finishes only while it is true.
   */
  private boolean loading;
  /**
   * Every dialog opened for the current batch; all are dismissed together once the last upload
   * responds.
   */
  private final List<ProgressDialog> progressDialogs = new ArrayList<>();
  /**
   * Responses still awaited; starts at encodedImages.length and is counted down in
   * onUploadFinished.
   */
  private int pendingUploads;
  /**
   * Sticky for the whole batch: one failed response or one status other than "1" suppresses the
   * success toast and the reload.
   */
  private boolean uploadFailed;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_add_look);
    // Views are bound before init() so that any code run from it sees the @BindView fields already
    // set.
    ButterKnife.bind(this);
    init();

  }

  private void setupViews() {
    lid = getIntent().getStringExtra("lidNeed");
    whichType = getIntent().getStringExtra("whichType");
    // equals is called on the literal, so a missing extra falls to view mode instead of throwing.
    if ("EAdd".equals(whichType)) {
      topTitleRight.setText("完成");
      topTitle.setText("添加图片");
      queryPicture.setVisibility(View.GONE);
      picRecyclerView.setVisibility(View.VISIBLE);
    } else {
      // View mode has no done action, so the right title text is cleared and the photos are
      // fetched from the server instead.
      topTitleRight.setText("");
      topTitle.setText("查看图片");
      queryPicture.setVisibility(View.GONE);
      queryPhotos();
    }
    // An empty toolbar title leaves topTitle as the only visible heading.
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The home arrow enabled in setupViews only closes the screen; the call still falls through to
    // super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void initData() {
    setupViews();
  }

  @Override public void initEvents() {
    pictureStyle = R.style.picture_default_style;
    // Three columns, laid out vertically; the adapter gets addPicListener so that its add entry
    // opens the picker.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    picRecyclerView.setLayoutManager(manager);
    adapter = new SelectedMediaAdapter(this, addPicListener);
    adapter.setMedia(mediaList);
    adapter.setMaxCount(maxSelectNum);
    picRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
      @Override public void onItemClick(int position, View v) {
        // The adapter stores its holder as the clicked view's tag; the delete control is shown
        // only in add mode.
        SelectedMediaAdapter.MediaViewHolder mediaViewHolder = (SelectedMediaAdapter.MediaViewHolder) v.getTag();
        if ("EAdd".equals(whichType)) {
          mediaViewHolder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
          mediaViewHolder.deleteLayout.setVisibility(View.GONE);
        }
        // Guards the get below; with an empty list a click only sets the delete control's
        // visibility.
        if (mediaList.size() > 0) {
          LocalMedia media = mediaList.get(position);
          // 按媒体类型预览
          switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
            // Case 1 previews the whole list starting at the tapped position, cases 2 and 3 play
            // only this item's path, and any other value does nothing.
            case 1:
              PictureSelector.create(ChaseBaoPhotoUpload.this).themeStyle(pictureStyle).openExternalPreview(position, mediaList);
              break;
            case 2:
              PictureSelector.create(ChaseBaoPhotoUpload.this).externalPictureVideo(media.getPath());
              break;
            case 3:
              PictureSelector.create(ChaseBaoPhotoUpload.this).externalPictureAudio(media.getPath());
              break;
          }
        }
      }
    });
    // Requests storage write permission when events are set up; if granted, the picker's cache
    // directory is cleared, and if refused only a toast is shown.
    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(Boolean aBoolean) {
        handlePermission(aBoolean);
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }

      /**
       * 读写权限申请回调处理
       */
      public void handlePermission(Boolean result) {
        if (result) {
          PictureFileUtils.deleteCacheDirFile(ChaseBaoPhotoUpload.this);
        } else {
          ToastUtils.show(ChaseBaoPhotoUpload.this, getString(R.string.picture_jurisdiction));
        }
      }
    });
  }

  @OnClick({ R.id.topTitleRight, R.id.queryPicture }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.topTitleRight:
        //完成
        if (TextUtils.isEmpty(firstPath)) {
          ToastUtils.show(this, "未选择图片!");
          return;
        }
        // When UtilsNetwork.isDebounced reports true, the tap is dropped before any upload starts.
        if (UtilsNetwork.isDebounced()) {
          return;
        }
        if (TextUtils.isEmpty(firstPath)) {
          return;
        }
        // Starts one upload per encoded image, each with its own progress dialog. The uploads run
        // concurrently, and the outcome is reported once all of them have responded.
        pendingUploads = encodedImages.length;
        // Reset for each batch so that a failure in an earlier batch does not block this batch's
        // success.
        uploadFailed = false;
        for (int i = 0; i < encodedImages.length; i++) {
          // showProgressDialog also sets loading, so each batch starts with the reload allowed;
          // with three images, three dialogs open and pendingUploads starts at 3.
          showProgressDialog();
          uploadPicture(encodedImages[i], i);
        }
        break;
      default:
    }
  }

  /**
   * Passing mediaList as selectionMedia pre-checks the current picks, and the result then replaces
   * the whole list rather than adding to it.
   */
  private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
    @Override public void onAddClick() {
      // 打开相册选择图片
      PictureSelector.create(ChaseBaoPhotoUpload.this)
          .openGallery(mediaType)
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
          .glideOverride(160,160)
          .hideBottomControls(false)
          .isGif(false)
          .openClickSound(false)
          .selectionMedia(mediaList)
          .minimumCompressSize(100)
          .forResult(PictureConfig.CHOOSE_REQUEST);
    }
  };
  /**
   * Path of the first picked item; it stays empty until a pick and serves as the has-selection
   * test for the done button.
   */
  private String firstPath = "";

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for CHOOSE_REQUEST is handled; a cancelled pick keeps the previous picks
    // and encodings.
    switch (resultCode) {
      case RESULT_OK:
        switch (requestCode) {
          case PictureConfig.CHOOSE_REQUEST:
            // 图片选择结果回调
            mediaList = PictureSelector.obtainMultipleResult(data);
            String[] imagePaths = new String[mediaList.size()];
            // Both arrays are sized to the new pick count, so earlier encodings are dropped; an
            // item whose file does not exist leaves its slot null.
            encodedImages = new String[mediaList.size()];
            // Precondition: an OK result holds at least one item, since index 0 is read.
            firstPath = mediaList.get(0).getPath();
            for (int i = 0; i < mediaList.size(); i++) {
              if (new File(mediaList.get(i).getPath()).exists()) {
                imagePaths[i] = mediaList.get(i).getPath();
                String imagePath = "";
                try {
                  // The file is decoded at a reduced size and saved as a new file; on IOException
                  // imagePath stays "".
                  imagePath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(imagePaths[i]));
                } catch (IOException e) {
                  e.printStackTrace();
                }
                // The saved copy is decoded again within a 480 by 800 bound before it is encoded.
                Bitmap photo = ImageUtils.decodeSampledFile(imagePath, 480, 800);
                // Every '+' in the Base64 text becomes the three characters %2B, so "ab+c" is sent
                // as "ab%2Bc".
                encodedImages[i] = ImageUtils.toBase64(photo).replaceAll("[+]", "%2B");
              }
            }
            // The adapter is given the new list object, because mediaList was reassigned above.
            adapter.setMedia(mediaList);
            adapter.notifyDataSetChanged();
            break;
        }
        break;
    }
  }

  /**
   * Indexed like mediaList. Its length sets how many upload responses are awaited.
   */
  private String[] encodedImages = null;

  private void queryPhotos() {
    // The response arrives in requestCallback under what = 2, the only code it handles.
    String url = ApiUrls.BASE_URL + ApiUrls.QUERY_PHOTO_PATH;
    final Request<String> request = NoHttp.createStringRequest(url);
    request.add("actionType", "queryPhoto");
    request.add("lid", lid);
    System.out.println("----------------图片详细url--" + request.getCacheKey());
    RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
  }

  HttpCallback<String> requestCallback = new HttpCallback<String>() {
    @Override public void onSucceed(int what, Response<String> response) {
      switch (what) {
        case 2:
          try {
            JSONObject json = new JSONObject(response.get());
            // Only status "1" is parsed; a data value equal to the text "null" shows the empty
            // label instead of the grid.
            if ("1".equals(json.getString("status"))) {
              if (!json.getString("data").equals("null")) {
                JSONArray dataArray = json.getJSONArray("data");
                picUrls = new String[dataArray.length()];
                // An empty array hides the grid, and the loop below then adds nothing.
                if (dataArray.length() <= 0) {
                  picRecyclerView.setVisibility(View.GONE);
                }
                for (int i = 0; i < dataArray.length(); i++) {
                  picUrls[i] = dataArray.getJSONObject(i).getString("y01");
                  // chinese keeps only the characters in the range U+4E00 to U+9FA5, joined
                  // together; that run is replaced by its URL-encoded form, then each backslash
                  // becomes a slash. The replacement matches only when those characters form one
                  // run, e.g. a\图片.jpg ends as a/%E5%9B%BE%E7%89%87.jpg.
                  String chinese = (ApiUrls.IMAGE_BASE_URL + picUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                  String needUrl = (ApiUrls.IMAGE_BASE_URL + picUrls[i]).replaceAll(chinese, URLEncoder.encode(chinese))
                      .replaceAll("\\\\", "/");
                  // An empty path shows the launcher icon and adds nothing; otherwise each URL is
                  // loaded into queryPicture, so the last one wins, and it is appended to
                  // mediaList.
                  if (TextUtils.isEmpty(picUrls[i])) {
                    Glide.with(ChaseBaoPhotoUpload.this)
                        .load(R.mipmap.ic_launcher)
                        .into(queryPicture);
                  } else {
                    Glide.with(ChaseBaoPhotoUpload.this).load(needUrl).into(queryPicture);
                    LocalMedia media = new LocalMedia();
                    media.setPath(needUrl);
                    mediaList.add(media);
                  }
                }
                adapter.setMedia(mediaList);
                // In view mode the adapter's cap equals the number of stored photos.
                adapter.setMaxCount(dataArray.length());
                picRecyclerView.setAdapter(adapter);
              } else {
                empty_IV.setVisibility(View.VISIBLE);
              }
            } else {
              ToastUtils.show(ChaseBaoPhotoUpload.this, "请求失败");
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }
    }

    @Override public void onFailed(int what, Response<String> response) {
      // Every failed request shows the same timeout toast, whatever its what code.
      ToastUtils.show(ChaseBaoPhotoUpload.this, "连接超时");
    }
  };

  /**
   * Opens one dialog per upload; an outside touch does not close it, but cancelling it, for
   * example with back, clears loading.
   */
  private void showProgressDialog() {
    loading = true;
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override public void onCancel(DialogInterface dialog) {
        loading = false;
      }
    });
    dialog.setMessage(getString(R.string.Is_loading));
    dialog.show();
    progressDialogs.add(dialog);
  }

  /**
   * Runs once per upload response, in whatever order they arrive: with three uploads and one
   * failure, the counter goes 2, 1, 0, the dialogs close on the third call, and uploadFailed then
   * skips the toast and the reload.
   */
  private void onUploadFinished(boolean succeeded) {
    if (!succeeded) uploadFailed = true;
    if (--pendingUploads > 0) return;
    for (ProgressDialog d : progressDialogs) d.dismiss();
    progressDialogs.clear();
    if (uploadFailed) return;
    ToastUtils.show(ChaseBaoPhotoUpload.this, "添加成功");
    // If any dialog was cancelled, the success toast still shows, but the list reload and finish
    // are skipped.
    if (!loading) return;
    //需要重载数据
    ChaseBaoActivity.instance.pageNum = 1;
    ChaseBaoActivity.instance.loadContracts();
    finish();
  }

  /**
   * Posts one image in the form field file together with the record id; number is always the text
   * "3", and each call builds its own AsyncHttpClient.
   */
  private void uploadPicture(String encodedImage, final int imageIndex) {
    String url = ApiUrls.BASE_URL + ApiUrls.UPLOAD_PHOTO_PATH;
    RequestParams requestParams = new RequestParams();
    requestParams.add("actionType", "uploadPictures");
    requestParams.add("yw17lid", lid);
    requestParams.add("number", "3");
    requestParams.add("file", encodedImage);
    AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    mAsyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A successful HTTP response whose status is not "1", or whose body fails to parse, counts
        // as a failure; parse errors show no toast.
        boolean ok = false;
        try {
          String text = new String(responseBody, "utf-8");
          JSONObject object = new JSONObject(text);
          String value = object.getString("status");
          if ("1".equals(value)) {
            // Each success is counted; the toast and finish happen once all uploads are done.
            ok = true;
          } else {
            ToastUtils.show(ChaseBaoPhotoUpload.this, "添加失败");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        onUploadFinished(ok);
      }

      // Transport errors and non-success HTTP statuses also count down, so the dialogs still
      // close.
      @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(ChaseBaoPhotoUpload.this, "请求失败");
        onUploadFinished(false);
      }
    });
  }
}
