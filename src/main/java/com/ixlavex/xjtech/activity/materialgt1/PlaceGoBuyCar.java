/*
 * Shows a shared list of material lines, keeps running totals for the lines the user has checked,
 * and posts those lines to the server as one order. initEvents takes the list from
 * ApiUrls.urgentOrderList, and BuyListRemainAdapter keeps a map from each line's "id" to 1
 * (checked) or 0. Each reported change to that map runs calculateSelectedTotals, which rebuilds
 * totalQuantity, totalMoney and the orderData JSON array. Submitting sends orderData under request
 * code 3, and a reply status of "1" removes the checked lines, refreshes FragPlaceHad and closes
 * the screen. A bottom dialog can also fetch one line's material details under request code 4 and
 * fill its views from the reply.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零购提交订单类
 */
public class PlaceGoBuyCar extends BaseActivity implements BuyListRemainAdapter.SelectionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.topTitle)
    TextView topTitle;

    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    @BindView(R.id.carListView)
    ListView carListView; // 清单列表
    @BindView(R.id.carAllMoney)
    TextView carAllMoney; // 总价
    @BindView(R.id.carGoDelete)
    TextView carGoDelete; // 删除
    @BindView(R.id.carGoPay)
    TextView carGoPay; // 确认
    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice; // 全选
    /**
     * Made visible whenever cartItems is empty: at start, after a delete, or after a successful
     * order removes the last lines.
     */
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    /**
     * Created once in initEvents over cartItems. Its checked-state map, keyed by each line's "id"
     * with 1 for checked, is what every total, toggle and deletion reads.
     */
    private BuyListRemainAdapter cartAdapter;
    /**
     * Each entry maps the keys "id", "lid", "count", "price" and "y08" to strings; the totals and
     * the order payload read those keys.
     */
    private List<HashMap<String,String>> cartItems;

    private AlertDialog detailDialog;
    /**
     * Detail-dialog views are looked up in showDetailDialog and filled later by the request-code-4
     * reply, so they stay null until a dialog has been opened.
     */
    private TextView nameText, ruleText, unitText,priceText ;
    private TextView typeText, projectNameText, projectPlaceText;
    private TextView downNumText, downTimeText, planTimeText;
    private EditText supplyNameEdit, supplyPeopleEdit, supplyCallEdit;
    /**
     * Relative image path from the last detail reply; while it is empty, tapping picImage opens no
     * preview.
     */
    private String picUrl;
    private ImageView picImage;
    private NoScrollRecycleView picRecycler;
    private SelectedMediaAdapter picAdapter;
    /**
     * Holds one object per checked line with "lid", "y07" (the count) and "y08". It stays null
     * until the first recompute, and submitOrder sends its text.
     */
    private JSONArray orderData = null;
    /**
     * totalQuantity above zero is what allows submit and delete, and it only becomes positive
     * after a recompute that also assigned orderData.
     */
    private double totalMoney = 0;
    private double totalQuantity = 0;
    /**
     * 网络请求回调
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3: // 零购提交订单
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Any status other than exactly "1" shows the failure toast. A missing or
                        // unparsable field throws JSONException, which is only printed, so no
                        // toast appears.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(PlaceGoBuyCar.this,"已下单");
                            // cartItems is the same list object as ApiUrls.urgentOrderList, so removing
                            // the ordered items removes them from the shared list as well.
                            if (cartItems.size() > 0) {
                                // deleteSelected removes every line whose state is 1, and these
                                // are the lines calculateSelectedTotals put into the submitted
                                // orderData.
                                deleteSelected(cartAdapter.getCheckedStates());
                            }
                            // Resets FragPlaceHad to its first page, reloads it, then moves
                            // PlaceGBMainActivity's pager to index 1. Both are reached through
                            // static instance fields, so those screens must exist when this reply
                            // arrives.
                            FragPlaceHad.instance.pageNum = 1;
                            FragPlaceHad.instance.loadOrders("0");
                            PlaceGBMainActivity.instance.mViewPager.setCurrentItem(1);
                            finish();
                        } else ToastUtils.show(PlaceGoBuyCar.this,"请求失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4: // 下单材料详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Compares the text of "data", so a JSON null, which reads back as
                            // "null", skips filling the dialog instead of failing in getJSONArray.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // Only the first array element is read. The dialog fields are set
                                // at this point because showDetailDialog looks them up before it
                                // sends request 4.
                                nameText.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                ruleText.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                unitText.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                priceText.setText(jsonArray.getJSONObject(0).getString("yw9y08"));
                                typeText.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                projectNameText.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                projectPlaceText.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                supplyPeopleEdit.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                picUrl = jsonArray.getJSONObject(0).getString("yw1ay03");
                                String urlValue = ApiUrls.IMAGE_URL + picUrl;
                                // 只对路径中的中文部分做URL编码
                                String routeString = urlValue.replaceAll("[^\u4e00-\u9fa5]","");

                                // The one-argument encode uses the platform default charset. Its
                                // percent escapes hold no $ or backslash, so replaceAll takes them
                                // literally.
                                String utf8 = URLEncoder.encode(routeString);

                                // The encoded run replaces the raw one, then backslashes become
                                // forward slashes. With an empty run the regex matches empty
                                // positions and inserts nothing, so only the slashes change.
                                String url = urlValue.replaceAll(routeString,utf8).replaceAll("\\\\", "/");
                                // selectedMedia is reset to this single remote image so the
                                // picImage tap previews it. With an empty path the launcher icon
                                // is shown and selectedMedia keeps its previous contents.
                                if (!TextUtils.isEmpty(picUrl)) {
                                    Glide.with(PlaceGoBuyCar.this).load(url).into(picImage);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(url);
                                    selectedMedia.clear();
                                    selectedMedia.add(localMedia);
                                } else {
                                    Glide.with(PlaceGoBuyCar.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(picImage);
                                }
                            }
                        } else ToastUtils.show(PlaceGoBuyCar.this,"请求失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever the request code. No state
            // changes, so the list and the selection stay as they were.
            ToastUtils.show(PlaceGoBuyCar.this,"连接超时");
        }
    };

    /**
     * Set in initPictureSelector and used by both the gallery and the preview.
     */
    private int themeStyle; // 照片
    /**
     * Shared by three users: the gallery, which gets it as the preselected items,
     * SelectedMediaAdapter, and the preview opened from picImage.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxPicCount = 9;
    private int pictureMode = PictureMimeType.ofImage();

    /**
     * 显示选图
     */
    private SelectedMediaAdapter.OnAddClickListener picClickListener
            = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            int selectMode = PictureConfig.MULTIPLE;
            PictureSelector.create(PlaceGoBuyCar.this)
                    .openGallery(pictureMode) // 选择类型
                    .theme(themeStyle) // 主题样式
                    .maxSelectNum(maxPicCount) // 最大选择数量
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(selectMode) // 多选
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
                    .selectionMedia(selectedMedia) // 传入已选图片
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST); // requestCode
        }
    };
    /**
     * Working buffers for the recompute: the strings collect the backtick-separated lid, count and
     * y08 values of the counted lines, and the arrays are their splits, read by index to build
     * orderData.
     */
    private String lidsJoined = "";
    private String countsJoined = "";
    private String pricesJoined = "";
    private String[] lids;
    private String[] counts; // 数量
    private String[] prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_buy_list);
        // Views are bound before init() because the initData and initEvents overrides dereference
        // them.
        ButterKnife.bind(this);

        init();
    }

    @Override
    public void initData() {
        initToolbar();
        // Sets the bottom bar up for ordering: the total and the select-all box are shown and
        // delete is hidden, though its click is still handled below.
        carGoPay.setText("确认");
        carAllMoney.setVisibility(View.VISIBLE);
        carAllChoice.setVisibility(View.VISIBLE);
        carGoDelete.setVisibility(View.GONE);
    }

    private void initToolbar() {
        topTitle.setText("零购清单");
        toolbar.setTitle("");
        topTitleRight.setText("确认");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; it closes the screen without touching the
        // shared list.
        if (item.getItemId() == android.R.id.home) {//toolbar返回事件
            finish(); // 返回
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvents() {
        // 获取下单清单数据
        if (ApiUrls.urgentOrderList != null) {
            // cartItems has no other initialisation. ApiUrls.urgentOrderList must be non-null before
            // this screen starts, or the size check below fails.
            cartItems = ApiUrls.urgentOrderList;
        }
        // 清单无数据不可提交
        if (cartItems.size() <= 0) {
            // With an empty list only the empty view appears. The adapter is still attached below,
            // so the list renders no rows.
            empty_IV.setVisibility(View.VISIBLE);
        }
        // 清单列表adapter
        if (cartAdapter == null && carListView != null) {
            cartAdapter = new BuyListRemainAdapter(this, cartItems);
            // The adapter reports checkbox changes through onSelectionChanged, which keeps the
            // totals in step with its map.
            cartAdapter.setSelectionListener(this);
            carListView.setAdapter(cartAdapter);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.carGoPay, R.id.carAllChoice, R.id.carGoDelete, R.id.topTitleRight})
    public void onViewClicked(View view) {
        // carGoPay and topTitleRight run identical checks and both end in submitOrder.
        switch (view.getId()) {
            case R.id.carAllChoice:// 全选
                toggleSelectAll();
                break;

            case R.id.carGoDelete: // 删除
                // totalQuantity is the count summed over checked lines, so zero or less means
                // nothing usable is selected, and the action is refused with a toast.
                if (totalQuantity <= 0) {
                    Toast.makeText(PlaceGoBuyCar.this,"请选择要删除的材料~",Toast.LENGTH_SHORT).show();
                } else {
                    deleteSelected(cartAdapter.getCheckedStates());
                }
                break;

            case R.id.carGoPay: // 提交
                if (totalQuantity <= 0) { // 提交一项要下单的数据, 满足条件的才能提交
                    Toast.makeText(PlaceGoBuyCar.this,"请选择要下单的材料~",Toast.LENGTH_SHORT).show();
                    return;
                }
                // submitOrder runs only when UtilsNetwork.isDebounced() returns false; otherwise
                // the tap does nothing.
                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;

            case R.id.topTitleRight: // 提交
                if (totalQuantity <= 0) { // 提交一项要下单的数据, 满足条件的才能提交
                    Toast.makeText(PlaceGoBuyCar.this,"请选择要下单的材料~",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UtilsNetwork.isDebounced()) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * 提交清单
     */
    private void submitOrder() {
        // Posts orderData with the user's "name" and "personCode" read through SpUtils. orderData
        // is non-null here because this is called only after totalQuantity > 0, and only the two
        // total methods raise it, each assigning a fresh array first. The reply arrives in
        // httpCallback under code 3.
        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PLACE_URL);
        request.add("actionType", "order");
        request.add("data", orderData.toString());
        request.add("name",SpUtils.getString2(this,"name"));
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("channel","0");
        System.out.println("----------------零购开始下单url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, httpCallback, false, true);
    }

    /**
     * 展示选择项详情
     * @param position
     */
    private void showDetailDialog(final int position) {
        // Builds a bottom sheet for the line at position, stores its views in the fields that the
        // code-4 reply fills, then requests that line's details by its "lid". show() comes before
        // setContentView so the dialog's own content is built before the custom layout replaces
        // it.
        detailDialog = new AlertDialog.Builder(this).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the soft keyboard appear for views inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView deleteButton = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView mingZi = (TextView) window.findViewById(R.id.topMingZi);
        mingZi.setText("下单材料详细信息");

        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        TextView priceR = (TextView) window.findViewById(R.id.pRename);
        priceR.setText("确认询价：");

        typeText = (TextView) window.findViewById(R.id.queryType);
        projectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumText = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);
        // Hides the quantity and time rows and the three extra layouts, and disables the supplier
        // fields, so the dialog only displays data.
        downNumText.setVisibility(View.GONE);
        downTimeText.setVisibility(View.GONE);
        planTimeText.setVisibility(View.GONE);

        LinearLayout layout1 = (LinearLayout) window.findViewById(R.id.showL1);
        LinearLayout layout2 = (LinearLayout) window.findViewById(R.id.showL2);
        LinearLayout layout3 = (LinearLayout) window.findViewById(R.id.showL3);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);

        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        supplyNameEdit.setEnabled(false);
        supplyPeopleEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);

        picImage = (ImageView) window.findViewById(R.id.queryPicture);
        picRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picture grid is hidden, but initPictureSelector still gives it an adapter over
        // selectedMedia and asks for storage permission.
        picRecycler.setVisibility(View.GONE);
        initPictureSelector();


        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PLACE_URL);
        request.add("actionType", "detailMaterials");
        // position indexes cartItems directly, so it must be a current index in that list.
        request.add("lid", cartItems.get(position).get("lid"));
        System.out.println("----零购下单清单-详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, httpCallback, false, true);

        // 返回
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 图片预览
                if (!TextUtils.isEmpty(PlaceGoBuyCar.this.picUrl)) {
                    // Preview opens selectedMedia at index 0, which holds the image the code-4
                    // reply put there.
                    PictureSelector.create(PlaceGoBuyCar.this)
                            .themeStyle(themeStyle)
                            .openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    /**
     * 图片
     */
    private void initPictureSelector() {
        // Gives the grid three columns and a SelectedMediaAdapter over selectedMedia capped at
        // maxPicCount, then asks for WRITE_EXTERNAL_STORAGE. A grant clears PictureSelector's
        // cache directory and a denial shows a toast; onError and onComplete do nothing.
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(
                this, 3, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, picClickListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxPicCount);

        picRecycler.setAdapter(picAdapter);
        // 授权
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The permission stream emits a Boolean, which needs a cast here because
                        // the Observer is declared raw.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean b) {
                        if (b) { // 已授权
                            PictureFileUtils.deleteCacheDirFile(PlaceGoBuyCar.this);
                        } else { // 未授权提示
                            ToastUtils.show(PlaceGoBuyCar.this, getString(R.string.picture_jurisdiction));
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
     * 全选全不选切换
     */
    private void toggleSelectAll() {

        // flag records that some line is checked and flagNo that some line is unchecked. If all
        // are checked, every line is cleared; if some or none are checked, every line is checked.
        // For states {1, 0, 1} both flags are true, so all three become 1. An empty map sets
        // neither flag, so only the recompute runs.
        Map<String, Integer> map = cartAdapter.getCheckedStates();

        boolean flag = false;
        boolean flagNo = false;
        Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                flag = true;
            } else {
                flagNo = true;
            }
        }
        // 全部已被选中---点击全不选
        if (flag == true && flagNo == false) {
            for (int i = 0; i < cartItems.size(); i++) {
                // 通过id值修改列表项选中状态
                map.put(cartItems.get(i).get("id"), 0);
            }
            // The box is set to match the chosen outcome, overriding whatever the click itself did
            // to it.
            carAllChoice.setChecked(false);
            // 部分选中的---点击全选
        } else if (flag == true && flagNo == true) {
            for (int i = 0; i < cartItems.size(); i++) {
                map.put(cartItems.get(i).get("id"), 1);
            }
            carAllChoice.setChecked(true);
            // 全部未选中---点击全选
        } else if (flag == false && flagNo == true) {
            for (int i = 0; i < cartItems.size(); i++) {
                map.put(cartItems.get(i).get("id"), 1);
            }
            carAllChoice.setChecked(true);
        }

        // Totals are recomputed from the updated map before the adapter receives it, so the price
        // label and the rows show the same selection.
        calculateSelectedTotals(map);
        cartAdapter.setCheckedStates(map);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * 批量删除
     *
     * @param map
     */
    private void deleteSelected(Map<String, Integer> map) {
        // Matching lines are gathered first and removed afterwards with removeAll, so the index
        // loop never runs over a list that is shrinking. Each line in cartItems needs an entry in
        // the map, because the looked-up value is unboxed for the comparison.
        List<HashMap<String, String>> itemToReMove = new ArrayList<>();
        Map<String, Integer> removed = new HashMap<>();
        for (int i = 0; i < cartItems.size(); i++) {
            if (map.get(cartItems.get(i).get("id")) == 1) {
                itemToReMove.add(cartItems.get(i));
                removed.put(cartItems.get(i).get("id"), map.get(cartItems.get(i).get("id")));
            }
        }
        // removeAll also removes the entries from ApiUrls.urgentOrderList, since that is the same list.
        cartItems.removeAll(itemToReMove);
        map.remove(removed);
        // Totals are rebuilt by walking cartItems, so map entries left for removed ids are not
        // counted.
        calculateSelectedTotals(map);
        cartAdapter.notifyDataSetChanged();

        if (cartItems.size() == 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 子条目选择
     *
     * @param checkedStates
     */
    @Override
    public void onSelectionChanged(Map<String, Integer> checkedStates) {
        // Receives the adapter's whole map after each change it reports, so totals and orderData
        // follow the latest selection.
        calculateSelectedTotals(checkedStates);
    }

    /**
     * 重新计算所有条目
     */
    private void calculateAllTotals() {
        // Follows the same steps as calculateSelectedTotals, but over every line whatever its
        // checked state. Counts are parsed with Double.parseDouble and the label carries a "总共"
        // prefix.
        totalQuantity = 0;
        totalMoney = 0;
        lidsJoined = "";
        countsJoined = "";
        pricesJoined = "";
        orderData = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            // 计算总数
            totalQuantity += Double.parseDouble(cartItems.get(i).get("count"));
            // 计算总价
            double itemTotalPrice = 0;
            itemTotalPrice = Double.parseDouble(cartItems.get(i).get("count"))
                    * (Double.valueOf(cartItems.get(i).get("price")));
            totalMoney += itemTotalPrice;
            lidsJoined += cartItems.get(i).get("lid") + "`";
            countsJoined += cartItems.get(i).get("count") + "`";
            pricesJoined += cartItems.get(i).get("y08") + "`";
        }
        // 将所有条目转为json数组提交
        if (!TextUtils.isEmpty(lidsJoined)) {
            // Dropping the trailing backtick before splitting turns "a`b`" into "a`b", which
            // splits into two values.
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            lids = lidsJoined.split("`");
            countsJoined = countsJoined.substring(0, countsJoined.lastIndexOf("`"));
            counts = countsJoined.split("`");
            pricesJoined = pricesJoined.substring(0, pricesJoined.lastIndexOf("`"));
            prices = pricesJoined.split("`");


            try {
                for (int i = 0; i < lids.length; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lid", lids[i]);
                    jsonObject.put("y07", counts[i]); // 量
                    jsonObject.put("y08", prices[i]);
                    orderData.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        System.out.println("-----------清单里所有的数据" + orderData.toString());
        carAllMoney.setText("总共：￥ " + new BigDecimal(totalMoney).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * 只计算选中的条目
     *
     * @param checkedStates
     */
    private void calculateSelectedTotals(Map<String, Integer> checkedStates) {
        // Resets every sum and buffer, then walks cartItems in order. For each line whose state is
        // 1 it adds the parsed count to totalQuantity and count times "price" to totalMoney, and
        // appends lid, count and "y08" to the joined strings. Money uses "price" while the order
        // sends "y08". Lines with count 2 at price 3.5 and count 1 at price 4 give 11.0.
        totalQuantity = 0;
        totalMoney = 0;
        lidsJoined = "";
        countsJoined = "";
        pricesJoined = "";
        orderData = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            // 如果是选中项
            if (checkedStates.get(cartItems.get(i).get("id")) == 1) {
                // 计算总数
                totalQuantity += StringUtils.parseCount(cartItems.get(i).get("count"));
                // 计算总价
                double itemTotalPrice = 0;
                itemTotalPrice = StringUtils.parseCount(cartItems.get(i).get("count"))
                        * (Double.valueOf(cartItems.get(i).get("price")));
                totalMoney += itemTotalPrice;
                lidsJoined += cartItems.get(i).get("lid") + "`";
                countsJoined += cartItems.get(i).get("count") + "`";
                pricesJoined += cartItems.get(i).get("y08") + "`";
            }
        }
        // 将选中项转为json数组提交
        if (!TextUtils.isEmpty(lidsJoined)) {
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            lids = lidsJoined.split("`");
            countsJoined = countsJoined.substring(0, countsJoined.lastIndexOf("`"));
            // The -1 limit keeps trailing empty counts. Counts "3" and "" join to "3`", which
            // splits into ["3", ""], so the array stays as long as the number of checked lines.
            counts = countsJoined.split("`", -1);
            pricesJoined = pricesJoined.substring(0, pricesJoined.lastIndexOf("`"));
            prices = pricesJoined.split("`");

            try {
                // Adds one object per checked line in list order, pairing lid, count and price by
                // the same index across the three arrays.
                for (int i = 0; i < lids.length; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lid", lids[i]);
                    jsonObject.put("y07", counts[i]); // 量
                    jsonObject.put("y08", prices[i]);
                    orderData.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("-----------清单里所有的数据" + orderData.toString());
        // The double sum is rounded half-up to four places, so a total of 11.0 shows as "￥
        // 11.0000".
        carAllMoney.setText("￥ " + new BigDecimal(totalMoney).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

}
