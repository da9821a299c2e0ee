/*
 * Shows the details of one task. initEvents reads the "lidNeed" extra into lid, and requestDetail
 * asks the server for that record under request code 2. httpListener takes the first object of the
 * reply's data array and writes its lid and y01 to y14 values, each after a fixed label, into
 * fifteen text views. The toolbar and up-arrow handling work as on the exhibition list screen.
 */
package com.ixlavex.xjtech.activity.business;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionDetailActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.missionLid)
    TextView missionLid;
    @BindView(R.id.missionDepartCode)
    TextView missionDepartCode;
    @BindView(R.id.missionDepartName)
    TextView missionDepartName;
    @BindView(R.id.missionMissionDesc)
    TextView missionMissionDesc;
    @BindView(R.id.missionStartTime)
    TextView missionStartTime;
    @BindView(R.id.missionSenderCode)
    TextView missionSenderCode;
    @BindView(R.id.missionSenderName)
    TextView missionSenderName;
    @BindView(R.id.missionExecuteCode)
    TextView missionExecuteCode;
    @BindView(R.id.missionExecuteName)
    TextView missionExecuteName;
    @BindView(R.id.missionProgress)
    TextView missionProgress;
    @BindView(R.id.missionReplyCode)
    TextView missionReplyCode;
    @BindView(R.id.missionReplyName)
    TextView missionReplyName;
    @BindView(R.id.missionReplyTime)
    TextView missionReplyTime;
    @BindView(R.id.missionReplyText)
    TextView missionReplyText;
    @BindView(R.id.missionAuditState)
    TextView missionAuditState;

    /**
     * Record key from the launching intent; requestDetail sends it as search_lid, so initEvents
     * must set it before the request.
     */
    private String lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail);
        // Views are bound before init() so code reached from init sees the fields filled.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("任务详情");
        // A blank toolbar title leaves topTitle as the only heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow arrives as android.R.id.home and finishes the screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // getStringExtra gives null when the launcher set no "lidNeed" extra.
        lid = getIntent().getStringExtra("lidNeed");
        requestDetail();
    }

    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request code 2, the code requestDetail passes, is handled here.
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        String data = jsonObject.getString("data");
                        // A JSON null in data reads back as the text "null", and then every view
                        // keeps its layout text.
                        if (!data.equals("null")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Only the first array element is used. An empty array makes
                            // getJSONObject(0) throw, and a missing key throws partway, so the
                            // views set before it stay filled and the rest stay untouched; both
                            // errors are caught and printed.
                            missionLid.setText("逻辑代码：" + array.getJSONObject(0).getString("lid"));
                            // Keys map in order, from y01 for the department code through y14 for
                            // the audit state, each under its label.
                            missionDepartCode.setText("部门代码：" + array.getJSONObject(0).getString("y01"));
                            missionDepartName.setText("部门名称：" + array.getJSONObject(0).getString("y02"));
                            missionMissionDesc.setText("任务描述：" + array.getJSONObject(0).getString("y03"));
                            missionStartTime.setText("起始时间：" + array.getJSONObject(0).getString("y04"));
                            missionSenderCode.setText("任务发布人代码：" + array.getJSONObject(0).getString("y05"));
                            missionSenderName.setText("任务发布人姓名：" + array.getJSONObject(0).getString("y06"));
                            missionExecuteCode.setText("执行人代码：" + array.getJSONObject(0).getString("y07"));
                            missionExecuteName.setText("执行人姓名：" + array.getJSONObject(0).getString("y08"));
                            missionProgress.setText("完成进度：" + array.getJSONObject(0).getString("y09"));
                            missionReplyCode.setText("回复人代码：" + array.getJSONObject(0).getString("y10"));
                            missionReplyName.setText("回复人姓名：" + array.getJSONObject(0).getString("y11"));
                            missionReplyTime.setText("回复时间：" + array.getJSONObject(0).getString("y12"));
                            missionReplyText.setText("回复内容：" + array.getJSONObject(0).getString("y13"));
                            missionAuditState.setText("审核状态：" + array.getJSONObject(0).getString("y14"));
                        }
                    } else {
                        // A status other than "1" shows a toast and changes no view.
                        ToastUtils.show(MissionDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast, whatever the request code, and no retry is made.
            ToastUtils.show(MissionDetailActivity.this, "连接超时");
        }
    };

    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl +
                ApiUrls.missionDetailUrl);
        // The request carries the fixed actionType and the current lid, which is read at the time
        // of the call.
        request.add("actionType", "detaicTask");
        request.add("search_lid", lid);
        System.out.println("----------------业务员详细url--" + request.getCacheKey());
        // Request code 2 ties this request to the check in httpListener.
        RequestManager.getInstance().add(this, 2, request, httpListener, false, true);
    }
}
