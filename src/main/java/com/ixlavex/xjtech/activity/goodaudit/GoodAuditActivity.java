/*
 * Runs the arrival-note approval screen: a two-page pager of pending and approved lists, a search
 * panel, and a project spinner filled from the server. Filter choices are not passed straight to
 * the lists. They are written into static fields on ApiUrls (project, supplier, code and status,
 * each as a no/had pair), and the search calls read them back. Tab changes, search and cancel
 * reach the list fragments through their static instance fields. Each resets pageNum to 1 and sets
 * searchType before asking the fragment to reload. The project list arrives asynchronously through
 * responseCallback under request id 2.
 */
package com.ixlavex.xjtech.activity.goodaudit;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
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
 * 功能： 到货单审批
 */
public class GoodAuditActivity extends BaseActivity {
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
    @BindView(R.id.expenseInputType1)
    Spinner expenseInputType1;
    @BindView(R.id.expenseInputSupp)
    public EditText expenseInputSupp;
    @BindView(R.id.writeInExpenseSendLid)
    public TextView writeInExpenseSendLid;
    @BindView(R.id.expenseInputType3)
    Spinner expenseInputType3;
    @BindView(R.id.expenseInputType4)
    Spinner expenseInputType4;
    @BindView(R.id.expenseInputCode)
    EditText expenseInputCode;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;

    /**
     * Set in onCreate to the live activity so other classes can reach it statically; nothing here
     * ever clears it.
     */
    public static GoodAuditActivity instance = null;
    /**
     * Index 0 is the placeholder. The status listener matches by label text, so renaming these
     * labels needs the same change in that listener.
     */
    private String[] auditStatusItems = new String[]{"请选择", "未审核", "已审核"};
    private ArrayAdapter<String> statusAdapter;

