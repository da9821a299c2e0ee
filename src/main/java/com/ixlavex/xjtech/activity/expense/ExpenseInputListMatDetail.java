/*
 * Shows the details of one material bill and its pictures, and offers a gallery picker and a
 * button that opens the audit screen for the same bill. The bill id from the launching intent
 * drives three server calls that all report to one shared callback, told apart by request code: 2
 * loads the bill header, material rows and supplier, 3 loads picture paths, and 4 loads one
 * material's detail for a bottom dialog. Rows parsed under code 2 fill the materials list, which
 * the row adapter displays and which maps a tapped row back to its lid for code 4. The
 * selectedMedia list is shared by the picture grid, the picture response, the picker and the
 * picker result.
 */
package com.ixlavex.xjtech.activity.expense;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.goodaudit.IWantAuditActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields marked with BindView are null until ButterKnife.bind runs in onCreate, so nothing
 * may touch them earlier.
 */
public class ExpenseInputListMatDetail extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.topTitle)
	TextView topTitle;
	@BindView(R.id.topTitleRight)
	TextView topTitleRight;
	@BindView(R.id.goodProjectName)
	TextView goodProjectName;
	@BindView(R.id.goodCode)
	TextView goodCode;
	@BindView(R.id.picRecyclerView)
	NoScrollRecycleView picRecyclerView;
	@BindView(R.id.goodCheckDate)
	TextView goodCheckDate;
	@BindView(R.id.goodArrivePrice)
	TextView goodArrivePrice;
	@BindView(R.id.goodCheckTips)
	TextView goodCheckTips;
	@BindView(R.id.recyclerViewBack)
	NoScrollRecycleView recyclerViewBack;
	@BindView(R.id.line_linear_CL)
	LinearLayout line_linear_CL;
	@BindView(R.id.line_long_CL1)
	View line_long_CL1;
	@BindView(R.id.line_long_CL2)
	View line_long_CL2;
	@BindView(R.id.recycleViewCL)
	NoScrollRecycleView mRecyclerViewCL;
	@BindView(R.id.goodSupplyPeople)
	TextView goodSupplyPeople;
	@BindView(R.id.goodSupply)
	TextView goodSupply;
	@BindView(R.id.goodSitePlace)
	TextView goodSitePlace;
	@BindView(R.id.goodSiteCall)
	TextView goodSiteCall;
	@BindView(R.id.goodSendMoney)
	TextView goodSendMoney;
	@BindView(R.id.goodMoveMoney)
	TextView goodMoveMoney;
	@BindView(R.id.writeInJia)
	TextView writeInJia;
	@BindView(R.id.writeInFaxFee)
	TextView writeInFaxFee;
	@BindView(R.id.goodArrivePriceTTT)
	TextView goodArrivePriceTTT;
	@BindView(R.id.goodCheckPeople)
	TextView goodCheckPeople;
	@BindView(R.id.goodCheckPeople2)
	TextView goodCheckPeople2;
	/**
	 * Bill id sent with requests 2 and 3 and forwarded to the audit screen; it is null if the
	 * launching intent carries no "indentLid" extra.
	 */
	private String indentLid;
	private BaseRecyclerAdapter<InquiryBean> backAdapter;
	private BaseRecyclerAdapter<InquiryBean> clAdapter;
	/**
	 * Views of the material dialog, reassigned on every showMaterialDialog call so they point at
	 * the latest dialog; the code 4 response writes into them, and the request is sent only after
	 * they are assigned.
	 */
	private TextView name, rule, unit, type, price, buyNumber, arriveNumber,
			arriveMoney, fee, tax, taxPoint, planTime, downTime, proName,
			proPlace, supply;
	private AlertDialog dialog;
	/**
	 * Rows parsed from the code 2 response; indexes match adapter positions, which is how a tapped
	 * row finds the marLid sent with request 4.
	 */
	private List<InquiryBean> materials;
	/**
	 * Same list object is handed to picAdapter, extended by the code 3 response and passed to the
	 * picker as the preselection, until onActivityResult replaces it.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	private SelectedMediaAdapter picAdapter;
	/**
	 * Used both as the picker's cap and as the grid's first cap; a code 3 response replaces the
	 * grid cap with the number of paths returned.
	 */
	private int maxSelectNum = 9; // 选取照片的最大张数
	private int pictureStyle;
	private int pictureMode = PictureMimeType.ofImage();
	private String[] picUrls = null;
	private String yw15Code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_audit_detail);
		// Binding happens before init so that the annotated view fields are set before any later
		// step reads them.
		ButterKnife.bind(this);
		init();
	}

	private void initToolbar() {
		topTitle.setText("材料单详情");
		toolbar.setTitle("");
		topTitleRight.setText("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		// Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The activity finishes, yet super still runs and its return value is what the method
			// returns.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		initToolbar();
		// Disabling nested scrolling makes the lists scroll together with the surrounding page
		// instead of on their own.
		recyclerViewBack.setNestedScrollingEnabled(false);
		// The materials section and its separators are turned visible before any rows arrive; the
		// list inside stays empty until initClList gets data.
		line_long_CL1.setVisibility(View.VISIBLE);
		line_long_CL2.setVisibility(View.VISIBLE);
		line_linear_CL.setVisibility(View.VISIBLE);
		mRecyclerViewCL.setVisibility(View.VISIBLE);
		mRecyclerViewCL.addItemDecoration(new DividerDecoration(this,
				LinearLayoutManager.VERTICAL));
		mRecyclerViewCL.setNestedScrollingEnabled(false);
	}

	@Override
	public void initEvents() {
		// Both extras are read here; indentLid must be set before the two requests below read it.
		indentLid = getIntent().getStringExtra("indentLid");
		yw15Code = getIntent().getStringExtra("yw15ay02");
		requestOrderDetail();
		initPicker();
		loadPictures();
	}

	/**
	 * 图片详情
	 */
	private void loadPictures() {
		// Sends the bill id as "lid" under request code 3, so the reply lands in case 3 of
		// httpListener.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL
				+ ApiUrls.TEMP_OPERATE);
		request.add("actionType", "queryImg");
		request.add("lid", indentLid);
		System.out.println("----------------图片详细url" + "--" + request.getCacheKey());
		RequestManager.getInstance().add(this, 3, request, httpListener, false, true);
	}

	/**
	 * 订单详情
	 */
	private void requestOrderDetail() {
		// Sends the bill id as "indentLid" under request code 2; one reply carries three
		// independent sections handled in case 2.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL
				+ ApiUrls.TEMP_OPERATE);
		request.add("actionType", "listUnrevisedMaterialBillDetails");
		request.add("indentLid", indentLid);
		System.out.println("----------------订单详情url" + "--" + request.getCacheKey());
		RequestManager.getInstance().add(this, 2, request, httpListener, false, true);
	}

	/**
	 * Single callback for every request of this screen; the what code given to RequestManager
	 * selects the branch, so a new request needs an unused code and a matching case.
	 */
	HttpCallback<String> httpListener = new HttpCallback<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			switch (what) {
			case 2:
				try {
					// One try block spans all three sections, so a JSONException in any of them
					// skips every section after it.
					JSONObject object = new JSONObject(response.get());
					JSONObject jsonObject = object
							.getJSONObject("listUnrevisedMaterialBillDetails");
					// A section counts only when status is "1" and data is not the literal string
					// "null"; then only the first array element is read.
					if ("1".equals(jsonObject.getString("status"))) {
						if (!jsonObject.getString("data").equals("null")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							goodProjectName.setText(jsonArray.getJSONObject(0)
									.getString("y04"));
							goodCode.setText(jsonArray.getJSONObject(0)
									.getString("y01"));
							goodArrivePrice.setText(jsonArray.getJSONObject(0)
									.getString("y51"));
							goodCheckDate.setText(jsonArray.getJSONObject(0)
									.getString("y49"));
							goodCheckTips.setText(jsonArray.getJSONObject(0)
									.getString("y54"));
							goodSitePlace.setText(jsonArray.getJSONObject(0)
									.getString("y05"));
							goodSendMoney.setText(jsonArray.getJSONObject(0)
									.getString("y29"));
							goodMoveMoney.setText(jsonArray.getJSONObject(0)
									.getString("y32"));
							writeInJia.setText(jsonArray.getJSONObject(0)
									.getString("y35"));
							writeInFaxFee.setText(jsonArray.getJSONObject(0)
									.getString("y38"));
							goodCheckPeople.setText(jsonArray.getJSONObject(0)
									.getString("y31"));
							goodCheckPeople2.setText(jsonArray.getJSONObject(0)
									.getString("y34"));
							goodArrivePriceTTT.setText(jsonArray.getJSONObject(
									0).getString("y52"));
						}
					} else {
						// A failed status shows a toast but parsing still continues with the next
						// section.
						ToastUtils.show(ExpenseInputListMatDetail.this, "请求失败");
					}

					// pageNum is 1 and is not reassigned in the shown code, so every code 2 reply
					// starts a fresh list instead of appending.
					if (pageNum == 1) {
						materials = new ArrayList<>();
					}
					JSONObject materialDetails = object
							.getJSONObject("materialDetails");

					if ("1".equals(materialDetails.getString("status"))) {

						if (!materialDetails.getString("data").equals("null")) {
							JSONArray jsonArray = materialDetails
									.getJSONArray("data");

							// Each row copies seven string fields; a missing key throws and
							// abandons both the remaining rows and the supplier section.
							for (int i = 0; i < jsonArray.length(); i++) {
								InquiryBean good = new InquiryBean();

								good.marLid = jsonArray.getJSONObject(i)
										.getString("lid");
								good.marPicture = jsonArray.getJSONObject(i)
										.getString("yw1ay03");
								good.marName = jsonArray.getJSONObject(i)
										.getString("y04");
								good.marDownNum = jsonArray.getJSONObject(i)
										.getString("y08");
								good.marRule = jsonArray.getJSONObject(i)
										.getString("y05");
								good.marUnit = jsonArray.getJSONObject(i)
										.getString("y06");
								good.marPurPrice = jsonArray.getJSONObject(i)
										.getString("y16");

								materials.add(good);
							}

							// The adapter is built or refreshed only after all rows are added;
							// when data is "null" it is not called and the list keeps its old
							// contents.
							initClList();
						}
					} else {
						ToastUtils.show(ExpenseInputListMatDetail.this, "请求失败");
					}

					// Supplier details come from the "listyw60" section, again using only the
					// first element.
					JSONObject supplierDetails = object.getJSONObject("listyw60");

					if ("1".equals(supplierDetails.getString("status"))) {

						if (!supplierDetails.getString("data").equals("null")) {
							JSONArray jsonArray = supplierDetails
									.getJSONArray("data");

							goodSupplyPeople.setText(jsonArray.getJSONObject(0)
									.getString("y01"));
							goodSupply.setText(jsonArray.getJSONObject(0)
									.getString("y02"));
							goodSiteCall.setText(jsonArray.getJSONObject(0)
									.getString("y10"));

						}
					} else {
						ToastUtils.show(ExpenseInputListMatDetail.this, "请求失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 3:
				try {
					JSONObject object = new JSONObject(response.get());
					if ("1".equals(object.getString("status"))) {
						if (!object.getString("data").equals("null")) {
							JSONArray jsonArray = object.getJSONArray("data");
							// Array length follows the reply even when some paths are empty; an
							// empty array hides the picture grid entirely.
							picUrls = new String[jsonArray.length()];
							if (jsonArray.length() <= 0) {
								picRecyclerView.setVisibility(View.GONE);
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								picUrls[i] = jsonArray.getJSONObject(i)
										.getString("y01");
								// 对地址中的中文字符进行URL编码，并统一路径分隔符
								String prePhotoChinesePart = (ApiUrls.IMAGE_URL + picUrls[i])
										.replaceAll("[^\u4e00-\u9fa5]", "");
								// That joined text is used as a regex and replaced by its encoded
								// form, so encoding only takes effect where the characters form
								// one contiguous run; each backslash then becomes "/", so
								// "img\x.jpg" turns into "img/x.jpg".
								String url = (ApiUrls.IMAGE_URL + picUrls[i])
										.replaceAll(prePhotoChinesePart,
												URLEncoder
														.encode(prePhotoChinesePart))
										.replaceAll("\\\\", "/");
								// Entries with an empty path are skipped, so selectedMedia can end
								// up shorter than picUrls.
								if (!TextUtils.isEmpty(picUrls[i])) {
									LocalMedia media = new LocalMedia();
									media.setPath(url);
									selectedMedia.add(media);
								}
							}
							// Paths are appended to whatever selectedMedia already holds, and the
							// adapter is re-attached so the grid redraws.
							picAdapter.setMedia(selectedMedia);
							// Caps the grid at the number of paths returned, for example 4, rather
							// than maxSelectNum.
							picAdapter.setMaxCount(jsonArray.length());
							picRecyclerView.setAdapter(picAdapter);
						}
					} else {
						ToastUtils.show(ExpenseInputListMatDetail.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Fills the dialog views assigned in showMaterialDialog; the keys read here differ
			// from the row keys in case 2.
			case 4:
				try {
					JSONObject object = new JSONObject(response.get());
					if ("1".equals(object.getString("status"))) {
						if (!object.getString("data").equals("null")) {
							JSONArray jsonArray = object.getJSONArray("data");
							proName.setText(jsonArray.getJSONObject(0)
									.getString("projectname"));
							proPlace.setText(jsonArray.getJSONObject(0)
									.getString("projectaddress"));
							name.setText(jsonArray.getJSONObject(0).getString(
									"y04"));
							rule.setText(jsonArray.getJSONObject(0).getString(
									"y05"));
							unit.setText(jsonArray.getJSONObject(0).getString(
									"y06"));
							buyNumber.setText(jsonArray.getJSONObject(0)
									.getString("y08"));
							planTime.setText(jsonArray.getJSONObject(0)
									.getString("y10"));
							supply.setText(jsonArray.getJSONObject(0)
									.getString("y11"));
							arriveNumber.setText(jsonArray.getJSONObject(0)
									.getString("y13"));
							downTime.setText(jsonArray.getJSONObject(0)
									.getString("y15"));
							price.setText(jsonArray.getJSONObject(0).getString(
									"y16"));
							type.setText(jsonArray.getJSONObject(0).getString(
									"y21"));
							fee.setText(jsonArray.getJSONObject(0).getString(
									"y22"));
							taxPoint.setText(jsonArray.getJSONObject(0)
									.getString("y23"));
							tax.setText(jsonArray.getJSONObject(0).getString(
									"y24"));
							arriveMoney.setText(jsonArray.getJSONObject(0)
									.getString("y26"));
						}
					} else {
						ToastUtils.show(ExpenseInputListMatDetail.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// Every request code gets the same toast on failure; no retry and no state reset
			// happen.
			ToastUtils.show(ExpenseInputListMatDetail.this, "连接超时");
		}
	};
	/**
	 * Read only by case 2 to decide whether the materials list is recreated.
	 */
	private int pageNum = 1;

	private void initBackList() {
		// The adapter is created once; later calls pass the current list through setItems, needed
		// because case 2 builds a new ArrayList on each reply.
		if (backAdapter == null && recyclerViewBack != null) {
			backAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materials,
					R.layout.item_classification_right) {
				@Override
				public void convert(GenericViewHolder holder,
						InquiryBean material, int position, boolean isScrolling) {
					((TextView) holder.findView(R.id.adapterUnit))
							.setVisibility(View.GONE);
					((TextView) holder.findView(R.id.adapterName))
							.setText("名称：" + material.marName);
					((TextView) holder.findView(R.id.adapterRule))
							.setText("定价：" + material.marPurPrice);
					((TextView) holder.findView(R.id.adapterAmount))
							.setText("采购数量：" + material.marDownNum);
					ImageView iv = (ImageView) holder
							.findView(R.id.adapterPic);
					// Same URL building as in case 3: Chinese run encoded, backslashes turned into
					// slashes.
					String prePhotoChinesePart = (ApiUrls.IMAGE_URL + material.marPicture)
							.replaceAll("[^\u4e00-\u9fa5]", "");
					String url = (ApiUrls.IMAGE_URL + material.marPicture)
							.replaceAll(prePhotoChinesePart,
									URLEncoder.encode(prePhotoChinesePart))
							.replaceAll("\\\\", "/");
					// An empty picture path loads the launcher icon instead of the built URL.
					if (TextUtils.isEmpty(material.marPicture)) {
						Glide.with(ExpenseInputListMatDetail.this).load(R.mipmap.ic_launcher)
								.into(iv);
					} else {
						Glide.with(ExpenseInputListMatDetail.this).load(url)
								.into(iv);
					}

				}
			};
			recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
			recyclerViewBack.setAdapter(backAdapter);
			recyclerViewBack.setItemAnimator(new DefaultItemAnimator());

			backAdapter
					.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(RecyclerView parent, View view,
								int position) {
							// The position indexes materials directly, so the adapter must show
							// that list in the same order.
							showMaterialDialog(position);
						}
					});
		} else {
			backAdapter.setItems(materials);
		}
	}

	private void initClList() {
		// Built on the first code 2 reply with rows; on later replies the else branch swaps in the
		// new list.
		if (clAdapter == null && mRecyclerViewCL != null) {
			clAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materials,

					R.layout.item_recycle_new_cailiao_tv) {
				@Override
				public void convert(GenericViewHolder holder,
						InquiryBean good, int position, boolean isScrolling) {

					TextView goodName = (TextView) holder
							.findView(R.id.item_new_1);
					TextView goodNumber = (TextView) holder
							.findView(R.id.item_new_2);
					TextView goodColor = (TextView) holder
							.findView(R.id.item_new_3);
					TextView line3 = (TextView) holder.findView(R.id.item_line_3);
					TextView goodQuality = (TextView) holder
							.findView(R.id.item_new_5);

					// Name and rule share one cell as "name/rule".
					goodName.setText(good.marName + "/" + good.marRule);

					goodNumber.setText(good.marDownNum);
					// Price is shown per unit, for example "￥12/kg" for price 12 and unit kg.
					goodColor.setText("￥" + good.marPurPrice + "/"
							+ good.marUnit);
					line3.setVisibility(View.VISIBLE);
					// Quantity is written both here and in item_new_2.
					goodQuality.setText(good.marDownNum);

				}
			};
			mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerViewCL.setAdapter(clAdapter);
			mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());

			clAdapter
					.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(RecyclerView parent, View view,
								int position) {
							showMaterialDialog(position);
						}
					});
		} else {
			clAdapter.setItems(materials);
		}
	}

	/**
	 * 材料详情dialog
	 */
	private void showMaterialDialog(int position) {
		// show() runs before the window is configured so that the custom content set on the window
		// afterwards replaces the dialog's own layout.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_open_good_audit_list);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);

		ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
		window.setBackgroundDrawable(colorDrawable);
		// Clearing this flag lets the dialog window take focus from the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Every lookup below reads from the custom layout just set; the results are kept in fields
		// for case 4 to fill.
		RelativeLayout deleteContact = (RelativeLayout) window
				.findViewById(R.id.deleteContact);
		name = (TextView) window.findViewById(R.id.queryName);
		rule = (TextView) window.findViewById(R.id.queryRule);
		unit = (TextView) window.findViewById(R.id.queryUnit);
		type = (TextView) window.findViewById(R.id.queryType);
		price = (TextView) window.findViewById(R.id.queryPrice);
		buyNumber = (TextView) window.findViewById(R.id.queryBuyNumber);
		arriveNumber = (TextView) window.findViewById(R.id.queryArriveNumber);
		arriveMoney = (TextView) window.findViewById(R.id.queryArriveMoney);
		fee = (TextView) window.findViewById(R.id.queryFee);
		tax = (TextView) window.findViewById(R.id.queryTax);
		taxPoint = (TextView) window.findViewById(R.id.queryTaxPoint);
		planTime = (TextView) window.findViewById(R.id.queryPlanTime);
		downTime = (TextView) window.findViewById(R.id.queryDownTime);
		proName = (TextView) window.findViewById(R.id.queryProName);
		proPlace = (TextView) window.findViewById(R.id.queryProPlace);
		supply = (TextView) window.findViewById(R.id.querySupply);

		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL
				+ ApiUrls.TEMP_OPERATE);
		request.add("actionType", "listUnrevisedMaterialDetails");
		// Position must be inside materials; the row's lid selects which material's details the
		// server returns.
		request.add("materialsLid", materials.get(position).marLid);
		System.out.println("----------------材料详情列表url" + "--"
				+ request.getCacheKey());
		// Code 4 routes the reply to the case that fills the views assigned above.
		RequestManager.getInstance().add(this, 4, request, httpListener, false, true);

		deleteContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close area only cancels; a reply still pending afterwards writes into the
				// views of the closed dialog.
				dialog.cancel();
			}
		});

	}

	@OnClick(R.id.goodAuditOpen)
	public void onViewClicked() {
		Intent intentToUpdate = new Intent(
				ExpenseInputListMatDetail.this,
				IWantAuditActivity.class);
		// The bill id is sent under a different extra key than the one this screen was given.
		intentToUpdate.putExtra("indent15Lid", indentLid);
		startActivity(intentToUpdate);
	}

	/**
	 * Opens the gallery with the current selectedMedia preselected; results come back in
	 * onActivityResult under CHOOSE_REQUEST.
	 */
	private SelectedMediaAdapter.OnAddClickListener pickListener = new SelectedMediaAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			// pictureStyle must already be set by initPicker, or the theme call receives 0.
			PictureSelector.create(ExpenseInputListMatDetail.this)
					.openGallery(pictureMode)
					.theme(pictureStyle)
					.maxSelectNum(maxSelectNum)
					.minSelectNum(1)
					.imageSpanCount(3)
					.selectionMode(PictureConfig.MULTIPLE)
					.previewImage(true)
					.previewVideo(false)
					.enablePreviewAudio(false)
					.isCamera(true)
					.isZoomAnim(true)
					.enableCrop(false)
					.compress(true)
					.synOrAsy(true)
					.glideOverride(160, 160)
					.hideBottomControls(false)
					.isGif(false)
					.openClickSound(false)
					.selectionMedia(selectedMedia)
					.minimumCompressSize(100)
					.forResult(PictureConfig.CHOOSE_REQUEST);
		}
	};

	/**
	 * 初始化加载图片 相机、本地图片
	 */
	private void initPicker() {
		// Three-column grid; the adapter receives the shared selectedMedia list and the add
		// listener.
		pictureStyle = R.style.picture_default_style;
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
				GridLayoutManager.VERTICAL, false);
		picRecyclerView.setLayoutManager(manager);
		picAdapter = new SelectedMediaAdapter(this, pickListener);
		picAdapter.setMedia(selectedMedia);
		picAdapter.setMaxCount(maxSelectNum);
		picRecyclerView.setAdapter(picAdapter);
		picAdapter
				.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
					@Override
					public void onItemClick(int position, View v) {
						// The size check guards the get below against an empty list; the position
						// comes from the grid.
						if (selectedMedia.size() > 0) {
							LocalMedia localMedia = selectedMedia.get(position);
							String pictureType = localMedia.getPictureType();
							// Type 1 opens the image preview over the whole list starting at the
							// tapped item, 2 plays a video path and 3 plays an audio path; any
							// other value does nothing.
							int mediaType = PictureMimeType.pictureToVideo(pictureType);
							switch (mediaType) {
							case 1:
								PictureSelector.create(ExpenseInputListMatDetail.this)
										.themeStyle(pictureStyle)
										.openExternalPreview(position, selectedMedia);
								break;
							case 2:
								PictureSelector.create(ExpenseInputListMatDetail.this)
										.externalPictureVideo(localMedia.getPath());
								break;
							case 3:
								PictureSelector.create(ExpenseInputListMatDetail.this)
										.externalPictureAudio(localMedia.getPath());
								break;
							}
						}
					}
				});

		// Requests storage permission on every init; when granted the picker's cache directory is
		// cleared, otherwise a toast explains it is needed.
		new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {

					@Override
					public void onNext(Boolean value) {
						onPermissionResult(value);
					}

					public void onPermissionResult(Boolean isResult) {
						if (isResult) {
							PictureFileUtils.deleteCacheDirFile(ExpenseInputListMatDetail.this);
						} else {
							ToastUtils.show(ExpenseInputListMatDetail.this,
									getString(R.string.picture_jurisdiction));
						}
					}

					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelling the picker keeps the current selection.
		switch (resultCode) {
		case RESULT_OK:
			// CHOOSE_REQUEST must stay equal to the last value passed in the picker chain in
			// pickListener, or picked images are never shown.
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				// The returned list replaces the field, so the picker's next preselection and the
				// grid both use the new list.
				selectedMedia = PictureSelector.obtainMultipleResult(data);
				picAdapter.setMedia(selectedMedia);
				picAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
