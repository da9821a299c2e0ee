/*
 * Stand-in for PictureSelector 2.x's PictureAlbumDirectoryAdapter, used by the folder pop-up
 * FolderPopWindow: one row per folder showing its name, its media count and how many of them are
 * chosen, the tapped one marked; the rows show no icon, so the media kind is not needed.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter.Holder> {
    /** Told of a tapped folder with its name and media. */
    public interface OnItemClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }

    private final Context context;
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private int checkedIndex;
    private OnItemClickListener listener;

    public PictureAlbumDirectoryAdapter(Context context) {
        this.context = context;
    }

    public void setMimeType(int mimeType) {
    }

    public void bindFolderData(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolderData() {
        return folders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = com.luck.picture.lib.tools.ScreenUtils.dip2px(context, 12f);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(15);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final LocalMediaFolder folder = folders.get(position);
        String text = folder.getName() + "(" + folder.getImages().size() + ")";
        if (folder.getCheckedNum() > 0) {
            text += "  已选" + folder.getCheckedNum();
        }
        holder.name.setText(text);
        holder.name.setSelected(position == checkedIndex);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark is kept by position here rather than stored on each folder as in
                // PictureSelector, so it stays on that index after bindFolderData.
                checkedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(folder.getName(), folder.getImages());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
