/*
 * Shows a paged list of project summary records in a pull-to-refresh RecyclerView. The initEvents
 * override fires the first request and wires the refresh and load-more gestures; each gesture
 * waits three seconds, adjusts the shared page counter and calls loadData again. loadData sends a
 * request tagged 1 with the saved personCode and the current page, ten rows per page. The shared
 * callback turns the JSON rows into ProjectTotalBean objects in dataList and hands them to
 * setupAdapter, which builds the adapter on the first successful response and only swaps its items
 * afterwards.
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
import com.ixlavex.xjtech.bean.ProjectTotalBean;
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

/*
 *
 * 客户档案中：项目总结
 *
 */

public class CMConclusionActivity extends BaseActivity {


    @BindView(R.id.topTitle)
    TextView        topTitle;
    @BindView(R.id.toolbar)
    Toolbar         toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView        mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Null until the first successful response whose data field is not "null"; both refresh
     * runnables test it before notifying.
     */
    private BaseRecyclerAdapter<ProjectTotalBean> adapter;
    /**
     * Set true in both gesture handlers and passed to setLoadMore once in initEvents; nothing in
     * this class sets it false, so load-more stays enabled.
     */
    private boolean loadMore = true;
    /**
     * The one list shared by the callback and the adapter; a page-1 response clears it and later
     * pages extend it.
     */
    private List<ProjectTotalBean> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum; refresh resets it to 1, load-more increments it, and a
     * failed request for page 2 or later steps it back by one.
     */
    private int page = 1 ;
    //得到逻辑代码
    private String lid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id named by the @BindView fields, or the binding below
        // fails.
        setContentView(R.layout.activity_customer_file);
        // Fills the @BindView fields, so it must run after setContentView and before init or
        // anything else that touches the bound views.
        ButterKnife.bind(this);
        init();

    }

    private void initToolbar() {
        topTitle.setText("项目总结列表");

        // Empties the toolbar's own title so that only the custom topTitle text is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must stay in this order.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                CMConclusionActivity.this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Reads the "lidNeed" string extra; it is null if the starting Intent did not include it.
        lid = getIntent().getStringExtra("lidNeed");
    }


    @Override
    public void initEvents() {
        // Sends the request for the first page; it runs asynchronously, so the list fills only
        // when the callback fires.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);

        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //刷新监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The Handler is bound to the looper of the thread that calls onRefresh, and the
                // reload starts only after a 3000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at page 1; the page-1 branch in onSucceed then clears
                        // dataList before adding the new rows, so the old rows stay visible until
                        // the response arrives.
                        loadMore = true;
                        page = 1;
                        loadData();
                        if (adapter != null) {
                            // Runs right after loadData has only queued the request, so it redraws
                            // the current dataList rather than the new page.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CMConclusionActivity.this,"已经没有更多数据了");
                        // Ends the spinner as soon as the delay elapses, whether or not the
                        // request has answered yet.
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
                        // Example: with page 1 shown, the first load-more asks for pageNum 2 and
                        // the next for 3, and the rows of each are appended to dataList.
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

    private void loadData(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.projectSummaryUrl);
        request.add("actionType","listAllProjectSummary");
        // Rows are filtered by the personCode saved in preferences, which is read again on every
        // call.
        request.add("search_g02", SpUtils.getString2(this,"personCode"));
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------项目总结列表url--" + request.getCacheKey());
        // Tag 1 ties this request to the what == 1 checks in the callback.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * Shared by every loadData call; it reads the page field when the response arrives, not the
     * value that was used to build the request.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1){
                try {
                    // A body that is not valid JSON, or one lacking "status" or "data", throws
                    // JSONException; it is only printed, and dataList and page stay as they were.
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Any status other than the string "1" is shown as a failed request, and page
                    // is not rolled back on this path.
                    if("1".equals(jsonObject.getString("status"))){
                        // getString reads a JSON null "data" as the text "null", so this skips the
                        // update and keeps the current rows; after a load-more the page counter
                        // stays advanced.
                        if (!jsonObject.getString("data").equals("null")){
                            JSONArray arr = jsonObject.getJSONArray("data");
                            if (page == 1) {
                                dataList.clear();
                            }
                            // Each field is read with getString, which throws if its key is
                            // missing, so one incomplete row stops the page after the earlier rows
                            // were already added and setupAdapter is not reached.
                            for (int j=0;j<arr.length();j++){
                                ProjectTotalBean listBean = new ProjectTotalBean();
                                listBean.totalAddPersonCode = arr.getJSONObject(j).getString("g02");
                                listBean.totalAddPersonName = arr.getJSONObject(j).getString("g03");
                                listBean.totalAddTime = arr.getJSONObject(j).getString("g04");
                                listBean.totalLid = arr.getJSONObject(j).getString("lid");
                                listBean.totalProLid = arr.getJSONObject(j).getString("y01");
                                listBean.totalProName = arr.getJSONObject(j).getString("y02");
                                listBean.totalApplyDate = arr.getJSONObject(j).getString("y03");
                                listBean.totalNotes = arr.getJSONObject(j).getString("y04");
                                listBean.totalSigned = arr.getJSONObject(j).getString("y05");

                                // The list is cleared before this loop for page 1, so that load
                                // replaces the rows already in the list; later pages are appended.
                                dataList.add(listBean);
                            }
                            // Runs for every non-null page, including an empty one, so a page-1
                            // response with no rows leaves dataList empty.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(CMConclusionActivity.this,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is reported as a timeout, whatever its cause or tag.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                // Example: load-more moved page from 2 to 3 and the request failed, so page
                // returns to 2 and the next load-more asks for 3 again; a failed page-1 request
                // leaves page at 1.
                page -= 1;
            }
            ToastUtils.show(CMConclusionActivity.this,"连接超时");
        }
    };

    /**
     * The first successful response creates the adapter over dataList and sets up the
     * RecyclerView; later calls only pass dataList to setItems.
     */
    private void setupAdapter(){
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ProjectTotalBean>
                    (this, dataList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, ProjectTotalBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.totalAddPersonCode)).setText("添加人代码：" + item.totalAddPersonCode);
                    ((TextView) holder.findView(R.id.totalAddPersonName)).setText("添加人姓名：" + item.totalAddPersonName);
                    ((TextView) holder.findView(R.id.totalAddTime)).setText("添加时间：" + item.totalAddTime);
                    ((TextView) holder.findView(R.id.totalLid)).setText("逻辑代码：" + item.totalLid);
                    ((TextView) holder.findView(R.id.totalProLid)).setText("工程lid：" + item.totalProLid);
                    ((TextView) holder.findView(R.id.totalProName)).setText("工程名称：" + item.totalProName);
                    ((TextView) holder.findView(R.id.totalApplyDate)).setText("日期：" + item.totalApplyDate);
                    ((TextView) holder.findView(R.id.totalNotes)).setText("项目行政：" + item.totalNotes);
                    ((TextView) holder.findView(R.id.totalSigned)).setText("签字：" + item.totalSigned);
                }
            };
            // The layout manager, empty view and animator are set once, together with the adapter,
            // and are not applied again on later pages.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }else{
            adapter.setItems(dataList);
        }

    }


}
