/*
 * A fragment that shows a paged list of rows for the stored project code, filtered by a state code
 * picked in a spinner. initData starts the first load and wires the spinner and the
 * pull-to-refresh and load-more handlers, and each of them ends in loadOrdersByState. Replies come
 * back to responseCallback under request code 1. Page 1 starts a fresh orderList, later pages
 * append to it, and setupRecyclerView then shows the list. The fields pageNum and currentState are
 * shared: every request reads them, and so does the row click, which opens QuotaDownGoTo.
 */
package com.ixlavex.xjtech.activity.quota;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotaDownHad extends BaseFragment {

	public static final String TITLE_KEY = "title";
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	@BindView(R.id.baoAddTypeState)
	Spinner baoAddTypeState;
	/**
	 * initView sets this static field to the fragment whose view was bound most recently.
	 */
	public static QuotaDownHad instance;
	Unbinder binder;
	private BaseRecyclerAdapter<InquiryBean> adapter;
	/**
	 * initData passes this flag to setLoadMore once. The handlers set it to true again later, but
	 * they do not pass it on again.
	 */
	private boolean loadMoreEnabled = true;
	/**
	 * The list stays null until the first successful reply. A page-1 reply replaces it with a new
	 * list, and later pages add to the same list.
	 */
	private List<InquiryBean> orderList;
	/**
	 * The page number is 1-based and goes out with every request. The spinner and refresh reset it
	 * to 1, load-more adds one, and onFailed takes one back.
	 */
	public int pageNum = 1;
	public String formType = "BAOXIAO2";
	private ArrayAdapter<String> stateAdapter;
	private String[] stateLabels = {"未审批","已审批","不通过"};
	/**
	 * The state code is sent as y10 and passed to QuotaDownGoTo as jumpWhich. It starts at "0",
	 * and the spinner sets it to "0", "1" or "3".
	 */
	private String currentState = "0";

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		instance = this;
		binder = ButterKnife.bind(this, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_layout_right_top_three;
	}

	@Override
	protected void initData() {
		formType = "BAOXIAO2";
		// The first page is requested before the spinner or the refresh listener is set up.
		loadOrdersByState(currentState);
		stateAdapter = new ArrayAdapter<String>(getActivity(),R.layout.item_spinner_tv,stateLabels);
		// 设置样式
		stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		baoAddTypeState.setAdapter(stateAdapter);
		baoAddTypeState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The state code comes from the label text, so these strings must match
				// stateLabels: 未审批 gives "0", 已审批 gives "1", anything else gives "3". The list
				// restarts from page 1.
				pageNum = 1;
				if ("未审批".equals(baoAddTypeState.getSelectedItem().toString())){
					currentState = "0";
					loadOrdersByState(currentState);
				}else if ("已审批".equals(baoAddTypeState.getSelectedItem().toString())) {
					currentState = "1";
					loadOrdersByState(currentState);
				}else {
					currentState = "3";
					loadOrdersByState(currentState);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The refresh layout is set up here, but the recycler's adapter is only created later, by
		// setupRecyclerView, after a reply arrives.
		mRefreshLayout.setLoadMore(loadMoreEnabled);
		mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// The work runs 3000 ms later. If the view was destroyed in that time, unbind has
				// set mRefreshLayout to null, and the null check stops any use of released views.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mRefreshLayout == null) {
							return;
						}
						loadMoreEnabled = true;
						pageNum = 1;
						// This line only queues the request. The notifyDataSetChanged below runs
						// on the adapter's current items, and the new rows arrive later in
						// onSucceed.
						loadOrdersByState(currentState);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(getActivity(), "已刷新");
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
						loadMoreEnabled = true;
						// Paging forward, for example from page 2 to page 3 of the current state,
						// asks for rows 21 to 30, since the page size is fixed at 10.
						pageNum++;
						loadOrdersByState(currentState);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefreshLoadMore();
					}
				}, 3000);
			}
		});
	}

	public static QuotaDownHad newInstance(String title) {
		Bundle args = new Bundle();
		args.putString(TITLE_KEY, title);
		QuotaDownHad fragment = new QuotaDownHad();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the four bound views to null. Delayed runnables that are still pending
		// check mRefreshLayout for that.
		binder.unbind();
	}

	/**
	 * The request sends the project code saved under "projectCode" as y01, the given state as y10,
	 * and a fixed page size of 10. Request code 1 routes the reply to case 1 of responseCallback.
	 */
	public void loadOrdersByState(String typeState){
		String url = ApiUrls.baseUrl + ApiUrls.quotaPath;
		Request<String> request = NoHttp.createStringRequest(url);
		request.add("actionType", "listAlreadyFixedOrder");
		request.add("y01", SpUtils.getString2(getActivity(), "projectCode"));
		request.add("y10", typeState);
		request.add("pageSize", "10");
		request.add("pageNum", "" + pageNum + "");
		System.out.println("----------------已定额下单url--"+request.getCacheKey());

		RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
	}

	// 网络请求回调1
	HttpCallback<String> responseCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			switch (what) {
			case 1:
				try {
					// If page 1 returns 10 rows, the list holds 10. If load-more then returns 4
					// rows for page 2, the list grows to 14.
					if (pageNum == 1 || orderList == null) {
						orderList = new ArrayList<>();
					}
					// The body must be a JSON object with a status string, and only "1" counts as
					// success. A parse error or a missing key is only printed, and the adapter is
					// not updated.
					JSONObject jsonObject = new JSONObject(response.get());
					if ("1".equals(jsonObject.getString("status"))) {
						// A JSON null data field reads back as the string "null". In that case no
						// rows are added and the adapter is given the current list.
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each row is mapped as lid to marLid, y02 to marName, y01 to
								// marOid, y05 to marUnit, y03 to marRule and y04 to marDPrice.
								InquiryBean myOrderBean = new InquiryBean();
								myOrderBean.marLid = jsonArray.getJSONObject(i).getString("lid");
								myOrderBean.marName = jsonArray.getJSONObject(i).getString("y02");
								myOrderBean.marOid = jsonArray.getJSONObject(i).getString("y01");
								myOrderBean.marUnit = jsonArray.getJSONObject(i).getString("y05");
								myOrderBean.marRule = jsonArray.getJSONObject(i).getString("y03");
								myOrderBean.marDPrice = jsonArray.getJSONObject(i).getString("y04");
								orderList.add(myOrderBean);
							}
							setupRecyclerView();
							System.out.println("----------------查询查询查询查询查询Normal查询Had--" + orderList.size());
						} else {
							setupRecyclerView();
						}
					} else {
						ToastUtils.show(getActivity(), "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// Any failure, whatever the request code, only shows a toast and leaves the list
			// unchanged. A failed list page is asked for again by the next load-more.
			if (what == 1 && pageNum > 1) {
				pageNum -= 1;
			}
			ToastUtils.show(getActivity(), "连接超时");
		}
	};

	/**
	 * The first call made while the view exists builds the adapter on orderList and wires the
	 * recycler and the click listener. Later calls pass the current orderList through setItems,
	 * because a page-1 reload replaces that list object. If there is no adapter and the view is
	 * gone, the call does nothing.
	 */
	private void setupRecyclerView() {
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), orderList, R.layout.item_recycle_quota_down) {

				@Override
				public void convert(GenericViewHolder holder, InquiryBean orderBean, int position, boolean isScrolling) {
					((TextView) holder.findView(R.id.borrowProjectName)).setText("定额名称：" + orderBean.marName);
					((TextView) holder.findView(R.id.borrowFormCode)).setText("单　　位：" + orderBean.marRule);
					((TextView) holder.findView(R.id.borrowFormName)).setText("工程量：" + orderBean.marDPrice);
					((LinearLayout) holder.findView(R.id.threeHide)).setVisibility(View.GONE);
					// This view is hidden, but it still gets marUnit with each "<br>" turned into
					// a line break.
					TextView formStateTV = (TextView) holder.findView(R.id.borrowFormState);
					formStateTV.setVisibility(View.GONE);
					formStateTV.setText(orderBean.marUnit.replaceAll("<br>","\n"));
					((TextView) holder.findView(R.id.borrowMoneyGive)).setVisibility(View.GONE);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View itemView, int position) {
					// The position indexes orderList, and the row's marLid, marOid and the current
					// state code go to the next screen as extras.
					Intent intent = new Intent(getActivity(), QuotaDownGoTo.class);
					intent.putExtra("lidNeed", orderList.get(position).marLid);
					intent.putExtra("lidNeedPro", orderList.get(position).marOid);
					intent.putExtra("jumpWhich", currentState);
					startActivity(intent);
				}
			});
		} else if (adapter != null) {
			adapter.setItems(orderList);
		}
	}
}
