/*
 * Connects an InquiryDetailHadActivity to its layout's views and later undoes that connection,
 * implementing Butterknife's Unbinder. The constructor finds each required view by id under the
 * given root and stores it, cast to the field's type, in the activity. Only queryPicture gets a
 * click listener; it is debounced and calls the activity's no-argument onViewClicked. unbind
 * clears those fields, removes the listener and may run only once.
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

public class InquiryDetailHadActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null so a second call can be detected.
   */
  private InquiryDetailHadActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View queryPictureView;

  @UiThread
  public InquiryDetailHadActivity_ViewBinding(InquiryDetailHadActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryDetailHadActivity_ViewBinding(final InquiryDetailHadActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inquirySearch = Utils.findRequiredViewAsType(source, R.id.inquirySearch, "field 'inquirySearch'", TextView.class);
    // Found untyped first because the same view becomes the typed field and also receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
    target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    queryPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryDetailHadActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.inquirySearch = null;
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

    // Removing the listener stops the view from holding a handler that reaches the activity.
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
  }
}
