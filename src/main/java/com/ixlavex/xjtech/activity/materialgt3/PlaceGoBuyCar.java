/*
 * Shows a supplementary purchase list taken from a shared cart list, lets the user tick items, and
 * posts the ticked ones as an order. The list adapter reports selection changes through
 * onSelectionChanged, and the select-all and delete actions edit the same selection map; each of
 * these paths calls updateTotals, which rebuilds the count, the money total and the orderJson
 * payload. The confirm buttons submit only when that count is above zero, so submitOrder always
 * sends the payload built by the latest updateTotals call. A single HttpCallback handles both the
 * order request (what 3) and the per-item detail request (what 4) by its request code.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特殊工程（工地)=增补下单清单界面
 */
public class PlaceGoBuyCar extends BaseActivity implements BuyRemainAdapter.SelectionListener {

    /**
     * 添加各个类别控件
     **/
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
     * Created once in initEvents; it holds the selection map, keyed by each item's id with 1 for
     * selected and 0 for not, which the methods below read through getSelectionStates.
     */
    private BuyRemainAdapter cartAdapter;
    /**
     * Each item is a string map; this class reads its id (the selection key), lid, count, price
     * and y08. It is the same list object as ApiUrls.buyCartList whenever that was non-null, so
     * removals and the clear after ordering change that shared list too.
     */
    private List<HashMap<String, String>> cartItems;
    private AlertDialog detailDialog;
    //以下为Dialog的控件
    private TextView queryNameView, queryRuleView, queryUnitView, queryPriceView, queryTypeView, queryProjectNameView
            , queryProjectPlaceView;
    /**
     * These and the other dialog views are looked up in showDetailDialog and filled later by the
     * what 4 response, so they live in fields rather than locals.
     */
    private TextView queryDownNumView, queryDownTimeView, queryPlanTimeView;
    private EditText supplyNameView, supplyPeopleView, supplyCallView;

