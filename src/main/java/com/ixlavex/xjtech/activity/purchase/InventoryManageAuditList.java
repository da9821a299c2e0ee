/*
 * Shows the paged approval records for one item, whose lid comes from the "lidNeed" intent extra
 * and is sent with every request as search_y01. initEvents requests the first page and wires
 * pull-to-refresh and load-more, which change pageNum and call requestData again. requestCallback
 * parses each reply into RepairAuditBean rows in auditList. setupAdapter then shows that list,
 * building the adapter on the first successful page. Rows are display-only, with no click
 * handling.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

public class InventoryManageAuditList extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;        //toolbar控件
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Stays null until the first reply with status "1" and a non-null data array; the refresh
     * handlers check for null for that reason.
     */
    private BaseRecyclerAdapter<RepairAuditBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InventoryManage2Activity inflates the same layout and binds the same view ids.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("审核列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override//toolbar返回键监听
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasMore=true;               //设置是否需要 上拉加载刷新 控件
    /**
     * Null when the starting Intent has no "lidNeed" extra; set in initData before initEvents
     * sends the first request.
     */
    private String lid;
    /**
     * The same list object is passed to the adapter on every setupAdapter call.
     */
    private List<RepairAuditBean> auditList =new ArrayList<>();//审核记录的集合
    /**
     * 1-based page index: refresh resets it to 1, load-more adds 1, and a failed request on a page
     * above 1 takes it back by 1.
     */
    private int pageNum=1;

    @Override
    public void initData() {
        initToolbar();
        lid=getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        requestData();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Handler runs the Runnable on the listener thread's looper after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore=true;
                        pageNum = 1;
                        // Emptied here and again in onSucceed when pageNum is 1, so a page 1 reply
                        // replaces the earlier rows.
                        auditList.clear();
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(InventoryManageAuditList.this,"已经没有更多数据了");
                        // Ends the refresh animation when this Runnable runs, not when the reply
                        // arrives.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore=true;
                        // Example: after two load-mores pageNum is 3; if that request fails,
                        // onFailed sets it back to 2, and the next load-more asks for page 3
                        // again.
                        pageNum++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void requestData(){                 //请求数据
        String requestUrl= ApiUrls.baseUrl+ApiUrls.approveListUrl;           // 创建requestUrl。
        Request<String> request = NoHttp.createStringRequest(requestUrl);
        request.add("actionType","listAllApprove");
        // Filters the approval list by the lid taken from the intent.
        request.add("search_y01",lid);
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        System.out.println("----------------送货单审核列表url--"+request.getCacheKey());
        // Tag 1 is the what value both callbacks compare against.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * One callback serves every requestData call and reads pageNum when the reply arrives.
     */
    HttpCallback<String> requestCallback=new HttpCallback<String>() {

        // 请求成功
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {            // 这里的what可以自己定义，为了区分请求、返回的值是什么。
                //请求成功返回的字符数据类型
                try {
                    JSONObject object=new JSONObject(response.get());
                    String status=object.getString("status");
                    // Only the string "1" counts as success; any other status shows the failure
                    // toast and keeps the current list.
                    if ("1".equals(status)){
                        // A JSON null data value reads back as "null" through getString, so that
                        // case skips parsing; a missing data key or a non-array value throws and
                        // lands in the catch below.
                        if (!object.getString("data").equals("null")){
                            JSONArray dataArrays=object.getJSONArray("data");
                            if (pageNum == 1) {
                                auditList.clear();
                            }
                            // Each row must carry lid, y15, y17, y16, y14, y21 and y22; a missing
                            // key throws mid-loop, leaving this page's earlier rows in the list
                            // and setupAdapter not called.
                            for (int i=0;i<dataArrays.length();i++){
                                RepairAuditBean repairAuditBean =new RepairAuditBean();
                                repairAuditBean.readLid=dataArrays.getJSONObject(i).getString("lid");
                                repairAuditBean.readIfOver=dataArrays.getJSONObject(i).getString("y15");
                                repairAuditBean.readAuditOrder=dataArrays.getJSONObject(i).getString("y17");
                                repairAuditBean.readAuditAdvice=dataArrays.getJSONObject(i).getString("y16");
                                repairAuditBean.readAuditState=dataArrays.getJSONObject(i).getString("y14");
                                repairAuditBean.readAuditPersonLid=dataArrays.getJSONObject(i).getString("y21");
                                repairAuditBean.readAuditPersonName=dataArrays.getJSONObject(i).getString("y22");
                                // Rows are appended to auditList, which was cleared above
                                // for page 1.
                                auditList.add(repairAuditBean);
                            }
                            // Runs for every parsed page, even an empty array, so page 1 with no
                            // rows still sets up the adapter and the empty view.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(InventoryManageAuditList.this,"请求失败");
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed: no toast and no change to pageNum.
                    e.printStackTrace();
                }
            }
        }

        // 请求失败
        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(InventoryManageAuditList.this,"连接超时");
        }
    };

    private void setupAdapter(){                 //设定adapter
        // The first successful page builds the adapter and configures the RecyclerView once; later
        // pages pass the same list back through setItems.
        if (adapter==null&&mRecyclerView!=null){
            adapter=new BaseRecyclerAdapter<RepairAuditBean>(InventoryManageAuditList.this, auditList, R.layout.item_recycle_repair_audit) {
                @Override
                public void convert(GenericViewHolder holder, RepairAuditBean item, int position, boolean isScrolling) {
                    // Writes six of the bean's fields into their TextViews as the server sent
                    // them, with readAuditState mapped to a word below.
                    TextView readLid=(TextView) holder.findView(R.id.readLid);
                    readLid.setText("逻辑代码："+item.readLid);
                    TextView readAuditPersonLid=(TextView) holder.findView(R.id.readAuditPersonLid);
                    readAuditPersonLid.setText("审批人lid："+item.readAuditPersonLid);
                    TextView readAuditPersonName=(TextView) holder.findView(R.id.readAuditPersonName);
                    readAuditPersonName.setText("审批人姓名："+item.readAuditPersonName);
                    TextView readIfOver=(TextView) holder.findView(R.id.readIfOver);
                    readIfOver.setText("是否通过："+item.readIfOver);
                    TextView readAuditOrder=(TextView) holder.findView(R.id.readAuditOrder);
                    readAuditOrder.setText("审批次序："+item.readAuditOrder);
                    TextView readAuditAdvice=(TextView) holder.findView(R.id.readAuditAdvice);
                    readAuditAdvice.setText("审批意见："+item.readAuditAdvice);
                    TextView readAuditState=(TextView) holder.findView(R.id.readAuditState);
                    // State "1" and "2" each get their own text; any other value sets no text on
                    // this view.
                    if ("1".equals(item.readAuditState)){
                        readAuditState.setText("审批状态：通过");
                    }else if ("2".equals(item.readAuditState)){
                        readAuditState.setText("审批状态：没通过");
                    }
                    TextView readRepairLid=(TextView) holder.findView(R.id.readRepairLid);
                    // The item layout's five other fields are hidden on every bind, since this
                    // screen fills none of them.
                    readRepairLid.setVisibility(View.GONE);
                    TextView readAuditDepartId=(TextView) holder.findView(R.id.readAuditDepartId);
                    readAuditDepartId.setVisibility(View.GONE);
                    TextView readAuditDepartName=(TextView) holder.findView(R.id.readAuditDepartName);
                    readAuditDepartName.setVisibility(View.GONE);
                    TextView readAuditPositionId=(TextView) holder.findView(R.id.readAuditPositionId);
                    readAuditPositionId.setVisibility(View.GONE);
                    TextView readAuditPositionName=(TextView) holder.findView(R.id.readAuditPositionName);
                    readAuditPositionName.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));  //设定布局
            mRecyclerView.setAdapter(adapter);                              //设定adapter
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());  //这句代码是动画效果
        }else {
            adapter.setItems(auditList);
        }
    }
}
