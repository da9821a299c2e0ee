/*
 * Lists general contracts in a paged, filterable RecyclerView and lets the user act on one
 * contract at a time. At startup the user's projects are requested first (request code 2). Only a
 * successful reply with data fills the project spinner and requests the first contract page (code
 * 3). After that, refreshes, load-more, searches and every successful delete, submit, sign or
 * withdraw reply (codes 4–7) call loadContracts again. All replies arrive in the shared
 * requestCallback, which switches on the request code. The contracts list, pageNum and the spinner
 * selections are shared state: loadContracts reads the filters, the code-3 reply rebuilds or
 * extends contracts, and the row action sheet indexes into contracts by adapter position.
 */
package com.ixlavex.xjtech.activity.zongbao;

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

public class TotalBaoActivity extends BaseActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.topTitle) TextView topTitle;
	@BindView(R.id.refreshLayout) MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.recycleView) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.topTitleRight) TextView topTitleRight;
    @BindView(R.id.empty_IV) TextView mEmpty_IV;

    /**
     * Points at the most recently created instance; assigned in onCreate before init runs.
     */
    public static TotalBaoActivity instance;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private AlertDialog actionDialog,menuDialog;
    /**
     * Handed to the refresh layout once in initEvents to turn on pull-up loading.
     */
    private boolean loadMore = true;
    @BindView(R.id.linearSearch) LinearLayout linearSearch;
    @BindView(R.id.eIEt0) EditText projectInput;
    @BindView(R.id.eIEt1) EditText contractCodeInput;
    @BindView(R.id.eIEt2) EditText contractNameInput;
    @BindView(R.id.expenseInputType) Spinner expenseInputType;
    @BindView(R.id.expenseInputName) Spinner expenseInputName;
    @BindView(R.id.expenseInputName2) Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3) Spinner expenseInputName3;
    /**
     * One-based page index sent with every contract list request. Refresh, search, cancel and each
     * successful action reply reset it to 1, load-more increments it, and a failed list page rolls
     * it back.
     */
    public int pageNum = 1;
    /**
     * Backing list for the adapter. Action-sheet positions index into it, so it must match what is
     * on screen. It is replaced with a new list when page 1 arrives and appended to for later
     * pages.
     */
    private List<BorrowFormBean> contracts;
    /**
     * Index 0 means no filter. loadContracts compares the selected strings literally, so changing
     * a label here also changes which code is sent.
     */
    private String[] contractStatusOptions = {"请选择","未签约","已签约"};
    private String[] approvalStatusOptions = {"请选择","未审批","已审批"};
    private String[] returnStatusOptions = {"请选择","未收回","已收回"};
    /**
     * Mirrors the project spinner entry for entry: index 0 is the placeholder with id -1, and
     * index k is project k. loadContracts looks up the spinner position here, so both must be
     * rebuilt together.
     */
    private List<Map<String, Object>> feeTypeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_zongbao_list);
        ButterKnife.bind(this);
        instance=this;
        init();
    }

    private void initToolbar() {
        topTitle.setText("总包合同列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the bounds
        // are set from its minimum size first; this puts the add icon to the right of the title
        // text.
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; onOptionsItemSelected closes the screen when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initToolbar();
        // Each status spinner gets a fixed option list whose first entry is the placeholder. The
        // project spinner is filled later from the network reply.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, contractStatusOptions);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, approvalStatusOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, returnStatusOptions);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName3.setAdapter(adapter3);
    }

    @Override
    public void initEvents() {
        // Starts the chain: the project reply fills the project spinner and then loads the first
        // contract page, so the list stays empty until that reply succeeds.
        requestAllProjects();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(TotalBaoActivity.this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener(){
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // 下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 3000 ms after the pull. Going back to page 1 makes the list reply
                        // replace contracts instead of appending to it.
                        loadMore=true;
                        pageNum=1;
                        loadContracts();
                        // The new page arrives later through requestCallback. This only redraws
                        // the current items, and the refresh spinner is stopped without waiting
                        // for the reply.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(TotalBaoActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // 加载更多、上拉
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // add more data 加载数据
                        loadMore=true;
                        // Moves to the next page, e.g. from 1 to 2. Because pageNum is no longer
                        // 1, the code-3 reply appends its rows; a failed reply sets pageNum back.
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

    //获取全部项目
    private void requestAllProjects(){
        // Asks for up to 800 projects for the stored personCode in a single page, so the spinner
        // normally holds all of them. The pageNum sent is the contract page counter, which is 1
        // when this runs from initEvents. The reply comes back as request code 2.
        Request<String> allProjectRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_LIST_URL);
        allProjectRequest.add("actionType", "listAllProject");
        allProjectRequest.add("y01", SpUtils.getString2(TotalBaoActivity.this, "personCode"));
        allProjectRequest.add("pageSize","800");
        allProjectRequest.add("pageNum",""+pageNum);
        System.out.println("----------------全部项目url--"+allProjectRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 2, allProjectRequest, requestCallback, false, true);
    }

    /*展示合同列表*/
    private void showContractList(){
        // The adapter and RecyclerView setup happen once. Later calls just hand the current
        // contracts list to the existing adapter.
        if(adapter==null&&mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(TotalBaoActivity.this, contracts, R.layout.item_recycle_four_manage) {
                @Override
                public void convert(GenericViewHolder vHolder, BorrowFormBean con, int position, boolean isScrolling) {
                    ((TextView)vHolder.findView(R.id.conName)).setText("项目名称："+ con.giveMPayType);
                    ((TextView)vHolder.findView(R.id.conStart)).setText("合同编号："+con.borrowFormCode);

                    // The row shows y04 as the project name. Approval reads y36: only "2" counts
                    // as approved, and anything else, including an empty string, shows red 未审批.
                    if("2".equals(con.borrowMoneyGive)) {
                        ((TextView)vHolder.findView(R.id.conAddress)).setText(Html.fromHtml("合同状态：<font color = '#68C270'>已审批</font>"));
                    }else{
                        ((TextView)vHolder.findView(R.id.conAddress)).setText(Html.fromHtml("合同状态：<font color = 'red'>未审批</font>"));
                    }
                    // Archive state reads y44, where "1" means returned. This field uses 1/0 while
                    // y34 and y36 use 2/1, matching the codes loadContracts sends.
                    if("1".equals(con.borrowStateReturn)) {
                        ((TextView)vHolder.findView(R.id.conEnd)).setText(Html.fromHtml("存档状态：<font color = '#ffce00'>已收回</font>"));
                    }else{
                        ((TextView)vHolder.findView(R.id.conEnd)).setText(Html.fromHtml("存档状态：<font color = 'red'>未收回</font>"));
                    }
                }
            };
            //给RecyclerView设置适配器
            mRecyclerView.setLayoutManager(new LinearLayoutManager(TotalBaoActivity.this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Tapping a row opens the action sheet for that adapter position, which is also the
            // index into contracts.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showContractDialog(position);
                }
            });
        }else{
            adapter.setItems(contracts);
        }
    }

    /**
     * 获取屏幕中某个View的范围，x, y, 宽, 高
     * @param view
     * @return
     */
    public int[] getViewBounds(View view) {
        // The result layout is [x, y, width, height] in screen pixels.
        int[] location = new int[4];
        int[] temp = new int[2];
        view.getLocationOnScreen(temp);
        location[0] = temp[0];
        location[1] = temp[1];
        // Measuring with UNSPECIFIED gives the view's natural size, which can differ from its
        // laid-out size. showSearchMenu only uses the two position entries.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        location[2] = view.getMeasuredWidth(); // 宽度
        location[3] = view.getMeasuredHeight(); // 高度
        return location;
    }

    /*点击某个合同，展开一些操作选项*/
    private void showContractDialog(final int position){
        // show() runs before the window is configured because AlertDialog installs its own content
        // on first show, which would replace a layout set earlier.
        actionDialog = new AlertDialog.Builder(TotalBaoActivity.this).create();
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_contract);
        // Bottom gravity plus MATCH_PARENT width makes the dialog a full-width sheet at the bottom
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.AnimBottom);  //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // The ten option views from the layout are relabelled below. Each handler cancels the
        // dialog first, then reads contracts.get(position) at click time, so it acts on whatever
        // list is current then.
        TextView first = (TextView)window.findViewById(R.id.openContract1);
        TextView second = (TextView)window.findViewById(R.id.openContract2);
        TextView third = (TextView)window.findViewById(R.id.openContract3);
        TextView fourth = (TextView)window.findViewById(R.id.openContract4);
        TextView fifth = (TextView)window.findViewById(R.id.openContract5);
        TextView sixth = (TextView)window.findViewById(R.id.openContract6);
        TextView seventh = (TextView)window.findViewById(R.id.openContract7);
        TextView eighth = (TextView)window.findViewById(R.id.openContract8);
        TextView ninth = (TextView)window.findViewById(R.id.openContract9);
        TextView tenth = (TextView)window.findViewById(R.id.openContract10);

        // Withdraw is offered only when the row's g02 equals the stored personCode; for other
        // users the option is hidden.
        if(!contracts.get(position).g02.equals(SpUtils.getString2(TotalBaoActivity.this, "personCode"))) {
            eighth.setVisibility(View.GONE);
        }else{
            eighth.setVisibility(View.VISIBLE);
        }
        first.setText("查看合同记录详情");
        second.setText("编辑");
        third.setText("删除");
        // Delete keeps its handler but is hidden, so it cannot be chosen from this sheet.
        third.setVisibility(View.GONE);
        fourth.setText("管理支付方式");
        fifth.setText("上传照片");
        sixth.setText("提交");
        seventh.setText("签约");
        eighth.setText("收回合同");
        ninth.setText("查看合同文本");
        tenth.setText("取消");

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Each screen opened from this sheet receives the contract's lid under the extra
                // key lidNeed.
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoDetail.class);
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                startActivity(intent);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoAddOrEdit.class);
                // BoEdit selects edit mode in the shared add/edit screen, and lidCode carries the
                // contract code. The add entry in showSearchMenu sends BoAdd with both values
                // empty.
                intent.putExtra("goWhich","BoEdit");
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                intent.putExtra("lidCode",contracts.get(position).borrowFormCode);
                startActivity(intent);
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Delete is refused when y35 is "2"; any other value goes on to the confirmation.
                if("2".equals(contracts.get(position).giveMBuyPrice)) {
                    ToastUtils.show(TotalBaoActivity.this, "已提交不可删除");
                }else{
                    confirmDelete(position);
                }
            }
        });

        fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoPayType.class);
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                startActivity(intent);
            }
        });

        fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoPhotoUpload.class);
                intent.putExtra("whichType","EAdd");
                intent.putExtra("lidNeed", contracts.get(position).borrowLid);
                startActivity(intent);
            }
        });

        sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Submission is refused when y36 is "2", the same value the row shows as 已审批.
                if("2".equals(contracts.get(position).borrowMoneyGive)) {
                    ToastUtils.show(TotalBaoActivity.this, "不可重复审批");
                }else{
                    confirmSubmit(position);
                }
            }
        });

        seventh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Signing is refused when y34 is "2", the code loadContracts sends for 已签约.
                if("2".equals(contracts.get(position).borrowFormState)) {
                    ToastUtils.show(TotalBaoActivity.this, "不可重复签约");
                }else{
                    confirmSign(position);
                }
            }
        });

        eighth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Withdraw has no state check here; the visibility rule above is its only gate.
                confirmWithdraw(position);
            }
        });

        ninth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoShowTxt.class);
                intent.putExtra("lidNeed",contracts.get(position).borrowLid);
                intent.putExtra("TxtZFC","Total");
                startActivity(intent);
            }
        });

        tenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
            }
        });
    }

    /*展开搜索或添加菜单*/
    private void showSearchMenu(){
        // Uses the same show-before-configure order as the action sheet.
        menuDialog = new AlertDialog.Builder(TotalBaoActivity.this).create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);

        // With RIGHT|TOP gravity, params.x is an offset from the right edge and params.y from the
        // top, so the menu sits under the toolbar's right end. Example: a toolbar at (0, 72) gives
        // x = 0 and y = 92, and on a 1080-px-wide display the menu is 432 px wide.
        window.setGravity(Gravity.RIGHT|Gravity.TOP);
        int[] xy = getViewBounds(toolbar);
        Display display = this.getWindowManager().getDefaultDisplay();
