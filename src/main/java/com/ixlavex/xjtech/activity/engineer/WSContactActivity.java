/*
 * Shows a paged list of project contact letters from the server and opens one letter's details
 * when a row is tapped. loadData sends a listAllProjectContactLetter request for the current page.
 * httpCallback turns the JSON rows into WSContactBean objects in the shared contacts list, and
 * bindAdapter shows that list in the RecyclerView. The page counter, contacts list and adapter are
 * shared by the callback and by the pull-to-refresh and load-more listeners, which change page and
 * call loadData after a 3000 ms delay. A tapped row passes its lid to WSContactDetailActivity
 * under the extra key lidNeed.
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
import com.ixlavex.xjtech.bean.WSContactBean;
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

public class WSContactActivity extends BaseActivity {
    /**
     * The view fields are package-private so that WSContactActivity_ViewBinding, in the same
     * package, can assign them during ButterKnife.bind.
     */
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
     * Stays null until bindAdapter builds it on the first successful response, which is why the
     * refresh runnables check it before notifying.
     */
    private BaseRecyclerAdapter<WSContactBean> adapter;
    private boolean hasMore = true;
    private List<WSContactBean> contacts = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. Refresh resets it to 1, load-more adds 1, and a
     * failed load-more takes 1 back off, so page 2 failing returns it to 1.
     */
    private int page = 1;
    private String needLid;
    /**
     * Handles responses for request code 1, the code loadData passes to RequestManager. Other
     * codes reach default and are ignored.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jObject = new JSONObject(response.get());
                        // Only status "1" counts as success, and any other status shows a toast
                        // and leaves the list unchanged. When data reads as "null" there are no
                        // rows, so nothing is parsed and the adapter is not touched.
                        if ("1".equals(jObject.getString("status"))) {
                            if (!jObject.getString("data").equals("null")) {
                                JSONArray array = jObject.getJSONArray("data");
                                if (page == 1) {
                                    contacts.clear();
                                }
                                // Each array element maps lid and y01 to y05 onto one bean. A
                                // missing key throws JSONException, which skips bindAdapter but
                                // leaves the rows already added in contacts.
                                for (int i = 0; i < array.length(); i++) {
                                    WSContactBean bean = new WSContactBean();
                                    bean.envelopsLid = array.getJSONObject(i).getString("lid");
                                    bean.envelopsCompanyLid = array.getJSONObject(i).getString("y01");
                                    bean.envelopsCompanyName = array.getJSONObject(i).getString("y02");
                                    bean.envelopsProjectLid = array.getJSONObject(i).getString("y03");
                                    bean.envelopsProjectName = array.getJSONObject(i).getString("y04");
                                    bean.envelopsWorkUnit = array.getJSONObject(i).getString("y05");
                                    // contacts was emptied above for the first page only, so a
                                    // later page adds its rows after the ones shown.
                                    contacts.add(bean);
                                }
                                // Runs once per successful page, so the adapter is built on the
                                // first response and only updated after that.
                                bindAdapter();
                            }
                        } else {
                            ToastUtils.show(WSContactActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its cause, shows the timeout toast. A failed page is asked
            // for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(WSContactActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the window's content; init from BaseActivity runs afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Toolbar处理
     */
    private void setupToolbar() {
        topTitle.setText("工程联系函");
        toolbar.setTitle("");
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the two calls
        // below must follow it. The up arrow they enable arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to super afterwards.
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
        // The first request goes out before the listeners are set and before any adapter exists;
        // the adapter is built when this response arrives.
        loadData();

        // hasMore is still true at this point, so load-more is enabled from the start.
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //用户下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        page = 1;
                        contacts.clear();
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        ToastUtils.show(WSContactActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // After 3000 ms, page goes up by one, for example from 1 to 2, and that page is
                // requested. The callback appends its rows, and onFailed steps page back if the
                // request fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        page++;
                        loadData();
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
     * 获取数据
     */
    private void loadData() {
        // pageSize is fixed at 10 and pageNum is the current page as a decimal string, so page 3
        // sends pageNum=3. The request code 1 is what httpCallback switches on.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENDPOINT);
        request.add("actionType", "listAllProjectContactLetter");
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------工程联系函url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter() {
        // The first call builds the adapter over contacts and sets the layout manager, empty view,
        // animator and click handling. Later calls only hand contacts to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<WSContactBean>(this, contacts, R.layout.item_recycle_ws_contact) {
                @Override
                public void convert(GenericViewHolder holder, WSContactBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.envelopsLid)).setText("逻辑代码：" + item.envelopsLid);
                    ((TextView) holder.findView(R.id.envelopsCompanyLid)).setText("建设单位lid：" + item.envelopsCompanyLid);
                    ((TextView) holder.findView(R.id.envelopsCompanyName)).setText("建设单位名称：" + item.envelopsCompanyName);
                    ((TextView) holder.findView(R.id.envelopsProjectLid)).setText("工程lid：" + item.envelopsProjectLid);
                    ((TextView) holder.findView(R.id.envelopsProjectName)).setText("工程名称：" + item.envelopsProjectName);
                    ((TextView) holder.findView(R.id.envelopsWorkUnit)).setText("施工单位：" + item.envelopsWorkUnit);

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // position indexes contacts directly, so it relies on the adapter showing the
                    // rows in list order. The lid goes out as lidNeed, which
                    // WSContactDetailActivity reads into needLid and sends as search_lid.
                    Intent intent = new Intent(WSContactActivity.this, WSContactDetailActivity.class);
                    intent.putExtra("lidNeed", contacts.get(position).envelopsLid);
                    startActivity(intent);

                }
            });
        } else {
            adapter.setItems(contacts);
        }
    }
}
