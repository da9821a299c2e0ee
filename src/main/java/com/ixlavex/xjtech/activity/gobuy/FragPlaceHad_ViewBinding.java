/*
 * Connects an order-list screen's fields to the views of its layout and routes its clicks back to
 * that screen. The constructor looks up each view by id in the given root and stores it in the
 * matching field of the target. Clicks on the search label and on the select-all row both go to
 * the target's onViewClicked. unbind() reverses this and must run once only.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragPlaceHad_ViewBinding implements Unbinder {
  private FragPlaceHad target;

  /**
   * Kept so unbind() can detach the click listener without looking the view up again.
   */
  private View goSearchView;

  private View allChoiceLinView;

  @UiThread
  public FragPlaceHad_ViewBinding(final FragPlaceHad target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent from the root view or the view has
    // another type, so a layout missing any of these ids fails here at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.baoAddTypeState = Utils.findRequiredViewAsType(source, R.id.baoAddTypeState, "field 'baoAddTypeState'", Spinner.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.carAllChoice = Utils.findRequiredViewAsType(source, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.goSearch, "field 'goSearch' and method 'onViewClicked'");
    target.goSearch = Utils.castView(view, R.id.goSearch, "field 'goSearch'", TextView.class);
    goSearchView = view;
    // A debouncing listener collapses rapid repeat taps into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select-all row gets no field, only a click handler. Both handlers share onViewClicked,
    // which receives the clicked view to tell the two apart.
    view = Utils.findRequiredView(source, R.id.allChoiceLin, "method 'onViewClicked'");
    allChoiceLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPlaceHad target = this.target;
    // A second call throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.baoAddTypeState = null;
    target.linearTop = null;
    target.carAllChoice = null;
    target.goSearch = null;

    // Removing the listeners drops the references to the target held by the anonymous handlers, so
    // the views no longer call into a released screen.
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    allChoiceLinView.setOnClickListener(null);
    allChoiceLinView = null;
  }
}
