/*
 * Shows a paged list of delivery slips for the lidNeed value passed in the intent and offers
 * actions on each slip. Every list request sends pageNum and a page size of 10 under request id 1.
 * The shared callback parses the reply into DeliveryNoteBean rows, rebuilds or extends mDataList
 * depending on mPage, and hands the list to the adapter. Pull-to-refresh resets mPage to 1 and
 * load-more advances it, each after a 3000 ms delay. Tapping a row opens a dialog whose three
 * choices open the edit screen, open the materials screen, or send an approval request under id 2
 * whose reply is shown as a toast.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ixlavex.xjtech.bean.DeliveryNoteBean;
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

public class DeliveryNoteActivity extends BaseActivity{
	
	/**
	 * Replaced on a page-1 reply and appended to on later pages; row positions from the adapter
	 * index into it.
	 */
	private List<DeliveryNoteBean> mDataList;
	/**
	 * Holds the most recently opened options dialog; the edit and materials choices cancel it.
	 */
	private AlertDialog mDialog;
	/**
	 * Read once in initData and sent as search_y01 with every list request.
	 */
	private String mLidNeed;
	/**
	 * Null until the first successful list reply reaches setupAdapter.
	 */
	private BaseRecyclerAdapter<DeliveryNoteBean> mAdapter;
	
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.topTitle)
	TextView topTitle;
	@BindView(R.id.empty_IV)
	TextView mEmpty_IV;
	@BindView(R.id.recycleView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	MaterialRefreshLayout mRefreshLayout;

	/**
	 * Set to true at start and in both refresh callbacks; nothing here sets it to false.
	 */
	private boolean mLoadMore = true;
	/**
	 * The page number is sent with the request; a page-1 reply starts a fresh list and later pages
	 * are added to it.
	 */
	private int mPage = 1;
	/**
	 * Handles both request kinds, told apart by the what id given to RequestManager: 1 for the
	 * slip list, 2 for the approval request.
	 */
	HttpCallback<String> mCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			switch (what){
				case 1:
					try {
						// A page-1 reply, or the first reply when no list exists yet, starts from
						// an empty list; a page-2 reply adds its rows after those of page 1.
						if (mPage == 1 || mDataList == null) {
							mDataList = new ArrayList<>();
						}
						// response.get() is the body text; malformed JSON is caught below and only
						// its stack trace is printed.
						JSONObject json = new JSONObject(response.get());
						if("1".equals(json.getString("status"))){
							// A data value of the text "null" means no rows. The adapter is then
							// given the list as it stands.
							if(!json.getString("data").equals("null")){
								JSONArray jsonArray = json.getJSONArray("data");
								// Each key is read with getString, so a missing key throws
								// JSONException and parsing stops before setupAdapter is called.
								for(int i = 0;i<jsonArray.length();i++){
									DeliveryNoteBean deliveryNoteBean = new DeliveryNoteBean();

									deliveryNoteBean.noteLid = jsonArray.getJSONObject(i).getString("lid");
									deliveryNoteBean.noteProjectLid = jsonArray.getJSONObject(i).getString("y07");
									deliveryNoteBean.noteProjectName = jsonArray.getJSONObject(i).getString("y08");
									deliveryNoteBean.noteWhenSend = jsonArray.getJSONObject(i).getString("y09");
									deliveryNoteBean.noteWhenArrive = jsonArray.getJSONObject(i).getString("y11");
									deliveryNoteBean.noteAcceptanceLid = jsonArray.getJSONObject(i).getString("y12");
									deliveryNoteBean.noteAcceptance = jsonArray.getJSONObject(i).getString("y13");
									deliveryNoteBean.noteArriveNoteCode = jsonArray.getJSONObject(i).getString("y14");
									deliveryNoteBean.noteArriveNotePrice = jsonArray.getJSONObject(i).getString("y15");
									deliveryNoteBean.noteFreight = jsonArray.getJSONObject(i).getString("y16");
									deliveryNoteBean.noteHandFee = jsonArray.getJSONObject(i).getString("y17");
									deliveryNoteBean.noteAuditState = jsonArray.getJSONObject(i).getString("y18");
									deliveryNoteBean.noteTaxFee = jsonArray.getJSONObject(i).getString("y24");
									deliveryNoteBean.noteProcessFee = jsonArray.getJSONObject(i).getString("y25");
									mDataList.add(deliveryNoteBean);
								}
							}
							// Runs even when data was "null", so an empty page-1 reply leaves the
							// adapter with an empty list.
							setupAdapter();
						}else{
							ToastUtils.show(DeliveryNoteActivity.this,"请求失败");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				// Reply to the approval request sent from the dialog; on success the server's data
				// text itself becomes the toast message.
				case 2:
					try {
						JSONObject json = new JSONObject(response.get());
						if("1".equals(json.getString("status"))){
							ToastUtils.show(DeliveryNoteActivity.this,json.getString("data"));
						}else{
							ToastUtils.show(DeliveryNoteActivity.this,"请求失败");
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
			// Shown for every failed request, list or approval alike.
			// A failed list page is asked for again by the next load-more.
			if (what == 1 && mPage > 1) {
				mPage -= 1;
			}
			ToastUtils.show(DeliveryNoteActivity.this,"连接超时");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind fills the @BindView fields from this layout, so it must run before
		// init() and any code that touches those fields.
		setContentView(R.layout.activity_customer_file);
		ButterKnife.bind(this);
		init();
	}
	  
	  /**
	   * The title goes in the custom topTitle view and the toolbar's own title is blanked so it
	   * does not show twice; the up arrow is handled in onOptionsItemSelected.
	   */
	  private void initToolbar(){
			topTitle.setText("送货单列表");
			toolbar.setTitle("");
			setSupportActionBar(toolbar);
			getSupportActionBar().setHomeButtonEnabled(false);
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	  
	  @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes this screen, and the event still goes on to the superclass.
		if(item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	  
	@Override
	public void initData() {
		 initToolbar();
		 // getStringExtra gives null when the extra is absent.
		 mLidNeed = getIntent().getStringExtra("lidNeed");
	}
	  
	@Override
	public void initEvents() {
		
		// The first page is requested before the refresh listener is attached.
		requestDeliveryNotes();//请求送货单列表

		mRefreshLayout.setLoadMore(mLoadMore);
		mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// Both callbacks wait 3000 ms, set mPage and start a request. The request is
				// asynchronous, so notifyDataSetChanged here runs before the new rows arrive.
				// mAdapter exists only after the first successful response.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoadMore = true;
						// Resetting to page 1 makes the reply replace the list rather than add to
						// it.
						mPage = 1;
						requestDeliveryNotes();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoadMore = true;
						// Advanced before the request; onFailed steps it back so the same page is
						// asked for again.
						mPage++;
						requestDeliveryNotes();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						mRefreshLayout.finishRefreshLoadMore();
					}
				}, 3000);
			}
		});
	}
	
	/**
	 * Sends the current mPage, so mPage 3 sends pageNum "3" with pageSize "10"; the reply comes
	 * back to mCallback under what 1.
	 */
	private void requestDeliveryNotes() {
		Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl+ApiUrls.servicePath);
		request.add("actionType", "listDeliverySlip");
		request.add("search_y01", mLidNeed);
		request.add("pageNum", mPage + "");
		request.add("pageSize", "10");
		// Prints the request's cache key to standard output.
		System.out.println("----------------送货单列表url--"+request.getCacheKey());
		RequestManager.getInstance().add(this, 1, request, mCallback, false, true);
	}
	
	private void setupAdapter() {
		// The adapter is created once, on the first successful response. Later responses hand it
		// the new list through setItems.
		if (mAdapter == null && mRecyclerView != null){
			mAdapter = new BaseRecyclerAdapter<DeliveryNoteBean>(this, mDataList, R.layout.item_recycle_delivery_note) {
				// Fills one row; most fields are shown as a label followed by the raw value.
				@Override
				public void convert(GenericViewHolder holder, DeliveryNoteBean item, int postion, boolean isScrolling) {
					((TextView)holder.findView(R.id.noteLid)).setText("逻辑代码：" + item.noteLid);
					((TextView)holder.findView(R.id.noteProjectLid)).setText("项目lid：" + item.noteProjectLid);
					((TextView)holder.findView(R.id.noteProjectName)).setText("项目名称：" + item.noteProjectName);
					((TextView)holder.findView(R.id.noteWhenSend)).setText("发货时间：" + item.noteWhenSend);
					((TextView)holder.findView(R.id.noteWhenArrive)).setText("到货时间：" + item.noteWhenArrive);
					((TextView)holder.findView(R.id.noteAcceptanceLid)).setText("到货验收人lid：" + item.noteAcceptanceLid);
					((TextView)holder.findView(R.id.noteAcceptance)).setText("到货验收人：" + item.noteAcceptance);
					((TextView)holder.findView(R.id.noteArriveNoteCode)).setText("到货单编号：" + item.noteArriveNoteCode);
					((TextView)holder.findView(R.id.noteArriveNotePrice)).setText("到货合价：" + item.noteArriveNotePrice);
					((TextView)holder.findView(R.id.noteFreight)).setText("运费：" + item.noteFreight);
					((TextView)holder.findView(R.id.noteHandFee)).setText("搬运费：" + item.noteHandFee);
					TextView noteAuditState = (TextView)holder.findView(R.id.noteAuditState);

					String auditState = item.noteAuditState;
					// Audit codes 0 to 3 map to fixed labels; any other value sets no text on this
					// view.
					if("0".equals(auditState)){
						noteAuditState.setText("审批状态：未通过");
					}else if("1".equals(auditState)){
						noteAuditState.setText("审批状态：已通过");
					}else if("2".equals(auditState)){
						noteAuditState.setText("审批状态：审批中");
					}else if("3".equals(auditState)){
						noteAuditState.setText("审批状态：已审批");
					}
					((TextView)holder.findView(R.id.noteTaxFee)).setText("税费：" + item.noteTaxFee);
					((TextView)holder.findView(R.id.noteProcessFee)).setText("加工费：" + item.noteProcessFee);
				}
			};
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(mAdapter);
			mRecyclerView.setEmptyView(mEmpty_IV);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// The clicked position indexes mDataList at the moment a dialog option is chosen.
			mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view,int position) {
					showOptionsDialog(position);
				}
			});
		}else {
			// setItems gets the same list object after a later-page reply, or a fresh one after a
			// page-1 reply.
			mAdapter.setItems(mDataList);
		}
	}

	// 显示功能选项框
			private void showOptionsDialog(final int index) {
				// A new dialog is built on each tap, and its reference replaces the previous one
				// in mDialog.
				mDialog = 
						new AlertDialog.Builder(this).create();
				mDialog.show();
				Window window = mDialog.getWindow();
				// The content is set after show(), because the dialog installs its own layout when
				// it is first shown; the three text views below are relabeled for this screen.
				window.setContentView(R.layout.dialog_open_popwindow);
				// Full width, with the height fitting the content.
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				
				TextView reviseDeliveryNote = (TextView) window.findViewById(R.id.open_from_camera);
				TextView openDeliveryMaterial = (TextView) window.findViewById(R.id.open_album);
				TextView deliveryNoteCheck = (TextView) window.findViewById(R.id.cancel);
				reviseDeliveryNote.setText("修改送货单");
				openDeliveryMaterial.setText("送货单材料");
				deliveryNoteCheck.setText("送货单审核");
				
				reviseDeliveryNote.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.cancel();
						// Passes the slip's lid and its four fee values, so the edit screen starts
						// with them.
						Intent intent = new Intent(DeliveryNoteActivity.this, DeliveryNoteChange.class);
						intent.putExtra("lidNeed",mDataList.get(index).noteLid);
						intent.putExtra("noteFreight",mDataList.get(index).noteFreight);
						intent.putExtra("noteHandFee",mDataList.get(index).noteHandFee);
						intent.putExtra("noteTaxFee",mDataList.get(index).noteTaxFee);
						intent.putExtra("noteProcessFee",mDataList.get(index).noteProcessFee);
						startActivity(intent);
					}
				});
				openDeliveryMaterial.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.cancel();
						Intent intent = new Intent(DeliveryNoteActivity.this, DeliveryNoteMaterial.class);
						intent.putExtra("lidNeed",mDataList.get(index).noteLid);
						startActivity(intent);
					}
				});
				deliveryNoteCheck.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog stays open here; the approval reply arrives in mCallback
						// under what 2.
						Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl+ApiUrls.servicePath);
						request.add("actionType", "addApprove");
						request.add("lid", mDataList.get(index).noteLid);
						// The user's personCode and name are read through SpUtils.
						request.add("search_d01", SpUtils.getString2(DeliveryNoteActivity.this, "personCode"));
						request.add("search_name", SpUtils.getString2(DeliveryNoteActivity.this, "name"));
						System.out.println("----------------Toast弹出审核url--"+request.getCacheKey());
						RequestManager.getInstance().add(DeliveryNoteActivity.this, 2, request, mCallback, false, true);
					}
				});
			}


}
