/*
 * Shows a paged list of material order rows for one order lid taken from the intent, and lets a
 * tap on a row send a confirm request for that row. requestOrders sends request code 1 for the
 * current pageNumber. httpListener routes the reply by request code: code 1 parses the JSON "data"
 * array into MaterialBillBean rows in bills, and code 2 toasts the reply's "data" string. After a
 * successful list reply, showOrders creates the adapter the first time and afterwards hands it the
 * list. Pull-to-refresh goes back to page 1 and pull-up asks for the next page, each after a 3000
 * ms delay. bills, pageNumber and adapter are shared by these paths, and pageNumber is read when
 * the reply arrives, not when the request is sent.
 */
package com.ixlavex.xjtech.activity.purchase;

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
import com.ixlavex.xjtech.bean.MaterialBillBean;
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

/**
 * 主要功能： 直接下单或者计划下单,查看订单的具体界面
 */

public class MaterialLookOrderActivity extends BaseActivity {

    /**
     * The bound fields are assigned by MaterialLookOrderActivity_ViewBinding during
     * ButterKnife.bind, so each id must exist in the layout set in onCreate.
     */
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;//列表

    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Rows parsed so far, across pages. A reply for page 1 replaces the list with a new one;
     * replies for later pages append to it. Row clicks index into this list.
     */
    private List<MaterialBillBean> bills;
    /**
     * Stays null until the first successful list reply reaches showOrders.
     */
    private BaseRecyclerAdapter<MaterialBillBean> adapter;

    /**
     * Sent as search_y01 with every list request.
     */
    private String orderLid;

