/*
 * Shows a paged list of procurement contracts with a filter panel, an add-or-search popup and a
 * per-row action menu. Startup first requests the project list (request id 2), which fills the
 * project spinner and the feeTypeItems lookup and then starts the first contract page load (id 3).
 * Refresh, load-more, search, cancel and delete all set pageNum and call loadContracts. The shared
 * requestCallback replaces or appends to contracts depending on pageNum, then hands the list to
 * showContracts. Row actions either open other screens with the row's lid or send a delete request
 * (id 4), which reloads page 1 when it succeeds.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.content.DialogInterface;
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
import android.view.Display;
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
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoShowTxt;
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

/**采购合同列表
 *
 */
public class ChaseBaoActivity extends BaseActivity{

    /**
     * Rows currently shown. The case 3 response builds a new list when pageNum is 1 and appends to
     * it for later pages; the search and cancel paths clear it before reloading.
     */
    private List<BorrowFormBean> contracts;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Static reference set to the newest instance in onCreate.
     */
    public static ChaseBaoActivity instance;
    /**
     * Always true in the shown code, so setLoadMore in initData always turns pull-up loading on.
     */
    private boolean loadMore = true;
    /**
     * One-based page index sent with each contract request. Refresh, search, cancel and a
     * successful delete reset it to 1, load-more adds one, and a failed later page takes it back
     * by one.
     */
    public int pageNum = 1;
    /**
     * Project lookup whose index k matches position k of the project spinner: entry 0 is the "请选择"
     * placeholder with id "-1", and each later entry holds a project name under "feeType" and its
     * lid under "feeId".
     */
    private List<Map<String, Object>> feeTypeItems;
    /**
     * Each dialog field holds the most recent dialog so its own button handlers can cancel it.
     */
    private AlertDialog popupDialog;
    private AlertDialog operationDialog;
    /**
     * Status filter choices. loadContracts sends y36 as "0" for 未审批, "1" for 已审批, and empty for
     * the placeholder at position 0.
     */
    private String[] statusOptions = new String[]{"请选择", "未审批", "已审批"};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.eIEt0)
    EditText eIEt0;
    @BindView(R.id.eIEt1)
    EditText eIEt1;
    @BindView(R.id.eIEt2)
    EditText eIEt2;
    @BindView(R.id.expenseInputName)
    TextView expenseInputName;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3)
    TextView expenseInputName3;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;//没有数据时resId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound by ButterKnife before the base class's init runs, because the setup
        // code reads the bound fields.
        setContentView(R.layout.activity_chase_caigou_list);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * Hides the toolbar's own title and uses topTitle instead, puts the add icon on the right of
     * topTitleRight, and shows the up arrow that onOptionsItemSelected handles.
     */
    private void initToolbar() {
        topTitle.setText("采购合同列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null,null,drawable,null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fills the status spinner from statusOptions. Its selected text is read back in loadContracts
     * to choose the y36 value.
     */
    @Override
    public void initEvents() {
        initToolbar();
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, statusOptions);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(statusAdapter);
    }
    @Override
    public void initData() {
        // Only the project list is requested here. The first contract page is requested later,
        // from the case 2 response, once the project spinner and lookup exist.
        loadAllProjects();
        mRefreshLayout.setLoadMore(loadMore);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //刷新/加载监听事件
        mRefreshLayout .setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both refresh and load-more wait 3000 ms before asking for data and telling the
                // layout it is done. The new rows reach the screen later, when the case 3 response
                // calls showContracts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新事件，业务处理这里
                        loadMore = true;
                        //刷新同时重置第一页
                        pageNum = 1;
                        // With pageNum at 1, the case 3 handler starts a fresh list, so a refresh
                        // replaces the rows instead of adding to them.
                        loadContracts();
                        if (adapter != null) {adapter.notifyDataSetChanged();}
                        ToastUtils.show(ChaseBaoActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();//刷新完成
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // For example, after page 1, the first pull-up asks for page 2 with
                        // pageSize 10, and those rows are appended to contracts.
                        pageNum++;
                        //加载更多事件，业务处理这里
                        loadContracts();
                        if (adapter != null) {adapter.notifyDataSetChanged();}
                        mRefreshLayout.finishRefreshLoadMore();//加载更多数据完成
                    }
                }, 3000);
            }
        });
    }
    //------------------------全部工程列表 请求开始---------------------
    private void loadAllProjects() {
        // Asks for every project for the current user's personCode in one page of up to 800 rows.
        // The answer goes to case 2 of requestCallback.
        Request<String> request2;
        request2 = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request2.add("actionType", "listAllProject");
        request2.add("y01", SpUtils.getString2(this, "personCode"));
        request2.add("pageSize", "800");
        // pageNum is still 1 here, because this request runs once from initData before any paging.
        request2.add("pageNum", pageNum + "");

        System.out.println("----------------全部项目url--"+ request2.getCacheKey());
        RequestManager.getInstance().add(this, 2, request2, requestCallback,false,true);
    }

    /**
     * On first use, builds the adapter and wires up the RecyclerView, its empty view and row
     * clicks. On later calls it only gives the existing adapter the current contracts list.
     */
    private void showContracts() {
        if (adapter == null && mRecyclerView != null) {
            // Each row shows the project name from borrowSuppLid (y07), the code from
            // borrowFormCode (y01), the supplier from borrowPName (y02) and the amount from
            // borrowFormState (y35).
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, contracts, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, final BorrowFormBean item, final int position, boolean isScrolling) {
                    ((TextView)holder.getView(R.id.borrowProjectName)).setText("工程名称：" + item.borrowSuppLid);//工程名称
                    ((TextView)holder.getView(R.id.borrowFormCode)).setText("合同编号：" + item.borrowFormCode);//编码
                    ((TextView)holder.getView(R.id.borrowFormName)).setText("供应商：" + item.borrowPName);//供应商
                    ((TextView)holder.getView(R.id.borrowMoneyGive)).setText("合同金额：" + item.borrowFormState);//合同金额
                    TextView borrowFormState = (TextView) holder.getView(R.id.borrowFormState);
                    // Only the status value "1", which the 已审批 filter sends, shows as approved.
                    // Any other value, including an empty one, shows as not approved.
                    if ("1".equals(item.borrowPNameLid)) {
                        borrowFormState.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已审批</font>"));
                    } else {
                        borrowFormState.setText(Html.fromHtml("审批状态：<font color = 'red'>未审批</font>"));
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);//没有数据显示
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置item增加/移除动画
            /**
             * ----------------设置Item点击事件----------------
             */
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    showContractMenu(position);
                }
            });
        } else {
            // Later pages and reloads reach the screen only through this call, so the adapter
            // always gets the list that case 3 has just built or extended.
            adapter.setItems(contracts);
        }
    }

    /*
    * 1.View的测量
    * 返回一个数组 这个数组中分别包含着view在屏幕中的x,y以及宽和高
    * */
    public int[] measureView(View view){
        // Returns {x, y, width, height}. The position is the view's absolute place on the screen,
        // and the size comes from measuring with UNSPECIFIED specs, so it is the size the view
        // wants, not the size its parent gave it.
        int[] result = new int[4];
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);
        result[0]=location[0];
        result[1]=location[1];
        // An UNSPECIFIED spec with size 0 puts no limit on the view. The measure call below
        // therefore overwrites the view's measured size with its natural content size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h =  View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        result[2]=view.getMeasuredWidth();
        result[3]=view.getMeasuredHeight();
        return result;
    }

    /**
     * 点击合同列表显示菜单
     */
    private void showContractMenu(final int position) {
        // The dialog must be shown before its window takes the custom layout, because the
        // findViewById calls below look inside that window.
        operationDialog = new AlertDialog.Builder(this).create();
        operationDialog.show();
        Window window = operationDialog.getWindow();
        window.setContentView(R.layout.dialog_open_contract);//设置弹出框加载的布局
        //设置Gravity，这样就可以设置位置了
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        TextView openContract1 = (TextView) window.findViewById(R.id.openContract1);
        TextView openContract2 = (TextView) window.findViewById(R.id.openContract2);
        TextView openContract3 = (TextView) window.findViewById(R.id.openContract3);
        TextView openContract4 = (TextView) window.findViewById(R.id.openContract4);
        TextView openContract5 = (TextView) window.findViewById(R.id.openContract5);
        TextView openContract6 = (TextView) window.findViewById(R.id.openContract6);
        TextView openContract7 = (TextView) window.findViewById(R.id.openContract7);
        TextView openContract8 = (TextView) window.findViewById(R.id.openContract8);
        TextView openContract9 = (TextView) window.findViewById(R.id.openContract9);
        TextView openContract10 = (TextView) window.findViewById(R.id.openContract10);
        //设置按钮文字
        openContract1.setText("查看合同记录详情");
        openContract2.setText("编辑");
        openContract3.setText("删除");
        openContract4.setText("合同材料管理");
        openContract5.setText("上传照片");
        // Buttons 6, 7 and 8 are hidden and get no click listeners, so the sheet offers detail,
        // edit, delete, materials, photo upload, contract text and cancel.
        openContract6.setVisibility(View.GONE);
        openContract6.setText("提交审批");
        openContract7.setText("签约");
        openContract8.setText("收回合同");
        openContract9.setText("查看合同文本");
        openContract10.setText("取消");
        openContract7.setVisibility(View.GONE);
        openContract8.setVisibility(View.GONE);

		/*
		 * 设置监听
		 */
        openContract1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                Intent intent2 = new Intent(ChaseBaoActivity.this,ChaseBaoDetail.class);
                // Every navigation action passes the row's lid as "lidNeed"; edit and materials
                // also pass the contract code as "lidCode".
                intent2.putExtra("lidNeed", contracts.get(position).borrowLid);
                startActivity(intent2);
            }
        });
        openContract2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                Intent intent = new Intent(ChaseBaoActivity.this, ChaseBaoAddOrEdit.class);
                // The "BoEdit" mode together with the lid opens ChaseBaoAddOrEdit on this
                // contract. The add path in showPopupMenu uses "BoAdd" with empty ids.
                intent.putExtra("goWhich","BoEdit");
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                intent.putExtra("lidCode",contracts.get(position).borrowFormCode);
                startActivity(intent);
            }
        });
        openContract3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                // Deleting asks first. The request is sent only after the confirm dialog's
                // positive button is pressed.
                confirmDelete(position);
            }
        });
        openContract4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                Intent intent = new Intent(ChaseBaoActivity.this, ChaseBaoMaterList.class);
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                intent.putExtra("lidCode",contracts.get(position).borrowFormCode);
                startActivity(intent);
            }
        });
        openContract5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                Intent intent = new Intent(ChaseBaoActivity.this,ChaseBaoPhotoUpload.class);
                intent.putExtra("whichType","EAdd");
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                startActivity(intent);
            }
        });
        openContract9.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
                Intent intent2 = new Intent(ChaseBaoActivity.this,TotalBaoShowTxt.class);
                intent2.putExtra("lidNeed", contracts.get(position).borrowLid);
                intent2.putExtra("TxtZFC","Chase");
                startActivity(intent2);
            }
        });

        openContract10.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                operationDialog.cancel();
            }
        });

    }

    /**
     * Opens the small menu under the toolbar's right-hand button: add starts a new contract,
     * search shows the filter panel, and cancel clears the text and date filters and reloads page
     * 1.
     */
    private void showPopupMenu() {
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();
        Window window = popupDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);//设置弹出框加载的布局
        //设置Gravity，这样就可以设置位置了
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		/*
 * 获取窗口属性
		 */
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        // The dialog's window is anchored at TOP|RIGHT, so x and y are offsets from that corner. y
        // takes the toolbar's top on screen plus 20 pixels.
        p.x = measureView(toolbar)[0];// 新位置X坐标
        p.y = measureView(toolbar)[1]+20; // 新位置Y坐标
        p.height =  WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        // For example, on a screen 1080 pixels wide the popup is 432 pixels wide.
        p.width = (int) (d.getWidth() * 0.4); // 宽度为屏幕宽度的0.4

        window.setAttributes(p);// 设置生效
        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        //设置按钮文字
        open_from_camera.setText("添加");
        open_album.setText("查询");
        cancel.setText("取消");

		/*
		 * 设置监听
		 */
        open_from_camera.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                Intent intent = new Intent(ChaseBaoActivity.this, ChaseBaoAddOrEdit.class);
                intent.putExtra("goWhich","BoAdd");
                intent.putExtra("lidNeed","");
                intent.putExtra("lidCode","");
                startActivity(intent);
            }
        });
        open_album.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            popupDialog.cancel();
            // Search only shows the filter panel. The query is sent from the goSearch button in
            // onViewClicked.
            linearSearch.setVisibility(View.VISIBLE);
        }

        });
        cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                // The list is emptied and the adapter told at once, so old rows are not shown
                // while page 1 is loading.
                if (contracts != null && contracts.size() > 0) {
                    contracts.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                // Resets the two text filters and both dates. eIEt0 and the project and status
                // spinners keep their values, so those filters still apply to the reload.
                eIEt1.setText("");
                eIEt2.setText("");
                expenseInputName.setText("");
                expenseInputName3.setText("");
                loadContracts();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by touching outside it or pressing back. Only 确定 goes on to
     * deleteContract, and 取消 just closes the dialog.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteContract(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Sends a delete by the row's lid as request id 4. On success, case 4 shows the server's
     * message and reloads page 1.
     */
    private void deleteContract(final int position) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "removeProcurementContract");
        request.add("lid", contracts.get(position).borrowLid);
        System.out.println("----------------删除采购合同url--"+ request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestCallback,false,true);
    }
    /**
     * One click handler for the add/search popup trigger, the search and cancel buttons of the
     * filter panel, and the two date fields.
     */
    @OnClick({R.id.topTitleRight,R.id.goSearch,R.id.goCancel,R.id.expenseInputName,R.id.expenseInputName3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight://点击弹窗
                showPopupMenu();
                break;
            // Search keeps every filter value as entered, hides the panel, clears the old rows and
            // asks for page 1 with the current filters.
            case R.id.goSearch://点击采购合同搜索按钮
                linearSearch.setVisibility(View.GONE);
                if (contracts != null && contracts.size() > 0) {
                    contracts.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //点击搜索重置第一页
                pageNum = 1;
                loadContracts();
                break;
            // Same reset as the popup's cancel button, but it also hides the filter panel.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (contracts != null && contracts.size() > 0) {
                    contracts.clear();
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
            //点击日期输入相应项
            case R.id.expenseInputName:
                showDatePicker("1");
                break;
            case R.id.expenseInputName3:
                showDatePicker("2");
                break;
        }
    }

    /**
     * type "1" writes the picked date into the start date field (sent as g04_start), and type "2"
     * into the end date field (sent as g04_end). Any other value picks a date and writes it
     * nowhere.
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Picking is limited to 2000-01-01 through 2111-12-30.
        picker.setRangeStart(2000,1,1);
        picker.setRangeEnd(2111,12,30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added. For example, a January date gives 0 + 1 =
        // 1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The field gets year-month-day joined with "-", in the form the picker hands
                // back, and loadContracts sends it as it is.
                if ("1".equals(type)) {expenseInputName.setText(year + "-" + month + "-" + day);}
                else if ("2".equals(type)) {expenseInputName3.setText(year + "-" + month + "-" + day);}
            }
        });
        /**
         * 监听选择器变化
         */
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                // Each wheel callback rebuilds the title from the wheel that moved plus the
                // current values of the other two wheels, so the title follows the choice as it
                // scrolls.
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }
    public void loadContracts() {
        // Does nothing until feeTypeItems holds entries for the spinner positions. Only a
        // successful case 2 response fills it.
        if (feeTypeItems == null || feeTypeItems.isEmpty()) {return;}
        // Spinner position is used directly as an index into feeTypeItems. This works because case
        // 2 fills both from the same arrays in the same order.
        String pName = feeTypeItems.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String bState = expenseInputName2.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "listProcurementContract");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        // The placeholder sends an empty y06, meaning no project filter. Any other choice sends
        // that project's lid from the matching lookup entry.
        if ("请选择".equals(pName)) {request.add("y06", "");}
        else {request.add("y06",feeTypeItems.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());}
        // eIEt1 and eIEt2 text is sent as typed as y01 and y02. An empty field sends an empty
        // string.
        request.add("y01", eIEt1.getText().toString());
        request.add("y02", eIEt2.getText().toString());
        request.add("g04_start", expenseInputName.getText().toString());//多余的字段 查询用
        request.add("g04_end", expenseInputName3.getText().toString());//多余的字段 查询用
        request.add("d01", SpUtils.getString2(this, "personCode"));//我的合同列表 查询用
        // The status text is mapped back to a code: 未审批 gives "0", 已审批 gives "1", and anything
        // else, including the placeholder, gives "".
        if ("未审批".equals(bState)) {request.add("y36", "0");}
        else if ("已审批".equals(bState)) {request.add("y36", "1");}
        else {request.add("y36", "");}
        System.out.println("----------------采购合同列表和查询url--"+ request.getCacheKey());
        // Pages of 10 rows. The reply is handled by case 3 of requestCallback, which uses pageNum
        // to decide between replacing and appending.
        RequestManager.getInstance().add(this, 3, request, requestCallback,false,true);
    }
    /**
     * Single handler for all three requests, told apart by the what id given to RequestManager: 2
     * for the project list, 3 for a contract page, 4 for a delete.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jo = null;
            switch (what) {
                case 2://------------获取全部项目列表------------
                    try {
                        jo = new JSONObject(response.get());
                        // The lookup is rebuilt on every project response. If status is not "1" or
                        // data is "null", it stays empty, and loadContracts then sends nothing.
                        feeTypeItems = new ArrayList<Map<String, Object>>();
                        if ("1".equals(jo.getString("status"))) {
                            if (!jo.getString("data").equals("null")) {
                                JSONArray ja = jo.getJSONArray("data");
                                // Each array has one slot more than there are projects, because
                                // slot 0 holds the "请选择" placeholder and the projects follow it.
                                String[] feeType = new String[ja.length() + 1];
                                String[] feeId = new String[ja.length() + 1];
                                feeType[0] = "请选择";
                                feeId[0] = "-1";
                                for (int j = 0; j < ja.length(); j++) {
                                    feeType[j + 1] = ja.getJSONObject(j).getString("y02");//项目
                                    feeId[j + 1] = ja.getJSONObject(j).getString("lid");
                                    Map<String, Object> item0 = new HashMap<>();
                                    // Adds the entry one slot behind the project just read. For
                                    // example, with 2 projects the loop adds slots 0 and 1
                                    // (placeholder and first project), and item1 below adds slot
                                    // 2, so the lookup has 3 entries that match the spinner's 3
                                    // positions.
                                    item0.put("feeType", feeType[j]);//项目
                                    item0.put("feeId", feeId[j]);//项目id
                                    feeTypeItems.add(item0);
                                }
                                Map<String, Object> item1 = new HashMap<>();
                                item1.put("feeType", feeType[ja.length()]);
                                item1.put("feeId", feeId[ja.length()]);
                                feeTypeItems.add(item1);
                                ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(ChaseBaoActivity.this, R.layout.item_spinner_tv, feeType);
                                myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(myAdapter);
                                // The first contract page is requested only here, after both the
                                // spinner adapter and the lookup exist, so loadContracts can read
                                // position 0 of each.
                                loadContracts();
                            }
                        } else {
                            ToastUtils.show(ChaseBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://------------合同列表------------
                    try {
                        // Page 1 starts a new list, so refresh, search and reload results replace
                        // the old rows. Later pages add to the existing list.
                        if (pageNum == 1 || contracts == null) {contracts = new ArrayList<>();}
                        jo = new JSONObject(response.get());
                        if ("1".equals(jo.getString("status"))) {
                            if (!jo.getString("data").equals("null")) {
                                JSONArray ja = jo.getJSONArray("data");
                                for (int j = 0; j < ja.length(); j++) {
                                    BorrowFormBean cont = new BorrowFormBean();
                                    // Each field is read with getString, so a row missing any of
                                    // these keys throws JSONException. The catch below then skips
                                    // the rest of this response, including the showContracts call.
                                    cont.borrowLid = ja.getJSONObject(j).getString("lid");//lid
                                    cont.borrowPName = ja.getJSONObject(j).getString("y02");
                                    cont.borrowFormCode = ja.getJSONObject(j).getString("y01");//合同编号
                                    cont.borrowSuppLid = ja.getJSONObject(j).getString("y07");
                                    cont.giveMPayType = ja.getJSONObject(j).getString("y06");
                                    cont.borrowPNameLid = ja.getJSONObject(j).getString("y36");//审批状态
                                    cont.borrowFormState = ja.getJSONObject(j).getString("y35");//合同金额
                                    contracts.add(cont);
                                }
                            }
                            // Also runs when data is "null", so an empty result replaces the
                            // previous rows on screen.
                            showContracts();
                        } else {
                            ToastUtils.show(ChaseBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4://------------合同删除------------
                    try {
                        jo = new JSONObject(response.get());
                        if ("1".equals(jo.getString("status"))) {
                            ToastUtils.show(ChaseBaoActivity.this, jo.getString("data"));
                            // After a successful delete, page 1 is requested again, and its case 3
                            // response replaces the list without the removed row.
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            ToastUtils.show(ChaseBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {e.printStackTrace();}
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request id shares this handler, so a failed load, search or delete shows the
            // same message. A failed contract page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            // The callback does not check whether a refresh or load-more is still waiting; it only
            // shows a timeout message.
            ToastUtils.show(ChaseBaoActivity.this, "连接超时");
        }
    };
    //-------------------请求结束------------------
}
