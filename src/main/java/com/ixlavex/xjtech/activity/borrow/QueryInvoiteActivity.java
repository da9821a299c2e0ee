/*
 * Collects filters for a VAT invoice search and hands them back to the screen that started it.
 * onCreate sets the layout, binds views, styles the title bar and calls the inherited init().
 * initEvents() requests the full project list, and requestCallback fills the project spinner while
 * building feeItems, a list whose indexes match the spinner positions. Two date fields open a
 * wheel date picker that writes into them. The search button packs every field and the chosen
 * project's id into a result intent with code 2 and then finishes. The supplier search opens
 * PeopleChoicedList.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryInvoiteActivity extends BaseActivity{

    @BindView(R.id.invoiceProName)
    Spinner invoiceProName;
    @BindView(R.id.invoicePerson)
    EditText invoicePerson;
    @BindView(R.id.invoiceCode1)
    EditText invoiceCode1;
    @BindView(R.id.invoiceSellName)
    EditText invoiceSellName;
    @BindView(R.id.invoiceCode2)
    EditText invoiceCode2;
    /**
     * Unlike the other bound views, this field and writeInExpenseSendLid are public, so code
     * outside the class can reach them.
     */
    @BindView(R.id.invoiceSupName)
    public EditText invoiceSupName;
    @BindView(R.id.inquirySearch1)
    TextView inquirySearch1;
    @BindView(R.id.writeInExpenseSendLid)
    public TextView writeInExpenseSendLid;
    @BindView(R.id.inventAddTime1)
    TextView inventAddTime1;
    @BindView(R.id.inventAddTime2)
    TextView inventAddTime2;
    @BindView(R.id.goSearch)
    TextView goSearch;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;


    /**
     * Set in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static QueryInvoiteActivity instance;
    /**
     * Holds one map per spinner entry, with a feeType label and a feeId. Entry 0 is the
     * placeholder with an empty id. The list stays null until the first project response arrives.
     */
    private ArrayList<Map<String, Object>> feeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_invoite);
        ButterKnife.bind(this);
        instance=this;
        setupTitleBar();
        init();
    }
    private void setupTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitle("查询增值税发票");
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);// 设置背景色
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes without setResult, so the caller receives RESULT_CANCELED and
                // no filter extras.
                QueryInvoiteActivity.this.finish();
            }
        });
    }
    @Override
    public void initEvents() {
        // The project list is requested here, not in onCreate.
        loadAllProjects();
    }

    @Override
    public void initData() {

    }
    private void loadAllProjects() {
        // Asks for page 1 with a page size of 1000, so up to 1000 projects arrive in one response.
        // y01 carries the stored personCode.
        Request<String> msApplyReceive= NoHttp.createStringRequest(ApiUrls.BASE_URL +ApiUrls.PROJECT_URL);
        msApplyReceive.add("actionType","listAllProject");
        msApplyReceive.add("y01",SpUtils.getString2(this,"personCode"));
        msApplyReceive.add("pageSize","1000");
        msApplyReceive.add("pageNum","1");
        System.out.println("----------------全部项目url--"+msApplyReceive.getCacheKey());
        // The request is tagged with what = 2. onSucceed only parses responses carrying that tag.
        RequestManager.getInstance().add(this,2,msApplyReceive,requestCallback,false,true);
    }
    HttpCallback<String> requestCallback=new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The loading indicator is hidden before parsing, whatever the outcome.
            hideLoading();
            JSONObject json=null;
            if(what==2){
                try {
                    json=new JSONObject(response.get());
                    // The list is reset before the status check. If status is not "1" or data is
                    // "null", it stays empty and a search then sends an empty y09.
                    feeItems=new ArrayList<Map<String, Object>>();
                    if("1".equals(json.getString("status"))){
                        // A JSON null under "data" reads back as the string "null". In that case
                        // the spinner gets no adapter and feeItems stays empty.
                        if(json.getString("data").equals("null")){

                        }else{
                            JSONArray jsonArray=json.getJSONArray("data");
                            // Both arrays have one extra slot so that position 0 can hold the
                            // placeholder "请选择" with an empty id.
                            String[] feeTypes=new String[jsonArray.length()+1];
                            String[] feeTypeIds=new String[jsonArray.length()+1];
                            feeTypes[0]="请选择";
                            feeTypeIds[0]="";
                            // Each pass adds the entry for index i, which is already filled: the
                            // placeholder at i = 0, otherwise the item set on the pass before.
                            // With two projects A and B, the passes add the placeholder and then
                            // A.
                            for(int i=0;i<jsonArray.length();i++){
                                feeTypes[i+1]=jsonArray.getJSONObject(i).getString("y02");
                                feeTypeIds[i+1]=jsonArray.getJSONObject(i).getString("lid");
                                Map<String, Object> feeItem1=new HashMap<String, Object>();
                                feeItem1.put("feeType",feeTypes[i]);
                                feeItem1.put("feeId",feeTypeIds[i]);
                                feeItems.add(feeItem1);

                            }
                            // The last project, at index length, is added after the loop. For A
                            // and B this adds B, so feeItems matches the spinner: placeholder, A,
                            // B.
                            Map<String, Object> feeItem=new HashMap<String, Object>();
                            feeItem.put("feeType",feeTypes[jsonArray.length()]);
                            feeItem.put("feeId",feeTypeIds[jsonArray.length()]);
                            feeItems.add(feeItem);
                            ArrayAdapter<String> typeAdapter1=new ArrayAdapter<String>(QueryInvoiteActivity.this,R.layout.item_spinner_tv,feeTypes);
                            typeAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            invoiceProName.setAdapter(typeAdapter1);
                        }
                    }else{
                        // Any status other than "1" only shows a toast, and the spinner keeps
                        // whatever adapter it had.
                        ToastUtils.show(QueryInvoiteActivity.this,"请求失败");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. feeItems may be partly filled and the spinner
                    // is not updated.
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            hideLoading();
            // Every failure shows the same connection-timeout tip, whatever its actual cause.
            showWarningTip("连接超时");
        }
    };
    @OnClick({R.id.inventAddTime1,R.id.inventAddTime2,R.id.goSearch, R.id.inquirySearch1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inventAddTime1:
                // The flag "1" or "2" tells the picker which of the two date fields receives the
                // chosen date.
                showDatePicker("1");
                break;
            case R.id.inventAddTime2:
                showDatePicker("2");
                break;
            case R.id.goSearch:
                Intent intent = new Intent();
                //这里也可以写个if else判断下空 然后在放入intent中
                intent.putExtra("y18", invoicePerson.getText().toString());
                intent.putExtra("y21", invoiceCode1.getText().toString());
                intent.putExtra("y05", invoiceSellName.getText().toString());
                intent.putExtra("y02", invoiceCode2.getText().toString());
                intent.putExtra("y03", inventAddTime1.getText().toString());
                intent.putExtra("y20", inventAddTime2.getText().toString());
                intent.putExtra("y16", writeInExpenseSendLid.getText().toString());
                int pos = invoiceProName.getSelectedItemPosition();
                // getSelectedItemPosition() is -1 while the spinner has no adapter, and feeItems
                // may be null or empty. Either case sends an empty y09. Choosing the placeholder
                // at position 0 also yields an empty id.
                intent.putExtra("y09", feeItems != null && pos >= 0 && pos < feeItems.size() ? feeItems.get(pos).get("feeId").toString() : "");
                // Result code 2 together with these extras is what the caller receives. All text
                // fields are sent even when empty.
                setResult(2, intent);
                QueryInvoiteActivity.this.finish();
                break;
            case R.id.inquirySearch1:
                // This is started with startActivity, not for a result, so nothing returns through
                // onActivityResult here.
                Intent i=new Intent(QueryInvoiteActivity.this,PeopleChoicedList.class);
                i.putExtra("keyWord",invoiceSupName.getText().toString());
                i.putExtra("keyWordWhich","GYINSearch");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    private void showDatePicker(final String i) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Dates from 2000-01-01 through 2111-12-30 can be chosen.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-based months. For
        // example, March is month 2 and becomes 3.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        picker.setWeightEnable(true);
        picker.setLineColor(0xff000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Only "1" and "2" write to a field, and any other flag value is ignored. The text
                // is written as year-month-day, joined with hyphens.
                if("1".equals(i)){
                    inventAddTime1.setText(year + "-" + month + "-" + day);
                }else if("2".equals(i)){
                    inventAddTime2.setText(year + "-" + month + "-" + day);
                }

            }
        });
        // While the wheels turn, the picker title shows the date that is currently dialed in,
        // combining the wheel that just moved with the picker's current values for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            /** 回调选中的年份*/
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
            /** 回调选中的月*/
            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }
            /** 回调选中的天*/
            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
}
