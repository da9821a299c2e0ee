/*
 * Shows a paged, pull-to-refresh list of rows fetched for the stored project code and lets the
 * user tick rows to build a selection that is reported to the host activity. requestData sends one
 * page request, and responseCallback parses the JSON reply into InquiryBean rows, appending them
 * to items, which is replaced when page 1 arrives. refreshList builds the adapter the first time
 * and afterwards only hands it the list. Tapping a row opens its detail screen and toggles the row
 * in two JSON maps keyed by lid, then sends the host a JSON array of lid/y14 pairs, or an empty
 * string when nothing is selected. pageNum is shared state: a refresh resets it to 1, a load-more
 * increments it and a failed later page steps it back. initData uses the views bound in initView,
 * so binding must come first.
 */
package com.ixlavex.xjtech.activity.audit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.activity.inquiry.InquiryDetailHadActivity;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragIAUnRefuse extends BaseFragment {
    /**
     * newInstance stores the title in the arguments under this key.
     */
    public static final String TITLE_KEY = "title";

    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;

    /**
     * Rows of every loaded page in load order; the same list object is handed to the adapter, so
     * both see the rows that are appended.
     */
    private List<InquiryBean> items;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    Unbinder unbinder;
    /**
     * Handed to the refresh layout to turn pull-up loading on; refresh and load-more both set it
     * to true again.
     */
    private boolean loadMore = true;
    /**
     * One-based number of the page that the next request asks for.
     */
    public int pageNum = 1;//默认加载为第一页
    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives the selection text.
     */
    private FragmentInteraction listener;
    /**
     * Selected rows keyed by lid, each value also the lid; replaced by an empty map whenever page
     * 1 is requested.
     */
    private JSONObject selectedLids;
    /**
     * Selected rows keyed by lid, each value that row's y14 text; it is changed in step with
     * selectedLids.
     */
    private JSONObject selectedY14s;

    /**
     * Static pointer to the fragment last set up in initView; the row click handler reaches the
     * selection maps through it.
     */
    public static FragIAUnRefuse instance;
    public static FragIAUnRefuse newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        FragIAUnRefuse fragment = new FragIAUnRefuse();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback the host must implement; onSelected gets the JSON array text of the selected
     * lid/y14 pairs, or "" when none are selected.
     */
    public interface FragmentInteraction {
        void onSelected(String itemName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        this.instance=this;
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        line_long_CL2.setVisibility(View.VISIBLE);
        line_linear_CL.setVisibility(View.VISIBLE);
        // pageNum is still 1 here, so this first request also resets the selection and tells the
        // host that nothing is selected.
        requestData();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Waits 3000 ms, then reloads from page 1. unbind in onDestroyView sets
                // mRefreshLayout to null, so a refresh that is still pending when the view is gone
                // returns early instead of touching dead views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        listener.onSelected("");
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
                        // Moves to the next page; after page 1, this asks for page 2, and its up
                        // to 10 rows are appended after the first 10.
                        pageNum++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is what the delayed runnables
        // check for.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host without FragmentInteraction fails at once, so listener is set for
        // the whole time the fragment is attached.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }



    /**
     * Loads one page of 10 rows for the project code saved under "projectCode". Loading page 1
     * starts new, empty selection maps and tells the host that nothing is selected; later pages
     * keep the current selection.
     */
    public void requestData() {
        if (pageNum == 1) {
            selectedLids=new JSONObject();
            selectedY14s=new JSONObject();
            listener.onSelected("");
        }
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENQUIRY_APPROVE_PATH);
        stringRequest.add("actionType", "enquiryApprovePass");
        stringRequest.add("lid", SpUtils.getString2(getActivity(), "projectCode"));
        stringRequest.add("pageSize", "10");
        stringRequest.add("pageNum", pageNum + "");
        System.out.println("----------------询价审批通过url--" + stringRequest.getCacheKey());
        // Request id 1 is the value that both callbacks check before they act.
        RequestManager.getInstance().add(getActivity(), 1, stringRequest, responseCallback, false, true);
    }

    /**
     * Handles replies to requestData. Rows are added only for status "1" with a data array; the
     * list is refreshed only after a whole page has parsed.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // On page 1, or if no list exists yet, a new list is made and handed to the
                    // adapter, so old rows are cleared even when the reply then fails.
                    if (pageNum == 1 || items == null) {
                        items = new ArrayList<>();
                        if (adapter != null) {
                            adapter.setItems(items);
                        }
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    // Only status "1" counts as success; anything else shows a toast and adds no
                    // rows.
                    if ("1".equals(status)) {
                        // A JSON null data field reads back as the text "null"; then no rows are
                        // added.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString throws when a field is missing; the catch below then
                                // stops the page, and rows already appended stay in items without
                                // refreshList being called.
                                InquiryBean projectBean = new InquiryBean();
                                projectBean.marLid = jsonArray.getJSONObject(i).getString("lid"); //物料lid
                                projectBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03"); //图片
                                projectBean.marName = jsonArray.getJSONObject(i).getString("y02"); //物料名称
                                projectBean.marUnit = jsonArray.getJSONObject(i).getString("y04"); //单位
                                projectBean.marRule = jsonArray.getJSONObject(i).getString("y03");//规格
                                projectBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");//单价
                                projectBean.marXPrice = jsonArray.getJSONObject(i).getString("y14");//询价单价
                                projectBean.marSupplyLid = jsonArray.getJSONObject(i).getString("y15");//供应商id
                                projectBean.marSupplyName = jsonArray.getJSONObject(i).getString("y16");// 供应商名称
                                // Rows arrive unselected; checkboxId and checkboxIdP carry the lid
                                // and y14 that the click handler stores as the selection key and
                                // value.
                                projectBean.checkboxTwo = false;
                                projectBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                projectBean.checkboxIdP = jsonArray.getJSONObject(i).getString("y14");
                                items.add(projectBean);
                            }
                            refreshList();
                        }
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
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Builds the adapter only once, and only after the views are bound; on later calls it just
     * gives the existing adapter the current list.
     */
    private void refreshList() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_recycle_new_cailiao) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1); //物料名称/规格
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2); //物料单价
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3); //询价单价
                    TextView item_line_3 = (TextView) holder.findView(R.id.item_line_3); //询价单价前面的线
                    CheckBox item_new_4 = (CheckBox) holder.findView(R.id.item_new_4);

                    item_new_1.setText(item.marName + "/" + item.marRule);
                    item_new_2.setText("￥" + item.marDPrice + "/" + item.marUnit);
                    item_new_3.setText("￥" + item.marXPrice + "/" + item.marUnit);
                    item_line_3.setVisibility(View.VISIBLE);
                    // Both branches are set because views are reused for other rows, so a checked
                    // state must not carry over.
                    if(item.checkboxTwo){
                        item_new_4.setChecked(true);
                    }else{
                        item_new_4.setChecked(false);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // The empty view is shown whenever the adapter has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    // Each tap opens the detail screen for the row's lid and also flips that row's
                    // selection.
                    Intent intent = new Intent(getActivity(), InquiryDetailHadActivity.class);
                    intent.putExtra("orderListLid", items.get(position).marLid); //询价物料的lid
                    startActivity(intent);
                    try {
                        // Selecting adds the row's lid to both maps; deselecting removes it from
                        // both, so the two maps always hold the same keys.
                        if (!items.get(position).checkboxTwo) {
                            items.get(position).checkboxTwo=true;
                            instance.selectedLids.put(items.get(position).checkboxId,items.get(position).checkboxId);
                            instance.selectedY14s.put(items.get(position).checkboxId,items.get(position).checkboxIdP);
                        } else {
                            items.get(position).checkboxTwo=false;
                            instance.selectedLids.remove(items.get(position).checkboxId);
                            instance.selectedY14s.remove(items.get(position).checkboxId);
                        }
                        adapter.notifyDataSetChanged();
                        // When nothing is selected the listener gets an empty value.
                        if (selectedLids.length() > 0) {
                            String lids = "";
                            for (Iterator it = selectedLids.keys(); it.hasNext(); ) {
                                String key = (String) it.next();
                                lids += selectedLids.getString(key) + "-";//保存格式 “1-2-3-4-" 用"-"分割
                            }
                            // Cuts off the trailing "-" left by the loop, so split yields no empty
                            // last entry.
                            lids = lids.substring(0, lids.lastIndexOf("-"));//截掉最后一个“-”
                            String gLids[] = lids.split("-");//用“-”分割
                            String y14s = "";
                            for (Iterator it = selectedY14s.keys(); it.hasNext(); ) {
                                String key = (String) it.next();
                                y14s += selectedY14s.getString(key) + "-";//保存格式 “1-2-3-4-" 用"-"分割
                            }
                            y14s = y14s.substring(0, y14s.lastIndexOf("-"));//截掉最后一个“-”
                            String gY14s[] = y14s.split("-");//用“-”分割
                            JSONArray goodArray=new JSONArray();
                            // Pairing by index assumes that both maps give their keys in the same
                            // order.
                            for (int i = 0; i < gLids.length; i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("lid", gLids[i]);//物料lId
                                    jsonObject.put("y14", gY14s[i]);//询价单价
                                    goodArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("----------------goodArray询价审批通过--" + goodArray.toString());
                            listener.onSelected(goodArray.toString());
                        } else {
                            listener.onSelected("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } else if (adapter != null) {
            // The adapter already exists, so it only gets the current list, which now includes the
            // rows just appended.
            adapter.setItems(items);
        }
    }
}
