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

public class a_2 extends PopupWindow implements View.OnClickListener {
    private LinearLayout h;
    private Context a;
    private View b;
    private RecyclerView c;
    private Drawable j;
    private Drawable k;
    private boolean g_3 = false;
    private Animation e, f_3;
    private PictureAlbumDirectoryAdapter d;
    private TextView i;
    private int l;

    public a_2(Context context, int currentFolderIndex) {
        this.a = context;
        this.l = currentFolderIndex;
        b = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(b);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));
        setAnimationStyle(R.style.WindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        j = AttrsUtils.getTypeValuePopWindowImg(context, R.attr.picture_arrow_up_icon);
        k = AttrsUtils.getTypeValuePopWindowImg(context, R.attr.picture_arrow_down_icon);
        e = AnimationUtils.loadAnimation(context, R.anim.photo_album_show);
        f_3 = AnimationUtils.loadAnimation(context, R.anim.photo_album_dismiss);
        a();
    }

    /**
     * 设置数据，item点实现
     *
     * @param folders
     */
    public void a(List<LocalMediaFolder> folders) {
        d.setMimeType(l);
        d.bindFolderData(folders);
    }

    public void a(TextView titleView) {
        this.i = titleView;
    }

    public void a() {
        h = (LinearLayout) b.findViewById(R.id.id_ll_root);
        d = new PictureAlbumDirectoryAdapter(a);
        c = (RecyclerView) b.findViewById(R.id.folder_list);
        c.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(a) * 0.6);
        c.addItemDecoration(new RecycleViewDivider(a,
                0, ScreenUtils.dip2px(a, 0.0F), ContextCompat.getColor(a,R.color.transparent)));
        c.setLayoutManager(new LinearLayoutManager(a));
        c.setAdapter(d);
        h.setOnClickListener(this);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
            g_3 = false;
            c.startAnimation(e);
            StringUtils.modifyTextViewDrawable(i, j, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void a(PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        d.setOnItemClickListener(listener);
    }

    @Override
    public void dismiss() {
        if (g_3) {
            return;
        }
        StringUtils.modifyTextViewDrawable(i, k, 2);
        g_3 = true;
        c.startAnimation(f_3);
        dismiss();
        f_3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                g_3 = false;
                if (Build.VERSION.SDK_INT <= 16) {
                    b();
                } else {
                    a_2.super.dismiss();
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
    private void b() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                a_2.super.dismiss();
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
    public void b(List<LocalMedia> selected) {
        try {
            List<LocalMediaFolder> folders = d.getFolderData();
            for (LocalMediaFolder folder : folders) {
                folder.setCheckedNum(0);
            }
            if (selected.size() > 0) {
                for (LocalMediaFolder folder : folders) {
                    int selectedCount = 0;
                    List<LocalMedia> medias = folder.getImages();
                    for (LocalMedia media : medias) {
                        String path = media.b();
                        for (LocalMedia s : selected) {
                            if (path.equals(s.b())) {
                                selectedCount++;
                                folder.setCheckedNum(selectedCount);
                            }
                        }
                    }
                }
            }
            d.bindFolderData(folders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
