/*
 * Shows a paged list of inventory projects fetched from the server and lets the user open a chosen
 * project's site stock, company stock or audit list screen. loadInventoryList sends the current
 * page number. requestCallback parses the JSON reply into inventoryList, replacing it for page 1
 * and appending otherwise, then setupAdapter builds the adapter once and afterwards passes it the
 * list again. Pull-to-refresh resets page to 1 and pull-up increments it, each after a
 * three-second delay, and a failed later page steps page back. Tapping a row opens a dialog whose
 * three choices each start another activity with that row's lid.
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
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 库存管理项目列表
 */
public class InventoryManage1Activity extends BaseActivity {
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
    private boolean loadMore = true; // 是否可加载更多
    /**
     * Backing list for the adapter; a page-1 response replaces its rows, later pages are appended,
     * and dialog positions index into it.
     */
    private List<InventoryBean> inventoryList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum. It is reset to 1 on refresh, incremented on load-more
     * and decremented when a later page fails; after pages 1 and 2 load and page 3 fails, it is
     * back at 2.
     */
    private int page = 1;
    /**
     * Null until the first reply that carries rows; setupAdapter creates it then and reuses it
     * afterwards.
     */
    private BaseRecyclerAdapter<InventoryBean> adapter;
    /**
     * Refers to the most recently opened option dialog, which is the one the option click handlers
     * cancel.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding has to come before any use of topTitle, toolbar or the list views, which are
        // null until then.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("库存管理");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The first request uses the initial page 1, so it fills the list from scratch.
        loadInventoryList();
        mRefreshLayout.setLoadMore(loadMore); // 设置可加载更多
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));//分割线
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // new Handler() is tied to the looper of the thread that creates it, here the UI
                // thread, so the delayed body runs on the UI thread after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        loadInventoryList();
                        if (adapter != null) {
                            // Only redraws the rows already held; the new page reaches the list
                            // later, when requestCallback runs setupAdapter.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(InventoryManage1Activity.this, "已经没有更多数据了");
                        // The refresh indicator stops as soon as the request is queued, not when
                        // its reply arrives.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // page is advanced before the request, so both the request and the append
                        // in requestCallback use the new number.
                        page++;
                        loadInventoryList();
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
     * 加载库存项目列表
     */
    private void loadInventoryList() {
        // Every call sends the same URL with actionType and the page.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.INVENTORY_PATH);
        request.add("actionType", "listAllProject");
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------库存管理列表url--" + request.getCacheKey());
        // Request id 1 is the what value that requestCallback and onFailed check to recognise this
        // list request.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Replies for any other what value are ignored.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A status other than "1" shows a failure toast and leaves the list unchanged.
                    // A missing status or data key throws JSONException, which is only printed.
                    if ("1".equals(jsonObject.getString("status"))) {
                        // A JSON null in data reads back as the string "null". In that case
                        // nothing is cleared or appended, so a refresh that returns no rows keeps
                        // the old rows on screen, and a load-more past the end leaves page already
                        // advanced.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // page is read when the reply arrives: page 1 replaces the list and
                            // any later page appends, e.g. 10 rows plus 10 more gives 20.
                            if (page == 1) {
                                inventoryList.clear();
                            }
                            // If a row lacks one of these keys, getString throws in mid-loop:
                            // earlier rows of the page stay in inventoryList, but setupAdapter is
                            // skipped for this reply.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InventoryBean b = new InventoryBean();
                                b.inventLid = jsonArray.getJSONObject(i).getString("lid");
                                b.inventProjectCode = jsonArray.getJSONObject(i).getString("y01");
                                b.inventProjectName = jsonArray.getJSONObject(i).getString("y02");
                                b.inventProjectState = jsonArray.getJSONObject(i).getString("y07");
                                b.inventPlace = jsonArray.getJSONObject(i).getString("y36");
                                b.inventProvince = jsonArray.getJSONObject(i).getString("y37");
                                b.inventCity = jsonArray.getJSONObject(i).getString("y38");
                                inventoryList.add(b);
                            }
                            setupAdapter();
                        }
                    } else {
                         ToastUtils.show(InventoryManage1Activity.this,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is shown as a connection timeout, whatever the cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(InventoryManage1Activity.this, "连接超时");
        }

    };

    /**
     * 配置adapter
     */
    private void setupAdapter() {
        // The adapter is built only on the first reply with rows and only while the list view is
        // bound; later replies take the else branch.
        if (adapter == null && mRecyclerView != null) {
            // The adapter receives inventoryList itself, the same list that requestCallback clears
            // and appends to.
            adapter = new BaseRecyclerAdapter<InventoryBean>(InventoryManage1Activity.this, inventoryList, R.layout.item_recycle_inventory) {
                @Override
                public void convert(GenericViewHolder holder, InventoryBean model, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.inventLid)).setText("逻辑代码：" + model.inventLid);
                    ((TextView) holder.findView(R.id.inventProjectCode)).setText("项目编号：" + model.inventProjectCode);
                    ((TextView) holder.findView(R.id.inventProjectName)).setText("项目名称：" + model.inventProjectName);
                    ((TextView) holder.findView(R.id.inventProjectState)).setText("项目状态：" + model.inventProjectState);
                    ((TextView) holder.findView(R.id.inventPlace)).setText("大区：" + model.inventPlace);
                    ((TextView) holder.findView(R.id.inventProvince)).setText("省份：" + model.inventProvince);
                    ((TextView) holder.findView(R.id.inventCity)).setText("城市：" + model.inventCity);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);//设置适配器
            mRecyclerView.setEmptyView(mEmpty_IV);//对RecycleView的封装，空数据时显示一个View
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    // position indexes inventoryList and is used again only when a dialog option
                    // is clicked.
                    showOptionDialog(position);
                }
            });
        } else {
            adapter.setItems(inventoryList);
        }
    }

    /**
     * 弹出选项对话框：工地库存/公司库存/审核列表
     */
    private void showOptionDialog(final int position) {

        dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when shown and would overwrite content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // 设置窗口大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 定义窗体的视图
        TextView siteStock = (TextView) window.findViewById(R.id.open_from_camera);
        TextView companyStock = (TextView) window.findViewById(R.id.open_album);
        TextView auditList = (TextView) window.findViewById(R.id.cancel);

        // The three text views of the shared dialog layout are relabelled for the three inventory
        // screens.
        siteStock.setText("工地库存");
        companyStock.setText("公司库存");
        auditList.setText("审核列表");

        siteStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Each option closes the dialog first, then passes the chosen row's inventLid as
                // the lidNeed extra.
                Intent intent = new Intent(InventoryManage1Activity.this, InventoryManageSite.class);
                // position was fixed when the row was tapped, so if a refresh changed
                // inventoryList in the meantime, this reads whatever row now sits at that index.
                intent.putExtra("lidNeed", inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });

        companyStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(InventoryManage1Activity.this, InventoryManageCompany.class);
                intent.putExtra("lidNeed", inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
        auditList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(InventoryManage1Activity.this, InventoryManageAuditList.class);
                intent.putExtra("lidNeed", inventoryList.get(position).inventLid);
                startActivity(intent);
            }
        });
    }
}
