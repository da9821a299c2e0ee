/*
 * Shows a paged list of records fetched from the server with actionType companyQualification, with
 * pull-to-refresh and load-more. initEvents loads the first page. A pull or load-more waits 3000
 * ms, resets or advances the shared page counter and calls requestList. callback parses each reply
 * into CustomerContractBean rows in contracts and calls bindAdapter, which creates the adapter on
 * the first reply that carries data and otherwise hands contracts to setItems. onFailed moves page
 * back after a failed load-more, so page, contracts and adapter form state shared by these paths.
 */
package com.ixlavex.xjtech.activity.business;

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

public class QualifyRelyActivity extends BaseActivity {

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
     * Null until a reply with a non-null data array reaches bindAdapter; the delayed refresh code
     * checks for null because a pull can happen before that.
     */
    private BaseRecyclerAdapter<CustomerContractBean> adapter;
    private boolean loadMore = true;

    /**
     * Rows backing the adapter: cleared when a reply arrives while page is 1, appended to
     * otherwise, so it holds all pages loaded since the last refresh.
     */
    private List<CustomerContractBean> contracts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ID bound above must exist in this layout, since ButterKnife.bind throws on a
        // missing required view, and it must be set before bind runs.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("公司挂靠");
        // Blanks the toolbar's built-in title so only topTitle shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow, whose taps come to onOptionsItemSelected as android.R.id.home and
        // close the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        // super still runs for every item, home included, and supplies the return value.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {

        // page starts at 1, so this first request loads page 1.
        requestList();

        // Enables the load-more gesture that triggers onRefreshLoadMore.
        mRefreshLayout.setLoadMore(loadMore);

        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The new Handler posts to the Looper of the thread running this listener, so the
                // Runnable runs there 3000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore=true;
                        // Must be reset before requestList so the reply is handled as page 1 and
                        // replaces contracts instead of appending.
                        page = 1;
                        QualifyRelyActivity.this.requestList();
                        if (adapter != null) {
                            // Only redraws contracts as it is at this moment; new rows arrive
                            // later through onSucceed and bindAdapter.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(QualifyRelyActivity.this, "已经没有更多数据了");
                        // Ends the refresh animation right after the request is queued, whatever
                        // its outcome.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore=true;
                        // Incremented first so pageNum names the next page; e.g. from page 2 a
                        // load-more sends pageNum 3, and a failure returns page to 2.
                        page++;
                        QualifyRelyActivity.this.requestList();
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
     * Builds and queues a request for the current page with what code 1, which is the only code
     * callback handles.
     */
    private void requestList(){
        Request restRequest = NoHttp.createStringRequest(ApiUrls.serverUrl+ApiUrls.servicePath);//构建Request对象。
        restRequest.add("actionType", "companyQualification");
        restRequest.add("pageNum", page + "");
        // Ten rows per page; pages are numbered from 1.
        restRequest.add("pageSize", "10");

        System.out.println("----------------公司挂靠列表url--"+restRequest.getCacheKey());
        RequestManager.getInstance().add(this, 1, restRequest, callback, false, true);
    }

    /**
     * 1-based page counter read by requestList, both listeners and callback. onSucceed checks its
     * value when the reply comes in, not the value that was sent.
     */
    private int page = 1;

    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                JSONObject jsonObject = null;
                try {
                    // A missing status or data key, or data that is not an array, throws
                    // JSONException and is only printed; the user sees no toast.
                    jsonObject = new JSONObject(response.get());
                    String code = jsonObject.getString("status");
                    if ("1".equals(code)) {//status 为 "1" 表示请求成功
                        // A JSON null under data reads back as the text "null" through getString,
                        // so such a reply changes nothing.
                        if(!jsonObject.getString("data").equals("null")) {//不等于空 开始解析单据列表数据
                            JSONArray jsonArr = jsonObject.getJSONArray("data");
                            // A page-1 response replaces the rows in contracts; later pages are
                            // appended. If one row lacks a key, the loop stops: earlier rows from
                            // this response stay in the list, but bindAdapter is not called.
                            if (page == 1) {
                                contracts.clear();
                            }
                            for(int i=0;i<jsonArr.length();i++){
                                CustomerContractBean bean = new CustomerContractBean();
                                // Keys lid and y01 to y06 fill the bean fields in order; the label
                                // prefixes in convert give each value its on-screen meaning.
                                bean.conCode = jsonArr.getJSONObject(i).getString("lid");
                                bean.conName = jsonArr.getJSONObject(i).getString("y01");
                                bean.conAddress = jsonArr.getJSONObject(i).getString("y02");
                                bean.conWorking = jsonArr.getJSONObject(i).getString("y03");
                                bean.conStart = jsonArr.getJSONObject(i).getString("y04");
                                bean.conEnd = jsonArr.getJSONObject(i).getString("y05");
                                bean.conMoney = jsonArr.getJSONObject(i).getString("y06");
                                contracts.add(bean);
                            }

                            // Also called when the array is empty, which on page 1 leaves
                            // contracts empty and bound to the adapter.
                            bindAdapter();
                        }
                    } else {
                        ToastUtils.show(QualifyRelyActivity.this, "请求失败");
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every transport failure shows the same timeout message, whatever the cause. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(QualifyRelyActivity.this, "连接超时");
        }
    };

    /**
     * Creates and attaches the adapter, layout manager, empty view and animator once; every later
     * call only passes contracts to setItems.
     */
    private void bindAdapter() {

        if (adapter == null && mRecyclerView != null) {
            // Wraps the contracts list object itself, the same one passed to setItems on later
            // calls.
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(QualifyRelyActivity.this, contracts, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean item, int position, boolean isScrolling) {

                    ((TextView) holder.findView(R.id.conCode)).setText("逻辑代码：" + item.conCode);
                    ((TextView) holder.findView(R.id.conName)).setText("其他公司名称：" + item.conName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("资质级别ID：" + item.conAddress);
                    ((TextView) holder.findView(R.id.conWorking)).setText("资质级别名称：" + item.conWorking);
                    ((TextView) holder.findView(R.id.conStart)).setText("挂靠说明：" + item.conStart);
                    ((TextView) holder.findView(R.id.conEnd)).setText("挂靠费用：" + item.conEnd);
                    ((TextView) holder.findView(R.id.conMoney)).setText("挂靠方向：" + item.conMoney);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(QualifyRelyActivity.this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                }
            });
        } else {
            adapter.setItems(contracts);
        }
    }
}
