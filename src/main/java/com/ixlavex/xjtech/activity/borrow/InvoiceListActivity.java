/*
 * Shows a paged list of VAT invoices and lets the user filter it. Each resume fetches the user's
 * projects (request 2); on success it fills the project spinner and loads invoice page 1 (request
 * 3). Pull-to-refresh and load-more call loadInvoices after resetting or advancing pageNum. The
 * eight filter fields are shared state: the inline search panel, the query screen's result and
 * both cancel actions rewrite them before loadInvoices sends them as y-keyed parameters. One
 * responseListener handles both requests, replacing the adapter's data on page 1 and appending on
 * later pages.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.InvoiceAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.bean.InvoiceListBean;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:      增值税发票列表
 */
public class InvoiceListActivity extends BaseActivity{

    /**
     * These views stay null until ButterKnife.bind in onCreate fills them through
     * InvoiceListActivity_ViewBinding.
     */
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    //顶部四个依次选择
    @BindView(R.id.invoiceProName)
    Spinner invoiceProName;
    /**
     * goSearch reads this text into filterStartTime, which is sent as y18.
     */
    @BindView(R.id.invoicePerson)
    EditText invoicePerson;
    /**
     * Its text is the keyword passed to the supplier picker opened by inquirySearch1.
     */
    @BindView(R.id.invoiceSupName)
    public EditText invoiceSupName;
    /**
     * goSearch reads this text into filterSupplier, which is sent as y16.
     */
    @BindView(R.id.writeInExpenseSendLid)
    public TextView writeInExpenseSendLid;
    //查询条件
    @BindView(R.id.invoiceCode1)
    EditText invoiceCode1;
    /**
     * goSearch reads this text into filterSellerName, which is sent as y05; invoiceCode1 feeds
     * filterStatus (y21).
     */
    @BindView(R.id.invoiceSellName)
    EditText invoiceSellName;
    /**
     * goSearch reads this text into filterInvoiceCode, which is sent as y02.
     */
    @BindView(R.id.invoiceCode2)
    EditText invoiceCode2;
    /**
     * Holds the date picked with timeType "2"; goSearch copies it into filterEndTime (y20).
     */
    @BindView(R.id.inventAddTime2)
    TextView inventAddTime2;
    /**
     * Holds the date picked with timeType "1"; goSearch copies it into filterInvoiceNo (y03).
     */
    @BindView(R.id.inventAddTime1)
    TextView inventAddTime1;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;


    /**
     * Each filter is sent under one key in loadInvoices: project y09, seller y05, supplier y16,
     * start time y18, status y21, invoice code y02, invoice no y03, end time y20. Go by those keys
     * rather than the side comments. An empty string sends the parameter empty.
     */
    private String filterProject = "";  //纳税主体
    private String filterSellerName = "";  //销售方
    private String filterSupplier = "";  //供应商
    private String filterStartTime = "";  //经办人
    private String filterStatus = "";  //结算单号
    private String filterInvoiceCode = "";  //发票号码
    private String filterInvoiceNo = "";  //开票日期
    private String filterEndTime = "";  //到票日期
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    /**
     * Created again on every showPopupMenu call; its buttons cancel it before acting.
     */
    private AlertDialog popupDialog;//弹出窗

    /**
     * Only ever set to true, here and in both refresh handlers. initEvents passes it to the layout
     * once.
     */
    private boolean hasMore = true;
    /**
     * 1-based page sent to the server. Page 1 makes the response replace the list, higher pages
     * append. Refresh, each filter change and the project response reset it to 1.
     */
    public int pageNum = 1;
    /**
     * Handed to the adapter in initRecyclerView, then reassigned to each received page, so after a
     * load-more it holds only that last page.
     */
    private List<InvoiceListBean.DataBean> invoices = new ArrayList<>();
    //存储 纳税主体信息
    private List<Map<String, Object>> feeTypeList;

