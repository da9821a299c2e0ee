/*
 * Shows a paged list of projects from the server and lets the user open one of four follow-up
 * screens for a tapped row. initEvents asks for the first page and wires pull-to-refresh and
 * load-more; both change pageNum and call requestData again. requestCallback parses each reply
 * into InventoryBean rows in inventoryList. setupAdapter then shows that list, building the
 * adapter on the first successful page. A row tap opens showOptionsDialog, which passes that row's
 * lid to the chosen screen.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.ixlavex.xjtech.bean.InventoryBean;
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

public class InventoryManage2Activity extends BaseActivity {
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
     * handlers check for null because a pull can come before any page has loaded.
     */
    private BaseRecyclerAdapter<InventoryBean> adapter;

    /**
     * Holds the most recent options dialog; each row tap overwrites it, and the button handlers
     * cancel through this field.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InventoryManageAuditList inflates the same layout and binds the same view ids.
        setContentView(R.layout.activity_customer_file);
        // The @BindView fields stay null until this runs, so it must come before anything that
        // touches the toolbar, title or list views.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("下单计划");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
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

    /**
     * Read once, in initEvents, to turn load-more on.
     */
    private boolean hasMore=true;               //设置是否需要 上拉加载刷新 控件
    /**
     * The same list object is passed to the adapter on every setupAdapter call, and
     * showOptionsDialog indexes it by the tapped position.
     */
    private List<InventoryBean> inventoryList =new ArrayList<>();//创建一个仓库实体类的集合
    /**
     * 1-based page index sent with each request: refresh resets it to 1, load-more adds 1, and a
     * failed request on a page above 1 takes it back by 1.
     */
    private int pageNum=1;

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // Page 1 is requested before the listeners are set; the empty view is attached only in
        // setupAdapter, so it is not wired until a page has been parsed.
        requestData();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Handler is created on the thread running the listener and runs the Runnable
                // on that thread's looper after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore=true;
                        pageNum = 1;
                        // The list is emptied here and again in onSucceed when pageNum is 1, so a
                        // page 1 reply replaces the earlier rows instead of adding to them.
                        inventoryList.clear();
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(InventoryManage2Activity.this,"已经没有更多数据了");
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
                        // Example: after the first page, one load-more makes pageNum 2 and asks
                        // for page 2 with pageSize 10; onSucceed appends those rows because
                        // pageNum is no longer 1.
                        pageNum++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // As with refresh, the load-more animation ends here, independent of the
                        // reply.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void requestData(){                 //请求数据
        String requestUrl= ApiUrls.baseUrl+ApiUrls.projectListUrl;           // 创建requestUrl。
        Request<String> request = NoHttp.createStringRequest(requestUrl);
        // Each request names the listAllProject action and asks for 10 rows of page pageNum.
        request.add("actionType","listAllProject");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        // Prints the request's cache key to standard output for tracing.
        System.out.println("----------------下单计划列表url--"+request.getCacheKey());
        // Tag 1 is the what value both callbacks compare against; onSucceed ignores replies with
        // any other tag.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * One callback serves every requestData call and reads pageNum when a reply arrives, so it
     * uses the page value current at that moment.
     */
    HttpCallback<String> requestCallback=new HttpCallback<String>() {

        // 请求成功
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {            // 这里的what可以自己定义，为了区分请求、返回的值是什么。
                //请求成功返回的字符数据类型
                try {
                    JSONObject object=new JSONObject(response.get());
                    // Only the string "1" counts as success; any other status shows the failure
                    // toast and leaves the list as it was.
                    String status=object.getString("status");
                    if ("1".equals(status)){
                        // A JSON null data value reads back as the string "null" through
                        // getString, so that case skips parsing and leaves the list and adapter
                        // unchanged; a missing data key throws and is caught below.
                        if (!object.getString("data").equals("null")){
                            // getJSONArray throws if data is present but not an array, ending in
                            // the catch below.
                            JSONArray dataArrays=object.getJSONArray("data");
                            if (pageNum == 1) {
                                inventoryList.clear();
                            }
                            // Each row must carry lid, y01, y02, y07, y36, y37 and y38; a missing
                            // key throws mid-loop, leaving this page's earlier rows in the list
                            // and setupAdapter not called.
                            for (int i=0;i<dataArrays.length();i++){
                                InventoryBean inventoryBean =new InventoryBean();
                                inventoryBean.inventLid=dataArrays.getJSONObject(i).getString("lid");
                                inventoryBean.inventProjectCode=dataArrays.getJSONObject(i).getString("y01");
                                inventoryBean.inventProjectName=dataArrays.getJSONObject(i).getString("y02");
                                inventoryBean.inventProjectState=dataArrays.getJSONObject(i).getString("y07");
                                inventoryBean.inventPlace=dataArrays.getJSONObject(i).getString("y36");
                                inventoryBean.inventProvince=dataArrays.getJSONObject(i).getString("y37");
                                inventoryBean.inventCity=dataArrays.getJSONObject(i).getString("y38");
                                // Rows are appended to inventoryList, which was cleared above
                                // for page 1.
                                inventoryList.add(inventoryBean);
                            }
                            // Runs for every parsed page, even an empty array, so page 1 with no
                            // rows still sets up the adapter and the empty view.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(InventoryManage2Activity.this,"请求失败");
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed: no toast is shown and pageNum stays where it
                    // was.
                    e.printStackTrace();
                }
            }
        }

        // 请求失败
        @Override
        public void onFailed(int what, Response<String> response) {
            // Runs for every failed request whatever its tag, always with the same message.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(InventoryManage2Activity.this,"连接超时");
        }
    };

    private void setupAdapter(){                 //设定adapter
        // The first successful page builds the adapter over inventoryList and configures the
        // RecyclerView once; later pages hand the same list back through setItems.
        if (adapter==null&&mRecyclerView!=null){
            adapter=new BaseRecyclerAdapter<InventoryBean>(InventoryManage2Activity.this,inventoryList, R.layout.item_recycle_inventory) {
                @Override
                public void convert(GenericViewHolder holder, InventoryBean item, int position, boolean isScrolling) {
                    TextView inventLid=(TextView) holder.findView(R.id.inventLid);
                    inventLid.setText("逻辑代码："+item.inventLid);
                    TextView inventProjectCode=(TextView) holder.findView(R.id.inventProjectCode);
                    inventProjectCode.setText("项目编号："+item.inventProjectCode);
                    TextView inventProjectName=(TextView) holder.findView(R.id.inventProjectName);
                    inventProjectName.setText("项目名称："+item.inventProjectName);
                    TextView inventProjectState=(TextView) holder.findView(R.id.inventProjectState);
                    inventProjectState.setText("项目状态："+item.inventProjectState);
                    TextView inventPlace=(TextView) holder.findView(R.id.inventPlace);
                    inventPlace.setText("大区："+item.inventPlace);
                    TextView inventProvince=(TextView) holder.findView(R.id.inventProvince);
                    inventProvince.setText("省份："+item.inventProvince);
                    TextView inventCity=(TextView) holder.findView(R.id.inventCity);
                    inventCity.setText("城市："+item.inventCity);

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));  //设定布局
            mRecyclerView.setAdapter(adapter);                              //设定adapter
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());  //这句代码是动画效果
            // The click position indexes inventoryList directly, matching the order the adapter
            // was given.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showOptionsDialog(position);
                }
            });
        }else {
            adapter.setItems(inventoryList);
        }
    }

    private void showOptionsDialog(final int position){
        //window.setContentView要在dialog.show()的后面
        dialog=new AlertDialog.Builder(this).create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow_four);
        // The width spans the screen and the height wraps the four options.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView open_album=(TextView)window.findViewById(R.id.open_album);
        TextView open_from_camera=(TextView)window.findViewById(R.id.open_from_camera);
        TextView cancel=(TextView)window.findViewById(R.id.cancel);
        TextView invoice=(TextView)window.findViewById(R.id.invoice);
        // The dialog layout's four views get new labels here; the id names do not describe what
        // each one does, so go by the handler attached to each id.
        open_album.setText("材料清单");
        open_from_camera.setText("查看下单");
        cancel.setText("确认采购");
        invoice.setText("到货单列表");
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent=new Intent(InventoryManage2Activity.this,MaterialListingActivity.class);
                // Every button passes the tapped row's inventLid under "lidNeed", the same key
                // InventoryManageAuditList reads in initData.
                intent.putExtra("lidNeed",inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent=new Intent(InventoryManage2Activity.this,MaterialLookOrderActivity.class);
                intent.putExtra("lidNeed",inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent=new Intent(InventoryManage2Activity.this,MaterialSureOrderActivity.class);
                intent.putExtra("lidNeed",inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
        invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent=new Intent(InventoryManage2Activity.this,MaterialInvoiceOrderActivity.class);
                intent.putExtra("lidNeed",inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
    }
}
