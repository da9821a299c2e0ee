/*
 * Lists the audit records of one payroll record, named by the "lidNeed" intent extra that
 * PayRollProjectListActivity passes when a row is tapped. loadData sends actionType
 * backmanPayrollAudit with that value and no paging fields. requestCallback turns the JSON rows
 * into ProjectInfoAndAuditBean objects in beans before it calls setupAdapter. Both the pull-down
 * and the pull-up gesture wait three seconds and send the same request again, and each successful
 * response replaces the whole list.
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
import com.ixlavex.xjtech.bean.ProjectInfoAndAuditBean;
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
 * 杂工工资单项目列表审核查看
 */
public class PayRollProjectListAuditActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Handed to setLoadMore once, in initEvents, to turn the pull-up gesture on.
     */
    private boolean loadMore = true;
    private BaseRecyclerAdapter<ProjectInfoAndAuditBean> adapter;
    private List<ProjectInfoAndAuditBean> beans = new ArrayList<>();
    private int page = 1;
    /**
     * Set in initData from the starting intent and sent as search_y01, so it must be read before
     * loadData runs.
     */
    private String lidNeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("杂工工资单项目审核列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //为toolbar设置点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        lidNeed = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first load runs before the gesture listener is attached.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // After a 3000 ms wait the request is sent again; the spinner is stopped in this
                // same run, not when the response comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page += 1;
                        loadData();
                        // adapter stays null until a response has been parsed, hence the check.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(PayRollProjectListAuditActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // loadData adds no paging field, so a pull-up fetches the same rows for lidNeed
                // again, exactly as a pull-down does.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page += 1;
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
     * onSucceed parses only responses tagged 1, the tag loadData uses; onFailed shows its toast
     * for any tag.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    String status = json.getString("status");
                    // Anything other than status "1" gives the failure toast and leaves the rows
                    // as they are.
                    if ("1".equals(status)) {
                        // A JSON null in data reads as the text null here; the rows already shown
                        // are then kept and setupAdapter is skipped.
                        if (!json.getString("data").equals("null")) {
                            JSONArray data = json.getJSONArray("data");
                            beans.clear();
                            for (int i = 0; i < data.length(); i++) {
                                ProjectInfoAndAuditBean bean = new ProjectInfoAndAuditBean();
                                // Every field is read with getString, so a row missing any of
                                // these keys throws JSONException. These keys differ from the
                                // payroll list's, though both screens fill
                                // ProjectInfoAndAuditBean.
                                bean.proLid = data.getJSONObject(i).getString("lid");
                                bean.proRollLid = data.getJSONObject(i).getString("y01");
                                bean.proAuditPersonLid = data.getJSONObject(i).getString("y02");
                                bean.proAuditPersonName = data.getJSONObject(i).getString("y03");
                                bean.proAuditDepartId = data.getJSONObject(i).getString("y04");
                                bean.proAuditDepartName = data.getJSONObject(i).getString("y05");
                                bean.proAuditPositionId = data.getJSONObject(i).getString("y06");
                                bean.proAuditPositionName = data.getJSONObject(i).getString("y07");
                                bean.proIfPass = data.getJSONObject(i).getString("y08");
                                bean.proAuditOrder = data.getJSONObject(i).getString("y09");
                                bean.proAuditSuggest = data.getJSONObject(i).getString("y10");
                                bean.proAuditState = data.getJSONObject(i).getString("y11");

                                // beans is cleared before each response is parsed, so repeating
                                // a load with the same lidNeed replaces the rows.
                                beans.add(bean);
                            }
                            setupAdapter();
                        }
                    } else {
                        ToastUtils.show(PayRollProjectListAuditActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // beans has already been cleared by this point, so a parse error leaves it
                    // holding only the rows read before the bad one, and setupAdapter is skipped.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // No state changes on failure; the next gesture simply repeats the same request.
            ToastUtils.show(PayRollProjectListAuditActivity.this, "连接超时");
        }
    };

    /**
     * 加载项目列表
     */
    private void loadData() {
        // Builds the request to the same service path as the payroll list, filtered only by
        // lidNeed.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.servicePath);
        request.add("actionType", "backmanPayrollAudit");
        request.add("search_y01", lidNeed);
        System.out.println("----------------杂工工资单项目审核列表url--" + request.getCacheKey());
        // Tag 1 is matched in onSucceed.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    private void setupAdapter() {
        // Built once over beans on the first parsed response, and later calls pass beans back
        // through setItems. Unlike the payroll list, no item click listener is attached.
        if (adapter == null && mRecyclerView != null) {
            // Rows use the same item layout as the payroll list but fill the audit ids, so that
            // layout must hold a TextView for each id bound here.
            adapter = new BaseRecyclerAdapter<ProjectInfoAndAuditBean>(this, beans, R.layout.item_recycle_payroll_audit) {
                @Override
                public void convert(GenericViewHolder holder, ProjectInfoAndAuditBean bean, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.proLid)).setText("逻辑代码：" + bean.proLid);
                    ((TextView) holder.findView(R.id.proRollLid)).setText("杂工工资单lid：" + bean.proRollLid);
                    ((TextView) holder.findView(R.id.proAuditPersonLid)).setText("审批人lid：" + bean.proAuditPersonLid);
                    ((TextView) holder.findView(R.id.proAuditPersonName)).setText("审批人姓名：" + bean.proAuditPersonName);
                    ((TextView) holder.findView(R.id.proAuditDepartId)).setText("审批人部门id：" + bean.proAuditDepartId);
                    ((TextView) holder.findView(R.id.proAuditDepartName)).setText("审批人部门名称：" + bean.proAuditDepartName);
                    ((TextView) holder.findView(R.id.proAuditPositionId)).setText("审批人岗位id：" + bean.proAuditPositionId);
                    ((TextView) holder.findView(R.id.proAuditPositionName)).setText("审批人岗位名称：" + bean.proAuditPositionName);
                    ((TextView) holder.findView(R.id.proIfPass)).setText("是否通过：" + bean.proIfPass);
                    ((TextView) holder.findView(R.id.proAuditOrder)).setText("审批次序：" + bean.proAuditOrder);
                    ((TextView) holder.findView(R.id.proAuditSuggest)).setText("审批意见：" + bean.proAuditSuggest);
                    ((TextView) holder.findView(R.id.proAuditState)).setText("审批状态：" + bean.proAuditState);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(beans);
        }
    }
}
