/*
 * Shows one customer's record. initData sets up the toolbar, reads the customer id and hooks up
 * the three bottom buttons. initEvents then sends the detail request, and responseCallback fills
 * about two dozen labelled text views from the first record in the reply. The id read in initData
 * goes into both the request and every intent that onClick builds, so initData must run before
 * initEvents and before any click. Nothing is cached: every start of the screen asks the server
 * again.
 */
package com.ixlavex.xjtech.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One customer's file, looked up by the "customerId" extra that the customer lists set. The
 * bottom bar opens the customer's projects, general contracts and visit records, each given the
 * id as "lidNeed".
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView topTitle;
    /**
     * Stays null when the starting intent has no customerId extra. requestDetail and onClick pass
     * it on without checking it.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        init();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("客户详细信息");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home shows as an up arrow. onOptionsItemSelected answers it by finishing this activity
        // rather than by navigating to a parent.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish runs for home only, but every item, home included, is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        customerId = getIntent().getStringExtra("customerId");
        findViewById(R.id.customerProject).setOnClickListener(this);
        findViewById(R.id.customerContract).setOnClickListener(this);
        findViewById(R.id.customerRecord).setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        requestDetail();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.customerProject:
                intent = new Intent(this, CustomerDetailProject.class);
                break;
            case R.id.customerContract:
                intent = new Intent(this, CustomerDetailContract.class);
                break;
            // Any id not matched above lands here, in practice customerRecord, so a new button
            // wired to this listener would also open the visit records.
            default:
                intent = new Intent(this, CustomerDetailRecord.class);
                break;
        }
        // All three screens receive the same extra under the key lidNeed and must read it by that
        // name.
        intent.putExtra("lidNeed", customerId);
        startActivity(intent);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request number 1, the one requestDetail sends, is handled; a reply with any
            // other number is dropped silently.
            if (what == 1) {
                try {
                    JSONObject jo = new JSONObject(response.get());
                    // Status "1" means success; any other status shows the request-failed toast. A
                    // data value that is the text null, or an empty array, leaves the views at
                    // their layout defaults and shows no message.
                    if ("1".equals(jo.getString("status"))) {
                        if (!jo.getString("data").equals("null")) {
                            JSONArray ja = jo.getJSONArray("data");
                            if (ja.length() > 0) {
                                // Only the first record is shown; any further records in the array
                                // are ignored.
                                showCustomer(ja.getJSONObject(0));
                            }
                        }
                    } else {
                        ToastUtils.show(CustomerDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed body is only logged. showCustomer sets the
                    // labels one at a time, so if one field is missing, the labels before it are
                    // filled and those after it keep their layout text.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its cause, shows the same connection-timeout toast, and the
            // request is not retried.
            ToastUtils.show(CustomerDetailActivity.this, "连接超时");
        }
    };

    /**
     * Asks for the customer by search_lid; the reply comes to responseCallback with what 1.
     */
    private void requestDetail() {
        // Through ApiUrls this is the server address followed by the text of API_PATH.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.API_PATH);
        request.add("actionType", "detaicClient");
        request.add("search_lid", customerId);
        RequestManager.getInstance().add(this, 1, request, responseCallback, false, true);
    }

    /**
     * The customer's record as ExhibitionDetailInfo reads it on the same layout (lid, y01 company,
     * y02 rank ... y23), with the fields that screen hides: y04 nature, y06 registration date, y16
     * audit state; g03/g04 are who added it and when.
     */
    private void showCustomer(JSONObject o) throws JSONException {
        ((TextView) findViewById(R.id.customerId)).setText("编号：" + o.getString("lid"));
        ((TextView) findViewById(R.id.customerName)).setText("客户姓名：" + o.getString("y08"));
        ((TextView) findViewById(R.id.customerSex)).setText("性别：" + o.getString("y09"));
        ((TextView) findViewById(R.id.customerTel)).setText("电话：" + o.getString("y10"));
        ((TextView) findViewById(R.id.customerWei)).setText("微信：" + o.getString("y11"));
        ((TextView) findViewById(R.id.customerEmail)).setText("邮箱：" + o.getString("y12"));
        ((TextView) findViewById(R.id.customerRegion)).setText("客户地区：" + o.getString("y17"));
        ((TextView) findViewById(R.id.customerRank)).setText("客户等级：" + o.getString("y02"));
        ((TextView) findViewById(R.id.customerFrom)).setText("信息来源：" + o.getString("y07"));
        ((TextView) findViewById(R.id.customerTip)).setText("备注：" + o.getString("y15"));
        ((TextView) findViewById(R.id.companyName)).setText("公司名称：" + o.getString("y01"));
        ((TextView) findViewById(R.id.companyAddress)).setText("地址：" + o.getString("y13"));
        ((TextView) findViewById(R.id.companyNature)).setText("公司性质：" + o.getString("y04"));
        ((TextView) findViewById(R.id.companyIndustry)).setText("公司行业：" + o.getString("y05"));
        ((TextView) findViewById(R.id.companyScore)).setText("公司评分：" + o.getString("y21"));
        ((TextView) findViewById(R.id.companyMoney)).setText("注册资本（万元）：" + o.getString("y18"));
        ((TextView) findViewById(R.id.companyRegDate)).setText("注册日期：" + o.getString("y06"));
        ((TextView) findViewById(R.id.companyCoopDate)).setText("合作日期：" + o.getString("y14"));
        ((TextView) findViewById(R.id.companyDispute)).setText("争议：" + o.getString("y20"));
        ((TextView) findViewById(R.id.companyBackground)).setText("公司背景：" + o.getString("y19"));
        ((TextView) findViewById(R.id.companyBrand)).setText("主营品牌：" + o.getString("y03"));
        ((TextView) findViewById(R.id.addPerson)).setText("添加人：" + o.getString("g03"));
        ((TextView) findViewById(R.id.addDate)).setText("添加日期：" + o.getString("g04"));
        ((TextView) findViewById(R.id.customerAuditState)).setText("审核状态：" + o.getString("y16"));
    }
}
