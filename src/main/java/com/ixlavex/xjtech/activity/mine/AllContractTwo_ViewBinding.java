/*
 * Butter Knife binding for AllContractTwo. It binds the title views, toolbar, view pager and tab
 * indicator, and sends clicks on topTitleRight to target.onViewClicked. The one-argument
 * constructor searches the window's decor view, so the content view must already be set or the
 * required lookups fail.
 */
package com.ixlavex.xjtech.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class AllContractTwo_ViewBinding implements Unbinder {
  private AllContractTwo target;

  private View topTitleRightView;

  @UiThread
  public AllContractTwo_ViewBinding(AllContractTwo target) {
    // Uses the activity window's decor view as the search root, so every bound id must already be
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllContractTwo_ViewBinding(final AllContractTwo target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // topTitleRight is both a field and a click source: it is found once, cast for the field, and
    // kept in topTitleRightView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllContractTwo target = this.target;
    // The first unbind cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;

    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
