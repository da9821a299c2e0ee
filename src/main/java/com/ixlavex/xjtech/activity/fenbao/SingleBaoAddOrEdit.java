/*
 * Shows a form for adding or editing one labour subcontract record and posts it to the subcontract
 * endpoint. On start it reads lidNeed, lidCode and goWhich from the launching Intent and queues
 * requests for the project list and the contract-scope list; in edit mode it also requests the
 * stored record, which fills the form and the image grid. Every reply arrives in the shared
 * requestListener, which switches on the request code. It builds spinner adapters plus
 * projectItems and rangeItems lists whose indices line up with spinner positions. Saving reads
 * those lists by spinner position and maps spinner labels to the server's numeric codes; a
 * successful save reloads SingleBaoActivity's list and closes this screen.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cn.addapp.pickers.picker.DatePicker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and overrides its initData and initEvents hooks; onCreate hands off to the
 * inherited init() once the views are bound.
 */
public class SingleBaoAddOrEdit extends BaseActivity {

    /**
     * Thumbnail grid: hidden in add mode, shown in edit mode, and filled from server images or
     * from picker results.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;
    /**
     * Tax code, sent as y30 and filled from y30 in the detail reply.
     */
    @BindView(R.id.baoAddTaxCode)
    TextView baoAddTaxCode;
    @BindView(R.id.baoAddDateEnd)
    TextView baoAddDateEnd;
    @BindView(R.id.baoAddDateStart)
    TextView baoAddDateStart;
    /**
     * Page number for the project list request; it stays 1 here, so with the page size of 800 only
     * the first page is asked for.
     */
    private int pageNum = 1;

    @BindView(R.id.baoAddCode)
    TextView baoAddCode;
    /**
     * baoAddType1 is payment method, baoAddType2 payment term, baoAddType3 project and baoAddType4
     * tax included; baoAddType6 below is the contract-scope spinner.
     */
    @BindView(R.id.baoAddType1)
    Spinner baoAddType1;
    @BindView(R.id.baoAddType2)
    Spinner baoAddType2;
    @BindView(R.id.baoAddType3)
    Spinner baoAddType3;
    @BindView(R.id.baoAddType4)
    Spinner baoAddType4;

    /**
     * Sent as y15 and filled from y15.
     */
    @BindView(R.id.baoAddMonBig)
    EditText baoAddMonBig;

    /**
     * Display only: saves take the place y06 from projectItems, not from this view; it is written
     * by the project spinner listener and by the detail reply.
     */
    @BindView(R.id.baoAddPlace)
    TextView baoAddPlace;
    @BindView(R.id.baoAddBankName)
    TextView baoAddBankName;
    @BindView(R.id.baoAddBankCode)
    TextView baoAddBankCode;
    /**
     * Sent as y09 and set either by the detail reply or by the date picker with type "3".
     */
    @BindView(R.id.baoAddDateA)
    TextView baoAddDateA;

    /**
     * Payment-method labels; position 0 is the prompt, and the labels at positions 1 to 5
     * correspond to server codes "1" to "5", matched by text when saving and when restoring.
     */
    private String[] payMethods = new String[]{"请选择", "现付", "月结", "货到付款", "项目结算", "款到发货"};
    /**
     * Payment-term labels; positions 1 to 3 correspond to server codes "1", "2" and "3" for 7, 15
     * and 30 days.
     */
    private String[] dayOptions = new String[]{"请选择", "7天", "15天", "30天"};
    /**
     * Tax-included labels; 是 (yes) is sent as "1" and anything else as "0".
     */
    private String[] yesNoOptions = new String[]{"请选择", "是", "否"};
    /**
     * lidNeed is the record id sent as lid when loading and saving an existing record; goWhich
     * selects add mode only when it equals "BoAdd", so a missing extra means edit mode.
     */
    private String lidNeed, goWhich;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private NumberFormat numberFormat;
    /**
     * Each map stands for one spinner entry, with index 0 being the prompt, so list index equals
     * spinner position; project maps carry feeType (name), feeId (lid) and feePlace (y57).
     */
    private List<Map<String, Object>> projectItems;    //项目
    /**
     * Filled by reply 11 with feeType, feeId, feeTypeCode, feeTypeBank and feeTypeTax per row,
     * using the same prompt-at-0 alignment.
     */
    private List<Map<String, Object>> contractorItems;    //分包商
    /**
     * Filled by reply 12 with feeType (name) and feeId (lid), using the same prompt-at-0
     * alignment.
     */
    private List<Map<String, Object>> rangeItems;    //承包范围
    /**
     * The adapters are kept as fields so the detail reply can read their labels by position when
     * it restores spinner selections.
     */
    private ArrayAdapter<String> yesNoAdapter;
    private ArrayAdapter<String> payMethodAdapter;
    private ArrayAdapter<String> dayAdapter;
    private ArrayAdapter<String> projectAdapter;
    private ArrayAdapter<String> contractorAdapter;
    private ArrayAdapter<String> rangeAdapter;

