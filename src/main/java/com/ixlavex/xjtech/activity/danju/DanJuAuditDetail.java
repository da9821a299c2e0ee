/*
 * Shows the details of one audited document in three flavours: a payment request, a borrowing form
 * or an expense claim, chosen by the showWhich extra. initEvents reads the launch extras, builds
 * the picture grid, then sends at most one request; its what code (1 to 4) tells the shared
 * requestCallback which reply layout to parse. Each parse writes summary amounts into the
 * danJuGiveMoney views and hands new BorrowFormBean lists to a show method, which builds its
 * RecyclerView adapter on first use and only swaps items afterwards. Image entries from the
 * listImg section become URLs appended to mediaList, the list the picture grid, its tap preview
 * and the picker result all share.
 */
package com.ixlavex.xjtech.activity.danju;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanJuAuditDetail extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    @BindView(R.id.recyclerViewBackMat)
    NoScrollRecycleView recyclerViewBackMat;
    /**
     * Caption for danJuGiveMoney1. initEvents rewrites it on the payment and expense paths; on the
     * borrowing path the caption from the layout stays as it is.
     */
    @BindView(R.id.danJuGiveM1)
    TextView danJuGiveM1;
    /**
     * Caption for danJuGiveMoney2, rewritten in the same branches as danJuGiveM1: paid total for
     * payments, unpaid total for expenses.
     */
    @BindView(R.id.danJuGiveM2)
    TextView danJuGiveM2;

    /**
     * Document id from the "lidNeed" extra. All four request methods send it as the lid parameter.
     */
    private String lidNeed;
    /**
     * Only used when showWhich is "10": "1" selects the full payment path with what code 1, any
     * other value, null included, the reduced path with code 4. Both payment requests also send it
     * as y16.
     */
    private String lidNeedType;
    /**
     * Selects the document type: "10" payment, "3" borrowing, "5" expense. Any other value, or a
     * missing extra, sends no request, so the screen keeps only what the layout and the picture
     * grid show.
     */
    private String showWhich;

    /**
     * paymentList is filled by what code 1 and paymentDetailList by code 4. Both hold the same ten
     * fields per row and feed the same row binding.
     */
    private List<BorrowFormBean> paymentList;
    private List<BorrowFormBean> paymentDetailList;
    /**
     * borrowList is filled only by what code 2. expenseList and expenseTabulateList are both
     * filled by code 3, the first for recyclerViewMa and the second for recyclerViewBack.
     */
    private List<BorrowFormBean> borrowList;
    private List<BorrowFormBean> expenseList;
    private List<BorrowFormBean> expenseTabulateList;
    /**
     * Filled only by what code 1 from the listMaterialOrder section and shown in
     * recyclerViewBackMat.
     */
    private List<BorrowFormBean> materialList;
    /**
     * Rows 3 to 5 are made visible only on the lidNeedType "1" payment path. That path is the only
     * one whose parse fills danJuGiveMoney3, 4 and 5.
     */
    @BindView(R.id.danJuGiveMLine3)
    LinearLayout danJuGiveMLine3;
    @BindView(R.id.danJuGiveMLine4)
    LinearLayout danJuGiveMLine4;
    @BindView(R.id.danJuGiveMLine5)
    LinearLayout danJuGiveMLine5;
    /**
     * Sent as xmLid by both payment requests. The borrowing and expense requests do not use it.
     */
    private String borrowPNameLid;
    /**
     * Sent as y35 by both payment requests, next to lidNeedType as y16.
     */
    private String borrowSuppLid;

    /**
     * Shared by showBorrowList, showExpenseList, showPaymentList and showPaymentDetailList on
     * recyclerViewMa. The first of them to run creates it with its own row binding. A later call
     * of any of them only replaces the items and keeps that binding. initEvents sends one request
     * per screen, so one binding is used per screen.
     */
    private BaseRecyclerAdapter<BorrowFormBean> cardAdapter;

    /**
     * Built by showExpenseTabulate for recyclerViewBack. It uses the item_recycle_borrowform row,
     * while every other adapter here uses item_recycle_cmconclusion.
     */
    private BaseRecyclerAdapter<BorrowFormBean> expenseTabulateAdapter;
    /**
     * Amount slots. money1 gets the contract, subcontract, borrowing or expense total, depending
     * on the what code. money2 gets the paid amount (codes 1 and 4) or the unpaid amount (codes 2
     * and 3). Only code 1 fills money3, money4 and money5.
     */
    @BindView(R.id.danJuGiveMoney1)
    TextView danJuGiveMoney1;
    @BindView(R.id.danJuGiveMoney2)
    TextView danJuGiveMoney2;
    @BindView(R.id.danJuGiveMoney5)
    TextView danJuGiveMoney5;
    @BindView(R.id.danJuGiveMoney3)
    TextView danJuGiveMoney3;
    @BindView(R.id.danJuGiveMoney4)
    TextView danJuGiveMoney4;

    /**
     * Built by showMaterialList on its first call. Only the what code 1 parse reaches it.
     */
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danju_detail_jiekuan_baoxiao);
        // Binding right after setContentView fills every @BindView field from the inflated layout.
        // Before this call they are all null.
        ButterKnife.bind(this);
        init();
    }


    /**
     * Clears the toolbar's own title and shows the page title in the topTitle view instead, then
     * installs the toolbar as the action bar. onOptionsItemSelected handles the up arrow enabled
     * here.
     */
    private void initToolbar() {
        topTitle.setText("单据详情");
        toolbar.setTitle("");
        // getSupportActionBar below returns this toolbar only because it was installed on this
        // line. Reordering these calls would leave nothing to configure.
        setSupportActionBar(toolbar);
        //显示返回按钮
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and just finishes this screen. The call still
        // falls through to the superclass for its return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the single preview ImageView, which the image parsing still loads into. It also turns
     * off nested scrolling on the three NoScrollRecycleView lists so they don't take nested scroll
     * events themselves.
     */
    @Override
    public void initData() {
        initToolbar();
        queryPicture.setVisibility(View.GONE);
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);
        recyclerViewBackMat.setNestedScrollingEnabled(false);
    }

    /**
     * Reads the launch extras, prepares the picture grid, then picks at most one request by
     * showWhich. The order matters: the grid must exist before any reply can arrive.
     */
    @Override
    public void initEvents() {
        lidNeed = getIntent().getStringExtra("lidNeed");
        lidNeedType = getIntent().getStringExtra("lidNeedType");
        showWhich = getIntent().getStringExtra("showWhich");
        borrowPNameLid = getIntent().getStringExtra("borrowPNameLid");
        borrowSuppLid = getIntent().getStringExtra("borrowSuppLid");
        // Must run before any request is sent. Every listImg parse calls picAdapter and
        // picRecyclerView, and picAdapter is created only inside this method.
        initPictureSelector();
        // Examples: showWhich "10" with lidNeedType "1" shows three extra rows and sends what code
        // 1. "10" with any other lidNeedType sends code 4. "3" sends code 2. "5" sends code 3.
        if ("10".equals(showWhich)) {
            if ("1".equals(lidNeedType)) {
                danJuGiveMLine3.setVisibility(View.VISIBLE);
                danJuGiveMLine4.setVisibility(View.VISIBLE);
                danJuGiveMLine5.setVisibility(View.VISIBLE);
                danJuGiveM1.setText("合同总金额");
                danJuGiveM2.setText("已支付总金额");

                requestPaymentParticulars();
            } else {
                danJuGiveM1.setText("合同总金额");
                danJuGiveM2.setText("已支付总金额");

                requestPeoplePaymentParticulars();
            }
        } else if ("3".equals(showWhich)) {
            // The borrowing path sets no captions, so danJuGiveM1 and danJuGiveM2 keep the
            // layout's text while case 2 fills the amounts beside them.
            requestBorrowParticulars();
        } else if ("5".equals(showWhich)) {
            danJuGiveM1.setText("个人报销总金额");
            danJuGiveM2.setText("未支付总金额");

            // huiZHide is made visible only on the expense path, the only path whose reply fills
            // recyclerViewBack.
            huiZHide.setVisibility(View.VISIBLE);
            requestExpenseParticulars();
        }
    }


    /**
     * Builds the full payment detail request. Its reply is parsed by case 1 of requestCallback,
     * which reads eight named sections.
     */
    private void requestPaymentParticulars() {
        Request paymentParticularsRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.AUDIT_ACTION_URL);
        paymentParticularsRequest.add("actionType", "listPaymentParticulars");
        paymentParticularsRequest.add("xmLid", borrowPNameLid);
        paymentParticularsRequest.add("y16", lidNeedType);
        paymentParticularsRequest.add("y35", borrowSuppLid);
        paymentParticularsRequest.add("lid", lidNeed);
        // Only prints the request's cache key to standard output. Nothing reads the printed value.
        System.out.println("----------------单据审核详细付款申请单cailurl--" + paymentParticularsRequest.getCacheKey());

        // The second argument is the what code that requestCallback switches on; 1 routes this
        // reply to the full payment parse. The callback is the shared requestCallback field.
        RequestManager.getInstance().add(this, 1, paymentParticularsRequest, requestCallback, false, true);
    }

    /**
     * Sends exactly the same parameters as requestPaymentParticulars. Only the what code differs:
     * code 4 routes the reply to the shorter case 4 parse, which reads four sections and fills
     * paymentDetailList.
     */
    private void requestPeoplePaymentParticulars() {
        Request paymentParticularsRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.AUDIT_ACTION_URL);
        paymentParticularsRequest.add("actionType", "listPaymentParticulars");
        paymentParticularsRequest.add("xmLid", borrowPNameLid);
        paymentParticularsRequest.add("y16", lidNeedType);
        paymentParticularsRequest.add("y35", borrowSuppLid);
        paymentParticularsRequest.add("lid", lidNeed);
        System.out.println("----------------单据审核详细付款申请单peopurl--" + paymentParticularsRequest.getCacheKey());

        RequestManager.getInstance().add(this, 4, paymentParticularsRequest, requestCallback, false, true);
    }

    /**
     * Borrowing request: sends the document id and the personCode value read through SpUtils as
     * d01. The reply goes to case 2.
     */
    private void requestBorrowParticulars() {
        Request borrowParticularsRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.AUDIT_ACTION_URL);
        borrowParticularsRequest.add("actionType", "listBorrowingParticulars");
        borrowParticularsRequest.add("lid", lidNeed);
        borrowParticularsRequest.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------单据审核详细借款单url--" + borrowParticularsRequest.getCacheKey());

        RequestManager.getInstance().add(this, 2, borrowParticularsRequest, requestCallback, false, true);
    }

    /**
     * Expense request with the same two parameters as the borrowing request. The reply goes to
     * case 3, which fills both expense lists.
     */
    private void requestExpenseParticulars() {
        Request expenseParticularsRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.AUDIT_ACTION_URL);
        expenseParticularsRequest.add("actionType", "listExpenseParticulars");
        expenseParticularsRequest.add("lid", lidNeed);
        expenseParticularsRequest.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------单据审核详细报销单url--" + expenseParticularsRequest.getCacheKey());

        RequestManager.getInstance().add(this, 3, expenseParticularsRequest, requestCallback, false, true);
    }

    /**
     * 更新材料单显示
     */
    private void showMaterialList() {
        // On the first call this builds the adapter over materialList and attaches it with a
        // vertical layout. Later calls only hand the current materialList to setItems.
        if (materialAdapter == null && recyclerViewBackMat != null) {
            materialAdapter = new BaseRecyclerAdapter<BorrowFormBean>(
                    this, materialList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean,
                                    int position, boolean isScrolling) {
                    TextView materialCodeTV = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView sellerNameTV = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView materialAmountTV = (TextView) holder.findView(R.id.totalAddTime);

                    TextView materialStatusTV = (TextView) holder.findView(R.id.totalLid);
                    TextView provicentTV = (TextView) holder.findView(R.id.totalProLid);
                    TextView arriveTimeTV = (TextView) holder.findView(R.id.totalProName);

                    LinearLayout hideBot0 = (LinearLayout) holder.findView(R.id.hideBot0);
                    LinearLayout hideBot1 = (LinearLayout) holder.findView(R.id.hideBot1);
                    LinearLayout hideBot2 = (LinearLayout) holder.findView(R.id.hideBot2);
                    // Material rows hide all three hideBot blocks of the shared row layout.
                    hideBot0.setVisibility(View.GONE);
                    hideBot1.setVisibility(View.GONE);
                    hideBot2.setVisibility(View.GONE);

                    // View ids act as generic slots. totalAddPersonCode holds the order code,
                    // totalProLid the ship time and totalProName the arrival time. The status goes
                    // into totalLid below.
                    materialCodeTV.setText("材料单编号：" + formBean.miscText1);
                    sellerNameTV.setText("供应商：" + formBean.miscText2);
                    materialAmountTV.setText("单据金额：" + formBean.miscText3);
                    provicentTV.setText("发货时间：" + formBean.miscText5);
                    arriveTimeTV.setText("到货时间：" + formBean.miscText6);

                    String materialStatus = formBean.miscText4;                // 发货状态
                    // miscText4 is the y20 shipping code. "0" shows not shipped in amber, "1"
                    // shipped in red, "2" arrived in green. Any other value, null included, shows
                    // 无 without colour. The coloured part is rendered from the font tag by
                    // Html.fromHtml.
                    if ("0".equals(materialStatus)) {
                        materialStatusTV.setText(Html.fromHtml("发货状态：<font color = '#ffce00'>未发货</font>"));
                    } else if ("1".equals(materialStatus)) {
                        materialStatusTV.setText(Html.fromHtml("发货状态：<font color = 'red'>已发货</font>"));
                    } else if ("2".equals(materialStatus)) {
                        materialStatusTV.setText(Html.fromHtml("发货状态：<font color = '#68C270'>已到货</font>"));
                    } else {
                        materialStatusTV.setText("发货状态：无");
                    }
                }
            };
            recyclerViewBackMat.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBackMat.setAdapter(materialAdapter);
            recyclerViewBackMat.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Reached once materialAdapter exists. The row binding built on the first call is
            // kept, and only the data changes.
            materialAdapter.setItems(materialList);
        }
    }

    /**
     * 更新借款单显示
     */
    private void showBorrowList() {
        // If cardAdapter was already built by any of the four card methods, only the items change
        // and the earlier row binding stays.
        if (cardAdapter == null && recyclerViewMa != null) {
            cardAdapter = new BaseRecyclerAdapter<BorrowFormBean>(
                    this, borrowList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean,
                                    int position, boolean isScrolling) {
                    TextView addPersonCodeTV = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView addTimeTV = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView projectNameTV = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLidTV = (TextView) holder.findView(R.id.totalLid);
                    TextView totalProNameTV = (TextView) holder.findView(R.id.totalProLid);
                    TextView totalProLidTV = (TextView) holder.findView(R.id.totalProName);
                    LinearLayout hideBot0 = (LinearLayout) holder.findView(R.id.hideBot0);
                    LinearLayout hideBot1 = (LinearLayout) holder.findView(R.id.hideBot1);
                    LinearLayout hideBot2 = (LinearLayout) holder.findView(R.id.hideBot2);
                    // Borrowing rows hide all three hideBot blocks, as material rows do.
                    hideBot0.setVisibility(View.GONE);
                    hideBot1.setVisibility(View.GONE);
                    hideBot2.setVisibility(View.GONE);

                    addPersonCodeTV.setText("发起人：" + formBean.miscText1);      // 发起人
                    addTimeTV.setText("发起时间：" + formBean.miscText2);          // 发起时间
                    projectNameTV.setText("项目名称：" + formBean.miscText3);      // 项目名称
                    totalLidTV.setText("单据编号：" + formBean.miscText4);         // 单据编号
                    // The amount goes to totalProLid, and the status below goes to totalProName.
                    // The on-screen order follows the layout's slots, not the miscText order.
                    totalProLidTV.setText("款项金额：" + formBean.miscText6);      // 款项金额

                    String borrowFormStatus = formBean.miscText5;                // 单据状态
                    // Document status codes shared with the expense and payment rows. "1" pending
                    // in amber, "2" rejected in red, "3" approved and "4" in approval both in
                    // green. Any other value, null included, shows 无.
                    if ("1".equals(borrowFormStatus)) {
                        totalProNameTV.setText(Html.fromHtml("单据状态：<font color = '#ffce00'>待审核</font>"));
                    } else if ("2".equals(borrowFormStatus)) {
                        totalProNameTV.setText(Html.fromHtml("单据状态：<font color = 'red'>未通过</font>"));
                    } else if ("3".equals(borrowFormStatus)) {
                        totalProNameTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已通过</font>"));
                    } else if("4".equals(borrowFormStatus)){
                        totalProNameTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>审批中</font>"));
                    }  else {
                        totalProNameTV.setText("单据状态：无");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(cardAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            cardAdapter.setItems(borrowList);
        }
    }

    /**
     * 更新报销单显示
     */
    private void showExpenseList() {
        // Builds cardAdapter over expenseList only if no card method has built it yet. Otherwise
        // only the items are replaced.
        if (cardAdapter == null && recyclerViewMa != null) {
            cardAdapter = new BaseRecyclerAdapter<BorrowFormBean>(
                    this, expenseList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean,
                                    int position, boolean isScrolling) {
                    TextView addTimeTV = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView addPersonTimeTV = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView addCodeTV = (TextView) holder.findView(R.id.totalAddTime);
                    TextView expenseStatusTV = (TextView) holder.findView(R.id.totalLid);
                    TextView expenseTypeNameTV = (TextView) holder.findView(R.id.totalProLid);
                    TextView expensePPeopleTV = (TextView) holder.findView(R.id.totalProName);
                    TextView expenseTotalTV = (TextView) holder.findView(R.id.totalApplyDate);
                    // Only hideBot1 and hideBot2 are hidden, so hideBot0 keeps its layout
                    // visibility. Expense rows also use totalApplyDate for the document total.
                    LinearLayout hideBot1 = (LinearLayout) holder.findView(R.id.hideBot1);
                    LinearLayout hideBot2 = (LinearLayout) holder.findView(R.id.hideBot2);
                    hideBot1.setVisibility(View.GONE);
                    hideBot2.setVisibility(View.GONE);

                    addTimeTV.setText("添加时间：" + formBean.miscText1);              // 添加时间
                    addPersonTimeTV.setText("项目名称：" + formBean.miscText2);        // 项目名称
                    addCodeTV.setText("单据编号：" + formBean.miscText3);              // 单据编号（代码）
                    expenseTypeNameTV.setText("费用类型名称：" + formBean.miscText5);  // 费用类型名称
                    expensePPeopleTV.setText("报销人：" + formBean.miscText6);         // 报销人
                    expenseTotalTV.setText("单据合计：" + formBean.miscText7);         // 单据合计
                    String expenseStatus = formBean.miscText4;                         // 单据状态
                    // Same four-code status table as the borrowing rows. Here it is read from
                    // miscText4, which case 3 fills from y08.
                    if ("1".equals(expenseStatus)) {
                        expenseStatusTV.setText(Html.fromHtml("单据状态：<font color = '#ffce00'>待审核</font>"));
                    } else if ("2".equals(expenseStatus)) {
                        expenseStatusTV.setText(Html.fromHtml("单据状态：<font color = 'red'>未通过</font>"));
                    } else if ("3".equals(expenseStatus)) {
                        expenseStatusTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已通过</font>"));
                    } else if("4".equals(expenseStatus)){
                        expenseStatusTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>审批中</font>"));
                    }  else {
                        expenseStatusTV.setText("单据状态：无");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(cardAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            cardAdapter.setItems(expenseList);
        }
    }

    /**
     * Made visible only when showWhich is "5".
     */
    @BindView(R.id.huiZHide)
    TextView huiZHide;

    /**
     * 更新报销明细显示
     */
    private void showExpenseTabulate() {
        // Builds the expense detail-line adapter on recyclerViewBack. Only case 3 calls this
        // method.
        if (expenseTabulateAdapter == null && recyclerViewBack != null) {
            expenseTabulateAdapter = new BaseRecyclerAdapter<BorrowFormBean>(
                    this, expenseTabulateList, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean,
                                    int position, boolean isScrolling) {
                    TextView borrowProjectNameTV = (TextView) holder.findView(R.id.borrowProjectName);
                    TextView borrowFormCodeTV = (TextView) holder.findView(R.id.borrowFormCode);
                    TextView borrowFormNameTV = (TextView) holder.findView(R.id.borrowFormName);
                    TextView borrowFormStateTV = (TextView) holder.findView(R.id.borrowFormState);
                    TextView borrowMoneyGiveTV = (TextView) holder.findView(R.id.borrowMoneyGive);
                    // The borrow-form row's ids are reused: borrowProjectName shows the document
                    // name and borrowFormCode the claimant. Each value is shown as received, so a
                    // JSON null arrives as the text "null".
                    borrowProjectNameTV.setText("单据名称：" + formBean.miscText1);    // 单据名称
                    borrowFormCodeTV.setText("报销人：" + formBean.miscText2);        // 报销人
                    borrowFormNameTV.setText("报销金额：" + formBean.miscText3);      // 报销金额
                    borrowFormStateTV.setText("费用名称：" + formBean.miscText4);     // 费用名称
                    borrowMoneyGiveTV.setText("说明：" + formBean.miscText5);         // 说明
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(expenseTabulateAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            expenseTabulateAdapter.setItems(expenseTabulateList);
        }
    }

    /**
     * 更新付款申请单显示
     */
    private void showPaymentList() {
        // Payment rows fill nine text slots and hide none of the hideBot blocks, unlike the
        // borrowing, expense and material rows.
        if (cardAdapter == null && recyclerViewMa != null) {
            cardAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, paymentList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean, int position, boolean isScrolling) {
                    TextView addTimeTV = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView addPersonCodeTV = (TextView) holder.findView(R.id.totalAddPersonName);

                    TextView appTypeTV = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLidTV = (TextView) holder.findView(R.id.totalLid);        // 单据状态

                    TextView bankAccountTV = (TextView) holder.findView(R.id.totalProLid);
                    TextView bankPlaceTV = (TextView) holder.findView(R.id.totalProName);

                    TextView supplierTV = (TextView) holder.findView(R.id.totalApplyDate);
                    TextView amountTV = (TextView) holder.findView(R.id.totalNotes);
                    TextView totalLidNameTV = (TextView) holder.findView(R.id.totalSigned);

                    addTimeTV.setText("项目名称：" + formBean.miscText1);
                    addPersonCodeTV.setText("单据编号：" + formBean.miscText2);
                    appTypeTV.setText("单据类型：" + formBean.miscText3);
                    bankAccountTV.setText("联系电话：" + formBean.miscText5);
                    // Bank name and the y19 value are joined as name(value). For example,
                    // miscText6 "Bank A" with miscText7 "001" shows 银行名称：Bank A(001).
                    bankPlaceTV.setText("银行名称：" + formBean.miscText6 + "(" + formBean.miscText7 + ")");

                    supplierTV.setText("供应商/班组：" + formBean.miscText8);
                    amountTV.setText("支付金额：" + formBean.miscText9);
                    totalLidNameTV.setText("备注：" + formBean.miscText10);

                    String paymentStatus = formBean.miscText4;                // 单据状态
                    // Same status table as the other card rows, read from miscText4 (y08).
                    if ("1".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#ffce00'>待审核</font>"));
                    } else if ("2".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = 'red'>未通过</font>"));
                    } else if ("3".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已通过</font>"));
                    } else if("4".equals(paymentStatus)){
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>审批中</font>"));
                    }  else {
                        totalLidTV.setText("单据状态：无");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(cardAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            cardAdapter.setItems(paymentList);
        }
    }

    /**
     * 更新付款申请单显示
     */
    private void showPaymentDetailList() {
        // Same row binding as showPaymentList, but over paymentDetailList, which only case 4
        // fills.
        if (cardAdapter == null && recyclerViewMa != null) {
            cardAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, paymentDetailList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean formBean, int position, boolean isScrolling) {
                    TextView addTimeTV = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView addPersonCodeTV = (TextView) holder.findView(R.id.totalAddPersonName);

                    TextView appTypeTV = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLidTV = (TextView) holder.findView(R.id.totalLid);

                    TextView bankAccountTV = (TextView) holder.findView(R.id.totalProLid);
                    TextView bankPlaceTV = (TextView) holder.findView(R.id.totalProName);

                    TextView supplierTV = (TextView) holder.findView(R.id.totalApplyDate);
                    TextView amountTV = (TextView) holder.findView(R.id.totalNotes);
                    TextView totalLidNameTV = (TextView) holder.findView(R.id.totalSigned);
                    addTimeTV.setText("项目名称：" + formBean.miscText1);
                    addPersonCodeTV.setText("单据编号：" + formBean.miscText2);
                    appTypeTV.setText("单据类型：" + formBean.miscText3);
                    bankAccountTV.setText("联系电话：" + formBean.miscText5);
                    // Same bank line format as in showPaymentList: miscText6 followed by miscText7
                    // in parentheses.
                    bankPlaceTV.setText("银行名称：" + formBean.miscText6 + "(" + formBean.miscText7 + ")");
                    supplierTV.setText("供应商/班组：" + formBean.miscText8);
                    amountTV.setText("支付金额：" + formBean.miscText9);
                    totalLidNameTV.setText("备注：" + formBean.miscText10);

                    String paymentStatus = formBean.miscText4;                // 单据状态
                    // Same four-code status table as the other card rows.
                    if ("1".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#ffce00'>待审核</font>"));
                    } else if ("2".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = 'red'>未通过</font>"));
                    } else if ("3".equals(paymentStatus)) {
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已通过</font>"));
                    } else if("4".equals(paymentStatus)){
                        totalLidTV.setText(Html.fromHtml("单据状态：<font color = '#68C270'>审批中</font>"));
                    }  else {
                        totalLidTV.setText("单据状态：无");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(cardAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            cardAdapter.setItems(paymentDetailList);
        }
    }

    //--------------------------请求回调----------------------------------------//
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        // Dispatches on the what code: 1 full payment, 2 borrowing, 3 expense, 4 reduced payment.
        // Any other code matches no case and changes nothing. The counter i is shared by every
        // loop in the method.
        @Override
        public void onSucceed(int what, Response<String> response) {
            int i;
            switch (what) {
                case 1:
                    // All sections of case 1 share one try and are read in a fixed order. Any
                    // JSONException jumps to the catch: a missing section, a missing field such as
                    // y37, or text that is not JSON. Views handled before the throw keep their new
                    // values, and later ones keep their old text.
                    try {
                        // A new list per reply, so rows never accumulate across replies.
                        paymentList = new ArrayList<>();

                        JSONObject paymentJson = new JSONObject(response.get());
                        JSONObject listAmountPaidJson = paymentJson.getJSONObject("listAmountPaid");
                        // Each section carries its own status, and only "1" counts as success. Any
                        // other value shows the 请求失败 toast, and parsing moves on to the next
                        // section, so one reply can raise several toasts.
                        if ("1".equals(listAmountPaidJson.getString("status"))) {
                            // The text "null" covers a JSON null data value. An empty, "null"
                            // or empty-array data field leaves the matching view unchanged.
                            if (!listAmountPaidJson.getString("data").equals("") &&
                                    !listAmountPaidJson.getString("data").equals("null") &&
                                    !listAmountPaidJson.getString("data").equals("[]") &&
                                    listAmountPaidJson.getString("data") != null) {

                                JSONArray listAmountPaidList = listAmountPaidJson.getJSONArray("data");
                                // Only the first element is read.
                                String money2 = listAmountPaidList.getJSONObject(0).getString("y37");
                                // The paid total goes to danJuGiveMoney2, under the 已支付总金额 caption
                                // set in initEvents. Like every amount here, it is passed through
                                // UtilsNetwork.formatToFourDecimals first.
                                danJuGiveMoney2.setText(UtilsNetwork.formatToFourDecimals(money2));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Same pattern for the unapproved amount: the first element's y37 goes to
                        // danJuGiveMoney5, one of the rows revealed only on this path.
                        JSONObject listUnApprovedAmountJson = paymentJson.getJSONObject("listUnApprovedAmount");
                        if ("1".equals(listUnApprovedAmountJson.getString("status"))) {
                            if (!listUnApprovedAmountJson.getString("data").equals("") &&
                                    !listUnApprovedAmountJson.getString("data").equals("null") &&
                                    !listUnApprovedAmountJson.getString("data").equals("[]") &&
                                    listUnApprovedAmountJson.getString("data") != null) {

                                JSONArray listUnApprovedAmountList = listUnApprovedAmountJson.getJSONArray("data");
                                String money5 = listUnApprovedAmountList.getJSONObject(0).getString("y37");
                                danJuGiveMoney5.setText(UtilsNetwork.formatToFourDecimals(money5));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Approved amount: the first element's y37 goes to danJuGiveMoney4.
                        JSONObject listApprovedAmountJson = paymentJson.getJSONObject("listApprovedAmount");
                        if ("1".equals(listApprovedAmountJson.getString("status"))) {
                            if (!listApprovedAmountJson.getString("data").equals("") &&
                                    !listApprovedAmountJson.getString("data").equals("null") &&
                                    !listApprovedAmountJson.getString("data").equals("[]") &&
                                    listApprovedAmountJson.getString("data") != null) {

                                JSONArray listApprovedAmountList = listApprovedAmountJson.getJSONArray("data");
                                String money4 = listApprovedAmountList.getJSONObject(0).getString("y37");
                                danJuGiveMoney4.setText(UtilsNetwork.formatToFourDecimals(money4));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject listGoodsAmountJson = paymentJson.getJSONObject("listGoodsAmount");
                        if ("1".equals(listGoodsAmountJson.getString("status"))) {
                            if (!listGoodsAmountJson.getString("data").equals("") &&
                                    !listGoodsAmountJson.getString("data").equals("null") &&
                                    !listGoodsAmountJson.getString("data").equals("[]") &&
                                    listGoodsAmountJson.getString("data") != null) {

                                JSONArray listGoodsAmountList = listGoodsAmountJson.getJSONArray("data");
                                // The goods amount is read from y52, not y37 as in the other
                                // totals, and shown in danJuGiveMoney3.
                                String money3 = listGoodsAmountList.getJSONObject(0).getString("y52");
                                danJuGiveMoney3.setText(UtilsNetwork.formatToFourDecimals(money3));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject listPaymentParticularsJson = paymentJson.getJSONObject("listPaymentParticulars");
                        if ("1".equals(listPaymentParticularsJson.getString("status"))) {
                            // The particulars check has no "[]" test. An empty array passes, the
                            // loop runs zero times, and showPaymentList still runs with an empty
                            // list.
                            if (!listPaymentParticularsJson.getString("data").equals("") &&
                                    !listPaymentParticularsJson.getString("data").equals("null") &&
                                    listPaymentParticularsJson.getString("data") != null) {

                                JSONArray listPaymentParticularsList = listPaymentParticularsJson.getJSONArray("data");
                                // Every field is read with getString on the row object. A missing
                                // key in any row throws, which abandons this and all later
                                // sections: paymentList is left partly filled and is never shown.
                                for(i = 0; i < listPaymentParticularsList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listPaymentParticularsList.getJSONObject(i).getString("y03");      // 项目名称
                                    formBean.miscText2 = listPaymentParticularsList.getJSONObject(i).getString("y05");      // 单据编号
                                    formBean.miscText3 = listPaymentParticularsList.getJSONObject(i).getString("y06");      // 单据类型
                                    formBean.miscText4 = listPaymentParticularsList.getJSONObject(i).getString("y08");      // 单据状态
                                    formBean.miscText5 = listPaymentParticularsList.getJSONObject(i).getString("y17");      // 联系电话
                                    formBean.miscText6 = listPaymentParticularsList.getJSONObject(i).getString("y18");      // 银行名称
                                    formBean.miscText7 = listPaymentParticularsList.getJSONObject(i).getString("y19");
                                    formBean.miscText8 = listPaymentParticularsList.getJSONObject(i).getString("y36");      // 供应商/班组
                                    formBean.miscText9 = listPaymentParticularsList.getJSONObject(i).getString("y37");      // 支付金额
                                    formBean.miscText10 = listPaymentParticularsList.getJSONObject(i).getString("y45");     // 备注

                                    paymentList.add(formBean);
                                }
                                // Called after the loop so the adapter receives the complete list
                                // in one step.
                                showPaymentList();
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Material orders come from listMaterialOrder. miscText4 holds the y20
                        // shipping code that the material row turns into a coloured label.
                        materialList = new ArrayList<>();
                        JSONObject listMaterialOrderJson = paymentJson.getJSONObject("listMaterialOrder");
                        if ("1".equals(listMaterialOrderJson.getString("status"))) {
                            if (!listMaterialOrderJson.getString("data").equals("") &&
                                    !listMaterialOrderJson.getString("data").equals("null") &&
                                    listMaterialOrderJson.getString("data") != null) {

                                JSONArray listMaterialOrderList = listMaterialOrderJson.getJSONArray("data");
                                for(i = 0; i < listMaterialOrderList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listMaterialOrderList.getJSONObject(i).getString("y01");      // 材料单编号
                                    formBean.miscText2 = listMaterialOrderList.getJSONObject(i).getString("y11");      // 供应商
                                    formBean.miscText3 = listMaterialOrderList.getJSONObject(i).getString("y60");      // 单据金额
                                    formBean.miscText4 = listMaterialOrderList.getJSONObject(i).getString("y20");      // 发货状态
                                    formBean.miscText5 = listMaterialOrderList.getJSONObject(i).getString("y21");      // 发货时间
                                    formBean.miscText6 = listMaterialOrderList.getJSONObject(i).getString("y08");      // 到货时间

                                    materialList.add(formBean);
                                }
                                showMaterialList();
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Image section. Each entry's y01 is appended to ApiUrls.IMAGE_URL to form
                        // the address, after the conversion below.
                        JSONObject listImgJson = paymentJson.getJSONObject("listImg");
                        if ("1".equals(listImgJson.getString("status"))) {
                            if (!listImgJson.getString("data").equals("") &&
                                    !listImgJson.getString("data").equals("null") &&
                                    listImgJson.getString("data") != null) {

                                JSONArray listImgList = listImgJson.getJSONArray("data");
                                // Sized to this reply's entry count and replaced on every image
                                // parse. It holds the raw y01 values.
                                imageUrls = new String[listImgList.length()];
                                for(i = 0; i < listImgList.length(); i++) {
                                    imageUrls[i] = listImgList.getJSONObject(i).getString("y01");
                                    // Removes every character outside U+4E00 to U+9FA5 from the
                                    // full URL, leaving only its Chinese characters run together.
                                    // For example, a y01 of dir\图片.jpg, with no other such
                                    // characters in the URL, yields 图片.
                                    String specialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll("[^\u4E00-\u9FA5]","");
                                    // URLEncoder.encode(String) uses the platform default charset,
                                    // UTF-8 on Android, so the example becomes %E5%9B%BE%E7%89%87.
                                    // The output has only % and hex digits, none of which are
                                    // special in a replaceAll replacement.
                                    String encodeSpecialData = URLEncoder.encode(specialData);
                                    // specialData is used as a regex, and since it holds only CJK
                                    // letters it matches literally. The text is replaced where
                                    // those characters appear as one unbroken run. Each backslash
                                    // then becomes a slash, so the example ends in
                                    // dir/%E5%9B%BE%E7%89%87.jpg.
                                    String noSpecialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll(specialData, encodeSpecialData).replaceAll("\\\\", "/");
                                    // An empty y01 only loads the launcher icon into queryPicture
                                    // and adds nothing to mediaList. The grid can then hold fewer
                                    // items than the array has entries.
                                    if(TextUtils.isEmpty(imageUrls[i])){
                                        Glide.with(DanJuAuditDetail.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        // Every non-empty image is loaded into the same
                                        // queryPicture, so it ends up showing the last one.
                                        // initData hid that view.
                                        Glide.with(DanJuAuditDetail.this).load(noSpecialData).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(noSpecialData);
                                        // mediaList is appended to, not cleared. It is the same
                                        // list the grid, its tap handler and the picker
                                        // preselection use.
                                        mediaList.add(localMedia);
                                    }
                                }
                                // The grid's item limit becomes the number of image entries,
                                // replacing maxSelectNum. Setting the adapter again on
                                // picRecyclerView makes it rebind with the appended items.
                                picAdapter.setMedia(mediaList);
                                picAdapter.setMaxCount(listImgList.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }


                        // The contract total is read from y35 of the first element and shown in
                        // danJuGiveMoney1, under the 合同总金额 caption.
                        JSONObject listPurchaseContractJson = paymentJson.getJSONObject("listPurchaseContract");
                        if ("1".equals(listPurchaseContractJson.getString("status"))) {
                            if (!listPurchaseContractJson.getString("data").equals("") &&
                                    !listPurchaseContractJson.getString("data").equals("null") &&
                                    !listPurchaseContractJson.getString("data").equals("[]") &&
                                    listPurchaseContractJson.getString("data") != null) {

                                JSONArray listPaymentParticularsList = listPurchaseContractJson.getJSONArray("data");
                                String money1 = listPaymentParticularsList.getJSONObject(0).getString("y35");
                                danJuGiveMoney1.setText(UtilsNetwork.formatToFourDecimals(money1));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        // A parse error is only printed; no toast is shown. The user sees whatever
                        // the sections before the error filled in.
                        e.printStackTrace();
                    }


                    break;
                // Borrowing reply: two totals, the particulars list, then images, all in one try
                // block.
                case 2:
                    try {
                        borrowList = new ArrayList<>();
                        JSONObject borrowJson = new JSONObject(response.get());
                        JSONObject listBorrowingTotalJson = borrowJson.getJSONObject("borrowingTotal");
                        if ("1".equals(listBorrowingTotalJson.getString("status"))) {
                            // Unlike the payment totals, this check lets "[]" through. An empty
                            // array then throws at getJSONObject(0), and the catch skips every
                            // later section of this reply.
                            if (!listBorrowingTotalJson.getString("data").equals("") &&
                                    !listBorrowingTotalJson.getString("data").equals("null") &&
                                    listBorrowingTotalJson.getString("data") != null) {

                                JSONArray listBorrowingTotalList = listBorrowingTotalJson.getJSONArray("data");
                                // The borrowing total's first y37 goes to danJuGiveMoney1. The
                                // non-payment section below fills danJuGiveMoney2 the same way.
                                String money1 = listBorrowingTotalList.getJSONObject(0).getString("y37");
                                danJuGiveMoney1.setText(UtilsNetwork.formatToFourDecimals(money1));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject borrowingNonPaymentJson = borrowJson.getJSONObject("borrowingNonPayment");
                        if ("1".equals(borrowingNonPaymentJson.getString("status"))) {
                            if (!borrowingNonPaymentJson.getString("data").equals("") &&
                                    !borrowingNonPaymentJson.getString("data").equals("null") &&
                                    borrowingNonPaymentJson.getString("data") != null) {

                                JSONArray borrowingNonPaymentList = borrowingNonPaymentJson.getJSONArray("data");
                                String money2 = borrowingNonPaymentList.getJSONObject(0).getString("y37");
                                danJuGiveMoney2.setText(UtilsNetwork.formatToFourDecimals(money2));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject listBorrowingParticularsJson = borrowJson.getJSONObject("listBorrowingParticulars");
                        if ("1".equals(listBorrowingParticularsJson.getString("status"))) {
                            if (!listBorrowingParticularsJson.getString("data").equals("") &&
                                    !listBorrowingParticularsJson.getString("data").equals("null") &&
                                    listBorrowingParticularsJson.getString("data") != null) {

                                JSONArray listBorrowingParticularsList = listBorrowingParticularsJson.getJSONArray("data");
                                // An empty particulars array still reaches showBorrowList, which
                                // then shows no rows.
                                for(i = 0; i < listBorrowingParticularsList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listBorrowingParticularsList.getJSONObject(i).getString("g03");      // 发起人
                                    formBean.miscText2 = listBorrowingParticularsList.getJSONObject(i).getString("g04");      // 发起时间
                                    formBean.miscText3 = listBorrowingParticularsList.getJSONObject(i).getString("y03");      // 项目名称
                                    formBean.miscText4 = listBorrowingParticularsList.getJSONObject(i).getString("y05");      // 单据编号
                                    formBean.miscText5 = listBorrowingParticularsList.getJSONObject(i).getString("y08");      // 单据状态
                                    formBean.miscText6 = listBorrowingParticularsList.getJSONObject(i).getString("y37");      // 款项金额

                                    borrowList.add(formBean);
                                }
                                // This is the only caller of showBorrowList, so the borrowing row
                                // binding is built here on the first reply.
                                showBorrowList();
                            }

                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Image handling repeats case 1. Entries are appended to the shared
                        // mediaList, and the grid's limit is set to this reply's entry count.
                        JSONObject listImgJson = borrowJson.getJSONObject("listImg");
                        if ("1".equals(listImgJson.getString("status"))) {
                            if (!listImgJson.getString("data").equals("") &&
                                    !listImgJson.getString("data").equals("null") &&
                                    listImgJson.getString("data") != null) {

                                JSONArray listImgList = listImgJson.getJSONArray("data");
                                imageUrls = new String[listImgList.length()];
                                for(i = 0; i < listImgList.length(); i++) {
                                    imageUrls[i] = listImgList.getJSONObject(i).getString("y01");
                                    String specialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll("[^\u4E00-\u9FA5]","");
                                    String encodeSpecialData = URLEncoder.encode(specialData);
                                    String noSpecialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll(specialData, encodeSpecialData).replaceAll("\\\\", "/");
                                    if(TextUtils.isEmpty(imageUrls[i])){
                                        Glide.with(DanJuAuditDetail.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(DanJuAuditDetail.this).load(noSpecialData).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(noSpecialData);
                                        mediaList.add(localMedia);
                                    }
                                }
                                picAdapter.setMedia(mediaList);
                                picAdapter.setMaxCount(listImgList.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }


                    } catch (JSONException e) {
                        // As in case 1, a parse error is only printed. Sections read before it
                        // keep their effect.
                        e.printStackTrace();
                    }
                    break;
                // Expense reply: two totals, the expense cards, the detail lines and images. Both
                // lists are renewed before parsing.
                case 3:
                    try {
                        expenseList = new ArrayList<>();
                        expenseTabulateList = new ArrayList<>();

                        JSONObject expenseJson = new JSONObject(response.get());
                        // The expenseTotal first y37 goes to danJuGiveMoney1, and the
                        // expenseNonPayment first y37 below goes to danJuGiveMoney2, under the
                        // captions set on the expense path. As in case 2, "[]" is not excluded
                        // here.
                        JSONObject listExpenseTotalJson = expenseJson.getJSONObject("expenseTotal");
                        if ("1".equals(listExpenseTotalJson.getString("status"))) {
                            if (!listExpenseTotalJson.getString("data").equals("") &&
                                    !listExpenseTotalJson.getString("data").equals("null") &&
                                    listExpenseTotalJson.getString("data") != null) {

                                JSONArray listBorrowingTotalList = listExpenseTotalJson.getJSONArray("data");
                                String money1 = listBorrowingTotalList.getJSONObject(0).getString("y37");
                                danJuGiveMoney1.setText(UtilsNetwork.formatToFourDecimals(money1));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject expenseNonPaymentJson = expenseJson.getJSONObject("expenseNonPayment");
                        if ("1".equals(expenseNonPaymentJson.getString("status"))) {
                            if (!expenseNonPaymentJson.getString("data").equals("") &&
                                    !expenseNonPaymentJson.getString("data").equals("null") &&
                                    expenseNonPaymentJson.getString("data") != null) {

                                JSONArray expenseNonPaymentList = expenseNonPaymentJson.getJSONArray("data");
                                String money2 = expenseNonPaymentList.getJSONObject(0).getString("y37");
                                danJuGiveMoney2.setText(UtilsNetwork.formatToFourDecimals(money2));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        JSONObject listExpenseParticularsJson = expenseJson.getJSONObject("listExpenseParticulars");
                        if ("1".equals(listExpenseParticularsJson.getString("status"))) {
                            if (!listExpenseParticularsJson.getString("data").equals("") &&
                                    !listExpenseParticularsJson.getString("data").equals("null") &&
                                    listExpenseParticularsJson.getString("data") != null) {

                                JSONArray listExpenseParticularsList = listExpenseParticularsJson.getJSONArray("data");
                                // Expense cards: status from y08 and total from y37 feed the
                                // status label and totalApplyDate slot in showExpenseList.
                                for(i = 0; i < listExpenseParticularsList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listExpenseParticularsList.getJSONObject(i).getString("g04");      // 添加时间
                                    formBean.miscText2 = listExpenseParticularsList.getJSONObject(i).getString("y03");      // 项目名称
                                    formBean.miscText3 = listExpenseParticularsList.getJSONObject(i).getString("y05");      // 单据编号（代码）
                                    formBean.miscText4 = listExpenseParticularsList.getJSONObject(i).getString("y08");      // 单据状态
                                    formBean.miscText5 = listExpenseParticularsList.getJSONObject(i).getString("y12");      // 费用类型名称
                                    formBean.miscText6 = listExpenseParticularsList.getJSONObject(i).getString("y36");      // 报销人
                                    formBean.miscText7 = listExpenseParticularsList.getJSONObject(i).getString("y37");      // 单据合计

                                    expenseList.add(formBean);
                                }
                                showExpenseList();
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Detail lines go to expenseTabulateList and recyclerViewBack through
                        // showExpenseTabulate. This section is independent of the cards above,
                        // apart from sharing the try block.
                        JSONObject listExpenseTabulateJson = expenseJson.getJSONObject("listExpenseTabulate");
                        if ("1".equals(listExpenseTabulateJson.getString("status"))) {
                            if (!listExpenseTabulateJson.getString("data").equals("") &&
                                    !listExpenseTabulateJson.getString("data").equals("null") &&
                                    listExpenseTabulateJson.getString("data") != null) {

                                JSONArray listExpenseTabulateList = listExpenseTabulateJson.getJSONArray("data");
                                for(i = 0; i < listExpenseTabulateList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listExpenseTabulateList.getJSONObject(i).getString("y02");      // 单据名称
                                    formBean.miscText2 = listExpenseTabulateList.getJSONObject(i).getString("y03");      // 报销人
                                    formBean.miscText3 = listExpenseTabulateList.getJSONObject(i).getString("y04");      // 报销金额
                                    formBean.miscText4 = listExpenseTabulateList.getJSONObject(i).getString("y06");      // 费用名称
                                    formBean.miscText5 = listExpenseTabulateList.getJSONObject(i).getString("y07");      // 说明

                                    expenseTabulateList.add(formBean);
                                }
                                showExpenseTabulate();
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Same image handling as the other cases. The grid's limit ends up as this
                        // reply's entry count.
                        JSONObject listImgJson = expenseJson.getJSONObject("listImg");
                        if ("1".equals(listImgJson.getString("status"))) {
                            if (!listImgJson.getString("data").equals("") &&
                                    !listImgJson.getString("data").equals("null") &&
                                    listImgJson.getString("data") != null) {

                                JSONArray listImgList = listImgJson.getJSONArray("data");
                                imageUrls = new String[listImgList.length()];
                                for(i = 0; i < listImgList.length(); i++) {
                                    imageUrls[i] = listImgList.getJSONObject(i).getString("y01");
                                    String specialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll("[^\u4E00-\u9FA5]","");
                                    String encodeSpecialData = URLEncoder.encode(specialData);
                                    String noSpecialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll(specialData, encodeSpecialData).replaceAll("\\\\", "/");
                                    if(TextUtils.isEmpty(imageUrls[i])){
                                        Glide.with(DanJuAuditDetail.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(DanJuAuditDetail.this).load(noSpecialData).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(noSpecialData);
                                        mediaList.add(localMedia);
                                    }
                                }
                                picAdapter.setMedia(mediaList);
                                picAdapter.setMaxCount(listImgList.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Reduced payment reply: no goods, approval or material sections. initEvents does
                // not reveal rows 3 to 5 on this path, and money3 to money5 are never set.
                case 4:
                    try {
                        paymentDetailList = new ArrayList<>();

                        JSONObject paymentJson = new JSONObject(response.get());
                        JSONObject listAmountPaidJson = paymentJson.getJSONObject("listAmountPaid");
                        if ("1".equals(listAmountPaidJson.getString("status"))) {
                            if (!listAmountPaidJson.getString("data").equals("") &&
                                    !listAmountPaidJson.getString("data").equals("null") &&
                                    !listAmountPaidJson.getString("data").equals("[]") &&
                                    listAmountPaidJson.getString("data") != null) {

                                JSONArray listAmountPaidList = listAmountPaidJson.getJSONArray("data");
                                String money2 = listAmountPaidList.getJSONObject(0).getString("y37");
                                danJuGiveMoney2.setText(UtilsNetwork.formatToFourDecimals(money2));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Same ten fields as case 1, but collected into paymentDetailList and
                        // shown through showPaymentDetailList.
                        JSONObject listPaymentParticularsJson = paymentJson.getJSONObject("listPaymentParticulars");
                        if ("1".equals(listPaymentParticularsJson.getString("status"))) {
                            if (!listPaymentParticularsJson.getString("data").equals("") &&
                                    !listPaymentParticularsJson.getString("data").equals("null") &&
                                    listPaymentParticularsJson.getString("data") != null) {

                                JSONArray listPaymentParticularsList = listPaymentParticularsJson.getJSONArray("data");
                                for(i = 0; i < listPaymentParticularsList.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();

                                    formBean.miscText1 = listPaymentParticularsList.getJSONObject(i).getString("y03");      // 项目名称
                                    formBean.miscText2 = listPaymentParticularsList.getJSONObject(i).getString("y05");      // 单据编号
                                    formBean.miscText3 = listPaymentParticularsList.getJSONObject(i).getString("y06");      // 单据类型
                                    formBean.miscText4 = listPaymentParticularsList.getJSONObject(i).getString("y08");      // 单据状态
                                    formBean.miscText5 = listPaymentParticularsList.getJSONObject(i).getString("y17");      // 联系电话
                                    formBean.miscText6 = listPaymentParticularsList.getJSONObject(i).getString("y18");      // 银行名称
                                    formBean.miscText7 = listPaymentParticularsList.getJSONObject(i).getString("y19");
                                    formBean.miscText8 = listPaymentParticularsList.getJSONObject(i).getString("y36");      // 供应商/班组
                                    formBean.miscText9 = listPaymentParticularsList.getJSONObject(i).getString("y37");      // 支付金额
                                    formBean.miscText10 = listPaymentParticularsList.getJSONObject(i).getString("y45");     // 备注

                                    paymentDetailList.add(formBean);
                                }
                                showPaymentDetailList();
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // Same image handling as case 1, appending to mediaList and resetting the
                        // grid adapter.
                        JSONObject listImgJson = paymentJson.getJSONObject("listImg");
                        if ("1".equals(listImgJson.getString("status"))) {
                            if (!listImgJson.getString("data").equals("") &&
                                    !listImgJson.getString("data").equals("null") &&
                                    listImgJson.getString("data") != null) {

                                JSONArray listImgList = listImgJson.getJSONArray("data");
                                imageUrls = new String[listImgList.length()];
                                for(i = 0; i < listImgList.length(); i++) {
                                    imageUrls[i] = listImgList.getJSONObject(i).getString("y01");
                                    String specialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll("[^\u4E00-\u9FA5]","");
                                    String encodeSpecialData = URLEncoder.encode(specialData);
                                    String noSpecialData = (ApiUrls.IMAGE_URL + imageUrls[i]).replaceAll(specialData, encodeSpecialData).replaceAll("\\\\", "/");
                                    if(TextUtils.isEmpty(imageUrls[i])){
                                        Glide.with(DanJuAuditDetail.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(DanJuAuditDetail.this).load(noSpecialData).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(noSpecialData);
                                        mediaList.add(localMedia);
                                    }
                                }
                                picAdapter.setMedia(mediaList);
                                picAdapter.setMaxCount(listImgList.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                        // The subcontract total is read from y35, as the contract total in case 1,
                        // and goes to danJuGiveMoney1.
                        JSONObject listSubcontractJson = paymentJson.getJSONObject("listSubcontract");
                        if ("1".equals(listSubcontractJson.getString("status"))) {
                            if (!listSubcontractJson.getString("data").equals("") &&
                                    !listSubcontractJson.getString("data").equals("null") &&
                                    !listSubcontractJson.getString("data").equals("[]") &&
                                    listSubcontractJson.getString("data") != null) {

                                JSONArray listPaymentParticularsList = listSubcontractJson.getJSONArray("data");
                                String money1 = listPaymentParticularsList.getJSONObject(0).getString("y35");
                                danJuGiveMoney1.setText(UtilsNetwork.formatToFourDecimals(money1));
                            }
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        // As in the other cases, a parse error is only printed.
                        e.printStackTrace();
                    }


                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its what code, shows the same connection-timeout toast and
            // changes no view.
            ToastUtils.show(DanJuAuditDetail.this, "连接超时");
        }
    };


    //----------------选择图片---------------
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Created in initPictureSelector, which initEvents runs before sending any request. The image
     * parses rely on it being there.
     */
    private SelectedMediaAdapter picAdapter;
    /**
     * The initial selection mode comes from PictureMimeType.ofImage() and is passed to the picker in
     * picClickListener.
     */
    private int pictureMode = PictureMimeType.ofImage();
    /**
     * Set in initPictureSelector and passed both to the picker and to the full-screen preview.
     */
    private int pictureTheme;
    /**
     * Selection limit for the picker and the grid's starting limit. An image parse then sets the
     * grid limit to the number of server images.
     */
    private int maxSelectNum = 9;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Encoded content of the first picked file, written in onActivityResult when that file exists.
     */
    private String base64Image;
    /**
     * Path of the first picked file, stored together with base64Image.
     */
    private String imagePath;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Raw y01 values of the last image parse, before IMAGE_URL is prefixed and the characters are
     * encoded.
     */
    private String[] imageUrls = null;

    /**
     * Sets up a three-column grid over mediaList with an add button and a tap preview, then asks
     * for storage write permission.
     */
    private void initPictureSelector() {
        pictureTheme = R.style.picture_default_style;
        // Vertical grid with three columns, matching imageSpanCount(3) in the picker call.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(gridLayoutManager);

        picAdapter = new SelectedMediaAdapter(this, picClickListener);
        picAdapter.setMedia(mediaList);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        // The tap handler reads the mediaList field at call time, so it sees whichever list
        // onActivityResult or the image parses last put there.
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards only against an empty list. The position comes from the adapter's own
                // row.
                if (mediaList.size() > 0) {
                    LocalMedia media = mediaList.get(position);
                    // pictureToVideo maps the item's picture type to 1, 2 or 3. Case 1 opens the
                    // library preview over the whole list at this item. Cases 2 and 3 hand the
                    // path to the library's video or audio player. Other values do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(DanJuAuditDetail.this).themeStyle(pictureTheme).openExternalPreview(position, mediaList);
                            break;
                        case 2:
                            PictureSelector.create(DanJuAuditDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DanJuAuditDetail.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //动态获取访问权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request emits one Boolean for the single permission. The raw Observer receives it as
        // Object, hence the cast in onNext.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean aBoolean) {
                        // A grant calls PictureFileUtils.a. A refusal only shows the
                        // picture_jurisdiction toast.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(DanJuAuditDetail.this);
                        } else {
                            ToastUtils.show(DanJuAuditDetail.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private SelectedMediaAdapter.OnAddClickListener picClickListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Preselects the current mediaList and allows 1 to maxSelectNum items in multiple mode
        // with a camera entry. Output is compressed and not cropped; GIFs and video or audio
        // preview are off.
        @Override
        public void onAddClick() {
            // CHOOSE_REQUEST at the end of this chain is also the request code onActivityResult
            // handles. Change both together.
            PictureSelector.create(DanJuAuditDetail.this)
                    .openGallery(pictureMode)
                    .theme(pictureTheme)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(mediaList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Only RESULT_OK with request code CHOOSE_REQUEST is handled. Cancelled or other results leave
     * mediaList and the grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces mediaList instead of being appended to it.
                    // Entries from listImg remain only if the picker returned them.
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    // Logs every returned path for inspection.
                    for (LocalMedia l : mediaList) {
                        Log.i("图片-----》", l.getPath());
                    }
                    // Reads index 0, so this relies on at least one result, which minSelectNum(1)
                    // asks the picker for. Only the first file is encoded, and only if it exists
                    // on disk.
                    if(new File(mediaList.get(0).getPath()).exists()){
                        imagePath = mediaList.get(0).getPath();
                        try {
                            // A failed encode is printed and leaves base64Image and the grid
                            // update below unaffected.
                            base64Image = FileUtils.encodeFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter gets the new list object, and notifyDataSetChanged redraws the
                    // whole grid with it.
                    picAdapter.setMedia(mediaList);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
