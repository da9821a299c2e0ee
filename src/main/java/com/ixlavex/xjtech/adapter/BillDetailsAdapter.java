/*
 * Fills a bill-detail row by copying eight string fields of the bean into the TextViews whose ids
 * match the getter names. setContext stores context, but this code does not read it.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.BillDetailsBean;

import java.util.List;

public class BillDetailsAdapter extends BaseQuickAdapter<BillDetailsBean.DataBean, BaseViewHolder> {

  private Context context;

  public BillDetailsAdapter(@Nullable List<BillDetailsBean.DataBean> data) {
    super(R.layout.item_bill_deteils, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, BillDetailsBean.DataBean item) {
    bind(helper, item);
  }

  /**
   * Values are shown as they come, with no formatting; for example, getY16 goes to the view with
   * id y16.
   */
  protected void bind(BaseViewHolder holder, BillDetailsBean.DataBean bean) {
    holder.setText(R.id.y02, bean.getY02());
    holder.setText(R.id.y04, bean.getY04());
    holder.setText(R.id.y05, bean.getY05());
    holder.setText(R.id.y06, bean.getY06());
    holder.setText(R.id.y08, bean.getY08());
    holder.setText(R.id.y09, bean.getY09());
    holder.setText(R.id.y16, bean.getY16());
    holder.setText(R.id.y17, bean.getY17());

  }

  public void setContext(Context context) {
    this.context = context;
  }
}
