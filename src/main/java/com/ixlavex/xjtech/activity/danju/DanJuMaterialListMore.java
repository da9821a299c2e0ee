/*
 * Shows the material lines of one record chosen on DanJuMaterialList, using the "y02" code and the
 * "proName" value from the launching Intent. initEvents reads both and calls loadList, which
 * always asks for actionType listMaterial. onSucceed parses the reply into a fresh beanList and
 * calls setupAdapter, which builds the adapter once and afterwards only passes it the new list.
 * proName stays fixed for the whole screen, so every row gets the same channel icon. Refresh,
 * load-more, cancel and search all resend the same request, and tapping a row does nothing.
 */
package com.ixlavex.xjtech.activity.danju;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanJuMaterialListMore extends BaseActivity {

	public static DanJuMaterialListMore instance = null;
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
	private List<BorrowFormBean> beanList = new ArrayList<BorrowFormBean>();
	private String lidPro;
	/**
	 * Copied from the previous screen's y25 value: "0" makes every row show icon_lg, and anything
	 * else shows icon_gy.
	 */
	private String proName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_query_material);
		ButterKnife.bind(this);
		instance = this;
		init();
	}

	private void initToolbar() {
		topTitle.setText("材料列表");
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
		// lidPro here holds the record code from the list screen and is sent back unchanged as
		// y02.
		lidPro = getIntent().getStringExtra("y02");
		proName = getIntent().getStringExtra("proName");
		loadList();
		mRefreshLayout.setLoadMore(loadMore);
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout refreshLayout) {
				// After the 3000 ms delay, finishRefresh runs as soon as loadList returns rather
				// than from callback, so the spinner closes without waiting for the reply;
				// notifyDataSetChanged only redraws rows already held.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMore = true;
						loadList();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(DanJuMaterialListMore.this, "已刷新");
						mRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Load-more repeats the whole request, because loadList has no paging parameter.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadMore = true;
						loadList();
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
	 * Always sends actionType listMaterial with the record code as y02. The what value 1 is the
	 * one onSucceed handles.
	 */
	private void loadList() {
		Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.DANJU_PATH);
		request.add("actionType", "listMaterial");
		request.add("y02",
				lidPro);
		System.out.println("----------------未已审批金额-材料单列表url--" + request.getCacheKey());
		RequestManager.getInstance().add(DanJuMaterialListMore.this, 1, request, callback, false, true);
	}

	/**
	 * Builds the adapter on the first call made while the RecyclerView is bound, and afterwards
	 * only calls setItems. That is needed because onSucceed assigns a new ArrayList to beanList
	 * each time.
	 */
	private void setupAdapter() {
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<BorrowFormBean>(DanJuMaterialListMore.this, beanList, R.layout.item_recycle_danju_material_detail) {//执行对应的item布局样式
				@Override
				public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
					ImageView picStateSH = (ImageView) holder.findView(R.id.picStateSH);
					TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
					ImageView picStateGY = (ImageView) holder.findView(R.id.picStateGY);
					TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
					TextView totalProName = (TextView) holder.findView(R.id.totalProName);
					TextView totalApplyDate = (TextView) holder.findView(R.id.totalApplyDate);
					TextView totalNotes = (TextView) holder.findView(R.id.totalNotes);
					TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
					TextView totalNorMoney = (TextView) holder.findView(R.id.totalNorMoney);
					TextView totalNorMoneyAr = (TextView) holder.findView(R.id.totalNorMoneyAr);
					TextView totalLid = (TextView) holder.findView(R.id.totalLid);
					// URL-encode the Chinese characters in the picture path and turn backslashes into slashes
					String chinese = (ApiUrls.IMAGE_URL + item.giveMBuyPrice).replaceAll("[^\u4e00-\u9fa5]", "");
					String url = (ApiUrls.IMAGE_URL + item.giveMBuyPrice).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
					// A null or empty picture path shows the launcher icon. url is still
					// built but not used.
					if (TextUtils.isEmpty(item.giveMBuyPrice)) {
						Glide.with(DanJuMaterialListMore.this).load(R.mipmap.ic_launcher).into(picStateSH);
					} else {
						Glide.with(DanJuMaterialListMore.this).load(url).into(picStateSH);
					}
					totalAddPersonCode.setText(item.giveMPName);
					// proName comes from the list screen, not from the row, so all rows share this
					// icon.
					if ("0".equals(proName)) {
						Glide.with(DanJuMaterialListMore.this).load(R.mipmap.icon_lg).into(picStateGY);
					} else {
						Glide.with(DanJuMaterialListMore.this).load(R.mipmap.icon_gy).into(picStateGY);
					}
					// giveMSendCall (y16) feeds two views, totalApplyDate and totalNorMoneyAr,
					// while totalLid shows y22 from giveMSupplyName.
					totalProLid.setText(item.giveMPNameLid);
					totalProName.setText(item.giveMSendPlace);
					totalApplyDate.setText(item.giveMSendCall);
					totalNotes.setText("申购数量：" + item.giveMSendPeople);
					totalAddTime.setText("实到数量：" + item.giveMStateSend);
					totalNorMoney.setText("申购金额：" + item.giveMTimeArrive);
					totalNorMoneyAr.setText("实到金额：" + item.giveMSendCall);
					totalLid.setText("实到金额：" + item.giveMSupplyName);

				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(DanJuMaterialListMore.this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);//空数据时的显示布局
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// The listener is empty, so tapping a row has no effect.
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {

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
				// onSucceed assigns a fresh list, so clearing only touches the previous response's
				// list, which the adapter is then told about.
				if (beanList.size() > 0) {
					beanList.clear();
					setupAdapter();
				}
				loadList();
				break;
			// Search behaves exactly like cancel: the date fields and the spinner are never read,
			// so the request is unchanged.
			case R.id.goSearch:
				linearSearch.setVisibility(View.GONE);
				if (beanList.size() > 0) {
					beanList.clear();
					setupAdapter();
				}
				loadList();
				break;
		}
	}

	HttpCallback<String> callback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			// Only what 1, the value loadList passes, is handled.
			switch (what) {
				case 1:
					try {
						// beanList is replaced before parsing. After a JSONException, a null
						// "data" or a status other than "1", it holds an empty or partial list
						// that setupAdapter has not passed on, and the adapter keeps the rows it
						// was last given.
						beanList = new ArrayList<BorrowFormBean>();
						JSONObject object = new JSONObject(response.get());
						if ("1".equals(object.getString("status"))) {
							// On Android, getString on a JSON null returns the text "null", and
							// that is how a missing data array is detected here.
							if (!object.getString("data").equals("null")) {
								JSONArray jsonArray = object.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									BorrowFormBean listBean = new BorrowFormBean();
									listBean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
									listBean.giveMCode = jsonArray.getJSONObject(i).getString("y02");
									listBean.giveMPNameLid = jsonArray.getJSONObject(i).getString("y05");
									listBean.giveMPName = jsonArray.getJSONObject(i).getString("y04");
									listBean.giveMSendPlace = jsonArray.getJSONObject(i).getString("y06");
									listBean.giveMSendPeople = jsonArray.getJSONObject(i).getString("y08");
									listBean.giveMSendCall = jsonArray.getJSONObject(i).getString("y16");
									listBean.giveMTimeArrive = jsonArray.getJSONObject(i).getString("y17");
									listBean.giveMSupplyName = jsonArray.getJSONObject(i).getString("y22");
									listBean.giveMStateSend = jsonArray.getJSONObject(i).getString("y25");
									listBean.giveMTimeSend = jsonArray.getJSONObject(i).getString("y26");
									// giveMBuyPrice here holds the picture path from yw1ay03,
									// which convert turns into an image URL. If the key is absent,
									// a JSONException stops the whole parse.
									listBean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("yw1ay03");
									beanList.add(listBean);
								}
								setupAdapter();
							}
						} else {
							ToastUtils.show(DanJuMaterialListMore.this, "请求失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			ToastUtils.show(DanJuMaterialListMore.this, "连接超时");
		}

	};
}
