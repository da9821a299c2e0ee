/*
 * Drives a quota purchase screen: two bottom tabs over a pager of two fragments, plus a search
 * panel with three chained spinners. Data flows down the chain: loadProjects fills the first
 * spinner, its selection calls loadQuantities for the second, and that spinner's selection calls
 * loadBreakdown for the third. The shared requestCallback tells the three replies apart by their
 * what codes 1, 2 and 3. Pressing search with a breakdown chosen writes its id into static fields
 * of ApiUrls and, while the first tab is active, reloads QuotaDownNo from page one. tabState, set
 * by both the tab listener and the page listener, decides whether that reload happens.
 */
package com.ixlavex.xjtech.activity.quota;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定额申购
 */

public class QuotaDownActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.expenseInputType1)
    Spinner expenseInputType1;
    @BindView(R.id.expenseInputType2)
    Spinner expenseInputType2;
    @BindView(R.id.expenseInputType3)
    Spinner expenseInputType3;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    public static int selectedTab = 0;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Records which tab is active, "NO" for the first and "HAD" for the second; onViewClicked
     * reloads orders on search only while it is "NO".
     */
    private String tabState = "NO";
    private ArrayAdapter<String> projectAdapter;
    /**
     * Each list holds one map per spinner position, with feeType as the shown title and feeId as
     * the id, so index 0 is the placeholder with an empty id. Lookups use getSelectedItemPosition
     * directly as the list index.
     */
    private List<Map<String, Object>> projectList;
    private List<Map<String, Object>> quantityList;
    private List<Map<String, Object>> breakdownList;
    private ArrayAdapter<String> quantityAdapter;
    private ArrayAdapter<String> breakdownAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_down_main);
        // Fills the @BindView fields and click handlers, which stay null until this runs, so it
        // must come before init() and any other code that touches the views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        // 初始化Toolbar
        setupToolbar();
        // 获取项目数据
        loadProjects();
    }

    @Override
    public void initEvents() {
        // One adapter serves as both the page source and the page-change listener, so every page
        // change runs its onPageSelected.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        // With only two pages, a limit of 2 keeps both pages' views in place instead of destroying
        // the off-screen one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(tabPagerAdapter);
        alphaIndicator.setViewPager(mViewPager);
        // 底部tab
        alphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                // Tab 0 restarts the first tab's list: page number back to 1, form type SEARCH1,
                // and a reload with the breakdown id that search last stored in
                // ApiUrls.quotaSearchId.
                if (tabNum == 0) {
                    tabState = "NO";
                    // 初始化显示第一页数据
                    QuotaDownNo.instance.pageNum = 1;
                    QuotaDownNo.instance.formType = "SEARCH1";
                    QuotaDownNo.instance.loadNotBreakdownOrders(ApiUrls.quotaSearchId);
                } else if (tabNum == 1) {
                    // 初始化工具栏的按钮属性
                    tabState = "HAD";
                    // Once hidden here, the add button becomes visible again only through
                    // onPageSelected for page 0.
                    topTitleRight.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        topTitle.setText("定额申购");
        // The toolbar's own title is blanked so only the custom topTitle text shows; the
        // right-hand TextView carries an icon and no text.
        toolbar.setTitle("");
        topTitleRight.setText("");// 设置右上角文字
        Drawable drawableRight = getResources().getDrawable(R.mipmap.right_add);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // its minimum size first; otherwise the icon has empty bounds and does not show.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawableRight, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // 按下返回键事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity; super still runs afterwards, and its result is returned for
        // every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //适配标签页面
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        //存放Fragment的容器
        private List<Fragment> fragments = new ArrayList<>();
        //标签Tab的标题
        private String[] titles = {QuotaDownActivity.this.getResources().getString(R.string.place_orderNo)
                , QuotaDownActivity.this.getResources().getString(R.string.place_orderHad)};

        /**
         * Both fragments are created once, here, titled from the two string resources, and getItem
         * hands back these same instances by position.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            //实例化两个选项卡对应的界面
            fragments.add(QuotaDownNo.newInstance(titles[0]));
            fragments.add(QuotaDownHad.newInstance(titles[1]));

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
            if (0 == position) {
                // Page 0 lowers the first tab's badge count by one, shows the add button and marks
                // the state NO.
                alphaIndicator.getTabView(0).showNumber((alphaIndicator.getTabView(0).getBadgeNumber() - 1));
                tabState = "NO";
                topTitleRight.setVisibility(View.VISIBLE);
            } else if (1 == position) {
                // Page 1 clears the badge on the indicator's current tab view, hides the add
                // button and marks the state HAD.
                alphaIndicator.getCurrentItemView().removeShow();
                // 初始化工具栏的按钮属性
                topTitleRight.setVisibility(View.GONE);
                tabState = "HAD";
            } else if (2 == position) {
                alphaIndicator.removeAllBadge();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @OnClick({R.id.topTitleRight, R.id.goCancel, R.id.goSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The add icon opens the search panel and goCancel closes it; goSearch also closes it
            // before checking the selection.
            case R.id.topTitleRight:
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                // 分项尚未加载时没有选中项
                Object selectedBreakdown = expenseInputType3.getSelectedItem();
                // A null selection means the third spinner has no adapter, either before its first
                // reply or after a reply cleared it. The placeholder text means nothing was
                // chosen. In either case the panel is already hidden, and the search stops with a
                // toast.
                if (selectedBreakdown == null || "请选择".equals(selectedBreakdown.toString())) {
                    ToastUtils.show(this, "请选择分项");
                    return;
                } else {
                    // The selected position indexes breakdownList directly, which works because
                    // the list is built with the placeholder at index 0. The same feeId goes into
                    // both static fields, and quotaSearchId is what the tab-0 listener reloads
                    // with later.
                    ApiUrls.quotaSearchId = breakdownList.get(expenseInputType3.getSelectedItemPosition()).get("feeId").toString();
                    ApiUrls.quotaBreakdownId = breakdownList.get(expenseInputType3.getSelectedItemPosition()).get("feeId").toString();
                    // On the HAD tab the ids are only stored; the first tab's list reloads only
                    // while that tab is active.
                    if ("NO".equals(tabState)) {
                        // 初始化显示第一页数据
                        QuotaDownNo.instance.pageNum = 1;
                        QuotaDownNo.instance.formType = "SEARCH1";
                        QuotaDownNo.instance.loadNotBreakdownOrders(ApiUrls.quotaSearchId);
                    }
                }
                break;
        }
    }

    /**
     * Http请求返回的数据处理
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        // Routes each reply by the what code it was queued with: 1 for projects, 2 for unit
        // projects, 3 for breakdowns. A JSONException at any point is only printed, so the
        // spinners keep whatever state they had reached.
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 1:
                        JSONObject queryProject = new JSONObject(response.get());
                        projectList = new ArrayList<>();
                        // Status "1" means success; any other status shows a toast and leaves
                        // projectList empty. getString returns "null" for a JSON null, so that
                        // check skips a missing data list and leaves the first spinner untouched.
                        if ("1".equals(queryProject.getString("status"))) {
                            if (!queryProject.getString("data").equals("null")) {
                                JSONArray arrayProject = queryProject.getJSONArray("data");
                                // Both arrays are one longer than the data, so position 0 can hold
                                // the placeholder with an empty id.
                                String[] spinnerItemTitle = new String[arrayProject.length() + 1];
                                String[] spinnerItemAid = new String[arrayProject.length() + 1];
                                spinnerItemTitle[0] = "请选择";
                                spinnerItemAid[0] = "";
                                for (int i = 0; i < arrayProject.length(); i++) {
                                    spinnerItemTitle[i + 1] = arrayProject.getJSONObject(i).getString("y02");
                                    spinnerItemAid[i + 1] = arrayProject.getJSONObject(i).getString("lid");
                                    // Each pass stores the entry at index i, not i+1, which the
                                    // previous pass or the placeholder already filled, so the list
                                    // lags the arrays by one. Example with items A and B: titles
                                    // are [请选择, A, B]; the loop adds the placeholder and then A,
                                    // and the step after the loop adds B.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType", spinnerItemTitle[i]);
                                    map.put("feeId", spinnerItemAid[i]);
                                    projectList.add(map);
                                }
                                // 补上最后一项，使列表与下拉项一一对应
                                Map<String, Object> mapEmpty = new HashMap<>();
                                // When data is an empty array the loop does not run and this adds
                                // the placeholder, so the list still has one entry for the
                                // spinner's single item.
                                mapEmpty.put("feeType", spinnerItemTitle[arrayProject.length()]);
                                mapEmpty.put("feeId", spinnerItemAid[arrayProject.length()]);
                                projectList.add(mapEmpty);
                                projectAdapter = new ArrayAdapter<>(QuotaDownActivity.this, R.layout.item_spinner_tv, spinnerItemTitle);
                                projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType1.setAdapter(projectAdapter);
                                expenseInputType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Picking the placeholder falls back to the projectCode
                                        // saved in SpUtils, while a real item uses its own feeId.
                                        // Either way the id is kept in ApiUrls.quotaProjectId
                                        // before the unit projects are requested.
                                        if ("请选择".equals(expenseInputType1.getSelectedItem().toString())) {
                                            ApiUrls.quotaProjectId = SpUtils.getString2(QuotaDownActivity.this, "projectCode");
                                            loadQuantities(SpUtils.getString2(QuotaDownActivity.this, "projectCode"));
                                        } else {
                                            ApiUrls.quotaProjectId = projectList.get(expenseInputType1.getSelectedItemPosition()).get("feeId").toString();
                                            loadQuantities(projectList.get(expenseInputType1.getSelectedItemPosition()).get("feeId").toString());
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(QuotaDownActivity.this, "请求失败");
                        }
                        break;
                    case 2:
                        JSONObject queryQuantity = new JSONObject(response.get());
                        quantityList = new ArrayList<>();
                        // Clearing the adapter first drops the previous project's unit projects,
                        // so a failed status or JSON null data leaves this spinner empty rather
                        // than stale.
                        expenseInputType2.setAdapter(null);
                        if ("1".equals(queryQuantity.getString("status"))) {
                            if (!queryQuantity.getString("data").equals("null")) {
                                JSONArray arrayQuantity = queryQuantity.getJSONArray("data");
                                String[] spinnerItemTitle = new String[arrayQuantity.length() + 1];
                                String[] spinnerItemAid = new String[arrayQuantity.length() + 1];
                                spinnerItemTitle[0] = "请选择";
                                spinnerItemAid[0] = "";
                                // Uses the same lagging build as the projects, so
                                // quantityList.get(position) matches the spinner position.
                                for (int j = 0; j < arrayQuantity.length(); j++) {
                                    spinnerItemTitle[j + 1] = arrayQuantity.getJSONObject(j).getString("y02");
                                    spinnerItemAid[j + 1] = arrayQuantity.getJSONObject(j).getString("lid");
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType", spinnerItemTitle[j]);
                                    map.put("feeId", spinnerItemAid[j]);
                                    quantityList.add(map);
                                }
                                // 补上最后一项，使列表与下拉项一一对应
                                Map<String, Object> mapEmpty = new HashMap<>();
                                mapEmpty.put("feeType", spinnerItemTitle[arrayQuantity.length()]);
                                mapEmpty.put("feeId", spinnerItemAid[arrayQuantity.length()]);
                                quantityList.add(mapEmpty);
                                quantityAdapter = new ArrayAdapter<>(QuotaDownActivity.this, R.layout.item_spinner_tv, spinnerItemTitle);
                                quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType2.setAdapter(quantityAdapter);
                                expenseInputType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The placeholder again falls back to the stored
                                        // projectCode, here sent as the lid for breakdowns;
                                        // otherwise the chosen unit project's feeId is sent.
                                        if ("请选择".equals(expenseInputType2.getSelectedItem().toString())) {
                                            loadBreakdown(SpUtils.getString2(QuotaDownActivity.this, "projectCode")); // 单位工程
                                        } else {
                                            loadBreakdown(quantityList.get(expenseInputType2.getSelectedItemPosition()).get("feeId").toString()); // 单位工程
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(QuotaDownActivity.this, "请求失败");
                        }
                        break;
                    case 3:
                        JSONObject queryBreakdown = new JSONObject(response.get());
                        breakdownList = new ArrayList<>();
                        // Clearing first empties the breakdown spinner, so after a failed or empty
                        // reply goSearch sees a null selection and refuses to search.
                        expenseInputType3.setAdapter(null);
                        if ("1".equals(queryBreakdown.getString("status"))) {
                            if (!queryBreakdown.getString("data").equals("null")) {
                                JSONArray arrayBreakdown = queryBreakdown.getJSONArray("data");
                                String[] spinnerItemTitle = new String[arrayBreakdown.length() + 1];
                                String[] spinnerItemAid = new String[arrayBreakdown.length() + 1];
                                spinnerItemTitle[0] = "请选择";
                                spinnerItemAid[0] = "";
                                for (int k = 0; k < arrayBreakdown.length(); k++) {
                                    spinnerItemTitle[k + 1] = arrayBreakdown.getJSONObject(k).getString("y02");
                                    spinnerItemAid[k + 1] = arrayBreakdown.getJSONObject(k).getString("lid");
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType", spinnerItemTitle[k]);
                                    map.put("feeId", spinnerItemAid[k]);
                                    breakdownList.add(map);
                                }
                                // 补上最后一项，使列表与下拉项一一对应
                                Map<String, Object> mapEmpty = new HashMap<>();
                                mapEmpty.put("feeType", spinnerItemTitle[arrayBreakdown.length()]);
                                mapEmpty.put("feeId", spinnerItemAid[arrayBreakdown.length()]);
                                breakdownList.add(mapEmpty);
                                // No selection listener is attached here; the breakdown is read
                                // only when goSearch is pressed.
                                breakdownAdapter = new ArrayAdapter<>(QuotaDownActivity.this, R.layout.item_spinner_tv, spinnerItemTitle);
                                breakdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType3.setAdapter(breakdownAdapter);
                            }
                        } else {
                            ToastUtils.show(QuotaDownActivity.this, "请求失败");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request, whatever its what code, shows the same timeout toast and
            // leaves the spinners unchanged.
            ToastUtils.show(QuotaDownActivity.this, "连接超时");
        }
    };

    /**
     * 获取初始项目名称
     */
    private void loadProjects() {
        // All three loaders post to the same endpoint and differ only in actionType and
        // parameters. Projects are listed per user, keyed by the personCode stored in SpUtils.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.DFORM + ApiUrls.quotaPath);
        request.add("actionType", "listProject");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------定额的项目url--" + request.getCacheKey());
        // what区分不同的请求
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * 获取单位工程
     */
    private void loadQuantities(String projectCode) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.DFORM + ApiUrls.quotaPath);
        request.add("actionType", "listQuantities");
        // lid carries either a project feeId or, for the placeholder, the stored projectCode; the
        // reply comes back as what 2 and replaces the second spinner's items.
        request.add("lid", projectCode);
        System.out.println("----------------定额的单位工程url--" + request.getCacheKey());
        // what区分不同的请求
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    /**
     * 获取分项
     */
    private void loadBreakdown(String quantityCode) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.DFORM + ApiUrls.quotaPath);
        request.add("actionType", "listBreakdown");
        // The reply comes back as what 3 and rebuilds the third spinner, discarding whatever
        // breakdown was picked before.
        request.add("lid", quantityCode);
        System.out.println("----------------定额的分项url--" + request.getCacheKey());
        // what区分不同的请求
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

}
