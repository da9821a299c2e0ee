/*
 * Shows a paged list of item handover records. Tapping a row opens a two-choice dialog that starts
 * one of two screens, each given that row's lid. initEvents loads page 1 and wires up delayed
 * pull-down refresh and pull-up load-more. loadData sends pageNum and pageSize with request code
 * 1, and responseListener turns each row into a GoodsGiveBean in dataList. setupRecyclerView
 * creates the adapter and its row-click listener once, and the dialog reads dataList by the tapped
 * position.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class CMGoodsGiveActivity extends BaseActivity {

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
     * Passed once to setLoadMore in initEvents, which turns on pull-up loading.
     */
    private boolean             isLoadMore = true;
    /**
     * This is the adapter's backing list. A successful page 1 with data replaces its rows, later
     * pages append to them, and a pull-down refresh empties it before reloading.
     */
    private List<GoodsGiveBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. Refresh resets it to 1, load-more adds 1, and
     * onFailed steps it back by one when it is above 1.
     */
    private int pageIndex=1;
    /**
     * Holds the most recent option dialog so that its button handlers can cancel it. Each row tap
     * replaces it with a new dialog.
     */
    private  AlertDialog        optionDialog;
    private BaseRecyclerAdapter<GoodsGiveBean> mAdapter;
    private String needLid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Fills the @BindView fields; initToolbar and initEvents use them, so they must run after
        // this call.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("物品交接管理");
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
                // Closes the screen when the toolbar up arrow is tapped; the event still reaches
                // the superclass.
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
        needLid=intent.getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // Page 1 is requested before the refresh listener is attached.
        loadData();
        mRefreshLayout.setLoadMore(isLoadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout
                .setMaterialRefreshListener(new MaterialRefreshListener() {
                    // 下拉刷新
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                        // The work runs after a fixed 3000 ms delay, and the spinner stops at the
                        // end of the runnable, independent of the reply.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadMore = true;
                                pageIndex = 1;
                                // Emptying the list before the notify below blanks the screen
                                // until the page-1 reply refills it.
                                dataList.clear();
                                loadData();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // This toast and finishRefresh follow loadData directly, before
                                // any reply is handled.
                                ToastUtils.show(CMGoodsGiveActivity.this, "已经没有更多数据了");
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
                                // Worked example: going from page 3 to page 4, a failed request
                                // puts pageIndex back to 3, so the next pull asks for page 4
                                // again.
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
        // Only the action, page number and fixed page size of 10 are sent with each request.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.goodsGiveListUrl);
        request.add("actionType","listAllArticleHandover");
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        System.out.println("----------------物品交接管理url--"+request.getCacheKey());
        RequestManager.getInstance().add(this, 1,request, responseListener,false, true);
    }

    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Code 1 matches the request code passed in loadData.
            if (what==1) {
                try {
                    JSONObject resObject = new JSONObject(response.get());
                    // Any status other than "1" shows a failure toast and keeps the current rows
                    // and page.
                    if ("1".equals(resObject.getString("status"))) {
                        // A JSON null in data reads as the text "null". That reply adds no rows
                        // and leaves the adapter untouched.
                        if(resObject.getString("data").equals("null")){

                        }else {
                            JSONArray jsonArray = resObject.getJSONArray("data");
                            // Page 1 replaces the rows, so repeated first-page loads never
                            // duplicate them.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            // Each element needs lid and y01 through y05. A missing key throws
                            // JSONException partway through, leaving this page's earlier rows in
                            // dataList without refreshing the adapter.
                            for (int j=0; j < jsonArray.length(); j++) {
                                GoodsGiveBean goodsGiveBean=new GoodsGiveBean();
                                goodsGiveBean.goodLid=jsonArray.getJSONObject(j).getString("lid");
                                goodsGiveBean.goodProjectLid=jsonArray.getJSONObject(j).getString("y01");
                                goodsGiveBean.goodProjectName=jsonArray.getJSONObject(j).getString("y02");
                                goodsGiveBean.goodALid=jsonArray.getJSONObject(j).getString("y03");
                                goodsGiveBean.goodACompany=jsonArray.getJSONObject(j).getString("y04");
                                goodsGiveBean.goodTransPerson=jsonArray.getJSONObject(j).getString("y05");
                                dataList.add(goodsGiveBean);
                            }
                            // An empty array still reaches here, so the adapter can be created
                            // with no rows.
                            setupRecyclerView();
                        }

                    } else {
                        ToastUtils.show(CMGoodsGiveActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; pageIndex is not stepped back.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed page is asked for again by the next load-more.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(CMGoodsGiveActivity.this, "连接超时");
        }
    };


    private void setupRecyclerView() {
        // The adapter, layout manager, empty view, animator and click listener are set up only
        // once, on the first parsed reply.
        if (mAdapter == null && mRecyclerView != null) {
            mAdapter = new BaseRecyclerAdapter<GoodsGiveBean>(this, dataList, R.layout.item_recycle_good_give) {
                @Override
                public void convert(GenericViewHolder holder, GoodsGiveBean goodsGiveBean, int position, boolean b) {
                    ((TextView)holder.findView(R.id.goodLid)).setText("逻辑代码："+goodsGiveBean.goodLid);
                    ((TextView)holder.findView(R.id.goodProjectLid)).setText("项目lid："+goodsGiveBean.goodProjectLid);
                    ((TextView)holder.findView(R.id.goodProjectName)).setText("项目名称："+goodsGiveBean.goodProjectName);
                    ((TextView)holder.findView(R.id.goodALid)).setText("甲方lid："+goodsGiveBean.goodALid);
                    ((TextView)holder.findView(R.id.goodACompany)).setText("甲方公司名称："+goodsGiveBean.goodACompany);
                    ((TextView)holder.findView(R.id.goodTransPerson)).setText("移交人姓名："+goodsGiveBean.goodTransPerson);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
            // The empty view is attached only here, so it takes effect once a reply has created
            // the adapter.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The click position indexes dataList directly, so it relies on the adapter showing
            // dataList in the same order.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    showOptionDialog(position);
                }
            });
        } else {
            // Later replies hand the updated list to the existing adapter; the click listener
            // stays as first set.
            mAdapter.setItems(dataList);
        }
    }

    private void showOptionDialog(final int position) {
        // show() is called before the window content is replaced, because AlertDialog installs its
        // own layout when it is first shown. Setting the view afterwards makes the custom layout
        // win.
        optionDialog = new AlertDialog.Builder(this).create();
        optionDialog.show();
        Window window = optionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // Full width, with height fitted to the buttons.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // albumButton is the view with id open_from_camera, and cameraButton is the one with id
        // open_album; the labels set below decide what each one means.
        TextView albumButton = (TextView) window.findViewById(R.id.open_from_camera);
        TextView cameraButton = (TextView) window.findViewById(R.id.open_album);

        TextView cancelButton = (TextView) window.findViewById(R.id.cancel);
        albumButton.setText("物品管理");
        cameraButton.setText("物品交接详情");
        // With the cancel row hidden, the dialog closes only through one of the two buttons or the
        // standard dialog cancel actions.
        cancelButton.setVisibility(View.GONE);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the new screen starts so it does not stay open
                // behind it.
                optionDialog.cancel();
                Intent intent=new Intent(CMGoodsGiveActivity.this,CMGoodsGiveDetail.class);
                // The row is looked up at click time by the captured position, and its lid is
                // passed under "lidNeed".
                intent.putExtra("lidNeed",dataList.get(position).goodLid);
                startActivity(intent);
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.cancel();
                Intent intent=new Intent(CMGoodsGiveActivity.this,CMGoodsGiveDetailActivity.class);
                // Same extra key and value as the other button; only the target screen differs.
                intent.putExtra("lidNeed",dataList.get(position).goodLid);
                startActivity(intent);
            }
        });
    }

}
