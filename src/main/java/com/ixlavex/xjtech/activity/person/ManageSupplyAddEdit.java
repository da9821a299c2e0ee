/*
 * Creates or edits one supplier record. The screen fills a form of text fields and two spinners,
 * lets the user pick a three-level location from a bottom dialog, and posts the form to the
 * supplier endpoint. Every request here reports to the single `callback`, which branches on the
 * request number: 1 is the region list plus fee types, 3 the supplier detail, 5 the add result, 6
 * the edit result, 8 the second level and 9 the third level. The intent extra goWhich picks the
 * mode: "BoAdd" means add, and anything else loads the record by lidNeed and later submits an
 * edit. The three location lists and their adapters are shared state: a pick at one level clears
 * the lower levels and requests the next one, the last level closes the dialog, and a successful
 * save reloads the supplier list screen through its static instance before this screen finishes.
 */
package com.ixlavex.xjtech.activity.person;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.AreaAdapter;
import com.ixlavex.xjtech.adapter.CityAdapter;
import com.ixlavex.xjtech.adapter.ProvinceAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.ProvincesBean;
import com.ixlavex.xjtech.callback.FirstPairCallback;
import com.ixlavex.xjtech.callback.SecondPairCallback;
import com.ixlavex.xjtech.callback.ThirdPairCallback;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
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
 * 添加编辑供应商
 */

public class ManageSupplyAddEdit extends BaseActivity implements FirstPairCallback, SecondPairCallback, ThirdPairCallback {

