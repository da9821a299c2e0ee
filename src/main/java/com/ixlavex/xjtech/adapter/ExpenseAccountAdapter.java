/*
 * Binds expense detail rows. Each row has a running-number heading and shows the bean's y06, y04
 * and y07 fields in the gm3, gm4 and gm5 views.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ExpenseAccountBean;

import java.util.List;

public class ExpenseAccountAdapter extends BaseQuickAdapter<ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX, BaseViewHolder> {

  private Context context;

  public ExpenseAccountAdapter(@Nullable List<ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX> data) {
    super(R.layout.item_reimbursement_detail, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX item) {
    bind(helper, item);
  }

  protected void bind(BaseViewHolder holder, ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX bean) {
    TextView item = holder.getView(R.id.gm3);
    TextView price = holder.getView(R.id.gm4);
    TextView remark = holder.getView(R.id.gm5);
    TextView tv = holder.getView(R.id.title);
    // Layout position is zero-based, so the first row is headed "报销明细1" and the third "报销明细3".
    int position = holder.getLayoutPosition() + 1;
    tv.setText("报销明细" + position);
    item.setText(bean.getY06());
    price.setText(bean.getY04());
    remark.setText(bean.getY07());
  }

  public void setContext(Context context) {
    this.context = context;
  }
}
