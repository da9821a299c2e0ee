/*
 * Shows the signed-in user's list of bills awaiting or past approval, fetched from the approve
 * servlet, and lets the user filter it by audit state, bill type, project, bill code and payee.
 * initEvents starts by requesting the project list. Its reply (id 2) fills the project spinner and
 * feeItems and then sends the first list request (id 1). That reply turns each JSON row into a
 * BorrowFormBean in borrowForms and hands the list to the RecyclerView adapter. pageNum,
 * auditState and the filter widgets are shared state that loadBorrowForms reads on every call;
 * radio changes, pull-to-refresh and the search buttons reset or advance pageNum before calling
 * it. Tapping a row, or picking an action after a long press, opens the audit or detail screen
 * with that row's ids.
 */
package com.ixlavex.xjtech.activity.danju;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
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

//单据审核
public class DanJuAuditActivity extends BaseActivity {

	/**
	 * Public static handle set in onCreate to the most recently created instance; nothing in this
	 * class resets it.
	 */
	public static DanJuAuditActivity instance;
	
	private boolean needRefresh = true;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.topTitle)
	TextView topTitle;

	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;

	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;

	private BaseRecyclerAdapter<BorrowFormBean> adapter;
	private List<BorrowFormBean> borrowForms;
	/**
	 * Page number sent with each list request. The reply handler starts a fresh list when it is 1
	 * and appends otherwise. Filter changes and refresh reset it to 1; load-more, switched off in
	 * initEvents, adds one.
	 */
	public int pageNum = 1;
	
	private JSONArray dataArray = new JSONArray();
	
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;

	/**
	 * Sent as y08 on every list request: "1", "2" or "3" from the radio buttons, or any value
	 * passed to selectAuditState. It starts at "1", the same value the radioADNeed choice sets.
	 */
	private String auditState = "1";

	@BindView(R.id.radioADNeed)
	RadioButton radioADNeed;

	@BindView(R.id.radioADHad)
	RadioButton radioADHad;

	@BindView(R.id.radioADNo)
	RadioButton radioADNo;

	@BindView(R.id.radioGroupAD)
	RadioGroup radioGroupAD;
	
	@BindView(R.id.topTitleRight)
	TextView topTitleRight;
	
	@BindView(R.id.linearSearch)
	LinearLayout linearSearch;
	
	@BindView(R.id.expenseInputName)
	Spinner expenseInputName;
	
	@BindView(R.id.expenseInputName2)
	Spinner expenseInputName2;
	
	@BindView(R.id.expenseInputType)
	Spinner expenseInputType;
	
	private String[] auditStateNames = {"请选择","待审核","未通过","已通过","审批中"};
	
	/**
	 * Labels for the bill-type spinner. loadBorrowForms maps the selected label to a y07 code
	 * (付款申请单 to "10", 借款单 to "3", 报销单 to "5") and sends an empty y07 for 请选择.
	 */
	private String[] billTypeNames = {"请选择","付款申请单","报销单","借款单"};
	
	/**
	 * Stays null until the project list (request 2) has been parsed. loadBorrowForms indexes it by
	 * the project spinner position and sends no project name while it has no entry there.
	 */
	private List<Map<String, Object>> feeItems;
	
	private String searchCode = "";
	
	@BindView(R.id.expenseInputEtName)
	EditText expenseInputEtName;
	
	private String searchPayee = "";
	
	@BindView(R.id.expenseInputEtNamePeo)
	EditText expenseInputEtNamePeo;
	
	/**
	 * Kept in a field so the click handlers built in showActionDialog can cancel their own dialog;
	 * each long press replaces it with a new dialog.
	 */
	private AlertDialog actionDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danju_audit);
		// Binding has to follow setContentView and come before init, because everything after it
		// dereferences the @BindView fields.
		ButterKnife.bind(this);
		instance = this;
		init();
	}
	
	/**
	 * Clears the toolbar's own title so only the custom topTitle text shows, and labels the
	 * right-hand title 查询, which onViewClicked handles. getSupportActionBar is only non-null after
	 * setSupportActionBar, so the order of these calls matters.
	 */
	private void setupToolbar(){
		topTitle.setText("单据审批");
	    toolbar.setTitle("");
	    topTitleRight.setText("查询");
	    setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Switches the list to a given audit state. Checking radioADHad can fire the radio listener,
	 * which loads with state "2". The passed value is then stored and a second load is sent with
	 * it. pageNum is left as it is.
	 */
	public void selectAuditState(String auditState){
		radioADHad.setChecked(true);
		this.auditState = auditState;
		loadBorrowForms();
	}

	@Override
	public void initData() {
		setupToolbar();
		// The state and bill-type spinners use the fixed label arrays. The project spinner is
		// filled later from the server reply.
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this,  R.layout.item_spinner_tv, auditStateNames);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expenseInputName.setAdapter(spAdapter);
		
		ArrayAdapter<String> spAdapter2 = new ArrayAdapter<String>(this,  R.layout.item_spinner_tv, billTypeNames);
		spAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expenseInputName2.setAdapter(spAdapter2);
		
		// Each choice maps to a y08 value and restarts at page 1, so the new state's rows replace
		// the old ones. Any id that is not radioADNeed or radioADHad, including -1 after
		// clearCheck, falls into the "3" branch.
		radioGroupAD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(group.getCheckedRadioButtonId() == R.id.radioADNeed){
					radioADNeed.setChecked(true);
					auditState = "1";
					pageNum = 1;
					loadBorrowForms();
				}else if(group.getCheckedRadioButtonId() == R.id.radioADHad){
					radioADHad.setChecked(true);
					auditState = "2";
					pageNum = 1;
					loadBorrowForms();
				}else {
					radioADNo.setChecked(true);
					auditState = "3";
					pageNum = 1;
					loadBorrowForms();
				}
			}
		});
	}

	@Override
	public void initEvents() {
		// Only the project list is requested here. The first list load is sent from its reply, so
		// feeItems and the project spinner are filled before loadBorrowForms reads them.
		loadProjects();
		mRefreshLayout.setLoadMore(false);
		mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Waits 3000 ms before reloading. The toast and finishRefresh run as soon as
				// loadBorrowForms returns, not when the reply arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						needRefresh = true;
						pageNum = 1;
						loadBorrowForms();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils.show(DanJuAuditActivity.this, "已刷新");
						mRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						needRefresh = true;
						// Moves to the next page; because pageNum is no longer 1, the reply
						// handler appends its rows to borrowForms.
						pageNum = pageNum + 1;
						loadBorrowForms();
						adapter.notifyDataSetChanged();
						mRefreshLayout.finishRefreshLoadMore();
					}
				}, 3000);
			}
		});
	}

	/**
	 * One callback serves both requests. what is the id given to RequestManager.add: 1 for the
	 * bill list, 2 for the project list. Every success hides the loading indicator first.
	 */
	HttpCallback<String> requestCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			hideLoading();
			switch (what) {
				case 1:
					try {
						// Page 1 starts a fresh list and later pages add to it. On page 1 the
						// adapter is given the new list at once, so a reply without data leaves
						// an empty screen instead of the old rows.
						if(pageNum == 1){
							borrowForms = new ArrayList<>();
							setupRecyclerView();
						}
						
						JSONObject jb = new JSONObject(response.get());
						// Rows are read only when status is "1". A data field whose text is "null"
						// means no rows; on page 1 the empty list set up above is then what shows.
						if("1".equals(jb.getString("status"))){
							if(!jb.getString("data").equals("null")){
								
								JSONArray jsonArray = jb.getJSONArray("data");
								
								// Each element becomes one BorrowFormBean; y08 holds the state
								// code that the row binder colours, and job holds the status text
								// shown beneath it. A missing key throws JSONException, which ends
								// the loop before setupRecyclerView is called again.
								for (int i = 0; i < jsonArray.length(); i++) {
									BorrowFormBean bb = new BorrowFormBean();
									bb.borrowLid = jsonArray.getJSONObject(i).getString("lid");
									bb.borrowPName = jsonArray.getJSONObject(i).getString("y03");
									bb.borrowPNameLid = jsonArray.getJSONObject(i).getString("y01");
									bb.borrowFormName = jsonArray.getJSONObject(i).getString("y06");
									
									//单据类型
									bb.mingZiType = jsonArray.getJSONObject(i).getString("y07");
									
									bb.borrowFormCode = jsonArray.getJSONObject(i).getString("y05");
									bb.giveMPayType = jsonArray.getJSONObject(i).getString("y12");
									bb.giveMPayCGG = jsonArray.getJSONObject(i).getString("y16");
									bb.borrowFormState = jsonArray.getJSONObject(i).getString("y08");
									bb.borrowSuppLid = jsonArray.getJSONObject(i).getString("y35");
									//金额
									bb.borrowMoneyGive = jsonArray.getJSONObject(i).getString("y37");
									//单据状态
									bb.mingZiTypeState = jsonArray.getJSONObject(i).getString("job");
									borrowForms.add(bb);
								}
								// Passes the whole list to the adapter again so new or appended
								// rows appear.
								setupRecyclerView();
							}
						}else{
							ToastUtils.show(DanJuAuditActivity.this, "请求失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						
						// feeItems is replaced on every project reply, even one whose status is
						// not "1", so an earlier list is dropped.
						feeItems = new ArrayList<>();
						
						if("1".equals(jsonObject.getString("status"))){
							if(!jsonObject.getString("data").equals("null")){
								
								JSONArray projects = jsonObject.getJSONArray("data");
								// Both arrays are one longer than the reply. Index 0 holds the 请选择
								// placeholder with id "-1", and project i goes to i+1, so spinner
								// position p matches index p. For example, two projects A and B
								// give [请选择, A, B].
								String[] projectNames = new String[projects.length() + 1];
								String[] projectIds = new String[projects.length() + 1];
								projectNames[0] = "请选择";
								projectIds[0] = "-1";
								for (int i = 0; i < projects.length(); i++) {
									projectNames[i+1] = projects.getJSONObject(i).getString("y02");
									projectIds[i+1] = projects.getJSONObject(i).getString("lid");
									Map<String, Object> map = new HashMap<>();
									// The loop stores entry i from array index i, placeholder
									// first, and the entry after the loop adds the last project.
									// feeItems therefore holds the same n+1 entries in spinner
									// order; for A and B, position 2 is B.
									map.put("feeType", projectNames[i]);
									map.put("feeId", projectIds[i]);
									feeItems.add(map);
								}
								
								Map<String, Object> maps = new HashMap<>();
								maps.put("feeType", projectNames[projects.length()]);
								maps.put("feeId", projectIds[projects.length()]);
								feeItems.add(maps);
								
								ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(DanJuAuditActivity.this,  R.layout.item_spinner_tv, projectNames);
								spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								expenseInputType.setAdapter(spAdapter);
								// The first bill list request is sent only after a status "1"
								// reply that has data. Otherwise the list stays unloaded until the
								// user refreshes, searches or switches state.
								loadBorrowForms();
							}
						}else{
							ToastUtils.show(DanJuAuditActivity.this, "请求失败");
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
			showWarningTip("连接超时");
		}
	};
	
	//单据审批列表
	public void loadBorrowForms(){
    	showLoading();

		// Spinner position 0 is the placeholder, so it also yields 请选择, which is sent below as an
		// empty xmName. The project filter sends the project's name, not its id.
		int projectPos = expenseInputType.getSelectedItemPosition();
		String heTongId = (feeItems != null && projectPos >= 0 && projectPos < feeItems.size())
				? feeItems.get(projectPos).get("feeType").toString() : "请选择";
		expenseInputName.getSelectedItem().toString();
		String xmNameType = expenseInputName2.getSelectedItem().toString();
		
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.APPROVE_SERVLET);
        request.add("actionType", "listApprove");
        // d01 is the personCode saved in preferences, so the server returns only this user's
        // approvals.
        request.add("d01", SpUtils.getString2(this, "personCode"));
        if("请选择".equals(heTongId)){
        	request.add("xmName", "");
		}else{
			request.add("xmName", feeItems.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString());
		}
        request.add("y08",auditState);
        
        if("付款申请单".equals(xmNameType)){
        	request.add("y07", "10");
        }else if("借款单".equals(xmNameType)){
        	request.add("y07", "3");
        }else if("报销单".equals(xmNameType)){
        	request.add("y07", "5");
        }else{
        	request.add("y07", "");
        }
        
        request.add("y05", expenseInputEtName.getText().toString());	//单据编号
        
        // Payee text is sent as y35; empty fields send empty strings, which the server receives as
        // no filter value.
        request.add("y35", expenseInputEtNamePeo.getText().toString());
        
        // One page holds up to 500 rows. With load-more off, the first page is all the user can
        // reach.
        request.add("pageSize", "500");
        request.add("pageNum", ""+pageNum);
        System.out.println("----------------单据审核列表和查询url--" + request.getCacheKey());
        // Id 1 sends the reply to the list branch of requestCallback.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }
	
	/**
	 * Sends the current pageNum, which is still 1 at start-up unless something has changed it, and
	 * asks for up to 800 projects in one page. Id 2 sends the reply to the project branch.
	 */
	private void loadProjects() {
    	showLoading();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_SERVLET);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this,"personCode"));
        request.add("pageSize", "800");
        request.add("pageNum", ""+pageNum);
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

	/**
	 * The first call builds the adapter and sets the layout manager, empty view, animator and
	 * click handlers. Later calls only pass the current borrowForms list to the existing adapter.
	 */
	private void setupRecyclerView() {
		if (adapter != null || mRecyclerView == null) {
			adapter.setItems(borrowForms);
		} else {
			adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms, R.layout.item_recycle_borrowform) {
				@Override
				public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
					((TextView) holder.findView(R.id.borrowProjectName)).setText("项目名称：" + item.borrowPName);
					((TextView) holder.findView(R.id.borrowFormCode)).setText("单据编号：" + item.borrowFormCode);
					((TextView) holder.findView(R.id.borrowFormName)).setText("单据名称：" + item.borrowFormName);
					TextView borrowStateText = (TextView) holder.findView(R.id.borrowFormState);
					
					((TextView) holder.findView(R.id.borrowMoneyGive)).setText("单据金额：" + item.borrowMoneyGive);
					
					((LinearLayout)holder.findView(R.id.fourLinear)).setVisibility(View.VISIBLE);
					
					// y08 codes: "1" pending in yellow, "2" rejected in red, "3" passed and "4" in
					// approval, both in green; any other value shows 无. Html.fromHtml is used only
					// to colour the state word.
					String bodFormState = item.borrowFormState;
					if("1".equals(bodFormState)){
						borrowStateText.setText(Html.fromHtml("审核状态：<font color = '#ffce00'>待审核</font>"));
					}else if("2".equals(bodFormState)){
						borrowStateText.setText(Html.fromHtml("审核状态：<font color = 'red'>未通过</font>"));
					}else if("3".equals(bodFormState)){
						borrowStateText.setText(Html.fromHtml("审核状态：<font color = '#68C270'>已通过</font>"));
					}else if("4".equals(bodFormState)){
						borrowStateText.setText(Html.fromHtml("审核状态：<font color = '#68C270'>审批中</font>"));
					}else{
						borrowStateText.setText("审核状态：无");
					}
					
					((TextView) holder.findView(R.id.borrowFormStateDanju)).setText("单据状态：" + item.mingZiTypeState);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// Click handlers look rows up in borrowForms by adapter position, so the adapter must
			// be showing that same list in the same order. A tap opens DanJuGoToAudit with the
			// row's id, y16 value, bill type, project id and y35 value.
			adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View v, int position) {

					Intent intent = new Intent(DanJuAuditActivity.this, DanJuGoToAudit.class);
					intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
					intent.putExtra("lidNeedType", borrowForms.get(position).giveMPayCGG);
					intent.putExtra("showWhich", borrowForms.get(position).mingZiType); //单据类型
					intent.putExtra("borrowPNameLid", borrowForms.get(position).borrowPNameLid);
					intent.putExtra("borrowSuppLid", borrowForms.get(position).borrowSuppLid);
					startActivity(intent);
				}
			});
			adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(RecyclerView parent, View v, int position) {
					// A long press opens the action sheet for that row.
					showActionDialog(position);
					return true;
				}
			});
		}
	}

	private void showActionDialog(final int position) {

		// show() runs before the window's content is replaced, so the custom layout set next
		// replaces the AlertDialog's own content instead of being replaced by it.
		actionDialog = new AlertDialog.Builder(this).create();
		actionDialog.show();
		Window dialogWindow = actionDialog.getWindow();
		dialogWindow.setContentView(R.layout.dialog_open_five_show);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView openFromCamera = (TextView) dialogWindow.findViewById(R.id.open_from_camera);
		TextView openAlbum = (TextView) dialogWindow.findViewById(R.id.open_album);
		TextView openThree = (TextView) dialogWindow.findViewById(R.id.open_Three);
		TextView openFour = (TextView) dialogWindow.findViewById(R.id.open_Four);
		TextView cancel = (TextView) dialogWindow.findViewById(R.id.cancel);
		
		// Only detail, audit and cancel stay visible; the two hidden entries still get their
		// labels set.
		openAlbum.setVisibility(View.GONE);
		openThree.setVisibility(View.GONE);
		
		openFromCamera.setText("单据详情");
		openAlbum.setText("添加照片");
		openThree.setText("查看照片");
		openFour.setText("审核");
		cancel.setText("取消");

		// Audit passes the same five extras as a row tap, so both ways open DanJuGoToAudit in the
		// same state.
		openFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionDialog.cancel();

				Intent intent = new Intent(DanJuAuditActivity.this, DanJuGoToAudit.class);
				intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
				intent.putExtra("lidNeedType", borrowForms.get(position).giveMPayCGG);
				intent.putExtra("showWhich", borrowForms.get(position).mingZiType); //单据类型
				intent.putExtra("borrowPNameLid", borrowForms.get(position).borrowPNameLid);
				intent.putExtra("borrowSuppLid", borrowForms.get(position).borrowSuppLid);
				startActivity(intent);
			}
		});

		// Detail sends the same extras to DanJuAuditDetail instead of the audit screen.
		openFromCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.cancel();
				
				Intent intent = new Intent(DanJuAuditActivity.this, DanJuAuditDetail.class);
				intent.putExtra("lidNeed", borrowForms.get(position).borrowLid);
				intent.putExtra("lidNeedType", borrowForms.get(position).giveMPayCGG);
				intent.putExtra("showWhich", borrowForms.get(position).mingZiType); //单据类型
				intent.putExtra("borrowPNameLid", borrowForms.get(position).borrowPNameLid);
				intent.putExtra("borrowSuppLid", borrowForms.get(position).borrowSuppLid);
				startActivity(intent);
				
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.cancel();
			}
		});
	}

	@OnClick({ R.id.topTitleRight, R.id.goSearch, R.id.goCancel })
	public void onViewClicked(View view) {
		// 查询 only opens the search panel. goSearch and goCancel both hide it, empty the shown list
		// and reload page 1; goCancel first clears the bill code and payee fields. Spinner
		// selections are kept in both cases.
		switch (view.getId()) {
			case R.id.topTitleRight:
				linearSearch.setVisibility(View.VISIBLE);
				break;
			case R.id.goSearch:
				linearSearch.setVisibility(View.GONE);
				
				if(borrowForms != null && borrowForms.size()>0){
					borrowForms.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				pageNum = 1;

				loadBorrowForms();
				break;
			case R.id.goCancel:
				linearSearch.setVisibility(View.GONE);
				if(borrowForms != null && borrowForms.size()>0){
					borrowForms.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				expenseInputEtName.setText("");
				expenseInputEtNamePeo.setText("");
				pageNum = 1;
				loadBorrowForms();
				break;
		}
	}
	
	/**
	 * Backs AuditPagerAdapter: getItem returns pages from this list by position, and the page
	 * count is its size.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private class AuditPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		public AuditPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
