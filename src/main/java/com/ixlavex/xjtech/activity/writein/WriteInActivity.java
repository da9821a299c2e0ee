/*
 * Hosts two list pages, FragWriteInNo and FragWriteInHad, in a ViewPager. An AlphaTabsIndicator is
 * linked to the pager, and a toolbar sits above it. The pager adapter also listens for page
 * changes and adjusts the tab badges. The toolbar's Up button closes the screen.
 */
package com.ixlavex.xjtech.activity.writein;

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

public class WriteInActivity extends BaseActivity {

    /**
     * Points at the activity created last. onCreate sets it, and nothing in this class clears it.
     */
    public static WriteInActivity instance;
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
        setContentView(R.layout.activity_write_in);
        // Views are bound before init() runs, so the toolbar and pager fields are set by the time
        // any later setup reads them.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public void initData() {
        setupToolbar();
    }

    @Override
    public void initEvents() {
        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps the views of both pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The same adapter object also receives page-change events, which update the tab badges.
        mViewPager.addOnPageChangeListener(mPagerAdapter);
        alphaIndicator.setViewPager(mViewPager);
    }

    private void setupToolbar() {
        topTitle.setText("到货单录入");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the Up arrow. A tap on it arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //toolbar监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button,返回上一个页面
            case android.R.id.home:
                // After finish() the method still returns the superclass result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates both fragments once, up front. getItem returns those same instances in tab order,
     * with titles from two string resources.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = new String[]{getResources().getString(R.string.market_inquiryLose), getResources().getString(R.string.market_inquiryHad)};
            //增加Fragment
            fragments.add(FragWriteInNo.newInstance(titles[0]));
            fragments.add(FragWriteInHad.newInstance(titles[1]));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);// 显示第几个页面
        }

        @Override
        public int getCount() {
            return fragments.size();// 总共显示的条目
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // position is the selected page index, in the order the fragments were added.
            if (position == 0) {
                // Each time the first tab is selected, its badge count drops by one.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
            } else if (1 == position) {
                // Selecting the second tab removes the badge from the current tab view.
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
