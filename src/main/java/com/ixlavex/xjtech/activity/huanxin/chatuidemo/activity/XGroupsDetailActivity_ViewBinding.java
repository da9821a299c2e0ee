/*
 * Attaches the twenty-one views of XGroupsDetailActivity to its fields by id and later releases
 * them. The one-argument constructor searches the window's decor view, while the two-argument one
 * accepts any root holding every id. unbind nulls all those fields and the stored target, so each
 * binding can be released only once.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class XGroupsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private XGroupsDetailActivity target;

  @UiThread
  public XGroupsDetailActivity_ViewBinding(XGroupsDetailActivity target) {
    // The decor view is used as root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XGroupsDetailActivity_ViewBinding(XGroupsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the quoted
    // field. Since all twenty-one views are required, the layout must contain every id, including
    // the rows the activity hides.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.saleTime = Utils.findRequiredViewAsType(source, R.id.saleTime, "field 'saleTime'", TextView.class);
    target.saleLid = Utils.findRequiredViewAsType(source, R.id.saleLid, "field 'saleLid'", TextView.class);
    target.saleCode = Utils.findRequiredViewAsType(source, R.id.saleCode, "field 'saleCode'", TextView.class);
    target.saleName = Utils.findRequiredViewAsType(source, R.id.saleName, "field 'saleName'", TextView.class);
    target.saleSex = Utils.findRequiredViewAsType(source, R.id.saleSex, "field 'saleSex'", TextView.class);
    target.saleAge = Utils.findRequiredViewAsType(source, R.id.saleAge, "field 'saleAge'", TextView.class);
    target.saleMarry = Utils.findRequiredViewAsType(source, R.id.saleMarry, "field 'saleMarry'", TextView.class);
    target.salePolitical = Utils.findRequiredViewAsType(source, R.id.salePolitical, "field 'salePolitical'", TextView.class);
    target.saleBlood = Utils.findRequiredViewAsType(source, R.id.saleBlood, "field 'saleBlood'", TextView.class);
    target.salePlace = Utils.findRequiredViewAsType(source, R.id.salePlace, "field 'salePlace'", TextView.class);
    target.saleNational = Utils.findRequiredViewAsType(source, R.id.saleNational, "field 'saleNational'", TextView.class);
    // These eight views are bound even though the activity only ever hides them.
    target.saleHeight = Utils.findRequiredViewAsType(source, R.id.saleHeight, "field 'saleHeight'", TextView.class);
    target.saleWeight = Utils.findRequiredViewAsType(source, R.id.saleWeight, "field 'saleWeight'", TextView.class);
    target.saleBirth = Utils.findRequiredViewAsType(source, R.id.saleBirth, "field 'saleBirth'", TextView.class);
    target.saleIdentity = Utils.findRequiredViewAsType(source, R.id.saleIdentity, "field 'saleIdentity'", TextView.class);
    target.saleDepartName = Utils.findRequiredViewAsType(source, R.id.saleDepartName, "field 'saleDepartName'", TextView.class);
    target.saleJobName = Utils.findRequiredViewAsType(source, R.id.saleJobName, "field 'saleJobName'", TextView.class);
    target.saleIfDone = Utils.findRequiredViewAsType(source, R.id.saleIfDone, "field 'saleIfDone'", TextView.class);
    target.saleIfPic = Utils.findRequiredViewAsType(source, R.id.saleIfPic, "field 'saleIfPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XGroupsDetailActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs later must not touch
    // them.
    target.topTitle = null;
    target.toolbar = null;
    target.saleTime = null;
    target.saleLid = null;
    target.saleCode = null;
    target.saleName = null;
    target.saleSex = null;
    target.saleAge = null;
    target.saleMarry = null;
    target.salePolitical = null;
    target.saleBlood = null;
    target.salePlace = null;
    target.saleNational = null;
    target.saleHeight = null;
    target.saleWeight = null;
    target.saleBirth = null;
    target.saleIdentity = null;
    target.saleDepartName = null;
    target.saleJobName = null;
    target.saleIfDone = null;
    target.saleIfPic = null;
  }
}
