/*
 * Binds a GiveMoneyDetailNew to its layout: the constructor finds each required view under a root
 * view, casts it to its field's class and stores it on the activity, and unbind nulls those fields
 * again. No listeners are attached, so the binder keeps only the activity reference. Bind after
 * the content view is set, and unbind once.
 */
package com.ixlavex.xjtech.activity.givem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class GiveMoneyDetailNew_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; clearing it lets a second unbind be detected and rejected.
   */
  private GiveMoneyDetailNew target;

  @UiThread
  public GiveMoneyDetailNew_ViewBinding(GiveMoneyDetailNew target) {
    // Passes the window's decor view as root, which holds the activity's views only after its
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyDetailNew_ViewBinding(GiveMoneyDetailNew target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException carrying its description if the id
    // is absent or the view has another class, so binding fails here rather than at first use.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The ids use item_DN11 style while the fields drop the underscore; descriptions quote the
    // field name so failures point to the Java field.
    target.itemDN11 = Utils.findRequiredViewAsType(source, R.id.item_DN11, "field 'itemDN11'", TextView.class);
    target.itemDN12 = Utils.findRequiredViewAsType(source, R.id.item_DN12, "field 'itemDN12'", TextView.class);
    target.itemDN21 = Utils.findRequiredViewAsType(source, R.id.item_DN21, "field 'itemDN21'", TextView.class);
    target.itemDN22 = Utils.findRequiredViewAsType(source, R.id.item_DN22, "field 'itemDN22'", TextView.class);
    target.itemDN31 = Utils.findRequiredViewAsType(source, R.id.item_DN31, "field 'itemDN31'", TextView.class);
    target.itemDN32 = Utils.findRequiredViewAsType(source, R.id.item_DN32, "field 'itemDN32'", TextView.class);
    target.itemDN41 = Utils.findRequiredViewAsType(source, R.id.item_DN41, "field 'itemDN41'", TextView.class);
    target.itemDN42 = Utils.findRequiredViewAsType(source, R.id.item_DN42, "field 'itemDN42'", TextView.class);
    target.itemDN43 = Utils.findRequiredViewAsType(source, R.id.item_DN43, "field 'itemDN43'", TextView.class);
    target.itemDN51 = Utils.findRequiredViewAsType(source, R.id.item_DN51, "field 'itemDN51'", TextView.class);
    target.itemDN61 = Utils.findRequiredViewAsType(source, R.id.item_DN61, "field 'itemDN61'", TextView.class);
    target.itemDN71 = Utils.findRequiredViewAsType(source, R.id.item_DN71, "field 'itemDN71'", TextView.class);
    target.itemDN81 = Utils.findRequiredViewAsType(source, R.id.item_DN81, "field 'itemDN81'", TextView.class);
    target.itemDN91 = Utils.findRequiredViewAsType(source, R.id.item_DN91, "field 'itemDN91'", TextView.class);
    target.xianxian = Utils.findRequiredViewAsType(source, R.id.xianxian, "field 'xianxian'", TextView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.picRecyclerViewFP = Utils.findRequiredViewAsType(source, R.id.picRecyclerViewFP, "field 'picRecyclerViewFP'", NoScrollRecycleView.class);
    // line_long_CL1 and line_long_CL2 are found without a cast, so any view class works for these
    // ids and the fields must be typed as View.
    target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    // The id recycleViewCL differs from the field name mRecyclerViewCL; the view must be a
    // NoScrollRecycleView or the cast throws.
    target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveMoneyDetailNew target = this.target;
    // A second call finds target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; add a matching line for any new binding
    // so the activity does not keep the view after unbind.
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.itemDN11 = null;
    target.itemDN12 = null;
    target.itemDN21 = null;
    target.itemDN22 = null;
    target.itemDN31 = null;
    target.itemDN32 = null;
    target.itemDN41 = null;
    target.itemDN42 = null;
    target.itemDN43 = null;
    target.itemDN51 = null;
    target.itemDN61 = null;
    target.itemDN71 = null;
    target.itemDN81 = null;
    target.itemDN91 = null;
    target.xianxian = null;
    target.picRecyclerView = null;
    target.picRecyclerViewFP = null;
    target.line_long_CL1 = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.mRecyclerViewCL = null;
  }
}
