/*
 * Shows one repair record's full details as a list. The record id arrives in the "lidNeed" intent
 * extra and is kept in searchLid. requestDetail sends that id with actionType detailRepair, and
 * requestCallback parses the JSON reply into RepairListBean rows in repairList before calling
 * refreshAdapter. refreshAdapter builds the adapter on the first reply and only hands the list
 * over again afterwards. Both refresh gestures wait 3000 ms, request the record again and close
 * their indicator, while convert turns status codes in each row into label text.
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

public class RepairManageDetailActivity extends BaseActivity {
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    /**
     * Stays null until the first successful reply reaches refreshAdapter, which is why the refresh
     * runnables check it before notifying.
     */
    private BaseRecyclerAdapter<RepairListBean> adapter;
    private boolean loadMore = true;
    /**
     * The callback fills this list and the adapter is built over the same instance, so both work
     * on one set of rows.
     */
    private List<RepairListBean> repairList = new ArrayList<>();

    /**
     * Starts at 1 and is raised by each pull-down and pull-up.
     */
    private int page = 1;
    /**
     * Filled from the "lidNeed" extra in initData and sent as search_lid; it stays null when the
     * extra is absent.
     */
    private String searchLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Assigns the @BindView fields, so anything that touches them, including init, must run
        // after this line.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("维修管理详情");
        // Blanking the toolbar's own title leaves topTitle as the only visible heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen, and the item is still passed on to super for its
        // return value.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // requestDetail sends searchLid, so it has to be read before the first request in
        // initEvents.
        searchLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
