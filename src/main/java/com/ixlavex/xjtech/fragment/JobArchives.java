/*
 * Shows a paged customer list in a pull-to-refresh RecyclerView and opens a detail screen for a
 * tapped row. initData sends the first request, and the refresh listener waits 3 seconds, then
 * resets or advances page and requests again. requestCustomers queues the request under code 2,
 * and requestCallback parses the JSON reply into CustomerBean objects in the shared customers
 * list. setupRecyclerView then builds the adapter on the first data, or hands the list to it
 * afterwards. initData uses the bound views, so it relies on initView having bound them, and
 * onDestroyView clears them.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.business.CustomerDetailActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.bean.CustomerBean;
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
 * 档案  customer
 */
public class JobArchives extends BaseFragment {
    /**
     * Argument key under which newInstance stores the title and initView reads it back.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private BaseRecyclerAdapter<CustomerBean> adapter;
    Unbinder unbinder;
    /**
     * Keeps its placeholder only when the fragment has no arguments; with arguments it takes the
     * stored value, which is null if the key is absent.
     */
    private String title = "DefaultValue";

    /**
     * Passed to the refresh layout to turn on pull-up loading; both refresh paths set it to true
     * again.
     */
    private boolean loadMore = true;
    /**
     * The adapter and the click listener share this list. A page-1 response with data replaces its
     * rows; later pages are appended.
     */
    private List<CustomerBean> customers = new ArrayList<CustomerBean>();
    /**
     * A pull-down sets this back to 1 and a pull-up increments it; requestCustomers sends it.
     */
    private int page = 1;

    /**
     * The binding looks up recycleView, empty_IV and refreshLayout in this layout's view and fails
     * if any of them is missing.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_achievs;
    }

    @Override
    protected void initData() {
        // Page 1 is requested before the list has an adapter; setupRecyclerView creates one when
        // the first response with data arrives.
        requestCustomers();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The Runnable runs 3000 ms later, when the view may be unbound or the fragment
                // detached, so it first checks mRefreshLayout and the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Setting page to 1 makes the callback clear customers before adding the
                        // new rows, so refreshed data replaces the old list.
                        page = 1;
                        requestCustomers();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(),"已经没有更多数据了");
                        // finishRefresh runs right after the request is queued, not when the
                        // response arrives.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Example: after pages 1 and 2 are shown, page becomes 3 and its rows are
                        // appended after the up to 20 already there; if the request fails,
                        // onFailed steps page back to 2.
                        page++;
                        requestCustomers();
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
     * Handles replies for request code 2 only; onSucceed ignores other codes.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            switch (what) {
                case 2:
                    try {
                        jsonObject = new JSONObject(response.get());
                        // Only status "1" counts as success; any other value shows a failure
                        // toast, and a missing status key throws JSONException, which is only
                        // logged.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // When data reads as the text null, nothing is added: the list and
                            // page stay as they are and the adapter is not updated.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The list is cleared only after a page-1 reply has carried data,
                                // so a failed or empty refresh leaves the old rows in place.
                                if (page == 1) {
                                    customers.clear();
                                }
                                // Each element must have id, name, companyname and phone. A
                                // missing key throws and ends the loop, leaving the rows added so
                                // far in customers without calling setupRecyclerView.
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    CustomerBean bean = new CustomerBean();
                                    bean.customerId = jsonArray.getJSONObject(index).getString("id");
                                    bean.customerName = jsonArray.getJSONObject(index).getString("name");
                                    bean.companyName = jsonArray.getJSONObject(index).getString("companyname");
                                    bean.customerTel = jsonArray.getJSONObject(index).getString("phone");
                                    customers.add(bean);
                                }
                                setupRecyclerView();
                            }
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
            // A failed list page is asked for again by the next load-more.
            if (what == 2 && page > 1) {
                page -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Sends actionType client, the current page and a page size of 10 to BASE_URL plus
     * ACTION_PATH, with code 2 so requestCallback's switch handles the reply.
     */
    private void requestCustomers() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "client");
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------客户列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 2, request, requestCallback, false, true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }

        // A view that still has a parent is removed from it first, because Android throws when a
        // view with a parent is added to another container.
        if (view != null) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // The unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Called after each successful parse. The first call with a bound RecyclerView creates the
     * adapter over customers and sets up the list; later calls pass the same list object to
     * setItems.
     */
    private void setupRecyclerView() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CustomerBean>(getActivity(), customers, R.layout.item_recycle_customer) {
                @Override
                public void convert(GenericViewHolder holder, CustomerBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.customerId)).setText("编号：" + item.customerId);
                    ((TextView) holder.findView(R.id.customerName)).setText("客户名称：" + item.customerName);
                    ((TextView) holder.findView(R.id.companyName)).setText("公司名称：" + item.companyName);
                    ((TextView) holder.findView(R.id.customerTel)).setText("手机号：" + item.customerTel);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
                    // The customer at the clicked position in customers supplies the id, which
                    // goes to the detail screen as the customerId extra.
                    intent.putExtra("customerId", customers.get(position).customerId);
                    startActivity(intent);
                }
            });
        } else if (adapter != null) {
            adapter.setItems(customers);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views, which is why the delayed Runnables check mRefreshLayout for
        // null.
        unbinder.unbind();
    }

    /**
     * Creates the fragment with the title in its arguments so initView can read it back under
     * TITLE_KEY.
     */
    public static JobArchives newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        JobArchives fragment = new JobArchives();
        fragment.setArguments(args);
        return fragment;
    }

}
