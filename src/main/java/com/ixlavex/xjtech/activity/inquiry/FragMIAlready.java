/*
 * Shows a paged list of materials fetched from the server for the stored project, and lets the
 * user tick rows. The ticked rows are reported to the host activity as a JSON array string.
 * loadData sends one request for the current pageNum, requestCallback parses the reply into items,
 * and setupAdapter binds that list, building the adapter the first time. Pull-to-refresh resets
 * pageNum to 1 and load-more raises it, each after a 3 second delay. Ticked rows are held in
 * selectedIds and selectedValues, and every tap rebuilds the array sent to the host.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.app.Activity;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMIAlready extends BaseFragment {

	/**
	 * newInstance stores the fragment title in its arguments under this key.
	 */
	public static final String ARG_TITLE = "title";
	/**
	 * The "what" code sent with the list request; the callbacks compare replies against it.
	 */
	private static final int REQUEST_NUM = 1;

	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	Unbinder unbinder;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;

	private BaseRecyclerAdapter<InquiryBean> adapter;
	private List<InquiryBean> items;
	/**
	 * Set in onAttach and cleared in onDetach, so loadData and item taps need the fragment to be
	 * attached.
	 */
	private FragmentInteraction activityListener;// 自定义的接口回调，用于向外部提供一些接口
	private boolean loadMore = true;
	/**
	 * Static reference to the fragment whose view was most recently set up; item taps write their
	 * selections through it.
	 */
	public static FragMIAlready instance;
	/**
	 * Maps each ticked row's lid to that same lid, so a present key means the row is ticked. Rows
	 * sharing a lid share one entry.
	 */
	private JSONObject selectedIds;
	/**
	 * Has the same keys as selectedIds, each mapped to the row's y14 value; each tap adds or
	 * removes a key in both objects together.
	 */
	private JSONObject selectedValues;
	/**
	 * One-based page index sent with each request. Load-more raises it and a failed later page
	 * lowers it again.
	 */
	public int pageNum = 1;

	public interface FragmentInteraction {
		void onSelectionChanged(String value);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		instance = this;
		unbinder = ButterKnife.bind(this, view);
	}

	@Override
	protected void initData() {
		// The first page is requested before the refresh listener is set. Its reply builds the
		// adapter later through setupAdapter, and because pageNum is 1 it needs activityListener
		// already set.
		loadData();
		mRefreshLayout.setLoadMore(loadMore);
		mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//添加每个Item的分隔线
		// 刷新
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// ButterKnife's unbind clears the bound fields, so a delayed run after
						// onDestroyView stops here.
						if (mRefreshLayout == null) return;
						loadMore = true;
						pageNum = 1;
						loadData();
						// This redraw happens as soon as the request is sent, before any reply;
						// the new rows reach the adapter later through setupAdapter.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(getActivity(), "已刷新");
						mRefreshLayout.finishRefresh();//结束刷新
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mRefreshLayout == null) return;
						loadMore = true;
						// The page number moves forward before the request is sent; if the request
						// fails, onFailed moves it back.
						pageNum++;
						loadData();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefreshLoadMore();//结束加载更多
					}
				}, 3000);
			}
		});
	}

	public static FragMIAlready newInstance(String title) {
		final Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		FragMIAlready fragment = new FragMIAlready();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the bound views lets the pending refresh runnables detect that the view is
		// gone.
		unbinder.unbind();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_layout_right;
	}

	public void loadData() {
		// Selections are recreated on a page-1 load, and the host is told that nothing is
		// selected; a page appended by load-more keeps them.
		if (pageNum == 1) {
			selectedIds = new JSONObject();
			selectedValues = new JSONObject();
			activityListener.onSelectionChanged("");
		}
		Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_URL);
		request.add("actionType", "listAllLittleKindMaterials");
		request.add("y17", SpUtils.getString2(getActivity(), "projectCode"));//项目
		request.add("pageSize", "10");
		request.add("pageNum", pageNum + "");
		System.out.println("----------------已询价列表url--" + request.getCacheKey());
		RequestManager.getInstance().add(getActivity(), REQUEST_NUM, request, requestCallback, false, true);
	}


	HttpCallback<String> requestCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			if (what == REQUEST_NUM) {
				try {
					// Page 1 starts a fresh list and later pages append to it; the fresh list
					// replaces items only once the reply has been parsed. This relies on
					// pageNum not changing between sending the request and receiving the reply.
					List<InquiryBean> newItems = items;
					if (pageNum == 1 || items == null) {
						newItems = new ArrayList<>();
					}

					// getString and getJSONArray throw JSONException when a key is missing or has
					// the wrong type, which ends parsing at the catch below.
					JSONObject jsonObject = new JSONObject(response.get());
					// 请求成功
					boolean isSuccess = "1".equals(jsonObject.getString("status"));
					if (isSuccess) {
						// A JSON null "data" is read as the string "null". In that case nothing is
						// parsed and the adapter is given the list as it stands.
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								InquiryBean todayBeans = new InquiryBean();
								todayBeans.marLid = jsonArray.getJSONObject(i).getString("lid");
								todayBeans.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
								todayBeans.marName = jsonArray.getJSONObject(i).getString("y02");
								todayBeans.marUnit = jsonArray.getJSONObject(i).getString("y04");
								todayBeans.marRule = jsonArray.getJSONObject(i).getString("y03");
								todayBeans.marDPrice = jsonArray.getJSONObject(i).getString("y07");
								todayBeans.marXPrice = jsonArray.getJSONObject(i).getString("y14");
								todayBeans.marSupplyLid = jsonArray.getJSONObject(i).getString("y15");
								todayBeans.marSupplyName = jsonArray.getJSONObject(i).getString("y16");
								todayBeans.checkboxTwo = false;
								// The row's lid and y14 are copied here as the selection key and
								// the value that taps store.
								todayBeans.checkboxId = jsonArray.getJSONObject(i).getString("lid");
								todayBeans.checkboxIdP = jsonArray.getJSONObject(i).getString("y14");
								newItems.add(todayBeans);
							}
						}
						// For a later page newItems is the same list as items, so this assignment
						// only changes anything on page 1.
						items = newItems;
						setupAdapter();
					} else {
						ToastUtils.show(getActivity(), "请求失败");
					}

				} catch (JSONException e) {
					// On page 1 a parse failure leaves items unchanged, because the fresh list was
					// never assigned. On later pages, rows parsed before the failure stay appended
					// to items.
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// A failed list page is asked for again by the next load-more.
			if (what == REQUEST_NUM && pageNum > 1) {
				pageNum -= 1;
			}
			ToastUtils.show(getActivity(), "连接超时");
		}
	};


	private void setupAdapter() {
		// The adapter is built once, and only after the view exists; later lists go through
		// setItems. If there is no recycler view and no adapter yet, the parsed items are kept but
		// not shown.
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_had_inquiry_recycle) {
				@Override
				public void convert(final GenericViewHolder holder, final InquiryBean bean, final int position, boolean isSelected) {
					((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + bean.marUnit);
					((TextView) holder.findView(R.id.adapterName)).setText("名称：" + bean.marName);
					((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + bean.marRule);
					((TextView) holder.findView(R.id.adapterDPrice)).setText("定价：" + bean.marDPrice);
					((TextView) holder.findView(R.id.adapterXPrice)).setText(bean.marXPrice);
					((TextView) holder.findView(R.id.adapterSupply)).setText("供应商：" + bean.marSupplyName);
					ImageView imageView = (ImageView) holder.findView(R.id.adapterPic);
					// 对图片地址中的中文部分进行URL编码，并把反斜杠换成斜杠
					String temporaryStr = (ApiUrls.IMAGE_URL + bean.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
					// Each place where that run appears unbroken is replaced with its URL
					// encoding, and then backslashes become slashes. For example "img\钢筋.jpg"
					// becomes "img/" plus the percent-encoded characters plus ".jpg".
					String newTemporaryStr1 = (ApiUrls.IMAGE_URL + bean.marPicture).replaceAll(temporaryStr, URLEncoder.encode(temporaryStr)).replaceAll("\\\\", "/");
					// An empty picture path shows the launcher icon instead.
					if (TextUtils.isEmpty(bean.marPicture)) {
						Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(imageView);
					} else {
						Glide.with(getActivity()).load(newTemporaryStr1).into(imageView);
					}
					((CheckBox) holder.findView(R.id.adapterCB)).setChecked(bean.checkboxTwo);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {
					// A tap flips the row's ticked flag and adds or removes its lid in both
					// selection objects.
					boolean checkboxTwo = items.get(position).checkboxTwo;
					try {
						if (!checkboxTwo) {
							items.get(position).checkboxTwo = true;
							instance.selectedIds.put(items.get(position).checkboxId, items.get(position).checkboxId);
							instance.selectedValues.put(items.get(position).checkboxId, items.get(position).checkboxIdP);
						} else {
							items.get(position).checkboxTwo = false;
							instance.selectedIds.remove(items.get(position).checkboxId);
							instance.selectedValues.remove(items.get(position).checkboxId);
						}
						// The whole list is redrawn so that the row's checkbox shows the new flag.
						adapter.notifyDataSetChanged();
						// Deselecting the last item sends an empty value.
						if (selectedIds.length() > 0) {
							String temporaryStr = "";
							Iterator<String> it = selectedIds.keys();
							while (it.hasNext()) {
								String key = it.next();
								temporaryStr += selectedIds.getString(key) + "-";
							}
							// Ids are joined with "-", the trailing dash is cut, and the string is
							// split again; values are handled the same way below. Pairing
							// lidStr[i] with lidStrP[i] relies on both objects listing their
							// shared keys in the same order, and on no lid or y14 containing "-".
							String[] lidStr = temporaryStr.substring(0, temporaryStr.lastIndexOf("-")).split("-");
							String temporaryStrP = "";
							Iterator<String> itValue = selectedValues.keys();
							while (itValue.hasNext()) {
								String keyP = itValue.next();
								temporaryStrP += selectedValues.getString(keyP) + "-";
							}
							String[] lidStrP = temporaryStrP.substring(0, temporaryStrP.lastIndexOf("-")).split("-");
							// For example, ticked rows with lid 7 (y14 12.5) and lid 9 (y14 3)
							// give [{"lid":"7","y14":"12.5"},{"lid":"9","y14":"3"}].
							JSONArray goodArray = new JSONArray();
							for (int i = 0; i < lidStr.length; i++) {
								try {
									JSONObject itemObject = new JSONObject();
									itemObject.put("lid", lidStr[i]);
									itemObject.put("y14", lidStrP[i]);
									goodArray.put(itemObject);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							System.out.println("----------------goodArrayurl--" + goodArray.toString());
							activityListener.onSelectionChanged(goodArray.toString());
						} else {
							activityListener.onSelectionChanged("");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (adapter != null) {
			// Page 1 passes a fresh list and later pages pass the same list, now grown.
			adapter.setItems(items);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Checking at attach time guarantees that activityListener is a valid callback before
		// initData calls loadData.
		if (!(activity instanceof FragmentInteraction))
			throw new IllegalArgumentException("activity must implements FragmentInteraction");
		activityListener = (FragmentInteraction) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activityListener = null;
	}

}
