/*
 * Shows a paged list of purchase orders with their delivery status and lets the user filter it.
 * Startup asks for all projects under request code 2. That response fills the project spinner and
 * feeTypeList, then makes the first order request (code 3) through loadOrders. Order responses
 * become BorrowFormBean rows in borrowForms, which showBorrowList hands to one lazily created
 * adapter; tapping a row opens BuySendDetailNo with that order's lid. pageNum is shared by
 * refresh, load-more, both search buttons and the failure handler, so each order request asks for
 * whatever page it holds at that moment.
 */
package com.ixlavex.xjtech.activity.buysend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购发货主页
 */
public class BuySendActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.eIEt1)
    EditText eIEt1;//订单编号或采购单编号
    @BindView(R.id.eIEt2)
    public EditText eIEt2;//关键字查询
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;


    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;//项目
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;//发货状态
    @BindView(R.id.writeInExpenseSendLid)
    public TextView writeInExpenseSendLid;//供应商ID
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;//搜索框布局


    /**
     * 0 means the search panel was last hidden and 1 means it was shown; the title-bar button
     * toggles it.
     */
    public int searchVisible = 0;
    /**
     * Set to true on every path and passed to the refresh layout only once, in initEvents.
     */
    private boolean loadMore = true;
    /**
     * Page the next loadOrders asks for, starting at 1. Refresh and both search buttons reset it
     * to 1, and load-more increments it.
     */
    public int pageNum = 1;
    private JSONArray dataArray = new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_send_main);
        // Must run before init, since the toolbar, spinners and list fields stay null until the
        // views are bound.
        ButterKnife.bind(this);
        // Publishes this activity through the static instance field below.
        instance = this;
        init();
    }
    public static BuySendActivity instance= null;
    private void initToolbar() {
        topTitle.setText("采购发货");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum width and height first.
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen, and the event still falls through to the base handler.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // loadOrders maps these payStatus rows to the y20 filter by comparing their text, so
        // changing the strings here means changing those comparisons too.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.item_spinner_tv, payStatus);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(adapter1);
    }

    @Override
    public void initEvents() {
        // Orders are not requested here; they load only after the project list arrives, because
        // loadOrders needs feeTypeList to turn the spinner position into a project id.
        requestProjects();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MyRefreshListener());
    }
    private String[] payStatus = {"请选择", "未发货", "已发货"};

    private class MyRefreshListener extends MaterialRefreshListener {
        //下拉刷新
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            // The reload starts after a fixed 3000 ms delay. The adapter is notified and the
            // spinner is stopped right after the request is queued, before its response arrives;
            // the response then updates the rows through showBorrowList.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page 1 makes the code 3 handler start a new borrowForms list instead of
                    // appending.
                    loadMore = true;
                    pageNum = 1;
                    loadOrders();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.show(BuySendActivity.this, "已刷新");
                    mRefreshLayout.finishRefresh();
                }
            }, 3000);
        }
        //上拉加载更多
        @Override
        public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore = true;
                    // Any page above 1 makes the response append to the existing borrowForms.
                    pageNum++;
                    loadOrders();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }, 3000);
        }

    }

    /**
     * Asks for up to 800 projects of the logged-in person in a single page, with the result
     * handled under code 2; pageNum is still 1 at startup.
     */
    private void requestProjects() {
        final String urlStr = ApiUrls.baseUrl + ApiUrls.projectsPath;
        Request<String> request = NoHttp.createStringRequest(urlStr);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));//登录人的员工编号
        request.add("pageSize", "800");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }
    /**
     * One map per project spinner row, in the same order. Index 0 is the placeholder with id "-1",
     * then each project's y02 name and lid. Rebuilt on each project response.
     */
    private List<Map<String, Object>> feeTypeList;

    /**
     * Routes each response by the request code given to RequestManager: 2 for projects, 3 for
     * orders. Other codes are ignored.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Reset before the status check, so a failed response leaves an empty list
                        // and loadOrders falls back to the placeholder.
                        feeTypeList = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // When data is the text "null", neither the spinner nor the first
                            // order load is set up.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArr = jsonObject.getJSONArray("data");
                                // Both arrays are one longer than the data so slot 0 can hold the
                                // placeholder. For example, projects A and B give feeNames [请选择,
                                // A, B] and feeIds [-1, idA, idB].
                                String[] feeNames = new String[jsonArr.length() + 1];
                                String[] feeIds = new String[jsonArr.length() + 1];
                                feeNames[0] = "请选择";
                                feeIds[0] = "-1";
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    feeNames[i + 1] = jsonArr.getJSONObject(i).getString("y02");
                                    feeIds[i + 1] = jsonArr.getJSONObject(i).getString("lid");
                                    // Each pass stores the entry one behind the slot it just
                                    // filled, so the loop adds indexes 0 to n-1. With A and B it
                                    // adds 请选择 and A.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType", feeNames[i]);
                                    map.put("feeId", feeIds[i]);
                                    feeTypeList.add(map);
                                }
                                // The last slot, index n (B in the example), is added after the
                                // loop, leaving feeTypeList the same length and order as the
                                // spinner.
                                Map<String, Object> map = new HashMap<>();
                                map.put("feeType", feeNames[jsonArr.length()]);
                                map.put("feeId", feeIds[jsonArr.length()]);
                                feeTypeList.add(map);
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(BuySendActivity.this, R.layout.item_spinner_tv,
                                        feeNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapter);
                                // Order loading starts only now, once feeTypeList matches the
                                // spinner.
                                loadOrders();
                            }
                        } else {
                            ToastUtils.show(BuySendActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1 starts a fresh list and later pages append to it; the null check
                        // covers a later page arriving before any list exists.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArr = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    borrowFormBean.borrowLid = jsonArr.getJSONObject(i).getString("lid");//采购单ID
                                    borrowFormBean.borrowPName = jsonArr.getJSONObject(i).getString("y11");//供应商
                                    borrowFormBean.borrowFormCode = jsonArr.getJSONObject(i).getString("y01");//采购单编号
                                    // y04 is stored in borrowSuppLid, which the row then shows
                                    // under the project-name label.
                                    borrowFormBean.borrowSuppLid = jsonArr.getJSONObject(i).getString("y04");
                                    borrowFormBean.giveMPayType = jsonArr.getJSONObject(i).getString("y03");//采购单描述
                                    // The row shows 已发货 only when this y20 value equals "1".
                                    borrowFormBean.borrowPNameLid = jsonArr.getJSONObject(i).getString("y20");//发货状态
                                    borrowFormBean.borrowFormState = jsonArr.getJSONObject(i).getString("y64");
                                    borrowForms.add(borrowFormBean);
                                }
                            }
                        } else {
                            ToastUtils.show(BuySendActivity.this, "请求失败");
                        }
                        // Runs even when the status is not "1", so the list and its empty view
                        // reflect the current borrowForms.
                        showBorrowList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed order page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(BuySendActivity.this, "连接超时");
        }
    };

    /**
     * Created once, on the first showBorrowList; later calls pass the current list through
     * setItems.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private List<BorrowFormBean> borrowForms;

    private void showBorrowList() {
        // The first call builds the adapter, layout manager, empty view, animator and click
        // handling. Each later call only hands over borrowForms.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.borrowProjectName)).setText(("项目名称："+item.borrowSuppLid)); //所属项目
                    ((TextView) holder.findView(R.id.borrowFormCode)).setText(("订单号："+item.borrowFormCode));
                    ((TextView) holder.findView(R.id.borrowFormName)).setText(("分类："+item.borrowFormState));
                    ((TextView) holder.findView(R.id.borrowFormState)).setText(("供应商："+item.borrowPName));
                    TextView payType = (TextView) holder.findView(R.id.borrowMoneyGive);
                    // Any value other than "1", including null, shows 未发货 in red.
                    if("1".equals(item.borrowPNameLid)){
                        payType.setText(Html.fromHtml("发货状态：<font color = '#68C270'>已发货</font>"));
                    }else{
                        payType.setText(Html.fromHtml("发货状态：<font color = 'red'>未发货</font>"));
                    }
                 }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    // The position is read against the current borrowForms field, the same list
                    // showBorrowList last gave the adapter, and that row's lid is passed on as
                    // supplyLid.
                    Intent intent = new Intent(BuySendActivity.this, BuySendDetailNo.class);
                    intent.putExtra("supplyLid", borrowForms.get(position).borrowLid);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(borrowForms);
        }

    }
    /**
     * 查询订单
     */
    public void loadOrders() {
        // The spinner position indexes feeTypeList directly once the project response has filled
        // it with one entry per spinner row; until then the placeholder is used.
        String selectItem = (feeTypeList == null || feeTypeList.isEmpty()) ? "请选择"
                : feeTypeList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        // Reads the status spinner, so its adapter from initData must already be set;
        // getSelectedItem returns null without one.
        String selectPayType = expenseInputName2.getSelectedItem().toString();
        String urlStr = ApiUrls.baseUrl + ApiUrls.ordersPath;
        Request<String> request = NoHttp.createStringRequest(urlStr);
        request.add("actionType", "listOrder");
        request.add("pageNum", "" + pageNum);
        request.add("pageSize", "10");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // Maps the status text to y20: 未发货 sends 0, 已发货 sends 1, and anything else, such as the
        // 请选择 placeholder, sends 2.
        if ("未发货".equals(selectPayType)){
            request.add("y20", "0");//发货状态
        }else if("已发货".equals(selectPayType)){
            request.add("y20", "1");//发货状态
        }else{
            request.add("y20", "2");//发货状态
        }
        // The order-number text is sent as typed, even when empty. The keyword field eIEt2 is not
        // part of this request.
        request.add("y01", eIEt1.getText().toString());//采购合同单编号
        // The placeholder sends an empty project id rather than its "-1" from feeIds.
        if ("请选择".equals(selectItem)){
            request.add("yw10lid", "");//项目ID
        }else {
            request.add("yw10lid", feeTypeList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目ID
        }
        // The supplier id is whatever text writeInExpenseSendLid currently shows.
        request.add("yw60lid", writeInExpenseSendLid.getText().toString());//供应商Id
        System.out.println("----------------采购合同列表和查询url--" + request.getCacheKey());
        // Code 3 sends the response to the order parser in requestCallback.
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel, R.id.inquirySearch1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the search panel and keeps searchVisible in step with its visibility.
            case R.id.topTitleRight:
                if (searchVisible == 0) {//显示搜索框
                    linearSearch.setVisibility(View.VISIBLE);
                    searchVisible = 1;
                } else {//隐藏搜索框
                    linearSearch.setVisibility(View.GONE);
                    searchVisible = 0;
                }
                break;
            case R.id.goSearch://查询按钮
                linearSearch.setVisibility(View.GONE);
                searchVisible = 0;
                // borrowForms exists only once a first-page order response has arrived.
                if (borrowForms != null && borrowForms.size() > 0) {
                    // Empties the current rows and notifies the adapter before page 1 is requested
                    // with the current filters.
                    borrowForms.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadOrders();
                break;
            // Works like search but first empties both text fields. The spinners and the supplier
            // id keep their values.
            case R.id.goCancel://取消按钮
                linearSearch.setVisibility(View.GONE);
                searchVisible = 0;
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                eIEt1.setText("");
                eIEt2.setText("");
                loadOrders();
                break;
            case R.id.inquirySearch1:
                // Opens PeopleChoicedList with the eIEt2 keyword and the GYBS marker as extras.
                Intent intent = new Intent(BuySendActivity.this, PeopleChoicedList.class);
                intent.putExtra("keyWord",eIEt2.getText().toString());
                intent.putExtra("keyWordWhich", "GYBS");
                startActivity(intent);
                break;
        }
    }
}
