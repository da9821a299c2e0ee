/*
 * Lets the user add or edit one payment-term row of a general contract: a ratio, an amount worked
 * out from it, a date and free-text fields. Intent extras choose the mode and prefill the fields.
 * A details request fills in the contract's total amount and the ratio already allocated, and both
 * the ratio watcher and the submit check read them. Submit sends an add or an edit request, and
 * one shared callback routes every response by request id 3, 4 or 5. On success it reloads the
 * list screen from page 1 and closes after a second.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.ContractDetailsBean;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalBaoPayTypeAddE extends BaseActivity {

    /**
     * Contract total amount as a decimal string. It starts at "0", so a ratio typed before the
     * details response arrives gives an amount of 0 instead of a parse error.
     */
    private String totalAmount = "0";
    /**
     * Ratio already allocated across the contract, taken from the first details record. Submit
     * adds the new ratio to it and refuses totals over 100.
     */
    private int contractNumber;
    private List<ContractDetailsBean.ListGeneralContractParticularsBean.DataBean> dataList;
    /**
     * Last two-digit ratio from 10 to 99 seen before a change. It is used to restore the field
     * when a third digit makes the ratio invalid.
     */
    private String lastValidRatio = ""; // 默认值

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.payType1)
    EditText payType1;
    @BindView(R.id.payType2)
    EditText payType2;
    @BindView(R.id.payType3)
    EditText payType3;
    @BindView(R.id.payType4)
    TextView payType4;
    @BindView(R.id.payType5)
    EditText payType5;
    @BindView(R.id.payType6)
    TextView payType6;

    /**
     * lid is the contract id sent with the details and add requests, while payTypeId identifies
     * the row that the edit request changes.
     */
    private String lid;
    private String mode;
    private String value1;
    private String value2;
    /**
     * Ratio before editing. The edit check subtracts it so that the row's old share is not counted
     * twice.
     */
    private String value3Original;
    private String value4Original;
    private String value5;
    private String value6Original;
    private String payTypeId;

    /**
     * The details request sends lid, which only initData2 fills from the intent, so that must have
     * run before loadContractDetails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_pay_type_addedit);
        ButterKnife.bind(this);

        init();
        loadContractDetails();
    }


    /**
     * Any mode other than "BoAdd" is treated as editing and copies extras gm2 to gm7 into the six
     * fields. gm4 goes to payType5, and gm5 goes to the ratio field payType3.
     */
    private void initData2() {
        lid = getIntent().getStringExtra("lidNeed");
        payTypeId = getIntent().getStringExtra("payTypeId");
        Log.d("aslfhiosdahfiosadh",lid+"                      "+payTypeId);
        value1 = getIntent().getStringExtra("gm2");
        value2 = getIntent().getStringExtra("gm3");
        value5 = getIntent().getStringExtra("gm4");
        value3Original = getIntent().getStringExtra("gm5");
        value4Original= getIntent().getStringExtra("gm6");
        value6Original = getIntent().getStringExtra("gm7");

        mode = getIntent().getStringExtra("goWhich");
        if("BoAdd".equals(mode)){
            topTitle.setText("添加支付方式");
        }else {
            topTitle.setText("编辑支付方式");

            payType1.setText(value1);
            payType2.setText(value2);
            payType3.setText(value3Original);
            payType4.setText(value4Original);
            payType5.setText(value5);
            payType6.setText(value6Original);
        }

        toolbar.setTitle("");
        topTitleRight.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without saving.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        // initData2 runs before the watcher is attached, so the prefilled ratio does not trigger
        // it and the prefilled amount from gm6 is kept as given.
        initData2();

        // 监听比例确定占比
        payType3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    // Accepts whole numbers from 0 to 100 only: "100", two digits not starting
                    // with 0, or a single digit. "05", "101" and "7.5" all fail.
                    Pattern pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                    Matcher matcher = pattern.matcher(string);
                    if (!matcher.find() && !"".equals(string)) {
                        // Only a rejected value longer than two digits is rolled back. After
                        // typing 8, 5, 7 the field holds "857", which fails and is reset to "85".
                        // The reset re-enters this watcher and recomputes the amount, and shorter
                        // rejects such as "05" stay in place with only the warning.
                        if(string.length()>2){
                            payType3.setText(lastValidRatio);
                            payType3.setSelection(payType3.getText().length());
                        }
                        showWarningTip("请输入正确的比例");
                        Log.d("监听edittext变化","请输入范围在1-100之间的整数");
                    } else {
                        // 比例有效，按比例计算金额
                        BigDecimal finalMoney = (new BigDecimal(totalAmount).multiply(new BigDecimal(string))).divide(new BigDecimal(100));
                        payType4.setText(finalMoney.toEngineeringString());
                    }
                } else {
                    // Emptying the ratio also clears the amount worked out from it.
                    payType4.setText("");
                }



                 Log.e("输入过程中执行该方法", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 记录上一个两位数的比例
                String s1 = s.toString();
                // Only the text before a change is saved, and only when it is a value from 10 to
                // 99. "100" is never saved, so typing 1, 0, 0, 0 rolls the field back to "10".
                if (s1.length() == 2) {
                    if (Integer.parseInt(s1) >= 10) {
                        lastValidRatio = s1;
                    }
                }


                Log.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");

                if (!TextUtils.isEmpty(s.toString())) {
                    // "0" passes the pattern, so it is cleared here after its amount was set. The
                    // setText re-enters the watcher with empty text, which also clears the amount.
                    if (Integer.parseInt(s.toString()) <= 0) {
                        payType3.setText("");
                        Log.d("监听edittext变化","请输入范围在1-100之间的整数");
                    }
                }
            }
        });
    }


    @OnClick({R.id.carGoPay, R.id.payType6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPay:
                // 逻辑：
                // 添加页：总比例加本支付方式比例不大于100即可提交
                // 编辑页：总比例加本支付方式比例再减去未修改之前的比例不大于100即可提交
                if (!TextUtils.isEmpty(payType3.getText().toString())) {
                    if ("BoAdd".equals(mode)) {
                        // With contractNumber 60, a ratio of 50 gives 110 and is refused, while 40
                        // gives exactly 100 and is sent.
                        int allWay = Integer.parseInt(payType3.getText().toString());
                        if ((allWay + contractNumber) > 100) {
                            showWarningTip("总比例大于100，请重新输入");
                        } else {
                            submitAddPayType();
                        }
                    } else {
                        // The row's old ratio is taken out first. If contractNumber is 80 and
                        // includes an original 30, editing the ratio to 40 gives 10 + 80 = 90,
                        // which is allowed.
                        int allWay = Integer.parseInt(payType3.getText().toString()) - Integer.parseInt(value3Original);
                        if ((allWay + contractNumber) > 100) {
                            showWarningTip("总比例大于100，请重新输入");
                        } else {
                            submitEditPayType();
                        }
                    }
                } else {
                    showWarningTip("支付占比不能为空");
                }
                break;
            case R.id.payType6:
                // Tapping the date field opens the picker, which writes the chosen date back into
                // payType6.
                showDatePicker();
                break;
        }
    }

    /**
     * Queued with request id 4 under contract lid. y04 is the ratio and y12 is the amount as shown
     * on screen. The user's name and code are read through SpUtils under the keys "name" and
     * "personCode".
     */
    private void submitAddPayType() {
        showLoading();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "addGeneralContractPaymentWay");
        request.add("lid", lid);
        request.add("y01", payType1.getText().toString());
        request.add("y02", payType2.getText().toString());
        request.add("y03", payType5.getText().toString());
        request.add("y04", payType3.getText().toString());
        request.add("y07", payType6.getText().toString());
        request.add("y12", payType4.getText().toString());
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------添加付款方式url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, responseListener, false, true);
    }

    /**
     * Sends the same field set as the add request, but with id 5, the edit action, payTypeId as
     * lid, and no user fields.
     */
    private void submitEditPayType() {
        showLoading();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "editGeneralContractPaymentWay");
        request.add("lid", payTypeId);
        request.add("y01", payType1.getText().toString());
        request.add("y02", payType2.getText().toString());
        request.add("y03", payType5.getText().toString());
        request.add("y04", payType3.getText().toString());
        request.add("y07", payType6.getText().toString());
        request.add("y12", payType4.getText().toString());
        System.out.println("----------------编辑付款方式url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 5, request, responseListener, false, true);
    }

    /**
     * Wheel picker limited to 2000-01-01 through 2111-12-30 and preselected to today.
     * Calendar.MONTH is zero-based, hence the +1.
     */
    private void showDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joined with hyphens; this text is what gets sent as y07.
                payType6.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel listener builds the title from the wheel that moved plus the current
                // selection of the other two, so the title follows the pending date.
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
        picker.show();
    }

    /**
     * Request id 3. Its response sets contractNumber and totalAmount, which the submit check and
     * the amount calculation depend on.
     */
    private void loadContractDetails() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CONTRACT_PATH);
        request.add("actionType", "listGeneralContractParticulars");
        request.add("lid", lid);
        System.out.println("----------------总包合同详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, responseListener, false, true);
    }

    /**
     * Shared by all three requests. what is the id given to RequestManager.add, so each case must
     * match the id used when its request was queued.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            switch (what) {
                case 3:
                    Log.d("总包合同详情", response.get());
                    ContractDetailsBean contractDetailsBean = JSON.parseObject(response.get(), ContractDetailsBean.class);
                    if (contractDetailsBean.getListGeneralContractParticulars().getStatus() == 1) {
                        dataList = contractDetailsBean.getListGeneralContractParticulars().getData();
                        // Both values come from the first record of the data list.
                        contractNumber = dataList.get(0).getNumber();
                        totalAmount = dataList.get(0).getY12();

                    } else {
                        ToastUtils.show(TotalBaoPayTypeAddE.this, "请求失败");
                    }
                    break;
                case 4:
                    try {
                        JSONObject json = new JSONObject(response.get());
                        boolean success = json.getBoolean("success");
                        if (success) {
                            showInfoTip("添加成功");
                            // TotalBaoPayType.instance is a static reference to the list screen.
                            // Setting its pageNum to 1 before loadPayTypes makes the reload start
                            // from the first page.
                            TotalBaoPayType.instance.pageNum = 1;
                            TotalBaoPayType.instance.loadPayTypes();
                            // Closing waits 1000 ms so that the success tip stays visible first.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtils.show(TotalBaoPayTypeAddE.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing success key is only logged; the loading
                        // indicator was already hidden at the top.
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject json = new JSONObject(response.get());
                        boolean success = json.getBoolean("success");
                        if (success) {
                            showInfoTip("编辑成功");
                            // Same refresh-then-close sequence as the add case.
                            TotalBaoPayType.instance.pageNum = 1;
                            TotalBaoPayType.instance.loadPayTypes();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtils.show(TotalBaoPayTypeAddE.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideLoading();
            // Every failure, whatever its request id, shows the same warning.
            showWarningTip("连接超时");
        }
    };
}
