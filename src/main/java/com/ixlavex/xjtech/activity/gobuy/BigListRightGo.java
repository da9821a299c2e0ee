/*
 * Shows a paged list of materials for the current small kind and project, and lets each row add an
 * order entry to the shared ApiUrls.siteOrderList or open a read-only detail dialog. initView
 * stores the context and today's date. initData asks for page 1 and wires pull-to-refresh and
 * load-more, which each wait 3000 ms and then set pageNum and request again. Replies go to
 * httpCallback: a list reply rebuilds or extends materialList and hands it to initAdapter, and a
 * detail reply fills the dialog views that showDetailDialog stored in fields. Rows and the dialog
 * share defaultCountUsed and ApiUrls.orderCount to hold the quantity being ordered.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

/**
 * Lists materials ten per page for the current project. Each row can add a quantity to the shared
 * ApiUrls.siteOrderList, and tapping a row opens a detail dialog. The list request uses what=1 and the
 * detail request uses what=4, and both are answered by httpCallback.
 */
public class BigListRightGo extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    /**
     * 当前fragment
     */
    public static BigListRightGo instance;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    private Context context;
    /**
     * Read only in initData, where it turns on the load-more gesture.
     */
    private boolean loadMore = true;
    /**
     * Backing list for the adapter. It is null until the first successful list reply, replaced by
     * each page-1 parse, and appended to in place by later pages.
     */
    private List<InquiryBean> materialList;
    Unbinder unbinder;
    private int index = 0;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    private JSONArray dataArray;
    /**
     * 1-based page number sent with each list request. Load-more raises it, refresh and
     * setSmallKind reset it to 1, and onFailed lowers it again after a failed later page.
     */
    private int pageNum = 1;

    /**
     * Both are set once in initView, so every order entry made while this view lives carries the
     * date of that moment in yyyy-MM-dd form.
     */
    private SimpleDateFormat dateFormat = null;
    private Date currentDate = null;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        context = getActivity();
        // Fills the three @BindView fields through BigListRightGo_ViewBinding; initData and
        // initAdapter use mRefreshLayout and mRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        long times = System.currentTimeMillis();
        currentDate = new Date(times);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }


    @Override
    protected void initData() {
        pageNum = 1;
        // The reply comes later through httpCallback with what=1, so the adapter is built only
        // when that reply is parsed.
        requestList();
        //是否允许加载更多
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_kaoqin)));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The view may be destroyed during the delay; without this check the
                        // refresh layout and toast would use a dead view.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        requestList();
                        // This only redraws the rows already held; the new page reaches the list
                        // later through initAdapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                //load more refreshing...
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        // 获取更多数据
                        loadMore = true;
                        // If this page fails, onFailed steps pageNum back, so the next load-more
                        // asks for the same page again.
                        pageNum += 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public void requestList() {
        // Each call asks for 10 rows of page pageNum, filtered by ApiUrls.currentSmallKind (y19)
        // and the saved projectCode (y17), and uses what=1 so the reply is handled by case 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request.add("actionType", "listAllMaterials");
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        request.add("y19", ApiUrls.currentSmallKind);
        request.add("y17", SpUtils.getString2(context, "projectCode"));
        System.out.println("----------------小类对应材料列表未询价url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, httpCallback, false, true);
    }

    /**
     * In both cases, status "1" means success, and a data field holding the literal string "null"
     * means there are no rows.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1: {
                    try {
                        //加载第一页时置空之前的数据
                        List<InquiryBean> rows = materialList;
                        if (pageNum == 1 || rows == null) {
                            // Page 1 is parsed into a new list, which replaces materialList only
                            // once a successful reply has been read, even one without rows.
                            rows = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A missing key throws JSONException, which is caught below. On a
                                // later page, rows parsed before it stay in materialList, but
                                // initAdapter is not reached for this page.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    // Columns map to bean fields: lid is the id, yw1ay03 the
                                    // picture path, y02 the name, y04 the unit, y03 the spec and
                                    // y33 the remaining quantity.
                                    bean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    bean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    bean.marName = jsonArray.getJSONObject(i).getString("y02");
                                    bean.marUnit = jsonArray.getJSONObject(i).getString("y04");
                                    bean.marRule = jsonArray.getJSONObject(i).getString("y03");
                                    bean.marRemain = jsonArray.getJSONObject(i).getString("y33");
                                    bean.marSupplyPlace = jsonArray.getJSONObject(i).getString("yw9y07");
                                    bean.marBuyState = jsonArray.getJSONObject(i).getString("yw9y14");
                                    // Every parsed row starts unchecked; convert copies
                                    // checkboxTwo into the row's CheckBox.
                                    bean.checkboxTwo = false;
                                    // checkboxId repeats lid and checkboxIdP repeats the remaining
                                    // quantity y33.
                                    bean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                    bean.checkboxIdP = jsonArray.getJSONObject(i).getString("y33");
                                    rows.add(bean);
                                }
                            }
                            // initAdapter builds the adapter on the first reply and passes the
                            // list to setItems on later ones.
                            materialList = rows;
                            initAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }


                // Only showDetailDialog sends what=4, and it sets nameText and the other dialog
                // fields first, so this case writes into the dialog that is open now. Only the
                // first element of data is used.
                case 4: {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");


                                nameText.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                ruleText.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                unitText.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                priceText.setText(jsonArray.getJSONObject(0).getString("yw9y08"));
                                typeText.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                projectNameText.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                projectPlaceText.setText(jsonArray.getJSONObject(0).getString("yw10y57"));


                                // These three fields are disabled in showDetailDialog, so the
                                // supplier name, contact and phone are shown read-only.
                                supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                supplyPeopleEdit.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("yw60y10"));


                                // picturePath is also read by the picImage click listener, which
                                // opens a preview only when it is non-empty.
                                picturePath = jsonArray.getJSONObject(0).getString("yw1ay03");
                                String url = ApiUrls.imageBaseUrl + picturePath;
                                // The first replaceAll removes every character outside U+4E00 to
                                // U+9FA5, so picRegex becomes the URL's Chinese characters in
                                // order. That text is then used as a pattern and replaced by its
                                // URL-encoded form, and backslashes become forward slashes.
                                String picRegex = "[^\u4e00-\u9fa5]";
                                picRegex = url.replaceAll(picRegex, "");
                                String data = url.replaceAll(picRegex, URLEncoder.encode(picRegex));
                                data = data.replaceAll("\\\\", "/");
                                // With no picture path the launcher icon is shown and
                                // selectedMedia keeps whatever it held before.
                                if (TextUtils.isEmpty(picturePath)) {
                                    Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.ic_launcher)).into(picImage);
                                } else {
                                    Glide.with(getActivity()).load(data).into(picImage);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(data);
                                    // selectedMedia ends up with this single picture, so the
                                    // preview opened at index 0 shows it.
                                    selectedMedia.clear();
                                    selectedMedia.add(media);
                                }


                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Any failure of either request shows the same toast. A failed list page is asked for
            // again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * A new dialog is built on every row tap, and the view fields below are re-pointed to its
     * views.
     */
    private AlertDialog detailDialog;
    /**
     * True means the row's typed quantity counts as not given: the join click then forces
     * ApiUrls.orderCount to "0" and refuses. Typing in any row's box or tapping a row clears it,
     * and a refused overflow or a successful add sets it again.
     */
    private boolean defaultCountUsed = true;

    private TextView nameText, ruleText, unitText, priceText, typeText, projectNameText, projectPlaceText, downNumText, downTimeText, planTimeText;
    private EditText supplyNameEdit, supplyPeopleEdit, supplyCallEdit;
    private String picturePath;
    private ImageView picImage;

    private NoScrollRecycleView picRecycler;
    private SelectedMediaAdapter picAdapter;
    private int pictureStyle;
    /**
     * One list shared by the picker adapter, the preview in the dialog and the gallery's
     * preselection; case 4 replaces its contents.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The gallery picks images only, at most 9.
     */
    private int maxPicCountValue = 9, mediaType = PictureMimeType.ofImage();

    /**
     * 弹出的展示详情数据的框
     */
    private void showDetailDialog(final int position) {
        // The dialog is shown first, and its window's content is then set to dialog_open_detail,
        // so every findViewById below searches that layout.
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // AlertDialog may set FLAG_ALT_FOCUSABLE_IM; clearing it lets the input method serve the
        // dialog's edit fields.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽度高度设置

        final ImageView closeImage = (ImageView) window.findViewById(R.id.deleteContact);
        final RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);

        TextView topMingInquiry = (TextView) window.findViewById(R.id.topMingZi);
        topMingInquiry.setText("材料详细信息");

        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        TextView confirmInquiryText = (TextView) window.findViewById(R.id.pRename);
        confirmInquiryText.setText("确认询价：");

        typeText = (TextView) window.findViewById(R.id.queryType);
        projectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);

        downNumText = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);

        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);
        LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);
        // The order quantity and date rows are hidden, so this dialog shows only material, project
        // and supplier data.
        downNumText.setVisibility(View.GONE);
        downTimeText.setVisibility(View.GONE);
        planTimeText.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);

        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        //不能编辑
        supplyNameEdit.setEnabled(false);
        supplyPeopleEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);

        picImage = (ImageView) window.findViewById(R.id.queryPicture);
        picRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picture grid stays hidden, but initPicker still sets it up and asks for storage
        // permission each time the dialog opens.
        picRecycler.setVisibility(View.GONE);
        initPicker();

        // 请求该条材料的最新详情数据
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request.add("actionType", "detailMaterials");
        // position comes from the row tap, so it indexes the materialList that is shown.
        request.add("lid", materialList.get(position).marLid);
        System.out.println("----工地下单-详情列表url--" + request.getCacheKey());
        // what=4 routes the reply to the detail case of httpCallback, which fills the views found
        // above.
        RequestManager.getInstance().add(getActivity(), 4, request, httpCallback, false, true);

        //关闭详情弹出框
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picturePath)) {
                    // 预览图片
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }

            }
        });
    }

    /**
     * Opens the gallery for multiple images up to maxPicCountValue, with the camera entry and
     * compression on, and preselects selectedMedia. The result is delivered with
     * PictureConfig.CHOOSE_REQUEST to the hosting activity.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开图片选择器
            PictureSelector.create(getActivity())
                    .openGallery(mediaType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPicCountValue)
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

    private void initPicker() {
        pictureStyle = R.style.picture_default_style;
        // Three columns, matching imageSpanCount(3) in the gallery.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(fullyGridLayoutManager);
        picAdapter = new SelectedMediaAdapter(getActivity(), addPicListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxPicCountValue);
        picRecycler.setAdapter(picAdapter);

        RxPermissions rxPermission = new RxPermissions(getActivity());
        // If the storage permission is granted, the picture library's cache folder is deleted; if
        // it is denied, a toast shows.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                handlePermission(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            private void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                }
            }
        });
    }

    /**
     * Index of the last tapped row. setSmallKind resets it to 0.
     */
    private int clickedPosition = 0;//点击的哪一条，用于展示信息

    /**
     * Returns NaN for text that is not a number. Any <= comparison with NaN is false, so the join
     * check refuses it; for example "abc" against "3" is refused as larger than the remainder.
     */
    private static double parseCount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * The first call creates the adapter over materialList and sets up the RecyclerView; later
     * calls pass the current materialList to setItems.
     */
    private void initAdapter() {
        if (adapter == null && mRecyclerView != null) {
            //创建adapter对象
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), materialList, R.layout.item_had_site_gongdi) {
                @Override
                public void convert(final GenericViewHolder holder, final InquiryBean myBean, final int position, boolean isScrolling) {

                    ((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + myBean.marUnit);
                    ((TextView) holder.findView(R.id.adapterName)).setText(myBean.marName);
                    ((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + myBean.marRule);
                    ((TextView) holder.findView(R.id.adapterRemain)).setText("剩余：" + UtilsNetwork.formatToFourDecimals(myBean.marRemain));
                    final TextView joinText = (TextView) holder.findView(R.id.adapterJoin);
                    ((TextView) holder.findView(R.id.adapterUnit1)).setText("定价：" + myBean.marSupplyPlace);
                    ((TextView) holder.findView(R.id.adapterUnit2)).setText(Html.fromHtml("询价：" + "<font color = '#ff0000'>" + "￥" + myBean.marBuyState + "/" + myBean.marUnit + "</font>"));

                    final EditText adapterEdit = (EditText) holder.findView(R.id.adapterXPrice);
                    // The box is cleared on every bind before this bind's watcher is added, so
                    // recycled rows never keep another row's quantity.
                    adapterEdit.setText("");
                    TextView headMing = (TextView) holder.findView(R.id.mingXZ);
                    headMing.setText("下单：");
                    ImageView adapterImage = (ImageView) holder.findView(R.id.adapterPic);

                    String url = ApiUrls.imageBaseUrl + myBean.marPicture;
                    String picRegex = "[^\u4e00-\u9fa5]";
                    picRegex = url.replaceAll(picRegex, "");
                    String data = url.replaceAll(picRegex, URLEncoder.encode(picRegex));
                    data = data.replaceAll("\\\\", "/");
                    // Rows with no picture path show the launcher icon.
                    if (TextUtils.isEmpty(myBean.marPicture)) {
                        Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.ic_launcher)).into(adapterImage);
                    } else {
                        Glide.with(getActivity()).load(data).into(adapterImage);
                    }

                    CheckBox checkBox = (CheckBox) holder.findView(R.id.adapterCB);
                    checkBox.setChecked(myBean.checkboxTwo);


                    // Each keystroke in any row overwrites the shared ApiUrls.orderCount; the join
                    // click reads its own row's box into it.
                    adapterEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            defaultCountUsed = false;
                            ApiUrls.orderCount = s.toString();
                        }
                    });

                    // Checks run in this order: the default flag forces "0"; "0" or "0.0" is
                    // rejected; empty text is rejected; more than marRemain is rejected. For
                    // example, "5" against a remainder of "3" is refused. Only then is an entry
                    // appended to ApiUrls.siteOrderList.
                    joinText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("-------e索引" + defaultCountUsed + "-------e索引" + position + "---填写数据" + ApiUrls.orderCount + "剩余数量" + myBean.marRemain);

                            // The row's own box is read here, replacing whatever keystrokes in
                            // other rows left in ApiUrls.orderCount.
                            ApiUrls.orderCount = adapterEdit.getText().toString();
                            if (defaultCountUsed) {
                                ApiUrls.orderCount = "0";
                            }
                            if ("0".equals(ApiUrls.orderCount) || "0.0".equals(ApiUrls.orderCount)) {
                                ToastUtils.show(getActivity(), "下单数量不能为空");
                            } else if (TextUtils.isEmpty(ApiUrls.orderCount)) {
                                ToastUtils.show(getActivity(), "下单数量不能为空");
                            } else if (!(parseCount(ApiUrls.orderCount) <= parseCount(myBean.marRemain))) {
                                ToastUtils.show(getActivity(), "下单数量不能大于剩余数量");
                                // Setting the flag means the next click forces "0" and is refused
                                // until the user types again or taps a row.
                                defaultCountUsed = true;
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                Random random = new Random();
                                // nextInt(10000) gives 0 to 9999, so the id falls between 2900 and
                                // 12899; two entries can get the same id.
                                int s = random.nextInt(10000) % 10000 + 2900;
                                map.put("id", s + "");
                                map.put("name", myBean.marName);
                                map.put("rule", myBean.marRule);
                                map.put("unit", myBean.marUnit);
                                //询价价格
                                map.put("price", myBean.marBuyState);

                                if ("0".equals(ApiUrls.orderCount) || "0.0".equals(ApiUrls.orderCount)) {
                                    map.put("count", myBean.marRemain);
                                } else {
                                    map.put("count", ApiUrls.orderCount);
                                }
                                //剩余数量
                                map.put("remainCount", myBean.marRemain);
                                //材料lid
                                map.put("lid", myBean.marLid);
                                //下单日期
                                map.put("y08", dateFormat.format(currentDate));
                                map.put("picture", myBean.marPicture);
                                ApiUrls.siteOrderList.add(map);

                                ToastUtils.show(getActivity(), "已加入下单清单");
                                // Clearing the box and setting the flag again means a second click
                                // needs a fresh quantity.
                                adapterEdit.setText("");
                                defaultCountUsed = true;
                            }
                        }
                    });


                }
            };

            //设置列表的布局
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //设置adapter
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //设置条目点击事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {

                    // A tap counts as a given quantity and copies the tapped row's text into
                    // ApiUrls.orderCount before the dialog opens.
                    defaultCountUsed = false;

                    EditText adapterEdit = (EditText) view.findViewById(R.id.adapterXPrice);

                    ApiUrls.orderCount = adapterEdit.getText().toString();
                    clickedPosition = position;
                    showDetailDialog(position);

                }
            });
        } else {
            adapter.setItems(materialList);
        }
    }

    /**
     * "999" empties the shown materialList without a request. Any other value reloads from page
     * 1.
     */
    public void setSmallKind(String key) {
        clickedPosition = 0;
        if ("999".equals(key)) {
            if (adapter != null) {
                // The list is cleared in place only once the adapter exists; before that nothing
                // is shown, so there is nothing to clear.
                materialList.clear();
                adapter.setItems(materialList);
            }
        } else {
            // The page-1 reply replaces materialList instead of being appended to it.
            pageNum = 1;
            requestList();
        }
    }

}
