/*
 * Shows a paged list of general contracts filtered by the lid passed in the "lidNeed" intent
 * extra. requestData posts the current page (size 10) as request 1; the listener parses the "data"
 * array into CustomerContractBean rows in dataList, and refreshAdapter builds the adapter on first
 * use and passes the list to it afterwards. Pull-to-refresh sets page back to 1 and load-more
 * increments it, each after a 3-second delay, and a failed later page moves page back by one.
 * Tapping a row opens CustomerDetailContractInfo with that row's lid under the same "lidNeed" key.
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
import com.ixlavex.xjtech.bean.CustomerContractBean;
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
 * 总包合同列表
 */
public class CustomerDetailContract extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Stays null until the first successful response that carries data; refreshAdapter creates it
     * once and reuses it after that.
     */
    private BaseRecyclerAdapter<CustomerContractBean> adapter;

    /**
     * Passed to the refresh layout in initEvents to switch pull-up load-more on; the listeners set
     * it to true again.
     */
    private boolean loadMore = true;
    /**
     * A page-1 response with data replaces the rows held here; later pages are appended. Adapter
     * positions index straight into this list.
     */
    private List<CustomerContractBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; load-more raises it, refresh sets it to 1, and
     * onFailed lowers it again for pages above 1.
     */
    private int page = 1;

    /**
     * Read from the "lidNeed" extra and sent as search_y03, so the list only holds contracts
     * matching it.
     */
    private String lid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Views must be bound before init runs, because the setup it leads to touches toolbar,
        // topTitle and the recycler view.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("总包合同列表");

        // The toolbar's own title is cleared so that only the centred topTitle text is shown.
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
        // requestData sends lid, so lid has to be read here before initEvents issues the first
        // request.
        lid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested straight away; its response arrives later through listener
        // and builds the adapter there.
        requestData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Handler is created on the thread calling onRefresh, so the delayed runnable
                // runs on that thread's looper 3000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // With page at 1, the next response with data clears dataList first, so
                        // the list is replaced instead of extended.
                        page = 1;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CustomerDetailContract.this, "已经没有更多数据了");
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
                        // Asks for the next page; for example, after page 1 this sends pageNum
                        // "2", and its rows are added after the existing 10.
                        page++;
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

    private void requestData() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE + ApiUrls.GENERAL_CONTRACT);
        request.add("actionType", "listAllGeneral");
        request.add("search_y03", lid);
        // pageNum and pageSize go as strings; page 3 is sent as "3" with pageSize "10".
        request.add("pageNum", page + "");
        request.add("pageSize", "10");

        System.out.println("----------------总包合同管理列表url--" + request.getCacheKey());
        // The request id 1 is what onSucceed and onFailed check to recognise this list request.
        RequestManager.getInstance().add(this, 1, request, listener, false, true);
    }

    HttpCallback<String> listener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                JSONObject object;
                try {
                    object = new JSONObject(response.get());

                    if ("1".equals(object.getString("status"))) {
                        // A JSON null "data" reads back as the string "null", so it skips parsing
                        // and leaves dataList and the adapter unchanged; an empty array still
                        // clears page 1 and lets the empty view show.
                        if (!object.getString("data").equals("null")) {
                            JSONArray array = object.getJSONArray("data");
                            // Only page 1 clears the list; later pages append, so the list grows
                            // by up to 10 rows per page.
                            if (page == 1) {
                                dataList.clear();
                            }

                            for (int i = 0; i < array.length(); i++) {
                                CustomerContractBean item = new CustomerContractBean();

                                // Each field is read with getString, so a missing key throws
                                // JSONException, stopping the loop; the catch below only prints
                                // it, and no toast is shown.
                                item.conLid = array.getJSONObject(i).getString("lid");
                                item.conCode = array.getJSONObject(i).getString("y01");
                                item.conName = array.getJSONObject(i).getString("y04");
                                item.conAddress = array.getJSONObject(i).getString("y06");
                                item.conWorking = array.getJSONObject(i).getString("y07");
                                item.conStart = array.getJSONObject(i).getString("y08");
                                item.conEnd = array.getJSONObject(i).getString("y09");
                                item.conMoney = array.getJSONObject(i).getString("y12");
                                dataList.add(item);
                            }
                            // Called after the whole page is parsed, so the adapter sees all new
                            // rows at once.
                            refreshAdapter();
                        }

                    } else {
                        ToastUtils.show(CustomerDetailContract.this, "请求失败");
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
            ToastUtils.show(CustomerDetailContract.this, "连接超时");
        }
    };

    private void refreshAdapter() {
        // The adapter and its click listener are set up only once; later calls only hand dataList
        // over again through setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(this, dataList, R.layout.item_recycle_customer_contract) {

                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean bean, int position, boolean b) {
                    ((TextView) holder.findView(R.id.conCode)).setText("合同编号：" + bean.conCode);
                    ((TextView) holder.findView(R.id.conName)).setText("工程名称：" + bean.conName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("工程地址：" + bean.conAddress);
                    ((TextView) holder.findView(R.id.conWorking)).setText("工程工作日：" + bean.conWorking);
                    ((TextView) holder.findView(R.id.conStart)).setText("开工日期：" + bean.conStart);
                    ((TextView) holder.findView(R.id.conEnd)).setText("竣工日期：" + bean.conEnd);
                    ((TextView) holder.findView(R.id.conMoney)).setText("合同预算价款：" + bean.conMoney);

                }
            };
            // The layout manager and adapter are attached here, when the first data arrives, not
            // in initEvents.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);     //空数据时显示
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int pos) {

                    Intent intent = new Intent(CustomerDetailContract.this, CustomerDetailContractInfo.class);
                    // pos indexes dataList directly, which holds as long as the adapter's rows
                    // come from the same list in the same order.
                    intent.putExtra("lidNeed", dataList.get(pos).conLid);
                    startActivity(intent);
                }
            });
        } else {
            // Passes the same dataList instance that was just cleared or appended to, so the
            // adapter shows its current contents.
            adapter.setItems(dataList);
        }
    }

}
