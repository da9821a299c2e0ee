/*
 * Lists the payroll records of one project, named by the "lidNeed" intent extra, ten rows per
 * page, and opens the audit list of a record when its row is tapped. initEvents sends the first
 * request and wires the pull-down and pull-up gestures. Each gesture waits three seconds, sets
 * page and calls loadData again. Every request carries the tag 1 and goes to requestCallback,
 * which turns the JSON rows into ProjectInfoAndAuditBean objects in the shared beans list and then
 * calls setupAdapter. The adapter is made once over beans, and later responses hand the list back
 * to it through setItems.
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
 * 杂工工资单项目列表
 */
public class PayRollProjectListActivity extends BaseActivity {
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
     * Passed to setLoadMore only once, in initEvents, which turns the pull-up gesture on; the
     * later assignments in the gesture runnables do not call setLoadMore again.
     */
    private boolean loadMore = true;
    private BaseRecyclerAdapter<ProjectInfoAndAuditBean> adapter;
    /**
     * The first page's response refills this list and a later page's is added to it; the adapter
     * is built over the same instance. Click positions therefore index straight into it.
     */
    private List<ProjectInfoAndAuditBean> beans = new ArrayList<>();
    /**
     * Sent as pageNum. Starts at 1, goes back to 1 on a pull-down and up by one on each load-more.
     */
    private int page = 1;
    /**
     * Read from the starting intent in initData and sent as search_y01 by every request, so
     * loadData depends on initData having run first.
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
        topTitle.setText("杂工工资单项目列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //为toolbar设置点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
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
        // The first page is requested before the gesture listener is attached, with page still at
        // 1.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // A pull-down waits 3000 ms, then goes back to page 1 and reloads; the spinner is
                // stopped in this same run, not by requestCallback when the answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        loadData();
                        // adapter stays null until the first successful parse, so this check keeps
                        // an early gesture from touching it.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(PayRollProjectListActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-up waits 3000 ms and asks for the next page. For example, after pages 1
                // and 2 have loaded, page becomes 3 and its rows are appended behind the twenty
                // already in beans.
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
                    // Only a body with status "1" is parsed; any other status shows the failure
                    // toast and leaves beans untouched.
                    JSONObject json = new JSONObject(response.get());
                    String status = json.getString("status");
                    if ("1".equals(status)) {
                        // A JSON null in data reads as the text null here. In that case beans is
                        // kept as it was, even for page 1, and setupAdapter is not called.
                        if (!json.getString("data").equals("null")) {
                            JSONArray data = json.getJSONArray("data");
                            if (page == 1) {
                                beans.clear();
                            }
                            for (int i = 0; i < data.length(); i++) {
                                ProjectInfoAndAuditBean bean = new ProjectInfoAndAuditBean();
                                // Each field is read with getString, which throws JSONException
                                // when the key is absent; the row object is looked up again for
                                // every field.
                                bean.proLid = data.getJSONObject(i).getString("lid");
                                bean.proAddPersonCode = data.getJSONObject(i).getString("g02");
                                bean.proAddPersonName = data.getJSONObject(i).getString("g03");
                                bean.proAddTime = data.getJSONObject(i).getString("g04");
                                bean.proProjectLid = data.getJSONObject(i).getString("y01");
                                bean.proMonth = data.getJSONObject(i).getString("y03");
                                bean.proDoPersonName = data.getJSONObject(i).getString("y04");
                                bean.proDoPersonLid = data.getJSONObject(i).getString("y05");
                                bean.proDoWorkerNum = data.getJSONObject(i).getString("y06");
                                bean.proDoSubsidies = data.getJSONObject(i).getString("y07");
                                bean.proDoMoney = data.getJSONObject(i).getString("y08");
                                bean.proDoBankCard = data.getJSONObject(i).getString("y09");
                                bean.proDoPhone = data.getJSONObject(i).getString("y10");
                                bean.proDoBankName = data.getJSONObject(i).getString("y11");
                                bean.proSubmitState = data.getJSONObject(i).getString("y12");
                                bean.proAuditState = data.getJSONObject(i).getString("y13");
                                bean.proDoDaySage = data.getJSONObject(i).getString("y14");
                                bean.proDoBankHost = data.getJSONObject(i).getString("y15");

                                // The list is cleared before the first page only, so a later
                                // page adds its rows after the ones shown.
                                beans.add(bean);
                            }
                            // Called once per parsed page, after all of that page's rows are in
                            // beans.
                            setupAdapter();
                        }
                    } else {
                        ToastUtils.show(PayRollProjectListActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop midway. Rows added before it stay in beans, a
                    // page-1 answer has already cleared the old rows, and setupAdapter is skipped
                    // for this response.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast, whatever the cause. A failed page is asked for
            // again by the next load-more.
            if (what == 1 && page > 1) {
                // For example, a failed request for page 3 sets page back to 2, so the next
                // pull-up asks for 3 again; page 1 is left at 1.
                page -= 1;
            }
            ToastUtils.show(PayRollProjectListActivity.this, "连接超时");
        }
    };

    /**
     * 加载项目列表
     */
    private void loadData() {
        // Builds the request to the shared service path. actionType picks the payroll list,
        // pageNum comes from page, and pageSize is fixed at 10.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.servicePath);
        request.add("actionType", "listAllbackmanPayroll");
        request.add("search_y01", lidNeed);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------杂工工资单项目列表url--" + request.getCacheKey());
        // The tag 1 is what requestCallback checks before it parses the answer.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    private void setupAdapter() {
        // The first call builds the adapter over beans itself and sets up the RecyclerView with a
        // vertical layout, the empty view and the item animator; later calls only hand beans back
        // through setItems.
        if (adapter == null && mRecyclerView != null) {
            // Each row shows every parsed field behind a fixed Chinese label, so
            // item_recycle_payroll_audit must hold a TextView for each id used here.
            adapter = new BaseRecyclerAdapter<ProjectInfoAndAuditBean>(this, beans, R.layout.item_recycle_payroll_audit) {
                @Override
                public void convert(GenericViewHolder holder, ProjectInfoAndAuditBean bean, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.proLid)).setText("逻辑代码：" + bean.proLid);
                    ((TextView) holder.findView(R.id.proAddPersonCode)).setText("添加人代码：" + bean.proAddPersonCode);
                    ((TextView) holder.findView(R.id.proAddPersonName)).setText("添加人姓名：" + bean.proAddPersonName);
                    ((TextView) holder.findView(R.id.proAddTime)).setText("添加时间：" + bean.proAddTime);
                    ((TextView) holder.findView(R.id.proProjectLid)).setText("项目lid：" + bean.proProjectLid);
                    ((TextView) holder.findView(R.id.proMonth)).setText("月份：" + bean.proMonth);
                    ((TextView) holder.findView(R.id.proDoPersonName)).setText("姓名：" + bean.proDoPersonName);
                    ((TextView) holder.findView(R.id.proDoPersonLid)).setText("姓名lid：" + bean.proDoPersonLid);
                    ((TextView) holder.findView(R.id.proDoWorkerNum)).setText("工数：" + bean.proDoWorkerNum);
                    ((TextView) holder.findView(R.id.proDoSubsidies)).setText("补贴：" + bean.proDoSubsidies);
                    ((TextView) holder.findView(R.id.proDoMoney)).setText("金额：" + bean.proDoMoney);
                    ((TextView) holder.findView(R.id.proDoBankCard)).setText("卡号：" + bean.proDoBankCard);
                    ((TextView) holder.findView(R.id.proDoPhone)).setText("手机号：" + bean.proDoPhone);
                    ((TextView) holder.findView(R.id.proDoBankName)).setText("银行名称：" + bean.proDoBankName);
                    ((TextView) holder.findView(R.id.proSubmitState)).setText("提交状态：" + bean.proSubmitState);
                    ((TextView) holder.findView(R.id.proAuditState)).setText("审批状态：" + bean.proAuditState);
                    ((TextView) holder.findView(R.id.proDoDaySage)).setText("日工资：" + bean.proDoDaySage);
                    ((TextView) holder.findView(R.id.proDoBankHost)).setText("户主姓名：" + bean.proDoBankHost);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(PayRollProjectListActivity.this, PayRollProjectListAuditActivity.class);
                    // position indexes beans directly because the adapter was built over that same
                    // list. The row's lid becomes the next screen's lidNeed, which that screen
                    // sends as search_y01.
                    intent.putExtra("lidNeed", beans.get(position).proLid);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(beans);
        }
    }
}
