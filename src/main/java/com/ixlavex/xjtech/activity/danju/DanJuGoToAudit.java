/*
 * Shows one expense document for approval and submits the approver's verdict: a payment request
 * (showWhich "10"), a loan (showWhich "3") or a reimbursement (showWhich "5"). initEvents reads
 * the document id, its type and related ids from the launching Intent. It then fires an approver
 * check, one detail request chosen by showWhich, and an approval-flow request. Every response
 * comes back through the single httpCallback, which switches on the integer tag given to each
 * request and fills the bound views and RecyclerView adapters. The approve and refuse buttons are
 * gated on the approver name from the approver-check response and post the verdict as "1" or "0".
 */
package com.ixlavex.xjtech.activity.danju;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.signclock.PhotoAdapter;
import com.ixlavex.xjtech.adapter.AuditAdapter;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.ExpenseAccountAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.MaterialAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.BorrowingDetailsBean;
import com.ixlavex.xjtech.bean.ExpenseAccountBean;
import com.ixlavex.xjtech.bean.PaymentDetailsBean;
import com.ixlavex.xjtech.bean.TheApproverBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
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

/**
 * One long form held by bound views. Each document type and payment branch turns on its own rows
 * with setVisibility(VISIBLE). Apart from huiZHide and queryPicture, nothing here hides a row
 * again, so which rows show depends only on which branches have run for this document.
 */
