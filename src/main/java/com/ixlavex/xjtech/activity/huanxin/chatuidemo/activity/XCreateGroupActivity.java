/*
 * Lets the user name and describe a new chat group and tick members from a paged list of all
 * users, then posts the group to the chat API. loadUsers and createGroup send their requests
 * through RequestManager with one shared callback, which tells the replies apart by the what code:
 * 1 for a user page and 2 for the group creation. Each user page is appended to users, and
 * setupAdapter builds the adapter on the first page and hands it the list afterwards. Ticks are
 * kept in two places that the click handlers keep in step: each row's flag and the selectedMembers
 * object, which createGroup reads when save is tapped.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixlavex.xjtech.utils.StringUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCreateGroupActivity extends BaseActivity {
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
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.edit_group_name)
    EditText editGroupName;
    @BindView(R.id.edit_group_introduction)
    EditText editGroupIntroduction;
    private boolean loadMore = true;
    /**
     * Holds the rows shown, in reply order. Load-more pages are added at the end, and a pull-down
     * empties the list. The adapter is built on this same list object.
     */
    private List<ChatInfo> users = new ArrayList<>();
    private BaseRecyclerAdapter<ChatInfo> adapter;
    /**
     * Paging token sent with every user-list request. It starts empty and is replaced by the
     * "cursor" field of each parsed list reply; a pull-down resets it.
     */
    private String cursor = "";
    /**
     * Set to the newest instance in onCreate. The row-tap and tick/untick-all handlers write
     * selectedMembers through it, so with one live screen it is the same object as
     * this.selectedMembers.
     */
    public static XCreateGroupActivity instance;
    /**
     * Maps each ticked username to itself, so ticking the same user twice keeps one entry. Later
     * pages keep the users ticked on earlier ones.
     */
    public JSONObject selectedMembers = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initTitle() {
        topTitle.setText("新建群组");

        toolbar.setTitle("");
        // The right-hand title text acts as the save button: onViewClicked calls createGroup when
        // it is tapped.
        topTitleRight.setText("保存");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initTitle arrives as android.R.id.home and closes the screen.
        // Every item still goes on to the default handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitle();
    }

    @Override
    public void initEvents() {
        // Asks for the first page with the empty cursor. The pull listeners below ask for the
        // rest.
        loadUsers();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //下拉刷新监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both listeners wait 3000 ms on this thread's looper. notifyDataSetChanged runs
                // right after loadUsers sends its request, so new rows are added only when the
                // reply reaches the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Pulling down reloads users from the start; ticked users stay in
                        // selectedMembers.
                        cursor = "";
                        users.clear();
                        loadUsers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(XCreateGroupActivity.this, "已经没有更多数据了");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps the cursor from the last reply and sends it again with
                        // limit 10.
                        loadMore = true;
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

    /**
     * Handles the replies to both requests. what is the code given to RequestManager.add: 1 from
     * loadUsers and 2 from createGroup. A failed request of either kind shows the same failure
     * toast.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1: {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // The cursor is read before the status check, so even a reply with a
                        // failed status moves the paging token. A reply with no cursor field
                        // throws here, and nothing in it is parsed.
                        cursor = object.getString("cursor");
                        if ("1".equals(object.getString("status"))) {
                            // With Android's org.json, getString turns a JSON null into the text
                            // null, so either form means no users: nothing is added and
                            // setupAdapter is not called.
                            if (!object.getString("msg").equals("null")) {
                                JSONArray array = object.getJSONArray("msg");
                                for (int i = 0; i < array.length(); i++) {
                                    ChatInfo user = new ChatInfo();
                                    user.username = array.getJSONObject(i).getString("username");
                                    // A row starts ticked exactly when its name is already a key in
                                    // selectedMembers, as after a reload.
                                    user.flag = selectedMembers.has(user.username);
                                    users.add(user);
                                }
                                // Runs after every page, including the first, always with the same
                                // users list.
                                setupAdapter();
                            }
                        } else {
                            ToastUtils.show(XCreateGroupActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // The creation reply only shows a toast. The screen stays open, and the ticks and
                // text fields are left as they were.
                case 2: {
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(XCreateGroupActivity.this, "创建成功");
                        } else {
                            ToastUtils.show(XCreateGroupActivity.this, "创建失败");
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
            ToastUtils.show(XCreateGroupActivity.this, "连接超时");
        }
    };

    /**
     * Sends the typed name and description as they are, empty text included. The owner is the
     * stored phone value.
     */
    private void createGroup() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CHAT_PATH);
        request.add("actionType", "foundGroup");
        request.add("groupname", editGroupName.getText().toString());
        request.add("desc", editGroupIntroduction.getText().toString());
        request.add("owner", SpUtils.getString2(XCreateGroupActivity.this, "phone"));
        try {
            // With members ticked, members2 gets the usernames passed to StringUtils.join and
            // members gets the JSON text of the map. Example: ticks on a and b build "a-b-"; the
            // trailing dash is cut to give "a-b", and the split gives [a, b]. With no ticks,
            // members is sent empty and members2 is not added.
            if (selectedMembers.length() > 0) {
                String select_string = "";
                Iterator<String> it = selectedMembers.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    select_string += selectedMembers.getString(key) + "-";
                }
                String select_string_ = select_string.substring(0, select_string.lastIndexOf("-"));
                String[] select_array = select_string_.split("-");
                String[] select_two_array = new String[selectedMembers.length()];
                request.add("members2", StringUtils.join(select_array));
                request.add("members", selectedMembers.toString());
            } else {
                request.add("members", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("----------------创建群组url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, callback, false, true);
    }

    /**
     * Asks for up to 10 users after the current cursor. The reply comes back to the callback with
     * code 1.
     */
    private void loadUsers() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CHAT_PATH);
        request.add("actionType", "listAllUser");
        request.add("limit", "10");
        request.add("cursor", cursor);
        System.out.println("----------------人员用户列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    private void setupAdapter() {
        // The first call builds the adapter on users and wires up the list view. mRecyclerView
        // becomes null once the bindings are cleared, and then nothing is built. Later calls pass
        // users to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<ChatInfo>(this, users, R.layout.item_listview_create_group) {

                @Override
                public void convert(GenericViewHolder holder, ChatInfo item, int postion, boolean isScrolling) {
                    ImageView avatar = (ImageView) holder.findView(R.id.create_avatar);
                    TextView name = (TextView) holder.findView(R.id.create_name);
                    name.setText(item.username);
                    CheckBox cb = (CheckBox) holder.findView(R.id.create_choice_CB);
                    // The box shows the row's flag, so a tap appears only after
                    // notifyDataSetChanged binds the row again.
                    cb.setChecked(item.flag);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    // A tap flips the row's tick. An unticked row goes into selectedMembers, keyed
                    // by its username, and a ticked row comes out. The block after
                    // notifyDataSetChanged only builds a dash string and prints the map.
                    boolean flag = users.get(position).flag;
                    try {
                        if (!flag) {
                            users.get(position).flag = true;
                            instance.selectedMembers.put(users.get(position).username, users.get(position).username);
                        } else {
                            users.get(position).flag = false;
                            instance.selectedMembers.remove(users.get(position).username);
                        }
                        adapter.notifyDataSetChanged();
                        if (selectedMembers.length() > 0) {
                            String select_string = "";
                            Iterator<String> it = selectedMembers.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                select_string += selectedMembers.getString(key) + "-";
                            }
                            String select_string_ = select_string.substring(0, select_string.lastIndexOf("-"));
                            String[] select_array = select_string_.split("-");
                            String[] select_two_array = new String[selectedMembers.length()];
                            System.out.println("----------------MoSelects_ZZ选中的值--" + selectedMembers.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (adapter != null) {
            adapter.setItems(users);
        }
    }

    @OnClick({R.id.topTitleRight, R.id.order_noC, R.id.order_allC})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                createGroup();
                break;
            case R.id.order_noC:
                // Only rows loaded now are unticked. A user ticked before a pull-down emptied the
                // list stays in selectedMembers and is still sent by createGroup.
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).flag = false;
                    instance.selectedMembers.remove(users.get(i).username);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.order_allC:
                try {
                    // Ticks every loaded row and adds each username. A name that is already ticked
                    // is put again under the same key, so the map still holds one entry per user.
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).flag = true;
                        instance.selectedMembers.put(users.get(i).username, users.get(i).username);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
