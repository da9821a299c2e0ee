/*
 * Shows a pageable, filterable list of pre-settlement payment forms for the user stored under
 * "personCode", plus labor and material payment totals at the bottom. On start, the project-list
 * request (code 2) and the totals request (code 3) go out. Every response goes through
 * requestCallback, keyed by codes 1 to 4. The project response fills feeList and the project
 * spinner, then makes the first list request (code 1). The shared fields pageNum and borrowList
 * tie paging together: page 1 replaces the list, later pages append, and setupRecycler points the
 * adapter at the result. A long-click opens an action sheet for details, photos, audit flow or
 * delete (code 4); a successful delete reloads page 1.
 */
package com.ixlavex.xjtech.activity.givem;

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
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.expense.ExLookAudit;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveMoneyActivity extends BaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null before that call.
     */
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
    /**
     * Project filter. Its adapter is set only when response 2 arrives, and its positions index
     * feeList one-to-one.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    /**
     * The four filter spinners below are filled in initData from statusOptions, typeOptions,
     * uploadOptions and payTypeOptions, in that order.
     */
    @BindView(R.id.expenseInputName)
    Spinner expenseInputName;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3)
    Spinner expenseInputName3;
    @BindView(R.id.expenseInputName4)
    Spinner expenseInputName4;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    /**
     * Filter panel. The top menu's 查询 entry shows it, and both goSearch and goCancel hide it
     * again.
     */
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    /**
     * Bottom totals: item_bot_1 to item_bot_3 take the labor figures under key "2" of response 3,
     * and item_bot_4 to item_bot_6 take the material figures under key "1".
     */
    @BindView(R.id.item_bot_1)
    TextView item_bot_1;
    @BindView(R.id.item_bot_2)
    TextView item_bot_2;
    @BindView(R.id.item_bot_3)
    TextView item_bot_3;
    @BindView(R.id.item_bot_4)
    TextView item_bot_4;
    @BindView(R.id.item_bot_5)
    TextView item_bot_5;
    @BindView(R.id.item_bot_6)
    TextView item_bot_6;
    /**
     * Created on the first setupRecycler call and re-pointed with setItems afterwards. Case 4
     * calls notifyDataSetChanged on it; a delete can only start from a long-clicked row, so the
     * adapter exists by then.
     */
    private BaseRecyclerAdapter<BorrowFormBean> borrowAdapter;
    /**
     * Rebuilt each time a row is long-clicked. Its button handlers cancel it through this field
     * before acting.
     */
    private AlertDialog actionDialog;
    /**
     * Rebuilt each time the toolbar's right button is tapped. Each menu entry cancels it first.
     */
    private AlertDialog popupDialog;
    /**
     * Passed to mRefreshLayout.setLoadMore in initEvents to turn on pull-up paging.
     */
    private boolean loadMore = true;
    /**
     * One-based page index sent with list requests. Refresh, search, cancel and delete success
     * reset it to 1, load-more increments it, and onFailed steps it back for a failed page. Case 1
     * reads it to decide whether to replace or append to borrowList.
     */
    public int pageNum = 1;
    /**
     * Kept for the activity's lifetime. Each deleteItem call appends one {"lid": ...} object and
     * sends the whole array's string as yw24data.
     */
    private JSONArray deleteList = new JSONArray();

    /**
     * Rows shown by the adapter. Case 1 swaps in a new list on page 1, while the search and cancel
     * paths clear it in place. The click handlers read this field, so they see whichever list is
     * current.
     */
    private List<BorrowFormBean> borrowList = new ArrayList<>();
    /**
     * Null until response 2. Entry k holds "feeType" (project name) and "feeId" (lid) for spinner
     * position k, with entry 0 the placeholder and id "-1". For example, projects A (lid 7) and B
     * (lid 9) give [(请选择,-1),(A,7),(B,9)].
     */
    private List<Map<String, Object>> feeList;

    /**
     * Index 0 of each array is the placeholder. loadPaymentList compares the selected text against
     * these exact strings, so relabeling an entry means changing its comparison there too.
     */
    private String[] statusOptions = new String[]{"请选择", "待审核", "未通过", "已通过", "已支付"};
    private String[] typeOptions = new String[]{"请选择", "材料", "工种", "个人"};
    private String[] uploadOptions = new String[]{"请选择", "已上传", "未上传"};
    private String[] payTypeOptions = new String[]{"请选择", "预付", "结算", "个人"};

    /**
     * Set to this activity in onCreate.
     */
    public static GiveMoneyActivity instance = null;//创建Activity的实例

    /**
     * ButterKnife.bind must run before any bound view is read, so it comes ahead of init(), which
     * is inherited from BaseActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_money);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * The visible title is the centered topTitle TextView. The Toolbar's own title is blanked so
     * it does not show a second title.
     */
    private void initToolbar() {
        topTitle.setText("预结算录入");
        toolbar.setTitle("");
        //添加右侧键
        topTitleRight.setText("");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.right_add);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawableRight, null);
        setSupportActionBar(toolbar);
        //ActionBar 提供了一个应用程序主要功能
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 加载toolbar点击事件
     * 默认已经实现了返回键的响应（ android.R.id.home）
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; super still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The spinners get placeholder-first adapters here. Their default position 0 therefore sends
     * an empty filter value until the user picks something.
     */
    @Override
    public void initData() {
        initToolbar();

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, statusOptions);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, typeOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, uploadOptions);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName3.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, payTypeOptions);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName4.setAdapter(adapter4);
    }

    /**
     * No list request is sent from here directly. The list waits for response 2 to fill feeList,
     * because loadPaymentList returns early without it.
     */
    @Override
    public void initEvents() {
        //全部项目
        loadProjectList();
        //下面框数据
        loadTotals();
        // loadMore is true at this point, so pull-up paging is enabled.
        mRefreshLayout.setLoadMore(loadMore);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Both callbacks wait 3000 ms through a Handler tied to the looper of the thread that
        // builds it. They then change pageNum and call loadPaymentList. finishRefresh and
        // finishRefreshLoadMore run right after loadPaymentList returns, not when callback 1
        // handles the response.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resetting pageNum to 1 makes case 1 replace borrowList instead of
                        // appending to it.
                        loadMore = true;
                        pageNum = 1;
                        //加载预结算列表
                        loadPaymentList();
                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(GiveMoneyActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }

                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore = true;
                        // Moves to the next page, so case 1 appends the rows. If that page fails,
                        // onFailed steps pageNum back so the same page is asked for again.
                        pageNum++;
                        //加载预结算列表
                        loadPaymentList();
                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }

                }, 3000);
            }

        });
    }

    /**
     * 加载预结算列表
     */
    public void loadPaymentList() {
        // Nothing is requested until response 2 has filled feeList; the spinner's position
        // must index it directly. Position 0 is the "请选择" placeholder, which sends an empty xmLid.
        if (feeList == null || feeList.isEmpty()) {
            return;
        }
        String proName = feeList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String status = expenseInputName.getSelectedItem().toString();
        String type = expenseInputName2.getSelectedItem().toString();
        String upload = expenseInputName3.getSelectedItem().toString();
        String payType = expenseInputName4.getSelectedItem().toString();
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.requestUrl);
        // Each filter is turned into a code by comparing the selected label text. For example, 工种
        // in the type spinner sends y16=2. The placeholder, or any label not listed, sends an
        // empty string for that parameter.
        mRequest.add("actionType", "listPaymentRequest");
        mRequest.add("d01", SpUtils.getString2(this, "personCode"));
        // Paging is by pageNum with a fixed page size of 10.
        mRequest.add("pageNum", "" + pageNum);
        mRequest.add("pageSize", "10");
        //项目名称
        if ("请选择".equals(proName)) {
            mRequest.add("xmLid", "");
        } else {
            // Looks up the lid at the same spinner position in feeList. Picking A in the example
            // beside feeList sends xmLid=7.
            mRequest.add("xmLid", feeList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        //审核状态
        if ("待审核".equals(status)) {
            mRequest.add("y08", "1");
        } else if ("未通过".equals(status)) {
            mRequest.add("y08", "2");
        } else if ("已通过".equals(status)) {
            mRequest.add("y08", "3");
        } else if ("已支付".equals(status)) {
            mRequest.add("y08", "3");
        } else {
            mRequest.add("y08", "");
        }
        //支付类型
        if ("材料".equals(type)) {
            mRequest.add("y16", "1");
        } else if ("工种".equals(type)) {
            mRequest.add("y16", "2");
        } else if ("个人".equals(type)) {
            mRequest.add("y16", "3");
        } else {
            mRequest.add("y16", "");
        }
        //是否上传
        if ("已上传".equals(upload)) {
            mRequest.add("y47", "1");
        } else if ("未上传".equals(upload)) {
            mRequest.add("y47", "0");
        } else {
            mRequest.add("y47", "");
        }
        //付款类型
        if ("预付".equals(payType)) {
            mRequest.add("y12", "1");
        } else if ("结算".equals(payType)) {
            mRequest.add("y12", "2");
        } else if ("个人".equals(payType)) {
            mRequest.add("y12", "3");
        } else {
            mRequest.add("y12", "");
        }
        System.out.println("----------------各种付款单查询url--" + mRequest.getCacheKey());
        // Code 1 routes the response to case 1 of requestCallback.
        RequestManager.getInstance().add(this, 1, mRequest, requestCallback, false, true);
    }

    /**
     * 加载某个人能看见的所有项目
     */
    private void loadProjectList() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.projectListUrl);
        mRequest.add("actionType", "listAllProject");
        mRequest.add("y01", SpUtils.getString2(this, "personCode"));
        // A page size of 800 is meant to fetch every project in one request. The current pageNum
        // is sent with it, which is 1 when initEvents runs on creation.
        mRequest.add("pageSize", "800");
        mRequest.add("pageNum", "" + pageNum);
        System.out.println("----------------全部项目url--" + mRequest.getCacheKey());
        // Code 2 is handled by case 2, which builds feeList and then asks for the list.
        RequestManager.getInstance().add(this, 2, mRequest, requestCallback, false, true);
    }

    /**
     * 最底部工种统计金额
     */
    public void loadTotals() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.requestUrl);
        mRequest.add("actionType", "workTypeAndmaterialsMoney");
        mRequest.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------最底部金钱展示url--" + mRequest.getCacheKey());
        // Code 3 is handled by case 3, which fills the bottom totals.
        RequestManager.getInstance().add(this, 3, mRequest, requestCallback, false, true);
    }

    /**
     * Called after each list load and after each in-place clear. The first call builds the adapter
     * over borrowList and wires the clicks. Later calls hand the adapter the current borrowList,
     * which case 1 may have replaced with a new object.
     */
    private void setupRecycler() {
        if (borrowAdapter == null && mRecyclerView != null) {
            borrowAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this,
                    borrowList, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder,
                                    BorrowFormBean item, int pos, boolean isScrolling) {
                    TextView borrowProjectName = (TextView) holder.findView(R.id.borrowProjectName);
                    borrowProjectName.setText("项目名称：" + item.borrowPName);
                    TextView borrowFormCode = (TextView) holder.findView(R.id.borrowFormCode);
                    // Drops the first three characters of the form code; "ABC123" would show as
                    // "123".
                    borrowFormCode.setText("单据编号：" + item.borrowFormCode.substring(3));
                    TextView borrowFormName = (TextView) holder.findView(R.id.borrowFormName);
                    borrowFormName.setText("付款类型：" + item.giveMPayType);
                    TextView borrowFormState = (TextView) holder.findView(R.id.borrowFormState);
                    borrowFormState.setText("支付金额：" + item.borrowMoneyGive);
                    TextView borrowMoneyGive = (TextView) holder.findView(R.id.borrowMoneyGive);
                    // A y34 value of "2" shows 已付款 in green. Any other value shows the text read
                    // from the record's "job" field.
                    if ("2".equals(item.giveMTimeSend)) {
                        borrowMoneyGive.setText(Html.fromHtml("单据状态：" + "<font color = " + "'#68C270'>已付款</font>"));
                    } else {
                        borrowMoneyGive.setText("单据状态：" + item.borrowFormType);
                    }
                    TextView borrowPeoName = (TextView) holder.findView(R.id.borrowPeoShow);
                    borrowPeoName.setVisibility(View.VISIBLE);
                    // The settler line is hidden in the shared row layout and is made visible for
                    // this screen.
                    borrowPeoName.setText("结算人：" + item.borrowAddP);
                }
            };
            //RecyclerView 可以按照 LinearLayout的自动摆放的方式显示每一个Item
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //为recyclerView 设置适配器
            mRecyclerView.setAdapter(borrowAdapter);
            // EmptyRecyclerView receives mEmpty_IV as the view to use when the list has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            //设置 Item 删除或者移除时的动画的类
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //对recyclerView 进行点击事件的封装回调
            borrowAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // 查看付款详情页面
                    Intent detailIntent = new Intent(GiveMoneyActivity.this, GiveMoneyDetailNew.class);
                    //点击将对应的lid、stateReturn带到详情页面
                    detailIntent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                    // A tap opens GiveMoneyDetailNew with the row's lid and its y16 value as
                    // "stateReturn".
                    detailIntent.putExtra("stateReturn", borrowList.get(position).borrowStateReturn);
                    startActivity(detailIntent);
                }
            });
            borrowAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // Returning true reports the long click as handled.
                    showItemDialog(position);
                    return true;
                }
            });
        } else {
            // Needed because case 1 assigns a new ArrayList on page 1; without this the adapter
            // would keep showing the old list object.
            borrowAdapter.setItems(borrowList);
        }
    }

    /**
     * @param v 指定View
     * @return 返回指定view坐标xywh
     * <p/>
     * 获取view坐标信息(注意获取指定view具体宽高的完整方法)
     */
    public int[] getViewBounds(View v) {
        // Returns {screenX, screenY, width, height}. The size comes from measuring with
        // UNSPECIFIED specs, so it is the view's preferred size rather than its laid-out size.
        int[] locations = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        locations[0] = location[0];
        locations[1] = location[1];
        // A MeasureSpec of size 0 with UNSPECIFIED mode lets the view report its full content
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        locations[2] = v.getMeasuredWidth();
        locations[3] = v.getMeasuredHeight();
        return locations;
    }

    /**
     * 预结算控制框
     */
    private void showItemDialog(final int position) {
        // The custom layout is installed after show(), because showing an AlertDialog sets up its
        // own content, which would otherwise replace this layout.
        actionDialog = new AlertDialog.Builder(this).create();
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        // Docks the sheet at the bottom, full width and as tall as its content, with the
        // AnimBottom enter and exit animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView expenseEdit = (TextView) window.findViewById(R.id.open_from_camera);
        TextView addPhoto = (TextView) window.findViewById(R.id.open_album);
        TextView lookPhoto = (TextView) window.findViewById(R.id.open_Three);
        TextView expenseDelete = (TextView) window.findViewById(R.id.open_Four);
        TextView expenseAuditFlow = (TextView) window.findViewById(R.id.cancel);
        expenseEdit.setText("预结算详情");
        addPhoto.setText("添加照片");
        lookPhoto.setText("查看照片");
        // The photo-viewing entry is hidden, so only details, add photo, delete and audit flow are
        // offered.
        lookPhoto.setVisibility(View.GONE);
        expenseDelete.setText("删除");
        expenseAuditFlow.setText("审核流程");
        // Each handler reads borrowList.get(position) at click time. If the list reloads while the
        // sheet is open, the position refers to the new list.
        expenseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                confirmDelete(position);
            }
        });
        expenseEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This entry opens GiveMoneyDetail, while tapping a row opens GiveMoneyDetailNew.
                actionDialog.cancel();
                //查看预结算单详情
                Intent detailIntent = new Intent(GiveMoneyActivity.this, GiveMoneyDetail.class);
                //监听某一列表item
                detailIntent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                // Both detail screens receive the same two extras: the form's lid and its y16
                // value.
                detailIntent.putExtra("stateReturn", borrowList.get(position).borrowStateReturn);
                startActivity(detailIntent);
            }
        });
        addPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionDialog.cancel();
                // 付款单上传图片
                Intent photoIntent = new Intent(GiveMoneyActivity.this, GiveMPhotoAddOrLook.class);
                // "EAdd" tells GiveMPhotoAddOrLook to open in add mode; "ELook" in the handler
                // below asks for viewing mode.
                photoIntent.putExtra("whichType", "EAdd");
                photoIntent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                startActivity(photoIntent);
            }
        });
        lookPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionDialog.cancel();
                // 付款单查看图片
                Intent photoIntent = new Intent(GiveMoneyActivity.this, GiveMPhotoAddOrLook.class);
                photoIntent.putExtra("whichType", "ELook");
                photoIntent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                startActivity(photoIntent);
            }
        });
        expenseAuditFlow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionDialog.cancel();
                Intent auditIntent = new Intent(GiveMoneyActivity.this, ExLookAudit.class);
                // ExLookAudit receives "GiveMoney" as whichType together with the form's lid.
                auditIntent.putExtra("whichType", "GiveMoney");
                auditIntent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                startActivity(auditIntent);
            }
        });
    }

    /**
     * 顶部控制框
     */
    private void showTopMenu() {
        // Shown before the window is configured, for the same reason as in showItemDialog.
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();
        Window window = popupDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // With RIGHT and TOP gravity, p.x is an offset from the right edge and p.y from the top.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        //获取屏幕宽度（像素）
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The toolbar's screen x becomes the right-edge offset. A toolbar at x=0 puts the menu
        // flush right.
        p.x = getViewBounds(toolbar)[0];
        // Places the menu 20 px below the toolbar's top on screen. A toolbar at y=72 gives p.y=92.
        p.y = getViewBounds(toolbar)[1] + 20;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // On a display 1080 px wide the menu is 432 px.
        p.width = (int) (display.getWidth() * 0.4); //宽度为屏幕宽度的40%
        window.setAttributes(p);
        TextView expenseAdd = (TextView) window.findViewById(R.id.open_from_camera);
        TextView expenseSearch = (TextView) window.findViewById(R.id.open_album);
        TextView expenseCancel = (TextView) window.findViewById(R.id.cancel);
        expenseAdd.setText("添加");
        expenseSearch.setText("查询");
        expenseCancel.setText("取消");
        expenseAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.cancel();
                Intent addIntent = new Intent(GiveMoneyActivity.this, GiveMoneyAddOrEdit.class);
                // "BoAdd" with a 请选择 project and empty name, amount and lid opens
                // GiveMoneyAddOrEdit as a blank new form.
                addIntent.putExtra("goWhich", "BoAdd");
                addIntent.putExtra("editProName", "请选择");
                addIntent.putExtra("editShowName", "");
                addIntent.putExtra("editMoneyGive", "");
                addIntent.putExtra("lidNeed", "");
                startActivity(addIntent);
            }
        });
        expenseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.cancel();
                // Only reveals the filter panel; the query runs later through goSearch.
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        expenseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads page 1 using whatever the spinners currently hold, since the selections
                // are not reset here.
                popupDialog.cancel();
                //从新设置recycleView内容
                if (borrowList.size() > 0) {
                    borrowList.clear();
                    setupRecycler();
                }
                // Resetting pageNum to 1 makes case 1 rebuild the list instead of appending to it.
                pageNum = 1;
                //加载预结算列表
                loadPaymentList();
            }
        });
    }

    /**
     * 弹出删除确认框
     */
    private void confirmDelete(final int position) {
        // The dialog is made non-cancelable, so only 确定 or 取消 can close it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        //设置提示信息
        alertDialogBuilder.setMessage("是否删除？");
        //点击按钮以外的区域是否让提示框消失
        alertDialogBuilder.setCancelable(false);
        //设置确定按钮,并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
        alertDialogBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // deleteItem runs only after 确定 is pressed.
                        deleteItem(position);
                    }
                });
        //设置取消按钮
        alertDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        //生成并显示该提示框
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 删除该付款单的方法
     */
    private void deleteItem(int position) {
        try {
            JSONObject deleteBean = new JSONObject();
            // The lid is read from the current borrowList at the long-clicked position. If the
            // JSON put fails, the request is still sent with deleteList as it stands.
            deleteBean.put("lid", borrowList.get(position).borrowLid);
            //将对象放到json数组中
            deleteList.put(deleteBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //删除请求
        Request<String> dRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.deleteUrl);
        dRequest.add("actionType", "deleteExpenseAccount");
        dRequest.add("yw24data", deleteList.toString());
        System.out.println("----------------删除付款单url--" + dRequest.getCacheKey());
        // Code 4 is handled by case 4, which reloads page 1 when status is "1".
        RequestManager.getInstance().add(this, 4, dRequest, requestCallback, false, true);
    }

    /**
     * A single callback serves every request. The what code passed to RequestManager (1 list, 2
     * projects, 3 totals, 4 delete) picks the branch.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        //第一页时重新创建列表
                        if (pageNum == 1) {
                            // A fresh list on page 1 drops rows from earlier pages. On later
                            // pages, parsed rows are appended to the current list.
                            borrowList = new ArrayList<>();
                        }
                        //获取预结算记录(根据不同条件返回不同的查询记录)
                        JSONObject jsonObject = new JSONObject(response.get());
                        // getString on a missing key throws JSONException. The catch then skips
                        // setupRecycler, and rows added before the failing record stay in
                        // borrowList.
                        JSONArray jsonArray;
                        // A "data" value of the string "null" skips parsing, and setupRecycler
                        // still hands the current list to the adapter.
                        if (!jsonObject.getString("data").equals("null")) {
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                BorrowFormBean borrowItem = new BorrowFormBean();
                                borrowItem.borrowLid = jsonArray.getJSONObject(i).getString("lid");
                                borrowItem.borrowPName = jsonArray.getJSONObject(i).getString("y03");
                                borrowItem.borrowFormCode = jsonArray.getJSONObject(i).getString("y05");
                                borrowItem.giveMPayType = jsonArray.getJSONObject(i).getString("y11");
                                borrowItem.borrowFormState = jsonArray.getJSONObject(i).getString("y08");
                                borrowItem.borrowMoneyGive = jsonArray.getJSONObject(i).getString("y37");
                                borrowItem.borrowFormType = jsonArray.getJSONObject(i).getString("job");
                                // y16 is kept as stateReturn and passed to the detail screens; y34
                                // drives the paid display in convert.
                                borrowItem.borrowStateReturn = jsonArray.getJSONObject(i).getString("y16");
                                borrowItem.giveMTimeSend = jsonArray.getJSONObject(i).getString("y34");
                                borrowItem.borrowAddP = jsonArray.getJSONObject(i).getString("y36");
                                borrowList.add(borrowItem);
                            }
                        }
                        //设置适配器，显示出条目
                        setupRecycler();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //当前所有项目列表的加载，便于后期查询预结算列表
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // feeList is reset before the status check. On a failed status or "null"
                        // data it stays empty, so loadPaymentList keeps returning early.
                        feeList = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jFeeType = jsonObject.getJSONArray("data");
                                //明确数组的长度
                                String[] pjnames = new String[jFeeType.length() + 1];
                                // Both arrays are one longer than the data, with slot 0 holding
                                // the placeholder. Three projects give arrays of length 4.
                                String[] pjId = new String[jFeeType.length() + 1];
                                pjnames[0] = "请选择";
                                pjId[0] = "-1";
                                //Spinner下拉选项的实现
                                for (int i = 0; i < jFeeType.length(); i++) {
                                    pjnames[i + 1] = jFeeType.getJSONObject(i).getString("y02");
                                    pjId[i + 1] = jFeeType.getJSONObject(i).getString("lid");
                                    Map<String, Object> item = new HashMap<>();
                                    // Each loop pass stores slot i while filling slot i+1, so the
                                    // entries trail by one. For n projects the loop adds slots 0
                                    // to n-1.
                                    item.put("feeType", pjnames[i]);
                                    item.put("feeId", pjId[i]);
                                    feeList.add(item);
                                }
                                Map<String, Object> item = new HashMap<>();
                                // Adds the last slot n that the loop left out, so feeList has n+1
                                // entries, matching pjnames.
                                item.put("feeType", pjnames[jFeeType.length()]);
                                item.put("feeId", pjId[jFeeType.length()]);
                                feeList.add(item);
                                //将所有内容添加到Spinner的适配器中
                                ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(GiveMoneyActivity.this, R.layout.item_spinner_tv, pjnames);
                                // pjnames becomes the project spinner's items, keeping spinner
                                // positions equal to feeList indexes. loadPaymentList is then
                                // called with the filled feeList.
                                typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //将适配器添加到Spinner中去
                                expenseInputType.setAdapter(typeAdapter);

                                //加载预结算列表
                                loadPaymentList();
                            }
                        } else {
                            ToastUtils.show(GiveMoneyActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    //获取底部金额统计内容
                    try {
                        JSONObject objTotal = new JSONObject(response.get());
                        String idAll = "";
                        // Joins all top-level keys with "-" and then trims the last dash. Keys "1"
                        // and "2" give "1-2-", which becomes "1-2".
                        Iterator iitTotal = objTotal.keys();
                        while (iitTotal.hasNext()) {
                            String keyTotal = String.valueOf(iitTotal.next());
                            objTotal.getString(keyTotal);
                            idAll += keyTotal + "-";
                        }
                        String keysTotal = idAll.isEmpty() ? "" : idAll.substring(0, idAll.lastIndexOf("-"));
                        //依据返回的分类键统计并显示
                        if (keysTotal.contains("2")) {
                            // Key "2" holds the labor totals. Each value is rounded half-up to
                            // three decimals, so 1.23456 shows as 1.235 and 2 as 2.000;
                            // toPlainString avoids exponent notation.
                            double total1 = objTotal.getJSONObject("2").getDouble("amount");
                            item_bot_1.setText("总人工款：" + new BigDecimal(total1).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                            double total2 = objTotal.getJSONObject("2").getDouble("paid");
                            item_bot_2.setText("已付款：" + new BigDecimal(total2).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                            double total3 = objTotal.getJSONObject("2").getDouble("nonPayment");
                            item_bot_3.setText("未付款：" + new BigDecimal(total3).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        }
                        if (keysTotal.contains("1")) {
                            // Key "1" holds the material totals, formatted the same way. If a key
                            // is absent, its three labels keep their current text.
                            double total4 = objTotal.getJSONObject("1").getDouble("amount");
                            item_bot_4.setText("总材料款：" + new BigDecimal(total4).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                            double total5 = objTotal.getJSONObject("1").getDouble("paid");
                            item_bot_5.setText("已付款：" + new BigDecimal(total5).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                            double total6 = objTotal.getJSONObject("1").getDouble("nonPayment");
                            item_bot_6.setText("未付款：" + new BigDecimal(total6).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject dObj = new JSONObject(response.get());
                        // Status "1" shows the server's data text as the toast.
                        if ("1".equals(dObj.getString("status"))) {
                            ToastUtils.show(GiveMoneyActivity.this, dObj.getString("data"));
                            // Reloads from page 1 so that case 1 rebuilds the list without the
                            // removed forms.
                            pageNum = 1;
                            //重新加载付款单
                            loadPaymentList();
                            borrowAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(GiveMoneyActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure code gets the same toast. No list is rolled back; a failed list page is
            // asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(GiveMoneyActivity.this, "连接超时");
        }
    };

    /**
     * ButterKnife wires these three view ids to this handler.
     */
    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showTopMenu();
                break;
            case R.id.goSearch:
                // Hides the panel, clears the rows in place and rebuilds page 1 with the current
                // spinner selections.
                linearSearch.setVisibility(View.GONE);
                //从新设置recycleView内容
                if (borrowList.size() > 0) {
                    borrowList.clear();
                    setupRecycler();
                }
                pageNum = 1;
                //加载预结算列表
                loadPaymentList();
                break;
            // Runs the same steps as goSearch. The spinners are not reset, so the reload still
            // applies their current selections.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                //从新设置recycleView内容
                if (borrowList.size() > 0) {
                    borrowList.clear();
                    setupRecycler();
                }
                pageNum = 1;
                //加载预结算列表
                loadPaymentList();
                break;
        }
    }
}
