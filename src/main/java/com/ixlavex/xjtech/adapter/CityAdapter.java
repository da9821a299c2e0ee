/*
 * Lists cities with the same single-selection scheme as the province list. A click stores the
 * row's id, reports the id and name through cityListener.onPairReceived2, and rebinds the list so
 * that only the matching row is red. setSelectedId lets the owner preset or reset the highlighted
 * city.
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
import com.ixlavex.xjtech.callback.SecondPairCallback;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<ProvincesBean.DataBean, BaseViewHolder> {

    private Context context;

    private SecondPairCallback cityListener;

    private String selectedId = "";

    public CityAdapter(@Nullable List<ProvincesBean.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvincesBean.DataBean item) {

        bind(helper, item);
    }

    protected void bind(BaseViewHolder holder, final ProvincesBean.DataBean bean) {
        holder.setText(R.id.text, bean.getText());

        holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedId = bean.getId();
                // setCityListener must be called before any row is clicked, because the click
                // handler calls cityListener directly.
                cityListener.onPairReceived2(selectedId, bean.getText());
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

    public void setCityListener(SecondPairCallback cityListener) {
        this.cityListener = cityListener;
    }

    /**
     * No notify call is made here, so the new highlight appears only when the rows next bind, for
     * example after the owner calls notifyDataSetChanged.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
