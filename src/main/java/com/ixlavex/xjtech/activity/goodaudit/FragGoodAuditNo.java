/*
 * Pages through unaudited material bills. initData loads the first page. A pull-down or pull-up on
 * the refresh layout waits three seconds, then either resets pageNum to 1 or advances it, and
 * reloads in the current mode. Each reply reaches responseCallback, which rebuilds or extends
 * dataList and calls showList; showList creates the adapter on the first reply and swaps its items
 * after that. pageNum, searchType and dataList are shared by the request, the callback and the
 * click handler, so the callback sees whatever page number is current when the reply arrives.
 */
package com.ixlavex.xjtech.activity.goodaudit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
 * The arrival bills still to be audited, one page at a time, either the plain list ("BAOXIAO1")
 * or filtered by the search values GoodAuditActivity keeps in ApiUrls ("SEARCH1"). A row opens
 * the bill's detail, from which it is audited.
 */
public class FragGoodAuditNo extends BaseFragment {

    public static final String ARG_TITLE = "title";
    /**
     * Set in initView to the fragment whose view was built most recently.
     */
    public static FragGoodAuditNo instance;

    /**
     * Numbered from 1. In the callback, page 1 restarts the list and higher pages append to it.
     * Load-more raises it, onFailed lowers it again for a failed page, and refresh resets it to 1.
     */
    public int pageNum = 1;
    /**
     * Any value other than BAOXIAO1, such as SEARCH1, makes reload send the four noAudit values
     * kept in ApiUrls instead of empty filters.
     */
    public String searchType = "BAOXIAO1";

    private EmptyRecyclerView mRecyclerView;
    private MaterialRefreshLayout mRefreshLayout;
    private TextView mEmpty_IV;
    /**
     * A page-1 reply replaces this list with a new one instead of clearing it, so the adapter must
     * be handed the new list each time, and the callback and showList both do that.
     */
    private List<DeliveryItem> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<DeliveryItem> adapter;

    public static FragGoodAuditNo newInstance(String tabname) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, tabname);
        FragGoodAuditNo frag = new FragGoodAuditNo();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.recycleView);
        mRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshLayout);
        mEmpty_IV = (TextView) view.findViewById(R.id.empty_IV);
        instance = this;
    }

    @Override
    protected void initData() {
        // Set before the first load, so the fragment starts in plain mode whatever value the field
        // held before.
        searchType = "BAOXIAO1";
        // The first request uses the current pageNum, which is 1 for a new fragment.
        loadUnrevisedList();
        mRefreshLayout.setLoadMore(true);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts only after a fixed 3000 ms delay. finishRefresh runs as soon
                // as the request is queued, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay. Stopping here
                        // keeps a null activity out of the request and the toast.
                        if (getActivity() == null) {
                            return;
                        }
                        pageNum = 1;
                        reload();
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
                        if (getActivity() == null) {
                            return;
                        }
                        // pageNum advances before the request. For example, with pages 1 and 2 on
                        // screen this asks for page 3, and if that fails, onFailed sets pageNum
                        // back to 2.
                        pageNum++;
                        reload();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Asks again for the list in the mode it was last shown in.
     */
    private void reload() {
        // The comparison is on text, so a null searchType also takes the search branch.
        if ("BAOXIAO1".equals(searchType)) {
            loadUnrevisedList();
        } else {
            loadSearchList(ApiUrls.noAuditProject, ApiUrls.noAuditSupplier, ApiUrls.noAuditCode, ApiUrls.noAuditStatus);
        }
    }

    public void loadUnrevisedList() {
        // Four empty filters make a search that filters nothing, so the plain list and the search
        // use the same server action.
        loadSearchList("", "", "", "");
    }

    /**
     * By project name, supplier, bill code and audit state; empty values filter nothing.
     */
    public void loadSearchList(String projectName, String supplier, String billCode, String state) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialBillPath);
        request.add("actionType", "listUnrevisedMaterialBill");
        // Every page sends, as d01, the personCode stored through SpUtils.
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        request.add("y04", projectName);
        request.add("y11", supplier);
        request.add("y01", billCode);
        request.add("y14", state);
        // A page holds up to 10 rows. pageNum is sent as text, for example "3".
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        // Request number 1 is the only one this fragment sends, so the what check in onFailed
        // always matches its failures.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // Page 1 starts the list again; later pages are added to it.
                if (pageNum == 1) {
                    dataList = new ArrayList<>();
                    // The adapter is null before the first showList. Once it exists, it gets the
                    // new empty list at once, so the old rows go away even if the reply then fails
                    // to parse.
                    if (adapter != null) {
                        adapter.setItems(dataList);
                    }
                }
                JSONObject jsonObject = new JSONObject(response.get());
                if ("1".equals(jsonObject.getString("status"))) {
                    // A data value of the text null adds no rows, but showList still runs, so a
                    // page-1 reply of that kind leaves the list empty.
                    if (!jsonObject.getString("data").equals("null")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject row = jsonArray.getJSONObject(j);
                            DeliveryItem item = new DeliveryItem();
                            // Every row must have lid, y01, y04, y11, y52 and job. getString
                            // throws on a missing key, which ends the loop and skips showList, so
                            // that reply's rows are not passed to the adapter.
                            item.lid = row.getString("lid");
                            item.billCode = row.getString("y01");
                            item.projectName = row.getString("y04");
                            item.supplier = row.getString("y11");
                            item.amount = row.getString("y52");
                            item.billState = row.getString("job");
                            dataList.add(item);
                        }
                    }
                    showList();
                } else {
                    // A status other than "1" only shows the failure toast. On page 1 the list was
                    // already emptied above.
                    ToastUtils.show(getActivity(), "请求失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    private void showList() {
        // mRecyclerView is null until initView has run, so a reply that arrives before then builds
        // nothing. The adapter is created once; later replies only swap its items.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), dataList, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem item, int position, boolean isSelected) {
                    ((TextView) holder.findView(R.id.borrowProjectName)).setText("项目名称：" + item.projectName);
                    ((TextView) holder.findView(R.id.borrowFormCode)).setText("单据编号：" + item.billCode);
                    ((TextView) holder.findView(R.id.borrowFormName)).setText("供应商：" + item.supplier);
                    ((TextView) holder.findView(R.id.borrowFormState)).setText("单据金额：" + item.amount);
                    ((TextView) holder.findView(R.id.borrowMoneyGive)).setText("单据状态：" + item.billState);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), GoodAuditDetail.class);
                    // The row is looked up in dataList when it is clicked, so the position is
                    // right only while the adapter shows this same list. Every change to dataList
                    // is followed by setItems to keep it so. The detail screen receives the bill's
                    // lid and its code.
                    intent.putExtra("indentLid", dataList.get(position).lid);
                    intent.putExtra("yw15ay02", dataList.get(position).billCode);
                    startActivity(intent);
                }
            });
        } else if (adapter != null) {
            adapter.setItems(dataList);
        }
    }
}
