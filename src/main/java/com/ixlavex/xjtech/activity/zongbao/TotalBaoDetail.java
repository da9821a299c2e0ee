/*
 * Shows one general contract's details: the contract id comes from the launching intent, one
 * string request fetches the record, and the reply fills two lists and an image grid. The success
 * callback parses three sections of the JSON reply in order (contract particulars, payment terms,
 * images) into BorrowFormBean rows or media paths. It hands them to adapters that are built on
 * first use and refilled afterwards. The image grid shares the selectedMedia list with the gallery
 * picker and the previewer, and onActivityResult replaces that list with whatever the picker
 * returns. Views must be bound and the image adapter created before the request is sent, because
 * the callback writes into both.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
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

/**
 * 总包合同详情
 */
public class TotalBaoDetail extends BaseActivity {
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    @BindView(R.id.huiZHide)
    TextView huiZHide;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;


    /**
     * Rebuilt as new lists on each successful reply; the adapters receive them when created or
     * later through setItems.
     */
    private List<BorrowFormBean> inventoryList;
    private List<BorrowFormBean> paymentList;
    private BaseRecyclerAdapter<BorrowFormBean> inventoryAdapter, paymentAdapter;
    /**
     * Contract id read from the "lidNeed" intent extra and sent as the lid request parameter;
     * getStringExtra gives null when the extra is absent.
     */
    private String lid;
    /**
     * Theme for the picker and previewer, assigned in initPicGrid before any picker or preview
     * call can happen.
     */
    private int pictureStyle;
    /**
     * Path of the first picked file and its FileUtils.encodeFile result, both set only when that
     * file exists on disk.
     */
    private String imagePath;
    private String encodedImage;


