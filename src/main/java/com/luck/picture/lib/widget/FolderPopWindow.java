/*
 * Full-screen popup that lists media folders. The constructor inflates the layout and loads the
 * arrow icons and animations, initView wires the list to its adapter, bindFolder fills the list,
 * and notifyDataCheckedStatus recounts the selections. Showing slides the list in and puts the up
 * arrow on the title view given to setPictureTitleView. Dismissing puts the down arrow back and
 * plays the exit animation, and the window closes only when that animation ends; isDismiss blocks
 * repeat dismissals in the meantime.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.List;

public class FolderPopWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout id_ll_root;
    private Context context;
    private View window;
    private RecyclerView recyclerView;
    private Drawable drawableUp;
    private Drawable drawableDown;
    /**
     * True from the start of a dismiss until the exit animation ends; while it is set, further
     * dismiss calls return at once.
     */
    private boolean isDismiss = false;
    private Animation animationIn, animationOut;
    private PictureAlbumDirectoryAdapter adapter;
    private TextView picture_title;
    /**
     * Passed to the adapter on every bindFolder.
     */
    private int mimeType;

    public FolderPopWindow(Context context, int mimeType) {
        this.context = context;
        this.mimeType = mimeType;
        window = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(window);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));
        setAnimationStyle(R.style.WindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Translucent black background (alpha 123 of 255) behind the content.
        setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        drawableUp = AttrsUtils.getTypeValuePopWindowImg(context, R.attr.picture_arrow_up_icon);
        drawableDown = AttrsUtils.getTypeValuePopWindowImg(context, R.attr.picture_arrow_down_icon);
        animationIn = AnimationUtils.loadAnimation(context, R.anim.photo_album_show);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.photo_album_dismiss);
        initView();
    }

    /**
     * 设置数据，item点实现
     *
     * @param folders
     */
    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.setMimeType(mimeType);
        adapter.bindFolderData(folders);
    }

    public void setPictureTitleView(TextView titleView) {
        this.picture_title = titleView;
    }

    public void initView() {
        id_ll_root = (LinearLayout) window.findViewById(R.id.id_ll_root);
        adapter = new PictureAlbumDirectoryAdapter(context);
        recyclerView = (RecyclerView) window.findViewById(R.id.folder_list);
        // The list takes 60 percent of the screen height. The rest of the full-screen root is the
        // area a tap closes, through the click listener set below.
        recyclerView.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
        recyclerView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(context, 0.0F), ContextCompat.getColor(context,R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        id_ll_root.setOnClickListener(this);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // From Android N, the height becomes the space between the anchor's bottom edge and
            // the bottom of the screen, so the popup starts under the anchor and stays on screen.
            // An anchor ending at 200 on a 1920-pixel screen gives 1720.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
            isDismiss = false;
            recyclerView.startAnimation(animationIn);
            StringUtils.modifyTextViewDrawable(picture_title, drawableUp, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void dismiss() {
        if (isDismiss) {
            return;
        }
        StringUtils.modifyTextViewDrawable(picture_title, drawableDown, 2);
        isDismiss = true;
        recyclerView.startAnimation(animationOut);
        dismiss();
        // The listener is attached on every dismiss. When the exit animation ends, it clears the
        // flag and runs PopupWindow's own dismiss, either directly or, on Jelly Bean and older,
        // posted through dismiss4Pop.
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                isDismiss = false;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    dismiss4Pop();
                } else {
                    FolderPopWindow.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Android 4.1及以下通过Handler延后dismiss
     */
    private void dismiss4Pop() {
        // The Handler binds to the calling thread, so the real close runs on a later pass of that
        // thread's loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FolderPopWindow.super.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_ll_root) {
            dismiss();
        }
    }

    /**
     * 更新已选中图片的统计数
     *
     * @param selected
     */
    public void notifyDataCheckedStatus(List<LocalMedia> selected) {
        try {
            List<LocalMediaFolder> folders = adapter.getFolderData();
            // Every count is reset first, so folders with no selected items show zero.
            for (LocalMediaFolder folder : folders) {
                folder.setCheckedNum(0);
            }
            if (selected.size() > 0) {
                for (LocalMediaFolder folder : folders) {
                    int selectedCount = 0;
                    List<LocalMedia> medias = folder.getImages();
                    // Each selected item whose path matches a media item adds one. For a folder
                    // holding a.jpg and b.jpg with b.jpg selected, the count becomes 1. The work
                    // grows as folders times items times selections.
                    for (LocalMedia media : medias) {
                        String path = media.getPath();
                        for (LocalMedia s : selected) {
                            if (path.equals(s.getPath())) {
                                selectedCount++;
                                folder.setCheckedNum(selectedCount);
                            }
                        }
                    }
                }
            }
            // Rebinding the same list refreshes the rows so they show the new counts.
            adapter.bindFolderData(folders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
