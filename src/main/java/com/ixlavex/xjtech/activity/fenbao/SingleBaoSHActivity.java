/*
 * Shows a paged, filterable list of labour subcontracts for review, and lets the user open one for
 * details or for approval. At start the project list is fetched first (request code 2). Its reply
 * fills feeOptions and the project spinner, and only then does loadSubcontracts send the list
 * query (code 3), whose reply fills borrowForms and hands it to showBorrowList. Both replies go
 * through the one requestListener and are told apart by the request code. pageNum is shared state:
 * pull-to-refresh and the search bar reset it to 1, load-more adds 1, and the page-1 reply starts
 * a new list while later pages are appended.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoSHActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Wired in showBorrowList as the recycler view's empty view.
     */
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;//为空
    @BindView(R.id.eIEt1)
    EditText eIEt1;
    @BindView(R.id.eIEt2)
    EditText eIEt2;
    @BindView(R.id.eIEt0)
    EditText eIEt0;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;//recycleview列表
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Project filter; its positions match feeOptions one to one, and position 0 is the 请选择
     * placeholder.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    /**
     * The text of the selected entry in each of these three status spinners is matched against
     * literals in loadSubcontracts, so the option arrays below and those literals must stay
     * identical.
     */
    @BindView(R.id.expenseInputName)
    Spinner expenseInputName;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3)
    Spinner expenseInputName3;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;

    /**
     * Created on the first list reply, then reused for every later page.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Rows of the current list in display order; the position of a clicked item indexes this list
     * to find the contract lid.
     */
    private List<BorrowFormBean> borrowForms;
    /**
     * One map per project spinner position: feeType is the shown name and feeId the project lid,
     * with "-1" for the placeholder. It is null until the first project reply, and
     * loadSubcontracts holds back until then.
     */
    private List<Map<String, Object>> feeOptions;
    private AlertDialog actionDialog;
    /**
     * Read once, by setLoadMore in initEvents.
     */
    private boolean loadMore = true;
    /**
     * One-based page of the list query; loadProjects also sends it with the project request.
     */
    public int pageNum = 1;
    /**
     * Set in onCreate to the activity being created.
     */
    public static SingleBaoSHActivity instance;
    /**
     * Index 0 of each array is the 请选择 placeholder, which loadSubcontracts turns into an empty
     * filter value.
     */
    private String[] submitStatusOptions = {"请选择", "未提交", "已提交"};
    private String[] auditStatusOptions = {"请选择", "未审批", "审批中", "已审批"};
    private String[] signStatusOptions = {"请选择", "未签约", "已签约"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fenbao_list);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initTitleBar() {
        topTitle.setText("劳务合同审核");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables draws the icon only within the bounds set on it, so without
        // setBounds the icon would have zero size and not show.
        Drawable drawable_man = getResources().getDrawable(R.mipmap.right_add);
        drawable_man.setBounds(0, 0, drawable_man.getMinimumWidth(), drawable_man.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable_man, null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The resulting back arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //当点击左上角的返回图片触发的动作
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the title bar and fills the three status spinners, all with the same item layout and
     * the platform dropdown style; the project spinner is filled later, from the network reply.
     */
    @Override
    public void initData() {
        initTitleBar();
        //first
        ArrayAdapter<String> adapterTwo1 = new ArrayAdapter<>(SingleBaoSHActivity.this, R.layout.item_spinner_tv, submitStatusOptions);
        //设置下拉列表的风格
        adapterTwo1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(adapterTwo1);
        //second
        ArrayAdapter<String> adapterTwo2 = new ArrayAdapter<>(SingleBaoSHActivity.this, R.layout.item_spinner_tv, auditStatusOptions);
        //设置下拉列表的风格
        adapterTwo2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(adapterTwo2);
        //third
        ArrayAdapter<String> adapterTwo3 = new ArrayAdapter<>(SingleBaoSHActivity.this, R.layout.item_spinner_tv, signStatusOptions);
        //设置下拉列表的风格
        adapterTwo3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName3.setAdapter(adapterTwo3);
    }

    @Override
    public void initEvents() {
        // Only the project request goes out here; the first list request is sent from its reply.
        loadProjects();
        mRefreshLayout.setLoadMore(loadMore);
        //为RecycleView添加分割线
        mRecyclerView.addItemDecoration(new DividerDecoration(SingleBaoSHActivity.this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload runs after a 3000 ms delay. loadSubcontracts only sends the request,
                // so the rows change later, when the reply reaches requestListener.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore = true;
                        // Resetting to page 1 makes the reply replace the list instead of
                        // appending to it.
                        pageNum = 1;
                        loadSubcontracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(SingleBaoSHActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore = true;
                        // If this page's request fails, onFailed steps pageNum back by one.
                        pageNum += 1;
                        loadSubcontracts();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void loadProjects() {
        // Asks for up to 800 projects in one page, so one reply fills the spinner with every
        // project as long as there are no more than 800.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listProject");
        request.add("pageSize","800");
        request.add("pageNum",pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        // Code 2 sends the reply to the first case of requestListener.
        RequestManager.getInstance().add(SingleBaoSHActivity.this, 2, request, requestListener, false, true);
    }

    /**
     * Handles both requests; what is the code given to RequestManager.add, 2 for projects and 3
     * for a list page.
     */
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2:
                    try {
                        JSONObject responseObject = new JSONObject(response.get());
                        // Replaced before the status check, so a failed status leaves feeOptions
                        // empty and loadSubcontracts keeps returning early until a later good
                        // project reply.
                        feeOptions = new ArrayList<>();
                        if ("1".equals(responseObject.getString("status"))) {
                            // getString gives the text "null" for a JSON null; in that case the
                            // spinner is left as it was and no list request is sent.
                            if (!responseObject.getString("data").equals("null")) {
                                JSONArray datas = responseObject.getJSONArray("data");
                                // One slot longer than the data, so the placeholder can sit at
                                // index 0.
                                String[] workStat = new String[datas.length() + 1];
                                String[] workStatLid = new String[datas.length() + 1];
                                workStat[0] = "请选择";
                                workStatLid[0] = "-1";
                                for (int i = 0; i < datas.length(); i++) {
                                    workStat[i + 1] = datas.getJSONObject(i).getString("y02");
                                    workStatLid[i + 1] = datas.getJSONObject(i).getString("lid");
                                    Map option;
                                    option = new HashMap();
                                    // Pass i stores entry i rather than i+1: entry 0 is the
                                    // placeholder and entry i is the project written on the pass
                                    // before. For projects A and B, i=0 adds (请选择, -1), i=1 adds
                                    // A, and the block after the loop adds B at index 2, so each
                                    // feeOptions index equals its spinner position.
                                    option.put("feeType", workStat[i]);
                                    option.put("feeId", workStatLid[i]);
                                    feeOptions.add(option);
                                }
                                //the last option
                                Map option;
                                option = new HashMap();
                                // Adds the entry for the last project, which the loop never
                                // reaches because it always lags one behind.
                                option.put("feeType", workStat[datas.length()]);
                                option.put("feeId", workStatLid[datas.length()]);
                                feeOptions.add(option);
                                ArrayAdapter<String> adapterTwo = new ArrayAdapter<>(SingleBaoSHActivity.this, R.layout.item_spinner_tv, workStat);
                                //设置下拉列表的风格
                                adapterTwo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapterTwo);
                                // Sent once the spinner has its adapter, with the placeholder at
                                // position 0 selected, so the first page is not filtered by
                                // project.
                                loadSubcontracts();
                            }
                        } else {
                            ToastUtils.show(SingleBaoSHActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    //劳务合同列表
                    try {
                        // Page 1, or a first reply, starts a new list object; any other page is
                        // appended to the existing one.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<>();
                        }
                        JSONObject responseObject = new JSONObject(response.get());
                        if ("1".equals(responseObject.getString("status"))) {
                            if (!responseObject.getString("data").equals("null")) {
                                JSONArray datas = responseObject.getJSONArray("data");
                                for (int i = 0; i < datas.length(); i++) {
                                    BorrowFormBean allProjects = new BorrowFormBean();
                                    // Fields are filled by JSON key, whatever their names suggest.
                                    // y01 is the code and y02 the project name, y03 and y04 are
                                    // shown by convert as amount and subcontractor, and y19, y27
                                    // and y28 carry the audit, sign and submit states. A missing
                                    // key throws JSONException, and the whole page is then dropped
                                    // in the catch below.
                                    allProjects.borrowLid = datas.getJSONObject(i).getString("lid");
                                    allProjects.borrowPName = datas.getJSONObject(i).getString("y02");
                                    allProjects.giveMSendPlace = datas.getJSONObject(i).getString("y12");
                                    allProjects.borrowFormCode = datas.getJSONObject(i).getString("y01");
                                    allProjects.borrowSuppLid = datas.getJSONObject(i).getString("y03");
                                    allProjects.giveMPayType = datas.getJSONObject(i).getString("y04");
                                    allProjects.borrowPNameLid = datas.getJSONObject(i).getString("y19");
                                    allProjects.borrowFormState = datas.getJSONObject(i).getString("y27");
                                    allProjects.giveMBuyPrice = datas.getJSONObject(i).getString("y28");
                                    borrowForms.add(allProjects);
                                }
                            }
                            // Also run when data is JSON null, so a fresh page-1 list still
                            // reaches the adapter.
                            showBorrowList();
                        } else {
                            ToastUtils.show(SingleBaoSHActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failure on either request code ends up here with the same message. A failed list
            // page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(SingleBaoSHActivity.this, "连接超时");
        }
    };

    /*在线列表*/
    private void showBorrowList() {
        // The first call builds the adapter over borrowForms and sets up the recycler view; later
        // calls pass the current list to setItems. That is needed because a page-1 reply swaps
        // borrowForms for a new list object. The null check covers a call that comes after the
        // view bindings are cleared.
        if (adapter == null && mRecyclerView != null) {
            //创建适配器
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(SingleBaoSHActivity.this, borrowForms, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean t, int position, boolean isSelected) {
                    ((TextView) holder.findView(R.id.conCode)).setText("工程名称：" + t.borrowPName);
                    ((TextView) holder.findView(R.id.conName)).setText("合同编号：" + t.borrowFormCode);
                    ((TextView) holder.findView(R.id.conStart)).setText("分包商：" + t.giveMPayType);
                    ((TextView) holder.findView(R.id.conAddress)).setText("合同金额：" + t.borrowSuppLid);
                    TextView submitState = (TextView) holder.findView(R.id.conMoney);
                    TextView auditState = (TextView) holder.findView(R.id.conEnd);
                    TextView signState = (TextView) holder.findView(R.id.conWorking);
                    // Each state is coloured with an HTML font tag: green when done, yellow for
                    // audit in progress, red otherwise. Any unknown or empty code therefore reads
                    // as the not-yet state, for example y19 "2" gives approved, "1" in progress
                    // and anything else pending.
                    String check1 = t.giveMBuyPrice;
                    if ("1".equals(check1)) {
                        submitState.setText(Html.fromHtml("提交状态：<font color = '#68C270'>已提交</font>"));
                    } else {
                        submitState.setText(Html.fromHtml("提交状态：<font color = 'red'>未提交</font>"));
                    }
                    String check2 = t.borrowPNameLid;
                    if ("2".equals(check2)) {
                        auditState.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已审批</font>"));
                    } else if ("1".equals(check2)) {
                        auditState.setText(Html.fromHtml("审批状态：<font color = '#ffce00'>审批中</font>"));
                    } else {
                        auditState.setText(Html.fromHtml("审批状态：<font color = 'red'>未审批</font>"));
                    }
                    String check3 = t.borrowFormState;
                    if ("1".equals(check3)) {
                        signState.setText(Html.fromHtml("签约状态：<font color = '#68C270'>已签约</font>"));
                    } else {
                        signState.setText(Html.fromHtml("签约状态：<font color = 'red'>未签约</font>"));
                    }
                }
            };
            //设置布局管理器
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //设置适配器
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            //设置Item增加、移除动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Tapping a row opens the action dialog for that row's position in borrowForms.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    showActionDialog(position);
                }
            });
        } else {
            adapter.setItems(borrowForms);
        }
    }

    /*返回： int[4] rect
    rect[0] , rect[1]是屏幕坐标
    rect[2] 是 view的宽
    rect[3] 是 view的高*/
    public int[] getViewBounds(View view) {
        int[] rect = new int[4];
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        rect[0] = location[0];
        rect[1] = location[1];
        /*下面两行意思是先计算本身宽高再获取*/
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rect[2] = view.getMeasuredWidth();
        rect[3] = view.getMeasuredHeight();
        return rect;
    }

    private void showActionDialog(final int position) {
        // The dialog is shown before its window gets the custom layout, which then replaces the
        // AlertDialog's own content; it shows as a full-width panel at the bottom using the
        // AnimBottom animation. Each row click builds a new dialog and overwrites actionDialog.
        actionDialog = new AlertDialog.Builder(this).create();
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The views of the shared layout get new texts: the first opens the contract details, the
        // second opens the approval screen.
        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        open_from_camera.setText("查看合同记录详情");
        open_album.setText("审批");
        cancel.setText("取消");
        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoSHActivity.this, SingleBaoDetail.class);
                // position was captured when the dialog opened, but borrowForms is read at click
                // time.
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                SingleBaoSHActivity.this.startActivity(intent);
            }
        });
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoSHActivity.this, SingleBaoIWantAudit.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Single");
                SingleBaoSHActivity.this.startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
            }
        });
    }

    /**
     * The right title icon opens the search bar. Search and cancel both hide it and reload from
     * page 1, and cancel first empties the two text fields. Both leave the spinner selections and
     * eIEt0 as they are.
     */
    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                //顶部右边的点击事件
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goSearch:
                //点击搜索按钮
                linearSearch.setVisibility(View.GONE);
                // The rows are emptied at once; the page-1 reply then builds a new list in any
                // case.
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                loadSubcontracts();
                break;
            case R.id.goCancel:
                //点击取消按钮
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                eIEt1.setText("");
                eIEt2.setText("");
                loadSubcontracts();
                break;
        }
    }

    /**
     * Requests one page of 10 subcontracts for pageNum using the current filters. Nothing is sent
     * until feeOptions has an entry at the project spinner's position, which is true only after the
     * project reply. Unselected filters are sent as empty strings.
     */
    public void loadSubcontracts() {
        // Before the project reply feeOptions is null. After a reply with no data it is empty, so
        // every position fails the bound check and nothing is sent.
        if (feeOptions == null || expenseInputType.getSelectedItemPosition() < 0
                || expenseInputType.getSelectedItemPosition() >= feeOptions.size()) {
            return;
        }
        Map chooseProject = feeOptions.get(expenseInputType.getSelectedItemPosition());
        String projectStart = chooseProject.get("feeType").toString();
        String beginCheck = expenseInputName.getSelectedItem().toString();
        String middleCheck = expenseInputName2.getSelectedItem().toString();
        String finalCheck = expenseInputName3.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "listSubcontract");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        // The placeholder sends an empty y12; any other position sends that project's lid, so
        // position 2 sends the lid of the second project in the reply.
        if ("请选择".equals(projectStart)) {
            request.add("y12", "");
        } else {
            request.add("y12", feeOptions.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // The two text filters use the same keys the reply is read by: eIEt1 goes to y01 and eIEt2
        // to y04.
        request.add("y01", eIEt1.getText().toString());
        request.add("y04", eIEt2.getText().toString());
        // The personCode kept by SpUtils goes with every list query.
        request.add("d01", SpUtils.getString2(SingleBaoSHActivity.this, "personCode"));
        // Each status filter turns the shown text back into the code that convert reads from the
        // reply, for example 未提交 to "0" and 已提交 to "1"; the placeholder or any other text sends an
        // empty value.
        if ("未提交".equals(beginCheck)) {
            request.add("y28", "0");
        } else if ("已提交".equals(beginCheck)) {
            request.add("y28", "1");
        } else {
            request.add("y28", "");
        }
        if ("未审批".equals(middleCheck)) {
            request.add("y19", "0");
        } else if ("审批中".equals(middleCheck)) {
            request.add("y19", "1");
        } else if ("已审批".equals(middleCheck)) {
            request.add("y19", "2");
        } else {
            request.add("y19", "");
        }
        if ("未签约".equals(finalCheck)) {
            request.add("y27", "0");
        } else if ("已签约".equals(finalCheck)) {
            request.add("y27", "1");
        } else {
            request.add("y27", "");
        }
        System.out.println("----------------分包合同列表和查询url--" + request.getCacheKey());
        // Code 3 sends the reply to the list case of requestListener.
        RequestManager.getInstance().add(SingleBaoSHActivity.this, 3, request, requestListener, false, true);
    }
}
