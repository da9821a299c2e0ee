/*
 * Fetches a paged list of checked material bills from the server and shows them in a recycler view
 * with pull-to-refresh and load-more. initData sends the first page request and then wires the
 * refresh listeners. Each listener waits three seconds, resets or advances pageNum, and calls
 * requestList or requestSearch depending on searchType. Both requests go to the same endpoint with
 * what codes 1 and 2 and share responseCallback. That callback parses the data array into
 * DeliveryItem objects, appends them to dataList, and calls initAdapter to build or update the
 * adapter. A tap opens the detail screen, and a long press opens a bottom action sheet.
 */
package com.ixlavex.xjtech.activity.goodaudit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.writein.WriteInUploadAddEdit;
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

public class FragGoodAuditHad extends BaseFragment {

    /**
     * Key under which newInstance stores the tab name in the arguments bundle; the shown code
     * never reads it back.
     */
    public static final String ARG_TITLE = "title";

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Returned by ButterKnife.bind in initView; onDestroyView calls unbind, which sets the three
     * bound view fields back to null.
     */
    Unbinder unbinder;

    /**
     * Items gathered across pages; replaced by a new list when pageNum is 1 or the list is null,
     * and indexed by adapter position in the click handlers.
     */
    private List<DeliveryItem> dataList;
    private BaseRecyclerAdapter<DeliveryItem> adapter;
    /**
     * Read in initData to turn on load-more for the refresh layout; the listeners set it again but
     * do not pass it back to the layout.
     */
    private boolean loadMore = true;
    /**
     * 1-based page number sent with every request: refresh sets it to 1, load-more adds 1, and
     * onFailed steps it back when it is above 1.
     */
    public int pageNum = 1;
    /**
     * "BAOXIAO2" makes refresh and load-more call requestList; any other value makes them call
     * requestSearch with the ApiUrls search fields.
     */
    public String searchType="BAOXIAO2";
    private AlertDialog dialog;
    /**
     * Public static reference, set in initView to the fragment whose view was most recently bound.
     */
    public static FragGoodAuditHad instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fills the three @BindView fields from the inflated layout through the generated binding
        // class.
        unbinder = ButterKnife.bind(this, view);
        instance = this;
    }

    @Override
    protected void initData() {
        searchType = "BAOXIAO2";

        // The response arrives asynchronously through responseCallback, which creates the adapter,
        // so the recycler view has none until then.
        requestList();

        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Delays the reload by 3000 ms; the fragment may lose its view or activity during
                // the wait, and then mRefreshLayout is null after unbind, hence the check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Starting again from page 1 makes the callback discard the old list and
                        // start a new one.
                        pageNum = 1;
                        if("BAOXIAO2".equals(searchType)) {
                            requestList();
                            searchType = "BAOXIAO2";
                        }else{
                            requestSearch(ApiUrls.searchProjectName,ApiUrls.searchSupplier,ApiUrls.searchBillCode,ApiUrls.searchFormState);
                            searchType = "SEARCH2";
                        }
                        // This only redraws the items already held; the new page reaches the
                        // adapter later, when the callback calls initAdapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // The spinner stops as soon as the request is queued, not when its
                        // response arrives.
                        mRefreshLayout.finishRefresh();
                    }

                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Each call asks for the next page, e.g. 1 then 2 then 3; pageNum is never
                        // reduced when a page comes back empty, and steps back when it fails.
                        pageNum++;
                        if("BAOXIAO2".equals(searchType)) {
                            requestList();
                            searchType = "BAOXIAO2";
                        }else{
                            requestSearch(ApiUrls.searchProjectName,ApiUrls.searchSupplier,ApiUrls.searchBillCode,ApiUrls.searchFormState);
                            searchType = "SEARCH2";
                        }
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
     * Factory that stores the tab name in the fragment's arguments under ARG_TITLE.
     */
    public static FragGoodAuditHad newInstance(String tabname) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, tabname);
        FragGoodAuditHad frag = new FragGoodAuditHad();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the adapter makes initAdapter build a new one for the RecyclerView of the next
        // view, instead of calling setItems on an adapter attached to the old view.
        adapter = null;
    }

    /**
     * 列表加载
     */
    public void requestList() {
        // Unfiltered list: the four filter fields y04, y11, y01 and y14 are sent empty, d01 is the
        // personCode saved in SpUtils, and each page holds 10 rows.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialBillPath);
        request.add("actionType", "listCheckedMaterialBill");
        request.add("d01",SpUtils.getString2(getActivity(),"personCode"));
        request.add("y04","");
        request.add("y11","");
        request.add("y01","");
        request.add("y14","");
        request.add("pageSize","10");
        request.add("pageNum",pageNum+"");
        System.out.println("----------------到货单已审核列表url--" + request.getCacheKey());
        // The what code 1 sends the response to case 1 in responseCallback.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    /**
     * 列表查询
     */
    public void requestSearch(String borrowProjectName, String borrowDep, String formCode,String formState) {
        // Same endpoint and action as requestList, but with the caller's filter values; the what
        // code 2 sends the response to case 2.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialBillPath);
        request.add("d01",SpUtils.getString2(getActivity(),"personCode"));
        request.add("actionType", "listCheckedMaterialBill");
        request.add("y04",borrowProjectName);
        request.add("y11",borrowDep);
        request.add("y01",formCode);
        request.add("y14",formState);
        request.add("pageSize","10");
        request.add("pageNum",pageNum+"");
        System.out.println("----------------到货单已审核列表查询url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 2, request, responseCallback, false, true);
    }

    /**
     * Handles both requests; cases 1 and 2 parse the response in the same way.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                case 1:
                    try {
                        // For example, a refresh from page 3 sets pageNum to 1, so a new empty
                        // list goes to the adapter before parsing, and the old rows disappear even
                        // if the parsing below then fails.
                        if (pageNum == 1 || dataList == null) {
                            dataList = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setItems(dataList);
                            }
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        String type = jsonObject.getString("status");
                        // Only status "1" counts as success; any other status shows a failure
                        // toast and adds nothing.
                        if ("1".equals(type)) {
                            // A data value read as the string "null" means there are no rows:
                            // nothing is added and initAdapter is not called, so on page 1 the
                            // adapter keeps the empty list set above.
                            if(!jsonObject.getString("data").equals("null")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                DeliveryItem item = new DeliveryItem();
                                // getString throws JSONException when a key is missing, which ends
                                // the loop; rows added before that one remain in dataList.
                                item.lid = jsonArray.getJSONObject(j).getString("lid");
                                item.billCode = jsonArray.getJSONObject(j).getString("y01");
                                item.projectName = jsonArray.getJSONObject(j).getString("y04");
                                item.supplier = jsonArray.getJSONObject(j).getString("y11");
                                item.y49 = jsonArray.getJSONObject(j).getString("y49");
                                item.amount = jsonArray.getJSONObject(j).getString("y52");
                                item.billState = jsonArray.getJSONObject(j).getString("job");
                                item.approveStatus = jsonArray.getJSONObject(j).getString("approveStatus");
                                dataList.add(item);
                            }
                            // Called once after the whole page has been added, so the adapter
                            // receives all rows of the page at once.
                            initAdapter();
                        }} else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }

                    } catch (JSONException e) {
                        // A parse error is only printed; no toast is shown and initAdapter is not
                        // reached.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // Same rules as case 1: page 1 or the first response starts a new list.
                        if (pageNum == 1 || dataList == null) {
                            dataList = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setItems(dataList);
                            }
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        String type = jsonObject.getString("status");
                        if ("1".equals(type)) {
                            if(!jsonObject.getString("data").equals("null")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    DeliveryItem item = new DeliveryItem();
                                    item.lid = jsonArray.getJSONObject(j).getString("lid");
                                    item.billCode = jsonArray.getJSONObject(j).getString("y01");
                                    item.projectName = jsonArray.getJSONObject(j).getString("y04");
                                    item.supplier = jsonArray.getJSONObject(j).getString("y11");
                                    item.y49 = jsonArray.getJSONObject(j).getString("y49");
                                    item.amount = jsonArray.getJSONObject(j).getString("y52");
                                    item.billState = jsonArray.getJSONObject(j).getString("job");
                                    item.approveStatus = jsonArray.getJSONObject(j).getString("approveStatus");
                                    dataList.add(item);
                                }
                                initAdapter();
                            }} else {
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

            // Any failed request shows this toast; a failed list or search page is asked for
            // again by the next load-more.
            if ((what == 1 || what == 2) && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * 适配启动
     */
    private void initAdapter() {

        // The adapter and its listener are built on the first successful response for each bound
        // view; later responses hand the current list to setItems.
        if (adapter == null && mRecyclerView != null) {
            // Each row shows project name, bill code, supplier, amount, bill state and approval
            // status, each after a fixed Chinese label.
            adapter = new BaseRecyclerAdapter<DeliveryItem>(getActivity(), dataList, R.layout.item_recycle_five_manage) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryItem borrowItem, int position, boolean isSelected) {
                    TextView content_one = (TextView) holder.findView(R.id.borrowProjectName);
                    content_one.setText("项目名称：" + borrowItem.projectName);
                    TextView content_two = (TextView) holder.findView(R.id.borrowFormCode);
                    content_two.setText("单据编号：" + borrowItem.billCode);
                    TextView content_three = (TextView) holder.findView(R.id.borrowFormName);
                    content_three.setText("供应商：" + borrowItem.supplier);
                    TextView content_four = (TextView) holder.findView(R.id.borrowFormState);
                    content_four.setText("单据金额：" + borrowItem.amount);
                    TextView content_five = (TextView) holder.findView(R.id.borrowMoneyGive);
                    TextView content_six = (TextView) holder.findView(R.id.borrowPeoShow);
                    // Made visible on every bind so the approval-status line shows on each row.
                    content_six.setVisibility(View.VISIBLE);
                    content_five.setText("单据状态：" + borrowItem.billState);

                    content_six.setText("审核状态：" + borrowItem.approveStatus);

                }
            };
            // Layout manager, empty view and animator are set only when the adapter is first
            // created for this view.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The position indexes dataList, the same list last handed to the adapter, so
                    // it matches the tapped row.
                    Intent intent = new Intent(getActivity(),GoodAuditDetail.class);
                    intent.putExtra("indentLid",dataList.get(position).lid);
                    intent.putExtra("yw15ay02",dataList.get(position).billCode);
                    startActivity(intent);
                }
            });

            adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // Returning true consumes the long press after the action sheet opens.
                    showActionDialog(position);
                    return true;
                }
            });
        } else if (adapter != null) {
            adapter.setItems(dataList);
        }
    }
    /**
     * actionSheet
     */
    private void showActionDialog(final int position) {
        // The layout is set on the window after show(), because AlertDialog puts in its own
        // content when first shown and would replace a layout set earlier.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.AnimBottom);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView open_from_camera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        // The three views of the shared dialog layout get new labels: the first opens the detail
        // screen, the second is hidden, and the third opens WriteInUploadAddEdit.
        open_from_camera.setText("到货单详情");
        open_album.setText("到货单材料");
        // While hidden, this view cannot be tapped, so its listener below does not run from this
        // dialog.
        open_album.setVisibility(View.GONE);
        cancel.setText("查看图片");

        open_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(),GoodAuditDetail.class);
                // The position was captured at the long press and is read from dataList when the
                // button is tapped.
                intent.putExtra("indentLid",dataList.get(position).lid);
                intent.putExtra("yw15ay02",dataList.get(position).billCode);
                startActivity(intent);
            }
        });
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                Intent intent = new Intent(getActivity(),GoodAuditMaterialList.class);
                intent.putExtra("indentCode",dataList.get(position).billCode);
                intent.putExtra("indent15Lid",dataList.get(position).lid);
                startActivity(intent);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                 Intent intent = new Intent(getActivity(),WriteInUploadAddEdit.class);
                 // Opens WriteInUploadAddEdit for the pressed bill, passing its lid as lidNeed
                 // together with the fixed whichType and whichWhich values.
                 intent.putExtra("whichType","EEdit");
                 intent.putExtra("whichWhich","No");
                 intent.putExtra("lidNeed",dataList.get(position).lid);
                 startActivity(intent);
            }
        });
    }
}
