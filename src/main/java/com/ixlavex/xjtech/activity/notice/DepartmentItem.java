/*
 * Shows one department as an expandable, selectable group row in a tree list and builds its child
 * StaffItem rows from that department's staff. The item's data must be a ContactBean.DataBean. Its
 * checkbox state is read from the static selectedDepartments list in SelectContactActivity, and
 * the checkbox click then clears and recomputes that activity's selection. The row casts its
 * context to SelectContactActivity, so it can only be shown inside that activity.
 */
package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.ContactBean;

import java.util.List;

public class DepartmentItem extends TreeSelectItemGroup {

    @Override
    public int getLayoutId() {
        return R.layout.item_contact_group;
    }

    /**
     * Called with the group's data object, which is cast to DataBean, so any other data type fails
     * here with a ClassCastException.
     */
    @Override
    @Nullable
    protected List initChildList(Object object) {
        return createStaffItems((ContactBean.DataBean) object);
    }

    @Override
    public void onBindViewHolder(@NonNull final com.baozi.treerecyclerview.base.ViewHolder holder) {
        holder.setText(R.id.title, ((ContactBean.DataBean) this.data).getDepartment());
        Log.d("yuyuyuyuyuyu1",SelectContactActivity.selectedDepartments.toString());
        Log.d("yuyuyuyuyuyu2",((ContactBean.DataBean) this.data).toString());

        // The checked state comes from the shared static list rather than the group's own
        // selection, so it reflects whatever SelectContactActivity last stored.
        holder.setChecked(R.id.cb_ischeck, isDepartmentSelected());
        holder.setOnClickListener(R.id.cb_ischeck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(!isSelectAll());
            }
        });
        ((CheckBox) holder.getView(R.id.cb_ischeck)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(!isSelectAll());
                ((SelectContactActivity) holder.itemView.getContext()).clearSelection();
                ((SelectContactActivity) holder.itemView.getContext()).updateSelection();
            }
        });

    }

    @Override
    public void onClick(com.baozi.treerecyclerview.base.ViewHolder holder) {
        super.onClick(holder);
    }

    @Nullable
    protected List<com.baozi.treerecyclerview.item.TreeItem> createStaffItems(ContactBean.DataBean dataBean) {
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.a(dataBean.getStaff(), StaffItem.class, this);
    }

    /**
     * Linear scan by department name using equals. For selected names Sales and HR and this row
     * HR, index 0 misses and index 1 returns true; an empty list skips the loop and returns false.
     */
    private boolean isDepartmentSelected() {
        Log.d("yuyuyuyuyuyu5",""+SelectContactActivity.selectedDepartments.size());
        for (int i = 0; i < SelectContactActivity.selectedDepartments.size(); i++) {
            String department = SelectContactActivity.selectedDepartments.get(i).getDepartment();
            Log.d("yuyuyuyuyuyu4",((ContactBean.DataBean) this.data).getDepartment()+"                   "+department);
            if (SelectContactActivity.selectedDepartments.get(i).getDepartment().equals(((ContactBean.DataBean) this.data).getDepartment())){
                return true;
            }else {
                if (i==SelectContactActivity.selectedDepartments.size()-1&&!SelectContactActivity.selectedDepartments.get(i).getDepartment().equals(((ContactBean.DataBean) this.data).getDepartment())){
                    return false;
                }
            }
        }
        return false;

    }
}
