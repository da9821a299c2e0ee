/*
 * Shows a paged list of records for one id, loaded ten at a time from the shared API endpoint into
 * a recycler view that supports pull-to-refresh and load-more. The page field drives paging in
 * both directions: refresh resets it to 1, load-more increments it, a failed page decrements it,
 * and the response callback reads it to decide whether to clear the list. Every request is tagged
 * with what value 1, and the callback handles only that tag. Parsed rows collect in customers; the
 * first response with rows builds the adapter on that list, and each later response hands the list
 * to it again.
 */
package com.ixlavex.xjtech.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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

/**
 * Lists the records for the id passed in the "lidNeed" extra, fetched with actionType
 * "clientCall". Rows from a successful page-1 response replace the rows in customers; later pages
 * are appended.
 */
public class CustomerDetailRecord extends BaseActivity {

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
     * Stays null until the first successful response with rows; showRecords uses this to choose
     * between building the recycler view and handing over new rows.
     */
    private BaseRecyclerAdapter<CustomerBean> adapter;

    /**
     * Passed to setLoadMore in initEvents to turn load-more on for the refresh layout.
     */
    private boolean loadMore = true;


    private List<CustomerBean> customers = new ArrayList<>();

    /**
     * Id read from the "lidNeed" extra and sent as search_y03 with every request; getStringExtra
     * gives null if the extra is absent.
     */
    private String lid;
    /**
     * 1-based page number sent as pageNum; the callback reads its current value, not the value the
     * request was sent with.
     */
    private int page = 1;

    /**
     * Handles the responses to requests that loadRecords queues with what 1.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // A malformed body or a missing key throws JSONException, which is only
                    // printed, so the list and page stay as they were.
                    JSONObject jo = new JSONObject(response.get());
                    if ("1".equals(jo.getString("status"))) {
                        // A JSON null in data reads back as the string "null" through getString,
                        // so a page with no rows leaves the list and page untouched; for example,
                        // if page 3 comes back null, page stays 3 and the next load-more asks for
                        // 4.
                        if (!jo.getString("data").equals("null")) {
                            JSONArray ja = jo.getJSONArray("data");
                            // Only page 1 replaces the list; for example, after a refresh the old
                            // rows are cleared here, while page 2 rows are appended after the
                            // first ten.
                            if (page == 1) {
                                customers.clear();
                            }
                            for (int i = 0; i < ja.length(); i++) {
                                CustomerBean customer = new CustomerBean();
                                // Keys y02, y05, y06 and y07 fill the four bean fields in that
                                // order, whatever the field names say; convert shows each value
                                // after its own label.
                                customer.customerId = ja.getJSONObject(i).getString("y02");
                                customer.customerName = ja.getJSONObject(i).getString("y05");
                                customer.companyName = ja.getJSONObject(i).getString("y06");
                                customer.customerTel = ja.getJSONObject(i).getString("y07");
                                customers.add(customer);
                            }
                            // Runs after the loop, so a new adapter or setItems sees every parsed
                            // row.
                            showRecords();
                        }
                    } else {
                        // Any status other than "1" only shows a toast; rows and page are left as
                        // they were.
                        ToastUtils.show(CustomerDetailRecord.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast, whatever its cause. A failed list page is asked
            // for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(CustomerDetailRecord.this, "连接超时");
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
        topTitle.setText("拜访记录信息");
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
        Intent intent = this.getIntent();
        lid = intent.getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // Asks for the first page while page is still 1.
        loadRecords();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both listener paths wait 3000 ms on a Handler before acting, and each ends its
                // own indicator in the same runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Resetting to 1 makes the next successful response clear the old rows
                        // instead of appending to them.
                        page = 1;
                        loadRecords();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CustomerDetailRecord.this, "已经没有更多数据了");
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
                        // Moves on to the next page; onFailed moves it back if that request fails.
                        page++;
                        loadRecords();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }
        });

    }

    private void loadRecords() {
        // Builds one string request to the shared API path and adds all parameters before it is
        // queued.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "clientCall");
        request.add("search_y03", lid);
        request.add("pageNum", page + "");
        // The page size is fixed at 10, so pageNum n asks for rows 10·(n−1)+1 to 10·n.
        request.add("pageSize", "10");
        System.out.println("----------------拜访记录url--" + request.getCacheKey());
        // What value 1 is the tag the callback checks before parsing.
        RequestManager.getInstance().add(this, 1, request, responseCallback, false, true);
    }

    private void showRecords() {
        // The first call builds the adapter on the customers list itself and sets up the recycler
        // view once; later calls pass that same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerBean>(this, customers, R.layout.item_recycle_customer) {
                @Override
                public void convert(GenericViewHolder holder, final CustomerBean customer, final int position, boolean isScrolling) {
                    TextView tv_customerId = (TextView) holder.findView(R.id.customerId);
                    tv_customerId.setText("业务员："+customer.customerId);

                    TextView tv_name = (TextView) holder.findView(R.id.customerName);
                    tv_name.setText("跟进日期："+customer.customerName);

                    TextView tv_companyName = (TextView) holder.findView(R.id.companyName);
                    tv_companyName.setText("跟进记录："+customer.companyName);

                    TextView tv_tel = (TextView) holder.findView(R.id.customerTel);
                    tv_tel.setText("备注："+customer.customerTel);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is registered as the view to show when the list has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // 通知刷新
            adapter.setItems(customers);
        }
    }

}
