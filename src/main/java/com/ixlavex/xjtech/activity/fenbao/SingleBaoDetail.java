/*
 * Shows one subcontract's details read-only. It reads a contract id from the launching intent and
 * sends one request to the subcontract endpoint, then fills two views from the reply: the
 * "listSubcontractParticulars" part becomes BorrowFormBean rows in recyclerViewMa, with coded
 * fields turned into Chinese labels, and the "listImg" part becomes image URLs shown in a
 * three-column picture grid. pictureList and picAdapter are shared by the reply handler, the
 * picture picker and onActivityResult, so picAdapter must be built before the reply is handled.
 * Tapping a grid item previews it, and the add tile opens a gallery whose result replaces
 * pictureList.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.Manifest;
import android.app.Activity;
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
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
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

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分包合同详情
 */

public class SingleBaoDetail extends BaseActivity {

    /**
     * The views below are assigned by SingleBaoDetail_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are set back to null by its unbind.
     */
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
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Media shown in the picture grid. The detail reply appends server image URLs to it, and a
     * picker result replaces it with a new list, so picAdapter is handed the list again each time
     * it is reassigned.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * Media type the gallery offers: images only.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Selection cap for the gallery and the grid's first max count; the detail reply later sets
     * the grid cap to the number of server image entries.
     */
    private int maxSelectNum = 9;
    private int pictureStyle;
    /**
     * Contract id from the "lidNeed" intent extra, sent as the "lid" parameter; it is null when
     * the extra is absent.
     */
    private String contractLid;
    /**
     * Path of the first picked file, set in onActivityResult only when that file exists on disk.
     */
    private String imagePath;

    /**
     * File content encoded by FileUtils.encodeFile from imagePath; it keeps its previous value if
     * encoding throws.
     */
    private String encodedImage;
    /**
     * Rows parsed from the latest reply; a fresh list is made on every reply.
     */
    private List<BorrowFormBean> contractList;
    /**
     * Created on the first refreshContractList call; later calls reuse it.
     */
    private BaseRecyclerAdapter<BorrowFormBean> contractAdapter;
    private BaseRecyclerAdapter<BorrowFormBean> materialAdapter;
    /**
     * Relative image paths from the "listImg" part, one slot per entry, including empty ones.
     */
    private String[] picUrls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the annotated views can be found, and
        // init() runs only after they are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zongbao_detail_show);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        // The toolbar's own title is set empty so that only topTitle shows the heading.
        topTitle.setText("劳务合同详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; only
        // the up arrow is enabled.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen; the item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // The grid stays visible, while the single preview image and the second list are hidden,
        // so Glide loads into queryPicture below are not seen.
        picRecyclerView.setVisibility(View.VISIBLE);
        queryPicture.setVisibility(View.GONE);
        recyclerViewBack.setVisibility(View.GONE);
        // Nested scrolling is off so the lists scroll with their parent instead of on their own.
        recyclerViewMa.setNestedScrollingEnabled(false);
        recyclerViewBack.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // contractLid must be read before requestDetail sends it, and initPictureSelector must
        // build picAdapter before the reply handler uses it.
        contractLid = this.getIntent().getStringExtra("lidNeed");
        initPictureSelector();
        requestDetail();
    }

