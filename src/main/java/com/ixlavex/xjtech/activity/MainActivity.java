/*
 * Main screen: six tab fragments in a FragmentPagerAdapter shown by a NoCanScrollViewPager, with
 * an AlphaTabsIndicator bar linked to the pager. onCreate finds both views before calling init,
 * and initEvents needs them to build the adapter and attach the bar.
 */
package com.ixlavex.xjtech.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.fragment.FragmentDepNew;
import com.ixlavex.xjtech.fragment.FragmentDepartment;
import com.ixlavex.xjtech.fragment.FragmentJob;
import com.ixlavex.xjtech.fragment.FragmentMine;
import com.ixlavex.xjtech.fragment.FragmentPartner;
import com.ixlavex.xjtech.fragment.FragmentWork;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the tab fragments in a pager, switched by the bottom tab bar.
 */
public class MainActivity extends BaseActivity {
    /** Set when the chat account signed in elsewhere; the tabs save it with their state. */
    public boolean isConflict = false;
    /**
     * Returned by isAccountRemoved; it starts false and nothing in this class changes it.
     */
    private boolean isCurrentAccountRemoved = false;

    private NoCanScrollViewPager mViewPager;
    private AlphaTabsIndicator alphaIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = (NoCanScrollViewPager) findViewById(R.id.viewPager);
        alphaIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
        init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The limit is the tab count, six, so every tab fragment stays alive while the user moves
        // between far-apart tabs. None of them is torn down and rebuilt, and each keeps the lists
        // it has loaded.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        alphaIndicator.setViewPager(mViewPager);
    }

    /** Set when the chat account was removed on the server. */
    public boolean isAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * All six fragments are made up front, in the order added below: position 0 is FragmentWork
     * and position 5 is FragmentMine. Each gets its tab label as the newInstance argument.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FragmentWork.newInstance("工作"));
            fragments.add(FragmentJob.newInstance("日程"));
            fragments.add(FragmentDepartment.newInstance("部门"));
            fragments.add(FragmentDepNew.newInstance("应用"));
            fragments.add(FragmentPartner.newInstance("伙伴"));
            fragments.add(FragmentMine.newInstance("我的"));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in the constructor rather than a new one.
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position yet, for example on the first show.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
