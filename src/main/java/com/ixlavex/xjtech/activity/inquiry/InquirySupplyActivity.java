/*
 * Shows a paged list of suppliers fetched from the server for the key word passed in the intent,
 * and lets the user pick one. initData reads the intent extras, and initEvents sends the first
 * request and ties pull-to-refresh and load-more to pageNum. Each request goes through
 * RequestManager with what 1, and requestCallback parses the reply into suppliers. showSuppliers
 * then binds suppliers to the list, creating the adapter on first use. Picking a row stores its
 * lid under "supplyCode", copies its fields onto InquiryDetailActivity.instance and closes the
 * screen.
 */
package com.ixlavex.xjtech.activity.inquiry;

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
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquirySupplyActivity extends BaseActivity {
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
     * Created by the first showSuppliers call and kept after that; later replies only swap its
     * items.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Rows shown so far: a page-1 reply replaces the list and later pages append to it.
     */
    private List<InquiryBean> suppliers;
    /**
     * Passed to setLoadMore once in initEvents; the refresh and load-more handlers set it to true
     * again before each request.
     */
    private boolean loadMore = true;
    /**
     * One-based page that the next request asks for. Refresh resets it to 1, load-more increments
     * it, and a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * keyWord and orderListLid come from the launching intent; supplyCode is the lid chosen last,
     * read again from preferences before each request.
     */
    private String keyWord, supplyCode, orderListLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_supply);
        // Views must be bound before init(), because initToolbar writes to topTitle and toolbar.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("供应商列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow shown here reports its click as android.R.id.home, which
        // onOptionsItemSelected answers by finishing the activity.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Sent as y01 in every supplier request.
        keyWord = getIntent().getStringExtra("keyWord");
        orderListLid = getIntent().getStringExtra("orderListLid");
    }

    @Override
    public void initEvents() {
        // The first request goes out before the list has an adapter; showSuppliers creates the
        // adapter when the reply arrives.
        requestSuppliers();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Waits 3000 ms, then resets to page 1 and queues the request. The toast and
                // finishRefresh() run as soon as the request is queued, before any response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        requestSuppliers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(InquirySupplyActivity.this, "已刷新");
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
                        // requestSuppliers reads pageNum while it builds the request, so the
                        // increment has to come first; requestCallback appends the reply's rows to
                        // suppliers.
                        pageNum++;
                        requestSuppliers();
                        // Redraws only the rows already held; the new page is added later by
                        // requestCallback.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void requestSuppliers() {
        // Read again on every request, so the selection marker drawn in convert follows the stored
        // choice.
        supplyCode = SpUtils.getString2(this, "supplyCode");
        Request<String> startRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        startRequest.add("actionType", "supplier");
        startRequest.add("y01", keyWord);
        // Fixed page size of 10; pageNum is turned into text by string concatenation.
        startRequest.add("pageSize", "10");
        startRequest.add("pageNum", pageNum + "");
        System.out.println("----------------搜的供应商列表url--" + startRequest.getCacheKey());
        // The what value 1 comes back in requestCallback, which handles only case 1.
        RequestManager.getInstance().add(this, 1, startRequest, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Page 1 collects into a new list that replaces suppliers only once the
                        // reply is parsed, so a failed or malformed reply keeps the shown list.
                        List<InquiryBean> rows = suppliers;
                        if (pageNum == 1 || rows == null)
                            rows = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            String data = jsonObject.getString("data");
                            // org.json returns the text "null" for a JSON null: no rows are added,
                            // so a page-1 reply without data shows an empty list.
                            if (!data.equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    InquiryBean bean = new InquiryBean();
                                    // Each row needs y02, y10, y01, y12 and lid. A missing key
                                    // throws JSONException mid-loop: earlier rows of a later
                                    // page stay in suppliers, but showSuppliers is not reached.
                                    bean.marSupplyName = jsonArray.getJSONObject(j).getString("y02");
                                    bean.marSupplyCall = jsonArray.getJSONObject(j).getString("y10");
                                    bean.marSupplyPeople = jsonArray.getJSONObject(j).getString("y01");
                                    bean.marSupplyPlace = jsonArray.getJSONObject(j).getString("y12");
                                    bean.marSupplyLid = jsonArray.getJSONObject(j).getString("lid");
                                    rows.add(bean);
                                }
                            }
                            // Assigned before showSuppliers runs, so the adapter and the click
                            // handler index the same list.
                            suppliers = rows;
                            showSuppliers();
                        } else {
                            // A status other than "1" leaves suppliers and pageNum as they were.
                            ToastUtils.show(InquirySupplyActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // An unparsable body or a missing key is only logged, and no toast is
                        // shown.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast, whatever the cause. A failed list page is asked
            // for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(InquirySupplyActivity.this, "连接超时");
        }
    };

    /**
     * The first call creates and wires the adapter; every later call hands the current suppliers
     * to setItems.
     */
    private void showSuppliers() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(this, suppliers, R.layout.item_recycle_inquiry_supply) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean supplier, int position, boolean isScrolling) {
                    TextView view;
                    // Views are filled by layout id: inquirySName shows the name (y02),
                    // inquirySCall the contact person (y01), inquirySPeople marSupplyCall (y10)
                    // and inquirySPlace the address (y12).
                    view = (TextView) holder.findView(R.id.inquirySName);
                    view.setText("供应商名称：" + supplier.marSupplyName);
                    view = (TextView) holder.findView(R.id.inquirySCall);
                    view.setText("联系人：" + supplier.marSupplyPeople);
                    view = (TextView) holder.findView(R.id.inquirySPeople);
                    view.setText("　" + supplier.marSupplyCall);
                    view = (TextView) holder.findView(R.id.inquirySPlace);
                    view.setText("供应商地址：" + supplier.marSupplyPlace);
                    view = (TextView) holder.findView(R.id.inventChoice);
                    // The inventChoice marker shows only on the row whose lid equals the
                    // supplyCode read at the last request. Every other row hides it, because
                    // recycled holders may still show it from an earlier row.
                    if (supplier.marSupplyLid.equals(supplyCode))
                        view.setVisibility(View.VISIBLE);
                    else
                        view.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // position is used as an index into suppliers, the list last handed to the
                    // adapter.
                    String selectedLid = suppliers.get(position).marSupplyLid;
                    // Saving the lid lets the next opening of this screen mark the same supplier.
                    SpUtils.putString2(InquirySupplyActivity.this, "supplyCode", selectedLid);
                    ToastUtils.show(InquirySupplyActivity.this, "已选择" + suppliers.get(position).marSupplyName);

                    String supplierLid = suppliers.get(position).marSupplyLid;
                    String supplierN = suppliers.get(position).marSupplyName;
                    String supplierNP = suppliers.get(position).marSupplyPeople;
                    String supplierNC = suppliers.get(position).marSupplyCall;
                    String supplierNA = suppliers.get(position).marSupplyPlace;
                    // The choice is written straight into the static
                    // InquiryDetailActivity.instance and its views, so that activity must still
                    // exist when a row is clicked.
                    InquiryDetailActivity.instance.supplierLid = supplierLid;

                    InquiryDetailActivity.instance.querySupplyName.setText(supplierN);
                    InquiryDetailActivity.instance.querySupplyPeo.setText(supplierNP);
                    InquiryDetailActivity.instance.querySupplyCall.setText(supplierNC);
                    InquiryDetailActivity.instance.querySupplyPlace.setText(supplierNA);
                    // Closing returns to the screen whose fields were just filled.
                    finish();
                }
            });
        } else {
            adapter.setItems(suppliers);
        }
    }
}
