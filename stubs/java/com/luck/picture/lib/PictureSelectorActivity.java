/*
 * Stand-in for PictureSelector 2.x's own gallery, camera, preview and player screens. Gallery and
 * camera are the device's: a pick hands the request to the system picker (ACTION_GET_CONTENT) or
 * camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE), copies what comes back into the app's
 * picture folder and returns the media already chosen plus the new ones (at most the maximum) as
 * LocalMedia under EXTRA_RESULT. A preview pages through a media list with Glide; a video or
 * audio file plays in a VideoView.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_MIME = "mimeType";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PATH = "path";
    static final int MODE_PICK = 0;
    static final int MODE_CAMERA = 1;
    static final int MODE_PREVIEW = 2;
    static final int MODE_PLAY = 3;
    private static final String[] TYPES = {"*/*", "image/*", "video/*", "audio/*"};
    private static final String[] DEFAULT_TYPES = {"image/jpeg", "image/jpeg", "video/mp4", "audio/mpeg"};
    private static final int REQUEST_SYSTEM = 1;
    /** Where the camera writes its picture, when the media store gives a place. */
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PICK);
        if (mode == MODE_PREVIEW) {
            showPreview();
        } else if (mode == MODE_PLAY) {
            // One VideoView screen serves both video and audio here; PictureSelector uses separate
            // player screens for them.
            play(getIntent().getStringExtra(EXTRA_PATH));
        } else if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable("output");
        } else {
            askSystem(mode, getIntent().getIntExtra(EXTRA_MIME, PictureMimeType.ALL));
        }
    }

    private void askSystem(int mode, int mimeType) {
        Intent request;
        if (mode == MODE_CAMERA) {
            if (mimeType == PictureMimeType.VIDEO) {
                request = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            } else {
                request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                if (output != null) {
                    request.putExtra(MediaStore.EXTRA_OUTPUT, output);
                }
            }
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(TYPES[mimeType]);
            if (mimeType == PictureMimeType.ALL) {
                request.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            int room = getIntent().getIntExtra(EXTRA_MAX, 9) - selected().size();
            request.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(EXTRA_SINGLE, false) && room > 1);
        }
        try {
            startActivityForResult(request, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "无法打开相册或相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM || resultCode != RESULT_OK) {
            if (output != null) {
                // the camera took no picture: drop the empty place made for it
                getContentResolver().delete(output, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (output != null) {
            uris.add(output);
        }
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        int max = single ? 1 : getIntent().getIntExtra(EXTRA_MAX, 9);
        ArrayList<LocalMedia> result = single ? new ArrayList<LocalMedia>() : selected();
        int mimeType = getIntent().getIntExtra(EXTRA_MIME, PictureMimeType.ALL);
        int before = result.size();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = copy(uri, mimeType);
            if (media != null) {
                result.add(media);
            }
        }
        // A camera that wrote no file answers with a small bitmap instead.
        Bitmap thumbnail = result.size() == before && data != null ? data.getParcelableExtra("data") : null;
        if (thumbnail != null && result.size() < max) {
            File file = new File(PictureFileUtils.picturesDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.IMAGE, "image/jpeg"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<LocalMedia> selected() {
        Object list = getIntent().getSerializableExtra(EXTRA_SELECTED);
        return list == null ? new ArrayList<LocalMedia>() : new ArrayList<>((List<LocalMedia>) list);
    }

    /** Copies one returned item into the picture folder; null when it can't be read. */
    private LocalMedia copy(Uri uri, int requestedType) {
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if (type == null) {
            type = DEFAULT_TYPES[requestedType];
        }
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1)
                : type.substring(type.indexOf('/') + 1);
        File file = new File(PictureFileUtils.picturesDir(this),
                "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        int kind = PictureMimeType.pictureToVideo(type);
        return new LocalMedia(file.getAbsolutePath(), kind == PictureMimeType.IMAGE ? 0 : duration(file), kind, type);
    }

    private long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void showPreview() {
        final List<LocalMedia> medias = selected();
        ViewPager pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(PictureSelectorActivity.this).load(medias.get(position).getPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }

    private void play(String path) {
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(path);
        setContentView(video);
        video.start();
    }
}
