/*
 * Finds FragPlaceHad's views by id inside a given root view and stores them in the fragment's
 * fields. It also routes clicks on the search text and on the select-all row to the fragment's
 * onViewClicked through debounced listeners. The constructor does all the binding; unbind then
 * clears every field and listener. Each binding object can be unbound only once.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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
   * Kept only so unbind can remove its listener, since the select-all row has no field on the
   * fragment.
   */
  private View allChoiceLinView;

  /**
   * Holds the same view as target.goSearch, so its listener can still be detached after that field
   * is nulled.
   */
  private View goSearchView;

  @UiThread
  public FragPlaceHad_ViewBinding(final FragPlaceHad target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing from source or the view has
    // another type. A layout lacking any of these ids therefore fails here, at bind time, not
    // later with a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.baoAddTypeState = Utils.findRequiredViewAsType(source, R.id.baoAddTypeState, "field 'baoAddTypeState'", Spinner.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.carAllChoice = Utils.findRequiredViewAsType(source, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    // The search text is looked up once and used twice: cast into the field and given a click
    // handler.
    view = Utils.findRequiredView(source, R.id.goSearch, "field 'goSearch' and method 'onViewClicked'");
    target.goSearch = Utils.castView(view, R.id.goSearch, "field 'goSearch'", TextView.class);
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click handler is bound for this row, so the fragment sees it solely through
    // onViewClicked, where the clicked view's id tells it apart from goSearch.
    view = Utils.findRequiredView(source, R.id.allChoiceLin, "method 'onViewClicked'");
    allChoiceLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPlaceHad target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.baoAddTypeState = null;
    target.linearTop = null;
    target.carAllChoice = null;
    target.goSearch = null;

    // The listeners are removed as well as the fields, so the views no longer hold the anonymous
    // listeners and, through them, the fragment.
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    allChoiceLinView.setOnClickListener(null);
    allChoiceLinView = null;
  }
}