public class DanJuGoToAudit extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.carGoPay)
    TextView carGoPay;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    private BaseRecyclerAdapter<ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX> altItemAdapter;
    @BindView(R.id.theName)
    TextView theName;
    @BindView(R.id.documents_coding_tv)
    TextView documentsCodingTv; //单据编码
    @BindView(R.id.outstanding_amount)
    LinearLayout outstandingAmount;
    @BindView(R.id.outstanding_amount_tv)
    TextView outstandingAmountTv; //未支付总金额

    @BindView(R.id.expenseInputShow)
    TextView expenseInputShow;//录入人信息
    @BindView(R.id.lineTips)
    EditText lineTips;              //拒绝原因


    /**
     * List of expense line items, driven by expenseAdapter over expenseItems. Only the
     * reimbursement response (tag 3) fills it.
     */
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    private ExpenseAccountAdapter expenseAdapter;
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    private MaterialAdapter materialAdapter;
    /**
     * Approval-flow list driven by auditAdapter over approvers. The approveProcess response (tag
     * 10) fills it whatever the document type.
     */
    @BindView(R.id.auditRecyclerView)
    NoScrollRecycleView auditRecyclerView;
    private AuditAdapter auditAdapter;
    /**
     * Material order rows that the two material payment branches fill through materialAdapter.
     */
    @BindView(R.id.recyclerViewBackMat)
    NoScrollRecycleView recyclerViewBackMat;


    /**
     * Sent as lid, y01 or yw24lid depending on the request, so every request below needs it set
     * first.
     */
    private String lidNeed;         //单据id
    private String lidNeedType;     //单据类型
    /**
     * For any other value no detail request is sent, but the approver check and approval flow are
     * still requested.
     */
    private String showWhich;       //单据类型  10付款申请单  3借款单  5报销单

    /**
     * Filled from y05 of the first row in the userApprove response and posted as d01 with the
     * verdict. It is reset to an empty string when that response carries no data.
     */
    private String approvalCode = "";   //审批人编码
    /**
     * Filled from y06 of the same userApprove row. Both button handlers compare it with the name
     * stored in SpUtils under "name" before allowing a submit.
     */
    private String expenseName = "";
    /**
     * The two amount labels are retitled only for reimbursements; other types keep the layout's
     * text.
     */
    @BindView(R.id.danJuGiveM1)
    TextView danJuGiveM1;               //金额标签
    @BindView(R.id.danJuGiveM2)
    TextView danJuGiveM2;               //金额标签
    @BindView(R.id.danJuGiveMoney1)
    TextView danJuGiveMoney1;
    @BindView(R.id.danJuGiveMoney2)
    TextView danJuGiveMoney2;
    @BindView(R.id.danJuGiveMoney3)
    TextView danJuGiveMoney3;
    @BindView(R.id.danJuGiveMoney4)
    TextView danJuGiveMoney4;
    @BindView(R.id.danJuGiveMoney5)
    TextView danJuGiveMoney5;
    @BindView(R.id.danJuGiveMLine3)
    LinearLayout danJuGiveMLine3;
    @BindView(R.id.danJuGiveMLine4)
    LinearLayout danJuGiveMLine4;
    @BindView(R.id.danJuGiveMLine5)
    LinearLayout danJuGiveMLine5;


    /**
     * Sent as xmLid with the payment-detail request. Like borrowSuppLid, which is sent as y35, it
     * is taken from the Intent unchanged.
     */
    private String borrowPNameLid;  //当前项目Lid
    private String borrowSuppLid;   //单据供应商编码
    private PhotoAdapter picAdapter;
    /**
     * Shared by picAdapter, the preview click listener and the picker. Detail responses clear this
     * list and refill it with server image URLs. onActivityResult instead replaces the reference
     * with the picker's result and hands the new list back to picAdapter, so the listener always
     * reads the current field.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Initial photo-grid cap and the picker's selection limit. Detail responses override the grid
     * cap with the number of images they received, for example 4 images set the cap to 4.
     */
    private int maxSelectNum = 9;
    private int pictureStyle;
    /**
     * Restricts the gallery picker to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Encoded content of the first picked file, set in onActivityResult only when that file exists
     * on disk. If encoding throws, the previous value stays.
     */
    private String encodedImage;
    private String imagePath;
    private String[] fileUrls = null;
    @BindView(R.id.radioRefuse)
    RadioButton radioRefuse;
    @BindView(R.id.radioAgree)
    RadioButton radioAgree;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    //凭单总金额
    @BindView(R.id.amount_documents)
    LinearLayout amountDocuments;
    @BindView(R.id.amount_documents_tv)
    TextView amountDocumentsTv;
    //个人报销总金额
    @BindView(R.id.reimbursement_amount)
    LinearLayout reimbursementAmount;
    @BindView(R.id.reimbursement_amount_tv)
    TextView reimbursementAmountTv;
    //单据借款金额
    @BindView(R.id.borrowing_amount)
    LinearLayout borrowingAmount;
    @BindView(R.id.borrowing_amount_tv)
    TextView borrowingAmountTv;

    @BindView(R.id.borrowing_detail)
    LinearLayout borrowingDetail;           //借款详情
    @BindView(R.id.borrowing_detail_tv)
    TextView borrowingDetailTv;           //借款详情

    //凭单编码
    @BindView(R.id.documents_coding)
    LinearLayout documentsCoding;

    //凭单类型
    @BindView(R.id.documents_type)
    LinearLayout documentsType;
    @BindView(R.id.documents_type_tv)
    TextView documentsTypeTv;
    //状态
    @BindView(R.id.state)
    LinearLayout state;
    @BindView(R.id.state_tv)
    TextView stateTv;
    //录入人
    @BindView(R.id.originator)
    LinearLayout originator;
    @BindView(R.id.originator_tv)
    TextView originatorTv;


    //费用类型
    @BindView(R.id.cost_type)
    LinearLayout costType;
    @BindView(R.id.cost_type_tv)
    TextView costTypeTv;
    //关联人
    @BindView(R.id.people_concerned)
    LinearLayout peopleConcerned;
    @BindView(R.id.people_concerned_tv)
    TextView peopleConcernedTv;
    //金额
    @BindView(R.id.get_amount)
    LinearLayout getAmount;
    @BindView(R.id.get_amount_tv)
    TextView getAmountTv;
    //事由
    @BindView(R.id.costs_that)
    LinearLayout costsThat;
    @BindView(R.id.costs_that_tv)
    TextView costsThatTv;

    //录入时间
    @BindView(R.id.add_time)
    LinearLayout addTime;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;


    //材料类型
    @BindView(R.id.material)
    LinearLayout material;
    @BindView(R.id.material_tv)
    TextView materialTv;
    //付款类型
    @BindView(R.id.payment)
    LinearLayout payment;
    @BindView(R.id.payment_tv)
    TextView paymentTv;

    //总金额区域
    @BindView(R.id.aggregate_amount)
    LinearLayout aggregateAmount;
    //合同总金额
    @BindView(R.id.total_contract_amount)
    LinearLayout totalContractAmount;
    @BindView(R.id.total_contract_amount_tv)
    TextView totalContractAmountTv;
    //已付款金额
    @BindView(R.id.amount_paid)
    LinearLayout amountPaid;
    @BindView(R.id.amount_paid_tv)
    TextView amountPaidTv;
    //净金额
    @BindView(R.id.net_amount)
    LinearLayout netAmount;
    @BindView(R.id.net_amount_tv)
    TextView netAmountTv;
    //已审批金额，可点击查看详情
    @BindView(R.id.approved_amount)
    LinearLayout approvedAmount;
    @BindView(R.id.approved_amount_tv)
    TextView approvedAmountTv;
    //未审批金额，可点击查看详情
    @BindView(R.id.unapproved_amount)
    LinearLayout unapprovedAmount;
    @BindView(R.id.unapproved_amount_tv)
    TextView unapprovedAmountTv;
    //本次付款金额
    @BindView(R.id.this_amount)
    LinearLayout thisAmount;
    @BindView(R.id.this_amount_tv)
    TextView thisAmountTv;
    //返还金额
    @BindView(R.id.return_amount)
    LinearLayout returnAmount;
    @BindView(R.id.return_amount_tv)
    TextView returnAmountTv;
    //抵扣金额
    @BindView(R.id.deductions_amount)
    LinearLayout deductionsAmount;
    @BindView(R.id.deductions_amount_tv)
    TextView deductionsAmountTv;
    //预付金额
    @BindView(R.id.prepaid_amount)
    LinearLayout prepaidAmount;
    @BindView(R.id.prepaid_amount_tv)
    TextView prepaidAmountTv;
    //结算金额
    @BindView(R.id.settlement_amount)
    LinearLayout settlementAmount;
    @BindView(R.id.settlement_amount_tv)
    TextView settlementAmountTv;
    //质保金
    @BindView(R.id.zhibaojin)
    LinearLayout zhibaojin;
    @BindView(R.id.zhibaojin_tv)
    TextView zhibaojinTv;
    //返还时间
    @BindView(R.id.return_time)
    LinearLayout returnTime;
    @BindView(R.id.return_time_tv)
    TextView returnTimeTv;
    //联系人
    @BindView(R.id.contact)
    LinearLayout contact;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    //手机
    @BindView(R.id.phone)
    LinearLayout phone;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    //开户行
    @BindView(R.id.bank_name)
    LinearLayout bankName;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    //银行账号
    @BindView(R.id.bank_account)
    LinearLayout bankAccount;
    @BindView(R.id.bank_account_tv)
    TextView bankAccountTv;

    //付款比例
    @BindView(R.id.payments_than)
    LinearLayout paymentsThan;
    @BindView(R.id.payments_than_tv)
    TextView paymentsThanTv;
    //付款金额
    @BindView(R.id.pay_amount)
    LinearLayout payAmount;
    @BindView(R.id.pay_amount_tv)
    TextView payAmountTv;
    //收款人
    @BindView(R.id.payee)
    LinearLayout payee;
    @BindView(R.id.payee_tv)
    TextView payeeTv;
    //账号类型
    @BindView(R.id.account_type)
    LinearLayout accountType;
    @BindView(R.id.account_type_tv)
    TextView accountTypeTv;
    //账户类别
    @BindView(R.id.whele)
    LinearLayout whele;
    @BindView(R.id.whele_tv)
    TextView wheleTv;
    /**
     * The material payment branches reassign this field to the response's list and push it to
     * materialAdapter, which was built over the initial empty list.
     */
    private List<PaymentDetailsBean.ListMaterialOrderBean.DataBeanXXXX> materialOrders = new ArrayList<>();

    /**
     * Hidden for reimbursement documents only.
     */
    @BindView(R.id.huiZHide)
    TextView huiZHide;

    /**
     * The activity's layout, bindings and title bar are set up here; the data requests start from
     * initEvents.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ADJUST_PAN pans the window instead of resizing it, so the refusal-reason EditText near
        // the bottom of the long form stays visible while typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_danju_goto);
        // Binding must come before initTitleBar() and any other code that touches the @BindView
        // fields, or those fields are still null.
        ButterKnife.bind(this);
        init();
        initTitleBar();
    }

    /**
     * The back arrow finishes the activity, the same as the toolbar home item handled in
     * onOptionsItemSelected.
     */
    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitle("单据审批详情");
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setBackgroundResource(R.drawable.bg_titlebar);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Creates the list adapters over the field lists expenseItems, approvers and materialOrders.
     * Later responses reassign those fields and call setNewData, so each field and its adapter end
     * up holding the same list.
     */
    @Override
    public void initData() {
        initToolbar();
        // The image grid is always shown and the separate picture button is hidden on this screen.
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);

        // Nested scrolling is turned off on every embedded list so they move with the outer page
        // instead of scrolling on their own.
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);

        recyclerViewBackMat.setNestedScrollingEnabled(false);

        auditRecyclerView.setNestedScrollingEnabled(false);
        recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
        expenseAdapter = new ExpenseAccountAdapter(expenseItems);
        recyclerViewBack.setAdapter(expenseAdapter);
        recyclerViewBack.setItemAnimator(new DefaultItemAnimator());

        auditAdapter = new AuditAdapter(approvers);
        auditRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        auditRecyclerView.setAdapter(auditAdapter);

        recyclerViewBackMat.setLayoutManager(new LinearLayoutManager(this));
        materialAdapter = new MaterialAdapter(materialOrders, this);
        recyclerViewBackMat.setAdapter(materialAdapter);

    }

    /**
     * Reads all Intent extras first, because every request below reads lidNeed and the payment
     * request also reads borrowPNameLid, borrowSuppLid and lidNeedType.
     */
    @Override
    public void initEvents() {
        lidNeed = getIntent().getStringExtra("lidNeed");
        lidNeedType = getIntent().getStringExtra("lidNeedType");
        showWhich = getIntent().getStringExtra("showWhich");
        borrowPNameLid = getIntent().getStringExtra("borrowPNameLid");
        borrowSuppLid = getIntent().getStringExtra("borrowSuppLid");
        Log.d("付款、借款、报销", showWhich);

        // Preselects the approve option.
        radioAgree.setChecked(true);

        // Must run before any request is sent, because the responses for tags 2, 3 and 4 call
        // picAdapter, which initPicker creates.
        initPicker();
        //判断是否可以审批审核人
        requestUserApprove();
        // Each branch labels the document type, shows that type's rows and sends one detail
        // request. The responses may arrive in any order relative to the approver check and the
        // approval flow.
        if ("10".equals(showWhich)) {
            documentsTypeTv.setText("付款申请单");
            requestPaymentLabor();
        } else if ("3".equals(showWhich)) {
            documentsTypeTv.setText("借款单");
            documentsCoding.setVisibility(View.VISIBLE);
            documentsType.setVisibility(View.VISIBLE);
            state.setVisibility(View.VISIBLE);
            borrowingAmount.setVisibility(View.VISIBLE);
            originator.setVisibility(View.VISIBLE);
            addTime.setVisibility(View.VISIBLE);
            borrowingDetail.setVisibility(View.VISIBLE);
            requestBorrowDetail();

        } else if ("5".equals(showWhich)) {
            documentsTypeTv.setText("报销单");
            danJuGiveM1.setText("个人报销总金额");
            danJuGiveM2.setText("未支付总金额");
            huiZHide.setVisibility(View.GONE);

            documentsCoding.setVisibility(View.VISIBLE);
            documentsType.setVisibility(View.VISIBLE);
            state.setVisibility(View.VISIBLE);
            amountDocuments.setVisibility(View.VISIBLE);
            costType.setVisibility(View.VISIBLE);
            peopleConcerned.setVisibility(View.VISIBLE);
            addTime.setVisibility(View.VISIBLE);
            reimbursementAmount.setVisibility(View.VISIBLE);
            outstandingAmount.setVisibility(View.VISIBLE);
            requestExpenseDetail();
        }
        // The approval flow is requested for every document type, including unknown showWhich
        // values.
        requestApproveProcess();

    }

    private void stepO() {

    }

    private void stepP() {

    }

    private void stepQ() {

    }

    private void stepR() {

    }

    private void stepS() {

    }

    private void stepK() {

    }

    //审批流程
    private void requestApproveProcess() {
        // Tagged 10 so onSucceed routes the reply to its approval-flow case; the document id
        // travels as y01.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "approveProcess");
        request.add("y01", lidNeed);
        System.out.println("----------------审核流程列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 10, request, httpCallback, false, true);
    }

    /**
     * The toolbar's own title is blanked so that only the topTitle TextView shows the heading.
     * Enabling display-home-as-up makes the home item reach onOptionsItemSelected as
     * android.R.id.home.
     */
    private void initToolbar() {
        topTitle.setText("单据审批详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Finishes on the home item, then still defers to the superclass for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * carGoPayA submits approval ("1") and carGoPay submits refusal ("0"). Both first check that
     * the approver name from the userApprove response equals the logged-in name.
     */
    @OnClick({R.id.carGoPay, R.id.carGoPayA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPayA:
                // expenseName starts empty and only the userApprove reply (tag 6) fills it. A tap
                // before that reply arrives is compared against the initial value, and a mismatch
                // shows a toast and sends nothing.
                if (!expenseName.equals(SpUtils.getString2(this, "name"))) {
                    ToastUtils.show(this, "不是当前审批人,无法审批");
                    return;
                }
                submitAudit("1");
                break;
            case R.id.carGoPay:
                //审核拒绝  0
                if (!expenseName.equals(SpUtils.getString2(this, "name"))) {
                    ToastUtils.show(this, "不是当前审批人,无法审批");
                    return;
                }
                // A refusal needs a non-empty reason; approval sends whatever the reason field
                // holds, possibly empty.
                if (TextUtils.isEmpty(lineTips.getText().toString())) {
                    ToastUtils.show(this, "拒绝原因不能为空");
                } else {
                    submitAudit("0");
                }
                break;
        }
    }

    //判断是否可以审批审核人
    private void requestUserApprove() {
        // Tagged 6. Its reply sets approvalCode and expenseName, which both submit paths depend
        // on.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "userApprove");
        request.add("lid", lidNeed);
        System.out.println("----------------判断是否可以审批审核人url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 6, request, httpCallback, false, true);
    }

    //付款详情的材料分支
    private void requestPaymentMaterial() {
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "listPaymentParticulars");
        request.add("xmLid", borrowPNameLid);
        request.add("y16", lidNeedType);
        request.add("y35", borrowSuppLid);
        request.add("lid", lidNeed);
        System.out.println("----------------单据审核详细付款申请单材料url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }

    //付款详情的工种分支
    private void requestPaymentLabor() {
        // Tagged 4. The tag-4 handler reads y16 of the reply and handles both material and labor
        // documents, so this request serves every payment document.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "listPaymentParticulars");
        request.add("xmLid", borrowPNameLid);
        request.add("y16", lidNeedType);
        request.add("y35", borrowSuppLid);
        request.add("lid", lidNeed);
        System.out.println("----------------单据审核详细付款申请单工种url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, httpCallback, false, true);
    }

    //借款单
    private void requestBorrowDetail() {
        // Tagged 2. It sends the document id and the logged-in person's code, read from SpUtils
        // under "personCode", as d01.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "listBorrowingParticulars");
        request.add("lid", lidNeed);
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------单据审核详细借款单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, httpCallback, false, true);
    }

    //报销单
    private void requestExpenseDetail() {
        // Tagged 3, with the same parameters as the loan request but a different actionType.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "listExpenseParticulars");
        request.add("lid", lidNeed);
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------单据审核详细报销单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, httpCallback, false, true);
    }

    /**
     * Backing list for expenseAdapter; the reimbursement response replaces the reference.
     */
    private List<ExpenseAccountBean.ListExpenseTabulateBean.DataBeanXXX> expenseItems = new ArrayList<>();
    /**
     * Backing list for auditAdapter; the approval-flow response replaces the reference when its
     * status is 1.
     */
    private List<TheApproverBean.DataBean> approvers = new ArrayList<>();


    //服务器监听
    HttpCallback<String> httpCallback = new HttpCallback<String>() {

        // Routes each reply by the tag its request was sent with: 2 loan, 3 reimbursement, 4
        // payment, 6 approver check, 5 verdict result, 10 approval flow. Any other tag falls
        // through the switch with no effect.
        @Override
        public void onSucceed(int request, Response<String> response) {
            Log.d("单据审核详情", response.get());
            // The detail cases read row 0 of each particulars list with get(0). An empty list
            // therefore throws IndexOutOfBoundsException, and this callback does not catch it.
            switch (request) {
                case 2: //  借款单
                    BorrowingDetailsBean borrowingDetailsBean = JSON.parseObject(response.get(), BorrowingDetailsBean.class);
                    // Every loan field comes from row 0 of listBorrowingParticulars; y08 is turned
                    // into a status label by getStatusText.
                    theName.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getY03());         //凭据名称
                    documentsCodingTv.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getY05());             //凭单编码
                    String y08 = borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getY08();       //状态
                    stateTv.setText(getStatusText(y08));
                    borrowingAmountTv.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getY37());      //单据借款金额
                    originatorTv.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getG03());            //录入人
                    addTimeTv.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getG04());            //录入时间
                    borrowingDetailTv.setText(borrowingDetailsBean.getListBorrowingParticulars().getData().get(0).getY45());        //借款事由

                    // The loan's attached images replace whatever the grid held before.
                    List<BorrowingDetailsBean.ListImgBean.DataBeanXXX> listImg = borrowingDetailsBean.getListImg().getData();
                    selectedMedia.clear();
                    for (int i = 0; i < listImg.size(); i++) {
                        String rawUrl = ApiUrls.IMAGE_URL + listImg.get(i).getY01();   //图片url
                        String reg = "[^\u4e00-\u9fa5]"; //匹配非汉字
                        String zhongWen = rawUrl.replaceAll(reg, "");
                        // The kept ideographs are used as a regex and replaced with their
                        // URLEncoder form. Then each backslash, matched by the regex \\, becomes a
                        // forward slash, so Windows-style server paths load as URLs.
                        String url = rawUrl.replaceAll(zhongWen, URLEncoder.encode(zhongWen)).replaceAll("\\\\", "/");
                        System.out.println("----------审核路径：" + url);

                        // Wraps each server URL as a LocalMedia so the same adapter and preview
                        // code handle remote and picked images.
                        LocalMedia locaMedia = new LocalMedia();
                        locaMedia.setPath(url);
                        selectedMedia.add(locaMedia);
                    }
                    // Caps the grid at the number of images received and sets the adapter again so
                    // the grid rebinds with the new list.
                    picAdapter.setList(selectedMedia);
                    picAdapter.setSelectMax(listImg.size());
                    picRecyclerView.setAdapter(picAdapter);

                    break;
                // Reimbursement detail. The header fields come from row 0 of
                // listExpenseParticulars.
                case 3: //     报销单
                    ExpenseAccountBean expenseAccountBean = JSON.parseObject(response.get(), ExpenseAccountBean.class);
                    documentsCodingTv.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY05());              //单据编号
                    stateTv.setText(getStatusText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY08()));                   //状态
                    amountDocumentsTv.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY37());         //凭单总金额
                    theName.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY03());      //凭单名称
                    costTypeTv.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY12()); //费用类型
                    peopleConcernedTv.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getY36());      //关联人
                    addTimeTv.setText(expenseAccountBean.getListExpenseParticulars().getData().get(0).getG04());           //录入时间
                    // The personal total and the unpaid total each come from row 0 of their own
                    // response section.
                    reimbursementAmountTv.setText(expenseAccountBean.getExpenseTotal().getData().get(0).getY37());           //个人费用总金额
                    outstandingAmountTv.setText(expenseAccountBean.getExpenseNonPayment().getData().get(0).getY37());        //未支付金额

                    ExpenseAccountBean.ListExpenseTabulateBean listExpenseTabulate = expenseAccountBean.getListExpenseTabulate();//费用清单表
                    List<ExpenseAccountBean.ListImgBean.DataBeanXXXX> listImg2 = expenseAccountBean.getListImg().getData();    //费用单   图片

                    // The expense line items are shown by replacing the field and passing it to
                    // the adapter.
                    expenseItems = listExpenseTabulate.getData();
                    expenseAdapter.setNewData(expenseItems);

                    // Same image handling as the loan case, over this response's listImg.
                    selectedMedia.clear();
                    for (int i = 0; i < listImg2.size(); i++) {
                        String rawUrl = ApiUrls.IMAGE_URL + listImg2.get(i).getY01();   //图片url
                        String reg = "[^\u4e00-\u9fa5]"; //匹配非汉字
                        String zhongWen = rawUrl.replaceAll(reg, "");
                        String url = rawUrl.replaceAll(zhongWen, URLEncoder.encode(zhongWen)).replaceAll("\\\\", "/");
                        System.out.println("----------审核路径：" + url);

                        LocalMedia locaMedia = new LocalMedia();
                        locaMedia.setPath(url);
                        selectedMedia.add(locaMedia);
                    }
                    picAdapter.setList(selectedMedia);
                    picAdapter.setSelectMax(listImg2.size());
                    picRecyclerView.setAdapter(picAdapter);
                    break;
                // Payment detail. y16 and y12 of the first particulars row select which display
                // method runs.
                case 4: //付款申请单
                    final PaymentDetailsBean paymentDetailsBean = JSON.parseObject(response.get(), PaymentDetailsBean.class);

                    PaymentDetailsBean.ListPaymentParticularsBean.DataBeanXXXXX data_pc = paymentDetailsBean.getListPaymentParticulars().getData().get(0);
                    // y16 "1" is material and "2" is labor. Within each, y12 "1" is prepaid, "2"
                    // is settlement and anything else falls to showOtherPayment. For example, y16
                    // "2" with y12 "2" runs showSubcontractPayment. A y16 outside "1" and "2"
                    // shows no detail rows, but the images below still load.
                    if (data_pc.getY16().equals("1")) { //材料
                        if (data_pc.getY12().equals("1")) { //预付
                            showMaterialPayment(paymentDetailsBean);
                        } else if (data_pc.getY12().equals("2")) {  //结算
                            showSettlementPayment(paymentDetailsBean);
                        } else {
                            showOtherPayment(paymentDetailsBean);
                        }
                    } else if (data_pc.getY16().equals("2")) {  //工种
                        if (data_pc.getY12().equals("1")) { //预付
                            showPrepaidPayment(paymentDetailsBean);
                        } else if (data_pc.getY12().equals("2")) {  //结算
                            showSubcontractPayment(paymentDetailsBean);
                        } else {
                            showOtherPayment(paymentDetailsBean);
                        }
                    }

                    // Payment images load after the detail rows, whichever branch ran.
                    List<PaymentDetailsBean.ListImgBean.DataBeanXXX> listImg3 = paymentDetailsBean.getListImg().getData();
                    selectedMedia.clear();
                    for (int i = 0; i < listImg3.size(); i++) {
                        String rawUrl = ApiUrls.IMAGE_URL + listImg3.get(i).getY01();   //图片url
                        String reg = "[^\u4e00-\u9fa5]"; //匹配非汉字
                        String zhongWen = rawUrl.replaceAll(reg, "");
                        String url = rawUrl.replaceAll(zhongWen, URLEncoder.encode(zhongWen)).replaceAll("\\\\", "/");
                        System.out.println("----------审核路径：" + url);

                        LocalMedia locaMedia = new LocalMedia();
                        locaMedia.setPath(url);
                        selectedMedia.add(locaMedia);
                    }
                    picAdapter.setList(selectedMedia);
                    picAdapter.setSelectMax(listImg3.size());
                    picRecyclerView.setAdapter(picAdapter);
                    break;
                //判断是否可以审核审核人
                case 6:
                    // A data value of "" or "null" means nothing to approve, so both approver
                    // fields are cleared. Otherwise data is read as an array and its first object
                    // supplies y05 and y06. getString and getJSONArray throw JSONException for a
                    // missing key or wrong type, and that exception is caught and only printed.
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String success = jsonObject.getString("status");
                        if ("1".equals(success)) {
                            if (jsonObject.getString("data").equals("") || jsonObject.getString("data").equals("null") || jsonObject.getString("data") == null) {
                                approvalCode = "";
                                expenseName = "";
                            } else {
                                // Only the first approver in the array is used, and its name is
                                // also shown in the input-person row.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                approvalCode = jsonArray.getJSONObject(0).getString("y05");
                                expenseName = jsonArray.getJSONObject(0).getString("y06");
                                expenseInputShow.setText(expenseName);
                            }
                        } else {
                            ToastUtils.show(DanJuGoToAudit.this, "请求失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5: //提交审核
                    // On status "1" the screen calls selectAuditState("2") on DanJuAuditActivity's
                    // static instance, then closes. Any other status only shows a failure toast,
                    // and the screen stays open for another try.
                    try{
                        JSONObject jsonObject = new JSONObject(response.get());
                        String success = jsonObject.getString("status");
                        if ("1".equals(success)) {
                            ToastUtils.show(DanJuGoToAudit.this, "审核成功");
                            DanJuAuditActivity.instance.selectAuditState("2");
                            finish();
                        } else {
                            ToastUtils.show(DanJuGoToAudit.this, "请求失败");
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                //审批流程
                case 10:
                    // jSapApprovers parses the body with org.json, which is what can raise the
                    // caught JSONException. The fastjson parse then supplies the bean actually
                    // used.
                    try {
                        JSONObject jSapApprovers = new JSONObject(response.get());
                        TheApproverBean approverBean = JSON.parseObject(response.get(), TheApproverBean.class);
                        // Only status 1 replaces the approver list; otherwise the list shown
                        // earlier stays.
                        if (approverBean.getStatus() == 1) {  //判断状态
                            approvers = approverBean.getData();

                            auditAdapter.setNewData(approvers);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Any failed request, whatever its tag, shows the same timeout toast and changes no state.
        @Override
        public void onFailed(int request, Response<String> response) {
            ToastUtils.show(DanJuGoToAudit.this, "连接超时");
        }
    };


    //付款预付(材料)
    private void showMaterialPayment(PaymentDetailsBean paymentDetailsBean) {

                // Material prepaid branch. Shows the payment-ratio, contact and bank rows plus the
                // amount summary block, and fills them from row 0 of the particulars.
                documentsCoding.setVisibility(View.VISIBLE);
                documentsType.setVisibility(View.VISIBLE);
                state.setVisibility(View.VISIBLE);
                material.setVisibility(View.VISIBLE);
                payment.setVisibility(View.VISIBLE);
                payAmount.setVisibility(View.VISIBLE);
                paymentsThan.setVisibility(View.VISIBLE);
                contact.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                bankName.setVisibility(View.VISIBLE);
                bankAccount.setVisibility(View.VISIBLE);
                addTime.setVisibility(View.VISIBLE);
                costsThat.setVisibility(View.VISIBLE);
                // Declared final so the click listeners below can read y01 and y35 from it when
                // they fire later.
                final PaymentDetailsBean.ListPaymentParticularsBean listPaymentParticulars = paymentDetailsBean.getListPaymentParticulars();

                documentsCodingTv.setText(listPaymentParticulars.getData().get(0).getY05());        //单据编码
                stateTv.setText(getStatusText(listPaymentParticulars.getData().get(0).getY08()));                 //状态

                materialTv.setText(getMaterialTypeText(listPaymentParticulars.getData().get(0).getY16()));         //材料类型

                paymentTv.setText(getPaymentTypeText(listPaymentParticulars.getData().get(0).getY12()));            //付款类型

                payAmountTv.setText(listPaymentParticulars.getData().get(0).getY37());            //付款金额
                paymentsThanTv.setText(listPaymentParticulars.getData().get(0).getY30());        //付款比例
                contactTv.setText(listPaymentParticulars.getData().get(0).getY36());          //联系人
                phoneTv.setText(listPaymentParticulars.getData().get(0).getY17());            //电话
                bankNameTv.setText(listPaymentParticulars.getData().get(0).getY18());         //开户行
                bankAccountTv.setText(listPaymentParticulars.getData().get(0).getY19());      //银行账号
                addTimeTv.setText(listPaymentParticulars.getData().get(0).getG04());          //录入时间
                costsThatTv.setText(listPaymentParticulars.getData().get(0).getY45());        //事由
        // These rows are made visible even if the matching section below turns out to be empty, in
        // which case they keep the layout's default text.
        aggregateAmount.setVisibility(View.VISIBLE);                              //总金额大块区域
        totalContractAmount.setVisibility(View.VISIBLE);                          //合同总金额
        amountPaid.setVisibility(View.VISIBLE);                                   //已付款金额
        netAmount.setVisibility(View.VISIBLE);                                //净金额
        approvedAmount.setVisibility(View.VISIBLE);                               //已审批金额
        unapprovedAmount.setVisibility(View.VISIBLE);                             //未审批金额
                //总金额
                if (paymentDetailsBean.getListPurchaseContract().getData().size() != 0) {
            // Each summary value is set only when its list has a row. Concatenating with "" turns
            // the value into a String, so a null value shows as the text null.
            totalContractAmountTv.setText("" + paymentDetailsBean.getListPurchaseContract().getData().get(0).getY35());
                }
                //净金额
        if (paymentDetailsBean.getListGoodsAmount().getData().size() != 0) {
            netAmountTv.setText("" + paymentDetailsBean.getListGoodsAmount().getData().get(0).getY52());
                }

                //已审批
        if (paymentDetailsBean.getListApprovedAmount().getData().size() != 0) {
            // The listener is attached only when approved amounts exist, so an empty section
            // leaves the row without a click action.
            approvedAmountTv.setText(paymentDetailsBean.getListApprovedAmount().getData().get(0).getY37());
                // Opens the approved-material list. It passes the fixed key "listApprovedMaterial"
                // plus y01 and y35 of the particulars row.
                approvedAmountTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                Intent intent = new Intent(DanJuGoToAudit.this, DanJuMaterialList.class);
                        intent.putExtra("lidWhich", "listApprovedMaterial");
                intent.putExtra("lidPro", listPaymentParticulars.getData().get(0).getY01());
                        intent.putExtra("lidSupply", listPaymentParticulars.getData().get(0).getY35());
                        startActivity(intent);
                    }
                });
                }

                //未审批
        if (paymentDetailsBean.getListUnApprovedAmount().getData().size() != 0) {
            // Same as the approved row, but it opens the list with the key listUnApprovedMaterial.
            unapprovedAmountTv.setText("" + paymentDetailsBean.getListUnApprovedAmount().getData().get(0).getY37());
                unapprovedAmountTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                Intent intent = new Intent(DanJuGoToAudit.this, DanJuMaterialList.class);
                        intent.putExtra("lidWhich", "listUnApprovedMaterial");
                intent.putExtra("lidPro", listPaymentParticulars.getData().get(0).getY01());
                        intent.putExtra("lidSupply", listPaymentParticulars.getData().get(0).getY35());
                        startActivity(intent);
                    }
                });
                }

        // Material order rows from this response replace the list shown by materialAdapter.
        materialOrders = paymentDetailsBean.getListMaterialOrder().getData();
                materialAdapter.setNewData(materialOrders);

    }          //付款预付(材料)



    //结算
    private void showSettlementPayment(PaymentDetailsBean paymentDetailsBean) {

                // Material settlement branch. It shows settlement-specific rows, namely this
                // payment, return, deduction, settlement, retention and return time, instead of
                // the prepaid ratio and amount.
                documentsCoding.setVisibility(View.VISIBLE);
                documentsType.setVisibility(View.VISIBLE);
                state.setVisibility(View.VISIBLE);
                material.setVisibility(View.VISIBLE);
                payment.setVisibility(View.VISIBLE);

                thisAmount.setVisibility(View.VISIBLE);      //本次付款金额
        returnAmount.setVisibility(View.VISIBLE);    //返还金额
        deductionsAmount.setVisibility(View.VISIBLE);//抵扣金额
        settlementAmount.setVisibility(View.VISIBLE);//结算金额
        zhibaojin.setVisibility(View.VISIBLE);//质保金
        returnTime.setVisibility(View.VISIBLE);//返还时间

                contact.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                bankName.setVisibility(View.VISIBLE);
                bankAccount.setVisibility(View.VISIBLE);
                addTime.setVisibility(View.VISIBLE);
                costsThat.setVisibility(View.VISIBLE);

                // Final for the same reason as in the prepaid branch: the click listeners read y01
                // and y35 later.
                final PaymentDetailsBean.ListPaymentParticularsBean listPaymentParticulars = paymentDetailsBean.getListPaymentParticulars();
                documentsCodingTv.setText(listPaymentParticulars.getData().get(0).getY05());        //单据编码
                stateTv.setText(getStatusText(listPaymentParticulars.getData().get(0).getY08()));                 //状态

                materialTv.setText(getMaterialTypeText(listPaymentParticulars.getData().get(0).getY16()));         //材料类型

                paymentTv.setText(getPaymentTypeText(listPaymentParticulars.getData().get(0).getY12()));            //付款类型


        // Settlement total, retention and return time come from y22, y24 and y25; this payment,
        // return and deduction from y37, y28 and y29.
        settlementAmountTv.setText(listPaymentParticulars.getData().get(0).getY22());//结算金额
        zhibaojinTv.setText(listPaymentParticulars.getData().get(0).getY24());//质保金
        returnTimeTv.setText(listPaymentParticulars.getData().get(0).getY25());//返还时间


        thisAmountTv.setText(listPaymentParticulars.getData().get(0).getY37());            //本次付款
        returnAmountTv.setText(listPaymentParticulars.getData().get(0).getY28());//返还金额
        deductionsAmountTv.setText(listPaymentParticulars.getData().get(0).getY29());//抵扣金额

                contactTv.setText(listPaymentParticulars.getData().get(0).getY36());          //联系人
                phoneTv.setText(listPaymentParticulars.getData().get(0).getY17());            //电话
                bankNameTv.setText(listPaymentParticulars.getData().get(0).getY18());         //开户行
                bankAccountTv.setText(listPaymentParticulars.getData().get(0).getY19());      //银行账号

                addTimeTv.setText(listPaymentParticulars.getData().get(0).getG04());          //录入时间
                costsThatTv.setText(listPaymentParticulars.getData().get(0).getY45());        //事由




        // Same summary block as the prepaid branch, except that this branch also fills the paid
        // amount from listAmountPaid.
        aggregateAmount.setVisibility(View.VISIBLE);
        totalContractAmount.setVisibility(View.VISIBLE);                          //合同总金额
        amountPaid.setVisibility(View.VISIBLE);                                   //已付款金额
        netAmount.setVisibility(View.VISIBLE);                                //净金额
        approvedAmount.setVisibility(View.VISIBLE);                               //已审批金额
        unapprovedAmount.setVisibility(View.VISIBLE);                             //未审批金额

                //合同总金额
        if (paymentDetailsBean.getListPurchaseContract().getData().size() != 0) {
            totalContractAmountTv.setText("" + paymentDetailsBean.getListPurchaseContract().getData().get(0).getY35());
                }

                //已付款金额
        if (paymentDetailsBean.getListAmountPaid().getData().size() != 0) {
            // The paid amount is set without the "" prefix, so the getter's return value is passed
            // to setText as it is.
            amountPaidTv.setText(paymentDetailsBean.getListAmountPaid().getData().get(0).getY37());
                }

                //净金额
        if (paymentDetailsBean.getListGoodsAmount().getData().size() != 0) {
            netAmountTv.setText("" + paymentDetailsBean.getListGoodsAmount().getData().get(0).getY52());
                }

                //已审批
        if (paymentDetailsBean.getListApprovedAmount().getData().size() != 0) {
            approvedAmountTv.setText(paymentDetailsBean.getListApprovedAmount().getData().get(0).getY37());
                approvedAmountTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                Intent intent = new Intent(DanJuGoToAudit.this, DanJuMaterialList.class);
                        intent.putExtra("lidWhich", "listApprovedMaterial");
                intent.putExtra("lidPro", listPaymentParticulars.getData().get(0).getY01());
                        intent.putExtra("lidSupply", listPaymentParticulars.getData().get(0).getY35());
                        startActivity(intent);
                    }
                });
                }

                //未审批
        if (paymentDetailsBean.getListUnApprovedAmount().getData().size() != 0) {
            unapprovedAmountTv.setText("" + paymentDetailsBean.getListUnApprovedAmount().getData().get(0).getY37());

                unapprovedAmountTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                Intent intent = new Intent(DanJuGoToAudit.this, DanJuMaterialList.class);
                        intent.putExtra("lidWhich", "listUnApprovedMaterial");
                intent.putExtra("lidPro", listPaymentParticulars.getData().get(0).getY01());
                        intent.putExtra("lidSupply", listPaymentParticulars.getData().get(0).getY35());
                        startActivity(intent);
                    }
                });
                }

        materialOrders = paymentDetailsBean.getListMaterialOrder().getData();
                materialAdapter.setNewData(materialOrders);

    }  //付款结算(材料)

    //预付
    private void showPrepaidPayment(PaymentDetailsBean paymentDetailsBean) {

        // Labor prepaid branch. It shows the prepaid amount and payment ratio, and only the
        // contract-total and paid rows of the summary block, with no approved or unapproved rows
        // and no material orders.
        Log.d("预付工种===", paymentDetailsBean.toString());

        documentsCoding.setVisibility(View.VISIBLE);
        documentsType.setVisibility(View.VISIBLE);
        state.setVisibility(View.VISIBLE);
        material.setVisibility(View.VISIBLE);
        payment.setVisibility(View.VISIBLE);

        // The prepaid amount is read from y37, the same field the material branches show as the
        // payment amount.
        prepaidAmount.setVisibility(View.VISIBLE);
        paymentsThan.setVisibility(View.VISIBLE);//付款比例
        contact.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        bankName.setVisibility(View.VISIBLE);
        bankAccount.setVisibility(View.VISIBLE);
        addTime.setVisibility(View.VISIBLE);
        costsThat.setVisibility(View.VISIBLE);
        final PaymentDetailsBean.ListPaymentParticularsBean listPaymentParticulars = paymentDetailsBean.getListPaymentParticulars();

        documentsCodingTv.setText(listPaymentParticulars.getData().get(0).getY05());        //单据编码
        stateTv.setText(getStatusText(listPaymentParticulars.getData().get(0).getY08()));                 //状态

        materialTv.setText(getMaterialTypeText(listPaymentParticulars.getData().get(0).getY16()));         //材料类型

        paymentTv.setText(getPaymentTypeText(listPaymentParticulars.getData().get(0).getY12()));            //付款类型

        prepaidAmountTv.setText(listPaymentParticulars.getData().get(0).getY37());     //预付金额
        paymentsThanTv.setText(listPaymentParticulars.getData().get(0).getY30());        //付款比例
        contactTv.setText(listPaymentParticulars.getData().get(0).getY36());          //联系人
        phoneTv.setText(listPaymentParticulars.getData().get(0).getY17());            //电话
        bankNameTv.setText(listPaymentParticulars.getData().get(0).getY18());         //开户行
        bankAccountTv.setText(listPaymentParticulars.getData().get(0).getY19());      //银行账号
        addTimeTv.setText(listPaymentParticulars.getData().get(0).getG04());          //录入时间
        costsThatTv.setText(listPaymentParticulars.getData().get(0).getY45());        //事由
        // Both summary rows are made visible before their data is checked, so an empty section
        // leaves the default text showing.
        aggregateAmount.setVisibility(View.VISIBLE);                              //总金额大块区域
        totalContractAmount.setVisibility(View.VISIBLE);                          //合同总金额
        amountPaid.setVisibility(View.VISIBLE);                                   //已付款金额
        //合同总金额
        if (paymentDetailsBean.getListPurchaseContract().getData().size() != 0) {
            totalContractAmountTv.setText("" + paymentDetailsBean.getListPurchaseContract().getData().get(0).getY35());
        }
        //已付款金额
        if (paymentDetailsBean.getListAmountPaid().getData().size() != 0) {
            amountPaidTv.setText(paymentDetailsBean.getListAmountPaid().getData().get(0).getY37());
        }

    }            //付款预付(工种)

    //分包
    private void showSubcontractPayment(PaymentDetailsBean paymentDetailsBean) {

        // Labor settlement (subcontract) branch, with the same settlement rows as the material
        // settlement branch but without this payment, return and deduction.
        Log.d("预付工种===", paymentDetailsBean.toString());

        documentsCoding.setVisibility(View.VISIBLE);
        documentsType.setVisibility(View.VISIBLE);
        state.setVisibility(View.VISIBLE);
        material.setVisibility(View.VISIBLE);
        payment.setVisibility(View.VISIBLE);
        // Settlement, retention and return-time rows appear here as in the material settlement
        // branch.
        settlementAmount.setVisibility(View.VISIBLE);//结算金额
        zhibaojin.setVisibility(View.VISIBLE);//质保金
        returnTime.setVisibility(View.VISIBLE);//返还时间

        contact.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        bankName.setVisibility(View.VISIBLE);
        bankAccount.setVisibility(View.VISIBLE);
        addTime.setVisibility(View.VISIBLE);
        costsThat.setVisibility(View.VISIBLE);
        final PaymentDetailsBean.ListPaymentParticularsBean listPaymentParticulars = paymentDetailsBean.getListPaymentParticulars();

        documentsCodingTv.setText(listPaymentParticulars.getData().get(0).getY05());        //单据编码
        stateTv.setText(getStatusText(listPaymentParticulars.getData().get(0).getY08()));                 //状态

        materialTv.setText(getMaterialTypeText(listPaymentParticulars.getData().get(0).getY16()));         //材料类型

        paymentTv.setText(getPaymentTypeText(listPaymentParticulars.getData().get(0).getY12()));            //付款类型

        settlementAmountTv.setText(listPaymentParticulars.getData().get(0).getY22());//结算金额
        zhibaojinTv.setText(listPaymentParticulars.getData().get(0).getY24());//质保金
        returnTimeTv.setText(listPaymentParticulars.getData().get(0).getY25());//返还时间

        contactTv.setText(listPaymentParticulars.getData().get(0).getY36());          //联系人
        phoneTv.setText(listPaymentParticulars.getData().get(0).getY17());            //电话
        bankNameTv.setText(listPaymentParticulars.getData().get(0).getY18());         //开户行
        bankAccountTv.setText(listPaymentParticulars.getData().get(0).getY19());      //银行账号
        addTimeTv.setText(listPaymentParticulars.getData().get(0).getG04());          //录入时间
        costsThatTv.setText(listPaymentParticulars.getData().get(0).getY45());        //事由
        aggregateAmount.setVisibility(View.VISIBLE);                              //总金额大块区域
        totalContractAmount.setVisibility(View.VISIBLE);                          //合同总金额
        amountPaid.setVisibility(View.VISIBLE);                                   //已付款金额
        //合同总金额
        if (paymentDetailsBean.getListSubcontract().getData().size() != 0) {
            // The contract total comes from listSubcontract here, whereas every material and
            // prepaid branch reads listPurchaseContract.
            totalContractAmountTv.setText("" + paymentDetailsBean.getListSubcontract().getData().get(0).getY35());
        }
        //已付款金额
        if (paymentDetailsBean.getListAmountPaid().getData().size() != 0) {
            amountPaidTv.setText(paymentDetailsBean.getListAmountPaid().getData().get(0).getY37());
        }

    }            //付款工种分包

    //其他
    private void showOtherPayment(PaymentDetailsBean paymentDetailsBean) {        //其他
        // Fallback for a payment type other than prepaid or settlement. It shows payee, account
        // type and account category rows instead of the contract summary, and never touches the
        // document-type row.
        documentsCoding.setVisibility(View.VISIBLE);
        state.setVisibility(View.VISIBLE);
        payee.setVisibility(View.VISIBLE);
        accountType.setVisibility(View.VISIBLE);
        whele.setVisibility(View.VISIBLE);
        bankAccount.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        getAmount.setVisibility(View.VISIBLE);
        costsThat.setVisibility(View.VISIBLE);
        final PaymentDetailsBean.ListPaymentParticularsBean listPaymentParticulars = paymentDetailsBean.getListPaymentParticulars();

        documentsCodingTv.setText(listPaymentParticulars.getData().get(0).getY05());        //单据编码
        stateTv.setText(getStatusText(listPaymentParticulars.getData().get(0).getY08()));                 //状态
        phoneTv.setText(listPaymentParticulars.getData().get(0).getY17());            //电话
        // Same y19 field that the other branches show as the bank account.
        bankAccountTv.setText(listPaymentParticulars.getData().get(0).getY19());
        costsThatTv.setText(listPaymentParticulars.getData().get(0).getY45());        //事由
        getAmountTv.setText(listPaymentParticulars.getData().get(0).getY37());        //金额
        // Payee is read from y35, the field the material branches pass on as lidSupply.
        payeeTv.setText("" + listPaymentParticulars.getData().get(0).getY35());
        accountTypeTv.setText(listPaymentParticulars.getData().get(0).getY31());
        // The account-category row shows y18, the field the other branches display as the bank
        // name.
        wheleTv.setText(listPaymentParticulars.getData().get(0).getY18());
    }           //其他


    /**
     * Sets up the photo grid and its preview behaviour, and requests storage permission when the
     * screen starts.
     */
    private void initPicker() {
        pictureStyle = R.style.picture_default_style;

        // Three-column grid, matching the picker's imageSpanCount of 3.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(DanJuGoToAudit.this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // The adapter is given the shared selectedMedia list and the add callback. The detail
        // responses later change its list and its maximum.
        picAdapter = new PhotoAdapter(this, pictureOpenCallback);
        picAdapter.setList(selectedMedia);
        picAdapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        // Tapping an item previews it according to its media type: 1 opens the image pager over
        // the whole list at that position, 2 plays a video and 3 plays audio. The size check stops
        // get() on an empty list.
        picAdapter.setOnItemClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //按媒体类型预览
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Any media type other than 1, 2 or 3 does nothing.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(DanJuGoToAudit.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(DanJuGoToAudit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DanJuGoToAudit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Asks for WRITE_EXTERNAL_STORAGE. Only onNext does anything; subscription, error and
        // completion are ignored.
        RxPermissions rxPermissions = new RxPermissions(DanJuGoToAudit.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean granted) {
                onPermissionResult(granted);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }

            // When the permission is granted, the picker library's cache directory is cleared.
            // When it is denied, only a toast explains that the permission is needed.
            public void onPermissionResult(Boolean b) {
                if (b) {
                    PictureFileUtils.deleteCacheDirFile(DanJuGoToAudit.this);
                } else {
                    ToastUtils.show(DanJuGoToAudit.this,
                            getString(R.string.picture_jurisdiction));
                }
            }
        });
    }

    /**
     * Called by PhotoAdapter to open the picker. The result arrives in onActivityResult with code
     * CHOOSE_REQUEST.
     */
    private PhotoAdapter.PictureOpenCallback pictureOpenCallback = new PhotoAdapter.PictureOpenCallback() {
        // Opens the gallery in multiple-selection image mode with camera, preview and compression
        // on. selectionMedia(selectedMedia) preselects what the grid already holds, and
        // onActivityResult replaces the grid with the full result rather than appending to it.
        @Override
        public void onAddPicClick() {

            // 打开相册选择图片
            PictureSelector.create(DanJuGoToAudit.this)
                    .openGallery(chooseMode)
                    .theme(pictureStyle)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);// CHOOSE_REQUEST 为 onActivityResult 中的请求码
        }
    };


    //重写onactivityresult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first so its own result handling still runs for requests this
        // screen does not own.
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST must match the request code given to the picker in openPictureSelector.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {


            // The picker's result list becomes the new shared list. It holds at least one item,
            // because the picker was opened with minSelectNum(1).
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectedMedia) {
                Log.i("图片-----》", media.getPath());
            }

            // Only the first picked file is encoded, and only if it exists on disk. An encoding
            // failure is printed, and the grid still updates.
            if ((new File(selectedMedia.get(0).getPath())).exists()) {
                imagePath = selectedMedia.get(0).getPath();
                try {
                    encodedImage = FileUtils.encodeFile(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Hands the new list to the adapter because the field now refers to a different list
            // object than the one the adapter held.
            picAdapter.setList(selectedMedia);
            picAdapter.notifyDataSetChanged();
        }
    }

    //通过或者拒绝
    private void submitAudit(String isRight) {
        // Tagged 5, so its reply finishes the screen on success.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "invoicesApprove");
        // Uses the approver code from the tag-6 reply; if that reply has not arrived yet, the code
        // is still its initial empty string.
        request.add("d01", approvalCode);
        request.add("yw24lid", lidNeed);
        // The reason field is sent for both verdicts; for approval it may be empty.
        request.add("y15", lineTips.getText().toString());
        // "1" approves and "0" refuses, as chosen by the button handler.
        request.add("whether",isRight);
        System.out.println("----------------提交审核url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 5, request, httpCallback, false, true);
    }

    //获取状态
    private String getStatusText(String y08) {
        // Maps the status code to its label: 1 pending, 2 rejected, 3 approved, 4 in approval. Any
        // other code yields an empty string, and a null code throws NullPointerException because a
        // switch on a String calls hashCode.
        switch (y08) {
            case "1":
                return "待审核";
            case "2":
                return "未通过";
            case "3":
                return "已通过";
            case "4":
                return "审批中";
        }
        return "";
    }

    //获取材料类型
    private String getMaterialTypeText(String y16) {
        // Maps y16 to a category label: 1 material, 2 labor, 3 other. Unknown codes give an empty
        // string and null throws, as in getStatusText.
        switch (y16) {
            case "1":
                return "材料";
            case "2":
                return "工种";
            case "3":
                return "其他";
        }
        return "";
    }

    //获取付款类型
    private String getPaymentTypeText(String y12) {
        // Maps y12 to a payment-kind label: 1 prepaid, 2 settlement, 3 personal payment. Unknown
        // codes give an empty string and null throws, as in getStatusText.
        switch (y12) {
            case "1":
                return "预付";
            case "2":
                return "结算";
            case "3":
                return "个人付款";
        }
        return "";
    }
}
