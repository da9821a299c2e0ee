/*
 * Hosts a two-tab screen: a pager whose pages are a FragPlaceNo and a FragPlaceHad, with an
 * AlphaTabsIndicator tab bar kept in step with it. onCreate sets the layout, binds the views with
 * ButterKnife, then calls init. initData sets up the toolbar, and initEvents wires in the pager
 * adapter. That adapter is also the page listener, which toggles the toolbar's search text and the
 * goOrder icon as tabs change. Each of the two clickable views starts another activity.
 */
package com.ixlavex.xjtech.activity.materialgt2;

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

public class PlaceGBMainActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.goOrder)
    ImageView goOrder;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * onCreate assigns the newly created activity here, so code elsewhere can reach the latest
     * instance through this static field.
     */
    public static PlaceGBMainActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_buy2);
        // Binding must come before init(), so every @BindView field is set before any setup code
        // touches it.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public void initData() {
        initToolbar();
        // goOrder starts hidden and takes no space; onPageSelected only switches it to INVISIBLE,
        // so it shows on neither tab.
        goOrder.setVisibility(View.GONE);
        goOrder.setImageResource(R.mipmap.icon_list_car1);
    }

    @Override
    public void initEvents() {
        TabPagerAdapter mFragmentPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // With a limit of 2 and only two pages, both fragments stay alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        //make sure ViewPager setOnPageChangeListener()
        mViewPager.addOnPageChangeListener(mFragmentPagerAdapter);
        //then,make sure AlphaTabsIndicator bind the ViewPager
        alphaIndicator.setViewPager(mViewPager);

    }

    private void initToolbar() {
        topTitle.setText("申请新材料");
        // The toolbar's own title is emptied so only the topTitle TextView shows the heading.
        toolbar.setTitle("");
        topTitleRight.setText("查询");
        // setSupportActionBar must run first, or the getSupportActionBar calls below would have no
        // bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the activity, and the item is still passed to the superclass
            // afterward.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves a fixed list of fragments built once in the constructor, so getItem returns the same
     * instance for a position every time; the count is that list's size, two.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Tab titles come from string resources and are passed to each fragment's newInstance in
         * index order.
         */
        private String[] titles = new String[]{getResources().getString(R.string.place_orderNo),getResources().getString(R.string.place_orderHad)};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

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
            // Selecting the first tab shows its badge at one below its current number, e.g. a
            // badge of 3 becomes 2, and brings back the search text.
            if (position==0){
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber()-1);
                topTitleRight.setVisibility(View.VISIBLE);
                goOrder.setVisibility(View.INVISIBLE);
            }else if (1==position){
                // On the second tab the current tab's badge is removed and the search text is
                // hidden entirely.
                alphaIndicator.getCurrentItemView().removeShow();
                topTitleRight.setVisibility(View.GONE);
                goOrder.setVisibility(View.INVISIBLE);
            }else if (2==position){
                alphaIndicator.removeAllBadge();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    @OnClick({R.id.goOrder, R.id.topTitleRight})
    public void onViewClicked(View view) {
        // goOrder opens PlaceGoBuyCar, and topTitleRight opens the search screen with keyWord set
        // to "2".
        switch (view.getId()) {
            case R.id.goOrder:
                startActivity(new Intent(this,PlaceGoBuyCar.class));
                break;
            case R.id.topTitleRight:
                Intent intent=new Intent(this, MaSearchShowAct.class);
                intent.putExtra("keyWord","2");
                startActivity(intent);
                break;
        }
    }
}
