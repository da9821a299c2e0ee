/*
 * Connects the views of PublicGroupsActivity's layout to the activity's fields through
 * ButterKnife's Unbinder contract, and routes clicks on the top-right title to the activity's
 * onViewClicked. The constructor looks up each view by id and fails if one is missing or has the
 * wrong type. unbind later clears those fields and the click listener, and may run only once per
 * binding.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class PublicGroupsActivity_ViewBinding implements Unbinder {
  private PublicGroupsActivity activity;

  private View topTitleRightView;

  @UiThread
  public PublicGroupsActivity_ViewBinding(PublicGroupsActivity activity) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set when binding happens.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupsActivity_ViewBinding(final PublicGroupsActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description string lets Utils name the field and method that needed this id if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    activity.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    // The raw view is kept so that unbind can still detach its listener after the activity field
    // has been cleared.
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
    activity.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupsActivity activity = this.activity;
    // Clearing the activity reference first makes a second unbind call throw here instead of
    // touching the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.topTitleRight = null;
    activity.topTitle = null;
    activity.toolbar = null;
    activity.listView = null;

    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
