package com.ixlavex.xjtech.activity.notice;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;

/**
 * The department and staff tree of the send-range screen: the tree list's adapter, which shows
 * each open DepartmentItem followed by its StaffItem rows.
 */
public class ContactTreeAdapter extends TreeRecyclerAdapter {
}
