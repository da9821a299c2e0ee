/*
 * Shows the detail rows of one repair order. The order's lid arrives as the "lidNeed" intent
 * extra, and loadData posts it with actionType detailMyRepair to the repair endpoint.
 * requestListener parses the JSON reply into RepairListBean rows held in repairList.
 * setupRecyclerView builds an adapter over that list on the first reply and passes the list back
 * to the adapter on later replies, while convert turns numeric state codes into labels.
 * Pull-to-refresh and load-more both wait 3000 ms, increment page, send the same request again and
 * stop their spinner.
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

/**
 * 我的维修单-详情页
 *
 */
public class RepairMineDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;//刷新layout

    /**
     * Created lazily by setupRecyclerView when the first reply is parsed, and null until then,
     * which is why the refresh callbacks check it before notifying.
     */
    private BaseRecyclerAdapter<RepairListBean> adapter;
    /**
     * Passed to setLoadMore once in initEvents; the refresh callbacks set it back to true.
     */
    private boolean loadMore = true;
    /**
     * Shared with the adapter: the same list object goes to the adapter's constructor and to
     * setItems, and each successful reply clears and refills it in place.
     */
    private List<RepairListBean> repairList = new ArrayList<>();
    private int page = 1;//记录上拉加载页面
    /**
     * Sent as search_lid on every request; getStringExtra returns null when the intent has no
     * "lidNeed" extra.
     */
    private String searchLid;//维修单lid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding must come before any code that touches the @BindView fields, such as initToolbar
        // and initEvents.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("我的维修单详情");
        // An empty toolbar title leaves the text in topTitle as the only visible heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in initToolbar arrives as android.R.id.home; the activity finishes,
        // and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // loadData sends this value, so it must be read before initEvents makes the first request.
        searchLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first load starts before the divider and the refresh listener are attached; the
        // adapter is built only when the reply is parsed.
        loadData();
        //数据刷新控件
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The callback waits 3000 ms before it requests. The toast and finishRefresh run
                // right after loadData is called, not after its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page++;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(RepairMineDetailActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Same sequence as onRefresh, without the toast; finishRefreshLoadMore stops the
                // load-more indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page++;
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

    private void loadData() {
        // The cache key is printed only for tracing the request in the log.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.REPAIR_PATH);
        request.add("actionType", "detailMyRepair");
        request.add("search_lid", searchLid);//单据lid
        System.out.println("----------------我的维修单详情url--" + request.getCacheKey());
        // The what code 1 is the tag that requestListener checks before parsing.
        RequestManager.getInstance().add(this, 1, request, requestListener, false, true);
    }

    /**
     * 接收服务器返回数据的回调
     */
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {//显示列表
                try {
                    // A missing key, a non-array data field or malformed text throws a
                    // JSONException, which is caught below and only printed.
                    JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {//请求成功
                        // org.json's getString turns a JSON null into the text "null", so a null
                        // data field leaves the current rows and the adapter unchanged.
                        if (!object.getString("data").equals("null")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // Because the list is cleared before parsing, a JSONException partway
                            // through leaves the shared list partly refilled, and
                            // setupRecyclerView is not called.
                            repairList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RepairListBean bean = new RepairListBean();
                                // Each server key maps straight to one bean field; a single
                                // missing key aborts the whole loop through JSONException.
                                bean.repairAddCode = jsonArray.getJSONObject(i).getString("g02");//添加人代码
                                bean.repairAddName = jsonArray.getJSONObject(i).getString("g03");//添加人姓名
                                bean.repairAddTime = jsonArray.getJSONObject(i).getString("g04");//添加时间
                                bean.repairLid = jsonArray.getJSONObject(i).getString("lid");//单据lid
                                bean.repairBuildLid = jsonArray.getJSONObject(i).getString("y01");//建设单位lid
                                bean.repairBuildName = jsonArray.getJSONObject(i).getString("y02");//建设单位名称
                                bean.repairProjectLid = jsonArray.getJSONObject(i).getString("y03");//项目工程lid
                                bean.repairProjectName = jsonArray.getJSONObject(i).getString("y04");//项目工程名称
                                bean.repairWorkName = jsonArray.getJSONObject(i).getString("y05");// 施工单位
                                bean.repairDate = jsonArray.getJSONObject(i).getString("y06");//时间
                                bean.repairEngineer = jsonArray.getJSONObject(i).getString("y07");//工程部位
                                bean.repairContent = jsonArray.getJSONObject(i).getString("y08");//维修内容
                                bean.repairASign = jsonArray.getJSONObject(i).getString("y09");//甲方签字
                                bean.repairBSign = jsonArray.getJSONObject(i).getString("y10");//乙方签字
                                bean.repairState = jsonArray.getJSONObject(i).getString("y11");//维修状态
                                bean.repairAuditState = jsonArray.getJSONObject(i).getString("y12");//审批状态
                                bean.repairIfOver = jsonArray.getJSONObject(i).getString("y13");//是否最后一次维修
                                bean.repairSubmitState = jsonArray.getJSONObject(i).getString("y14");//提交状态
                                // repairList is cleared above. Each successful response replaces
                                // the rows already shown.
                                repairList.add(bean);
                            }
                            setupRecyclerView();
                        }
                    } else {
                        ToastUtils.show(RepairMineDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request shows the timeout toast, whatever its what code or cause.
            ToastUtils.show(RepairMineDetailActivity.this, "连接超时");
        }
    };

    private void setupRecyclerView() {
        // The first call with a bound view creates the adapter over repairList and sets up the
        // RecyclerView; later calls only hand the refilled list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<RepairListBean>(this, repairList, R.layout.item_recycle_repair) {

                @Override
                public void convert(GenericViewHolder holder, final RepairListBean item, final int position, boolean isScrolling) {
                    TextView tempTv = (TextView) holder.findView(R.id.repairAddCode);
                    tempTv.setText("添加人代码：" + item.repairAddCode);
                    tempTv = (TextView) holder.findView(R.id.repairAddName);
                    tempTv.setText("添加人姓名：" + item.repairAddName);
                    tempTv = (TextView) holder.findView(R.id.repairAddTime);
                    tempTv.setText("添加时间：" + item.repairAddTime);
                    tempTv = (TextView) holder.findView(R.id.repairLid);
                    tempTv.setText("逻辑代码：" + item.repairLid);
                    tempTv = (TextView) holder.findView(R.id.repairBuildLid);
                    tempTv.setText("建设单位lid：" + item.repairBuildLid);
                    tempTv = (TextView) holder.findView(R.id.repairBuildName);
                    tempTv.setText("建设单位名称：" + item.repairBuildName);
                    tempTv = (TextView) holder.findView(R.id.repairProjectLid);
                    tempTv.setText("项目工程lid：" + item.repairProjectLid);
                    tempTv = (TextView) holder.findView(R.id.repairProjectName);
                    tempTv.setText("项目工程名称：" + item.repairProjectName);
                    tempTv = (TextView) holder.findView(R.id.repairWorkName);
                    tempTv.setText("施工单位：" + item.repairWorkName);
                    tempTv = (TextView) holder.findView(R.id.repairDate);
                    tempTv.setText("日期：" + item.repairDate);
                    tempTv = (TextView) holder.findView(R.id.repairEngineer);
                    tempTv.setText("工程部位：" + item.repairEngineer);
                    tempTv = (TextView) holder.findView(R.id.repairContent);
                    tempTv.setText("维修内容：" + item.repairContent);
                    tempTv = (TextView) holder.findView(R.id.repairASign);
                    tempTv.setText("甲方单位代表签字：" + item.repairASign);
                    tempTv = (TextView) holder.findView(R.id.repairBSign);
                    tempTv.setText("乙方单位代表签字：" + item.repairBSign);
                    TextView tempTvState = (TextView) holder.findView(R.id.repairState);
                    // "1" and "2" get their own labels, and any other value, including null, shows
                    // the completed label.
                    if ("1".equals(item.repairState)) {
                        tempTvState.setText("维修状态：待维修");
                    } else if ("2".equals(item.repairState)) {
                        tempTvState.setText("维修状态：维修中");
                    } else {
                        tempTvState.setText("维修状态：已完成");
                    }
                    tempTvState = (TextView) holder.findView(R.id.repairAuditState);
                    // Unlike repair state, this field and the next two have no fallback: a value
                    // other than "1" or "2" leaves whatever text the recycled view already holds,
                    // such as a previous row's label.
                    if ("1".equals(item.repairAuditState)) {
                        tempTvState.setText("审批状态：未审批");
                    } else if ("2".equals(item.repairAuditState)) {
                        tempTvState.setText("审批状态：已审批");
                    }
                    tempTvState = (TextView) holder.findView(R.id.repairIfOver);
                    if ("1".equals(item.repairIfOver)) {
                        tempTvState.setText("本次维修是否是本工程最后一次维修：是");
                    } else if ("2".equals(item.repairIfOver)) {
                        tempTvState.setText("本次维修是否是本工程最后一次维修：否");
                    }
                    tempTvState = (TextView) holder.findView(R.id.repairSubmitState);
                    if ("1".equals(item.repairSubmitState)) {
                        tempTvState.setText("提交状态：未提交");
                    } else if ("2".equals(item.repairSubmitState)) {
                        tempTvState.setText("提交状态：已提交");
                    }
                }
            };

            // These four settings are applied once, because this branch runs only while adapter is
            // still null.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(repairList);
        }
    }
}
