/*
 * Shows the details of one worker record. It reads an id from the launching intent, sends it to
 * the builders endpoint, parses the JSON reply into BorrowFormBean objects and lists them in a
 * recycler view. The flow runs from onCreate through view binding and init. initData sets up the
 * toolbar, and initEvents reads the id and fires the request. The reply arrives in
 * requestCallback, which rebuilds borrowForms and calls refreshList. The bean's numbered gm fields
 * carry the record's values, and the row binder turns two coded ones into readable labels.
 */
package com.ixlavex.xjtech.activity.person;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPersonDetail extends BaseActivity {
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Replaced by a new list on every reply with request code 3, before the status is even
     * checked.
     */
    private List<BorrowFormBean> borrowForms;
    /**
     * Created lazily on the first refresh; later refreshes only hand it the new list.
     */
    private BaseRecyclerAdapter<BorrowFormBean> adapter;

    /**
     * Record id from the intent extra "lidNeed"; it is null if the extra is absent and is sent as
     * such.
     */
    private String lid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_supply_detail);
        // Binding must come before init so that the toolbar and list fields are already set when
        // anything init triggers uses them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item still falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
    }

    @Override
    public void initEvents() {
        lid = getIntent().getStringExtra("lidNeed");

        requestDetail();
    }

    private void setupToolbar(){
        topTitle.setText("供应商详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Showing the up arrow is what makes taps on it reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void requestDetail(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.BUILDERS_PATH);
        request.add("actionType", "listBuildersParticular");
        request.add("lid", lid);
        System.out.println("----------------施工人员详情url--" + request.getCacheKey());

        // Request code 3 comes back as the what argument of the callback, which parses only
        // replies carrying that code.
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what==3) {
                try {
                    borrowForms = new ArrayList<BorrowFormBean>();
                    JSONObject object = new JSONObject(response.get());
                    // Status "1" means success; any other status shows a "request failed" toast. A
                    // malformed body or a missing key throws JSONException, which is only logged,
                    // so the list on screen stays as it was.
                    if ("1".equals(object.getString("status"))) {
                        // An empty or "null" data value ends handling without refreshing the list.
                        if (object.getString("data").equals("") || object.getString("data").equals("null") || object.getString("data") == null) {
                            return;
                        }

                        JSONArray jsonArray = object.getJSONArray("data");
                        // Keys map onto fields as lid to gm1, y01–y06 to gm2–gm7, y08–y12 to
                        // gm8–gm12 and y14 to gm13; y07 and y13 are never read. getString throws
                        // on an absent key, and that stops the loop before refreshList runs.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BorrowFormBean bean = new BorrowFormBean();
                            bean.gm1 = jsonArray.getJSONObject(i).getString("lid");
                            bean.gm2 = jsonArray.getJSONObject(i).getString("y01");
                            bean.gm3 = jsonArray.getJSONObject(i).getString("y02");
                            bean.gm4 = jsonArray.getJSONObject(i).getString("y03");
                            bean.gm5 = jsonArray.getJSONObject(i).getString("y04");
                            bean.gm6 = jsonArray.getJSONObject(i).getString("y05");
                            bean.gm7 = jsonArray.getJSONObject(i).getString("y06");
                            bean.gm8 = jsonArray.getJSONObject(i).getString("y08");
                            bean.gm9 = jsonArray.getJSONObject(i).getString("y09");
                            bean.gm10 = jsonArray.getJSONObject(i).getString("y10");
                            bean.gm11 = jsonArray.getJSONObject(i).getString("y11");
                            bean.gm12 = jsonArray.getJSONObject(i).getString("y12");
                            bean.gm13 = jsonArray.getJSONObject(i).getString("y14");

                            borrowForms.add(bean);
                        }

                        refreshList();

                    } else {
                        ToastUtils.show(WorkPersonDetail.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request shows the same "connection timed out" toast, whatever the
            // actual cause.
            ToastUtils.show(WorkPersonDetail.this,"连接超时");
        }
    };

    private void refreshList(){
        // The first call builds the adapter and configures the recycler view; later calls only
        // swap in the new data.
        if(adapter==null && recyclerViewMa!=null){
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_good_led) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean bean, final int position, boolean isScrolling) {
                    TextView ledLid = (TextView) holder.getView(R.id.ledLid);
                    TextView ledGoodLid = (TextView) holder.getView(R.id.ledGoodLid);
                    TextView ledGoodName = (TextView) holder.getView(R.id.ledGoodName);
                    TextView ledWriteTime = (TextView) holder.getView(R.id.ledWriteTime);
                    TextView ledPerson = (TextView) holder.getView(R.id.ledPerson);
                    TextView ledNumber = (TextView) holder.getView(R.id.ledNumber);
                    TextView ledDeposit = (TextView) holder.getView(R.id.ledDeposit);
                    TextView ledReturnPerson = (TextView) holder.getView(R.id.ledReturnPerson);
                    TextView ledReturnNumber = (TextView) holder.getView(R.id.ledReturnNumber);
                    TextView ledReturnTime = (TextView) holder.getView(R.id.ledReturnTime);
                    TextView ledReduceMoney = (TextView) holder.getView(R.id.ledReduceMoney);
                    TextView ledIfReturn = (TextView) holder.getView(R.id.ledIfReturn);
                    TextView ledTips = (TextView) holder.getView(R.id.ledTips);
                    // This screen never shows the tips line.
                    ledTips.setVisibility(View.GONE);
                    // The row layout's view ids do not match what is shown here: ledLid shows the
                    // name, ledGoodLid the ID number, ledWriteTime the phone, and so on, following
                    // the labels set below.
                    ledLid.setText("姓名："+bean.gm2);
                    ledGoodLid.setText("身份证号："+bean.gm3);
                    ledWriteTime.setText("联系电话："+bean.gm10);
                    ledPerson.setText("银行账户："+bean.gm9);
                    ledNumber.setText("开户银行："+bean.gm8);
                    ledDeposit.setText("持有证书："+bean.gm5);
                    ledReturnPerson.setText("所在职务："+bean.gm6);
                    ledReturnTime.setText("当前所在项目："+bean.gm12);
                    ledReduceMoney.setText("地区："+bean.gm7);
                    ledIfReturn.setText("备注："+bean.gm13);

                    // Work-type code gm11 (from y11) picks a label. For example, "sd" shows
                    // "工种：水电工", and an unknown or null code shows "工种：无".
                    String strType = bean.gm11;
                    if("mg".equals(strType)){
                        ledReturnNumber.setText("工种：木工");
                    }else if("yq".equals(strType)){
                        ledReturnNumber.setText("工种：油漆工");
                    }else if("ng".equals(strType)){
                        ledReturnNumber.setText("工种：泥工");
                    }else if("ty".equals(strType)){
                        ledReturnNumber.setText("工种：铁艺工");
                    }else if("fs".equals(strType)){
                        ledReturnNumber.setText("工种：防水工");
                    }else if("sd".equals(strType)){
                        ledReturnNumber.setText("工种：水电工");
                    }else if("zg".equals(strType)){
                        ledReturnNumber.setText("工种：杂工");
                    }else {
                        ledReturnNumber.setText("工种：无");
                    }

                    // gm4 (from y03) codes "1" to "6" each pick a household-registration label;
                    // any other value, null included, shows "户口性质：无".
                    String strPerson = bean.gm4;
                    if("1".equals(strPerson)){
                        ledGoodName.setText("户口性质：外地农村(省内)");
                    }else if("2".equals(strPerson)){
                        ledGoodName.setText("户口性质：外地农村(省外)");
                    }else if("3".equals(strPerson)){
                        ledGoodName.setText("户口性质：本地农村(主城区)");
                    }else if("4".equals(strPerson)){
                        ledGoodName.setText("户口性质：外地城镇(省外)");
                    }else if("5".equals(strPerson)){
                        ledGoodName.setText("户口性质：本地城镇(主城区)");
                    }else if("6".equals(strPerson)){
                        ledGoodName.setText("户口性质：外地城镇(省内)");
                    }else {
                        ledGoodName.setText("户口性质：无");
                    }
                }
            };
            // LinearLayoutManager with its default orientation lays the rows out vertically.
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(adapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        }else {
            adapter.setItems(borrowForms);
        }
    }
}
