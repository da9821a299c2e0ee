/*
 * Shows the current user's subcontracts as a paged list that can be filtered, searched and acted
 * on. Start-up first fetches the user's projects (request code 2) to fill the project spinner, and
 * only that reply starts the first contract query (code 3). Refresh, load-more, search and a
 * successful delete (code 4) or audit submission (code 5) all re-run loadContracts, which reads
 * the four spinners and two text fields. All replies go to one shared callback that branches on
 * the request code. pageNum and borrowForms are shared state: page 1 replaces the list and later
 * pages append to it.
 */
package com.ixlavex.xjtech.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoAddOrEdit;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoDetail;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoPhotoUpload;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoShowTxt;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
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
 *
 * 分包合同列表界面
 */

public class AllContractTwoSingle extends BaseFragment {

    /**
     * Project filter. Its positions match feeItems one-to-one, and it gets an adapter only once
     * the code-2 project reply arrives.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    /**
     * Argument key under which newInstance stores the title.
     */
    public static final String TITLE = "title";
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Set in initView and released in onDestroyView. Unbinding nulls the bound view fields, which
     * is why the delayed refresh tasks check mRefreshLayout.
     */
    Unbinder unbinder;
    /**
     * Registered as the RecyclerView's empty view in refreshAdapter.
     */
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Created once by refreshAdapter. Later calls only hand it the current borrowForms list.
     */
    private BaseRecyclerAdapter<BorrowFormBean> contractAdapter;
    /**
     * Points at the most recently initialised fragment; set in initView.
     */
    public static AllContractTwoSingle instance;
    /**
     * One map per project-spinner position, with keys "feeType" (shown name) and "feeId" (sent as
     * y12). Index 0 is the "请选择" placeholder with id "-1".
     */
    private List<Map<String, Object>> feeItems;
    /**
     * Passed to setLoadMore in initData. The shown code only ever sets it to true.
     */
    private boolean loadMore = true;
    /**
     * 1-based page index sent with each contract query. Refresh, search and successful delete or
     * submit reset it to 1, load-more increments it, and a failed list request above page 1 steps
     * it back.
     */
    public int pageNum = 1;
    //搜索部分
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.eIEt0)
    EditText eIEt0;
    /**
     * Its text is sent as the y01 filter.
     */
    @BindView(R.id.eIEt1)
    EditText eIEt1;
    /**
     * Its text is sent as the y04 filter.
     */
    @BindView(R.id.eIEt2)
    EditText eIEt2;

    //提交状态,审批状态,签约状态
    @BindView(R.id.expenseInputName)
    Spinner expenseInputName;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3)
    Spinner expenseInputName3;
    /**
     * Index 0 is the default selection and sends an empty y28. "未提交" sends 0 and "已提交" sends 1.
     */
    private String[] submitOptions = {"请选择", "未提交", "已提交"};
    /**
     * Maps to y19 in loadContracts: "未审批" 0, "审批中" 1, "已审批" 2. The placeholder sends an empty
     * string.
     */
    private String[] auditOptions = {"请选择", "未审批", "审批中","已审批"};
    /**
     * Maps to y27 in loadContracts: "未签约" 0, "已签约" 1. The placeholder sends an empty string.
     */
    private String[] signOptions = {"请选择", "未签约", "已签约"};


    /**
     * Backs the adapter. The dialog actions read rows from it by list position, so it must stay in
     * step with what is on screen.
     */
    public List<BorrowFormBean> borrowForms;

    /**
     * Kept as a field so every option listener in showOperationDialog can cancel the same dialog.
     */
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fenbao_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every line below dereferences bound views.
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        appBarLayout.setVisibility(View.GONE);
        // The three status spinners are filled from fixed arrays here. The project spinner has to
        // wait for the server reply.
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_tv, submitOptions);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(arrayAdapter1);
        //第二个spinner
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_tv, auditOptions);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(arrayAdapter2);

        //第三个spinner
        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_tv, signOptions);
        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName3.setAdapter(arrayAdapter3);
    }

    @Override
    protected void initData() {
        // Fetches projects only. The contract list itself is first requested from the code-2
        // reply, after the project spinner exists.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //刷新的监听事件
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Refresh work runs after a fixed 3000 ms delay, on a Handler created on the
                // calling thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The view may be destroyed during the delay. Unbinding leaves this field
                        // null, so the task stops instead of touching dead views.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Page 1 tells the code-3 reply to start a new list instead of appending
                        // to the old one.
                        pageNum = 1;
                        //重新请求列表
                        loadContracts();
                        //适配器刷新数据
                        if (contractAdapter != null) {
                            // Redraws the rows already held. New rows from the query reach the
                            // screen through refreshAdapter in the code-3 reply.
                            contractAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                //这里是加载更多数据

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }

                        loadMore = true;

                        //页码自增1
                        pageNum++;
                        // The page number was already advanced above, so this asks for the next 10
                        // rows. Because pageNum is no longer 1, the reply appends them. If the
                        // request fails, onFailed steps pageNum back.
                        loadContracts();
                        if (contractAdapter != null) {
                            contractAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();

                    }

                }, 3000);

            }
        });
    }

    /**
     * Requests the user's projects with request code 2. The reply fills feeItems and the project
     * spinner.
     */
    private void requestList() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        mRequest.add("actionType", "listAllProject");
        mRequest.add("y01", SpUtils.getString2(getActivity(), "personCode"));
        // A single page of up to 800 projects. Only this one page is requested, and pageNum is 1
        // at start-up.
        mRequest.add("pageSize", "800");
        mRequest.add("pageNum", pageNum + "");

        System.out.println("----------------全部项目url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 2, mRequest, httpCallback, false, true);
    }

    //分包合同列表数据
    private void refreshAdapter() {
        // Two paths. On the first call with a live RecyclerView it builds the adapter on
        // borrowForms and wires up the list. After that it passes whichever list object
        // borrowForms now holds, which matters because the code-3 reply replaces that object on
        // page 1.
        if (contractAdapter == null && mRecyclerView != null) {
            contractAdapter = new BaseRecyclerAdapter<BorrowFormBean>(getActivity(),
                    borrowForms, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(final GenericViewHolder holder, BorrowFormBean item, final int position, boolean isScrolling) {
                    //工程名称
                    TextView conCode=holder.findView(R.id.conCode);
                    // The bean's fields carry the JSON keys filled in the code-3 reply:
                    // borrowPName=y02, borrowFormCode=y01, giveMPayType=y04, borrowSuppLid=y03.
                    conCode.setText("工程名称：" + item.borrowPName);
                    //合同编号
                    TextView conName=holder.findView(R.id.conName);
                    conName.setText("合同编号：" + item.borrowFormCode);
                    //分包商
                    TextView conStart=holder.findView(R.id.conStart);
                    conStart.setText("分包商：" + item.giveMPayType);
                    TextView conAddress=holder.findView(R.id.conAddress);
                    conAddress.setText("合同金额：" + item.borrowSuppLid);

                    // Status rows use the same codes loadContracts sends. giveMBuyPrice is y28 and
                    // only "1" counts as submitted, so any other value, including an empty one,
                    // shows red "未提交".
                    TextView conMoney=holder.findView(R.id.conMoney);
                    TextView conEnd=holder.findView(R.id.conEnd);
                    TextView conWorking=holder.findView(R.id.conWorking);
                    //提交状态
                    if ("1".equals(item.giveMBuyPrice)) {
                        conMoney.setText(Html.fromHtml("提交状态：<font color = '#68C270'>已提交</font>"));
                    } else {
                        conMoney.setText(Html.fromHtml("提交状态：<font color = 'red'>未提交</font>"));
                    }

                    //审批状态
                    String newItem = item.borrowPNameLid;
                    // borrowPNameLid is y19. "2" shows green and "1" shows yellow; any other value
                    // falls through to red "未审批".
                    if ("2".equals(newItem)) {
                        conEnd.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已审批</font>"));
                    } else if ("1".equals(newItem)){
                        //如果是审批中状态
                        conEnd.setText(Html.fromHtml("审批状态：<font color = '#ffce00'>审批中</font>"));
                    }else {
                        conEnd.setText(Html.fromHtml("审批状态：<font color = 'red'>未审批</font>"));
                    }

                    //签约状态
                    if ("1".equals(item.borrowFormState)) {
                        // borrowFormState is y27, and only "1" shows as signed.
                        conWorking.setText(Html.fromHtml("签约状态：<font color = '#68C270'>已签约</font>"));
                    } else {
                        conWorking.setText(Html.fromHtml("签约状态：<font color = 'red'>未签约</font>"));
                    }
                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(contractAdapter);
            // The bound TextView is registered here as the list's empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            //列表项的点击事件
            contractAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // The position is the adapter position, used directly as an index into
                    // borrowForms.
                    showOperationDialog(position);
                }
            });


        } else if (contractAdapter != null) {
            contractAdapter.setItems(borrowForms);
        }
    }

    private void showOperationDialog(final int position) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        // show() runs before setContentView. The AlertDialog builds its own content when first
        // shown, so the custom bottom-sheet layout is put in after that.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_contract);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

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

        openContract1.setText("查看合同记录详情");
        openContract2.setText("编辑");
        openContract3.setText("删除");
        openContract4.setText("管理支付方式");
        openContract5.setText("上传照片");
        openContract6.setText("提交审批");
        openContract7.setText("审核");
        openContract8.setText("收回合同");
        openContract9.setText("查看合同文本");
        openContract10.setText("取消");

        // Options 4, 7 and 8 are hidden and get no listeners. Only 1, 2, 3, 5, 6, 9 and 10 can be
        // used.
        openContract4.setVisibility(View.GONE);
        openContract7.setVisibility(View.GONE);
        openContract8.setVisibility(View.GONE);

        //查看详情
        openContract1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), SingleBaoDetail.class);
                // Each listener reads borrowForms at click time using the captured position. The
                // row's borrowLid travels as "lidNeed" to each screen opened here.
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        //项目编辑
        openContract2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), SingleBaoAddOrEdit.class);
                // "goWhich" = "BoEdit" puts the add/edit screen in edit mode for this lid and
                // contract code.
                intent.putExtra("goWhich", "BoEdit");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("lidCode", borrowForms.get(position).borrowFormCode);
                startActivity(intent);
            }
        });

        //删除该分包合同
        openContract3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is refused when y28 is "1" (submitted). Any other value goes on to the
                // confirmation dialog.
                dialog.cancel();
                //已提交的不可删除
                if ("1".equals(borrowForms.get(position).giveMBuyPrice)) {
                    ToastUtils.show(getActivity(), "已提交不可删除");
                } else {
                    confirmDelete(position);
                }

            }
        });
        //项目上传照片
        openContract5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), SingleBaoPhotoUpload.class);
                // "whichType" is set to "EAdd" for the upload screen, along with the row's lid.
                intent.putExtra("whichType", "EAdd");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        //提交审批
        openContract6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Only y19 "2" (approved) blocks here. Rows at "0" or "1" both reach the
                // confirmation dialog.
                if ("2".equals(borrowForms.get(position).borrowPNameLid)) {
                    ToastUtils.show(getActivity(), "不可重复审批");
                } else {
                    confirmAudit(position);
                }
            }
        });
        //查看合同文本
        openContract9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                //TxtZFC,此处是用来给分包合同来一个标记
                Intent intent = new Intent(getActivity(), TotalBaoShowTxt.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("TxtZFC", "Single");
                startActivity(intent);
            }
        });



        openContract10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    //确认是否提交审批
    private void confirmAudit(final int position) {
        // Asks for confirmation before submitAudit sends anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否提交审批？");
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The position was captured when the dialog opened. The row is read from
                // borrowForms again when the request is built.
                submitAudit(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //提交审批

    private void submitAudit(int position) {
        // Sends request code 5. A success reply resets to page 1 and reloads the list.
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "submitAudit");
        // giveMSendPlace holds the row's y12 value from the list reply, sent back here as y09.
        mRequest.add("y09", borrowForms.get(position).giveMSendPlace);
        mRequest.add("yw16lid", borrowForms.get(position).borrowLid);
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        mRequest.add("name", SpUtils.getString2(getActivity(), "name"));

        System.out.println("----------------提交审批url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 5, mRequest, httpCallback, false, true);
    }

    //确定是否需要删除合同？
    private void confirmDelete(final int position) {
        // Same confirm pattern as confirmAudit, leading to removeContract.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeContract(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //删除分包合同信息
    private void removeContract(int position) {
        // Deletes by lid with request code 4. The code-4 reply reloads the list from page 1.
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "removeSubcontract");
        mRequest.add("lid", borrowForms.get(position).borrowLid);

        System.out.println("----------------删除分包合同url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, mRequest, httpCallback, false, true);
    }

    //搜索与取消搜索
    @OnClick({R.id.goCancel, R.id.goSearch})
    public void onViewClicked(View view) {
        // Both buttons hide the search panel, empty the current list and restart from page 1. They
        // differ only in whether the text filters are cleared first.
        switch (view.getId()) {
            case R.id.goCancel://取消搜索
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    // Emptied in place. The page-1 reply then swaps in a new list through
                    // refreshAdapter.
                    borrowForms.clear();
                }
                pageNum = 1;
                //置空，搜索条件
                eIEt1.setText("");
                // Only the two text fields are cleared. The spinners keep their selections, so
                // cancel still filters by them.
                eIEt2.setText("");
                loadContracts();
                break;
            case R.id.goSearch:    //搜索
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                // Uses whatever is in the fields and spinners right now.
                loadContracts();
                break;
        }
    }

    //查询,所有查询条件，都要有
    public void loadContracts() {
        //项目spinner 获取
        int typePosition = expenseInputType.getSelectedItemPosition();
        // The spinner position indexes feeItems directly. If the projects have not arrived
        // (feeItems null) or the position is out of range, this falls back to "请选择". Example:
        // projects A and B give positions 0..2, and position 2 yields B's name.
        String s_position = feeItems != null && typePosition >= 0 && typePosition < feeItems.size()
                ? feeItems.get(typePosition).get("feeType").toString() : "请选择";
        //第二个spinner 获取并转换
        String s_position2 = expenseInputName.getSelectedItem().toString();
        //第三个spinner 获取并转换
        String s_position3 = expenseInputName2.getSelectedItem().toString();
        //第4个spinner 获取并转换
        String s_position4 = expenseInputName3.getSelectedItem().toString();

        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "listSubcontract");
        //页码
        mRequest.add("pageNum", pageNum + "");
        //默认
        mRequest.add("pageSize", "10");
        // Position 0 and the fallback both send an empty y12. Otherwise the id at the same
        // feeItems index is sent.
        if ("请选择".equals(s_position)) {
            mRequest.add("y12", "");
        } else {
            mRequest.add("y12", feeItems.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // Free-text filters are sent as typed, empty strings included.
        mRequest.add("y01", eIEt1.getText().toString());
        mRequest.add("y04", eIEt2.getText().toString());
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));

        //提交状态判断
        if ("未提交".equals(s_position2)) {
            // Spinner labels become the numeric codes the reply uses: "未提交"→0, "已提交"→1, and the
            // placeholder sends empty.
            mRequest.add("y28", 0+"");
        } else if ("已提交".equals(s_position2)) {
            mRequest.add("y28", 1+"");
        } else {
            mRequest.add("y28","");
        }

        //审核状态判断
        if ("未审批".equals(s_position3)) {
            // Three audit states: "未审批"→0, "审批中"→1, "已审批"→2. These match the y19 values checked in
            // the row renderer and the submit gate.
            mRequest.add("y19", 0+"");
        } else if ("审批中".equals(s_position3)) {
            mRequest.add("y19", 1+"");
        } else if("已审批".equals(s_position3)) {
            mRequest.add("y19", 2+"");
        }else {
            mRequest.add("y19","");
        }

        //签约状态判断
        if ("未签约".equals(s_position4)) {
            // "已签约"→1 matches the "1" check that shows a row as signed.
            mRequest.add("y27", 0+"");
        } else if ("已签约".equals(s_position4)) {
            mRequest.add("y27", 1+"");
        } else {
            mRequest.add("y27","");
        }

        System.out.println("----------------分包合同列表和查询url--" + mRequest.getCacheKey());
        // Request code 3. Every reload path (refresh, load-more, search, post-delete, post-submit,
        // first start) goes through this single query.
        RequestManager.getInstance().add(getActivity(), 3, mRequest, httpCallback, false, true);
    }

    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Request codes: 2 projects, 3 contract page, 4 delete, 5 submit for audit. Each
            // branch parses the body as JSON and treats status "1" as success.
            switch (what) {
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Replaced on every code-2 reply, so a failed status leaves it as an empty
                        // list and loadContracts falls back to "请选择".
                        feeItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            //数据不为空
                            if (!jsonObject.getString("data").equals("null")) {
                                //拿出数组
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                //下拉显示的名称和对应的id
                                String[] feeTypes = new String[jsonArray.length() + 1];
                                // Both arrays are one longer than the data so index 0 can hold the
                                // placeholder. Spinner position k then matches array index k.
                                String[] feeIds = new String[jsonArray.length() + 1];
                                //首项为“请选择”，选中时查询条件y12置空
                                feeTypes[0] = "请选择";
                                feeIds[0] = "-1";
                                // Each step fills slot i+1 but stores slot i in the map, so the
                                // maps lag by one. Example with A and B: step 0 stores the
                                // placeholder, step 1 stores A, and the code after the loop stores
                                // B. That gives three maps matching positions 0..2.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeTypes[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    feeIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    //map放入名称和id
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("feeType", feeTypes[i]);
                                    map.put("feeId", feeIds[i]);
                                    //将得到的放入feeItems
                                    feeItems.add(map);
                                }
                                //补上最后一项
                                Map<String, Object> map = new HashMap<>();
                                // Index jsonArray.length() is the last slot the loop filled but
                                // never stored.
                                map.put("feeType", feeTypes[jsonArray.length()]);
                                map.put("feeId", feeIds[jsonArray.length()]);
                                //将得到的放入feeItems
                                feeItems.add(map);
                                //将得到的feeTypes,放入适配器中进行显示
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_tv, feeTypes);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // The new adapter starts at position 0, the placeholder, so the
                                // first query sends an empty y12.
                                expenseInputType.setAdapter(arrayAdapter);
                                //然后再调用 分包合同界面  进行查询
                                loadContracts();
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1 or no list yet starts a new list and passes it to the adapter
                        // before any rows are parsed. Higher pages keep the old list and append.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<>();
                            refreshAdapter();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // When data is the string "null", no rows are added and refreshAdapter
                            // still hands the list to the adapter.
                            if (!jsonObject.getString("data").equals("null")) {
                                // Each row's fields are copied into a new bean using the same JSON
                                // keys the filters send.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean borrowForm = new BorrowFormBean();
                                    borrowForm.borrowLid = jsonArray.getJSONObject(i).getString("lid");//lid
                                    borrowForm.borrowPName = jsonArray.getJSONObject(i).getString("y02");//工程名称
                                    // The y12 here is sent back as y09 when the row is submitted
                                    // for audit.
                                    borrowForm.giveMSendPlace = jsonArray.getJSONObject(i).getString("y12");
                                    borrowForm.borrowFormCode = jsonArray.getJSONObject(i).getString("y01");//合同编号
                                    borrowForm.borrowSuppLid = jsonArray.getJSONObject(i).getString("y03");//分包合同金额
                                    borrowForm.giveMPayType = jsonArray.getJSONObject(i).getString("y04");//分包商

                                    borrowForm.borrowPNameLid = jsonArray.getJSONObject(i).getString("y19");//审核状态
                                    borrowForm.borrowFormState = jsonArray.getJSONObject(i).getString("y27");//签约状态
                                    borrowForm.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y28");//提交状态
                                    // Rows go into the list in server order. The adapter gets the
                                    // list again after the loop.
                                    borrowForms.add(borrowForm);
                                }
                            }
                            //刷新适配器   列表
                            refreshAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(), jsonObject.getString("data"));
                            //提交数据后会刷新一下台账
                            pageNum = 1;
                            // After a successful delete the list restarts at page 1 with the
                            // current filters. The reply text is shown in the toast first.
                            loadContracts();
                            //适配器刷新数据
                            contractAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A successful audit submission is handled like a delete: the server's
                            // message is shown, then page 1 is reloaded.
                            ToastUtils.show(getActivity(), jsonObject.getString("data"));

                            //提交数据后会刷新一下台账
                            pageNum = 1;
                            loadContracts();
                            //适配器刷新数据
                            contractAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Code 6 is handled the same way as 4 and 5.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(), jsonObject.getString("data"));
                            //提交数据后会刷新一下台账
                            pageNum = 1;
                            loadContracts();
                            //适配器刷新数据
                            contractAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request code gets the same timeout message. No retry is made; a failed list
            // page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Stores the title in the fragment's arguments under TITLE before returning the new fragment.
     */
    public static AllContractTwoSingle newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        AllContractTwoSingle fragment = new AllContractTwoSingle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. The delayed refresh and load-more tasks check for
        // that before touching views.
        unbinder.unbind();
    }

}
