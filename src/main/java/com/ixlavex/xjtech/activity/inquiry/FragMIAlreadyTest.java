/*
 * Shows a paged list of materials for the project code saved in preferences, and reports which
 * rows the user has picked to the host activity. requestList sends page pageNum with size 10, and
 * responseCallback turns each row into an InquiryBean in items: page 1 replaces the list and later
 * pages extend it. setupAdapter then shows the list. Row clicks and the select-all row both update
 * the shared JSON selection objects, then rebuild the selection as a JSON array of {lid, y14}
 * pairs, or "" when empty, and pass it to onSelectionChanged. The host must implement
 * OnSelectionListener, since attaching fails otherwise and requestList calls the listener on every
 * load.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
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

public class FragMIAlreadyTest extends BaseFragment {
    public static final String ARG_TITLE = "title";
    /**
     * Set in initView to the fragment whose view was bound last. The select-all handler and row
     * clicks read and write selection state through it.
     */
    public static FragMIAlreadyTest instance;
    /**
     * 0 means the next click on the select-all row selects every held item, 1 means it clears
     * them; refresh and load-more put it back to 0.
     */
    public static int allChoiceState = 0;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.allChoiceCB)
    CheckBox allChoiceCB;
    Unbinder unbinder;

    private BaseRecyclerAdapter<InquiryBean> adapter;
    private boolean loadMore = true;
    /**
     * One-based page sent as the pageNum parameter: refresh sets it to 1, load-more adds one, and
     * onFailed takes one back after a failed later page.
     */
    public int pageNum = 1;
    /**
     * Backs the adapter; each bean's itemId is its index in this list.
     */
    public List<InquiryBean> items;
    /**
     * Keyed by lid with lid as the value, while checkedPrices maps lid to the y14 price; row
     * clicks build their report from these two.
     */
    public JSONObject checkedIds;
    public JSONObject checkedPrices;

    /**
     * Filled and emptied only by the select-all handler, in step with selectedPrices, and its
     * report is built from them.
     */
    public JSONObject selectedIds;
    public JSONObject selectedPrices;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assigned before binding so the click handlers can reach this fragment through the static
        // field.
        instance = this;

        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);

    }

    @Override
    protected void initData() {
        // The first page is requested before the refresh listener exists; requestList already
        // needs listener, which onAttach sets.
        requestList();

        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_kaoqin)));

        //上下拉刷新加载
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload runs 3000 ms later; by then the view may be gone, and unbind has set
                // mRefreshLayout to null, hence the check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // With pageNum back at 1, onSucceed replaces items instead of appending to
                        // it.
                        pageNum = 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Clearing every checkboxTwo and resetting allChoiceState makes the
                        // select-all row start from unselected again after a reload.
                        setAllChecked(false);
                        listener.onSelectionChanged("");
                        allChoiceState = 0;

                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // If this page's request fails, onFailed lowers pageNum again so the same
                        // page is asked for next time.
                        pageNum++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        setAllChecked(false);
                        listener.onSelectionChanged("");
                        allChoiceState = 0;
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }

        });
    }

    /**
     * The title is only stored in the arguments bundle here.
     */
    public static FragMIAlreadyTest newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragMIAlreadyTest fragment = new FragMIAlreadyTest();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the delayed refresh tasks test for.
        unbinder.unbind();
    }

    /**
     * Every call starts a fresh selection. Ids chosen before a refresh, load-more or submit are
     * dropped from all four selection objects, and the host is told that nothing is selected.
     */
    public void requestList(){

        checkedIds = new JSONObject();
        checkedPrices = new JSONObject();
        selectedIds = new JSONObject();
        selectedPrices = new JSONObject();
        listener.onSelectionChanged("");

        // Parameters: actionType names the list query, y17 carries the saved project code,
        // pageSize is fixed at 10 and pageNum picks the page, so pageNum 3 asks for the third page
        // of ten.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.INQUIRY_PATH);
        request.add("actionType", "listAllLittleKindMaterials");
        request.add("y17",SpUtils.getString2(getActivity(),"projectCode"));

        request.add("pageSize","10");
        request.add("pageNum",pageNum+"");

        System.out.println("----------------已询价列表url--"+request.getCacheKey());

        // The request is tagged with what = 1, which is how onSucceed and onFailed recognise a
        // list response.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            // Only what = 1 is handled; other codes are ignored.
            switch (what) {
                case 1: {

                    try {
                        // Page 1, or a later page while no list is held yet, creates a new list.
                        // Later pages add to the one already held.
                        if (pageNum==1 || items == null){
                            items = new ArrayList<>();
                        }
                        // Text that is not valid JSON throws here; the catch below only prints it,
                        // and setupAdapter is not reached.
                        JSONObject results = new JSONObject(response.get());

                        // Any status other than "1" shows the request-failed toast and leaves the
                        // adapter as it was.
                        if ("1".equals(results.getString("status"))) {
                            // getString returns a JSON null as the text "null". In that case no
                            // rows are parsed and the adapter is given the list as it stands.
                            if (!results.getString("data").equals("null")) {

                                // lid is stored both as marLid and as checkboxId, and y14 both as
                                // marXPrice and as checkboxIdP; the checkbox copies are what
                                // selections record. A missing key makes getString throw, which
                                // ends the loop with the rows already added kept in items and
                                // skips setupAdapter.
                                JSONArray jsonArray = results.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();

                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y02");
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y03");
                                    inquiryBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");
                                    inquiryBean.marXPrice = jsonArray.getJSONObject(i).getString("y14");
                                    inquiryBean.marSupplyLid = jsonArray.getJSONObject(i).getString("y15");

                                    inquiryBean.marSupplyName = jsonArray.getJSONObject(i).getString("y16");
                                    inquiryBean.checkboxTwo = false;
                                    inquiryBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.checkboxIdP = jsonArray.getJSONObject(i).getString("y14");
                                    inquiryBean.isCheck = false;
                                    // Index within the whole loaded list, counting across pages.
                                    inquiryBean.itemId = items.size() + "";

                                    // Example: with the 10 rows of page 1 held, the first row of
                                    // page 2 gets itemId "10".
                                    items.add(inquiryBean);
                                }

                            }
                            // Called even when data was null, so the adapter receives the current
                            // list either way.
                            setupAdapter();
                        }else {
                            ToastUtils.show(getActivity(),"请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its cause, shows the same connection-timeout toast. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // Example: load-more raised pageNum from 2 to 3 and the request failed, so pageNum
                // returns to 2 and the next load-more asks for 3 again. A failed page 1 keeps
                // pageNum at 1.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(),"连接超时");
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout holding the list, refresh layout, empty text and select-all row bound above.
        return R.layout.fragment_market_yixunjia;
    }


    /**
     * The argument is either a JSON array text of {lid, y14} objects or "" when nothing is
     * selected.
     */
    public interface OnSelectionListener {
        void onSelectionChanged(String selectedIds);
    }

    @OnClick(R.id.allChoiceLinear)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.allChoiceLinear:
                // Selecting: every held item is added to all four selection objects, and the
                // report is rebuilt and sent after each item. With 3 items the listener is called
                // 3 times, with 1, 2 and 3 pairs, so the last call holds the full selection; with
                // no items nothing is reported.
                if (instance.allChoiceState == 0){
                    allChoiceCB.setChecked(true);
                    instance.setAllChecked(true);
                    for (int i = 0; i<instance.items.size(); i++){

                        try {
                            instance.selectedIds.put(instance.items.get(i).checkboxId,instance.items.get(i).checkboxId);
                            instance.selectedPrices.put(instance.items.get(i).checkboxId, instance.items.get(i).checkboxIdP);

                            instance.checkedIds.put(instance.items.get(i).checkboxId,instance.items.get(i).checkboxId);
                            instance.checkedPrices.put(instance.items.get(i).checkboxId, instance.items.get(i).checkboxIdP);

                            if (instance.selectedIds.length() > 0) {

                                // Join the selected ids and prices with "-" and pair them up as {lid, y14}
                                String idsJoined = "";
                                // Ids and prices are collected by two separate key walks and
                                // paired by position, which relies on both objects having the same
                                // keys in the same order; each put and remove here touches both
                                // together.
                                for (Iterator it = instance.selectedIds.keys(); it.hasNext(); ) {
                                    String getKey = (String) it.next();

                                    idsJoined += (instance.selectedIds.getString(getKey) +"-");
                                }
                                // Example: ids "12" and "15" give "12-15-", trimmed to "12-15" and
                                // split into ["12","15"]. With prices "3.5" and "4" the array
                                // becomes [{"lid":"12","y14":"3.5"},{"lid":"15","y14":"4"}].
                                idsJoined = idsJoined.substring(0,idsJoined.lastIndexOf("-"));
                                String[] split = idsJoined.split("-");

                                String pricess = "";
                                for (Iterator it = instance.selectedPrices.keys(); it.hasNext(); ) {
                                    String getKey = (String) it.next();

                                    pricess += (instance.selectedPrices.getString(getKey) +"-");
                                }
                                pricess = pricess.substring(0,pricess.lastIndexOf("-"));
                                String[] pricesList = pricess.split("-");

                                JSONArray jsonArray = new JSONArray();
                                for (int j = 0; j < split.length; j++) {

                                    try {
                                        JSONObject object = new JSONObject();

                                        object.put("lid", split[j]);
                                        object.put("y14", pricesList[j]);
                                        jsonArray.put(object);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                System.out.println("----------------全选选中的"+jsonArray.toString());
                                listener.onSelectionChanged(jsonArray.toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Set after the loop, so the next click on the row takes the clearing branch.
                    instance.allChoiceState = 1;
                }else {
                    // Clearing: each held item's id is removed from all four objects, a single ""
                    // is reported, and the state returns to 0.
                    allChoiceCB.setChecked(false);
                    instance.setAllChecked(false);
                    for (int i = 0; i<instance.items.size(); i++){
                        instance.selectedIds.remove(instance.items.get(i).checkboxId);
                        instance.selectedPrices.remove(instance.items.get(i).checkboxId);

                        instance.checkedIds.remove(instance.items.get(i).checkboxId);
                        instance.checkedPrices.remove(instance.items.get(i).checkboxId);

                    }
                    System.out.println("----------------全选选中的尚未选择空");
                    listener.onSelectionChanged("");
                    instance.allChoiceState = 0;
                }

                break;
        }
    }

    /**
     * The first call while the view is bound creates the adapter over items and sets up the list.
     * Later calls hand over items again through setItems, because page 1 replaces items with a new
     * list object. With no adapter and no bound view it does nothing.
     */
    private void setupAdapter() {

        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_recycle_two_manage) {
                @Override
                public void convert(final GenericViewHolder holder, final InquiryBean inquiryBean, final int position, boolean isScrolling) {

                    TextView adapterUnit = holder.findView(R.id.adapterUnit);
                    TextView adapterRule = holder.findView(R.id.adapterRule);

                    final CheckBox checkBox = holder.findView(R.id.adapterCB);
                    LinearLayout adapterCBBBB = holder.findView(R.id.adapterCBBBB);

                    TextView adapterName = holder.findView(R.id.adapterName);
                    adapterName.setText(inquiryBean.marName);

                    TextView adapterDJPrice2 = holder.findView(R.id.adapterDJPrice2);
                    adapterDJPrice2.setText("规格："+inquiryBean.marRule);

                    TextView adapterDJPrice = holder.findView(R.id.adapterDJPrice);
                    adapterDJPrice.setText("定价：￥"+inquiryBean.marDPrice+"/"+ inquiryBean.marUnit);

                    TextView adapterAmount = holder.findView(R.id.adapterAmount);
                    adapterAmount.setText("询价：￥"+inquiryBean.marXPrice+"/"+ inquiryBean.marUnit);

                    final ImageView adapterPic = holder.findView(R.id.adapterPic);
                    adapterPic.setVisibility(View.GONE);

                    // The checkbox only mirrors checkboxTwo; it is made unclickable so taps reach
                    // the adapterCBBBB wrapper, which does the toggling.
                    if (inquiryBean.checkboxTwo){
                        checkBox.setChecked(true);
                    }else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setClickable(false);

                    adapterCBBBB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // itemId equals the row's index in items, so the loop finds this row's
                            // own bean and flips its checkboxTwo.
                            String blid = items.get(position).itemId;

                            for (InquiryBean bean : items) {
                                if (blid.equals(bean.itemId)) {


                                    if (bean.checkboxTwo) {
                                        bean.checkboxTwo = false;

                                    } else {
                                        bean.checkboxTwo = true;
                                    }

                                    break;
                                }
                            }


                            try {
                                // The checkbox still shows the state from before the flip, so an
                                // unchecked box means the row is being selected and its lid and
                                // price are added.
                                if (!checkBox.isChecked()) {
                                    checkBox.setChecked(true);

                                    instance.checkedIds.put(items.get(position).checkboxId,items.get(position).checkboxId);
                                    instance.checkedPrices.put(items.get(position).checkboxId, items.get(position).checkboxIdP);

                                } else {
                                    checkBox.setChecked(false);

                                    instance.checkedIds.remove(items.get(position).checkboxId);
                                    instance.checkedPrices.remove(items.get(position).checkboxId);

                                }
                                // Rebinding all rows redraws each checkbox from the updated
                                // checkboxTwo flags.
                                adapter.notifyDataSetChanged();

                                // checkedIds also holds every item added by select-all. Example:
                                // after select-all on lids 12 and 15, clicking row 15 removes it
                                // and reports only [{"lid":"12","y14":…}].
                                if (checkedIds.length() > 0) {

                                    // Join the checked ids and prices with "-" and pair them up as {lid, y14}
                                    String idsJoined = "";
                                    for (Iterator it = checkedIds.keys(); it.hasNext(); ) {
                                        String getKey = (String) it.next();

                                        idsJoined += (checkedIds.getString(getKey) +"-");
                                    }
                                    idsJoined = idsJoined.substring(0,idsJoined.lastIndexOf("-"));
                                    String[] split = idsJoined.split("-");

                                    String pricess = "";
                                    for (Iterator it = checkedPrices.keys(); it.hasNext(); ) {
                                        String getKey = (String) it.next();

                                        pricess += (checkedPrices.getString(getKey) +"-");
                                    }
                                    pricess = pricess.substring(0,pricess.lastIndexOf("-"));
                                    String[] pricesList = pricess.split("-");

                                    JSONArray jsonArray = new JSONArray();
                                    for (int j = 0; j < split.length; j++) {

                                        try {
                                            JSONObject object = new JSONObject();

                                            object.put("lid", split[j]);
                                            object.put("y14", pricesList[j]);
                                            jsonArray.put(object);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    System.out.println("----------------挨个点击选中的"+jsonArray.toString());
                                    listener.onSelectionChanged(jsonArray.toString());
                                }else {
                                    System.out.println("----------------挨个点击选中的未选择");
                                    // The last checked row was removed, so an empty selection is
                                    // reported.
                                    listener.onSelectionChanged("");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is handed to the list as its empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        } else if (adapter != null) {
            // Passes the current list, which on page 1 is a new object and on later pages is the
            // same list with rows added.
            adapter.setItems(items);
        }


    }

    private OnSelectionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnSelectionListener is rejected when the fragment
        // attaches, before any load can call the listener.
        if (activity instanceof OnSelectionListener) {
            listener = (OnSelectionListener) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so listener is null once the fragment is detached.
        listener = null;
    }

    /**
     * Before the first page has loaded there is no adapter and nothing to change.
     */
    public void setAllChecked(boolean allChecked) {
        if (adapter == null) {
            return;
        }
        // Sets the same flag on every held bean, then one refresh redraws all checkboxes from it.
        for (InquiryBean bean : items) {
            if (allChecked){
                bean.checkboxTwo = true;
            }else {
                bean.checkboxTwo = false;
            }

        }
        adapter.notifyDataSetChanged();
    }
}
