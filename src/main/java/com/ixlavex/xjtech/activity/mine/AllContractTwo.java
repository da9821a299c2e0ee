/*
 * Shows two payment-contract lists, one for single payments and one for additional payments, in a
 * pager with a tab indicator, plus a toolbar button that opens a small options menu. The current
 * tab is tracked in searchType, which is updated both by the tab listener and by the adapter's
 * page-selected callback. The menu actions read searchType to decide which list fragment to act
 * on. "Add" opens the matching add/edit screen, "query" toggles the fragments' search bars through
 * their static instance fields, and "cancel" clears the chosen list and its inputs and reloads it
 * from page 1.
 */
package com.ixlavex.xjtech.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoAddOrEdit;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoAddOrEdit;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.ArrayList;
import java.util.List;

public class AllContractTwo extends BaseActivity {

    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    /**
     * "SINGLE" stands for tab 0 and "CHASE" for tab 1. It starts as "SINGLE" to match the pager's
     * first page, and the menu actions treat any value other than "SINGLE" as the chase list.
     */
    private String searchType = "SINGLE";
    /**
     * The listeners cancel whichever dialog this field points to, which is the one most recently
     * shown.
     */
    private AlertDialog dialog;
    /**
     * onCreate sets this to the newest instance; nothing here clears it.
     */
    public static AllContractTwo instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_two);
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
        // The adapter builds both fragments up front and also acts as the pager's page-change
        // listener.
        AllContractTwoPagerAdapter mAdapter = new AllContractTwoPagerAdapter(
                getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With only two pages, this keeps both fragments in place instead of destroying the one
        // that is off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(mAdapter);

        alphaIndicator.setViewPager(mViewPager);

        // Tab taps also set searchType; tab numbers above 1 leave it unchanged.
        alphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {

            @Override
            public void onTabSelected(int tabNumber) {
                if (tabNumber == 0) {// 单次用款
                    searchType = "SINGLE";

                } else if (tabNumber == 1) {// 追加用款
                    searchType = "CHASE";
                }

            }
        });
    }

    private void setupToolbar() {
        topTitle.setText("付款合同");
        toolbar.setTitle("");
        // The text is emptied so that only the add icon shows on the right.
        topTitleRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.topTitleRight)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showOptionsDialog();
                break;
        }
    }


    private void showOptionsDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when it is first shown and would overwrite an earlier setContentView.
        dialog = new AlertDialog.Builder(AllContractTwo.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置布局
        window.setContentView(R.layout.dialog_open_popwindow);
        // With RIGHT gravity, p.x counts from the right edge. If the toolbar sits at screen x 0
        // and y 75, the dialog sits flush right and 95 px from the top.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);


        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.x = getViewLocation(toolbar)[0];
        p.y = getViewLocation(toolbar)[1] + 20;
        p.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        // On a 1080 px wide display, the dialog is 432 px wide.
        p.width = (int) (d.getWidth() * 0.4);    //宽度设置为屏幕的0.4
        window.setAttributes(p);


        // The layout's view ids are reused, and their texts are overwritten to read add, query and
        // cancel.
        TextView add = (TextView) window.findViewById(R.id.open_from_camera);
        TextView query = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        add.setText("添加");
        query.setText("查询");
        cancel.setText("取消");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Both screens receive goWhich "BoAdd" and empty lidNeed and lidCode extras; only
                // the target class depends on the tab.
                if ("SINGLE".equals(searchType)) {
                    Intent toSingleAdd = new Intent(AllContractTwo.this, SingleBaoAddOrEdit.class);
                    toSingleAdd.putExtra("goWhich", "BoAdd");
                    toSingleAdd.putExtra("lidNeed", "");
                    toSingleAdd.putExtra("lidCode", "");
                    startActivity(toSingleAdd);
                } else {
                    Intent toChaseAdd = new Intent(AllContractTwo.this, ChaseBaoAddOrEdit.class);
                    toChaseAdd.putExtra("goWhich", "BoAdd");
                    toChaseAdd.putExtra("lidNeed", "");
                    toChaseAdd.putExtra("lidCode", "");
                    startActivity(toChaseAdd);
                }
            }
        });
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only one search bar is visible at a time: the current tab's bar is shown and the
                // other is hidden. Both fragments' static instance fields are read here, whichever
                // tab is active.
                if ("SINGLE".equals(searchType)) {
                    AllContractTwoSingle.instance.linearSearch.setVisibility(View.VISIBLE);
                    AllContractTwoChase.instance.linearSearch.setVisibility(View.GONE);
                } else {
                    AllContractTwoSingle.instance.linearSearch.setVisibility(View.GONE);
                    AllContractTwoChase.instance.linearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // State is reset before loadContracts so the reload starts from an empty list at
                // page 1 with blank inputs. The chase list also clears its two name fields.
                if ("SINGLE".equals(searchType)) {
                    if (AllContractTwoSingle.instance.borrowForms != null && AllContractTwoSingle.instance.borrowForms.size() > 0) {
                        AllContractTwoSingle.instance.borrowForms.clear();
                    }
                    AllContractTwoSingle.instance.pageNum = 1;
                    AllContractTwoSingle.instance.eIEt1.setText("");
                    AllContractTwoSingle.instance.eIEt2.setText("");
                    AllContractTwoSingle.instance.loadContracts();
                } else {
                    if (AllContractTwoChase.instance.borrowForms != null && AllContractTwoChase.instance.borrowForms.size() > 0) {
                        AllContractTwoChase.instance.borrowForms.clear();
                    }
                    AllContractTwoChase.instance.pageNum = 1;
                    AllContractTwoChase.instance.eIEt1.setText("");
                    AllContractTwoChase.instance.eIEt2.setText("");
                    AllContractTwoChase.instance.expenseInputName.setText("");
                    AllContractTwoChase.instance.expenseInputName3.setText("");
                    AllContractTwoChase.instance.loadContracts();
                }
            }
        });
    }

    /**
     * Returns screen x and y, then width and height measured with UNSPECIFIED specs, which give
     * the size the view wants without limits rather than its laid-out size. Only the first two
     * entries are used.
     */
    private int[] getViewLocation(View v) {
        int[] loc = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loc[2] = v.getMeasuredWidth();// 得到view的宽
        loc[3] = v.getMeasuredHeight();// 得到view的高
        return loc;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * As an inner class, the adapter reads and writes the activity's searchType and alphaIndicator
     * directly.
     */
    private class AllContractTwoPagerAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener {

        /**
         * The fragments are built once in the constructor, and getItem returns the same objects,
         * so position 0 is always the single list and position 1 the chase list.
         */
        private List<Fragment> fragments = new ArrayList<>();

        /**
         * The titles come from resources and are passed to each fragment's newInstance in the same
         * order.
         */
        private String[] titles = new String[]{getResources().getString(R.string.market_inquiryLose), getResources()
                .getString(R.string.market_inquiryHad)};

        public AllContractTwoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(AllContractTwoSingle.newInstance(titles[0]));
            fragments.add(AllContractTwoChase.newInstance(titles[1]));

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
            if (position == 0) {// 单次用款
                // If tab 0's badge shows 3, selecting page 0 sets it to 2, so each return to the
                // first page lowers it by one.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
                searchType = "SINGLE";
            } else if (1 == position) {// 追加用款
                // On page 1, the current tab's badge is hidden instead of decremented.
                alphaIndicator.getCurrentItemView().removeShow();
                searchType = "CHASE";

            } else if (2 == position) {
                alphaIndicator.removeAllBadge();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }
    }
}
