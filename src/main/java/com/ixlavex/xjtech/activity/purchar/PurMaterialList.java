/*
 * Shows the materials of one purchase order as a paged list, and for a tapped row a bottom dialog
 * with its details and picture. loadData sends a list request tagged 1 and showDetailDialog sends
 * a detail request tagged 4. Both tags go to the same requestListener, which fills materialList
 * and the adapter for tag 1 and the dialog's views for tag 4. pageNum, materialList, the dialog
 * view fields and selectedMedia are shared between the UI code and that callback. loadData needs
 * purCode from initData, and the tag 4 handler needs the views that showDetailDialog assigns
 * before sending its request.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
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
 * All list and detail data come from the same purchase endpoint and are told apart by the
 * actionType parameter.
 */
public class PurMaterialList extends BaseActivity {

    public static final String TITLE_KEY = "title";

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    //全局参数
    private boolean loadMore = true;
    /**
     * One-based page index sent with each list request. It is reset to 1 on refresh, raised by one
     * on load-more, and lowered by one when a later page fails. A response for page 1 replaces the
     * list; any other page appends to it.
     */
    private int pageNum = 1;
    //采购单号
    private String purCode;
    /**
     * Rows in display order. The adapter receives this same list through its constructor or
     * setItems, and showDetailDialog uses a tapped position to index into it.
     */
    private List<InquiryBean> materialList;
    /**
     * Built lazily by setupAdapter on the first successful list response, so it is null until
     * then. The refresh handlers therefore check it before notifying.
     */
    private BaseRecyclerAdapter<InquiryBean> orderAdapter;
    //单条数据详情弹窗
    private AlertDialog detailDialog;
    /**
     * These dialog views are reassigned each time showDetailDialog runs, before it sends the
     * detail request whose tag 4 response writes into them.
     */
    private TextView nameText;
    private TextView ruleText;
    private TextView unitText;
    private TextView priceText;
    private TextView priceXText;
    private TextView priceDText;
    private TextView typeText;
    private TextView projectNameText;
    private TextView projectPlaceText;
    private TextView downNumText;
    private TextView downTimeText;
    private TextView planTimeText;
    private EditText supplyNameEdit;
    private EditText supplyPeopleEdit;
    private EditText supplyCallEdit;
    /**
     * Raw picture path from the last detail response. When it is empty, the placeholder icon is
     * shown and tapping the picture opens no preview.
     */
    private String pictureUrl;
    private ImageView pictureView;
    //图片的配置
    private NoScrollRecycleView picRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_material_list);
        // Binding has to follow setContentView, because the generated binder searches the window's
        // decor view and throws when a required view is missing.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("订单材料");
        // The toolbar's own title is blanked so that only topTitle shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar closes the screen; the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // loadData sends this value as the "number" parameter, so initData must run before
        // initEvents triggers the first load.
        purCode = getIntent().getStringExtra("purCode");
    }

    @Override
    public void initEvents() {
        //初始化
        loadData();
        // Every assignment sets loadMore to true, so pull-up loading stays enabled.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both handlers wait 3000 ms and then send an async request. notifyDataSetChanged
                // and finishRefresh() run right away on the old list; new rows arrive later through
                // setupAdapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Going back to page 1 makes the success handler replace the list instead
                        // of appending.
                        pageNum = 1;
                        loadData();
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(PurMaterialList.this, "已刷新");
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
                        // Advances one page per call, even if the last page was empty.
                        // For example, after pages 1 and 2 the next request asks for page 3.
                        pageNum++;
                        loadData();
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }

    /**
     * Handles both request kinds, using the what tag. Parse errors are only printed, so a
     * malformed response leaves the screen as it was, apart from a page 1 list already emptied.
     */
    private HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // A fresh list is handed to the adapter before parsing, so old rows vanish
                        // even when the new page is empty or fails. For example, a refresh after
                        // three pages of 10 shows only the 10 new rows.
                        if (pageNum == 1 || materialList == null) {
                            materialList = new ArrayList<>();
                            if (orderAdapter != null) {
                                orderAdapter.setItems(materialList);
                            }
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // The server marks "no rows" with the literal string "null". In that
                            // case nothing is added, but setupAdapter still runs so the empty view
                            // can appear.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    // Each key must be present. getString throws JSONException on
                                    // a missing key, which ends the loop, skips setupAdapter and
                                    // lands in the catch below.
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marOid = jsonArray.getJSONObject(i).getString("oid");
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y06");
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y05");
                                    inquiryBean.marDownNum = jsonArray.getJSONObject(i).getString("y08");
                                    inquiryBean.marDownTime = jsonArray.getJSONObject(i).getString("y15");
                                    inquiryBean.marBuyState = jsonArray.getJSONObject(i).getString("y16");
                                    inquiryBean.marPurPrice = jsonArray.getJSONObject(i).getString("y17");
                                    materialList.add(inquiryBean);
                                }
                            }
                            // Runs after the whole page is parsed. The first time it builds the
                            // adapter; after that it passes the list to it again.
                            setupAdapter();
                        } else {
                            // Any status other than "1" gets the same toast; on page 1 the list
                            // was already emptied above.
                            ToastUtils.show(PurMaterialList.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    //详情返回
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first element of the data array is shown.
                                nameText.setText(jsonArray.getJSONObject(0).getString("y04"));
                                ruleText.setText(jsonArray.getJSONObject(0).getString("y05"));
                                unitText.setText(jsonArray.getJSONObject(0).getString("y06"));
                                // priceText and priceDText both show y16, while priceXText shows
                                // y17.
                                priceText.setText(jsonArray.getJSONObject(0).getString("y16"));
                                priceDText.setText(jsonArray.getJSONObject(0).getString("y16"));
                                priceXText.setText(jsonArray.getJSONObject(0).getString("y17"));
                                typeText.setText(jsonArray.getJSONObject(0).getString("y21"));
                                projectNameText.setText(jsonArray.getJSONObject(0).getString("projectname"));
                                projectPlaceText.setText(jsonArray.getJSONObject(0).getString("projectsite"));
                                downNumText.setText(jsonArray.getJSONObject(0).getString("y08"));
                                downTimeText.setText(jsonArray.getJSONObject(0).getString("y15"));
                                planTimeText.setText(jsonArray.getJSONObject(0).getString("deliverydate"));
                                supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("y02"));
                                supplyPeopleEdit.setText(jsonArray.getJSONObject(0).getString("y11"));
                                supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("supplierphone"));
                                pictureUrl = jsonArray.getJSONObject(0).getString("yw1ay03");

                                String txt = (ApiUrls.IMAGE_BASE_URL + pictureUrl);
                                String chinese = txt.replaceAll("[^\u4e00-\u9fa5]", "");//只保留中文
                                String path = (ApiUrls.IMAGE_BASE_URL + pictureUrl).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                // With no picture path, the launcher icon is shown as a
                                // placeholder and nothing is added to selectedMedia.
                                if (TextUtils.isEmpty(pictureUrl)) {
                                    Glide.with(PurMaterialList.this).load(R.mipmap.ic_launcher).into(pictureView);
                                } else {
                                    Glide.with(PurMaterialList.this).load(path).into(pictureView);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(path);
                                    // showDetailDialog cleared selectedMedia before the request,
                                    // so the preview at index 0 opens this picture.
                                    selectedMedia.add(media);
                                }
                            }

                        } else {
                            ToastUtils.show(PurMaterialList.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast with no retry. A failed list page is asked for
            // again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // This undoes the step made by load-more. For example, if load-more moved pageNum
                // from 2 to 3 and page 3 fails, pageNum goes back to 2 and the next load-more asks
                // for 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(PurMaterialList.this, "连接超时");
        }
    };

    /**
     * Requests page pageNum, 10 rows at a time, for purCode and the project code stored under
     * "projectCode". The result arrives later in requestListener under tag 1.
     */
    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.PURCHASE_PATH);
        request.add("number", purCode);
        request.add("actionType", "listAllOrderMaterials");
        request.add("projectLid", SpUtils.getString2(this, "projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, requestListener, false, true);
    }

    /**
     * The first call wires the list, layout manager, empty view, animator and row clicks. Later
     * calls only hand the adapter the current materialList.
     */
    private void setupAdapter() {
        if (orderAdapter == null && mRecyclerView != null) {
            orderAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_order_material2) {
                // Labels each row and builds the picture URL the same way as the detail handler
                // does, falling back to the launcher icon when there is no picture path.
                @Override
                public void convert(GenericViewHolder holder, InquiryBean inquiryBean, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + inquiryBean.marUnit);
                    ((TextView) holder.findView(R.id.adapterName)).setText("名称：" + inquiryBean.marName);
                    ((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + inquiryBean.marRule);
                    ((TextView) holder.findView(R.id.adapterDownNum)).setText("下单数量：" + inquiryBean.marDownNum);
                    ((TextView) holder.findView(R.id.adapterDownTime)).setText("下单日期：" + inquiryBean.marDownTime);
                    ((TextView) holder.findView(R.id.adapterDownNum1)).setText("定价：" + inquiryBean.marBuyState);
                    ((TextView) holder.findView(R.id.adapterDownNum2)).setText("询价：" + inquiryBean.marPurPrice);
                    ImageView pictView = (ImageView) holder.findView(R.id.adapterPic);
                    //处理中文路径
                    String txt = (ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture);
                    String chinese = txt.replaceAll("[^\u4e00-\u9fa5]", "");//只保留中文
                    String path = (ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(inquiryBean.marPicture)) {
                        Glide.with(PurMaterialList.this).load(R.mipmap.ic_launcher).into(pictView);
                    } else {
                        Glide.with(PurMaterialList.this).load(path).into(pictView);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(orderAdapter);
            // mEmpty_IV is the view the list uses when there are no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            //设置item动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //设置item点击事件
            orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View v, int position) {
                    // The position indexes materialList, which must still hold the rows the
                    // adapter is showing.
                    showDetailDialog(position);
                }
            });
        } else {
            orderAdapter.setItems(materialList);
        }
    }

    /**
     * A new dialog is created on every tap. It is shown first and then has its window content
     * replaced with the custom layout, so every view lookup below searches that window.
     */
    private void showDetailDialog(final int position) {
        detailDialog = new AlertDialog.Builder(PurMaterialList.this).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail_caigou);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the dialog's text fields take input-method focus, which an
        // AlertDialog blocks by default.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        priceXText = (TextView) window.findViewById(R.id.queryPriceX);
        priceDText = (TextView) window.findViewById(R.id.queryPriceD);
        typeText = (TextView) window.findViewById(R.id.queryType);
        projectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumText = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields are used only to display values and cannot be edited.
        supplyNameEdit.setEnabled(false);
        supplyPeopleEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        picRecyclerView.setVisibility(View.GONE);
        // 只预览当前材料的图片
        selectedMedia.clear();
        initPictureGrid();

        //获取详情
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.PURCHASE_PATH);
        request.add("actionType", "detailOrderMaterials");
        // Details are keyed by the row's marOid, sent as materialsLid. The tag 4 response fills
        // the views found above.
        request.add("materialsLid", materialList.get(position).marOid);
        System.out.println("----------------材料详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestListener, false, true);

        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });

        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview starts at index 0 of selectedMedia, which holds at most the one
                // picture added by the detail response.
                if (!TextUtils.isEmpty(pictureUrl)) {
                    PictureSelector.create(PurMaterialList.this)
                            .themeStyle(themeStyle)
                            .openExternalPreview(0, selectedMedia);
                }
            }
        });

    }

    //图片配置
    private SelectedMediaAdapter gridAdapter;
    /**
     * Shared by the grid adapter, the full-screen preview and the gallery picker, which receives
     * it as the current selection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofImage();
    private int themeStyle;
    /**
     * Builds a three-column grid over selectedMedia with a limit of maxSelectNum, then asks for
     * storage permission. If granted, the picture library's cache directory is deleted; if denied,
     * a toast explains why.
     */
    private void initPictureGrid() {
        themeStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        gridAdapter = new SelectedMediaAdapter(this, addPicListener);
        gridAdapter.setMedia(selectedMedia);
        gridAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(gridAdapter);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // RxPermissions emits a Boolean grant result, which is cast and passed on
                        // here.
                        this.onPermission((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onPermission(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(PurMaterialList.this);
                        } else {
                            ToastUtils.show(PurMaterialList.this, getString(R.string.picture_jurisdiction));
                        }

                    }
                });
    }

    /**
     * Opens the image gallery with selectedMedia preselected and returns under the request code
     * PictureConfig.CHOOSE_REQUEST. The user may pick 1 to 9 compressed images shown three per
     * row, with a camera entry and no cropping.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(PurMaterialList.this)
                    .openGallery(chooseMode)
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
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


}
