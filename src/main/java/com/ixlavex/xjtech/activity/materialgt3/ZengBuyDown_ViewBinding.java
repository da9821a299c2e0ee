/*
 * Connects ZengBuyDown's view fields to the views with matching ids under a root view, and sends
 * clicks on topTitleRight and missionLid6 to the activity's onViewClicked through debouncing
 * listeners. Each lookup fails with an error naming the field when an id is missing or the view
 * has the wrong type. unbind reverses this once: it clears every field and both click listeners,
 * and a second call throws.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class ZengBuyDown_ViewBinding implements Unbinder {
  private ZengBuyDown target;

  private View topTitleRightView;
  private View missionLid6View;

  @UiThread
  public ZengBuyDown_ViewBinding(ZengBuyDown target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZengBuyDown_ViewBinding(final ZengBuyDown target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners later.
    topTitleRightView = view;
    // The debouncing listener filters out rapid repeat clicks, such as a fast double tap on the
    // submit text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.missionLid1 = Utils.findRequiredViewAsType(source, R.id.missionLid1, "field 'missionLid1'", TextView.class);
    target.missionLid2 = Utils.findRequiredViewAsType(source, R.id.missionLid2, "field 'missionLid2'", TextView.class);
    target.missionLid3 = Utils.findRequiredViewAsType(source, R.id.missionLid3, "field 'missionLid3'", TextView.class);
    target.missionLid4 = Utils.findRequiredViewAsType(source, R.id.missionLid4, "field 'missionLid4'", TextView.class);
    target.missionLid5 = Utils.findRequiredViewAsType(source, R.id.missionLid5, "field 'missionLid5'", EditText.class);
    view = Utils.findRequiredView(source, R.id.missionLid6, "field 'missionLid6' and method 'onViewClicked'");
    target.missionLid6 = Utils.castView(view, R.id.missionLid6, "field 'missionLid6'", TextView.class);
    missionLid6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionLid7 = Utils.findRequiredViewAsType(source, R.id.missionLid7, "field 'missionLid7'", EditText.class);
    target.mzNum1 = Utils.findRequiredViewAsType(source, R.id.mzNum1, "field 'mzNum1'", TextView.class);
    target.mzNum2 = Utils.findRequiredViewAsType(source, R.id.mzNum2, "field 'mzNum2'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", LinearLayout.class);
    target.radioAgree = Utils.findRequiredViewAsType(source, R.id.radioAgree, "field 'radioAgree'", RadioButton.class);
    target.radioRefuse = Utils.findRequiredViewAsType(source, R.id.radioRefuse, "field 'radioRefuse'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZengBuyDown target = this.target;
    // target is cleared first and serves as the guard, so unbinding twice throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.missionLid1 = null;
    target.missionLid2 = null;
    target.missionLid3 = null;
    target.missionLid4 = null;
    target.missionLid5 = null;
    target.missionLid6 = null;
    target.missionLid7 = null;
    target.mzNum1 = null;
    target.mzNum2 = null;
    target.radioGroup = null;
    target.radioAgree = null;
    target.radioRefuse = null;

    // Removing the listeners drops their references to the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    missionLid6View.setOnClickListener(null);
    missionLid6View = null;
  }
}
