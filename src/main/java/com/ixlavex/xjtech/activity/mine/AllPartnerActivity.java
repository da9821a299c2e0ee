/*
 * Supplier picker screen that pages a supplier list from the server into a pull-to-refresh
 * recycler view. Tapping a row saves that supplier's lid under the "supplyCode" preference and
 * closes the screen. requestSupplierList sends the keyword and the current pageNum; the shared
 * callback parses the reply into dataList and hands it to setupRecyclerView. dataList is a new
 * list on page 1 and is appended to on later pages. Pull-down resets pageNum to 1, pull-up
 * increments it, and a failed load-more rolls it back. The stored supplyCode is read again on
 * every request so the current choice is marked in the list.
 */
package com.ixlavex.xjtech.activity.mine;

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
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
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

/**
 * 供应商选择列表
 */

public class AllPartnerActivity extends BaseActivity {
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Null until the first reply with status "1"; after that, setupRecyclerView only passes it new
     * items.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Rows shown in the list and read by the item click. It is replaced with a new list when
     * pageNum is 1 and appended to on later pages.
     */
    private List<InquiryBean> dataList;
    private boolean loadMore = true;
    /**
     * 1-based page number sent with each request; the page size is fixed at 10 in
     * requestSupplierList.
     */
    private int pageNum = 1;
    /**
     * Overwritten in initEvents by the "keyWord" intent extra before the first request.
     */
    private String keyWord = "";  // 关键词
    /**
     * Copy of the stored selection, read again at each request and compared with each row's lid to
     * decide whether that row shows the chosen marker.
     */
    private String supplyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_supply);
        // Binding comes before init() so the @BindView fields are set before any setup code uses
        // them.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("供应商列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home is shown as an up arrow; onOptionsItemSelected finishes on it and leaves the stored
        // supplyCode unchanged.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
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
        // The keyword comes only from the launching intent and is sent as y01 with every page.
        keyWord = getIntent().getStringExtra("keyWord");
        // The first page is requested before the refresh listener is installed; its reply fills
        // the list through callback.
        requestSupplierList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Handler posts to the looper of the thread that creates it and runs the
                // reload after 3000 ms. The toast and finishRefresh follow right after the request
                // is queued, so the spinner closes before the reply arrives.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        requestSupplierList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(AllPartnerActivity.this, "已刷新");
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
                        // Example: after page 2 has loaded, pull-up sets pageNum to 3 and asks for
                        // rows 21 to 30. If that request fails, onFailed sets pageNum back to 2.
                        pageNum += 1;
                        requestSupplierList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void requestSupplierList() {
        // Read here on each request so a choice saved under the same key is marked once this reply
        // is shown.
        supplyCode = SpUtils.getString2(AllPartnerActivity.this, "supplyCode");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        request.add("actionType", "supplier");
        request.add("y01", keyWord);
        request.add("pageSize", "10");   // 每页10条
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------搜的供应商列表url--" + request.getCacheKey());
        // what = 1 tags this request, and the callback handles only replies that carry this tag.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    private void setupRecyclerView() {
        // The adapter is built once, on the first successful response. Later calls only hand it
        // the current dataList, which may be a new list after a page-1 reload.
        if (adapter == null && mRecyclerView != null) {
            // Each row shows name, contact fields and address from the bean, plus a marker on the
            // row whose lid equals the stored supplyCode.
            adapter = new BaseRecyclerAdapter<InquiryBean>(this, dataList, R.layout.item_recycle_inquiry_supply) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position
                        , boolean isScrolling) {
                    TextView inquirySName = (TextView) holder.findView(R.id.inquirySName);
                    inquirySName.setText("供应商名称：" + item.marSupplyName);
                    TextView inquirySPeople = (TextView) holder.findView(R.id.inquirySPeople);
                    inquirySPeople.setText("　" + item.marSupplyCall);
                    TextView inquirySCall = (TextView) holder.findView(R.id.inquirySCall);
                    inquirySCall.setText("联系人：" + item.marSupplyPeople);
                    TextView inquirySPlace = (TextView) holder.findView(R.id.inquirySPlace);
                    inquirySPlace.setText("供应商地址：" + item.marSupplyPlace);

                    // 供应商选择
                    TextView inventChoice = (TextView) holder.findView(R.id.inventChoice);
                    // If the stored value matches no lid, no row shows the marker.
                    if (item.marSupplyLid.equals(supplyCode)) {
                        inventChoice.setVisibility(View.VISIBLE);
                    } else
                        inventChoice.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    // 记录供应商列表id
                    String supplyId = dataList.get(position).marSupplyLid;
                    // Saved under the same "supplyCode" key that requestSupplierList reads, so
                    // when this screen is opened again the chosen row is marked.
                    SpUtils.putString2(AllPartnerActivity.this, "supplyCode", supplyId);

                    ToastUtils.show(AllPartnerActivity.this, "已选择" + dataList.get(position).marSupplyName);
                    finish();
                }
            });
        } else {
            adapter.setItems(dataList);
        }
    }

    //请求网络回调
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // Page 1 (first load or pull-down) starts a new list, and later pages append:
                    // after pages 1 and 2 of 10 rows each, dataList holds 20. The reset happens
                    // before the status check, so dataList is replaced even when the status is not
                    // "1".
                    if (pageNum == 1 || dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        // When the server sends data as JSON null, getString returns the string
                        // "null"; no rows are added and the adapter is given the list as it stands.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean bean = new InquiryBean();
                                // Server keys map to bean fields: y02 is the name, y10 and y01
                                // fill the two contact lines, y12 is the address, and lid is the
                                // id matched against supplyCode.
                                bean.marSupplyName = jsonArray.getJSONObject(i).getString("y02");
                                bean.marSupplyCall = jsonArray.getJSONObject(i).getString("y10");
                                bean.marSupplyPeople = jsonArray.getJSONObject(i).getString("y01");
                                bean.marSupplyPlace = jsonArray.getJSONObject(i).getString("y12");
                                bean.marSupplyLid = jsonArray.getJSONObject(i).getString("lid");
                                dataList.add(bean);
                            }
                        }
                        setupRecyclerView();
                    } else {
                        // A status other than "1" only shows a toast; setupRecyclerView is not
                        // called and pageNum stays as it is.
                        ToastUtils.show(AllPartnerActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and setupRecyclerView is not called. Rows
                    // parsed before the error stay in dataList.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same message, whatever its cause. A failed list page is asked
            // for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // The pageNum > 1 check keeps the page at 1 or above, so a failed first load or
                // pull-down is never decremented.
                pageNum -= 1;
            }
            ToastUtils.show(AllPartnerActivity.this, "连接超时");
        }
    };
}