//初始化数据
        requestDetail();

        // loadMore is true at this point, so pull-up loading is switched on from the start.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The Handler is tied to the looper of the thread that calls onRefresh. After 3000
                // ms the runnable asks for the same record again and then closes the pull-down
                // indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page++;
                        requestDetail();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(RepairManageDetailActivity.this, "已经没有更多数据了");
                        // finishRefresh closes only the pull-down spinner, and the pull-up path
                        // closes its own with finishRefreshLoadMore.
                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Uses the same 3000 ms delay as pull-down, and the body matches it except that no
                // toast is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page++;
                        requestDetail();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }


        });
    }

    private void requestDetail() {
        // Builds a string request to BASE_URL plus REPAIR_PATH with two parameters: the action
        // name and the record id.
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.REPAIR_PATH);
        mRequest.add("actionType", "detailRepair");
        mRequest.add("search_lid", searchLid);
        // Prints the request's cache key to standard output for tracing.
        System.out.println("----------------维修管理列表详情url--" + mRequest.getCacheKey());
        // Tags the request with what = 1, which onSucceed checks before it parses anything.
        RequestManager.getInstance().add(this, 1, mRequest,
                requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only replies tagged 1, the id requestDetail uses, are parsed.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Any status other than "1" shows the failure toast. A reply without a status
                    // key throws JSONException and lands in the catch below.
                    if ("1".equals(jsonObject.getString("status"))) {
                        // When data is JSON null, getString returns the text "null", so parsing is
                        // skipped and the list and adapter stay as they were.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            repairList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RepairListBean repairListBean = new RepairListBean();
                                // Each field is read with getString, so a row that lacks any of
                                // these keys throws. The catch then stops the loop, keeping the
                                // rows added so far in repairList but never calling
                                // refreshAdapter.
                                repairListBean.repairAddCode = (jsonArray.getJSONObject(i).getString("g02"));
                                repairListBean.repairAddName = (jsonArray.getJSONObject(i).getString("g03"));
                                repairListBean.repairAddTime = (jsonArray.getJSONObject(i).getString("g04"));
                                repairListBean.repairLid = (jsonArray.getJSONObject(i).getString("lid"));
                                repairListBean.repairBuildLid = (jsonArray.getJSONObject(i).getString("y01"));
                                repairListBean.repairBuildName = (jsonArray.getJSONObject(i).getString("y02"));
                                repairListBean.repairProjectLid = (jsonArray.getJSONObject(i).getString("y03"));
                                repairListBean.repairProjectName = (jsonArray.getJSONObject(i).getString("y04"));
                                repairListBean.repairWorkName = (jsonArray.getJSONObject(i).getString("y05"));
                                repairListBean.repairDate = (jsonArray.getJSONObject(i).getString("y06"));
                                repairListBean.repairEngineer = (jsonArray.getJSONObject(i).getString("y07"));
                                repairListBean.repairContent = (jsonArray.getJSONObject(i).getString("y08"));
                                repairListBean.repairASign = (jsonArray.getJSONObject(i).getString("y09"));
                                repairListBean.repairBSign = (jsonArray.getJSONObject(i).getString("y10"));
                                repairListBean.repairState = (jsonArray.getJSONObject(i).getString("y11"));
                                repairListBean.repairAuditState = (jsonArray.getJSONObject(i).getString("y12"));
                                repairListBean.repairIfOver = (jsonArray.getJSONObject(i).getString("y13"));

                                // The list is cleared before the loop, so each call replaces
                                // what earlier calls loaded.
                                repairList.add(repairListBean);
                            }
                            // Runs once, after every row of the reply is in the list.
                            refreshAdapter();
                        }
                    } else {
                        ToastUtils.show(RepairManageDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failure, whatever its what value or cause, shows the same timeout text, and
            // nothing is retried.
            ToastUtils.show(RepairManageDetailActivity.this, "连接超时");
        }
    };

    private void refreshAdapter() {

        // The first reply builds and configures the adapter. Later replies find it set and only
        // pass the list again.
        if (adapter == null && mRecyclerView != null) {
            // The adapter wraps repairList itself with the item_recycle_repair row layout, and
            // convert fills each row's labelled text views from one bean.
            adapter = new BaseRecyclerAdapter<RepairListBean>(RepairManageDetailActivity.this, repairList, R.layout.item_recycle_repair) {
                @Override
                public void convert(GenericViewHolder holder, RepairListBean repairListModel, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.repairAddCode)).setText("添加人代码：" + repairListModel.repairAddCode);
                    ((TextView) holder.findView(R.id.repairAddName)).setText("添加人姓名：" + repairListModel.repairAddName);
                    ((TextView) holder.findView(R.id.repairAddTime)).setText("添加时间：" + repairListModel.repairAddTime);
                    ((TextView) holder.findView(R.id.repairLid)).setText("逻辑代码：" + repairListModel.repairLid);
                    ((TextView) holder.findView(R.id.repairBuildLid)).setText("建设单位lid：" + repairListModel.repairBuildLid);
                    ((TextView) holder.findView(R.id.repairBuildName)).setText("建设单位名称：" + repairListModel.repairBuildName);
                    ((TextView) holder.findView(R.id.repairProjectLid)).setText("项目工程lid：" + repairListModel.repairProjectLid);
                    ((TextView) holder.findView(R.id.repairProjectName)).setText("项目工程名称：" + repairListModel.repairProjectName);
                    ((TextView) holder.findView(R.id.repairWorkName)).setText("施工单位：" + repairListModel.repairWorkName);
                    ((TextView) holder.findView(R.id.repairDate)).setText("日期：" + repairListModel.repairDate);
                    ((TextView) holder.findView(R.id.repairEngineer)).setText("工程部位：" + repairListModel.repairEngineer);
                    ((TextView) holder.findView(R.id.repairContent)).setText("维修内容：" + repairListModel.repairContent);
                    ((TextView) holder.findView(R.id.repairASign)).setText("甲方单位代表签字：" + repairListModel.repairASign);
                    ((TextView) holder.findView(R.id.repairBSign)).setText("乙方单位代表签字：" + repairListModel.repairBSign);
                    TextView tvState = (TextView) holder.findView(R.id.repairState);
                    // Example: "1" shows pending and "2" shows in progress. Any other value, such
                    // as "3" or null, shows completed.
                    if ("1".equals(repairListModel.repairState)) {
                        tvState.setText("维修状态：待维修");
                    } else if ("2".equals(repairListModel.repairState)) {
                        tvState.setText("维修状态：维修中");
                    } else {
                        tvState.setText("维修状态：已完成");
                    }
                    TextView tvAuditState = (TextView) holder.findView(R.id.repairAuditState);
                    // Only "1" and "2" set text here. For any other value the view keeps whatever
                    // text it already shows.
                    if ("1".equals(repairListModel.repairAuditState)) {
                        tvAuditState.setText("审批状态：未审批");
                    } else if ("2".equals(repairListModel.repairAuditState)) {
                        tvAuditState.setText("审批状态：已审批");
                    }
                    TextView tvIfOver = (TextView) holder.findView(R.id.repairIfOver);
                    // The last-repair flag follows the same rule: "1" shows yes, "2" shows no, and
                    // other values leave the view unchanged.
                    if ("1".equals(repairListModel.repairIfOver)) {
                        tvIfOver.setText("本次维修是否是本工程最后一次维修：是");
                    } else if ("2".equals(repairListModel.repairIfOver)) {
                        tvIfOver.setText("本次维修是否是本工程最后一次维修：否");
                    }
                }
            };
            // The layout manager, empty view and item animator are set only here, once, together
            // with the new adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Hands the same list instance back to the existing adapter.
            adapter.setItems(repairList);
        }
    }

}