    // 图像选择
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper limit for the picker and the grid's starting max count; the reply handler later resets
     * the grid limit to the server's image count.
     */
    private int maxSelectNum = 9;
    /**
     * Restricts the gallery to images.
     */
    private int selectMode = PictureMimeType.ofImage();
    private SelectedMediaAdapter picAdapter;
    /**
     * Raw y01 values from the listImg section, one slot per array entry, before the image base URL
     * is prepended.
     */
    private String[] picUrls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zongbao_detail_show);
        // Bound view fields stay null until this call, so it has to stay ahead of init().
        ButterKnife.bind(this);

        init();
    }

    /**
     * The toolbar's own title is blanked because topTitle carries the title text; the up arrow
     * enabled here reports as android.R.id.home.
     */
    private void initToolbar() {
        topTitle.setText("总包合同详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The grid is what displays the images; queryPicture stays hidden even though the reply
        // handler loads pictures into it.
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);

    }

    @Override
    public void initEvents() {
        lid = getIntent().getStringExtra("lidNeed");
        // initPicGrid must run before requestDetail, because the reply handler calls
        // picAdapter.setMedia and would hit a null adapter otherwise.
        initPicGrid();
        requestDetail();
    }

    //请求详情的请求
    private void requestDetail() {
        // The request carries the action name and the contract id; the what value 3 passed to
        // RequestManager is the one onSucceed checks, so the two must match.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.GENERAL_CONTRACT_PATH);
        request.add("actionType", "listGeneralContractParticulars");
        request.add("lid", lid);//总包合同id
        System.out.println("----------------总包合同详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, httpListener, false, true);
    }

    /**
     * Handles replies for any request sent with this callback; only what == 3 is parsed and any
     * other value is ignored.
     */
    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            if (what == 3) {
                JSONObject jsonObject = null;
                try {
                    // Fresh lists for every reply, so a repeated request does not append to
                    // earlier rows.
                    inventoryList = new ArrayList<>();
                    paymentList = new ArrayList<>();
                    Log.d("总包合同详情", response.get());
                    jsonObject = new JSONObject(response.get());

                    //合同明细
                    JSONObject inventoryJson = jsonObject.getJSONObject("listGeneralContractParticulars");
                    if ("1".equals(inventoryJson.getString("status"))) {
                        // An empty string or the literal text "null" for data means no rows: the
                        // list stays empty and its show method is not called, so whatever was
                        // displayed before remains.
                        if (!inventoryJson.getString("data").equals("") && !inventoryJson.getString("data").equals("null") && inventoryJson.getString("data") != null) {
                            JSONArray inventoryArray = inventoryJson.getJSONArray("data");
                            for (int i = 0; i < inventoryArray.length(); i++) {
                                // Copies 25 keyed values into gm1 to gm25, and showInventoryList
                                // depends on this slot order; lid lands in gm1 and is never
                                // displayed, and y10 lands in gm8, which decides the tax label.
                                BorrowFormBean inventory = new BorrowFormBean();
                                inventory.gm1 = inventoryArray.getJSONObject(i).getString("lid");
                                inventory.gm2 = inventoryArray.getJSONObject(i).getString("y02");
                                inventory.gm3 = inventoryArray.getJSONObject(i).getString("y04");
                                inventory.gm4 = inventoryArray.getJSONObject(i).getString("y06");
                                inventory.gm5 = inventoryArray.getJSONObject(i).getString("y07");
                                inventory.gm6 = inventoryArray.getJSONObject(i).getString("y08");
                                inventory.gm7 = inventoryArray.getJSONObject(i).getString("y09");
                                inventory.gm8 = inventoryArray.getJSONObject(i).getString("y10");
                                inventory.gm9 = inventoryArray.getJSONObject(i).getString("y11");
                                inventory.gm10 = inventoryArray.getJSONObject(i).getString("y12");
                                inventory.gm11 = inventoryArray.getJSONObject(i).getString("y13");
                                inventory.gm12 = inventoryArray.getJSONObject(i).getString("y14");
                                inventory.gm13 = inventoryArray.getJSONObject(i).getString("y15");
                                inventory.gm14 = inventoryArray.getJSONObject(i).getString("y16");
                                inventory.gm15 = inventoryArray.getJSONObject(i).getString("y18");
                                inventory.gm16 = inventoryArray.getJSONObject(i).getString("y19");
                                inventory.gm17 = inventoryArray.getJSONObject(i).getString("y20");
                                inventory.gm18 = inventoryArray.getJSONObject(i).getString("y23");
                                inventory.gm19 = inventoryArray.getJSONObject(i).getString("y24");
                                inventory.gm20 = inventoryArray.getJSONObject(i).getString("y25");
                                inventory.gm21 = inventoryArray.getJSONObject(i).getString("y31");
                                inventory.gm22 = inventoryArray.getJSONObject(i).getString("y33");
                                inventory.gm23 = inventoryArray.getJSONObject(i).getString("y45");
                                inventory.gm24 = inventoryArray.getJSONObject(i).getString("y47");
                                inventory.gm25 = inventoryArray.getJSONObject(i).getString("y48");
                                inventoryList.add(inventory);
                            }
                            showInventoryList();
                        }
                    } else {
                        ToastUtils.show(TotalBaoDetail.this, "请求失败");
                    }

                    //付款方式
                    JSONObject paymentJson = jsonObject.getJSONObject("listGeneralContractPaymentWay");
                    if ("1".equals(paymentJson.getString("status"))) {
                        if (!paymentJson.getString("data").equals("") && !paymentJson.getString("data").equals("null") && paymentJson.getString("data") != null) {
                            JSONArray paymentArray = paymentJson.getJSONArray("data");
                            for (int i = 0; i < paymentArray.length(); i++) {
                                // Same pattern with seven values; showPaymentList shows gm6 (from
                                // y05) as the amount and gm5 (from y04) as the ratio.
                                BorrowFormBean payment = new BorrowFormBean();
                                payment.gm1 = paymentArray.getJSONObject(i).getString("lid");
                                payment.gm2 = paymentArray.getJSONObject(i).getString("y01");
                                payment.gm3 = paymentArray.getJSONObject(i).getString("y02");
                                payment.gm4 = paymentArray.getJSONObject(i).getString("y03");
                                payment.gm5 = paymentArray.getJSONObject(i).getString("y04");
                                payment.gm6 = paymentArray.getJSONObject(i).getString("y05");
                                payment.gm7 = paymentArray.getJSONObject(i).getString("y07");
                                paymentList.add(payment);
                            }
                            showPaymentList();
                        }
                    } else {
                        ToastUtils.show(TotalBaoDetail.this, "请求失败");
                    }

                    //图片
                    JSONObject picJson = jsonObject.getJSONObject("listImg");
                    if ("1".equals(picJson.getString("status"))) {
                        if (!picJson.getString("data").equals("") && !picJson.getString("data").equals("null") && picJson.getString("data") != null) {
                            JSONArray picArray = picJson.getJSONArray("data");
                            // Sized to the JSON array, so picUrls indexes line up with array
                            // indexes even when an entry is skipped below.
                            picUrls = new String[picArray.length()];

                            for (int i = 0; i < picArray.length(); i++) {
                                // Each y01 value is appended to ApiUrls.IMAGE_URL to form the load
                                // address.
                                picUrls[i] = picArray.getJSONObject(i).getString("y01");
                                // The pattern removes every character outside the CJK ideograph
                                // range, leaving the Chinese characters joined together; that run
                                // is then replaced by its URL-encoded form and backslashes become
                                // slashes. Example: IMAGE_URL + "up\合同.jpg" gives chinese = "合同",
                                // so eng becomes IMAGE_URL + "up/" + the percent-encoded 合同 +
                                // ".jpg". With no Chinese characters the pattern is empty and
                                // nothing changes except the slash swap.
                                String chinese = (ApiUrls.IMAGE_URL + picUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                String eng = (ApiUrls.IMAGE_URL + picUrls[i]).replaceAll(chinese, //要被替换掉的字符串
                                        URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                // An empty path only loads the launcher icon into queryPicture and
                                // adds nothing to the grid, so the grid can hold fewer items than
                                // picUrls.
                                if (TextUtils.isEmpty(picUrls[i])) {
                                    Glide.with(TotalBaoDetail.this).load(Integer.valueOf(R.mipmap.ic_launcher)).into(queryPicture);
                                } else {
                                    Glide.with(TotalBaoDetail.this).load(eng).into(queryPicture);

                                    // Network images join the same selectedMedia list that the
                                    // picker and previewer use, with only the path set.
                                    LocalMedia l = new LocalMedia();
                                    l.setPath(eng);
                                    selectedMedia.add(l);
                                }
                            }
                            picAdapter.setMedia(selectedMedia);
                            // The grid limit becomes the server's image count, e.g. 4 returned
                            // images give 4, in place of maxSelectNum.
                            picAdapter.setMaxCount(picArray.length());
                            picRecyclerView.setAdapter(picAdapter);
                        }
                    } else {
                        ToastUtils.show(TotalBaoDetail.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure of the request is reported with the same connection-timeout toast.
            ToastUtils.show(TotalBaoDetail.this, "连接超时");
        }
    };

    //合同明细
    private void showInventoryList() {
        // The adapter is built once, on the first reply that has rows, around the current list,
        // and the layout manager and animator are set only then. Later replies hand their new list
        // over through setItems.
        if (inventoryAdapter == null && recyclerViewMa != null) {
            inventoryAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, inventoryList, R.layout.item_recycle_inventory) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
                    // Runs for every bound row: each TextView gets a fixed label followed by one
                    // gm slot.
                    TextView inventLid = (TextView) holder.findView(R.id.inventLid);
                    TextView inventProjectCode = (TextView) holder.findView(R.id.inventProjectCode);
                    TextView inventProjectName = (TextView) holder.findView(R.id.inventProjectName);
                    TextView inventProjectState = (TextView) holder.findView(R.id.inventProjectState);
                    TextView inventPlace = (TextView) holder.findView(R.id.inventPlace);
                    TextView inventProvince = (TextView) holder.findView(R.id.inventProvince);
                    TextView inventCity = (TextView) holder.findView(R.id.inventCity);
                    TextView inventAddCode = (TextView) holder.findView(R.id.inventAddCode);
                    TextView inventAddName = (TextView) holder.findView(R.id.inventAddName);
                    TextView inventAddTime = (TextView) holder.findView(R.id.inventAddTime);
                    TextView inventProjectLid = (TextView) holder.findView(R.id.inventProjectLid);
                    TextView inventMaterialCode = (TextView) holder.findView(R.id.inventMaterialCode);
                    TextView inventMaterialName = (TextView) holder.findView(R.id.inventMaterialName);
                    TextView inventSpecification = (TextView) holder.findView(R.id.inventSpecification);
                    TextView inventNumber = (TextView) holder.findView(R.id.inventNumber);
                    TextView inventPerPrice = (TextView) holder.findView(R.id.inventPerPrice);
                    TextView inventKind = (TextView) holder.findView(R.id.inventKind);
                    TextView inventNote = (TextView) holder.findView(R.id.inventNote);
                    TextView inventMaterialLid = (TextView) holder.findView(R.id.inventMaterialLid);
                    TextView inventMaterialType = (TextView) holder.findView(R.id.inventMaterialType);
                    TextView inventModel = (TextView) holder.findView(R.id.inventModel);
                    TextView inventTotalPrice = (TextView) holder.findView(R.id.inventTotalPrice);
                    TextView inventPutPosition = (TextView) holder.findView(R.id.inventPutPosition);

                    inventLid.setText("发包单位：" + item.gm2);
                    inventProjectCode.setText("工程名称：" + item.gm3);
                    inventProjectName.setText("工程地址：" + item.gm4);
                    inventProjectState.setText("工期：" + item.gm5);
                    inventPlace.setText("开工日期：" + item.gm6);
                    inventProvince.setText("竣工日期：" + item.gm7);
                    inventAddCode.setText("价款大写：" + item.gm9);
                    inventAddName.setText("价款小写：" + item.gm10);
                    inventAddTime.setText("甲方名字：" + item.gm11);
                    inventProjectLid.setText("甲方身份证号：" + item.gm12);
                    inventMaterialCode.setText("项目负责人：" + item.gm13);
                    inventMaterialName.setText("负责人身份证：" + item.gm14);
                    // Shows gm16 with gm15 in brackets; for example, gm16 "A" and gm15 "B" give
                    // "开户银行：A(B)".
                    inventSpecification.setText("开户银行：" + item.gm16 + "(" + item.gm15 + ")");
                    inventNumber.setText("乙方户主姓名：" + item.gm17);
                    inventPerPrice.setText("税号：" + item.gm18);
                    inventKind.setText("合同份数：" + item.gm19);
                    inventNote.setText("各执份数：" + item.gm20);
                    inventMaterialLid.setText("备注：" + item.gm21);
                    inventMaterialType.setText("合同模板：" + item.gm22);
                    inventModel.setText("税率：" + item.gm23);
                    inventTotalPrice.setText("甲方签订日期：" + item.gm24);
                    inventPutPosition.setText("乙方签订日期：" + item.gm25);
                    // Only the exact string "1" counts as tax included; "0", an empty string or
                    // null all show 不含.
                    if ("1".equals(item.gm8)) {
                        inventCity.setText("是否含税：含税");
                    } else {
                        inventCity.setText("是否含税：不含");
                    }
                }

            };
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(inventoryAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            inventoryAdapter.setItems(inventoryList);
        }
    }

    //付款清单
    private void showPaymentList() {
        if (paymentAdapter == null && recyclerViewBack != null) {
            // Built once around paymentList, in the same way as the inventory adapter; later
            // replies go through setItems.
            paymentAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, paymentList, R.layout.item_recycle_cmconclusion) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
                    TextView totalAddPersonCode = (TextView) holder.findView(R.id.totalAddPersonCode);
                    TextView totalAddPersonName = (TextView) holder.findView(R.id.totalAddPersonName);
                    TextView totalAddTime = (TextView) holder.findView(R.id.totalAddTime);
                    TextView totalLid = (TextView) holder.findView(R.id.totalLid);
                    TextView totalProLid = (TextView) holder.findView(R.id.totalProLid);
                    TextView totalProName = (TextView) holder.findView(R.id.totalProName);
                    LinearLayout hideBot0 = (LinearLayout) holder.findView(R.id.hideBot0);
                    LinearLayout hideBot1 = (LinearLayout) holder.findView(R.id.hideBot1);
                    LinearLayout hideBot2 = (LinearLayout) holder.findView(R.id.hideBot2);
                    // The three hideBot rows of item_recycle_cmconclusion are hidden on every
                    // bind, since payment rows fill only the six text fields.
                    hideBot0.setVisibility(View.GONE);
                    hideBot1.setVisibility(View.GONE);
                    hideBot2.setVisibility(View.GONE);

                    totalAddPersonCode.setText("序号：" + item.gm2);
                    totalAddPersonName.setText("款项名称：" + item.gm3);
                    totalAddTime.setText("支付条件：" + item.gm4);
                    totalLid.setText("支付金额：" + item.gm6);
                    totalProLid.setText("支付比例：" + item.gm5);
                    totalProName.setText("支付时间：" + item.gm7);
                }
            };
            recyclerViewBack.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewBack.setAdapter(paymentAdapter);
            recyclerViewBack.setItemAnimator(new DefaultItemAnimator());
        } else {
            paymentAdapter.setItems(paymentList);
        }
    }

    // 设置图片相关
    private SelectedMediaAdapter.OnAddClickListener picListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Opens the gallery for 1 to maxSelectNum images in a three-column picker with camera and
        // compression, preselecting the current selectedMedia; the chosen list comes back through
        // onActivityResult.
        @Override
        public void onAddClick() {
            // The CHOOSE_REQUEST at the end of this chain is the requestCode that onActivityResult
            // checks. Keep the two equal.
            PictureSelector.create(TotalBaoDetail.this)
                    .openGallery(selectMode).theme(pictureStyle)
                    .maxSelectNum(maxSelectNum).minSelectNum(1).imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE).previewImage(true).previewVideo(false)
                    .enablePreviewAudio(false).isCamera(true).isZoomAnim(true)
                    .enableCrop(false).compress(true)
                    .synOrAsy(true).glideOverride(160, 160)
                    .hideBottomControls(false).isGif(false)
                    .openClickSound(false).selectionMedia(selectedMedia)
                    .minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Sets the theme, builds the three-column grid around selectedMedia with the add-click picker,
     * wires item previews, and requests storage write permission.
     */
    private void initPicGrid() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(TotalBaoDetail.this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(layoutManager);
        picAdapter = new SelectedMediaAdapter(TotalBaoDetail.this, picListener);
        // The adapter receives the list object held at this moment; a later replacement of
        // selectedMedia is only seen after setMedia is called again.
        picAdapter.setMedia(selectedMedia);
        // Starting limit of 9; the reply handler later replaces it with the server's image count.
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedMedia directly, so the grid must be showing this same
                // list.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    // The type code picks the viewer: 1 opens the image previewer at this position
                    // over the whole list, 2 plays the path as video, 3 as audio; any other code
                    // does nothing.
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TotalBaoDetail.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(TotalBaoDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(TotalBaoDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }

                }
            }
        });
        // 获取写入权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            // Granted: the picker's cache directory is emptied. Denied: a toast shows the
            // permission message. Errors and completion are ignored.
            public void handlePermission(Boolean aBoolean) {
                // 用户已同意该权限
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(TotalBaoDetail.this);
                } else {
                    ToastUtils.show(TotalBaoDetail.this, getString(R.string.picture_jurisdiction));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results, and every requestCode other than CHOOSE_REQUEST, are
        // ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    //调用图库选择照片后
                    //返回的是所有被选中的图片的地址
                    selectedMedia = PictureSelector.obtainMultipleResult(intent);
                    for (LocalMedia m : selectedMedia) {
                        Log.i("图片-----》", m.getPath());
                    }
                    // Only the first selected file is read; its path and encoding are stored only
                    // when it exists on disk, and an encoding exception is only printed.
                    File file = new File(selectedMedia.get(0).getPath());
                    //判断这个文件是否存在
                    if (file.exists()) {
                        imagePath = selectedMedia.get(0).getPath();
                        try {
                            encodedImage = FileUtils.encodeFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The adapter still holds the previous list object, so the new list is handed
                    // over before the refresh.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();

                }

                break;
        }
    }
}
