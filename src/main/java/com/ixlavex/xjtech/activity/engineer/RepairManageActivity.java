/*
 * Shows a paged list of all repair orders and lets the user open a chosen order's detail or audit
 * screen. initEvents requests the first page; pull-to-refresh goes back to page 1 and pull-up
 * load-more moves to the next page, each after a 3-second delay. Each successful response is
 * parsed into RepairListBean rows in repairs, and setupAdapter builds the adapter on its first
 * call and later hands it the same list again. Tapping a row opens a dialog whose two actions pass
 * that row's lid as the "lidNeed" extra, and the top-right text opens RepairMineActivity.
 */
package com.ixlavex.xjtech.activity.engineer;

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
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.RepairListBean;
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
 * 维修管理列表
 */
public class RepairManageActivity extends BaseActivity{

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Null until the first successful response with data; setupAdapter creates it once and reuses
     * it after that.
     */
    private BaseRecyclerAdapter<RepairListBean> adapter;
    /**
     * Set to true on every refresh and load-more and read only when initEvents enables load-more,
     * so load-more stays enabled.
     */
    private boolean hasMore = true;
    /**
     * Backs the adapter and the position lookups in showActionDialog. A page-1 response with data
     * replaces the contents of this list; later pages are appended.
     */
    private List<RepairListBean> repairs = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1; refresh resets it, load-more raises it, and
     * onFailed steps it back after a failed later page.
     */
    private int page = 1;
    private String needLid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id the view binding looks up (topTitle, toolbar,
        // topTitleRight, empty_IV, recycleView, refreshLayout), or binding throws.
        setContentView(R.layout.activity_customer_file);
        // Binds the views before init, so the bound fields are already set when the setup that
        // follows reads them.
        ButterKnife.bind(this);
        init();
    }

    private void initTitleBar() {
        topTitle.setText("维修管理列表");
        // Clears the toolbar's own title so the only visible title is the text in topTitle.
        toolbar.setTitle("");
        topTitleRight.setText("我的");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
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
        needLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before the refresh listener is attached; its result arrives
        // later through callback.
        requestList();
        // hasMore is still true at this point, so load-more is enabled from the start.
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
                        // With page back at 1, onSucceed clears repairs before it adds the new
                        // rows, so the refresh replaces the list.
                        page = 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(RepairManageActivity.this, "已经没有更多数据了");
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
                        // Example: after pages 1 and 2 have loaded, page becomes 3 and its rows
                        // are appended; if that request fails, onFailed sets page back to 2.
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
        // Only actionType listAllRepair and the page are sent with this request.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.REPAIR_PATH);
        request.add("actionType", "listAllRepair");
        request.add("pageNum", page + "");
        // Each request asks for a fixed 10 rows.
        request.add("pageSize", "10");
        // Prints the request's cache key to standard output as a log line.
        System.out.println("----------------维修管理列表url--" + request.getCacheKey());
        // Queues the request with what = 1; onSucceed handles only that tag, and onFailed steps
        // page back only for it.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }
    /**
     * Handles responses for requestList; it reads and changes page and repairs, which the refresh
     * and load-more handlers also change.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getString throws JSONException when status or data is absent; the catch
                    // below only prints the stack trace and leaves the list as it was.
                    String status = jsonObject.getString("status");
                    // Only status "1" counts as success; any other value shows "请求失败".
                    if ("1".equals(status)) {
                        // A JSON null in data reads back as the string "null" here, so that case
                        // leaves the list and the adapter untouched.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Clears only on page 1, so a refresh replaces the rows and later
                            // pages append; an empty page-1 array still empties the list.
                            if (page == 1) {
                                repairs.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row needs the keys lid and y01 to y05; a missing key
                                // throws, which ends the loop but keeps the rows already added.
                                RepairListBean repairListBean = new RepairListBean();
                                repairListBean.repairLid = jsonArray.getJSONObject(i).getString("lid");
                                repairListBean.repairBuildLid = jsonArray.getJSONObject(i).getString("y01");
                                repairListBean.repairBuildName = jsonArray.getJSONObject(i).getString("y02");
                                repairListBean.repairProjectLid = jsonArray.getJSONObject(i).getString("y03");
                                repairListBean.repairProjectName = jsonArray.getJSONObject(i).getString("y04");
                                repairListBean.repairWorkName = jsonArray.getJSONObject(i).getString("y05");
                                repairs.add(repairListBean);
                            }
                            // Runs after every successful parse, so the adapter is built on the
                            // first call and given the current list on later ones.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(RepairManageActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is reported as "连接超时", whatever its cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(RepairManageActivity.this, "连接超时");
        }
    };

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The first call with the list view bound builds the adapter and sets up the RecyclerView;
        // later calls take the else branch.
        if (adapter == null && mRecyclerView != null) {
            // convert puts each of the row's six fields into item_recycle_repair behind a fixed
            // label.
            adapter = new BaseRecyclerAdapter<RepairListBean>(this, repairs, R.layout.item_recycle_repair) {
                @Override
                public void convert(GenericViewHolder holder, RepairListBean contacts, int position, boolean isScrolling) {
                    ((TextView)holder.findView(R.id.repairLid)).setText("逻辑代码：" + contacts.repairLid);
                    ((TextView)holder.findView(R.id.repairBuildLid)).setText("建设单位lid：" + contacts.repairBuildLid);
                    ((TextView)holder.findView(R.id.repairBuildName)).setText("建设单位名称：" + contacts.repairBuildName);
                    ((TextView)holder.findView(R.id.repairProjectLid)).setText("项目工程lid：" + contacts.repairProjectLid);
                    ((TextView)holder.findView(R.id.repairProjectName)).setText("项目工程名称：" + contacts.repairProjectName);
                    ((TextView)holder.findView(R.id.repairWorkName)).setText("施工单位：" + contacts.repairWorkName);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // position indexes repairs, the list the adapter was built from.
                    showActionDialog(position);
                }
            });
        } else {
            // Passes the same list object that onSucceed has just updated.
            adapter.setItems(repairs);
        }
    }
    /**
     * Holds the most recent dialog so its button listeners can cancel it; every row tap builds a
     * new one.
     */
    private AlertDialog dialog;
    private void showActionDialog(final int position) {
        // The custom layout is set after show, once the dialog's window exists.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reuses the popup layout's camera, album and cancel views as the detail action, the audit
        // action and a hidden third view.
        TextView detail = (TextView) window.findViewById(R.id.open_from_camera);
        TextView edit = (TextView) window.findViewById(R.id.open_album);
        TextView delete = (TextView) window.findViewById(R.id.cancel);
        detail.setText("维修单详情");
        edit.setText("维修单审核");
        delete.setVisibility(View.GONE);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(RepairManageActivity.this, RepairManageDetailActivity.class);
                // Both screens get the row's repairLid under "lidNeed"; position is read when the
                // button is clicked, so it indexes repairs as it is at that moment.
                intent.putExtra("lidNeed", repairs.get(position).repairLid);
                startActivity(intent);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(RepairManageActivity.this, RepairManageAuditActivity.class);
                intent.putExtra("lidNeed", repairs.get(position).repairLid);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound to topTitleRight by RepairManageActivity_ViewBinding through a debounced click
     * listener.
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        startActivity(new Intent(this, RepairMineActivity.class));
    }
}
