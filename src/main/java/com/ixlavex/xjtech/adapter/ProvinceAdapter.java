/*
 * Lists provinces for the address picker and keeps the tapped province's id. A tap stores the id
 * and passes the id and text to the registered ThirdPairCallback. It then rebinds every row, so
 * only the row whose id equals the stored one turns red.
 */
package com.ixlavex.xjtech.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ProvincesBean;
import com.ixlavex.xjtech.callback.ThirdPairCallback;

import java.util.List;

/**
 * 地址信息的 省列表
 */
public class ProvinceAdapter extends BaseQuickAdapter<ProvincesBean.DataBean,BaseViewHolder>{

    //添加一个字段保存省的索引，只针对于地址选择器的
    private String selectedId="";

    public ProvinceAdapter(List<ProvincesBean.DataBean> data) {
        super(R.layout.item_address,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvincesBean.DataBean item) {
        bindItem(helper, item);
    }

    //所选的 listener
    private ThirdPairCallback listener;

    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    public void setOnProvinceSelectListener(ThirdPairCallback listener) {
        this.listener = listener;
    }

    /**
     * Does not rebind, so the caller must notify for the colors to change. A null id makes the
     * comparison in bindItem throw.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * 绑定每一个Item 视图控件
     */
    protected void bindItem(final BaseViewHolder helper, final ProvincesBean.DataBean item){
        helper.setText(R.id.text,item.getText());
        helper.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = item.getId();
                //点击之后，就回调
                //向外界 输出 选中的省对应的 id   和 text
                listener.onPairReceived(selectedId,item.getText());
                //更改选中的 位置
                notifyDataSetChanged();
            }
        });
            // Both branches set a color, so a recycled row never keeps the red of the province it
            // showed before.
            if(selectedId.equals(item.getId())){
                helper.setTextColor(R.id.text, Color.parseColor("#FF0000"));
            }else{
                helper.setTextColor(R.id.text,Color.parseColor("#000000"));
            }
    }
}
