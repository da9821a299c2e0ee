/*
 * Shows the persons for the current project in a list and hands the chosen one back to
 * WriteInDetailNo. initEvents reads from the intent which field the choice is for, then calls
 * loadData, which sends one request tagged 1. responseListener parses the JSON reply into
 * personList and calls updateAdapter, which builds the adapter once and only swaps items on later
 * replies. A tap writes the person's name and id into WriteInDetailNo.instance, according to
 * keyWordWhich, and closes the screen.
 */
package com.ixlavex.xjtech.activity.writein;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销人列表
 */

public class WriteInPersonBX extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    /**
     * Holds the parsed persons by reusing InquiryBean's supply fields: the name goes in
     * marSupplyName, the post title in marSupplyCall and the id in marSupplyLid.
     */
    private List<InquiryBean> personList;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    private BaseRecyclerAdapter<InquiryBean> secondAdapter;
    /**
     * Stays at 1 in this class, so every successful reply starts a fresh personList instead of
     * appending to the old one.
     */
    private int pageNum = 1;
    private String keyWord;
    /**
     * The intent value "Send" or "Move" chooses which WriteInDetailNo field a tap fills; any other
     * value only closes the screen on tap.
     */
    private String keyWordWhich;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_supply);
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initEvents() {
        // Read before loadData runs, so keyWordWhich is already set by the time the list can be
        // tapped.
        keyWord = getIntent().getStringExtra("keyWord");
        keyWordWhich = getIntent().getStringExtra("keyWordWhich");
        topTitle.setText("报销人列表");
        loadData();
    }

    /**
     * 加载报销人列表的数据信息
     */
    private void loadData() {
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.SERVLET_PATH);
        stringRequest.add("actionType", "yw10a");
        // Filters by the project code stored in shared preferences under "projectCode".
        stringRequest.add("y09", SpUtils.getString2(WriteInPersonBX.this, "projectCode"));
        System.out.println("----------------报销人列表1url--" + stringRequest.getCacheKey());
        // The 1 here is the what code that onSucceed checks; replies carrying any other code are
        // ignored.
        RequestManager.getInstance().add(this, 1, stringRequest, responseListener, false, true);
    }

    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // The reset happens before the status check, so a failed status still leaves
                    // personList empty rather than null, though the adapter is not refreshed.
                    if (pageNum == 1) {
                        personList = new ArrayList<>();
                    }
                    JSONObject repJSON = new JSONObject(response.get());
                    if ("1".equals(repJSON.getString("status"))) {
                        // The server sends the literal text "null" when there is no data; in that
                        // case the list is neither built nor refreshed.
                        if (!repJSON.getString("data").equals("null")) {
                            JSONArray jsonArray = repJSON.getJSONArray("data");
                            // Each entry maps y02 to the name, y04 to the post title and y01 to
                            // the id. A missing key makes getString throw JSONException, which
                            // ends parsing without updating the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean supply = new InquiryBean();
                                supply.marSupplyName = jsonArray.getJSONObject(i).getString("y02");
                                supply.marSupplyCall = jsonArray.getJSONObject(i).getString("y04");
                                supply.marSupplyLid = jsonArray.getJSONObject(i).getString("y01");
                                personList.add(supply);
                            }
                            updateAdapter();
                        }
                    } else {
                        ToastUtils.show(WriteInPersonBX.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, Response<String> response) {
            ToastUtils.show(WriteInPersonBX.this, "连接超时");
        }
    };

    /**
     * 更新adapter,显示报销人列表数据
     */
    private void updateAdapter() {
        // The first call creates and wires up the adapter; later calls only replace its item list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(this, personList, R.layout.item_recycle_inquiry_supply) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean marketSCheckAdd, int position, boolean isScrolling) {
                    TextView projectName = (TextView) holder.findView(R.id.inquirySName);
                    projectName.setText("人员名称：" + marketSCheckAdd.marSupplyName);
                    TextView manager = (TextView) holder.findView(R.id.inquirySPeople);
                    TextView projectCode = (TextView) holder.findView(R.id.inquirySCall);
                    projectCode.setText("岗位名称：" + marketSCheckAdd.marSupplyCall);
                    TextView marketSubmitTime = (TextView) holder.findView(R.id.inquirySPlace);
                    // The item layout has four text fields, and only the name and post title are
                    // shown here.
                    manager.setVisibility(View.GONE);
                    marketSubmitTime.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(WriteInPersonBX.this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    // Writes straight into the static WriteInDetailNo.instance, so that screen's
                    // instance must exist when a person is tapped.
                    if ("Send".equals(keyWordWhich)) {
                        WriteInDetailNo.instance.writeInExpenseSend.setText(personList.get(position).marSupplyName);
                        // remark1 keeps the chosen person's y01 id for the Send field; remark2
                        // does the same for Move.
                        WriteInDetailNo.instance.remark1 = personList.get(position).marSupplyLid;
                    } else if ("Move".equals(keyWordWhich)) {
                        WriteInDetailNo.instance.writeInExpenseMove.setText(personList.get(position).marSupplyName);
                        WriteInDetailNo.instance.remark2 = personList.get(position).marSupplyLid;
                    }
                    finish();
                }
            });
        } else {
            adapter.setItems(personList);
        }
    }

}
