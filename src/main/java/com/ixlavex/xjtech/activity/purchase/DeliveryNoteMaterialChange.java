/*
 * Edits the arrival quantity, arrival note and arrival total of one delivery note material and
 * posts them to the purchase endpoint. initData reads the material's lid and current arrival
 * values from the intent that DeliveryNoteMaterial builds on an item click. initEvents shows them
 * with the person code and name from SpUtils, so initData must run first. A submit click checks
 * that the three fields are not empty, submitChange sends them under request code 2, and callback
 * closes the screen when the server answers with status "1".
 */
package com.ixlavex.xjtech.activity.purchase;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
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
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryNoteMaterialChange extends BaseActivity {

    @BindView(R.id.change_arrive_number)
    EditText changeArriveNumber;
    @BindView(R.id.change_arrive_tips)
    EditText changeArriveTips;
    @BindView(R.id.change_arrive_total)
    EditText changeArriveTotal;
    private String lid;
    private String arriveNumber;
    private String arriveTips;
    private String arriveTotal;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.change_login_id)
    TextView changeLoginId;
    @BindView(R.id.change_login_name)
    TextView changeLoginName;

    @BindView(R.id.change_material_lid)
    TextView changeMaterialLid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_material_change);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("修改送货单材料");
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
        initToolbar();
        // These keys match the extras DeliveryNoteMaterial puts on an item click. A missing extra
        // gives null, which leaves its field empty and so blocks submission until the user fills
        // it.
        lid = getIntent().getStringExtra("lidNeed");
        arriveNumber = getIntent().getStringExtra("noteArriveNumber");
        arriveTips = getIntent().getStringExtra("noteArriveTips");
        arriveTotal = getIntent().getStringExtra("noteArriveTotal");
    }

    @Override
    public void initEvents() {
        changeLoginId.setText(SpUtils.getString2(this, "personCode"));
        changeLoginName.setText(SpUtils.getString2(this, "name"));
        changeArriveNumber.setText(arriveNumber);
        changeArriveTotal.setText(arriveTotal);
        changeArriveTips.setText(arriveTips);
        // The lid is shown in a TextView, so the user cannot edit it; it is also what submitChange
        // sends as search_lid.
        changeMaterialLid.setText(lid);
    }


    /**
     * Sends the text the three fields hold at submit time with the material's lid. The person code
     * goes under search_d01, a different key from the one the delivery note update uses.
     */
    private void submitChange() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);

        request.add("actionType", "updateDeliverySlipa");
        request.add("search_d01", SpUtils.getString2(this,"personCode"));
        request.add("search_name", SpUtils.getString2(this,"name"));
        request.add("search_y13", changeArriveNumber.getText().toString());//到货数量
        request.add("search_y14", changeArriveTips.getText().toString());//到货说明
        request.add("search_y15", changeArriveTotal.getText().toString());//到货总价
        request.add("search_lid", lid);
        System.out.println("----------------修改送货单材料提交url--" +request. getCacheKey());
        // Code 2 must match the what check in callback.onSucceed, or the answer is ignored.
        RequestManager.getInstance().add(this, 2, request, callback, false, true);

    }

    /**
     * Status "1" shows a success toast and closes the screen, and any other status keeps the edits
     * and shows a failure toast. A body that is not JSON or has no status is only logged.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    final JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        ToastUtils.show(DeliveryNoteMaterialChange.this, "修改成功");
                        finish();
                    } else {
                        ToastUtils.show(DeliveryNoteMaterialChange.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(DeliveryNoteMaterialChange.this, "连接超时");
        }
    };


    /**
     * Checks quantity, note and total in that order and stops at the first empty one. For example,
     * an empty note with the other two filled shows only the note toast and sends nothing.
     */
    @OnClick(R.id.bill_click_submit)
    public void onViewClicked() {
        if(TextUtils.isEmpty(changeArriveNumber.getText().toString())){
            ToastUtils.show(this,"到货数量不能为空！");
        }else if(TextUtils.isEmpty(changeArriveTips.getText().toString())){
            ToastUtils.show(this,"到货说明不能为空！");
        }else if(TextUtils.isEmpty(changeArriveTotal.getText().toString())){
            ToastUtils.show(this,"到货总价不能为空！");
        }else {
            submitChange();
        }
    }
}
