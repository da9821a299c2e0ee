/*
 * Binds the views of a SingleBaoIWantAudit screen into that activity's fields and routes clicks on
 * the carGoPay view to its no-argument onViewClicked(). unbind() undoes all of it. Both
 * constructors are marked for the UI thread. The one-argument form looks views up under the
 * window's decor view, so the activity's content must already be set when it runs. unbind() may
 * run only once, after the constructor.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class SingleBaoIWantAudit_ViewBinding implements Unbinder {
  private SingleBaoIWantAudit target;

  /**
   * Kept only so that unbind() can remove the click listener it attaches. No target field holds
   * this view.
   */
  private View carGoPayView;

  @UiThread
  public SingleBaoIWantAudit_ViewBinding(SingleBaoIWantAudit target) {
    // Every lookup below searches the decor view's tree, so this fails if the layout has not been
    // inflated yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBaoIWantAudit_ViewBinding(final SingleBaoIWantAudit target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.expenseInputShow = Utils.findRequiredViewAsType(source, R.id.expenseInputShow, "field 'expenseInputShow'", TextView.class);
    target.radioAgree = Utils.findRequiredViewAsType(source, R.id.radioAgree, "field 'radioAgree'", RadioButton.class);
    target.radioRefuse = Utils.findRequiredViewAsType(source, R.id.radioRefuse, "field 'radioRefuse'", RadioButton.class);
    target.lineTips = Utils.findRequiredViewAsType(source, R.id.lineTips, "field 'lineTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    // The listener ignores rapid repeat clicks, so a double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBaoIWantAudit target = this.target;
    // target is cleared just below, so a second unbind() reaches this throw instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryPicture = null;
    target.picRecyclerView = null;
    target.recyclerViewMa = null;
    target.recyclerViewBack = null;
    target.huiZHide = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.expenseInputShow = null;
    target.radioAgree = null;
    target.radioRefuse = null;
    target.lineTips = null;

    // Detaching the listener drops the anonymous class's hold on the activity, which would
    // otherwise outlive the unbind through the view.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
