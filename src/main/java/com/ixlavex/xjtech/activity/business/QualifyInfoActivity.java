/*
 * Shows a paged list of company-affiliated personnel and reloads it on pull gestures. initEvents
 * requests page 1 and registers pull-down and pull-up handlers that reset or advance page before
 * asking again. requestCallback turns each JSON page into CustomerContractBean rows held in
 * contracts. setupRecycler makes the adapter on the first parsed page and passes the list back on
 * later pages. page and contracts are shared by the gestures, the request and the callback, and
 * row taps are caught but do nothing.
 */
package com.ixlavex.xjtech.activity.business;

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
import com.ixlavex.xjtech.bean.CustomerContractBean;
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

/**公司挂靠人员挂靠
 * @Class: QualifyInfoActivity
 */
public class QualifyInfoActivity extends BaseActivity {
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
     * Stays null until a page is parsed, and only setupRecycler creates it. The refresh handlers
     * check for null before notifying it.
     */
    private BaseRecyclerAdapter<CustomerContractBean> adapter;
    /**
     * The shown code only ever sets this to true, and initEvents hands it to the refresh layout to
     * enable pull-up loading.
     */
    private boolean loadMore = true;
    /**
     * The adapter is built over this same list. Rows from a parsed page-1 response with data
     * replace the rows held here; later pages are appended.
     */
    private List<CustomerContractBean> contracts = new ArrayList<>();
    /**
     * This starts at 1; a pull-down sets it back to 1 and a pull-up adds one before re-requesting.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding needs the content view in place first, since every bound view is required and a
        // missing one throws.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("公司挂靠人员挂靠");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow shown here is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The super call still runs after finish(), so the base class also sees the home tap.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The first request goes out with page at its initial 1, before the refresh handlers are
        // attached.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);//设置可以加载更多
        mRecyclerView.addItemDecoration(new DividerDecoration(this,
                LinearLayoutManager.VERTICAL));//给RecycleView添加分隔线
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // Both callbacks wait 3000 ms on the current thread's looper, then set page (back
                // to 1 here, one on for load-more) and request again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore=true;
                        page = 1;
                        requestList();
                        // While no page has been parsed there is no adapter, so this is skipped.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(QualifyInfoActivity.this,
                                "已经没有更多数据了");
                        // The pull-down indicator ends inside the same delayed task, whatever the
                        // request's outcome.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore=true;
                        // Example: after pages 1 and 2, page becomes 3 and the request carries
                        // pageNum "3" with pageSize "10".
                        page++;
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
        // The what value 1 passed below must match the what == 1 check in requestCallback, or the
        // response is ignored.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL+ApiUrls.AFFILIATE_URL);
        request.add("actionType", "affiliate");
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------公司挂靠人员挂靠列表url--"+request.getCacheKey());
        RequestManager.getInstance().add(QualifyInfoActivity.this, 1, request,requestCallback,false,true );
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
                if (what == 1) {
                    try {
                        // A body that does not parse as a JSON object throws JSONException, which
                        // is only printed below. page and contracts are left as they were.
                        JSONObject jb = new JSONObject(response.get());
                        // getString turns the value into text, so a numeric status 1 matches "1"
                        // too.
                        if ("1".equals(jb.getString("status"))) {
                            // A JSON null data comes back from getString as the text "null", so
                            // such a response keeps the current rows. A missing data key throws
                            // instead.
                            if(!jb.getString("data").equals("null")){
                                JSONArray jsonArray=jb.getJSONArray("data");
                                // The clear waits for a data array, so a pull-down that fails or
                                // returns null data keeps the rows already shown.
                                if (page == 1) {
                                    contracts.clear();
                                }
                                // Each item must carry lid and y01 through y06. A missing key
                                // throws midway, so rows added before it remain in contracts, but
                                // setupRecycler is not reached.
                                for(int j = 0;j < jsonArray.length(); j++){
                                    CustomerContractBean customerContractBean=new CustomerContractBean();
                                    customerContractBean.conCode=jsonArray.getJSONObject(j).getString("lid");
                                    customerContractBean.conName=jsonArray.getJSONObject(j).getString("y01");
                                    customerContractBean.conAddress=jsonArray.getJSONObject(j).getString("y02");
                                    customerContractBean.conWorking=jsonArray.getJSONObject(j).getString("y03");
                                    customerContractBean.conStart=jsonArray.getJSONObject(j).getString("y04");
                                    customerContractBean.conEnd=jsonArray.getJSONObject(j).getString("y05");
                                    customerContractBean.conMoney=jsonArray.getJSONObject(j).getString("y06");

                                    contracts.add(customerContractBean);
                                }
                                // Called for any parsed array, even an empty one. On page 1 an
                                // empty array therefore empties the list.
                                setupRecycler();
                            }
                        } else {
                            ToastUtils.show(QualifyInfoActivity.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is shown as 连接超时, whatever the cause. A failed list page is asked for
            // again by the next load-more.
            if (what == 1 && page > 1) {
                // Example: a pull-up raises page from 4 to 5. If that request fails, page drops
                // back to 4, so the next pull-up asks for 5 again. Page 1 is never lowered.
                page -= 1;
            }
            ToastUtils.show(QualifyInfoActivity.this,"连接超时");
        }
    };

    private void setupRecycler() {
        // Only the first parsed page builds the adapter over contracts. Every later page hands the
        // same list back through setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(this, contracts,
                    R.layout.item_recycle_customer_contract) {
                // convert writes each bean field into the TextView with the same id, behind the
                // Chinese label that suits this list.
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean customerContractBean, int position, boolean isScrolling) {
                    ((TextView)holder.findView(R.id.conCode)).setText("逻辑代码："+customerContractBean.conCode);
                    ((TextView)holder.findView(R.id.conName)).setText("人员名称："+customerContractBean.conName);
                    ((TextView)holder.findView(R.id.conAddress)).setText("身份证号："+customerContractBean.conAddress);
                    ((TextView)holder.findView(R.id.conWorking)).setText("性别："+customerContractBean.conWorking);
                    ((TextView)holder.findView(R.id.conStart)).setText("资质级别id："+customerContractBean.conStart);
                    ((TextView)holder.findView(R.id.conEnd)).setText("资质级别名称："+customerContractBean.conEnd);
                    ((TextView)holder.findView(R.id.conMoney)).setText("存放位置："+customerContractBean.conMoney);
                }
            };
            // The layout manager, adapter, empty view and animator are set up only this once.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The listener is registered with an empty body, so tapping a row has no effect.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {

                }
            });

        } else {
            adapter.setItems(contracts);
        }
    }
}
