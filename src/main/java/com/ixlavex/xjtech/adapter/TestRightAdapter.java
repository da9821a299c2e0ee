/*
 * Right-hand list of groups: each row shows the group name and a TagFlowLayout of that group's
 * items. Tapping a tag checks that item and unchecks the rest of the same group. It then redraws
 * the tags and shows a Snackbar with the item's title.
 */
package com.ixlavex.xjtech.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.bean.GroupBean;
import com.ixlavex.xjtech.bean.ItemBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TestRightAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public TestRightAdapter(List<GroupBean> data) {
        super(R.layout.item_test_main_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final GroupBean item) {
        helper.setText(R.id.item_main_right_title, item.getName());
        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.item_main_right_taglayout);
        final List<ItemBean> items = item.getItems();
        // A new tag adapter is built on each bind over the group's own item list, so the checked
        // flags live in the ItemBean objects and survive rebinding. mContext is inherited from
        // BaseQuickAdapter.
        final DrugTagAdapter tagAdapter = new DrugTagAdapter(mContext, items);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final ItemBean clickItem = items.get(position);
                // Single choice within a group: every item in this group is cleared before the
                // tapped one is set, and other groups' items are left untouched.
                for(ItemBean item:items){
                    item.setChecked(false);
                }
                clickItem.setChecked(true);
                // Redraws the tags so the new checked state shows.
                tagAdapter.notifyDataChanged();

                Snackbar.make(helper.convertView, "点击了" + clickItem.getTitle(), Snackbar.LENGTH_SHORT).show();
                return false;
            }
        });
    }
}
