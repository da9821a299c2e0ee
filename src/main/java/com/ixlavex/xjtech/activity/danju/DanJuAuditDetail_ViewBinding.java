/*
 * Connects a DanJuAuditDetail screen to nineteen views of its layout by id, assigning each to a
 * field of the screen, and clears them all again in unbind. No click listeners are attached, so
 * the binding holds no reference besides the target itself. Every lookup is required: construction
 * fails if an id is absent from the source view or the view found is not of the stated class.
 */
package com.ixlavex.xjtech.activity.danju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class DanJuAuditDetail_ViewBinding implements Unbinder {
  private DanJuAuditDetail target;

  @UiThread
  public DanJuAuditDetail_ViewBinding(DanJuAuditDetail target) {
    // Searching from the window's decor view covers the entire screen hierarchy, including the
    // toolbar and the title texts.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanJuAuditDetail_ViewBinding(DanJuAuditDetail target, View source) {
    this.target = target;

    // Each lookup also checks the class, so a view with the right id but another type fails here,
    // with the quoted field name in the error.
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    // The support-library Toolbar is expected, so a framework Toolbar in the layout would fail the
    // type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.danJuGiveM1 = Utils.findRequiredViewAsType(source, R.id.danJuGiveM1, "field 'danJuGiveM1'", TextView.class);
    target.danJuGiveM2 = Utils.findRequiredViewAsType(source, R.id.danJuGiveM2, "field 'danJuGiveM2'", TextView.class);
    // The three row containers are bound as LinearLayout, so changing these rows to another layout
    // class requires changing the class here too.
    target.danJuGiveMLine3 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine3, "field 'danJuGiveMLine3'", LinearLayout.class);
    target.danJuGiveMLine4 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine4, "field 'danJuGiveMLine4'", LinearLayout.class);
    target.danJuGiveMLine5 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine5, "field 'danJuGiveMLine5'", LinearLayout.class);
    target.danJuGiveMoney1 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney1, "field 'danJuGiveMoney1'", TextView.class);
    target.danJuGiveMoney2 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney2, "field 'danJuGiveMoney2'", TextView.class);
    target.danJuGiveMoney3 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney3, "field 'danJuGiveMoney3'", TextView.class);
    target.danJuGiveMoney4 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney4, "field 'danJuGiveMoney4'", TextView.class);
    target.danJuGiveMoney5 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney5, "field 'danJuGiveMoney5'", TextView.class);
    target.recyclerViewBackMat = Utils.findRequiredViewAsType(source, R.id.recyclerViewBackMat, "field 'recyclerViewBackMat'", NoScrollRecycleView.class);
    target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanJuAuditDetail target = this.target;
    // A second unbind throws rather than repeating the clearing work on an already released
    // screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so later calls see the released state even if clearing the fields
    // below were interrupted.
    this.target = null;

    // Dropping these references lets the views be collected with the screen; code in the screen
    // that reads these fields after unbind gets null.
    target.queryPicture = null;
    target.picRecyclerView = null;
    target.recyclerViewMa = null;
    target.recyclerViewBack = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.danJuGiveM1 = null;
    target.danJuGiveM2 = null;
    target.danJuGiveMLine3 = null;
    target.danJuGiveMLine4 = null;
    target.danJuGiveMLine5 = null;
    target.danJuGiveMoney1 = null;
    target.danJuGiveMoney2 = null;
    target.danJuGiveMoney3 = null;
    target.danJuGiveMoney4 = null;
    target.danJuGiveMoney5 = null;
    target.recyclerViewBackMat = null;
    target.huiZHide = null;
  }
}
