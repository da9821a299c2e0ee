/*
 * Lists the material catalogue entries for one project, ten rows per page; the project's lid
 * arrives under "lidNeed" from the list screen. requestData sends needLid as the filter and
 * pageIndex as the page. The shared callback parses each reply into dataList, replacing the rows
 * for page 1 and appending them for later pages, then passes them to the adapter through
 * bindAdapter. Refresh, load-more and a failed load-more move pageIndex to keep it in step with
 * what dataList holds. bindAdapter sets no item click listener on these rows.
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
import com.ixlavex.xjtech.bean.CMMaterialBean;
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

public class CMMaterialDetailActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    private boolean loadMore = true;

    private BaseRecyclerAdapter<CMMaterialBean> adapter;
    private List<CMMaterialBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; onSucceed clears dataList only while this is 1.
     */
    private int pageIndex = 1;
    /**
     * Lid of the project chosen on the list screen; it is sent with every page, so it must be set
     * in initData before requestData runs.
     */
    private String needLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // The layout is set before ButterKnife.bind so the annotated views can be found; init()
        // runs after binding.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        topTitle.setText("验收技术资料详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the list; every item is still passed to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // getStringExtra returns null when the starting Intent carries no "lidNeed" extra.
        needLid = getIntent().getStringExtra("lidNeed");

    }

    @Override
    public void initEvents() {
        // The first page is requested with pageIndex at 1 and the needLid read in initData.
        requestData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // Refresh here empties dataList at once, before the new reply. After the 3000 ms
                // delay, the adapter is notified and the spinner stopped while the request is
                // still in flight, and page 1's rows arrive later through onSucceed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex = 1;
                        dataList.clear();
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CMMaterialDetailActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                // Load-more waits 3000 ms and then asks for pageIndex plus one; for example, from
                // page 1 it sends pageNum 2, and that reply's rows follow the first ten.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex++;
                        requestData();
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
     * 请求数据
     */
    private void requestData() {
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_URL);
        mRequest.add("actionType", "listAllMaterialCatalogue");
        // search_y03 carries the project lid from the intent. It is the only filter besides
        // actionType; pageIndex picks the page of ten.
        mRequest.add("search_y03", needLid);
        mRequest.add("pageNum", pageIndex + "");
        // With pageSize fixed at 10, pageNum 2 covers rows 11 to 20 of the catalogue.
        mRequest.add("pageSize", "10");
        System.out.println("----------------验收技术资料详情url--" + mRequest.getCacheKey());
        // The what value 1 set here is the value the callback checks in onSucceed and onFailed.
        RequestManager.getInstance().add(this, 1, mRequest, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject obj = new JSONObject(response.get());
                    // Only status "1" is treated as success; any other status shows the failure
                    // toast and keeps the current rows.
                    if ("1".equals(obj.getString("status"))) {
                        // JSON null in data reads back as the string "null", so such a reply adds
                        // nothing and skips bindAdapter.
                        if (!obj.getString("data").equals("null")) {
                            JSONArray jArray = obj.getJSONArray("data");
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            for (int i = 0; i < jArray.length(); i++) {
                                CMMaterialBean mBean = new CMMaterialBean();
                                // Each row needs all six keys lid, y01, y02, y05, y06 and y07; a
                                // missing one throws JSONException and stops the loop partway.
                                mBean.materLid = jArray.getJSONObject(i).getString("lid");
                                mBean.materFileLid = jArray.getJSONObject(i).getString("y01");
                                mBean.materFileName = jArray.getJSONObject(i).getString("y02");
                                mBean.materFilePage = jArray.getJSONObject(i).getString("y05");
                                mBean.materFileFen = jArray.getJSONObject(i).getString("y06");
                                mBean.materTips = jArray.getJSONObject(i).getString("y07");
                                // dataList is cleared for the first page only, so a later page
                                // adds its rows after the existing ones.
                                dataList.add(mBean);
                            }
                            bindAdapter();
                        }
                    } else {
                        ToastUtils.show(CMMaterialDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // Rows added before the exception stay in dataList, but bindAdapter is not
                    // called for that reply.
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the timeout text, whatever the actual error. A failed page is
            // asked for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                // Example: if page 2 fails, pageIndex goes back to 1, so the next load-more
                // requests page 2 again.
                pageIndex -= 1;
            }
            ToastUtils.show(CMMaterialDetailActivity.this, "连接超时");
        }
    };

    private void bindAdapter() {
        // The adapter is built over dataList only on the first call that finds the RecyclerView
        // bound; later calls pass dataList to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CMMaterialBean>(CMMaterialDetailActivity.this,
                    dataList, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, CMMaterialBean data, int position, boolean isScrolling) {
                    ((TextView) (holder.findView(R.id.conMoney))).setText("逻辑代码：" + data.materLid);
                    ((TextView) (holder.findView(R.id.conName))).setText("资料名称lid：" + data.materFileLid);
                    ((TextView) (holder.findView(R.id.conAddress))).setText("资料名称：" + data.materFileName);
                    ((TextView) (holder.findView(R.id.conWorking))).setText("页数：" + data.materFilePage);
                    ((TextView) (holder.findView(R.id.conStart))).setText("份数：" + data.materFileFen);
                    ((TextView) (holder.findView(R.id.conEnd))).setText("备注：" + data.materTips);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The bound empty_IV text takes the list's place while it has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(dataList);
        }

    }

}
