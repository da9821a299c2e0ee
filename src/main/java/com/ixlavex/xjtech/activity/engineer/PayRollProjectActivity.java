/*
 * Lists the current person's salary-sheet projects as a paged, pull-to-refresh list, and opens
 * PayRollProjectListActivity for a tapped project. initEvents sends the first page request and
 * wires up the refresh layout. Pull-down resets pageIndex to 1 and pull-up increments it, each
 * after a 3-second delay. requestProjectList sends a page request, and requestCallback parses the
 * JSON reply into projectList and calls showProjectList, which builds the adapter on first use and
 * refreshes it afterwards. pageIndex decides whether a reply replaces or extends projectList, and
 * onFailed steps it back.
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
import com.ixlavex.xjtech.bean.ProjectInfoAndAuditBean;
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

public class PayRollProjectActivity extends BaseActivity {
    /**
     * Holds every row loaded so far across pages. The adapter and the item click listener both
     * read this same list, so an adapter position indexes it directly.
     */
    private List<ProjectInfoAndAuditBean> projectList = new ArrayList<>();
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Null until the first successful reply that carries data; showProjectList then creates it
     * once and reuses it.
     */
    private BaseRecyclerAdapter<ProjectInfoAndAuditBean> adapter;
    private String lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        topTitle.setText("杂工工资单项目");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts at 1. Pull-down resets it to 1, pull-up raises it by one, and onFailed lowers it by
     * one.
     */
    private int pageIndex = 1;//列表页数

    @Override
    public void initData() {
        setupToolbar();
        //获取详情id
        Intent intent = getIntent();
        lid = intent.getStringExtra("lidNeed");
    }
    /**
     * Read once, in initEvents, to enable pull-up loading on the refresh layout.
     */
    private boolean hasMore = true;
    @Override
    public void initEvents() {
        requestProjectList();

        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // The Handler is created on the UI thread, so the runnable runs there after 3000
                // ms. The refresh spinner stays up through the delay until finishRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Resetting to 1 makes the reply clear projectList before adding its rows,
                        // so a refresh shows only the first page.
                        pageIndex = 1;
                        requestProjectList();
                        // adapter is null if no reply with data has arrived yet. The rows
                        // themselves reach the adapter through requestCallback and
                        // showProjectList.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(PayRollProjectActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        pageIndex++;
                        // The first page's response replaces the rows in projectList; a later
                        // page's rows are added after them.
                        requestProjectList();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // finishRefreshLoadMore hides the bottom loading indicator that the
                        // pull-up showed.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void requestProjectList() {
        // All actions go to one servlet path. actionType selects the operation, search_y01
        // carries the "personCode" value saved in SpUtils, and pageIndex picks the page of ten.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVLET_PATH);
        request.add("actionType", "backmanPayrollProject");
        request.add("search_y01", SpUtils.getString2(this, "personCode"));
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        System.out.println("----------------杂工工资单项目url--" + request.getCacheKey());
        // The what value 1 is the tag that both callback methods check to recognise replies to
        // this request.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get());
                    // A status other than "1" shows a toast and leaves projectList and pageIndex
                    // unchanged.
                    if ("1".equals(jsonObject.getString("status"))) {//请求成功
                        // A JSON null in data reads back through getString as the text "null".
                        // That reply is skipped without any message, and the list keeps its
                        // current rows.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Example: after two pages have loaded 20 rows, a pull-down sets
                            // pageIndex to 1, so this reply empties all 20 rows before adding its
                            // own.
                            if (pageIndex == 1) {
                                projectList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProjectInfoAndAuditBean projectInfoAndAuditBean = new ProjectInfoAndAuditBean();
                                // Each row must carry lid, y01, y02 and y57. getString throws on a
                                // missing key; the catch below then leaves the rows added so far
                                // in projectList without calling showProjectList.
                                projectInfoAndAuditBean.proLid = jsonArray.getJSONObject(i).getString("lid");
                                projectInfoAndAuditBean.proCode = jsonArray.getJSONObject(i).getString("y01");
                                projectInfoAndAuditBean.proName = jsonArray.getJSONObject(i).getString("y02");
                                projectInfoAndAuditBean.proAddress = jsonArray.getJSONObject(i).getString("y57");

                                projectList.add(projectInfoAndAuditBean);
                            }
                            showProjectList();
                        }
                    } else {
                        ToastUtils.show(PayRollProjectActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same message, whatever its cause. A failed page is asked
            // for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                // Example: loading page 3 fails, pageIndex goes back to 2, and the next pull-up
                // raises it to 3 again. A failure on page 1 leaves it at 1.
                pageIndex -= 1;
            }
            ToastUtils.show(PayRollProjectActivity.this, "连接超时");
        }
    };

    private void showProjectList() {
        // The adapter is created only while mRecyclerView is bound. The layout manager, empty
        // view, animator and click listener are all set once, together with it.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ProjectInfoAndAuditBean>(this, projectList, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, ProjectInfoAndAuditBean dataBean, int pos, boolean isScrolling) {
                    TextView conCode = (TextView) holder.findView(R.id.conCode);
                    conCode.setText("项目编号：" + dataBean.proCode);

                    TextView conName = (TextView) holder.findView(R.id.conName);
                    conName.setText("项目名称：" + dataBean.proName);

                    TextView conEndTime = (TextView) holder.findView(R.id.conAddress);
                    conEndTime.setText("项目地址：" + dataBean.proAddress);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // EmptyRecyclerView receives mEmpty_IV only here, so the empty view is attached once
            // the first reply with data builds the adapter.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(PayRollProjectActivity.this, PayRollProjectListActivity.class);
                    // position indexes projectList because the adapter was built on that list. The
                    // project's lid is passed to the next screen as "lidNeed".
                    intent.putExtra("lidNeed", projectList.get(position).proLid);
                    startActivity(intent);
                }
            });
        } else {
            // Later replies hand the same list back to the adapter after it has been changed in
            // place.
            adapter.setItems(projectList);
        }
    }
}
