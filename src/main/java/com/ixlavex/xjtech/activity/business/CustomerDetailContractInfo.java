/*
 * Loads and shows the full record of one general contract, chosen by the lid passed in the
 * "lidNeed" intent extra. initEvents reads that lid and requestData sends it as search_lid with
 * request id 2. On a status of "1" with non-null data, the listener fills the bound TextViews from
 * the first object in the "data" array, prefixing each value with a Chinese label. Any other
 * status shows a failure toast, a network failure shows a timeout toast, and parse errors are only
 * printed.
 */
package com.ixlavex.xjtech.activity.business;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 总包合同详细
 */
public class CustomerDetailContractInfo extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.conLid)
    TextView conLid;
    @BindView(R.id.conCode)
    TextView conCode;
    @BindView(R.id.conNameCode)
    TextView conNameCode;
    @BindView(R.id.conName)
    TextView conName;
    @BindView(R.id.conAddress)
    TextView conAddress;
    @BindView(R.id.conWorking)
    TextView conWorking;
    @BindView(R.id.conStart)
    TextView conStart;
    @BindView(R.id.conEnd)
    TextView conEnd;
    @BindView(R.id.conMoney)
    TextView conMoney;
    @BindView(R.id.conAddTime)
    TextView conAddTime;

    @BindView(R.id.conSenderCompany)
    TextView conSenderCompany;
    @BindView(R.id.conSenderCode)
    TextView conSenderCode;
    @BindView(R.id.conTax)
    TextView conTax;
    @BindView(R.id.conMoneyMax)
    TextView conMoneyMax;
    @BindView(R.id.conSenderName)
    TextView conSenderName;
    @BindView(R.id.conSenderIdentify)
    TextView conSenderIdentify;

    @BindView(R.id.conExecuteName)
    TextView conExecuteName;
    @BindView(R.id.conExecuteIdentify)
    TextView conExecuteIdentify;
    @BindView(R.id.conUserNameId)
    TextView conUserNameId;
    @BindView(R.id.conUserName)
    TextView conUserName;
    @BindView(R.id.conBank)
    TextView conBank;
    @BindView(R.id.conBankPerson)
    TextView conBankPerson;
    @BindView(R.id.conTaxCode)
    TextView conTaxCode;
    @BindView(R.id.conNumber)
    TextView conNumber;
    @BindView(R.id.conNumberSingle)
    TextView conNumberSingle;
    @BindView(R.id.conExecuteSeal)
    TextView conExecuteSeal;
    @BindView(R.id.conExecuteAddress)
    TextView conExecuteAddress;
    @BindView(R.id.conExecuteEmail)
    TextView conExecuteEmail;
    @BindView(R.id.conExecuteTel)
    TextView conExecuteTel;
    @BindView(R.id.conExecuteFax)
    TextView conExecuteFax;
    @BindView(R.id.conPutAddress)
    TextView conPutAddress;
    @BindView(R.id.conTips)
    TextView conTips;

    @BindView(R.id.conTemplateId)
    TextView conTemplateId;
    @BindView(R.id.conTemplateName)
    TextView conTemplateName;
    @BindView(R.id.conStateNow)
    TextView conStateNow;
    @BindView(R.id.conStateSubmit)
    TextView conStateSubmit;
    @BindView(R.id.conStateAudit)
    TextView conStateAudit;


    /**
     * Set from the intent in initEvents and used only as the search_lid request parameter.
     */
    private String lid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every view id bound above, or ButterKnife.bind fails when
        // binding.
        setContentView(R.layout.activity_project_contract);
        // Binding has to come before init, since the toolbar setup and the response handler write
        // to these fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * setSupportActionBar is called before getSupportActionBar, so the action bar that is then
     * configured comes from this toolbar.
     */
    private void initToolbar() {
        topTitle.setText("总包合同详细");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar arrives as android.R.id.home and closes the screen;
        // super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // lid is read just before the request so the value sent is the one from the launching
        // intent.
        lid = getIntent().getStringExtra("lidNeed");
        requestData();
    }


    private void requestData() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE + ApiUrls.GENERAL_CONTRACT);
        request.add("actionType", "detaicGeneral");
        request.add("search_lid", lid);

        System.out.println("----------------总包合同详细url--" + request.getCacheKey());
        // Id 2 is what onSucceed checks, so only this request's response fills the views.
        RequestManager.getInstance().add(this, 2, request, listener, false, true);
    }


    /**
     * Created with the activity instance, so it already exists when requestData passes it to
     * RequestManager.
     */
    HttpCallback<String> listener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                JSONObject object;
                try {
                    // A body that is not JSON, or that lacks "status", throws JSONException into
                    // the catch below; the views then keep their layout text.
                    object = new JSONObject(response.get());

                    // status is compared as a string, so "1" matches and a numeric 1 read through
                    // getString would also become "1".
                    if ("1".equals(object.getString("status"))) {
                        // A JSON null "data" reads as the string "null"; in that case no view is
                        // changed and no toast is shown.
                        if (!object.getString("data").equals("null")) {
                            // Only element 0 is used; any further objects in the array are
                            // ignored, and an empty array makes getJSONObject(0) throw.
                            JSONArray array = object.getJSONArray("data");

                            // Fields are filled one by one in this order, so if a key is missing
                            // the views set before it keep their new text and the rest keep the
                            // layout text.
                            conLid.setText("逻辑代码：" + array.getJSONObject(0).getString("lid"));
                            conCode.setText("合同编号：" + array.getJSONObject(0).getString("y01"));
                            conNameCode.setText("工程代码：" + array.getJSONObject(0).getString("y05"));
                            conName.setText("项目名称：" + array.getJSONObject(0).getString("y04"));
                            conAddress.setText("项目地址：" + array.getJSONObject(0).getString("y06"));
                            conWorking.setText("工程工作日：" + array.getJSONObject(0).getString("y07"));
                            conStart.setText("开工日期：" + array.getJSONObject(0).getString("y08"));
                            conEnd.setText("竣工日期：" + array.getJSONObject(0).getString("y09"));
                            conMoney.setText("合同金额(小写)：" + array.getJSONObject(0).getString("y12"));
                            conAddTime.setText("添加时间：" + array.getJSONObject(0).getString("g04"));

                            // Keys y02, y03, y10, y11, y13 and y14 fill the first-party and tax
                            // group of views.
                            conSenderCompany.setText("发包单位（甲方）名称：" + array.getJSONObject(0).getString("y02"));
                            conSenderCode.setText("发包单位（甲方）代码：" + array.getJSONObject(0).getString("y03"));
                            conTax.setText("税：" + array.getJSONObject(0).getString("y10"));
                            conMoneyMax.setText("合同预算价款（大写）：" + array.getJSONObject(0).getString("y11"));
                            conSenderName.setText("甲方指派人姓名：" + array.getJSONObject(0).getString("y13"));
                            conSenderIdentify.setText("甲方指派人姓名身份证号码：" + array.getJSONObject(0).getString("y14"));


                            // This group reads y15 through y31, skipping y21 and y22, and writes
                            // them to the second-party views.
                            conExecuteName.setText("乙方指派人姓名：" + array.getJSONObject(0).getString("y15"));
                            conExecuteIdentify.setText("乙方指派人姓名身份证号码：" + array.getJSONObject(0).getString("y16"));
                            conUserNameId.setText("姓名id：" + array.getJSONObject(0).getString("y17"));
                            conUserName.setText("账号：" + array.getJSONObject(0).getString("y18"));
                            conBank.setText("开户银行：" + array.getJSONObject(0).getString("y19"));
                            conBankPerson.setText("账号姓名：" + array.getJSONObject(0).getString("y20"));
                            conTaxCode.setText("税号：" + array.getJSONObject(0).getString("y23"));
                            conNumber.setText("合同份数：" + array.getJSONObject(0).getString("y24"));
                            conNumberSingle.setText("各执合同份数：" + array.getJSONObject(0).getString("y25"));
                            conExecuteSeal.setText("乙方盖章：" + array.getJSONObject(0).getString("y26"));
                            conExecuteAddress.setText("联系地址：" + array.getJSONObject(0).getString("y27"));
                            conExecuteEmail.setText("乙方邮箱：" + array.getJSONObject(0).getString("y28"));
                            conExecuteTel.setText("乙方联系电话：" + array.getJSONObject(0).getString("y29"));
                            conExecuteFax.setText("乙方传真：" + array.getJSONObject(0).getString("y30"));
                            conTips.setText("备注：" + array.getJSONObject(0).getString("y31"));

                            // y32 to y36 fill the template and status views with the raw strings
                            // from the response, without any mapping.
                            conTemplateId.setText("模板lid：" + array.getJSONObject(0).getString("y32"));
                            conTemplateName.setText("模板名称：" + array.getJSONObject(0).getString("y33"));
                            conStateNow.setText("合同状态：" + array.getJSONObject(0).getString("y34"));
                            conStateSubmit.setText("提交状态：" + array.getJSONObject(0).getString("y35"));
                            conStateAudit.setText("审批状态：" + array.getJSONObject(0).getString("y36"));

                            // conPutAddress is filled last from y38, although its view is declared
                            // among the second-party group.
                            conPutAddress.setText("存放位置：" + array.getJSONObject(0).getString("y38"));

                        }

                    } else {
                        ToastUtils.show(CustomerDetailContractInfo.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shown for any failure with no check of what, since this screen issues only request
            // 2.
            ToastUtils.show(CustomerDetailContractInfo.this, "连接超时");
        }
    };

}
