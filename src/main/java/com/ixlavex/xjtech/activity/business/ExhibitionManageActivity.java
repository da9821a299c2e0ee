/*
 * Shows a paged list of exhibitions and events from the server and opens a detail screen for a
 * tapped row. initEvents asks for page 1 and wires pull-to-refresh and load-more. Each of those
 * waits 3 seconds, sets pageNo and calls requestList. httpListener turns each reply into
 * CustomerContractBean rows in dataList and calls loadAdapter, which builds the adapter on first
 * use and afterwards hands it the list again. pageNo and dataList are shared by all these
 * callbacks, and the reply handler relies on pageNo still holding the page that was requested.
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
 * 展会活动管理
 */
public class ExhibitionManageActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Stays null until the first loadAdapter call that finds mRecyclerView bound, which happens on
     * the first reply carrying data.
     */
    private BaseRecyclerAdapter<CustomerContractBean> adapter;
    /**
     * Passed to setLoadMore in initEvents; both refresh handlers set it to true again.
     */
    private boolean loadMore = true;
    /**
     * A page-1 response with data replaces the rows held here; later pages are appended. The
     * adapter and the item click handler both index into this same list.
     */
    private List<CustomerContractBean> dataList = new ArrayList<CustomerContractBean>(); //存放网络请求来的全部数据
    private int pageNo = 1; //页码，刷新时重置为1，加载更多时+1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Views are bound before init() so any code init reaches finds the view fields filled.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("展会/活动管理");
        // The toolbar's own title is blanked so the heading comes from topTitle alone.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in initToolbar arrives as android.R.id.home and closes this screen;
        // other items go to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // Page 1 is asked for before the listeners are attached, since pageNo starts at 1.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Handler posts to the thread that creates it; the work runs 3000 ms later,
                // and the refresh indicator is closed at the end of it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // A refresh starts again from page 1.
                        pageNo = 1;
                        // The new rows reach the list through httpListener and loadAdapter.
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ExhibitionManageActivity.this, "已经没有更多数据了");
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
                        // Example: after page 2 has loaded, pageNo becomes 3 and requestList sends
                        // pageNum=3; if that request fails, onFailed steps it back to 2.
                        pageNo = pageNo + 1;
                        requestList();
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
     * Only replies for request code 1, the code requestList uses, are parsed. A status other than
     * "1" shows a toast, and a JSON error is only printed, leaving dataList and the list as they
     * were.
     */
    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        String data = jsonObject.getString("data");
                        // getString turns a JSON null into the text "null", so a reply with no
                        // data leaves dataList and the adapter untouched.
                        if (!data.equals("null")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // The endpoint returns one page, so dataList is cleared only for
                            // page 1 and later pages are appended.
                            if (pageNo == 1) {
                                dataList.clear();
                            }
                            // Each array object becomes one bean: lid goes to conCode, and y01 to
                            // y05 fill conName through conEnd in order. A missing key throws and
                            // stops the loop, and the rows already added are kept.
                            for (int i = 0; i < array.length(); i++) {
                                CustomerContractBean bean = new CustomerContractBean();
                                bean.conCode = array.getJSONObject(i).getString("lid");
                                bean.conName = array.getJSONObject(i).getString("y01");
                                bean.conAddress = array.getJSONObject(i).getString("y02");
                                bean.conWorking = array.getJSONObject(i).getString("y03");
                                bean.conStart = array.getJSONObject(i).getString("y04");
                                bean.conEnd = array.getJSONObject(i).getString("y05");
                                dataList.add(bean);
                            }
                            // This runs even when a later page is empty, and then only passes the
                            // unchanged list again.
                            loadAdapter();
                        }
                    } else {
                        ToastUtils.show(ExhibitionManageActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNo > 1) {
                pageNo -= 1;
            }
            // The toast is shown for a failure with any request code.
            ToastUtils.show(ExhibitionManageActivity.this, "连接超时");
        }
    };

    private void requestList() {
        // Each call reads pageNo at that moment, so callers set it first; the page size sent is
        // always 10.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl +
                ApiUrls.exhibitionListUrl);
        request.add("actionType", "exhibitionMsg");
        request.add("pageNum", pageNo + "");
        request.add("pageSize", "10");
        System.out.println("----------------展会活动管理列表url--" + request.getCacheKey());
        // Request code 1 is what httpListener checks before parsing.
        RequestManager.getInstance().add(this, 1, request, httpListener, false, true);
    }

    private void loadAdapter() {
        // The adapter and the view setup are created once; the mRecyclerView check skips that
        // setup while the views are unbound.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(this,
                    dataList, R.layout.item_recycle_customer_contract) {
                // Each label is paired with the field filled from one response key: y01 under
                // name, y02 under time, y03 under cost, y04 under deals, y05 under category.
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean bean, int position, boolean isScrolling) {

                    ((TextView) holder.findView(R.id.conCode)).setText("逻辑代码：" + bean.conCode);
                    ((TextView) holder.findView(R.id.conName)).setText("展会/活动名称：" + bean.conName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("展会/活动时间：" + bean.conAddress);
                    ((TextView) holder.findView(R.id.conWorking)).setText("展会/活动花费：" + bean.conWorking);
                    ((TextView) holder.findView(R.id.conStart)).setText("展会/活动成交情况：" + bean.conStart);
                    ((TextView) holder.findView(R.id.conEnd)).setText("展会/活动分类：" + bean.conEnd);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The click position indexes dataList directly, so it relies on the adapter showing
            // dataList in the same order; the row's conCode goes to ExhibitionDetail as the
            // "lidNeed" extra.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView n, View v, int p) {
                    Intent intent = new Intent(ExhibitionManageActivity.this, ExhibitionDetail.class);
                    intent.putExtra("lidNeed", dataList.get(p).conCode);
                    startActivity(intent);
                }
            });
        } else {
            // Later replies pass the same dataList instance, which httpListener has already
            // cleared or extended.
            adapter.setItems(dataList);
        }
    }
}
