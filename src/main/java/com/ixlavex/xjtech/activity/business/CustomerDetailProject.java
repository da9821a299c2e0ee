/*
 * Shows a paged list of projects for one client, identified by the lidNeed extra of the starting
 * intent. Each page of ten is fetched with a NoHttp string request and parsed in callback, which
 * replaces the list on page 1 and appends on later pages before showList pushes it into the
 * adapter. Pull-to-refresh resets to page 1 and pull-up asks for the next page, both after a
 * three-second delay. pageIndex and dataList are shared by the refresh handlers, the request and
 * the callback.
 */
package com.ixlavex.xjtech.activity.business;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 项目信息
 */
public class CustomerDetailProject extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    private BaseRecyclerAdapter<CustomerBean> adapter;
    /**
     * Read once, when initEvents turns on load-more for the refresh layout.
     */
    private boolean loadMore = true;
    /**
     * The list the adapter is built on; the callback clears or appends to it in place.
     */
    private List<CustomerBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; at 1 a response replaces the list, and higher values
     * append to it.
     */
    private int pageIndex = 1;
    private String lidNeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up views in the layout just set, so it has to follow
        // setContentView; binding first would fail on the required views.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        // init is inherited from BaseActivity; requestData reads lidNeed, so initData has to run
        // before initEvents sends the first request.
        init();
    }

    private void initToolbar() {
        topTitle.setText("项目信息");
        // The toolbar's own title is blanked so only topTitle shows the screen name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed; the up arrow enabled here is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        lidNeed = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The adapter is only created by showList once a page with data arrives, so adapter may
        // still be null when the refresh handlers run.
        requestData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // After three seconds the page counter goes back to 1 so the response replaces the
                // list; the spinner stops as soon as the request is sent, not when the data
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore = true;
                        pageIndex = 1;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CustomerDetailProject.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000L);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore = true;
                        // Example: with pages 1 and 2 loaded, pageIndex becomes 3; if that request
                        // fails, onFailed sets it back to 2.
                        pageIndex++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000L);
            }
        });
    }

    private void requestData() {
        // what is 1 in the add call so callback can tell this response apart; pageSize 10 fixes
        // the page length that pageIndex counts in.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "clientProject");
        request.add("search_lid", lidNeed);
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        System.out.println("----------------项目信息url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // A reply without a status or data key, with data that is neither null nor an
                    // array, or with a row missing a field throws JSONException, which is caught
                    // and printed, and showList is skipped.
                    JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        // getString turns a JSON null into the text "null", so an empty page skips
                        // parsing and showList and keeps the current rows.
                        if (!object.getString("data").equals("null")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // Page 1 replaces the rows, as after a refresh; later pages are
                            // appended, so 10 rows become 20 after page 2.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CustomerBean bean = new CustomerBean();
                                // Project rows reuse CustomerBean: y01 fills customerId, shown as
                                // the project number, y02 fills companyName, shown as the name,
                                // and y57 fills customerTel, shown as the address.
                                bean.customerId = jsonArray.getJSONObject(i).getString("y01");
                                bean.companyName = jsonArray.getJSONObject(i).getString("y02");
                                bean.customerTel = jsonArray.getJSONObject(i).getString("y57");
                                dataList.add(bean);
                            }
                            showList();
                        }
                    } else {
                        // Any status other than "1" shows a toast and leaves the list as it was.
                        ToastUtils.show(CustomerDetailProject.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(CustomerDetailProject.this, "连接超时");
        }

    };

    private void showList() {
        // The first call with a bound list builds the adapter over dataList and sets up the
        // RecyclerView; later calls hand the same list back through setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerBean>(this, dataList, R.layout.item_recycle_customer) {
                @Override
                public void convert(GenericViewHolder holder, CustomerBean item, int position, boolean isScrolling) {
                    TextView customerId, customerName, companyName, customerTel;
                    customerId = holder.findView(R.id.customerId);
                    customerName = holder.findView(R.id.customerName);
                    companyName = holder.findView(R.id.companyName);
                    customerTel = holder.findView(R.id.customerTel);
                    customerId.setText("项目编号：" + item.customerId);
                    // The row layout has four text views but a project fills only three, so the
                    // customer name view is hidden.
                    customerName.setVisibility(View.GONE);
                    companyName.setText("项目名称：" + item.companyName);
                    customerTel.setText("项目地址：" + item.customerTel);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is given to EmptyRecyclerView as its empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(dataList);
        }
    }
}
