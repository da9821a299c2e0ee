/*
 * Shows a paged, filterable list of general contracts for review and lets the user open one for
 * details or approval. Startup first asks the server for all projects (request 2) to fill the
 * project spinner and the matching feeMapList. Only after that does it fetch the contract list
 * (request 3). Both answers land in the shared requestCallback, which switches on that request
 * number. Search, cancel, pull-to-refresh and load-more all go through requestContractList, which
 * reads the current spinner and text filters plus pageNum. Page 1 replaces borrowList and later
 * pages append to it; setupRecyclerView builds the adapter once and afterwards only hands it the
 * list.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoIWantAudit;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总包合同审核
 */
public class TotalBaoSHActivity extends BaseActivity {

	@BindView(R.id.topTitleRight)
	TextView topTitleRight;
	@BindView(R.id.topTitle)
	TextView topTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	@BindView(R.id.eIEt1)
	EditText eIEt1;
	@BindView(R.id.eIEt2)
	EditText eIEt2;
	@BindView(R.id.eIEt0)
	EditText eIEt0;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;
	@BindView(R.id.expenseInputType)
	Spinner expenseInputType;
	@BindView(R.id.expenseInputName)
	Spinner expenseInputName;
	@BindView(R.id.expenseInputName2)
	Spinner expenseInputName2;
	@BindView(R.id.expenseInputName3)
	Spinner expenseInputName3;
	@BindView(R.id.linearSearch)
	LinearLayout linearSearch;


