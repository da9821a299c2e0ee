/*
 * Connects a FragmentMine instance to the views of an already inflated layout. The constructor
 * looks up each required view by id and stores the typed ones in the fragment's fields. It also
 * gives nine views a debounced click listener that forwards every click to the fragment's single
 * onViewClicked(View). The binding keeps its own references to those nine clickable views so that
 * unbind() can later detach their listeners, null the fragment's view fields and drop the fragment
 * reference. The constructor runs once per inflated view, and unbind() can succeed only once after
 * it.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value marks the binding as already cleared and makes a
   * second unbind() throw.
   */
  private FragmentMine target;

  /**
   * Each clickable view is held here apart from the fragment's fields, because six of them have no
   * field on the fragment and unbind() still needs all nine to remove their listeners.
   */
  private View viewGlidePic;

  private View viewAnnouncements;

  private View viewClickTask;

  private View viewJumpDeduce;

  private View viewJumpArrange;

  private View viewClickPerform;

  private View viewJumpSage;

  private View viewJumpLeave;

  private View viewLoginTvOut;

  /**
   * Every lookup uses Butter Knife's required-view helpers, which throw an IllegalStateException
   * naming the quoted field or method when the id is absent from source or the view has another
   * type. A layout change therefore fails here at bind time rather than later as a null field.
   */
  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // glide_Pic is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and the same instance is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.glide_Pic, "field 'glidePic' and method 'onViewClicked'");
    target.glidePic = Utils.castView(view, R.id.glide_Pic, "field 'glidePic'", ImageView.class);
    viewGlidePic = view;
    // A DebouncingOnClickListener ignores a tap on any debounced view that arrives before its
    // posted re-enable runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same handler with the clicked view, so that view's id is the
        // only thing telling the sources apart.
        target.onViewClicked(v);
      }
    });
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mineName, "field 'mineName'", TextView.class);
    target.mineDate = Utils.findRequiredViewAsType(source, R.id.mineDate, "field 'mineDate'", TextView.class);
    target.mineSex = Utils.findRequiredViewAsType(source, R.id.mineSex, "field 'mineSex'", TextView.class);
    target.mineDepartName = Utils.findRequiredViewAsType(source, R.id.mineDepartName, "field 'mineDepartName'", TextView.class);
    target.mineWorkName = Utils.findRequiredViewAsType(source, R.id.mineWorkName, "field 'mineWorkName'", TextView.class);
    target.minePhone = Utils.findRequiredViewAsType(source, R.id.minePhone, "field 'minePhone'", TextView.class);
    target.mineWeiChat = Utils.findRequiredViewAsType(source, R.id.mineWeiChat, "field 'mineWeiChat'", TextView.class);
    target.mineEmail = Utils.findRequiredViewAsType(source, R.id.mineEmail, "field 'mineEmail'", TextView.class);
    // announcements is stored on the fragment as a plain View, so unlike glidePic it needs no
    // cast.
    view = Utils.findRequiredView(source, R.id.announcements, "field 'announcements' and method 'onViewClicked'");
    target.announcements = view;
    viewAnnouncements = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This and the five ids after it have no field on the fragment; they are looked up only to
    // attach the click forwarder and are remembered for unbind().
    view = Utils.findRequiredView(source, R.id.click_task, "method 'onViewClicked'");
    viewClickTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_deduce, "method 'onViewClicked'");
    viewJumpDeduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_arrange, "method 'onViewClicked'");
    viewJumpArrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_perform, "method 'onViewClicked'");
    viewClickPerform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_sage, "method 'onViewClicked'");
    viewJumpSage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_leave, "method 'onViewClicked'");
    viewJumpLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_out, "method 'onViewClicked'");
    viewLoginTvOut = view;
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
    FragmentMine target = this.target;
    // Reading and nulling target before any other step makes a repeated call throw instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object lives on; the fragment sees null in these fields afterwards.
    target.topTitle = null;
    target.toolbar = null;
    target.glidePic = null;
    target.mineName = null;
    target.mineDate = null;
    target.mineSex = null;
    target.mineDepartName = null;
    target.mineWorkName = null;
    target.minePhone = null;
    target.mineWeiChat = null;
    target.mineEmail = null;
    target.announcements = null;

    // Removing each listener drops the anonymous listener, which captured the fragment, from views
    // that may outlive this binding.
    viewGlidePic.setOnClickListener(null);
    viewGlidePic = null;
    viewAnnouncements.setOnClickListener(null);
    viewAnnouncements = null;
    viewClickTask.setOnClickListener(null);
    viewClickTask = null;
    viewJumpDeduce.setOnClickListener(null);
    viewJumpDeduce = null;
    viewJumpArrange.setOnClickListener(null);
    viewJumpArrange = null;
    viewClickPerform.setOnClickListener(null);
    viewClickPerform = null;
    viewJumpSage.setOnClickListener(null);
    viewJumpSage = null;
    viewJumpLeave.setOnClickListener(null);
    viewJumpLeave = null;
    viewLoginTvOut.setOnClickListener(null);
    viewLoginTvOut = null;
  }
}
