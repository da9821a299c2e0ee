/*
 * Runs an Android form for adding or editing one construction-worker record, with the mode chosen
 * by the goWhich and lidNeed intent extras. On start it requests the listAllProject records, whose
 * y02 values fill the fee-type spinner. In edit mode it also requests the existing record and
 * fills every field and spinner from it. The action button builds an addBuilder or editBuilder
 * request, turning spinner labels into numeric or short letter codes. Every response goes through
 * one callback that branches on the request code (1, 3, 5, 6). feeList and feeTypeAdapter are
 * built by the code-1 response and then read by the detail handler and both save methods.
 */
package com.ixlavex.xjtech.activity.person;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
 * 施工人员添加编辑界面
 */
public class WorkPersonAddEdit extends BaseActivity {

    /**
     * The nine text fields map to request keys: Sma1→y01, Sma2→y02, Sma3→y10, Sma4→y09, Sma5→y08,
     * Sma6→y04, Sma7→y05, Sma8→y06, Sma9→y14. The detail handler fills them back using the same
     * mapping.
     */
    @BindView(R.id.baoAddMonSma1)
    EditText baoAddMonSma1;
    @BindView(R.id.baoAddMonSma2)
    EditText baoAddMonSma2;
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
    /**
     * Place spinner. Its selected label becomes the numeric y03 code.
     */
    @BindView(R.id.baoAddType1)
    Spinner baoAddType1;
    /**
     * Fee-type spinner. It has no adapter until the code-1 response builds one from server data,
     * and its selected label is sent as y12.
     */
    @BindView(R.id.baoAddType2)
    Spinner baoAddType2;
    /**
     * Work-type spinner. Its selected label becomes the two-letter y11 code.
     */
    @BindView(R.id.baoAddType3)
    Spinner baoAddType3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Only sent with the listAllProject request. Nothing here changes it, so only the first page
     * (up to 800 rows) is fetched.
     */
    private int pageNum = 1;
    /**
     * goWhich equal to "BoAdd" selects add mode, and any other value, null included, selects edit
     * mode. lidNeed is the record id sent by the detail and edit requests.
     */
    private String goWhich,lidNeed;
    /**
     * One map per fee-spinner position (keys feeType, feeId, feePlace), so index k describes
     * spinner item k, including the placeholder at 0.
     */
    private List<Map<String, Object>> feeList;
    private ArrayAdapter<String> feeTypeAdapter,placeAdapter,workTypeAdapter;
    /**
     * Position equals the y03 code: index 1 is code "1" through index 6 is code "6". Index 0 is
     * the placeholder.
     */
    private String[] placeOptions= {"请选择","外地农村(省内)","外地农村(省外)","本地农村(主城区)","外地城镇(省外)","本地城镇(主城区)","外地城镇(省内)"};
    /**
     * Indexes 1 to 7 correspond to the y11 codes mg, yq, ng, ty, fs, sd, zg in that order.
     */
    private String[] workTypeOptions={"请选择","木工","油漆工","泥工","铁艺工","防水工","水电工","杂工"};
    /**
     * Static handle to the latest created instance, assigned in onCreate.
     */
    public static WorkPersonAddEdit instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_work_person_addedit);
        ButterKnife.bind(this);
        // Set before init() so the static reference is available while initialisation runs.
        instance = this;
        init();
    }

    private void initToolbar() {
        // Blanked because the visible title is drawn in the separate topTitle view, set in
        // initEvents.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                break;
        }
        // The home case still falls through to the superclass, which decides the returned flag.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The static spinners get adapters here. The fee spinner gets its adapter only once the
        // server responds.
        placeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, placeOptions);
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType1.setAdapter(placeAdapter);

        workTypeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, workTypeOptions);
        workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType3.setAdapter(workTypeAdapter);
    }

    @Override
    public void initEvents() {
        // Both extras may be null. A null goWhich leads to edit mode.
        lidNeed = getIntent().getStringExtra("lidNeed");
        goWhich = getIntent().getStringExtra("goWhich");
        // Both requests are asynchronous and answer in no fixed order. Selecting the saved fee
        // type in the detail handler uses feeTypeAdapter, which only the code-1 response creates.
        fetchProjectList();
        if("BoAdd".equals(goWhich)){
            topTitle.setText("添加施工人员");
        }else{
            topTitle.setText("编辑施工人员");
            fetchDetail();
        }
    }


    private void fetchDetail() {
        Request<String> requst = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.BUILDER_URL);
        requst.add("actionType", "listBuildersParticular");
        // Request code 3 routes the reply to the detail branch of responseCallback.
        requst.add("lid", lidNeed);
        System.out.println("----------------施工人员详情url--" + requst.getCacheKey());
        RequestManager.getInstance().add(this, 3, requst, responseCallback, false, true);
    }



    private void fetchProjectList() {
        Request<String> requst = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        requst.add("actionType", "listAllProject");
        // Filters the project list by the personCode value kept in shared preferences.
        requst.add("y01", SpUtils.getString2(this,"personCode"));
        requst.add("pageSize", "800");
        requst.add("pageNum", pageNum+"");
        System.out.println("----------------全部项目url--" + requst.getCacheKey());
        // Request code 1 routes the reply to the branch that builds feeList and the fee spinner.
        RequestManager.getInstance().add(this, 1, requst, responseCallback, false, true);
    }


    /**
     * 编辑保存施工人员
     */
    private void saveEdit() {
        // Labels are read back as text and compared with the option arrays below, so a changed
        // label must change in both places.
        String workType=baoAddType3.getSelectedItem().toString();
        String place=baoAddType1.getSelectedItem().toString();
        Request<String> requst = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.BUILDER_URL);
        requst.add("actionType", "editBuilder");
        requst.add("lid", lidNeed);
        requst.add("y01", baoAddMonSma1.getText().toString());
        requst.add("y02", baoAddMonSma2.getText().toString());
        // Converts the place label to its y03 code, e.g. "本地农村(主城区)" gives "3".
        if ("外地农村(省内)".equals(place)) {
            requst.add("y03", "1");
        } else if ("外地农村(省外)".equals(place)) {
            requst.add("y03", "2");
        } else if ("本地农村(主城区)".equals(place)) {
            requst.add("y03", "3");
        } else if ("外地城镇(省外)".equals(place)) {
            requst.add("y03", "4");
        }else if ("本地城镇(主城区)".equals(place)) {
            requst.add("y03", "5");
        }else if ("外地城镇(省内)".equals(place)) {
            requst.add("y03", "6");
        }else{
            requst.add("y03", "6");
        }
        requst.add("y04", baoAddMonSma6.getText().toString());
        requst.add("y05", baoAddMonSma7.getText().toString());
        requst.add("y06", baoAddMonSma8.getText().toString());
        // y08 to y10 come from fields 5, 4 and 3 in reverse order. The detail handler mirrors
        // this.
        requst.add("y08", baoAddMonSma5.getText().toString());
        requst.add("y09", baoAddMonSma4.getText().toString());
        requst.add("y10", baoAddMonSma3.getText().toString());
        // Converts the work-type label to its y11 code, e.g. "泥工" gives "ng".
        if ("木工".equals(workType)) {
            requst.add("y11", "mg");
        } else if ("油漆工".equals(workType)) {
            requst.add("y11", "yq");
        } else if ("泥工".equals(workType)) {
            requst.add("y11", "ng");
        } else if ("铁艺工".equals(workType)) {
            requst.add("y11", "ty");
        } else if ("防水工".equals(workType)) {
            requst.add("y11", "fs");
        } else if ("水电工".equals(workType)) {
            requst.add("y11", "sd");
        } else if ("杂工".equals(workType)) {
            requst.add("y11", "zg");
        } else {
            requst.add("y11", "mg");
        }
        // The fee position must fall inside feeList. If it is out of range, the request built so
        // far is dropped and only a toast shows. This happens when the spinner has no adapter
        // (position -1) or the list came back empty.
        int feePos = baoAddType2.getSelectedItemPosition();
        if (feeList == null || feePos < 0 || feePos >= feeList.size()) {
            ToastUtils.show(WorkPersonAddEdit.this, "请选择");
            return;
        }
        // y12 carries the fee-type text, not its lid. Because feeList lines up with spinner
        // positions, position 0 yields the placeholder row.
        requst.add("y12", feeList.get(feePos).get("feeType").toString());
        requst.add("y14", baoAddMonSma9.getText().toString());
        requst.add("name", SpUtils.getString2(this,"name"));
        System.out.println("----------------编辑保存施工人员url--" + requst.getCacheKey());
        // Request code 6 routes the reply to the edit-success branch.
        RequestManager.getInstance().add(this, 6, requst, responseCallback, false, true);
    }

    /**
     * 添加保存施工人员
     */
    private void saveAdd() {
        String workType=baoAddType3.getSelectedItem().toString();
        String place=baoAddType1.getSelectedItem().toString();
        Request<String> requst = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.BUILDER_URL);
        // Same field mapping as saveEdit, but the add action sends no lid.
        requst.add("actionType", "addBuilder");
        requst.add("y01", baoAddMonSma1.getText().toString());
        requst.add("y02", baoAddMonSma2.getText().toString());
        if ("外地农村(省内)".equals(place)) {
            requst.add("y03", "1");
        } else if ("外地农村(省外)".equals(place)) {
            requst.add("y03", "2");
        } else if ("本地农村(主城区)".equals(place)) {
            requst.add("y03", "3");
        } else if ("外地城镇(省外)".equals(place)) {
            requst.add("y03", "4");
        }else if ("本地城镇(主城区)".equals(place)) {
            requst.add("y03", "5");
        }else if ("外地城镇(省内)".equals(place)) {
            requst.add("y03", "6");
        }else{
            requst.add("y03", "6");
        }
        requst.add("y04", baoAddMonSma6.getText().toString());
        requst.add("y05", baoAddMonSma7.getText().toString());
        requst.add("y06", baoAddMonSma8.getText().toString());
        requst.add("y08", baoAddMonSma5.getText().toString());
        requst.add("y09", baoAddMonSma4.getText().toString());
        requst.add("y10", baoAddMonSma3.getText().toString());
        if ("木工".equals(workType)) {
            requst.add("y11", "mg");
        } else if ("油漆工".equals(workType)) {
            requst.add("y11", "yq");
        } else if ("泥工".equals(workType)) {
            requst.add("y11", "ng");
        } else if ("铁艺工".equals(workType)) {
            requst.add("y11", "ty");
        } else if ("防水工".equals(workType)) {
            requst.add("y11", "fs");
        } else if ("水电工".equals(workType)) {
            requst.add("y11", "sd");
        } else if ("杂工".equals(workType)) {
            requst.add("y11", "zg");
        } else {
            requst.add("y11", "mg");
        }
        int feePos = baoAddType2.getSelectedItemPosition();
        if (feeList == null || feePos < 0 || feePos >= feeList.size()) {
            ToastUtils.show(WorkPersonAddEdit.this, "请选择");
            return;
        }
        requst.add("y12", feeList.get(feePos).get("feeType").toString());
        requst.add("y14", baoAddMonSma9.getText().toString());
        requst.add("name", SpUtils.getString2(this,"name"));
        System.out.println("----------------添加保存施工人员url--" + requst.getCacheKey());
        // Request code 5 routes the reply to the add-success branch.
        RequestManager.getInstance().add(this, 5, requst, responseCallback, false, true);
    }

    /**
     * 请求回调
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The what value is the request code passed to RequestManager.add. Codes without a
            // case are ignored.
            switch (what) {
                case 1:
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // Reset before the status check, so a failed or empty reply leaves an
                        // empty list, and the save guards then refuse to send.
                        feeList = new ArrayList<>();
                        if ("1".equals(object.getString("status"))) {
                            // A literal "null" data value leaves the fee spinner without an
                            // adapter.
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                // Arrays are one longer than the data so index 0 can hold the
                                // placeholder and row i lands at index i+1.
                                String[] feeTypes = new String[jsonArray.length() + 1];
                                String[] feeIds = new String[jsonArray.length() + 1];
                                String[] feePlaces = new String[jsonArray.length() + 1];
                                feeTypes[0] = "请选择";
                                feeIds[0] = "-1";
                                feePlaces[0] = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    feeTypes[i + 1] = jsonArray.getJSONObject(i).getString("y02");
                                    feeIds[i + 1] = jsonArray.getJSONObject(i).getString("lid");
                                    feePlaces[i + 1] = jsonArray.getJSONObject(i).getString("y57");

                                    Map<String, Object> tempMap = new HashMap<String, Object>();
                                    // Each pass stores array entry i, which was filled one pass
                                    // earlier (or is the placeholder). With two rows, the passes
                                    // store entries 0 and 1, and the step after the loop stores
                                    // entry 2.
                                    tempMap.put("feeType", feeTypes[i]);
                                    tempMap.put("feeId", feeIds[i]);
                                    tempMap.put("feePlace", feePlaces[i]);
                                    feeList.add(tempMap);
                                }
                                // Adds the final row, index length, which the loop's one-behind
                                // offset skipped. feeList then has length+1 entries, matching the
                                // adapter.
                                Map<String, Object> tempMap = new HashMap<String, Object>();
                                tempMap.put("feeType", feeTypes[jsonArray.length()]);
                                tempMap.put("feeId", feeIds[jsonArray.length()]);
                                tempMap.put("feePlace", feePlaces[jsonArray.length()]);
                                feeList.add(tempMap);
                                feeTypeAdapter = new ArrayAdapter<>(WorkPersonAddEdit.this, R.layout.item_spinner_tv, feeTypes);
                                feeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType2.setAdapter(feeTypeAdapter);
                            }
                        } else {
                            ToastUtils.show(WorkPersonAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://施工人员详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // getString returns an array's JSON text, so the checks only rule out
                            // an empty or literal "null" value. An empty array still throws at
                            // getJSONObject(0), and the catch below absorbs it.
                            if (!jsonObject.getString("data").equals("") && !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                jsonArray.getJSONObject(0).getString("lid");
                                // Only the first record of the array is used.
                                String y01 = jsonArray.getJSONObject(0).getString("y01");
                                String y02 = jsonArray.getJSONObject(0).getString("y02");
                                String y03 = jsonArray.getJSONObject(0).getString("y03");
                                String y04 = jsonArray.getJSONObject(0).getString("y04");
                                String y05 = jsonArray.getJSONObject(0).getString("y05");
                                String y06 = jsonArray.getJSONObject(0).getString("y06");
                                String y08 = jsonArray.getJSONObject(0).getString("y08");
                                String y09 = jsonArray.getJSONObject(0).getString("y09");
                                String y10 = jsonArray.getJSONObject(0).getString("y10");
                                String y11 = jsonArray.getJSONObject(0).getString("y11");
                                String y12 = jsonArray.getJSONObject(0).getString("y12");
                                String y14 = jsonArray.getJSONObject(0).getString("y14");

                                baoAddMonSma1.setText(y01);
                                baoAddMonSma2.setText(y02);
                                String place = "";
                                // Reverses the y03 mapping. Any unknown code falls back to
                                // "外地城镇(省内)".
                                if ("1".equals(y03)) {
                                    place = "外地农村(省内)";
                                } else if ("2".equals(y03)) {
                                    place = "外地农村(省外)";
                                } else if ("3".equals(y03)) {
                                    place = "本地农村(主城区)";
                                } else if ("4".equals(y03)) {
                                    place = "外地城镇(省外)";
                                } else if ("5".equals(y03)) {
                                    place = "本地城镇(主城区)";
                                } else if ("6".equals(y03)) {
                                    place = "外地城镇(省内)";
                                } else {
                                    place = "外地城镇(省内)";
                                }
                                if (!TextUtils.isEmpty(place)) {
                                    int itemcount = baoAddType1.getCount();
                                    for (int cnt = 0; cnt < itemcount; cnt++) {
                                        // Selects the spinner item whose text equals the label.
                                        // The true flag animates the change, and if nothing
                                        // matches the selection stays as it was.
                                        if(place.equals(placeAdapter.getItem(cnt).toString())) {
                                            baoAddType1.setSelection(cnt, true);
                                            break;
                                        }
                                    }
                                }
                                baoAddMonSma3.setText(y10);
                                baoAddMonSma4.setText(y09);
                                baoAddMonSma5.setText(y08);
                                baoAddMonSma6.setText(y04);
                                baoAddMonSma7.setText(y05);

                                String workType = "";
                                // Reverses the y11 mapping. "zg" and any unknown code both reach
                                // the final branch, "杂工".
                                if ("mg".equals(y11)) {
                                    workType = "木工";
                                } else if ("yq".equals(y11)) {
                                    workType = "油漆工";
                                } else if ("ng".equals(y11)) {
                                    workType = "泥工";
                                } else if ("ty".equals(y11)) {
                                    workType = "铁艺工";
                                } else if ("fs".equals(y11)) {
                                    workType = "防水工";
                                } else if ("sd".equals(y11)) {
                                    workType = "水电工";
                                } else {
                                    workType = "杂工";
                                }
                                if (!TextUtils.isEmpty(workType)) {
                                    int itemcount = baoAddType3.getCount();
                                    for (int cnt = 0; cnt < itemcount; cnt++) {
                                        if(workType.equals(workTypeAdapter.getItem(cnt).toString())) {
                                            baoAddType3.setSelection(cnt, true);
                                            break;
                                        }
                                    }
                                }
                                // y12 is matched against the fee spinner's item text, the same
                                // text saveEdit sends. This needs feeTypeAdapter, built by the
                                // code-1 response.
                                if (!TextUtils.isEmpty(y12)) {
                                    int itemcount = baoAddType2.getCount();
                                    for (int cnt = 0; cnt < itemcount; cnt++) {
                                        if(y12.equals(feeTypeAdapter.getItem(cnt).toString())) {
                                            baoAddType2.setSelection(cnt, true);
                                            break;
                                        }
                                    }
                                }
                                baoAddMonSma8.setText(y06);
                                baoAddMonSma9.setText(y14);
                            }
                        } else {
                            ToastUtils.show(WorkPersonAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // On success it resets the list screen to page 1 through its static
                        // instance, reloads that list, and closes this form. Any other status only
                        // shows a toast.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(WorkPersonAddEdit.this, "添加成功");
                            WorkPersonActivity.instance.pageNum = 1;
                            WorkPersonActivity.instance.loadList();
                            WorkPersonAddEdit.this.finish();
                        } else {
                            ToastUtils.show(WorkPersonAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Same handling as the add branch, with a different success message.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(WorkPersonAddEdit.this, "编辑成功");
                            WorkPersonActivity.instance.pageNum = 1;
                            WorkPersonActivity.instance.loadList();
                            WorkPersonAddEdit.this.finish();
                        } else {
                            ToastUtils.show(WorkPersonAddEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its code, shows the same timeout toast.
            ToastUtils.show(WorkPersonAddEdit.this, "连接超时");
        }
    };

    @OnClick({R.id.carGoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPay:
                // The single action button saves in the mode chosen by goWhich. Each save method
                // may return without sending if the fee position is out of range.
                if ("BoAdd".equals(goWhich)) {
                    saveAdd();
                } else {
                    saveEdit();
                }
                break;
        }
    }
}
