/*
 * Shows one supplier order that has not shipped yet, lets the user fill in shipping details and
 * pick pictures, and saves both to the server. On start, the extras supplyLid and purCode drive
 * two NoHttp requests: the order detail (what 2) and its material list (what 1). Both answers land
 * in the shared httpCallback, which switches on the what code to fill the form or the list.
 * Tapping a material opens a bottom dialog whose fields are filled by a third request (what 4).
 * Saving sends the form first (what 3); only when that succeeds are the encoded pictures posted,
 * one per request, with AsyncHttpClient. The pendingUploads and uploadFailed counters then decide,
 * once the last answer is in, whether to report success, refresh the delivery lists and close.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DateUtils;
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.ixlavex.xjtech.view.calender.MaterialCalendarDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverySendDetailNo extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Views inside the material detail dialog. They are null until showMaterialDetail first runs,
     * and each new dialog binds them again.
     */
    private TextView projectName;
    private TextView projectAddress;
    private TextView downloadNum;
    private TextView downloadTime;
    private TextView planTime;
    private EditText supplyName;
    private EditText supplyPeople;
    private EditText supplyCall;

    /**
     * Form views filled from the order detail response (what 2). The EditTexts among them are also
     * read back by saveDelivery.
     */
    @BindView(R.id.deliveryCode)
    TextView deliveryCode;
    @BindView(R.id.deliverySitePlace)
    TextView deliverySitePlace;
    @BindView(R.id.deliverySitePeople)
    TextView deliverySitePeople;
    @BindView(R.id.deliverySiteCall)
    TextView deliverySiteCall;
    @BindView(R.id.deliveryPeople)
    TextView deliveryPeople;
    @BindView(R.id.deliveryDate)
    TextView deliveryDate;
    @BindView(R.id.deliverySendTime)
    TextView deliverySendTime;
    @BindView(R.id.deliveryBusName)
    EditText deliveryBusName;
    @BindView(R.id.deliveryBusCall)
    EditText deliveryBusCall;
    @BindView(R.id.deliverySendMoney)
    EditText deliverySendMoney;
    @BindView(R.id.deliveryMoveMoney)
    EditText deliveryMoveMoney;
    @BindView(R.id.deliveryIfOut)
    TextView deliveryIfOut;
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;

    /**
     * Picture-selector theme. Both picker setups set it to the same style before any picker or
     * preview uses it.
     */
    private int themeStyle;
    /**
     * Order key from the intent extra supplyLid. It is sent as indentLid when loading and saving
     * the order, and as lid with each picture upload.
     */
    private String supplyLid;
    /**
     * Order reference from the extra purCode. It is used only as OrderNumberReference in the
     * material list request.
     */
    private String purCode;

    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.deliveryPName)
    TextView deliveryPName;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;

    /**
     * Pictures chosen for upload. Each picker result replaces this list whole; it is then handed
     * to picAdapter and passed back to the picker as its preselection.
     */
    private List<LocalMedia> selectedPics = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * Upper bound on pictures, used by both pickers and both adapters.
     */
    private int maxPicCount = 9;
    private int pictureMode = PictureMimeType.ofImage();

    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    /**
     * Built fresh by the what 1 handler when pageNum is 1 and shared with materialAdapter.
     * showMaterialDetail indexes it by the tapped row's position.
     */
    private List<InquiryBean> materialList;
    /**
     * Page sent with the material request. It stays 1 in this class, so each response rebuilds the
     * list from scratch.
     */
    private int pageNum = 1;
    @BindView(R.id.deliveryJiaGMoney)
    EditText deliveryJiaGMoney;
    @BindView(R.id.hideBotMZ)
    TextView hideBotMZ;

    /**
     * Set by showProgressDialog and cleared only by cancelling that dialog. A finished upload
     * batch checks it before refreshing the lists and closing.
     */
    private boolean loading;

    /**
     * The most recently opened material detail dialog; both close buttons cancel it.
     */
    private AlertDialog detailDialog;
    private TextView materialName;
    private TextView materialRule;
    private TextView materialUnit;
    private TextView materialPrice;
    private TextView materialType;
    private ImageView dialogPicture;
    private NoScrollRecycleView dialogPicRecycler;
    private SelectedMediaAdapter dialogPicAdapter;
    /**
     * Pictures behind the dialog's image. The what 4 handler fills it with the one server picture,
     * a 909 picker result replaces it, and tapping the image previews it from index 0.
     */
    private List<LocalMedia> dialogPics = new ArrayList<>();
    /**
     * Raw picture path from the last detail response. An empty value shows the launcher icon and
     * disables the tap preview.
     */
    private String materialPicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_detail);
        // The @BindView fields stay null until this call, so binding must come before init().
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("订单详细信息");
        toolbar.setTitle("");
        topTitleRight.setText("保存");
        setSupportActionBar(toolbar);
        // Home shows as an up arrow; onOptionsItemSelected turns its click into finish().
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The page's own picture view is hidden, while the material list and its footer view are
        // shown.
        queryPicture.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        hideBotMZ.setVisibility(View.VISIBLE);
        // Turns off nested scrolling so the list does not take part in nested scrolling with its
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // The extras are read first because both load calls below send them.
        supplyLid = getIntent().getStringExtra("supplyLid");
        purCode = getIntent().getStringExtra("purCode");
        // The picker must be set up before any result can come back, because onActivityResult
        // writes into picAdapter.
        initPicturePicker();
        deliverySendMoney.addTextChangedListener(new DecimalInputWatcher(deliverySendMoney));
        deliveryMoveMoney.addTextChangedListener(new DecimalInputWatcher(deliveryMoveMoney));
        deliveryJiaGMoney.addTextChangedListener(new DecimalInputWatcher(deliveryJiaGMoney));
        // The two loads run side by side. httpCallback routes each answer by its what code (2 and
        // 1), so the order they arrive in does not matter.
        loadDeliveryDetail();
        loadMaterials();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here without touching the current selection or the encoded
        // pictures.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // CHOOSE_REQUEST is the request code at the end of the picker chain in
            // initPicturePicker, and 909 is the one in initDialogPicturePicker. Keep these paired
            // if either changes.
            case PictureConfig.CHOOSE_REQUEST:
                // The new result replaces the whole previous selection, so encodedPics is rebuilt
                // below with the same length and index order.
                selectedPics = PictureSelector.obtainMultipleResult(data);
                String[] paths = new String[selectedPics.size()];
                encodedPics = new String[selectedPics.size()];
                // picPath holds the first picture's path. The save button only checks that it is
                // non-empty.
                picPath = selectedPics.get(0).getPath();
                for (int i = 0; i < selectedPics.size(); i++) {
                    // A picture whose file no longer exists is skipped, which leaves its slot in
                    // encodedPics null.
                    if (new File(selectedPics.get(i).getPath()).exists()) {
                        paths[i] = selectedPics.get(i).getPath();
                        String imageString = "";
                        try {
                            // Each picture is scaled and written back to a file, then reloaded at
                            // a 480 by 800 sample size and turned into Base64.
                            imageString = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(paths[i]));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = ImageUtils.decodeSampledFile(imageString, 480, 800);
                        // Every '+' in the Base64 text is replaced by the literal text %2B, so
                        // "ab+c" becomes "ab%2Bc". The upload sends this string as it stands.
                        encodedPics[i] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");
                    }
                }
                // Only the adapter is refreshed here. Nothing is uploaded until the form save
                // succeeds.
                picAdapter.setList(selectedPics);
                picAdapter.notifyDataSetChanged();
                break;
            case 909:
                // The dialog's picture list is replaced, but it is not encoded or uploaded.
                dialogPics = PictureSelector.obtainMultipleResult(data);
                dialogPicAdapter.setList(dialogPics);
                dialogPicAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.deliverySendTime, R.id.topTitleRight, R.id.deliveryBusPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deliverySendTime:
                showDatePicker();
                break;
            case R.id.topTitleRight:
                // Checks run in order: send time, then picture, then the debounce. A blocked click
                // therefore shows its message before the debounce is ever consulted.
                if (TextUtils.isEmpty(deliverySendTime.getText().toString())) {
                    ToastUtils.show(DeliverySendDetailNo.this, "请选择发货时间！");
                    return;
                }
                if (TextUtils.isEmpty(picPath)) {
                    ToastUtils.show(DeliverySendDetailNo.this, "未选择图片!");
                    return;
                }
                // When isDebounced reports true, the tap is dropped without any message.
                if (UtilsNetwork.isDebounced()) {
                    return;
                }
                // Saving sends only the form. The pictures follow from the what 3 handler once the
                // server accepts it.
                saveDelivery();
                break;
        }
    }

    private void loadDeliveryDetail() {
        // Request 2 loads the order's current values into the form.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.actionPath);
        request.add("actionType", "listNotShippedOrderDetails");
        request.add("indentLid", supplyLid);
        System.out.println("----------------订单详情url--" + request.getCacheKey());
        // All four request kinds report to the same httpCallback; the number passed here is the
        // what it switches on.
        RequestManager.getInstance().add(this, 2, request, httpCallback, false, true);
    }

    /**
     * Each call replaces the previous dialog with a new one, so only one is shown at a time. It
     * cannot be closed by touching outside; only a cancel clears loading.
     */
    private void showProgressDialog() {
        // loading stays true after uploadFinished dismisses the dialog, because dismiss does not
        // fire the cancel listener. Only a cancel by the user sets it back to false.
        loading = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //显示加载对话框
        progressDialog = new ProgressDialog(DeliverySendDetailNo.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loading = false;
            }
        });
        //设置ProgressDialog 提示信息
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
    }

    private void saveDelivery() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.actionPath);
        request.add("actionType", "addNotShippedOrderInfo");
        // Pictures are not part of this request; they go one by one through uploadPicture after it
        // succeeds.
        request.add("file", "");
        request.add("indentLid", supplyLid);
        // The keys y21, y27, y28, y29 and y32 match the keys the what 2 handler reads into these
        // same views, so an unchanged form sends back what it loaded. y35 comes from
        // deliveryJiaGMoney, which that handler does not fill.
        request.add("y21", deliverySendTime.getText().toString());
        request.add("y27", deliveryBusName.getText().toString());
        request.add("y28", deliveryBusCall.getText().toString());
        request.add("y29", deliverySendMoney.getText().toString());
        request.add("y35", deliveryJiaGMoney.getText().toString());
        request.add("y32", deliveryMoveMoney.getText().toString());
        System.out.println("----------------保存供应商发货的返回url--" + request.getCacheKey());
        // Request 3; its answer starts the picture uploads.
        RequestManager.getInstance().add(this, 3, request, httpCallback, false, true);
    }

    /**
     * One callback serves every NoHttp request in this screen. onSucceed switches on the what
     * code, and every failure, whatever its kind, shows the same timeout toast.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            switch (what) {
                case 1:
                    try {
                        // Page 1 starts a fresh list, so a reload replaces the rows instead of
                        // appending duplicates.
                        if (pageNum == 1) {
                            materialList = new ArrayList<>();
                        }
                        jsonObject = new JSONObject(response.get());
                        // Only status "1" counts as success. When "data" is the literal text
                        // "null", showMaterialList is not called and the adapter keeps its
                        // previous items.
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    // Each row copies only the fields that the list and the detail
                                    // dialog use. A missing key throws JSONException, which the
                                    // catch only logs; rows parsed before it stay in materialList
                                    // but are not shown, since showMaterialList is skipped.
                                    bean.marLid = array.getJSONObject(i).getString("lid");
                                    bean.marOid = array.getJSONObject(i).getString("oid");
                                    bean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                    bean.marName = array.getJSONObject(i).getString("y04");
                                    bean.marUnit = array.getJSONObject(i).getString("y06");
                                    bean.marRule = array.getJSONObject(i).getString("y05");
                                    bean.marDownNum = array.getJSONObject(i).getString("y08");
                                    bean.marDownTime = array.getJSONObject(i).getString("y16");
                                    materialList.add(bean);
                                }
                                showMaterialList();
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetailNo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Only the first element of data is used. The send time and the
                                // editable fields are prefilled, so saving without edits returns
                                // the loaded values.
                                deliveryPName.setText(array.getJSONObject(0).getString("y04"));
                                deliveryCode.setText(array.getJSONObject(0).getString("y01"));
                                deliverySitePlace.setText(array.getJSONObject(0).getString("y05"));
                                deliverySitePeople.setText(array.getJSONObject(0).getString("y06"));
                                deliverySiteCall.setText(array.getJSONObject(0).getString("y07"));
                                deliveryPeople.setText(array.getJSONObject(0).getString("y14"));
                                deliveryDate.setText(array.getJSONObject(0).getString("y15"));
                                deliverySendTime.setText(array.getJSONObject(0).getString("y21"));
                                deliveryBusName.setText(array.getJSONObject(0).getString("y27"));
                                deliveryBusCall.setText(array.getJSONObject(0).getString("y28"));
                                deliverySendMoney.setText(array.getJSONObject(0).getString("y29"));
                                deliveryMoveMoney.setText(array.getJSONObject(0).getString("y32"));
                                // y20 maps "0", "1" and "2" to three status labels; any other
                                // value leaves deliveryIfOut unchanged.
                                String ifOut = array.getJSONObject(0).getString("y20");
                                if ("0".equals(ifOut)) {
                                    deliveryIfOut.setText("未发货");
                                } else if ("1".equals(ifOut)) {
                                    deliveryIfOut.setText("已发货");
                                } else if ("2".equals(ifOut)) {
                                    deliveryIfOut.setText("已到货");
                                }
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetailNo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // pendingUploads is set to the full count and uploadFailed is cleared
                            // before any upload starts. Every answer then counts down from, say, 3
                            // for three pictures, and a failure from an earlier batch cannot carry
                            // into this one.
                            if (!TextUtils.isEmpty(picPath)) {
                                pendingUploads = encodedPics.length;
                                uploadFailed = false;
                                for (int j = 0; j < encodedPics.length; j++) {
                                    // showProgressDialog runs once per picture, and each call
                                    // dismisses the previous dialog, so one dialog stays up for
                                    // the whole batch.
                                    showProgressDialog();
                                    uploadPicture(encodedPics[j], j);
                                }
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetailNo.this, "添加失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // These fields point at the views of the most recently opened
                                // detail dialog, because showMaterialDetail binds them again on
                                // each open.
                                materialName.setText(array.getJSONObject(0).getString("y04"));
                                materialRule.setText(array.getJSONObject(0).getString("y05"));
                                materialUnit.setText(array.getJSONObject(0).getString("y06"));
                                materialPrice.setText(array.getJSONObject(0).getString("y16"));
                                materialType.setText(array.getJSONObject(0).getString("y21"));
                                projectName.setText(array.getJSONObject(0).getString("projectname"));
                                projectAddress.setText(array.getJSONObject(0).getString("projectaddress"));
                                downloadNum.setText(array.getJSONObject(0).getString("y08"));
                                downloadTime.setText(array.getJSONObject(0).getString("y15"));
                                planTime.setText(array.getJSONObject(0).getString("y10"));
                                materialPicUrl = array.getJSONObject(0).getString("yw1ay03");
                                // 对图片路径中的中文部分进行URL编码
                                String chinese = (ApiUrls.imageUrl + materialPicUrl).replaceAll("[^\u4E00-\u9FA5]", "");
                                String urls = (ApiUrls.imageUrl + materialPicUrl)
                                        .replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                // An empty path shows the launcher icon and leaves dialogPics as
                                // it was. Otherwise dialogPics is reset to hold the one server
                                // picture for the preview.
                                if (TextUtils.isEmpty(materialPicUrl)) {
                                    Glide.with(DeliverySendDetailNo.this).load(R.mipmap.ic_launcher).into(dialogPicture);
                                } else {
                                    Glide.with(DeliverySendDetailNo.this).load(urls).into(dialogPicture);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(urls);
                                    dialogPics.clear();
                                    dialogPics.add(localMedia);
                                }
                            }
                        } else {
                            ToastUtils.show(DeliverySendDetailNo.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request kind ends here on failure, with no retry and no state reset.
            ToastUtils.show(DeliverySendDetailNo.this, "连接超时");
        }
    };

    /**
     * Path of the first selected picture. It is empty until a picker result arrives, and the save
     * button uses it to check that pictures were chosen.
     */
    private String picPath = "";
    /**
     * Rebuilt on each picker result with one slot per picture, in selectedPics order; the what 3
     * handler uploads them in that order.
     */
    private String[] encodedPics = null;// 编码后的待上传图片
    private ProgressDialog progressDialog;
    /**
     * Uploads in the current batch still waiting for an answer.
     */
    private int pendingUploads;
    /**
     * Set by any failed answer in the batch; the last answer reads it to decide success.
     */
    private boolean uploadFailed;

    /**
     * Counts one finished upload. Returns true only when it was the last one and none failed; the
     * progress dialog is dismissed once all have answered.
     */
    private boolean uploadFinished(boolean ok) {
        if (!ok) {
            uploadFailed = true;
        }
        // The count is decremented before the test. With three uploads, the first answer takes it
        // from 3 to 2 and the second from 2 to 1, and both return false. The third takes it from 1
        // to 0 and falls through.
        if (--pendingUploads > 0) {
            return false;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After the last answer, this is true only if no answer in the batch set uploadFailed.
        return !uploadFailed;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it is not left attached to the window of a destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * i is the picture's index in encodedPics.
     */
    private void uploadPicture(String encodePic, final int i) {
        // Each picture goes in its own POST on a new AsyncHttpClient, so answers can come back in
        // any order. The shared counters, not i, track the batch.
        String urlName = ApiUrls.serverUrl + ApiUrls.uploadPath;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("lid", supplyLid);
        // file carries the Base64 text built in onActivityResult, with every '+' already replaced.
        params.add("file", encodePic);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlName, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // counted stops a second decrement. If the success branch throws after calling
                // uploadFinished, for example while refreshing the other screens, the catch sees
                // counted as true and does not count the upload again.
                boolean counted = false;
                try {
                    // The body is read as UTF-8 and parsed; a parse error lands in the catch,
                    // which counts the upload as failed.
                    String string = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Success is reported, and the screen closed, only when every upload has
                        // answered and none of them failed.
                        counted = true;
                        if (uploadFinished(true)) {
                            ToastUtils.show(DeliverySendDetailNo.this, "添加成功");
                            // If the user cancelled the progress dialog, loading is false and the
                            // toast is the only effect: the lists are not refreshed and the screen
                            // stays open.
                            if (!loading) {
                                return;
                            }
                            // Both delivery lists restart from page 1, and the pager moves to
                            // index 1 before this screen closes.
                            FragDeliveryNo.instance.pageNum = 1;
                            FragDeliveryNo.instance.requestList();
                            FragDeliveryHad.instance.pageNum = 1;
                            FragDeliveryHad.instance.loadOrders();
                            DeliverySendActivity.instance.mViewPager.setCurrentItem(1);
                            finish();
                        }
                    } else {
                        // A status other than "1" counts as a failure, so the batch will not close
                        // the screen even if the other uploads succeed.
                        counted = true;
                        uploadFinished(false);
                        ToastUtils.show(DeliverySendDetailNo.this, "添加失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!counted) {
                        uploadFinished(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {
                // Transport errors also count as a failed answer, so the batch still reaches zero
                // and the dialog is dismissed.
                uploadFinished(false);
                ToastUtils.show(DeliverySendDetailNo.this, "请求失败");
            }
        });
    }

    private void showDatePicker() {
        // A new wheel date picker is built on every open.
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: a Calendar month value of 2 opens the wheel
        // at month 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined with '-' exactly as the picker passes them. This text is
                // the value saveDelivery sends as y21.
                deliverySendTime.setText(year + "-" + month + "-" + day);
            }
        });
        // While a wheel scrolls, the listener only updates the title: the moving part takes the
        // place of that part in the current selection.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String text) {
                picker.setTitleText(text + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String text) {
                picker.setTitleText(picker.getSelectedYear() + "-" + text + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String text) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + text);
            }
        });
        picker.show();
    }

    /**
     * Opens a calendar dialog at the date already in deliverySendTime when that text parses,
     * otherwise at today, and writes the picked date back in yyyy-MM-dd form.
     */
    private void showCalendarDialog() {
        Date currentDate = Calendar.getInstance().getTime();
        if (!TextUtils.isEmpty(deliverySendTime.getText().toString())) {
            try {
                currentDate = DateUtils.parseDate(deliverySendTime.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        MaterialCalendarDialog dialog = MaterialCalendarDialog.getInstance(DeliverySendDetailNo.this, currentDate);
        dialog.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
            @Override
            public void onOkClick(Date date) {
                deliverySendTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            }
        });
        dialog.show(getSupportFragmentManager(), className);
    }

    private void initPicturePicker() {
        // Sets up a three-column grid of selected pictures. Its add button opens the multi-select
        // gallery, which returns through CHOOSE_REQUEST.
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        SelectedMediaAdapter.OnAddClickListener listener = new SelectedMediaAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The current selectedPics is passed back as the preselection, so reopening the
                // gallery edits the same set instead of starting over.
                PictureSelector.create(DeliverySendDetailNo.this).openGallery(pictureMode)
                        .theme(themeStyle)
                        .maxSelectNum(maxPicCount).minSelectNum(1).imageSpanCount(3).selectionMode(PictureConfig.MULTIPLE).previewImage(true).previewVideo(false).enablePreviewAudio(false).isCamera(true).isZoomAnim(true).enableCrop(false).compress(true).synOrAsy(true)
                        .glideOverride(160, 160).hideBottomControls(false).isGif(false).openClickSound(false)
                        .selectionMedia(selectedPics).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
            }
        };
        picAdapter = new SelectedMediaAdapter(this, listener);
        picAdapter.setList(selectedPics);
        picAdapter.setSelectMax(maxPicCount);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedPics, the list the adapter was given. The size check
                // ignores clicks when nothing is selected.
                if (selectedPics.size() > 0) {
                    LocalMedia media = selectedPics.get(position);
                    // 按媒体类型预览
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(DeliverySendDetailNo.this).themeStyle(themeStyle).openExternalPreview(position, selectedPics);
                            break;
                        case 2:
                            PictureSelector.create(DeliverySendDetailNo.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DeliverySendDetailNo.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Storage permission is requested each time the picker is set up. When it is granted, the
        // picture library's cache directory is cleared; when it is refused, only a toast is shown.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            private void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(DeliverySendDetailNo.this);
                } else {
                        ToastUtils.show(DeliverySendDetailNo.this, getString(R.string.picture_jurisdiction));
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

    private void loadMaterials() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.actionPath);
        // Request 1 sends purCode, a fixed page size of 200 and the current pageNum; its rows feed
        // materialList.
        request.add("OrderNumberReference", purCode);
        request.add("actionType", "orderMaterialsList");
        request.add("pageSize", "200");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }

    private void showMaterialList() {
        // The adapter is created once, on the first response, and later responses only swap its
        // items. The null check on mRecyclerView skips the setup if that view is not bound.
        if (materialAdapter == null && mRecyclerView != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList,
                    R.layout.item_order_material_list) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean data, int position,
                                    boolean isScrolling) {
                    ((TextView) holder.getView(R.id.adapterUnit)).setText("单位：" + data.marUnit);
                    ((TextView) holder.getView(R.id.adapterName)).setText("名称：" + data.marName);
                    ((TextView) holder.getView(R.id.adapterRule)).setText("规格：" + data.marRule);
                    ((TextView) holder.getView(R.id.adapterDownNum)).setText("采购数量：" + data.marDownNum);
                    ((TextView) holder.getView(R.id.adapterDownTime)).setText("采购单价：" + data.marDownTime);
                    ImageView pic = (ImageView) holder.getView(R.id.adapterPic);
                    // 对图片路径中的中文部分进行URL编码
                    String chinese = (ApiUrls.imageUrl + data.marPicture).replaceAll("[^\u4E00-\u9FA5]", "");
                    String urls = (ApiUrls.imageUrl + data.marPicture)
                            .replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                    // The empty check is made on the raw picture path, not on the built URL.
                    if (TextUtils.isEmpty(data.marPicture)) {
                        Glide.with(DeliverySendDetailNo.this).load(R.mipmap.ic_launcher).into(pic);
                    } else {
                        Glide.with(DeliverySendDetailNo.this).load(urls).into(pic);
                    }
                }
            };
            // The layout manager, adapter and animator are set only in this first-time branch.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // position indexes materialList, the same list the adapter holds.
                    showMaterialDetail(position);
                }
            });
        } else {
            // Later responses hand the new list to the existing adapter.
            materialAdapter.setItems(materialList);
        }
    }

    private void showMaterialDetail(int position) {
        // Each tap creates a new dialog, and the view fields below are bound to it.
        detailDialog = new AlertDialog.Builder(DeliverySendDetailNo.this).create();
        // show() comes before setContentView because showing an AlertDialog installs its own
        // layout, which would replace content set earlier.
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditTexts raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        LinearLayout supplyLose = (LinearLayout) window.findViewById(R.id.supplyLose);
        // The supply section, the three supplier fields, rows showL4 to showL6 and the picture
        // grid are hidden below, so the dialog only displays the material.
        supplyLose.setVisibility(View.GONE);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        materialName = (TextView) window.findViewById(R.id.queryName);
        materialRule = (TextView) window.findViewById(R.id.queryRule);
        materialUnit = (TextView) window.findViewById(R.id.queryUnit);
        materialPrice = (TextView) window.findViewById(R.id.queryPrice);
        materialType = (TextView) window.findViewById(R.id.queryType);
        projectName = (TextView) window.findViewById(R.id.queryProjectName);
        projectAddress = (TextView) window.findViewById(R.id.queryProjectPlace);
        downloadNum = (TextView) window.findViewById(R.id.queryDownNum);
        downloadTime = (TextView) window.findViewById(R.id.queryDownTime);
        planTime = (TextView) window.findViewById(R.id.queryPlanTime);
        supplyName = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeople = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCall = (EditText) window.findViewById(R.id.querySupplyCall);
        dialogPicture = (ImageView) window.findViewById(R.id.queryPicture);
        dialogPicRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The grid is hidden but still set up, so a 909 result still has an adapter to write into.
        dialogPicRecycler.setVisibility(View.GONE);
        initDialogPicturePicker();
        supplyName.setVisibility(View.GONE);
        supplyPeople.setVisibility(View.GONE);
        supplyCall.setVisibility(View.GONE);
        LinearLayout showL4 = (LinearLayout) window.findViewById(R.id.showL4);
        LinearLayout showL5 = (LinearLayout) window.findViewById(R.id.showL5);
        LinearLayout showL6 = (LinearLayout) window.findViewById(R.id.showL6);
        showL4.setVisibility(View.GONE);
        showL5.setVisibility(View.GONE);
        showL6.setVisibility(View.GONE);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.actionPath);
        request.add("actionType", "orderMaterialsListDetails");
        // The detail is looked up by the row's marOid. The answer arrives as what 4 and fills the
        // views bound above, which is why they are bound before the request goes out.
        request.add("materialsLid", materialList.get(position).marOid);
        System.out.println("----------------D材料详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, httpCallback, false, true);
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        // Tapping the image previews dialogPics from index 0, but only when the last response gave
        // a picture path.
        dialogPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(materialPicUrl)) {
                    PictureSelector.create(DeliverySendDetailNo.this).themeStyle(themeStyle).openExternalPreview(0, dialogPics);
                }
            }
        });
    }

    private void initDialogPicturePicker() {
        // Same setup as initPicturePicker, but for the dialog's grid: it works on dialogPics and
        // returns with request code 909.
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        dialogPicRecycler.setLayoutManager(manager);
        SelectedMediaAdapter.OnAddClickListener listener = new SelectedMediaAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PictureSelector.create(DeliverySendDetailNo.this).openGallery(pictureMode)
                        .theme(themeStyle)
                        .maxSelectNum(maxPicCount).minSelectNum(1).imageSpanCount(3).selectionMode(PictureConfig.MULTIPLE).previewImage(true).previewVideo(false).enablePreviewAudio(false).isCamera(true).isZoomAnim(true).enableCrop(false).compress(true).synOrAsy(true)
                        .glideOverride(160, 160).hideBottomControls(false).isGif(false).openClickSound(false)
                        .selectionMedia(dialogPics).minimumCompressSize(100).forResult(909);
            }
        };
        dialogPicAdapter = new SelectedMediaAdapter(this, listener);
        dialogPicAdapter.setList(dialogPics);
        dialogPicAdapter.setSelectMax(maxPicCount);
        dialogPicRecycler.setAdapter(dialogPicAdapter);
        dialogPicAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes dialogPics; an empty list ignores the click.
                if (dialogPics.size() > 0) {
                    LocalMedia media = dialogPics.get(position);
                    // 按媒体类型预览
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(DeliverySendDetailNo.this).themeStyle(themeStyle).openExternalPreview(position, dialogPics);
                            break;
                        case 2:
                            PictureSelector.create(DeliverySendDetailNo.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(DeliverySendDetailNo.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Storage permission is requested again on every dialog open, with the same cache clearing
        // when it is granted.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            private void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(DeliverySendDetailNo.this);
                } else {
                    ToastUtils.show(DeliverySendDetailNo.this, getString(R.string.picture_jurisdiction));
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
}
