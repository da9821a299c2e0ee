/*
 * Shows the materials of one arrival slip as a paged list and opens a bottom dialog for each row,
 * where arrival and return quantities can be entered and submitted. Every request goes through
 * RequestManager to the single requestCallback, which branches on the request code: 1 loads a list
 * page, 4 fills the dialog with one material's detail, 5 fills its tax rate, and 7 reports the
 * submit result. The dialog's views are kept in fields that each opened dialog reassigns, so
 * replies 4 and 5 must follow showMaterialDialog. pageNum and materialList are shared by the
 * loaders, the refresh handlers and the callback. selectedMedia holds the picture of the material
 * last opened and feeds the image preview and the gallery.
 */
package com.ixlavex.xjtech.activity.writein;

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
 * 到货单 - 单据详情  - 材料列表
 */

public class WriteInMaterialList extends BaseActivity {

    public final static String TITLE = "title";
    private String intentCode;              // 通过Intent传递的code码
    private String visibleType;             // 传递过来的可视模式  11 : 录入
    private AlertDialog dialog;             // 弹出的材料录入对话框
    private List<InquiryBean> materialList; // 材料数据列表
    private BaseRecyclerAdapter<InquiryBean> adapter;

    /**
     * Sent unchanged as "lid" in the submit request.
     */
    private String yw15Lid;                 // 产品材料的id码
    /**
     * Set only by the detail reply (code 4) and sent as "yw15alid" on submit, so a submit carries
     * whatever detail arrived last.
     */
    private String deliverySlipLid;         // 油品原始id码

