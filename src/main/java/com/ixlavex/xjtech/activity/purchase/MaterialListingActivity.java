/*
 * Shows a paged list of materials for one project and opens an order screen for the row the user
 * taps. The project code comes from the "lidNeed" extra. loadData sends request id 1 for the
 * current pageNum. requestCallback parses the response into MaterialBillBean objects: page 1
 * starts a fresh list, and later pages append to it. setupAdapter then shows that list, building
 * the adapter on the first call and handing the list over with setItems after that. Pulling down
 * resets pageNum to 1; pulling up moves to the next page. Both go through the same loadData and
 * callback path.
 */
package com.ixlavex.xjtech.activity.purchase;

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
import com.ixlavex.xjtech.bean.MaterialBillBean;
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

public class MaterialListingActivity extends BaseActivity {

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
     * Stays null until the first response whose data is not "null". After that, setupAdapter
     * reuses it for every later page.
     */
    private BaseRecyclerAdapter<MaterialBillBean> adapter;
    /**
     * Holds every row loaded so far, in page order. It is replaced with a new list when page 1
     * arrives, so the adapter only sees the new list once setupAdapter calls setItems.
     */
    private List<MaterialBillBean> materialBills;
    private String projectCode;
    private boolean loadMore = true;
    /**
     * 1-based page number, sent as a string with a page size of 10. onFailed takes it back by one
     * after a failed page above 1.
     */
    private int pageNum = 1;

