/*
 * Lets the user edit a note and take photos for a clock-in entry, then writes the note, the first
 * photo's path and Base64 encodings of the photos into the static SignFragDaKa.instance before
 * finishing. onCreate binds the views and calls the inherited init(); initEvents prefills the note
 * from the "tipsCur" extra and carries over any photo path SignFragDaKa already holds. The add
 * tile opens the camera through PictureSelector, and onActivityResult replaces the selected list,
 * records the first path and encodes each file. The confirm button copies these values back, so
 * SignFragDaKa.instance must exist while this screen is open.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 备注编辑
 */
public class SearchPhotoActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.signClockTips)
    EditText signClockTips;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Note text passed in through the "tipsCur" extra; it is only used to prefill the edit box.
     */
    private String currentTips;
    /**
     * Media shown in the photo grid; it starts with the photo already held by SignFragDaKa, if
     * any, and is replaced as a whole by each picker result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int themeStyle = R.style.picture_default_style;
    // 设置最多选择数量
    private int maxSelectNum = 9;
    // 选择的媒体类型
    private int mediaType = PictureMimeType.ofImage();
    private SelectedMediaAdapter photoAdapter;//图片适配器
    /**
     * Path of the first photo from the latest picker result, or the one carried over from
     * SignFragDaKa; empty means no photo, and the confirm button refuses to proceed.
     */
    private String photoPath = "";
    //base64Photos
    private String[] base64Photos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_tips_photo);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so any use of the bound fields finds views instead of null.
        init();
    }

    private void initTitleBar() {
        topTitle.setText("添加备注");
        toolbar.setTitle("");
        topTitleRight.setText("确定");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles by closing
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the up arrow writes nothing back to SignFragDaKa; the note and photos
        // are dropped.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
    }

    @Override
    public void initEvents() {
        // Reset first so a stale path is not confirmed; it is refilled below only if SignFragDaKa
        // already holds a photo.
        photoPath = "";
        // Null when the extra is absent, in which case setText shows an empty box.
        currentTips = getIntent().getStringExtra("tipsCur");
        signClockTips.setText(currentTips);
        // Builds the grid and starts the storage permission request before the carried-over photo
        // is appended to selectedMedia.
        initPhotoPicker();
        // A photo chosen earlier is shown again as a single entry built from its path alone, with
        // no Base64 data, so base64Photos stays null until a new picker result arrives.
        if (!TextUtils.isEmpty(SignFragDaKa.instance.photoPath)) {
            photoPath = SignFragDaKa.instance.photoPath;
            LocalMedia selectedTipsBean = new LocalMedia();
            selectedTipsBean.setPath(photoPath);
            selectedMedia.add(selectedTipsBean);
        }
    }

    private void initPhotoPicker() {
        themeStyle = R.style.picture_default_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                1, false);
        picRecyclerView.setLayoutManager(manager);
        // addPhotoListener is passed in here, so the add tile starts the camera flow defined
        // further down.
        photoAdapter = new SelectedMediaAdapter(this, addPhotoListener);
        photoAdapter.setList(selectedMedia);
        photoAdapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                // Nothing happens when the list is empty; otherwise position indexes selectedMedia
                // directly.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    // Any code other than 1, 2 or 3 falls through and does nothing; case 1 passes
                    // the whole list so the previewer can page through it starting at position.
                    switch ((PictureMimeType.pictureToVideo(pictureType))) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(SearchPhotoActivity.this).themeStyle(themeStyle).openExternalPreview(position,
                                    selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(SearchPhotoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(SearchPhotoActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });


        // Asks for storage write permission each time the grid is built; onNext receives the grant
        // result as a Boolean.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            // With permission granted, PictureSelector's cache directory for this
                            // context is emptied.
                            PictureFileUtils.deleteCacheDirFile(SearchPhotoActivity.this);
                        } else {
                            // When permission is denied, only a toast is shown; nothing else is
                            // disabled.
                            ToastUtils.show(SearchPhotoActivity.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                });
    }

    /**
     * Called from the adapter's add tile; it opens the camera directly rather than a gallery, and
     * the result comes back through onActivityResult.
     */
    private SelectedMediaAdapter.OnAddClickListener addPhotoListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {

            // Opens the picker limited to maxSelectNum and pre-selected with selectedMedia. The
            // CHOOSE_REQUEST at the end must match the requestCode case in onActivityResult.
            PictureSelector.create(SearchPhotoActivity.this).openCamera(mediaType)
                    .theme(themeStyle)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };


    /**
     * Confirm button: it requires a photo, then pushes the note text and photo data into
     * SignFragDaKa's fields and views and closes the screen.
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                // photoPath stays empty until a picker result arrives or a photo is carried over,
                // so a note without a photo cannot be confirmed.
                if (TextUtils.isEmpty(photoPath)) {
                    ToastUtils.show(this, "尚未拍照");
                    return;
                }
                // Writes straight into the fragment's public fields and views, so
                // SignFragDaKa.instance must still exist with its views created.
                SignFragDaKa.instance.photoPath = photoPath;
                SignFragDaKa.instance.addTips.setVisibility(View.GONE);
                // The "" prefix only forces a String; the note text is copied even when it is
                // empty.
                SignFragDaKa.instance.hideTips.setText("" + signClockTips.getText().toString());
                SignFragDaKa.instance.hideRecyclerView.setVisibility(View.VISIBLE);
                //上传的照片
                if (base64Photos != null) {
                    SignFragDaKa.instance.photoFiles = new String[base64Photos.length];
                    SignFragDaKa.instance.photoFiles = base64Photos;
                    System.out.println("--------图片base:" + SignFragDaKa.instance.photoFiles[0]);
                    //图片选择器图片展示
                    LocalMedia chooseMapPath = new LocalMedia();
                    chooseMapPath.setPath(photoPath);
                    // Only the first photo's path is appended to the fragment's list, even when
                    // several were picked; the list is added to, not replaced.
                    SignFragDaKa.instance.selectedMedia.add(chooseMapPath);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker run leaves selectedMedia, photoPath and base64Photos
        // unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the list object, so the adapter has to be given the new list again
                    // below.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String[] imgUrl = new String[selectedMedia.size()];
                    // Both arrays are sized to the result; an entry stays null for a file that is
                    // missing or fails to save. For example, three picks where the second fails
                    // give {b0, null, b2}.
                    base64Photos = new String[selectedMedia.size()];
                    // Only the first result's path is kept for the confirm step.
                    photoPath = selectedMedia.get(0).getPath();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        System.out.println("----------图片路径：" + selectedMedia.get(i).getPath());
                        File fs = new File(selectedMedia.get(i).getPath());
                        // A missing file is skipped, which leaves both imgUrl[i] and
                        // base64Photos[i] null.
                        if (fs.exists()) {
                            imgUrl[i] = selectedMedia.get(i).getPath();
                            String picturePath = "";
                            try {
                                // Scales the original, saves it as a new file and uses that file's
                                // path; an IOException skips this photo through continue.
                                picturePath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(imgUrl[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            // Decodes the saved copy again, with 480 and 800 passed as the target
                            // size, before encoding it to Base64.
                            Bitmap newBitmap = ImageUtils.decodeSampledFile(picturePath, 480, 800);
                            String photoBase = ImageUtils.toBase64(newBitmap);
                            // For example, "ab+c/" becomes "ab%2Bc/"; only plus signs are escaped,
                            // and slashes and padding stay as they are.
                            photoBase = photoBase.replaceAll("[+]", "%2B"); //处理base64 上传+被空格替换问题
                            base64Photos[i] = photoBase;
                        }
                    }
                    //刷新图片列表数据
                    photoAdapter.setList(selectedMedia);
                    // The grid changes only after every file has been processed, because the
                    // encoding loop runs before this refresh.
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
