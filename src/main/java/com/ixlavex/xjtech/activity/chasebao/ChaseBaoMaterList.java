/*
 * Shows the materials of one procurement contract as a paged, pull-to-refresh list, with add, edit
 * and delete actions for each material. On startup it asks for the project list (request 2). That
 * reply fills the project spinner and feeTypes, and only then does the first material page load
 * (request 3). Each material reply fills or extends materials, which setupRecyclerView hands to
 * one shared adapter. Tapping a row opens a bottom menu: edit opens ChaseBaoMaterAddEdit with the
 * row's values, and delete asks for confirmation, sends request 4, then reloads page 1. pageNum,
 * materials and feeTypes are shared by every handler, so each reload resets pageNum before it
 * calls loadMaterials.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
 * The contract lid comes from the "lidNeed" intent extra and is what scopes the material request.
 * The add/edit screen receives it back together with "lidCode".
 */
public class ChaseBaoMaterList extends BaseActivity {

    /**
     * One-based page index sent with each material request; it is 1 on start, refresh, search and
     * after a delete, and load-more raises it by one.
     */
    public int pageNum = 1;
    /**
     * Set to true before every refresh or load-more and passed to setLoadMore once in initEvents,
     * so load-more stays enabled.
     */
    private boolean hasMore = true;
    /**
     * Public and static, so code outside this class can reach the most recently created instance;
     * onCreate assigns it.
     */
    public static ChaseBaoMaterList currentInstance = null;

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.eIEt0)
    EditText searchEdit0;
    @BindView(R.id.expenseInputName)
    TextView expenseInputName;
    @BindView(R.id.eIEt1)
    EditText searchEdit1;
    @BindView(R.id.expenseInputName3)
    TextView expenseInputName3;
    @BindView(R.id.eIEt2)
    EditText searchEdit2;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;

    /**
     * Created on the first non-empty material reply and reused afterwards; it stays null until
     * then, which is why several callers check it.
     */
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;
    /**
     * Rows in display order; a row's index here is the position that the item menu uses for edit
     * and delete.
     */
    private List<BorrowFormBean> materials;
    /**
     * Parallel to the project spinner's entries, placeholder included, so a spinner position
     * indexes straight into this list.
     */
    private List<Map<String, Object>> feeTypes;
    private String needLid;
    private String projectCode;
    private AlertDialog actionDialog;


    /**
     * Each confirmed delete appends a {"lid": ...} object here for the activity's lifetime.
     */
    private JSONArray pendingDeletes = new JSONArray();

    /**
     * Index 0 is the "please select" placeholder, as in the project spinner.
     */
    private String[] statusOptions = {"请选择", "未审批", "已审批"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chase_caigou_list);
        ButterKnife.bind(this);
        // Set before init() so the static reference is already in place while setup runs.
        ChaseBaoMaterList.currentInstance = this;
        init();
    }

    /**
     * Puts the title and the add icon in the toolbar; tapping the icon is handled by the
     * topTitleRight case of onViewClicked.
     */
    private void initToolbar() {
        topTitle.setText("采购合同材料列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        Drawable right_icon = getResources().getDrawable(R.mipmap.right_add);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to its minimum size.
        right_icon.setBounds(0, 0, right_icon.getMinimumWidth(), right_icon.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, right_icon, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow turned on in initToolbar arrives as android.R.id.home and closes the
        // screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The status spinner gets fixed options here, while the project spinner waits for the
        // server's reply in the request-2 handler.
        ArrayAdapter<String> spinner2Adapter = new ArrayAdapter<>(ChaseBaoMaterList.this, R.layout.item_spinner_tv, statusOptions);
        spinner2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(spinner2Adapter);
    }

    @Override
    public void initEvents() {
        needLid = getIntent().getStringExtra("lidNeed");
        projectCode = getIntent().getStringExtra("lidCode");

        // Starts the chain: the project reply is what first calls loadMaterials, because
        // loadMaterials returns at once while feeTypes is empty.
        loadProjects();

        mRefreshLayout.setLoadMore(hasMore);

        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both handlers wait 3000 ms before acting, so the spinner stays visible for three
                // seconds even if the data is ready sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // A refresh goes back to page 1, so the request-3 handler replaces the
                        // list instead of appending to it.
                        pageNum = 1;
                        loadMaterials();
                        if (materialAdapter != null) {
                            materialAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ChaseBaoMaterList.this, "已刷新");
                        // Ends the pull-down animation; the list itself is updated when the
                        // request-3 reply arrives.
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
                        // Moves to the next page; if that request fails, onFailed lowers pageNum
                        // again so the same page is asked for next time.
                        pageNum = pageNum + 1;
                        loadMaterials();
                        if (materialAdapter != null) {
                            materialAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();

                    }
                }, 3000);
            }
        });
    }

    /**
     * Asks for up to 800 projects of the person code saved in SpUtils in one page, using the
     * current pageNum, which is 1 when initEvents runs.
     */
    private void loadProjects() {
        Request<String> httpRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        httpRequest.add("actionType", "listAllProject");
        httpRequest.add("y01", SpUtils.getString2(this, "personCode"));
        httpRequest.add("pageSize", "800");
        httpRequest.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + httpRequest.getCacheKey());
        // Request code 2 sends the reply to the project branch of callback.
        RequestManager.getInstance().add(this, 2, httpRequest, callback, false, true);
    }

    /**
     * Shared by all three requests; the what code passed to RequestManager picks the branch, and
     * each branch expects a JSON body with a "status" field.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Request codes: 2 is the project list, 3 is a page of materials and 4 is a delete.
            // Any failed request shows the timeout toast.
            switch (what) {
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        feeTypes = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Android's org.json returns the text "null" from getString for a JSON
                            // null, so an empty data field skips the spinner and the first load.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // Index 0 holds the placeholder entry, the server items follow
                                String[] feeTypeStrings = new String[dataArray.length() + 1];
                                String[] feeTypeIds = new String[dataArray.length() + 1];
                                feeTypeStrings[0] = "请选择";
                                feeTypeIds[0] = "-1";
                                // feeTypes is filled one step behind the arrays: the loop adds
                                // entries 0 to n-1 and the block after it adds entry n. With two
                                // projects the arrays hold three entries, the loop adds entries 0
                                // and 1, and the extra add brings in entry 2, so feeTypes matches
                                // the spinner position for position.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    feeTypeStrings[i + 1] = dataArray.getJSONObject(i).getString("y02");
                                    feeTypeIds[i + 1] = dataArray.getJSONObject(i).getString("lid");
                                    Map<String, Object> tType = new HashMap<>();
                                    tType.put("feeType", feeTypeStrings[i]);
                                    tType.put("feeId", feeTypeIds[i]);
                                    feeTypes.add(tType);
                                }
                                Map<String, Object> tType = new HashMap<>();
                                tType.put("feeType", feeTypeStrings[dataArray.length()]);
                                tType.put("feeId", feeTypeIds[dataArray.length()]);
                                feeTypes.add(tType);
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(ChaseBaoMaterList.this, R.layout.item_spinner_tv, feeTypeStrings);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(spinnerAdapter);
                                // Loads the first material page only now that the spinner and
                                // feeTypes have content.
                                loadMaterials();
                            }
                        } else {
                            ToastUtils.show(ChaseBaoMaterList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1 starts a fresh list and later pages append to it. A page whose
                        // data is null adds nothing; on page 1 the adapter gets the emptied list.
                        if (pageNum == 1 || materials == null) {
                            materials = new ArrayList<>();
                            if (materialAdapter != null) {
                                materialAdapter.setItems(materials);
                            }
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // The bean fields hold material columns: y02 is shown as
                                    // material number, y03 as name, y04 as spec, y05 as quantity,
                                    // y06 as unit price, y07 as total price and y08 as remarks.
                                    BorrowFormBean bean = new BorrowFormBean();
                                    bean.borrowLid = dataArray.getJSONObject(i).getString("lid");
                                    bean.borrowPName = dataArray.getJSONObject(i).getString("y02");
                                    bean.borrowFormCode = dataArray.getJSONObject(i).getString("y03");
                                    bean.borrowSuppLid = dataArray.getJSONObject(i).getString("y04");
                                    bean.giveMPayType = dataArray.getJSONObject(i).getString("y05");
                                    bean.borrowPNameLid = dataArray.getJSONObject(i).getString("y06");
                                    bean.borrowFormState = dataArray.getJSONObject(i).getString("y07");
                                    bean.borrowDetail = dataArray.getJSONObject(i).getString("y08");
                                    materials.add(bean);
                                }
                                // Builds the adapter on the first non-empty reply and otherwise
                                // points it at the current list.
                                setupRecyclerView();
                            }
                        } else {
                            ToastUtils.show(ChaseBaoMaterList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // On success the data field carries a message, which is shown as is.
                            ToastUtils.show(ChaseBaoMaterList.this, jsonObject.getString("data"));
                            // The list reloads from page 1, so the deleted row disappears and
                            // later rows move up.
                            pageNum = 1;
                            loadMaterials();
                            materialAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(ChaseBaoMaterList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed page of materials is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                // Example: a load-more sets pageNum to 3 and the request fails; pageNum goes back
                // to 2, and the next load-more asks for page 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(ChaseBaoMaterList.this, "连接超时");
        }
    };

    private void setupRecyclerView() {
        // Builds the adapter only when none exists; later calls just swap in the current materials
        // list.
        if (materialAdapter == null && mRecyclerView != null) {
            // The labels shown are material number, name, spec, quantity, unit price, total price
            // and remarks, filled from the fields set in the request-3 branch.
            materialAdapter = new BaseRecyclerAdapter<BorrowFormBean>(ChaseBaoMaterList.this, materials, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder helper, BorrowFormBean item, int position, boolean isScrolling) {
                    ((TextView) helper.findView(R.id.conCode)).setText("材料编号：" + item.borrowPName);
                    ((TextView) helper.findView(R.id.conName)).setText("材料名称：" + item.borrowFormCode);
                    ((TextView) helper.findView(R.id.conStart)).setText("材料规格：" + item.borrowSuppLid);
                    ((TextView) helper.findView(R.id.conAddress)).setText("采购数量：" + item.giveMPayType);
                    ((TextView) helper.findView(R.id.conEnd)).setText("单价：" + item.borrowPNameLid);
                    ((TextView) helper.findView(R.id.conWorking)).setText("总价：" + item.borrowFormState);
                    ((TextView) helper.findView(R.id.conMoney)).setText("备注：" + item.borrowDetail);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(ChaseBaoMaterList.this));
            mRecyclerView.setAdapter(materialAdapter);
            // mEmpty_IV is shown instead of the list while the adapter has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, final View view, final int position) {
                    // The tapped position is kept by the menu's listeners and used later to read
                    // materials, so it has to match the list shown.
                    showItemMenu(position);
                }
            });
        } else {
            materialAdapter.setItems(materials);
        }
    }

    /**
     * Returns {left, top, width, height}: screen coordinates from getLocationOnScreen and the size
     * the view asks for when measured with UNSPECIFIED specs, which can differ from its laid-out
     * size.
     */
    public int[] getViewBounds(final View view) {
        int[] bounds = new int[4];
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        int left = outLocation[0];
        int top = outLocation[1];
        bounds[0] = left;
        bounds[1] = top;

        // UNSPECIFIED in both directions measures the view with no limit from its parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bounds[2] = view.getMeasuredWidth();
        bounds[3] = view.getMeasuredHeight();
        return bounds;
    }

    /**
     * Shows a bottom sheet with edit, delete and cancel for the row at position, reusing a
     * three-button popup layout by relabeling its buttons.
     */
    private void showItemMenu(final int position) {
        actionDialog = new AlertDialog.Builder(ChaseBaoMaterList.this).create();
        // The custom layout is set after show(), since showing an AlertDialog installs its own
        // content into the window.
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView editTV = (TextView) window.findViewById(R.id.open_from_camera);
        TextView deleteTV = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        editTV.setText("编辑");
        deleteTV.setText("删除");
        cancel.setText("取消");

        editTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();

                Intent intent = new Intent(ChaseBaoMaterList.this, ChaseBaoMaterAddEdit.class);
                intent.putExtra("goWhich", "BoEdit");
                // Prefills the editor with every shown column; the "BoEdit" value tells it to
                // edit, and lidNeedTop carries the row's lid.
                intent.putExtra("lidNeedTop", materials.get(position).borrowLid);
                intent.putExtra("lidMatName", materials.get(position).borrowFormCode);
                intent.putExtra("lidMatCode", materials.get(position).borrowPName);
                intent.putExtra("lidMatGuiGe", materials.get(position).borrowSuppLid);
                intent.putExtra("lidMatAmount", materials.get(position).giveMPayType);
                intent.putExtra("lidMatTips", materials.get(position).borrowDetail);
                intent.putExtra("lidMatPrice", materials.get(position).borrowPNameLid);

                // The contract lid and code are passed on to the editor as well.
                intent.putExtra("lidNeed", needLid);
                intent.putExtra("lidCode", projectCode);
                startActivity(intent);
            }
        });
        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                // Deleting needs a second confirmation before any request is sent.
                confirmDelete(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
            }
        });
    }

    /**
     * Asks the user to confirm a delete and sends it only after the positive button.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChaseBaoMaterList.this);
        builder.setMessage("是否删除？");
        // Not cancelable, so the back key or a tap outside cannot close it; only the two buttons
        // dismiss it.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMaterial(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends request 4 for the row's lid; the reply reloads the list from page 1.
     */
    private void deleteMaterial(final int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("lid", materials.get(position).borrowLid);
            pendingDeletes.put(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<String> httpRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROCUREMENT_PATH);
        httpRequest.add("actionType", "removeProcurementContractMaterials");
        // The row is picked by its lid, so the request names one material no matter how the list
        // is ordered.
        httpRequest.add("lid", materials.get(position).borrowLid);
        System.out.println("----------------删除采购里的材料url--" + httpRequest.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterList.this, 4, httpRequest, callback, false, true);
    }

    @OnClick({
            R.id.expenseInputName,
            R.id.goCancel, R.id.goSearch, R.id.expenseInputName3, R.id.topTitleRight
    })
    public void onViewClicked(View view) {
        // The two date fields open the date picker, goSearch and goCancel hide the search panel
        // and reload from page 1, and the title icon opens the editor in add mode.
        switch (view.getId()) {
            case R.id.expenseInputName:
                showDatePicker("1");
                break;
            // Cancel also clears the search fields and date labels before reloading.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                // Clearing before the reload empties the visible list right away instead of
                // waiting for the reply.
                if (materials != null && materials.size() > 0) {
                    materials.clear();
                    if (materialAdapter != null) {
                        materialAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                searchEdit1.setText("");
                searchEdit2.setText("");
                expenseInputName.setText("");
                expenseInputName3.setText("");
                loadMaterials();
                break;
            // Search keeps the entered values and only restarts paging at page 1.
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (materials != null && materials.size() > 0) {
                    materials.clear();
                    if (materialAdapter != null) {
                        materialAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadMaterials();
                break;
            case R.id.expenseInputName3:
                showDatePicker("2");
                break;
            case R.id.topTitleRight:
                Intent intent = new Intent(ChaseBaoMaterList.this, ChaseBaoMaterAddEdit.class);
                // "BoAdd" with empty material extras opens the editor blank; only the contract lid
                // and code carry over.
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeedTop", "");
                intent.putExtra("lidNeed", needLid);
                intent.putExtra("lidCode", projectCode);
                intent.putExtra("lidMatName", "");
                intent.putExtra("lidMatCode", "");
                intent.putExtra("lidMatGuiGe", "");
                intent.putExtra("lidMatAmount", "");
                intent.putExtra("lidMatTips", "");
                intent.putExtra("lidMatPrice", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens a wheel date picker preset to today; type "1" writes the chosen date into
     * expenseInputName and type "2" into expenseInputName3.
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        // The range runs from 2000-01-01 to 2111-12-30.
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: in March it returns 2 and the picker gets
        // 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The date is written as year-month-day with a hyphen between the parts the picker
                // returns.
                if ("1".equals(type)) {
                    expenseInputName.setText(year + "-" + month + "-" + day);
                } else if ("2".equals(type)) {
                    expenseInputName3.setText(year + "-" + month + "-" + day);
                }
            }
        });
        // Each wheel turn updates the title with the moved wheel's new value and the other two
        // wheels' current values, so it always shows the full date being picked.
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
     * Does nothing until feeTypes and the project spinner are filled, so the first call comes
     * from the project response handler. Results arrive as
     * request 3, and pageNum picks the page, ten rows each.
     */
    public void loadMaterials() {
        if (feeTypes == null || feeTypes.isEmpty()) {
            return;
        }
        // Position 0 is the placeholder, which matches feeTypes entry 0 because the two lists line
        // up.
        String feeTypeString = feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String status = expenseInputName2.getSelectedItem().toString();
        Request<String> httpRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROCUREMENT_PATH);
        httpRequest.add("actionType", "listProcurementContractMaterials");
        // The contract lid from the intent limits the list to that contract's materials.
        httpRequest.add("lid", needLid);
        httpRequest.add("pageNum", pageNum + "");
        // Ten rows per page, so page 3 covers rows 21 to 30 if the server counts from page 1.
        httpRequest.add("pageSize", "10");
        System.out.println("----------------采购合同-材料列表url--" + httpRequest.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterList.this, 3, httpRequest, callback, false, true);
    }
}
