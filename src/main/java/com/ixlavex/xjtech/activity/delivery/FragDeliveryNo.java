/*
 * Shows a paged list of orders that have not been shipped, fetched from the server ten at a time.
 * requestList sends the current pageNum and the stored supplier code, and requestListener parses
 * the reply into deliveryList before updateList shows it. Pull-to-refresh resets pageNum to 1,
 * load-more raises it, and a failed load-more lowers it again. pageNum, deliveryList and adapter
 * are shared by the refresh callbacks, the network callback and the click handlers. A tap opens
 * the order detail, and a long press opens a bottom menu offering the detail or the material list.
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

public class FragDeliveryNo extends BaseFragment {
    /**
     * Static reference set to the fragment whose view was most recently set up in initView.
     */
    public static FragDeliveryNo instance = null;
    public static final String ARG_TITLE = "title";
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    Unbinder unbinder;

    private BaseRecyclerAdapter<DeliveryItem> adapter;
    private List<DeliveryItem> deliveryList;
    /**
     * Only ever assigned true in this class, so load-more stays enabled.
     */
    private boolean loadMore = true;
    /**
     * One-based page index sent with every request; page 1 replaces the list and any higher page
     * appends to it.
     */
    public int pageNum = 1;
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the list appears only once requestListener receives the
        // reply.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Runs on the calling thread's looper after 3000 ms; the view may be destroyed
                // during the wait, and unbind then sets mRefreshLayout to null, which the check
                // below catches.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        // Only queues page 1; the new items reach the adapter later through
                        // updateList, so the notify below redraws the old data.
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Stops the spinner as soon as the request is queued, without waiting for
                        // the reply.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // For example, after pages 1 and 2 are shown, pageNum goes to 3 and the
                        // reply's ten items are appended to the twenty already listed.
                        pageNum = pageNum + 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public static FragDeliveryNo newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragDeliveryNo fragment = new FragDeliveryNo();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views lets the delayed runnables detect a destroyed view, and nulling
        // adapter makes updateList build a fresh one for the next view.
        unbinder.unbind();
        adapter = null;
    }

    public void requestList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.deliveryListUrl);
        // A missing or empty supplier code is sent as an empty supplierLid.
        if (TextUtils.isEmpty(SpUtils.getString2(getActivity(), "supplyCode"))) {
            request.add("supplierLid", "");
        } else {
            request.add("supplierLid", SpUtils.getString2(getActivity(), "supplyCode"));
        }
        request.add("actionType", "listNotShippedOrder");
        // Page size is fixed at 10, and it must match the paging arithmetic used by load-more.
        request.add("pageSize", 10 + "");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------未发货列表url--" + request.getCacheKey());
        // The value 1 tags this request; both callbacks act only when what is 1.
        RequestManager.getInstance().add(getActivity(), 1, request, requestListener, false, true);
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.get());
                    // Only status "1" counts as success; any other status shows a failure toast
                    // and leaves the list unchanged.
                    if ("1".equals(jsonObject.getString("status"))) {
                        // A first load, or any page-1 reply, starts a new list object, which
                        // updateList then passes on to the adapter.
                        if (pageNum == 1 || deliveryList == null) {
                            deliveryList = new ArrayList<>();
                        }
                        // A JSON null in "data" reads back as the string "null". In that case
                        // nothing is added.
                        if (!jsonObject.getString("data").equals("null")) {
                            final JSONArray responseArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < responseArray.length(); i++) {
                                DeliveryItem item = new DeliveryItem();
                                // If any of these keys is missing, getString throws and updateList
                                // is skipped, but the items already added from this page stay in
                                // deliveryList.
                                item.lid = responseArray.getJSONObject(i).getString("lid");
                                item.purCode = responseArray.getJSONObject(i).getString("y01");
                                item.projectName = responseArray.getJSONObject(i).getString("y04");
                                item.orderDate = responseArray.getJSONObject(i).getString("y15");
                                deliveryList.add(item);
                            }
                        }
                        updateList();
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, a load-more to page 3 that fails sets pageNum back to 2, so the
                // next load-more asks for page 3 again. A page-1 failure leaves pageNum at 1.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * 刷新适配
     */
    private void updateList() {
        // The adapter is built once per view, on the first result while the views are bound. Later results
        // pass the current list to setItems, which matters because page 1 replaces deliveryList
        // with a new object.
        if (adapter == null && mRecyclerView != null) {
            // The adapter receives the current deliveryList object, and later lists reach it
            // through setItems.
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), deliveryList, R.layout.item_recycle_delivery_send) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.deliveryPosition)).setText(position + 1 + "、");
                    ((TextView) holder.findView(R.id.deliveryCode)).setText("订单编号：" + item.purCode);
                    TextView deliveryName = (TextView) holder.findView(R.id.deliveryName);
                    deliveryName.setText("项目名称：" + item.projectName);
                    TextView deliveryOrderDate = (TextView) holder.findView(R.id.deliveryOrderDate);
                    deliveryOrderDate.setText("订货时间：" + item.orderDate);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    Intent intent = new Intent(getActivity(), DeliverySendDetailNo.class);
                    // The position indexes deliveryList, which only works because the adapter is
                    // always given that same list.
                    intent.putExtra("supplyLid", deliveryList.get(position).lid);
                    intent.putExtra("purCode", deliveryList.get(position).purCode);
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                    showItemMenu(position);
                    return true;
                }
            });
        } else if (adapter != null) {
            adapter.setItems(deliveryList);
        }
    }

    private void showItemMenu(final int position) {
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // alert's own layout.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        final Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_open_popwindow);
        // 设置窗口的大小和位置
        window.setGravity(Gravity.BOTTOM);
        //设置窗口属性
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These views come from a shared popup layout; their texts are overwritten so that the
        // first opens the order detail and the second opens the material list.
        TextView openFromCamera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView openAlbum = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        openFromCamera.setText("订单详情");
        openAlbum.setText("材料列表");
        cancel.setText("取消");
        openFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the dialog before starting the next screen.
                dialog.cancel();
                Intent intent = new Intent(getActivity(), DeliverySendDetailNo.class);
                intent.putExtra("supplyLid", deliveryList.get(position).lid);
                intent.putExtra("purCode", deliveryList.get(position).purCode);
                startActivity(intent);
            }
        });
        openAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The material list receives only purCode, while the detail screen also receives
                // lid.
                Intent intent = new Intent(getActivity(), MaterialList.class);
                intent.putExtra("purCode", deliveryList.get(position).purCode);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }
}
