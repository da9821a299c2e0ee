/*
 * Shows a paged list of placed purchase orders for the project code saved in SpUtils, and lets the
 * user cancel one. loadOrders asks for ten rows per page under request code 1, and cancelOrder
 * sends code 4. Both replies go to the shared responseListener, which parses list rows into orders
 * and passes them to refreshAdapter. The first call to refreshAdapter builds the adapter, and
 * later calls hand it the list again. pageNum and orders are shared by all of these:
 * pull-to-refresh sets pageNum to 1, load-more raises it, and the reply handler reads it when the
 * reply arrives to choose between starting a new list and appending. After a cancel reply, page 1
 * is loaded again and FragPoSite's stored instance is told to reload its items.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragPoHad extends BaseFragment {

    /**
     * ButterKnife fills these three fields in initView and sets them back to null in
     * onDestroyView, which is why the delayed refresh tasks check mRefreshLayout for null.
     */
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * newInstance stores the title in the argument Bundle under this key.
     */
    public static final String ARG_TITLE = "title";
    private BaseRecyclerAdapter<PurchaseOrderInfo> adapter;
    /**
     * Holds the fragment that most recently ran initView, so that other classes can reach it
     * through the class.
     */
    public static FragPoHad instance;

    Unbinder unbinder;
    /**
     * Backs the adapter and is indexed by adapter position in cancelOrder and the click handlers;
     * stays null until the first list reply arrives.
     */
    private List<PurchaseOrderInfo> orders;
    /**
     * Read only once, by setLoadMore in initData, so setting it to true again later changes
     * nothing on the layout.
     */
    private boolean isLoadMore = true;
    /**
     * Kept in a field so that the option click listeners in showOrderDialog can close the dialog
     * they belong to.
     */
    private AlertDialog dialog;
    /**
     * The 1-based page number sent with each list request. Refresh resets it, load-more raises it,
     * and a failed page above 1 lowers it again.
     */
    public int pageNum = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

        // The request is asynchronous, so the list appears only when its reply reaches
        // refreshAdapter, after the listener below has been set.
        loadOrders();

        mRefreshLayout.setLoadMore(isLoadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//添加自定义的分割线
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The 3000 ms delay runs on the looper of the thread that creates the Handler, so
                // the request starts 3 s after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view can be destroyed during the delay, and unbinding then sets this
                        // field to null, so the task stops instead of touching released views.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        isLoadMore = true;
                        // With pageNum at 1, the reply handler starts a new list instead of
                        // appending to the old one.
                        pageNum = 1;
                        loadOrders();
                        // This redraws the rows held now. Rows from the new reply arrive later
                        // through refreshAdapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // The spinner stops as soon as the request is sent, not when its reply
                        // comes back.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        isLoadMore = true;
                        // For example, going from 1 to 2 asks for the second page of ten. The
                        // reply appends to orders.
                        pageNum++;
                        loadOrders();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public static FragPoHad newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragPoHad pageOrder = new FragPoHad();
        pageOrder.setArguments(args);
        return pageOrder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound fields back to null. Unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Builds the list request from the project code and the current pageNum. Code 1 marks its
     * reply for the switch in responseListener.
     */
    public void loadOrders() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_API);
        request.add("projectLid", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("actionType", "confirmPurchaseOrder");
        request.add("pageSize", "10");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------已下的采购单url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, responseListener, false, true);
    }

    /**
     * Handles the replies to both requests. The what value tells them apart, and an unknown code
     * matches no case and is ignored.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // 1: 加载订单列表  4: 取消下单
            switch (what) {
                case 1:
                    try {
                        // A fresh list for page 1, or when none exists yet; for later pages new rows
                        // are appended, so after pages 1 and 2 the list holds up to 20 entries.
                        if (pageNum == 1 || orders == null) {
                            orders = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only a status of "1" counts as success; any other value shows a failure
                        // toast and leaves the adapter untouched.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // When data is the text null, no rows are parsed and the adapter is
                            // given the list as it stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PurchaseOrderInfo order = new PurchaseOrderInfo();
                                    // getString throws JSONException when a key is absent. The
                                    // catch below then skips the rest of the page and
                                    // refreshAdapter, though rows added before the bad one stay in
                                    // orders.
                                    order.lid = jsonArray.getJSONObject(i).getString("lid");
                                    order.orderNo = jsonArray.getJSONObject(i).getString("y01");
                                    order.site = jsonArray.getJSONObject(i).getString("y04");
                                    order.orderDate = jsonArray.getJSONObject(i).getString("y15");
                                    order.supplier = jsonArray.getJSONObject(i).getString("y11");
                                    order.totalPrice = jsonArray.getJSONObject(i).getString("y52");
                                    order.itemNo = jsonArray.getJSONObject(i).getString("y10");
                                    orders.add(order);
                                }
                            }
                            refreshAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Cancel reply. Both branches reload page 1 and ask FragPoSite to reload. On
                // success, the server's data text is shown as the message.
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(), jsonObject.getString("data"));
                            pageNum = 1;
                            loadOrders();
                            // cancelOrder can only be reached from a row the adapter has bound, so
                            // the adapter already exists when this reply arrives.
                            adapter.notifyDataSetChanged();
                            FragPoSite.instance.loadItems();
                        } else {
                            pageNum = 1;
                            loadOrders();
                            adapter.notifyDataSetChanged();
                            FragPoSite.instance.loadItems();
                            ToastUtils.show(getActivity(), "取消失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // One message for every request code, covering both loading and cancelling. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, a failed page 3 sets pageNum back to 2, and a failed page 1 leaves
                // it at 1.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * The dialog cannot be dismissed by Back or an outside tap. Only the 是 button goes on to
     * cancelOrder with the row's position.
     */
    private void showCancelDialog(final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消下单？");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder(i);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the lid of orders[i] with the stored user id and name under request code 4. i is the
     * adapter position captured when the row was bound.
     */
    private void cancelOrder(int i) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_API);
        request.add("materialsLid", orders.get(i).lid);
        request.add("actionType", "deleteOrderMaterials");
        request.add("userID_GV", SpUtils.getString2(getContext(), "personCode"));
        request.add("userName_GV", SpUtils.getString2(getContext(), "name"));
        System.out.println("----------------删除采购单url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, responseListener, false, true);
    }

    /**
     * If the adapter is null and the view is still bound, this builds the adapter around orders
     * and sets the layout manager, empty view, animator and row click handler. If the adapter
     * exists, it gets the current list through setItems. If the view is gone before the first
     * build, nothing happens.
     */
    private void refreshAdapter() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<PurchaseOrderInfo>(getActivity(), orders, R.layout.item_recycle_purchar_list) {
                // Fills one row. The number shown is position plus 1, so position 0 reads 1、. The
                // row's cancel button opens the confirmation for that position.
                @Override
                public void convert(GenericViewHolder holder, PurchaseOrderInfo itemData, final int position, final boolean isScrolling) {
                    ((TextView) holder.findView(R.id.purPosition)).setText(position + 1 + "、");
                    ((TextView) holder.findView(R.id.purCode)).setText("订单编号：" + itemData.orderNo);
                    ((TextView) holder.findView(R.id.purPlace)).setText("工地名称：" + itemData.site);
                    ((TextView) holder.findView(R.id.purOrderDate)).setText("下单日期：" + itemData.orderDate);
                    ((TextView) holder.findView(R.id.purSupply)).setText("供应商：" + itemData.supplier);
                    ((TextView) holder.findView(R.id.purPrice)).setText("订单合价：" + itemData.totalPrice);
                    ((TextView) holder.findView(R.id.purReduce)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position the row had when it was bound, which indexes
                            // orders in cancelOrder.
                            showCancelDialog(position);
                        }
                    });
                }

            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // A tap on a row opens PurchaseOrderDetail with the order's lid as indentLid
                    // and its number as purCode.
                    Intent intent = new Intent(getActivity(), PurchaseOrderDetail.class);
                    intent.putExtra("indentLid", orders.get(position).lid);
                    intent.putExtra("purCode", orders.get(position).orderNo);
                    startActivity(intent);
                }
            });
        } else if (adapter != null) {
            adapter.setItems(orders);
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with an order-detail option and a
     * cancel option, both for the row at position.
     */
    private void showOrderDialog(final int position) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // Set after show, so the custom layout replaces the AlertDialog's default content.
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);          //对话框显示在底部
        window.setWindowAnimations(R.style.AnimBottom);  //添加动画
        // MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView detail = (TextView) window.findViewById(R.id.open_from_camera);
        TextView material = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        detail.setText("订单详情");
        material.setText("订单材料");
        // The material option is hidden, so its click listener below cannot be reached by a tap.
        material.setVisibility(View.GONE);
        cancel.setText("取消");
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), PurchaseOrderDetail.class);
                intent.putExtra("indentLid", orders.get(position).lid);
                intent.putExtra("purCode", orders.get(position).orderNo);
                startActivity(intent);
            }
        });
        material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), PurMaterialList.class);
                intent.putExtra("purCode", orders.get(position).orderNo);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The cancel option closes the dialog and shows the order number in a toast.
                ToastUtils.show(getActivity(), orders.get(position).orderNo);
            }
        });
    }
}
