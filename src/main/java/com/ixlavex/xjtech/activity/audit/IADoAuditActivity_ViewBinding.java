/*
 * Binds the views of an IADoAuditActivity layout into the activity's fields and sends taps on the
 * submit bar and the picture icon to the activity's onViewClicked. unbind undoes all of it. The
 * constructor looks up each view once, by id, under the given root, and stops with an error if a
 * required id is absent or has the wrong class. The two clickable views are also kept here so
 * their listeners can be detached later. A binding can be unbound only once, and the activity's
 * view fields are null afterwards.
 */
package com.ixlavex.xjtech.activity.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class IADoAuditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as cleared.
   */
  private IADoAuditActivity target;

  /**
   * Kept only so unbind can detach the listener attached in the constructor; queryPictureClick
   * serves the same purpose for the picture icon.
   */
  private View goSubmitClick;
  private View queryPictureClick;

  @UiThread
  public IADoAuditActivity_ViewBinding(IADoAuditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IADoAuditActivity_ViewBinding(final IADoAuditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is not
    // found or the view is not of the given class.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", NoScrollRecycleView.class);
    // The view is fetched untyped first so that one instance can be cast for the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.goSubmit, "field 'goSubmit' and method 'onViewClicked'");
    target.goSubmit = Utils.castView(view, R.id.goSubmit, "field 'goSubmit'", LinearLayout.class);
    goSubmitClick = view;
    // Both clickable views call the same target.onViewClicked, which has to tell them apart by
    // v.getId(); the debouncing listener drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewHide is bound as a plain View, so no class check is made for it.
    target.viewHide = Utils.findRequiredView(source, R.id.viewHide, "field 'viewHide'");
    target.inquirySearch = Utils.findRequiredViewAsType(source, R.id.inquirySearch, "field 'inquirySearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
    target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    queryPictureClick = view;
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
    // From here the detail fields are bound as EditText instead of TextView, so changing these ids
    // to another view class in the layout fails at this point.
    target.queryMarketPrice = Utils.findRequiredViewAsType(source, R.id.queryMarketPrice, "field 'queryMarketPrice'", EditText.class);
    target.querySupplyName = Utils.findRequiredViewAsType(source, R.id.querySupplyName, "field 'querySupplyName'", EditText.class);
    target.querySupplyPeo = Utils.findRequiredViewAsType(source, R.id.querySupplyPeo, "field 'querySupplyPeo'", EditText.class);
    target.querySupplyCall = Utils.findRequiredViewAsType(source, R.id.querySupplyCall, "field 'querySupplyCall'", EditText.class);
    target.querySupplyPlace = Utils.findRequiredViewAsType(source, R.id.querySupplyPlace, "field 'querySupplyPlace'", EditText.class);
    // picRecyclerView is bound as the same NoScrollRecycleView type as mRecyclerView.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IADoAuditActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above catches any repeat call even
    // if a later step fails.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.goSubmit = null;
    target.viewHide = null;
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

    // Detaching the listeners drops the anonymous listeners that hold the activity, so these views
    // no longer reference it.
    goSubmitClick.setOnClickListener(null);
    goSubmitClick = null;
    queryPictureClick.setOnClickListener(null);
    queryPictureClick = null;
  }
}
