/*
 * Shows one project's direct material orders, filtered by approval state, and lets the user cancel
 * orders, select rows, approve or reject them, and open a detail dialog with the order's document
 * picture. Every server call is a NoHttp request queued on RequestManager under a what code: 1 for
 * the list, 3 for cancel, 4 for detail and 9 for approval. The shared requestListener switches on
 * that code to handle the reply. The list is paged ten rows at a time through pageNum. A list
 * reply either builds the adapter or hands it the new rows. Selection is held in three places that
 * the click handlers keep in step: each bean's checkboxTwo flag, the selectedMap and
 * allSelectedMap objects keyed by lid, and selectedData, the JSON text sent for approval. After a
 * successful cancel or approval, the spinner moves to the matching state and page 1 is loaded
 * again.
 */
package com.ixlavex.xjtech.activity.materialgt1;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built through BaseFragment hooks: getLayoutId supplies the layout, initView binds the views and
 * initData wires the spinner and the refresh layout. All network replies come back through
 * requestListener, which fills the list, the detail dialog or the state switch.
 */
public class FragPlaceHad extends BaseFragment {

    /**
     * Argument key written by newInstance; this class never reads it back.
     */
    public static final String TITLE_KEY = "title";
    /**
     * Set in initView, so it refers to the fragment whose view was bound most recently. The cancel
     * and approval replies reload the list through it.
     */
    public static FragPlaceHad instance;

    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    /**
     * Three entries taken from stateLabels; onItemSelected maps them to the server state codes
     * "0", "1" and "3".
     */
    @BindView(R.id.baoAddTypeState)
    Spinner baoAddTypeState;  //审批状态
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;   //信息列表
    @BindView(R.id.goSearch)
    TextView goSearch;    //审核
    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice;   //全选
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    Unbinder unbinder;

    private AlertDialog dialog;         //详情弹框
    private BaseRecyclerAdapter<InquiryBean> orderAdapter;
    /**
     * Beans of every page loaded so far, in adapter order, so a row position indexes straight into
     * this list. A page 1 reply replaces the list with a new one.
     */
    private List<InquiryBean> orderItems;
    /**
     * Handed to the refresh layout once in initData. The refresh and load-more runnables set it to
     * true again, and nothing here sets it to false.
     */
    private boolean loadMore = true;  //是否有加载更多
    /**
     * One-based page index. Refresh resets it to 1, load-more adds one, and a failed list reply
     * takes one back off.
     */
    public int pageNum = 1;    //分页
    /**
     * Views of the currently open detail dialog. showDetailDialog reassigns them each time it
     * runs, and the what=4 reply writes into whichever set was assigned last.
     */
    private TextView queryPlanTime, queryDownTime, queryName, queryRule, queryUnit, queryPrice, queryType, queryProjectName, queryProjectPlace;
    private TextView queryDownNum;              //已下单数量
    private TextView queryChannel;   //渠道
    private EditText querySupplyName, querySupplyPeople, querySupplyCall;   //供应商名称，供应商联系人，供应商电话
    private ImageView queryPicture;

    private ArrayAdapter<String> statusAdapter;
    private String[] stateLabels = new String[]{"未审批", "已审批", "不通过"};
    /**
     * Server code of the shown filter: "0" not approved, "1" approved, "3" rejected. It is sent as
     * y21 and also decides which buttons each row shows.
     */
    private String currentState = "0";       //状态类型

    /**
     * Static, so one value is shared by every instance of this fragment class. The select-all row
     * flips it between 0 and 1, and refresh and load-more put it back to 0.
     */
    private static int allChoiceState = 0;    //全选状态，0：没有全选  1：全选
    /**
     * Each key and its value are the same lid, so selecting a row twice still leaves one entry.
     * loadOrders replaces it with an empty object on every load.
     */
    private JSONObject selectedMap; //点击选中   {}
    /**
     * Filled only by the select-all branch; its keys are turned into selectedData there.
     */
    private JSONObject allSelectedMap;    //全选 {}
    /**
     * Set just before submitApproval and read again by the what=9 reply to choose which state to
     * show next.
     */
    private String approveFlag = "1";   //审批 1:通过  3：不通过

