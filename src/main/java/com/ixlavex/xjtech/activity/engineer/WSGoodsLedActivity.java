/*
 * Shows a paged list of projects for the person code kept in shared preferences, and opens the
 * goods-use detail screen for a tapped row. Each request asks for one page of ten rows, numbered
 * by page. The shared callback parses the reply into beans, clearing it first when page is 1.
 * refreshList then builds the adapter on the first reply, or hands the grown list to it
 * afterwards. Pull-to-refresh resets page to 1 and load-more raises it, both after a delay, and a
 * failed request lowers page again so the same page is asked for next time.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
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
import com.ixlavex.xjtech.bean.ProjectInfoAndAuditBean;
import com.ixlavex.xjtech.net.HttpCallback;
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

public class WSGoodsLedActivity extends BaseActivity {
	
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
	 * Null until the first successful reply with a data array reaches refreshList, which is why
	 * the refresh handlers check it before notifying.
	 */
	private BaseRecyclerAdapter<ProjectInfoAndAuditBean> adapter;
	private boolean loadMore = true;
	/**
	 * Rows from every page loaded so far, in the order replies arrive; the adapter is built on
	 * this same list and is handed it again on later refreshes.
	 */
	private List<ProjectInfoAndAuditBean> beans = new ArrayList<ProjectInfoAndAuditBean>();
	private String lidNeed;
	/**
	 * 1-based page number sent as pageNum; a reply read while it is 1 replaces the list instead of
	 * extending it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// The layout must hold every id bound above, because the generated binding looks each one
		// up as required and throws if one is absent.
		setContentView(R.layout.activity_customer_file);
		ButterKnife.bind(this);
		// Called only after ButterKnife.bind, so the bound view fields are already set when init()
		// runs.
		init();
	}
	
	private void initToolbar(){
		topTitle.setText("物品领用列表");
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		// The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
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
		lidNeed = getIntent().getStringExtra("lidNeed");
	}

	@Override
	public void initEvents() {
		// The first page is requested before the refresh listener is set, so the list loads
		// without any pull gesture.
		requestData();
		mRefreshLayout.setLoadMore(loadMore);
		mRecyclerView.addItemDecoration(new DividerDecoration(this,LinearLayoutManager.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout){
				// Runs on the main thread after a 3000 ms delay. The toast and the finishRefresh()
				// call follow whether or not the request brings new rows.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run(){
							loadMore = true;
							// With page back at 1, onSucceed clears beans before adding the fresh
							// rows.
							page = 1;
							requestData();
							// the adapter only exists once a first page of data has arrived
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
                            ToastUtils.show(WSGoodsLedActivity.this, "已经没有更多数据了");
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
						// for rows 21 to 30 at pageSize 10.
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
		// A fresh request is built on each call from the current page value, so callers set page
		// before calling.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
		request.add("actionType", "backmanPayrollProject");
		// The person filter comes from shared preferences, not from the launching intent.
		request.add("search_y01", SpUtils.getString2(this,"personCode"));
		request.add("pageNum", page + "");
		request.add("pageSize", "10");
		System.out.println("----------------物品领用列表url--"+request.getCacheKey());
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
						// and refreshes, leaving the list empty.
						if(!jsonObject.getString("data").equals("null")){
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							if (page == 1) {
								beans.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								ProjectInfoAndAuditBean cusBean = new ProjectInfoAndAuditBean();
								// Every element must carry all four keys; one missing key throws
								// JSONException and ends the loop, leaving the rows added so far
								// in beans with no refreshList call.
								cusBean.proLid = jsonArray.getJSONObject(i).getString("lid");
								cusBean.proCode = jsonArray.getJSONObject(i).getString("y01");
								cusBean.proName = jsonArray.getJSONObject(i).getString("y02");
								cusBean.proAddress = jsonArray.getJSONObject(i).getString("y57");
								// Rows are appended to beans, which was cleared above for page 1,
								// so that response replaces what is already listed.
								beans.add(cusBean);
							}
							refreshList();
						}

					} else {
						ToastUtils.show(WSGoodsLedActivity.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}

	}

	@Override
	public void onFailed(int what, Response<String> response) {
		// Shown for any failure, whatever its cause or what value.
		// A failed list page is asked for again by the next load-more.
		if (what == 1 && page > 1) {
			// Example: a load-more that raised page from 2 to 3 and then failed sets it back to 2,
			// so the next load-more asks for 3 again; a failed page-1 request leaves page at 1.
			page -= 1;
		}
		ToastUtils.show(WSGoodsLedActivity.this, "连接超时");
	}
};

	private void refreshList() {
		// The adapter is created once, on the first parsed reply while the views are still bound;
		// later calls only pass beans to setItems.
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<ProjectInfoAndAuditBean>(this, beans, R.layout.item_recycle_customer_contract) {

				@Override
				public void convert(GenericViewHolder holder, ProjectInfoAndAuditBean con, int position, boolean isScrolling) {

					TextView conCode = (TextView) holder.findView(R.id.conCode);
					conCode.setText("项目编号："+con.proCode);

					TextView conName = (TextView) holder.findView(R.id.conName);
					conName.setText("项目名称："+con.proName);

					TextView conAddress = (TextView) holder.findView(R.id.conAddress);
					conAddress.setText("项目地址："+con.proAddress);
				}

			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// The click reads beans by adapter position, so beans and the adapter's items must
			// stay in step; the tapped project's lid goes out as the lidNeed extra that the detail
			// screen reads.
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {
					Intent intent = new Intent(WSGoodsLedActivity.this,WSGoodsLedDetailActivity.class);
					intent.putExtra("lidNeed",beans.get(position).proLid);
					startActivity(intent);
				}
			});
		}else {
			adapter.setItems(beans);
		}
	}

}
