/*
 * Shows a paged list of arrival orders filtered by the lid passed in the starting Intent, ten rows
 * per page, and opens follow-up screens for a tapped row. initData reads the lid, and initEvents
 * starts the first load and wires pull-to-refresh and load-more. Both gestures wait three seconds,
 * change pageNum, then call loadData. The reply reaches requestCallback, which rebuilds or extends
 * invoiceList and hands it to initAdapter. pageNum and invoiceList are the shared state: the page
 * number the callback reads decides whether rows replace the list or are appended, so lidNeed must
 * be set before loadData runs or search_y03 carries null.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.MaterialInvoiceBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到货单列表
 */

public class MaterialInvoiceOrderActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;//title
    @BindView(R.id.toolbar)
    Toolbar toolbar;//toolbar
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * 列表item点击时，弹出选项框
     */
    private AlertDialog optionsDialog;
    /**
     * 传递过来的lid
     */
    private String lidNeed;
    /**
     * 到货单列表adapter
     */
    private BaseRecyclerAdapter<MaterialInvoiceBean> adapter;
    /**
     * 到货单信息实体List集合
     */
    private List<MaterialInvoiceBean> invoiceList;
    /**
     * Passed once to setLoadMore in initEvents, which turns on the pull-up gesture of the refresh
     * layout.
     */
    private boolean loadMore = true;
    /**
     * Page index sent with each request, starting at 1. Refresh resets it, load-more adds one, and
     * onFailed steps back one. For example, after pages 1 and 2, a load-more sets it to 3; if that
     * request fails, it returns to 2, so the next load-more asks for page 3 again.
     */
    private int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        // Binding comes before init() so that the @BindView fields are non-null when initToolbar
        // and initEvents use them.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {//给toolbar添加标题，事件等
        topTitle.setText("到货单列表");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // With display-home-as-up on, the arrow is shown and its tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//顶部菜单选择
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish, control falls through to the superclass, whose return value
                // becomes the result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // Null when the extra is absent; it is sent unchanged as search_y03 on every page request.
        lidNeed = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        //第一次加载数据
        loadData();
        // Runs after the first loadData is queued; the reply is handled by requestCallback and
        // does not depend on these listeners.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // The Handler is bound to the looper of the thread calling onRefresh. loadData
                // only queues the request, so finishRefresh hides the spinner before the new reply
                // arrives, and notifyDataSetChanged redraws the rows already held.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore = true;
                        // pageNum goes back to 1 before loadData reads it, so the reply replaces
                        // the list.
                        pageNum = 1;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore = true;
                        // Moves to the next page. For example, after pages 1 and 2, this requests
                        // page 3, and the callback appends its rows because pageNum is no longer
                        // 1.
                        pageNum++;
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });


    }

    /**
     * Builds a form request for the purchase endpoint with actionType listAllPurchaseOrder, the
     * lid as search_y03, a page size of 10 and the current pageNum. It is queued with what code 1,
     * so the reply is routed to case 1 of requestCallback.
     */
    private void loadData() {
        String url = ApiUrls.BASE_URL + ApiUrls.PURCHASE_URL;
        Request<String> stringRequest = NoHttp.createStringRequest(url);
        stringRequest.add("actionType", "listAllPurchaseOrder");
        stringRequest.add("search_y03", lidNeed);
        stringRequest.add("pageSize", "10");
        stringRequest.add("pageNum", pageNum + "");
        System.out.println("----------------到货单列表url--" + stringRequest.getCacheKey());
        RequestManager.getInstance().add(this, 1, stringRequest, requestCallback, false, true);


    }

    /**
     * Shared by every request this activity queues; the what code passed to RequestManager tells
     * the replies apart, and only 1 is used here.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {

                case 1: {
                    try {

                        // A new list is made when pageNum is 1 or none exists yet; every later page
                        // appends its rows to the same list.
                        if (pageNum == 1 || invoiceList == null) {
                            invoiceList = new ArrayList<>();
                        }
                        // A body that is not JSON, or lacks status, throws JSONException, which is
                        // caught below. In that case no toast appears and initAdapter is not
                        // called.
                        JSONObject object = new JSONObject(response.get());
                        String status = object.getString("status");
                        if ("1".equals(status)) {//判断状态码是否等于1，1代表成功
                            // org.json renders a JSON null as the text "null", so a null data
                            // field skips the parsing and the adapter update entirely.
                            String data = object.getString("data");
                            if (!data.equals("null")) {//data为null时不处理
                                JSONArray dataArrays = object.getJSONArray("data");
                                for (int i = 0; i < dataArrays.length(); i++) {
                                    MaterialInvoiceBean materialInvoiceBean = new MaterialInvoiceBean();
                                    //lid，点击后传给下一个页面
                                    materialInvoiceBean.invoiceLid = dataArrays.getJSONObject(i).getString("lid");
                                    //y01 订单编号
                                    materialInvoiceBean.invoiceBuyCode = dataArrays.getJSONObject(i).getString("y01");
                                    //y03 项目lid
                                    materialInvoiceBean.invoiceProjectLid = dataArrays.getJSONObject(i).getString("y03");
                                    //y04 项目名称
                                    materialInvoiceBean.invoiceProjectName = dataArrays.getJSONObject(i).getString("y04");
                                    // y05 工地送货地址
                                    materialInvoiceBean.invoiceSendPlace = dataArrays.getJSONObject(i).getString("y05");
                                    // y06 工地联系人
                                    materialInvoiceBean.invoiceSendPerson = dataArrays.getJSONObject(i).getString("y06");
                                    //y07 工地联系电话
                                    materialInvoiceBean.invoiceSendPhone = dataArrays.getJSONObject(i).getString("y07");
                                    //y08 到货时间
                                    materialInvoiceBean.invoiceWhenArrive = dataArrays.getJSONObject(i).getString("y08");
                                    //y10 供应商代码
                                    materialInvoiceBean.invoiceSupplyCode = dataArrays.getJSONObject(i).getString("y10");
                                    //y11 供应商名称
                                    materialInvoiceBean.invoiceSupplyName = dataArrays.getJSONObject(i).getString("y11");
                                    //y13 订货人代码
                                    materialInvoiceBean.invoiceBuyerCode = dataArrays.getJSONObject(i).getString("y13");
                                    //y14 订货人姓名
                                    materialInvoiceBean.invoiceBuyerName = dataArrays.getJSONObject(i).getString("y14");
                                    //y15 订货时间
                                    materialInvoiceBean.invoiceWhenBuy = dataArrays.getJSONObject(i).getString("y15");
                                    //y21 发货时间
                                    materialInvoiceBean.invoiceWhenSend = dataArrays.getJSONObject(i).getString("y21");
                                    //y22 送货单编号
                                    materialInvoiceBean.invoiceSendCode = dataArrays.getJSONObject(i).getString("y22");
                                    //y23 录入状态
                                    materialInvoiceBean.invoiceEntryState = dataArrays.getJSONObject(i).getString("y23");
                                    //y24 审批状态
                                    materialInvoiceBean.invoiceCheckState = dataArrays.getJSONObject(i).getString("y24");
                                    invoiceList.add(materialInvoiceBean);
                                }

                                // Called once per parsed page, including an empty array, so the
                                // adapter always receives the current invoiceList instance.
                                initAdapter();//填充列表

                            }

                        } else {
                            // Unlike onFailed, this path leaves pageNum as it is.
                            ToastUtils.show(MaterialInvoiceOrderActivity.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request shows the same timeout message, whatever the cause. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(MaterialInvoiceOrderActivity.this, "连接超时");
        }

    };


    //填充recycleView的adapter
    private void initAdapter() {
        // The first successful page builds the adapter over invoiceList and configures the
        // RecyclerView. Later pages pass the list through setItems, which also hands over the new
        // list object that a refresh creates.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<MaterialInvoiceBean>(this, invoiceList, R.layout.item_recycle_material_bill) {

                @Override
                public void convert(GenericViewHolder holder, MaterialInvoiceBean item, int position, boolean isScrolling) {
                    //订单编号
                    TextView materLid = (TextView) holder.findView(R.id.materLid);
                    materLid.setText("订单编号：" + item.invoiceBuyCode);

                    //项目lid
                    TextView materCode = (TextView) holder.findView(R.id.materCode);
                    materCode.setText("项目lid：" + item.invoiceProjectLid);

                    //项目名称
                    TextView materName = (TextView) holder.findView(R.id.materName);
                    materName.setText("项目名称：" + item.invoiceProjectName);

                    //工地送货地址
                    TextView materModel = (TextView) holder.findView(R.id.materModel);
                    materModel.setText("工地送货地址：" + item.invoiceSendPlace);

                    //工地联系人
                    TextView materUnit = (TextView) holder.findView(R.id.materUnit);
                    materUnit.setText("工地联系人：" + item.invoiceSendPerson);

                    //工地联系电话
                    TextView materPrice = (TextView) holder.findView(R.id.materPrice);
                    materPrice.setText("工地联系电话：" + item.invoiceSendPhone);

                    //到货时间
                    TextView materType = (TextView) holder.findView(R.id.materType);
                    materType.setText("到货时间：" + item.invoiceWhenArrive);

                    //供应商代码
                    TextView materNumber = (TextView) holder.findView(R.id.materNumber);
                    materNumber.setText("供应商代码：" + item.invoiceSupplyCode);

                    //供应商名称
                    TextView materInquiry = (TextView) holder.findView(R.id.materInquiry);
                    materInquiry.setText("供应商名称：" + item.invoiceSupplyName);

                    //订货人代码
                    TextView materSupplierCode = (TextView) holder.findView(R.id.materSupplierCode);
                    materSupplierCode.setText("订货人代码：" + item.invoiceBuyerCode);

                    //订货人姓名
                    TextView materSupplierName = (TextView) holder.findView(R.id.materSupplierName);
                    materSupplierName.setText("订货人姓名：" + item.invoiceBuyerName);

                    //订货时间
                    TextView materProjectCode = (TextView) holder.findView(R.id.materProjectCode);
                    materProjectCode.setText("订货时间：" + item.invoiceWhenBuy);

                    //发货时间
                    TextView materProjectName = (TextView) holder.findView(R.id.materProjectName);
                    materProjectName.setText("发货时间：" + item.invoiceWhenSend);

                    //送货单编号
                    TextView deliveryNumber = (TextView) holder.findView(R.id.materSupplierAddress);
                    deliveryNumber.setText("送货单编号：" + item.invoiceSendCode);

                    //录入状态
                    TextView entryStatus = (TextView) holder.findView(R.id.materRemainNumber);
                    entryStatus.setText("录入状态：" + item.invoiceEntryState);

                    //审批状态
                    TextView checkStatus = (TextView) holder.findView(R.id.materBuyNumber);
                    checkStatus.setText("审批状态：" + item.invoiceCheckState);

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //item的点击事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, final int position) {

                    // Only the index is kept. The dialog's buttons read invoiceList.get(position)
                    // when tapped, so they see whatever row sits at that index at that moment.
                    showOptionsDialog(position);
                }
            });
        } else {
            adapter.setItems(invoiceList);
        }
    }

    /**
     * Each tap builds a new bottom dialog and overwrites optionsDialog. Its two options pass the
     * row's invoiceLid to DeliveryNoteActivity, or to LookDocImageActivity together with the
     * project name.
     */
    private void showOptionsDialog(final int position) {
        optionsDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // shown, which would replace custom content set earlier.
        optionsDialog.show();
        Window window = optionsDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        //设置弹框window的布局方位
        window.setGravity(Gravity.BOTTOM);
        //设置弹框动画
        window.setWindowAnimations(R.style.AnimBottom);
        //设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //按id取到第一个选项
        TextView deliveryNotes = (TextView) window.findViewById(R.id.open_from_camera);
        //按id取到按钮
        TextView docImages = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        // With cancel hidden, the dialog closes by back press or an outside touch, or through
        // either option's handler.
        cancel.setVisibility(View.GONE);
        //修改第一个item的内容
        deliveryNotes.setText("送货单列表");
        //修改第二个TextView的内容
        docImages.setText("查看单据图");

        deliveryNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the next screen starts, so it is not left open
                // behind that screen.
                optionsDialog.cancel();
                Intent intent = new Intent(MaterialInvoiceOrderActivity.this, DeliveryNoteActivity.class);
                intent.putExtra("lidNeed", invoiceList.get(position).invoiceLid);
                startActivity(intent);
            }
        });

        docImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.cancel();
                Intent intent = new Intent(MaterialInvoiceOrderActivity.this, LookDocImageActivity.class);
                intent.putExtra("lidNeed", invoiceList.get(position).invoiceLid);
                intent.putExtra("invoiceProjectName", invoiceList.get(position).invoiceProjectName);
                startActivity(intent);
            }
        });
    }
}
