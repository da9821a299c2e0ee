/*
 * Shows a paged list of meeting summaries and opens the detail screen for a tapped row.
 * requestList posts the current mPage to the meeting-summary endpoint, and mCallback parses the
 * JSON reply into WSMeetAbstractBean rows in mMeetings, which setupRecyclerView binds to the list.
 * Pull-to-refresh resets mPage to 1 and load-more increments it, each after a 3000 ms delay. mPage
 * is shared by the request, the parser and the failure handler: page 1 replaces the rows, later
 * pages append, and a failed page is stepped back. Tapping a row passes its meetLid to
 * WSMeetingDetailActivity under the "lidNeed" extra.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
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
import com.ixlavex.xjtech.bean.WSMeetAbstractBean;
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

public class WSMeetingActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    /**
     * Stays null until the first successful parse builds it, which is why the refresh handlers
     * check it before notifying.
     */
    private BaseRecyclerAdapter<WSMeetAbstractBean> mAdapter;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Passed to setLoadMore once in initEvents; the handlers only set it to true again afterwards.
     */
    private boolean mLoadMore = true;

    /**
     * Holds the rows in display order. The click handler indexes into it by adapter position, so
     * position k maps to mMeetings.get(k).
     */
    private List<WSMeetAbstractBean> mMeetings = new ArrayList<>();
    /**
     * Holds the 1-based page number sent as pageNum.
     */
    private int mPage = 1;
    /**
     * Set in initData from the "lidNeed" extra.
     */
    private String mLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Must follow setContentView, since the views are looked up in the inflated layout; init()
        // comes after so the bound fields are set by then.
        ButterKnife.bind(this);

        init();
    }

    private void initToolbar() {
        topTitle.setText("会议纪要");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id finishes this screen, but the call still falls through to the superclass.
        if(item.getItemId() == android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        mLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // Asks for the first page before the listener is set, so the list fills without a pull
        // gesture.
        requestList();

        mRefreshLayout.setLoadMore(mLoadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The Runnable runs 3000 ms after the gesture, on the looper of the thread that
                // creates the Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMore = true;
                        // Back to page 1 makes mCallback clear mMeetings before adding the reply.
                        // For example, after paging to 3, a refresh shows only page 1 again.
                        mPage = 1;
                        requestList();
                        // Null until the first successful reply builds it in setupRecyclerView.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        ToastUtils.show(WSMeetingActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMore = true;
                        // Moves to the next page, for example from 1 to 2; if that request fails,
                        // onFailed brings it back to 1.
                        mPage++;
                        requestList();

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });


    }

    private void requestList() {
        // Both meeting screens post to the same endpoint. actionType selects the operation, and
        // this one sends only the page with it.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MEETING_SUMMARY_PATH);

        request.add("actionType","listAllMeetingSummary");
        request.add("pageNum", mPage + "");
        // pageNum goes as text, so mPage 3 is sent as "3"; pageSize is fixed at 10 rows.
        request.add("pageSize", "10");

        // Prints the request's cache key to standard output.
        System.out.println("----------------会议纪要url--" + request.getCacheKey());

        // What-code 1 tags this request, and onSucceed ignores replies carrying any other code.
        RequestManager.getInstance().add(this, 1, request, mCallback,false,true);
    }

    HttpCallback<String> mCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            // Only what-code 1 is handled, matching the code given in requestList.
            if (what == 1) {
                JSONObject jsobj = null;
                try {
                    // If the body isn't a JSON object, a JSONException is thrown and caught below,
                    // and the list is left unchanged.
                    jsobj = new JSONObject(response.get());
                    // Any status other than "1" shows the failure toast. A missing status key
                    // throws and is only printed.
                    if (("1").equals(jsobj.getString("status"))) {
                        // getString returns the text "null" for a JSON null, so a null data leaves
                        // both mMeetings and the adapter untouched.
                        if (!jsobj.getString("data").equals("null")) {
                            JSONArray array = jsobj.getJSONArray("data");
                            if (mPage == 1) {
                                mMeetings.clear();
                            }

                            for (int k = 0; k < array.length(); k++) {
                                WSMeetAbstractBean meetAbstractBean = new WSMeetAbstractBean();
                                // Each key must be present. A missing one throws, keeping the rows
                                // already added in mMeetings but skipping setupRecyclerView.
                                meetAbstractBean.meetLid = array.getJSONObject(k).getString("lid");
                                meetAbstractBean.meetProjectLid = array.getJSONObject(k).getString("y01");
                                meetAbstractBean.meetProjectName = array.getJSONObject(k).getString("y02");
                                meetAbstractBean.meetDate = array.getJSONObject(k).getString("y03");
                                // The list is cleared first for page 1, so that response
                                // replaces the rows held before; later pages are appended.
                                mMeetings.add(meetAbstractBean);
                            }

                            // Runs after every successful parse: the first time it builds the
                            // adapter, later it hands over the updated list.
                            setupRecyclerView();
                        }
                    } else {
                        ToastUtils.show(WSMeetingActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && mPage > 1) {
                mPage -= 1;
            }
            // This toast shows for a failure with any what-code.
            ToastUtils.show(WSMeetingActivity.this,"连接超时");
        }
    };

    /**
     * The first call with a bound recycler view builds the adapter over mMeetings and wires the
     * layout manager, empty view, animator and clicks. Later calls pass mMeetings to setItems.
     */
    private void setupRecyclerView() {
        if (mAdapter == null && mRecyclerView != null) {
            mAdapter = new BaseRecyclerAdapter<WSMeetAbstractBean>(this, mMeetings, R.layout.item_recycle_ws_meet) {
                @Override
                public void convert(GenericViewHolder holder, WSMeetAbstractBean itemData, int position, boolean isScrolling) {
                    ((TextView) (holder.findView(R.id.meetLid))).setText("逻辑代码：" + itemData.meetLid);
                    ((TextView) (holder.findView(R.id.meetProjectLid))).setText("工程lid：" + itemData.meetProjectLid);
                    ((TextView) (holder.findView(R.id.meetProjectName))).setText("工程名称：" + itemData.meetProjectName);
                    ((TextView) (holder.findView(R.id.meetDate))).setText("日期：" + itemData.meetDate);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(WSMeetingActivity.this,WSMeetingDetailActivity.class);
                    // The meetLid goes out under "lidNeed", the key WSMeetingDetailActivity reads
                    // into its mLid and sends as search_lid.
                    intent.putExtra("lidNeed",mMeetings.get(position).meetLid);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setItems(mMeetings);
        }
    }
}
