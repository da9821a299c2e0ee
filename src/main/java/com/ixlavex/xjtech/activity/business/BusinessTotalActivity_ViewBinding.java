/*
 * Connects BusinessTotalActivity to its layout. It looks up the title and toolbar views and each
 * menu row by ID, keeps the rows, and routes their clicks to onViewClicked. The one-argument
 * constructor searches the activity window's decor view; the two-argument form takes any root
 * view. unbind reverses this work and is meant to run once per instance, because a second call
 * throws.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BusinessTotalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private BusinessTotalActivity target;

  /**
   * Each view field keeps one bound row so that unbind can remove its click listener; all of them
   * are nulled after that.
   */
  private View viewQualification;

  private View viewEngineering;

  private View viewQualifyInfo;

  private View viewCustomer;

  private View viewOperating;

  private View viewExhibition;

  private View viewSalesman;

  private View viewContract;

  private View viewChannel;

  private View viewAffiliated;

  private View viewFinancial;

  private View viewMission;

  private View viewComprehensive;

  @UiThread
  public BusinessTotalActivity_ViewBinding(BusinessTotalActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessTotalActivity_ViewBinding(final BusinessTotalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the ID is absent
    // or the view has another type. A missing row therefore fails at bind time rather than on a
    // click.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The local view is reused for each row. Each row is stored in its own field for unbind before
    // it gets its listener.
    view = Utils.findRequiredView(source, R.id.linear_qualify_info, "method 'onViewClicked'");
    viewQualifyInfo = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
    // double tap is normally delivered once. Each listener forwards the tapped view to
    // onViewClicked, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_mission, "method 'onViewClicked'");
    viewMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_customer, "method 'onViewClicked'");
    viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_channel, "method 'onViewClicked'");
    viewChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_contract, "method 'onViewClicked'");
    viewContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_salesman, "method 'onViewClicked'");
    viewSalesman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_operating, "method 'onViewClicked'");
    viewOperating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_exhibition, "method 'onViewClicked'");
    viewExhibition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_affiliated, "method 'onViewClicked'");
    viewAffiliated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_qualification, "method 'onViewClicked'");
    viewQualification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_engineering, "method 'onViewClicked'");
    viewEngineering = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_financial, "method 'onViewClicked'");
    viewFinancial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_comprehensive, "method 'onViewClicked'");
    viewComprehensive = view;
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
    // Reads target and clears it before anything else. A second unbind then sees null and throws
    // instead of touching views that were already released.
    BusinessTotalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the released layout is no longer held through them.
    target.topTitle = null;
    target.toolbar = null;

    // Each listener is removed before its reference is dropped. Every listener captures target, so
    // a listener left in place would keep the activity reachable from its view.
    viewQualifyInfo.setOnClickListener(null);
    viewQualifyInfo = null;
    viewMission.setOnClickListener(null);
    viewMission = null;
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
    viewChannel.setOnClickListener(null);
    viewChannel = null;
    viewContract.setOnClickListener(null);
    viewContract = null;
    viewSalesman.setOnClickListener(null);
    viewSalesman = null;
    viewOperating.setOnClickListener(null);
    viewOperating = null;
    viewExhibition.setOnClickListener(null);
    viewExhibition = null;
    viewAffiliated.setOnClickListener(null);
    viewAffiliated = null;
    viewQualification.setOnClickListener(null);
    viewQualification = null;
    viewEngineering.setOnClickListener(null);
    viewEngineering = null;
    viewFinancial.setOnClickListener(null);
    viewFinancial = null;
    viewComprehensive.setOnClickListener(null);
    viewComprehensive = null;
  }
}