    /**
     * Sent as y03 and filled from y03.
     */
    @BindView(R.id.baoAddMonSma)
    EditText baoAddMonSma;
    @BindView(R.id.baoAddType6)
    Spinner baoAddType6;
    @BindView(R.id.baoAddTaxRate)
    EditText baoAddTaxRate;
    /**
     * Row shown only in edit mode, which also displays the record code.
     */
    @BindView(R.id.topLinear)
    LinearLayout topLinear;
    @BindView(R.id.topTitle)
    TextView topTitle;
    private String lidCode;

    //=================拍照功能===============================
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    /**
     * Theme resource applied to the picker and preview screens; it is set in initPictures.
     */
    private int pictureStyle;
    /**
     * Media shown in the thumbnail grid; the detail reply appends server images to it, and each
     * picker result replaces it outright.
     */
    private List<LocalMedia> pictures = new ArrayList<>();
    /**
     * Selection limit passed to the picker; it is also the adapter's first max count, which the
     * detail reply later overrides.
     */
    private int maxPicCount = 9;
    private SelectedMediaAdapter picAdapter;
    /**
     * Restricts the picker to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Paths from every picker result are appended here, so repeated picks keep adding to this
     * list.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * picPath is the first picked file; picDigest and picBase64 are derived from it in
     * onActivityResult.
     */
    private String picPath, picBase64, picDigest;
    /**
     * Holds the server paths from the detail reply's listImg rows until the next picker result
     * overwrites it with local paths.
     */
    private String[] picUrls = null;

