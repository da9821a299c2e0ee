/*
 * An order form for one material. It is prefilled from the extras sent by the list screen, and the
 * user chooses a planned date from a calendar dialog. On submit, the quantity and date must both
 * be non-empty. submitOrder then sends request id 2 with the form values and the user's code and
 * name read through SpUtils. A status of "1" shows the server's message and closes the screen; any
 * other status shows a failure toast.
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
import com.ixlavex.xjtech.utils.SpUtils;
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

public class MaterialListingOrderActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bill_project_name)
    EditText billProjectName;
    @BindView(R.id.bill_material_name)
    EditText billMaterialName;
    @BindView(R.id.bill_material_unit)
    EditText billMaterialUnit;
    @BindView(R.id.bill_material_model)
    EditText billMaterialModel;
    @BindView(R.id.bill_material_type)
    EditText billMaterialType;
    @BindView(R.id.bill_material_number)
    EditText billMaterialNumber;
    @BindView(R.id.bill_choice_time)
    TextView billChoiceTime;
    @BindView(R.id.bill_choice_tips)
    EditText billChoiceTips;
    /**
     * Filled from intent extras in initData. Only lid is sent directly; the others only prefill
     * the form.
     */
    private String lid;
    private String materialNumber;
    private String materialType;
    private String materialModel;
    private String materialUnit;
    private String materialName;
    private String projectName;


    /**
     * Reacts only to request id 2, the one submitOrder sends.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    if ("1".equals(json.getString("status"))) {
                        // The server's "data" text is shown as the message before closing.
                        ToastUtils.show(MaterialListingOrderActivity.this, json.getString("data"));
                        finish();
                    } else {
                        ToastUtils.show(MaterialListingOrderActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(MaterialListingOrderActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_bill_order);
        // Bind before init, since setupToolbar and initEvents write to the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        topTitle.setText("开始下单");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // The list screen puts the row's materLid under "lidNeed", and submitOrder sends it as
        // search_y02.
        lid = getIntent().getStringExtra("lidNeed");
        projectName = getIntent().getStringExtra("materProjectName");
        materialName = getIntent().getStringExtra("materName");
        materialUnit = getIntent().getStringExtra("materUnit");
        materialModel = getIntent().getStringExtra("materModel");
        materialType = getIntent().getStringExtra("materType");
        materialNumber = getIntent().getStringExtra("materNumber");
    }

    @Override
    public void initEvents() {
        // A missing extra gives null, which setText shows as an empty field.
        billProjectName.setText(projectName);
        billMaterialName.setText(materialName);
        billMaterialUnit.setText(materialUnit);
        billMaterialModel.setText(materialModel);
        billMaterialType.setText(materialType);
        billMaterialNumber.setText(materialNumber);
    }


    /**
     * Reads quantity, date and notes from the views at send time, so any edits the user made are
     * sent. Notes may be empty.
     */
    private void submitOrder() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "order");
        request.add("search_y02", lid);  //采购清单逻辑代码
        request.add("search_y07", billMaterialNumber.getText().toString()); //采购数量
        request.add("search_y08", billChoiceTime.getText().toString()); //计划进场时间
        request.add("search_y09", billChoiceTips.getText().toString()); //备注
        request.add("search_y13", "1");
        request.add("search_d01", SpUtils.getString2(this, "personCode")); //下单人代码
        request.add("search_name", SpUtils.getString2(this, "name")); //下单人名称
        System.out.println("----------------开始下单提交url--" + request.getCacheKey());
        // Id 2 selects the success branch in requestCallback.
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    @OnClick({R.id.bill_choice_time, R.id.bill_click_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bill_choice_time:
                showDatePicker();
                break;
            case R.id.bill_click_submit:
                // Quantity is checked before the date, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(billMaterialNumber.getText().toString())) {
                    ToastUtils.show(this, "采购数量不能为空！");
                } else if (TextUtils.isEmpty(billChoiceTime.getText().toString())) {
                    ToastUtils.show(this, "计划进场时间不能为空！");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Opens at today's date, or at the date already chosen. If that text cannot be parsed, the
     * stack trace is printed and the dialog opens at today.
     */
    private void showDatePicker() {
        Date date = Calendar.getInstance().getTime();  //初始化当前的日期
        if (!TextUtils.isEmpty(billChoiceTime.getText().toString())) {
            try {
                date = DateUtils.parseDate(billChoiceTime.getText().toString());   //如果已经选中则显示选中的时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final MaterialCalendarDialog dataPicker = MaterialCalendarDialog.getInstance(this, date);
        dataPicker.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
            @Override
            public void onOkClick(Date pickedDate) {
                // The chosen date is written as yyyy-MM-dd, which is the text submitOrder sends.
                billChoiceTime.setText(DateUtils.formatDate(pickedDate, "yyyy-MM-dd"));
            }
        });
        // className is used as the fragment tag.
        dataPicker.show(getSupportFragmentManager(), className);
    }
}
