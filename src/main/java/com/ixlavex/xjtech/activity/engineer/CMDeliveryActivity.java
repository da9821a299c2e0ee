/*
 * Shows a paged list of delivery training records and opens a detail screen for a tapped row. The
 * initEvents override sends the first request and wires the refresh and load-more gestures; each
 * waits three seconds, changes the shared page counter and calls loadData. Responses to request
 * tag 1 are parsed into DeliverySubmitBean rows in dataList, which setupAdapter either wraps in a
 * new adapter or passes to setItems. A refresh empties dataList at once, so the list stays blank
 * until page 1 arrives again.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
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
import com.ixlavex.xjtech.bean.DeliverySubmitBean;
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
 *  客户档案：交付培训列表
 */
public class CMDeliveryActivity extends BaseActivity {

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
    //得到逻辑代码
    private String lid;

    /**
     * Stays null until a response with a non-"null" data field arrives; the gesture runnables only
     * notify it when it exists.
     */
    private BaseRecyclerAdapter<DeliverySubmitBean> adapter;
    /**
     * Turned on in both gesture handlers and given to setLoadMore once; no code in this class
     * turns it off.
     */
    private boolean loadMore = true;
    /**
     * Shared by the callback, the adapter and the item click listener, which indexes it by adapter
     * position.
     */
    private List<DeliverySubmitBean> dataList = new ArrayList<>();
    /**
     * 1-based pageNum; refresh sets it to 1, load-more adds one, and any failure after page 1
     * takes one back.
     */
    private int page = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Must follow setContentView, since the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("项目交付培训");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar has installed the toolbar as the action bar.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow turned on in initToolbar ends this activity.
            case android.R.id.home:
                CMDeliveryActivity.this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initToolbar();
        // The "lidNeed" extra is read here and is null if the caller did not put one.
        lid = getIntent().getStringExtra("lidNeed");
    }


    @Override
    public void initEvents() {
        // Asks for page 1 at once; the adapter is created later, inside the callback.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);

        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //刷新监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The delay runs on the Handler of the thread that calls the listener, and the
                // reload starts after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        // Unlike the page-1 branch in onSucceed, this clears the rows before the
                        // request is even sent, so the notify below shows an empty list until the
                        // response arrives.
                        dataList.clear();
                        loadData();
                        if (adapter != null) {
                            // At this point loadData has only queued the request, so the notify
                            // reflects dataList as it is now.
                            adapter.notifyDataSetChanged();
                        }
                        // Stops the spinner when the delay ends, independent of the network
                        // result.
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
                        // Example: starting from page 1, two load-more gestures request pageNum 2
                        // and then 3, each appending its rows.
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
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.deliveryTrainingUrl);
        request.add("actionType","listAllProjectDeliveryTraining");
        // Filters the rows by the personCode kept in preferences, read again for each request.
        request.add("search_g02", SpUtils.getString2(this,"personCode"));
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------项目交付培训url--" + request.getCacheKey());
        // The tag 1 used here is what onSucceed checks before parsing.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * One callback serves every request and reads page at response time, so it sees the counter as
     * the gestures have left it by then.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1){
                try {
                    // Malformed JSON or a missing "status" or "data" key throws JSONException,
                    // which is only printed; the rows and page are left unchanged.
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A status other than "1" shows the failure toast and does not roll page back,
                    // unlike onFailed.
                    if("1".equals(jsonObject.getString("status"))){
                        // A JSON null in "data" comes back from getString as "null", so nothing is
                        // updated; after a refresh the list then stays empty because onRefresh
                        // already cleared it.
                        if (!jsonObject.getString("data").equals("null")){
                            JSONArray arr = jsonObject.getJSONArray("data");
                            if (page == 1) {
                                dataList.clear();
                            }
                            // A row lacking any of these keys makes getString throw, so the rows
                            // read before it stay in dataList but setupAdapter is skipped.
                            for (int j=0;j<arr.length();j++){
                                DeliverySubmitBean listBean = new DeliverySubmitBean();
                                // g02 to y07 are the server's keys, each copied into one bean
                                // field.
                                listBean.delLoginLid = arr.getJSONObject(j).getString("g02");
                                listBean.delLoginName = arr.getJSONObject(j).getString("g03");
                                listBean.delLoginTime = arr.getJSONObject(j).getString("g04");
                                listBean.delLid = arr.getJSONObject(j).getString("lid");
                                listBean.delCompanyLid = arr.getJSONObject(j).getString("y01");
                                listBean.delCompanyName = arr.getJSONObject(j).getString("y02");
                                listBean.delProjectLid = arr.getJSONObject(j).getString("y03");
                                listBean.delProjectName = arr.getJSONObject(j).getString("y04");
                                listBean.delDoCompany = arr.getJSONObject(j).getString("y05");
                                listBean.delWriteTime = arr.getJSONObject(j).getString("y06");
                                listBean.delTrainType = arr.getJSONObject(j).getString("y07");

                                // Page 1 replaces the rows, later pages append to them.
                                dataList.add(listBean);
                            }
                            // Called for any non-null page, even an empty array, so a page-1
                            // response with no rows leaves dataList empty.
                            setupAdapter();
                        }
                    }else {
                        ToastUtils.show(CMDeliveryActivity.this,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is reported as a timeout, whatever its cause or tag. A failed page is
            // asked for again by the next load-more.
            if (page > 1) {
                // Example: load-more moved page to 3 and the call failed, so page goes back to 2
                // and the next load-more asks for 3 again; unlike the summary list, this step-back
                // ignores the what tag.
                page -= 1;
            }
            ToastUtils.show(CMDeliveryActivity.this,"连接超时");
        }
    };

    /**
     * Creates the adapter over dataList on the first call and sets up the RecyclerView and the
     * click listener; later calls only hand dataList to setItems.
     */
    private void setupAdapter(){
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliverySubmitBean>
                    (this, dataList, R.layout.item_recycle_deliver_submit) {
                @Override
                public void convert(GenericViewHolder holder, DeliverySubmitBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.delLoginLid)).setText("添加人代码：" + item.delLoginLid);
                    ((TextView) holder.findView(R.id.delLoginName)).setText("添加人姓名：" + item.delLoginName);
                    ((TextView) holder.findView(R.id.delLoginTime)).setText("添加时间：" + item.delLoginTime);
                    ((TextView) holder.findView(R.id.delLid)).setText("逻辑代码：" + item.delLid);
                    ((TextView) holder.findView(R.id.delCompanyLid)).setText("建设单位lid：" + item.delCompanyLid);
                    ((TextView) holder.findView(R.id.delCompanyName)).setText("建设单位名称：" + item.delCompanyName);
                    ((TextView) holder.findView(R.id.delProjectLid)).setText("工程lid：" + item.delProjectLid);
                    ((TextView) holder.findView(R.id.delProjectName)).setText("工程名称：" + item.delProjectName);
                    ((TextView) holder.findView(R.id.delDoCompany)).setText("施工单位：" + item.delDoCompany);
                    ((TextView) holder.findView(R.id.delWriteTime)).setText("填表日期：" + item.delWriteTime);
                    // Maps the code to a label: "1" is 授课, "2" is 实操, and anything else, including
                    // null, is 其他, since the constant is compared first.
                    TextView trainType = ((TextView) holder.findView(R.id.delTrainType));
                    if ("1".equals(item.delTrainType)){
                        trainType.setText("培训方式：授课");
                    }else if ("2".equals(item.delTrainType)){
                        trainType.setText("培训方式：实操");
                    }else {
                        trainType.setText("培训方式：其他");
                    }

                }
            };
            // The layout manager, empty view, animator and click listener are attached only once,
            // together with the adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(CMDeliveryActivity.this,CMDeliveryDetailActivity.class);
                    // The position is used as an index into dataList, the list the adapter was
                    // built from and is given on each setItems; the row's delLid is passed on as
                    // "lidNeed".
                    intent.putExtra("lidNeed",dataList.get(position).delLid);
                    startActivity(intent);
                }
            });
        }else{
            adapter.setItems(dataList);
        }
    }

}
