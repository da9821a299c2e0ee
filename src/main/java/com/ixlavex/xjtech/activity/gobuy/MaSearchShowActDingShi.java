/*
 * Shows a searchable, paged list of materials from the server and, through a bottom dialog, one
 * material's detail. The search button, pull-to-refresh and load-more call queryMaterials only
 * when the keyWord extra is "5". Each list response comes back to httpCallback as request 1, fills
 * dataList according to the current pageNum, and refreshList then creates or updates the adapter.
 * showDetailDialog builds the dialog and stores its views in fields before it sends request 4, and
 * that response writes into those fields, so the dialog must exist before the detail arrives.
 * Tapping a row opens InquiryDetailActivity with that row's lid.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.ixlavex.xjtech.activity.inquiry.InquiryDetailActivity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购管理 选择材料  定时
 */
public class MaSearchShowActDingShi extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.search_box)
    EditText search_box;
    /**
     * Set to true on every refresh and load-more. initEvents passes its starting value to
     * setLoadMore, and nothing here sets it to false, so load-more stays enabled.
     */
    private boolean hasMore = true;
    /**
     * One-based page number, sent with a fixed page size of 10. A value of 1 makes the next list
     * response replace dataList, and a higher value makes it append, so page 2's rows are added
     * after page 1's.
     */
    private int pageNum = 1;//页数
    private BaseRecyclerAdapter<InquiryBean> adapter;
    private List<InquiryBean> dataList;
    private SimpleDateFormat dateFormat = null;
    private Date date = null;
    /**
     * Read from the launching intent's keyWord extra. Only the value "5" lets search, refresh and
     * load-more send a list request.
     */
    private String keyWord;
    private AlertDialog dialog;
    /**
     * Supplier fields of the detail dialog. showDetailDialog assigns them anew each time, and the
     * request-4 response fills them for display only.
     */
    private EditText supplyNameEdit,supplyPeoEdit,supplyCallEdit;
    /**
     * Image path from the latest detail response. When it is empty, the dialog shows the launcher
     * icon and tapping the picture does nothing.
     */
    private String imagePath;
    /**
     * Views of the most recently opened detail dialog. The request-4 response writes into
     * whichever dialog set them last.
     */
    private TextView nameText,ruleText,unitText,priceText,typeText,projectNameText,projectPlaceText,downNumText,downTimeText,planTimeText;
    private ImageView pictureView;
    /**
     * Adapter for the hidden picture grid, built in initPicture over selectedMedia and capped at
     * maxSelectNum.
     */
    private SelectedMediaAdapter pictureAdapter;
    private NoScrollRecycleView picRecyclerView;
    private int pictureTheme;
    private int maxSelectNum = 9;
    //网络回调
    HttpCallback<String> httpCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    /**
                     * 查询所有的可用材料请求
                     */
                    try {
                        // The reset happens before parsing. A page-1 response whose status is not
                        // "1", or whose data is null, therefore still leaves an empty list on
                        // screen.
                        if(pageNum == 1 || dataList == null){
                            dataList = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // The server may send the literal text "null" for data instead of an
                            // array. In that case no rows are parsed, and refreshList() still
                            // hands the current dataList to the adapter.
                            if(!jsonObject.getString("data").equals("null")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    // Each row's lid is stored twice, as the record key used by
                                    // clicks and as checkboxId. The y07 price likewise fills both
                                    // marDPrice and checkboxIdP.
                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y02");
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y03");
                                    inquiryBean.marAmount = jsonArray.getJSONObject(i).getString("y13");
                                    inquiryBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");
                                    inquiryBean.checkboxTwo = false;
                                    inquiryBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.checkboxIdP =jsonArray.getJSONObject(i).getString("y07");
                                    dataList.add(inquiryBean);
                                }
                            }
                        } else {
                            ToastUtils.show(MaSearchShowActDingShi.this, "请求失败");
                        }
                        refreshList();

                    } catch (JSONException e) {
                        // A malformed body, or a row missing any key (getString throws for an
                        // absent key), stops parsing. Rows parsed before the failure stay in
                        // dataList but are not shown until the next refreshList.
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    //详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // Only the first element of the data array is read, and any further
                            // elements are ignored.
                            if(!jsonObject.getString("data").equals("null")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                nameText.setText(jsonArray.getJSONObject(0).getString("yw9y02"));
                                ruleText.setText(jsonArray.getJSONObject(0).getString("yw9y03"));
                                unitText.setText(jsonArray.getJSONObject(0).getString("yw9y04"));
                                priceText.setText(jsonArray.getJSONObject(0).getString("yw9y08"));
                                typeText.setText(jsonArray.getJSONObject(0).getString("yw9y38"));
                                projectNameText.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                projectPlaceText.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                supplyPeoEdit.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                imagePath = jsonArray.getJSONObject(0).getString("yw1ay03");
                                // Keeps only the CJK ideographs of the full URL, so a path like
                                // img\材料.jpg gives 材料. When the path has none, the result is
                                // empty, and the replacement on the next line then changes
                                // nothing.
                                String replaceStr= (ApiUrls.IMAGE_URL + imagePath).replaceAll("[^\u4e00-\u9fa5]", "");
                                // Swaps those characters for their URL-encoded form and turns
                                // backslashes into forward slashes. For example, img\材料.jpg
                                // becomes img/ followed by the encoded name and .jpg.
                                String SearchListUrl=(ApiUrls.IMAGE_URL + imagePath).replaceAll(replaceStr, URLEncoder.encode(replaceStr)).replaceAll("\\\\","/");
                                if(TextUtils.isEmpty(imagePath)) {
                                    Glide.with(MaSearchShowActDingShi.this).load(R.mipmap.ic_launcher).into(pictureView);
                                }else {
                                    Glide.with(MaSearchShowActDingShi.this).load(SearchListUrl).into(pictureView);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(SearchListUrl);
                                    // The list is cleared first so that it holds just this one
                                    // image, which a tap on the picture previews at index 0.
                                    selectedMedia.clear();
                                    selectedMedia.add(media);
                                }
                            }
                        } else {
                            ToastUtils.show(MaSearchShowActDingShi.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        // Any failed request, list or detail, gets the same timeout toast. A failed list page is
        // asked for again by the next load-more.
        @Override
        public void onFailed(int what, Response<String> response) {
            // For example, a failed page 3 sets pageNum back to 2, and the next load-more
            // increments it to 3 again. Page 1 is never decremented.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(MaSearchShowActDingShi.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_seach_show);
        // 绑定当前activity至ButterKnife中
        ButterKnife.bind(this);
        init();
    }

    /**
     * Toolbar初始化
     */
    private void initToolbar() {
        topTitle.setText("搜索");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Hides the home button but shows the up arrow. onOptionsItemSelected turns a click on
        // that arrow into finish().
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*  Toolbar返回按钮  */
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        long time = System.currentTimeMillis();
        date = new Date(time);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Intent intent = getIntent();
        // keyWord is null when the extra is absent. "5".equals then keeps every list query from
        // being sent.
        keyWord=intent.getStringExtra("keyWord");
    }

    @Override
    public void initEvents() {
        // hasMore is still true at this point, so pulling up to load more is enabled.
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        // 上拉和下拉的 监听
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Each gesture waits 3000 ms on a Handler bound to the calling thread's looper
                // before it acts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Going back to page 1 makes the coming response replace dataList instead
                        // of appending to it.
                        pageNum = 1;
                        if("5".equals(keyWord)){
                            queryMaterials();
                        }
                        // This redraw still uses the old data. New rows appear only when the
                        // asynchronous response reaches refreshList.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(MaSearchShowActDingShi.this,"已刷新");
                        // The spinner stops as soon as the request is queued, not when its
                        // response arrives. The toast also shows when no request was sent.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // The page advances before the request so that queryMaterials sends the
                        // new number. If the request fails, onFailed steps it back.
                        pageNum++;
                        if("5".equals(keyWord)){
                            queryMaterials();
                        }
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
     * 查询所有的可用材料请求
     */
    private void queryMaterials() {
        // A fresh request is built on each call, so it always carries the current pageNum and the
        // text in the search box at that moment.
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.QUERY_MATERIALS_PATH);//查询所有的可用材料请求
        // 添加参数
        mRequest.add("actionType", " queryListMaterialsNo");
        mRequest.add("pageSize", "10");
        mRequest.add("pageNum", pageNum + "");
        mRequest.add("y02", search_box.getText().toString());//关键字
        mRequest.add("y17", SpUtils.getString2(this, "projectCode"));//工程code
        System.out.println("----------------查询查询材料DingShi_url--" + mRequest.getCacheKey());
        // Request id 1 routes the response to the list branch of onSucceed, or to onFailed.
        RequestManager.getInstance().add(this, 1, mRequest, httpCallback, false, true);
    }

    private void refreshList() {
        // The adapter is created once, on the first list response. After that, setItems is
        // needed because page 1 replaces dataList with a new list object.
        if (adapter == null && mRecyclerView != null) {
            // 设置适配器
            adapter = new BaseRecyclerAdapter<InquiryBean>(this, dataList, R.layout.item_recycle_search_manage_xj) {

                // Fills one row. The same marDPrice appears on both the inquiry line and the
                // fixed-price line, each followed by the unit.
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView adapterUnit =(TextView) holder.findView(R.id.adapterUnit);
                    adapterUnit.setText("单位："+item.marUnit);
                    TextView adapterName =(TextView) holder.findView(R.id.adapterName);
                    adapterName.setText(item.marName+"/"+item.marUnit);
                    TextView adapterRule =(TextView) holder.findView(R.id.adapterRule);
                    adapterRule.setText("规格："+item.marRule);
                    TextView adapterAmount =(TextView) holder.findView(R.id.adapterAmount);
                    adapterAmount.setText("数量："+item.marAmount);
                    TextView adapterDJPrice =(TextView) holder.findView(R.id.adapterDJPrice);
                    adapterDJPrice.setText(Html.fromHtml("询价：<font color = '#e78112'>￥"+item.marDPrice+"/"+item.marUnit+"</font>"));
                    TextView adapterDJPrice2 =(TextView) holder.findView(R.id.adapterDJPrice2);
                    adapterDJPrice2.setText(Html.fromHtml("定价：<font color = '#e78112'>￥"+item.marDPrice+"/"+item.marUnit+"</font>"));
                    ImageView adapterPic =(ImageView) holder.findView(R.id.adapterPic);
                    // Applies the same URL fix-up as the detail image: CJK characters are
                    // URL-encoded and backslashes become slashes. An empty marPicture falls back
                    // to the launcher icon.
                    String replaceStr= (ApiUrls.IMAGE_URL + item.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String SearchListUrl=(ApiUrls.IMAGE_URL + item.marPicture).replaceAll(replaceStr, URLEncoder.encode(replaceStr)).replaceAll("\\\\","/");
                    if(TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(MaSearchShowActDingShi.this).load(R.mipmap.ic_launcher).into(adapterPic);
                    }else {
                        Glide.with(MaSearchShowActDingShi.this).load(SearchListUrl).into(adapterPic);
                    }
                }
            };
            // 设置布局管理器
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // 设置适配器
            mRecyclerView.setAdapter(adapter);
            // 设置空视图和Item增加、移除动画
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // 添加点击事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(MaSearchShowActDingShi.this, InquiryDetailActivity.class);
                    intent.putExtra("orderListLid",dataList.get(position).marLid);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(dataList);
        }
    }
    /**
     * Expects dataList to hold an item at position, because that item's lid is read to build the
     * detail request. The fields assigned here are the ones the request-4 response later fills.
     */
    private void showDetailDialog(int position) {
        dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is configured. The content view must be set before
        // findViewById on the window can find the dialog's views.
        dialog.show();
        Window window = dialog.getWindow();
        // 设置布局、位置和显示动画
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Clearing this flag lets the dialog's EditText fields take input-method focus. An
        // AlertDialog blocks that by default when it has no edit fields of its own.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Full screen width and a height that fits the content, anchored at the bottom by the
        // gravity set above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView deleteContact=window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative=window.findViewById(R.id.closeRelative);
        //设置弹窗头部标题
        TextView topMingZi=window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");
        nameText=window.findViewById(R.id.queryName);
        ruleText=window.findViewById(R.id.queryRule);
        unitText=window.findViewById(R.id.queryUnit);
        priceText=window.findViewById(R.id.queryPrice);
        TextView queryPrice=window.findViewById(R.id.pRename);
        queryPrice.setText("确认询价：");
        typeText=window.findViewById(R.id.queryType);
        projectNameText=window.findViewById(R.id.queryProjectName);
        projectPlaceText=window.findViewById(R.id.queryProjectPlace);
        downNumText=window.findViewById(R.id.queryDownNum);
        downTimeText=window.findViewById(R.id.queryDownTime);
        planTimeText=window.findViewById(R.id.queryPlanTime);
        //隐藏下数量、下数时间、计划回货时间
        LinearLayout showL1=window.findViewById(R.id.showL1);//下数量
        LinearLayout showL2=window.findViewById(R.id.showL2);//下数时间
        LinearLayout showL3=window.findViewById(R.id.showL3);//计划回货
        downNumText.setVisibility(View.GONE);
        downTimeText.setVisibility(View.GONE);
        planTimeText.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);
        //获取供应商信息
        supplyNameEdit=window.findViewById(R.id.querySupplyName);
        supplyPeoEdit=window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit=window.findViewById(R.id.querySupplyCall);
        //供应商信息不可修改
        supplyNameEdit.setEnabled(false);
        supplyPeoEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        //查看图片
        pictureView=window.findViewById(R.id.queryPicture);
        picRecyclerView=window.findViewById(R.id.picRecyclerView);
        // The picture grid stays hidden, and pictureView shows the single detail image instead.
        // initPicture still prepares the grid's adapter and the permission request.
        picRecyclerView.setVisibility(View.GONE);
        //初始化照片选择器
        initPicture();
        //调用详情数据
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_DETAIL_PATH);//查询_详情列表请求
        // 添加参数
        mRequest.add("actionType", "detailMaterials" );
        mRequest.add("lid", dataList.get(position).marLid);
        System.out.println("----工地下单-详情列表url--" + mRequest.getCacheKey());
        // Request id 4 routes the response to the detail branch, which fills the views assigned
        // above.
        RequestManager.getInstance().add(this, 4, mRequest, httpCallback, false, true);
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close area and the delete icon both only cancel the dialog.
                dialog.cancel();
            }
        });
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews selectedMedia from index 0, which the detail response resets to this
                // material's image. Before that response arrives, imagePath may still hold the
                // previous detail's path.
                if (!TextUtils.isEmpty(imagePath)) {
                    //预览图片
                    PictureSelector.create(MaSearchShowActDingShi.this).themeStyle(pictureTheme).openExternalPreview(0,selectedMedia);
                }
            }
        });
    }
    /**
     * 初始化照片选择器
     */
    private void initPicture() {
        // The picture library's default style is used for both the gallery and the preview.
        pictureTheme = R.style.picture_default_style;
        // Three columns, laid out vertically and not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MaSearchShowActDingShi.this,
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(this, pictureListener);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        RxPermissions rxPermission = new RxPermissions(this);
        // Asks for storage write permission on each call. If it is granted, the picture library's
        // cache directory is emptied; otherwise a toast explains the missing permission.
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            private void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(MaSearchShowActDingShi.this);
                } else {
                    ToastUtils.show(MaSearchShowActDingShi.this, getString(R.string.picture_jurisdiction));
                }
            }

            // A failed permission request is silently ignored, and no disposable is kept.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Holds the single detail image for preview and is also the preselected set passed to the
     * gallery. It is declared after the methods but is initialized with the other fields before
     * onCreate runs.
     */
    private List<LocalMedia> selectedMedia= new ArrayList<>();
    /**
     * Media type that limits the gallery to images.
     */
    private int requestCode = PictureMimeType.ofImage();
    /**
     * 照片选择的监听
     */
    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the gallery for up to maxSelectNum images, with compression and the camera
            // enabled. The chosen media return to this activity under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(MaSearchShowActDingShi.this)
                    .openGallery(requestCode)
                    .theme(pictureTheme)//选择器样式
                    .maxSelectNum(maxSelectNum)//最大图片选择数量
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
                    .selectionMedia(selectedMedia)//已选图片
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }

    };

    /**
     * Bound to the search_tv view by the ViewBinding class.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        // The search button queries only when keyWord is "5". It restarts from page 1, so the
        // result replaces the current list.
        if("5".equals(keyWord)){
            pageNum = 1;
            queryMaterials();
        }
    }

}
