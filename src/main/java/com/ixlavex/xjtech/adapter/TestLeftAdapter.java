/*
 * Left-hand category list that highlights one row. The row whose adapter position equals
 * selectedPosition gets a white background, a blue title and a visible indicator. All other rows
 * get a grey background, a dark title and a hidden indicator.
 */
package com.ixlavex.xjtech.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.SectionBean;

import java.util.List;

public class TestLeftAdapter extends BaseQuickAdapter<SectionBean,BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    public TestLeftAdapter(List<SectionBean> data) {
        super(R.layout.item_test_main_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, SectionBean item){
        // Each branch sets all three properties, so a recycled row never keeps the look of the row
        // it showed before.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setVisible(R.id.item_main_left_bg,true);
            helper.convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.item_main_left_type, Color.parseColor("#40a5f3"));

        } else {
            helper.convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
            helper.setTextColor(R.id.item_main_left_type, Color.parseColor("#333333"));
            helper.setVisible(R.id.item_main_left_bg,false);
        }
        helper.setText(R.id.item_main_left_type,item.getTitle());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not rebind; rows change color only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
