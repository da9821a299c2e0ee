/*
 * Binds the chat room details screen's views to the activity's fields and sends clicks from the
 * exit, exit-and-delete and clear-history controls to the activity's single onViewClicked handler.
 * The constructor looks up each view under the given root and casts it where a typed field needs
 * it. It also keeps the three clickable views so that unbind can detach their listeners. Each
 * lookup is required and fails if the id is missing from the layout, so binding must happen after
 * the layout is set.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.widget.ExpandGridView;

/**
 * 聊天室详情页面的视图绑定
 */

public class ChatRoomDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null afterwards, which is how a second unbind is detected.
     */
    private ChatRoomDetailsActivity target;

    /**
     * These three references exist only so unbind can remove the click listeners; the
     * clear-history view has no activity field, so nothing else reaches it.
     */
    private View exitGroupView;
    private View deleteGroupView;
    private View clearHistoryView;

    @UiThread
    public ChatRoomDetailsActivity_ViewBinding(ChatRoomDetailsActivity activity) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content can
        // be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomDetailsActivity_ViewBinding(final ChatRoomDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.userGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'userGridview'", ExpandGridView.class);
        target.loadingPB = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingPB'", ProgressBar.class);
        // The description names both the field and the method and is used in the error message if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_exit_grp, "field 'exitBtn' and method 'onViewClicked'");
        target.exitBtn = Utils.castView(view, R.id.btn_exit_grp, "field 'exitBtn'", Button.class);
        exitGroupView = view;
        // The debouncing listener ignores rapid repeat clicks. All three controls share
        // onViewClicked, which must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exitdel_grp, "field 'deleteBtn' and method 'onViewClicked'");
        target.deleteBtn = Utils.castView(view, R.id.btn_exitdel_grp, "field 'deleteBtn'", Button.class);
        deleteGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.blacklistLayout = Utils.findRequiredViewAsType(source, R.id.rl_blacklist, "field 'blacklistLayout'", RelativeLayout.class);
        target.changeGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_change_group_name, "field 'changeGroupNameLayout'", RelativeLayout.class);
        target.blockGroupMsgLayout = Utils.findRequiredViewAsType(source, R.id.rl_switch_block_groupmsg, "field 'blockGroupMsgLayout'", RelativeLayout.class);
        target.showChatRoomIdLayout = Utils.findRequiredViewAsType(source, R.id.rl_group_id, "field 'showChatRoomIdLayout'", RelativeLayout.class);
        target.chatRoomIdTextView = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'chatRoomIdTextView'", TextView.class);
        // This view is only a click target with no field, so the saved reference is its only
        // handle.
        view = Utils.findRequiredView(source, R.id.clear_all_history, "method 'onViewClicked'");
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomDetailsActivity target = this.target;
        // A second unbind fails here with a clear message instead of dereferencing views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;
        target.userGridview = null;
        target.loadingPB = null;
        target.exitBtn = null;
        target.deleteBtn = null;
        target.blacklistLayout = null;
        target.changeGroupNameLayout = null;
        target.blockGroupMsgLayout = null;
        target.showChatRoomIdLayout = null;
        target.chatRoomIdTextView = null;

        // Clearing the listeners drops the anonymous classes' references to the activity held by
        // these views.
        exitGroupView.setOnClickListener(null);
        exitGroupView = null;
        deleteGroupView.setOnClickListener(null);
        deleteGroupView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
