/*
 * Screen for requesting a new material: intent extras fill the name, rule, unit, purchase state
 * and starting quantity, and the user picks a date and types a quantity and a reason. The right
 * title button checks that quantity and reason are non-empty, then submitApply posts every field
 * as a form request with id 3. On a response whose status is "1", httpListener reloads the
 * FragPlaceHad list from page 1, switches the PlaceGBMainActivity pager to page 1 and closes this
 * screen. This relies on the static instance fields of those two classes being set.
 */
package com.ixlavex.xjtech.activity.materialgt2;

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

import cn.addapp.pickers.picker.DatePicker;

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

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请新材料
 */

public class ApplyForNewMa extends BaseActivity {
    /**
     * Filled from intent extras in initEvents and sent unchanged in submitApply; an extra that is
     * missing stays null.
     */
    private String checkboxId, checkboxIdP, marLid, marName, marRule, marSupplyPlace, marBuyState, itemContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.missionLid1)
    TextView missionLid1;//材料名称
    @BindView(R.id.missionLid2)
    TextView missionLid2;//材料规格
    @BindView(R.id.missionLid3)
    TextView missionLid3;//材料单位
    @BindView(R.id.missionLid4)
    TextView missionLid4;//购置状态
    @BindView(R.id.missionLid5)
    EditText missionLid5;//申请数量
    @BindView(R.id.missionLid6)
    TextView missionLid6;//时间
    @BindView(R.id.missionLid7)
    EditText missionLid7;//申请原因
    /**
     * adapterXPrice is only used to prefill the quantity field.
     */
    private String marUnit, adapterXPrice;

    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request id 3, the one submitApply uses, is handled here.
            if (what == 3) {
                try {
                    // The body must be a JSON object with a "status" field; if it is missing,
                    // getString throws JSONException, which is only printed, so no toast appears
                    // and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response.get());
                    String result = jsonObject.getString("status");
                    if ("1".equals(result)) {
                        ToastUtils.show(ApplyForNewMa.this, "申请成功");
                        // Resetting to page 1 before reloading makes the list start from its first
                        // page so the new request is included.
                        FragPlaceHad.instance.pageNum = 1;
                        FragPlaceHad.instance.loadBorrowList();
                        PlaceGBMainActivity.instance.mViewPager.setCurrentItem(1);
                        finish();
                    } else {
                        ToastUtils.show(ApplyForNewMa.this, "申请失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever the cause, shows the same timeout message.
            ToastUtils.show(ApplyForNewMa.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_newma);
        // Binding runs before init() so the annotated view fields are set before the initData and
        // initEvents overrides use them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化toolbar
     **/
    private void initToolbar() {
        topTitle.setText("申请新材料");
        // The toolbar's own title is blanked because the topTitle text view shows the title.
        toolbar.setTitle("");
        topTitleRight.setText("提交");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    //事件
    @Override
    public void initEvents() {
        marLid = getIntent().getStringExtra("marLid");
        marName = getIntent().getStringExtra("marName");
        marUnit = getIntent().getStringExtra("marUnit");
        marRule = getIntent().getStringExtra("marRule");
        marSupplyPlace = getIntent().getStringExtra("marSupplyPlace");
        marBuyState = getIntent().getStringExtra("marBuyState");
        itemContent = getIntent().getStringExtra("itemContent");
        adapterXPrice = getIntent().getStringExtra("adapterXPrice");
        checkboxId = getIntent().getStringExtra("checkbox_id");
        checkboxIdP = getIntent().getStringExtra("checkbox_idP");
        missionLid1.setText(marName);//材料名称
        missionLid2.setText(marRule);//材料规格
        missionLid3.setText(marUnit);
        missionLid4.setText(marBuyState);
        // The quantity field starts from the adapterXPrice extra and stays editable.
        missionLid5.setText(adapterXPrice);
    }

    //	提交申请
    private void submitApply() {
        // Every value below is sent as a form field; actionType picks the server operation.
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.MATERIAL_PATH);
        stringRequest.add("actionType", "applyNewMaterial");
        // Project, person id and name come from stored preferences through SpUtils, not from the
        // intent.
        stringRequest.add("yw10lid", SpUtils.getString2(this, "projectCode"));//项目id
        stringRequest.add("d01", SpUtils.getString2(this, "personCode"));//申请人员ID
        stringRequest.add("name", SpUtils.getString2(this, "name"));//申请人员
        stringRequest.add("y02", marLid); //材料ID
        stringRequest.add("y03", marName); //材料名称
        stringRequest.add("y04", marRule);//材料规格
        stringRequest.add("y05", marUnit);//单位
        stringRequest.add("y06", itemContent); //物料序号
        // Quantity and reason are read at submit time and have been checked as non-empty; the date
        // field is not checked and is empty if no date was picked.
        stringRequest.add("y07", missionLid5.getText().toString());//申请数量
        stringRequest.add("y08", missionLid6.getText().toString());//时间
        stringRequest.add("y28", marSupplyPlace); //供货地点
        // Sends the purchase state as shown on screen, which initEvents set from the marBuyState
        // extra.
        stringRequest.add("y41", missionLid4.getText().toString()); //购置状态
        stringRequest.add("y44", missionLid7.getText().toString()); //申请原因
        stringRequest.add("y19", checkboxId);
        stringRequest.add("y20", checkboxIdP);
        System.out.println("----------------申请新材料url--" + stringRequest.getCacheKey());
        // Request id 3 is the value httpListener checks before handling the response.
        RequestManager.getInstance().add(this, 3, stringRequest, httpListener, false, true);
    }

    @OnClick({R.id.missionLid6, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.missionLid6:
                showDatePicker();
                break;
            case R.id.topTitleRight:
//              提交申请
                if (TextUtils.isEmpty(missionLid5.getText().toString())) {
                    ToastUtils.show(this, "申请数量不能为空");
                } else if (TextUtils.isEmpty(missionLid7.getText().toString())) {
                    ToastUtils.show(this, "申请原因不能为空");
                } else
                    submitApply();
                break;
        }
    }

    //    日期选择器
    private void showDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The date range runs from 2000-1-1 to 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added; for example March comes back as 2 and is
        // passed as 3.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked year, month and day strings are joined with hyphens; this text is
                // what submitApply sends as y08.
                missionLid6.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                //年份被选择
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                //月份被选择
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                //日被选择
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }
}
