/*
 * Shows a paged, pull-to-refresh list of inquiry rows from the audit list endpoint and lets the
 * user tick rows, reporting the ticked set to the host activity. requestData sends a page request
 * and clears the selection; requestCallback parses the reply into items, starting a new list on
 * page 1 and appending on later pages, and showList builds the adapter once or hands it the list.
 * Tapping a row's container toggles its flag and updates selectedIds and selectedValues, which are
 * turned into a JSON array passed to onSelectionChanged; the adapter's item click opens
 * IADoAuditActivity. The host must implement FragmentInteraction, and initData calls requestData,
 * which calls the listener, so onAttach has to run before data loads.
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

/**
 * 询价审批未审核列表，可逐项勾选
 */
public class FragIAUnAlreadyTest extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the title.
     */
    public static final String ARG_TITLE = "title";
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Created lazily by showList on the first load that returns rows, and dropped in onDestroyView
     * so a re-created view gets a new adapter.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Read once in initData to enable pull-up loading; both refresh paths set it back to true.
     */
    private boolean hasMore = true;
    /**
     * Holds the fragment whose view was bound most recently. Row click handlers write selections
     * into the fragment that built the row, not through it.
     */
    public static FragIAUnAlreadyTest instance;
    Unbinder unbinder2;

    /**
     * Kept per instance; the refresh and load-more runnables reset it to 0.
     */
    public int pageOffset = 0;
    /**
     * All loaded rows across pages, in server order; each InquiryBean's itemId is its index here.
     */
    public List<InquiryBean> items;
    /**
     * 1-based page asked for next: refresh resets it to 1, load-more increments it, and a failed
     * later page steps it back.
     */
    public int pageNum = 1;

    /**
     * Ticked rows keyed by lid, with the lid as value; kept in step with selectedValues and
     * replaced by an empty object on every requestData.
     */
    public JSONObject selectedIds;
    /**
     * Same keys as selectedIds, each mapped to that row's y14 value.
     */
    public JSONObject selectedValues;
    public JSONObject checkedNames;
    public JSONObject checkedStates;

    /**
     * Puts title in the arguments bundle under ARG_TITLE, which Android keeps when it re-creates
     * the fragment.
     */
    public static FragIAUnAlreadyTest newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragIAUnAlreadyTest fragment = new FragIAUnAlreadyTest();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through this public no-argument constructor.
     */
    public FragIAUnAlreadyTest() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast on a host without FragmentInteraction, because requestData and the row clicks
        // call the listener without a null check.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener is why the delayed runnables return early once getActivity() is
        // null.
        listener = null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        instance = this;
        // The Unbinder is kept so onDestroyView can null the bound views.
        unbinder2 = ButterKnife.bind(this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_all_choice;
    }

    @Override
    protected void initData() {
        // The first load also tells the host that nothing is selected, through requestData.
        requestData();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //这里作刷新后的数据处理

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The handler fires 3000 ms after the pull; by then the view may be
                        // unbound (mRefreshLayout null) or the fragment detached, so it does
                        // nothing.
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        hasMore = true;
                        pageNum = 1;
                        // requestData only starts the request; the notify and unticking below run
                        // before the reply arrives, and onSucceed replaces items when page 1 comes
                        // back.
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Clears the flags on the rows still shown; requestData has already
                        // emptied the selection objects.
                        setAllChecked(false);
                        listener.onSelectionChanged("");
                        pageOffset = 0;
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //这里作加载更多后的数据处理

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        hasMore = true;
                        // Because pageNum is now above 1, onSucceed appends this page's rows to
                        // items instead of replacing them.
                        pageNum++;
                        requestData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Ticks on earlier pages are dropped too, matching the selection objects
                        // requestData just emptied.
                        setAllChecked(false);
                        listener.onSelectionChanged("");
                        pageOffset = 0;
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the delayed runnables test mRefreshLayout against this.
        unbinder2.unbind();
        adapter = null;
    }

    /**
     * Asks for page pageNum with 10 rows per page, filtered by the stored projectCode sent as y17.
     * Each call starts a fresh selection and tells the host that nothing is selected.
     */
    public void requestData() {
        // Fresh objects on each call, so a reload or load-more always forgets earlier ticks.
        selectedIds = new JSONObject();
        selectedValues = new JSONObject();
        checkedNames = new JSONObject();
        checkedStates = new JSONObject();
        listener.onSelectionChanged("");
        Request<String> jsonObjectRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.auditListUrl);
        jsonObjectRequest.add("actionType", "listAllToSubmit");
        jsonObjectRequest.add("y17", SpUtils.getString2(getActivity(), "projectCode"));
        jsonObjectRequest.add("pageSize", "10");
        jsonObjectRequest.add("pageNum", pageNum + "");
        System.out.println("----------------询价审批未审核url--" + jsonObjectRequest.getCacheKey());
        // what = 1 routes the reply to case 1 in requestCallback and to the page rollback in
        // onFailed.
        RequestManager.getInstance().add(getActivity(), 1, jsonObjectRequest, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Page 1, or the first reply at all, replaces the list, and the adapter is
                        // handed the empty list before parsing, so old rows are gone even if the
                        // reply then has no data.
                        if (pageNum == 1 || items == null) {
                            items = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setItems(items);
                            }
                        }
                        JSONObject result = new JSONObject(response.get());
                        // Only status "1" counts as success; a missing status or data key throws
                        // JSONException, which is printed and leaves the list as set above.
                        if ("1".equals(result.getString("status"))) {
                            // When data is the string "null", showList is skipped; on page 1 the
                            // adapter already holds the new empty list.
                            if (!result.getString("data").equals("null")) {
                                JSONArray tempArray = result.getJSONArray("data");
                                // Each row's itemId is items.size() when it is added; after a full
                                // first page of 10, the second page's rows get "10" through "19".
                                for (int i = 0; i < tempArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    inquiryBean.marLid = tempArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marName = tempArray.getJSONObject(i).getString("y02");
                                    inquiryBean.marUnit = tempArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marRule = tempArray.getJSONObject(i).getString("y03");
                                    inquiryBean.marDPrice = tempArray.getJSONObject(i).getString("y07");
                                    inquiryBean.marXPrice = tempArray.getJSONObject(i).getString("y14");
                                    // Every loaded row starts unticked, whatever was ticked
                                    // before.
                                    inquiryBean.checkboxTwo = false;
                                    // checkboxId holds the lid and checkboxIdP the y14 value, the
                                    // pair a tick later reports.
                                    inquiryBean.checkboxId = tempArray.getJSONObject(i).getString("lid");
                                    inquiryBean.checkboxIdP = tempArray.getJSONObject(i).getString("y14");
                                    inquiryBean.isCheck = false;
                                    // The index within items, counting across all loaded pages.
                                    inquiryBean.itemId = items.size() + "";
                                    items.add(inquiryBean);
                                }
                                // Reached only when rows arrived; it builds the adapter on first
                                // use or hands it the grown list.
                                showList();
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
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    private void showList() {
        // The adapter is built once per view, and only when the bound RecyclerView exists; later
        // calls just pass the list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_recycle_new_cailiao) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean item, final int position, boolean isScrolling) {

                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView item_new_4 = (TextView) holder.findView(R.id.item_line_3);
                    final CheckBox checkBox = (CheckBox) holder.findView(R.id.item_new_4);
                    LinearLayout itemBBB = (LinearLayout) holder.findView(R.id.item_BBB);
                    item_new_1.setText(item.marName + "/" + item.marRule);
                    item_new_2.setText("￥" + item.marDPrice + "/" + item.marUnit);
                    item_new_3.setText("￥" + item.marXPrice + "/" + item.marUnit);
                    item_new_4.setVisibility(View.VISIBLE);
                    // The box mirrors checkboxTwo on every bind, so recycled rows show this row's
                    // flag rather than a previous row's.
                    if (item.checkboxTwo) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    // Touches on the box itself don't toggle it; changes go through the row
                    // container below.
                    checkBox.setClickable(false);
                    itemBBB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选中checkbox状态
                            String idItem = items.get(position).itemId;
                            // Finds the row by itemId, which equals its index in items, and flips
                            // its checkboxTwo.
                            for (InquiryBean bean : items) {
                                if (idItem.equals(bean.itemId)) {
                                    if (bean.checkboxTwo) {
                                        bean.checkboxTwo = false;
                                    } else {
                                        bean.checkboxTwo = true;
                                    }
                                    break;
                                }
                            }
                            try {
                                // The visible box decides the action: unchecked adds lid→lid and
                                // lid→y14, checked removes both under the same key, so a second
                                // tap undoes the first.
                                if (!checkBox.isChecked()) {
                                    checkBox.setChecked(true);
                                    selectedIds.put(items.get(position).checkboxId, items.get(position).checkboxId);
                                    selectedValues.put(items.get(position).checkboxId, items.get(position).checkboxIdP);
                                } else {
                                    checkBox.setChecked(false);
                                    selectedIds.remove(items.get(position).checkboxId);
                                    selectedValues.remove(items.get(position).checkboxId);
                                }
                                // Rebuilds the whole selection from both objects on every tap
                                // instead of patching the last string sent.
                                if (selectedIds.length() > 0) {
                                    String ids = "";
                                    Iterator iterator = selectedIds.keys();
                                    while (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        ids += selectedIds.getString(key) + "-";
                                    }
                                    // Drops the trailing "-" before splitting back into an array.
                                    ids = ids.substring(0, ids.lastIndexOf("-"));
                                    String[] idArray = ids.split("-");
                                    String values = "";
                                    Iterator iterator2 = selectedValues.keys();
                                    while (iterator2.hasNext()) {
                                        String key = (String) iterator2.next();
                                        values += selectedValues.getString(key) + "-";
                                    }
                                    values = values.substring(0, values.lastIndexOf("-"));
                                    String[] valueArray = values.split("-");

                                    JSONArray selection = new JSONArray();
                                    // Pairs the j-th id with the j-th value, relying on both
                                    // objects listing the same keys in the same order; ticking
                                    // lids "12" and "15" with y14 values "3.5" and "4.0" sends
                                    // [{"yw9lid":"12","y14":"3.5"},{"yw9lid":"15","y14":"4.0"}].
                                    for (int j = 0; j < idArray.length; j++) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("yw9lid", idArray[j]);
                                            jsonObject.put("y14", valueArray[j]);
                                            selection.put(jsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println("----------------挨个点击选中的" + selection.toString());
                                    listener.onSelectionChanged(selection.toString());
                                } else {
                                    System.out.println("----------------挨个点击选中的未选择");
                                    // Unticking the last row reports "", the value the refresh
                                    // paths also use for no selection.
                                    listener.onSelectionChanged("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // Layout manager, empty view and animator are set only along with the first adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter-level item click opens IADoAuditActivity with that row's y14 value as
            // XXPrice and its lid as intentLid.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), IADoAuditActivity.class);
                    intent.putExtra("XXPrice", items.get(position).marXPrice);
                    intent.putExtra("intentLid", items.get(position).marLid);
                    startActivity(intent);
                }
            });
        } else if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Set in onAttach and null after onDetach.
     */
    private FragmentInteraction listener;

    /**
     * selection is a JSON array string of {yw9lid, y14} objects, or "" when nothing is ticked.
     */
    public interface FragmentInteraction {
        void onSelectionChanged(String selection);
    }

    /**
     * Sets checkboxTwo on every loaded row and redraws; selectedIds and selectedValues are left
     * unchanged, so nothing is reported to the host from here.
     */
    public void setAllChecked(boolean checked) {
        if (items != null) {
            for (InquiryBean bean : items) {
                if (checked) {
                    bean.checkboxTwo = true;
                } else {
                    bean.checkboxTwo = false;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
