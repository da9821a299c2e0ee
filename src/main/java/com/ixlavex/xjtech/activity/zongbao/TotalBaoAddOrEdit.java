/*
 * Shows a form for adding or editing a general contract, fills its spinners from several server
 * lists and posts the entered values back to the server. On start it reads the record id, display
 * code and mode from the intent, then requests projects, issuing units and templates. In edit mode
 * it also requests the record detail and its images. Every response returns through one callback
 * that switches on the request number, and because responses can arrive in any order, names from
 * the detail are kept in fields and reselected when a list arrives later. Choosing the tax option
 * requests the party B contacts, and saving reads each spinner's position back into its aligned
 * list of maps.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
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

import cn.addapp.pickers.picker.DatePicker;

/**
 * Activity hosting the contract form. Its static instance is set in onCreate, and the request
 * numbers 1, 3, 5, 6, 8, 9 and 11 tie each network call to one branch of httpCallback.
 */
public class TotalBaoAddOrEdit extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topLinear)
    LinearLayout topLinear;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Record id of the contract being edited, read from the intent extra "lidNeed"; the detail
     * request and saveEdit send it as "lid".
     */
    private String lidNeed;
    /**
     * Display code read from the intent extra "lidCode"; in edit mode it is shown in baoAddCode,
     * and saveEdit sends that text back as "y01".
     */
    private String lidCode;
    //编辑或添加总包合同传来的key标识
    private String goWhich;
    /**
     * Template spinner adapter, created only inside the template response branch when that
     * response carries data, so it stays null until then; code that reads it first checks the
     * spinner's count, which is 0 without an adapter.
     */
    private ArrayAdapter<String> type1Adapter;
    /**
     * Issuing unit spinner adapter, created in the request 9 branch; null until that list loads.
     */
    private ArrayAdapter<String> type2Adapter;
    /**
     * Project spinner adapter, created in the request 1 branch; null until that list loads.
     */
    private ArrayAdapter<String> type3Adapter;
    /**
     * Party B contact spinner adapter, rebuilt on every request 11 response, that is, on each
     * change of the tax option.
     */
    private ArrayAdapter<String> type5Adapter;
    //合同模板数据集合
    private List<Map<String, Object>> type1Items;
    //发包单位
    private List<Map<String, Object>> type2Items;

    /**
     * Page number sent with the project request, which asks for a single page of up to 800
     * projects.
     */
    private int pageNum = 1;
    private NumberFormat numberFormat;


    /**
     * Position 0 is a placeholder. Any choice other than "含税", the placeholder included, is
     * treated as "不含": it requests contacts with "2" and saves y10 as "2".
     */
    private String[] taxOptions = {"请选择", "含税", "不含"};
    // 是否含税adapter
    private ArrayAdapter<String> taxTypeAdapter;


    //是否含税类型
    @BindView(R.id.baoAddType4)
    Spinner baoAddType4;

    /**
     * Contract code, shown and filled only in edit mode; its row is hidden when adding.
     */
    @BindView(R.id.baoAddCode)
    TextView baoAddCode;

    /**
     * Issuing unit spinner; positions match the entries of type2Items.
     */
    @BindView(R.id.baoAddType2)
    Spinner baoAddType2;

    /**
     * Project spinner; positions match the entries of type3Items, and a selection copies the
     * project's place into baoAddPlace.
     */
    @BindView(R.id.baoAddType3)
    Spinner baoAddType3;

    /**
     * Invoice place, filled from the selected project's "feePlace" entry or from the detail's y06.
     * Saving sends the project's stored place, not this text.
     */
    @BindView(R.id.baoAddPlace)
    TextView baoAddPlace;
    /**
     * Projects aligned with baoAddType3 positions: entry 0 is the placeholder with id "-1" and an
     * empty place, and entry k + 1 holds the k-th server row.
     */
    private List<Map<String, Object>> type3Items;
    /**
     * Contract day count; the date watchers recompute it whenever the start or end text changes,
     * and it can also be typed directly.
     */
    @BindView(R.id.baoAddDateNeed)
    EditText baoAddDateNeed;

    //开始时间
    @BindView(R.id.baoAddDateStart)
    TextView baoAddDateStart;
    //结束时间
    @BindView(R.id.baoAddDateEnd)
    TextView baoAddDateEnd;

    //　税率
    @BindView(R.id.baoAddTaxRate)
    EditText baoAddTaxRate;
    //　小写金额
    @BindView(R.id.baoAddMonSma)
    EditText baoAddMonSma;
    //　大写金额
    @BindView(R.id.baoAddMonBig)
    EditText baoAddMonBig;
    //　甲方联系人姓名
    @BindView(R.id.baoAddNameA)
    EditText baoAddNameA;
    /**
     * Party A phone, filled from the detail's y14 and sent as y14.
     */
    @BindView(R.id.baoAddCardA)
    EditText baoAddCardA;
    //　乙方联系人姓名
    @BindView(R.id.baoAddNameB)
    EditText baoAddNameB;
    /**
     * Party B phone, filled from the detail's y16 and sent as y16.
     */
    @BindView(R.id.baoAddCardB)
    EditText baoAddCardB;
    //　乙方开户行名称
    @BindView(R.id.baoAddBankName)
    TextView baoAddBankName;

    //　乙方开户行code
    @BindView(R.id.baoAddBankCode)
    TextView baoAddBankCode;

    /**
     * Party B contact spinner. Its list reloads each time the tax option changes, and picking an
     * entry copies that contact's bank name, bank code and tax code into the fields bound below.
     */
    @BindView(R.id.baoAddType5)
    Spinner baoAddType5;
    //　乙方联系人数据集合
    private List<Map<String, Object>> type5Items;
    //　纳税类型code
    @BindView(R.id.baoAddTaxCode)
    TextView baoAddTaxCode;
    //　合同预估产值
    @BindView(R.id.baoAddCountHT)
    EditText baoAddCountHT;
    //　操作工种产值
    @BindView(R.id.baoAddCountGZ)
    EditText baoAddCountGZ;
    //　合同模板
    @BindView(R.id.baoAddType1)
    Spinner baoAddType1;

    //　合同附加条款
    @BindView(R.id.baoAddTips)
    EditText baoAddTips;

    /**
     * Party A date, set by the date picker with choice "3" or by the detail's y47; sent as y47.
     */
    @BindView(R.id.baoAddDateA)
    TextView baoAddDateA;

    /**
     * Party B date, set by the date picker with choice "4" or by the detail's y48; sent as y48.
     */
    @BindView(R.id.baoAddDateB)
    TextView baoAddDateB;

    /**
     * Party B contact name from the detail's y20. Request 11 uses it to reselect that contact once
     * the contact list arrives. It starts as an empty string, so in add mode the reselect is
     * skipped.
     */
    private String partyName = "";

    // Names from the detail response, reselected when a list response arrives after it.
    private String compactName;
    /**
     * Issuing unit name from the detail's y02; request 9 reselects it when its list arrives after
     * the detail.
     */
    private String PackageType;
    /**
     * Project name from the detail's y04; request 1 reselects it when its list arrives after the
     * detail.
     */
    private String projectName;


    /**
     * 网络请求回调
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {

        // Dispatches on the request number passed to RequestManager. Every branch parses the body
        // as JSON and treats status "1" as success. A JSONException only prints its trace, so the
        // form keeps whatever was filled before the failing key.
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            switch (what) {
                case 1://全部项目
                    try {
                        jsonObject = new JSONObject(response.get());
                        // The list is replaced before the status is checked, so a failed response
                        // or a "null" data value leaves type3Items empty while the spinner keeps
                        // any earlier adapter.
                        type3Items = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A data value of the literal string "null" leaves the spinner as it
                            // was, with no toast.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                //size加一为加一个默认选择
                                String[] type3Names = new String[dataArray.length() + 1];
                                String[] type3Ids = new String[dataArray.length() + 1];
                                String[] type3Place = new String[dataArray.length() + 1];

                                type3Names[0] = "请选择";
                                type3Ids[0] = "-1";
                                type3Place[0] = "";
                                //对数据进行复制
                                for (int i = 0; i < dataArray.length(); i++) {
                                    type3Names[i + 1] = dataArray.getJSONObject(i).getString("y02");
                                    type3Ids[i + 1] = dataArray.getJSONObject(i).getString("lid");
                                    type3Place[i + 1] = dataArray.getJSONObject(i).getString("y57");

                                    // The map built in iteration i uses index i, not i + 1, so it
                                    // lags the copy by one: iteration 0 stores the placeholder and
                                    // iteration i stores row i - 1. With two rows the list becomes
                                    // placeholder, row 0, then the trailing map adds row 1,
                                    // matching adapter positions 0, 1 and 2.
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("feeType", type3Names[i]);
                                    map1.put("feeId", type3Ids[i]);
                                    map1.put("feePlace", type3Place[i]);
                                    type3Items.add(map1);
                                }
                                // Adds the entry at index dataArray.length(), which the lagging
                                // loop never reaches. Without it the last spinner position would
                                // have no map and saving would read past the list. With zero rows
                                // the loop does not run and this adds only the placeholder.
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("feeType", type3Names[dataArray.length()]);
                                map1.put("feeId", type3Ids[dataArray.length()]);
                                map1.put("feePlace", type3Place[dataArray.length()]);
                                type3Items.add(map1);

                                type3Adapter = new ArrayAdapter<>(TotalBaoAddOrEdit.this, R.layout.item_spinner_tv, type3Names);
                                type3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType3.setAdapter(type3Adapter);
                                // Reselects the detail's project name if the detail arrived first;
                                // otherwise projectName is still null and selectByText returns at
                                // once.
                                selectByText(baoAddType3, projectName);

                                //监听回显开票地点
                                baoAddType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the place at the spinner's current position;
                                        // position 0 yields the placeholder's empty place and
                                        // clears the field.
                                        baoAddPlace.setText(type3Items.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            }
                        } else {
                            // Leaves onSucceed early; no code follows the switch, so this has the
                            // same effect as break.
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3://查询总包详情
                    try {
                        jsonObject = new JSONObject(response.get());
                        // The detail body holds two sections: "listGeneralContractParticulars"
                        // with the contract row and "listImg" with its images. A missing first
                        // section throws JSONException and skips the image section as well.
                        JSONObject object = jsonObject.getJSONObject("listGeneralContractParticulars");
                        if ("1".equals(object.getString("status"))) {
                            // An empty or "null" data value leaves the form fields untouched.
                            if (object.getString("data").equals("") || object.getString("data").equals("null") || object.getString("data") == null) {

                            } else {
                                JSONArray dataArray = object.getJSONArray("data");

                                // Only the first row is read. The three spinner names go into
                                // fields rather than locals so a list response arriving later can
                                // still select them.
                                String lid = dataArray.getJSONObject(0).getString("lid");
                                PackageType = dataArray.getJSONObject(0).getString("y02");
                                projectName = dataArray.getJSONObject(0).getString("y04");
                                String place = dataArray.getJSONObject(0).getString("y06");
                                String dayCount = dataArray.getJSONObject(0).getString("y07");
                                String startTime = dataArray.getJSONObject(0).getString("y08");
                                String endTime = dataArray.getJSONObject(0).getString("y09");
                                String taxRate = dataArray.getJSONObject(0).getString("y10");
                                String allMonthBig = dataArray.getJSONObject(0).getString("y11");
                                String allMonthSmall = dataArray.getJSONObject(0).getString("y12");
                                String usernameA = dataArray.getJSONObject(0).getString("y13");
                                String phoneA = dataArray.getJSONObject(0).getString("y14");
                                String usernameB = dataArray.getJSONObject(0).getString("y15");
                                String phoneB = dataArray.getJSONObject(0).getString("y16");
                                String forMoney = dataArray.getJSONObject(0).getString("y18");
                                String forJob = dataArray.getJSONObject(0).getString("y19");
                                // Kept in a field for request 11, which arrives only after the tax
                                // option has been selected.
                                partyName = dataArray.getJSONObject(0).getString("y20");
                                String taxJob = dataArray.getJSONObject(0).getString("y23");
                                String allValue = dataArray.getJSONObject(0).getString("y24");
                                String allValueGZ = dataArray.getJSONObject(0).getString("y25");
                                String tips = dataArray.getJSONObject(0).getString("y31");
                                dataArray.getJSONObject(0).getString("y32");

                                compactName = dataArray.getJSONObject(0).getString("y33");

                                String taxString = dataArray.getJSONObject(0).getString("y45");
                                String startTimeA = dataArray.getJSONObject(0).getString("y47");
                                String endTimeB = dataArray.getJSONObject(0).getString("y48");

                                //下拉框赋值
                                if (!TextUtils.isEmpty(compactName)) {
                                    // Spinners are matched by their display text. If a list
                                    // response has not arrived yet, getCount is 0, the loop does
                                    // nothing and the list response selects the saved name when
                                    // it arrives.
                                    int count = baoAddType1.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (compactName.equals(type1Adapter.getItem(i).toString())) {
                                            baoAddType1.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                // Same text matching for the issuing unit; type2Adapter is touched
                                // only inside the loop, which runs only when the spinner already
                                // has items.
                                if (!TextUtils.isEmpty(PackageType)) {
                                    int count = baoAddType2.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (PackageType.equals(type2Adapter.getItem(i).toString())) {
                                            baoAddType2.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }

                                // Same text matching for the project; if the project list has not
                                // arrived yet, request 1 selects projectName later through
                                // selectByText.
                                if (!TextUtils.isEmpty(projectName)) {
                                    int count = baoAddType3.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (projectName.equals(type3Adapter.getItem(i).toString())) {
                                            baoAddType3.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }

                                // A y10 of "1" selects "含税". Any other value, empty included,
                                // selects "不含". Changing the tax spinner fires its listener, which
                                // requests the matching contact list (request 11), and that
                                // response then reselects partyName.
                                String yesNoTaxStr = "";
                                if ("1".equals(taxRate)) {
                                    yesNoTaxStr = "含税";
                                } else {
                                    yesNoTaxStr = "不含";
                                }
                                if (!TextUtils.isEmpty(yesNoTaxStr)) {
                                    int count = baoAddType4.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (yesNoTaxStr.equals(taxTypeAdapter.getItem(i).toString())) {
                                            baoAddType4.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                                // Text fields are filled after the spinners. Setting the start and
                                // end text fires the date watchers, which write a computed count
                                // into baoAddDateNeed, and the next step then overwrites it with
                                // the stored y07.
                                baoAddPlace.setText(place);
                                baoAddDateStart.setText(startTime);
                                baoAddDateEnd.setText(endTime);
                                baoAddDateNeed.setText(dayCount);
                                baoAddTaxRate.setText(taxString);
                                // Setting the small amount fires its watcher, which writes a
                                // converted capital amount; the stored y11 written right after
                                // replaces it.
                                baoAddMonSma.setText(allMonthSmall);
                                baoAddMonBig.setText(allMonthBig);
                                baoAddNameA.setText(usernameA);
                                baoAddCardA.setText(phoneA);
                                baoAddNameB.setText(usernameB);
                                baoAddCardB.setText(phoneB);
                                // Bank name and code come from y19 and y18, and the tax code from
                                // y23. A later selection in the contact spinner replaces all three
                                // with that contact's values.
                                baoAddBankName.setText(forJob);
                                baoAddBankCode.setText(forMoney);
                                baoAddTaxCode.setText(taxJob);
                                baoAddCountHT.setText(allValue);
                                baoAddCountGZ.setText(allValueGZ);
                                baoAddDateA.setText(startTimeA);
                                baoAddDateB.setText(endTimeB);
                                baoAddTips.setText(tips);
                            }
                        } else {
                            // This failure toast does not return, so the image section below is
                            // still read.
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                        }

                        JSONObject listImg = jsonObject.getJSONObject("listImg");
                        // The image section has its own status, checked apart from the contract
                        // row's.
                        if ("1".equals(listImg.getString("status"))) {
                            if (listImg.getString("data").equals("") || listImg.getString("data").equals("null") || listImg.getString("data") == null) {

                            } else {
                                JSONArray imageRows = listImg.getJSONArray("data");
                                // picPaths is rebuilt from the server paths. A gallery result
                                // later replaces it with local paths.
                                picPaths = new String[imageRows.length()];
                                for (int i = 0; i < imageRows.length(); i++) {
                                    picPaths[i] = imageRows.getJSONObject(i).getString("y01");
                                    //把中文名字剔除出来，然后再把中文名字转为URLEncoder的编码名称，最后再把这两串名字名替换回去，保证既可以访问到服务器又可以适应双斜杠问题
                                    String replaceUrlAll = (ApiUrls.IMAGE_BASE_URL + picPaths[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    // The one-argument URLEncoder.encode uses the platform's
                                    // default charset.
                                    String picAllPath = (ApiUrls.IMAGE_BASE_URL + picPaths[i]).replaceAll(replaceUrlAll, URLEncoder.encode(replaceUrlAll));
                                    // The Java literal "\\\\" is the regex \\, which matches one
                                    // backslash, so every backslash separator becomes a forward
                                    // slash.
                                    String newPicPath = picAllPath.replaceAll("\\\\", "/");
                                    // An empty stored path loads the launcher icon and adds
                                    // nothing to selectedMedia, so the grid shows only images that
                                    // have a path.
                                    if (TextUtils.isEmpty(picPaths[i])) {

                                        Glide.with(TotalBaoAddOrEdit.this).load(R.mipmap.ic_launcher).into((queryPicture));
                                    } else {
                                        // queryPicture is set to GONE in initEvents, so these
                                        // loads are not seen; the visible images come from
                                        // picAdapter.
                                        Glide.with(TotalBaoAddOrEdit.this).load(newPicPath).into((queryPicture));

                                        LocalMedia pictureBean = new LocalMedia();
                                        pictureBean.setPath(newPicPath);
                                        // Each server image becomes a LocalMedia whose path is the
                                        // remote URL. selectedMedia is also the gallery's
                                        // preselection, so these entries are passed to the gallery
                                        // when it opens.
                                        selectedMedia.add(pictureBean);
                                    }

                                }
                                picAdapter.setList(selectedMedia);
                                // The adapter's maximum becomes the number of server rows,
                                // replacing the 9 set in initPicker.
                                picAdapter.setSelectMax(imageRows.length());
                                picRecyclerView.setAdapter(picAdapter);
                            }
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5://保存添加总包合同
                    try {
                        jsonObject = new JSONObject(response.get());
                        // On success this screen refreshes the list screen before closing.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "添加成功");
                            // Uses TotalBaoActivity.instance, which must already be set; its page
                            // resets to 1 before its contracts reload, and then this screen
                            // finishes.
                            TotalBaoActivity.instance.pageNum = 1;
                            TotalBaoActivity.instance.loadContracts();
                            finish();
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 6://保存编辑总包合同
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Same success handling as the add branch, with an edit toast.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "编辑成功");
                            TotalBaoActivity.instance.pageNum = 1;
                            TotalBaoActivity.instance.loadContracts();
                            finish();
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 8://查询合同模板
                    Log.d("--查询合同模板--", response.get());
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Templates aligned with baoAddType1 positions. Entry 0 is the placeholder
                        // "请选择" with id "-1". Rows map y07 to the shown name, lid to the id, and
                        // y02, y04 and y01 to the code, bank and tax entries.
                        type1Items = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A "null" data value leaves the template spinner as it was. The inner
                            // check repeats the same test, so it always passes.
                            if (jsonObject.getString("data").equals("null")) {

                            } else {
                                if (!jsonObject.getString("data").equals("null")) {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    //size加一为加一个默认选择
                                    String[] type2Items = new String[dataArray.length() + 1];
                                    String[] type2Ids = new String[dataArray.length() + 1];
                                    String[] type5Code = new String[dataArray.length() + 1];
                                    String[] type5Bank = new String[dataArray.length() + 1];
                                    String[] type5TaxCode = new String[dataArray.length() + 1];

                                    type2Items[0] = "请选择";
                                    type2Ids[0] = "-1";
                                    type5Code[0] = "请选择";
                                    type5Bank[0] = "";
                                    type5TaxCode[0] = "";
                                    //对数据进行复制
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        type2Items[i + 1] = dataArray.getJSONObject(i).getString("y07");
                                        type2Ids[i + 1] = dataArray.getJSONObject(i).getString("lid");
                                        type5Code[i + 1] = dataArray.getJSONObject(i).getString("y02");
                                        type5Bank[i + 1] = dataArray.getJSONObject(i).getString("y04");
                                        type5TaxCode[i + 1] = dataArray.getJSONObject(i).getString("y01");

                                        // Same lagging index as the project branch: iteration i
                                        // stores array index i, so the placeholder comes first and
                                        // the trailing map supplies the last row.
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("feeType", type2Items[i]);
                                        map1.put("feeId", type2Ids[i]);
                                        map1.put("feeTypeCode", type5Code[i]);
                                        map1.put("feeTypeBank", type5Bank[i]);
                                        map1.put("feeTypeTax", type5TaxCode[i]);
                                        type1Items.add(map1);
                                    }
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("feeType", type2Items[dataArray.length()]);
                                    map1.put("feeId", type2Ids[dataArray.length()]);
                                    map1.put("feeTypeCode", type5Code[dataArray.length()]);
                                    map1.put("feeTypeBank", type5Bank[dataArray.length()]);
                                    map1.put("feeTypeTax", type5TaxCode[dataArray.length()]);
                                    type1Items.add(map1);

                                    // Writes each shown name to the log, placeholder included.
                                    for (int i = 0; i < type2Items.length; i++) {

                                        Log.d("--查询合同模板--222", type2Items[i]);


                                    }
                                    type1Adapter = new ArrayAdapter<>(TotalBaoAddOrEdit.this, R.layout.item_spinner_tv, type2Items);
                                    type1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    baoAddType1.setAdapter(type1Adapter);
                                    // Reselects the detail's template name if the detail arrived
                                    // first.
                                    selectByText(baoAddType1, compactName);
                                }
                            }
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9://查询发包单位
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Issuing units aligned with baoAddType2 positions, with names from y25
                        // and ids from lid. Inside this branch the local array named type3Items
                        // hides the field of that name, so the project list is not touched.
                        type2Items = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                //size加一为加一个默认选择
                                String[] type3Items = new String[dataArray.length() + 1];
                                String[] type3Ids = new String[dataArray.length() + 1];
                                type3Items[0] = "请选择";
                                type3Ids[0] = "-1";
                                //对数据进行复制
                                for (int i = 0; i < dataArray.length(); i++) {
                                    type3Items[i + 1] = dataArray.getJSONObject(i).getString("y25");
                                    type3Ids[i + 1] = dataArray.getJSONObject(i).getString("lid");

                                    // Lagging index as in the other branches; the trailing map
                                    // after the loop adds the final row.
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("feeType", type3Items[i]);
                                    map1.put("feeId", type3Ids[i]);
                                    type2Items.add(map1);
                                }
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("feeType", type3Items[dataArray.length()]);
                                map1.put("feeId", type3Ids[dataArray.length()]);
                                type2Items.add(map1);
                                type2Adapter = new ArrayAdapter<>(TotalBaoAddOrEdit.this, R.layout.item_spinner_tv, type3Items);
                                type2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                baoAddType2.setAdapter(type2Adapter);
                                // Reselects the detail's issuing unit name if the detail arrived
                                // first.
                                selectByText(baoAddType2, PackageType);
                            }
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 11://获取含税/不含税的乙方联系人
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Reset on every contact response. If the response fails or carries
                        // "null", the list stays empty while the spinner keeps its previous
                        // entries, which the save check catches by comparing the position to this
                        // list's size.
                        type5Items = new ArrayList<>();
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                if (!jsonObject.getString("data").equals("null")) {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    //size加一为加一个默认选择
                                    String[] type5Names = new String[dataArray.length() + 1];
                                    String[] type5Ids = new String[dataArray.length() + 1];
                                    String[] type5Code = new String[dataArray.length() + 1];
                                    String[] type5Bank = new String[dataArray.length() + 1];
                                    String[] type5TaxCode = new String[dataArray.length() + 1];

                                    // The placeholder has empty code, bank and tax values, so
                                    // selecting it blanks the three bank fields.
                                    type5Names[0] = "请选择";
                                    type5Ids[0] = "-1";
                                    type5Code[0] = "";
                                    type5Bank[0] = "";
                                    type5TaxCode[0] = "";
                                    //对数据进行复制
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // Row fields: y02 name, lid id, y03 bank code, y04 bank
                                        // name, y05 tax code.
                                        type5Names[i + 1] = dataArray.getJSONObject(i).getString("y02");
                                        type5Ids[i + 1] = dataArray.getJSONObject(i).getString("lid");
                                        type5Code[i + 1] = dataArray.getJSONObject(i).getString("y03");
                                        type5Bank[i + 1] = dataArray.getJSONObject(i).getString("y04");
                                        type5TaxCode[i + 1] = dataArray.getJSONObject(i).getString("y05");

                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("feeType", type5Names[i]);
                                        map1.put("feeId", type5Ids[i]);
                                        map1.put("feeTypeCode", type5Code[i]);
                                        map1.put("feeTypeBank", type5Bank[i]);
                                        map1.put("feeTypeTax", type5TaxCode[i]);
                                        type5Items.add(map1);
                                    }
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("feeType", type5Names[dataArray.length()]);
                                    map1.put("feeId", type5Ids[dataArray.length()]);
                                    map1.put("feeTypeCode", type5Code[dataArray.length()]);
                                    map1.put("feeTypeBank", type5Bank[dataArray.length()]);
                                    map1.put("feeTypeTax", type5TaxCode[dataArray.length()]);
                                    type5Items.add(map1);
                                    type5Adapter = new ArrayAdapter<>(TotalBaoAddOrEdit.this, R.layout.item_spinner_tv, type5Names);
                                    type5Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    baoAddType5.setAdapter(type5Adapter);
                                    //联系人下拉框改变，然后携带的开户行,开户行code，纳税code值进行回显
                                    baoAddType5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            baoAddBankName.setText(type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeBank").toString());
                                            baoAddBankCode.setText(type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeCode").toString());
                                            baoAddTaxCode.setText(type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeTax").toString());

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    // Reselects the saved party B contact after the tax option has
                                    // reloaded the list. In add mode partyName is empty and
                                    // nothing is selected.
                                    if (!TextUtils.isEmpty(partyName)) {
                                        int count = baoAddType5.getCount();
                                        for (int i = 0; i < count; i++) {
                                            if (partyName.equals(type5Adapter.getItem(i).toString())) {
                                                baoAddType5.setSelection(i, true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, "请求失败");
                            return;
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
            // A failed request, whatever its number, shows the same timeout toast and changes
            // nothing else.
            ToastUtils.show(TotalBaoAddOrEdit.this, "连接超时");
        }
    };

    /***************************************************************************************************************************
     * 图片上传相关
     ****************************************************************************************************************************/
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;
    /**
     * Grid of chosen or stored images; shown only in edit mode.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Hidden in initEvents; the image loads in the detail branch target it anyway.
     */
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    /**
     * Adapter for the image grid, created in initPicker with pickListener, which opens the
     * gallery.
     */
    private SelectedMediaAdapter picAdapter;
    /**
     * Current image list, shared with picAdapter and passed to the gallery as its preselection.
     * onActivityResult replaces it with the gallery's result and hands the new list to the
     * adapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Gallery limit set in initPicker; the detail branch lowers the adapter's limit to the number
     * of stored images.
     */
    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Paths from every gallery result are appended here; this class never clears the list.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Filled from server paths in the detail branch, or from local paths after a gallery result.
     */
    private String[] picPaths = null;//URL集合，供编辑界面时回显图片用
    private int pictureStyle;
    /**
     * Path of the first image of the latest gallery result, set only if that file exists.
     */
    private String filePath;
    /**
     * Base64 of a sampled copy of the first image, capped at 480 by 800, with each '+' escaped as
     * "%2B".
     */
    private String imageBase64;
    /**
     * Encoding of the first image's original file, made by FileUtils.
     */
    private String photoBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_bao_add);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * Set in onCreate and never cleared in this class.
     */
    public static TotalBaoAddOrEdit instance;


    /**
     * The toolbar's own title is blanked so that topTitle carries the heading; the up arrow is
     * handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);

        /**********************是否含税适配器start***********************/
        taxTypeAdapter = new ArrayAdapter<>(TotalBaoAddOrEdit.this, R.layout.item_spinner_tv, taxOptions);
        taxTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddType4.setAdapter(taxTypeAdapter);
        /**********************是否含税适配器end***********************/

        //小写转大写监听
        baoAddMonSma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole field text is reconverted on every edit, so the capital amount always
                // reflects the current small amount.
                String bigMon;
                try {
                    // new BigDecimal throws NumberFormatException for empty text or text that is
                    // not a number, such as "12a"; the catch below handles both.
                    bigMon = UtilsNetwork.toCapitalAmount(new BigDecimal(editable.toString()));
                } catch (NumberFormatException e) {
                    // 输入为空或不是数字时清空大写金额
                    bigMon = "";
                }
                baoAddMonBig.setText(bigMon);
            }
        });

        //当开始时间改变的时候，计算天数
        baoAddDateStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // daysBetween takes the end text first and the start text second. Both watchers
                // recompute from both fields, so changing either date updates the count.
                String bigMon = UtilsNetwork.daysBetween(baoAddDateEnd.getText().toString(), baoAddDateStart.getText().toString());
                baoAddDateNeed.setText(bigMon);
            }
        });

        //当结束时间改变的时候，计算天数
        baoAddDateEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same computation as the start watcher, so setting the end date alone also
                // refreshes the count.
                String bigMon = UtilsNetwork.daysBetween(baoAddDateEnd.getText().toString(), baoAddDateStart.getText().toString());
                baoAddDateNeed.setText(bigMon);
            }
        });

    }


    @Override
    public void initEvents() {
        queryPicture.setVisibility(View.GONE);
        // Both ids come from the caller's intent; in add mode neither is used.
        lidNeed = getIntent().getStringExtra("lidNeed");
        lidCode = getIntent().getStringExtra("lidCode");
        //判断是进行添加，还是编辑
        goWhich = getIntent().getStringExtra("goWhich");
        /*****************图片上传方法start*******************/
        initPicker();
        /*****************图片上传方法end*******************/
        requestProjects();
        // The three list requests go out together and their responses may return in any order; the
        // name fields and selectByText cover a detail that arrives first.
        requestContracts();
        requestTemplates();

        // Only "BoAdd" opens add mode; any other value, including a missing extra, opens edit
        // mode.
        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加总包合同");
            //编辑时才显示总包编号栏，添加的时候隐藏
            topLinear.setVisibility(View.GONE);
            deliveryBusPic.setVisibility(View.GONE);
            hidePicLine.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.GONE);
        } else {
            topTitle.setText("编辑总包合同");
            topLinear.setVisibility(View.VISIBLE);
            baoAddCode.setText(lidCode);
            deliveryBusPic.setVisibility(View.VISIBLE);
            hidePicLine.setVisibility(View.VISIBLE);
            picRecyclerView.setVisibility(View.VISIBLE);
            // The detail is requested only in edit mode. It fills the form and, through the tax
            // spinner, triggers the contact request.
            requestDetail();
        }
        baoAddType4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Fires on every selection, including the placeholder at position 0, which falls into
            // the else branch and requests "2".
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("含税".equals(baoAddType4.getSelectedItem().toString())) {
                    requestTaxInfo("1");
                } else {
                    requestTaxInfo("2");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*****************网络请求方法start*******************/

    private void requestDetail() {
        // Request 3; the response carries both the contract row and its images.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "listGeneralContractParticulars");
        request.add("lid", lidNeed);
        System.out.println("----------------总包合同详情url--" + request.getCacheKey());
        // Request number 3 routes the response to the detail branch of httpCallback.
        RequestManager.getInstance().add(this, 3, request, httpCallback, false, true);
    }

    /**
     * 请求全部项目
     */
    private void requestProjects() {
        // Request 1. The person code comes from stored preferences and pageNum stays at 1, so at
        // most 800 projects load.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }


    /**
     * 请求含税/不含税的乙方联系人
     */
    private void requestTaxInfo(String YorN) {
        // YorN is "1" for 含税 and "2" otherwise; request 11 rebuilds the contact spinner.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "taxInfo");
        request.add("y01", YorN);
        System.out.println("----------------获取含税不含税的乙方联系人url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 11, request, httpCallback, false, true);
    }

    /**
     * 查询发包单位
     */
    private void requestContracts() {
        // Request 9 loads the issuing units for baoAddType2.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "contract");
        System.out.println("----------------查询发包单位url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 9, request, httpCallback, false, true);
    }

    /**
     * 查询合同模板
     */
    private void requestTemplates() {
        // Request 8 loads the templates for baoAddType1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "compactTemplate");
        System.out.println("----------------查询合同模板url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 8, request, httpCallback, false, true);
    }

    /**
     * Selects the first item whose text equals text, without animation. Null or empty text returns
     * at once, and a spinner without an adapter has count 0, so nothing happens.
     */
    private void selectByText(Spinner spinner, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i, false);
                break;
            }
        }
    }

    /**
     * 编辑总包合同保存
     */
    private void saveEdit() {
        // Request 6. Each spinner value is read from its list at the spinner's position, so the
        // lists must be loaded and aligned; onViewClicked checks the positions before calling
        // this.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "editGeneral");
        // Only the edit save sends lid and y01; the rest matches saveAdd.
        request.add("lid", lidNeed);
        request.add("y01", baoAddCode.getText().toString());
        // Unit name and id come from the unit list, not the spinner text.
        request.add("y02", type2Items.get(baoAddType2.getSelectedItemPosition()).get("feeType").toString());
        request.add("y03", type2Items.get(baoAddType2.getSelectedItemPosition()).get("feeId").toString());
        // Project name, id and place all come from type3Items, so an edited invoice place is not
        // what is sent.
        request.add("y04", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());
        request.add("y05", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());
        request.add("y06", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());
        request.add("y07", baoAddDateNeed.getText().toString());
        request.add("y08", baoAddDateStart.getText().toString());
        request.add("y09", baoAddDateEnd.getText().toString());
        request.add("y11", baoAddMonBig.getText().toString());
        request.add("y12", baoAddMonSma.getText().toString());
        request.add("y13", baoAddNameA.getText().toString());
        request.add("y14", baoAddCardA.getText().toString());
        request.add("y15", baoAddNameB.getText().toString());
        request.add("y16", baoAddCardB.getText().toString());
        // Contact id, bank code, bank name, name and tax code come from the selected contact's
        // map.
        request.add("y17", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeId").toString());
        request.add("y18", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeCode").toString());
        request.add("y19", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeBank").toString());
        request.add("y20", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeType").toString());
        request.add("y23", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeTax").toString());
        request.add("y24", baoAddCountHT.getText().toString());
        request.add("y25", baoAddCountGZ.getText().toString());
        request.add("y31", baoAddTips.getText().toString());
        // Template id and name come from the selected template's map.
        request.add("y32", type1Items.get(baoAddType1.getSelectedItemPosition()).get("feeId").toString());
        request.add("y33", type1Items.get(baoAddType1.getSelectedItemPosition()).get("feeType").toString());
        request.add("y45", baoAddTaxRate.getText().toString());
        request.add("y47", baoAddDateA.getText().toString());
        request.add("y48", baoAddDateB.getText().toString());
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // The placeholder position also sends "2".
        if ("含税".equals(baoAddType4.getSelectedItem().toString())) {
            request.add("y10", "1");
        } else {
            request.add("y10", "2");
        }
        System.out.println("----------------编辑保存总包合同url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 6, request, httpCallback, false, true);
    }

    /**
     * 添加保存总包合同
     */
    private void saveAdd() {
        // Request 5. Same fields as saveEdit without lid and y01, since a new contract has
        // neither.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "addGeneral");
        request.add("y02", type2Items.get(baoAddType2.getSelectedItemPosition()).get("feeType").toString());
        request.add("y03", type2Items.get(baoAddType2.getSelectedItemPosition()).get("feeId").toString());
        request.add("y04", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feeType").toString());
        request.add("y05", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feeId").toString());
        request.add("y06", type3Items.get(baoAddType3.getSelectedItemPosition()).get("feePlace").toString());
        request.add("y07", baoAddDateNeed.getText().toString());
        request.add("y08", baoAddDateStart.getText().toString());
        request.add("y09", baoAddDateEnd.getText().toString());
        request.add("y11", baoAddMonBig.getText().toString());
        request.add("y12", baoAddMonSma.getText().toString());
        request.add("y13", baoAddNameA.getText().toString());
        request.add("y14", baoAddCardA.getText().toString());
        request.add("y15", baoAddNameB.getText().toString());
        request.add("y16", baoAddCardB.getText().toString());
        request.add("y17", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeId").toString());
        request.add("y18", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeCode").toString());
        request.add("y19", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeBank").toString());
        request.add("y20", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeType").toString());
        request.add("y23", type5Items.get(baoAddType5.getSelectedItemPosition()).get("feeTypeTax").toString());
        request.add("y24", baoAddCountHT.getText().toString());
        request.add("y25", baoAddCountGZ.getText().toString());
        request.add("y31", baoAddTips.getText().toString());
        request.add("y32", type1Items.get(baoAddType1.getSelectedItemPosition()).get("feeId").toString());
        request.add("y33", type1Items.get(baoAddType1.getSelectedItemPosition()).get("feeType").toString());
        request.add("y45", baoAddTaxRate.getText().toString());
        request.add("y47", baoAddDateA.getText().toString());
        request.add("y48", baoAddDateB.getText().toString());
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // Same y10 mapping as saveEdit.
        if ("含税".equals(baoAddType4.getSelectedItem().toString())) {
            request.add("y10", "1");
        } else {
            request.add("y10", "2");
        }
        System.out.println("----------------添加保存总包合同url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 5, request, httpCallback, false, true);
    }

    /*****************网络请求方法end*******************/

    /*****************图片上传方法start*******************/
    /**
     * 添加拍照图片 适配器回调
     */
    private SelectedMediaAdapter.OnAddClickListener pickListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the gallery for images with multiple selection, the camera enabled and
            // compression on. The current list is passed as the preselection, and the result
            // returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(TotalBaoAddOrEdit.this)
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
                    .selectionMedia(selectedMedia)//设置默认选择
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
        }
    };

    /**
     * Sets up a three-column grid over selectedMedia with a limit of 9, wires item previews and
     * asks for storage permission.
     */
    private void initPicker() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(TotalBaoAddOrEdit.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pickListener);
        // The adapter is given the same list object this class keeps in selectedMedia.
        picAdapter.setList(selectedMedia);
        picAdapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a preview only when the list has items, then reads the item at the tapped
                // position.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Per the branch comments, 1 previews an image, 2 a video and 3 an audio file;
                    // other values do nothing.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TotalBaoAddOrEdit.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TotalBaoAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TotalBaoAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // 权限处理
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    // The Observer is raw, so onNext casts the emitted value to Boolean. Granted
                    // permission clears the picture cache directory, and denial shows the
                    // permission toast.
                    private void handlePermission(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(TotalBaoAddOrEdit.this);
                        } else {
                            ToastUtils.show(TotalBaoAddOrEdit.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        handlePermission((Boolean) object);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled gallery leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces selectedMedia with the gallery's list, which also includes any
                    // preselected entries still chosen.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    for (LocalMedia localMedia : selectedMedia) {
                        Log.i("图片-----》", localMedia.getPath());
                        pathList.add(localMedia.getPath());
                    }

                    // picPaths is rebuilt from local paths, replacing any server paths loaded in
                    // edit mode.
                    picPaths = new String[selectedMedia.size()];
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        picPaths[i] = selectedMedia.get(i).getPath();
                        System.out.println("----------什么base64集合-------" + selectedMedia.get(i).getPath());
                    }

                    // Only the first image is encoded, and only when its file exists on the
                    // device; remote URLs from edit mode do not pass this check.
                    if (new File(selectedMedia.get(0).getPath()).exists()) {
                        filePath = selectedMedia.get(0).getPath();

                        String path = "";
                        try {
                            // If decoding or saving throws IOException, path stays empty and the
                            // sampled decode below receives an empty path.
                            Bitmap scaledBitmap = ImageUtils.decodeScaledFile(filePath);
                            path = ImageUtils.saveBitmap(scaledBitmap);
                            photoBase64 = FileUtils.encodeFile(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Bitmap bitmap = ImageUtils.decodeSampledFile(path, 480, 800);
                        imageBase64 = ImageUtils.toBase64(bitmap);
                        // In form-encoded data a literal '+' decodes as a space, so each '+' is
                        // written as "%2B".
                        imageBase64 = imageBase64.replaceAll("[+]", "%2B");

                        System.out.println("----------什么base64-------" + imageBase64);
                    }
                    // selectedMedia now refers to the gallery's new list, so the adapter must be
                    // given it before it redraws.
                    picAdapter.setList(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Date fields open the picker with a choice code, and the save button checks the spinners
     * before saving.
     */
    @OnClick({R.id.baoAddDateStart, R.id.baoAddDateEnd, R.id.baoAddDateA, R.id.baoAddDateB, R.id.carGoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoAddDateStart://选择开始时间
                showDatePicker("1");
                break;
            case R.id.baoAddDateEnd://选择结束时间
                showDatePicker("2");
                break;
            case R.id.baoAddDateA://选择甲方日期
                showDatePicker("3");
                break;
            case R.id.baoAddDateB://选择乙方日期
                showDatePicker("4");
                break;
            case R.id.carGoPay://保存
                // The template is the only required choice, detected by the placeholder text at
                // position 0. The other spinners only need their lists loaded.
                if (baoAddType1.getSelectedItemPosition() < 0 || "请选择".equals(baoAddType1.getSelectedItem().toString())) {
                    ToastUtils.show(TotalBaoAddOrEdit.this, "尚未选择合同模板");
                    return;
                }
                // A position of -1 means that list never loaded. A contact position at or beyond
                // type5Items' size means a contact response reset the list without refilling it
                // while the spinner kept its old entries.
                if (baoAddType2.getSelectedItemPosition() < 0 || baoAddType3.getSelectedItemPosition() < 0 || baoAddType5.getSelectedItemPosition() < 0
                        || baoAddType5.getSelectedItemPosition() >= type5Items.size()) {
                    ToastUtils.show(TotalBaoAddOrEdit.this, "请选择");
                    return;
                }
                // Same mode test as initEvents, so add mode posts request 5 and edit mode request
                // 6.
                if ("BoAdd".equals(goWhich)) {
                    saveAdd();
                } else {
                    saveEdit();
                }

                break;
            default:
                break;
        }
    }

    //选择日期控件
    private void showDatePicker(final String Choose) {
        // Choose "1" to "4" selects the start, end, party A or party B field.
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Selectable range runs from 2000-01-01 to 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-based months; the
        // picker opens on today's date.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String s, String s1, String s2) {

                // Writes the picker's year, month and day strings joined by "-". Setting the start
                // or end text fires the date watchers, which recompute the day count.
                if ("1".equals(Choose)) {
                    baoAddDateStart.setText(s + "-" + s1 + "-" + s2);
                } else if ("2".equals(Choose)) {
                    baoAddDateEnd.setText(s + "-" + s1 + "-" + s2);
                } else if ("3".equals(Choose)) {
                    baoAddDateA.setText(s + "-" + s1 + "-" + s2);
                } else if ("4".equals(Choose)) {
                    baoAddDateB.setText(s + "-" + s1 + "-" + s2);
                }
            }
        });
        // Keeps the picker's title showing the date under the wheels while they turn.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });

        // The picker is created anew on each tap, so every opening starts on today's date.
        picker.show();
    }
}
