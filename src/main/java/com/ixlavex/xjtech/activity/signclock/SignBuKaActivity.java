/*
 * Shows one person's clock-in records for a chosen date in a list under a calendar. The query date
 * is kept as the text of topTitleRight: initToolbar sets it to today, and a calendar tap or the
 * date picker replaces it. Each change calls requestSignList, which sends the date and the stored
 * personCode as request 2. requestCallback clears attendList, parses the returned JSON array into
 * SignAttendBean items and calls setupAdapter, which builds the RecyclerView adapter the first
 * time and passes it the list on later calls. Pull-down and pull-up gestures send the same request
 * again after a three-second delay.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.SignAttendBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignBuKaActivity extends BaseActivity {


   @BindView(R.id.topTitle)
   TextView topTitle;
   @BindView(R.id.toolbar)
   Toolbar toolbar;
   @BindView(R.id.topTitleRight)
   TextView topTitleRight;

   @BindView(R.id.calendarDateView)
   CalendarDateView mCalendarDateView;
   // views of the last bound calendar cell
   private TextView lunarText;
   private TextView dayText;
   @BindView(R.id.empty_IV)
   TextView mEmpty_IV;
   @BindView(R.id.recycleView)
   EmptyRecyclerView mRecyclerView;
   @BindView(R.id.refreshLayout)
   MaterialRefreshLayout mRefreshLayout;
    /**
     * Read once, when initEvents passes it to setLoadMore, which turns pull-up loading on for the
     * refresh layout.
     */
    private boolean loadMore = true;

    private BaseRecyclerAdapter<SignAttendBean> adapter;
    /**
     * This list is filled by requestCallback and handed to the adapter in setupAdapter, so both
     * work on the same rows.
     */
    private List<SignAttendBean> attendList = new ArrayList<>();

    /**
     * Starts at 1 and goes up by one on each pull-down or pull-up.
     */
    private int page = 1;
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what-id 2 is handled, and that is the id requestSignList passes to
            // RequestManager.
            if (what == 2) {
                try {
                    // The list is cleared and the adapter notified before any parsing. A failure
                    // status, "null" data or a parse error below therefore leaves an empty list on
                    // screen, not the previous date's rows.
                    attendList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        // If the server sends data as JSON null, getString returns the text
                        // "null", so parsing and setupAdapter are skipped and the list stays
                        // cleared.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each element maps lid, oid and y01 to y20 onto bean fields. The
                            // groups y04-y06, y07-y09, y10-y12 and y13-y15 each fill one time,
                            // place and note triple. getString throws JSONException when a key is
                            // missing, which ends the loop in the catch below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SignAttendBean bean = new SignAttendBean();
                                bean.signLid = jsonArray.getJSONObject(i).getString("lid");
                                bean.signOid = jsonArray.getJSONObject(i).getString("oid");
                                bean.signPersonLid = jsonArray.getJSONObject(i).getString("y01");
                                bean.signPersonName = jsonArray.getJSONObject(i).getString("y02");
                                bean.signMainSheet = jsonArray.getJSONObject(i).getString("y03");

                                bean.signAttendTime1 = jsonArray.getJSONObject(i).getString("y04");
                                bean.signAttendPlace1 = jsonArray.getJSONObject(i).getString("y05");
                                bean.signTips1 = jsonArray.getJSONObject(i).getString("y06");

                                bean.signAttendTime2 = jsonArray.getJSONObject(i).getString("y07");
                                bean.signAttendPlace2 = jsonArray.getJSONObject(i).getString("y08");
                                bean.signTips2 = jsonArray.getJSONObject(i).getString("y09");

                                bean.signAttendTime3 = jsonArray.getJSONObject(i).getString("y10");
                                bean.signAttendPlace3 = jsonArray.getJSONObject(i).getString("y11");
                                bean.signTips3 = jsonArray.getJSONObject(i).getString("y12");

                                bean.signAttendTime4 = jsonArray.getJSONObject(i).getString("y13");
                                bean.signAttendPlace4 = jsonArray.getJSONObject(i).getString("y14");
                                bean.signTips4 = jsonArray.getJSONObject(i).getString("y15");
                                bean.signDate = jsonArray.getJSONObject(i).getString("y16");
                                bean.signEarlyTime = jsonArray.getJSONObject(i).getString("y17");
                                bean.signLateTime = jsonArray.getJSONObject(i).getString("y18");
                                bean.signTotalHours = jsonArray.getJSONObject(i).getString("y19");
                                bean.signTotalNumbers = jsonArray.getJSONObject(i).getString("y20");
                                attendList.add(bean);
                            }
                            // Runs once, after the whole array is parsed, so the adapter gets the
                            // complete list.
                            setupAdapter();
                        }
                    } else {
                        // Any status other than "1" shows the failure toast. The list stays
                        // cleared, and the adapter shows it empty.
                        ToastUtils.show(SignBuKaActivity.this, "请求失败");
                    }

                } catch (JSONException e) {
                    // A parse error shows no toast. Beans added before the failing element stay in
                    // attendList, but setupAdapter is not called.
                    e.printStackTrace();
                }


            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A transport failure leaves attendList untouched, so rows from the previous request
            // stay visible.
            ToastUtils.show(SignBuKaActivity.this, "请求失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_attend_list);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("签到列表");
        toolbar.setTitle("");
        // This text is the query date that requestSignList sends as y16, so it must hold a date
        // whenever a request is made.
        topTitleRight.setText(getCurrentDate());
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. No part is zero-padded, so January 5 of year
        // Y gives "Y-1-5".
        String currentDay = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DATE);
        return currentDay;

    }

    private String getCurrentDateFormatted() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        // yyyy-MM-dd zero-pads month and day, so for January 5 this gives "Y-01-05", while
        // getCurrentDate gives "Y-1-5".
        String strDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
        return strDate;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The first request uses whatever date topTitleRight holds at this point.
        requestSignList();
        mCalendarDateView.setAdapter(new CaledarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean today) {
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .item_schedule_xiaomi_rili, null);
                }
                // These fields are overwritten on every cell bind, so afterwards they refer to the
                // last cell that was bound.
                lunarText = (TextView) view.findViewById(R.id.chinaText);
                dayText = (TextView) view.findViewById(R.id.text);
                dayText.setText("" + today.day);
                // Cells whose mothFlag is 0 get the darker 0xff444444 text, and any other value
                // gets the lighter grey 0xff9299a1.
                if (today.mothFlag == 0) {
                    dayText.setTextColor(0xff444444);
                } else {
                    dayText.setTextColor(0xff9299a1);
                }
                lunarText.setText(today.chinaDay);
                return view;
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean date) {

                // The tapped cell's year, moth and day are joined with dashes and no padding. That
                // becomes the new query date before the request is sent.
                topTitleRight.setText(date.year + "-" + date.moth + "-" + date.day);
                requestSignList();
            }
        });
        mRefreshLayout.setLoadMore(loadMore);
        //设置监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            //下拉刷新触发
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //结束下拉刷新...
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        page = page + 1;
                        // The request is only queued here; attendList changes later, in
                        // requestCallback. The notify below just redraws the rows already present.
                        requestSignList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //刷新完毕后提示Layout显示刷新完毕
                        Toast.makeText(SignBuKaActivity.this, "已经没有更多数据了", Toast
                                .LENGTH_SHORT).show();
                        // Stops the pull-down indicator once the 3000 ms delay has passed, whether
                        // or not the queued request has returned.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            //上拉加载时触发
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                //刷新完毕后提示Layout显示刷新完毕；
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same steps as the pull-down handler, except that finishRefreshLoadMore
                        // ends the pull-up indicator.
                        loadMore = true;
                        page = page + 1;
                        requestSignList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //刷新完毕后提示Layout显示刷新完毕
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }

        });
    }

    private void requestSignList() {
        // Builds a string request to BASE_URL + CLOCK_IN_URL with three parameters: the list
        // action, the person code saved under "personCode", and the date text from topTitleRight
        // as y16.
        Request<String> rq = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_URL);
        rq.add("actionType", "listClockIn");
        rq.add("lid", SpUtils.getString2(this, "personCode"));
        rq.add("y16", topTitleRight.getText().toString());
        System.out.println("----------------打卡列表url--" + rq.getCacheKey());

        // What-id 2 sends the response to the matching branch in requestCallback.onSucceed.
        RequestManager.getInstance().add(this, 2, rq, requestCallback, false, true);

    }


    private void setupAdapter() {
        // The first call made with a bound RecyclerView builds the adapter around attendList and
        // sets up the view. Every later call passes attendList to setItems instead.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<SignAttendBean>(this, attendList, R.layout
                    .item_recycle_sign_attend) {

                @Override
                public void convert(GenericViewHolder holder, SignAttendBean sindAttendBean, int
                        position, boolean isScrolling) {
                    // Each row TextView gets a fixed Chinese label followed by one bean field. The
                    // fields cover the ids, four time/place/note slots, the date, earliest and
                    // latest punch, total hours and punch count.
                    TextView signLid, signOid, signPersonLid, signPersonName, signMainSheet,
                            signAttendTime1, signAttendPlace1, signTips1, signAttendTime2,
                            signAttendPlace2, signTips2, signAttendTime3, signAttendPlace3,
                            signTips3, signAttendTime4, signAttendPlace4, signTips4, signDate,
                            signEarlyTime, signLateTime, signTotalHours, signTotalNumbers;

                    signLid = holder.findView(R.id.signLid);
                    signLid.setText("逻辑代码：" + sindAttendBean.signLid);
                    signOid = holder.findView(R.id.signOid);
                    signOid.setText("Oid：" + sindAttendBean.signOid);

                    signPersonLid = holder.findView(R.id.signPersonLid);
                    signPersonLid.setText("人员lid：" + sindAttendBean.signPersonLid);
                    signPersonName = holder.findView(R.id.signPersonName);
                    signPersonName.setText("人员姓名：" + sindAttendBean.signPersonName);

                    signMainSheet = holder.findView(R.id.signMainSheet);
                    signMainSheet.setText("主表lid：" + sindAttendBean.signMainSheet);

                    signAttendTime1 = holder.findView(R.id.signAttendTime1);
                    signAttendTime1.setText("打卡时间：" + sindAttendBean.signAttendTime1);
                    signAttendPlace1 = holder.findView(R.id.signAttendPlace1);
                    signAttendPlace1.setText("打卡地点：" + sindAttendBean.signAttendPlace1);
                    signTips1 = holder.findView(R.id.signTips1);
                    signTips1.setText("备注：" + sindAttendBean.signTips1);

                    signAttendTime2 = holder.findView(R.id.signAttendTime2);
                    signAttendTime2.setText("打卡时间：" + sindAttendBean.signAttendTime2);
                    signAttendPlace2 = holder.findView(R.id.signAttendPlace2);
                    signAttendPlace2.setText("打卡地点：" + sindAttendBean.signAttendPlace2);
                    signTips2 = holder.findView(R.id.signTips2);
                    signTips2.setText("备注：" + sindAttendBean.signTips2);

                    signAttendTime3 = holder.findView(R.id.signAttendTime3);
                    signAttendTime3.setText("打卡时间：" + sindAttendBean.signAttendTime3);
                    signAttendPlace3 = holder.findView(R.id.signAttendPlace3);
                    signAttendPlace3.setText("打卡地点：" + sindAttendBean.signAttendPlace3);
                    signTips3 = holder.findView(R.id.signTips3);
                    signTips3.setText("备注：" + sindAttendBean.signTips3);

                    signAttendTime4 = holder.findView(R.id.signAttendTime4);
                    signAttendTime4.setText("打卡时间：" + sindAttendBean.signAttendTime4);
                    signAttendPlace4 = holder.findView(R.id.signAttendPlace4);
                    signAttendPlace4.setText("打卡地点：" + sindAttendBean.signAttendPlace4);
                    signTips4 = holder.findView(R.id.signTips4);
                    signTips4.setText("备注：" + sindAttendBean.signTips4);

                    signDate = holder.findView(R.id.signDate);
                    signDate.setText("打卡日期：" + sindAttendBean.signDate);
                    signEarlyTime = holder.findView(R.id.signEarlyTime);
                    signEarlyTime.setText("最早打卡：" + sindAttendBean.signEarlyTime);
                    signLateTime = holder.findView(R.id.signLateTime);
                    signLateTime.setText("最晚打卡：" + sindAttendBean.signLateTime);

                    signTotalHours = holder.findView(R.id.signTotalHours);
                    signTotalHours.setText("上班总时长：" + sindAttendBean.signTotalHours);
                    signTotalNumbers = holder.findView(R.id.signTotalNumbers);
                    signTotalNumbers.setText("打卡次数：" + sindAttendBean.signTotalNumbers);


                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is registered with EmptyRecyclerView as the view for the empty state.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    //点击事件
                }
            });
        } else {
            adapter.setItems(attendList);
        }
    }


    /**
     * Tapping the date text opens the picker. The binding class wires this through a debouncing
     * click listener.
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        //show date picker widget
        showDatePicker();

    }

    private void showDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 turns it into the picker's 1-based month, and the
        // wheels open on today.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar
                .get(Calendar.DATE));
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
               // The picked parts are joined as the picker gives them and become the query date,
               // then the list is reloaded.
               topTitleRight.setText( year + "-" + month + "-" + day);
                requestSignList();
            }
        });
        //监听每列数据的滚动，显示选中数据
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While a wheel scrolls, the title previews the date made from the moved column
                // and the other two current selections. Only onDatePicked changes the query date.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
}
