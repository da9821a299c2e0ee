/*
 * Shows a paged customer list, loaded ten rows at a time from the shared API endpoint, with
 * pull-to-refresh and load-more, and opens a detail screen for the tapped row. The page field
 * links the listener, the request and the callback: refresh sets it to 1, load-more increments it,
 * a failed page decrements it, and a successful page-1 response clears the old rows. Requests are
 * queued with what value 1, the only tag the callback handles. Rows collect in customers, which
 * both the adapter and the click handler read, so list order and adapter positions match.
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
import com.ixlavex.xjtech.bean.CustomerBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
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

public class CustomerManageActivity extends BaseActivity {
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
     * Null until the first response with rows; showCustomers builds the recycler view and the
     * click listener once, on that first call.
     */
    private BaseRecyclerAdapter<CustomerBean> adapter;

    /**
     * Handed to setLoadMore in initEvents to enable load-more on the refresh layout.
     */
    private boolean loadMore = true;

    /**
     * This list backs the adapter, and item clicks index into it. A page-1 response replaces its
     * rows; later pages are appended.
     */
    private List<CustomerBean> customers = new ArrayList<>();

    /**
     * 1-based page number sent as pageNum; the callback reads whatever value it holds when the
     * response arrives.
     */
    private int page = 1;

    /**
     * Handles the responses to requests that loadCustomers queues with what 1.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // A malformed body or a missing key throws JSONException, which is only
                    // printed, so the list and page are left as they were.
                    JSONObject jo = new JSONObject(response.get());
                    if ("1".equals(jo.getString("status"))) {
                        // A JSON null in data reads as "null" through getString, so an empty page
                        // changes nothing; for example, if page 4 returns null, page stays 4 and
                        // the next load-more asks for 5.
                        if (!jo.getString("data").equals("null")) {
                            JSONArray ja = jo.getJSONArray("data");
                            // Only page 1 clears the list; for example, a refresh replaces the ten
                            // old rows, while page 2 adds rows 11 to 20 after them.
                            if (page == 1) {
                                customers.clear();
                            }
                            for (int i = 0; i < ja.length(); i++) {
                                CustomerBean customer = new CustomerBean();
                                // Keys id, name, companyname and phone fill the bean fields, and
                                // customerId later becomes the extra sent on a row tap.
                                customer.customerId = ja.getJSONObject(i).getString("id");
                                customer.customerName = ja.getJSONObject(i).getString("name");
                                customer.companyName = ja.getJSONObject(i).getString("companyname");
                                customer.customerTel = ja.getJSONObject(i).getString("phone");
                                customers.add(customer);
                            }
                            showCustomers();
                        }
                    } else {
                        // A status other than "1" only shows a toast and keeps the current rows.
                        ToastUtils.show(CustomerManageActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(CustomerManageActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("客户档案");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // Asks for the first page while page is still at its initial 1.
        loadCustomers();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both listener paths wait 3000 ms on a Handler, then queue a request and end
                // their own indicator in the same runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Back to page 1, so the next successful response replaces the rows
                        // instead of appending.
                        page = 1;
                        loadCustomers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CustomerManageActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Moves to the next page; onFailed undoes this if that request fails.
                        page++;
                        loadCustomers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }
        });
    }

    private void loadCustomers() {
        // Unlike the record screen, this request carries no search parameter, only the action type
        // and paging values.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "client");
        request.add("pageNum", page + "");
        // The page size is fixed at 10, so pageNum n covers rows 10·(n−1)+1 to 10·n.
        request.add("pageSize", "10");
        System.out.println("----------------客户列表url--" + request.getCacheKey());
        // What value 1 must match the tag checked in onSucceed.
        RequestManager.getInstance().add(this, 1, request, responseCallback, false, true);
    }

    private void showCustomers() {
        // The first call builds the adapter on the customers list itself, sets up the recycler
        // view and click handling once; later calls pass that same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerBean>(this, customers, R.layout.item_recycle_customer) {
                @Override
                public void convert(GenericViewHolder holder, final CustomerBean customer, final int position, boolean isScrolling) {
                    TextView tv_customerId = (TextView) holder.findView(R.id.customerId);
                    tv_customerId.setText("编号："+customer.customerId);

                    TextView tv_name = (TextView) holder.findView(R.id.customerName);
                    tv_name.setText("客户名称："+customer.customerName);

                    TextView tv_companyName = (TextView) holder.findView(R.id.companyName);
                    tv_companyName.setText("公司名称："+customer.companyName);

                    TextView tv_tel = (TextView) holder.findView(R.id.customerTel);
                    tv_tel.setText("手机号："+customer.customerTel);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(CustomerManageActivity.this,CustomerDetailActivity.class);
                    // Position indexes customers directly, which holds because the adapter was
                    // built on this same list; the row's id is passed as the "customerId" extra.
                    intent.putExtra("customerId",customers.get(position).customerId);
                    startActivity(intent);
                }
            });
        } else {
            // 通知刷新
            adapter.setItems(customers);
        }
    }

}
