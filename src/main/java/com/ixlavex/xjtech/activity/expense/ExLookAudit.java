/*
 * Lists the audit steps of one document. It reads the document id from the Intent and posts it to
 * the audit endpoint. It parses the JSON array in the reply into AuditItem rows and shows them in
 * a recycler view that switches to an empty view when there are no rows. Pull-to-refresh and
 * load-more each wait three seconds and then send the same request again. The shared items list,
 * adapter and page counter connect the listeners, the response callback and setupList.
 */
package com.ixlavex.xjtech.activity.expense;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.goodaudit.AuditItem;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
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

public class ExLookAudit extends BaseActivity {
    @BindView(R.id.goSubmit)
    TextView goSubmit;

    /**
     * Read from the "lidNeed" extra and sent as y01 in every request.
     */
    private String lid;
    private String type;
    @BindView(R.id.topTitle) TextView topTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycleView) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) MaterialRefreshLayout mRefreshLayout;
    /**
     * EmptyRecyclerView shows this view in place of the list when the adapter has no rows.
     */
    @BindView(R.id.empty_IV) TextView mEmpty_IV; // 空白的显示

    /**
     * Holds the rows of the latest successful response; each success clears it before refilling.
     */
    private List<AuditItem> items;
    private BaseRecyclerAdapter<AuditItem> adapter;
    /**
     * Passed to setLoadMore once in initEvents; the listeners set it to true again, but it is not
     * read after that.
     */
    private boolean loadMoreEnabled = true;// 是否开启加载更多
    /**
     * Reset to 1 on refresh and raised by one on each load-more; onSucceed only uses it to decide
     * whether to make a new list.
     */
    private int page = 1;  // 页码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_want_timeline);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        initToolbar();
        // requestAuditList sends this value, so it has to be read before any request goes out.
        lid = getIntent().getStringExtra("lidNeed");
        type = getIntent().getStringExtra("whichType");
        //提交按钮隐藏
        goSubmit.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // The first load starts straight away; the adapter is only created in setupList, once a
        // successful reply arrives.
        requestAuditList();
        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRecyclerView.addItemDecoration(new DividerDecoration(ExLookAudit.this, LinearLayoutManager.VERTICAL));
        //刷新
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The spinner stays up for three seconds, then the request is sent and
                // finishRefresh closes the spinner at once, before the reply arrives;
                // notifyDataSetChanged redraws the current rows, and new rows come later through
                // setItems.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled = true;
                        page = 1;
                        requestAuditList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The toast is shown when the request is sent, not when it completes.
                        ToastUtils.show(ExLookAudit.this,"已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            //上拉加载更多
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled = true;
                        // For example, page goes from 1 to 2; onSucceed then reuses the existing
                        // list instead of making a new one, but still clears it first.
                        page++;
                        requestAuditList();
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
     * 标题栏设置
     */
    private void initToolbar() {
        topTitle.setText("审核流程");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Activity内设置"返回键"的监听事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 审核流程记录
     */
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // 1 is the what value that requestAuditList gives RequestManager; replies with any
            // other value are ignored.
            if (what == 1){
                try {
                    // Clearing on every success means each reply replaces the shown rows rather
                    // than appending to them, whatever the page number.
                    if (items != null) {
                        items.clear();
                    }
                    //第一次请求
                    if (page == 1 || items == null){
                        items = new ArrayList<>();
                    }
                    // If the body is not valid JSON, the catch prints the trace and finally still
                    // hands the cleared list to an existing adapter.
                    JSONObject json = new JSONObject(response.get());
                    // Only status "1" counts as success; any other value shows the failure toast.
                    // When data reads as the text "null", nothing is added and setupList still
                    // hands the list to the adapter.
                    if ("1".equals(json.getString("status"))){
                        if (!json.getString("data").equals("null")){
                            //审核流程数组
                            JSONArray jsonArray = json.getJSONArray("data");
                            for (int i=0;i<jsonArray.length();i++){
                                // Each getString below throws JSONException when its key is
                                // missing; the loop then stops and the rows already added stay in
                                // items.
                                AuditItem item = new AuditItem();
                                //审核主键id
                                item.lid = jsonArray.getJSONObject(i).getString("lid");
                                //项目名称
                                item.projectName = jsonArray.getJSONObject(i).getString("y04");
                                //单据类型
                                item.billType = jsonArray.getJSONObject(i).getString("y02");
                                //审核人名称
                                item.auditorName = jsonArray.getJSONObject(i).getString("y06");
                                //审核人所属部门名称
                                item.departmentName = jsonArray.getJSONObject(i).getString("y08");
                                //审核人职位
                                item.position = jsonArray.getJSONObject(i).getString("y10");
                                //单据序号
                                item.serialNumber = jsonArray.getJSONObject(i).getString("y16");
                                //审核状态
                                item.auditStatus = jsonArray.getJSONObject(i).getString("y13");
                                //结果
                                item.auditResult = jsonArray.getJSONObject(i).getString("y14");

                                items.add(item);
                            }
                        }
                        // The first successful reply creates the adapter here; later replies reach
                        // it through the else branch of setupList.
                        setupList();
                    }else {
                        // On a failed status no rows are added, so an existing adapter is given an
                        // empty list in finally.
                        ToastUtils.show(ExLookAudit.this,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The old rows were cleared above, so the adapter is told in every case.
                    if (adapter != null) {
                        adapter.setItems(items);
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure only shows a toast; the rows and the page counter are left
            // unchanged.
            ToastUtils.show(ExLookAudit.this,"连接超时");
        }
    };
    /**
     * 审核流程请求
     */
    private void requestAuditList() {
        // The endpoint is HOST_URL followed by AUDIT_PATH; the request carries only actionType and
        // y01.
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.HOST_URL + ApiUrls.AUDIT_PATH);
        stringRequest.add("actionType", "approveProcess");
        stringRequest.add("y01", lid);

        // Prints the request's cache key to standard output.
        System.out.println("----------------审核流程列表url--"+stringRequest.getCacheKey());
        //请求队列
        RequestManager.getInstance().add(ExLookAudit.this,1, stringRequest, requestListener,false,true );
    }
    private void setupList() {
        if (adapter == null && mRecyclerView != null) {
            //添加适配器
            adapter = new BaseRecyclerAdapter<AuditItem>(ExLookAudit.this, items,R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, AuditItem item, int position, boolean isSelected) {
                    final TextView tv_c = (TextView) holder.findView(R.id.totalAddPersonCode);
                    final TextView tv_n = (TextView) holder.findView(R.id.totalAddPersonName);
                    final TextView tv_l = (TextView) holder.findView(R.id.totalAddTime);
                    final TextView tv_q = (TextView) holder.findView(R.id.totalLid);
                    final TextView tv_p = (TextView) holder.findView(R.id.totalProLid);
                    final TextView tv_m = (TextView) holder.findView(R.id.totalProName);
                    final TextView tv_k = (TextView) holder.findView(R.id.totalApplyDate);
                    final TextView tv_j = (TextView) holder.findView(R.id.totalNotes);
                    final TextView tv_s = (TextView) holder.findView(R.id.totalSigned);

                    //隐藏签字
                    tv_s.setVisibility(View.GONE);
                    tv_c.setText("序号、" + item.serialNumber);
                    tv_n.setText("项目名称：" + item.projectName);
                    tv_l.setText("单据类型：" + item.billType);
                    tv_q.setText("审核人：" + item.auditorName);
                    tv_p.setText("所属部门：" + item.departmentName);
                    tv_m.setText("职位：" + item.position);
                    // Status "0" shows as not audited and "1" as audited; for any other value this
                    // text view is not set in this call.
                    if ("0".equals(item.auditStatus)){
                        tv_k.setText("审核状态：未审核");
                    }else if ("1".equals(item.auditStatus)){
                        tv_k.setText("审核状态：已审核");
                    }
                    // Result "0" shows as rejected and "1" as passed; any other value, including a
                    // missing one, shows as none.
                    if ("0".equals(item.auditResult)){
                        tv_j.setText("审核结果：拒绝");
                    }else if ("1".equals(item.auditResult)){
                        tv_j.setText("审核结果：通过");
                    }else {
                        tv_j.setText("审核结果：无");
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The empty view is attached after the adapter, so it appears when the adapter has no
            // rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            //添加动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Later replies only replace the adapter's rows, keeping the layout manager, empty
            // view and animator set up the first time.
            adapter.setItems(items);
        }
    }
}
