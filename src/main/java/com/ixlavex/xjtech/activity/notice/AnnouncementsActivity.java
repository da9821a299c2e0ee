package com.ixlavex.xjtech.activity.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.AnnouncementsAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.NotifiListBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists announcements 20 per page. The first page is reloaded on every resume and when the send
 * screen returns result code 2.
 */
public class AnnouncementsActivity extends BaseActivity{

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.send)
    RelativeLayout send;
    /**
     * This value is handed to the refresh layout once, in setupRefresh, so changing it later does
     * not reach the layout.
     */
    private boolean loadMoreEnabled = true;
    private AnnouncementsAdapter adapter;
    private static final int REQUEST_SEND = 1;
    /**
     * The 1-based page index sent to the server. It is reset to 1 on pull-down, on resume and
     * after a send.
     */
    private int pageNum = 1;
    private List<NotifiListBean.DataBean> notifications=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        // bind must follow setContentView because it looks up views in the content already set.
        ButterKnife.bind(this);
        setupTitleBar();
        init();
    }
    private void setupTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setLeftText("    公告");
        mTitleBar.setLeftTextColor(Color.WHITE);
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        setupRefresh();
        // The adapter gets the current list. Later responses go through setNewData or addData and
        // do not change this field's list in place.
        adapter = new AnnouncementsAdapter(notifications);
        // The recycler's parent supplies layout params, but the view is not attached here. The
        // adapter shows it while the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty, (ViewGroup) recycleView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
        adapter.setContext(this);
    }

    private void setupRefresh() {
        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to the first page, so the response replaces the list.
                pageNum = 1;
                initEvents();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                Log.d("yu9ayf9asyhf9sasda","pppppp");
                // Asks for the next page. Its items are appended because the response carries a
                // pageNum above 1.
                pageNum += 1;
                initEvents();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first start, so the first page is
        // fetched here.
        pageNum = 1;
        initEvents();
    }

    @Override
    public void initEvents() {
        showLoading();
        String url=ApiUrls.BASE_URL+ApiUrls.NOTIFICATION_URL;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "listNotification");
        request.add("pageSize", "20");
        // Sent as text, so page 3 goes out as "3".
        request.add("pageNum", ""+pageNum);
        request.add("userID_GV", SpUtils.getString2(this,"personCode"));
        System.out.println("----------------添加公告url--" + request.getCacheKey());

        // Request code 1 is the value the switch in onSucceed matches.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }
    HttpCallback<String> requestCallback= new HttpCallback<String>() {

        @Override
        public void onSucceed(int requestCode, Response<String> response) {
            hideLoading();
            Log.d("发消息---------",response.get());
            mRefreshLayout.finishRefreshLoadMore();
            mRefreshLayout.finishRefresh();
            switch (requestCode) {
                case 1:
                    NotifiListBean notifiListBean = JSON.parseObject(response.get(), NotifiListBean.class);
                    Log.d("选择人",notifiListBean.toString());
                    // Only status 1 counts as success. Any other status shows a toast and leaves
                    // the list unchanged.
                    if(notifiListBean.getStatus()==1){
                        notifications = notifiListBean.getData();
                        // A null data list leaves the current items on screen.
                        if (notifications != null){
                            // Replace or append is decided by the page number echoed in the
                            // response, not by the local pageNum.
                            if (notifiListBean.getPageNum() == 1) {
                                adapter.setNewData(notifications);
                            } else {
                                adapter.addData(notifications);
                            }
                        }
                    }else {
                        ToastUtils.show(AnnouncementsActivity.this,"发布失败");
                    }

                    break;
            }
        }
        @Override
        public void onFailed(int requestCode, Response<String> response) {
            hideLoading();
            mRefreshLayout.finishRefreshLoadMore();
            mRefreshLayout.finishRefresh();
            // The failed page was not loaded, so the next load-more asks for it again.
            if (pageNum > 1) {
                pageNum -= 1;
            }
            // Every failure shows this same message, whatever the cause.
            ToastUtils.show(AnnouncementsActivity.this,"连接超时");

        }

    };

    @OnClick(R.id.send)
    public void onViewClicked() {
        startActivityForResult(new Intent(this,SendAnnouncementsActivity.class),REQUEST_SEND);
    }


    @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 from the send screen: reload from the first page
        if(resultCode==2&&requestCode==REQUEST_SEND){
            pageNum = 1;
            initEvents();
        }
    }
}
