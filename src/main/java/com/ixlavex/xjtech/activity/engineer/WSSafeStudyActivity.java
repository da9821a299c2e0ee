/*
 * Shows a paged list of safety-education records from the server and opens
 * WSSafeStudyDetailActivity for a tapped row. initEvents asks for page 1 through requestList.
 * responseCallback turns each JSON row into a SafeStudyBean in dataList, then setupRecyclerView
 * builds the adapter on the first response with data and hands it the list on later ones.
 * Pull-down refresh and load-more both wait three seconds, then reset or advance pageIndex and
 * request again. pageIndex, dataList and adapter are shared by the handlers, the callback and
 * setupRecyclerView, and the callback reads pageIndex when the reply arrives to decide between
 * replacing rows and appending them.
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
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.SafeStudyBean;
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

public class WSSafeStudyActivity extends BaseActivity{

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
    /**
     * Stays null until the first successful response whose data is not "null", because only
     * setupRecyclerView creates it; the refresh handlers therefore test it before notifying.
     */
    private BaseRecyclerAdapter<SafeStudyBean> adapter;
    /**
     * Only read once, by setLoadMore in initEvents; the handlers set it to true again but never
     * pass it back to the layout.
     */
    private boolean loadMore = true;
    /**
     * This is the list the adapter is built over. A page-1 response with data replaces its rows,
     * later pages are appended, and a pull-down refresh clears it.
     */
    private List<SafeStudyBean> dataList = new ArrayList<>();

    private String lidNeed;
    /**
     * One-based page number sent as pageNum. Pull-down resets it to 1, load-more adds one before
     * requesting, and onFailed takes one back for any page above 1.
     */
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding must follow setContentView, because WSSafeStudyActivity_ViewBinding looks the
        // views up under the window's decor view and throws if a required id is not found there.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("安全教育列表");
        // The toolbar's own title is blanked so only the topTitle text shows.
        toolbar.setTitle("");
        // This has to run before getSupportActionBar, which returns the action bar installed here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the call still falls through to the superclass and
        // returns its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initData() {
        //设置Toolbar
        initToolbar();
        lidNeed = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // The first page is requested before the listener is attached, with pageIndex still at its
        // initial 1.
        requestList();

        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The work is posted to run three seconds later on the looper of the thread that
                // calls onRefresh.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            loadMore = true;
                            // pageIndex must be 1 and the list empty before requestList, because
                            // the reply is checked against pageIndex when it arrives and page 1
                            // replaces the rows. Notifying here shows the emptied list until the
                            // reply comes.
                            pageIndex = 1;
                            dataList.clear();
                            requestList();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtils.show(WSSafeStudyActivity.this, "已经没有更多数据了");
                            // The indicator stops right after the request is queued, not when the
                            // response arrives.
                            mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            loadMore = true;
                            // Advanced before requestList so the request carries the next page.
                            // For example, after page 2 has loaded, pageNum 3 is sent; if that
                            // fails, onFailed sets it back to 2 and the next load-more asks for 3
                            // again.
                            pageIndex++;
                            requestList();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // As with refresh, this stops the indicator without waiting for the
                            // reply; new rows reach the adapter through setupRecyclerView.
                            mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }

    private void requestList() {

        Request request = NoHttp.createStringRequest(ApiUrls.SAFE
                + ApiUrls.AFTERSALESSERVER);
        request.add("actionType","detailSafetyEducation");
        // Pages are fixed at 10 rows, and the page number is sent as a decimal string.
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        // Prints the request's cache key to standard output.
        System.out.println("----------------安全教育列表url--"+request.getCacheKey());
        // The what value 1 tags this request: onSucceed ignores any other value, and onFailed uses
        // it only to gate the page rollback.
        RequestManager.getInstance().add(this, 1, request,
                responseCallback, false, true);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // A body that is not a JSON object, or one missing status or data, throws
                    // JSONException. The exception is only printed, and the list and page number
                    // stay as they were.
                    JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        // org.json's getString turns a JSON null into the text "null", so a null
                        // data field skips the update and leaves the current rows on screen.
                        if (!object.getString("data").equals("null")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // Only page 1 replaces the rows and later pages append, so 10 rows
                            // from page 1 and 4 from page 2 make 14.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SafeStudyBean bean = new SafeStudyBean();

                                // Each value comes from a fixed key via getString, which throws if
                                // the key is missing. Rows added before that stay in dataList, but
                                // setupRecyclerView is not reached for this response.
                                bean.safeAddPersonCode = jsonArray.getJSONObject(i).getString("g02");
                                bean.safeAddPersonName = jsonArray.getJSONObject(i).getString("g03");
                                bean.safeAddTime = jsonArray.getJSONObject(i).getString("g04");

                                bean.safeLid = jsonArray.getJSONObject(i).getString("lid");
                                bean.safeProjectLid = jsonArray.getJSONObject(i).getString("y01");
                                bean.safeProjectName = jsonArray.getJSONObject(i).getString("y02");
                                bean.safeDoUnit = jsonArray.getJSONObject(i).getString("y03");

                                bean.safeStudyLid = jsonArray.getJSONObject(i).getString("y04");
                                bean.safeStudyContent = jsonArray.getJSONObject(i).getString("y05");
                                bean.safeStudyPlace = jsonArray.getJSONObject(i).getString("y06");
                                bean.safeStudyTeaLid = jsonArray.getJSONObject(i).getString("y11");
                                bean.safeStudyTeaName = jsonArray.getJSONObject(i).getString("y12");
                                bean.safeStudySignature = jsonArray.getJSONObject(i).getString("y13");
                                dataList.add(bean);

                            }
                            // This runs even when the array is empty, so an empty first page still
                            // creates the adapter and the empty view.
                            setupRecyclerView();
                        }
                    } else {
                        ToastUtils.show(WSSafeStudyActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows this same message, whatever its cause.
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(WSSafeStudyActivity.this, "连接超时");
        }
    };

    private void setupRecyclerView() {
        if (adapter == null && null != mRecyclerView) {
            // The adapter is built over dataList itself, so clearing and adding to that list is
            // what it shows once notified; convert prefixes each field with a fixed label.
            adapter = new BaseRecyclerAdapter<SafeStudyBean>(this, dataList, R.layout.item_recycle_safe_study) {
                @Override
                public void convert(GenericViewHolder holder, SafeStudyBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.safeAddPersonCode)).setText("添加人代码："+item.safeAddPersonCode);
                    ((TextView) holder.findView(R.id.safeAddPersonName)).setText("添加人姓名："+item.safeAddPersonName);
                    ((TextView) holder.findView(R.id.safeAddTime)).setText("添加时间："+item.safeAddTime);

                    ((TextView) holder.findView(R.id.safeLid)).setText("逻辑代码："+item.safeLid);
                    ((TextView) holder.findView(R.id.safeProjectLid)).setText("项目lid："+item.safeProjectLid);
                    ((TextView) holder.findView(R.id.safeProjectName)).setText("工程名称："+item.safeProjectName);
                    ((TextView) holder.findView(R.id.safeDoUnit)).setText("施工单位："+item.safeDoUnit);

                    ((TextView) holder.findView(R.id.safeStudyLid)).setText("教育内容lid："+item.safeStudyLid);
                    ((TextView) holder.findView(R.id.safeStudyContent)).setText("教育内容："+item.safeStudyContent);
                    ((TextView) holder.findView(R.id.safeStudyPlace)).setText("授课地点："+item.safeStudyPlace);
                    ((TextView) holder.findView(R.id.safeStudyTeaLid)).setText("授课人lid："+item.safeStudyTeaLid);
                    ((TextView) holder.findView(R.id.safeStudyTeaName)).setText("授课人姓名："+item.safeStudyTeaName);
                    ((TextView) holder.findView(R.id.safeStudySignature)).setText("被教育人签字："+item.safeStudySignature);
                }
            };
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);

            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(WSSafeStudyActivity.this, WSSafeStudyDetailActivity.class);
                    // position indexes the same dataList the adapter shows. The row's
                    // safeStudyLid, read from key y04, is passed as the "lidNeed" extra, which the
                    // detail screen sends as search_y01.
                    intent.putExtra("lidNeed", dataList.get(position).safeStudyLid);
                    startActivity(intent);
                }
            });
        } else {
            // Later responses pass the same list object again through setItems.
            adapter.setItems(dataList);
        }
    }

}
