/*
 * Lists channel records ten per page from the API with actionType "listAllChannelFile", and lets a
 * tapped row open one of two detail screens. The flow matches ChannelDetailOutput: initEvents
 * requests page 1 and wires the delayed refresh and load-more, loadData queues the request, the
 * callback parses rows into CustomerContractBean and clears or appends dataList by page, and
 * setupRecycler builds or feeds the adapter. A row tap toggles a marker view and opens a dialog
 * whose two buttons start ChannelDetailOutput or ChannelDetailInput, passing that row's conCode as
 * "lidNeed".
 */
package com.ixlavex.xjtech.activity.business;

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

public class ChannelManageActivity extends BaseActivity {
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

    private BaseRecyclerAdapter<CustomerContractBean> adapter;
    private boolean loadMore = true;
    private List<CustomerContractBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. The callback clears the list only while it equals 1,
     * so it must still match the requested page when the reply arrives.
     */
    private int page = 1;
    /**
     * Holds the latest option dialog so the button listeners can cancel it. Each row tap replaces
     * it with a new dialog.
     */
    private AlertDialog dialog;
    /**
     * Static, so a single toggle value is shared by every row and by every instance of this
     * activity for the life of the process. It is not kept per row.
     */
    private static int pressState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding comes before init() so the view fields are non-null for code that runs after it,
        // such as initToolbar.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("渠道管理");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示返回键
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home是系统的返回键id
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The first page is requested while page is still 1, before the refresh listener is
        // attached.
        loadData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After 3000 ms page goes back to 1, so the next reply replaces dataList rather
                // than extending it. The toast and finishRefresh run as soon as the request is
                // queued, before any reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = 1;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ChannelManageActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Example: with 20 rows from pages 1 and 2, page becomes 3. A reply of 5
                        // rows makes the list 25 long, while a failed request returns page to 2.
                        page = page + 1;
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

    /**
     * Queues the request with what = 1, the code that both callback methods check. pageSize is
     * fixed at 10.
     */
    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        // actionType and the page are sent, with no filter.
        request.add("actionType", "listAllChannelFile");
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------渠道管理列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * onSucceed acts only for what = 1. Any other code passes through the switch unchanged.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // org.json gives the text "null" for a JSON null value, so such a
                            // reply changes nothing and shows no message. An absent status or data
                            // key throws into the catch instead, which only prints the trace.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Example: page 1 with 10 rows gives 10 entries, and page 2 with 3
                                // rows brings the list to 13.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CustomerContractBean bean = new CustomerContractBean();
                                    // conCode carries the "lid" key, and showOptionDialog later passes
                                    // it on as "lidNeed". A missing key throws and stops the loop
                                    // part-way, after earlier rows have already been added.
                                    bean.conCode = jsonArray.getJSONObject(i).getString("lid");
                                    bean.conName = jsonArray.getJSONObject(i).getString("y01");
                                    bean.conAddress = jsonArray.getJSONObject(i).getString("y02");
                                    bean.conWorking = jsonArray.getJSONObject(i).getString("y03");
                                    bean.conStart = jsonArray.getJSONObject(i).getString("y04");
                                    bean.conEnd = jsonArray.getJSONObject(i).getString("y05");
                                    bean.conMoney = jsonArray.getJSONObject(i).getString("y06");
                                    dataList.add(bean);
                                }
                                // Runs after every parsed page, including an empty one. The first
                                // run creates the adapter and attaches the click listener.
                                setupRecycler();
                            }
                        } else {
                            ToastUtils.show(ChannelManageActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(ChannelManageActivity.this, "连接超时");
        }
    };

    /**
     * The first call wraps dataList itself in the adapter and configures the RecyclerView. Later
     * calls hand the same list to setItems, so the click listener is attached only once.
     */
    private void setupRecycler() {
        if (adapter == null && mRecyclerView != null) {
            // Each row's TextViews get a fixed label plus the bean field. conCode shows the value
            // read from the row's lid key.
            adapter = new BaseRecyclerAdapter<CustomerContractBean>(this, dataList, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, CustomerContractBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.conCode)).setText("逻辑代码：" + item.conCode);
                    ((TextView) holder.findView(R.id.conName)).setText("渠道名称：" + item.conName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("业务范围：" + item.conAddress);
                    ((TextView) holder.findView(R.id.conWorking)).setText("合作品牌：" + item.conWorking);
                    ((TextView) holder.findView(R.id.conStart)).setText("贡献业绩：" + item.conStart);
                    ((TextView) holder.findView(R.id.conEnd)).setText("合作时间：" + item.conEnd);
                    ((TextView) holder.findView(R.id.conMoney)).setText("备注：" + item.conMoney);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    // The marker is looked up inside the tapped row's own view. Example: the first
                    // tap on any row shows its marker and sets pressState to 1. The next tap, on
                    // any row, hides that row's marker and sets pressState back to 0.
                    TextView pressOverView = (TextView) view.findViewById(R.id.pressOver);
                    if (pressState == 0) {
                        pressOverView.setVisibility(View.VISIBLE);
                        pressState = 1;
                    } else {
                        pressOverView.setVisibility(View.GONE);
                        pressState = 0;
                    }
                    // The dialog opens on every tap, whichever way the marker was toggled.
                    showOptionDialog(position);
                }
            });
        } else {
            adapter.setItems(dataList);
        }
    }

    /**
     * AlertDialog installs its own layout when it is first shown, so the custom layout is set on
     * the window only after show(). The cancel button is hidden, which leaves two choices.
     */
    private void showOptionDialog(final int position) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // Makes the dialog as wide as the screen and as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView btnCamera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView btnAlbum = (TextView) window.findViewById(R.id.open_album);
        TextView btnCancle = (TextView) window.findViewById(R.id.cancel);
        btnCancle.setVisibility(View.GONE);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is looked up in dataList at the moment the button is pressed.
                // ChannelDetailOutput reads this extra in initData and sends it as search_y63.
                dialog.cancel();
                Intent intent = new Intent(ChannelManageActivity.this, ChannelDetailOutput.class);
                intent.putExtra("lidNeed", dataList.get(position).conCode);
                startActivity(intent);
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // ChannelDetailInput is started with the same "lidNeed" extra, taken from the same
                // row.
                Intent intent = new Intent(ChannelManageActivity.this, ChannelDetailInput.class);
                intent.putExtra("lidNeed", dataList.get(position).conCode);
                startActivity(intent);
            }
        });
    }
}
