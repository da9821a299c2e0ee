/*
 * Drives a screen for adding or editing one purchased material line through three linked spinners:
 * a big category, a little category and a material. loadBigKinds, loadLittleKinds and
 * loadMaterials each post a request tagged 1, 2 or 3. The shared responseCallback rebuilds the
 * matching item list and adapter, and each spinner's selection listener starts the next level's
 * request. Choosing a material copies its values into three TextViews. The submit button posts an
 * add (tag 5) or an edit (tag 6), chosen by the goWhich extra; on success the list screen reloads
 * from page one and this screen closes.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.net.HttpCallback;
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
 * 添加/编辑采购材料页面
 */
public class ChaseBaoMaterAddEdit extends BaseActivity {
    /**
     * Only sent by loadBigKinds and never advanced in this class, so the category request always
     * asks for page 1 of up to 80 rows.
     */
    private int pageNum = 1;
    /**
     * Rebuilt from each material response. Index k matches position k of baoAddType3, and index 0
     * is the placeholder, whose strings are empty except feeType "请选择". Null until the first
     * material response arrives, which the submit guard checks.
     */
    private List<Map<String, Object>> materialItems;      //列表集合
    /**
     * Rebuilt on each big-category response. Index k matches baoAddType1 position k, and only the
     * "feeType" value (server y01) is read back, as the parent key for the little-category
     * request.
     */
    private List<Map<String, Object>> bigKindItems;       //大分类集合
    private List<Map<String, Object>> littleKindItems;    //小分类集合
    /**
     * "BoAdd" selects add mode for both the title and the submit request; any other value,
     * including null, means edit.
     */
    private String goWhich;                           //来源页面标识
    /**
     * Sent as yw17lid by submitAdd only.
     */
    private String needLid;                           //材料列表进入时lid码
    /**
     * Shown in baoAddCode and sent as y01 only when adding.
     */
    private String itemCode;                           //材料列表项编号
    /**
     * Sent as lid by submitEdit only, identifying the record being changed.
     */
    private String topNeedLid;                          //材料编辑时独有lid
    private ArrayAdapter<String> bigKindAdapter;
    private ArrayAdapter<String> littleKindAdapter;
    private ArrayAdapter<String> materialAdapter;
    /**
     * Shown in baoAddPlace at start. After each material load it is also used to preselect the
     * spinner entry whose text equals it; null or empty skips that search.
     */
    private String matName;                         //编辑材料时材料名
    private String matCode;                         //编辑材料时材料编码
    /**
     * Seeds both baoAddDateStart and baoAddDateEnd until a material selection overwrites them.
     */
    private String matSpec;                         //编辑材料时材料规格
    /**
     * Seeds baoAddBankName, whose text is sent as y05 on both add and edit.
     */
    private String matAmount;                       //编辑材料时材料数量
    /**
     * Seeds baoAddTips, whose text is sent as y08.
     */
    private String matTips;                         //编辑材料时备注
    /**
     * Seeds baoAddBankCode, whose text is sent as y06.
     */
    private String matPrice;                              //编辑材料时采购价
    /**
     * Set to this screen in onCreate, so it points at the most recently created instance.
     */
    public static ChaseBaoMaterAddEdit instance;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.baoAddType1)
    Spinner baoAddType1;
    @BindView(R.id.baoAddType2)
    Spinner baoAddType2;
    @BindView(R.id.baoAddType3)
    Spinner baoAddType3;
    @BindView(R.id.baoAddCode)
    TextView baoAddCode;
    @BindView(R.id.baoAddPlace)
    TextView baoAddPlace;
    @BindView(R.id.baoAddDateStart)
    TextView baoAddDateStart;
    @BindView(R.id.baoAddDateEnd)
    TextView baoAddDateEnd;
    @BindView(R.id.baoAddBankName)
    EditText baoAddBankName;
    @BindView(R.id.baoAddBankCode)
    EditText baoAddBankCode;
    @BindView(R.id.baoAddTips)
    EditText baoAddTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chase_material_addedit);
        ButterKnife.bind(this);
        instance  = this;
        init();
    }

    //初始化toolbar
    private void initToolbar() {
        // Blank the toolbar's own title because topTitle shows the heading instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Show the up arrow; its press arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //返回键控制
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing the screen is the only handling; the call still passes to the superclass
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One callback serves every request from this screen. The what tag given to RequestManager.add
     * picks the branch: 1 big categories, 2 little categories, 3 materials, 5 add result, 6 edit
     * result. Any other tag is ignored.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {       //请求成功
                case 1:  //大分类回调
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The list is replaced before the status check. A failed status or a
                        // "null" data field therefore leaves an empty list while the spinner keeps
                        // its previous adapter.
                        bigKindItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Arrays get one extra slot so slot 0 can hold the placeholder.
                                // For categories the visible label is feeIds, so "请选择" goes there
                                // and feeTypes[0] stays empty.
                                String[] feeTypes = new String[jsonArray.length()+1];
                                String[] feeIds = new String[jsonArray.length()+1];
                                String[] feeTypeCodes = new String[jsonArray.length()+1];
                                feeTypes[0] = "";
                                feeIds[0] = "请选择";
                                feeTypeCodes[0] = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Server fields map as y01 to feeType (the key passed to the
                                    // next level), y02 to feeId (the label shown) and lid to
                                    // feeTypeCode.
                                    feeTypes[i + 1] = jsonArray.getJSONObject(i).getString("y01");
                                    feeIds[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    feeTypeCodes[i+1] = jsonArray.getJSONObject(i).getString("lid");

                                    // Each pass stores slot i, one behind the slot just filled, so
                                    // the placeholder lands at list index 0. Example with two rows
                                    // A and B: the loop adds slots 0 and 1, and the lines after
                                    // the loop add slot 2. List index 2 then holds B, just as
                                    // spinner position 2 shows B.
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("feeType", feeTypes[i]);
                                    item.put("feeId", feeIds[i]);
                                    item.put("feeTypeCode", feeTypeCodes[i]);
                                    bigKindItems.add(item);
                                }
                                // Adds the last slot, which the shifted loop never reaches. With
                                // empty data this is slot 0, giving a one-entry list that holds
                                // only the placeholder.
                                Map<String, Object> item = new HashMap<>();
                                item.put("feeType", feeTypes[jsonArray.length()]);
                                item.put("feeId", feeIds[jsonArray.length()]);
                                item.put("feeTypeCode", feeTypeCodes[jsonArray.length()]);
                                bigKindItems.add(item);

                                // The adapter shows feeIds, so spinner positions line up with
                                // bigKindItems indices.
                                bigKindAdapter = new ArrayAdapter<String>(ChaseBaoMaterAddEdit.this, R.layout.item_spinner_tv, feeIds);
                                bigKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType1.setAdapter(bigKindAdapter);
                                // Once laid out with a new adapter, a Spinner reports an initial
                                // selection of position 0, which starts the little-category load
                                // without user input.
                                baoAddType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The placeholder has an empty feeType, so the stored
                                        // projectCode preference is sent as the parent key
                                        // instead.
                                        if ("请选择".equals(baoAddType1.getSelectedItem().toString())) {
                                            loadLittleKinds(SpUtils.getString2(ChaseBaoMaterAddEdit.this,"projectCode"));
                                        } else {
                                            // feeType here is the server's y01 for the chosen row,
                                            // sent as the y02 filter of the little-category
                                            // request.
                                            loadLittleKinds(bigKindItems.get(baoAddType1.getSelectedItemPosition()).get("feeType").toString());
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }

                        } else {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:  //小分类回调
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Builds littleKindItems and baoAddType2 exactly like case 1, with the
                        // same field mapping, index shift and replace-before-check behaviour.
                        littleKindItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String[] feeTypes = new String[jsonArray.length()+1];
                                String[] feeIds = new String[jsonArray.length()+1];
                                String[] feeTypeCodes = new String[jsonArray.length()+1];
                                feeTypes[0] = "";
                                feeIds[0] = "请选择";
                                feeTypeCodes[0] = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeTypes[i + 1] = jsonArray.getJSONObject(i).getString("y01");
                                    feeIds[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    feeTypeCodes[i+1] = jsonArray.getJSONObject(i).getString("lid");

                                    Map<String, Object> item = new HashMap<>();
                                    item.put("feeType", feeTypes[i]);
                                    item.put("feeId", feeIds[i]);
                                    item.put("feeTypeCode", feeTypeCodes[i]);
                                    littleKindItems.add(item);
                                }
                                Map<String, Object> item = new HashMap<>();
                                item.put("feeType", feeTypes[jsonArray.length()]);
                                item.put("feeId", feeIds[jsonArray.length()]);
                                item.put("feeTypeCode", feeTypeCodes[jsonArray.length()]);
                                littleKindItems.add(item);
                                littleKindAdapter = new ArrayAdapter<String>(ChaseBaoMaterAddEdit.this, R.layout.item_spinner_tv, feeIds);
                                littleKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType2.setAdapter(littleKindAdapter);
                                baoAddType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The placeholder again falls back to the projectCode
                                        // preference, here as the material request's filter.
                                        if ("请选择".equals(baoAddType2.getSelectedItem().toString())) {
                                            loadMaterials(SpUtils.getString2(ChaseBaoMaterAddEdit.this,"projectCode"));
                                        } else if (baoAddType2.getSelectedItemPosition() < littleKindItems.size()) {
                                            loadMaterials(littleKindItems.get(baoAddType2.getSelectedItemPosition()).get("feeType").toString());
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }

                        } else {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:  //材料列表回调
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Replaced before the check, as above. An empty list here makes the submit
                        // guard reject every press until a material response with data arrives.
                        materialItems = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")){
                                if (!jsonObject.getString("data").equals("null")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    String[] feeTypes = new String[jsonArray.length()+1];
                                    String[] feeIds = new String[jsonArray.length()+1];
                                    String[] feeTypeCodes = new String[jsonArray.length()+1];
                                    String[] feeTypeBanks = new String[jsonArray.length()+1];
                                    String[] feeTypesComb = new String[jsonArray.length()+1];
                                    // Unlike the categories, the placeholder label sits in
                                    // feeTypes. feeIds[0] and the other slot-0 values are empty,
                                    // so a selection left on position 0 carries empty strings.
                                    feeTypes[0] = "请选择";
                                    feeIds[0] = "";
                                    feeTypeCodes[0] = "";
                                    feeTypeBanks[0] = "";
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Mapping: y02 to feeType, y01 to feeId, y04 to
                                        // feeTypeCode and y05 to feeTypeBank. The loop uses the
                                        // same one-behind store as the category cases.
                                        feeTypes[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                        feeIds[i + 1] = jsonArray.getJSONObject(i).getString("y01");
                                        feeTypeCodes[i+1] = jsonArray.getJSONObject(i).getString("y04");
                                        feeTypeBanks[i+1] = jsonArray.getJSONObject(i).getString("y05");

                                        Map<String, Object> item22 = new HashMap<>();
                                        item22.put("feeType", feeTypes[i]);
                                        item22.put("feeId", feeIds[i]);
                                        item22.put("feeTypeCode", feeTypeCodes[i]);
                                        item22.put("feeTypeBank", feeTypeBanks[i]);
                                        materialItems.add(item22);
                                    }
                                    Map<String, Object> item22 = new HashMap<>();
                                    item22.put("feeType", feeTypes[jsonArray.length()]);
                                    item22.put("feeId", feeIds[jsonArray.length()]);
                                    item22.put("feeTypeCode", feeTypeCodes[jsonArray.length()]);
                                    item22.put("feeTypeBank", feeTypeBanks[jsonArray.length()]);
                                    materialItems.add(item22);
                                    //汇总名称和编码
                                    for (int i = 0; i < jsonArray.length()+1; i++) {
                                        feeTypesComb[i] = feeTypes[i]+"--"+feeIds[i];
                                    }
                                    materialAdapter = new ArrayAdapter<String>(ChaseBaoMaterAddEdit.this, R.layout.item_spinner_tv, feeTypesComb);
                                    materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    baoAddType3.setAdapter(materialAdapter);
                                    baoAddType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Guards against a stale adapter whose positions run
                                            // past a list rebuilt shorter or empty.
                                            if (baoAddType3.getSelectedItemPosition() >= materialItems.size()) {
                                                return;
                                            }
                                            // Copies the chosen entry into the display fields:
                                            // feeType into baoAddPlace, feeTypeCode into
                                            // baoAddDateEnd and feeTypeBank into baoAddDateStart.
                                            // This replaces the matName and matSpec values set at
                                            // start.
                                            baoAddPlace.setText(materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());
                                            baoAddDateEnd.setText(materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeCode").toString());
                                            baoAddDateStart.setText(materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeBank").toString());
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                    // Compares matName with each full adapter label, which has the
                                    // form "feeType--feeId", so a match needs matName to hold that
                                    // whole joined text. With no match the spinner keeps its
                                    // default position.
                                    if (!TextUtils.isEmpty(matName)){
                                        int a = baoAddType3.getCount();
                                        for (int i = 0; i < a; i++) {
                                            if (matName.equals(materialAdapter.getItem(i).toString())) {
                                                // Selecting fires the listener above, so the display
                                                // fields are refilled from the matched entry.
                                                baoAddType3.setSelection(i, true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Add succeeded: reset the list screen to page 1 and reload it before closing, so
                // the new row shows. This goes through ChaseBaoMaterList.currentInstance, which
                // must be set when this result arrives.
                case 5:  //列表添加回调
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "添加成功");
                            ChaseBaoMaterList.currentInstance.pageNum = 1;
                            ChaseBaoMaterList.currentInstance.loadMaterials();
                            finish();
                        } else {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same refresh-and-close path as case 5, for an edit.
                case 6:  //列表编辑回调
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "编辑成功");
                            ChaseBaoMaterList.currentInstance.pageNum = 1;
                            ChaseBaoMaterList.currentInstance.loadMaterials();
                            finish();
                        } else {
                            ToastUtils.show(ChaseBaoMaterAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its tag, shows the same timeout toast and leaves the screen
            // and lists unchanged.
            ToastUtils.show(ChaseBaoMaterAddEdit.this, "连接超时");
        }
    };


    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // All extras are read as strings. An absent extra is null, and the text field it seeds
        // starts empty.
        needLid = getIntent().getStringExtra("lidNeed");
        itemCode = getIntent().getStringExtra("lidCode");
        topNeedLid = getIntent().getStringExtra("lidNeedTop");
        goWhich = getIntent().getStringExtra("goWhich");
        matName = getIntent().getStringExtra("lidMatName");
        matCode = getIntent().getStringExtra("lidMatCode");
        matSpec = getIntent().getStringExtra("lidMatGuiGe");
        matAmount = getIntent().getStringExtra("lidMatAmount");
        matTips = getIntent().getStringExtra("lidMatTips");
        matPrice = getIntent().getStringExtra("lidMatPrice");

        // Starts the category chain; the text fields below are filled right away without waiting
        // for any response.
        loadBigKinds();                     //大分类集合

        baoAddCode.setText(itemCode);
        baoAddPlace.setText(matName);
        // Both spec fields start with matSpec until a material selection overwrites them with
        // separate values.
        baoAddDateStart.setText(matSpec);
        baoAddDateEnd.setText(matSpec);
        baoAddBankName.setText(matAmount);
        baoAddBankCode.setText(matPrice);
        baoAddTips.setText(matTips);
        // The title follows goWhich; the same test in onViewClicked picks the request.
        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加采购材料");
        } else {
            topTitle.setText("编辑采购材料");
        }

    }

    @OnClick({R.id.carGoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPay:
                // Rejects the press in three cases: no material list has loaded yet, nothing is
                // selected (position -1), or the selection points past the current list.
                if (materialItems == null || baoAddType3.getSelectedItemPosition() < 0
                        || baoAddType3.getSelectedItemPosition() >= materialItems.size()) {
                    ToastUtils.show(ChaseBaoMaterAddEdit.this, "请选择");
                    break;
                }
                // Both submit methods read the selected material map again, so they rely on the
                // bounds just checked.
                if ("BoAdd".equals(goWhich)) {
                    submitAdd();
                } else {
                    submitEdit();
                }
                break;
        }
    }

    /**
     * 加载大分类列表
     */
    private void loadBigKinds() {
        // The reply is routed to case 1 of responseCallback.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.KIND_PATH);
        request.add("actionType", "listAllBigKind");
        // Asks for up to 80 big categories in one page, so rows beyond that page are not offered.
        request.add("pageSize", "80");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------采购材料大分类url--" +request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterAddEdit.this, 1, request, responseCallback, false, true);
    }

    /**
     * 加载小分类列表
     */
    private void loadLittleKinds(String bigKind) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.KIND_PATH);
        request.add("actionType", "listAllLittleKind");
        // The parent key is the chosen big category's feeType, or the projectCode preference when
        // the placeholder is selected.
        request.add("y02", bigKind);
        System.out.println("----------------采购材料二级分类url--" +request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterAddEdit.this, 2, request, responseCallback, false, true);
    }

    /**
     * 加载材料列表
     */
    private void loadMaterials(String littleKind) {
        // Uses the material path rather than the kind path; the reply arrives under tag 3.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_PATH);
        request.add("actionType", "listMaterial");
        request.add("y02", littleKind);
        System.out.println("----------------采购材料对应材料列表url--" +request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterAddEdit.this, 3, request, responseCallback, false, true);
    }

    /**
     * 编辑采购的材料
     */
    private void submitEdit() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_PATH);
        request.add("actionType", "editSupplierMaterial");
        // Edit identifies the record by topNeedLid and resends the selected material's four values
        // plus the three editable fields. Unlike submitAdd, it sends no yw17lid, person or item
        // code.
        request.add("lid", topNeedLid);
        // The position is read at send time, so the request uses whatever material was selected
        // when the button was pressed.
        request.add("y02", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());
        request.add("y03", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());
        request.add("y04", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeCode").toString());
        request.add("y09", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeBank").toString());
        request.add("y05", baoAddBankName.getText().toString());
        request.add("y06", baoAddBankCode.getText().toString());
        request.add("y08", baoAddTips.getText().toString());
        System.out.println("----------------编辑采购的材料url--" +request.getCacheKey());
        RequestManager.getInstance().add(ChaseBaoMaterAddEdit.this, 6, request, responseCallback, false, true);
    }

    /**
     * 添加采购的材料
     */
    private void submitAdd() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_PATH);
        request.add("actionType", "addSupplierMaterial");
        // Add ties the new row to needLid and itemCode and records the user from the stored
        // personCode and name preferences.
        request.add("yw17lid", needLid);
        request.add("d01", SpUtils.getString2(ChaseBaoMaterAddEdit.this,"personCode"));
        request.add("name", SpUtils.getString2(ChaseBaoMaterAddEdit.this,"name"));
        request.add("y05", baoAddBankName.getText().toString());
        request.add("y01", itemCode);
        request.add("y03", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());
        request.add("y02", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());
        request.add("y04", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeCode").toString());
        request.add("y09", materialItems.get(baoAddType3.getSelectedItemPosition()).get("feeTypeBank").toString());
        request.add("y06", baoAddBankCode.getText().toString());
        request.add("y08", baoAddTips.getText().toString());
        System.out.println("----------------添加采购的材料url--" +request.getCacheKey());
        // Tag 5 routes the reply to the add branch of responseCallback; submitEdit uses 6.
        RequestManager.getInstance().add(ChaseBaoMaterAddEdit.this, 5, request, responseCallback, false, true);
    }
}
