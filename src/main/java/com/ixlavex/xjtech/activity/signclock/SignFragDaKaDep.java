/*
 * Shows the company's departments fetched from the sign endpoint, opens a person picker for a
 * tapped department, and submits the collected picks as report recipients. Picks come back through
 * the static ApiUrls.reportNames and ApiUrls.reportData strings. initData clears both strings, and
 * SignFragDaKaDepPerson appends one backtick-terminated JSON array per confirmed department. The
 * static instance field lets that picker write into finalNames here. Requests are told apart by
 * their what code: 1 lists departments and 3 adds reporters. When 3 succeeds, SignFragDaKaSetting
 * is refreshed and this screen closes.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.PeopleBean;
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

public class SignFragDaKaDep extends BaseActivity {

	private int pageNum = 1;
	private List<PeopleBean> peopleList;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;

	private BaseRecyclerAdapter<PeopleBean> adapter;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.topTitle)
	TextView topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daka_depment);
		ButterKnife.bind(this);

		// Published so SignFragDaKaDepPerson can write the chosen names into finalNames before it
		// finishes. It is set before init(), so it exists before the picker can be opened.
		instance = this;

		init();
	}
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	private void initToolbar() {
		toolbar.setTitle("");
		topTitle.setText("公司组织");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void initData() {
		initToolbar();
		// Clears the label and both shared selection strings, so picks left from an earlier visit
		// to this screen are not submitted again.
		finalNames.setText("");
		ApiUrls.reportNames = "";
		ApiUrls.reportData = "";
		mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
	}

	@Override
	public void initEvents() {
		requestDepartments();
	}

	private void requestDepartments(){
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.serverUrl + ApiUrls.signPath);
		request.add("actionType","listDepartment");
		System.out.println("----------------公司部门列表url--" + request.getCacheKey());
		// The what code 1 routes the reply to the department branch of listener.
		RequestManager.getInstance().add(SignFragDaKaDep.this, 1, request, listener, false, true);
	}

	private void submitReport(String data) {
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.serverUrl + ApiUrls.signPath);
		request.add("actionType", "addReport");
		// d01 carries the value stored under personCode. data is the merged JSON array built in
		// onViewClicked.
		request.add("d01", SpUtils.getString2(SignFragDaKaDep.this, "personCode"));
		request.add("data", data);

		System.out.println("----------------添加汇报人url--" + request.getCacheKey());
		RequestManager.getInstance().add(SignFragDaKaDep.this, 3, request, listener, false, true);
	}



	HttpCallback<String> listener = new HttpCallback<String>() {

		@Override
		public void onSucceed(final int what, Response<String> response) {


			// what matches the code passed to RequestManager.add: 1 for the department list, 3 for
			// the report submission.
			if (what == 1) {
				try {
					// pageNum is never changed in this class, so every department response starts
					// a fresh list.
					if (pageNum == 1) {
						peopleList = new ArrayList<>();
					}

					final JSONObject jsonObject = new JSONObject(response.get());

					if ("1".equals(jsonObject.getString("status"))) {
						// An empty data string shows the empty view. A data that reads as "null"
						// skips list building and leaves the current rows. Anything else must
						// parse as an array of objects that each hold y22, or the JSONException is
						// only logged.
						if (TextUtils.isEmpty(jsonObject.getString("data").toString())) {
							mEmpty_IV.setVisibility(View.VISIBLE);
						}
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray array = jsonObject.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								PeopleBean bean = new PeopleBean();
								// Only y22 is kept, stored as personDep. It is both the row label
								// and the depName extra sent to the person picker.
								bean.personDep = array.getJSONObject(i).getString("y22");
								peopleList.add(bean);
							}
							setupRecyclerView();
						}
					} else {
						ToastUtils.show(SignFragDaKaDep.this, "请求失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(what==3){
				try {
					final JSONObject jsonObject = new JSONObject(response.get());

					if ("1".equals(jsonObject.getString("status"))) {
						ToastUtils.show(SignFragDaKaDep.this, "设置成功");
						// Refreshes the settings screen through its static instance before
						// closing, so that screen must still exist when the submission succeeds.
						SignFragDaKaSetting.instance.loadReporters();
						finish();
					} else {
						ToastUtils.show(SignFragDaKaDep.this, "请求失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			ToastUtils.show(SignFragDaKaDep.this, "连接超时");
		}
	};

	private void setupRecyclerView(){
		// The adapter is built once. Later responses only hand the new list to setItems.
		if(adapter == null && mRecyclerView !=null){
			adapter = new BaseRecyclerAdapter<PeopleBean>(this, peopleList, R.layout.item_recycle_sign_dep) {
				@Override
				public void convert(GenericViewHolder holder, PeopleBean item, int position, boolean isScrolling) {
					CheckBox checkBox = (CheckBox) holder.findView(R.id.depAdapterCB);

					ImageView img =(ImageView) holder.findView(R.id.depImage);
					Glide.with(SignFragDaKaDep.this).load(R.mipmap.icon_files).into(img);
					((TextView) holder.findView(R.id.depName)).setText(item.personDep);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());

			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {
					Intent intent = new Intent(SignFragDaKaDep.this, SignFragDaKaDepPerson.class);
					// Reads peopleList by position, which matches the rows because the adapter and
					// setItems are always given that same list.
					intent.putExtra("depName", peopleList.get(position).personDep);
					startActivity(intent);
				}
			});

		}else{
			adapter.setItems(peopleList);
		}
	}

	@BindView(R.id.item_bot_3)
	TextView item_bot_3;
	@BindView(R.id.finalNames)
	TextView finalNames;
	public static SignFragDaKaDep instance;



	@OnClick({R.id.item_bot_3, R.id.finalNames})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.item_bot_3:
				System.out.println("-----------树状："+ApiUrls.reportData);

				// nobody selected yet
				if (ApiUrls.reportData.lastIndexOf("`") < 0)
					break;

				// reportData holds one backtick-terminated array per confirmed department, e.g.
				// '[{"y02":"1","y03":"A"}]' + backtick + '[{"y02":"2","y03":"B"}]' + backtick.
				// Cutting the last backtick and splitting gives the two array strings. Joining
				// them with commas and stripping every square bracket gives '{...},{...},'.
				String subStr = ApiUrls.reportData.substring(0, ApiUrls.reportData.lastIndexOf("`"));
				String[] array = subStr.split("`");
				String contractIds = "";
				for (int i = 0; i < array.length; i++) {
					System.out.println("-----------数字细节："+array[i]);

					contractIds += array[i] + ",";
				}
				String myLid = contractIds.replaceAll("\\[", "").replaceAll("\\]", "");
				// Drops the trailing comma and rewraps the objects, so the example becomes
				// '[{"y02":"1","y03":"A"},{"y02":"2","y03":"B"}]'.
				String finalData = "[" + myLid.substring(0, myLid.length() - 1) + "]";
				if (!TextUtils.isEmpty(finalData))
					// 添加汇报人
					submitReport(finalData);

				break;
		}
	}
}
