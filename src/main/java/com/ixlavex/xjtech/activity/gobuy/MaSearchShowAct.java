/*
 * Shows a paged, searchable list of materials and lets the user send a typed quantity from a row
 * into one of several order flows chosen by the keyWord extra. A search press or pull-to-refresh
 * resets pageNum to 1 and a load-more raises it; keyWord "2" queries with request code 2, any
 * other value with code 1, and httpCallback parses either reply into materialList before
 * refreshMaterialList builds or updates the adapter. Each row's quantity field writes a static
 * count on ApiUrls picked by keyWord, and the row's join view reads that count with the
 * priceEditing flag to add a map to a static ApiUrls list or start another screen. Tapping a row
 * copies the typed text into the same count and, except under keyWord "2", opens a bottom dialog
 * whose views request code 4 fills in.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.activity.materialgt2.ApplyForNewMa;
import com.ixlavex.xjtech.activity.materialgt3.ZengBuyDown;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the list state and the detail dialog's views as fields, so the one shared httpCallback can
 * write into whichever dialog was opened last.
 */
public class MaSearchShowAct extends BaseActivity{

    /**
     * Passed to the refresh layout once in initEvents; the later assignments in the refresh
     * callbacks do not call setLoadMore again.
     */
    private boolean loadMore = true;
    /**
     * Page number sent with each list request, ten rows per page. Page 1 replaces materialList,
     * higher pages append to it, and a failed list request steps it back by one.
     */
    private int pageNum = 1;

