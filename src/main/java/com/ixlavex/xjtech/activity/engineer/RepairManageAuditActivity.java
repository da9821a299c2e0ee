/*
 * Shows a paged list of audit records for one repair order, whose lid arrives as the "lidNeed"
 * extra and is sent as search_y01. Paging works like the repair list. initEvents requests page 1,
 * refresh resets to page 1, and load-more moves to the next page after 3 seconds. A failed later
 * page steps page back by one. Successful responses are parsed into RepairAuditBean rows in
 * audits, and setupAdapter builds the adapter once and afterwards passes it the updated list. Rows
 * are display-only, because no item click listener is set.
 */
package com.ixlavex.xjtech.activity.engineer;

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
import com.ixlavex.xjtech.bean.RepairAuditBean;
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
 * 维修管理审核列表
 */
public class RepairManageAuditActivity extends BaseActivity {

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
     * Null until the first successful response with data; setupAdapter creates it once and reuses
     * it afterwards.
     */
    private BaseRecyclerAdapter<RepairAuditBean> adapter;
    /**
     * Set to true on every refresh and load-more and read only when initEvents enables load-more.
     */
    private boolean hasMore = true;
    /**
     * Backs the adapter. A page-1 response with data replaces the parsed audit rows in this list;
     * later pages are appended.
     */
    private List<RepairAuditBean> audits = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1; refresh resets it, load-more raises it, and
     * onFailed steps it back after a failed later page.
     */
    private int page = 1;
    /**
     * The repair order's lid, taken from the "lidNeed" extra in initData and sent with every list
     * request as search_y01.
     */
    private String needLid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain topTitle, toolbar, empty_IV, recycleView and refreshLayout,
        // because each of them is a required binding.
        setContentView(R.layout.activity_customer_file);
        // Binds the views before init, so the bound fields are set when the setup that follows
        // uses them.
        ButterKnife.bind(this);
        init();
    }

    private void initTitleBar() {
        topTitle.setText("维修审核列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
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
        initTitleBar();
        // requestList sends this value with every page, so it has to be set before the first
        // request goes out.
        needLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before the refresh listener is attached; its result arrives
        // later through callback.
        requestList();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // new Handler() uses the calling thread's Looper, and the Runnable runs on that
                // thread 3000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // With page back at 1, onSucceed clears audits before it adds the new
                        // rows.
                        page = 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(RepairManageAuditActivity.this, "已经没有更多数据了");
                        // The refresh indicator stops as soon as the request is queued, without
                        // waiting for the response.
                        mRefreshLayout.finishRefresh();//刷新完成
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Example: after page 1 has loaded, page becomes 2 and its rows are
                        // appended; if that request fails, onFailed sets page back to 1.
                        page++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();//加载完成
                    }
                }, 3000);
            }
        });
    }

    private void requestList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.REPAIR_PATH);
        request.add("actionType", "repairAudit");
        // In the returned rows, y01 is the field stored as readRepairLid, the same kind of repair
        // lid that is sent here.
        request.add("search_y01", needLid);
        request.add("pageNum", page + "");
        // Each request asks for a fixed 10 rows.
        request.add("pageSize", "10");
        System.out.println("----------------维修审核列表url--" + request.getCacheKey());
        // Queues the request with what = 1; onSucceed handles only that tag, and onFailed steps
        // page back only for it.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getString throws JSONException when status or data is absent; the catch only
                    // prints the stack trace and leaves audits unchanged.
                    String status = jsonObject.getString("status");
                    // Only status "1" counts as success; any other value shows "请求失败".
                    if ("1".equals(status)) {
                        // A JSON null in data reads back as the string "null", so that case leaves
                        // the list and the adapter untouched.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Clears only on page 1, so a refresh replaces the rows and later
                            // pages append; an empty page-1 array still empties the list.
                            if (page == 1) {
                                audits.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row needs lid and y01 to y11; a missing key throws, which
                                // ends the loop but keeps the rows already added.
                                RepairAuditBean auditBean = new RepairAuditBean();
                                auditBean.readLid = jsonArray.getJSONObject(i).getString("lid");
                                auditBean.readRepairLid = jsonArray.getJSONObject(i).getString("y01");
                                auditBean.readAuditPersonLid = jsonArray.getJSONObject(i).getString("y02");
                                auditBean.readAuditPersonName = jsonArray.getJSONObject(i).getString("y03");
                                auditBean.readAuditDepartId = jsonArray.getJSONObject(i).getString("y04");
                                auditBean.readAuditDepartName = jsonArray.getJSONObject(i).getString("y05");
                                auditBean.readAuditPositionId = jsonArray.getJSONObject(i).getString("y06");
                                auditBean.readAuditPositionName = jsonArray.getJSONObject(i).getString("y07");
                                auditBean.readIfOver = jsonArray.getJSONObject(i).getString("y08");
                                auditBean.readAuditOrder = jsonArray.getJSONObject(i).getString("y09");
                                auditBean.readAuditAdvice = jsonArray.getJSONObject(i).getString("y10");
                                auditBean.readAuditState = jsonArray.getJSONObject(i).getString("y11");
                                audits.add(auditBean);
                            }
                            // Runs after every successful parse, so the adapter is built on the
                            // first call and given the current list on later ones.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(RepairManageAuditActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // All request failures are shown as "连接超时".
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(RepairManageAuditActivity.this, "连接超时");
        }
    };

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The first call with the list view bound builds the adapter and sets up the RecyclerView;
        // later calls take the else branch.
        if (adapter == null && mRecyclerView != null) {
            // convert puts the row's fields into item_recycle_repair_audit behind fixed labels,
            // with readAuditState mapped to text below.
            adapter = new BaseRecyclerAdapter<RepairAuditBean>(this, audits, R.layout.item_recycle_repair_audit) {
                @Override
                public void convert(GenericViewHolder holder, RepairAuditBean audit, int position, boolean isScrolling) {
                    ((TextView)holder.findView(R.id.readLid)).setText("逻辑代码：" + audit.readLid);
                    ((TextView)holder.findView(R.id.readRepairLid)).setText("维修单lid：" + audit.readRepairLid);
                    ((TextView)holder.findView(R.id.readAuditPersonLid)).setText("审批人lid：" + audit.readAuditPersonLid);
                    ((TextView)holder.findView(R.id.readAuditPersonName)).setText("审批人姓名：" + audit.readAuditPersonName);
                    ((TextView)holder.findView(R.id.readAuditDepartId)).setText("审批人部门id：" + audit.readAuditDepartId);
                    ((TextView)holder.findView(R.id.readAuditDepartName)).setText("审批人部门名称：" + audit.readAuditDepartName);
                    ((TextView)holder.findView(R.id.readAuditPositionId)).setText("审批人岗位id：" + audit.readAuditPositionId);
                    ((TextView)holder.findView(R.id.readAuditPositionName)).setText("审批人岗位名称：" + audit.readAuditPositionName);
                    ((TextView)holder.findView(R.id.readIfOver)).setText("是否通过：" + audit.readIfOver);
                    ((TextView)holder.findView(R.id.readAuditOrder)).setText("审批次序：" + audit.readAuditOrder);
                    ((TextView)holder.findView(R.id.readAuditAdvice)).setText("审批意见：" + audit.readAuditAdvice);
                    // Only states "1" (通过) and "2" (没通过) set this text; for any other value the
                    // view keeps the text it already holds.
                    TextView auditState = ((TextView)holder.findView(R.id.readAuditState));
                    if ("1".equals(audit.readAuditState)) {
                        auditState.setText("审批状态：通过");
                    } else if ("2".equals(audit.readAuditState)) {
                        auditState.setText("审批状态：没通过");
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Passes the same list object that onSucceed has just updated.
            adapter.setItems(audits);
        }
    }
}
