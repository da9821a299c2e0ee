/*
 * Shows a paged, pull-to-refresh list of already-shipped delivery orders and opens either the
 * details or the material list for a chosen order. loadOrders asks for the page held in pageNum
 * with request code 1; orderCallback parses the reply into items, replacing the list on page 1 and
 * appending otherwise, and bindAdapter builds the adapter once or hands it the updated list.
 * Refresh and load-more each wait three seconds, adjust pageNum and reload. onDestroyView clears
 * the adapter so that a recreated view gets a new one.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class FragDeliveryHad extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the title argument.
     */
    public final static String titleKey = "title";
    /**
     * Null until the first successful reply; replaced by a new list whenever page 1 arrives and
     * appended to for later pages. Click handlers index it by adapter position at the moment of
     * the click.
     */
    private List<DeliveryItem> items;
    private BaseRecyclerAdapter<DeliveryItem> adapter;
    private AlertDialog dialog;

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    Unbinder unbinder;


    /**
     * Passed to setLoadMore in initData to enable pull-up loading; the refresh handlers set it to
     * true again before each reload.
     */
    private boolean loadMore = true;
    /**
     * Points at the fragment whose view was most recently set up, and is assigned in initView.
     */
    public static FragDeliveryHad instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // The unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The first load runs with pageNum at its initial 1, so its reply builds items from
        // scratch.
        loadOrders();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts only after a fixed 3000 ms delay, posted to a Handler on the
                // calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed and unbound during the delay, which leaves
                        // mRefreshLayout null; returning here avoids touching cleared views.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Going back to page 1 makes the next reply replace items instead of
                        // appending to it.
                        pageNum = 1;
                        loadOrders();
                        // Redraws the rows already held; the rows from this reload arrive later
                        // through orderCallback, which calls bindAdapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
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
                        loadMore = true;
                        // Example: once pages 1 and 2 have loaded, pageNum becomes 3 and that
                        // reply is appended to the 20 or fewer rows already in items.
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

    public static FragDeliveryHad newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        FragDeliveryHad fragment = new FragDeliveryHad();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views, which the delayed handlers and bindAdapter check
        // for; clearing adapter makes the next bindAdapter build a fresh adapter for the new
        // RecyclerView instead of updating one tied to the old view.
        unbinder.unbind();
        adapter = null;
    }

    /**
     * Page to request next, starting at 1; refresh resets it, load-more increments it, and a
     * failed request for a page above 1 steps it back.
     */
    public int pageNum = 1;

    public void loadOrders() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.DELIVERY_PATH);
        // A missing or empty stored supplier code is sent as an empty supplierLid rather than left
        // out of the request.
        if (TextUtils.isEmpty(SpUtils.getString2(getActivity(), "supplyCode"))) {
            request.add("supplierLid", "");
        } else {
            request.add("supplierLid", SpUtils.getString2(getActivity(), "supplyCode"));
        }
        request.add("actionType", "listAlreadyShippedOrder");
        request.add("pageSize", "10");
        // Pages hold 10 rows each; with pageNum 3 the request carries pageNum=3 and pageSize=10.
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------已发货订单url--" + request.getCacheKey());
        // Request code 1 is the value that onSucceed and onFailed check, which ties replies to
        // this request.
        RequestManager.getInstance().add(getActivity(), 1, request, orderCallback, false, true);
    }

    HttpCallback<String> orderCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // items is rebuilt for page 1 and also when no list exists yet, so a load-more
                    // reply that arrives first still has a list to add to.
                    if (pageNum == 1 || items == null) {
                        items = new ArrayList();
                    }
                    JSONObject object = new JSONObject(response.get());
                    // Only a status of 1 is parsed; any other status shows a failure toast and
                    // adds nothing, though on page 1 the list has already been emptied above.
                    if ("1".equals(object.getString("status"))) {
                        // A data value of the literal text "null" adds no rows.
                        if (!object.getString("data").equals("null")) {
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                DeliveryItem orderItem = new DeliveryItem();
                                // Each row maps lid directly and the keys y01, y04 and y15 to
                                // purCode, projectName and orderDate. A row missing any of these
                                // keys throws JSONException, which ends the loop with the earlier
                                // rows already added and skips bindAdapter.
                                orderItem.lid = array.getJSONObject(i).getString("lid");
                                orderItem.purCode = array.getJSONObject(i).getString("y01");
                                orderItem.projectName = array.getJSONObject(i).getString("y04");
                                orderItem.orderDate = array.getJSONObject(i).getString("y15");
                                items.add(orderItem);
                            }
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                    // Runs after non-success statuses too, so a page-1 failure shows the now-empty
                    // list.
                    bindAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shown for every failure, whatever the request code. A failed page is asked for again
            // by the next load-more.
            if (what == 1 && pageNum > 1) {
                // Example: a failed page 3 sets pageNum back to 2, while page 1 is never
                // decremented, so pageNum stays at least 1.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    private void bindAdapter() {
        // The adapter is created once, by the first reply that arrives while the view is bound;
        // later replies only hand it the current list, and a reply arriving after onDestroyView,
        // with both fields null, does nothing.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), items, R.layout.item_recycle_delivery_send) {
                // Numbers rows from 1, so position 0 shows 1 followed by the list mark, then shows
                // the order code, project name and order date after their labels.
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem orderItem, int position, boolean b) {
                    ((TextView) holder.getView(R.id.deliveryPosition)).setText((position + 1) + "、");
                    ((TextView) holder.getView(R.id.deliveryCode)).setText("订单编号：" + orderItem.purCode);
                    ((TextView) holder.getView(R.id.deliveryName)).setText("项目名称：" + orderItem.projectName);
                    ((TextView) holder.getView(R.id.deliveryOrderDate)).setText("下单日期：" + orderItem.orderDate);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Tapping a row opens DeliverySendDetail with that row's lid as supplyLid, plus its
            // purCode.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    Intent intent = new Intent(getActivity(), DeliverySendDetail.class);
                    intent.putExtra("supplyLid", items.get(position).lid);
                    intent.putExtra("purCode", items.get(position).purCode);
                    startActivity(intent);
                }
            });
            // A long press opens the action sheet for that row; returning true reports the press
            // as handled.
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                    showActionDialog(position);
                    return true;
                }
            });
        } else if (adapter != null) {
            adapter.setItems(items);
        }
    }

    private void showActionDialog(final int position) {
        // The dialog is kept in a field so each option's listener can cancel it; every long press
        // creates and shows a new one.
        dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView so the custom layout replaces the content the dialog
        // installs on first showing; in the other order, the default AlertDialog content would
        // take its place.
        dialog.show();
        // 将自定义好的布局设置进去
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM); //可以设置显示的位置
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The sheet layout's three text views are reused under new labels: the first opens order
        // details, the second opens the material list, and the third only closes the sheet.
        TextView detailText = (TextView) window.findViewById(R.id.open_from_camera);
        TextView materialText = (TextView) window.findViewById(R.id.open_album);
        TextView cancelText = (TextView) window.findViewById(R.id.cancel);
        detailText.setText("订单详情");
        materialText.setText("材料列表");
        cancelText.setText("取消");

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Opens the same detail screen, with the same extras, as a plain tap on the row.
                Intent intent = new Intent(getActivity(), DeliverySendDetail.class);
                intent.putExtra("supplyLid", items.get(position).lid);
                intent.putExtra("purCode", items.get(position).purCode);
                startActivity(intent);
            }
        });

        materialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The material list receives only the order's purCode.
                Intent intent = new Intent(getActivity(), MaterialList.class);
                intent.putExtra("purCode", items.get(position).purCode);
                startActivity(intent);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
}
