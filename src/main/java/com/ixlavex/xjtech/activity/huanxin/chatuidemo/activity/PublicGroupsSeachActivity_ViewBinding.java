/*
 * Connects the views of PublicGroupsSeachActivity's layout to its fields. Clicks on the top-right
 * button and on the result row both go to the same onViewClicked, which tells them apart by the
 * clicked view's id. Every view is looked up by id inside the given source view and must exist
 * with the declared type. unbind reverses all of this and may be called only once.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class PublicGroupsSeachActivity_ViewBinding implements Unbinder {
  private PublicGroupsSeachActivity activity;

  private View topTitleRightView;

  private View containerLayoutView;

  @UiThread
  public PublicGroupsSeachActivity_ViewBinding(PublicGroupsSeachActivity activity) {
    // This form binds against the window's decor view, so setContentView has to run before it, as
    // the activity's onCreate does.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupsSeachActivity_ViewBinding(final PublicGroupsSeachActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    activity.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view p0 lets the activity's switch on getId choose the search
        // branch.
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_searched_group, "field 'containerLayout' and method 'onViewClicked'");
    activity.containerLayout = Utils.castView(view, R.id.rl_searched_group, "field 'containerLayout'", RelativeLayout.class);
    // The view is kept so that unbind can remove this second listener as well.
    containerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.idET = Utils.findRequiredViewAsType(source, R.id.et_search_id, "field 'idET'", EditText.class);
    activity.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupsSeachActivity activity = this.activity;
    // A second unbind fails here, because the activity reference was cleared by the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.topTitle = null;
    activity.toolbar = null;
    activity.topTitleRight = null;
    activity.containerLayout = null;
    activity.idET = null;
    activity.nameText = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    containerLayoutView.setOnClickListener(null);
    containerLayoutView = null;
  }
}