    /**
     * maxPictures caps both the gallery picker and the picture adapter. pictureStyle gets its
     * value in initPictureSelector. pictureConfigCode limits the gallery to images.
     */
    private int maxPictures = 9, pictureStyle, pictureConfigCode = PictureMimeType.ofImage();
    private SelectedMediaAdapter pictureAdapter;    //图片适配器
    /**
     * The same list object backs the picture adapter, the gallery preselection and the external
     * preview. The detail reply refills it with the current order's single image.
     */
    private List<LocalMedia> pictures = new ArrayList<>();    //图片
    private NoScrollRecycleView picRecyclerView;      //选中图片列表

    /**
     * JSON array text such as [{"lid":"a"},{"lid":"b"}], sent as the approval's data field. An
     * empty string means nothing is selected, and onViewClicked then refuses to open the approval
     * dialog.
     */
    private String selectedData = ""; //选中数据
    /**
     * Raw picture path from the last detail reply. The preview click checks it before opening the
     * picture.
     */
    private String pictureUrl;   //单据图片地址

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // Binds the @BindView fields and the @OnClick handler to this view; onDestroyView releases
        // the binding through unbinder.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // Asks for page 1 of the current state, "0" at start, before the spinner and refresh
        // listeners are attached.
        loadOrders(currentState);
        //设置spinner样式
        statusAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_tv, stateLabels);
        // The open drop-down uses the platform row layout, while the closed spinner shows
        // item_spinner_tv.
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddTypeState.setAdapter(statusAdapter);
        baoAddTypeState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resetting to page 1 makes the list reply start a new list instead of appending
                // to the old state's rows.
                pageNum = 1;
                // The state is chosen from the selected label's text. Any label other than the
                // first two, which here can only be "不通过", falls to the else branch.
                if ("未审批".equals(baoAddTypeState.getSelectedItem().toString())) {
                    currentState = "0";
                    loadOrders(currentState);
                    // The top bar is shown for not-approved and rejected orders and hidden for
                    // approved ones.
                    linearTop.setVisibility(View.VISIBLE);
                } else if ("已审批".equals(baoAddTypeState.getSelectedItem().toString())) {
                    currentState = "1";
                    loadOrders(currentState);
                    linearTop.setVisibility(View.GONE);
                } else {
                    currentState = "3";
                    loadOrders(currentState);
                    linearTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Enables the pull-up load-more gesture on the refresh layout.
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));  //添加分割线
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload runs 3000 ms later on a Handler tied to the current thread's looper.
                // By then the view may be gone, and ButterKnife's unbind sets the bound fields to
                // null, which the null check catches.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        loadOrders(currentState);
                        // This only redraws the rows already held. The new page arrives later
                        // through requestListener, case 1.
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Clears the per-row flags; loadOrders has already emptied both maps and
                        // selectedData.
                        setAllItemsChecked(false);   //全选取消
                        allChoiceState = 0;
                        // Ends the refresh animation once the request is queued, not when its
                        // reply arrives.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Asks for the next page. For example, with pages 1 and 2 loaded, pageNum
                        // becomes 3 and the reply appends to the 20 rows already held.
                        pageNum++;
                        loadOrders(currentState);
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                        setAllItemsChecked(false);
                        allChoiceState = 0;
                        // Ends the load-more animation, again before the reply has come back.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right_top_three;
    }

    /**
     * Creates the fragment with the title stored under TITLE_KEY in its arguments bundle.
     */
    public static FragPlaceHad newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragPlaceHad fragment = new FragPlaceHad();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which nulls the bound view fields that the delayed
        // runnables test.
        unbinder.unbind();
    }

    //加载数据
    public void loadOrders(String state) {
        // Any reload drops the current selection, since rows come back unchecked with checkboxTwo
        // false.
        selectedMap = new JSONObject();  //置空
        allSelectedMap = new JSONObject();  //置空
        selectedData = "";
        // Posts the project code as y01, a page size of 10, the state as y21, the page number and
        // channel "0". The reply is routed as what=1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_API);
        request.add("actionType", "directOrder");  // 零购已下单Web
        request.add("y01", SpUtils.getString2(getActivity(), "projectCode"));     //项目code
        request.add("pageSize", "10");
        request.add("y21", state);    //状态
        request.add("pageNum", "" + pageNum);
        request.add("channel", "0");
        System.out.println("----------------零购已下单url--" + request.getCacheKey());
        // The what code 1 is how requestListener tells this reply apart from the others.
        RequestManager.getInstance().add(getActivity(), 1, request, requestListener, false, true);
    }

    //取消下单
    private void cancelOrder(int position) {
        // position indexes orderItems, whose order matches the adapter's, and only that row's lid
        // is sent. The reply is routed as what=3.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_API);
        request.add("actionType", "cancelOrder");  // 取消下单
        request.add("lid", orderItems.get(position).marLid);    //零购已下单列表数据LID
        System.out.println("----------------零购已下单的取消url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 3, request, requestListener, false, true);
    }

    /**
     * One callback serves all four request types, and the what code picks the branch. Every branch
     * treats status "1" as success.
     */
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:    //已下单列表数据加载
                    try {
                        // Page 1 starts a fresh list; later pages append to the existing one. If
                        // the reply below fails, the adapter is not updated
                        // and keeps showing the previous list.
                        if (pageNum == 1 || orderItems == null) {
                            orderItems = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A JSON null in data reads back as the text "null" through getString,
                            // so it is compared as text before getJSONArray is called.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    // Copies the list columns into the bean fields. lid is stored
                                    // both as marLid, used by cancel and detail, and as
                                    // checkboxId, used as the selection key.
                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");        //单据图
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y03");            //名称
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y05");                //单位
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y04");                //规格
                                    inquiryBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");            //下单数量
                                    inquiryBean.marXPrice = jsonArray.getJSONObject(i).getString("g04");            //下单时间
                                    inquiryBean.marBuyState = jsonArray.getJSONObject(i).getString("y29");
                                    inquiryBean.marSupplyPlace = jsonArray.getJSONObject(i).getString("y40");        //定价
                                    inquiryBean.marSupplyCall = jsonArray.getJSONObject(i).getString("y41");        //询价
                                    // Every new row starts unchecked, whatever had been selected
                                    // before the reload.
                                    inquiryBean.checkboxTwo = false;      //选中状态
                                    inquiryBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");   //选中checkbox的lid
                                    // itemId is the index within the whole loaded list, counting
                                    // across the pages that are appended.
                                    inquiryBean.itemId = "" + orderItems.size();      //选中checkbox的itemId
                                    orderItems.add(inquiryBean);
                                }
                            }
                            // Runs even when data was null, so an empty page 1 shows the empty
                            // view and a later empty page leaves the list unchanged.
                            initAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:  //取消下单
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(), "已取消");
                            // A cancelled order leaves the other lists, so the view returns to the
                            // not-approved state and reloads page 1 through instance.
                            currentState = "0";
                            baoAddTypeState.setSelection(0, true);    //设置为未审批
                            instance.pageNum = 1;
                            instance.loadOrders(currentState);
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://二级-查看详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Only the first element of data is read for the detail view.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                queryName.setText(jsonArray.getJSONObject(0).getString("yw14y03"));  //名称
                                queryRule.setText(jsonArray.getJSONObject(0).getString("yw14y04"));  //规格
                                queryUnit.setText(jsonArray.getJSONObject(0).getString("yw14y05"));  //单位
                                queryPrice.setText(jsonArray.getJSONObject(0).getString("yw14y07"));  //数量
                                // A yw14y39 value of "1" is shown as the supplier channel; any
                                // other value is shown as the retail channel.
                                if ("1".equals(jsonArray.getJSONObject(0).getString("yw14y39"))) {
                                    queryChannel.setText("供应商渠道");    //渠道
                                } else {
                                    queryChannel.setText("零购渠道");    //渠道
                                }
                                queryPlanTime.setText(jsonArray.getJSONObject(0).getString("yw14y08"));    //计划时间
                                queryDownTime.setText(jsonArray.getJSONObject(0).getString("yw14g04"));    //下单时间
                                queryType.setText(jsonArray.getJSONObject(0).getString("yw14y49"));    //设备型号
                                queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));    //项目名称
                                queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));    //项目驻地
                                querySupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y02"));    //供应商名称
                                querySupplyPeople.setText(jsonArray.getJSONObject(0).getString("yw60y01"));    //供应商联系人
                                querySupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));    //供应商联系方式
                                pictureUrl = jsonArray.getJSONObject(0).getString("yw1ay03");     //图片路径
                                // Keeps only the characters in the CJK range, so chinese is the Chinese
                                // part of the path; for "pic\水泥.jpg" chinese is "水泥". It is then used
                                // as a regex, which works because those characters carry no regex
                                // meaning.
                                String chinese = (ApiUrls.IMAGE_BASE_URL + pictureUrl).replaceAll("[^\u4e00-\u9fa5]", "");
                                // Percent-encodes the Chinese run in place and turns each
                                // backslash into a slash. "pic\水泥.jpg" becomes
                                // "pic/%E6%B0%B4%E6%B3%A5.jpg" with UTF-8. Chinese characters are
                                // encoded only where they stand as one unbroken run, since chinese
                                // joins all of them.
                                String imageUrl = (ApiUrls.IMAGE_BASE_URL + pictureUrl).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                                // An empty path shows the launcher icon. The preview click then
                                // does nothing, because it checks pictureUrl as well.
                                if (TextUtils.isEmpty(pictureUrl)) {
                                    Glide.with(getActivity())
                                            .load(R.mipmap.ic_launcher)
                                            .into(queryPicture);
                                } else {
                                    Glide.with(getActivity())
                                            .load(imageUrl)
                                            .into(queryPicture);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(imageUrl);
                                    // Clearing the list first makes the preview open this order's
                                    // image at index 0.
                                    pictures.clear();    //只保留当前单据的图片
                                    pictures.add(localMedia);
                                }
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9://零购提交审批接口
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Status "2" means the user may not approve, "1" means success, and
                        // anything else is treated as a failure.
                        if ("2".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(getActivity(), "没有审批权限");
                        } else if ("1".equals(jsonObject.getString("status"))) {
                            // approveFlag "1" switches to spinner index 1 and state "1". Any other
                            // flag, which is "3" from the dialog, switches to index 2 and state
                            // "3". Each path then reloads page 1.
                            if ("1".equals(approveFlag)) {
                                ToastUtils.show(getActivity(), "审核通过");
                                currentState = "1";
                                baoAddTypeState.setSelection(1, true);    //设置为已审批
                                instance.pageNum = 1;
                                instance.loadOrders(currentState);
                            } else {
                                ToastUtils.show(getActivity(), "拒绝通过");
                                currentState = "3";
                                baoAddTypeState.setSelection(2, true);    //设置为不通过
                                instance.pageNum = 1;
                                instance.loadOrders(currentState);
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

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, if page 3 fails, pageNum drops back to 2 and the next load-more
                // asks for 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    //设置适配器
    private void initAdapter() {
        // The adapter is built once, on the first list reply that finds the RecyclerView bound.
        // Later replies only pass it the current orderItems, which may be a new list after a page
        // 1 load.
        if (orderAdapter == null && mRecyclerView != null) {
            orderAdapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), orderItems, R.layout.item_had_site_gongdi_xia) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean inquiryBean, final int position, boolean isScrolling) {
                    TextView adapterUnit = (TextView) holder.findView(R.id.adapterUnit);     //单位
                    TextView adapterName = (TextView) holder.findView(R.id.adapterName);     //名称
                    TextView adapterRule = (TextView) holder.findView(R.id.adapterRule);     //规格
                    TextView adapterDPrice = (TextView) holder.findView(R.id.adapterDPrice);   //下单数量
                    TextView adapterXPrice = (TextView) holder.findView(R.id.adapterXPrice);   //下单日期
                    TextView adapterJoin = (TextView) holder.findView(R.id.adapterJoin);       //取消下单
                    TextView adapterUnit1 = (TextView) holder.findView(R.id.adapterUnit1);     //定价
                    TextView adapterUnit2 = (TextView) holder.findView(R.id.adapterUnit2);     //询价
                    TextView adapterUnit3 = (TextView) holder.findView(R.id.adapterUnit3);     //渠道
                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);      //图片
                    LinearLayout item_BBB = (LinearLayout) holder.findView(R.id.item_BBB);  //布局
                    CheckBox item_new_4 = (CheckBox) holder.findView(R.id.item_new_4);    //多选框
                    CheckBox adapterCB = (CheckBox) holder.findView(R.id.adapterCB);    //多选框

                    adapterUnit.setText("单位：" + inquiryBean.marUnit);
                    adapterName.setText("名称：" + inquiryBean.marName);
                    adapterRule.setText("规格：" + inquiryBean.marRule);
                    adapterDPrice.setText("下单数量：" + inquiryBean.marDPrice);
                    adapterXPrice.setText("下单时间：" + inquiryBean.marXPrice);
                    adapterUnit1.setText("定价：" + inquiryBean.marSupplyPlace);     //定价
                    adapterUnit2.setText("询价：" + inquiryBean.marSupplyCall);     //询价
                    adapterUnit3.setText("渠道：零购渠道");     //渠道
                    // Encodes the picture path the same way as the detail reply, so the row
                    // thumbnail and the dialog image use the same URL.
                    String chinese = (ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String imageUrl = (ApiUrls.IMAGE_BASE_URL + inquiryBean.marPicture).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(inquiryBean.marPicture)) {
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher)
                                .into(adapterPic);
                    } else {
                        Glide.with(getActivity()).load(imageUrl)
                                .into(adapterPic);
                    }

                    //设置选中状态
                    adapterCB.setChecked(inquiryBean.checkboxTwo);   //选中状态

                    //取消下单
                    adapterJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelDialog(position);
                        }
                    });

                    if (inquiryBean.checkboxTwo == true) {
                        item_new_4.setChecked(true);
                    } else {
                        item_new_4.setChecked(false);
                    }
                    // For state "0" both the cancel button and the checkbox are shown. For "1"
                    // both are hidden. For "3" only the checkbox stays, so rejected orders can
                    // still be selected and approved.
                    if ("0".equals(currentState)) {
                        adapterJoin.setVisibility(View.VISIBLE);
                        item_new_4.setVisibility(View.VISIBLE);
                    } else if ("1".equals(currentState)) {
                        adapterJoin.setVisibility(View.GONE);
                        item_new_4.setVisibility(View.GONE);
                    } else {
                        adapterJoin.setVisibility(View.GONE);
                        item_new_4.setVisibility(View.VISIBLE);
                    }

                    //设置点击
                    item_new_4.setClickable(false);// 将CheckBox的点击事件置为false，避免与item的点击事件冲突

                    item_BBB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the bean whose itemId matches the tapped row and flips its
                            // flag. Because itemId equals the list index, this is the bean at
                            // position.
                            String itemId = orderItems.get(position).itemId;     //itemID
                            for (InquiryBean fm : orderItems) {
                                if (itemId.equals(fm.itemId)) {
                                    if (fm.checkboxTwo == true) {
                                        fm.checkboxTwo = false;  //选中状态
                                    } else {
                                        fm.checkboxTwo = true;  //选中状态
                                    }
                                    break;
                                }
                            }

                            try {
                                // The checkbox's state before the tap decides the branch:
                                // unchecked adds the row's lid to selectedMap, checked removes it,
                                // keeping the map in step with the flag just flipped.
                                if (item_new_4.isChecked() == false) {
                                    item_new_4.setChecked(true);
                                    selectedMap.put(orderItems.get(position).checkboxId, orderItems.get(position).checkboxId);
                                } else {
                                    item_new_4.setChecked(false);
                                    selectedMap.remove(orderItems.get(position).checkboxId);
                                }
                                // Redraws the rows so both checkboxes pick up the flipped flag.
                                orderAdapter.notifyDataSetChanged();

                                // Rebuilds selectedData from every key in selectedMap. The values
                                // are joined with "-", the last "-" is cut off and the text is
                                // split again. For example, lids a and b give "a-b-", then "a-b",
                                // then ["a","b"], and finally [{"lid":"a"},{"lid":"b"}], in the
                                // map's key order.
                                if (selectedMap.length() > 0) {
                                    String value = "";
                                    Iterator<String> iterator = selectedMap.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        value += selectedMap.getString(key) + "-";
                                    }
                                    String trimmed = value.substring(0, value.lastIndexOf("-"));// 去除字符串最后一个“-”
                                    String strarray[] = trimmed.split("-");           //把value转换成数组 String[] 数组

                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < strarray.length; i++) {
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("lid", strarray[i]);
                                            jsonArray.put(object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println("----------------挨个点击选中的" + jsonArray.toString());
                                    selectedData = jsonArray.toString();
                                } else {
                                    System.out.println("----------------挨个点击选中的未选择");
                                    selectedData = "";
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // Layout manager, divider-free animator and empty view are set up once, together with
            // the adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(orderAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //添加动画
            //点击每一项
            orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showDetailDialog(position);
                }
            });
        } else {
            // Hands the adapter the list that the reply just built or extended.
            orderAdapter.setItems(orderItems);
        }
    }

    //取消下单确认
    private void showCancelDialog(final int position) {
        // The dialog cannot be dismissed by back or an outside tap; only "是" goes on to send the
        // cancel request for that row.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消下单？");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder(position);   //取消下单
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //审核
    private void showApproveDialog() {
        // "通过" stores and sends flag "1", and "拒绝" sends "3". Storing it in approveFlag lets the
        // what=9 reply choose the next state.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否通过审核？");
        builder.setCancelable(false);
        builder.setPositiveButton("通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                approveFlag = "1";   // 1:通过 3：不通过
                submitApproval(approveFlag);    //提交审批
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                approveFlag = "3";   // 1:通过 3：不通过
                submitApproval(approveFlag);    //提交审批
            }
        });
        builder.create().show();
    }

    //全选设置item选中
    private void setAllItemsChecked(boolean checked) {
        // Changes only the per-row flags and redraws. Callers update the selection maps and
        // selectedData themselves.
        if (orderItems != null) {
            for (InquiryBean fn : orderItems) {
                if (checked) {
                    fn.checkboxTwo = true;
                } else {
                    fn.checkboxTwo = false;
                }
            }
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife routes clicks on the select-all row and the approve button here.
     */
    @OnClick({R.id.allChoiceLin, R.id.goSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allChoiceLin:
                // Before the first list reply there are no rows, so select-all does nothing.
                if (orderItems == null) {
                    break;
                }
                // Selecting all adds every loaded lid to both maps. selectedData is rebuilt from
                // allSelectedMap on each pass, so after the last row it lists every loaded lid.
                // For example, three rows give a final array of three {"lid":…} objects.
                if (allChoiceState == 0) {     //---------全部选中
                    carAllChoice.setChecked(true);
                    setAllItemsChecked(true);     //设置item全部选中
                    for (int i = 0; i < orderItems.size(); i++) {
                        try {
                            //全部LID放入容器
                            allSelectedMap.put(orderItems.get(i).checkboxId, orderItems.get(i).checkboxId);
                            //全部LID放入容器
                            selectedMap.put(orderItems.get(i).checkboxId, orderItems.get(i).checkboxId);

                            if (allSelectedMap.length() > 0) {
                                String value = "";
                                Iterator<String> iterator = allSelectedMap.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    value += allSelectedMap.getString(key) + "-";
                                }
                                String trimmed = value.substring(0, value.lastIndexOf("-"));// 去除字符串最后一个“-”
                                String strarray[] = trimmed.split("-");           //把value转换成数组 String[] 数组

                                JSONArray jsonArray = new JSONArray();
                                for (int i1 = 0; i1 < strarray.length; i1++) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("lid", strarray[i1]);
                                        jsonArray.put(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                selectedData = jsonArray.toString();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The next tap on the select-all row takes the clearing branch.
                    allChoiceState = 1;
                } else {
                    // Clearing removes every loaded lid from both maps and empties selectedData,
                    // even lids that were picked one by one.
                    carAllChoice.setChecked(false);
                    setAllItemsChecked(false);
                    for (int i = 0; i < orderItems.size(); i++) {
                        allSelectedMap.remove(orderItems.get(i).checkboxId);
                        selectedMap.remove(orderItems.get(i).checkboxId);
                    }
                    selectedData = "";
                    allChoiceState = 0;
                }
                System.out.println("-----最终数据" + selectedData);
                break;
            case R.id.goSearch:    //提交审批
                // Approval needs at least one selected lid in selectedData.
                if (TextUtils.isEmpty(selectedData)) {
                    ToastUtils.show(getActivity(), "尚未选择");
                } else {
                    showApproveDialog();    //审核判断
                }
                break;
        }
    }

    //零购提交审批接口
    private void submitApproval(String flag) {
        // Sends selectedData as data, the flag as whether, and the signed-in person's code and
        // name and the project code from SpUtils. The reply is routed as what=9.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_API);
        request.add("actionType", "materialsApprove");  // 零购提交审批接口
        request.add("data", selectedData);   //选中的数据
        request.add("whether", flag);      //1：通过  3：不通过
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));    //登陆人code
        request.add("name", SpUtils.getString2(getActivity(), "name"));    //登陆人姓名
        request.add("yw10lid", SpUtils.getString2(getActivity(), "projectCode"));    //项目id
        System.out.println("----------------负责人材料申购（零购）审批url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 9, request, requestListener, false, true);
    }

    //查看物料详情
    private void showDetailDialog(int position) {
        // The dialog is shown before its window content is replaced, so every view below is looked
        // up from the window.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.AnimBottom); // 添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));   //白色背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹出软键盘
        // Makes the dialog full width at the bottom of the screen, with a white background and the
        // AnimBottom animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //此处可以设置dialog显示的大小
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact); //关闭
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative); //关闭
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);   //标题
        topMingZi.setText("材料详细信息");

        // These fields are reassigned for each new dialog, so the detail reply writes into the
        // latest dialog's views.
        queryName = (TextView) window.findViewById(R.id.queryName);    //名称
        queryRule = (TextView) window.findViewById(R.id.queryRule);    //规格
        queryUnit = (TextView) window.findViewById(R.id.queryUnit);    //单位
        queryPrice = (TextView) window.findViewById(R.id.queryPrice);    //数量
        LinearLayout hideQuDao = (LinearLayout) window.findViewById(R.id.hideQuDao);  //渠道布局
        hideQuDao.setVisibility(View.VISIBLE);
        queryChannel = (TextView) window.findViewById(R.id.queryUnit1);    //渠道
        TextView pRename = (TextView) window.findViewById(R.id.pRename);    //数量标题
        pRename.setText("采购数量：");
        queryType = (TextView) window.findViewById(R.id.queryType);    //型号
        queryProjectName = (TextView) window.findViewById(R.id.queryProjectName);    //项目名称
        queryProjectPlace = (TextView) window.findViewById(R.id.queryProjectPlace);    //项目驻地
        queryDownNum = (TextView) window.findViewById(R.id.queryDownNum);    //已下单数量
        queryDownTime = (TextView) window.findViewById(R.id.queryDownTime);    //下单时间
        queryPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);    //计划时间

        // Hides the ordered-quantity line and the showL1 block in this dialog.
        queryDownNum.setVisibility(View.GONE);
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        showL1.setVisibility(View.GONE);

        querySupplyName = (EditText) window.findViewById(R.id.querySupplyName);    //供应商名称
        querySupplyPeople = (EditText) window.findViewById(R.id.querySupplyPeo);    //供应商联系人
        querySupplyCall = (EditText) window.findViewById(R.id.querySupplyCall);    //供应商联系方式

        // The supplier fields are shown read-only.
        querySupplyName.setEnabled(false);
        querySupplyPeople.setEnabled(false);
        querySupplyCall.setEnabled(false);

        queryPicture = (ImageView) window.findViewById(R.id.queryPicture);    //单据图
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);  //图片列表
        // The picture grid stays hidden, but initPictureSelector still attaches its adapter to
        // pictures and asks for storage permission.
        picRecyclerView.setVisibility(View.GONE);
        initPictureSelector();

        // The detail request goes out after the dialog is visible, and its fields fill in when the
        // what=4 reply arrives.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_API);
        request.add("actionType", "detailDirectOrder");
        request.add("lid", orderItems.get(position).marLid);     //零购已下单列表数据LID
        System.out.println("----零购下单-2详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, requestListener, false, true);

        deleteContact.setOnClickListener(new View.OnClickListener() {      //关闭
            @Override
            public void onClick(View v) {
                // Both close controls cancel the same dialog.
                dialog.cancel();
            }
        });

        closeRelative.setOnClickListener(new View.OnClickListener() {      //关闭
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        //单据详情图片展示
        queryPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the external preview at index 0 of pictures, which the detail reply has
                // set to this order's image.
                if (!TextUtils.isEmpty(pictureUrl)) {      //没有图片时不预览
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, pictures);
                }
            }
        });
    }

    //初始化图片
    private void initPictureSelector() {
        // Sets the picture style, a three-column grid and an adapter over the shared pictures
        // list, capped at maxPictures.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(getActivity(), pictureAddListener);
        pictureAdapter.setList(pictures);
        pictureAdapter.setSelectMax(maxPictures);
        picRecyclerView.setAdapter(pictureAdapter);
        RxPermissions permissions = new RxPermissions(getActivity());
        // RxPermissions emits a Boolean grant result. If granted, the picture library's cache
        // directory is cleared; if denied, a toast is shown.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                handlePermission((Boolean) o);
            }

            public void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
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

    //添加图片
    private SelectedMediaAdapter.OnAddClickListener pictureAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(getActivity())
                    .openGallery(pictureConfigCode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxPictures)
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
                    .selectionMedia(pictures)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
