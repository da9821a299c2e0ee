/*
 * Shows a paged list of orders for one project and supplier and lets the user tick rows. It hands
 * the ticked lids and their summed order price back to the GiveMoneyAddOrEdit screen. Two request
 * paths share one callback: the refund list (what = 1) and a search filtered by send state and
 * date range (what = 2). queryType records which of the two refresh and load-more repeat. A page-1
 * request resets the selection, a page-1 response replaces borrowList, and later pages append to
 * it. Each row tap updates selectedLids and selectedPrices, then rebuilds refundJson and
 * totalPrice, which the next-step button copies out before finishing.
 */
package com.ixlavex.xjtech.activity.givem;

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
 * 付款单查询退款单界面
 */

public class GiveMoneyQueryBack extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;//数据列表
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;//查询框的布局
    @BindView(R.id.carGoPayLinear)
    TextView carGoPayLinear;//下一步
    @BindView(R.id.expenseStartTime)
    TextView expenseStartTime;//开始时间
    @BindView(R.id.expenseEndTime)
    TextView expenseEndTime;//结束时间
    @BindView(R.id.expenseSendState)
    Spinner expenseSendState;//发货状态
    //内容列表
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private List<BorrowFormBean> borrowList;//列表数据
    private String projectLid, supplyLid;//项目lid,供应商lid
    private String refundJson;//退款单订单数组
    public static GiveMoneyQueryBack instance;
    public String queryType = "BAOXIAO";//初始化为报销单列表
    private boolean hasMore = true;//是否还有更多
    private int pageNum = 1;
    @BindView(R.id.toolbar)    Toolbar toolbar;
    @BindView(R.id.topTitle)    TextView topTitle;
    @BindView(R.id.topTitleRight)    TextView topTitleRight;
    /**
     * These are the spinner labels. The selected position indexes sendStateCodes, so both arrays
     * must keep the same length and order. Position 0 is the placeholder and sends an empty y20.
     */
    private String[] sendStates = {"请选择", "已发货", "未发货", "已到货"};
    private String[] sendStateCodes = {"", "1", "0", "2"};//发货状态的y20，与sendStates一一对应
    /**
     * Keyed by lid, value is the lid again. Both maps are null until requestRefundList replaces
     * them with empty objects, so every page-1 reload or search drops the selection.
     */
    private JSONObject selectedLids = null;// 选中的lid
    /**
     * Keyed by lid like selectedLids; each value is that row's giveMBuyPrice string. The click
     * handler sums these values into totalPrice.
     */
    private JSONObject selectedPrices = null;// 选中的lid对应的下单合价
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_query_material);
        // Bind before init so the @BindView fields are set. The static instance is set here as
        // well, because the row click handler reaches the selection maps through it.
        ButterKnife.bind(this);
        instance = GiveMoneyQueryBack.this;
        init();
    }

    /**
     * 设置标题
     */
    private void setupTitle() {
        topTitle.setText("退款单列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; it closes the screen without passing anything
        // back.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupTitle();//标题
        //获得Intent传过来的数据
        this.projectLid = getIntent().getStringExtra("lidPro");
        this.supplyLid = getIntent().getStringExtra("lidSupply");
        // 展示下一步
        carGoPayLinear.setVisibility(View.VISIBLE);
        // The spinner shows labels only; requestSearchList looks up the code by the selected
        // position.
        ArrayAdapter spStates = new ArrayAdapter(GiveMoneyQueryBack.this, R.layout.item_spinner_tv, sendStates);
        spStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseSendState.setAdapter(spStates);
    }

    @Override
    public void initEvents() {
        this.queryType = "BAOXIAO";
        // The first load is always page 1 of the refund list. That request also creates the empty
        // selection maps before any row exists to be clicked.
        requestRefundList();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both callbacks wait 3000 ms; refresh resets paging to page 1, load more moves to
                // the next page, and the current query is repeated. The request is asynchronous;
                // new rows arrive later through
                // requestListener and refreshListView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        pageNum = 1;
                        // queryType picks which request to repeat. Example: after a search,
                        // refresh asks for page 1 of the search, using the current spinner and
                        // date values.
                        if ("BAOXIAO".equals(queryType)) {
                            requestRefundList();
                            GiveMoneyQueryBack.this.queryType = "BAOXIAO";
                        } else {
                            requestSearchList();
                            GiveMoneyQueryBack.this.queryType = "SEARCH";
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(GiveMoneyQueryBack.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Example: with pages 1 and 2 shown, load more asks for page 3 of the same
                        // query. onFailed steps pageNum back if that request fails.
                        pageNum++;
                        if ("BAOXIAO".equals(queryType)) {
                            requestRefundList();
                            queryType = "BAOXIAO";
                        } else {
                            requestSearchList();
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
     * 点击事件
     */
    @OnClick({R.id.goSearch, R.id.goCancel, R.id.topTitleRight, R.id.carGoPayLinear, R.id.expenseStartTime, R.id.expenseEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expenseEndTime://结束时间
                showEndDatePicker();
                break;
            case R.id.expenseStartTime://开始时间
                showStartDatePicker();
                break;
            case R.id.topTitleRight://打开查询控件
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goSearch://点击搜索按钮
                linearSearch.setVisibility(View.GONE);
                // Clearing here empties the list the adapter is showing. When the page-1 response
                // arrives, it replaces borrowList with a new list.
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                }
                pageNum = 1;
                queryType = "SEARCH";
                requestSearchList();
                break;
            case R.id.goCancel://点击取消按钮
                linearSearch.setVisibility(View.GONE);
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                }
                pageNum = 1;
                queryType = "BAOXIAO";
                requestRefundList();
                break;
            case R.id.carGoPayLinear://点击下一步
                // Relies on GiveMoneyAddOrEdit.instance having been set by that screen. With
                // nothing ticked, refundJson is null and the field reads "0.0". With one row
                // ticked at "30", it reads "30.0".
                GiveMoneyAddOrEdit.instance.yw15Data = refundJson;
                GiveMoneyAddOrEdit.instance.expenseInputMBC.setText("" + totalPrice);
                System.out.println("----------------退货单Array获取到通过点击--" + GiveMoneyAddOrEdit.instance.yw15Data);
                GiveMoneyQueryBack.this.finish();
                break;
        }
    }

    /**
     * Sum of the ticked rows' order prices. It is rebuilt from selectedPrices on every tap and
     * reset to 0 by a page-1 request.
     */
    private double totalPrice = 0.0;

    /**
     * 请求订单列表
     * 退款单列表
     */
    private void requestRefundList() {
        // Every refund-list request for page 1 starts a new, empty selection.
        if (pageNum == 1) {
            selectedLids = new JSONObject();// 选中的lid
            selectedPrices = new JSONObject();// 选中的lid对应的下单合价
            refundJson = null;
            totalPrice = 0.00;
        }
        // Refund orders are filtered by project (yw10lid) and supplier (yw60lid).
        String url = ApiUrls.BASE_URL + ApiUrls.REFUND_LIST_URL;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("actionType", "listRefundOrder");
        request.add("yw10lid", projectLid);
        request.add("yw60lid", supplyLid);
        // pageNum selects which page of 10 rows is requested.
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------付款单退款单列表url--" + request.getCacheKey());
        // what = 1 marks refund-list responses; onSucceed parses them like search responses (what = 2).
        RequestManager.getInstance().add(GiveMoneyQueryBack.this, 1, request, requestListener, false, true);
    }


    /**
     * 查询退款单列表
     */
    private void requestSearchList() {
        // A search for page 1 starts a new, empty selection as well.
        if (pageNum == 1) {
            selectedLids = new JSONObject();
            selectedPrices = new JSONObject();
            refundJson = null;
            totalPrice = 0.00;
        }
        // The search uses the material-list endpoint. It sends the supplier lid as
        // OrderNumberReference, and as filters the spinner code plus whatever text the two date
        // views currently hold.
        String url = ApiUrls.BASE_URL + ApiUrls.MATERIAL_LIST_URL;
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("OrderNumberReference", supplyLid);
        request.add("actionType", "orderMaterialsList");
        request.add("y20", sendStateCodes[expenseSendState.getSelectedItemPosition()]);//发货状态
        request.add("y21_start", expenseStartTime.getText().toString());//开始时间
        request.add("y21_end", expenseEndTime.getText().toString());//结束时间
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("---------------- 查询付款退款单列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyQueryBack.this, 2, request, requestListener, false, true);
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Responses with any other what value are ignored.
            if (what == 1 || what == 2) {
                try {
                    // Page 1 starts a fresh list and later pages append to it. Example: a second
                    // page of 10 rows turns 10 shown rows into 20.
                    if (pageNum == 1 || borrowList == null) {
                        borrowList = new ArrayList<>();
                    }
                    JSONObject object = new JSONObject(response.get());
                    // status "1" means success. A JSON null in data reads back as the string
                    // "null"; then no rows are added and the view shows the list as it stands.
                    if ("1".equals(object.getString("status"))) {
                        if (!object.getString("data").equals("null")) {
                            // getString throws JSONException when a key is missing. The catch
                            // below then ends the loop, keeps the rows already added and skips
                            // refreshListView, so the view is not updated for that response.
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                BorrowFormBean bfb = new BorrowFormBean();
                                bfb.borrowLid = array.getJSONObject(i).getString("lid");
                                bfb.giveMCode = array.getJSONObject(i).getString("y01");
                                bfb.giveMPNameLid = array.getJSONObject(i).getString("y03");
                                bfb.giveMPName = array.getJSONObject(i).getString("y04");
                                bfb.giveMSendPlace = array.getJSONObject(i).getString("y05");
                                bfb.giveMSendPeople = array.getJSONObject(i).getString("y06");
                                bfb.giveMSendCall = array.getJSONObject(i).getString("y07");
                                bfb.giveMTimeArrive = array.getJSONObject(i).getString("y08");
                                bfb.giveMSupplyName = array.getJSONObject(i).getString("y11");
                                bfb.giveMStateSend = array.getJSONObject(i).getString("y20");
                                bfb.giveMTimeSend = array.getJSONObject(i).getString("y21");
                                bfb.giveMBuyPrice = array.getJSONObject(i).getString("y60");
                                // New rows start unticked. checkbox_id holds the lid that keys
                                // both selection maps.
                                bfb.checkbox_two = false;
                                bfb.checkbox_id = array.getJSONObject(i).getString("lid");
                                borrowList.add(bfb);
                            }
                        }
                        refreshListView();
                    } else {
                        ToastUtils.show(GiveMoneyQueryBack.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if ((what == 1 || what == 2) && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(GiveMoneyQueryBack.this, "连接超时");
        }
    };

    /**
     * 刷新列表数据
     */
    private void refreshListView() {
        // The adapter is created only once. Later responses pass it the current borrowList, which
        // is a new object after each page-1 response.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowList, R.layout.item_recycle_expense_input_cailiao) {
                @Override
                public void convert(final GenericViewHolder holder, final BorrowFormBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.expenseProjectName)).setText("订单编号：" + item.giveMCode);
                    ((TextView) holder.findView(R.id.expenseFeeType)).setText("项目名称：" + item.giveMPName);
                    ((TextView) holder.findView(R.id.expenseDep)).setText("工地送货地址：" + item.giveMSendPlace);
                    ((TextView) holder.findView(R.id.expenseFeeTotal)).setText("工地联系人：" + item.giveMSendPeople);
                    ((TextView) holder.findView(R.id.expenseFeeNum)).setText("工地联系电话：" + item.giveMSendCall);
                    ((TextView) holder.findView(R.id.expensePeople)).setText("到货时间：" + item.giveMTimeArrive);
                    ((TextView) holder.findView(R.id.expenseAddTime)).setText("供应商名称：" + item.giveMSupplyName);
                    TextView tvState1 = (TextView) holder.findView(R.id.expenseState1);
                    // Send-state codes 0, 1 and 2 get coloured labels. Any other value, including
                    // an empty string, shows the plain fallback text.
                    if ("0".equals(item.giveMStateSend)) {
                        tvState1.setText(Html.fromHtml("发货状态：<font color = '#ffce00'>未发货</font>"));
                    } else if ("1".equals(item.giveMStateSend)) {
                        tvState1.setText(Html.fromHtml("发货状态：<font color = 'red'>已发货</font>"));
                    } else if ("2".equals(item.giveMStateSend)) {
                        tvState1.setText(Html.fromHtml("发货状态：<font color = '#68C270'>已到货</font>"));
                    } else {
                        tvState1.setText("发货状态：无");
                    }
                    ((TextView) holder.findView(R.id.expenseState2)).setText("发货时间：" + item.giveMTimeSend);
                    ((TextView) holder.findView(R.id.expenseIfDone)).setText("下单合价：" + item.giveMBuyPrice);
                    CheckBox cb = (CheckBox) holder.findView(R.id.adapterCB);
                    // The box mirrors checkbox_two on every bind, so a recycled row shows the
                    // state of the item it now displays.
                    cb.setChecked(item.checkbox_two);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(GiveMoneyQueryBack.this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Toggles the tapped row's flag in borrowList and adds or removes its lid in
                    // both maps. It then redraws all rows.
                    boolean isChecked = borrowList.get(position).checkbox_two;
                    try {
                        if (isChecked) {
                            borrowList.get(position).checkbox_two = false;
                            GiveMoneyQueryBack.instance.selectedLids.remove(borrowList.get(position).checkbox_id);
                            GiveMoneyQueryBack.instance.selectedPrices.remove(borrowList.get(position).checkbox_id);
                        } else {
                            borrowList.get(position).checkbox_two = true;
                            GiveMoneyQueryBack.instance.selectedLids.put(borrowList.get(position).checkbox_id, borrowList.get(position).checkbox_id);
                            GiveMoneyQueryBack.instance.selectedPrices.put(borrowList.get(position).checkbox_id, borrowList.get(position).giveMBuyPrice);
                        }
                        adapter.notifyDataSetChanged();
                        /*汇总选中的lid和下单合价*/
                        totalPrice = 0.00;
                        refundJson = null;
                        if (selectedLids.length() > 0) {
                            String strLids = "";
                            Iterator<String> itsLid = selectedLids.keys();
                            while (itsLid.hasNext()) {
                                String key = itsLid.next();
                                Object value = selectedLids.getString(key);
                                strLids += value + "-";
                            }
                            // Example: lids a and b give "a-b-", which is trimmed to "a-b" and
                            // split into [a, b].
                            String[] arrayLids = strLids.substring(0, strLids.lastIndexOf("-")).split("-");

                            Iterator<String> itsPrice = selectedPrices.keys();
                            while (itsPrice.hasNext()) {
                                String key = itsPrice.next();
                                Object value = selectedPrices.getString(key);
                                String sPrice = (String) value;
                                // Each stored price should be a numeric string; a non-numeric
                                // one is skipped. Example: "12.50" and "30" sum to 42.5.
                                try {
                                    Double dPrice = Double.valueOf(sPrice);
                                    totalPrice += dPrice;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("----------------材料单Array获取到通过--" + totalPrice);
                            JSONArray array = new JSONArray();//退货单一个完全数组
                            // Example: lids a and b, in map key order, give
                            // [{"lid":"a"},{"lid":"b"}].
                            for (int i = 0; i < arrayLids.length; i++) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("lid", arrayLids[i]);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            refundJson = array.toString();//退货单一个完全数组
                            System.out.println("----------------退货单Array获取到通过--" + array.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            adapter.setItems(borrowList);
        }
    }


    /**
     * 选择开始时间
     */
    private void showStartDatePicker() {
        // Allows dates from 2000-01-01 to 2111-12-30, with today preselected. Calendar.MONTH
        // counts from 0, so January becomes 1.
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar c = Calendar.getInstance();
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings as year-month-day. requestSearchList sends this text
                // as y21_start.
                expenseStartTime.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                //滚动年份后更新标题
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                //滚动月份后更新标题
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                //滚动日期后更新标题
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }

    /**
     * 选择结束时间
     */
    private void showEndDatePicker() {
        // Same setup as showStartDatePicker, except the picked date goes into expenseEndTime and
        // is sent as y21_end.
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar c = Calendar.getInstance();
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                expenseEndTime.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                //滚动年份后更新标题
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                //滚动月份后更新标题
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                //滚动日期后更新标题
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }


}
