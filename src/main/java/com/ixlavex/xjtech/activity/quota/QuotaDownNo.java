/*
 * A fragment that shows a paged list from one of two server actions. listFixedOrder uses the
 * stored project code and request code 1, and listNotBreakdown uses a given lid and request code
 * 2. formType decides which action refresh and load-more repeat. Both reply codes parse the same
 * row fields into the shared orderList, with pageNum deciding whether to start a new list or add
 * to it. setupRecyclerView then shows the list, and a row click opens QuotaDownDetail.
 */
package com.ixlavex.xjtech.activity.quota;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotaDownNo extends BaseFragment {

	public static final String TITLE_KEY = "title";
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	/**
	 * initView sets this static field to the fragment whose view was bound most recently.
	 */
	public static QuotaDownNo instance;
	Unbinder binder;
	private BaseRecyclerAdapter<InquiryBean> adapter;
	private boolean loadMoreEnabled = true;
	/**
	 * The list stays null until the first successful reply. A page-1 reply replaces it, and later
	 * pages add to it.
	 */
	private List<InquiryBean> orderList;
	/**
	 * The page number is 1-based. Refresh resets it to 1, load-more adds one, and onFailed takes
	 * one back after either request fails.
	 */
	public int pageNum = 1;
	/**
	 * "BAOXIAO1" makes refresh and load-more call loadFixedOrders. Any other value calls
	 * loadNotBreakdownOrders and stores "SEARCH1". The field is public, and this class only ever
	 * sets those two values.
	 */
	public String formType = "BAOXIAO1";

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		instance = this;
		binder = ButterKnife.bind(this, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_layout_right;
	}

	@Override
	protected void initData() {
		formType = "BAOXIAO1";
		loadFixedOrders();

		mRefreshLayout.setLoadMore(loadMoreEnabled);
		mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Both the released view and a detached activity stop the delayed work,
						// because the load also needs getActivity for the saved project code.
						if (mRefreshLayout == null || getActivity() == null) {
							return;
						}
						loadMoreEnabled = true;
						pageNum = 1;
						// The next page is fetched by the same action as the last one. For
						// example, with formType "SEARCH1", a load-more moves from page 1 to page
						// 2 of listNotBreakdown for ApiUrls.quotaSearchId.
						if ("BAOXIAO1".equals(formType)) {
							loadFixedOrders();
							formType = "BAOXIAO1";
						} else {
							loadNotBreakdownOrders(ApiUrls.quotaSearchId);
							formType = "SEARCH1";
						}

						// The request above only queues a call, so this refresh runs on the
						// adapter's current items. The new rows come later in onSucceed.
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
						if (mRefreshLayout == null || getActivity() == null) {
							return;
						}
						loadMoreEnabled = true;
						pageNum++;
						if ("BAOXIAO1".equals(formType)) {
							loadFixedOrders();
							formType = "BAOXIAO1";
						} else {
							loadNotBreakdownOrders(ApiUrls.quotaSearchId);
							formType = "SEARCH1";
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

	public static QuotaDownNo newInstance(String title) {
		Bundle args = new Bundle();
		args.putString(TITLE_KEY, title);
		QuotaDownNo fragment = new QuotaDownNo();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binder.unbind();
	}

	/**
	 * The stored project code goes as lid, and the page size is fixed at 10. The reply returns
	 * under request code 1.
	 */
	public void loadFixedOrders() {
		String url = ApiUrls.baseUrl + ApiUrls.quotaPath;
		Request<String> request = NoHttp.createStringRequest(url);
		request.add("actionType", "listFixedOrder");
		request.add("lid", SpUtils.getString2(getActivity(), "projectCode"));
		request.add("pageSize", "10");
		request.add("pageNum", "" + pageNum + "");
		System.out.println("----------------未定额下单列表url--"+request.getCacheKey());

		RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
	}

	/**
	 * The caller's code goes as lid, and the reply returns under request code 2. Paging still
	 * follows the shared pageNum.
	 */
	public void loadNotBreakdownOrders(String projectCodeS) {
		String url = ApiUrls.baseUrl + ApiUrls.quotaPath;
		Request<String> request = NoHttp.createStringRequest(url);
		request.add("actionType", "listNotBreakdown");
		request.add("lid", projectCodeS);
		request.add("pageSize", "10");
		request.add("pageNum", "" + pageNum + "");
		System.out.println("----------------查询的未定额url--"+request.getCacheKey());

		RequestManager.getInstance().add(getActivity(), 2, request, responseCallback, false, true);
	}

	// 网络请求回调1
	HttpCallback<String> responseCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			switch (what) {
			case 1:
				try {
					// If page 1 gives 10 rows, the list holds 10. If page 2 then gives 3 rows, it
					// holds 13.
					if (pageNum == 1 || orderList == null) {
						orderList = new ArrayList<>();
					}
					// The body must be a JSON object whose status is "1". A JSON error is only
					// printed, and the adapter is left as it was.
					JSONObject jsonObject = new JSONObject(response.get());
					if ("1".equals(jsonObject.getString("status"))) {
						// A JSON null data field reads as the string "null"; it adds no rows and
						// hands the adapter the current list.
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each row is mapped as lid to marLid, y02 to marName, y03 to
								// marUnit, y04 to marRule and y06 to marDPrice. marOid is not set
								// here.
								InquiryBean myOrderBean = new InquiryBean();
								myOrderBean.marLid = jsonArray.getJSONObject(i).getString("lid");
								myOrderBean.marName = jsonArray.getJSONObject(i).getString("y02");
								myOrderBean.marUnit = jsonArray.getJSONObject(i).getString("y03");
								myOrderBean.marRule = jsonArray.getJSONObject(i).getString("y04");
								myOrderBean.marDPrice = jsonArray.getJSONObject(i).getString("y06");
								orderList.add(myOrderBean);
							}
							setupRecyclerView();
							System.out.println("----------------查询查询查询查询查询Normal查询No--" + orderList.size());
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
			// Replies under code 2 share orderList and pageNum with code 1, and their rows are
			// parsed the same way.
			case 2:
				try {
					if (pageNum == 1 || orderList == null) {
						orderList = new ArrayList<>();
					}
					JSONObject jsonObject = new JSONObject(response.get());
					if ("1".equals(jsonObject.getString("status"))) {
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								InquiryBean myOrderBean = new InquiryBean();
								myOrderBean.marLid = jsonArray.getJSONObject(i).getString("lid");
								myOrderBean.marName = jsonArray.getJSONObject(i).getString("y02");
								myOrderBean.marUnit = jsonArray.getJSONObject(i).getString("y03");
								myOrderBean.marRule = jsonArray.getJSONObject(i).getString("y04");
								myOrderBean.marDPrice = jsonArray.getJSONObject(i).getString("y06");
								orderList.add(myOrderBean);
							}
							setupRecyclerView();
							System.out.println("----------------查询查询查询查询查询Search查询No--" + orderList.size());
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
			// A failure of either request only shows a toast and leaves the list unchanged. A
			// failed list page is asked for again by the next load-more.
			if (pageNum > 1) {
				pageNum -= 1;
			}
			ToastUtils.show(getActivity(), "连接超时");
		}
	};

	/**
	 * The first call made while the view exists builds the adapter and wires the recycler and the
	 * click listener. Later calls hand over the current orderList, because a page-1 reload
	 * replaces that list object. If there is no adapter and no view, the call does nothing.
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
					// The row's marLid is passed on, with jumpWhich fixed at "NO" whichever action
					// loaded the row.
					Intent intent = new Intent(getActivity(), QuotaDownDetail.class);
					intent.putExtra("lidNeed", orderList.get(position).marLid);
					intent.putExtra("jumpWhich", "NO");
					startActivity(intent);
				}
			});
		} else if (adapter != null) {
			adapter.setItems(orderList);
		}
	}
}
