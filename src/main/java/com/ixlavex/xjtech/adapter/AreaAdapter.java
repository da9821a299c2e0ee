/*
 * Lists provinces for single selection. Clicking a row stores its id in selectedId, reports the id
 * and text through provinceListener, then calls notifyDataSetChanged. Every row then rebinds and
 * compares its id with selectedId: the match turns red and all others turn black. provinceListener
 * must be set before the first click.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ProvincesBean;
import com.ixlavex.xjtech.callback.FirstPairCallback;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<ProvincesBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * 选中省时回调，第一个参数是省的id，第二个参数是省的名称
     */
    private FirstPairCallback provinceListener;
    /**
     * 选中省Id
     */
    private String selectedId = "";

    public AreaAdapter(@Nullable List<ProvincesBean.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvincesBean.DataBean item) {
        bind(helper, item);
    }

    public void setProvinceListener(FirstPairCallback provinceListener) {
        this.provinceListener = provinceListener;
    }

    protected void bind(BaseViewHolder holder, final ProvincesBean.DataBean bean) {
        holder.setText(R.id.text, bean.getText());
        holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedId = bean.getId();

                // onPairReceived3 receives the province id first and its name second.
                provinceListener.onPairReceived3(selectedId, bean.getText());
                // Rebinding the whole list is what clears the red colour from the previously
                // selected row.
                notifyDataSetChanged();
            }
        });
        if (selectedId.equals(bean.getId())) {
            holder.setTextColor(R.id.text, Color.parseColor("#FF0000"));
        } else {
            holder.setTextColor(R.id.text, Color.parseColor("#000000"));
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