    /**
     * Title text; initEvents switches it between the add wording and the edit wording.
     */
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * The eleven baoAddMonSma fields map one-to-one to request keys, the same way when loading
     * (case 3) and when submitting: 1→y01, 2→y02, 3→y07, 4→y14, 5→y08, 6→y15, 7→y09, 8→y16, 9→y10,
     * 10→y12, 11→y13. Keep the load side and both submit methods in step when a field changes.
     */
    @BindView(R.id.baoAddMonSma1)
    EditText baoAddMonSma1;
    @BindView(R.id.baoAddMonSma2)
    EditText baoAddMonSma2;
    /**
     * Clicking it opens the location dialog. At start it shows areaName from the intent; after the
     * last level is picked it shows the three selected codes.
     */
    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.baoAddMonSma3)
    EditText baoAddMonSma3;
    @BindView(R.id.baoAddMonSma4)
    EditText baoAddMonSma4;
    @BindView(R.id.baoAddMonSma5)
    EditText baoAddMonSma5;
    @BindView(R.id.baoAddMonSma6)
    EditText baoAddMonSma6;
    @BindView(R.id.baoAddMonSma7)
    EditText baoAddMonSma7;
    @BindView(R.id.baoAddMonSma8)
    EditText baoAddMonSma8;
    @BindView(R.id.baoAddMonSma9)
    EditText baoAddMonSma9;
    @BindView(R.id.baoAddMonSma10)
    EditText baoAddMonSma10;
    @BindView(R.id.baoAddMonSma11)
    EditText baoAddMonSma11;
    /**
     * Gets its entries only from a what=1 reply with status "1" and non-null data, so it has no
     * adapter before that. In edit mode, y03 from the detail is matched against its entries by
     * display text.
     */
    @BindView(R.id.baoAddType3)
    Spinner baoAddType3;
    /**
     * Material category spinner backed by materialTypes. Its selected text is turned into the y11
     * code on submit and set back from y11 on load.
     */
    @BindView(R.id.baoAddType5)
    Spinner baoAddType5;
    /**
     * Replaced by a new list of feeType/feeId maps on every what=1 reply.
     */
    private List<Map<String, Object>> feeMaps;
    private ArrayAdapter<String> feeTypeAdapter;
    private ArrayAdapter<String> materialTypeAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Record id from the intent, sent as lid by the detail query and by the edit submit; the add
     * submit does not send it.
     */
    private String lidNeed;
    /**
     * Only the exact string "BoAdd" selects add mode, so null or any other value means edit, both
     * for the title and for the save button.
     */
    private String goWhich;
    /**
     * Static reference assigned in onCreate, so it points at the most recently created instance of
     * this screen.
     */
    public static ManageSupplyAddEdit instance;
    /**
     * Replaced each time the address label is clicked; onPairReceived2 dismisses whichever dialog
     * it holds at that moment.
     */
    private AlertDialog addressDialog;
    /**
     * Display strings for baoAddType3. Index 0 is the placeholder "请选择" and index i+1 is the
     * "text" of the i-th data entry.
     */
    private String[] feeTypes;
    private AreaAdapter areaAdapter;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Optional intent extra, shown in the address label only when non-null.
     */
    private String areaName;

    /**
     * Selected location names. They start as empty strings so the submit check can call isEmpty
     * without a null test, and the three onPairReceived callbacks fill them.
     */
    private String provinceName = "", cityName = "", districtName = "";
    /**
     * Only provinceCode is required: both submit methods stop with a warning while it is empty,
     * but cityCode and districtCode may be sent empty.
     */
    private String provinceCode = "", cityCode = "", districtCode = "";
    private List<String> cachedNames = new ArrayList<>();
    private List<String> cachedCodes = new ArrayList<>();

    /**
     * Index 0 is the placeholder. Each label must match exactly the strings compared in case 3,
     * submitEdit and submitAdd. Otherwise a loaded y11 selects nothing and a submitted label falls
     * through to "0".
     */
    private String[] materialTypes = new String[]{"请选择", "泥工材料", "木工材料", "油漆材料", "水电材料", "特殊材料",
            "临时材料", "铁艺材料", "玻璃材料", "监控,音响材料", "措施项目", "新建"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//view整体上移
        setContentView(R.layout.activity_manage_supply_addedit);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * Toolbar 菜单
     */
    private void setupToolbar() {
        // Blank toolbar title so the toolbar does not show the activity label next to topTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);//替换ActionBar
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; its click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, but super is still called and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        //材料类别
        materialTypeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, materialTypes);
        //设置下拉列表的风格
        materialTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到spinner中
        baoAddType5.setAdapter(materialTypeAdapter);

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressDialog();
            }
        });

        // The list fields are set by their initializers when the object is built, so the adapters
        // get non-null empty lists here even though the fields are declared at the bottom.
        areaAdapter = new AreaAdapter(areas);
        provinceAdapter = new ProvinceAdapter(provinces);
        cityAdapter = new CityAdapter(cities);

        // This activity receives the pick callbacks from all three adapters; which callback each
        // adapter calls is decided inside the adapters.
        areaAdapter.setProvinceListener(ManageSupplyAddEdit.this);
        provinceAdapter.setOnProvinceSelectListener(ManageSupplyAddEdit.this);
        cityAdapter.setCityListener(ManageSupplyAddEdit.this);
    }

    @Override
    public void initEvents() {
        // All three extras may be null; goWhich and areaName are checked in ways that allow null.
        lidNeed = getIntent().getStringExtra("lidNeed");
        goWhich = getIntent().getStringExtra("goWhich");
        areaName = getIntent().getStringExtra("areaName");
        // Sent in both modes, because the what=1 reply also fills the fee spinner, and case 3
        // reads feeTypeAdapter to match y03.
        requestRegions();
        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加供应商");
        } else {
            topTitle.setText("编辑供应商信息");
            // Only edit mode loads the existing record; the reply fills the form in case 3.
            requestSupplierDetail();
        }
        if (areaName != null) {
            address.setText(areaName);
        }
    }

    /**
     * `what` is the number passed to RequestManager.add and picks the branch; replies with any
     * other number are ignored.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            Log.d("获取数据", response.get());
            switch (what) {
                case 1: //获取地址信息
                    try {
                        // The same body is parsed twice: as ProvincesBean for the top-level
                        // location list, and as raw JSON for the fee spinner entries.
                        ProvincesBean provincesBean = JSON.parseObject(response.get(), ProvincesBean.class);
                        // Status is compared as the int 1 here but as the string "1" just below.
                        if (provincesBean.getStatus() == 1) {
                            areas = provincesBean.getData();
                            areaAdapter.setNewData(areas);
                        }

                        JSONObject jsonObject = new JSONObject(response.get());
                        // A new list each reply, so repeated replies do not pile up entries.
                        feeMaps = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // org.json's getString returns the text "null" for a JSON null, which
                            // this test catches; the fee spinner then gets no adapter.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray moneyArray = jsonObject.getJSONArray("data");
                                // Example: three data entries give arrays of length 4, feeTypes =
                                // ["请选择", t0, t1, t2] and feeIds = ["", id0, id1, id2].
                                feeTypes = new String[moneyArray.length() + 1];
                                String[] feeIds = new String[moneyArray.length() + 1];
                                feeTypes[0] = "请选择";
                                feeIds[0] = "";
                                for (int i = 0; i < moneyArray.length(); i++) {
                                    feeTypes[i + 1] = moneyArray.getJSONObject(i).getString("text");
                                    feeIds[i + 1] = moneyArray.getJSONObject(i).getString("id");
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("feeType", feeTypes[i]);
                                    item.put("feeId", feeIds[i]);
                                    feeMaps.add(item);
                                }
                                // One more map is added after the loop, so feeMaps ends with
                                // length()+1 entries.
                                Map<String, Object> item = new HashMap<>();
                                item.put("feeType", feeTypes[moneyArray.length()]);
                                item.put("feeId", feeIds[moneyArray.length()]);
                                feeMaps.add(item);

                                //将可选内容与ArrayAdapter连接起来
                                feeTypeAdapter = new ArrayAdapter<>(ManageSupplyAddEdit.this, R.layout.item_spinner_tv, feeTypes);
                                //设置下拉列表的风格
                                feeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //将adapter 添加到spinner中
                                baoAddType3.setAdapter(feeTypeAdapter);
                            }
                        } else {
                            ToastUtils.show(ManageSupplyAddEdit.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Fills the form from the first element of the data array.
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // An empty string or the text "null" for data skips filling and leaves
                            // the form blank with no message.
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray detailArray = jsonObject.getJSONArray("data");
                                detailArray.getJSONObject(0).getString("lid");
                                String y01 = detailArray.getJSONObject(0).getString("y01");
                                String y02 = detailArray.getJSONObject(0).getString("y02");
                                String y03 = detailArray.getJSONObject(0).getString("y03");
                                String y07 = detailArray.getJSONObject(0).getString("y07");
                                String y08 = detailArray.getJSONObject(0).getString("y08");
                                String y09 = detailArray.getJSONObject(0).getString("y09");
                                String y10 = detailArray.getJSONObject(0).getString("y10");
                                String y12 = detailArray.getJSONObject(0).getString("y12");
                                String y13 = detailArray.getJSONObject(0).getString("y13");
                                String y14 = detailArray.getJSONObject(0).getString("y14");
                                String y15 = detailArray.getJSONObject(0).getString("y15");
                                String y16 = detailArray.getJSONObject(0).getString("y16");
                                String y11 = detailArray.getJSONObject(0).getString("y11");//材料工程类别
                                baoAddMonSma1.setText(y01);
                                baoAddMonSma2.setText(y02);
                                baoAddMonSma3.setText(y07);
                                baoAddMonSma4.setText(y14);
                                baoAddMonSma5.setText(y08);
                                baoAddMonSma6.setText(y15);
                                baoAddMonSma7.setText(y09);
                                baoAddMonSma8.setText(y16);
                                baoAddMonSma9.setText(y10);
                                baoAddMonSma10.setText(y12);
                                baoAddMonSma11.setText(y13);

                                // Matches by display text, not id. The first equal entry is
                                // selected, and no match leaves the current selection.
                                if (!TextUtils.isEmpty(y03)) {
                                    int count = baoAddType3.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (y03.equals(feeTypeAdapter.getItem(i).toString())) {
                                            baoAddType3.setSelection(i, true); // 默认选中:
                                            break;
                                        }
                                    }
                                }
                                // Reverse of the submit table. Example: y11 "sd" → "水电材料", found
                                // at index 4 of materialTypes. "0" and any unknown code become
                                // "新建" at index 11.
                                String typeName = "";
                                if ("ng".equals(y11)) {
                                    typeName = "泥工材料";
                                } else if ("mg".equals(y11)) {
                                    typeName = "木工材料";
                                } else if ("yq".equals(y11)) {
                                    typeName = "油漆材料";
                                } else if ("sd".equals(y11)) {
                                    typeName = "水电材料";
                                } else if ("ts".equals(y11)) {
                                    typeName = "特殊材料";
                                } else if ("ls".equals(y11)) {
                                    typeName = "临时材料";
                                } else if ("ty".equals(y11)) {
                                    typeName = "铁艺材料";
                                } else if ("bl".equals(y11)) {
                                    typeName = "玻璃材料";
                                } else if ("jkyx".equals(y11)) {
                                    typeName = "监控,音响材料";
                                } else if ("csxm".equals(y11)) {
                                    typeName = "措施项目";
                                } else if ("0".equals(y11)) {
                                    typeName = "新建";
                                } else {
                                    typeName = "新建";
                                }
                                if (!TextUtils.isEmpty(typeName)) {
                                    int count = baoAddType5.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (typeName.equals(materialTypeAdapter.getItem(i).toString())) {
                                            baoAddType5.setSelection(i, true); // 默认选中:
                                            break;
                                        }
                                    }
                                }

                            }
                        } else {
                            ToastUtils.show(ManageSupplyAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Add success resets the list screen to page 1, reloads it through
                // ManageSupplyActivity.instance and closes this screen. A failure status keeps the
                // form open for another try.
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ManageSupplyAddEdit.this, "添加成功");
                            ManageSupplyActivity.instance.pageNum = 1;
                            ManageSupplyActivity.instance.loadSupplyList();
                            finish();
                        } else {
                            ToastUtils.show(ManageSupplyAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same flow as case 5 with the edit message.
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ManageSupplyAddEdit.this, "编辑成功");
                            ManageSupplyActivity.instance.pageNum = 1;
                            ManageSupplyActivity.instance.loadSupplyList();
                            finish();
                        } else {
                            ToastUtils.show(ManageSupplyAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Second-level reply: replaces the provinces field with the received list and
                // gives it to provinceAdapter.
                case 8: //获取地址信息
                    ProvincesBean provincesBean = JSON.parseObject(response.get(), ProvincesBean.class);
                    if (provincesBean.getStatus() == 1) {
                        provinces = provincesBean.getData();
                        provinceAdapter.setNewData(provinces);
                    }
                    break;
                // Third-level reply: replaces cities and gives it to cityAdapter.
                case 9: //获取地址信息
                    ProvincesBean citiesBean = JSON.parseObject(response.get(), ProvincesBean.class);
                    if (citiesBean.getStatus() == 1) {
                        cities = citiesBean.getData();
                        cityAdapter.setNewData(cities);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(ManageSupplyAddEdit.this, "连接超时");
        }
    };

    /**
     * 供应商管理-台账详情
     */
    private void requestSupplierDetail() {
        // Query by lid; the reply is handled in case 3.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        request.add("actionType", "listAdministrationParticular");
        request.add("lid", lidNeed);
        System.out.println("----------------供应商管理详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, callback, false, true);
    }

    /**
     * 查询地区
     */
    private void requestRegions() {
        // Top-level region list; it takes no parameters besides the action, and the reply goes to
        // case 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        request.add("actionType", "getRegion");
        System.out.println("----------------查询地区url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * 查询省
     */
    private void requestProvinces(String regionId) {
        // The parent value is sent as y03 on the region path; the reply goes to case 8.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.REGION_PATH);
        request.add("actionType", "getProvince");
        request.add("y03", regionId);
        System.out.println("----------------查询地区url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 8, request, callback, false, true);
    }

    /**
     * 查询城市
     */
    private void requestCities(String provinceId) {
        // Same pattern one level lower; the reply goes to case 9.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.REGION_PATH);
        request.add("actionType", "getCity");
        request.add("y03", provinceId);
        System.out.println("----------------查询地区url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 9, request, callback, false, true);
    }

    /**
     * 编辑保存供应商
     */
    private void submitEdit() {
        // The material adapter always has items, so a selection exists to read the text from.
        String moneyName = baoAddType5.getSelectedItem().toString();
        String.valueOf(baoAddType3.getSelectedItem());
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        request.add("actionType", "editSupplier");
        // lid tells the server which record to update.
        request.add("lid", lidNeed);
        request.add("y01", baoAddMonSma1.getText().toString());
        request.add("y02", baoAddMonSma2.getText().toString());

        // Checked after the request object is built; when the code is empty the request is simply
        // dropped and nothing is sent.
        if (provinceCode.isEmpty()) {
            showWarningTip("请选择地区");
            return;
        }
        // The location goes as codes in y03/y04/y05 and as names in y17/y19/y20.
        request.add("y03", provinceCode);
        request.add("y17", provinceName);
        request.add("y04", cityCode);
        request.add("y05", districtCode);
        request.add("y19", cityName);
        request.add("y20", districtName);

        // Example: "玻璃材料" → "bl". Both "请选择" and "新建" send "0", so leaving the placeholder behaves
        // like choosing "新建".
        if ("泥工材料".equals(moneyName)) {
            request.add("y11", "ng");
        } else if ("木工材料".equals(moneyName)) {
            request.add("y11", "mg");
        } else if ("油漆材料".equals(moneyName)) {
            request.add("y11", "yq");
        } else if ("水电材料".equals(moneyName)) {
            request.add("y11", "sd");
        } else if ("特殊材料".equals(moneyName)) {
            request.add("y11", "ts");
        } else if ("临时材料".equals(moneyName)) {
            request.add("y11", "ls");
        } else if ("铁艺材料".equals(moneyName)) {
            request.add("y11", "ty");
        } else if ("玻璃材料".equals(moneyName)) {
            request.add("y11", "bl");
        } else if ("监控,音响材料".equals(moneyName)) {
            request.add("y11", "jkyx");
        } else if ("措施项目".equals(moneyName)) {
            request.add("y11", "csxm");
        } else if ("新建".equals(moneyName)) {
            request.add("y11", "0");
        } else {
            request.add("y11", "0");
        }

        // Keys are added in key order, not in field order; the mapping is on the baoAddMonSma1
        // field.
        request.add("y07", baoAddMonSma3.getText().toString());
        request.add("y08", baoAddMonSma5.getText().toString());
        request.add("y09", baoAddMonSma7.getText().toString());
        request.add("y14", baoAddMonSma4.getText().toString());
        request.add("y15", baoAddMonSma6.getText().toString());
        request.add("y16", baoAddMonSma8.getText().toString());
        request.add("y10", baoAddMonSma9.getText().toString());
        request.add("y12", baoAddMonSma10.getText().toString());
        request.add("y13", baoAddMonSma11.getText().toString());
        // d01 carries the personCode stored through SpUtils.
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------编辑保存分包合同url--" + request.getCacheKey());
        // The reply goes to case 6.
        RequestManager.getInstance().add(this, 6, request, callback, false, true);
    }

    /**
     * 添加保存供应商
     */
    private void submitAdd() {
        String moneyName = baoAddType5.getSelectedItem().toString();
        String.valueOf(baoAddType3.getSelectedItem());
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        // Same keys as submitEdit except that no lid is sent, since the server creates the record.
        request.add("actionType", "addSupplier");
        request.add("y01", baoAddMonSma1.getText().toString());
        request.add("y02", baoAddMonSma2.getText().toString());

        // Same required-location check as submitEdit; nothing is sent until a top-level area is
        // picked.
        if (provinceCode.isEmpty()) {
            showWarningTip("请选择地区");
            return;
        }
        request.add("y03", provinceCode);
        request.add("y17", provinceName);
        request.add("y04", cityCode);
        request.add("y05", districtCode);
        request.add("y19", cityName);
        request.add("y20", districtName);

        // Same label-to-code table as submitEdit and the reverse table in case 3; change all three
        // together.
        if ("泥工材料".equals(moneyName)) {
            request.add("y11", "ng");
        } else if ("木工材料".equals(moneyName)) {
            request.add("y11", "mg");
        } else if ("油漆材料".equals(moneyName)) {
            request.add("y11", "yq");
        } else if ("水电材料".equals(moneyName)) {
            request.add("y11", "sd");
        } else if ("特殊材料".equals(moneyName)) {
            request.add("y11", "ts");
        } else if ("临时材料".equals(moneyName)) {
            request.add("y11", "ls");
        } else if ("铁艺材料".equals(moneyName)) {
            request.add("y11", "ty");
        } else if ("玻璃材料".equals(moneyName)) {
            request.add("y11", "bl");
        } else if ("监控,音响材料".equals(moneyName)) {
            request.add("y11", "jkyx");
        } else if ("措施项目".equals(moneyName)) {
            request.add("y11", "csxm");
        } else if ("新建".equals(moneyName)) {
            request.add("y11", "0");
        } else {
            request.add("y11", "0");
        }

        request.add("y07", baoAddMonSma3.getText().toString());
        request.add("y08", baoAddMonSma5.getText().toString());
        request.add("y09", baoAddMonSma7.getText().toString());
        request.add("y14", baoAddMonSma4.getText().toString());
        request.add("y15", baoAddMonSma6.getText().toString());
        request.add("y16", baoAddMonSma8.getText().toString());
        request.add("y10", baoAddMonSma9.getText().toString());
        request.add("y12", baoAddMonSma10.getText().toString());
        request.add("y13", baoAddMonSma11.getText().toString());
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------添加保存供应商url--" + request.getCacheKey());
        // The reply goes to case 5.
        RequestManager.getInstance().add(this, 5, request, callback, false, true);
    }

    @OnClick({R.id.carGoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPay:
                // One button serves both modes, using the same goWhich test as the title.
                if ("BoAdd".equals(goWhich)) {
                    submitAdd();
                } else {
                    submitEdit();
                }
                break;
        }
    }

    private void showAddressDialog() {
        // A new dialog is built on each click; the field keeps only the latest one for
        // onPairReceived2 to dismiss.
        addressDialog = new AlertDialog.Builder(this).create();
        // The window content is replaced after show(), once the dialog has put in its default
        // content, so this layout is what stays on screen.
        addressDialog.show();
        Window mWindow = addressDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_select_address);
        // Shown as a full-width panel at the bottom of the screen with the AnimBottom animation.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView areaRecycler = (RecyclerView) mWindow.findViewById(R.id.areaRv);
        RecyclerView provinceRecycler = (RecyclerView) mWindow.findViewById(R.id.provinceRv);
        RecyclerView cityRecycler = (RecyclerView) mWindow.findViewById(R.id.cityRv);


        // The recyclers reuse the adapter fields, so data loaded earlier, such as the region list
        // from case 1, appears at once and keeps any selection across dialog openings.
        areaRecycler.setLayoutManager(new LinearLayoutManager(this));
        areaRecycler.setAdapter(areaAdapter);

        provinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceRecycler.setAdapter(provinceAdapter);

        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityRecycler.setAdapter(cityAdapter);

    }

    @Override
    public void onPairReceived3(String cityName, String cityId) {
        this.provinceName = cityName;
        this.provinceCode = cityId;
        provinceAdapter.setSelectedId("");
        provinces.clear();
        cityAdapter.setSelectedId("");
        cities.clear();
        requestProvinces(this.provinceName);
    }

    @Override
    public void onPairReceived2(String regionName, String regionId) {
        this.districtName = regionName;
        this.districtCode = regionId;
        address.setText(this.provinceCode + this.cityCode + this.districtCode);
        addressDialog.dismiss();
    }

    @Override
    public void onPairReceived(String provinceName, String provinceId) {
        this.cityName = provinceName;
        this.cityCode = provinceId;
        cityAdapter.setSelectedId("");
        cities.clear();
        requestCities(this.cityName);
    }

    /**
     * Given to the adapters in initData. Cases 1, 8 and 9 replace these fields, and the pick
     * callbacks clear provinces and cities in place.
     */
    private List<ProvincesBean.DataBean> provinces = new ArrayList<>();
    private List<ProvincesBean.DataBean> areas = new ArrayList<>();
    private List<ProvincesBean.DataBean> cities = new ArrayList<>();

}
