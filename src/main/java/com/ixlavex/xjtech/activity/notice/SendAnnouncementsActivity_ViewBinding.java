/*
 * Connects SendAnnouncementsActivity's annotated fields to views under a given root and routes
 * clicks on the application and members labels to onViewClicked. unbind undoes both. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class SendAnnouncementsActivity_ViewBinding implements Unbinder {
  private SendAnnouncementsActivity target;

  private View applicationView;
  private View membersView;

  @UiThread
  public SendAnnouncementsActivity_ViewBinding(SendAnnouncementsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAnnouncementsActivity_ViewBinding(final SendAnnouncementsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws if the id is absent, so a layout without select_application fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.select_application, "field 'selectApplication' and method 'onViewClicked'");
    target.selectApplication = Utils.castView(view, R.id.select_application, "field 'selectApplication'", TextView.class);
    // The view is kept so unbind can remove its listener.
    applicationView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_members, "field 'selectMembers' and method 'onViewClicked'");
    target.selectMembers = Utils.castView(view, R.id.select_members, "field 'selectMembers'", TextView.class);
    membersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAnnouncementsActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.selectApplication = null;
    target.selectMembers = null;
    target.title = null;
    target.name = null;
    target.content = null;

    // Listeners are cleared as well as fields, so the views no longer hold references back to the
    // activity.
    applicationView.setOnClickListener(null);
    applicationView = null;
    membersView.setOnClickListener(null);
    membersView = null;
  }
}
