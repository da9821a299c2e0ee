/*
 * Shows materials still waiting for audit in a pull-to-refresh RecyclerView, ten per page, and
 * opens one for auditing on click. requestList sends page pageNum under what code 1. The reply
 * replaces items on page 1 or appends to them, and setupRecycler creates the adapter once and
 * later only hands it the list. Pull-down and pull-up reload after a 3000 ms delay, and the left
 * fragment triggers reloads through onCategorySelected. Row clicks toggle a selection that
 * rebuilds selectedGoods, which the pass and reject requests (what codes 4 and 3) send. Their
 * replies reload this list and another tab.
 */
package com.ixlavex.xjtech.activity.audit;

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
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigListRightIa extends BaseFragment {

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private boolean loadMore = true;
    private int totalCount = 0;
    private BaseRecyclerAdapter<InquiryBean> adapter;

    Unbinder unbinder;

    /**
     * Rows currently shown: null until the first reply with data, then replaced for page 1 and
     * appended to for later pages.
     */
    private List<InquiryBean> items;
    private int selectedPosition = 0;

    private AlertDialog dialog;
    /**
     * 1-based page sent with each list request; load-more increments it and a failed list request
     * on a later page steps it back.
     */
    private int pageNum = 1;

    /**
     * Set in initView to the latest fragment; the row click handler writes the selection maps
     * through it.
     */
    public static BigListRightIa instance = null;
    /**
     * Both are keyed by item lid: selectedIds maps lid to itself and selectedPrices maps lid to
     * its y14 value. requestList replaces both with empty objects.
     */
    private JSONObject selectedIds, selectedPrices;
    /**
     * Array of lid and y14 pairs rebuilt on row clicks while something is selected; null until the
     * first selection, and sent as data by the pass and reject requests.
     */
    private JSONArray selectedGoods;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        unbinder = ButterKnife.bind(this,view);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        requestList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // The Handler is bound to the calling thread's looper; the activity check drops
                // the work if the fragment was detached during the 3000 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        requestList();
                        // This redraws the rows already held, because requestList only queues the
                        // request and the reply updates items later; finishRefresh likewise closes
                        // the spinner before that reply arrives.
                        if (adapter != null) adapter.notifyDataSetChanged();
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
                        if (getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Example: with page 2 shown this requests page 3, rows 21 to 30 at
                        // pageSize 10, which the what-1 handler appends.
                        pageNum++;
                        requestList();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }

        });
    }



    /**
     * Queues one page under what code 1. y19 is always ApiUrls.defaultCategory and y17 is the
     * projectCode string from preferences.
     */
    public void requestList() {
        // Fresh objects empty the selection maps, which stay empty until rows are clicked again.
        selectedIds = new JSONObject();
        selectedPrices = new JSONObject();
        Request<String> request2 = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request2.add("actionType", "listAllToSubmit");
        request2.add("pageSize", "10");
        request2.add("pageNum", "" + pageNum);
        request2.add("y19", ApiUrls.defaultCategory);
        request2.add("y17", SpUtils.getString2(getActivity(),"projectCode"));
        System.out.println("----------------小类对应材料列表未询价url--"+request2.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request2, callback, false, true);
    }
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:
                    try {
                        // Page 1 starts a new list and later pages append to the one shown.
                        // Example: page 1 with 10 rows, then page 2 with 4 rows, leaves 14 items
                        // in a single list.
                        List<InquiryBean> loaded = pageNum == 1 || items == null ? new ArrayList<InquiryBean>() : items;
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            // A "null" data string, like a failed status, leaves items and the
                            // adapter untouched, so the previous rows stay on screen.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean iBean = new InquiryBean();
                                    iBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    iBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    iBean.marName = jsonArray.getJSONObject(i).getString("y02");
                                    iBean.marUnit = jsonArray.getJSONObject(i).getString("y04");
                                    iBean.marRule = jsonArray.getJSONObject(i).getString("y03");
                                    iBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");
                                    iBean.marXPrice = jsonArray.getJSONObject(i).getString("y14");
                                    iBean.marSupplyLid = jsonArray.getJSONObject(i).getString("y15");
                                    iBean.marSupplyName = jsonArray.getJSONObject(i).getString("y16");

                                    // Each new row starts unselected; checkboxId and checkboxIdP
                                    // carry lid and y14 for the selection maps.
                                    iBean.checkboxTwo = false;
                                    iBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                    iBean.checkboxIdP = jsonArray.getJSONObject(i).getString("y14");
                                    loaded.add(iBean);
                                }
                                items = loaded;
                                setupRecycler();
                            }
                        }else {
                            ToastUtils.show(getActivity(),"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the reject request: on success this list restarts at page 1, the
                // refused tab reloads through FragIARefuse.instance and the pager moves to page 1.
                // That static instance must be set when the reply arrives.
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(),"已拒绝");
                            pageNum = 1;
                            requestList();
                            FragIARefuse.instance.pageNum = 1;
                            FragIARefuse.instance.loadData();

                            InquiryAuditActivity.instance.mViewPager.setCurrentItem(1);
                        }else {
                            ToastUtils.show(getActivity(),"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the pass request: the same steps, with FragIAUnRefuse.instance reloaded
                // and the pager moved to page 2.
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(),"已通过");
                            pageNum = 1;
                            requestList();
                            FragIAUnRefuse.instance.pageNum = 1;
                            FragIAUnRefuse.instance.requestData();

                            InquiryAuditActivity.instance.mViewPager.setCurrentItem(2);
                        }else {
                            ToastUtils.show(getActivity(),"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            // Shown for every what code while the fragment is attached; the delayed runnables have
            // already closed any refresh spinner.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };


    /**
     * The first call that finds the recycler bound builds the adapter, layout manager, empty view
     * and click handling; later calls only pass the current items to the adapter.
     */
    private void setupRecycler() {
        if (adapter == null && mRecyclerView != null) {
            //创建适配器
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_had_inquiry_recycle) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position,
                                    boolean isScrolling) {
                    ((TextView)holder.findView(R.id.adapterUnit)).setText("单位：" + item.marUnit);
                    ((TextView)holder.findView(R.id.adapterName)).setText("名称：" + item.marName);
                    ((TextView)holder.findView(R.id.adapterRule)).setText("规格：" + item.marRule);
                    ((TextView)holder.findView(R.id.adapterDPrice)).setText("定价：" + item.marDPrice);
                    ((TextView)holder.findView(R.id.adapterXPrice)).setText(item.marXPrice);
                    ((TextView)holder.findView(R.id.adapterSupply)).setText("供应商：" + item.marSupplyName);
                    //图片
                    ImageView addPhotos = (ImageView) holder.findView(R.id.adapterPic);
                    // Keeps only the CJK characters of the full URL, joined together, and
                    // URL-encodes that run where it occurs. The encoding takes effect only when
                    // those characters form one unbroken run in the URL.
                    String chinese = (ApiUrls.imageBaseUrl + item.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String imgUrl = (ApiUrls.imageBaseUrl + item.marPicture).replaceAll(chinese, URLEncoder.encode(chinese));
                    // The regex "\\\\" matches one backslash, so every backslash in the path
                    // becomes a forward slash.
                    String url = imgUrl.replaceAll("\\\\","/");
                    // An empty picture path shows the app icon instead of loading the bare base
                    // URL.
                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(getActivity())
                                .load(R.mipmap.ic_launcher)
                                .into(addPhotos);
                    } else {
                        Glide.with(getActivity())
                                .load(url)
                                .into(addPhotos);
                    }
                    //复选框-------------------------------------------------------------------------------
                    CheckBox checkBox = (CheckBox) holder.findView(R.id.adapterCB);
                    // The check state is still bound from checkboxTwo, but the box is hidden, so
                    // the row never shows the selection.
                    checkBox.setChecked(item.checkboxTwo);
                    checkBox.setVisibility(View.GONE);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    // A click opens IADoAuditActivity with the row's y14 price and lid, and also
                    // toggles that row in the selection maps below.
                    Intent goIntent = new Intent(getActivity(), IADoAuditActivity.class);
                    goIntent.putExtra("XXPrice",items.get(position).marXPrice);
                    goIntent.putExtra("intentLid",items.get(position).marLid);
                    startActivity(goIntent);
                    //获取当前选项的状态
                    boolean checkStatus = items.get(position).checkboxTwo;
                    try {
                    if(checkStatus == false) {
                        items.get(position).checkboxTwo = true;

                        //存储所选项以LID加询价列表入数组中
                            instance.selectedIds.put(items.get(position).checkboxId,items.get(position).checkboxId);

                            instance.selectedPrices.put(items.get(position).checkboxId,items.get(position).checkboxIdP);

                    } else {
                        items.get(position).checkboxTwo = false;

                        instance.selectedIds.remove(items.get(position).checkboxId);

                        instance.selectedPrices.remove(items.get(position).checkboxId);

                    }
                    adapter.notifyDataSetChanged();
                    if (selectedIds.length()>0) {
                        String goodsId = "";
                    // Joins all values with "-", drops the trailing separator and splits again.
                    // Example: lids a1 and b2 give "a1-b2-", then "a1-b2", then [a1, b2]. A value
                    // that contains "-" splits into two and shifts the pairing with prices.
                    Iterator iterator = selectedIds.keys();
                    //前面为空字符串
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String goodsId_key = selectedIds.getString(key);
                        goodsId += goodsId_key + "-";
                    }
                    goodsId = goodsId.substring(0, goodsId.lastIndexOf("-"));
                    String[] goodsIdArray = goodsId.split("-");

                    String goodsPrice = "";
                    // Walks selectedPrices in the same key order as selectedIds, so price i
                    // belongs to id i.
                    Iterator iteratorP = selectedPrices.keys();
                    while (iteratorP.hasNext()) {
                        String key = (String) iteratorP.next();
                        String price = selectedPrices.getString(key);
                        goodsPrice = goodsPrice + price + "-";
                    }
                    goodsPrice = goodsPrice.substring(0, goodsPrice.lastIndexOf("-"));
                    String[] goodsIdArrayP = goodsPrice.split("-");

                    //将ID和询价以json数组形式输出
                        selectedGoods = new JSONArray();
                        // Pairs index i of both arrays. Example: ids [a1, b2] and prices [10, 12]
                        // give [{"lid":"a1","y14":"10"},{"lid":"b2","y14":"12"}].
                        for (int i = 0; i < goodsIdArray.length ; i++) {
                        try {
                            JSONObject jsonSelect = new JSONObject();
                            jsonSelect.put("lid", goodsIdArray[i]);

                            jsonSelect.put("y14", goodsIdArrayP[i]);

                            selectedGoods.put(jsonSelect);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    System.out.println("----------------BigListRight选中的goodArray值--" + selectedGoods.toString());

                        selectedPosition = position;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
                }
            });
        } else {
            // Reached on every reply after the first; for an appended page items is already the
            // list the adapter holds.
            adapter.setItems(items);
        }
    }

    /**
     * Called by the left fragment's showSelected. "999", sent when the left list is empty, only
     * re-shows the rows already held. Any other value restarts paging at page 1, and the value
     * itself is used for nothing beyond this comparison.
     */
    public void onCategorySelected(String category) {
        selectedPosition = 0;
        if ("999".equals(category)) {
            if (adapter != null)
            adapter.setItems(items);
        } else {
            pageNum = 1;
            requestList();
        }
    }

    //弹出审核通过/拒绝的选择框
    private void showAuditDialog(int position) {
        // show() runs before setContentView so the custom layout replaces the alert's own content;
        // setLayout then stretches it to full width at the bottom.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口里的内容，显示你的布局
        window.setContentView(R.layout.dialog_open_popwindow);
        // 此处可以设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM);
        // 添加动画
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView takephoto = (TextView) window.findViewById(R.id.open_from_camera);
        TextView gallery = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        // The layout's camera and album entries are relabeled as pass and reject.
        takephoto.setText("审核通过");
        gallery.setText("审核拒绝");
        cancel.setText("取消");

        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过
                dialog.cancel();
                // Sends selectedGoods as data under what code 4. A row click must have built
                // selectedGoods first, because toString is called on it directly.
                Request<String> request4 = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
                request4.add("actionType", "approvePass");
                request4.add("data",selectedGoods.toString());
                System.out.println("----------------通过按钮url--"+request4.getCacheKey());
                RequestManager.getInstance().add(getActivity(), 4, request4, callback, false, true);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝
                dialog.cancel();
                // Same request shape with actionType approveRejectPass and what code 3, handled by
                // the reject branch of callback.
                Request<String> request4 = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
                request4.add("actionType", "approveRejectPass");
                request4.add("data",selectedGoods.toString());
                System.out.println("----------------拒绝按钮url--"+request4.getCacheKey());
                RequestManager.getInstance().add(getActivity(), 3, request4, callback, false, true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialog.cancel();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }
}
