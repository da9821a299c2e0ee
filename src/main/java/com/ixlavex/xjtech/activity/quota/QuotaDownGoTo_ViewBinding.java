/*
 * Connects QuotaDownGoTo's @BindView fields to views looked up by id under a source view, and
 * sends clicks on add, reduce and goSubmit to its onViewClicked. Every lookup is required, so the
 * constructor must run after the layout is set, or it fails with the field description. unbind
 * reverses this by clearing the activity's view fields and the three click listeners, and it may
 * be called only once.
 */
package com.ixlavex.xjtech.activity.quota;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class QuotaDownGoTo_ViewBinding implements Unbinder {
  private QuotaDownGoTo target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View viewGoSubmit;

  private View viewAdapterReduce;

  private View viewAdapterAdd;

  @UiThread
  public QuotaDownGoTo_ViewBinding(QuotaDownGoTo target) {
    // The lookup root is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotaDownGoTo_ViewBinding(final QuotaDownGoTo target, View source) {
    this.target = target;

    View view;
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.quotaName = Utils.findRequiredViewAsType(source, R.id.quotaName, "field 'quotaName'", TextView.class);
    target.quotaDes = Utils.findRequiredViewAsType(source, R.id.quotaDes, "field 'quotaDes'", TextView.class);
    target.quotaUnit = Utils.findRequiredViewAsType(source, R.id.quotaUnit, "field 'quotaUnit'", TextView.class);
    target.quotaAmount = Utils.findRequiredViewAsType(source, R.id.quotaAmount, "field 'quotaAmount'", TextView.class);
    target.adapterAmount = Utils.findRequiredViewAsType(source, R.id.adapterAmount, "field 'adapterAmount'", EditText.class);
    // One lookup serves both the ImageView field and the click listener, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.adapterReduce, "field 'adapterReduce' and method 'onViewClicked'");
    target.adapterReduce = Utils.castView(view, R.id.adapterReduce, "field 'adapterReduce'", ImageView.class);
    viewAdapterReduce = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs on the
    // main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapterAdd, "field 'adapterAdd' and method 'onViewClicked'");
    target.adapterAdd = Utils.castView(view, R.id.adapterAdd, "field 'adapterAdd'", ImageView.class);
    viewAdapterAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goSubmitLLL = Utils.findRequiredViewAsType(source, R.id.goSubmitLLL, "field 'goSubmitLLL'", LinearLayout.class);
    // Bound as a plain View with no cast, since the activity only changes its visibility.
    target.goSubmitLL = Utils.findRequiredView(source, R.id.goSubmitLL, "field 'goSubmitLL'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // This one gets a listener but no field, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.goSubmit, "method 'onViewClicked'");
    viewGoSubmit = view;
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
    QuotaDownGoTo target = this.target;
    // A second call throws here rather than failing later on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first and the local copy is used for the rest of the teardown.
    this.target = null;

    target.recyclerViewBack = null;
    target.topTitle = null;
    target.toolbar = null;
    target.topTitleRight = null;
    target.quotaName = null;
    target.quotaDes = null;
    target.quotaUnit = null;
    target.quotaAmount = null;
    target.adapterAmount = null;
    target.adapterReduce = null;
    target.adapterAdd = null;
    target.goSubmitLLL = null;
    target.goSubmitLL = null;
    target.radioGroup = null;

    // Removing each listener releases the anonymous class that captures target.
    viewAdapterReduce.setOnClickListener(null);
    viewAdapterReduce = null;
    viewAdapterAdd.setOnClickListener(null);
    viewAdapterAdd = null;
    viewGoSubmit.setOnClickListener(null);
    viewGoSubmit = null;
  }
}
