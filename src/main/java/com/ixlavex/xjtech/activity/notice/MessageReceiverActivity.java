package com.ixlavex.xjtech.activity.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

import java.util.ArrayList;

/**
 * Shows message receivers in two tabs, unread then read, using a ViewPager with a sliding tab bar.
 */
public class MessageReceiverActivity extends AppCompatActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_5)
    SlidingTabLayout tabLayout_5;

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The counts are read once, when the activity is constructed. For example, 3 unread users
     * gives "未读3人", and the title does not change afterwards.
     */
    private final String[] titles = { "未读"+ NotifiDetailsActivity.unreadUsers.size()+"人",  "已读"+NotifiDetailsActivity.readUsers.size()+"人" };
    private TabPagerAdapter pagerAdapter;

    private void setupTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitle("消息接受人列表");
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_receiver);
        ButterKnife.bind(this);
        setupTitleBar();
        // Order must match titles: index 0 is the unread list and index 1 the read list.
        fragments.add(com.ixlavex.xjtech.activity.notice.MessageFragment.newInstance(""));
        fragments.add(MessageReadersFragment.newInstance(""));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Must come after vp.setAdapter, because the tab bar takes its tabs and titles from the
        // pager's adapter.
        tabLayout_5.setViewPager(vp);
    }
    private class TabPagerAdapter extends FragmentPagerAdapter {
        // pager的适配器
        public TabPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }
        public int getCount()
        {
            return fragments.size();
        }
        public CharSequence getPageTitle(int position)
        {
            // titles holds exactly two entries, so getCount must not go above two.
            return titles[position];
        }
        @Override
        public Fragment getItem(int position)
        {
            // The fragments are built up front. FragmentPagerAdapter asks for one only when it
            // does not already hold a fragment for that position.
            return fragments.get(position);
        }
    }

}
