/*
 * Shows one material-approval record and lets the signed-in approver submit a decision on it.
 * initEvents reads the record lid and the mode from the launching Intent and posts the detail
 * request under code 3. The shared callback parses the reply into material rows and approval-step
 * rows and hands each list to its own RecyclerView adapter. Those adapters' bind code also fills
 * the screen-wide supplier fields, radio buttons, whetherFlag and the static
 * ApiUrls.approveRemark. Tapping the title-bar action checks the refusal rule and that the user is
 * the current approver, then posts the decision under code 4; a successful reply closes the
 * screen.
 */
package com.ixlavex.xjtech.activity.newma;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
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
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a BaseActivity; onCreate hands setup to the inherited init after binding views.
 */
public class NewMaSHDetail extends BaseActivity {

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
    @BindView(R.id.hideLine)
    LinearLayout hideLine;
    @BindView(R.id.inquirySearch1)
    TextView inquirySearch1;
    /**
     * These three supplier views are public, so code outside this class can read or set them;
     * submitApprove sends their text as y10 (writeInExpenseSendLid), y11 (writeInExpenseSend) and
     * y12 (supplyAdd), and the material adapter fills them back from gm18, gm19 and gm20.
     */
    @BindView(R.id.writeInExpenseSend)
    public EditText writeInExpenseSend;
    @BindView(R.id.writeInExpenseSendLid)
    public TextView writeInExpenseSendLid;
    @BindView(R.id.supplyAdd)
    public TextView supplyAdd;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.radioAgree)
    RadioButton radioAgree;
    @BindView(R.id.radioRefuse)
    RadioButton radioRefuse;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup1;
    @BindView(R.id.huiZHide)
    TextView huiZHide;
    /**
     * The picture grid and its add tile are set up in initPictureSelector, although initData hides
     * both views.
     */
    private SelectedMediaAdapter picAdapter;
    /**
     * Shared with picAdapter and passed to the selector as preselected items; onActivityResult
     * swaps in a new list object.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private String imagePath;
    private String imageBase64;
    private int pictureStyle;
    /**
     * Caps both the selector and the thumbnail grid at nine items.
     */
    private int maxSelectNum = 9;
    private int selectMode = PictureMimeType.ofImage();
    private String[] pictureArray = null;
    /**
     * Holds "0" while radioAgree is checked and "1" for any other checked id; it is sent as y39,
     * and "1" requires a supplier lid before submitting.
     */
    private String agreeFlag = "0";//默认同意
    /**
     * Sent as the whether parameter; the approval-step adapter overwrites it from the signed-in
     * approver's recorded decision and from each row's radio group.
     */
    private String whetherFlag = "1";//审批流程默认同意
    /**
     * selectedPerson and selectedLid are taken from the approval row whose y21 matches the
     * signed-in person code.
     */
    private String selectedPerson = "";
    private String selectedLid = "";
    private String jumpWhich;
    /**
     * Static and assigned in onCreate, so it refers to the most recently created screen of this
     * class.
     */
    public static NewMaSHDetail instance;
    private String lidNeed;
    /**
     * Each adapter is created on the first refresh; later responses only replace its items.
     */
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;
    private List<BorrowFormBean> materialList;
    private BaseRecyclerAdapter<BorrowFormBean> approveAdapter;
    private List<BorrowFormBean> approveList;
    /**
     * One callback serves both requests, and the what code tells them apart: 3 is the detail load,
     * 4 is the submit.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                case 3:
                    try {
                        // New lists are built on every detail reply, so a reload replaces rows
                        // instead of appending to them.
                        materialList = new ArrayList<>();
                        approveList = new ArrayList<>();
                        // The reply carries two sections, detailMaterialApprove and detailApprove,
                        // each with its own status and data.
                        JSONObject object = new JSONObject(response.get());
                        JSONObject object2 = object.getJSONObject("detailMaterialApprove");
                        if ("1".equals(object2.getString("status"))) {
                            // org.json returns the text "null" for a JSON null, so both an empty
                            // string and a null data value skip building the list.
                            if (!object2.getString("data").equals("") && !object2.getString("data").equals("null") && object2.getString("data") != null) {
                                JSONArray jsonArray = object2.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    // Only some fields are read later: gm5 project, gm8 material,
                                    // gm9 spec, gm10 unit, gm11 quantity, gm12 planned date, gm14
                                    // reason, gm2 and gm3 adder and date, gm13 and gm15 the two
                                    // states, and gm18 to gm20 the supplier values.
                                    borrowFormBean.gm1 = jsonArray.getJSONObject(i).getString("g02");
                                    borrowFormBean.gm2 = jsonArray.getJSONObject(i).getString("g03");
                                    borrowFormBean.gm3 = jsonArray.getJSONObject(i).getString("g04");
                                    borrowFormBean.gm4 = jsonArray.getJSONObject(i).getString("lid");
                                    borrowFormBean.gm5 = jsonArray.getJSONObject(i).getString("projectname");
                                    borrowFormBean.gm6 = jsonArray.getJSONObject(i).getString("y01");
                                    borrowFormBean.gm7 = jsonArray.getJSONObject(i).getString("y02");
                                    borrowFormBean.gm8 = jsonArray.getJSONObject(i).getString("y03");
                                    borrowFormBean.gm9 = jsonArray.getJSONObject(i).getString("y04");
                                    borrowFormBean.gm10 = jsonArray.getJSONObject(i).getString("y05");
                                    borrowFormBean.gm11 = jsonArray.getJSONObject(i).getString("y07");
                                    borrowFormBean.gm12 = jsonArray.getJSONObject(i).getString("y08");
                                    borrowFormBean.gm13 = jsonArray.getJSONObject(i).getString("y43");
                                    borrowFormBean.gm14 = jsonArray.getJSONObject(i).getString("y44");
                                    borrowFormBean.gm15 = jsonArray.getJSONObject(i).getString("y46");
                                    // Overwritten on each row, so the y47 of the last row is the
                                    // approver list the submit check uses.
                                    approverCodes = jsonArray.getJSONObject(i).getString("y47");
                                    borrowFormBean.gm18 = jsonArray.getJSONObject(i).getString("y10");
                                    borrowFormBean.gm19 = jsonArray.getJSONObject(i).getString("y11");
                                    borrowFormBean.gm20 = jsonArray.getJSONObject(i).getString("y12");
                                    materialList.add(borrowFormBean);
                                }
                                // The state comes from the first row only; with an empty array
                                // getJSONObject(0) throws, the catch below takes over, and neither
                                // list is refreshed for that reply.
                                approveState = jsonArray.getJSONObject(0).getString("y42");
                                refreshMaterialList();
                            }
                        } else {
                            ToastUtils.show(NewMaSHDetail.this, "请求失败");
                        }
                        // The step section is parsed whatever the material status was, unless a
                        // JSONException above has already left this branch.
                        JSONObject object3 = object.getJSONObject("detailApprove");
                        if ("1".equals(object3.getString("status"))) {
                            if (!object3.getString("data").equals("") && !object3.getString("data").equals("null") && object3.getString("data") != null) {
                                JSONArray jsonArray = object3.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();
                                    // gm1 is the step lid, gm2 its approved flag, gm3 the recorded
                                    // decision, gm4 the remark, gm5 the person stored as
                                    // selectedPerson, gm6 the person code compared with the
                                    // signed-in user, and gm7 the step description.
                                    borrowFormBean.gm1 = jsonArray.getJSONObject(i).getString("lid");
                                    borrowFormBean.gm2 = jsonArray.getJSONObject(i).getString("y14");
                                    borrowFormBean.gm3 = jsonArray.getJSONObject(i).getString("y15");
                                    borrowFormBean.gm4 = jsonArray.getJSONObject(i).getString("y16");
                                    borrowFormBean.gm5 = jsonArray.getJSONObject(i).getString("y17");
                                    borrowFormBean.gm6 = jsonArray.getJSONObject(i).getString("y21");
                                    borrowFormBean.gm7 = jsonArray.getJSONObject(i).getString("y22");
                                    approveList.add(borrowFormBean);
                                }
                                refreshApproveList();
                            }
                        } else {
                            ToastUtils.show(NewMaSHDetail.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the screen keeps whatever lists it
                        // already showed.
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        Log.d("asfdasfsdfdsfsdf", response.get());
                        // Status "1" means the decision was accepted; finish closes the screen so
                        // the user goes back to the previous one.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(NewMaSHDetail.this, "审核成功");
                            finish();
                        } else {
                            ToastUtils.show(NewMaSHDetail.this, "请求失败");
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
            // Any network failure, for either request code, shows the same timeout toast.
            ToastUtils.show(NewMaSHDetail.this, "连接超时");
        }
    };
    /**
     * Comma-separated approver codes from y47 of the last material row; the submit check compares
     * only its last entry.
     */
    private String approverCodes = "";
    /**
     * y42 of the first material row; "2" lets the approver edit the supplier, any other value
     * locks those fields.
     */
    private String approveState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view already set, so setContentView must come first.
        setContentView(R.layout.activity_newma_aduit_detail);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initTitleBar() {

        topTitle.setText("材料审批详情");
        toolbar.setTitle("");
        topTitleRight.setText("提交");

        // The toolbar becomes the action bar and shows an up arrow, which onOptionsItemSelected
        // turns into finish.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initTitleBar();

        // Both picture views stay hidden on this screen even though initPictureSelector configures
        // them.
        picRecyclerView.setVisibility(View.GONE);
        queryPicture.setVisibility(View.GONE);

        // Turning off nested scrolling keeps both lists from scrolling on their own inside an
        // enclosing scroll container.
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);

        // Keeps agreeFlag in step with the top radio group; any checked id other than radioAgree
        // counts as refusal, including -1 when nothing is checked.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioAgree) {
                    agreeFlag = "0";
                } else {
                    agreeFlag = "1";
                }
            }
        });
    }

    @Override
    public void initEvents() {
        // lidNeed keys the detail request and is sent as yw14lid on submit; jumpWhich set to
        // "Detail" opens a read-only view.
        lidNeed = getIntent().getStringExtra("lidNeed");
        jumpWhich = getIntent().getStringExtra("jumpWhich");

        // In read-only mode the submit action is hidden, and the material adapter also locks the
        // radios and supplier fields.
        if ("Detail".equals(jumpWhich)) {
            topTitleRight.setVisibility(View.GONE);
        } else {
            topTitleRight.setVisibility(View.VISIBLE);
        }

        initPictureSelector();

        // The detail request goes out last, after the picture setup, and the views fill in when
        // code 3 returns.
        requestMaterialDetail();
    }

    private void requestMaterialDetail() {
        // Request code 3 routes the reply to the parsing branch of requestCallback.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.approvePath);
        request.add("actionType", "detailMaterialApprove");
        request.add("lid", lidNeed);
        System.out.println("----------------材料审核详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

    @OnClick({R.id.topTitleRight, R.id.inquirySearch1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                // Refusing, that is agreeFlag "1", needs a supplier lid in writeInExpenseSendLid;
                // agreeing passes this check with the field empty.
                if ("1".equals(agreeFlag) && TextUtils.isEmpty(writeInExpenseSendLid.getText().toString())) {
                    ToastUtils.show(NewMaSHDetail.this, "尚未选择供应商");
                } else {

                    // 审批人编码列表的最后一位是当前审批人
                    String[] split1 = approverCodes.split(",");
                    // For approverCodes "A01,B02,C03" the last entry is "C03", so only a user
                    // whose stored personCode is "C03" reaches submitApprove; everyone else gets a
                    // toast.
                    if (!split1[split1.length - 1].equals(SpUtils.getString2(NewMaSHDetail.this, "personCode"))) {
                        ToastUtils.show(NewMaSHDetail.this, "不是当前审批人");
                    } else {
                        submitApprove();
                    }
                }
                break;
            case R.id.inquirySearch1:
                // Opens the search screen with the typed supplier name as keyword and a fixed
                // keyWordWhich tag; it uses startActivity, so no result comes back through
                // onActivityResult.
                Intent intent = new Intent(NewMaSHDetail.this, PeopleChoicedList.class);
                intent.putExtra("keyWord", writeInExpenseSend.getText().toString());
                intent.putExtra("keyWordWhich", "GYNMS");
                startActivity(intent);
                break;
        }
    }

    private void submitApprove() {
        // Sends the decision: d01 is the signed-in person code, y16 the remark held in
        // ApiUrls.approveRemark, whether and y39 the two flags, and y10 to y12 the supplier
        // fields; code 4 routes the reply to the submit branch.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.approvePath);
        request.add("actionType", "materialApprove");
        request.add("yw14lid", lidNeed);
        request.add("d01", SpUtils.getString2(NewMaSHDetail.this, "personCode"));
        request.add("y16", ApiUrls.approveRemark);
        request.add("whether", whetherFlag);
        request.add("y10", writeInExpenseSendLid.getText().toString());
        request.add("y11", writeInExpenseSend.getText().toString());
        request.add("y12", supplyAdd.getText().toString());
        request.add("y39", agreeFlag);
        System.out.println("----------------提交审核url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
    }

    private void refreshMaterialList() {
        // The first call creates the adapter and attaches it with a layout manager; later calls
        // only swap in the new list.
        if (materialAdapter == null && null != recyclerViewMa) {
            // convert writes the row's own views and also the screen-wide supplier fields and
            // radio buttons, so with several rows the row bound last decides what those show.
            materialAdapter = new BaseRecyclerAdapter<BorrowFormBean>(NewMaSHDetail.this, materialList, R.layout.item_recycle_repair_audit) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean model, int position, boolean isScrolling) {
                    TextView repairVersions = holder.findView(R.id.readLid);
                    TextView repairDesc = holder.findView(R.id.readRepairLid);
                    TextView deliverPerson = holder.findView(R.id.readAuditPersonLid);
                    TextView state = holder.findView(R.id.readAuditPersonName);
                    TextView planDate = holder.findView(R.id.readAuditDepartId);
                    TextView resultDate = holder.findView(R.id.readAuditDepartName);
                    TextView expectPrice = holder.findView(R.id.readAuditPositionId);
                    TextView actualPrice = holder.findView(R.id.readAuditPositionName);
                    TextView approveInfo = holder.findView(R.id.readIfOver);
                    TextView orderCode = holder.findView(R.id.readAuditOrder);
                    TextView productRemark = holder.findView(R.id.readAuditAdvice);
                    TextView wareHouse = holder.findView(R.id.readAuditState);
                    // This layout's state slot is hidden because the two states are shown in the
                    // submit and approval slots instead.
                    wareHouse.setVisibility(View.GONE);

                    repairVersions.setText("项目：" + model.gm5);
                    repairDesc.setText("材料：" + model.gm8);
                    deliverPerson.setText("规格：" + model.gm9);
                    state.setText("单位：" + model.gm10);
                    planDate.setText("采购数量：" + model.gm11);
                    resultDate.setText("计划进场日期：" + model.gm12);
                    expectPrice.setText("新增原因：" + model.gm14);
                    actualPrice.setText("添加人：" + model.gm2);
                    approveInfo.setText("添加日期：" + model.gm3);


                    // gm13 (y43) equal to "1" means submitted; any other value, including empty,
                    // shows not submitted.
                    if ("1".equals(model.gm13)) {
                        orderCode.setText(Html.fromHtml("提交状态：<font color = '#68C270'>已提交</font>"));
                    } else {
                        orderCode.setText(Html.fromHtml("提交状态：<font color = 'red'>未提交</font>"));
                    }
                    String gm15 = model.gm15;
                    // gm15 (y46) maps "0" to not passed, "1" to passed and "2" to in progress;
                    // anything else, empty included, shows awaiting approval.
                    if ("0".equals(gm15)) {
                        productRemark.setText(Html.fromHtml("审批状态：<font color = 'red'>未通过</font>"));
                    } else if ("1".equals(gm15)) {
                        productRemark.setText(Html.fromHtml("审批状态：<font color = '#68C270'>已通过</font>"));
                    } else if ("2".equals(gm15)) {
                        productRemark.setText(Html.fromHtml("审批状态：<font color = '#68C270'>审批中</font>"));
                    } else {
                        productRemark.setText(Html.fromHtml("审批状态：<font color = '#ffce00'>待审批</font>"));
                    }


                    // Read-only mode hides the supplier search and locks the name field; the
                    // refuse radio is checked whenever gm18 holds a supplier lid, and both radios
                    // are disabled.
                    if ("Detail".equals(jumpWhich)) {
                        inquirySearch1.setVisibility(View.GONE);
                        writeInExpenseSend.setText(model.gm19);
                        writeInExpenseSend.setEnabled(false);
                        supplyAdd.setText(model.gm20);

                        if (TextUtils.isEmpty(model.gm18)) {//同意
                            radioAgree.setChecked(true);
                            radioRefuse.setChecked(false);

                            radioAgree.setEnabled(false);
                            radioRefuse.setEnabled(false);
                        } else {//不同意
                            radioAgree.setChecked(false);
                            radioRefuse.setChecked(true);
                            radioAgree.setEnabled(false);
                            radioRefuse.setEnabled(false);
                        }

                    } else {

                        // The same gm18 rule applies when editable; checking a radio here also
                        // fires the group listener, so agreeFlag follows, for example becoming "1"
                        // when gm18 is not empty.
                        if (TextUtils.isEmpty(model.gm18)) {//同意
                            radioAgree.setChecked(true);
                            radioRefuse.setChecked(false);

                        } else {//不同意
                            radioAgree.setChecked(false);
                            radioRefuse.setChecked(true);

                        }

                        // Only approveState "2" unlocks the supplier search and name field;
                        // otherwise the fields are filled but stay locked.
                        if ("2".equals(approveState)) {
                            inquirySearch1.setVisibility(View.VISIBLE);
                            writeInExpenseSend.setEnabled(true);
                            writeInExpenseSendLid.setText(model.gm18);
                            writeInExpenseSend.setText(model.gm19);
                            supplyAdd.setText(model.gm20);
                        } else {
                            inquirySearch1.setVisibility(View.GONE);
                            writeInExpenseSend.setEnabled(false);
                            writeInExpenseSendLid.setText(model.gm18);
                            writeInExpenseSend.setText(model.gm19);
                            supplyAdd.setText(model.gm20);
                        }


                    }


                }
            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(materialAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    private void refreshApproveList() {
        if (approveAdapter == null && null != recyclerViewBack) {
            // Binds one approval step per row, each with its own radio group and remark box.
            approveAdapter = new BaseRecyclerAdapter<BorrowFormBean>(NewMaSHDetail.this, approveList, R.layout.item_recycle_radiobutton) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean model, int position, boolean isScrolling) {
                    TextView auditDesc = holder.findView(R.id.expenseInputShow);
                    RadioButton radioAgree = holder.findView(R.id.radioAgree);
                    RadioButton radioRefuse = holder.findView(R.id.radioRefuse);
                    EditText lineTips = holder.findView(R.id.lineTips);
                    RadioGroup twoAdviceGroup = holder.findView(R.id.radioGroup);
                    TextView managerAudit = holder.findView(R.id.expenseInputState);

                    // The listener is removed before the checked state is set, or the listener
                    // from an earlier bind of this recycled view would fire and overwrite
                    // whetherFlag.
                    twoAdviceGroup.setOnCheckedChangeListener(null);
                    // An empty gm3 leaves the radios unselected; "1" checks agree and "0" checks
                    // refuse, and for the signed-in approver's row whetherFlag copies that
                    // recorded decision.
                    if (TextUtils.isEmpty(model.gm3)) {
                        radioAgree.setSelected(false);
                        radioRefuse.setSelected(false);
                    } else {
                        if ("1".equals(model.gm3)) {
                            radioAgree.setChecked(true);
                            radioAgree.setSelected(true);
                            radioRefuse.setSelected(true);
                            if (model.gm6.equals(SpUtils.getString2(NewMaSHDetail.this, "personCode"))) {
                                whetherFlag = "1";
                            }
                        } else if ("0".equals(model.gm3)) {
                            radioRefuse.setChecked(true);
                            radioAgree.setSelected(true);
                            radioRefuse.setSelected(true);
                            if (model.gm6.equals(SpUtils.getString2(NewMaSHDetail.this, "personCode"))) {
                                whetherFlag = "0";
                            }
                        }
                    }


                    auditDesc.setText(model.gm7);
                    lineTips.setText(model.gm4);
                    // Remark edits go straight into the static ApiUrls.approveRemark, which
                    // submitApprove sends as y16.
                    lineTips.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            ApiUrls.approveRemark = editable.toString();
                        }
                    });

                    // gm2 equal to "1" shows approved and "0" not approved; any other value leaves
                    // the text as the view already had it.
                    if ("1".equals(model.gm2)) {
                        managerAudit.setText(Html.fromHtml("<font color = '#68C270'>已审批</font>"));
                    } else if ("0".equals(model.gm2)) {
                        managerAudit.setText(Html.fromHtml("<font color = 'red'>未审批</font>"));
                    }
                    // The listener is attached only after the state is set, so from here on radio
                    // changes in this row update whetherFlag.
                    twoAdviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (radioGroup.getCheckedRadioButtonId() == R.id.radioAgree) {
                                whetherFlag = "1";
                            } else {
                                whetherFlag = "0";
                            }
                        }
                    });

                    // The signed-in person's row stays editable and seeds approveRemark with its
                    // saved remark; every other row has its remark box and radios disabled.
                    if (model.gm6.equals(SpUtils.getString2(NewMaSHDetail.this, "personCode"))) {
                        selectedPerson = model.gm5;
                        selectedLid = model.gm1;
                        ApiUrls.approveRemark = model.gm4;
                    } else {
                        lineTips.setEnabled(false);
                        radioAgree.setEnabled(false);
                        radioRefuse.setEnabled(false);
                    }
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(approveAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            approveAdapter.setItems(approveList);
        }
    }

    /**
     * 初始化拍照选择器
     */
    private void initPictureSelector() {
        // Thumbnails lay out in a three-column grid whose adapter shares selectedMedia and
        // respects maxSelectNum.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pictureListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap previews by media type: pictureToVideo gives 1 for images, 2 for video and
                // 3 for audio; the size check skips the lookup when the list is empty.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(NewMaSHDetail.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(NewMaSHDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(NewMaSHDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });


        // 请求存储权限
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // RxPermissions emits a Boolean here, so the cast yields the grant result.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        // A granted storage permission clears the selector's cache directory; a
                        // denial only shows a toast.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(NewMaSHDetail.this);
                        } else {
                            ToastUtils.show(NewMaSHDetail.this, getString(R.string.picture_jurisdiction));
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

    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the gallery in multiple-selection mode for 1 to maxSelectNum items with the
            // camera allowed, compression on and the current list preselected; the result comes
            // back to onActivityResult as CHOOSE_REQUEST.
            PictureSelector.create(NewMaSHDetail.this)
                    .openGallery(selectMode)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the picture selector are handled; anything else is ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The new selection replaces the list; the first item's path is kept and
                // base64-encoded when its file exists, and encoding errors are only printed.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectedMedia) {
                    Log.i("图片-----》", media.getPath());
                }
                File file = new File(selectedMedia.get(0).getPath());
                if (file.exists()) {
                    imagePath = selectedMedia.get(0).getPath();
                    try {
                        imageBase64 = FileUtils.encodeFile(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The adapter is given the new list because selectedMedia now refers to a
                // different object than the one passed in initPictureSelector.
                picAdapter.setMedia(selectedMedia);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

}
