/*
 * Shows a paged list of items fetched from the server for the lidNeed passed in the launching
 * Intent, ten rows per page, in a pull-to-refresh RecyclerView. initData reads lidNeed and sets up
 * the toolbar. initEvents sends page 1 and wires the refresh layout. requestList tags each request
 * with what 1, and responseCallback parses the reply into dataList, which refreshAdapter puts on
 * screen. The page and dataList fields are shared by the refresh listener and the callback:
 * pull-down resets page to 1 and clears the rows, load-more raises page, and a failed request
 * lowers it again.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixlavex.xjtech.bean.GoodsGiveBean;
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
 * 物品列表
 */
public class CMGoodsGiveDetail extends BaseActivity {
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

    /**
     * Stays null until the first successful reply with data, so the refresh listener checks it
     * before notifying.
     */
    private BaseRecyclerAdapter<GoodsGiveBean> adapter;

    /**
     * Holds the "lidNeed" Intent extra, sent as search_y03 in every request.
     */
    private String lidNeed;

    /**
     * Read only once, by setLoadMore in initEvents; the later assignments in the listener are not
     * passed to the layout again.
     */
    private boolean loadMore = true;
    /**
     * A successful page 1 with data replaces the rows held here, later pages append to them, and a
     * pull-down refresh clears it. The adapter is built on this same list.
     */
    private List<GoodsGiveBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; the callback uses page == 1 to decide between
     * replacing and appending rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        // bind must run first so the views are set before anything such as initTitle touches them.
        init();
    }
    //初始化标题
    private void initTitle() {
        topTitle.setText("物品列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initTitle closes the screen, and every item is still passed on
        // to the superclass, whose result is returned.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitle();

        Intent intent=getIntent();
        lidNeed=intent.getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before the listener is set, with page still 1 and lidNeed as
        // initData left it.
        requestList();//请求数据列表

        //刷新的监听
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both listener actions wait 3000 ms on a Handler before touching page or
                // dataList.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        // Rows are cleared and the adapter notified before the page 1 reply
                        // arrives, so the list shows empty until the callback refills it;
                        // finishRefresh also runs at once, not when the reply comes.
                        dataList.clear();
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CMGoodsGiveDetail.this,"已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: after page 1 is shown, the first load-more asks for page 2 and
                        // the callback appends its rows; if that request fails, onFailed sets page
                        // back to 1.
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

    /**
     * Handles replies to requestList; on success only what 1 is parsed.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {

                case 1:
                    try {
                        // A body that is not valid JSON or lacks status throws JSONException,
                        // which is only printed, so no toast appears and the list stays as it was.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            String dataContent=jsonObject.getString("data");
                            // org.json returns the text "null" for a JSON null, so a null data
                            // field is skipped: nothing is added and page keeps its current value.
                            if((!dataContent.equals("null"))){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Clearing here as well as in onRefresh makes page 1 replace the
                                // rows even when no pull-down cleared them first, as on the first
                                // load.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsGiveBean goodsGiveBean = new GoodsGiveBean();
                                    // Each element needs lid, y01 and y02; a missing key throws,
                                    // leaving this page's earlier rows in dataList without
                                    // refreshAdapter being called.
                                    goodsGiveBean.goodLid = jsonArray.getJSONObject(i).getString("lid");
                                    goodsGiveBean.goodName = jsonArray.getJSONObject(i).getString("y01");
                                    goodsGiveBean.goodTips = jsonArray.getJSONObject(i).getString("y02");
                                    dataList.add(goodsGiveBean);
                                }
                                refreshAdapter();
                            }
                        }else {
                            ToastUtils.show(CMGoodsGiveDetail.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever the what value or cause. A
            // failed page is asked for again by the next load-more.
            if (page > 1) {
                page -= 1;
            }
            ToastUtils.show(CMGoodsGiveDetail.this,"连接超时");
        }
    };

    private void requestList(){
        Request<String> request= NoHttp.createStringRequest(ApiUrls.SERVER_URL+ApiUrls.ARTICLE_PATH);
        request.add("actionType","listAllArticle");
        request.add("search_y03",lidNeed);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");

        System.out.println("----------------物品列表url--" + request.getCacheKey());
        // The what value 1 is the case onSucceed switches on, so the two must change together.
        RequestManager.getInstance().add(this,1,request,responseCallback,false,true);

    }

    private void refreshAdapter(){
        // The first call builds the adapter on dataList itself, so it sees later changes to the
        // list; later calls hand the same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<GoodsGiveBean>(this, dataList, R.layout.item_recycle_customer){

                @Override
                public void convert(GenericViewHolder holder, GoodsGiveBean model, int position, boolean isScrolling) {
                    TextView customerId = (TextView) holder.findView(R.id.customerId);
                    customerId.setText("逻辑代码："+model.goodLid);

                    TextView customerName = (TextView) holder.findView(R.id.customerName);
                    customerName.setText("物品名称："+model.goodName);

                    TextView companyName = (TextView) holder.findView(R.id.companyName);
                    // INVISIBLE hides the company line of the shared row layout but keeps its
                    // space.
                    companyName.setVisibility(View.INVISIBLE);

                    TextView customerTel = (TextView) holder.findView(R.id.customerTel);
                    customerTel.setText("备注："+model.goodTips);
                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The empty view is attached only once the adapter exists, that is, after the first
            // reply with data.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(dataList);
        }
    }
}
