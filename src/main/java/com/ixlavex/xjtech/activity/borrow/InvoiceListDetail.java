/*
 * Shows one invoice read-only, loads its single picture into a grid, and opens the edit screen.
 * onCreate binds the views before init. initEvents sets up the toolbar, and initData reads the
 * invoice lid and builds the picture grid. onResume posts the detail request each time the screen
 * comes back to the front. detailCallback fills the text views from the response, keeps the
 * invoice code, and turns the stored picture path into a URL. It places that URL in selectedMedia,
 * the list the adapter and the gallery picker share. The edit button passes the lid and invoice
 * code on to InvoiceListAddOrEdit.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixlavex.xjtech.activity.signclock.PhotoAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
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
 * 开票列表详情
 */

public class InvoiceListDetail extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Each detail view shows a Chinese label followed by one field of the server record.
     * detailCallback sets which key goes to which view.
     */
    @BindView(R.id.invoiceDetail1)
    TextView invoiceDetail1;
    @BindView(R.id.invoiceDetail2)
    TextView invoiceDetail2;
    @BindView(R.id.invoiceDetail3)
    TextView invoiceDetail3;
    @BindView(R.id.invoiceDetail4)
    TextView invoiceDetail4;
    @BindView(R.id.invoiceDetail5)
    TextView invoiceDetail5;
    @BindView(R.id.invoiceDetail6)
    TextView invoiceDetail6;
    @BindView(R.id.invoiceDetail7)
    TextView invoiceDetail7;
    @BindView(R.id.invoiceDetail8)
    TextView invoiceDetail8;
    @BindView(R.id.invoiceDetail9)
    TextView invoiceDetail9;
    @BindView(R.id.invoiceDetail10)
    TextView invoiceDetail10;
    @BindView(R.id.invoiceDetail11)
    TextView invoiceDetail11;
    @BindView(R.id.invoiceDetail12)
    TextView invoiceDetail12;
    @BindView(R.id.invoiceDetail13)
    TextView invoiceDetail13;
    @BindView(R.id.invoiceDetail14)
    TextView invoiceDetail14;
    @BindView(R.id.invoiceDetail15)
    TextView invoiceDetail15;
    @BindView(R.id.invoiceDetail16)
    TextView invoiceDetail16;
    @BindView(R.id.invoiceDetail17)
    TextView invoiceDetail17;
    @BindView(R.id.invoiceDetail18)
    TextView invoiceDetail18;
    /**
     * Shows the invoice picture when the record has a path. When the path is empty, queryPicture
     * takes its place and shows the launcher icon.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;

    private String lidNeed, invoiceCode;                    //需要查询的lid ;   发票代码

    private String extraTextA, extraTextB, extraTextI, extraTextJ, extraTextK, extraTextL, extraTextM, extraTextN,
            extraTextO, extraTextP, extraTextQ, extraTextR, extraTextS, extraTextT, extraTextU, extraTextV, extraTextW,
            extraTextX, extraTextY, extraTextZ;

    /**
     * 获取发票详情
     */
    HttpCallback<String> detailCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only responses with request code 3 are handled, which is the code loadInvoiceDetail
            // posts with. Any other code is ignored.
            if (what == 3) {
                Log.d("获取新详情", response.get());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get());
                    // Status "1" means success. Any other value shows a failure toast and leaves
                    // the views as they were.
                    if ("1".equals(jsonObject.getString("status"))) {
                        if (jsonObject.getString("data").equals("") || jsonObject.getString("data").equals("null") ||
                                jsonObject.getString("data") == null) {

                        } else {
                            // getJSONArray throws if data is not an array. The catch below only
                            // prints the stack trace, so the screen keeps its previous contents.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Every element writes to the same views, so with several records the
                            // screen ends up showing the last one. invoiceCode and the picture
                            // below come from element 0. With an empty array nothing is shown, and
                            // getJSONObject(0) throws into the catch, leaving invoiceCode and the
                            // picture unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                invoiceDetail1.setText("工程名称：" + jsonArray.getJSONObject(i).getString("y10"));               //y10--工程名称
                                invoiceDetail2.setText("发票代码：" + jsonArray.getJSONObject(i).getString("y01"));               //y01--发票代码
                                invoiceDetail3.setText("发票号码：" + jsonArray.getJSONObject(i).getString("y02"));               //y02--发票号码
                                invoiceDetail4.setText("销方名称：" + jsonArray.getJSONObject(i).getString("y05"));               //y05--销方名称
                                invoiceDetail5.setText("销方税号：" + jsonArray.getJSONObject(i).getString("y04"));               //y04--销方税号
                                invoiceDetail6.setText("材料类别：" + jsonArray.getJSONObject(i).getString("y07"));               //y07--材料类别
                                invoiceDetail7.setText("材料名称：" + jsonArray.getJSONObject(i).getString("y08"));               //y08--材料名称
                                invoiceDetail8.setText("发票金额：" + jsonArray.getJSONObject(i).getString("y11"));               //y11--发票金额
                                invoiceDetail9.setText("发票税额：" + jsonArray.getJSONObject(i).getString("y12"));               //y12--发票税额
                                invoiceDetail10.setText("票面税额：" + jsonArray.getJSONObject(i).getString("y13"));               //y13--票面税额
                                invoiceDetail11.setText("价税合计：" + jsonArray.getJSONObject(i).getString("y14"));               //y14--价税合计
                                invoiceDetail12.setText("成本税率：" + jsonArray.getJSONObject(i).getString("y15"));               //y15--成本税率
                                invoiceDetail13.setText("供应商：" + jsonArray.getJSONObject(i).getString("y17"));                //y17--供应商
                                invoiceDetail14.setText("结算单号：" + jsonArray.getJSONObject(i).getString("y21"));               //y21--结算单号
                                invoiceDetail15.setText("开票日期：" + jsonArray.getJSONObject(i).getString("y03"));               //y03--开票日期
                                invoiceDetail16.setText("专票/普票：" + jsonArray.getJSONObject(i).getString("y29"));               //y29--专票/普票
                                invoiceDetail17.setText("到票日期：" + jsonArray.getJSONObject(i).getString("y20"));               //y20--到票日期
                                invoiceDetail18.setText("经办人：" + jsonArray.getJSONObject(i).getString("y19"));               //y19--经办人
                            }

                            // invoiceCode is later sent as the lidCode extra to the edit screen.
                            invoiceCode = jsonArray.getJSONObject(0).getString("y01");                         //y01--发票代码
                            String encodeUrlGetNewDetail = jsonArray.getJSONObject(0).getString("y22");             //获取图片路径
                            // Drops every character outside the range 一 to 龥, so only the Chinese
                            // characters of the full URL remain, joined in order. For "img\发票.jpg"
                            // this yields "发票".
                            String chinese = (ApiUrls.urlPicLocation + encodeUrlGetNewDetail).replaceAll("[^\u4e00-\u9fa5]", "");                   //提取路径中的中文部分,单独编码
                            // The Chinese run is percent-encoded in place, then each single
                            // backslash (the regex "\\\\") becomes "/". For example, "img\发票.jpg"
                            // turns into "img/" followed by the encoded text and ".jpg". chinese is
                            // used as a regex pattern here, not as literal text.
                            String iconUrl = (ApiUrls.urlPicLocation + encodeUrlGetNewDetail).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");        //url中文部分单独编码再转换斜杠路径
                            Log.d("获取新详情图片", encodeUrlGetNewDetail);

                            // Cleared before adding, so each load holds at most one picture and
                            // repeated onResume calls do not pile up copies.
                            if (selectedMedia.size() > 0) {
                                selectedMedia.clear();
                            }
                            // The empty check uses the raw y22 value, not iconUrl, because iconUrl
                            // always carries the base location prefix.
                            if (TextUtils.isEmpty(encodeUrlGetNewDetail)) {
                                queryPicture.setVisibility(View.VISIBLE);
                                Glide.with(InvoiceListDetail.this)
                                        .load(R.mipmap.ic_launcher)
                                        .into(queryPicture);
                                picRecyclerView.setVisibility(View.GONE);
                            } else {
                                queryPicture.setVisibility(View.GONE);
                                picRecyclerView.setVisibility(View.VISIBLE);
                                //加载图片
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(iconUrl);
                                selectedMedia.add(localMedia);

                            }
                            // The adapter is given the list again and reattached to the view. The
                            // limit of 1 matches the single picture the list can hold after a
                            // load.
                            pictureAdapter.setList(selectedMedia);
                            pictureAdapter.setSelectMax(1);
                            picRecyclerView.setAdapter(pictureAdapter);

                        }
                    } else {
                        ToastUtils.show(InvoiceListDetail.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is reported as a connection timeout, whatever its actual cause.
            ToastUtils.show(InvoiceListDetail.this, "连接超时");
        }
    };

    /**
     * Shared state. pictureAdapter renders this list, detailCallback refills it, and the gallery
     * picker receives it as the preselected set.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Used both as the adapter's selection limit and as the picker's maxSelectNum, so the picker
     * allows one choice.
     */
    private int selectionMode = 1;
    private PhotoAdapter pictureAdapter;
    /**
     * Passed to openGallery as the media type to open.
     */
    private int maxSelectNum = PictureMimeType.ofImage();
    /**
     * Assigned in setupPictureRecycler. Both the preview and the gallery read it, so it has to be
     * set before either can be opened.
     */
    private int themeStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Views must be bound before init() runs, since initEvents and initData use the @BindView
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("发票详情");
        topTitleRight.setText("编辑");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here. It closes the screen, and the item is still
        // passed to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvents() {
        initToolbar();
    }

    @Override
    public void initData() {
        // Sent as the lid parameter of every detail request and passed on unchanged to the edit
        // screen.
        lidNeed = getIntent().getStringExtra("lidNeed");           //获取发票lid
        // Builds the grid and adapter before onResume sends the first request, so pictureAdapter
        // exists when detailCallback uses it.
        setupPictureRecycler();
    }

    /**
     * 发票详情请求接口
     */
    private void loadInvoiceDetail() {

        String urlStringGetNewDetail = ApiUrls.urlBase + ApiUrls.urlInvoice;      //开票信息详情
        Request request = NoHttp.createStringRequest(urlStringGetNewDetail, RequestMethod.POST);
        request.add("actionType", "detailInvoice");                      //请求的接口类型
        request.add("lid", lidNeed);
        System.out.println("----------------发票信息详情url--" + request.getCacheKey());
        // Request code 3 must match the what check in detailCallback, or the response is dropped.
        RequestManager.getInstance().add(this, 3, request, detailCallback, false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request is sent on every resume, the screen reloads after the user returns
        // from the edit screen.
        loadInvoiceDetail();
    }

    /**
     * 设置发票照片
     */
    private void setupPictureRecycler() {

        themeStyle = R.style.picture_default_style;
        // 图片绑定
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        // A three-column vertical grid; picture items wrap into rows of three.
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new PhotoAdapter(this,
                pictureSelectListener);
        pictureAdapter.setList(selectedMedia);
        pictureAdapter.setSelectMax(selectionMode);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only an empty list is guarded against. The position comes from the adapter and
                // is used directly as an index into selectedMedia.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The media type is mapped to 1, 2 or 3 for image, video or audio preview. Any
                    // other value matches no case and does nothing.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InvoiceListDetail.this)
                                    .themeStyle(themeStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InvoiceListDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InvoiceListDetail.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 申请存储权限
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // If access is granted, the picker's cache directory is cleared. If it is
                        // refused, a notice is shown and the detail screen still loads as usual.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(InvoiceListDetail.this);
                        } else {
                            ToastUtils.show(InvoiceListDetail.this, getString(R.string.picture_jurisdiction));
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
     * 选择照片
     */
    private PhotoAdapter.PictureOpenCallback pictureSelectListener = new PhotoAdapter.PictureOpenCallback() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery with the current selection preselected, camera enabled and
            // compression on. The result is requested under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(InvoiceListDetail.this)
                    .openGallery(maxSelectNum)
                    .theme(themeStyle)
                    .maxSelectNum(selectionMode)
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

    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        // invoiceCode stays null until a detail response sets it, so tapping Edit before the first
        // load sends no code. "BoEdit" is the mode string the edit screen receives as goWhich.
        Intent intent = new Intent(this, InvoiceListAddOrEdit.class);
        intent.putExtra("goWhich", "BoEdit");
        intent.putExtra("lidNeed", lidNeed);
        intent.putExtra("lidCode", invoiceCode);
        startActivity(intent);
    }

}
