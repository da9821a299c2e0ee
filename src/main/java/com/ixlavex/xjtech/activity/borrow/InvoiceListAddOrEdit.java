/*
 * Adds or edits one invoice record by filling a form of text fields, spinners and a picture grid,
 * then posting it as an addInvoice or editInvoice action to the invoice path in ApiUrls. The
 * intent extra goWhich picks the mode. In edit mode a detailInvoice request fills the form first
 * and then starts the project, settlement-number and agent list requests; add mode asks for
 * projects and agents at once. Every request goes through RequestManager with the shared
 * requestCallback, which branches on the numeric tag each request was queued with. Choosing a
 * supplier, or a project once both ids are non-empty, refreshes the settlement numbers and tax
 * rate. Picked images are rescaled and Base64-encoded in onActivityResult, and submitInvoice sends
 * the first one.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.AgentBean;
import com.ixlavex.xjtech.bean.OrderNoListBean;
import com.ixlavex.xjtech.bean.ProjectListBean;
import com.ixlavex.xjtech.bean.TheCostBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cn.addapp.pickers.picker.DatePicker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListAddOrEdit extends BaseActivity {
	/**
	 * Points at the most recently created screen of this class; onCreate sets it and nothing here
	 * clears it.
	 */
	public static InvoiceListAddOrEdit instance = null;

	/**
	 * ButterKnife.bind must run before init(), because the data and event setup that follows reads
	 * the bound views and fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_add_edit);
		ButterKnife.bind(this);
		instance = this;
		init();
	}

	/**
	 * 设置顶部工具栏
	 */
	private void setupToolbar() {
		// The visible title comes from topTitle, which initEvents sets to the add or edit wording,
		// so the toolbar's own title is left blank.
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * 顶部工具栏点击事件处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in setupToolbar arrives as android.R.id.home and closes the screen
		// without saving.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.topTitle)
	TextView topTitle;

	/**
	 * Form fields as submitInvoice sends them: invoiceDetail2 as y01, 3 as y02, 15 as y03, 5 as
	 * y04, 4 as y05, 7 as y08, 8 as y11, 9 as y12, 10 as y13, 11 as y14, 12 as y15 and 17 as y20.
	 * Spinners 1, 6, 14, 16 and 18 hold project, material, settlement number, invoice type and
	 * agent. invoiceDetail13 shows the supplier name and is the search keyword for
	 * PeopleChoicedList.
	 */
	@BindView(R.id.invoiceDetail1)
	Spinner invoiceDetail1;
	@BindView(R.id.invoiceDetail2)
	EditText invoiceDetail2;
	@BindView(R.id.invoiceDetail3)
	EditText invoiceDetail3;
	@BindView(R.id.invoiceDetail4)
	EditText invoiceDetail4;
	@BindView(R.id.invoiceDetail5)
	EditText invoiceDetail5;
	@BindView(R.id.invoiceDetail6)
	Spinner invoiceDetail6;
	@BindView(R.id.invoiceDetail7)
	EditText invoiceDetail7;
	@BindView(R.id.invoiceDetail8)
	EditText invoiceDetail8;
	@BindView(R.id.invoiceDetail9)
	EditText invoiceDetail9;
    @BindView(R.id.invoiceDetail10)
    EditText invoiceDetail10;
	@BindView(R.id.invoiceDetail11)
	EditText invoiceDetail11;
	@BindView(R.id.invoiceDetail12)
	EditText invoiceDetail12;
	@BindView(R.id.invoiceDetail13)
	public TextView invoiceDetail13;
	@BindView(R.id.invoiceDetail14)
	Spinner invoiceDetail14;
	@BindView(R.id.invoiceDetail15)
	TextView invoiceDetail15;
	@BindView(R.id.invoiceDetail16)
	Spinner invoiceDetail16;
	@BindView(R.id.invoiceDetail17)
	TextView invoiceDetail17;
	@BindView(R.id.invoiceDetail18)
	Spinner invoiceDetail18;
	@BindView(R.id.picRecyclerView)
	NoScrollRecycleView picRecyclerView;
	@BindView(R.id.picRecyclerViewShow)
	NoScrollRecycleView picRecyclerViewShow;
	@BindView(R.id.writeInExpenseSendLid)
	public TextView writeInExpenseSendLid;

	/**
	 * Once loaded, each list has a placeholder at index 0, so a spinner position indexes straight
	 * into its list.
	 */
	private List<ProjectListBean.DataBean> projects;
	private List<String> projectNames;
	private ArrayAdapter<String> projectAdapter;
	private List<OrderNoListBean.DataBean> orderNos;
	private ArrayAdapter<String> orderNoAdapter;
	private List<AgentBean.DataBean> agents;
	private ArrayAdapter<String> agentAdapter;
	private ArrayAdapter<String> materialAdapter;
	private ArrayAdapter<String> invoiceTypeAdapter;
	private ProjectListBean.DataBean projectPlaceholder;
	private SelectedMediaAdapter picAdapter;
	private SelectedMediaAdapter picShowAdapter;
	/**
	 * Set to the same style by both initPictureGrid and initPictureGridShow before either picker
	 * can open.
	 */
	private int pictureStyle;
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	/**
	 * submitInvoice attaches a picture only when picturePath is non-empty and encodedPaths is not
	 * null; both are set together when an image is picked.
	 */
	public String picturePath = "";
	public String[] encodedPaths = null;
	private List<LocalMedia> showMedia = new ArrayList<>();
	/**
	 * Caps both picture grids and both pickers at one image, which is why submitInvoice only ever
	 * reads encodedPaths[0].
	 */
	private int maxSelect = 1;
	private int mediaType = PictureMimeType.ofImage();

	/**
	 * projectLid starts as "" so the non-empty guards before the settlement and tax-rate requests
	 * hold back until a real project is chosen; the other fields here stay null until a response
	 * or submitInvoice fills them.
	 */
	private String projectLid = "", invoiceNumber, invoiceCode, invoiceDate, invoiceTitle, invoicePicUrl,
			invoiceRemark, invoiceAmount, taxBase, taxAmount, costTaxRate, costTaxAmount, feeTaxAmount,
			invoiceStatusDate, entryMode, invoiceLid, lidCode;
	/**
	 * Parallel arrays indexed by the material spinner position: position 3 gives materials[3] as
	 * materialName and "3" as materialCode, and position 0 gives the placeholder with an empty
	 * code.
	 */
	private String[] materials = {"请选择", "水电工", "费用", "泥工", "劳务", "铁艺", "木工"};
	private String[] materialCodes = {"", "1", "2", "3", "4", "5", "6"};
	private String materialName = "", materialCode = "";
	private String projectName = "", supplierName = "";
	private String supplierLid = "";
	private String agentLid = "", agentName = "", orderNo = "";

	private String[] invoiceTypes = {"请选择", "专票", "普票"};
	private String invoiceType = "";
	private String invoiceTypeCode = "";
	/**
	 * One callback for all requests; the whatTag values 1, 3, 7, 9, 10 and 11 match the tags
	 * passed to RequestManager in requestProjects, requestInvoiceDetail, requestSettlementNumbers,
	 * requestAgents, requestTaxRate and submitInvoice.
	 */
	HttpCallback<String> requestCallback = new HttpCallback<String>() {
		@Override
		public void onSucceed(int whatTag, Response<String> response) {
			if (whatTag == 1) {
				ProjectListBean bean = JSON.parseObject(response.get(), ProjectListBean.class);
				if (bean.getStatus() == 1) {

					projects = bean.getData();
					projectNames = new ArrayList<>();
					// The placeholder has an empty lid, so selecting position 0 sets projectLid to
					// "" and the project listener skips the follow-up requests.
					projectPlaceholder = new ProjectListBean.DataBean();
					projectPlaceholder.setLid("");
					projectPlaceholder.setY02("请选择");
					projects.add(0, projectPlaceholder);
					for (int i = 0; i < projects.size(); i++) {
						projectNames.add(projects.get(i).getY02());
					}
					projectAdapter = new ArrayAdapter<String>(InvoiceListAddOrEdit.this, R.layout.item_spinner_tv, projectNames);
					projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					invoiceDetail1.setAdapter(projectAdapter);
					// Reselects the project named in projectName after the list is rebuilt, so an
					// edit-mode detail load or an earlier choice survives a supplier change; if no
					// name matches, the spinner stays at the placeholder.
					for (int i = 0; i < projects.size(); i++) {
						if (projectName.equals(projectAdapter.getItem(i).toString())) {
							invoiceDetail1.setSelection(i, true);
							break;
						}
					}
				}
			} else if (whatTag == 3) {
				//明细
				try {
					// Tag 3 is the detailInvoice response, used only in edit mode.
					JSONObject json = new JSONObject(response.get());
					if ("1".equals(json.getString("status"))) {
						// org.json returns JSON null from getString as the text "null", so both
						// that text and an empty string are treated as no record.
						if (!"".equals(json.getString("data")) && !json.getString("data").equals("null") && json.getString("data") != null) {
							JSONArray data = json.getJSONArray("data");
							// Every row overwrites the same fields, so with several rows the last
							// one's values are shown, while the picture below always comes from
							// row 0.
							for (int i = 0; i < data.length(); i++) {
								projectLid = data.getJSONObject(i).getString("y09");
								supplierLid = data.getJSONObject(i).getString("y16");
								supplierName = data.getJSONObject(i).getString("y17");
								projectName = data.getJSONObject(i).getString("y10");
								materialCode = data.getJSONObject(i).getString("y07");
								orderNo = data.getJSONObject(i).getString("y21");
								invoiceType = data.getJSONObject(i).getString("y24");
								agentName = data.getJSONObject(i).getString("y19");
								agentLid = data.getJSONObject(i).getString("y18");
								Log.d("---------材料类别", materialCode);
								// Selects the material entry whose display text equals the stored
								// y07 value; changing the selection makes the material listener
								// set materialName and materialCode from that position.
								for (int k = 0; k < materials.length; k++) {
									if (materialCode.equals(materialAdapter.getItem(k).toString())) {
										invoiceDetail6.setSelection(k, true);
										break;
									}
								}
								// Same matching for the invoice type, so the invoice-type listener
								// then sets invoiceType and invoiceTypeCode.
								for (int j = 0; j < invoiceTypes.length; j++) {
									if (invoiceType.equals(invoiceTypeAdapter.getItem(j).toString())) {
										invoiceDetail16.setSelection(j, true);
										break;
									}
								}
								Log.d("材料类别", materialName);
								invoiceDetail2.setText(data.getJSONObject(i).getString("y01"));
								invoiceDetail3.setText(data.getJSONObject(i).getString("y02"));
								invoiceDetail4.setText(data.getJSONObject(i).getString("y05"));
								invoiceDetail5.setText(data.getJSONObject(i).getString("y04"));
								invoiceDetail7.setText(data.getJSONObject(i).getString("y08"));
								invoiceDetail8.setText(data.getJSONObject(i).getString("y11"));
								invoiceDetail9.setText(data.getJSONObject(i).getString("y12"));
								invoiceDetail10.setText(data.getJSONObject(i).getString("y13"));
								// invoiceDetail8 and invoiceDetail9 were just set, and their
								// watchers recomputed invoiceDetail11; setting invoiceDetail11
								// afterwards makes the stored y14 value the one that stays shown.
								invoiceDetail11.setText(data.getJSONObject(i).getString("y14"));
								invoiceDetail12.setText(data.getJSONObject(i).getString("y15"));
								invoiceDetail13.setText(data.getJSONObject(i).getString("y17"));
								invoiceDetail15.setText(data.getJSONObject(i).getString("y03"));
								invoiceDetail17.setText(data.getJSONObject(i).getString("y20"));
							}
							// Builds the full file URL from FILE_URL plus the stored y22 path,
							// percent-encoding the CJK part so it can be loaded.
							invoicePicUrl = data.getJSONObject(0).getString("y22");
							String erWeiMaUrls = ApiUrls.FILE_URL + invoicePicUrl;
							// Removes every character outside the CJK range U+4E00 to U+9FA5,
							// leaving only the CJK characters joined together. That text is then
							// replaced in the URL by its URLEncoder form, which finds a match only
							// when those characters form one unbroken run.
							String zhongWen = erWeiMaUrls.replaceAll("[^\u4e00-\u9fa5]", "");
							String zhongWenNew = erWeiMaUrls.replaceAll(zhongWen, URLEncoder.encode(zhongWen));

							// The regex "\\\\" matches a single backslash, so a stored path like
							// dir\a.jpg becomes dir/a.jpg in the URL.
							String url = zhongWenNew.replaceAll("\\\\", "/");

							if (!TextUtils.isEmpty(invoicePicUrl)) {
								LocalMedia localMedia = new LocalMedia();
								localMedia.setPath(url);
								selectedMedia.add(localMedia);
							}
							// Makes picturePath non-empty for the preloaded image. encodedPaths
							// stays null until a new image is picked, so saving an edit without
							// picking one sends an empty file field.
							picturePath = "123";
							picAdapter.setMedia(selectedMedia);
							picAdapter.setMaxCount(1);
							picRecyclerView.setAdapter(picAdapter);
							// These run only after the loop has filled supplierLid, projectLid,
							// orderNo and agentName, so each list request uses the stored ids and
							// each response can preselect the stored entry.
							requestProjects();
							requestSettlementNumbers();
							requestAgents();
						}
					} else {
						ToastUtils.show(InvoiceListAddOrEdit.this, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (whatTag == 7) {
				Log.d("单号列表", "-------------------------------");
				Log.d("单号列表", response.get());
				// Tag 7 carries the settlement numbers for the current supplier and project.
				OrderNoListBean bean = JSON.parseObject(response.get(), OrderNoListBean.class);
				if (bean.getStatus() == 1) {
					orderNos = bean.getData();
					List<String> spinnerList = new ArrayList<>();
					OrderNoListBean.DataBean other = new OrderNoListBean.DataBean();
					other.setY05("请选择");
					// The placeholder sets only y05. Choosing it sets orderNo to the placeholder
					// text, which submitInvoice turns back into "".
					orderNos.add(0, other);
					for (int i = 0; i < orderNos.size(); i++) {
						spinnerList.add(orderNos.get(i).getY05());
					}
					orderNoAdapter = new ArrayAdapter<String>(InvoiceListAddOrEdit.this, R.layout.item_spinner_tv, spinnerList);
					orderNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					invoiceDetail14.setAdapter(orderNoAdapter);
					for (int i = 0; i < spinnerList.size(); i++) {
						if (orderNo.equals(orderNoAdapter.getItem(i).toString())) {
							invoiceDetail14.setSelection(i, true);
							break;
						}
					}
				} else {
					showWarningTip("请求失败");
				}
			} else if (whatTag == 9) {
				Log.d("经办人列表", "-------------------------------");
				Log.d("经办人列表", response.get());
				// Tag 9 carries the agent list; its placeholder has an empty lid, so choosing it
				// sends an empty y18.
				AgentBean bean = JSON.parseObject(response.get(), AgentBean.class);
				if (bean.getStatus() == 1) {
					agents = bean.getData();
					List<String> spinnerList = new ArrayList<>();
					AgentBean.DataBean other = new AgentBean.DataBean();
					other.setLid("");
					other.setY02("请选择");
					agents.add(0, other);
					for (int i = 0; i < agents.size(); i++) {
						spinnerList.add(agents.get(i).getY02());
					}
					agentAdapter = new ArrayAdapter<String>(InvoiceListAddOrEdit.this, R.layout.item_spinner_tv, spinnerList);
					agentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					invoiceDetail18.setAdapter(agentAdapter);
					for (int i = 0; i < spinnerList.size(); i++) {
						Log.d("经办人列表=====", agentName);
						if (agentName.equals(agentAdapter.getItem(i).toString())) {
							invoiceDetail18.setSelection(i, true);
							break;
						}
					}
				} else {
					showWarningTip("请求失败");
				}
			} else if (whatTag == 10) {
				Log.d("成本税率", "-------------------------------");
				Log.d("成本税率", response.get());
				// Tag 10 fills invoiceDetail12 from y40 and invoiceDetail10 from y47 of the first
				// row, and leaves both unchanged when the list is empty.
				TheCostBean bean = JSON.parseObject(response.get(), TheCostBean.class);
				if (bean.getStatus() == 1) {
					if (bean.getData().size() != 0) {
						invoiceDetail12.setText(bean.getData().get(0).getY40());
						invoiceDetail10.setText(bean.getData().get(0).getY47());
					}
				} else {
					showWarningTip("请求失败");
				}
			} else if (whatTag == 11) {
				// On any successful HTTP response to a submit, whatever its content, the screen
				// returns result code 3 with an empty intent and closes.
				Log.d("添加发票", response.get());
				Intent intent = new Intent();
				setResult(3, intent);
				finish();
			}
		}

		// Any failed request, whichever tag it had, shows the same timeout toast and changes no
		// state.
		@Override
		public void onFailed(int whatTag, Response<String> response) {
			ToastUtils.show(InvoiceListAddOrEdit.this, "连接超时");
		}
	};

	@Override
	public void initData() {
		setupToolbar();
		// Built here but attached to invoiceDetail16 in initEvents, so initData must run first.
		invoiceTypeAdapter = new ArrayAdapter<String>(InvoiceListAddOrEdit.this, R.layout.item_spinner_tv, invoiceTypes);
		invoiceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoiceDetail8.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// invoiceDetail11 holds the sum of invoiceDetail8 and invoiceDetail9, with an
				// empty field counted as zero. For example, 100 and 13 give "113.0", and both
				// empty clear it. While a field holds no number yet (a lone "." or "-"), the sum
				// stays as it was.
				try {
					if(TextUtils.isEmpty(invoiceDetail8.getText().toString())&&TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText("");
					}
					if(TextUtils.isEmpty(invoiceDetail8.getText().toString())&&!TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+Double.parseDouble(invoiceDetail9.getText().toString()));

					}
					if(!TextUtils.isEmpty(invoiceDetail8.getText().toString())&&TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+Double.parseDouble(invoiceDetail8.getText().toString()));

					}
					if(!TextUtils.isEmpty(invoiceDetail8.getText().toString())&&!TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+(Double.parseDouble(invoiceDetail8.getText().toString()) + Double.parseDouble(invoiceDetail9.getText().toString())));


					}
				} catch (NumberFormatException e) {
				}
			}
		});
		// Same logic as the invoiceDetail8 watcher, so editing either field refreshes the sum in
		// invoiceDetail11.
		invoiceDetail9.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				try {
					if(TextUtils.isEmpty(invoiceDetail8.getText().toString())&&TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText("");
					}
					if(TextUtils.isEmpty(invoiceDetail8.getText().toString())&&!TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+Double.parseDouble(invoiceDetail9.getText().toString()));

					}
					if(!TextUtils.isEmpty(invoiceDetail8.getText().toString())&&TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+Double.parseDouble(invoiceDetail8.getText().toString()));

					}
					if(!TextUtils.isEmpty(invoiceDetail8.getText().toString())&&!TextUtils.isEmpty(invoiceDetail9.getText().toString())){
						invoiceDetail11.setText(""+(Double.parseDouble(invoiceDetail8.getText().toString()) + Double.parseDouble(invoiceDetail9.getText().toString())));


					}
				} catch (NumberFormatException e) {
				}
			}
		});
	}

	@Override
	public void initEvents() {
		// lidNeed becomes lidCode, which identifies the record in both the detail request and the
		// editInvoice submit. goWhich equal to BoAdd selects add mode; any other value is treated
		// as edit.
		lidCode = getIntent().getStringExtra("lidNeed");
		invoiceLid = getIntent().getStringExtra("lidCode");
		entryMode = getIntent().getStringExtra("goWhich");
		if ("BoAdd".equals(entryMode)) {
			topTitle.setText("添加增值税发票");
			// Add mode uses the grid backed by showMedia (request code CHOOSE_REQUEST). Edit mode
			// uses the grid backed by selectedMedia (request code 919).
			picRecyclerViewShow.setVisibility(View.VISIBLE);
			picRecyclerView.setVisibility(View.GONE);
		} else {
			requestInvoiceDetail();
			topTitle.setText("编辑发票信息");
			picRecyclerView.setVisibility(View.VISIBLE);
			picRecyclerViewShow.setVisibility(View.GONE);
		}
		// Attached here, after initData created the adapter, so the invoice-type spinner exists
		// before the detail response tries to preselect from it.
		invoiceDetail16.setAdapter(invoiceTypeAdapter);
		materialAdapter = new ArrayAdapter<String>(InvoiceListAddOrEdit.this, R.layout.item_spinner_tv, materials);
		materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoiceDetail6.setAdapter(materialAdapter);
		invoiceDetail6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads both parallel arrays at the same position, so name and code always change
				// together.
				materialName = materials[position];
				materialCode = materialCodes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		invoiceDetail1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Both the follow-up requests need a supplier and a project. Picking a project
				// before any supplier only records it; the supplier result then issues the
				// requests.
				projectLid = projects.get(position).getLid();
				projectName = projects.get(position).getY02();
				if (!supplierLid.isEmpty() && !projectLid.isEmpty()) {
					requestSettlementNumbers();
					requestTaxRate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		invoiceDetail18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder, giving an empty agentLid and the placeholder text
				// as agentName, which submitInvoice blanks.
				agentLid = agents.get(position).getLid();
				agentName = agents.get(position).getY02();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		invoiceDetail14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the y05 text is kept; the rest of the chosen settlement bean is not used.
				orderNo = orderNos.get(position).getY05();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		invoiceDetail16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 sets invoiceType to the placeholder text and leaves invoiceTypeCode
				// as it was; positions 1 and 2 give codes "1" and "2".
				invoiceType = invoiceTypes[position];
				if (position == 1) {
					invoiceTypeCode = "1";
				} else if (position == 2) {
					invoiceTypeCode = "2";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Both grids are built in both modes; initEvents has already hidden the one the current
		// mode does not use.
		initPictureGrid();
		initPictureGridShow();
		// Edit mode skips these because the detail response requests them after it has filled the
		// stored names to preselect.
		if (entryMode.equals("BoAdd")) {
			requestProjects();
			requestAgents();
		}
	}

	/**
	 * Queued with tag 3 and the record's lid; the response drives the rest of the edit-mode setup.
	 */
	private void requestInvoiceDetail() {
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		request.add("actionType", "detailInvoice");
		request.add("lid", lidCode);
		System.out.println("----------------发票信息详情url--" + request.getCacheKey());
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 3, request, requestCallback, false, true);
	}

	//经办人列表
	private void requestAgents() {
		// Takes no filter, so the same agent list comes back in both modes.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		request.add("actionType", "findAgent");
		System.out.println("----------------查询经办人url--" + request.getCacheKey());
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 9, request, requestCallback, false, true);
	}

	private void requestProjects() {
		// Filters projects by supplierLid, which is still "" on the first add-mode request and is
		// set later by the supplier search result.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		request.add("actionType", "listProject");
		request.add("yw60lid", supplierLid);//供应商ID
		System.out.println("----------------全部项目--" + request.getCacheKey() + "               " + supplierLid + "    " + projectLid);
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 1, request, requestCallback, false, true);
	}

	private void requestTaxRate() {
		// Queued with tag 10; its response overwrites invoiceDetail10 and invoiceDetail12 with the
		// rates for this supplier and project.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		request.add("actionType", "findTaxRate");
		request.add("yw60lid", supplierLid);//供应商ID
		request.add("yw10lid", projectLid);//项目ID
		System.out.println("----------------全部项目url--" + request.getCacheKey());
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 10, request, requestCallback, false, true);
	}

	private void requestSettlementNumbers() {
		// Queued with tag 7; callers send it only when both supplierLid and projectLid are
		// non-empty.
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		request.add("actionType", "findSettlementNumber");
		request.add("yw60lid", supplierLid);//供应商ID
		request.add("yw10lid", projectLid);//项目ID
		System.out.println("----------------全部单号url--" + request.getCacheKey() + "      " + supplierLid + "     " + projectLid);
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 7, request, requestCallback, false, true);
	}

	/**
	 * Opens the picker for the edit-mode grid, seeded with selectedMedia; its result returns under
	 * request code 919.
	 */
	private SelectedMediaAdapter.OnAddClickListener cameraListener = new SelectedMediaAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			PictureSelector.create(InvoiceListAddOrEdit.this)
					.openGallery(mediaType)
					.theme(pictureStyle)
					.maxSelectNum(maxSelect)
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
					.forResult(919);
		}
	};
	/**
	 * Same picker setup for the add-mode grid, seeded with showMedia; its result returns under
	 * PictureConfig.CHOOSE_REQUEST.
	 */
	private SelectedMediaAdapter.OnAddClickListener albumListener = new SelectedMediaAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			PictureSelector.create(InvoiceListAddOrEdit.this)
					.openGallery(mediaType)
					.theme(pictureStyle)
					.maxSelectNum(maxSelect)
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
					.selectionMedia(showMedia)
					.minimumCompressSize(100)
					.forResult(PictureConfig.CHOOSE_REQUEST);
		}
	};

	/**
	 * Sets up the edit-mode grid: three columns, at most maxSelect items, and a tap on an item
	 * previews it.
	 */
	private void initPictureGrid() {
		pictureStyle = R.style.picture_default_style;
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		picRecyclerView.setLayoutManager(manager);
		picAdapter = new SelectedMediaAdapter(this, cameraListener);
		picAdapter.setMedia(selectedMedia);
		picAdapter.setMaxCount(maxSelect);
		picRecyclerView.setAdapter(picAdapter);
		picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {

			@Override
			public void onItemClick(int position, View v) {
				if (selectedMedia.size() > 0) {
					LocalMedia media = selectedMedia.get(position);
					// This local mediaType hides the field of the same name; it holds only the
					// preview kind of the tapped item.
					int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
					switch (mediaType) {
						case 1:
							// 预览图片
							PictureSelector.create(InvoiceListAddOrEdit.this).themeStyle(pictureStyle)
									.openExternalPreview(position, selectedMedia);
							break;
						case 2:
							// 预览视频
							PictureSelector.create(InvoiceListAddOrEdit.this).externalPictureVideo(media.getPath());
							break;
						case 3:
							// 预览音频
							PictureSelector.create(InvoiceListAddOrEdit.this).externalPictureAudio(media.getPath());
							break;
					}
				}
			}
		});
		// Asks for storage write access. If granted, the picker's cache directory is cleared; if
		// refused, a toast explains the permission.
		new RxPermissions(this)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object aBoolean) {
						handlePermission((Boolean) aBoolean);
					}

					private void handlePermission(Boolean aBoolean) {
						if (aBoolean) {
							PictureFileUtils.deleteCacheDirFile(InvoiceListAddOrEdit.this);
						} else {
							ToastUtils.show(InvoiceListAddOrEdit.this, getString(R.string.picture_jurisdiction));
						}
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

		// Only RESULT_OK and result code 2 are handled; a cancelled picker leaves the grids and
		// encodedPaths as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 919:
					// 图片选择结果回调
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					picAdapter.setMedia(selectedMedia);
					picAdapter.notifyDataSetChanged();
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					String[] paths = new String[selectedMedia.size()];
					encodedPaths = new String[selectedMedia.size()];
					// Records the first pick's path, which is enough to pass the non-empty check
					// in submitInvoice.
					picturePath = selectedMedia.get(0).getPath();
					for (int i = 0; i < selectedMedia.size(); i++) {
						File file = new File(selectedMedia.get(i).getPath());
						// A path with no file behind it leaves null at that index of encodedPaths.
						if (file.exists()) {
							paths[i] = selectedMedia.get(i).getPath();
							String newPath = "";
							try {
								// Scales the image, saves it and keeps the saved path; if saving
								// throws, newPath stays "" and is still passed on to
								// decodeSampledFile.
								newPath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(paths[i]));
							} catch (IOException e) {
								e.printStackTrace();
							}
							Bitmap bMap = ImageUtils.decodeSampledFile(newPath, 480, 800); // 按合适的大小进行压缩处理
							// Decodes the saved copy at about 480 by 800, Base64-encodes it and
							// writes every '+' as %2B before the text is sent as the file field.
							encodedPaths[i] = ImageUtils.toBase64(bMap).replaceAll("[+]", "%2B");
						}
					}
					picAdapter.setMedia(selectedMedia);
					picAdapter.notifyDataSetChanged();
					break;
				// Same processing for the add-mode grid, writing into showMedia and refreshing
				// picShowAdapter instead.
				case PictureConfig.CHOOSE_REQUEST:
					showMedia = PictureSelector.obtainMultipleResult(data);
					String[] strings = new String[showMedia.size()];
					encodedPaths = new String[showMedia.size()];
					picturePath = showMedia.get(0).getPath();
					for (int i = 0; i < showMedia.size(); i++) {
						File file = new File(showMedia.get(i).getPath());
						if (file.exists()) {
							strings[i] = showMedia.get(i).getPath();
							String newPath = "";
							try {
								newPath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(strings[i]));
							} catch (IOException e) {
								e.printStackTrace();
							}
							Bitmap bMap = ImageUtils.decodeSampledFile(newPath, 480, 800); // 按合适的大小进行压缩处理
							encodedPaths[i] = ImageUtils.toBase64(bMap).replaceAll("[+]", "%2B");
						}
					}
					picShowAdapter.setMedia(showMedia);
					picShowAdapter.notifyDataSetChanged();
					break;
			}
		} else if (resultCode == 2) {
			// Result code 2 is read as a supplier choice whatever the request code: it stores the
			// id and name, reloads projects for that supplier, and refreshes settlement numbers
			// and tax rate when a project is already set.
			supplierLid = data.getStringExtra("yw60lid");
			supplierName = data.getStringExtra("y16");
			requestProjects();
			if (!supplierLid.isEmpty() && !projectLid.isEmpty()) {
				requestSettlementNumbers();
				requestTaxRate();
			}
			Log.d("我选好了供应商", "dsadasdsadsadasdsa");
		}
	}

	/**
	 * Sets up the add-mode grid the same way as initPictureGrid, but over showMedia and
	 * picShowAdapter, and repeats the storage permission request.
	 */
	private void initPictureGridShow() {
		pictureStyle = R.style.picture_default_style;
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		picRecyclerViewShow.setLayoutManager(manager);
		picShowAdapter = new SelectedMediaAdapter(this, albumListener);
		picShowAdapter.setMedia(showMedia);
		picShowAdapter.setMaxCount(maxSelect);
		picRecyclerViewShow.setAdapter(picShowAdapter);
		picShowAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {

			@Override
			public void onItemClick(int position, View v) {
				if (showMedia.size() > 0) {
					LocalMedia media = showMedia.get(position);
					int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
					switch (mediaType) {
						case 1:
							// 预览图片
							PictureSelector.create(InvoiceListAddOrEdit.this).themeStyle(pictureStyle)
									.openExternalPreview(position, showMedia);
							break;
						case 2:
							// 预览视频
							PictureSelector.create(InvoiceListAddOrEdit.this).externalPictureVideo(media.getPath());
							break;
						case 3:
							// 预览音频
							PictureSelector.create(InvoiceListAddOrEdit.this).externalPictureAudio(media.getPath());
							break;
					}
				}
			}
		});
		new RxPermissions(this)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object aBoolean) {
						handlePermission((Boolean) aBoolean);
					}

					private void handlePermission(Boolean aBoolean) {
						if (aBoolean) {
							PictureFileUtils.deleteCacheDirFile(InvoiceListAddOrEdit.this);
						} else {
							ToastUtils.show(InvoiceListAddOrEdit.this, getString(R.string.picture_jurisdiction));
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Handles the two date fields, the save button and the supplier search button.
	 */
	@OnClick({R.id.invoiceDetail15, R.id.invoiceDetail17, R.id.save, R.id.inquirySearch1})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.invoiceDetail15:
				showDatePicker("1");
				break;
			case R.id.invoiceDetail17:
				showDatePicker("2");
				break;
			case R.id.save:
				// Submits only when UtilsNetwork.isDebounced returns false.
				if (!UtilsNetwork.isDebounced()) {
					submitInvoice();
				}
				break;
			case R.id.inquirySearch1:
				// Passes the current supplier text as the search keyword. The chosen supplier
				// comes back in onActivityResult as result code 2 with yw60lid and y16 extras.
				Intent mIntent = new Intent(InvoiceListAddOrEdit.this, PeopleChoicedList.class);
				mIntent.putExtra("keyWord", invoiceDetail13.getText().toString());
				mIntent.putExtra("keyWordWhich", "GYINAdd");
				startActivityForResult(mIntent, 0x37);
				break;
		}
	}

	/**
	 * type "1" writes the picked date into invoiceDetail15, sent as y03; any other type writes
	 * into invoiceDetail17, sent as y20.
	 */
	private void showDatePicker(final String type) {
		DatePicker picker = new DatePicker(this);
		picker.setCanLoop(true);
		picker.setWheelModeEnable(true);
		picker.setTopPadding(15);
		// Limits the wheels to the range from 2000-01-01 to 2111-12-30.
		picker.setRangeStart(2000, 1, 1);
		picker.setRangeEnd(2111, 12, 30);
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// Calendar.MONTH counts from zero, so adding 1 gives the month the picker expects; a 15
		// March start appears as 3 in the month wheel.
		picker.setSelectedItem(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
		picker.setWeightEnable(true);
		picker.setLineColor(0xFF000000);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				if ("1".equals(type)) {
					// Joins the strings exactly as the picker returns them, with a dash between
					// year, month and day.
					invoiceDetail15.setText(year + "-" + month + "-" + day);
				} else {
					invoiceDetail17.setText(year + "-" + month + "-" + day);
				}
			}
		});

		// Updates the title on each wheel turn so it shows the whole date being picked before it
		// is confirmed.
		picker.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
			}

			@Override
			public void onMonthWheeled(int index, String month) {
				picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
			}

			@Override
			public void onDayWheeled(int index, String day) {
				picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
			}
		});
		picker.show();
	}

	/**
	 * Reads the form fields at the moment of saving; spinner values come from the fields their
	 * listeners keep up to date.
	 */
	private void submitInvoice() {
		invoiceNumber = invoiceDetail2.getText().toString();
		invoiceCode = invoiceDetail3.getText().toString();
		invoiceDate = invoiceDetail15.getText().toString();
		invoiceTitle = invoiceDetail5.getText().toString();
		invoiceRemark = invoiceDetail4.getText().toString();
		invoiceAmount = invoiceDetail7.getText().toString();
		taxBase = invoiceDetail8.getText().toString();
		taxAmount = invoiceDetail9.getText().toString();
		costTaxRate = invoiceDetail10.getText().toString();
		costTaxAmount = invoiceDetail11.getText().toString();
		feeTaxAmount = invoiceDetail12.getText().toString();
		invoiceStatusDate = invoiceDetail17.getText().toString();
		Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.INVOICE_PATH, RequestMethod.POST);
		// Edit mode also sends lidCode as lid so the server can tell which record to change.
		if (entryMode.equals("BoAdd")) {
			request.add("actionType", "addInvoice");
		} else {
			request.add("actionType", "editInvoice");
			request.add("lid", lidCode);
		}
		request.add("y01", invoiceNumber);
		request.add("y02", invoiceCode);
		request.add("y03", invoiceDate);
		request.add("y04", invoiceTitle);
		// Placeholder text becomes "" here, so a spinner left at its first entry sends an empty
		// value; invoiceDetail4 is a free text field but gets the same check.
		request.add("y05", invoiceRemark.equals("请选择") ? "" : invoiceRemark);
		request.add("y07", materialName.equals("请选择") ? "" : materialName);
		request.add("y06", materialCode);
		request.add("y08", invoiceAmount);
		request.add("y10", projectName.equals("请选择") ? "" : projectName);
		request.add("y09", projectLid);
		request.add("y11", taxBase);
		request.add("y12", taxAmount);
        request.add("y13", costTaxRate);
		request.add("y14", costTaxAmount);
		request.add("y15", feeTaxAmount);
		request.add("y16", supplierLid);
		request.add("y17", supplierName.equals("请选择") ? "" : supplierName);
		request.add("y18", agentLid);
		request.add("y19", agentName.equals("请选择") ? "" : agentName);
		request.add("y20", invoiceStatusDate);
		request.add("y21", orderNo.equals("请选择") ? "" : orderNo);
		request.add("y24", invoiceType);
		// invoiceTypeCode is "1" or "2" once a type has been picked, and "" before that.
		request.add("y29", invoiceTypeCode.equals("请选择") ? "" : invoiceTypeCode);
		// Adds the current user's code and name from the values SpUtils stores under personCode
		// and name.
		request.add("d01", SpUtils.getString2(this, "personCode"));
		request.add("name", SpUtils.getString2(this, "name"));
		// Sends only the first encoded image. It sends an empty file field when no image was
		// picked in this session, which includes an edit that kept its preloaded picture.
		if (TextUtils.isEmpty(picturePath) || encodedPaths == null) {
			request.add("file", "");
		} else {
			request.add("file", encodedPaths[0]);
			System.out.println("----------------添加发票图片--" + encodedPaths[0]);
		}
		System.out.println("----------------添加发票--" + request.getCacheKey() + supplierName + "   [" + supplierLid + "]");
		// Queued with tag 11, so requestCallback closes the screen with result 3 when the server
		// answers.
		RequestManager.getInstance().add(InvoiceListAddOrEdit.this, 11, request, requestCallback, false, true);
	}
}