//    获取对话框当前的参值
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = xy[0] ;
        params.y = xy[1] + 20 ;
        params.height =  ViewGroup.LayoutParams.WRAP_CONTENT ;
        params.width =(int)(display.getWidth()*0.4) ;
        window.setAttributes(params);

        // The layout's camera, album and cancel views are reused as the add, search and reset
        // entries.
        TextView first = (TextView)window.findViewById(R.id.open_from_camera);
        TextView second = (TextView)window.findViewById(R.id.open_album);
        TextView third = (TextView)window.findViewById(R.id.cancel);
        first.setText("添加");
        second.setText("查询");
        third.setText("取消");
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.cancel();
                Intent intent = new Intent(TotalBaoActivity.this, TotalBaoAddOrEdit.class);
                intent.putExtra("goWhich","BoAdd");
                intent.putExtra("lidNeed","");
                intent.putExtra("lidCode","");
                startActivity(intent);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.cancel();
                // Search only reveals the filter panel; the request itself is sent from goSearch.
                linearSearch.setVisibility(View.VISIBLE);
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry resets the search. It empties the list at once, clears the code and
                // name fields and reloads page 1, while the spinner filters keep their selections.
                menuDialog.cancel();
                if(contracts!=null&&contracts.size()>0){
                    contracts.clear();
                    if(adapter!=null) adapter.notifyDataSetChanged();
                }
                pageNum=1;
                contractCodeInput.setText("");
                contractNameInput.setText("");
                loadContracts();
            }
        });

    }

    /*删除*/
    private void confirmDelete(final int i){
        // The confirmation is not cancelable, so back or an outside tap cannot close it. Only the
        // two buttons do, and only 确定 sends the delete.
        AlertDialog.Builder builder = new AlertDialog.Builder(TotalBaoActivity.this);
        builder.setMessage("是否删除？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteContract(i);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void deleteContract(int position){
        // The reply arrives as request code 4, and success reloads page 1.
        Request<String> deleteRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_URL);
        deleteRequest.add("actionType", "removeGeneralContract");
        deleteRequest.add("lid", contracts.get(position).borrowLid);
        System.out.println("----------------删除总包合同url--"+deleteRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 4, deleteRequest, requestCallback, false, true);
    }

    /*提交审批*/
    private void confirmSubmit(final int i){
        AlertDialog.Builder builder = new AlertDialog.Builder(TotalBaoActivity.this);
        builder.setMessage("是否提交合同？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitApprove(i);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*提交审批*/
    private void submitApprove(int i){
        // Sends the contract's y05 value and lid, plus the stored personCode and name as the
        // submitter. The reply is request code 5.
        Request<String> subRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_URL);
        subRequest.add("actionType", "updateapprove");
        subRequest.add("y05", contracts.get(i).borrowPNameLid);
        subRequest.add("lid", contracts.get(i).borrowLid);
        subRequest.add("d01", SpUtils.getString2(TotalBaoActivity.this, "personCode"));   //提交人code
        subRequest.add("name", SpUtils.getString2(TotalBaoActivity.this, "name"));    //提交人姓名
        System.out.println("----------------提交审批url--"+subRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 5, subRequest, requestCallback, false, true);
    }

    /*确认签约?*/
    private void confirmSign(final int i){
        AlertDialog.Builder builder = new AlertDialog.Builder(TotalBaoActivity.this);
        builder.setMessage("是否签约？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        signContract(i);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*是否签约*/
    private void signContract(int position){
        // The reply arrives as request code 6.
        Request<String> signRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_URL);
        signRequest.add("actionType", "sign");
        signRequest.add("lid", contracts.get(position).borrowLid); //合同主键
        System.out.println("----------------是否签约url--"+signRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 6, signRequest, requestCallback, false, true);
    }

    //确认收回合同?
    private void confirmWithdraw(final int i){
        AlertDialog.Builder builder = new AlertDialog.Builder(TotalBaoActivity.this);
        builder.setMessage("是否收回合同？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        withdrawContract(i);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*是否收回合同*/
    private void withdrawContract(int position){
        // The reply arrives as request code 7.
        Request<String> withdrawRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_URL);
        withdrawRequest.add("actionType", "withdraw");
        withdrawRequest.add("lid", contracts.get(position).borrowLid); //合同主键
        System.out.println("----------------收回合同url--"+withdrawRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 7, withdrawRequest, requestCallback, false, true);
    }

    /**
     * Shared callback for every request on this screen; the what code picks the branch: 2
     * projects, 3 contract page, 4 delete, 5 submit, 6 sign, 7 withdraw. A JSONException in any
     * branch is only printed, leaving the screen as it was at that point.
     */
    HttpCallback<String> requestCallback=new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            final JSONObject jsonObject;
            JSONArray jsonArray;
            switch (what) {
                case 2:
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Rebuilt on every code-2 reply before the status check, so a failed reply
                        // leaves it empty.
                        feeTypeItems = new ArrayList<Map<String, Object>>();
                        if("1".equals(jsonObject.getString("status"))){
                            if(!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                // Both arrays are one longer than the data so the placeholder can
                                // sit at index 0.
                                final String[] feeList = new String[jsonArray.length()+1];
                                final String[] feeListId = new String[jsonArray.length()+1];
                                feeList[0]="请选择";
                                feeListId[0]="-1";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeList[i+1] = jsonArray.getJSONObject(i).getString("y02");
                                    feeListId[i+1] = jsonArray.getJSONObject(i).getString("lid");
                                    // The map uses index i, not i+1, so it records the entry
                                    // before the one just filled. The loop therefore adds the
                                    // placeholder and projects 1..n-1, and the add after the loop
                                    // supplies project n. Example with projects A and B: feeList =
                                    // [请选择, A, B]; i=0 adds 请选择, i=1 adds A, then B is added after
                                    // the loop, giving three items aligned with the spinner.
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("feeType", feeList[i]);
                                    map.put("feeId", feeListId[i]);
                                    feeTypeItems.add(map);
                                }
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("feeType", feeList[jsonArray.length()]);
                                map.put("feeId", feeListId[jsonArray.length()]);
                                feeTypeItems.add(map);
                                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(TotalBaoActivity.this, R.layout.item_spinner_tv, feeList);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapter1);
                                // At startup the contract list is first requested from here, after
                                // the spinner has entries. A "null" data string or a failed status
                                // skips it.
                                loadContracts();
                            }
                        }else{
                            ToastUtils.show(TotalBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:  //请求总包合同列表
                    try {
                        // Page 1, or no list yet, starts a fresh list and gives it to the adapter
                        // at once, so the old rows vanish even if the status check below then
                        // fails. Later pages append.
                        if(pageNum ==1 || contracts == null) {
                            contracts = new ArrayList<BorrowFormBean>();
                            if(adapter!=null) adapter.setItems(contracts);
                        }
                        Log.d("总包合同列表数据",response.get());
                        jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))){
                            // A literal "null" data string adds no rows; the adapter is still
                            // given the list.
                            if(!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each field is read with getString, so a row missing any of
                                    // these keys throws. That keeps the rows added before it and
                                    // skips showContractList.
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    borrowFormBean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
                                    borrowFormBean.borrowPName = jsonArray.getJSONObject(i).getString("y02");
                                    borrowFormBean.borrowFormCode = jsonArray.getJSONObject(i).getString("y01");
                                    // y04 lands in giveMPayType, which the row shows as the
                                    // project name; it is the same key loadContracts fills from
                                    // the project spinner.
                                    borrowFormBean.giveMPayType = jsonArray.getJSONObject(i).getString("y04");
                                    borrowFormBean.borrowSuppLid = jsonArray.getJSONObject(i).getString("y03");

                                    // y05 is sent back as y05 when submitting. y34, y35, y36 and
                                    // y44 drive the signed, delete, approval and archive checks in
                                    // the action sheet and the row text.
                                    borrowFormBean.borrowPNameLid = jsonArray.getJSONObject(i).getString("y05");
                                    borrowFormBean.borrowFormState = jsonArray.getJSONObject(i).getString("y34");
                                    borrowFormBean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y35");
                                    borrowFormBean.borrowMoneyGive = jsonArray.getJSONObject(i).getString("y36");
                                    borrowFormBean.borrowStateReturn = jsonArray.getJSONObject(i).getString("y44");
                                    borrowFormBean.g02 = jsonArray.getJSONObject(i).getString("g02");

                                    contracts.add(borrowFormBean);
                                }
                            }
                            // Called on every successful page, including one with no rows, so the
                            // adapter is handed the current list.
                            showContractList();
                        } else{
                            ToastUtils.show(TotalBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:  //删除
                    try {
                        jsonObject = new JSONObject(response.get());
                        if (jsonObject.getString("status").equals("1")) {
                            ToastUtils.show(TotalBaoActivity.this, jsonObject.getString("data"));
                            // A successful action reloads from page 1, so the whole list is
                            // rebuilt with the server's new state. The toast shows the server's
                            // data string.
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(TotalBaoActivity.this, "删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 5:  //提交审批
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Status "0" shows the server's own message; any status other than 0 or 1
                        // shows a fixed message instead.
                        if(jsonObject.getString("status").equals("0")){
                            ToastUtils.show(TotalBaoActivity.this, jsonObject.getString("data"));
                        }else if(jsonObject.getString("status").equals("1")){
                            ToastUtils.show(TotalBaoActivity.this, jsonObject.getString("data"));
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(TotalBaoActivity.this, "审批流程不对!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:  //是否签约
                    try {
                        jsonObject = new JSONObject(response.get());
                        if (jsonObject.getString("status").equals("1")) {
                            ToastUtils.show(TotalBaoActivity.this, jsonObject.getString("data"));
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(TotalBaoActivity.this, "签约失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 7:  //收回合同
                    try {
                        jsonObject = new JSONObject(response.get());
                        if (jsonObject.getString("status").equals("1")) {
                            ToastUtils.show(TotalBaoActivity.this, jsonObject.getString("data"));
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(TotalBaoActivity.this, "收回失败");
                        }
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
            // A failed list page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                // Example: load-more moved pageNum from 2 to 3 and page 3 failed, so pageNum drops
                // to 2 and the next load-more asks for 3 again. A failed page 1 stays at 1.
                pageNum -= 1;
            }
            // Every failure, whatever the request code, shows the same timeout toast.
            ToastUtils.show(TotalBaoActivity.this, "连接超时");
        }
    };

    /**
     * ButterKnife wires these three view ids to this method after bind in onCreate.
     */
    @OnClick({R.id.topTitleRight, R.id.goSearch,R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goCancel:
                // Cancel hides the filter panel, clears the code and name fields and reloads page
                // 1 with the spinners' current values.
                linearSearch.setVisibility(View.GONE);
                if(contracts!=null&&contracts.size()>0){
                    contracts.clear();
                    if(adapter!=null) adapter.notifyDataSetChanged();
                }
                pageNum=1;
                contractCodeInput.setText("");
                contractNameInput.setText("");
                loadContracts();
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                // Clearing first empties the screen while the request runs; the page-1 reply then
                // replaces contracts with a new list anyway.
                if(contracts!=null&&contracts.size()>0){
                    contracts.clear();
                    if(adapter!=null) adapter.notifyDataSetChanged();
                }
                pageNum=1;
                // Search uses whatever the fields and spinners hold now.
                loadContracts();
                break;

            case R.id.topTitleRight:
                showSearchMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the contract page request from the current filters and pageNum; the reply comes back
     * as request code 3.
     */
    public void loadContracts(){
        // Until the project list reply (what 2) has filled feeTypeItems and the spinner, the
        // position is -1 and y04 goes out empty.
        int typePos = expenseInputType.getSelectedItemPosition();
        // The spinner position indexes feeTypeItems directly, which works because the two are
        // built entry for entry in the code-2 reply.
        String which = typePos < 0 ? "请选择" : feeTypeItems.get(typePos).get("feeType").toString();
        String conStatus = expenseInputName.getSelectedItem().toString();   //签约状态
        String approveStatus = expenseInputName2.getSelectedItem().toString();   //审批状态
        String saveStatus = expenseInputName3.getSelectedItem().toString();   //收回存档状态
        Request<String> allContractRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_URL);
        allContractRequest.add("actionType", "listGeneralContract");
        allContractRequest.add("pageNum", ""+pageNum);
        // Ten rows per page, so load-more steps through the list ten at a time.
        allContractRequest.add("pageSize", "10");
        // The placeholder sends an empty y04; otherwise the project name, not its id, is sent.
        if("请选择".equals(which)){
            allContractRequest.add("y04", "");
        }else{
            allContractRequest.add("y04", feeTypeItems.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
        }
        allContractRequest.add("y01", contractCodeInput.getText().toString());   //合同编号
        allContractRequest.add("y02", contractNameInput.getText().toString());    //合同名称
        // Status labels map to codes: signed 2 / unsigned 1 for y34, approved 2 / unapproved 1 for
        // y36, and returned 1 / not returned 0 for y44. The placeholder sends an empty string.
        // Example: choosing 未收回 sends y44=0.
        if("已签约".equals(conStatus)){
            allContractRequest.add("y34","2");
        }else if("未签约".equals(conStatus)){
            allContractRequest.add("y34","1");
        }else{
            allContractRequest.add("y34","");
        }
        if("已审批".equals(approveStatus)){
            allContractRequest.add("y36", "2"); //审批状态
        }else if("未审批".equals(approveStatus)){
            allContractRequest.add("y36","1");
        }else{
            allContractRequest.add("y36","");
        }
        if("已收回".equals(saveStatus)){
            allContractRequest.add("y44","1");   //收回存档状态
        }else if("未收回".equals(saveStatus)){
            allContractRequest.add("y44","0");
        }else{
            allContractRequest.add("y44","");
        }
        System.out.println("----------------各种总包合同列表和查询url--"+allContractRequest.getCacheKey());
        RequestManager.getInstance().add(TotalBaoActivity.this, 3, allContractRequest, requestCallback, false, true);
    }
}
