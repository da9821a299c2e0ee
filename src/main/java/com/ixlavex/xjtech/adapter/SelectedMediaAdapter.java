/*
 * Shows a grid of picked media plus a trailing add tile, up to maxCount cells. Each media cell
 * loads its cut, original or compressed file with Glide, shows a duration badge for audio and some
 * picture types, and has a delete button that removes that entry from the held list. The add tile
 * calls the OnAddClickListener. Taps on media cells go to the optional OnMediaClickListener, with
 * the position read at tap time.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.InvoiceListAddOrEdit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectedMediaAdapter extends RecyclerView.Adapter {
    /**
     * 点击添加图片跳转
     */
    private OnAddClickListener addListener;
    /**
     * View types: the add tile is the cell just past the last media item, and every other cell is
     * TYPE_ITEM.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_ITEM = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by reference in setMedia, so deletes made here also change the caller's list.
     */
    private List<LocalMedia> media = new ArrayList<>();
    /**
     * Cell limit; the add tile shows only while fewer media than this are held.
     */
    private int maxCount = 9;

    private boolean enabled = false;

    // 点击事件
    protected OnMediaClickListener onItemClickListener;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public SelectedMediaAdapter(Context context, OnAddClickListener addListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    /**
     * Sends no change notice; the caller must notify the adapter after swapping the list.
     */
    public void setMedia(List<LocalMedia> media) {
        this.media = media;
    }

    public void setList(List<LocalMedia> list) {
        setMedia(list);
    }

    public void setSelectMax(int selectMax) {
        setMaxCount(selectMax);
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three items give four cells with the add tile at position 3, and nine
        // items give nine cells with no add tile.
        if (media.size() < this.maxCount) {
            return media.size() + 1;
        } else {
            return media.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }

    /**
     * 创建ViewHolder
     */
    public MediaViewHolder createHolder(ViewGroup parent, int type) {
        // Both view types use the same layout; bindViewHolder decides what the cell shows.
        View view = inflater.inflate(R.layout.dialog_filter_image, parent, false);
        MediaViewHolder holder = new MediaViewHolder(view);
        // The tag lets code that holds only the view reach its holder.
        view.setTag(holder);
        return holder;
    }

    private boolean isAddPosition(int position) {
        // The add position equals the media count, e.g. position 3 for three items; with an empty
        // list, position 0 is the add tile.
        int size = media.size() == 0 ? 0 : media.size();
        return position == size;
    }

    public void bindViewHolder(final MediaViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.addimg_1x);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE keeps the add tile's layout the same size as a media
            // cell.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time. NO_POSITION means the holder is already
                    // leaving the list, so the tap is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        if (InvoiceListAddOrEdit.instance != null) {
                            // Deleting any media cell clears the add/edit screen's picturePath
                            // whenever that screen's static instance exists.
                            InvoiceListAddOrEdit.instance.picturePath = "";
                        }
                        media.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds from the removed index onward so later cells get handlers and
                        // positions for their new places. For example, deleting index 1 of 4
                        // leaves 3 items and refreshes cells 1 to 3, which include the add tile.
                        notifyItemRangeChanged(adapterPosition, media.size());
                    }
                }
            });
            LocalMedia localMedia = media.get(position);
            int mimeType = localMedia.getMimeType();
            String path = "";
            // Path choice: cut and not compressed uses the cut path, neither cut nor compressed
            // uses the original path, and compressed, cut or not, uses the compressed path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                path = localMedia.getPath();
            } else {
                path = localMedia.getCompressPath();
            }
            if (localMedia.isCompressed()) {
                // Integer division by 1024 logs whole kilobytes, e.g. a 2500-byte file logs 2k.
                Log.i("compress image result:", new File(localMedia.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", localMedia.getCompressPath());
            }
            Log.i("原图地址::", localMedia.getPath());
            int pictureType = PictureMimeType.isPictureType(localMedia.getPictureType());
            if (localMedia.isCut()) {
                Log.i("裁剪地址::", localMedia.getCutPath());
            }
            long duration = localMedia.getDuration();
            // The duration label shows when isPictureType returns 2; the audio branch below makes
            // it visible in any case.
            holder.duration.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                // 音频
                holder.duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.duration, drawable, 0);
            }
            // The badge text is set for every media cell, even when the badge is hidden.
            holder.duration.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Audio gets a fixed placeholder image. Other media load from path with a center
                // crop, a color placeholder while loading, and DiskCacheStrategy.ALL.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.color.btn_white_normal).diskCacheStrategy(DiskCacheStrategy.ALL);
                // 加载图片
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.image);
            }
            // The tap handler is attached only if a listener was set before this bind; the
            // position passed is read at tap time.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView duration;
        public LinearLayout deleteLayout;

        public MediaViewHolder(View view) {
            super(view);
            // Child views are looked up once per holder and reused on every bind.
            image = (ImageView) view.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_del);
            duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MediaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnMediaClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMediaClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 点击添加图片跳转
     */
    public interface OnAddClickListener {
        void onAddClick();
    }


}
