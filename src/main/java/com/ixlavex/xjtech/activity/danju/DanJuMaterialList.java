/*
 * Shows a list of records fetched from the server for the project and supplier ids passed in the
 * launching Intent, and opens DanJuMaterialListMore for a tapped row. initEvents reads the extras
 * and calls loadList, whose reply comes back through callback. onSucceed parses the JSON array
 * into BorrowFormBean objects, swaps beanList for the new list and calls setupAdapter, which
 * builds the RecyclerView adapter on its first call and afterwards only hands it the new list.
 * Pull-to-refresh, load-more and the search bar's two buttons all repeat the same full request
 * with the same parameters.
 */
package com.ixlavex.xjtech.activity.danju;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanJuMaterialList extends BaseActivity {

	/**
	 * Points at the most recently created screen; set in onCreate and not cleared anywhere in this
	 * class.
	 */
	public static DanJuMaterialList instance = null;
	@BindView(R.id.topTitle)
	TextView topTitle;
	@BindView(R.id.topTitleRight)
	TextView topTitleRight;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	@BindView(R.id.expenseStartTime)
	TextView expenseStartTime;
	@BindView(R.id.expenseEndTime)
	TextView expenseEndTime;
	@BindView(R.id.expenseSendState)
	Spinner expenseSendState;
	@BindView(R.id.carGoPayLinear)
	TextView carGoPayLinear;
	@BindView(R.id.linearSearch)
	LinearLayout linearSearch;

	public static final String TITLE_KEY = "title";


	/**
	 * Choices for the expenseSendState spinner; index 0 is a prompt rather than a state.
	 */
	private String[] statusItems = new String[]{"请选择",
			"已发货", "未发货", "已到货"};
	private BaseRecyclerAdapter<BorrowFormBean> adapter;
	/**
	 * Rows shown by the adapter. onSucceed replaces this reference with a new list instead of
	 * filling it, which is why setupAdapter has to pass it to the adapter again.
	 */
	private List<BorrowFormBean> beanList = new ArrayList<BorrowFormBean>();
	private String lidPro;
	private String lidSupply;
	/**
	 * Value of the "lidWhich" extra, sent as the actionType parameter on every request from this
	 * screen.
	 */
	private String actionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_query_material);
		// Binding must come before init(), because the @BindView fields stay null until it runs
		// and anything init() leads to would find no views.
		ButterKnife.bind(this);
		instance = this;
		init();
	}

	private void initToolbar() {
		topTitle.setText("材料单列表");
		toolbar.setTitle("");
		topTitleRight.setText("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		initToolbar();
		carGoPayLinear.setVisibility(View.GONE);
		ArrayAdapter aa = new ArrayAdapter<String>(this,
				R.layout.item_spinner_tv, statusItems);
		//设置下拉列表的风格
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//将adapter添加到spinner中
		expenseSendState.setAdapter(aa);
	}

	@Override
	public void initEvents() {
		lidPro = getIntent().getStringExtra("lidPro");
		lidSupply = getIntent().getStringExtra("lidSupply");
		// Any of these three extras that is missing gives null, and that null is what loadList
		// sends.
		actionType = getIntent().getStringExtra("lidWhich");
		loadList(actionType);
		mRefreshLayout.setLoadMore(loadMore);
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout refreshLayout) {
				// After the 3000 ms delay, finishRefresh runs right after loadList returns rather
				// than from callback, so the spinner closing does not wait for the reply and
				// notifyDataSetChanged redraws the rows already held; new rows arrive through
				// onSucceed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMore = true;
						loadList(actionType);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(DanJuMaterialList.this, "已刷新");
						mRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Load-more fetches the same full list as refresh, not a next page, because
				// loadList carries no paging parameter.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadMore = true;
						loadList(actionType);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefreshLoadMore();
					}
				}, 3000);
			}
		});
	}

	private boolean loadMore = true;

	/**
	 * Sends actionType, xmLid (lidPro) and y35 (lidSupply). The what value 1 passed below is the
	 * only case onSucceed handles, so a different value would make the reply be ignored.
	 */
	private void loadList(String string) {
		Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.DANJU_PATH);
		request.add("actionType", string);
		request.add("xmLid",
				lidPro);
		request.add("y35",
				lidSupply);
		System.out.println("----------------未审批金额材料/已审批金额材料付款单url--" + request.getCacheKey());
		RequestManager.getInstance().add(DanJuMaterialList.this, 1, request, callback, false, true);
	}

	/**
	 * The first call made while the RecyclerView is bound creates the adapter around the current
	 * beanList and wires the layout, empty view and click handling. Every later call only passes
	 * beanList through setItems, because onSucceed may have swapped it for a list object the
	 * adapter does not hold.
	 */
	private void setupAdapter() {
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<BorrowFormBean>(DanJuMaterialList.this, beanList, R.layout.item_recycle_danju_material) {//执行对应的item布局样式
				@Override
				public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
					TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
					TextView totalAddPersonName = (TextView) holder.findView(R.id.totalAddPersonName);
					TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
					TextView totalLid = (TextView) holder.findView(R.id.totalLid);
					TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
					TextView totalProName = (TextView) holder.findView(R.id.totalProName);
					TextView totalApplyDate = (TextView) holder.findView(R.id.totalApplyDate);
					TextView totalNotes = (TextView) holder.findView(R.id.totalNotes);
					ImageView picStateGY = (ImageView) holder.findView(R.id.picStateGY);
					ImageView picStateSH = (ImageView) holder.findView(R.id.picStateSH);
					totalAddPersonCode.setText(item.giveMPName);
					// Example: a y25 value of "0" gives the retail-purchase label and icon_lg; any
					// other value, including the text "null", gives the supplier label and
					// icon_gy.
					if ("0".equals(item.giveMSendPlace)) {
						totalAddPersonName.setText("采购渠道：零购");
						Glide.with(DanJuMaterialList.this).load(R.mipmap.icon_lg).into(picStateGY);
					} else {
						totalAddPersonName.setText("采购渠道：供应商");
						Glide.with(DanJuMaterialList.this).load(R.mipmap.icon_gy).into(picStateGY);
					}
					// The second icon is picked from y45, stored in giveMSupplyName: "1" loads
					// icon_lg and anything else loads icon_gy.
					if ("1".equals(item.giveMSupplyName)) {
						Glide.with(DanJuMaterialList.this).load(R.mipmap.icon_lg).into(picStateSH);
					} else {
						Glide.with(DanJuMaterialList.this).load(R.mipmap.icon_gy).into(picStateSH);
					}
					// Bean field names don't match what they hold here; each one carries the JSON
					// key set in onSucceed. For example, mingZiTypeState holds y52 and
					// giveMTimeArrive holds y35.
					totalAddTime.setText("到货总价：" + item.mingZiTypeState);
					totalLid.setText("单据金额：" + item.giveMBuyPrice);
					totalProLid.setText("运费：" + item.giveMSendPeople);
					totalProName.setText("搬运费：" + item.giveMSendCall);
					totalApplyDate.setText("加工费：" + item.giveMTimeArrive);
					totalNotes.setText("验货人：" + item.giveMStateSend);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(DanJuMaterialList.this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);//空数据时的显示布局
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {
					Intent intentClick = new Intent(DanJuMaterialList.this, DanJuMaterialListMore.class);
					// The detail screen receives giveMCode (y01) under the "y02" key and
					// giveMSendPlace (y25) as "proName", where "0" picks its retail icon. position
					// indexes beanList, which is the list last given to the adapter.
					intentClick.putExtra("y02", beanList.get(position).giveMCode);
					intentClick.putExtra("proName", beanList.get(position).giveMSendPlace);
					startActivity(intentClick);
				}
			});
		} else {
			adapter.setItems(beanList);
		}
	}


	@OnClick({R.id.topTitleRight, R.id.goCancel, R.id.goSearch})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.topTitleRight:
				linearSearch.setVisibility(View.VISIBLE);
				break;
			case R.id.goCancel:
				linearSearch.setVisibility(View.GONE);
				// Clearing and calling setupAdapter empties the visible rows at once while the new
				// request runs; with no rows the update is skipped. Cancel and search run
				// identical steps, and neither reads the date fields or the spinner.
				if (beanList.size() > 0) {
					beanList.clear();
					setupAdapter();
				}
				loadList(actionType);
				break;
			case R.id.goSearch:
				linearSearch.setVisibility(View.GONE);
				if (beanList.size() > 0) {
					beanList.clear();
					setupAdapter();
				}
				loadList(actionType);
				break;
		}
	}

	HttpCallback<String> callback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			// Only what 1, set by loadList, is handled; other values fall through silently.
			switch (what) {
				case 1:
					try {
						// Rows are parsed into a separate list and assigned only after the loop. A
						// JSONException on any row, such as a missing key that getString rejects,
						// therefore leaves beanList and the screen unchanged.
						List<BorrowFormBean> newList = new ArrayList<BorrowFormBean>();
						JSONObject object = new JSONObject(response.get());
						if ("1".equals(object.getString("status"))) {
							// On Android, getString turns a JSON null into the text "null", so
							// {"status":"1","data":null} stops here and keeps the previous rows.
							// An empty array still runs the swap below and hands the adapter an
							// empty list.
							if (!object.getString("data").equals("null")) {
								JSONArray jsonArray = object.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									BorrowFormBean listBean = new BorrowFormBean();
									listBean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
									listBean.giveMCode = jsonArray.getJSONObject(i).getString("y01");
									listBean.giveMPNameLid = jsonArray.getJSONObject(i).getString("y03");
									listBean.giveMPName = jsonArray.getJSONObject(i).getString("y04");
									listBean.giveMSendPlace = jsonArray.getJSONObject(i).getString("y25");
									listBean.giveMSendPeople = jsonArray.getJSONObject(i).getString("y29");
									listBean.giveMSendCall = jsonArray.getJSONObject(i).getString("y32");
									listBean.giveMTimeArrive = jsonArray.getJSONObject(i).getString("y35");
									listBean.giveMSupplyName = jsonArray.getJSONObject(i).getString("y45");
									listBean.giveMStateSend = jsonArray.getJSONObject(i).getString("y48");
									listBean.giveMTimeSend = jsonArray.getJSONObject(i).getString("y50");
									listBean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y51");
									listBean.mingZiTypeState = jsonArray.getJSONObject(i).getString("y52");
									newList.add(listBean);
								}
								beanList = newList;
								setupAdapter();
							}
						} else {
							// A status other than "1" only shows a toast; existing rows stay.
							ToastUtils.show(DanJuMaterialList.this, "请求失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			ToastUtils.show(DanJuMaterialList.this, "连接超时");
		}

	};
}
