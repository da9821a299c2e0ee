/*
 * Child row for one staff member under a DepartmentItem, showing its getY02 value and a checkbox
 * whose state comes from SelectContactActivity's static selectedStaffs list.
 */
package com.ixlavex.xjtech.activity.notice;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ContactBean;

public class StaffItem extends com.baozi.treerecyclerview.item.TreeItem<ContactBean.DataBean.StaffBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_contact_child;
    }

    @Override
    public void onBindViewHolder(@NonNull com.baozi.treerecyclerview.base.ViewHolder holder) {
        // The checkbox is only set when the parent is a DepartmentItem; otherwise it keeps
        // whatever state the recycled view last had.
        if (getParentItem() instanceof DepartmentItem) {
            holder.setChecked(R.id.cb_ischeck, isStaffSelected());
        }
        holder.setText(R.id.tv_price, "" + data.getY02());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams lp, int parentWidth) {
        super.getItemOffsets(outRect, lp, parentWidth);
        // A 1-pixel bottom offset leaves a thin gap below each row.
        outRect.bottom = 1;
    }
    /**
     * Matches by getY02 with equals: it returns true on the first match and false when none match
     * or the list is empty.
     */
    private boolean isStaffSelected() {
        for (int i = 0; i < SelectContactActivity.selectedStaffs.size(); i++) {
            if (SelectContactActivity.selectedStaffs.get(i).getY02().equals(((ContactBean.DataBean.StaffBean) this.data).getY02())){
                return true;
            }else {
                if (SelectContactActivity.selectedStaffs.size()-1==i&&!SelectContactActivity.selectedStaffs.get(i).getY02().equals(((ContactBean.DataBean.StaffBean) this.data).getY02())) {
                    return false;
                }

            }

        }
        return false;
    }

}
