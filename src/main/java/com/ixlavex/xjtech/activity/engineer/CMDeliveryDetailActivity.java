/*
 * Shows a paged list of delivery training records for one parent record, whose id arrives in the
 * launching Intent under "lidNeed". initData sets up the toolbar and stores that id. initEvents
 * makes the first request and wires up pull-down refresh and pull-up load-more. Every request goes
 * through loadData with request code 1 and the current pageIndex. responseListener turns each
 * returned row into a DeliverySubmitBean in dataList and then calls setupRecyclerView, which
 * builds the adapter once and afterwards hands it the list again. The refresh handlers, the
 * callback and the adapter all share the pageIndex and dataList state.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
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
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.DeliverySubmitBean;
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

public class CMDeliveryDetailActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    EmptyRecyclerView           mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView                    mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout       mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Passed once to setLoadMore in initEvents, which turns on pull-up loading for the refresh
     * layout.
     */
    private boolean             isLoadMore = true;
    /**
     * This is the adapter's backing list. A successful page 1 with data replaces its rows, later
     * pages append to them, and a pull-down refresh empties it before reloading.
     */
    private List<DeliverySubmitBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. Refresh resets it to 1, load-more adds 1 before
     * requesting, and onFailed steps it back by one when it is above 1.
     */
    private int pageIndex=1;
    private BaseRecyclerAdapter<DeliverySubmitBean> mAdapter;
    /**
     * Parent id from the "lidNeed" extra, sent as search_y01 with every page request.
     */
    private String needLid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Fills the @BindView fields; initToolbar and initEvents dereference them, so they must
        // run after this call.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("项目交付培训详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // 显示向左的箭头
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //点击事件，点击回退箭头事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen when the toolbar up arrow is tapped; the event is still passed
                // to the superclass afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        Intent intent = getIntent();
        // loadData reads this value, so it must be set before the first request in initEvents is
        // built.
        needLid=intent.getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // Page 1 is requested before the refresh listener is attached; its reply fills the list
        // through responseListener.
        loadData();
        mRefreshLayout.setLoadMore(isLoadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout
                .setMaterialRefreshListener(new MaterialRefreshListener() {
                    // 下拉刷新
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                        // The work runs after a fixed 3000 ms delay. The spinner is stopped at the
                        // end of the runnable, whether or not the reply has arrived.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadMore = true;
                                pageIndex = 1;
                                // Clearing before the notify below empties the screen at once. The
                                // page-1 reply then refills it, or leaves it empty if data comes
                                // back as "null".
                                dataList.clear();
                                loadData();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // This toast and finishRefresh run straight after loadData
                                // returns, whatever the reply turns out to be.
                                ToastUtils.show(CMDeliveryDetailActivity.this, "已经没有更多数据了");
                                mRefreshLayout.finishRefresh();
                            }
                        }, 3000);
                    }

                    // 上拉加载更多
                    @Override
                    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadMore = true;
                                // Worked example: with page 2 shown, a pull asks for page 3. If
                                // that request fails, onFailed sets pageIndex back to 2, so the
                                // next pull asks for page 3 again.
                                pageIndex++;
                                loadData();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                mRefreshLayout.finishRefreshLoadMore();
                            }
                        }, 3000);
                    }
                });
    }

    private void loadData() {
        // Each call sends the same action and filter and only varies pageNum; pageSize is fixed at
        // 10 rows.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.deliveryListUrl);
        request.add("actionType","listAllProjectDeliveryTrainingMsg");
        request.add("search_y01",needLid);
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        System.out.println("----------------项目交付培训详情url--"+request.getCacheKey());
        RequestManager.getInstance().add(this, 1,request, responseListener,false, true);
    }

    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Code 1 is the request code passed to RequestManager in loadData; replies with any
            // other code are ignored.
            if (what==1) {
                try {
                    JSONObject resObject = new JSONObject(response.get());
                    // Only status "1" is parsed. Any other status shows a failure toast and leaves
                    // dataList and pageIndex unchanged.
                    if ("1".equals(resObject.getString("status"))) {
                        // getString turns a JSON null into the text "null", so a null data field
                        // lands here. Nothing is added and the adapter is not touched.
                        if(resObject.getString("data").equals("null")){

                        }else {
                            JSONArray jsonArray = resObject.getJSONArray("data");
                            // Page 1 replaces the rows rather than appending to them, so reloading
                            // it never duplicates them. For example, 10 rows shown plus a 10-row
                            // page 1 still gives 10.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            // Each element must hold lid and y01 through y07. A missing key throws
                            // JSONException, which stops the loop with this page's earlier rows
                            // already added and skips setupRecyclerView. An empty array adds
                            // nothing but still reaches setupRecyclerView.
                            for (int j=0; j < jsonArray.length(); j++) {
                                DeliverySubmitBean deliverySubmitBean=new DeliverySubmitBean();
                                deliverySubmitBean.delLid=jsonArray.getJSONObject(j).getString("lid");
                                deliverySubmitBean.delTrainListLid=jsonArray.getJSONObject(j).getString("y01");
                                deliverySubmitBean.delTrainProject=jsonArray.getJSONObject(j).getString("y02");
                                deliverySubmitBean.delTrainTeacherLid=jsonArray.getJSONObject(j).getString("y03");
                                deliverySubmitBean.delTrainTeacher=jsonArray.getJSONObject(j).getString("y04");
                                deliverySubmitBean.delTrainPerson=jsonArray.getJSONObject(j).getString("y05");
                                deliverySubmitBean.delTrainTime=jsonArray.getJSONObject(j).getString("y06");
                                deliverySubmitBean.delTrainRules=jsonArray.getJSONObject(j).getString("y07");
                                dataList.add(deliverySubmitBean);
                            }
                            // Runs for every parsed page, so the adapter is created on the first
                            // non-null reply and updated on each later one.
                            setupRecyclerView();
                        }

                    } else {
                        ToastUtils.show(CMDeliveryDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. No toast is shown, and pageIndex stays where
                    // it was.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // This toast is shown for every failure passed to onFailed, whatever its cause. A
            // failed page is asked for again by the next load-more.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(CMDeliveryDetailActivity.this, "连接超时");
        }
    };


    private void setupRecyclerView() {
        // The adapter is built over dataList itself, together with the layout manager, empty view
        // and animator, only on the first pass.
        if (mAdapter == null && mRecyclerView != null) {
            mAdapter = new BaseRecyclerAdapter<DeliverySubmitBean>(this, dataList, R.layout.item_recycle_deliver_submit) {
                @Override
                public void convert(GenericViewHolder holder, DeliverySubmitBean deliverySubmitBean, int position, boolean b) {
                    ((TextView)holder.findView(R.id.delTrainListLid)).setText("项目交付培训表信息lid："+deliverySubmitBean.delTrainListLid);
                    ((TextView)holder.findView(R.id.delTrainProject)).setText("项目交付培训模板培训项目："+deliverySubmitBean.delTrainProject);
                    ((TextView)holder.findView(R.id.delTrainTeacherLid)).setText("培训讲师lid："+deliverySubmitBean.delTrainTeacherLid);
                    ((TextView)holder.findView(R.id.delTrainTeacher)).setText("培训讲师姓名："+deliverySubmitBean.delTrainTeacher);
                    ((TextView)holder.findView(R.id.delTrainPerson)).setText("培训人姓名："+deliverySubmitBean.delTrainPerson);
                    ((TextView)holder.findView(R.id.delTrainTime)).setText("培训时间："+deliverySubmitBean.delTrainTime);
                    ((TextView)holder.findView(R.id.delTrainRules)).setText("使用规范："+deliverySubmitBean.delTrainRules);



                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
            // The empty view is attached only when the adapter is created, so it depends on at
            // least one non-null reply.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Later replies pass the updated list to the existing adapter instead of rebuilding
            // the RecyclerView setup.
            mAdapter.setItems(dataList);
        }
    }

}
