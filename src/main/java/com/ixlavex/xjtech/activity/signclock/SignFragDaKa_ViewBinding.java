/*
 * Attaches the views of a SignFragDaKa screen to its fields and sends clicks on four views to
 * onViewClicked(View). Only a two-argument constructor exists, so the caller must supply the root
 * view to search. Two of the clickable views, iconMap and arriveLinear, get a listener but no
 * field on the target. The binding keeps all four clickable views in private fields so unbind can
 * detach every listener after nulling the eight target fields.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class SignFragDaKa_ViewBinding implements Unbinder {
  private SignFragDaKa target;

  private View locationPlaceView;

  private View addTipsView;

  private View iconMapView;

  private View arriveLinearView;

  @UiThread
  public SignFragDaKa_ViewBinding(SignFragDaKa target, View source) {
    this.target = target;

    View view;
    target.locationPlaceJT = Utils.findRequiredViewAsType(source, R.id.locationPlaceJT, "field 'locationPlaceJT'", TextView.class);
    // locationPlace is both stored on the target and made clickable, so its lookup goes through
    // findRequiredView and then castView.
    view = Utils.findRequiredView(source, R.id.locationPlace, "field 'locationPlace' and method 'onViewClicked'");
    target.locationPlace = Utils.castView(view, R.id.locationPlace, "field 'locationPlace'", TextView.class);
    locationPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationDes = Utils.findRequiredViewAsType(source, R.id.locationDes, "field 'locationDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addTips, "field 'addTips' and method 'onViewClicked'");
    target.addTips = Utils.castView(view, R.id.addTips, "field 'addTips'", TextView.class);
    addTipsView = view;
    // addTips uses the same shared handler as the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.arriveTime = Utils.findRequiredViewAsType(source, R.id.arriveTime, "field 'arriveTime'", TextView.class);
    target.hideRecyclerView = Utils.findRequiredViewAsType(source, R.id.hideRecyclerView, "field 'hideRecyclerView'", NoScrollRecycleView.class);
    target.hideTips = Utils.findRequiredViewAsType(source, R.id.hideTips, "field 'hideTips'", TextView.class);
    target.curDate = Utils.findRequiredViewAsType(source, R.id.curDate, "field 'curDate'", TextView.class);
    // Only a listener is attached here, so the view is not cast or stored on the target. The
    // private field is its only reference.
    view = Utils.findRequiredView(source, R.id.iconMap, "method 'onViewClicked'");
    iconMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which must branch on the passed view's id to
        // act on the right one.
        target.onViewClicked(p0);
      }
    });
    // arriveLinear is handled like iconMap: it is clickable but has no target field.
    view = Utils.findRequiredView(source, R.id.arriveLinear, "method 'onViewClicked'");
    arriveLinearView = view;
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
    SignFragDaKa target = this.target;
    // A repeated unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationPlaceJT = null;
    target.locationPlace = null;
    target.locationDes = null;
    target.addTips = null;
    target.arriveTime = null;
    target.hideRecyclerView = null;
    target.hideTips = null;
    target.curDate = null;

    // Each of the four listeners is removed so the views no longer hold anonymous listeners that
    // point back at target.
    locationPlaceView.setOnClickListener(null);
    locationPlaceView = null;
    addTipsView.setOnClickListener(null);
    addTipsView = null;
    iconMapView.setOnClickListener(null);
    iconMapView = null;
    arriveLinearView.setOnClickListener(null);
    arriveLinearView = null;
  }
}