    // 弹出的对话框中的控件
    private TextView nameView,ruleView,unitView,priceView,taxView;
    /**
     * Reassigned each time a dialog opens; the callback and the submit check read them.
     */
    private EditText downNumEdit, arriveNumEdit, backNumEdit;
    private EditText tipsEdit;
    
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.topTitle) TextView topTitle;
    @BindView(R.id.topTitleRight) TextView topTitleRight;
    // RecyclerView
    @BindView(R.id.recycleView) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_IV) TextView mEmpty_IV;
    // 刷新控件
    @BindView(R.id.refreshLayout) MaterialRefreshLayout mRefreshLayout;
    /**
     * Handed to setLoadMore once in initEvents; the refresh runnables set it to true again, and
     * nothing here sets it false.
     */
    private boolean loadMore = true;
    /**
     * Page index used by loadMaterials, the list reply and onFailed; reset to 1 on pull-to-refresh
     * and raised by one on each load-more.
     */
    private int pageNum = 1;

    // 以下为照片录入区域
    private ImageView pictureView;
    private SelectedMediaAdapter pictureAdapter;
    private NoScrollRecycleView picRecyclerView;
    /**
     * Cap used both by the picture grid adapter and by the gallery picker.
     */
    private int maxSelectNum = 9;
    /**
     * Theme for the picture selector screens; set in initPictureGrid before any preview can be
     * opened.
     */
    private int pictureStyle;
    private String pictureUrl; // 通过网络请求下来的图片地址
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which finds the @BindView fields in
        // it.
        setContentView(R.layout.activity_pur_material_list);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        // The toolbar's own title is cleared so only the centred topTitle text is shown.
        topTitle.setText("到货单材料");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow this enables arrives as android.R.id.home and closes the screen in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();

        // intentCode is the slip number: it goes out as "y02" in list requests and as "number" on
        // submit.
        intentCode = getIntent().getStringExtra("intentCode");
        // Only the value "11" makes the dialog editable and shows the submit button.
        visibleType = getIntent().getStringExtra("visibleType");
        yw15Lid = getIntent().getStringExtra("yw15Lid");

    }

    @Override
    public void initEvents() {

        // First load asks for page 1, since pageNum starts at 1.
        loadMaterials(); // 加载材料列表

        mRefreshLayout.setLoadMore(loadMore);
        //设置默认分隔线
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts after a 3000 ms delay. The toast and finishRefresh run right
                // after the request is queued; the list itself changes later, when the reply
                // reaches onSucceed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        loadMaterials();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(WriteInMaterialList.this,"已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Same 3000 ms delay; pageNum goes up before the request, so after two load-mores
                // it asks for page 3 with page size 10.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = pageNum + 1;
                        loadMaterials();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }


    /**
     * 加载所有材料信息
     */
    private void loadMaterials() {
        // Builds a page request for the current project (projectCode from SpUtils) and slip; code
        // 1 routes the reply to the list branch of requestCallback.
        String url = ApiUrls.SERVER_URL + ApiUrls.BUSINESS_PATH;
        Request<String> rbuss = NoHttp.createStringRequest(url);
        rbuss.add("actionType", "listDeliverySlipMaterials");
        rbuss.add("y01", SpUtils.getString2(WriteInMaterialList.this, "projectCode"));
        rbuss.add("y02", intentCode);
        rbuss.add("pageSize", "10");
        rbuss.add("pageNum", "" + pageNum);
        System.out.println("----------------录入材料列表url--" + rbuss.getCacheKey());
        RequestManager.getInstance().add(WriteInMaterialList.this, 1, rbuss, requestCallback, false, true);
    }

    // 网络请求回调
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // A fresh list is made for page 1, or when no page-1 reply has made one.
                        // For any later page the rows are added to the list already bound to the
                        // adapter.
                        if (pageNum == 1 || materialList == null) {
                            materialList = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setItems(materialList);
                            }
                        }
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            // A data value of the literal text "null" means there is nothing to
                            // list. Parsing is skipped; the adapter is still updated.
                            if (!object.getString("data").equals("null")) {
                                // Each element maps to one InquiryBean: "lid" is the row id later
                                // used for the detail and tax queries, "yw1ay03" the picture path,
                                // "y04" the name, "y08" the ordered quantity.
                                JSONArray array = object.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    inquiryBean.marLid = array.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marName = array.getJSONObject(i).getString("y04");
                                    inquiryBean.marDownNum = array.getJSONObject(i).getString("y08"); // 下单数量
                                    materialList.add(inquiryBean);
                                }
                            }
                            //加载适配器
                            setupAdapter();
                        } else {
                            ToastUtils.show(WriteInMaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: // 原始材料详情
                    try {
                        // Only element 0 of "data" is read; the values go into the dialog views
                        // most recently opened.
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray array = object.getJSONArray("data");
                                // Stored for the submit request, which sends it as "yw15alid".
                                deliverySlipLid = array.getJSONObject(0).getString("lid"); // 原始id
                                nameView.setText(array.getJSONObject(0).getString("y04")); // 材料名
                                ruleView.setText(array.getJSONObject(0).getString("y05")); // 规格
                                unitView.setText(array.getJSONObject(0).getString("y06")); // 单位
                                downNumEdit.setText(array.getJSONObject(0).getString("y08")); // 下单数量
                                priceView.setText(array.getJSONObject(0).getString("y17")); // 不含税价
                                arriveNumEdit.setText(array.getJSONObject(0).getString("y25")); // 到货数量
                                tipsEdit.setText(array.getJSONObject(0).getString("y27")); // 到货备注
                                backNumEdit.setText(array.getJSONObject(0).getString("y31")); // 退货数量

                                pictureUrl = array.getJSONObject(0).getString("yw1ay03"); // 图片地址
                                String substring = (ApiUrls.IMAGE_URL + pictureUrl).replaceAll("[^\u4e00-\u9fa5]", "");
                                String urlPicture = ((ApiUrls.IMAGE_URL + pictureUrl).replaceAll(substring, URLEncoder.encode(substring))).replaceAll("\\\\", "/" );

                                // With no picture path the dialog shows the launcher icon and
                                // selectedMedia is left as it is.
                                if (TextUtils.isEmpty(pictureUrl)) {
                                    Glide.with(WriteInMaterialList.this).load(R.mipmap.ic_launcher).into(pictureView);
                                } else {
                                    Glide.with(WriteInMaterialList.this).load(urlPicture).into(pictureView);
                                    LocalMedia localMedia = new LocalMedia(); // 用来存网络获取的图片路径
                                    localMedia.setPath(urlPicture);
                                    // 只保留当前材料的图片，预览时取第0张
                                    selectedMedia.clear();
                                    selectedMedia.add(localMedia);
                                }

                            }
                        } else {
                            ToastUtils.show(WriteInMaterialList.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5: // 查询税点
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if (!TextUtils.isEmpty(object.toString())) {
                            if ("1".equals(object.getString("status"))) {
                                // The rate is read from the top-level "y40" field, not from
                                // "data", and goes into taxView, which submit sends as "y23".
                                String shui = object.getString("y40");
                                taxView.setText(shui);
                            } else {
                                ToastUtils.show(WriteInMaterialList.this, "请求失败");
                            }
                        } else {
                            taxView.setText("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7: // 提交
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            // Only a toast is shown; the list is not reloaded after a submit.
                            ToastUtils.show(WriteInMaterialList.this, "已提交");
                        } else {
                            ToastUtils.show(WriteInMaterialList.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every request code gets the same toast on failure, including submit. A failed list
            // page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // Example: a load-more raised pageNum to 3 and failed, so it goes back to 2 and
                // the next load-more asks for 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(WriteInMaterialList.this, "连接超时");
        }
    };
    

    private void setupAdapter() {
        // Created once; a second call, or a reply arriving before mRecyclerView is bound, goes to
        // the else branch and reuses the existing adapter.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(WriteInMaterialList.this, materialList, R.layout.item_classification_right) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView unitView = (TextView) holder.findView(R.id.adapterUnit);
                    // Unit and spec are hidden in rows; only name, ordered quantity and picture
                    // show.
                    unitView.setVisibility(View.GONE);

                    TextView nameView = (TextView) holder.findView(R.id.adapterName);
                    nameView.setText("名称：" + item.marName);

                    TextView ruleView = (TextView) holder.findView(R.id.adapterRule);
                    ruleView.setVisibility(View.GONE);

                    TextView amountView = (TextView) holder.findView(R.id.adapterAmount);
                    amountView.setText("采购数量：" + item.marDownNum);

                    ImageView picView = (ImageView) holder.findView(R.id.adapterPic);
                    // Same CJK-encoding and slash conversion as in the detail reply, applied to
                    // each row's picture path.
                    String substring = (ApiUrls.IMAGE_URL + item.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String urlPicture = ((ApiUrls.IMAGE_URL + item.marPicture).replaceAll(substring, URLEncoder.encode(substring))).replaceAll("\\\\", "/" );
                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(WriteInMaterialList.this).load(R.mipmap.ic_launcher).into(picView);
                    } else {
                        Glide.with(WriteInMaterialList.this).load(urlPicture).into(picView);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is shown in place of the list when it has no rows.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Position indexes materialList, the same list the adapter shows.
                    showMaterialDialog(position);
                }
            });
        } else {
            adapter.setItems(materialList);
        }
    }

    /**
     * 弹出单个物料信息
     */
    private void showMaterialDialog(final int position) {
        // A new dialog is built on every tap. setContentView comes after show() so the custom
        // layout replaces the content the dialog installs when shown.
        dialog = new AlertDialog.Builder(WriteInMaterialList.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_write_in);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the EditTexts in the custom layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Full width, content height, anchored to the bottom with the AnimBottom animation.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.closeContact);
        ImageView deleteView = (ImageView) window.findViewById(R.id.deleteContact);
        // These fields now point at this dialog, so the detail and tax replies fill it.
        nameView = (TextView) window.findViewById(R.id.queryName);
        ruleView = (TextView) window.findViewById(R.id.queryRule);
        unitView = (TextView) window.findViewById(R.id.queryUnit);
        priceView = (TextView) window.findViewById(R.id.queryPrice);
        TextView submitView = (TextView) window.findViewById(R.id.goSubmit);
        taxView = (TextView) window.findViewById(R.id.queryShui);
        
        downNumEdit = (EditText) window.findViewById(R.id.queryNumDown);
        arriveNumEdit = (EditText) window.findViewById(R.id.queryNumArrive);
        backNumEdit = (EditText) window.findViewById(R.id.queryNumBack);
        tipsEdit = (EditText) window.findViewById(R.id.queryTips);

        // In entry mode the ordered quantity stays read-only while arrival, return and remark can
        // be edited; any other value makes everything read-only and hides submit.
        if ("11".equals(visibleType)) { // 可视录入模式---可改
            submitView.setVisibility(View.VISIBLE);
            downNumEdit.setEnabled(false);
            arriveNumEdit.setEnabled(true);
            backNumEdit.setEnabled(true);
            tipsEdit.setEnabled(true);
        } else {
            submitView.setVisibility(View.GONE);
            downNumEdit.setEnabled(false);
            arriveNumEdit.setEnabled(false);
            backNumEdit.setEnabled(false);
            tipsEdit.setEnabled(false);
        }

        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The grid is hidden but still bound by initPictureGrid, which also asks for the storage
        // permission each time a dialog opens.
        picRecyclerView.setVisibility(View.GONE);
        initPictureGrid(); // 加载图片Grid

        // 查询原始材料
        String url = ApiUrls.SERVER_URL + ApiUrls.BUSINESS_PATH;
        Request<String> rbuss = NoHttp.createStringRequest(url);
        rbuss.add("actionType", "detailDeliverySlipMaterials");
        // Both queries use the tapped row's "lid"; the views stay empty until replies 4 and 5
        // arrive.
        rbuss.add("lid", materialList.get(position).marLid);
        System.out.println("----------------材料详情列表url--" + rbuss.getCacheKey());
        RequestManager.getInstance().add(WriteInMaterialList.this, 4, rbuss, requestCallback, false, true);

        // 查询税点
        Request<String> taxRequest = NoHttp.createStringRequest(url);
        taxRequest.add("actionType", "yw17");
        // The row id goes out here as "yw15alid", together with the project code.
        taxRequest.add("yw15alid", materialList.get(position).marLid);
        taxRequest.add("y01", SpUtils.getString2(WriteInMaterialList.this, "projectCode"));
        System.out.println("----------------查询税点url--" + taxRequest.getCacheKey());
        RequestManager.getInstance().add(WriteInMaterialList.this, 5, taxRequest, requestCallback, false, true);
        
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the delete icon and the close area only cancel the dialog; nothing is
                // saved.
                dialog.cancel();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(pictureUrl)) {
                    // Preview opens at index 0 of selectedMedia, which the detail reply filled
                    // with this material's picture.
                    PictureSelector.create(WriteInMaterialList.this).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the checks; its views stay referenced by the
                // fields, so the checks still read the typed text.
                dialog.cancel();
                /*
                一、弹出错误类型
                    1. 收货数量不能为空；
                    2. 退货数量不能大于到货数量；
                    3. 两者相加不能大于下单数量；
                    4. 收货备注可为空；
                 */
                if (TextUtils.isEmpty(arriveNumEdit.getText().toString())) {
                    ToastUtils.show(WriteInMaterialList.this,"到货数量不能为空");
                    return;
                }
                // Compared as doubles, so "10" and "10.0" count as equal. The ordered-quantity
                // check is skipped when that field is empty.
                if (!TextUtils.isEmpty(downNumEdit.getText().toString())) {
                    if (Double.valueOf(downNumEdit.getText().toString()) < Double.valueOf(arriveNumEdit.getText().toString())) {
                        ToastUtils.show(WriteInMaterialList.this,"到货数量不能大于下单数量");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(backNumEdit.getText().toString())) {
                    // Example: ordered 10, arrived 8, returned 3 passes this check (3 ≤ 8) but
                    // fails the next one, because 8 + 3 = 11 exceeds 10.
                    if (Double.valueOf(arriveNumEdit.getText().toString()) < Double.valueOf(backNumEdit.getText().toString())) {
                        ToastUtils.show(WriteInMaterialList.this, "退货数量不能大于到货数量");
                        return;
                    }

                    if (!TextUtils.isEmpty(downNumEdit.getText().toString()) && Double.valueOf(downNumEdit.getText().toString()) < Double.valueOf(arriveNumEdit.getText().toString()) + Double.valueOf(backNumEdit.getText().toString())) {
                        ToastUtils.show(WriteInMaterialList.this,"数量之和不能大于下单数量");
                        return;
                    }
                }

                // 保存提交的材料详情
//                lid:  暂存id 
//                yw15alid 油品原始id 
//                number 单证号 
//                y01 项目编号 
//                y23默认税率 
//                y25 到货数量  
//                y27 收货备注 
//                y28 是否退货1/0
//                y31退货数量 
//                d01创建人 
                String url = ApiUrls.SERVER_URL + ApiUrls.BUSINESS_PATH;
                Request<String> rbuss = NoHttp.createStringRequest(url);
                rbuss.add("actionType", "updateDeliverySlipMaterials");
                // lid comes from the intent, yw15alid from the last detail reply, and y23 is
                // whatever tax text the view holds at this moment.
                rbuss.add("lid", yw15Lid);
                rbuss.add("yw15alid", deliverySlipLid);
                rbuss.add("number", intentCode);
                rbuss.add("y01", SpUtils.getString2(WriteInMaterialList.this, "projectCode"));
                rbuss.add("y23", taxView.getText().toString());
                rbuss.add("y25", arriveNumEdit.getText().toString());
                rbuss.add("y27", tipsEdit.getText().toString());
                // Any return above zero sets the "y28" flag to "1", so 2.5 gives "1" and "0" gives
                // "0"; an empty return field sends "y28" = "0" and "y31" = "0".
                if (!TextUtils.isEmpty(backNumEdit.getText().toString())) {
                    if (Double.valueOf(backNumEdit.getText().toString()) > 0) {
                        rbuss.add("y28","1");
                    } else {
                        rbuss.add("y28", "0");
                    }
                    rbuss.add("y31", backNumEdit.getText().toString());
                } else {
                    rbuss.add("y28", "0");
                    rbuss.add("y31", "0");
                }
                // Creator code and name come from SpUtils ("personCode", "name"); code 7 routes
                // the reply to the submit branch.
                rbuss.add("d01", SpUtils.getString2(WriteInMaterialList.this, "personCode"));
                rbuss.add("name", SpUtils.getString2(WriteInMaterialList.this, "name"));
                System.out.println("----------------材料详情保存列表url--" + rbuss.getCacheKey());
                RequestManager.getInstance().add(WriteInMaterialList.this, 7, rbuss, requestCallback, false, true);
            }
        });

    }

    private void initPictureGrid() {
        // 图片选择器主题样式
        int themeId = R.style.picture_default_style;

        // Stored for the preview and gallery calls, which pass it as their theme.
        pictureStyle = themeId;
        // Three columns, vertical.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(this, pictureListener);
        // The grid shows the shared selectedMedia list and is capped at maxSelectNum items.
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Branches on the type PictureMimeType.pictureToVideo returns: 1 opens the image
                // preview at the tapped position, 2 plays the path as video, 3 plays it as audio,
                // and any other value is ignored.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(WriteInMaterialList.this)
                                    .themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(WriteInMaterialList.this)
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(WriteInMaterialList.this)
                                    .externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // 请求存储权限
        new RxPermissions(WriteInMaterialList.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object value) {
                        if ((boolean) value) {
                            // On grant the picture library's cache directory is emptied; on denial
                            // only a toast is shown.
                            PictureFileUtils.deleteCacheDirFile(WriteInMaterialList.this);
                        } else {
                            ToastUtils.show(WriteInMaterialList.this,getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    /**
     * Shared by the grid adapter, the dialog's preview, the gallery preselection and the detail
     * reply, which replaces its content.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Limits the gallery to images.
     */
    private int selectMode = PictureMimeType.ofImage();

    /**
     * The grid's add button opens the gallery with selectedMedia preselected, so the chosen set
     * starts from what is already there.
     */
    SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // 打开相册选择图片
            PictureSelector.create(WriteInMaterialList.this)
                    .openGallery(selectMode)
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
}
