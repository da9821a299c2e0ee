/*
 * Shows the project's already-entered slips, fetched from the server ten per page. requestList
 * sends the current pageNum. httpCallback parses the JSON reply into DeliveryItem rows, replacing
 * slips on page 1 and appending to it on later pages, then calls setupAdapter. setupAdapter builds
 * the adapter once and afterwards only hands it the list. Pull-to-refresh resets pageNum to 1 and
 * load-more raises it, each after a 3-second delay. A tap opens the row's detail, and a long press
 * opens a bottom dialog of actions, each keyed on the row's lid.
 */
package com.ixlavex.xjtech.activity.writein;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixlavex.xjtech.activity.delivery.DeliveryItem;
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

/**
 * 已入单列表
 */
public class FragWriteInHad extends BaseFragment {
    public static final String ARG_TITLE = "title";
    /**
     * Set in initView to the fragment whose view was created last; it is not cleared in this
     * class.
     */
    public static FragWriteInHad instance;
    Unbinder unbinder;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private BaseRecyclerAdapter<DeliveryItem> adapter;
    private boolean loadMore = true;

    private AlertDialog dialog;

    /**
     * The page sent by the next or latest request, starting at 1; onFailed steps it back when a
     * later page fails.
     */
    public int pageNum = 1;

    /**
     * Null until the first successful reply. The adapter is given this list, and row positions
     * index into it.
     */
    private List<DeliveryItem> slips;//已录单分页数据

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        instance = this;
        // Fills the three @BindView fields through FragWriteInHad_ViewBinding; onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    protected void initData() {
        // The reply arrives later through httpCallback, and the first successful one creates the
        // adapter.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);//加载更多
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // After the 3-second delay the request is only queued. The toast,
                // notifyDataSetChanged and finishRefresh run at once, so they act on the list as
                // it was before the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets mRefreshLayout to null, so a view destroyed during the delay
                        // stops the runnable here.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Page 1 makes the callback replace slips instead of appending to it.
                        pageNum = 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//刷新数据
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
                        // Example: after pages 1 and 2, pageNum goes from 2 to 3, and a successful
                        // reply appends rows 21 to 30.
                        pageNum = pageNum + 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//刷新数据
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public static FragWriteInHad newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragWriteInHad fragment = new FragWriteInHad();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the delayed runnables and setupAdapter check before using
        // them.
        unbinder.unbind();
    }


    /*
        访问接口拿数据=列表
     */
    public void requestList() {
        // The request names the action, passes the project code read through SpUtils as y03, and
        // asks for pages of 10 at pageNum.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.slipListPath);
        request.add("actionType", "listAlreadyDeliverySlip");
        request.add("y03", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------已录单列表url--" + request.getCacheKey());
        // what = 1 marks this request, and both callback methods branch on it.
        RequestManager.getInstance().add(getActivity(), 1, request, httpCallback, false, true);
    }

    //创建请求回调
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what = 1 is handled; other codes are ignored.
            switch (what) {
                case 1:
                    try {
                        // Items are parsed into a separate list first, so a page 1 response that
                        // fails or is malformed leaves the current list as it is.
                        List<DeliveryItem> parsed = new ArrayList<DeliveryItem>();
                        JSONObject json = new JSONObject(response.get());
                        // A missing status key throws JSONException, which is only logged, so the
                        // list and adapter stay as they were.
                        String status = json.getString("status");//请求成功标识
                        if ("1".equals(status)) {
                            String data = json.getString("data");
                            // A JSON null data field reads back as the string "null"; in that case
                            // no rows are parsed, and on page 1 the list is emptied.
                            if (!data.equals("null")) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    DeliveryItem slipItem = new DeliveryItem();
                                    // A missing key throws JSONException. Items parsed before it
                                    // are dropped, and setupAdapter is skipped for that
                                    // response.
                                    slipItem.lid = jsonArray.getJSONObject(i).getString("lid");
                                    slipItem.code = jsonArray.getJSONObject(i).getString("y01");
                                    slipItem.supplier = jsonArray.getJSONObject(i).getString("y11");
                                    slipItem.state = jsonArray.getJSONObject(i).getString("y20");
                                    slipItem.date = jsonArray.getJSONObject(i).getString("g04");
                                    parsed.add(slipItem);
                                }
                            }
                            // Example: a refresh reply on pageNum 1 gives a new list holding only
                            // the parsed rows; a reply on pageNum 3 adds to the existing list.
                            if (pageNum == 1 || slips == null) {
                                slips = new ArrayList<DeliveryItem>();
                            }
                            slips.addAll(parsed);
                            setupAdapter();//加载adapter
                        } else {
                            // Any status other than "1" only shows a toast and leaves the list
                            // unchanged.
                            ToastUtils.show(FragWriteInHad.this.getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout message, whatever the cause. A failed list
            // page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(FragWriteInHad.this.getActivity(), "连接超时");
        }
    };

    /*
    加载adapter
    * */
    private void setupAdapter() {
        // The adapter is built only on the first reply that arrives while the view is bound; later
        // replies take the else branch.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), slips, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem slipItem, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.borrowProjectName)).setText("单据编号：" + slipItem.code);
                    ((TextView) holder.findView(R.id.borrowFormCode)).setText("供应材料：");
                    ((TextView) holder.findView(R.id.borrowFormName)).setText("供应商：" + slipItem.supplier);

                    TextView state = ((TextView) holder.findView(R.id.borrowFormState));
                    String states = slipItem.state;
                    // Only the state codes "0", "1" and "2" set this text; any other value leaves
                    // the view's text untouched.
                    if ("0".equals(states)) {
                        state.setText("验收状态：未发货");
                    } else if ("1".equals(states)) {
                        state.setText("验收状态：已发货");
                    } else if ("2".equals(states)) {
                        state.setText("验收状态：已到货");
                    }
                    ((TextView) holder.findView(R.id.borrowMoneyGive)).setText("下单日期：" + slipItem.date);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);// 添加数据为空时的视图
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                // position indexes slips because the adapter was given that same list.
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), WriteInDetail.class);
                    intent.putExtra("intentLid", slips.get(position).lid);
                    intent.putExtra("yw15y01", slips.get(position).code);
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // Returning true reports the long press as handled.
                    showActionDialog(position);
                    return true;
                }
            });
        } else if (adapter != null) {
            // Passing slips again lets the adapter show a list that a page-1 reply has just
            // replaced.
            adapter.setItems(slips);
        }
    }

    /*
        dialog弹窗
     */
    private void showActionDialog(final int position) {
        // The custom layout is set on the window after show(), once the dialog's window exists.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view with id open_from_camera becomes the detail action, despite the variable's
        // name.
        TextView open_from_album = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView open_Three = (TextView) window.findViewById(R.id.open_Three);
        TextView open_Four = (TextView) window.findViewById(R.id.open_Four);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        //text赋值
        open_from_album.setText("到货单详情");
        open_album.setText("到货单材料");
        //隐藏该按钮
        open_album.setVisibility(View.GONE);
        open_Three.setText("添加图片");
        open_Four.setText("查看图片");
        cancel.setText("取消");
        open_from_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), WriteInDetail.class);
                intent.putExtra("intentLid", slips.get(position).lid);
                intent.putExtra("yw15y01", slips.get(position).code);
                startActivity(intent);
            }
        });
        open_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent album = new Intent(getActivity(), WriteInMaterialList.class);
                album.putExtra("intentCode", slips.get(position).code);
                album.putExtra("visibleType", "22");
                album.putExtra("yw15Lid", slips.get(position).lid);
                startActivity(album);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        open_Three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                // Add and view both open WriteInUploadAddEdit and differ only in whichType, "EAdd"
                // here and "EEdit" below.
                Intent addIntent = new Intent(getActivity(), WriteInUploadAddEdit.class);
                addIntent.putExtra("whichType", "EAdd");//跳转的目标界面类型，添加or修改
                addIntent.putExtra("lidNeed", slips.get(position).lid);
                addIntent.putExtra("whichWhich", "Had");//点击的界面，新单or已入单
                startActivity(addIntent);
            }
        });

        open_Four.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Intent editIntent = new Intent(getActivity(), WriteInUploadAddEdit.class);
                editIntent.putExtra("whichType", "EEdit");
                editIntent.putExtra("whichWhich", "Had");//点击的界面，新单or已入单
                editIntent.putExtra("lidNeed", slips.get(position).lid);
                startActivity(editIntent);
            }
        });
    }
}
