/*
 * Hosts the clock-in screen: three fragment tabs in a ViewPager, which are built only after two
 * server calls finish. initEvents sends the "jurisdiction" request, and its response stores the
 * status as permissionFlag and then sends the "listOneClockIn" request for encodedDate. That
 * second response fills the static clockDates and permissionStatus and creates the pager adapter.
 * The adapter picks the second tab's fragment from permissionFlag and, acting as page listener,
 * sets the title and badges for each tab.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignAttendActivity extends BaseActivity {

    /**
     * Public; it is created and shown in initData while the two requests load.
     */
    public ProgressDialog loadingDialog2;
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
     * Top-level status of the clock-list response, held statically; it is null until that response
     * parses.
     */
    public static String permissionStatus;
    /**
     * Status from the jurisdiction response; it is read when the adapter is constructed, which
     * happens only after this field has been set.
     */
    private String permissionFlag;
    private String currentDate;
    private String encodedDate;
    /**
     * Set in onCreate, so it refers to the most recently created instance.
     */
    public static SignAttendActivity instance = null;
    /**
     * Replaced with a new list on each successful clock-list response that has dates; otherwise it
     * keeps its previous contents, including those from an earlier visit, because it is static.
     */
    public static List<String> clockDates = new ArrayList<>();//打卡日期列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_attend);
        ButterKnife.bind(this);
        instance = this;
        init();
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(date);
        // encodedDate is only read in the jurisdiction response handler, which sends it as y16 in
        // the clock-list request.
        encodedDate = UtilsNetwork.addDateLeadingZeros(currentDate);
    }


    private void initTitleBar() {
        topTitle.setText("上下班考勤");
        toolbar.setTitle("");
        topTitleRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_daka_set);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        topTitleRight.setCompoundDrawables(null, null, drawable, null);//图片在右
        // The right-hand title text becomes a settings icon that opens SignFragDaKaSetting.
        topTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignAttendActivity.this, SignFragDaKaSetting.class);
                startActivity(intent);
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
        // The dialog stays up while the jurisdiction and clock-list requests run.
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        loadingDialog2 = new ProgressDialog(this);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        loadingDialog2.setMessage(getString(R.string.Is_loading));
        loadingDialog2.show();
    }


    @Override
    public void initEvents() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(date);
        // Starts the request chain; the clock-list request is sent only from this request's
        // success handler.
        requestPermission();
    }

    /**
     * 判断是否有权限人流水
     */
    private void requestPermission() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH);
        request.add("actionType", "jurisdiction");
        // personCode from preferences identifies the user for the permission check.
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("---------------判断这个人的权限url--" + request.getCacheKey());
        // what = 1 routes the response to case 1 of responseCallback.
        RequestManager.getInstance().add(this, 1, request, responseCallback, false, true);
    }

    /**
     * 请求签到列表
     */
    private void requestClockList(String date) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH);
        request.add("actionType", "listOneClockIn");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // y16 carries the date, which here is encodedDate.
        request.add("y16", date);
        System.out.println("----------------打卡管理员看统计列表url--" + request.getCacheKey());
        // what = 3 selects case 3 in responseCallback; this value must stay in step with that
        // switch.
        RequestManager.getInstance().add(this, 3, request, responseCallback, false, true);
    }

    /**
     * viewPager加载自定义标题的适配器
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * The titles are passed to the three fragments in tab order, positions 0 to 2.
         */
        private String[] tabTitles = {getResources().getString(R.string.market_inquiryLose), getResources().getString(R.string.market_inquiryHad), getResources().getString(R.string.market_inquiryRefuse)};
        private List<Fragment> fragments = new ArrayList<>();

        /**
         * Built after both responses, so permissionFlag already holds the jurisdiction status; "1"
         * gives SignFragTongJi, and any other value, or null, gives SignFragTongSingle.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(SignFragDaKa.newInstance(tabTitles[0]));
            System.out.println("------------权限：" + permissionFlag);
            if ("1".equals(permissionFlag)) {//有流水权限
                fragments.add(SignFragTongJi.newInstance(tabTitles[1]));
            } else {//没有权限
                fragments.add(SignFragTongSingle.newInstance(tabTitles[1]));
            }
            fragments.add(SignFragBuKa.newInstance(tabTitles[2]));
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
            if (position == 0) {//考勤打卡tab
                // Each return to the first tab lowers its badge by one, for example from 3 to 2.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber() - 1);
                topTitle.setText("上下班考勤");
                topTitleRight.setVisibility(View.VISIBLE);
            } else if (1 == position) {//考勤统计tab
                alphaIndicator.getCurrentItemView().removeShow();
                long now = System.currentTimeMillis();
                Date date = new Date(now);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The title shows today's date, formatted as yyyy-MM-dd at the moment the tab is
                // selected.
                topTitle.setText("" + format.format(date));
                topTitleRight.setVisibility(View.GONE);
            } else if (2 == position) {//考勤补卡tab
                // Selecting the third tab clears the badges on every tab.
                alphaIndicator.removeAllBadge();
                topTitle.setText("考勤补卡");
                topTitleRight.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The what codes match those given in requestPermission (1) and requestClockList (3);
            // any other code is ignored.
            switch (what) {
                case 1: //判断这个人的权限
                    try {
                        Log.d("判断这个人的权限urlonSucceed", response.get());
                        JSONObject json = new JSONObject(response.get());
                        // getString throws JSONException when status is missing; that is caught
                        // below, so the clock list is never requested and the pager stays empty.
                        permissionFlag = json.getString("status");
                        requestClockList(encodedDate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://获取统计列表
                    //响应结果
                    try {
                        Log.d("判断这个人的权限urlonSucceed", response.get());
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Stored before the nested time.status check, so it is kept even when that
                        // check fails.
                        permissionStatus = jsonObject.getString("status");
                        JSONObject allTimeData = jsonObject.getJSONObject("time");
                        // Only a time.status of "1" builds the tabs; any other value shows a
                        // failure toast.
                        if ("1".equals(allTimeData.getString("status"))) {
                            // Data given as an empty string or as the text "null" leaves the pager
                            // without an adapter. JSONObject.getString on an array returns its
                            // JSON text, so a real array reaches the else branch.
                            if ((allTimeData.getString("data").equals("")) || allTimeData.getString("data").equals("null") || allTimeData.getString("data") == null) {
                            } else {
                                JSONArray timeArray = allTimeData.getJSONArray("data");
                                // A fresh list is assigned rather than the old one being cleared,
                                // so any class still holding the old list keeps the old dates.
                                clockDates = new ArrayList<>();
                                for (int i = 0; i < timeArray.length(); i++) {
                                    PeopleBean possibaleInfo = new PeopleBean();
                                    // Only each entry's y16 value is kept; the PeopleBean serves
                                    // just as a holder.
                                    possibaleInfo.allDate = timeArray.getJSONObject(i).getString("y16");
                                    clockDates.add(possibaleInfo.allDate);
                                }
                                Log.d("获取打卡日期", clockDates.toString());
                                TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                                // A new adapter is set on every successful response, replacing any
                                // earlier one.
                                mViewPager.setAdapter(pagerAdapter);
                                // With three pages, a limit of 3 keeps every tab's fragment alive
                                // instead of recreating the off-screen ones.
                                mViewPager.setOffscreenPageLimit(3);
                                // The adapter also acts as page listener, so it updates the title
                                // and badges on each page change.
                                mViewPager.addOnPageChangeListener(pagerAdapter);
                                alphaIndicator.setViewPager(mViewPager);
                            }
                        } else {
                            ToastUtils.show(SignAttendActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Whichever request fails, the same timeout toast is shown, whatever the cause.
            Log.d("判断这个人的权限urlonFailed", "" + response.get());
            ToastUtils.show(SignAttendActivity.this, "连接超时");
        }
    };
}