    private void requestDetail() {
        // The request key 3 is the only value httpListener.onSucceed acts on; a reply with any
        // other key is ignored.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SUBCONTRACT_PATH);
        request.add("actionType", "listSubcontractParticulars");
        request.add("lid", contractLid);
        System.out.println("----------------分别包合同详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 3, request, httpListener, false, true);
    }

    HttpCallback<String> httpListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Both parts of the reply are handled in turn under one try, so a JSONException in the
            // contract part skips the image part, but a contract status other than "1" only shows
            // a toast and still goes on to the images.
            if (what == 3) {
                try {
                    contractList = new ArrayList<>();
                    JSONObject jb = new JSONObject(response.get());
                    JSONObject json = jb.getJSONObject("listSubcontractParticulars");
                    if ("1".equals(json.getString("status"))) {
                        // With org.json a JSON null reads back through getString as "null", so an
                        // empty string or null data skips the list and leaves the old adapter
                        // contents in place.
                        if (!json.getString("data").equals("") && !json.getString("data").equals("null") && json.getString("data") != null) {
                            JSONArray ja = json.getJSONArray("data");
                            for (int i = 0; i < ja.length(); i++) {
                                BorrowFormBean bean = new BorrowFormBean();
                                // Keys are mapped in order: lid to gm1, y01 to y11 to gm2 to gm12,
                                // y13 to y15 to gm13 to gm15, then y19, y27, y28 and y30 to y32 to
                                // gm16 to gm21. Any missing key throws and ends the whole handler.
                                bean.gm1 = ja.getJSONObject(i).getString("lid");
                                bean.gm2 = ja.getJSONObject(i).getString("y01");    //合同编号
                                bean.gm3 = ja.getJSONObject(i).getString("y02");    //工程名称
                                bean.gm4 = ja.getJSONObject(i).getString("y03");    //合同金额
                                bean.gm5 = ja.getJSONObject(i).getString("y04");    //分包商
                                bean.gm6 = ja.getJSONObject(i).getString("y05");    //工种名称
                                bean.gm7 = ja.getJSONObject(i).getString("y06");    //工程地址
                                bean.gm8 = ja.getJSONObject(i).getString("y07");    //付款方式
                                bean.gm9 = ja.getJSONObject(i).getString("y08");    //付款账期
                                bean.gm10 = ja.getJSONObject(i).getString("y09");    //签订日期
                                bean.gm11 = ja.getJSONObject(i).getString("y10");    //发票开具
                                bean.gm12 = ja.getJSONObject(i).getString("y11");    //税率
                                bean.gm13 = ja.getJSONObject(i).getString("y13");    //开户银行
                                bean.gm14 = ja.getJSONObject(i).getString("y14");    //银行账号
                                bean.gm15 = ja.getJSONObject(i).getString("y15");    //质保金
                                bean.gm16 = ja.getJSONObject(i).getString("y19");    //审核状态
                                bean.gm17 = ja.getJSONObject(i).getString("y27");    //签约状态
                                bean.gm18 = ja.getJSONObject(i).getString("y28");    //提交状态
                                bean.gm19 = ja.getJSONObject(i).getString("y30");    //联系电话
                                bean.gm20 = ja.getJSONObject(i).getString("y31");    //开工日期
                                bean.gm21 = ja.getJSONObject(i).getString("y32");    //竣工日期
                                contractList.add(bean);
                            }
                            refreshContractList();
                        }
                    } else {
                        ToastUtils.show(SingleBaoDetail.this, "请求失败");
                    }

                    // A reply without a "listImg" object throws here and is only logged.
                    JSONObject jb2 = jb.getJSONObject("listImg");
                    if ("1".equals(jb2.getString("status"))) {
                        if (!jb2.getString("data").equals("") && !jb2.getString("data").equals("null") && jb2.getString("data") != null) {
                            JSONArray ja2 = jb2.getJSONArray("data");
                            picUrls = new String[ja2.length()];
                            for (int i = 0; i < ja2.length(); i++) {
                                picUrls[i] = ja2.getJSONObject(i).getString("y01");
                                // 对路径中的中文做URL编码，并统一分隔符
                                // Replaces each run of those characters with its URL-encoded form, then
                                // turns each backslash into "/". With the example above the path
                                // becomes "upload/%E5%90%88%E5%90%8C.jpg".
                                String url = encodeChinese(ApiUrls.IMAGE_BASE_URL + picUrls[i]).replaceAll("\\\\", "/");
                                // An empty path loads the app icon and adds no tile, so the grid
                                // can hold fewer items than its cap; for example, 3 entries with
                                // one empty give 2 tiles and a cap of 3.
                                if (TextUtils.isEmpty(picUrls[i])) {
                                    Glide.with(SingleBaoDetail.this).load(R.mipmap.ic_launcher).into(queryPicture);
                                } else {
                                    // Every non-empty URL is loaded into the same ImageView, so
                                    // the last one is what it holds.
                                    Glide.with(SingleBaoDetail.this).load(url).into(queryPicture);
                                    LocalMedia sm = new LocalMedia();
                                    sm.setPath(url);
                                    // Tiles are appended to the existing pictureList rather than
                                    // to a new list.
                                    pictureList.add(sm);
                                }
                            }
                            picAdapter.setMedia(pictureList);
                            // The grid cap becomes the number of server entries instead of
                            // maxSelectNum.
                            picAdapter.setMaxCount(ja2.length());
                            // Setting the adapter again makes the grid rebind with the updated
                            // list.
                            picRecyclerView.setAdapter(picAdapter);
                        }
                    } else {
                        ToastUtils.show(SingleBaoDetail.this, "请求失败");
                    }

                } catch (JSONException e) {
                    // A parse failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request shows the same timeout toast, whatever its key or cause.
            ToastUtils.show(SingleBaoDetail.this, "连接超时");
        }
    };

    private void refreshContractList() {
        // The adapter is built once, when the list view is bound; after that, each new
        // contractList is passed in through setItems.
        if (contractAdapter == null && recyclerViewMa != null) {
            contractAdapter = new BaseRecyclerAdapter<BorrowFormBean>(SingleBaoDetail.this, contractList, R.layout.item_recycle_material_checkorder) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
                    LinearLayout hideTop = (LinearLayout) holder.findView(R.id.hideTop);
                    TextView materAddPersonCode = (TextView) holder.findView(R.id.materAddPersonCode);        //合同编号
                    TextView materAddPersonName = (TextView) holder.findView(R.id.materAddPersonName);        //合同编号
                    TextView materAddTime = (TextView) holder.findView(R.id.materAddTime);        //工程名称
                    TextView materLid = (TextView) holder.findView(R.id.materLid);                    //合同金额
                    TextView materProjectLid = (TextView) holder.findView(R.id.materProjectLid);    //分包商
                    TextView materCodeLid = (TextView) holder.findView(R.id.materCodeLid);       //工种名称
                    TextView materName = (TextView) holder.findView(R.id.materName);      //工程地址
                    TextView materModel = (TextView) holder.findView(R.id.materModel);        //付款方式
                    TextView materUnit = (TextView) holder.findView(R.id.materUnit);     //付款账期
                    TextView materType = (TextView) holder.findView(R.id.materType);     //签订日期
                    TextView materNumber = (TextView) holder.findView(R.id.materNumber); //发票开具
                    TextView materInputTime = (TextView) holder.findView(R.id.materInputTime);      //税率
                    TextView materTips = (TextView) holder.findView(R.id.materTips);      //开户银行
                    TextView materSupplierCode = (TextView) holder.findView(R.id.materSupplierCode);          //银行账号
                    TextView materSupplierName = (TextView) holder.findView(R.id.materSupplierName);      //质保金
                    TextView materProjectCode = (TextView) holder.findView(R.id.materProjectCode);       //审核状态
                    TextView materOrderState = (TextView) holder.findView(R.id.materOrderState);     //签约状态
                    TextView materAuditState = (TextView) holder.findView(R.id.materAuditState);          //提交状态
                    TextView materAuditPersonId = (TextView) holder.findView(R.id.materAuditPersonId);        //联系电话
                    TextView materAuditPersonName = (TextView) holder.findView(R.id.materAuditPersonName);     //开工日期
                    TextView materAuditTime = (TextView) holder.findView(R.id.materAuditTime);                        //竣工日期

                    hideTop.setVisibility(View.GONE);

                    materAddPersonCode.setText("合同编号：" + item.gm1);
                    materAddPersonName.setText("合同编号：" + item.gm2);
                    materAddTime.setText("工程名称：" + item.gm3);
                    materLid.setText("合同金额：" + item.gm4);
                    materProjectLid.setText("分包商：" + item.gm5);
                    materCodeLid.setText("工种名称：" + item.gm6);
                    materName.setText("工程地址：" + item.gm7);
                    materType.setText("签订日期：" + item.gm10);
                    materInputTime.setText("税率：" + item.gm12);
                    materTips.setText("开户银行：" + item.gm13);
                    materSupplierCode.setText("银行账号：" + item.gm14);
                    materSupplierName.setText("质保金：" + item.gm15);
                    materAuditPersonId.setText("联系电话：" + item.gm19);
                    materAuditPersonName.setText("开工日期：" + item.gm20);
                    materAuditTime.setText("竣工日期：" + item.gm21);

                    // Codes "1" to "4" map to cash, monthly, cash on delivery and project
                    // settlement; any other value, including null, shows payment before delivery.
                    // For example, "2" shows 月结.
                    String paymentMethod = item.gm8;
                    if ("1".equals(paymentMethod)) {
                        materModel.setText("付款方式：现付");
                    } else if ("2".equals(paymentMethod)) {
                        materModel.setText("付款方式：月结");
                    } else if ("3".equals(paymentMethod)) {
                        materModel.setText("付款方式：货到付款");
                    } else if ("4".equals(paymentMethod)) {
                        materModel.setText("付款方式：项目结算");
                    } else {
                        materModel.setText("付款方式：款到发货");
                    }

                    // "1" shows 7 days and "2" shows 15 days; every other value shows 30 days.
                    String paymentTerm = item.gm9;
                    if ("1".equals(paymentTerm)) {
                        materUnit.setText("付款账期：7天");
                    } else if ("2".equals(paymentTerm)) {
                        materUnit.setText("付款账期：15天");
                    } else {
                        materUnit.setText("付款账期：30天");
                    }

                    String invoiceIssued = item.gm11;
                    // Only "1" counts as an issued invoice.
                    if ("1".equals(invoiceIssued)) {
                        materNumber.setText("发票开具：是");
                    } else {
                        materNumber.setText("发票开具：否");
                    }

                    // "0" is not approved and "1" is under approval; every other value, including
                    // null, shows approved.
                    String status = item.gm16;
                    if ("0".equals(status)) {
                        materProjectCode.setText("审核状态：未审批");
                    } else if ("1".equals(status)) {
                        materProjectCode.setText("审核状态：审批中");
                    } else {
                        materProjectCode.setText("审核状态：已审批");
                    }
                    String state = item.gm17;
                    // Only "0" shows as not signed.
                    if ("0".equals(state)) {
                        materOrderState.setText("签约状态：未签约");
                    } else {
                        materOrderState.setText("签约状态：已签约");
                    }
                    String auditTime = item.gm18;
                    // gm18 holds the submit state despite the variable name; only "0" shows as not
                    // submitted.
                    if ("0".equals(auditTime)) {
                        materAuditState.setText("提交状态：未提交");
                    } else {
                        materAuditState.setText("提交状态：已提交");
                    }

                }
            };

            // The layout manager and animator are set only with the first adapter, so later
            // refreshes keep them.
            recyclerViewMa.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMa.setAdapter(contractAdapter);
            recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
        } else {
            contractAdapter.setItems(contractList);
        }
    }

    private String encodeChinese(String path) {
        // Finds each run of CJK ideographs in the range U+4E00 to U+9FA5 and replaces the whole
        // run with URLEncoder.encode's output, leaving ASCII such as slashes and colons unchanged;
        // for example "img/图.png" becomes "img/%E5%9B%BE.png". quoteReplacement makes the encoded
        // text count as literal text in appendReplacement.
        Matcher m = Pattern.compile("[\u4e00-\u9fa5]+").matcher(path);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(URLEncoder.encode(m.group())));
        }
        // appendTail copies the text after the last match, so a path with no Chinese comes back
        // unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        // A three-column grid; picAddListener is a field set when the activity is constructed, so
        // it is already non-null here.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, picAddListener);
        // The adapter gets the same list object that the reply handler appends to.
        picAdapter.setMedia(pictureList);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The empty check guards against a tap when the list has no items; the position
                // comes from the adapter.
                if (pictureList.size() > 0) {
                    LocalMedia media = pictureList.get(position);
                    String pictureType = media.getPictureType();
                    // Only the results 1, 2 and 3 are handled: 1 opens a swipeable preview of the
                    // whole list starting at the tapped item, while 2 and 3 play just that one
                    // path. Any other result does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(SingleBaoDetail.this)
                                    .themeStyle(pictureStyle).openExternalPreview(position, pictureList);
                            break;
                        case 2:
                            PictureSelector.create(SingleBaoDetail.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(SingleBaoDetail.this).externalPictureAudio(media.getPath());
                            break;

                    }
                }

            }
        });

        // Asks for storage write permission; when it is granted, the picker's cache directory is
        // cleared, and when it is refused, a toast explains why. Errors and completion are
        // ignored.
        RxPermissions permissions = new RxPermissions(this); //动态申请权限
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object aBoolean) {
                // The values emitted are Booleans carrying the grant result.
                handlePermission((Boolean) aBoolean);
            }

            public void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(SingleBaoDetail.this);
                } else {
                    ToastUtils.show(SingleBaoDetail.this, getString(R.string.picture_jurisdiction));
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
     * Opens the gallery for multiple images with the camera enabled and compression on, with
     * current selections pre-checked.
     */
    private SelectedMediaAdapter.OnAddClickListener picAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The picker is opened with the current pictureList as its selection. The final
            // CHOOSE_REQUEST is the request code that onActivityResult matches.
            PictureSelector.create(SingleBaoDetail.this)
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
                    .selectionMedia(pictureList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave pictureList unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns a new list, so the field now points away from the list
                    // the adapter held, and it has to be given to the adapter again below.
                    pictureList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : pictureList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Relies on at least one result, which the picker's minSelectNum(1) requests;
                    // only the first file is encoded.
                    File f = new File(pictureList.get(0).getPath());
                    if (f.exists()) {
                        imagePath = pictureList.get(0).getPath();  //获得路径
                        try {
                            encodedImage = FileUtils.encodeFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    picAdapter.setMedia(pictureList);
                    picAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        }
    }
}
