/*
 * Lists the content entries of one safety-education item, whose lid arrives as the "lidNeed"
 * intent extra and is sent as search_y01 with each page request. initData reads that extra, and
 * initEvents requests page 1 and attaches pull-down and load-more handlers. responseCallback turns
 * each JSON row into a SafeStudyBean in dataList, after which setupRecyclerView creates the
 * adapter once or passes the list again. pageIndex, dataList and adapter are shared among these
 * parts, and the callback checks pageIndex when the reply arrives to choose between replacing and
 * appending rows. Rows have no click handler.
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

public class WSSafeStudyDetailActivity extends BaseActivity {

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
     * Null until the first successful reply with data that is not "null"; the refresh handlers
     * check it before notifying.
     */
    private BaseRecyclerAdapter<SafeStudyBean> adapter;
    /**
     * Read only by setLoadMore in initEvents; later assignments don't reach the layout.
     */
    private boolean loadMore = true;
    /**
     * This list backs the adapter. A successful first-page response with data replaces its rows,
     * a later page's adds to them, and a pull-down refresh clears it.
     */
    private List<SafeStudyBean> dataList = new ArrayList<>();

    /**
     * Read from the intent in initData and sent by requestList as search_y01; it is null when the
     * intent carries no such extra.
     */
    private String lidNeed;
    /**
     * One-based pageNum: pull-down resets it, load-more raises it, and onFailed lowers it again
     * for pages above 1.
     */
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Must follow setContentView, since the binding searches the window's decor view and
        // throws on a missing required id.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("安全教育详情");
        // The toolbar title is blanked so only topTitle's text shows; setSupportActionBar must
        // come before getSupportActionBar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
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
        //设置Toolbar
        initToolbar();
        lidNeed = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // Page 1 is requested before the listener is attached.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                Handler handler = new Handler();
                // Runs three seconds later on the looper of the thread that calls onRefresh.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Resetting to page 1 and clearing before requestList makes the reply
                        // replace the rows. The indicator stops right after, without waiting for
                        // that reply.
                        pageIndex = 1;
                        dataList.clear();
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(WSSafeStudyDetailActivity.this, "已经没有更多数据了");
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
                        // Raised before requestList so pageNum names the next page. For example, a
                        // failed page 4 drops it back to 3, so the next load-more retries 4.
                        pageIndex++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }

    private void requestList() {

        Request request = NoHttp.createStringRequest(ApiUrls.SAFE
                + ApiUrls.AFTERSALESSERVER);
        request.add("actionType","safetyEducationContent");
        // Limits the content list to the item whose lid came in the intent.
        request.add("search_y01",lidNeed);
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        System.out.println("----------------安全教育详情url--"+request.getCacheKey());
        // Tag 1 is what onSucceed checks for and what gates the rollback in onFailed.
        RequestManager.getInstance().add(this, 1, request,
                responseCallback, false, true);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        // getString reads a JSON null data field as the text "null", so the update
                        // is skipped and the current rows stay.
                        if (!object.getString("data").equals("null")) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // Only page 1 replaces rows and later pages append, so 10 rows then 3
                            // rows give 13.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SafeStudyBean bean = new SafeStudyBean();
                                // Each getString throws on a missing key. Earlier rows of the same
                                // reply stay in dataList, but setupRecyclerView isn't called, and
                                // the catch only prints.
                                bean.safeLid = jsonArray.getJSONObject(i).getString("lid");
                                bean.safeStudyLid = jsonArray.getJSONObject(i).getString("y01");
                                bean.safeStudyContentName = jsonArray.getJSONObject(i).getString("y02");
                                bean.safeStudyContent = jsonArray.getJSONObject(i).getString("y03");
                                bean.safeOrder = jsonArray.getJSONObject(i).getString("y04");
                                dataList.add(bean);

                            }
                            // Also runs for an empty array, so an empty first page still builds
                            // the adapter and the empty view.
                            setupRecyclerView();
                        }
                    } else {
                        ToastUtils.show(WSSafeStudyDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows this same message. A failed page is asked for again by the
            // next load-more.
            if (what == 1 && pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(WSSafeStudyDetailActivity.this, "连接超时");
        }
    };

    private void setupRecyclerView() {
        if (adapter == null && null != mRecyclerView) {
            // Fills item_recycle_customer's four text views with the content fields, each with a
            // fixed label; the adapter is built over dataList itself.
            adapter = new BaseRecyclerAdapter<SafeStudyBean>(this, dataList, R.layout.item_recycle_customer) {
                @Override
                public void convert(GenericViewHolder holder, SafeStudyBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.customerId)).setText("教育内容lid："+item.safeStudyLid);
                    ((TextView) holder.findView(R.id.customerName)).setText("教育内容名称："+item.safeStudyContentName);
                    ((TextView) holder.findView(R.id.companyName)).setText("教育内容："+item.safeStudyContent);
                    ((TextView) holder.findView(R.id.customerTel)).setText("序号："+item.safeOrder);
                }
            };
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Later replies hand the same list object to setItems.
            adapter.setItems(dataList);
        }
    }

}