    /**
     * Read only once, when initEvents passes it to setLoadMore; the later assignments do not call
     * setLoadMore again.
     */
    private boolean loadMore = true;//上拉刷新
    /**
     * Sent as pageNum with a fixed pageSize of 10, starting at 1. onFailed steps it back by one
     * after a failed list request for a later page.
     */
    private int pageNumber = 1;// 当前页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id bound by the fields above.
        setContentView(R.layout.activity_customer_file);
        // Must run before any code that uses a bound field; initToolbar, for example, writes to
        // topTitle.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 顶部标题栏
     */
    private void initToolbar() {
        topTitle.setText("查看下单");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home-as-up shows the back arrow. Its click arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes this screen; the item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void initData() {
        initToolbar();
        // requestOrders sends orderLid, so it has to be read before the first request in
        // initEvents.
        orderLid = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // Asks for page 1 right away. Rows appear only once the reply is parsed and showOrders
        // builds the adapter.
        requestOrders();

        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));


        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // The Handler is created on the UI thread, so the runnable runs there after 3000
                // ms. finishRefresh is called as soon as the request has been queued, not when its
                // reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadMore = true;
                        // Goes back to page 1; requestOrders reads pageNumber, so this must come
                        // first.
                        pageNumber = 1;
                        requestOrders();
                        // The adapter is still null if no list reply has succeeded yet.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Same delay as refresh. finishRefreshLoadMore likewise runs right after the
                // request is queued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // After 3000 ms the next page is requested and appended to bills.
                        pageNumber++;
                        requestOrders();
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
     * 网络请求结果处理
     */
    HttpCallback<String> httpListener = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            // Code 1 comes from requestOrders, and code 2 from the confirm request sent on a row
            // click.
            switch (what) {//可以根据what的不同以不同处理结果
                case 1:
                    /**
                     * 查看下单相关信息
                     */
                    try {

                        // Example: pages 1 and 2 have put 20 rows in bills, and a refresh sets
                        // pageNumber back to 1. The reply then starts a new list, so the old 20
                        // rows go away instead of staying in front of the new ones.
                        if (pageNumber == 1 || bills == null) {
                            bills = new ArrayList<>();
                        }
                        // Bad JSON or a missing key throws JSONException. It is only printed, so
                        // any rows already added stay in bills and showOrders is not called.
                        jsonObject = new JSONObject(response.get());
                        // Only a status of "1" counts as success; any other value just shows a
                        // toast.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A "data" value of "null" means no rows. showOrders still hands the
                            // list as it stands to the adapter.
                            if (!jsonObject.getString("data").equals("null")) {
                                // Each element's fields are copied by fixed keys. getString throws
                                // on the first missing key, which stops the rest of the page.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MaterialBillBean bean = new MaterialBillBean();
                                    bean.materAddPersonCode = jsonArray.getJSONObject(i).getString("g02");
                                    bean.materAddPersonName = jsonArray.getJSONObject(i).getString("g03");
                                    bean.materAddTime = jsonArray.getJSONObject(i).getString("g04");

                                    bean.materLid = jsonArray.getJSONObject(i).getString("lid");
                                    bean.materProjectLid = jsonArray.getJSONObject(i).getString("y01");
                                    bean.materCodeLid = jsonArray.getJSONObject(i).getString("y02");
                                    bean.materName = jsonArray.getJSONObject(i).getString("y03");
                                    bean.materModel = jsonArray.getJSONObject(i).getString("y04");// 材料规格
                                    bean.materUnit = jsonArray.getJSONObject(i).getString("y05");// 单位
                                    bean.materType = jsonArray.getJSONObject(i).getString("y06");// 类别
                                    bean.materNumber = jsonArray.getJSONObject(i).getString("y07");//采购数量
                                    bean.materInputTime = jsonArray.getJSONObject(i).getString("y08");//计划进场日期
                                    bean.materTips = jsonArray.getJSONObject(i).getString("y09");//备注
                                    bean.materSupplierCode = jsonArray.getJSONObject(i).getString("y10");  //材料供应商代码
                                    bean.materSupplierName = jsonArray.getJSONObject(i).getString("y11"); //供应商名称
                                    bean.materProjectCode = jsonArray.getJSONObject(i).getString("y12");//供应商地址
                                    bean.materOrderState = jsonArray.getJSONObject(i).getString("y13");//下单状态
                                    bean.materAuditState = jsonArray.getJSONObject(i).getString("y21");//审批状态
                                    bean.materAuditPersonId = jsonArray.getJSONObject(i).getString("y22");
                                    bean.materAuditPersonName = jsonArray.getJSONObject(i).getString("y23");
                                    bean.materAuditTime = jsonArray.getJSONObject(i).getString("y24");
                                    bills.add(bean);
                                }

                            }
                            // Runs even when no rows were added, so the adapter and the empty view
                            // get set up on an empty first page.
                            showOrders();
                        } else {
                            ToastUtils.show(MaterialLookOrderActivity.this, "请求失败");

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        // The confirm reply's "data" text is shown as it is, without checking its
                        // status.
                        jsonObject = new JSONObject(response.get());
                        ToastUtils.show(MaterialLookOrderActivity.this, jsonObject.getString("data"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

            // Used for both request codes, so a failed confirm and a failed page load show the
            // same toast. A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNumber > 1) {
                pageNumber -= 1;
            }
            ToastUtils.show(MaterialLookOrderActivity.this, "连接超时");
        }
    };

    /**
     * 请求订单的关键代码
     * 查看下单相关信息
     */

    private void requestOrders() {

        // Uses the same endpoint as the confirm request; the actionType parameter tells them
        // apart.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "planAndDirectOrder");
        request.add("search_y01", orderLid);
        request.add("search_y13", "1");
        request.add("pageSize", "10");
        // pageNumber is turned into a string here, at send time.
        request.add("pageNum", "" + pageNumber);
        System.out.println("----------------查看直接和计划下单url--" + request.getCacheKey());

        // Request code 1 sends the reply to the list branch of httpListener.
        RequestManager.getInstance().add(this, 1, request, httpListener, false, true);
    }

