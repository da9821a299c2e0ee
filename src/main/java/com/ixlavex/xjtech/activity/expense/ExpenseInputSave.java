/*
 * Provides the screen for entering one expense claim. It loads the cost categories into a spinner
 * and shows or hides input sections by the chosen category's text. For material and transport-type
 * categories it also loads lists of existing records whose checked totals are summed into the
 * amount field. Every network reply lands in requestCallback, told apart by the integer id (1 to
 * 8) passed to RequestManager. A save needs a category and at least one picture, and its reply
 * supplies expenseLid. Each Base64 picture prepared in onActivityResult is then uploaded against
 * that id with one progress dialog per upload, and once all have answered the list screen is
 * reloaded and this one closes.
 */
package com.ixlavex.xjtech.activity.expense;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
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
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the checked-state listener for both record lists. ExpenseChoiceAdapter drives the
 * material list and ExpenseChoiceAdapter2 drives the fee list, and each reports a map from row id
 * to 0 or 1.
 */
public class ExpenseInputSave extends BaseActivity implements ExpenseChoiceAdapter.OnChoiceChangedListener,ExpenseChoiceAdapter2.OnSelectionChangedListener {
    @BindView(R.id.expenseInputType)Spinner expenseInputType;
    @BindView(R.id.expenseInputCityS)EditText expenseInputCityS;
    @BindView(R.id.expenseInputCityE)EditText expenseInputCityE;
    @BindView(R.id.expenseInputBus) EditText expenseInputBus;
    @BindView(R.id.expenseInputBusM)EditText expenseInputBusM;
    @BindView(R.id.expenseInputLive)EditText expenseInputLive;
    @BindView(R.id.expenseInputLiveM)EditText expenseInputLiveM;
    @BindView(R.id.expenseInputOther)EditText expenseInputOther;
    @BindView(R.id.expenseInputTimeS)TextView expenseInputTimeS;
    @BindView(R.id.expenseInputTimeE)TextView expenseInputTimeE;
    @BindView(R.id.expenseInputTimeA)EditText expenseInputTimeA;
    @BindView(R.id.expenseInputPeopleN)EditText expenseInputPeopleN;
    @BindView(R.id.expenseInputTips)EditText expenseInputTips;
    @BindView(R.id.expenseInputEt)EditText expenseInputEt;
    @BindView(R.id.expenseInputMoney)EditText expenseInputMoney;
    @BindView(R.id.expenseInputName)Spinner expenseInputName;
    @BindView(R.id.expenseInputEtName)EditText expenseInputEtName;
    @BindView(R.id.hideOthers0)LinearLayout hideOthers0;
    @BindView(R.id.hideOthers1)LinearLayout hideOthers1;
    @BindView(R.id.hideOthers2)LinearLayout hideOthers2;
    @BindView(R.id.hideChaiLv)LinearLayout hideChaiLv;
    @BindView(R.id.hideMaterial)LinearLayout hideMaterial;
    @BindView(R.id.hideMaterialTe)LinearLayout hideMaterialTe;
    @BindView(R.id.picRecyclerView)RecyclerView picRecyclerView;
    @BindView(R.id.carAllChoice) CheckBox carAllChoice;
    @BindView(R.id.carAllChoiceTe)CheckBox carAllChoiceTe;
    @BindView(R.id.carGoPay) TextView carGoPay;
    @BindView(R.id.carAllChoiceTv) TextView carAllChoiceTv;
    @BindView(R.id.carAllMoney) TextView carAllMoney;
    @BindView(R.id.carListView) ListView carListView;
    @BindView(R.id.carListViewTe) ListView carListViewTe;
    @BindView(R.id.empty_IV) TextView emptyIV;
    @BindView(R.id.empty_IVTe) TextView emptyIVTe;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.topTitle)TextView topTitle;
    @BindView(R.id.topTitleRight)TextView topTitleRight;
    /**
     * Holds the media last returned by the gallery. It is also handed back to the gallery as the
     * preselection, so every pick result replaces the whole list rather than adding to it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Shows selectedMedia as a three-column grid. It must be given the new list through setList
     * whenever selectedMedia is reassigned, because it does not follow the field.
     */
    private SelectedMediaAdapter picAdapter;
    private int pictureStyle;
    /**
     * Caps both the gallery pick count and the grid adapter at 9 items.
     */
    private int maxSelectCount = 9;
    /**
     * Limits the gallery to images.
     */
    private int selectMode = PictureMimeType.ofImage();
    /**
     * Set to true by showProgressDialog and to false when the user cancels any upload dialog.
     * finishUploads reloads the list screen and closes this one only while it is true.
     */
    private boolean uploadCancelled;
    /**
     * Record id returned by a save reply under "yw24lid". Every picture upload is posted against
     * it, so it must be set before uploadPicture runs.
     */
    private String expenseLid = "";
    /**
     * Page number sent with both list queries, 10 rows per page. It is reset to 1 whenever a list
     * category is chosen. A value of 1 makes the reply start a new row list and a new adapter.
     */
    private int pageNum = 1;
    /**
     * JSON array of {"lid": ...} objects for the checked rows. It is rebuilt on every check change
     * and sent as yw15data by the material and transport saves.
     */
    private JSONArray selectedJson = null;
    /**
     * Category entries with keys "feeType" and "feeId". Index k matches spinner position k, with
     * the "请选择" (please select) placeholder at 0. It is empty if the category request failed.
     */
    private List<Map<String, Object>> feeTypes;
    /**
     * Subcategory entries in the same order as the expenseInputName spinner. The save methods
     * index it by that spinner's position only when the spinner, not the text field, is showing.
     */
    private List<Map<String, Object>> feeNames;
    /**
     * Rows of the material list, one map per record. The "id" key is the row's key in the
     * adapter's checked-state map.
     */
    private List<HashMap<String,String>> carItems;
    /**
     * Rows of the transport, handling, processing and tax fee list, built the same way as carItems
     * but with different fields.
     */
    private List<HashMap<String,String>> carItemsTe;
    private ExpenseChoiceAdapter carAdapter;
    private ExpenseChoiceAdapter2 carAdapterTe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound by ButterKnife before init() runs, because the setup code reads
        // the @BindView fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_input_save);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets the screen title to "添加报销单" (add expense claim) and clears the toolbar's own title so
     * it is not shown twice. It also turns on the up arrow, which onOptionsItemSelected handles.
     */
    private void initToolbar() {
        topTitle.setText("添加报销单");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置返回键可用
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and simply closes the screen. Every other item
        // falls through to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The total-money label starts hidden. The category listener shows it only for categories
        // that list records.
        carAllMoney.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // Loads the categories first. Everything that depends on a category, including the
        // subcategory and record requests, is triggered later from the spinner listener.
        requestCostTypes();
        initPictureList();
    }

    /**
     * 获取费用类型
     */
    private void requestCostTypes(){
        // Asks for the top-level cost categories. The reply is handled as request 1 in
        // requestCallback, which fills feeTypes and the category spinner.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "costBigType");
        System.out.println("----------------费用大类型-url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  1, request, requestCallback,  false, true);
    }

    /**
     * Asks for the subcategories of the selected category, sending its feeId as y03. The reply,
     * request 2, fills feeNames. feeTypes must already be loaded, and on the placeholder the id
     * sent is "-1".
     */
    private void requestCostSubTypes(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "costLittleType");
        request.add("y03", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        System.out.println("----------------费用类型获取的次级-url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  2, request, requestCallback,  false, true);
    }

    /**
     * Asks for one page of material records for the stored project code. The reply, request 3,
     * fills carItems.
     */
    private void requestMaterialList(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "queryMaterialSingle");
        request.add("y03", SpUtils.getString2(this,"projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", ""+pageNum);
        System.out.println("----------------报销如果展示的是材料就展示查询报销材料单列表1url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  3, request, requestCallback,  false, true);
    }

    /**
     * Asks for one page of fee records for the stored person and project. The selected category's
     * text is sent as feeName, so one request serves all four fee categories. The reply is request
     * 7 and fills carItemsTe.
     */
    private void requestTravelFees(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "fee");
        request.add("d01", SpUtils.getString2(this,"personCode"));
        request.add("y03", SpUtils.getString2(this,"projectCode"));
        request.add("feeName", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
        request.add("pageNum", ""+pageNum);
        request.add("pageSize", "10");
        System.out.println("----------------查询各种费用（运费，搬运费，加工费，税费）url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  7, request, requestCallback,  false, true);
    }

    /**
     * Routes replies by request id. 1 loads categories, 2 loads subcategories, 3 and 7 load the
     * two record lists, and 4, 5, 6 and 8 are the replies to the travel, other, material and
     * transport saves.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>(){
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply is used only when its "status" is "1". The list requests also skip the body
            // when "data" holds the text "null".
            switch (what){
                case 1:
                    try {
                        JSONObject jsonObj = new JSONObject(response.get());
                        // The list is reset before the status check. A failed or empty reply
                        // therefore leaves feeTypes empty and the spinner without an adapter.
                        feeTypes = new ArrayList();
                        if ("1".equals(jsonObj.getString("status"))){
                            if (!jsonObj.getString("data").equals("null")){
                                JSONArray array = jsonObj.getJSONArray("data");
                                // Both arrays are one longer than the reply, so slot 0 holds the
                                // placeholder and reply item i sits at i+1.
                                String[] feeTypeS=new String[array.length()+1];
                                String[] feeIDS=new String[array.length()+1];
                                feeTypeS[0]="请选择";
                                feeIDS[0]="-1";
                                // Each pass adds the entry at index i, one behind what it just
                                // filled, so the placeholder goes in first. The last item is added
                                // after the loop. For two items A and B, feeTypes ends as
                                // [placeholder, A, B], matching the spinner.
                                for (int i=0;i<array.length();i++){
                                    feeTypeS[i+1]=array.getJSONObject(i).getString("y02");
                                    feeIDS[i+1]=array.getJSONObject(i).getString("y01");
                                    Map map=new HashMap();
                                    map.put("feeType",feeTypeS[i]);
                                    map.put("feeId",feeIDS[i]);
                                    feeTypes.add(map);
                                }
                                Map map=new HashMap();
                                map.put("feeType",feeTypeS[array.length()]);
                                map.put("feeId",feeIDS[array.length()]);
                                feeTypes.add(map);

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ExpenseInputSave.this, R.layout.item_spinner_tv, feeTypeS);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(adapter);
                                // The listener is attached after the adapter is set. When the
                                // spinner lays out its first selection it reports position 0, the
                                // placeholder.
                                expenseInputType.setOnItemSelectedListener(new AppSpinnerOnItemSelectedListener());
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObj = new JSONObject(response.get());
                        feeNames = new ArrayList();
                        // Free-text entry is the default. The subcategory spinner only replaces it
                        // below when the reply holds at least one item. The save methods read this
                        // visibility to decide where the subcategory comes from.
                        expenseInputName.setVisibility(View.GONE);
                        expenseInputEtName.setVisibility(View.VISIBLE);
                        if ("1".equals(jsonObj.getString("status"))){
                            if (!jsonObj.getString("data").equals("null")){
                                JSONArray array = jsonObj.getJSONArray("data");
                                String[] whatBaoXiaos=new String[array.length()];
                                for (int i=0;i<array.length();i++){
                                    whatBaoXiaos[i]=array.getJSONObject(i).getString("y02");
                                    Map map=new HashMap();
                                    map.put("feeType",array.getJSONObject(i).getString("y02"));
                                    map.put("feeId",array.getJSONObject(i).getString("y01"));
                                    feeNames.add(map);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ExpenseInputSave.this, R.layout.item_spinner_tv, whatBaoXiaos);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputName.setAdapter(adapter);

                                // An empty array keeps the text field, so a category with no
                                // subcategories is typed in by hand.
                                if (array.length()>0){
                                    expenseInputEtName.setVisibility(View.GONE);
                                    expenseInputName.setVisibility(View.VISIBLE);
                                }else {
                                    expenseInputName.setVisibility(View.GONE);
                                    expenseInputEtName.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Page 1 starts a fresh row list. Later pages append to the existing one,
                        // which must then already exist.
                        if (pageNum == 1){
                            carItems = new ArrayList<>();
                        }
                        JSONObject jsonObj = new JSONObject(response.get());
                        if ("1".equals(jsonObj.getString("status"))){
                            if (!jsonObj.getString("data").equals("null")){
                                JSONArray result = jsonObj.getJSONArray("data");
                                for (int i=0;i<result.length();i++) {
                                    CostItem costItem =new CostItem();
                                    costItem.lid=result.getJSONObject(i).getString("lid");
                                    costItem.code=result.getJSONObject(i).getString("y01");
                                    costItem.buyTime=result.getJSONObject(i).getString("y15");
                                    costItem.sendMoney=result.getJSONObject(i).getString("y29");
                                    costItem.moveMoney=result.getJSONObject(i).getString("y32");
                                    costItem.taxFee=result.getJSONObject(i).getString("y35");
                                    costItem.jiaMoney=result.getJSONObject(i).getString("y38");
                                    costItem.ifWrite=result.getJSONObject(i).getString("y46");
                                    costItem.receivePeople=result.getJSONObject(i).getString("y48");
                                    costItem.receiveTime=result.getJSONObject(i).getString("y49");
                                    costItem.totalMoney=result.getJSONObject(i).getString("y52");

                                    HashMap<String, String> map = new HashMap<>();
                                    // The row key is a random number from 2900 to 12899, since
                                    // nextInt(10000) already lies in 0 to 9999. The adapters key
                                    // their checked states by it.
                                    map.put("id", "" + (2900+new Random().nextInt(10000) % 10000));
                                    map.put("expenseLid", costItem.lid);
                                    map.put("expenseDataCode", costItem.code);
                                    map.put("expenseDateBuyTime", costItem.buyTime);
                                    map.put("expenseDateSendMoney",costItem.sendMoney);
                                    map.put("expenseDateMoveMoney",costItem.moveMoney);
                                    map.put("expenseDateTaxFee",costItem.taxFee);
                                    map.put("expenseDateJiaMoney",costItem.jiaMoney);
                                    map.put("expenseDateIfWrite",costItem.ifWrite);
                                    map.put("expenseDateGetPeople",costItem.receivePeople);
                                    map.put("expenseDateGetTime",costItem.receiveTime);
                                    map.put("expenseDateTotalMoney",costItem.totalMoney);
                                    carItems.add(map);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                        // The list view is refreshed even when the status is not "1", so a failed
                        // first page shows an empty list. A JSON error skips the refresh.
                        refreshCarList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject object1 = new JSONObject(response.get());
                        // The record id is read before the status check, so expenseLid is
                        // overwritten by every save reply.
                        expenseLid=object1.getString("yw24lid");
                        if ("1".equals(object1.getJSONObject("addExpense").getString("status"))){
                            // Uploads start only after the save succeeded, one progress dialog per
                            // picture. All dialogs are shown in this loop before the replies are
                            // handled, so the dialog count equals the number of uploads in flight.
                            if (!TextUtils.isEmpty(firstPicPath)){
                                for (int i = 0; i < base64Pics.length; i++){
                                    showProgressDialog();
                                    uploadPicture(base64Pics[i], i);
                                    System.out.println("-------------获取的base64"+base64Pics.length);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject object1 = new JSONObject(response.get());
                        expenseLid=object1.getString("yw24lid");
                        // Same handling as the travel save reply, for the other-category save. The
                        // status again sits under "addExpense".
                        if ("1".equals(object1.getJSONObject("addExpense").getString("status"))){
                            if (!TextUtils.isEmpty(firstPicPath)){
                                for (int i = 0; i < base64Pics.length; i++){
                                    showProgressDialog();
                                    uploadPicture(base64Pics[i], i);
                                    System.out.println("-------------获取的base64"+base64Pics.length);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject object1 = new JSONObject(response.get());
                        expenseLid=object1.getString("yw24lid");
                        // The material save reply nests its status under "addyw24" instead of
                        // "addExpense". Otherwise the uploads start exactly as for the other
                        // saves.
                        if ("1".equals(object1.getJSONObject("addyw24").getString("status"))){
                            if (!TextUtils.isEmpty(firstPicPath)){
                                for (int i = 0; i < base64Pics.length; i++){
                                    showProgressDialog();
                                    uploadPicture(base64Pics[i], i);
                                    System.out.println("-------------获取的base64"+base64Pics.length);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        // Builds carItemsTe the way request 3 builds carItems. This reply carries
                        // the four "ifDo" fields and no buy time, receive time or write flag.
                        if (pageNum == 1){
                            carItemsTe = new ArrayList<>();
                        }
                        JSONObject jsonObj = new JSONObject(response.get());
                        if ("1".equals(jsonObj.getString("status"))){
                            if (!jsonObj.getString("data").equals("null")){
                                JSONArray result = jsonObj.getJSONArray("data");
                                for (int i=0;i<result.length();i++) {
                                    CostItem costItem =new CostItem();
                                    costItem.lid=result.getJSONObject(i).getString("lid");
                                    costItem.code=result.getJSONObject(i).getString("y01");
                                    costItem.sendMoney=result.getJSONObject(i).getString("y29");
                                    costItem.moveMoney=result.getJSONObject(i).getString("y32");
                                    // Here y35 fills jiaMoney and y38 fills taxFee, the other way
                                    // round from the material reply.
                                    costItem.jiaMoney=result.getJSONObject(i).getString("y35");
                                    costItem.taxFee=result.getJSONObject(i).getString("y38");
                                    costItem.ifDoSend=result.getJSONObject(i).getString("y41");
                                    costItem.ifDoMove=result.getJSONObject(i).getString("y42");
                                    costItem.ifDoJia=result.getJSONObject(i).getString("y43");
                                    costItem.ifDoTax=result.getJSONObject(i).getString("y44");
                                    costItem.receivePeople=result.getJSONObject(i).getString("y48");
                                    costItem.totalMoney=result.getJSONObject(i).getString("y52");

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", "" + (2900+new Random().nextInt(10000) % 10000));
                                    map.put("expenseLid", costItem.lid);
                                    map.put("expenseDataCode", costItem.code);
                                    map.put("expenseDateSendMoney",costItem.sendMoney);
                                    map.put("expenseDateMoveMoney",costItem.moveMoney);
                                    map.put("expenseDateJiaMoney",costItem.jiaMoney);
                                    map.put("expenseDateTaxFee",costItem.taxFee);
                                    map.put("expenseIfDoSend",costItem.ifDoSend);
                                    map.put("expenseIfDoMove",costItem.ifDoMove);
                                    map.put("expenseIfDoJia",costItem.ifDoJia);
                                    map.put("expenseIfDoTax",costItem.ifDoTax);
                                    map.put("expenseDateGetPeople",costItem.receivePeople);
                                    map.put("expenseDateTotalMoney",costItem.totalMoney);
                                    carItemsTe.add(map);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                        refreshCarListTe();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        JSONObject object1 = new JSONObject(response.get());
                        expenseLid=object1.getString("yw24lid");
                        // Transport save reply, read under "addyw24" like the material save.
                        if ("1".equals(object1.getJSONObject("addyw24").getString("status"))){
                            if (!TextUtils.isEmpty(firstPicPath)){
                                for (int i = 0; i < base64Pics.length; i++){
                                    showProgressDialog();
                                    uploadPicture(base64Pics[i], i);
                                    System.out.println("-------------获取的base64"+base64Pics.length);
                                }
                            }
                        }else {
                            ToastUtils.show(ExpenseInputSave.this,"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its id, shows "连接超时" (connection timed out). No list or
            // dialog state is changed.
            ToastUtils.show(ExpenseInputSave.this,"连接超时");
        }
    };

    /**
     * Switches the visible sections by the selected category's text. It always asks for the
     * subcategories first, so feeNames and the name field follow every change of category.
     */
    class AppSpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A new category starts with no row checked, as its list is loaded afresh.
            selectedIds = "";
            // Runs for the placeholder too, with the id "-1".
            requestCostSubTypes();
            String whatCost = feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
            // Travel shows the travel section and hideOthers2 and hides both record lists with
            // their select-all controls and total.
            if ("差旅费".equals(feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString())) {
                hideOthers0.setVisibility(View.GONE);
                hideOthers1.setVisibility(View.GONE);
                hideChaiLv.setVisibility(View.VISIBLE);
                hideOthers2.setVisibility(View.VISIBLE);
                hideMaterial.setVisibility(View.GONE);
                hideMaterialTe.setVisibility(View.GONE);

                carAllChoice.setVisibility(View.GONE);
                carAllChoiceTe.setVisibility(View.GONE);
                carAllChoiceTv.setVisibility(View.GONE);
                carAllMoney.setVisibility(View.GONE);
            } else if ("材料费".equals(feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString())) {
                hideOthers0.setVisibility(View.GONE);
                hideOthers1.setVisibility(View.VISIBLE);
                hideChaiLv.setVisibility(View.GONE);
                hideOthers2.setVisibility(View.GONE);
                hideMaterial.setVisibility(View.VISIBLE);
                hideMaterialTe.setVisibility(View.GONE);

                carAllChoice.setVisibility(View.VISIBLE);
                carAllChoiceTe.setVisibility(View.GONE);
                carAllChoiceTv.setVisibility(View.VISIBLE);
                carAllMoney.setVisibility(View.VISIBLE);
                pageNum=1;
                requestMaterialList();
            }else if ("运输费".equals(whatCost)||"搬运费".equals(whatCost)||"加工费".equals(whatCost)||"税费".equals(whatCost)){
                hideOthers0.setVisibility(View.GONE);
                hideOthers1.setVisibility(View.VISIBLE);
                hideChaiLv.setVisibility(View.GONE);
                hideOthers2.setVisibility(View.GONE);
                hideMaterial.setVisibility(View.GONE);
                hideMaterialTe.setVisibility(View.VISIBLE);

                carAllChoice.setVisibility(View.GONE);
                carAllChoiceTe.setVisibility(View.VISIBLE);
                carAllChoiceTv.setVisibility(View.VISIBLE);
                carAllMoney.setVisibility(View.VISIBLE);
                pageNum=1;
                requestTravelFees();
            }
            else {
                // Any other category, the placeholder included, shows the plain sections and hides
                // both record lists.
                hideOthers0.setVisibility(View.VISIBLE);
                hideOthers1.setVisibility(View.VISIBLE);
                hideChaiLv.setVisibility(View.GONE);
                hideOthers2.setVisibility(View.VISIBLE);
                hideMaterial.setVisibility(View.GONE);
                hideMaterialTe.setVisibility(View.GONE);

                carAllChoice.setVisibility(View.GONE);
                carAllChoiceTe.setVisibility(View.GONE);
                carAllChoiceTv.setVisibility(View.GONE);
                carAllMoney.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery returns a code other than RESULT_OK and leaves the earlier selection
        // and pictures untouched.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The new selection replaces the old one as a whole, because the gallery was
                // opened with the old selection preselected.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                String[] pics=new String[selectedMedia.size()];
                // The array is sized to the new selection, so it drops any pictures prepared
                // earlier.
                base64Pics=new String[selectedMedia.size()];
                // The first path is recorded as the marker that at least one picture exists.
                // carGoPay refuses to save while it is empty, and the save replies skip uploads in
                // that case. The gallery's minimum of one pick keeps get(0) in range.
                firstPicPath=selectedMedia.get(0).getPath();
                Bitmap bitmap;
                for (int i = 0; i < selectedMedia.size(); i++) {
                    // A picture whose file is missing is skipped, and its slot in base64Pics stays
                    // null.
                    if (new File(selectedMedia.get(i).getPath()).exists()) {
                        pics[i]=selectedMedia.get(i).getPath();
                        String base64="";
                        try {
                            // If the first ImageUtils step throws IOException, base64 stays an
                            // empty string and is still passed to the next step.
                            base64=ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(pics[i]));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bitmap = ImageUtils.decodeSampledFile(base64, 480, 800);
                        base64 = ImageUtils.toBase64(bitmap);
                        // Each "+" in the Base64 text is replaced by the literal text "%2B" before
                        // it is stored for upload.
                        base64Pics[i]=base64.replaceAll("[+]", "%2B");
                    }
                }
                // The adapter is handed the new list object, because selectedMedia was just
                // reassigned.
                picAdapter.setList(selectedMedia);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showProgressDialog() {
        // Every new dialog sets the flag back to true. A cancel before this call is therefore
        // forgotten, while a cancel after it stays until the next upload round.
        uploadCancelled = true;
        ProgressDialog progressDialog = new ProgressDialog(ExpenseInputSave.this);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling only hides the dialog, and the dialog stays in progressDialogs. The count of
        // unanswered uploads therefore still holds, and only the closing step is suppressed.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uploadCancelled = false;
            }
        });
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
        // The list is the only record of how many uploads are still waiting.
        progressDialogs.add(progressDialog);
    }

    /**
     * Open upload dialogs in creation order. Each upload reply removes one, and finishUploads
     * treats an empty list as all answered.
     */
    private List<ProgressDialog> progressDialogs = new ArrayList<>();

    /**
     * With all false, exactly one dialog is removed per call, the oldest. It is dismissed only if
     * still showing, since a cancelled one is already hidden.
     */
    private void dismissProgressDialogs(boolean all) {
        while (!progressDialogs.isEmpty()) {
            ProgressDialog dialog = progressDialogs.remove(0);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!all) {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses every remaining dialog before the window goes away, so none outlives the
        // activity.
        dismissProgressDialogs(true);
        super.onDestroy();
    }

    /**
     * Opens the multi-select gallery with the camera allowed and at least one and at most
     * maxSelectCount images. The current selectedMedia is passed as the preselection. The result
     * comes back through onActivityResult with CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureCallback=new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开相册选择图片
            PictureSelector.create(ExpenseInputSave.this)
                    .openGallery(selectMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectCount)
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

    private void initPictureList() {
        // The same style is used by the gallery and by the full-screen preview.
        pictureStyle = R.style.picture_default_style;// 主题样式设置 具体参考 values/styles
        //表格
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pictureCallback);
        // The adapter starts with the same list object as selectedMedia. onActivityResult replaces
        // both together.
        picAdapter.setList(selectedMedia);
        picAdapter.setSelectMax(maxSelectCount);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped item's delete area is hidden before the preview opens.
                SelectedMediaAdapter.MediaViewHolder viewHolder= (SelectedMediaAdapter.MediaViewHolder) v.getTag();
                viewHolder.deleteLayout.setVisibility(View.GONE);
                // A tap is ignored while nothing is selected.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // Type 1 opens the full preview of the whole selection at the tapped position.
                    // Types 2 and 3 pass the file path to the library's video and audio players.
                    switch (mimeType){
                        case 1:
                            PictureSelector.create(ExpenseInputSave.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);// 预览图片
                            break;
                        case 2:
                            PictureSelector.create(ExpenseInputSave.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ExpenseInputSave.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Asks for storage write access once, when the picture grid is set up.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Boolean aBoolean) {
                handlePermissionResult(aBoolean);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }

            private void handlePermissionResult(Boolean aBoolean) {
                if (aBoolean) {
                    // Once access is granted, the library's picture cache folder is cleared. A
                    // refusal only shows a toast, and the gallery can still be opened.
                    PictureFileUtils.deleteCacheDirFile(ExpenseInputSave.this);
                } else {
                    ToastUtils.show(ExpenseInputSave.this, getString(R.string.picture_jurisdiction));
                }
            }
        });
    }

    /**
     * Empty until a gallery result arrives. It gates both the save button and the upload loop in
     * the save replies.
     */
    private String firstPicPath="";
    /**
     * Base64 picture texts indexed like selectedMedia, replaced on each gallery result. The upload
     * loop sends one request per slot.
     */
    private String[] base64Pics=null;
    /**
     * Posts one Base64 picture against expenseLid. Each reply closes one progress dialog, then
     * finishUploads decides whether all are in.
     */
    private void uploadPicture(String base64, final int index) {
        String url=ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        // The record id comes from the save reply that started this upload, so uploads must only
        // begin after expenseLid is set.
        params.add("lid",expenseLid);
        params.add("file",base64);
        // A new client is created for every picture, so the uploads run side by side and may
        // answer in any order.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Removing one dialog per answer, whether it succeeded or not, is what lets the
                // dialog count fall to zero.
                dismissProgressDialogs(false);
                try {
                    // A body that is not JSON with a "status" field is caught below. It counts as
                    // neither success nor a failure toast, but still reaches finishUploads.
                    String response = new String(responseBody, "utf-8");
                    JSONObject object1 = new JSONObject(response);
                    if ("1".equals(object1.getString("status"))){
                        uploadSucceeded = true;
                    }else {
                        ToastUtils.show(ExpenseInputSave.this,"添加失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Called after every answer. It does nothing until the last one.
                finishUploads();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure also takes down one dialog, so a lost upload does not leave
                // finishUploads waiting for ever.
                dismissProgressDialogs(false);
                ToastUtils.show(ExpenseInputSave.this,"请求失败");
                finishUploads();
            }
        });
    }

    /**
     * True once any upload of the current round reports status "1". finishUploads clears it again
     * after acting.
     */
    private boolean uploadSucceeded;

    /**
     * Success and closing wait until every upload has answered, that is until no progress dialog
     * is left, and need at least one upload to have succeeded.
     */
    private void finishUploads() {
        if (!progressDialogs.isEmpty() || !uploadSucceeded) {
            return;
        }
        // Clearing the flag stops the success step from running twice if the method is reached
        // again with no dialogs left.
        uploadSucceeded = false;
        ToastUtils.show(ExpenseInputSave.this,"添加成功");
        // When a dialog was cancelled, the success toast still shows but the screen stays open and
        // the list screen is not reloaded.
        if(uploadCancelled){
            // Uses the static ExpenseInputActivity.instance, which must refer to a live list
            // screen here. The list is reloaded from page 1 and its total is reloaded before this
            // screen closes.
            ExpenseInputActivity.instance.pageNum=1;
            ExpenseInputActivity.instance.loadExpenseList();
            ExpenseInputActivity.instance.loadTotal();
            ExpenseInputSave.this.finish();
        }
    }

    /**
     * Shows the empty text when the material list has no rows. The adapter is created again for
     * page 1 and is only notified for later pages.
     */
    private void refreshCarList() {
        if (carItems.size() <= 0) {
            emptyIV.setVisibility(View.VISIBLE);
        }
        if ((carAdapter != null && pageNum > 1) || carListView == null) {
            carAdapter.notifyDataSetChanged();
        } else {
            carAdapter = new ExpenseChoiceAdapter(ExpenseInputSave.this, carItems);
            carAdapter.setOnChoiceChangedListener(this);
            carListView.setAdapter(carAdapter);
        }
    }

    /**
     * Same as refreshCarList for the fee list. A new ExpenseChoiceAdapter2 is created on page 1
     * and reports through onSelectionChanged.
     */
    private void refreshCarListTe() {
        if (carItemsTe.size() <= 0) {
            emptyIVTe.setVisibility(View.VISIBLE);
        }
        if ((carAdapterTe != null && pageNum > 1) || carListViewTe == null) {
            carAdapterTe.notifyDataSetChanged();
        } else {
            carAdapterTe = new ExpenseChoiceAdapter2(ExpenseInputSave.this, carItemsTe);
            carAdapterTe.setOnSelectionChangedListener(this);
            carListViewTe.setAdapter(carAdapterTe);
        }
    }

    /**
     * Called by the material list adapter with its full map of row id to state.
     */
    @Override
    public void onCheckedChanged(Map<String, Integer> checkedStates) {
        updateSelectedItems(checkedStates);
    }

    /**
     * Called by the fee list adapter. The same fields are recalculated from carItemsTe instead.
     */
    @Override
    public void onSelectionChanged(Map<String, Integer> checkedStates) {
        updateSelectedItemsTe(checkedStates);
    }

    /**
     * Lids of the checked rows joined by "-". It is shared by both lists and checked by carGoPay,
     * where an empty value blocks the material and fee saves.
     */
    private String selectedIds = "";
    /**
     * selectedIds split back into single lids, kept only to build selectedJson.
     */
    private String[] selectedLids;
    /**
     * Sum of the checked material rows, written into expenseInputEt.
     */
    private double totalMoney = 0;
    private double totalMoneyTe = 0;
    /**
     * Rebuilds selectedIds, selectedLids, selectedJson and the amount field from scratch for the
     * material list. For example, rows with lids a1 and b2 and totals 12.5 and 7 give "a1-b2",
     * [{"lid":"a1"},{"lid":"b2"}] and 19.5 in the amount field.
     */
    private void updateSelectedItems(Map<String, Integer> checkedStates) {
        selectedIds = "";
        totalMoney=0;
        selectedJson=new JSONArray();
        for (int i = 0; i < carItems.size(); i++) {
            // Unboxing to int needs every row's id to be present in the map. The amount must also
            // parse as a double, because neither lookup failure is caught here.
            int checked = checkedStates.get(carItems.get(i).get("id"));
            if (checked == 1) {
                selectedIds += carItems.get(i).get("expenseLid") + "-";
                totalMoney+=Double.valueOf(carItems.get(i).get("expenseDateTotalMoney"));
            }
        }
        if (!TextUtils.isEmpty(selectedIds)) {
            // Cuts off the trailing "-" left by the loop, so "a1-b2-" becomes "a1-b2" before
            // splitting.
            selectedIds = selectedIds.substring(0, selectedIds.lastIndexOf("-"));
            selectedLids=selectedIds.split("-");
            for (int j=0;j<selectedLids.length;j++){
                System.out.println("-----------选中的单项："+selectedLids[j].toString());
            }
            try{
                for (int m=0;m<selectedLids.length;m++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("lid",selectedLids[m]);
                    // One object per checked lid, in list order. This array is what the material
                    // save sends as yw15data.
                    selectedJson.put(jsonObject);
                    System.out.println("--------总："+ Arrays.toString(selectedLids)+"数量格："+selectedJson.toString());
                }

            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        // When nothing is checked, selectedJson stays an empty array and the amount field shows
        // "0.0".
        carGoPay.setText("保存");
        expenseInputEt.setText(""+totalMoney);
    }

    /**
     * Same as updateSelectedItems over carItemsTe. It writes totalMoneyTe but fills the shared
     * selectedIds and selectedJson.
     */
    private void updateSelectedItemsTe(Map<String, Integer> checkedStates) {
        selectedIds = "";
        totalMoneyTe=0;
        selectedJson=new JSONArray();
        for (int i = 0; i < carItemsTe.size(); i++) {
            int checked = checkedStates.get(carItemsTe.get(i).get("id"));
            if (checked == 1) {
                selectedIds += carItemsTe.get(i).get("expenseLid") + "-";
                totalMoneyTe+=Double.valueOf(carItemsTe.get(i).get("expenseDateTotalMoney"));
            }
        }
        if (!TextUtils.isEmpty(selectedIds)) {
            selectedIds = selectedIds.substring(0, selectedIds.lastIndexOf("-"));
            selectedLids=selectedIds.split("-");
            for (int j=0;j<selectedLids.length;j++){
                System.out.println("-----------选中的单项："+selectedLids[j].toString());
            }
            try{
                for (int m=0;m<selectedLids.length;m++){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("lid",selectedLids[m]);
                    selectedJson.put(jsonObject);
                    System.out.println("--------总："+ Arrays.toString(selectedLids)+"数量格："+selectedJson.toString());
                }

            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        carGoPay.setText("保存");
        expenseInputEt.setText(""+totalMoneyTe);
    }

    /**
     * Handles the material select-all box. It needs carAdapter to exist, which it does once the
     * first page has been shown.
     */
    private void toggleAllItems() {
        boolean isCheckedAll = false;
        boolean isNotChecked = false;
        Map<String, Integer> checkedStates = carAdapter.getCheckedStates();
        // The two flags record whether any row is checked and whether any is unchecked. When all
        // are checked, everything is unchecked. In every other case, mixed or none, everything is
        // checked: for example {a:1, b:0} becomes {a:1, b:1}. An empty map changes nothing.
        for (Map.Entry entry : checkedStates.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                isCheckedAll = true;
            } else {
                isNotChecked = true;
            }
        }
        //处理全选择逻辑
        if (isCheckedAll && !isNotChecked) {
            for (int i = 0; i < carItems.size(); i++) {
                checkedStates.put(carItems.get(i).get("id"), 0);
            }
            carAllChoice.setChecked(false);
        } else if (isCheckedAll && isNotChecked) {
            for (int i = 0; i < carItems.size(); i++)
                checkedStates.put(carItems.get(i).get("id"), 1);
            carAllChoice.setChecked(true);
        } else if (!isCheckedAll && isNotChecked) {
            for (int i = 0; i < carItems.size(); i++)
                checkedStates.put(carItems.get(i).get("id"), 1);
            carAllChoice.setChecked(true);
        }
        // The totals are recalculated from the new states before the adapter is given them and
        // redrawn, so the amount field matches the ticks.
        updateSelectedItems(checkedStates);
        carAdapter.setCheckedStates(checkedStates);
        carAdapter.notifyDataSetChanged();
    }

    /**
     * Same toggle for the fee list, driving carAdapterTe and carAllChoiceTe.
     */
    private void toggleAllItemsTe() {
        boolean isCheckedAll = false;
        boolean isNotChecked = false;
        Map<String, Integer> checkedStates = carAdapterTe.getCheckedStates();
        for (Map.Entry entry : checkedStates.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                isCheckedAll = true;
            } else {
                isNotChecked = true;
            }
        }
        //处理全选择逻辑
        if (isCheckedAll && !isNotChecked) {
            for (int i = 0; i < carItemsTe.size(); i++) {
                checkedStates.put(carItemsTe.get(i).get("id"), 0);
            }
            carAllChoiceTe.setChecked(false);
        } else if (isCheckedAll && isNotChecked) {
            for (int i = 0; i < carItemsTe.size(); i++)
                checkedStates.put(carItemsTe.get(i).get("id"), 1);
            carAllChoiceTe.setChecked(true);
        } else if (!isCheckedAll && isNotChecked) {
            for (int i = 0; i < carItemsTe.size(); i++)
                checkedStates.put(carItemsTe.get(i).get("id"), 1);
            carAllChoiceTe.setChecked(true);
        }
        updateSelectedItemsTe(checkedStates);
        carAdapterTe.setCheckedStates(checkedStates);
        carAdapterTe.notifyDataSetChanged();
    }

    /**
     * One handler serves the two select-all boxes, the save button and the two date fields.
     */
    @OnClick({R.id.carAllChoice, R.id.carAllChoiceTe,R.id.carGoPay,R.id.expenseInputTimeS,R.id.expenseInputTimeE})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carAllChoice:
                toggleAllItems();
                break;
            case R.id.carAllChoiceTe:
                toggleAllItemsTe();
                break;
            case R.id.carGoPay:
                // A position below 0 means nothing is selected. A null feeTypes means the
                // categories never loaded. Both stop the save.
                if (feeTypes == null || expenseInputType.getSelectedItemPosition() < 0){
                    Toast.makeText(this,"请选择费用类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                String whatCost = feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
                // The placeholder entry cannot be saved.
                if ("请选择".equals(whatCost)){
                    Toast.makeText(this,"请选择费用类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every category needs at least one picture, so a successful save is always
                // followed by uploads.
                if (TextUtils.isEmpty(firstPicPath)){
                    ToastUtils.show(this,"未选择图片!");
                    return;
                }
                // Each branch saves only when UtilsNetwork.isDebounced() returns false. A repeated
                // tap is then dropped without a message.
                if ("差旅费".equals(whatCost)){
                    if (!UtilsNetwork.isDebounced()){
                        saveTravelExpense();
                    }
                }
                else if ("材料费".equals(whatCost)){
                    // Material claims need at least one checked material row, since the rows are
                    // sent as yw15data.
                    if (TextUtils.isEmpty(selectedIds)){
                        Toast.makeText(this, "请选择要报销的材料单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!UtilsNetwork.isDebounced()){
                        saveMaterialExpense();
                    }
                }
                else if ("运输费".equals(whatCost)||"搬运费".equals(whatCost)||"加工费".equals(whatCost)||"税费".equals(whatCost)){
                    // The four fee categories need at least one checked row from the fee list.
                    if (TextUtils.isEmpty(selectedIds)){
                        Toast.makeText(this, "请选择要报销的单据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!UtilsNetwork.isDebounced()){
                        saveTransportExpense();
                    }
                }
                else {
                    // All other categories are saved with the plain fields only.
                    if (!UtilsNetwork.isDebounced()){
                        saveOtherExpense();
                    }
                }
                break;
            case R.id.expenseInputTimeE:
                showEndTimePicker();
                break;
            case R.id.expenseInputTimeS:
                showStartTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user pick the end date. The picked date is written into expenseInputTimeE as
     * year-month-day, in the strings the picker gives.
     */
    private void showEndTimePicker() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Dates from 2000-01-01 to 2111-12-30 can be chosen.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. In January this turns 0 into 1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                expenseInputTimeE.setText(year+"-"+month+"-"+day);
            }
        });
        // While the wheels turn, the title shows the date as it would be picked, made from the
        // moved wheel and the other two current values.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item+ "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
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

    /**
     * Same picker as showEndTimePicker, but writes into expenseInputTimeS.
     */
    private void showStartTimePicker() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                expenseInputTimeS.setText(year+"-"+month+"-"+day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item+ "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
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

    /**
     * Saves a travel claim with the project, person, category, note, user name, amount,
     * subcategory and the travel fields. The reply is request 4, which starts the picture uploads.
     */
    private void saveTravelExpense(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "addExpenseAccount");
        request.add("y01", SpUtils.getString2(this,"projectCode"));
        request.add("d01", SpUtils.getString2(this,"personCode"));
        request.add("y11", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        request.add("y12", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
        request.add("y15", expenseInputTips.getText().toString());
        request.add("name", SpUtils.getString2(this,"name"));
        request.add("y04", expenseInputEt.getText().toString());

        // A hidden text field means the subcategory spinner is showing. The id and name then come
        // from feeNames at the spinner's position. Otherwise the typed name is sent with an empty
        // id.
        if (expenseInputEtName.getVisibility()==View.GONE){
            request.add("y05", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeId").toString());
            request.add("y06", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeType").toString());
        }else {
            request.add("y05", "");
            request.add("y06", expenseInputEtName.getText().toString());
        }

        request.add("y08", expenseInputCityS.getText().toString());
        request.add("y13", expenseInputCityE.getText().toString());
        request.add("startTime", expenseInputTimeS.getText().toString());
        request.add("y16", expenseInputTimeE.getText().toString());
        request.add("y17", expenseInputTimeA.getText().toString());
        request.add("y18", expenseInputPeopleN.getText().toString());
        request.add("y20", expenseInputBus.getText().toString());
        request.add("y21", expenseInputBusM.getText().toString());
        request.add("y22", expenseInputLive.getText().toString());
        request.add("y23", expenseInputLiveM.getText().toString());
        request.add("y24", expenseInputOther.getText().toString());
        System.out.println("----------------保存差旅费url--"+request.getCacheKey());
        // The save reply arrives as case 4 and provides expenseLid for the uploads.
        RequestManager.getInstance().add(this,  4, request, requestCallback,  false, true);
    }

    /**
     * Saves a claim for any category not handled separately, sending only the shared fields, the
     * subcategory, amount and note. The reply is request 5.
     */
    private void saveOtherExpense(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "addExpenseAccount");
        request.add("y01", SpUtils.getString2(this,"projectCode"));
        request.add("d01", SpUtils.getString2(this,"personCode"));
        request.add("y11", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        request.add("y12", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());

        if (expenseInputEtName.getVisibility()==View.GONE){
            request.add("y05", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeId").toString());
            request.add("y06", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeType").toString());
        }else {
            request.add("y05", "");
            request.add("y06", expenseInputEtName.getText().toString());
        }

        request.add("y04", expenseInputEt.getText().toString());
        request.add("name", SpUtils.getString2(this,"name"));
        request.add("y15", expenseInputTips.getText().toString());
        System.out.println("----------------保存其他费url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  5, request, requestCallback,  false, true);
    }

    /**
     * Saves a material claim with the subcategory and note. The reply is request 6.
     */
    private void saveMaterialExpense(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "addExpenseAccount");
        request.add("y01", SpUtils.getString2(this,"projectCode"));
        request.add("d01", SpUtils.getString2(this,"personCode"));
        request.add("y11", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        request.add("y12", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
        request.add("name", SpUtils.getString2(this,"name"));
        request.add("y15", expenseInputTips.getText().toString());

        if (expenseInputEtName.getVisibility()==View.GONE){
            request.add("y05", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeId").toString());
            request.add("y06", feeNames.get(expenseInputName.getSelectedItemPosition()).get("feeType").toString());
        }else {
            request.add("y05", "");
            request.add("y06", expenseInputEtName.getText().toString());
        }

        // Unlike the travel and other saves, this one carries the checked rows as yw15data in
        // place of an amount.
        request.add("yw15data", selectedJson.toString());
        System.out.println("----------------保存材料费url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  6, request, requestCallback,  false, true);
    }

    /**
     * Saves a claim for the four fee categories. It sends neither a subcategory nor a note, only
     * the checked rows. The reply is request 8.
     */
    private void saveTransportExpense(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.EXPENSE_PATH);
        request.add("actionType", "addExpenseAccount");
        request.add("y01", SpUtils.getString2(this,"projectCode"));
        request.add("d01", SpUtils.getString2(this,"personCode"));
        request.add("y11", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        request.add("y12", feeTypes.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
        request.add("name", SpUtils.getString2(this,"name"));
        // selectedJson holds the rows last checked in either list, since both list handlers write
        // to it.
        request.add("yw15data", selectedJson.toString());
        System.out.println("----------------保存运输费、搬运费url--"+request.getCacheKey());
        RequestManager.getInstance().add(this,  8, request, requestCallback,  false, true);
    }
}