    /**
     * Handles only request id 1, the one loadData sends.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    if (pageNum == 1 || materialBills == null)  //pageNum为1时清空
                        materialBills = new ArrayList<>();
                    // A body that is not a JSON object, or that lacks "status", throws
                    // JSONException and is only printed below.
                    JSONObject json = new JSONObject(response.get());
                    if ("1".equals(json.getString("status"))) {
                        // With org.json, a JSON null in "data" reads back as the string "null". In
                        // that case no rows are added and the adapter is left unchanged.
                        if (!json.getString("data").equals("null")) {
                            JSONArray array = json.getJSONArray("data");
                            MaterialBillBean materialBill;
                            // If any element lacks one of these keys, getString throws. Rows added
                            // before it stay in the list, but setupAdapter is not reached for this
                            // page.
                            for (int i = 0; i < array.length(); i++) {
                                materialBill = new MaterialBillBean();
                                // Each server key is copied into one bean field, and every value
                                // is kept as a string.
                                materialBill.materLid = array.getJSONObject(i).getString("lid");
                                materialBill.materCode = array.getJSONObject(i).getString("y01");
                                materialBill.materName = array.getJSONObject(i).getString("y02");
                                materialBill.materModel = array.getJSONObject(i).getString("y03");
                                materialBill.materUnit = array.getJSONObject(i).getString("y04");
                                materialBill.materPrice = array.getJSONObject(i).getString("y07");
                                materialBill.materType = array.getJSONObject(i).getString("y11");
                                materialBill.materNumber = array.getJSONObject(i).getString("y13");
                                materialBill.materInquiry = array.getJSONObject(i).getString("y14");
                                materialBill.materSupplierCode = array.getJSONObject(i).getString("y15");
                                materialBill.materSupplierName = array.getJSONObject(i).getString("y16");
                                materialBill.materProjectCode = array.getJSONObject(i).getString("y17");
                                materialBill.materProjectName = array.getJSONObject(i).getString("y18");
                                materialBill.materSupplierAddress = array.getJSONObject(i).getString("y20");
                                materialBill.materRemainNumber = array.getJSONObject(i).getString("y33");
                                materialBill.materBuyNumber = array.getJSONObject(i).getString("yicaigou");
                                materialBills.add(materialBill);
                            }
                            // Runs once per parsed page. It rebuilds or refreshes the adapter with
                            // the whole list, not just the new rows.
                            setupAdapter();
                        }
                    } else {
                        ToastUtils.show(MaterialListingActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows this same message, whatever the cause or request id. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(MaterialListingActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Bind before init, because setupToolbar and the list code use the @BindView fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The title goes in the topTitle view while the toolbar's own title is blanked. This has to
     * run after binding, since it reads topTitle and toolbar.
     */
    private void setupToolbar() {
        topTitle.setText("材料清单");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // This is null if the extra is missing. loadData sends it as search_y17, so it must be set
        // before initEvents calls loadData.
        projectCode = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first load uses the initial pageNum of 1.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Both callbacks wait 3 seconds, set pageNum and request that page: page 1 on a pull
        // down, the next page on a pull up.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The delay is 3000 ms. The list is redrawn and the spinner stopped right after
                // the request is queued, not when its response arrives; the response redraws the
                // list again through setupAdapter.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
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
                        // For example, with pages 1 and 2 shown, this asks for page 3. If that
                        // request fails, onFailed puts pageNum back to 2.
                        pageNum++;  //自增页编号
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
     * Asks for one page of 10 materials for projectCode. It uses request id 1 so that
     * requestCallback's branch handles the reply.
     */
    private void loadData() {
        //开始加载数据
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "listAllMaterials");
        request.add("search_y17", projectCode);
        request.add("pageSize", "10");   //每一页默认为10条
        request.add("pageNum", pageNum + "");  //动态加载页
        // Prints the request's cache key to standard output.
        System.out.println("----------------材料清单列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * On the first call, wraps materialBills in an adapter and sets up the RecyclerView once.
     * Later calls give the adapter the current list, which page 1 may have replaced.
     */
    private void setupAdapter() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<MaterialBillBean>(
                    this, materialBills, R.layout.item_recycle_material_bill) {
                @Override
                public void convert(GenericViewHolder holder, MaterialBillBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.materLid)).setText("逻辑代码：" + item.materLid);
                    ((TextView) holder.findView(R.id.materCode)).setText("编号：" + item.materCode);
                    ((TextView) holder.findView(R.id.materName)).setText("名称：" + item.materName);
                    ((TextView) holder.findView(R.id.materModel)).setText("规格型号：" + item.materModel);
                    ((TextView) holder.findView(R.id.materUnit)).setText("单位：" + item.materUnit);
                    ((TextView) holder.findView(R.id.materPrice)).setText("定价：" + item.materPrice);
                    ((TextView) holder.findView(R.id.materType)).setText("类型：" + item.materType);
                    ((TextView) holder.findView(R.id.materNumber)).setText("数量：" + item.materNumber);
                    ((TextView) holder.findView(R.id.materInquiry)).setText("确定询价：" + item.materInquiry);
                    ((TextView) holder.findView(R.id.materSupplierCode)).setText("供应商代码：" + item.materSupplierCode);
                    ((TextView) holder.findView(R.id.materSupplierName)).setText("供应商名称：" + item.materSupplierName);
                    ((TextView) holder.findView(R.id.materProjectCode)).setText("项目代码：" + item.materProjectCode);
                    ((TextView) holder.findView(R.id.materProjectName)).setText("项目名称：" + item.materProjectName);
                    ((TextView) holder.findView(R.id.materSupplierAddress)).setText("供应商地址：" + item.materSupplierAddress);
                    ((TextView) holder.findView(R.id.materRemainNumber)).setText("材料采购剩余数量：" + item.materRemainNumber);
                    ((TextView) holder.findView(R.id.materBuyNumber)).setText("已经采购数量：" + item.materBuyNumber);

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The empty view is shown when the list has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV); //没有数据时显示空视图
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    Intent intent = new Intent(MaterialListingActivity.this, MaterialListingOrderActivity.class);
                    // position indexes materialBills. The order screen reads these same keys, and
                    // here "lidNeed" carries the row's materLid, not the project code.
                    intent.putExtra("lidNeed", materialBills.get(position).materLid);
                    intent.putExtra("materProjectName", materialBills.get(position).materProjectName);
                    intent.putExtra("materName", materialBills.get(position).materName);
                    intent.putExtra("materUnit", materialBills.get(position).materUnit);
                    intent.putExtra("materModel", materialBills.get(position).materModel);
                    intent.putExtra("materType", materialBills.get(position).materType);
                    intent.putExtra("materNumber", materialBills.get(position).materNumber);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(materialBills);
        }
    }

}
