/*
 * Runs a screen that lists the signed-in person's expense claims in pages of ten, shows totals,
 * and lets the user filter, add, open or delete a claim. Three request codes go out to
 * RequestManager with the shared requestCallback: 1 loads the totals, 2 loads the project list, 3
 * loads one page of claims, and 4 deletes. The claim list waits on the projects: loadExpenseList
 * does nothing until callback 2 has filled feeTypeList, and callback 2 then starts the first page.
 * The pageNum and expenseList fields are shared by refresh, load-more, search, the callback and
 * the item actions. Opening an existing claim starts one of three detail screens, chosen by its
 * fee type text.
 */
package com.ixlavex.xjtech.activity.expense;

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

public class ExpenseInputActivity extends BaseActivity {

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public  static  ExpenseInputActivity instance;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.expenseExtra)
    Spinner expenseExtra;
    @BindView(R.id.expenseInputIf)
    Spinner expenseInputIf;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    @BindView(R.id.expenseExtraCode)
    EditText expenseExtraCode;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.item_bot_1)
    TextView item_bot_1;
    @BindView(R.id.item_bot_2)
    TextView item_bot_2;
    @BindView(R.id.item_bot_3)
    TextView item_bot_3;

    private AlertDialog dialog;
    private AlertDialog popup_dialog;
    private BaseRecyclerAdapter<CostItem> adapter;
    private boolean loadMore = true;
    /**
     * Page of claims asked for next; 1 means the list is rebuilt, and higher values append rows in
     * callback 3.
     */
    public int pageNum = 1;
    private List<CostItem> expenseList;
    private List<Map<String,Object>>feeTypeList;
    /**
     * Kept at field level, so each delete adds one more {"lid": ...} object to this same array
     * before it is sent.
     */
    private JSONArray deleteArray=new JSONArray();
    /**
     * Row text is matched in loadExpenseList: index 0 sends no status filter, "已报销" sends y30=2
     * and "未报销" sends y30=1.
     */
    private String[] statusOptions = {"请选择","已报销","未报销"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_input_choice);
        // The @BindView fields stay null until bind runs, so it comes before init() and anything
        // that reaches the views.
        ButterKnife.bind(this);
        instance=this;
        init();
    }
    private void initTitleBar() {
        topTitle.setText("报销单录入");
        // The toolbar's own title is blanked so only the centred topTitle text shows.
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables uses the drawable's bounds as set, so the bounds are filled from
        // its minimum size first, or the add icon would draw with zero size.
        Drawable drawable_right = getResources().getDrawable(R.mipmap.right_add);
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable_right, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in initTitleBar arrives as android.R.id.home and simply closes this
        // screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
        // Uses the same row layout as the project spinner; the selected text is read back by
        // loadExpenseList.
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(ExpenseInputActivity.this, R.layout.item_spinner_tv, statusOptions);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputIf.setAdapter(statusAdapter);
    }
    private void loadProjects(){
        // Sends request code 2 for up to 800 projects, sized to fit every project on one page for
        // the filter spinner.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        request.add("pageSize", "800");
        // pageNum is still 1 when this runs from initEvents, so the first project page is
        // requested.
        request.add("pageNum", "" +  pageNum);
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    @Override
    public void initEvents() {
        // Both requests run at once; the claim list starts only from callback 2 once the projects
        // have arrived.
        loadProjects();
        loadTotal();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Page 1 makes callback 3 replace expenseList with a fresh list instead of
                        // appending.
                        pageNum = 1;
                            loadExpenseList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ExpenseInputActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Moves to the next page; if that request fails, onFailed steps pageNum
                        // back so the same page is asked for again.
                        pageNum = pageNum + 1;
                            loadExpenseList();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public void  loadTotal(){
        // Sends request code 1; its reply fills the three totals in the bottom bar.
        Request<String> request= NoHttp.createStringRequest(ApiUrls.BASE_URL+ApiUrls.EXPENSE_PATH);
        request.add("actionType", "expenseAccountMoney");
        request.add("d01",SpUtils.getString2(this,"personCode"));
        System.out.println("----------------最底部金钱展示url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,1, request,requestCallback, false, true);
    }
    /**
     * Single callback for every request here, switching on the what code given to
     * RequestManager.add.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> result) {
            switch (what) {
                case 1:
                    String json1 = result.get();
                    try {
                        JSONObject jsonObject=new JSONObject(json1);
                        // Each double goes through BigDecimal and is rounded half-up to three
                        // places, so 12.5 prints as 12.500 and 0.1, whose exact binary value is
                        // 0.1000000000000000055…, prints as 0.100.
                        item_bot_1.setText("总金额："+new BigDecimal(jsonObject.getDouble("amount")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        item_bot_2.setText("已报销："+new BigDecimal(jsonObject.getDouble("paid")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        item_bot_3.setText("未报销："+new BigDecimal(jsonObject.getDouble("nonPayment")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Builds the project spinner and its parallel id list, then starts the claim list.
                case 2:
                    try {
                        String json = result.get();
                        JSONObject jsonObject=new JSONObject(json);
                        // Replaced on every reply, so a status other than "1" or a null data
                        // leaves it empty and loadExpenseList keeps returning early.
                        feeTypeList=new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                // One extra slot holds the "请选择"/"-1" row at index 0, so three
                                // projects give arrays of four.
                                String[]projectNames=new String[jsonArray.length()+1];
                                String[]projectIds=new String[jsonArray.length()+1];
                                projectNames[0]="请选择";
                                projectIds[0]="-1";
                                for(int i=0;i<jsonArray.length();i++){
                                    projectNames[i+1]=jsonArray.getJSONObject(i).getString("y02");
                                    projectIds[i+1]=jsonArray.getJSONObject(i).getString("lid");
                                    Map<String,Object>map=new HashMap<String, Object>();
                                    // The map takes projectNames[i], one behind the name just written, so
                                    // entry 0 is the "请选择"/"-1" placeholder and feeTypeList keeps
                                    // the spinner's row order. With two projects A and B it holds
                                    // [请选择, A] after the loop, and B is added below.
                                    map.put("feeType",projectNames[i]);
                                    map.put("feeId",projectIds[i]);
                                    feeTypeList.add(map);
                                }
                                // Adds the last project, which the one-behind loop never reaches,
                                // so feeTypeList ends with jsonArray.length()+1 entries, the same
                                // count as projectNames.
                                Map<String,Object>map=new HashMap<String, Object>();
                                map.put("feeType",projectNames[jsonArray.length()]);
                                map.put("feeId",projectIds[jsonArray.length()]);
                                feeTypeList.add(map);

                                // The spinner rows come from projectNames, whose order feeTypeList
                                // matches, so a spinner position can be used directly as an index
                                // into feeTypeList.
                                ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(ExpenseInputActivity.this, R.layout.item_spinner_tv, projectNames);
                                projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseExtra.setAdapter(projectAdapter);
                                // First claim request; from here on the list reacts to refresh,
                                // load-more and search.
                                loadExpenseList();
                            }
                        } else {
                            ToastUtils.show(ExpenseInputActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // One page of claims: page 1 or a missing list starts over, other pages add to the
                // end.
                case 3:
                    try {
                        if (pageNum == 1 || expenseList == null) {
                            expenseList = new ArrayList<>();
                            // On the first reply this builds the adapter; later it hands the
                            // adapter the new empty list.
                            setupRecyclerView();
                        }
                        String json = result.get();
                        JSONObject jsonObject = new JSONObject(json);

                        // org.json's getString gives "null" for a JSON null, so this check skips
                        // both that and the literal text. In that case no rows are added; page 1 has
                        // already handed the adapter the new list.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CostItem ce = new CostItem();
                                ce.lid = jsonArray.getJSONObject(i).getString("lid");
                                ce.projectName = jsonArray.getJSONObject(i).getString("y03");
                                ce.feeType = jsonArray.getJSONObject(i).getString("y12");
                                ce.y13 = jsonArray.getJSONObject(i).getString("y13");
                                ce.formCode = jsonArray.getJSONObject(i).getString("y05");
                                ce.amount = jsonArray.getJSONObject(i).getString("y29");
                                ce.y33 = jsonArray.getJSONObject(i).getString("y33");
                                ce.g03 = jsonArray.getJSONObject(i).getString("g03");
                                ce.g04 = jsonArray.getJSONObject(i).getString("g04");
                                ce.y08 = jsonArray.getJSONObject(i).getString("y08");
                                ce.y31 = jsonArray.getJSONObject(i).getString("y31");
                                ce.y34 = jsonArray.getJSONObject(i).getString("y34");
                                ce.job = jsonArray.getJSONObject(i).getString("job");
                                // state holds the same y34 value as the y34 field; the adapter
                                // shows "已付款" when it is "2".
                                ce.state = jsonArray.getJSONObject(i).getString("y34");

                                expenseList.add(ce);
                            }
                            // Called again so the adapter is given the list with the new rows; by
                            // now the adapter exists unless the RecyclerView was never bound.
                            setupRecyclerView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to a delete: on status "1" the server's data text is shown as a toast and
                // the list is reloaded from page 1.
                case 4:
                    try {
                        String json = result.get();
                        JSONObject jsonObject = new JSONObject(json);
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ExpenseInputActivity.this, jsonObject.getString("data"));
                            if (expenseList.size() > 0) {
                                expenseList.clear();
                            }
                                // Reset to page 1 so callback 3 builds a fresh list rather than
                                // appending to the cleared one.
                                pageNum = 1;
                                loadExpenseList();
                                adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(ExpenseInputActivity.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        @Override
        public void onFailed(int what, Response<String> result) {
            // Every request, whatever its what code, reports a failure with the same timeout
            // toast. A failed list page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(ExpenseInputActivity.this,"连接超时");
        }
    };
    /**
     * Builds the adapter the first time; any later call only swaps in the current expenseList
     * through setItems.
     */
    private void setupRecyclerView() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CostItem>(this, expenseList, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder, CostItem item, int position, boolean isScrolling) {
                    final TextView tv_projectName = (TextView) holder.getView(R.id.borrowProjectName);
                    tv_projectName.setText("项目名称：" + item.projectName);
                    final TextView tv_formCode = (TextView) holder.getView(R.id.borrowFormCode);
                    tv_formCode.setText("单据编号：" + item.formCode);
                    final TextView tv_feeType = (TextView) holder.getView(R.id.borrowFormName);
                    tv_feeType.setText("费用类型：" + item.feeType);
                    final TextView tv_state = (TextView) holder.getView(R.id.borrowFormState);

                    // A state of "2" shows a green "已付款"; any other state shows the job text from
                    // the reply.
                    if("2".equals(item.state)){
                        tv_state.setText(Html.fromHtml("单据状态："+"<font color = '#68C270'>"+"已付款"+"</font>"));
                    }else{
                        tv_state.setText("单据状态：" + item.job);
                    }

                    final TextView tv_amount = (TextView) holder.getView(R.id.borrowMoneyGive);
                    tv_amount.setText("单据金额：" + item.amount);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A tap opens the claim in a screen chosen by fee type text: "差旅费" also passes the
            // claim amount as expenseFeeTotal, "材料费" and all others pass only feeType and lid.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The position indexes expenseList directly, so the adapter rows and this list
                    // have to stay in the same order.
                    String feeTypeName = expenseList.get(position).feeType;
                    if ("差旅费".equals(feeTypeName)) {
                        Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListC.class);
                        intent.putExtra("feeType", feeTypeName);
                        intent.putExtra("lidNeed", expenseList.get(position).lid);
                        intent.putExtra("expenseFeeTotal", expenseList.get(position).amount);
                        startActivity(intent);
                    } else if ("材料费".equals(feeTypeName)) {
                        Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListMElse.class);
                        intent.putExtra("feeType", feeTypeName);
                        intent.putExtra("lidNeed", expenseList.get(position).lid);
                        startActivity(intent);
                    } else  {
                        Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListEElse.class);
                        intent.putExtra("lidNeed", expenseList.get(position).lid);
                        intent.putExtra("feeType", feeTypeName);
                        startActivity(intent);
                    }
                }
            });
            // Returning true consumes the long press so it does not also fire the tap, and opens
            // the action sheet for that row.
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    showFormDialog(position);
                    return true;
                }
            });
        } else {
            adapter.setItems(expenseList);
        }
    }

    /**
     * Returns {x, y, width, height}: the position comes from getLocationOnScreen and the size from
     * an UNSPECIFIED measure, i.e. the size the view asks for, not its laid-out size.
     */
    public int[] getViewLocation(View view) {
        int[] location = new int[4];
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        location[0] = loc[0];
        location[1] = loc[1];
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        location[2] = view.getMeasuredWidth();// 获取宽度
        location[3] = view.getMeasuredHeight();// 获取高度
        return location;
    }

    /**
     * position is captured when the sheet opens; each action reads expenseList at that index when
     * tapped.
     */
    private void showFormDialog(final int position){
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set after show(), once the dialog has built its own content, so it
        // replaces that content; gravity and width make it a full-width sheet on the bottom.
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);//报销单详情
        TextView open_Three = (TextView) window.findViewById(R.id.open_Three);//添加图片
        TextView open_Four = (TextView) window.findViewById(R.id.open_Four);//审批流程
        TextView open_album = (TextView) window.findViewById(R.id.open_album);//删除
        TextView cancel = (TextView) window.findViewById(R.id.cancel);//取消

        open_from_camera.setText("报销单详情");
        open_Three.setText("添加图片");
        open_Four.setText("审批流程");
        open_album.setText("删除");
        cancel.setText("取消");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //报销单详情
        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Same routing by fee type as a plain tap on the row.
                String feeTypeName = expenseList.get(position).feeType;
                if ("差旅费".equals(feeTypeName)) {
                    Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListC.class);
                    intent.putExtra("feeType", feeTypeName);
                    intent.putExtra("lidNeed", expenseList.get(position).lid);
                    intent.putExtra("expenseFeeTotal", expenseList.get(position).amount);
                    startActivity(intent);
                } else if ("材料费".equals(feeTypeName)) {
                    Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListMElse.class);
                    intent.putExtra("feeType", feeTypeName);
                    intent.putExtra("lidNeed", expenseList.get(position).lid);
                    startActivity(intent);
                } else{
                    Intent intent = new Intent(ExpenseInputActivity.this, ExpenseInputListEElse.class);
                    intent.putExtra("lidNeed", expenseList.get(position).lid);
                    intent.putExtra("feeType", feeTypeName);
                    startActivity(intent);
                }
            }
        });
        //删除
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only asks for confirmation here; the request is sent from confirmDelete's
                // positive button.
                confirmDelete(position);
            }
        });
        //添加图片
        open_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(ExpenseInputActivity.this, ExpensePhotoAddOrLook.class);
                // "EAdd" tells the photo screen to open in add mode for this claim's lid.
                intent.putExtra("whichType", "EAdd");
                intent.putExtra("lidNeed", expenseList.get(position).lid);
                startActivity(intent);
            }
        });
        //审批流程
        open_Four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(ExpenseInputActivity.this, ExLookAudit.class);
                // "Expense" tells the approval screen which kind of document the lid belongs to.
                intent.putExtra("whichType", "Expense");
                intent.putExtra("lidNeed", expenseList.get(position).lid);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                //右边的
                showPopupMenu();
                break;
            case R.id.goSearch:
                //搜索
                linearSearch.setVisibility(View.GONE);
                if (expenseList != null && expenseList.size() > 0) {
                    expenseList.clear();
                }
                pageNum = 1;
                loadExpenseList();
                break;
            case R.id.goCancel:
                //取消
                linearSearch.setVisibility(View.GONE);
                if (expenseList != null && expenseList.size() > 0) {
                    expenseList.clear();
                }
                // Cancel also empties the code and name filters before reloading; the project and
                // status spinners keep their selection.
                expenseExtraCode.setText("");
                expenseInputEtName.setText("");
                pageNum = 1;
                loadExpenseList();
                break;

        }
    }

    /**
     * Small menu near the top right with add, search and a cancel that also resets the text
     * filters.
     */
    private void showPopupMenu(){
        popup_dialog = new AlertDialog.Builder(this).create();
        popup_dialog.show();
        Window window = popup_dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // With RIGHT gravity the x offset counts in from the right edge, so the toolbar's left x
        // (usually 0) puts the menu against the right side, 20 px below the toolbar's top.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = getViewLocation(toolbar)[0];
        p.y = getViewLocation(toolbar)[1]+20;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Menu width is 40% of the display, e.g. 432 px on a 1080 px wide screen.
        p.width = (int) (display.getWidth() * 0.4);
        window.setAttributes(p);

        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);//添加
        TextView open_album = (TextView) window.findViewById(R.id.open_album);//查询图框
        TextView cancel = (TextView) window.findViewById(R.id.cancel);//取消

        open_from_camera.setText("添加");
        open_album.setText("查询");
        cancel.setText("取消");

        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_dialog.cancel();
                startActivity(new Intent(ExpenseInputActivity.this, ExpenseInputSave.class));
            }
        });
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_dialog.cancel();
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        // Besides closing, this clears the code and name filters and reloads page 1, the same as
        // the search bar's cancel but without hiding the bar.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_dialog.cancel();
                if (expenseList != null && expenseList.size() > 0) {
                    expenseList.clear();
                }
                expenseExtraCode.setText("");
                expenseInputEtName.setText("");
                pageNum = 1;

                    loadExpenseList();
            }
        });
    }
    private void confirmDelete(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除？");
        // Not cancelable, so only the two buttons can close the prompt.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteExpense(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * The claim's lid is added to deleteArray and the whole array is sent as yw24data with request
     * code 4.
     */
    private void deleteExpense(int position){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("lid",expenseList.get(position).lid);
            // A JSONException from put is only printed; the request is still sent with the array
            // as it stands.
            deleteArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.EXPENSE_PATH);
        request.add("actionType", "deleteExpenseAccount");
        request.add("yw24data", deleteArray.toString());
        System.out.println("----------------删除报销单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);

    }
    /**
     * Asks for one page of ten claims for the current person, filtered by project, status, form
     * code and fee type, under request code 3.
     */
    public void loadExpenseList() {
        // Until callback 2 fills feeTypeList there is no project id to read, so refresh, search or
        // cancel before then send nothing.
        if (feeTypeList == null || feeTypeList.isEmpty()) {
            return;
        }
        // Spinner position indexes feeTypeList directly; position 0 is the placeholder with id
        // "-1", which the check below replaces with an empty y01.
        String feeId=feeTypeList.get(expenseExtra.getSelectedItemPosition()).get("feeId").toString();
        String feeIf = expenseInputIf.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.EXPENSE_PATH);
        request.add("actionType", "listExpense");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // The placeholder row sends an empty project filter; any other row sends that project's
        // lid.
        if("请选择".equals(expenseExtra.getSelectedItem().toString())){
            request.add("y01", "");
        }else{
            request.add("y01", feeId);
        }
        request.add("pageNum", "" +  pageNum);
        request.add("pageSize", "10");
        // Status text maps to y30: "未报销" gives 1, "已报销" gives 2, and "请选择" gives an empty value.
        if ("未报销".equals(feeIf)) {
            request.add("y30", "1");//未付款
        } else if ("已报销".equals(feeIf)) {
            request.add("y30", "2");//已付款
        } else {
            request.add("y30", "");
        }
        // Form code and fee type name are sent as typed; empty fields send empty strings.
        request.add("y05", expenseExtraCode.getText().toString());
        request.add("y12", expenseInputEtName.getText().toString());

        System.out.println("----------------各种查询url--" + request.getCacheKey());
        // The reply lands in callback case 3, which reads pageNum to decide whether to replace or
        // append.
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

}
