/*
 * Hosts a four-page tab area: a ViewPager of child fragments, four tab buttons above it, and a
 * colored cursor bar under the selected button, plus two buttons that open sign-in activities.
 * initView binds the views, sets up the toolbar, builds the pager and places the cursor under the
 * first button once layout has run. Selection reaches the same state two ways: a button click sets
 * the pager's item and moves the cursor, and a swipe reaches onPageSelected, which recolors the
 * button texts and calls updateCursor. The cursor position is computed from measured button
 * widths, so it is only correct after the buttons are laid out.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.signclock.SignAttendActivity;
import com.ixlavex.xjtech.activity.signclock.SignBuKaActivity;
import com.ixlavex.xjtech.application.BaseFragment;

import java.util.ArrayList;

public class FragmentJob extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_first)
    Button btnFirst;
    @BindView(R.id.btn_second)
    Button btnSecond;
    @BindView(R.id.btn_third)
    Button btnThird;
    @BindView(R.id.btn_four)
    Button btnFour;
    /**
     * Sum of the widths of the buttons to the left of the selected one, in pixels; rebuilt from
     * zero on each updateCursor call.
     */
    private float cursorOffset = 0f; // 游标距离
    /**
     * Replaced by the "title" argument in initView when a bundle exists; a bundle without that key
     * yields null here.
     */
    private String title = "DefaultValue";  // 传递过来的值
    public static final String ARG_TITLE = "title";

    /**
     * Set to the latest instance in initView; this class does not reset it.
     */
    public static FragmentJob instance = null;
    /**
     * Filled by setupViewPager; the same list backs the TabAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only the first four entries are passed to child fragments.
     */
    private final String[] tabTitles = {"日程", "任务", "会议", "客户档案", "叮住", "备注"};

    @BindView(R.id.cursor_btn)
    ImageView cursorBtn;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    Unbinder unbinder;
    /**
     * Button widths captured on the first cursor update or page selection and reused afterwards;
     * indexes match tabButtons.
     */
    private int[] tabWidths;
    /**
     * Order fixes the mapping from pager position to button: position 0 is btnFirst through
     * position 3 is btnFour.
     */
    private Button[] tabButtons;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            title = bundle.getString("title");
        }
        // A view that still has a parent cannot be added to another container, so it is detached
        // from any old parent first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Binding must come before initToolbar and setupViewPager, which read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        initToolbar();
        setupViewPager();
        // Built after binding, because before that the button fields are still null.
        tabButtons = new Button[]{btnFirst, btnSecond, btnThird, btnFour};
        // 设置游标条颜色
        cursorBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // All four texts go black first, then the first tab is highlighted to match the pager's
        // starting page 0.
        resetTabTextColors();
        btnFirst.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Deferred with post because a button's width is zero until it has been laid out; the
        // runnable runs later on the UI thread.
        btnFirst.post(new Runnable() {
            @Override
            public void run() {
                // 设置游标宽度为按钮一样宽
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorBtn.getLayoutParams();
                // Cursor width is the button width minus its left padding taken twice; a 200 px
                // button with 20 px padding gives a 160 px cursor placed at x = 20.
                params.width = btnFirst.getWidth() - btnFirst.getPaddingLeft() * 2;
                cursorBtn.setLayoutParams(params);
                // 设置游标初始位置为第一个按钮下面
                cursorBtn.setX(btnFirst.getPaddingLeft());
            }
        });
    }

    /**
     * Clears the highlight; callers then color the selected tab.
     */
    public void resetTabTextColors() {
        btnFirst.setTextColor(Color.BLACK);
        btnSecond.setTextColor(Color.BLACK);
        btnThird.setTextColor(Color.BLACK);
        btnFour.setTextColor(Color.BLACK);
    }

    /**
     * Resizes the cursor and moves it under tab index, which must be 0 to 3 because both arrays
     * have four entries.
     */
    public void updateCursor(int index) {
        if (tabWidths == null) {
            tabWidths = new int[]{btnFirst.getWidth(), btnSecond.getWidth(), btnThird.getWidth(),
                    btnFour.getWidth()};
        }
        cursorOffset = 0f;
        // 设置游标宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorBtn.getLayoutParams();
        // Width comes from the cached width but padding from the first button; with widths {200,
        // 250, ...} and 20 px padding, index 1 gives 250 - 40 = 210 px.
        params.width = tabWidths[index] - tabButtons[0].getPaddingLeft() * 2;
        cursorBtn.setLayoutParams(params);
        // 获取前面所有按钮的宽度和并设置给游标
        for (int i = 0; i < index; ++i) {
            // The offset reads current widths, not the cache; for index 1 the sum is 200.
            cursorOffset += tabButtons[i].getWidth();
        }
        // With those numbers the cursor lands at x = 200 + 20 = 220, the same inset the first tab
        // gets at x = 20.
        cursorBtn.setX(cursorOffset + tabButtons[index].getPaddingLeft());
    }

    /**
     * Serves pages straight from the given list, so page count and order are whatever
     * setupViewPager put into it.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public TabAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            this.fragments = fragmentArrayList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Pages 0 to 3 here line up with tabButtons 0 to 3, which the click and page-change handlers
     * rely on.
     */
    private void setupViewPager() {

        fragments.add(JobSchedule.newInstance(tabTitles[0]));
        fragments.add(JobMeeting.newInstance(tabTitles[1]));
        fragments.add(JobMission.newInstance(tabTitles[2]));
        fragments.add(JobArchives.newInstance(tabTitles[3]));

        // The child fragment manager ties the pages' lifetime to this fragment rather than to the
        // activity.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), fragments);
        myViewPager.setAdapter(adapter);
        // A limit of 4 keeps all four pages created while any one of them is shown.
        myViewPager.setOffscreenPageLimit(4);
        // Registers this fragment so that swipes reach onPageSelected.
        myViewPager.setOnPageChangeListener(this);
    }

    /**
     * 修改主题
     */
    public void setTopTitle(String title) {
        topTitle.setText(title);
    }

    private void initToolbar() {
        topTitle.setText(title);
        // An empty toolbar title leaves topTitle as the only visible heading.
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * The bundle carries the title under ARG_TITLE, which initView reads back with the same
     * "title" key.
     */
    public static FragmentJob newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragmentJob fragment = new FragmentJob();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views and removes the click listeners; unbinder is only set
        // once initView has run.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job;
    }

    @OnClick({R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_four, R.id.job_clock, R.id.job_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first:
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that is what recolors the texts; the direct updateCursor call repositions the
                // cursor even when the current tab is clicked again.
                myViewPager.setCurrentItem(0);
                updateCursor(0);
                break;
            case R.id.btn_second:
                myViewPager.setCurrentItem(1);
                updateCursor(1);
                break;
            case R.id.btn_third:
                myViewPager.setCurrentItem(2);
                updateCursor(2);
                break;
            case R.id.btn_four:
                myViewPager.setCurrentItem(3);
                updateCursor(3);
                break;
            // These two buttons leave the pager alone and only open an activity.
            case R.id.job_clock:
                startActivity(new Intent(getActivity(), SignAttendActivity.class));
                break;
            case R.id.job_sign:
                startActivity(new Intent(getActivity(), SignBuKaActivity.class));
                break;
        }
    }

    /**
     * 页面滚动时回调
     *
     * @param position             滚动到那页页位置
     * @param positionOffset       偏移百分比例如有2页0～1
     * @param positionOffsetPixels 页偏移的像素位置
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面选中事件
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Same lazy capture as in updateCursor, for the case where a swipe is the first selection.
        if (null == tabWidths) {
            tabWidths = new int[]{btnFirst.getWidth(), btnSecond.getWidth(), btnThird.getWidth(),
                    btnFour.getWidth()};
        }
        resetTabTextColors();
        // position indexes tabButtons directly, so the pager must have at most four pages.
        tabButtons[position].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        updateCursor(position);
    }

    /**
     * 页面滑动状态
     *
     * @param state 手指滑动状态
     *              state 0 什么都没做，就是一个静止的状态
     *              1 正在滑动
     *              2 滑动到了目的地，并且松开了手
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host must be MainActivity. The conflict flag wins, and account_removed is saved only
        // when there is no conflict.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }
}
