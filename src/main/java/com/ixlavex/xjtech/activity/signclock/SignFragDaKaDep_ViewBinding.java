/*
 * Attaches the views of a SignFragDaKaDep screen to its fields and sends clicks on item_bot_3 and
 * finalNames to its onViewClicked(View). On this screen finalNames is clickable. On the person
 * screen it is only a label, and topTitleRight is not bound at all. Missing or wrongly typed views
 * make construction throw. unbind clears all six fields, then detaches the two listeners through
 * the views kept in private fields, and it throws if called a second time.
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

public class SignFragDaKaDep_ViewBinding implements Unbinder {
  private SignFragDaKaDep target;

  private View itemBot3View;

  private View finalNamesView;

  @UiThread
  public SignFragDaKaDep_ViewBinding(SignFragDaKaDep target) {
    // The decor view is only searchable once the activity's layout has been set, so the activity
    // must call setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFragDaKaDep_ViewBinding(final SignFragDaKaDep target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_bot_3, "field 'item_bot_3' and method 'onViewClicked'");
    target.item_bot_3 = Utils.castView(view, R.id.item_bot_3, "field 'item_bot_3'", TextView.class);
    itemBot3View = view;
    // A debounced click means rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finalNames, "field 'finalNames' and method 'onViewClicked'");
    target.finalNames = Utils.castView(view, R.id.finalNames, "field 'finalNames'", TextView.class);
    finalNamesView = view;
    // Shares the same handler as item_bot_3, so onViewClicked has to branch on the clicked view to
    // know which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragDaKaDep target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.item_bot_3 = null;
    target.finalNames = null;
    target.mRecyclerView = null;

    itemBot3View.setOnClickListener(null);
    itemBot3View = null;
    // Both listeners are removed so the views stop holding the anonymous listeners and, through
    // them, the activity.
    finalNamesView.setOnClickListener(null);
    finalNamesView = null;
  }
}
