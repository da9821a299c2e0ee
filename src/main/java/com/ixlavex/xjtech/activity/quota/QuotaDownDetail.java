/*
 * Shows one fixed-order entry's header and material lines, fetched by the "lid" passed in the
 * Intent, and lets the user adjust a quantity and place an order. One shared httpCallback handles
 * both requests, told apart by the what code: 3 for the detail load and 4 for the order. The
 * detail response fills the header views and the RecyclerView, and seeds both amount and maxQuota
 * from the header's y06. The plus and minus buttons and the text watcher keep amount in step with
 * the edit field. Submit checks the field against maxQuota and sends request 4; on success it
 * reloads the QuotaDownNo and QuotaDownHad lists through their static instances and closes this
 * screen.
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

public class QuotaDownDetail extends BaseActivity {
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

    /**
     * Rebuilt on every detail response; the adapter shows this list.
     */
    private List<BorrowFormBean> items;
    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private String lidNeed;
    /**
     * Latest quantity text. It is null until the detail response or the first edit sets it, and
     * the plus and minus buttons start from it.
     */
    private String amount;
    /**
     * Only the exact value "NO" makes the submit row visible.
     */
    private String jumpWhich;
    /**
     * Upper bound for submit, parsed from y06. It stays 0 until the detail response arrives, so
     * any submit before then is rejected.
     */
    private double maxQuota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_down_detail);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("定额详情");
        toolbar.setTitle("");
        topTitleRight.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            QuotaDownDetail.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        recyclerViewBack.setNestedScrollingEnabled(false);
        recyclerViewBack.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));//添加分割线
        // topTitleRight is hidden, but its text still matters: placeOrder sends it as y08, so it
        // holds today's date in yyyy-MM-dd form.
        final long timeMillins = System.currentTimeMillis();
        Date date = new Date(timeMillins);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        topTitleRight.setText(dateFormat.format(date));
    }

    @Override
    public void initEvents() {
        // Either extra may be missing. A null jumpWhich fails the "NO" test below, so the submit
        // row is hidden.
        lidNeed = getIntent().getStringExtra("lidNeed");
        jumpWhich = getIntent().getStringExtra("jumpWhich");
        requestDetail();
        if ("NO".equals(jumpWhich)) {
            goSubmitLLL.setVisibility(View.VISIBLE);
            goSubmitLL.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden submit row keeps its layout space.
            goSubmitLLL.setVisibility(View.INVISIBLE);
            goSubmitLL.setVisibility(View.INVISIBLE);
        }
        adapterAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText also fires this watcher. The programmatic writes from the detail
                // response and from the plus and minus buttons therefore update amount as well as
                // typed input.
                amount = editable.toString();
            }
        });
    }

    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(
                ApiUrls.serverUrl + ApiUrls.fixedOrderPath);
        request.add("actionType", "listFixedOrderParticular");
        request.add("lid", lidNeed);
        System.out.println("----------------定额下单详情url--" + request.getCacheKey());
        // The what value 3 sends this response to case 3 of httpCallback.
        RequestManager.getInstance().add(this, 3, request, httpCallback, false, true);
    }

    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3:
                    try {
                        // A new list is made each time, but setupAdapter runs only when material
                        // data is present. On an empty or failed load the adapter keeps its
                        // previous rows.
                        items = new ArrayList<BorrowFormBean>();
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The response carries two independent objects, one for the material lines
                        // and one for the header, each with its own "status" where "1" means
                        // success.
                        JSONObject materials = jsonObject.getJSONObject("listFixedOrderMaterialsParticular");
                        if ("1".equals(materials.getString("status"))) {
                            // getString on an array returns its JSON text, and on a JSON null it
                            // returns "null". Only an empty string or a null value therefore skips
                            // the rows.
                            if (materials.getString("data").equals("") || materials.getString("data").equals("null") || materials.getString("data") == null) {
                            } else {
                                JSONArray jsonArray = materials.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean formBean = new BorrowFormBean();
                                    // Stores lid and the y-columns in gm1 to gm7. The row renderer
                                    // uses only gm3 to gm7.
                                    formBean.gm1 = jsonArray.getJSONObject(i).getString("lid");
                                    formBean.gm2 = jsonArray.getJSONObject(i).getString("y01");
                                    formBean.gm3 = jsonArray.getJSONObject(i).getString("y02");
                                    formBean.gm4 = jsonArray.getJSONObject(i).getString("y03");
                                    formBean.gm5 = jsonArray.getJSONObject(i).getString("y04");
                                    formBean.gm6 = jsonArray.getJSONObject(i).getString("y07");
                                    formBean.gm7 = jsonArray.getJSONObject(i).getString("y10");
                                    items.add(formBean);
                                }
                                setupAdapter();
                            }
                        } else {
                            ToastUtils.show(QuotaDownDetail.this, "请求失败");
                        }

                        // The header is read even when the material status failed. A JSONException
                        // in the material part, however, jumps to the catch and leaves the header
                        // unfilled.
                        JSONObject header = jsonObject.getJSONObject("listFixedOrderParticular");
                        if ("1".equals(header.getString("status"))) {
                            if (header.getString("data").equals("") || header.getString("data").equals("null") || header.getString("data") == null) {
                            } else {
                                JSONArray headerRows = header.getJSONArray("data");
                                // Only the first header row is used.
                                quotaName.setText(headerRows.getJSONObject(0).getString("y02"));
                                quotaDes.setText(headerRows.getJSONObject(0).getString("y03"));
                                quotaUnit.setText(headerRows.getJSONObject(0).getString("y04"));
                                quotaAmount.setText(headerRows.getJSONObject(0).getString("y06"));
                                amount = headerRows.getJSONObject(0).getString("y06");
                                // y06 serves as the shown amount, the starting field value and the
                                // submit ceiling. For example, "10" allows any quantity above 0
                                // and up to 10.
                                maxQuota = Double.parseDouble(headerRows.getJSONObject(0).getString("y06"));
                                adapterAmount.setText(amount);
                            }
                        } else {
                            ToastUtils.show(QuotaDownDetail.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(QuotaDownDetail.this, "已下单");
                            // The page number is reset to 1 on both list screens so each reloads
                            // from its first page and shows the new order's effect.
                            QuotaDownNo.instance.pageNum = 1;
                            QuotaDownNo.instance.formType = "SEARCH1";
                            QuotaDownNo.instance.loadNotBreakdownOrders(ApiUrls.quotaBreakdownId);
                            QuotaDownHad.instance.pageNum = 1;
                            QuotaDownHad.instance.loadOrdersByState("0");
                            QuotaDownDetail.this.finish();
                        } else {
                            ToastUtils.show(QuotaDownDetail.this, "下单失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both requests share this handler, so a failed load and a failed order show the same
            // toast.
            ToastUtils.show(QuotaDownDetail.this, "连接超时");
        }
    };

    private void setupAdapter() {
        // The first call builds the adapter over items and wires the RecyclerView. Later calls
        // hand the new list to the existing adapter through setItems.
        if (adapter == null && recyclerViewBack != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, items, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean item, int posi, boolean isScrolling) {
                    TextView item1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView item2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView item3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView line3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView item5 = (TextView) holder.findView(R.id.item_new_5);

                    // Each row shows "y02/y03", then y10, then "￥y07/y04". With gm6 "12.5" and gm5
                    // "m", the third column reads "￥12.5/m".
                    item1.setText(item.gm3 + "/" + item.gm4);
                    item2.setText(item.gm7);
                    item3.setText("￥" + item.gm6 + "/" + item.gm5);
                    // This layout has a fourth column that this screen does not use.
                    line3.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(adapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(items);
        }
    }

    @OnClick({R.id.adapterReduce, R.id.adapterAdd, R.id.goSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adapterReduce:
                // If amount is null or not a number, the tap does nothing and the field is left as
                // it is.
                Double pm1 = parseAmount(amount);
                if (pm1 == null) {
                    break;
                }
                // The step is 1 with no lower bound, so the value can go to zero or below. Submit
                // rejects such values.
                pm1 = pm1 - 1;
                BigDecimal bigDecimal = new BigDecimal(pm1);
                // The exact binary value of the double is rounded half-up to 4 places. For
                // example, "2.5" minus 1 gives 1.5, shown as "1.5000".
                adapterAmount.setText(bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
                amount = adapterAmount.getText().toString();
                break;
            case R.id.adapterAdd:
                Double pm2 = parseAmount(amount);
                if (pm2 == null) {
                    break;
                }
                pm2 = pm2 + 1;
                BigDecimal bigDecimal2 = new BigDecimal(pm2);
                // For example, "9.3" plus 1 gives 10.3, whose binary expansion rounds to
                // "10.3000".
                adapterAmount.setText(bigDecimal2.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
                amount = adapterAmount.getText().toString();
                break;
            case R.id.goSubmit:
                // Compares the field text, not amount. A value above 0 and up to y06 is accepted;
                // anything else stops with a toast.
                Double submitAmount = parseAmount(adapterAmount.getText().toString());
                if (submitAmount == null || submitAmount <= 0) {
                    ToastUtils.show(QuotaDownDetail.this, "请输入正确的申购数量");
                    return;
                }
                if (submitAmount > maxQuota) {
                    ToastUtils.show(QuotaDownDetail.this, "申购数量不能大于工程量");
                    return;
                }
                // placeOrder runs only when UtilsNetwork.isDebounced() returns false.
                if (!UtilsNetwork.isDebounced()) {
                    placeOrder();
                }
                break;
        }
    }

    /**
     * Returns null for null or non-numeric text, so callers test a single value instead of
     * catching. Double.parseDouble ignores leading and trailing whitespace.
     */
    private Double parseAmount(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sends the quantity as the field's current text and the date from topTitleRight. The person
     * code and name come from SpUtils, and the what value 4 sends the reply to case 4.
     */
    private void placeOrder() {
        Request<String> request = NoHttp.createStringRequest(
                ApiUrls.serverUrl + ApiUrls.fixedOrderPath);
        request.add("actionType", "placeOrder");
        request.add("yw6lid", lidNeed);
        request.add("yw10lid", ApiUrls.quotaProjectId);
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("y08", topTitleRight.getText().toString());
        request.add("y09", "");
        request.add("number", adapterAmount.getText().toString());
        System.out.println("----------------定额下单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, httpCallback, false, true);
    }
}
