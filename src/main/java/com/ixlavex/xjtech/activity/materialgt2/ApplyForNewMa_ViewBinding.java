/*
 * Butter Knife view binding for ApplyForNewMa: it finds the title, toolbar and seven mission
 * fields by id and stores them in the activity's fields. The right title text and the date field
 * missionLid6 get debouncing click listeners that forward to onViewClicked, which submits or opens
 * the date picker by view id. unbind nulls every bound field, removes both listeners and throws if
 * it is called a second time.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class ApplyForNewMa_ViewBinding implements Unbinder {
  private ApplyForNewMa target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners.
   */
  private View topTitleRightView;

  private View missionLid6View;

  @UiThread
  public ApplyForNewMa_ViewBinding(ApplyForNewMa target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForNewMa_ViewBinding(final ApplyForNewMa target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // The title's right text is both a bound field and the submit trigger.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.missionLid1 = Utils.findRequiredViewAsType(source, R.id.missionLid1, "field 'missionLid1'", TextView.class);
    target.missionLid2 = Utils.findRequiredViewAsType(source, R.id.missionLid2, "field 'missionLid2'", TextView.class);
    target.missionLid3 = Utils.findRequiredViewAsType(source, R.id.missionLid3, "field 'missionLid3'", TextView.class);
    target.missionLid4 = Utils.findRequiredViewAsType(source, R.id.missionLid4, "field 'missionLid4'", TextView.class);
    target.missionLid5 = Utils.findRequiredViewAsType(source, R.id.missionLid5, "field 'missionLid5'", EditText.class);
    // The date field is a TextView with a click handler, so the date is chosen through the picker
    // rather than typed.
    view = Utils.findRequiredView(source, R.id.missionLid6, "field 'missionLid6' and method 'onViewClicked'");
    target.missionLid6 = Utils.castView(view, R.id.missionLid6, "field 'missionLid6'", TextView.class);
    missionLid6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.missionLid7 = Utils.findRequiredViewAsType(source, R.id.missionLid7, "field 'missionLid7'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForNewMa target = this.target;
    // Guards against a second call, since the first call sets target to null.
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

    // Clearing the listeners drops their references to the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    missionLid6View.setOnClickListener(null);
    missionLid6View = null;
  }
}
