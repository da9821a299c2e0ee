/*
 * Shows the materials of one purchase order as a paged list and opens a bottom dialog with one
 * material's details when a row is tapped. List pages and material details both come back through
 * the single httpCallback: request code 1 carries a list page and code 4 carries the detail of the
 * tapped row. The paging state lives in pageNum, which the pull-to-refresh and load-more listeners
 * reset or advance before asking again. The list adapter is built by the first page that returns
 * data, and later pages only hand it the grown list. The detail's picture is wrapped as one
 * LocalMedia in selectedMedia, so tapping the picture opens the picture library's full-screen
 * preview at index 0.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.Manifest;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialList extends BaseActivity {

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
    public static final String TITLE = "title";

    /**
     * Rows gathered so far across all loaded pages; a response for page 1 replaces it with a new
     * list, and later pages append to it.
     */
    private List<InquiryBean> materialItems;
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    private boolean loadMore = true;
    /**
     * One-based page sent with each list request; the value 1 tells case 1 of httpCallback to
     * start a new list instead of appending.
     */
    private int pageNum = 1;
    private String orderNumber;
    /**
     * Only the most recently opened dialog; each row tap creates a new one, and both close buttons
     * cancel whichever is stored here.
     */
    private AlertDialog detailDialog;

    /**
     * These views are looked up again each time a dialog opens, so a detail response (case 4)
     * always writes into the latest dialog's views.
     */
    private TextView nameText, ruleText, unitText, priceText, typeText, projectNameText, projectPlaceText,
            downNumText, downTimeText, planTimeText;
    private EditText supplyNameEdit, supplyPeopleEdit, supplyCallEdit;

    /**
     * picturePath is set by the detail response; while it is null or empty, tapping the dialog's
     * picture does nothing.
     */
    private String picturePath, pendingCode, pendingText;
    private ImageView pictureView;
    //图片+视频弹窗
    private int pictureThemeId;
    /**
     * The grid is built for every dialog but kept hidden (GONE), so its adapter mainly shares
     * selectedMedia with the preview.
     */
    private SelectedMediaAdapter pictureAdapter;
    private NoScrollRecycleView picRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_material_list);
        // Binding must follow setContentView, because the bound views are found in the layout it
        // inflates.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("订单材料");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With a single case there is nothing to fall into; control continues to the super
                // call after finishing.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        Intent intent = getIntent();
        // Every list request sends this as OrderNumberReference; it stays null if the intent has
        // no "purCode" extra.
        orderNumber = intent.getStringExtra("purCode");

    }

    @Override
    public void initEvents() {
        // The first page is asked for before the refresh listener is attached, using the initial
        // pageNum of 1.
        requestMaterialList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        //下拉刷新
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialLayout) {
                // The new request only starts after a 3000 ms delay, and its response arrives
                // later through httpCallback. So the notify call and finishRefresh below act on
                // the rows already shown, not on the new page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Setting the page to 1 makes case 1 of httpCallback drop the old rows and
                        // start a new list.
                        pageNum = 1;
                        requestMaterialList();
                        if (materialAdapter != null) materialAdapter.notifyDataSetChanged();
                        ToastUtils.show(MaterialList.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // The page moves forward before the request is sent; if that request
                        // fails, onFailed steps it back so the next load-more asks for the same
                        // page again.
                        pageNum++;
                        requestMaterialList();
                        if (materialAdapter != null) materialAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    //订单下面的材料列表
    private void requestMaterialList() {
        Request request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.apiPath);
        request.add("OrderNumberReference", orderNumber);
        request.add("actionType", "orderMaterialsList");
        // With a fixed page size of 10, page n covers rows 10(n-1)+1 to 10n; for example, page 3
        // asks for rows 21 to 30.
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        // The cache key printed here is the request's URL with its parameters, which is useful
        // when tracing the call in logs.
        System.out.println("----------------订单材料列表url--" + request.getCacheKey());
        // The what value 1 routes this response to case 1 in httpCallback.
        RequestManager.getInstance().add(this, 1, request, this.httpCallback, false, true);
    }

    /**
     * The first call with a bound RecyclerView builds the adapter and sets up the list once; every
     * later call only passes materialItems to the existing adapter.
     */
    private void showMaterialList() {
        if (materialAdapter == null && mRecyclerView != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialItems,
                    R.layout.item_order_material_list) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.adapterUnit)).setText("单位：" + item.marUnit);
                    ((TextView) holder.findView(R.id.adapterName)).setText("名称：" + item.marName);
                    ((TextView) holder.findView(R.id.adapterRule)).setText("规格：" + item.marRule);
                    ((TextView) holder.findView(R.id.adapterDownNum)).setText("采购数量：" + item.marDownNum);
                    ((TextView) holder.findView(R.id.adapterDownTime)).setText("采购单价：" + item.marDownTime);
                    ImageView li_supplierType = (ImageView) holder.findView(R.id.adapterPic);
                    // The row image URL is imageBaseUrl followed by the server path, and it is
                    // rewritten below before Glide loads it.
                    String address = ApiUrls.imageBaseUrl + item.marPicture;
                    //地址出现中文时进行匹配并转码
                    String chinese = address.replaceAll("[^\\u4e00-\\u9fa5]", "");
                    // chinese joins every character in U+4E00–U+9FA5 and is then used as a regex.
                    // Encoding therefore applies only when those characters form one contiguous
                    // run: "a/材料.jpg" gives "材料", which is replaced by its percent-encoded form.
                    String newAddress = address.replaceAll(chinese, URLEncoder.encode(chinese));//转码
                    // The regex "\\\\" matches one backslash, so a path like "img\a.jpg" becomes
                    // "img/a.jpg".
                    newAddress = newAddress.replaceAll("\\\\", "/");
                    //--------判断地址是否为空-----------
                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(MaterialList.this).load(R.mipmap.ic_launcher).into(li_supplierType);
                    } else {
                        Glide.with(MaterialList.this).load(newAddress).into(li_supplierType);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            // The empty view is shown in place of the list while the adapter holds no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The position indexes materialItems, which is the list the adapter was last
                    // given.
                    showDetailDialog(position);
                }
            });
        } else {
            materialAdapter.setItems(materialItems);
        }
    }

    //弹窗
    private void showDetailDialog(int position) {
        detailDialog = new AlertDialog.Builder(MaterialList.this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown, and that would overwrite content set earlier.
        detailDialog.show();
        final Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets input fields inside the dialog raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Full width with content height, together with the bottom gravity above, makes the dialog
        // slide up as a bottom panel.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        LinearLayout supplyLose = (LinearLayout) window.findViewById(R.id.supplyLose);
        // The supply section, the supplier inputs and the rows showL4 to showL6 are hidden, which
        // leaves the dialog read-only.
        supplyLose.setVisibility(View.GONE);

        //弹窗信息
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        typeText = (TextView) window.findViewById(R.id.queryType);
        projectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumText = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        picRecycler.setVisibility(View.GONE);
        // initPictureGrid also requests write-storage permission, so that request is made each
        // time a dialog opens.
        initPictureGrid();
        supplyNameEdit.setVisibility(View.GONE);
        supplyPeopleEdit.setVisibility(View.GONE);
        supplyCallEdit.setVisibility(View.GONE);
        LinearLayout show4 = (LinearLayout) window.findViewById(R.id.showL4);
        LinearLayout show5 = (LinearLayout) window.findViewById(R.id.showL5);
        LinearLayout show6 = (LinearLayout) window.findViewById(R.id.showL6);
        show4.setVisibility(View.GONE);
        show5.setVisibility(View.GONE);
        show6.setVisibility(View.GONE);

        //材料详情
        Request request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.apiPath);
        request.add("actionType", "orderMaterialsListDetails");
        // The detail is looked up by the tapped row's marOid value, taken from materialItems at
        // the clicked position.
        request.add("materialsLid", materialItems.get(position).marOid);
        System.out.println("----------------D材料详情url--" + request.getCacheKey());
        // The what value 4 routes the response to case 4, which fills the text views assigned
        // above.
        RequestManager.getInstance().add(this, 4, request, this.httpCallback, false, true);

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
                // The preview always opens item 0 of selectedMedia, which case 4 has just set to
                // this material's picture.
                if (!TextUtils.isEmpty(picturePath)) {
                    PictureSelector.create(MaterialList.this)
                            .themeStyle(pictureThemeId)
                            .openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    //图片视频
    private void initPictureGrid() {
        // This theme is used by the preview and by the gallery opened from addPictureListener.
        pictureThemeId = R.style.picture_default_style;
        // The grid has three columns, which matches the gallery's imageSpanCount of 3.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MaterialList.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(MaterialList.this, addPictureListener);
        // The adapter is given the selectedMedia list itself, so the clear and add done in case 4
        // reach the grid and the preview alike.
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectCount);
        picRecycler.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The switch below treats 1 as an image, 2 as a video and 3 as audio; any
                    // other value does nothing.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MaterialList.this)
                                    .themeStyle(pictureThemeId)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MaterialList.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MaterialList.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 注册需要写的权限
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // RxPermissions emits a Boolean for a single permission, so the cast holds
                        // here.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(MaterialList.this);
                        } else {
                            ToastUtils.show(MaterialList.this, getString(R.string.picture_jurisdiction));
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
     * selectedMedia is shared by the grid adapter, the gallery's preselection and the preview;
     * case 4 replaces its contents with the current material's picture.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectCount = 9;
    private int chooseMode = PictureMimeType.ofImage();

    private SelectedMediaAdapter.OnAddClickListener addPictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The gallery opens with selectedMedia already ticked and allows 1 to 9 images. Its
            // result is delivered to the activity under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(MaterialList.this)
                    .openGallery(chooseMode)
                    .theme(pictureThemeId)// 主题样式设置
                    .maxSelectNum(maxSelectCount)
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
     * Responses are routed by the what code given when each request was queued: 1 for a list page
     * and 4 for a material's detail.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject;
            JSONArray jsonArray;
            switch (what) {
                case 1:
                    try {
                        // On page 1, or when no list exists yet, the adapter gets the new empty
                        // list at once, so old rows disappear even if this page turns out to have
                        // no data.
                        if (pageNum == 1 || materialItems == null) {
                            materialItems = new ArrayList<>();
                            if (materialAdapter != null) materialAdapter.setItems(materialItems);
                        }
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
//                            暂无数据
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean item = new InquiryBean();
                                    // A missing key makes getString throw. The catch below then
                                    // skips the rest of the page and the showMaterialList call,
                                    // but rows added before the error stay in materialItems.
                                    item.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    item.marOid = jsonArray.getJSONObject(i).getString("oid");
                                    item.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    item.marName = jsonArray.getJSONObject(i).getString("y04");
                                    item.marUnit = jsonArray.getJSONObject(i).getString("y06");
                                    item.marRule = jsonArray.getJSONObject(i).getString("y05");
                                    item.marDownNum = jsonArray.getJSONObject(i).getString("y08");
                                    item.marDownTime = jsonArray.getJSONObject(i).getString("y16");
                                    materialItems.add(item);
                                }
                                // This runs once per page, which either builds the adapter or
                                // passes it the grown list.
                                showMaterialList();
                            }
                        } else {
                            ToastUtils.show(MaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
//                            暂无数据
                            if (!jsonObject.getString("data").equals("null")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                // Only the first element of data is read; any further entries are
                                // ignored.
                                nameText.setText(jsonArray.getJSONObject(0).getString("y04"));
                                ruleText.setText(jsonArray.getJSONObject(0).getString("y05"));
                                unitText.setText(jsonArray.getJSONObject(0).getString("y06"));
                                priceText.setText(jsonArray.getJSONObject(0).getString("y16"));
                                typeText.setText(jsonArray.getJSONObject(0).getString("y21"));
                                projectNameText.setText(jsonArray.getJSONObject(0).getString("projectname"));
                                projectPlaceText.setText(jsonArray.getJSONObject(0).getString("projectaddress"));
                                downNumText.setText(jsonArray.getJSONObject(0).getString("y08"));
                                downTimeText.setText(jsonArray.getJSONObject(0).getString("y15"));
                                planTimeText.setText(jsonArray.getJSONObject(0).getString("y10"));
                                picturePath = jsonArray.getJSONObject(0).getString("yw1ay03");
                                String address = ApiUrls.imageBaseUrl + picturePath;
                                //地址出现中文时进行匹配并转码
                                String chinese = address.replaceAll("[^\\u4e00-\\u9fa5]", "");
                                String newAddress = address.replaceAll(chinese, URLEncoder.encode(chinese));//转码
                                newAddress = newAddress.replaceAll("\\\\", "/");
                                if (TextUtils.isEmpty(picturePath)) {
                                    // With no picture, selectedMedia is left as it was, but the
                                    // empty picturePath keeps the preview click doing nothing.
                                    Glide.with(MaterialList.this).load(R.mipmap.ic_launcher).into(pictureView);
                                } else {
                                    Glide.with(MaterialList.this).load(newAddress).into(pictureView);
                                    LocalMedia picMedia = new LocalMedia();
                                    // The preview entry holds the rewritten remote URL, not a
                                    // local file path.
                                    picMedia.setPath(newAddress);
                                    // 只保留当前材料的图片，预览时取第0张
                                    selectedMedia.clear();
                                    selectedMedia.add(picMedia);
                                }
                            }
                        } else {
                            ToastUtils.show(MaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same message, whatever the request code. A failed list page
            // is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(MaterialList.this, "连接超时");
        }
    };

}