    private SimpleDateFormat dateFormat = null;
    /**
     * Set once in initData, so every order map built here carries the day the screen was set up,
     * formatted by dateFormat as year, month and day joined by hyphens.
     */
    private Date currentDate = null;
    /**
     * Replaced on each showDetailDialog call; both close views cancel whichever dialog this field
     * holds when clicked.
     */
    private AlertDialog detailDialog;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Rows shown by the adapter; rebuilt on page 1 and extended on later pages by the list
     * branches of httpCallback.
     */
    private List<InquiryBean> materialList;
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    /**
     * Mode from the intent. "2" picks the new-material query and price field; "0" to "4" pick the
     * count field and join action; any other value gets the general query and a join view that
     * only resets priceEditing.
     */
    private String keyWord;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.topTitle) TextView topTitle;
    //材料详细信息-控件
    private TextView queryNameView, queryRuleView, queryUnitView, queryPriceView, queryTypeView;
    /**
     * These views and the edits below are null until the first showDetailDialog, which points them
     * at its own dialog; the request-code 4 branch fills them.
     */
    private TextView queryProjectNameView, queryProjectPlaceView, queryDownNumView, queryDownTimeView, queryPlanTimeView;
    private EditText querySupplyNameEdit, querySupplyPeoEdit, querySupplyCallEdit;
    private ImageView queryPictureView;
    private NoScrollRecycleView pictureRecyclerView;
    /**
     * Picture path from the latest detail reply; the dialog's image view opens a preview only
     * while it is non-empty.
     */
    private String picturePath;
    /**
     * Shared by all three requests; the what code given to RequestManager picks the branch: 1 for
     * the general list, 2 for the new-material list, 4 for one material's details.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1: // 查询材料
                    try {
                        // Page 1 starts a fresh list, so a new search or refresh drops old rows;
                        // later pages append, e.g. the second page of ten adds rows 11 to 20.
                        if (pageNum == 1 || materialList == null) {
                            materialList = new ArrayList<>();
                        }
                        JSONObject jsonData = new JSONObject(response.get());
                        // Only a status of "1" reads rows; any other status shows a failure toast
                        // and does not touch the adapter.
                        if ("1".equals(jsonData.getString("status"))) {
                            // org.json's getString returns the text "null" when data is JSON null.
                            // In that case no rows are added, and refreshMaterialList still passes
                            // the list to the adapter.
                            if (!jsonData.getString("data").equals("null")) {
                                JSONArray jArray = jsonData.getJSONArray("data");
                                // Fields are copied from each element under its keys as they
                                // stand; a missing key throws JSONException, which is only
                                // printed, so refreshMaterialList is skipped for this reply.
                                for (int i = 0; i < jArray.length(); i++) {
                                    InquiryBean listBean = new InquiryBean();

                                    listBean.marLid = jArray.getJSONObject(i).getString("lid");
                                    listBean.marPicture = jArray.getJSONObject(i).getString("yw1ay03");
                                    listBean.marName = jArray.getJSONObject(i).getString("y02");
                                    listBean.marUnit = jArray.getJSONObject(i).getString("y04");
                                    listBean.marRule = jArray.getJSONObject(i).getString("y03");
                                    listBean.marRemain = jArray.getJSONObject(i).getString("y33");
                                    listBean.marSupplyPlace = jArray.getJSONObject(i).getString("yw9y07");
                                    listBean.marBuyState = jArray.getJSONObject(i).getString("yw9y14");

                                    // Every row starts unchecked; checkboxId repeats lid, and
                                    // checkboxIdP repeats the y33 value also used as marRemain.
                                    listBean.checkboxTwo = false;
                                    listBean.checkboxId = jArray.getJSONObject(i).getString("lid");
                                    listBean.checkboxIdP = jArray.getJSONObject(i).getString("y33");

                                    materialList.add(listBean);
                                }
                            }
                            refreshMaterialList();
                        } else {
                            ToastUtils.show(MaSearchShowAct.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 新申请-查询材料
                    try {
                        // Same paging rule as request 1 but a different key layout: y01 lands in
                        // marSupplyPlace and y06 in marBuyState, which the adapter shows as the
                        // price when keyWord is "2".
                        if (pageNum == 1 || materialList == null) {
                            materialList = new ArrayList<>();
                        }
                        JSONObject jsonData = new JSONObject(response.get());
                        if ("1".equals(jsonData.getString("status"))) {
                            if (!jsonData.getString("data").equals("null")) {
                                JSONArray jArray = jsonData.getJSONArray("data");
                                for (int i = 0; i < jArray.length(); i++) {
                                    InquiryBean listBean = new InquiryBean();

                                    listBean.marLid = jArray.getJSONObject(i).getString("lid");
                                    listBean.marPicture = jArray.getJSONObject(i).getString("yw1ay03");

                                    listBean.marSupplyPlace = jArray.getJSONObject(i).getString("y01");
                                    listBean.marName = jArray.getJSONObject(i).getString("y02");
                                    listBean.marUnit = jArray.getJSONObject(i).getString("y05");
                                    listBean.marRule = jArray.getJSONObject(i).getString("y04");
                                    listBean.marRemain = jArray.getJSONObject(i).getString("y03");
                                    listBean.marBuyState = jArray.getJSONObject(i).getString("y06");

                                    // itemContent repeats y03, the same value as marRemain, and is
                                    // passed on to ApplyForNewMa.
                                    listBean.itemContent = jArray.getJSONObject(i).getString("y03");

                                    listBean.checkboxTwo = false;
                                    // Unlike request 1, the checkbox ids come from y19 and y20
                                    // rather than lid and y33.
                                    listBean.checkboxId = jArray.getJSONObject(i).getString("y19");
                                    listBean.checkboxIdP = jArray.getJSONObject(i).getString("y20");

                                    materialList.add(listBean);
                                }
                            }
                            refreshMaterialList();
                        } else {
                            ToastUtils.show(MaSearchShowAct.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: // 查询材料详情
                    try {
                        // Fills the dialog from the first element of data only; any further
                        // elements are ignored.
                        JSONObject jsonData = new JSONObject(response.get());
                        if ("1".equals(jsonData.getString("status"))) {
                            if (!jsonData.getString("data").equals("null")) {
                                JSONArray jArray = jsonData.getJSONArray("data");

                                queryNameView.setText(jArray.getJSONObject(0).getString("yw9y02"));
                                queryRuleView.setText(jArray.getJSONObject(0).getString("yw9y03"));
                                queryUnitView.setText(jArray.getJSONObject(0).getString("yw9y04"));
                                queryPriceView.setText(jArray.getJSONObject(0).getString("yw9y08"));
                                queryTypeView.setText(jArray.getJSONObject(0).getString("yw9y38"));

                                queryProjectNameView.setText(jArray.getJSONObject(0).getString("yw10y02"));
                                queryProjectPlaceView.setText(jArray.getJSONObject(0).getString("yw10y57"));

                                querySupplyNameEdit.setText(jArray.getJSONObject(0).getString("yw60y02"));
                                querySupplyPeoEdit.setText(jArray.getJSONObject(0).getString("yw60y01"));
                                querySupplyCallEdit.setText(jArray.getJSONObject(0).getString("yw60y10"));
                                picturePath = jArray.getJSONObject(0).getString("yw1ay03");
                                // Keeps only the CJK ideographs (U+4E00 to U+9FA5) of the full
                                // URL, joined together, so the next line can percent-encode just
                                // that run. With a path of "pic\\钢材.jpg", chinese is "钢材" and the
                                // result ends in "pic/", the encoded pair and ".jpg". If the
                                // ideographs sit in separate runs, chinese does not occur in the URL
                                // and nothing is encoded. With no ideographs at all, the path is
                                // left as it is.
                                String chinese = (ApiUrls.imageBaseUrl + picturePath).replaceAll("[^\u4e00-\u9fa5]", "");
                                // chinese is used as a regular expression, which works because
                                // ideographs have no special meaning in a pattern. The
                                // one-argument URLEncoder.encode uses the platform default
                                // charset. Backslashes become slashes only after encoding.
                                String picPath = (ApiUrls.imageBaseUrl + picturePath).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\","/");
                                // Tests the raw picturePath rather than picPath, because picPath
                                // always starts with the base URL. An empty path shows the
                                // launcher icon and leaves selectedPictures as it was.
                                if (TextUtils.isEmpty(picturePath)) {
                                    Glide.with(MaSearchShowAct.this).load(R.mipmap.ic_launcher)
                                            .into(queryPictureView);
                                } else {
                                    Glide.with(MaSearchShowAct.this).load(picPath)
                                            .into(queryPictureView);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(picPath);
                                    // Cleared first so the preview opened from the image shows
                                    // just this material's picture, at index 0.
                                    selectedPictures.clear();
                                    selectedPictures.add(media);
                                }
                            }
                        } else {
                            ToastUtils.show(MaSearchShowAct.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request code gets the same timeout message, and the list and dialog are left
            // unchanged. A failed list page is asked for again by the next load-more.
            if ((what == 1 || what == 2) && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(MaSearchShowAct.this, "连接超时");
        }
    };
    @BindView(R.id.search_box) EditText search_box;
    /**
     * True while nothing has been typed since the last join. The text watcher and a row tap clear
     * it; a join under keyWord "0" or "1" that still finds it true forces the count to "0" and is
     * refused.
     */
    private boolean priceEditing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound fields exist before init runs.
        setContentView(R.layout.activity_ma_seach_show);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("搜索");
        // The toolbar's own title is blanked so only topTitle shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Home finishes the screen but still falls through to super, so the return value comes
        // from BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();

        long day = System.currentTimeMillis();
        currentDate = new Date(day);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Can be null if the extra is absent; every check is written as a literal's equals, so
        // null just matches no mode.
        keyWord = getIntent().getStringExtra("keyWord");
    }

    @Override
    public void initEvents() {
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(this, LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.gray_kaoqin)));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The work runs 3000 ms later on a Handler bound to this thread's looper; the
                // spinner stays until finishRefresh at the end of that delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        if ("2".equals(keyWord)) {
                            queryListMaterial();
                        } else {
                            queryAllMaterials();
                        }
                        // Redraws the rows the adapter already holds; new rows come through
                        // httpCallback and refreshMaterialList.
                        if (materialAdapter != null) {
                            materialAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(MaSearchShowAct.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Advances the page before asking; if the request fails, onFailed steps it
                        // back.
                        pageNum++;
                        if ("2".equals(keyWord)) {
                            queryListMaterial();
                        } else {
                            queryAllMaterials();
                        }
                        if (materialAdapter != null) {
                            materialAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    @OnClick({R.id.search_btn})
    public void onViewClicked() {
        // A new search restarts at page 1 with the box's current text; loadMore is left as it is.
        pageNum = 1;
        if ("2".equals(keyWord)) {
            queryListMaterial();
        } else {
            queryAllMaterials();
        }
    }

    // 查询工程材料零购增购申购材料
    private void queryAllMaterials() {
        // Sends the box text as y02 and the stored projectCode as y17, ten rows per page; the
        // reply returns to httpCallback under code 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);

        request.add("actionType", "queryAllMaterials");
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        request.add("y02", search_box.getText().toString());
        request.add("y17", SpUtils.getString2(this, "projectCode"));

        System.out.println("----------------查询查询材料零购增购申购url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
    }

    // 查询申请新材料
    private void queryListMaterial() {
        // Like queryAllMaterials, but with actionType queryListMaterial, no y17 project filter and
        // request code 2.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);

        request.add("actionType", "queryListMaterial");
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        request.add("y02", search_box.getText().toString());

        System.out.println("----------------查询查询材料申请新材料url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, httpCallback, false, true);
    }

    /**
     * True when count exceeds remain as decimals: "5" against "3" gives true, "3" against "3.0"
     * gives false. A string that fails to parse, the empty string included, also gives true, so
     * the join is refused.
     */
    private boolean isOverRemain(String count, String remain) {
        try {
            return Double.parseDouble(count) > Double.parseDouble(remain);
        } catch (NumberFormatException ex) {
            return true;
        }
    }

    private void refreshMaterialList() {
        // The adapter and its listeners are created once, on the first list response that
        // reaches here.
        // Later pages and refreshes only pass the list to setItems.
        if (materialAdapter == null && mRecyclerView != null) {
            // The binder reads keyWord on every bind, so the mode in force when a row is drawn
            // decides its labels and join action.
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_recycle_search_manage) {
                @Override
                public void convert(final GenericViewHolder holder, final InquiryBean listBean, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + listBean.marUnit);
                    ((TextView) holder.findView(R.id.adapterName)).setText(listBean.marName);
                    ((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + listBean.marRule);
                    final TextView adapterRemain  = (TextView) holder.findView(R.id.adapterRemain);
                    final TextView adapterJoin = (TextView) holder.findView(R.id.adapterJoin);
                    final TextView adapterUnit1 = (TextView) holder.findView(R.id.adapterUnit1);
                    final TextView adapterUnit2 = (TextView) holder.findView(R.id.adapterUnit2);
                    // Both price lines show the same value under two labels: marBuyState for
                    // keyWord "2", marSupplyPlace otherwise, with Html.fromHtml coloring the value
                    // part.
                    if ("2".equals(keyWord)) {
                        adapterUnit1.setText(Html.fromHtml("定价：<font color = '#e78112'>￥" + listBean.marBuyState + "/" + listBean.marUnit + "</font>"));
                        adapterUnit2.setText(Html.fromHtml("询价：<font color = '#ff0000'>￥" + listBean.marBuyState + "/" + listBean.marUnit + "</font>"));
                    } else {
                        adapterUnit1.setText(Html.fromHtml("定价：<font color = '#e78112'>￥" + listBean.marSupplyPlace + "/" + listBean.marUnit + "</font>"));
                        adapterUnit2.setText(Html.fromHtml("询价：<font color = '#ff0000'>￥" + listBean.marSupplyPlace + "/" + listBean.marUnit + "</font>"));
                    }

                    final EditText adapterXPrice = (EditText) holder.findView(R.id.adapterXPrice);
                    // Clearing the recycled field on each bind keeps a quantity typed in one row
                    // from showing on another; watchers added on earlier binds stay attached and
                    // still write the static count.
                    adapterXPrice.setText("");
                    TextView mingXZ = (TextView) holder.findView(R.id.mingXZ);
                    // Every mode gets the same label; only keyWord "2" hides the remaining amount.
                    if ("2".equals(keyWord)) {
                        mingXZ.setText("下单：");
                        adapterRemain.setVisibility(View.GONE);
                    } else if ("3".equals(keyWord)) {
                        mingXZ.setText("下单：");
                        adapterRemain.setVisibility(View.VISIBLE);
                        adapterRemain.setText("剩余：" + listBean.marRemain);
                    } else {
                        mingXZ.setText("下单：");
                        adapterRemain.setVisibility(View.VISIBLE);
                        adapterRemain.setText("剩余：" + listBean.marRemain);
                    }

                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);
                    String chinese = (ApiUrls.imageBaseUrl + listBean.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String picPath = (ApiUrls.imageBaseUrl + listBean.marPicture).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\","/");
                    if (TextUtils.isEmpty(listBean.marPicture)) {
                        Glide.with(MaSearchShowAct.this).load(R.mipmap.ic_launcher).into(adapterPic);
                    } else {
                        Glide.with(MaSearchShowAct.this).load(picPath).into(adapterPic);
                    }

                    CheckBox adapterCB = (CheckBox) holder.findView(R.id.adapterCB);
                    adapterCB.setChecked(listBean.checkboxTwo);

                    //输入下单数量
                    adapterXPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                            priceEditing = false;
                            if ("0".equals(keyWord)) {
                                ApiUrls.siteOrderCount = s.toString();
                            } else if ("1".equals(keyWord)) {
                                ApiUrls.urgentOrderCount = s.toString();
                            } else if ("2".equals(keyWord)) {
                                ApiUrls.newMaterialCount = s.toString();
                            } else if ("3".equals(keyWord)) {
                                ApiUrls.addBuyCount = s.toString();
                            } else if ("4".equals(keyWord)) {
                                ApiUrls.cartCount = s.toString();
                            }
                        }
                    });
                    adapterJoin.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Modes "0" and "1" validate the count first; a leftover priceEditing
                            // of true means nothing was typed since the last join, so the count
                            // becomes "0" and is refused.
                            if ("0".equals(keyWord)) {
                                if (priceEditing) {
                                    ApiUrls.siteOrderCount = "0";
                                }
                                // Zero and empty get the same message; "0.00" is not caught here
                                // and reaches isOverRemain, where against a remaining "5" it
                                // passes and is stored as the count.
                                if ("0".equals(ApiUrls.siteOrderCount ) || "0.0".equals(ApiUrls.siteOrderCount )) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能为空");
                                    return;
                                } else if (TextUtils.isEmpty(ApiUrls.siteOrderCount)) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能为空");
                                    return;
                                } else if (isOverRemain(ApiUrls.siteOrderCount, listBean.marRemain)) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能大于剩余数量");
                                    priceEditing = true;
                                    return;
                                } else {
                                    HashMap<String, String> marMap = new HashMap<>();
                                    // nextInt(10000) yields 0 to 9999, so with the modulo and the
                                    // offset the id falls in 2900 to 12899; a draw of 100 gives
                                    // "3000". Ids are random and can repeat.
                                    marMap.put("id", "" + (new Random().nextInt(10000) % 10000 + 2900));
                                    marMap.put("name", listBean.marName);
                                    marMap.put("rule", listBean.marRule);
                                    marMap.put("unit", listBean.marUnit);
                                    // price copies marBuyState, which request 1 fills from yw9y14.
                                    marMap.put("price", listBean.marBuyState);
                                    if ("0".equals(ApiUrls.siteOrderCount) || "0.0".equals(ApiUrls.siteOrderCount )) {
                                        marMap.put("count", listBean.marRemain);
                                    } else {
                                        marMap.put("count", ApiUrls.siteOrderCount);
                                    }
                                    marMap.put("remainCount", listBean.marRemain);
                                    marMap.put("lid", listBean.marLid);
                                    marMap.put("y08", dateFormat.format(currentDate));
                                    marMap.put("picture", listBean.marPicture);
                                    // The map goes into a static list on ApiUrls, so it stays
                                    // after this screen finishes.
                                    ApiUrls.siteOrderList.add(marMap);
                                    ToastUtils.show(MaSearchShowAct.this, "已加入清单");
                                    // Clearing the field fires the watcher, which sets the count
                                    // to the empty string and priceEditing to false; the reset at
                                    // the end of onClick sets priceEditing back to true.
                                    adapterXPrice.setText("");
                                }
                            } else if ("1".equals(keyWord)) {
                                if (priceEditing) {
                                    ApiUrls.urgentOrderCount = "0";
                                }
                                if ("0".equals(ApiUrls.urgentOrderCount) || "0.0".equals(ApiUrls.urgentOrderCount)) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能为空");
                                    return;
                                } else if (TextUtils.isEmpty(ApiUrls.urgentOrderCount)) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能为空");
                                    return;
                                } else if (isOverRemain(ApiUrls.urgentOrderCount, listBean.marRemain)) {
                                    ToastUtils.show(MaSearchShowAct.this, "下单数量不能大于剩余数量");
                                    priceEditing = true;
                                    return;
                                } else {
                                    HashMap<String, String> marMap = new HashMap<>();
                                    marMap.put("id", "" + (new Random().nextInt(10000) % 10000 + 2900));
                                    marMap.put("name", listBean.marName);
                                    marMap.put("rule", listBean.marRule);
                                    marMap.put("unit", listBean.marUnit);
                                    marMap.put("price", listBean.marBuyState);
                                    if ("0".equals(ApiUrls.urgentOrderCount) || "0.0".equals(ApiUrls.urgentOrderCount)) {
                                        marMap.put("count", listBean.marRemain);
                                    } else {
                                        marMap.put("count", ApiUrls.urgentOrderCount);
                                    }
                                    marMap.put("remainCount", listBean.marRemain);
                                    marMap.put("lid", listBean.marLid);
                                    marMap.put("y08", dateFormat.format(currentDate));
                                    marMap.put("picture", listBean.marPicture);
                                    ApiUrls.urgentOrderList.add(marMap);
                                    ToastUtils.show(MaSearchShowAct.this, "已加入清单");
                                    adapterXPrice.setText("");
                                }
                            }else if ("2".equals(keyWord)) {
                                // Mode "2" runs no checks and hands the row and the pending
                                // newMaterialCount to ApplyForNewMa.
                                Intent intent = new Intent(MaSearchShowAct.this, ApplyForNewMa.class);
                                intent.putExtra("marLid", listBean.marLid);
                                intent.putExtra("marName", listBean.marName);
                                intent.putExtra("marUnit", listBean.marUnit);
                                intent.putExtra("marRule", listBean.marRule);
                                intent.putExtra("marSupplyPlace", listBean.marSupplyPlace);
                                intent.putExtra("marBuyState", listBean.marBuyState);
                                intent.putExtra("adapterXPrice", ApiUrls.newMaterialCount);
                                intent.putExtra("checkbox_id", listBean.checkboxId);
                                intent.putExtra("checkbox_idP", listBean.checkboxIdP);
                                intent.putExtra("itemContent", listBean.itemContent);
                                startActivity(intent);
                                adapterXPrice.setText("");
                            }else if ("3".equals(keyWord)) {
                                // Mode "3" hands the row and addBuyCount to ZengBuyDown without
                                // checks; unlike mode "2" it sends no supply place or itemContent.
                                Intent intent = new Intent(MaSearchShowAct.this, ZengBuyDown.class);
                                intent.putExtra("marLid", listBean.marLid);
                                intent.putExtra("marName", listBean.marName);
                                intent.putExtra("marUnit", listBean.marUnit);
                                intent.putExtra("marRule", listBean.marRule);
                                intent.putExtra("marBuyState", listBean.marBuyState);
                                intent.putExtra("adapterXPrice", ApiUrls.addBuyCount);
                                intent.putExtra("checkbox_id", listBean.checkboxId);
                                intent.putExtra("checkbox_idP", listBean.checkboxIdP);
                                startActivity(intent);
                                adapterXPrice.setText("");
                            }else if ("4".equals(keyWord)) {
                                // Mode "4" adds to the cart without consulting priceEditing or the
                                // remaining amount; a count of "0" or "0.0" is replaced by
                                // marRemain, while an empty count is stored as it is.
                                HashMap<String, String> marMap = new HashMap<>();
                                marMap.put("id", "" + (new Random().nextInt(10000) % 10000 + 2900));
                                marMap.put("name", listBean.marName );
                                marMap.put("rule", listBean.marRule );
                                marMap.put("unit", listBean.marUnit );
                                marMap.put("price", listBean.marBuyState );
                                if ("0".equals(ApiUrls.cartCount) || "0.0".equals(ApiUrls.cartCount)) {
                                    marMap.put("count", listBean.marRemain);
                                } else {
                                    marMap.put("count", ApiUrls.cartCount);
                                }
                                marMap.put("lid", listBean.marLid);
                                marMap.put("y08", listBean.marDownTime);
                                marMap.put("picture", listBean.marPicture);
                                ApiUrls.cartItems.add(marMap);
                                ToastUtils.show(MaSearchShowAct.this, "已加入购物车");
                                adapterXPrice.setText("");
                            }
                            // Reached after every join except the refusals that return early; the
                            // over-remain refusal sets it on its own.
                            priceEditing = true;
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            // The empty view is linked only when the adapter is first created, so it is not
            // attached before that.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A row tap copies the field's current text into the mode's count and clears
            // priceEditing, so a following join uses what is shown; modes "0", "1", "3" and "4"
            // also open the detail dialog for that position.
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    priceEditing = false;
                    EditText adapterXPrice = (EditText) view.findViewById(R.id.adapterXPrice);
                    if ("0".equals(keyWord)) {
                        ApiUrls.siteOrderCount = adapterXPrice.getText().toString();
                        showDetailDialog(position);
                    }else if ("1".equals(keyWord)) {
                        ApiUrls.urgentOrderCount = adapterXPrice.getText().toString();
                        showDetailDialog(position);
                    }else if ("2".equals(keyWord)) {
                        ApiUrls.newMaterialCount = adapterXPrice.getText().toString();
                    }else if ("3".equals(keyWord)) {
                        ApiUrls.addBuyCount = adapterXPrice.getText().toString();
                        showDetailDialog(position);
                    }else if ("4".equals(keyWord)) {
                        ApiUrls.cartCount = adapterXPrice.getText().toString();
                        showDetailDialog(position);
                    }
                }
            });
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    // 查询材料-弹出框
    private void showDetailDialog(final int position) {
        //初始化对话框
        detailDialog = new AlertDialog.Builder(this).create();
        // show must come first: AlertDialog installs its own layout when first shown, which would
        // replace content set before it.
        detailDialog.show();

        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Clearing this flag lets the soft keyboard open for the edits in the custom layout, which
        // AlertDialog otherwise blocks when it has no text field of its own.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView deleteView = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");

        // These assignments point the shared fields at this dialog's views, so the code-4 reply
        // fills the newest dialog.
        queryNameView = (TextView)window.findViewById(R.id.queryName);
        queryRuleView = (TextView)window.findViewById(R.id.queryRule);
        queryUnitView = (TextView)window.findViewById(R.id.queryUnit);
        queryPriceView = (TextView)window.findViewById(R.id.queryPrice);
        TextView queryRename = (TextView) window.findViewById(R.id.pRename);
        queryRename.setText("确认询价：");
        queryTypeView = (TextView)window.findViewById(R.id.queryType);

        queryProjectNameView = (TextView)window.findViewById(R.id.queryProjectName);
        queryProjectPlaceView = (TextView)window.findViewById(R.id.queryProjectPlace);
        queryDownNumView = (TextView)window.findViewById(R.id.queryDownNum);
        queryDownTimeView = (TextView)window.findViewById(R.id.queryDownTime);
        queryPlanTimeView = (TextView)window.findViewById(R.id.queryPlanTime);
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);
        LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);
        // Order-related rows are hidden; this dialog shows only material, project and supplier
        // details.
        queryDownNumView.setVisibility(View.GONE);
        queryDownTimeView.setVisibility(View.GONE);
        queryPlanTimeView.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);

        querySupplyNameEdit = (EditText)window.findViewById(R.id.querySupplyName);
        querySupplyPeoEdit = (EditText)window.findViewById(R.id.querySupplyPeo);
        querySupplyCallEdit = (EditText)window.findViewById(R.id.querySupplyCall);
        // Supplier fields are display-only here.
        querySupplyNameEdit.setEnabled(false);
        querySupplyPeoEdit.setEnabled(false);
        querySupplyCallEdit.setEnabled(false);

        queryPictureView = (ImageView) window.findViewById(R.id.queryPicture);
        pictureRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picture grid is hidden, so the image view is the way to preview; initPictureSelector
        // still sets up the grid's adapter over selectedPictures.
        pictureRecyclerView.setVisibility(View.GONE);
        initPictureSelector();

        // 查询材料详情
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);
        request.add("actionType", "detailMaterials");
        // position indexes materialList as it is now; that row's lid selects the material.
        request.add("lid", materialList.get(position).marLid);
        System.out.println("----工地下单-详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(MaSearchShowAct.this, 4, request, httpCallback, false, true);

        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });

        queryPictureView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // picturePath comes from the latest detail reply, so until it arrives the check
                // sees the previous dialog's value, or null on the first open.
                if (!TextUtils.isEmpty(picturePath)) {
                    PictureSelector.create(MaSearchShowAct.this)
                            .themeStyle(pictureStyle)
                            .openExternalPreview(0, selectedPictures);
                }
            }
        });
    }

    //----------------初始化图片选择器-总布局
    private int pictureStyle;
    /**
     * Shared by the detail reply, the grid adapter, the preview and the gallery's preselection.
     */
    private List<LocalMedia> selectedPictures = new ArrayList<>();
    private SelectedMediaAdapter pictureAdapter;
    private int maxPictureCount =  9;
    private int pictureSelectMode = PictureMimeType.ofImage();
    /**
     * Runs on each dialog open: builds a three-column grid over selectedPictures capped at
     * maxPictureCount, then asks for storage permission and, if granted, clears the picture
     * library's cache directory; a refusal shows a toast.
     */
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, 1, false);
        pictureRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(this, pictureAddListener);
        pictureAdapter.setMedia(selectedPictures);
        pictureAdapter.setMaxCount(maxPictureCount);
        pictureRecyclerView.setAdapter(pictureAdapter);

        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }
                    @Override
                    public void onNext(Boolean grandted) {
                        if (grandted) {
                            PictureFileUtils.deleteCacheDirFile(MaSearchShowAct.this);
                        } else {
                            ToastUtils.show(MaSearchShowAct.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Opens the gallery for up to nine images with camera, compression and preview on,
     * preselecting selectedPictures; the picks come back to the activity's result under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(MaSearchShowAct.this)
                    .openGallery(pictureSelectMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPictureCount)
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
                    .selectionMedia(selectedPictures)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
