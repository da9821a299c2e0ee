/*
 * Shows one chat room in the group details layout, keyed by the "roomId" extra read in initData.
 * The rows that only groups use are hidden, and the id row is shown. The three buttons all go
 * through onViewClicked and act on the EMChatManager conversation for that id: leave, leave and
 * clear, or clear and stay. Leaving closes the screen with RESULT_OK, while the back arrow closes
 * it without a result.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.widget.ExpandGridView;
import com.ixlavex.xjtech.application.BaseActivity;

/**
 * 聊天室详情: the room given by the "roomId" extra, with leaving it, leaving and deleting its
 * messages, and clearing its messages. A chat room has no blacklist, name change or message
 * blocking, so those rows are hidden.
 */
public class ChatRoomDetailsActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gridview)
    ExpandGridView userGridview;
    @BindView(R.id.progressBar)
    ProgressBar loadingPB;
    @BindView(R.id.btn_exit_grp)
    Button exitBtn;
    @BindView(R.id.btn_exitdel_grp)
    Button deleteBtn;
    @BindView(R.id.rl_blacklist)
    RelativeLayout blacklistLayout;
    @BindView(R.id.rl_change_group_name)
    RelativeLayout changeGroupNameLayout;
    @BindView(R.id.rl_switch_block_groupmsg)
    RelativeLayout blockGroupMsgLayout;
    @BindView(R.id.rl_group_id)
    RelativeLayout showChatRoomIdLayout;
    @BindView(R.id.tv_group_id)
    TextView chatRoomIdTextView;

    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_details);
        // Views must be bound before init runs, or the @BindView fields used in initData would
        // still be null.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        topTitle.setText("聊天室详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The home button is disabled but the up arrow is shown; onOptionsItemSelected treats its
        // tap as back.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every action below works on this id.
        roomId = getIntent().getStringExtra("roomId");
        chatRoomIdTextView.setText(roomId);
        // The layout is shared with group details, so only the id row is shown here.
        showChatRoomIdLayout.setVisibility(View.VISIBLE);
        blacklistLayout.setVisibility(View.GONE);
        changeGroupNameLayout.setVisibility(View.GONE);
        blockGroupMsgLayout.setVisibility(View.GONE);
        // The spinner stays hidden until leaveRoom starts.
        loadingPB.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.btn_exit_grp, R.id.btn_exitdel_grp, R.id.clear_all_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit_grp:
                leaveRoom(false);
                break;
            case R.id.btn_exitdel_grp:
                leaveRoom(true);
                break;
            case R.id.clear_all_history:
                // Only the stored messages go; the user stays in the room and the screen stays
                // open.
                EMChatManager.getInstance().clearConversation(roomId);
                Toast.makeText(this, "聊天记录已清空", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Leaves the room and closes with RESULT_OK, so the chat screen that opened this one closes
     * too.
     */
    private void leaveRoom(boolean deleteMessages) {
        loadingPB.setVisibility(View.VISIBLE);
        EMChatManager.getInstance().leaveChatRoom(roomId);
        if (deleteMessages) {
            // Messages are cleared only by the exit-and-delete button; plain leaving keeps them.
            EMChatManager.getInstance().clearConversation(roomId);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing by the arrow sets no result, so the caller receives the default RESULT_CANCELED
        // and its chat screen stays open.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
