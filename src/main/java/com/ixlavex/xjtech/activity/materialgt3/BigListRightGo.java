/*
 * Shows a paged list of materials for the current small kind and project, fetched from the server
 * ten rows at a time. initView binds the views, and initData asks for page 1 and hooks
 * pull-to-refresh and load-more to loadList. The shared httpCallback turns each reply tagged what
 * 1 into InquiryBean rows, which initAdapter puts on screen. pageNum is state that the request,
 * the reply and the failure path all read: page 1 replaces the list and later pages are appended.
 * A detail dialog uses the same callback with what 4, so its view fields must be assigned before
 * that reply lands.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.Manifest;
import android.content.Context;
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
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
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

public class BigListRightGo extends BaseFragment {

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    Unbinder unbinder;

    /**
     * Static handle to the fragment whose initView ran last; it is overwritten each time a view is
     * set up.
     */
    public static BigListRightGo instance;
    /**
     * Built once by initAdapter on the first reply that carries rows; later replies only hand it
     * the current list.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Rows shown by the adapter: a new list when page 1 arrives, appended to for later pages,
     * emptied in place by refreshByFlag("999").
     */
    private List<InquiryBean> materialList;
    private JSONArray dataArray;
    private Context context;
    /**
     * Handed to the refresh layout in initData to allow pull-up load-more; both refresh listeners
     * set it back to true.
     */
    private boolean loadMore = true;
    private int unusedIndex = 0;
    private int selectedPosition = 0;   //当前处于选中状态的项
    /**
     * Page number sent to the server, starting at 1; load-more raises it, pull-to-refresh and
     * refreshByFlag reset it, and onFailed steps it back after a failed later page.
     */
    private int pageNum = 1;
    //时间
    private SimpleDateFormat dateFormat = null;
    private Date currentDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        instance = this;
        // Kept because loadList reads the saved project code through it.
        context = getActivity();
        // Fills the three @BindView fields; unbinder is what clears them again.
        unbinder = ButterKnife.bind(this, mView);
        //获取时间
        long times = System.currentTimeMillis();
        currentDate = new Date(times);
        // Formatter for year-month-day dates, set up together with currentDate.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void initData() {
        // Each data setup restarts from the first page, so an earlier load-more position is
        // dropped.
        pageNum = 1;
        loadList();
        mRefreshLayout.setLoadMore(loadMore);
        // Adds a vertical divider in the gray_kaoqin color between rows.
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_kaoqin)));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // The reload runs three seconds after the pull, through a Handler posted on the
                // calling thread; the spinner stops at that point, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the three-second wait, and
                        // getActivity() then returns null.
                        if (getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        // loadList only sends the request; the rows change later in onSucceed, so
                        // the notify below redraws the rows the adapter already holds.
                        loadList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // Asks for the next page. If it fails, onFailed steps pageNum back: from
                        // page 2 a pull asks for page 3, a failed page 3 brings pageNum back to 2,
                        // and the next pull asks for page 3 again.
                        pageNum++;
                        loadList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public void loadList() {
        String urlPath = ApiUrls.baseUrl + ApiUrls.materialPath;
        Request<String> mRequest = NoHttp.createStringRequest(urlPath);
        // Asks for ten rows of page pageNum, filtered by ApiUrls.currentLittleKind and by the
        // project code saved in preferences.
        mRequest.add("actionType", "listAllMaterials");
        mRequest.add("pageSize", "10");                                                          //页面大小
        mRequest.add("pageNum", pageNum + "");                                                       //请求页码
        mRequest.add("y19", ApiUrls.currentLittleKind);                                               //小类
        mRequest.add("y17", SpUtils.getString2(context, "projectCode"));           //当前项目ID
        System.out.println("----------------增购小类对应材料列表未询价url--" + mRequest.getCacheKey());
        // Tagged with what 1 so that httpCallback parses the reply as a list page.
        RequestManager.getInstance().add(getActivity(), 1, mRequest, httpCallback, false, true);
    }

    /**
     * Shared by the list request (what 1) and the detail request (what 4); each reply is routed by
     * that number, and other numbers are ignored.
     */
    HttpCallback<String> httpCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:
                    try {
                        // Page 1 starts a fresh list so that a refresh drops old rows, while any
                        // later page appends; the list is also created if no page has been kept
                        // yet.
                        if (pageNum == 1 || materialList == null) {
                            //清除物资数据
                            materialList = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only a status of "1" counts as success; any other value shows the
                        // failure toast and leaves the rows unchanged on screen.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // getString turns a JSON null into the text "null", so this check
                            // skips a reply with no rows before getJSONArray would throw on it.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");
                                // Each array element becomes one row. A missing key throws
                                // JSONException, which stops parsing and skips initAdapter for
                                // this reply, but keeps the rows already added.
                                for (int i = 0; i < dataArr.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    inquiryBean.marLid = dataArr.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = dataArr.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marName = dataArr.getJSONObject(i).getString("y02");
                                    inquiryBean.marUnit = dataArr.getJSONObject(i).getString("y04");
                                    inquiryBean.marRule = dataArr.getJSONObject(i).getString("y03");
                                    inquiryBean.marRemain = dataArr.getJSONObject(i).getString("y33");
                                    inquiryBean.marSupplyPlace = dataArr.getJSONObject(i).getString("yw9y07");
                                    inquiryBean.marBuyState = dataArr.getJSONObject(i).getString("yw9y14");
                                    // New rows start unchecked; checkboxId and checkboxIdP repeat
                                    // lid and y33 for the order screen's extras.
                                    inquiryBean.checkboxTwo = false;
                                    inquiryBean.checkboxId = dataArr.getJSONObject(i).getString("lid");
                                    inquiryBean.checkboxIdP = dataArr.getJSONObject(i).getString("y33");
                                    materialList.add(inquiryBean);
                                }
                                // Called after every page, so the adapter is created on the first
                                // data and is given the grown list afterwards.
                                initAdapter();
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        // Detail reply for the dialog opened by showDetailDialog. Only the first
                        // element of data is read, into view fields that were assigned before the
                        // request was sent.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");
                                nameView.setText(dataArr.getJSONObject(0).getString("yw9y02"));
                                ruleView.setText(dataArr.getJSONObject(0).getString("yw9y03"));
                                unitView.setText(dataArr.getJSONObject(0).getString("yw9y04"));
                                priceView.setText(dataArr.getJSONObject(0).getString("yw9y08"));
                                typeView.setText(dataArr.getJSONObject(0).getString("yw9y38"));
                                projectNameView.setText(dataArr.getJSONObject(0).getString("yw10y02"));
                                projectPlaceView.setText(dataArr.getJSONObject(0).getString("yw10y57"));
                                supplyNameEdit.setText(dataArr.getJSONObject(0).getString("yw60y02"));
                                supplyPeopleEdit.setText(dataArr.getJSONObject(0).getString("yw60y01"));
                                supplyCallEdit.setText(dataArr.getJSONObject(0).getString("yw60y10"));
                                // Kept so that the picture click in the dialog can decide whether
                                // there is anything to preview.
                                picPath = dataArr.getJSONObject(0).getString("yw1ay03");
                                String url = ApiUrls.imageBaseUrl + picPath;
                                // Collects every CJK character of the URL into one string and
                                // replaces that run with its URLEncoder form, which uses the
                                // platform charset. This matches only when those characters sit
                                // together in the URL; the backslashes are then turned into
                                // slashes, so img\x.jpg becomes img/x.jpg.
                                String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
                                String encodedUrl = url.replaceAll(chinese, URLEncoder.encode(chinese));
                                String newurl = encodedUrl.replaceAll("\\\\", "/");
                                // A reply with an empty picture path shows the launcher icon and
                                // leaves selectedMedia as it was.
                                if (TextUtils.isEmpty(picPath)) {
                                    Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(pictureView);
                                } else {
                                    Glide.with(getActivity()).load(newurl).into(pictureView);
                                    //已选的照片展示
                                    LocalMedia localMedia = new LocalMedia();
                                    // The remote picture becomes the only entry in selectedMedia,
                                    // the list that the preview opens.
                                    localMedia.setPath(newurl);
                                    selectedMedia.clear();
                                    selectedMedia.add(localMedia);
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

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    //询价价格
    private boolean priceEditing = true;

    private void initAdapter() {
        // The adapter is built only once, and only after the views are bound; any later call just
        // swaps in the current list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), materialList, R.layout.item_had_site_gongdi) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean model, final int position, boolean isScrolling) {
                    TextView inquiryUnit = (TextView) holder.findView(R.id.adapterUnit);
                    inquiryUnit.setText("单位：" + model.marUnit);
                    TextView inquiryName = (TextView) holder.findView(R.id.adapterName);
                    inquiryName.setText("名称：" + model.marName);
                    TextView inquiryRule = (TextView) holder.findView(R.id.adapterRule);
                    inquiryRule.setText("规格：" + model.marRule);
                    TextView inquiryRemain = (TextView) holder.findView(R.id.adapterRemain);
                    // The remaining quantity is shown after UtilsNetwork.formatToFourDecimals.
                    inquiryRemain.setText("剩余：" + UtilsNetwork.formatToFourDecimals(model.marRemain));
                    TextView inquiryJoin = (TextView) holder.findView(R.id.adapterJoin);
                    TextView inquiryPrice = (TextView) holder.findView(R.id.adapterUnit1);
                    // The 定价 label shows marSupplyPlace (yw9y07), and the 询价 line shows
                    // marBuyState (yw9y14) per unit in red through Html.fromHtml.
                    inquiryPrice.setText("定价：" + model.marSupplyPlace);
                    TextView inquiryPrice2 = (TextView) holder.findView(R.id.adapterUnit2);
                    inquiryPrice2.setText(Html.fromHtml("询价：" + "<font color = '#ff0000'>" + "￥" + model.marBuyState + "/" + model.marUnit + "</font>"));
                    final EditText editXPrice = (EditText) holder.findView(R.id.adapterXPrice);
                    // Rows are recycled, so the watcher attached on an earlier bind is kept in the
                    // view's tag and removed first. Otherwise clearing the text below would fire
                    // it, and every bind would stack one more watcher on the same box.
                    Object oldWatcher = editXPrice.getTag();
                    if (oldWatcher instanceof TextWatcher) {
                        editXPrice.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    // A typed price is not stored in the model, so it is cleared whenever the row
                    // is bound again, for example after it scrolls out of view and back.
                    editXPrice.setText("");
                    TextView minSBClose = (TextView) holder.findView(R.id.mingXZ);
                    minSBClose.setText("下单：");
                    ImageView minPicture = (ImageView) holder.findView(R.id.adapterPic);
                    // Same CJK-encoding and backslash-to-slash steps as the detail reply; an empty
                    // picture falls back to the launcher icon.
                    String url = ApiUrls.imageBaseUrl + model.marPicture;
                    String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
                    String encodedUrl = url.replaceAll(chinese, URLEncoder.encode(chinese));
                    String newurl = encodedUrl.replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(model.marPicture)) {
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(minPicture);
                    } else {
                        Glide.with(getActivity()).load(newurl).into(minPicture);
                    }
                    final CheckBox checkBox = (CheckBox) holder.findView(R.id.adapterCB);
                    // Restores the check state from the model on each bind, so a recycled view
                    // does not keep another row's state.
                    checkBox.setChecked(model.checkboxTwo);
                    TextWatcher priceWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            priceEditing = false;
                            // The typed price is also kept in one shared static value.
                            ApiUrls.adapterXPrice = s.toString();
                        }
                    };
                    editXPrice.addTextChangedListener(priceWatcher);
                    // Stored in the tag so that the next bind of this view can find it and remove
                    // it.
                    editXPrice.setTag(priceWatcher);
                    inquiryJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ZengBuyDown with this row's identifiers, its texts and the
                            // price typed in its box.
                            Intent intent = new Intent(getActivity(), ZengBuyDown.class);
                            intent.putExtra("marLid", model.marLid);
                            intent.putExtra("marName", model.marName);
                            intent.putExtra("marUnit", model.marUnit);
                            intent.putExtra("marRule", model.marRule);
                            intent.putExtra("marBuyState", model.marBuyState);
                            // This passes the price typed in this row's own box.
                            intent.putExtra("adapterXPrice", editXPrice.getText().toString());
                            intent.putExtra("checkbox_id", model.checkboxId);
                            intent.putExtra("checkbox_idP", model.checkboxIdP);
                            startActivity(intent);
                            // Clearing the box fires priceWatcher, which sets
                            // ApiUrls.adapterXPrice to empty and priceEditing to false; the next
                            // line then sets priceEditing back to true.
                            editXPrice.setText("");
                            priceEditing = true;
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // mEmpty_IV is handed to the list as its empty view.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Reads the price from the tapped row's own box, because the shared static may
                    // hold a value typed in another row.
                    priceEditing = false;
                    EditText editPrice = (EditText) view.findViewById(R.id.adapterXPrice);
                    ApiUrls.adapterXPrice = editPrice.getText().toString();
                    selectedPosition = position;
                }
            });
        } else {
            adapter.setItems(materialList);
        }
    }

    private AlertDialog detailDialog;

    /**
     * Opens a bottom dialog for the row at position and fills it when the what-4 reply arrives;
     * position must be a valid index into materialList.
     */
    private void showDetailDialog(final int position) {
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //让弹出框内的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");
        // These fields are written later by the what-4 branch of httpCallback, so they are
        // assigned here before the request below is sent.
        nameView = (TextView) window.findViewById(R.id.queryName);
        ruleView = (TextView) window.findViewById(R.id.queryRule);
        unitView = (TextView) window.findViewById(R.id.queryUnit);
        priceView = (TextView) window.findViewById(R.id.queryPrice);
        TextView pRename = (TextView) window.findViewById(R.id.pRename);
        pRename.setText("确认询价：");
        typeView = (TextView) window.findViewById(R.id.queryType);
        projectNameView = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceView = (TextView) window.findViewById(R.id.queryProjectPlace);
        //下单相关
        downNumView = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeView = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeView = (TextView) window.findViewById(R.id.queryPlanTime);
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);
        LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);
        // The order number, order time and plan time fields and their three rows stay hidden in
        // this dialog.
        downNumView.setVisibility(View.GONE);
        downTimeView.setVisibility(View.GONE);
        planTimeView.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);
        //供应方
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields only display values from the reply and cannot be edited.
        supplyNameEdit.setEnabled(false);
        supplyPeopleEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        //照片
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picker grid is hidden, so the single picture is shown through pictureView instead.
        picRecyclerView.setVisibility(View.GONE);
        initPicker();
        //请求网络
        String urlPath = ApiUrls.baseUrl + ApiUrls.materialPath;
        Request<String> mRequest = NoHttp.createStringRequest(urlPath);
        mRequest.add("actionType", "detailMaterials");
        // Asks for the details of that row's lid; the tag what 4 routes the reply to the dialog
        // branch.
        mRequest.add("lid", materialList.get(position).marLid);
        System.out.println("----增购材料-详情列表url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, mRequest, httpCallback, false, true);
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when the last detail reply gave a picture path, starting
                // at index 0 of selectedMedia.
                if (!TextUtils.isEmpty(picPath)) {
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    private TextView nameView;
    private TextView ruleView;
    private TextView unitView;
    private TextView priceView;
    private TextView typeView;
    private TextView projectNameView;
    private TextView projectPlaceView;
    private TextView downNumView;
    private TextView downTimeView;
    private TextView planTimeView;
    private EditText supplyNameEdit;
    private EditText supplyPeopleEdit;
    private EditText supplyCallEdit;

    //照片相关
    private int maxSelectNum = 9;//最大图片选择数量
    private int pictureStyle;
    private NoScrollRecycleView picRecyclerView;
    private ImageView pictureView;
    private String picPath;
    //已选的图片列表
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    private int chooseMode = PictureMimeType.ofImage();//图片类型

    /**
     * Sets up a three-column grid over selectedMedia and asks for storage write permission. When
     * it is granted, the picture library's cache directory is cleared; when it is refused, a toast
     * is shown.
     */
    private void initPicker() {
        pictureStyle = R.style.picture_default_style;//设置风格样式
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(getActivity(), addPicListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        RxPermissions rxPermissions = new RxPermissions(getActivity());//权限申请
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The permission result arrives as an Object and is cast to Boolean.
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
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else {
                            ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }

    //添加图片按钮监听
    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(getActivity())
                    .openGallery(chooseMode)
                    .theme(pictureStyle)//设置相册样式
                    .maxSelectNum(maxSelectNum)//最大图片选择数量
                    .minSelectNum(1)//最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)//裁剪宽、高 单位：px
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    //无数据刷新---"999"
    public void refreshByFlag(String flag) {
        // The flag "999" empties the list locally without any request, while any other flag,
        // including null, reloads page 1.
        selectedPosition = 0;
        if ("999".equals(flag)) {
            // Before any adapter exists, nothing is cleared.
            if (adapter != null) {
                materialList.clear();
                adapter.setItems(materialList);
            }
        } else {
            pageNum = 1;
            loadList();
        }
    }

}
