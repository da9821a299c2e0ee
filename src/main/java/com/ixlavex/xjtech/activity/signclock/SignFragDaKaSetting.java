/*
 * Shows the clock-in settings screen, with a row that names the people who receive reports. When
 * events are set up, the screen sends a listReport request for the stored personCode. On success
 * the row shows the first name and how many names there are. Tapping the row opens
 * SignFragDaKaDep. The reporter and department selections kept in ApiUrls are cleared to empty
 * when the user presses up and again in onDestroy.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡相关设置
 */
public class SignFragDaKaSetting extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Public static reference to the most recently created instance, set in onCreate.
     */
    public static SignFragDaKaSetting instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_frag_setting);
        // Binding has to happen before init(), because toolbar, topTitle and conPutAddress stay
        // null until then.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    private void initToolbar() {
        topTitle.setText("打卡设置");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is shown without making the home button itself clickable. The arrow's press
        // still reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the up arrow resets both shared selection strings before
                // finishing. onDestroy resets them too, which covers the back key.
                ApiUrls.reportPersonSelection = "";
                ApiUrls.reportDepSelection = "";
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        loadReporters();
    }

    public void loadReporters() {
        // Builds the request from the base URL plus the report path. d01 carries the personCode
        // read from SpUtils.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.signReportPath);
        request.add("actionType", "listReport");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------查询汇报人url--" + request.getCacheKey());
        // The request code 2 passed here is the what value that requestCallback switches on. Any
        // other code would be ignored by onSucceed.
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);

    }

    @BindView(R.id.conPutAddress)
    TextView conPutAddress;

    @OnClick(R.id.conPutAddress)
    public void onViewClicked() {
        startActivity(new Intent(this, SignFragDaKaDep.class));
    }

    /**
     * 回调函数
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> responseObj) {
            switch (what) {
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj.get()); //{"status":"1","message":"成功!","data":[{"y03":"..."}]}
                        if ("1".equals(jsonObject.getString("status"))) {
                            System.out.println("----------data的数据：" + jsonObject.getString("data").toString());
                            // An empty data array shows "暂无人员" (no personnel) in the row.
                            if ("[]".equals(jsonObject.getString("data").toString())) {
                                conPutAddress.setText("暂无人员");
                            }
                            // The data field is compared with the text "null" because getString
                            // turns a JSON null into that string.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                JSONObject jsonObjItem = data.getJSONObject(0);
                                String y03 = jsonObjItem.getString("y03");
                                // y03 holds comma-separated names. For "A,B,C" the split gives 3
                                // parts, so the row shows "A等3人", meaning A and 3 people in all.
                                String[] split = y03.split(",");
                                conPutAddress.setText(split[0] + "等" + split.length + "人");
                            }

                        } else {
                            // Any status other than "1" shows a "请求失败" (request failed) toast, and
                            // the row is left unchanged.
                            ToastUtils.show(SignFragDaKaSetting.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // A malformed response only prints the stack trace, so the row keeps its
                        // previous text.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every network failure shows the same "连接超时" (connection timed out) toast, whatever
            // the cause.
            ToastUtils.show(SignFragDaKaSetting.this, "连接超时");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiUrls.reportDepSelection = "";
        ApiUrls.reportPersonSelection = "";
    }
}
