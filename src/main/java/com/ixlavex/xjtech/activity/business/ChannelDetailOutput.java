/*
 * Shows a paged list of rows for the one id passed in the "lidNeed" extra, fetched ten at a time
 * from the shared API endpoint with actionType "inputOutputRatio". initEvents sends the first
 * request and wires the refresh layout; pull-to-refresh resets page to 1 and pull-up raises it,
 * each after a 3000 ms delay, and both go through loadData. The reply arrives in callback, which
 * turns each JSON object into a ChannelBean, clears dataList for page 1 or appends to it
 * otherwise, and then calls setupRecycler. The fields page and dataList are the state shared by
 * the listeners, loadData and the callback.
 */
package com.ixlavex.xjtech.activity.business;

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
import com.ixlavex.xjtech.bean.ChannelBean;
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

public class ChannelDetailOutput extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private BaseRecyclerAdapter<ChannelBean> adapter;
    private boolean loadMore = true;
    /**
     * A successful page-1 response replaces the rows held here, later pages are appended, and the
     * adapter is built over this same list.
     */
    private List<ChannelBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. onSucceed compares it with 1 to choose between
     * replacing and appending, so it must still hold the requested page when that page's reply
     * arrives.
     */
    private int page = 1;
    /**
     * Set from the "lidNeed" extra in initData and sent with every request as search_y63.
     * ChannelManageActivity fills that extra from a row's conCode.
     */
    private String lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding comes before init() so the view fields are non-null for any code that runs after
        // it, such as initToolbar and the listeners set up in initEvents.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("项目投入产出比");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay below it. The up arrow's clicks reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示返回键
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home是系统的返回键id
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initToolbar();
        lid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before the listener is attached, with page still at its
        // initial value of 1.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After 3000 ms the page is reset to 1, so the reply replaces dataList instead of
                // appending to it. notifyDataSetChanged and finishRefresh run right after the
                // request is queued, before its reply arrives. The new rows reach the adapter
                // later, through setupRecycler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ChannelDetailOutput.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: with pages 1 and 2 shown, page becomes 3 and pageNum=3 is sent.
                        // If that request fails, onFailed lowers page back to 2.
                        page = page + 1;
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
     * Builds one request for the current page and queues it with what = 1, the only code the
     * callback's switch handles. pageSize is fixed at 10.
     */
    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "inputOutputRatio");
        request.add("search_y63",lid);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------投入产出列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * Replies for any what other than 1 fall through the switch in onSucceed with no effect.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // A missing key throws JSONException into the catch, which only prints the
                        // trace and shows no toast. A throw inside the row loop leaves the rows
                        // added so far in dataList, and setupRecycler is not reached.
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // org.json returns the text "null" for a JSON null, so a null data
                            // field is skipped: the list is left unchanged and no message is
                            // shown.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Example: page 1 with 10 rows gives a list of 10, and page 2 with
                                // 4 rows then gives 14. An empty array on page 1 empties the list.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ChannelBean bean = new ChannelBean();
                                    bean.channelCode = jsonArray.getJSONObject(i).getString("y01");
                                    bean.channelProjectName = jsonArray.getJSONObject(i).getString("y02");
                                    bean.channelCreateName = jsonArray.getJSONObject(i).getString("y04");
                                    bean.channelCreateTime = jsonArray.getJSONObject(i).getString("y05");
                                    bean.channelState = jsonArray.getJSONObject(i).getString("y07");
                                    bean.channelNature = jsonArray.getJSONObject(i).getString("y08");
                                    bean.channelPlanTime = jsonArray.getJSONObject(i).getString("y09");
                                    bean.channelRealTime = jsonArray.getJSONObject(i).getString("y10");
                                    bean.channelPlanMoney = jsonArray.getJSONObject(i).getString("y11");
                                    bean.channelAddMoney = jsonArray.getJSONObject(i).getString("y12");
                                    bean.channelRealMoney = jsonArray.getJSONObject(i).getString("y13");
                                    bean.channelGetMoney = jsonArray.getJSONObject(i).getString("y17");
                                    bean.channelNoneMoney = jsonArray.getJSONObject(i).getString("y18");
                                    bean.channelHadMoney = jsonArray.getJSONObject(i).getString("y19");
                                    bean.channelAPerson = jsonArray.getJSONObject(i).getString("y41");
                                    bean.channelAPhone = jsonArray.getJSONObject(i).getString("y42");
                                    bean.channelPPerson = jsonArray.getJSONObject(i).getString("y58");
                                    bean.channelPPhone = jsonArray.getJSONObject(i).getString("y60");
                                    dataList.add(bean);
                                }
                                // Runs after every parsed page, including an empty one, so the
                                // adapter is created on the first successful reply.
                                setupRecycler();
                            }
                        } else {
                            ToastUtils.show(ChannelDetailOutput.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(ChannelDetailOutput.this, "连接超时");
        }
    };

    /**
     * The first call builds the adapter over dataList itself and sets up the RecyclerView. Later
     * calls pass the same list to setItems, because the adapter already wraps it.
     */
    private void setupRecycler() {
        if (adapter == null && mRecyclerView != null) {
            // Each row's TextViews get a fixed label plus the matching bean field. A field that
            // held JSON null shows as the text "null", since getString returned that text.
            adapter = new BaseRecyclerAdapter<ChannelBean>(this, dataList, R.layout.item_recycle_channel_input) {
                @Override
                public void convert(GenericViewHolder holder, ChannelBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.channelCode)).setText("项目编号：" + item.channelCode);
                    ((TextView) holder.findView(R.id.channelProjectName)).setText("项目名称：" + item.channelProjectName);
                    ((TextView) holder.findView(R.id.channelCreateName)).setText("项目创建人姓名：" + item.channelCreateName);
                    ((TextView) holder.findView(R.id.channelCreateTime)).setText("项目创建时间：" + item.channelCreateTime);
                    ((TextView) holder.findView(R.id.channelState)).setText("项目状态：" + item.channelState);
                    ((TextView) holder.findView(R.id.channelNature)).setText("项目性质：" + item.channelNature);
                    ((TextView) holder.findView(R.id.channelPlanTime)).setText("项目计划开工日期：" + item.channelPlanTime);
                    ((TextView) holder.findView(R.id.channelRealTime)).setText("项目实际开工日期：" + item.channelRealTime);
                    ((TextView) holder.findView(R.id.channelPlanMoney)).setText("甲方计划总金额：" + item.channelPlanMoney);
                    ((TextView) holder.findView(R.id.channelAddMoney)).setText("甲方后期追加金额：" + item.channelAddMoney);
                    ((TextView) holder.findView(R.id.channelRealMoney)).setText("甲方实际投资：" + item.channelRealMoney);
                    ((TextView) holder.findView(R.id.channelGetMoney)).setText("项目财务收款：" + item.channelGetMoney);
                    ((TextView) holder.findView(R.id.channelNoneMoney)).setText("项目财务未收款：" + item.channelNoneMoney);
                    ((TextView) holder.findView(R.id.channelHadMoney)).setText("项目财务已收款：" + item.channelHadMoney);
                    ((TextView) holder.findView(R.id.channelAPerson)).setText("甲方联系人：" + item.channelAPerson);
                    ((TextView) holder.findView(R.id.channelAPhone)).setText("甲方联系电话：" + item.channelAPhone);
                    ((TextView) holder.findView(R.id.channelPPerson)).setText("项目联系人：" + item.channelPPerson);
                    ((TextView) holder.findView(R.id.channelPPhone)).setText("项目联系人电话：" + item.channelPPhone);
                }
            };
            // The layout manager, adapter, empty view and animator are set only once, inside this
            // first-call branch.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(dataList);
        }
    }
}
