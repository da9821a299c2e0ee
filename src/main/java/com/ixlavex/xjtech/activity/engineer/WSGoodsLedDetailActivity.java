/*
 * Shows the goods-use records for one item, paged ten at a time, using the lidNeed value passed in
 * by the launching intent as the search filter. The paging, refresh and load-more flow matches the
 * list screen. page picks the page, the callback clears beans on page 1 and appends each parsed
 * record, and refreshList builds or updates the adapter. Each record is mapped from thirteen keys
 * of the reply and shown as labelled text in one row; rows are not clickable.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.WSGoodLedBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.utils.DividerDecoration;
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

public class WSGoodsLedDetailActivity extends BaseActivity {
	
	@BindView(R.id.topTitle)
	TextView topTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;

	/**
	 * Null until the first successful reply with a data array reaches refreshList; the refresh
	 * handlers check it before notifying.
	 */
	private BaseRecyclerAdapter<WSGoodLedBean> adapter;
	private boolean loadMore = true;
	/**
	 * Records from every page loaded so far, in the order replies arrive; the adapter is built on
	 * this same list.
	 */
	private List<WSGoodLedBean> beans = new ArrayList<WSGoodLedBean>();
	private String lidNeed;
	/**
	 * 1-based page number sent as pageNum; a reply read while it is 1 replaces the list instead of
	 * extending it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Shares its layout with the list screen, so both bind the same five view ids.
		setContentView(R.layout.activity_customer_file);
		ButterKnife.bind(this);
		init();
	}
	
	private void initToolbar(){
		topTitle.setText("物品领用详情");
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
			case android.R.id.home:{
				finish();
				break;
			}			
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		initToolbar();
		// requestData sends this value as search_y01, so it needs to be read before the first
		// request goes out; without the extra it is null.
		lidNeed = getIntent().getStringExtra("lidNeed");
	}

	@Override
	public void initEvents() {
		// The first page is requested before the refresh listener is set, so records load without
		// a pull gesture.
		requestData();
		mRefreshLayout.setLoadMore(loadMore);
		mRecyclerView.addItemDecoration(new DividerDecoration(this,LinearLayoutManager.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout){
				// Runs on the main thread after a 3000 ms delay. The toast and the finishRefresh()
				// call follow whatever the request returns.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run(){
							loadMore = true;
							// With page back at 1, onSucceed clears beans before adding the fresh
							// records.
							page = 1;
							requestData();
							// the adapter only exists once a first page of data has arrived
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
                            ToastUtils.show(WSGoodsLedDetailActivity.this, "已经没有更多数据了");
							mRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run(){
						loadMore = true;
						// Example: with pages 1 and 2 shown, page becomes 3 and the request asks
						// for records 21 to 30 at pageSize 10.
						page++;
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

	private void requestData(){
		// A fresh request is built on each call from the current page and lidNeed values.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ARTICLE_USE_PATH);
		request.add("actionType", "detailArticleUse");
		request.add("search_y01",lidNeed);
		request.add("pageNum", page + "");
		request.add("pageSize", "10");
		System.out.println("----------------物品领用详情url--"+request.getCacheKey());
		// The what value 1 is the tag that onSucceed switches on and that onFailed checks.
		com.ixlavex.xjtech.net.RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
	}
	
	HttpCallback<String> requestCallback = new HttpCallback<String>() {
	@Override
	public void onSucceed(int what, Response<String> response) {
		switch (what) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// Any status other than the text "1" shows an error toast and leaves beans and
					// page as they were; a missing status key throws JSONException, which is only
					// printed.
					if ("1".equals(jsonObject.getString("status"))) {		
						// A JSON null in data reads back as the text "null" and skips both the
						// clearing and refreshList. An empty array on page 1 still clears beans
						// and empties the list.
						if(!jsonObject.getString("data").equals("null")){
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							if (page == 1) {
								beans.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								WSGoodLedBean cusBean = new WSGoodLedBean();
								// All thirteen keys must be present in every element; one missing
								// key throws JSONException and ends the loop, leaving the records
								// added so far in beans with no refreshList call.
								cusBean.ledLid = jsonArray.getJSONObject(i).getString("lid");
								cusBean.ledGoodLid = jsonArray.getJSONObject(i).getString("y03");
								cusBean.ledGoodName = jsonArray.getJSONObject(i).getString("y04");
								cusBean.ledWriteTime = jsonArray.getJSONObject(i).getString("y05");
								cusBean.ledPerson = jsonArray.getJSONObject(i).getString("y06");
								cusBean.ledNumber = jsonArray.getJSONObject(i).getString("y07");
								cusBean.ledDeposit = jsonArray.getJSONObject(i).getString("y08");
								cusBean.ledReturnPerson = jsonArray.getJSONObject(i).getString("y09");
								cusBean.ledReturnNumber = jsonArray.getJSONObject(i).getString("y10");
								cusBean.ledReturnTime = jsonArray.getJSONObject(i).getString("y11");
								cusBean.ledReduceMoney = jsonArray.getJSONObject(i).getString("y12");
								cusBean.ledIfReturn = jsonArray.getJSONObject(i).getString("y13");
								cusBean.ledTips = jsonArray.getJSONObject(i).getString("y14");
								// Records are appended to beans, which is cleared before a page-1
								// response is read.
								beans.add(cusBean);
							}
							refreshList();
						}

					} else {
						ToastUtils.show(WSGoodsLedDetailActivity.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}

	}

	@Override
	public void onFailed(int what, Response<String> response) {
		// Same message for every failure, whatever the what value.
		// A failed list page is asked for again by the next load-more.
		if (what == 1 && page > 1) {
			// Example: a load-more that raised page from 2 to 3 and then failed sets it back to 2,
			// so the next load-more asks for 3 again; a failed page-1 request leaves page at 1.
			page -= 1;
		}
		ToastUtils.show(WSGoodsLedDetailActivity.this, "连接超时");
	}
};

	private void refreshList() {
		// The adapter is created once, on the first parsed reply while the views are still bound;
		// later calls only pass beans to setItems.
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<WSGoodLedBean>(this, beans, R.layout.item_recycle_good_led) {

				@Override
				public void convert(GenericViewHolder holder, WSGoodLedBean con, int position, boolean isScrolling) {

					// Every id looked up here has to exist in item_recycle_good_led, one per
					// record field, each shown behind its own label.
					TextView ledLid = (TextView) holder.findView(R.id.ledLid);
					ledLid.setText("逻辑代码："+con.ledLid);

					TextView ledGoodLid = (TextView) holder.findView(R.id.ledGoodLid);
					ledGoodLid.setText("物品lid："+con.ledGoodLid);

					TextView ledGoodName = (TextView) holder.findView(R.id.ledGoodName);
					ledGoodName.setText("物品名称："+con.ledGoodName);

					TextView ledWriteTime = (TextView) holder.findView(R.id.ledWriteTime);
					ledWriteTime.setText("登记日期："+con.ledWriteTime);

					TextView ledPerson = (TextView) holder.findView(R.id.ledPerson);
					ledPerson.setText("领用人："+con.ledPerson);

					TextView ledNumber = (TextView) holder.findView(R.id.ledNumber);
					ledNumber.setText("领用数量："+con.ledNumber);

					TextView ledDeposit = (TextView) holder.findView(R.id.ledDeposit);
					ledDeposit.setText("押金："+con.ledDeposit);

					TextView ledReturnPerson = (TextView) holder.findView(R.id.ledReturnPerson);
					ledReturnPerson.setText("归还人："+con.ledReturnPerson);

					TextView ledReturnNumber = (TextView) holder.findView(R.id.ledReturnNumber);
					ledReturnNumber.setText("归还数量："+con.ledReturnNumber);

					TextView ledReturnTime = (TextView) holder.findView(R.id.ledReturnTime);
					ledReturnTime.setText("归还日期："+con.ledReturnTime);

					TextView ledReduceMoney = (TextView) holder.findView(R.id.ledReduceMoney);
					ledReduceMoney.setText("扣款金额："+con.ledReduceMoney);

					TextView ledIfReturn = (TextView) holder.findView(R.id.ledIfReturn);
					ledIfReturn.setText("是否归还："+con.ledIfReturn);

					TextView ledTips = (TextView) holder.findView(R.id.ledTips);
					ledTips.setText("备注："+con.ledTips);
				}

			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		}else {
			adapter.setItems(beans);
		}
	}

}