    private void showOrders() {
        // The adapter and its click listener are created only once. The null check on
        // mRecyclerView covers views that were cleared by unbind.
        if (adapter == null && mRecyclerView != null) {

            // The adapter receives the bills list object itself. Rows appended for later pages go
            // into that same list, while a refresh creates a new list that reaches the adapter
            // through setItems.
            adapter = new BaseRecyclerAdapter<MaterialBillBean>(this, bills, R.layout.item_recycle_material_checkorder) {
                @Override
                public void convert(GenericViewHolder holder, MaterialBillBean bean, final int pos, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.materAddPersonCode)).setText("添加人代码：" + bean.materAddPersonCode);
                    ((TextView) holder.findView(R.id.materAddPersonName)).setText("添加人姓名：" + bean.materAddPersonName);
                    ((TextView) holder.findView(R.id.materAddTime)).setText("添加时间：" + bean.materAddTime);
                    ((TextView) holder.findView(R.id.materLid)).setText("逻辑代码：" + bean.materLid);
                    ((TextView) holder.findView(R.id.materProjectLid)).setText("项目lid：" + bean.materProjectLid);
                    ((TextView) holder.findView(R.id.materCodeLid)).setText("材料代码：" + bean.materCodeLid);
                    ((TextView) holder.findView(R.id.materName)).setText("材料名称：" + bean.materName);
                    ((TextView) holder.findView(R.id.materModel)).setText("材料规格：" + bean.materModel);
                    ((TextView) holder.findView(R.id.materUnit)).setText("单位：" + bean.materUnit);
                    ((TextView) holder.findView(R.id.materType)).setText("类别：" + bean.materType);

                    ((TextView) holder.findView(R.id.materNumber)).setText("采购数量：" + bean.materNumber);
                    ((TextView) holder.findView(R.id.materInputTime)).setText("计划进场日期：" + bean.materInputTime);
                    ((TextView) holder.findView(R.id.materTips)).setText("备注：" + bean.materTips);
                    ((TextView) holder.findView(R.id.materSupplierCode)).setText("供应商代码：" + bean.materSupplierCode);

                    ((TextView) holder.findView(R.id.materSupplierName)).setText("供应商名称：" + bean.materSupplierName);
                    ((TextView) holder.findView(R.id.materProjectCode)).setText("供应商地址：" + bean.materProjectCode);
                    ((TextView) holder.findView(R.id.materOrderState)).setText("下单状态：" + bean.materOrderState);
                    ((TextView) holder.findView(R.id.materAuditState)).setText("审批状态：" + bean.materAuditState);

                    ((TextView) holder.findView(R.id.materAuditPersonId)).setText("审批人id：" + bean.materAuditPersonId);
                    ((TextView) holder.findView(R.id.materAuditPersonName)).setText("审批人姓名：" + bean.materAuditPersonName);
                 ((TextView) holder.findView(R.id.materAuditTime)).setText("审批时间：" + bean.materAuditTime);

                }
            };
            // The layout manager, adapter, empty view and animator are set only on this first
            // pass.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            //添加监听
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int pos) {

                    /**
                     * 发送确认下单请求
                     */
                    Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
                    request.add("actionType", "confirmAnOrder");
                    request.add("search_lid", bills.get(pos).materLid);
                    // pos indexes bills, so it relies on the adapter having been given this same
                    // list. The tapped row's order is confirmed; its project lid goes along.
                    request.add("search_d01", bills.get(pos).materProjectLid);
                    // The stored "name" value goes along with the confirm request.
                    request.add("search_name", SpUtils.getString2(MaterialLookOrderActivity.this, "name"));
                    System.out.println("----------------确认url--" + request.getCacheKey());
                    // Request code 2 sends the reply to the confirm branch, which shows a toast.
                    RequestManager.getInstance().add(MaterialLookOrderActivity.this, 2, request, httpListener, false, true);

                }
            });

        } else {
            // This passes the current list, which after a refresh is a different object from the
            // one the adapter was built with.
            adapter.setItems(bills);
        }
    }


}
