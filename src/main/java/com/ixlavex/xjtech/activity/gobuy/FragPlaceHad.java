/*
 * Shows a paged list of orders for the project code stored in preferences, filtered by an approval
 * status chosen in a spinner, and lets the user cancel, inspect, select and approve or reject
 * them. Every request goes through the one shared callback, responseListener, which tells replies
 * apart by request code: 1 loads a list page, 3 cancels one order, 4 fills the detail dialog and 9
 * submits an approval. The spinner, pull-to-refresh, row taps and the select-all toggle all share
 * the same state: the filter in statusFilter, the page in pageNum, and the selection in
 * checkedJson, allCheckedJson and selectedLids. A successful cancel or approval goes back to page
 * 1 and reloads, and every load clears the selection maps.
 */
package com.ixlavex.xjtech.activity.gobuy;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragPlaceHad extends BaseFragment {
    /**
     * This is the argument key under which newInstance stores the title. Nothing shown in this
     * class reads it back.
     */
    public static final String TITLE_KEY = "title";
    Unbinder unbinder;
    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    @BindView(R.id.baoAddTypeState)
    Spinner baoAddTypeState;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * These are the spinner entries. The selection listener maps the first to filter code "0", the
     * second to "1" and any other to "3", and the code is sent as y21.
     */
    private String[] statusOptions = new String[]{"未审批", "已审批", "不通过"};
    /**
     * The filter starts at "0" to match the spinner's first entry. convert also reads it to decide
     * which row controls to show.
     */
    private String statusFilter = "0";
    @BindView(R.id.goSearch)
    TextView goSearch;
    /**
     * initData passes this to setLoadMore only once. The refresh handlers set it to true again but
     * never pass it back to the layout.
     */
    private boolean loadMoreEnabled = true;
    /**
     * This static field points at the fragment whose view was bound most recently in initView. The
     * cancel and approval replies reset pageNum and reload through it.
     */
    public static FragPlaceHad instance;
    /**
     * It stays null until the first successful list reply. Row taps, select-all, the detail
     * request and the cancel request all index into it by adapter position.
     */
    private List<InquiryBean> orderList;
    /**
     * This map works as a set of selected lids: each key maps to itself, so putting the same lid
     * twice still leaves one entry. Row taps and select-all both write to it.
     */
    private JSONObject checkedJson;
    /**
     * It has the same key-to-itself form as checkedJson but is written only by select-all, which
     * builds selectedLids from this map.
     */
    private JSONObject allCheckedJson;
    /**
     * The approval dialog sets this to "1" or "3" before sending. The request-9 reply reads it
     * again to decide which filter and spinner position to switch to.
     */
    private String approveFlag = "1";
    /**
     * This is the approval payload: a JSON array of lid objects, or empty when nothing is
     * selected. While it is empty, the approval dialog cannot be opened.
     */
    private String selectedLids = "";
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    /**
     * This is the select-all toggle, 0 or 1. It is reset to 0 after every refresh and every
     * load-more.
     */
    private int allSelected;
    /**
     * It keeps the most recently opened detail dialog so that its two close controls can cancel
     * it.
     */
    private AlertDialog detailDialog;
    /**
     * These detail views are re-bound each time a detail dialog opens. The request-4 reply writes
     * into whichever set was bound last.
     */
    private TextView queryName;
    private TextView queryRule;
    private TextView queryUnit;
    private TextView queryPrice;
    private TextView queryType;
    private TextView queryProjectName;
    private TextView queryProjectPlace;
    private TextView queryDownNum;
    private TextView queryDownTime;
    private TextView queryPlanTime;
    private TextView queryChannel;
    private EditText querySupplyName;
    private EditText querySupplyPeo;
    private EditText querySupplyCall;
    private ImageView picImage;
    private NoScrollRecycleView picRecycler;
    /**
     * This is the raw picture path from the last detail reply. When it is empty, tapping the
     * picture does nothing.
     */
    private String picPath;
    /**
     * The picker adapter, the gallery's preselection and the preview all share this list. The
     * detail reply clears it and then adds at most one entry.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectedMediaAdapter picAdapter;
    /**
     * It is the upper limit both for the gallery selection and for the picker adapter.
     */
    private int maxPicCountValue = 9;
    private int pictureSelectionMode = PictureMimeType.ofImage();
    /**
     * Runs when the picker adapter's add button is tapped. It opens a multi-select image gallery
     * with camera and compression turned on and the current selectedMedia preselected, and asks
     * for the result under PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener picAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(getActivity())
                    .openGallery(pictureSelectionMode)
                    .theme(picStyle)
                    .maxSelectNum(maxPicCountValue)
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
     * initPicker sets this. It always runs before the gallery or the preview can be opened,
     * because both are reached only from views it configures or from the detail dialog that calls
     * it.
     */
    private int picStyle;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // instance must be set before any request-3 or request-9 reply arrives, because those
        // replies reload through it.
        instance = this;
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Stores the title in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static FragPlaceHad newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        FragPlaceHad fragment = new FragPlaceHad();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right_top_three;
    }

    @Override
    protected void initData() {
        // The first page for filter "0" is requested before the spinner is set up.
        loadOrders(statusFilter);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner_tv, statusOptions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baoAddTypeState.setAdapter(spinnerAdapter);
        baoAddTypeState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any filter choice starts again at page 1, so loadOrders replaces the list
                // instead of appending to it.
                pageNum = 1;
                // linearTop is hidden only for filter "1". That is the same case in which convert
                // hides the row checkbox and the cancel link.
                if ("未审批".equals(baoAddTypeState.getSelectedItem().toString())) {
                    statusFilter = "0";
                    loadOrders(statusFilter);
                    linearTop.setVisibility(View.VISIBLE);
                } else if ("已审批".equals(baoAddTypeState.getSelectedItem().toString())) {
                    statusFilter = "1";
                    loadOrders(statusFilter);
                    linearTop.setVisibility(View.GONE);
                } else {
                    // Any option other than the first two maps to "3", the same code the reject
                    // action sends.
                    statusFilter = "3";
                    loadOrders(statusFilter);
                    linearTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload waits 3000 ms on a Handler created on the calling thread. The view
                // check inside it covers the case where the fragment's view is gone by the time
                // the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        // Resets to page 1, reloads, and clears every row flag and the select-all
                        // toggle; loadOrders clears the selection maps itself.
                        // notifyDataSetChanged here redraws the old rows, because the new page
                        // only arrives later through the callback.
                        loadMoreEnabled = true;
                        pageNum = 1;
                        loadOrders(statusFilter);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        setAllChecked(false);
                        allSelected = 0;
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        loadMoreEnabled = true;
                        // Asks for the next page. If that request fails, onFailed steps pageNum
                        // back so that the following load-more asks for the same page again.
                        pageNum += 1;
                        loadOrders(statusFilter);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        setAllChecked(false);
                        allSelected = 0;
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This is the 1-based page index sent with each list request. It is public so the reply
     * handlers can reset it through instance. Page 1 replaces orderList and any other page is
     * appended to it.
     */
    public int pageNum = 1;

    public void loadOrders(String type) {
        // Every load clears both selection maps and selectedLids, so a selection never survives a
        // reload or a page change. The bean flags are not touched here.
        checkedJson = new JSONObject();
        allCheckedJson = new JSONObject();
        selectedLids = "";
        // The page size is fixed at 10, so after two load-mores the list holds up to 30 rows. y01
        // carries the stored project code and y21 the filter code.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ORDER_PATH);
        request.add("actionType", "directOrder");
        request.add("y01", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("channel", "1");
        request.add("y21", type);
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------工地下单已下单url--" + request.getCacheKey());
        // Request code 1 sends the reply to the list branch of responseListener.
        RequestManager.getInstance().add(getActivity(), 1, request, responseListener, false, true);
    }

    /**
     * position indexes orderList as it stands when the user confirms the dialog, and that row's
     * marLid is sent.
     */
    private void cancelOrder(final int position) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ORDER_PATH);
        request.add("actionType", "cancelOrder");
        request.add("lid", orderList.get(position).marLid);
        System.out.println("----------------已下单的取消url--" + request.getCacheKey());
        // A successful reply under code 3 resets to page 1 and reloads the current filter.
        RequestManager.getInstance().add(getActivity(), 3, request, responseListener, false, true);
    }

    /**
     * This one callback serves all four request codes; a code it does not know falls through the
     * switch and does nothing. Parse errors are printed and otherwise ignored.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int requestCode, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (requestCode) {
                case 1:
                    try {
                        // Page 1 replaces the list once a successful reply has been read. Any later
                        // page is appended to the rows already loaded.
                        List<InquiryBean> rows = orderList;
                        if (pageNum == 1 || rows == null) {
                            rows = new ArrayList<InquiryBean>();
                        }
                        JSONObject json = new JSONObject(response.get());
                        // Only status "1" counts as success. Any other status shows a failure
                        // toast and leaves orderList unchanged, so a failed page 1 keeps the old
                        // rows on screen.
                        if ("1".equals(json.getString("status"))) {
                            // org.json returns the text "null" for a JSON null, so this covers
                            // both a null and the literal string. On null no rows are added, and
                            // the adapter is still given the current list.
                            if (!json.getString("data").equals("null")) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    // Each server field is copied as a string. getString throws
                                    // JSONException when a key is missing, which ends the loop and
                                    // skips initAdapter for this reply.
                                    inquiryBean.marLid = jsonArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = jsonArray.getJSONObject(i).getString("yw1ay03");
                                    inquiryBean.marName = jsonArray.getJSONObject(i).getString("y03");
                                    inquiryBean.marUnit = jsonArray.getJSONObject(i).getString("y05");
                                    inquiryBean.marRule = jsonArray.getJSONObject(i).getString("y04");
                                    inquiryBean.marDPrice = jsonArray.getJSONObject(i).getString("y07");
                                    inquiryBean.marXPrice = jsonArray.getJSONObject(i).getString("g04");
                                    inquiryBean.marBuyState = jsonArray.getJSONObject(i).getString("y29");
                                    inquiryBean.marSupplyPlace = jsonArray.getJSONObject(i).getString("y40");
                                    inquiryBean.marSupplyCall = jsonArray.getJSONObject(i).getString("y41");
                                    // New rows start unchecked. checkboxId holds the lid, which is
                                    // the key both selection maps use.
                                    inquiryBean.checkboxTwo = false;
                                    inquiryBean.checkboxId = jsonArray.getJSONObject(i).getString("lid");
                                    // itemId is the row's index within the whole loaded list,
                                    // counting across pages. The row click handler matches
                                    // beans by this value.
                                    inquiryBean.itemId = rows.size() + "";
                                    rows.add(inquiryBean);
                                }
                            }
                            // On page 1 this swaps in a fresh list. On later pages rows already is
                            // orderList, grown in place.
                            orderList = rows;
                            initAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // A successful cancel reloads page 1 of the current filter through
                        // instance, and that reload also clears the selection maps.
                        JSONObject json = new JSONObject(response.get());
                        if ("1".equals(json.getString("status"))) {
                            ToastUtils.show(getActivity(), "已取消");
                            instance.pageNum = 1;
                            instance.loadOrders(statusFilter);
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        // Fills the views of the most recently opened detail dialog. Only the
                        // first element of data is read.
                        JSONObject json = new JSONObject(response.get());
                        if ("1".equals(json.getString("status"))) {
                            if (!json.getString("data").equals("null")) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                queryName.setText(jsonArray.getJSONObject(0).getString("yw14y03"));
                                queryRule.setText(jsonArray.getJSONObject(0).getString("yw14y04"));
                                queryUnit.setText(jsonArray.getJSONObject(0).getString("yw14y05"));
                                queryPrice.setText(jsonArray.getJSONObject(0).getString("yw14y07"));
                                // If yw14y39 equals "1", the first channel label is shown; any
                                // other value, including an empty one, shows the second.
                                if ("1".equals(jsonArray.getJSONObject(0).getString("yw14y39"))) {
                                    queryChannel.setText("供应商渠道");
                                } else {
                                    queryChannel.setText("零购渠道");
                                }
                                queryPlanTime.setText(jsonArray.getJSONObject(0).getString("yw14y08"));
                                queryDownTime.setText(jsonArray.getJSONObject(0).getString("yw14g04"));
                                queryType.setText(jsonArray.getJSONObject(0).getString("yw14y49"));
                                queryProjectName.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                                queryProjectPlace.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                                querySupplyName.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                                querySupplyPeo.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                                querySupplyCall.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                                picPath = jsonArray.getJSONObject(0).getString("yw1ay03");
                                /*图片路径中的中文转码*/
                                String chinese = ApiUrls.IMAGE_URL + picPath;
                                // Keeps only the characters in the range U+4E00 to U+9FA5, joined
                                // in their original order. For example, a path ending in 图片.jpg
                                // gives 图片.
                                chinese = chinese.replaceAll("[^\u4E00-\u9FA5]", "");
                                String hasValuePicPathStr = ApiUrls.IMAGE_URL + picPath;
                                // Replaces where that run appears, read as a regular expression,
                                // with its percent-encoded form, so 图片.jpg becomes percent escapes
                                // followed by .jpg. URLEncoder.encode without a charset uses the
                                // platform default.
                                hasValuePicPathStr = hasValuePicPathStr.replaceAll(chinese, URLEncoder.encode(chinese));
                                // The pattern matches one backslash, so backslashes in the server
                                // path become forward slashes and the result can be used as a URL
                                // path.
                                String hasValuePicPath = hasValuePicPathStr.replaceAll("\\\\", "/");
                                // An empty path shows the launcher icon. Otherwise the image is
                                // loaded and becomes the only entry in selectedMedia, so tapping it
                                // can open a preview.
                                selectedMedia.clear();
                                if (TextUtils.isEmpty(picPath)) {
                                    Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(picImage);
                                } else {
                                    Glide.with(getActivity()).load(hasValuePicPath).into(picImage);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(hasValuePicPath);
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
                case 9:
                    try {
                        JSONObject json = new JSONObject(response.get());
                        // Status "2" shows its own toast and returns before the general check.
                        // Only "1" counts as success.
                        if ("2".equals(json.getString("status"))) {
                            ToastUtils.show(getActivity(), "没有审批权限");
                            return;
                        }
                        if ("1".equals(json.getString("status"))) {
                            // approveFlag still holds the choice made in the dialog. "1" moves the
                            // spinner to its second position with filter "1", and any other value
                            // moves it to the third position with filter "3".
                            if ("1".equals(approveFlag)) {
                                ToastUtils.show(getActivity(), "审核通过");
                                statusFilter = "1";
                                baoAddTypeState.setSelection(1, true);
                                instance.pageNum = 1;
                                instance.loadOrders(statusFilter);
                            } else {
                                ToastUtils.show(getActivity(), "拒绝通过");
                                statusFilter = "3";
                                baoAddTypeState.setSelection(2, true);
                                instance.pageNum = 1;
                                instance.loadOrders(statusFilter);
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
            // One timeout message is shown for every request code, whatever the failure. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, if loading page 3 fails, pageNum goes back to 2, and the next
                // load-more asks for page 3 again.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Builds the adapter once, on the first successful list reply while the RecyclerView is bound.
     * Later replies only hand it the new list through setItems.
     */
    private void initAdapter() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), orderList, R.layout.item_had_site_gongdi_xia) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean data, final int position, boolean isScrolling) {
                    TextView hadUnit = (TextView) holder.findView(R.id.adapterUnit);
                    hadUnit.setText("单位：" + data.marUnit);
                    TextView hadName = (TextView) holder.findView(R.id.adapterName);
                    hadName.setText("名称：" + data.marName);
                    TextView hadRule = (TextView) holder.findView(R.id.adapterRule);
                    hadRule.setText("规格：" + data.marRule);
                    TextView hadDiprice = (TextView) holder.findView(R.id.adapterDPrice);
                    hadDiprice.setText("下单数量：" + data.marDPrice);
                    TextView hadPrice = (TextView) holder.findView(R.id.adapterXPrice);
                    hadPrice.setText("下单时间：" + data.marXPrice);
                    TextView hadJoin = (TextView) holder.findView(R.id.adapterJoin);

                    TextView hadUnit1 = (TextView) holder.findView(R.id.adapterUnit1);
                    // marSupplyPlace and marSupplyCall fill the two price lines. The channel line
                    // shows the same fixed text for every row.
                    hadUnit1.setText("定价：" + data.marSupplyPlace);
                    TextView hadUnit2 = (TextView) holder.findView(R.id.adapterUnit2);
                    hadUnit2.setText("询价：" + data.marSupplyCall);
                    TextView hadUnit3 = (TextView) holder.findView(R.id.adapterUnit3);
                    hadUnit3.setText("渠道：供应商渠道");

                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);
                    LinearLayout item_BBB = (LinearLayout) holder.findView(R.id.item_BBB);
                    final CheckBox item_new_4 = (CheckBox) holder.findView(R.id.item_new_4);
                    /*图片路径中的中文转码*/
                    String chinese = ApiUrls.IMAGE_URL + data.marPicture;
                    chinese = chinese.replaceAll("[^\u4E00-\u9FA5]", "");
                    String hasValuePicPathStr = ApiUrls.IMAGE_URL + data.marPicture;
                    hasValuePicPathStr = hasValuePicPathStr.replaceAll(chinese, URLEncoder.encode(chinese));
                    String hasValuePicPath = hasValuePicPathStr.replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(data.marPicture)) {
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(adapterPic);
                    } else {
                        Glide.with(getActivity()).load(hasValuePicPath).into(adapterPic);
                    }

                    CheckBox itemCB = (CheckBox) holder.findView(R.id.adapterCB);
                    // Both adapterCB and item_new_4 are set from checkboxTwo on every bind, so a
                    // recycled view never keeps another row's checked state.
                    itemCB.setChecked(data.checkboxTwo);
                    hadJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelDialog(position);
                        }
                    });
                    if (data.checkboxTwo) {
                        item_new_4.setChecked(true);
                    } else {
                        item_new_4.setChecked(false);
                    }
                    // Filter "0" shows the cancel link and the row checkbox, "1" hides both, and
                    // any other code shows only the checkbox. This must stay in step with the
                    // linearTop rule in the spinner listener.
                    if ("0".equals(statusFilter)) {
                        hadJoin.setVisibility(View.VISIBLE);
                        item_new_4.setVisibility(View.VISIBLE);
                    } else if ("1".equals(statusFilter)) {
                        hadJoin.setVisibility(View.GONE);
                        item_new_4.setVisibility(View.GONE);
                    } else {
                        hadJoin.setVisibility(View.GONE);
                        item_new_4.setVisibility(View.VISIBLE);
                    }
                    // The checkbox does not take taps itself, so a tap on item_BBB reaches the
                    // handler below, and that handler toggles it.
                    item_new_4.setClickable(false);
                    item_BBB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the bean by itemId and flips checkboxTwo. itemIds are unique
                            // within one loaded list, because each one is the list size at the
                            // moment its row was added.
                            String itemId = orderList.get(position).itemId;
                            for (InquiryBean bean : orderList) {
                                if (itemId.equals(bean.itemId)) {
                                    if (!bean.checkboxTwo) {
                                        bean.checkboxTwo = true;
                                    } else {
                                        bean.checkboxTwo = false;
                                    }
                                    break;
                                }
                            }
                            try {
                                // The checkbox's shown state decides whether the lid is added to
                                // or removed from checkedJson. It starts equal to the bean flag
                                // because convert sets it from that flag.
                                if (!item_new_4.isChecked()) {
                                    item_new_4.setChecked(true);
                                    checkedJson.put(orderList.get(position).checkboxId, orderList.get(position).checkboxId);
                                } else {
                                    item_new_4.setChecked(false);
                                    checkedJson.remove(orderList.get(position).checkboxId);
                                }
                                // Redraws every row so each checkbox is bound again from its bean.
                                adapter.notifyDataSetChanged();
                                /*判断是否有数据*/
                                if (checkedJson.length() > 0) {
                                    String lidsJoined = "";
                                    Iterator it = checkedJson.keys();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        lidsJoined = lidsJoined + checkedJson.getString(key) + "-";
                                    }
                                    String code[] = lidsJoined.substring(0, lidsJoined.lastIndexOf("-")).split("-");
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < code.length; i++) {
                                        try {
                                            JSONObject hadJson = new JSONObject();
                                            hadJson.put("lid", code[i]);
                                            jsonArray.put(hadJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println("----------------挨个点击选中的" + jsonArray.toString());
                                    selectedLids = jsonArray.toString();
                                } else {
                                    System.out.println("----------------挨个点击选中的未选择");
                                    selectedLids = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A tap on a row opens its detail dialog, which sends a request-4 lookup for that
            // row's lid.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showDetailDialog(position);
                }
            });
        } else if (adapter != null) {
            adapter.setItems(orderList);
        }
    }

    /**
     * The dialog cannot be dismissed with back or by tapping outside it, so the user has to
     * choose. Only the positive button sends the cancel.
     */
    private void showCancelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消下单？");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder(position);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick({R.id.allChoiceLin, R.id.goSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allChoiceLin:
                // allSelected is a toggle: 0 means nothing is selected and 1 means
                // everything is. One tap selects every loaded row, and the next tap clears them.
                if (orderList == null) {
                    break;
                }
                if (allSelected == 0) {
                    carAllChoice.setChecked(true);
                    setAllChecked(true);
                    // selectedLids is rebuilt after each put, so once the loop ends it holds every
                    // loaded lid. For example, three rows with lids 4, 7 and 9 give an array of
                    // three lid objects.
                    for (int i = 0; i < orderList.size(); i++) {
                        try {
                            allCheckedJson.put(orderList.get(i).checkboxId, orderList.get(i).checkboxId);
                            checkedJson.put(orderList.get(i).checkboxId, orderList.get(i).checkboxId);
                            if (allCheckedJson.length() > 0) {
                                String lidsJoined = "";
                                Iterator it = allCheckedJson.keys();
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    lidsJoined = lidsJoined + allCheckedJson.getString(key) + "-";
                                }
                                String code[] = lidsJoined.substring(0, lidsJoined.lastIndexOf("-")).split("-");
                                JSONArray jsonArray = new JSONArray();
                                for (int j = 0; j < code.length; j++) {
                                    try {
                                        JSONObject hadJson = new JSONObject();
                                        hadJson.put("lid", code[j]);
                                        jsonArray.put(hadJson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                selectedLids = jsonArray.toString();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    allSelected = 1;
                } else {
                    // Clearing removes every loaded lid from both maps and empties selectedLids,
                    // so lids picked by row taps are dropped as well.
                    carAllChoice.setChecked(false);
                    setAllChecked(false);
                    for (int i = 0; i < orderList.size(); i++) {
                        allCheckedJson.remove(orderList.get(i).checkboxId);
                        checkedJson.remove(orderList.get(i).checkboxId);
                    }
                    selectedLids = "";
                    allSelected = 0;
                }
                System.out.println("-----最终数据" + selectedLids);
                break;
            case R.id.goSearch:
                // After a reload, or when no row is chosen, selectedLids is empty, so this shows a
                // toast and stops.
                if (TextUtils.isEmpty(selectedLids)) {
                    ToastUtils.show(getActivity(), "尚未选择");
                } else {
                    showApproveDialog();
                }
                break;
        }
    }

    /**
     * The positive button approves with "1" and the negative one rejects with "3". Each stores its
     * value in approveFlag first, because the reply handler reads it back.
     */
    private void showApproveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否通过审核？");
        builder.setCancelable(false);
        builder.setPositiveButton("通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                approveFlag = "1";
                submitApprove(approveFlag);
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                approveFlag = "3";
                submitApprove(approveFlag);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only the beans' checked flags change here. checkedJson and selectedLids stay as they are.
     * Before the first successful list response there is no adapter and nothing to change.
     */
    private void setAllChecked(boolean flag) {
        if (adapter == null) {
            return;
        }
        for (InquiryBean bean : orderList) {
            if (flag) {
                bean.checkboxTwo = true;
            } else {
                bean.checkboxTwo = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the current selectedLids as data, together with the flag and the stored person code,
     * name and project code. The reply arrives under request code 9.
     */
    private void submitApprove(String flag) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ORDER_PATH);
        request.add("actionType", "materialsApprove");
        request.add("data", selectedLids);
        request.add("whether", flag);
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        request.add("name", SpUtils.getString2(getActivity(), "name"));
        request.add("yw10lid", SpUtils.getString2(getActivity(), "projectCode"));
        System.out.println("----------------负责人材料申购（零购）审批url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 9, request, responseListener, false, true);
    }

    private void showDetailDialog(int pos) {
        // The dialog is shown before setContentView is called on its window, because an
        // AlertDialog installs its own layout into the window when it is first shown and would
        // replace content set earlier.
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        // The dialog slides in at the bottom at full width. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the soft keyboard appear for the dialog's fields.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView topMingZi = (TextView) window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");
        // These views are stored in fields because the detail reply, which arrives later under
        // request code 4, fills them.
        queryName = (TextView) window.findViewById(R.id.queryName);
        queryRule = (TextView) window.findViewById(R.id.queryRule);
        queryUnit = (TextView) window.findViewById(R.id.queryUnit);
        LinearLayout hideQuDao = (LinearLayout) window.findViewById(R.id.hideQuDao);
        hideQuDao.setVisibility(View.VISIBLE);
        queryChannel = (TextView) window.findViewById(R.id.queryUnit1);
        queryPrice = (TextView) window.findViewById(R.id.queryPrice);
        TextView pRename = (TextView) window.findViewById(R.id.pRename);
        pRename.setText("采购数量：");
        queryType = (TextView) window.findViewById(R.id.queryType);
        queryProjectName = (TextView) window.findViewById(R.id.queryProjectName);
        queryProjectPlace = (TextView) window.findViewById(R.id.queryProjectPlace);
        queryDownNum = (TextView) window.findViewById(R.id.queryDownNum);
        queryDownTime = (TextView) window.findViewById(R.id.queryDownTime);
        queryPlanTime = (TextView) window.findViewById(R.id.queryPlanTime);
        queryDownNum.setVisibility(View.GONE);
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        showL1.setVisibility(View.GONE);
        querySupplyName = (EditText) window.findViewById(R.id.querySupplyName);
        querySupplyPeo = (EditText) window.findViewById(R.id.querySupplyPeo);
        querySupplyCall = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields are EditTexts but disabled, so the dialog is read-only.
        querySupplyName.setEnabled(false);
        querySupplyPeo.setEnabled(false);
        querySupplyCall.setEnabled(false);
        picImage = (ImageView) window.findViewById(R.id.queryPicture);
        picRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picker grid is hidden, but initPicker still sets up its adapter and asks for storage
        // permission every time a dialog opens.
        picRecycler.setVisibility(View.GONE);
        initPicker();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ORDER_PATH);
        request.add("actionType", "detailDirectOrder");
        // pos is read against the current orderList to pick the lid that is looked up.
        request.add("lid", orderList.get(pos).marLid);
        System.out.println("----\u5de5\u5730\u4e0b\u5355-\u0032\u8be6\u60c5\u5217\u8868url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, responseListener, false, true);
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
        // The preview opens at index 0 of selectedMedia, which is the single entry added by the
        // detail reply.
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(picPath))
                    PictureSelector.create(getActivity()).themeStyle(picStyle).openExternalPreview(0, selectedMedia);
            }
        });
    }

    /**
     * Sets the theme used by the gallery and the preview, connects the picker grid to
     * selectedMedia with the nine-item limit, and requests write-storage permission.
     */
    private void initPicker() {
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(getActivity(), picAddListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxPicCountValue);
        picRecycler.setAdapter(picAdapter);
        /*可以动态申请权限*/
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // If permission is granted, the picture library's cache directory is cleared; if
                // it is denied, only a toast is shown.
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                }
            }
        });
    }
}
