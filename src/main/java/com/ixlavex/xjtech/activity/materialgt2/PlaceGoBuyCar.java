/*
 * Shows a list of material entries taken from a shared static list and lets the user tick entries,
 * remove the ticked ones, or submit them as one order. Every selection change goes through
 * updateTotals: changes reported by the adapter, the select-all toggle and removal all do.
 * updateTotals recomputes the summed quantity, the money total shown at the bottom, and the JSON
 * array that submitOrder later sends. One HttpCallback serves both network requests and tells them
 * apart by the what code: 3 is the order and 4 is the detail query. The detail dialog's views must
 * be looked up before request 4 is sent, because the response is written into them.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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

public class PlaceGoBuyCar extends BaseActivity implements BuyListRemainAdapter.SelectionListener {

    /**
     * Theme resource passed to PictureSelector; it is only set in initPictureSelector, so it stays
     * 0 until the detail dialog has been opened once.
     */
    private int pictureStyle;

    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.carListView)
    ListView carListView;

    @BindView(R.id.carAllMoney)
    TextView carAllMoney;

    @BindView(R.id.carGoPay)
    TextView carGoPay;

    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice;

    @BindView(R.id.empty_IV)
    TextView empty_IV;

    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    /**
     * Created once in initEvents. Its selected-id map (row "id" to 1 when ticked, any other value
     * when not) is what the totals, the toggle and removal read.
     */
    private BuyListRemainAdapter carAdapter;

    /**
     * Each row is a string map read by the keys "id", "lid", "count", "price" and "y08". When
     * ApiUrls.buyCarList is set, this field holds that same list object, so clearing or removing
     * rows here changes the shared list too.
     */
    private List<HashMap<String, String>> goodsList;

    private AlertDialog other;

    private TextView queryName;

    private TextView queryRule;

    private TextView queryUnit;

    private TextView queryPrice;

    private TextView queryType;

    private TextView queryProjectName;

    private TextView queryProjectPlace;
    private TextView queryDownNum;
    private TextView queryDownTime;
    private TextView queryPlanTime;

    private EditText querySupplyName;
    private EditText querySupplyPeo;
    private EditText querySupplyCall;

    private String picturePath;
    private ImageView queryPicture;
    private NoScrollRecycleView picRecyclerView;
    private SelectedMediaAdapter adapter;

    /**
     * Rebuilt on every updateTotals call and sent as the "data" parameter by submitOrder.
     * Submission requires totalCount > 0, which only updateTotals can produce, so the array exists
     * by then.
     */
    private JSONArray array = null;
    /**
     * Summed quantity of the ticked rows; the click handler uses a value above zero as its
     * "something is ticked" test.
     */
    private double totalCount = 0.0;
    private double totalMoney = 0.0;

    /**
     * These three arrays are parallel: index j in lids, counts and y08Values describes the same
     * ticked row.
     */
    private String[] lids;
    private String[] counts;
    private String[] y08Values;

    /**
     * Handles both requests; what 3 is the order submission and what 4 is the material detail
     * query.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3:
                    try {
                        JSONObject orderObject = new JSONObject(response.get());
                        // Only status "1" counts as success; any other status shows the failure
                        // toast and keeps the screen open.
                        if ("1".equals(orderObject.getString("status"))) {
                            ToastUtils.show(PlaceGoBuyCar.this, "已下单");

                            // Emptying the list also empties ApiUrls.buyCarList when that list was
                            // shared, so the ordered entries do not reappear on the next visit.
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }

                            finish();
                        } else {
                            ToastUtils.show(PlaceGoBuyCar.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject detailObject = new JSONObject(response.get());
                        if ("1".equals(detailObject.getString("status"))) {
                            // JSONObject.getString returns the text "null" for a JSON null, so
                            // this check skips filling the dialog when the server sends no data.
                            if (!detailObject.getString("data").equals("null")) {
                                JSONArray jsonArray = detailObject.getJSONArray("data");
                                // Only the first element of the data array is used.
                                queryName.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                queryRule.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                queryUnit.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                queryPrice.setText(jsonArray.getJSONObject(0).getString("yw9y08"));
                                queryType.setText(jsonArray.getJSONObject(0).getString("yw9y38"));

                                queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));

                                querySupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                querySupplyPeo.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                querySupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));

                                // Stored in a field so that the queryPicture click handler can
                                // decide whether there is anything to preview.
                                picturePath = jsonArray.getJSONObject(0).getString("yw1ay03");

                                // 将图片地址中的中文部分进行 URL 编码
                                String charString = ApiUrls.imageUrl + picturePath;
                                // The pattern matches every character outside the CJK range, so
                                // deleting those leaves only the Chinese characters. For
                                // "a/图.png", regexpString is "图", and that run is then replaced by
                                // its UTF-8 URL encoding "%E5%9B%BE". Finally, backslashes become
                                // forward slashes.
                                String regexp = "[^\u4e00-\u9fa5]";
                                String regexpString = charString.replaceAll(regexp, "");
                                String url = charString.replaceAll(regexpString, URLEncoder.encode(regexpString));
                                String filterWord = url.replaceAll("\\\\", "/");
                                // The check is on picturePath and not on the built URL, because
                                // the imageUrl prefix would always make the URL non-empty.
                                if (!TextUtils.isEmpty(picturePath)) {
                                    Glide.with(PlaceGoBuyCar.this).load(filterWord).into(queryPicture);

                                    // selectedMedia is replaced by this single entry so that the
                                    // external preview opened from queryPicture shows exactly this
                                    // image at index 0.
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(filterWord);
                                    selectedMedia.clear();
                                    selectedMedia.add(media);
                                } else {
                                    Glide.with(PlaceGoBuyCar.this)
                                            .load(Integer.valueOf(R.mipmap.ic_launcher))
                                            .into(queryPicture);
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
            // One failure toast covers both what codes.
            ToastUtils.show(PlaceGoBuyCar.this, "连接超时");
        }
    };

    /**
     * Shared by the grid adapter, the gallery picker (as the preselected items) and the external
     * preview.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectNum = 9;
    private int selectionMode = PictureMimeType.ofImage();

    /**
     * Opens a multi-select gallery of up to maxSelectNum compressed images, with the current
     * selectedMedia preselected. The result comes back through the activity result under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener onAddMediaListener =
            new SelectedMediaAdapter.OnAddClickListener() {
                @Override
                public void onAddClick() {
                    PictureSelector.create(PlaceGoBuyCar.this)
                            .openGallery(selectionMode)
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
     * Dash-joined values of the ticked rows, rebuilt from empty strings on each updateTotals call.
     */
    private String lidsText = "";
    private String countsText = "";
    private String y08Text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_buy_list);
        // Views are bound before init() so the bound fields are not null for any code run from it.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        initToolbar();

        // The bottom button and the toolbar's right-hand text both read as confirm, and both lead
        // to submitOrder.
        carGoPay.setText("确认");
        carAllMoney.setVisibility(View.VISIBLE);
    }

    private void initToolbar() {
        topTitle.setText("申请清单");
        toolbar.setTitle("");
        topTitleRight.setText("确认");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow closes the screen.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvents() {
        if (ApiUrls.buyCarList != null) {
            // Shares the static list instead of copying it.
            goodsList = ApiUrls.buyCarList;
        }

        // The empty marker is shown here and in removeSelected but never hidden again in this
        // class.
        if (goodsList.size() <= 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and registered for selection callbacks; later calls only
        // refresh it.
        if (carAdapter == null && carListView != null) {
            carAdapter = new BuyListRemainAdapter(this, goodsList);
            carAdapter.setSelectionListener(this);
            carListView.setAdapter(carAdapter);
        } else {
            carAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.carAllChoice, R.id.carGoDelete, R.id.carGoPay, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carAllChoice:
                toggleAllChoice();
                break;

            case R.id.carGoDelete:
                // Because totalCount is the summed quantity of ticked rows, a value of 0 or less
                // blocks delete and submit when nothing is ticked.
                if (totalCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要删除的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, Integer> map = carAdapter.getSelectedIds();
                removeSelected(map);
                break;

            case R.id.carGoPay:
                if (totalCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要申请的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }

                // submitOrder runs only when UtilsNetwork.isDebounced() returns false.
                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;

            case R.id.topTitleRight:
                if (totalCount <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this, "请选择要下单的材料~", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;
        }
    }

    private void submitOrder() {
        // Sends the array from the most recent updateTotals call, together with the name and
        // person code stored through SpUtils.
        Request<String> orderRequest =
                NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialPath);
        orderRequest.add("actionType", "order");
        orderRequest.add("data", array.toString());
        orderRequest.add("name", SpUtils.getString2(PlaceGoBuyCar.this, "name"));
        orderRequest.add("d01", SpUtils.getString2(PlaceGoBuyCar.this, "personCode"));

        System.out.println("----------------申请材料开始下单url--" + orderRequest.getCacheKey());
        // The what code 3 routes the response to the order branch of callback.
        RequestManager.getInstance().add(PlaceGoBuyCar.this, 3, orderRequest, callback, false, true);
    }

    private void showDetailDialog(int position) {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, and setting the layout afterwards replaces it.
        other = new AlertDialog.Builder(this).create();
        other.show();
        Window window = other.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        //设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText views take input-method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置窗口高度为包裹内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView deleteTextView = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");

        // These fields are reassigned every time a dialog opens, so a detail response is always
        // written into the views of the most recently opened dialog.
        queryName = (TextView) window.findViewById(R.id.queryName);
        queryRule = (TextView) window.findViewById(R.id.queryRule);
        queryUnit = (TextView) window.findViewById(R.id.queryUnit);
        queryPrice = (TextView) window.findViewById(R.id.queryPrice);
        TextView pRename = (TextView) window.findViewById(R.id.pRename);
        pRename.setText("确认询价：");
        queryType = (TextView) window.findViewById(R.id.queryType);

        queryProjectName = (TextView) window.findViewById(R.id.queryProjectName);
        queryProjectPlace = (TextView) window.findViewById(R.id.queryProjectPlace);
        queryDownNum = (TextView) window.findViewById(R.id.queryDownNum);
        queryDownTime = (TextView) window.findViewById(R.id.queryDownTime);
        queryPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);

        queryDownNum.setVisibility(View.GONE);
        queryDownTime.setVisibility(View.GONE);
        queryPlanTime.setVisibility(View.GONE);

        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);
        LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);

        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);

        querySupplyName = (EditText) window.findViewById(R.id.querySupplyName);
        querySupplyPeo = (EditText) window.findViewById(R.id.querySupplyPeo);
        querySupplyCall = (EditText) window.findViewById(R.id.querySupplyCall);

        // The supplier fields only display values and cannot be edited.
        querySupplyName.setEnabled(false);
        querySupplyPeo.setEnabled(false);
        querySupplyCall.setEnabled(false);

        queryPicture = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The selection grid is set up but hidden; only queryPicture shows the image.
        picRecyclerView.setVisibility(View.GONE);

        // This must run after picRecyclerView has been looked up, because it sets that view's
        // layout manager and adapter.
        initPictureSelector();

        Request<String> callRequest =
                NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialPath);
        callRequest.add("actionType", "detailMaterials");
        // The detail request identifies the material by the row's "lid", not its "id".
        callRequest.add("lid", goodsList.get(position).get("lid"));

        System.out.println("----申请材料下单清单-详情列表url--" + callRequest.getCacheKey());

        // Sent only after every query view has been assigned, since case 4 of callback writes into
        // them.
        RequestManager.getInstance().add(PlaceGoBuyCar.this, 4, callRequest, callback, false, true);

        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.cancel();
            }
        });

        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.cancel();
            }
        });

        queryPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens only after a detail response gave a non-empty path. It shows
                // selectedMedia from index 0, which the callback filled with that single image.
                if (!TextUtils.isEmpty(picturePath)) {
                    PictureSelector.create(PlaceGoBuyCar.this)
                            .themeStyle(pictureStyle)
                            .openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    /**
     * Sets the picker theme and a three-column grid adapter over selectedMedia capped at
     * maxSelectNum. It then asks for storage write permission: when granted it clears the picture
     * library's cache directory, and when denied it shows the permission toast.
     */
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PlaceGoBuyCar.this,
                3, 1, false);
        picRecyclerView.setLayoutManager(manager);
        adapter = new SelectedMediaAdapter(this, onAddMediaListener);
        adapter.setList(selectedMedia);
        adapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(adapter);

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(PlaceGoBuyCar.this);
                        } else {
                            ToastUtils.show(
                                    PlaceGoBuyCar.this,
                                    getString(R.string.picture_jurisdiction)
                            );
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
     * If every entry is ticked, it unticks all rows; if the map is mixed or has nothing ticked, it
     * ticks all rows. For {a:1, b:0}, both flags become true, so a and b are both set to 1. An
     * empty map sets neither flag, so no branch runs and only the totals are recomputed.
     */
    private void toggleAllChoice() {
        Map<String, Integer> selectedMap = carAdapter.getSelectedIds();
        boolean flag = false,
                flagSec = false;
        for (Map.Entry<String, Integer> entry: selectedMap.entrySet()) {
            // The Integer is unboxed for == 1, so this compares numbers rather than references.
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                flag = true;
            } else {
                flagSec = true;
            }
        }

        if (flag == true && flagSec == false) {
            for (int i = 0; i < goodsList.size(); i++) {
                // Keys come from goodsList ids, so every current row gets an entry even if the map
                // had none for it.
                selectedMap.put(goodsList.get(i).get("id"), 0);
            }

            carAllChoice.setChecked(false);
        } else if (flag == true && flagSec == true) {
            for (int i = 0; i < goodsList.size(); i++) {
                selectedMap.put(goodsList.get(i).get("id"), 1);
            }

            carAllChoice.setChecked(true);
        } else if (flag == false && flagSec == true) {
            for (int i = 0; i < goodsList.size(); i++) {
                selectedMap.put(goodsList.get(i).get("id"), 1);
            }

            carAllChoice.setChecked(true);
        }

        // The totals are recomputed before the adapter is refreshed, so the money label matches
        // the new ticks.
        updateTotals(selectedMap);

        carAdapter.setSelectedIds(selectedMap);
        carAdapter.notifyDataSetChanged();
    }

    private void removeSelected(Map<String, Integer> selectedMap) {

        List<HashMap<String, String>> tempList = new ArrayList<>();

        Map<String, Integer> tempMap = new HashMap<>();

        //遍历
        for (int i = 0; i < goodsList.size(); i++) {
            //如果 = 1, 说明选中
            if (selectedMap.get(goodsList.get(i).get("id")) == 1) {
                //通过此条件 把选中的商品都保留到临时集合里，然后你可以直接删除item，也可以删除集合，随你
                tempList.add(goodsList.get(i));
                //同时也把选中的商品放在此map集合销毁
                tempMap.put(goodsList.get(i).get("id"),
                        selectedMap.get(goodsList.get(i).get("id")));
            }
        }

        //选中的集合 全部删除
        goodsList.removeAll(tempList);
        //复选框的集合  选中的也一并删除
        selectedMap.keySet().removeAll(tempMap.keySet());

        //刷新价格和选中数量
        updateTotals(selectedMap);

        //布局刷新
        carAdapter.notifyDataSetChanged();

        // Shows the empty marker once the last row has been removed.
        if (goodsList.size() == 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter when ticks change; it only recomputes totals and does not refresh the
     * list.
     */
    @Override
    public void onSelectionChanged(Map<String, Integer> selectedMap) {
        updateTotals(selectedMap);
    }

    /**
     * For each ticked row, it adds the parsed count to totalCount and adds count × price to
     * totalMoney. It then builds one JSON object per row holding lid, y07 (the count) and y08. For
     * example, rows lid 5 (count 2, price 3.5) and lid 7 (count 1, price 4) give totalCount 3,
     * totalMoney 11 and lidsText "5-7".
     */
    private void updateTotals(Map<String, Integer> selectedMap) {
        totalCount = 0.0;
        totalMoney = 0.0;
        lidsText = "";
        countsText = "";
        y08Text = "";
        // The array is reset on every call so that rows unticked since the last call are never
        // submitted; with nothing ticked it stays empty.
        array = new JSONArray();
        for (int i = 0; i < goodsList.size(); i++) {
            if (selectedMap.get(goodsList.get(i).get("id")) == 1) {
                totalCount += StringUtils.parseCount(goodsList.get(i).get("count"));

                double total = StringUtils.parseCount(goodsList.get(i).get("count"))
                        * Double.valueOf(goodsList.get(i).get("price"));
                totalMoney += total;

                String lid = goodsList.get(i).get("lid");
                String count = goodsList.get(i).get("count");
                String y08 = goodsList.get(i).get("y08");

                lidsText = lidsText + lid + "-";
                countsText = countsText + count + "-";
                y08Text = y08Text + y08 + "-";
            }
        }

        // This is skipped when nothing is ticked, so substring is never called with a lastIndexOf
        // result of -1.
        if (!TextUtils.isEmpty(lidsText)) {
            lidsText = lidsText.substring(0, lidsText.lastIndexOf("-"));
            lids = lidsText.split("-");
            countsText = countsText.substring(0, countsText.lastIndexOf("-"));
            // The -1 limit keeps trailing empty pieces, so a blank count or y08 still keeps counts
            // and y08Values the same length as lids.
            counts = countsText.split("-", -1);
            y08Text = y08Text.substring(0, y08Text.lastIndexOf("-"));
            y08Values = y08Text.split("-", -1);

            try {

                for (int j = 0; j < lids.length; j++) {
                    JSONObject object = new JSONObject();
                    object.put("lid", lids[j]);
                    object.put("y07", counts[j]);
                    object.put("y08", y08Values[j]);
                    array.put(object);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // new BigDecimal(double) takes the exact binary value, which is then rounded half-up to
        // four places; 11.0 shows as "11.0000". toPlainString avoids exponent notation.
        carAllMoney.setText(
                "￥ " + new BigDecimal(totalMoney).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
