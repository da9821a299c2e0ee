/*
 * Shows a paged list of procurement contracts for review, with a search panel that filters by
 * project, contract code, date range and approval status. Startup first requests the project list
 * with request code 2. Its callback fills feeTypeList and the project spinner, and only then does
 * loadContracts fetch the first contract page with code 3, because loadContracts returns early
 * while feeTypeList is empty. Contract responses rebuild or extend borrowList, which
 * setupRecyclerView hands to one adapter. Refresh, load-more, search and failure handling all
 * share pageNum, and tapping a row opens a bottom dialog that starts the detail or approval screen
 * with that row's contract id.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoIWantAudit;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购合同审核列表
 */
public class ChaseBaoSHActivity extends BaseActivity {
    /**
     * Assigned in onCreate, so it refers to the most recently created instance; nothing in this
     * class clears it.
     */
    public static ChaseBaoSHActivity instance;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read once in initEvents to turn on pull-up loading of further pages.
     */
    private boolean loadMoreEnabled = true;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.eIEt1)
    EditText eIEt1;
    @BindView(R.id.eIEt2)
    EditText eIEt2;
    @BindView(R.id.eIEt0)
    EditText eIEt0;

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Rows shown by the adapter. A page-1 response replaces it with a new list, later pages append
     * to it, and search or cancel clear it in place; click positions index into it.
     */
    private List<BorrowFormBean> borrowList;
    /**
     * Page asked for by the next loadContracts call, starting at 1. The contract callback uses it
     * to tell a first page, which starts a new list, from a later page, which appends.
     */
    public int pageNum = 1;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;//费用所属类型
    /**
     * Project choices in spinner order: index 0 is the 请选择 entry with id -1, and index i holds a
     * project name under feeType and its lid under feeId. It is null or empty until the project
     * list arrives.
     */
    private List<Map<String, Object>> feeTypeList;
    @BindView(R.id.expenseInputName)
    TextView expenseInputName;//起始时间
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;//审核状态
    @BindView(R.id.expenseInputName3)
    TextView expenseInputName3;//截止时间
    private AlertDialog dialog;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    /**
     * Status spinner texts; loadContracts maps the selected text, not its position, to the y36
     * value.
     */
    private String[] statusOptions = new String[]{"请选择", "未审批", "已审批"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chase_caigou_list);
        // Binding fills the annotated view fields and wires onViewClicked, so code that touches
        // those fields must run after this call.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void setupToolbar() {
        topTitle.setText("采购合同审核");
        toolbar.setTitle("");

        topTitleRight.setText("");
        // The right-hand title text is emptied so only this icon shows; tapping it opens the
        // search panel through onViewClicked.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.right_add);
        // 这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawableRight, null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * 为Toolbar的Menu添加事件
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
        setupToolbar();
        // Position 0 of this spinner is 请选择, which loadContracts sends as an empty y36.
        ArrayAdapter<String> statusAdapter =new ArrayAdapter<String>(this,R.layout.item_spinner_tv, statusOptions);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(statusAdapter);
    }

    @Override
    public void initEvents() {
        // Starts the chain that ends in the first contract page; contracts are not requested here
        // directly.
        requestProjectList();   //加载项目列表

        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //刷新加载
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Both handlers wait 3000 ms before acting. The contract request they start is
                // asynchronous, so the notify and finish calls here run before its response; the
                // rows change only when the code-3 callback calls setupRecyclerView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled=true;
                        // Page 1 makes the code-3 callback start a fresh borrowList instead of
                        // appending.
                        pageNum = 1;
                        loadContracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ChaseBaoSHActivity.this, "已刷新");
                        //调用刷新完毕
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled=true;
                        // The next page is appended by the callback; if it fails, onFailed steps
                        // pageNum back so the same page is asked for again.
                        pageNum++;
                        loadContracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /*
       加载项目列表数据
    */
    private void requestProjectList() {
        // Request code 2 sends the response to the project branch of responseCallback; pageSize
        // 800 fetches the projects as one large page.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        request.add("actionType","listProject");
        request.add("pageSize","800");
        request.add("pageNum",pageNum+"");

        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, responseCallback, false, true);
    }

    /**
     * 绑定数据适配器
     */
    private void setupRecyclerView() {
        // The first call builds the adapter around the current borrowList. Later calls pass the
        // list through setItems, because a page-1 response assigns a new list object to borrowList
        // that the adapter would not otherwise receive.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowList, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean itemBean, int position, boolean isScrolling) {
                    TextView projectName = (TextView) holder.getView(R.id.borrowProjectName);
                    // Bean fields carry other meanings here: borrowSuppLid holds the project name
                    // from y07, borrowFormState the contract amount from y35, and borrowPNameLid
                    // the approval status from y36, as filled in the code-3 callback.
                    projectName.setText("工程名称：" + itemBean.borrowSuppLid);
                    TextView contractCode = (TextView) holder.getView(R.id.borrowFormCode);
                    contractCode.setText("合同编号：" + itemBean.borrowFormCode);
                    TextView supplier = (TextView) holder.getView(R.id.borrowFormName);
                    supplier.setText("供应商：" + itemBean.borrowPName);

                    //金额
                    TextView amount = (TextView) holder.getView(R.id.borrowMoneyGive);
                    amount.setText("合同金额：" + itemBean.borrowFormState);

                    TextView state = (TextView) holder.getView(R.id.borrowFormState);
                    // Only "1" shows 已审批; any other value, empty included, shows 未审批 in red.
                    if ("1".equals(itemBean.borrowPNameLid)){
                        state.setText(Html.fromHtml("审批状态：" + "<font color = '#68C270'>已审批</font>"));
                    }else {
                        state.setText(Html.fromHtml("审批状态：" + "<font color = 'red'>未审批</font>"));
                    }

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            //设置Adapter里没有数据的时候显示的view
            mRecyclerView.setEmptyView(mEmpty_IV);
            //设置动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //设置事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, final int position) {
                    // The adapter position is kept and used when a dialog button is tapped to look
                    // up the row in borrowList.
                    showPopupMenu(position);
                }
            });
        } else {
            adapter.setItems(borrowList);
        }
    }

    /**
     * Returns an int[4] of screen x, screen y, measured width and measured height. Measuring with
     * UNSPECIFIED specs gives the size the view asks for, which can differ from its laid-out size,
     * and overwrites the view's stored measured size.
     */
    public int[] getViewLocation(View view) {
        int[] position = new int[4];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        position[0] = location[0];
        position[1] = location[1];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        position[2] = view.getMeasuredWidth();
        position[3] = view.getMeasuredHeight();
        return position;
    }


    /**
     * 显示菜单
     */
    private void showPopupMenu(final int position) {
        // A new dialog is built for each tap and kept in the field, so the button handlers close
        // the one just shown. The custom layout is set on the window after show().
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);//设置内容栏的重心，默认居中
        window.setWindowAnimations(R.style.AnimBottom); //设置动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //获取对话框当中的组件
        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        // The layout's first button is labelled for contract details and the second for approval.
        open_from_camera.setText("查看合同记录详情");
        open_album.setText("审批");
        cancel.setText("取消");

        //设置监听器
        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(ChaseBaoSHActivity.this, ChaseBaoDetail.class);
                // Both screens get the contract's lid under lidNeed; the approval screen also gets
                // jumpWhich set to Chase.
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                startActivity(intent);
             }
        });

        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(ChaseBaoSHActivity.this, SingleBaoIWantAudit.class);
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Chase");
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Search and cancel both empty borrowList at once, go back to page 1 and reload. Cancel also
     * blanks both text fields and both dates, but leaves the two spinners as selected, so their
     * filters still apply to the reload.
     */
    @OnClick({R.id.expenseInputName, R.id.expenseInputName3, R.id.goSearch, R.id.topTitleRight,R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expenseInputName:     //起始时间
                showDatePicker("1");
                break;
            case R.id.expenseInputName3:    //截止时间
                showDatePicker("2");
                break;

            case R.id.topTitleRight:
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                //点击搜索之后查询到得 数据之前的数据必须清除掉再添加
                if (borrowList != null && borrowList.size()>0){
                    borrowList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Page 1 makes the callback build a fresh list for the filtered results.
                pageNum = 1;
                loadContracts();
                break;
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                //点击搜索之后查询到得 数据之前的数据必须清除掉再添加
                if (borrowList != null && borrowList.size()>0){
                    borrowList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                eIEt1.setText("");
                eIEt2.setText("");

                expenseInputName.setText("");
                expenseInputName3.setText("");
                loadContracts();
                break;
        }
    }

    /**
     * Type 1 writes the picked date into the start field and type 2 into the end field; any other
     * value writes nothing. The text is year, month and day joined with hyphens, and loadContracts
     * sends it unchanged as g04_start or g04_end.
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The literal 01 is an octal int equal to 1, so the range runs from 2000-1-1 to
        // 2111-12-30.
        picker.setRangeStart(2000, 01, 01);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to preselect today; in March it yields 2 + 1
        // = 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if ("1".equals(type)){
                    expenseInputName.setText(year + "-" + month + "-" + day);
                }else if ("2".equals(type)){
                    expenseInputName3.setText(year + "-" + month + "-" + day);
                }

            }
        });
        // Each wheel callback builds the title from the wheel that just moved plus the other two
        // current selections, so the title follows the date being picked.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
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
     * 请求数据  加载列表
     */
    public void loadContracts() {
        // Does nothing until feeTypeList is filled by the project callback. Its index
        // matches the spinner position, with 0 being 请选择.
        if (feeTypeList == null || feeTypeList.isEmpty()) {
            return;
        }
        // The project spinner position picks the matching feeTypeList entry. Position 0 is 请选择 and
        // sends an empty y06; any other position sends that project's lid. With projects A and B,
        // choosing B at position 2 sends B's lid.
        String feeTypeName = feeTypeList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String statusTypeName = expenseInputName2.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROCUREMENT_CONTRACT_URL);
        request.add("actionType", "listProcurementContract");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", 10 + "");   //每页的数量这里默认10

        if ("请选择".equals(feeTypeName)){
            request.add("y06",""+"");  //如果是第一项就传递“”
        }else {
            request.add("y06", feeTypeList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }

        // Empty text fields are sent as empty strings, not left out.
        request.add("y01", eIEt1.getText().toString());     //采购合同编号
        request.add("y02", eIEt2.getText().toString());
        request.add("g04_start", expenseInputName.getText().toString()); //起始时间
        request.add("g04_end", expenseInputName3.getText().toString()); //结束时间
        // d01 is the personCode read through SpUtils and goes with every contract query.
        request.add("d01", SpUtils.getString2(this, "personCode"));

        if ("未审批".equals(statusTypeName)){
            request.add("y36", ""+"0");  //审批状态   已审批 传递 1        未审批 传递 0
        }else if ("已审批".equals(statusTypeName)){
            request.add("y36", "1"+"");
        }else {
            request.add("y36", ""+"");
        }
        System.out.println("----------------采购合同列表和查询url--" + request.getCacheKey());
        // Request code 3 sends the response to the contract branch of responseCallback.
        RequestManager.getInstance().add(this, 3, request, responseCallback, false, true);
    }


    /**
     * Shared by both requests; the what code picks the branch, 2 for the project list and 3 for a
     * contract page.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2:         //项目列表
                    JSONArray dataArray;
                    JSONObject dataObject;
                    try {
                        dataObject = new JSONObject(response.get());
                        // The new list replaces the old one before status is checked, so a failed
                        // or null-data response leaves feeTypeList empty and loadContracts keeps
                        // returning early.
                        feeTypeList = new ArrayList<Map<String, Object>>();
                        if ("1".equals(dataObject.getString("status"))) {
                            if (!dataObject.getString("data").equals("null")) {
                                dataArray = dataObject.getJSONArray("data");
                                String[] feeTypeS = new String[dataArray.length()+1];
                                String[] feeId = new String[dataArray.length()+1];
                                feeTypeS[0] = "请选择";
                                feeId[0] = "-1";
                                for (int i = 0; i < dataArray.length(); i++) {
                                    feeTypeS[i+1] = dataArray.getJSONObject(i).getString("y02");
                                    feeId[i+1] = dataArray.getJSONObject(i).getString("lid");
                                    // Each pass stores the entry at the index it passed in, one
                                    // behind the one it just filled, and the add after the loop
                                    // supplies the last index. With projects A and B, feeTypeS is
                                    // [请选择, A, B] and the list ends with entries 0, 1 and 2,
                                    // matching the spinner.
                                    Map<String, Object> feeTypeMap = new HashMap<String, Object>();
                                    feeTypeMap.put("feeType", feeTypeS[i]);
                                    feeTypeMap.put("feeId", feeId[i]);
                                    feeTypeList.add(feeTypeMap);
                                }
                                Map<String, Object> feeTypeMap = new HashMap<String, Object>();
                                feeTypeMap.put("feeType", feeTypeS[dataArray.length()]);
                                feeTypeMap.put("feeId", feeId[dataArray.length()]);
                                feeTypeList.add(feeTypeMap);
                                // This local adapter shadows the field of the same name and only
                                // feeds the project spinner.
                                ArrayAdapter<String> adapter =new ArrayAdapter<String>(ChaseBaoSHActivity.this,R.layout.item_spinner_tv, feeTypeS);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapter);
                                // The first contract request starts only here, once feeTypeList
                                // can serve spinner positions.
                                loadContracts();    //加载采购合同列表
                            }
                        } else {
                            ToastUtils.show(ChaseBaoSHActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:      //采购合同列表
                    // Page 1, or a missing list, starts a new list; later pages append to the
                    // existing one.
                    if (pageNum == 1 || borrowList == null) {
                        borrowList = new ArrayList<BorrowFormBean>();
                    }
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        jsonObject = new JSONObject(response.get());
                        // getString throws JSONException when status or data is missing; it is
                        // caught below and the list is not redrawn. A status other than 1 shows
                        // 请求失败.
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean item = new BorrowFormBean();
                                    item.borrowLid = jsonArray.getJSONObject(i).getString("lid");   //采购合同ID
                                    item.borrowPName = jsonArray.getJSONObject(i).getString("y02");     //供应商
                                    item.borrowFormCode = jsonArray.getJSONObject(i).getString("y01");  //采购合同编号
                                    item.borrowSuppLid = jsonArray.getJSONObject(i).getString("y07");   //工程名字
                                    item.giveMPayType = jsonArray.getJSONObject(i).getString("y06");
                                    item.borrowPNameLid = jsonArray.getJSONObject(i).getString("y36");   //审批状态
                                    item.borrowFormState = jsonArray.getJSONObject(i).getString("y35");  //合同金额
                                    borrowList.add(item);
                                }
                                // This break leaves the switch. When data is "null" the list is
                                // redrawn below with what borrowList holds.
                                setupRecyclerView();

                                break;
                            }
                            setupRecyclerView();
                        } else {
                            ToastUtils.show(ChaseBaoSHActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both requests show the same toast on failure. A failed contract page is asked for
            // again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(ChaseBaoSHActivity.this, "连接超时");
        }
    };

}
