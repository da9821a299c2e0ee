/*
 * Shows the full record of one exhibition customer, whose id arrives as the "lidNeed" extra.
 * initEvents reads that id and calls requestDetail, which sends it as request 2. requestCallback
 * then fills the bound TextViews from the first element of the reply's data array, prefixing each
 * with a label. initData hides four bound views, three of which the callback never fills.
 */
package com.ixlavex.xjtech.activity.business;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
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

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

/**
 * Read-only detail screen; nothing on it sends data back to the server.
 */
public class ExhibitionDetailInfo extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.customerId)
    TextView customerId;
    @BindView(R.id.customerRank)
    TextView customerRank;
    @BindView(R.id.companyBrand)
    TextView companyBrand;
    @BindView(R.id.companyNature)
    TextView companyNature;
    @BindView(R.id.companyIndustry)
    TextView companyIndustry;
    @BindView(R.id.customerFrom)
    TextView customerFrom;
    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.customerSex)
    TextView customerSex;
    @BindView(R.id.customerTel)
    TextView customerTel;
    @BindView(R.id.customerWei)
    TextView customerWei;
    @BindView(R.id.customerEmail)
    TextView customerEmail;
    @BindView(R.id.companyAddress)
    TextView companyAddress;
    @BindView(R.id.companyRegDate)
    TextView companyRegDate;
    @BindView(R.id.companyCoopDate)
    TextView companyCoopDate;
    @BindView(R.id.addPerson)
    TextView addPerson;
    @BindView(R.id.addDate)
    TextView addDate;
    @BindView(R.id.customerAuditState)
    TextView customerAuditState;
    @BindView(R.id.customerRegion)
    TextView customerRegion;
    @BindView(R.id.companyMoney)
    TextView companyMoney;
    @BindView(R.id.companyBackground)
    TextView companyBackground;
    @BindView(R.id.companyDispute)
    TextView companyDispute;
    @BindView(R.id.companyScore)
    TextView companyScore;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.customerTip)
    TextView customerTip;
    @BindView(R.id.bottom_gone)
    LinearLayout bottomGone;
    /**
     * Id sent as search_lid; null if the intent has no "lidNeed" extra.
     */
    private String lid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        topTitle.setText("展会/活动客户详细信息");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // companyNature, companyRegDate and customerAuditState are never given text by the reply
        // handler, so they are hidden along with the bottom_gone block.
        bottomGone.setVisibility(View.GONE);
        companyNature.setVisibility(View.GONE);
        companyRegDate.setVisibility(View.GONE);
        customerAuditState.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // The id must be read before requestDetail, which adds it to the request.
        lid = getIntent().getStringExtra("lidNeed");
        requestDetail();
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, final Response<String> response) {
            switch (what) {
                // Only id 2, the one requestDetail uses, is handled.
                case 2: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Any status other than "1" shows a toast and leaves every view as the
                        // layout defines it.
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                // Only element 0 is used; an empty array makes getJSONObject(0)
                                // throw, which the catch prints, leaving the views unfilled. A
                                // missing key stops the filling partway, and views already set
                                // keep their new text.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                customerId.setText("编码："+(jsonArray.getJSONObject(0).getString("lid")));
                                companyName.setText("公司名称："+jsonArray.getJSONObject(0).getString("y01"));
                                customerRank.setText("级别："+jsonArray.getJSONObject(0).getString("y02"));
                                companyBrand.setText("公司品牌："+jsonArray.getJSONObject(0).getString("y03"));
                                companyIndustry.setText("行业："+jsonArray.getJSONObject(0).getString("y05"));
                                customerFrom.setText("来源："+jsonArray.getJSONObject(0).getString("y07"));
                                customerName.setText("姓名："+jsonArray.getJSONObject(0).getString("y08"));
                                customerSex.setText("性别："+jsonArray.getJSONObject(0).getString("y09"));
                                customerTel.setText("手机："+jsonArray.getJSONObject(0).getString("y10"));
                                customerWei.setText("微信："+jsonArray.getJSONObject(0).getString("y11"));
                                customerEmail.setText("邮箱："+jsonArray.getJSONObject(0).getString("y12"));
                                companyAddress.setText("地址："+jsonArray.getJSONObject(0).getString("y13"));
                                companyCoopDate.setText("合作日期："+jsonArray.getJSONObject(0).getString("y14"));
                                customerTip.setText("备注："+jsonArray.getJSONObject(0).getString("y15"));
                                customerRegion.setText("地区名称："+jsonArray.getJSONObject(0).getString("y17"));
                                companyMoney.setText("资金来源："+jsonArray.getJSONObject(0).getString("y18"));
                                companyBackground.setText("公司背景："+jsonArray.getJSONObject(0).getString("y19"));
                                companyDispute.setText("纠纷情况："+jsonArray.getJSONObject(0).getString("y20"));
                                companyScore.setText("评分："+jsonArray.getJSONObject(0).getString("y21"));
                                // addPerson and addDate show y23 and y22, the same keys the list
                                // screen puts in customerDegree and customerType.
                                addPerson.setText("意向程度："+jsonArray.getJSONObject(0).getString("y23"));
                                addDate.setText("客户类型："+jsonArray.getJSONObject(0).getString("y22"));
                            }

                        } else {
                            ToastUtils.show(ExhibitionDetailInfo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shown for any failed request; the views keep their layout text.
            ToastUtils.show(ExhibitionDetailInfo.this, "连接超时");
        }
    };

    /**
     * Asks the action endpoint for a single record by lid, using the actionType string exactly as
     * written here.
     */
    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "detaicExhibitionClient");
        request.add("search_lid", lid);
        System.out.println("----------------活动客户详细信息url--" + request.getCacheKey());
        // The id 2 passed here is what routes the reply into case 2 of requestCallback.
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }
}
