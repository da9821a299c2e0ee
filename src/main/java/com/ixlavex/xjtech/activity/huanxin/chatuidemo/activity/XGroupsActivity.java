/*
 * Shows the chat groups of the user whose stored phone value is sent as username, and opens a
 * group's detail screen when a row is tapped. requestGroups posts one request to the chat API. The
 * callback's code-1 branch replaces the contents of groups with the reply and calls setupAdapter,
 * which builds the adapter on the first reply and passes the list to it afterwards. The options
 * menu opens three other chat screens.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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

public class XGroupsActivity extends BaseActivity {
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
    private boolean loadMore = true;
    /**
     * Holds the rows shown. Each good reply empties and refills it, so entries don't pile up
     * across refreshes.
     */
    private List<ChatInfo> groups = new ArrayList<>();
    private BaseRecyclerAdapter<ChatInfo> adapter;
    /**
     * Starts at 1, and each pull, up or down, adds one.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_customer_file layout must supply every view bound below: title, toolbar,
        // empty text, refresh layout and list.
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initTitle() {
        topTitle.setText("群列表");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The other chat screens: a new group, all chat users, the public groups and their search
        menu.add(0, 1, 0, "新建群组");
        menu.add(0, 2, 0, "所有用户");
        menu.add(0, 3, 0, "公开群");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Ids 1 to 3 match the items added in onCreateOptionsMenu. Every choice, home included,
        // still reaches the default handler.
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, XCreateGroupActivity.class));
        } else if (item.getItemId() == 2) {
            startActivity(new Intent(this, XAllUserActivity.class));
        } else if (item.getItemId() == 3) {
            startActivity(new Intent(this, PublicGroupsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitle();
    }

    @Override
    public void initEvents() {
        // Loads the list once at start. Later loads come only from the pull listeners.
        requestGroups();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //下拉刷新监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both refresh and load-more wait 3000 ms and then call requestGroups.
                // requestGroups sends no page or cursor, and the callback replaces the entries in
                // groups with the reply's.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex++;
                        requestGroups();
                        if (adapter != null) {
                            // Runs as soon as the request is sent, before its reply has refilled
                            // groups.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(XGroupsActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageIndex++;
                        requestGroups();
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
     * Only code 1 is handled, and replies with any other code are ignored. Any failure shows the
     * same failure toast.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1: {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            // A msg that reads null keeps the old rows. Otherwise groups is
                            // cleared before the loop, so the reply replaces them: a reply listing
                            // two groups leaves exactly two rows, however many were shown before.
                            if (!object.getString("msg").equals("null")) {
                                JSONArray array = object.getJSONArray("msg");
                                groups.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    ChatInfo customer = new ChatInfo();
                                    customer.groupId = array.getJSONObject(i).getString("groupid");
                                    customer.groupName = array.getJSONObject(i).getString("groupname");
                                    groups.add(customer);
                                }
                                setupAdapter();
                            }
                        } else {
                            ToastUtils.show(XGroupsActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(XGroupsActivity.this, "连接超时");
        }
    };

    /**
     * Sends only the action and the stored phone value as username, so every call asks for the
     * same full list. The reply arrives with code 1.
     */
    private void requestGroups() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CHAT_PATH);
        request.add("actionType", "userAllGroup");
        request.add("username", SpUtils.getString2(XGroupsActivity.this, "phone"));
        System.out.println("----------------群列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    private void setupAdapter() {
        // The first reply builds the adapter on groups and sets up the list view. Later replies
        // pass groups to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ChatInfo>(this, groups, R.layout.row_group) {

                @Override
                public void convert(GenericViewHolder holder, ChatInfo item, int postion, boolean isScrolling) {
                    ImageView avatar = (ImageView) holder.findView(R.id.avatar);
                    TextView name = (TextView) holder.findView(R.id.name);
                    // Each row reads name(id). For a group named Team with id 42 it shows
                    // Team(42).
                    name.setText(item.groupName+"("+item.groupId+")");
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Intent intent = new Intent(XGroupsActivity.this, XGroupsDetailActivity.class);
                    // The tapped row's groupId goes to the detail screen under the extra key
                    // lidNeed.
                    intent.putExtra("lidNeed", groups.get(position).groupId);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(groups);
        }
    }
}
