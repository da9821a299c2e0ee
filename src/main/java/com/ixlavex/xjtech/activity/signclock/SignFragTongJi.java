/*
 * Shows a month calendar of attendance days together with the clock-in list and the summary counts
 * for one selected date. When the data loads and whenever a calendar day is tapped, two requests
 * go out with the zero-padded date: the list request uses code 1 and the statistics request uses
 * code 2. The shared responseCallback picks its handling by that code and fills the views. The
 * calendar adapter reads markedDates and todayMillis each time it draws a cell. Because
 * onDestroyView unbinds the views, a response that arrives afterwards finds them null and is
 * ignored.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡-----统计
 */

public class SignFragTongJi extends BaseFragment {
    /**
     * Bound by ButterKnife in initView, so every bound field stays null until bind runs and
     * becomes null again after onDestroyView.
     */
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;

    /**
     * These refer to the most recently drawn calendar cell only, because getView reassigns them
     * for every cell.
     */
    private TextView dayText;
    private ImageView chinaTextGrayIcon, chinaTextNotIcon, chinaTextIcon;//被签到的日期上面都有一个签到的icon

    @BindView(R.id.recycleView)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.lateNum)
    TextView lateNum;
    @BindView(R.id.backNum)
    TextView backNum;
    @BindView(R.id.loseNum)
    TextView loseNum;
    @BindView(R.id.normalTv)
    TextView normalTv;
    @BindView(R.id.unNormalTv)
    TextView unNormalTv;
    @BindView(R.id.empty_IV)
    TextView empty_IV;//默认图标
    @BindView(R.id.tongJiTv)
    TextView tongJiTv;

    /**
     * Kept from initView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    private BaseRecyclerAdapter<PeopleBean> adapter;

    public static final String TITLE_KEY = "title";
    /**
     * Set to the latest instance in initView; it is static, so it outlives the fragment's view.
     */
    public static SignFragTongJi instance;

    /**
     * A new list is created for each list response (pageNo is never changed here), so entries from
     * an earlier date are not mixed in.
     */
    private List<PeopleBean> peopleList;


    private int pageNo = 1;//默认列表显示的页数
    private String selectedDate = "";//当前选中的日期
    private String queryDate = "";//当前日期的具体时间（且年月日中如果是个位数，则变换成两位数1--》01）
    /**
     * The calendar draws a gray icon on a past day whose padded "yyyy-MM-dd" string equals an
     * entry here, so entries must use the same padded form.
     */
    private List<String> markedDates = new ArrayList<>();//有签到或签退记录的集合的日期
    private SimpleDateFormat dateFormat;
    /**
     * The moment initData ran, not midnight, so today's cell (parsed to its midnight) counts as
     * past and can still be marked.
     */
    private long todayMillis;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Each initView overwrites the static reference with this fragment.
        instance = this;
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    protected void initData() {

        todayMillis = System.currentTimeMillis();
        Date today = new Date(todayMillis);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = dateFormat.format(today);//设备当前的日期

        queryDate = UtilsNetwork.addDateLeadingZeros(selectedDate);//2018-1-1--》2018-01-01
        // This shares the activity's list object; the list callback later assigns a new list
        // instead of changing it, so the activity's copy is left as it was.
        markedDates = SignAttendActivity.clockDates;
        requestStatistics(queryDate);
        requestClockInList(queryDate);

        // Sets the empty state before any reply arrives; the list response sets it again from the
        // server's own status.
        if ("2".equals(SignAttendActivity.permissionStatus)) {
            tongJiTv.setText("统计：0");
            empty_IV.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            empty_IV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }


        // The adapter reads dateFormat and todayMillis, so it must be set up after they are
        // assigned above.
        setupCalendarAdapter();

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean date) {

                System.out.println("---------点击后的时间显示1：" + date.year + "-" + date.moth + "-" + date.day);

                // The month and day are not padded here (for example 2018-3-7), so queryDate is
                // derived from this string for the requests and the title.
                selectedDate = date.year + "-" + date.moth + "-" + date.day;
                queryDate = UtilsNetwork.addDateLeadingZeros(selectedDate);


                requestClockInList(queryDate);
                requestStatistics(queryDate);

                // This goes through the activity's static instance, so it expects that activity to
                // have been created.
                SignAttendActivity.instance.topTitle.setText(queryDate);

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_tongji;
    }

    /**
     * One callback serves both requests; the "what" code given in RequestManager.add (1 for the
     * list, 2 for the statistics) selects the branch.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // After unbind, tongJiTv is null; a late reply after the view is destroyed or the
            // fragment is detached would otherwise touch released views.
            if (tongJiTv == null || getActivity() == null) {
                return;
            }

            switch (what) {

                case 1://请求打卡列表

                    try {
                        if (pageNo == 1) {
                            peopleList = new ArrayList<>();//清空原有集合中的元素
                        }

                        JSONObject jsonObject = new JSONObject(response.get());

                        // A status of "2" means nothing to show: the count is set to zero and the
                        // grid is hidden, but the rest of the reply is still parsed.
                        if ("2".equals(jsonObject.getString("status"))) {
                            tongJiTv.setText("统计：0");
                            empty_IV.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);

                        } else {
                            empty_IV.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        Log.d("日历详情", response.get());

                        // getString throws JSONException if the key is absent, which skips the
                        // rest of this branch, including the calendar dates below.
                        if (!TextUtils.isEmpty(jsonObject.getString("listOneClockIn")) &&
                                !jsonObject.getString("listOneClockIn").equals("") && !jsonObject.getString("listOneClockIn").equals("null") &&
                                jsonObject.getString("listOneClockIn") != null) {

                            JSONArray stringsArray = jsonObject.getJSONArray("listOneClockIn");
                            // The count shown is the number of returned records, for example three
                            // records give "统计：3".
                            tongJiTv.setText("统计：" + stringsArray.length());
                            for (int i = 0; i < stringsArray.length(); i++) {
                                PeopleBean bean = new PeopleBean();
                                bean.personLid = stringsArray.getJSONObject(i).getString("lid");//人员id
                                bean.amTime = stringsArray.getJSONObject(i).getString("y04");//签到时间
                                bean.amAddress = stringsArray.getJSONObject(i).getString("y05");
                                bean.personName = stringsArray.getJSONObject(i).getString("y02");
                                bean.personPic = R.mipmap.icon_tx;
                                peopleList.add(bean);
                            }

                            showPeopleList();//展示签到列表数据
                        }


                        // The "time" object holds the dates that have records; when its status is
                        // "1" and it has data, markedDates is replaced by the y16 values, and
                        // otherwise a failure toast is shown.
                        JSONObject dataObject = jsonObject.getJSONObject("time");

                        if ("1".equals(dataObject.getString("status"))) {


                            if (!"[]".equals(dataObject.getString("data")) && !dataObject.getString("data").equals("") &&
                                    !dataObject.getString("data").equals("null") && dataObject.getString("data") != null) {

                                JSONArray stringsArray = dataObject.getJSONArray("data");
                                // Cells read this list when they are drawn, so the new dates
                                // appear the next time the calendar renders its cells.
                                markedDates = new ArrayList<>();

                                for (int i = 0; i < stringsArray.length(); i++) {
                                    PeopleBean bean = new PeopleBean();
                                    bean.allDate = stringsArray.getJSONObject(i).getString("y16");//所有日期的集合
                                    markedDates.add(bean.allDate);
                                }
                            }

                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;


                // Each statistic is shown as the raw string from the server, with no check on its
                // value.
                case 2://获取统计的数据

                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        normalTv.setText("正常" + jsonObject.getString("normal") + "人");//正常
                        unNormalTv.setText("异常" + jsonObject.getString("abnormal") + "人");//异常
                        lateNum.setText(jsonObject.getString("beLate"));
                        backNum.setText(jsonObject.getString("leaveEarly"));
                        loseNum.setText(jsonObject.getString("lack"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;


            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both request codes end here on failure, so the user sees the same timeout message
            // for either one.
            ToastUtils.show(getActivity(), "连接超时");
        }

    };

    /**
     * 获取某一个日期中的打卡记录列表
     */
    private void requestClockInList(String time) {

        // Both requests post to the same endpoint and differ only in actionType and the result
        // code.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SIGN_PATH);
        request.add("actionType", "listOneClockIn");
        // d01 is read from stored preferences; the server filters the records by it and by the
        // date in y16.
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));//职务编号
        request.add("y16", time);

        System.out.println("----------------打卡管理员看统计列表url--" + request.getCacheKey());

        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);

    }


    /**
     * 获取打卡统计，包括早退，异常等统计
     */
    private void requestStatistics(String time) {

        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SIGN_PATH);
        request.add("actionType", "statistics");
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));//职务编号
        request.add("y16", time);

        System.out.println("----------------打卡管理员的早退异常url--" + request.getCacheKey());

        RequestManager.getInstance().add(getActivity(), 2, request, responseCallback, false, true);

    }



    /**
     * 展示签到列表人员
     */
    private void showPeopleList() {

        // The adapter and grid are built once, on the first non-empty list; later lists only
        // replace its items.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<PeopleBean>(getActivity(), peopleList, R.layout.item_recycle_sign_gridview) {
                @Override
                public void convert(GenericViewHolder holder, final PeopleBean itsBean, int positon, boolean isScrolling) {

                    ImageView iconIV = (ImageView) holder.findView(R.id.home_image);
                    Glide.with(getActivity()).load(itsBean.personPic)
                            .into(iconIV);
                    TextView titleTV = (TextView) holder.findView(R.id.home_text);
                    titleTV.setText(itsBean.personName);


                    RelativeLayout linearLayout = (RelativeLayout) holder.findView(R.id.linearTotal);

                }
            };


            // Five people per row; NoScrollRecycleView is placed inside a scrolling page.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            //列表中每一项的点击事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {

                    // queryDate is read when the tap happens, so it is the date selected at that
                    // time.
                    Intent toWriteIntent = new Intent(getActivity(), AllSignListActivity.class);
                    toWriteIntent.putExtra("curTimeDate", queryDate);//当前选中的日期
                    startActivity(toWriteIntent);
                }
            });


        } else {

            // Passes the new list object, because peopleList is replaced on every list response
            // instead of being cleared.
            adapter.setItems(peopleList);


        }


    }


    /**
     * The title is stored in the arguments under TITLE_KEY so the fragment can be recreated with
     * it.
     */
    public static SignFragTongJi newInstance(String title) {

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);

        SignFragTongJi fragment = new SignFragTongJi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets the bound views to null, which the response callback checks before it updates
        // anything.
        unbinder.unbind();

    }


    private void setupCalendarAdapter() {

        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View view, ViewGroup parent, CalendarBean date) {

                // Recycled cells keep their icon visibility, so every branch below sets all three
                // icons explicitly, except when markedDates is null.
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.item_sign_rili, null);
                }

                chinaTextGrayIcon = (ImageView) view.findViewById(R.id.chinaTextGray);
                chinaTextNotIcon = (ImageView) view.findViewById(R.id.chinaTextNot);
                chinaTextIcon = (ImageView) view.findViewById(R.id.chinaText);

                dayText = (TextView) view.findViewById(R.id.text);

                dayText.setText(date.day + "");

                // A mothFlag other than 0 marks a day from the neighbouring month, which is drawn
                // in gray.
                if (date.mothFlag != 0) {
                    dayText.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
                } else {
                    dayText.setTextColor(getResources().getColor(R.color.black));

                }

                String dateStr = date.year + "-" + date.moth + "-" + date.day;
                // Padding makes the string match both dateFormat and the entries in markedDates,
                // for example 2018-1-5 becomes 2018-01-05.
                dateStr = UtilsNetwork.addDateLeadingZeros(dateStr);

                try {

                    // Parsing gives local midnight of that day, which is compared with the current
                    // moment in todayMillis.
                    long longTime = dateFormat.parse(dateStr).getTime();
                    if (markedDates != null) {
                        Log.d("欧拉角是否的欧尼", markedDates.toString());
                    }

                    if (longTime > todayMillis) {//未来某一天
                        chinaTextIcon.setVisibility(View.GONE);
                        chinaTextGrayIcon.setVisibility(View.GONE);

                        chinaTextNotIcon.setVisibility(View.VISIBLE);

                    } else {

                        // Past days show the default icon unless their date is found in
                        // markedDates, in which case they switch to the gray icon; duplicate
                        // entries give the same result.
                        if (markedDates != null) {//数组里面有日期的对比

                            chinaTextIcon.setVisibility(View.VISIBLE);
                            chinaTextGrayIcon.setVisibility(View.GONE);
                            chinaTextNotIcon.setVisibility(View.GONE);

                            for (int i = 0; i < markedDates.size(); i++) {

                                if (markedDates.get(i).equals(dateStr)) {

                                    chinaTextIcon.setVisibility(View.GONE);
                                    chinaTextGrayIcon.setVisibility(View.VISIBLE);
                                    chinaTextNotIcon.setVisibility(View.GONE);
                                }
                            }


                        }


                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }


                return view;
            }
        });

    }




}
