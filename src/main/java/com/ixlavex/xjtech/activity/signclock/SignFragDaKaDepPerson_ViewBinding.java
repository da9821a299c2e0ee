/*
 * Attaches the views of a SignFragDaKaDepPerson screen to its fields and sends clicks on
 * topTitleRight and item_bot_3 to its onViewClicked(View), then undoes this in unbind. Each lookup
 * uses a ButterKnife helper that throws if the id is missing or the view has the wrong type, so a
 * layout change breaks construction at once. The two clickable views are also kept in private
 * fields because unbind needs them to remove the listeners. unbind may run only once per binding.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class SignFragDaKaDepPerson_ViewBinding implements Unbinder {
  private SignFragDaKaDepPerson target;

  /**
   * Holds the same view as target.topTitleRight so its listener can still be removed after the
   * activity's field is nulled.
   */
  private View topTitleRightView;

  private View itemBot3View;

  @UiThread
  public SignFragDaKaDepPerson_ViewBinding(SignFragDaKaDepPerson target) {
    // Searches the window's decor view, so the activity must have called setContentView before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFragDaKaDepPerson_ViewBinding(final SignFragDaKaDepPerson target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // Looks the view up as a plain View and casts it afterwards, because the uncast reference is
    // also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call this one handler, so it must tell them apart by the view it is
        // given, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_bot_3, "field 'item_bot_3' and method 'onViewClicked'");
    target.item_bot_3 = Utils.castView(view, R.id.item_bot_3, "field 'item_bot_3'", TextView.class);
    itemBot3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.finalNames = Utils.findRequiredViewAsType(source, R.id.finalNames, "field 'finalNames'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragDaKaDepPerson target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.item_bot_3 = null;
    target.finalNames = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener, which holds a reference to target, from
    // a view that may outlive the binding.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    itemBot3View.setOnClickListener(null);
    itemBot3View = null;
  }
}
