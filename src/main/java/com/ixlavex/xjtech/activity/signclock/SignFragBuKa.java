/*
 * Shows a paged list of suppliers from the server in a pull-to-refresh list. loadSuppliers asks
 * for the current page, and callback parses each JSON row into an InquiryBean, adds it to
 * suppliers and passes the list to setupAdapter. setupAdapter builds the adapter once per view and
 * afterwards only swaps its items. Refresh resets page to 1 so the next answer starts a new list,
 * and load-more increments page so the answer is appended; a failed later page steps page back.
 * View fields are bound in initView and released in onDestroyView.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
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

public class SignFragBuKa extends BaseFragment {

    public static final String TITLE = "title";
    /**
     * Set in initView to the fragment whose view was created most recently; nothing here clears
     * it.
     */
    public static SignFragBuKa instance = null;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Rows gathered across pages: replaced by a new list when page 1 answers, and appended to for
     * any later page.
     */
    private List<InquiryBean> suppliers;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Handed to the refresh layout once in initData; the listeners set it to true again but do not
     * pass it back to the layout.
     */
    private boolean loadMore = true;
    /**
     * Page number sent as pageNum, starting at 1. Refresh resets it to 1, load-more adds one, and
     * a failed later page subtracts one, so a failed page 3 leaves it at 2.
     */
    private int page = 1;
    private Unbinder unbinder;

    /**
     * Stores the title under TITLE in the arguments bundle; nothing in this class reads it back.
     */
    public static SignFragBuKa newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        SignFragBuKa signFragBuKa = new SignFragBuKa();
        signFragBuKa.setArguments(bundle);
        return signFragBuKa;
    }
    @Override
    public void  onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the delayed refresh runnables test mRefreshLayout for null before
        // they touch the list.
        unbinder.unbind();
        // With adapter cleared, setupAdapter builds a new one for the next view instead of keeping
        // one attached to the old RecyclerView.
        adapter = null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_buka;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        instance = this;
        // Binding has to happen before initData, which uses mRefreshLayout and mRecyclerView
        // straight away.
        unbinder = ButterKnife.bind(this,rootView);
    }
    @Override
    protected void initData() {
        //初始化数据
        loadSuppliers();
        // The first request has already been sent by this point; its answer arrives later through
        // callback.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //刷新加载数据
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload runs three seconds after the pull, on the thread that created the
                // Handler. The null check below skips it if the view was destroyed in the
                // meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        page = 1;
                        // The request is asynchronous, so the notify below redraws the rows
                        // already held. The new page appears when callback reaches setupAdapter.
                        loadSuppliers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(),"已刷新");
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
                        // With page above 1, callback appends the answer instead of replacing the
                        // list.
                        page++;
                        loadSuppliers();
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
     * Handles only answers with what equal to 1, the id that loadSuppliers uses.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what == 1) {
                try {
                    if (page == 1 || suppliers == null) {
                        suppliers = new ArrayList<>();
                    }
                    // A parse failure is caught below and only logged, and the adapter is not
                    // updated.
                    JSONObject jsonObject = new JSONObject(response.get());
                    if("1".equals(jsonObject.getString("status"))) {
                        // A "data" value of the literal text "null" means nothing is added; the
                        // adapter is still given the list, so an empty later page keeps the rows
                        // already shown.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean
                                        inventory = new InquiryBean();
                                // Each field is read by key. A missing key throws JSONException,
                                // which ends the loop, and rows added before it stay in the list.
                                inventory.marSupplyName = jsonArray.getJSONObject(i).getString("y02");
                                inventory.marSupplyCall = jsonArray.getJSONObject(i).getString("y10");
                                inventory.marSupplyPeople = jsonArray.getJSONObject(i).getString("y01");
                                inventory.marSupplyPlace = jsonArray.getJSONObject(i).getString("y12");
                                inventory.marSupplyLid = jsonArray.getJSONObject(i).getString("lid");
                                suppliers.add(inventory);
                            }
                        }
                        setupAdapter();
                    }else{
                        // A status other than "1" does not touch the adapter. The list may already
                        // have been reset above if this was page 1.
                        ToastUtils.show(getActivity(),"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(getActivity(),"连接超时");
        }
    };

    private void loadSuppliers() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUPPLIER_PATH);
        request.add("actionType", "supplier");
        request.add("y01",  "傻傻");
        request.add("pageSize", "10");
        request.add("pageNum", page + "");
        System.out.println("----------------搜的供应商列表url--" + request.getCacheKey());
        // Request id 1 sends the answer to the what == 1 branch of callback.
        RequestManager.getInstance().add(getActivity(), 1, request, callback, false, true);
    }

    private void setupAdapter() {
        // The adapter is built once per bound view. Later responses only swap its items.
        if (adapter == null && mRecyclerView != null) {
            // convert fills one row from a bean with fixed label prefixes, and hides the choice
            // view in every row.
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), suppliers, R.layout.item_recycle_inquiry_supply) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean supplier, int position, boolean isScrolling) {
                    ((TextView)holder.getView(R.id.inquirySName)).setText("供应商名称："+supplier.marSupplyName);
                    ((TextView)holder.getView(R.id.inquirySPeople)).setText("　"+supplier.marSupplyCall);
                    ((TextView)holder.getView(R.id.inquirySCall)).setText("联系人：" + supplier.marSupplyPeople);
                    ((TextView)holder.getView(R.id.inquirySPlace)).setText("供应商地址：" + supplier.marSupplyPlace);
                    ((TextView)holder.getView(R.id.inventChoice)).setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is registered as this list's empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                }
            });
        } else if (adapter != null) {
            // Every later answer hands the whole current list to the adapter, including an empty
            // later page.
            adapter.setItems(suppliers);
        }
    }
}
