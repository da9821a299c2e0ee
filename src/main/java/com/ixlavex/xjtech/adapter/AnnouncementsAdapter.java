/*
 * Binds notice list rows and opens NotifiDetailsActivity with the row's bean on tap. Each row
 * shows a title, body text, an optional icon, a read-state colour, a date and y07. The Glide load
 * and the click handler both use context, but only setContext assigns it, so the owner must call
 * setContext before rows are bound.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.notice.NotifiDetailsActivity;
import com.ixlavex.xjtech.bean.NotifiListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnnouncementsAdapter extends BaseQuickAdapter<NotifiListBean.DataBean, BaseViewHolder> {
    private Context context;

    public AnnouncementsAdapter(@Nullable List<NotifiListBean.DataBean> data) {
        super(R.layout.item_announcements, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifiListBean.DataBean item) {
        bind(helper, item);
    }

    protected void bind(BaseViewHolder holder, NotifiListBean.DataBean bean) {
        holder.setText(R.id.title, bean.getY05());
        // y21 is shown when it is non-empty; otherwise y06 fills the content line.
        if (bean.getY21().isEmpty()) {
            holder.setText(R.id.content, bean.getY06());
        } else {
            holder.setText(R.id.content, bean.getY21());
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        holder.setVisible(R.id.icon, bean.getY20() != null);
        if (bean.getY20() != null) {
            // The regex "\\\\" matches a single backslash, so a path such as a\b\c.png becomes
            // a/b/c.png before it is appended to imageBaseUrl.
            String url = bean.getY20().replaceAll("\\\\", "/");
            Glide.with(this.context).load(ApiUrls.imageBaseUrl + url).into((ImageView) holder.getView(R.id.icon));
        }
        // A read status of "0" gives a dark title, and any other value greys it.
        if (bean.getReadStatus().equals("0")) {
            holder.setTextColor(R.id.title, Color.parseColor("#323232"));
        } else {
            holder.setTextColor(R.id.title, Color.parseColor("#ACACAC"));
        }
        Log.d("奥师傅好方海鸥SDIO", ((TextView) holder.getView(R.id.title)).getTextColors().toString());
        // g04 is parsed as epoch milliseconds and formatted in the device's default time zone. A
        // non-numeric value throws NumberFormatException.
        holder.setText(R.id.time, format.format(new Date(Long.parseLong(bean.getG04()))));
        holder.setText(R.id.y07, bean.getY07() == null ? "" : bean.getY07());

        // Each bind sets a new listener, replacing the one from the row's previous item, so a tap
        // always opens the bean that is currently bound.
        holder.getView(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotifiDetailsActivity.class);
                intent.putExtra("bean", bean);
                context.startActivity(intent);

            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
