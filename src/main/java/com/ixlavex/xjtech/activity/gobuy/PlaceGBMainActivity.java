/*
 * Main screen for material purchase requests, with two tabs paged by a view pager: one fragment
 * per tab, titled from string resources. onCreate binds the views, stores the activity in a static
 * field and hands off to the base class's init(). The adapter also listens for page changes. On
 * each page switch it updates the tab badges and shows or hides the "查询" search link and the cart
 * button. Clicking those opens the cart screen or the search screen.
 */
package com.ixlavex.xjtech.activity.gobuy;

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
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 申购主界面
 */
public class PlaceGBMainActivity extends BaseActivity {
    @BindView(R.id.goOrder)
    ImageView goOrder;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;//申购界面
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    /**
     * Overwritten by every onCreate, so it refers to the most recently created instance; nothing
     * in this class resets it.
     */
    public static PlaceGBMainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_buy);
        // Must follow setContentView so the ids exist, and precede init() so the bound fields are
        // non-null when they are used.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public void initData() {
        initTitle();
    }

    @Override
    public void initEvents() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // on each switch.
        mViewPager.setOffscreenPageLimit(2);
        // The same adapter object is the page listener, so onPageSelected below runs on every tab
        // change.
        mViewPager.addOnPageChangeListener(adapter);
        // Called after the adapter is set, so the indicator can build its tabs from the pager's
        // pages.
        alphaIndicator.setViewPager(mViewPager);
    }

    private void initTitle() {
        topTitle.setText("材料申购");
        // Blanking the toolbar title leaves only the centered topTitle text visible.
        toolbar.setTitle("");

        topTitleRight.setText("查询");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, but the item is still passed to super, so its return value
        // decides whether the event counts as handled.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.goOrder, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goOrder:
                Intent intent = new Intent(PlaceGBMainActivity.this, PlaceGoBuyCar.class);
                startActivity(intent);
                break;
            case R.id.topTitleRight:
                Intent intent1 = new Intent(this, MaSearchShowAct.class);
                // The search screen receives keyWord "0" as a string extra, not a number.
                intent1.putExtra("keyWord", "0");
                startActivity(intent1);
                break;
        }
    }


    //申购单的适配器
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments = new ArrayList<>();

        /**
         * Field initializers run after super(fm) but before the rest of the constructor body, so
         * titles is filled before the constructor reads titles[0] and titles[1].
         */
        private String[] titles = {
                getResources().getString(R.string.place_orderNo),
                getResources().getString(R.string.place_orderHad),
        };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FragPlaceNo.newInstance(titles[0]));
            fragments.add(FragPlaceHad.newInstance(titles[1]));
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are valid; any other index makes ArrayList.get throw
            // IndexOutOfBoundsException.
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
                // Shows one less than tab 0's current badge, e.g. a badge of 3 becomes 2 each time
                // page 0 is selected.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
                topTitleRight.setVisibility(View.VISIBLE);
                goOrder.setVisibility(View.VISIBLE);

            } else if (1 == position) {
                // Clears the badge of whichever tab the indicator reports as current. GONE removes
                // the search link from the layout, while INVISIBLE keeps the cart button's space.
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

}
