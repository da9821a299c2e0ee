/*
 * Shows a read-only detail screen for one payment request. initEvents reads the lidNeed and
 * stateReturn extras, requestDetail sends them in one request with what code 2, and
 * requestCallback splits the JSON reply into four sections. Three sections become BorrowFormBean
 * lists, each bound to its own RecyclerView by setupMaAdapter, setupXxAdapter or setupBackAdapter,
 * while the img section fills selectedMedia for the SelectedMediaAdapter grid. initPicker must run
 * before the request is sent, because the callback writes into picAdapter. The grid also opens a
 * gallery picker, and a successful pick replaces selectedMedia wholesale.
 */
package com.ixlavex.xjtech.activity.givem;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveMoneyDetail extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Each of the three lists gets one JSON section: recyclerViewMa from
     * listPaymentRequestMaterials, recyclerViewXX from listPaymentRequestParticulars and
     * recyclerViewBack from listPaymentRequestReimburse.
     */
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    @BindView(R.id.recyclerViewXX)
    NoScrollRecycleView recyclerViewXX;

    /**
     * Grid of request images built from the img section; initData makes it visible.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    /**
     * Hidden in initData, yet the callback still loads every image path into it in turn, so the
     * last load requested wins.
     */
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    //ma
    private List<BorrowFormBean> maList;
    /**
     * Created on the first materials reply that has data; later replies reach it through setItems
     * with the freshly built maList.
     */
    private BaseRecyclerAdapter<BorrowFormBean> maAdapter;
    //back
    private List<BorrowFormBean> backList;
    /**
     * Built and refreshed like maAdapter, but from the reimbursement section.
     */
    private BaseRecyclerAdapter<BorrowFormBean> backAdapter;
    //xx
    private List<BorrowFormBean> xxList;
    /**
     * Built and refreshed like maAdapter, but from the particulars section and with a different
     * row layout.
     */
    private BaseRecyclerAdapter<BorrowFormBean> xxAdapter;

    /**
     * Sent as the lid parameter; getStringExtra gives null when the lidNeed extra is absent.
     */
    private String lid;
    /**
     * Sent as y16 alongside lid; null when the stateReturn extra is missing.
     */
    private String stateReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_money_detail);
        // Binding comes before init() so the bound views are set before any work that init()
        // starts touches them.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        // The title goes into the custom topTitle view, and the toolbar's own title is blanked so
        // it is not drawn a second time.
        topTitle.setText("预结算详情");
        toolbar.setTitle("");

        // setSupportActionBar must run first, because getSupportActionBar returns the
        // toolbar-backed bar only after this call.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed to super, whose return value is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The grid is shown and the single image view hidden, so images appear on screen only
        // through picAdapter.
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);

        // Nested scrolling is turned off on all three lists so they do not take scroll gestures
        // for themselves.
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);
        recyclerViewXX.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // Both extras must be read before requestDetail, called a few lines below, because it
        // sends them as request parameters.
        lid = getIntent().getStringExtra("lidNeed");
        stateReturn = getIntent().getStringExtra("stateReturn");

        // initPicker creates picAdapter, and requestCallback calls setMedia on it, so this order
        // keeps the adapter non-null when the reply arrives.
        initPicker();
        requestDetail();
    }

    /**
     * Handles the reply to requestDetail. Only what code 2 is processed, and a reply with any
     * other code is ignored.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 2) {
                try {
                    // The three lists are rebuilt on every reply, so rows from an earlier reply
                    // are dropped once the adapters receive the new lists.
                    maList = new ArrayList<>();
                    backList = new ArrayList<>();
                    xxList = new ArrayList<>();

                    // All four sections share one try block. A JSONException, such as a missing
                    // section or field key, stops parsing there, so later sections are skipped
                    // while earlier ones stay displayed.
                    JSONObject root = new JSONObject(response.get());
                    //ma
                    JSONObject ma = root.getJSONObject("listPaymentRequestMaterials");
                    // A section is used only when its status is the string "1"; any other status
                    // shows a failure toast, and the next section is still read.
                    if ("1".equals(ma.getString("status"))) {
                        // getString renders a JSON null as the text "null", so this test skips a
                        // data value that is empty or null, leaving the list empty and its adapter
                        // uncreated.
                        if (!ma.getString("data").equals("") && !ma.getString("data").equals("null") && ma.getString("data") != null) {
                            JSONArray data = ma.getJSONArray("data");
                            for (int j = 0; j < data.length(); j++) {
                                // Each array element becomes one bean, with ten y keys copied into
                                // gm1 to gm10; setupMaAdapter reads these slots back by position,
                                // so the two must change together.
                                BorrowFormBean itemBean = new BorrowFormBean();
                                itemBean.gm1 = data.getJSONObject(j).getString("y01");
                                itemBean.gm2 = data.getJSONObject(j).getString("y04");
                                itemBean.gm3 = data.getJSONObject(j).getString("y05");
                                itemBean.gm4 = data.getJSONObject(j).getString("y06");
                                itemBean.gm5 = data.getJSONObject(j).getString("y07");
                                itemBean.gm6 = data.getJSONObject(j).getString("y08");
                                itemBean.gm7 = data.getJSONObject(j).getString("y11");
                                itemBean.gm8 = data.getJSONObject(j).getString("y20");
                                itemBean.gm9 = data.getJSONObject(j).getString("y21");
                                itemBean.gm10 = data.getJSONObject(j).getString("y60");
                                maList.add(itemBean);
                            }
                            // Called once after the loop, so the adapter receives the complete
                            // list rather than a partial one.
                            setupMaAdapter();
                        }
                    } else {
                        ToastUtils.show(GiveMoneyDetail.this, "请求失败");
                    }
                    //pic
                    JSONObject Img = root.getJSONObject("img");
                    if ("1".equals(Img.getString("status"))) {
                        if (!Img.getString("data").equals("") && !Img.getString("data").equals("null") && Img.getString("data") != null) {
                            JSONArray data = Img.getJSONArray("data");
                            // imgPaths is sized to the array, so index j keeps the raw path from
                            // the reply, before any URL encoding.
                            imgPaths = new String[data.length()];
                            for (int j = 0; j < data.length(); j++) {
                                imgPaths[j] = data.getJSONObject(j).getString("y01");

                                // Keeps only the characters of the full URL that fall in the CJK
                                // range U+4E00 to U+9FA5, joined into one string.
                                String chinese = (ApiUrls.IMAGE_BASE_URL + imgPaths[j]).replaceAll("[^\u4e00-\u9fa5]", "");
                                // That run is percent-encoded, and each backslash becomes a slash.
                                // Example: for the path a\图.jpg, chinese is 图, which encodes to
                                // %E5%9B%BE under UTF-8, so end finishes with a/%E5%9B%BE.jpg.
                                // With no CJK characters chinese is empty, and only the slash
                                // change applies.
                                String end = (ApiUrls.IMAGE_BASE_URL + imgPaths[j]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");

                                // An empty path only puts the launcher icon into queryPicture and
                                // adds nothing to the grid, so the grid can hold fewer items than
                                // the array.
                                if (TextUtils.isEmpty(imgPaths[j])) {
                                    Glide.with(GiveMoneyDetail.this)
                                            .load(R.mipmap.ic_launcher)
                                            .into(queryPicture);
                                } else {
                                    Glide.with(GiveMoneyDetail.this)
                                            .load(end)
                                            .into(queryPicture);
                                    // Remote URLs are wrapped as LocalMedia so the same adapter
                                    // and preview code used for picked files can show them.
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(end);
                                    selectedMedia.add(media);
                                }
                            }
                            picAdapter.setMedia(selectedMedia);
                            // The cap becomes the array length in place of the 9 set by
                            // initPicker, and empty paths count toward it.
                            picAdapter.setMaxCount(data.length());
                            // Setting the adapter again makes the grid rebind with the new media
                            // and cap.
                            picRecyclerView.setAdapter(picAdapter);
                        }
                    } else {
                        ToastUtils.show(GiveMoneyDetail.this, "请求失败");
                    }
                    //xxx
                    JSONObject xx = root.getJSONObject("listPaymentRequestParticulars");
                    if ("1".equals(xx.getString("status"))) {
                        if (!xx.getString("data").equals("") && !xx.getString("data").equals("null") && xx.getString("data") != null) {
                            JSONArray data = xx.getJSONArray("data");
                            for (int j = 0; j < data.length(); j++) {
                                BorrowFormBean itemBean = new BorrowFormBean();
                                itemBean.gm1 = data.getJSONObject(j).getString("y03");
                                itemBean.gm2 = data.getJSONObject(j).getString("y05");
                                itemBean.gm3 = data.getJSONObject(j).getString("y08");
                                itemBean.gm4 = data.getJSONObject(j).getString("y11");
                                itemBean.gm5 = data.getJSONObject(j).getString("y17");
                                itemBean.gm6 = data.getJSONObject(j).getString("y18");
                                itemBean.gm7 = data.getJSONObject(j).getString("y19");
                                itemBean.gm8 = data.getJSONObject(j).getString("y20");
                                itemBean.gm9 = data.getJSONObject(j).getString("y21");
                                itemBean.gm10 = data.getJSONObject(j).getString("y22");
                                itemBean.gm11 = data.getJSONObject(j).getString("y23");
                                itemBean.gm12 = data.getJSONObject(j).getString("y26");
                                itemBean.gm13 = data.getJSONObject(j).getString("y28");
                                itemBean.gm14 = data.getJSONObject(j).getString("y29");
                                itemBean.gm15 = data.getJSONObject(j).getString("y30");
                                itemBean.gm16 = data.getJSONObject(j).getString("y38");
                                itemBean.gm17 = data.getJSONObject(j).getString("y36");
                                itemBean.gm18 = data.getJSONObject(j).getString("y45");
                                itemBean.gm19 = data.getJSONObject(j).getString("y47");
                                itemBean.gm20 = data.getJSONObject(j).getString("y02");
                                xxList.add(itemBean);
                            }
                            setupXxAdapter();
                        }
                    } else {
                        ToastUtils.show(GiveMoneyDetail.this, "请求失败");
                    }
                    //back
                    JSONObject back = root.getJSONObject("listPaymentRequestReimburse");
                    if ("1".equals(back.getString("status"))) {
                        if (!back.getString("data").equals("") && !back.getString("data").equals("null") && back.getString("data") != null) {
                            JSONArray data = back.getJSONArray("data");
                            for (int j = 0; j < data.length(); j++) {
                                BorrowFormBean itemBean = new BorrowFormBean();
                                itemBean.gm1 = data.getJSONObject(j).getString("y01");
                                itemBean.gm2 = data.getJSONObject(j).getString("y04");
                                itemBean.gm3 = data.getJSONObject(j).getString("y05");
                                itemBean.gm4 = data.getJSONObject(j).getString("y06");
                                itemBean.gm5 = data.getJSONObject(j).getString("y07");
                                itemBean.gm6 = data.getJSONObject(j).getString("y08");
                                itemBean.gm7 = data.getJSONObject(j).getString("y11");
                                itemBean.gm8 = data.getJSONObject(j).getString("y20");
                                itemBean.gm9 = data.getJSONObject(j).getString("y21");
                                itemBean.gm10 = data.getJSONObject(j).getString("y60");
                                backList.add(itemBean);
                            }
                            setupBackAdapter();
                        }
                    } else {
                        ToastUtils.show(GiveMoneyDetail.this, "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every transport failure shows this same timeout toast, whatever its cause.
            ToastUtils.show(GiveMoneyDetail.this, "连接超时");
        }
    };

    private void requestDetail() {
        // Builds a NoHttp string request on BASE_URL plus PAYMENT_REQUEST_PATH; actionType names
        // the particulars list, though the reply is read for all four sections.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_REQUEST_PATH);
        request.add("actionType", "listPaymentRequestParticulars");
        request.add("lid", lid);
        request.add("y16", stateReturn);
        System.out.println("----------------付款单详细url--" + request.getCacheKey());
        // The what value 2 is the code onSucceed checks, so changing one means changing the other.
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    private void setupMaAdapter() {
        // The adapter is built only once and only if the view was bound; every later call hands
        // the new list over with setItems.
        if (maAdapter == null && recyclerViewMa != null) {
            // Rows use item_recycle_cmconclusion, the same layout the reimbursement list uses.
            maAdapter = new BaseRecyclerAdapter<BorrowFormBean>(GiveMoneyDetail.this, maList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowFormBean, int position, boolean isScrolling) {
                    TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView totalAddPersonName = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLid = (TextView) holder.findView(R.id.totalLid);
                    TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
                    TextView totalProName = (TextView) holder.findView(R.id.totalProName);
                    TextView totalApplyDate = (TextView) holder.findView(R.id.totalApplyDate);
                    TextView totalNotes = (TextView) holder.findView(R.id.totalNotes);
                    TextView totalSigned = (TextView) holder.findView(R.id.totalSigned);

                    // Each line is a fixed label followed by one bean slot; gm4 and gm5 share one
                    // line as gm4(gm5).
                    totalAddPersonCode.setText("单据编号：" + borrowFormBean.gm1);
                    totalAddPersonName.setText("项目名称：" + borrowFormBean.gm2);
                    totalAddTime.setText("项目地址：" + borrowFormBean.gm3);
                    totalLid.setText("项目联系人：" + borrowFormBean.gm4 + "(" + borrowFormBean.gm5 + ")");
                    totalProLid.setText("到货时间：" + borrowFormBean.gm6);
                    totalProName.setText("供应商名字：" + borrowFormBean.gm7);
                    // gm8 picks the shipping-state text: "0" in yellow, "1" in red and "2" in
                    // green through HTML font tags, and any other value, null included, gets the
                    // plain fallback.
                    if ("0".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = '#ffce00'>未发货</font>"));
                    } else if ("1".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = 'red'>已发货</font>"));
                    } else if ("2".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = '#68C270'>已到货</font>"));
                    } else {
                        totalApplyDate.setText("发货状态：无");
                    }
                    totalNotes.setText("发货时间：" + borrowFormBean.gm9);
                    totalSigned.setText("单据金额：" + borrowFormBean.gm10);

                }
            };
            // A vertical LinearLayoutManager is used, and nested scrolling stays off as set in
            // initData.
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(maAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            maAdapter.setItems(maList);
        }
    }

    /**
     * Same steps as setupMaAdapter for backList and recyclerViewBack, with identical row binding.
     */
    private void setupBackAdapter() {
        if (backAdapter == null && recyclerViewBack != null) {
            backAdapter = new BaseRecyclerAdapter<BorrowFormBean>(GiveMoneyDetail.this, backList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowFormBean, int position, boolean isScrolling) {
                    TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView totalAddPersonName = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLid = (TextView) holder.findView(R.id.totalLid);
                    TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
                    TextView totalProName = (TextView) holder.findView(R.id.totalProName);
                    TextView totalApplyDate = (TextView) holder.findView(R.id.totalApplyDate);
                    TextView totalNotes = (TextView) holder.findView(R.id.totalNotes);
                    TextView totalSigned = (TextView) holder.findView(R.id.totalSigned);

                    totalAddPersonCode.setText("单据编号：" + borrowFormBean.gm1);
                    totalAddPersonName.setText("项目名称：" + borrowFormBean.gm2);
                    totalAddTime.setText("项目地址：" + borrowFormBean.gm3);
                    totalLid.setText("项目联系人：" + borrowFormBean.gm4 + "(" + borrowFormBean.gm5 + ")");
                    totalProLid.setText("到货时间：" + borrowFormBean.gm6);
                    totalProName.setText("供应商名字：" + borrowFormBean.gm7);
                    if ("0".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = '#ffce00'>未发货</font>"));
                    } else if ("1".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = 'red'>已发货</font>"));
                    } else if ("2".equals(borrowFormBean.gm8)) {
                        totalApplyDate.setText(Html.fromHtml("发货状态：<font color = '#68C270'>已到货</font>"));
                    } else {
                        totalApplyDate.setText("发货状态：无");
                    }
                    totalNotes.setText("发货时间：" + borrowFormBean.gm9);
                    totalSigned.setText("单据金额：" + borrowFormBean.gm10);

                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(backAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            backAdapter.setItems(backList);
        }
    }

    private void setupXxAdapter() {
        if (xxAdapter == null && recyclerViewXX != null) {
            // Particulars rows use item_recycle_deliver_submit and read all twenty slots.
            xxAdapter = new BaseRecyclerAdapter<BorrowFormBean>(GiveMoneyDetail.this, xxList, R.layout.item_recycle_deliver_submit) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowFormBean, int position, boolean isScrolling) {
                    TextView delLoginLid = (TextView) holder.findView(R.id.delLoginLid);
                    TextView delLoginName = (TextView) holder.findView(R.id.delLoginName);
                    TextView delLoginTime = (TextView) holder.findView(R.id.delLoginTime);
                    TextView delLid = (TextView) holder.findView(R.id.delLid);
                    TextView delCompanyLid = (TextView) holder.findView(R.id.delCompanyLid);
                    TextView delCompanyHTcode = (TextView) holder.findView(R.id.delCompanyHTcode);
                    // delCompanyHTcode is made visible on every bind because this list shows the
                    // contract number in it.
                    delCompanyHTcode.setVisibility(View.VISIBLE);
                    TextView delCompanyName = (TextView) holder.findView(R.id.delCompanyName);
                    TextView delProjectLid = (TextView) holder.findView(R.id.delProjectLid);
                    TextView delProjectName = (TextView) holder.findView(R.id.delProjectName);
                    TextView delDoCompany = (TextView) holder.findView(R.id.delDoCompany);
                    TextView delWriteTime = (TextView) holder.findView(R.id.delWriteTime);
                    TextView delTrainType = (TextView) holder.findView(R.id.delTrainType);
                    TextView delTrainListLid = (TextView) holder.findView(R.id.delTrainListLid);
                    TextView delTrainProject = (TextView) holder.findView(R.id.delTrainProject);
                    TextView delTrainTeacherLid = (TextView) holder.findView(R.id.delTrainTeacherLid);
                    TextView delTrainTeacher = (TextView) holder.findView(R.id.delTrainTeacher);
                    TextView delTrainPerson = (TextView) holder.findView(R.id.delTrainPerson);
                    TextView delTrainTime = (TextView) holder.findView(R.id.delTrainTime);
                    TextView delTrainRules = (TextView) holder.findView(R.id.delTrainRules);

                    // Views and slots do not line up in order: delLoginLid shows gm1,
                    // delTrainPerson shows gm5 and delLoginTime shows gm3, so any change to the
                    // parsing in onSucceed must keep these pairs matched.
                    delLoginLid.setText("项目名称：" + borrowFormBean.gm1);
                    delLoginName.setText("单据编号：" + borrowFormBean.gm2);
                    delCompanyHTcode.setText("合同编号：" + borrowFormBean.gm20);
                    delLid.setText("付款类型：" + borrowFormBean.gm4);
                    delCompanyLid.setText("合同金额：" + borrowFormBean.gm8);
                    delCompanyName.setText("变更金额：" + borrowFormBean.gm9);
                    delProjectLid.setText("结算金额：" + borrowFormBean.gm10);
                    delProjectName.setText("到货金额：" + borrowFormBean.gm11);
                    delDoCompany.setText("已付金额：" + borrowFormBean.gm12);
                    delWriteTime.setText("退款金额：" + borrowFormBean.gm13);
                    delTrainType.setText("扣款金额：" + borrowFormBean.gm14);
                    delTrainListLid.setText("支付占比：" + borrowFormBean.gm15);
                    delTrainProject.setText("对方单位：" + borrowFormBean.gm16);
                    delTrainTeacherLid.setText("对方名字：" + borrowFormBean.gm17);
                    delTrainTeacher.setText("备注：" + borrowFormBean.gm18);
                    delTrainPerson.setText("联系电话：" + borrowFormBean.gm5);
                    // gm6 and gm7 are shown on one line as gm6(gm7).
                    delTrainTime.setText("银行名称：" + borrowFormBean.gm6 + "(" + borrowFormBean.gm7 + ")");
                    // Only the exact string "0" counts as not uploaded; null or any other value
                    // shows as uploaded.
                    if ("0".equals(borrowFormBean.gm19)) {
                        delTrainRules.setText("是否上传发票：未上传");
                    } else {
                        delTrainRules.setText("是否上传发票：已上传");
                    }

                    // gm3 picks the document state: "1" in yellow, "2" in red and "3" in green,
                    // and any other value, "0" included, gets the plain fallback.
                    if ("1".equals(borrowFormBean.gm3)) {
                        delLoginTime.setText(Html.fromHtml("单据状态：<font color = '#ffce00'>待审核</font>"));
                    } else if ("2".equals(borrowFormBean.gm3)) {
                        delLoginTime.setText(Html.fromHtml("单据状态：<font color = 'red'>未通过</font>"));
                    } else if ("3".equals(borrowFormBean.gm3)) {
                        delLoginTime.setText(Html.fromHtml("单据状态：<font color = '#68C270'>已通过</font>"));
                    } else {
                        delLoginTime.setText("单据状态：无");
                    }
                }
            };
            recyclerViewXX.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewXX.setAdapter(xxAdapter);
            recyclerViewXX.setItemAnimator(new DefaultItemAnimator());
        } else {
            xxAdapter.setItems(xxList);
        }
    }

    /******************************************************************************************************************
     *
     * 使用Picker
     */

    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Default cap for both the grid and the picker. The image reply overwrites the grid's cap with
     * its own count, but pickListener still passes this 9.
     */
    private int maxPicCount = 9;
    /**
     * Limits the picker to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Theme resource assigned in initPicker and reused for the picker and the previewer.
     */
    private int pickerStyle;
    private SelectedMediaAdapter picAdapter;
    /**
     * Raw paths from the last image reply, kept before URL building; null until an image section
     * with data arrives.
     */
    private String[] imgPaths = null;

    /**
     * Sets up the three-column image grid, its click handling and the storage permission request.
     * picAdapter and selectedMedia are shared with requestCallback and onActivityResult.
     */
    private void initPicker() {
        pickerStyle = R.style.picture_default_style;
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pickListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxPicCount);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Clicks are ignored while the selection is empty. The listener reads the
                // selectedMedia field at click time, so it sees any list that onActivityResult
                // installs.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The picture type is mapped to an int. Branch 1 opens the image previewer
                    // over the whole selection at the clicked position, 2 plays a video and 3
                    // plays audio, both by path, and other values do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(GiveMoneyDetail.this).themeStyle(pickerStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(GiveMoneyDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(GiveMoneyDetail.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // 请求编辑相册读写权限
        RxPermissions permissions = new RxPermissions(this);
        // On grant the picker's cache directory is cleared, and on refusal a toast explains the
        // permission; errors and completion are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The raw Observer delivers Object, so the value is cast to Boolean, which
                // RxPermissions sets to true when the permission was granted.
                handleResult((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(GiveMoneyDetail.this);
                } else {
                    ToastUtils.show(GiveMoneyDetail.this, getString(R.string.picture_jurisdiction));
                }
            }
        });
    }

    /**
     * Passed to SelectedMediaAdapter in initPicker. It is a field initializer, so it is already
     * assigned when onCreate calls initPicker.
     */
    private SelectedMediaAdapter.OnAddClickListener pickListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The CHOOSE_REQUEST passed last must stay equal to the request code checked in
            // onActivityResult. selectedMedia is handed over so the current selection comes back in
            // the result.
            PictureSelector.create(GiveMoneyDetail.this)
                    .openGallery(chooseMode)
                    .theme(pickerStyle)
                    .maxSelectNum(maxPicCount)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request CHOOSE_REQUEST is used. Cancelled or foreign results
        // leave the selection unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The returned list replaces selectedMedia rather than being merged, so it must be
            // handed to the adapter again, and notifyDataSetChanged then redraws the grid.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            picAdapter.setMedia(selectedMedia);
            picAdapter.notifyDataSetChanged();
        }
    }
}
