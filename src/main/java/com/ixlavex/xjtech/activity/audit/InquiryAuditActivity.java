/*
 * Runs the inquiry approval screen. Three fragments sit in a non-swipeable ViewPager under an
 * AlphaTabsIndicator, with a bottom bar for bulk actions on the first tab and a right-hand title
 * button for the other two. The fragments report chosen ids through the FragmentInteraction
 * callbacks into refuseIds, passIds and selectedIds, and the select-all button also builds
 * selectedIds itself from FragIAUnAlreadyTest.instance's items and maps. Each submit method posts
 * to the same action URL with its own what code from 1 to 4, and approveCallback uses that code to
 * decide which fragments to reload and which tab to show. The static instance fields of this
 * activity and of the fragments are dereferenced directly, so those fragments must already exist.
 */
package com.ixlavex.xjtech.activity.audit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//询价评审界面
public class InquiryAuditActivity extends BaseActivity implements FragIARefuse.FragmentInteraction,
        FragIAUnAlreadyTest.FragmentInteraction, FragIAUnRefuse.FragmentInteraction {
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Acts as the action button for tabs 1 and 2; its click listener is replaced every time one of
     * those tabs is selected.
     */
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    /**
     * Container of item_bot_1 to item_bot_3; visible only while tab 0 is selected.
     */
    @BindView(R.id.clickBottom)
    LinearLayout clickBottom;

    /**
     * Null until the first onSelected call with a non-null value, and sent by submitRefuse;
     * submitRefuse is reached only when it is non-empty.
     */
    private String refuseIds;
    /**
     * Holds either a JSON array string of {yw9lid, y14} objects built by select-all, or whatever
     * onSelectionChanged last delivered. It becomes an empty string after deselect-all, which the
     * bulk buttons treat as nothing chosen.
     */
    private String selectedIds;
    /**
     * Filled by onSubmit and sent by submitPass.
     */
    private String passIds;

    /**
     * Points to the most recently created activity; approveCallback reads it to switch tabs.
     */
    public static InquiryAuditActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_audit);
        // Views are bound before init() so that anything init runs sees non-null view fields.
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
        // The adapter also acts as the page listener, so the per-tab toolbar and bottom-bar setup
        // lives in its onPageSelected.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page attached whichever tab is current.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(adapter);
        alphaIndicator.setViewPager(mViewPager);
    }

    private void setupToolbar() {
        topTitle.setText("询价审批");
        // The toolbar's own title is blanked so that only topTitle shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen, and the item is still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelected(String ids) {
        // A null argument leaves the stored value unchanged; an empty string does overwrite it.
        // onSubmit and onSelectionChanged follow the same rule.
        if (ids != null) {
            refuseIds = ids;
        }
    }

    @Override
    public void onSubmit(String ids) {
        if (ids != null) {
            passIds = ids;
        }
    }

    @Override
    public void onSelectionChanged(String selection) {
        if (selection != null) {
            selectedIds = selection;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Field initializers run after super(fm) and before the rest of the constructor body, so
         * titles is filled by the time the fragments are created below.
         */
        private String[] titles = new String[]{
                getResources().getString(R.string.market_inquiryLose),
                getResources().getString(R.string.market_inquiryHad),
                getResources().getString(R.string.market_inquiryRefuse)};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

            // List order defines tab positions: 0 is FragIAUnAlreadyTest, 1 is FragIARefuse and 2
            // is FragIAUnRefuse. onPageSelected and the setCurrentItem calls in approveCallback
            // depend on this order.
            fragments.add(FragIAUnAlreadyTest.newInstance(titles[0]));
            fragments.add(FragIARefuse.newInstance(titles[1]));
            fragments.add(FragIAUnRefuse.newInstance(titles[2]));

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built fragment for a position every time, so the fragments'
            // static instances stay tied to these objects.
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
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Each visit to tab 0 lowers its badge by one; for example, a badge of 5 becomes
                // 4.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber()-1);
                topTitleRight.setText("");
                clickBottom.setVisibility(View.VISIBLE);
            } else if (1 == position) {
                // Clears the badge on whichever tab view is current, which is tab 1 when this
                // branch runs.
                alphaIndicator.getCurrentItemView().removeShow();
                topTitleRight.setText("");
                clickBottom.setVisibility(View.GONE);
                // A fresh listener is set on each visit, so the title button acts on passIds while
                // tab 1 is shown and on refuseIds while tab 2 is shown.
                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(passIds)) {
                            ToastUtils.show(InquiryAuditActivity.this, "尚未选择");
                        } else {
                            submitPass();
                        }
                    }
                });
            } else if (2 == position) {
                // Clears the badges on every tab, not only this one.
                alphaIndicator.removeAllBadge();
                topTitleRight.setText("");
                clickBottom.setVisibility(View.GONE);
                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(refuseIds)) {
                            ToastUtils.show(InquiryAuditActivity.this, "尚未选择");
                        } else {
                            submitRefuse();
                        }
                    }
                });
            }
        }
    }

    @OnClick({R.id.item_bot_1, R.id.item_bot_2, R.id.item_bot_3})
    public void onViewClicked(View view) {
        // item_bot_1 toggles select-all and deselect-all on tab 0. item_bot_2 and item_bot_3 send
        // the whole selectedIds list as approved or rejected.
        switch (view.getId()) {
            case R.id.item_bot_1: {
                // FragIAUnAlreadyTest's pageOffset acts as the toggle here: 0 selects all and sets
                // it to 1, and any other value clears all and sets it back to 0.
                if (FragIAUnAlreadyTest.instance.pageOffset == 0) {
                    FragIAUnAlreadyTest.instance.setAllChecked(true);
                    for (int i = 0; i < FragIAUnAlreadyTest.instance.items.size(); i++) {
                            try {
                                // All four maps are keyed by checkboxId, so a duplicate id collapses
                                // into one entry.
                                FragIAUnAlreadyTest.instance.checkedNames.put(FragIAUnAlreadyTest.instance.items.get(i).checkboxId,FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                                FragIAUnAlreadyTest.instance.checkedStates.put(FragIAUnAlreadyTest.instance.items.get(i).checkboxId,FragIAUnAlreadyTest.instance.items.get(i).checkboxIdP);
                                FragIAUnAlreadyTest.instance.selectedIds.put(FragIAUnAlreadyTest.instance.items.get(i).checkboxId,FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                                FragIAUnAlreadyTest.instance.selectedValues.put(FragIAUnAlreadyTest.instance.items.get(i).checkboxId,FragIAUnAlreadyTest.instance.items.get(i).checkboxIdP);

                                // The JSON rebuild runs once per item inside the loop, so only the
                                // pass after the last item leaves selectedIds holding every entry.
                                if(FragIAUnAlreadyTest.instance.checkedNames.length()>0){
                                    String nameStr = "";
                                    Iterator it = FragIAUnAlreadyTest.instance.checkedNames.keys();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        String value = FragIAUnAlreadyTest.instance.checkedNames.getString(key);
                                        nameStr += value + "-";
                                    }
                                    // Values are joined with "-" and the trailing dash is cut off.
                                    // For example, "a" and "b" give "a-b-", then "a-b", which
                                    // splits into ["a","b"].
                                    nameStr = nameStr.substring(0, nameStr.lastIndexOf("-"));
                                    String nameParts[] = nameStr.split("-");
                                    String stateStr = "";
                                    // Pairing by index below assumes checkedStates returns its
                                    // keys in the same order as checkedNames; both are filled with
                                    // the same keys in the same order in this loop.
                                    Iterator it1 = FragIAUnAlreadyTest.instance.checkedStates.keys();
                                    while (it1.hasNext()) {
                                        String key = (String) it1.next();
                                        String value = FragIAUnAlreadyTest.instance.checkedStates.getString(key);
                                        stateStr += value + "-";
                                    }
                                    stateStr = stateStr.substring(0, stateStr.lastIndexOf("-"));
                                    JSONArray paramsArrays = new JSONArray();
                                    for (int j=0;j<nameParts.length;j++) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject();
                                            // For each index j this adds {"yw9lid": name j, "y14":
                                            // state j}. For example, "a-b" and "x-y" give
                                            // [{"yw9lid":"a","y14":"x"},{"yw9lid":"b","y14":"y"}].
                                            jsonObject.put("yw9lid", nameStr.split("-")[j]);
                                            jsonObject.put("y14", stateStr.split("-")[j]);
                                            paramsArrays.put(jsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    selectedIds = paramsArrays.toString();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                    FragIAUnAlreadyTest.instance.pageOffset = 1;
                } else {
                    FragIAUnAlreadyTest.instance.setAllChecked(false);
                    // Removes each listed item's key from all four maps, so entries whose keys are
                    // not in items are kept.
                    for (int i = 0; i < FragIAUnAlreadyTest.instance.items.size(); i++) {
                        FragIAUnAlreadyTest.instance.checkedNames.remove(FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                        FragIAUnAlreadyTest.instance.checkedStates.remove(FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                        FragIAUnAlreadyTest.instance.selectedIds.remove(FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                        FragIAUnAlreadyTest.instance.selectedValues.remove(FragIAUnAlreadyTest.instance.items.get(i).checkboxId);
                    }
                    // An empty string makes item_bot_2 and item_bot_3 show the "尚未选择" toast
                    // instead of sending anything.
                    selectedIds = "";
                    FragIAUnAlreadyTest.instance.pageOffset = 0;
                }
                System.out.println("-----最终数据"+selectedIds);
                break;
            }
            case R.id.item_bot_2: {
                // Bulk approval needs a non-empty selectedIds; the check does not test whether it
                // holds a JSON array.
                if (TextUtils.isEmpty(selectedIds)) {
                    ToastUtils.show(InquiryAuditActivity.this, "尚未选择");
                } else {
                    //批量审核通过
                    submitApproveAll();
                }
                break;
            }
            case R.id.item_bot_3: {
                if (TextUtils.isEmpty(selectedIds)) {
                    ToastUtils.show(InquiryAuditActivity.this, "尚未选择");
                } else {
                    //批量审核不通过
                    submitRejectAll();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 批量审核通过
     */
    private void submitApproveAll() {
        // Differs from submitRejectAll only in whether ("1" versus "-1") and in the what code (1
        // versus 2); both send selectedIds and the stored personCode as d01.
        String url = ApiUrls.BASE_URL + ApiUrls.ACTION_PATH;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "enquiryApprove");
        request.add("data", selectedIds);
        request.add("whether", "1");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------全选审核通过url--" + request.getCacheKey());
        // What code 1 routes the response to case 1 of approveCallback.
        RequestManager.getInstance().add(this, 1, request, approveCallback, false, true);
    }

    /**
     * 批量审核不通过
     */
    private void submitRejectAll() {
        String url = ApiUrls.BASE_URL + ApiUrls.ACTION_PATH;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "enquiryApprove");
        request.add("data", selectedIds);
        request.add("whether", "-1");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------全选审核拒绝url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, approveCallback, false, true);
    }

    /**
     * Sends passIds with actionType approvePass under what code 4, whose success reloads
     * FragIAUnRefuse and shows tab 2.
     */
    private void submitPass() {
        String url = ApiUrls.BASE_URL + ApiUrls.ACTION_PATH;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "approvePass");
        request.add("data", passIds);
        System.out.println("----------------通过按钮url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, approveCallback, false, true);
    }

    /**
     * Sends refuseIds with actionType approveRejectPass under what code 3, whose success reloads
     * FragIARefuse and shows tab 1.
     */
    private void submitRefuse() {
        String url = ApiUrls.BASE_URL + ApiUrls.ACTION_PATH;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "approveRejectPass");
        request.add("data", refuseIds);
        System.out.println("----------------拒绝按钮url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, approveCallback, false, true);

    }

    /**
     * Success means the response's status field equals the string "1"; any other value shows
     * "请求失败". A body that is not JSON, or has no status, only prints a stack trace and shows no
     * toast.
     */
    HttpCallback<String> approveCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(InquiryAuditActivity.this, "已拒绝");
                            // The page number is reset to 1 before the reload, so the list is
                            // fetched from its first page again.
                            FragIARefuse.instance.pageNum = 1;
                            FragIARefuse.instance.loadData();
                            mViewPager.setCurrentItem(1);
                        } else {
                            ToastUtils.show(InquiryAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 4: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(InquiryAuditActivity.this, "已通过");
                            FragIAUnRefuse.instance.pageNum = 1;
                            FragIAUnRefuse.instance.requestData();
                            mViewPager.setCurrentItem(2);
                        } else {
                            ToastUtils.show(InquiryAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // After a bulk approve, both the tab 2 list and the tab 0 source list are reloaded
                // from page 1 before switching to tab 2.
                case 1: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(InquiryAuditActivity.this, "已审核");
                            FragIAUnRefuse.instance.pageNum = 1;
                            FragIAUnRefuse.instance.requestData();
                            FragIAUnAlreadyTest.instance.pageNum = 1;
                            FragIAUnAlreadyTest.instance.requestData();
                            // Uses the static instance rather than this; they are the same object
                            // while this is the most recently created activity.
                            instance.mViewPager.setCurrentItem(2);
                        } else {
                            ToastUtils.show(InquiryAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // After a bulk reject, the tab 1 list and the tab 0 list are reloaded from page 1
                // and the pager moves to tab 1.
                case 2: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(InquiryAuditActivity.this, "已审核");
                            FragIARefuse.instance.pageNum = 1;
                            FragIARefuse.instance.loadData();
                            FragIAUnAlreadyTest.instance.pageNum = 1;
                            FragIAUnAlreadyTest.instance.requestData();
                            instance.mViewPager.setCurrentItem(1);
                        } else {
                            ToastUtils.show(InquiryAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request, whatever its what code, shows the same connection-timeout
            // toast, and nothing is reloaded.
            ToastUtils.show(InquiryAuditActivity.this, "连接超时");
        }
    };

}
