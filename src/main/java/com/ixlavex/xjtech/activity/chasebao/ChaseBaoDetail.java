/*
 * Shows one purchase contract read-only. It fetches the contract rows and attached images for an
 * id passed in the starting intent, then lists the rows in one recycler and the images in a
 * three-column grid. initEvents reads the id, sets up the image grid and picker, then sends the
 * request. The shared callback parses the JSON into BorrowFormBean rows for refreshMaterialList
 * and into LocalMedia entries for the grid's adapter. The selectedMedia list is shared by the
 * grid, the tap-to-preview handler, the picker launch and onActivityResult, which replaces it with
 * whatever the user picks.
 */
package com.ixlavex.xjtech.activity.chasebao;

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

public class ChaseBaoDetail extends BaseActivity {
    @BindView(R.id.huiZHide)
    TextView huiZHide;
    @BindView(R.id.recyclerViewMa)
    NoScrollRecycleView recyclerViewMa;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView recyclerViewBack;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Contract id read from the "lidNeed" intent extra in initEvents and sent as the request's lid
     * parameter; it is null when the extra is absent.
     */
    private String lid;
    /**
     * Passed to the grid adapter as its limit and to the picker as its maximum selection. After
     * images arrive from the server, the grid's limit is replaced by the returned image count.
     */
    private int maxSelectNum = 9;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Set from the first picked file in onActivityResult, and only when that file exists on disk.
     * encodedImage holds FileUtils.encodeFile's result for that path and keeps its old value if
     * encoding throws.
     */
    private String imagePath, encodedImage;
    private int pictureStyle;
    /**
     * Relative image paths from the listImg section, in response order; a new array is allocated
     * each time images arrive.
     */
    private String[] imageUrls = null;
    private BaseRecyclerAdapter<BorrowFormBean> backAdapter;
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;
    /**
     * Backing list for the image grid. Server images are appended to it, and a gallery pick
     * replaces it with the picker's result list, which is then handed to picAdapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * Reassigned to a fresh list at the start of every successful response, before any parsing,
     * and read by the material adapter.
     */
    private List<BorrowFormBean> borrowList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zongbao_detail_show);
        ButterKnife.bind(this);

        // init() is inherited from BaseActivity. ButterKnife.bind has to run before it because the
        // setup methods here touch the bound views.
        init();
    }

    private void initToolbar() {
        topTitle.setText("采购合同详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home-as-up shows the back arrow, and onOptionsItemSelected finishes the activity when
        // that arrow is tapped.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        //初始化界面样式
        picRecyclerView.setVisibility(View.VISIBLE);
        // The single-image view and the second recycler stay hidden on this screen, so images are
        // visible only through picRecyclerView.
        queryPicture.setVisibility(View.GONE);
        recyclerViewBack.setVisibility(View.GONE);
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // initPicker must run before requestDetail because the response handler calls picAdapter,
        // which only initPicker creates.
        lid = getIntent().getStringExtra("lidNeed");

        //图片选择器初始化
        initPicker();
        //发送请求
        requestDetail();
    }

    private void requestDetail() {
        // The response to this query carries two sections, contract particulars and images, which
        // onSucceed parses in that order.
        final Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.procurementPath);
        stringRequest.add("actionType", "listProcurementContractParticulars");
        stringRequest.add("lid", lid);
        System.out.println("----------------采购合同详情url--" + stringRequest.getCacheKey());
        // The what code 3 is the value onSucceed checks, so the two must change together;
        // successful responses with any other code are ignored.
        RequestManager.getInstance().add(ChaseBaoDetail.this, 3, stringRequest, httpListener, false, true);
    }

    /**
     * Parses both sections even when the first reports a non-"1" status. A JSONException anywhere,
     * for example a missing key, skips everything after it and is only printed.
     */
    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 3) {
                try {
                    // Assigned before parsing, so borrowList stays empty unless the data array
                    // parses.
                    borrowList = new ArrayList<BorrowFormBean>();
                    JSONObject jsonObject = new JSONObject(response.get());

                    JSONObject listProcurementContractParticulars = jsonObject.getJSONObject("listProcurementContractParticulars");
                    // Only status "1" counts as success. Any other value shows a failure toast and
                    // no contract rows are rendered.
                    if ("1".equals(listProcurementContractParticulars.getString("status"))) {
                        // Data given as an empty string or as the text "null" means no rows:
                        // nothing is rendered and no toast is shown.
                        if (listProcurementContractParticulars.getString("data").equals("")||
                                listProcurementContractParticulars.getString("data").equals("null")||
                                listProcurementContractParticulars.getString("data")==null) {
                        } else {
                            JSONArray jsonArray = listProcurementContractParticulars.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                BorrowFormBean bean = new BorrowFormBean();
                                // Each row's server keys map in order onto gm1 to gm24, skipping
                                // gm23. convert reads these gm fields by number, so a change here
                                // must be matched there. getString throws on any missing key,
                                // which ends the whole parse.
                                bean.gm1 = jsonArray.getJSONObject(i).getString("lid");
                                bean.gm2 = jsonArray.getJSONObject(i).getString("y02");
                                bean.gm3 = jsonArray.getJSONObject(i).getString("y03");
                                bean.gm4 = jsonArray.getJSONObject(i).getString("y05");
                                bean.gm5 = jsonArray.getJSONObject(i).getString("y07");
                                bean.gm6 = jsonArray.getJSONObject(i).getString("y08");
                                bean.gm7 = jsonArray.getJSONObject(i).getString("y09");
                                bean.gm8 = jsonArray.getJSONObject(i).getString("y10");
                                bean.gm9 = jsonArray.getJSONObject(i).getString("y11");
                                bean.gm10 = jsonArray.getJSONObject(i).getString("y12");
                                bean.gm11 = jsonArray.getJSONObject(i).getString("y13");
                                bean.gm12 = jsonArray.getJSONObject(i).getString("y14");
                                bean.gm13 = jsonArray.getJSONObject(i).getString("y15");
                                bean.gm14 = jsonArray.getJSONObject(i).getString("y16");
                                bean.gm15 = jsonArray.getJSONObject(i).getString("y17");
                                bean.gm16 = jsonArray.getJSONObject(i).getString("y18");
                                bean.gm17 = jsonArray.getJSONObject(i).getString("y35");
                                bean.gm18 = jsonArray.getJSONObject(i).getString("y34");
                                bean.gm19 = jsonArray.getJSONObject(i).getString("y38");
                                bean.gm20 = jsonArray.getJSONObject(i).getString("y40");
                                bean.gm21 = jsonArray.getJSONObject(i).getString("y41");
                                bean.gm22 = jsonArray.getJSONObject(i).getString("y42");
                                bean.gm24 = jsonArray.getJSONObject(i).getString("y47");
                                borrowList.add(bean);
                            }
                            // Reached only after every row has parsed, so the list shows either
                            // all rows or none.
                            refreshMaterialList();
                        }
                    } else {
                        ToastUtils.show(ChaseBaoDetail.this, "请求失败");
                    }

                    // Parsed even when the particulars section failed, because this section
                    // carries its own status.
                    JSONObject listImg = jsonObject.getJSONObject("listImg");
                    if ("1".equals(listImg.getString("status"))) {
                        if (listImg.getString("data").equals("")||
                                listImg.getString("data").equals("null")||
                                listImg.getString("data")==null) {
                        } else {
                            JSONArray dataArray = listImg.getJSONArray("data");
                            imageUrls = new String[dataArray.length()];
                            for (int i = 0; i < dataArray.length(); i++) {
                                imageUrls[i] = dataArray.getJSONObject(i).getString("y01");
                                // Server paths are relative to ApiUrls.imageBaseUrl.
                                String tempUrl = ApiUrls.imageBaseUrl + imageUrls[i];
                                // Keeps only the CJK ideographs in the range U+4E00 to U+9FA5 from
                                // the full URL, joined together. For a path ending in 合同.jpg this
                                // yields 合同.
                                String tempUrlChineseString = tempUrl.replaceAll("[^\\u4e00-\\u9fa5]", "");
                                // That run of ideographs is swapped for its URLEncoder form, then
                                // every backslash becomes a forward slash. So docs\合同.jpg becomes
                                // docs/ followed by the percent-encoded name and .jpg.
                                String newPictureUrl = tempUrl.replaceAll(tempUrlChineseString, URLEncoder.encode(tempUrlChineseString)).replaceAll("\\\\","/");
                                // An empty path loads the launcher icon and adds nothing to the
                                // grid; every other path loads into queryPicture and is appended
                                // to selectedMedia. queryPicture is hidden in initData, and each
                                // load overwrites the previous one, so it ends on the last image.
                                if (TextUtils.isEmpty(imageUrls[i])) {
                                    Glide.with(ChaseBaoDetail.this)
                                            .load(R.mipmap.ic_launcher)
                                            .into(queryPicture);
                                } else {
                                    Glide.with(ChaseBaoDetail.this)
                                            .load(newPictureUrl)
                                            .into(queryPicture);
                                    // LocalMedia wraps the remote URL here so the grid adapter and
                                    // the previewer can show it like a picked file.
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(newPictureUrl);
                                    selectedMedia.add(media);
                                }
                            }
                            // selectedMedia is not cleared first, so each successful response
                            // appends its images to what the list already holds. Setting the
                            // adapter again makes the grid rebind with the new list.
                            picAdapter.setMedia(selectedMedia);
                            // The grid limit becomes the returned image count; for example, 4
                            // images set it to 4 in place of maxSelectNum's 9.
                            picAdapter.setMaxCount(dataArray.length());
                            picRecyclerView.setAdapter(picAdapter);
                        }
                    } else {
                        ToastUtils.show(ChaseBaoDetail.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request shows the timeout toast, whatever its what code.
            ToastUtils.show(ChaseBaoDetail.this, "连接超时");
        }
    };
    private void refreshMaterialList() {
        // The adapter is created once, on the first successful response. Later responses only hand
        // it the new list through setItems.
        if (materialAdapter == null && recyclerViewMa != null) {
            materialAdapter = new BaseRecyclerAdapter<BorrowFormBean>(ChaseBaoDetail.this, borrowList, R.layout.item_recycle_material_checkorder) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean t, int pos, boolean isScrolling) {
                    TextView materAddPersonCode = (TextView) holder.findView(R.id.materAddPersonCode);
                    TextView materAddPersonName = (TextView) holder.findView(R.id.materAddPersonName);
                    TextView materAddTime = (TextView) holder.findView(R.id.materAddTime);
                    TextView materLid = (TextView) holder.findView(R.id.materLid);
                    TextView materProjectLid = (TextView) holder.findView(R.id.materProjectLid);
                    TextView materCodeLid = (TextView) holder.findView(R.id.materCodeLid);
                    TextView materName = (TextView) holder.findView(R.id.materName);
                    TextView materModel = (TextView) holder.findView(R.id.materModel);
                    TextView materUnit = (TextView) holder.findView(R.id.materUnit);
                    TextView materType = (TextView) holder.findView(R.id.materType);
                    TextView materNumber = (TextView) holder.findView(R.id.materNumber);
                    TextView materInputTime = (TextView) holder.findView(R.id.materInputTime);
                    TextView materTips = (TextView) holder.findView(R.id.materTips);
                    TextView materSupplierCode = (TextView) holder.findView(R.id.materSupplierCode);
                    TextView materSupplierName = (TextView) holder.findView(R.id.materSupplierName);
                    TextView materProjectCode = (TextView) holder.findView(R.id.materProjectCode);
                    TextView materOrderState = (TextView) holder.findView(R.id.materOrderState);
                    TextView materAuditState = (TextView) holder.findView(R.id.materAuditState);
                    TextView materAuditPersonId = (TextView) holder.findView(R.id.materAuditPersonId);
                    TextView materAuditPersonName = (TextView) holder.findView(R.id.materAuditPersonName);
                    TextView materAuditTime = (TextView) holder.findView(R.id.materAuditTime);

                    LinearLayout linearPMTax = (LinearLayout) holder.findView(R.id.linearPMTax);
                    // Made visible on every bind because this screen shows the invoice tax rate
                    // held in gm24.
                    linearPMTax.setVisibility(View.VISIBLE);
                    TextView materAuditTimePTax = (TextView) holder.findView(R.id.materAuditTimePTax);
                    materAuditTimePTax.setText("票面税率：" + t.gm24);

                    materAddPersonCode.setText("供应商：" + t.gm2);  //供应商
                    materAddPersonName.setText("签订日期：" + t.gm3);//签订日期
                    materAddTime.setText("地址：" + t.gm4);   //地址
                    materLid.setText("工程名称：" + t.gm5);//工程名称
                    materProjectLid.setText("工程地址：" + t.gm6);   //工程地址
                    materProjectCode.setText("合同金额：" + t.gm17);  //合同金额

                    materCodeLid.setText("开户银行：" + t.gm7);  //开户银行
                    materName.setText("银行账号：" + t.gm8);   //银行账号
                    // Flag fields treat only the string "1" as true, and any other value,
                    // including null, shows the false text. For example, gm15 of "1" gives 对公, and
                    // "2" gives 对私.
                    materSupplierCode.setText("户主类型：" + ("1".equals(t.gm15)?"对公":"对私"));  //户主类型
                    materModel.setText("户主：" + t.gm9);//户主

                    materUnit.setText("联系电话：" + t.gm10);     //联系电话
                    materType.setText("发票开具：" + ("1".equals(t.gm11)?"是":"否"));  //发票开具
                    // Payment-term codes "1" to "5" each pick a named term. Any other code, for
                    // example "6" or null, falls through to 30天.
                    materSupplierName.setText("付款账期：" +  //付款账期
                            ("1".equals(t.gm16)?"货到付款":
                            ("2".equals(t.gm16)?"款到发货":
                            ("3".equals(t.gm16)?"7天":
                            ("4".equals(t.gm16)?"10天":
                            ("5".equals(t.gm16)?"15天":
                           "30天"))))));
                    materNumber.setText((("1".equals(t.gm12)?"运费：含":"运费：不含")));   //运费
                    materInputTime.setText((("1".equals(t.gm13)?"搬运费：含":"搬运费：不含")));   //搬运费
                    materOrderState.setText((("1".equals(t.gm18)?"税：含":"税：不含")));   //税
                    materTips.setText("备注：" + t.gm14);   //备注

                    materAuditState.setText("采购员：" + t.gm19);   //采购员
                    materAuditPersonId.setText("税点：" + t.gm20);   //税点
                    materAuditPersonName.setText("预付总金额：" + t.gm21);   //预付款金额
                    materAuditPersonName.setVisibility(View.GONE);  //预付款金额 隐藏
                    materAuditTime.setText("质保金：" + t.gm22);  //质保金

                }
            };
            // Layout manager, adapter and animator are set only on first creation; later refreshes
            // reuse them.
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(ChaseBaoDetail.this));
            recyclerViewMa.setAdapter(materialAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());

        } else {
            materialAdapter.setItems(borrowList);
        }
    }

    /**
     * Sets up the image grid before any data arrives, so picAdapter exists when the response
     * handler or a tap needs it. It also sets pictureStyle, which the previewer and the gallery
     * both use.
     */
    private void initPicker() {
        pictureStyle = R.style.picture_default_style;
        // Three columns, matching imageSpanCount(3) in the picker.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(ChaseBaoDetail.this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(ChaseBaoDetail.this, pictureCallback);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guard for an empty list; the tapped position indexes selectedMedia.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String mimeType = media.getPictureType();
                    // 按媒体类型预览
                    switch (PictureMimeType.pictureToVideo(mimeType)) {
                        case 1:
                            PictureSelector.create(ChaseBaoDetail.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(ChaseBaoDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ChaseBaoDetail.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Asks for storage write access during setup. On grant the picker's cache directory is
        // cleared; on denial the picture_jurisdiction message is shown as a toast.
        new RxPermissions(ChaseBaoDetail.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer receives the grant result as an Object, so it is cast
                        // to Boolean. Errors and completion are ignored.
                        onPermissionResult((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ChaseBaoDetail.this);
                        } else {
                            ToastUtils.show(ChaseBaoDetail.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }
    /**
     * 点击添加图片回调
     */
    private SelectedMediaAdapter.OnAddClickListener pictureCallback = new SelectedMediaAdapter.OnAddClickListener() {
        // Opens the gallery in multi-select mode with the current selectedMedia pre-checked. It
        // allows 1 to maxSelectNum items, with camera capture and compression, and the result
        // arrives in onActivityResult.
        @Override
        public void onAddClick() {
            // The CHOOSE_REQUEST passed last is the same value onActivityResult checks, so the two
            // must change together.
            PictureSelector.create(ChaseBaoDetail.this)
                    .openGallery(chooseMode)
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
     * 处理选择的图片
     *
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with CHOOSE_REQUEST is handled. Cancelling leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result list replaces selectedMedia outright and becomes the
                    // whole grid, so any preloaded item missing from the result disappears from
                    // view.
                    selectedMedia = PictureSelector.obtainMultipleResult(intent);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Index 0 relies on minSelectNum(1) keeping the result non-empty. Only the
                    // first file is recorded and encoded, and an entry holding a remote URL fails
                    // the exists check, so it is skipped.
                    File file = new File(selectedMedia.get(0).getPath());
                    if (file.exists()) {
                        imagePath = selectedMedia.get(0).getPath();
                        try {
                            encodedImage = FileUtils.encodeFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is given the new list object and then told to redraw every cell.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
