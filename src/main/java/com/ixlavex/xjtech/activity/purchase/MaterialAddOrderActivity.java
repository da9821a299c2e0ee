/*
 * Screen for adding a purchase order. The ids, executeName and buyState come in through intent
 * extras and are shown in edit boxes, and the user picks an arrival date in a calendar dialog. On
 * submit, once a date is chosen, submitOrder() posts the order using the fields filled from the
 * intent plus the date text. A success status shows the server's data text in a toast and closes
 * the screen. Any other status, or a network failure, shows a toast and leaves the screen open.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DateUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.MaterialCalendarDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialAddOrderActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.bill_project_lid)
    EditText billProjectLid;
    @BindView(R.id.bill_material_lid)
    EditText billMaterialLid;
    @BindView(R.id.bill_material_execute)
    EditText billMaterialExecute;
    @BindView(R.id.bill_material_domen)
    EditText billMaterialDomen;
    @BindView(R.id.bill_material_state)
    EditText billMaterialState;
    @BindView(R.id.bill_choice_time)
    TextView billChoiceTime;

    /**
     * initEvents() copies every value except inputTime into the edit boxes, and submitOrder()
     * sends lid, materialLid, executeLid and executeName.
     */
    private String lid;
    private String materialLid;
    private String executeLid;
    private String executeName;
    private String buyState;
    private String  inputTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_addorder);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("添加采购订单");
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // A missing extra comes back as null, and setText(null) leaves the matching box empty.
        lid = getIntent().getStringExtra("lidNeed");
        materialLid = getIntent().getStringExtra("materProjectLid");
        executeLid = getIntent().getStringExtra("materExecuteLid");
        executeName = getIntent().getStringExtra("materExecuteName");
        buyState = getIntent().getStringExtra("materBuyState");
        inputTime = getIntent().getStringExtra("materInputTime");

    }

    @Override
    public void initEvents() {
        billProjectLid.setText(lid);
        billMaterialLid.setText(materialLid);
        billMaterialExecute.setText(executeLid);
        billMaterialDomen.setText(executeName);
        billMaterialState.setText(buyState);
    }

    private void submitOrder() {
        // The edit boxes are not read here, so changing their text does not change the order.
        // search_y02 is always "1", and search_y08 is the date text, which the dialog writes as
        // yyyy-MM-dd.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.purchaseOrderAction);
        request.add("actionType", "newPurchaseOrder");
        request.add("search_projectlid", materialLid);
        request.add("search_lid", lid);
        request.add("search_d01", executeLid);
        request.add("search_name", executeName);
        request.add("search_y02","1");
        request.add("search_y08", billChoiceTime.getText().toString());
        System.out.println("----------------添加采购提交url--" + request.getCacheKey());

        // Tag 2 marks the submit request; onSucceed ignores every other tag.
        RequestManager.getInstance().add(this, 2, request, requestListener, false, true);
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        String data = jsonObject.getString("data");

                        // On status "1", the server's data string is the success message shown
                        // just before the screen closes.
                        ToastUtils.show(MaterialAddOrderActivity.this,data);
                        finish();

                    } else {
                        ToastUtils.show(MaterialAddOrderActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever the tag, shows the same toast and leaves the screen open, so
            // the user can submit again.
            ToastUtils.show(MaterialAddOrderActivity.this, "连接超时");
        }
    };


    /**
     * The date field opens the calendar; submit is refused with a toast while the date text is
     * empty.
     */
    @OnClick({R.id.bill_choice_time, R.id.bill_click_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bill_choice_time:
                showDatePicker();

                break;
            case R.id.bill_click_submit:
                if (TextUtils.isEmpty(billChoiceTime.getText().toString())) {
                    ToastUtils.show(this, "到货时间不能为空！");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    private void showDatePicker() {
        Date defaultDate = Calendar.getInstance().getTime();
        // Opens the calendar on the date already picked, so reopening it shows that choice; if the
        // text can't be parsed, the dialog opens on today.
        if (!TextUtils.isEmpty(billChoiceTime.getText().toString())) {
            try {
                defaultDate = DateUtils.parseDate(billChoiceTime.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        MaterialCalendarDialog calendarDialog = MaterialCalendarDialog.getInstance(this, defaultDate);
        calendarDialog.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
            @Override
            public void onOkClick(Date date) {
                // The month and day are zero-padded, so day 2 of month 3 is written with 03 and
                // 02.
                billChoiceTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            }
        });
        // className is used as the dialog's fragment tag.
        calendarDialog.show(getSupportFragmentManager(), className);
    }
}
