/*
 * Shows a paged list of cost-input records filtered by the lidNeed intent extra. loadContracts
 * sends a request for the current page. The callback parses the JSON rows into contracts and calls
 * refreshList, which builds the adapter on first use and afterwards hands it the list again.
 * Pull-down refresh and load-more each wait three seconds, adjust page and call loadContracts, and
 * onFailed steps page back after a failed later page. page, contracts and adapter are shared
 * between the refresh listeners and the callback.
 */
package com.ixlavex.xjtech.activity.business;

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

public class ChannelDetailInput extends BaseActivity {
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Only ever set to true, so load-more stays enabled once initEvents passes it to the refresh
     * layout.
     */
    private boolean hasMore = true;
    /**
     * Rows from a successful page-1 response replace the rows held here; later pages are appended.
     */
    private List<CustomerContractBean> contracts = new ArrayList<>();
    /**
     * Reset to 1 by pull-down refresh and incremented by load-more just before the request is sent again.
     */
    private int page = 1;
    private BaseRecyclerAdapter<CustomerContractBean> adapter;
    /**
     * Read from the intent in initData and sent as the search_y01 filter on every page request; if
     * the extra is missing, getStringExtra leaves it null.
     */
    private String needLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("成本投入");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//使左上角的图标可以被点击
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
        needLid = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // The first page request goes out before the refresh listeners are set, and its rows
        // appear when the response reaches onSucceed.
        loadContracts();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The three-second delay comes before the request is even sent, so the refresh
                // indicator shows for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Going back to page 1 makes the next successful response clear contracts
                        // before adding rows. For example, after two pages (up to 20 rows) the
                        // list drops to at most 10 rows.
                        page = 1;
                        loadContracts();
                        // adapter stays null until a page has been parsed, hence the check. This
                        // call redraws the rows already held; rows from the new request reach the
                        // list through refreshList in onSucceed.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ChannelDetailInput.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // The page is incremented before the request is sent. For example, with
                        // page 2 loaded, load-more sets page to 3; a failure drops it back to 2,
                        // and the next load-more asks for 3 again.
                        page++;
                        loadContracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void loadContracts() {
        // Each call builds a new request from the current page and needLid, so callers must set
        // page first.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CHANNEL_PATH);
        request.add("actionType", "costInput");
        request.add("search_y01", needLid);
        // Page size is fixed at 10, and pageNum counts from 1, the starting value of page.
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------成本列表url--" + request.getCacheKey());
        // Request ID 1 is what the callback checks with what == 1 to recognise this list request.
        RequestManager.getInstance().add(this, 1, request, requestListener, false, true);
    }

    private void refreshList() {
        // The first call made while the list view is bound builds the adapter around the contracts
        // list itself and configures the view. Later calls pass that same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(ChannelDetailInput.this, contracts, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean item, int position, boolean isScrolling) {
                    TextView conCode = holder.findView(R.id.conCode);
                    conCode.setText("逻辑代码：" + item.conCode);
                    TextView conName = holder.findView(R.id.conName);
                    conName.setText("添加人姓名：" + item.conName);
                    TextView conAddress = holder.findView(R.id.conAddress);
                    conAddress.setText("添加时间：" + item.conAddress);
                    TextView conWorking = holder.findView(R.id.conWorking);
                    conWorking.setText("成本名目：" + item.conWorking);
                    TextView conStart = holder.findView(R.id.conStart);
                    conStart.setText("成本金额：" + item.conStart);
                    TextView conEnd = holder.findView(R.id.conEnd);
                    conEnd.setText("发生时间：" + item.conEnd);
                    TextView conMoney = holder.findView(R.id.conMoney);
                    conMoney.setText("备注：" + item.conMoney);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // setEmptyView is called only on this first-build path, so the empty view is
            // registered together with the first adapter.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(contracts);
        }
    }

    //获取数据的请求
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.get());
                    // status is compared as the text 1. Any other value shows a failure toast and
                    // leaves the list as it was.
                    if ("1".equals(obj.getString("status"))) {
                        // A JSON null in data comes back from getString as the text null. In that
                        // case nothing is cleared or redrawn.
                        if (!obj.getString("data").equals("null")) {
                            JSONArray array = obj.getJSONArray("data");
                            // Clearing happens only after a page-1 response has proved valid, so a
                            // failed refresh keeps the old rows.
                            if (page == 1) {
                                contracts.clear();
                            }
                            // Each getString throws JSONException if its key is missing. The catch
                            // below then abandons this page: rows added so far stay in contracts
                            // but are not redrawn.
                            for (int i = 0; i < array.length(); i++) {
                                CustomerContractBean con = new CustomerContractBean();
                                con.conCode = array.getJSONObject(i).getString("lid");
                                con.conName = array.getJSONObject(i).getString("g03");
                                con.conAddress = array.getJSONObject(i).getString("g04");
                                con.conWorking = array.getJSONObject(i).getString("y03");
                                con.conStart = array.getJSONObject(i).getString("y04");
                                con.conEnd = array.getJSONObject(i).getString("y05");
                                con.conMoney = array.getJSONObject(i).getString("y06");
                                contracts.add(con);
                            }
                            refreshList();
                        }
                    } else {
                        ToastUtils.show(ChannelDetailInput.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request failure shows the same timeout message, whatever the cause. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(ChannelDetailInput.this, "连接超时");
        }
    };
}