    //人员选择
    @BindView(R.id.writeInExpenseSend)
    EditText writeInExpenseSend;
    /**
     * Holds the chosen person's lid, sent as y04lid, while writeInExpenseSend holds the name sent
     * as y04.
     */
    @BindView(R.id.writeInExpenseSendLid)
    TextView writeInExpenseSendLid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_add_edit);
        // Binding must run before init() and before anything reads the @BindView fields, or those
        // fields stay null.
        ButterKnife.bind(this);
        // Publishes this screen through the static instance field so other classes can reach it.
        instance = this;
        init();
    }

    private void setupToolbar() {
        // The toolbar's own title is blanked; topTitle carries the add or edit title set in
        // initEvents.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);

        //"是","否"
        yesNoAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, yesNoOptions);
        // Each spinner uses the shared item layout when closed and the platform dropdown row when
        // open, and starts on position 0, the 请选择 prompt.
        yesNoAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        baoAddType4.setAdapter(yesNoAdapter);

        //支付方式
        payMethodAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, payMethods);
        payMethodAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        baoAddType1.setAdapter(payMethodAdapter);

        dayAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, dayOptions);
        dayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        // The payment-term spinner's labels are matched by text in both submit methods and in the
        // detail reply.
        baoAddType2.setAdapter(dayAdapter);
    }

    @Override
    public void initEvents() {

        queryPicture.setVisibility(View.GONE);//加载图片行，默认隐藏

        lidNeed = getIntent().getStringExtra("lidNeed");    //选中项的id，编辑时需要带
        lidCode = getIntent().getStringExtra("lidCode");
        goWhich = getIntent().getStringExtra("goWhich");    //跳转至 添加/编辑界面
        // initPictures runs before any request, so picAdapter exists by the time the detail reply
        // adds server images to it.
        initPictures();
        // Requests are queued as projects (1), then scopes (12), then the detail (3) in edit mode;
        // the detail reply matches names against projectAdapter and rangeAdapter, which the first
        // two replies build.
        loadProjects(); //项目
        loadRanges();   //承包范围
        // Add mode hides the code row and all picture views; any other goWhich value is treated as
        // edit mode.
        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加劳务合同");
            topLinear.setVisibility(View.GONE);
            //添加时不显示图片相关控件
            deliveryBusPic.setVisibility(View.GONE);
            hidePicLine.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.GONE);
        } else {
            topTitle.setText("编辑劳务合同");
            topLinear.setVisibility(View.VISIBLE);
            // Shows the code passed in the intent at once; the detail reply later overwrites it
            // with y01.
            baoAddCode.setText(lidCode);
            deliveryBusPic.setVisibility(View.VISIBLE);
            hidePicLine.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
            loadContractDetail();   //加载分包合同详情
        }
    }

    //加载分包合同详情
    private void loadContractDetail() {
        // Asks for one record by lid; the reply holds two objects, listSubcontractParticulars for
        // the fields and listImg for the pictures.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "listSubcontractParticulars");
        request.add("lid", lidNeed);

        System.out.println("----------------分包合同详情url--" + request.getCacheKey());
        // Code 3 routes the reply to the detail branch of requestListener; every request in this
        // class passes the same two trailing flags.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 3, request, requestListener, false, true);
    }

    //加载项目
    private void loadProjects() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(SingleBaoAddOrEdit.this, "personCode"));
        // Only one page of up to 800 rows is requested, because pageNum never moves past 1 in this
        // class.
        request.add("pageSize", 800 + "");  //每页显示多少条
        request.add("pageNum", pageNum + "");  //第几页
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        // Reply code 1 builds projectItems, projectAdapter and the project spinner's selection
        // listener.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 1, request, requestListener, false, true);
    }

    //加载分包商
    private void loadContractors() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "listbd5");
        request.add("y01", "");

        System.out.println("----------------获取分包商列表url--" + request.getCacheKey());
        // Reply code 11 fills contractorItems and contractorAdapter; y01 is sent empty.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 11, request, requestListener, false, true);
    }

    //加载承包范围
    private void loadRanges() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "listyw51");

        System.out.println("----------------获取承包范围列表url--" + request.getCacheKey());
        // Reply code 12 fills rangeItems and attaches rangeAdapter to baoAddType6.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 12, request, requestListener, false, true);
    }

    //编辑保存
    private void submitEdit() {
        // Builds the edit request from the current form; project and scope values come from
        // projectItems and rangeItems at the spinners' selected positions, so replies 1 and 12
        // must have filled both lists first.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "editSubcontract");
        request.add("lid", lidNeed);
        request.add("y01", baoAddCode.getText().toString());    //合同编码
        // Project name y02, place y06 and id y12 all come from the one projectItems map at
        // baoAddType3's position.
        request.add("y02", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());    //项目名称
        request.add("y03", baoAddMonSma.getText().toString());
        request.add("y04", writeInExpenseSend.getText().toString());
        // Scope name y22 and scope id y21 both come from the rangeItems map at baoAddType6's
        // position.
        request.add("y22", rangeItems.get(baoAddType6.getSelectedItemPosition()).get("feeType").toString()); //承包范围
        request.add("y06", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());    //施工地点
        //支付方式
        if ("现付".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "1");
        } else if ("月结".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "2");
        } else if ("货到付款".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "3");
        } else if ("项目结算".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "4");
        } else {
            request.add("y07", "5");
        }
        //付款日期
        if ("7天".equals(baoAddType2.getSelectedItem().toString())) {
            request.add("y08", "1");
        } else if ("15天".equals(baoAddType2.getSelectedItem().toString())) {
            request.add("y08", "2");
        } else {
            request.add("y08", "3");
        }
        request.add("y09", baoAddDateA.getText().toString());
        //是否含税
        if ("是".equals(baoAddType4.getSelectedItem().toString())) {
            request.add("y10", "1");
        } else {
            request.add("y10", "0");
        }
        request.add("y11", baoAddTaxRate.getText().toString());            //税率
        request.add("y12", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());    //项目
        request.add("y13", baoAddBankName.getText().toString());    //开户银行
        request.add("y14", baoAddBankCode.getText().toString());            //账号
        request.add("y15", baoAddMonBig.getText().toString());
        request.add("y21", rangeItems.get(baoAddType6.getSelectedItemPosition()).get("feeId").toString());  //承包范围

        // The person id is paired with the name already sent in y04.
        request.add("y04lid", writeInExpenseSendLid.getText().toString());    //人员Id
        request.add("y30", baoAddTaxCode.getText().toString());
        request.add("y31", baoAddDateStart.getText().toString());    //合同有效期限开始时间
        request.add("y32", baoAddDateEnd.getText().toString()); //合同有效期限结束时间
        System.out.println("----------------编辑保存分包合同url--" + request.getCacheKey());
        // Reply code 6 shows a toast, refreshes SingleBaoActivity and finishes this screen when
        // status is 1.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 6, request, requestListener, false, true);
    }

    //添加保存
    private void submitAdd() {
        // Sends the same field set as submitEdit except lid and code y01, and adds the user name
        // stored under "name" by SpUtils.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "addSubcontract");
        request.add("y02", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());    //项目名称
        request.add("y03", baoAddMonSma.getText().toString());
        request.add("y04", writeInExpenseSend.getText().toString());
        request.add("y22", rangeItems.get(baoAddType6.getSelectedItemPosition()).get("feeType").toString()); //承包范围
        request.add("y06", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());    //施工地点
        //支付方式
        if ("现付".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "1");
        } else if ("月结".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "2");
        } else if ("货到付款".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "3");
        } else if ("项目结算".equals(baoAddType1.getSelectedItem().toString())) {
            request.add("y07", "4");
        } else {
            request.add("y07", "5");
        }
        //付款日期
        if ("7天".equals(baoAddType2.getSelectedItem().toString())) {
            request.add("y08", "1");
        } else if ("15天".equals(baoAddType2.getSelectedItem().toString())) {
            request.add("y08", "2");
        } else {
            request.add("y08", "3");
        }
        request.add("y09", baoAddDateA.getText().toString());
        //是否含税
        if ("是".equals(baoAddType4.getSelectedItem().toString())) {
            request.add("y10", "1");
        } else {
            request.add("y10", "0");
        }
        request.add("y11", baoAddTaxRate.getText().toString());            //税率
        request.add("y12", projectItems.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());    //项目
        request.add("y13", baoAddBankName.getText().toString());    //开户银行
        request.add("y14", baoAddBankCode.getText().toString());            //账号
        request.add("y15", baoAddMonBig.getText().toString());
        request.add("y21", rangeItems.get(baoAddType6.getSelectedItemPosition()).get("feeId").toString());  //承包范围

        request.add("y04lid", writeInExpenseSendLid.getText().toString());    //人员Id
        request.add("y30", baoAddTaxCode.getText().toString());
        request.add("y31", baoAddDateStart.getText().toString());    //合同有效期限开始时间
        request.add("y32", baoAddDateEnd.getText().toString()); //合同有效期限结束时间
        request.add("name", SpUtils.getString2(SingleBaoAddOrEdit.this, "name"));
        System.out.println("----------------添加保存分包合同url--" + request.getCacheKey());
        // Reply code 5 handles the add result.
        RequestManager.getInstance().add(SingleBaoAddOrEdit.this, 5, request, requestListener, false, true);
    }

    //======================== 网络接口回调 ==========================
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject, particulars;
            JSONArray jsonArray;
            switch (what) {
                case 1:    //下拉列表，项目
                    try {
                        // projectItems is reset before the status check, so a reply whose status
                        // is not 1 leaves it empty.
                        jsonObject = new JSONObject(response.get());
                        projectItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // The server marks no data with the string null; the spinner then gets
                            // no adapter.
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                // Each array is one slot longer than the data, so slot 0 can hold
                                // the 请选择 prompt, id -1 and an empty place.
                                String[] feeNames = new String[jsonArray.length() + 1];
                                String[] feeIds = new String[jsonArray.length() + 1];
                                String[] feePlaces = new String[jsonArray.length() + 1];
                                feeNames[0] = "请选择";
                                feeIds[0] = "-1";
                                feePlaces[0] = "";
                                // Each pass fills slot i+1 but stores slot i, which the previous
                                // pass or the prompt setup filled; the add after the loop stores
                                // the last slot. With 2 rows, pass 0 stores the prompt, pass 1
                                // stores row 0 and the tail adds row 1, giving 3 maps for spinner
                                // positions 0 to 2.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeNames[i + 1] = jsonArray.getJSONObject(i).getString("y02");  //项目名称
                                    feeIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    feePlaces[i + 1] = jsonArray.getJSONObject(i).getString("y57");
                                    Map<String, Object> feeData = new HashMap<>();
                                    feeData.put("feeType", feeNames[i]);
                                    feeData.put("feeId", feeIds[i]);
                                    feeData.put("feePlace", feePlaces[i]);
                                    projectItems.add(feeData);
                                }
                                Map<String, Object> feeData = new HashMap<>();
                                feeData.put("feeType", feeNames[jsonArray.length()]);
                                feeData.put("feeId", feeIds[jsonArray.length()]);
                                feeData.put("feePlace", feePlaces[jsonArray.length()]);
                                projectItems.add(feeData);

                                projectAdapter = new ArrayAdapter<String>(SingleBaoAddOrEdit.this,
                                        R.layout.item_spinner_tv, feeNames);
                                projectAdapter.setDropDownViewResource(
                                        android.R.layout.simple_spinner_dropdown_item);
                                baoAddType3.setAdapter(projectAdapter);

                                // Selecting a project copies its place into baoAddPlace; the
                                // prompt at position 0 copies an empty place.
                                baoAddType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The spinner's selected position equals position here and
                                        // indexes projectItems.
                                        baoAddPlace.setText(projectItems.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the edit-mode detail request.
                case 3:    //分包合同详情
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Images under listImg are read after this section whatever its status is,
                        // but a JSON error here skips them.
                        particulars = jsonObject.getJSONObject("listSubcontractParticulars");
                        if ("1".equals(particulars.getString("status"))) {
                            if (!particulars.getString("data").equals("") && !particulars.getString("data").equals("null") && particulars.getString("data") != null) {
                                jsonArray = particulars.getJSONArray("data");
                                // Only row 0 of data fills the form.
                                String typeIdNeed = jsonArray.getJSONObject(0).getString("lid");
                                String typeCode = jsonArray.getJSONObject(0).getString("y01");
                                String typeProjectName = jsonArray.getJSONObject(0).getString("y02");
                                String typeMonSma = jsonArray.getJSONObject(0).getString("y03");
                                String typeWriteInExpenseSend = jsonArray.getJSONObject(0).getString("y04");
                                String typeRoute = jsonArray.getJSONObject(0).getString("y05");
                                String typeScopeOfConstruction = jsonArray.getJSONObject(0).getString("y06");
                                String typePayMethod = jsonArray.getJSONObject(0).getString("y07");
                                String typePayTime = jsonArray.getJSONObject(0).getString("y08");
                                String typeAbstract = jsonArray.getJSONObject(0).getString("y09");
                                String typeTax = jsonArray.getJSONObject(0).getString("y10");
                                String typeTaxRate = jsonArray.getJSONObject(0).getString("y11");
                                String typeBankName = jsonArray.getJSONObject(0).getString("y13");
                                String typeBankCode = jsonArray.getJSONObject(0).getString("y14");
                                String typeMonBigTime = jsonArray.getJSONObject(0).getString("y15");
                                String fileInformation = jsonArray.getJSONObject(0).getString("y19");
                                String creationDate = jsonArray.getJSONObject(0).getString("y27");
                                String operator = jsonArray.getJSONObject(0).getString("y28");
                                String typeTaxCode = jsonArray.getJSONObject(0).getString("y30");
                                String dateStart = jsonArray.getJSONObject(0).getString("y31");
                                String dateEnd = jsonArray.getJSONObject(0).getString("y32");
                                String typeSendLid = jsonArray.getJSONObject(0).getString("y04lid");

                                baoAddCode.setText(typeCode);   //合同编码
                                // Selects the project whose spinner label equals y02, using
                                // projectAdapter from reply 1; with no match the spinner keeps its
                                // current position.
                                if (!TextUtils.isEmpty(typeProjectName)) {
                                    int count = baoAddType3.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeProjectName.equals(projectAdapter.getItem(i).toString())) {
                                            baoAddType3.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                baoAddMonSma.setText(typeMonSma);
                                writeInExpenseSend.setText(typeWriteInExpenseSend);
                                writeInExpenseSendLid.setText(typeSendLid);   //人员lid
                                // Restores the scope spinner by matching y05 against rangeAdapter
                                // labels from reply 12.
                                if (!TextUtils.isEmpty(typeRoute)) {
                                    int count = baoAddType6.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeRoute.equals(rangeAdapter.getItem(i).toString())) {
                                            baoAddType6.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                // Place y06 is written directly; a project selection also writes a
                                // place through the spinner listener.
                                baoAddPlace.setText(typeScopeOfConstruction);   //施工地点
                                String typeString = "";
                                // Reverses the payment mapping in submitAdd. For example, y07 "2"
                                // gives 月结, which the search below finds at position 2.
                                if ("1".equals(typePayMethod)) {
                                    typeString = "现付";
                                } else if ("2".equals(typePayMethod)) {
                                    typeString = "月结";
                                } else if ("3".equals(typePayMethod)) {
                                    typeString = "货到付款";
                                } else if ("4".equals(typePayMethod)) {
                                    typeString = "项目结算";
                                } else {
                                    typeString = "款到发货";
                                }

                                // typeString is never empty after the chain above, so this search
                                // always runs and stops at the first equal label.
                                if (!TextUtils.isEmpty(typeString)) {   //支付方式
                                    int count = baoAddType1.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeString.equals(payMethodAdapter.getItem(i).toString())) {
                                            baoAddType1.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }

                                // Codes 1 and 2 give 7天 and 15天; any other value gives 30天, at
                                // position 3.
                                if ("1".equals(typePayTime)) {  //付款日期
                                    typeString = "7天";
                                } else if ("2".equals(typePayTime)) {
                                    typeString = "15天";
                                } else {
                                    typeString = "30天";
                                }
                                if (!TextUtils.isEmpty(typeString)) {
                                    int count = baoAddType2.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeString.equals(dayAdapter.getItem(i).toString())) {
                                            baoAddType2.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                baoAddDateA.setText(typeAbstract);
                                // Only "1" selects 是; any other value selects 否, at position 2.
                                if ("1".equals(typeTax)) {  //是否含税
                                    typeString = "是";
                                } else {
                                    typeString = "否";
                                }
                                if (!TextUtils.isEmpty(typeString)) {
                                    int count = baoAddType4.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeString.equals(yesNoAdapter.getItem(i).toString())) {
                                            baoAddType4.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                baoAddTaxRate.setText(typeTaxRate); //税率
                                baoAddBankName.setText(typeBankName);   //开户银行
                                baoAddBankCode.setText(typeBankCode);   //账号
                                baoAddMonBig.setText(typeMonBigTime);
                                baoAddTaxCode.setText(typeTaxCode);    //税号
                                baoAddDateStart.setText(dateStart); //开始时间
                                baoAddDateEnd.setText(dateEnd); //结束时间
                            }
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                        // Each image row's y01 is a server path that is appended to
                        // IMAGE_BASE_URL.
                        JSONObject listImg = jsonObject.getJSONObject("listImg");
                        if ("1".equals(listImg.getString("status"))) {
                            if (!listImg.getString("data").equals("") && !listImg.getString("data").equals("null") && listImg.getString("data") != null) {
                                JSONArray imageRows = listImg.getJSONArray("data");
                                //根据图片的个数,新建字符串大小
                                picUrls = new String[imageRows.length()];
                                for (int j = 0; j < imageRows.length(); j++) {
                                    picUrls[j] = imageRows.getJSONObject(j).getString("y01");

                                    //对路径中的中文进行URL编码,并把反斜杠换成正斜杠
                                    String regixPath = (ApiUrls.IMAGE_BASE_URL + picUrls[j]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String rightPath = (ApiUrls.IMAGE_BASE_URL + picUrls[j]).replaceAll(regixPath,
                                            URLEncoder.encode(regixPath)).replaceAll("\\\\", "/");
                                    // An empty path loads the launcher icon and adds no media; any
                                    // other path loads into queryPicture and is appended to
                                    // pictures as a LocalMedia, and each later load into that one
                                    // view replaces the previous one.
                                    if (TextUtils.isEmpty(picUrls[j])) {
                                        Glide.with(SingleBaoAddOrEdit.this)
                                                .load(R.mipmap.ic_launcher)
                                                .into(queryPicture);
                                    } else {
                                        Glide.with(SingleBaoAddOrEdit.this)
                                                .load(rightPath)
                                                .into(queryPicture);
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(rightPath);
                                        pictures.add(media);
                                    }
                                }
                                // The adapter's max count becomes the number of server rows,
                                // replacing the maxPicCount set in initPictures.
                                picAdapter.setMedia(pictures);
                                picAdapter.setMaxCount(imageRows.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:    //添加保存
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "添加成功");
                            // Before finishing, resets the list screen to page 1 and reloads it
                            // through its static instance; SingleBaoActivity.instance must be set
                            // when this reply arrives.
                            SingleBaoActivity.instance.pageNum = 1;
                            SingleBaoActivity.instance.loadSubcontracts();

                            finish();
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:    //编辑保存
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "编辑成功");
                            // Same refresh as the add reply, so the edited row shows when the list
                            // reappears.
                            SingleBaoActivity.instance.pageNum = 1;
                            SingleBaoActivity.instance.loadSubcontracts();

                            finish();
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Contractor list reply.
                case 11:    //下拉列表, 分包商
                    try {
                        jsonObject = new JSONObject(response.get());
                        contractorItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Uses the same prompt-at-0 layout as the project branch: names come
                            // from y01, ids from lid, and y09, y08 and y10 fill the code, bank and
                            // tax-code arrays.
                            if (!jsonObject.getString("data").equals("null") && !jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                String[] requestTypes = new String[jsonArray.length() + 1];
                                String[] requestIds = new String[jsonArray.length() + 1];
                                String[] requestCodes = new String[jsonArray.length() + 1];
                                String[] requestBanks = new String[jsonArray.length() + 1];
                                String[] requestTaxCodes = new String[jsonArray.length() + 1];
                                requestTypes[0] = "请选择";
                                requestIds[0] = "-1";
                                requestCodes[0] = "";
                                requestBanks[0] = "";
                                requestTaxCodes[0] = "";
                                // As in the project branch, each pass stores the slot filled one
                                // pass earlier, and the add after the loop stores the last slot,
                                // so contractorItems index equals adapter position.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    requestTypes[i + 1] = jsonArray.getJSONObject(i).getString("y01");
                                    requestIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    requestCodes[i + 1] = jsonArray.getJSONObject(i).getString("y09");
                                    requestBanks[i + 1] = jsonArray.getJSONObject(i).getString("y08");
                                    requestTaxCodes[i + 1] = jsonArray.getJSONObject(i).getString("y10");
                                    Map<String, Object> requestData = new HashMap<>();
                                    requestData.put("feeType", requestTypes[i]);
                                    requestData.put("feeId", requestIds[i]);
                                    requestData.put("feeTypeCode", requestCodes[i]);
                                    requestData.put("feeTypeBank", requestBanks[i]);
                                    requestData.put("feeTypeTax", requestTaxCodes[i]);
                                    contractorItems.add(requestData);
                                }
                                Map<String, Object> requestData = new HashMap<>();
                                requestData.put("feeType", requestTypes[jsonArray.length()]);
                                requestData.put("feeId", requestIds[jsonArray.length()]);
                                requestData.put("feeTypeCode", requestCodes[jsonArray.length()]);
                                requestData.put("feeTypeBank", requestBanks[jsonArray.length()]);
                                requestData.put("feeTypeTax", requestTaxCodes[jsonArray.length()]);
                                contractorItems.add(requestData);

                                contractorAdapter = new ArrayAdapter<String>(
                                        SingleBaoAddOrEdit.this, R.layout.item_spinner_tv, requestTypes);
                                contractorAdapter.setDropDownViewResource(
                                        android.R.layout.simple_spinner_dropdown_item);
                            }
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Scope names come from y02 and ids from lid, with the same prompt slot and index
                // alignment; the adapter goes on baoAddType6.
                case 12:    //下拉列表，获取承包范围列表
                    try {
                        jsonObject = new JSONObject(response.get());
                        rangeItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                String[] rangeNames = new String[jsonArray.length() + 1];
                                String[] rangeIds = new String[jsonArray.length() + 1];
                                rangeNames[0] = "请选择";
                                rangeIds[0] = "-1";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    rangeNames[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    rangeIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    Map<String, Object> feeData = new HashMap<>();
                                    feeData.put("feeType", rangeNames[i]);
                                    feeData.put("feeId", rangeIds[i]);
                                    rangeItems.add(feeData);
                                }
                                Map<String, Object> feeData = new HashMap<>();
                                feeData.put("feeType", rangeNames[jsonArray.length()]);
                                feeData.put("feeId", rangeIds[jsonArray.length()]);
                                rangeItems.add(feeData);

                                rangeAdapter = new ArrayAdapter<String>(SingleBaoAddOrEdit.this,
                                        R.layout.item_spinner_tv, rangeNames);
                                rangeAdapter.setDropDownViewResource(
                                        android.R.layout.simple_spinner_dropdown_item);
                                baoAddType6.setAdapter(rangeAdapter);
                            }
                        } else {
                            ToastUtils.show(SingleBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Every failed request, whatever its code, shows the same timeout toast.
        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(SingleBaoAddOrEdit.this, "连接超时");
        }
    };

    //选择图片部分
    private void initPictures() {
        pictureStyle = R.style.picture_default_style;

        // Three-column vertical grid for the thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        picRecyclerView.setLayoutManager(manager);
        // cameraListener receives the adapter's add clicks and opens the picker.
        picAdapter = new SelectedMediaAdapter(this, cameraListener);
        picAdapter.setMedia(pictures);
        picAdapter.setMaxCount(maxPicCount);
        picRecyclerView.setAdapter(picAdapter);
        // A tapped thumbnail opens by media type: 1 previews images from that position, 2 plays
        // the video path and 3 plays the audio path.
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips the tap when the list is empty; otherwise position indexes pictures.
                if (pictures.size() > 0) {
                    LocalMedia media = pictures.get(position);
                    String type = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(type);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(SingleBaoAddOrEdit.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, pictures);
                            break;
                        case 2:
                            PictureSelector.create(SingleBaoAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(SingleBaoAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        //运行时权限处理
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests storage write permission at startup and passes the granted flag to
        // handlePermission; errors are ignored.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        handlePermission(granted);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private SelectedMediaAdapter.OnAddClickListener cameraListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the gallery in image mode for 1 to maxPicCount items, with camera, compression
            // and preview; the current pictures are passed as the existing selection, and the
            // result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SingleBaoAddOrEdit.this)
                    .openGallery(chooseMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPicCount)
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
                    .selectionMedia(pictures)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This must stay equal to the CHOOSE_REQUEST at the end of the picker chain in
                // cameraListener.
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result list replaces pictures outright.
                    pictures = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : pictures) {
                        Log.i("图片-----》", media.getPath());
                        picPaths.add(media.getPath());
                    }
                    // picUrls is rebuilt from the new local paths, discarding the server paths the
                    // detail reply stored.
                    picUrls = new String[pictures.size()];
                    for (int i = 0; i < pictures.size(); i++) {
                        picUrls[i] = pictures.get(i).getPath();
                        System.out.println("----------什么base64集合-------" + pictures.get(i).getPath());
                    }
                    //不管有几张图片,只用第一张图片生成base64
                    if (new File(pictures.get(0).getPath()).exists()) {
                        // Scales and saves a copy of the first picture, and takes picDigest from
                        // compressImage on the original path; an IOException is only printed.
                        picPath = pictures.get(0).getPath();
                        String decodePath = "";
                        try {
                            Bitmap slcBitmap = ImageUtils.decodeScaledFile(picPath);
                            decodePath = ImageUtils.saveBitmap(slcBitmap);
                            picDigest = FileUtils.compressImage(picPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //最后进行base64编码
                        Bitmap bm = ImageUtils.decodeSampledFile(decodePath, 480, 800);
                        picBase64 = ImageUtils.toBase64(bm).replaceAll("[+]", "%2B");
                        System.out.println("----------什么base64-------" + picBase64);
                    }
                    // Gives the adapter the new list and redraws the grid.
                    picAdapter.setMedia(pictures);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * When permission is granted, clears the picker's cache directory; when denied, shows the
     * permission message string.
     */
    private void handlePermission(boolean granted) {
        if (granted) {
            PictureFileUtils.deleteCacheDirFile(this);
        } else {
            ToastUtils.show(this, getString(R.string.picture_jurisdiction));
        }
    }

    /**
     * Click targets are save, person search and the three date fields.
     */
    @OnClick({R.id.carGoPay, R.id.inquirySearch1, R.id.baoAddDateStart, R.id.baoAddDateEnd, R.id.baoAddDateA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPay:    //编辑保存   /提交信息
                // Blocks saving only when a spinner has no selection (position -1), for example
                // before its list reply has set an adapter; the 请选择 prompt at position 0 passes.
                if (baoAddType3.getSelectedItemPosition() < 0 || baoAddType6.getSelectedItemPosition() < 0) {
                    ToastUtils.show(SingleBaoAddOrEdit.this, "请选择");
                    break;
                }
                // Chooses the request by the same goWhich test as initEvents, so the save matches
                // the mode the screen opened in.
                if ("BoAdd".equals(goWhich)) {
                    submitAdd();
                } else {
                    submitEdit();
                }
                break;
            case R.id.baoAddDateStart: //开始时间
                // The type code tells showDatePicker which field gets the date: "1" is start, "2"
                // is end and "3" is baoAddDateA.
                showDatePicker("1");
                break;
            case R.id.baoAddDateEnd: //结束时间
                showDatePicker("2");
                break;
            case R.id.baoAddDateA: //日期
                showDatePicker("3");
                break;
            case R.id.inquirySearch1: //选择人员
                // Opens the person search with the typed name as keyword and the FB tag; it uses
                // startActivity, so no result comes back through onActivityResult.
                Intent intent = new Intent(SingleBaoAddOrEdit.this, PeopleChoicedList.class);
                intent.putExtra("keyWord", writeInExpenseSend.getText().toString());
                intent.putExtra("keyWordWhich", "FB");
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the most recently created screen; it is set in onCreate and never cleared in this
     * class.
     */
    public static SingleBaoAddOrEdit instance;

    /**
     * type "1", "2" or "3" picks which field receives the date: start, end or baoAddDateA.
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The selectable range runs from 2000-01-01 to 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; the wheels start on today's date.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        // Writes the date as year-month-day using the strings the picker hands over, and leaves
        // the field alone for any other type.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if ("1".equals(type)) {
                    baoAddDateStart.setText(year + "-" + month + "-" + day);
                } else if ("2".equals(type)) {
                    baoAddDateEnd.setText(year + "-" + month + "-" + day);
                } else if ("3".equals(type)) {
                    baoAddDateA.setText(year + "-" + month + "-" + day);
                }
            }
        });

        // Each wheel move rewrites the title with that wheel's new value and the current selection
        // of the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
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
