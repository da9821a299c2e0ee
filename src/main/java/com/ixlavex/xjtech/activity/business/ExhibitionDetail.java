/*
 * Shows a paged, pull-to-refresh list of the customers of one exhibition or activity and opens
 * ExhibitionDetailInfo for a tapped row. requestList sends the current page and the exhibition id
 * from the "lidNeed" extra as request 1. requestCallback parses the JSON reply into the shared
 * customers list, and setupList builds the adapter on the first data and afterwards hands it the
 * list again. The page field is shared state across these steps: a refresh sets it to 1, a
 * load-more raises it by one, and a failed page request lowers it again.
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

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

/**
 * One screen whose rows come only from the server reply; nothing is entered or saved locally.
 */
public class ExhibitionDetail extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Read once in initEvents to switch on load-more in the refresh layout; the refresh and
     * load-more callbacks set it to true again.
     */
    private boolean loadMore = true;
    private String exhibitionLid;
    private BaseRecyclerAdapter<CustomerBean> adapter;
    /**
     * The one list instance that the adapter shows and that the click listener indexes by
     * position; replies clear or append to it in place and never replace it.
     */
    private List<CustomerBean> customers = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum, with a fixed page size of 10.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up by id in it; until bind runs, those fields are null.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        // The title goes into the topTitle view, and the toolbar's own title is blanked so that it
        // is not drawn twice.
        topTitle.setText("展会/活动客户信息列表");
        toolbar.setTitle("");
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed to avoid a null action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow shown here reports its click as android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen on the up arrow, then still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // Null if the starting intent carries no "lidNeed" extra; it is sent as search_y31 with
        // every page request.
        exhibitionLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested at once; its reply arrives later through requestCallback,
        // which builds the list.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both pull actions wait 3000 ms on a Handler for the current thread's looper
                // before sending the request and closing the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Setting page to 1 makes the callback clear customers before adding rows,
                        // so the reply replaces the list instead of extending it.
                        page = 1;
                        requestList();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        ToastUtils.show(ExhibitionDetail.this, "已经没有更多数据了");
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
                        // For example page 2 becomes 3 and pageNum=3 is sent; if that request
                        // fails, onFailed sets page back to 2 so the next load-more asks for page
                        // 3 again.
                        page++;
                        requestList();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }

        });
    }

    /**
     * Handles replies by their request id; only id 1, the one requestList uses, is parsed.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, final Response<String> response) {
            switch (what) {
                case 1: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only a status of "1" is used; any other status shows a toast and leaves
                        // the list unchanged.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A data value whose text is "null" is skipped quietly: no rows change
                            // and no toast is shown.
                            if (!jsonObject.getString("data").equals("null")) {
                                // Throws JSONException if data is present but not an array; the
                                // catch below only prints it.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // customers is cleared first for page 1, so that response replaces
                                // the earlier rows; later pages are appended. A row missing any of
                                // the listed keys stops the loop there: rows already added stay in
                                // customers, but setupList is skipped.
                                if (page == 1) {
                                    customers.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CustomerBean customerBean = new CustomerBean();
                                    customerBean.customerId = jsonArray.getJSONObject(i).getString("lid");
                                    customerBean.companyName = jsonArray.getJSONObject(i).getString("y01");
                                    customerBean.customerName = jsonArray.getJSONObject(i).getString("y08");
                                    customerBean.customerTel = jsonArray.getJSONObject(i).getString("y10");
                                    customerBean.customerWei = jsonArray.getJSONObject(i).getString("y11");
                                    customerBean.customerEmail = jsonArray.getJSONObject(i).getString("y12");
                                    customerBean.companyAddress = jsonArray.getJSONObject(i).getString("y13");
                                    customerBean.customerType= jsonArray.getJSONObject(i).getString("y22");
                                    customerBean.customerDegree= jsonArray.getJSONObject(i).getString("y23");
                                    customers.add(customerBean);
                                }
                                // Runs only after the whole page parsed, so the adapter is created
                                // or refreshed once per reply.
                                setupList();
                            }
                        } else {
                            ToastUtils.show(ExhibitionDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            // Shown for any failed request, whatever its id.
            ToastUtils.show(ExhibitionDetail.this, "连接超时");
        }
    };

    private void requestList() {
        // Every page goes to the same action endpoint; the list is chosen by the actionType,
        // search_y31 and paging parameters.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "listAllExhibitionClient");
        request.add("search_y31", exhibitionLid);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        // Prints the request's cache key to standard output for tracing.
        System.out.println("----------------展会活动客户信息url--" + request.getCacheKey());
        // The id 1 passed here is what routes the reply into case 1 of requestCallback.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * The adapter is built once, on the first successful reply, and the RecyclerView is only set
     * up then; later replies take the else branch.
     */
    private void setupList() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerBean>(this, customers, R.layout.item_recycle_exhibition) {
                @Override
                public void convert(GenericViewHolder holder, CustomerBean bean, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.customerId)).setText("逻辑代码：" + bean.customerId);
                    ((TextView) holder.findView(R.id.companyName)).setText("公司名称：" + bean.companyName);
                    ((TextView) holder.findView(R.id.customerName)).setText("姓名：" + bean.customerName);
                    ((TextView) holder.findView(R.id.customerTel)).setText("手机：" + bean.customerTel);
                    ((TextView) holder.findView(R.id.customerWei)).setText("微信：" + bean.customerWei);
                    ((TextView) holder.findView(R.id.customerEmail)).setText("邮箱：" + bean.customerEmail);
                    ((TextView) holder.findView(R.id.companyAddress)).setText("地址：" + bean.companyAddress);
                    ((TextView) holder.findView(R.id.customerType)).setText("客户类型：" + bean.customerType);
                    ((TextView) holder.findView(R.id.customerDegree)).setText("意向程度：" + bean.customerDegree);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(ExhibitionDetail.this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is handed to the list as its empty-state view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(ExhibitionDetail.this, ExhibitionDetailInfo.class);
                    // Position indexes customers, the same list the adapter shows, and the row's
                    // customerId goes out as "lidNeed", which ExhibitionDetailInfo sends as
                    // search_lid.
                    intent.putExtra("lidNeed", customers.get(position).customerId);
                    startActivity(intent);
                }
            });
        } else {
            // Gives the adapter the same customers instance again after it has been cleared or
            // extended.
            adapter.setItems(customers);
        }
    }
}
