/*
 * Shows a paged list of rejected inquiry items for the stored project code and lets the user
 * select items for the host activity. loadData requests page pageNum, 10 rows at a time, with
 * request code 1. The callback turns the reply into InquiryBean rows in items and calls
 * updateList, which builds the adapter on first use and otherwise hands it the list. Refresh
 * returns to page 1 and load-more moves to the next page, each after a 3-second delay. Tapping a
 * row opens its detail screen and toggles its selection, and the full selection reaches the host
 * through FragmentInteraction.onSubmit.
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

public class FragIARefuse extends BaseFragment {
  @BindView(R.id.recycleView)
  EmptyRecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  MaterialRefreshLayout mRefreshLayout;
  @BindView(R.id.empty_IV)
  TextView mEmpty_IV;
  @BindView(R.id.line_long_CL2)
  View line_long_CL2;
  @BindView(R.id.line_linear_CL)
  LinearLayout line_linear_CL;

  /**
   * Passed to setLoadMore in initData; both refresh paths set it back to true.
   */
  private boolean loadMore = true;

  public static final String ARG_TITLE = "title";
  /**
   * Holds the last fragment of this class whose view was initialised, and the row click handler
   * writes the selection maps through it.
   */
  public static FragIARefuse instance;
  /**
   * Null until the first reply. A reply for page 1 replaces it with a new list, and later pages
   * append to it.
   */
  private List<InquiryBean> items;
  Unbinder unbinder;
  private BaseRecyclerAdapter<InquiryBean> adapter;

  /**
   * One-based page index: load-more raises it, refresh resets it, and a failed list request lowers
   * it again.
   */
  public int pageNum = 1;
  /**
   * Both maps are keyed by each selected row's checkboxId (its lid). selectedIds maps the key to
   * itself, and selectedValues maps it to the row's y14 value. Both are replaced with empty
   * objects whenever page 1 is loaded.
   */
  private JSONObject selectedIds;
  private JSONObject selectedValues;
  /**
   * HTTP回调类
   */
  HttpCallback<String> callback = new HttpCallback<String>() {

    @Override
    public void onFailed(int what, Response<String> response) {
      // A failed list page is asked for again by the next load-more.
      if (what == 1 && pageNum > 1) {
        pageNum -= 1;
      }
      ToastUtils.show(getActivity(), "连接超时");
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
      // Only request code 1, which loadData sends, carries the list.
      if (what == 1) {
        try {
          // A new list starts before parsing, so a page-1 reply with a failed status or no data
          // leaves the list empty. Any existing adapter is pointed at the new list.
          if (pageNum == 1 || items == null) {
            items = new ArrayList<>();
            if (adapter != null) {
              adapter.setItems(items);
            }
          }
          JSONObject jsonObject = new JSONObject(response.get());
          String status = jsonObject.getString("status");
          if ("1".equals(status)) {
            // getString yields "null" when data is JSON null, and such a response adds no rows.
            if (!jsonObject.getString("data").equals("null")) {
              JSONArray dataArray = jsonObject.getJSONArray("data");
              for (int i = 0; i < dataArray.length(); i++) {
                InquiryBean bean = new InquiryBean();
                // lid is read twice: as marLid, which opens the detail screen, and as checkboxId,
                // the selection key. y14 likewise feeds both marXPrice and checkboxIdP.
                bean.marLid = dataArray.getJSONObject(i).getString("lid");
                bean.marPicture = dataArray.getJSONObject(i).getString("yw1ay03");
                bean.marName = dataArray.getJSONObject(i).getString("y02");

                bean.marUnit = dataArray.getJSONObject(i).getString("y04");
                bean.marRule = dataArray.getJSONObject(i).getString("y03");
                bean.marDPrice = dataArray.getJSONObject(i).getString("y07");
                bean.marXPrice = dataArray.getJSONObject(i).getString("y14");
                bean.marSupplyLid = dataArray.getJSONObject(i).getString("y15");
                bean.marSupplyName = dataArray.getJSONObject(i).getString("y16");
                // Every parsed row starts unselected, and convert reads checkboxTwo to set the
                // row's check box.
                bean.checkboxTwo = false;//自定义checkbox
                //用于和下面传值操作
                bean.checkboxId = dataArray.getJSONObject(i).getString("lid");
                bean.checkboxIdP = dataArray.getJSONObject(i).getString("y14");
                items.add(bean);
              }
              // updateList runs only after a data array has been parsed.
              updateList();
            }
          } else {
            ToastUtils.show(getActivity(), "请求失败");
          }
        } catch (JSONException e) {
          // A malformed reply, or a row missing any key that is read, stops parsing at that point.
          // Rows already added stay in items, but updateList is not called for them.
          e.printStackTrace();
        }
      }
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_layout_right;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // instance is set here on every view creation, before the views are bound.
    instance = this;
    unbinder = ButterKnife.bind(this, view);
  }

  public static FragIARefuse newInstance(String title) {
    Bundle args = new Bundle();
    args.putString(FragIARefuse.ARG_TITLE, title);
    FragIARefuse fragment = new FragIARefuse();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The delayed refresh tasks detect this clearing of the bound fields by testing mRefreshLayout
    // for null.
    unbinder.unbind();
  }

  public void loadData() {

    // A load of page one starts with empty selection maps and tells the host that nothing is
    // selected; later pages keep the selection.
    if (pageNum == 1) {
      selectedIds = new JSONObject();
      selectedValues = new JSONObject();
      listener.onSubmit("");
    }

    Request<String> request = NoHttp.createStringRequest(ApiUrls.XJBASEURL + ApiUrls.SERVICE_PATH);
    request.add("actionType", "enquiryRejectPass");//接口名
    // The lid parameter is the project code stored in preferences.
    request.add("lid", SpUtils.getString2(getActivity(), "projectCode"));
    request.add("pageSize", "10");
    request.add("pageNum" , "" + pageNum);
    System.out.println("----------------询价拒绝列表url--" + request.getCacheKey());
    // Request code 1 routes the reply to the list branch of callback.
    RequestManager.getInstance().add(getActivity(), 1, request, callback, false, true);
  }

  @Override
  protected void initData() {
    line_long_CL2.setVisibility(View.VISIBLE);
    line_linear_CL.setVisibility(View.VISIBLE);
    // The first page is requested before the refresh listener is set, and its reply creates the
    // adapter.
    loadData();
    //设置是否加载更多
    mRefreshLayout.setLoadMore(loadMore);
    //设置分割线
    mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // The task runs 3000 ms later, when the view may already be gone; the null check below
        // returns early in that case.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mRefreshLayout == null) {
              return;
            }
            loadMore = true;
            pageNum = 1;
            loadData();
            // This redraws the rows already held; the new page arrives later through callback and
            // updateList.
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            ToastUtils.show(getActivity(), "已刷新");
            listener.onSubmit("");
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
            // Later pages keep the current selection, because loadData clears it only on page 1.
            pageNum++;
            loadData();
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefreshLoadMore();
          }
        }, 3000);
      }
    });
  }

  private void updateList() {
    // The adapter is built once, and only after the views are bound. Later replies only swap in
    // the list.
    if (adapter == null && mRecyclerView != null) {
      adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_recycle_new_cailiao) {
        @Override
        public void convert(GenericViewHolder holder, InquiryBean item, final int position, boolean isScrolling) {
          final TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);
          final TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);
          final TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);
          final TextView item_line_3 = (TextView) holder.findView(R.id.item_line_3);
          final CheckBox item_new_4 = (CheckBox) holder.findView(R.id.item_new_4);
          item_new_1.setText(item.marName + "/" + item.marRule);
          item_new_2.setText("￥" + item.marDPrice + "/" + item.marUnit);
          item_new_3.setText("￥" + item.marXPrice + "/" + item.marUnit);
          item_line_3.setVisibility(View.VISIBLE);
          // The check state is set both ways because row views are reused for other items.
          if (item.checkboxTwo) {
            item_new_4.setChecked(true);
          } else {
            item_new_4.setChecked(false);
          }
        }
      };
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setEmptyView(mEmpty_IV);
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
          // The detail screen opens on every tap, whether the tap selects or clears the row.
          Intent intent = new Intent(getActivity(), InquiryDetailHadActivity.class);
          intent.putExtra("orderListLid", items.get(position).marLid);
          startActivity(intent);
          try {
            // A tap on an unselected row adds its checkboxId to both maps, and a tap on a selected
            // row removes it from both. The two maps therefore always hold the same keys.
            if (!items.get(position).checkboxTwo) {
              items.get(position).checkboxTwo = true;
              FragIARefuse.instance.selectedIds.put(items.get(position).checkboxId, items.get(position).checkboxId);
              FragIARefuse.instance.selectedValues.put(items.get(position).checkboxId, items.get(position).checkboxIdP);
            } else {
              items.get(position).checkboxTwo = false;
              //删除
              FragIARefuse.instance.selectedIds.remove(items.get(position).checkboxId);
              FragIARefuse.instance.selectedValues.remove(items.get(position).checkboxId);
            }
            adapter.notifyDataSetChanged();
            // When the last selection is cleared, onSubmit gets an empty value.
            if (selectedIds.length() > 0) {
              // Both maps are flattened to dash-joined strings and split back: keys a and b give
              // "a-b-", which is trimmed to "a-b" and split into [a, b]. The ids and values are
              // then paired by index, which relies on both maps listing their keys in the same
              // order.
              String ids = "";
              Iterator it = selectedIds.keys();
              while (it.hasNext()) {
                String key = it.next().toString();
                ids += selectedIds.getString(key) + "-";
              }
              String[] arr = ids.substring(0, ids.lastIndexOf("-")).split("-");

              String values = "";
              Iterator itv = selectedValues.keys();
              while (itv.hasNext()) {
                String key = itv.next().toString();
                values += selectedValues.getString(key) + "-";
              }
              String[] arrV = values.substring(0, values.lastIndexOf("-")).split("-");

              // With one selected row, the host receives a one-element array whose object has lid
              // and y14 keys.
              JSONArray array = new JSONArray();
              for (int i = 0; i < arr.length; i++) {
                try {
                  JSONObject object = new JSONObject();
                  object.put("lid", arr[i]);
                  object.put("y14", arrV[i]);
                  array.put(object);
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              System.out.println("----------------询价通过的array--" + array.toString());
              listener.onSubmit(array.toString());
            } else {
              listener.onSubmit("");
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    } else if (adapter != null) {
      adapter.setItems(items);
    }
  }

  /**
   * Set in onAttach and cleared in onDetach. loadData, refresh and row taps all call it, so they
   * expect the fragment to be attached.
   */
  private FragmentInteraction listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to an activity that does not implement FragmentInteraction fails at once instead
    // of at the first onSubmit.
    if (activity instanceof FragmentInteraction) {
      this.listener = (FragmentInteraction) activity;
    } else {
      throw new IllegalArgumentException("activity must implements FragmentInteraction");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /** 宿主Activity实现，接收选中条目的JSON数组 */
  public interface FragmentInteraction{
    /**
     * value is either an empty string, meaning nothing is selected, or a JSON array of objects
     * with lid and y14 keys.
     */
    void onSubmit(String value);
  }
}
