/*
 * Shows one salesperson's details. It takes a lid from the launching intent, posts a detail
 * request to the salesman endpoint, and writes each field of the first record in the reply into
 * its own labelled TextView. initEvents reads the extra and starts the request, and
 * requestListener receives the reply under the what code 2. onCreate calls ButterKnife.bind right
 * after setContentView, so the view fields are bound before init() runs.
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

/**
 * 业务员管理明细页面
 */
public class SaleDetailActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.saleTime)
    TextView saleTime;
    @BindView(R.id.saleLid)
    TextView saleLid;
    @BindView(R.id.saleCode)
    TextView saleCode;
    @BindView(R.id.saleName)
    TextView saleName;
    @BindView(R.id.saleSex)
    TextView saleSex;
    @BindView(R.id.saleAge)
    TextView saleAge;
    @BindView(R.id.saleMarry)
    TextView saleMarry;
    @BindView(R.id.salePolitical)
    TextView salePolitical;
    @BindView(R.id.saleBlood)
    TextView saleBlood;
    @BindView(R.id.salePlace)
    TextView salePlace;
    @BindView(R.id.saleNational)
    TextView saleNational;
    @BindView(R.id.saleHeight)
    TextView saleHeight;
    @BindView(R.id.saleWeight)
    TextView saleWeight;
    @BindView(R.id.saleBirth)
    TextView saleBirth;
    @BindView(R.id.saleIdentity)
    TextView saleIdentity;
    @BindView(R.id.saleDepartName)
    TextView saleDepartName;
    @BindView(R.id.saleJobName)
    TextView saleJobName;
    @BindView(R.id.saleIfDone)
    TextView saleIfDone;
    @BindView(R.id.saleIfPic)
    TextView saleIfPic;

    /**
     * Lid of the record to show. It is read from the "lidNeed" extra that SaleManageActivity puts
     * on its intent and is sent as search_lid.
     */
    private String searchLid;

    //跳转加载数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the @BindView ids up in
        // this layout; init() follows, so anything it does with views finds them bound.
        setContentView(R.layout.activity_sale_detail);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("业务员明细");
        // The toolbar's own title is blanked so that only topTitle's text shows.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar ran on the line
        // above; the up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but super is still called and its result is returned
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        // The lid has to be read before requesting, because requestSaleDetail sends this field;
        // for example, the extra "lidNeed" = "A1" makes the request carry search_lid=A1.
        searchLid = getIntent().getStringExtra("lidNeed");
        requestSaleDetail();
    }

    /**
     * 请求业务员详情
     */
    private void requestSaleDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SALESMAN_PATH);
        request.add("actionType", "detaicSalesman");
        request.add("search_lid", searchLid);
        System.out.println("----------------业务员详细url--" + request.getCacheKey());
        // 2 is the what value handed back to requestListener, which ignores replies carrying any
        // other code.
        RequestManager.getInstance().add(this, 2, request, requestListener, false, true);
    }
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Only status "1" fills the views, and any other status shows a failure toast.
                    // A missing status key throws JSONException, which is only printed.
                    if ("1".equals(jsonObject.getString("status"))) {
                        // getString turns a JSON null into the text "null", so a null data field
                        // leaves every view as it was and shows no toast.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Only the first record is read. An empty array throws at
                            // getJSONObject(0) before any view is set. A missing key throws at
                            // that field, so the views above it are already filled and the ones
                            // after it stay unchanged.
                            saleTime.setText("添加时间：" + jsonArray.getJSONObject(0).getString("g04"));
                            saleLid.setText("逻辑代码：" + jsonArray.getJSONObject(0).getString("lid"));
                            saleCode.setText("工号：" + jsonArray.getJSONObject(0).getString("y01"));
                            saleName.setText("姓名：" + jsonArray.getJSONObject(0).getString("y02"));
                            saleSex.setText("性别：" + jsonArray.getJSONObject(0).getString("y03"));
                            saleAge.setText("年龄：" + jsonArray.getJSONObject(0).getString("y04"));
                            saleMarry.setText("婚否：" + jsonArray.getJSONObject(0).getString("y05"));
                            salePolitical.setText("政治面貌：" + jsonArray.getJSONObject(0).getString("y06"));
                            saleBlood.setText("血型：" + jsonArray.getJSONObject(0).getString("y07"));
                            salePlace.setText("籍贯：" + jsonArray.getJSONObject(0).getString("y08"));
                            saleNational.setText("民族：" + jsonArray.getJSONObject(0).getString("y09"));
                            saleHeight.setText("身高：" + jsonArray.getJSONObject(0).getString("y10"));
                            saleWeight.setText("体重：" + jsonArray.getJSONObject(0).getString("y11"));
                            saleBirth.setText("出生日期：" + jsonArray.getJSONObject(0).getString("y12"));
                            saleIdentity.setText("身份证号码：" + jsonArray.getJSONObject(0).getString("y17"));
                            saleDepartName.setText("部门名称：" + jsonArray.getJSONObject(0).getString("y22"));
                            saleJobName.setText("岗位名称：" + jsonArray.getJSONObject(0).getString("y23"));
                            saleIfDone.setText("项目任职情况：" + jsonArray.getJSONObject(0).getString("y34"));
                            saleIfPic.setText("是否上传照片：" + jsonArray.getJSONObject(0).getString("y43"));
                        }
                    } else {
                        ToastUtils.show(SaleDetailActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its what code, shows the same timeout toast and leaves
            // the views untouched.
            ToastUtils.show(SaleDetailActivity.this, "连接超时");
        }
    };
}
