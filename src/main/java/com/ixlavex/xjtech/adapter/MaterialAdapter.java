/*
 * Lists the material order lines of a payment detail. Each row shows a numbered title and six
 * fields, and maps the shipping code to a text. Tapping a row opens the material detail screen.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.givem.BillMaterialsDetailsActivity;
import com.ixlavex.xjtech.bean.PaymentDetailsBean;

import java.util.List;

public class MaterialAdapter extends BaseQuickAdapter<PaymentDetailsBean.ListMaterialOrderBean.DataBeanXXXX, BaseViewHolder> {

    /**
     * Given by the constructor and replaceable through setContext; the click handler reads it at
     * tap time.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public MaterialAdapter(List<PaymentDetailsBean.ListMaterialOrderBean.DataBeanXXXX> data, Context context) {
        super(R.layout.item_material, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentDetailsBean.ListMaterialOrderBean.DataBeanXXXX item) {
        bindItem(helper, item);
    }

    /**
     * 绑定每一个Item 视图控件
     */
    protected void bindItem(final BaseViewHolder helper, final PaymentDetailsBean.ListMaterialOrderBean.DataBeanXXXX item) {
        LinearLayout clickMaterial = helper.getView(R.id.clickMaterial);
        // 材料服务链接

        TextView title = helper.getView(R.id.title);
        // item标题

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        // The title below counts from 1: the row at layout position 0 reads 材料明细1 and position 4
        // reads 材料明细5.
        TextView tv6 = helper.getView(R.id.tv6);
        // 6个对应关系
        title.setText("材料明细" + (helper.getLayoutPosition() + 1));
        tv1.setText(item.getY01());
        tv2.setText(item.getY11());
        tv3.setText(item.getY52());
        // getY20 must not be null, since equals is called on it. For example "1" gives 已发货 and "2"
        // gives 已到货.
        tv4.setText(item.getY20().equals("0") ? "未发货" : (item.getY20().equals("1") ? "已发货" : "已到货"));
        // 0代表未发货,1 代表已发货, 其它显示已到货
        tv5.setText(item.getY21());
        tv6.setText(item.getY08());

        clickMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击材料服务在跳转
                Intent intent = new Intent(context, BillMaterialsDetailsActivity.class);
                // The extra is named y02 but carries getY01, the same value shown in tv1.
                intent.putExtra("y02",item.getY01());
                context.startActivity(intent);
            }
        });
    }
}
