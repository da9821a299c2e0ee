/*
 * Hosts two fragment pages, FragPlaceNo and FragPlaceHad, in a pager driven by an
 * AlphaTabsIndicator tab bar, under a toolbar with a back arrow, a right-hand query link and a
 * cart icon. onCreate inflates the layout, binds the views with ButterKnife, stores itself in a
 * static field and then calls init. initData sets up the toolbar and the cart icon, and initEvents
 * wires the pager and the tabs. The adapter also listens for page changes and shows or hides the
 * query link and cart icon for each page. Clicks on the cart icon and the query link open other
 * screens.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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

/**
 * 增购首页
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
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;

    /**
     * Assigned in onCreate to the activity being created, giving other code a static handle to it;
     * nothing in this class resets it.
     */
    public static PlaceGBMainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_buy3);
        // Binding has to come before init, because initData and initEvents dereference the bound
        // views.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public void initData() {
        initToolbar();
        // The cart button starts shown for the first page; onPageSelected shows it on page 0 and
        // makes it INVISIBLE on page 1.
        goOrder.setVisibility(View.VISIBLE);
        goOrder.setImageResource(R.mipmap.icon_list_car1);
    }

    @Override
    public void initEvents() {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so switching tabs never destroys either fragment's view.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter doubles as the page listener, so its onPageSelected drives the badge and
        // toolbar changes.
        mViewPager.addOnPageChangeListener(adapter);
        alphaIndicator.setViewPager(mViewPager);
    }

    //初始化toolbar
    private void initToolbar() {
        topTitle.setText("增购材料数量");
        toolbar.setTitle("");
        topTitleRight.setText("查询");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //这句是设置返回按钮
    }

    //toolbar按钮监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so after finish the item still reaches the superclass handler.
            case android.R.id.home://这是返回键的ID，系统定义的
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //fragment的viewpager适配器
    private class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Tab titles are read from resources when the adapter is built; index 0 goes to
         * FragPlaceNo and index 1 to FragPlaceHad.
         */
        private String[] titles = {getResources().getString(R.string.place_orderNo), getResources().getString(R.string.place_orderHad)};
        private List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            // Both fragments are created once here, and getItem returns these same instances, so
            // getCount is 2 and only positions 0 and 1 exist.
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
        public void onPageSelected(int position) {
            if (position == 0) {
                // Each return to page 0 shows the tab-0 badge at one less than its current number,
                // e.g. a badge of 3 becomes 2, and it shows the query link and cart icon again.
                alphaIndicator.getTabView(0).showNumber(PlaceGBMainActivity.this.alphaIndicator.getTabView(0).getBadgeNumber() - 1);
                topTitleRight.setVisibility(View.VISIBLE);
                goOrder.setVisibility(View.VISIBLE);

            } else if (1 == position) {
                // On page 1 the selected tab's badge is removed. The query link becomes GONE and
                // frees its space, while the cart stays INVISIBLE and keeps its space.
                alphaIndicator.getCurrentItemView().removeShow();
                topTitleRight.setVisibility(View.GONE);
                goOrder.setVisibility(View.INVISIBLE);

            } else if (2 == position) {
                alphaIndicator.removeAllBadge();//清空所有的Badge
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @OnClick({R.id.goOrder, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goOrder:
                startActivity(new Intent(this,PlaceGoBuyCar.class));
                break;
            case R.id.topTitleRight:
                Intent intent = new Intent(this, MaSearchShowAct.class);
                intent.putExtra("keyWord", "3");
                startActivity(intent);
                break;
        }
    }
}
