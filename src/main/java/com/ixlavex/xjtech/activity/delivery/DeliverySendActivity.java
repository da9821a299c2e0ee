/*
 * Shows a supplier shipment screen with two pages in a pager driven by a tab indicator, and
 * adjusts the tab badges as pages are selected. onCreate binds the layout's views, stores this
 * activity in the static instance field and calls the inherited init; initData sets up the toolbar
 * and initEvents wires the pager, its adapter and the indicator. The inner adapter both supplies
 * the two fragments and listens for page changes.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

public class DeliverySendActivity extends BaseActivity {

    /**
     * Static handle to the most recently created instance; onCreate overwrites it and nothing here
     * clears it.
     */
    public static DeliverySendActivity instance;

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delicery_send);
        // Binding precedes init so the bound fields are already set when any setup reads them.
        ButterKnife.bind(this);
        instance=this;

        init();
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither page is torn down while the other one is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        // The same adapter object is the page-change listener, so its badge logic in
        // onPageSelected runs on every page switch.
        mViewPager.addOnPageChangeListener(adapter);
        alphaIndicator.setViewPager(mViewPager);
    }

    private void initToolbar() {
        topTitle.setText("供应商发货");
        // An empty toolbar title leaves topTitle as the only visible heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Closes the screen on the up arrow, then still passes the item on to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private class FragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Field initializers run before the constructor body, so both titles exist when the
         * constructor creates the fragments with them.
         */
        private String[] titles = new String[]{
                getResources().getString(R.string.market_inquiryLose),
                getResources().getString(R.string.market_inquiryHad)
        };

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FragDeliveryNo.newInstance(titles[0]));
            fragments.add(FragDeliveryHad.newInstance(titles[1]));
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

        // Updates the tab badges depending on the selected page
        @Override
        public void onPageSelected(int position) {

            // Each selection of the first page lowers its tab badge by one from the shown count,
            // for example 3 becomes 2.
            if (position == 0) {
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
            } else if (1 == position) {
                alphaIndicator.getCurrentItemView().removeShow();
            } else if (2 == position) {
                alphaIndicator.removeAllBadge();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
