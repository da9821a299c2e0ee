/*
 * Hosts two fragment pages, not yet bought and already bought, in a pager driven by an alpha tab
 * indicator. It also shows a toolbar with a cart icon and a search link. onCreate binds the views,
 * stores this activity in the static instance field and calls the inherited init. initData sets up
 * the toolbar, and initEvents attaches the adapter, which also reacts to page changes. On page 0
 * the cart and search controls are shown; on page 1 they are hidden.
 */
package com.ixlavex.xjtech.activity.materialgt1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.gobuy.MaSearchShowAct;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

// 零购主窗口
public class PlaceGBMainActivity extends BaseActivity {

  /**
   * Assigned in onCreate and never cleared in this class, so it refers to the most recently
   * created instance.
   */
  public static PlaceGBMainActivity instance = null;
  @BindView(R.id.goOrder)
  ImageView goOrder;
  @BindView(R.id.topTitle)
  TextView topTitle;
  @BindView(R.id.topTitleRight)
  TextView topTitleRight;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.viewPager)
  NoCanScrollViewPager mViewPager;
  @BindView(R.id.alphaIndicator)
  AlphaTabsIndicator alphaIndicator;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_place_buy);
    // Binding must follow setContentView, because the views are looked up in the window's content.
    ButterKnife.bind(this);
    instance = this;
    init();
  }

  @Override
  public void initData() {
    initTopBar();
  }

  @Override
  public void initEvents() {

    PagerAdapter mAdapter = new PagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);
    // With only two pages, a limit of 2 keeps both fragments alive while switching between them.
    mViewPager.setOffscreenPageLimit(2);
    // The adapter doubles as the page listener, so onPageSelected below runs on every page switch.
    mViewPager.addOnPageChangeListener(mAdapter);
    alphaIndicator.setViewPager(mViewPager);
  }

  private void initTopBar() {
    topTitle.setText("材料零购");
    toolbar.setTitle("");

    topTitleRight.setText("查询");
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(false);
    // The up arrow's clicks arrive in onOptionsItemSelected as android.R.id.home, which finishes
    // the activity.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    // The home click still falls through to the superclass after finish.
    return super.onOptionsItemSelected(item);
  }

  private class PagerAdapter extends FragmentPagerAdapter
      implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Resources are read when the adapter is built. Index 0 titles the not-bought page and index 1
     * the bought page.
     */
    private String[] titles = {getResources().getString(R.string.place_orderNo), getResources().getString(R.string.place_orderHad)};

    public PagerAdapter(FragmentManager fm) {
      super(fm);
      // Both fragments are created once here, and getItem hands back these same instances by
      // position.
      fragments.add(FragPlaceNo.newInstance(titles[0]));
      fragments.add(FragPlaceHad.newInstance(titles[1]));
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      if (position == 0) {
        // Each visit to page 0 lowers its badge by one, for example from 3 to 2.
        alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
        goOrder.setVisibility(View.VISIBLE);
        topTitleRight.setVisibility(View.VISIBLE);
      } else if (1 == position) {
        // On page 1 the current tab is the second one, so its badge is removed.
        alphaIndicator.getCurrentItemView().removeShow();
        topTitleRight.setVisibility(View.GONE);
        goOrder.setVisibility(View.INVISIBLE);
      } else if (2 == position) {
        alphaIndicator.removeAllBadge();
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

  }

  @OnClick({R.id.goOrder, R.id.topTitleRight})
  public void onViewClicked(View view) {
    // Both bound views share this handler and are told apart by id.
    switch (view.getId()) {
      case R.id.goOrder:
        startActivity(new Intent(PlaceGBMainActivity.this, PlaceGoBuyCar.class));
        break;
      case R.id.topTitleRight:
        Intent intent = new Intent(PlaceGBMainActivity.this, MaSearchShowAct.class);
        // The search screen receives keyWord "1" as an extra.
        intent.putExtra("keyWord", "1");
        startActivity(intent);
        break;
    }
  }


}
