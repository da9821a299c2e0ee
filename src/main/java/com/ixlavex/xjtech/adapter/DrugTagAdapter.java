/*
 * Renders each ItemBean as a tag in a FlowLayout. Each tag is a freshly inflated TextView showing
 * the bean's title, with a background and text colour chosen by the bean's checked flag.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ItemBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class DrugTagAdapter extends TagAdapter<ItemBean> {

    private LayoutInflater inflater;


    public DrugTagAdapter(Context context, List<ItemBean> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, ItemBean bean) {
        // Inflating with the parent but without attaching applies the FlowLayout's layout params
        // and leaves placement to the caller.
        TextView tv = (TextView) inflater.inflate(R.layout.item_test_main_drug,
                parent, false);
        // The checked state is read only when getView runs, so a changed flag shows only after the
        // tag is rendered again.
        if (bean.isChecked()){
            tv.setBackgroundResource(R.drawable.shape_wiki_drug_check);
            tv.setTextColor(Color.parseColor("#40a5f3"));
        }else {
            tv.setBackgroundResource(R.drawable.shape_wiki_drug_normal);
            tv.setTextColor(Color.parseColor("#333333"));
        }
        tv.setText(bean.getTitle());
        return tv;
    }
}
