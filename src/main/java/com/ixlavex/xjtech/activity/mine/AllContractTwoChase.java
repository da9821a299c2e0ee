/*
 * Shows a paged, filterable list of procurement contracts and lets the user open a row's detail,
 * edit, material, photo or contract-text screens, or delete it. Loading starts with a request for
 * all projects (reply code 2). That reply fills the project spinner, keeps the matching ids in
 * feeTypes at the same positions, and then starts the first contract list request (code 3). Each
 * list request reads its filters straight from the views, and pageNum decides whether a reply
 * replaces the list or appends to it. A single HttpCallback handles all three request codes,
 * including deletion (code 4), which resets to page 1 and reloads.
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

import cn.addapp.pickers.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoAddOrEdit;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoDetail;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoMaterList;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoPhotoUpload;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows live in borrowForms, which is shared by the reply handler, the adapter and the row menu.
 * The row menu reads it by adapter position, so positions must match the list the adapter was last
 * given.
 */
public class AllContractTwoChase extends BaseFragment {
    public static final String TITLE = "title";
    /**
     * Public static field set to this fragment each time its view is initialized. onDestroyView
     * does not clear it.
     */
    public static AllContractTwoChase instance;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.eIEt0)
    EditText eIEt0;
    @BindView(R.id.expenseInputName3)
    TextView expenseInputName3;
    @BindView(R.id.expenseInputName)
    TextView expenseInputName;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.eIEt1)
    EditText eIEt1;
    @BindView(R.id.eIEt2)
    EditText eIEt2;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Replaced by a new list when a page 1 reply arrives and appended to on later pages. Search
     * and cancel clear it before reloading.
     */
    public List<BorrowFormBean> borrowForms;
    /**
     * One-based page index sent with each list request. The refresh and load-more runnables, the
     * delete reply and the search buttons change it, and onFailed undoes a failed load-more step.
     */
    public int pageNum = 1;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private boolean loadMore = true;
    Unbinder unbinder;
    /**
     * Entry k holds the name and lid shown at project spinner position k. Entry 0 is the 请选择
     * placeholder with id "-1". It stays null until the first code 2 reply.
     */
    private List<Map<String, Object>> feeTypes;
    /**
     * Holds the row menu currently shown so each menu button's listener can cancel it.
     */
    private AlertDialog dialog;
    /**
     * Position 0 is a placeholder. loadContracts maps 未审批 to y36 "0", 已审批 to "1", and anything
     * else to an empty y36.
     */
    private String[] approvalStatusNames = new String[]{"请选择", "未审批", "已审批"};
    /**
     * Dispatches on the request code passed to RequestManager: 2 is the project list, 3 a contract
     * page, and 4 a deletion. A reply whose status is not "1" only shows a toast.
     */
    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsobj;
            switch (what) {
                // Project list reply. feeTypes is reset to an empty list before the status check,
                // so a failed status leaves the spinner lookup in loadContracts on its placeholder
                // branch.
                case 2:
                    String results = response.get();
                    try {
                        jsobj = new JSONObject(results);
                        feeTypes = new ArrayList<Map<String, Object>>();
                        String stat = jsobj.getString("status");
                        if ("1".equals(stat)) {
                            // When data is JSON null, getString yields "null". Then neither the
                            // spinner adapter is set nor the first contract load started from
                            // here.
                            if (!jsobj.getString("data").equals("null")) {
                                JSONArray jarray = jsobj.getJSONArray("data");
                                // One extra slot for the placeholder. With three projects, both
                                // arrays have four entries, and project i goes to index i + 1.
                                String[] names = new String[jarray.length() + 1];
                                String[] strLid = new String[jarray.length() + 1];
                                names[0] = "请选择";
                                strLid[0] = "-1";
                                for (int i = 0; i < jarray.length(); i++) {
                                    names[i + 1] = jarray.getJSONObject(i).getString("y02");
                                    strLid[i + 1] = jarray.getJSONObject(i).getString("lid");
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("feeType", names[i]);
                                    map.put("feeId", strLid[i]);
                                    feeTypes.add(map);
                                }
                                // Records the last slot, which the loop fills but never records.
                                // With two rows, names is [请选择, A, B]. The loop adds entries 0 and
                                // 1, and this adds entry 2, giving three entries for three spinner
                                // positions.
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("feeType", names[jarray.length()]);
                                map.put("feeId", strLid[jarray.length()]);
                                feeTypes.add(map);
                                ArrayAdapter<String> fadap = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner_tv, names);
                                fadap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(fadap);
                                loadContracts();

                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Contract page reply. Each row copies lid and the y fields into a BorrowFormBean.
                case 3:
                    String result = response.get();
                    try {
                        // A first-page reply, or one arriving before any list exists, starts a
                        // fresh list. Calling bindAdapter here hands an existing adapter that
                        // empty list before the rows are appended.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<BorrowFormBean>();
                            bindAdapter();
                        }
                        jsobj = new JSONObject(result);
                        String stat = jsobj.getString("status");
                        if ("1".equals(stat)) {
                            // A data value of "null" adds no rows; the adapter is still given the
                            // list.
                            if (!jsobj.getString("data").equals("null")) {
                                JSONArray jarray = jsobj.getJSONArray("data");
                                for (int i = 0; i < jarray.length(); i++) {
                                    BorrowFormBean bbeans = new BorrowFormBean();
                                    bbeans.borrowLid = jarray.getJSONObject(i).getString("lid");
                                    bbeans.borrowPName = jarray.getJSONObject(i).getString("y02");
                                    bbeans.borrowFormCode = jarray.getJSONObject(i).getString("y01");
                                    bbeans.borrowSuppLid = jarray.getJSONObject(i).getString("y07");
                                    bbeans.giveMPayType = jarray.getJSONObject(i).getString("y06");
                                    bbeans.borrowPNameLid = jarray.getJSONObject(i).getString("y36");
                                    bbeans.borrowFormState = jarray.getJSONObject(i).getString("y35");
                                    borrowForms.add(bbeans);
                                }
                            }
                            // Runs even when no rows were added, so the adapter always receives
                            // the current list. On page 2 with ten new rows, a list of ten grows
                            // to twenty.
                            bindAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Deletion reply. It shows the server's data text as the message, then reloads
                // page 1 so the removed row disappears.
                case 4:
                    String delR = response.get();
                    try {
                        jsobj = new JSONObject(delR);
                        String stat = jsobj.getString("status");
                        if ("1".equals(stat)) {
                            ToastUtils.show(getActivity(), jsobj.getString("data"));
                            pageNum = 1;
                            loadContracts();
                            adapter.notifyDataSetChanged();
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
            // A failed list page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Fields bound here are nulled again by unbind in onDestroyView. The delayed runnables in
        // initData check mRefreshLayout for that reason.
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        // The fragment's own app bar is hidden in this layout.
        appBarLayout.setVisibility(View.GONE);
        // Fills the approval spinner from approvalStatusNames, so it starts on the placeholder and
        // loadContracts sends an empty y36 until the user picks a status.
        ArrayAdapter<String> sadap = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner_tv, approvalStatusNames);
        sadap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(sadap);
    }

    @Override
    protected void initData() {
        // The contract list is not requested here. It follows from the code 2 reply, which needs
        // feeTypes in place first.
        loadAllProjects();

        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(
                new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts only after a three-second delay. The spinner is then closed
                // right after the request is queued, and the adapter is notified of whatever list
                // it already holds.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // If the view was destroyed during the delay, ButterKnife has nulled this
                        // field, and the runnable stops before touching views.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Back to page 1, so the reply replaces the list instead of appending.
                        pageNum = 1;
                        loadContracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }

                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Asks for the next page. If that request fails, onFailed steps pageNum
                        // back so the same page is asked for again.
                        pageNum = pageNum + 1;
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

    /**
     * 搜索项目名称
     */
    private void loadAllProjects() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(getActivity(), "personCode"));
        // Fetches up to 800 projects in one page at the current pageNum, which is 1 when initData
        // calls this.
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        // Reply code 2 routes the answer to the project branch of httpListener.
        RequestManager.getInstance().add(getActivity(), 2, request, httpListener, false, true);
    }

    private void bindAdapter() {
        // The first call builds the adapter and RecyclerView setup once. Later calls only swap in
        // the current list. Nothing happens while the view is unbound.
        if (adapter == null && mRecyclerView != null) {
            // Each row shows y07 under 工程名称, y01 under 合同编号, y02 under 供应商 and y35 under 合同金额, as
            // parsed in the code 3 reply.
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(getActivity(), borrowForms, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean bfb, final int position, boolean isScrolling) {
                    ((TextView) holder.getView(R.id.borrowProjectName)).setText("工程名称：" + bfb.borrowSuppLid);
                    ((TextView) holder.getView(R.id.borrowFormCode)).setText("合同编号：" + bfb.borrowFormCode);
                    ((TextView) holder.getView(R.id.borrowFormName)).setText("供应商：" + bfb.borrowPName);
                    ((TextView) holder.getView(R.id.borrowMoneyGive)).setText("合同金额：" + bfb.borrowFormState);
                    TextView state = (TextView) holder.getView(R.id.borrowFormState);
                    // Only "1" in borrowPNameLid, the value the 已审批 filter sends, shows as
                    // approved. Any other value, including an empty one, shows as not approved.
                    if ("1".equals(bfb.borrowPNameLid)) {
                        state.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已审批</font>"));
                    } else {
                        state.setText(Html.fromHtml("审批状态：<font color = 'red'>未审批</font>"));
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // The empty-state view is shown by EmptyRecyclerView when the list has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A tap opens the bottom menu for that row's position in borrowForms.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView adapter, View itemView, int position) {
                    showContractMenu(position);
                }
            });
        } else if (adapter != null) {
            // Passes the list reference that the latest reply or reset produced.
            adapter.setItems(borrowForms);
        }
    }

    /**
     * 显示合同编辑方式
     */
    private void showContractMenu(final int position) {

        // The dialog is shown before its window content is set. The menu views are found in the
        // window after setContentView.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_contract);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Full width and only as tall as the menu, anchored to the bottom with a slide animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView openContract1 =window.findViewById(R.id.openContract1);
        final TextView openContract2 =window.findViewById(R.id.openContract2);
        final TextView openContract3 =window.findViewById(R.id.openContract3);
        final TextView openContract4 =window.findViewById(R.id.openContract4);
        final TextView openContract5 =window.findViewById(R.id.openContract5);
        final TextView openContract6 =window.findViewById(R.id.openContract6);
        final TextView openContract7 =window.findViewById(R.id.openContract7);
        final TextView openContract8 =window.findViewById(R.id.openContract8);
        final TextView openContract9 =window.findViewById(R.id.openContract9);
        final TextView openContract10 =window.findViewById(R.id.openContract10);

        openContract1.setText("查看合同记录详情");
        openContract2.setText("编辑");
        openContract3.setText("删除");
        openContract4.setText("合同材料管理");
        openContract5.setText("上传照片");
        // Items 6, 7 and 8 are hidden and get no click listener, so only the remaining seven
        // actions are reachable.
        openContract6.setVisibility(View.GONE);
        openContract6.setText("提交审批");
        openContract7.setText("签约");
        openContract8.setText("收回合同");
        openContract9.setText("查看合同文本");
        openContract10.setText("取消");
        openContract7.setVisibility(View.GONE);
        openContract8.setVisibility(View.GONE);

        openContract1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), ChaseBaoDetail.class);
                // The row's lid is passed as lidNeed. Each action reads borrowForms at click time,
                // using the position captured when the menu opened.
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        openContract2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent sAddPlan = new Intent(getActivity(), ChaseBaoAddOrEdit.class);
                // goWhich selects edit mode in the target screen, which also gets the contract lid
                // and code.
                sAddPlan.putExtra("goWhich", "BoEdit");
                sAddPlan.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                sAddPlan.putExtra("lidCode", borrowForms.get(position).borrowFormCode);
                startActivity(sAddPlan);
            }
        });
        openContract3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Deletion goes through a confirmation dialog first.
                confirmDelete(position);
            }
        });
        openContract4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), ChaseBaoMaterList.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("lidCode", borrowForms.get(position).borrowFormCode);
                startActivity(intent);
            }
        });
        openContract5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), ChaseBaoPhotoUpload.class);
                // Opens the photo screen with whichType EAdd for this contract's lid.
                intent.putExtra("whichType", "EAdd");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });

        openContract9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent txtT = new Intent(getActivity(), TotalBaoShowTxt.class);
                txtT.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                // TxtZFC tells the shared text screen which contract kind the lid belongs to.
                txtT.putExtra("TxtZFC", "Chase");
                startActivity(txtT);
            }
        });
        openContract10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * 是否删除提示
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("是否删除？");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertdialog, int which) {
                        alertdialog.dismiss();
                        // The confirmed position is sent on to deleteContract, which reads the
                        // row's lid.
                        deleteContract(position);
                    }
                });
        alertDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertdialog, int which) {
                        alertdialog.dismiss();
                    }
                });
        alertDialogBuilder.create().show();
    }

    /**
     * 删除合同
     */
    private void deleteContract(final int position) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "removeProcurementContract");
        // Identifies the contract by the lid of the row at the given position. The code 4 reply
        // then reloads page 1.
        request.add("lid", borrowForms.get(position).borrowLid);
        System.out.println("----------------删除采购合同url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, httpListener, false, true);
    }

    @OnClick({R.id.goSearch, R.id.goCancel, R.id.expenseInputName, R.id.expenseInputName3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hides the search panel and reloads page 1 with the current filter fields.
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                loadContracts();
                break;
            // Like search, but first empties the two text filters and both date labels, so the
            // reload sends them as empty strings. Both spinner selections are kept.
            case R.id.goCancel:

                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;

                eIEt1.setText("");
                eIEt2.setText("");
                expenseInputName.setText("");
                expenseInputName3.setText("");
                loadContracts();
                break;

            case R.id.expenseInputName:
                // The "1" and "2" flags tell showDatePicker which date label, start or end,
                // receives the picked date.
                showDatePicker("1");
                break;
            case R.id.expenseInputName3:
                showDatePicker("2");
                break;
        }
    }

    /**
     * 日期选择
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Selectable dates run from 2000-01-01 to 2111-12-30, and the wheels loop.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March arrives as 2 and is shown as 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        picker.setWeightEnable(true);
        picker.setLineColor(0xff000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Type "1" fills the start date label and "2" the end date. Their text is later
                // sent as g04_start and g04_end.
                if ("1".equals(type)) {
                    expenseInputName.setText(year + "-" + month + "-" + day);
                } else if ("2".equals(type)) {
                    expenseInputName3.setText(year + "-" + month + "-" + day);
                }
            }
        });
        // Keeps the picker title in year-month-day form as any wheel moves. Each callback combines
        // the moved wheel's text with the other two current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String text) {
                picker.setTitleText(text + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String text) {
                picker.setTitleText(picker.getSelectedYear() + "-" + text + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String text) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + text);
            }
        });
        picker.show();
    }

    /**
     * 加载采购合同列表
     */
    public void loadContracts() {
        // Looks up the filter by spinner position in feeTypes, which only the what = 2 reply fills
        // and which then calls this method for the first list load. Until it holds the position,
        // the placeholder is used.
        int typePosition = expenseInputType.getSelectedItemPosition();
        // With two projects, feeTypes has three entries, so position 2 gives the second project's
        // name. A null or empty feeTypes gives 请选择.
        String feeType = feeTypes != null && typePosition >= 0 && typePosition < feeTypes.size()
                ? feeTypes.get(typePosition).get("feeType").toString() : "请选择";
        // The approval spinner's adapter is set in initView, so a selected item is available here.
        String approvalStatus = expenseInputName2.getSelectedItem().toString();

        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "listProcurementContract");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        // The placeholder sends an empty y06. Any other selection sends the lid stored at the same
        // spinner position.
        if ("请选择".equals(feeType)) {
            request.add("y06", "");
        } else {
            request.add("y06", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // Contract code and supplier text filters are sent as typed, and empty fields send empty
        // strings.
        request.add("y01", eIEt1.getText().toString());
        request.add("y02", eIEt2.getText().toString());
        request.add("g04_start", expenseInputName.getText().toString());
        request.add("g04_end", expenseInputName3.getText().toString());
        // Lists only contracts tied to the personCode stored in SpUtils.
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        // Maps the approval choice to y36. This is the same field the row renderer compares with
        // "1" to show 已审批.
        if ("未审批".equals(approvalStatus)) {
            request.add("y36", "0");
        } else if ("已审批".equals(approvalStatus)) {
            request.add("y36", "1");
        } else {
            request.add("y36", "");
        }

        System.out.println("----------------采购合同列表和查询url--" + request.getCacheKey());

        // Reply code 3 routes the answer to the list branch of httpListener.
        RequestManager.getInstance().add(getActivity(), 3, request, httpListener, false, true);

    }


    // Creates the fragment with its title argument
    public static AllContractTwoChase newInstance(String title) {

        // Stores the title under the TITLE key in the fragment's arguments.
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        AllContractTwoChase fragment = new AllContractTwoChase();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in initView. Any still-pending refresh runnable
        // then sees mRefreshLayout as null and exits.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that contains all the views bound above.
        return R.layout.activity_chase_caigou_list;
    }

}
