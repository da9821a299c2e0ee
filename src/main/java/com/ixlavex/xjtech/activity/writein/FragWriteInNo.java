/*
 * Shows the delivery slips for the stored project code as a paged list, ten rows per request. The
 * page field ties the parts together: pull-to-refresh sets it to 1, load-more raises it by one,
 * and each then calls loadDeliveryList after a three-second delay. The page value becomes the
 * request's pageNum. The callback reads page to decide whether to start a new deliveryList or
 * append to it, and lowers it again when a later page fails. updateList builds the adapter on the
 * first successful reply and only passes it the list after that. Tapping a row opens its detail
 * screen, and a long press opens a bottom action sheet for that row.
 */
package com.ixlavex.xjtech.activity.writein;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ixlavex.xjtech.activity.delivery.DeliveryItem;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ServerConfig;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.DividerDecoration;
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

public class FragWriteInNo extends BaseFragment {

    public static final String TITLE_KEY = "title";
    Unbinder unbinder;
    /**
     * Holds the fragment whose view was created last. initView sets it, and nothing in this class
     * clears it.
     */
    public static FragWriteInNo instance;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Backs both the adapter and the click handlers, which index into it by adapter position. The
     * callback replaces it with a new list for page 1 and appends to it for later pages.
     */
    private List<DeliveryItem> deliveryList;
    private BaseRecyclerAdapter<DeliveryItem> adapter;
    /**
     * Enables pull-up loading on the refresh layout in initData. The refresh tasks set it to true
     * again before each load.
     */
    private boolean loadMore = true;
    private AlertDialog dialog;
    /**
     * Counts pages from 1 and is sent as pageNum. The callback reads it when the reply arrives, so
     * it must not change while a request is pending.
     */
    public int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // Fills the three @BindView fields from the inflated view. The Unbinder is kept so
        // onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The first page is requested before the listener is attached. Its reply arrives later and
        // creates the adapter through updateList.
        loadDeliveryList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The view can be destroyed during the delay, so the task stops if the
                        // layout field is null.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Setting page back to 1 makes the callback start a new list instead of
                        // appending to the old rows.
                        page = 1;
                        loadDeliveryList();
                        if (adapter != null) {
                            // This call runs before the new reply has arrived. The rows themselves
                            // change later, when updateList passes the list to the adapter.
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Example: after page 2 has loaded, page becomes 3 and the request asks
                        // for rows 21 to 30 at pageSize 10. If that request fails, onFailed sets
                        // page back to 2.
                        page++;
                        loadDeliveryList();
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
     * 创建fragment
     *
     * @param title 标题
     * @return Fragment
     */
    public static FragWriteInNo newInstance(String title) {
        // The title is stored in the arguments bundle, which Android keeps when it re-creates the
        // fragment.
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragWriteInNo fragment = new FragWriteInNo();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; updateList and the delayed refresh tasks check them for
        // null.
        unbinder.unbind();
    }

    public void loadDeliveryList() {
        // Builds one request for the current page value. The request id 1 passed below is the what
        // value that requestCallback switches on.
        final Request<String> request = NoHttp.createStringRequest(ServerConfig.BASE_URL + ServerConfig.DELIVERY_LIST_PATH);
        request.add("actionType", "listDeliverySlip");
        // y03 carries the value that SpUtils holds under projectCode. The server filters the slips
        // by it.
        request.add("y03", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", page + "");
        System.out.println("----------------未录单列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }

    /**
     * 网络访问的回调
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request id 1 is handled. Any other id falls through the switch and does
            // nothing.
            switch (what) {
                case 1:
                    try {
                        // Page 1 gets a new list object, which is passed to an existing adapter
                        // at once, so a failed or malformed reply leaves no stale rows.
                        if (page == 1 || deliveryList == null) {
                            deliveryList = new ArrayList<>();
                            if (adapter != null) adapter.setItems(deliveryList);
                        }
                        // If the body is not JSON, or status or data is missing, a JSONException
                        // is thrown and only printed. Rows parsed before the error stay in the
                        // list, and updateList is not called.
                        JSONObject object = new JSONObject(response.get());
                        Log.d("未录单列表url数据", response.get());
                        // Only status "1" is read as success; any other status only shows a toast,
                        // and on page 1 leaves the list empty.
                        if (("1").equals(object.getString("status"))) {
                            // A data field that is the literal string "null" means no rows;
                            // nothing is added and updateList still runs.
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element supplies lid, y01 as code, y11 as supplier, y20
                                    // as state and g04 as date. A missing key throws and ends the
                                    // loop partway through.
                                    DeliveryItem deliveryItem = new DeliveryItem();
                                    deliveryItem.lid = jsonArray.getJSONObject(i).getString("lid");
                                    deliveryItem.code = jsonArray.getJSONObject(i).getString("y01");
                                    deliveryItem.supplier = jsonArray.getJSONObject(i).getString("y11");
                                    deliveryItem.state = jsonArray.getJSONObject(i).getString("y20");
                                    deliveryItem.date = jsonArray.getJSONObject(i).getString("g04");
                                    deliveryList.add(deliveryItem);
                                }
                            }
                            // Runs for every successful status, including empty pages, so the
                            // adapter always receives the current list object.
                            updateList();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same message, whatever the cause. A failed list page is
            // asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            // This toast shows for every failed request id, not only id 1.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Creates the adapter only when none exists and the view is still bound. It then sets the
     * layout manager, empty view, animator and both click listeners. Later calls only pass the
     * current list to the adapter. If the view is gone and no adapter exists yet, the call does
     * nothing.
     */
    private void updateList() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), deliveryList, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem item, int position, boolean isScrolling) {
                    TextView itemBorrowMode = (TextView) holder.findView(R.id.borrowProjectName);
                    itemBorrowMode.setText("单据编号：" + item.code);
                    TextView itemBorrowForm = (TextView) holder.findView(R.id.borrowFormCode);
                    itemBorrowForm.setText("供应材料：");
                    TextView itemBorrowName = (TextView) holder.findView(R.id.borrowFormName);
                    itemBorrowName.setText("供应商：" + item.supplier);
                    TextView itemBorrowState11 = (TextView) holder.findView(R.id.borrowFormState);
                    String y20 = item.state;
                    // Only the codes 0, 1 and 2 write a status label. For any other code this text
                    // view is not set in this call.
                    if ("0".equals(y20)) {
                        itemBorrowState11.setText("验收状态：未发货");
                    } else if ("1".equals(y20)) {
                        itemBorrowState11.setText("验收状态：已发货");
                    } else if ("2".equals(y20)) {
                        itemBorrowState11.setText("验收状态：已到货");
                    }
                    TextView itemBorrowData = (TextView) holder.findView(R.id.borrowMoneyGive);
                    itemBorrowData.setText("下单日期：" + item.date);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    Intent intent = new Intent(getActivity(), WriteInDetailNo.class);
                    // position indexes deliveryList directly, so the list must match what the
                    // adapter is showing.
                    intent.putExtra("intentLid", deliveryList.get(position).lid);
                    intent.putExtra("intentCode", deliveryList.get(position).code);
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // A long press opens the action sheet for the row at that position.
                    showActionDialog(position);
                    return true;
                }
            });
        } else if (adapter != null) {
            adapter.setItems(deliveryList);
        }
    }

    private void showActionDialog(final int position) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        // The window is configured after show(), so the custom layout replaces the content the
        // dialog set up when it was shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        //添加动画
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置宽高

        TextView tv_detail = (TextView) window.findViewById(R.id.open_from_camera);
        TextView tv_materials = (TextView) window.findViewById(R.id.open_album);
        TextView tv_image = (TextView) window.findViewById(R.id.open_Three);
        TextView tv_viewImages = (TextView) window.findViewById(R.id.open_Four);
        TextView tv_cancel = (TextView) window.findViewById(R.id.cancel);
        tv_detail.setText("到货单详情");
        tv_materials.setText("到货单材料");
        tv_materials.setVisibility(View.GONE);
        tv_image.setText("添加图片");
        tv_viewImages.setText("查看图片");
        tv_cancel.setText("取消");
        // Each action cancels the dialog first and then starts its screen with values from the row
        // at that position.
        tv_detail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), WriteInDetailNo.class);
                intent.putExtra("intentLid", deliveryList.get(position).lid);
                intent.putExtra("intentCode", deliveryList.get(position).code);
                startActivity(intent);
            }
        });
        tv_materials.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), WriteInMaterialList.class);
                intent.putExtra("intentCode", deliveryList.get(position).code);
                intent.putExtra("visibleType", "11");
                intent.putExtra("yw15Lid", deliveryList.get(position).lid);
                startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Adding and viewing images open the same screen, with the same lidNeed and whichWhich
        // values. They differ only in whichType: EAdd here, EEdit below.
        tv_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent i = new Intent(getActivity(), WriteInUploadAddEdit.class);
                i.putExtra("whichType", "EAdd");
                i.putExtra("lidNeed", deliveryList.get(position).lid);
                i.putExtra("whichWhich", "No");
                startActivity(i);
            }
        });
        tv_viewImages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent i = new Intent(getActivity(), WriteInUploadAddEdit.class);
                i.putExtra("whichType", "EEdit");
                i.putExtra("whichWhich", "No");
                i.putExtra("lidNeed", deliveryList.get(position).lid);
                startActivity(i);
            }
        });
    }

}
