/*
 * Binds approver rows drawn as a vertical chain. The top and bot connector views are hidden at the
 * ends of the list. Each row shows the approver's name (y06) and whether they have approved.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.TheApproverBean;

import java.util.List;

public class AuditAdapter extends BaseQuickAdapter<TheApproverBean.DataBean,BaseViewHolder>{
    private Context context;
    public AuditAdapter(@Nullable List<TheApproverBean.DataBean> data) {
        super(R.layout.item_audit_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TheApproverBean.DataBean item) {
        bind(helper, item);

    }

    /**
     * 绑定
     * @param holder holder
     * @param bean 数据
     */
    protected void bind(BaseViewHolder holder, TheApproverBean.DataBean bean) {
        // With a single row, both this branch and the next hide their connectors, leaving a lone
        // node.
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.top, false);
        } else {
            holder.setVisible(R.id.top, true);
        }
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.setVisible(R.id.bot, false);
        } else {
            holder.setVisible(R.id.bot, true);
        }
        // Only a y13 of "0" counts as not approved; every other value shows as approved.
        if (bean.getY13().equals("0")) {
            holder.setText(R.id.state, "未审批");
        } else {
            holder.setText(R.id.state, "已审批");
        }
        holder.setText(R.id.name, bean.getY06());

    }

    public void setContext(Context context) {
        this.context = context;
    }
}