    private InvoiceAdapter invoiceAdapter;
    /**
     * Request code for the query screen; the add screen is opened with the literal 1, the same
     * value.
     */
    private int queryRequestCode = 1;
    /**
     * Set in onCreate to the live activity so other classes can reach its public fields and
     * loadInvoices; nothing here clears it.
     */
    public static InvoiceListActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        // Binding must come before initTitleBar, which configures mTitleBar.
        ButterKnife.bind(this);
        instance = this;
        initTitleBar();
        init();
    }

    /**
     * Called from initData. Titles the toolbar, puts the add icon on topTitleRight (whose click
     * opens showPopupMenu) and enables the up arrow handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        topTitle.setText("发票列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // 顶部增加查询
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * The back image finishes the activity; the two image actions open the query screen and the
     * add screen, both for a result.
     */
    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setTitle("增值税发票列表");
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setActionTextColor(Color.WHITE);
        // The query screen sends its filters back through onActivityResult when it finishes with
        // result code 2.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.search)  {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(InvoiceListActivity.this, QueryInvoiteActivity.class);
                startActivityForResult(intent, queryRequestCode);
            }
        });
        // Opens the add screen in "BoAdd" mode with empty lid values. A result code other than 2
        // makes onActivityResult reload invoices at the current page.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.add) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(InvoiceListActivity.this, InvoiceListAddOrEdit.class);
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeed", "");
                intent.putExtra("lidCode", "");
                startActivityForResult(intent, 1);
            }
        });
    }
    /**
     * Finishes on the up arrow enabled in initToolbar; every item still falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        initRecyclerView();
    }

    @Override
    public void initEvents() {
        // The layout reads hasMore only here; later assignments are not pushed to it.
        mRefreshLayout.setLoadMore(hasMore);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {//刷新
                // Pull-to-refresh restarts at page 1, so the response replaces the list instead of
                // appending.
                hasMore = true;
                pageNum = 1;
                loadInvoices();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                hasMore = true;
                // Advances before requesting; onFailed steps pageNum back if this page fails.
                pageNum++;
                loadInvoices();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refetches projects, and their success handler reloads invoice page 1. This
        // also produces the first list shown after onCreate.
        requestProjectList();
    }

    /**
     * Serves both requests; the what code passed to RequestManager picks the branch: 2 for
     * projects, 3 for invoices. Both success and failure hide the loading indicator first.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            switch (what) {
                case 2://全部项目列表
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Replaced before the status check, so a failed response leaves an empty
                        // list and goSearch then sends no project filter.
                        feeTypeList = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A literal "null" data string skips the spinner update and the
                            // invoice load.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray detailResultString = jsonObject.getJSONArray("data");
                                // Both arrays are one slot longer than the data so the placeholder
                                // "请选择" with lid "-1" sits at index 0. For example, projects A and
                                // B give names [请选择, A, B].
                                String[] attr_names = new String[detailResultString.length() + 1];
                                String[] lids = new String[detailResultString.length() + 1];
                                attr_names[0] = "请选择";
                                lids[0] = "-1";
                                for (int i = 0; i < detailResultString.length(); i++) {
                                    attr_names[i + 1] = detailResultString.getJSONObject(i).getString("y02");
                                    lids[i + 1] = detailResultString.getJSONObject(i).getString("lid");

                                    // Entry i is built from slot i after slot i+1 is filled, so
                                    // the list trails the arrays by one and the last slot is added
                                    // after the loop. For A and B the list becomes placeholder, A,
                                    // B, matching the spinner positions.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType",attr_names[i]);
                                    map.put("feeId",lids[i]);
                                    feeTypeList.add(map);
                                }

                                Map<String, Object> map = new HashMap<>();
                                map.put("feeType",attr_names[detailResultString.length()]);
                                map.put("feeId",lids[detailResultString.length()]);
                                feeTypeList.add(map);

                                ArrayAdapter adapter = new ArrayAdapter(InvoiceListActivity.this, R.layout.item_spinner_tv, attr_names);//创建一个数组适配器
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//为适配器设置下拉列表下拉时的菜单样式。
                                invoiceProName.setAdapter(adapter);//为控件绑定数据
                                // The first invoice load waits for a successful project response.
                                // Since onResume requests projects, every resume reloads invoices
                                // from page 1.
                                pageNum = 1;
                                loadInvoices();
                            }
                        } else {
                            ToastUtils.show(InvoiceListActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://发票列表
                    // Stops the refresh and load-more indicators, whichever one started this
                    // request.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshLoadMore();
                    Log.d("发票列表", "-------------------------------");
                    Log.d("发票列表", response.get());
                    // fastjson maps the body onto InvoiceListBean; status 1 means success.
                    InvoiceListBean invoiceListBean = JSON.parseObject(response.get(), InvoiceListBean.class);
                    if (invoiceListBean.getStatus() == 1) {
                        invoices = invoiceListBean.getData();
                        // Page 1 replaces the adapter's content and later pages append to it.
                        if (pageNum == 1) {
                            invoiceAdapter.setNewData(invoices);
                        } else {
                            invoiceAdapter.addData(invoices);
                        }
                    }else {
                        showWarningTip("请求失败");
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Runs for a failure of either request, clearing the loading indicator and both
            // refresh indicators.
            hideLoading();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishRefreshLoadMore();
            // The failed page was not loaded, so the next load-more asks for it again.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            showWarningTip("连接超时");
        }
    };

    /**
     * 查询全部项目
     */
    private void requestProjectList() {
        // Calls the project endpoint with the person code stored in preferences as y01; the reply
        // comes back as what 2.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        // A page size of 800 lets all projects arrive in one page. The first page is always
        // requested here, independent of invoice paging.
        request.add("pageSize", "800");
        request.add("pageNum", "1");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, responseListener, false, true);
    }
    private void initRecyclerView() {
        // The adapter gets the invoices list. An empty-state view, inflated against the recycler's
        // parent without attaching, is set on it.
        invoiceAdapter = new InvoiceAdapter(invoices);
        invoiceAdapter.setContext(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(invoiceAdapter);
        View view = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        invoiceAdapter.setEmptyView(view);
    }



    /**
     * 通过View获取该View的坐标及该View的宽高信息
     *
     * @param view
     * @return int[0]   表示该View的左边x坐标
     * int[1]   表示该View的上边y坐标
     * int[2]   表示该View的宽度
     * int[3]   表示该View的高度
     */
    public int[] getViewLocation(View view) {
        int[] location = new int[4];
        int[] position = new int[2];
        view.getLocationOnScreen(position); //获取在整个屏幕内的绝对坐标
        location[0] = position[0];
        location[1] = position[1];
        // Position comes from getLocationOnScreen, but the size comes from measuring with
        // UNSPECIFIED specs. That is the view's wanted size, which can differ from its laid-out
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        location[2] = view.getMeasuredWidth();     //获取子View的宽度
        location[3] = view.getMeasuredHeight();    //获取子View的高度
        return location;
    }
    /**
     * 弹出菜单
     */
    private void showPopupMenu() {
        // show() runs before the window's content is replaced, so the custom layout set next is
        // what appears.
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();
        Window window = popupDialog.getWindow();

        // 设置布局
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With TOP|RIGHT gravity, x is an offset from the right edge and y from the top. Each
        // getViewLocation call measures the toolbar again.
        layoutParams.x = getViewLocation(toolbar)[0];
        layoutParams.y = getViewLocation(toolbar)[1] + 20;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度可设置为内容的高度
        // Width is 40% of the display; for example, 1080 px gives 432.
        layoutParams.width = (int) (display.getWidth() * 0.4);
        window.setAttributes(layoutParams);
        TextView add = (TextView) window.findViewById(R.id.open_from_camera);
        TextView search = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        // The layout's three text views are relabelled add, query and cancel.
        add.setText("添加");
        search.setText("查询");
        cancel.setText("取消");
        // Opens the add screen with the same extras and request code as the title bar's add
        // action.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                Intent intent = new Intent(InvoiceListActivity.this, InvoiceListAddOrEdit.class);
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeed", "");
                intent.putExtra("lidCode", "");
                startActivityForResult(intent, 1);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                Intent intent = new Intent(InvoiceListActivity.this, QueryInvoiteActivity.class);
                startActivityForResult(intent, queryRequestCode);
            }
        });
        // Clears all eight filters and reloads page 1, the same as goCancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                popupDialog.cancel();
                pageNum = 1;
                filterInvoiceCode = "";
                filterInvoiceNo = "";
                filterSellerName = "";
                filterProject = "";
                filterSupplier = "";
                filterStartTime = "";
                filterEndTime = "";
                filterStatus = "";
                loadInvoices();
            }
        });
    }



    /**
     * InvoiceListActivity_ViewBinding attaches debouncing listeners to these six ids and forwards
     * each click here.
     */
    @OnClick({R.id.topTitleRight, R.id.inventAddTime1, R.id.inventAddTime2, R.id.inquirySearch1, R.id.goCancel, R.id.goSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showPopupMenu();
                break;
            case R.id.inquirySearch1:
                //供应商查询
                Intent intent = new Intent(this, PeopleChoicedList.class);
                intent.putExtra("keyWord", invoiceSupName.getText().toString());
                intent.putExtra("keyWordWhich", "GYINSearch");
                startActivity(intent);
                break;
            case R.id.inventAddTime1:
                // The argument selects which text view receives the picked date.
                showDatePicker("1");
                break;
            case R.id.inventAddTime2:
                showDatePicker("2");
                break;
            case R.id.goCancel:
                //取消
                linearSearch.setVisibility(View.GONE);
                pageNum = 1;
                filterInvoiceCode = "";
                filterInvoiceNo = "";
                filterSellerName = "";
                filterProject = "";
                filterSupplier = "";
                filterStartTime = "";
                filterEndTime = "";
                filterStatus = "";
                loadInvoices();
                break;
            // Reads the inputs in linearSearch into the filters under the keys the query screen
            // sends them, then reloads from page 1.
            case R.id.goSearch:
                //查询
                linearSearch.setVisibility(View.GONE);
                pageNum = 1;
                filterStartTime = invoicePerson.getText().toString();
                filterStatus = invoiceCode1.getText().toString();
                filterSellerName = invoiceSellName.getText().toString();
                filterInvoiceCode = invoiceCode2.getText().toString();
                filterInvoiceNo = inventAddTime1.getText().toString();
                filterEndTime = inventAddTime2.getText().toString();
                filterSupplier = writeInExpenseSendLid.getText().toString();
                int pos = invoiceProName.getSelectedItemPosition();
                // Position 0 is the placeholder, so only positions 1 to size-1 yield a project
                // lid. For example, position 2 with projects A and B sends B's lid.
                filterProject = feeTypeList != null && pos > 0 && pos < feeTypeList.size() ? feeTypeList.get(pos).get("feeId").toString() : "";
                loadInvoices();
                break;
        }
    }

    /**
     * Opens a looping wheel date picker preset to today and bounded from 2000-01-01 to 2111-12-30.
     */
    private void showDatePicker(final String timeType) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence +1; March gives 2 + 1 = 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date goes only to the text views; goSearch reads them into the
                // filters.
                if ("1".equals(timeType)) {
                    // The date is stored as year-month-day text from the parts the picker
                    // delivers.
                    inventAddTime1.setText(year + "-" + month + "-" + day);
                } else if("2".equals(timeType)){
                    inventAddTime2.setText(year + "-" + month + "-" + day);
                }
            }
        });
        // Each wheel move rebuilds the title from the moved wheel's value and the other two
        // current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int position, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int position, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int position, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 查询（筛选）发票列表
     */
    public void loadInvoices() {
        // Posts a request for page pageNum with 10 invoices per page and all eight filters; the
        // reply comes back as what 3. Callers set pageNum before calling.
        showLoading();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.INVOICE_URL, RequestMethod.POST);
        request.add("actionType", "listInvoice");
        request.add("pageNum", "" + pageNum);
        request.add("pageSize", "10");
        request.add("y02", filterInvoiceCode);
        request.add("y03", filterInvoiceNo);
        request.add("y05", filterSellerName);
        request.add("y09", filterProject);
        request.add("y16", filterSupplier);
        request.add("y18", filterStartTime);
        request.add("y20", filterEndTime);
        request.add("y21", filterStatus);
        System.out.println("----------------发票信息列表和查询url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, responseListener, false, true);
    }

    /**
     * Result code 2 with request code queryRequestCode carries the eight filters under the keys
     * loadInvoices sends, and restarts at page 1. Any other result code reloads at the current
     * pageNum. Android calls this before onResume, whose project request then reloads page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == queryRequestCode) {
                System.out.println("----------------发票返回--");
                filterInvoiceCode = data.getStringExtra("y02");
                filterInvoiceNo = data.getStringExtra("y03");
                filterSellerName = data.getStringExtra("y05");
                filterProject = data.getStringExtra("y09");
                filterSupplier = data.getStringExtra("y16");
                filterStartTime =data.getStringExtra("y18");
                filterEndTime = data.getStringExtra("y20");
                filterStatus = data.getStringExtra("y21");
                pageNum = 1;
                loadInvoices();
            }
        } else {
            loadInvoices();
        }
    }
}
