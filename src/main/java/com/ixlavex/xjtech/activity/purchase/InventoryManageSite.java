/*
 * Shows the site inventory for the record named by the "lidNeed" intent extra as a paged list that
 * can be pulled down to reload or pulled up to extend. loadInventory sends one request for the
 * current page, filtered by lidNeed and tagged 1. requestCallback parses the reply into
 * InventoryBean rows in inventoryList and then calls setupRecyclerView, which builds the adapter
 * on the first reply with data and passes it the same list afterwards. The page field is shared by
 * every step: reload sets it to 1, load-more raises it, and a failed load steps it back.
 */
package com.ixlavex.xjtech.activity.purchase;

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
import com.ixlavex.xjtech.bean.InventoryBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.DividerDecoration;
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
 * 工地库存管理显示界面
 */
public class InventoryManageSite extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV; // 当列表为空时显示的View
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Null until the first successful reply with data; setupRecyclerView creates it then and
     * reuses it afterwards.
     */
    private BaseRecyclerAdapter<InventoryBean> adapter;
    /**
     * Read only where initEvents passes it to setLoadMore; the assignments in the refresh
     * runnables do not reach the layout again.
     */
    private boolean loadMore = true;
    /**
     * A page-1 response with data replaces the rows held here; later pages are appended.
     */
    private List<InventoryBean> inventoryList = new ArrayList<>(); // 库存列表

    /**
     * Set in initData from the intent's "lidNeed" extra, which getStringExtra returns as null when
     * absent, and sent as search_y01 on each request.
     */
    private String lidNeed;
    /**
     * 1-based page number sent as pageNum, shared by loadInventory, both refresh runnables and
     * onFailed.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Views are looked up in the freshly inflated layout, so binding has to follow
        // setContentView and come before init.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 设置toolBar
     */
    private void setupToolbar() {
        topTitle.setText("工地库存");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow shown here sends android.R.id.home, which onOptionsItemSelected turns into
        // finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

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
        // 加载Toolbar
        setupToolbar();
        // Has to be set before loadInventory runs, because every request carries it as the search
        // filter.
        lidNeed = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // 加载库存信息
        loadInventory();
        mRefreshLayout.setLoadMore(loadMore);
        // Each call adds another divider, so this setup must run once per screen.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The work runs 3000 ms after the gesture, on a Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Back to page 1 so the reply clears inventoryList before adding its rows.
                        page = 1;
                        loadInventory();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(InventoryManageSite.this, "已经没有更多数据了");
                        // The spinner closes right after loadInventory returns, not when the reply
                        // arrives.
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
                        // Raised before the request: after pages 1 and 2 this asks for 3, and
                        // onFailed returns page to 2 if that load fails.
                        page++;
                        loadInventory();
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
     * 加载库存信息
     */
    private void loadInventory() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.inventoryPath);
        request.add("actionType", "listAllSiteInventory");
        // Same filter value on every page, so the pages of one screen all belong to a single
        // lidNeed.
        request.add("search_y01", lidNeed);
        request.add("pageNum", page + "");
        // Ten rows per page; page 2 holds rows 11 to 20.
        request.add("pageSize", "10");
        System.out.println("----------------工地库存url--" + request.getCacheKey());
        // onSucceed handles only what 1, and onFailed steps page back only for it.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * NoHttp请求回调
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        // Only the string "1" counts as success; any other status shows a failure
                        // toast and leaves the list and page as they were.
                        if ("1".equals(status)) {
                            String valueArray = jsonObject.getString("data");
                            // A JSON null data field reads back as "null", so such a reply keeps
                            // the old rows, even on page 1.
                            if (!valueArray.equals("null")) {
                                JSONArray messages = jsonObject.getJSONArray("data");
                                if (page == 1) {
                                    // Cleared only after an array has arrived, so a reload keeps
                                    // the old rows until new data comes back.
                                    inventoryList.clear();
                                }
                                // A missing key makes getString throw and ends the loop; rows
                                // already added stay in the list, but setupRecyclerView is not
                                // called for them.
                                for (int i = 0; i < messages.length(); i++) {
                                    InventoryBean inventoryBean = new InventoryBean();
                                    inventoryBean.inventAddCode = messages.getJSONObject(i).getString("g02");
                                    inventoryBean.inventAddName = messages.getJSONObject(i).getString("g03");
                                    inventoryBean.inventAddTime = messages.getJSONObject(i).getString("g04");
                                    // y01 and y02 fill the project fields, y03 to y07 the material
                                    // fields, and y09 and y10 the kind and note; y08 is not read.
                                    inventoryBean.inventProjectLid = messages.getJSONObject(i).getString("y01");
                                    inventoryBean.inventProjectName = messages.getJSONObject(i).getString("y02");
                                    inventoryBean.inventMaterialCode = messages.getJSONObject(i).getString("y03");
                                    inventoryBean.inventMaterialName = messages.getJSONObject(i).getString("y04");
                                    inventoryBean.inventSpecification = messages.getJSONObject(i).getString("y05");
                                    inventoryBean.inventNumber = messages.getJSONObject(i).getString("y06");
                                    inventoryBean.inventPerPrice = messages.getJSONObject(i).getString("y07");
                                    inventoryBean.inventKind = messages.getJSONObject(i).getString("y09");
                                    inventoryBean.inventNote = messages.getJSONObject(i).getString("y10");

                                    inventoryList.add(inventoryBean);
                                }
                                // Runs after each parsed page so the adapter sees the list as it
                                // now stands.
                                setupRecyclerView();
                            }
                        } else {
                            ToastUtils.show(InventoryManageSite.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout text, whatever the cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(InventoryManageSite.this, "连接超时");
        }
    };

    /**
     * 初始化adapter
     */
    private void setupRecyclerView() {
        // Creates the adapter only once, and only when the recycler is bound; it wraps
        // inventoryList itself, and later pages reach it through setItems with that same list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InventoryBean>(this, inventoryList, R.layout.item_recycle_inventory) {
                // Fills each row's twelve labelled text views straight from the bean's strings.
                @Override
                public void convert(GenericViewHolder holder, InventoryBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.inventAddCode)).setText("逻辑代码：" + item.inventAddCode);
                    ((TextView) holder.findView(R.id.inventAddName)).setText("添加人姓名：" + item.inventAddName);
                    ((TextView) holder.findView(R.id.inventAddTime)).setText("添加时间：" + item.inventAddTime);
                    ((TextView) holder.findView(R.id.inventProjectLid)).setText("项目lid：" + item.inventProjectLid);
                    ((TextView) holder.findView(R.id.inventProjectName)).setText("项目名称：" + item.inventProjectName);
                    ((TextView) holder.findView(R.id.inventMaterialCode)).setText("材料编号：" + item.inventMaterialCode);
                    ((TextView) holder.findView(R.id.inventMaterialName)).setText("材料名称：" + item.inventMaterialName);
                    ((TextView) holder.findView(R.id.inventSpecification)).setText("规格：" + item.inventSpecification);
                    ((TextView) holder.findView(R.id.inventNumber)).setText("数量：" + item.inventNumber);
                    ((TextView) holder.findView(R.id.inventPerPrice)).setText("单价：" + item.inventPerPrice);
                    ((TextView) holder.findView(R.id.inventKind)).setText("分类：" + item.inventKind);
                    ((TextView) holder.findView(R.id.inventNote)).setText("备注：" + item.inventNote);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // Attached together with the adapter, so the empty view only comes into play after a
            // first page with data.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(inventoryList);
        }
    }

}
