/*
 * Binds the job fragment's views and routes six clicks into its onViewClicked method. The four tab
 * buttons are both stored as fields and wired to the click method, while the two sign views are
 * only wired. Every view gets a debouncing listener. The found views are also kept in this
 * binding's own fields, so unbind can detach the listeners after the fragment's fields are nulled.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragmentJob_ViewBinding implements Unbinder {
  private FragmentJob target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those before it removes the
   * listeners.
   */
  private View firstButtonView;
  private View secondButtonView;
  private View thirdButtonView;
  private View fourButtonView;
  private View jobSignView;
  private View jobClockView;

  @UiThread
  public FragmentJob_ViewBinding(FragmentJob target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Found as a plain View first so one lookup serves both the listener and the typed field;
    // castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onViewClicked'");
    target.btnFirst = Utils.castView(view, R.id.btn_first, "field 'btnFirst'", Button.class);
    firstButtonView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before its reset runs, and
    // calls doClick for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target here is the constructor parameter captured by the listener, so clicks still reach
        // the fragment after this binding's own field is cleared; removing the listeners in unbind
        // is what stops them.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_second, "field 'btnSecond' and method 'onViewClicked'");
    target.btnSecond = Utils.castView(view, R.id.btn_second, "field 'btnSecond'", Button.class);
    secondButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_third, "field 'btnThird' and method 'onViewClicked'");
    target.btnThird = Utils.castView(view, R.id.btn_third, "field 'btnThird'", Button.class);
    thirdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four, "field 'btnFour' and method 'onViewClicked'");
    target.btnFour = Utils.castView(view, R.id.btn_four, "field 'btnFour'", Button.class);
    fourButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cursorBtn = Utils.findRequiredViewAsType(source, R.id.cursor_btn, "field 'cursorBtn'", ImageView.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    // Only the click handler is bound for this id, with no field; the message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.job_sign, "method 'onViewClicked'");
    jobSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_clock, "method 'onViewClicked'");
    jobClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentJob target = this.target;
    // A second unbind fails here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.btnFirst = null;
    target.btnSecond = null;
    target.btnThird = null;
    target.btnFour = null;
    target.cursorBtn = null;
    target.myViewPager = null;

    // Listeners are removed so the detached views no longer reach the fragment through their click
    // callbacks.
    firstButtonView.setOnClickListener(null);
    firstButtonView = null;
    secondButtonView.setOnClickListener(null);
    secondButtonView = null;
    thirdButtonView.setOnClickListener(null);
    thirdButtonView = null;
    fourButtonView.setOnClickListener(null);
    fourButtonView = null;
    jobSignView.setOnClickListener(null);
    jobSignView = null;
    jobClockView.setOnClickListener(null);
    jobClockView = null;
  }
}
