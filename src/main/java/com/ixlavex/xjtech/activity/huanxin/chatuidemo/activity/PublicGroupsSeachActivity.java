/*
 * Asks the server for a public group by the id typed in, shows the found group's name, and opens a
 * detail screen when that result row is tapped. The lookup runs on a background thread while a
 * non-cancelable progress dialog blocks the screen. Each outcome is posted back to the UI thread,
 * which dismisses the dialog and then shows or hides the result row. The found group is kept in
 * the static searchedGroup, which is cleared in initEvents and after a failed search.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

/**
 * 按群号搜索公开群并显示搜索到的群信息
 *
 */
public class PublicGroupsSeachActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.et_search_id)
    EditText idET;
    @BindView(R.id.name)
    TextView nameText;
    @BindView(R.id.rl_searched_group)
    RelativeLayout containerLayout;

    /**
     * The field is static, so it outlives any one instance of this screen. The worker thread
     * writes it and the UI thread reads it; null means there is no current result.
     */
    public static EMGroup searchedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_groups_sousuo);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        setupViews();
    }

    @Override
    public void initEvents() {
        // Drops any result left from an earlier visit, since the static field is not reset when
        // the activity is recreated.
        searchedGroup = null;
    }
    private void setupViews() {
        //初始化Views
        topTitle.setText("搜索公开群");
        toolbar.setTitle("");
        topTitleRight.setText("查找");
        setSupportActionBar(toolbar);
        //显示左侧按钮
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupViews only finishes this screen; the super call still runs
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.rl_searched_group, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                // An empty id starts no search and shows no dialog. Whitespace-only text is not
                // empty, so it is sent unchanged.
                if(TextUtils.isEmpty(idET.getText())){
                    return;
                }

                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(getResources().getString(R.string.searching));
                // The user cannot dismiss the dialog; only the two result runnables below close
                // it.
                pd.setCancelable(false);
                pd.show();

                // The server call blocks, so it runs off the main thread and returns its result
                // through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // searchedGroup is assigned before the UI runnable is posted, so that
                            // runnable reads the new group.
                            searchedGroup = EMGroupManager.getInstance().getGroupFromServer(idET.getText().toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    containerLayout.setVisibility(View.VISIBLE);
                                    nameText.setText(searchedGroup.getGroupName());
                                }
                            });
                        } catch (final EaseMobException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    // A failed search leaves no stale group behind and hides the
                                    // row that would open it.
                                    searchedGroup = null;
                                    containerLayout.setVisibility(View.GONE);
                                    // -1017: 群不存在
                                    if (e.getErrorCode() == -1017) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.group_not_existed), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Any other error code shows the search-failed text and
                                        // the connection-failure text, joined by " : ".
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.group_search_failed)+" : "+getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                }).start();
                break;
            case R.id.rl_searched_group:
                // The intent carries no extras.
                startActivity(new Intent(this, GroupSimpleDetailActivity.class));
                break;
        }
    }
}
