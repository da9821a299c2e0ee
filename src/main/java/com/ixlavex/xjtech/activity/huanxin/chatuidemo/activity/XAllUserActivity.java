/*
 * Shows a paged list of all users' names with pull-to-refresh and load-more. loadUsers posts a
 * request with limit 10 and the current cursor through RequestManager as request 1.
 * requestListener parses the JSON reply, stores the returned cursor for the next page, appends
 * each username to users and calls setupList, which builds the adapter on the first data and
 * afterwards hands it the same list. Refresh resets cursor and list before reloading, while
 * load-more reuses the cursor.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XAllUserActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Created lazily by setupList on the first reply that carries users.
     */
    private BaseRecyclerAdapter<ChatInfo> adapter;
    private boolean hasMore = true;
    /**
     * Pages build up in this list, and the adapter is given this same instance.
     */
    private List<ChatInfo> users = new ArrayList<>();
    /**
     * An empty cursor asks for the first page; every successful parse replaces it with the
     * server's value.
     */
    private String cursor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }
    private void initToolbar() {
        topTitle.setText("用户列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // With the home button disabled but display-home-as-up on, the toolbar shows a back arrow
        // whose click is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();


    }

    @Override
    public void initEvents() {
        // The first page is requested before the listeners are attached, and the reply fills the
        // list asynchronously.
        loadUsers();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both pull-to-refresh and load-more wait 3 s. Pull-to-refresh clears users and
                // reloads the first page; load-more requests the next page with the current cursor.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Cursor and list are reset before loadUsers, so the new first page
                        // replaces the old data; notifyDataSetChanged runs before the reply
                        // arrives, so the list shows empty until then.
                        hasMore = true;
                        cursor = "";
                        users.clear();
                        loadUsers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(XAllUserActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // The cursor kept from the last reply makes this request return the page
                        // after the one already shown.
                        loadUsers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request 1, which loadUsers sends, is handled.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // The cursor is read before the status check, so it advances even when status
                    // is not "1"; a missing key throws JSONException, which is caught below and
                    // adds nothing.
                    cursor = jsonObject.getString("cursor");
                    if ("1".equals(jsonObject.getString("status"))) {
                        // "msg" equal to the text "null" means no users; otherwise it is parsed as
                        // an array.
                        if (!jsonObject.getString("msg").equals("null")) {
                            JSONArray member = jsonObject.getJSONArray("msg");
                            // Each entry is appended; for example two replies of 10 users each
                            // leave 20 entries in users.
                            for (int j = 0; j < member.length(); j++) {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.username = member.getJSONObject(j).getString("username");
                                // Only the username is kept.
                                users.add(chatInfo);

                            }
                            setupList();
                        }
                    } else {
                        ToastUtils.show(XAllUserActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failure of request 1 only shows a toast; the list and the cursor stay as they
            // were.
            ToastUtils.show(XAllUserActivity.this, "连接超时");
        }
    };

    private void loadUsers() {
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.userListPath);
        stringRequest.add("actionType", "listAllUser");
        stringRequest.add("limit", "10");//分页
        stringRequest.add("cursor", cursor);//分页
        // Logs the request's cache key as the requested URL.
        System.out.println("----------------人员用户列表url--" + stringRequest.getCacheKey());
        // Request 1 here matches the what check in requestListener.
        RequestManager.getInstance().add(this, 1, stringRequest, requestListener, false, true);
    }

    private void setupList() {
        // mRecyclerView is checked because the reply can come back asynchronously; later replies
        // reuse the adapter through setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ChatInfo>(this, users, R.layout.item_listview_create_group) {
                @Override
                public void convert(GenericViewHolder holder, final ChatInfo item,
                                    int position, boolean isScrolling) {
                    ImageView civ_user_icon = (ImageView) holder.findView(R.id.create_avatar);
                    TextView tv_username = (TextView) holder.findView(R.id.create_name);
                    // Each row shows only the username.
                    tv_username.setText(item.username);
                }

            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(users);
        }
    }
}
