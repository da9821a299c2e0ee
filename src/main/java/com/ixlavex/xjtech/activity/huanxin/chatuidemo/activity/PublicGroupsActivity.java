/*
 * Lists the chat server's public groups by name. initEvents fetches them on a worker thread and
 * keeps only their names. It then sets a plain text adapter on the list from the UI thread; if the
 * fetch throws, a toast appears and the list stays as it was. The title's right text works as a
 * search button and opens PublicGroupsSeachActivity on top of this list.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat server's public groups by name; the title's right button opens the search by group
 * number.
 */
public class PublicGroupsActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_groups);
        ButterKnife.bind(this);
        // Binding must come before init, so the fields are set when initData uses them.
        init();
    }

    @Override
    public void initData() {
        topTitle.setText("公开群");
        // This title text is the search button; onViewClicked handles its tap.
        topTitleRight.setText("搜索");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initEvents() {
        // The list comes from the chat server, so it is fetched off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The names are collected on the worker thread and handed over only when
                    // complete, because the list view may be touched only on the UI thread.
                    final List<String> names = new ArrayList<>();
                    // One name per group, in the order the server returns them; an empty result
                    // gives an empty list.
                    for (EMGroupInfo info : EMGroupManager.getInstance().getAllPublicGroupsFromServer()) {
                        names.add(info.getGroupName());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh adapter replaces whatever the list showed before.
                            listView.setAdapter(new ArrayAdapter<>(PublicGroupsActivity.this,
                                    android.R.layout.simple_list_item_1, names));
                        }
                    });
                } catch (EaseMobException e) {
                    // On failure the list is left as it was, empty on first load, and nothing
                    // retries.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PublicGroupsActivity.this, "加载公开群失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        // The search screen opens above this one, so going back from it returns here.
        startActivity(new Intent(this, PublicGroupsSeachActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen like the back key.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
