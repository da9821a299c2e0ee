/*
 * Shows a paged list of salespeople with pull-to-refresh and pull-up loading, and opens
 * SaleDetailActivity for a tapped row. requestCustomerList asks the salesman endpoint for page
 * pageNo at ten rows a page. requestListener turns each returned record into a
 * CustomerContractBean in contracts and calls showList, which builds the adapter on first use and
 * afterwards hands it the same list. The refresh callbacks, the listener and showList share
 * pageNo, contracts and adapter: refresh sets pageNo back to 1, load-more adds one, and a failed
 * page request takes one off again.
 */
package com.ixlavex.xjtech.activity.business;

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
import com.ixlavex.xjtech.bean.CustomerContractBean;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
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
 * 业务员管理列表页面
 */
public class SaleManageActivity extends BaseActivity {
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
     * Created on the first successful reply in showList, so it is null until then; the refresh
     * callbacks check for that before notifying.
     */
    private BaseRecyclerAdapter<CustomerContractBean> adapter;

    /**
     * Value given to setLoadMore to turn pull-up loading on.
     */
    private boolean loadMore = true;
    /**
     * Rows shown by the list. The adapter is built on this same list, and the click listener
     * indexes into it by position.
     */
    private List<CustomerContractBean> contracts = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; for example, after two load-mores it is 3.
     */
    private int pageNo = 1;

    //跳转加载数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("业务员管理");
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

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The first page is requested before the listeners are attached.
        requestCustomerList();
        mRefreshLayout.setLoadMore(loadMore);//开启上拉加载功能
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After a 3000 ms delay on the main thread, the list restarts at page 1.
                // finishRefresh runs as soon as the request is sent, and the rows change later,
                // when the reply reaches onSucceed and showList.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNo = 1;
                        requestCustomerList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(SaleManageActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Same delayed re-request as above, for the next page and without the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: with pages 1 and 2 loaded, pageNo becomes 3 and that reply is
                        // appended after the rows already held.
                        pageNo += 1;
                        requestCustomerList();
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
     * 请求列表
     */
    private void requestCustomerList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SALESMAN_PATH);
        request.add("actionType", "listAllSalesman");
        // pageNum and pageSize are sent as strings; with pageNo 3 and size 10 the server is asked
        // for the third block of ten.
        request.add("pageNum", pageNo + "");
        request.add("pageSize", "10");
        System.out.println("----------------业务员管理列表url--" + request.getCacheKey());
        // 1 is the what value that requestListener checks before handling a reply.
        RequestManager.getInstance().add(this, 1, request, requestListener, false, true);
    }
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A status other than "1" gives a failure toast and leaves contracts as it is.
                    // A JSON null data reads as the text "null" and skips both the update and the
                    // toast.
                    if ("1".equals(jsonObject.getString("status"))) {
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The endpoint returns one page, so contracts is cleared only for
                            // page 1 and later pages are appended.
                            if (pageNo == 1) {
                                contracts.clear();
                            }
                            // Each record becomes one bean, kept in reply order. A missing key
                            // throws JSONException partway through the loop, which leaves this
                            // page's earlier records in contracts without calling showList.
                            for (int k = 0; k < jsonArray.length(); k++) {
                                CustomerContractBean ccb = new CustomerContractBean();
                                // The bean field names don't match what they hold: lid goes to
                                // conCode and the y-keys fill the rest. convert in showList puts
                                // each field under its own label, so change both places together.
                                ccb.conCode = jsonArray.getJSONObject(k).getString("lid");
                                ccb.conName = jsonArray.getJSONObject(k).getString("y01");
                                ccb.conAddress = jsonArray.getJSONObject(k).getString("y02");
                                ccb.conWorking = jsonArray.getJSONObject(k).getString("y22");
                                ccb.conStart = jsonArray.getJSONObject(k).getString("y23");
                                contracts.add(ccb);
                            }
                            showList();
                        }
                    } else {
                        ToastUtils.show(SaleManageActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows this same toast. A failed list page is asked for again by the
            // next load-more.
            if (what == 1 && pageNo > 1) {
                pageNo -= 1;
            }
            ToastUtils.show(SaleManageActivity.this, "连接超时");
        }
    };
    private void showList() {
        // On the first call this builds the adapter over contracts and sets up the recycler and
        // click handling; later calls pass the same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(SaleManageActivity.this, contracts, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.conCode)).setText("逻辑代码：" + item.conCode);
                    ((TextView) holder.findView(R.id.conName)).setText("工号：" + item.conName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("姓名：" + item.conAddress);
                    ((TextView) holder.findView(R.id.conWorking)).setText("部门名称：" + item.conWorking);
                    ((TextView) holder.findView(R.id.conStart)).setText("岗位名称：" + item.conStart);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is registered as the recycler's empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView view, View convertView, int position) {
                    Intent intent = new Intent(SaleManageActivity.this, SaleDetailActivity.class);
                    // conCode holds the record's lid, and SaleDetailActivity reads it back under
                    // the same "lidNeed" key to send as search_lid.
                    intent.putExtra("lidNeed", contracts.get(position).conCode);
                    startActivity(intent);
                }
            });
        } else {
            // contracts is the list the adapter was built on, so this hands back the same object
            // after it has been cleared or appended to.
            adapter.setItems(contracts);
        }
    }
}
