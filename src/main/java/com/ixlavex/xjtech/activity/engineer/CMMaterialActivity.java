/*
 * Shows a paged list of projects on the acceptance technical material screen and opens the detail
 * screen for a tapped project. Each request asks for page pageIndex of ten rows, filtered by the
 * stored person code. The shared callback parses the reply into dataList. Page 1 replaces the rows
 * and later pages are appended, so pageIndex and dataList must change together: refresh resets the
 * index to 1, load-more raises it, and a failed load-more lowers it again. bindAdapter builds the
 * adapter on the first reply that has rows, and on later replies only passes the list to it again.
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
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.ProjectInfoAndAuditBean;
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

public class CMMaterialActivity extends BaseActivity {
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
     * Handed to the refresh layout in initEvents to turn on pull-up loading.
     */
    private boolean loadMore = true;

    private BaseRecyclerAdapter<ProjectInfoAndAuditBean> adapter;
    private List<ProjectInfoAndAuditBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; onSucceed also reads it to choose between replacing
     * the rows (page 1) and appending to them (any later page).
     */
    private int pageIndex = 1;
    private String needLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it; init() comes after binding, so anything it runs already finds the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        topTitle.setText("验收技术资料列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; every item
        // is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        needLid = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // The first page is requested here, with pageIndex still at its starting value of 1.
        requestData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // Each pull waits 3000 ms on a Handler for this thread, then resets to page 1.
                // requestData only queues the request, so notifyDataSetChanged and finishRefresh
                // run before the reply arrives; the new rows reach the adapter later through
                // onSucceed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex = 1;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CMMaterialActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                // Load-more also waits 3000 ms and then asks for the next page. For example, from
                // pageIndex 2 it sends pageNum 3, and that page's rows are appended when the reply
                // comes; if the request fails, onFailed sets pageIndex back to 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        mRequest.add("actionType", "backmanPayrollProject");
        // search_y01 carries the stored "personCode" and is the only filter sent besides
        // actionType and the page.
        mRequest.add("search_y01", SpUtils.getString2(this, "personCode"));
        // pageSize is fixed at 10, so pageIndex 3 covers the 21st to 30th rows.
        mRequest.add("pageNum", pageIndex + "");
        mRequest.add("pageSize", "10");
        System.out.println("----------------验收技术资料列表url--" + mRequest.getCacheKey());
        // The what value 1 given here is the value both callback methods check to recognise this
        // request.
        RequestManager.getInstance().add(this, 1, mRequest, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject obj = new JSONObject(response.get());
                    // Only status "1" counts as success; any other status shows the failure toast
                    // and leaves the current rows as they are.
                    if ("1".equals(obj.getString("status"))) {
                        // A data field holding JSON null reads back as the string "null"; such a
                        // reply changes nothing, because the old rows stay and bindAdapter is not
                        // called.
                        if (!obj.getString("data").equals("null")) {
                            JSONArray jArray = obj.getJSONArray("data");
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            for (int i = 0; i < jArray.length(); i++) {
                                ProjectInfoAndAuditBean mBean = new ProjectInfoAndAuditBean();
                                // Each row maps lid to proLid, which the item click passes on, and
                                // maps y01, y02 and y57 to the code, name and address shown in the
                                // row.
                                mBean.proLid = jArray.getJSONObject(i).getString("lid");
                                mBean.proCode = jArray.getJSONObject(i).getString("y01");
                                mBean.proName = jArray.getJSONObject(i).getString("y02");
                                mBean.proAddress = jArray.getJSONObject(i).getString("y57");
                                // dataList was emptied above for page 1, so that reply replaces
                                // the rows; later pages are appended.
                                dataList.add(mBean);
                            }
                            bindAdapter();
                        }
                    } else {
                        ToastUtils.show(CMMaterialActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply, or a row missing one of the four keys, ends up here; rows
                    // added before the failure stay in dataList, but bindAdapter is skipped for
                    // that reply.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout message, whatever the cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                // Example: a failed request for page 3 sets pageIndex back to 2, so the next
                // load-more sends pageNum 3 again.
                pageIndex -= 1;
            }
            ToastUtils.show(CMMaterialActivity.this, "连接超时");
        }
    };

    private void bindAdapter() {
        // The first call with a bound RecyclerView builds the adapter over dataList and sets up
        // the view; after that, each call only hands dataList to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ProjectInfoAndAuditBean>(CMMaterialActivity.this,
                    dataList, R.layout.item_recycle_customer_contract) {

                @Override
                public void convert(GenericViewHolder holder, ProjectInfoAndAuditBean data, int position, boolean isScrolling) {
                    ((TextView) (holder.findView(R.id.conCode))).setText("项目编号：" + data.proCode);
                    ((TextView) (holder.findView(R.id.conName))).setText("项目名称：" + data.proName);
                    ((TextView) (holder.findView(R.id.conAddress))).setText("项目地址：" + data.proAddress);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // While the list has no rows, the bound empty_IV text is shown in its place.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View convertView, int position) {
                    Intent in = new Intent(CMMaterialActivity.this, CMMaterialDetailActivity.class);
                    // The clicked row's proLid goes out under "lidNeed", the key
                    // CMMaterialDetailActivity reads in initData and sends as its search_y03
                    // filter.
                    in.putExtra("lidNeed", dataList.get(position).proLid);
                    startActivity(in);
                }
            });
        } else {
            adapter.setItems(dataList);
        }

    }

}
