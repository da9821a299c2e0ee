/*
 * Lists the current user's repair records ten at a time and opens a detail screen for a tapped
 * row. requestList sends actionType listAllMyRepair with the stored personCode and the current
 * page, and requestCallback turns the reply's rows into RepairListBean entries in repairList
 * before calling refreshAdapter. Pull-down resets page to 1 and empties the list, while pull-up
 * advances page. A failed later page rolls page back by one. Tapping a row starts
 * RepairMineDetailActivity with that row's lid in "lidNeed".
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.RepairListBean;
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

public class RepairMineActivity extends BaseActivity {
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    /**
     * Null until the first successful reply, so the refresh runnables check it before notifying.
     */
    private BaseRecyclerAdapter<RepairListBean> adapter;
    private boolean loadMore = true;
    /**
     * Owned by the activity and shared with the adapter. A page-1 reply replaces it, later pages
     * extend it, and row clicks index into it.
     */
    private List<RepairListBean> repairList = new ArrayList<>();

    /**
     * One-based page number sent as pageNum. Pull-down resets it, pull-up raises it, and onFailed
     * lowers it again when a later page fails.
     */
    private int page = 1;
    private String searchLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("我的维修列表");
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
        initToolbar();
        searchLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
//初始化数据
        requestList();

        // loadMore is true here, so pull-up loading is enabled from the start.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // After 3000 ms on the calling thread's looper, the list returns to the first page
                // and reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: with pages 1 to 3 shown (30 rows), pull-down sets page to 1 and
                        // empties the list, so the reply refills it with the first 10 rows.
                        page = 1;
                        repairList.clear();
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(RepairMineActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: from page 2, page becomes 3 and the request asks for pageNum 3
                        // with size 10, that is rows 21 to 30.
                        page++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Closes only the pull-up indicator.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }


        });
    }

    private void requestList() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.REPAIR_PATH);
        mRequest.add("actionType", "listAllMyRepair");
        // search_y01 carries the personCode value read through SpUtils.getString2, so which rows
        // come back depends on that stored value.
        mRequest.add("search_y01", SpUtils.getString2(this, "personCode"));
        // pageNum is the current page as text. pageSize is fixed at 10, matching the ten-row steps
        // above.
        mRequest.add("pageNum", page + "");
        mRequest.add("pageSize", "10");
        System.out.println("----------------我的维修列表url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 1, mRequest,
                requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what 1, the id requestList passes, is parsed.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        // For JSON null data, getString yields "null" and the reply is skipped,
                        // while page stays at the value the gesture gave it.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (page == 1) {
                                repairList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RepairListBean repairListBean = new RepairListBean();
                                // Only six fields are read per row, and a missing key throws into
                                // the catch, leaving earlier rows of this reply in the list
                                // without a refreshAdapter call.
                                repairListBean.repairLid = (jsonArray.getJSONObject(i).getString("lid"));
                                repairListBean.repairBuildLid = (jsonArray.getJSONObject(i).getString("y01"));
                                repairListBean.repairBuildName = (jsonArray.getJSONObject(i).getString("y02"));
                                repairListBean.repairProjectLid = (jsonArray.getJSONObject(i).getString("y03"));
                                repairListBean.repairProjectName = (jsonArray.getJSONObject(i).getString("y04"));
                                repairListBean.repairWorkName = (jsonArray.getJSONObject(i).getString("y05"));

                                // The list was emptied above for page 1, so that reply replaces
                                // the rows; later pages are appended.
                                repairList.add(repairListBean);
                            }
                            refreshAdapter();
                        }
                    } else {
                        ToastUtils.show(RepairMineActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout text, whatever the cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                // Example: pull-up raised page from 2 to 3 and that call failed, so page goes back
                // to 2.
                page -= 1;
            }
            ToastUtils.show(RepairMineActivity.this, "连接超时");
        }
    };

    private void refreshAdapter() {

        // The first reply builds the adapter, layout manager, empty view, animator and click
        // listener. Later replies only pass the list again.
        if (adapter == null && mRecyclerView != null) {
            // convert fills six labelled text views of the shared item_recycle_repair layout from
            // each bean.
            adapter = new BaseRecyclerAdapter<RepairListBean>(RepairMineActivity.this, repairList, R.layout.item_recycle_repair) {
                @Override
                public void convert(GenericViewHolder holder, RepairListBean repairListModel, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.repairLid)).setText("逻辑代码：" + repairListModel.repairLid);
                    ((TextView) holder.findView(R.id.repairBuildLid)).setText("建设单位lid：" + repairListModel.repairBuildLid);
                    ((TextView) holder.findView(R.id.repairBuildName)).setText("建设单位名称：" + repairListModel.repairBuildName);
                    ((TextView) holder.findView(R.id.repairProjectLid)).setText("项目工程lid：" + repairListModel.repairProjectLid);
                    ((TextView) holder.findView(R.id.repairProjectName)).setText("项目工程名称：" + repairListModel.repairProjectName);
                    ((TextView) holder.findView(R.id.repairWorkName)).setText("施工单位：" + repairListModel.repairWorkName);

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Attached once with the adapter. position indexes repairList, the same list the
            // adapter shows.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(RepairMineActivity.this, RepairMineDetailActivity.class);
                    // Passes the tapped row's lid under the "lidNeed" extra.
                    intent.putExtra("lidNeed", repairList.get(position).repairLid);
                    startActivity(intent);
                }
            });


        } else {
            // Hands the same list instance back to the existing adapter after each later reply.
            adapter.setItems(repairList);
        }
    }

}
