/*
 * Lists the people of one department, named by the depName extra, and lets the user tick them one
 * by one or all at once before confirming them as report recipients. Ticks are kept in three
 * places that must agree. Each PeopleBean's checkbox_two drives what the rows draw. The
 * selectedLids and selectedNames objects, keyed by lid, hold the picks. selectedData holds them as
 * a JSON array string ending in a backtick. Confirming appends that string and the shown names to
 * ApiUrls.reportData and ApiUrls.reportNames, and writes the names into SignFragDaKaDep.instance,
 * which merges the arrays when it submits.
 */
package com.ixlavex.xjtech.activity.signclock;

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
import android.widget.LinearLayout;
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

public class SignFragDaKaDepPerson extends BaseActivity {

	public static SignFragDaKaDepPerson instance;
	private int pageNum = 1;
	private List<PeopleBean> peopleList;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	private String depName;

	private BaseRecyclerAdapter<PeopleBean> adapter;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.topTitle)
	TextView topTitle;

	@BindView(R.id.topTitleRight)
	TextView topTitleRight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daka_depment);
		ButterKnife.bind(this);
		instance = this;
		init();
	}

	/******全选********/
	private int allSelected = 0;
	/**
	 * Keyed by lid with the lid itself as the value. selectedNames uses the same keys with the
	 * person's name, so a lid picked twice stays one entry.
	 */
	private JSONObject selectedLids;
	private JSONObject selectedNames;
	/**
	 * allLids and allNames are filled only by select-all, mirroring the selected pair, and are
	 * emptied again when select-all is turned off.
	 */
	private JSONObject allLids;
	private JSONObject allNames;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	private void initToolbar() {
		toolbar.setTitle("");
		topTitleRight.setText("全选");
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
		mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
	}

	@Override
	public void initEvents() {
		// depName comes from the extra that SignFragDaKaDep puts. It titles the screen and is sent
		// as y22.
		depName = getIntent().getStringExtra("depName");
		topTitle.setText(depName + "人员列表");
		requestPeople();
	}

	/*******************
	 *
	 * 请求人员
	 ****************************/
	private void requestPeople(){
		// Fresh objects for each request drop the picks of any earlier load before the new list
		// arrives.
		selectedLids = new JSONObject();
		selectedNames = new JSONObject();
		allLids = new JSONObject();
		allNames = new JSONObject();
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.serverUrl + ApiUrls.signPath);
		request.add("actionType","departmentUser");
		request.add("y22",depName);
		System.out.println("----------------公司部门下人员的url--" + request.getCacheKey());
		RequestManager.getInstance().add(SignFragDaKaDepPerson.this, 1, request, listener, false, true);
	}


	HttpCallback<String> listener = new HttpCallback<String>() {

		@Override
		public void onSucceed(final int what, Response<String> response) {


			if (what == 1) {
				try {
					// pageNum stays 1 in this class, so each response rebuilds peopleList.
					if (pageNum == 1) {
						peopleList = new ArrayList<>();
					}

					final JSONObject jsonObject = new JSONObject(response.get());

					if ("1".equals(jsonObject.getString("status"))) {
						if (TextUtils.isEmpty(jsonObject.getString("data").toString())) {
							mEmpty_IV.setVisibility(View.VISIBLE);
						}
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray array = jsonObject.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								PeopleBean bean = new PeopleBean();
								bean.personLid = array.getJSONObject(i).getString("lid");
								bean.personName = array.getJSONObject(i).getString("y02");
								// checkbox_two starts false, so each load starts unticked. itemId
								// is the row index as text, which the row click uses to find the
								// bean to toggle.
								bean.checkbox_two = false;
								bean.itemId = ""+i;
								peopleList.add(bean);
							}
							setupRecyclerView();
						}
					} else {
						ToastUtils.show(SignFragDaKaDepPerson.this, "请求失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			ToastUtils.show(SignFragDaKaDepPerson.this, "连接超时");
		}
	};

	/********************
	 *
	 * 全选
	 *****************************************/
	private void setAllChecked(boolean b) {
		// Only flips the flags the rows draw from. The callers keep the JSON selection objects in
		// step.
		for (PeopleBean people : peopleList) {
			if (b)
				people.checkbox_two = true;
			else
				people.checkbox_two = false;
		}
		// Redraws every row so each CheckBox is set again from checkbox_two.
		adapter.notifyDataSetChanged();
	}

	/****************
	 *
	 * 人员列表
	 ****************************/
	private void setupRecyclerView(){
		if(adapter == null && mRecyclerView !=null){
			adapter = new BaseRecyclerAdapter<PeopleBean>(this, peopleList, R.layout.item_recycle_sign_dep) {
				@Override
				public void convert(GenericViewHolder holder, PeopleBean item, final int position, boolean isScrolling) {

					LinearLayout item_BBB = (LinearLayout) holder.findView(R.id.item_BBB);
					item_BBB.setVisibility(View.VISIBLE);

					final CheckBox checkBox = (CheckBox) holder.findView(R.id.depAdapterCB);

					ImageView img =(ImageView) holder.findView(R.id.depImage);
					Glide.with(SignFragDaKaDepPerson.this).load(R.mipmap.icon_files).into(img);
					((TextView) holder.findView(R.id.depName)).setText(item.personName);
					// Rows are recycled, so the checked state is set from the bean on every bind
					// rather than left over from a previous row.
					if (item.checkbox_two) {
						checkBox.setChecked(true);
					} else
						checkBox.setChecked(false);

					// The box itself takes no taps. The whole row toggles it, so box, flag and
					// selection objects change together.
					checkBox.setClickable(false);


					item_BBB.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Flips the flag of the bean whose itemId matches the tapped row.
							// Since itemId equals the index, that is the bean at position.
							String pid = peopleList.get(position).itemId;
							for (PeopleBean peopleBean : peopleList) {
								if (pid.equals(peopleBean.itemId)) {
									if (peopleBean.checkbox_two)
										peopleBean.checkbox_two = false;//点击的标识
									else
										peopleBean.checkbox_two = true;
									break;
								}
							}
							try {
								// The box still shows the state from before the tap. An unchecked
								// box means this tap adds the person, and a checked one means it
								// removes them from both objects by lid.
								if (!checkBox.isChecked()) {
									checkBox.setChecked(true);
									selectedLids.put(peopleList.get(position).personLid, peopleList.get(position).personLid);
									selectedNames.put(peopleList.get(position).personLid, peopleList.get(position).personName);

								} else{
									checkBox.setChecked(false);
									selectedLids.remove(peopleList.get(position).personLid);
									selectedNames.remove(peopleList.get(position).personLid);
								}

								// Rebinds rows from checkbox_two, which was flipped above, so the
								// redraw agrees with the direct setChecked.
								adapter.notifyDataSetChanged();

								// Rebuilds selectedData from scratch on every tap. Lids are joined
								// with "-" and names with ",", then split back and paired by
								// index, so both objects must yield their keys in the same order.
								// Example: picking lid 7 named Li, then lid 9 named Wang, gives
								// names "Li,Wang," and selectedData
								// '[{"y02":"7","y03":"Li"},{"y02":"9","y03":"Wang"}]' followed by
								// a backtick.
								if (selectedLids.length() > 0) {

									String contractIds = "";
									Iterator iterator = selectedLids.keys();
									while (iterator.hasNext()) {
										String key = (String) iterator.next();
										contractIds += selectedLids.getString(key) + "-";
									}
									String[] array = contractIds.substring(0, contractIds.lastIndexOf("-")).split("-");

									String names = "";
									Iterator ns = selectedNames.keys();
									while (ns.hasNext()) {
										String n = (String) ns.next();
										names += selectedNames.getString(n) + ",";
									}

									// The text keeps its trailing comma. Confirming appends it as
									// it stands to ApiUrls.reportNames, so names from several
									// departments run on one after another.
									finalNames.setText(names);
									String[] nns = names.substring(0, names.lastIndexOf(",")).split(",");//拿出人名


									JSONArray allArray = new JSONArray();
									for (int i = 0; i < array.length; i++) {
										try {
											JSONObject object = new JSONObject();
											object.put("y02", array[i]);
											object.put("y03", nns[i]);
											allArray.put(object);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									System.out.println("----------------挨个点击选中的" + allArray.toString());
									// The trailing backtick is the separator SignFragDaKaDep
									// splits on when it merges the arrays of several departments.
									selectedData = allArray.toString() + "`";
								}else{
									System.out.println("----------------挨个点击选中的未选择");
									// An empty selectedData makes the confirm button do nothing,
									// while finalNames keeps its last text.
									selectedData = "";
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {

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
	private String selectedData ="";
	@OnClick({R.id.topTitleRight, R.id.item_bot_3})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.item_bot_3://"item_bot_3"汇报到
				// Nothing is appended while no one is ticked, so a confirm tap cannot add an empty
				// segment to the shared strings.
				if (!TextUtils.isEmpty(selectedData)) {
					ApiUrls.reportNames += finalNames.getText().toString();
					ApiUrls.reportData += selectedData;
					// Writes straight into the department screen through its static instance,
					// which must still be alive beneath this one.
					SignFragDaKaDep.instance.finalNames.setText(ApiUrls.reportNames);
					finish();//结束这一级
				}
				break;
			case R.id.topTitleRight:
				// Select-all is ignored until the people response has built both the list and the
				// adapter.
				if (peopleList == null || adapter == null) {
					break;
				}
				// allSelected toggles between 0 and 1. A value of 0 means this tap ticks everyone.
				if (allSelected == 0) {
					setAllChecked(true);
					for (int i = 0; i < peopleList.size(); i++) {

						try {
							allLids.put(peopleList.get(i).personLid, peopleList.get(i).personLid);
							allNames.put(peopleList.get(i).personLid, peopleList.get(i).personName);
							// Everyone is also added to the selected pair, so row taps after
							// select-all start from the full selection.
							selectedLids.put(peopleList.get(i).personLid, peopleList.get(i).personLid);
							selectedNames.put(peopleList.get(i).personLid, peopleList.get(i).personName);

							//全选之后处理
							if (allLids.length() > 0) {

								String contractIds = "";
								Iterator iterator = allLids.keys();
								while (iterator.hasNext()) {
									String key = (String) iterator.next();
									contractIds += allLids.getString(key) + "-";
								}
								String[] array = contractIds.substring(0, contractIds.lastIndexOf("-")).split("-");

								String names = "";
								Iterator ns = allNames.keys();
								while (ns.hasNext()) {
									String n = (String) ns.next();
									names += allNames.getString(n) + ",";
								}

								finalNames.setText(names);
								String[] nns = names.substring(0, names.lastIndexOf(",")).split(",");//拿出人名


								JSONArray allArray = new JSONArray();
								for (int j = 0; j < array.length; j++) {
									try {
										JSONObject object = new JSONObject();
										object.put("y02", array[j]);
										object.put("y03", nns[j]);
										allArray.put(object);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}


								System.out.println("-----全选的最终数据" + allArray.toString());
								selectedData = allArray.toString() + "`";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					allSelected = 1;
				} else {
					// Clears every person from all four objects, so row picks are dropped along
					// with the select-all ones.
					setAllChecked(false);
					for (int k = 0; k < peopleList.size(); k++) {
						allLids.remove(peopleList.get(k).personLid);
						allNames.remove(peopleList.get(k).personLid);
						selectedLids.remove(peopleList.get(k).personLid);
						selectedNames.remove(peopleList.get(k).personLid);
					}
					System.out.println("-----全选最终的最终数据空");
					selectedData = "";
					allSelected = 0;
				}

				break;
		}
	}


}
