/*
 * Shows a list of people with their clock-in counts for the date passed in the launching intent,
 * filtered by a department spinner and a count spinner. Every server call goes through
 * RequestManager with a what code, and one shared callback dispatches on that code: 2 loads
 * departments, 1 loads the people list, 3 loads dates for one person, and 10 loads one person's
 * clock-in times and opens AllSignListDetail. The department response must be handled before any
 * list request, because requestClockIns reads the departments list built there. A row click stores
 * the chosen person in fields that the what=10 response reads later.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSignListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Its selected position indexes departments, which the what=2 response keeps aligned with the
     * spinner entries.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputDep;
    /**
     * Holds clockOptions; requestClockIns turns the selected text into the y20 parameter.
     */
    @BindView(R.id.expenseInputName)
    Spinner expenseInputNum;

    /**
     * The first entry sends an empty y20, and the others send 1 and 2.
     */
    private String[] clockOptions = new String[]{"打卡次数", "打卡1次", "打卡2次"};
    /**
     * Filled by the what=3 response with the y16 value of each record.
     */
    private String[] dates;
    /**
     * curDate comes from the curTimeDate extra. personName and personLid hold the last clicked row
     * until the what=10 response puts them into the detail intent.
     */
    private String curDate, today, personName, personLid;
    /**
     * Created on the first list response and reused after that.
     */
    private BaseRecyclerAdapter<PeopleBean> peopleAdapter;
    private List<PeopleBean> people;
    /**
     * One map per department spinner entry, with the entry's text under feeType, so index i
     * matches spinner position i.
     */
    private List<Map<String, Object>> departments;

    /**
     * Static and public, and replaced by each non-empty what=10 response just before
     * AllSignListDetail is started.
     */
    public static List<String> selectedDates = new ArrayList<>();
    public static AllSignListActivity instance = null;
    /**
     * Stays 1 within this class, so every list response starts a fresh people list.
     */
    private int pageNum = 1;

    /**
     * bind runs before init(), so the BindView fields are already assigned by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sign_list);
        ButterKnife.bind(this);
        init();

        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        this.today = df.format(date);
        today = UtilsNetwork.addDateLeadingZeros(today);
    }

    /**
     * Only the count spinner gets its adapter here; the department spinner gets its adapter in the
     * what=2 response.
     */
    @Override
    public void initData() {
        setupToolbar();
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));//为Recycle增加一个分割线

        ArrayAdapter numAdapter = new ArrayAdapter(this, R.layout.item_spinner_tv, clockOptions);
        numAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputNum.setAdapter(numAdapter);
    }

    /**
     * getStringExtra gives null when the intent has no curTimeDate extra. The value appears in the
     * title and is later sent as y16 with every list and detail request.
     */
    @Override
    public void initEvents() {
        this.curDate = getIntent().getStringExtra("curTimeDate");//从intent中拿到当前天的日期
        topTitle.setText("外出明细(" + this.curDate + ")");
        requestDepartments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * 网络请求的回调
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        // Dispatches on the what code given to RequestManager.add. A JSONException is only
        // printed, which leaves the screen as it was.
        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                case 1://全部的打卡列表
                    try {
                        if (pageNum == 1) {//首次加载，重置people
                            people = new ArrayList<>();
                        }
                        JSONObject object = new JSONObject(response.get());
                        // The empty view is toggled on the raw data text before status is checked,
                        // so an empty array shows it even when status is not 1.
                        if ("[]".equals(object.getString("data"))) {
                            mEmpty_IV.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            mEmpty_IV.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if ("1".equals(object.getString("status"))) {
                            // A data value of "null" skips parsing but still reaches
                            // setupRecycler, which then shows the empty people list.
                            if (!object.getString("data").equals("null")) {
                                JSONArray array = object.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    PeopleBean peopleBean = new PeopleBean();
                                    // personLid comes from y04, and a row click sends it as d01;
                                    // y07, y05 and y20 fill the department, name and count that
                                    // the row displays.
                                    peopleBean.personDep = array.getJSONObject(i).getString("y07");
                                    peopleBean.personName = array.getJSONObject(i).getString("y05");
                                    peopleBean.personLid = array.getJSONObject(i).getString("y04");
                                    peopleBean.dakaNum = array.getJSONObject(i).getString("y20");
                                    people.add(peopleBean);
                                }
                            }
                            setupRecycler();
                        } else {
                            ToastUtils.show(AllSignListActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://部门信息
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        departments = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // One extra slot holds the 部门 placeholder at position 0, so a
                                // response with departments A and B gives key [部门, A, B].
                                String[] key = new String[jsonArray.length() + 1];
                                String[] type = new String[jsonArray.length() + 1];
                                key[0] = "部门";
                                type[0] = "-1";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    key[i + 1] = jsonArray.getJSONObject(i).getString("y22");
                                    type[i + 1] = jsonArray.getJSONObject(i).getString("y22");
                                    Map<String, Object> map = new HashMap();
                                    // Each pass stores the previous key entry, and the map added
                                    // after the loop stores the last one. So departments also runs
                                    // 部门, A, B, matching the spinner positions.
                                    map.put("feeType", key[i]);
                                    map.put("feeId", type[i]);
                                    departments.add(map);
                                }
                                Map<String, Object> map = new HashMap();
                                map.put("feeType", key[jsonArray.length()]);
                                map.put("feeId", type[jsonArray.length()]);
                                departments.add(map);

                                ArrayAdapter typeAdapter = new ArrayAdapter(AllSignListActivity.this, R.layout.item_spinner_tv, key);
                                typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputDep.setAdapter(typeAdapter);


                                // The first list request goes out only after the department
                                // spinner has its adapter and departments is filled, since
                                // requestClockIns reads both.
                                requestClockIns();//再去获取人的列表


                                // Both listeners resend the list request whenever a filter
                                // changes; they are attached only after a department response with
                                // status 1 and data that is not "null".
                                expenseInputNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        requestClockIns();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                                expenseInputDep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        requestClockIns();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(AllSignListActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://某个时间
                    try {
                        JSONObject object = new JSONObject(response.get());
                        JSONObject time = object.getJSONObject("time");
                        if ("1".equals(time.getString("status"))) {
                            // The empty forms of data are checked before getJSONArray; only each
                            // entry's y16 is kept in dates.
                            if (!"[]".equals(time.getString("data"))
                                    && !time.getString("data").equals("")
                                    && !time.getString("data").equals("null")
                                    && time.getString("data") != null) {
                                JSONArray array = time.getJSONArray("data");
                                dates = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    PeopleBean peopleBean = new PeopleBean();
                                    peopleBean.allDate = array.getJSONObject(i).getString("y16");
                                    dates[i] = peopleBean.allDate;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10://个人时间打卡明细
                    try {
                        JSONObject object = new JSONObject(response.get());
                        JSONObject time = object.getJSONObject("time");
                        if ("1".equals(time.getString("status"))) {
                            // Nothing opens when the person has no records, and a status other
                            // than 1 shows a toast instead.
                            if (!"[]".equals(time.getString("data"))
                                    && !time.getString("data").equals("")
                                    && !time.getString("data").equals("null")
                                    && time.getString("data") != null) {
                                JSONArray array = time.getJSONArray("data");
                                // A new list replaces the static one, so values from an earlier
                                // person do not carry over.
                                selectedDates = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    PeopleBean peopleBean = new PeopleBean();
                                    peopleBean.allDate = array.getJSONObject(i).getString("y16");
                                    selectedDates.add(peopleBean.allDate);
                                }
                                Intent intent = new Intent(AllSignListActivity.this, AllSignListDetail.class);
                                intent.putExtra("personName", personName);
                                intent.putExtra("personLid", personLid);
                                intent.putExtra("whichShow", curDate);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(AllSignListActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Shows the same timeout toast for every what code and leaves the current list and
        // spinners unchanged.
        @Override
        public void onFailed(int what, Response<String> response) {
           /* 当请求未成功*/
            ToastUtils.show(AllSignListActivity.this, "连接超时");
        }
    };


    /**
     * 获得部门
     */
    private void requestDepartments() {
        // Uses what=2; the departments list and the department spinner's adapter only exist after
        // this response is handled.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ATTENDANCE_PATH);
        request.add("actionType", "listDepartment");
        System.out.println("----------------查询部门的url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, callback, false, true);
    }

    /**
     * 获得人的打卡次数列表
     */
    private void requestClockIns() {
        // departments must already be built, since it is read at the department spinner's selected
        // position. Position 0 is the 部门 placeholder and sends an empty y07.
        String depValue = departments.get(expenseInputDep.getSelectedItemPosition()).get("feeType").toString();
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ATTENDANCE_PATH);
        request.add("actionType", "listAllClockIn");
        if ("部门".equals(depValue))
            request.add("y07", "");
        else
            request.add("y07", departments.get(expenseInputDep.getSelectedItemPosition()).get("feeType").toString());

        // Matches on the spinner text: 打卡次数 sends an empty y20, 打卡1次 sends 1, and any other entry
        // sends 2.
        if ("打卡次数".equals(expenseInputNum.getSelectedItem().toString()))
            request.add("y20", "");
        else if ("打卡1次".equals(expenseInputNum.getSelectedItem().toString())) {
            request.add("y20", "1");
        } else
            request.add("y20", "2");
        request.add("y16", this.curDate);
        // d01 here is the personCode stored through SpUtils, not a person from the list.
        request.add("d01", SpUtils.getString2(AllSignListActivity.this, "personCode"));
        // Asks for one page of up to 800 rows, with pageNum still 1.
        request.add("pageSize", "800");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------全部打卡人列表1url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }


    /**
     * 设置列表的adapter
     */
    private void setupRecycler() {

        // The first call builds the adapter, layout manager, animator and click listener, and
        // later calls only pass the new people list to setItems.
        if (peopleAdapter == null && mRecyclerView != null) {
            peopleAdapter = new BaseRecyclerAdapter<PeopleBean>(AllSignListActivity.this, people, R.layout.item_recycle_sign_daka_list) {
                @Override
                public void convert(GenericViewHolder holder, PeopleBean peopleBean, int position, boolean isScrolling) {
                    ImageView homeImage = (ImageView) holder.findView(R.id.homeImage);
                    // Every row shows the same bundled icon_tx image; only the name, department
                    // and count vary.
                    Glide.with(AllSignListActivity.this).load(Integer.valueOf(R.mipmap.icon_tx)).into(homeImage);
                    ((TextView) holder.findView(R.id.inquirySName)).setText(peopleBean.personName);
                    ((TextView) holder.findView(R.id.inquirySPeople)).setText(peopleBean.personDep);
                    ((TextView) holder.findView(R.id.inquirySCall)).setText("打卡" + peopleBean.dakaNum + "次");
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(AllSignListActivity.this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(peopleAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            peopleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The request sends curDate, which also goes to the next screen as
                    // whichShow. The two fields set below are read when the what=10 response
                    // builds the intent.
                    requestPersonDetail(curDate, people.get(position).personLid);
                    // The listener reads the people field, so after setItems it indexes the latest
                    // list.
                    personName = people.get(position).personName;
                    personLid = people.get(position).personLid;
                }
            });
        } else {
            peopleAdapter.setItems(people);
        }
    }


    /**
     * 请求个人的打卡时间
     */
    private void requestDatesForPerson(String personLid, String date) {
        // Sends the same queryOneClockIn action as requestPersonDetail but with what=3, so its
        // response only fills dates and opens nothing. Note that the parameter order is reversed:
        // person first, then date.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ATTENDANCE_PATH);
        request.add("actionType", "queryOneClockIn");
        request.add("d01", personLid);
        request.add("y16", date);
        System.out.println("----------------先走一个时间接口个人url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, callback, false, true);
    }

    /**
     * 请求个人的打卡明细
     */
    private void requestPersonDetail(String date, String personLid) {
        // Sends what=10; its response fills selectedDates and starts AllSignListDetail when
        // records exist.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ATTENDANCE_PATH);
        request.add("actionType", "queryOneClockIn");
        request.add("d01", personLid);
        request.add("y16", date);
        System.out.println("----------------个人的时间打卡明细url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 10, request, callback, false, true);
    }

}
