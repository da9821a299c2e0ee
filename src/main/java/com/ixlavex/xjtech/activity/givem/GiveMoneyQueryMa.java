/*
 * Shows the material bills for the project and supplier ids passed in the intent, ten rows per
 * page, and lets the user tick rows to total their order prices and collect their lid values. Two
 * request paths share one callback: requestBillList fetches the default list and
 * requestOrderMaterials runs a search filtered by send state and a date range. queryType records
 * which path refresh and load-more repeat, and pageNum decides whether a reply replaces or extends
 * bills. Ticks live in checkedIds and checkedPrices, from which each click rebuilds totalPrice and
 * selectedLidsJson. The confirm button copies those two values into GiveMoneyAddOrEdit.instance
 * and closes the screen.
 */
package com.ixlavex.xjtech.activity.givem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：材料单列表
 */

public class GiveMoneyQueryMa extends BaseActivity {
    /**
     * The BindView fields are filled by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Confirm button; its click hands the current selection back to GiveMoneyAddOrEdit and
     * finishes.
     */
    @BindView(R.id.carGoPayLinear)
    TextView carGoPayLinear;
    /**
     * Search panel, shown by topTitleRight and hidden again by goCancel and goSearch.
     */
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.expenseSendState)
    Spinner expenseSendState;
    @BindView(R.id.expenseStartTime)
    TextView expenseStartTime;
    @BindView(R.id.expenseEndTime)
    TextView expenseEndTime;

    /**
     * Built on the first successful reply by setupAdapter; later replies only pass it the list
     * through setItems.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Rows of the list on screen: a reply for page 1 replaces it with a new list, and a reply for
     * a later page appends to it.
     */
    private List<BorrowFormBean> bills;
    public static final String TITLE_KEY = "title";
    /**
     * Set in onCreate; the row click handler reaches the selection maps through it.
     */
    public static GiveMoneyQueryMa instance;
    /**
     * Spinner labels, index for index with sendStateCodes. Position 0 sends an empty code, and
     * position 2 sends "0".
     */
    private String[] sendStates = new String[]{"请选择", "已发货", "未发货", "已到货"};
    private String[] sendStateCodes = new String[]{"", "1", "0", "2"};//发货状态的y20，与sendStates一一对应
    private String proLid;
    private String supplyLid;

    /**
     * Only "BAOXIAO" picks requestBillList on refresh and load-more; any other value picks
     * requestOrderMaterials.
     */
    public String queryType = "BAOXIAO";//BAOXIAO表示报销筛选，SEARCH表示搜索

    private boolean loadMore = true;
    /**
     * Starts at 1; load-more adds one, refresh, search and cancel set it back to 1, and onFailed
     * takes one off.
     */
    private int pageNum = 1;//当前页号
    /**
     * Maps keyed by a row's lid. checkedIds holds the lid again as the value and checkedPrices
     * holds the row's giveMBuyPrice. Both stay null until the first page-1 request creates them.
     */
    private JSONObject checkedIds = null;
    private JSONObject checkedPrices = null;
    /**
     * JSON array text such as [{"lid":"a"},{"lid":"b"}] built from the ticked rows; null while
     * nothing is ticked.
     */
    private String selectedLidsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields find no views.
        setContentView(R.layout.activity_give_query_material);
        ButterKnife.bind(this);
        // Assigned before init so the row click handler can reach it.
        instance = this;
        init();
    }

    /*
    *
    * 初始化toolbar
    */
    private void initToolbar() {
        topTitle.setText("材料单列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // Installing the toolbar as action bar is what makes the home arrow arrive in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow closes the screen without writing anything to GiveMoneyAddOrEdit, so
            // ticks are dropped.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Read once. requestBillList sends proLid as yw10lid and supplyLid as yw60lid, and the
        // search sends supplyLid as OrderNumberReference.
        proLid = getIntent().getStringExtra("lidPro");
        supplyLid = getIntent().getStringExtra("lidSupply");
        carGoPayLinear.setVisibility(View.VISIBLE);
        //筛选条件--发货状态
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(GiveMoneyQueryMa.this, R.layout.item_spinner_tv, sendStates);
        arrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        expenseSendState.setAdapter(arrayAdapter);
    }

    @Override
    public void initEvents() {
        // The first load is always the default list, page 1.
        queryType = "BAOXIAO";
        requestBillList();
        // loadMore is true at this point, so pull-up loading is switched on.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After a 3000 ms delay the refresh goes back to page 1 and repeats whichever
                // request kind queryType names. Because pageNum is 1, the callback replaces bills
                // and the page-1 request clears all ticks and the total.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        if ("BAOXIAO".equals(queryType)) {
                            requestBillList();
                            queryType = "BAOXIAO";
                        } else {
                            requestOrderMaterials();
                            queryType = "SEARCH";
                        }
                        // No adapter exists until a first reply has been handled, hence the null
                        // check.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(GiveMoneyQueryMa.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Load-more moves on to the next page, which the success callback appends to the
                // current list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // For example, going from page 2 to 3; if that request fails, onFailed
                        // sets it back to 2.
                        pageNum++;
                        if ("BAOXIAO".equals(queryType)) {
                            requestBillList();
                            queryType = "BAOXIAO";
                        } else {
                            requestOrderMaterials();
                            queryType = "SEARCH";
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /**
     * One handler for every request this screen sends, told apart by the what code.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            System.out.println("---------------- 查询付款单材料列表url--" + response.get());
            switch (what) {
                // Request codes 1 and 2 are parsed here; requestBillList sends code 1 and
                // requestOrderMaterials sends code 2.
                case 2:
                case 1://查询材料单列表
                    try {
                        // Example: a page-2 reply with 10 rows grows a 10-row list to 20. A page-1
                        // reply, or one arriving with no list yet, starts a new one.
                        if (pageNum == 1 || bills == null) {
                            bills = new ArrayList<>();
                        }
                        // A malformed body or a missing key throws JSONException, which is only
                        // printed. setupAdapter is then skipped, although any rows already added
                        // to bills for this reply stay in it.
                        JSONObject jsonObject = new JSONObject(response.get());

                        // Only status "1" counts as success; any other status just shows a toast
                        // and leaves the list as it is.
                        if ("1".equals(jsonObject.getString("status"))) {

                            // A JSON null "data" reads back as the string "null"; no rows are
                            // then added and the adapter is given the list as it stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean bean = new BorrowFormBean();

                                    // The row's lid is kept both as borrowLid and as checkbox_id,
                                    // and checkbox_id is the key used in the selection maps.
                                    bean.borrowLid = jsonArray.getJSONObject(i).getString("lid");

                                    bean.giveMCode = jsonArray.getJSONObject(i).getString("y01");
                                    bean.giveMPNameLid = jsonArray.getJSONObject(i).getString("y03");
                                    bean.giveMPName = jsonArray.getJSONObject(i).getString("y04");
                                    bean.giveMSendPlace = jsonArray.getJSONObject(i).getString("y05");
                                    bean.giveMSendPeople = jsonArray.getJSONObject(i).getString("y06");
                                    bean.giveMSendCall = jsonArray.getJSONObject(i).getString("y07");
                                    bean.giveMTimeArrive = jsonArray.getJSONObject(i).getString("y08");
                                    bean.giveMSupplyName = jsonArray.getJSONObject(i).getString("y11");
                                    bean.giveMStateSend = jsonArray.getJSONObject(i).getString("y20");
                                    bean.giveMTimeSend = jsonArray.getJSONObject(i).getString("y21");
                                    bean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y60");

                                    // New rows always start unticked, even if their lid is still
                                    // in the selection maps.
                                    bean.checkbox_two = false;
                                    bean.checkbox_id = jsonArray.getJSONObject(i).getString("lid");
                                    bills.add(bean);
                                }

                            }
                            // Runs even when data was null, so a page-1 reply with no data shows
                            // an empty list.
                            setupAdapter();
                        } else {
                            ToastUtils.show(GiveMoneyQueryMa.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if ((what == 1 || what == 2) && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(GiveMoneyQueryMa.this, "连接超时");
        }
    };

    private void requestBillList() {
        // A bill list request for page 1 starts with empty selection maps, so ticks made before a
        // reload are not counted in later totals.
        if (pageNum == 1) {
            checkedIds = new JSONObject();
            checkedPrices = new JSONObject();
            selectedLidsJson = null;
            // The total is cleared together with the maps it is computed from.
            totalPrice = 0;
        }
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_BILL_PATH);
        request.add("actionType", "listMaterialBill");
        request.add("yw10lid", proLid);
        request.add("yw60lid", supplyLid);
        // Ten rows per page, matching the page step used by load-more.
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------付款单材料列表url--" + request.getCacheKey());
        // Sent with what code 1, which the callback parses in its shared case.
        RequestManager.getInstance().add(GiveMoneyQueryMa.this, 1, request, callback, false, true);
    }

    private void requestOrderMaterials() {
        // A search for page 1 starts with empty selection maps as well.
        if (pageNum == 1) {
            checkedIds = new JSONObject();
            checkedPrices = new JSONObject();
            selectedLidsJson = null;
            totalPrice = 0;
        }
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ORDER_MATERIALS_PATH);
        request.add("OrderNumberReference", supplyLid);
        request.add("actionType", "orderMaterialsList");
        // The spinner position picks the code; for example, position 1 sends "1", and position 0
        // sends an empty string.
        request.add("y20", sendStateCodes[expenseSendState.getSelectedItemPosition()]);//发货状态
        // Both dates are sent as the text shown, in the year-month-day form the date pickers
        // write.
        request.add("y21_start", expenseStartTime.getText().toString());//开始时间
        request.add("y21_end", expenseEndTime.getText().toString());//结束时间
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("---------------- 查询付款单材料列表url--" + request.getCacheKey());
        // Sent with what code 2, parsed by the same case as code 1.
        RequestManager.getInstance().add(GiveMoneyQueryMa.this, 2, request, callback, false, true);
    }

    private void setupAdapter() {
        // The adapter is built only once; every later call goes to the else branch and passes
        // bills to setItems.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(GiveMoneyQueryMa.this, bills, R.layout.item_recycle_expense_input_cailiao) {
                @Override
                public void convert(GenericViewHolder holder, final BorrowFormBean bean, final int position, boolean isScrolling) {

                    // Each row fills its text views from the bean passed for that position.
                    TextView tv_y01 = (TextView) holder.findView(R.id.expenseProjectName);
                    TextView tv_y04 = (TextView) holder.findView(R.id.expenseFeeType);
                    TextView tv_y05 = (TextView) holder.findView(R.id.expenseDep);
                    TextView tv_y06 = (TextView) holder.findView(R.id.expenseFeeTotal);
                    TextView tv_y07 = (TextView) holder.findView(R.id.expenseFeeNum);
                    TextView tv_y08 = (TextView) holder.findView(R.id.expensePeople);
                    TextView tv_y11 = (TextView) holder.findView(R.id.expenseAddTime);
                    TextView tv_y20 = (TextView) holder.findView(R.id.expenseState1);
                    TextView tv_y21 = (TextView) holder.findView(R.id.expenseState2);
                    TextView tv_y60 = (TextView) holder.findView(R.id.expenseIfDone);

                    tv_y01.setText("订单编号：" + bean.giveMCode);//y01
                    tv_y04.setText("项目名称：" + bean.giveMPName);
                    tv_y05.setText("工地送货地址：" + bean.giveMSendPlace);
                    tv_y06.setText("工地联系人：" + bean.giveMSendPeople);
                    tv_y07.setText("工地联系电话：" + bean.giveMSendCall);
                    tv_y08.setText("到货时间：" + bean.giveMTimeArrive);
                    tv_y11.setText("供应商名称：" + bean.giveMSupplyName);

                    // Send state "0", "1" and "2" get a yellow, red and green label; any other
                    // value, empty included, shows 无.
                    if ("0".equals(bean.giveMStateSend)) {
                        tv_y20.setText(Html.fromHtml("发货状态：" + "<font color = '#ffce00'>" + "未发货" + "</font>"));
                    } else if ("1".equals(bean.giveMStateSend)) {
                        tv_y20.setText(Html.fromHtml("发货状态：" + "<font color = 'red'>" + "已发货" + "</font>"));
                    } else if ("2".equals(bean.giveMStateSend)) {
                        tv_y20.setText(Html.fromHtml("发货状态：" + "<font color = '#68C270'>" + "已到货" + "</font>"));
                    } else {
                        tv_y20.setText("发货状态：无");
                    }

                    tv_y21.setText("发货时间：" + bean.giveMTimeSend);
                    tv_y60.setText("下单合价：" + bean.giveMBuyPrice);

                    CheckBox checkBox = (CheckBox) holder.findView(R.id.adapterCB);
                    // The checkbox only mirrors checkbox_two; ticking happens through the row
                    // click listener below.
                    checkBox.setChecked(bean.checkbox_two);

                    // Opens BillMaterialsDetailsActivity with the row's giveMCode under the extra
                    // "y02", read from bills by the position bound here.
                    holder.findView(R.id.lookDetails).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(GiveMoneyQueryMa.this, BillMaterialsDetailsActivity.class);
                            i.putExtra("y02", bills.get(position).giveMCode);
                            GiveMoneyQueryMa.this.startActivity(i);
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(GiveMoneyQueryMa.this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A row click flips its tick, updates both maps, redraws the rows and then rebuilds
            // the total and the lid array from the maps.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View v, final int position) {
                    /*
                    * ....点击checkBox后，每个就将ID和下单价分别拼接
                    */
                    try {
                        // Ticking adds the lid and price under the lid as key, so ticking twice
                        // never duplicates an entry; unticking removes both.
                        if (bills.get(position).checkbox_two == false) {
                            bills.get(position).checkbox_two = true;
                            //将选中的类型id存起来
                            instance.checkedIds.put(bills.get(position).checkbox_id, bills.get(position).checkbox_id);
                            instance.checkedPrices.put(bills.get(position).checkbox_id, bills.get(position).giveMBuyPrice);

                        } else {
                            bills.get(position).checkbox_two = false;
                            //从select删除已被取消选中的id
                            instance.checkedIds.remove(bills.get(position).checkbox_id);
                            instance.checkedPrices.remove(bills.get(position).checkbox_id);
                        }
                        // Redraws rows so the checkbox shows the new checkbox_two value.
                        adapter.notifyDataSetChanged();
                        //初步拼接单据id
                        totalPrice = 0;
                        selectedLidsJson = null;
                        if (checkedIds.length() > 0) {
                            String checkedStr = "";
                            Iterator it = checkedIds.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String value = checkedIds.getString(key);
                                // Lids are joined with "-", the last "-" is cut off and the string
                                // is split again. For example, a and b give "a-b-", then "a-b",
                                // then ["a","b"].
                                checkedStr += value + "-";
                            }
                            //去掉多余“-”字符
                            String finalStr = checkedStr.substring(0, checkedStr.lastIndexOf("-"));
                            String[] strings = finalStr.split("-");

                            // Sums every ticked price. For example, "12.5" and "30" give 42.5; a
                            // price that is not a number is printed and skipped.
                            Iterator ik = checkedPrices.keys();
                            while (ik.hasNext()) {
                                String key = (String) ik.next();
                                String value = checkedPrices.getString(key);
                                try {
                                    totalPrice += Double.valueOf(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("----------------材料单Array获取到通过--" + totalPrice);
                            // Wraps each lid as {"lid": value}, giving the array text that the
                            // confirm button passes on.
                            JSONArray inputJson = new JSONArray();
                            for (int i = 0; i < strings.length; i++) {
                                try {
                                    JSONObject inputJsonObject = new JSONObject();
                                    inputJsonObject.put("lid", strings[i]);
                                    inputJson.put(inputJsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            selectedLidsJson = inputJson.toString();
                            System.out.println("----------------材料单Array获取到通过--" + inputJson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A later reply hands the adapter the current bills list, which holds the new or
            // appended rows.
            adapter.setItems(bills);
        }
    }

    @OnClick({R.id.carGoPayLinear, R.id.topTitleRight, R.id.goCancel, R.id.goSearch, R.id.expenseStartTime,
            R.id.expenseEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPayLinear:
                // Needs GiveMoneyAddOrEdit.instance to exist. It receives the lid array text and
                // the total as text; for example, 42.5 shows as "42.5" and no ticks show as "0.0".
                GiveMoneyAddOrEdit.instance.yw15Data = this.selectedLidsJson;
                GiveMoneyAddOrEdit.instance.expenseInputMBC.setText(String.valueOf(totalPrice));
                System.out.println("----------------材料单Array获取到通过点击--" + GiveMoneyAddOrEdit.instance.yw15Data);
                finish();
                break;
            case R.id.topTitleRight:
                // Only shows the filter panel; nothing is sent until goSearch or goCancel.
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.expenseStartTime:
                showStartDatePicker();
                break;
            case R.id.expenseEndTime:
                showEndDatePicker();
                break;
            // Cancel drops the filters in effect by going back to the default list at page 1.
            // requestBillList also clears ticks and the total.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (bills != null && bills.size() > 0) {
                    bills.clear();
                }
                pageNum = 1;
                queryType = "BAOXIAO";
                requestBillList();
                break;
            // Search empties the list and asks for page 1 with the spinner and date filters. Later
            // refreshes keep searching because queryType is now "SEARCH".
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (bills != null && bills.size() > 0) {
                    bills.clear();
                }
                pageNum = 1;
                queryType = "SEARCH";
                requestOrderMaterials();
                break;
        }
    }

    /**
     * Sum of the ticked rows' prices. It is set to 0 by page-1 requests, rebuilt by row clicks and
     * read by the confirm button.
     */
    private double totalPrice = 0;

    /**
     * Date wheel for the search start date, limited to 2000-01-01 through 2111-12-30 and starting
     * on today.
     */
    private void showStartDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);//开始范围
        picker.setRangeEnd(2111, 12, 30);//结束范围
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added. For example, January reads 0 and is shown
        // as 1.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));//设置默认选中的日期
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date becomes the start field text that requestOrderMaterials sends as
                // y21_start.
                expenseStartTime.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // The wheel listeners only update the dialog title as the wheels turn; the field
                // changes only in onDatePicked.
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

    /**
     * Same picker as the start date, with the same range and today's date preselected, but it
     * writes the end field.
     */
    private void showEndDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);//开始范围
        picker.setRangeEnd(2111, 12, 30);//结束范围
        Calendar c = Calendar.getInstance();
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));//设置默认选中的日期
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date becomes the end field text that requestOrderMaterials sends as
                // y21_end.
                expenseEndTime.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // As with the start picker, turning a wheel only retitles the dialog with the date
                // being chosen.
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
