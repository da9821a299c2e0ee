/*
 * Lets the user choose recipients from a department tree. initEvents requests the department list
 * and registers the row click handler. On status 1 the reply's data is passed to
 * ItemHelperFactory.a with DepartmentItem as the item class, and the returned roots replace the
 * adapter's items. Each tap on a department row is forwarded to that item, and updateSelection
 * then rebuilds the static selectedStaffs and selectedDepartments lists, the select-all checkbox
 * and the summary text. The back arrow and the next button both return the lists and the summary
 * with result code 2.
 */
package com.ixlavex.xjtech.activity.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.ContactBean;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送范围
 */
public class SelectContactActivity extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.seleteNum)
    TextView seleteNum;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private ContactTreeAdapter adapter = new ContactTreeAdapter();
    private List<ContactBean.DataBean> contactList = new ArrayList<>();
    private List<TreeItem> rootItems;
    public static List<TreeItem> treeItemList;
    /**
     * updateSelection replaces both lists with new ones; the result intent carries whatever they
     * hold at the last update.
     */
    public static List<ContactBean.DataBean.StaffBean> selectedStaffs = new ArrayList<>();
    public static List<ContactBean.DataBean> selectedDepartments = new ArrayList<>();
    private boolean loading = false;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Starts true on each updateSelection and ends up on the select-all checkbox.
     */
    private boolean allChecked;
    private int level = 1;

    /*****
     * 部门列表请求
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        // Handles only what = 1. On status 1 the tree is replaced and the selection recomputed
        // from the new items; any other status shows a failure toast.
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            if (what == 1) {
                ContactBean contactBean = JSON.parseObject(response.get(), ContactBean.class);
                Log.d("选择人", contactBean.toString());
                if (contactBean.getStatus() == 1) {
                    // Receives the department data and DepartmentItem.class; its result becomes
                    // rootItems, which updateSelection walks.
                    rootItems = com.baozi.treerecyclerview.factory.ItemHelperFactory.a(contactBean.getData(), DepartmentItem.class, null);
                    // rootItems must be assigned before updateSelection runs, because that method
                    // iterates it directly.
                    adapter.getItemManager().replaceAllItem(rootItems);
                    //更新数据源和UI
                    updateSelection();


                } else {
                    ToastUtils.show(SelectContactActivity.this, "请求失败");
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideLoading();
            ToastUtils.show(SelectContactActivity.this, "连接超时");
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        ButterKnife.bind(this);
        // Runs after binding because it uses mTitleBar.
        initTitleBar();
        init();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setTitle("    选择发送范围");
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not cancel: it returns the current selection with result
                // code 2, just like the next button.
                Intent i = new Intent();
                i.putExtra("myList", (Serializable) selectedStaffs);
                i.putExtra("types", (Serializable) selectedDepartments);
                i.putExtra("text", seleteNum.getText().toString());
                setResult(2, i);
                finish();
            }
        });
    }

    //清空已选择的数据
    public void clearSelection() {
        // Assigns new empty lists rather than calling clear(), so any reference to the previous
        // lists keeps its contents.
        selectedDepartments = new ArrayList<>();
        selectedStaffs = new ArrayList<>();
    }

    //更新选择个数
    public void updateSelection() {
        //把数据源取出来，进行循环update UI等
        allChecked = true;
        selectedDepartments = new ArrayList<>();
        selectedStaffs = new ArrayList<>();
        // A group whose q() is false is skipped with continue and sets allChecked false; every
        // other root, group or not, adds its data to selectedDepartments. For example, with group
        // A where q() is true and 2 staff are selected, and group B where q() is false, the result
        // is 2 staff, 1 department and allChecked false.
        for (TreeItem item : rootItems) {
            if (item instanceof TreeSelectItemGroup) {
                TreeSelectItemGroup selectItem = (TreeSelectItemGroup) item;
                if (!selectItem.q()) {
                    allChecked = false;
                    continue;
                } else if (!selectItem.isSelectAll()) {
                    // When isSelectAll() is false the group is still collected but the select-all
                    // box is unchecked.
                    allChecked = false;
                }
                // Each selected child's data is cast to StaffBean, so the children at this level
                // must hold staff beans.
                List<TreeItem> children = (List<TreeItem>) selectItem.getSelectItems();
                for (TreeItem child : children) {
                    ContactBean.DataBean.StaffBean staffBean = (ContactBean.DataBean.StaffBean) child.getData();
                    selectedStaffs.add(staffBean);
                }
            }
            selectedDepartments.add((ContactBean.DataBean) item.getData());
        }
        // Redraws every row so the checkboxes match the state just collected.
        adapter.notifyDataSetChanged();
        Log.d("yuyuyuyuyuyu6", selectedStaffs.toString());
        ((TextView) findViewById(R.id.tv_all_price)).setText("￥" + 0);
        ((CheckBox) findViewById(R.id.cb_all_check)).setChecked(allChecked);
        // With none selected the summary reads "已选择0人"; with three it reads "已选择", then the first
        // staff's Y02, then "等3人".
        if (selectedStaffs.size() == 0) {
            seleteNum.setText("已选择" + selectedStaffs.size() + "人");
        } else {
            seleteNum.setText("已选择" + selectedStaffs.get(0).getY02() + "等" + selectedStaffs.size() + "人");
        }
    }

    @Override
    public void initData() {
        CheckBox allCheckButton = (CheckBox) findViewById(R.id.cb_all_check);
        // Uses the same "myList", "types" and "text" keys and result code 2 as the back arrow, so
        // the caller gets an identical result either way.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("myList", (Serializable) selectedStaffs);
                i.putExtra("types", (Serializable) selectedDepartments);
                i.putExtra("text", seleteNum.getText().toString());
                setResult(2, i);
                finish();
            }
        });
        // Looked up by id rather than bound; the adapter created at field initialization is
        // attached here.
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sends the department request and registers the tap handler; rows stay empty until the reply
     * arrives.
     */
    @Override
    public void initEvents() {
        showLoading();
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.DEPARTMENT_PATH);
        mRequest.add("actionType", "listDepartment");

        System.out.println("----------------全部项目url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 1, mRequest, requestCallback, false, true);
        adapter.setOnItemClickListener(new com.baozi.treerecyclerview.base.BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder holder, int position) {
                // Only DepartmentItem rows forward the tap to their item, but a tap on any row
                // still runs updateSelection.
                TreeItem treeItem = (TreeItem) adapter.getData(position);
                if (treeItem instanceof DepartmentItem) {
                    treeItem.onClick(holder);
                }

                Log.d("---------------", "xxxxxxxxxxxx" + level);

                updateSelection();
            }
        });

    }
}