	/**
	 * Created by setupRecyclerView on the first contract answer and null until then, so every
	 * notify call checks it first.
	 */
	private BaseRecyclerAdapter<BorrowFormBean> adapter;
	/**
	 * Rows of the current query: replaced on page 1, appended on later pages, and indexed by
	 * adapter position when a dialog option is tapped.
	 */
	private List<BorrowFormBean> borrowList;
	/**
	 * One map per project-spinner position, with index 0 as the placeholder, so a spinner position
	 * indexes it directly; rebuilt on each project answer.
	 */
	private List<Map<String, Object>> feeMapList;
	private boolean loadMoreEnabled = true;
	/**
	 * 1-based page sent with contract queries: reset to 1 by refresh and search, raised by
	 * load-more, and stepped back when a later page fails.
	 */
	public int pageNum = 1;
	private android.support.v7.app.AlertDialog optionDialog;
	/**
	 * Index 0 of each option array means no filter; requestContractList sends an empty value for
	 * it.
	 */
	private String[] contractStatusOptions = {"请选择", "未签约", "已签约"};
	private String[] auditStatusOptions = {"请选择", "未审批", "已审批"};
	private String[] recycleStatusOptions = {"请选择", "未收回", "已收回"};
	/**
	 * Set in onCreate to the most recently created instance of this screen.
	 */
	public static TotalBaoSHActivity instance;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_zongbao_list);
		ButterKnife.bind(this);
		instance = TotalBaoSHActivity.this;
		init();
	}

	private void initToolbar() {
		topTitle.setText("总包合同审核");
		toolbar.setTitle("");
		topTitleRight.setText("");
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// to its minimum size first.
		Drawable rightDrawable = getResources().getDrawable(R.mipmap.right_add);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		topTitleRight.setCompoundDrawables(null, null, rightDrawable, null);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		// The up arrow arrives as android.R.id.home, which onOptionsItemSelected handles.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Closes the screen on the up arrow; every item still goes on to the base class.
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		initToolbar();
		//签约
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, contractStatusOptions);    //新建一个数组适配器
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The three status spinners use fixed option arrays, while the project spinner is filled
		// later from the request-2 answer.
		expenseInputName.setAdapter(adapter);
		//审批
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, auditStatusOptions);    //新建数组适配器
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expenseInputName2.setAdapter(adapter2);
		//收回
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, recycleStatusOptions);    //新建数组适配器
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expenseInputName3.setAdapter(adapter3);

	}

	@Override
	public void initEvents() {
		// Only the project list is requested here; its successful answer sends the first contract
		// query, because requestContractList reads the project spinner and feeMapList.
		requestProjectList();

		mRefreshLayout.setLoadMore(loadMoreEnabled);
		//添加recyclerView分割线
		mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayout.VERTICAL));
		// Both handlers wait three seconds and then send a contract request. The answer comes
		// later, so the notify and finish calls here act on the list as it stood; the rows change
		// only when the request-3 answer arrives.
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				//刷新操作，如请求网络数据
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreEnabled = true;
						// Back to page 1 so the request-3 answer replaces the old rows instead of
						// appending to them.
						pageNum = 1;
						requestContractList();

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(TotalBaoSHActivity.this, "已刷新");
						mRefreshLayout.finishRefresh();
					}
				}, 3000);

			}

			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				//加载操作，如获取更多请求网络数据
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreEnabled = true;
						// Next page: its rows are appended when the answer comes, or onFailed
						// steps the counter back.
						pageNum++;
						requestContractList();

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefreshLoadMore();
					}
				}, 3000);
			}


		});
	}

	//请求全部项目
	private void requestProjectList() {
		Request<String> burForm = NoHttp.createStringRequest(ApiUrls.urlPre + ApiUrls.projectApi);
		burForm.add("actionType", "listProject");
		// Asks for up to 800 projects in one page, using whatever pageNum holds at call time (1 at
		// startup).
		burForm.add("pageSize", "800");
		burForm.add("pageNum", pageNum + "");
		System.out.println("----------------全部项目url--" + burForm.getCacheKey());
		// Request number 2 routes the answer to the project branch of requestCallback.
		RequestManager.getInstance().add(TotalBaoSHActivity.this, 2, burForm, requestCallback, false, true);
	}

	HttpCallback<String> requestCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {

			// The request number given to RequestManager picks the branch: 2 for projects, 3 for
			// contracts.
			switch (what) {
				case 2:
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						// Rebuilt on every project answer. If status is not 1 or data is the
						// string null, it stays empty and no contract query is started from here.
						feeMapList = new ArrayList<>();
						if ("1".equals(jsonObject.getString("status"))) {
							if (!jsonObject.getString("data").equals("null")) {
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								// Both arrays are one longer than the data so index 0 can hold the
								// 请选择 placeholder, with -1 as its id.
								String[] feeType = new String[jsonArray.length() + 1];
								String[] feeTypeLid = new String[jsonArray.length() + 1];
								feeType[0] = "请选择";
								feeTypeLid[0] = "-1";
								for (int i = 0; i < jsonArray.length(); i++) {
									feeType[i + 1] = jsonArray.getJSONObject(i).getString("y02");
									feeTypeLid[i + 1] = jsonArray.getJSONObject(i).getString("lid");
									// Each pass stores the entry one behind the one just filled,
									// and the block after the loop adds the last one, so
									// feeMapList lines up with the spinner by position. With
									// projects A and B, feeType is [请选择, A, B]; i=0 adds 请选择, i=1
									// adds A, and the tail adds B.
									Map<String, Object> mapFee = new HashMap<>();
									mapFee.put("feeType", feeType[i]);
									mapFee.put("feeId", feeTypeLid[i]);
									feeMapList.add(mapFee);
								}
								Map<String, Object> mapFee = new HashMap<>();
								mapFee.put("feeType", feeType[jsonArray.length()]);
								mapFee.put("feeId", feeTypeLid[jsonArray.length()]);
								feeMapList.add(mapFee);
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(TotalBaoSHActivity.this, R.layout.item_spinner_tv, feeType);    //新建一个数组适配器
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								expenseInputType.setAdapter(adapter);
								// The first contract query goes out only once the spinner and
								// feeMapList exist.
								requestContractList();

							}
						} else {
							ToastUtils.show(TotalBaoSHActivity.this, "请求失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:

					try {
						// Page 1, or no list yet, starts a fresh list and hands it to the adapter
						// so earlier rows are dropped; any other page appends.
						if (pageNum == 1 || borrowList == null) {
							borrowList = new ArrayList<>();
							if (adapter != null) adapter.setItems(borrowList);
						}
						JSONObject jsonObject = new JSONObject(response.get());
						if ("1".equals(jsonObject.getString("status"))) {
							if (!jsonObject.getString("data").equals("null")) {
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								// getString throws JSONException on a missing key. That leaves the
								// rows added so far in borrowList and skips setupRecyclerView.
								for (int i = 0; i < jsonArray.length(); i++) {
									BorrowFormBean bean = new BorrowFormBean();
									bean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
									bean.borrowPName = jsonArray.getJSONObject(i).getString("y02");
									bean.borrowFormCode = jsonArray.getJSONObject(i).getString("y01");
									bean.giveMPayType = jsonArray.getJSONObject(i).getString("y04");
									bean.borrowSuppLid = jsonArray.getJSONObject(i).getString("y03");
									bean.borrowPNameLid = jsonArray.getJSONObject(i).getString("y05");
									bean.borrowFormState = jsonArray.getJSONObject(i).getString("y34");
									bean.giveMBuyPrice = jsonArray.getJSONObject(i).getString("y35");
									bean.borrowMoneyGive = jsonArray.getJSONObject(i).getString("y36");
									bean.borrowStateReturn = jsonArray.getJSONObject(i).getString("y44");

									borrowList.add(bean);
								}
							}
							// Reached even when data is the string null, so the adapter is still
							// created or given the possibly empty list.
							setupRecyclerView();
						} else
							ToastUtils.show(TotalBaoSHActivity.this, "请求失败");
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
			// A failed list page is asked for again by the next load-more.
			if (what == 3 && pageNum > 1) {
				pageNum -= 1;
			}
			ToastUtils.show(TotalBaoSHActivity.this, "连接超时");

		}
	};

	/**
	 * The first call builds the adapter, layout manager, empty view and item-click listener; later
	 * calls only pass borrowList to the existing adapter.
	 */
	private void setupRecyclerView() {
		if (adapter == null && mRecyclerView != null) {
			adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowList, R.layout.item_recycle_customer_contract) {
				@Override
				public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {

					((TextView) holder.findView(R.id.conCode)).setText("项目名称：" + item.giveMPayType);
					((TextView) holder.findView(R.id.conName)).setText("合同编号：" + item.borrowFormCode);
					((TextView) holder.findView(R.id.conStart)).setText("发包单位：" + item.borrowPName);
					TextView auditStatus = ((TextView) holder.findView(R.id.conAddress));
					TextView contractStatus = ((TextView) holder.findView(R.id.conEnd));
					TextView recycleTD = ((TextView) holder.findView(R.id.conWorking));
					TextView sendTD = ((TextView) holder.findView(R.id.conMoney));

					// Each status is a code string from the server. "2" in y35, y36 or y34, or "1"
					// in y44, shows the done text in green or yellow; any other value, null
					// included, shows the red not-done text.
					if ("2".equals(item.giveMBuyPrice)) {
						sendTD.setText(Html.fromHtml("提交状态：<font color = '#68C270'>"+"已提交"+"</font>"));
					} else {
						sendTD.setText(Html.fromHtml("提交状态：<font color = 'red'>"+"未提交"+"</font>"));
					}

					if ("2".equals(item.borrowMoneyGive)) {
						auditStatus.setText(Html.fromHtml("合同状态：<font color = '#68C270'>"+"已审批"+"</font>"));
					} else {
						auditStatus.setText(Html.fromHtml("合同状态：<font color = 'red'>"+"未审批"+"</font>"));
					}

					if ("2".equals(item.borrowFormState)) {
						contractStatus.setText(Html.fromHtml("签约状态：<font color = '#ffce00'>"+"已签约"+"</font>"));
					} else {
						contractStatus.setText(Html.fromHtml("签约状态：<font color = 'red'>"+"未签约"+"</font>"));;
					}

					if ("1".equals(item.borrowStateReturn)) {
						recycleTD.setText(Html.fromHtml("收回状态：<font color = '#ffce00'>"+"已收回"+"</font>"));
					} else {
						recycleTD.setText(Html.fromHtml("收回状态：<font color = 'red'>"+"未收回"+"</font>"));
					}

				}
			};

			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());

			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(RecyclerView parent, View view, final int position) {
					// Only the position is passed; borrowList is read at that position when a
					// dialog option is tapped.
					showOptionDialog(position);
				}
			});
		} else {
			adapter.setItems(borrowList);
		}

	}


	//含有全部控件边框的大小
	public int[] getLocationBounds(View v) {
		// Returns [x, y, width, height]. The top-left is the view's position on screen, and the
		// size comes from measuring with UNSPECIFIED specs, which gives the size the view asks for
		// with no limit rather than its laid-out size. Calling measure here also replaces the
		// view's measured size until the next layout pass.
		int[] location = new int[2];
		int[] result = new int[4];
		v.getLocationOnScreen(location);
		result[0] = location[0];
		result[1] = location[1];
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		result[2] = v.getMeasuredWidth();
		result[3] = v.getMeasuredHeight();
		return result;
	}


	//显示合同操作选项框
	private void showOptionDialog(final int position) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		optionDialog = builder.create();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// content the AlertDialog installs when first shown.
		optionDialog.show();
		Window window = optionDialog.getWindow();
		// 设置窗口的内容页面,dialog_open_popwindow.xml文件中定义view内容
		window.setContentView(R.layout.dialog_open_popwindow);
		//底部弹出动画
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// The layout's three rows are relabelled below as detail, approve and cancel.
		TextView tvCamera = (TextView) window.findViewById(R.id.open_from_camera);
		TextView feeCate = (TextView) window.findViewById(R.id.open_album);
		TextView tvCancel = (TextView) window.findViewById(R.id.cancel);

		tvCamera.setText("查看合同记录详情");
		feeCate.setText("审批");
		tvCancel.setText("取消");

		//总包合同的详情
		tvCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.cancel();
				Intent intent = new Intent(TotalBaoSHActivity.this, TotalBaoDetail.class);
				// Passes the tapped row's lid as lidNeed.
				intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
				startActivity(intent);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.cancel();
			}
		});


		//总包合同的审批
		feeCate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.cancel();
				// Sends the same lidNeed extra as the detail option, plus jumpWhich set to Total.
				Intent intent = new Intent(TotalBaoSHActivity.this, SingleBaoIWantAudit.class);
				intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
				intent.putExtra("jumpWhich", "Total");
				startActivity(intent);
			}
		});

	}


	@OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.topTitleRight: //查询按钮
				// Only reveals the search panel; nothing is requested until goSearch or goCancel.
				linearSearch.setVisibility(View.VISIBLE);
				break;

			case R.id.goSearch: //确认查询
				linearSearch.setVisibility(View.GONE);
				// The list is emptied at once so old rows disappear while the page-1 query is
				// pending.
				if (borrowList != null && borrowList.size() > 0) {
					borrowList.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
				}
				pageNum = 1;
				requestContractList();

				break;
			case R.id.goCancel: //取消查询
				linearSearch.setVisibility(View.GONE);
				if (borrowList != null && borrowList.size() > 0) {
					borrowList.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
				}
				pageNum = 1;
				// Only the two text filters are cleared; the spinner selections stay and still go
				// into the new request.
				eIEt1.setText("");
				eIEt2.setText("");

				requestContractList();
				break;

			default:
				break;
		}
	}


	//查询
	public void requestContractList() {
		// Until the project response has built feeMapList and the spinner, the position is -1 and
		// y04 goes out empty.
		int typePos = expenseInputType.getSelectedItemPosition();
		String expenseInputType1 = typePos < 0 ? "请选择" : feeMapList.get(typePos).get("feeType").toString();
		String expenseInputName11 = expenseInputName.getSelectedItem().toString();
		String expenseInputName22 = expenseInputName2.getSelectedItem().toString();
		String expenseInputName33 = expenseInputName3.getSelectedItem().toString();

		Request<String> burForm = NoHttp.createStringRequest(ApiUrls.urlPre + ApiUrls.projectApi);
		burForm.add("actionType", "listGeneralContract");


		burForm.add("pageNum", pageNum + "");
		burForm.add("pageSize", "10");

		// y04 carries the selected project's name from feeMapList, not its lid; the placeholder
		// sends an empty value.
		if ("请选择".equals(expenseInputType1)) {
			burForm.add("y04", "");
		} else {
			burForm.add("y04", feeMapList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
		}

		// The two text fields go out as typed in y01 and y02, the values shown in each row as
		// contract number and issuing unit; eIEt0 is not sent.
		burForm.add("y01", eIEt1.getText().toString());
		burForm.add("y02", eIEt2.getText().toString());

		// Status labels map to server codes: signed 2 and unsigned 1 for y34, approved 2 and
		// unapproved 1 for y36, returned 1 and not returned 0 for y44; the placeholder sends an
		// empty string for each.
		if ("已签约".equals(expenseInputName11)) {
			burForm.add("y34", "2");
		} else if("未签约".equals(expenseInputName11)){
			burForm.add("y34", "1");
		}else {
			burForm.add("y34", "");
		}

		if ("已审批".equals(expenseInputName22)) {
			burForm.add("y36", "2");
		} else if ("未审批".equals(expenseInputName22)) {
			burForm.add("y36", "1");
		} else {
			burForm.add("y36", "");
		}

		if ("已收回".equals(expenseInputName33)) {
			burForm.add("y44", "1");
		} else if ("未收回".equals(expenseInputName33)) {
			burForm.add("y44", "0");
		} else {
			burForm.add("y44", "");
		}

		System.out.println("----------------各种总包合同列表和查询url--" + burForm.getCacheKey());
		// Request number 3 routes the answer to the contract branch, which uses pageNum to decide
		// whether to replace or append.
		RequestManager.getInstance().add(this, 3, burForm, requestCallback, false, true);
	}

}
