package com.ixlavex.xjtech.activity.goodaudit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the unrevised materials of the order given by the "indentCode" extra, ten per page, and
 * shows one material's details in a bottom dialog. The top-right button opens the audit screen
 * with the "indent15Lid" extra.
 */
public class GoodAuditMaterialList extends BaseActivity {

    public static final String TITLE = "title";
    private BaseRecyclerAdapter<InquiryBean> adapter;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    private boolean loadMore = true;

    /**
     * This is a 1-based page index sent as pageNum. The list response starts a new item list only
     * when it is 1, so every other page is appended.
     */
    private int pageNum = 1;

    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    /**
     * Rebuilt on page-1 responses and appended to on later pages. Positions passed to
     * showDetailDialog index into this list.
     */
    private List<InquiryBean> items;
    /**
     * These point into the detail dialog opened last and stay null until a dialog is first opened.
     * The detail response writes into them.
     */
    private TextView queryName, queryRule, queryUnit, queryType, queryPrice, queryBuyNumber, queryArriveNumber, queryArriveMoney, queryFee,
            queryTax, queryTaxPoint, queryPlanTime, queryDownTime, queryProName, queryProPlace, querySupply;
    private AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_material_list);
        ButterKnife.bind(this);
        init();
    }

    private String indentCode, indent15Lid;

    //初始化toolbar
    private void initToolbar() {
        topTitle.setText("到货单材料");

        toolbar.setTitle("");//必须放在setSupport上面，不然不起作用
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen; the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // indentCode is sent as serialNumber with every list request. indent15Lid is only passed
        // on to the audit screen.
        indentCode = getIntent().getStringExtra("indentCode");
        indent15Lid = getIntent().getStringExtra("indent15Lid");

        topTitleRight.setText("审核");
    }

    @Override
    public void initEvents() {

        // loadMaterialList sends indentCode, so the intent extras must already have been read when
        // this runs.
        loadMaterialList();
        // loadMore is only ever set to true in this class, so pull-up loading stays enabled on
        // every page.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Resetting to 1 makes the response replace items instead of appending to
                        // it.
                        pageNum = 1;
                        loadMaterialList();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(GoodAuditMaterialList.this, "已刷新");
                        mRefreshLayout.finishRefresh();//下拉刷新结束
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // The page number advances before the request, whatever the previous page
                        // returned.
                        pageNum++;
                        loadMaterialList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();//上拉加载结束
                    }
                }, 3000);

            }
        });
    }

    private void loadMaterialList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_AUDIT_PATH);
        request.add("serialNumber", indentCode);
        request.add("actionType", "listUnrevisedMaterialList");
        request.add("pageSize", "10");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        // Code 1 routes the reply to the list branch of callback; keep it in step with the switch
        // there.
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    /**
     * Both requests share this callback. The what code picks the branch: 1 for a page of
     * materials, 4 for one material's details. Any other code is ignored.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            JSONArray jsonarray;
            JSONObject jo;
            switch (what) {
                case 1:
                    try {
                        // The new first page replaces items only once it has been parsed, so a
                        // failed or malformed first page keeps the list the adapter shows.
                        List<InquiryBean> rows = items;
                        if (pageNum == 1 || rows == null) {
                            rows = new ArrayList<InquiryBean>();
                        }
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A JSON null for data reads back as the text "null". Then nothing is
                            // added, and setupList still gives the adapter the list.
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonarray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    bean.marPicture = jsonarray.getJSONObject(i).getString("yw1ay03");//材料头像
                                    bean.marLid = jsonarray.getJSONObject(i).getString("lid");//材料ID
                                    bean.marName = jsonarray.getJSONObject(i).getString("y04");//材料名称
                                    bean.marUnit = jsonarray.getJSONObject(i).getString("y06");//材料单位
                                    bean.marRule = jsonarray.getJSONObject(i).getString("y05");//材料规格
                                    bean.marDownNum = jsonarray.getJSONObject(i).getString("y08");//材料采购数量
                                    bean.marDownTime = jsonarray.getJSONObject(i).getString("y16");//材料采购单价
                                    rows.add(bean);
                                }
                            }
                            items = rows;
                            // Called after every page, so the adapter is handed the current list
                            // each time.
                            setupList();
                        } else {
                            ToastUtils.show(GoodAuditMaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        jo = new JSONObject(response.get());
                        if ("1".equals(jo.getString("status"))) {
                            // Only the first element of data is read; an empty array makes
                            // getJSONObject(0) throw, which is caught and printed.
                            if (!jo.getString("data").equals("null")) {
                                jsonarray = jo.getJSONArray("data");
                                // These fields belong to the dialog opened last, so a reply that
                                // arrives after another tap fills the newer dialog.
                                queryProName.setText(jsonarray.getJSONObject(0).getString("projectname"));
                                queryProPlace.setText(jsonarray.getJSONObject(0).getString("projectaddress"));
                                queryName.setText(jsonarray.getJSONObject(0).getString("y04"));
                                queryRule.setText(jsonarray.getJSONObject(0).getString("y05"));
                                queryUnit.setText(jsonarray.getJSONObject(0).getString("y06"));
                                queryBuyNumber.setText(jsonarray.getJSONObject(0).getString("y08"));
                                queryPlanTime.setText(jsonarray.getJSONObject(0).getString("y10"));
                                querySupply.setText(jsonarray.getJSONObject(0).getString("y11"));
                                queryArriveNumber.setText(jsonarray.getJSONObject(0).getString("y13"));
                                queryDownTime.setText(jsonarray.getJSONObject(0).getString("y15"));
                                queryPrice.setText(jsonarray.getJSONObject(0).getString("y16"));
                                queryType.setText(jsonarray.getJSONObject(0).getString("y21"));
                                queryFee.setText(jsonarray.getJSONObject(0).getString("y22"));
                                queryTaxPoint.setText(jsonarray.getJSONObject(0).getString("y23"));
                                queryTax.setText(jsonarray.getJSONObject(0).getString("y24"));
                                queryArriveMoney.setText(jsonarray.getJSONObject(0).getString("y26"));
                            }
                        } else {
                            ToastUtils.show(GoodAuditMaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, list or detail, shows the same message. A failed list page is
            // asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(GoodAuditMaterialList.this, "连接超时");
        }
    };

    private void setupList() {
        // The adapter is created once, on the first successful reply; later pages only hand it the
        // current list through setItems.
        if (this.adapter == null && this.mRecyclerView != null) {
            this.adapter = new BaseRecyclerAdapter<InquiryBean>(this, this.items, R.layout.item_order_material_list) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean bean, int position, boolean isOpen) {
                    ((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + bean.marUnit);
                    ((TextView) holder.findView(R.id.adapterName)).setText("名称：" + bean.marName);
                    ((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + bean.marRule);
                    ((TextView) holder.findView(R.id.adapterDownNum)).setText("采购数量：" + bean.marDownNum);
                    ((TextView) holder.findView(R.id.adapterDownTime)).setText("采购单价：" + bean.marDownTime);
                    ImageView picImageView = (ImageView) holder.findView(R.id.adapterPic);
                    // URL-encode the Chinese characters of the picture path and normalise backslashes
                    String pic = (ApiUrls.IMAGE_BASE_URL + bean.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    // Only characters in U+4E00–U+9FA5 are kept in pic, joined together. Example:
                    // for a path 材料\a.jpg, pic is 材料, which is replaced by its URL-encoded form,
                    // then the backslash becomes /. With no such characters, pic is empty and the
                    // path is unchanged.
                    String userPicUrl = (ApiUrls.IMAGE_BASE_URL + bean.marPicture).replaceAll(pic, URLEncoder.encode(pic)).replaceAll("\\\\", "/");
                    // An empty picture path falls back to the launcher icon instead of loading the
                    // bare base URL.
                    if (TextUtils.isEmpty(bean.marPicture))
                        Glide.with(GoodAuditMaterialList.this).load(R.mipmap.ic_launcher).into(picImageView);
                    else
                        Glide.with(GoodAuditMaterialList.this).load(userPicUrl).into(picImageView);
                }
            };
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.mRecyclerView.setAdapter(this.adapter);
            // Shows mEmpty_IV while the adapter holds no rows.
            this.mRecyclerView.setEmptyView(mEmpty_IV);
            this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View v, int position) {
                    showDetailDialog(position);
                }
            });
        } else {
            adapter.setItems(items);
        }
    }

    private void showDetailDialog(int position) {
        // The content is set on the window after show(), because the dialog installs its own
        // layout when first shown and would replace an earlier setContentView.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_good_audit_list);
        window.setGravity(Gravity.BOTTOM);//底部出现
        window.setWindowAnimations(R.style.AnimBottom);//进出动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the dialog's views bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout closeMDialog = (RelativeLayout) window.findViewById(R.id.deleteContact);
        // The query fields are re-pointed at this dialog's views on every open.
        queryName = (TextView) window.findViewById(R.id.queryName);
        queryRule = (TextView) window.findViewById(R.id.queryRule);
        queryUnit = (TextView) window.findViewById(R.id.queryUnit);
        queryType = (TextView) window.findViewById(R.id.queryType);
        queryPrice = (TextView) window.findViewById(R.id.queryPrice);
        queryBuyNumber = (TextView) window.findViewById(R.id.queryBuyNumber);
        queryArriveNumber = (TextView) window.findViewById(R.id.queryArriveNumber);
        queryArriveMoney = (TextView) window.findViewById(R.id.queryArriveMoney);
        queryFee = (TextView) window.findViewById(R.id.queryFee);
        queryTax = (TextView) window.findViewById(R.id.queryTax);
        queryTaxPoint = (TextView) window.findViewById(R.id.queryTaxPoint);
        queryPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);
        queryDownTime = (TextView) window.findViewById(R.id.queryDownTime);
        queryProName = (TextView) window.findViewById(R.id.queryProName);
        queryProPlace = (TextView) window.findViewById(R.id.queryProPlace);
        querySupply = (TextView) window.findViewById(R.id.querySupply);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_AUDIT_PATH);
        request.add("actionType", "listUnrevisedMaterialDetails");
        // position comes from the adapter and indexes items, so the adapter must show this same
        // list.
        request.add("materialsLid", items.get(position).marLid);
        System.out.println("----------------材料详情列表url--" + request.getCacheKey());
        // Code 4 routes the reply to the detail branch of callback.
        RequestManager.getInstance().add(this, 4, request, callback, false, true);

        closeMDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Only indent15Lid is forwarded to the audit screen.
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        Intent intent = new Intent(this, IWantAuditActivity.class);
        intent.putExtra("indent15Lid", indent15Lid);
        startActivity(intent);
    }
}
