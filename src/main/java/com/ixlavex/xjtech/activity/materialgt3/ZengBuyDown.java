/*
 * Screen for applying to buy more of one material: it shows the name, rule, unit and buy state
 * passed in the launching Intent, prefills the quantity field, and lets the user pick a date,
 * enter a reason and choose agree or refuse. Tapping the title-bar text checks that quantity and
 * reason are filled in, then posts the form with request code 3. The callback handles only that
 * code; on a status of "1" it reloads the first page of the FragPlaceHad list, moves
 * PlaceGBMainActivity's pager to its second page and closes this screen, and otherwise shows the
 * server's data message.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * 增购材料申请<br>
 */
public class ZengBuyDown extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.missionLid1)
    TextView missionLid1;
    @BindView(R.id.missionLid2)
    TextView missionLid2;
    @BindView(R.id.missionLid3)
    TextView missionLid3;
    @BindView(R.id.missionLid4)
    TextView missionLid4;
    @BindView(R.id.missionLid5)
    EditText missionLid5;
    @BindView(R.id.missionLid6)
    TextView missionLid6;
    @BindView(R.id.missionLid7)
    EditText missionLid7;
    @BindView(R.id.mzNum1)
    TextView mzNum1;
    @BindView(R.id.mzNum2)
    TextView mzNum2;
    @BindView(R.id.radioGroup)
    LinearLayout radioGroup;
    @BindView(R.id.radioAgree)
    RadioButton radioAgree;
    @BindView(R.id.radioRefuse)
    RadioButton radioRefuse;

    /**
     * Filled from Intent extras in initEvents; a missing extra leaves the field null.
     */
    private String marLid, marName, marUnit, marRule, marBuyState, adapterPrice, checkboxId, checkboxIdP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_newma);
        // Binding fills the @BindView fields, so it has to follow setContentView, which creates
        // those views, and come before any code that uses them.
        ButterKnife.bind(this);

        init();
    }

    private void initToolbar() {
        topTitle.setText("增购材料");
        toolbar.setTitle("");
        topTitleRight.setText("提交");
        setSupportActionBar(toolbar);
        // Only the up arrow is enabled; tapping it arrives as android.R.id.home and closes the
        // screen.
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
        initToolbar();

        // The agree and refuse buttons in this group decide the y39 value sent with the request.
        radioGroup.setVisibility(View.VISIBLE);
        mzNum1.setText("增购数量：");
        mzNum2.setText("增购原因：");
    }

    @Override
    public void initEvents() {
        marLid = getIntent().getStringExtra("marLid");
        marName = getIntent().getStringExtra("marName");
        marUnit = getIntent().getStringExtra("marUnit");
        marRule = getIntent().getStringExtra("marRule");
        marBuyState = getIntent().getStringExtra("marBuyState");
        adapterPrice = getIntent().getStringExtra("adapterXPrice");
        checkboxId = getIntent().getStringExtra("checkbox_id");
        checkboxIdP = getIntent().getStringExtra("checkbox_idP");

        missionLid1.setText(marName);
        missionLid2.setText(marRule);
        missionLid3.setText(marUnit);
        missionLid4.setText(marBuyState);
        // The quantity field starts with the adapterXPrice extra; whatever it holds at submit time
        // is sent as y07.
        missionLid5.setText(adapterPrice);
    }

    /**
     * 提交增购材料申请
     */
    private void submitBuyRequest() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.buyMoreUrl);
        request.add("actionType", "buyMoreMaterial");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("y02", marLid);
        request.add("y07", missionLid5.getText().toString());
        request.add("y08", missionLid6.getText().toString());
        request.add("y44", missionLid7.getText().toString());
        // y39 is 0 only when agree is checked; refuse, or neither button checked, sends 1.
        if (radioAgree.isChecked()) {
            request.add("y39", "0");
        } else {
            request.add("y39", "1");
        }
        System.out.println("----------------增购材料url--" + request.getCacheKey());
        // Request code 3 is the value onSucceed checks before handling the reply.
        RequestManager.getInstance().add(this, 3, request, requestListener, false, true);
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 3) {
                try {
                    // A reply that isn't JSON or lacks status or data only prints a stack trace;
                    // no message is shown and the screen stays open.
                    JSONObject object = new JSONObject(response.get());
                    String status = object.getString("status");
                    if ("1".equals(status)) {
                        ToastUtils.show(ZengBuyDown.this, "申请成功");
                        // Both static instances are used without null checks, so those screens
                        // must exist; the page number is reset to 1 before reloading so the list
                        // starts from its first page.
                        FragPlaceHad.instance.pageNum = 1;
                        FragPlaceHad.instance.loadMaterialList();
                        PlaceGBMainActivity.instance.mViewPager.setCurrentItem(1);
                        finish();
                    } else {
                        ToastUtils.show(ZengBuyDown.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout message, whatever the cause.
            ToastUtils.show(ZengBuyDown.this, "连接超时");
        }
    };

    @OnClick({R.id.missionLid6, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.missionLid6:
                showDatePicker();
                break;

            case R.id.topTitleRight:
                // Quantity is checked before reason, and only for emptiness; the date is not
                // checked, so y08 may be sent empty.
                if (TextUtils.isEmpty(missionLid5.getText().toString())) {
                    ToastUtils.show(this, "申请数量不能为空");
                    return;
                }
                if (TextUtils.isEmpty(missionLid7.getText().toString())) {
                    ToastUtils.show(this, "申请原因不能为空");
                    return;
                }
                submitBuyRequest();
                break;
        }
    }

    private void showDatePicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The wheels run from 2000-01-01 to 2111-12-30.
        picker.setRangeStart(2000, 1, 1);// 起始日期
        picker.setRangeEnd(2111, 12, 30);// 结束日期
        Calendar c = Calendar.getInstance();//系统当前时间
        // Calendar.MONTH counts from 0, so 1 is added: in March it is 2 and the wheel is set to 3.
        picker.setSelectedItem(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DATE));//设置当前日期
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Only a confirmed pick writes the date field, as year-month-day joined from the
                // picker's strings.
                missionLid6.setText(year + "-" + month + "-" + day);
            }
        });
        // While the wheels turn, the title shows the tentative date: the moved wheel's new value
        // with the other two current selections.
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

        picker.show();
    }
}
