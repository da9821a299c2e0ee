/*
 * Shows a paged list of inquiry rows, fetched with actionType enquiryApprovePass for the
 * projectCode stored through SpUtils, in a pull-to-refresh RecyclerView. initData sends the first
 * request and sets the refresh listener. Each refresh or load-more waits three seconds, then
 * resets or advances pageNum and calls requestList again. Replies reach requestCallback under what
 * code 1, which parses the rows into items and calls setupAdapter; that builds the adapter on
 * first use and afterwards only hands it the new list. pageNum and items are shared by the
 * listener, the callback and setupAdapter, and tapping a row opens InquiryDetailHadActivity with
 * that row's lid.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMIUnRefuse extends BaseFragment {

    /**
     * The three views below are set by ButterKnife in initView and set back to null in
     * onDestroyView, so they are null outside that span; the delayed runnables and setupAdapter
     * check for that.
     */
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Passed to setLoadMore in initData; that is the only place it is read.
     */
    private boolean loadMore = true;
    /**
     * 1-based page index sent as pageNum: refresh sets it to 1, load-more adds 1, and onFailed
     * takes 1 back after a failed page above 1.
     */
    private int pageNum = 1;
    /**
     * The binding made in initView; onDestroyView unbinds it, so initView must have run before the
     * view is destroyed.
     */
    Unbinder binder;
    /**
     * Built lazily by setupAdapter on the first successful reply and null until then, which is why
     * the refresh runnables check it before notifying.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * The current rows. The callback replaces or extends them after each parsed reply, and the
     * click listener reads them to find the lid for a tapped position.
     */
    private List<InquiryBean> items;

    /**
     * Argument key under which newInstance stores the title; nothing in this class reads it back.
     */
    public static final String KEY_TITLE = "title";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        binder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The request is queued before the listener is set, and its reply arrives later through
        // requestCallback.
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//设置分割线
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The refresh is delayed by 3000 ms on a Handler for the current thread; by then
                // the view may be destroyed, hence the null check on mRefreshLayout.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Page 1 makes the callback start a new list instead of appending, so a
                        // refresh replaces the rows.
                        pageNum = 1;
                        requestList();
                        // This runs right after the request is queued, so it redraws the rows
                        // already held; the new rows come later through setupAdapter.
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
                        // Moves to the next page, e.g. from 2 to 3; the callback then appends that
                        // page's rows to items.
                        pageNum++;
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

    /**
     * Builds the fragment and stores the title in its arguments under KEY_TITLE.
     */
    public static FragMIUnRefuse newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        FragMIUnRefuse fragment = new FragMIUnRefuse();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which makes the pending runnables return early;
        // a second unbind throws.
        binder.unbind();
    }

    private void requestList() {
        // Each call asks for one page of 10 rows, and the page is whatever pageNum holds at call
        // time.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        request.add("actionType", "enquiryApprovePass");
        request.add("lid", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------审批通过url--" + request.getCacheKey());
        // what = 1 sends the reply to the case 1 branch of requestCallback.
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }

    /**
     * Only what == 1 is handled in onSucceed; onFailed steps the page back for that code and shows
     * a toast for every failure.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Page 1 gets a fresh list, which replaces items only once the reply has
                        // been parsed, so a refresh replaces the rows and later pages add to them.
                        List<InquiryBean> rows = items;
                        if (pageNum == 1 || items == null) {
                            rows = new ArrayList<>();
                        }
                        // A body that is not JSON, or that lacks status or data, throws
                        // JSONException; the exception is only printed, and items and the list
                        // stay as they were.
                        JSONObject jsonObject = new JSONObject(response.get());
                        // status is compared as the string "1"; any other value shows the failure
                        // toast and keeps the old rows.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // If data is the literal string "null", no rows are added and
                            // setupAdapter hands the list as it stands to the adapter.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Every element must hold all nine keys, or getString throws and
                                // the page stops. On a later page rows is the same list as items,
                                // so beans added before the throw stay in items, although
                                // setupAdapter is not called.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    // lid identifies the row and is what a tap passes on as
                                    // orderListLid.
                                    bean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    // yw1ay03 holds the picture path that convert turns into an
                                    // image URL.
                                    bean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    bean.marName = jsonArray.getJSONObject(i).getString("y02");//材料名称
                                    bean.marUnit = jsonArray.getJSONObject(i).getString("y04");//单位
                                    bean.marRule = jsonArray.getJSONObject(i).getString("y03");//规格型号
                                    bean.marDPrice = jsonArray.getJSONObject(i).getString("y07");//定价
                                    bean.marXPrice = jsonArray.getJSONObject(i).getString("y14");//询价
                                    bean.marSupplyLid = jsonArray.getJSONObject(i).getString("y15");//供应商LID
                                    bean.marSupplyName = jsonArray.getJSONObject(i).getString("y16");//供应商
                                    rows.add(bean);
                                }
                            }
                            items = rows;
                            setupAdapter();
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
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * The first call builds the adapter, and only if the view still exists; later calls just pass
     * the current items to it. If the view is gone, the reply is kept in items but nothing is
     * shown.
     */
    private void setupAdapter() {
        if (adapter == null && mRecyclerView != null) {
            // The adapter is given the list object held at that moment. A later page-1 reply
            // creates a new list, which then reaches the adapter only through setItems.
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_refuse_xunjia) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean inquiryBean, int position, boolean isScrolling) {
                    // Fills one row from its bean. Each text is set on every bind, so a reused
                    // holder shows no stale values.
                    TextView itemUnit = (TextView) holder.findView(R.id.adapterUnit);
                    itemUnit.setText(("单位：" + inquiryBean.marUnit));//单位
                    TextView itemName = (TextView) holder.findView(R.id.adapterName);
                    itemName.setText("材料名称：" + (inquiryBean.marName + "/" + inquiryBean.marRule));//材料名称
                    TextView itemRule = (TextView) holder.findView(R.id.adapterRule);
                    itemRule.setText("规格：" + inquiryBean.marRule);//规格
                    TextView itemDPrice = (TextView) holder.findView(R.id.adapterDPrice);
                    itemDPrice.setText("定　　价：￥" + (inquiryBean.marDPrice + "/" + inquiryBean.marUnit));//定价
                    TextView itemXPrice = (TextView) holder.findView(R.id.adapterXPrice);
                    itemXPrice.setText("￥" + (inquiryBean.marXPrice + "/" + inquiryBean.marUnit));//询价
                    TextView itemSupplyName = (TextView) holder.findView(R.id.adapterSupply);
                    itemSupplyName.setText("供应商：" + inquiryBean.marSupplyName);//供应商
                    TextView txt1 = (TextView) holder.findView(R.id.tipsOne1);
                    TextView txt2 = (TextView) holder.findView(R.id.tipsOne2);
                    // Both tip fields get a full-width space, so they keep a line's height but
                    // show no text.
                    txt1.setText("　");
                    txt2.setText("　");
                    ImageView imageView = (ImageView) holder.findView(R.id.adapterPic);//图片
                    String url = ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture;
                    // This keeps only characters in U+4E00–U+9FA5. For example, a picture of
                    // "upload\钢管.jpg" gives chinese = "钢管".
                    String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
                    String pathImage = ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture;
                    // chinese is swapped for its URL-encoded form, then every backslash (regex "\\\\")
                    // becomes "/". So "upload\钢管.jpg" is loaded as ".../upload/<encoded 钢管>.jpg".
                    String encodeImage = pathImage.replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                    // The check is on marPicture, not on the built URL: an empty path shows the
                    // launcher icon instead of loading a URL made of the base alone.
                    if (TextUtils.isEmpty(inquiryBean.marPicture)) {
                        Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.ic_launcher))
                                .into(imageView);
                    } else {
                        Glide.with(getActivity()).load(encodeImage)
                                .into(imageView);
                    }
                    CheckBox checkBox = (CheckBox) holder.findView(R.id.adapterCB);
                    // The checkbox in the row layout is hidden for this list.
                    checkBox.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // The empty view is shown while the adapter has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int pos) {
                    Intent intent = new Intent(getActivity(), InquiryDetailHadActivity.class);
                    // pos indexes items, which is the same list the adapter was last given; the
                    // detail screen receives that row's lid.
                    intent.putExtra("orderListLid", items.get(pos).marLid);
                    startActivity(intent);

                }
            });
        } else if (adapter != null) {
            // Hands the current list to the existing adapter.
            adapter.setItems(items);
        }
    }
}
