/*
 * Shows the item list of one material bill. onCreate reads the bill id from the "y02" extra.
 * initData attaches a BillDetailsAdapter over dataList with an empty-state view, and initEvents
 * posts a "listMeterial" request carrying that id. listCallback parses the reply with fastjson
 * into BillDetailsBean and replaces the adapter's data when status is 1; otherwise, or on a
 * network failure, it shows a warning tip.
 */
package com.ixlavex.xjtech.activity.givem;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BillDetailsAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.BillDetailsBean;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料单详情
 */

public class BillMaterialsDetailsActivity extends BaseActivity {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    private BillDetailsAdapter adapter;           //材料单详情适配器
    /**
     * Starts empty so the adapter can be built before any reply arrives; a successful reply
     * replaces this reference with the parsed list.
     */
    private List<BillDetailsBean.DataBean> dataList = new ArrayList<>();
    /**
     * Sent unchanged as the "y02" request parameter; it is null when the launching intent carries
     * no such extra.
     */
    private String billId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_materials_details);
        ButterKnife.bind(this);
        // Read before init() so that the request built in initEvents already has the bill id.
        billId = getIntent().getStringExtra("y02");
        initTitleBar();
        init();  //在BaseActivity
    }

    /**
     * The left icon closes the screen, and the bar uses a white title on the blue button colour.
     */
    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setTitle("材料单详情");
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        adapter = new BillDetailsAdapter(dataList);
        // The empty view is inflated against the RecyclerView's parent only to get layout params
        // (attach is false); the adapter then manages when it is shown.
        View emptyView = getLayoutInflater().inflate(R.layout.empty,
                (ViewGroup) recycleView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
        adapter.setContext(this);

    }

    @Override
    public void initEvents() {
        showLoading();
        // 获取材料单详情
        Request<String> getMyAllBillRequest = NoHttp
                .createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);
        getMyAllBillRequest.add("actionType","listMeterial");
        getMyAllBillRequest.add("y02",billId);
        System.out.println("----------------材料单详情url--" + getMyAllBillRequest.getCacheKey());
        // Request code 1 is the value listCallback checks, so a reply with any other code is
        // ignored apart from hiding the loading indicator.
        RequestManager.getInstance().add(this, 1, getMyAllBillRequest, listCallback, false, true);
    }

    /**
     * Uses the adapter created in initData, so initData must have run before a reply comes back.
     */
    HttpCallback<String> listCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            Log.d("材料单详情---------", response.get());
            if (what == 1) {
                BillDetailsBean bean = JSON.parseObject(response.get(), BillDetailsBean.class);
                Log.d("材料单详情", bean.toString());
                // Any status other than 1 leaves the current list untouched and only shows the
                // warning tip.
                if (bean.getStatus() == 1) {
                    dataList = bean.getData();
                    adapter.setNewData(dataList);
                } else {
                    showWarningTip("发布失败");
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its cause, hides the loading indicator and reports a
            // timeout.
            hideLoading();
            showWarningTip("连接超时");
        }
    };
}