    //tab 所在位置
    private String currentTabType = "NO";
    /**
     * Sent as the project request's page number; nothing here changes it, so only page 1 is ever
     * requested.
     */
    private int pageNum = 1;
    /**
     * Built in onSucceed as feeType/feeId maps that mirror the project spinner, placeholder first;
     * null until the project response arrives.
     */
    private List<Map<String, Object>> feeTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_audit);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public void initData() {
        // The project spinner is filled later, when the request started here responds; until then
        // it has no adapter.
        setupToolbar();
        requestProjects();
        statusAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, auditStatusItems);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //状态 ：
        expenseInputType4.setAdapter(statusAdapter);
        // Maps the chosen label to a status code and writes it into both ApiUrls status fields:
        // 请选择 gives "", 未审核 gives "0", anything else gives "1". Selecting alone triggers no
        // reload; only the next search reads the value.
        expenseInputType4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("请选择".equals(expenseInputType4.getSelectedItem().toString())) {
                    ApiUrls.noAuditStatus = "";
                    ApiUrls.hadAuditStatus = "";
                } else if ("未审核".equals(expenseInputType4.getSelectedItem().toString())) {
                    ApiUrls.noAuditStatus = "0";
                    ApiUrls.hadAuditStatus = "0"; //未审核
                } else {
                    ApiUrls.noAuditStatus = "1";
                    ApiUrls.hadAuditStatus = "1"; //已审核
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initEvents() {
        GoodAuditPagerAdapter pagerAdapter = new GoodAuditPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Two pages with a limit of 2 keeps both fragments created and retained, so the static
        // instance fields used below stay populated while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(pagerAdapter);
        alphaIndicator.setViewPager(mViewPager);

        // A tab tap reloads that page's default list (searchType BAOXIAO1, page 1) and drops any
        // search mode, but leaves the ApiUrls filter values as they are.
        alphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                if (tabNum == 0) {
                    currentTabType = "NO";
                    FragGoodAuditNo.instance.pageNum = 1;
                    FragGoodAuditNo.instance.searchType = "BAOXIAO1";
                    FragGoodAuditNo.instance.loadUnrevisedList();
                } else if (tabNum == 1) {
                    currentTabType = "HAD";
                    FragGoodAuditHad.instance.pageNum = 1;
                    FragGoodAuditHad.instance.searchType = "BAOXIAO1";
                    FragGoodAuditHad.instance.requestList();
                }
            }
        });
    }

    /**
     * Sets the title and the right-hand 查询 label that opens the search panel; the up arrow enabled
     * here is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        topTitle.setText("到货单审批");
        toolbar.setTitle("");
        topTitleRight.setText("查询");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Wired by the generated view binding for these four ids, with each click debounced there.
     */
    @OnClick({R.id.topTitleRight, R.id.inquirySearch1, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.inquirySearch1:
                // Opens the people chooser with the supplier text typed so far as the keyword and
                // DHGAA as the caller tag.
                Intent intent = new Intent(GoodAuditActivity.this, PeopleChoicedList.class);
                intent.putExtra("keyWord", expenseInputSupp.getText().toString());
                intent.putExtra("keyWordWhich", "DHGAA");
                startActivity(intent);
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                // 查询  到货单
                ApiUrls.noAuditSupplier = expenseInputSupp.getText().toString();
                ApiUrls.hadAuditSupplier = expenseInputSupp.getText().toString();
                ApiUrls.noAuditCode = expenseInputCode.getText().toString();
                ApiUrls.hadAuditCode = expenseInputCode.getText().toString();

                // Only the visible tab is searched, from page 1; the two fragments use different
                // search types (SEARCH1, SEARCH2) and differently named methods.
                if ("NO".equals(currentTabType)) {
                    FragGoodAuditNo.instance.pageNum = 1;
                    FragGoodAuditNo.instance.searchType = "SEARCH1";
                    FragGoodAuditNo.instance.loadSearchList(
                            ApiUrls.noAuditProject,
                            ApiUrls.noAuditSupplier,
                            ApiUrls.noAuditCode,
                            ApiUrls.noAuditStatus);//状态

                } else {
                    FragGoodAuditHad.instance.pageNum = 1;
                    FragGoodAuditHad.instance.searchType = "SEARCH2";
                    FragGoodAuditHad.instance.requestSearch(
                            ApiUrls.hadAuditProject,
                            ApiUrls.hadAuditSupplier,
                            ApiUrls.hadAuditCode,
                            ApiUrls.hadAuditStatus);//状态
                }
                break;
            case R.id.goCancel:
                //取消
                linearSearch.setVisibility(View.GONE);
                // Cancel hides the panel and restores the current tab's default list, but clears
                // neither the ApiUrls filter fields nor the inputs.
                if ("NO".equals(currentTabType)) {
                    FragGoodAuditNo.instance.pageNum = 1;
                    FragGoodAuditNo.instance.searchType = "BAOXIAO1";
                    FragGoodAuditNo.instance.loadUnrevisedList();
                } else {
                    FragGoodAuditHad.instance.pageNum = 1;
                    FragGoodAuditHad.instance.searchType = "BAOXIAO1";
                    FragGoodAuditHad.instance.requestList();
                }

                break;
        }
    }

    /**
     * Holds both fragments for the pager and also listens for page changes, keeping currentTabType
     * and the tab badges in step with the visible page.
     */
    private class GoodAuditPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Titles are read from resources when the adapter is built; index 0 goes to the pending
         * fragment, index 1 to the approved one.
         */
        private String[] tabTitles = new String[]{getResources().getString(R.string.market_inquiryLose), getResources().getString(R.string.market_inquiryHad)};

        public GoodAuditPagerAdapter(FragmentManager fm) {
            super(fm);
            // This order fixes the page positions: 0 is pending (NO) and 1 is approved (HAD),
            // matching the tabNum checks in the tab listener.
            fragments.add(FragGoodAuditNo.newInstance(tabTitles[0]));
            fragments.add(FragGoodAuditHad.newInstance(tabTitles[1]));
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
            // Selecting page 0 shows tab 0's badge one lower than before, so a badge of 3 becomes
            // 2. Selecting page 1 removes the current tab's badge display.
            if (position == 0) {
                alphaIndicator.getTabView(0)
                        .showNumber(alphaIndicator.getTabView(0)
                                .getBadgeNumber() - 1);
                currentTabType = "NO";

            } else if (1 == position) {
                alphaIndicator.getCurrentItemView().removeShow();
                currentTabType = "HAD";
            } else if (2 == position) {
                alphaIndicator.removeAllBadge();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void requestProjects() {//获取全部项目
        // Asks the project endpoint for all projects of the stored personCode, up to 800 per page.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.projectPath);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        request.add("pageSize", "800");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        // The what value 2 routes the reply to the what == 2 branch of responseCallback.
        RequestManager.getInstance().add(this, 2, request, responseCallback, false, true);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only id 2 is handled on success; a failure of any id still reaches onFailed.
            if (what == 2) {
                try {
                    System.out.println("----------------全部项目数据--" + response.get());
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Reset on every reply, so a repeated request replaces the list rather than
                    // appending to it.
                    feeTypeList = new ArrayList<>();
                    // Status 1 with data other than the literal string null builds the spinner.
                    // Status 1 with null data leaves everything untouched. Any other status shows
                    // 请求失败.
                    if ("1".equals(jsonObject.getString("status"))) {
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // One extra slot holds the placeholder. With projects A (lid 7) and B
                            // (lid 9): data = [请选择, A, B] and lid = [-1, 7, 9].
                            String[] data = new String[jsonArray.length() + 1];
                            String[] lid = new String[jsonArray.length() + 1];
                            data[0] = "请选择";
                            lid[0] = "-1";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                lid[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                // Each pass stores the entry one index behind the one just filled.
                                // The loop adds indices 0..n-1 and the block after it adds index
                                // n, so feeTypeList ends with all n+1 pairs, placeholder first. In
                                // the example the loop adds 请选择/-1 and A/7, then B/9 is added
                                // after.
                                Map map = new HashMap<>();
                                map.put("feeType", data[i]);
                                map.put("feeId", lid[i]);
                                feeTypeList.add(map);
                            }

                            Map map = new HashMap<>();
                            map.put("feeType", data[jsonArray.length()]);
                            map.put("feeId", lid[jsonArray.length()]);
                            feeTypeList.add(map);

                            ArrayAdapter<String> feeTypeAdapter = new ArrayAdapter<String>(GoodAuditActivity.this,
                                    R.layout.item_spinner_tv, data);
                            feeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            expenseInputType1.setAdapter(feeTypeAdapter);
                            expenseInputType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The project filter stores the project name (the y02 text),
                                    // not its lid; the placeholder clears both fields.
                                    if ("请选择".equals(expenseInputType1.getSelectedItem().toString())) {
                                        ApiUrls.noAuditProject = "";
                                        ApiUrls.hadAuditProject = "";  //请选择
                                    } else {
                                        ApiUrls.noAuditProject = expenseInputType1.getSelectedItem().toString();
                                        ApiUrls.hadAuditProject = expenseInputType1.getSelectedItem().toString();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } else {
                        ToastUtils.show(GoodAuditActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed: no toast appears and the spinner stays as it
                    // was.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its id, shows 连接超时.
            ToastUtils.show(GoodAuditActivity.this, "连接超时");
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the toolbar up arrow enabled in setupToolbar.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
