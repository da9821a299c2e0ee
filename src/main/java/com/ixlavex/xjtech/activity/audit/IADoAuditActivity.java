/*
 * Shows one inquiry record read-only, lists its approvers with agree and refuse radios, and lets
 * the signed-in approver submit a decision. initEvents reads the record lid and a price from the
 * intent, then sends an audit-list request (what 1) and a detail request (what 2); both answer
 * through the shared httpCallback, which branches on that what code, and the submit (what 4)
 * answers there too. Binding the list sets currentAuditId and auditResult from the row whose
 * personCode matches the stored one, and the list response also builds auditData. Submitting
 * therefore only goes ahead after the list has loaded and held the user's row. selectedMedia is
 * shared by the header picture preview, the picker grid and onActivityResult.
 */
package com.ixlavex.xjtech.activity.audit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ixlavex.xjtech.activity.goodaudit.AuditItem;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IADoAuditActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.viewHide)
    View viewHide;
    @BindView(R.id.queryName)
    TextView queryName;
    @BindView(R.id.queryRule)
    TextView queryRule;
    @BindView(R.id.queryUnit)
    TextView queryUnit;
    @BindView(R.id.queryPrice)
    TextView queryPrice;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.queryType)
    TextView queryType;
    @BindView(R.id.queryProjectName)
    TextView queryProjectName;
    @BindView(R.id.queryProjectPlace)
    TextView queryProjectPlace;
    @BindView(R.id.queryMarketPrice)
    EditText queryMarketPrice;
    @BindView(R.id.querySupplyName)
    EditText querySupplyName;
    @BindView(R.id.querySupplyPeo)
    EditText querySupplyPeo;
    @BindView(R.id.querySupplyCall)
    EditText querySupplyCall;
    @BindView(R.id.querySupplyPlace)
    EditText querySupplyPlace;
    
    @BindView(R.id.inquirySearch)
    TextView inquirySearch;
    @BindView(R.id.goSubmit)
    LinearLayout goSubmit;
    /**
     * Rebuilt by each successful audit-list response and handed to the adapter by
     * refreshAuditList.
     */
    private List<AuditItem> auditItems;
    private BaseRecyclerAdapter<AuditItem> auditAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    
    
    /**
     * Used both as the picker's selection limit and as the grid adapter's maximum count.
     */
    private int maxSelectNum = 9;
    /**
     * The detail response adds the server picture's encoded URL here, and a picker result replaces
     * the whole list. The header preview opens index 0 of it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    
    
    private String inquiryLid;
    /**
     * Only read in this class. At its starting value of 1, each audit-list response allocates a
     * fresh auditItems list.
     */
    private int pageNum = 1;
    /**
     * Taken from the "XXPrice" extra and put into auditData under key y14.
     */
    private String submittedPrice;
    
    /**
     * Stays empty until a bound row's personCode matches the stored one, and the submit click is
     * refused while it is empty. Later rows that do not match never clear it.
     */
    private String currentAuditId = "";
    /**
     * "1" is agree and "-1" is refuse. It is sent as "whether", and after a successful submit it
     * also picks which list tab is refreshed and shown.
     */
    private String auditResult = "1";
    /**
     * Stays null until an audit-list response arrives with status "1" and non-null data.
     */
    private JSONArray auditData = null;
    private SelectedMediaAdapter pictureAdapter;
    private int pictureStyle;
    /**
     * Raw server path from the detail response. A non-empty value is what enables the header
     * picture preview.
     */
    private String picturePath;
    /**
     * Both this and picPath are set from the first picked file in onActivityResult.
     */
    private String compressedPicPath;
    private String picPath;
    
    /**
     * Routes the two bound clicks: the header picture opens a preview and the submit button sends
     * the decision.
     */
    @OnClick({
            R.id.queryPicture,
            R.id.goSubmit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            
            case R.id.goSubmit:
                // Reached when the list has not loaded yet or none of its rows belongs to the
                // stored personCode.
                if (TextUtils.isEmpty(currentAuditId)) {
                    ToastUtils.show(this,"不是当前审批人！");
                    break;
                }
                submitAudit();
                
                break;
            case R.id.queryPicture:
                // Opens the preview at index 0 of selectedMedia, which is the encoded URL the
                // detail response added there.
                if (!TextUtils.isEmpty(picturePath)) {
                    //预览图片
                    PictureSelector.create(IADoAuditActivity.this)
                            .themeStyle(pictureStyle)
                            .openExternalPreview(0, selectedMedia);
                }
                break;
        }
    }
    
    
    /**
     * Limits the gallery to images only.
     */
    private int pictureMode = PictureMimeType.ofImage();
    
    /**
     * Opens a multi-select gallery that starts with the current selectedMedia already chosen. The
     * picked items come back to onActivityResult under CHOOSE_REQUEST, compressed when they exceed
     * the minimum compress size of 100.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        
        @Override
        public void onAddClick() {
            // 打开相册选择图片
            PictureSelector.create(IADoAuditActivity.this)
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
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan, instead of resizing, so a focused field stays visible
        // when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_market_inquiry_detail_had);
        // Binding has to come before init(), because initData and initEvents touch the bound
        // views.
        ButterKnife.bind(this);
        init();
    }
    
    
    @Override
    public void initData() {
        setupToolbar();
        viewHide.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        goSubmit.setVisibility(View.VISIBLE);
        
        inquirySearch.setVisibility(View.GONE);
        
        
        queryMarketPrice.setEnabled(false);
        querySupplyName.setEnabled(false);
        querySupplyPeo.setEnabled(false);
        querySupplyCall.setEnabled(false);
        querySupplyPlace.setEnabled(false);
        
        // The disabled fields are given black text so they read as plain values rather than
        // greyed-out inputs.
        queryMarketPrice.setTextColor(Color.BLACK);
        querySupplyName.setTextColor(Color.BLACK);
        querySupplyPeo.setTextColor(Color.BLACK);
        querySupplyCall.setTextColor(Color.BLACK);
        querySupplyPlace.setTextColor(Color.BLACK);
        
        
        // The picker grid is hidden here. Selected pictures are reached only through the header
        // preview.
        picRecyclerView.setVisibility(View.GONE);
        
        
        
        //设置数字和小数点限制
        queryMarketPrice.addTextChangedListener(new DecimalInputWatcher(queryMarketPrice));
        
        // Draws a vertical divider between approver rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }
    
    @Override
    public void initEvents() {
        // Both extras come from the launching intent. inquiryLid keys every request made here.
        inquiryLid = getIntent().getStringExtra("intentLid");
        submittedPrice = getIntent().getStringExtra("XXPrice");
        // The picture adapter is wired before the requests go out, because the detail response
        // adds to selectedMedia. The two requests run asynchronously, and their responses write to
        // separate state, so they may arrive in either order.
        initPictureSelector();
        requestAuditList();
        requestDetail();
    }
    
    private void setupToolbar() {
        
        topTitle.setText("提交审批");
        
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is shown, and onOptionsItemSelected turns a tap on it into finish().
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item finishes the activity, and the event is still passed on to super.
        if (itemId == android.R.id.home) {
            //返回按钮
            finish();
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    
    /**
     * Fetches the item, project and supplier fields for the inquiry, answered under what code 2.
     */
    private void requestDetail() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENQUIRY_PATH);
        request.add("actionType", "detailLittleKindMaterials");
        request.add("lid", inquiryLid);
        System.out.println("----------------详细信息url--" + request.getCacheKey());
        // The integer is the what code that httpCallback switches on.
        RequestManager.getInstance().add(IADoAuditActivity.this, 2, request, httpCallback, false, true);
    }
    
    /**
     * Fetches the approver rows for this inquiry, answered under what code 1.
     */
    private void requestAuditList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENQUIRY_PATH);
        request.add("actionType", "listEnquiryApprove");
        request.add("lid", inquiryLid);
        System.out.println("----------------询价审核列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(IADoAuditActivity.this, 1, request, httpCallback, false, true);
    }
    
    /**
     * The first call creates the row adapter and attaches it with a linear layout. Once an adapter
     * exists, only its items are replaced.
     */
    private void refreshAuditList() {
        if (auditAdapter != null || mRecyclerView == null) {
            auditAdapter.setItems(auditItems);
            return;
        }
        // Binds one approver row. Its state persists on recycled views, so each branch below sets
        // what it needs.
        auditAdapter = new BaseRecyclerAdapter<AuditItem>(IADoAuditActivity.this, auditItems, R.layout.item_recycle_radiobutton) {
            @Override
            public void convert(GenericViewHolder holder, AuditItem bean, int position, boolean isScrolling) {
                TextView expenseInputShow = (TextView) holder.findView(R.id.expenseInputShow);
                RadioButton radioAgree = (RadioButton) holder.findView(R.id.radioAgree);
                RadioButton radioRefuse = (RadioButton) holder.findView(R.id.radioRefuse);
                EditText lineTips = (EditText) holder.findView(R.id.lineTips);
                RadioGroup radioGroup = (RadioGroup) holder.findView(R.id.radioGroup);
                TextView expenseInputState = (TextView) holder.findView(R.id.expenseInputState);
                
                // A saved auditValue of "1" means agree and "-1" means refuse. On the current
                // user's row either one also overwrites auditResult while binding. An empty value
                // leaves the buttons as the layout has them.
                radioGroup.setOnCheckedChangeListener(null);
                // An empty auditValue only clears the selected flags. The checked state is left as
                // the recycled view had it.
                if (TextUtils.isEmpty(bean.auditValue)) {
                    radioAgree.setSelected(false);
                    radioRefuse.setSelected(false);
                } else if ("1".equals(bean.auditValue)) {
                    radioAgree.setChecked(true);
                    radioAgree.setSelected(true);
                    radioRefuse.setSelected(true);
                    if (bean.personCode.equals(SpUtils.getString2(IADoAuditActivity.this, "personCode"))) {
                        auditResult = "1";
                    }
                } else if ("-1".equals(bean.auditValue)) {
                    radioRefuse.setChecked(true);
                    radioAgree.setSelected(true);
                    radioRefuse.setSelected(true);
                    if (bean.personCode.equals(SpUtils.getString2(IADoAuditActivity.this, "personCode"))) {
                        auditResult = "-1";
                    }
                }
                // The comment box is hidden on every row, so no comment text is collected from
                // this screen.
                expenseInputShow.setText(bean.personName);
                lineTips.setVisibility(View.GONE);
                // State "1" shows green approved text and "0" shows red pending text. Any other
                // value leaves the text from an earlier bind.
                if ("1".equals(bean.auditState)) {
                    expenseInputState.setText(Html.fromHtml("<font color = '#68C270'>已审批</font>"));
                } else if ("0".equals(bean.auditState)) {
                    expenseInputState.setText(Html.fromHtml("<font color = 'red'>未审批</font>"));
                }
                
                // This listener is attached after the checked state is set for this bind, so that
                // setChecked does not reach it. The current user's row when bound, or the last
                // radio the user tapped, decides what auditResult holds at submit time.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radioAgree) {
                            auditResult = "1";
                        } else {
                            auditResult = "-1";
                        }
                    }
                });
                
                // Only the signed-in user's row gets enabled radios, so only that row's taps can
                // change auditResult. Its lid is recorded as currentAuditId.
                if (bean.personCode.equals(SpUtils.getString2(IADoAuditActivity.this, "personCode"))) {
                    currentAuditId = bean.lid;
                    radioAgree.setEnabled(true);
                    radioRefuse.setEnabled(true);
                } else {
                    radioAgree.setEnabled(false);
                    radioRefuse.setEnabled(false);
                }
                
            }
        };
        // Set up only once, when the adapter is first created.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(auditAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    /**
     * Sends auditData, the chosen result as "whether", and the stored personCode as d01.
     * currentAuditId only gates the call and is not sent.
     */
    private void submitAudit() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ENQUIRY_PATH);
        request.add("actionType", "enquiryApprove");
        // auditData holds a single object built by the list response: the inquiry lid under yw9lid
        // and the intent price under y14.
        request.add("data", auditData.toString());
        request.add("whether", auditResult);
        request.add("d01", SpUtils.getString2(IADoAuditActivity.this, "personCode"));
        System.out.println("----------------提交审核url--" + request.getCacheKey());
        RequestManager.getInstance().add(IADoAuditActivity.this, 4, request, httpCallback, false, true);
    }
    
    
    /**
     * One callback serves all three requests. The what code given when each request was queued
     * picks the branch here.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // The old list is cleared first. With pageNum at 1 a new list is then
                        // allocated, and setItems later hands that new reference to an existing
                        // adapter.
                        if (auditItems != null) {
                            auditItems.clear();
                        }
                        if (pageNum == 1) {
                            auditItems = new ArrayList<>();
                        }
                        //判断status
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // org.json's getString returns the text "null" for a JSON null, so
                            // this compares against that literal to skip an empty result.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Maps each entry's lid, y21, y22, y23 and y28 keys onto an
                                // AuditItem. A missing key throws and ends the loop in the catch
                                // below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AuditItem auditItem = new AuditItem();
                                    auditItem.lid = jsonArray.getJSONObject(i).getString("lid");
                                    auditItem.personCode = jsonArray.getJSONObject(i).getString("y21");
                                    auditItem.personName = jsonArray.getJSONObject(i).getString("y22");
                                    auditItem.auditState = jsonArray.getJSONObject(i).getString("y23");
                                    auditItem.auditValue = jsonArray.getJSONObject(i).getString("y28");
                                    auditItems.add(auditItem);
                                }
                                // Rows bind later, on layout, so currentAuditId and auditResult
                                // are not set yet when this returns.
                                refreshAuditList();
                                //提交审核
                                try {
                                    // auditData is rebuilt only on this success path, so a failed
                                    // or empty list leaves it null.
                                    auditData = new JSONArray();
                                    JSONObject auditEntry = new JSONObject();
                                    auditEntry.put("yw9lid", inquiryLid);
                                    auditEntry.put("y14", submittedPrice);
                                    auditData.put(auditEntry);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            
                        } else {
                            // Any status other than "1" only shows a failure toast and leaves the
                            // existing rows as they were.
                            ToastUtils.show(IADoAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    break;
                // Only the first element of data is read. It fills every header field and the
                // picture path.
                case 2:
                    try {
                        //判断status
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                queryName.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                queryRule.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                queryUnit.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                queryPrice.setText(jsonArray.getJSONObject(0).getString("yw9y07"));
                                queryType.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                
                                queryMarketPrice.setText(jsonArray.getJSONObject(0).getString("yw9y14"));
                                // Removing the background makes the disabled price field look like
                                // plain text.
                                queryMarketPrice.setBackground(null);
                                querySupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                querySupplyPeo.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                querySupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                querySupplyPlace.setText(jsonArray.getJSONObject(0).getString("yw60y12"));
                                
                                picturePath = jsonArray.getJSONObject(0).getString("yw1ay03");
                                
                                //图片网址中的中文需进行URL编码
                                String chinese;
                                String url;
                                chinese = (ApiUrls.IMAGE_URL + picturePath).replaceAll("[^\u4e00-\u9fa5]", "");
                                url = (ApiUrls.IMAGE_URL + picturePath).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                
                                // With no picture path the launcher icon is shown and nothing is
                                // added to selectedMedia, so the header click does nothing.
                                if (TextUtils.isEmpty(picturePath)) {
                                    Glide.with(IADoAuditActivity.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    Glide.with(IADoAuditActivity.this)
                                            .load(url)
                                            .into(queryPicture);
                                    
                                    // Wrapping the URL as a LocalMedia entry lets the picker's
                                    // external preview show the server image.
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(url);
                                    selectedMedia.add(localMedia);
                                    
                                }
                                
                                
                            }
                            
                        } else {
                            ToastUtils.show(IADoAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    break;
                // On success it resets the matching list fragment to page 1 and reloads it,
                // switches the audit pager (agree goes to tab 2, refuse to tab 1), and then closes
                // this screen. This relies on the static instances of those screens being set.
                case 4:
                    try {
                        //判断status
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(IADoAuditActivity.this, "已审核");
                            if ("1".equals(auditResult)) {
                                FragIAUnRefuse.instance.pageNum = 1;
                                FragIAUnRefuse.instance.requestData();
                                InquiryAuditActivity.instance.mViewPager.setCurrentItem(2);
                            } else {
                                FragIARefuse.instance.pageNum = 1;
                                FragIARefuse.instance.loadData();
                                InquiryAuditActivity.instance.mViewPager.setCurrentItem(1);
                            }
                            finish();
                        } else {
                            ToastUtils.show(IADoAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every what code gets the same timeout toast here, and nothing is retried.
            ToastUtils.show(IADoAuditActivity.this, "连接超时");
        }
    };
    
    
    // 初始化图片列表和存储权限
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        
        pictureAdapter = new SelectedMediaAdapter(IADoAuditActivity.this, pictureListener);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo maps the media type to 1 for image, 2 for video and 3 for audio,
                // and each opens its own viewer. Any other value does nothing.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            PictureSelector.create(IADoAuditActivity.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(IADoAuditActivity.this)
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(IADoAuditActivity.this)
                                    .externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        
        RxPermissions rxPermission = new RxPermissions(this);
        // The result arrives asynchronously through onNext as a Boolean.
        rxPermission.request(
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(Object o) {
                        onPermissionResult((Boolean) o);
                    }
                    
                    public void onPermissionResult(Boolean o) {
                        if (o) {
                            PictureFileUtils.deleteCacheDirFile(IADoAuditActivity.this);
                        } else {
                            // A denial only shows a toast, and picking stays available.
                            ToastUtils.show(IADoAuditActivity.this, getString(R.string.picture_jurisdiction));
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
     * 显示选择图片
     */
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to CHOOSE_REQUEST is handled. Other codes only reach super.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // CHOOSE_REQUEST is the code passed last in the picker chain in onAddClick.
                    case PictureConfig.CHOOSE_REQUEST:
                        // This replaces the list object, so the server URL entry survives only if
                        // it was still selected in the picker. The adapter still holds the old
                        // list until setMedia below.
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia i : selectedMedia) {
                            Log.i("图片-----》", i.getPath());
                        }
                        
                        
                        // Only index 0 is handled. Its path is kept and compressed if the file
                        // exists on disk, and if compression throws, compressedPicPath keeps its
                        // earlier value.
                        for (int i = 0; i < 1; i++) {
                            File file = new File(selectedMedia.get(i).getPath());
                            if (file.exists()) {
                                //压缩路径和上传路径
                                picPath = selectedMedia.get(i).getPath();
                                try {
                                    compressedPicPath = FileUtils.compressImage(picPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                
                            }
                            
                            
                        }
                        // Hands the new list object to the adapter and redraws the grid.
                        pictureAdapter.setMedia(selectedMedia);
                        pictureAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }
}
