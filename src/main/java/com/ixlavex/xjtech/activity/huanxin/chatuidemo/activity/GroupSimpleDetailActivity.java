/*
 * Reads the group from PublicGroupsSeachActivity's static field rather than from the intent, so
 * that field must be set before this screen starts. initData fills the name and id rows. The join
 * button disables itself and calls joinGroup on a worker thread. It then posts a toast with the
 * outcome to the UI thread and enables the button again, whether or not the join succeeded.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

/**
 * The public group that PublicGroupsSeachActivity found (its static searchedGroup): its name and
 * number, and a button to join it.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
    /**
     * Taken once in initData; later changes to searchedGroup do not reach this screen.
     */
    private EMGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple_details);
        init();
    }

    @Override
    public void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.topTitle)).setText("群资料");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must not be null: the next two lines call its getters and would throw.
        group = PublicGroupsSeachActivity.searchedGroup;
        ((TextView) findViewById(R.id.name)).setText(group.getGroupName());
        ((TextView) findViewById(R.id.tv_group_id)).setText(group.getGroupId());
    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_add_to_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // Disabled so that a second tap cannot start another join while one is running.
                button.setEnabled(false);
                // Joining asks the chat server, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        try {
                            EMGroupManager.getInstance().joinGroup(group.getGroupId());
                            // Set only when joinGroup returned without throwing.
                            message = "已加入群聊";
                        } catch (EaseMobException e) {
                            message = "加入群聊失败";
                        }
                        // message is assigned in both try and catch, so it is not effectively
                        // final and cannot be captured by the inner Runnable; this final copy can.
                        final String text = message;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Enabled again on both outcomes, so after a failure the user can
                                // tap to retry.
                                button.setEnabled(true);
                                Toast.makeText(GroupSimpleDetailActivity.this, text, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
