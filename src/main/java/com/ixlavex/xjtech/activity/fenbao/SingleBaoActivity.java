/*
 * Shows the user's subcontract records as a paged list with filters, and lets each record be
 * opened, edited, deleted, given photos, submitted for approval or shown as text. The screen first
 * requests all projects (what code 2). That reply fills the project spinner and then starts the
 * first list request (code 3), so the list waits on the projects. Every network reply goes to the
 * single httpListener, which branches on the what code passed to RequestManager. Code 3 replies
 * build BorrowFormBean rows into borrowForms for the adapter. Delete (4) and submit-for-approval
 * (5) replies reload page 1. pageNum is shared by pull-to-refresh, load-more, search and the reply
 * handler.
 */
package com.ixlavex.xjtech.activity.fenbao;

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
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoShowTxt;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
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
 * 分包合同列表及查询
 */
public class SingleBaoActivity extends BaseActivity {

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static SingleBaoActivity instance;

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
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    /**
     * The three status spinners get the fixed arrays below in initData. loadSubcontracts turns
     * their selected text into the y28, y19 and y27 filters.
     */
    @BindView(R.id.expenseInputName)
    Spinner expenseInputName;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.expenseInputName3)
    Spinner expenseInputName3;
    /**
     * Gets its adapter only when the project reply carries data, so before that its selected
     * position is -1.
     */
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.eIEt0)
    EditText extraInput;
    /**
     * Sent as the y01 filter of the list request; nameInput goes as y04, the same keys the reply
     * rows are read from.
     */
    @BindView(R.id.eIEt1)
    EditText codeInput;
    @BindView(R.id.eIEt2)
    EditText nameInput;

    /**
     * Built lazily by setupRecycler on the first list reply with data; until then it is null, and
     * code that touches it checks for that.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    /**
     * Replaced by a new list when a page-1 reply arrives, and appended to for later pages.
     * Item-menu positions index straight into it, so it must match what the adapter shows.
     */
    private List<BorrowFormBean> borrowForms;
    /**
     * Passed to setLoadMore once in initEvents. The later assignments in the refresh callbacks are
     * not handed to the layout again.
     */
    private boolean loadMore = true;
    /**
     * One-based page index sent with every list request. Refresh, search and successful delete or
     * submit reset it to 1, load-more raises it, and a failed list request lowers it again.
     */
    public int pageNum = 1;
    private AlertDialog popupDialog;
    private AlertDialog actionDialog;
    /**
     * Index 0 in each array means no filter. loadSubcontracts compares these exact texts, so
     * editing a label here changes which filter value is sent.
     */
    private String[] submitStatusItems = {"请选择", "未提交", "已提交"};
    private String[] auditStatusItems = {"请选择", "未审批", "审批中", "已审批"};
    private String[] signStatusItems = {"请选择", "未签约", "已签约"};
    /**
     * One map per project-spinner position, holding its "feeType" label and "feeId". Entry 0 is
     * "请选择" with id "-1", so a spinner position can index it directly.
     */
    private List<Map<String, Object>> feeOptions;
    private String keyword = "";
    private String keywordValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fenbao_list);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initToolbar() {
        topTitle.setText("劳务合同列表");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // minimum size first; without this the add icon would not appear.
        Drawable rightSetting = getResources().getDrawable(R.mipmap.right_add);
        rightSetting.setBounds(0, 0, rightSetting.getMinimumWidth(), rightSetting.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, rightSetting, null);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected turns its android.R.id.home click into
        // finish().
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here. Every item, home included, still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Each status spinner shows its array in item_spinner_tv and uses the platform layout for
        // the drop-down.
        ArrayAdapter<String> SPbaseLongAdapter = new ArrayAdapter<>(SingleBaoActivity.this,
                R.layout.item_spinner_tv, submitStatusItems);
        SPbaseLongAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName.setAdapter(SPbaseLongAdapter);
        ArrayAdapter<String> SPbaseLongAdapter2 = new ArrayAdapter<>(SingleBaoActivity.this,
                R.layout.item_spinner_tv, auditStatusItems);
        SPbaseLongAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(SPbaseLongAdapter2);
        ArrayAdapter<String> SPbaseLongAdapter3 = new ArrayAdapter<>(SingleBaoActivity.this,
                R.layout.item_spinner_tv, signStatusItems);
        SPbaseLongAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName3.setAdapter(SPbaseLongAdapter3);
    }

    @Override
    public void initEvents() {
        // Only the project list is requested here; its reply starts the first subcontract list
        // load.
        loadProjects();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts after a 3000 ms delay. The toast and finishRefresh then run as
                // soon as the request is queued, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        // With pageNum back at 1, the code 3 reply replaces borrowForms instead of
                        // appending to it.
                        loadSubcontracts();
                        if (adapter != null) {
                            // Redraws the rows already held; new rows reach the adapter only
                            // through setupRecycler in the code 3 reply.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(SingleBaoActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Load-more asks for the next page, for example page 2 after the first; a
                        // failed reply puts pageNum back.
                        pageNum++;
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
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        mRequest.add("actionType", "listAllProject");
        mRequest.add("y01", SpUtils.getString2(this, "personCode"));
        // A page size of 800 is meant to fetch every project in one page; pageNum is still 1 when
        // initEvents calls this.
        mRequest.add("pageSize", "800");
        mRequest.add("pageNum", "" + pageNum);
        System.out.println("----------------全部项目url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 2, mRequest, httpListener, false, true);
    }

    private void setupRecycler() {
        // The adapter and the RecyclerView setup happen once. Later calls only hand the current
        // borrowForms to the existing adapter, which covers both appended pages and a list
        // replaced on page 1.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_customer_contract) {
                @Override
                public void convert(GenericViewHolder genericViewHolder,
                                    BorrowFormBean borrowForm, int position, boolean isSelected) {
                    TextView conCode = (TextView) genericViewHolder.findView(R.id.conCode);
                    conCode.setText("工程名称：" + borrowForm.borrowPName);
                    TextView conName = (TextView) genericViewHolder.findView(R.id.conName);
                    conName.setText("合同编号：" + borrowForm.borrowFormCode);
                    TextView conStart = (TextView) genericViewHolder.findView(R.id.conStart);
                    conStart.setText("分包商：" + borrowForm.giveMPayType);
                    TextView conAddress = (TextView) genericViewHolder.findView(R.id.conAddress);
                    conAddress.setText("合同金额：" + borrowForm.borrowSuppLid);
                    TextView conMoney = (TextView) genericViewHolder.findView(R.id.conMoney);
                    TextView conEnd = (TextView) genericViewHolder.findView(R.id.conEnd);
                    TextView conWorking = (TextView) genericViewHolder.findView(R.id.conWorking);
                    // The server codes read here match the filter codes sent in loadSubcontracts:
                    // y28 "1" is submitted, y19 "1" and "2" are in approval and approved, y27 "1"
                    // is signed. Any other value, empty included, shows the red "not yet" state.
                    if ("1".equals(borrowForm.giveMBuyPrice)) {
                        conMoney.setText(Html.fromHtml("提交状态：<font color = '#68C270'>已提交</font>"));
                    } else {
                        conMoney.setText(Html.fromHtml("提交状态：<font color = 'red'>未提交</font>"));
                    }
                    if ("2".equals(borrowForm.borrowPNameLid)) {
                        conEnd.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已审批</font>"));
                    } else if ("1".equals(borrowForm.borrowPNameLid)) {
                        conEnd.setText(Html.fromHtml("审批状态：<font color = '#ffce00'>审批中</font>"));
                    } else {
                        conEnd.setText(Html.fromHtml("审批状态：<font color = 'red'>未审批</font>"));
                    }
                    if ("1".equals(borrowForm.borrowFormState)) {
                        conWorking.setText(Html.fromHtml("签约状态：<font color = '#68C270'>已签约</font>"));
                    } else {
                        conWorking.setText(Html.fromHtml("签约状态：<font color = 'red'>未签约</font>"));
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // The RecyclerView shows mEmpty_IV instead of rows while the list is empty.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, final View itemView, int position) {
                    // The row position is passed on and later indexes borrowForms, so rows must
                    // not be reordered between the click and the menu choice.
                    showItemMenu(position);
                }
            });
        } else {
            adapter.setItems(borrowForms);
        }
    }

    /**
     * The x and y are screen coordinates, so they include the status bar. Width and height come
     * from a new measure pass, not from the last layout.
     */
    public int[] getViewBounds(View view) {
        int[] bounds = new int[4];// 结构为[x,y,width,height]
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);// 将控件的xy坐标值赋值给loc
        bounds[0] = loc[0];
        bounds[1] = loc[1];
        // Measuring with UNSPECIFIED in both directions gives the size the view wants with no
        // limit from its parent. This can differ from the size it is laid out at.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bounds[2] = view.getMeasuredWidth();
        bounds[3] = view.getMeasuredHeight();
        return bounds;
    }

    private void showItemMenu(final int position) {
        // show() comes before setContentView because the dialog builds its own layout on the first
        // show; setting the window content earlier would be replaced by it.
        actionDialog = new AlertDialog.Builder(this).create();
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_contract);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView open1 = (TextView) window.findViewById(R.id.openContract1);
        TextView open2 = (TextView) window.findViewById(R.id.openContract2);
        TextView open3 = (TextView) window.findViewById(R.id.openContract3);
        TextView open4 = (TextView) window.findViewById(R.id.openContract4);
        TextView open5 = (TextView) window.findViewById(R.id.openContract5);
        TextView open6 = (TextView) window.findViewById(R.id.openContract6);
        TextView open7 = (TextView) window.findViewById(R.id.openContract7);
        TextView open8 = (TextView) window.findViewById(R.id.openContract8);
        TextView open9 = (TextView) window.findViewById(R.id.openContract9);
        TextView cancel = (TextView) window.findViewById(R.id.openContract10);
        open1.setText("查看合同记录详情");
        open2.setText("编辑");
        open3.setText("删除");
        open4.setText("管理支付方式");
        open5.setText("上传照片");
        open6.setText("提交审批");
        open7.setText("审核");
        open8.setText("收回合同");
        open9.setText("查看合同文本");
        cancel.setText("取消");
        // These three options are hidden and have no click listener, so only options 1, 2, 3, 5,
        // 6, 9 and cancel do anything.
        open4.setVisibility(View.GONE);
        open7.setVisibility(View.GONE);
        open8.setVisibility(View.GONE);
        // Each listener closes the menu through the actionDialog field, which holds the most
        // recently built menu.
        open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoActivity.this, SingleBaoDetail.class);
                // Every action reads borrowForms at click time with the position captured when the
                // menu opened.
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        open2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoActivity.this, SingleBaoAddOrEdit.class);
                // "BoEdit" with the record's lid and code asks SingleBaoAddOrEdit to edit; the add
                // path in showPopupMenu sends "BoAdd" with empty strings.
                intent.putExtra("goWhich", "BoEdit");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                intent.putExtra("lidCode", borrowForms.get(position).borrowFormCode);
                startActivity(intent);
            }
        });
        open3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                // A record whose y28 is "1" (submitted) cannot be deleted; any other value, null
                // included, goes on to the confirm dialog.
                String conState = borrowForms.get(position).giveMBuyPrice;
                if ("1".equals(conState)) {
                    ToastUtils.show(SingleBaoActivity.this, "已提交不可删除");
                } else {
                    confirmDelete(position);
                }
            }
        });
        open5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoActivity.this, SingleBaoPhotoUpload.class);
                intent.putExtra("whichType", "EAdd");
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                startActivity(intent);
            }
        });
        open6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                // Only y19 "2" (approved) blocks a new submission. A record at "1" (in approval)
                // can still be submitted again.
                String conState = borrowForms.get(position).borrowPNameLid;
                if ("2".equals(conState)) {
                    ToastUtils.show(SingleBaoActivity.this, "不可重复审批");
                } else {
                    confirmSubmitAudit(position);
                }
            }
        });
        open9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
                Intent intent = new Intent(SingleBaoActivity.this, TotalBaoShowTxt.class);
                intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
                // "Single" is the value TotalBaoShowTxt receives for these subcontract records,
                // together with their lid.
                intent.putExtra("TxtZFC", "Single");
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.cancel();
            }
        });
    }

    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showPopupMenu();
                break;
            case R.id.goSearch:
                // The search panel closes and the list restarts at page 1, sending whatever the
                // spinners and text fields now hold.
                linearSearch.setVisibility(View.GONE);
                // borrowForms is created only by the list response, so it is null until one has
                // arrived. Clearing empties the shown rows at once, and the
                // page-1 response then builds a new list.
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                loadSubcontracts();
                break;
            // Unlike goSearch, this also empties the code and name fields before reloading. The
            // four spinners keep their selections, so their filters still apply.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                codeInput.setText("");
                nameInput.setText("");
                loadSubcontracts();
                break;
        }
    }

    private void showPopupMenu() {
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();
        Window window = popupDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        // With RIGHT|TOP gravity, p.x is measured from the right edge of the screen, so the
        // toolbar's left x moves the popup in from the right by that amount.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = getViewBounds(toolbar)[0];
        p.y = getViewBounds(toolbar)[1] + 20;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup takes 40% of the screen width, for example 432 px on a 1080 px wide display.
        p.width = (int) (d.getWidth() * 0.4);
        window.setAttributes(p);
        TextView open1 = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open2 = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        open1.setText("添加");
        open2.setText("查询");
        cancel.setText("取消");
        open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.cancel();
                Intent intent = new Intent(SingleBaoActivity.this, SingleBaoAddOrEdit.class);
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeed", "");
                intent.putExtra("lidCode", "");
                startActivity(intent);
            }
        });
        open2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.cancel();
                // Only shows the search panel; the goSearch button runs the query.
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.cancel();
                // This cancel does more than close the popup: like goCancel, it clears the text
                // filters and reloads page 1.
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();
                }
                pageNum = 1;
                codeInput.setText("");
                nameInput.setText("");
                loadSubcontracts();
            }
        });
    }

    private void confirmSubmitAudit(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleBaoActivity.this);
        builder.setMessage("是否提交审批？");
        // Not cancelable, so back or an outside tap does not dismiss it; the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                submitAudit(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void submitAudit(int position) {
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "submitAudit");
        // y09 carries the record's y12 value saved from the list reply; yw16lid identifies the
        // record, and d01 and name come from the stored login values.
        mRequest.add("y09", borrowForms.get(position).giveMSendPlace);
        mRequest.add("yw16lid", borrowForms.get(position).borrowLid);
        mRequest.add("d01", SpUtils.getString2(this, "personCode"));
        mRequest.add("name", SpUtils.getString2(this, "name"));
        System.out.println("----------------提交审批url--" + mRequest.getCacheKey());
        // Sent as what code 5; on success the reply handler shows the server's message and reloads
        // page 1.
        RequestManager.getInstance().add(this, 5, mRequest, httpListener, false, true);
    }

    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleBaoActivity.this);
        builder.setMessage("是否删除？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                removeSubcontract(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void removeSubcontract(int position) {
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "removeSubcontract");
        // Only the record's lid is sent; the reply comes back as what code 4.
        mRequest.add("lid", borrowForms.get(position).borrowLid);
        System.out.println("----------------删除分包合同url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 4, mRequest, httpListener, false, true);
    }


    /**
     * Builds one list request from the current filters and pageNum, and sends it as what code 3.
     * Each spinner's text is turned into a server code, and "请选择" becomes an empty value, meaning
     * no filter. Callers must set pageNum first; setting it to 1 makes the reply replace the list.
     */
    public void loadSubcontracts() {
        // Until the project response has filled feeOptions and given expenseInputType its adapter,
        // the position is -1 and y12 goes out empty. Otherwise it indexes feeOptions directly.
        int typePos = expenseInputType.getSelectedItemPosition();
        String projectName = typePos < 0 ? "请选择" : feeOptions.get(typePos).get("feeType").toString();
        // getSelectedItem is called directly, so the status spinners must already have their
        // adapters from initData.
        String submitState = expenseInputName.getSelectedItem().toString();
        String auditState = expenseInputName2.getSelectedItem().toString();
        String signState = expenseInputName3.getSelectedItem().toString();
        Request mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        mRequest.add("actionType", "listSubcontract");
        mRequest.add("pageNum", "" + pageNum);
        mRequest.add("pageSize", "10");
        if ("请选择".equals(projectName)) {
            mRequest.add("y12", "");
        } else {
            // The position picks the matching feeOptions entry. With projects A and B, position 2
            // sends B's lid as y12. Position 0 is "请选择" and sends an empty y12.
            mRequest.add("y12", feeOptions.get(expenseInputType.getSelectedItemPosition()).
                    get("feeId").toString());
        }
        mRequest.add("y01", codeInput.getText().toString());
        mRequest.add("y04", nameInput.getText().toString());
        mRequest.add("d01", SpUtils.getString2(this, "personCode"));
        // Submission status: "未提交" maps to 0, "已提交" to 1, anything else (the "请选择" entry) to
        // empty.
        if ("未提交".equals(submitState)) {
            mRequest.add("y28", "0");
        } else if ("已提交".equals(submitState)) {
            mRequest.add("y28", "1");
        } else {
            mRequest.add("y28", "");
        }
        // Approval status uses three codes: 0 not approved, 1 in approval, 2 approved. They match
        // the values read back from y19.
        if ("未审批".equals(auditState)) {
            mRequest.add("y19", "0");
        } else if ("审批中".equals(auditState)) {
            mRequest.add("y19", "1");
        } else if ("已审批".equals(auditState)) {
            mRequest.add("y19", "2");
        } else {
            mRequest.add("y19", "");
        }
        if ("未签约".equals(signState)) {
            mRequest.add("y27", "0");
        } else if ("已签约".equals(signState)) {
            mRequest.add("y27", "1");
        } else {
            mRequest.add("y27", "");
        }
        System.out.println("----------------分包合同列表和查询url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 3, mRequest, httpListener, false, true);
    }

    /**
     * One listener serves every request on this screen. The what code chooses the branch: 2
     * projects, 3 list page, 4 delete, 5 submit. Each reply treats status "1" as success and any
     * other status as failure.
     */
    com.ixlavex.xjtech.net.HttpCallback<String> httpListener = new com.ixlavex.xjtech.net.HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            switch (what) {
                case 2:
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Recreated before the status is checked, so a failed reply leaves an
                        // empty list; the spinner keeps whatever adapter it had.
                        feeOptions = new ArrayList<Map<String, Object>>();
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // A JSON null or the text "null" in data both read as "null" here. In
                            // that case the spinner gets no adapter and no list request is
                            // started.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String[] feeTypeItems = new String[jsonArray.length() + 1];
                                String[] itemIds = new String[jsonArray.length() + 1];
                                feeTypeItems[0] = "请选择";
                                itemIds[0] = "-1";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeTypeItems[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    itemIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    // Index i is one step behind the slot filled in the same pass,
                                    // so each map pairs the label and id already stored at i. With
                                    // projects A and B this gives 请选择/-1 and A/lidA in the loop,
                                    // and map2 adds B/lidB. feeOptions then has n+1 entries, one
                                    // per spinner position.
                                    map.put("feeType", feeTypeItems[i]);
                                    map.put("feeId", itemIds[i]);
                                    feeOptions.add(map);
                                }
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("feeType", feeTypeItems[jsonArray.length()]);
                                map2.put("feeId", itemIds[jsonArray.length()]);
                                feeOptions.add(map2);
                                ArrayAdapter<String> SPbaseLongAdapter = new ArrayAdapter<>(SingleBaoActivity.this,
                                        R.layout.item_spinner_tv, feeTypeItems);
                                SPbaseLongAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(SPbaseLongAdapter);
                                // Only a successful project reply that has data starts the first
                                // list load.
                                loadSubcontracts();
                            }
                        } else {
                            ToastUtils.show(SingleBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1, or a list not yet built, starts a fresh list. Handing it to the
                        // adapter at once clears the old rows even when this reply carries no
                        // data.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<BorrowFormBean>();
                            if (adapter != null) {
                                adapter.setItems(borrowForms);
                            }
                        }
                        jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // When data is null, no rows are added and setupRecycler is not
                            // called, so a first reply without data leaves the adapter unbuilt.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    borrowFormBean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
                                    borrowFormBean.borrowPName = jsonArray.getJSONObject(i).getString("y02");
                                    // y12 is kept only so that submitAudit can send it back as
                                    // y09.
                                    borrowFormBean.giveMSendPlace = jsonArray.getJSONObject(i).getString("y12");
                                    borrowFormBean.borrowFormCode = jsonArray.getJSONObject(i).getString("y01");
                                    borrowFormBean.borrowSuppLid = jsonArray.getJSONObject(i).getString("y03");
                                    borrowFormBean.giveMPayType = jsonArray.getJSONObject(i).getString("y04");
                                    borrowFormBean.borrowPNameLid = jsonArray.getJSONObject(i).getString("y19");
                                    borrowFormBean.borrowFormState = jsonArray.getJSONObject(i).getString("y27");
                                    borrowFormBean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y28");
                                    borrowForms.add(borrowFormBean);
                                }
                                // Called after every page with data: the first time it builds the
                                // adapter, and later it hands the grown list over.
                                setupRecycler();
                            }
                        } else {
                            ToastUtils.show(SingleBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(SingleBaoActivity.this, jsonObject.getString("data"));
                            // After a successful delete the list restarts at page 1, so the
                            // removed record disappears when the new page-1 reply replaces
                            // borrowForms.
                            pageNum = 1;
                            loadSubcontracts();
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(SingleBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(SingleBaoActivity.this, jsonObject.getString("data"));
                            // The list is reloaded from page 1 so the new approval state shows in
                            // the row colours.
                            pageNum = 1;
                            loadSubcontracts();
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(SingleBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(SingleBaoActivity.this, jsonObject.getString("data"));
                            pageNum = 1;
                            loadSubcontracts();
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(SingleBaoActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request, whatever its what code, shows the same message and leaves the
            // list unchanged. A failed list page is asked for again by the next load-more.
            if (what == 3 && pageNum > 1) {
                // If a load-more has raised pageNum from 2 to 3 and that request fails, it returns
                // to 2, and the next load-more asks for page 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(SingleBaoActivity.this, "连接超时");
        }
    };
}
