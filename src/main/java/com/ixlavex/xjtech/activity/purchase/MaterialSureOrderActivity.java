/*
 * Shows a paged list of material purchase rows awaiting confirmation, loaded from the purchase
 * endpoint for the id passed in the "lidNeed" extra, and opens MaterialAddOrderActivity for a
 * tapped row. requestBills sends the current pageNum under request id 1; responseListener turns
 * the JSON reply into MaterialBillBean objects in bills, then bindList either builds the adapter
 * or hands it the list again. Pull-down sets pageNum back to 1, pull-up raises it, and a failed
 * reply lowers it, so pageNum, bills and adapter are shared by the pull callbacks, the response
 * handler and the click handler. needLid must be read before the first request goes out.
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

/**
 * 确认采购列表
 */
public class MaterialSureOrderActivity extends BaseActivity {

    /**
     * These views are looked up as required views by ButterKnife.bind in onCreate, so each id must
     * exist in activity_customer_file.
     */
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Handed to the list as its empty view in bindList, so it shows when the list has no rows.
     */
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;


    /**
     * Rows of every page loaded so far. A page-1 reply replaces the list and later pages append to
     * it; the adapter is given this list, and the click handler indexes it by row position.
     */
    private List<MaterialBillBean> bills;
    /**
     * Sent as search_y01 in each request; null if the extra is absent.
     */
    private String needLid;
    /**
     * Built by the first bindList call, so it stays null until a reply with status "1" has been
     * parsed.
     */
    private BaseRecyclerAdapter<MaterialBillBean> adapter;
    /**
     * Passed to setLoadMore once in initEvents; the pull callbacks only set it to true.
     */
    private boolean hasMore = true;
    /**
     * One-based page asked for by requestBills, e.g. 1 at start, 2 after one pull up.
     */
    private int pageNum = 1;
    /**
     * setContentView has to run before ButterKnife.bind so the bound ids can be found; init comes
     * from BaseActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The toolbar's own title is cleared so that only the topTitle text shows; topTitle must
     * already be bound.
     */
    private void initToolbar() {
        topTitle.setText("确认采购");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The up arrow finishes the screen, and the item is still passed to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * requestBills sends needLid, so this has to run before initEvents issues the first request.
     */
    @Override
    public void initData() {
        initToolbar();
        needLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before any adapter exists. bindList creates the adapter when
        // a response succeeds.
        requestBills();
        // hasMore is still true here, so pulling up to load more is enabled from the start.
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Both pull callbacks wait 3000 ms on the main thread, then set pageNum and
                // request that page. The response is handled later in responseListener, so the
                // notify below only redraws rows already held.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with pageNum at 2 this asks for page 3; if that fails,
                        // onFailed puts it back to 2.
                        hasMore = true;
                        pageNum++;
                        requestBills();
                        // adapter stays null until a successful response has been bound.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The spinner is stopped as soon as the request is queued, not when its
                        // reply arrives.
                        mRefreshLayout.finishRefreshLoadMore();

                    }
                }, 3000);
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Same delay as the other callback, but it goes back to page 1, whose reply
                // replaces bills.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // With pageNum at 1 the reply handler starts a new bills list, so rows
                        // from earlier pages are dropped.
                        pageNum = 1;
                        requestBills();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }
        });
    }

    /**
     * 请求接口列表
     */
    private void requestBills() {
        // The full URL is the base URL joined with the purchase path; actionType "confirmPurchase"
        // picks the list on the server side.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "confirmPurchase");
        request.add("search_y01", needLid);
        // Paging values go as strings: a fixed pageSize of "10" and the current pageNum, e.g. "3"
        // after two pulls up.
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        // Prints the request's cache key to standard output for debugging.
        System.out.println("----------------确认采购列表url--" + request.getCacheKey());
        // Id 1 is the value both onSucceed and onFailed check.
        RequestManager.getInstance().add(MaterialSureOrderActivity.this, 1, request, responseListener, false, true);
    }

    /**
     * Assigned when the activity is constructed, so it already exists when requestBills first
     * passes it on.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only replies for request id 1 are parsed; any other id is ignored.
            if (what == 1) {
                try {
                    // A later page appends to bills; the list is created if no page-1 response
                    // has done so.
                    if(pageNum==1 || bills == null){
                        bills =new ArrayList<>();
                    }
                    // A body that is not a JSON object throws JSONException and ends in the catch
                    // below without binding.
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getString throws if "status" is missing; only the text "1" counts as
                    // success.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        // org.json returns the text "null" for a JSON null. This check skips
                        // parsing when a page has no rows; bindList still runs.
                        if(!jsonObject.getString("data").equals("null")){
                            // If "data" is present but not an array, getJSONArray throws and the
                            // catch below skips bindList.
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int j = 0; j < data.length(); j++) {
                                // Each key is read with getString, so one missing key throws: rows
                                // added before it stay in bills, but bindList is not reached.
                                MaterialBillBean bean = new MaterialBillBean();
                                bean.materLid = data.getJSONObject(j).getString("lid");
                                bean.materProjectLid = data.getJSONObject(j).getString("y01");
                                bean.materCodeLid = data.getJSONObject(j).getString("y02");
                                bean.materName = data.getJSONObject(j).getString("y03");
                                bean.materModel = data.getJSONObject(j).getString("y04");
                                bean.materUnit = data.getJSONObject(j).getString("y05");
                                bean.materType = data.getJSONObject(j).getString("y06");
                                bean.materNumber = data.getJSONObject(j).getString("y07");
                                bean.materInputTime = data.getJSONObject(j).getString("y08");
                                bean.materTips = data.getJSONObject(j).getString("y09");
                                bean.materSupplierCode = data.getJSONObject(j).getString("y10");
                                bean.materSupplierName = data.getJSONObject(j).getString("y11");
                                bean.materProjectCode = data.getJSONObject(j).getString("y12");
                                bean.materOrderTime = data.getJSONObject(j).getString("y16");
                                bean.materAuditState = data.getJSONObject(j).getString("y21");
                                bean.materAuditPersonId = data.getJSONObject(j).getString("y22");
                                bean.materAuditPersonName = data.getJSONObject(j).getString("y23");
                                bean.materAuditTime = data.getJSONObject(j).getString("y24");
                                bean.materBuyState = data.getJSONObject(j).getString("y29");
                                bean.materExecuteLid = data.getJSONObject(j).getString("y30");
                                bean.materExecuteName = data.getJSONObject(j).getString("y31");
                                bean.materExecuteTime = data.getJSONObject(j).getString("y32");
                                bean.materOrderCode = data.getJSONObject(j).getString("y33");
                                bills.add(bean);
                            }

                        }
                        // Runs even when "data" is null, so a page-1 reply with no rows still
                        // rebinds and can show the empty view.
                        bindList();
                    } else {
                        // Any status other than "1" only shows a toast; the adapter is not given
                        // the new list.
                        ToastUtils.show(MaterialSureOrderActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    // A parse error is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its id, is reported as a timeout. A failed list page is
            // asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, a load-more that set pageNum to 3 and failed brings it back to 2,
                // so the next pull up asks for 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(MaterialSureOrderActivity.this, "连接超时");
        }
    };

    /**
     * The first call with a bound list view builds the adapter and sets up the list once; once the
     * adapter exists, each call passes the current bills to setItems.
     */
    private void bindList() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<MaterialBillBean>(this, bills, R.layout.item_recycle_material_sureorder) {
                // Fills each row's text views with a fixed label followed by the bean's field
                // text.
                @Override
                public void convert(GenericViewHolder holder, MaterialBillBean entity, int position, boolean isSelected) {
                    ((TextView) holder.findView(R.id.materLid)).setText("逻辑代码：" + entity.materLid);
                    ((TextView) holder.findView(R.id.materProjectLid)).setText("项目lid：" + entity.materProjectLid);
                    ((TextView) holder.findView(R.id.materCodeLid)).setText("材料代码：" + entity.materCodeLid);
                    ((TextView) holder.findView(R.id.materName)).setText("材料名称：" + entity.materName);
                    ((TextView) holder.findView(R.id.materModel)).setText("材料规格：" + entity.materModel);
                    ((TextView) holder.findView(R.id.materUnit)).setText("单位：" + entity.materUnit);
                    ((TextView) holder.findView(R.id.materType)).setText("类别：" + entity.materType);
                    ((TextView) holder.findView(R.id.materNumber)).setText("采购数量：" + entity.materNumber);
                    ((TextView) holder.findView(R.id.materInputTime)).setText("计划进场日期：" + entity.materInputTime);
                    ((TextView) holder.findView(R.id.materTips)).setText("备注：" + entity.materTips);
                    ((TextView) holder.findView(R.id.materSupplierCode)).setText("供应商代码：" + entity.materSupplierCode);
                    ((TextView) holder.findView(R.id.materSupplierName)).setText("供应商名称：" + entity.materSupplierName);
                    ((TextView) holder.findView(R.id.materProjectCode)).setText("供应商地址：" + entity.materProjectCode);
                    ((TextView) holder.findView(R.id.materOrderTime)).setText("下单时间：" + entity.materOrderTime);
                    ((TextView) holder.findView(R.id.materAuditState)).setText("审批状态：" + entity.materAuditState);
                    ((TextView) holder.findView(R.id.materAuditPersonId)).setText("审批人id：" + entity.materAuditPersonId);
                    ((TextView) holder.findView(R.id.materAuditPersonName)).setText("审批人姓名：" + entity.materAuditPersonName);
                    ((TextView) holder.findView(R.id.materAuditTime)).setText("审批时间：" + entity.materAuditTime);
                    ((TextView) holder.findView(R.id.materBuyState)).setText("采购状态：" + entity.materBuyState);
                    ((TextView) holder.findView(R.id.materExecuteLid)).setText("执行人lid：" + entity.materExecuteLid);
                    ((TextView) holder.findView(R.id.materExecuteName)).setText("执行人姓名：" + entity.materExecuteName);
                    ((TextView) holder.findView(R.id.materExecuteTime)).setText("执行时间：" + entity.materExecuteTime);
                    ((TextView) holder.findView(R.id.materOrderCode)).setText("采购订单编号：" + entity.materOrderCode);
                }
            };
            // A vertical linear layout, matching the vertical divider added in initEvents.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The listener is set once, together with the adapter, so it is not added again on
            // later pages.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                // Reads bills at the tapped position, so bills must hold the same rows the adapter
                // shows; the row's lid goes out under the key "lidNeed".
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(MaterialSureOrderActivity.this,MaterialAddOrderActivity.class);
                    intent.putExtra("lidNeed",bills.get(position).materLid);
                    intent.putExtra("materProjectLid",bills.get(position).materProjectLid);
                    intent.putExtra("materExecuteLid",bills.get(position).materExecuteLid);
                    intent.putExtra("materExecuteName",bills.get(position).materExecuteName);
                    intent.putExtra("materBuyState",bills.get(position).materBuyState);
                    intent.putExtra("materInputTime",bills.get(position).materInputTime);
                    startActivity(intent);
                }
            });
        } else {

            adapter.setItems(bills);
        }
    }
}
