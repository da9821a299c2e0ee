/*
 * Shows the signed-in person's projects as a paged list and lets the user pick one.
 * requestProjects sends a page request, and requestCallback parses the reply into InventoryBean
 * rows. Those rows are gathered in projects and passed to refreshAdapter, which builds the adapter
 * once and afterwards only swaps in the list. Pull-to-refresh resets pageNum to 1, and load-more
 * raises it by one. Tapping a row saves its lid under "projectCode" in preferences and closes the
 * screen; the row whose lid matches that saved value shows the choice marker.
 */
package com.ixlavex.xjtech.activity.mine;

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
import com.ixlavex.xjtech.bean.InventoryBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllProjectActivity extends BaseActivity {
    @BindView(R.id.topTitle) TextView topTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycleView) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV) TextView mEmpty_IV;
    @BindView(R.id.refreshLayout) MaterialRefreshLayout mRefreshLayout;


    /**
     * Stays null until the first successful reply reaches refreshAdapter, which creates it.
     */
    private BaseRecyclerAdapter<InventoryBean> adapter;

    /**
     * Rows gathered across pages; a reply for page 1 replaces the whole list.
     */
    private List<InventoryBean> projects;

    private String needLid;


    private boolean loadMore = true;
    /**
     * 1-based page sent as the pageNum parameter; each page holds up to 10 rows.
     */
    private int pageNum = 1;
    /**
     * Re-read from preferences before every request, so the row markers follow the latest saved
     * choice.
     */
    private String projectCode;
    /**
     * Shared by every request made with what = 1; replies with any other what are ignored.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    List<InventoryBean> rows = projects;
                    // A page after the first reuses the current list, so its rows are appended in
                    // place. For example, with pageNum 3 the new rows go after the 20 already
                    // shown.
                    if (pageNum == 1 || rows == null) {
                        rows = new ArrayList<>();
                    }
                    // Invalid JSON or a missing key throws JSONException, which is only printed,
                    // so the list and pageNum stay as they were.
                    JSONObject rootObj = new JSONObject(response.get());
                    // Any status other than "1" shows a "request failed" toast and leaves the list
                    // untouched.
                    if ("1".equals(rootObj.getString("status"))) {
                        // A JSON null under "data" also reads as "null" here, so an empty page
                        // adds no rows; the adapter is still given the list.
                        if (!rootObj.getString("data").equals("null")) {
                            JSONArray jsonArray = rootObj.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                InventoryBean customer = new InventoryBean();
                                // Maps the server's short keys onto the bean: lid is the id, y01
                                // the code, y02 the name, y07 the state, and y36 to y57 the
                                // region, province, city and address.
                                customer.inventLid = jsonArray.getJSONObject(i).getString("lid");
                                customer.inventProjectCode = jsonArray.getJSONObject(i).getString("y01");
                                customer.inventProjectName = jsonArray.getJSONObject(i).getString("y02");
                                customer.inventProjectState = jsonArray.getJSONObject(i).getString("y07");
                                customer.inventPlace = jsonArray.getJSONObject(i).getString("y36");
                                customer.inventProvince = jsonArray.getJSONObject(i).getString("y37");
                                customer.inventCity = jsonArray.getJSONObject(i).getString("y38");
                                customer.inventAddress = jsonArray.getJSONObject(i).getString("y57");

                                rows.add(customer);
                            }
                        }
                        // The first reply creates the adapter; later pages hand the accumulated
                        // list to it.
                        projects = rows;
                        refreshAdapter();
                    } else {
                        ToastUtils.show(AllProjectActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, a load-more that raised pageNum from 2 to 3 and then failed sets it
                // back to 2, so the next load-more asks for 3 again.
                pageNum -= 1;
            }
            // Shown for every failed request, whatever its cause.
            ToastUtils.show(AllProjectActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before ButterKnife.bind can find them, and init() runs only after
        // the fields are bound.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("全部项目");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is handled by onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setHomeButtonEnabled(false);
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
        needLid = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // Asks for the first page as soon as events are set up, before any pull gesture.
        requestProjects();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            //刷新
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reset and new request run only after a 3000 ms delay; finishRefresh then
                // hides the indicator right after the request is queued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        requestProjects();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(AllProjectActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            //加载更多
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Moves to the next page before requesting it, for example from 1 to 2;
                        // onFailed undoes this step if the request fails.
                        pageNum++;
                        requestProjects();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }

        });
    }

    private void requestProjects() {
        // Read here so that convert compares rows against the selection current at request time.
        projectCode = SpUtils.getString2(this, "projectCode");

        // The request carries the action name, the person's code as y01, a fixed page size of 10
        // and the current page number.
        Request<String> contactsRequest = NoHttp.createStringRequest(ApiUrls.WEB_URL + ApiUrls.PROJECT_URL);
        contactsRequest.add("actionType", "listAllProject");
        contactsRequest.add("y01", SpUtils.getString2(this, "personCode"));
        contactsRequest.add("pageSize", "10");
        contactsRequest.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + contactsRequest.getCacheKey());
        // The what value 1 is the one requestCallback checks in both onSucceed and onFailed.
        RequestManager.getInstance().add(this, 1, contactsRequest, requestCallback, false, true);

    }

    private void refreshAdapter() {
        // Builds the adapter only once and only while the recycler view is still bound.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InventoryBean>(this, projects, R.layout.item_recycle_all_project) {
                @Override
                public void convert(GenericViewHolder holder, InventoryBean o, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.inventProjectCode)).setText("项目编号：" + o.inventProjectCode);
                    ((TextView) holder.findView(R.id.inventProjectName)).setText("项目名称：" + o.inventProjectName);
                    TextView inventProjectState = (TextView) holder.findView(R.id.inventProjectState);
                    TextView choice = (TextView) holder.findView(R.id.inventChoice);
                    // Only the row whose lid equals the saved projectCode shows the choice marker.
                    if (o.inventLid.equals(projectCode)) {
                        choice.setVisibility(View.VISIBLE);
                    } else {
                        choice.setVisibility(View.GONE);
                    }
                    String state = o.inventProjectState;
                    // Maps state codes to labels: 0 initiated, 1 budget, 2 under construction, 3
                    // accepted, -1 failed; any other value sets no text.
                    if ("0".equals(state)) {
                        inventProjectState.setText("项目状态：立项");
                    } else if ("1".equals(state)) {
                        inventProjectState.setText("项目状态：预算");
                    } else if ("2".equals(state)) {
                        inventProjectState.setText("项目状态：施工");
                    } else if ("3".equals(state)) {
                        inventProjectState.setText("项目状态：已验收");
                    } else if ("-1".equals(state)) {
                        inventProjectState.setText("项目状态：失败");
                    }
                    ((TextView) holder.findView(R.id.inventPlace)).setText("大区：" + o.inventPlace);
                    ((TextView) holder.findView(R.id.inventProvince)).setText("省份：" + o.inventProvince);
                    ((TextView) holder.findView(R.id.inventCity)).setText("城市：" + o.inventCity);
                    ((TextView) holder.findView(R.id.inventAddress)).setText("项目地址：" + o.inventAddress);
                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The recycler view shows mEmpty_IV in place of the list when there are no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    // The position indexes projects, the same list the adapter was given. The
                    // saved lid is what requestProjects and convert later read back as
                    // projectCode.
                    String inventLid = projects.get(position).inventLid;
                    SpUtils.putString2(AllProjectActivity.this, "projectCode", inventLid);
                    ToastUtils.show(AllProjectActivity.this, "已选择" + projects.get(position).inventProjectName);
                    finish();

                }
            });
        } else {
            // Later replies hand the current list to the adapter that already exists.
            adapter.setItems(projects);
        }
    }

}
