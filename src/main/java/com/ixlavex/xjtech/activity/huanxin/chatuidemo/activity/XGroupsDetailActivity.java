/*
 * Shows details of one chat group fetched from a server. onCreate binds the views before calling
 * init, so setupToolbar and the response handler find their fields set. initEvents reads the group
 * id from the launching intent and sends a request tagged with what-code 2. responseListener
 * parses the JSON reply, fills eleven labelled rows from the first entry of the msg array and
 * hides the eight other rows.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XGroupsDetailActivity extends BaseActivity {
	@BindView(R.id.topTitle) TextView topTitle;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.saleTime) TextView saleTime;
	@BindView(R.id.saleLid) TextView saleLid;
	@BindView(R.id.saleCode) TextView saleCode;
	@BindView(R.id.saleName) TextView saleName;
	@BindView(R.id.saleSex) TextView saleSex;
	@BindView(R.id.saleAge) TextView saleAge;
	@BindView(R.id.saleMarry) TextView saleMarry;
	@BindView(R.id.salePolitical) TextView salePolitical;
	@BindView(R.id.saleBlood) TextView saleBlood;
	@BindView(R.id.salePlace) TextView salePlace;
	@BindView(R.id.saleNational) TextView saleNational;
	@BindView(R.id.saleHeight) TextView saleHeight;
	@BindView(R.id.saleWeight) TextView saleWeight;
	@BindView(R.id.saleBirth) TextView saleBirth;
	@BindView(R.id.saleIdentity) TextView saleIdentity;
	@BindView(R.id.saleDepartName) TextView saleDepartName;
	@BindView(R.id.saleJobName) TextView saleJobName;
	@BindView(R.id.saleIfDone) TextView saleIfDone;
	@BindView(R.id.saleIfPic) TextView saleIfPic;

	/**
	 * Read from the "lidNeed" intent extra in initEvents and sent as group_ids; it stays null when
	 * the extra is absent.
	 */
	private String groupId;

	/**
	 * Dispatches on the what-code given to RequestManager; only code 2, used by
	 * requestGroupDetail, is handled, and other codes fall through to default.
	 */
	HttpCallback<String> responseListener = new HttpCallback<String>() {

		@Override
		public void onSucceed(int what, Response<String> response) {
			switch (what) {
			case 2: {
				JSONObject jsonObject;
				try {
					// A body that is not valid JSON, or lacks status or msg, throws JSONException,
					// which is only printed and leaves the views unchanged.
					jsonObject = new JSONObject(response.get());
					/**
					 * 请求成功
					 */
					if ("1".equals(jsonObject.getString("status"))) {
						// When msg is the text "null", nothing is filled and no toast is shown.
						if (!jsonObject.getString("msg").equals("null")) {
							JSONArray jsonArray = jsonObject.getJSONArray("msg");
							// Only the first group is read, and each row fetches index 0 again; an
							// empty array throws at getJSONObject(0) and is caught below.
							saleTime.setText("群成员数：" + jsonArray.getJSONObject(0).getString("affiliations_count") + "");
							saleLid.setText("是否允许成员邀请：" + jsonArray.getJSONObject(0).getString("allowinvites") + "");
							saleCode.setText("本群ID：" + jsonArray.getJSONObject(0).getString("id") + "");
							saleName.setText("本群简介：" + jsonArray.getJSONObject(0).getString("description") + "");
							saleSex.setText("最大成员数：" + jsonArray.getJSONObject(0).getString("maxusers") + "");
							saleAge.setText("群名称：" + jsonArray.getJSONObject(0).getString("name") + "");
							saleMarry.setText("群主：" + jsonArray.getJSONObject(0).getString("owner") + "");
							salePolitical.setText("是否为公开群：" + jsonArray.getJSONObject(0).getString("public") + "");
							saleBlood.setText("成员信息是否公开：" + jsonArray.getJSONObject(0).getString("membersonly") + "");
							salePlace.setText("创建序号：" + jsonArray.getJSONObject(0).getString("created") + "");
							saleNational.setText("是否自定义：" + jsonArray.getJSONObject(0).getString("custom") + "");
							// These eight rows of the detail layout get no group data and are
							// hidden instead.
							saleHeight.setVisibility(View.GONE);
							saleWeight.setVisibility(View.GONE);
							saleBirth.setVisibility(View.GONE);
							saleIdentity.setVisibility(View.GONE);
							saleDepartName.setVisibility(View.GONE);
							saleJobName.setVisibility(View.GONE);
							saleIfDone.setVisibility(View.GONE);
							saleIfPic.setVisibility(View.GONE);
						}
					} else {
						// Any status other than "1" shows a failure toast.
						ToastUtils.show(XGroupsDetailActivity.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {

			// Runs for any failed request, whatever the cause, and always shows the same timeout
			// message.
			ToastUtils.show(XGroupsDetailActivity.this, "连接超时");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_detail);
		ButterKnife.bind(this);
		init();
	}

	private void setupToolbar() {
		topTitle.setText("群组详情");
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		// setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
		// here; the up arrow it enables reports android.R.id.home.
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes the screen; the item is still passed on to super.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void initData() {
		setupToolbar();
	}

	@Override
	public void initEvents() {
		// The group id must be read before requestGroupDetail builds its parameters.
		groupId = getIntent().getStringExtra("lidNeed");
		requestGroupDetail();
	}

	private void requestGroupDetail() {
		// Posts actionType=detailGroup and group_ids to the group endpoint; what-code 2 routes the
		// reply to case 2 above.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.GROUP_PATH);
		request.add("actionType", "detailGroup");
		request.add("group_ids", groupId);
		System.out.println("----------------群组详细url--" + request.getCacheKey());
		RequestManager.getInstance().add(this, 2, request, responseListener, false, true);
	}

}
