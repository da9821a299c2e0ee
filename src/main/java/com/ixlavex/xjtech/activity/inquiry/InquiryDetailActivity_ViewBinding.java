/*
 * Connects an InquiryDetailActivity to the views of its layout and later undoes that connection,
 * implementing Butterknife's Unbinder. The constructor looks up each required view by id under the
 * given root, casts it to the declared type and stores it in the activity's field. Three views
 * also get a debounced click listener: topTitleRight, queryPicture and inquirySearch. Each
 * listener forwards the clicked view to the activity's onViewClicked(View). unbind may run only
 * once after construction; it clears the activity's fields, removes the listeners and drops the
 * held views.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class InquiryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private InquiryDetailActivity target;

  /**
   * Held only so unbind can remove the click listener set on it; the same holds for the two fields
   * below.
   */
  private View topTitleRightView;

  private View queryPictureView;

  private View inquirySearchView;

  @UiThread
  public InquiryDetailActivity_ViewBinding(InquiryDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryDetailActivity_ViewBinding(final InquiryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // Lookup and cast are separate steps because this view is needed both as a typed field and as
    // a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
    target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    queryPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.queryName = Utils.findRequiredViewAsType(source, R.id.queryName, "field 'queryName'", TextView.class);
    target.queryRule = Utils.findRequiredViewAsType(source, R.id.queryRule, "field 'queryRule'", TextView.class);
    target.queryUnit = Utils.findRequiredViewAsType(source, R.id.queryUnit, "field 'queryUnit'", TextView.class);
    target.queryPrice = Utils.findRequiredViewAsType(source, R.id.queryPrice, "field 'queryPrice'", TextView.class);
    target.queryType = Utils.findRequiredViewAsType(source, R.id.queryType, "field 'queryType'", TextView.class);
    target.queryProjectName = Utils.findRequiredViewAsType(source, R.id.queryProjectName, "field 'queryProjectName'", TextView.class);
    target.queryProjectPlace = Utils.findRequiredViewAsType(source, R.id.queryProjectPlace, "field 'queryProjectPlace'", TextView.class);
    target.queryMarketPrice = Utils.findRequiredViewAsType(source, R.id.queryMarketPrice, "field 'queryMarketPrice'", EditText.class);
    target.querySupplyName = Utils.findRequiredViewAsType(source, R.id.querySupplyName, "field 'querySupplyName'", EditText.class);
    target.querySupplyPeo = Utils.findRequiredViewAsType(source, R.id.querySupplyPeo, "field 'querySupplyPeo'", EditText.class);
    target.querySupplyCall = Utils.findRequiredViewAsType(source, R.id.querySupplyCall, "field 'querySupplyCall'", EditText.class);
    target.querySupplyPlace = Utils.findRequiredViewAsType(source, R.id.querySupplyPlace, "field 'querySupplyPlace'", EditText.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.inquirySearch, "method 'onViewClicked'");
    inquirySearchView = view;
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
    InquiryDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.queryPicture = null;
    target.queryName = null;
    target.queryRule = null;
    target.queryUnit = null;
    target.queryPrice = null;
    target.queryType = null;
    target.queryProjectName = null;
    target.queryProjectPlace = null;
    target.queryMarketPrice = null;
    target.querySupplyName = null;
    target.querySupplyPeo = null;
    target.querySupplyCall = null;
    target.querySupplyPlace = null;
    target.picRecyclerView = null;

    // Removing the listeners stops these views from holding handlers that reach the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
    inquirySearchView.setOnClickListener(null);
    inquirySearchView = null;
  }
}
