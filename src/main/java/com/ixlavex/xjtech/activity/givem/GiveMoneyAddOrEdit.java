/*
 * Runs a form screen that creates or edits a payment request for one of three bill types (材料, 工种,
 * 个人), and the first type spinner decides which rows are shown. Start-up queries fill the project
 * spinner, the bill number and the payee spinner, and every NoHttp reply goes to responseCallback,
 * which branches on the request code. Submitting validates the form and posts the request, code 12
 * for 材料 and 工种 or 5 for 个人. Only after the reply supplies the new record lid are the picked
 * receipt and invoice images uploaded, one post each. finishUploadIfDone counts their answers,
 * refreshes GiveMoneyActivity and closes once all of them succeed.
 */
package com.ixlavex.xjtech.activity.givem;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveMoneyAddOrEdit extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so no code may touch them
     * before that call.
     */
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.expenseInputName)
    TextView expenseInputName;
    @BindView(R.id.expenseInputComName)
    TextView expenseInputComName;
    @BindView(R.id.expensePROName)
    TextView expensePROName;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.expenseInputMH)
    TextView expenseInputMH;
    @BindView(R.id.expenseInputRZF)
    TextView expenseInputRZF;
    @BindView(R.id.expenseInputMDG)
    TextView expenseInputMDG;
    @BindView(R.id.expenseInputMYF)
    TextView expenseInputMYF;
    @BindView(R.id.expenseInputTips)
    EditText expenseInputTips;
    @BindView(R.id.expenseInputType1)
    Spinner expenseInputType1;
    @BindView(R.id.expenseInputType2)
    Spinner expenseInputType2;
    @BindView(R.id.expenseInputType3)
    Spinner expenseInputType3;
    @BindView(R.id.expenseInputShow)
    Spinner expenseInputShow;
    @BindView(R.id.expenseInputBank)
    TextView expenseInputBank;
    @BindView(R.id.expenseInputBankCode)
    TextView expenseInputBankCode;
    @BindView(R.id.expenseInputTel)
    TextView expenseInputTel;
    @BindView(R.id.expenseInputMB)
    EditText expenseInputMB;
    @BindView(R.id.expenseInputMJS)
    TextView expenseInputMJS;
    @BindView(R.id.expenseInputMBC)
    EditText expenseInputMBC;
    @BindView(R.id.expenseInputDBack)
    TextView expenseInputDBack;
    @BindView(R.id.expenseInputMKK)
    EditText expenseInputMKK;
    @BindView(R.id.expenseInputMTK)
    TextView expenseInputMTK;
    @BindView(R.id.expenseInputMZB)
    TextView expenseInputMZB;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.lineHeTong)
    LinearLayout lineHeTong;
    @BindView(R.id.lineBianGeng)
    LinearLayout lineBianGeng;
    @BindView(R.id.lineDaoHuo)
    LinearLayout lineDaoHuo;
    @BindView(R.id.lineHadPay)
    LinearLayout lineHadPay;
    @BindView(R.id.lineNowPay)
    LinearLayout lineNowPay;
    @BindView(R.id.lineJieSuan)
    LinearLayout lineJieSuan;
    @BindView(R.id.lineTuiHuo)
    LinearLayout lineTuiHuo;
    @BindView(R.id.lineKouKu)
    LinearLayout lineKouKu;
    @BindView(R.id.lineZhiFuRate)
    LinearLayout lineZhiFuRate;
    @BindView(R.id.lineZhiBao)
    LinearLayout lineZhiBao;
    @BindView(R.id.lineBackTime)
    LinearLayout lineBackTime;
    @BindView(R.id.rvListMaterial)
    NoScrollRecycleView rvListMaterial;
    @BindView(R.id.rvListBack)
    NoScrollRecycleView rvListBack;
    @BindView(R.id.fuKType)
    LinearLayout fuKType;
    @BindView(R.id.hideCai)
    LinearLayout hideCai;
    @BindView(R.id.hideTui)
    LinearLayout hideTui;
    @BindView(R.id.hideEditShowNormal)
    LinearLayout hideEditShowNormal;
    @BindView(R.id.zhangHuType)
    LinearLayout zhangHuType;
    @BindView(R.id.hideEditShowK)
    LinearLayout hideEditShowK;
    /**
     * Public, like personGiveM below. The 工种 submit refuses an empty banZGiveM text, and the 材料
     * submit refuses an empty personGiveM text. No code in this class writes either of them.
     */
    @BindView(R.id.banZGiveM)
    public TextView banZGiveM;
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.banZLinear)
    LinearLayout banZLinear;
    @BindView(R.id.picRecyclerViewFP)
    NoScrollRecycleView picRecyclerViewFP;
    @BindView(R.id.personGiveM)
    public TextView personGiveM;

    private String goWhich;
    /**
     * Sent as the page number by loadAllProjects together with a page size of 800. It stays 1 in
     * this class.
     */
    private int pageNum = 1;
    /**
     * Mirrors the project spinner. Index 0 is the 请选择 placeholder with feeId -1, and index k+1
     * holds the k-th project, so spinner positions index it directly. It is null until response 1
     * arrives, and every method that calls get on it relies on that reply.
     */
    private List<Map<String, Object>> projectList;
    /**
     * Mirrors the payee spinner in the same way as projectList, with placeholder id -1 at index 0.
     * Response 9 builds it, and loadPayeeDetail and submitPersonalPayment index it by the spinner
     * position.
     */
    private List<Map<String, Object>> payeeList;
    /**
     * Response 2 sets it from y50, and choosing 材料 sets it from the delivered-total field.
     * Choosing 工种 or any other label resets it to 0.
     */
    private double totalAmount = 0;//总金额
    private String lidNeed;
    /**
     * Together with editProName, these intent extras preselect the project and payee spinners by
     * their label text in edit mode.
     */
    private String editProName;
    private String editShowName;
    private String editMoneyGive;

    private SelectedMediaAdapter fpAdapter;

    private List<LocalMedia> fpMediaList = new ArrayList<>();
    private List<LocalMedia> picMediaList = new ArrayList<>();
    /**
     * Shared limit for both pickers and both adapters, so receipts and invoices are capped
     * separately at the same count.
     */
    private int maxSelectNum = 9;
    private int selectionMode = PictureMimeType.ofImage();
    private String paymentRequestLid = "";//添加成功返回的lid
    /**
     * Sent as yw60lid by the amount queries and by the 材料/工种 submit, and passed to the material
     * and return query screens.
     */
    public String supplyLid = "";//供应商lid
    /**
     * Set to true whenever the progress dialog is shown, and to false if the user cancels it. When
     * false, the uploads' success still shows its toast but leaves the screen open.
     */
    private boolean finishOnSuccess;
    /**
     * Holds the dialog from the latest showProgressDialog call. finishUploadIfDone dismisses it
     * once the last upload has answered.
     */
    private ProgressDialog progressDialog;
    /**
     * Counts the answers to the current submit's uploads, whether they succeeded or failed. It is
     * reset to 0 just before the first upload starts.
     */
    private int uploadsDone;
    /**
     * Stays set for the rest of one submit once any upload fails or is rejected.
     * finishUploadIfDone then neither shows the success toast nor closes the screen.
     */
    private boolean uploadFailed;

    /**
     * These labels are compared as literal strings in the listeners and in the submit code, so
     * renaming one means changing those literals too. Position 0 is the placeholder in all three
     * arrays.
     */
    private String[] typeOneItems = {"请选择", "材料", "工种", "个人"};
    private String[] typeTwoItems = {"请选择", "预付", "结算", "个人"};
    private String[] typeThreeItems = {"请选择", "对公", "对私"};

    /**
     * Assigned in onCreate. Because it is static, a reference to this screen can be reached
     * without holding one.
     */
    public static GiveMoneyAddOrEdit instance;
    private NumberFormat numberFormat;//数字格式化
    /**
     * Sent as yw15data by submitMaterialPayment. The 材料 submit is refused while it is empty.
     */
    public String yw15Data;//单据的lid

    /**
     * Shared by every NoHttp request in this class. The what argument is the code passed to
     * RequestManager.add and selects the branch below. A missing key or malformed body throws
     * JSONException, which ends in the catch at the bottom with only a stack trace and no toast.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            //解析response
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                switch (what) {
                    case 1://工程

                        // Rebuilt on every reply. A failed status or a data value of "null"
                        // therefore leaves the list empty, and submit then shows the
                        // select-a-project toast.
                        projectList = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Example: two projects give arrays of length 3 with 请选择 first.
                                // The loop adds entries 0 and 1 using index i, and the lines after
                                // it add entry 2. projectList thus ends with three entries aligned
                                // with the spinner positions.
                                String[] strings = new String[array.length() + 1];
                                String[] stringsId = new String[array.length() + 1];
                                strings[0] = "请选择";
                                stringsId[0] = "-1";//id为"-1"时,为请选择不记录具体项目
                                for (int i = 0; i < array.length(); i++) {
                                    strings[i + 1] = array.getJSONObject(i).getString("y02");
                                    stringsId[i + 1] = array.getJSONObject(i).getString("lid");

                                    Map<String, Object> item = new HashMap<String, Object>();
                                    item.put("feeType", strings[i]);
                                    item.put("feeId", stringsId[i]);
                                    projectList.add(item);
                                }

                                Map<String, Object> item1 = new HashMap<String, Object>();
                                item1.put("feeType", strings[array.length()]);
                                item1.put("feeId", stringsId[array.length()]);
                                projectList.add(item1);

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(GiveMoneyAddOrEdit.this, R.layout.item_spinner_tv, strings);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapter);
                                // In edit mode the spinner is hidden. Matching the intent's
                                // project name still sets which projectList entry the later
                                // queries and the submit use, and the first label that matches
                                // wins.
                                if (!TextUtils.isEmpty(editProName)) {
                                    int selectPos = expenseInputType.getCount();
                                    for (int i = 0; i < selectPos; i++) {
                                        if (editProName.equals(adapter.getItem(i).toString())) {
                                            expenseInputType.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }

                                // Each project choice asks for the completion date, which is
                                // request 7, using the newly selected position.
                                expenseInputType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        loadWorkDate();//查询竣工日期
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 2://查询到货总金额

                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Only the first data row is read. Its y50 goes to the field, and
                                // also to totalAmount when it is non-empty.
                                String resultValue = array.getJSONObject(0).getString("y50");
                                expenseInputMDG.setText(resultValue);
                                if (!TextUtils.isEmpty(resultValue)) {
                                    totalAmount = Double.parseDouble(resultValue);
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 3://查询已付总金额
                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Cases 3 and 4 both write expenseInputMYF, so the reply that
                                // arrives last is the one shown. That field is the paid total used
                                // by the payment-rate watcher.
                                String resultValue = array.getJSONObject(0).getString("y60");
                                if (TextUtils.isEmpty(resultValue)) {
                                    expenseInputMYF.setText("0");
                                } else {
                                    String roundedNumber = UtilsNetwork.formatToThreeDecimals(resultValue);
                                    expenseInputMYF.setText(roundedNumber);
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 4://查询班组已付总金额
                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                String resultValue = array.getJSONObject(0).getString("y37");
                                if (TextUtils.isEmpty(resultValue)) {
                                    expenseInputMYF.setText("0");
                                } else {
                                    String roundedNumber = UtilsNetwork.formatToThreeDecimals(resultValue);
                                    expenseInputMYF.setText(roundedNumber);
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 5://添加个人付款单
                        // Read before the status check because every upload sends it as lid. The
                        // uploads below must start only after this assignment. If the key is
                        // absent, getString throws and the catch only prints the trace.
                        paymentRequestLid = jsonObject.getString("yw24lid");

                        if ("1".equals(jsonObject.getJSONObject("addPaymentRequest").getString("status"))) {
                            // picPath is non-empty whenever at least one receipt image was picked,
                            // and submit requires that. One progress dialog covers all images.
                            showProgressDialog();
                            // Reset on each submit so that the counter and failure flag from an
                            // earlier submit do not carry over into finishUploadIfDone.
                            uploadsDone = 0;
                            uploadFailed = false;
                            if (!TextUtils.isEmpty(picPath)) {
                                for (int i = 0; i < picBase64.length; i++) {
                                    uploadPicture(picBase64[i], i);
                                }
                            }
                            // Invoice images are optional. The screen closes once every receipt
                            // and invoice upload has answered.
                            if (!TextUtils.isEmpty(fpPicPath)) {
                                for (int i = 0; i < fpPicBase64.length; i++) {
                                    uploadFpPicture(fpPicBase64[i], i);
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 6://查询供应商结算金额
                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {

                                JSONArray array = jsonObject.getJSONArray("data");
                                // Stores the supplier settlement in expenseInputMJS. Case 8 writes
                                // the same field for a team, so whichever reply arrives later
                                // wins.
                                String resultValue = array.getJSONObject(0).getString("y50");
                                expenseInputMJS.setText(resultValue);
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 7://查询日期
                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {

                                JSONArray array = jsonObject.getJSONArray("data");
                                String resultValue = array.getJSONObject(0).getString("time");
                                if (!TextUtils.isEmpty(resultValue)) {
                                    // The first four characters are read as a year, and that year
                                    // plus one is shown. An empty time value is written to the
                                    // field as it is.
                                    int plusOneYear = Integer.valueOf(resultValue.substring(0, 4)) + 1;
                                    System.out.println("------------竣工" + resultValue.substring(0, 4));
                                    expenseInputDBack.setText(plusOneYear + "");
                                } else {
                                    expenseInputDBack.setText(resultValue);
                                }

                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 8://查询班组结算金额
                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {

                                JSONArray array = jsonObject.getJSONArray("data");
                                String resultValue = array.getJSONObject(0).getString("y10");
                                expenseInputMJS.setText(resultValue);
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 9://全部收款人
                        //解析response
                        payeeList = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                String[] strings = new String[array.length() + 1];
                                String[] stringsId = new String[array.length() + 1];
                                strings[0] = "请选择";
                                stringsId[0] = "-1";//id为"-1"时,为请选择不记录具体项目
                                for (int i = 0; i < array.length(); i++) {
                                    strings[i + 1] = array.getJSONObject(i).getString("name");
                                    stringsId[i + 1] = array.getJSONObject(i).getString("id");

                                    Map<String, Object> item = new HashMap<String, Object>();
                                    item.put("feeType", strings[i]);
                                    item.put("feeId", stringsId[i]);
                                    payeeList.add(item);
                                }

                                Map<String, Object> item1 = new HashMap<String, Object>();
                                item1.put("feeType", strings[array.length()]);
                                item1.put("feeId", stringsId[array.length()]);
                                payeeList.add(item1);

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(GiveMoneyAddOrEdit.this, R.layout.item_spinner_tv, strings);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputShow.setAdapter(adapter);

                                // Each payee choice asks for that payee's details, which is
                                // request 10. loadPayeeDetail reads the id from payeeList at the
                                // selected position.
                                expenseInputShow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        loadPayeeDetail();//查询个人详细信息

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                                //使默认的为编辑中的
                                if (!TextUtils.isEmpty(editShowName)) {
                                    int selectPos = expenseInputShow.getCount();
                                    for (int i = 0; i < selectPos; i++) {
                                        if (editShowName.equals(adapter.getItem(i).toString())) {
                                            expenseInputShow.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }

                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 10://收款人详细信息

                        //解析数据
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                expenseInputTel.setText(array.getJSONObject(0).getString("y10"));
                                // The columns that fill the bank fields depend on the account type
                                // selected when the reply arrives. 对公 uses y07, y08 and y09, and
                                // 对私 uses y14, y15 and y16, with the code shown as first(second),
                                // e.g. A(B). Any other choice clears both fields.
                                if ("对公".equals(expenseInputType3.getSelectedItem().toString())) {
                                    String bankC = array.getJSONObject(0).getString("y08");
                                    expenseInputBankCode.setText(bankC + "(" + array.getJSONObject(0).getString("y09") + ")");
                                    bankC = array.getJSONObject(0).getString("y07");
                                    expenseInputBank.setText(bankC);
                                } else if ("对私".equals(expenseInputType3.getSelectedItem().toString())) {
                                    String bankC = array.getJSONObject(0).getString("y15");
                                    expenseInputBankCode.setText(bankC + "(" + array.getJSONObject(0).getString("y16") + ")");
                                    bankC = array.getJSONObject(0).getString("y14");
                                    expenseInputBank.setText(bankC);
                                } else {
                                    expenseInputBankCode.setText("");
                                    expenseInputBank.setText("");
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 11://查询编号
                        //解析数据--,单据编号
                        if (!TextUtils.isEmpty(jsonObject.getString("billNumber"))) {
                            expenseInputName.setText(jsonObject.getString("billNumber"));
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;
                    case 12://添加付款申请单
                        paymentRequestLid = jsonObject.getString("yw24lid");
                        // Same flow as case 5, here for the 材料 and 工种 submit. The lid is stored
                        // first and then the uploads start.
                        if ("1".equals(jsonObject.getJSONObject("addPaymentRequest").getString("status"))) {
                            showProgressDialog();
                            uploadsDone = 0;
                            uploadFailed = false;
                            if (!TextUtils.isEmpty(picPath)) {
                                for (int i = 0; i < picBase64.length; i++) {
                                    uploadPicture(picBase64[i], i);
                                }
                            }
                            if (!TextUtils.isEmpty(fpPicPath)) {
                                for (int i = 0; i < fpPicBase64.length; i++) {
                                    uploadFpPicture(fpPicBase64[i], i);
                                }
                            }
                        } else {
                            ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                        }
                        break;

                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // One timeout toast covers every request code. A failed 5 or 12 opens no progress
            // dialog, because showProgressDialog is called only from onSucceed.
            ToastUtils.show(GiveMoneyAddOrEdit.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_money_add_edit);
        ButterKnife.bind(this);
        // Assigned after binding and before init(), so the static reference points at a screen
        // whose views are already bound.
        instance = this;
        init();
    }

    private void initIntentData() {
        // An absent extra comes back as null. Any goWhich other than BoAdd, null included, selects
        // edit mode.
        goWhich = getIntent().getStringExtra("goWhich");
        lidNeed = getIntent().getStringExtra("lidNeed");
        editProName = getIntent().getStringExtra("editProName");
        editShowName = getIntent().getStringExtra("editShowName");
        editMoneyGive = getIntent().getStringExtra("editMoneyGive");

        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加预结算");
            // Add mode shows the receipt picture grid and its row. The project stays selectable
            // through the spinner.
            picRecyclerView.setVisibility(View.VISIBLE);
            hidePicLine.setVisibility(View.VISIBLE);
        } else {
            topTitle.setText("编辑预结算");
            picRecyclerView.setVisibility(View.GONE);
            deliveryBusPic.setVisibility(View.GONE);
            hidePicLine.setVisibility(View.GONE);

            //编辑时显示项目名称,不可选择
            expensePROName.setVisibility(View.VISIBLE);
            expensePROName.setText(editProName);
            expenseInputType.setVisibility(View.GONE);
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow's click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回箭头
    }

    //toolbar返回键点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, but the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            //点击了返回键
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initIntentData();

        // Configured to drop all fraction digits when formatting.
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);

        // type1
        ArrayAdapter<String> adapterType1 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, typeOneItems);
        adapterType1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputType1.setAdapter(adapterType1);

        // type2
        ArrayAdapter<String> adapterType2 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, typeTwoItems);
        adapterType2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputType2.setAdapter(adapterType2);

        // type3
        ArrayAdapter<String> adapterType3 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, typeThreeItems);
        adapterType3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputType3.setAdapter(adapterType3);

        //单据选择材料,显示材料布局;个人显示账户类型;
        expenseInputType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //材料
                if ("材料".equals(expenseInputType1.getSelectedItem().toString())) {
                    hideEditShowK.setVisibility(View.GONE);
                    banZLinear.setVisibility(View.GONE);
                    hideEditShowNormal.setVisibility(View.VISIBLE);//正常单据显示的
                    zhangHuType.setVisibility(View.GONE);
                    hideCai.setVisibility(View.VISIBLE);
                    hideTui.setVisibility(View.VISIBLE);

                    fuKType.setVisibility(View.VISIBLE);
                    //预付,结算
                    lineHeTong.setVisibility(View.VISIBLE);
                    lineBianGeng.setVisibility(View.VISIBLE);
                    lineDaoHuo.setVisibility(View.VISIBLE);
                    lineHadPay.setVisibility(View.VISIBLE);
                    lineNowPay.setVisibility(View.VISIBLE);
                    lineJieSuan.setVisibility(View.VISIBLE);
                    lineTuiHuo.setVisibility(View.VISIBLE);
                    lineKouKu.setVisibility(View.VISIBLE);
                    lineZhiFuRate.setVisibility(View.VISIBLE);
                    lineZhiBao.setVisibility(View.VISIBLE);
                    lineBackTime.setVisibility(View.VISIBLE);

                    // Re-reads the delivered total from the field, because a response 2 may have
                    // arrived while another type was selected and had reset totalAmount to 0.
                    if (!TextUtils.isEmpty(expenseInputMDG.getText().toString())) {
                        totalAmount = Double.parseDouble(expenseInputMDG.getText().toString());
                    }
                } else if ("工种".equals(expenseInputType1.getSelectedItem().toString())) {
                    hideEditShowK.setVisibility(View.GONE);
                    banZLinear.setVisibility(View.VISIBLE);
                    hideEditShowNormal.setVisibility(View.GONE);//正常单据显示的
                    zhangHuType.setVisibility(View.GONE);
                    hideCai.setVisibility(View.GONE);
                    hideTui.setVisibility(View.GONE);

                    fuKType.setVisibility(View.VISIBLE);
                    //预付,结算
                    lineHeTong.setVisibility(View.VISIBLE);
                    lineBianGeng.setVisibility(View.VISIBLE);
                    lineDaoHuo.setVisibility(View.GONE);
                    lineHadPay.setVisibility(View.VISIBLE);
                    lineNowPay.setVisibility(View.VISIBLE);
                    lineJieSuan.setVisibility(View.VISIBLE);
                    lineTuiHuo.setVisibility(View.GONE);
                    lineKouKu.setVisibility(View.VISIBLE);
                    lineZhiFuRate.setVisibility(View.VISIBLE);
                    lineZhiBao.setVisibility(View.VISIBLE);
                    lineBackTime.setVisibility(View.VISIBLE);

                    totalAmount = 0;
                } else {
                    hideEditShowK.setVisibility(View.VISIBLE);
                    banZLinear.setVisibility(View.GONE);
                    hideEditShowNormal.setVisibility(View.GONE);//正常单据显示的
                    zhangHuType.setVisibility(View.VISIBLE);
                    hideCai.setVisibility(View.GONE);
                    hideTui.setVisibility(View.GONE);

                    fuKType.setVisibility(View.GONE);
                    //预付,结算
                    lineHeTong.setVisibility(View.GONE);
                    lineBianGeng.setVisibility(View.GONE);
                    lineDaoHuo.setVisibility(View.GONE);
                    lineHadPay.setVisibility(View.GONE);
                    lineNowPay.setVisibility(View.VISIBLE);
                    lineJieSuan.setVisibility(View.GONE);
                    lineTuiHuo.setVisibility(View.GONE);
                    lineKouKu.setVisibility(View.GONE);
                    lineZhiFuRate.setVisibility(View.GONE);
                    lineZhiBao.setVisibility(View.GONE);
                    lineBackTime.setVisibility(View.GONE);

                    totalAmount = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //类型为结算时才显示结算金额
        expenseInputType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if ("结算".equals(expenseInputType2.getSelectedItem().toString())) {
                    lineJieSuan.setVisibility(View.VISIBLE);
                } else {
                    lineJieSuan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initEvents() {
        queryPicture.setVisibility(View.GONE);

        // Both picture grids are set up before the three start-up queries. Those replies arrive
        // later in responseCallback as codes 1, 11 and 9.
        initPicRecycler();//初始化单据图片
        initFpRecycler();//初始化发票图片
        //查询所有项目
        loadAllProjects();
        //查询编号
        loadBillNumber();
        //全部收款人
        loadPayees();

        //付款比率 = (已付总额 + 本次付款) / 合同总价 * 100
        expenseInputMBC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes only when the paid total, the contract total and this payment are all
                // non-empty and the contract total is not zero; otherwise the previous rate stays.
                if (TextUtils.isEmpty(expenseInputMYF.getText().toString()) || TextUtils.isEmpty(expenseInputMH.getText().toString()) || TextUtils.isEmpty(expenseInputMBC.getText().toString())) {

                } else {
                    // Example: paid 200 and this payment 100 against a contract of 1000 give a =
                    // 300 and a rate of 0.3, which shows as 30.0000 after scaling by 100 and
                    // rounding half-up to four places. Only edits to this payment's field trigger
                    // the calculation. Changing the paid total or the contract total alone leaves
                    // the rate as it was.
                    double a = Double.parseDouble(expenseInputMYF.getText().toString()) + Double.parseDouble(expenseInputMBC.getText().toString());

                    double contractTotal = Double.parseDouble(expenseInputMH.getText().toString());
                    if (contractTotal == 0) {
                        return;
                    }
                    double rate = a / contractTotal;
                    BigDecimal bd = new BigDecimal(rate * 100.00).setScale(4, BigDecimal.ROUND_HALF_UP);
                    expenseInputRZF.setText(bd.toPlainString());
                }
            }
        });
    }

    //查询项目请求
    private void loadAllProjects() {
        // Sends the worker number saved under personCode. The reply is handled as case 1 and fills
        // projectList and the project spinner.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(GiveMoneyAddOrEdit.this, "personCode"));//工号
        request.add("pageSize", "800");//每一页多少条
        request.add("pageNum", pageNum + "");//页码
        //开启请求队列
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 1, request, responseCallback, false, true);
    }

    //查询编号
    private void loadBillNumber() {
        // The reply is case 11, which writes billNumber into expenseInputName. The submit later
        // sends that field back as billNumber.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "bianhao");//单据编号
        //开启请求队列
        System.out.println("----------------单据编号url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 11, request, responseCallback, false, true);
    }

    //全部收款人
    private void loadPayees() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listPayee");
        //开启请求队列
        System.out.println("----------------全部收款人url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 9, request, responseCallback, false, true);
    }


    //收款人详细信息
    private void loadPayeeDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listMessage");
        // Position 0 sends the placeholder id -1, so a detail request also goes out while 请选择 is
        // selected.
        request.add("lid", payeeList.get(expenseInputShow.getSelectedItemPosition()).get("feeId").toString());
        //开启请求队列
        System.out.println("----------------全部收款人详细信息url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 10, request, responseCallback, false, true);
    }

    //查询到货总金额
    public void loadTotalAmount() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listTotalAmoun");
        // This query and the other amount queries below index projectList by the project spinner
        // position, so response 1 must have arrived first. The reply here is case 2.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("yw60lid", supplyLid);//供应商id
        //开启请求队列
        System.out.println("----------------查询到货总金额url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 2, request, responseCallback, false, true);
    }

    //查询已付总金额
    public void loadPaidTotal() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listAmountPaidTotal");
        // The reply is case 3, which writes the paid total into expenseInputMYF.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("yw60lid", supplyLid);//供应商id
        //开启请求队列
        System.out.println("----------------查询已付总金额url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 3, request, responseCallback, false, true);
    }

    //查询班组已付总金额
    public void loadTeamPaidTotal() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listTeamAmountPaidTotal");
        // The reply is case 4, which reads y37 into the same paid-total field as case 3.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("yw60lid", supplyLid);//供应商id
        //开启请求队列
        System.out.println("----------------查询班组已付总金额url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 4, request, responseCallback, false, true);
    }

    //查询供应商结算金额
    public void loadSettlementAmount() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listSettlementAmount");
        // The reply is case 6, which writes the supplier settlement into expenseInputMJS.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("yw60lid", supplyLid);//供应商id
        //开启请求队列
        System.out.println("----------------查询供应商结算金额查询url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 6, request, responseCallback, false, true);
    }

    //班组结算
    public void loadSettlementByTeam(String categoryName) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "listSettlementAmount1");
        // Sends the team name instead of supplyLid. The reply is case 8, which writes the same
        // settlement field as case 6.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("team", categoryName);//班组
        //开启请求队列
        System.out.println("----------------查询供应商结算金额查询url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 8, request, responseCallback, false, true);
    }

    //查询开竣工日期
    private void loadWorkDate() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "SetPeoject");
        // The reply is case 7, which shows the year after the completion year in
        // expenseInputDBack.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        //开启请求队列
        System.out.println("----------------查询竣工日期url--" + request.getCacheKey());
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 7, request, responseCallback, false, true);
    }


    /*材料和工种提交*/
    private void submitMaterialPayment() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "addPaymentRequest");
        request.add("billNumber", expenseInputName.getText().toString());//单据编号
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("d01", SpUtils.getString2(GiveMoneyAddOrEdit.this, "personCode"));//工号
        request.add("name", SpUtils.getString2(GiveMoneyAddOrEdit.this, "name"));//姓名
        request.add("yw60lid", supplyLid);//供应商id

        // Each spinner sends a label and a code. Example: 结算 with 工种 sends y11 结算, y12 2, y15 工种
        // and y16 2. Any payment type other than 预付 or 结算 maps to 个人 and 3, and any bill type
        // other than 材料 or 工种 maps to 个人 and 3.
        if ("预付".equals(expenseInputType2.getSelectedItem().toString())) {
            request.add("y11", "预付");
        } else {
            if ("结算".equals(expenseInputType2.getSelectedItem().toString())) {
                request.add("y11", "结算");
            } else {
                request.add("y11", "个人");
            }
        }

        if ("预付".equals(expenseInputType2.getSelectedItem().toString())) {
            request.add("y12", "1");
        } else {
            if ("结算".equals(expenseInputType2.getSelectedItem().toString())) {
                request.add("y12", "2");
            } else {
                request.add("y12", "3");
            }
        }
        if ("材料".equals(expenseInputType1.getSelectedItem().toString())) {
            request.add("y15", "材料");
        } else {
            if ("工种".equals(expenseInputType1.getSelectedItem().toString())) {
                request.add("y15", "工种");
            } else {
                request.add("y15", "个人");
            }
        }
        if ("材料".equals(expenseInputType1.getSelectedItem().toString())) {
            request.add("y16", "1");
        } else {
            if ("工种".equals(expenseInputType1.getSelectedItem().toString())) {
                request.add("y16", "2");
            } else {
                request.add("y16", "3");
            }
        }

        // Amounts are sent as the raw field text without parsing. y30 is whatever the rate watcher
        // last wrote.
        request.add("y21", expenseInputMB.getText().toString());//合同
        request.add("y22", expenseInputMJS.getText().toString());//结算金额
        request.add("y27", expenseInputMBC.getText().toString());//本次付款
        request.add("y29", expenseInputMKK.getText().toString());//扣款
        request.add("y28", expenseInputMTK.getText().toString() + "0");
        request.add("yw15data", yw15Data);//单据
        request.add("y30", expenseInputRZF.getText().toString());//付款比率
        request.add("y45", expenseInputTips.getText().toString());//备注

        System.out.println("----------------添加退款单和材料单的付款申请单url--" + request.getCacheKey());
        // The reply is case 12, which stores the new lid and starts the uploads.
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 12, request, responseCallback, false, true);
    }

    /*个人提交*/
    private void submitPersonalPayment() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH);
        request.add("actionType", "addPaymentRequest");
        request.add("billNumber", expenseInputName.getText().toString());//单据编号
        request.add("y16", "3");//3为个人
        request.add("d01", SpUtils.getString2(GiveMoneyAddOrEdit.this, "personCode"));//工号
        request.add("name", SpUtils.getString2(GiveMoneyAddOrEdit.this, "name"));//姓名
        // The personal request still sends the selected project's lid, and it also sends the payee
        // id at the payee spinner's position.
        request.add("yw10lid", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());//项目lid
        request.add("lid", payeeList.get(expenseInputShow.getSelectedItemPosition()).get("feeId").toString());//收款人id
        // 对公 sends 1. Every other account type sends 2, and the submit check has already rejected
        // 请选择.
        if ("对公".equals(expenseInputType3.getSelectedItem().toString())) {
            request.add("y31", "1");
        } else {
            request.add("y31", "2");
        }

        request.add("y37", expenseInputMBC.getText().toString());//本次付款
        request.add("y45", expenseInputTips.getText().toString());//备注

        System.out.println("----------------添加保存个人的付款单url--" + request.getCacheKey());
        // The reply is case 5, which stores the new lid and starts the uploads.
        RequestManager.getInstance().add(GiveMoneyAddOrEdit.this, 5, request, responseCallback, false, true);
    }


    //上传单据图片
    private void uploadPicture(String picBase64, int pos) {
        // Each call creates its own AsyncHttpClient and posts one Base64 image tied to
        // paymentRequestLid. Every outcome ends in one call to finishUploadIfDone, which the
        // counter relies on: success, a rejected status, an unreadable body or a transport
        // failure. All outcomes except success also set uploadFailed.
        String urlOne = ApiUrls.BASE_URL + ApiUrls.PICTURE_UPLOAD_PATH;

        RequestParams requestParams = new RequestParams();
        requestParams.add("actionType", "uploadPictures");
        requestParams.add("lid", paymentRequestLid);//插入的数据lid
        requestParams.add("file", picBase64);//图片base64

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlOne, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObjectOne = new JSONObject(result);
                    if (!"1".equals(jsonObjectOne.getString("status"))) {
                        uploadFailed = true;
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "添加失败");
                    }
                } catch (Exception e) {
                    uploadFailed = true;
                    e.printStackTrace();
                }
                finishUploadIfDone();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                uploadFailed = true;
                ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                finishUploadIfDone();
            }
        });

    }

    //上传发票图片
    private void uploadFpPicture(String fpPicBase64, int pos) {
        // Handles answers exactly as uploadPicture does, but posts to PAYMENT_PATH with the
        // invoice image.
        String urlOne = ApiUrls.BASE_URL + ApiUrls.PAYMENT_PATH;

        RequestParams requestParams = new RequestParams();
        requestParams.add("actionType", "uploadPictures");
        requestParams.add("lid", paymentRequestLid);//插入的数据lid
        requestParams.add("file", fpPicBase64);//图片base64

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlOne, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObjectOne = new JSONObject(result);

                    if (!"1".equals(jsonObjectOne.getString("status"))) {
                        uploadFailed = true;
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "添加失败");
                    }
                } catch (Exception e) {
                    uploadFailed = true;
                    e.printStackTrace();
                }
                finishUploadIfDone();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                uploadFailed = true;
                ToastUtils.show(GiveMoneyAddOrEdit.this, "请求失败");
                finishUploadIfDone();
            }
        });

    }

    // Closes the screen once every receipt and invoice upload has answered and none failed.
    private void finishUploadIfDone() {
        // Example: three receipts and two invoices give a total of 5. The first four answers only
        // increment uploadsDone, and the fifth dismisses the dialog. When no invoice was picked,
        // fpPicPath is empty and only the receipts count.
        int total = picBase64.length + (TextUtils.isEmpty(fpPicPath) ? 0 : fpPicBase64.length);
        if (++uploadsDone < total) return;
        if (progressDialog != null) progressDialog.dismiss();
        if (uploadFailed) return;
        ToastUtils.show(GiveMoneyAddOrEdit.this, "添加成功");
        if (!finishOnSuccess) {
            return;
        }
        //请求完成
        GiveMoneyActivity.instance.pageNum = 1;
        GiveMoneyActivity.instance.loadPaymentList();
        GiveMoneyActivity.instance.loadTotals();
        GiveMoneyAddOrEdit.this.finish();
    }


    //以下是监听方法

    @OnClick({R.id.carGoPay, R.id.expenseInputSearchCai, R.id.expenseInputSearchPerson, R.id.expenseInputSearchBanZ, R.id.expenseInputSearchBack})
    public void onViewClicked(View view) {
        // Submit runs its checks in this order: project, bill type, receipt image, debounce, then
        // the checks for the chosen type. The first failing check shows a toast and stops.
        switch (view.getId()) {
            case R.id.carGoPay://提交
                //验证项目
                if (projectList == null || projectList.isEmpty()
                        || "请选择".equals(projectList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString())) {
                    ToastUtils.show(GiveMoneyAddOrEdit.this, "请选中一个项目");
                    return;
                }

                //验证单据
                if ("请选择".equals(expenseInputType1.getSelectedItem().toString())) {
                    ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择单据类型");
                    return;
                }
                if (TextUtils.isEmpty(picPath)) {
                    ToastUtils.show(GiveMoneyAddOrEdit.this, "未选择单据图片!");
                    return;
                }
                // A true result from UtilsNetwork.isDebounced stops the submit here without a
                // toast. It comes after the shared checks and before the per-type checks.
                if (UtilsNetwork.isDebounced()) {
                    return;
                }

                // 个人 needs an account type, a payee and an amount, then posts through
                // submitPersonalPayment.
                if ("个人".equals(expenseInputType1.getSelectedItem().toString())) {
                    if ("请选择".equals(expenseInputType3.getSelectedItem().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择账户类型");
                        return;
                    }
                    //验证收款人
                    if (expenseInputShow.getSelectedItem() == null || "请选择".equals(expenseInputShow.getSelectedItem().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择收款人");
                        return;
                    }

                    if (TextUtils.isEmpty(expenseInputMBC.getText())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请输入付款金额");
                        return;
                    }

                    //提交
                    submitPersonalPayment();
                } else if ("材料".equals(expenseInputType1.getSelectedItem().toString())) {

                    if (TextUtils.isEmpty(personGiveM.getText().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择联系人");
                        return;
                    }
                    // 材料 needs a contact, a payment type other than 个人, a selected material or
                    // return bill, and an amount.
                    if ("个人".equals(expenseInputType2.getSelectedItem().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "付款类型请选择预付或结算");
                        return;
                    }
                    if (TextUtils.isEmpty(yw15Data)) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择材料单或退货单");
                        return;
                    }
                    if (TextUtils.isEmpty(expenseInputMBC.getText())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请输入付款金额");
                        return;
                    }

                    //提交
                    submitMaterialPayment();
                } else if ("工种".equals(expenseInputType1.getSelectedItem().toString())) {
                    // 工种 needs team members, a chosen payment type and an amount. It shares
                    // submitMaterialPayment with 材料.
                    if (TextUtils.isEmpty(banZGiveM.getText().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "暂无班组人员");
                        return;
                    }
                    if ("请选择".equals(expenseInputType2.getSelectedItem().toString())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请选择付款类型");
                        return;
                    }
                    if (TextUtils.isEmpty(expenseInputMBC.getText())) {
                        ToastUtils.show(GiveMoneyAddOrEdit.this, "请输入付款金额");
                        return;
                    }

                    //提交
                    submitMaterialPayment();
                }
                break;
            // Each query screen receives the selected project's lid from projectList, so response
            // 1 must have arrived. The material and return screens also receive supplyLid.
            case R.id.expenseInputSearchCai:
                Intent intent1 = new Intent(GiveMoneyAddOrEdit.this, GiveMoneyQueryMa.class);
                intent1.putExtra("lidPro", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
                intent1.putExtra("lidSupply", supplyLid);
                startActivity(intent1);
                break;
            case R.id.expenseInputSearchPerson:
                Intent intent2 = new Intent(GiveMoneyAddOrEdit.this, GiveMoneyQueryPerson.class);
                intent2.putExtra("lidPro", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
                startActivity(intent2);
                break;
            case R.id.expenseInputSearchBanZ:
                Intent intent3 = new Intent(GiveMoneyAddOrEdit.this, GiveMoneyQueryBanZ.class);
                intent3.putExtra("lidPro", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
                startActivity(intent3);
                break;
            case R.id.expenseInputSearchBack:
                Intent intent5 = new Intent(GiveMoneyAddOrEdit.this, GiveMoneyQueryBack.class);
                intent5.putExtra("lidPro", projectList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
                intent5.putExtra("lidSupply", supplyLid);
                startActivity(intent5);
                break;
        }
    }

    //初始化图片

    private SelectedMediaAdapter picAdapter;//单据图片
    /**
     * Set to the picture library's default style in both recycler setups. Both pickers and the
     * image preview use it.
     */
    private int themeStyle;

    /**
     * Path of the first picked receipt, and the same for invoices on the next line. Only emptiness
     * is checked: submit requires a receipt, and the upload counts and loops depend on whether
     * invoices exist.
     */
    private String picPath = "";
    private String fpPicPath = "";
    /**
     * One entry per picked image, in the same order as its media list. These arrays are null until
     * a pick returns, and finishUploadIfDone reads the receipt array's length.
     */
    private String[] picBase64 = null;
    private String[] fpPicBase64 = null;

    //选择单据图片监听
    private SelectedMediaAdapter.OnAddClickListener picSelectListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Receipt picker. The final CHOOSE_REQUEST must equal the receipt case in onActivityResult,
        // and picMediaList is handed to the picker.
        @Override
        public void onAddClick() {
            // 进入相册
            PictureSelector.create(GiveMoneyAddOrEdit.this)
                    .openGallery(selectionMode)
                    .theme(GiveMoneyAddOrEdit.this.themeStyle)
                    .maxSelectNum(GiveMoneyAddOrEdit.this.maxSelectNum)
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
                    .selectionMedia(GiveMoneyAddOrEdit.this.picMediaList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    //选择发票图片监听
    private SelectedMediaAdapter.OnAddClickListener fpSelectListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Request code 808 must equal the invoice case in onActivityResult. fpMediaList is handed
        // to the picker as the preselection.
        @Override
        public void onAddClick() {
            // 进入相册
            PictureSelector.create(GiveMoneyAddOrEdit.this)
                    .openGallery(selectionMode)
                    .theme(GiveMoneyAddOrEdit.this.themeStyle)
                    .maxSelectNum(GiveMoneyAddOrEdit.this.maxSelectNum)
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
                    .selectionMedia(GiveMoneyAddOrEdit.this.fpMediaList)
                    .minimumCompressSize(100)
                    .forResult(808);
        }
    };

    /**
     * Wires picAdapter to picMediaList and the receipt picker, and lets a tap on an item preview
     * it by media type. It also asks for storage write permission. If granted, the picture
     * library's cache directory is cleared; if refused, a toast is shown.
     */
    private void initPicRecycler() {
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(GiveMoneyAddOrEdit.this, 3, 1, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(GiveMoneyAddOrEdit.this, picSelectListener);
        picAdapter.setMedia(picMediaList);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (picMediaList.size() > 0) {
                    LocalMedia media = picMediaList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // PictureMimeType.pictureToVideo yields 1 for images, 2 for video and 3 for
                    // audio. Any other value does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GiveMoneyAddOrEdit.this).themeStyle(GiveMoneyAddOrEdit.this.themeStyle).openExternalPreview(position, picMediaList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GiveMoneyAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GiveMoneyAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 动态方式申请 读写 权限
        new RxPermissions(GiveMoneyAddOrEdit.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(GiveMoneyAddOrEdit.this);
                        } else {
                            // 失败
                            ToastUtils.show(GiveMoneyAddOrEdit.this, GiveMoneyAddOrEdit.this.getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same setup as initPicRecycler for the invoice grid. It asks for the write permission again
     * and clears the cache again when granted.
     */
    private void initFpRecycler() {
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(GiveMoneyAddOrEdit.this, 3, 1, false);
        picRecyclerViewFP.setLayoutManager(manager);
        fpAdapter = new SelectedMediaAdapter(GiveMoneyAddOrEdit.this, fpSelectListener);
        fpAdapter.setMedia(fpMediaList);
        fpAdapter.setMaxCount(maxSelectNum);
        picRecyclerViewFP.setAdapter(fpAdapter);

        fpAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (fpMediaList.size() > 0) {
                    LocalMedia media = fpMediaList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GiveMoneyAddOrEdit.this).themeStyle(GiveMoneyAddOrEdit.this.themeStyle).openExternalPreview(position, fpMediaList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GiveMoneyAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GiveMoneyAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 动态方式申请 读写 权限
        new RxPermissions(GiveMoneyAddOrEdit.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(GiveMoneyAddOrEdit.this);
                        } else {
                            // 失败
                            ToastUtils.show(GiveMoneyAddOrEdit.this, GiveMoneyAddOrEdit.this.getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the picker keeps the previous
        // selection and its Base64 data.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The result replaces the whole list. Earlier picks survive only if they are
                    // reselected, which the picker allows because they were passed in as the
                    // preselection.
                    picMediaList = PictureSelector.obtainMultipleResult(data);
                    String[] pics = new String[picMediaList.size()];
                    picBase64 = new String[picMediaList.size()];

                    picPath = picMediaList.get(0).getPath();
                    for (int i = 0; i < picMediaList.size(); i++) {//把所有的图片变成base64
                        System.out.println("-------------获取的base64路径--" + picMediaList.get(i).getPath());
                        // Each existing file is decoded scaled, saved to a new path, decoded again
                        // at up to 480 by 800, and converted to Base64.
                        if (new File(picMediaList.get(i).getPath()).exists()) {
                            pics[i] = picMediaList.get(i).getPath();
                            String newSavePath = "";
                            try {
                                newSavePath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(pics[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //将图片转成Base64格式
                            Bitmap bitmap = ImageUtils.decodeSampledFile(newSavePath, 480, 800);
                            // Each + in the Base64 text is replaced with the three characters %2B
                            // before the text is stored for upload.
                            picBase64[i] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                        }
                    }

                    // The adapter gets the new list because obtainMultipleResult returned a new
                    // object, so the adapter would otherwise still show the old one.
                    picAdapter.setMedia(picMediaList);
                    picAdapter.notifyDataSetChanged();
                    System.out.println("-------------获取的base64--" + picBase64.length);
                    break;
                case 808:
                    // Same steps as case CHOOSE_REQUEST, for the invoice images.
                    fpMediaList = PictureSelector.obtainMultipleResult(data);
                    String[] pics2 = new String[fpMediaList.size()];
                    fpPicBase64 = new String[fpMediaList.size()];

                    fpPicPath = fpMediaList.get(0).getPath();
                    for (int i = 0; i < fpMediaList.size(); i++) {//把所有的图片变成base64
                        System.out.println("-------------获取的base64路径--" + fpMediaList.get(i).getPath());
                        if (new File(fpMediaList.get(i).getPath()).exists()) {
                            pics2[i] = fpMediaList.get(i).getPath();
                            String newSavePath = "";
                            try {
                                newSavePath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(pics2[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //将图片转成Base64格式
                            Bitmap bitmap = ImageUtils.decodeSampledFile(newSavePath, 480, 800);
                            fpPicBase64[i] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                        }
                    }

                    fpAdapter.setMedia(fpMediaList);
                    fpAdapter.notifyDataSetChanged();
                    System.out.println("-------------获取的base64--" + fpPicBase64.length);
                    break;
            }
        }
    }

    /**
     * Called once per submit; the one dialog covers all of its uploads and re-arms
     * finishOnSuccess. Outside touches are ignored, but a cancel through the back key turns it
     * off for all pending uploads.
     */
    private void showProgressDialog() {
        // Re-armed on each submit, so a cancel during an earlier submit does not stop this one
        // from closing the screen.
        finishOnSuccess = true;
        ProgressDialog dialog = new ProgressDialog(GiveMoneyAddOrEdit.this);
        progressDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishOnSuccess = false;
            }
        });
        dialog.setMessage(getString(R.string.Is_loading));
        dialog.show();
    }
}
