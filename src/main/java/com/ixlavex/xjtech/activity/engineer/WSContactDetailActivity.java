/*
 * Shows the full record of one project contact letter, whose lid arrives in the lidNeed intent
 * extra. initData stores that lid in needLid, and loadData sends it as search_lid in a
 * detailProjectContactLetter request. httpCallback parses each returned row's lid, g02 to g04 and
 * y01 to y11 values into WSContactBean objects in contacts, and bindAdapter shows them. The list,
 * adapter and page counter are shared with the pull-to-refresh and load-more listeners. Both
 * listeners empty contacts and request the same lid again after a 3000 ms delay.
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
import com.ixlavex.xjtech.bean.WSContactBean;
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

public class WSContactDetailActivity extends BaseActivity {
    /**
     * The view fields are package-private so that WSContactDetailActivity_ViewBinding, in the same
     * package, can assign them during ButterKnife.bind.
     */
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
     * Stays null until bindAdapter builds it on the first successful response, so the refresh
     * runnables check it before notifying.
     */
    private BaseRecyclerAdapter<WSContactBean> adapter;
    private boolean hasMore = true;
    private List<WSContactBean> contacts = new ArrayList<>();
    /**
     * Both listeners change page, but loadData does not send it, so every request asks for the
     * same lid.
     */
    private int page = 1;
    /**
     * Holds the lid set from the lidNeed extra in initData and sent as search_lid. It is null if
     * the extra is absent.
     */
    private String needLid;

    /**
     * Handles responses for request code 1, the code loadData passes to RequestManager. Other
     * codes reach default and are ignored.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jObject = new JSONObject(response.get());
                        // Only status "1" counts as success, and any other status shows a toast.
                        // When data reads as "null" there are no rows, so contacts and the adapter
                        // stay as they are.
                        if ("1".equals(jObject.getString("status"))) {
                            if (!jObject.getString("data").equals("null")) {
                                JSONArray array = jObject.getJSONArray("data");
                                // Each element supplies fifteen keys: g02 to g04, lid and y01 to
                                // y11. A missing key throws JSONException, which leaves the rows
                                // already parsed in contacts without calling bindAdapter.
                                for (int i = 0; i < array.length(); i++) {
                                    WSContactBean bean = new WSContactBean();
                                    bean.envelopsAddCode = array.getJSONObject(i).getString("g02");
                                    bean.envelopsAddPerson = array.getJSONObject(i).getString("g03");
                                    bean.envelopsAddTime = array.getJSONObject(i).getString("g04");
                                    bean.envelopsLid = array.getJSONObject(i).getString("lid");
                                    bean.envelopsCompanyLid = array.getJSONObject(i).getString("y01");
                                    bean.envelopsCompanyName = array.getJSONObject(i).getString("y02");
                                    bean.envelopsProjectLid = array.getJSONObject(i).getString("y03");
                                    bean.envelopsProjectName = array.getJSONObject(i).getString("y04");
                                    bean.envelopsWorkUnit = array.getJSONObject(i).getString("y05");
                                    bean.envelopsSignTime = array.getJSONObject(i).getString("y06");
                                    bean.envelopsASign = array.getJSONObject(i).getString("y07");
                                    bean.envelopsBSign = array.getJSONObject(i).getString("y08");
                                    bean.envelopsContent = array.getJSONObject(i).getString("y09");
                                    bean.envelopsTips = array.getJSONObject(i).getString("y10");
                                    bean.envelopsReply = array.getJSONObject(i).getString("y11");
                                    // Rows are appended to contacts, which is cleared before each
                                    // refresh or load-more request.
                                    contacts.add(bean);
                                }
                                // Runs once per successful response, so the adapter is built the
                                // first time and only updated after that.
                                bindAdapter();
                            }
                        } else {
                            ToastUtils.show(WSContactDetailActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(WSContactDetailActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout, activity_customer_file, as the list screen, so the same view ids
        // are bound. setContentView must precede ButterKnife.bind.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Toolbar处理
     */
    private void setupToolbar() {
        topTitle.setText("工程联系函详情");
        toolbar.setTitle("");
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the two calls
        // below must follow it. The up arrow they enable arrives as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // needLid has to be set here before loadData runs in initEvents; otherwise search_lid is
        // sent as null.
        needLid = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first request goes out before the listeners exist, and the adapter is built when its
        // response arrives.
        loadData();

        // hasMore is still true at this point, so load-more is enabled from the start.
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //用户下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        page++;
                        contacts.clear();
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        ToastUtils.show(WSContactDetailActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Behaves like refresh here: because the request carries no page, it empties
                // contacts and loads the same record again after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        page++;
                        contacts.clear();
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
     * 获取数据
     */
    private void loadData() {
        // Only actionType and search_lid are sent, with no page or size, so needLid alone selects
        // the rows. The request code 1 is what httpCallback switches on.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENDPOINT);
        request.add("actionType", "detailProjectContactLetter");
        request.add("search_lid", needLid);
        System.out.println("----------------工程联系函详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter() {
        // The first call builds the adapter over contacts and sets the layout manager, empty view
        // and animator, with no click handling. Later calls only hand contacts to setItems.
        if (adapter == null && mRecyclerView != null) {
            // convert fills fifteen TextViews in item_recycle_ws_contact, each showing a fixed
            // label followed by the matching bean field.
            adapter = new BaseRecyclerAdapter<WSContactBean>(this, contacts, R.layout.item_recycle_ws_contact) {
                @Override
                public void convert(GenericViewHolder holder, WSContactBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.envelopsAddCode)).setText("添加人代码：" + item.envelopsAddCode);
                    ((TextView) holder.findView(R.id.envelopsAddPerson)).setText("添加人姓名：" + item.envelopsAddPerson);
                    ((TextView) holder.findView(R.id.envelopsAddTime)).setText("添加时间：" + item.envelopsAddTime);
                    ((TextView) holder.findView(R.id.envelopsLid)).setText("逻辑代码：" + item.envelopsLid);
                    ((TextView) holder.findView(R.id.envelopsCompanyLid)).setText("建设单位lid：" + item.envelopsCompanyLid);
                    ((TextView) holder.findView(R.id.envelopsCompanyName)).setText("建设单位名称：" + item.envelopsCompanyName);
                    ((TextView) holder.findView(R.id.envelopsProjectLid)).setText("工程lid：" + item.envelopsProjectLid);
                    ((TextView) holder.findView(R.id.envelopsProjectName)).setText("工程名称：" + item.envelopsProjectName);
                    ((TextView) holder.findView(R.id.envelopsWorkUnit)).setText("施工单位：" + item.envelopsWorkUnit);
                    ((TextView) holder.findView(R.id.envelopsSignTime)).setText("发生日期：" + item.envelopsSignTime);
                    ((TextView) holder.findView(R.id.envelopsASign)).setText("甲方单位签字：" + item.envelopsASign);
                    ((TextView) holder.findView(R.id.envelopsBSign)).setText("乙方单位签字：" + item.envelopsBSign);
                    ((TextView) holder.findView(R.id.envelopsContent)).setText("联系函内容：" + item.envelopsContent);
                    ((TextView) holder.findView(R.id.envelopsTips)).setText("备注：" + item.envelopsTips);
                    ((TextView) holder.findView(R.id.envelopsReply)).setText("联系函回复内容：" + item.envelopsReply);

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        } else {
            adapter.setItems(contacts);
        }
    }
}
