/*
 * Shows one contract that is waiting for the user's approval and sends the approve or refuse
 * decision. It handles three contract kinds, chosen by the intent's "jumpWhich" extra: "Single"
 * (subcontract), "Chase" (procurement), and any other value (general). On start it sends two
 * requests for the chosen kind: a detail request, whose JSON fills the contract list, the
 * payment-way list for a general contract, and an image grid; and an approver check, which sets
 * contractCode and approverName. All requests share responseCallback, which tells them apart by
 * the integer code passed to RequestManager. Tapping the title's right-hand text submits only when
 * the approver matches the stored user name, and a successful submit reloads the matching list
 * screen and closes this one.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoSHActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoSHActivity;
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
 * 描述:    合同审核（分包、采购、总包） -   待我审核
 */
public class SingleBaoIWantAudit extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Holds the contract main table. Each of the three setup methods attaches its own adapter to
     * this view, and for a given jumpType only one of them is reached.
     */
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    /**
     * Holds the payment-way rows. It is shown only in the general branch of initEvents and hidden
     * for subcontract and procurement.
     */
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    /**
     * Shows approverName once an approver check response carries data.
     */
    @BindView(R.id.expenseInputShow)
    TextView expenseInputShow;
    /**
     * Approval opinion, sent as y10 in every submit. It may be empty when agreeing but must be
     * filled when refusing, as onViewClicked checks.
     */
    @BindView(R.id.lineTips)
    EditText lineTips;
    /**
     * Checked in initEvents, so approval is the default. Its state picks whether "1" or "0" in the
     * submit requests.
     */
    @BindView(R.id.radioAgree)
    RadioButton radioAgree;
    @BindView(R.id.radioRefuse)
    RadioButton radioRefuse;
    /**
     * Three-column image grid backed by picAdapter. initData makes it visible and
     * initPictureSelector gives it its layout manager.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Heading above recyclerViewBack. Only the general branch makes it visible and sets its text
     * to 付款方式.
     */
    @BindView(R.id.huiZHide)
    TextView huiZHide;

    /**
     * Hidden in initData, but the image handlers still load each URL into it with Glide, so it
     * ends holding the last image of a response.
     */
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Stays "" until an approver check returns data; then holds y02 of the first data row. Every
     * submit sends it as d01.
     */
    private String contractCode = "";
    /**
     * Set from y03 of the first approver-check row. onViewClicked refuses to submit while it is
     * empty or differs from the stored user name.
     */
    private String approverName = "";//审批人

    /**
     * Read from the "lidNeed" extra. Detail requests send it as lid; check and submit requests
     * send it as yw16lid, yw17lid or yw18lid depending on the contract kind.
     */
    private String needLid;//合同Lid
    /**
     * Read from the "jumpWhich" extra. A null or unknown value fails both equals tests and falls
     * into the general branch, both in initEvents and in onViewClicked.
     */
    private String jumpType;//合同类型：Single分包，Chase采购，其他为总包

    /**
     * The detail response handlers replace these four lists with new ArrayLists on every response
     * before parsing.
     */
    private List<BorrowFormBean> subcontractList;//合同主表 - 分包合同
    private List<BorrowFormBean> procurementList;//合同主表 -采购合同
    private List<BorrowFormBean> generalList;//合同主表 -总包合同清单
    private List<BorrowFormBean> paymentWayList;//合同主表 -总包合同付款方式清单

    /**
     * Each adapter is created lazily by its setup method on the first detail response and is null
     * until then. Later responses only hand it the new list.
     */
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;     //分包
    private BaseRecyclerAdapter<BorrowFormBean> generalAdapter;      //采购
    private BaseRecyclerAdapter<BorrowFormBean> inventoryAdapter;    //总包
    /**
     * Shows paymentWayList in recyclerViewBack; it is only created for a general contract.
     */
    private BaseRecyclerAdapter<BorrowFormBean> conclusionAdapter;

    /**
     * Created in initPictureSelector, which initEvents runs before sending any request. This
     * matters because the image part of each detail response calls setMedia and setMaxCount on it.
     */
    private SelectedMediaAdapter picAdapter;
    /**
     * One list shared by the grid, the chooser's pre-selection and the preview. The response
     * handlers append server images to it, and onActivityResult replaces the reference with the
     * chooser's result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Caps the chooser's selection and is the grid's first maximum. An image response then
     * replaces that maximum with its own image count.
     */
    private int maxSelect = 9;//最多选择数量
    private int pictureMode = PictureMimeType.ofImage();
    private int pictureStyle;//相册主题
    /**
     * Resized on each image response to the length of its data array and filled with the raw y01
     * paths before encoding.
     */
    private String[] imageUrls = null;//图片地址数组
    /**
     * currentPicPath and imageCode are set only in onActivityResult, from the first chosen file
     * and only when that file exists on disk.
     */
    private String currentPicPath;//当前图片路径
    private String imageCode;//当前图片文件编码结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenbao_aduit);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Blanks the toolbar's own title so only topTitle shows text. The up arrow is turned on here
     * and handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        topTitle.setText("合同审核");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The up arrow finishes this screen, but the item is still passed to super, so the returned
     * value is whatever the base class returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the view side: toolbar, grid visibility, and scrolling of the two lists.
     */
    @Override
    public void initData() {
        initToolbar();
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);

        // Turns nested scrolling off for both NoScrollRecycleViews so they do not take part in
        // nested scroll dispatch.
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);
    }

    /**
     * Reads the intent extras, prepares the image grid, and then starts the two requests for the
     * chosen contract kind.
     */
    @Override
    public void initEvents() {
        needLid = getIntent().getStringExtra("lidNeed");
        jumpType = getIntent().getStringExtra("jumpWhich");

        // Agree is preselected, so an untouched screen submits whether "1".
        radioAgree.setChecked(true);
        // Must run before the load calls below, since their responses use picAdapter.
        initPictureSelector();
        // Both requests in each branch run asynchronously and may answer in either order. The
        // detail handler writes the lists and images, and the check handler writes contractCode
        // and approverName, so their order does not matter.
        if ("Single".equals(jumpType)) {
            //分包
            recyclerViewBack.setVisibility(View.GONE);
            loadSingleDetail();
            requestSingleApproveCheck();
        } else if ("Chase".equals(jumpType)) {
            //采购
            recyclerViewBack.setVisibility(View.GONE);
            loadProcurementDetail();
            requestProcurementApproveCheck();
        } else {
            //总包
            huiZHide.setVisibility(View.VISIBLE);
            huiZHide.setText("付款方式");
            recyclerViewBack.setVisibility(View.VISIBLE);
            loadGeneralDetail();
            requestGeneralApproveCheck();
        }
    }


    //判断是否可以审批人
    private void requestSingleApproveCheck() {
        // Approver check for a subcontract. Code 11 sends the response to case 11, which fills
        // contractCode and approverName.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_subcontract);
        urlRequest.add("actionType", "approveUser");
        urlRequest.add("yw16lid", needLid);
        System.out.println("----------------判断是否可以审批审核人url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 11, urlRequest, responseCallback, false, true);
    }

    //判断是否可以审批人
    private void requestProcurementApproveCheck() {
        // Approver check for a procurement contract. It is the same as the subcontract check, but
        // uses url_procurement, key yw17lid and code 10.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_procurement);
        urlRequest.add("actionType", "approveUser");
        urlRequest.add("yw17lid", needLid);
        System.out.println("----------------判断是否可以审批审核人url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 10, urlRequest, responseCallback, false, true);
    }

    //判断是否可以审批人
    private void requestGeneralApproveCheck() {
        // Approver check for a general contract. It uses url_general, key yw18lid and code 9; case
        // 9 clears both fields when no data comes back.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_general);
        urlRequest.add("actionType", "approveUser");
        urlRequest.add("yw18lid", needLid);
        System.out.println("----------------判断是否可以审批审核人url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 9, urlRequest, responseCallback, false, true);
    }

    //合同审核 - 分包审批
    private void submitSingleAudit() {
        // Sends the subcontract decision under code 4. d01 is the contractCode from the earlier
        // approver check, so it is "" if that check found no data. A refusal with opinion text
        // sends whether "0" and y10 set to that text.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_subcontract);
        urlRequest.add("actionType", "subcontracApprove");
        urlRequest.add("d01", contractCode);
        urlRequest.add("yw16lid", needLid);
        urlRequest.add("y10", lineTips.getText().toString());//审批意见
        if (radioAgree.isChecked()) {
            urlRequest.add("whether", "1");//1是通过 , 0 是拒绝
        } else {
            urlRequest.add("whether", "0");//1是通过 , 0 是拒绝
        }
        System.out.println("----------------分包提交审核url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 4, urlRequest, responseCallback, false, true);
    }

    //合同审核 - 采购审批
    private void submitProcurementAudit() {
        // Procurement decision. It has the same fields as the subcontract submit, with actionType
        // procurementContractApprove, key yw17lid and code 6.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_procurement);
        urlRequest.add("actionType", "procurementContractApprove");
        urlRequest.add("d01", contractCode);
        urlRequest.add("yw17lid", needLid);
        urlRequest.add("y10", lineTips.getText().toString());//审批意见
        if (radioAgree.isChecked()) {
            urlRequest.add("whether", "1");//1是通过 , 0 是拒绝
        } else {
            urlRequest.add("whether", "0");//1是通过 , 0 是拒绝
        }
        System.out.println("----------------采购合同提交审核url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 6, urlRequest, responseCallback, false, true);
    }

    //合同审核 - 总包审批
    private void submitGeneralAudit() {
        // General-contract decision. It has the same fields with actionType
        // generalContractApprove, key yw18lid and code 8; case 8 reloads the general list screen.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_general);
        urlRequest.add("actionType", "generalContractApprove");
        urlRequest.add("d01", contractCode);
        urlRequest.add("yw18lid", needLid);
        urlRequest.add("y10", lineTips.getText().toString());//审批意见
        if (radioAgree.isChecked()) {
            urlRequest.add("whether", "1");//1是通过 , 0 是拒绝
        } else {
            urlRequest.add("whether", "0");//1是通过 , 0 是拒绝
        }
        System.out.println("----------------总包合同提交审核url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 8, urlRequest, responseCallback, false, true);
    }

    //分包合同 - 获取合同条款 和 审批意见图文
    private void loadSingleDetail() {
        // Asks for the subcontract's terms and images in one response. Code 3's handler reads its
        // listSubcontractParticulars and listImg objects.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_subcontract);
        urlRequest.add("actionType", "listSubcontractParticulars");
        urlRequest.add("lid", needLid);
        System.out.println("----------------分别包合同详情url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 3, urlRequest, responseCallback, false, true);
    }

    //采购合同 - 获取合同条款 和 审批意见图文
    private void loadProcurementDetail() {
        // Procurement detail under code 5. Its handler reads listProcurementContractParticulars
        // and then listImg.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_procurement);
        urlRequest.add("actionType", "listProcurementContractParticulars");
        urlRequest.add("lid", needLid);
        System.out.println("----------------采购合同详情url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 5, urlRequest, responseCallback, false, true);
    }

    //总包合同 - 获取合同条款 和 审批意见图文
    private void loadGeneralDetail() {
        // General detail under code 7. Its response carries three parts:
        // listGeneralContractParticulars, listGeneralContractPaymentWay and listImg.
        Request<String> urlRequest = NoHttp.createStringRequest(ApiUrls.url_h + ApiUrls.url_general);
        urlRequest.add("actionType", "listGeneralContractParticulars");
        urlRequest.add("lid", needLid);
        System.out.println("----------------总包合同详情url--" + urlRequest.getCacheKey());
        RequestManager.getInstance().add(this, 7, urlRequest, responseCallback, false, true);
    }

    /**
     * On the first call it builds the adapter around subcontractList and attaches it to
     * recyclerViewMa with a linear layout. Later calls pass the newly parsed list to the existing
     * adapter. The gm slots read here match what case 3 stores from the y keys.
     */
    private void setupSingleList() {
        if (materialAdapter == null && recyclerViewMa != null) {
            materialAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, subcontractList, R.layout.item_recycle_material_checkorder) {
                @Override
                public void convert(final GenericViewHolder holder, BorrowFormBean materialForm, int position, boolean isScrolling) {
                    ((LinearLayout) holder.findView(R.id.hideTop)).setVisibility(View.GONE);
                    TextView materAddPersonCode = (TextView) holder.findView(R.id.materAddPersonCode);
                    TextView materAddPersonName = (TextView) holder.findView(R.id.materAddPersonName);
                    TextView materAddTime = (TextView) holder.findView(R.id.materAddTime);
                    TextView materLid = (TextView) holder.findView(R.id.materLid);
                    TextView materProjectLid = (TextView) holder.findView(R.id.materProjectLid);
                    TextView materCodeLid = (TextView) holder.findView(R.id.materCodeLid);
                    TextView materName = (TextView) holder.findView(R.id.materName);
                    TextView materModel = (TextView) holder.findView(R.id.materModel);
                    TextView materUnit = (TextView) holder.findView(R.id.materUnit);
                    TextView materType = (TextView) holder.findView(R.id.materType);
                    TextView materNumber = (TextView) holder.findView(R.id.materNumber);
                    TextView materInputTime = (TextView) holder.findView(R.id.materInputTime);
                    TextView materTips = (TextView) holder.findView(R.id.materTips);
                    TextView materSupplierCode = (TextView) holder.findView(R.id.materSupplierCode);
                    TextView materSupplierName = (TextView) holder.findView(R.id.materSupplierName);
                    TextView materProjectCode = (TextView) holder.findView(R.id.materProjectCode);
                    TextView materOrderState = (TextView) holder.findView(R.id.materOrderState);
                    TextView materAuditState = (TextView) holder.findView(R.id.materAuditState);
                    TextView materAuditPersonId = (TextView) holder.findView(R.id.materAuditPersonId);
                    TextView materAuditPersonName = (TextView) holder.findView(R.id.materAuditPersonName);
                    TextView materAuditTime = (TextView) holder.findView(R.id.materAuditTime);

                    // gm1 to gm7 hold lid and y01 to y06 from case 3, so the first two labels show
                    // lid and y01.
                    materAddPersonCode.setText("合同编号：" + materialForm.gm1);
                    materAddPersonName.setText("合同编号：" + materialForm.gm2);
                    materAddTime.setText("工程名称：" + materialForm.gm3);
                    materLid.setText("合同金额：" + materialForm.gm4);
                    materProjectLid.setText("分包商：" + materialForm.gm5);
                    materCodeLid.setText("工种名称：" + materialForm.gm6);
                    materName.setText("工程地址：" + materialForm.gm7);
                    materType.setText("签订日期：" + materialForm.gm10);
                    materInputTime.setText("税率：" + materialForm.gm12);
                    materTips.setText("开户银行：" + materialForm.gm13);
                    materSupplierCode.setText("银行账号：" + materialForm.gm14);
                    materSupplierName.setText("质保金：" + materialForm.gm15);
                    materAuditPersonId.setText("联系电话：" + materialForm.gm19);
                    materAuditPersonName.setText("开工日期：" + materialForm.gm20);
                    materAuditTime.setText("竣工日期：" + materialForm.gm21);

                    // gm8 holds y07, a payment-method code. For example, "2" shows 月结, while "5",
                    // an empty string or null all fall into the else branch and show 款到发货.
                    String payMethod = materialForm.gm8;
                    if ("1".equals(payMethod)) {
                        materModel.setText("付款方式：现付");
                    } else if ("2".equals(payMethod)) {
                        materModel.setText("付款方式：月结");
                    } else if ("3".equals(payMethod)) {
                        materModel.setText("付款方式：货到付款");
                    } else if ("4".equals(payMethod)) {
                        materModel.setText("付款方式：项目结算");
                    } else {
                        materModel.setText("付款方式：款到发货");
                    }

                    // gm9 holds y08. "1" gives 7 days and "2" gives 15 days; any other value,
                    // including null, shows 30 days.
                    String paymentTerm = materialForm.gm9;
                    if ("1".equals(paymentTerm)) {
                        materUnit.setText("付款账期：7天");
                    } else if ("2".equals(paymentTerm)) {
                        materUnit.setText("付款账期：15天");
                    } else {
                        materUnit.setText("付款账期：30天");
                    }

                    // gm11 holds y10. Only the exact string "1" shows 是.
                    if ("1".equals(materialForm.gm11)) {
                        materNumber.setText("发票开具：是");
                    } else {
                        materNumber.setText("发票开具：否");
                    }

                    // gm16 holds y19. "0" shows 未审批, "1" shows 审批中, and anything else shows 已审批.
                    String preparePeopleChinese = materialForm.gm16;
                    if ("0".equals(preparePeopleChinese)) {
                        materProjectCode.setText("审核状态：未审批");
                    } else if ("1".equals(preparePeopleChinese)) {
                        materProjectCode.setText("审核状态：审批中");
                    } else {
                        materProjectCode.setText("审核状态：已审批");
                    }

                    // gm17 holds y27 and gm18, below, holds y28. In both, only "0" counts as not
                    // done and every other value, including null, shows done.
                    String type = materialForm.gm17;
                    if ("0".equals(type)) {
                        materOrderState.setText("签约状态：未签约");
                    } else {
                        materOrderState.setText("签约状态：已签约");
                    }

                    String state = materialForm.gm18;
                    if ("0".equals(state)) {
                        materAuditState.setText("提交状态：未提交");
                    } else {
                        materAuditState.setText("提交状态：已提交");
                    }
                }
            };
            // The layout manager and item animator are set only when the adapter is first created.
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(materialAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Reached on later responses. recyclerViewMa is already set up, and the adapter is
            // given the new list that the handler just built.
            materialAdapter.setItems(subcontractList);
        }
    }

    /**
     * Same lazy pattern as setupSingleList, on the same row layout, but it fills the slots from
     * case 5's mapping. It also reveals the linearPMTax row for the invoice tax rate.
     */
    private void setupProcurementList() {
        if (generalAdapter == null && recyclerViewMa != null) {
            generalAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, procurementList, R.layout.item_recycle_material_checkorder) {
                @Override
                public void convert(final GenericViewHolder holder, BorrowFormBean materialForm, int position, boolean isScrolling) {
                    TextView materAddPersonCode = (TextView) holder.findView(R.id.materAddPersonCode);
                    TextView materAddPersonName = (TextView) holder.findView(R.id.materAddPersonName);
                    TextView materAddTime = (TextView) holder.findView(R.id.materAddTime);
                    TextView materLid = (TextView) holder.findView(R.id.materLid);
                    TextView materProjectLid = (TextView) holder.findView(R.id.materProjectLid);
                    TextView materCodeLid = (TextView) holder.findView(R.id.materCodeLid);
                    TextView materName = (TextView) holder.findView(R.id.materName);
                    TextView materModel = (TextView) holder.findView(R.id.materModel);
                    TextView materUnit = (TextView) holder.findView(R.id.materUnit);
                    TextView materType = (TextView) holder.findView(R.id.materType);
                    TextView materNumber = (TextView) holder.findView(R.id.materNumber);
                    TextView materInputTime = (TextView) holder.findView(R.id.materInputTime);
                    TextView materTips = (TextView) holder.findView(R.id.materTips);
                    TextView materSupplierCode = (TextView) holder.findView(R.id.materSupplierCode);
                    TextView materSupplierName = (TextView) holder.findView(R.id.materSupplierName);
                    TextView materProjectCode = (TextView) holder.findView(R.id.materProjectCode);
                    TextView materOrderState = (TextView) holder.findView(R.id.materOrderState);
                    TextView materAuditState = (TextView) holder.findView(R.id.materAuditState);
                    TextView materAuditPersonId = (TextView) holder.findView(R.id.materAuditPersonId);
                    TextView materAuditPersonName = (TextView) holder.findView(R.id.materAuditPersonName);
                    TextView materAuditTime = (TextView) holder.findView(R.id.materAuditTime);
                    LinearLayout linearPMTax = (LinearLayout) holder.findView(R.id.linearPMTax);
                    linearPMTax.setVisibility(View.VISIBLE);
                    TextView materAuditTimePTax = (TextView) holder.findView(R.id.materAuditTimePTax);

                    // gm24 holds y47, the only slot above gm22 that case 5 fills; gm1 (lid) and
                    // gm23 are not shown.
                    materAuditTimePTax.setText("票面税率：" + materialForm.gm24);
                    materAddPersonCode.setText("供应商：" + materialForm.gm2);
                    materAddPersonName.setText("签订日期：" + materialForm.gm3);
                    materAddTime.setText("地址：" + materialForm.gm4);
                    materLid.setText("工程名称：" + materialForm.gm5);
                    materProjectLid.setText("工程地址：" + materialForm.gm6);
                    materCodeLid.setText("开户银行：" + materialForm.gm7);
                    materName.setText("银行账号：" + materialForm.gm8);
                    materModel.setText("户主：" + materialForm.gm9);
                    materUnit.setText("联系电话：" + materialForm.gm10);
                    materTips.setText("备注：" + materialForm.gm14);
                    // gm17 holds y35 and gm18, used below for the tax flag, holds y34, so these
                    // two slots are in reverse key order.
                    materProjectCode.setText("合同金额：" + materialForm.gm17);
                    materAuditState.setText("采购员：" + materialForm.gm19);
                    materAuditPersonId.setText("税点：" + materialForm.gm20);
                    materAuditPersonName.setText("预付总金额：" + materialForm.gm21);
                    materAuditTime.setText("质保金：" + materialForm.gm22);

                    // gm16 holds y18 and uses a six-way payment-term code. For example, "4" shows
                    // 10天, while "6", null or any other value shows 30天.
                    String order = materialForm.gm16;
                    if ("1".equals(order)) {
                        materSupplierName.setText("付款账期：货到付款");
                    } else if ("2".equals(order)) {
                        materSupplierName.setText("付款账期：款到发货");
                    } else if ("3".equals(order)) {
                        materSupplierName.setText("付款账期：7天");
                    } else if ("4".equals(order)) {
                        materSupplierName.setText("付款账期：10天");
                    } else if ("5".equals(order)) {
                        materSupplierName.setText("付款账期：15天");
                    } else {
                        materSupplierName.setText("付款账期：30天");
                    }

                    if ("1".equals(materialForm.gm11)) {
                        materType.setText("发票开具：是");
                    } else {
                        materType.setText("发票开具：否");
                    }

                    // gm15 holds y17. "1" shows 对公 and every other value shows 对私.
                    String preparePeopleChinese = materialForm.gm15;
                    if ("1".equals(preparePeopleChinese)) {
                        materSupplierCode.setText("户主类型：对公");
                    } else {
                        materSupplierCode.setText("户主类型：对私");
                    }

                    // gm12 (y14), gm13 (y15) and gm18 (y34) are each yes/no flags, where only "1"
                    // means included.
                    String type = materialForm.gm12;
                    if ("1".equals(type)) {
                        materNumber.setText("运费：含");
                    } else {
                        materNumber.setText("运费：不含");
                    }

                    String state = materialForm.gm13;
                    if ("1".equals(state)) {
                        materInputTime.setText("搬运费：含");
                    } else {
                        materInputTime.setText("搬运费：不含");
                    }

                    String taxIncluded = materialForm.gm18;
                    if ("1".equals(taxIncluded)) {
                        materOrderState.setText("税：含");
                    } else {
                        materOrderState.setText("税：不含");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(generalAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            generalAdapter.setItems(procurementList);
        }
    }

    /**
     * Lazy adapter for the general contract on the item_recycle_inventory row layout. The slots
     * come from case 7, which fills gm1 to gm25 from lid and y keys up to y48.
     */
    private void setupGeneralList() {
        if (inventoryAdapter == null && recyclerViewMa != null) {
            inventoryAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, generalList, R.layout.item_recycle_inventory) {
                @Override
                public void convert(final GenericViewHolder holder, BorrowFormBean materialForm, int position, boolean isScrolling) {
                    TextView inventLid = (TextView) holder.findView(R.id.inventLid);
                    TextView inventProjectCode = (TextView) holder.findView(R.id.inventProjectCode);
                    TextView inventProjectName = (TextView) holder.findView(R.id.inventProjectName);
                    TextView inventProjectState = (TextView) holder.findView(R.id.inventProjectState);
                    TextView inventPlace = (TextView) holder.findView(R.id.inventPlace);
                    TextView inventProvince = (TextView) holder.findView(R.id.inventProvince);
                    TextView inventCity = (TextView) holder.findView(R.id.inventCity);
                    TextView inventAddCode = (TextView) holder.findView(R.id.inventAddCode);
                    TextView inventAddName = (TextView) holder.findView(R.id.inventAddName);
                    TextView inventAddTime = (TextView) holder.findView(R.id.inventAddTime);
                    TextView inventProjectLid = (TextView) holder.findView(R.id.inventProjectLid);
                    TextView inventMaterialCode = (TextView) holder.findView(R.id.inventMaterialCode);
                    TextView inventMaterialName = (TextView) holder.findView(R.id.inventMaterialName);
                    TextView inventSpecification = (TextView) holder.findView(R.id.inventSpecification);
                    TextView inventNumber = (TextView) holder.findView(R.id.inventNumber);
                    TextView inventPerPrice = (TextView) holder.findView(R.id.inventPerPrice);
                    TextView inventKind = (TextView) holder.findView(R.id.inventKind);
                    TextView inventNote = (TextView) holder.findView(R.id.inventNote);
                    TextView inventMaterialLid = (TextView) holder.findView(R.id.inventMaterialLid);
                    TextView inventMaterialType = (TextView) holder.findView(R.id.inventMaterialType);
                    TextView inventModel = (TextView) holder.findView(R.id.inventModel);
                    TextView inventTotalPrice = (TextView) holder.findView(R.id.inventTotalPrice);
                    TextView inventPutPosition = (TextView) holder.findView(R.id.inventPutPosition);

                    inventLid.setText("发包单位：" + materialForm.gm2);
                    inventProjectCode.setText("工程名称：" + materialForm.gm3);
                    inventProjectName.setText("工程地址：" + materialForm.gm4);
                    inventProjectState.setText("工期：" + materialForm.gm5);
                    inventPlace.setText("开工日期：" + materialForm.gm6);
                    inventProvince.setText("竣工日期：" + materialForm.gm7);
                    inventAddCode.setText("价款大写：" + materialForm.gm9);
                    inventAddName.setText("价款小写：" + materialForm.gm10);
                    inventAddTime.setText("甲方名字：" + materialForm.gm11);
                    inventProjectLid.setText("甲方身份证号：" + materialForm.gm12);
                    inventMaterialCode.setText("项目负责人：" + materialForm.gm13);
                    inventMaterialName.setText("负责人身份证：" + materialForm.gm14);
                    // Joins two bank fields: gm16 (y19) comes first and gm15 (y18) goes in
                    // parentheses, so "A" and "B" show as 开户银行：A(B).
                    inventSpecification.setText("开户银行：" + materialForm.gm16 + "(" + materialForm.gm15 + ")");
                    inventNumber.setText("乙方户主姓名：" + materialForm.gm17);
                    inventPerPrice.setText("税号：" + materialForm.gm18);
                    inventKind.setText("合同份数：" + materialForm.gm19);
                    inventNote.setText("各执份数：" + materialForm.gm20);
                    inventMaterialLid.setText("备注：" + materialForm.gm21);
                    inventMaterialType.setText("合同模板：" + materialForm.gm22);
                    inventModel.setText("税率：" + materialForm.gm23);
                    inventTotalPrice.setText("甲方签订日期：" + materialForm.gm24);
                    inventPutPosition.setText("乙方签订日期：" + materialForm.gm25);

                    // gm8 holds y10. Only "1" shows 含税.
                    if ("1".equals(materialForm.gm8)) {
                        inventCity.setText("是否含税：含税");
                    } else {
                        inventCity.setText("是否含税：不含");
                    }
                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(inventoryAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            inventoryAdapter.setItems(generalList);
        }
    }

    /**
     * Lazy adapter for the payment-way rows in recyclerViewBack, on the item_recycle_cmconclusion
     * layout. The three hideBot blocks are hidden on every row because only six text fields are
     * used.
     */
    private void setupPaymentWayList() {
        if (conclusionAdapter == null && recyclerViewBack != null) {
            conclusionAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, paymentWayList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean fenBaoPayWay, int position, boolean isScrolling) {
                    TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView totalAddPersonName = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLid = (TextView) holder.findView(R.id.totalLid);
                    TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
                    TextView totalProName = (TextView) holder.findView(R.id.totalProName);
                    LinearLayout hideBot0 = (LinearLayout) holder.findView(R.id.hideBot0);
                    LinearLayout hideBot1 = (LinearLayout) holder.findView(R.id.hideBot1);
                    LinearLayout hideBot2 = (LinearLayout) holder.findView(R.id.hideBot2);
                    hideBot0.setVisibility(View.GONE);
                    hideBot1.setVisibility(View.GONE);
                    hideBot2.setVisibility(View.GONE);

                    totalAddPersonCode.setText("序号：" + fenBaoPayWay.gm2);
                    totalAddPersonName.setText("款项名称：" + fenBaoPayWay.gm3);
                    totalAddTime.setText("支付条件：" + fenBaoPayWay.gm4);
                    // The amount label reads gm6 (y05) and the ratio label reads gm5 (y04),
                    // following case 7's payment-way mapping.
                    totalLid.setText("支付金额：" + fenBaoPayWay.gm6);
                    totalProLid.setText("支付比例：" + fenBaoPayWay.gm5);
                    totalProName.setText("支付时间：" + fenBaoPayWay.gm7);
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(conclusionAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            conclusionAdapter.setItems(paymentWayList);
        }
    }

    //---------------------------网络请求回调---------------------------
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject = null;
            switch (what) {
                case 3:
                    //分包合同详情
                    try {
                        // The list is replaced at the start of every response. If parsing throws
                        // part-way, the partly filled list is never handed to an adapter, because
                        // setupSingleList is only reached after the loop.
                        subcontractList = new ArrayList<>();
                        jsonObject = new JSONObject(response.get());
                        // getJSONObject throws JSONException if this key is missing. The catch
                        // below then ends the whole case, so the images are skipped as well.
                        JSONObject forms = jsonObject.getJSONObject("listSubcontractParticulars");
                        if ("1".equals(forms.getString("status"))) {
                            // org.json's getString returns "null" for a JSON null, so the first
                            // two tests skip the table when data is null or an empty string. In
                            // that case the list view is left as it was.
                            if (!forms.getString("data").equals("") && !forms.getString("data").equals("null") && forms.getString("data") != null) {
                                JSONArray array = forms.getJSONArray("data");
                                // Each row's fields are read with getString, which throws on a
                                // missing key. One absent field abandons the rest of the response,
                                // including the image section.
                                for (int i = 0; i < array.length(); i++) {
                                    BorrowFormBean subcontractListData = new BorrowFormBean();
                                    subcontractListData.gm1 = array.getJSONObject(i).getString("lid");
                                    subcontractListData.gm2 = array.getJSONObject(i).getString("y01");
                                    subcontractListData.gm3 = array.getJSONObject(i).getString("y02");
                                    subcontractListData.gm4 = array.getJSONObject(i).getString("y03");
                                    subcontractListData.gm5 = array.getJSONObject(i).getString("y04");
                                    subcontractListData.gm6 = array.getJSONObject(i).getString("y05");
                                    subcontractListData.gm7 = array.getJSONObject(i).getString("y06");
                                    subcontractListData.gm8 = array.getJSONObject(i).getString("y07");
                                    subcontractListData.gm9 = array.getJSONObject(i).getString("y08");
                                    subcontractListData.gm10 = array.getJSONObject(i).getString("y09");
                                    subcontractListData.gm11 = array.getJSONObject(i).getString("y10");
                                    subcontractListData.gm12 = array.getJSONObject(i).getString("y11");

                                    // y12 is not read; gm13 continues with y13, and y16 to y18 and
                                    // y20 to y26 are also skipped.
                                    subcontractListData.gm13 = array.getJSONObject(i).getString("y13");
                                    subcontractListData.gm14 = array.getJSONObject(i).getString("y14");
                                    subcontractListData.gm15 = array.getJSONObject(i).getString("y15");
                                    subcontractListData.gm16 = array.getJSONObject(i).getString("y19");
                                    subcontractListData.gm17 = array.getJSONObject(i).getString("y27");
                                    subcontractListData.gm18 = array.getJSONObject(i).getString("y28");

                                    subcontractListData.gm19 = array.getJSONObject(i).getString("y30");
                                    subcontractListData.gm20 = array.getJSONObject(i).getString("y31");
                                    subcontractListData.gm21 = array.getJSONObject(i).getString("y32");
                                    subcontractList.add(subcontractListData);
                                }
                                // Called only after every row has parsed, with an empty list if
                                // data was an empty array.
                                setupSingleList();
                            }
                        } else {
                            // A non-"1" status only shows a toast. Execution still goes on to the
                            // image section below.
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }


                        // The image part is handled separately from the table; its status check
                        // and data guard work the same way.
                        JSONObject formsPic = jsonObject.getJSONObject("listImg");
                        if ("1".equals(formsPic.getString("status"))) {
                            if (!formsPic.getString("data").equals("") && !formsPic.getString("data").equals("null") && formsPic.getString("data") != null) {
                                JSONArray array = formsPic.getJSONArray("data");
                                imageUrls = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    imageUrls[i] = array.getJSONObject(i).getString("y01");
                                    String chinese = (ApiUrls.url_img + imageUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    // The Chinese run is replaced by its URLEncoder form, using
                                    // the platform's UTF-8 default, and backslashes become forward
                                    // slashes. "up\报告.jpg" after url_img becomes
                                    // "up/%E6%8A%A5%E5%91%8A.jpg". chinese is passed to replaceAll as a
                                    // regular expression pattern.
                                    String src = (ApiUrls.url_img + imageUrls[i]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                    // An empty path loads the launcher icon into queryPicture and
                                    // adds nothing to the grid.
                                    if (TextUtils.isEmpty(imageUrls[i])) {
                                        Glide.with(SingleBaoIWantAudit.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(SingleBaoIWantAudit.this).load(src).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(src);
                                        // Server images are appended to selectedMedia, the same
                                        // list the chooser receives as its pre-selection.
                                        selectedMedia.add(localMedia);
                                    }
                                }
                                // The grid's maximum becomes the response's image count, replacing
                                // maxSelect. For example, four images cap the grid at 4 instead of
                                // 9. The adapter is then set again to rebind the grid.
                                picAdapter.setMedia(selectedMedia);
                                picAdapter.setMaxCount(array.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    //分包 - 提交审核
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Only the top-level status is checked; the response body carries nothing
                        // else that is used.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(SingleBaoIWantAudit.this, "已审核");
                            // Resets the subcontract list screen to page 1 and reloads it through
                            // its static instance field, so this depends on that instance having
                            // been set. This screen then finishes.
                            SingleBaoSHActivity.instance.pageNum = 1;
                            SingleBaoSHActivity.instance.loadSubcontracts();
                            SingleBaoIWantAudit.this.finish();
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    //采购合同详情
                    try {
                        procurementList = new ArrayList<>();
                        jsonObject = new JSONObject(response.get());
                        JSONObject forms = jsonObject.getJSONObject("listProcurementContractParticulars");
                        if ("1".equals(forms.getString("status"))) {
                            if (!forms.getString("data").equals("") && !forms.getString("data").equals("null") && forms.getString("data") != null) {
                                JSONArray array = forms.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    BorrowFormBean procurementContractListBean = new BorrowFormBean();
                                    procurementContractListBean.gm1 = array.getJSONObject(i).getString("lid");
                                    procurementContractListBean.gm2 = array.getJSONObject(i).getString("y02");
                                    procurementContractListBean.gm3 = array.getJSONObject(i).getString("y03");
                                    procurementContractListBean.gm4 = array.getJSONObject(i).getString("y05");
                                    procurementContractListBean.gm5 = array.getJSONObject(i).getString("y07");
                                    procurementContractListBean.gm6 = array.getJSONObject(i).getString("y08");

                                    procurementContractListBean.gm7 = array.getJSONObject(i).getString("y09");
                                    procurementContractListBean.gm8 = array.getJSONObject(i).getString("y10");
                                    procurementContractListBean.gm9 = array.getJSONObject(i).getString("y11");
                                    procurementContractListBean.gm10 = array.getJSONObject(i).getString("y12");
                                    procurementContractListBean.gm11 = array.getJSONObject(i).getString("y13");
                                    procurementContractListBean.gm12 = array.getJSONObject(i).getString("y14");

                                    procurementContractListBean.gm13 = array.getJSONObject(i).getString("y15");
                                    procurementContractListBean.gm14 = array.getJSONObject(i).getString("y16");
                                    procurementContractListBean.gm15 = array.getJSONObject(i).getString("y17");
                                    procurementContractListBean.gm16 = array.getJSONObject(i).getString("y18");
                                    // Two slots are filled out of key order: gm17 takes y35 and
                                    // gm18 takes y34. gm23 is not filled for procurement.
                                    procurementContractListBean.gm17 = array.getJSONObject(i).getString("y35");
                                    procurementContractListBean.gm18 = array.getJSONObject(i).getString("y34");

                                    procurementContractListBean.gm19 = array.getJSONObject(i).getString("y38");
                                    procurementContractListBean.gm20 = array.getJSONObject(i).getString("y40");
                                    procurementContractListBean.gm21 = array.getJSONObject(i).getString("y41");
                                    procurementContractListBean.gm22 = array.getJSONObject(i).getString("y42");
                                    procurementContractListBean.gm24 = array.getJSONObject(i).getString("y47");

                                    procurementList.add(procurementContractListBean);
                                }
                                setupProcurementList();
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }


                        // Same image handling as case 3: it encodes the CJK part of each URL,
                        // turns backslashes into slashes, and appends non-empty paths to
                        // selectedMedia.
                        JSONObject formsPic = jsonObject.getJSONObject("listImg");
                        if ("1".equals(formsPic.getString("status"))) {
                            if (!formsPic.getString("data").equals("") && !formsPic.getString("data").equals("null") && formsPic.getString("data") != null) {
                                JSONArray array = formsPic.getJSONArray("data");
                                imageUrls = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    imageUrls[i] = array.getJSONObject(i).getString("y01");
                                    String chinese = (ApiUrls.url_img + imageUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String src = (ApiUrls.url_img + imageUrls[i]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                    if (TextUtils.isEmpty(imageUrls[i])) {
                                        Glide.with(SingleBaoIWantAudit.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(SingleBaoIWantAudit.this).load(src).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(src);
                                        selectedMedia.add(localMedia);
                                    }
                                }
                                picAdapter.setMedia(selectedMedia);
                                picAdapter.setMaxCount(array.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    //采购 - 提交审核
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(SingleBaoIWantAudit.this, "已审核");
                            // Reloads the procurement list screen from page 1 through its static
                            // instance, then closes this screen.
                            ChaseBaoSHActivity.instance.pageNum = 1;
                            ChaseBaoSHActivity.instance.loadContracts();
                            SingleBaoIWantAudit.this.finish();
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    //总包合同详情
                    try {
                        // Both lists are reset together, even though they are filled from
                        // different parts of the response.
                        generalList = new ArrayList<>();
                        paymentWayList = new ArrayList<>();
                        jsonObject = new JSONObject(response.get());
                        JSONObject forms = jsonObject.getJSONObject("listGeneralContractParticulars");
                        if ("1".equals(forms.getString("status"))) {
                            if (!forms.getString("data").equals("") && !forms.getString("data").equals("null") && forms.getString("data") != null) {
                                JSONArray array = forms.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    BorrowFormBean generalContractListBean = new BorrowFormBean();
                                    generalContractListBean.gm1 = array.getJSONObject(i).getString("lid");
                                    generalContractListBean.gm2 = array.getJSONObject(i).getString("y02");
                                    generalContractListBean.gm3 = array.getJSONObject(i).getString("y04");
                                    generalContractListBean.gm4 = array.getJSONObject(i).getString("y06");
                                    generalContractListBean.gm5 = array.getJSONObject(i).getString("y07");
                                    generalContractListBean.gm6 = array.getJSONObject(i).getString("y08");

                                    generalContractListBean.gm7 = array.getJSONObject(i).getString("y09");
                                    generalContractListBean.gm8 = array.getJSONObject(i).getString("y10");
                                    generalContractListBean.gm9 = array.getJSONObject(i).getString("y11");
                                    generalContractListBean.gm10 = array.getJSONObject(i).getString("y12");
                                    generalContractListBean.gm11 = array.getJSONObject(i).getString("y13");
                                    generalContractListBean.gm12 = array.getJSONObject(i).getString("y14");

                                    generalContractListBean.gm13 = array.getJSONObject(i).getString("y15");
                                    generalContractListBean.gm14 = array.getJSONObject(i).getString("y16");
                                    generalContractListBean.gm15 = array.getJSONObject(i).getString("y18");
                                    generalContractListBean.gm16 = array.getJSONObject(i).getString("y19");
                                    generalContractListBean.gm17 = array.getJSONObject(i).getString("y20");
                                    generalContractListBean.gm18 = array.getJSONObject(i).getString("y23");

                                    generalContractListBean.gm19 = array.getJSONObject(i).getString("y24");
                                    generalContractListBean.gm20 = array.getJSONObject(i).getString("y25");
                                    generalContractListBean.gm21 = array.getJSONObject(i).getString("y31");
                                    generalContractListBean.gm22 = array.getJSONObject(i).getString("y33");
                                    generalContractListBean.gm23 = array.getJSONObject(i).getString("y45");
                                    generalContractListBean.gm24 = array.getJSONObject(i).getString("y47");
                                    generalContractListBean.gm25 = array.getJSONObject(i).getString("y48");

                                    generalList.add(generalContractListBean);
                                }
                                setupGeneralList();
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }

                        // Second section of the general response. It runs whether or not the
                        // contract table parsed, but a missing key here throws and skips the
                        // images.
                        JSONObject paymentWay = jsonObject.getJSONObject("listGeneralContractPaymentWay");
                        if ("1".equals(paymentWay.getString("status"))) {
                            if (!paymentWay.getString("data").equals("") && !paymentWay.getString("data").equals("null") && paymentWay.getString("data") != null) {
                                JSONArray array = paymentWay.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    BorrowFormBean generalContractPayWayBean = new BorrowFormBean();
                                    generalContractPayWayBean.gm1 = array.getJSONObject(i).getString("lid");
                                    generalContractPayWayBean.gm2 = array.getJSONObject(i).getString("y01");
                                    generalContractPayWayBean.gm3 = array.getJSONObject(i).getString("y02");
                                    generalContractPayWayBean.gm4 = array.getJSONObject(i).getString("y03");
                                    generalContractPayWayBean.gm5 = array.getJSONObject(i).getString("y04");
                                    generalContractPayWayBean.gm6 = array.getJSONObject(i).getString("y05");
                                    // gm7 takes y07 and y06 is not read; setupPaymentWayList shows
                                    // gm2 to gm7.
                                    generalContractPayWayBean.gm7 = array.getJSONObject(i).getString("y07");
                                    paymentWayList.add(generalContractPayWayBean);
                                }
                                setupPaymentWayList();
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }


                        // Third section. Its image handling is the same as in cases 3 and 5.
                        JSONObject formsPic = jsonObject.getJSONObject("listImg");
                        if ("1".equals(formsPic.getString("status"))) {
                            if (!formsPic.getString("data").equals("") && !formsPic.getString("data").equals("null") && formsPic.getString("data") != null) {
                                JSONArray array = formsPic.getJSONArray("data");
                                imageUrls = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    imageUrls[i] = array.getJSONObject(i).getString("y01");
                                    String chinese = (ApiUrls.url_img + imageUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String src = (ApiUrls.url_img + imageUrls[i]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                    if (TextUtils.isEmpty(imageUrls[i])) {
                                        Glide.with(SingleBaoIWantAudit.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                    } else {
                                        Glide.with(SingleBaoIWantAudit.this).load(src).into(queryPicture);
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(src);
                                        selectedMedia.add(localMedia);
                                    }
                                }
                                picAdapter.setMedia(selectedMedia);
                                picAdapter.setMaxCount(array.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    //总包 - 提交审核
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(SingleBaoIWantAudit.this, "已审核");
                            // Reloads the general list screen from page 1 through its static
                            // instance and closes this screen.
                            TotalBaoSHActivity.instance.pageNum = 1;
                            TotalBaoSHActivity.instance.requestContractList();
                            SingleBaoIWantAudit.this.finish();
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    //判断能否审核总包
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                contractCode = jsonArray.getJSONObject(0).getString("y02");
                                approverName = jsonArray.getJSONObject(0).getString("y03");
                                expenseInputShow.setText(approverName);
                            } else {
                                // With null or empty data both fields are cleared, which makes
                                // onViewClicked refuse to submit.
                                contractCode = "";
                                approverName = "";
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    //判断能否审核采购
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                contractCode = jsonArray.getJSONObject(0).getString("y02");
                                approverName = jsonArray.getJSONObject(0).getString("y03");
                                expenseInputShow.setText(approverName);
                            } else {
                                contractCode = "";
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    //判断能否审核分包
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                contractCode = jsonArray.getJSONObject(0).getString("y02");
                                approverName = jsonArray.getJSONObject(0).getString("y03");
                                expenseInputShow.setText(approverName);
                            } else {
                                contractCode = "";
                            }
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Every request code gets the same toast here. A failed approver check leaves approverName
        // "", so a later tap on submit is refused.
        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(SingleBaoIWantAudit.this, "连接超时");
        }
    };

    /**
     * Called when the grid's add cell is tapped. It opens the chooser with the current settings,
     * and the result comes back to onActivityResult.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureCallback = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens an image-only gallery with 3 columns, multiple selection of 1 to maxSelect
            // items, a camera entry, no crop and compression on. selectionMedia reads the field at
            // tap time, so it pre-checks whichever list selectedMedia currently holds.
            // CHOOSE_REQUEST must match the case in onActivityResult.
            PictureSelector.create(SingleBaoIWantAudit.this)
                    .openGallery(pictureMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelect)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Builds the grid, its adapter and preview handler, and asks for storage permission.
     * initEvents runs it before any request so the image handlers find picAdapter ready.
     */
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        picRecyclerView.setLayoutManager(layoutManager);
        // pictureCallback becomes the add-cell action, and the grid starts with selectedMedia and
        // a maximum of maxSelect.
        picAdapter = new SelectedMediaAdapter(this, pictureCallback);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelect);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard stops a tap from calling get on an empty selectedMedia.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // 按媒体类型预览
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // A code of 1 opens the image preview over the whole list, starting at the
                    // tapped position; 2 plays the path as video and 3 as audio. Any other code
                    // does nothing.
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(SingleBaoIWantAudit.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(SingleBaoIWantAudit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(SingleBaoIWantAudit.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Asks for write access to external storage. Only onNext acts; the completion, error and
        // subscription callbacks are empty.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When granted, the chooser's cache directory is deleted; when refused, a
                        // toast shows the picture_jurisdiction string.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(SingleBaoIWantAudit.this);
                        } else {
                            ToastUtils.show(SingleBaoIWantAudit.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    /**
     * Takes the chooser's result and makes it the grid's list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the grid keeps its current list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code passed at the end of the chooser chain in
                // onAddClick. The two must match.
                case PictureConfig.CHOOSE_REQUEST://选择图片返回
                    // Replaces the list reference itself. This is why picAdapter.setMedia is
                    // called again below, and why the next chooser launch pre-checks this new
                    // list.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia x : selectedMedia) {
                        Log.i("图片-----》", x.getPath());
                    }

                    // Only the first chosen item is encoded. The chooser is configured with
                    // minSelectNum(1), so index 0 is expected to exist. A path that is not a file
                    // on this device, such as a server URL from the image handlers, fails exists()
                    // and leaves currentPicPath and imageCode unchanged.
                    if (new File(selectedMedia.get(0).getPath()).exists()) {
                        currentPicPath = selectedMedia.get(0).getPath();
                        try {
                            // An encoding failure is printed and ignored, so imageCode keeps its
                            // previous value.
                            imageCode = FileUtils.encodeFile(currentPicPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Points the adapter at the new list and then redraws the grid.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //点击回调
    @OnClick({R.id.topTitleRight})
    public void onViewClicked() {
        // The checks run in order: an approver must be known, it must be the logged-in user, and a
        // refusal must carry an opinion. Only then is a request sent.
        if (TextUtils.isEmpty(approverName)) {
            ToastUtils.show(this, "审批人不存在,无法审批");
        } else if (!approverName.equals(SpUtils.getString2(this, "name"))) {
            ToastUtils.show(this, "不是当前审批人,无法审批");
        } else {
            // Agreeing with an empty opinion is allowed and sends an empty y10. Refusing with an
            // empty opinion is blocked here.
            if (radioRefuse.isChecked() && TextUtils.isEmpty(lineTips.getText().toString())) {
                ToastUtils.show(this, "审核意见不能为空");
            } else {
                // Uses the same jumpType dispatch as initEvents, so a null or unknown value
                // submits as a general contract.
                if ("Single".equals(jumpType)) {
                    //分包
                    submitSingleAudit();
                } else if ("Chase".equals(jumpType)) {
                    //采购
                    submitProcurementAudit();
                } else {
                    //总包
                    submitGeneralAudit();
                }
            }
        }

    }
}
