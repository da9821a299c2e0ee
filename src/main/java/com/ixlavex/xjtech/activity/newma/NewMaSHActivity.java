/*
 * Lists material approval records for the signed-in person, page by page, and lets the user filter
 * them and open one to view or approve it. Loading runs in a fixed order: initEvents asks for the
 * project list as request 2, and only when that reply fills feeItems and the project spinner does
 * requestApproveList send request 3, whose reply fills borrowForms and the adapter. pageNum is
 * shared by pull-to-refresh, load-more, the search bar and the failure handler, which moves it
 * back after a failed page. Tapping a row opens a bottom dialog that starts NewMaSHDetail with
 * that row's lid and a mode of Detail or Audit.
 */
package com.ixlavex.xjtech.activity.newma;

import android.content.Intent;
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

public class NewMaSHActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.eIEt2)
    EditText eIEt2;

    /**
     * Rows shown in the list. A page-1 reply replaces this with a new list, and later pages append
     * to it. It stays null until the first reply to request 3.
     */
    private List<BorrowFormBean> borrowForms;
    /**
     * Holds one map per entry of the project spinner, at the same index. Key feeType holds the
     * shown name, and feeId holds the project lid, or -1 for the placeholder. While this is null
     * or empty, requestApproveList sends nothing.
     */
    private List<Map<String, Object>> feeItems;
    /**
     * Every assignment in this class sets it to true; initEvents passes it to the refresh layout
     * to turn load-more on.
     */
    private boolean loadMore = true;
    /**
     * Page sent with the next approval request. When it is 1, the reply replaces the list instead
     * of extending it.
     */
    public int pageNum = 1;
    /**
     * Dialog last opened by showOptionsDialog; its three button listeners cancel it through this
     * field.
     */
    private AlertDialog dialog;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Options for the status spinner. requestApproveList maps them to the y45 parameter by their
     * text, so these strings must stay the same as the ones it compares.
     */
    private String[] approveStatusOptions = new String[]{"请选择", "未审批", "已审批"};

    /**
     * Set in onCreate, so it points at the most recently created instance.
     */
    public static NewMaSHActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newma_aduit);
        // Binding fills the annotated view fields, which the title bar, the spinners and the list
        // code below all read.
        ButterKnife.bind(this);
        instance = this;

        init();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        topTitle.setText("材料审批");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // The right title text is empty and shows only this icon. setCompoundDrawables draws
        // nothing unless bounds are set, so the bounds are set first to the drawable's own size.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.right_add);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawableRight, null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Home shows as an up arrow, and onOptionsItemSelected finishes the activity when it is
        // tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 返回操作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化标题栏和审批状态下拉框
     */
    @Override
    public void initData() {
        initTitleBar();

        // The status spinner gets its fixed options here. The project spinner is filled later,
        // from the reply to request 2.
        ArrayAdapter typeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, approveStatusOptions);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(typeAdapter);
    }

    @Override
    public void initEvents() {
        // Starts the chain. The project reply calls requestApproveList, so the first page is only
        // requested once the spinner and feeItems exist.
        requestProjectList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Waits 3 seconds, then resets to page 1 and asks again. The list is rebuilt when
                // the reply to request 3 reaches requestCallback; notifyDataSetChanged here
                // redraws whatever the adapter holds at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        requestApproveList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(NewMaSHActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                } , 3000);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Moves to the next page, for example from 1 to 2. Because pageNum is no
                        // longer 1, the reply appends to borrowForms, and onFailed moves the page
                        // back if the request fails.
                        pageNum++;
                        requestApproveList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                } , 3000);
            }
        });
    }

    /**
     * Handles both requests by their what code: 2 is the project list, 3 is an approval list page.
     * A failure only shows a toast; a page-1 reply has already emptied the list shown.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 2: // 项目列表
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // This is reset before the status check, so a failed or data-null reply
                        // leaves feeItems empty and requestApproveList sends nothing.
                        feeItems = new ArrayList<>();
                        if ("1".equals(object.getString("status"))) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray arr = object.getJSONArray("data");
                                // Index 0 of both arrays is a placeholder, so the project at arr
                                // index i sits at i+1, matching its spinner position.
                                String[] approveTypes = new String[arr.length()+1];
                                String[] approveTypeIds = new String[arr.length()+1];
                                approveTypes[0] = "请选择";
                                approveTypeIds[0] = "-1";
                                for (int i = 0; i < arr.length(); i++) {
                                    approveTypes[i+1] = arr.getJSONObject(i).getString("y02");
                                    approveTypeIds[i+1] = arr.getJSONObject(i).getString("lid");

                                    // Each pass stores entry i, which the previous pass filled (or
                                    // the placeholder, for i = 0). The block after the loop stores
                                    // the last entry. With 2 projects, feeItems ends as
                                    // placeholder, project 1, project 2, in spinner order.
                                    Map<String, Object> feeItem = new HashMap<>();
                                    feeItem.put("feeType", approveTypes[i]);
                                    feeItem.put("feeId", approveTypeIds[i]);
                                    feeItems.add(feeItem);
                                }
                                Map<String, Object> feeItem = new HashMap<>();
                                feeItem.put("feeType", approveTypes[arr.length()]);
                                feeItem.put("feeId", approveTypeIds[arr.length()]);
                                feeItems.add(feeItem);
                                ArrayAdapter typeAdapter = new ArrayAdapter<>(NewMaSHActivity.this, R.layout.item_spinner_tv, approveTypes);
                                typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(typeAdapter);
                                // This is the only place the first page of approvals is requested,
                                // once feeItems has been filled.
                                requestApproveList();
                            }
                        } else {
                            ToastUtils.show(NewMaSHActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1, or a first reply arriving while borrowForms is still null,
                        // starts a fresh list. setupRecyclerView then either builds the adapter on
                        // its first call or passes it the new list.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<>();
                            setupRecyclerView();
                        }
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray arr = object.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    // lid goes to borrowLid, which the detail screen is opened
                                    // with. projectname, y03 and y07 fill the project, material
                                    // and purchase quantity shown on each row.
                                    borrowFormBean.borrowLid = arr.getJSONObject(i).getString("lid");
                                    borrowFormBean.borrowPName = arr.getJSONObject(i).getString("y01");
                                    borrowFormBean.borrowFormCode = arr.getJSONObject(i).getString("projectname");
                                    // 采购数量
                                    borrowFormBean.borrowSuppLid = arr.getJSONObject(i).getString("y07");
                                    borrowFormBean.giveMPayType = arr.getJSONObject(i).getString("y03");
                                    borrowForms.add(borrowFormBean);
                                }
                            }
                            // Runs also when data is "null", so the adapter is given the list as it
                            // stands.
                            setupRecyclerView();
                        } else {
                            ToastUtils.show(NewMaSHActivity.this, "请求失败");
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
                pageNum -= 1;
            }
            ToastUtils.show(NewMaSHActivity.this, "连接超时");
        }
    };

    private void requestProjectList() {
        // Asks for up to 800 projects in one page to fill the project spinner. pageNum is sent as
        // it stands, which is 1 on the call from initEvents.
        String url = ApiUrls.baseUrl + ApiUrls.projectListUrl;
        Request<String> req = NoHttp.createStringRequest(url);
        req.add("actionType", "listProject");
        req.add("pageSize", "800");
        req.add("pageNum", "" + pageNum);// 页码
        System.out.println("----------------全部项目url--" + req.getCacheKey());
        // The reply arrives in requestCallback under what 2.
        RequestManager.getInstance().add(this, 2, req, requestCallback,false, true);
    }

    private void setupRecyclerView(){
        // The adapter is built only once, on the first call with the view bound. Every later call
        // passes the current borrowForms to setItems. This matters because a page-1 reply replaces
        // the list object.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(NewMaSHActivity.this, borrowForms, R.layout.item_recycle_delivery_send) {
                // Fills one row with a 1-based number (position 0 shows 1), then the project,
                // material and purchase quantity from the bean.
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowForm, int position, boolean isScrolling) {
                    ((TextView)holder.findView(R.id.deliveryPosition)).setText(position+1+"");
                    ((TextView)holder.findView(R.id.deliveryCode)).setText("项目：" + borrowForm.borrowFormCode);
                    ((TextView)holder.findView(R.id.deliveryName)).setText("材料：" + borrowForm.giveMPayType);
                    ((TextView)holder.findView(R.id.deliveryOrderDate)).setText("采购数量：" + borrowForm.borrowSuppLid);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The empty view stands in for the list while it has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A tap opens the action dialog for that row's index in borrowForms.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, final View view, final int position) {
                    showOptionsDialog(position);
                }
            });
        } else {
            adapter.setItems(borrowForms);
        }
    }

    //服务方法，用一个数组返回控件的坐标和宽高。
    public int[] getLocationRect(View view) {
        // Returns {left x, top y, width, height}, with the position taken from the view's top-left
        // corner on screen.
        int[] location = new int[4];
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);/*获取控件在屏幕中的位置-返回结果是：左上角的坐标*/
        location[0] =loc[0];//控件的左上角的X坐标
        location[1] =loc[1];//控件的左上角的Y坐标
        // Measuring with UNSPECIFIED on both axes gives the size the view asks for with no limit,
        // which can differ from its size on screen after layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));//只有测量以后才能获取控件的宽和高
        location[2]=view.getMeasuredWidth();//获取控件的宽
        location[3] =view.getMeasuredHeight();//获取控件的高
        return location;
    }

    //显示底部弹出的操作对话框
    private void showOptionsDialog(final int position){

        // show() comes before setContentView because showing an AlertDialog runs its own content
        // setup, which would replace a layout set earlier.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);//出现的位置
        window.setWindowAnimations(R.style.AnimBottom);//动画效果
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The layout's three text views are reused with new labels: view details, approve and
        // cancel.
        TextView fromCamera = (TextView)window.findViewById(R.id.open_from_camera);
        TextView Album = (TextView)window.findViewById(R.id.open_album);
        TextView cancel = (TextView)window.findViewById(R.id.cancel);

        fromCamera.setText("查看审批材料详情");
        Album.setText("审批");
        cancel.setText("取消");

        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                Intent intent = new Intent(NewMaSHActivity.this, NewMaSHDetail.class);
                // The row is looked up when the button is tapped, so position indexes whatever
                // borrowForms holds at that moment. The detail screen gets the row's lid and a
                // mode: Detail here, Audit for the approve button.
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Detail");
                startActivity(intent);
            }
        });
        Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                Intent intent = new Intent(NewMaSHActivity.this, NewMaSHDetail.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Audit");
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

    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        // topTitleRight only opens the search bar. goSearch and goCancel close it and reload from
        // page 1 with the current filters; goCancel first empties the text filter, while the
        // spinners keep their choices.
        switch (view.getId()) {
            case R.id.topTitleRight:
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                requestApproveList();
                break;
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                eIEt2.setText("");
                requestApproveList();
                break;
        }
    }

    /**
     * Sends one page of 10 approval records as request 3. It sends nothing until feeItems is
     * filled, and needs the project spinner position to lie inside it.
     */
    public void requestApproveList() {
        if (feeItems == null || feeItems.isEmpty()) {
            return;
        }
        // Reads the map at the project spinner's position. For example, position 0 gives the
        // placeholder, so yw10lid is sent empty.
        String approveType = feeItems.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String approveStatus =expenseInputName2.getSelectedItem().toString();
        String url = ApiUrls.baseUrl + ApiUrls.materialApproveUrl;
        Request<String> req = NoHttp.createStringRequest(url);
        req.add("actionType","listMaterialApprove");//接口对应的ActionType
        req.add("pageNum", pageNum+"");//页数
        req.add("pageSize", "10");//显示10条消息的
        req.add("d01", SpUtils.getString2(this, "personCode"));//人员编码
        req.add("y03", eIEt2.getText().toString());//搜索输入内容
        if ("请选择".equals(approveType)) {
            req.add("yw10lid", "");
        } else {
            req.add("yw10lid", feeItems.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // Status text maps to y45: 未审批 sends 0, 已审批 sends 1, and the placeholder sends an empty
        // value.
        if ("未审批".equals(approveStatus)) {
            req.add("y45", "0");
        } else if ("已审批".equals(approveStatus)) {
            req.add("y45", "1");
        } else {
            req.add("y45", "");
        }
        System.out.println("----------------新增材料审核列表和查询url--" + req.getCacheKey());
        // The reply arrives in requestCallback under what 3, where pageNum decides whether it
        // replaces or extends the list.
        RequestManager.getInstance().add(this, 3, req, requestCallback,false, true);
    }

}
