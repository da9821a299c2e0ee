/*
 * Shows the signed-in person's loan bills as a paged, filterable list, with totals along the
 * bottom and add, edit, delete, detail, audit-flow and photo actions. On start it requests the
 * project list (code 2) and the loan totals (code 3). Only the project response fills the project
 * spinner and feeOptions, and it then asks for the first list page (code 1). Every request goes
 * through RequestManager with the shared responseCallback, which switches on the request code;
 * deletion uses code 4 and reloads page 1 on success. pageNum and borrowForms are the shared
 * paging state: page 1 replaces the list, later pages append to it, and a failed later page steps
 * pageNum back.
 */
package com.ixlavex.xjtech.activity.borrow;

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

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.expense.ExLookAudit;
import com.ixlavex.xjtech.activity.expense.ExpensePhotoAddOrLook;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowFormActivity extends BaseActivity {

    /**
     * Status filter. Its adapter is built from statusItems in initData, and loadBorrowList maps
     * the selected text to the y08 query value.
     */
    @BindView(R.id.expenseInputName)
    Spinner expenseInputName;
    /**
     * Project filter. Its adapter is set from the project response, and its selected position is
     * used as an index into feeOptions.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.item_bot_1)
    TextView item_bot_1;
    @BindView(R.id.item_bot_2)
    TextView item_bot_2;
    @BindView(R.id.item_bot_3)
    TextView item_bot_3;
    /**
     * Free text sent unchanged as the y05 parameter of every list request.
     */
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;

    /**
     * Rows shown by the adapter. A page-1 response replaces the list object and later pages append
     * to it; item clicks read this field by adapter position.
     */
    private List<BorrowFormBean> borrowForms;
    /**
     * Created on the first list response that finds the view bound; once it exists, later
     * responses hand it the current list through setItems.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private AlertDialog actionDialog;
    private AlertDialog popupDialog;

    /**
     * Passed to setLoadMore in initEvents; the refresh handlers set it to true again but do not
     * pass it to the layout afterwards.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Next list page to request, starting at 1. The list response checks whether it is 1 to choose
     * between replacing and appending, and onFailed lowers it after a failed later page.
     */
    public int pageNum = 1;
    /**
     * One map per entry of the project spinner, each holding feeType (the shown name) and feeId
     * (the project lid, or -1 for the placeholder entry); null until the project response arrives.
     */
    private List<Map<String, Object>> feeOptions;

    /**
     * JSON array of {lid} objects sent as yw24data by deleteBorrow. Because it is a field, objects
     * added by earlier deletions stay in it and are sent again with the next one.
     */
    private JSONArray deleteList = new JSONArray();
    private String searchText = "";

    /**
     * Labels of the status spinner. loadBorrowList compares the selected label with entries 1 to 4
     * to send y08 values 1 to 4, and the first entry sends an empty y08.
     */
    private String[] statusItems = {"请选择","待审核","未通过","已通过","已支付"};

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static BorrowFormActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_form);
        // Binding must come before anything reads the @BindView fields, which stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initTitleBar() {
        //左箭头标题
        topTitle.setText("借款单录入");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // The add icon is drawn as the right compound drawable of the title text.
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size first.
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
        // The up arrow enabled in initTitleBar arrives as android.R.id.home and closes the screen.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initTitleBar();
        // The status spinner is filled locally here, so it has a selection before any list request
        // reads it.
        ArrayAdapter<String> adapterInputStatus = new ArrayAdapter<>(BorrowFormActivity.this, R.layout.item_spinner_tv, statusItems);
        adapterInputStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(adapterInputStatus);
    }

    @Override
    public void initEvents() {
        // Only the project list is requested here. The first page of loan bills follows from its
        // response, because loadBorrowList returns early until feeOptions is filled.
        loadAllProjects();
        // Totals do not depend on paging or filters and are fetched once here.
        loadTotals();
        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After a fixed 3000 ms delay, this restarts at page 1 so the code-1 response
                // replaces the list instead of appending to it. The refresh indicator closes right
                // after the request is queued, not when the answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled = true;
                        pageNum = 1;
                        loadBorrowList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(BorrowFormActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page. For example, with pages 1 and 2 shown, pageNum
                // becomes 3 and the response appends its rows; if that request fails, onFailed
                // moves pageNum back to 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnabled = true;
                        pageNum++;
                        loadBorrowList();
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
     * 加载借款单信息
     */
    public void loadBorrowList() {
        // feeOptions must be aligned with the expenseInputType adapter, because the selected
        // spinner position is used as the list index. Both are set in the response for request 2;
        // until it has filled feeOptions nothing is requested.
        if (feeOptions == null || feeOptions.isEmpty()) {
            return;
        }
        // feeName is the project label at the selected spinner position. Position 0 holds the
        // placeholder entry, which sends an empty y01 instead of its -1 id.
        String feeName = feeOptions.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String feeNameStats = expenseInputName.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.LOAN_BILL_URL);
        request.add("actionType", "listLoanBill");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("pageNum",  pageNum+"");
        request.add("pageSize", "10");
        // Example: with projects A and B, choosing B (position 2) sends y01 = lidB, while position
        // 0 sends an empty y01.
        if ("请选择".equals(feeName)) {
            request.add("y01", "");
        } else {
            request.add("y01", feeOptions.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // Status label to code. For example, choosing the fourth label (index 3) sends y08 = 3,
        // and the placeholder sends an empty y08.
        if ("待审核".equals(feeNameStats)) {
            request.add("y08", "1");
        } else if ("未通过".equals(feeNameStats)) {
            request.add("y08", "2");
        } else if ("已通过".equals(feeNameStats)) {
            request.add("y08","3");
        } else if("已支付".equals(feeNameStats)){
            request.add("y08","4");
        } else{
            request.add("y08","");
        }
        request.add("y05", expenseInputEtName.getText().toString());
        System.out.println("----------------各种借款单查询url--" + request.getCacheKey());
        // Request code 1 routes the answer to the list branch of responseCallback.
        RequestManager.getInstance().add(this, 1, request, responseCallback, false, true);

    }

    /**
     * 加载所有的项目信息
     */
    private void loadAllProjects() {
        // Projects are fetched as a single page of up to 800. The page number comes from the
        // shared list page field rather than from a counter of its own.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, responseCallback, false, true);
    }

    /**
     * 加载最低部金钱结果
     */
    public void loadTotals() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.LOAN_BILL_URL);
        request.add("actionType", "loanBillMoney");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------最底部金钱展示url--" + request.getCacheKey());
        // Request code 3 fills the three totals at the bottom.
        RequestManager.getInstance().add(this, 3, request, responseCallback, false, true);
    }

    /**
     * On the first call it builds the adapter and wires the layout manager, empty view and click
     * handlers. Once the adapter exists, later calls only pass in the current list, which is
     * needed because a page-1 response creates a new list object.
     */
    private void showBorrowList() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_four_manage) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean bean, int position, boolean isSelected) {
                    ((TextView) holder.findView(R.id.conName)).setText("项目名称："+bean.borrowPName);
                    ((TextView) holder.findView(R.id.conStart)).setText("单据编号："+bean.borrowFormCode);
                    ((TextView) holder.findView(R.id.conAddress)).setText("借款金额："+bean.borrowMoneyGive);
                    TextView status = (TextView) holder.findView(R.id.conEnd);
                    // A y34 value of 2 replaces the status text with a green paid label; any other
                    // value shows the job text from the server.
                    if("2".equals(bean.giveMTimeSend)){
                        status.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已付款</font>"));
                    } else{
                        status.setText("单据状态："+bean.borrowFormType);
                    }

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(BorrowFormActivity.this, BorrowFormDetail.class);
                    // Reads the field at click time, so the position refers to the list last given
                    // to the adapter.
                    intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // A long press opens the action sheet for that row.
                    showItemMenu(position);
                    return true;
                }
            });


        } else {
            adapter.setItems(borrowForms);
        }
    }


    //Response的回调
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        // What is the code given to RequestManager.add: 1 is a list page, 2 the projects, 3 the
        // totals and 4 a delete; each case parses response.get() as a JSON object.
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Page 1 starts a fresh list, so refresh and search replace the old rows;
                        // later pages append. For example, page 2 adds rows 11 to 20 after the
                        // first ten.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<>();
                        }
                        JSONObject object = new JSONObject(response.get());
                        // The server sends the text "null" instead of an array when there are no
                        // rows. In that case no rows are added, and showBorrowList still passes
                        // the current list to the adapter.
                        if (!object.getString("data").equals("null")) {
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                BorrowFormBean borrowFormBean = new BorrowFormBean();
                                // Each row copies these server fields: lid, y03 project name, y05
                                // bill code, y06 name, y08 state code, y37 amount, y45 detail, job
                                // status text and y34 payment flag. A missing key makes getString
                                // throw, which stops the loop and skips showBorrowList.
                                borrowFormBean.borrowLid = array.getJSONObject(i).getString("lid");
                                borrowFormBean.borrowPName = array.getJSONObject(i).getString("y03");
                                borrowFormBean.borrowFormCode = array.getJSONObject(i).getString("y05");
                                borrowFormBean.borrowFormName = array.getJSONObject(i).getString("y06");
                                borrowFormBean.borrowFormState = array.getJSONObject(i).getString("y08");
                                borrowFormBean.borrowMoneyGive = array.getJSONObject(i).getString("y37");
                                borrowFormBean.borrowDetail = array.getJSONObject(i).getString("y45");
                                borrowFormBean.borrowFormType = array.getJSONObject(i).getString("job");
                                borrowFormBean.giveMTimeSend = array.getJSONObject(i).getString("y34");

                                borrowForms.add(borrowFormBean);
                            }
                        }
                        showBorrowList();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject object1 = new JSONObject(response.get());
                        // feeOptions is replaced on every project response, before the status
                        // check. A non-1 status or a "null" data value leaves it empty, so
                        // loadBorrowList keeps returning early.
                        feeOptions = new ArrayList<>();
                        if ("1".equals(object1.getString("status"))) {
                            if (!object1.getString("data").equals("null")) {
                                JSONArray dataArrays = object1.getJSONArray("data");
                                // Both arrays are one longer than the data, so index 0 holds the
                                // placeholder entry and project i lands at index i + 1.
                                String[] projectNames = new String[dataArrays.length() + 1];
                                String[] projectIds = new String[dataArrays.length() + 1];
                                projectNames[0] = "请选择";
                                projectIds[0] = "-1";
                                for (int i = 0; i < dataArrays.length(); i++) {
                                    projectNames[i + 1] = dataArrays.getJSONObject(i).getString("y02");
                                    projectIds[i + 1] = dataArrays.getJSONObject(i).getString("lid");
                                    Map<String, Object> map = new HashMap<>();
                                    // Each map takes the entry at the same index as the spinner
                                    // adapter built from projectNames. With two projects A and B,
                                    // projectNames is [请选择, A, B] and feeOptions becomes [{请选择,-1},
                                    // {A,lidA}, {B,lidB}]. The loop covers indices 0 to n-1 and
                                    // map2 adds index n, so the selected position in
                                    // expenseInputType can be used directly as an index into
                                    // feeOptions.
                                    map.put("feeType", projectNames[i]);
                                    map.put("feeId", projectIds[i]);
                                    feeOptions.add(map);
                                }
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("feeType", projectNames[dataArrays.length()]);
                                map2.put("feeId", projectIds[dataArrays.length()]);
                                feeOptions.add(map2);

                                ArrayAdapter<String> adapterS = new ArrayAdapter<>(BorrowFormActivity.this, R.layout.item_spinner_tv, projectNames);
                                adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapterS);
                                // The spinner adapter and feeOptions now hold the same entries in
                                // the same order, so the first list page can be requested.
                                loadBorrowList();
                            }
                        } else {
                            ToastUtils.show(BorrowFormActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject goodsObject = new JSONObject(response.get());
                        // Each total is rounded half up to three decimals; for example, an amount
                        // of 12.5 shows as 12.500. A missing key throws and leaves the texts after
                        // it unchanged.
                        item_bot_1.setText("总借款："+new BigDecimal(goodsObject.getDouble("amount")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        item_bot_2.setText("已还款："+new BigDecimal(goodsObject.getDouble("paid")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        item_bot_3.setText("未还款："+new BigDecimal(goodsObject.getDouble("nonPayment")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                    case 4:
                        try{
                            JSONObject beanDel = new JSONObject(response.get());
                            // On success the server's data text is shown as the message, and the
                            // list reloads from page 1 with the current filters.
                            if("1".equals(beanDel.getString("status"))){
                                ToastUtils.show(BorrowFormActivity.this,beanDel.getString("data"));
                                pageNum = 1;
                                loadBorrowList();
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(BorrowFormActivity.this,"请求失败");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request code gets the same timeout toast, and nothing is retried. A failed list
            // page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(BorrowFormActivity.this, "连接超时");
        }
    };

    /**
     * 获取View 的各种位置信息
     *
     * @param view
     * @return x, y 为在屏幕上的坐标位置，Width ,Height 为测量出的宽和高
     */
    public int[] getViewLocation(View view) {
        // Returns [x, y, width, height]. x and y are screen coordinates; width and height come
        // from measuring with UNSPECIFIED specs, which gives the size the view asks for with no
        // limit, not necessarily its laid-out size.
        int[] locals = new int[4];
        int[] location = new int[2];
        //获取在屏幕上的绝对坐标
        view.getLocationOnScreen(location);
        locals[0] = location[0];
        locals[1] = location[1];

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //计算view的宽高
        view.measure(w, h);
        locals[2] = view.getMeasuredWidth();
        locals[3] = view.getMeasuredHeight();
        return locals;
    }

    /**
     * 弹出对列表项进行具体操作的菜单
     *
     * @param position
     */
    private void showItemMenu(final int position) {
        // show() comes first so that the custom layout set on the window afterwards is not
        // replaced by the dialog's own content.
        actionDialog = new AlertDialog.Builder(this).create();
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The layout's view ids are reused with other labels: open_from_camera opens details,
        // open_album deletes, open_Three edits, open_Four adds photos and cancel opens the audit
        // flow.
        TextView mOpenFromCamera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView mOpenAlbum = (TextView) window.findViewById(R.id.open_album);
        TextView mOpenThree = (TextView) window.findViewById(R.id.open_Three);
        TextView mOpenFour = (TextView) window.findViewById(R.id.open_Four);
        TextView mCancel = (TextView) window.findViewById(R.id.cancel);
        mOpenFromCamera.setText("借款单详情");
        mOpenAlbum.setText("点击删除");
        mOpenThree.setText("点击编辑");
        mOpenFour.setText("添加图片");
        mCancel.setText("审核流程");
        //对未审核或未通过的进行编辑
        if ("1".equals(borrowForms.get(position).borrowFormState) || "2".equals(borrowForms.get(position).borrowFormState)) {
            mOpenThree.setVisibility(View.VISIBLE);
        } else {
            mOpenThree.setVisibility(View.GONE);
        }
        mOpenAlbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each handler cancels the sheet before acting. position is captured when the
                // sheet opens and read against the current list at click time.
                actionDialog.cancel();
                confirmDelete(position);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                actionDialog.cancel();

                Intent intent = new Intent(BorrowFormActivity.this, ExLookAudit.class);
                intent.putExtra("whichType", "Borrow");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        mOpenFromCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(BorrowFormActivity.this, BorrowFormDetail.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        mOpenThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(BorrowFormActivity.this, BorrowFormAddOrEdit.class);
                // BoEdit opens the shared add/edit screen in edit mode, with the row's project,
                // amount, lid and detail filled in.
                intent.putExtra("goWhich", "BoEdit");
                intent.putExtra("editProName", borrowForms.get(position).borrowPName);
                intent.putExtra("editMoneyGive", borrowForms.get(position).borrowMoneyGive);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("editMoneyDetail", borrowForms.get(position).borrowDetail);
                startActivity(intent);
            }
        });
        mOpenFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(BorrowFormActivity.this, ExpensePhotoAddOrLook.class);
                intent.putExtra("whichType", "EAddBorrow");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }

        });
    }

    /**
     * 右上角的popupWindow的弹出
     */
    private void showTopMenu() {
        // Uses the same show-then-setContentView order as showItemMenu.
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();
        Window window = popupDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The popup is placed at the toolbar's screen position plus 20 px down and takes 40% of
        // the display width, e.g. 432 px on a 1080 px wide display. getViewLocation is called
        // twice, so the toolbar is measured each time.
        layoutParams.x = getViewLocation(toolbar)[0];
        layoutParams.y = getViewLocation(toolbar)[1] + 20;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (display.getWidth() * 0.4);
        window.setAttributes(layoutParams);

        TextView mOpenPartInput = (TextView) window.findViewById(R.id.open_from_camera);
        TextView mOpenAlbum = (TextView) window.findViewById(R.id.open_album);
        TextView mCancel = (TextView) window.findViewById(R.id.cancel);
        mOpenPartInput.setText("添加");
        mOpenAlbum.setText("查询");
        mCancel.setText("取消");

        mOpenPartInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupDialog.cancel();
                Intent intent = new Intent(BorrowFormActivity.this, BorrowFormAddOrEdit.class);
                // BoAdd opens the add/edit screen in add mode with an empty project and amount.
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("editProName", "");
                intent.putExtra("editMoneyGive", "");
                startActivity(intent);
            }
        });
        mOpenAlbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupDialog.cancel();
                // Query only reveals the search bar; the request itself is sent by goSearch.
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel clears the visible rows at once and reloads page 1; the filters keep
                // their current values.
                popupDialog.cancel();
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadBorrowList();
            }
        });
    }

    @OnClick({R.id.goSearch, R.id.goCancel, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Search and close do the same work: hide the bar, clear the rows, and request page 1
            // with whatever the spinners and text field now hold.
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadBorrowList();
                break;
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadBorrowList();
                break;
            case R.id.topTitleRight:
                showTopMenu();
                break;
        }
    }


    /**
     * 删除借款单的提示框选择
     * @param position
     */
    private void confirmDelete(final int position){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否删除？");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteBorrow(position);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * 删除借款单
     */
    private void deleteBorrow(int position){
        try{
            JSONObject itemList = new JSONObject();
            // If building the object fails, the array is still sent in the request below.
            itemList.put("lid",borrowForms.get(position).borrowLid);
            deleteList.put(itemList);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Request code 4 sends the delete, and its response reloads page 1 when the status is 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.EXPENSE_ACCOUNT_URL);
        request.add("actionType","deleteExpenseAccount");
        request.add("yw24data", deleteList.toString());
        System.out.println("----------------删除借款单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, responseCallback, false, true);

    }
}