    /**
     * Built by updateTotals as one object per selected item with keys lid, y07 (the count) and
     * y08; it stays null until updateTotals first runs.
     */
    private JSONArray orderJson = null;
    /**
     * Recomputed from zero by updateTotals. The buttons treat totalCount above zero as having
     * something selected, so ticked items whose counts add up to zero can be neither ordered nor
     * deleted.
     */
    private double totalMoney = 0.00, totalCount = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_buy_list);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("增购清单");
        toolbar.setTitle("");
        topTitleRight.setText("确认");//下单
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//设置返回
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow reports android.R.id.home, so finishing here returns to
                // the previous screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initData() {
        initToolbar();
        carGoPay.setText("确认");//下单
        carAllMoney.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        // Takes the shared cart list by reference, not as a copy, so edits made on this screen
        // show in ApiUrls.buyCartList.
        if (ApiUrls.buyCartList != null) {//购物车数据
            cartItems = ApiUrls.buyCartList;
        }
        // Only shows the empty hint; the adapter is still attached below, so later list changes
        // still render.
        if (cartItems.size() <= 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
        //返回的数据进行封装，通过适配器进行渲染并显示
        if (cartAdapter == null && carListView != null) {
            // The first call creates and attaches the adapter and registers this activity for
            // selection callbacks; later calls only refresh the rows from the same cartItems list.
            cartAdapter = new BuyRemainAdapter(this, cartItems);
            cartAdapter.setSelectionListener(this);
            carListView.setAdapter(cartAdapter);
        } else cartAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.carAllChoice, R.id.carGoDelete, R.id.carGoPay, R.id.topTitleRight})
    public void onViewClicked(View view) {
        // carGoPay and topTitleRight run the same check and submit path; carGoDelete is bound by
        // its click only and has no field.
        switch (view.getId()) {
            case R.id.carAllChoice://全选功能
                toggleSelectAll();
                break;
            case R.id.carGoDelete://删除已选
                // totalCount doubles as the selection test, so this depends on updateTotals having
                // run after the last selection change.
                if (totalCount <= 0) {
                    Toast.makeText(this, "请选择要删除的材料~", Toast.LENGTH_SHORT).show();
                } else {
                    deleteSelected(cartAdapter.getSelectionStates());
                }
                break;
            case R.id.carGoPay:
                //下单功能
                if (totalCount <= 0) {
                    Toast.makeText(this, "请选择要下单的材料~", Toast.LENGTH_SHORT).show();
                } else {
                    // The order is posted only when UtilsNetwork.isDebounced() returns false.
                    if (!UtilsNetwork.isDebounced()) submitOrder();
                }
                break;
            case R.id.topTitleRight://确认
                if (totalCount <= 0) {
                    Toast.makeText(this, "请选择要下单的材料~", Toast.LENGTH_SHORT).show();
                } else {
                    if (!UtilsNetwork.isDebounced()) submitOrder();
                }
                break;
        }
    }

    //点击下单
    private void submitOrder() {
        Request<String> request;
        //下订单数据
        request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialPath);
        request.add("actionType", "order");
        // orderJson is non-null here because a totalCount above zero can only come from
        // updateTotals, which rebuilds it on every call.
        request.add("data", orderJson.toString());//下订单数据（lid,y07,y08）
        // The user's name and personCode are read through SpUtils and sent as name and d01.
        request.add("name", SpUtils.getString2(this, "name"));
        request.add("d01", SpUtils.getString2(this, "personCode"));
        System.out.println("----------------开始下单url--" + request.getCacheKey());
        // Request code 3 selects the order branch in requestCallback; the two booleans are passed
        // through to RequestManager unchanged.
        RequestManager.getInstance().add(PlaceGoBuyCar.this, 3, request, requestCallback, false, true);
    }

    //点击详情弹出Dialog
    private void showDetailDialog(final int position) {
        // show() comes before the window is customised because AlertDialog builds its own content
        // when first shown, which would overwrite a content view set earlier.
        detailDialog = new AlertDialog.Builder(this).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);//底部出现
        window.setWindowAnimations(R.style.AnimBottom);//添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // AlertDialog sets this flag by default; clearing it lets the EditTexts in this layout
        // reach the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //宽度铺满
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);//关闭Dialog
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);//整个Dialog
        //topTitle
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);
        topMingZi.setText("工地下单材料详细信息");

        queryNameView = (TextView) window.findViewById(R.id.queryName);
        queryRuleView = (TextView) window.findViewById(R.id.queryRule);
        queryUnitView = (TextView) window.findViewById(R.id.queryUnit);
        queryPriceView = (TextView) window.findViewById(R.id.queryPrice);
        TextView pRename = (TextView) window.findViewById(R.id.pRename);
        pRename.setText("确认询价：");
        queryTypeView = (TextView) window.findViewById(R.id.queryType);
        queryProjectNameView = (TextView) window.findViewById(R.id.queryProjectName);
        queryProjectPlaceView = (TextView) window.findViewById(R.id.queryProjectPlace);
        queryDownNumView = (TextView) window.findViewById(R.id.queryDownNum);
        queryDownTimeView = (TextView) window.findViewById(R.id.queryDownTime);
        queryPlanTimeView = (TextView) window.findViewById(R.id.queryPlanTime);
        //隐藏下单数量，下单时间，计划供货
        queryDownNumView.setVisibility(View.GONE);
        queryDownTimeView.setVisibility(View.GONE);
        queryPlanTimeView.setVisibility(View.GONE);
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);//项目名称-下单数量
        LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);//项目所在地-下单时间
        LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);//采购部询价-计划供货
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);

        supplyNameView = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleView = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallView = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields are read-only and only display what the detail response fills in.
        supplyNameView.setEnabled(false);
        supplyPeopleView.setEnabled(false);
        supplyCallView.setEnabled(false);
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);//图片RecyclerView
        picRecyclerView.setVisibility(View.GONE);
        // pictureList is emptied before the request, so the preview list only ever holds the
        // picture of the item now shown.
        pictureList.clear();
        // Must run after picRecyclerView is looked up, since it sets that view's layout manager
        // and adapter.
        initPictureGrid();
        //请求材料详情
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.materialPath);
        request.add("actionType", "detailMaterials");
        // The detail is fetched by the item's lid, not its id; the reply fills the views above
        // under what 4.
        request.add("lid", cartItems.get(position).get("lid"));
        System.out.println("----下单清单-详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
        //点击事件
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        //点击查看图片
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pictureUrl)) {
                    // The preview opens at index 0 of pictureList, which the what 4 branch fills
                    // with the single loaded picture.
                    PictureSelector.create(PlaceGoBuyCar.this).themeStyle(themeStyle).openExternalPreview(0, pictureList);//启动图片预览，从第一张开始
                }
            }
        });
    }

    //详情中图片的各种初始化操作
    private void initPictureGrid() {
        // Puts a three-column grid over pictureList with a limit of maxSelectNum, then asks for
        // storage write permission and deletes PictureSelector's cache directory once it is
        // granted.
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(this, pictureAddListener);
        pictureAdapter.setList(pictureList);
        pictureAdapter.setSelectMax(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        //申请文件读写权限
        RxPermissions permissions = new RxPermissions(this);
        // The Observer receives the grant result in onNext; a denial only shows a toast.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(PlaceGoBuyCar.this);
                        } else {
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

    //全选
    //之关注Set中的key值，而不是value值，value（0,1）在这里只是用来放入不同keyset集合的
    private void toggleSelectAll() {
        // Decides from the current map: if every entry is 1, all items become 0; if any entry is
        // 0, all become 1. Example: states {a:1, b:0} becomes {a:1, b:1} and the checkbox is
        // checked. With an empty map neither flag is set, so no branch runs and only the totals
        // refresh.
        Map<String, Integer> states = cartAdapter.getSelectionStates();
        boolean hasZero = false, hasOne = false;
        //1.检查0-1情况
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) hasOne = true;
            else hasZero = true;
        }
        if (hasOne == true && hasZero == false) {//全部已选
            //全都变为未选
            for (int i = 0; i < cartItems.size(); i++) states.put(cartItems.get(i).get("id"), 0);
            carAllChoice.setChecked(false);
        } else if (hasOne == true && hasZero == true) {//一部分选中
            //全部变为选中
            for (int i = 0; i < cartItems.size(); i++) states.put(cartItems.get(i).get("id"), 1);
            carAllChoice.setChecked(true);
        } else if (hasOne == false && hasZero == true) {//全部未选
            //全部变为选中
            for (int i = 0; i < cartItems.size(); i++) states.put(cartItems.get(i).get("id"), 1);
            carAllChoice.setChecked(true);
        }
        // Totals are recomputed from the same map before it is handed back to the adapter and the
        // rows are redrawn.
        updateTotals(states);
        cartAdapter.setSelectionStates(states);
        cartAdapter.notifyDataSetChanged();
    }

    //遍历选中的项目，删除所有已选
    private void deleteSelected(Map<String, Integer> states) {
        // Works in two passes: selected items are gathered first and removed with one removeAll
        // afterwards, so the index loop never walks a list that shrinks under it. removeAll
        // compares maps by equals, so an unselected item whose map equals a selected one is
        // removed too.
        List<HashMap<String, String>> itemsToRemove = new ArrayList<>();
        Map<String, Integer> newStates = new HashMap<>();
        for (int i = 0; i < cartItems.size(); i++) {
            // states must hold an entry for every item's id, since the value is unboxed for this
            // comparison.
            if (states.get(cartItems.get(i).get("id")) == 1) {
                //刚开始不能直接删除当前已选项目，会打乱集合的大小
                itemsToRemove.add(cartItems.get(i));
                newStates.put(cartItems.get(i).get("id"), states.get(cartItems.get(i).get("id")));
            }
        }
        cartItems.removeAll(itemsToRemove);
        states.remove(newStates);
        // Totals are recomputed over the remaining items only, so the removed items drop out of
        // the count, the money total and orderJson.
        updateTotals(states);
        cartAdapter.notifyDataSetChanged();
        if (cartItems.size() == 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged(Map<String, Integer> newStates) {
        // Callback from BuyRemainAdapter; the whole state map is passed, so totals are rebuilt
        // from scratch rather than adjusted.
        updateTotals(newStates);
    }

    // 更新总计，包括总金额和总数量
    // i代表位置下标
    private void updateTotals(Map<String, Integer> states) {
        // Walks cartItems in list order. For each item whose state is 1 it adds the count to
        // totalCount and count times price to totalMoney, and appends lid, count and y08 to three
        // dash-joined strings, which are then split back into arrays and zipped into orderJson.
        // Example: (lid A, count 2, price 10, y08 x) and (lid B, count 3, price 1.5, y08 y) give
        // totalCount 5, totalMoney 24.5 and orderJson [{lid:A,y07:2,y08:x},{lid:B,y07:3,y08:y}].
        totalCount = 0;
        totalMoney = 0;
        selectedLids = "";
        selectedCounts = "";
        selectedTypes = "";
        //下单数据
        orderJson = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            if (states.get(cartItems.get(i).get("id")) == 1) {
                // count (empty counts as zero) and price must parse as numbers or
                // NumberFormatException is thrown. For example, count "2.5" and price "10" give
                // perPrice 25.0.
                totalCount += StringUtils.parseCount(cartItems.get(i).get("count"));
                double perPrice = StringUtils.parseCount(cartItems.get(i).get("count")) * Double.valueOf(cartItems.get(i).get("price"));
                totalMoney += perPrice;
                //累加下单时要用的数据，用-分割
                selectedLids += cartItems.get(i).get("lid") + "-";
                selectedCounts += cartItems.get(i).get("count") + "-";
                selectedTypes += cartItems.get(i).get("y08") + "-";
            }
        }
        // Skipped when nothing is selected, which leaves orderJson empty.
        if (!TextUtils.isEmpty(selectedLids)) {
            //减去结尾的"-"
            //截取最后一位"-"前的字串
            selectedLids = selectedLids.substring(0, selectedLids.lastIndexOf("-"));
            lidArray = selectedLids.split("-");

            selectedCounts = selectedCounts.substring(0, selectedCounts.lastIndexOf("-"));
            // The -1 limit keeps trailing empty parts, so an empty count stays in step with its
            // lid: counts 2 and empty build 2--, trimmed to 2-, which splits to [2, empty] instead
            // of just [2].
            countArray = selectedCounts.split("-", -1);

            selectedTypes = selectedTypes.substring(0, selectedTypes.lastIndexOf("-"));
            typeArray = selectedTypes.split("-");
            try {
                // Entries are matched by position, so a lid, count or y08 value must not itself
                // contain a dash.
                for (int i = 0; i < lidArray.length; i++) {
                    JSONObject orderObj = new JSONObject();
                    orderObj.put("lid", lidArray[i]);
                    orderObj.put("y07", countArray[i]);
                    orderObj.put("y08", typeArray[i]);
                    orderJson.put(orderObj);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rounded half-up to four places for display only, so 24.5 shows as ￥ 24.5000; totalMoney
        // itself keeps the unrounded double.
        BigDecimal bigDecimal = new BigDecimal(totalMoney);
        carAllMoney.setText("￥ " + bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }


    /**
     * One callback serves both requests; what is the request code given to RequestManager.add, 3
     * for the order and 4 for the item detail.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3://下订单请求
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // Only a status equal to the string 1 counts as success; any other status
                        // shows the failure toast and the screen stays open.
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(PlaceGoBuyCar.this, "已下单");
                            //下单成功后清空购物车
                            if (cartItems.size() > 0) {
                                // Clearing cartItems also empties ApiUrls.buyCartList when that
                                // list was taken in initEvents, since both names refer to the same
                                // object.
                                cartItems.clear();
                            }
                            finish();
                        } else {
                            ToastUtils.show(PlaceGoBuyCar.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks status is only logged; the user sees
                        // no message.
                        e.printStackTrace();
                    }
                    break;
                case 4://单个材料详情
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            // org.json returns the text null for a JSON null, so this skips an
                            // empty result; only the first element of data is read.
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                //名称，规格,单位，单价
                                queryNameView.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                queryRuleView.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                queryUnitView.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                queryPriceView.setText(jsonArray.getJSONObject(0).getString("yw9y08"));
                                queryTypeView.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                //项目名称
                                queryProjectNameView.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                //项目所在地yw10y57
                                queryProjectPlaceView.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                //读取供货信息（公司名称，联系人，联系方式）YW60Y02（公司名称）,YW60Y01（联系人）,YW60Y10（联系方式）
                                supplyNameView.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                supplyPeopleView.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                supplyCallView.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                //显示图片 yw1ay03
                                pictureUrl = jsonArray.getJSONObject(0).getString("yw1ay03");
                                //取出路径中的中文，转码后Glide才可以加载
                                String targetString = (ApiUrls.imageUrl + pictureUrl).replaceAll("[^\u4E00-\u9FA5]", "");
                                //把中文转码后加入路径，并把反斜杠换成斜杠
                                String newUrl = (ApiUrls.imageUrl + pictureUrl).replaceAll(targetString,
                                        URLEncoder.encode(targetString)).replaceAll("\\\\", "/");
                                // An empty path shows the app icon and leaves pictureList empty,
                                // and the click handler then opens no preview.
                                if (TextUtils.isEmpty(pictureUrl)) {
                                    Glide.with(PlaceGoBuyCar.this).load(R.mipmap.ic_launcher).into(pictureView);
                                } else {
                                    Glide.with(PlaceGoBuyCar.this).load(newUrl).into(pictureView);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(newUrl);
                                    pictureList.clear();
                                    pictureList.add(localMedia);
                                }
                            }
                        } else ToastUtils.show(PlaceGoBuyCar.this, "请求失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failure of either request shows the same timeout toast, whatever the cause.
            ToastUtils.show(PlaceGoBuyCar.this, "连接超时");
        }
    };

    /**
     * Picture path from the last what 4 reply; a non-empty value enables tap-to-preview in the
     * dialog.
     */
    private String pictureUrl;
    private ImageView pictureView;//dialog里的图
    //详情dialog中的图片列表
    private NoScrollRecycleView picRecyclerView;
    private SelectedMediaAdapter pictureAdapter;
    private List<LocalMedia> pictureList = new ArrayList<>();
    private int themeStyle;
    /**
     * Caps both the grid adapter and the gallery picker at nine images.
     */
    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofImage();//选择类型

    //图片适配器的添加点击：打开相册
    private SelectedMediaAdapter.OnAddClickListener pictureAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            //启动相册
            PictureSelector.create(PlaceGoBuyCar.this).openGallery(chooseMode)
                    .theme(themeStyle)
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
                    .selectionMedia(pictureList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Scratch strings and arrays rebuilt by each updateTotals call; they only carry values from
     * the dash-joined strings into orderJson.
     */
    private String selectedLids = "";
    private String[] lidArray;
    private String selectedCounts = "";
    private String[] countArray;
    private String selectedTypes = "";
    private String[] typeArray;
}
