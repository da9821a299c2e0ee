/*
 * Shows paged handover records fetched from the server for the lidNeed passed in the launching
 * Intent, ten per page, each drawn as a card of fifteen labelled fields. initData reads lidNeed
 * and sets up the toolbar. initEvents asks for page 1 and wires pull-down and load-more on the
 * refresh layout. requestList sends each request with what 1, and responseCallback turns the JSON
 * array into GoodsGiveBean rows in dataList, which refreshAdapter shows. The page and dataList
 * fields are shared by the listener and the callback: pull-down resets page and clears the rows,
 * load-more raises page, and onFailed lowers it again.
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
 * 物品交接管理详情
 */
public class CMGoodsGiveDetailActivity extends BaseActivity {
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
     * Null until the first successful reply that carries data; the listener checks it before
     * calling notifyDataSetChanged.
     */
    private BaseRecyclerAdapter<GoodsGiveBean> adapter;

    /**
     * Holds the "lidNeed" Intent extra, sent as search_lid in every request.
     */
    private String lidNeed;

    /**
     * Only passed to setLoadMore once in initEvents; setting it to true again in the listener does
     * not reach the layout.
     */
    private boolean loadMore = true;
    /**
     * A successful page 1 with data replaces the rows held here, later pages append to them, and a
     * pull-down refresh clears it. The adapter shares this list.
     */
    private List<GoodsGiveBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; page == 1 in the callback means the reply replaces
     * the rows instead of appending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        // bind comes before init so the views exist before initTitle or the list code uses them.
        init();
    }
    //初始化标题
    private void initTitle() {
        topTitle.setText("物品交接管理详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shown by initTitle finishes the screen, and the item still goes to the
        // superclass, whose result is returned.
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

        // Asks for the first page before the listener is attached, with page at 1 and lidNeed as
        // read in initData.
        requestList();//请求数据列表

        //刷新的监听
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Each listener action is put off by 3000 ms through a Handler before it changes
                // page or dataList.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        // The rows go and the adapter is told before the new page 1 arrives, so
                        // the list is empty until the reply refills it; finishRefresh runs at once
                        // rather than on the reply.
                        dataList.clear();
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(CMGoodsGiveDetailActivity.this,"已经没有更多数据了");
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
                        // Example: with page 1 shown, load-more asks for page 2 and its rows are
                        // appended; if that call fails, onFailed puts page back to 1 so the next
                        // load-more asks for 2 again.
                        page++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Stops the load-more spinner as soon as the request is queued; the rows
                        // arrive later through refreshAdapter.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }

    /**
     * Receives the replies to requestList; only what 1 is parsed, other codes do nothing on
     * success.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {

                case 1:
                    try {
                        // Invalid JSON or a missing status raises JSONException, which is only
                        // printed: no toast, and the list is left unchanged.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            String dataContent=jsonObject.getString("data");
                            // A JSON null data field comes back from org.json as the text "null"
                            // and is skipped, so nothing is added and page is not moved back.
                            if((!dataContent.equals("null"))){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Clearing here too lets page 1 replace the rows on the first
                                // load, when no pull-down has cleared them.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsGiveBean goodsGiveBean = new GoodsGiveBean();
                                    // Every element must carry g02, g03, g04, lid and y01 to y11;
                                    // one missing key throws and ends the loop, keeping this
                                    // page's earlier rows in dataList without refreshAdapter being
                                    // called.
                                    goodsGiveBean.goodAddPersonCode=jsonArray.getJSONObject(i).getString("g02");
                                    goodsGiveBean.goodAddPersonName=jsonArray.getJSONObject(i).getString("g03");
                                    goodsGiveBean.goodAddTime=jsonArray.getJSONObject(i).getString("g04");
                                    goodsGiveBean.goodLid=jsonArray.getJSONObject(i).getString("lid");
                                    goodsGiveBean.goodProjectLid=jsonArray.getJSONObject(i).getString("y01");
                                    goodsGiveBean.goodProjectName=jsonArray.getJSONObject(i).getString("y02");
                                    goodsGiveBean.goodALid=jsonArray.getJSONObject(i).getString("y03");
                                    goodsGiveBean.goodACompany=jsonArray.getJSONObject(i).getString("y04");
                                    goodsGiveBean.goodTransPerson=jsonArray.getJSONObject(i).getString("y05");
                                    goodsGiveBean.goodGetPerson=jsonArray.getJSONObject(i).getString("y06");
                                    goodsGiveBean.goodAuditState=jsonArray.getJSONObject(i).getString("y07");
                                    goodsGiveBean.goodAuditPersonCode=jsonArray.getJSONObject(i).getString("y08");
                                    goodsGiveBean.goodAuditPersonName=jsonArray.getJSONObject(i).getString("y09");
                                    goodsGiveBean.goodAuditTime=jsonArray.getJSONObject(i).getString("y10");
                                    goodsGiveBean.goodTransTime=jsonArray.getJSONObject(i).getString("y11");
                                    dataList.add(goodsGiveBean);
                                }
                                refreshAdapter();
                            }
                        }else {
                            ToastUtils.show(CMGoodsGiveDetailActivity.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failure shows the same timeout toast. A failed page is asked for again by the
            // next load-more.
            if (page > 1) {
                page -= 1;
            }
            ToastUtils.show(CMGoodsGiveDetailActivity.this,"连接超时");
        }
    };

    private void requestList(){
        Request<String> request= NoHttp.createStringRequest(ApiUrls.SERVER_URL+ApiUrls.ARTICLE_PATH);
        request.add("actionType","detailArticleHandover");
        request.add("search_lid", lidNeed);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");

        System.out.println("----------------物品交接管理详情url--" + request.getCacheKey());
        // The what value 1 given here is the case onSucceed handles, so both must change together.
        RequestManager.getInstance().add(this,1,request,responseCallback,false,true);

    }

    private void refreshAdapter(){
        // The first call builds the adapter on dataList itself, so it shares the list with this
        // activity; later calls pass the same list to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<GoodsGiveBean>(this, dataList, R.layout.item_recycle_good_give){

                @Override
                public void convert(GenericViewHolder holder, GoodsGiveBean model, int position, boolean isScrolling) {

                    // Each of the fifteen bean fields is shown in its own TextView of
                    // item_recycle_good_give, prefixed by a Chinese label.
                    TextView goodAddPersonCode = (TextView) holder.findView(R.id.goodAddPersonCode);
                    goodAddPersonCode.setText("添加人代码："+model.goodAddPersonCode);

                    TextView goodAddPersonName = (TextView) holder.findView(R.id.goodAddPersonName);
                    goodAddPersonName.setText("添加人姓名："+model.goodAddPersonName);

                    TextView goodAddTime = (TextView) holder.findView(R.id.goodAddTime);
                    goodAddTime.setText("添加时间："+model.goodAddTime);

                    TextView goodLid = (TextView) holder.findView(R.id.goodLid);
                    goodLid.setText("逻辑代码："+model.goodLid);

                    TextView goodProjectLid = (TextView) holder.findView(R.id.goodProjectLid);
                    goodProjectLid.setText("项目lid："+model.goodProjectLid);

                    TextView goodProjectName = (TextView) holder.findView(R.id.goodProjectName);
                    goodProjectName.setText("项目名称："+model.goodProjectName);

                    TextView goodALid = (TextView) holder.findView(R.id.goodALid);
                    goodALid.setText("甲方lid："+model.goodALid);

                    TextView goodACompany = (TextView) holder.findView(R.id.goodACompany);
                    goodACompany.setText("甲方公司名称："+model.goodACompany);

                    TextView goodTransPerson = (TextView) holder.findView(R.id.goodTransPerson);
                    goodTransPerson.setText("移交人姓名："+model.goodTransPerson);

                    TextView goodGetPerson = (TextView) holder.findView(R.id.goodGetPerson);
                    goodGetPerson.setText("接收人姓名："+model.goodGetPerson);

                    TextView goodAuditState = (TextView) holder.findView(R.id.goodAuditState);
                    goodAuditState.setText("审核状态："+model.goodAuditState);

                    TextView goodAuditPersonCode = (TextView) holder.findView(R.id.goodAuditPersonCode);
                    goodAuditPersonCode.setText("审核人lid："+model.goodAuditPersonCode);

                    TextView goodAuditPersonName = (TextView) holder.findView(R.id.goodAuditPersonName);
                    goodAuditPersonName.setText("审核人姓名："+model.goodAuditPersonName);

                    TextView goodAuditTime = (TextView) holder.findView(R.id.goodAuditTime);
                    goodAuditTime.setText("审核时间："+model.goodAuditTime);

                    TextView goodTransTime = (TextView) holder.findView(R.id.goodTransTime);
                    goodTransTime.setText("移交时间："+model.goodTransTime);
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
