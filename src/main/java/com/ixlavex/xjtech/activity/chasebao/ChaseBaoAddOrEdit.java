/*
 * Creates or edits a purchase contract. Spinners are filled from fixed option arrays and from
 * server lists, and the form is posted as numbered y-fields to the purchase endpoint. Each network
 * call goes through RequestManager with a small integer, and requestCallback switches on that
 * integer, so every load and save has its own branch there. The intent extra goWhich picks the
 * mode: "BoAdd" hides the picture area and saves with addPurchaseContract. Any other value loads
 * the contract by lidNeed, prefills the form by matching server values against spinner labels, and
 * saves with editPurchaseContract. A successful save reloads the first page of ChaseBaoActivity
 * and closes this screen.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaseBaoAddOrEdit extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.deliveryBusPic) TextView deliveryBusPic;
    @BindView(R.id.queryPicture) ImageView queryPicture;
    @BindView(R.id.picRecyclerView) NoScrollRecycleView picRecyclerView;
    @BindView(R.id.baoAddPlace) TextView baoAddPlace;
    @BindView(R.id.baoAddType1) Spinner baoAddType1;
    @BindView(R.id.baoAddTaxPoint) EditText baoAddTaxPoint;
    @BindView(R.id.baoAddTaxRate) EditText baoAddTaxRate;
    @BindView(R.id.baoAddMonBig) EditText baoAddMonBig;
    @BindView(R.id.baoAddDateA) TextView baoAddDateA;// 合同交付日期
    @BindView(R.id.baoAddMonSma) EditText baoAddMonSma;
    @BindView(R.id.baoAddType2) Spinner baoAddType2;
    @BindView(R.id.baoAddType3) Spinner baoAddType3;
    @BindView(R.id.baoAddType4) Spinner baoAddType4;
    @BindView(R.id.baoAddType6) Spinner baoAddType6;
    @BindView(R.id.baoAddType7) Spinner baoAddType7;
    @BindView(R.id.baoAddType8) Spinner baoAddType8;
    @BindView(R.id.baoAddType9) Spinner baoAddType9;
    @BindView(R.id.baoAddTips) EditText baoAddTips;
    @BindView(R.id.baoAddTaxCode) TextView baoAddTaxCode;
    @BindView(R.id.baoAddBankName) TextView baoAddBankName;
    @BindView(R.id.baoAddBankCode) TextView baoAddBankCode;
    @BindView(R.id.baoAddHZName) TextView baoAddHZName;
    @BindView(R.id.baoAddHZPlace) TextView baoAddHZPlace;
    @BindView(R.id.baoAddMonPiaoTax) EditText baoAddMonPiaoTax;
    /**
     * Public so that code holding the static instance can set them; the text is sent as y02, and
     * the id is sent as y19 and, on edit load, passed to loadSupplierInfo as the supplier lid.
     */
    @BindView(R.id.writeInExpenseSend) public EditText writeInExpenseSend;
    @BindView(R.id.writeInExpenseSendLid) public TextView writeInExpenseSendLid;
    @BindView(R.id.topLinear) LinearLayout topLinear;
    @BindView(R.id.topTitle) TextView topTitle;
    @BindView(R.id.hidePicLine) LinearLayout hidePicLine;
    /**
     * Contract lid taken from the intent; sent as "lid" both in the detail request and in the edit
     * save.
     */
    private String lidNeed;
    private String lidCode;
    /**
     * Rows line up with the project spinner positions: index 0 is the "请选择" placeholder with feeId
     * "-1" and an empty feePlace, so get(getSelectedItemPosition()) needs no offset.
     */
    private List<Map<String, Object>> projectList;
    /**
     * Built by response 11 with the same position-aligned layout as projectList, its placeholder
     * having an empty feeId.
     */
    private List<Map<String, Object>> supplierList;
    /**
     * Rows line up with baoAddType9 positions, placeholder id "-1"; the saves read feeId and
     * feeType from here as y37 and y38.
     */
    private List<Map<String, Object>> staffList;// 采购员
    private ArrayAdapter<String> projectAdapter;
    private ArrayAdapter<String> supplierAdapter;
    private ArrayAdapter<String> staffAdapter;
    /**
     * Sent with the project request; together with pageSize 800 only one page of projects is
     * fetched.
     */
    private int pageNum = 1;
    private SelectedMediaAdapter pictureAdapter;
    /**
     * Backs the picture grid: replaced wholesale by each picker result and appended to with server
     * images when an existing contract loads.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Used both as the picker's selection limit and as the grid adapter's max count until response
     * 3 resets that count.
     */
    private int maxSelectNum = 9;//最大图片选择数量
    private int pictureMode = PictureMimeType.ofImage();
    private int pictureStyle;//主题样式
    private String imageCode;
    private String imagePath;
    private String imageBase64;
    /**
     * Gets every path from each picker result appended to it; nothing shown here clears it, so it
     * grows across repeated picks.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Holds whichever ran last: the local paths of the latest pick, or the server's relative image
     * paths from response 3.
     */
    private String[] imagePaths = null;
    /**
     * Index 0 of each option array is the "请选择" placeholder; the saves map labels to codes by
     * exact text, so the placeholder always falls into the "2" branch.
     */
    private String[] taxIncludeOptions = {"请选择", "含", "不含"};// 增值税
    private String[] payTermOptions = {"请选择", "7天", "15天", "30天"};// 付款条件
    private String[] yesNoOptions = {"请选择", "是", "否"};// 是否成本项目
    private String[] withholdOptions = {"请选择", "含", "不含"};// 净额是否含代扣
    private String[] companyOptions = {"请选择", "对公", "对私"}; // 是否对公
    private String[] invoiceOptions = {"请选择", "含", "不含"};// 是否开票
    private ArrayAdapter<String> taxIncludeAdapter;
    private ArrayAdapter<String> payTermAdapter;
    private ArrayAdapter<String> yesNoAdapter;
    private ArrayAdapter<String> withholdAdapter;
    private ArrayAdapter<String> companyAdapter;
    private ArrayAdapter<String> invoiceAdapter;
    private String goWhich;
    /**
     * These six values are filled by response 10: the public set from y07 to y09 and the private
     * set from y14 to y16; the account-type listener copies one set into the visible fields.
     */
    private String privateName;
    private String privateBankName;
    private String privateBankCode;
    private String publicName;
    private String publicBankName;
    private String publicBankCode;
    /**
     * Assigned in onCreate so other screens can reach this one's public fields.
     */
    public static ChaseBaoAddOrEdit instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chasebao_add_edit);
        // Fills the @BindView fields and wires the @OnClick handler; every later access to the
        // views depends on this running first.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; super is still called so other items keep their default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            ChaseBaoAddOrEdit.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Collapsed rows use item_spinner_tv and the open list uses the platform dropdown layout;
        // the same pairing repeats for every spinner below.
        taxIncludeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, taxIncludeOptions);
        taxIncludeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType1.setAdapter(taxIncludeAdapter);
        payTermAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, payTermOptions);
        payTermAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType2.setAdapter(payTermAdapter);
        yesNoAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, yesNoOptions);
        yesNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType4.setAdapter(yesNoAdapter);
        withholdAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, withholdOptions);
        withholdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType6.setAdapter(withholdAdapter);
        companyAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, companyOptions);
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType7.setAdapter(companyAdapter);
        // Fires on user picks and also on setSelection from the edit load. Any label other than
        // "对公", the placeholder included, shows the private name and bank set.
        baoAddType7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("对公".equals(baoAddType7.getSelectedItem().toString())) {
                    baoAddHZName.setText(publicName);
                    baoAddBankName.setText(publicBankName);
                    baoAddBankCode.setText(publicBankCode);
                } else {
                    baoAddHZName.setText(privateName);
                    baoAddBankName.setText(privateBankName);
                    baoAddBankCode.setText(privateBankCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        invoiceAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, invoiceOptions);
        invoiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType8.setAdapter(invoiceAdapter);
    }

    @Override
    public void initEvents() {
        // The single preview image stays hidden; response 3 still loads into it, but pictures are
        // shown through the grid.
        queryPicture.setVisibility(View.GONE);
        lidNeed = getIntent().getStringExtra("lidNeed");
        lidCode = getIntent().getStringExtra("lidCode");
        goWhich = getIntent().getStringExtra("goWhich");
        // The grid and its adapter are created before any request goes out, so response 3 always
        // finds pictureAdapter ready.
        initPictureRecycler();
        // The three list requests are sent in both modes, and the edit branch sends the detail
        // request after them. The detail handler looks up labels in projectAdapter and
        // staffAdapter, so prefilling the project and buyer depends on responses 1 and 12 having
        // arrived first.
        loadProjects();
        loadSuppliers();
        loadStaff();
        // 两种方式，添加，和编辑
        if ("BoAdd".equals(goWhich)) {// 添加
            topTitle.setText("添加采购合同");
            topLinear.setVisibility(View.GONE);
            deliveryBusPic.setVisibility(View.GONE);
            hidePicLine.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.GONE);
        } else {// 编辑采购合同
            topTitle.setText("编辑采购合同");
            topLinear.setVisibility(View.GONE);
            deliveryBusPic.setVisibility(View.VISIBLE);
            hidePicLine.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
            loadContractDetail();
        }
    }

    /**
     * 采购合同详情获取
     */
    private void loadContractDetail() {
        // Request code 3; its response holds two objects, the contract fields under
        // listProcurementContractParticulars and the pictures under listImg.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "listProcurementContractParticulars");
        request.add("lid", lidNeed);
        System.out.println("----------------采购合同详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 3, request, requestCallback, false, true);
    }

    /**
     * 加载全部项目获取项目信息列表
     */
    private void loadProjects() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        // y01 carries the person code stored by SpUtils, so the project list is requested for the
        // logged-in user.
        request.add("y01", SpUtils.getString2(ChaseBaoAddOrEdit.this, "personCode"));
        // A single large page of 800 rows stands in for paging, so the spinner shows only what
        // that one page returns.
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 1, request, requestCallback, false, true);
    }

    /**
     * 获取供应商
     */
    private void loadSuppliers() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "listSupplier");
        // y01 is sent empty with the supplier list request.
        request.add("y01", "");
        System.out.println("----------------获取供应商商列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 11, request, requestCallback, false, true);
    }

    /**
     * 根据供应商id获取供应商
     */
    public void loadSupplierInfo(String supplierLid) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "byIdSupplier");
        request.add("yw60lid", supplierLid);
        System.out.println("----------------供应商信息url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 10, request, requestCallback, false, true);
    }

    /**
     * 获取采购人员
     */
    private void loadStaff() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "projectYuan");
        System.out.println("----------------获取采购人员列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 12, request, requestCallback, false, true);
    }

    /**
     * 编辑采购合同
     */
    private void saveEditedContract() {
        // Sends request code 6. It is built like saveNewContract, but adds the contract lid and
        // leaves out the creator fields.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "editPurchaseContract");
        request.add("lid", lidNeed);
        // y02 is the assignee text and y19 the id beside it, both fed by the search flow.
        request.add("y02", writeInExpenseSend.getText().toString());// 账号
        request.add("y03", baoAddDateA.getText().toString());// 合同交货日期
        request.add("y05", baoAddHZPlace.getText().toString());// 货运地点
        // Project id, name and place come from projectList at the spinner position; position 0
        // sends the placeholder values "-1", "请选择" and an empty place, because the click handler
        // only rejects negative positions.
        request.add("y06", projectList.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());// 项目id
        request.add("y07", projectList.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());// 项目
        request.add("y08", projectList.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());// 项目地点
        request.add("y09", baoAddBankName.getText().toString());// 银行名称
        request.add("y10", baoAddBankCode.getText().toString());// 银行行号
        request.add("y11", baoAddHZName.getText().toString());// 合作方名称
        request.add("y12", baoAddTaxCode.getText().toString());// 签约方乙方税号
        // Only an exact "是" sends "1"; both "否" and the unchosen placeholder send "2". The same
        // two-code pattern holds for y14, y15, y17 and y34 below.
        if ("是".equals(baoAddType4.getSelectedItem().toString())) {// 是否为成本项目
            request.add("y13", "1");
        } else {
            request.add("y13", "2");
        }
        if ("含".equals(baoAddType1.getSelectedItem().toString())) {// 增值税
            request.add("y14", "1");
        } else {
            request.add("y14", "2");
        }
        if ("含".equals(baoAddType6.getSelectedItem().toString())) {// 净额是否含代扣
            request.add("y15", "1");
        } else {
            request.add("y15", "2");
        }
        request.add("y16", baoAddTips.getText().toString());// 特殊约定
        if ("对公".equals(baoAddType7.getSelectedItem().toString())) {// 对公
            request.add("y17", "1");
        } else {
            request.add("y17", "2");
        }
        // The codes are those that the edit load and ChaseBaoDetail read: "7天" sends "3" and
        // "15天" sends "5". "30天" and the unchosen "请选择" both send "6", read as 30 days.
        if ("7天".equals(baoAddType2.getSelectedItem().toString())) {// 付款条件
            request.add("y18", "3");
        } else if ("15天".equals(baoAddType2.getSelectedItem().toString())) {// 付款条件
            request.add("y18", "5");
        } else {// 付款条件
            request.add("y18", "6");
        }
        request.add("y19", writeInExpenseSendLid.getText().toString());// 分配人id
        if ("含".equals(baoAddType8.getSelectedItem().toString())) {// 是否开票
            request.add("y34", "1");
        } else {
            request.add("y34", "2");
        }
        request.add("y35", baoAddMonSma.getText().toString());// 合同金额（小写）（含税）
        // Reads staffList at the buyer spinner's position; staffList exists only after response 12
        // has been handled.
        request.add("y37", staffList.get(baoAddType9.getSelectedItemPosition()).get("feeId").toString());// 采购员id
        request.add("y38", staffList.get(baoAddType9.getSelectedItemPosition()).get("feeType").toString());// 采购员名称
        request.add("y40", baoAddTaxPoint.getText().toString());// 税点
        request.add("y41", baoAddTaxRate.getText().toString());// 税率
        request.add("y42", baoAddMonBig.getText().toString());// 合同金额（大写）（含税）
        request.add("y47", baoAddMonPiaoTax.getText().toString());// 未税合同金额（小写）
        System.out.println("----------------编辑保存采购合同url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 6, request, requestCallback, false, true);
    }

    /**
     * 添加采购合同
     */
    private void saveNewContract() {
        // Sends request code 5 with the same y-fields as saveEditedContract, but without "lid" and
        // with the creator's d01 and name.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "addPurchaseContract");
        request.add("y02", writeInExpenseSend.getText().toString());// 账号
        request.add("y03", baoAddDateA.getText().toString());// 合同交货日期
        request.add("y05", baoAddHZPlace.getText().toString());// 货运地点
        request.add("y06", projectList.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());// 项目id
        request.add("y07", projectList.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());// 项目
        request.add("y08", projectList.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());// 项目地点
        request.add("y09", baoAddBankName.getText().toString());// 银行名称
        request.add("y10", baoAddBankCode.getText().toString());// 银行行号
        request.add("y11", baoAddHZName.getText().toString());// 合作方名称
        request.add("y12", baoAddTaxCode.getText().toString());// 签约方乙方税号
        if ("是".equals(baoAddType4.getSelectedItem().toString())) {// 是否为成本项目
            request.add("y13", "1");
        } else {
            request.add("y13", "2");
        }
        if ("含".equals(baoAddType1.getSelectedItem().toString())) {// 增值税
            request.add("y14", "1");
        } else {
            request.add("y14", "2");
        }
        if ("含".equals(baoAddType6.getSelectedItem().toString())) {// 净额是否含代扣
            request.add("y15", "1");
        } else {
            request.add("y15", "2");
        }
        request.add("y16", baoAddTips.getText().toString());// 特殊约定
        if ("对公".equals(baoAddType7.getSelectedItem().toString())) {// 对公
            request.add("y17", "1");
        } else {
            request.add("y17", "2");
        }
        // The same three-way payment mapping as the edit save: only the "7天" and "15天" labels get
        // their own codes, and everything else is sent as "6".
        if ("7天".equals(baoAddType2.getSelectedItem().toString())) {// 付款条件
            request.add("y18", "3");
        } else if ("15天".equals(baoAddType2.getSelectedItem().toString())) {// 付款条件
            request.add("y18", "5");
        } else {// 付款条件
            request.add("y18", "6");
        }
        request.add("y19", writeInExpenseSendLid.getText().toString());// 分配人id
        if ("含".equals(baoAddType8.getSelectedItem().toString())) {// 是否开票
            request.add("y34", "1");
        } else {
            request.add("y34", "2");
        }
        request.add("y35", baoAddMonSma.getText().toString());// 合同金额（小写）（含税）
        request.add("y37", staffList.get(baoAddType9.getSelectedItemPosition()).get("feeId").toString());// 采购员id
        request.add("y38", staffList.get(baoAddType9.getSelectedItemPosition()).get("feeType").toString());// 采购员名称
        request.add("y40", baoAddTaxPoint.getText().toString());// 税点
        request.add("y41", baoAddTaxRate.getText().toString());// 税率
        request.add("y42", baoAddMonBig.getText().toString());// 合同金额（大写）（含税）
        request.add("y47", baoAddMonPiaoTax.getText().toString());// 未税合同金额（小写）
        // The creator's person code and display name come from SpUtils and are sent only when
        // adding.
        request.add("d01", SpUtils.getString2(ChaseBaoAddOrEdit.this, "personCode"));
        request.add("name", SpUtils.getString2(ChaseBaoAddOrEdit.this, "name"));
        System.out.println("----------------添加保存分包合同url--" + request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoAddOrEdit.this, 5, request, requestCallback, false, true);
    }

    /**
     * 配置上传图片选择器
     */
    private void initPictureRecycler() {
        pictureStyle = R.style.picture_default_style;
        // Three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // pictureSelectListener is a field initializer, so it already exists when this runs; the
        // adapter calls it when its add tile is tapped.
        pictureAdapter = new SelectedMediaAdapter(this, pictureSelectListener);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Guards against taps when nothing is selected; the position comes from the
                // adapter and indexes selectedMedia directly.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Maps the media's picture type to 1 for image, 2 for video and 3 for audio,
                    // and each value opens the matching preview.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ChaseBaoAddOrEdit.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ChaseBaoAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ChaseBaoAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 动态申请读写权限
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 处理权限申请
    private void handlePermission(Boolean granted) {
        // When granted, the picker's cache directory is cleared; when denied, a toast is shown and
        // the grid stays usable.
        if (granted) {
            // 申请成功
            PictureFileUtils.deleteCacheDirFile(this);
        } else {
            ToastUtils.show(this, getString(R.string.picture_jurisdiction));
        }
    }
    /**
     * Opens the gallery for images only, allowing from 1 up to maxSelectNum files, with a camera
     * tile and compression enabled. It passes the current selection so it comes back preselected,
     * and the result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureSelectListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择器
            PictureSelector.create(ChaseBaoAddOrEdit.this).openGallery(pictureMode)
                    .theme(pictureStyle)// 主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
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
                    .selectionMedia(selectedMedia)// 已选择集合
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//回调code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code passed to the picker in pictureSelectListener.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                        pathList.add(media.getPath());
                    }
                    // Rebuilt from this result alone, so it has one slot per selected file.
                    imagePaths = new String[selectedMedia.size()];
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        imagePaths[i] = selectedMedia.get(i).getPath();
                        System.out.println("----------什么base64集合-------" + selectedMedia.get(i).getPath());
                    }
                    // Only the first selected file is encoded; minSelectNum(1) means an OK result
                    // carries at least one item, so index 0 exists.
                    File file1 = new File(selectedMedia.get(0).getPath());
                    if (file1.exists()) {
                        imagePath = selectedMedia.get(0).getPath();
                        String imageBase = "";
                        try {
                            // An IOException here is printed and leaves imageCode at its previous
                            // value; the scaled base64 stays local.
                            imageBase = ImageUtils.toBase64(ImageUtils.decodeScaledFile(imagePath));
                            imageCode = FileUtils.encodeFile(imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Decodes the first image sampled to 480 by 800, then base64-encodes it
                        // and replaces each '+' with "%2B". This keeps the plus signs from being
                        // read as spaces when the string is sent as a form value.
                        imageBase64 = ImageUtils.toBase64(ImageUtils.decodeSampledFile(imagePath, 480, 800)).replaceAll("[+]", "%2B");
                        System.out.println("----------什么base64-------" + imageBase64);
                    }
                    // The adapter gets the new list reference, since selectedMedia was reassigned
                    // above.
                    pictureAdapter.setMedia(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Every response first calls hideLoading and is then routed by its request code: 1 projects, 3
     * contract detail, 10 supplier info, 11 supplier list, 12 buyers, 5 add, 6 edit. A
     * JSONException in any branch is printed and leaves the fields as they were.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            switch (what) {
                case 1:// 全部项目获取
                    try {
                        JSONObject obj = new JSONObject(response.get());
                        // Reset before the status check, so a failed status leaves an empty list
                        // while the spinner keeps its old adapter.
                        projectList = new ArrayList<>();
                        if ("1".equals(obj.getString("status"))) {
                            // The data field is compared with the literal "null", which is what
                            // org.json's getString returns for a JSON null.
                            if (!obj.getString("data").equals("null")) {
                                JSONArray data = obj.getJSONArray("data");
                                // Each array is one longer than the data, so slot 0 can hold the
                                // placeholder.
                                String[] program = new String[data.length() + 1];
                                String[] lids = new String[data.length() + 1];
                                String[] projectPlaceA = new String[data.length() + 1];
                                program[0] = "请选择";
                                lids[0] = "-1";
                                projectPlaceA[0] = "";
                                for (int i = 0; i < data.length(); i++) {
                                    program[i + 1] = data.getJSONObject(i).getString("y02");
                                    lids[i + 1] = data.getJSONObject(i).getString("lid");
                                    projectPlaceA[i + 1] = data.getJSONObject(i).getString("y57");

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("feeType", program[i]);
                                    map.put("feeId", lids[i]);
                                    map.put("feePlace", projectPlaceA[i]);
                                    projectList.add(map);
                                }
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("feeType", program[data.length()]);
                                map.put("feeId", lids[data.length()]);
                                map.put("feePlace", projectPlaceA[data.length()]);
                                projectList.add(map);
                                projectAdapter = new ArrayAdapter<String>(ChaseBaoAddOrEdit.this, R.layout.item_spinner_tv, program);
                                projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType3.setAdapter(projectAdapter);
                                // Picking a project writes its place into baoAddPlace; the
                                // placeholder writes an empty place.
                                baoAddType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        baoAddPlace.setText(projectList.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 3:// 获取合同详情
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // The contract status is read from the nested object named after the
                        // action, not from the top-level object.
                        JSONObject data1 = object.getJSONObject("listProcurementContractParticulars");
                        if ("1".equals(data1.getString("status"))) {
                            if (!data1.getString("data").equals("") && !data1.getString("data").equals("null") && data1.getString("data") != null) {
                                JSONArray data = data1.getJSONArray("data");
                                // Every field is read from the first element of data.
                                data.getJSONObject(0).getString("lid");
                                String ys02 = data.getJSONObject(0).getString("y02");
                                String ys03 = data.getJSONObject(0).getString("y03");
                                String ys05 = data.getJSONObject(0).getString("y05");
                                String ys07 = data.getJSONObject(0).getString("y07");
                                String ys08 = data.getJSONObject(0).getString("y08");
                                String ys09 = data.getJSONObject(0).getString("y09");
                                String ys10 = data.getJSONObject(0).getString("y10");
                                String ys11 = data.getJSONObject(0).getString("y11");
                                String ys12 = data.getJSONObject(0).getString("y12");
                                String ys13 = data.getJSONObject(0).getString("y13");
                                String ys14 = data.getJSONObject(0).getString("y14");
                                String ys15 = data.getJSONObject(0).getString("y15");
                                String ys16 = data.getJSONObject(0).getString("y16");
                                String ys17 = data.getJSONObject(0).getString("y17");
                                String ys18 = data.getJSONObject(0).getString("y18");
                                String ys35 = data.getJSONObject(0).getString("y35");
                                String ys34 = data.getJSONObject(0).getString("y34");
                                String ys38 = data.getJSONObject(0).getString("y38");
                                String ys40 = data.getJSONObject(0).getString("y40");
                                String ys41 = data.getJSONObject(0).getString("y41");
                                String ys42 = data.getJSONObject(0).getString("y42");
                                String ys19 = data.getJSONObject(0).getString("y19");
                                String ys47 = data.getJSONObject(0).getString("y47");
                                baoAddMonPiaoTax.setText(ys47);
                                // Selects the project whose spinner label equals y07; if no label
                                // matches, the current selection stays.
                                if (!TextUtils.isEmpty(ys07)) {
                                    int k = baoAddType3.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (ys07.equals(projectAdapter.getItem(i).toString())) {
                                            baoAddType3.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                baoAddPlace.setText(ys08);
                                baoAddMonSma.setText(ys35);
                                writeInExpenseSend.setText(ys02);
                                writeInExpenseSendLid.setText(ys19);
                                // Fetches the supplier named by y19. When it returns, response 10
                                // refills the partner, bank, tax-code and place fields, using
                                // whichever account type is selected by then.
                                loadSupplierInfo(ys19);
                                String company = "";
                                // Only "1" means public; any other value, missing included,
                                // selects "对私".
                                if ("1".equals(ys17)) {
                                    company = "对公";
                                } else {
                                    company = "对私";
                                }
                                if (!TextUtils.isEmpty(company)) {
                                    int k = baoAddType7.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (company.equals(companyAdapter.getItem(i).toString())) {
                                            baoAddType7.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                baoAddBankName.setText(ys09);
                                baoAddBankCode.setText(ys10);
                                baoAddTaxCode.setText(ys12);
                                baoAddHZName.setText(ys11);
                                baoAddHZPlace.setText(ys05);
                                String pay = "";
                                // The spinner offers only 7天, 15天 and 30天. Codes 1, 2 and 4
                                // produce labels that no spinner item matches, so the loop below
                                // leaves the selection unchanged; for example, y18 "4" becomes
                                // "10天" and nothing is selected.
                                if ("1".equals(ys18)) {// 付款条件：1、货到付款；2、款到发货；3、7天；4、10天；5、15天；其他、30天
                                    pay = "货到付款";
                                } else if ("2".equals(ys18)) {
                                    pay = "款到发货";
                                } else if ("3".equals(ys18)) {
                                    pay = "7天";
                                } else if ("4".equals(ys18)) {
                                    pay = "10天";
                                } else if ("5".equals(ys18)) {
                                    pay = "15天";
                                } else {
                                    pay = "30天";
                                }
                                if (!TextUtils.isEmpty(pay)) {
                                    int k = baoAddType2.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (pay.equals(payTermAdapter.getItem(i).toString())) {
                                            baoAddType2.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                String ifCost = "";
                                // As with the account type, only "1" maps to the positive label;
                                // every other value maps to the negative one.
                                if ("1".equals(ys13)) {
                                    ifCost = "是";
                                } else {
                                    ifCost = "否";
                                }
                                if (!TextUtils.isEmpty(ifCost)) {
                                    int k = baoAddType4.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (ifCost.equals(yesNoAdapter.getItem(i).toString())) {
                                            baoAddType4.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                String ifInclude = "";
                                if ("1".equals(ys14)) {
                                    ifInclude = "含";
                                } else {
                                    ifInclude = "不含";
                                }
                                if (!TextUtils.isEmpty(ifInclude)) {
                                    int k = baoAddType1.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (ifInclude.equals(taxIncludeAdapter.getItem(i).toString())) {
                                            baoAddType1.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                String netValueIn = "";
                                if ("1".equals(ys15)) {
                                    netValueIn = "含";
                                } else {
                                    netValueIn = "不含";
                                }
                                if (!TextUtils.isEmpty(netValueIn)) {
                                    int k = baoAddType6.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (netValueIn.equals(withholdAdapter.getItem(i).toString())) {
                                            baoAddType6.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                String invoice = "";
                                if ("1".equals(ys34)) {
                                    invoice = "含";
                                } else {
                                    invoice = "不含";
                                }
                                if (!TextUtils.isEmpty(invoice)) {
                                    int k = baoAddType8.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (invoice.equals(invoiceAdapter.getItem(i).toString())) {
                                            baoAddType8.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                // Tax point, tax rate, amount in words and delivery date are
                                // copied straight from y40, y41, y42 and y03.
                                baoAddTaxPoint.setText(ys40);
                                baoAddTaxRate.setText(ys41);
                                baoAddMonBig.setText(ys42);
                                baoAddDateA.setText(ys03);
                                // Selects the buyer by matching y38 against staffAdapter labels,
                                // which requires response 12 to have set that adapter.
                                if (!TextUtils.isEmpty(ys38)) {
                                    int k = baoAddType9.getCount();
                                    for (int i = 0; i < k; i++) {
                                        if (ys38.equals(staffAdapter.getItem(i).toString())) {
                                            baoAddType9.setSelection(i, true);// 默认选中项
                                            break;
                                        }
                                    }
                                }
                                baoAddTips.setText(ys16);
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                        // The picture block is parsed even when the contract status was not "1".
                        JSONObject jsonObject = object.getJSONObject("listImg");
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // From here on imagePaths holds the server's relative paths,
                                // replacing any local paths.
                                imagePaths = new String[data.length()];
                                for (int i = 0; i < data.length(); i++) {
                                    imagePaths[i] = data.getJSONObject(i).getString("y01");
                                    // ds keeps only the characters in the CJK range U+4E00 to
                                    // U+9FA5 from the full URL. The next line swaps that run of
                                    // characters for its URLEncoder form and turns backslashes
                                    // into slashes; for example, a path like img\合同.jpg has 合同
                                    // percent-encoded and becomes img/ plus the encoded name.
                                    String ds = (ApiUrls.IMAGE_BASE_URL + imagePaths[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String result = (ApiUrls.IMAGE_BASE_URL + imagePaths[i]).replaceAll(ds, URLEncoder.encode(ds)).replaceAll("\\\\", "/");
                                    // An empty path loads the launcher icon into the hidden
                                    // preview. Any other path loads the URL and adds a LocalMedia
                                    // whose path is that URL, so the grid shows the server image.
                                    if (TextUtils.isEmpty(imagePaths[i])) {
                                        Glide.with(ChaseBaoAddOrEdit.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(queryPicture);
                                    } else {
                                        Glide.with(ChaseBaoAddOrEdit.this).load(result).into(queryPicture);
                                        LocalMedia info = new LocalMedia();
                                        info.setPath(result);
                                        selectedMedia.add(info);
                                    }
                                }
                                pictureAdapter.setMedia(selectedMedia);
                                // The max count becomes the number of server images, and the
                                // adapter is set again so the grid redraws.
                                pictureAdapter.setMaxCount(data.length());
                                picRecyclerView.setAdapter(pictureAdapter);
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 10:// 获取供应商信息
                    try {
                        JSONObject obj = new JSONObject(response.get());
                        // The supplier record is read from the first element: y10 is the tax code,
                        // y12 the place, and y07 to y09 and y14 to y16 the two account sets.
                        if ("1".equals(obj.getString("status"))) {
                            if (!obj.getString("data").equals("null") && !obj.getString("data").equals("null")) {
                                JSONArray data = obj.getJSONArray("data");
                                data.getJSONObject(0).getString("lid");
                                data.getJSONObject(0).getString("y01");
                                data.getJSONObject(0).getString("y02");
                                publicBankName = data.getJSONObject(0).getString("y07");
                                publicName = data.getJSONObject(0).getString("y08");
                                publicBankCode = data.getJSONObject(0).getString("y09");
                                String y10 = data.getJSONObject(0).getString("y10");
                                data.getJSONObject(0).getString("y11");
                                String y12 = data.getJSONObject(0).getString("y12");
                                privateBankName = data.getJSONObject(0).getString("y14");
                                privateName = data.getJSONObject(0).getString("y15");
                                privateBankCode = data.getJSONObject(0).getString("y16");
                                // The cached set that matches the current account type is shown
                                // right away; later type changes go through the listener in
                                // initData.
                                if ("对公".equals(baoAddType7.getSelectedItem().toString())) {// 对公
                                    baoAddHZName.setText(publicName);
                                    baoAddBankName.setText(publicBankName);
                                    baoAddBankCode.setText(publicBankCode);
                                } else {
                                    baoAddHZName.setText(privateName);
                                    baoAddBankName.setText(privateBankName);
                                    baoAddBankCode.setText(privateBankCode);
                                }
                                baoAddTaxCode.setText(y10);
                                baoAddHZPlace.setText(y12);
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 11:// 供应商列表获取
                    try {
                        JSONObject obj = new JSONObject(response.get());
                        supplierList = new ArrayList<Map<String, Object>>();
                        if ("1".equals(obj.getString("status"))) {
                            if (!obj.getString("data").equals("null") && !obj.getString("data").equals("null")) {
                                JSONArray data = obj.getJSONArray("data");
                                // Built like the project list, but with an empty placeholder id;
                                // supplierAdapter is created but not attached to any spinner in
                                // this class.
                                String[] program = new String[data.length() + 1];
                                String[] lids = new String[data.length() + 1];
                                program[0] = "请选择";
                                lids[0] = "";
                                for (int i = 0; i < data.length(); i++) {
                                    program[i + 1] = data.getJSONObject(i).getString("y01");
                                    lids[i + 1] = data.getJSONObject(i).getString("lid");

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("feeType", program[i]);
                                    map.put("feeId", lids[i]);
                                    supplierList.add(map);
                                }
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("feeType", program[data.length()]);
                                map.put("feeId", lids[data.length()]);
                                supplierList.add(map);
                                supplierAdapter = new ArrayAdapter<String>(ChaseBaoAddOrEdit.this, R.layout.item_spinner_tv, program);
                                supplierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 12:// 获取采购人员
                    try {
                        JSONObject obj = new JSONObject(response.get());
                        // Built like the project list, with placeholder id "-1"; here the adapter
                        // is attached to baoAddType9.
                        staffList = new ArrayList<Map<String, Object>>();
                        if ("1".equals(obj.getString("status"))) {
                            if (!obj.getString("data").equals("null")) {
                                JSONArray data = obj.getJSONArray("data");
                                String[] program = new String[data.length() + 1];
                                String[] lids = new String[data.length() + 1];
                                program[0] = "请选择";
                                lids[0] = "-1";
                                for (int i = 0; i < data.length(); i++) {
                                    program[i + 1] = data.getJSONObject(i).getString("y02");
                                    lids[i + 1] = data.getJSONObject(i).getString("lid");

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("feeType", program[i]);
                                    map.put("feeId", lids[i]);
                                    staffList.add(map);
                                }
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("feeType", program[data.length()]);
                                map.put("feeId", lids[data.length()]);
                                staffList.add(map);
                                staffAdapter = new ArrayAdapter<String>(ChaseBaoAddOrEdit.this, R.layout.item_spinner_tv, program);
                                staffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType9.setAdapter(staffAdapter);
                            }
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 5:// 添加采购合同
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // On success the list screen is reset to page 1 and reloaded through the
                        // static ChaseBaoActivity.instance, so that activity must already exist.
                        // Any other status keeps this screen open with a toast.
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "添加成功");
                            ChaseBaoActivity.instance.pageNum = 1;
                            ChaseBaoActivity.instance.loadContracts();
                            finish();
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:// 编辑采购合同
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "编辑成功");
                            ChaseBaoActivity.instance.pageNum = 1;
                            ChaseBaoActivity.instance.loadContracts();
                            finish();
                        } else {
                            ToastUtils.show(ChaseBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any transport failure, whatever the request code, hides the loader and shows the
            // same toast; nothing is retried.
            hideLoading();
            ToastUtils.show(ChaseBaoAddOrEdit.this, "连接超时");
        }
    };

    @OnClick({R.id.carGoPay, R.id.inquirySearch1, R.id.baoAddDateA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoAddDateA:// 合同交货日期
                showDatePicker();
                break;
            case R.id.carGoPay:// 保存合同
                // getSelectedItemPosition returns -1 while a spinner has no adapter or no items,
                // as before responses 1 or 12 arrive. The placeholder at position 0 passes this
                // check.
                if (baoAddType3.getSelectedItemPosition() < 0 || baoAddType9.getSelectedItemPosition() < 0) {
                    ToastUtils.show(ChaseBaoAddOrEdit.this, "请选择");
                    break;
                }
                // The tax point is required only for public accounts.
                if ("对公".equals(baoAddType7.getSelectedItem().toString()) && TextUtils.isEmpty(baoAddTaxPoint.getText().toString())) {
                    ToastUtils.show(ChaseBaoAddOrEdit.this, "对公账号税点不能为空");
                    return;
                }
                // The loader shown here is hidden in onSucceed or onFailed once the save returns.
                showLoading();
                if ("BoAdd".equals(goWhich)) {
                    saveNewContract();
                } else {
                    saveEditedContract();
                }
                break;
            case R.id.inquirySearch1:// 选择分配人
                // Passes the typed assignee text as the search keyword with type "GY", and starts
                // the list with startActivity rather than for a result.
                Intent intent = new Intent(ChaseBaoAddOrEdit.this, PeopleChoicedList.class);
                intent.putExtra("keyWord", writeInExpenseSend.getText().toString());
                intent.putExtra("keyWordWhich", "GY");
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示时间选择器 showDatePicker
     */
    private void showDatePicker() {
        final DatePicker picker = new DatePicker(ChaseBaoAddOrEdit.this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The picker allows dates from 2000-01-01 through 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's month numbering, which
        // starts at 1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Year, month and day are joined with hyphens, and the saves send this text as the
                // delivery date y03.
                baoAddDateA.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                // While a wheel turns, the title shows the tentative date by combining the moving
                // wheel's item with the other two wheels' current selections.
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }
}
