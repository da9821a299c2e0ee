/*
 * Stand-in for PictureSelector 2.x's folder list adapter (obfuscated a.a_2), used by the folder
 * pop-up widget.a_2: one row per folder showing its name, its media count and how many of them
 * are chosen; a(int) marks the current folder, a(List)/a() set and read the folders, a(a_3) takes
 * the listener told of a tapped folder.
 */
package com.luck.picture.lib.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends RecyclerView.Adapter<a_2.Holder> {
    /** Told of a tapped folder with its name and media. */
    public interface a_3 {
        void a(String folderName, List<LocalMedia> images);
    }

    private final Context context;
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private int checkedIndex;
    private a_3 listener;

    public a_2(Context context) {
        this.context = context;
    }

    public void a(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public void a(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> a() {
        return folders;
    }

    public void a(a_3 listener) {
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
        String text = folder.a() + "(" + folder.f().size() + ")";
        if (folder.c() > 0) {
            text += "  已选" + folder.c();
        }
        holder.name.setText(text);
        holder.name.setSelected(position == checkedIndex);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.a(folder.a(), folder.f());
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
