/*
 * Edits the freight, handling, tax and processing charges of one delivery note and posts them to
 * the purchase endpoint. initData reads the note's lid and current charges from the launching
 * intent. initEvents then puts those charges into the edit fields, beside the person code and name
 * read from SpUtils, so initData must run first. A submit click checks the four fields,
 * submitChange sends them under request code 2, and callback closes the screen when the server
 * answers with status "1".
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

public class DeliveryNoteChange extends BaseActivity {


    @BindView(R.id.change_freight)
    EditText changeFreight;
    @BindView(R.id.change_HandFee)
    EditText changeHandFee;
    @BindView(R.id.change_ProcessFee)
    EditText changeProcessFee;
    @BindView(R.id.change_TaxFee)
    EditText changeTaxFee;
    private String lid;
    private String freight;
    private String handFee;
    private String taxFee;
    private String processFee;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.change_login_id)
    TextView changeLoginId;
    @BindView(R.id.change_login_name)
    TextView changeLoginName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_change);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("修改送货单");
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
        // The keys here must match the extras the launching screen puts into the intent. A missing
        // extra gives null, which leaves its field empty, and an empty field blocks submission in
        // onViewClicked until the user fills it.
        lid = getIntent().getStringExtra("lidNeed");
        freight = getIntent().getStringExtra("noteFreight");
        handFee = getIntent().getStringExtra("noteHandFee");
        taxFee = getIntent().getStringExtra("noteTaxFee");
        processFee = getIntent().getStringExtra("noteProcessFee");
    }

    @Override
    public void initEvents() {
        changeLoginId.setText(SpUtils.getString2(this, "personCode"));
        changeLoginName.setText(SpUtils.getString2(this, "name"));
        changeFreight.setText(freight);
        changeHandFee.setText(handFee);
        changeTaxFee.setText(taxFee);
        changeProcessFee.setText(processFee);
    }


    /**
     * Sends what the fields hold at submit time, not the values that came in, along with the
     * note's lid so the server knows which note to change. Person code and name are read again
     * from SpUtils, not from the labels.
     */
    private void submitChange() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);

        request.add("actionType", "updateDeliverySlip");
        request.add("search_y01", SpUtils.getString2(this,"personCode"));
        request.add("search_name", SpUtils.getString2(this,"name"));
        request.add("search_y16", changeFreight.getText().toString());//运费
        request.add("search_y17", changeHandFee.getText().toString());//搬运费
        request.add("search_y24", changeTaxFee.getText().toString());//税费
        request.add("search_y25", changeProcessFee.getText().toString());//加工费
        request.add("search_lid", lid);
        System.out.println("----------------修改送货单提交url--" +request. getCacheKey());
        // Request code 2 is what callback.onSucceed checks; with any other code the response would
        // be ignored.
        RequestManager.getInstance().add(this, 2, request, callback, false, true);

    }

    /**
     * Status "1" shows a success toast and closes the screen, and any other status shows a failure
     * toast and keeps the edits. A body that is not JSON or has no status is only logged, and the
     * screen stays as it is.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    final JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        ToastUtils.show(DeliveryNoteChange.this, "修改成功");
                        finish();
                    } else {
                        ToastUtils.show(DeliveryNoteChange.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(DeliveryNoteChange.this, "连接超时");
        }
    };


    /**
     * Checks freight, handling, tax and processing in that order and reports only the first empty
     * field. For example, with freight filled and handling empty, only the handling toast shows
     * and no request goes out. Text that is not empty is sent as typed.
     */
    @OnClick(R.id.bill_click_submit)
    public void onViewClicked() {
        if(TextUtils.isEmpty(changeFreight.getText().toString())){
            ToastUtils.show(this,"运费不能为空！");
        }else if(TextUtils.isEmpty(changeHandFee.getText().toString())){
            ToastUtils.show(this,"搬运费不能为空！");
        }else if(TextUtils.isEmpty(changeTaxFee.getText().toString())){
            ToastUtils.show(this,"税费不能为空！");
        }else if(TextUtils.isEmpty(changeProcessFee.getText().toString())){
            ToastUtils.show(this,"加工费不能为空！");
        }else {
            submitChange();
        }
    }
}
