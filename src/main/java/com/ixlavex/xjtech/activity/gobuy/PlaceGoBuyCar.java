/*
 * Shows a list of materials queued for ordering, lets the user tick rows, keeps a running quantity
 * and price total, and posts the ticked rows as one order request. Rows come from the shared list
 * ApiUrls.siteOrderList, and CarListAdapter keeps a map from each row's "id" to 1 (ticked) or 0.
 * toggleAllChoice, deleteSelected and the adapter's onSelectionChanged callback all pass that map
 * to updateSelectionSummary, which rebuilds selectedCount, totalPrice and the cartJson payload
 * that submitOrder sends. One HttpCallback serves two requests, told apart by the what code: 3 for
 * the order result and 4 for the item detail loaded by showDetailDialog. A successful order
 * removes the ordered rows, reloads the placed-orders page, switches the main pager and closes
 * this screen.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.StringUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：下单清单
 */

public class PlaceGoBuyCar extends BaseActivity implements CarListAdapter.SelectionListener {

    /**
     * Row maps read here by the keys "id" (selection key), "lid", "count", "price" and "y08";
     * assigned in initEvents.
     */
    private List<HashMap<String, String>> cartItems;
    private CarListAdapter cartAdapter;
    /**
     * Set in initPicturePicker and reused by the gallery and the image preview so both open with
     * the same style.
     */
    private int themeId;// 图片选择器的 UI style
    /**
     * Stays null until updateSelectionSummary or computeTotals first runs; submitOrder sends it as
     * the "data" parameter.
     */
    private JSONArray cartJson = null;
    private double totalPrice = 0.00;
    /**
     * Sum of the ticked rows' quantities, not a row count: ticked rows with counts 2 and 3.5 give
     * 5.5. The pay and delete handlers treat a value of zero or less as nothing ticked.
     */
    private double selectedCount = 0.00;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.carListView)
    ListView carListView;
    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice;
    @BindView(R.id.carAllMoney)
    TextView carAllMoney;
    @BindView(R.id.carGoPay)
    TextView carGoPay;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.carGoDelete)
    TextView carGoDelete;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_buy_list);
        // Binding runs after setContentView because ButterKnife looks the @BindView ids up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("下单清单");
        toolbar.setTitle("");
        topTitleRight.setText("确认");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        // Toolbar setup runs here, before the pay button and total label are shown, so the title
        // texts are in place when the screen appears.
        initToolbar();
        carGoPay.setText("确认");
        carAllMoney.setVisibility(View.VISIBLE);
        carAllChoice.setVisibility(View.VISIBLE);
        carGoDelete.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // Both fields are re-read on every call, so the list shown always reflects the current
        // cached rows.
        if (ApiUrls.siteOrderList != null) {
            // This assigns the shared list itself, not a copy. Removing or clearing items here
            // also changes ApiUrls.siteOrderList.
            cartItems = ApiUrls.siteOrderList;
        }
        if (cartItems.size() <= 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
        // The first call creates the adapter and registers this activity as its selection
        // listener; later calls only redraw the rows of the same list.
        if (cartAdapter == null && carListView != null) {
            cartAdapter = new CarListAdapter(PlaceGoBuyCar.this, cartItems);
            cartAdapter.setOnSelectionListener(this);
            carListView.setAdapter(cartAdapter);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by both requests in this class; the what code passed to RequestManager (3 in
     * submitOrder, 4 in showDetailDialog) picks the branch below.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3://下单结果
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The server marks success with the string "1" in "status"; any other
                        // value only shows a failure toast and leaves the list unchanged.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(PlaceGoBuyCar.this, "已下单");
                            if (cartItems.size() > 0) {
                                // Because cartItems is the shared cached list, a successful order
                                // also removes the ordered rows from the cache that other screens read.
                                deleteSelected(cartAdapter.getSelected());
                            }
                            // These steps run only after the rows are removed: the placed-orders
                            // fragment restarts from page 1, its pager page is shown, and this
                            // screen closes last.
                            FragPlaceHad.instance.pageNum = 1;
                            FragPlaceHad.instance.loadOrders("0");
                            PlaceGBMainActivity.instance.mViewPager.setCurrentItem(1);
                            PlaceGoBuyCar.this.finish();
                        } else {
                            ToastUtils.show(PlaceGoBuyCar.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://下单清单-详情列表
                    try {
                        JSONObject json = new JSONObject(response.get());
                        if ("1".equals(json.getString("status"))) {
                            // The server can send the JSON text null for "data", which getString
                            // returns as the word "null"; in that case the dialog fields are left
                            // empty.
                            if (!json.getString("data").equals("null")) {
                                JSONArray j = json.getJSONArray("data");
                                // Only the first element of "data" is shown; the keys are the
                                // server's field names.
                                detailName.setText(j.getJSONObject(0).getString("yw9y02"));
                                detailRule.setText(j.getJSONObject(0).getString("yw9y03"));
                                detailUnit.setText(j.getJSONObject(0).getString("yw9y04"));
                                detailPrice.setText(j.getJSONObject(0).getString("yw9y08"));
                                detailType.setText(j.getJSONObject(0).getString("yw9y38"));
                                detailProjectName.setText(j.getJSONObject(0).getString("yw10y02"));
                                detailProjectPlace.setText(j.getJSONObject(0).getString("yw10y57"));
                                supplyName.setText(j.getJSONObject(0).getString("yw60y02"));
                                supplyPeople.setText(j.getJSONObject(0).getString("yw60y01"));
                                supplyCall.setText(j.getJSONObject(0).getString("yw60y10"));
                                imagePath = j.getJSONObject(0).getString("yw1ay03");
                                // The regex deletes every character outside the CJK range, so
                                // oldStr holds only the Chinese characters of the URL, joined
                                // together.
                                String oldStr = (ApiUrls.imageBaseUrl + imagePath).replaceAll("[^\u4e00-\u9fa5]", "");
                                // That run of Chinese characters is replaced by its URLEncoder
                                // form, then each backslash becomes a forward slash. For
                                // "img\\图片.jpg" oldStr is "图片", which is percent-encoded in place,
                                // giving "img/" plus the encoded name plus ".jpg". The replacement
                                // only matches when those characters appear in the URL as one
                                // unbroken run.
                                String newStr = (ApiUrls.imageBaseUrl + imagePath).replaceAll(oldStr, URLEncoder.encode(oldStr)).replaceAll("\\\\", "/");
                                // An empty path shows the launcher icon and leaves selectedMedia
                                // as it was, which the preview click handler checks for through
                                // imagePath.
                                if (TextUtils.isEmpty(imagePath)) {
                                    Glide.with(PlaceGoBuyCar.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(picImageView);
                                } else {
                                    Glide.with(PlaceGoBuyCar.this).load(newStr).into(picImageView);
                                    LocalMedia originalPicture = new LocalMedia();
                                    originalPicture.setPath(newStr);
                                    // Clearing first keeps exactly one entry, the current item's
                                    // picture, for the preview opened from picImageView.
                                    selectedMedia.clear();
                                    selectedMedia.add(originalPicture);
                                }
                            }
                        } else {
                            ToastUtils.show(PlaceGoBuyCar.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shown for every failed request, whichever what code it carries.
            ToastUtils.show(PlaceGoBuyCar.this, "连接超时");
        }
    };

    /**
     * carGoDelete is hidden in initData, so in practice only the tick-all box and the two confirm
     * controls reach this handler.
     */
    @OnClick({R.id.carAllChoice, R.id.carGoPay, R.id.carGoDelete, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carAllChoice:
                toggleAllChoice();
                break;
            case R.id.carGoDelete:
                // selectedCount is the summed quantity, so rows ticked with a count of 0 give 0
                // here and are treated as nothing selected.
                if (selectedCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要删除的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }
                deleteSelected(cartAdapter.getSelected());
                break;
            case R.id.carGoPay:
                // Besides requiring a selection, this check ensures updateSelectionSummary has
                // run, so cartJson is not null when submitOrder reads it.
                if (selectedCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要下单的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // UtilsNetwork.isDebounced gates repeated taps so one tap sends at most one order.
                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;
            case R.id.topTitleRight:
                // The toolbar's right-hand button repeats the pay button's checks and action.
                if (selectedCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要下单的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Fields filled by showDetailDialog so that the what=4 branch of responseListener, which runs
     * later, can write into the dialog's views.
     */
    private AlertDialog detailDialog;
    private TextView detailName;
    private TextView detailRule;
    private TextView detailUnit;
    private TextView detailPrice;
    private TextView detailType;
    private TextView detailProjectName;
    private TextView detailProjectPlace;
    private TextView detailDownNum;
    private TextView detailDownTime;
    private TextView detailPlanTime;
    private EditText supplyName;
    private EditText supplyPeople;
    private EditText supplyCall;
    private ImageView picImageView;
    private NoScrollRecycleView picRecycler;
    private SelectedMediaAdapter picAdapter;

    /**
     * 提交下单
     */
    private void submitOrder() {
        // The request carries only the ticked rows: cartJson holds one object per row with "lid",
        // the quantity under "y07", and "y08".
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.servicePath);
        request.add("actionType", "order");
        request.add("data", cartJson.toString());
        // The user's name and person code come from values stored through SpUtils.
        request.add("name", SpUtils.getString2(PlaceGoBuyCar.this, "name"));
        request.add("d01", SpUtils.getString2(PlaceGoBuyCar.this, "personCode"));
        request.add("channel", "1");
        System.out.println("----------------开始下单url--" + request.getCacheKey());
        // what=3 routes the reply to the order-result branch of responseListener.
        RequestManager.getInstance().add(PlaceGoBuyCar.this, 3, request, responseListener, false, true);
    }

    /**
     * 单条材料详细信息
     */
    private void showDetailDialog(int i) {
        // show() runs before the window's content is replaced, so the AlertDialog's default layout
        // is installed first and then swapped for the custom one.
        detailDialog = new AlertDialog.Builder(PlaceGoBuyCar.this).create();
        detailDialog.show();
        Window dialogWindow = detailDialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_open_detail);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the dialog's EditText fields take focus from the soft keyboard,
        // which AlertDialog blocks by default.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView x = dialogWindow.findViewById(R.id.deleteContact);
        RelativeLayout xR = dialogWindow.findViewById(R.id.closeRelative);
        TextView titleView = dialogWindow.findViewById(R.id.topMingZi);
        titleView.setText("工地下单材料详细信息");
        // Assigned to fields rather than locals because the what=4 reply fills them after this
        // method returns.
        detailName = dialogWindow.findViewById(R.id.queryName);
        detailRule = dialogWindow.findViewById(R.id.queryRule);
        detailUnit = dialogWindow.findViewById(R.id.queryUnit);
        detailPrice = dialogWindow.findViewById(R.id.queryPrice);
        TextView pReName = dialogWindow.findViewById(R.id.pRename);
        pReName.setText("确认询价：");
        detailType = dialogWindow.findViewById(R.id.queryType);
        detailProjectName = dialogWindow.findViewById(R.id.queryProjectName);
        detailProjectPlace = dialogWindow.findViewById(R.id.queryProjectPlace);
        detailDownNum = dialogWindow.findViewById(R.id.queryDownNum);
        detailDownTime = dialogWindow.findViewById(R.id.queryDownTime);
        detailPlanTime = dialogWindow.findViewById(R.id.queryPlanTime);
        // Order quantity, dates and the three showL rows are hidden in this view of the item.
        detailDownNum.setVisibility(View.GONE);
        detailDownTime.setVisibility(View.GONE);
        detailPlanTime.setVisibility(View.GONE);
        LinearLayout showL1 = dialogWindow.findViewById(R.id.showL1);
        LinearLayout showL2 = dialogWindow.findViewById(R.id.showL2);
        LinearLayout showL3 = dialogWindow.findViewById(R.id.showL3);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);
        supplyName = dialogWindow.findViewById(R.id.querySupplyName);
        supplyPeople = dialogWindow.findViewById(R.id.querySupplyPeo);
        supplyCall = dialogWindow.findViewById(R.id.querySupplyCall);
        // Supplier fields are EditTexts used read-only here.
        supplyName.setEnabled(false);
        supplyPeople.setEnabled(false);
        supplyCall.setEnabled(false);
        picImageView = dialogWindow.findViewById(R.id.queryPicture);
        picRecycler = dialogWindow.findViewById(R.id.picRecyclerView);
        picRecycler.setVisibility(View.GONE);
        // Sets up the picture grid and asks for storage permission even though the grid itself
        // stays hidden.
        initPicturePicker();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.servicePath);
        request.add("actionType", "detailMaterials");
        // i indexes cartItems; the server looks up the item by its "lid".
        request.add("lid", cartItems.get(i).get("lid"));
        System.out.println("----下单清单-详情列表url--" + request.getCacheKey());
        // what=4 sends the reply to the detail branch, which fills the views found above.
        RequestManager.getInstance().add(PlaceGoBuyCar.this, 4, request, responseListener, false, true);
        x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        xR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        // The preview opens only after the reply has set a non-empty imagePath and put the image
        // into selectedMedia.
        picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(imagePath)) {
                    PictureSelector.create(PlaceGoBuyCar.this).themeStyle(themeId).openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    /**
     * One list shared by the grid adapter, the gallery's pre-selection and the preview, so changes
     * made by one are seen by the others.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectNum = 9;// 最大图片选择数量
    private int selectionMode = PictureMimeType.ofImage();

    private void initPicturePicker() {
        // themeId is set here, so a preview or gallery opened before this runs gets the int
        // default of 0.
        themeId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(PlaceGoBuyCar.this, addPicListener);
        // The adapter receives the same list object that the detail branch clears and refills.
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecycler.setAdapter(picAdapter);
        // Each result from the permission request arrives as a Boolean through onNext: granted
        // clears the picture tool's cache folder, denied shows the permission message.
        RxPermissions rxPermission = new RxPermissions(PlaceGoBuyCar.this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object aBoolean) {
                handlePermission((Boolean) aBoolean);
            }

            public void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(PlaceGoBuyCar.this);
                } else {
                    ToastUtils.show(PlaceGoBuyCar.this, getString(R.string.picture_jurisdiction));
                }
            }
        });
    }

    /**
     * Opens the gallery for up to maxSelectNum images with the current selectedMedia pre-ticked;
     * the picked images are returned to the activity's result callback under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener
            = new SelectedMediaAdapter.OnAddClickListener() {

        @Override
        public void onAddClick() {
            PictureSelector.create(PlaceGoBuyCar.this)
                    .openGallery(selectionMode)
                    .theme(themeId)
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
    private String imagePath;
    /**
     * Backtick-joined working strings rebuilt by computeTotals and updateSelectionSummary; the
     * arrays below are the same values split back apart, used to build cartJson.
     */
    private String lidsJoined = "";
    private String countsJoined = "";
    private String y08Joined = "";
    private String[] lidArray;
    private String[] countArray;
    private String[] y08Array;

    /**
     * All rows ticked leads to unticking all; a mix, or none ticked, leads to ticking all.
     * Example: values {1, 0} set both flags, so every row becomes 1 and the box is checked. An
     * empty map sets neither flag and changes nothing.
     */
    private void toggleAllChoice() {
        Map<String, Integer> isSelected = cartAdapter.getSelected();
        boolean isOne = false;
        boolean isZero = false;
        for (Map.Entry<String, Integer> entry : isSelected.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                isOne = true;
            } else {
                isZero = true;
            }
        }
        // Each loop writes a value for every row's "id" in cartItems, so rows missing from the map
        // are added.
        if (isOne == true && isZero == false) {
            for (int j = 0; j < cartItems.size(); j++) {
                isSelected.put(cartItems.get(j).get("id"), 0);
            }
            carAllChoice.setChecked(false);
        } else if (isOne == true && isZero == true) {
            for (int j = 0; j < cartItems.size(); j++) {
                isSelected.put(cartItems.get(j).get("id"), 1);
            }
            carAllChoice.setChecked(true);
        } else if (isOne == false && isZero == true) {
            for (int j = 0; j < cartItems.size(); j++) {
                isSelected.put(cartItems.get(j).get("id"), 1);
            }
            carAllChoice.setChecked(true);
        }
        // The summary is rebuilt before the adapter gets the map and redraws, so the total label
        // matches the new ticks.
        updateSelectionSummary(isSelected);
        cartAdapter.setSelected(isSelected);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every row whose "id" maps to 1. Because cartItems is the shared list, the rows also
     * leave ApiUrls.siteOrderList.
     */
    private void deleteSelected(Map<String, Integer> isSelected) {
        Map<String, Integer> tempSelect = new HashMap<String, Integer>();
        List<HashMap<String, String>> list = new ArrayList<>();
        // Rows are collected first and removed in one removeAll call, so removing never shifts
        // indexes during the scan.
        for (int j = 0; j < cartItems.size(); j++) {
            if (isSelected.get(cartItems.get(j).get("id")) == 1) {
                list.add(cartItems.get(j));
                tempSelect.put(cartItems.get(j).get("id"), isSelected.get(cartItems.get(j).get("id")));
            }
        }
        cartItems.removeAll(list);
        isSelected.remove(tempSelect);
        // Only untick rows are left, so the rebuilt totals fall to zero and the label shows "￥
        // 0.0000".
        updateSelectionSummary(isSelected);
        cartAdapter.notifyDataSetChanged();
        // The empty-state view is shown once the last row is gone.
        if (cartItems.size() == 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged(Map<String, Integer> isRemember) {
        // Called with the adapter's map whenever a single row's tick changes.
        updateSelectionSummary(isRemember);
    }

    /**
     * Like updateSelectionSummary but over every row regardless of ticks, parsing counts with
     * Double.parseDouble so an empty count throws, and labelling the total with a "总共：" prefix.
     */
    private void computeTotals() {
        selectedCount = 0.00;
        totalPrice = 0.00;
        lidsJoined = "";
        countsJoined = "";
        y08Joined = "";
        cartJson = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            // Each "count" and "price" must parse as a number, or NumberFormatException stops the
            // loop.
            selectedCount += Double.parseDouble(cartItems.get(i).get("count"));
            double tempPrice = Double.parseDouble(cartItems.get(i).get("count")) * Double.valueOf(cartItems.get(i).get("price"));
            totalPrice += tempPrice;
            String lid2 = cartItems.get(i).get("lid");
            // Values are joined with backticks and split again below, so a value containing a
            // backtick would break into extra pieces and misalign the three arrays. A null value
            // is appended as the text null.
            lidsJoined += lid2 + "`";
            String count2 = cartItems.get(i).get("count");
            countsJoined += count2 + "`";
            String y08 = cartItems.get(i).get("y08");
            y08Joined += y08 + "`";
        }
        // Non-empty whenever at least one row was processed, since each row adds a backtick.
        if (!TextUtils.isEmpty(lidsJoined)) {
            // Cutting at the last backtick drops the trailing separator before splitting.
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            lidArray = lidsJoined.split("`");
            countsJoined = countsJoined.substring(0, countsJoined.lastIndexOf("`"));
            countArray = countsJoined.split("`");
            y08Joined = y08Joined.substring(0, y08Joined.lastIndexOf("`"));
            y08Array = y08Joined.split("`");
            try {
                for (int j = 0; j < lidArray.length; j++) {
                    JSONObject cartItem = new JSONObject();
                    cartItem.put("lid", lidArray[j]);
                    cartItem.put("y07", countArray[j]);
                    cartItem.put("y08", y08Array[j]);
                    cartJson.put(cartItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("-----------清单里所有的数据" + cartJson.toString());
        // new BigDecimal(double) keeps the exact binary value, and rounding half up to 4 places
        // hides the error: 0.1 + 0.2 is 0.30000000000000004 and prints as "0.3000", and a total of
        // 3.0 prints "3.0000".
        carAllMoney.setText("总共：￥ " + new BigDecimal(totalPrice).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * Rebuilds selectedCount, totalPrice and cartJson from scratch on each call, counting only
     * rows whose "id" maps to 1, then updates the price label.
     */
    private void updateSelectionSummary(Map<String, Integer> isSelected) {
        selectedCount = 0.00;
        totalPrice = 0.00;
        lidsJoined = "";
        countsJoined = "";
        y08Joined = "";
        cartJson = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            // Every row's "id" must have an entry in the map, since a missing one makes get return
            // null and unboxing it throws.
            if (isSelected.get(cartItems.get(i).get("id")) == 1) {
                // "count" and "price" must parse as numbers; an empty count counts as zero. A
                // non-numeric value throws NumberFormatException here.
                selectedCount += StringUtils.parseCount(cartItems.get(i).get("count"));
                double tempPrice = StringUtils.parseCount(cartItems.get(i).get("count")) * Double.valueOf(cartItems.get(i).get("price"));
                totalPrice += tempPrice;
                String lid2 = cartItems.get(i).get("lid");
                lidsJoined += lid2 + "`";
                String count2 = cartItems.get(i).get("count");
                countsJoined += count2 + "`";
                String y08 = cartItems.get(i).get("y08");
                y08Joined += y08 + "`";
            }
        }
        if (!TextUtils.isEmpty(lidsJoined)) {
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            lidArray = lidsJoined.split("`");
            countsJoined = countsJoined.substring(0, countsJoined.lastIndexOf("`"));
            // The -1 limit keeps trailing empty strings so countArray stays as long as lidArray.
            // Two ticked rows with counts "3" and "" give "3`" after trimming: split("`") would
            // return ["3"], but this returns ["3", ""], so countArray[1] exists.
            countArray = countsJoined.split("`", -1);
            y08Joined = y08Joined.substring(0, y08Joined.lastIndexOf("`"));
            y08Array = y08Joined.split("`");
            try {
                // One JSON object per ticked row, in list order; the quantity goes under the key
                // "y07".
                for (int j = 0; j < lidArray.length; j++) {
                    JSONObject cartItem = new JSONObject();
                    cartItem.put("lid", lidArray[j]);
                    cartItem.put("y07", countArray[j]);
                    cartItem.put("y08", y08Array[j]);
                    cartJson.put(cartItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("-----------清单里所有的数据" + cartJson.toString());
        // Same rounding as computeTotals, but shown without the prefix.
        carAllMoney.setText("￥ " + new BigDecimal(totalPrice).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
