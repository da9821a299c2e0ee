/*
 * Displays one pre-settlement payment request, read-only. initEvents reads the request id and a
 * mode flag from the launching Intent, adjusts the header layout for mode "1", and builds the bill
 * and invoice image grids. It then sends a single request through RequestManager. requestListener
 * parses four sections of the JSON reply: the header fields, bill images and invoice images from
 * one shared "img" array, and material rows gathered into borrowList. Tapping a material row opens
 * a bottom dialog built from the same borrowList entry. Tapping an image opens the picture
 * library's preview.
 */
package com.ixlavex.xjtech.activity.givem;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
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
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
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
 * 预结算单详细
 */
public class GiveMoneyDetailNew extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    /**
     * Header text cells, filled from the first row of listPaymentRequestParticulars in onSucceed.
     * The labels written into itemDN22 through itemDN42 depend on stateReturn.
     */
    @BindView(R.id.item_DN11)
    TextView itemDN11;
    @BindView(R.id.item_DN12)
    TextView itemDN12;
    @BindView(R.id.item_DN21)
    TextView itemDN21;
    @BindView(R.id.item_DN22)
    TextView itemDN22;
    @BindView(R.id.item_DN31)
    TextView itemDN31;
    @BindView(R.id.item_DN32)
    TextView itemDN32;
    @BindView(R.id.item_DN41)
    TextView itemDN41;
    @BindView(R.id.item_DN42)
    TextView itemDN42;
    @BindView(R.id.item_DN43)
    TextView itemDN43;
    @BindView(R.id.item_DN51)
    TextView itemDN51;
    @BindView(R.id.item_DN61)
    TextView itemDN61;
    @BindView(R.id.item_DN71)
    TextView itemDN71;
    @BindView(R.id.item_DN81)
    TextView itemDN81;
    @BindView(R.id.item_DN91)
    TextView itemDN91;
    /**
     * Hidden, together with itemDN42, when stateReturn is "1".
     */
    @BindView(R.id.xianxian)
    TextView xianxian;
    /**
     * Lists borrowList. It and the three views below are made visible only in the stateReturn "1"
     * branch of initEvents.
     */
    @BindView(R.id.recycleViewCL)
    NoScrollRecycleView mRecyclerViewCL;
    @BindView(R.id.line_long_CL1)
    View line_long_CL1;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    /**
     * Each grid gets its own SelectedMediaAdapter in initPicList and initInvoicePicList.
     */
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;//票据list
    @BindView(R.id.picRecyclerViewFP)
    NoScrollRecycleView picRecyclerViewFP;//发票list

    /**
     * A new dialog is built on every showMaterialDialog call. The field lets that call's close
     * listeners cancel it.
     */
    private AlertDialog materialDialog;
    /**
     * Created on the first refreshBorrowList call and reused after that, so later calls only hand
     * it the current borrowList.
     */
    private BaseRecyclerAdapter<BorrowFormBean> borrowAdapter;
    /**
     * Replaced with a new list at the start of each successful reply. Material rows are added
     * first and reimburse rows after them, so a row position in the adapter is also the index used
     * by showMaterialDialog.
     */
    private List<BorrowFormBean> borrowList;
    /**
     * Read from the "lidNeed" extra and sent as the "lid" parameter.
     */
    private String lid;
    /**
     * Read from the "stateReturn" extra and sent as "y16". The value "1" selects the layout with
     * the material list and the material-payment labels.
     */
    private String stateReturn;
    //票据图片
    private SelectedMediaAdapter picAdapter;
    /**
     * Preview theme. Both init methods set it to the same style.
     */
    private int pictureStyle;
    /**
     * Bill image entries appended in onSucceed. The same list is given to picAdapter and to the
     * image preview, so positions in the grid match positions here.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    /**
     * Selection limit given to both adapters before any reply arrives. onSucceed replaces it with
     * an index-based value once images are parsed.
     */
    private int maxPicCount = 9; // 图片最大选择数量
    private int pictureMode = PictureMimeType.ofImage();
    //发票图片
    private SelectedMediaAdapter invoicePicAdapter;
    private List<LocalMedia> invoicePicList = new ArrayList<>();
    /**
     * Holds the index, within the whole img data array, of the last row whose y03 is "0". It is
     * not the number of bill images. For rows with y03 "0","1","0" it ends as 2 while picList gets
     * two entries.
     */
    private int billCount;//最后一张票据图片的下标
    private int invoiceCount;//最后一张发票图片的下标
    /**
     * Sized to the whole img data array in onSucceed. Only the indexes of matching rows are
     * filled, so the other slots stay null.
     */
    private String[] billImagePaths = null;
    private String[] invoiceImagePaths = null;//Y03： 0表示票据，1表示发票
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the bound views cannot be
        // found.
        this.setContentView(R.layout.activity_givem_detail_new);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        // The title is shown in the custom topTitle view. The toolbar's own title is blanked so
        // the same text is not drawn twice.
        topTitle.setText("预结算详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow arrives as android.R.id.home and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //menu菜单点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen. The event still goes on to the superclass, whatever the
        // item.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initData() {
            // Only the toolbar is set up here. Data loading starts from initEvents.
            initToolbar();
    }

    @Override
    public void initEvents() {
        // The extras must be read before requestDetail, which sends lid and stateReturn as
        // parameters.
        Intent intent = getIntent();
        lid = intent.getStringExtra("lidNeed");
        stateReturn = intent.getStringExtra("stateReturn");

        if ("1".equals(stateReturn)) {
            // Width 0 with weight 2 lets itemDN41 take the space left by the hidden itemDN42.
            // FILL_PARENT is the older name for MATCH_PARENT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2f);
            itemDN41.setLayoutParams(params);
            itemDN42.setVisibility(View.GONE);
            xianxian.setVisibility(View.GONE);
            line_long_CL1.setVisibility(View.VISIBLE);
            line_long_CL2.setVisibility(View.VISIBLE);
            line_linear_CL.setVisibility(View.VISIBLE);
            mRecyclerViewCL.setVisibility(View.VISIBLE);
        }
        //初始化选择图片list
        initPicList();
        //初始化发票list
        initInvoicePicList();
         //请求人工付款单详细
         requestDetail();
        // The divider is added whatever the mode. The list itself is only visible when stateReturn
        // is "1".
        mRecyclerViewCL.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));//添加分割线
    }

    //请求人工付款单细单
    private void requestDetail() {
        // NoHttp's default method is used, since none is set here. The parameters travel with the
        // request.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PAYMENT_REQUEST_PATH);
        request.add("actionType", "listPaymentRequestParticulars");
        request.add("lid", lid);
        request.add("y16", stateReturn);
        // Prints the request's cache key to standard output for debugging.
        System.out.println("----------------人工付款单详细url--" + request.getCacheKey());
        // The what value 2 tags this request. onSucceed handles only replies carrying that value.
        RequestManager.getInstance().add(GiveMoneyDetailNew.this, 2, request, requestListener, false, true);
    }

    //返回数据监听
    HttpCallback<String> requestListener = new HttpCallback<String>() {

        // The sections are parsed in a fixed order: materials, bill images, invoice images,
        // particulars, reimburse. A JSONException, for example from a missing key, ends parsing at
        // that point. Sections already applied stay on screen.
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what==2){
                try {
                    // borrowList is recreated here, so the later reimburse section appends to this
                    // reply's material rows and not to an earlier reply's.
                    borrowList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response.get());

                    // A status of "1" means success. A "data" value whose string form is "" or
                    // "null" counts as no data, and nothing is shown for that section.
                    JSONObject listPaymentRequestMaterials = jsonObject.getJSONObject("listPaymentRequestMaterials");
                    if("1".equals(listPaymentRequestMaterials.getString("status"))){//请求成功
                        if(listPaymentRequestMaterials.getString("data").equals("")||listPaymentRequestMaterials.getString("data").equals("null")||listPaymentRequestMaterials.getString("data")==null){

                        }else{//有数据
                            JSONArray mJSONArray = listPaymentRequestMaterials.getJSONArray("data");
                            for(int i=0;i<mJSONArray.length();i++){
                                BorrowFormBean listBean = new BorrowFormBean();
                                // Field mapping, going by the dialog labels: gm1 code, gm2 name,
                                // gm3 origin, gm4 brand, gm5 phone, gm6 supplier, gm7 supply date,
                                // gm8 shipping status, gm9 out-of-stock time, gm10 total price.
                                // Reimburse rows use the same mapping.
                                listBean.gm1 = mJSONArray.getJSONObject(i).getString("y01");
                                listBean.gm2 = mJSONArray.getJSONObject(i).getString("y04");
                                listBean.gm3 = mJSONArray.getJSONObject(i).getString("y05");
                                listBean.gm4 = mJSONArray.getJSONObject(i).getString("y06");
                                listBean.gm5 = mJSONArray.getJSONObject(i).getString("y07");
                                listBean.gm6 = mJSONArray.getJSONObject(i).getString("y08");
                                listBean.gm7 = mJSONArray.getJSONObject(i).getString("y11");
                                listBean.gm8 = mJSONArray.getJSONObject(i).getString("y20");
                                listBean.gm9 = mJSONArray.getJSONObject(i).getString("y21");
                                listBean.gm10 = mJSONArray.getJSONObject(i).getString("y60");
                                borrowList.add(listBean);
                            }
                            //设置监听
                            refreshBorrowList();
                        }
                    }else{//请求失败
                        // Only a status other than "1" shows this toast. Empty data is silent.
                        ToastUtils.show(GiveMoneyDetailNew.this, "请求失败");
                    }

                    //图片------------------
                    JSONObject jsonimg = jsonObject.getJSONObject("img");
                    if("1".equals(jsonimg.getString("status"))){//请求成功
                        if(jsonimg.getString("data").equals("")||jsonimg.getString("data").equals("null")||jsonimg.getString("data")==null){
                        }else{//有数据
                            JSONArray mJSONArray = jsonimg.getJSONArray("data");
                            // The array is sized to every image row, bill and invoice alike, and
                            // indexed by the row's position in data.
                            billImagePaths = new String[mJSONArray.length()];
                            for(int i=0;i<mJSONArray.length();i++){
                                String y03 = mJSONArray.getJSONObject(i).getString("y03");//Y03： 0表示票据，1表示发票
                                if("0".equals(mJSONArray.getJSONObject(i).getString("y03"))){
                                    // Overwritten on each match, so after the loop it holds the
                                    // last matching index. If no row matches it keeps its earlier
                                    // value, 0 on the first reply.
                                    billCount = i;
                                    billImagePaths[i] = mJSONArray.getJSONObject(i).getString("y01");//图片路径

                                    String url = ApiUrls.IMAGE_BASE_URL + billImagePaths[i];
                                    String chinese=url.replaceAll("[^\u4e00-\u9fa5]", "");
                                    // Percent-encodes that joined run using the platform default
                                    // charset. The replacement applies only where the characters
                                    // appear next to each other in the URL, and a URL with no such
                                    // characters is left unchanged.
                                    String encodedUrl=url.replaceAll(chinese, URLEncoder.encode(chinese));

                                    // The regex matches a single backslash, so Windows-style
                                    // separators in stored paths become forward slashes.
                                    String newString = encodedUrl.replaceAll("\\\\", "/");
                                    // The URL is built before this check, but only rows with a
                                    // non-empty path become grid entries.
                                    if (!TextUtils.isEmpty(billImagePaths[i])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(newString);
                                        picList.add(media);
                                    }
                                }
                            }
                            // The limit passed is billCount minus one. For y03 values "0","1","0"
                            // that is 2 - 1 = 1, with two entries in picList.
                            picAdapter.setList(picList);
                            picAdapter.setSelectMax(billCount-1);
                            // Setting the adapter again makes the grid rebind to the list it now
                            // holds.
                            picRecyclerView.setAdapter(picAdapter);
                        }
                    }else{//请求失败
                        ToastUtils.show(GiveMoneyDetailNew.this, "请求失败");
                    }
                    //图片结束-------------
                    //发票-----------------
                    JSONObject jsonimg2 = jsonObject.getJSONObject("img");
                    // The same "img" object is read a second time, this time keeping rows whose
                    // y03 is "1". The steps mirror the bill section above, including the
                    // index-based invoiceCount.
                    if("1".equals(jsonimg2.getString("status"))){//请求成功
                        if(jsonimg2.getString("data").equals("")||jsonimg2.getString("data").equals("null")||jsonimg2.getString("data")==null){
                        }else{//有数据
                            JSONArray mJSONArray = jsonimg2.getJSONArray("data");
                            // Same rule as billImagePaths: sized to every image row, with only the
                            // invoice indexes filled.
                            invoiceImagePaths = new String[mJSONArray.length()];
                            for(int i=0;i<mJSONArray.length();i++){
                                String y03 = mJSONArray.getJSONObject(i).getString("y03");//Y03： 0表示票据，1表示发票
                                if("1".equals(mJSONArray.getJSONObject(i).getString("y03"))){
                                    invoiceCount = i;
                                    invoiceImagePaths[i] = mJSONArray.getJSONObject(i).getString("y01");//图片路径

                                    String url = ApiUrls.IMAGE_BASE_URL + invoiceImagePaths[i];
                                    String chinese=url.replaceAll("[^\u4e00-\u9fa5]", "");
                                    String encodedUrl=url.replaceAll(chinese, URLEncoder.encode(chinese));

                                    String newString = encodedUrl.replaceAll("\\\\", "/");
                                    if (!TextUtils.isEmpty(invoiceImagePaths[i])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(newString);
                                        invoicePicList.add(media);
                                    }
                                }
                            }
                            invoicePicAdapter.setList(invoicePicList);
                            // Same index-based limit as the bill grid. For y03 values "1","0","1",
                            // invoiceCount is 2, so the limit is 1.
                            invoicePicAdapter.setSelectMax(invoiceCount-1);
                            picRecyclerViewFP.setAdapter(invoicePicAdapter);
                        }
                    }else{//请求失败
                        ToastUtils.show(GiveMoneyDetailNew.this, "请求失败");
                    }
                    // Prints the two last-index values, not counts, to standard output.
                    System.out.println("---------------单据数量："+billCount+"--发票数量："+invoiceCount);
                    //发票结束-------------
                    //--工程
                    JSONObject listPaymentRequestParticulars = jsonObject.getJSONObject("listPaymentRequestParticulars");
                    // Only the first row of this section's data is read. Extra rows are ignored,
                    // and an empty array makes getJSONObject(0) throw, which stops the remaining
                    // parsing.
                    if("1".equals(listPaymentRequestParticulars.getString("status"))){//请求成功
                        if(listPaymentRequestParticulars.getString("data").equals("")||listPaymentRequestParticulars.getString("data").equals("null")||listPaymentRequestParticulars.getString("data")==null){
                        }else{//有数据
                            JSONArray mJSONArray = listPaymentRequestParticulars.getJSONArray("data");
                            itemDN11.setText("工程名称："+mJSONArray.getJSONObject(0).getString("y03"));
                            itemDN12.setText("结算人："+mJSONArray.getJSONObject(0).getString("y36"));
                            itemDN21.setText("合同价格："+mJSONArray.getJSONObject(0).getString("y20"));
                            itemDN43.setText("质保金："+mJSONArray.getJSONObject(0).getString("y28"));
                            itemDN51.setText("联系电话："+mJSONArray.getJSONObject(0).getString("y17"));
                            itemDN61.setText("银行名称："+mJSONArray.getJSONObject(0).getString("y18"));
                            itemDN71.setText("开户行："+mJSONArray.getJSONObject(0).getString("y19"));

                            // Only the exact string "0" shows 未上传. Any other value shows 已上传.
                            if("0".equals(mJSONArray.getJSONObject(0).getString("y47"))){//y47：0 表示发票未上传
                                itemDN81.setText("发票：未上传");
                            }else{
                                itemDN81.setText("发票：已上传");
                            }

                            itemDN91.setText("备注："+mJSONArray.getJSONObject(0).getString("y45"));
                            // In mode "1", itemDN42 is hidden, so the payment ratio goes into
                            // itemDN41 instead. In the other mode every cell from itemDN22 to
                            // itemDN42 is used.
                            if("1".equals(stateReturn)){
                                itemDN22.setText("材料款："+mJSONArray.getJSONObject(0).getString("y23"));
                                itemDN31.setText("已支付："+mJSONArray.getJSONObject(0).getString("y26"));
                                itemDN32.setText("现支付："+mJSONArray.getJSONObject(0).getString("y27"));
                                itemDN41.setText("占比："+mJSONArray.getJSONObject(0).getString("y30")+"%");
                            }else{
                                itemDN22.setText("变更金额："+mJSONArray.getJSONObject(0).getString("y21"));
                                itemDN31.setText("工程总价："+mJSONArray.getJSONObject(0).getString("y20"));
                                itemDN32.setText("已支付："+mJSONArray.getJSONObject(0).getString("y26"));
                                itemDN41.setText("现支付："+mJSONArray.getJSONObject(0).getString("y27"));
                                itemDN42.setText("占比："+mJSONArray.getJSONObject(0).getString("y30")+"%");
                            }
                        }
                    }else{//请求失败
                        ToastUtils.show(GiveMoneyDetailNew.this, "请求失败");
                    }
                    //--结束
                    JSONObject listPaymentRequestReimburse = jsonObject.getJSONObject("listPaymentRequestReimburse");
                    // Reimburse rows are appended after the material rows already in borrowList,
                    // using the same field mapping.
                    if("1".equals(listPaymentRequestReimburse.getString("status"))){//请求成功
                        if(listPaymentRequestReimburse.getString("data").equals("")||listPaymentRequestReimburse.getString("data").equals("null")||listPaymentRequestReimburse.getString("data")==null){
                        }else{//有数据
                            JSONArray mJSONArray = listPaymentRequestReimburse.getJSONArray("data");
                            for(int i=0;i<mJSONArray.length();i++){
                                BorrowFormBean listBean = new BorrowFormBean();
                                listBean.gm1 = mJSONArray.getJSONObject(i).getString("y01");
                                listBean.gm2 = mJSONArray.getJSONObject(i).getString("y04");
                                listBean.gm3 = mJSONArray.getJSONObject(i).getString("y05");
                                listBean.gm4 = mJSONArray.getJSONObject(i).getString("y06");
                                listBean.gm5 = mJSONArray.getJSONObject(i).getString("y07");
                                listBean.gm6 = mJSONArray.getJSONObject(i).getString("y08");
                                listBean.gm7 = mJSONArray.getJSONObject(i).getString("y11");
                                listBean.gm8 = mJSONArray.getJSONObject(i).getString("y20");
                                listBean.gm9 = mJSONArray.getJSONObject(i).getString("y21");
                                listBean.gm10 = mJSONArray.getJSONObject(i).getString("y60");
                                // refreshBorrowList may run twice in one reply. The second call
                                // finds the adapter already built and passes the combined list
                                // through setItems.
                                borrowList.add(listBean);
                            }
                            //设置监听
                            refreshBorrowList();
                        }
                    }else{//请求失败
                        ToastUtils.show(GiveMoneyDetailNew.this, "请求失败");
                    }
                    //--结束
                } catch (JSONException e) {
                    // The stack trace is printed, and the user sees no message for a parse
                    // failure.
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout message, whatever the cause.
            ToastUtils.show(GiveMoneyDetailNew.this, "连接超时");
        }
    };

    private void refreshBorrowList() {
        // The first call builds the adapter around the current borrowList and wires the layout,
        // animator and click listener. Later calls only swap the list in. The null check on the
        // view skips building when the view is not bound.
        if (borrowAdapter == null && mRecyclerViewCL != null) {
            borrowAdapter = new BaseRecyclerAdapter<BorrowFormBean>(GiveMoneyDetailNew.this, borrowList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean borrowFormBean, int position, boolean isScrolling) {
                    TextView queryFCont1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView queryFAmo1 = (TextView) holder.findView(R.id.item_new_2);
                    TextView queryFString1 = (TextView) holder.findView(R.id.item_new_3);
                    TextView queryFString1_1 = (TextView) holder.findView(R.id.item_line_3);
                    TextView queryFString2 = (TextView) holder.findView(R.id.item_new_5);
                    queryFCont1.setText(borrowFormBean.gm1);
                    queryFAmo1.setText(borrowFormBean.gm10);
                    queryFString1.setText("查看");
                    queryFString1.setTextColor(GiveMoneyDetailNew.this.getResources().getColor(R.color.colorPrimary));
                    queryFString2.setVisibility(View.GONE);
                    queryFString1_1.setVisibility(View.GONE);
                }
            };
            mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(GiveMoneyDetailNew.this));
            mRecyclerViewCL.setAdapter(borrowAdapter);
            mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());
            //设置监听
            borrowAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The position indexes borrowList directly, which holds because the adapter
                    // was given that same list.
                    showMaterialDialog(position);
                }
            });

        } else {
            borrowAdapter.setItems(borrowList);
        }

    }
    //查看按钮Dialog
    private void showMaterialDialog(final int position) {
        materialDialog = new AlertDialog.Builder(this).create();
        // show() is called first so the window exists before its content is replaced with the
        // custom layout.
        materialDialog.show();
        Window window = materialDialog.getWindow();
        window.setContentView(R.layout.dialog_open_givem_materback);
        window.setGravity(Gravity.BOTTOM);//设置window内容从底部显示
        window.setWindowAnimations(R.style.AnimBottom);    //设置窗口弹出动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the soft keyboard interact with the dialog's window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window spans the full width and wraps its height, so with bottom gravity it appears
        // as a bottom sheet.
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.closeContact);//关闭
        ImageView del = (ImageView) window.findViewById(R.id.deleteContact);//关闭
        TextView queryMCode = (TextView) window.findViewById(R.id.queryMCode);//物料编码
        TextView queryMName = (TextView) window.findViewById(R.id.queryMName);//物料名称
        TextView queryMPlace = (TextView) window.findViewById(R.id.queryMPlace);//产地
        TextView queryMPName = (TextView) window.findViewById(R.id.queryMPName);//品牌名称
        TextView queryMPCall = (TextView) window.findViewById(R.id.queryMPCall);//物料电话
        TextView queryMSName = (TextView) window.findViewById(R.id.queryMSName);//供货商
        TextView queryMATime = (TextView) window.findViewById(R.id.queryMATime);//供货日期

        TextView queryMState = (TextView) window.findViewById(R.id.queryMState);//发货状态
        TextView queryMSTime = (TextView) window.findViewById(R.id.queryMSTime);//出库时间
        TextView queryMPrice = (TextView) window.findViewById(R.id.queryMPrice);//物料总价
        queryMCode.setText(borrowList.get(position).gm1);
        queryMName.setText(borrowList.get(position).gm2);
        queryMPlace.setText(borrowList.get(position).gm3);
        queryMPName.setText(borrowList.get(position).gm4);
        queryMPCall.setText(borrowList.get(position).gm5);
        queryMSName.setText(borrowList.get(position).gm6);
        queryMATime.setText(borrowList.get(position).gm7);

        // Status codes from the existing note: "0" yellow 未发货, "1" red 已发货, "2" green 已到货. Any
        // other value, including an empty string, shows the plain fallback text.
        if("0".equals(borrowList.get(position).gm8)){//发货状态：0-- 未发货 1--已发货 2--已到货
            queryMState.setText(Html.fromHtml("<font color = '#ffce00'>未发货</font>"));
        }else if("1".equals(borrowList.get(position).gm8)){
            queryMState.setText(Html.fromHtml("<font color = 'red'>已发货</font>"));
        }else if("2".equals(borrowList.get(position).gm8)){
            queryMState.setText(Html.fromHtml("<font color = '#68C270'>已到货</font>"));
        }else{
            queryMState.setText("发货状态：无");
        }
        queryMSTime.setText(borrowList.get(position).gm9);
        // The price is shown with a yuan sign in front of the raw string.
        queryMPrice.setText("￥"+borrowList.get(position).gm10);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the image and the surrounding layout close the dialog through cancel.
                materialDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.cancel();
            }
        });
    }

    //初始化选择图片list
    private void initPicList() {
        //设置样式----------
        pictureStyle = R.style.picture_default_style;
        //--end
        //查看图片--------
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, 1, false);
        // The grid manager must be set before the adapter, so the RecyclerView can lay out its
        // items.
        picRecyclerView.setLayoutManager(manager);
        // The adapter starts with the empty picList and the maxPicCount limit. onSucceed later
        // fills the list and resets the limit.
        picAdapter = new SelectedMediaAdapter(this, null);
        picAdapter.setList(picList);
        picAdapter.setSelectMax(maxPicCount);
        picRecyclerView.setAdapter(picAdapter);
        //--end
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // This guard stops a tap from reaching picList.get while the list is still empty.
                if (picList.size() > 0) {
                    LocalMedia media = picList.get(position);
                    String mimeType = media.getPictureType();
                    // The picture library's type code picks the preview. 1 previews images and can
                    // page through the whole picList starting at the tapped position. 2 plays a
                    // video and 3 plays audio, from that entry's path. Other codes do nothing.
                    switch (PictureMimeType.pictureToVideo(mimeType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GiveMoneyDetailNew.this).themeStyle(pictureStyle)
                                    .openExternalPreview(position, picList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GiveMoneyDetailNew.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GiveMoneyDetailNew.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 注册需要写的权限
        new RxPermissions(GiveMoneyDetailNew.this) .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When write permission is granted, the picture library's cache folder is
                        // cleared. When it is refused, a toast is shown. initInvoicePicList makes
                        // the same request, so this can run twice when the screen opens.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(GiveMoneyDetailNew.this);
                        } else {
                            ToastUtils.show(GiveMoneyDetailNew.this, getString(R.string.picture_jurisdiction));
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
    //初始化发票list
    private void initInvoicePicList() {
        //设置样式----------
        pictureStyle = R.style.picture_default_style;
        //--end
        //查看图片--------
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, 1, false);
        // Same setup as initPicList, but bound to the invoice grid, invoicePicAdapter and
        // invoicePicList.
        picRecyclerViewFP.setLayoutManager(manager);
        invoicePicAdapter = new SelectedMediaAdapter(this, null);
        invoicePicAdapter.setList(invoicePicList);
        invoicePicAdapter.setSelectMax(maxPicCount);
        picRecyclerViewFP.setAdapter(invoicePicAdapter);
        //--end
        invoicePicAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews come from invoicePicList, so positions match the invoice grid and not
                // the bill grid.
                if (invoicePicList.size() > 0) {
                    LocalMedia media = invoicePicList.get(position);
                    String mimeType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(mimeType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GiveMoneyDetailNew.this).themeStyle(pictureStyle)
                                    .openExternalPreview(position, invoicePicList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GiveMoneyDetailNew.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GiveMoneyDetailNew.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // 注册需要写的权限
        new RxPermissions(GiveMoneyDetailNew.this) .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // This is the same cache clearing and refusal toast as in initPicList,
                        // from a second permission request.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(GiveMoneyDetailNew.this);
                        } else {
                            ToastUtils.show(GiveMoneyDetailNew.this, getString(R.string.picture_jurisdiction));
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
}
