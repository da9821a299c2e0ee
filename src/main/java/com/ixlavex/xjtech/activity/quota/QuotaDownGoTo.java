/*
 * Shows one quota order's header and its material list, and, unless opened in view-only mode, lets
 * the user approve or reject the order. Intent extras supply the order ids and the mode.
 * requestDetail posts one request whose reply fills both the header fields and the list, and
 * submitApprove posts the decision chosen in the radio group. Both requests share one callback
 * that branches on the request code: 3 for the detail, 4 for the approval. A successful approval
 * refreshes the QuotaDownHad list through its static instance and then closes this screen.
 */
package com.ixlavex.xjtech.activity.quota;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*订单申请定额下单审核  或者 订单定额详情*/
public class QuotaDownGoTo extends BaseActivity {

    /**
     * Sent as "whether": "1" to agree, "3" to reject. It starts at "1", so submitting without
     * touching the radio group approves.
     */
    private String approveState="1";
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.quotaName)
    TextView quotaName;
    @BindView(R.id.quotaDes)
    TextView quotaDes;
    @BindView(R.id.quotaUnit)
    TextView quotaUnit;
    @BindView(R.id.quotaAmount)
    TextView quotaAmount;
    @BindView(R.id.adapterAmount)
    EditText adapterAmount;
    @BindView(R.id.adapterReduce)
    ImageView adapterReduce;
    @BindView(R.id.adapterAdd)
    ImageView adapterAdd;
    @BindView(R.id.goSubmitLLL)
    LinearLayout goSubmitLLL;
    @BindView(R.id.goSubmitLL)
    View goSubmitLL;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Mirrors the text of the amount edit box. The TextWatcher and each +/- press keep it in step,
     * and it stays null until the detail arrives or the user types.
     */
    private String amountText;
    private double quotaValue;
    /**
     * Order id used both as "lid" when fetching the detail and as "yw6clid" when approving.
     */
    private String needLid;
    /**
     * Sent only with the approval, as "yw10lid".
     */
    private String needProLid;
    /**
     * "1" means view-only mode, in which the submit area is hidden.
     */
    private String jumpWhich;
    /**
     * Rebuilt on every detail reply; showBorrowList hands this list to the adapter.
     */
    private List<BorrowFormBean> borrowForms;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_down_goto);
        // Binding happens before init() so that every @BindView field is set before any later
        // setup touches it.
        ButterKnife.bind(this);

        init();
    }

    private void initToolbar() {
        topTitle.setText("定额详情");
        toolbar.setTitle("");
        topTitleRight.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //获取当前选中的toolbar的itemid
        switch (item.getItemId()) {
            case android.R.id.home: //返回箭头
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        recyclerViewBack.setNestedScrollingEnabled(false);
        recyclerViewBack.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        // Today's date in yyyy-MM-dd form, using the device's default time zone. It goes into
        // topTitleRight, which initToolbar has already set to GONE.
        Long l = System.currentTimeMillis();
        Date d = new Date(l);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        topTitleRight.setText(dateFormat.format(d));
    }

    @Override
    public void initEvents() {
        // The ids are read here, before requestDetail uses needLid.
        needLid = getIntent().getStringExtra("lidNeed");
        needProLid = getIntent().getStringExtra("lidNeedPro");
        jumpWhich = getIntent().getStringExtra("jumpWhich");
        // Only "1" hides both submit containers; any other value, including a missing extra
        // (null), shows them.
        if ("1".equals(jumpWhich)) {
            goSubmitLLL.setVisibility(View.GONE);
            goSubmitLL.setVisibility(View.GONE);
        } else {
            goSubmitLLL.setVisibility(View.VISIBLE);
            goSubmitLL.setVisibility(View.VISIBLE);
        }
        requestDetail();
        // A radio change only records the state and nothing is sent until goSubmit is pressed. Any
        // checked button other than radioAgree maps to "3".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioAgree) {
                    approveState = "1";
                } else {
                    approveState = "3";
                }
            }
        });
        adapterAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps amountText current, including after the programmatic setText calls made by
                // the detail reply and by the +/- buttons.
                amountText = editable.toString();
            }
        });
    }

    /**
     * 获取定额下单详情
     */
    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.serviceUrl);
        request.add("actionType", "listAlreadyOrderParticular");
        request.add("lid", needLid);

        //定额下单列表详情
        System.out.println("----------------定额下单详情url--" + request.getCacheKey());
        // Request code 3 routes the reply to the detail branch of the callback.
        RequestManager.getInstance().add(this, 3, request, callback, false, true);
    }

    /**
     * Shared by both requests; what is the code passed to RequestManager.add, 3 for the detail and
     * 4 for the approval. A failure of either request shows the same timeout toast.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                //定额下单列表详情
                case 3:
                    try {
                        // A new list on every reply, so a repeated request does not append
                        // duplicate rows.
                        borrowForms = new ArrayList<>();
                        JSONObject searchResult = new JSONObject(response.get());
                        JSONObject listAlreadyOrderMaterialsParticular = searchResult.getJSONObject("listAlreadyOrderMaterialsParticular");
                        if ("1".equals((listAlreadyOrderMaterialsParticular.getString("status")))) {
                            // When "data" is blank or the literal "null", no list is shown, but
                            // parsing still goes on to the header section.
                            if (!listAlreadyOrderMaterialsParticular.getString("data").equals("") && !listAlreadyOrderMaterialsParticular.getString("data").equals("null") && listAlreadyOrderMaterialsParticular.getString("data") != null) {
                                JSONArray dataArr = listAlreadyOrderMaterialsParticular.getJSONArray("data");
                                BorrowFormBean borrowForm = null;
                                for (int i = 0; i < dataArr.length(); i++) {
                                    // Maps each row as gm1=lid, gm2=y01, gm3=y02, gm4=y03,
                                    // gm5=y04, gm6=y07, gm7=y05. The row layout in showBorrowList
                                    // reads gm3 through gm7.
                                    borrowForm = new BorrowFormBean();
                                    borrowForm.gm1 = dataArr.getJSONObject(i).getString("lid");
                                    borrowForm.gm2 = dataArr.getJSONObject(i).getString("y01");
                                    borrowForm.gm3 = dataArr.getJSONObject(i).getString("y02");
                                    borrowForm.gm4 = dataArr.getJSONObject(i).getString("y03");
                                    borrowForm.gm5 = dataArr.getJSONObject(i).getString("y04");
                                    borrowForm.gm6 = dataArr.getJSONObject(i).getString("y07");
                                    borrowForm.gm7 = dataArr.getJSONObject(i).getString("y05");

                                    borrowForms.add(borrowForm);
                                }
                                showBorrowList();
                            }
                        } else {
                            // Even after this toast, the header section below is still parsed.
                            ToastUtils.show(QuotaDownGoTo.this, "请求失败");
                        }
                        //定额下单列表
                        JSONObject listAlreadyOrderParticular = searchResult.getJSONObject("listAlreadyOrderParticular");
                        if ("1".equals((listAlreadyOrderParticular.getString("status")))) {
                            // Blank header data returns early and leaves the header fields
                            // unchanged.
                            if (listAlreadyOrderParticular.getString("data").equals("") || listAlreadyOrderParticular.getString("data").equals("null") || listAlreadyOrderParticular.getString("data") == null) {
                                return;
                            }
                            JSONArray dataArr = listAlreadyOrderParticular.getJSONArray("data");

                            // Only the first element of the header array is used.
                            quotaName.setText(dataArr.getJSONObject(0).getString("y02"));
                            quotaDes.setText(dataArr.getJSONObject(0).getString("y05"));
                            quotaUnit.setText(dataArr.getJSONObject(0).getString("y03"));
                            quotaAmount.setText(dataArr.getJSONObject(0).getString("y04"));

                            // y04 seeds both amountText and the edit box, so the +/- buttons start
                            // from the server amount.
                            amountText = dataArr.getJSONObject(0).getString("y04");
                            quotaValue = Double.parseDouble(dataArr.getJSONObject(0).getString("y04"));
                            adapterAmount.setText(amountText);
                        } else {
                            ToastUtils.show(QuotaDownGoTo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 4: //定额下单审核
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Status "2" means no approval permission, "1" means success, and any
                        // other value shows a generic failure.
                        if ("2".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(QuotaDownGoTo.this, "没有审批权限");
                        } else if ("1".equals(jsonObject.getString("status"))) {
                            // On success, QuotaDownHad is reset to page 1 of the matching list:
                            // approve loads state "1" and selects spinner position 1, while reject
                            // loads "3" and selects position 2. This step assumes
                            // QuotaDownHad.instance is set.
                            if ("1".equals(approveState)) {
                                ToastUtils.show(QuotaDownGoTo.this, "审核通过");
                                QuotaDownHad.instance.pageNum = 1;
                                QuotaDownHad.instance.formType = "SEARCH2";
                                QuotaDownHad.instance.loadOrdersByState("1");
                                QuotaDownHad.instance.baoAddTypeState.setSelection(1, true);
                            } else {
                                ToastUtils.show(QuotaDownGoTo.this, "审核拒绝");
                                QuotaDownHad.instance.pageNum = 1;
                                QuotaDownHad.instance.formType = "SEARCH2";
                                QuotaDownHad.instance.loadOrdersByState("3");
                                QuotaDownHad.instance.baoAddTypeState.setSelection(2, true);
                            }
                            finish();
                        } else {
                            ToastUtils.show(QuotaDownGoTo.this, "请求失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(QuotaDownGoTo.this, "连接超时");
        }
    };


    /**
     * 展示列表
     */
    private void showBorrowList() {

        // The adapter is built only once; later replies swap in the new list through setItems.
        if (adapter == null && recyclerViewBack != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowForm, int position, boolean isScrolling) {

                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView item_new_5_3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView item_type = (TextView) holder.findView(R.id.item_new_5);

                    // Rows read as "gm3/gm4", then gm7, then "￥gm6/gm5"; for example gm6 "12" and
                    // gm5 "3" give "￥12/3".
                    item_new_1.setText(borrowForm.gm3 + "/" + borrowForm.gm4);
                    item_new_2.setText(borrowForm.gm7);
                    item_new_3.setText("￥" + borrowForm.gm6 + "/" + borrowForm.gm5);

                    // The third line and the type label of the shared row layout are hidden on
                    // this screen.
                    item_new_5_3.setVisibility(View.GONE);
                    item_type.setVisibility(View.GONE);
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(adapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(borrowForms);
        }
    }

    @OnClick({R.id.adapterAdd, R.id.adapterReduce, R.id.goSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //加
            case R.id.adapterAdd:
                // With no amount yet, meaning no detail loaded and nothing typed, the press does
                // nothing.
                if (amountText == null || amountText.trim().isEmpty()) {
                    break;
                }
                // Adds exactly 1, then rounds half-up to 4 decimals, which also hides double
                // noise. For example "0.1" gives 1.1, which shows as "1.1000".
                BigDecimal bg = new BigDecimal(Double.parseDouble(amountText) + 1);
                adapterAmount.setText(bg.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
                // setText has already fired the TextWatcher; reading the text back keeps
                // amountText identical to what is shown.
                amountText = adapterAmount.getText().toString();
                break;
            //减
            case R.id.adapterReduce:
                if (amountText == null || amountText.trim().isEmpty()) {
                    break;
                }
                // Same as add but subtracts 1, so "0.5" becomes "-0.5000".
                BigDecimal bg2 = new BigDecimal(Double.parseDouble(amountText) - 1);
                adapterAmount.setText(bg2.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
                amountText = adapterAmount.getText().toString();
                break;
            case R.id.goSubmit://下单
                // When isDebounced reports true, the press is dropped and nothing is sent.
                if (UtilsNetwork.isDebounced()) {
                    return;
                }
                submitApprove();
                break;
        }
    }

    /**
     * 提交定额下单审核
     * whether    同意时传1，拒绝时传3
     * actionType     placeApprove
     */
    private void submitApprove() {

        // Request code 4 routes the reply to the approval branch. The user code and name are read
        // from SpUtils under "personCode" and "name".
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.serviceUrl);
        request.add("actionType", "placeApprove");
        request.add("yw6clid", needLid);
        request.add("yw10lid", needProLid);
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("whether", approveState);

        System.out.println("----------------已下单的定额审核url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, callback, false, true);
    }

}
